/*
 * Opens OZNFCActivity from the edit window's context, with the window's attributes copied into the
 * intent by getAttributesToIntent. Nothing happens when the context is not an Activity. If
 * starting the activity throws, the error is logged with a hint about the manifest, the stack
 * trace is printed and NFCDispose is called.
 */
package oz.client.shape.ui;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import oz.main.OZNFCActivity;

class ICEditWnd$13
  implements Runnable
{
  final ICEditWnd editWnd;
  
  ICEditWnd$13(ICEditWnd paramICEditWnd)
  {
    this.editWnd = paramICEditWnd;
  }
  
  public void run()
  {
    if ((this.editWnd.getContext() instanceof Activity))
    {
      Activity localActivity = (Activity)this.editWnd.getContext();
      Intent localIntent = new Intent(localActivity, OZNFCActivity.class);
      this.editWnd.getAttributesToIntent(localIntent);
      try
      {
        localActivity.startActivity(localIntent);
      }
      catch (Exception localException)
      {
        Log.e("OZViewer", "OZNFCActivity start error, Please check your AndroidManifest.xml");
        localException.printStackTrace();
        this.editWnd.NFCDispose();
      }
    }
  }
}
