/*
 * Performs one redraw pass of the page view onto its contents surface and its highlight surface.
 * doWork first snapshots scroll, offset and scale, so one pass uses consistent values. It then
 * locks m_holder and, inside that, mHighlightHolder, the same lock that OZPageView$1 and the
 * handler take. It draws the contents and, when needed, the highlights, and releases both canvases
 * while still holding the locks. Afterwards it either refreshes the current preview view or posts
 * OZPageView$PageViewDrawingWork$1. Contents are drawn either through an Android Canvas or
 * natively, depending on OZPageView.getGraphicType().
 */
package oz.main;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;

class OZPageView$PageViewDrawingWork
{
    /**
     * These are values copied from the page view by initVars at the start of each doWork. They are
     * not updated during the pass.
     */
    boolean hasPreview = false;
    long startTime = 0;
    float offsetX = 0;
    float offsetY = 0;
    float scrollX = 0;
    float scrollY = 0;
    float scale = 0;

    final oz.main.OZPageView pageView;

    /**
     * Each failure is logged and swallowed. A canvas that was locked is still returned after a
     * failed draw, so that doWork releases it.
     */
    private Canvas doWork_Contents_Android()
    {
        Canvas canvas = null;

        // prepare canvas
        try {
            canvas = pageView.m_holder.lockCanvas();
        } catch (Throwable t) {
            Log.e("OZViewer", "contents lockCanvas exception");
            t.printStackTrace();
            canvas = null;
        }
        // draw
        if (canvas != null) {
            try {
                pageView.draw(canvas, offsetX, offsetY, scrollX, scrollY, scale, true);
            } catch (Throwable t) {
                Log.e("OZViewer", "contents draw exception");
                t.printStackTrace();
            }
        }

        return canvas;
    }

    private void doWork_Contents_Skia()
    {
        // With previews present, nothing is drawn natively and isRedrawPosted keeps its value.
        if(!hasPreview)
        {
            Rect compClip = (pageView.hasCompClip())?pageView.getCompClipFirst():null;
            Region clip = (compClip != null)?new Region(compClip):null;
            // The native draw is clipped to the first component clip when one exists, and is
            // unclipped otherwise. The page is passed one-based, as previewPage+1.
            pageView.nativeOnDrawSkia(pageView.m_holder.getSurface(),pageView.previewPage+1, scale, scrollX, scrollY, offsetX, offsetY, pageView.colorBlue, pageView.colorGreen, pageView.colorRed,clip);
            pageView.isRedrawPosted =false;
        }
    }

    private Canvas doWork_Contents()
    {
        Canvas c = null;
        // graphic type 1 draws natively to the surface, no canvas to release
        if (OZPageView.getGraphicType() == 1) {
            doWork_Contents_Skia();
        } else {
            c = doWork_Contents_Android();
        }
        return c;
    }

    private void doWork_UpdatePreview()
    {
        // Invalidates only the preview view stored under previewKey. A missing entry is ignored.
        if(pageView.previewViews != null)
        {
            View v = (OZPreviewView) pageView.previewViews.get(pageView.previewKey);
            if(v!=null)
            {
                v.postInvalidate();
            }
        }
    }

    private Canvas doWork_Highlights()
    {
        Canvas canvas = null;
        if (pageView.mHighlightSurfaceReady) {
            final boolean zoomOrScroll = pageView.isZooming
                    || pageView.isScrollActive;
            // While zooming or scrolling, the highlight canvas is locked only if the highlight
            // surface already holds content. When it is empty, it is left untouched.
            if (!zoomOrScroll
                    || ((zoomOrScroll) && !pageView.mHighlightSurfaceEmpty)) {
                try {
                    canvas = pageView.mHighlightHolder.lockCanvas();
                } catch (Throwable t) {
                    Log.w("OZViewer", "highlight lockCanvas exception");
                    t.printStackTrace();
                    canvas = null;
                }
                if (canvas != null) {
                    try {
                        pageView.drawHighlight(canvas, scrollX, scrollY, offsetX, offsetY, scale, zoomOrScroll);
                    } catch (Throwable t) {
                        Log.w("OZViewer", "highlight draw exception");
                        t.printStackTrace();
                    }
                }
            }
        }
        return canvas;
    }

    private void releaseCanvas(SurfaceHolder holder, Canvas canvas)
    {
        if(holder != null && canvas != null)
        {
            holder.unlockCanvasAndPost(canvas);
        }
    }

    /**
     * Posts to the UI thread, so the follow-up runs after this pass has released both surfaces.
     */
    private void doWork_After() {
        pageView.post(new OZPageView$PageViewDrawingWork$1(this));
    }
    /**
     * Returns true only when the native side has a highlight and the highlight surface is ready
     * and shown.
     */
    private boolean checkHighlightNeeds()
    {
        boolean result = false;
        if (pageView.nativeHasHighlight()) {
            if (!pageView.mHighlightSurfaceReady) {
                pageView.mHandler.showHighlight();
                // When the surface is not ready yet, it is asked to show, and a redraw is
                // requested, so the highlight is drawn on a later pass.
                pageView.needsRedraw = true;
            } else {
                pageView.mHandler.setHighlightAnimation(pageView
                        .nativeGetHighlightDuration());
            }
            result = pageView.mHighlightSurfaceReady
                    && pageView.mHighlightSurface.isShown();
        } else {
            // When there is no highlight, the surface is hidden and the animation is stopped by
            // passing a duration of 0.
            if (pageView.mHighlightSurfaceReady) {
                pageView.mHandler.hideHighlight();
                pageView.mHandler.setHighlightAnimation(0);
            }
        }
        return result;
    }
    private void initVars()
    {
        // The user offset is added to the scroll position. For example, m_scrollX 100 with
        // m_userOffsetX 20 draws at scrollX 120.
        scrollX = pageView.m_scrollX + pageView.m_userOffsetX;
        scrollY = pageView.m_scrollY + pageView.m_userOffsetY;
        offsetX = pageView.m_offsetX;
        offsetY = pageView.m_offsetY;
        scale = pageView.mScaleFactor;
        hasPreview = ((pageView.previewViews != null && pageView.previewViews.size() > 0))?true:false;
    }
    long endTime;
    /**
     * Draws when asked to, or when an animated highlight is running on a ready surface. In the
     * second case only the highlight layer is redrawn. Contents follow-up work runs only when
     * needsRedraw is true.
     */
    public void doWork(boolean needsRedraw) {
        initVars();
        startTime = System.currentTimeMillis();
        // test needs for draw
        boolean needsDraw = needsRedraw
                || (pageView.mHighlightSurfaceReady && pageView.mHandler
                .isHighlightAnimation());
        // start draw
        if (needsDraw) {
            pageView.isForceRepaintWhenIgnoreScroll = false;
            Canvas contentsCanvas = null, highlightsCanvas = null;
            // The lock order, contents then highlight, must stay fixed. Both canvases are posted
            // together inside the highlight lock, so the two layers appear as one frame and the
            // highlight surface cannot be destroyed between lock and post.
            synchronized (pageView.m_holder) {
                // prepare contents canvas
                if (needsRedraw) {
                    contentsCanvas = doWork_Contents();
                }
                // prepare highlights canvas
                synchronized (pageView.mHighlightHolder) {
                    if (checkHighlightNeeds()) {
                        highlightsCanvas = doWork_Highlights();
                    }
                    // release all canvas
                    if (contentsCanvas != null) {
                        try {
                            releaseCanvas(pageView.m_holder, contentsCanvas);
                        } catch (Throwable t) {
                            Log.w("OZViewer", "contents unlockCanvas exception");
                            t.printStackTrace();
                        }
                    }
                    if (highlightsCanvas != null) {
                        try {
                            releaseCanvas(pageView.mHighlightHolder,
                                    highlightsCanvas);
                        } catch (Throwable t) {
                            Log.w("OZViewer",
                                    "highlight unlockCanvas exception");
                            t.printStackTrace();
                        }
                    }
                }
            }
            // other works
            if (needsRedraw) {
                // With previews, the preview view is refreshed instead of the post-draw scroll
                // check.
                if (hasPreview) {
                    doWork_UpdatePreview();
                } else {
                    doWork_After();
                }
            }
        }
        // log for lower performances
        endTime = System.currentTimeMillis();
        int timeInterval = 1000;
        // Only passes longer than one second are logged. For example, a 1200 ms pass logs "(1200
        // ms)".
        if (endTime - startTime > timeInterval) {
            Log.d("OZViewer", String.format("draw work too slow (%d ms)",
                    endTime - startTime));
        }
    }

    public OZPageView$PageViewDrawingWork(oz.main.OZPageView ozpageview)
    {
        pageView = ozpageview;
    }
}
