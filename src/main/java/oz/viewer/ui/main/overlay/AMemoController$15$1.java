/*
 * Runnable posted by AMemoController$15 that brings m_et to the front and gives it focus.
 */
package oz.viewer.ui.main.overlay;

class AMemoController$15$1 implements Runnable {
    final AMemoController$15 outer;

    AMemoController$15$1(AMemoController$15 listener) {
        this.outer = listener;
    }

    @Override
    public void run() {
        outer.outer.m_et.bringToFront();
        // Focusability is enabled before requestFocus because Android refuses focus to a view that
        // is not focusable.
        outer.outer.m_et.setFocusable(true);
        outer.outer.m_et.setFocusableInTouchMode(true);
        outer.outer.m_et.requestFocus();
    }
}
