/*
 * Component search that records the type of the first component whose rectangle contains the given
 * point.
 */
package oz.main;

import android.view.MotionEvent;
import android.view.ViewGroup;

import oz.client.shape.ui.OZInputComponent;

class OZPageView$OnGetCompTypeListener extends OZPageView$OnFindCompWndListenerPageView
{
    private float x;
    private float y;
    /**
     * Stays -1 when no component matched.
     */
    private int mTypeResult;

    public OZPageView$OnGetCompTypeListener(OZPageView pageView, MotionEvent e, float x, float y)
    {
    	super(pageView, e);
        mTypeResult = -1;
        this.x = x;
        this.y = y;
    }
	@Override
	public boolean OnFind(ViewGroup parent, OZInputComponent comp) 
	{		
		boolean isSelectThis = true;
        // When preview views exist, only components whose preview position equals previewKey can
        // match.
        if(getPageView().previewViews.size() > 0  && (getPageView().previewKey != comp.getPreviewPosition()))
        {
        	isSelectThis = false;
        }
		if (comp.getCompRect().contains(x, y) && isSelectThis)
		{
			mTypeResult = comp.getComponentType();
			// Returning true stops the search at the first hit, so overlapping components resolve
			// to whichever one the search visits first.
			return true;
		}
		return false;
	}
public int getTypeResult() {
	return mTypeResult;
}

}
