/*
 * Builds a full-size white frame holding three coloured areas: a 70 dp bar at the top, a 500 dp
 * tall canvas area in the centre and a 70 dp bar at the bottom. All children are created once,
 * when the constructor calls init, and getImageEdit returns this same view for embedding.
 */
package oz.client.shape.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import oz.main.OZStorage;

public class OZImageEditWnd extends FrameLayout{
    FrameLayout canvasLayout;
    Context context;
    int editIndex;
    int mode;

    public OZImageEditWnd(Context context, int mode, int editIndex) {
        super(context);
        this.editIndex = editIndex;
        // context must be stored before init runs, because init builds every child view with it.
        this.context = context;
        init();
    }

    private void init(){
        this.canvasLayout = new FrameLayout(context);
        canvasLayout.setBackgroundColor(Color.WHITE);
        addView(canvasLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // FrameLayout stacks its children, so the top and bottom bars are placed by gravity TOP
        // and BOTTOM and overlap the centred canvas area.
        FrameLayout toolBar = new FrameLayout(context);
        toolBar.setBackgroundColor(Color.RED);
        toolBar.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, OZStorage.DpToPx(context, 70, true), Gravity.TOP));
        canvasLayout.addView(toolBar);

        // The layout params are set on the OZCanvasView object, while the child added to
        // canvasLayout is the view returned by getCanvasView().
        OZCanvasView canvasView = new OZCanvasView(context);
        canvasView.setBackgroundColor(Color.YELLOW);
        canvasView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, OZStorage.DpToPx(context, 500, true), Gravity.CENTER));
        canvasLayout.addView(canvasView.getCanvasView());

        FrameLayout bottomBar = new FrameLayout(context);
        bottomBar.setBackgroundColor(Color.BLUE);
        bottomBar.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, OZStorage.DpToPx(context, 70, true), Gravity.BOTTOM));
        canvasLayout.addView(bottomBar);
    }

    public FrameLayout getImageEdit() {
        return this;
    }
}
