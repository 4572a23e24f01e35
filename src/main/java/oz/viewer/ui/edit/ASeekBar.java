package oz.viewer.ui.edit;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.SeekBar;

/**
 * Pen thickness bar of the comment tool popup. A change sets the thickness of the current comment
 * mode and, on the report's comment path, tells the comment toolbar.
 */
public class ASeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener, AEditableChildView {
    private static final int MAX_THICK = 20;

    private AEditableBaseView mBaseView;
    private boolean mIsFixed;

    public ASeekBar(Context context, AEditableBaseView baseView) {
        super(context);
        mBaseView = baseView;
        setMax(MAX_THICK);
        setOnSeekBarChangeListener(this);
    }

    @Override
    public AEditableBaseView getBaseView() {
        return mBaseView;
    }

    /**
     * A fixed bar keeps its value; the user cannot move it.
     */
    public void setFixedEnabled(boolean fixed) {
        mIsFixed = fixed;
        requestRefresh();
    }

    /**
     * Shows the current mode's colour and whether the bar can be used (not fixed, not eraser).
     */
    public void requestRefresh() {
        setEnabled(!mIsFixed && !getBaseView().isCommentEraser());
        int color = getBaseView().getSelectedPenColor() | 0xFF000000;
        setProgressTintList(ColorStateList.valueOf(color));
        setThumbTintList(ColorStateList.valueOf(color));
        invalidate();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser)
            return;
        getBaseView().setSelectedPenThick(progress);
        if (getBaseView().getBottomBar() != null && getBaseView().getBottomBar().isFromComment())
            getBaseView().getBottomBar().getCommentAble().ThickValue(getBaseView().getCommentMode(), progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
