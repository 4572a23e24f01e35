/*
 * Hosts a camera preview in a SurfaceView and handles a two-step shoot/reshoot cycle that produces
 * a captured Bitmap. The constructor opens the camera and adds the surface. The surface callbacks
 * then attach the preview display, set rotation, preview size, picture size, focus and flash
 * before starting the preview, and stop it when the surface is destroyed. onLayout scales the
 * surface to cover the view at the chosen preview aspect ratio. The shoot button alternates
 * between taking a picture, whose callback mirrors front-camera shots and decodes capturedBitmap,
 * and discarding it to restart the preview. removeAllObject releases the camera.
 */
package oz.viewer.ui.edit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oz.main.OZStorage;
import oz.util.BeepManager;
import oz.util.OZButton;
import oz.util.camera.GingerbreadOZCamera;
import oz.util.camera.OZCamera;

/**
 * A simple frame layout that contains, essentially, a SurfaceView for the camera preview plus other views.
 */

public class AEditableCameraView extends AEditableFrameLayout implements
		SurfaceHolder.Callback {

	/**
	 * Mode values for m_mode: MODE_SHOOT means the next button press takes a picture, MODE_RESHOOT
	 * means a picture is held and the next press discards it.
	 */
	private final int MODE_RESHOOT = 1002;
	private final int MODE_SHOOT = 1001;
	Bitmap capturedBitmap;
	/**
	 * Clockwise degrees passed to setDisplayOrientation, recomputed in createCamera and
	 * surfaceChanged; 90 or 270 makes computeAllSize swap width and height.
	 */
	public int m_rotationResult = 0;

	public float flagLayout = 0;

	/**
	 * Picture size divided by preview size per axis, set in surfaceChanged.
	 */
	public float pictureRatioH = 1;
	public float pictureRatioW;
	protected BeepManager m_beepManager;

	int cameraFacing;
	int cameraId;
	Camera camera;
	Camera.CameraInfo cameraInfo;
	Camera.Parameters cameraParameters;
	Camera.Size previewSize;
	Camera.Size pictureSize;

	int defaultDpi = 96;
	int displayOrientation;

	int layoutBottom;
	int layoutLeft;
	int layoutRight;
	int layoutTop;
	int m_mode;
	public int pictureHeight;
	public int pictureWidth;
	/**
	 * Hold the view's own size first in onLayout, then the oriented preview size used to scale the
	 * child.
	 */
	public int previewHeight;
	public int previewWidth;
	float computedHeight;
	float computedWidth;
	public float posLeft;
	public float posTop;

	public Camera.PictureCallback mPictureListener;
	boolean previewEnabled;
	public float scaledChildHeight;
	SurfaceView surfaceView;
	SurfaceHolder surfaceHolder;

	public float scaledChildWidth;

	/**
	 * Preview sizes reported by the camera; previewSize is chosen from this list lazily, in
	 * onLayout or surfaceChanged, whichever runs first.
	 */
	List supportedPreviewSizes;

	public AEditableCameraView(Context context, AEditableBaseView baseView) {
		super(context, baseView);
		m_mode = MODE_SHOOT;
		previewEnabled = true;
	
		// Runs after takePicture with JPEG data; it stops the preview so the shot stays frozen
		// until the user reshoots.
		mPictureListener = new Camera.PictureCallback() {
			public void onPictureTaken(byte[] data, Camera camera) {
				stopPreview();

				if (data != null) {
					// Refreshes computedWidth/computedHeight from pictureSize, which
					// surfaceChanged must already have set.
					computeAllSize();
                    
                	if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        //좌우반전한 이미지 새성
                        Matrix matrix = new Matrix();
                        Bitmap bitmapOrg = BitmapFactory.decodeByteArray(data, 0, data.length);
                        int width = bitmapOrg.getWidth();
                        int height = bitmapOrg.getHeight();
                         
                        // A -1 x-scale flips the image left to right; createBitmap shifts the
                        // result back into positive coordinates, so width and height are
                        // unchanged.
                        Matrix matrixMirrorY = new Matrix();
                        matrixMirrorY.setValues(new float[] {
                        		-1, 0, 0,
                                 0, 1, 0,
                                 0, 0, 1 }
                         );
                         
                        matrix.postConcat(matrixMirrorY);
                         
                        Bitmap bitmapMirrored = Bitmap.createBitmap(bitmapOrg, 0, 0, width, height, matrix, true);
                        // The decoded original is no longer needed once the mirrored copy exists;
                        // recycling frees its pixel memory early.
                        bitmapOrg.recycle();
                         
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmapMirrored.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        // Re-encodes the mirrored bitmap at JPEG quality 100 so the decode below
                        // works on the flipped image.
                        data  = baos.toByteArray();
                    }
					Log.e("data", "" + data);

					// Only a non-null result switches to reshoot mode; with null data m_mode stays
					// MODE_SHOOT and the button takes another picture.
					m_mode = MODE_RESHOOT;
					m_beepManager.playBeepSoundAndVibrate();

					capturedBitmap = BitmapFactory.decodeByteArray(data, 0,
							data.length);
				}
				postCameraPicture();

			}
		};

		// Must run before the getParameters call below, which reads the camera opened here.
		createCamera();

		surfaceView = new SurfaceView(context);
		surfaceView.bringToFront();
		addView(surfaceView);

		supportedPreviewSizes = camera.getParameters().getSupportedPreviewSizes();
		checkSupportedPictureSizeAtPreviewSize(supportedPreviewSizes);


		requestLayout();

		surfaceHolder = surfaceView.getHolder();
		// Registers this view for surfaceCreated/Changed/Destroyed, where the camera is actually
		// configured and started.
		surfaceHolder.addCallback(this);
		// Push-buffer type is the surface type older platform releases require for a camera
		// preview.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		setBackgroundColor(Color.YELLOW);
		
		addBtnLayout();
	}
	
	private void addBtnLayout() {

	}

	/**
	 * Sorts in place and returns the same list. minSize(a, b) is true when a is smaller, so
	 * smaller sizes move toward the end, e.g. [640x480, 1920x1080] becomes [1920x1080, 640x480].
	 */
	private List bubble_sort(List piclist, int count) 
	   { 
		// sorts the sizes in descending order (width first, then height)
		  
		  for(int i=0; i< count; i++) { 
			  for (int j= 1; j < (count - i); j++) { 
				  if (minSize((Camera.Size) piclist.get(j - 1), (Camera.Size) piclist.get(j))) { 
					  Camera.Size tmp = (Camera.Size) piclist.get(j - 1);
					  piclist.set(j - 1, piclist.get(j));
					  piclist.set(j, tmp);
				  }
	         } 
	    } 
		return piclist;
	 }

	
	/**
	 * Removes, in place, every size in pictureSizes whose width/height ratio is not within 0.05 of
	 * some supported preview ratio. Iterating from the end keeps indices valid while removing. For
	 * example, 4:3 (1.333) is kept if a 1.333 preview exists, while 16:9 (1.778) is dropped if
	 * none does.
	 */
	private void checkSupportedPictureSizeAtPreviewSize(List pictureSizes) {
		List<Camera.Size> supportedPreviewSizes = camera.getParameters().getSupportedPreviewSizes();
		for(int i = pictureSizes.size() - 1; i >= 0; i--) {
			Camera.Size pictureSize = (Camera.Size) pictureSizes.get(i);
			double pictureRatio = (double) pictureSize.width / pictureSize.height;
			boolean isFound = false;
			for(int j = supportedPreviewSizes.size() - 1; j >= 0; j--) {
				Camera.Size previewSize = supportedPreviewSizes.get(j);
				double previewRatio = (double) previewSize.width / previewSize.height;
				if(Math.abs(pictureRatio - previewRatio) < 0.05) {
					isFound = true;
					break;
				}
			}
			if(isFound == false) {
				pictureSizes.remove(i);
				Log.e("OZViewer",  "remove picture size : " + pictureSize.width + ", " + pictureSize.height);
			}
		}
		
	}

	/**
	 * The degrees argument selects the flash mode: 0 off, 1 on, 2 auto. The mode is set only if
	 * the camera supports it, and any other value leaves the flash unchanged.
	 */
	private void doSetTorch(Camera.Parameters parameters, int degrees) {

		String newSetting = null;
		switch (degrees) {
		case 0:
			newSetting = findSettableValue(parameters.getSupportedFlashModes(),
					Camera.Parameters.FLASH_MODE_OFF);
			break;
		case 1:
			newSetting = findSettableValue(parameters.getSupportedFlashModes(),
					Camera.Parameters.FLASH_MODE_ON);
			break;
		case 2:
			newSetting = findSettableValue(parameters.getSupportedFlashModes(),
					Camera.Parameters.FLASH_MODE_AUTO);
			break;
		}
		if (newSetting != null) {
			parameters.setFlashMode(newSetting);
		}
	}

	/**
	 * Returns a new list of the sizes whose width/height ratio lies within 0.01 of ratio.
	 */
	private List findSameRatioSize(List supportedSizes, float ratio) {
		List list = new ArrayList();
		for (int i = 0; i < supportedSizes.size(); i++) {
			if (Math.abs(ratio - ((float) ((Camera.Size) supportedSizes.get(i)).width)
					/ ((float) ((Camera.Size) supportedSizes.get(i)).height)) < 0.01f) {
				list.add(supportedSizes.get(i));
			}
		}
		return list;
	}

	private Camera.Size getOptimalPreviewSize(List supportedPreviewSizes) {
		return getOptimalPreviewSizeDefault(supportedPreviewSizes);
	}

	/**
	 * Returns the first desired value contained in supportedValues, or null when supportedValues
	 * is null or contains none of them.
	 */
	private String findSettableValue(Collection supportedValues,
			String... desiredValues) {
		Log.i("OZViewer", "Supported values: " + supportedValues);
		String result = null;
		if (supportedValues != null) {
			for (String desiredValue : desiredValues) {
				if (supportedValues.contains(desiredValue)) {
					result = desiredValue;
					break;
				}
			}
		}
		Log.i("OZViewer", "Settable value: " + result);
		return result;
	}

	/**
	 * Groups preview sizes by distinct ratio and scores each ratio by how many picture sizes share
	 * it. The score gets x1.5, truncated, when the ratio is within 0.2 of the screen ratio. It
	 * returns the first preview size with the best ratio, and ties keep the earlier ratio.
	 * Example: on a 1920x1080 screen, 4:3 with 5 matching picture sizes scores 5, while 16:9 with
	 * 4 scores int(6.0)=6 and wins. An empty list throws on mRatioIndex[0].
	 */
	private Camera.Size getOptimalPreviewSizeDefault(List supportedPreviewSizes) {

		int SCREEN_LONG_AXIS = OZStorage.m_screenWidth;
		int SCREEN_SHORT_AXIS = OZStorage.m_screenHeight;
		// XOR swap so the long axis is always the larger value, making screenRatio at least 1 in
		// either orientation.
		if (SCREEN_SHORT_AXIS > SCREEN_LONG_AXIS) {
			SCREEN_LONG_AXIS ^= SCREEN_SHORT_AXIS;
			SCREEN_SHORT_AXIS = SCREEN_SHORT_AXIS ^ SCREEN_LONG_AXIS;
			SCREEN_LONG_AXIS ^= SCREEN_SHORT_AXIS;
		}
		float screenRatio = ((float) SCREEN_LONG_AXIS)
				/ ((float) SCREEN_SHORT_AXIS);
		// Uses the cached parameters when surfaceChanged has already fetched them, otherwise asks
		// the camera directly.
		List setPictureSizes = cameraParameters != null ? cameraParameters
				.getSupportedPictureSizes() : camera.getParameters()
				.getSupportedPictureSizes();
		float[] mRatio = new float[supportedPreviewSizes.size()];//each distinct preview ratio
		int[] mScenario = new int[supportedPreviewSizes.size()];//weighted count of picture sizes with that ratio
		int[] mRatioIndex = new int[supportedPreviewSizes.size()];//index of the preview size having that ratio
		int ratioPos = 0;
		int ratioCount = 0;
		for (int i = 0; i < supportedPreviewSizes.size(); i++)
		{ 	
			mRatio[ratioCount] = ((float) ((Camera.Size) supportedPreviewSizes.get(i)).width)
					/ ((float) ((Camera.Size) supportedPreviewSizes.get(i)).height);

			boolean isNewRatio = true;
			for (int j = 0; j < ratioCount; j ++)
			{ 
				// mRatio[ratioCount] is a scratch slot; a duplicate ratio is simply overwritten by
				// the next size, because ratioCount does not advance.
				if (Math.abs(mRatio[j] - mRatio[ratioCount]) < 0.01f) // skip if ratio is not new
				{ 
					isNewRatio = false;
					break;
				}
			}
			if (!isNewRatio)
			{ 
				continue;
			}
			else
			{ 
				// ratios close to the screen ratio get a 1.5x weight

				int scenarioCount = Math.abs(screenRatio - mRatio[ratioCount]) < 0.2f ? (int) (findSameRatioSize(setPictureSizes,
						mRatio[ratioCount]).size() * 1.5f)
						: findSameRatioSize(setPictureSizes, mRatio[ratioCount]).size();
				mScenario[ratioCount] = scenarioCount;
				mRatioIndex[ratioCount] = i;
				if (mScenario[ratioCount] > mScenario[ratioPos])
				{ 
					ratioPos = ratioCount;
				}
				ratioCount++;
			}		

		}

		Camera.Size optimalSize = (Camera.Size) supportedPreviewSizes.get(mRatioIndex[ratioPos]);
		return optimalSize;
	}

	/**
	 * Orders by width first and then by height; equal sizes return false, so the sort never swaps
	 * them.
	 */
	private boolean minSize(Camera.Size s1, Camera.Size s2) {
		if (s1.width < s2.width) {
			return true;
		}
		if (s1.width == s2.width && s1.height < s2.height) {
			return true;
		}
		return false;
	}

	final void postCameraPicture() {
		post(new Runnable() {
			public void run() {

			}
		});
	}

	final void stopPreview() {
		if (camera != null) {
			camera.stopPreview();
		}
	}

    /**
     * Fits ps inside cs at the largest uniform scale and centres it, swapping both to portrait for
     * 90/270 rotation. Example: cs 1920x1080 and ps 1280x960 give ratio min(1.5, 1.125)=1.125 and
     * a scaled width of 1440, so offsetX=240 and the result is Rect(240, 0, 1680, 1080).
     */
    protected Rect computeAllSize(Camera.Size cs, Camera.Size ps) {
        float screenWidthAvailable =  (float)cs.width;
        float screenHeightAvailable =  (float)cs.height;
        float previewWidth=  (float)ps.width;
        float previewHeight=  (float)ps.height;
        
        if(m_rotationResult == 90 || m_rotationResult == 270) {
        	screenWidthAvailable = (float)cs.height;
        	screenHeightAvailable = (float)cs.width;
        	previewWidth=  (float)ps.height;
            previewHeight=  (float)ps.width;        	
        }
        float ratioHorizontal;
        float ratioVertical;
        ratioHorizontal = screenWidthAvailable / previewWidth;
		ratioVertical = screenHeightAvailable / previewHeight;



		float ratio = Math.min(ratioHorizontal, ratioVertical);


        float maxWidth = 500;
        float maxHeight = 300;
        float maxRatio = Math.min(maxWidth, maxHeight);


        float offsetX = (screenWidthAvailable - previewWidth * ratio) / 2.0f;
        float offsetY = (screenHeightAvailable - previewHeight * ratio) / 2.0f;

        float right = (screenWidthAvailable - offsetX * 2.0f);
        float bottom = (screenHeightAvailable - offsetY * 2.0f);
        // Negative offsets occur only if the scaled preview exceeds the screen; they are clamped
        // to 0 and the extent is shrunk so the rect stays inside the available area.
        if (offsetX < 0)
        { 
            right += offsetX;
            offsetX = 0;
        }
        if (offsetY < 0)
        { 
            bottom += offsetY;
            offsetY = 0;
        }

        int startX = (int)(offsetX);
        int startY = (int)(offsetY);

        if (startX + (int)(right) > (int)(screenWidthAvailable))
        {
            right = (int)(screenWidthAvailable) - startX;
        }
        else
        {
            right = (int)(right);
        }
        if (startY + (int)(bottom) > (int)(screenHeightAvailable))
        {
            bottom = (int)(screenHeightAvailable) - startY;
        }
        else
        {
            bottom = (int)(bottom);
        }

        Rect rect = new Rect(startX, startY, startX + (int)(right), startY + (int)(bottom));

        return rect;
    }
    
	final void computeAllSize() {

		// The picture is reported in sensor orientation, so for a 90/270 display rotation the
		// computed width and height are swapped.
		if(m_rotationResult == 90 || m_rotationResult == 270) {

			computedWidth = pictureSize.height;
			computedHeight = pictureSize.width;			
		} else {
			computedWidth = pictureSize.width;
			computedHeight = pictureSize.height;
		}
	    
	}

	/**
	 * Opens the camera and derives m_rotationResult from the sensor orientation and display
	 * rotation. If anything throws, it waits 100 ms and retries with Camera.open(). The finally
	 * block then clears cameraInfo, so later rotation code falls back to isLandscapeTop. If the
	 * retry also fails, camera is left null.
	 */
	public void createCamera() {
		cameraInfo = null;
		try {
			OZCamera ozCamera = new GingerbreadOZCamera();
			camera = ozCamera.open((this.cameraFacing == 0 ? true : false));
			cameraInfo = ozCamera.getCameraInfo();

			int tempDegree = 0;

	        // Converts the display's rotation constant into degrees; the cast requires the view's
	        // context to be an Activity.
	        switch ((((Activity)getContext()).getWindowManager().getDefaultDisplay()
	                .getRotation())) {
	            case Surface.ROTATION_0:
	            		tempDegree = 0;
	                     break; // Natural orientation
	             case Surface.ROTATION_90:
	            		 tempDegree = 90;
	                     break; // Landscape left
	             case Surface.ROTATION_180:
	            		 tempDegree = 180;
	                     break;// Upside down
	             case Surface.ROTATION_270:
	            		 tempDegree = 270;
	                     break;// Landscape right
	          }
	
			int rotation = 0;
			if (cameraInfo != null) {
				rotation = cameraInfo.orientation;
			} else {
				if (isLandscapeTop(getContext())) {
					rotation = 0;
				} else {
					rotation = 90;
				}
			}

			
			// Front camera: (360 - (orientation + display) % 360) % 360, e.g. 270 + 0 gives 90.
			// Back camera: (360 + orientation - display) % 360, e.g. 90 - 0 gives 90, and 90 - 90
			// gives 0.
			if (cameraInfo != null
					&& cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				// Since the screen is going to be mirrored in preview display,
				// we need to flip the result
				m_rotationResult = (360 - (rotation + tempDegree) % 360) % 360;
				
			} else {

				m_rotationResult = (360 + (rotation - tempDegree)) % 360;
			}
			m_beepManager = new BeepManager((Activity) getContext());
		} catch (Throwable e) {
			Log.d("OZViewer", "Camera open retry.");
			try {
				Thread.sleep(100);
				camera = Camera.open();
				m_beepManager = new BeepManager((Activity) getContext());
			} catch (Throwable retryThrowable) {
				Log.d("OZViewer",
						"Camera open error:" + e.getLocalizedMessage(), e);
				camera = null;
			} finally {
				cameraInfo = null;
			}

		}
	}

	/**
	 * Decides whether the camera sits on the landscape top. An entry in
	 * OZStorage.DEVICE_CAMERA_POSITION_PRIORITY matching Build.DEVICE or Build.MODEL, ignoring
	 * case, decides first. Otherwise a fixed list of model prefixes returns false, and any other
	 * device returns true when its screen size class is large or xlarge.
	 */
	public boolean isLandscapeTop(Context context) {
		if (OZStorage.DEVICE_CAMERA_POSITION_PRIORITY != null
				&& OZStorage.DEVICE_CAMERA_POSITION_PRIORITY.size() > 0) {
			Iterator<String> iterator = OZStorage.DEVICE_CAMERA_POSITION_PRIORITY
					.keySet().iterator();
			while (iterator.hasNext()) {
				String device = iterator.next();
				if (Build.DEVICE.equalsIgnoreCase(device) || Build.MODEL.equalsIgnoreCase(device)) {
					return ((Integer) OZStorage.DEVICE_CAMERA_POSITION_PRIORITY
							.get(device)).intValue() == OZStorage.CAMERA_POSITION_LANDSCAPE_TOP;
				}
			}
		}

		boolean isPortraitDevice = (context.getResources()
				.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
		boolean isLandscapeDevice = (context.getResources()
				.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE;
		if (
				(Build.DEVICE.toUpperCase().startsWith("SHW-M180") || Build.MODEL.toUpperCase().startsWith("SHW-M180")) 
				|| (Build.DEVICE.toUpperCase().startsWith("SHW-M500") || Build.MODEL.toUpperCase().startsWith("SHW-M500")) 
				|| (Build.DEVICE.toUpperCase().startsWith("NEXUS 7") || Build.MODEL.toUpperCase().startsWith("NEXUS 7"))	
				|| (Build.DEVICE.toUpperCase().startsWith("NEXUS 9") || Build.MODEL.toUpperCase().startsWith("NEXUS 9"))
				|| (Build.DEVICE.toUpperCase().startsWith("SM-T330") || Build.MODEL.toUpperCase().startsWith("SM-T330"))
				|| (Build.DEVICE.toUpperCase().startsWith("SM-T330K") || Build.MODEL.toUpperCase().startsWith("SM-T330K"))
				|| (Build.DEVICE.toUpperCase().startsWith("SM-T330L") || Build.MODEL.toUpperCase().startsWith("SM-T330L"))
				|| (Build.DEVICE.toUpperCase().startsWith("SM-T550") || Build.MODEL.toUpperCase().startsWith("SM-T550"))
				|| (Build.DEVICE.toUpperCase().startsWith("SM-P550") || Build.MODEL.toUpperCase().startsWith("SM-P550"))
				|| (Build.DEVICE.toUpperCase().startsWith("SM-P555") || Build.MODEL.toUpperCase().startsWith("SM-P555"))
				|| (Build.DEVICE.toUpperCase().startsWith("SM-T700") || Build.MODEL.toUpperCase().startsWith("SM-T700"))
				|| (Build.DEVICE.toUpperCase().startsWith("SM-T705") || Build.MODEL.toUpperCase().startsWith("SM-T705"))
				) return false;
		return (isPortraitDevice == true || isLandscapeDevice == true);
	}

	/**
	 * Scales the first child, the surface, so it covers the whole view at the preview's aspect
	 * ratio, possibly overflowing one side.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {

		layoutLeft = left;

		layoutTop = top;
		layoutRight = right;
		layoutBottom = bottom;
		if (changed && getChildCount() > 0) {
			View child = getChildAt(0);
			float currentWidth = right - left;
			float currentHeight = bottom - top;
			previewWidth = (int) currentWidth;
			previewHeight = (int) currentHeight;
			if (supportedPreviewSizes != null && previewSize == null) {
				previewSize = getOptimalPreviewSize(supportedPreviewSizes);
			}

			if (previewSize != null) {
				// Camera sizes are landscape; for a portrait view the preview width and height are
				// swapped so the comparison below uses the same orientation.
				if (previewWidth < previewHeight) {
					previewWidth = previewSize.height;
					previewHeight = previewSize.width;
				} else {
					previewWidth = previewSize.width;
					previewHeight = previewSize.height;
				}
			}
			// Cross-multiplied aspect test with no division. Example: a 1000x1000 view with a
			// 1280x720 preview gives 720000 > 1280000 as false, so the child becomes 1777x1000,
			// matching the view's height and wider than the view.
			if (previewHeight * currentWidth > previewWidth * currentHeight) {
				scaledChildWidth = currentWidth;
				scaledChildHeight = (previewHeight * currentWidth / previewWidth);
			} else {
				scaledChildWidth = (previewWidth * currentHeight / previewHeight);
				scaledChildHeight = currentHeight;
			}
			child.layout(0, 0, (int) scaledChildWidth,
					(int) scaledChildHeight);
			setMeasuredDimension((int) scaledChildWidth,
					(int) scaledChildHeight);

		}

	}

	/**
	 * Detaches the surface, clears cached sizes and releases the camera; every camera-using method
	 * here checks for null first, except the shoot button and the constructor.
	 */
	public void removeAllObject() {
		if (surfaceView != null) {
			removeView(surfaceView);
		}
		surfaceView = null;
		surfaceHolder = null;
		previewSize = null;
		supportedPreviewSizes = null;

		if (camera != null) {

			camera.release();
		}
		camera = null;
	}

	public void setConfirmBtnOnClickListener(final OZButton btnOkay,
			final Dialog dialog) {
		// Hands the current capturedBitmap, which may be null if nothing was shot, to the base
		// view; the dialog is dismissed 500 ms later.
		btnOkay.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				getBaseView().showEditableImageView(capturedBitmap);

				postDelayed(new Runnable() {

					public void run() {

						dialog.dismiss();
					}
				}, 500L);
			}
		});
	}

	public void setShooBtnOnClickListener(final OZButton swipeButton) {
		swipeButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// In shoot mode, a takePicture failure is only logged and the mode stays
				// MODE_SHOOT. In reshoot mode, the held bitmap is recycled and the preview
				// restarted.
				if (m_mode == MODE_SHOOT) {

					try {
						camera.takePicture(null, null, null, mPictureListener);
					} catch (RuntimeException e) {
						Log.e("OZViewer", "takePicture error : " + e.getLocalizedMessage());
					}
				} else {

					if (capturedBitmap != null) {
						capturedBitmap.recycle();
					}
					capturedBitmap = null;
					startPreview(camera);
					m_mode = MODE_SHOOT;
				}


			}
		});
	}

	public void startCameraPreview() {

		if (camera == null) {

			return;
		}

		if (camera != null) {
			startPreview(camera);
		}
	}

	/**
	 * Attempts startPreview twice, logging each failure; a second failure is swallowed and leaves
	 * the preview stopped.
	 */
	protected void startPreview(Camera camera) {
		try {
			camera.startPreview();
		} catch (Throwable e) {
			Log.d("OZViewer",
					"Camera is start preview error. one more retry :"
							+ e.getLocalizedMessage());

			try {
				camera.startPreview();
			} catch (Throwable e1) {
				Log.e("OZViewer", "Camera is start preview error : :"
						+ e.getLocalizedMessage());
			}
		}
	}

	/**
	 * Runs on every surface size change, so the rotation and parameters are reapplied each time
	 * before the preview restarts.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		if (camera != null) {
			cameraParameters = camera.getParameters();

			int tempDegree = 0;
			int degrees = 0;

	        switch ((((Activity)getContext()).getWindowManager().getDefaultDisplay()
	                .getRotation())) {
	            case Surface.ROTATION_0:
	            		tempDegree = 0;
	                     break; // Natural orientation
	             case Surface.ROTATION_90:
	            		 tempDegree = 90;
	                     break; // Landscape left
	             case Surface.ROTATION_180:
	            		 tempDegree = 180;
	                     break;// Upside down
	             case Surface.ROTATION_270:
	            		 tempDegree = 270;
	                     break;// Landscape right
	          }
			if (cameraInfo != null) {
				degrees = cameraInfo.orientation;
			} else {
				if (isLandscapeTop(getContext())) {
					degrees = 0;
				} else {
					degrees = 90;
				}
			}

			
			if (cameraInfo != null
					&& cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				// Since the screen is going to be mirrored in preview display,
				// we need to flip the result
				m_rotationResult = (360 - (degrees + tempDegree) % 360) % 360;
			} else {
				m_rotationResult = (360 + (degrees - tempDegree)) % 360;
			}

			// Must be set before startCameraPreview below so the preview appears upright.
			camera.setDisplayOrientation(m_rotationResult);





			if (previewSize == null) {
				previewSize = getOptimalPreviewSize(supportedPreviewSizes);
			}

			List<Camera.Size> supportedPictureSizes = camera.getParameters().getSupportedPictureSizes();
			// Keeps only picture sizes whose ratio matches some preview ratio, then sorts them
			// largest-first.
			checkSupportedPictureSizeAtPreviewSize(supportedPictureSizes);
			Camera.Size selectPictureSize = null;
			
			supportedPictureSizes = bubble_sort(supportedPictureSizes, supportedPictureSizes.size());
			// Scans from the smallest width upward for the first size of at least 1024*900 =
			// 921600 pixels. Example: [1920x1080, 1280x720, 640x480] yields 1280x720 (exactly
			// 921600). If none qualifies, index 0, the largest width, is used.
			for (int i = supportedPictureSizes.size() - 1; i >= 0; i--) {
				if(supportedPictureSizes.get(i).width * supportedPictureSizes.get(i).height >= 1024*900) {
					selectPictureSize = supportedPictureSizes.get(i);
					break;
				}
			}
			if(selectPictureSize == null) {
				selectPictureSize = supportedPictureSizes.get(0);
			}
			
			
			Camera.Size wantedSize = selectPictureSize;
			pictureSize = wantedSize;
			cameraParameters.setPictureSize(wantedSize.width, wantedSize.height);
			cameraParameters.setPreviewSize(previewSize.width, previewSize.height);
			String focusMode = findSettableValue(
					cameraParameters.getSupportedFocusModes(),
					Camera.Parameters.FOCUS_MODE_AUTO);
			if (focusMode != null) {
				cameraParameters.setFocusMode(focusMode);
			}
			doSetTorch(cameraParameters, 2);

			Log.d("OZViewer", "selectPreviewSize("+previewSize.width+","+previewSize.height+")"
				+ " selectPictureSize("+wantedSize.width+","+wantedSize.height+")");


			requestLayout();


			pictureWidth = wantedSize.width;
			pictureHeight = wantedSize.height;

			pictureRatioW = (float) pictureWidth / previewSize.width;
			pictureRatioH = (float) pictureHeight / previewSize.height;

		
			// Parameters are applied before the preview starts, so the chosen sizes, focus and
			// flash take effect for this preview.
			camera.setParameters(cameraParameters);
			startCameraPreview();

		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			if (camera != null) {
				// Attaching the holder here lets the preview started in surfaceChanged render into
				// this surface.
				camera.setPreviewDisplay(holder);
			}
		} catch (IOException e) {
			Log.e("OZViewer", "IOException caused by setPreviewDisplay()", e);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Only stops the preview; the camera stays open until removeAllObject releases it.
		if (camera != null) {
			camera.stopPreview();
		}
	}
}
