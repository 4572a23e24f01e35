/*
 * Picture callback that stops the preview and passes the captured JPEG, with its size, crop and
 * rotation data, to nativeCameraPicture. Camera type 0 sizes the picture with computeAllSize and
 * mirrors it when facingMode is 1. Types 99, 4 and 7 free the old bitmaps, use computeCenterSize
 * and then either restart the preview or beep. Both branches consume pendingFocusState and skip
 * the native call when the draw area is zero. postCameraPicture runs at the end except after the
 * two mPreview-null returns and the restart return.
 */
package oz.client.shape.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.util.Log;

import java.io.ByteArrayOutputStream;

import oz.util.BeepManager;

class ICImagePickerWnd$19 implements Camera.PictureCallback {
	final ICImagePickerWnd owner;

	ICImagePickerWnd$19(ICImagePickerWnd wnd) {
		this.owner = wnd;
	}

	public void onPictureTaken(byte[] data, Camera camera) {
		this.owner.stopPreview();
		byte[] picture;
		if(this.owner.getCameraType() == 0) {
			if(data != null) {
				if(this.owner.mPreview == null) {
					Log.d("OZViewer", "camera main thread is busy.");
					return;
				}
				// The component size is read from the bounds before computeAllSize runs, and it is
				// passed as the comp size together with the computed draw rectangle.
				float compWidth = this.owner.m_right - this.owner.m_left;
				float compHeight = this.owner.m_bottom - this.owner.m_top;
				this.owner.computeAllSize();
				if(this.owner.facingMode == 1) {
					// mirror the picture horizontally
					Matrix matrix = new Matrix();
					Bitmap source = BitmapFactory.decodeByteArray(data, 0, data.length);
					int width = source.getWidth();
					int height = source.getHeight();
					Matrix mirror = new Matrix();
					// In this row-major 3x3 matrix the -1 is the x scale, which flips x;
					// createBitmap shifts the result back into view, so a 640x480 image stays
					// 640x480.
					float[] values = new float[]{-1.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 1.0F};
					mirror.setValues(values);
					matrix.postConcat(mirror);
					Bitmap mirrored = Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
					// The decoded source is recycled once the mirrored copy exists, and only the
					// quality-100 JPEG bytes are used after this.
					source.recycle();
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					mirrored.compress(Bitmap.CompressFormat.JPEG, 100, stream);
					picture = stream.toByteArray();
				} else {
					picture = data;
				}

				Log.d("OZViewer", String.format("img width, height(%d, %d), comp width, height(%d, %d), rotation, x, y, finalWidth, finalHeight (%d, %d, %d, %d, %d)", new Object[]{Integer.valueOf((int)this.owner.scaledWidth), Integer.valueOf((int)this.owner.scaledHeight), Integer.valueOf((int)(this.owner.m_right - this.owner.m_left)), Integer.valueOf((int)(this.owner.m_bottom - this.owner.m_top)), Integer.valueOf(this.owner.mPreview.rotationResult), Integer.valueOf(this.owner.drawLeft), Integer.valueOf(this.owner.drawTop), Integer.valueOf(this.owner.drawWidth), Integer.valueOf(this.owner.drawHeight)}));
				// Read once and reset from 1 to 0, so one autofocus result goes with only one
				// picture.
				int focusState = this.owner.pendingFocusState;
				if(focusState == 1) {
					this.owner.pendingFocusState = 0;
				}

				// A zero draw width or height leaves nothing to crop, so the native call is
				// skipped but the repaint still runs.
				if(this.owner.drawWidth != 0 && this.owner.drawHeight != 0) {
					this.owner.nativeCameraPicture(picture, (int)this.owner.scaledWidth, (int)this.owner.scaledHeight, this.owner.drawLeft, this.owner.drawTop, this.owner.drawWidth, this.owner.drawHeight, (int)compWidth, (int)compHeight, this.owner.mPreview.rotationResult, this.owner.getCameraType(), this.owner.foundState, focusState, true);
				} else {
					Log.e("OZViewer", "component size is zero");
				}

				this.owner.repaint();
			}
		} else if((this.owner.getCameraType() == 99 || this.owner.getCameraType() == 4 || this.owner.getCameraType() == 7) && data != null) {
			if(this.owner.mPreview == null) {
				Log.d("OZViewer", "camera main thread is busy.");
				return;
			}
			// The previous bitmap is recycled and cleared before the new capture is delivered.
			if(this.owner.bitmap != null) {
				this.owner.bitmap.recycle();
			}

			this.owner.bitmap = null;
			float compWidth = this.owner.m_right - this.owner.m_left;
			float compHeight = this.owner.m_bottom - this.owner.m_top;
			// type 4 uses a square area of the smaller side
			if(this.owner.getCameraType() == 4) {
				// For example, a 400x300 component becomes 300x300, and equal sides stay
				// unchanged.
				if(compWidth > compHeight) {
					compWidth = compHeight;
				} else if(compWidth < compHeight) {
					compHeight = compWidth;
				}
			}

			this.owner.computeCenterSize();
			Log.d("OZViewer", String.format("img width, height(%d, %d), comp width, height(%d, %d), rotation, x, y, finalWidth, finalHeight (%d, %d, %d, %d, %d)", new Object[]{Integer.valueOf((int)this.owner.scaledWidth), Integer.valueOf((int)this.owner.scaledHeight), Integer.valueOf((int)(this.owner.m_right - this.owner.m_left)), Integer.valueOf((int)(this.owner.m_bottom - this.owner.m_top)), Integer.valueOf(this.owner.mPreview.rotationResult), Integer.valueOf(this.owner.drawLeft), Integer.valueOf(this.owner.drawTop), Integer.valueOf(this.owner.drawWidth), Integer.valueOf(this.owner.drawHeight)}));
			int focusState = this.owner.pendingFocusState;
			if(focusState == 1) {
				this.owner.pendingFocusState = 0;
			}

			// The user-click flag is copied and cleared, so the next automatic capture is not
			// taken as a user click.
			boolean userClicked = this.owner.isUserShutterClicking;
			if(userClicked) {
				this.owner.isUserShutterClicking = false;
			}

			if(this.owner.drawWidth != 0 && this.owner.drawHeight != 0) {
				this.owner.nativeCameraPicture(data, (int)this.owner.scaledWidth, (int)this.owner.scaledHeight, this.owner.drawLeft, this.owner.drawTop, this.owner.drawWidth, this.owner.drawHeight, (int)compWidth, (int)compHeight, this.owner.mPreview.rotationResult, this.owner.getCameraType(), this.owner.foundState, focusState, userClicked);
			} else {
				Log.e("OZViewer", "component size is zero");
			}

			if(this.owner.preview_bitmap != null) {
				this.owner.preview_bitmap.recycle();
			}

			this.owner.preview_bitmap = null;
			// The first automatic capture restarts the preview, sets isPictureSuccess and returns
			// before postCameraPicture, with no beep.
			if(!userClicked && !this.owner.isPictureSuccess) {
				this.owner.startCameraPreview(false);
				this.owner.isPictureSuccess = true;
				this.owner.isClickFlag = true;
				this.owner.onShutter = false;
				return;
			}

			// Later automatic captures, made after isPictureSuccess is set, beep and vibrate; user
			// clicks never beep.
			if(!userClicked && this.owner.isPictureSuccess) {
				BeepManager beepManager = this.owner.beepManager;
				if(beepManager != null) {
					beepManager.playBeepSoundAndVibrate();
				}
			}

			// Reached by user clicks and by automatic captures after the first, both of which end
			// the pending preview and repaint.
			this.owner.isPreviewPending = false;
			this.owner.repaint();
		}

		// Also reached when data is null or the camera type matches neither branch.
		this.owner.postCameraPicture();
	}
}
