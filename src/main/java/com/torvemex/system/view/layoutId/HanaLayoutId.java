/*
 * Resolves this block's batch-signature ids and binds its yes/no listener as soon as it is built.
 */
package com.torvemex.system.view.layoutId;

import com.torvemex.system.view.MainActivity;

/**
 * Ids use suffix "0018", e.g. btn_sign_confirm_0018.
 */
public class HanaLayoutId extends SignatureLayoutId {
    public HanaLayoutId(MainActivity activity) {
        super(activity, "0018");
    }
}
