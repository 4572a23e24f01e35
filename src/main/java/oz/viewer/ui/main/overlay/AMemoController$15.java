/*
 * Touch listener that focuses m_et 100 ms later through AMemoController$15$1; returning false
 * leaves the touch unconsumed, so the view still handles it normally.
 */
package oz.viewer.ui.main.overlay;

import android.view.MotionEvent;
import android.view.View;

class AMemoController$15 implements View.OnTouchListener {
    final AMemoController outer;

    AMemoController$15(AMemoController controller) {
        this.outer = controller;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.outer.postDelayed(new AMemoController$15$1(this), 100l);
        return false;
    }
}
