package oz.viewer.ui.main.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Outline of the link area that native code reports over the report.
 */
public class ALinkManager extends OZOverlayView {
	private ALinkView mView;

	public ALinkManager(OverlayLayout layout) {
		super(layout, OZOverlayLayout.OVERLAY_VIEW_LINK);
		mView = new ALinkView(this, getContext());
	}

	@Override
	protected void addToOverlayView(OverlayLayout overlay, View view) {
		FrameLayout layout = (FrameLayout) overlay.findLayout(OverlayLayout.OVERLAY_LAYOUT_ID_SCROLL_AREA);
		layout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	protected View getView() {
		return mView;
	}

	public void setBounds(float ratio, float left, float top, float right, float bottom) {
		mView.setBounds(ratio, left, top, right, bottom);
		mView.invalidate();
	}

	/**
	 * Overlay view that outlines a link area as a stroked rectangle.
	 */
	static class ALinkView extends View {
	    private static final int DEFAULT_STROKE = 3;

	    final ALinkManager manager;

	    private RectF mBound = new RectF();

	    private Paint mPaint = new Paint();

	    public ALinkView(ALinkManager manager, Context context) {
	        super(context);
	        this.manager = manager;

	        mPaint.setAntiAlias(true);
	        mPaint.setColor(0xBBFFA500);
	        mPaint.setStyle(Paint.Style.STROKE);
	        mPaint.setStrokeWidth(DEFAULT_STROKE);
	    }

	    @Override
	    public void onDraw(Canvas canvas) {
	        // An empty bound draws nothing, so a cleared link leaves no outline.
	        if (!mBound.isEmpty()) {
	            canvas.drawRect(mBound, mPaint);
	        }
	    }

	    /**
	     * Stroke scales with ratio, e.g. ratio 2 gives a 6-pixel stroke. Nothing here triggers a
	     * redraw.
	     */
	    public void setBounds(float ratio, float left, float top, float right, float bottom) {
	        mBound.set(left, top, right, bottom);
	        mPaint.setStrokeWidth(ratio * DEFAULT_STROKE);
	    }
	}
}
