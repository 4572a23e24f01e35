package oz.viewer.ui.edit;

/**
 * What the report's comment toolbar supplies to the editor's bottom bar: which tools are shown,
 * and where pen, colour, thickness and erase choices go.
 */
public interface AEditableBottomBar$CommentAble {
    void SetCommentShow(boolean show);

    void SelectedPen(int autoPenType);

    boolean IsVisiblePen();

    boolean IsVisibleHPen();

    boolean IsVisibleEraser();

    boolean IsVisibleSelectCompStroke();

    boolean IsVisibleSelectCompFill();

    boolean IsVisibleEraserAll();

    boolean IsVisibleColor();

    boolean IsVisibleThick();

    boolean IsVisibleMemo();

    boolean IsVisibleImage();

    void ThickValue(int itemID, int thickness);

    void ColorValue(int itemID, int color);

    void RemoveEditObj();

    void SetUserInteractionEnabled(boolean enable);

    boolean IsOpenBtnAutoHide();

    void SetIgnoreAutoHide(boolean ignore);

    boolean IsEraserConfirm();

    void CommentConfirmClearForScript(boolean isClearNeedConfirm);
}
