package oz.client.shape.ui;

import android.view.View;

/**
 * Facing button: switches cameras only when there are two or more, the type is not 4 or 7, and
 * isFirstPreview is set.
 */
class OZImagePickerView$2
   implements android.view.View.OnClickListener
{
    final OZImagePickerView outerView;
    
    OZImagePickerView$2(OZImagePickerView passView)
    {
        this.outerView = passView;
    }

    @Override
    public void onClick(View v)
    {
        if(outerView.pickerWnd.getSupportedNumberOfCameras() > 1
           && outerView.pickerWnd.getCameraType() != 4
           && outerView.pickerWnd.getCameraType() != 7
           && outerView.pickerWnd.isFirstPreview)
        {
            // Cleared so further taps do nothing until isFirstPreview is set again.
            outerView.pickerWnd.isFirstPreview = false;

            outerView.pickerWnd.autoFocusCallback.onAutoFocus(true, outerView.camera);
            // facingMode toggles between 0 and 1; any value of 1 or more goes back to 0.
            if(outerView.pickerWnd.facingMode >= 1)
                outerView.pickerWnd.facingMode = 0;
            else
                outerView.pickerWnd.facingMode += 1;
            outerView.pickerWnd.nativeSetImagePickerFacingMode(outerView.pickerWnd.facingMode);

            // close wnd
            if(outerView.camera != null)
            {
                // The current camera is released before switchCamera runs.
                outerView.removeAllObject();
                outerView.pickerWnd.closeWindowForSwitchCamera();
            }

            outerView.pickerWnd.switchCamera();
            outerView.pickerWnd.updateFlashSupport();
            outerView.pickerWnd.getOZButtonFromResouce(outerView.pickerWnd.flashButton,null, outerView.pickerWnd.getFlashBGDefalutPath(), null, false);
        }
    }
}
