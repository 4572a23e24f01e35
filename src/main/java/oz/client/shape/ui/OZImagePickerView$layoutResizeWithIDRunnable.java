/*
 * Runnable that shows or hides the preview surface, but only for camera type 7 and only when the
 * surface exists. isStart picks the branch: true sets VISIBLE (0) and raises the surface above its
 * siblings, while false sets INVISIBLE (4), so the surface keeps its layout space.
 */
package oz.client.shape.ui;

import android.util.Log;

class OZImagePickerView$layoutResizeWithIDRunnable
   implements java.lang.Runnable
{
    public boolean isStart;
    final OZImagePickerView outerView;
    
    public OZImagePickerView$layoutResizeWithIDRunnable(OZImagePickerView passView, boolean isStart)
    {
        this.outerView = passView;
        this.isStart = isStart;
    }

    @Override
    public void run()
    {
        if(outerView.pickerWnd.getCameraType() == 7 && outerView.previewSurfaceView != null)
        {
            if(isStart)
            {
                Log.d("OZViewer", "layoutResizeWithID visible");
                outerView.previewSurfaceView.setVisibility(0);
                outerView.previewSurfaceView.bringToFront();
            } else{
                Log.d("OZViewer", "layoutResizeWithID invisible");
                outerView.previewSurfaceView.setVisibility(4);
            }
        }
    }
}
