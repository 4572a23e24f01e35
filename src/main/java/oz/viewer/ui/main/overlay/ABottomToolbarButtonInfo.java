/*
 * Bottom toolbar input button whose image comes in enabled and disabled forms chosen by its index.
 * It begins hidden, disabled and sorted last, reports clicks through onBottomToolbarClick, and
 * orders itself against other bottom buttons by show index.
 */
package oz.viewer.ui.main.overlay;

import android.view.View;
import android.widget.ImageButton;

public class ABottomToolbarButtonInfo extends AButtonInfo {
    public static final int BTN_INPUT_SIGN = 0;
    public static final int BTN_INPUT_TEXT = 1;
    public static final int BTN_INPUT_COUNT = 2;

    /**
     * Rows are indexed by button index (BTN_INPUT_SIGN, BTN_INPUT_TEXT); BTN_INPUT_COUNT is the
     * row count.
     */
    public static final String TOOLBAR_BUTTON_IMAGES[][] = {
            {"resource/bottom_input_bt01d.png", "resource/bottom_input_bt01.png"},
            {"resource/bottom_input_bt02d.png", "resource/bottom_input_bt02.png"}
    };

    /**
     * Column indexes into each image row.
     */
    private static final int TOOLBAR_BUTTON_ENABLE = 0;
    private static final int TOOLBAR_BUTTON_DISABLE = 1;

    protected String getImagesPath() {
        return TOOLBAR_BUTTON_IMAGES[getIndex()][TOOLBAR_BUTTON_ENABLE];
    }

    protected String getImagesDisablePath() {
        return TOOLBAR_BUTTON_IMAGES[getIndex()][TOOLBAR_BUTTON_DISABLE];
    }

    /**
     * Builds a state-list drawable from the enabled and disabled images at 50 dp.
     */
    @Override
    protected void initButtonImage(ImageButton button) {
        button.setImageDrawable(AOverlayUtil.getListViewStateListDrawableFromAsset(button.getContext(), getImagesPath(), getImagesDisablePath(), AOverlayUtil.DpToPx(50)));
    }

    /**
     * Left empty, so changing the enabled state does not apply the base class's alpha dimming.
     */
    @Override
    protected void updateButtonEnable(ImageButton button) {
    }

    /**
     * Returning true stops the base listener from also sending onToolbarClick.
     */
    @Override
    protected boolean onClickInternal(View v) {
        getParent().getNativeController().onBottomToolbarClick(0, getIndex());
        return true;
    }

    /**
     * Sorts bottom buttons by ascending show index: show indexes 2 and 5 give -3, so the first
     * comes first; mixed types fall back to the base comparison.
     */
    public int compareTo(AButtonInfo buttonInfo) {
        if (buttonInfo instanceof ABottomToolbarButtonInfo) {
            return getShowIndex() - ((ABottomToolbarButtonInfo) buttonInfo).getShowIndex();
        } else {
            return super.compareTo(buttonInfo);
        }
    }

    /******** Index *********/
    private int mShowIndex;

    public int getShowIndex() {
        return mShowIndex;
    }

    public void setShowIndex(int showIndex) {
        this.mShowIndex = showIndex;
    }
    /******** Index *********/

    public ABottomToolbarButtonInfo(ToolbarManagerBase tlMgr, int index) {
        // Command equals index, and a show index of Integer.MAX_VALUE sorts the button after any
        // bottom button given a smaller show index.
        super(tlMgr, index, index);
        setShowIndex(Integer.MAX_VALUE);
        setVisibility(View.GONE);
        setEnabled(false);
    }

}
