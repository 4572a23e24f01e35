/*
 * Handles a click on a toggle button. It first redraws the clicked view through changeDrawable
 * with the captured selected flag, then acts on the view id. Ids 1111 to 1123 go to
 * setMemoParagraph, 1211 and 1212 to setMemoFontStyle, and 2008 to 2060 to setMemoFontSize.
 */
package oz.viewer.ui.edit;

class AEditableMemoView$27 implements android.view.View.OnClickListener {
    AEditableMemoView$27(AEditableMemoView memoView, boolean flag) {
        super();
        this.memoView = memoView;
        selected = flag;
    }

    @Override
    public void onClick(android.view.View view) {
        this.memoView.changeDrawable(view, selected);
        if (view.getId() >= 1111 && view.getId() <= 1123) {
            this.memoView.setMemoParagraph(view.getId());
        } else if (view.getId() == 1211 || view.getId() == 1212) {
            this.memoView.setMemoFontStyle(view);
        } else if (view.getId() >= 2008 && view.getId() <= 2060) {
            this.memoView.setMemoFontSize(view.getId());
            // The picker follows the button: id 2024 sets the size and moves the picker to 2024 -
            // 2000 = 24.
            this.memoView.fontSizePicker.setValue(view.getId() - 2000);
        }
    }

    final AEditableMemoView memoView;
    private final boolean selected;
}
