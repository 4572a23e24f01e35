package oz.client.shape.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import oz.main.OZStorage;

/**
 * One row per item: a TextView and a RadioButton whose ids both equal the row position. toggle and
 * checkRadioButton rely on that shared id.
 */
class ICComboWnd$ItemsAdapter extends BaseAdapter {
    Drawable background;
    final ICComboWnd owner;
    String[] items;

    public ICComboWnd$ItemsAdapter(ICComboWnd wnd, Context c, String[] array) {
        super();
        owner = wnd;
        items = array;
    }

    final void actionUp(View v) {
        owner.toggle(v);
        ViewGroup vg = (ViewGroup) v.getParent();
        vg.setBackgroundDrawable(background);
        int cIdx = ((TextView) v).getId();
        owner.OnSelectListItem(cIdx);
    }

    /**
     * Down records the point and highlights after 150 ms unless moved. Up always selects after 150
     * ms, whatever touchMoved is. Cancel restores the background after 150 ms.
     */
    final void setTouch(final View v, MotionEvent me) {
        if ((me.getAction() == MotionEvent.ACTION_DOWN)) {
            owner.touchX = me.getX();
            owner.touchY = me.getY();
            owner.postDelayed(new ICComboWnd$ItemsAdapter$3(this, v), 150);
            owner.touchMoved = false;
        } else {
            if ((me.getAction() == MotionEvent.ACTION_UP)) {
                owner.postDelayed(new ICComboWnd$ItemsAdapter$4(this, v), 150);
            } else {
                if ((me.getAction() == MotionEvent.ACTION_MOVE)) {
                    // A move over 5 px on either axis counts. For example, down at (100,100) and a
                    // move to (104,106) gives a y change of 6, so the highlight is suppressed.
                    boolean xmove = (Math.abs((me.getX() - owner.touchX)) > 5);
                    boolean ymove = (Math.abs((me.getY() - owner.touchY)) > 5);
                    if ((xmove != false) || (ymove != false)) {
                        owner.touchMoved = true;
                    } else {
                        //如果没有滑动过，不处理移动动作
                        return;
                    }

                } else {
                    if ((me.getAction() == MotionEvent.ACTION_CANCEL)) {
                        owner.postDelayed(new ICComboWnd$ItemsAdapter$5(this, v), 150);
                    }

                }

            }

        }

    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the item text.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is never reused, so each row gets fresh views, ids and listeners.
        LinearLayout ll = new LinearLayout(owner.getContext());
        ll.setPadding(OZStorage.padding_10, 0, OZStorage.padding_10, 0);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        TextView tv = new TextView(owner.getContext());
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setText(items[position]);
        ll.addView(tv);
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, 1));
        tv.setTextColor(Color.BLACK);
        tv.setId(position);
        tv.setSingleLine(false);
        tv.setGravity((Gravity.CENTER_VERTICAL | owner.getComponentGravity()));
        RadioButton radio = new RadioButton(owner.getContext());
        radio.setId(position);
        radio.setGravity((Gravity.RIGHT | Gravity.CENTER_VERTICAL));
        ll.addView(radio);
        radio.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT));
        // Only the last built TextView's background is kept, and it is restored to rows after a
        // highlight.
        background = tv.getBackground();
        tv.setOnTouchListener(new ICComboWnd$ItemsAdapter$1(this));
        radio.setOnTouchListener(new ICComboWnd$ItemsAdapter$2(this));
        // The checked state comes from the pending choice, so rows rebuilt during scrolling keep
        // it.
        if ((position == owner.tempSelectIndex)) {
            radio.setChecked(true);
        } else {
            radio.setChecked(false);
        }

        return ll;
    }
}
