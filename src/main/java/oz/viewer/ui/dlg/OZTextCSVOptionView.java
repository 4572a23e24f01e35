/*
 * Builds a scrollable panel of text/CSV export options and lets callers read and set it through
 * integer control IDs. init creates every control with its localized caption, and showDialog then
 * stacks labelled sections into the vertical container and attaches listeners. Because showDialog
 * dereferences fields that only init assigns, init must run first. Each get/setComponent* method
 * is a switch that maps one of the i_ctl/i_ctrl IDs to a single field. Listeners keep dependent
 * controls in step: the separator combo enables the custom box only for "Other", the page combo
 * disables the page box for "None", and the remove-line checkbox gates its range inputs.
 */
package oz.viewer.ui.dlg;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import oz.resource.OZAndroidResource;

public class OZTextCSVOptionView extends ScrollView {
    /**
     * All control fields stay null until init assigns them; every accessor below assumes init has
     * already run.
     */
    OZSpinner separatorSpinner;
    OZEditText separatorEdit;
    OZSpinner pageDispSpinner;
    OZEditText pageEdit;
    OZEditText lineEdit;
    OZCheckBox removeLineCheck;
    OZEditText removeFromEdit;
    OZEditText removeToEdit;
    OZCheckBox excludeFirstPageCheck;
    OZCheckBox addSeparatorCheck;
    OZCheckBox removeSeparatorCheck;
    OZCheckBox saveAsTableCheck;
    OZRadioButton ansiRadio;
    OZRadioButton unicodeRadio;

    /**
     * Control IDs accepted by the get/setComponent* methods. Callers must pass these same numbers,
     * and an ID a method does not handle is silently ignored or yields a default.
     */
    private final int i_ctlComboSeparator = 1;
    private final int i_ctlEditOther = 2;
    private final int i_ctlComboPageDisp = 3;
    private final int i_ctlEditPage = 4;
    private final int i_ctlEditLine = 5;

    private final int i_ctrlRemoveLine = 6;
    private final int i_ctrlRemoveFrom = 7;
    private final int i_ctrlRemoveTo = 8;
    private final int i_ctrlExceptPage = 9;
    private final int i_ctrlSaveToInt = 10;
    private final int i_ctrlRemoveSeparator = 11;
    private final int i_ctrlCheckSaveAsTable = 12;
    private final int i_ctlComboPageEncodingAnsi = 13;
    private final int i_ctlComboPageEncodingUnicode = 14;

    /**
     * Spinner entries in display order, so a position is an index into this array; index 7 is
     * "Other", which setComponentText hard-codes.
     */
    String[] separatorNames = new String[]{"tab", "space", "|", "/", "~", "comma", "empty", "Other"};
    /**
     * Parallel to the first seven entries of separatorNames, so a match at index i selects spinner
     * position i. "Other" has no value entry, so it can only be reached by name or as the
     * fallback.
     */
    String[] separatorValues = new String[]{"\t", " ", "|", "/", "~", ",", ""};
    /**
     * Spinner labels for the page marker; index 0 is the only choice that disables pageEdit.
     */
    String[] pageDispNames = new String[]{"None", "n <PAGE>", "n <PAGE> ---", "--- n <PAGE>", "<PAGE> n", "<PAGE> n ---", "--- <PAGE> n"};

    /**
     * Kept for building child views and looking up the input method service in the listeners.
     */
    Context context;
    /**
     * Single vertical child of this ScrollView; showDialog appends every section here, top to
     * bottom.
     */
    LinearLayout container;

    public OZTextCSVOptionView(Context context) {
        super(context);
        this.context = context;
        // Light grey backdrop for the whole panel.
        setBackgroundColor(Color.rgb(222, 222, 222));

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        // A ScrollView holds one direct child, so all rows go into this container rather than into
        // the view itself.
        addView(container);
    }

    /**
     * Gives an edit box two behaviours: a touch switches it to the requested input type, and Done
     * or Enter closes the keyboard.
     */
    private void event(final EditText text, final int inputType) {
        text.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Only the initial press reconfigures the field, so a drag or release does not
                // reapply the input type.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    text.setFocusableInTouchMode(true);
                    // The input type is applied here on touch rather than at creation, e.g.
                    // TYPE_CLASS_NUMBER for the line and range boxes.
                    text.setInputType(inputType);
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // HIDE_IMPLICIT_ONLY closes only a keyboard that was opened implicitly, so one
                    // the user opened explicitly stays up.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
                // Returning false leaves the touch unconsumed, so the EditText still handles it
                // normally, e.g. placing the cursor.
                return false;
            }
        });

        text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A disabled box is ignored. A hardware Enter can arrive with an action ID other
                // than DONE, which is why the key code is checked too; the null check covers IME
                // actions that come with no KeyEvent.
                if (text.isEnabled() && (actionId == EditorInfo.IME_ACTION_DONE ||
                        event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // Consuming the action keeps the default Done handling from running after the
                    // keyboard is hidden.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Declared native, so its body comes from a loaded native library; calling it before that
     * library is loaded throws UnsatisfiedLinkError.
     */
    public native boolean nativeOnOK();

    /**
     * Each section follows the same pattern: a caption, a horizontal row holding the controls,
     * then a separator row built by OZUtilView.addSeperaterView.
     */
    public void showDialog() {
        TextView textSeparator = new OZTextView(context);
        textSeparator.setText(OZAndroidResource.getResource("txt.dlg.sep.label"));
        container.addView(textSeparator, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ViewGroup layoutSeparatorType = new OZLinearLayout(context, true);
        container.addView(layoutSeparatorType, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        layoutSeparatorType.addView(OZUtilView.getSpinner(context, separatorSpinner), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        layoutSeparatorType.addView(OZUtilView.getEditBox(context, separatorEdit), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The custom-separator box accepts free text, since any character string may serve as a
        // separator.
        event(separatorEdit, InputType.TYPE_CLASS_TEXT);
        separatorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // The choice is matched by label, so the custom box turns on only at position 7
                // and goes off for every other position.
                if ("Other".equals(separatorNames[position])) {
                    setComponentEnable(i_ctlEditOther, true);
                } else {
                    setComponentEnable(i_ctlEditOther, false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        OZLinearLayout linearLayout1 = new OZLinearLayout(context, false);
        container.addView(linearLayout1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        OZUtilView.addSeperaterView(context, linearLayout1);

        TextView textPage = new OZTextView(context);
        textPage.setText(OZAndroidResource.getResource("txt.dlg.page.sep.label"));
        container.addView(textPage, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ViewGroup layoutPageComboselect = new OZLinearLayout(context, true);
        container.addView(layoutPageComboselect, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        layoutPageComboselect.addView(OZUtilView.getSpinner(context, pageDispSpinner), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // This listener is attached before pageEdit is placed in the row; it only needs the field
        // to exist, and init has already created it.
        pageDispSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // For position 0 ("None") no page text is needed, so the page box is disabled; any
                // other marker format enables it.
                if ("None".equals(pageDispNames[position])) {
                    setComponentEnable(i_ctlEditPage, false);
                } else {
                    setComponentEnable(i_ctlEditPage, true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        layoutPageComboselect.addView(OZUtilView.getEditBox(context, pageEdit), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        event(pageEdit, InputType.TYPE_CLASS_TEXT);

        OZLinearLayout linearLayout2 = new OZLinearLayout(context, false);
        container.addView(linearLayout2, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        OZUtilView.addSeperaterView(context, linearLayout2);

        TextView textlinePage = new OZTextView(context);
        textlinePage.setText(OZAndroidResource.getResource("txt.dlg.sep.margin.label"));
        container.addView(textlinePage, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ViewGroup layoutLineSelect = new OZLinearLayout(context, true);
        container.addView(layoutLineSelect, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        layoutLineSelect.addView(OZUtilView.getEditBox(context, lineEdit), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The line count is numeric, so the number keypad is used.
        event(lineEdit, InputType.TYPE_CLASS_NUMBER);

        OZLinearLayout linearLayout3 = new OZLinearLayout(context, false);
        container.addView(linearLayout3, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        OZUtilView.addSeperaterView(context, linearLayout3);

        TextView textRemoveLine = new OZTextView(context);
        textRemoveLine.setText(OZAndroidResource.getResource("txt.dlg.remove.line.label"));
        container.addView(textRemoveLine, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ViewGroup layoutRow = new OZLinearLayout(context, true);
        container.addView(layoutRow, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        layoutRow.addView(OZUtilView.getCheckBox(context, removeLineCheck), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        layoutRow.addView(OZUtilView.getEditBox(context, removeFromEdit), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        layoutRow.addView(OZUtilView.getEditBox(context, removeToEdit), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        layoutRow.addView(OZUtilView.getCheckBox(context, excludeFirstPageCheck), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The remove-line checkbox owns the From/To boxes and the exclude-first-page option: they
        // are usable only while it is checked.
        removeLineCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                removeFromEdit.setEnabled(isChecked ? true : false);
                removeToEdit.setEnabled(isChecked ? true : false);
                excludeFirstPageCheck.setEnabled(isChecked ? true : false);
            }
        });

        // The range bounds are line numbers, hence numeric input.
        event(removeFromEdit, InputType.TYPE_CLASS_NUMBER);
        event(removeToEdit, InputType.TYPE_CLASS_NUMBER);

        OZLinearLayout linearLayout4 = new OZLinearLayout(context, false);
        container.addView(linearLayout4, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        OZUtilView.addSeperaterView(context, linearLayout4);

        TextView textSep = new OZTextView(context);
        textSep.setText(OZAndroidResource.getResource("txt.dlg.digit.char.label"));
        container.addView(textSep, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ViewGroup layoutSep = new OZLinearLayout(context, true);
        container.addView(layoutSep, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        layoutSep.addView(OZUtilView.getCheckBox(context, addSeparatorCheck), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        layoutSep.addView(OZUtilView.getCheckBox(context, removeSeparatorCheck), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        OZLinearLayout table = new OZLinearLayout(context, false);
        container.addView(table, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        OZUtilView.addSeperaterView(context, table);
        TextView textType = new OZTextView(context);
        textType.setText(OZAndroidResource.getResource("txt.dlg.save.type.label"));
        container.addView(textType, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ViewGroup layoutType = new OZLinearLayout(context, true);
        container.addView(layoutType, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        layoutType.addView(OZUtilView.getCheckBox(context, saveAsTableCheck), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        OZLinearLayout addEncoding = new OZLinearLayout(context, false);
        container.addView(addEncoding, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        OZUtilView.addSeperaterView(context, addEncoding);
        TextView textEncoding = new OZTextView(context);
        textEncoding.setText(OZAndroidResource.getResource("encoding.label.text"));
        container.addView(textEncoding, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ViewGroup layoutEncoding = new OZLinearLayout(context, true);
        container.addView(layoutEncoding, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Grouping the two radio buttons makes them mutually exclusive, so checking one unchecks
        // the other.
        RadioGroup rGroup = new RadioGroup(context);
        rGroup.addView(ansiRadio, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // A spacer is inserted between the two buttons inside the group.
        OZUtilView.addComponentSeperaterView(context, rGroup);
        rGroup.addView(unicodeRadio, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        layoutEncoding.addView(rGroup, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Returns the checked state for a checkable ID. IDs for combos and edit boxes (1 to 5, 7, 8)
     * fall to the default and report false.
     */
    public boolean getComponentChecked(int nId) {
        CompoundButton bRet;
        switch (nId) {
            case i_ctrlRemoveLine:
                bRet = removeLineCheck;
                break;
            case i_ctrlExceptPage:
                bRet = excludeFirstPageCheck;
                break;
            case i_ctrlSaveToInt:
                bRet = addSeparatorCheck;
                break;
            case i_ctrlCheckSaveAsTable:
                bRet = saveAsTableCheck;
                break;
            case i_ctlComboPageEncodingAnsi:
                bRet = ansiRadio;
                break;
            case i_ctlComboPageEncodingUnicode:
                bRet = unicodeRadio;
                break;
            case i_ctrlRemoveSeparator:
                bRet = removeSeparatorCheck;
                break;
            default:
                return false;
        }
        // Both CheckBox and RadioButton are CompoundButtons, so one isChecked call serves every
        // case.
        return bRet.isChecked();
    }

    /**
     * Covers all fourteen IDs. An unknown ID reports false, which is indistinguishable from a
     * disabled control.
     */
    public boolean getComponentEnable(int nId) {
        View bRet;
        switch (nId) {
            case i_ctlComboSeparator:
                bRet = separatorSpinner;
                break;
            case i_ctlEditOther:
                bRet = separatorEdit;
                break;
            case i_ctlComboPageDisp:
                bRet = pageDispSpinner;
                break;
            case i_ctlEditPage:
                bRet = pageEdit;
                break;
            case i_ctlEditLine:
                bRet = lineEdit;
                break;
            case i_ctrlRemoveLine:
                bRet = removeLineCheck;
                break;
            case i_ctrlRemoveFrom:
                bRet = removeFromEdit;
                break;
            case i_ctrlRemoveTo:
                bRet = removeToEdit;
                break;
            case i_ctrlExceptPage:
                bRet = excludeFirstPageCheck;
                break;
            case i_ctrlSaveToInt:
                bRet = addSeparatorCheck;
                break;
            case i_ctrlRemoveSeparator:
                bRet = removeSeparatorCheck;
                break;
            case i_ctrlCheckSaveAsTable:
                bRet = saveAsTableCheck;
                break;
            case i_ctlComboPageEncodingAnsi:
                bRet = ansiRadio;
                break;
            case i_ctlComboPageEncodingUnicode:
                bRet = unicodeRadio;
                break;
            default:
                return false;
        }
        return bRet.isEnabled();
    }

    /**
     * Combo IDs return the selected label, not the separator value; for example, picking comma
     * yields "comma", not ",". IDs without a case, such as the checkboxes, return "".
     */
    public String getComponentText(int nId) {
        String szRet = "";
        switch (nId) {
            case i_ctlComboSeparator:
                int nIndex = separatorSpinner.getSelectedItemPosition();
                // getSelectedItemPosition is used directly as the array index, so it relies on the
                // adapter having been built from this same array in init.
                szRet = separatorNames[nIndex];
                break;
            case i_ctlEditOther:
                szRet = separatorEdit.getText().toString();
                break;
            case i_ctlComboPageDisp:
                int nIndex1 = pageDispSpinner.getSelectedItemPosition();
                szRet = pageDispNames[nIndex1];
                break;
            case i_ctlEditPage:
                szRet = pageEdit.getText().toString();
                break;
            case i_ctlEditLine:
                szRet = lineEdit.getText().toString();
                break;
            case i_ctrlRemoveFrom:
                szRet = removeFromEdit.getText().toString();
                break;
            case i_ctrlRemoveTo:
                szRet = removeToEdit.getText().toString();
                break;
        }
        return szRet;
    }

    /**
     * IDs that are not checkable are ignored. Setting one radio button checked makes the
     * RadioGroup uncheck the other.
     */
    public void setComponentChecked(int nId, boolean bChecked) {
        switch (nId) {
            case i_ctrlRemoveLine:
                removeLineCheck.setChecked(bChecked);
                break;
            case i_ctrlExceptPage:
                excludeFirstPageCheck.setChecked(bChecked);
                break;
            case i_ctrlSaveToInt:
                addSeparatorCheck.setChecked(bChecked);
                break;
            case i_ctrlRemoveSeparator:
                removeSeparatorCheck.setChecked(bChecked);
                break;
            case i_ctlComboPageEncodingAnsi:
                ansiRadio.setChecked(bChecked);
                break;
            case i_ctlComboPageEncodingUnicode:
                unicodeRadio.setChecked(bChecked);
                break;
            case i_ctrlCheckSaveAsTable:
                saveAsTableCheck.setChecked(bChecked);
                break;
        }
    }

    /**
     * The parameter is the enabled flag despite its name. Unknown IDs do nothing.
     */
    public void setComponentEnable(int nId, boolean bChecked) {
        switch (nId) {
            case i_ctlComboSeparator:
                separatorSpinner.setEnabled(bChecked);
                break;
            case i_ctlEditOther:
                separatorEdit.setEnabled(bChecked);
                break;
            case i_ctlComboPageDisp:
                pageDispSpinner.setEnabled(bChecked);
                break;
            case i_ctlEditPage:
                pageEdit.setEnabled(bChecked);
                break;
            case i_ctlEditLine:
                lineEdit.setEnabled(bChecked);
                break;
            case i_ctrlRemoveLine:
                removeLineCheck.setEnabled(bChecked);
                break;
            case i_ctrlRemoveFrom:
                removeFromEdit.setEnabled(bChecked);
                break;
            case i_ctrlRemoveTo:
                removeToEdit.setEnabled(bChecked);
                break;
            case i_ctrlExceptPage:
                excludeFirstPageCheck.setEnabled(bChecked);
                break;
            case i_ctrlSaveToInt:
                addSeparatorCheck.setEnabled(bChecked);
                break;
            case i_ctrlRemoveSeparator:
                removeSeparatorCheck.setEnabled(bChecked);
                break;
            case i_ctlComboPageEncodingAnsi:
                ansiRadio.setEnabled(bChecked);
                break;
            case i_ctlComboPageEncodingUnicode:
                unicodeRadio.setEnabled(bChecked);
                break;
            case i_ctrlCheckSaveAsTable:
                saveAsTableCheck.setEnabled(bChecked);
                break;
        }
    }

    /**
     * Applies caller-supplied text to the control behind the ID. For the combos the text is
     * matched to a spinner position instead of being stored.
     */
    public void setComponentText(int nId, String szText) {
        switch (nId) {
            case i_ctlComboSeparator:
                // match by name first, then by separator value; anything else becomes "Other"
                for (int i = 0; i < separatorNames.length; i++) {
                    // Comparison ignores case, so "TAB" selects position 0 just as "tab" does.
                    if (szText.equalsIgnoreCase(separatorNames[i])) {
                        separatorSpinner.setSelection(i);
                        return;
                    }
                }

                // A literal separator is accepted as well: "," is not a name, but it equals
                // separatorValues[5], so position 5 ("comma") is selected.
                for (int i = 0; i < separatorValues.length; i++) {
                    if (szText.equalsIgnoreCase(separatorValues[i])) {
                        separatorSpinner.setSelection(i);
                        return;
                    }
                }

                // Text matching neither array, e.g. ";", selects "Other" and is copied into the
                // custom box. The box is enabled here directly instead of waiting for the spinner
                // listener.
                separatorSpinner.setSelection(7);
                separatorEdit.setText(szText);
                separatorEdit.setEnabled(true);
                break;
            case i_ctlEditOther:
                separatorEdit.setText(szText);
                break;
            case i_ctlComboPageDisp:
                for (int i = 0; i < pageDispNames.length; i++) {
                    // Only labels are matched here; there is no value array for page markers.
                    if (szText.equalsIgnoreCase(pageDispNames[i])) {
                        pageDispSpinner.setSelection(i);
                        // Position 0 is "None", so the page box is enabled only when a real marker
                        // format was matched.
                        if (i != 0) {
                            setComponentEnable(i_ctlEditPage, true);
                        }
                        return;
                    }
                }
                // Unrecognised text falls back to "None"; the page box is not touched on this
                // path.
                pageDispSpinner.setSelection(0);
                break;
            case i_ctlEditPage:
                pageEdit.setText(szText);
                break;
            case i_ctlEditLine:
                lineEdit.setText(szText);
                break;
            case i_ctrlRemoveFrom:
                removeFromEdit.setText(szText);
                break;
            case i_ctrlRemoveTo:
                removeToEdit.setText(szText);
                break;
            case i_ctrlExceptPage:
                // For this ID the text replaces the checkbox's label; its checked state is
                // unchanged.
                excludeFirstPageCheck.setText(szText);
                break;
        }
    }

    /**
     * Creates every control and sets its caption, adapter and defaults. It must run before
     * showDialog, which places these objects and attaches listeners to them.
     */
    public void init() {
        separatorSpinner = new OZSpinner(context);
        separatorSpinner.setTitleText(OZAndroidResource.getResource("txt.dlg.seperator.label"));
        ArrayAdapter<String> adapter = OZUtilView.getArrayAdapterDefaultSetting(context, separatorNames);
        // The drop-down list uses the platform's standard spinner item layout, while the closed
        // spinner uses whatever the OZUtilView helper configured.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        separatorSpinner.setAdapter(adapter);

        separatorEdit = new OZEditText(context);
        separatorEdit.setTitleText(OZAndroidResource.getResource("txt.dlg.userdefined.label"));

        pageDispSpinner = new OZSpinner(context);
        pageDispSpinner.setTitleText(OZAndroidResource.getResource("txt.dlg.sep.type.label"));
        ArrayAdapter<String> adapter1 = OZUtilView.getArrayAdapterDefaultSetting(context, pageDispNames);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        pageDispSpinner.setAdapter(adapter1);

        pageEdit = new OZEditText(context);
        // The page box caption is the literal marker token that appears in pageDispNames, not a
        // localized resource.
        pageEdit.setTitleText("<PAGE>");

        lineEdit = new OZEditText(context);
        lineEdit.setTitleText(OZAndroidResource.getResource("txt.dlg.page.line"));

        removeLineCheck = new OZCheckBox(context);
        removeLineCheck.setText(OZAndroidResource.getResource("txt.dlg.remove.line.label"));

        removeFromEdit = new OZEditText(context);
        removeFromEdit.setTitleText(OZAndroidResource.getResource("txt.dlg.remove.line.from"));

        removeToEdit = new OZEditText(context);
        removeToEdit.setTitleText(OZAndroidResource.getResource("txt.dlg.remove.line.to"));

        excludeFirstPageCheck = new OZCheckBox(context);
        excludeFirstPageCheck.setText(OZAndroidResource.getResource("txt.dlg.execlude.first.page.label"));

        addSeparatorCheck = new OZCheckBox(context);
        addSeparatorCheck.setText(OZAndroidResource.getResource("txt.dlg.sep.add.sep.char.label"));

        removeSeparatorCheck = new OZCheckBox(context);
        removeSeparatorCheck.setText(OZAndroidResource.getResource("txt.dlg.sep.remove.sep.char.label"));

        saveAsTableCheck = new OZCheckBox(context);
        saveAsTableCheck.setText(OZAndroidResource.getResource("txt.dlg.save.table.type.label"));

        ansiRadio = new OZRadioButton(context);
        ansiRadio.setTextColor(Color.BLACK);
        // The radio buttons get fixed IDs (11, 12) so the RadioGroup can track which one is
        // checked.
        ansiRadio.setId(11);
        // ANSI starts checked and Unicode unchecked, so one encoding is always selected by
        // default.
        ansiRadio.setChecked(true);
        ansiRadio.layout(10, 0, 0, 0);
        ansiRadio.setText(OZAndroidResource.getResource(61181));
        unicodeRadio = new OZRadioButton(context);
        unicodeRadio.setTextColor(Color.BLACK);
        unicodeRadio.setId(12);
        unicodeRadio.setText(OZAndroidResource.getResource(61182));
        unicodeRadio.setChecked(false);
    }

}
