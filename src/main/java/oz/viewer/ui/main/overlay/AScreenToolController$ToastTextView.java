package oz.viewer.ui.main.overlay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.widget.TextView;

class AScreenToolController$ToastTextView extends TextView {
    private static final int TOAST_HEIGHT = 150;
    private static final int TOAST_WIDTH = 300;
    final AScreenToolController controller;

    public AScreenToolController$ToastTextView(AScreenToolController controller, Context context) {
        super(context);
        this.controller = controller;
        setWidth(AOverlayUtil.DpToPx(TOAST_WIDTH));
        setHeight(AOverlayUtil.DpToPx(TOAST_HEIGHT));
        // -1 is 0xFFFFFFFF, opaque white. Gravity 17 is Gravity.CENTER.
        setTextColor(-1);
        setTextSize(40.0f);
        // The corner radius is one eighth of the height: 150 dp gives 18.75 dp.
        ShapeDrawable v = AOverlayUtil.getRoundRectDrawable(AOverlayUtil.DpToPxF(TOAST_HEIGHT) / 8.0f);
        v.getPaint().setAntiAlias(true);
        // Alpha 127 of 255 gives roughly half-transparent black.
        v.getPaint().setColor(Color.argb(127, 0, 0, 0));
        setBackgroundDrawable(v);
        setGravity(17);
    }
}
