package oz.viewer.ui.history.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.SparseIntArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import oz.main.OZStorage;
import oz.resource.OZAndroidResource;
import oz.util.NListView;
import oz.viewer.ui.history.HistoryNavigationCompData;
import oz.viewer.ui.history.HistoryNavigationData;
import oz.viewer.ui.history.HistoryNavigationManager;
import oz.viewer.ui.history.HistoryNavigationUtil;

/**
 * List adapter of the history dialog. In a revision mode it lists the revisions (RevisionItem);
 * in a comp mode it lists, page by page, the components recorded up to the selected revision,
 * each with its entries newest first (all of them in detail mode, the newest in simple mode).
 * Each row is wrapped in a frame whose tag is its Item.
 */
public class Adapter extends BaseAdapter implements View.OnClickListener {

	public interface OnClickListener {
		boolean onClick(NListView listView, HistoryNavigationManager manager, Adapter adapter, View view);
	}

	private static final int MODE_REVISION_PHONE = 0, MODE_REVISION_TABLET = 1, MODE_COMP_SIMPLE = 2, MODE_COMP_DETAIL = 3;

	final View.OnTouchListener touchListener = new CustomSimpleOnGestureListener(this);

	private final HistoryNavigationManager mManager;
	private final ArrayList mItems = new ArrayList();
	private int mMode = MODE_REVISION_TABLET;
	private OnClickListener mOnClickListener;
	private Dialog mPreviewDialog;

	public Adapter(HistoryNavigationManager manager) {
		mManager = manager;
	}

	public void setOnClickListener(OnClickListener listener) {
		mOnClickListener = listener;
	}

	public void setRevisionPhoneMode() {
		mMode = MODE_REVISION_PHONE;
	}

	public void setRevisionTabletMode() {
		mMode = MODE_REVISION_TABLET;
	}

	public void setCompSimpleMode() {
		mMode = MODE_COMP_SIMPLE;
	}

	public void setCompDetailMode() {
		mMode = MODE_COMP_DETAIL;
	}

	public boolean isRevisionPhoneMode() {
		return mMode == MODE_REVISION_PHONE;
	}

	/**
	 * Rebuilds the rows from the manager's current data.
	 */
	public void update() {
		mItems.clear();
		if (mMode == MODE_REVISION_PHONE || mMode == MODE_REVISION_TABLET) {
			for (int i = 0; i < mManager.getRevisionSize(); ++i) {
				mItems.add(new RevisionItem(this, mManager, mManager.getRevision(i)));
			}
			return;
		}
		int selected = mManager.getSelectedRevision();
		if (selected < 0) return;
		int version = mManager.getRevision(selected).getRevisionVersion();

		ArrayList recorded = new ArrayList();
		for (int i = 0; i < mManager.getItemSize(); ++i) {
			if (mManager.getItem(i).version <= version) recorded.add(mManager.getItem(i));
		}
		SparseIntArray pages = HistoryNavigationManager.getItemPages(recorded);
		for (int p = 0; p < pages.size(); ++p) {
			ArrayList pageItems = HistoryNavigationManager.findItemsByPage(recorded, pages.keyAt(p));
			Collections.sort(pageItems, new Comparator() {
				public int compare(Object o1, Object o2) {
					HistoryNavigationCompData d1 = (HistoryNavigationCompData) o1, d2 = (HistoryNavigationCompData) o2;
					if (d1.getZOrder() != d2.getZOrder()) return d1.getZOrder() < d2.getZOrder() ? -1 : 1;
					return d2.version - d1.version;
				}
			});
			mItems.add(new CompPageSectionItem(this, mManager, pages.keyAt(p)));
			ArrayList compList = null;
			for (int i = 0; i < pageItems.size(); ++i) {
				HistoryNavigationCompData data = (HistoryNavigationCompData) pageItems.get(i);
				if (compList == null || ((HistoryNavigationCompData) compList.get(0)).getUniqueCompId() != data.getUniqueCompId()) {
					compList = new ArrayList();
					mItems.add(new CompItem(this, mManager, compList));
				} else if (mMode == MODE_COMP_SIMPLE) {
					continue;
				}
				compList.add(data);
			}
		}
	}

	@Override
	public void notifyDataSetChanged() {
		update();
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		return ((Item) mItems.get(position)).type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Item item = (Item) mItems.get(position);
		FrameLayout frame = (FrameLayout) convertView;
		if (frame == null) {
			frame = new FrameLayout(parent.getContext());
			frame.addView(item.createView(parent.getContext()), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		}
		frame.setTag(item);
		item.updateView(parent.getContext(), frame.getChildAt(0));
		return frame;
	}

	/**
	 * Taps from the touch listener and clicks of the sign, sound and image buttons. The listener
	 * set by setOnClickListener sees each first and may consume it.
	 */
	@Override
	public void onClick(View view) {
		if (mOnClickListener != null && mOnClickListener.onClick(mManager.getListView(), mManager, this, view)) {
			return;
		}
		switch (view.getId()) {
		case Item.VIEW_ID_ITEM_ROOT: {
			Object item = view.getParent() != null ? ((View) view.getParent()).getTag() : null;
			if (item instanceof RevisionItem) {
				mManager.setSelectedRevision((HistoryNavigationData) ((RevisionItem) item).obj);
				mManager.setSelectedItem(-1);
				mManager.updateListView();
			}
			break;
		}
		case CompItem.VIEW_ID_TITLE:
		case CompItem.VIEW_ID_ROW:
			if (view.getTag() instanceof HistoryNavigationCompData) {
				mManager.setSelectedItem((HistoryNavigationCompData) view.getTag());
				mManager.updateListView();
			}
			break;
		case CompItem.VIEW_ID_SIGN_BUTTON:
		case CompItem.VIEW_ID_IMG_BUTTON:
			showImage(view.getContext(), (HistoryNavigationCompData) view.getTag());
			break;
		case CompItem.VIEW_ID_SOUND_BUTTON:
			playVoice(view.getContext(), (HistoryNavigationCompData) view.getTag());
			break;
		}
	}

	/**
	 * "data:<type>;base64,<data>" or bare Base64 to bytes.
	 */
	private static byte[] decodeValue(String value) {
		int pos = value.indexOf("base64,");
		return Base64.decode(pos >= 0 ? value.substring(pos + 7) : value, Base64.NO_WRAP);
	}

	private void showImage(Context context, HistoryNavigationCompData data) {
		byte[] bytes;
		if (data.compType == HistoryNavigationCompData.TYPE_OZ_IC_SIGNPAD) {
			bytes = mManager.getMainFrameView().nativeGetSignImage(data.value, data.docIndex, data.getPage(), 0, 0, "", 0);
		} else {
			bytes = decodeValue(data.value);
		}
		Bitmap bitmap = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		if (bitmap == null) return;

		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		ImageView image = new ImageView(context);
		image.setImageBitmap(bitmap);
		layout.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		Button close = new Button(context);
		close.setText(OZAndroidResource.getResource("close.label"));
		close.setTag(dialog);
		close.setOnClickListener(new CloseDialogClickListener(this));
		layout.addView(close, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		dialog.setContentView(layout);
		mPreviewDialog = dialog;
		dialog.show();
	}

	/**
	 * Writes the recording to the history temp file and hands it to a player. The viewer deletes
	 * the file when the player returns (request REQ_OZ_HISTORY_END_VIEW_VOICE_PICKER).
	 */
	private void playVoice(Context context, HistoryNavigationCompData data) {
		File file = new File(OZStorage.tmpCacheDir + "/OZVoiceRecorder_history.m4a");
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(decodeValue(data.value));
			} finally {
				out.close();
			}
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file), "audio/*");
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			if (context instanceof Activity) {
				((Activity) context).startActivityForResult(intent, HistoryNavigationUtil.REQ_OZ_HISTORY_END_VIEW_VOICE_PICKER);
			} else {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void dismiss() {
		if (mPreviewDialog != null && mPreviewDialog.isShowing()) {
			mPreviewDialog.dismiss();
		}
		mPreviewDialog = null;
	}

	static class CloseDialogClickListener implements View.OnClickListener {
		final Adapter adapter;

		/**
		 * Assumes the clicked view's tag holds the Dialog to close; any other tag fails the cast.
		 */
		CloseDialogClickListener(Adapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onClick(View view) {
			((Dialog) view.getTag()).dismiss();
		}
	}

	/**
	 * Tracks one view per gesture. Its pressed state is shown only after a short delay, and taps are
	 * forwarded to adapter.onClick.
	 */
	static class CustomSimpleOnGestureListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
		private GestureDetector mGestureDetector = new GestureDetector(this);
		boolean mNotUp;
		View mView;
		final Adapter adapter;

		public CustomSimpleOnGestureListener(Adapter adapter) {
			super();
			this.adapter = adapter;
			// With long press off, a long hold released in place still ends in onSingleTapUp.
			this.mGestureDetector.setIsLongpressEnabled(false);
		}

		/**
		 * Needs mView set. Ids 10000, 10001 and 11002 also press a related view when one is found.
		 * Other ids change nothing.
		 */
		final void setPress(boolean press) {
			View relativeLayout = null;
			int id = this.mView.getId();
			if (id != 10000) {
				if (id != 10001) {
					switch (id) {
						case 11002:
							switch (this.mView.getId()) {
								case 10001:
									View rl = ((View) this.mView.getParent()).findViewById(11010);
									if (rl != null) {
										relativeLayout = (View) rl.getParent();
									}
									this.mView.setPressed(press);
									break;
								default:
									// The grandparent's tag must be a View, or this throws.
									View vv = (View) ((View) this.mView.getParent().getParent()).getTag();
									if (vv.getTag() == this.mView.getTag()) {
										relativeLayout = vv;
									}
									this.mView.setPressed(press);
									break;
							}
							if (relativeLayout != null) {
								relativeLayout.setPressed(press);
								return;
							}
							return;
						default:
							return;
					}
				} else {
					View rl = ((View) this.mView.getParent()).findViewById(11010);
					if (rl != null) {
						relativeLayout = (View) rl.getParent();
					}
					this.mView.setPressed(press);
				}
			} else {
				this.mView.setPressed(press);
				return;
			}
			if (relativeLayout != null) {
				relativeLayout.setPressed(press);
			}
		}

		public boolean onDown(MotionEvent event) {
			// A down with more than one pointer starts no press or click.
			if (event.getPointerCount() != 1) {
				return false;
			}
			this.mNotUp = true;
			this.mView.postDelayed(new DelayedPressRunnable(this, this.mView), 80);
			return true;
		}

		public void onShowPress(MotionEvent motionEvent) {
		}

		public boolean onSingleTapUp(MotionEvent motionEvent) {
			// mNotUp is false after an interruption, so no click is sent.
			if (this.mNotUp) {
				this.adapter.onClick(this.mView);
				return true;
			}
			return false;
		}

		public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
			return false;
		}

		public void onLongPress(MotionEvent motionEvent) {
		}

		public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
			return false;
		}

		public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
			return false;
		}

		public boolean onDoubleTap(MotionEvent motionEvent) {
			return false;
		}

		public boolean onDoubleTapEvent(MotionEvent motionEvent) {
			return false;
		}

		public boolean onTouch(View view, MotionEvent event) {
			// While one view is tracked, touches on other views are ignored. They also cancel its
			// pending press and click.
			if (this.mView == null) {
				this.mView = view;
			} else if (this.mView != view || (this.mNotUp && event.getPointerCount() > 1)) {
				if (this.mNotUp && this.mView != null) {
					this.mNotUp = false;
					if (this.mView.isPressed()) {
						setPress(false);
					}
				}
			}
			boolean z = false;
			if (this.mView == view) {
				z = this.mGestureDetector.onTouchEvent(event);
				switch (event.getAction()) {
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP:
						if (this.mNotUp) {
							this.mNotUp = false;
							if (this.mView.isPressed()) {
								setPress(false);
							}
						}
						// Clearing here lets the next gesture claim any view.
						this.mView = null;
						break;
				}
			}
			return z;
		}

		static class DelayedPressRunnable implements Runnable {
			final CustomSimpleOnGestureListener listener;
			
			final View view;
			
			DelayedPressRunnable(CustomSimpleOnGestureListener listener, View view) {
				this.listener = listener;
				this.view = view;
			}
			
			/**
			 * Fires 80 ms after a down. It shows the press only if the same view is still tracked and no
			 * up or cancel has cleared mNotUp.
			 */
			public void run() {
				if(this.listener.mView == this.view && this.listener.mView != null) {
					if(this.listener.mNotUp) {
						this.listener.setPress(true);
					}
				}
			}
		}
	}
}
