package com.torvemex.system.view.layoutId;

import com.torvemex.system.view.MainActivity;

/**
 * Ids use suffix "0007_bs", e.g. radio_group_apply_all_sign_0007_bs.
 */
public class BcBsLayoutId extends SignatureLayoutId {
    /**
     * 일괄 서명 View
     */
    public BcBsLayoutId(MainActivity activity) {
        super(activity, "0007_bs");

    }
}
