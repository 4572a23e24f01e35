package oz.client.shape.ui;

class ICToggleButtonWnd$2 implements android.view.View.OnClickListener {
    ICToggleButtonWnd$2(ICToggleButtonWnd icToggleButtonWnd) {
        super();
        owner = icToggleButtonWnd;
    }

    /**
     * Cancel reverts pendingIndex to the committed choice; nothing is sent to the native side.
     */
    public void onClick(android.view.View view1) {
        owner.pendingIndex = owner.selectedIndex;
        owner.UpdateValue();
        owner.endIgnoreScrollEvent();
        owner.closeInputComponentDialog();
    }

    final ICToggleButtonWnd owner;
}
