/*
 * Builds a scrollable options panel for a delimited-text save: a separator spinner with a
 * free-text "Other" field, an indent checkbox, a save-path field with a browse button that opens a
 * file-browser dialog, and an ANSI/Unicode radio pair. init() creates the widgets and showDialog()
 * places them into rootLayout, so init() must run first, because every get and set method
 * dereferences them. Callers reach each widget through a small integer control id (1 to 6) with
 * the getComponent* and setComponent* methods. The default file format and the OK action come from
 * native methods, and m_format is shared between the path setter and the browse button.
 */
package oz.viewer.ui.dlg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import oz.resource.OZAndroidResource;

public class OZHDMOptionView extends ScrollView {

    /**
     * Its position indexes separatorLabels; the listener installed in showDialog() enables
     * userSeparatorEdit only while "Other" is chosen.
     */
    OZSpinner separatorSpinner;
    OZEditText userSeparatorEdit;
    OZCheckBox indentCheckBox;
    /**
     * Per instance, created by this instance's init() call.
     */
    OZEditText pathText;
    Button browseButton;
    OZRadioButton ansiRadio;
    OZRadioButton unicodeRadio;
    /**
     * Replaced with a new Dialog on each press of the browse button.
     */
    Dialog browseDialog;
    /**
     * File extension including its leading dot, such as ".csv"; written by setComponentText for
     * the path and by the browse button, which prefers it over the native format once it is
     * non-empty.
     */
    public String m_format;

    /**
     * Control ids accepted by the getComponent* and setComponent* methods; an id that a method
     * does not handle falls through its switch, giving false, an empty string or no change.
     */
    private final int i_ctlComboSeparator             = 1;
    private final int i_ctlEditOther                  = 2;
    private final int i_ctrlIdent                     = 3;
    private final int i_ctrlPath                      = 4;

    private final int i_ctlComboPageEncodingAnsi      = 5;
    private final int i_ctlComboPageEncodingUnicode   = 6;

    /**
     * Spinner labels; the first six line up by index with separatorValues, and index 6, "Other",
     * has no value and stands for the free-text field.
     */
    String[] separatorLabels = {
                    "tab",
                    "space",
                    "|",
                    "/",
                    "~",
                    "comma",
                    "Other"
            };

    /**
     * Separator characters for labels 0 to 5, used by setComponentText to map a raw character such
     * as "\t" back to its label.
     */
    String[] separatorValues = {
            "\t",
            " ",
            "|",
            "/",
            "~",
            ","
    };
    OZSaveView saveView = null;
    Context context;
    LinearLayout rootLayout;

    //////////////////////////////////////////////////////////////////////////
    //constructor
    public OZHDMOptionView(Context context, OZSaveView saveview) {
        // A ScrollView holds a single direct child, so everything showDialog() builds goes into
        // the vertical rootLayout added here.
        super(context);
        this.context = context;
        this.setBackgroundColor(Color.rgb(222, 222, 222));

        saveView = saveview;

        rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        addView(rootLayout);
    }

    /**
     * Sizes a dialog to the screen: width is the shorter screen side minus 30 pixels and height is
     * the screen height minus 100, so on a 1080x1920 screen the dialog is 1050 by 1820. A null
     * dialog is ignored.
     */
    final void dialogSizeSetting(Dialog dlg) {
        if (dlg == null) {
            return;
        }

        WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
        Display displayInfo = wm.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        displayInfo.getMetrics(outMetrics);
        int nScreenWidth = outMetrics.widthPixels;
        int nScreenHeight = outMetrics.heightPixels;

        //Set the width and height of the dialog
        WindowManager.LayoutParams windowParams = dlg.getWindow().getAttributes();
        windowParams.width = Math.min(nScreenWidth, nScreenHeight) - 30;
        windowParams.height = nScreenHeight - 100;
        dlg.getWindow().setAttributes(windowParams);
    }

    /**
     * Wires keyboard behavior onto an edit field. A touch-down makes the field focusable in touch
     * mode, applies the given input type and hides a soft keyboard that was shown implicitly;
     * returning false lets the field still process the touch to take focus and place the cursor.
     * The editor listener consumes the Done action or an Enter key on an enabled field and hides
     * the keyboard; any other action returns false for default handling.
     */
    private void event(final EditText text, final int inputType) {
        text.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    text.setFocusableInTouchMode(true);
                    text.setInputType(inputType);

                    InputMethodManager m = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    m.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
                return false;
            }
        });

        text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((!text.isEnabled()) || ((actionId != EditorInfo.IME_ACTION_DONE) && ((event == null) || (event.getKeyCode() != KeyEvent.KEYCODE_ENTER)))) {
                    return false;
                } else {
                    InputMethodManager m = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    m.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return true;
            }
        });
    }


    //////////////////////////////////////////////////////////////////////////
    //component를 생성한다.
    public void init() {
        // Creates every widget the other methods use, with titles looked up through
        // OZAndroidResource; calling it again replaces them with fresh, unattached widgets.
        separatorSpinner = new OZSpinner(context);

        separatorSpinner.setTitleText(OZAndroidResource.getResource("txt.dlg.seperator.label"));
        ArrayAdapter<String> arrays = OZUtilView.getArrayAdapterDefaultSetting(context, separatorLabels);
        arrays.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        separatorSpinner.setAdapter(arrays);

        userSeparatorEdit = new OZEditText(context);
        userSeparatorEdit.setTitleText(OZAndroidResource.getResource("txt.dlg.userdefined.label"));

        indentCheckBox = new OZCheckBox(context);
        indentCheckBox.setText(OZAndroidResource.getResource("IDC_CHECK_INDENT"));

        pathText = new OZEditText(context);

        browseButton = new Button(context);
        browseButton.setText("...");

        ansiRadio = new OZRadioButton(context);
        ansiRadio.setTextColor(Color.BLACK);
        // Distinct ids let the RadioGroup built in showDialog() keep the two buttons mutually
        // exclusive; ANSI starts checked and Unicode unchecked.
        ansiRadio.setId(11);
        ansiRadio.setChecked(true);
        ansiRadio.layout(10, 0, 0, 0);
        ansiRadio.setText(OZAndroidResource.getResource(61181));

        unicodeRadio = new OZRadioButton(context);
        unicodeRadio.setTextColor(Color.BLACK);
        unicodeRadio.setId(12);
        unicodeRadio.setText(OZAndroidResource.getResource(61182));
        unicodeRadio.setChecked(false);
    }

    //////////////////////////////////////////////////////////////////////////
    //선택된 항목을 체크한다.
    public boolean getComponentChecked(int id) {
        // Only the indent checkbox and the two encoding radios have a checked state; ids 1, 2 and
        // 4 return false.
        boolean ret = false;
        switch(id) {
            case i_ctrlIdent:
                ret = indentCheckBox.isChecked();
                break;
            case i_ctlComboPageEncodingAnsi:
                ret = ansiRadio.isChecked();
                break;
            case i_ctlComboPageEncodingUnicode:
                ret = unicodeRadio.isChecked();
                break;
        }
        return ret;
    }

    //////////////////////////////////////////////////////////////////////////
    //component의 활성 상태를 돌려준다.
    public boolean getComponentEnable(int id) {
        // The path id reports only the text field, even though setComponentEnable toggles the
        // browse button together with it.
        boolean ret = false;
        switch(id) {
            case i_ctlComboSeparator:
                ret = separatorSpinner.isEnabled();
                break;
            case i_ctlEditOther:
                ret = userSeparatorEdit.isEnabled();
                break;
            case i_ctrlIdent:
                ret = indentCheckBox.isEnabled();
                break;
            case i_ctrlPath:
                ret = pathText.isEnabled();
                break;
            case i_ctlComboPageEncodingAnsi:
                ret = ansiRadio.isEnabled();
                break;
            case i_ctlComboPageEncodingUnicode:
                ret = unicodeRadio.isEnabled();
                break;
        }
        return ret;
    }

    //////////////////////////////////////////////////////////////////////////
    //선택된 항목의 문자열을 돌려준다.
    public String getComponentText(int id) {
        // Unhandled ids, including both encoding radios, return an empty string.
        String ret = "";
        switch(id) {
            case i_ctlComboSeparator:
                // Returns the label, not the separator character: the first item gives "tab", not
                // "\t", and "Other" gives "Other", so a typed separator must be read with id 2.
                int selection = separatorSpinner.getSelectedItemPosition();
                ret = separatorLabels[selection];
                break;
            case i_ctlEditOther:
                ret = userSeparatorEdit.getText().toString();
                break;
            case i_ctrlIdent:
                ret = indentCheckBox.getText().toString();
                break;
            case i_ctrlPath:
                ret = pathText.getText().toString();
                // Backslashes become forward slashes, so "out\a.txt" comes back as "out/a.txt".
                ret = ret.replace("\\", "/");
                break;
        }
        return ret;
    }

    //////////////////////////////////////////////////////////////////////////
    //선택된 항목을 체크하거나 해제한다.
    public void setComponentChecked(int id, boolean flag) {
        // Once the radios sit in the RadioGroup, checking one of them makes the group uncheck the
        // other.
        switch(id) {
            case i_ctrlIdent:
                indentCheckBox.setChecked(flag);
                break;
            case i_ctlComboPageEncodingAnsi:
                ansiRadio.setChecked(flag);
                break;
            case i_ctlComboPageEncodingUnicode:
                unicodeRadio.setChecked(flag);
                break;
        }
    }

    /**
     * Implemented in native code through JNI; a non-empty result supplies the default extension
     * for the browse dialog when m_format is empty.
     */
    native public String nativeGetFormat();

    //////////////////////////////////////////////////////////////////////////
    //component의 활성 상태를 설정한다.
    public void setComponentEnable(int id, boolean flag) {
        switch(id) {
            case i_ctlComboSeparator:
                separatorSpinner.setEnabled(flag);
                break;
            case i_ctlEditOther:
                userSeparatorEdit.setEnabled(flag);
                break;
            case i_ctrlIdent:
                indentCheckBox.setEnabled(flag);
                break;
            case i_ctrlPath:
                pathText.setEnabled(flag);
                // The browse button follows the path field, so a disabled path cannot be replaced
                // through the file browser either.
                browseButton.setEnabled(flag);
                break;
            case i_ctlComboPageEncodingAnsi:
                ansiRadio.setEnabled(flag);
                break;
            case i_ctlComboPageEncodingUnicode:
                unicodeRadio.setEnabled(flag);
                break;
        }
    }

    //////////////////////////////////////////////////////////////////////////
    //선택된 항목에 문자열을 설정한다
    public void setComponentText(int id, String text) {
        switch(id) {
            case i_ctlComboSeparator:
                // Matching tries labels first, then raw characters, both ignoring case: "TAB"
                // selects index 0, "," matches separatorValues[5] and selects "comma", and "#"
                // matches neither, so it falls to "Other" with "#" placed in the enabled free-text
                // field.
                for (int i = 0; i<separatorLabels.length; i++) {
                    if (text.equalsIgnoreCase(separatorLabels[i])) {
                        separatorSpinner.setSelection(i);
                        return;
                    }
                }

                for (int i = 0; i<separatorValues.length; i++) {
                    if (text.equalsIgnoreCase(separatorValues[i])) {
                        separatorSpinner.setSelection(i);
                        return;
                    }
                }
                // 6 is the index of "Other" in separatorLabels.
                separatorSpinner.setSelection(6);
                userSeparatorEdit.setText(text);
                userSeparatorEdit.setEnabled(true);
                break;
            case i_ctlEditOther:
                userSeparatorEdit.setText(text);
                break;
            case i_ctrlIdent:
                indentCheckBox.setText(text);
                break;
            case i_ctrlPath: {
                // The extension is everything from the last dot: "out\report.csv" is stored as
                // "out/report.csv" with m_format ".csv"; a path with no dot leaves m_format
                // unchanged.
                String strTemp = text;
                strTemp = strTemp.replace("\\", "/");
                int txt_pos = strTemp.lastIndexOf(".");
                if (txt_pos != -1) {
                    m_format = strTemp.substring(txt_pos);
                }
                pathText.setText(strTemp);
            }
                break;
        }
    }

    //////////////////////////////////////////////////////////////////////////
    //dlg 생성 및 다른 컴포넌트와 연결한다.
    public void showDialog() {

        // Builds the layout from the widgets made by init(); each call appends new rows to
        // rootLayout, and Android refuses to add a view that already has a parent, so this runs
        // once per init().
        TextView typeText = new OZTextView(context);
        typeText.setText(OZAndroidResource.getResource("save.type.label"));
        rootLayout.addView(typeText, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        ViewGroup optionLayout = new OZLinearLayout(context, true);
        rootLayout.addView(optionLayout, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        optionLayout.addView(OZUtilView.getSpinner(context, separatorSpinner), new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        optionLayout.addView(OZUtilView.getEditBox(context, userSeparatorEdit), new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        event(userSeparatorEdit, InputType.TYPE_CLASS_TEXT);
        optionLayout.addView(OZUtilView.getCheckBox(context, indentCheckBox), new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Keeps the free-text field enabled only while "Other" is the selected item.
        separatorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if ("Other".equals(separatorLabels[position])) {
                    setComponentEnable(i_ctlEditOther, true);
                } else {
                    setComponentEnable(i_ctlEditOther, false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //저장 위치 설정
        OZLinearLayout layout = new OZLinearLayout(context, false);
        rootLayout.addView(layout, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // A separate layout holding only a separator view divides the type section from the path
        // section.
        OZUtilView.addSeperaterView(context, layout);

        TextView pathViewLabel = new OZTextView(context);
        pathViewLabel.setText(OZAndroidResource.getResource("save.path.label"));
        rootLayout.addView(pathViewLabel, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        ViewGroup pathViewLayout = new OZLinearLayout(context, false);
        rootLayout.addView(pathViewLayout, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));


        LinearLayout textRegionLayout = new LinearLayout(context);
        textRegionLayout.setOrientation(LinearLayout.HORIZONTAL);
        textRegionLayout.setGravity(Gravity.CENTER_VERTICAL);
        // pathText and browseButton share one horizontal row by layout weight.
        textRegionLayout.addView(pathText, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, (float)0.15));
        textRegionLayout.addView(browseButton, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, (float)0.85));

        pathViewLayout.addView(textRegionLayout);

        // Opens the file browser on touch-down. The format handed to it is chosen in order: a
        // non-empty m_format wins, otherwise "." plus a non-empty nativeGetFormat(), otherwise
        // ".txt"; for example a null m_format and a native "csv" give ".csv". The choice is stored
        // back in m_format so later presses reuse it. The browser receives pathText and saveView,
        // and returning false leaves the touch to the button's default handling.
        browseButton.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    browseDialog = new Dialog(context);
                    browseDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                    String format = ".txt";
                    if (!(nativeGetFormat() == null || nativeGetFormat().equals(""))) {
                        format = "." + nativeGetFormat();
                    }

                    if (m_format != null && !m_format.equals("")) {
                        format = m_format;
                    }
                    m_format = format;
                    browseDialog.setContentView(new OZFileBrowserView(context, browseDialog, pathText, format, false, true,
                            saveView,
                            false), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
                    dialogSizeSetting(browseDialog);
                    browseDialog.show();
                }

                return false;
            }
        });
        event(pathText, InputType.TYPE_CLASS_TEXT);

        //인코딩 설정
        layout = new OZLinearLayout(context, false);
        rootLayout.addView(layout, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        OZUtilView.addSeperaterView(context, layout);

        TextView encodingTypeText = new OZTextView(context);
        encodingTypeText.setText(OZAndroidResource.getResource("encoding.label.text"));
        rootLayout.addView(encodingTypeText, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        ViewGroup encodingLayout = new OZLinearLayout(context, true);
        rootLayout.addView(encodingLayout, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // The radios live in a RadioGroup so only one encoding is checked at a time, with a
        // separator view placed between them.
        RadioGroup encodingRadio = new RadioGroup(context);
        encodingRadio.addView(ansiRadio, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        OZUtilView.addComponentSeperaterView(context, encodingRadio);
        encodingRadio.addView(unicodeRadio, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        encodingLayout.addView(encodingRadio, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    //////////////////////////////////////////////////////////////////////////
    //확인 눌렀을 때 호출된다.
    native public boolean nativeOnOK();
}
