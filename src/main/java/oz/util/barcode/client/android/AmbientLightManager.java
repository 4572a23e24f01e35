package oz.util.barcode.client.android;

import android.content.Context;

/** Keeps the flash mode chosen on the capture view ("Auto", "ON" or "OFF"). */
final class AmbientLightManager {
	private String flashMode = "Auto";

	AmbientLightManager(Context context) {
	}

	void setFlashMode(String mode) {
		this.flashMode = mode;
	}

	void stop() {
		flashMode = "Auto";
	}
}
