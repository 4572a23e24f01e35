/*
 * Click handler for the disable-save dialog that IdleTimer shows: any button exits the app with
 * code -400 and the disable-save follow-up message.
 */
package com.torvemex.system.util;

import android.content.DialogInterface;

import com.torvemex.system.R;
import com.torvemex.system.view.MainActivity;

class DisableSaveListener implements DialogInterface.OnClickListener {
    final IdleTimer owner;
    final MainActivity activity;

    DisableSaveListener(final IdleTimer owner, final MainActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.appExit(-400, activity.getString(R.string.main_disable_save_database_followup_data), "");
    }
}
