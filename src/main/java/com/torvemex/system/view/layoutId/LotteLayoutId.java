/*
 * The super constructor does the id lookup and radio wiring for this code.
 */
package com.torvemex.system.view.layoutId;

import com.torvemex.system.view.MainActivity;

/**
 * Ids use suffix "0011", e.g. txt_gray_sign_0011.
 */
public class LotteLayoutId extends SignatureLayoutId {
    public LotteLayoutId(MainActivity activity) {
        super(activity, "0011");
    }
}
