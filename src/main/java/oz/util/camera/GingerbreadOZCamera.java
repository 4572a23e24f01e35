/*
 * Opens a camera chosen by facing through reflection on android.hardware.Camera. It counts
 * cameras, fills a CameraInfo for each index until one has the wanted facing, opens that index or
 * falls back to camera 0, then stores that camera's info for getCameraInfo. Any exception clears
 * the stored info; zero cameras returns null and leaves earlier info as it was.
 */
package oz.util.camera;

import android.hardware.Camera;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

final public class GingerbreadOZCamera
    implements OZCamera
{
    private static final String TAG = "OZViewer";
    private Camera.CameraInfo mCameraInfo;

    @Override
    public Camera.CameraInfo getCameraInfo() {
        return mCameraInfo;
    }

    @Override
    public Camera open(boolean prefBackCamera) {
        Camera camera = null;

        try {
            int numberOfCameras = 0;
            Class cameraClass = Class.forName("android.hardware.Camera");
            Method numberOfCamerasMethod = cameraClass.getMethod("getNumberOfCameras");
            if( numberOfCamerasMethod != null ) {
                // Static method, so the receiver is null; the boxed Integer result is unboxed into
                // the count.
                numberOfCameras = (Integer) numberOfCamerasMethod.invoke(null, (Object[]) null);
            }
            if( numberOfCameras == 0 ) {
                Log.w(TAG, "No cameras!");
                return null;
            }

            // Search for a camera with the desired facing (0 = back, 1 = front)
            int cameraIndex = 0;
            boolean found = false;
            // 0 and 1 are the values of CAMERA_FACING_BACK and CAMERA_FACING_FRONT, so
            // prefBackCamera false searches for facing 1.
            final int desiredFacing = (prefBackCamera ? 0 : 1);

            Class cameraInfoClass = Class.forName("android.hardware.Camera$CameraInfo");
            for (int i = 0; i < numberOfCameras; i++) {
                // A fresh CameraInfo is built for each index and filled by the static
                // getCameraInfo(int, CameraInfo).
                Object cameraInfo = cameraInfoClass.newInstance();
                Field facingField = cameraInfo.getClass().getField("facing");

                Method getCameraInfoMethod =
                    cameraClass.getMethod("getCameraInfo", Integer.TYPE, cameraInfoClass);
                getCameraInfoMethod.invoke(null, i, cameraInfo);
                int cameraFacing = facingField.getInt(cameraInfo);
                if (cameraFacing == desiredFacing) {
                    found = true;
                    cameraIndex = i;
                    break;
                }
            }
            if (found) {
                Log.i(TAG, "Opening camera #" + cameraIndex);
            } else {
                Log.i(TAG, "No camera facing back; returning camera #0");
                cameraIndex = 0;
            }

            Method openMethod = cameraClass.getMethod("open", Integer.TYPE);
            // The receiver argument is not used for a static method; the index is passed boxed as
            // the int parameter.
            camera = (Camera)openMethod.invoke(cameraClass, Integer.valueOf(cameraIndex));
            // Info is read again for the chosen index, so getCameraInfo describes the camera
            // actually opened, including on the camera 0 fallback.
            mCameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraIndex, mCameraInfo);

        } catch( Exception e ) {
            mCameraInfo = null;
        }

        return camera;
    }
}
