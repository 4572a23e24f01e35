/*
 * Toolbar buttons for the comment modes. Each regular button keeps its mode, takes a fixed view id
 * mapped from that mode, and sends its clicks to the base view. Its image comes from
 * AEditableConst.Image.commentButtonImages: the row is the button's mode and the column is 1 when
 * that mode is the base view's current mode, else 0. The one-argument constructor builds a button
 * with no base view, one pixel high and as wide as a comment icon.
 */
package oz.viewer.ui.edit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

public class APopupImageButton extends AEditableImageButton {

    /**
     * Icon width shared by all instances. It is loaded once, and stays 0, so the load is retried,
     * when loading fails.
     */
    private static int DUMMY_SIZE;
    private int mCommentMode;

    public APopupImageButton(Context context) {
        super(context, null);
        init(null, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (DUMMY_SIZE == 0) {
            // Pressed mode 0 with current mode −1 selects row 0, column 0.
            Drawable d = AEditableUtil.loadDrawableFromAssets(context, getCommentButtonImagePath(0, -1));
            if (d != null) DUMMY_SIZE = d.getIntrinsicWidth();
        }
        // The icon width is scaled by density and truncated. The height is fixed at one pixel.
        setLayoutParams(new ViewGroup.LayoutParams((int) (DUMMY_SIZE * AEditableConst.Size.density), 1));
    }

    public APopupImageButton(Context context, int pressMode, int width, AEditableBaseView view) {
        super(context, view);
        mCommentMode = pressMode;
        init(null, width);
        // An unmapped mode gives id 0.
        setId(getIdFromMode(pressMode));
        setOnClickListener(getBaseView());
    }

    private static String getCommentButtonImagePath(int pressedMode, int currentMode) {
        String[][] iconImages = AEditableConst.Image.commentButtonImages;
        // Out-of-range modes are clamped. For example, mode 7 with five rows uses row 4.
        int pressedIndex = AEditableUtil.clampIndex(pressedMode, iconImages);
        // For example, a button for mode 2 while the current mode is 2 uses
        // commentButtonImages[2][1].
        int currentIndex = (pressedMode == currentMode) ? 1 : 0;
        return iconImages[pressedIndex][currentIndex];
    }

    private int getCommentMode() {
        return mCommentMode;
    }

    private static int getIdFromMode(int mode) {
        int id;
        switch (mode) {
            case 0:
                id = 11103;
                break;
            case 1:
                id = 11104;
                break;
            case 2:
                id = 11105;
                break;
            case 3:
                id = 11108;
                break;
            case 4:
                id = 11107;
                break;
            default:
                id = 0;
                break;
        }
        return id;
    }

    @Override
    protected void init_Padding() {
        AEditableUtil.setSymmetricPadding(this, AEditableConst.Size.size_25, 0); // padding
    }

    @Override
    public void setImageDrawable() {
        // The placeholder has no base view, so it never gets an image here.
        if (getBaseView() != null) {
            String imagePath = getCommentButtonImagePath(getCommentMode(), getBaseView().getCommentMode());
            // The image is replaced only when the path changes, which avoids loading the asset
            // again on every call.
            if (getRealImageURL() == null || !getRealImageURL().equals(imagePath)) {
                setImageURL(imagePath);
                super.setImageDrawable();
            }
        }
    }
}
