// Stand-in for com.divyanshu.draw.widget.DrawView of the DrawView library (not served by any registry):
// a sign pad that turns finger strokes into paths, draws them, and renders them on white into a bitmap.
package com.divyanshu.draw.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

public class DrawView extends View {
    private LinkedHashMap<MyPath, PaintOptions> mPaths = new LinkedHashMap<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mStrokeWidth = 8f;
    private MyPath mPath;

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public LinkedHashMap<MyPath, PaintOptions> getMPaths() {
        return mPaths;
    }

    public void setMPaths(LinkedHashMap<MyPath, PaintOptions> paths) {
        mPaths = paths;
        invalidate();
    }

    public void setStrokeWidth(float width) {
        mStrokeWidth = width;
    }

    public void clearCanvas() {
        mPaths.clear();
        mPath = null;
        invalidate();
    }

    public Bitmap getBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        draw(canvas);
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Map.Entry<MyPath, PaintOptions> e : mPaths.entrySet()) {
            mPaint.setColor(e.getValue().color);
            mPaint.setStrokeWidth(e.getValue().strokeWidth);
            canvas.drawPath(e.getKey(), mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPath = new MyPath();
                mPath.moveTo(x, y);
                mPath.lineTo(x + 0.1f, y);
                mPaths.put(mPath, new PaintOptions(Color.BLACK, mStrokeWidth));
                break;
            case MotionEvent.ACTION_MOVE:
                if (mPath != null) mPath.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                mPath = null;
                break;
        }
        invalidate();
        return true;
    }
}
