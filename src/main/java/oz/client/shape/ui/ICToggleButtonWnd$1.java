package oz.client.shape.ui;

import android.widget.CompoundButton;

class ICToggleButtonWnd$1 implements android.view.View.OnClickListener {
    ICToggleButtonWnd$1(ICToggleButtonWnd icToggleButtonWnd) {
        super();
        owner = icToggleButtonWnd;
    }

    /**
     * Clears the choice in the open dialog and disables this button until a row is picked. With
     * auto close, -1 is committed immediately.
     */
    public void onClick(android.view.View v) {
        CompoundButton radiobutton = owner.getCheckedRadioBtn(owner.listView);
        if (radiobutton != null) radiobutton.setChecked(false);
        owner.pendingIndex = -1;
        v.setClickable(false);
        owner.changeDrawable((oz.util.OZButton) v,"resource/default_btn_empty_d@2x.png",owner.m_isIconType);
        if (owner.isAutoCloseAtItemClick()) owner.confirm();
    }

    final ICToggleButtonWnd owner;
}
