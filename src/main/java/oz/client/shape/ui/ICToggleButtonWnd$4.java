package oz.client.shape.ui;

import android.view.View;

class ICToggleButtonWnd$4 implements View.OnClickListener {
    ICToggleButtonWnd$4(ICToggleButtonWnd icToggleButtonWnd) {
        super();
        owner = icToggleButtonWnd;
    }

    public void onClick(View view) {
        // Disabling the button first drops repeated taps while the dialog closes. The pending
        // choice is committed before the move to the previous component.
        if(owner.isShowPrevBtn() && view.isClickable()) {
            view.setClickable(false);
            if (owner.pendingIndex != owner.selectedIndex) owner.isUpdateValue = true;
            owner.selectedIndex = owner.pendingIndex;
            owner.nativeOnSelchange(owner.selectedIndex);
            owner.UpdateValue();
            owner.showPrevNextComp(owner.getPrevCompId(), true);
            owner.closeInputComponentDialog();
        }
    }

    final ICToggleButtonWnd owner;
}
