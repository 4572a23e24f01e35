/*
 * Circular colour swatch in the pen-colour popup. Its own view id doubles as the pen index it
 * selects. onDraw fills a circle with the stored colour, or draws the loaded icon for the
 * custom-colour swatch, and adds an outline ring when the id matches the base view's current pen
 * index. A click stores that id as the selected index and updates the popup buttons. It then
 * either applies the indexed pen colour and refreshes the seek bar, or, for id 100000, opens the
 * colour picker.
 */
package oz.viewer.ui.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import oz.main.OZStorage;

public class APopupColorButton extends AEditableImageButton implements View.OnClickListener {

    private Paint mPaint;
    private int mColor;
    /**
     * mRect and mRectF are reused by every onDraw call, so drawing allocates no new rectangles.
     */
    private Rect mRect;
    private RectF mRectF;
    private Bitmap mBitmap;
    private boolean mIsCustomBG = false;

    public APopupColorButton(Context context, int resGroupId, int layerId, int id, AEditableBaseView view) {
        super(context, view);
        // The layerId argument is stored as the ARGB colour this swatch paints.
        mColor = layerId;
        init(id, resGroupId);
    }

    public APopupColorButton(Context context, String imagePath, int resGroupId, int id, AEditableBaseView view) {
        super(context, view);
        mIsCustomBG = true;
        // If loading fails, mBitmap stays null and onDraw draws no icon, only the selection ring.
        mBitmap = AEditableUtil.loadBitmap(getContext(), imagePath);
        init(id, resGroupId);
    }

    private int getSelectedIndex() {
        int layerId;
        // While the eraser is active, the mode that was set before it is used, so the ring stays
        // on that mode's pen.
        if (getBaseView().isCommentEraser()) layerId = getBaseView().getCommentPreMode();
        else layerId = getBaseView().getCommentMode();
        return getBaseView().getPenIndex(layerId);
    }

    private void init(int id, int resGroupId) {
        // Anti-aliasing and bitmap filtering smooth the circle edge and the scaled icon.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setFilterBitmap(true);
        mRect = new Rect();
        mRectF = new RectF();

        setId(id);
        init_Padding();
        init_Background();
        init_Layout(resGroupId);
        setOnClickListener(this);
    }

    private void setSelectedIndex() {
        getBaseView().setSelectedPenIndex(getId());
    }

    @Override
    protected void init_Background() {
        // With no background drawable, only what onDraw paints is visible.
        setBackgroundDrawable(null);
    }

    @Override
    protected void init_Padding() {
        AEditableUtil.setSymmetricPadding(this, OZStorage.padding_5, OZStorage.padding_3); // padding
    }

    @Override
    public void onClick(View v) {
        setSelectedIndex();
        getBaseView().setButtonProperties(getBaseView().getPopupParent(), true, false);
        if (getId() != 100000) {
            getBaseView().setSelectedPenColorFromIndex();
            getBaseView().refreshSeekBar();
        } else
            getBaseView().openColorPicker();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // The radius is 2/5 of the height. For example, h = 50 gives r = 20, a 40-pixel circle
        // with 5 pixels free above and below, and the selection ring sits padding_3 further out.
        float r = h * 2 / 5.0f;
        // Moving the origin to the centre lets the circle, icon and ring all be drawn around (0,
        // 0). w / 2 uses integer division.
        canvas.translate(w / 2, h / 2);
        mPaint.setAlpha(isEnabled() ? 255 : 128);
        // c is white carrying the current alpha. ANDing it with mColor keeps the colour's RGB and
        // limits its alpha. For example, 0xFFFF0000 while disabled becomes 0x80FF0000.
        int c = Color.argb(mPaint.getAlpha(), 255, 255, 255);
        if (mIsCustomBG) {
            if (mBitmap != null) {
                // The whole bitmap is scaled into a 2r square centred on the origin.
                mRect.set(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
                mRectF.set(0, 0, r * 2, r * 2);
                mRectF.offset(-r, -r);
                canvas.drawBitmap(mBitmap, mRect, mRectF, mPaint);
            }
        } else {
            mPaint.setColor(mColor & c);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(0, 0, r, mPaint);
        }
        if (getId() == getSelectedIndex()) {
            // Masking c leaves black at the same alpha, so the ring fades along with a disabled
            // swatch.
            mPaint.setColor(c & 0xff000000);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(OZStorage.padding_3 / 2.0f);
            canvas.drawCircle(0, 0, r + OZStorage.padding_3, mPaint);
        }
    }
}
