package oz.viewer.ui.dlg;

import android.os.Handler;

class OZFileBrowserListView$TreeDataInfoHandler extends Handler {
  final OZFileBrowserListView listView;

  OZFileBrowserListView$TreeDataInfoHandler(OZFileBrowserListView listView) {
     this.listView = listView;
  }

  /**
   * Each call starts a new thread whose only task is posting back to this handler.
   */
  public void setData() {
     new Thread(new OZFileBrowserListView$TreeDataInfoHandler$1(this)).start();
  }
}
