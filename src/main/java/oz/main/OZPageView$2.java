/*
 * Recycles the bitmap of each OZInputComponentBitmapHolder in the captured list, so the release
 * can be run later as a Runnable.
 */
package oz.main;

import java.util.ArrayList;

class OZPageView$2
implements Runnable
{
    final oz.main.OZPageView pageView;
    final ArrayList holders;

    OZPageView$2(oz.main.OZPageView ozpageview, ArrayList arraylist)
    {
        pageView = ozpageview;
        holders = arraylist;
    }

    public void run()
    {
        // After this loop the bitmaps can no longer be drawn. The list itself is left unchanged.
        for (int i = 0; i < holders.size(); i++)
            ((OZPageView$OZInputComponentBitmapHolder)holders.get(i)).bitmap.recycle();

    }
}
