package oz.util.camera;

import android.hardware.Camera;

/** Opens a camera and tells which one was opened. */
public interface OZCamera {
    Camera open(boolean preferBack);

    Camera.CameraInfo getCameraInfo();
}
