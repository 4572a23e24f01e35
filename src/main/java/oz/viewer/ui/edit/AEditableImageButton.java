/*
 * There are two ways to build the button. With a host, init is left to a subclass, as
 * APopupToolbarButton does. With a path and a width, init runs at once and no host is kept. init
 * stores the path first, then sets zero padding, a transparent background and square layout
 * params. Last, it loads the asset drawable for the stored path.
 */
package oz.viewer.ui.edit;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * Image button of the image editor whose picture is an asset image.
 */
public class AEditableImageButton extends ImageButton implements AEditableChildView {
    private AEditableBaseView mBaseView;
    private String mImageURL;

    public AEditableImageButton(Context context, AEditableBaseView baseView) {
        super(context);
        mBaseView = baseView;
    }

    /**
     * Leaves mBaseView null, so getBaseView returns null for buttons built this way.
     */
    public AEditableImageButton(Context context, String imagePath, int width) {
        super(context);
        init(imagePath, width);
    }

    protected void init(String imagePath, int width) {
        setImageURL(imagePath);
        init_Padding();
        init_Background();
        init_Layout(width);
        setImageDrawable();
    }

    protected void init_Padding() {
        AEditableUtil.setUniformPadding(this, 0);
    }

    protected void init_Background() {
        setBackgroundColor(Color.TRANSPARENT);
    }

    protected void init_Layout(int width) {
        setLayoutParams(new LinearLayout.LayoutParams(width, width));
    }

    public void setImageURL(String url) {
        mImageURL = url;
    }

    public String getRealImageURL() {
        return mImageURL;
    }

    public void setImageDrawable() {
        setImageDrawable(AEditableUtil.loadDrawableFromAssets(getContext(), mImageURL));
    }

    @Override
    public AEditableBaseView getBaseView() {
        return mBaseView;
    }
}
