package oz.viewer.ui.main.overlay;

import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import java.util.ArrayList;

/**
 * Drop-down parameter whose labels and values are parallel arrays split from delimited strings.
 */
class AParameterManager$ParameterComboBoxData extends AParameterManager$ParameterData {
    /**
     * Same id as the text box field. Lookups stay within this item's own view, so items do not
     * clash.
     */
    public int BTN_ID_SPINNER = 10000;
    final AParameterManager mManager;
    private String[] mItems;
    private String[] mValueItems;
    private LinearLayout mView;
    private int mSelection;

    /**
     * Splits on the whole delim string as one separator and skips empty tokens. For
     * example, "a$OZ$b" gives {"a","b"}, or {"","a","b"} with the blank added.
     */
    private String[] Split(String str, String delim, boolean addEmptyText) {
        ArrayList<String> tokens = new ArrayList<String>();
        int start = 0;
        while (start <= str.length()) {
            int end = str.indexOf(delim, start);
            if (end < 0) end = str.length();
            if (end > start) tokens.add(str.substring(start, end));
            start = end + delim.length();
        }
        int count = tokens.size();
        if (addEmptyText) count++;
        String[] data = new String[count];
        int offset = 0;
        if (addEmptyText) {
            data[0] = "";
            offset = 1;
        }
        for (int i=offset; i<count; i++) {
            data[i] = tokens.get(i - offset);
        }
        return data;
    }

    /**
     * Returns -1 when no value matches, including when value is null.
     */
    private int getSelection(String value) {
        for (int i=0; i<mValueItems.length; i++) {
            if (mValueItems[i].equals(value)) return i;
        }
        return -1;
    }

    public AParameterManager$ParameterComboBoxData(AParameterManager manager, String tag, String title, String items, String values, int fixedTextWidth, String selected) {
        super(manager.getContext(), AParameterManager$ParameterData.TYPE_COMBOBOX, tag, title, values, fixedTextWidth);
        mManager = manager;
        // An empty initial value adds a blank first entry to both arrays so it can be selected. A
        // null value adds none.
        boolean addEmptyText = selected != null && selected.isEmpty();
        mItems = Split(items, "$OZ$", addEmptyText);
        mValueItems = Split(getText(), "$OZ$", addEmptyText);
        mSelection = getSelection(selected);
    }

    private Spinner getSpinner() {
        Spinner spinner = new Spinner(mManager.getContext());
        spinner.setId(BTN_ID_SPINNER);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mManager.getContext(), android.R.layout.simple_spinner_item, mItems);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setPadding(AOverlayUtil.getDP10(), AOverlayUtil.getDP10(), AOverlayUtil.getDP10(), AOverlayUtil.getDP10());
        spinner.setSelection(mSelection);
        return spinner;
    }

    @Override
    public View getView() {
        if (this.mView == null)
        {
            this.mView = new LinearLayout(this.mManager.getContext());
            mView.setOrientation(LinearLayout.HORIZONTAL);
            mView.setGravity(Gravity.CENTER_VERTICAL);
            mView.setPadding(AOverlayUtil.getDP20(), 0, 0, 0);
            mView.addView(getTitleView(this.mManager.getContext()));
            // Spinner width is the measured width plus 20dp.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getMeasuredWidth() + AOverlayUtil.getDP20(), LinearLayout.LayoutParams.WRAP_CONTENT);
            mView.addView(getSpinner(), lp);
        }
        return mView;
    }

    @Override
    public View getFocusView() {
        View focus = getView().findViewById(BTN_ID_SPINNER);
        return focus;
    }

    public int getSelectedItemPosition() {
        int position = ((Spinner) getView().findViewById(BTN_ID_SPINNER)).getSelectedItemPosition();
        return position;
    }

    /**
     * The controller receives the key, not the tag argument, as the parameter name.
     */
    @Override
    public String getTag() {
        return getKey();
    }

    @Override
    public String getValue() {
        return getSelectedItemValue();
    }

    public String getSelectedItemValue() {
        int position = getSelectedItemPosition();
        String value = "";
        // Positions outside the value array, such as no selection or more labels than values, give
        // "".
        if (position<0 || position>=mValueItems.length) return value;
        return mValueItems[position];
    }

}
