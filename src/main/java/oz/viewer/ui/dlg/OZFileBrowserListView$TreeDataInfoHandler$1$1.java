package oz.viewer.ui.dlg;

import android.util.Log;

class OZFileBrowserListView$TreeDataInfoHandler$1$1 implements Runnable {
  final OZFileBrowserListView$TreeDataInfoHandler$1 task;

  OZFileBrowserListView$TreeDataInfoHandler$1$1(OZFileBrowserListView$TreeDataInfoHandler$1 task) {
    this.task = task;
  }

  /**
   * Runs on the handler's looper thread, where the new adapter is installed. Failures are only
   * logged.
   */
  public void run() {
    try {
      this.task.owner.listView.setAdapter(this.task.owner.listView.adapter);
    } catch (Exception e) {
      Log.e("OZViewer", "TreeView Error:" + e.getLocalizedMessage(), e);
    }
  }
}
