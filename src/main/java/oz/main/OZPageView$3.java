/*
 * Component-search callback that passes a position and the page's last screen size to each
 * component of type 82. Components of type 82 are cast to ICImagePickerWnd, and every other
 * component is ignored.
 */
package oz.main;

import android.view.ViewGroup;

import oz.client.shape.ui.ICImagePickerWnd;
import oz.client.shape.ui.OZInputComponent;

class OZPageView$3 extends OZPageView$OnFindCompWndListenerBase
{
    final oz.main.OZPageView pageView;
    final float x;
    final float y;

    OZPageView$3(oz.main.OZPageView ozpageview, float f, float f1)
    {
        super();
        pageView = ozpageview;
        x = f;
        y = f1;
    }

    public boolean OnFind(ViewGroup viewgroup, OZInputComponent ozinputcomponent)
    {
        // Coordinates are cut to whole pixels by the int casts. For example, x=10.7 and y=3.2
        // become 10 and 3. The screen size is read from the page view at find time, not at
        // construction.
        if (ozinputcomponent.getComponentType() == 82)
        {
            ICImagePickerWnd icimagepickerwnd = (ICImagePickerWnd)ozinputcomponent;
            int i = (int)x;
            int j = (int)y;
            int k = (int)pageView.lastScreenWidth;
            int l = (int)pageView.lastScreenHeight;
            icimagepickerwnd.onGingerbreadSizeChanged(i, j, k, l);
        }
        // The method returns false even after a match, so a match never stops the search.
        return false;
    }
}
