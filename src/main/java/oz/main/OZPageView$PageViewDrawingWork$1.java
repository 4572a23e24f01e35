/*
 * Runs on the UI thread after a contents draw. It calls nativeOnScrollChanged unless an image
 * picker, or a sign pad in sign mode 3, is open. It uses isSurfaceChecked to skip that call once
 * after such a component was seen.
 */
package oz.main;

import oz.client.shape.ui.ICSignPadWnd;

class OZPageView$PageViewDrawingWork$1
    implements Runnable
{
    final OZPageView$PageViewDrawingWork work;

    public void run()
    {
        // While one of these components is open, the flag is set and the call is skipped. The next
        // run with no such component then also skips the call and clears the flag.
        if(work.pageView.getOpenComponent()!=null) {
            switch (work.pageView.getOpenComponent().getComponentType()) {
                default:
                    break;
                case 82: // image picker
                    work.pageView.isSurfaceChecked = true;
                    return;
                case 57: // sign pad
                    ICSignPadWnd _comp = (ICSignPadWnd) work.pageView.getOpenComponent();
                    if (_comp.getSignModeType() == 3) {
                        work.pageView.isSurfaceChecked = true;
                        return;
                    }
                    break;
            }
        }
        // The call is also skipped while an animation is attached to the page view.
        if(!work.pageView.isSurfaceChecked && work.pageView.getAnimation()==null)
            work.pageView.nativeOnScrollChanged();
        work.pageView.isSurfaceChecked = false;
    }

    OZPageView$PageViewDrawingWork$1(OZPageView$PageViewDrawingWork work)
    {
        this.work = work;
    }
}
