package oz.client.shape.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import oz.main.OZStorage;

/**
 * Horizontal row with the bar taking the remaining width and the label on the right. Values are in
 * milliseconds, as set by OZVoiceDialog.
 */
class OZVoiceDialog$OZVoiceProgressLayoutView$TextProgressBar extends LinearLayout {
    final OZVoiceDialog$OZVoiceProgressLayoutView owner;
    private ProgressBar mProgress;
    private TextView mText;

    public OZVoiceDialog$OZVoiceProgressLayoutView$TextProgressBar(OZVoiceDialog$OZVoiceProgressLayoutView owner, Context context) {
        super(context);
        this.owner = owner;
        setPadding(OZStorage.padding_10, 0, OZStorage.padding_10, OZStorage.padding_10);
        init();
    }

    private void init() {
        init_Progress();
        init_Text();

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        addView(mProgress, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void init_Progress() {
        mProgress = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        // Scaling triples the drawn thickness without changing the measured height, so the bar can
        // overlap neighbouring padding.
        mProgress.setScaleY(3.0F);
    }

    private void init_Text() {
        mText = new TextView(getContext());
        // The left padding separates the label from the bar.
        mText.setPadding(OZStorage.padding_10, 0, 0, OZStorage.padding_3);
        mText.setTextColor(Color.BLACK);
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
    }

    public int getMaxProgress() {
        return mProgress.getMax();
    }

    public int getProgress() {
        return mProgress.getProgress();
    }

    public void setMaxProgress(int maxprogress) {
        mProgress.setMax(maxprogress);
    }

    public void setProgress(int progress) {
        mProgress.setProgress(progress);
    }

    public void setProgressText(String description) {
        mText.setText(description);
    }
}
