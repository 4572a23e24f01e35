/*
 * Cancels memo editing from the label dialog. The click closes that dialog, and then, if the
 * selected canvas object is a memo and the view is initialized, it puts back the memo info
 * captured earlier and returns the base view to hand mode.
 */
package oz.viewer.ui.edit;

class AEditableMemoView$1 implements android.view.View.OnClickListener {
    AEditableMemoView$1(AEditableMemoView memoView) {
        super();
        this.memoView = memoView;
    }

    @Override
    public void onClick(android.view.View view) {
        this.memoView.labelDialog.dismiss();
        // The instanceof test guards the cast below, and nothing is restored unless
        // memoView.initialized is set.
        if ((AEditableBaseView.m_selectedObject != null) && ((AEditableBaseView.m_selectedObject instanceof ACanvasMemoView)) && (this.memoView.initialized)) {
            ACanvasMemoView localACanvasMemoView = (ACanvasMemoView)AEditableBaseView.m_selectedObject;
            localACanvasMemoView.setMemoInfo(this.memoView.initialMemoInfo);
            localACanvasMemoView.invalidate();
            // Mode 10002 is set on the base view together with the bottom bar's hand mode and its
            // background, so both change in one step.
            this.memoView.getBaseView().setMode(10002);
            this.memoView.getBaseView().getBottomBar().setHandMode();
            this.memoView.getBaseView().getBottomBar().setModeBackground();
        }
    }

    final AEditableMemoView memoView;
}
