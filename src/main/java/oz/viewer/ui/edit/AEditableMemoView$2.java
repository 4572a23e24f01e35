package oz.viewer.ui.edit;

import android.view.ViewGroup;

/**
 * Apply button. Builds a fresh AMemoInfo from the dialog's current settings, then updates the
 * selected memo or adds a new one.
 */
class AEditableMemoView$2 implements android.view.View.OnClickListener {
    AEditableMemoView$2(AEditableMemoView memoView) {
        super();
        this.memoView = memoView;
    }

    @Override
    public void onClick(android.view.View view) {
        this.memoView.labelDialog.dismiss();
        this.memoView.memoInfo = new AMemoInfo();
        this.memoView.memoInfo.setFillAhpha(this.memoView.fillAlpha);
        this.memoView.memoInfo.setFillColor(this.memoView.fillColorHex);
        this.memoView.memoInfo.setFontColor(this.memoView.fontColorHex);
        this.memoView.memoInfo.setFontSize(this.memoView.fontSize);
        this.memoView.setFontSytles();
        this.memoView.memoInfo.setFontStyle(this.memoView.fontStyle);
        this.memoView.memoInfo.setLabelCaption(this.memoView.memoTextEdit.getText().toString());
        this.memoView.setMemoParagraph(this.memoView.verticalAlign);
        this.memoView.memoInfo.setParagraphVerticalAlign(this.memoView.verticalAlign);
        this.memoView.setMemoParagraph(this.memoView.horizontalAlign);
        this.memoView.memoInfo.setParagraphHorizontalAlign(this.memoView.horizontalAlign);
        this.memoView.memoInfo.setTransparent(this.memoView.fillTransparent);
        // An existing memo is edited only when the selection is an ACanvasMemoView and the view
        // was initialized for it. Otherwise a new memo is created.
        if ((AEditableBaseView.m_selectedObject != null) && ((AEditableBaseView.m_selectedObject instanceof ACanvasMemoView)) && (this.memoView.initialized)) {
            ACanvasMemoView acanvasmemoview = (ACanvasMemoView)AEditableBaseView.m_selectedObject;
            // The controller gets the font size multiplied by the canvas width, not the stored
            // size.
            acanvasmemoview.getMemoController().setScaledFontSize(this.memoView.memoInfo.getFontSize() * this.memoView.getBaseView().m_canvasW);
            acanvasmemoview.getMemoController().setProperties(acanvasmemoview.getRect(), this.memoView.memoInfo);
            acanvasmemoview.setMemoInfo(this.memoView.memoInfo);
            acanvasmemoview.invalidate();
        } else {
            // Tracker views in the middle layout are removed before the new memo is added.
            ViewGroup viewgroup = this.memoView.m_baseView.m_imageEditor_middle_Layout;
            for (int i = 0; i < viewgroup.getChildCount(); i++)
                if ((viewgroup.getChildAt(i) instanceof ACanvasTrackerView)) {
                    viewgroup.removeViewAt(i);
                }

            this.memoView.addEditableMemoView();
        }
        this.memoView.getBaseView().setMode(10002);
        this.memoView.getBaseView().getBottomBar().setHandMode();
        this.memoView.getBaseView().getBottomBar().setModeBackground();
        this.memoView.memoApplied = true;
        this.memoView.getBaseView().setDirty();
    }

    final AEditableMemoView memoView;
}
