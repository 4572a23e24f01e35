package oz.viewer.ui.main.overlay;

import android.view.View;

class ARefreshManager$RefreshButtonOnClickListener extends
		DisallowFastContinuousClickListener {
	
	final ARefreshManager manager;

	public ARefreshManager$RefreshButtonOnClickListener(ARefreshManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	public void onClickEvent(View v) {
		// Ids here must match BTN_ID_* in ARefreshManager.
		v.setClickable(false);
		switch (v.getId()) {
		case 1: // start
			manager.getNativeController().notifyRefreshOk();
			manager.setIsStart(true);
			break;
		case 2: // stop
			manager.getNativeController().notifyRefreshStop();
			manager.setIsStart(false);
			break;
		// Refresh returns early without updateView; the finish report is posted to run 250 ms later.
		case 3: // refresh
			manager.getNativeController().refreshOnBtnRefresh();
			manager.postDelayed(new ARefreshManager$RefreshButtonOnClickListener$1(this), 250);
			return;
		case 1000: // close
			manager.hide();
			manager.performOnCloseButtonClick();
			return;
		default:
			return;
		}
		manager.updateView();
	}
}
