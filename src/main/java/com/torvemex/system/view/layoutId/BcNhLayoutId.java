package com.torvemex.system.view.layoutId;

import com.torvemex.system.view.MainActivity;

/**
 * Ids use suffix "0007_nh", e.g. img_sign_0007_nh.
 */
public class BcNhLayoutId extends SignatureLayoutId {
    /**
     * 일괄 서명 View
     */
    public BcNhLayoutId(MainActivity activity) {
        super(activity, "0007_nh");
    }
}
