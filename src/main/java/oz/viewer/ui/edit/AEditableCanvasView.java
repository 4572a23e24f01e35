package oz.viewer.ui.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Drawing area of the image editor. The field's picture is fitted into the destination rect (the
 * canvas of the component, in its aspect), the comment layer and the placed images and memos lie
 * over it, and the whole area can be zoomed about its centre.
 */
public class AEditableCanvasView extends AEditableFrameLayout {
    private static final float MAX_SCALE = 4f;

    public ACanvasCommentView m_commentView;
    private Bitmap mBitmap;
    private float mCompWidth, mCompHeight;
    private float mScale = 1f;
    private ScaleGestureDetector mScaleDetector;

    public AEditableCanvasView(Context context, AEditableBaseView baseView, float compWidth, float compHeight) {
        super(context, baseView);
        mCompWidth = compWidth;
        mCompHeight = compHeight;
        setWillNotDraw(false);
        getBaseView().createDstRect();
        m_commentView = new ACanvasCommentView(context, baseView);
        addView(m_commentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setCanvasScale(mScale * detector.getScaleFactor());
                return true;
            }
        });
    }

    public ACanvasCommentView getCommantView() {
        return m_commentView;
    }

    /**
     * Sets the picture to edit; the destination rect is fitted again.
     */
    public void drawEditableCanvasView(Bitmap bitmap) {
        mBitmap = bitmap;
        updateDstRect(getWidth(), getHeight());
        invalidate();
    }

    /**
     * Fits the canvas (the component's size, else the picture's) into w x h, centred, and sets the
     * base view's canvas-units-per-pixel ratio.
     */
    private void updateDstRect(int w, int h) {
        if (w <= 0 || h <= 0)
            return;
        float cw = getBaseView().getCanvasWidth(), ch = getBaseView().getCanvasHeight();
        if (cw <= 0 || ch <= 0) {
            cw = mBitmap != null ? mBitmap.getWidth() : mCompWidth;
            ch = mBitmap != null ? mBitmap.getHeight() : mCompHeight;
        }
        if (cw <= 0 || ch <= 0) {
            cw = w;
            ch = h;
        }
        float ratio = Math.min(w / cw, h / ch);
        float dw = cw * ratio, dh = ch * ratio;
        RectF dst = getBaseView().getDstRect();
        dst.set((w - dw) / 2f, (h - dh) / 2f, (w + dw) / 2f, (h + dh) / 2f);
        getBaseView().m_canvasW = cw / dw;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        getBaseView().setEditableViewWidth(w);
        getBaseView().setEditableViewHeight(h);
        updateDstRect(w, h);
    }

    public void setCanvasScale(float scale) {
        mScale = Math.max(1f, Math.min(MAX_SCALE, scale));
        invalidate();
    }

    /**
     * Maps a touch on the zoomed view back to unzoomed view coordinates.
     */
    public Point getScaledTouch(float x, float y) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        return new Point(Math.round((x - cx) / mScale + cx), Math.round((y - cy) / mScale + cy));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        return event.getPointerCount() > 1;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        canvas.scale(mScale, mScale, getWidth() / 2f, getHeight() / 2f);
        RectF dst = getBaseView().getDstRect();
        if (dst != null && !dst.isEmpty()) {
            canvas.save();
            canvas.clipRect(dst);
            canvas.drawColor(Color.WHITE);
            if (mBitmap != null && !mBitmap.isRecycled())
                canvas.drawBitmap(mBitmap, null, dst, null);
            canvas.restore();
        }
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    /**
     * Renders the destination rect (picture, comments, images and memos) at the canvas size.
     */
    public Bitmap drawCanvas() {
        RectF dst = getBaseView().getDstRect();
        int w = Math.max(1, Math.round(dst.width() * getBaseView().m_canvasW));
        int h = Math.max(1, Math.round(dst.height() * getBaseView().m_canvasW));
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(getBaseView().m_canvasW, getBaseView().m_canvasW);
        canvas.translate(-dst.left, -dst.top);
        draw(canvas);
        return bitmap;
    }

    public void addEditableImageView(Bitmap bitmap) {
        AEditableBaseView base = getBaseView();
        base.m_ctrlImage = new AControllerImage(getContext(), bitmap, base);
        base.m_ctrlArrayList.add(base.m_ctrlImage);
        addView(base.m_ctrlImage.getImageView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * A new memo view is the selected object, so its tracker goes on top of it.
     */
    public void addCanvasMemoView(ACanvasMemoView view) {
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(new ACanvasTrackerView(getContext(), view), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
