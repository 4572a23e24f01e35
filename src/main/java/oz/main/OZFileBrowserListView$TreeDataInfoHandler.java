package oz.main;

import android.os.Handler;

class OZFileBrowserListView$TreeDataInfoHandler extends Handler {
	final OZFileBrowserListView listView;
	
	OZFileBrowserListView$TreeDataInfoHandler(OZFileBrowserListView listView) {
		this.listView = listView;
	}
	
	public void setData() {
		// Each call starts a new thread, so the adapter is attached only after setData returns.
		new Thread(new OZFileBrowserListView$TreeDataInfoHandler$1(this)).start();
	}
}
