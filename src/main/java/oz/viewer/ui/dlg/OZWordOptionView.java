/*
 * Builds a small scrollable options panel for Word export made of checkboxes, which callers read
 * and change through integer IDs 1 to 3. init creates the three checkboxes, and showDialog then
 * lays out two of them (table saving and page band) under localized captions, so init must run
 * first. Each get/setComponent* method is a switch that maps an ID to one checkbox. The native
 * nativeOnOK has its body in a loaded native library.
 */
package oz.viewer.ui.dlg;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import oz.main.OZStorage;
import oz.resource.OZAndroidResource;

public class OZWordOptionView extends ScrollView {
    OZCheckBox saveTypeCheck = null;
    OZCheckBox saveAsTableCheck = null;
    OZCheckBox pageBandCheck = null;

    /**
     * Control IDs taken by the accessors. Any other value is ignored by the setters and reads as
     * unchecked.
     */
    private final int i_ctrlSaveAsXml = 1;
    private final int i_ctrlSaveAsTable = 2;
    private final int i_ctrlPageBand = 3;

    Context context;
    LinearLayout container;

    public OZWordOptionView(Context context) {
        super(context);
        this.context = context;
        setBackgroundColor(Color.rgb(222, 222, 222));

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container);

    }

    /**
     * Declared native, so calling it needs the library that implements it to be loaded.
     */
    public native boolean nativeOnOK();

    public boolean getComponentChecked(int nId) {
        CompoundButton bRet;
        switch (nId) {
            case i_ctrlSaveAsXml:
                bRet = saveTypeCheck;
                break;
            case i_ctrlSaveAsTable:
                bRet = saveAsTableCheck;
                break;
            case i_ctrlPageBand:
                bRet = pageBandCheck;
                break;
            default:
                return false;
        }
        return bRet.isChecked();
    }

    /**
     * Unknown IDs fall through the switch and change nothing.
     */
    public void setComponentChecked(int nId, boolean bChecked) {
        switch (nId) {
            case i_ctrlSaveAsXml:
                saveTypeCheck.setChecked(true);
                break;
            case i_ctrlSaveAsTable:
                saveAsTableCheck.setChecked(bChecked);
                break;
            case i_ctrlPageBand:
                pageBandCheck.setChecked(bChecked);
                break;
        }
    }

    /**
     * The field lookup is shared, and an unknown ID returns before setEnabled, so no null is
     * dereferenced.
     */
    public void setComponentEnable(int nId, boolean bEnable) {
        CompoundButton bRet;
        switch (nId) {
            case i_ctrlSaveAsXml:
                bRet = saveTypeCheck;
                break;
            case i_ctrlSaveAsTable:
                bRet = saveAsTableCheck;
                break;
            case i_ctrlPageBand:
                bRet = pageBandCheck;
                break;
            default:
                return;
        }
        bRet.setEnabled(bEnable);
    }

    public void showDialog() {
        TextView text_docs = new OZTextView(context);
        text_docs.setText(OZAndroidResource.getResource("hangul.option.dlg.table.save.type"));
        container.addView(text_docs, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ViewGroup linearlayout_docs = new OZLinearLayout(context, true);
        container.addView(linearlayout_docs, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ViewGroup layout_docs = OZUtilView.getCheckBox(context, saveAsTableCheck);
        // The ID comes from OZOnCheckedChangeListener's constants so that a listener keyed on view
        // IDs can tell this checkbox apart; the same applies to pageBandCheck below.
        saveAsTableCheck.setId(OZOnCheckedChangeListener.WORD_CHECK2);
        linearlayout_docs.addView(layout_docs, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        OZLinearLayout linearLayout3 = new OZLinearLayout(context, false);
        container.addView(linearLayout3, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        OZUtilView.addSeperaterView(context, linearLayout3);

        TextView textPage = new OZTextView(context);
        textPage.setText(OZAndroidResource.getResource("word.save.option.save.band.title"));
        container.addView(textPage, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ViewGroup linearLayout1 = new OZLinearLayout(context, true);
        container.addView(linearLayout1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ViewGroup layout = OZUtilView.getCheckBox(context, pageBandCheck);
        pageBandCheck.setId(OZOnCheckedChangeListener.WORD_CHECK3);
        linearLayout1.addView(layout, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Fields are null until this runs. saveTypeCheck starts checked, while the other two start in
     * their default state.
     */
    public void init() {

        saveTypeCheck = new OZCheckBox(context);
        saveTypeCheck.setChecked(true);
        saveTypeCheck.setText(OZAndroidResource.getResource("word.save.option.save.type.label"));
        saveAsTableCheck = new OZCheckBox(context);
        saveAsTableCheck.setText(OZAndroidResource.getResource("IDC_CHECK_CSV_SAVEASTABLE"));
        // A different OZCheckBox constructor argument is chosen only when the language setting is
        // ja_jp and the scaled density is above 1.0. At density 1.0 or below, or for any other
        // language, the else branch applies.
        if (OZStorage.m_strLan.equalsIgnoreCase("ja_jp") && !(OZStorage.m_scaledDensity <= 1.0)) {
            pageBandCheck = new OZCheckBox(context, 11);
        } else {
            pageBandCheck = new OZCheckBox(context, 14);
        }
        pageBandCheck.setText(OZAndroidResource.getResource("word.save.option.save.band.label"));

    }

}
