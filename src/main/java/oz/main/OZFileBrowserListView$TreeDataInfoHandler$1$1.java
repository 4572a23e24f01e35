package oz.main;

import android.util.Log;

class OZFileBrowserListView$TreeDataInfoHandler$1$1 implements Runnable {
	final OZFileBrowserListView$TreeDataInfoHandler$1 parentRunnable;
	
	OZFileBrowserListView$TreeDataInfoHandler$1$1(OZFileBrowserListView$TreeDataInfoHandler$1 parentRunnable) {
		this.parentRunnable = parentRunnable;
	}
	@Override
	public void run() {
		try {
			// This runs on treeHandler's thread and reads dataAdapter at run time, so quick
			// repeated setData calls all attach the latest adapter.
			parentRunnable.handler.listView.setAdapter(parentRunnable.handler.listView.dataAdapter);
		} catch(Exception e) {
			// Failures are logged and swallowed, and the list keeps its previous adapter.
			Log.e("OZViewer", "TreeView Error:" + e.getLocalizedMessage(), e);
		}
	}
}
