package com.torvemex.system.util;

import android.content.DialogInterface;

import com.torvemex.system.R;
import com.torvemex.system.service.DataSendJobService;
import com.torvemex.system.view.MainActivity;

/**
 * Any button schedules the background resend and exits the app with code 100, passing the
 * save-agree message.
 */
class AgreeSaveListener implements DialogInterface.OnClickListener {
    final IdleTimer owner;
    final MainActivity activity;

    AgreeSaveListener(final IdleTimer owner, final MainActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The stored agreement is resent in the background.
        DataSendJobService.schedule2(activity);
        activity.appExit(100, activity.getString(R.string.main_no_response_save_agree_data), "");
    }
}
