package oz.viewer.ui.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.view.View;

/**
 * Selection frame drawn around the selected memo.
 */
public class ACanvasTrackerView extends View {
    private ACanvasMemoView mMemoView;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ACanvasTrackerView(Context context, ACanvasMemoView memoView) {
        super(context);
        mMemoView = memoView;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(0xFF2080FF);
        mPaint.setStrokeWidth(AEditableConst.Size.strokeWidth);
        mPaint.setPathEffect(new DashPathEffect(new float[] {AEditableConst.Size.c, AEditableConst.Size.c}, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (AEditableBaseView.m_selectedObject == mMemoView)
            canvas.drawRect(mMemoView.getRect(), mPaint);
    }
}
