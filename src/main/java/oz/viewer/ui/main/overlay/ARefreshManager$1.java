package oz.viewer.ui.main.overlay;

import android.view.MotionEvent;
import android.view.View;

class ARefreshManager$1 implements View.OnTouchListener {
	
	final ARefreshManager manager;

	ARefreshManager$1(ARefreshManager manager) {
	
		super();
		
		this.manager = manager;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		// Returning true consumes the touch so it goes no further.
		return true;
	}

}
