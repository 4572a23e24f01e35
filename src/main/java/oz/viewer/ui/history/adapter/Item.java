/*
 * Base for the history list entries. Each subclass sets type and obj, builds its view skeleton
 * once in createView, and fills it from obj in updateView. Both methods reach the adapter and
 * manager passed at construction.
 */
package oz.viewer.ui.history.adapter;

import android.content.Context;
import android.view.View;

import oz.viewer.ui.history.HistoryNavigationManager;

public abstract class Item {
    final static int TYPE_UNKNOWN      = 0;
    final static int TYPE_COMP         = 1;
    final static int TYPE_PAGE_SECTION = 2;
    final static int TYPE_OTHER        = 3;

    public final static int
            VIEW_ID_ITEM_ROOT = 10000
    ;

    /**
     * The subclass sets obj to the data it displays and casts it back in updateView.
     */
    public Object obj;
    public int type;

    private Adapter mAdapter;
    private HistoryNavigationManager mManager;

    Item(Adapter adapter, HistoryNavigationManager manager) {
        mAdapter = adapter;
        mManager = manager;
    }

    public Adapter getAdapter(){ return mAdapter; }
    public HistoryNavigationManager getManager(){ return mManager; }

    protected abstract View createView(Context context);
    protected abstract void updateView(Context context, View view);
}
