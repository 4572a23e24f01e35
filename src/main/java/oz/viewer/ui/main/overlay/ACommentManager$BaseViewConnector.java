package oz.viewer.ui.main.overlay;

import oz.viewer.ui.edit.AEditableBottomBar$CommentAble;

/**
 * Links bottom bar callbacks to the manager. Visibility queries read the manager's table, and
 * edits go to the overlay layout's native controller.
 */
class ACommentManager$BaseViewConnector implements AEditableBottomBar$CommentAble {
    final ACommentManager manager;

    ACommentManager$BaseViewConnector(ACommentManager manager) {
        this.manager = manager;
    }

    /********** Visibility **********/
    @Override
    public void SetCommentShow(boolean show) {
        // Shows or hides the whole comment overlay, not a single button.
        if (show) {
            manager.show();
        } else {
            manager.hide();
        }
    }

    /********** Visibility **********/

    /********** Comment Mode **********/

    @Override
    public void SelectedPen(int autoPenType) {
        // Pen choice goes to the native controller, not straight to manager.selectPen.
        manager.getOverlayLayout().getNativeController().selectPen(autoPenType);
    }

    @Override
    public boolean IsVisiblePen() {
        // Each query maps to one table id, and ids never set read as hidden.
        return manager.isButtonVisible(ACommentManager.PEN);
    }

    @Override
    public boolean IsVisibleHPen() {
        return manager.isButtonVisible(ACommentManager.HPEN);
    }

    @Override
    public boolean IsVisibleEraser() {
        return manager.isButtonVisible(ACommentManager.ERASER);
    }

    @Override
    public boolean IsVisibleSelectCompStroke() {
        return manager.isButtonVisible(ACommentManager.SELECT_COMP_STROKE);
    }

    @Override
    public boolean IsVisibleSelectCompFill() {
        return manager.isButtonVisible(ACommentManager.SELECT_COMP_FILL);
    }

    @Override
    public boolean IsVisibleEraserAll() {
        return manager.isButtonVisible(ACommentManager.ERASERALL);
    }

    @Override
    public boolean IsVisibleColor() {
        return manager.isButtonVisible(ACommentManager.COLOR);
    }

    @Override
    public boolean IsVisibleThick() {
        return manager.isButtonVisible(ACommentManager.THICK);
    }

    @Override
    public boolean IsVisibleMemo() {
        return manager.isButtonVisible(ACommentManager.ADDMEMO);
    }

    @Override
    public boolean IsVisibleImage() {
        return manager.isButtonVisible(ACommentManager.ADDIMAGE);
    }

    /********** Comment Mode **********/

    /********** Comment Set/Get **********/
    @Override
    public void ThickValue(int itemID, int thickness) {
        manager.getOverlayLayout().getNativeController().setThickValue(itemID, thickness);
    }

    @Override
    public void ColorValue(int itemID, int color) {
        manager.getOverlayLayout().getNativeController().setColorValue(itemID, color);
    }
    /********** Comment Set/Get **********/

    /********** EventHotKey **********/

    @Override
    public void RemoveEditObj() {
        manager.getOverlayLayout().getNativeController().removeEditObj();
    }

    /********** EventHotKey **********/

    /********** Edit mode userInteraction **********/

    @Override
    public void SetUserInteractionEnabled(boolean enable) {
        manager.getOverlayLayout().getNativeController().setCommentInteractionEnabled(enable);
    }
    /********** Edit mode userInteraction **********/

    /********** AutoHide **********/
    @Override
    public boolean IsOpenBtnAutoHide() {
        // Reports whether auto-hide is enabled on the manager.
        return manager.isAutoHideEnable();
    }

    @Override
    public void SetIgnoreAutoHide(boolean ignore) {
        manager.setIgnoreAutoHide(ignore);
    }

    /********** AutoHide **********/

    @Override
    public boolean IsEraserConfirm() {
        // Whether clearing needs confirmation is decided by native code.
        return manager.isClearNeedConfirm();
    }

    @Override
    public void CommentConfirmClearForScript(boolean isClearNeedConfirm) {
        // May open a dialog, and then clearing happens only after the user confirms.
        manager.clearComment(isClearNeedConfirm);
    }
}
