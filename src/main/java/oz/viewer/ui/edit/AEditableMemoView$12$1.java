/*
 * Runs after the touch delay posted by AEditableMemoView$12 and moves keyboard focus onto the
 * font-size input field.
 */
package oz.viewer.ui.edit;

class AEditableMemoView$12$1 implements Runnable {
    AEditableMemoView$12$1(AEditableMemoView$12 touchListener) {
        super();
        this.touchListener = touchListener;
    }

    @Override
    public void run() {
        // The field is brought to the front and made focusable in touch mode first, because
        // requestFocus is refused by a view that cannot take focus.
        this.touchListener.memoView.inputEditText.bringToFront();
        this.touchListener.memoView.inputEditText.setFocusable(true);
        this.touchListener.memoView.inputEditText.setFocusableInTouchMode(true);
        this.touchListener.memoView.inputEditText.requestFocus();
    }

    final AEditableMemoView$12 touchListener;
}
