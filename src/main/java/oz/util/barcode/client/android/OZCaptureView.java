/*
 * Builds a barcode-capture screen as a FrameLayout that stacks a camera SurfaceView, a viewfinder
 * overlay and a bottom result panel holding a read-only edit box, a keyboard button and a confirm
 * button. Surface callbacks drive the lifecycle: surfaceCreated runs init, which creates a
 * CameraManager, opens the camera and creates an OZCaptureHandler, while surfaceDestroyed runs
 * release, which quits the handler, closes the driver and dismisses the dialog. Decoded results
 * reach handleDecode, which passes them to the ICEditWnd filter and then either writes the
 * accepted text into the edit window and box or schedules a restart through CaptureViewHandler.
 * The confirm button copies the box text into the caller's resultHolder[0]. Size changes in
 * surfaceChanged are read as the soft keyboard opening or closing, or as a rotation.
 */
package oz.util.barcode.client.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.Map;
import java.util.Properties;

import oz.client.shape.ui.ICEditWnd;
import oz.main.MainFrameView;
import oz.main.OZStorage;
import oz.resource.OZAndroidResource;
import oz.util.BeepManager;
import oz.util.OZButton;
import com.google.zxing.Result;
import com.torvemex.system.R;

import oz.util.barcode.client.android.camera.CameraManager;

public final class OZCaptureView extends FrameLayout implements SurfaceHolder.Callback, OnClickListener {

	/**
	 * Used both as the log tag and as the title of the fatal-error alert.
	 */
	private static final String TAG = "OZViewerBarcode";
	/**
	 * Replaced by a new instance on each init call and null before the first surfaceCreated, so
	 * methods that touch it must not run earlier.
	 */
	CameraManager cameraManager;
	/**
	 * Null after release or a rotation until initCamera builds a new one; restartPreviewAfterDelay
	 * and decodeOrStoreSavedBitmap check for null before sending.
	 */
	private OZCaptureHandler handler;
	/**
	 * Holds a result that arrived while no handler existed, so it can be sent once initCamera
	 * creates one.
	 */
	private Result savedResultToShow;
	private ViewfinderView viewfinderView;
	private TextView statusView;
	/**
	 * These three are passed unchanged to OZCaptureHandler when it is built, so the setters only
	 * take effect if called before init; characterSet has no setter and stays null.
	 */
	private Collection decodeFormats;
	private Map decodeHints;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private BeepManager beepManager;
	AmbientLightManager ambientLightManager;
	Button flash ;
	/**
	 * Cycles Auto, ON, OFF in the flash button and is persisted through LoadAndSaveToProps.
	 */
	String flashMode= "Auto";
	
	SurfaceView surfaceView;
	SurfaceHolder surfaceHolder;
	
	ICEditWnd editWnd;
	EditText resultEdit;
	/**
	 * Set by surfaceChanged when the height shrinks at the same width; downKeyboard uses it to
	 * choose between asking the input method to hide and only resetting the view.
	 */
	boolean isKeyboardShown = false;

	private LinearLayout resultView;
	/**
	 * True until surfaceChanged records a baseline size; surfaceCreated and surfaceDestroyed reset
	 * it so each new surface starts a fresh comparison.
	 */
	private boolean isFirst = true;
	private int m_width;
	private int m_height;
	String resultValue= "";
	TextView typeView;
	
	/**
	 * The caller's output slot: confirm writes index 0, so the array needs at least one element.
	 */
	String[] resultHolder;
	Dialog captureDialog;
	
	// 1초에 1번씩만 refocus 하도록 설정
	private long last_refocus = 0;
	/**
	 * Message codes shared with OZCaptureHandler; decode_succeeded carries a Result and
	 * restart_preview is sent with a delay from restartPreviewAfterDelay.
	 */
	public static final int decode = R.id.decode;
	public static final int decode_succeeded = R.id.decode_succeeded;
	public static final int decode_failed = R.id.decode_failed;
	public static final int quit = R.id.quit;
	public static final int restart_preview = R.id.restart_preview;
	public static final int launch_product_query = R.id.launch_product_query;
	public static final int return_scan_result = R.id.return_scan_result;
		
	/**
	 * The context must be an Activity, because the timer, beep manager and error alert cast it.
	 * Children added later draw on top, so the viewfinder overlays the camera and the result panel
	 * sits over both at the bottom.
	 */
	public OZCaptureView(Context context, Dialog dialog, String[] result, ICEditWnd editText) {
		super(context);
		captureDialog = dialog;
		resultHolder = result;
		// Must be set before resultView() runs, since it reads editWnd fields and asks it for the
		// keyboard button.
		editWnd = editText;
		
		inactivityTimer = new InactivityTimer((Activity) context);
		beepManager = new BeepManager((Activity) context);
		ambientLightManager = new AmbientLightManager(context);
		
		surfaceView = new SurfaceView(context);
		surfaceView.bringToFront();
		viewfinderView = new ViewfinderView(context, null);
		
		addView(surfaceView,  new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		addView(viewfinderView,  new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		
		resultView = resultView();
		addView(resultView,  new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		
		surfaceHolder = surfaceView.getHolder();
		// Nothing opens the camera until this callback receives surfaceCreated.
		surfaceHolder.addCallback(this);
		// Push buffers are needed for camera preview on old Android versions; newer versions
		// ignore this setting.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}
	
	/**
	 * Loads only when the file exists and isSave is false; every other case writes, so a load with
	 * no file yet creates it with the current flashMode, "Auto" by default.
	 */
	final void LoadAndSaveToProps(boolean isSave)
	{	
		Properties props = new Properties();
		File propertiesFile = new File(getContext().getCacheDir(), "oz_camera.properties");
		
		if (propertiesFile.exists() && !isSave) {
			InputStream is = null;
			try {
				is = new FileInputStream(propertiesFile);
				props.load(is);
				
				// A file without the FlashMode key makes getProperty return null, which is stored
				// as is.
				flashMode = props.getProperty("FlashMode");
				
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Close errors are ignored so they cannot replace the outcome of the load itself.
				try { if (is != null) is.close(); } catch (Exception e) {}
			}
		} else {
			OutputStream os = null;
			try {
				props.setProperty("FlashMode", flashMode);
				
				os = new FileOutputStream(propertiesFile);
				props.save(os, "Camera Flash mode");
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try { if (os != null) os.close(); } catch (Exception e) {}
			}
		}
	}
		
    /**
     * The TextView fills the whole frame with its text at the top centre; handleDecode writes
     * "Type : <format>" into it and onClick clears it.
     */
    private void barcodeFormat(){
        typeView = new TextView(getContext());
        typeView.setTextColor(Color.RED);
        typeView.setTextSize(getButtonTextSize());
        
        typeView.setGravity(Gravity.TOP| Gravity.CENTER);
        
        FrameLayout.LayoutParams lp = new LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.TOP | Gravity.CENTER);
        addView(typeView, lp);
    }
	
	private void changeView(){
		viewfinderView.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Maps a ZXing format name to the spelling handed to nativeBarcodeOnFilter, ignoring case; for
	 * example "code_128" gives "CODE128AUTO_MOD103". A null or unlisted name gives "".
	 */
	private String convertBarcodeFormatName(String barcode){
		if (barcode != null){
			if (barcode.equalsIgnoreCase("AZTEC"))
				return "AZTEC";
			else if (barcode.equalsIgnoreCase("CODABAR"))
				return "CODABAR";
			else if (barcode.equalsIgnoreCase("CODE_39"))
				return "CODE39";
			else if (barcode.equalsIgnoreCase("CODE_93"))
				return "CODE93_MOD47";
			else if (barcode.equalsIgnoreCase("CODE_128"))
				return "CODE128AUTO_MOD103";
			else if (barcode.equalsIgnoreCase("DATA_MATRIX"))
				return "DATAMATRIX";
			else if (barcode.equalsIgnoreCase("EAN_8"))
				return "EAN8";
			else if (barcode.equalsIgnoreCase("EAN_13"))
				return "EAN13";
			else if (barcode.equalsIgnoreCase("ITF"))
				return "ITF";
			else if (barcode.equalsIgnoreCase("MAXICODE"))
				return "MAXICODE";
			else if (barcode.equalsIgnoreCase("PDF_417"))
				return "PDF417";
			else if (barcode.equalsIgnoreCase("QR_CODE"))
				return "QRCODE";
			else if (barcode.equalsIgnoreCase("RSS_14"))
				return "RSS14";
			else if (barcode.equalsIgnoreCase("RSS_EXPANDED"))
				return "RSS_EXPANDED";
			else if (barcode.equalsIgnoreCase("UPC_A"))
				return "UPCA";
			else if (barcode.equalsIgnoreCase("UPC_E"))
				return "UPCE";
			else if (barcode.equalsIgnoreCase("UPC_EAN_EXTENSION"))
				return "UPC_EAN_EXTENSION";
		}
		return "";
	}
	
	/**
	 * With no handler the result is kept for later, and a null result clears any kept one. With a
	 * handler, the new result or else the kept one is sent as decode_succeeded and the slot is
	 * cleared; initCamera calls this with nulls to flush a result kept before the handler existed.
	 */
	private void decodeOrStoreSavedBitmap(Bitmap bitmap, Result result) {
		
		// Bitmap isn't used
		
		if (handler == null) {
			savedResultToShow = result;
		} else {
			if (result != null) {
				savedResultToShow = result;
			}
			if (savedResultToShow != null) {
				Message message = Message.obtain(handler, decode_succeeded, savedResultToShow);
				handler.sendMessage(message);
			}
			savedResultToShow = null;
		}
	}

	private void displayFrameworkBugMessageAndExit(String error) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(TAG);
		builder.setMessage(error);
		
		// OK and cancel both use a FinishListener on the Activity, so the alert ends the same way
		// whichever way it is closed.
		builder.setPositiveButton("OK", new FinishListener((Activity) getContext()));

		builder.setOnCancelListener(new FinishListener((Activity) getContext()));
		builder.show();
	}

	/**
	 * When the keyboard was seen as shown, the input method is asked to hide it; otherwise only
	 * the cursor and the viewfinder are reset.
	 */
	private void downKeyboard(){
		if (isKeyboardShown) {
			InputMethodManager imm = (InputMethodManager) resultEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(resultEdit.getWindowToken(), 0);
		}
		else
			hideKeyboard();
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	/**
	 * Returns the box text as shown, which may be the scanning placeholder; only the confirm
	 * button strips that placeholder.
	 */
	public String getBarcodeResult() {
		if (resultEdit != null) {
			return resultEdit.getText().toString();
		}
		return "";
	}

	CameraManager getCameraManager() {
		return cameraManager;
	}

	ViewfinderView getViewfinderView() {
		return viewfinderView;
	}
	
	public EditText getResultEdit() {
		return resultEdit;
	}
	
	@Override
	public Handler getHandler() {
		return handler;
	}

	/**
	 * Uses a fresh CameraManager from the context rather than the field, so it does not depend on
	 * init having run.
	 */
	public Point getPreviewSize(Camera.Parameters cameraParams, Point point) {
		CameraManager manager = new CameraManager(this.getContext());
		return manager.getPreviewSize(cameraParams, point);
	}

	public String getResultValue()
	{
		return resultValue;
	}
	
	public void handleDecode(Result rawResult) {
		inactivityTimer.onActivity();

		// mIgnoreDecode is set for the length of this call and cleared at its end, so a call that
		// arrives while one is in progress is logged and dropped.
		if(mIgnoreDecode == false) {
			mIgnoreDecode = true;
			String text = "";
			
			if (rawResult != null) {
				// Stopping the preview first keeps further frames from decoding while the result
				// is shown; because isPreviewing is then false, a later onClick takes the rescan
				// path.
				cameraManager.stopPreview();
	
				String bootcode = rawResult.getText();
				String barcodeName = null;
				if( rawResult.getBarcodeFormat() != null )
					barcodeName = rawResult.getBarcodeFormat().name();
				
				String formatName = convertBarcodeFormatName(barcodeName);
				// The filter's answer picks one of three paths: null means the decode is invalid
				// and scanning restarts; a non-empty message is shown and scanning restarts when
				// it is dismissed; an empty string accepts the code.
				String denyBarcodeMsg = editWnd.nativeBarcodeOnFilter(bootcode, formatName);
				
				if(denyBarcodeMsg == null) {	// 바코드 디코딩이 유효하지 않는 경우를 표시.
					Log.i(TAG, "DecodeMessage is null");
					// The restart goes through CaptureViewHandler, which calls onClick(null) after
					// 100 ms; a null view keeps the edit window's current text.
					mCaptureViewHandler.requestRestart();
				}
				else if( denyBarcodeMsg.isEmpty() == false) {	// 사용자가 사용하지 않도록 설정한 바코드 문자열 포맷을 표시.
					Log.i(TAG, String.format("DecodeMessage : %s", denyBarcodeMsg));
					// restart 는 확인 버튼의 listener 에서 처리
					MainFrameView.AlertDialog("", denyBarcodeMsg, new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							mCaptureViewHandler.requestRestart();
						}
					});
				}
				else {
					beepManager.playBeepSoundAndVibrate();		
						  
					Log.d(TAG, "Barcode result===" + bootcode  + ", timestamp=" + rawResult.getTimestamp() + " barcode name=" + barcodeName );

					String resultBootCode = bootcode;
					// Single-line edit windows drop every CR and LF, so "AB\r\nC" becomes "ABC".
					if( resultBootCode != null && editWnd.m_isMultiLine == false ) {
						resultBootCode = resultBootCode.replaceAll("[\n\r]", "");
					}
			
					editWnd.nativeOnChange(resultBootCode);	
		
					// What is shown is the edit window's m_text after nativeOnChange, not the raw
					// code, so any change the edit window makes to the value is what appears.
					resultValue = editWnd.m_text;
					resultEdit.setText(resultValue);
					
					resultEdit.setGravity(Gravity.LEFT| Gravity.CENTER);
					typeView.setText("Type : " + formatName);
					typeView.setPadding(0, OZStorage.DpToPx(this.getContext(), 20, false),0,0);
					
					Button resultBtn = (Button)ICEditWnd.mPopupDlg.findViewById(65534);
					// The popup button switches to the rescan label here; onClick switches it back
					// to the scan label when scanning resumes.
					text = OZAndroidResource.getResource("barcode.rescan");
					
					resultBtn.setText(text);
				}
			} 
			else 
			{
				// A null result clears the stored value and shows the still-empty text.
				resultValue = "";
				resultEdit.setText(text);
			}
			// Hides the viewfinder while a result is shown; resetStatusView makes it visible
			// again.
			changeView();
			mIgnoreDecode = false;
		} else {
			Log.i(TAG, "ignore DecodeMessage");
		}
	}

	private void hideKeyboard(){
		resultEdit.setCursorVisible(false);
		resetStatusView();
		
		isKeyboardShown = false;
	}
	
	private void initCamera() {
		if (surfaceHolder == null) {
			throw new IllegalStateException("No SurfaceHolder provided");
		}
		// surfaceCreated and the rotation path both reach init, so an already open camera returns
		// early instead of opening twice.
		if (cameraManager.isOpen()) {
			Log.w(TAG,
					"initCamera() while already open -- late SurfaceView callback?");
			return;
		}
		try {
			try {
				cameraManager.openDriver(surfaceHolder);
			} catch (IOException ioe) {
				// An IOException is only printed, and the handler is still created afterwards.
				ioe.printStackTrace();
			}
			if (handler == null) {
				handler = new OZCaptureHandler(this, decodeFormats, decodeHints, characterSet, cameraManager);
			}
			decodeOrStoreSavedBitmap(null, null);
		} catch (RuntimeException re) {
			Log.w(TAG, "Unexpected error initializing camera", re);
			// Any RuntimeException while opening ends in an alert whose buttons finish the
			// Activity.
			displayFrameworkBugMessageAndExit(re.getLocalizedMessage());
		}
	}

	protected void init() {
		// The CameraManager must exist before the viewfinder receives it and before initCamera
		// checks isOpen. Clearing the handler makes initCamera build a new one with the current
		// formats and hints.
		cameraManager = new CameraManager(getContext());
		viewfinderView.setCameraManager(cameraManager);
		
		handler = null;
		resetStatusView();
		initCamera();

		beepManager.updateSoundSettings();
		inactivityTimer.onResume();
		barcodeFormat();
	}

    /**
     * Also reached from CaptureViewHandler with a null view. With the preview stopped this
     * rescans; while it runs, a tap refocuses at most once per 1000 ms: with last_refocus at 5000,
     * a tap at 5800 (800 ms) is ignored and one at 6200 refocuses and stores 6200.
     */
    @Override
	public void onClick(View v) {
		// 다시 스캔하는 경우에만 실행
		if( cameraManager.isPreviewing() == false ) {
			Button resultBtn = (Button)ICEditWnd.mPopupDlg.findViewById(65534);
			String resultBtnName = OZAndroidResource.getResource("barcode.scan");
			resultBtn.setText(resultBtnName);

			typeView.setText("");
			// Only a real click clears the edit window's value; a restart after a rejected scan
			// keeps the earlier value in the box.
			if( v != null ) {
				editWnd.nativeOnChange("");
			}

			if( editWnd.m_text.isEmpty() ) {
				resultEdit.setGravity(Gravity.CENTER);
				resultEdit.setText(OZAndroidResource.getResource("barcode.scanning.msg"));	// Barcode Scanning...
			}
			else {
				resultEdit.setGravity(Gravity.LEFT);
				resultEdit.setText(editWnd.m_text);
			}

			cameraManager.startPreview();
			// Queues restart_preview to OZCaptureHandler after one second and shows the viewfinder
			// again.
			restartPreviewAfterDelay(1000);
		}
		else {
			// reFocus
			long curTime = System.currentTimeMillis();
			if( curTime - last_refocus > 1000 ) {
				last_refocus = curTime;
				cameraManager.reFocus();
			}
		}
	}

	@Override public boolean onTouchEvent(MotionEvent event) {
		// Masking drops the pointer-index bits, and only the first finger's ACTION_DOWN matches;
		// it shares last_refocus with onClick, so taps and clicks together keep to one refocus per
		// second.
		switch( event.getAction() & MotionEvent.ACTION_MASK ) {
		case MotionEvent.ACTION_DOWN:
			// reFocus
			long curTime = System.currentTimeMillis();
			if( curTime - last_refocus > 1000 ) {
				last_refocus = curTime;
				cameraManager.reFocus();
			}
			break;
		}

		return super.onTouchEvent(event);
	}

	/** Stops decoding and closes the camera (the text box's barcode dialog calls this on dismiss). */
	public void closeCamera() {
		release();
	}

	protected void release() {
		// The capture handler is quit before the driver closes, so decoding stops before the
		// camera goes away.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		inactivityTimer.onPause();
		ambientLightManager.stop();
		cameraManager.closeDriver();

		// Removing the callback keeps later surface events on this holder from calling init or
		// release again.
		surfaceHolder.removeCallback(this);

		inactivityTimer.shutdown();

		resultView.setVisibility(View.INVISIBLE);
		
		// Any error from dismissing the dialog, Throwable included, is swallowed.
		try 
		{
			if( captureDialog != null )
				captureDialog.dismiss();
		}
		catch(Throwable e){}
	}

	public void restartPreviewAfterDelay(long delayMS) 
	{
		// With no handler the restart message is skipped, but the viewfinder is still made
		// visible.
		if (handler != null) 
		{
			handler.sendEmptyMessageDelayed(restart_preview, delayMS);
		}
		resetStatusView();
	}

	private void resetStatusView() {		
		viewfinderView.setVisibility(View.VISIBLE);
	}

	/**
	 * Read only when initCamera builds a new OZCaptureHandler.
	 */
	public void setDecodeFormats(Collection decodeFormats){
		this.decodeFormats = decodeFormats;
	}
	
	public void setDecodeHints(Map decodeHints){
		this.decodeHints = decodeHints;
	}
	
	public void setEditTextColor(int color){
		resultEdit.setTextColor(color);
	}
	
	public void setEditTextEnable(boolean toggle){
		resultEdit.setEnabled(toggle);
	}
	
	public void setText(String com){
		resultEdit.setText(com);
	}
	
	/**
	 * Starts the preview only if it is not already running; stopPreview below has no such check.
	 */
	public void startPreview(){
		if (!cameraManager.isPreviewing()) 
			cameraManager.startPreview();
	}

	public void stopPreview(){
		cameraManager.stopPreview();
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) 
	{
		Log.e("surface", width + " " + height);
		// The first call after a new surface only records the baseline. Later, a call with the
		// same width and a smaller height counts as the keyboard opening, and any other call
		// counts as it closing: 1080x1920 then 1080x1200 shows it, then 1920x1080 hides it and
		// takes the rotation path.
		if( isFirst )
		{
			m_width = width;
			m_height = height;
			isFirst = false;
		}
		else
		{			
			if( m_width == width 	// 가로사이즈가 같고 세로사이즈가 작으면 --> Keyboard가 올라옴
					&& m_height > height )
			{				
				showKeyboard();
			}
			else
				hideKeyboard();
			
			// A width change is taken as rotation: the capture handler is quit and the camera
			// closed now, and init runs from a posted Runnable, after this callback has returned.
			if( m_width != width ) {
				if (handler != null) {
					handler.quitSynchronously();
					handler = null;
				}
				cameraManager.closeDriver();
				this.post(new Runnable() {
					@Override public void run() {
						init();
					}
				});
			}
			// The baseline moves to every new size, so each call is compared with the one just
			// before it.
			m_width = width;
			m_height = height;
		}
	}
	
	/**
	 * Lays out one row: a bordered, scrollable edit box that takes the leftover width, a 5 dp
	 * spacer, and the keyboard button from editWnd, padded 10 dp at the sides and bottom.
	 */
	public LinearLayout resultView()
	{
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);	
		
		statusView = new TextView(getContext());
	
		LinearLayout totalLayout = new LinearLayout(getContext());
		totalLayout.setGravity(Gravity.CENTER);
		totalLayout.setWeightSum(1);
		
		TextView resultText = new TextView(getContext());
		resultText.setTextColor(  Color.WHITE);
		resultText.setText("결과 : ");
		resultText.setTypeface(null, android.graphics.Typeface.BOLD);

		ScrollView scroll = new ScrollView(getContext());
		scroll.setFillViewport(true);
		
		resultEdit = new EditText(getContext());
		resultEdit.setCursorVisible(false);
		// Alpha 0x4D is 77 of 255, about 30 percent black.
		resultEdit.setBackgroundColor(0x4D000000);
		// Disabled so the box cannot be edited by touch; setEditTextEnable can change this, and
		// the keyboard button opens the edit window's input dialog instead.
		resultEdit.setEnabled(false);
		resultEdit.setTextColor( Color.WHITE);
		resultEdit.setTextSize(getButtonTextSize());
		resultEdit.setPadding(OZStorage.DpToPx(getContext(), 5, true), 0, OZStorage.DpToPx(getContext(), 5, true), 0);

		// Only single-line edit windows make the box single-line; the layout params are the same
		// in both branches.
		if( editWnd.m_isMultiLine == false ) {	
			resultEdit.setSingleLine();
			resultEdit.setLayoutParams(new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT));
		}
		else {
			resultEdit.setLayoutParams(new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT));
		}
		
		scroll.addView(resultEdit);
	
		// When the edit window already has text only the gravity is set here; the box text stays
		// empty until handleDecode or onClick fills it.
		if(((ICEditWnd)editWnd).m_text.equals("")){
			resultEdit.setGravity(Gravity.CENTER);
			resultEdit.setText(OZAndroidResource.getResource("barcode.scanning.msg"));	// Barcode Scanning...
		}else{
			resultEdit.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		}

		Button confirm = new Button(getContext());
		
            try {
                // getImagePath chooses the asset name for the screen density; any failure, such as
                // a missing asset, leaves the button's default background.
                confirm.setBackgroundDrawable(getDrawable(getResources().getAssets().open(getImagePath("barcode/confirm@1.5.png"))));
            } catch (Exception e) {
            }

		confirm.setTextColor( Color.BLACK);
		confirm.setText("확인");	// 확인
		confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
                String result = resultEdit.getText().toString();
				// The scanning placeholder stands in the box as text, but it is no value.
				if (result.equals(OZAndroidResource.getResource("barcode.scanning.msg"))) {
					result = "";
				}
				// The scanning placeholder was replaced by "" above, so the caller never receives
				// it as a value.
				resultHolder[0] = result;
                if( captureDialog != null )
                        captureDialog.dismiss();
			}
		});

		View keyboard = editWnd.getBarcodeKeyboardButton();
		keyboard.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				editWnd.onShowInputDialog();
			}
		});
		
		OZStorage.DpToPx(getContext(), 1, false );
		
		LinearLayout borderWrap = new LinearLayout(getContext());
		borderWrap.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout upperBorder = new LinearLayout(getContext());
		upperBorder.setBackgroundColor(0xff808080);
		// Four 1 dp grey LinearLayouts, top, bottom, left and right, form the frame around the
		// scroll view.
		borderWrap.addView(upperBorder, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, OZStorage.DpToPx(getContext(), 1, true)));
		
		{
			LinearLayout borderWrap2 = new LinearLayout(getContext());
			LinearLayout leftBorder = new LinearLayout(getContext());
			leftBorder.setBackgroundColor(0xff808080);
			LinearLayout rightBorder = new LinearLayout(getContext());
			rightBorder.setBackgroundColor(0xff808080);
			
			borderWrap2.addView(leftBorder, new LinearLayout.LayoutParams(OZStorage.DpToPx(getContext(), 1, true), LayoutParams.MATCH_PARENT));
			
			borderWrap2.addView(scroll, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.f));
			
			borderWrap2.addView(rightBorder, new LinearLayout.LayoutParams(OZStorage.DpToPx(getContext(), 1, true), LayoutParams.MATCH_PARENT));
			
			borderWrap.addView(borderWrap2, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.f));
		}
		
		LinearLayout lowerBorder = new LinearLayout(getContext());
		lowerBorder.setBackgroundColor(0xff808080);
		borderWrap.addView(lowerBorder, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, OZStorage.DpToPx(getContext(), 1, true)));
		
		LinearLayout keyboardLayout = new LinearLayout(getContext());
		keyboardLayout.addView(keyboard);
		keyboardLayout.setGravity(Gravity.CENTER_VERTICAL);
		
		totalLayout.setPadding(
				OZStorage.DpToPx(getContext(), 10, true),
				0,
				OZStorage.DpToPx(getContext(), 10, true),
				OZStorage.DpToPx(getContext(), 10, false));
	    
		// Weight 1 with WRAP_CONTENT width gives the framed box all the width left after the
		// spacer and the keyboard button.
		totalLayout.addView(borderWrap, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT, 1f));
		totalLayout.addView(new View(getContext()), new LinearLayout.LayoutParams(OZStorage.DpToPx(getContext(), 5, true), LayoutParams.MATCH_PARENT));
		totalLayout.addView(keyboardLayout, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		layout.addView(totalLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return layout;
	}

	// 저밀도 화면에서는 이미지 경로의 @1.5 / @2x 접미사를 제거
	private String getImagePath(String imgPath){
		Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
        if( metrics.scaledDensity <= 1.5 ){
						imgPath = imgPath.replace("@1.5", "").replace("@2x", "");
        }

		return imgPath;
	}
	private void showKeyboard(){
		resultEdit.setCursorVisible(true);

		changeView();
		
		isKeyboardShown = true;
	}

	/**
	 * Scales an OZButton's text size as size * 1.5 / d / target, where d is the density. At d = 1,
	 * target is 1 and the size is 1.5x; at d = 3, target is 3 / 1.8 ≈ 1.667 and the size is about
	 * 0.3x. The third test's d > 1 always holds when reached, so that branch covers 2 <= d < 4,
	 * and d = 4 gives target ≈ 1.852 and about 0.2x.
	 */
	private float getButtonTextSize()
	{
		OZButton button = new OZButton(getContext());
		float textSize = button.getTextSize();
		float buttonDensity = 1.5f;
		float hdpiDensity = 1.8f;
		float xhdpiDensity = 1.2f;
		float currentDensity = OZStorage.getDensityDPI();
		
		float targetDensity = 0;
		if( OZStorage.getDensityDPI() <= 1 )
			targetDensity = 1;
		else if( OZStorage.getDensityDPI() > 1 && OZStorage.getDensityDPI() < 2 )
			targetDensity = OZStorage.getDensityDPI();
		else if( OZStorage.getDensityDPI() > 1 && OZStorage.getDensityDPI() < 4 )
			targetDensity = OZStorage.getDensityDPI()/hdpiDensity;
		else
			targetDensity = OZStorage.getDensityDPI()/hdpiDensity/xhdpiDensity;
		
		textSize = textSize * buttonDensity / currentDensity / targetDensity;
		return textSize;
	}

	private DisplayMetrics getDisplayMetrics(Context context)
	{
		// A null context gives null instead of metrics.
		if( context != null )
		{
			WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
			
			Display display = wm.getDefaultDisplay();
			 
		    DisplayMetrics metrics = new DisplayMetrics();
		    display.getMetrics(metrics);
		    return metrics;
		} 
		return null;
	}
	
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) 
	{
		// A null holder is only logged, and init still runs.
		if (holder == null) 
		{
			Log.e(TAG,"*** WARNING *** surfaceCreated() gave us a null surface!");
		}
		// Resetting isFirst makes the first surfaceChanged on this surface record a new baseline
		// instead of comparing against the old one.
		isFirst = true;
		init();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) 
	{
		// isFirst is reset after release, so the next surface starts with a fresh size baseline.
		release();
		isFirst = true;
	}
	
	private Drawable getDrawable(InputStream ins) {
		Bitmap originBitpam = BitmapFactory.decodeStream(ins);
        // DENSITY_NONE keeps the bitmap from being rescaled for screen density, so it draws at its
        // pixel size. A stream that cannot be decoded gives a null bitmap and throws here, which
        // the caller's catch absorbs.
        originBitpam.setDensity(Bitmap.DENSITY_NONE);

		return new BitmapDrawable(originBitpam);
	}

	private void flashBtn(){
		// Returns unless the camera reports flash support and no surface size baseline is recorded
		// yet.
		if (cameraManager == null || !cameraManager.isCameraFlash())
			return;
		
		if (!isFirst)
			return;
		
		flash = new Button(getContext());
		flash.setBackgroundColor(0xA0000000);
		flash.setTextColor(Color.WHITE);
				
		// Reads the saved mode, or creates the file with the current one. ON and OFF set the torch
		// directly, while Auto leaves it as it is and only tells ambientLightManager the mode.
		LoadAndSaveToProps(false);
		
		if (flashMode.equals("ON"))
		{
			if (cameraManager != null)
				cameraManager.setTorch(true);
		}
		else if (flashMode.equals("OFF"))
		{
			if (cameraManager != null)
				cameraManager.setTorch(false);
		}
		ambientLightManager.setFlashMode(flashMode);
		flash.setText("FLASH : " + flashMode);

		flash.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cameraManager == null || !cameraManager.isCameraFlash())
					return;

				// Each click moves the mode Auto to ON (torch on), ON to OFF (torch off), OFF to
				// Auto, then saves it and updates the label and ambientLightManager.
				if (flashMode.equals("Auto"))
				{
					flashMode = "ON";

					if (cameraManager != null)
						cameraManager.setTorch(true);
				}
				else if (flashMode.equals("ON"))
				{
					flashMode = "OFF";

					if (cameraManager != null)
						cameraManager.setTorch(false);
				}
				else if (flashMode.equals("OFF"))
					flashMode = "Auto";

				LoadAndSaveToProps(true);
				flash.setText(  "FLASH : " + flashMode);
				ambientLightManager.setFlashMode(flashMode);
			}
		});

		LinearLayout buttonLayout1 = new LinearLayout(getContext());
		buttonLayout1.setOrientation(LinearLayout.VERTICAL);
		TextView borderRow = new TextView(getContext());
		// The 15-pixel spacers set the button 15 px below the top edge and 15 px left of the right
		// edge.
		borderRow.setHeight(15);
		LinearLayout buttonLayout2 = new LinearLayout(getContext());
		buttonLayout2.setOrientation(LinearLayout.HORIZONTAL);
		TextView borderCol = new TextView(getContext());
		borderCol.setWidth(15);
		buttonLayout2.addView(flash);
		buttonLayout2.addView(borderCol);
		buttonLayout1.addView(borderRow);
		buttonLayout1.addView(buttonLayout2);
		addView(buttonLayout1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));
	}
	
	private boolean mIgnoreDecode = false;
	/**
	 * Created with the no-argument Handler constructor, so it posts to the looper of the thread
	 * that constructs the view.
	 */
	CaptureViewHandler mCaptureViewHandler = new CaptureViewHandler(this);

	/**
	 * Static, so the handler refers to the view only through its explicit field.
	 */
	static class CaptureViewHandler extends Handler
	{
		private static final int MESSAGE_RESTART = 1;

		final OZCaptureView captureView;

		CaptureViewHandler(OZCaptureView view)
		{
			captureView = view;
		}

		@Override public void handleMessage(Message msg)
		{
			switch(msg.what) {
			case MESSAGE_RESTART:
				captureView.onClick(null);
				break;
			}
		}

		/**
		 * Removing any pending restart first makes repeated requests collapse into a single
		 * restart 100 ms after the last one.
		 */
		public void requestRestart()
		{
			this.removeMessages(MESSAGE_RESTART);
			this.sendEmptyMessageDelayed(MESSAGE_RESTART, 100);
		}
	}
}
