/*
 * Acts as the top frame of a report viewer. It links on-screen Java UI to the viewer's native
 * methods: taps, menu choices, dialog results and location fixes are passed to the native* calls.
 * The frame keeps an overlay layout in front and builds its dialogs: alerts, errors, passwords,
 * parameters, page setup, file open, about, history and a progress spinner. It also builds a
 * four-tab ETC menu from EtcMenuInfo items. The flags m_isFromETCMenu, m_isCanceled and
 * m_selectedMenuIndex tie menu clicks to the dismiss handlers of the dialogs they open.
 * EtcMenuInit must run before EtcMenuShowDialog, and addViewEditTextPrevNext before the prev/next
 * bar is used.
 */
package oz.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import oz.client.shape.ui.ICEditWnd;
import oz.resource.OZAndroidResource;
import oz.util.OZLocationManager;
import oz.viewer.ui.dlg.OZAboutView;
import oz.viewer.ui.dlg.OZAlertMsgUI;
import oz.viewer.ui.dlg.OZCParameterView;
import oz.viewer.ui.dlg.OZErrorMsgUI;
import oz.viewer.ui.dlg.OZIDPasswordUI;
import oz.viewer.ui.dlg.OZPageSetupView;
import oz.viewer.ui.dlg.OZPasswordUI;
import oz.viewer.ui.dlg.OZUtilView;
import oz.viewer.ui.history.HistoryNavigationManager;
import oz.viewer.ui.history.HistoryNavigationUtil;
import oz.viewer.ui.main.overlay.ANativeController;
import oz.viewer.ui.main.overlay.OZOverlayLayout;

/**
 * 뷰어에서 기본으로 제공하는 네비게이터와 페이지 툴과 같은 기능들을 제공하는 최상위 뷰
 *
 */
public class MainFrameView extends FrameLayout{
    /**
     * Context shared by the static AlertDialog overloads and AlertDialogOKCancel. Each constructor
     * overwrites it, so it holds the context of the newest frame. removeAllObject sets it back to
     * null.
     */
    public static Context s_context;
    /**
     * ProgressBarDialog sets this to true. It goes back to false only when a frame tears down its
     * progress thread in ProgressBarDialogShow(false).
     */
    public static boolean isProgressShow = false;
    /** Set when the report must be loaded again once the page surface is back (OZPageView.surfaceCreated). */
    public static boolean isNeedReload = false;
    /** The frame whose progress dialog is showing, or null. */
    static MainFrameView progressView;
    /**
     * View id that the constructor gives to every frame.
     */
    public static final int ID_MAINFRAME = 52520725;
    private boolean m_isImagePickerEditMode = false;
    private int m_imagePickerCompWidth = 0;
    private int m_imagePickerCompHeight = 0;
    private HistoryNavigationManager mTempHistoryManager;
    Dialog mHistoryDialog;
    private OZOverlayLayout mOverlayLayout;
    public static final int OZMeasureSpec = 99999;
    private int m_mainFrameLeft = 0;
    private int m_mainFrameTop  = 0;
    /**
     * While true, the next getParentLeftMargin or getParentTopMargin call walks the parent chain
     * again. onSizeChanged sets it back to true and clears the cached totals.
     */
    boolean marginDirty         = true;

    /**
     * Also overwrites the static s_context. Static alerts raised after this point use this frame's
     * context.
     */
    public MainFrameView(Context context) {
        super(context);
        s_context = context;
        setId(ID_MAINFRAME);
        mOverlayLayout = new OZOverlayLayout(getContext(), this);
    }

    public OZOverlayLayout getOverlayLayout() { return mOverlayLayout; }

    /**
     * Unlike HistoryNavigatorAddRevision, this does not create the manager. mTempHistoryManager
     * must already exist, or the call fails on a null field.
     */
    private void HistoryNavigatorAddComp(int page, int x, int y, int w, int h, int type, String name, String arg, String arg1, boolean arg2) {
        mTempHistoryManager.addItem(page, x, y, w, h, type, name, arg, arg1, arg2);
    }

    /**
     * Creates the manager on first use, so a run of history data can begin with a revision entry.
     */
    private void HistoryNavigatorAddRevision(String name, String path, long rev, long date, String user) {
        checkHistoryNavigationManager();
        mTempHistoryManager.addRevision(name, path, rev, date, user);
    }

    private native void nativeMakeHistoryNavigatorData();

    final native void nativeLocationAddressNull();

    final native void nativeLocationAddressUpdate(String addressLines, String countryName, String countryCode, String adminArea,
            String locality, String subLocality, String thoroughfare, String subThoroughfare);

    final native void nativeLocationCommit(boolean isSuccess, boolean isAddressNull);

    final native void nativeLocationFailed();

    final native void nativeLocationUpdate(double accuracy, double latitude, double longitude, double altitude, double bearing,
            double speed, double time);

    /** 위치 갱신을 요청하고, 결과를 native로 전달합니다. */
    private boolean requestLocation(final boolean withAddress, int timeout) {
        // Returns false with no request when the location manager is missing or not yet loaded.
        // Otherwise it returns whatever requestUpdate reports.
        OZLocationManager locationManager = OZLocationManager.getInstance(getContext());
        if (locationManager == null || !locationManager.isLoaded())
            return false;
        // Each update reaches native code in a fixed order: nativeLocationUpdate first, then
        // either nativeLocationAddressUpdate or nativeLocationAddressNull, and
        // nativeLocationCommit last. On failure the order is nativeLocationFailed, then
        // commit(false, true).
        return locationManager.requestUpdate(withAddress, timeout, new OZLocationManager.OZLocationOnUpdateListener() {
            @Override
            public void OnUpdate(Location location, boolean hasAddress, Address address) {
                boolean isSuccess;
                boolean isAddressNull;
                if (location != null) {
                    nativeLocationUpdate(location.getAccuracy(), location.getLatitude(), location.getLongitude(),
                            location.getAltitude(), location.getBearing(), location.getSpeed(), location.getTime());
                    if (hasAddress && address != null) {
                        String addressLines = address.getMaxAddressLineIndex() > -1 ? address.getAddressLine(0) : "";
                        for (int i = 1; i <= address.getMaxAddressLineIndex(); i++) {
                            String addressLine = address.getAddressLine(i);
                            if (addressLine != null && !addressLine.isEmpty()) {
                                addressLines = addressLines + "\n" + addressLine;
                            }
                        }
                        nativeLocationAddressUpdate(addressLines, address.getCountryName(), address.getCountryCode(),
                                address.getAdminArea(), address.getLocality(), address.getSubLocality(),
                                address.getThoroughfare(), address.getSubThoroughfare());
                        isAddressNull = false;
                    } else {
                        // A fix without an address is still reported as a success, with
                        // isAddressNull true.
                        nativeLocationAddressNull();
                        isAddressNull = true;
                    }
                    isSuccess = true;
                } else {
                    isSuccess = false;
                    nativeLocationFailed();
                    isAddressNull = true;
                }
                nativeLocationCommit(isSuccess, isAddressNull);
            }
        });
    }

    /**
     * Does nothing when the location manager is missing or not loaded, so it can be called whether
     * or not a request is pending.
     */
    private void requestLocationCancel() {
        OZLocationManager locationManager = OZLocationManager.getInstance(getContext());
        if (locationManager != null && locationManager.isLoaded()) {
            locationManager.cancelUpdate();
        }
    }

    /**
     * Adds the left and top of v and of every View ancestor to the running totals. The walk stops
     * at a parent that is not a View, such as the view root. The totals are added to, not
     * replaced, so they must be zero before a fresh walk, as onSizeChanged ensures. A frame at
     * left 10 inside a parent at left 20 gives 30.
     */
    public void getSelfParent(View v) {
    	if(v==null)
    		return;
        m_mainFrameLeft	+= v.getLeft();
      	m_mainFrameTop	+= v.getTop();
    	if(v.getParent()!=null && v.getParent() instanceof View)
        {
      		getSelfParent((View)v.getParent());
        }
    }

    /**
     * 빨강과 파랑 성분을 서로 바꾼 색상을 리턴합니다.
     * @param color - 변환할 색상입니다.
     * @return rgb 코드값
     */
    public int getColor(int color){
        // Example: a colour with red 0x11, green 0x22 and blue 0x33 comes back as red 0x33, green
        // 0x22, blue 0x11, always fully opaque, because Color.rgb drops any alpha.
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.rgb(blue,green,red);
    }

    /**
     * 화면의 Left Margin을 리턴합니다.
     * @return Left Margin
     */
    public int getParentLeftMargin(){
    	// The walk starts at this frame, so its own offset is included. The result is cached until
    	// the next size change.
    	if(marginDirty){
    		getSelfParent(this);
    		marginDirty = false;
    	}
    	return m_mainFrameLeft;
    }

    /**
     * 화면의 Top Margin을 리턴합니다.
     * @return Top Margin
     */
    public int getParentTopMargin(){
    	if(marginDirty){
    		getSelfParent(this);
    		marginDirty = false;
    	}
    	return m_mainFrameTop;
    }

    /**
     * Scales by the density value from OZStorage. With a density of 2.0, the list rows' 45 becomes
     * 90 pixels.
     */
    public int getWeightHeightSize(int size){
        return (int) (size * OZStorage.getDensityDPI());
    }

    /**
     * Adds twice the density to the size instead of multiplying. With a density of 2.0, a size of
     * 18 becomes 22.
     */
    public int getWeightTextSize(int size){
        return (int) (OZStorage.getDensityDPI() * 2.0F + size);
    }

    /**
     * Safe to call from any thread. Off the UI thread it reposts itself to the main looper and
     * returns at once, without waiting for the dialog.
     */
    public static void AlertDialog(final String strTitle, final String strMsg) {
        // Dialogs must be created and shown on the UI thread, which is why the call is rerouted
        // here.
        if (!OZStorage.isUIThread()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    AlertDialog(strTitle, strMsg);
                }
            });
            return;
        }
        getAlertDialog(strTitle, strMsg, null).show();
    }

    /**
     * Builds the dialog on the static s_context, so it needs a frame to have been constructed and
     * not yet cleared by removeAllObject. Outside touches do not close it, so only OZAlertMsgUI's
     * own controls dismiss it.
     */
    private static Dialog getAlertDialog(String strTitle, String strMsg, View.OnClickListener listener) {
        final Dialog dialog = new Dialog(s_context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(new OZAlertMsgUI(s_context, dialog, strTitle, strMsg, listener));
        return dialog;
    }

    /**
     * Same thread rerouting as the two-argument form. The listener is handed to OZAlertMsgUI.
     */
    public static void AlertDialog(final String strTitle, final String strMsg, final View.OnClickListener listener) {
        if (!OZStorage.isUIThread()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    AlertDialog(strTitle, strMsg, listener);
                }
            });
            return;
        }
        getAlertDialog(strTitle, strMsg, listener).show();
    }

    /**
     * When closeOZDocument is true, dismissing the alert by any route calls nativeOK, which sends
     * nativeOKCancel(false, true) to native code.
     */
    public void AlertDialog(final String strTitle, final String strMsg, final boolean closeOZDocument) {
        if (!OZStorage.isUIThread()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    AlertDialog(strTitle, strMsg, closeOZDocument);
                }
            });
            return;
        }
        
        Dialog dialog = getAlertDialog(strTitle, strMsg, null);
        if(closeOZDocument) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    nativeOK();
                }
            });
        }
        dialog
        .show();
    }

    /**
     * getHistoryManager hands over the collected history and clears it, so each call builds its
     * dialog from data gathered for this call only.
     */
    public void openOZDHistoryDialog(){
        final HistoryNavigationManager historyManager = getHistoryManager();
        if(historyManager != null){
            // Closes and drops any history dialog still open, so only one is on screen at a time.
            if(mHistoryDialog != null){
                if(mHistoryDialog.isShowing()){
                    mHistoryDialog.dismiss();
                }
                mHistoryDialog = null;
            }
            // Does nothing further if makeHistoryDialog returns null. The manager is then not
            // dismissed.
            mHistoryDialog = HistoryNavigationUtil.makeHistoryDialog(getContext(), historyManager, nativeIsShowRevertHistory());
            
            if(mHistoryDialog != null){
                mHistoryDialog.show();
                // On dismiss the manager's own dismiss runs as well, even when a newer dialog has
                // already replaced this one.
                mHistoryDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The identity check keeps a late dismiss of a replaced dialog from
                        // clearing the newer dialog.
                        if(mHistoryDialog == dialog) {
                            mHistoryDialog = null;
                        }
                        historyManager.dismiss();
                    }
                });
            }
        }
    }

    /**
     * Creates the temporary manager only when none is pending, so entries already gathered are
     * kept.
     */
    private void checkHistoryNavigationManager(){
        if(mTempHistoryManager == null){
            initHistoryNavigationManager();
        }
    }

    private void initHistoryNavigationManager(){
        mTempHistoryManager = new HistoryNavigationManager(this);
    }

    /**
     * Asks native code to build the history data, then takes whatever manager has gathered
     * entries. It clears the field, so the next call starts from nothing. The result is null if
     * nothing created a manager in between.
     */
    public HistoryNavigationManager getHistoryManager() {
        nativeMakeHistoryNavigatorData();
        HistoryNavigationManager returnManager = mTempHistoryManager;
        mTempHistoryManager = null;

        return returnManager;
    }

    public native boolean nativeIsShowRevertHistory();

    public native void nativeSetInputValue(int nTabIndex, int nTabPageIndex, String strName, String strJsonString);

    public native boolean nativOnPasswordOK(boolean bDeleteSingStamp);

    public native boolean nativOnPasswordConfirm(int nTabIndex, String strPassword);

    public native void nativOnSetIDPassword(boolean bOZIDDialog, String strId, String strPassword);

    public native byte[] nativeGetSignImage(String value, int nTabIndex, int nTabPageIndex, int notUsedWidth, int notUsedHeight,
			String strShapeFileSerial_No, int ICGSubTabIndex);

	public native void nativeAddImage(Bitmap image, boolean isPNGFormat);
	
    protected native void nativeOKCancel(boolean ok, boolean fromOkButton);
    /**
     * The single-argument form always sends fromOkButton as false. nativeOK below is the form that
     * sends true.
     */
    protected void nativeOKCancel(boolean ok){
        nativeOKCancel(ok, false);
    }
    protected void nativeOK(){
        nativeOKCancel(false, true);
    }

    protected native void nativeOnOpenFile(String strFilePath);
    protected native void nativeOnSingleTap();

    /**
     * 클라이언트에서 뷰어로 전송된 inputjson/inputxml 데이터 추출을 처리 하도록 하는 함수입니다.
     * @param isJson - true이면 inputjson, false이면 inputxml 데이터를 얻습니다.
     * @return inputjson/inputxml 데이터
     */
    protected native String nativeOnCopyInputData(boolean isJson);

    /** 주어진 ETC메뉴 인덱스의 메뉴를 수행한다. */
    public native void nativeOnEtcEvent(int menuIndex);

    /**
     * Reads the object set by setJsonAttribute. Calling this before any setJsonAttribute fails,
     * because json is still null.
     */
    protected String getJsonString(){
        return json.toString();
    }

    /**
     * Holds only the last key set. Each setJsonAttribute call replaces the whole object.
     */
    JSONObject json;

    protected void setJsonAttribute(String key, String attribute){
        // A fresh object per call, so only this one key and value are in the JSON text afterwards.
        json = new JSONObject();
        try {
            json.put(key, attribute);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * The cached parent offsets may be stale after a resize, so they are reset to zero and marked
     * dirty. An open file dialog is then resized to the new display metrics.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    	marginDirty			= true;
        m_mainFrameLeft		= 0;
        m_mainFrameTop		= 0;
        if(openDialog!=null && openDialog.isShowing())
            dialogSizeSetting(openDialog);
    }

    /**
     * Every touch event, not only taps, is passed to nativeOnSingleTap. Returning false leaves the
     * gesture unclaimed, so after ACTION_DOWN this frame gets no more events of that gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        nativeOnSingleTap();
        return false;
    }
    
    /**
     * Only this single-argument overload keeps the overlay on top. Children added through other
     * addView overloads do not reorder it.
     */
    @Override
    public void addView(View child) {
    	super.addView(child);
    	// keep the overlay layout in front
        if(mOverlayLayout !=null)
            bringChildToFront(mOverlayLayout);
    }

    /**
     * Reached through the overlay layout built in the constructor, so it is never null here.
     */
    public ANativeController getNativeController(){
        return getOverlayLayout().getNativeController();
    }

    /**
     * Flips the navigator's enabled flag, then shows or hides it to match. Comment mode still
     * forces it hidden.
     */
    public void controlPageNavigator(){
    	getOverlayLayout().getNavigator().setEnable(!getOverlayLayout().getNavigator().isEnable());
    	showPageNavigator(getOverlayLayout().getNavigator().isEnable());
    }

    /**
     * Hides the navigator while the screen tool controller is in comment mode, whatever visible
     * says.
     */
    public void showPageNavigator(boolean visible){
        if(getOverlayLayout().getScreenToolController().isCommentMode() || !visible){
        	getOverlayLayout().getNavigator().hide();
        }else {
        	getOverlayLayout().getNavigator().show();
        }
    }
    
  	/**
  	 * Returns -1 for a null path, or when path handling throws. It returns 0 even when the viewer
  	 * app could not be started, because that failure is caught and only logged.
  	 */
  	public int programRun(String filePath, boolean toZip) {
  		if(filePath == null) return -1;
  		try {
  			// Backslashes become forward slashes, so "C:\a\b.pdf" becomes "C:/a/b.pdf".
  			String path = filePath.replace('\\','/');
  			Intent intent = new Intent(Intent.ACTION_VIEW);
  			intent.addCategory(Intent.CATEGORY_DEFAULT);
  			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
  			String type = "";
  			
  			// Swaps everything from the last dot for ".zip": "/x/b.pdf" becomes "/x/b.zip". A path
  			// with no dot makes lastIndexOf return -1. replace then throws, the outer catch takes
  			// it, and the method returns -1.
  			if(toZip) {
  				StringBuffer buf = new StringBuffer(path);
  				int sb_idx = path.lastIndexOf(".");
  				buf = buf.replace(sb_idx,path.length(), ".zip");
  				path = buf.toString();
  			}
  			
  			// The MIME type comes from the extension, compared case-insensitively, in this order.
  			// An unknown extension leaves the type as "".
  			if(path.toLowerCase().endsWith(".zip")) { type = "application/zip"; }
  			else if(path.toLowerCase().endsWith(".pdf")) { type = "application/pdf"; }
  			else if(path.toLowerCase().endsWith(".xls")) { type = "application/vnd.ms-excel"; }
  			else if(path.toLowerCase().endsWith(".xlsx")) { type = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"; }
  			else if(path.toLowerCase().endsWith(".doc")) { type = "application/msword"; }
  			else if(path.toLowerCase().endsWith(".ppt")) { type = "application/vnd.ms-powerpoint"; }
  	  		else if(path.toLowerCase().endsWith(".html")) { type = "text/html"; }
  	  		else if(path.toLowerCase().endsWith(".csv")) { type = "text/csv"; }
  	  		else if(path.toLowerCase().endsWith(".txt")) { type = "text/plain"; }
  			else if(path.toLowerCase().endsWith(".jpg")|| 
  					path.toLowerCase().endsWith(".jpeg")) {
  				// Image paths get "/mnt" put in front unless they already start with it:
  				// "/sdcard/a.jpg" becomes "/mnt/sdcard/a.jpg". The other types keep their path.
  				type = "image/*";
  				if(!path.startsWith("/mnt"))
  					path = "/mnt" + path;
  			}
  			else if(path.toLowerCase().endsWith(".tif")||
  					path.toLowerCase().endsWith(".tiff")) {
  				type = "image/tiff";
  				if(!path.startsWith("/mnt"))
  					path = "/mnt" + path;
  			}
  			else if(path.toLowerCase().endsWith(".svg")) { type = "image/svg+xml"; }
  	  		else if(path.toLowerCase().endsWith(".hwp")||
  	  				path.toLowerCase().endsWith(".hml")) { type = "application/x-hwp"; }
  	  		else if(path.toLowerCase().endsWith(".mht")) { type = "message/rfc822"; }
  			
  			Log.d("OZViewer","path = " + path);
  			
  			try {
  				Uri uri;
  				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
  					File pathFF = new File(path);
  					uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", pathFF);
  				} else {
  					uri = Uri.parse("file://" + path);
  				}
  				intent.setDataAndType(uri, type);
  				// The read grant lets the chosen app open the content URI. A chooser lets the user
  				// pick the app each time.
  				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
	  			getContext().startActivity(Intent.createChooser(intent, "Application Run:"));
  			}
  			catch(Exception e) {
  				// Reached when the provider is missing, the file lies outside its configured
  				// paths, or no app can handle the intent.
  				Log.e("OZViewer","Not exists FileProvider or filePaths.xml");
  				e.printStackTrace();
	  		}
  			
  			
  			return 0;
  		}
  		catch(Exception e) {
  			return -1;
  		}
  		
  	}
    
    /**
	 * 인덱스에 해당하는 etc메뉴 아이템의 활성화상태를 세팅합니다.
	 * @param index - etc 메뉴 인덱스입니다.
	 * @param bEnable - 활성화 여부입니다.
	 */
    public void setEnableEtcMenu(int index, boolean bEnable) {
    	// Only items now in etcMenuItems are searched, and only the first with a matching index is
    	// changed. After EtcMenuInit the list holds every item. Once a tab is shown it holds only
    	// that tab's items.
    	if(etcMenuItems != null) {
	    	for(int i=0; i<etcMenuItems.size(); i++) {
	    		EtcMenuInfo ei = (EtcMenuInfo)etcMenuItems.get(i);
	    		if(ei.m_index == index) {
	    			ei.m_isEnable = bEnable;
	    			break;
	    		}
	    	}
    	}
    }
    
    /**
     * 컨텍스트를 제거합니다.
     */
    public void removeAllObject() {
    	// After this, static alerts have no context until another frame is constructed. The
    	// prev/next bar manager is also dropped.
    	mBottomLayout = null;
    	s_context = null;
    	
    	if(mHistoryDialog != null){
	        if(mHistoryDialog.isShowing()){
	        	mHistoryDialog.dismiss();
	        }
        	mHistoryDialog = null;
    	}
    }
    
	/**
	 * The title is not used. The URL opens in whatever app handles ACTION_VIEW. When no app can,
	 * or the launch is refused, the exception is only printed.
	 */
	public void openWebviewURL(String url, String title) {
		Intent intent;
		try {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			getContext().startActivity(intent);
		} catch (ActivityNotFoundException anfe) {
			anfe.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}
	
	// class edittext prev, next***
    public class EditTextPrevNextLayout extends LinearLayout{
    	/**
    	 * Stacks its children vertically. Its touch listener returns true for every event, so
    	 * touches on the bar never pass through to the report below.
    	 */
    	public EditTextPrevNextLayout(Context context) {
			super(context);
			setOrientation(VERTICAL);
			setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
		}
    }
    
    /**
     * Double-buffers the prev/next bar. addView fills a pending layout, and update swaps it into
     * mParent in place of the current one. waitNextLayout can schedule the current bar's removal
     * unless something newer happens first.
     */
    public class EditTextPrevNextLayoutManager{
    	private ViewGroup mParent;
    	private ViewGroup mLayout;
    	/**
    	 * Pending layout being filled by addView. update moves it into mLayout and clears this
    	 * field.
    	 */
    	private ViewGroup mNewLayout;
    	/**
    	 * Timestamp of the latest waitNextLayout call, or 0 when not waiting. A delayed removal
    	 * fires only if this still matches its own timestamp.
    	 */
    	long mWaitTime;
    	
    	public EditTextPrevNextLayoutManager(ViewGroup parent) {
			mParent = parent;
		}
    	
    	/**
    	 * Removes the view only if it is still attached, then clears the wait token.
    	 * isWaitNextLayout then reports false, and any pending delayed removal becomes a no-op.
    	 */
    	public void removeLayout() {
    		if(mLayout!=null) {
    			if(mLayout.getParent() != null)
    				mParent.removeView(mLayout);
    		}
    		
    		mLayout = null;
    		mWaitTime = 0;
    	}
    	
    	/**
    	 * Each call stamps a new token. With wait(300) at time 1000 and wait(300) at 1100, the
    	 * first runnable sees 1100 and does nothing, and only the second removes the bar. A time
    	 * of 0 or less marks waiting but schedules no removal.
    	 */
    	public void waitNextLayout(long time) {
    		final long current = System.currentTimeMillis(); 
    		mWaitTime = current;
    		
    		if(time > 0) {
	    		mParent.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Skipped when removeLayout, update or a later wait has changed the token
						// in the meantime.
						if(mWaitTime == current)
							removeLayout();
					}
				}, time);
    		}
    	}
    	
    	/**
    	 * The pending layout is created on first use. Views accumulate until update.
    	 */
    	public void addView(View v) {
    		if(mNewLayout==null) {
    			mNewLayout = new EditTextPrevNextLayout(getContext());
    		}
    		
    		mNewLayout.addView(v);
    	}
    	
    	public int getHeight() {
    		if(mLayout != null)
    			return mLayout.getHeight();
    		
    		return 0;
    	}
    	
    	/**
    	 * True from a waitNextLayout call until the bar is removed.
    	 */
    	public boolean isWaitNextLayout() {
    		return (mWaitTime!=0) ? true: false;
    	}
    	
    	public ViewGroup getLayout() {
    		return mLayout;
    	}
    	
    	/**
    	 * Does nothing more when nothing was added since the last update, so the old bar is
    	 * removed and no new one is shown.
    	 */
    	public void update() {
    		removeLayout();
    		
    		if(mNewLayout == null)
    			return;
    		
    		mLayout = mNewLayout;
    		mNewLayout = null;
    		// Full width, height set by its content. The parent and then the bar are brought to
    		// the front so they draw above sibling views.
    		mParent.addView(mLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			mParent.bringToFront();
			mLayout.bringToFront();
    	}
    	
    	public void bringToFront() {
    		if(mLayout != null)
    			mLayout.bringToFront();
    	}
    }

    /**
     * Null until addViewEditTextPrevNext runs. removeAllObject and initPrevNextLayout clear it.
     */
    private EditTextPrevNextLayoutManager mBottomLayout;
    
    public void addViewEditTextPrevNext(){
    	// Hosts the bar in this frame's grandparent. The frame must already be attached, with a
    	// parent and grandparent that are both ViewGroups, or this throws.
    	mBottomLayout = new EditTextPrevNextLayoutManager((ViewGroup)((ViewGroup)this.getParent()).getParent());
    }
    
    protected void setEditTextPrevNextLayoutBringToFront() {
    	if(mBottomLayout != null)
    		mBottomLayout.bringToFront();
    }
    
    public EditTextPrevNextLayoutManager getBottomLayoutManager() {
    	return mBottomLayout;
    }

    /** Shows or hides the prev/next bar; a shown bar is at least height pixels tall. */
    public void toggleBottomLayout(boolean visible, int height) {
    	// Does nothing while no bar has been swapped in by update.
    	if (mBottomLayout == null || mBottomLayout.getLayout() == null)
    		return;
    	ViewGroup layout = mBottomLayout.getLayout();
    	layout.setVisibility(visible ? View.VISIBLE : View.GONE);
    	if (visible)
    		layout.setMinimumHeight(height);
    }

    public OZCParameterView getParameterInputView(){
        return new OZCParameterView(getContext());
    }
    
    /**
     * A parameter dialog opened from the ETC menu and closed by cancel reopens the menu on the
     * search tab. Index 1 selects the search panel in EtcMenuShowDialog, and nativeOnEtcEvent(50)
     * is sent.
     */
    public void ParameterInputDialog(final OZCParameterView ozParameterView){
		final Dialog parameterInputDlg = new Dialog(this.getContext());
		parameterInputDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		parameterInputDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// m_isCanceled here is the parameter view's own flag, not the frame field of the
				// same name.
				if(isFromETCMenu() && ozParameterView.m_isCanceled){
					m_selectedMenuIndex = 1;
					nativeOnEtcEvent(50);
					setFromETCMenu(false);
				}
			}
		});
		
		ozParameterView.setDialog(parameterInputDlg);
		// The width comes from OZStorage.getDialogSize, and the height wraps the content.
		parameterInputDlg.setContentView(ozParameterView, new FrameLayout.LayoutParams(OZStorage.getDialogSize(this.getContext()), FrameLayout.LayoutParams.WRAP_CONTENT));
		parameterInputDlg.show();
    }


    public OZPageSetupView getPageSetupView(){
        return new OZPageSetupView(getContext());
    }
    
    /**
     * Works like ParameterInputDialog, but a cancelled page setup from the ETC menu returns to the
     * settings tab (index 2).
     */
    public void PageSetupDialog(final OZPageSetupView ozPageSetupView){
		final Dialog pagesetupDialog = new Dialog(this.getContext());
		pagesetupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ozPageSetupView.setDialog(pagesetupDialog);
		pagesetupDialog.setContentView(ozPageSetupView);
		pagesetupDialog.show();
		// The listener is attached after show(). It still runs, because it is only called on
		// dismiss.
		pagesetupDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if(isFromETCMenu() && ozPageSetupView.m_isCanceled){
					m_selectedMenuIndex = 2;
					nativeOnEtcEvent(50);
					setFromETCMenu(false);
				}
			}
		});
    }
    
    /**
     * getHandler() is null before the frame is attached. In that case, or when already on the UI
     * thread, the dialog is built directly on the calling thread.
     */
    protected void ErrorDialog(final String strErrorNum, final String strErrorCode, final String strMsg){
        if (getHandler() == null || Thread.currentThread() == getHandler().getLooper().getThread()) {
            ErrorMsg(strErrorNum, strErrorCode, strMsg, null);
        } else {
            // Off the UI thread, the caller is blocked until the user dismisses the dialog. The
            // posted ErrorMsg gets the lock and notifies it from its dismiss listener.
            final Object lock = new Object();

            post(new Runnable() {
                @Override
                public void run() {
                    ErrorMsg(strErrorNum, strErrorCode, strMsg, lock);
                }
            });

            try {
                synchronized (lock) {
                    // If the waiting thread is interrupted, it stops waiting, logs, and sets its
                    // interrupt flag again so callers can see it.
                    lock.wait();
                }
            } catch (InterruptedException ex) {
                Log.e("OZViewer", "ErrorDialog wait error : " + ex.getLocalizedMessage(), ex);
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Slots 1 to 3 of OZErrorMsgUI get the error number, code and message. init() runs after they
     * are set. Touches outside the dialog do not close it.
     */
    final void ErrorMsg(String strErrorNum, String strErrorCode, String strMsg, final Object lock) {
        final Dialog dialog = new Dialog(this.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);

        OZErrorMsgUI errorMsgUI = new OZErrorMsgUI(getContext(), dialog);

        errorMsgUI.setComponentText(1, strErrorNum);
        errorMsgUI.setComponentText(2, strErrorCode);
        errorMsgUI.setComponentText(3, strMsg);
        errorMsgUI.init();

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                try {
                    // The lock is null when no thread is waiting. Any error while notifying is
                    // only logged, so dismissal itself cannot fail.
                    if(lock != null) {
                        synchronized (lock) {
                            lock.notifyAll();
                        }
                    }
                }catch (Throwable ex){
                    Log.e("OZViewer", "ErrorDialog notify error : " + ex.getLocalizedMessage(), ex);
                }
            }
        });
        dialog.setContentView(errorMsgUI);
        dialog.show();
    }

    /**
     * OZPasswordUI gets the dialog and this frame, so it can close itself and report through the
     * frame.
     */
    protected void OnPasswordConfirmDialog(){
        Dialog dlg = new Dialog(getContext());
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(new OZPasswordUI(getContext(), dlg, this));

        dlg.show();
    }

    /**
     * Same layout as the password dialog, with the ID-and-password view.
     */
    protected void OnIDPasswordConfirmDialog(){
        Dialog dlg = new Dialog(getContext());
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(new OZIDPasswordUI(getContext(), dlg, this));
        dlg.show();
    }

    protected void closeEditBarcode(){
        ICEditWnd.closeEditBarcode();
    }


    /**
     * One about view is reused across calls until addTitleView's close button sets it back to
     * null. It is removed from any earlier parent first, because a view can have only one parent.
     */
    OZAboutView aboutView;
    protected void AboutDialog(String serverVer, String engineVer, String clientVer, Bitmap logo) {
        Dialog dialog = new Dialog(getContext());
    	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	String title = OZAndroidResource.getResource(61052);
    	if(aboutView == null)
    		aboutView = new OZAboutView(getContext(), dialog, title, serverVer, engineVer, clientVer, logo, this);
    	if(aboutView.getParent() instanceof ViewGroup)
    		((ViewGroup)aboutView.getParent()).removeView(aboutView);
    	
    	// ETC메뉴가 아닌 경우에는 dialog로 띄운다. ETC메뉴는 About화면이 ETC의 아래리스트로 붙는 이유로 제일 밑에서 처리한다.
    	if(!isFromETCMenu()) {
	    	// Outside the ETC menu the about view gets its own titled dialog. Under the ETC menu
	    	// it is only built here, and the info tab handler in addEtcMenuBtn attaches it.
	    	Dialog dia = new Dialog(this.getContext());
	    	dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
	
	    	LinearLayout linear = new LinearLayout(this.getContext());
	        // A minimum height far above any screen makes the column stretch to the full height of
	        // the dialog window.
	        linear.setMinimumHeight(100000);
	        linear.setOrientation(LinearLayout.VERTICAL);
	        
	        etcMenuListView  = new ListView(getContext());
	    	
	        linear.addView(addTitleView(this.getContext(), OZAndroidResource.getResource("info.label"), dia), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	    	
	    	LinearLayout listLayout = new LinearLayout(this.getContext());
	    	linear.addView(listLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
	    	listLayout.addView(aboutView);
	    	
	    	dia.setContentView(linear);
	    	dia.show();
    	}
    	
    	// The ETC flag is cleared on both paths, so one menu click marks only one about request.
    	setFromETCMenu(false);
    }

    /**
     * The first call creates the thread. It starts now only when startProgress is true, otherwise
     * it waits for ProgressBarDialogShow(true). Later calls while a thread exists only change its
     * message. Each call marks this frame as the owner of the progress dialog.
     */
    protected void ProgressBarDialog(final String messageBody, boolean startProgress){
    	if(progressThread == null){
	        progressThread = new ProgressThread(getContext(), messageBody);
	        if(startProgress){
	            progressThread.start();
	        }
    	}else {
            progressThread.setMessage(messageBody);
        }
        isProgressShow = true;
        progressView = this;
    }

    /** Hides this frame's progress dialog. */
    void dismissProgress() {
        ProgressBarDialogShow(false);
    }

    /** Loads the report of the given frame again, as the ETC menu's refresh does. */
    static void reload(Object frame) {
        // Index 4 is the one the refresh menu item sends. Objects that are not a MainFrameView are
        // ignored.
        if (frame instanceof MainFrameView)
            ((MainFrameView) frame).nativeOnEtcEvent(4);
    }

    /** Shows the progress dialog of the frame that owns it again, until dismissProgress. */
    static void postProgressTask(Context context, String message, Runnable task, Runnable done) {
        // Does nothing when no frame owns a progress dialog.
        if (progressView != null)
            progressView.ProgressBarDialogShow(true);
    }

    protected void ProgressBarDialogShow(boolean isShow){
    	// Hiding ends a running thread, drops it, and clears the static flags. progressView is
    	// cleared only when this frame owns it. With no thread, nothing happens.
    	if(!isShow){
	        if(progressThread != null){
	            // end() waits for the thread's looper, so it is called only on a thread that is
	            // alive. A thread created but never started is simply dropped.
	            if(progressThread.isAlive()) {
                    progressThread.end();
                }
	            progressThread = null;
	            isProgressShow = false;
	            if (progressView == this)
	                progressView = null;
	        }
    	}else {
            // Starts the thread only if it is not yet alive. With no thread, for example after
            // hiding, showing does nothing until ProgressBarDialog creates one.
            if (progressThread != null) {
                if (!progressThread.isAlive()) {
                    progressThread.start();
                }
            }
        }
    }

    /**
     * The low bits pick the buttons: bit 1 is checked before bit 4, so type 5 takes the bit 1
     * labels. The rest picks the icon. The values are stored in fields, and the posted runnable
     * reads them when it runs on the UI thread.
     */
    public void AlertDialogOKCancel(String title, String msg, final int type) {
        alertTitleKey = title;
        alertMessage = msg;

        // When neither bit is set, alertFlag and the button resources keep the values from the
        // previous call.
        if ((type & 1) == 1) {
            positiveButtonRes = 60015;
            negativeButtonRes = 60014;
            alertFlag = 1;
        } else if ((type & 4) == 4) {
            positiveButtonRes = 60020;
            negativeButtonRes = 60019;
            alertFlag = 4;
        }
        try {
            // Example: type 33 has bit 1, so alertFlag is 1 and 33 - 1 = 32, giving the question
            // icon. Type 20 has bit 4, and 20 - 4 = 16 gives the stop icon. With no match, the
            // previous icon stays in alertIcon.
            if (type - alertFlag == 16) { // Error
                alertIcon = OZStorage.getDrawable(this.getResources().getAssets().open(OZStorage.getImagePath("resource/icon_stop@2x.png")));
            } else if (type - alertFlag == 32) { // Question
                alertIcon = OZStorage.getDrawable(this.getResources().getAssets().open(OZStorage.getImagePath("resource/icon_question@2x.png")));
            } else if (type - alertFlag == 48) { // Warning
                alertIcon = OZStorage.getDrawable(this.getResources().getAssets().open(OZStorage.getImagePath("resource/icon_warning@2x.png")));
            } else if (type - alertFlag == 64) { // information
                alertIcon = OZStorage.getDrawable(this.getResources().getAssets().open(OZStorage.getImagePath("resource/icon_information@2x.png")));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Posted to this view's queue so the dialog is built on the UI thread. The static
        // s_context is used, not this view's context.
        this.post(new Runnable() {
            @Override
            public void run() {
                // The positive button sends nativeOKCancel(false) and the negative one
                // nativeOKCancel(true). Both send fromOkButton as false.
                new AlertDialog.Builder(s_context).setIcon(alertIcon).setTitle(OZAndroidResource.getResource(alertTitleKey)).setMessage(alertMessage).setPositiveButton(OZAndroidResource.getResource(positiveButtonRes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        nativeOKCancel(false);
                    }
                }).setNegativeButton(OZAndroidResource.getResource(negativeButtonRes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        nativeOKCancel(true);
                    }
                }).show();
            }
        });

    }

    /**
     * Builds a full-height file browser dialog rooted at the external storage path. It is kept in
     * openDialog so onSizeChanged can resize it while it is showing.
     */
    protected void OnOpenDialog(){
    	openDialog = new Dialog(this.getContext());
    	openDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	
    	LinearLayout linear = new LinearLayout(this.getContext());
    	linear.setMinimumHeight(100000);
    	linear.setOrientation(LinearLayout.VERTICAL);
    	String title = OZAndroidResource.getResource("open.label");
    	linear.addView(addTitleView(this.getContext(), title, openDialog), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
    	// The browser gets this frame, so a chosen file can be passed back through the frame.
    	OZFileBrowser fileBrowser = new OZFileBrowser(this.getContext(), this, OZStorage.getExternalStorageDirectoryPath(this.getContext()));
    	linear.addView(fileBrowser, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
    	
    	openDialog.setContentView(linear);
    	// The size must be set on the window before show, and again on every size change, to fit
    	// the current display.
    	dialogSizeSetting(openDialog);
    	openDialog.show();
    	// A cancel through the title close button, after an ETC menu click, reopens the menu on
    	// the file tab (index 0). Both ETC flags are then cleared.
    	openDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				if(isFromETCMenu() && m_isCanceled){
					m_selectedMenuIndex = 0;
					nativeOnEtcEvent(50);
					setFromETCMenu(false);
					m_isCanceled = false;
				}
			}
		});
    }

    protected void OnOpenHelp(){
        // Does nothing when no help URL is set. Otherwise it opens base + "/" + language +
        // "/help.html", with the language in lower case: base "B" and language "EN" give
        // "B/en/help.html".
        if(OZStorage.m_helpURL != null && !"".equals(OZStorage.m_helpURL)){
            String fileName = "help.html";
            String language = OZStorage.Language.toLowerCase();
            String url = OZStorage.m_helpURL + "/" + language + "/" + fileName;

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            getContext().startActivity(intent);
        }
    }

    /**
     * Sizes the dialog from the full display metrics. The width is the shorter side minus 30, the
     * height is the screen height minus 100. On 1080x1920 that is 1050x1820, and turned to
     * 1920x1080 it is 1050x980.
     */
    private void dialogSizeSetting(Dialog dialog){
        if(dialog == null) return;
        Display display = ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int dpWidth = metrics.widthPixels;
        int dpHeight = metrics.heightPixels;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        int dialogWidth = Math.min(dpWidth,dpHeight) - 30;
        int dialogHeight = dpHeight - 100;
        params.width = dialogWidth;
        params.height = dialogHeight;
        dialog.getWindow().setAttributes(params);
    }

    /**
     * View ids of the four tab panels. setBackground and the tab buttons use them to find the
     * panels.
     */
    private final int ID_MENU_FILE 	= 1111;
    private final int ID_MENU_SEARCH = 1112;
    private final int ID_MENU_SETTING= 1113;
    private final int ID_MENU_INFO 	= 1114;

    /**
     * View id of the about container inside the ETC menu, looked up by the info tab handler.
     */
    private final int ID_ETC_ABOUT	= 2111;
    
    /**
     * Set by the setList* calls with false in EtcMenuShowDialog when a group has items. They are
     * only ever set to true here, and their panel is hidden while they stay false.
     */
    boolean hasFileMenuItems, hasSearchMenuItems, hasSettingMenuItems, hasInfoMenuItems;
    /**
     * m_isFromETCMenu marks a dialog opened from the ETC menu. m_isCanceled is set by the title
     * close button and read by the open dialog's dismiss handler. m_isPng is not read in this
     * class.
     */
    public boolean m_isFromETCMenu, m_isPng, m_isCanceled;
    /**
     * The tab to show when EtcMenuShowDialog next builds the menu: 0 file, 1 search, 2 settings, 3
     * info.
     */
    public int m_selectedMenuIndex;

    public boolean isFromETCMenu() {
        return m_isFromETCMenu;
    }

    public void setFromETCMenu(boolean m_isFromETCMenu) {
        this.m_isFromETCMenu = m_isFromETCMenu;
    }
    
    /**
     * Created in EtcMenuInit and reused by each EtcMenuShowDialog call. Item clicks dismiss it.
     */
    Dialog etcMenuDialog = null;
    /**
     * The list backing the menu adapter. It holds all non-removed items after EtcMenuInit, then
     * only the current tab's items once the menu has been shown.
     */
    ArrayList etcMenuItems = null;
    ListView etcMenuListView;
    LinearLayout etcMenuLayout;
    

    /** 이미지를 가져오는 Html.ImageGetter구현 클래스 */
    class ImageGetter implements Html.ImageGetter {
    	
    	/**
    	 * Asset path of the single icon this getter serves.
    	 */
    	private String m_path;
    	
    	public ImageGetter(String path){
    		m_path = path;
    	}
    	
    	/**
    	 * Only the "icon" source, which getView writes into its HTML, gets an image. A failed load
    	 * is ignored and null comes back, so the text is shown without an icon.
    	 */
    	@Override
    	public Drawable getDrawable(String source) {
    	    Drawable drawable = null;
    	    if(source.equals("icon")){
	    		try {
	    			drawable = OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath(m_path)));
				} catch (Exception e) {
				}
    	    }
    	    // Html needs explicit bounds to draw the drawable, so it gets its intrinsic size.
    	    if(drawable != null)
    	        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    	    
    	    return drawable;
    	}
    }

    /** 내부 메뉴항목 Info */
    class EtcMenuInfo
    {
    	String m_name;
    	String m_path;
    	int m_index;
        /**
         * Once set by removeEtcMenuData, the setList* calls skip this item on every later rebuild.
         */
        public boolean m_isRemoved;
    	/**
    	 * Disabled items are drawn in gray, and clicks on them do nothing.
    	 */
    	boolean m_isEnable;

        public EtcMenuInfo(String name, String path, int index)
        {
        	m_name = name;
        	m_path = path;
        	m_index = index;
        	m_isEnable = true;
        }
    };
    
    /** 내부 메뉴항목Adapter */
    class EtcMenuInfoAdapter extends ArrayAdapter 
    {
    	/**
    	 * Same list object as etcMenuItems, so changes to it appear after notifyDataSetChanged.
    	 */
    	ArrayList items;

        public EtcMenuInfoAdapter(Context context, int resourceId, ArrayList items) 
        {
            super(context, resourceId, items);
            this.items = items;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) 
        {
            View v = convertView;
            if (v == null) 
            {
                LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Recycled row views are reused, and new ones come from the platform's one-line
                // list item.
                v = vi.inflate(android.R.layout.simple_list_item_1, null);
            }

	    	String menuItem = ((EtcMenuInfo)items.get(position)).m_name;
            TextView tt = (TextView) v.findViewById(android.R.id.text1);
            // Row height is 45 scaled by density. The text size set from getWeightTextSize is
            // replaced by the setTextSize(17) further down.
            tt.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,getWeightHeightSize(45)));
            tt.setTextSize(getWeightTextSize(10));
            tt.setTextColor(((EtcMenuInfo)items.get(position)).m_isEnable?Color.BLACK:Color.GRAY);
            
            // The label is HTML: an icon image, two spaces, then the name. Names may carry their
            // own entities, like the tree and thumbnail marks.
            tt.setText(Html.fromHtml("<img src=\"icon\" /> &nbsp;&nbsp;" + menuItem, 
            		new ImageGetter(((EtcMenuInfo)items.get(position)).m_path), null));
            tt.setTextSize(17);
            
            ((ListView)parent).setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
				@Override
				public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) 
				{
					// The listener is set on the ListView, so positions index etcMenuItems as
					// currently shown.
					if(((EtcMenuInfo)items.get(position)).m_isEnable)
					{
						int menuIndex = ((EtcMenuInfo)items.get(position)).m_index;
						switch(menuIndex)
						{
						// inputjson/inputxml메뉴 처리***
						case 1001:
						case 1002:
							// 1001 copies the JSON input data and 1002 the XML, both taken from
							// nativeOnCopyInputData.
							boolean isJson = (((EtcMenuInfo)items.get(position)).m_index == 1001);
							String inputData = nativeOnCopyInputData(isJson);
							Intent intent = new Intent();
							Intent inputIntent = null;
							// The test is true when the data is under 80 * 1024 bytes in the
							// default charset. Such data goes straight into a share intent as
							// text. Larger data is written to a file and opened instead.
							boolean isTooLongData = inputData.getBytes().length < 80*1024;
							if(isTooLongData){ // 데이터 사이즈가 작으면 바로 처리***
								intent.setAction(Intent.ACTION_SEND);
								intent.putExtra(Intent.EXTRA_TEXT, inputData);
								intent.setType("text/plain");
								
								inputIntent = Intent.createChooser(intent, (isJson ?
										OZAndroidResource.getResource("etc.inputjson"):
										OZAndroidResource.getResource("etc.inputxml")));
							}else { // 데이터 사이즈가 크면 텍스트에 저장하고 view에 넘겨줌.***
								String type = isJson ? "json": "xml";
								
								try {
									// Written to a private file named "json" or "xml", replacing
									// the last one. A write failure is only printed, and the view
									// intent is still started.
									FileOutputStream fos = getContext().openFileOutput(type, Context.MODE_PRIVATE);
									fos.write(inputData.getBytes());
									fos.close();
								} catch (Exception e) {
									e.printStackTrace();
								}
								
								intent = new Intent(Intent.ACTION_VIEW);
								// A content URI from the app's FileProvider plus a read grant lets
								// the chosen app open the private file.
								Uri dataUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", getContext().getFileStreamPath(type));
								intent.setDataAndType(dataUri, "text/plain");
								intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
								
								inputIntent = Intent.createChooser(intent, (isJson ?
										OZAndroidResource.getResource("etc.inputjson"):
										OZAndroidResource.getResource("etc.inputxml")));
							}
							
							getContext().startActivity(inputIntent);
							break;
						// Opens the history dialog with whatever history the native side builds.
						case 1003:
							openOZDHistoryDialog();
		    				break;
		    			default:
		    				// ETC메뉴에서 연 화면임을 표시한다.
							if(((EtcMenuInfo)items.get(position)).m_index==0
									|| ((EtcMenuInfo)items.get(position)).m_index==1
									|| ((EtcMenuInfo)items.get(position)).m_index==2
									|| ((EtcMenuInfo)items.get(position)).m_index==5
									|| ((EtcMenuInfo)items.get(position)).m_index==7
									|| ((EtcMenuInfo)items.get(position)).m_index==42){
								// These indexes open dialogs whose dismiss handlers check the ETC
								// flag: open 0, save 1, print 2, parameter 5, data 7, page setup
								// 42.
								setFromETCMenu(true);
							}
							
							// 선택된 인덱스에 해당하는 메뉴를 수행한다.
		    				nativeOnEtcEvent(((EtcMenuInfo)items.get(position)).m_index);
		    				break;
						}
			    		
						// Any enabled click sets the next menu back to the file tab and closes the
						// menu.
						m_selectedMenuIndex = 0;
			    		etcMenuDialog.dismiss();
					}
				}
            });

            return v;
        }
    }
    
    /**
     * Creates a Top titlebar view
     * @param context
     * @param title - Title
     * @param dialog - dialog
     * @return titlebarView
     */
    private View addTitleView(Context context, String title, final Dialog dialog) {
        // Gray title bar with a close button and no OK button. The caller adds it at the top of
        // its dialog.
        LinearLayout linear = new LinearLayout(context);
        linear.setOrientation(LinearLayout.VERTICAL);
        linear.setBackgroundColor(Color.rgb(90, 90, 90));

        OZUtilView.TitleViewOption option = new OZUtilView.TitleViewOption(linear, title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button dismisses the dialog, marks it cancelled, and drops the cached
                // about view so the next AboutDialog builds a fresh one.
                if (dialog != null) {
                    dialog.dismiss();
                    m_isCanceled = true;
                    aboutView = null;
                }
            }
        }, null);
        option.setVisibleOkBtn(false);
        option.setTitleTextSize(getWeightTextSize(18), -1, -1);
        option.setTitleTextSize_JP(getWeightTextSize(18), -1, -1);

        OZUtilView.addTitleView(option);

        return linear;
    }

    /**
     * Custom Etc Menu Dialog Creating
     */
    public void EtcMenuInit() {
        // Must run before EtcMenuShowDialog, which uses this dialog and item list.
        etcMenuDialog = new Dialog(this.getContext());
        etcMenuDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        etcMenuItems = new ArrayList();

        // initList must come before the setList* calls, because they read every menu info field.
        initList();

        // With true, each group appends without clearing, so the list holds every item.
        // removeEtcMenuData and setEnableEtcMenu can then reach any index before the menu is
        // shown.
        setListFile(true);
        setListSearch(true);
        setListSetting(true);
        setListInfo(true);
    }

    public void EtcMenuShowDialog() {
        // Each call builds a new layout: title, item list, a hidden about area, then the four tab
        // buttons.
        etcMenuLayout = new LinearLayout(this.getContext());
        etcMenuLayout.setMinimumHeight(100000);
        etcMenuLayout.setOrientation(LinearLayout.VERTICAL);

        etcMenuListView = new ListView(this.getContext());

        etcMenuLayout.addView(addTitleView(this.getContext(), OZAndroidResource.getResource("etc.tooltip"), etcMenuDialog), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Height 0 with weight 1 lets the list take the space left between the title and the tab
        // bar.
        etcMenuLayout.addView(etcMenuListView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        
        /** About 타이틀 View */
        LinearLayout aboutLayout = new LinearLayout(this.getContext());
        // Starts hidden. The info tab shows it and hides the list.
        aboutLayout.setId(ID_ETC_ABOUT);
        aboutLayout.setVisibility(View.GONE);
        etcMenuLayout.addView(aboutLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));

        /** Menu Button Layout */
        LinearLayout menuLayout = new LinearLayout(this.getContext());
        menuLayout.setBackgroundColor(Color.rgb(222, 222, 222));
        etcMenuLayout.addView(menuLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Each call clears the list and refills one group, so the has*MenuItems flags are set
        // before the panels are built. The list ends up holding the info group until the selected
        // tab is loaded.
        setListFile(false);
        setListSearch(false);
        setListSetting(false);
        setListInfo(false);
        
        /** 파일메뉴
         * Open, Close, All Close, Save, Data, Print, Import Json, Import xml, History */
        LinearLayout panelFile = new LinearLayout(this.getContext());
        panelFile.setId(ID_MENU_FILE);
        // A tab whose group has no items keeps its button but is hidden.
        if(!hasFileMenuItems)
        	panelFile.setVisibility(View.GONE);
        addEtcMenuBtn(menuLayout, panelFile, "resource/etc_file@2x.png");

        /** 검색메뉴
         * Find, Refresh, Run Parameter, Enter Parameter */
        LinearLayout panelSearch = new LinearLayout(this.getContext());
        panelSearch.setId(ID_MENU_SEARCH);
        if(!hasSearchMenuItems)
        	panelSearch.setVisibility(View.GONE);
        addEtcMenuBtn(menuLayout, panelSearch, "resource/etc_search@2x.png");

        /** 설정메뉴
         * Tree, Thumbnail, Continuous, Single, Page Setup, Navigator, To Horizontal */
        LinearLayout panelSetting = new LinearLayout(this.getContext());
        panelSetting.setId(ID_MENU_SETTING);
        if(!hasSettingMenuItems)
        	panelSetting.setVisibility(View.GONE);
        addEtcMenuBtn(menuLayout, panelSetting, "resource/etc_setting@2x.png");
        
        /** Info, Help */
        LinearLayout panelInfo = new LinearLayout(this.getContext());
        panelInfo.setId(ID_MENU_INFO);
        if(!hasInfoMenuItems)
        	panelInfo.setVisibility(View.GONE);
        addEtcMenuBtn(menuLayout, panelInfo, "resource/etc_info@2x.png");

		etcMenuListView.setBackgroundColor(Color.WHITE);
		etcMenuListView.setScrollingCacheEnabled(false);
		ColorDrawable d = new ColorDrawable(android.graphics.Color.GRAY);
		etcMenuListView.setDivider(d);
		etcMenuListView.setDividerHeight(1);

		// Set the selected item.***
		if(m_selectedMenuIndex == 0){
			// Highlights the tab chosen by m_selectedMenuIndex and loads its items. With another
			// value, the list keeps the info group from above and no tab is highlighted.
			panelFile.setBackgroundColor(Color.argb(90, 90, 90, 90));
			setListFile(false);
		}else if(m_selectedMenuIndex == 1){
			panelSearch.setBackgroundColor(Color.argb(90, 90, 90, 90));
			setListSearch(false);
		}else if(m_selectedMenuIndex == 2){
			panelSetting.setBackgroundColor(Color.argb(90, 90, 90, 90));
			setListSetting(false);
		}else if(m_selectedMenuIndex == 3){
			panelInfo.setBackgroundColor(Color.argb(90, 90, 90, 90));
			setListInfo(false);
		}

        // The adapter is built over etcMenuItems itself. Later tab switches change that list in
        // place and call notifyDataSetChanged.
        etcMenuListView.setAdapter(new EtcMenuInfoAdapter(getContext(), android.R.layout.simple_list_item_1, etcMenuItems));

        etcMenuDialog.setContentView(etcMenuLayout);
        etcMenuDialog.show();
		// Any dismissal clears m_isCanceled, so a cancel flag set in an earlier dialog is gone
		// once the menu closes.
		etcMenuDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				m_isCanceled = false;
			}
		});
    }

    /**
     * Add ETC menu Button
     * @param linear - Menu layout
     * @param panel - Selected menu Panel
     * @param strImgPath - Menu Image Path
     */
    private void addEtcMenuBtn(LinearLayout linear, LinearLayout panel, final String strImgPath)
    {
    	// Tabs are told apart by their image path, so the strings given here must match those
    	// checked in the click handler.
    	final LinearLayout menuLayout = linear;
    	final LinearLayout panelLayout = panel;
    	panelLayout.setGravity(Gravity.CENTER);
        linear.addView(panelLayout, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));

        // The right and bottom padding are set equal to the left and top padding.
        ImageButton closeBtn = new ImageButton(getContext());
        closeBtn.setPadding(closeBtn.getPaddingLeft(), closeBtn.getPaddingTop(), closeBtn.getPaddingLeft(), closeBtn.getPaddingTop());
        closeBtn.setBackgroundColor(Color.TRANSPARENT);
        // If the icon cannot be loaded, the button is left without an image.
        try {
			closeBtn.setImageDrawable(OZStorage.getDrawable(getResources().getAssets().open(OZStorage.getImagePath(strImgPath))));
		} catch (Exception e) {}
        // After any tab change, the adapter is told to redraw, because etcMenuItems has been
        // refilled in place.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
        		LinearLayout aboutLayout = (LinearLayout)etcMenuLayout.findViewById(ID_ETC_ABOUT);
                
            	// File, search and settings tabs load their group, empty the about area, show the
            	// list, and highlight their panel.
            	if(strImgPath.equalsIgnoreCase("resource/etc_file@2x.png")) {
            		setListFile(false);
            		if(aboutLayout.getChildCount() > 0)
                		aboutLayout.removeAllViews();
            		etcMenuListView.setVisibility(View.VISIBLE);
            		aboutLayout.setVisibility(View.GONE);
            		setBackground(ID_MENU_FILE, menuLayout);
            	}else if(strImgPath.equalsIgnoreCase("resource/etc_search@2x.png")) {
            		setListSearch(false);
            		if(aboutLayout.getChildCount() > 0)
                		aboutLayout.removeAllViews();
            		etcMenuListView.setVisibility(View.VISIBLE);
            		aboutLayout.setVisibility(View.GONE);
            		setBackground(ID_MENU_SEARCH, menuLayout);
            	}else if(strImgPath.equalsIgnoreCase("resource/etc_setting@2x.png")) {
            		setListSetting(false);
            		if(aboutLayout.getChildCount() > 0)
                		aboutLayout.removeAllViews();
            		etcMenuListView.setVisibility(View.VISIBLE);
            		aboutLayout.setVisibility(View.GONE);
            		setBackground(ID_MENU_SETTING, menuLayout);
            	}else if(strImgPath.equalsIgnoreCase("resource/etc_info@2x.png")) {
            		// The info tab sends event 21 with the ETC flag set. The native side should
            		// then build the about view through AboutDialog, which leaves it unattached,
            		// and this handler adds it to the about area.
            		setFromETCMenu(true);
            		// About 이벤트 주지 않으면 aboutView가 생성되지 않음.
            		nativeOnEtcEvent(21);
            		
            		aboutLayout.setVisibility(View.VISIBLE);
            		// The view is added only when the area is empty, so returning to the tab does
            		// not add it twice.
            		if(aboutLayout.getChildCount()==0)
            			aboutLayout.addView(aboutView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
            		etcMenuListView.setVisibility(View.GONE);
	        		setBackground(ID_MENU_INFO, menuLayout);
            	}
        		
        		((EtcMenuInfoAdapter)etcMenuListView.getAdapter()).notifyDataSetChanged();
            }
        });
        
        panelLayout.addView(closeBtn);
    }
    
    /**
     * 선택된 메뉴 패널의 배경을 강조합니다.
     * @param panelId - Menu Panel Id
     * @param menuLayout - Menu layout
     */
    final void setBackground(int panelId, LinearLayout menuLayout){
    	// Highlights the panel with the given id and makes the other three transparent. Any other
    	// id changes nothing.
    	if(panelId==ID_MENU_FILE){
    		menuLayout.findViewById(ID_MENU_FILE).setBackgroundColor(Color.argb(90, 90, 90, 90));
    		menuLayout.findViewById(ID_MENU_SEARCH).setBackgroundColor(Color.TRANSPARENT);
    		menuLayout.findViewById(ID_MENU_SETTING).setBackgroundColor(Color.TRANSPARENT);
    		menuLayout.findViewById(ID_MENU_INFO).setBackgroundColor(Color.TRANSPARENT);
    	}
    	else if(panelId==ID_MENU_SEARCH){
    		menuLayout.findViewById(ID_MENU_FILE).setBackgroundColor(Color.TRANSPARENT);
    		menuLayout.findViewById(ID_MENU_SEARCH).setBackgroundColor(Color.argb(90, 90, 90, 90));
    		menuLayout.findViewById(ID_MENU_SETTING).setBackgroundColor(Color.TRANSPARENT);
    		menuLayout.findViewById(ID_MENU_INFO).setBackgroundColor(Color.TRANSPARENT);
    	}
    	else if(panelId==ID_MENU_SETTING){
    		menuLayout.findViewById(ID_MENU_FILE).setBackgroundColor(Color.TRANSPARENT);
    		menuLayout.findViewById(ID_MENU_SEARCH).setBackgroundColor(Color.TRANSPARENT);
    		menuLayout.findViewById(ID_MENU_SETTING).setBackgroundColor(Color.argb(90, 90, 90, 90));
    		menuLayout.findViewById(ID_MENU_INFO).setBackgroundColor(Color.TRANSPARENT);
    	}
    	else if(panelId==ID_MENU_INFO){
    		menuLayout.findViewById(ID_MENU_FILE).setBackgroundColor(Color.TRANSPARENT);
    		menuLayout.findViewById(ID_MENU_SEARCH).setBackgroundColor(Color.TRANSPARENT);
    		menuLayout.findViewById(ID_MENU_SETTING).setBackgroundColor(Color.TRANSPARENT);
    		menuLayout.findViewById(ID_MENU_INFO).setBackgroundColor(Color.argb(90, 90, 90, 90));
    	}
    }
    /**
     * The file-open dialog, kept so onSizeChanged can resize it while it shows.
     */
    Dialog openDialog = null;

    /**
     * The current progress spinner thread. It is null when no progress dialog exists.
     */
    ProgressThread progressThread = null;
    /**
     * The third argument is the index passed to nativeOnEtcEvent. 1001 to 1003 are handled in Java
     * by the adapter instead.
     */
    private void initList(){
        openMenuInfo = new EtcMenuInfo(OZAndroidResource.getResource("open.label"), "resource/etc_open@2x.png", 0 );
        closeMenuInfo = new EtcMenuInfo(OZAndroidResource.getResource("close.label"), "resource/etc_close@2x.png", 23 );
        closeAllMenuInfo = new EtcMenuInfo(OZAndroidResource.getResource("allClose.label"), "resource/etc_closeall@2x.png", 38);
        saveMenuInfo = new EtcMenuInfo(OZAndroidResource.getResource("save.label"), "resource/etc_save@2x.png", 1 );
        dataMenuInfo = new EtcMenuInfo(OZAndroidResource.getResource("data.tooltip"), "resource/etc_data@2x.png", 7 );
        printMenuInfo = new EtcMenuInfo(OZAndroidResource.getResource("print.label"), "resource/etc_print@2x.png", 2 );
        inputJsonMenuInfo = new EtcMenuInfo(OZAndroidResource.getResource("etc.inputjson"), "resource/etc_inputjson@2x.png", 1001);
        inputXmlMenuInfo = new EtcMenuInfo(OZAndroidResource.getResource("etc.inputxml"),"resource/etc_inputxml@2x.png", 1002);
        historyMenuInfo = new EtcMenuInfo(OZAndroidResource.getResource("history.label"),"resource/etc_history@2x.png", 1003);
        findMenuInfo = new EtcMenuInfo(OZAndroidResource.getResource("find.tooltip"), "resource/etc_find@2x.png", 8 );
        refreshMenuInfo = new EtcMenuInfo(OZAndroidResource.getResource("refresh.tooltip"),"resource/etc_refresh@2x.png", 4 );
        parameterToolbarMenuInfo = new EtcMenuInfo(OZAndroidResource.getResource("etcmenu.parameter.toolbar"),"resource/etc_parameter@2x.png",39);
        inputParameterMenuInfo = new EtcMenuInfo(OZAndroidResource.getResource("parameter.tooltip"),"resource/etc_inputparameter@2x.png",5);
        // The table's mode decides which of tree (1) and thumbnail (2) gets a trailing "V" after
        // four non-breaking spaces, marking the mode in use. The marks are fixed when EtcMenuInit
        // runs.
        boolean isTableShow = this.getOverlayLayout().getTable().isShowing();
        int mode = this.getOverlayLayout().getTable().getMode();
        treeMenuInfo = new EtcMenuInfo(( isTableShow && mode==1 ?(OZAndroidResource.getResource(32776)+"&nbsp;&nbsp;&nbsp;&nbsp;V") :OZAndroidResource.getResource(32776)),"resource/etc_tree@2x.png", 3 );
        thumbnailMenuInfo = new EtcMenuInfo(( isTableShow && mode==2 ?(OZAndroidResource.getResource(32777)+"&nbsp;&nbsp;&nbsp;&nbsp;V"):OZAndroidResource.getResource(32777)),"resource/etc_thumbnail@2x.png",53);
        continuousMenuInfo = new EtcMenuInfo(OZAndroidResource.getResource("continuous_fittowidth.tooltip"),"resource/etc_continuous@2x.png",48);
        singleMenuInfo = new EtcMenuInfo(OZAndroidResource.getResource("single_fittoframe.tooltip"),"resource/etc_single@2x.png",49);
        pageSetupMenuInfo = new EtcMenuInfo(OZAndroidResource.getResource("page.label"),"resource/etc_pagesetup@2x.png",42);
        navigatorMenuInfo = new EtcMenuInfo(OZAndroidResource.getResource("etcmenu.page.navigator"), "resource/etc_navigator@2x.png", 9);
    	toHorizontalMenuInfo = new EtcMenuInfo(OZAndroidResource.getResource("tohori.tooltip"),"resource/etc_tohori@2x.png",4041);
		infoMenuInfo = new EtcMenuInfo(OZAndroidResource.getResource("info.label"),null,21);
		helpMenuInfo = new EtcMenuInfo(OZAndroidResource.getResource("help.label"),"resource/etc_help@2x.png",22);
    }

    /** 내부메뉴 item 선언 */
    EtcMenuInfo openMenuInfo;
    EtcMenuInfo closeMenuInfo;
    EtcMenuInfo closeAllMenuInfo;
    EtcMenuInfo saveMenuInfo;
    EtcMenuInfo dataMenuInfo;
    EtcMenuInfo printMenuInfo;
    EtcMenuInfo inputJsonMenuInfo;
    EtcMenuInfo inputXmlMenuInfo;
    EtcMenuInfo historyMenuInfo;
    
    EtcMenuInfo findMenuInfo;
    EtcMenuInfo refreshMenuInfo;
    EtcMenuInfo parameterToolbarMenuInfo;
    EtcMenuInfo inputParameterMenuInfo;
    
    EtcMenuInfo treeMenuInfo;
    EtcMenuInfo thumbnailMenuInfo;
    EtcMenuInfo continuousMenuInfo;
    EtcMenuInfo singleMenuInfo;
    EtcMenuInfo pageSetupMenuInfo;   
    EtcMenuInfo navigatorMenuInfo;
    EtcMenuInfo toHorizontalMenuInfo;

    EtcMenuInfo infoMenuInfo;
    EtcMenuInfo helpMenuInfo;

    /**
     * 내부메뉴 아이템 추가
     * @param flags - add flag
     */
    final void setListFile(boolean flags)
    {
    	// With false, the list is cleared first and shows only this group. With true, items are
    	// appended. Only the false form updates hasFileMenuItems.
    	if(!flags)
    		etcMenuItems.clear();
    	
        // Items are added in this fixed order, skipping any marked removed.
        if(!openMenuInfo.m_isRemoved)  etcMenuItems.add(openMenuInfo);
        if(!closeMenuInfo.m_isRemoved) etcMenuItems.add(closeMenuInfo);
        if(!closeAllMenuInfo.m_isRemoved) etcMenuItems.add(closeAllMenuInfo);
        if(!saveMenuInfo.m_isRemoved) etcMenuItems.add(saveMenuInfo);
        if(!dataMenuInfo.m_isRemoved) etcMenuItems.add(dataMenuInfo);
        if(!printMenuInfo.m_isRemoved) etcMenuItems.add(printMenuInfo);
        if(!inputJsonMenuInfo.m_isRemoved) etcMenuItems.add(inputJsonMenuInfo);
        if(!inputXmlMenuInfo.m_isRemoved) etcMenuItems.add(inputXmlMenuInfo);
        if(!historyMenuInfo.m_isRemoved) etcMenuItems.add(historyMenuInfo);
        // The flag becomes true when any file item remains. It is never set back to false.
        if(!flags && etcMenuItems.size() > 0)		hasFileMenuItems = true;
    }

    final void setListSearch(boolean flags)
    {
    	if(!flags)
    		etcMenuItems.clear();
    	
        if(!findMenuInfo.m_isRemoved) etcMenuItems.add(findMenuInfo);
        if(!refreshMenuInfo.m_isRemoved) etcMenuItems.add(refreshMenuInfo);
        if(!parameterToolbarMenuInfo.m_isRemoved) etcMenuItems.add(parameterToolbarMenuInfo);
        if(!inputParameterMenuInfo.m_isRemoved) etcMenuItems.add(inputParameterMenuInfo);
        if(!flags && etcMenuItems.size() > 0)		hasSearchMenuItems = true;
    }

    final void setListSetting(boolean flags)
    {
    	if(!flags)
    		etcMenuItems.clear();
    	
        if(!treeMenuInfo.m_isRemoved) etcMenuItems.add(treeMenuInfo);
        if(!thumbnailMenuInfo.m_isRemoved) etcMenuItems.add(thumbnailMenuInfo);
        if(!continuousMenuInfo.m_isRemoved) etcMenuItems.add(continuousMenuInfo);
        if(!singleMenuInfo.m_isRemoved) etcMenuItems.add(singleMenuInfo);
        if(!pageSetupMenuInfo.m_isRemoved ) etcMenuItems.add(pageSetupMenuInfo);
        if(!navigatorMenuInfo.m_isRemoved) etcMenuItems.add(navigatorMenuInfo);
        if(!toHorizontalMenuInfo.m_isRemoved) etcMenuItems.add(toHorizontalMenuInfo);
        if(!flags && etcMenuItems.size() > 0)		hasSettingMenuItems = true;
    }
    
    /**
     * The info flag is decided before help is added, so with the info item removed, the info panel
     * stays hidden even if help remains.
     */
    private void setListInfo(boolean flags)
    {
    	if(!flags)
    		etcMenuItems.clear();
    	
    	if(!infoMenuInfo.m_isRemoved) etcMenuItems.add(infoMenuInfo);
        if(!flags && etcMenuItems.size() > 0)		hasInfoMenuItems = true;
    	if(!helpMenuInfo.m_isRemoved) etcMenuItems.add(helpMenuInfo);
    }

    /**
     * Searches only the items currently in the list. A match is marked removed, which keeps it out
     * of all later rebuilds, and taken out of the list. An index not in the list is ignored.
     */
    public void removeEtcMenuData(int etcMenuItemID) {
    	EtcMenuInfo ei = null;
    	boolean isContain = false;
    	for(int i=0; i<etcMenuItems.size(); i++) {
    		ei = (EtcMenuInfo)etcMenuItems.get(i);
    		if(ei.m_index == etcMenuItemID) {
    			isContain = true;
    			break;
    		}
    	}
    	
    	// isContain is what shows a match was found. ei alone holds the last item checked even
    	// when none matched.
    	if(ei != null && isContain) { 
    		ei.m_isRemoved = true;
    		etcMenuItems.remove(ei);
    	}
    }

    /**
     * Runs a spinner ProgressDialog on its own looper thread, so it does not depend on the UI
     * thread's queue. It is a daemon and does not keep the process alive. It must be started
     * before end is called.
     */
    class ProgressThread extends Thread{
        Handler handler;
        Looper looper;
        Context context;
        ProgressDialog progressDialog;
        String message;
        ProgressThread(Context context, String message) {
            super();
            this.context = context;
            this.message = message;

            // Must be set before start(). Thread.setDaemon throws once the thread is running.
            this.setDaemon(true);
        }
        /**
         * Blocks the caller until run has reached its looper, polling every 100 ms, then dismisses
         * the dialog. It sleeps 300 ms before quitting the looper. Called on a thread that never
         * started, it would poll forever.
         */
        public synchronized void end() {
            // Looper초기화를 기다려야 Dialog Dismiss가 가능하다.
            while(looper == null) {
            	try {
    			    Thread.sleep(100);
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
            }
            // The dialog is null here if building it in run threw.
            if(progressDialog != null) {
            	progressDialog.dismiss();
            }
            try {
			    Thread.sleep(300);
			} catch (Exception e) {
				e.printStackTrace();
			}
            
            // Quitting ends Looper.loop in run, which lets the thread finish.
            if(looper != null){
                looper.quit();
                looper = null;
            }

            progressDialog = null;
            handler = null;
        }
        /**
         * Prepares a looper, builds the handler and dialog on it, then publishes the looper and
         * loops. Errors while building are only logged, so the loop still runs and end can still
         * finish.
         */
        public void run()
        {
            try {
                // A Handler and a dialog need a Looper on the thread that creates them.
                Looper.prepare();

                handler = new Handler()
                {
                    public void handleMessage(Message msg)
                    {
                        // Message 0 copies the latest message field into the dialog.
                        if (msg.what == 0)
                        {
                    		if(progressDialog!=null)
                    			progressDialog.setMessage(message);
                        }
                    }
                };

                // Not cancelable, so only end() closes it.
                progressDialog = new ProgressDialog(context);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                progressDialog.setMessage(message);
                progressDialog.setCancelable(false);
                progressDialog.show();
            } catch(Throwable ex){
                Log.e("OZViewer", "Error=" + ex.getLocalizedMessage(), ex);
            }
            // Published after the dialog is built. This is the point end() waits for.
            looper = Looper.myLooper();
            try {
                // If the loop throws, looper goes to null, and a later end() then waits for a
                // looper that never comes.
                Looper.loop();
            } catch(Throwable ex){
                looper = null;
            }
            handler = null;
        }

        /**
         * Stores the text first, then sends message 0 from a short helper thread. If the handler
         * does not exist yet, nothing is sent, but run still picks up the new text if it has not
         * yet built the dialog.
         */
        public void setMessage(final String msg)
        {
            message = msg;
            new Thread(new Runnable() {
                public void run() {
                    Handler h = handler;
                    if(h!=null)
                        h.sendEmptyMessage(0);
                }
            }).start();
        }
    }

    /**
     * Drops the bar manager. addViewEditTextPrevNext must run again before the bar can be used.
     */
    protected void initPrevNextLayout(){
        mBottomLayout = null;
    }

	/**
	 * State handed from AlertDialogOKCancel to its posted runnable. Each call overwrites it.
	 */
	String alertTitleKey;
    String alertMessage;
    int alertFlag;
    int positiveButtonRes;
    int negativeButtonRes;
    Drawable alertIcon;
    
    /**
     * True until setOpenKeyboardFirst is called, after which it stays false for this frame.
     */
    private boolean mIsOpenKeyboardFirst = true;
    public boolean isOpenKeyboardFirst() { return mIsOpenKeyboardFirst; }
    public void setOpenKeyboardFirst() { mIsOpenKeyboardFirst = false; }
}
