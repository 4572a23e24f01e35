/*
 * Component-search callback that closes open input windows. Image pickers (type 82) are closed,
 * and sign pads (type 57) have their input flushed, before scroll events stop being ignored.
 */
package oz.main;

import android.view.ViewGroup;

import oz.client.shape.ui.ICImagePickerWnd;
import oz.client.shape.ui.ICSignPadWnd;
import oz.client.shape.ui.OZInputComponent;

class OZPageView$4 extends OZPageView$OnFindCompWndListenerBase
{
    final oz.main.OZPageView pageView;

    OZPageView$4(oz.main.OZPageView ozpageview)
    {
        super();
        pageView = ozpageview;
    }

    public boolean OnFind(ViewGroup viewgroup, OZInputComponent ozinputcomponent)
    {
        switch (ozinputcomponent.getComponentType())
        {
        default:
            // Other component types return at once without touching _isIgnoreScrollEvent.
            return false;

        case 82:
            ((ICImagePickerWnd)ozinputcomponent).closeWindow(false);
            break;

        case 57:
            ICSignPadWnd icsignpadwnd = (ICSignPadWnd)ozinputcomponent;
            // An embedded sign pad is flushed later on the handler. The early return leaves the
            // ignore flag set until OZPageView$4$1 clears it.
            if (icsignpadwnd.isSignModeEmbedded())
            {
                Runnable runnable = new OZPageView$4$1(this, icsignpadwnd);
                pageView.mHandler.post(runnable);
                return false;
            } else
            {
                icsignpadwnd.flushInputControls();
            }
            break;
        }
        // This is reached only for types 82 and non-embedded 57.
        pageView._isIgnoreScrollEvent = 0;
        return false;
    }

}
