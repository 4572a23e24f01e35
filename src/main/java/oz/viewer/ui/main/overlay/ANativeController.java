/*
 * Connects the overlay UI with a native library. The private execute methods take a target id, a
 * method code and a boxed argument array. executeInternal resolves the overlay object or view, exe
 * picks a lazily created executor cached per target, and executeObj turns any failure into a
 * logged null. Package-private wrappers forward UI events to native methods until dispose sets
 * mIsDispose. Thumbnail drawing rotates through a pool of monitors so draws can overlap while
 * dispose waits for those in progress.
 */
package oz.viewer.ui.main.overlay;

import android.graphics.Bitmap;
import android.util.Log;
import android.util.SparseArray;

import oz.viewer.ui.main.ACommentView;

public class ANativeController extends OZOverlayController {
	private static final String TAG = "OZViewer";
	/**
	 * Compared with the version reported in the -1/-1 handshake in executeInternal; a mismatch
	 * only logs a warning.
	 */
	private static final int VERSION = 10;
	
	//ThumbnailView Lock
	private static final int LOCK_THUMBNAIL_LOCKNUMBER = 0;		//for index
	/**
	 * Slot 0 of mLocks guards the counter, and slots 1 through 8 are handed out in turn to
	 * drawThumbnail, so LOCK_COUNT is 9.
	 */
	private static final int LOCK_THUMBNAIL_START = 1;
	private static final int LOCK_THUMBNAIL_END = 8;
	private static final int LOCK_COUNT = 9;
	/**
	 * Next thumbnail lock slot, kept in 1..8 by getThumbnailLockNumber under the slot-0 lock.
	 */
	private int mNextThumbnailLock;
	private Object[] mLocks;
	
	/**
	 * Executors keyed by target id, with -1 for the shared view executor; each is created on first
	 * use in exe and reused afterwards.
	 */
	private SparseArray mExes;
	/**
	 * Only dispose sets this to true. Every wrapper below checks it and becomes a no-op returning
	 * its default.
	 */
	private boolean mIsDispose;
	
	public ANativeController(OverlayLayout view) {
		super(view, 10001);
		Log.i(TAG, String.format("NativeControllerVersion_JAVA %d", VERSION));
		
		mExes = new SparseArray();
		mIsDispose = false;
		
		mLocks = new Object[LOCK_COUNT];
		for(int i = 0; i < LOCK_COUNT; i++)
			mLocks[i] = new Object();
		mNextThumbnailLock = LOCK_THUMBNAIL_START;
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////
	
	//Native Methods ======================================================================================
	private native boolean nativeDrawThumbnail(Bitmap bm, int pageIndex, float aspect);
	private native void nativeThumbnailOnCloseBtnClick(int pageIndex);
	
	private native void nativeSelectedPen(int pen);
	private native void nativeColorValue(int color, int index);
	private native void nativeThickValue(int thick, int index);
	private native void nativeDeleteEditObj();
	private native void nativeCommentClear();
	private native void nativeRemoveEditObj();
	private native ACommentView nativeGetCommentView();
	private native boolean nativeIsCommentClearNeedConfirm();
	private native void nativeSetCommentMode(boolean enable);
	
	private native void nativeOnBottomToolbarClickEvent(int buttonType, int pageNum);
	private native void nativeOnScreenToolChanged(int i);
	private native void nativeOnToolbarClickEvent(int mainMenu, int subMenu);
	
	private native void nativeSearchText(String text, int searchMode);
	
	private native void nativeOnTableViewItemSelected(int pageNum, boolean isNextButton);
	private native boolean nativeGetThumbnailView(int index);

	private native boolean nativeIsDocSizeZero();
	
	private native void nativeFlushInputControls();
	
	private native void nativeSetCommentSubModeNormal();
	private native void nativeSetCommentSubModeFill();
	private native void nativeSetCommentSubModeMemo();
	
	private native void nativeMemoSetLabelText(String text);
	private native void nativeMemoOnCreateDialog();
	private native void nativeMemoOnDialogOkCancel(boolean okOrCancel);
	private native void nativeMemoOnOkEtc(boolean reColor, boolean reFont, boolean bFlowText, int iLastFocus, boolean bPin);
	private native void nativeMemoOnOkFont(int OffsetX, int OffsetY,int nFont, String fontSize);
	private native void nativeMemoOnOkFill(boolean bNoneFill, String colorValue, int iLastFocus);
	private native boolean nativeMemoIsMemoType();
	private native void nativeMemoOnOkParagraph(int modePer, int selectedPos);
	
	private native void nativeRefreshOnRefreshClose();
	private native void nativeRefreshOnOK();
	private native void nativeRefreshOnStop();
	private native void nativeRefreshOnBtnRefresh();
	
	private native void nativeParameterOnFind(String isString, String value);
	private native void nativeParameterOnRebind();
	private native void nativeParameterToolbarClose();
	
	//Native Methods ======================================================================================
	
	
	
	private float executeFloat(int target, int method, Object[] parameters) {
		// Widens the executeObj result to float: a Float is used as is, an Integer is converted,
		// and a Double is narrowed. null or any other type, such as Boolean, yields 0; a Double
		// 2.5 gives 2.5f.
		float result = 0;
		Object obj = executeObj(target, method, parameters);
		if(obj != null) {
			if(obj instanceof Float)
				result = ((Float) obj).floatValue();
			else if(obj instanceof Integer)
				result = ((Integer) obj).intValue();
			else if(obj instanceof Double)
				result = (float)((Double)obj).doubleValue();
		}
		return result;
	}
	
	private int executeInt(int target, int method, Object[] parameters) {
		// Integer results pass through and Boolean maps to 1 or 0, so a view query returning true
		// gives 1. null, Float or any other type gives 0.
		int result = 0;
		Object obj = executeObj(target, method, parameters);
		if(obj != null) {
			if(obj instanceof Integer)
				result = ((Integer) obj).intValue();
			else if(obj instanceof Boolean)
				result = ((Boolean) obj).booleanValue() ? 1 : 0;
		}
		return result;
	}
	
	private void execute(int target, int method, Object[] parameters) {		
		executeObj(target, method, parameters);
	}
	
	private Object[] getEmptyObjectArray(int argsSize) {
		// Allocation failures, such as a negative size, are caught and printed, leaving null for
		// the caller to handle.
		Object[] result = null;
		try {				
			result = new Object[argsSize];
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return result;
	}
	
	private Object executeObj(int target, int method, Object[] parameters) {		
		Object result = null;
		// Any Throwable from dispatch is logged with the target and method and turned into a null
		// result. Examples are an executor's ClassCastException on a mistyped slot or an index
		// error from a short array.
		try {
			return executeInternal(target, method, parameters);
		} catch(Throwable e) {
			executeException(target, method, parameters);	//! 에러 발생
			e.printStackTrace();
		}
		return result;
	}
	
	private Object executeInternal(int target, int method, Object[] parameters) {
		Object result = null;
		// Target -1 with method -1 is the version handshake: slot 0 carries the native version as
		// an Integer. Otherwise, codes above 100000 find the view by target but use executor key
		// -1, so one ExeCommon serves all views. Smaller codes use the target itself as the key.
		if(target == -1 && method == -1) {	//NativeControllerVersion
			int verC = ((Integer)parameters[0]).intValue();
			Log.i(TAG, String.format("NativeControllerVersion_C %d", verC));
			if(verC != VERSION)
				Log.w(TAG, "please check your .jar and .so");
		}
		else if(method > 100000)	// view methods go to the common executor
			result = exe(getOverlayLayout().findOverlayView(target), -1, method, parameters);
		else
			result = exe(getOverlayLayout().findOverlayObject(target), target, method, parameters);
		return result;
	}
	
	private Object exe(OverlayObject obj, int target, int method, Object[] parameters) {
		Object result = null;
		
		if(!isDispose()) {
				// The executor is created only on a cache miss. An unknown target is logged and
				// returns null before anything is cached, so it is reported again on every call.
				ANativeController$Executeable exe = (ANativeController$Executeable)mExes.get(target);
				if(exe == null) {
					switch(target) {
					case -1:
						exe = new ANativeController$ExeCommon(this);
						break;
					case 1:
						exe = new ANativeController$ExeToolbar(this);
						break;
					case 2:
						exe = new ANativeController$ExeComment(this);
						break;
					case 4:
						exe = new ANativeController$ExeParam(this);
						break;
					case 5:
						exe = new ANativeController$ExeSearch(this);
						break;
					case 6:
						exe = new ANativeController$ExeRefresh(this);
						break;
					case 7:
						exe = new ANativeController$ExeStatus(this);
						break;
					case 8:
						exe = new ANativeController$ExeScroll(this);
						break;
					case 9:
						exe = new ANativeController$ExeLink(this);
						break;
					case 10:
						exe = new ANativeController$ExeTable(this);
						break;
					case 10002:
						exe = new ANativeController$ExeScreenTool(this);
						break;
					case 10003:
						exe = new ANativeController$ExeMemo(this);
						break;
					case 11:
						exe = new ANativeController$ExeToolbar(this);
						break;
					default :
						executeError(target, method, parameters);
						return null;
					}
					// Cached so later calls on the same target reuse this instance; nothing in
					// this class removes entries, dispose included.
					mExes.put(target, exe);
				}
			// Each executor casts obj to its own manager type, so the target key and the object
			// found for it must agree.
			result = exe.run(obj, method, parameters);
		}
		
		return result;
	}
	
	void executeError(OverlayObject obj, int method, Object[] parameters) {
		executeError(obj.getType(), method, parameters);
	}
	
	private void executeError(int target, int method, Object[] parameters) {
		Log.e(TAG, String.format("Unknown method execute error : target=%d, method=%d", target, method));
	}
	
	final void executeErrorNeedCreate(int target, int method) {
		Log.e(TAG, String.format("Need create target : target=%d, method=%d", target, method));
	}
	
	private void executeException(int target, int method, Object[] parameters) {
		Log.e(TAG, String.format("method exception : target=%d, method=%d, args=%s", target, method, parameters != null ? parameters.toString() : "null"));
	}
	
	private void setObject(Object[] parameters, int index, Object replaceObject) {
		// Writes into the caller's array in place; an index outside the array throws.
		parameters[index] = replaceObject;
	}
	
	private void setString(Object[] parameters, int index, String replaceString) {
		// Stores a new String copy of the given text; a null replaceString throws
		// NullPointerException.
		parameters[index] = new String(replaceString);
	}
	
	private void setBoolean(Object[] parameters, int index, boolean replaceBoolean) {
		if(replaceBoolean)
			parameters[index] = true;
		else
			parameters[index] = false;
	}
	
	private void setInteger(Object[] parameters, int index, int replaceInt) {
		parameters[index] = replaceInt;
	}
	
	private void setFloat(Object[] parameters, int index, float replaceFloat) {	
		parameters[index] = replaceFloat;
	}
	
	////////////////////////////////////////////////////////////////////////////////////////////////////
	
	private int getThumbnailLockNumber() {
		int result;
		Object counterLock = mLocks[LOCK_THUMBNAIL_LOCKNUMBER];
		// Once dispose has cleared the counter lock, slot 0 is returned. drawThumbnail then finds
		// that slot null too and draws nothing.
		if(counterLock == null)
			return LOCK_THUMBNAIL_LOCKNUMBER;
		synchronized(counterLock) {
			result = mNextThumbnailLock;
			mNextThumbnailLock++;
			// Round-robin over 1..8: when the counter is 8, this call returns 8 and resets it to
			// 1, so the ninth call reuses slot 1.
			if(mNextThumbnailLock > LOCK_THUMBNAIL_END)
				mNextThumbnailLock = 1;
		}
		return result;
	}
	
	////////////////////////////////////////////////////////////////////////////////////////////////////
	
	void thumbnailCloseButtonClick(int pageNumber) {
		// Like every wrapper below, this forwards to native code only while not disposed, so calls
		// after dispose are dropped.
		if(!isDispose())
			nativeThumbnailOnCloseBtnClick(pageNumber);
	}
	
	void selectPen(int style) {
		if(!isDispose())
			nativeSelectedPen(style);
	}
	
	void setColorValue(int nIndex, int style) {
		if(!isDispose())
			nativeColorValue(nIndex, style);
	}
	
	void setThickValue(int nIndex, int style) {
		if(!isDispose())
			nativeThickValue(nIndex, style);
	}
	
	void deleteEditObj() {
		if(!isDispose())
			nativeDeleteEditObj();
	}
	
	void clearComment() {
		if(!isDispose())
			nativeCommentClear();
	}
	
	void removeEditObj() {
		if(!isDispose())
			nativeRemoveEditObj();
	}
	
	ACommentView getCommentView() {
		// Returns null after dispose, which lets setCommentInteractionEnabled skip the view
		// without its own check.
		if(!isDispose())
			return nativeGetCommentView();
		
		return null;
	}

	boolean isCommentClearNeedConfirm() {
		if(!isDispose())
			return nativeIsCommentClearNeedConfirm();
		
		return false;
	}
	
	void setCommentMode(boolean enable) {
		if(!isDispose())
			nativeSetCommentMode(enable);
	}

	void onBottomToolbarClick(int typeNum, int pageNum) {
		if(!isDispose())
			nativeOnBottomToolbarClickEvent(typeNum, pageNum);
	}
	
	void onScreenToolChanged(int newTool) {
		if(!isDispose())
			nativeOnScreenToolChanged(newTool);
	}
	
	@Override
	public void dispose() {
		// The flag is set first so new calls stop before the locks go away. Each lock is then
		// cleared while its monitor is held, so a drawThumbnail already inside it finishes its
		// native draw first.
		mIsDispose = true;
		
		for(int i = 0; i < LOCK_COUNT; i++)
			synchronized(mLocks[i]) {
				mLocks[i] = null;
			}
	}
	
	ATableView$ThumbnailView getThumbnailView(int index) {
		// A thumbnail view is returned only when the native side answers true for this index; it
		// then comes from the layout's table, otherwise null.
		if(!isDispose())
			if(nativeGetThumbnailView(index))
				return getOverlayLayout().getTable().getThumbnailView(index);
		
		return null;
	}

	void onToolbarClick(int mainMenu, int subMenu) {
		if(!isDispose())
			nativeOnToolbarClickEvent(mainMenu, subMenu);
	}
	
	public boolean isDispose() {
		return mIsDispose;
	}

	boolean drawThumbnail(Bitmap bm, int pageIndex, float aspectRatio) {
		if(!isDispose()) {
			// Each call takes the next slot in turn, so up to eight draws can run on different
			// monitors while draws sharing a slot are serialized.
			Object lock = mLocks[getThumbnailLockNumber()];
			if(lock != null)
				synchronized(lock) {
					// Checked again inside the lock because dispose may have run while this thread
					// waited for the monitor.
					if(!isDispose())
						return nativeDrawThumbnail(bm, pageIndex, aspectRatio);
				}
		}
		
		return false;
	}
	
	boolean isDocSizeZero() {
		if(!isDispose())
			return nativeIsDocSizeZero();
		
		// Returns true once disposed, so callers treat a disposed controller as having an empty
		// document.
		return true;
	}

	void searchText(String text, int searchMode) {
		if(!isDispose())
			nativeSearchText(text, searchMode);
	}

	void selectNextTableItem(int pageNumber) {
		// Sends the adjacent page: from page 3 this call sends 4 with true, and
		// selectPreviousTableItem sends 2 with false.
		if(!isDispose())
			nativeOnTableViewItemSelected(pageNumber + 1, true);
	}
	
	void selectPreviousTableItem(int pageNumber) {
		if(!isDispose())
			nativeOnTableViewItemSelected(pageNumber - 1, false);
	}

	void flushInputControls() {
		if(!isDispose())
			nativeFlushInputControls();
	}
	
	void setCommentInteractionEnabled(boolean enabled) {
		// A null view, as after dispose, leaves interaction unchanged.
		ACommentView view = getCommentView();
		if(view != null)
			view.setUserInteractionEnabled(enabled);
	}

	void setCommentSubModeNormal() {
		if(!isDispose())
			nativeSetCommentSubModeNormal();
	}
	
	
	void setCommentSubModeFill() {
		if(!isDispose())
			nativeSetCommentSubModeFill();
	}
	
	void setCommentSubModeMemo() {
		if(!isDispose())
			nativeSetCommentSubModeMemo();
	}
	
	void memoSetLabelText(String caption) {
		if(!isDispose())
			nativeMemoSetLabelText(caption);
	}
	
	void memoOnCreateDialog() {
		if(!isDispose())
			nativeMemoOnCreateDialog();
	}
	
	void memoOnDialogOkCancel(boolean okOrCancel) {
		if(!isDispose())
			nativeMemoOnDialogOkCancel(okOrCancel);
	}
	
	void memoOnOkEtc(boolean reColor, boolean reFont, boolean bFlowText, int iLastFocus, boolean bPin) {
		if(!isDispose())
			nativeMemoOnOkEtc(reColor, reFont, bFlowText, iLastFocus, bPin);
	}
	
	void memoOnOkFont(int OffsetX, int OffsetY, int nFont, String fontSize) {
		if(!isDispose())
			nativeMemoOnOkFont(OffsetX, OffsetY, nFont, fontSize);
	}
	
	void memoOnOkFill(boolean bNoneFill, String colorValue, int iLastFocus) {
		if(!isDispose())
			nativeMemoOnOkFill(bNoneFill, colorValue, iLastFocus);
	}
	
	boolean isMemoType() {
		if(!isDispose())
			return nativeMemoIsMemoType();
		return false;
	}
	
	void memoOnOkParagraph(int modePer, int selectedPos) {
		if(!isDispose())
			nativeMemoOnOkParagraph(modePer, selectedPos);
	}
	
	void refreshOnBtnRefresh() {
		if(!isDispose())
			nativeRefreshOnBtnRefresh();
	}
	
	void notifyRefreshClose(){
		if(!isDispose())
			nativeRefreshOnRefreshClose();
	}
	
	void notifyRefreshOk(){
		if(!isDispose())
			nativeRefreshOnOK();
	}
	
	void notifyRefreshStop() {
		if(!isDispose())
			nativeRefreshOnStop();
	}
	
	void notifyParameterFind(String isSearch, String value) {
		// Both strings go to native code unchanged; like the refresh and parameter notifications
		// around it, nothing is sent after dispose.
		if(!isDispose())
			nativeParameterOnFind(isSearch, value);
	}
	
	void notifyParameterRebind() {
		if(!isDispose())
			nativeParameterOnRebind();
	}
	
	void notifyParameterToolbarClose() {
		if(!isDispose())
			nativeParameterToolbarClose();
	}
	
}
