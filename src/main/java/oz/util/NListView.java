/*
 * A horizontal LinearLayout holding a resizable row of at most ten ListViews. setSize grows or
 * shrinks the row, keeping existing lists by index. It tells an optional ListViewChangeListener
 * about each list it creates or removes, so the listener can supply adapters and layout
 * parameters. Lists start hidden: showListView, hideListView and setVisibilityListView change them
 * by index, and updateListView refreshes adapters that are BaseAdapters.
 */
package oz.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

public class NListView extends LinearLayout {
	
	private static final int MAX_SIZE = 10;
	
	private ListView[] mListViews;
	
	/**
	 * Guards the rebuild and swap of mListViews in setSize.
	 */
	private Object mListViewLock;	
	private int mSize = 0;
	private ListViewChangeListener mListViewChange;
	
	public NListView(Context context) {
		super(context);
		mListViewLock = new Object();
		initialize();
	}

	public NListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mListViewLock = new Object();
		initialize();
	}

	public NListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mListViewLock = new Object();
		initialize();
	}
	
	private void initialize() {
		setOrientation(LinearLayout.HORIZONTAL);
		setBackgroundColor(android.graphics.Color.TRANSPARENT);
		setPadding(0, 0, 0, 0);
	}
	
	
	/**
	 * An out-of-range index, including any index while the row is empty, returns null instead of
	 * throwing.
	 */
	public ListView getListView(int nIndex) {
		if (nIndex >= 0 && null != mListViews && mListViews.length > nIndex) {
			return mListViews[nIndex];
		}
		
		return null;
	}
	
	public int getSize() {
		return mSize;
	}
	
	public void hideListView(int nIndex) {
		setVisibilityListView(nIndex, View.GONE);
	}
	
	
	public void setListViewChangeListener(ListViewChangeListener lvcl) {
		mListViewChange = lvcl;
	}
	
	/**
	 * Sizes above MAX_SIZE are clamped to 10 and negative sizes are ignored. For example, going
	 * from 4 to 2 removes index 3 and then index 2, calling onDestroyListView for each, and keeps
	 * indexes 0 and 1.
	 */
	public void setSize(int size) {
		
		if ( size > MAX_SIZE )
		{
			size = MAX_SIZE;
		}
		
		if (size >= 0) {
			synchronized(mListViewLock) {
				ListView[] listViews = mListViews;
				ListView[] newListViews = new ListView[size];
				int nPrevSize = 0;
				if (null != listViews) {
					nPrevSize = listViews.length;
					if (nPrevSize > size) {
						for (int i = nPrevSize; i > size; i--) {
							removeView(listViews[i - 1]);
							if (null != mListViewChange) {
								mListViewChange.onDestroyListView(this, listViews[i - 1], i - 1);
							}
						}
						// After shrinking, only the first size lists are copied, and the growth
						// loop below then does nothing.
						nPrevSize = size;
					}
					for (int i = 0; i < nPrevSize; i++) {
						newListViews[i] = listViews[i];
					}
				}
				if (size == 0) {
					mListViews = null;
					mSize = 0;
				} else {
					if (nPrevSize < size) {
						for (int i = nPrevSize; i < size; i++) {
							newListViews[i] = new ListView(getContext());
							newListViews[i].setVisibility(View.GONE);
							// New lists start with 0x0 layout params and GONE visibility; the
							// listener may change lp before addView uses it.
							LayoutParams lp = new android.widget.LinearLayout.LayoutParams(0, 0);
							if (null != mListViewChange) {
								mListViewChange.onCreateListView(this, newListViews[i], i, lp);
							}
							addView(newListViews[i], lp);
						}
					}
					
					mListViews = newListViews;
					mSize = mListViews.length;
				}
			}
	    }
	}
	
	public void setVisibilityListView(int nIndex, int nVisibility) {
		ListView lv = getListView(nIndex);
		
		if (null != lv) {
			lv.setVisibility(nVisibility);
		}
	}
	
	public void showListView(int nIndex) {
		setVisibilityListView(nIndex, View.VISIBLE);
	}
	
	/**
	 * Adapters that are not BaseAdapters are skipped.
	 */
	public void updateListView() {
		for(int i = 0; i < getSize(); i++) {
			if (getListView(i).getAdapter() instanceof BaseAdapter) {
				((BaseAdapter)getListView(i).getAdapter()).notifyDataSetChanged();
			}
		}
	}

	/** Told when the row creates or drops one of its lists, to fill or release it. */
	public interface ListViewChangeListener {
		void onCreateListView(NListView view, ListView listView, int position, LinearLayout.LayoutParams params);

		void onDestroyListView(NListView view, ListView listView, int position);
	}
}
