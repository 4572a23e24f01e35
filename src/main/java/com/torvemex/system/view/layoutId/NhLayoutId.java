/*
 * Only the code passed up differs; choosing No on this block clears its images and its signed
 * state.
 */
package com.torvemex.system.view.layoutId;

import com.torvemex.system.view.MainActivity;

/**
 * Ids use suffix "0002", e.g. layout_border_red_0002.
 */
public class NhLayoutId extends SignatureLayoutId {
    public NhLayoutId(MainActivity activity) {
        super(activity, "0002");
    }
}
