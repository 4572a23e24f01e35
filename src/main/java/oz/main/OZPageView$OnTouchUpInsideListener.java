/*
 * Routes a touch to the input components found by a page-view search. A component of type -1 in
 * edit mode gets hit testing on its body and resize corners. Other enabled components get the
 * touch when it falls inside their rectangle and edit mode is off. setResult(true) marks the touch
 * as handled for the caller. The point is chosen once, in the constructor, and shared by every
 * OnFind call and by processMemoComp.
 */
package oz.main;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ViewGroup;

import oz.client.shape.ui.ICEditObjectWnd;
import oz.client.shape.ui.OZInputComponent;

class OZPageView$OnTouchUpInsideListener extends OZPageView$OnFindCompWndListenerPageView
{
    private float x;
    private float y;
    private boolean isDownTouched;
    private boolean isScrolled;
    private boolean isTouchCanceled;
    public OZPageView$OnTouchUpInsideListener(OZPageView pageview, MotionEvent motionEvent, boolean isDownTouched, boolean isTouchCanceled, boolean isScrolled)
    {
        super(pageview, motionEvent);
        this.isDownTouched = isDownTouched;
        this.isTouchCanceled = isTouchCanceled;
        this.isScrolled = isScrolled;
        int action = getEvent().getAction();
        // For ACTION_DOWN, UP, MOVE, HOVER_MOVE, HOVER_ENTER and HOVER_EXIT, the page view's last
        // recorded event position is used. For other actions, the event's own coordinates are
        // used.
        if (action == 0 || action == 1 || action == 2 || action == 7 || action == 9 || action == 10) {
            this.x = ((OZPageView) getPageView()).lastEventX;
            this.y = ((OZPageView) getPageView()).lastEventY;
        } else {
            this.x = getEvent().getX();
            this.y = getEvent().getY();
        }
    }

    public boolean OnFind(ViewGroup parent, OZInputComponent comp) {
        // A component with input disabled, and any type -1 component, returns true without setting
        // the result.
        if(comp.nativeEnableInputAll())
        {
            boolean isEditMode = ((OZPageView)getPageView()).m_bEditMode;
            boolean isSelectThis = true;
            // While previews exist, components on other preview pages do not receive the touch,
            // though they can still mark it handled below.
            if(((OZPageView)getPageView()).previewViews.size() > 0  && (((OZPageView)getPageView()).previewKey != comp.getPreviewPosition()))
            {
                isSelectThis = false;
            }
            if(comp.getComponentType()==-1)
            {
                // A type -1 component is cast to ICEditObjectWnd and handled only in edit mode.
                // Outside edit mode it is skipped.
                if(isEditMode)
                {
                    ICEditObjectWnd _comp = (ICEditObjectWnd)comp;
                    processMemoComp(_comp);
                }
            }
            else
            {
                if(isEditMode == false)
                {
                    // A disabled component returns false before the hit test, so the search moves
                    // on past it.
                    if(comp.getComponentEnabled() == false) return false;
                    if (comp.getCompRect().contains(x, y) && isSelectThis)
                        comp.onTouch(getEvent(), (OZPageView) getPageView(), isDownTouched, isTouchCanceled, isScrolled);
                }
                // An input-enabled component under the point marks the touch handled and ends the
                // search; one elsewhere lets the search go on.
                if (!comp.getCompRect().contains(x, y))
                    return false;
                setResult(true);
                return true;
            }
        }
        return true;
    }

    /**
     * Hit-tests the point against the padded body of a memo object and three corner squares, then
     * forwards the first hit with its type. A resize corner hit (type 1) and a body hit (type 0)
     * mark the touch handled. A hit on the top-left or bottom-left corner (type -1) marks it
     * handled only on ACTION_UP with double-tap zoom enabled.
     */
    public void processMemoComp(ICEditObjectWnd _comp)
    {
        // The corner squares are 40 density units wide. For example, a density of 2.0 gives
        // 80-pixel squares.
        int resizeHitSize = (int)(40.0 * OZStorage.getDensityDPI());
        Rect[] hits = new Rect[4];
        // hit areas: inside, bottom-right, top-left and bottom-left corner
        int[] hitTypes = {0,1,-1,-1};
        // Padding is scaled by m_scale before being applied to the m_left..m_bottom bounds, so the
        // hit areas follow the zoomed size.
        hits[0] = new Rect(
                (int)(_comp.m_left+_comp.getPaddingLeft()*_comp.m_scale),
                (int)(_comp.m_top+_comp.getPaddingTop()*_comp.m_scale),
                (int)(_comp.m_right-_comp.getPaddingRight()*_comp.m_scale),
                (int)(_comp.m_bottom-_comp.getPaddingBottom()*_comp.m_scale)
        );
        hits[1] = new Rect(
                (int)(_comp.m_right-_comp.getPaddingRight()*_comp.m_scale),
                (int)(_comp.m_bottom-_comp.getPaddingBottom()*_comp.m_scale),
                (int)(_comp.m_right-_comp.getPaddingRight()*_comp.m_scale)+resizeHitSize,
                (int)(_comp.m_bottom-_comp.getPaddingBottom()*_comp.m_scale)+resizeHitSize
        );
        hits[2] = new Rect(
                (int)(_comp.m_left+_comp.getPaddingLeft()*_comp.m_scale)-resizeHitSize,
                (int)(_comp.m_top+_comp.getPaddingTop()*_comp.m_scale)-resizeHitSize,
                (int)(_comp.m_left+_comp.getPaddingLeft()*_comp.m_scale),
                (int)(_comp.m_top+_comp.getPaddingTop()*_comp.m_scale)
        );
        hits[3] = new Rect(
                (int)(_comp.m_left+_comp.getPaddingLeft()*_comp.m_scale)-resizeHitSize,
                (int)(_comp.m_bottom-_comp.getPaddingBottom()*_comp.m_scale),
                (int)(_comp.m_left+_comp.getPaddingLeft()*_comp.m_scale),
                (int)(_comp.m_bottom-_comp.getPaddingBottom()*_comp.m_scale)+resizeHitSize
        );
        // Areas are tested in array order, and only the first hit is used. Rect.contains excludes
        // the right and bottom edges, so a point exactly on the body's bottom-right corner falls
        // into hits[1].
        for(int i=0;i<hits.length;i++)
        {
            if (hits[i].contains((int) x, (int) y))
            {
                _comp.onTouch(getEvent(), (OZPageView)getPageView(), hitTypes[i]);
                if(hitTypes[i]==-1)
                {
                    boolean isActionUp = (getEvent().getAction() == MotionEvent.ACTION_UP);
                    boolean isEnabledDoubleTabMode = ((OZPageView)getPageView()).nativeIsZoomByDoubleTap();
                    if(!(isActionUp && (isEnabledDoubleTabMode)))
                        break;
                }
                setResult(true);
                break;
            }
        }
    }

}
