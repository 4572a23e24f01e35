/*
 * Lets the user draw freehand comment strokes over an edited image, erase them, and load or save
 * them as JSON. Touch events build the live stroke in m_commentPath. On release the stroke goes
 * into m_commentPathLists and into the pending list m_commentPathTmpLists, and a DrawThread
 * rasterises it into the cached bitmap mBitmap and then drops it from the pending list.
 * DrawSurfaceView paints the cached bitmap, then pending strokes, then the live stroke, either in
 * onDraw or from its DrawSurfaceThread loop, which first draws the middle layout. mBitmapLock
 * guards the bitmap swap and the pending-list snapshot, and mDrawLock keeps DrawThread runs from
 * overlapping.
 */
package oz.viewer.ui.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONObject;

public class ACanvasCommentView extends AEditableFrameLayout{
    private static final float TOUCH_TOLERANCE = 4F;
    /**
     * Every committed stroke in drawing order; a full DrawThread redraw and the eraser both walk
     * this list.
     */
    public ArrayList m_commentPathLists = new ArrayList();

    /**
     * Finished strokes not yet baked into mBitmap; painters copy it while holding its own monitor,
     * so they never iterate it while DrawThread removes from it.
     */
    public ArrayList m_commentPathTmpLists = new ArrayList();
    /**
     * The stroke under the finger, drawn last and null between strokes; in eraser mode it only
     * holds the touch-down point.
     */
    public OZCommentPath m_commentPath;
    /**
     * Raster of baked strokes, sized to the destination rect and drawn at its top-left corner;
     * replaced and recycled only while holding mBitmapLock.
     */
    Bitmap mBitmap;
    Object mBitmapLock;
    Object mDrawLock;
    /**
     * m_path and m_paint serve the on-screen painters; DrawThread uses its own m_path_draw and
     * m_paint_draw, so a background rasterisation does not reset the Path the screen is drawing
     * with.
     */
    Path m_path = new Path();
    Paint m_paint;
    Path m_path_draw;
    Paint m_paint_draw;

    long lastDrawTime;

    /**
     * Set once a second pointer is down and cleared only on up or cancel, so the rest of a pinch
     * gesture adds no stroke points.
     */
    private boolean m_isZoomMode;
    /**
     * Last accepted touch position in scaled view coordinates, compared against the 4-pixel move
     * threshold.
     */
    private float mX;
    private float mY;

    /**
     * Repaints the surface in a loop while isRun is set, but only on a reset request or when the
     * live stroke gained points since the last frame.
     */
    private class DrawSurfaceThread extends Thread {
        public SurfaceHolder mHolder;
        public boolean isRun;
        public boolean requestUpdate;
        public boolean isReset;
        public boolean isResetRetry;
        public boolean isNowDrawing;
        /**
         * Point count of the live stroke at the last frame; a mismatch triggers a repaint, and
         * resetPathCount zeroes it after a stroke ends.
         */
        public int mLastPathCount;

        @Override
        public void run() {
            while (isRun) {
                // Mode 2 is the mode whose drag erases strokes in onTouchEvent, so an eraser drag
                // alone does not repaint unless a reset was requested.
                if (isReset || m_commentPath != null && getBaseView().getCommentMode() != 2) {
                    if (isReset || mLastPathCount != m_commentPath.getSize()) {
                        isNowDrawing = true;
                        Canvas canvas = null;
                        try {
                            // When lockCanvas throws or returns null the frame is skipped and the
                            // flags stay set, so the next pass tries again.
                            canvas = mHolder.lockCanvas();
                        } catch (Exception e) {
                        }
                        if (canvas != null) {
                            // The middle layout goes first because this canvas replaces the whole
                            // surface; the comment layers are composed on top of it.
                            getBaseView().m_imageEditor_middle_Layout.draw(canvas);
                            int size = 0;
                            OZCommentPath[] arrayOfCommentPath = null;
                            // Taking the snapshot and drawing the bitmap under mBitmapLock, the
                            // same lock DrawThread holds for its removal and swap, means a frame
                            // sees both changes together and never draws a bitmap after it was
                            // recycled.
                            synchronized (mBitmapLock) {
                                synchronized (m_commentPathTmpLists) {
                                    size = m_commentPathTmpLists.size();
                                    arrayOfCommentPath = new OZCommentPath[size];
                                    m_commentPathTmpLists.toArray(arrayOfCommentPath);
                                }
                                if (mBitmap != null) {
                                    canvas.drawBitmap(mBitmap, getBaseView().getDstRect().left, getBaseView().getDstRect().top,
                                            null);
                                }
                            }
                            for (int i = 0; i < size; i++) {
                                drawPath(canvas, arrayOfCommentPath[i], m_path, m_paint);
                            }
                            OZCommentPath nowPath = m_commentPath;
                            if (nowPath != null) {
                                drawPath(canvas, nowPath, m_path, m_paint);
                                mLastPathCount = nowPath.getSize();
                            }
                            // If update() ran while this frame was being drawn, isResetRetry keeps
                            // isReset set so one more full frame picks up the newer state.
                            if (!isResetRetry) {
                                isReset = false;
                            }
                            isResetRetry = false;
                            mHolder.unlockCanvasAndPost(canvas);
                            isNowDrawing = false;
                        }
                    }
                }
                // Wait up to 4 x 5 ms unless an update is requested.
                for (int i = 0; i < 4; i++) {
                    try {
                        if (requestUpdate) {
                            requestUpdate = false;
                            break;
                        }
                        Thread.sleep(5);
                    } catch (Exception e) {
                        break;
                    }
                }

            }
        }
    }

    /**
     * Hosts the comment layers; onDraw serves normal view invalidation, while the SurfaceHolder
     * callbacks start and stop the background loop.
     */
    private class DrawSurfaceView extends View implements SurfaceHolder.Callback{
        private DrawSurfaceThread mThread;

        public DrawSurfaceView(Context context) {
            super(context);

            setBackgroundColor(Color.TRANSPARENT);

            mThread = new DrawSurfaceThread();
        }

        /**
         * Same layering as the thread loop without the middle layout: cached bitmap, pending
         * strokes, then the live stroke.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            int size = 0;
            OZCommentPath[] arrayOfCommentPath = null;
            synchronized (mBitmapLock) {
                synchronized (m_commentPathTmpLists) {
                    size = m_commentPathTmpLists.size();
                    arrayOfCommentPath = new OZCommentPath[size];
                    m_commentPathTmpLists.toArray(arrayOfCommentPath);
                }
                if (mBitmap != null) {
                    canvas.drawBitmap(mBitmap, getBaseView().getDstRect().left, getBaseView().getDstRect().top, null);
                }
            }

            lastDrawTime = System.currentTimeMillis();

            for (int i = 0; i < size; i++) {
                drawPath(canvas, arrayOfCommentPath[i], m_path, m_paint);
            }

            if (m_commentPath != null) {
                drawPath(canvas, m_commentPath, m_path, m_paint);
            }
        }

        /**
         * Without this, a new stroke whose point count happened to equal the previous stroke's
         * last count would not trigger a repaint.
         */
        public void resetPathCount() {
            mThread.mLastPathCount = 0;
        }

        // Callback invoked when the Surface has been created and is ready to be used.
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // A fresh thread is made per surface because a Thread can be started only once;
            // update() then forces the first full frame.
            mThread = new DrawSurfaceThread();
            mThread.mHolder = holder;
            mThread.isRun = true;
            try {
                mThread.start();
            } catch (Exception e) {
            }
            update();
        }

        // Callback invoked when the Surface has been destroyed and must no longer
        // be touched. WARNING: after this method has returned, the
        // Surface/Canvas must never be touched again!
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Clearing isRun ends the loop within about one sleep cycle, and join waits for that
            // so the surface is not touched after this callback returns.
            mThread.isRun = false;
            try {
                mThread.join();
            } catch (InterruptedException e) {
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        /**
         * Wakes the loop from its sleep and asks for a full repaint; if a frame is in progress,
         * isResetRetry makes the loop draw once more after it.
         */
        public void update() {
            mThread.requestUpdate = true;
            mThread.isReset = true;
            if (mThread.isNowDrawing) {
                mThread.isResetRetry = true;
            }
        }
    }

    private DrawSurfaceView mSurface;

    /**
     * Rasterises strokes into a new bitmap off the UI thread: only mNewDraw on top of a copy of
     * the old bitmap when it is set, otherwise every committed stroke from scratch.
     */
    private class DrawThread extends Thread {
        public OZCommentPath mNewDraw;

        /**
         * Checked between strokes of a full redraw; a cancelled run keeps the old mBitmap.
         */
        public boolean isCancel = false;

        public void cancel() {
            isCancel = true;
        }

        @Override
        public void run() {
            // mDrawLock serialises runs, so a newer thread waits for an older one and copies its
            // finished bitmap.
            synchronized (mDrawLock) {
                // The destination rect may not exist yet on first layout; the thread polls every
                // 10 ms until it does, and runs calcPath only if it had to wait.
                boolean isInit = getBaseView().getDstRect() == null;
                while (getBaseView().getDstRect() == null) {
                    try {
                        Thread.sleep(10);
                    } catch (Exception e) {
                    }
                }

                if (isInit) {
                    calcPath();
                }

                Bitmap bitmap;
                boolean isWhite = false;
                if (mNewDraw != null) {
                    // Draw only the new stroke on top of the cached bitmap.
                    if (mBitmap == null) {
                        bitmap = Bitmap.createBitmap((int) getBaseView().getDstRect().width(), (int) getBaseView().getDstRect().height(),
                                Bitmap.Config.ARGB_8888);
                        isWhite = true;
                    } else {
                        // Copying leaves the current mBitmap intact for the painters until the
                        // swap below.
                        bitmap = Bitmap.createBitmap(mBitmap);
                    }
                    Canvas canvas = new Canvas(bitmap);
                    if (isWhite) {
                        // Color.TRANSPARENT is 0, so this fills with white at alpha 0, giving a
                        // fully transparent layer.
                        canvas.drawARGB(Color.TRANSPARENT, 0xFF, 0xFF, 0xFF);
                    }
                    // Path coordinates include the rect's left and top, so shifting by their
                    // negatives puts the rect's corner at the bitmap origin; with left 100, screen
                    // x 150 lands at bitmap x 50.
                    canvas.translate(-getBaseView().getDstRect().left, -getBaseView().getDstRect().top);
                    drawPath(canvas, mNewDraw, m_path_draw, m_paint_draw);
                    synchronized (mBitmapLock) {
                        // Removing the stroke from the pending list in the same lock as the swap
                        // keeps painters from drawing it twice or not at all.
                        for (int i = 0; i < m_commentPathTmpLists.size(); i++) {
                            if (mNewDraw == m_commentPathTmpLists.get(i)) {
                                synchronized (m_commentPathTmpLists) {
                                    m_commentPathTmpLists.remove(i);
                                }
                                break;
                            }
                        }
                        Bitmap bmpOld = mBitmap;
                        mBitmap = bitmap;
                        // Recycling inside mBitmapLock means no painter can be drawing the old
                        // bitmap at this moment.
                        if (bmpOld != null)
                            bmpOld.recycle();
                    }
                } else {
                    // Redraw all strokes into a fresh bitmap.
                    bitmap = Bitmap.createBitmap((int) getBaseView().getDstRect().width(), (int) getBaseView().getDstRect().height(),
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    canvas.drawARGB(Color.TRANSPARENT, 0xFF, 0xFF, 0xFF);
                    canvas.translate(-getBaseView().getDstRect().left, -getBaseView().getDstRect().top);

                    for (int i = 0; i < m_commentPathLists.size(); i++) {
                        if (isCancel) break;
                        drawPath(canvas, (OZCommentPath) m_commentPathLists.get(i), m_path_draw, m_paint_draw);
                    }

                    // Returning here drops the partial bitmap; the thread that replaced this one
                    // does its own full redraw.
                    if (isCancel) return;
                    synchronized (mBitmapLock) {
                        Bitmap bmpOld = mBitmap;
                        mBitmap = bitmap;
                        if (bmpOld != null)
                            bmpOld.recycle();
                    }
                }
                // Repaints both through view invalidation and a surface-loop reset; postInvalidate
                // lets this be called from the background thread.
                BitmapPostInvalidate();
            }
        }

        public void setNew(OZCommentPath path) {
            mNewDraw = (path);
        }
    }

    private DrawThread mThread;

    final void calcPath() {
        for (int i = 0; i < this.m_commentPathLists.size(); i++) {
            OZCommentPath path = (OZCommentPath) this.m_commentPathLists.get(i);
            if (path.isFromJson()) {
                for (int k = 0; k < path.commentPoint.size(); k++) {
                    PointF point = (PointF) path.commentPoint.get(k);
                    point.set(point.x, point.y);
                }
            }
        }
    }

    /**
     * Draws one stroke in screen space: each stored point is divided by m_canvasW and offset by
     * the destination rect's corner, so stored x 100 with m_canvasW 2 and left 100 gives 150. A
     * stroke with fewer than two points draws nothing.
     */
    final void drawPath(Canvas canvas, OZCommentPath commentPath, Path path, Paint paint) {
        if ((canvas == null) || (commentPath == null) || (commentPath.getSize() < 2)) {
            return;
        }

        // The stored width is (pen thickness + 1) * m_canvasW, so dividing gives back pen
        // thickness + 1; thickness 3 with m_canvasW 2 stores 8 and draws 4.
        paint.setStrokeWidth(commentPath.m_scaledStrokeSize / getBaseView().m_canvasW);
        paint.setColor(commentPath.getColor());
        // Mode 0 draws opaque; any other mode draws at alpha 80 of 255.
        paint.setAlpha((commentPath.getMode() == 0) ? 255 : 80);
        path.reset();
        PointF point = commentPath.getAt(0);
        path.moveTo(point.x / getBaseView().m_canvasW + getBaseView().getDstRect().left, point.y / getBaseView().m_canvasW + getBaseView().getDstRect().top);

        // Each quadratic uses the previous point as control and ends midway to the current point,
        // so the curve passes through segment midpoints rather than the sampled points.
        for (int i = 1; i < commentPath.getSize(); i++) {
            PointF prevPoint = commentPath.getAt(i - 1);
            point = commentPath.getAt(i);
            path.quadTo(prevPoint.x / getBaseView().m_canvasW + getBaseView().getDstRect().left, prevPoint.y / getBaseView().m_canvasW + getBaseView().getDstRect().top,
                    (prevPoint.x / getBaseView().m_canvasW + point.x / getBaseView().m_canvasW) / 2.0F + getBaseView().getDstRect().left,
                    (prevPoint.y / getBaseView().m_canvasW + point.y / getBaseView().m_canvasW) / 2.0F + getBaseView().getDstRect().top);
        }
        // Finished strokes get a final straight segment to their last point; the live stroke stops
        // at its last midpoint.
        if (m_commentPath != commentPath) {
            path.lineTo(point.x / getBaseView().m_canvasW + getBaseView().getDstRect().left, point.y / getBaseView().m_canvasW + getBaseView().getDstRect().top);
        }
        canvas.save();
        // Clipping to the destination rect keeps ink off the area outside the image.
        canvas.clipRect(getBaseView().getDstRect());
        canvas.drawPath(path, paint);
        canvas.restore();
    }

    /**
     * Builds the two paint and path pairs and both locks, then adds a DrawSurfaceView filling this
     * layout, which does all the visible drawing.
     */
    public ACanvasCommentView(Context context, AEditableBaseView baseView) {
        super(context, baseView);

        m_paint = new Paint();
        setPaint(m_paint);

        m_path_draw = new Path();
        m_paint_draw = new Paint();
        setPaint(m_paint_draw);

        mDrawLock = new Object();
        mBitmapLock = new Object();

        try {
            // setLayerType is looked up by reflection; when the lookup or call fails, only a debug
            // log is written and the view keeps its default layer type.
            Class<? extends View> aClass = getClass();
            Method method = aClass.getMethod("setLayerType", int.class, Paint.class);
            method.invoke(this, View.LAYER_TYPE_SOFTWARE, null);
        }catch (Exception e){
            Log.d("OZViewer", "Not supported layout type.");
        }

        // Clears the base view's shared selection whenever a comment layer is created.
        AEditableBaseView.m_selectedObject = null;

        mSurface = new DrawSurfaceView(getContext());
        mSurface.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mSurface);
    }

    private void setPaint(Paint paint) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    public void BitmapInvalidate() {
        mSurface.invalidate();
        updateSurface();
    }
    public void BitmapPostInvalidate() {
        mSurface.postInvalidate();
        updateSurface();
    }

    /**
     * Adds a restored stroke to the committed list only; it appears after the next full DrawThread
     * redraw.
     */
    public void createCommentPath(JSONObject json) {
        m_commentPathLists.add(new OZCommentPath(this, json));
    }

    public FrameLayout getCommentView() {
        return this;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A second pointer switches to zoom mode for the rest of the gesture and hands the event
        // to the middle layout; returning false leaves the event unconsumed.
        if (event.getPointerCount() > 1) {
            this.m_isZoomMode = true;
            getBaseView().m_imageEditor_middle_Layout.onTouchEvent(event);
            return false;
        }

        float x = event.getX();
        float y = event.getY();
        // Touch coordinates are mapped through the middle layout's scaling before any other use.
        Point scaledTouch = getBaseView().m_imageEditor_middle_Layout.getScaledTouch(x, y);

        x = scaledTouch.x;
        y = scaledTouch.y;

        switch (event.getAction()) {
            default:
                break;
            case MotionEvent.ACTION_DOWN:
                if (!this.m_isZoomMode) {
                    // Points are stored relative to the destination rect and multiplied by
                    // m_canvasW; touch x 150 with left 100 and m_canvasW 2 stores 100.
                    this.m_commentPath = new OZCommentPath(this, (x - this.getBaseView().getDstRect().left) * this.getBaseView().m_canvasW,
                            (y - this.getBaseView().getDstRect().top) * this.getBaseView().m_canvasW);
                    // With the eraser flag set, colour and width are left unset, so the stroke
                    // keeps colour 0 and width 0.
                    if (!this.getBaseView().isCommentEraser()) {
                        this.m_commentPath.setColor(this.getBaseView().getPenColor(this.getBaseView().getCommentMode()));
                        this.m_commentPath.m_scaledStrokeSize = (this.getBaseView().getPenThick(this.getBaseView().getCommentMode()) + 1) * this.getBaseView().m_canvasW;
                        this.m_commentPath.setStroke(this.m_commentPath.m_scaledStrokeSize);
                    }
                    this.m_commentPath.setMode(this.getBaseView().getCommentMode());
                    this.mX = x;
                    this.mY = y;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!this.m_isZoomMode) {
                    float dx = Math.abs(x - this.mX);
                    float dy = Math.abs(y - this.mY);
                    // Moves under 4 pixels on both axes are ignored without updating mX and mY, so
                    // a slow drag builds up until it crosses the threshold.
                    if ((dx >= 4.0F) || (dy >= 4.0F)) {
                        this.mX = x;
                        this.mY = y;
                        boolean removed = false;
                        // If no stroke is active, one is started at this point, setting colour and
                        // width without the eraser-flag check used on ACTION_DOWN.
                        if ((this.m_commentPath == null) && (this.getBaseView().getCommentMode() != 2)) {
                            this.m_commentPath = new OZCommentPath(this, (x - this.getBaseView().getDstRect().left) * this.getBaseView().m_canvasW,
                                    (y - this.getBaseView().getDstRect().top) * this.getBaseView().m_canvasW);
                            this.m_commentPath.setColor(this.getBaseView().getPenColor(this.getBaseView().getCommentMode()));
                            this.m_commentPath.setStroke((this.getBaseView().getPenThick(this.getBaseView().getCommentMode()) + 1) * this.getBaseView().m_canvasW);
                            this.m_commentPath.setMode(this.getBaseView().getCommentMode());
                        }
                        if (this.getBaseView().getCommentMode() != 2) {
                            getBaseView().setDirty();
                            this.m_commentPath.add((x - this.getBaseView().getDstRect().left) * this.getBaseView().m_canvasW,
                                    (y - this.getBaseView().getDstRect().top) * this.getBaseView().m_canvasW);
                            invalidate();
                        } else if (this.m_commentPath != null) {
                            // Eraser mode: remove every path crossed by the eraser stroke.
                            for (int i = 0; i < this.m_commentPathLists.size(); ++i) {
                                // The eraser segment runs from the touch-down point to the current
                                // point, so any stroke crossing that straight line is removed; i--
                                // stops the following stroke from being skipped after a removal.
                                if (((OZCommentPath) this.m_commentPathLists.get(i)).isIntersect(this.m_commentPath.getAt(0), new PointF((x - this.getBaseView().getDstRect().left) * this.getBaseView().m_canvasW,
                                        (y - this.getBaseView().getDstRect().top) * this.getBaseView().m_canvasW))) {
                                    removed = true;
                                    getBaseView().setDirty();
                                    this.m_commentPathLists.remove(i--);
                                }
                            }
                            // Any removal cancels a running full redraw and starts a new one
                            // without the removed strokes.
                            if (removed) {
                                initDrawThread();
                                startDrawThread();
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (!this.m_isZoomMode) {
                    if (this.getBaseView().getCommentMode() != 2) {
                        OZCommentPath finishedPath = this.m_commentPath;
                        if (finishedPath != null) {
                            this.m_commentPath = null;
                            // A running DrawThread is left to finish, so a pending full redraw
                            // lands before this stroke is baked. The stroke is added to both
                            // lists before start, so the thread finds it and the surface keeps
                            // drawing it until it is baked.
                            mThread = new DrawThread();
                            m_commentPathLists.add(finishedPath);
                            mThread.setNew(finishedPath);
                            synchronized(m_commentPathTmpLists) {
                                m_commentPathTmpLists.add(finishedPath);
                            }
                            startDrawThread();
                            mSurface.resetPathCount();
                        } else {
                            this.m_commentPath = null;
                        }
                    }else{
                        this.m_commentPath = null;
                    }
                }
                this.m_isZoomMode = false;
        }
        // Reports the event as handled only when the base view's mode is 10001.
        return (this.getBaseView().getMode() == 10001);
    }

    /**
     * View invalidation is routed to the surface view and also requests a full surface-loop frame.
     */
    @Override
    public void invalidate() {
        mSurface.invalidate();
        updateSurface();
    }

    @Override
    public void postInvalidate() {
        mSurface.postInvalidate();
        updateSurface();
    }

    // Drawing is done by the surface view.
    @Override
    protected void onDraw(Canvas canvas) {
    }

    /**
     * A DrawThread can be started once, so initDrawThread or ACTION_UP must create a new one
     * before each call.
     */
    public void startDrawThread() {
        mThread.start();
    }

    /**
     * Cancels the current thread's full redraw, if there is one, before replacing the thread.
     */
    public void initDrawThread() {
        if(mThread != null){
            mThread.cancel();
        }
        mThread = new DrawThread();
    }

    public void updateSurface() {
        mSurface.update();
    }

    /**
     * One freehand stroke: its points (relative to the canvas rect, scaled by m_canvasW), colour,
     * comment mode and stroke width.
     */
    public static class OZCommentPath {
        public ArrayList commentPoint = new ArrayList();
        /**
         * Width multiplied by m_canvasW for hand-drawn strokes, or as read from JSON; drawPath
         * divides it back.
         */
        public float m_scaledStrokeSize;
        private int mColor;
        private int mMode;
        private boolean mIsFromJson;

        /**
         * Starts a stroke holding only its first point.
         */
        public OZCommentPath(ACanvasCommentView view, float x, float y) {
            add(x, y);
        }

        /**
         * Reads the format that serialize writes; points is a flat x,y array, so a trailing odd
         * value is dropped and a length of 5 yields two points. A missing stroke defaults to 1,
         * and a missing colour or mode defaults to 0.
         */
        public OZCommentPath(ACanvasCommentView view, JSONObject json) {
            mIsFromJson = true;
            mColor = json.optInt("color");
            mMode = json.optInt("mode");
            m_scaledStrokeSize = (float) json.optDouble("stroke", 1);
            org.json.JSONArray points = json.optJSONArray("points");
            if (points != null) {
                for (int i = 0; i + 1 < points.length(); i += 2)
                    add((float) points.optDouble(i), (float) points.optDouble(i + 1));
            }
        }

        public void add(float x, float y) {
            commentPoint.add(new PointF(x, y));
        }

        public PointF getAt(int index) {
            return (PointF) commentPoint.get(index);
        }

        public int getSize() {
            return commentPoint.size();
        }

        public int getColor() {
            return mColor;
        }

        public void setColor(int color) {
            mColor = color;
        }

        public int getMode() {
            return mMode;
        }

        public void setMode(int mode) {
            mMode = mode;
        }

        public void setStroke(float stroke) {
            m_scaledStrokeSize = stroke;
        }

        public boolean isFromJson() {
            return mIsFromJson;
        }

        /**
         * Whether the segment a-b crosses any segment of this stroke.
         */
        public boolean isIntersect(PointF a, PointF b) {
            // Checks each consecutive pair of points; a stroke with fewer than two points never
            // intersects.
            for (int i = 1; i < getSize(); i++) {
                if (segmentsCross(a, b, getAt(i - 1), getAt(i)))
                    return true;
            }
            return false;
        }

        /**
         * Twice the signed area of triangle o, p, q: positive when q is left of o to p, negative
         * when it is right, zero when the three are collinear.
         */
        private static float cross(PointF o, PointF p, PointF q) {
            return (p.x - o.x) * (q.y - o.y) - (p.y - o.y) * (q.x - o.x);
        }

        private static boolean segmentsCross(PointF a, PointF b, PointF c, PointF d) {
            // Segments cross only when each one's endpoints lie strictly on opposite sides of the
            // other, so touching or collinear cases return false. For a=(0,0), b=(2,2), c=(0,2),
            // d=(2,0): d1=-4, d2=4, d3=4, d4=-4, so they cross.
            float d1 = cross(c, d, a), d2 = cross(c, d, b), d3 = cross(a, b, c), d4 = cross(a, b, d);
            return ((d1 > 0 && d2 < 0) || (d1 < 0 && d2 > 0)) && ((d3 > 0 && d4 < 0) || (d3 < 0 && d4 > 0));
        }

        /**
         * Writes type comment with colour, mode, stroke and the flattened points; on a JSON error
         * the partly filled object is returned.
         */
        public JSONObject serialize() {
            JSONObject object = new JSONObject();
            try {
                object.put("type", "comment");
                object.put("color", mColor);
                object.put("mode", mMode);
                object.put("stroke", (double) m_scaledStrokeSize);
                org.json.JSONArray points = new org.json.JSONArray();
                for (int i = 0; i < getSize(); i++) {
                    points.put((double) getAt(i).x);
                    points.put((double) getAt(i).y);
                }
                object.put("points", points);
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
            return object;
        }
    }
}
