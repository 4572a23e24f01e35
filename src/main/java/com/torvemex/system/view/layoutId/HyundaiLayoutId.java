package com.torvemex.system.view.layoutId;

import com.torvemex.system.view.MainActivity;

/**
 * Suffix "0019"; for this code the listener only draws the border.
 */
public class HyundaiLayoutId extends SignatureLayoutId {
    public HyundaiLayoutId(MainActivity activity) {
        super(activity, "0019");
    }
}
