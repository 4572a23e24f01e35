/*
 * Pairs an input component with a bitmap. Lists of these are recycled by OZPageView$2.
 */
package oz.main;

import android.graphics.Bitmap;

import oz.client.shape.ui.OZInputComponent;

class OZPageView$OZInputComponentBitmapHolder
{
    public Bitmap bitmap;
    public OZInputComponent comp;
    final oz.main.OZPageView pageView;

    OZPageView$OZInputComponentBitmapHolder(oz.main.OZPageView ozpageview)
    {
        pageView = ozpageview;
    }
}
