/*
 * Comment toolbar button that switches the screen tool between comment mode and hand mode instead
 * of sending a toolbar command, with an icon chosen by its index.
 */
package oz.viewer.ui.main.overlay;

import android.view.View;

public class ACommentButtonInfo extends AButtonInfo {
    public static final int COMMENT_BTN_OPEN = 5000;
    public static final int COMMENT_BTN_CLOSE = 5001;

    private static final String COMMENT_TOOLBAR_ICON[] = {
            "resource/comment05@2x.png",
            "resource/comment04@2x.png"
    };

    @Override
    protected String getImagesPath() {
        // Index minus 5000 picks the icon: COMMENT_BTN_OPEN gives 0, COMMENT_BTN_CLOSE gives 1.
        return COMMENT_TOOLBAR_ICON[getIndex() - COMMENT_BTN_OPEN];
    }

    @Override
    protected boolean onClickInternal(View v) {
        int index = getIndex();
        // Screen tool mode 0 switches to comment mode and any other mode to hand mode; returning
        // true keeps the click from the base listener.
        if(index == COMMENT_BTN_OPEN|| index == COMMENT_BTN_CLOSE) {
            if (getParent().getOverlayLayout().getScreenToolController().getScreenToolMode() == 0) {
                getParent().getOverlayLayout().getScreenToolController().setCommentMode();
            } else {
                getParent().getOverlayLayout().getScreenToolController().setHandMode();
            }
            return true;
        }
        return false;
    }

    public ACommentButtonInfo(AToolbarManager tlMgr, int index, int command) {
        super(tlMgr, index, command);
    }

}
