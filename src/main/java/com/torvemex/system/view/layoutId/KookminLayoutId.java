/*
 * Behaviour is inherited. Building it needs the layout holding these ids to be shown already.
 */
package com.torvemex.system.view.layoutId;

import com.torvemex.system.view.MainActivity;

/**
 * Ids use suffix "0004", e.g. img_recipient_0004.
 */
public class KookminLayoutId extends SignatureLayoutId {
    public KookminLayoutId(MainActivity activity) {
        super(activity, "0004");
    }
}
