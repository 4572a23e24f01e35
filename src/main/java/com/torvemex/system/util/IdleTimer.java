/*
 * Runs a single delayed task on a Handler bound to the constructing thread's Looper, closing the
 * owning screen after a period with no restart. The constructor picks the task: exit MainActivity
 * with a timeout message, ask about saving through DisableSaveListener or AgreeSaveListener, or
 * finish StartActivity. Each scheduling method removes the pending task before reposting it, and
 * cancel stops it for good.
 */
package com.torvemex.system.util;

import android.os.Handler;

import com.torvemex.system.R;
import com.torvemex.system.arch.tools.VerifyIdentityDialogs;
import com.torvemex.system.view.MainActivity;
import com.torvemex.system.view.StartActivity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IdleTimer {
    private static final Logger LOG = LoggerFactory.getLogger(IdleTimer.class);
    /**
     * Delays in milliseconds are 30 s, 60 s and 10 min. They are static, so a change made through
     * one instance applies to every instance.
     */
    private static int shortTimeout = 30000;
    private static int mediumTimeout = 60000;
    private static final int DEFAULT_TIMEOUT = 600000;
    private MainActivity activity;
    private static int longTimeout = 600000;
    private Handler handler = null;
    private boolean cancelled = false;
    private Runnable timeoutTask = () -> {
        this.onTimeout();
    };

    public IdleTimer(MainActivity activity, String ownClass) {
        this.handler = new Handler();
        this.cancelled = false;
        this.activity = activity;
    }

    /**
     * Leaves the activity field null and swaps the task for finishing the given StartActivity.
     */
    public IdleTimer(StartActivity activity) {
        this.handler = new Handler();
        this.cancelled = false;
        // This writes the shared static field, so once any StartActivity timer is built, every
        // later scheduleMediumTimeout waits 600000 ms instead of 60000.
        mediumTimeout = longTimeout;
        this.timeoutTask = () -> {
            this.finishStartActivity(activity);
        };
    }

    private void onTimeout() {
        if (!this.cancelled) {
            activity.appExit(-400, this.activity.getString(R.string.main_response_message_application_timeout_exit), "");
        }

    }

    /**
     * A true saveDisabled shows the disable-save message with DisableSaveListener; false or null
     * shows the save-agree message with AgreeSaveListener.
     */
    private void showSaveDataDialog(MainActivity activity, Boolean saveDisabled) {
        if(saveDisabled != null && saveDisabled) {
            VerifyIdentityDialogs.showAlert(activity, activity.getString(R.string.main_default_titile), activity.getString(R.string.main_disable_save_database_followup_data), new DisableSaveListener(this, activity));
        } else {
            VerifyIdentityDialogs.showAlert(activity, activity.getString(R.string.main_default_titile), activity.getString(R.string.main_no_response_save_agree_data), new AgreeSaveListener(this, activity));
        }
    }

    private void promptSaveOnExit(MainActivity activity) {
        if(!this.cancelled) {
            if(!this.activity.isFinishing() && !this.activity.isDestroyed()) {
                VerifyIdentityDialogs.dismissAll(this.activity);
            }

            activity.getViewModel().getDataRepository().bind(activity.getViewModel());
            // Removing earlier observers first stops repeated timeouts from stacking observers,
            // each of which would open its own dialog on the next save result.
            activity.getViewModel().getDataRepository().getSaveResult().removeObservers(activity);
            activity.getViewModel().getDataRepository().getSaveResult().observe(activity, (saveDisabled) -> {
                if (!this.cancelled) {
                    this.showSaveDataDialog(activity, saveDisabled);
                }
            });
        }

    }

    private void finishStartActivity(StartActivity activity) {
        if(!this.cancelled) {
            if(!activity.isFinishing() && !activity.isDestroyed()) {
                VerifyIdentityDialogs.dismissAll(activity);
            }

            activity.finish();
        }

    }

    public IdleTimer(MainActivity activity, boolean end) {
        this.handler = new Handler();
        this.cancelled = false;
        this.activity = activity;
        this.timeoutTask = () -> {
            this.promptSaveOnExit(activity);
        };
    }

    /**
     * The handler is dropped after all its callbacks and messages are cleared, so every later
     * restart or schedule call does nothing; the flag also stops save-result observers that fire
     * later.
     */
    public void cancel() {
        this.cancelled = true;
        if(this.handler != null) {
            this.handler.removeCallbacks(this.timeoutTask);
            this.handler.removeCallbacksAndMessages((Object)null);
            this.handler = null;
        }

    }

    /**
     * Uses a fixed 600000 ms delay that does not depend on the static timeout fields.
     */
    public void restart() {
        if(this.handler != null) {
            this.handler.removeCallbacks(this.timeoutTask);
            this.handler.postDelayed(this.timeoutTask, 600000L);
        }

    }

    public void scheduleShortTimeout() {
        if(this.handler != null) {
            this.handler.removeCallbacks(this.timeoutTask);
            this.handler.postDelayed(this.timeoutTask, (long)shortTimeout);
        }

    }

    public void scheduleMediumTimeout() {
        if(this.handler != null) {
            this.handler.removeCallbacks(this.timeoutTask);
            this.handler.postDelayed(this.timeoutTask, (long)mediumTimeout);
        }

    }
}
