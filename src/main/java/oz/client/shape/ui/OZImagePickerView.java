/*
 * Camera preview panel for an image picker window: a SurfaceView sits between two filler layouts,
 * and the panel picks preview and picture sizes from the camera's supported lists. setCamera
 * filters the preview sizes and asks for layout, then onMeasure and onLayout choose a preview size
 * if none is set yet and place the surface. surfaceChanged sets display rotation, picture size,
 * focus and flash, registers the flash and facing click handlers once, applies the parameters and
 * usually starts the preview. Fields such as previewSize, cameraParameters and dpi are shared
 * between these steps, the helpers and the click handlers.
 */
package oz.client.shape.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import oz.main.OZStorage;
import oz.util.OZButton;

public class OZImagePickerView extends LinearLayout implements SurfaceHolder.Callback
{
	
	
	/**
	 *  Camera object and surface
	 */
	Camera camera;
	/**
	 * Child at index 1 of this layout; removeAllObject sets it to null.
	 */
	SurfaceView previewSurfaceView;
	SurfaceHolder surfaceHolder;
	/**
	 * Degrees last passed to setDisplayOrientation in surfaceChanged.
	 */
	public int rotationResult = 0;
	/**
	 * Scaled size of the preview surface, computed in onLayout.
	 */
	public float scaledChildWidth;
	public float scaledChildHeight;
	/**
	 * onLayout sets this for type 0: 1 after the side fillers are placed (fit by height), 2 after
	 * the top and bottom fillers are placed (fit by width), otherwise it stays unchanged.
	 */
	public float flagLayout = 0.0f;
	/**
	 * Picture size divided by preview size per axis, set in surfaceChanged.
	 */
	public float pictureRatioW;
	public float pictureRatioH = 1;
	/**
	 * For type 0 this is the preview's top-left offset in the view; for other types it is half the
	 * amount by which the scaled preview overflows the box.
	 */
	public float posLeft;
	public float posTop;
	public int pictureWidth;
	public int pictureHeight;
	public int previewWidth;
	public int previewHeight;
	/**
	 * Preview sizes left after setCamera drops the ones that are too large; removeAllObject clears
	 * it.
	 */
	List supportedPreviewSizes;
	Camera.Size previewSize;
	Camera.Size pictureSize;
	int cameraIndex;
	int cameraFacing;
	ICImagePickerWnd pickerWnd;
	Camera.Parameters cameraParameters;
	
	/**
	 * Keeps each size whose width/height is within 0.01 of ratio, in input order; for example,
	 * 1280x720 matches a ratio of 1920/1080.
	 */
	private List findSameRatioSize(List sizes, float ratio)
	{
		int ii;
		float val;
		List resultList = new ArrayList();
		for(ii = 0; ii < sizes.size(); ++ii)
		{
			val = Math.abs(ratio-((float)((Camera.Size) sizes.get(ii)).width / ((Camera.Size) sizes.get(ii)).height));
			if(val < 1e-2F)
				resultList.add(sizes.get(ii));
		}
		return resultList;
	}
	
	/**
	 * Groups preview sizes by aspect ratio, with the first size of each ratio as its
	 * representative, and scores each ratio by how many picture sizes share it. The score is
	 * multiplied by 1.5 and truncated when the ratio is within 0.2 of the landscape screen ratio.
	 * Example: on a 1920x1080 screen, a 16:9 ratio with 4 picture sizes scores 6 and beats 4:3
	 * with 5. Ties keep the earlier ratio; sizes must be non-empty.
	 */
	private Camera.Size getOptimalPreviewSizeDefault(List sizes)
	{
		int screenWidth = OZStorage.m_screenWidth;
		int screenHeight = OZStorage.m_screenHeight;
		// Swaps the sides so the screen ratio is at least 1, like camera sizes, which are given
		// landscape.
		if (screenHeight > screenWidth)
		{
			int temp = screenHeight;
			screenHeight = screenWidth;
			screenWidth = temp;
		}
		float screenRatio = (float)screenWidth / screenHeight;
		float ratio;
		int index;
		int checkPass=0;
		int[] count = new int[sizes.size()];
		int[] indexList = new int[sizes.size()];
		float[] ratioList = new float[sizes.size()];
		int maxIndex = 0;
	
		int id;
		// Prefers the parameters cached by surfaceChanged and reads fresh ones from the window's
		// camera only before that.
		Camera.Parameters inParam = cameraParameters;
		if(inParam == null)
			inParam = pickerWnd.camera.getParameters();
		
		List<Camera.Size> resCamera = inParam.getSupportedPictureSizes();
		for(index = 0; index < sizes.size(); ++index)
		{
			//	get Ratio
			ratio = (float) ((Camera.Size) sizes.get(index)).width / ((Camera.Size) sizes.get(index)).height;
			// Skips a ratio that already has a representative, so each ratio is counted once.
			for(id = 0; id < checkPass; ++id){
				//	check checkList
				if(Math.abs(ratioList[id]-ratio) < 1e-2)
					break;
			}
			if(id<checkPass) continue;
			
			ratioList[checkPass] = ratio;	//	add ratio list.
			if(Math.abs(screenRatio-ratio)<0.2F)
			{
				count[checkPass] = (int)((float) findSameRatioSize(resCamera, ratio).size()*1.5F);
			}else{
				count[checkPass] = findSameRatioSize(resCamera, ratio).size();
			}
			indexList[checkPass] = index;
			if(count[checkPass]>count[maxIndex]){
				maxIndex = checkPass;
			}
			checkPass++;
		}
		return (Camera.Size) sizes.get(indexList[maxIndex]);
	}
	
	/**
	 * Same-ratio filter using the criteria size's width/height as the target.
	 */
	private List findSameRatioSize(List sizes, Camera.Size criteria)
	{
		float val = (float) criteria.width / criteria.height;
		return findSameRatioSize(sizes, val);
	}
	
	// find optimal preview size
	private Camera.Size getOptimalPreviewSizeDefault(List sizes, int w, int h)
	{
		final double ASPECT_TOLERANCE = 0.1;
		double targetRatio = (double)w / h;
		if (sizes == null) return null;
		
		Camera.Size optimalSize = null;
		double minDiff = Double.MAX_VALUE;
		
		int targetHeight = h;
		
		// Try to find an size match aspect ratio and size
		for (Camera.Size size : (List<Camera.Size>) sizes)
		{
			double ratio = (double) size.width / size.height;
			if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue;
			if (Math.abs(size.height - targetHeight) < minDiff)
			{
				optimalSize = size;
				minDiff = Math.abs(size.height - targetHeight);
			}
		}
		
		// Cannot find the one match the aspect ratio, ignore the requirement
		if (optimalSize == null)
		{
			minDiff = Double.MAX_VALUE;
			for (Camera.Size size : (List<Camera.Size>) sizes)
			{
				if (Math.abs(size.height - targetHeight) < minDiff)
				{
					optimalSize = size;
					minDiff = Math.abs(size.height - targetHeight);
				}
			}
		}
		return optimalSize;
	}
	
	/**
	 * Children are added in the order top filler (index 0), surface (index 1), bottom filler
	 * (index 2); onLayout relies on these indexes.
	 */
	public OZImagePickerView(Context context, ICImagePickerWnd wnd)
	{
		super(context);
		pickerWnd = wnd;
		previewSurfaceView = new SurfaceView(context);
		LinearLayout topLayout = new LinearLayout(context);
		LinearLayout bottomLayout = new LinearLayout(context);
		
		previewSurfaceView.bringToFront();
		
		addView(topLayout);
		addView(previewSurfaceView);
		addView(bottomLayout);
		
		surfaceHolder = previewSurfaceView.getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}
	
	/**
	 * Sorts in place and returns the same list. A swap happens when the earlier element is smaller
	 * by width, then by height, so the result runs from largest to smallest. Callers then walk
	 * from the end to reach smaller sizes first.
	 */
	private List bubble_sort(List sizes, int len)
	{
		int i, j;
		
		for(i=0; i < len; i++)
		{
			for(j = 1; j < len - i; j++)
			{
				if(minSize((Camera.Size)sizes.get(j-1), (Camera.Size) sizes.get(j))) {
					/* Compare the adjacent elements */
					Camera.Size tmp = (Camera.Size) sizes.get(j-1);	/* Swapping */
					sizes.set(j-1, sizes.get(j));
					sizes.set(j, tmp);
				}
			}
		}
		return sizes;
	}
	
	/**
	 * For types 99, 4 and 7 the rect stays empty, so the result is (0,0). Otherwise each side of
	 * the rect is divided by the window size over 72. Example: a 1200-wide rect with m_sWidth 720
	 * gives 1200 / 10 = 120.
	 */
	private PointF calcSupportPictureSizeToDPI(Camera.Size size)
	{
		Rect rect = new Rect();
		float ratioX, ratioY;
		if(pickerWnd.getCameraType() == 99
				|| pickerWnd.getCameraType() == 4
				|| pickerWnd.getCameraType() == 7){
			pickerWnd.computeCenterSize();
			Log.e("OZViewer","calcSupportPictureSize NOT_YET(ICImagePickerWnd.CAMERA_STYLE_CENTER, ICImagePickerWnd.CAMERA_STYLE_SEAL, ICImagePickerWnd.CAMERA_STYLE_ID)");
		}else{
			rect.set(pickerWnd.computeAllSize(size, previewSize));
		}
		ratioX = rect.width() / ((float)pickerWnd.m_sWidth / 72.0F);
		ratioY = rect.height() / ((float)pickerWnd.m_sHeight / 72.0F);
		return new PointF(ratioX,ratioY);
	}
	/**
	 * Removes, in place from pictureSizes, every size whose ratio is not within 0.05 of some size
	 * in previewSizes. It walks backward so a removal never shifts an index still to be visited. A
	 * null previewSizes means the camera's full preview list.
	 */
	private void checkSupportedPictureSizeAtPreviewSize(List pictureSizes, List previewSizes)
	{
		if(previewSizes==null)	previewSizes = camera.getParameters().getSupportedPreviewSizes();
		for(int i = pictureSizes.size()-1; i >= 0; --i)
		{
			Camera.Size size1 = (Camera.Size)pictureSizes.get(i);
			boolean mark = true;
			for(int j = previewSizes.size() - 1; j >= 0; j--)
			{
				Camera.Size size2 = (Camera.Size) previewSizes.get(j);
				if(Math.abs((double)size1.width/(double)size1.height-(double)size2.width/(double)size2.height) < 5e-2)
				{
					mark = false;
					break;
				}
			}
			
			if(mark)
			{
				pictureSizes.remove(i);
				Log.d("OZViewer", "remove picture size : "+size1.width+", "+size1.height);
			}
		}
	}
	
	/**
	 * Mode numbers match the flash handler: 0 is off, 1 is on, 2 is auto. The mode is set only
	 * when the window reports support and the camera lists it; otherwise the parameters stay
	 * unchanged. The caller must still apply the parameters to the camera.
	 */
	final void doSetTorch(Camera.Parameters cameraParam, int mode)
	{
		String val = null;
		switch (mode)
		{
			case 0:
				if(pickerWnd.flashOffSupported) val = findSettableValue(cameraParam.getSupportedFlashModes(), Camera.Parameters.FLASH_MODE_OFF);
				break;
			case 1:
				if(pickerWnd.flashOnSupported) val = findSettableValue(cameraParam.getSupportedFlashModes(), Camera.Parameters.FLASH_MODE_ON);				
				break;
			case 2:
				if(pickerWnd.flashAutoSupported) val = findSettableValue(cameraParam.getSupportedFlashModes(), Camera.Parameters.FLASH_MODE_AUTO);				
				break;
			default:
				break;
		}
		if (val != null)
		{
			cameraParam.setFlashMode(val);
		}
	}
	
	/**
	 * Returns the first desired value present in the supported collection, or null when the
	 * collection is null or holds none of them.
	 */
	private String findSettableValue(Collection supportedValues, String... desiredValues)
	{
		Log.i("OZViewer", "Supported values: "+supportedValues);
		String result = null;
		if (supportedValues != null)
		{
			for (String desiredValue : desiredValues)
			{
				if (supportedValues.contains(desiredValue))
				{
					result = desiredValue;
					break;
				}
			}
		}
		Log.i("OZViewer", "Settable value: "+result);
		return result;
	}
	
	/**
	 * A one-element list with the chosen preview size lets picture sizes be matched against that
	 * ratio alone; it returns null before a preview size exists.
	 */
	private List getIDSealPreviewSize()
	{
		if(previewSize != null)
		{
			List sizes = new ArrayList();
			sizes.add(previewSize);
			return sizes;
		}
		return null;
	}
	
	/**
	 * Type 4 targets 1280x720 by ratio and height. Type 7 sorts the list in place, which reorders
	 * the caller's list, and takes the first size from the narrow end with an area of at least
	 * 1280*1620 (2,073,600), else the largest. Other types use the ratio scoring.
	 */
	private Camera.Size getOptimalPreviewSize(List sizes)
	{
		Camera.Size res = null;
		
		if(pickerWnd.getCameraType() == 4)
		{
			res = getOptimalPreviewSizeDefault(sizes, 1280, 720);
		}
		else if(pickerWnd.getCameraType() == 7)
		{
			sizes = bubble_sort(sizes, sizes.size());
			
			for(int i = sizes.size()-1; i >= 0; i--)
			{
				Camera.Size size = (Camera.Size)sizes.get(i);
				if(size.width * size.height >= 1280 * 1620)
				{
					res = size;
					break;
				}
			}
			if(res == null)
			{
				res = (Camera.Size) sizes.get(0);
			}
		}
		else
		{
			res = getOptimalPreviewSizeDefault(sizes);
		}
		return res;
	}
	
	/**
	 * sizes arrive sorted largest first, and the same-ratio filter keeps that order, so walking
	 * from the end finds the narrowest size that meets dpi. With no same-ratio size, the narrowest
	 * qualifying size from the whole list is used, or null, which the caller replaces with the
	 * largest.
	 */
	private Camera.Size getSupportPictureSize(List sizes, Camera.Size preview)
	{
		//	1. find same ratio size
		List sameSizes = findSameRatioSize(sizes, preview);
		if(sameSizes.size() == 0)
		{
			/*	1.1.
			 if not found same ratio picture
			 find other support size */
			Camera.Size supportre = null;
			for(int i = sizes.size()-1; i >= 0; i--)
			{
				if(!isSupportPictureSize((Camera.Size)sizes.get(i)))continue;
				supportre = (Camera.Size) sizes.get(i);
				break;
			}
			return supportre;
		}
		else
		{
			Camera.Size res = null;
			/*	1.2.
			 if found same ratio pictures
			 take the last one that is supported */
			for(int i = sameSizes.size()-1; i>=0; i--)
			{
				if(!isSupportPictureSize((Camera.Size)sameSizes.get(i)))continue;
				res = (Camera.Size) sameSizes.get(i);
				break;
			}
            
            if (res != null)
                return res;
            
			/*	none supported: take the size closest to the target dpi */
			int resIndex = -1;
			// Squared distance from (dpi, dpi). Example: with dpi 96, a result of (90,100) scores
			// 36+16 = 52.
			PointF dpi;
			float z = Float.MAX_VALUE;
			for(int i = 0; i < sameSizes.size(); ++i)
			{
				dpi = calcSupportPictureSizeToDPI((Camera.Size)sameSizes.get(i));
				float l = (dpi.x - this.dpi) * (dpi.x - this.dpi) + (dpi.y - this.dpi) * (dpi.y - this.dpi);
				if(l < z)
				{
					z = l;
					resIndex = i;
				}
			}
			return (Camera.Size)sameSizes.get(resIndex);
		}
	}
	
	/**
	 * Both axes must reach this.dpi; types 99, 4 and 7 yield (0,0) and so only pass when dpi is 0
	 * or less.
	 */
	private boolean isSupportPictureSize(Camera.Size size)
	{
		PointF dpi = calcSupportPictureSizeToDPI(size);
		return (dpi.x >= this.dpi && dpi.y >= this.dpi);
	}
	
	/**
	 * True when size1 is narrower, or equally wide and shorter.
	 */
	private boolean minSize(Camera.Size size1, Camera.Size size2)
	{
		return ((size1.width < size2.width) ? true : (size1.width == size2.width && size1.height < size2.height));
	}
	
	/**
	 * For types 99, 4 and 7, calls Parameters.setRecordingHint(true) through reflection. Any
	 * failure is printed and ignored. It only edits cameraParameters, so it must run before
	 * camera.setParameters.
	 */
	private void setRecordingHint()
	{
		if(pickerWnd.getCameraType() == 99
				|| pickerWnd.getCameraType() == 4
				|| pickerWnd.getCameraType() == 7)
		{
			if(cameraParameters != null)
			{
				try
				{
					// setRecordingHint is looked up by reflection
					Method m = cameraParameters.getClass().getMethod("setRecordingHint", boolean.class);
					m.invoke(cameraParameters, true);
					System.out.println("Camera parameter : setRecordingHint(true);");
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Runs the visibility change at once on the UI thread, otherwise posts it to this view's queue
	 * so the surface is only touched on the UI thread.
	 */
	public void layoutResizeWithID(boolean visible)
	{
		Runnable r = new OZImagePickerView$layoutResizeWithIDRunnable(this, visible);
		if(OZStorage.isUIThread())
			r.run();
		else
			post(r);
	}
	
	/**
	 * True while the flash and facing handlers still need registering; surfaceChanged clears it
	 * after the first registration.
	 */
	boolean listenersRegistered = true;
	
	/**
	 * A device or model entry in the priority map, matched case-insensitively, decides first, and
	 * the first match wins. Otherwise the listed models return false, and any other device returns
	 * true only for large or xlarge screen layouts. surfaceChanged uses this only when there is no
	 * camera info, to pick 0 over 90.
	 */
	public boolean isLandscapeTop(Context context)
	{
		if(OZStorage.DEVICE_CAMERA_POSITION_PRIORITY != null && OZStorage.DEVICE_CAMERA_POSITION_PRIORITY.size() > 0)
		{
			for(String deviceNameOrModel:(Set<String>)OZStorage.DEVICE_CAMERA_POSITION_PRIORITY.keySet())
			{
				if(Build.DEVICE.equalsIgnoreCase(deviceNameOrModel) || Build.MODEL.equalsIgnoreCase(deviceNameOrModel))
				{
					if(OZStorage.CAMERA_POSITION_LANDSCAPE_TOP == ((Integer)OZStorage.DEVICE_CAMERA_POSITION_PRIORITY.get(deviceNameOrModel)).intValue())
					{
						return true;
					}
					else
					{
						return false;
					}
				}
			}
		}
		String[] exceptionModels = new String[] { "SHW-M180", "SHW-M500", "NEXUS 7", "NEXUS 9", "SM-T330", "SM-T550", "SM-P550", "SM-P555", "SM-T700", "SM-T705" };
		boolean isException = OZStorage.isDeviceIncludedInModels(exceptionModels);
		if(isException)
			return false;
		boolean resXL = (((context.getResources().getConfiguration().screenLayout) & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
		boolean resL = (((context.getResources().getConfiguration().screenLayout) & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
		return resXL || resL;
	}
	
	/**
	 * Default threshold, replaced by the window's m_dpi in surfaceChanged before the picture size
	 * is chosen.
	 */
	int dpi = 96;
	
	/**
	 * Type 0 fits the whole preview inside the view; other types scale it to cover the child box
	 * and crop it. Both branches run only when the bounds changed.
	 */
	@Override protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		if(pickerWnd.getCameraType() == 0)
		{
			if(changed && getChildCount() > 0)
			{
				final View child = getChildAt(1);
				
				final int width = r - l;
				final int height = b - t;
				previewWidth = width;
				previewHeight = height;
				// Preview sides are swapped when the view is portrait, since camera sizes are
				// landscape.
				if(previewSize != null) {
					if (width < height && previewWidth < previewHeight) {
						previewWidth = previewSize.height;
						previewHeight = previewSize.width;
					}else{
						previewWidth = previewSize.width;
						previewHeight = previewSize.height;
					}
				}
				// Example, view 1080x1800 with preview 720x1280: 1,382,400 > 1,296,000, so it fits
				// by height. The integer math gives width 1,296,000/1280 = 1012 and height 1800.
				if(previewHeight * width > previewWidth * height)
				{
					scaledChildWidth = previewWidth * height / previewHeight;
					scaledChildHeight = height;
					posLeft = 0f;
					posTop = 0f;
					// When the preview placed at childLeft would run past the view, its right edge
					// is aligned to childRight if it fits, else it starts at 0. The fillers stay
					// unplaced and flagLayout is not set.
					if(pickerWnd.childLeft + scaledChildWidth > width)
					{//를 벗어난 경우 위반경우는 posLeft를 조절해버린다. - 캡쳐가 짤리는 경우는 없을수 있게 해야한다.
						if(scaledChildWidth < pickerWnd.childRight)
							posLeft = pickerWnd.childRight - scaledChildWidth;
						child.layout((int)posLeft, (int)posTop, (int)(scaledChildWidth+posLeft), height);
					}else
					{
						if((pickerWnd.childRight-pickerWnd.childLeft) > scaledChildWidth)//구조체에서 크기가 정해진경우 posLeft을 중앙으로 조절해준다.
						{
							// Centers the preview in the box and paints the fillers black over the
							// gaps. Example: box 0 to 1080 with width 1012 gives posLeft 34.
							posLeft = pickerWnd.childLeft + ((pickerWnd.childRight-pickerWnd.childLeft)-scaledChildWidth)/2.0f;
							
							View leftView = (View)getChildAt(0);
							leftView.layout((int)pickerWnd.childLeft, (int)pickerWnd.childTop, (int)posLeft, (int)pickerWnd.childBottom);
							getChildAt(0).setBackgroundColor(0xFF000000);//RGB is black
							
							View rightView = (View)getChildAt(2);
							rightView.layout((int)(posLeft+scaledChildWidth), (int)pickerWnd.childTop, (int)pickerWnd.childRight, (int)pickerWnd.childBottom);
							getChildAt(2).setBackgroundColor(0xFF000000);//RGB is black
						}
						else
							posLeft = pickerWnd.childLeft;
						
						//Camera Layout
						child.layout((int)posLeft, (int)posTop, (int)(scaledChildWidth+posLeft), height);
						flagLayout = 1.0f;
					}
				}
				else
				{
					// Example, view 1080x1920 with preview 720x1280: both products are 1,382,400,
					// so it fits by width and the height is 1280*1080/720 = 1920.
					scaledChildWidth = width;
					scaledChildHeight = previewHeight * width / previewWidth;
					posLeft = 0f;
					posTop = 0f;
					if(pickerWnd.childTop + scaledChildHeight > height)
					{
						if(scaledChildHeight < pickerWnd.childBottom)
							posTop = (int)(pickerWnd.childBottom - scaledChildHeight);
						child.layout((int)posLeft, (int)posTop, width, (int)(scaledChildHeight+posTop));
					}
					else
					{
						if((pickerWnd.childBottom-pickerWnd.childTop) > scaledChildHeight)//구조체에서 크기가 정해진경우 posTop을 중앙으로 조절해준다.
						{
							posTop = pickerWnd.childTop + ((pickerWnd.childBottom-pickerWnd.childTop) - scaledChildHeight)/2.0f;
							
							View topView = (View)getChildAt(0);
							topView.layout((int)pickerWnd.childLeft, (int)pickerWnd.childTop, (int)pickerWnd.childRight, (int)posTop);
							getChildAt(0).setBackgroundColor(0xFF000000);//RGB is black
							
							View bottomView = (View)getChildAt(2);
							bottomView.layout((int)pickerWnd.childLeft, (int)(posTop+scaledChildHeight), (int)pickerWnd.childRight, (int)pickerWnd.childBottom);
							getChildAt(2).setBackgroundColor(0xFF000000);//RGB is black
						}
						else
							posTop = pickerWnd.childTop;

						//Camera Layout
						child.layout((int)posLeft, (int)posTop, width, (int)(scaledChildHeight+posTop));
						flagLayout = 2.0f;
					}
				}
			}
		}
		else if(changed && getChildCount() > 0)
		{
			final View child = getChildAt(1);
			
			previewWidth = r - l;
			previewHeight = b - t;
			if((supportedPreviewSizes != null) && (previewSize == null)){
				previewSize = getOptimalPreviewSize(supportedPreviewSizes);
			}
			float boxWidth = pickerWnd.childRight-pickerWnd.childLeft;
			float boxHeight = pickerWnd.childBottom-pickerWnd.childTop;
			
			if(previewSize != null){
				if (previewWidth < previewHeight){
					previewWidth = previewSize.height;
					previewHeight = previewSize.width;
				}else{
					previewWidth = previewSize.width;
					previewHeight = previewSize.height;
				}
			}
			// Uses the larger scale so the preview covers the box. Example: box 800x600 with
			// preview 1280x720 gives width 1066.67, height 600, posLeft 133.3 and posTop 0.
			if(previewHeight * boxWidth > previewWidth * boxHeight)
			{
				scaledChildWidth = boxWidth;
				scaledChildHeight = previewHeight * boxWidth / previewWidth;
			}
			else
			{
				scaledChildWidth = previewWidth * boxHeight / previewHeight;
				scaledChildHeight = boxHeight;
			}
			this.posLeft = (scaledChildWidth-boxWidth)/2.0f;
			this.posTop = (scaledChildHeight-boxHeight)/2.0f;
			
			//Camera Layout
			if(pickerWnd.getCameraType() == 4)
			{
				// Type 4 shrinks the surface to 1x1 at the box corner.
				child.layout((int)pickerWnd.childLeft, (int)pickerWnd.childTop, (int)pickerWnd.childLeft+1, (int)pickerWnd.childTop+1);
			}
			else if(pickerWnd.getCameraType() == 7)
			{
				// Type 7 shifts the surface so the box shows the middle of the overflowing
				// preview.
				int sealChildLeft = (int)(pickerWnd.childLeft-this.posLeft);
				int sealChildTop = (int)(pickerWnd.childTop-this.posTop);
				
				child.layout(sealChildLeft, sealChildTop, (int)(scaledChildWidth+sealChildLeft), (int)(scaledChildHeight+sealChildTop));
			}
			else
			{
				child.layout(0, 0, (int)scaledChildWidth, (int)scaledChildHeight);
			}
			
			setMeasuredDimension((int)scaledChildWidth, (int)scaledChildHeight);
		}
	}
	
	@Override protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec)
	{
		if(pickerWnd.getCameraType() == 0){
			// Type 0 takes a fixed size from the window and picks the preview size here so
			// onLayout can use it.
			final int width = pickerWnd.gingerbreadWidth;
			final int height = pickerWnd.gingerbreadHeight;
			setMeasuredDimension(width, height);
			if((supportedPreviewSizes != null) && (previewSize == null)){
				previewSize = getOptimalPreviewSize(supportedPreviewSizes);
			}
		}
		else
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
	
	/**
	 * Detaches the surface, clears the sizes so they are recomputed for the next camera, and
	 * releases the camera; the facing handler calls this before switching cameras.
	 */
	public void removeAllObject()
	{
		if(previewSurfaceView != null)
			removeView(previewSurfaceView);
		previewSurfaceView = null;
		surfaceHolder = null;
		previewSize = null;
		supportedPreviewSizes = null;
		if(camera != null)
			camera.release();
		camera = null;
	}
	
	/**
	 * A null camera only clears the field and leaves the size lists as they are.
	 */
	public void setCamera(Camera camera)
	{
		this.camera = camera;
		if(this.camera != null)
		{
			supportedPreviewSizes = this.camera.getParameters().getSupportedPreviewSizes();
			Point ss = OZStorage.getScreenSize(getContext());
			int ssReighSstdeWidth = Math.max(ss.x,ss.y);
			
			// drop preview sizes larger than the screen in both dimensions
			List<Camera.Size> newList = new ArrayList<Camera.Size>();
			for(int i = 0 ; i < supportedPreviewSizes.size(); i++)
			{
				Camera.Size size = (Camera.Size) supportedPreviewSizes.get(i);
				// A size is dropped only when both sides exceed the longer screen side. Example:
				// with a 2340 screen, 3840x2160 stays because 2160 does not exceed it, while
				// 4000x3000 is dropped.
				if(ssReighSstdeWidth < size.width && ssReighSstdeWidth < size.height)
				{
					Log.i("OZViewer",String.format("remove preview size(%d, %d)", size.width, size.height));
				}
				else
					newList.add(size);
			}
			supportedPreviewSizes = newList;

			checkSupportedPictureSizeAtPreviewSize(supportedPreviewSizes, null);
			requestLayout();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
		if (camera != null)
		{
			cameraParameters = camera.getParameters();
			
			int desiredRotation = 0;
			
			int displayRotation = 0;
			switch (((Activity)this.getContext()).getWindowManager().getDefaultDisplay().getRotation())
			{
				case Surface.ROTATION_0:
					displayRotation = 0;
					break;
				case Surface.ROTATION_90:
					displayRotation = 90;
					break;
				case Surface.ROTATION_180:
					displayRotation = 180;
					break;
				case Surface.ROTATION_270:
					displayRotation = 270;
					break;
			}
			int cameraOrientation = 90;
			
			if(pickerWnd.cameraInfo != null)
			{
				cameraOrientation = pickerWnd.cameraInfo.orientation;
			}
			else
			{
				if(isLandscapeTop(getContext()))
					cameraOrientation = 0;
			}
			
			// Front camera mirrors the rotation: orientation 270 on display 0 gives (360-270)%360
			// = 90. Back camera: orientation 90 on display 90 gives 0.
			if((pickerWnd.cameraInfo != null) && (pickerWnd.cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT))
				desiredRotation = (360 - (cameraOrientation + displayRotation) % 360) % 360;
			else
				desiredRotation = (cameraOrientation - displayRotation + 360) % 360;
			
			rotationResult = desiredRotation;
			camera.setDisplayOrientation(desiredRotation);
			
			// Falls back to choosing the preview size here when layout has not done it.
			if(previewSize == null)
			{
				previewSize = getOptimalPreviewSize(supportedPreviewSizes);
			}
			
			boolean isDefault = true;
			if(pickerWnd.getCameraType() == 4
					|| pickerWnd.getCameraType() == 7)
			{
				isDefault = false;
			}
			
			List<Camera.Size> pSizes = camera.getParameters().getSupportedPictureSizes();
			// Types 4 and 7 match picture ratios against the chosen preview size only; other types
			// match against every camera preview size. The list is then sorted largest first.
			checkSupportedPictureSizeAtPreviewSize(pSizes, ((isDefault)?null:getIDSealPreviewSize()));
			
			pSizes = bubble_sort(pSizes, pSizes.size());
			
			if(!isDefault){
				Camera.Size s = null;
				
				// From the narrow end, takes the first size with an area of at least 960*960
				// (921,600), else the largest.
				for(int i = pSizes.size()-1; i >= 0; i--)
				{
					Camera.Size size = (Camera.Size)pSizes.get(i);
					if(size.width * size.height >= 960 * 960)
					{
						s = size;
						break;
					}
				}
				if(s == null) s = (Camera.Size) pSizes.get(0);
				
				pictureSize = s;
			}
			else
			{
				// Copies the window dpi first because the picture-size helpers read this.dpi.
				this.dpi = pickerWnd.m_dpi;
				Camera.Size s = getSupportPictureSize(pSizes,previewSize);
				if(s == null)
					s = (Camera.Size) pSizes.get(0);
				pictureSize = s;
			}
			final Camera.Size selectPictureSize = pictureSize;
			cameraParameters.setPictureSize(selectPictureSize.width, selectPictureSize.height);
			cameraParameters.setPreviewSize(previewSize.width, previewSize.height);
			
			String desiredFocusMode = findSettableValue(cameraParameters.getSupportedFocusModes(), Camera.Parameters.FOCUS_MODE_AUTO);
			if (desiredFocusMode != null)
			{
				cameraParameters.setFocusMode(desiredFocusMode);
			}
			
			if(listenersRegistered)
			{
				pickerWnd.setOZButtonOnClickListener(pickerWnd.flashButton, new OZImagePickerView$1(this));
				pickerWnd.setOZButtonOnClickListener(pickerWnd.facingButton, new OZImagePickerView$2(this));
				listenersRegistered = false;
			}
			pickerWnd.getOZButtonFromResouce(pickerWnd.facingButton,null, pickerWnd.getFacingBGDefaultPath(), null, false);
			doSetTorch(cameraParameters, pickerWnd.flashMode);
			Log.d("OZViewer", "selectPreviewSize("+previewSize.width+","+previewSize.height+") selectPictureSize("+selectPictureSize.width+","+selectPictureSize.height+")");
			requestLayout();
			pictureWidth = selectPictureSize.width;
			pictureHeight = selectPictureSize.height;
			// Example: a 4000x2250 picture over a 1280x720 preview gives 3.125 on both axes.
			pictureRatioW = (float)pictureWidth / (float)previewSize.width;
			pictureRatioH = (float)pictureHeight / (float)previewSize.height;
			
			// Recording hint and flash are written into cameraParameters above, so they must come
			// before setParameters to take effect.
			setRecordingHint();
			camera.setParameters(cameraParameters);
			
			// a message button that is not the shutter keeps the preview stopped
			OZButton shutterButton = pickerWnd.shutterButton;
			// The close button is checked only when the shutter button is absent or its action is
			// not 1. A shutter button with action 1 described as "shutter" starts the preview
			// regardless of the close button.
			if(shutterButton != null && shutterButton.getAction() == 1)
			{
				if(!"shutter".equals(shutterButton.getContentDescription()))
					return;
			}
			else if(pickerWnd.closeButton != null && pickerWnd.closeButton.getAction() == 1
					&& !"shutter".equals(pickerWnd.closeButton.getContentDescription()))
			{
				return;
			}
			pickerWnd.startCameraPreview();
		}
	}
	
	/**
	 * Binds the preview to the new surface; an IOException is only logged, and the preview then
	 * has no display.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		try
		{
			if (camera != null)
			{
				camera.setPreviewDisplay(holder);
			}
		}
		catch (IOException exception)
		{
			Log.e("OZViewer", "IOException caused by setPreviewDisplay()", exception);
		}
	}
	
	/**
	 * Stops the preview through the window only; the camera is released by removeAllObject, not
	 * here.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		if (camera != null)
		{
			pickerWnd.stopPreview();
		}
	}
}
