/*
 * Touch listener that puts off focusing the input field by 100 ms by posting
 * AEditableMemoView$12$1.
 */
package oz.viewer.ui.edit;

class AEditableMemoView$12 implements android.view.View.OnTouchListener {
    AEditableMemoView$12(AEditableMemoView memoView) {
        super();
        this.memoView = memoView;
    }

    @Override
    public boolean onTouch(android.view.View view, android.view.MotionEvent motionEvent) {
        this.memoView.postDelayed(new AEditableMemoView$12$1(this), 100);
        // Returning false leaves the touch unconsumed, so the touched view still handles it as
        // usual.
        return false;
    }

    final AEditableMemoView memoView;
}
