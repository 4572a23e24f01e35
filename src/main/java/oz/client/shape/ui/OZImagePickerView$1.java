/*
 * Click handler for the flash button. When the window supports at least one flash mode, it moves
 * the window's flash mode one step through off, auto and on. It then reports the mode to native
 * code and redraws the button. Finally it writes the matching flash setting into the view's shared
 * camera parameters and applies them to the camera.
 */
package oz.client.shape.ui;

import android.view.View;

class OZImagePickerView$1
   implements android.view.View.OnClickListener
{
    final OZImagePickerView outerView;

    @Override
    public void onClick(View v)
    {
        ICImagePickerWnd pickerWnd = outerView.pickerWnd;
        if(!(pickerWnd.flashAutoSupported || pickerWnd.flashOffSupported || pickerWnd.flashOnSupported))return;
        final int FLASH_OFF = 0;
        final int FLASH_ON = 1;
        final int FLASH_AUTO = 2;
        int flashlist[] = new int[3] ;
        flashlist[0] = FLASH_OFF;
        flashlist[1] = FLASH_AUTO;
        flashlist[2] = FLASH_ON;

        // Cycle trace: 0 becomes 2, 2 becomes 1, and 1 wraps to 0; a mode not in the list is left
        // unchanged.
        for(int i=0;i<3;i++){
            if(flashlist[i]==pickerWnd.flashMode){
                pickerWnd.flashMode = (i==2) ? flashlist[0] : flashlist[i+1];
                break;
            }
        }
        pickerWnd.nativeSetImagePickerFlashMode(pickerWnd.flashMode);
        pickerWnd.getOZButtonFromResouce(pickerWnd.flashButton,null, pickerWnd.getFlashBGDefalutPath(), null, false);
        outerView.doSetTorch(outerView.cameraParameters, outerView.pickerWnd.flashMode);
        outerView.camera.setParameters(outerView.cameraParameters);
    }

    OZImagePickerView$1(OZImagePickerView passView)
    {
        this.outerView = passView;
    }
}
