package oz.client.shape.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

/**
 * Thin wrapper that forwards to TextProgressBar. Its max and progress are milliseconds of
 * recording, and the label holds the total limit text set once by the dialog.
 */
public class OZVoiceDialog$OZVoiceProgressLayoutView extends FrameLayout {
    final OZVoiceDialog dialog;

    private OZVoiceDialog$OZVoiceProgressLayoutView$TextProgressBar mProgressBar = new OZVoiceDialog$OZVoiceProgressLayoutView$TextProgressBar(this, getContext());

    public OZVoiceDialog$OZVoiceProgressLayoutView(OZVoiceDialog dialog, Context context) {
        super(context);
        this.dialog = dialog;
        addView(mProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public int getMax() {
        return mProgressBar.getMaxProgress();
    }

    public int getProgress() {
        return mProgressBar.getProgress();
    }

    public void setMax(int max) {
        mProgressBar.setMaxProgress(max);
    }

    public void setProgress(int progress) {
        mProgressBar.setProgress(progress);
    }

    /**
     * Used once, at construction, to show zero progress with the formatted limit.
     */
    public void setProgress(int progress, String progressdescription) {
        setProgress(progress);
        mProgressBar.setProgressText(progressdescription);
    }
}
