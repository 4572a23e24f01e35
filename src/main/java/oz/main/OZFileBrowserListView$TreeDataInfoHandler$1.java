package oz.main;

class OZFileBrowserListView$TreeDataInfoHandler$1 implements Runnable {
	final OZFileBrowserListView$TreeDataInfoHandler handler;
	
	OZFileBrowserListView$TreeDataInfoHandler$1(OZFileBrowserListView$TreeDataInfoHandler handler) {
		this.handler = handler;
	}
	@Override
	public void run() {
		// The worker thread does not touch the list; it only posts the adapter change back to the
		// handler's thread.
		handler.listView.treeHandler.post(new OZFileBrowserListView$TreeDataInfoHandler$1$1(this));
	}
}
