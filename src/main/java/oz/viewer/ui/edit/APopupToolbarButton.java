/*
 * Each button takes its asset path from its id and the bottom bar's state, first at construction
 * and again in updateState. A click either switches the bar's mode and the host's mode together
 * (10002 for hand, 10001 for comment) or opens a popup, dialog or window. After any click, the
 * bar's mode background is refreshed.
 */
package oz.viewer.ui.edit;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * One button of the editor's bottom bar: 0 hand (move) mode, 1 comment pen (a second tap opens
 * the pen popup), 2 erase all, 3 add memo, 4 add image. Its image follows the bar's state.
 */
public class APopupToolbarButton extends AEditableImageButton implements View.OnClickListener {
    /**
     * Slot 1 is never read, because getImagePath takes the pen image from commentButtonImages.
     */
    private static final String[] BUTTON_IMAGES = {
            "resource/editable_toolbar_hand@2x.png",
            null,
            "resource/editable_toolbar_eraseall@2x.png",
            "resource/editable_toolbar_memo@2x.png",
            "resource/editable_toolbar_image@2x.png",
    };
    private static final String HAND_SELECT_IMAGE = "resource/editable_toolbar_hand_select@2x.png";

    private int mButtonId;

    public APopupToolbarButton(Context context, int buttonId, AEditableBaseView baseView) {
        super(context, baseView);
        mButtonId = buttonId;
        init(getImagePath(), LinearLayout.LayoutParams.WRAP_CONTENT);
        AEditableUtil.setSymmetricPadding(this, AEditableConst.Size.size_10, AEditableConst.Size.size_10);
        setOnClickListener(this);
    }

    /**
     * While the bar is still null, as it can be during construction, the unselected image is
     * chosen. Ids 2 to 4 do not depend on state.
     */
    private String getImagePath() {
        AEditableBottomBar bar = getBaseView().getBottomBar();
        switch (mButtonId) {
            case 0:
                return bar != null && bar.isHandMode() ? HAND_SELECT_IMAGE : BUTTON_IMAGES[0];
            case 1:
                String[] images = AEditableConst.Image.commentButtonImages[AEditableUtil.clampIndex(getBaseView().getCommentMode(), AEditableConst.Image.commentButtonImages)];
                return bar != null && bar.isCommentMode() ? images[1] : images[0];
            default:
                return BUTTON_IMAGES[mButtonId];
        }
    }

    /**
     * A null path, or one equal to the current URL, leaves the drawable as it is, so the asset is
     * reloaded only when the image really changes.
     */
    public void updateState() {
        String path = getImagePath();
        if (path != null && !path.equals(getRealImageURL())) {
            setImageURL(path);
            setImageDrawable();
        }
    }

    @Override
    public void onClick(View v) {
        // The bar is used without a null check, so a click needs the host to have a bottom bar.
        AEditableBaseView base = getBaseView();
        AEditableBottomBar bar = base.getBottomBar();
        switch (mButtonId) {
            case 0:
                bar.setHandMode();
                base.setMode(10002);
                break;
            case 1:
                // A tap while already in comment mode opens the pen popup. When isFromComment is
                // set, the overlay's screen tool controller switches to comment mode instead of
                // this bar.
                if (bar.isCommentMode()) {
                    base.showCommentToolWnd();
                } else if (bar.isFromComment()) {
                    bar.getMainFrameView().getOverlayLayout().getScreenToolController().setCommentMode();
                } else {
                    bar.setCommentMode();
                    base.setMode(10001);
                }
                break;
            case 2:
                bar.callAlertDlg();
                break;
            case 3:
                new AEditableMemoView(getContext(), base).openMenuDialog();
                break;
            case 4:
                base.showImagePutWnd();
                break;
        }
        bar.setModeBackground();
    }
}
