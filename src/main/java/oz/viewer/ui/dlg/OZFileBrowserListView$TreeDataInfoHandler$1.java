package oz.viewer.ui.dlg;

class OZFileBrowserListView$TreeDataInfoHandler$1 implements Runnable {
  final OZFileBrowserListView$TreeDataInfoHandler owner;

  OZFileBrowserListView$TreeDataInfoHandler$1(OZFileBrowserListView$TreeDataInfoHandler owner) {
    this.owner = owner;
  }

  /**
   * Does no work on this thread and only posts the adapter swap to the handler.
   */
  public void run() {
    this.owner.listView.handler.post(new OZFileBrowserListView$TreeDataInfoHandler$1$1(this));
  }
}
