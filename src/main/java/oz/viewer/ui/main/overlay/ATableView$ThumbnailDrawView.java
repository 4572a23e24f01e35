/*
 * Row view that delegates drawing to a ThumbnailView. Setting a new one invalidates the row so it
 * repaints; with none set, onDraw paints nothing.
 */
package oz.viewer.ui.main.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * Row view of the thumbnail list; draws the page's ThumbnailView.
 */
class ATableView$ThumbnailDrawView extends View {
    private ATableView$ThumbnailView mThumbnailView;

    public ATableView$ThumbnailDrawView(Context context) {
        super(context);
    }

    public void setThumbnailView(ATableView$ThumbnailView view) {
        mThumbnailView = view;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mThumbnailView != null)
            mThumbnailView.draw(canvas);
    }
}
