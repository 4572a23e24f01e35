/*
 * Color button click handler shared by the font and fill color choices.
 */
package oz.viewer.ui.edit;

class AEditableMemoView$28 implements android.view.View.OnClickListener {
    AEditableMemoView$28(AEditableMemoView memoView) {
        super();
        this.memoView = memoView;
    }

    @Override
    public void onClick(android.view.View view) {
        // Three levels above the clicked button is a container whose children 0, 2 and 4 are each
        // passed, with the clicked view, to setColorBtnDrawable.
        android.view.ViewGroup viewgroup = (android.view.ViewGroup)((android.view.ViewGroup)view.getParent().getParent().getParent()).getChildAt(0);
        this.memoView.setColorBtnDrawable(view, viewgroup);
        viewgroup = (android.view.ViewGroup)((android.view.ViewGroup)view.getParent().getParent().getParent()).getChildAt(2);
        this.memoView.setColorBtnDrawable(view, viewgroup);
        viewgroup = (android.view.ViewGroup)((android.view.ViewGroup)view.getParent().getParent().getParent()).getChildAt(4);
        this.memoView.setColorBtnDrawable(view, viewgroup);
        // An open font dialog makes this a font color; otherwise it is a fill color. The color
        // index is id - 1261, so id 1265 gives 4.
        if (this.memoView.fontDialog != null && this.memoView.fontDialog.isShowing())
            this.memoView.setMemoFontColor(view.getId() - 1261);
        else
            this.memoView.setMemoFillColor(view.getId() - 1261);
    }

    final AEditableMemoView memoView;
}
