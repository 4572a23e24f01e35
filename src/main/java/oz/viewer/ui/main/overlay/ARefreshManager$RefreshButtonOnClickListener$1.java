package oz.viewer.ui.main.overlay;

class ARefreshManager$RefreshButtonOnClickListener$1 implements Runnable {
	
	final ARefreshManager$RefreshButtonOnClickListener listener;

	ARefreshManager$RefreshButtonOnClickListener$1(ARefreshManager$RefreshButtonOnClickListener listener) {
		
		super();
		
		this.listener = listener;
	}

	@Override
	public void run() {
		
		// Runs 250 ms after a refresh click to report that the refresh finished.
		listener.manager.getNativeController().notifyRefreshClose();
	}

}
