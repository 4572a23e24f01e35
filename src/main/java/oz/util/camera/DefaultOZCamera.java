/*
 * Opens the device's default camera via Camera.open() and separately looks up the first
 * back-facing camera's CameraInfo, keeping it for getCameraInfo or null when there is no such
 * camera or the lookup throws.
 */
package oz.util.camera;

import android.hardware.Camera;

public final class DefaultOZCamera
    implements OZCamera
{
    Camera.CameraInfo cameraInfo;

    public Camera.CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public Camera open(boolean b) {

        try {
            cameraInfo = new Camera.CameraInfo();
            final int numCameras = Camera.getNumberOfCameras();
            for( int i = 0; i < numCameras; ++i ) {
                Camera.getCameraInfo( i, cameraInfo );
                if( cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK )
                    break;
            }
            // If the loop ends without a break, the info holds the last camera scanned, so facing
            // is checked again here; with zero cameras the object was never filled.
            if( numCameras == 0 || cameraInfo.facing != Camera.CameraInfo.CAMERA_FACING_BACK )
                cameraInfo = null;
        } catch (Exception e) {
            cameraInfo = null;
        }

        return Camera.open();
    }
}
