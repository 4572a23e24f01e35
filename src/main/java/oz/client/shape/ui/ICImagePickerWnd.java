package oz.client.shape.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import oz.main.MainFrameView;
import oz.main.OZPageView;
import oz.main.OZStorage;
import oz.resource.OZAndroidResource;
import oz.util.BeepManager;
import oz.util.OZButton;
import oz.util.OZTypeface;
import oz.util.camera.DefaultOZCamera;
import oz.util.camera.GingerbreadOZCamera;
import oz.util.camera.OZCamera;
import oz.viewer.ui.dlg.OZAlertMsgUI;
import oz.viewer.ui.edit.AEditableBaseView;

/**
 * Extends the input component with camera handling. As a Camera.PreviewCallback it receives raw
 * frames in onPreviewFrame, but only after startCameraPreview has registered it with a callback
 * buffer in seal or ID mode.
 */
public class ICImagePickerWnd extends OZInputComponent implements Camera.PreviewCallback {
	/**
	 * Button action codes. ACTION_SHOOT and ACTION_SHUTTER share the value 1, which is also
	 * OZBTN_ID_SHOOT, so either name selects the same action.
	 */
	public static final int ACTION_CHOOSE = 2;
	public static final int ACTION_CLOSE = 0;
	public static final int ACTION_SAVE = 3;
	public static final int ACTION_SHOOT = 1;
	public static final int ACTION_SHUTTER = 1;
	/**
	 * Image style codes returned by nativeGetImageStyle and switched on in drawImageStyle. They
	 * are declared out of order but cover every value from 0 to 17.
	 */
	public static final int OZIMAGEPICKER_IMAGE_STYLE_TILED = 3;
	public static final int OZIMAGEPICKER_IMAGE_STYLE_FIT_ISOTROPIC = 7;
	public static final int OZIMAGEPICKER_IMAGE_STYLE_AUTO = 4;
	public static final int OZIMAGEPICKER_IMAGE_STYLE_TOPCENTER = 8;
	public static final int OZIMAGEPICKER_IMAGE_STYLE_FIT_WIDTH_CENTER = 15;
	public static final int OZIMAGEPICKER_IMAGE_STYLE_FIT_HEIGHT = 6;
	public static final int OZIMAGEPICKER_IMAGE_STYLE_FIT_HEIGHT_CENTER = 16;
	public static final int OZIMAGEPICKER_IMAGE_STYLE_MIDDLELEFT = 10;
	public static final int OZIMAGEPICKER_IMAGE_STYLE_NORMAL = 0;
	public static final int OZIMAGEPICKER_IMAGE_STYLE_FIT_ISOTROPIC_CENTER = 17;
	public static final int OZIMAGEPICKER_IMAGE_STYLE_MIDDLERIGHT = 11;
	public static final int OZIMAGEPICKER_IMAGE_STYLE_CENTERED = 1;
	public static final int OZIMAGEPICKER_IMAGE_STYLE_BOTTOMCENTER = 13;
	public static final int OZIMAGEPICKER_IMAGE_STYLE_SCALED_TO_FIT = 2;
	public static final int OZIMAGEPICKER_IMAGE_STYLE_BOTTOMLEFT = 12;
	public static final int OZIMAGEPICKER_IMAGE_STYLE_TOPRIGHT = 9;
	public static final int OZIMAGEPICKER_IMAGE_STYLE_BOTTOMRIGHT = 14;
	public static final int OZIMAGEPICKER_IMAGE_STYLE_FIT_WIDTH = 5;
	/**
	 * Camera modes kept in m_cameraType. setCameraType stores only SEAL (4) and ID (7) and turns
	 * every other value into ALL (0).
	 */
	public static final int CAMERA_STYLE_ID = 7;
	public static final int CAMERA_STYLE_CENTER = 99;
	public static final int CAMERA_STYLE_ALL = 0;
	public static final int CAMERA_STYLE_SEAL = 4;
	/**
	 * Flash modes, indexed by flashMode in getFlashBGDefalutPath.
	 */
	public static final int FLASH_MODE_ON = 1;
	public static final int FLASH_MODE_AUTO = 2;
	public static final int FLASH_MODE_OFF = 0;
	/**
	 * Toolbar placement codes held in m_ImagePickerIconPos. isHorizontal treats positions 1 to 4
	 * as a horizontal row, and isMiddle checks for 5.
	 */
	public static final int IMAGEPICKERICONPOS_CAMERABOTTOM = 4;
	public static final int IMAGEPICKERICONPOS_CAMERATOP = 3;
	/**
	 * Placement codes for the previous/next row held in prevNextIconPos. addPrevNextLayout sends
	 * each centered position and its _LEFT variant to the same container.
	 */
	public static final int IMAGEPICKERPREVNEXTICONPOS_CAMERABOTTOM_LEFT = 8;
	public static final int IMAGEPICKERPREVNEXTICONPOS_CAMERATOP_LEFT = 7;
	public static final int IMAGEPICKERPREVNEXTICONPOS_CAMERABOTTOM = 4;
	public static final int IMAGEPICKERPREVNEXTICONPOS_CAMERATOP = 3;
	public static final int IMAGEPICKERPREVNEXTICONPOS_VIEWERTOP_LEFT = 5;
	public static final int IMAGEPICKERPREVNEXTICONPOS_VIEWERBOTTOM_LEFT = 6;
	public static final int IMAGEPICKERPREVNEXTICONPOS_VIEWERTOP = 1;
	public static final int IMAGEPICKERPREVNEXTICONPOS_VIEWERBOTTOM = 2;
	public static final int IMAGEPICKERICONPOS_VIEWERMIDDLE = 5;
	public static final int IMAGEPICKERICONPOS_VIEWERTOP = 1;
	public static final int IMAGEPICKERICONPOS_VIEWERBOTTOM = 2;
	/**
	 * Button ids. RESHOOT (11) is folded back to the shoot action by getCustomAction, and by the
	 * action % 10 in getIconButton.
	 */
	public static final int OZBTN_ID_CLOSE = 0;
	public static final int OZBTN_ID_SHOOT = 1;
	public static final int OZBTN_ID_CHOOSE = 2;
	public static final int OZBTN_ID_SAVE = 3;
	public static final int OZBTN_ID_RESHOOT = 11;
	/**
	 * Content descriptions also record the button state: performShutter checks for "shutter" to
	 * choose between taking a picture and going back to preview for a reshoot.
	 */
	public static final String ICON_BTN_CONTENT_DESCRIPTION_CLOSE = "close";
	public static final String ICON_BTN_CONTENT_DESCRIPTION_SHUTTER = "shutter";
	public static final String ICON_BTN_CONTENT_DESCRIPTION_CHOOSE = "choose";
	public static final String ICON_BTN_CONTENT_DESCRIPTION_RESHUTTER = "reshutter";
	public static final String ICON_BTN_CONTENT_DESCRIPTION_SAVE = "save";
	/**
	 * Key pairs that getCustomAction looks up through OZStorage._getCustomID. Each button has a
	 * plain key and an R.drawable-prefixed key, tried in that order.
	 */
	public static final String CUSTOM_ACTION_RES_SHOOTBTN = "OZImagePickerShootButton.Action";
	public static final String CUSTOM_ACTION_RES_SHOOTBTNR = "R.drawable.OZImagePickerShutterButton.Action";
	public static final String CUSTOM_ACTION_RES_CLOSEBTN = "OZImagePickerCloseButton.Action";
	public static final String CUSTOM_ACTION_RES_CLOSEBTNR = "R.drawable.OZImagePickerCloseButton.Action";
	public static final String CUSTOM_ACTION_RES_CHOOSEBTN = "OZImagePickerChooseButton.Action";
	public static final String CUSTOM_ACTION_RES_CHOOSEBTNR = "R.drawable.OZImagePickerChooseButton.Action";
	public static final String CUSTOM_ACTION_RES_SAVE = "OZImagePickerSaveButton.Action";
	public static final String CUSTOM_ACTION_RES_SAVER = "R.drawable.OZImagePickerSaveButton.Action";
	/**
	 * Values a custom action key may hold, compared without regard to case. Shoot and Shutter both
	 * map to the shoot action.
	 */
	public static final String CUSTOM_ACTION_VALUE_SHOOT = "Shoot";
	public static final String CUSTOM_ACTION_VALUE_SHUTTER = "Shutter";
	public static final String CUSTOM_ACTION_VALUE_CLOSE = "Close";
	public static final String CUSTOM_ACTION_VALUE_CHOOSE = "Choose";
	public static final String CUSTOM_ACTION_VALUE_SAVE = "Save";
	/**
	 * Key pairs for custom button backgrounds, returned by
	 * getIconButtonCustomBackgroundResourcesId. Save has an enabled pair and a disabled pair,
	 * chosen by whether an image exists.
	 */
	public static final String CUSTOM_BG_RES_CLOSEBTN = "OZImagePickerCloseButton.Resource";
	public static final String CUSTOM_BG_RES_CLOSEBTNR = "R.drawable.OZImagePickerCloseButton";
	public static final String CUSTOM_BG_RES_SHOOTBTN = "OZImagePickerShootButton.Resource";
	public static final String CUSTOM_BG_RES_SHOOTBTNR = "R.drawable.OZImagePickerShutterButton";
	public static final String CUSTOM_BG_RES_RESHOOTBTN = "OZImagePickerReShootButton.Resource";
	public static final String CUSTOM_BG_RES_RESHOOTBTNR = "R.drawable.OZImagePickerReShutterButton";
	public static final String CUSTOM_BG_RES_CHOOSEBTN = "OZImagePickerChooseButton.Resource";
	public static final String CUSTOM_BG_RES_CHOOSEBTNR = "R.drawable.OZImagePickerChooseButton";
	public static final String CUSTOM_BG_RES_SAVEBTN = "OZImagePickerEnableSaveButton.Resource";
	public static final String CUSTOM_BG_RES_SAVEBTNR = "R.drawable.OZImagePickerEnableSaveButton";
	public static final String CUSTOM_BG_RES_SAVEBTN_D = "OZImagePickerDisableSaveButton.Resource";
	public static final String CUSTOM_BG_RES_SAVEBTNR_D = "R.drawable.OZImagePickerDisableSaveButton";
	public static final String CUSTOM_BG_RES_IMAGEPICKER_NEXTBTN_ENABLE = "OZImagePickerNextButton.Resource";
	public static final String CUSTOM_BG_RES_IMAGEPICKER_NEXTBTN_DISABLE = "OZImagePickerNextDisableButton.Resource";
	public static final String CUSTOM_BG_RES_IMAGEPICKER_PREVBTN_ENABLE = "OZImagePickerPrevButton.Resource";
	public static final String CUSTOM_BG_RES_IMAGEPICKER_PREVBTN_DISABLE = "OZImagePickerPrevDisableButton.Resource";
	/**
	 * Default background asset paths. The _H set is used for a horizontal toolbar or the US
	 * language, and the _V set otherwise, as getIconButtonDefaultBackgroundPath decides.
	 */
	public static final String BG_DEF_CLOSEBTN_H = "resource/default_btn_init@2x.png";
	public static final String BG_DEF_SHOOTBTN_H = "resource/default_btn_confirm@2x.png";
	public static final String BG_DEF_RESHOOTBTN_H = "resource/default_btn_confirm@2x.png";
	public static final String BG_DEF_CHOOSEBTN_H = "resource/default_btn_confirm@2x.png";
	public static final String BG_DEF_SAVEBTN_H = "resource/default_btn_confirm@2x.png";
	public static final String BG_DEF_SAVEBTND_H = "resource/default_btn_prevnext_d@2x.png";
	public static final String BG_DEF_CLOSEBTN_V = "resource/default2_btn_init@2x.png";
	public static final String BG_DEF_SHOOTBTN_V = "resource/default2_btn_confirm@2x.png";
	public static final String BG_DEF_RESHOOTBTN_V = "resource/default2_btn_confirm@2x.png";
	public static final String BG_DEF_CHOOSEBTN_V = "resource/default2_btn_confirm@2x.png";
	public static final String BG_DEF_SAVEBTND_V = "resource/default2_btn_prevnext_d@2x.png";
	public static final String BG_DEF_SAVEBTN_V = "resource/default2_btn_confirm@2x.png";
	/**
	 * Toolbar icons for the camera switch and the flash. getFacingBGDefaultPath and
	 * getFlashBGDefalutPath pick the _d variants when the feature is not available.
	 */
	public static final String BG_DEF_FACINGBTN_ENABLE = "resource/imagepicker_flash_switch@2x.png";
	public static final String BG_DEF_FACINGBTN_DISABLE = "resource/imagepicker_flash_switch_d@2x.png";
	public static final String BG_DEF_FLASHBTN_ENABLE_ON = "resource/imagepicker_flash_on@2x.png";
	public static final String BG_DEF_FLASHBTN_ENABLE_OFF = "resource/imagepicker_flash_off@2x.png";
	public static final String BG_DEF_FLASHBTN_ENABLE_AUTO = "resource/imagepicker_flash_auto@2x.png";
	public static final String BG_DEF_FLASHBTN_DISABLE_ON = "resource/imagepicker_flash_on_d@2x.png";
	public static final String BG_DEF_FLASHBTN_DISABLE_OFF = "resource/imagepicker_flash_off_d@2x.png";
	public static final String BG_DEF_FLASHBTN_DISABLE_AUTO = "resource/imagepicker_flash_auto_d@2x.png";
	/**
	 * Text resource keys. The H and V sets are paired in selectButtonText by the same
	 * horizontal-or-US rule used for backgrounds.
	 */
	public static final String TEXT_RES_ERR_CAMERA_NAME = "camera.name";
	public static final String TEXT_RES_ERR_CAMERA_NOT_OPEN = "camera.notopen";
	public static final String TEXT_RES_DEF_HCLOSE = "camera.close";
	public static final String TEXT_RES_DEF_HSHUTTER = "camera.shutter";
	public static final String TEXT_RES_DEF_HRESHUTTER = "camera.reshutter";
	public static final String TEXT_RES_DEF_HCHOOSE = "camera.gallery";
	public static final String TEXT_RES_DEF_HSAVE = "camera.save";
	public static final String TEXT_RES_DEF_VCLOSE = "camera.vertical.close";
	public static final String TEXT_RES_DEF_VSHUTTER = "camera.vertical.shutter";
	public static final String TEXT_RES_DEF_VRESHUTTER = "camera.vertical.reshutter";
	public static final String TEXT_RES_DEF_VCHOOSE = "camera.vertical.gallery";
	public static final String TEXT_RES_DEF_VSAVE = "camera.vertical.save";
	/**
	 * The pick-image code is the same value that showGallery passes as a literal to
	 * startActivityForResult.
	 */
	public static final int REQ_OZ_IMAGEPICKER_PICK_IMAGE = 13001;
	public static final int REQ_OZ_IMAGEPICKER_TAKE_IMAGE = 13003;
	/**
	 * Status bit for the ID paper-type selection dialog. addPaperIdTextFlush sets it, and
	 * realOnClick, animation and showWindow test for it through the same literal value.
	 */
	public static final int STATUS_CALL_ID_SELECT_DIALOG = -2147483648;
	/**
	 * Values of m_EditType. EDITONLY together with camera type ALL makes onClick open an image
	 * editor dialog instead of the camera.
	 */
	public static final int EDIT_TYPE_DISABLE = 0;
	public static final int EDIT_TYPE_ENABLE = 1;
	public static final int EDIT_TYPE_EDITONLY = 2;

	/**
	 * Starts with a transparent background and three paints, each antialiased, filtered and
	 * dithered: fillPaint for the empty-state box, textPaint for its label and bitmapPaint for
	 * images.
	 */
	public ICImagePickerWnd(Context paramContext)
	{
		super(paramContext, 82);
		setBackgroundColor(0);
		bringToFront();
		this.onShutter = false;
		this.fillPaint = OZInputComponent.createPaintGraphicType();
		this.fillPaint.setAntiAlias(true);
		this.fillPaint.setFilterBitmap(true);
		this.fillPaint.setDither(true);
		this.fillPaint.setStyle(Paint.Style.FILL);
		this.textPaint = OZInputComponent.createPaintGraphicType();
		this.textPaint.setAntiAlias(true);
		this.textPaint.setFilterBitmap(true);
		this.textPaint.setDither(true);
		this.bitmapPaint = OZInputComponent.createPaintGraphicType();
		this.bitmapPaint.setAntiAlias(true);
		this.bitmapPaint.setFilterBitmap(true);
		this.bitmapPaint.setDither(true);
		this.previewRunning = false;
	}

	/**
	 * Maps the component's on-screen rect onto picture pixels and returns that crop. paramSize1 is
	 * the picture size and paramSize2 the preview size; both swap width and height when the
	 * preview is rotated by 90 or 270.
	 */
	protected Rect computeAllSize(Camera.Size paramSize1, Camera.Size paramSize2)
	{
		float f3 = this.m_right - this.m_left;
		float f4 = this.m_bottom - this.m_top;
		float f2 = paramSize1.width;
		float f1 = paramSize1.height;
		float f5 = paramSize2.width;
		float f6 = paramSize2.height;
		if ((this.mPreview.rotationResult == 90) || (this.mPreview.rotationResult == 270))
		{
			f2 = paramSize1.height;
			f1 = paramSize1.width;
			f5 = paramSize2.height;
			f6 = paramSize2.width;
		}
		// marginW and marginH are the picture pixels left over when the preview's aspect is fitted
		// into the picture. Half of each is treated as an offset on the leading side.
		float scale = Math.min(f2 / f5, f1 / f6);
		float marginW = f2 - f5 * scale;
		float marginH = f1 - f6 * scale;
		int i = 0;
		int j = 0;
		// i and j flag that the component starts before the preview's left or top edge. In that
		// case the crop spans the whole picture dimension instead of the component's size.
		if ((this.mPreview.posLeft > 0.0F) && ((int)this.m_left < (int)this.mPreview.posLeft))
			i = 1;
		if ((this.mPreview.posTop > 0.0F) && ((int)this.m_top < (int)this.mPreview.posTop))
			j = 1;
		// f1_new converts screen pixels of the displayed preview into picture pixels; for example,
		// a picture 4000 wide shown 800 wide gives 5.
		float f1_new = Math.min(f2 / this.mPreview.scaledChildWidth, f1 / this.mPreview.scaledChildHeight);
		float cropMarginW = marginW / 2.0F;
		float cropW = (i != 0 ? f2 : f3 * f1_new) - cropMarginW;
		float cropMarginH = marginH / 2.0F;
		float cropH = (j != 0 ? f1 : f4 * f1_new) - cropMarginH;
		// Adds the component's offset from the preview edge, as a fraction of the displayed
		// preview, scaled to picture pixels. Example: a 4000x3000 picture, a 1600x1200 preview
		// shown at 800x600 at (0,0) and a 200x100 component at (100,50) give
		// Rect(500,250,1500,750).
		if (i == 0)
			cropMarginW += (this.m_left - this.mPreview.posLeft) / this.mPreview.scaledChildWidth * f2;
		if (j == 0)
			cropMarginH += (this.m_top - this.mPreview.posTop) / this.mPreview.scaledChildHeight * f1;
		// A negative origin shrinks the size by the same amount and pins the origin to 0, so the
		// rect never starts outside the picture.
		if (cropMarginW < 0)
		{
			cropW += cropMarginW;
			cropMarginW = 0;
		}
		if (cropMarginH < 0)
		{
			cropH += cropMarginH;
			cropMarginH = 0;
		}
		int i1 = (int)cropMarginW;
		int j1 = (int)cropMarginH;
		int k = (int)cropW;
		int n = (int)cropH;
		int m;
		// Clamps the right and bottom edges to the picture bounds after truncating to int.
		if (k + i1 > (int)f2)
			m = (int)f2 - i1;
		else
			m = k;
		k = n;
		if (j1 + n > (int)f1)
			k = (int)f1 - j1;
		return new Rect(i1, j1, i1 + m, j1 + k);
	}

	/**
	 * Creates a fresh button with the given action and styles it through the three-argument
	 * overload. getImagePickerIconMargin uses buttons built this way only to read their sizes.
	 */
	public OZButton getIconButton(int id, int action, boolean isReShoot)
	{
		OZButton button = new OZButton(getContext());
		button.setAction(action);
		return getIconButton(button, id, isReShoot);
	}

	/**
	 * Same as isNullBitmap(true): seal and ID modes never count as empty.
	 */
	public boolean isNullBitmap()
	{
		return isNullBitmap(true);
	}

	/**
	 * Maps a button id to its pair of text resource keys and lets the String overload pick one. An
	 * unknown id yields null.
	 */
	public String selectButtonText(int id)
	{
		String horizontalText;
		String verticalText;
		switch (id) {
		case OZBTN_ID_CLOSE:
			horizontalText = TEXT_RES_DEF_HCLOSE;
			verticalText = TEXT_RES_DEF_VCLOSE;
			break;
		case OZBTN_ID_SHOOT:
			horizontalText = TEXT_RES_DEF_HSHUTTER;
			verticalText = TEXT_RES_DEF_VSHUTTER;
			break;
		case OZBTN_ID_CHOOSE:
			horizontalText = TEXT_RES_DEF_HCHOOSE;
			verticalText = TEXT_RES_DEF_VCHOOSE;
			break;
		case OZBTN_ID_SAVE:
			horizontalText = TEXT_RES_DEF_HSAVE;
			verticalText = TEXT_RES_DEF_VSAVE;
			break;
		case OZBTN_ID_RESHOOT:
			horizontalText = TEXT_RES_DEF_HRESHUTTER;
			verticalText = TEXT_RES_DEF_VRESHUTTER;
			break;
		default:
			horizontalText = null;
			verticalText = null;
		}
		return selectButtonText(horizontalText, verticalText);
	}

	/**
	 * Restarts the preview without keeping the old preview bitmap.
	 */
	public void startCameraPreview()
	{
		startCameraPreview(false);
	}

	/**
	 * Does nothing while no camera is open.
	 */
	protected void startPreview()
	{
		if (this.camera != null)
			startPreview(this.camera);
	}

	/**
	 * Also clears previewRunning, so frame callbacks that arrive after the stop are ignored.
	 */
	protected void stopPreview()
	{
		stopPreview(true);
	}

	/**
	 * Stores the crop rect for the current picture and preview sizes in drawLeft/Top/Width/Height,
	 * and sets scaledWidth/Height to the picture size in displayed orientation. mPreview must be
	 * non-null with both sizes set.
	 */
	protected void computeAllSize()
	{
		Rect localRect = computeAllSize(this.mPreview.pictureSize, this.mPreview.previewSize);
		this.drawLeft = localRect.left;
		this.drawTop = localRect.top;
		this.drawWidth = localRect.width();
		this.drawHeight = localRect.height();
		if ((this.mPreview.rotationResult == 90) || (this.mPreview.rotationResult == 270))
		{
			this.scaledWidth = this.mPreview.pictureSize.height;
			this.scaledHeight = this.mPreview.pictureSize.width;
		}
		else
		{
			this.scaledWidth = this.mPreview.pictureSize.width;
			this.scaledHeight = this.mPreview.pictureSize.height;
		}
	}

	/**
	 * Restyles an existing button in place to match its current action, and returns it. A null
	 * button is returned unchanged.
	 */
	public OZButton getIconButton(OZButton button, int id, boolean isReShoot)
	{
		if (button != null) {
			int action = button.getAction();
			// A shoot button becomes a reshoot button only when the caller asks for it and an
			// image already exists.
			if (isReShoot && !isNullBitmap(false) && (1 == action))
				action = OZBTN_ID_RESHOOT;
			// action % 10 folds RESHOOT (11) back to 1, so a reshoot id gets "reshutter" when an
			// image exists and "shutter" when there is none.
			button.setContentDescription(id == OZBTN_ID_RESHOOT ? getIconButtonContentDescription(action % 10, true)
					: getIconButtonContentDescription(action % 10, isReShoot));
			// Save can be clicked only when there is an image to save.
			if (action == OZBTN_ID_SAVE) {
				if (isNullBitmap(false))
					button.setClickable(false);
				else
					button.setClickable(true);
			}
			// The "reshutter" description, not the id, decides whether the reshoot background keys
			// are used, so a shoot button in reshoot state gets reshoot artwork.
			getOZButtonFromResouce(button,
					getIconButtonCustomBackgroundResourcesId(ICON_BTN_CONTENT_DESCRIPTION_RESHUTTER.equals(button.getContentDescription()) ? OZBTN_ID_RESHOOT : id),
					getIconButtonDefaultBackgroundPath(action), selectButtonText(action), false);
			// Text buttons get zero padding, a text color and sizing from setOZButtonLayout.
			// Buttons drawn from an image resource are sized to their drawable's intrinsic size.
			if (!button.isResource()) {
				button.setPadding(0, 0, 0, 0);
				setIconButtonTextColor(button);
				setOZButtonLayout(button);
			} else {
				button.setLayoutParams(new LinearLayout.LayoutParams(button.getBackground().getIntrinsicWidth(),
						button.getBackground().getIntrinsicHeight()));
			}
		}
		return button;
	}

	/**
	 * Empty means there is no bitmap and the value is flagged empty. With checkCameraType set,
	 * seal and ID modes always report non-empty.
	 */
	public boolean isNullBitmap(boolean checkCameraType)
	{
		if (checkCameraType && ((getCameraType() == 4) || (getCameraType() == 7)))
			return false;
		return (this.bitmap == null) && this.isValueEmpty;
	}

	/**
	 * The vertical text is used only for a non-horizontal toolbar with a non-US language; every
	 * other case gets the horizontal text.
	 */
	public String selectButtonText(String horizontalText, String verticalText)
	{
		if (!isHorizontal() && !isLanguage_US())
			return verticalText;
		return horizontalText;
	}

	/**
	 * Resets isPictureSuccess. In the frame-analysing modes it also restarts the picker thread,
	 * registers this object as the buffered preview callback and queues one buffer, and only then
	 * starts the preview.
	 */
	public void startCameraPreview(boolean keepPreviewBitmap)
	{
		if (this.camera == null)
			return;
		this.isPictureSuccess = false;
		if ((getCameraType() == 99) || (getCameraType() == 4) || (getCameraType() == 7)) {
			// keepPreviewBitmap skips both freeing the preview bitmap and restarting the picker
			// thread. ID mode keeps its preview bitmap even when keepPreviewBitmap is false.
			if (!keepPreviewBitmap) {
				if (getCameraType() != 7) {
					if (this.preview_bitmap != null)
						this.preview_bitmap.recycle();
					this.preview_bitmap = null;
				}
				imagePickerThreadRun();
			}
			this.camera.setPreviewCallbackWithBuffer(this);
			Camera.Size previewSize = this.camera.getParameters().getPreviewSize();
			int width = previewSize.width;
			int height = previewSize.height;
			// Each buffer holds width*height*2 bytes; for example, 1280x720 gives 1,843,200, which
			// covers the 1.5 bytes per pixel of the default NV21 format.
			this.callbackBuffer = new byte[width * height * 2];
			this.previewCopyBuffer = new byte[width * height * 2];
			// With buffered callbacks the camera delivers frames only while a buffer is queued,
			// and this is the only buffer added here.
			this.camera.addCallbackBuffer(this.callbackBuffer);
		}
		// Lets the preview view lay itself out before the preview starts.
		if (this.mPreview != null)
			this.mPreview.layoutResizeWithID(true);
		startPreview();
	}

	/**
	 * Retries once after a failure. previewRunning is set to true even if both attempts throw.
	 */
	protected void startPreview(Camera camera)
	{
		if (camera != null) {
			try {
				camera.startPreview();
			} catch (Throwable e) {
				Log.d("OZViewer", "Camera is start preview error. one more retry :" + e.getLocalizedMessage());
				try {
					camera.startPreview();
				} catch (Throwable e1) {
					Log.e("OZViewer", "Camera is start preview error : :" + e.getLocalizedMessage());
				}
			}
			this.previewRunning = true;
		}
	}

	/**
	 * With resetRunning false the camera stops but previewRunning stays set, which is what
	 * onPreviewFrameInternal uses during a forced shot.
	 */
	protected void stopPreview(boolean resetRunning)
	{
		if (resetRunning)
			this.previewRunning = false;
		if (this.camera != null)
			this.camera.stopPreview();
	}

	/**
	 * Clears the guide rectangle and color that SetIDGuideInfo set, and redraws the guide overlay.
	 */
	private void IDGuideInit() {
		gX1 = 0;
		gY1 = 0;
		gX2 = 0;
		gY2 = 0;
		gcolor = 0;

		if (this.idGuideView != null) {
			this.idGuideView.postInvalidate();
		}
	}

	/**
	 * Schedules checks 50 ms apart while the popup exists but is not showing. Starting from 1, as
	 * Open does, there are at most two checks, and they only reschedule themselves.
	 */
	final void OpenReTry(final int counter) {
		postDelayed(new Runnable() {
			public void run() {
				if ((ICImagePickerWnd.this.pw != null) && (!ICImagePickerWnd.this.pw.isShowing()) && (counter < 2)) {
					ICImagePickerWnd.this.OpenReTry(1 + counter);
				}
			}
		}, 50L);
	}

	/**
	 * Fires the shutter path without user input, passing whichever button currently has the
	 * shutter role as the clicked one.
	 */
	final void action()
	{
		// When shoot and close both keep their default actions, the shoot button's content
		// description picks the clicked button; otherwise its action code does.
		if ((getCustomAction(OZBTN_ID_SHOOT) == OZBTN_ID_SHOOT) && (getCustomAction(OZBTN_ID_CLOSE) == OZBTN_ID_CLOSE))
		{
			if ("shutter".equals(this.shutterButton.getContentDescription())) {
				performShutter(this.shutterButton, this.closeButton, this.chooseButton, this.saveButton, false);
			} else {
				performShutter(this.closeButton, this.shutterButton, this.chooseButton, this.saveButton, false);
			}
		}
		else {
			if (this.shutterButton.getAction() == 1) {
				performShutter(this.shutterButton, this.closeButton, this.chooseButton, this.saveButton, false);
			}
			else {
				performShutter(this.closeButton, this.shutterButton, this.chooseButton, this.saveButton, false);
			}
		}

	}

	/**
	 * Resets foundState and starts autofocus. The busy flag stays set until autoFocusCallback
	 * clears it, or is cleared at once if autoFocus throws.
	 */
	final void autoFocus()
	{
		this.foundState = 0;
		setAutoFocusCallBackFlag(true);
		try
		{
			if (this.camera != null)
				this.camera.autoFocus(this.autoFocusCallback);
		}
		catch (Throwable localThrowable)
		{
			System.out.println(new StringBuilder("autoFocus() failed :").append(localThrowable.getLocalizedMessage()).toString());
			setAutoFocusCallBackFlag(false);
		}
	}

	/**
	 * Closes the window when no camera is open and reports true, so callers can return early.
	 */
	private boolean checkCameraIsNull()
	{
		if (this.camera == null)
		{
			closeWindow(false);
			return true;
		}
		return false;
	}

	/**
	 * Detaches the camera from the preview, releases it, removes the preview view and turns native
	 * drawing back on. mPreview ends up null in every case.
	 */
	final void closeCamera()
	{
		if (this.mPreview != null)
		{
			this.mPreview.setCamera(null);
			releaseCamera();
			callPostPageViewRequestFocus();
			removeView(this.mPreview);
			if (this.mPreview != null) {
				this.mPreview.removeAllObject();
			}
			nativeSetIgnoreDrawing(false);
		}
		this.mPreview = null;
	}

	/**
	 * Opens a camera and fills in cameraInfo and supportedFlashModes. On failure, ALL mode retries
	 * once with Camera.open after 100 ms, while seal and ID modes only log.
	 */
	private void createCamera()
	{
		this.cameraInfo = null;
		try {
			OZCamera ozCamera;
			// Seal and ID modes use DefaultOZCamera and always pass true to open. ALL mode uses
			// GingerbreadOZCamera and passes true only for facing mode 0.
			if ((getCameraType() != 4) && (getCameraType() != 7))
				ozCamera = new GingerbreadOZCamera();
			else
				ozCamera = new DefaultOZCamera();
			this.facingMode = nativeGetFacingMode();
			this.camera = ozCamera.open((this.facingMode == 0) || (getCameraType() == 4) || (getCameraType() == 7));
			if (this.camera != null) {
				this.cameraInfo = ozCamera.getCameraInfo();
				this.supportedFlashModes = this.camera.getParameters().getSupportedFlashModes();
			} else if ((getCameraType() != 4) && (getCameraType() != 7)) {
				Log.d("OZViewer", "Camera open retry.");
				try {
					Thread.sleep(100L);
					// The fallback Camera.open leaves cameraInfo null and does not refresh
					// supportedFlashModes.
					this.camera = Camera.open();
				} catch (Throwable e) {
					Log.d("OZViewer", "Camera open error:" + e.getLocalizedMessage(), e);
					this.camera = null;
				} finally {
					this.cameraInfo = null;
				}
			} else {
				Log.d("OZViewer", "Camera(back) not found.");
			}
		} catch (Throwable e) {
			if ((getCameraType() != 4) && (getCameraType() != 7)) {
				Log.d("OZViewer", "Camera open retry.");
				try {
					Thread.sleep(100L);
					this.camera = Camera.open();
				} catch (Throwable e1) {
					Log.d("OZViewer", "Camera open error:" + e.getLocalizedMessage(), e);
					this.camera = null;
				} finally {
					this.cameraInfo = null;
				}
			} else {
				Log.d("OZViewer", "Camera(back) not found.");
			}
		}
		if (this.camera != null) {
			// Any camera error closes the picker window.
			this.camera.setErrorCallback(new Camera.ErrorCallback() {
				public void onError(int error, Camera camera) {
					Log.e("OZViewer", "Camera error : " + error);
					ICImagePickerWnd.this.closeWindow(false);
				}
			});
		} else {
			this.cameraInfo = null;
		}
	}

	/**
	 * Draws the empty-state box: the background fill, then the component text sized by its m and n
	 * arguments.
	 */
	private void drawButton(Canvas canvas, float left, float top, float right, float bottom, float m, int n, OZTypeface tf)
	{
		// The typeface is applied once. A failure is ignored and the flag stays set, so the next
		// draw tries again.
		if (this.typefaceNotApplied)
			try {
				this.typeface = tf;
				tf.setTypefaceToPaint(this.textPaint);
				this.typefaceNotApplied = false;
			}
			catch (Throwable localThrowable) {
			}
		if (this.fillPaint == null) {
			return;
		}
		canvas.drawRect(left, top, right, bottom, this.fillPaint);
		// textSize is |m * n|; for example, m 1.5 and n 12 give 18.
		this.textSize = Math.abs(m * n);
		this.textPaint.setTextSize(this.textSize);
		this.textPaint.setFakeBoldText(isTextBold());
		if (!isEnabled())
			this.textPaint.setColor(-7829368);
		drawTextSelf(canvas, this.textPaint, this.m_text_tokens, left, top, right, bottom, this.textSize, getComponentGravity());
	}

	/**
	 * Returns the distance between the first two pointers. The event must carry at least two
	 * pointers.
	 */
	final float getFingerSpacing(MotionEvent event)
	{
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float)Math.sqrt(x * x + y * y);
	}

	/**
	 * Returns the flash button's intrinsic width, and its height plus padding_10, when the toolbar
	 * and either flash or facing are shown; otherwise (0,0).
	 */
	private Point getImagePickerFlashButtonMargin(Context context)
	{
		int width = 0;
		int height;
		if (this.showCameraToolbar && (this.showCameraFlash || this.showFacingToolbar)) {
			View button = getOZButtonFromResouce(null, getFlashBGDefalutPath(), null, false);
			height = button.getBackground().getIntrinsicHeight() + OZStorage.padding_10;
			width = button.getBackground().getIntrinsicWidth();
		} else {
			height = 0;
		}
		return new Point(width, height);
	}

	/**
	 * Measures the toolbar space the action buttons need by building each button and reading its
	 * layout params. The result is stored in OZStorage by setIconMargin.
	 */
	private Point getImagePickerIconMargin(Context context, boolean horizontal)
	{
		int extra = 0;
		View closeIcon = getIconButton(0, 0, false);
		View shootIcon = getIconButton(1, 1, false);
		View reshootIcon = getIconButton(11, 1, false);
		View chooseIcon = getIconButton(2, 2, false);
		View saveIcon = getIconButton(3, 3, false);
		int width;
		int height;
		// Horizontal row: the width adds the wider of shoot and reshoot, the close button, and
		// choose and save if shown, each with padding. The height is the tallest button plus 30
		// units.
		if (horizontal) {
			int buttonsWidth = Math.max(shootIcon.getLayoutParams().width, reshootIcon.getLayoutParams().width)
					+ closeIcon.getLayoutParams().width;
			// Non-positive sizes, such as wrap-content values, fall back to fixed padding sizes so
			// the margin never collapses.
			if (buttonsWidth <= 0)
				buttonsWidth = OZStorage.getPaddingInt(150.0F);
			int maxHeight = Math.max(Math.max(shootIcon.getLayoutParams().height, closeIcon.getLayoutParams().height),
					reshootIcon.getLayoutParams().height);
			if (maxHeight <= 0)
				maxHeight = OZStorage.getPaddingInt(40.0F);
			if (this.showChooseButton) {
				int chooseWidth = chooseIcon.getLayoutParams().width;
				maxHeight = Math.max(maxHeight, chooseIcon.getLayoutParams().height);
				extra = chooseWidth + OZStorage.padding_10;
			}
			if (this.showSaveButton) {
				int saveWidth = extra + saveIcon.getLayoutParams().width;
				maxHeight = Math.max(maxHeight, saveIcon.getLayoutParams().height);
				extra = saveWidth + OZStorage.padding_10;
			}
			// Example: shoot 120, close 100, choose 80, save hidden, padding_10 = 10 and
			// padding_20 = 20 give buttonsWidth 220, extra 90 and width 330.
			width = extra + (buttonsWidth + OZStorage.padding_20);
			height = maxHeight + OZStorage.getPaddingInt(30.0F);
		} else {
			// Vertical column: buttons stack, so the height adds choose and save heights with
			// padding to the tallest shoot or close button, and the width doubles the widest
			// button.
			int maxWidth = Math.max(Math.max(shootIcon.getLayoutParams().width, reshootIcon.getLayoutParams().width),
					closeIcon.getLayoutParams().width);
			if (maxWidth <= 0)
				maxWidth = OZStorage.getPaddingInt(40.0F);
			int maxHeight = Math.max(Math.max(shootIcon.getLayoutParams().height, closeIcon.getLayoutParams().height),
					reshootIcon.getLayoutParams().height);
			if (maxHeight <= 0)
				maxHeight = OZStorage.getPaddingInt(75.0F);
			if (this.showChooseButton) {
				maxWidth = Math.max(maxWidth, chooseIcon.getLayoutParams().width);
				extra = chooseIcon.getLayoutParams().height + OZStorage.padding_10;
			}
			if (this.showSaveButton) {
				maxWidth = Math.max(maxWidth, saveIcon.getLayoutParams().width);
				extra = extra + saveIcon.getLayoutParams().height + OZStorage.padding_10;
			}
			height = maxHeight + extra;
			width = maxWidth * 2;
		}
		return new Point(width, height);
	}

	/**
	 * Size of the previous/next row: both widths plus padding_20, and the taller height (or 40
	 * units) plus 30 units. Returns (0,0) when the buttons are hidden.
	 */
	private Point getImagePickerPrevNextIconMargin(Context context)
	{
		if (isShowPrevNextBtn()) {
			View prevButton = getPrevButton(!isShowPrevBtn());
			View nextButton = getNextButton(!isShowNextBtn());
			int max = Math.max(prevButton.getLayoutParams().height, nextButton.getLayoutParams().height);
			int height = (max <= 0 ? OZStorage.getPaddingInt(40.0F) : max) + OZStorage.getPaddingInt(30.0F);
			int width = prevButton.getLayoutParams().width + nextButton.getLayoutParams().width + OZStorage.padding_20;
			return new Point(width, height);
		}
		return new Point(0, 0);
	}

	/**
	 * Turns changes in pinch distance into camera zoom steps, and updates the zoom label and the
	 * zoom bar.
	 */
	final void handleZoom(MotionEvent event, Camera.Parameters parameters)
	{
		// maxZoom is rounded down to a multiple of 10; for example, 47 becomes 40.
		int maxZoom = parameters.getMaxZoom() / 10 * 10;
		int zoom = parameters.getZoom();
		int spacing = (int)getFingerSpacing(event);
		int diff = Math.abs(spacing - this.zoomDistanceDelta);
		this.zoomSpacingDiff = diff;
		int lastSpacing = this.zoomDistanceDelta;
		// A 5-pixel dead band ignores jitter. Moves of more than 10 pixels change zoom by 5,
		// smaller moves by 1.
		if (spacing > lastSpacing + 5) {
			if (zoom < maxZoom) {
				if (diff > 10)
					zoom += 5;
				else
					zoom++;
			}
		} else if ((spacing < lastSpacing - 5) && (zoom > 0)) {
			if (diff > 10)
				zoom -= 5;
			else
				zoom--;
		}
		if (zoom < 0)
			zoom = 0;
		else if (zoom > maxZoom)
			zoom = maxZoom;
		float zoomValue = zoom;
		// The label shows (zoom + 10) / 10; for example, zoom 15 shows x2.5.
		float ratio = (zoomValue + 10.0F) / 10.0F;
		this.zoomText.setText("x" + Float.toString(ratio));
		// The bar's side grows linearly from a fifth to half of the component's shorter side as
		// zoom goes from 0 to maxZoom.
		float min = Math.min(this.m_bottom - this.m_top, this.m_right - this.m_left);
		float minSize = min / 5.0F;
		int size = (int)(minSize + zoomValue * ((min / 2.0F - minSize) / maxZoom));
		this.zoomBar.setLayoutParams(new LinearLayout.LayoutParams(size, size));
		// The reference spacing moves only when zoom changes, so a slow drag builds up until it
		// crosses the dead band.
		if (zoom != parameters.getZoom()) {
			this.zoomDistanceDelta = spacing;
			parameters.setZoom(zoom);
			this.camera.setParameters(parameters);
		}
	}

	/**
	 * Starts a new picker thread when none exists or the last one was closed, otherwise reuses the
	 * live one. It then routes preview frames to that thread's handler. The shutter sound is muted
	 * here, which has an effect only in seal and ID modes.
	 */
	private void imagePickerThreadRun() {
		this.isPreviewPending = false;
		setCameraShutterSound(false);
		// isHandlerClosed is cleared only after a usable thread exists, so onPreviewFrame never
		// posts to a handler that was told to quit.
		if ((this.pickerThread == null) || (this.isHandlerClosed)) {
			this.pickerThread = new OZImagePickerThread(this);
			this.pickerThread.start();
		}
		this.isHandlerClosed = false;
		setSealHandler(this.pickerThread.getHandler(), 2131230720);
	}

	/**
	 * Takes the picture on the UI thread. A RuntimeException leads to one retry unless the camera
	 * is gone by then; if the retry also fails, the autofocus busy flag is cleared so the shutter
	 * can be used again.
	 */
	final void postCameraPicture()
	{
		post(new Runnable() {
			public void run() {
				try {
					if (ICImagePickerWnd.this.camera != null)
						ICImagePickerWnd.this.camera.takePicture(ICImagePickerWnd.this.mShutterListener, null, null, ICImagePickerWnd.this.mPictureListener);
					else
						ICImagePickerWnd.this.setAutoFocusCallBackFlag(false);
				}
				catch (RuntimeException e) {
					if (ICImagePickerWnd.this.camera == null)
						return;
					Log.e("OZViewer", "Could not take a picture by Exception.", e);
					try {
						ICImagePickerWnd.this.camera.takePicture(ICImagePickerWnd.this.mShutterListener, null, null, ICImagePickerWnd.this.mPictureListener);
					} catch (Throwable localThrowable) {
						Log.e("OZViewer", "Could not take a picture by Throwable.", localThrowable);
						ICImagePickerWnd.this.setAutoFocusCallBackFlag(false);
					}
				}
			}
		});
	}

	final void realOnClick()
	{
		// Ignored while a delayed dismiss from postDelayedDismiss is still counted.
		if (this.dismissCounter > 0) {
			return;
		}
		openInputComponentDialog(this);
		this.isClicked = true;

		nativeCloseToolbars();
		// The native click is skipped while returning from the gallery or while the ID selection
		// dialog is active.
		if ((!isStartGallayForNotClosePopup) && (!isStatus(-2147483648)))
		{
			nativeOnClick(!isStatus(1));
			// If the native click sets status bit 64 or 32, the dialog is closed and the zoom
			// animation runs after 300 ms instead of the picker opening.
			if (isStatus(new int[]{64, 32}))
			{
				closeInputComponentDialog();
				postDelayed(new Runnable() {
					public void run() {
						ICImagePickerWnd.this.animation(true, true, false);
					}
				}, 300L);
				this.isClicked = false;
				return;
			}
		}
		if (isEnablePrevNext()) {
			nativeFindPrevNextComponent();
		}
		// Toolbar margins are stored in OZStorage before the page view starts animating.
		setIconMargin();
		oz.main.OZPageView$OnFindCompWndListenerBase task = new oz.main.OZPageView$OnFindCompWndListenerBase() {
			public void OnFindEnd(ViewGroup paramAnonymousGroup) {
				ICImagePickerWnd.this.animation(true, false, false);
			}
		};
		// Without a page view that can search, the end callback runs at once.
		if ((getPageView() != null) && (getPageView().canFindComp()))
			getPageView().findComp(task, false);
		else
			task.OnFindEnd(null);
	}

	/**
	 * Inserts a MediaStore image row, writes the bytes through its descriptor and returns the
	 * row's "_data" path. It returns an empty string if no descriptor opens or the write fails.
	 */
	private String saveFile(byte[] paramArrayOfByte, String paramString) {
		Cursor cursor = null;
		String str = "";
		ContentValues localContentValues = new ContentValues();
		localContentValues.put("_display_name", paramString);
		localContentValues.put("mime_type", "image/*");
		int sdkInt = Build.VERSION.SDK_INT;
		// On API 29 and above the row is inserted as pending and is set back to 0 only after a
		// successful write.
		if (sdkInt >= 29)
			localContentValues.put("is_pending", Integer.valueOf(1));
		ContentResolver localContentResolver = getContext().getContentResolver();
		Uri uri = localContentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, localContentValues);
		try {
			String[] arrayOfString = new String[1];
			arrayOfString[0] = "_data";
			// The "_data" path is read before writing and is the value returned on success.
			cursor = getContext().getContentResolver().query(uri, arrayOfString, null, null, null);
			int i = cursor.getColumnIndexOrThrow("_data");
			cursor.moveToFirst();
			str = cursor.getString(i);
			// A null descriptor returns "" without clearing the pending flag.
			ParcelFileDescriptor localParcelFileDescriptor = localContentResolver.openFileDescriptor(uri, "w", null);
			if (localParcelFileDescriptor == null)
				return "";
			FileOutputStream localFileOutputStream = new FileOutputStream(localParcelFileDescriptor.getFileDescriptor());
			try {
				localFileOutputStream.write(paramArrayOfByte);
			} finally {
				localFileOutputStream.close();
				localParcelFileDescriptor.close();
			}
			if (sdkInt >= 29) {
				localContentValues.clear();
				localContentValues.put("is_pending", Integer.valueOf(0));
				localContentResolver.update(uri, localContentValues, null, null);
			}
			return str;
		}
		catch (FileNotFoundException localFileNotFoundException) {
			localFileNotFoundException.printStackTrace();
			str = "";
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
			str = "";
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return str;
	}

	/**
	 * Stops frame conversion and asks native code to save, passing true when there is no image.
	 * Does nothing more while a gallery pick is in progress.
	 */
	final void sendImageBitmap()
	{
		this.preview_close = true;
		if (isStartGallayForNotClosePopup)
			return;
		if (isNullBitmap(false))
			nativeOnSaveImagePicker(true);
		else
			nativeOnSaveImagePicker(false);
	}

	/**
	 * Calls Camera.enableShutterSound through reflection, in seal and ID modes only. Any
	 * exception, including a null camera, is printed and ignored.
	 */
	private void setCameraShutterSound(boolean enabled) {
		if ((getCameraType() == 4) || (getCameraType() == 7)) {
			try {
				Class Camera = this.camera.getClass();
				Method enableShutterSound = Camera.getMethod("enableShutterSound", new Class[] { Boolean.TYPE });
				enableShutterSound.invoke(this.camera, new Object[] { Boolean.valueOf(enabled) });
			} catch (Exception localException) {
				localException.printStackTrace();
			}
		}
	}

	private void setCanCloseAction(boolean canCloseAction) {
		this.mCanCloseAction = canCloseAction;
	}

	private void setFocusArea() {
	}

	/**
	 * Sets the text color by action. Save uses a separate color while there is no image; other
	 * unknown actions keep their color.
	 */
	private void setIconButtonTextColor(OZButton paramOZButton) {
		switch (paramOZButton.getAction()) {
		case OZBTN_ID_CLOSE:
			paramOZButton.setTextColor(-16777216);
			break;
		case OZBTN_ID_SHOOT:
		case OZBTN_ID_CHOOSE:
			paramOZButton.setTextColor(-1);
			break;
		default:
			break;
		case OZBTN_ID_SAVE:
			if (isNullBitmap(false))
				paramOZButton.setTextColor(-13026504);
			else
				paramOZButton.setTextColor(-1);
		}
	}

	/**
	 * Shutter logic. When the clicked button reads "shutter", it focuses or captures depending on
	 * mode and on whether the user pressed it. Otherwise it clears the image and restarts the
	 * preview for a reshoot.
	 */
	void performShutter(View clickView, OZButton otherButton1, OZButton otherButton2, OZButton otherButton3, boolean isUserShutterClicking)
	{
		OZButton clickButton = (OZButton)clickView;
		// Rejects the call while an earlier click is still being handled or autofocus is pending.
		if (!this.isClickFlag || isAutoFocusCallBackFlag()) {
			System.out.println("shutterAction step 1, isClickFlag=" + this.isClickFlag + ", isAutoFocusCallBackFlag()="
					+ isAutoFocusCallBackFlag());
			this.isPreviewPending = false;
			return;
		}
		// In ID mode a user press is ignored while a forced shutter is already armed.
		if ((getCameraType() == 7) && isUserShutterClicking && (this.forceShutterState == 1)) {
			System.out.println("shutterAction step 2, _isUserShutterClicking" + isUserShutterClicking
					+ ", m_isForceShutter=" + this.forceShutterState);
			this.isPreviewPending = false;
			return;
		}
		// isClickFlag stays false until a branch below re-arms it or the capture finishes
		// elsewhere.
		this.isClickFlag = false;
		if ("shutter".equals(clickButton.getContentDescription())) {
			// In ID mode with refocusing allowed, a user press before any successful picture only
			// refocuses.
			if ((getCameraType() == 7) && isUserShutterClicking && (this.forceShutterState == 0) && !this.isPictureSuccess && !isNotRefocusing()) {
				autoFocus();
				this.isClickFlag = true;
				return;
			}
			// In seal mode a user press only refocuses; the capture itself comes from a call that
			// is not a user press.
			if ((getCameraType() == 4) && isUserShutterClicking) {
				System.out.println("shutterAction step 3-1, _isUserShutterClicking" + isUserShutterClicking
						+ ", m_isForceShutter=" + this.forceShutterState);
				autoFocus();
				this.isClickFlag = true;
				return;
			}
			// In ID mode without refocusing, a user press arms forceShutterState = 1, and the next
			// converted frame asks nativeGetForceShutterResult whether to shoot.
			if ((getCameraType() == 7) && isUserShutterClicking && (this.forceShutterState == 0) && !this.isPictureSuccess) {
				System.out.println("shutterAction step 3-2, _isUserShutterClicking" + isUserShutterClicking
						+ ", m_isForceShutter=" + this.forceShutterState);
				setAutoFocusCallBackFlag(true);
				this.isUserShutterClicking = true;
				this.forceShutterState = 1;
				this.isClickFlag = true;
				return;
			}
			System.out.println("shutterAction step 4");
			this.isShutterClicking = true;
			this.isUserShutterClicking = isUserShutterClicking;
			if (isUserShutterClicking)
				setCameraShutterSound(true);
			// With autofocus on, ID mode captures at once through takeID_Picture. Other modes,
			// except a non-user seal call, start autofocus, and autoFocusCallback takes the
			// picture because onShutter is set.
			if (this.autoFocus) {
				if ((getCameraType() != 4) || this.isUserShutterClicking) {
					if (getCameraType() == 7) {
						if (checkCameraIsNull())
							return;
						this.onShutter = true;
						setAutoFocusCallBackFlag(false);
						closeHandler();
						takeID_Picture();
						return;
					}
					if (checkCameraIsNull())
						return;
					this.onShutter = true;
					setAutoFocusCallBackFlag(true);
					try {
						this.camera.autoFocus(this.autoFocusCallback);
					} catch (Throwable e) {
						System.out.println("shutterAction() auto focus failed :" + e.getLocalizedMessage());
						setAutoFocusCallBackFlag(false);
					}
					return;
				}
				// A seal-mode call that is not a user press stops frame analysis and clears the
				// focus flag before capturing.
				if (checkCameraIsNull())
					return;
				this.onShutter = true;
				setAutoFocusCallBackFlag(false);
				closeHandler();
				if (this.sealedFrame != null) {
					// a preview frame already accepted as a seal is used instead of taking a new picture
					post(new Runnable() {
						public void run() {
							ICImagePickerWnd.this.nativeCameraPicture(ICImagePickerWnd.this.sealedFrame, 1,
									ICImagePickerWnd.this.preview_width, ICImagePickerWnd.this.preview_height,
									ICImagePickerWnd.this.previewOffsetLeft, ICImagePickerWnd.this.previewOffsetTop,
									ICImagePickerWnd.this.preview_bitmap_width, ICImagePickerWnd.this.preview_bitmap_height,
									ICImagePickerWnd.this.mPreview != null ? ICImagePickerWnd.this.mPreview.rotationResult : 0,
									ICImagePickerWnd.this.getCameraType(), ICImagePickerWnd.this.foundState, 0, 0,
									ICImagePickerWnd.this.isPictureSuccess);
							ICImagePickerWnd.this.sealedFrame = null;
						}
					});
					return;
				}
			} else {
				if (checkCameraIsNull())
					return;
				this.onShutter = true;
			}
			// Reached when autofocus is off, or for a seal shot with no sealed frame.
			// mPictureListener receives the JPEG.
			this.camera.takePicture(this.mShutterListener, null, null, this.mPictureListener);
		} else {
			System.out.println("shutterAction step 5");
			// shouldClearInput skips the native clear exactly once and then arms itself again.
			if (this.shouldClearInput)
				nativeClearInputImage();
			else
				this.shouldClearInput = true;
			this.isShutterClicking = false;
			clickButton.setContentDescription("shutter");
			if (otherButton1.getAction() == 1)
				otherButton1.setContentDescription("shutter");
			if (otherButton2.getAction() == 1)
				otherButton2.setContentDescription("shutter");
			if (otherButton3.getAction() == 1)
				otherButton3.setContentDescription("shutter");
			getIconButton(clickButton, getIconButtonId(clickButton), false);
			getIconButton(otherButton1, getIconButtonId(otherButton1), false);
			getIconButton(otherButton2, getIconButtonId(otherButton2), false);
			getIconButton(otherButton3, getIconButtonId(otherButton3), false);
			setClipping(true);
			// Bitmaps are dropped and the preview restarted only when a camera is open; otherwise
			// only the buttons change.
			if (this.camera != null) {
				if (this.bitmap != null)
					this.bitmap.recycle();
				this.bitmap = null;
				this.isValueEmpty = true;
				if (this.preview_bitmap != null)
					this.preview_bitmap.recycle();
				this.preview_bitmap = null;
				this.preview_close = false;
				startCameraPreview();
			}
			this.isClickFlag = true;
			getPageView().forceRepaintWhenIgnoreScroll();
		}
	}

	/**
	 * Derives the three support flags from supportedFlashModes. "off" counts as supported only
	 * when "on" or "auto" is also supported, and all three are false without a list.
	 */
	void updateFlashSupport()
	{
		if (this.supportedFlashModes != null)
		{
			this.flashOnSupported = this.supportedFlashModes.contains("on");
			this.flashAutoSupported = this.supportedFlashModes.contains("auto");
			if ((this.flashOnSupported) || (this.flashAutoSupported))
				this.flashOffSupported = this.supportedFlashModes.contains("off");
			else
				this.flashOffSupported = false;
		}
		else
		{
			this.flashOnSupported = false;
			this.flashAutoSupported = false;
			this.flashOffSupported = false;
		}
	}

	public boolean IsEditableFormatJPEG() {
		return this.mEditableFormatIsJPEG;
	}

	/**
	 * Cancels the ID selection dialog when closing is allowed and the dialog is showing. The key
	 * is always consumed.
	 */
	protected boolean OnESCKeyPress(KeyEvent paramKeyEvent)
	{
		if ((canCloseAction()) && 
			(this.mIDPopupDlg != null) && (this.mIDPopupDlg.isShowing()))
		{
			if (this.mIDPopupDlg != null) {
				this.mIDPopupDlg.cancel();
			}
		}
		return true;
	}

	/**
	 * Enter closes the picker and re-enables scrolling unless the ID selection dialog is showing.
	 * The key is always consumed.
	 */
	protected boolean OnEnterKeyPress(KeyEvent paramKeyEvent)
	{
		if ((this.mIDPopupDlg == null) || (!this.mIDPopupDlg.isShowing()))
		{
			closeAction();
			endIgnoreScrollEvent();
		}
		return true;
	}

	public void OnClickByGallery()
	{
		onClick();
	}

	/**
	 * Fetches the tooltip text, then opens prev/next navigation, waiting 300 ms first if the
	 * component bounds are still all zero.
	 */
	protected void OnShowPrevNextClick() {
		nativeGetTooltipText();
		if ((this.m_left == 0.0F) && (this.m_right == 0.0F) && (this.m_top == 0.0F) && (this.m_bottom == 0.0F))
			postDelayed(new Runnable() {
				public void run() {
					ICImagePickerWnd.this.OpenPrevNext();
				}
			}, 300L);
		else
			OpenPrevNext();
	}

	/**
	 * Tab moves to the next component and Shift+Tab to the previous one, but only when closing is
	 * allowed; any ID dialog is cancelled first.
	 */
	protected boolean OnTabKeyPress(KeyEvent paramKeyEvent)
	{
		boolean isShiftPressed = paramKeyEvent.isShiftPressed();
		if (canCloseAction()) {
			if (this.mIDPopupDlg != null) {
				this.mIDPopupDlg.cancel();
			}
			showPrevNextComp(isShiftPressed ? getPrevCompId() : getNextCompId(), isShiftPressed);

			postInvalidate();
		}
		return true;
	}

	/**
	 * With keyboard handling, removes the keyboard and, for status bit 1, blocks scrolling.
	 * Without it, status bit 1 calls onClick directly and skips the retry checks.
	 */
	protected void Open() {
		super.Open();
		if (isOpenKeyboard()) {
			removeKeyboardByDummy();
			if (isStatus(1))
				beginIgnoreScrollEvent();
		}
		else {
			if (isStatus(1)) {
				onClick();
				return;
			}
		}
		OpenReTry(1);
	}

	/**
	 * Native callback. 999 starts the guide's picture sequence and returns. 998 stops it, then,
	 * like any other value, stores foundState and redraws the guide on the UI thread.
	 */
	protected void SetFound(int fdFg, int jpgRotateAngle, int foundState) {
		if (fdFg == 999) {
			if (this.idGuideView != null) {
				this.idGuideView.startPictures();
			}
			return;
		}
		if (fdFg == 998) {
			if (this.idGuideView != null) {
				this.idGuideView.stopPictures(this.isPictureSuccess);
			}
		}

		this.foundState = foundState;
		post(new Runnable() {
			public void run() {
				if (ICImagePickerWnd.this.idGuideView != null) {
					ICImagePickerWnd.this.idGuideView.postInvalidate();
				}
			}
		});
	}

	/**
	 * Stores the native guide rectangle, scaled from preview pixels to displayed pixels; for
	 * example, a 1280-wide preview shown 640 wide gives scale 0.5, so left 200 becomes 100. Color
	 * 3 also clears the autofocus busy flag.
	 */
	protected synchronized void SetIDGuideInfo(int left, int top, int right, int bottom, int gcolor)
	{
		if (this.mPreview == null) {
			return;
		}
		float scale = this.mPreview.scaledChildWidth / this.mPreview.previewWidth;
		this.gX1 = (int)(left * scale);
		this.gY1 = (int)(top * scale);
		this.gX2 = (int)(right * scale);
		this.gY2 = (int)(bottom * scale);
		this.gcolor = gcolor;
		if (this.gcolor == 3) {
			setAutoFocusCallBackFlag(false);
		}

		if (this.idGuideView != null)
			this.idGuideView.postInvalidate();
	}

	/**
	 * Parses num rectangles from a comma list of x,y,w,h groups and scales them the same way as
	 * SetIDGuideInfo. The list must hold at least 4*num integers, and mPreview must be set.
	 */
	protected synchronized void SetIDGuideMosaicInfo(int num, String mosaic) {
		float scale = this.mPreview.scaledChildWidth / this.mPreview.previewWidth;

		this.gmX = new int[num];
		this.gmY = new int[num];
		this.gmW = new int[num];
		this.gmH = new int[num];
		String[] svalue = mosaic.split(",");
		int src = 0;
		for (int i = 0; i < num; i++) {
			this.gmX[i] = ((int)(Integer.parseInt(svalue[(src++)]) * scale));
			this.gmY[i] = ((int)(Integer.parseInt(svalue[(src++)]) * scale));
			this.gmW[i] = ((int)(Integer.parseInt(svalue[(src++)]) * scale));
			this.gmH[i] = ((int)(Integer.parseInt(svalue[(src++)]) * scale));
		}
	}

	public void UpdateValue() {
		repaint();
	}

	/**
	 * Collects paper ids and their labels as parallel lists, created on first use. The position of
	 * an entry in both lists is the position shown in the selection dialog.
	 */
	protected void addPaperIdText(int paperid, String text) {
		if (this.paperIds == null)
			this.paperIds = new ArrayList();
		if (this.paperIdTexts == null)
			this.paperIdTexts = new ArrayList();
		this.paperIds.add(Integer.valueOf(paperid));
		this.paperIdTexts.add(text);
	}

	/**
	 * Without flush, opens the camera directly and drops the collected entries. With flush, shows
	 * the collected labels for a choice: a plain list dialog for disp "popup", otherwise a custom
	 * dialog with navigation buttons.
	 */
	protected void addPaperIdTextFlush(String message, boolean flush, String disp)
	{
		if (!flush) {
			realOnClick();
			if (this.paperIds != null)
				this.paperIds.clear();
			if (this.paperIdTexts != null)
				this.paperIdTexts.clear();
			return;
		}
		this.isPaperIdFlush = flush;
		// Nothing is shown when no paper ids were added.
		if ((this.paperIds == null) || (this.paperIds.size() <= 0)) {
			return;
		}
		this.isClicked = true;
		this.isIDflag = true;
		// Marks the ID selection state, so click, animation and showWindow code skip their native
		// focus steps.
		addStatus(-2147483648);
		int status = getStatus();

		String[] texts = new String[this.paperIdTexts.size()];
		this.paperIdTexts.toArray(texts);

		if ("popup".equals(disp)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
			builder.setTitle(message);
			builder.setItems(texts, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int position) {
					// The clicked position follows the order of the addPaperIdText calls.
					ICImagePickerWnd.this.nativeOnSelectePaperIds(position);
					ICImagePickerWnd.this.nativeUpdateValue();
					ICImagePickerWnd.this.mIDPopupDlg = null;
				}
			});
			this.mIDPopupDlg = builder.create();
			this.mIDPopupDlg.show();
		}
		else {
			// isIDflag stays true until after create, so any setOZButtonLayout call made while
			// building takes the superclass path.
			OZInputComponent$OZInputComponentDialogBuilder builder = new OZInputComponent$OZInputComponentDialogBuilder(this, getContext());

			builder.setUseCustomView(true);
			builder.setMinWidth(OZStorage.DpToPx(getContext(), 550.0F, true, true, true));
			builder.setTitle(message);
			if (isEnablePrevNext()) {
				nativeFindPrevNextComponent();
				if (isShowPrevNextBtn()) {
					builder.addPrevNextButton(getPrevButton(), getNextButton(), 11210, 11210,
							new View.OnClickListener() {
								public void onClick(View view) {
									if (ICImagePickerWnd.this.mIDPopupDlg != null)
										ICImagePickerWnd.this.mIDPopupDlg.cancel();
									ICImagePickerWnd.this.showPrevNextComp(ICImagePickerWnd.this.getPrevCompId(), true);
								}
							},
							new View.OnClickListener() {
								public void onClick(View view) {
									if (ICImagePickerWnd.this.mIDPopupDlg != null)
										ICImagePickerWnd.this.mIDPopupDlg.cancel();
									ICImagePickerWnd.this.showPrevNextComp(ICImagePickerWnd.this.getNextCompId(), false);
								}
							});
				}
			}
			builder.addButton(getCancelButton(), 11230, new View.OnClickListener() {
				public void onClick(View view) {
					if (ICImagePickerWnd.this.mIDPopupDlg != null)
						ICImagePickerWnd.this.mIDPopupDlg.cancel();
				}
			});

			ListView listView = new ListView(getContext());
			listView.setBackgroundColor(-1);
			listView.setScrollingCacheEnabled(false);
			listView.setDivider(new ColorDrawable(-7829368));
			listView.setDividerHeight(1);

			ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, texts)
			{
			};
			listView.setAdapter(arrayAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					ICImagePickerWnd.this.nativeOnSelectePaperIds(position);
					ICImagePickerWnd.this.nativeUpdateValue();
					ICImagePickerWnd.this.mIDPopupDlg = null;
				}
			});
			builder.addView(listView, 12000);

			this.mIDPopupDlg = builder.create();
			this.isIDflag = false;
			this.mIDPopupDlg.show();
			onDialogChangeOrientation(this.mIDPopupDlg);
		}
		// Cancel and dismiss both close the input component dialog, so the selection ends however
		// the dialog closes.
		this.mIDPopupDlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				ICImagePickerWnd.this.closeInputComponentDialog();
			}
		});
		this.mIDPopupDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				dialog.dismiss();
				ICImagePickerWnd.this.closeInputComponentDialog();
			}
		});
	}

	/**
	 * Zooms and scrolls the page view between its current state and the stored target
	 * (m_toZoomScale, m_toX, m_toY). With isInit it runs a ViewAnimation and then stores the
	 * current state as the new target, so the next call can animate back.
	 */
	public void animation(boolean isInit, boolean isOpen, boolean isOrientationAni) {
		OZPageView view = getPageView();
		if (view != null) {
			float scale = view.getZoomScale();
			float startX = view.getScrollPositionX() / scale;
			float startY = view.getScrollPositionY() / scale;

			// When the picker was not opened by a click or a rotation, the target falls back to
			// the default zoom and scroll.
			if ((!this.isClicked) && (!this.isDeviceRotation)) {
				this.m_toZoomScale = this.defaultZoomScale;
				this.m_toX = this.defaultScrollX;
				this.m_toY = this.defaultScrollY;
			}

			if (isInit) {
				ViewAnimation animation = new ViewAnimation(view, isOpen, isOrientationAni, scale, this.m_toZoomScale, startX, startY, this.m_toX, this.m_toY);

				animation.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationStart(Animation animation) {
					}

					public void onAnimationRepeat(Animation animation) {
					}

					// At the end of the animation the popup is dismissed. The fields are cleared
					// before dismiss, so the dismiss listener sees no popup.
					public void onAnimationEnd(Animation animation) {
						if (ICImagePickerWnd.this.pw == null)
							return;
						PopupWindow pw = ICImagePickerWnd.this.pw;
						ICImagePickerWnd.this.pw = null;
						ICImagePickerWnd.this.imagePickerWnd = null;
						pw.dismiss();
					}
				});
				this.m_toZoomScale = scale;
				this.m_toX = startX;
				this.m_toY = startY;
				// Status bit 16 or 4, or a gallery return without a pending rotation, jumps
				// straight to the final frame instead of animating.
				if ((isStatus(new int[] { 16, 4 })) || ((!this.isRotationPending) && (isStartGallayForNotClosePopup)))
				{
					animation.initialize(view.getWidth(), view.getHeight(), view.getWidth(), view.getHeight());
					animation.applyTransformation(1.0F, null);
				} else {
					view.setNowAnimation(true);
					view.startAnimation(animation);
				}
			}
			else {
				// Without isInit the page view snaps to the target at once, rescaling its scroll
				// size by the zoom ratio; for example, scroll width 2000 at zoom 2 going to zoom 1
				// becomes 1000.
				view.setAnimation(null);
				view.setScrollSize(true, view.getScrollSizeX() * this.m_toZoomScale / view.getZoomScale(), view.getScrollSizeY() * this.m_toZoomScale / view.getZoomScale());

				view.setZoomScale(this.m_toZoomScale);
				view.setScrollPositionX(this.m_toX * this.m_toZoomScale);
				view.setScrollPositionY(this.m_toY * this.m_toZoomScale);
				view.onEndZoom(true);
				// Scroll events stay blocked while status bit 2 or 8 is set.
				if (!isStatus(new int[] { 2, 8 })) {
					view.endIgnoreScrollEvent();
				}
				view.invalidate();

				// Then focuses natively. If that sets bit 64 or 32, focus is dropped, the dialog
				// is closed, and the open animation runs now and again after 300 ms.
				if ((!isStartGallayForNotClosePopup) && (!isStatus(-2147483648)))
				{
					nativeOnFocus(true);
					if (isStatus(new int[] { 64, 32 })) {
						nativeOnFocus(false);
						closeInputComponentDialog();
						animation(true, true, false);
						postDelayed(new Runnable() {
							public void run() {
								ICImagePickerWnd.this.animation(true, true, false);
							}
						}, 300L);
					}
				}
			}
		}
	}

	/**
	 * Opens the camera and builds a new preview view. Seal and ID modes also create the beep
	 * manager and start the frame analysis thread.
	 */
	public void cameraOpen()
	{
		createCamera();
		initPreviewView();
		if ((getCameraType() == 4) || (getCameraType() == 7)) {
			this.beepManager = new BeepManager((Activity)getContext());
			imagePickerThreadRun();
		}
	}

	/**
	 * Closing needs mCanCloseAction, no capture in progress (onShutter false) and, in ID mode, no
	 * armed forced shutter.
	 */
	public boolean canCloseAction() {
		return (this.mCanCloseAction) && 
			(this.onShutter == false) && (
				(getCameraType() != 7) || (this.forceShutterState != 1)
			);
	}

	/**
	 * Restyles every button whose action is save, so its enabled or disabled look follows the
	 * current image.
	 */
	public void changeSaveBtnBG() {
		if (this.showSaveButton) {
			OZButton[] btnAry = { this.shutterButton, this.closeButton, this.chooseButton, this.saveButton };
			int[] idAry = { 1, 0, OZBTN_ID_CHOOSE, OZBTN_ID_SAVE };
			for (int i = 0; i < btnAry.length; ++i) {
				if ((btnAry[i] != null) && (btnAry[i].getAction() == 3))
					getIconButton(btnAry[i], idAry[i], false);
			}
		}
	}

	/**
	 * A click while the picker is open only ends the gallery state. Otherwise the window is closed
	 * and onClick reopens it 5 ms later.
	 */
	public void clickForGallery(boolean click)
	{
		if ((click) && (this.isClicked)) {
			isStartGallayForNotClosePopup = false;
		} else {
			closeWindow(false);
			postDelayed(new Runnable() {
				public void run() {
					ICImagePickerWnd.this.onClick();
				}
			}, 5L);
		}
	}

	/**
	 * Closes the picker and resets the shutter flags, unless a capture or forced shutter is in
	 * progress, in which case it only logs.
	 */
	public void closeAction()
	{
		if (canCloseAction()) {
			this.isShutterClicking = false;
			this.isUserShutterClicking = false;
			this.isFlushAnimation = true;
			closeWindow(false);
			postInvalidate();
		} else if (!canCloseAction()) {
			Log.d("OZViewer", "Camera image is being saved. Please wait.");
		}
	}

	/**
	 * Sends a message to the picker thread's handler and waits up to 300 ms for the thread to end.
	 * The flag is set first, so repeated calls do nothing, and a missing thread only raises an
	 * exception that is ignored.
	 */
	public void closeHandler()
	{
		if (this.isHandlerClosed)
			return;
		try {
			this.isHandlerClosed = true;
			Message message = Message.obtain(this.pickerThread.getHandler(), 2131230724);
			message.sendToTarget();
			this.pickerThread.join(300L);
		}
		catch (InterruptedException localInterruptedException)
		{
		}
		catch (RuntimeException localRuntimeException)
		{
		}
	}

	/**
	 * Tears down in order: cancels the ID dialog in ID mode, stops the picker thread, closes or
	 * dismisses the popup, and then lets the superclass finish.
	 */
	protected void closeInputComponentDialog()
	{
		if ((getCameraType() == 7) && (this.isClicked) && (this.mIDPopupDlg != null) && (this.mIDPopupDlg.isShowing()))
		{
			this.mIDPopupDlg.cancel();
			this.mIDPopupDlg = null;
		}
		if (this.pickerThread != null) {
			if (!this.isHandlerClosed) {
				closeHandler();
			}
			int i = 0;
			// Polls every 100 ms, at most 30 times, so it waits up to 3 s for the thread to end.
			while ((i < 30) && (this.pickerThread.isAlive())) {
				try {
					Thread.sleep(100L);
				}
				catch (InterruptedException localInterruptedException) {
				}
				i++;
			}

		}

		if (this.pw != null) {
			// With flush input controls the popup is closed through closeAction and the page clip
			// is removed; otherwise a showing popup is dismissed directly.
			if (IsFlushInputControls()) {
				closeAction();
				if (getPageView() != null) {
					getPageView().setCompClip(this, null);
				}
			}
			else if (this.pw.isShowing())
				this.pw.dismiss();
			this.pw = null;
		}

		super.closeInputComponentDialog();
	}

	/**
	 * Marks the value for update, dismisses the popup and stops or releases the camera. isInit
	 * forces a full camera release.
	 */
	public void closeWindow(boolean isInit) {
		this.isUpdateValue = true;
		// With flush input controls and no popup, an active click ends with a delayed dismiss,
		// unless one is already being counted, in which case the counter is reset.
		if ((this.isFlushInputControls) && (this.pw == null))
		{
			this.isFlushAnimation = false;
			if (this.isClicked) {
				this.isClicked = false;
				if (this.dismissCounter > 0)
					this.dismissCounter = 0;
				else
					postDelayedDismiss();
			}
		}
		else if (this.pw != null) {
			this.pw.dismiss();
			this.pw = null;
		}

		if ((this.camera != null) && (this.mPreview != null))
		{
			// A normal close in ALL or seal mode only stops the preview and detaches the preview
			// view, keeping the camera and mPreview. Gallery returns, init closes and ID mode
			// release the camera.
			if ((!isStartGallayForNotClosePopup) && (!isInit) && (getCameraType() != 7)) {
				Runnable r = new Runnable() {
					public void run() {
						ICImagePickerWnd.this.stopPreview();
						if (ICImagePickerWnd.this.mPreview != null) {
							ICImagePickerWnd.this.mPreview.setVisibility(View.GONE);
							if (ICImagePickerWnd.this.mPreview.getParent() != null)
								((ViewGroup)ICImagePickerWnd.this.mPreview.getParent()).removeView(ICImagePickerWnd.this.mPreview);
						}
					}
				};
				post(r);
			}
			else if (getContext().getMainLooper().getThread() == Thread.currentThread())
				closeCamera();
			else {
				// closeCamera touches views, so when called off the main thread it is posted to
				// run there.
				Runnable r = new Runnable() {
					public void run() {
						ICImagePickerWnd.this.closeCamera();
					}
				};
				post(r);
			}
		}

		if (getPageView() != null) {
			getPageView().setCompClip(this, null);
		}
		this.isShow = false;
		this.onShutter = false;
	}

	/**
	 * Releases the current camera and removes its preview view so that switchCamera can open
	 * another. Does nothing if either one is missing.
	 */
	public void closeWindowForSwitchCamera()
	{
		if ((this.camera != null) && (this.mPreview != null))
		{
			if (this.mPreview != null)
			{
				this.mPreview.setCamera(null);
				releaseCamera();
				callPostPageViewRequestFocus();
				removeView(this.mPreview);
				if (this.mPreview != null) {
					this.mPreview.removeAllObject();
				}
			}
			this.mPreview = null;
		}
	}

	/**
	 * Computes a centered crop of the picture that matches the component's aspect and stores it in
	 * drawLeft/Top/Width/Height. Seal mode forces a square aspect.
	 */
	protected void computeCenterSize()
	{
		float left = this.m_left;
		float top = this.m_top;
		float width = this.m_right - left;
		float height = this.m_bottom - top;
		if (getCameraType() == 4) {
			if (width > height)
				width = height;
			else if (width < height)
				height = width;
		}
		// previewW and previewH are the preview scaled by the smaller picture ratio, and the
		// margins are the picture area outside it, so areaW and areaH reduce to previewW and
		// previewH.
		float scale = Math.min(this.mPreview.pictureRatioW, this.mPreview.pictureRatioH);
		float previewW = this.mPreview.previewWidth * scale;
		float previewH = this.mPreview.previewHeight * scale;

		this.scaledWidth = this.mPreview.pictureWidth;
		this.scaledHeight = this.mPreview.pictureHeight;
		if ((this.mPreview.rotationResult == 90) || (this.mPreview.rotationResult == 270))
		{
			this.scaledWidth = this.mPreview.pictureHeight;
			this.scaledHeight = this.mPreview.pictureWidth;
		}
		float marginW = this.scaledWidth - previewW;
		float marginH = this.scaledHeight - previewH;
		float areaW = this.scaledWidth - marginW;
		float areaH = this.scaledHeight - marginH;
		float f7 = width * areaH;
		float f8 = height * areaW;
		float cropW;
		float cropH;
		// Compares aspects by cross-multiplying. Example: area 1600x1200 and component 400x100
		// give 480000 > 160000, so cropW is 1600 and cropH is 400.
		if (f7 > f8) {
			cropH = f8 / width;
			cropW = areaW;
		} else {
			cropW = f7 / height;
			cropH = areaH;
		}
		// Centers the crop inside the area, then shifts it by half of each margin.
		float cropLeft = (areaW - cropW) / 2.0F + marginW / 2.0F;
		float cropTop = (areaH - cropH) / 2.0F + marginH / 2.0F;
		if (cropLeft < 0.0F) {
			cropW += cropLeft;
			cropLeft = 0.0F;
		}
		if (cropTop < 0.0F) {
			cropH += cropTop;
			cropTop = 0.0F;
		}
		int x = (int)cropLeft;
		int y = (int)cropTop;
		// Sizes are rounded and origins truncated, then clamped to stay inside scaledWidth and
		// scaledHeight.
		int w = Math.round(cropW);
		int h = Math.round(cropH);
		if (x + w > (int)this.scaledWidth)
			w = (int)this.scaledWidth - x;
		if (y + h > (int)this.scaledHeight)
			h = (int)this.scaledHeight - y;
		this.drawLeft = x;
		this.drawTop = y;
		this.drawWidth = w;
		this.drawHeight = h;
	}

	/**
	 * Draws the bitmap into the rect by the native image style. During a page zoom animation it
	 * draws through a hold bitmap shared with the page view.
	 */
	public void drawImageStyle(Canvas paramCanvas, Bitmap bitmap, float left, float top, float right, float bottom)
	{
		RectF dstRect = new RectF(left, top, right, bottom);

		int style = nativeGetImageStyle();

		// An empty source or target draws nothing.
		if ((bitmap.getHeight() == 0) || (bitmap.getWidth() == 0) || (dstRect.width() == 0.0F) || (dstRect.height() == 0.0F)) {
			return;
		}

		OZPageView pageView = getPageView();
		float holdScale = 1.0F;
		boolean isAnimationNow;
		boolean drawToHold;
		float zoomScale;
		Bitmap bmp;
		if (pageView != null) {
			isAnimationNow = getPageView().isNowAnimation();
			// During animation, input render mode draws only into the hold bitmap. Otherwise an
			// existing hold bitmap is reused unless the image changed; if it changed, a new one is
			// made and drawn into.
			if (isAnimationNow) {
				if (isInputRender()) {
					bmp = null;
					drawToHold = true;
				}
				else {
					bmp = getPageView().getNowAnimationHoldBitmap(this);
					if ((bmp != null) && (!this.bitmap_changed)) {
						drawToHold = false;
					} else {
						float maxSize = Math.max((int)dstRect.width(), (int)dstRect.height());
						// The hold bitmap's longer side is capped at 1280; for example, a
						// 2560x1000 rect gives a 1280x500 bitmap.
						if (maxSize > 1280.0F) {
							holdScale = 1280.0F / maxSize;
						}
						Bitmap holdBitmap = Bitmap.createBitmap((int)(dstRect.width() * holdScale), (int)(dstRect.height() * holdScale), Bitmap.Config.ARGB_8888);
						getPageView().setNowAnimationHoldBitmap(this, holdBitmap);
						bmp = bitmap;
						drawToHold = true;
					}
				}
			} else {
				bmp = bitmap;
				drawToHold = false;
			}
			zoomScale = getPageView().getZoomScale();
		} else {
			zoomScale = 1.0F;
			isAnimationNow = false;
			drawToHold = false;
			bmp = bitmap;
		}

		if (bmp == null)
			return;

		Rect r1 = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
		float width = dstRect.width();
		float height = dstRect.height();
		Bitmap target;
		// The layout math runs when not animating or when drawing into a new hold bitmap. A reused
		// hold bitmap is drawn as it is.
		if ((drawToHold && !isInputRender()) || !isAnimationNow) {
			float beforeWidth = nativeGetWidthBeforeSampling();
			// The image size is the pre-sampling size if known, else the bitmap size, times 0.75;
			// for example, 800 gives 600. scaleX and scaleY map that size back to bitmap pixels.
			float imageWidth = (beforeWidth <= 0.0F ? r1.width() : beforeWidth) * 0.75F;
			float beforeHeight = nativeGetHeightBeforeSampling();
			float imageHeight = (beforeHeight <= 0.0F ? r1.height() : beforeHeight) * 0.75F;
			float scaleX = imageWidth / r1.width();
			float scaleY = imageHeight / r1.height();
			// The unzoom sizes are the rect in page units. The diffs are positive when the rect is
			// larger than the image and negative when it must crop.
			float unzoomWidth = width / zoomScale;
			float unzoomHeight = height / zoomScale;
			float fitWidthRatio = width / imageWidth;
			float fitHeightRatio = height / imageHeight;
			float unzoomFitWidthRatio = unzoomWidth / imageWidth;
			float unzoomFitHeightRatio = unzoomHeight / imageHeight;
			float diffWidth = unzoomWidth - imageWidth;
			float diffHeight = unzoomHeight - imageHeight;
			float marginWidth = diffWidth * zoomScale / 2.0F;
			float marginHeight = diffHeight * zoomScale / 2.0F;
			float halfDiffWidth = diffWidth / 2.0F;
			float halfDiffHeight = diffHeight / 2.0F;
			switch (style) {
			case 0:
			case 1:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14: {
				int hMarginRatio1 = 1;
				int hMarginRatio2 = 1;
				int vMarginRatio1 = 1;
				int vMarginRatio2 = 1;
				// Anchored styles: ratios 0/2 put all the slack on one side, and 1/1 split it
				// evenly. For example, MIDDLELEFT has horizontal 0/2, so the image sits against
				// the left edge.
				if ((style == 10) || (style == 12) || (style == 0)) {
					hMarginRatio1 = 0;
					hMarginRatio2 = 2;
				}
				else if ((style == 11) || (style == 14) || (style == 9)) {
					hMarginRatio1 = 2;
					hMarginRatio2 = 0;
				}
				if ((style == 12) || (style == 13) || (style == 14)) {
					vMarginRatio1 = 2;
					vMarginRatio2 = 0;
				}
				else if ((style == 8) || (style == 9) || (style == 0)) {
					vMarginRatio1 = 0;
					vMarginRatio2 = 2;
				}
				// A larger rect shrinks the destination; a smaller one crops the source instead.
				if (diffWidth > 0.0F) {
					dstRect.left += hMarginRatio1 * marginWidth;
					dstRect.right -= marginWidth * hMarginRatio2;
				}
				else {
					r1.left = (int)(-halfDiffWidth * hMarginRatio1 / scaleX);
					r1.right = (int)((imageWidth + hMarginRatio2 * halfDiffWidth) / scaleX);
				}
				if (diffHeight > 0.0F) {
					dstRect.top += vMarginRatio1 * marginHeight;
					dstRect.bottom -= marginHeight * vMarginRatio2;
				}
				else {
					r1.top = (int)(-halfDiffHeight * vMarginRatio1 / scaleY);
					r1.bottom = (int)((imageHeight + halfDiffHeight * vMarginRatio2) / scaleY);
				}
				target = bmp;
				break;
			}
			// Scaled to fit stretches the whole bitmap over the rect.
			case 2:
				target = bmp;
				break;
			// Tiled draws copies at the image's zoomed size across the rect, straight onto the
			// canvas or into the hold bitmap, with the tile size scaled to that bitmap.
			case 3: {
				float tileWidth = imageWidth * zoomScale;
				float tileHeight = imageHeight * zoomScale;
				Canvas canvas;
				if (!drawToHold) {
					canvas = paramCanvas;
					target = bmp;
				} else {
					target = getPageView().getNowAnimationHoldBitmap(this);
					canvas = new Canvas(target);
					tileWidth *= target.getWidth() / width;
					tileHeight *= target.getHeight() / height;
					bmp = bitmap;
				}
				RectF tile = new RectF(0.0F, 0.0F, tileWidth, tileHeight);
				if ((!drawToHold) && (target == bitmap))
					tile.offset(left, top);
				for (float ix = 0.0F; ix < dstRect.width(); ix += tileWidth) {
					float iy;
					for (iy = 0.0F; iy < dstRect.height(); iy += tileHeight) {
						canvas.drawBitmap(bmp, r1, tile, this.bitmapPaint);
						tile.offset(0.0F, tileHeight);
					}
					// Moves to the next column and back up by the height the inner loop covered.
					tile.offset(tileWidth, -iy);
				}
				break;
			}
			// Fit width fills the width. A shorter result is letterboxed, centered for style 15
			// and top-aligned for style 5; a taller one is cropped in the source at the bottom, or
			// at both ends for style 15.
			case 5:
			case 15: {
				float fitHeight = fitWidthRatio * imageHeight;
				float unzoomFitHeight = unzoomFitWidthRatio * imageHeight;
				float srcBottom;
				if (style == 15) {
					if (fitHeight < height) {
						float margin = (height - fitHeight) / 2.0F;
						dstRect.top += margin;
						dstRect.bottom -= margin;
						target = bmp;
						break;
					}
					float cut = (unzoomFitHeight - unzoomHeight) / unzoomFitHeight * imageHeight / 2.0F;
					r1.top = (int)(cut / scaleX);
					srcBottom = (imageHeight - cut) / scaleX;
				} else {
					if (fitHeight < height) {
						dstRect.bottom = dstRect.top + fitHeight;
						target = bmp;
						break;
					}
					srcBottom = (imageHeight - (unzoomFitHeight - unzoomHeight) / unzoomFitHeight * imageHeight) / scaleY;
				}
				r1.bottom = (int)srcBottom;
				target = bmp;
				break;
			}
			// Fit height works like fit width on the other axis: a narrower result is letterboxed,
			// and a wider one is cropped at the right or at both sides.
			case 6:
			case 16: {
				float fitWidth = fitHeightRatio * imageWidth;
				float unzoomFitWidth = unzoomFitHeightRatio * imageWidth;
				float srcRight;
				if (style == 16) {
					if (fitWidth < width) {
						float margin = (width - fitWidth) / 2.0F;
						dstRect.left += margin;
						dstRect.right -= margin;
						target = bmp;
						break;
					}
					float cut = (unzoomFitWidth - unzoomWidth) / unzoomFitWidth * imageWidth / 2.0F;
					r1.left = (int)(cut / scaleX);
					srcRight = (imageWidth - cut) / scaleX;
				} else {
					if (fitWidth < width) {
						dstRect.right = dstRect.left + fitWidth;
						target = bmp;
						break;
					}
					srcRight = (imageWidth - (unzoomFitWidth - unzoomWidth) / unzoomFitWidth * imageWidth) / scaleY;
				}
				r1.right = (int)srcRight;
				target = bmp;
				break;
			}
			// Fit isotropic keeps the aspect ratio and trims the far edge, so the image sits at
			// the top-left.
			case 7:
				if ((right - left) * bitmap.getHeight() < (bottom - top) * bitmap.getWidth()) {
					dstRect.bottom -= height - imageHeight * width / imageWidth;
				} else {
					dstRect.right -= width - imageWidth * height / imageHeight;
				}
				target = bmp;
				break;
			// Other styles, including auto and centered isotropic, center the largest image that
			// keeps its aspect; for example, a 400x400 rect and an 800x400 image give a 400x200
			// image with 100 above and below.
			default: {
				float f1 = width * imageHeight;
				float f2 = height * imageWidth;
				if (f1 < f2) {
					float margin = (height - f1 / imageWidth) / 2.0F;
					dstRect.top += margin;
					dstRect.bottom -= margin;
				} else {
					float margin = (width - f2 / imageHeight) / 2.0F;
					dstRect.left += margin;
					dstRect.right -= margin;
				}
				target = bmp;
				break;
			}
			}
		} else {
			target = bmp;
		}

		// Hold drawing maps the destination relative to the component origin and scales it to the
		// hold bitmap's size.
		if (drawToHold && (style != OZIMAGEPICKER_IMAGE_STYLE_TILED)) {
			target = getPageView().getNowAnimationHoldBitmap(this);
			float holdScaleX = target.getWidth() / width;
			float holdScaleY = target.getHeight() / height;
			new Canvas(target).drawBitmap(bitmap, r1,
					new RectF((dstRect.left - left) * holdScaleX, (dstRect.top - top) * holdScaleY,
							(dstRect.right - left) * holdScaleX, (dstRect.bottom - top) * holdScaleY), this.bitmapPaint);
		}

		// The source bitmap is drawn directly, while a hold bitmap is stretched over the full rect
		// unless in input render mode. The tiled style was already drawn by its loop.
		if (target == bitmap) {
			if (style != OZIMAGEPICKER_IMAGE_STYLE_TILED)
				paramCanvas.drawBitmap(bitmap, r1, dstRect, this.bitmapPaint);
		}
		else if (!isInputRender())
			paramCanvas.drawBitmap(target, new Rect(0, 0, target.getWidth(), target.getHeight()), new RectF(left, top, right, bottom), this.bitmapPaint);
	}

	/**
	 * Dismisses a popup that is still showing when the object is collected.
	 */
	public void finalize()
	{
		try {
			super.finalize();
		} catch (Throwable e) {
		}
		if ((this.pw != null) && (this.pw.isShowing())) {
			this.pw.dismiss();
			this.pw = null;
		}
		this.isShow = false;
	}

	/**
	 * Closes the picker only while it is shown.
	 */
	protected void flushInputControls()
	{
		if (this.isShow)
			closeWindow(false);
	}

	/**
	 * Displayed preview height, or Float.MAX_VALUE while no preview size is known.
	 */
	protected float getCameraHeight()
	{
		if ((this.mPreview != null) && (this.mPreview.scaledChildHeight > 0.0F))
			return this.mPreview.scaledChildHeight;
		return 3.4028235E+38F;
	}

	public int getCameraType()
	{
		return this.m_cameraType;
	}

	protected float getCameraWidth() {
		if ((this.mPreview != null) && (this.mPreview.scaledChildWidth > 0.0F))
			return this.mPreview.scaledChildWidth;
		return 3.4028235E+38F;
	}

	/**
	 * Returns the action configured for a button through its custom keys, trying the plain key and
	 * then the R.drawable key; "-1" means unset. An unknown id, or no recognised value, returns
	 * the id itself, with RESHOOT reported as the shoot id.
	 */
	public int getCustomAction(int id)
	{
		ArrayList customIdList = new ArrayList();

		switch (id) {
		case OZBTN_ID_CLOSE:
			customIdList.add(CUSTOM_ACTION_RES_CLOSEBTN);
			customIdList.add(CUSTOM_ACTION_RES_CLOSEBTNR);
			break;
		case OZBTN_ID_SHOOT:
			customIdList.add(CUSTOM_ACTION_RES_SHOOTBTN);
			customIdList.add(CUSTOM_ACTION_RES_SHOOTBTNR);
			break;
		case OZBTN_ID_RESHOOT:
			id = OZBTN_ID_SHOOT;
			customIdList.add(CUSTOM_ACTION_RES_SHOOTBTN);
			customIdList.add(CUSTOM_ACTION_RES_SHOOTBTNR);
			break;
		case OZBTN_ID_CHOOSE:
			customIdList.add(CUSTOM_ACTION_RES_CHOOSEBTN);
			customIdList.add(CUSTOM_ACTION_RES_CHOOSEBTNR);
			break;
		case OZBTN_ID_SAVE:
			customIdList.add(CUSTOM_ACTION_RES_SAVE);
			customIdList.add(CUSTOM_ACTION_RES_SAVER);
			break;
		default:
			return id;
		}

		for (int i = 0; i < customIdList.size(); ++i) {
			String customId = OZStorage._getCustomID((String)customIdList.get(i));
			if ("-1".equals(customId))
				continue;
			if ((CUSTOM_ACTION_VALUE_SHOOT.equalsIgnoreCase(customId)) || (CUSTOM_ACTION_VALUE_SHUTTER.equalsIgnoreCase(customId)))
				return OZBTN_ID_SHOOT;
			if (CUSTOM_ACTION_VALUE_CLOSE.equalsIgnoreCase(customId))
				return OZBTN_ID_CLOSE;
			if (CUSTOM_ACTION_VALUE_CHOOSE.equalsIgnoreCase(customId))
				return OZBTN_ID_CHOOSE;
			if (CUSTOM_ACTION_VALUE_SAVE.equalsIgnoreCase(customId))
				return OZBTN_ID_SAVE;
		}

		return id;
	}

	public String getEditJSON() {
		return this.m_EditJsonString;
	}

	public int getEditType()
	{
		return this.m_EditType;
	}

	/**
	 * The camera switch icon is enabled only in ALL mode with more than one camera.
	 */
	public String getFacingBGDefaultPath()
	{
		if ((getSupportedNumberOfCameras() > 1) && (getCameraType() != 4) && (getCameraType() != 7) )
			return "resource/imagepicker_flash_switch@2x.png";

		return "resource/imagepicker_flash_switch_d@2x.png";
	}

	/**
	 * Icon for the current flash mode, or its disabled variant when that mode is not supported. An
	 * unknown mode returns null.
	 */
	public String getFlashBGDefalutPath()
	{
		String path = null;

		switch (this.flashMode) {
		case 0:
			if (this.flashOffSupported)
				path = "resource/imagepicker_flash_off@2x.png";
			else
				path = "resource/imagepicker_flash_off_d@2x.png";
			break;
		case 1:
			if (this.flashOnSupported)
				path = "resource/imagepicker_flash_on@2x.png";
			else
				path = "resource/imagepicker_flash_on_d@2x.png";
			break;
		case 2:
			if (this.flashAutoSupported)
				path = "resource/imagepicker_flash_auto@2x.png";
			else
				path = "resource/imagepicker_flash_auto_d@2x.png";
		}
		return path;
	}

	/**
	 * Shoot gets "reshutter" only when asked and an image exists. Unknown ids give null.
	 */
	public String getIconButtonContentDescription(int id, boolean isReShoot) {
		String contentDescription = null;
		switch (id) {
		case 0:
			contentDescription = ICON_BTN_CONTENT_DESCRIPTION_CLOSE;
			break;
		case OZBTN_ID_SHOOT:
			if ((isReShoot) && (!isNullBitmap(false)))
				contentDescription = ICON_BTN_CONTENT_DESCRIPTION_RESHUTTER;
			else
				contentDescription = ICON_BTN_CONTENT_DESCRIPTION_SHUTTER;
			break;
		case OZBTN_ID_CHOOSE:
			contentDescription = ICON_BTN_CONTENT_DESCRIPTION_CHOOSE;
			break;
		case OZBTN_ID_SAVE:
			contentDescription = ICON_BTN_CONTENT_DESCRIPTION_SAVE;
		}

		return contentDescription;
	}

	/**
	 * Returns the plain and R.drawable keys for a button's custom background, or null for unknown
	 * ids.
	 */
	public String[] getIconButtonCustomBackgroundResourcesId(int id)
	{
		String buttonCustomId = null;
		String buttonCustomResId = null;
		switch (id) {
		case 0:
			buttonCustomId = CUSTOM_BG_RES_CLOSEBTN;
			buttonCustomResId = CUSTOM_BG_RES_CLOSEBTNR;
			break;
		case OZBTN_ID_SHOOT:
			buttonCustomId = CUSTOM_BG_RES_SHOOTBTN;
			buttonCustomResId = CUSTOM_BG_RES_SHOOTBTNR;
			break;
		case OZBTN_ID_CHOOSE:
			buttonCustomId = CUSTOM_BG_RES_CHOOSEBTN;
			buttonCustomResId = CUSTOM_BG_RES_CHOOSEBTNR;
			break;
		case OZBTN_ID_SAVE:
			if (isNullBitmap(false)) {
				buttonCustomId = CUSTOM_BG_RES_SAVEBTN_D;
				buttonCustomResId = CUSTOM_BG_RES_SAVEBTNR_D;
			} else {
				buttonCustomId = CUSTOM_BG_RES_SAVEBTN;
				buttonCustomResId = CUSTOM_BG_RES_SAVEBTNR;
			}
			break;
		case OZBTN_ID_RESHOOT:
			buttonCustomId = CUSTOM_BG_RES_RESHOOTBTN;
			buttonCustomResId = CUSTOM_BG_RES_RESHOOTBTNR;
			break;
		default:
			return null;
		}

		return new String[] { buttonCustomId, buttonCustomResId };
	}

	/**
	 * Picks the _H or _V asset by the same rule as selectButtonText. Save uses its disabled asset
	 * while there is no image, and unknown ids give null.
	 */
	public String getIconButtonDefaultBackgroundPath(int id)
	{
		String defalutBackgroundId = null;
		boolean isHorizontal = isHorizontal();
		boolean isUS = isLanguage_US();
		switch (id) {
		case 0:
			if ((!isHorizontal) && (!isUS))
				defalutBackgroundId = BG_DEF_CLOSEBTN_V;
			else
				defalutBackgroundId = BG_DEF_CLOSEBTN_H;
			break;
		case OZBTN_ID_SHOOT:
			if ((!isHorizontal) && (!isUS))
				defalutBackgroundId = BG_DEF_SHOOTBTN_V;
			else
				defalutBackgroundId = BG_DEF_SHOOTBTN_H;
			break;
		case OZBTN_ID_CHOOSE:
			if ((!isHorizontal) && (!isUS))
				defalutBackgroundId = BG_DEF_CHOOSEBTN_V;
			else
				defalutBackgroundId = BG_DEF_CHOOSEBTN_H;
			break;
		case OZBTN_ID_SAVE:
			if (isNullBitmap(false)) {
				if ((!isHorizontal) && (!isUS))
					defalutBackgroundId = BG_DEF_SAVEBTND_V;
				else
					defalutBackgroundId = BG_DEF_SAVEBTND_H;
			}
			else if ((!isHorizontal) && (!isUS))
				defalutBackgroundId = BG_DEF_SAVEBTN_V;
			else
				defalutBackgroundId = BG_DEF_SAVEBTN_H;
			break;
		case OZBTN_ID_RESHOOT:
			if ((!isHorizontal) && (!isUS))
				defalutBackgroundId = BG_DEF_RESHOOTBTN_V;
			else
				defalutBackgroundId = BG_DEF_RESHOOTBTN_H;
		}
		return defalutBackgroundId;
	}

	/**
	 * Maps a button back to its id by identity. Any other button, including closeButton, gives 0.
	 */
	public int getIconButtonId(OZButton oZButton)
	{
		if (oZButton == this.shutterButton)
			return 1;
		if (oZButton == this.chooseButton)
			return OZBTN_ID_CHOOSE;
		if (oZButton == this.saveButton)
			return OZBTN_ID_SAVE;
		return 0;
	}

	/**
	 * These getters read the shared sizes that setIconMargin stored in OZStorage.
	 */
	protected int getIconFlashButtonHeightMargin() {
		return OZStorage.m_ImagePickerFlashButtonMargin.y;
	}

	protected int getIconMargin() {
		return OZStorage.m_ImagePickericonMargin.y;
	}

	protected int getIconPrevNextMargin() {
		return OZStorage.m_ImagePickerPrevNexticonMargin.y;
	}

	protected int getIconPrevNextWidthMargin() {
		return OZStorage.m_ImagePickerPrevNexticonMargin.x;
	}

	protected int getIconWidthMargin() {
		return OZStorage.m_ImagePickericonMargin.x;
	}

	public int getLastFrameCount() {
		return this.lastFrameCount;
	}

	/**
	 * Puts the image picker's own key, chosen by isEnable, in front of the superclass keys so that
	 * it is tried first.
	 */
	protected String[] getNextButtonCustomBGResourceId(boolean isEnable)
	{
		String[] buttonCustomId = super.getNextButtonCustomBGResourceId(isEnable);

		String[] customList = new String[buttonCustomId.length + 1];
		customList[0] = (isEnable ? CUSTOM_BG_RES_IMAGEPICKER_NEXTBTN_DISABLE : CUSTOM_BG_RES_IMAGEPICKER_NEXTBTN_ENABLE);
		for (int i = 1; i < customList.length; ++i)
			customList[i] = buttonCustomId[(i - 1)];
		return customList;
	}

	protected String[] getPrevButtonCustomBGResourceId(boolean isEnable)
	{
		String[] buttonCustomId = super.getPrevButtonCustomBGResourceId(isEnable);

		String[] customList = new String[buttonCustomId.length + 1];
		customList[0] = (isEnable ? CUSTOM_BG_RES_IMAGEPICKER_PREVBTN_DISABLE : CUSTOM_BG_RES_IMAGEPICKER_PREVBTN_ENABLE);
		for (int i = 1; i < customList.length; ++i)
			customList[i] = buttonCustomId[(i - 1)];
		return customList;
	}

	/**
	 * Calls Camera.getNumberOfCameras through reflection and returns 0 if the call fails.
	 */
	public int getSupportedNumberOfCameras()
	{
		Method localMethod = null;
		int result = 0;
		try
		{
			Class c = Class.forName("android.hardware.Camera");
			if (c != null) {
				localMethod = c.getMethod("getNumberOfCameras", new Class[0]);
			}
			if (localMethod != null) {
				Object[] retobj = new Object[0];
				result = ((Integer)localMethod.invoke(null, retobj)).intValue();
			}
		}
		catch (Exception e) {
		}
		return result;
	}

	/**
	 * Returns the fixed tooltip height, or 0 when there is no tooltip.
	 */
	public int getTooltipHeight() {
		int result = 0;
		if (hasTooltip()) {
			result = this.tooltipHeight;
		}

		return result;
	}

	protected int getTooltipLayoutHeightMargin()
	{
		return getTooltipHeight();
	}

	/**
	 * Detaches any old preview view, then builds a new focusable one bound to the current camera,
	 * which may be null.
	 */
	public void initPreviewView()
	{
		if ((this.mPreview != null) && (this.mPreview.getParent() != null)) {
			callPostPageViewRequestFocus();
			((ViewGroup)this.mPreview.getParent()).removeView(this.mPreview);
		}

		this.mPreview = new OZImagePickerView(getContext(), this);
		this.mPreview.setFocusable(true);
		this.mPreview.setFocusableInTouchMode(true);
		this.mPreview.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// A key-down with code 84 clears the native image and shoots as a user press.
				// Key-downs with codes 25 and 24 close the picker. These keys are consumed, and
				// others are passed on.
				if (event.getKeyCode() == 84) {
					if (event.getAction() == 0) {
						ICImagePickerWnd.this.onShutter = true;
						ICImagePickerWnd.this.nativeClearInputImage();
						ICImagePickerWnd.this.shutterFromUser(ICImagePickerWnd.this.shutterButton, ICImagePickerWnd.this.chooseButton, ICImagePickerWnd.this.saveButton, ICImagePickerWnd.this.closeButton);
					}

					return true;
				}
				if ((event.getAction() == 0) && (event.getKeyCode() == 25)) {
					ICImagePickerWnd.this.closeAction();

					return true;
				}
				if ((event.getAction() == 0) && (event.getKeyCode() == 24)) {
					ICImagePickerWnd.this.closeAction();

					return true;
				}
				return false;
			} } );
		this.mPreview.setCamera(this.camera);
	}

	/**
	 * Synchronized so that reads and writes from the different callbacks see a single value.
	 */
	public synchronized boolean isAutoFocusCallBackFlag() {
		return this.__autoFocusCallBackFlag;
	}

	public boolean isHorizontal()
	{
		return (this.m_ImagePickerIconPos == 1) || (this.m_ImagePickerIconPos == 2) || (this.m_ImagePickerIconPos == 3) || (this.m_ImagePickerIconPos == 4);
	}

	public boolean isMiddle()
	{
		return this.m_ImagePickerIconPos == 5;
	}

	/**
	 * True when a keyboard, accepted text or a text tooltip is involved and no other component
	 * dialog is open.
	 */
	protected boolean isOpenKeyboard()
	{
		return ((OZStorage.getKeyBoardSize(getContext()) > 0) || (isAcceptiongText()) || (isShowEditTextTooltip())) && (getOpenDialogComponent() == null);
	}

	public boolean isShow() {
		return this.isShow;
	}

	/**
	 * Counts calls and once a second publishes the count as lastFrameCount; for example, 30 calls
	 * within one second give 30.
	 */
	public void logFrame()
	{
		this.frames += 1;
		if (System.nanoTime() - this.startTime >= 1000000000L)
		{
			this.lastFrameCount = this.frames;
			this.frames = 0;
			this.startTime = System.nanoTime();
		}
	}

	/**
	 * Native methods. The argument order for nativeCameraPreview and nativeCameraPicture matches
	 * the calls in onPreviewFrameInternal, performShutter and mPictureListener.
	 */
	public native Bitmap nativeApplyImageFilter(byte[] paramArrayOfByte, int paramInt1, int paramInt2);

	public native void nativeCameraPicture(byte[] paramArrayOfByte, int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6, int paramInt7, int paramInt8, int paramInt9, int paramInt10, int paramInt11, int paramInt12, boolean paramBoolean);

	public native void nativeCameraPreview(Bitmap paramBitmap, byte[] paramArrayOfByte, int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6, int paramInt7, int paramInt8, int paramInt9, int paramInt10, int paramInt11, int paramInt12);

	protected native void nativeChoiceID();

	public native void nativeClearInputImage();

	public native void nativeCloseToolbars();

	public native String nativeGetCompJson();

	public native int nativeGetFacingMode();

	public native int nativeGetFlashMode();

	public native int nativeGetForceShutterResult(int w, int h);

	public native int nativeGetHeightBeforeSampling();

	public native int nativeGetImageStyle();

	public native byte[] nativeGetJpgData();

	public native int nativeGetWidthBeforeSampling();

	public native void nativeImageFilterBitmapClear();

	public native boolean nativeIsSealOK();

	public native void nativeOnBeginZoomSignButton();

	public native void nativeOnImageBitmap(Bitmap paramBitmap);

	public native void nativeOnMoveComponent();

	public native void nativeOnSaveImagePicker(boolean paramBoolean);

	public native void nativeOnSelectePaperIds(int paramInt);

	public native void nativeOnSelectedGallery(int paramInt1, int paramInt2);

	public native String nativeSave(String str);

	public native void nativeSetComponentBounds();

	public native void nativeSetIgnoreDrawing(boolean paramBoolean);

	public native void nativeSetImagePickerFacingMode(int paramInt);

	public native void nativeSetImagePickerFlashMode(int paramInt);

	public native void nativeSetJsonObject(String str);

	public native void nativeShowEditMode();

	public native void nativeUpdateValue();

	/**
	 * Handles a tap. A disabled or non-form component only resets status. EDITONLY in ALL mode
	 * opens an editor dialog. Otherwise the picker opens, and ID mode first goes through the
	 * native ID choice.
	 */
	public void onClick()
	{
		if (!getComponentEnabled() || !isEform()) {
			setStatus(0);

			return;
		}
		if (getPageView() != null) {
			getPageView().closeVideoPlayingComponent();
		}
		if ((getEditType() == EDIT_TYPE_EDITONLY) && (getCameraType() == 0)) {
			nativeOnFocus(true);
			nativeUpdateValue();

			// The requested orientation is saved and locked while the editor is shown, and the
			// dismiss listener restores it.
			Dialog lEditImageViewDlg = new Dialog(getContext(), 16973840);
			this.editableView = new AEditableBaseView(getContext(), this.m_right - this.m_left, this.m_bottom - this.m_top, this, this.editableBitmap, lEditImageViewDlg);
			lEditImageViewDlg.setContentView(this.editableView);
			lEditImageViewDlg.getWindow().setSoftInputMode(19);
			lEditImageViewDlg.show();
			lEditImageViewDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
				public void onDismiss(DialogInterface arg0) {
					ICImagePickerWnd.this.nativeUpdateValue();
					ICImagePickerWnd.this.nativeOnFocus(false);
					ICImagePickerWnd.this.repaint();

					((Activity)ICImagePickerWnd.this.getContext()).setRequestedOrientation(ICImagePickerWnd.this.savedOrientation);
					ICImagePickerWnd.this.closeInputComponentDialog();
				}
			});
			this.savedOrientation = ((Activity)getContext()).getRequestedOrientation();
			((Activity)getContext()).setRequestedOrientation(OZStorage.getLockScreenOrientation((Activity)getContext()));

			return;
		}
		// If another dialog blocks opening, an input-render component that is not the open one is
		// closed instead.
		if (!ableOpenInputComponentDialog()) {
			if ((isInputRender()) && (getOpenDialogComponent() != this)) {
				onCloseInputComponent(false);
			}
			return;
		}
		// Opens only when no popup and no click are pending, or when coming back from the gallery.
		if (((this.pw == null) && (!this.isClicked)) || (isStartGallayForNotClosePopup)) {
			// ID mode runs the native click and, unless status bit 64 or 32 is set, asks native
			// code for the ID choice instead of opening the camera here.
			if (getCameraType() == 7) {
				if (!this.isClicked) {
					openInputComponentDialog(this);
					nativeOnClick(!isStatus(1));
					boolean flag = isStatus(new int[] {64, 32});
					if (!flag)
						nativeOnFocus(true);
					if ((!flag) && (!isStatus(new int[] { 64, 32 }))) {
						nativeChoiceID();
					} else {
						if (!flag) {
							nativeOnFocus(false);
						}
						closeInputComponentDialog();
						postDelayed(new Runnable() {
							public void run() {
								ICImagePickerWnd.this.animation(true, true, false);
							}
						}, 300L);
					}
				}
			} else {
				realOnClick();
			}
		}
	}

	/**
	 * Lays out the ID dialog again for orientation values 1 and 2 before the superclass handles
	 * the change.
	 */
	protected void onConfigurationChanged(Configuration paramConfiguration)
	{
		if (this.mIDPopupDlg != null) {
			switch(paramConfiguration.orientation){
				case 2 :
				case 1 :
					onDialogChangeOrientation(this.mIDPopupDlg);
			}
		}
		else {
			super.onConfigurationChanged(paramConfiguration);
			return;
		}

		super.onConfigurationChanged(paramConfiguration);
	}

	/**
	 * Stores the size used for the popup. A real size change while the popup is showing closes it,
	 * and a device rotation marks a pending rotation so the next gallery return animates instead
	 * of jumping.
	 */
	public void onGingerbreadSizeChanged(int w, int h, int oldw, int oldh)
	{
		this.gingerbreadWidth = w;
		this.gingerbreadHeight = h;
		if ((w != oldw) || (h != oldh)) {
			if ((this.pw != null) && (this.pw.isShowing())) {
				closeWindow(false);
				try
				{
					this.isDeviceRotation = getPageView().isDeviceRotation;
				}
				catch (Throwable localThrowable) {
					Log.e("OZViewer", "Rotation Error : " + localThrowable.getLocalizedMessage(), localThrowable);
				}
				if (this.isDeviceRotation)
					this.isRotationPending = true;
			}
		}
	}

	/**
	 * Camera callback. Hands a copy of each frame to the picker thread's handler, or, without a
	 * live handler, only queues the buffer again.
	 */
	public void onPreviewFrame(byte[] data, Camera camera)
	{
		if (!this.isShow)
			return;
		if (!this.previewRunning)
			return;
		// Without a live handler the buffer is re-added on the UI thread, unless isPreviewPending
		// is set.
		if ((this.sealHandler == null) || (this.isHandlerClosed)) {
			if (!this.isPreviewPending) {
				post(new Runnable() {
					public void run() {
						if ((ICImagePickerWnd.this.camera != null) && (ICImagePickerWnd.this.callbackBuffer != null))
							ICImagePickerWnd.this.camera.addCallbackBuffer(ICImagePickerWnd.this.callbackBuffer);
					}
				});
			}
			return;
		}
		try {
			// onPreviewFrameInternal holds the same lock while it converts a frame, so a frame
			// arriving then is dropped and logged rather than waiting.
			if (this.previewLock.tryLock()) {
				try {
					System.arraycopy(data, 0, this.previewCopyBuffer, 0, data.length);
					Handler sealHandler = this.sealHandler;
					int message = this.sealMessage;
					Message.obtain(sealHandler, message, this.previewCopyBuffer).sendToTarget();
				} finally {
					this.previewLock.unlock();
				}
			} else {
				Log.w("OZViewer", "[WARN] deplicate call on preview frame.");
			}
		}
		catch (RuntimeException localRuntimeException) {
		}
	}

	/**
	 * Converts one frame into preview_bitmap through native code. In ID mode with a forced shutter
	 * armed, it may take the picture instead.
	 */
	public void onPreviewFrameInternal(byte[] data) {
		if (!this.isShow)
			return;
		if (!this.previewRunning)
			return;
		if ((this.mPreview == null) || (this.mPreview.previewSize == null) || (this.preview_close))
			return;
		// The first frame after a reset sizes the bitmap: posLeft and posTop are converted to
		// preview pixels and trimmed from both sides. For example, a 1280 preview shown 640 wide
		// with posLeft 40 gives offset 80 and width 1120.
		if (this.preview_bitmap == null) {
			this.preview_width = this.mPreview.previewWidth;
			this.preview_height = this.mPreview.previewHeight;
			float scale = this.preview_width / this.mPreview.scaledChildWidth;
			this.previewOffsetLeft = Math.round(this.mPreview.posLeft * scale);
			this.previewOffsetTop = Math.round(this.mPreview.posTop * scale);
			this.preview_bitmap_width = (this.preview_width - this.previewOffsetLeft - this.previewOffsetLeft);
			this.preview_bitmap_height = (this.preview_height - this.previewOffsetTop - this.previewOffsetTop);
			// Rotated previews swap the full width and height passed to native code; the bitmap
			// size was fixed before the swap.
			if ((this.mPreview.rotationResult == 90) || (this.mPreview.rotationResult == 270))
			{
				this.preview_width = this.mPreview.previewHeight;
				this.preview_height = this.mPreview.previewWidth;
			}
			this.preview_bitmap = Bitmap.createBitmap(this.preview_bitmap_width, this.preview_bitmap_height, Bitmap.Config.RGB_565);
			Log.d("OZViewer", "preview_bitmap_width=" + this.preview_bitmap_width + ", preview_bitmap_height=" + this.preview_bitmap_height);
		}

		// A pending focus request is passed on once and then cleared.
		int force = this.pendingFocusState;

		if (force == 1) {
			this.pendingFocusState = 0;
		}

		int forceShutterOLD = this.forceShutterState;

		synchronized (this) {
			this.previewLock.lock();
			boolean postRepaint = false;
			try {
				// forceShutterState is read before locking, so a change made during this frame
				// takes effect on the next one.
				boolean shutter = (getCameraType() == 7) && (forceShutterOLD == 1);
				if (shutter) {
					shutter = nativeGetForceShutterResult(this.preview_bitmap_width, this.preview_bitmap_height) == 1;

					System.out.println("Force Shutter Flag====" + shutter);
				}
				// When native code accepts the forced shot, the preview stops but previewRunning
				// stays set, the frame is converted once more, the bitmap is dropped, the handler
				// is closed, and action() fires the shutter.
				this.shouldBeep = shutter;
				if (this.shouldBeep)
				{
					stopPreview(false);

					System.out.println("ID shutter action begin");

					nativeCameraPreview(this.preview_bitmap, data, this.preview_width, this.preview_height, this.previewOffsetLeft, this.previewOffsetTop, this.preview_bitmap_width, this.preview_bitmap_height, this.mPreview.rotationResult, getCameraType(), this.foundState, force, forceShutterOLD, 0);
					if (this.preview_bitmap != null)
						this.preview_bitmap.recycle();
					this.preview_bitmap = null;
					this.isPreviewPending = true;
					setAutoFocusCallBackFlag(false);
					closeHandler();
					action();
					IDGuideInit();
					setAutoFocusCallBackFlag(false);
					this.forceShutterState = 0;

					System.out.println("ID shutter action end");
					return;
				}
				// Normal frame: convert it, then in seal mode keep a copy of any frame native code
				// accepts as a seal. In ID mode after a successful picture, drop the bitmap and
				// skip the posted update.
				nativeCameraPreview(this.preview_bitmap, data, this.preview_width, this.preview_height, this.previewOffsetLeft, this.previewOffsetTop, this.preview_bitmap_width, this.preview_bitmap_height, this.mPreview.rotationResult, getCameraType(), this.foundState, force, 0, 1);
				postRepaint = true;
				if (getCameraType() == 4) {
					if (nativeIsSealOK())
						this.sealedFrame = data.clone();
				}
				else if ((getCameraType() == 7) && (this.isPictureSuccess)) {
					if (this.preview_bitmap != null)
						this.preview_bitmap.recycle();
					this.preview_bitmap = null;
					postRepaint = false;
				}
			}
			finally {
				this.previewLock.unlock();
			}
			// UpdateValue is posted to the UI thread only after the lock is released.
			if (postRepaint) {
				post(new Runnable() {
					public void run() {
						ICImagePickerWnd.this.UpdateValue();
					}
				});
			}
		}
		// Reached only for normal frames, because the forced-shot branch returns earlier.
		repaint();
	}

	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		onGingerbreadSizeChanged(w, h, oldw, oldh);

		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * Checks every 300 ms for a popup to dismiss, rescheduling while there is none. dismissCounter
	 * counts the scheduled checks and is reset once it reaches 6, and realOnClick ignores taps
	 * while it is above 0.
	 */
	public void postDelayedDismiss() {
		if (this.dismissCounter == 6) {
			this.dismissCounter = 0;
		} else {
			postDelayed(new Runnable() {
				public void run() {
					if (ICImagePickerWnd.this.pw != null) {
						ICImagePickerWnd.this.pw.dismiss();
						ICImagePickerWnd.this.pw = null;
					} else {
						ICImagePickerWnd.this.postDelayedDismiss();
					}
				}
			}, 300L);
			this.dismissCounter += 1;
		}
	}

	/**
	 * Draws the component, clipped to its rect: the live seal preview letterboxed when present,
	 * otherwise the empty box or the stored image.
	 */
	protected void realDraw(Canvas canvas, float left, float top, float right, float bottom, float zoomscale, int scroll, Typeface parent) {
		if (getPageView() == null)
			return;
		OZTypeface tf = new OZTypeface(canvas, parent);

		setComponentBounds(left, top, right, bottom, zoomscale);
		canvas.save();
		canvas.clipRect(left, top, right, bottom);

		if ((this.mPreview != null) && (this.preview_bitmap != null) && (getCameraType() == 4))
		{
			RectF dstRect = new RectF(left, top, right, bottom);
			// destRatio holds the width first and then the margin; for example, a 400x400 rect and
			// a 640x480 preview give a 400x300 image with 50 above and below.
			float destRatio = right - left;
			if (destRatio * this.preview_bitmap.getHeight() < (bottom - top) * this.preview_bitmap.getWidth()) {
				destRatio = (bottom - top - destRatio * this.preview_bitmap.getHeight() / this.preview_bitmap.getWidth()) / 2.0F;
				dstRect.top += destRatio;
				dstRect.bottom -= destRatio;
			}
			else {
				destRatio = (destRatio - (bottom - top) * this.preview_bitmap.getWidth() / this.preview_bitmap.getHeight()) / 2.0F;
				dstRect.left += destRatio;
				dstRect.right -= destRatio;
			}
			Rect srcRect = new Rect(0, 0, this.preview_bitmap.getWidth(), this.preview_bitmap.getHeight());
			canvas.drawBitmap(this.preview_bitmap, srcRect, dstRect, this.bitmapPaint);
		}
		else if (isNullBitmap(false)) {
			if (!isInputRender())
				drawButton(canvas, left, top, right, bottom, zoomscale, scroll, tf);
		}
		else if (this.bitmap != null) {
			drawImageStyle(canvas, this.bitmap, left, top, right, bottom);
		}
		// Clears the change flag so that drawImageStyle can reuse its hold bitmap on the next
		// animated draw.
		this.bitmap_changed = false;
		canvas.restore();
	}

	/**
	 * Removes the buffered callback, turns the shutter sound back on for seal and ID, releases the
	 * camera and frees the preview bitmap. Seal and ID modes also close the picker thread's
	 * handler.
	 */
	public void releaseCamera()
	{
		if (this.camera != null) {
			if ((getCameraType() == 99) || (getCameraType() == 4) || (getCameraType() == 7) ) {
				this.callbackBuffer = null;
				this.previewCopyBuffer = null;
				this.camera.setPreviewCallbackWithBuffer(null);
			}

			if ((getCameraType() == 4) || (getCameraType() == 7)) {
				setCameraShutterSound(true);
			}
			this.camera.release();
			this.camera = null;
			if (this.preview_bitmap != null)
				this.preview_bitmap.recycle();
			this.preview_bitmap = null;
		}

		if ((getCameraType() == 4) || (getCameraType() == 7)) {
			closeHandler();
		}

		this.previewRunning = false;
	}

	/**
	 * Full teardown of the preview view, camera, both bitmaps, shutter and preview flags, and the
	 * page clip.
	 */
	public void removeAllObject()
	{
		if (this.mPreview != null)
			this.mPreview.removeAllObject();
		this.mPreview = null;
		if (this.camera != null) {
			releaseCamera();
		}
		if (this.bitmap != null)
			this.bitmap.recycle();
		this.bitmap = null;
		if (this.preview_bitmap != null)
			this.preview_bitmap.recycle();
		this.preview_bitmap = null;
		this.onShutter = false;
		this.previewRunning = false;
		setClipping(false);
	}

	/**
	 * Dismisses the popup on the UI thread while this view is still attached.
	 */
	public void removeFromParent()
	{
		if (getParent() != null)
			post(new Runnable() {
				public void run() {
					if (ICImagePickerWnd.this.pw != null) {
						if (ICImagePickerWnd.this.pw.isShowing()) {
							ICImagePickerWnd.this.pw.dismiss();
							ICImagePickerWnd.this.pw = null;
						}
					}
					ICImagePickerWnd.this.isShow = false;
				}
			});
	}

	/**
	 * Refocusing is used only when shootAction equals "refocusing", ignoring case.
	 */
	boolean isNotRefocusing()
	{
		return !this.shootAction.equalsIgnoreCase("refocusing");
	}

	public synchronized void setAutoFocusCallBackFlag(boolean autoFocusCallBackFlag) {
		this.__autoFocusCallBackFlag = autoFocusCallBackFlag;
	}

	protected void setCameraAllowZoom(boolean allow) {
		this.cameraAllowZoom = allow;
	}

	protected void setCameraDPI(int dpi) {
		this.m_dpi = dpi;
	}

	protected void setCameraShowToolbar(boolean show) {
		this.showCameraToolbar = show;
	}

	protected void setCameraToolbarFacing(boolean show) {
		this.showFacingToolbar = show;
	}

	protected void setCameraToolbarFlash(boolean show) {
		this.showCameraFlash = show;
	}

	protected void setCameraType(int cameraType) {
		if ((cameraType != 4) && (cameraType != 7) )
			cameraType = 0;
		this.m_cameraType = cameraType;
	}

	public void setChildComponentBounds(float left, float top, float right, float bottom) {
		this.childLeft = left;
		this.childTop = top;
		this.childRight = right;
		this.childBottom = bottom;
	}

	/**
	 * ALL and ID modes clip the page view to the child bounds, or remove the clip. preview_close
	 * is cleared only when clipping is turned on in ID or seal mode.
	 */
	public void setClipping(boolean isClip) {
		if ((getCameraType() == 0) || (getCameraType() == 7)) {
			OZPageView view = getPageView();
			if ((!isClip) || (view == null)) {
				if (view != null)
					view.setCompClip(this, null);
				return;
			}
			view.setCompClip(this, new Rect((int)this.childLeft, (int)this.childTop, (int)this.childRight, (int)this.childBottom));
			if (getCameraType() != 7)
				return;
		}
		else if (!isClip) {
			return;
		}
		this.preview_close = false;
	}

	public void setCompSize(float w, float h) {
		this.m_compWidth = w;
		this.m_compHeight = h;
	}

	/**
	 * In editor mode the bitmap is stored for the editor and a shown editor is refreshed.
	 * Otherwise it becomes the displayed image, isEmpty marks an empty value, and the save button
	 * is restyled.
	 */
	protected void setComponentBitmap(Bitmap obj, boolean isEmpty)
	{
		if ((getEditType() == EDIT_TYPE_EDITONLY) && (getCameraType() == 0))
		{
			this.editableBitmap = null;
			if (obj != null) {
				this.editableBitmap = obj;
			}
			if ((this.isEditableImageView) && 
				(obj != null))
				this.editableView.showEditableImageView(this.editableBitmap);
		}
		else
		{
			this.bitmap = null;
			if (obj != null) {
				this.bitmap = obj;
			}
			this.isValueEmpty = isEmpty;
			this.bitmap_changed = true;
			changeSaveBtnBG();
		}
	}

	protected void setComponentColor(int outLine, int backGround, int textColor, boolean gradient)
	{
		super.setComponentColor(outLine, backGround, textColor, gradient);
		this.fillPaint.setColor(getComponentBackGroundColor());
		this.fillPaint.setAlpha(getComponentBackGroundAlpha());
		this.textPaint.setColor(getComponentTextColor());
	}

	public void setComponentEdit(int editType, String editJSON) {
		this.m_EditType = editType;
		this.m_EditJsonString = editJSON;
	}

	protected void setComponentGravity(int textGravity, boolean isForm, float eformWidth, float eformHeight)
	{
		// Text tokens are rebuilt only when the gravity change flips the token order.
		boolean oldTextTokenReverse = isReverseTextToken(getComponentGravity());
		super.setComponentTextGravity(textGravity);
		boolean newTextTokenReverse = isReverseTextToken(getComponentGravity());

		if (oldTextTokenReverse != newTextTokenReverse) {
			this.m_text_tokens = getTextToken(this.componentText, newTextTokenReverse);
		}

		setIsEform(isForm);
		this.m_sWidth = eformWidth;
		this.m_sHeight = eformHeight;
	}

	protected void setComponentText(String text) {
		this.componentText = text;
		this.m_text_tokens = getTextToken(text, isReverseTextToken(getComponentGravity()));
	}

	protected void setComponentTextSize(float screenScale, float textHeight){
		this.textSize = Math.abs(screenScale * textHeight);
	}

	public void setEditableFormat(boolean IsJPEG) {
		this.mEditableFormatIsJPEG = IsJPEG;
	}

	public void setEditableImageView(boolean isEditable) {
		this.isEditableImageView = isEditable;
	}

	/**
	 * Publishes the three toolbar sizes to OZStorage statics, which the getIconMargin family
	 * reads. They are shared by all instances.
	 */
	protected void setIconMargin()
	{
		OZStorage.m_ImagePickericonMargin = getImagePickerIconMargin(getContext(), isHorizontal());
		OZStorage.m_ImagePickerPrevNexticonMargin = getImagePickerPrevNextIconMargin(getContext());
		OZStorage.m_ImagePickerFlashButtonMargin = getImagePickerFlashButtonMargin(getContext());
	}

	protected void setIconPos(int value) {
		this.m_ImagePickerIconPos = value;
	}

	public void setMainFrameLeftTop(int left, int top) {
		this.mainFrameLeft = left;
		this.mainFrameTop = top;
	}

	/**
	 * Sizes picker buttons from their background. On high-density screens (density 4 or more) they
	 * grow by 10%; for example, 100x40 becomes 110x44.
	 */
	protected void setOZButtonLayout(OZButton btn) {
		btn.setAllCaps(false);
		if (!this.isIDflag) {
			float height = btn.getBackground().getIntrinsicHeight();
			float width = btn.getBackground().getIntrinsicWidth();

			// A button without text reads the underlying resource drawable instead of its
			// background.
			if (("".equalsIgnoreCase(btn.getText().toString())) || (btn.getText() == null)) {
				boolean big = OZStorage.getDensityDPI() >= 4.0F;
				if (big) {
					Drawable d = OZStorage.getResourceDrawable(btn.getBackground());
					width = (int)(d.getIntrinsicWidth() * 1.1F);
					height = (int)(d.getIntrinsicHeight() * 1.1F);
				}
			}
			else if (OZStorage.getDensityDPI() >= 4.0F) {
				width *= 1.1F;
				height *= 1.1F;
			}

			int action = btn.getAction();

			// With a middle toolbar in the US language, the action buttons swap width and height.
			if (((action == 0) || (action == 1) || (action == 2) || (action == 3)) && (isMiddle()) && (isLanguage_US()))
			{
				btn.setLayoutParams(new LinearLayout.LayoutParams((int)height, (int)width));
			}
			else
				btn.setLayoutParams(new LinearLayout.LayoutParams((int)width, (int)height));
		}
		else {
			super.setOZButtonLayout(btn);
		}
	}

	protected void setPictureSuccess(boolean isPictureSuccess) {
		this.isPictureSuccess = isPictureSuccess;
	}

	public void setPreviewView() {
		if (this.mPreview != null) {
			if (this.mPreview.getParent() == null) {
				addView(this.mPreview);
			}
			this.mPreview.requestFocus();
		}
	}

	protected void setQuality(int quality) {
		this.m_quality = quality;
	}

	public void setShootAction(String action) {
		this.shootAction = action;
	}

	protected void setShowChooseButton(boolean show) {
		this.showChooseButton = show;
	}

	protected void setShowPrevNextBtnAndPrevNextIconPosition(boolean show, int prevNextIconPos) {
		setShowPrevNextBtn(show);
		this.prevNextIconPos = prevNextIconPos;
	}

	protected void setShowSaveButton(boolean show) {
		this.showSaveButton = show;
	}

	protected void setZoomScaleAndPosition(float zoomScale, float x, float y) {
		this.m_toZoomScale = zoomScale;
		this.m_toX = x;
		this.m_toY = y;
	}

	// converts between RGB and BGR byte order and makes the color opaque
	protected void setZoomStyleBorderColor(int color) {
		// Example: 0x123456 becomes 0xFF563412.
		this.m_borderColor = ((color & 0xFF0000) >> 16 | (color & 0xFF) << 16 | 0xFF00 & color) | 0xFF000000;
	}

	/**
	 * Starts the system image picker. The static gallery flags keep the popup open and skip the
	 * native focus steps until the result comes back.
	 */
	public void showGallery() {
		isStartGallay = true;
		isStartGallayForNotClosePopup = true;

		int width = (int)(this.m_right - this.m_left);
		int height = (int)(this.m_bottom - this.m_top);

		// The crop rect is computed from the current preview before leaving for the gallery, so
		// mPreview must exist.
		computeAllSize();

		Intent intent = new Intent("android.intent.action.PICK");
		intent.setType("image/*");
		nativeOnSelectedGallery(width, height);
		((Activity)getContext()).startActivityForResult(Intent.createChooser(intent, "Select picture"), 13001);
	}

	public void showMessageBox(String message) {
		// the alert's OK button dismisses it
		MainFrameView.AlertDialog("", message);
	}

	/**
	 * Sets status bit 4 so the close animation jumps, closes this picker, and moves to the next
	 * component after 350 ms, or at once in input render mode.
	 */
	protected void showPrevNextComp(String nextId, boolean isPrev) {
		addStatus(4);
		this.isPrevNextPending = true;
		closeAction();
		super.showPrevNextComp(nextId, isPrev, isInputRender() ? 0L : 350L);
	}

	/**
	 * Writes the native JPEG data to the media store under a timestamp name, with an extension
	 * guessed from the data's first bytes, then reports the result in a dialog.
	 */
	public void showSave() {
		if (!isNullBitmap(false)) {
			byte[] arrayOfByte = nativeGetJpgData();
			isStartGallay = true;
			isStartGallayForNotClosePopup = true;

			// The name follows the pattern yyyyMMdd_HHmmss plus an extension from the sniffed
			// type; an unknown type, or a failure to read the type, gives .tmp or no extension.
			String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss", OZStorage.getViewerLocale()).format(new Date());
			try {
				String mimeType = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(arrayOfByte));
				if (mimeType == null)
					fileName = fileName + ".tmp";
				else if ((mimeType.contains("jpg")) || (mimeType.contains("jpeg")))
					fileName = fileName + ".jpg";
				else if (mimeType.contains("png"))
					fileName = fileName + ".png";
				else if (mimeType.contains("gif"))
					fileName = fileName + ".gif";
				else if (mimeType.contains("bmp"))
					fileName = fileName + ".bmp";
				else
					fileName = fileName + ".tmp";
			}
			catch (IOException e) {
				e.printStackTrace();
			}

			String filePath = saveFile(arrayOfByte, fileName);

			String resultMessage = "camera.save.fail.msg";
			// Only a successful save requests a media scan of the new file.
			if ((filePath != "") && (arrayOfByte != null)) {
				new MediaScannerNotifier(getContext(), filePath);
				resultMessage = "camera.save.success.msg";
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
			builder.setMessage(OZAndroidResource.getResource(resultMessage)).setPositiveButton(OZAndroidResource.getResource(60014), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					ICImagePickerWnd.this.closeInputComponentDialog();
				}
			});
			Dialog dlg = builder.create();
			dlg.show();
			// Dismissing the result dialog allows closing again.
			dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
				public void onDismiss(DialogInterface dialog) {
					ICImagePickerWnd.this.setCanCloseAction(true);
				}
			});
		}
	}

	/**
	 * Opens the camera popup at the main frame position: it creates the popup, opens the camera if
	 * needed and attaches the preview.
	 */
	public void showWindow(int manualOpen, int manualShutter) {
		this.pw = new PopupWindow(getContext());
		this.pw.setBackgroundDrawable(new ColorDrawable(0));

		ViewGroup parent = null;
		OZPageView[] pageViews = null;
		ViewGroup[] rootViews = null;

		// On the listed device models, sibling page views that are hidden are detached while the
		// camera opens and attached again afterwards.
		if ((OZStorage.isDeviceIncludedInModels(new String[] { "SM-P600", "SM-P605" })))
		{
			try
			{
				if (((ViewGroup)getPageView().getParent().getParent().getParent()).getChildCount() > 1)
					parent = (ViewGroup)getPageView().getParent().getParent();
			}
			catch (Exception localException)
			{
			}
		}

		if (parent != null) {
			rootViews = new ViewGroup[parent.getChildCount()];
		}

		if (parent != null) {
			pageViews = new OZPageView[parent.getChildCount()];
		}

		this.pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				ICImagePickerWnd.this.closeWindow(false);
				ICImagePickerWnd.this.setStatus(0);
			}
		});
		// Native focus may set bit 64 or 32, in which case the popup is abandoned and the open
		// animation runs instead.
		if ((!isStartGallayForNotClosePopup) && (!isStatus(-2147483648)))
		{
			nativeOnFocus(true);
			if (isStatus(new int[] { 64, 32 })) {
				nativeOnFocus(false);
				closeInputComponentDialog();
				animation(true, true, false);
				postDelayed(new Runnable() {
					public void run() {
						ICImagePickerWnd.this.animation(true, true, false);
					}
				}, 300L);
				return;
			}
		}

		this.pw.setOutsideTouchable(false);
		// Touches pass through while no camera is open or a capture is running. With two or more
		// pointers and zoom allowed, the event is always consumed, even if the camera cannot zoom.
		this.pw.setTouchInterceptor(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if ((ICImagePickerWnd.this.camera == null) || (ICImagePickerWnd.this.onShutter))
					return false;
				// pinch gesture zooms the camera
				if ((ICImagePickerWnd.this.cameraAllowZoom) && (event.getPointerCount() > 1)) {
					Camera.Parameters params = ICImagePickerWnd.this.camera.getParameters();
					if (params.isZoomSupported()) {
						if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN)
							ICImagePickerWnd.this.zoomDistanceDelta = (int)ICImagePickerWnd.this.getFingerSpacing(event);
						else if (event.getActionMasked() == MotionEvent.ACTION_MOVE)
							ICImagePickerWnd.this.handleZoom(event, params);
					}
					return true;
				}
				return false;
			}
		});
		this.imagePickerWnd = new OZImagePickerWnd(getContext(), this, manualOpen, manualShutter, this.m_sWidth, this.m_sHeight);
		this.pw.setContentView(this.imagePickerWnd);

		this.pw.setWidth(this.gingerbreadWidth);
		this.pw.setHeight(this.gingerbreadHeight);
		this.pw.showAtLocation(this, 51, this.mainFrameLeft, this.mainFrameTop);

		if (parent != null) {
			for (int ii = 0; ii < pageViews.length; ++ii) {
				rootViews[ii] = ((ViewGroup)parent.getChildAt(ii));
				if ((rootViews[ii].getChildCount() > 0) && (rootViews[ii].getChildAt(0) instanceof OZPageView))
					pageViews[ii] = ((OZPageView)rootViews[ii].getChildAt(0));
			}

			for (int ii = 0; ii < pageViews.length; ++ii) {
				if ((pageViews[ii] != null) && (pageViews[ii].getVisibility() != 0)) {
					rootViews[ii].removeView(pageViews[ii]);
				}
			}
		}

		if (this.camera == null) {
			cameraOpen();
		}
		if (parent != null)
		{
			for (int ii = 0; ii < pageViews.length; ++ii) {
				if ((pageViews[ii] != null) && (pageViews[ii].getParent() == null))
					rootViews[ii].addView(pageViews[ii], 0);
			}
		}
		// Without a camera the popup stays, but isShow remains false, so preview callbacks return
		// at once.
		if (this.camera != null) {
			setPreviewView();
			if (isNullBitmap(false))
				setClipping(true);
			else
				setClipping(false);
			this.isShow = true;
		}
	}

	/**
	 * Opens a camera for the current native facing mode and rebuilds the preview; in ALL mode with
	 * zoom allowed, zoom resets to 0. createCamera overwrites this.camera, so the old one should
	 * already be released, as closeWindowForSwitchCamera does.
	 */
	public void switchCamera()
	{
		createCamera();

		initPreviewView();
		if ((this.camera != null) && (getCameraType() == 0) && (this.cameraAllowZoom)) {
			Camera.Parameters parameters = this.camera.getParameters();
			this.zoomDistanceDelta = 0;
			parameters.setZoom(0);
			this.camera.setParameters(parameters);
		}
		setPreviewView();
	}

	/**
	 * Adds the row to the container that prevNextIconPos selects. The camera positions also get
	 * padding and align to the toolbar edge, and unknown positions add nothing.
	 */
	void addPrevNextLayout(LinearLayout prevNextLayout)
	{
		switch (this.prevNextIconPos) {
		case IMAGEPICKERPREVNEXTICONPOS_VIEWERTOP:
		case IMAGEPICKERPREVNEXTICONPOS_VIEWERTOP_LEFT:
			this.viewerTopLayout.addView(prevNextLayout);
			break;
		case IMAGEPICKERPREVNEXTICONPOS_VIEWERBOTTOM:
		case IMAGEPICKERPREVNEXTICONPOS_VIEWERBOTTOM_LEFT:
			this.viewerBottomLayout.addView(prevNextLayout);
			break;
		case IMAGEPICKERPREVNEXTICONPOS_CAMERATOP:
		case IMAGEPICKERPREVNEXTICONPOS_CAMERATOP_LEFT:
			this.cameraTopLayout.addView(prevNextLayout);
			if (isShowPrevNextBtn()) {
				this.cameraTopLayout.setPadding(0, OZStorage.padding_10, 0, OZStorage.padding_10);
			}
			this.cameraTopLayout.setGravity(80);
			break;
		case IMAGEPICKERPREVNEXTICONPOS_CAMERABOTTOM:
		case IMAGEPICKERPREVNEXTICONPOS_CAMERABOTTOM_LEFT:
			this.cameraBottomLayout.addView(prevNextLayout);
			this.cameraBottomLayout.setPadding(0, OZStorage.padding_10, 0, OZStorage.padding_10);
			this.cameraBottomLayout.setGravity(48);
		}
	}

	/**
	 * ID capture: stops the preview, clears the guide, shrinks the preview layout, beeps if a
	 * forced shot succeeded, then takes the picture on the UI thread.
	 */
	protected void takeID_Picture() {
		System.out.println("takeID_Picture call!");
		stopPreview();

		IDGuideInit();

		if (this.mPreview != null) {
			this.mPreview.layoutResizeWithID(false);
		}

		if (this.isUserShutterClicking) {
			this.isUserShutterClicking = false;
		}

		if ((this.shouldBeep) && 
			(this.isPictureSuccess) && 
			(this.beepManager != null)) {
			this.beepManager.playBeepSoundAndVibrate();
		}

		this.isPreviewPending = false;
		this.shouldBeep = false;
		postCameraPicture();
	}

	/**
	 * Same placement rule for the action toolbar, using m_ImagePickerIconPos. VIEWERMIDDLE and
	 * unknown values add nothing here.
	 */
	void addIconLayout(LinearLayout iconLayout)
	{
		switch (this.m_ImagePickerIconPos) {
		case IMAGEPICKERICONPOS_VIEWERTOP:
			this.viewerTopLayout.addView(iconLayout);
			break;
		case IMAGEPICKERICONPOS_VIEWERBOTTOM:
			this.viewerBottomLayout.addView(iconLayout);
			break;
		case IMAGEPICKERICONPOS_CAMERATOP:
			this.cameraTopLayout.addView(iconLayout);
			this.cameraTopLayout.setPadding(0, OZStorage.padding_10, 0, OZStorage.padding_10);
			this.cameraTopLayout.setGravity(80);
			break;
		case IMAGEPICKERICONPOS_CAMERABOTTOM:
			this.cameraBottomLayout.addView(iconLayout);
			this.cameraBottomLayout.setPadding(0, OZStorage.padding_10, 0, OZStorage.padding_10);
			this.cameraBottomLayout.setGravity(48);
		}
	}

	/**
	 * Builds the camera switch button at its drawable's size and hides its wrapper unless both the
	 * toolbar and the facing option are shown.
	 */
	void addFacingButton()
	{
		OZButton button = getOZButtonFromResouce(null, getFacingBGDefaultPath(), null, false);
		button.setPadding(0, 0, 0, 0);
		button.setLayoutParams(new LinearLayout.LayoutParams(button.getBackground().getIntrinsicWidth(), button.getBackground().getIntrinsicHeight()));

		LinearLayout facingLayout = new LinearLayout(getContext());
		facingLayout.addView(button);

		if ((!this.showCameraToolbar) || (!this.showFacingToolbar)) {
			facingLayout.setVisibility(8);
		}
		if (this.facingLayout != null)
			this.facingLayout.addView(facingLayout);
		this.facingButton = button;
	}

	/**
	 * Builds the flash button the same way, hidden unless both the toolbar and the flash option
	 * are shown.
	 */
	void addFlashButton() {
		OZButton button = getOZButtonFromResouce(null, getFlashBGDefalutPath(), null, false);
		button.setPadding(0, 0, 0, 0);
		button.setLayoutParams(new LinearLayout.LayoutParams(button.getBackground().getIntrinsicWidth(), button.getBackground().getIntrinsicHeight()));

		LinearLayout flashLayout = new LinearLayout(getContext());
		flashLayout.addView(button);

		if ((!this.showCameraToolbar) || (!this.showCameraFlash)) {
			flashLayout.setVisibility(8);
		}
		if (this.flashLayout != null)
		{
			this.flashLayout.addView(flashLayout);
		}
		this.flashButton = button;
	}

	/**
	 * Target handler and message code for preview frames sent from onPreviewFrame, which attaches
	 * the copied buffer to each message.
	 */
	void setSealHandler(Handler handler, int message)
	{
		this.sealHandler = handler;
		this.sealMessage = message;
	}

	/**
	 * Adds a new title view on each call, then sets the tooltip text.
	 */
	void updateTooltip() {
		addTitleText();
		this.titleText.setText(getTooltip_2());
	}

	/**
	 * Horizontal padding is applied in a post, after the view has been added.
	 */
	void addTitleText() {
		this.titleText = new TextView(getContext());
		this.titleText.setSingleLine();
		this.titleText.setGravity(getOZInputComponentTitleTextAlign());
		this.titleText.setPadding(0, 0, 0, 0);
		this.titleText.setTextColor(-16777216);
		this.titleText.setTextSize(getOZInputComponentTitleTextSize());
		this.titleLayout.addView(this.titleText);

		this.titleText.post(new Runnable() {
			public void run() {
				ICImagePickerWnd.this.titleText.setPadding(OZStorage.padding_10, 0, OZStorage.padding_10, 0);
			}
		});
	}

	/**
	 * User shutter entry: shows a camera-not-open alert when there is no camera, otherwise runs
	 * performShutter as a user press. The save button is restyled either way.
	 */
	void shutterFromUser(View clickIcon, OZButton shootIcon, OZButton saveIcon, OZButton closeIcon)
	{
		if (this.camera == null) {
			Dialog alertDialog = new Dialog(getContext());
			alertDialog.requestWindowFeature(1);

			alertDialog.setContentView(new OZAlertMsgUI(getContext(), alertDialog, OZAndroidResource.getResource("camera.name"), OZAndroidResource.getResource("camera.notopen"), null));

			alertDialog.show();
		} else {
			performShutter(clickIcon, shootIcon, saveIcon, closeIcon, true);
		}
		changeSaveBtnBG();
	}

	/**
	 * Interpolates the page view's zoom and scroll, or, under status bit 16, only the drawn size.
	 * At the end it lays out the previous/next row and dismisses or resets the picker.
	 */
	class ViewAnimation extends Animation
	{
		float startZoomScale;
		float zoomScale;
		float startX;
		float startY;
		float scrollX;
		float scrollY;
		float startWidth;
		float startHeight;
		float width;
		float height;
		boolean isInit;
		boolean scaleOnly;
		OZPageView view;
		boolean open;

		public ViewAnimation(OZPageView view, boolean initType, boolean isOpen, float startZoomScale, float zoomScale, float scrollXStart, float scrollYStart, float scrollX, float scrollY)
		{
			this.isInit = initType;
			this.open = isOpen;

			this.scaleOnly = ICImagePickerWnd.this.isStatus(16);
			this.view = view;
			this.startZoomScale = startZoomScale;
			this.zoomScale = zoomScale;
			this.startX = scrollXStart;
			this.startY = scrollYStart;
			this.scrollX = scrollX;
			this.scrollY = scrollY;

			this.startWidth = -1.0F;
			this.startHeight = -1.0F;

			this.width = -1.0F;
			this.height = -1.0F;
			// Scale-only mode starts and ends at the same draw size, so only the scroll moves, and
			// the targets become offsets from the current scroll.
			if (this.scaleOnly) {
				this.startWidth = ICImagePickerWnd.this.drawWidth;
				this.startHeight = ICImagePickerWnd.this.drawHeight;

				this.width = ICImagePickerWnd.this.drawWidth;
				this.height = ICImagePickerWnd.this.drawHeight;
				if (view != null)
				{
					this.scrollX -= view.getScrollPositionX() / view.getZoomScale();
					this.scrollY -= view.getScrollPositionY() / view.getZoomScale();
				}
			}
		}

		protected void applyTransformation(float interpolatedTime, Transformation t)
		{
			// Marks the page view as animating only between the two endpoints.
			if (this.view != null) {
				if ((interpolatedTime != 1.0F) && (interpolatedTime != 0.0F))
					this.view.setNowAnimation(true);
				else {
					this.view.setNowAnimation(false);
				}
				if (this.scaleOnly) {
					float prevWidth = ICImagePickerWnd.this.drawWidth;
					float prevHeight = ICImagePickerWnd.this.drawHeight;
					ICImagePickerWnd.this.drawWidth = (int)(this.startWidth * (1.0F - interpolatedTime) + this.width * interpolatedTime);
					ICImagePickerWnd.this.drawHeight = (int)(this.startHeight * (1.0F - interpolatedTime) + this.height * interpolatedTime);
					// The scroll is updated only when the page has a scroll size and there is a
					// duration, an unfinished time or a zoom change.
					if (((getDuration() != 0L) || (interpolatedTime != 1.0F) || (this.startZoomScale != this.zoomScale)) && (this.view.getScrollSizeX() != 0.0F) && (this.view.getScrollSizeY() != 0.0F))
					{
						boolean isAnimation = false;
						if (interpolatedTime != 1.0F)
							isAnimation = true;
						this.view.setScrollSize(false, ICImagePickerWnd.this.drawWidth, ICImagePickerWnd.this.drawHeight);

						if (this.isInit)
							this.view.setScrollPositionX(this.startX + this.scrollX * interpolatedTime * ICImagePickerWnd.this.drawWidth / prevWidth);
						else
							this.view.setScrollPositionX(this.startX + this.scrollX * interpolatedTime);
						if (this.isInit)
							this.view.setScrollPositionY(this.startY + this.scrollY * interpolatedTime * ICImagePickerWnd.this.drawHeight / prevHeight);
						else {
							this.view.setScrollPositionY(this.startY + this.scrollY * interpolatedTime);
						}

						this.view.setScrollPart(isAnimation);
					}
					this.view.invalidate();
				} else {
					// Full mode with isInit interpolates zoom linearly, so going from 1 to 2 gives
					// 1.25 at time 0.25, and moves the scroll from the start by the offset times
					// the time.
					this.view.setScrollSize(true, this.zoomScale * this.view.getScrollSizeX() / this.view.getZoomScale(), this.zoomScale * this.view.getScrollSizeY() / this.view.getZoomScale());

					if (this.isInit) {
						this.view.setScrollPositionX(this.startX + this.scrollX * interpolatedTime);
						this.view.setScrollPositionY(this.startY + this.scrollY * interpolatedTime);

						this.view.setZoomScale(this.startZoomScale * (1.0F - interpolatedTime) + this.zoomScale * interpolatedTime);
					}
					else {
						this.view.setZoomScale(this.zoomScale);
						this.view.setScrollPositionX(this.scrollX * this.zoomScale);
						this.view.setScrollPositionY(this.scrollY * this.zoomScale);
					}

					this.view.onEndZoom(true);
					if (interpolatedTime == 1.0F)
						this.view.setScrollPart(false);
					else {
						this.view.setScrollPart(true);
					}
				}
				this.view.invalidate();
			}
			// At the end the previous/next row is added. When open is false, isInit chooses
			// between a delayed dismiss after a click and closing the dialog; otherwise a delayed
			// dismiss follows a click. In the last two cases status is also reset.
			if (interpolatedTime == 1.0F) {
				ICImagePickerWnd.this.addPrevNextLayout(ICImagePickerWnd.this.extraLayout);
				if (!this.open)
					if (this.isInit) {
						if (ICImagePickerWnd.this.isClicked) {
							ICImagePickerWnd.this.isClicked = false;
							if (ICImagePickerWnd.this.dismissCounter > 0)
								ICImagePickerWnd.this.dismissCounter = 0;
							else
								ICImagePickerWnd.this.postDelayedDismiss();
						}
						else {
							ICImagePickerWnd.this.closeInputComponentDialog();
						}
					}
					else {
						if (ICImagePickerWnd.this.isClicked) {
							ICImagePickerWnd.this.isClicked = false;
							ICImagePickerWnd.this.dismissCounter = 0;
							ICImagePickerWnd.this.postDelayedDismiss();
						}
						ICImagePickerWnd.this.setStatus(0);
					}
				else
					ICImagePickerWnd.this.setStatus(0);
			}
		}
	}

	/**
	 * Connects to the media scanner, scans one path as an image, and disconnects when the scan
	 * completes. The connection's callbacks keep the instance in use.
	 */
	private static class MediaScannerNotifier
			implements MediaScannerConnection.MediaScannerConnectionClient
	{
		private MediaScannerConnection mConnection;
		private String mPath;

		private MediaScannerNotifier(Context ctx, String path)
		{
			this.mPath = path;
			this.mConnection = new MediaScannerConnection(ctx, this);
			this.mConnection.connect();
		}

		public void onMediaScannerConnected() {
			this.mConnection.scanFile(this.mPath, "image/*");
		}

		public void onScanCompleted(String path, Uri uri)
		{
			this.mConnection.disconnect();
		}
	}

	/**
	 * Static flags shared by all instances. showGallery and showSave set both. While
	 * isStartGallayForNotClosePopup is set, native focus steps are skipped and the camera is
	 * released rather than only stopped; clickForGallery clears it.
	 */
	public static boolean isStartGallay;
	public static boolean isStartGallayForNotClosePopup;

	TextView titleText;
	OZButton prevButton;
	float zoomRatio;
	boolean isIconTintMode;
	float scaleFactor;
	float defaultZoomScale;
	float defaultScrollX;
	float defaultScrollY;
	boolean isPaperIdFlush;
	FrameLayout zoomFrameLayout;
	Camera camera;
	TextView zoomText;
	Camera.CameraInfo cameraInfo;
	FrameLayout zoomBar;
	String componentText;
	boolean cameraAllowZoom;
	boolean showChooseButton;
	AEditableBaseView editableView;
	int savedOrientation;
	float textSize;
	OZImagePickerWnd imagePickerWnd;
	float childLeft;
	float childTop;
	float childRight;
	float childBottom;
	OZTypeface typeface;
	protected BeepManager beepManager;
	List supportedFlashModes;
	OZImagePickerThread pickerThread;
	/**
	 * frames and startTime drive the once-a-second count in logFrame.
	 */
	private int frames;
	int prevNextIconPos;
	/**
	 * Guide rectangle in displayed preview pixels, set by SetIDGuideInfo and cleared by
	 * IDGuideInit.
	 */
	protected int gX1;
	protected int gX2;
	protected int gY1;
	protected int gY2;
	/**
	 * Mosaic rectangles from SetIDGuideMosaicInfo, stored as parallel arrays of equal length.
	 */
	protected int[] gmH;
	protected int[] gmW;
	protected int[] gmX;
	protected int[] gmY;
	boolean showCameraToolbar;
	int zoomSpacingDiff;
	public boolean isClicked;
	private boolean isDeviceRotation;
	public boolean isEditableImageView;
	private boolean isIDflag;
	int flashMode;
	boolean showFacingToolbar;
	int facingMode;
	private int lastFrameCount;
	boolean flashOffSupported;
	private boolean mEditableFormatIsJPEG;
	Dialog mIDPopupDlg;
	protected OZImagePickerView mPreview;
	private String m_EditJsonString;
	private int m_EditType;
	public float m_compHeight;
	public float m_compWidth;
	public float m_sHeight;
	public float m_sWidth;
	private String[] m_text_tokens;
	private float m_toX;
	private float m_toY;
	public float m_toZoomScale;
	boolean flashOnSupported;
	boolean flashAutoSupported;
	LinearLayout viewerTopLayout;
	/**
	 * Geometry of the current preview_bitmap, set on its first frame in onPreviewFrameInternal and
	 * reused by the capture calls.
	 */
	private int previewOffsetLeft;
	private int previewOffsetTop;
	private int preview_bitmap_height;
	private int preview_bitmap_width;
	private int preview_height;
	private int preview_width;
	LinearLayout viewerBottomLayout;
	/**
	 * Crop rect in picture pixels from computeAllSize or computeCenterSize. ViewAnimation also
	 * animates drawWidth and drawHeight.
	 */
	int drawLeft;
	LinearLayout cameraTopLayout;
	int drawTop;
	LinearLayout cameraBottomLayout;
	int drawWidth;
	private Handler sealHandler;
	private int sealMessage;
	private long startTime;
	LinearLayout extraLayout;
	int drawHeight;
	LinearLayout flashLayout;
	float scaledWidth;
	LinearLayout facingLayout;
	float scaledHeight;
	LinearLayout centerLayout;
	/**
	 * Number of delayed dismiss checks scheduled by postDelayedDismiss. Positive values make
	 * realOnClick ignore taps.
	 */
	int dismissCounter;
	LinearLayout middleLayout;
	OZImagePickerIDGuideView idGuideView;
	LinearLayout titleLayout;
	LinearLayout sideLayout;
	/**
	 * Only 0, 4 or 7, as setCameraType enforces.
	 */
	private int m_cameraType = 0;
	public Bitmap bitmap = null;
	boolean bitmap_changed = false;
	public boolean isValueEmpty = true;
	/**
	 * RGB_565 bitmap of the trimmed preview, which realDraw draws in seal mode.
	 */
	public Bitmap preview_bitmap = null;
	Intent galleryIntent = null;
	/**
	 * When true, onPreviewFrameInternal stops converting frames.
	 */
	public boolean preview_close = false;
	public boolean isShow = false;
	public int m_ImagePickerIconPos = 4;
	boolean isRotationPending = false;
	public boolean isFlushAnimation = false;
	private boolean isFlushInputControls = false;
	public int m_borderColor = 0;
	boolean showSaveButton = true;
	private int m_quality = 100;
	public int m_dpi = 96;
	int tooltipHeight = OZStorage.getPaddingInt(35.0F);
	int mainFrameLeft = 0;
	int mainFrameTop = 0;
	int mTouchErrorCount = 0;
	/**
	 * Set when a capture starts and cleared by closeWindow and removeAllObject. It blocks closing
	 * and touch zoom, and makes autofocus completion take the picture.
	 */
	public boolean onShutter = false;
	private boolean mCanCloseAction = true;
	public boolean autoFocus = true;
	/**
	 * Buffers sized in startCameraPreview. callbackBuffer is queued with the camera,
	 * previewCopyBuffer carries copies to the handler, and sealedFrame keeps a seal-mode frame for
	 * capture.
	 */
	byte[] callbackBuffer = null;
	byte[] previewCopyBuffer = null;
	byte[] sealedFrame = null;
	/**
	 * Re-entry guard for performShutter, cleared while a shot is being handled.
	 */
	public boolean isClickFlag = true;
	public boolean isShutterClicking = false;
	boolean isUserShutterClicking = false;
	boolean showCameraFlash = true;
	int pendingAction = 0;
	OZButton flashButton = null;
	OZButton facingButton = null;
	OZButton shutterButton = null;
	OZButton closeButton = null;
	OZButton chooseButton = null;
	OZButton saveButton = null;
	OZButton reshootButton = null;
	OZButton secondaryButton = null;
	String shootAction = "";
	public Bitmap editableBitmap = null;
	/**
	 * When false, the next reshoot skips the native clear once.
	 */
	boolean shouldClearInput = true;
	ArrayList paperIds = null;
	ArrayList paperIdTexts = null;
	int gingerbreadWidth = 0;
	int gingerbreadHeight = 0;
	/**
	 * True once closeHandler has messaged the thread; imagePickerThreadRun then creates a new
	 * thread.
	 */
	boolean isHandlerClosed = false;
	boolean isPaused = false;
	int zoomDistanceDelta = 0;
	boolean isPrevNextPending = false;
	public PopupWindow pw = null;
	/**
	 * Held while a frame is copied or converted, so that onPreviewFrame drops frames that arrive
	 * during conversion.
	 */
	final ReentrantLock previewLock = new ReentrantLock();
	private boolean __autoFocusCallBackFlag = false;
	/**
	 * ID mode only: 1 means armed by a user press and checked on each converted frame. It is reset
	 * to 0 after the forced shot.
	 */
	int forceShutterState = 0;
	boolean shouldBeep = false;
	/**
	 * Last native found state, passed to the conversion and capture calls.
	 */
	int foundState = 0;
	int pendingFocusState = 0;
	boolean isFirstPreview = true;
	/**
	 * Clears the busy flag and, when a capture was started, takes the picture. A plain focus
	 * request only clears the flag.
	 */
	Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
		public void onAutoFocus(boolean success, Camera camera) {
			ICImagePickerWnd.this.setAutoFocusCallBackFlag(false);
			if (ICImagePickerWnd.this.onShutter) {
				ICImagePickerWnd.this.postCameraPicture();
			}
		}
	};
	public Camera.ShutterCallback mShutterListener = new Camera.ShutterCallback() {
		public void onShutter() {
		}
	};
	/**
	 * Receives the JPEG. Without autofocus, frame conversion stops, clipping is removed and the
	 * preview geometry is sent with the data; with autofocus only the camera type is sent. Closing
	 * is allowed again in both cases.
	 */
	public Camera.PictureCallback mPictureListener = new Camera.PictureCallback() {
		public void onPictureTaken(byte[] data, Camera camera) {
			if (ICImagePickerWnd.this.onShutter) {
				if (!ICImagePickerWnd.this.autoFocus) {
					ICImagePickerWnd.this.preview_close = true;
					ICImagePickerWnd.this.setClipping(false);
					ICImagePickerWnd.this.nativeCameraPicture(data, 1, ICImagePickerWnd.this.preview_width, ICImagePickerWnd.this.preview_height, ICImagePickerWnd.this.previewOffsetLeft, ICImagePickerWnd.this.previewOffsetTop, ICImagePickerWnd.this.preview_bitmap_width, ICImagePickerWnd.this.preview_bitmap_height, ICImagePickerWnd.this.mPreview != null ? ICImagePickerWnd.this.mPreview.rotationResult : 0, ICImagePickerWnd.this.getCameraType(), ICImagePickerWnd.this.foundState, 0, 0, ICImagePickerWnd.this.isPictureSuccess);
				} else {
					ICImagePickerWnd.this.nativeCameraPicture(data, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, ICImagePickerWnd.this.getCameraType(), false);
				}
			}

			ICImagePickerWnd.this.setCanCloseAction(true);
		}
	};
	protected int gcolor = 0;
	/**
	 * Set through setPictureSuccess and reset each time the preview starts.
	 */
	boolean isPictureSuccess = false;
	/**
	 * Set during a forced shot; while set, onPreviewFrame does not re-queue the buffer.
	 */
	boolean isPreviewPending = false;
	/**
	 * Set when the preview starts. Frames are ignored while it is false.
	 */
	boolean previewRunning = false;
	boolean typefaceNotApplied = true;
	Paint fillPaint;
	Paint textPaint;
	Paint bitmapPaint;
}
