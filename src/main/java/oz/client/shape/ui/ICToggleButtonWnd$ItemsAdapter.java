package oz.client.shape.ui;

/**
 * One row per label, made of a text view and a radio button. Both carry the row position as id,
 * which toggle and checkRadioButton rely on.
 */
class ICToggleButtonWnd$ItemsAdapter extends android.widget.BaseAdapter {

    public ICToggleButtonWnd$ItemsAdapter(ICToggleButtonWnd icToggleButtonWnd, android.content.Context context, String[] as) {
        super();
        owner = icToggleButtonWnd;
        labels = as;
    }

    /**
     * toggle must update pendingIndex before OnSelectListItem may commit it. The view may be the
     * label or the radio button, since a RadioButton is also a TextView.
     */
    final void actionUp(android.view.View view) {
        owner.toggle(view);
        ((android.view.ViewGroup) view.getParent()).setBackgroundDrawable(savedBackground);
        int i = ((android.widget.TextView) view).getId();
        owner.OnSelectListItem(i);
    }

    /**
     * addComponentTextFlush always supplies at least one label.
     */
    public int getCount() {
        return labels.length;
    }

    public java.lang.Object getItem(int i) {
        return Integer.valueOf(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    /**
     * A new row is built on every call and convertView is never reused, so each row reflects the
     * current pendingIndex.
     */
    public android.view.View getView(int i, android.view.View view, android.view.ViewGroup viewgroup) {

        android.widget.LinearLayout linearlayout = new android.widget.LinearLayout(owner.getContext());
        int padding = oz.main.OZStorage.padding_10;
        linearlayout.setPadding(padding, 0, padding, 0);

        /**
         * 目次の設定
         * 一要素は横幅いっぱいの横向きリニアレイアウト
         */
        linearlayout.setOrientation(android.widget.LinearLayout.HORIZONTAL);

        /**
         * リストの項目の設定
         */
        android.widget.TextView textview = new android.widget.TextView(owner.getContext());
        textview.setGravity(android.view.Gravity.CENTER_VERTICAL);
        textview.setText(labels[i]);
        linearlayout.addView(
            textview,
            new android.widget.LinearLayout.LayoutParams(
            android.view.ViewGroup.LayoutParams.FILL_PARENT,
            android.view.ViewGroup.LayoutParams.FILL_PARENT,
            1.0F));
        textview.setTextColor(0xff000000);
        textview.setId(i);
        textview.setSingleLine(false);

        textview.setGravity(owner.getComponentGravity() | android.view.Gravity.CENTER_VERTICAL);

        /**
         * ラジオボタンの設定
         */
        android.widget.RadioButton radiobutton = new android.widget.RadioButton(owner.getContext());
        radiobutton.setId(i);
        linearlayout.addView(radiobutton,
            new android.widget.LinearLayout.LayoutParams(
            android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
            android.view.ViewGroup.LayoutParams.FILL_PARENT));
        radiobutton.setGravity(android.view.Gravity.CENTER_VERTICAL | android.view.Gravity.RIGHT);
        // One field is shared by all rows. It holds the background of the last row built and is
        // restored on release or cancel.
        savedBackground = textview.getBackground();
        textview.setOnTouchListener(new ICToggleButtonWnd$ItemsAdapter$1( this ));
        radiobutton.setOnTouchListener(new ICToggleButtonWnd$ItemsAdapter$2( this ));

        if (i == owner.pendingIndex) radiobutton.setChecked(true);
        else radiobutton.setChecked(false);

        return linearlayout;
    }

    /**
     * Actions are 0 down, 1 up, 2 move, 3 cancel. Moving more than 5 px on either axis marks a
     * scroll, which blocks the delayed highlight. For example, down at (100, 40) then move to
     * (100, 47) gives dy 7 > 5, so the gesture counts as scrolled.
     */
    final void setTouch(android.view.View view, android.view.MotionEvent motionevent) {
                if (motionevent.getAction() == 0) {
                        owner.touchDownX = motionevent.getX();
                        owner.touchDownY = motionevent.getY();
                        Runnable r =
								new ICToggleButtonWnd$ItemsAdapter$3( this, view );
                        owner.postDelayed(r, 150L);
                        // Reset after posting; the highlight reads the flag only when it runs 150
                        // ms later.
                        owner.scrolled = false;
                } else {
                    if (motionevent.getAction() == 1) {
                        Runnable r =
								new ICToggleButtonWnd$ItemsAdapter$4( this, view );
                        owner.postDelayed(r, 150L);
                    } else if (motionevent.getAction() == 2) {
                        if (Math.abs(motionevent.getX() - owner.touchDownX) > 5F
                            || Math.abs(motionevent.getY() - owner.touchDownY) > 5F) {
                            owner.scrolled = true;
                        }
                        return;
                    }
                    if (motionevent.getAction() != 3) return;
                    Runnable r =
                        new ICToggleButtonWnd$ItemsAdapter$5( this, view );
                    owner.postDelayed(r, 150L);
                }
    }

    android.graphics.drawable.Drawable savedBackground;
    java.lang.String[] labels;
    final ICToggleButtonWnd owner;
}
