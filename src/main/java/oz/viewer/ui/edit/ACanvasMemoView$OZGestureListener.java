package oz.viewer.ui.edit;

import android.graphics.Point;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A confirmed single tap inside the memo box selects the memo and attaches a fresh tracker view.
 */
class ACanvasMemoView$OZGestureListener extends GestureDetector.SimpleOnGestureListener {
	
	final ACanvasMemoView memoView;
	
	ACanvasMemoView$OZGestureListener(ACanvasMemoView view) {
		memoView = view;
	}
	
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		float[] pts = new float[2];
		pts[0] = e.getX();
		pts[1] = e.getY();
		
		Point resultPt = memoView.getBaseView().m_imageEditor_middle_Layout.getScaledTouch(pts[0], pts[1]);
		
		pts[0] = resultPt.x;
		pts[1] = resultPt.y;
		if(memoView.getRect().contains(pts[0], pts[1])) {
			ViewGroup viewGroup = (ViewGroup) memoView.getParent();
			// Existing tracker views in the parent are removed before the new one is added.
			for(int i = 0; i < viewGroup.getChildCount(); i++) {
				if(viewGroup.getChildAt(i) instanceof ACanvasTrackerView)
					viewGroup.removeViewAt(i);
			}
			ACanvasTrackerView aTempTrackerWindow = new ACanvasTrackerView(memoView.getContext(), memoView);
			memoView.getBaseView().m_imageEditor_middle_Layout.addView(aTempTrackerWindow, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
			AEditableBaseView.m_selectedObject = memoView;
			return true;
		}
		return false;
	}
}
