/*
 * Keeps the list of revisions and the list of per-component change records, tracks which revision
 * and record are selected, and refreshes the list views and a short toast. Revisions are
 * renumbered whenever one is added, and a record built by the field-taking addItem is attached to
 * the revision whose version matches its own. ForceUpdate clears and redoes all those attachments.
 * Revert selection uses the records' flags: getRevertData collects records newly marked selected,
 * one per page and z-order, sorted by page then z-order.
 */
package oz.viewer.ui.history;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.WrapperListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import oz.main.MainFrameView;
import oz.main.OZStorage;
import oz.util.NListView;
import oz.viewer.ui.history.adapter.Adapter;
import oz.viewer.ui.main.overlay.AOverlayUtil;

public class HistoryNavigationManager {
	/**
	 * Component change records, in the order they were added.
	 */
	private ArrayList mHistoriesDetail;
	/**
	 * Revisions, renumbered by addRevision so that index 0 has the highest version.
	 */
	private ArrayList mHistories;

	private NListView mList;
	private HistoryNavigationManager.ToastHandler mToastHandler;
	private MainFrameView mMainFrame;
	Toast mToast;
	/**
	 * Both selection indexes start at -1, meaning nothing chosen.
	 */
	private int mSelectedDetail;
	private int mSelectedRevision;
	private boolean mIsRevertMode;

	public void addItem(int id, int compType, int docIndex, int page, int version, int zorder, String name,
						String value, String srcValue, boolean selectedValue) {
		HistoryNavigationCompData data = new HistoryNavigationCompData(page, zorder);
		data.id = id;
		data.compType = compType;
		data.docIndex = docIndex;
		data.version = version;
		data.name = name == null ? "" : name;
		data.value = value == null ? "" : value;
		data.srcValue = srcValue == null ? "" : srcValue;
		data.setSelectedValue(selectedValue);

		// The revision with this version must already be in the list, or update attaches the
		// record nowhere; ForceUpdate can attach it later.
		addItem(data);
		update(data);
	}

	/**
	 * Only stores the record; unlike the other overload it does not attach it to a revision.
	 */
	public void addItem(HistoryNavigationCompData detail) {
		mHistoriesDetail.add(detail);
	}

	public void addRevision(String userID, String userName, long time, long saveTime, String address) {
		HistoryNavigationRevisionData revisionData = new  HistoryNavigationRevisionData();
		revisionData.userID = (userID == null ? "" : userID);
		revisionData.userName = (userName == null ? "" : userName);
		revisionData.time = time;
		revisionData.saveTime = saveTime;
		revisionData.address = address;

		addRevision(revisionData);
	}

	public void addRevision(HistoryNavigationRevisionData revision) {
		addRevision(new HistoryNavigationData(revision));
	}

	public void addRevision(HistoryNavigationData revision) {
		mHistories.add(revision);

		// 목록 순서의 역순으로 version 을 다시 매긴다
		for(int ir=0; ir<getRevisionSize(); ir++) {
			getRevision(ir).getRevision().version = getRevisionSize() - ir;
		}
	}

	public void setSelectedItem(HistoryNavigationCompData selected) {
		for (int i = 0; i < getItemSize(); ++i) {
			HistoryNavigationCompData data =  getItem(i);
			// HistoryNavigationCompData does not override equals, so this finds the same object;
			// if none matches, the selection is left unchanged.
			if (data.equals(selected)) {
				setSelectedItem(i);
				break;
			}
		}
	}

	public void setSelectedItem(int index) {
		mSelectedDetail = index;
	}

	public void setSelectedRevision(HistoryNavigationData selected) {
		for (int i = 0; i <getRevisionSize(); ++i) {
			HistoryNavigationData data = getRevision(i);
			if (data.equals(selected)) {
				setSelectedRevision(i);
				break;
			}
		}
	}

	public void setSelectedRevision(int index) {
		mSelectedRevision = index;
	}

	public void setRevert() {
		// Restores each live selection from the copy saved by clearRevert.
		for (int i = 0; i < mHistoriesDetail.size(); ++i) {
			((HistoryNavigationCompData) mHistoriesDetail.get(i)).selectedValue = ((HistoryNavigationCompData) mHistoriesDetail.get(i)).selectedValue2;
		}
	}

	public void clearRevert() {
		// Saves each live selection so a later setRevert can go back to it.
		for (int i = 0; i < mHistoriesDetail.size(); ++i) {
			((HistoryNavigationCompData) mHistoriesDetail.get(i)).selectedValue2 = ((HistoryNavigationCompData) mHistoriesDetail.get(i)).selectedValue;
		}
	}
	
	public void updateListView() {
		if (mList != null) {
			for (int i = 0; i < mList.getSize(); ++i) {
				updateListView(i);
			}
		}
	}

	public void updateListView(int index) {
		if (mList != null && index < mList.getSize() && index >= 0) {
			// A wrapping adapter is unwrapped so the notification reaches the BaseAdapter that
			// holds the data.
			if (mList.getListView(index).getAdapter() instanceof WrapperListAdapter) {
				try {
					((BaseAdapter)((WrapperListAdapter)mList.getListView(index).getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (mList.getListView(index).getAdapter() instanceof BaseAdapter) {
				((BaseAdapter)mList.getListView(index).getAdapter()).notifyDataSetChanged();
			}

		}
	}

	public HistoryNavigationManager(MainFrameView mainFrame) {
		mMainFrame = mainFrame;
		initToast();
		mHistories = new ArrayList();
		mHistoriesDetail = new ArrayList();
		mSelectedRevision = -1;
		mSelectedDetail = -1;
	}

	/**
	 * The zorder argument is matched against getUniqueCompId, the hash of "page_zorder", not
	 * against the raw z-order.
	 */
	public static ArrayList findItemsByUniqueZOrder(ArrayList items, int zorder) {
		ArrayList ret = new ArrayList();
		for (int i = 0; i < items.size(); ++i) {
			HistoryNavigationCompData data = (HistoryNavigationCompData) items.get(i);
			if (data != null && zorder == data.getUniqueCompId()) {
				ret.add(data);
			}
		}

		return ret;
	}

	/**
	 * Counts records per unique id; two records for page 1, z-order 5 give a count of 2 under that
	 * key.
	 */
	public static SparseIntArray getItemUniqueZOrders(ArrayList items) {
		SparseIntArray pages = new SparseIntArray();
		for (int i = 0; i < items.size(); ++i) {
			int page = ((HistoryNavigationCompData) items.get(i)).getUniqueCompId();
			pages.put( page, pages.get(page, 0) + 1);
		}

		return pages;
	}

	public static ArrayList findItemsByPage(ArrayList items, int page) {
		ArrayList ret = new ArrayList();
		for (int i = 0; i < items.size(); ++i) {
			HistoryNavigationCompData data = (HistoryNavigationCompData) items.get(i);
			if (data != null && page == data.getPage()) {
				ret.add(data);
			}
		}

		return ret;
	}

	/**
	 * Counts records per page, skipping null entries.
	 */
	public static SparseIntArray getItemPages(ArrayList items) {
		SparseIntArray pages =  new SparseIntArray();
		for (int i = 0; i < items.size(); ++i) {
			HistoryNavigationCompData data =  (HistoryNavigationCompData) items.get(i);
			if (data != null) {
				pages.put(data.getPage(),  pages.get(data.getPage(), 0) + 1);
			}
		}

		return pages;
	}

	/**
	 * Returns the smallest version; items must be non-empty or get(0) throws.
	 */
	public static int findFirstVersion(ArrayList items) {
		int firstVersion = ((HistoryNavigationCompData) items.get(0)).version;

		for (int i = 1; i < items.size(); ++i) {
			if (firstVersion > ((HistoryNavigationCompData) items.get(i)).version) {
				firstVersion = ((HistoryNavigationCompData) items.get(i)).version;
			}
		}
		return firstVersion;
	}

	public int getRevisionSize() {
		return mHistories.size();
	}

	public int getItemSize() {
		return mHistoriesDetail.size();
	}

	public ArrayList getItems() {
		return mHistoriesDetail;
	}

	public HistoryNavigationData getRevision(int position) {
		return (HistoryNavigationData) mHistories.get(position);
	}

	public HistoryNavigationCompData getItem(int position) {
		return (HistoryNavigationCompData) mHistoriesDetail.get(position);
	}

	public int getSelectedItem() {
		return mSelectedDetail;
	}

	public int getSelectedRevision() {
		// Before any choice is made, the first revision counts as selected as long as one exists.
		if (mSelectedRevision < 0 && !mHistories.isEmpty()) {
			return 0;
		}
		return mSelectedRevision;
	}

	public ArrayList getRevertData(){
		HashMap hashData = new HashMap();
		ArrayList ret = new ArrayList();

		for(int i=0; i<mHistoriesDetail.size(); i++) {
			HistoryNavigationCompData data = (HistoryNavigationCompData) mHistoriesDetail.get(i);

			// Only records switched on in this session are kept: selected now, but not selected at
			// the start.
			if(data.selectedValue &&  data.selectedValueOriginal != data.selectedValue) {
				Integer pageKey = data.getUniqueCompId();
				// If several records share a page and z-order, only the first in list order is
				// kept.
				if(!hashData.containsKey(pageKey)) {
					hashData.put(pageKey, data);
					ret.add(data);
				}
			}
		}

		// page, zorder 순으로 정렬
		Collections.sort(ret, new Comparator(){
			@Override
			public int compare(Object o1, Object o2) {
				return compare((HistoryNavigationCompData)o1, (HistoryNavigationCompData)o2);
			}

			public int compare(HistoryNavigationCompData detail, HistoryNavigationCompData another) {
				// For page 2 z-orders 7 and 3, the page difference is 0, the z-order difference is
				// 4, and the result becomes 1.
				int pageDiff = detail.getPage() - another.getPage();
				if(pageDiff == 0) {
					pageDiff = detail.getZOrder() - another.getZOrder();
				}

				// The difference is clamped to -1, 0 or 1.
				if(pageDiff < 0) {
					pageDiff = -1;
				}
				else if(pageDiff > 0) {
					pageDiff = 1;
				}
				return pageDiff;
			}
		});
		return ret;
	}

	public ArrayList findItemsByPage(int page) {
		return findItemsByPage(mHistoriesDetail, page);
	}

	public SparseIntArray getItemPages() {
		return getItemPages(mHistoriesDetail);
	}

	private void update(HistoryNavigationCompData detail) {
		if (detail != null) {
			// Attaches the record to the revision whose current version equals the record's
			// version, if there is one.
			HistoryNavigationData revision = findRevision(detail.version);
			if (revision != null) {
				revision.addItem(detail);
			}
		}
	}

	public HistoryNavigationData findRevision(int version) {
		for (int i = 0; i < getRevisionSize(); ++i) {
			HistoryNavigationData data = getRevision(i);
			if (data != null && data.getRevisionVersion() == version) {
				return data;
			}
		}
		return null;
	}

	/**
	 * Needed after versions change or records are added without update, since attachments are only
	 * made when update runs.
	 */
	public void ForceUpdate() {
		for (int i = 0; i < getRevisionSize(); ++i) {
			getRevision(i).clearItem();
		}
		for (int i = 0; i < getItemSize(); ++i) {
			update(getItem(i));
		}
	}

	/**
	 * Copies the list contents, so both managers then hold the same record and revision objects;
	 * selection indexes and revert mode are not copied.
	 */
	public void setData(HistoryNavigationManager manager) {
		mHistories.clear();
		mHistories.addAll(manager.mHistories);
		mHistoriesDetail.clear();
		mHistoriesDetail.addAll(manager.mHistoriesDetail);
	}

	public boolean isRevertMode() {
		return mIsRevertMode;
	}

	public void setRevertMode(boolean revertMode) {
		if (mIsRevertMode != revertMode) {
			mIsRevertMode = revertMode;
		}
	}

	public void setListView(NListView list) {
		mList = list;
	}

	public NListView getListView() {
		return mList;
	}

	public MainFrameView getMainFrameView() {
		return mMainFrame;
	}

	/**
	 * Each call sets the text, shows the toast and restarts the 1.5 second cancel timer.
	 */
	public void reqestToast(String msg) {
		((HistoryNavigationManager.ToastTextView) mToast.getView()).setText(msg);
		mToast.show();
		requestToastCancel();
	}

	private void initToast() {
		// The Toast gets its view from the nested ToastTextView, so mMainFrame must already be
		// set; the constructor assigns it first.
		mToastHandler = new ToastHandler(this);
		mToast = new Toast(mMainFrame.getContext());
		mToast.setDuration(10000);
		mToast.setGravity(Gravity.CENTER, 0, 0);
		mToast.setView(new ToastTextView(this, mMainFrame.getContext()));
	}

	private void requestToastCancel() {
		// Dropping any pending cancel first means a toast shown soon after another is not closed
		// early by the older timer.
		mToastHandler.removeMessages(0);
		mToastHandler.sendEmptyMessageDelayed(0, 1500L);
	}

	public void dismiss() {
		if (getListView() != null) {
			for (int i = 0; i < getListView().getSize(); ++i) {
				// Assumes every list view's adapter is this package's Adapter.
				Adapter adapter = (Adapter)getListView().getListView(i).getAdapter();
				adapter.dismiss();
			}
		}

		// Also deletes the temporary voice recording in the cache directory, if it exists.
		String destPath = OZStorage.tmpCacheDir + "/OZVoiceRecorder_history.m4a";
		File tempFile =  new File(destPath);
		if(tempFile.exists()) {
			tempFile.delete();
		}
	}

	private class ToastHandler extends Handler {

		public static final int MESSAGE_CANCEL_TOAST = 0;

		final HistoryNavigationManager manager;

		ToastHandler(HistoryNavigationManager manager) {
			this.manager = manager;
		}

		@Override
		public void handleMessage(Message msg) {
			// Message 0 closes the toast; any other message is ignored.
			if (msg.what == 0) {
				manager.mToast.cancel();
				return;
			} else {
				return;
			}
		}
	}

	private class ToastTextView extends LinearLayout {
		
		private static final int TOAST_WIDTH = 300;
		private static final int TOAST_HEIGHT = 160;

		final HistoryNavigationManager manager;
		private TextView mTextView;
		private ImageView mImageView;

		public ToastTextView(HistoryNavigationManager manager, Context context) {
			super(context);
			this.manager = manager;
			// 300 x 160 dp; the corner radius below is 160 / 8 = 20 dp.
			int toast_width = AOverlayUtil.DpToPx(TOAST_WIDTH);
			int toast_height = AOverlayUtil.DpToPx(TOAST_HEIGHT);
			setOrientation(VERTICAL);
			setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
			ShapeDrawable shapeTooltipBg = AOverlayUtil.getRoundRectDrawable((float)toast_height / 8);
			shapeTooltipBg.getPaint().setAntiAlias(true);
			// Black at alpha 127, about half transparent.
			shapeTooltipBg.getPaint().setColor(Color.argb(127, 0, 0, 0));
			setBackgroundDrawable(shapeTooltipBg);

			mTextView = new TextView(getContext());
			mTextView.setTextColor(Color.WHITE);
			mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
			mTextView.setSingleLine();
			mTextView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
			mTextView.setPadding(OZStorage.padding_10, OZStorage.padding_20, OZStorage.padding_10, 0);

			mTextView.setEllipsize(TextUtils.TruncateAt.END);
			// The text takes 40% of the height (64 dp), and the check image below it the other 60%
			// (96 dp).
			addView(mTextView, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (toast_height * 0.4f)));

			mImageView = new ImageView(getContext());
			mImageView.setPadding(0,0,0,OZStorage.padding_20);
			HistoryNavigationUtil.setViewAssetBackground(mImageView, "resource/toast_check_120x120.png");
			addView(mImageView, new LayoutParams(toast_width, (int) (toast_height * 0.6f)));
		}

		public void setText(String msg) {
			mTextView.setText(msg);
		}
	}

}
