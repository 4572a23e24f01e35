/*
 * Places a bitmap on the editor canvas as a FIT_XY ImageView inside this object view. Each
 * constructor works out a rect in view coordinates. init gives that same rect to the view's rect,
 * its real rect and the controller, then lays the image out there, applying the matrix when one is
 * given.
 */
package oz.viewer.ui.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * Image placed on the editor canvas. Without a given rect the image is fitted into the middle
 * half of the destination rect; a given rect is in canvas units relative to it (as serialised).
 */
public class ACanvasImageView extends ACanvasObjectView {
    private ImageView mImageView;

    public ACanvasImageView(Context context, Bitmap bitmap, AEditableBaseView baseView, AControllerImage controller) {
        super(context, baseView, controller);
        RectF dst = baseView.getDstRect();
        // The default box is half the destination. For example, an 800x600 dst and a 400x100
        // bitmap give ratio min(400/400, 300/100) = 1, which yields a 400x100 rect centred on dst.
        float w = dst.width() / 2f, h = dst.height() / 2f;
        if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            // Scaling both sides by the smaller ratio keeps the bitmap's aspect ratio inside the
            // half-size box.
            float ratio = Math.min(w / bitmap.getWidth(), h / bitmap.getHeight());
            w = bitmap.getWidth() * ratio;
            h = bitmap.getHeight() * ratio;
        }
        init(bitmap, null, new RectF(dst.centerX() - w / 2f, dst.centerY() - h / 2f, dst.centerX() + w / 2f, dst.centerY() + h / 2f));
    }

    public ACanvasImageView(Context context, Bitmap bitmap, AEditableBaseView baseView, AControllerImage controller, Matrix matrix, RectF rect) {
        super(context, baseView, controller);
        RectF dst = baseView.getDstRect();
        float r = baseView.m_canvasW;
        // The given rect is divided by m_canvasW and then shifted by the dst rect's top-left
        // corner.
        init(bitmap, matrix, new RectF(rect.left / r + dst.left, rect.top / r + dst.top, rect.right / r + dst.left, rect.bottom / r + dst.top));
    }

    private void init(Bitmap bitmap, Matrix matrix, RectF rect) {
        setRect(rect);
        setRealRect(rect);
        getController().setRect(rect);
        mImageView = new ImageView(getContext());
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        mImageView.setImageBitmap(bitmap);
        UIViewLayout.LayoutParams lp = new UIViewLayout.LayoutParams(Math.round(rect.width()), Math.round(rect.height()), Math.round(rect.left), Math.round(rect.top));
        if (matrix != null)
            lp.matrix.set(matrix);
        addView(mImageView, lp);
    }

    public ImageView getView() {
        return mImageView;
    }
}
