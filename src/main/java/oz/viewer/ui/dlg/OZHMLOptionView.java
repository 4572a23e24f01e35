/*
 * Shows a one-option panel for a save format: a checkbox, labeled from the
 * IDC_CHECK_CSV_SAVEASTABLE resource, for saving as a table. The constructor calls init(), so the
 * checkbox exists before any get or set call, and showDialog() adds a title and the checkbox to
 * rootLayout. Callers address the checkbox with control id 1, the only id the get and set methods
 * act on; OK handling is a native method.
 */
package oz.viewer.ui.dlg;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import oz.resource.OZAndroidResource;

public class OZHMLOptionView extends ScrollView {
    /**
     * The only id this panel answers to; any other id makes getComponentChecked return false and
     * the setters do nothing.
     */
    private static final int i_ctrlSaveAsTable         = 1;
    OZCheckBox csvTableCheckBox = null;

    Context context;
    LinearLayout rootLayout;

    //////////////////////////////////////////////////////////////////////////
    //constructor
    public OZHMLOptionView(Context context) {
        super(context);
        this.context = context;
        this.setBackgroundColor(Color.rgb(222, 222, 222));

        rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        addView(rootLayout);
        // init() runs here rather than being left to the caller, so getComponentChecked and the
        // setters work right after construction.
        init();
    }

    ////////////////////////////////////////////////////////////////////////////
    //선택된 항목을 체크한다.
    public boolean getComponentChecked(int id) {
        boolean ret = false;
        if (id == i_ctrlSaveAsTable) ret = csvTableCheckBox.isChecked();
        return ret;
    }

    //////////////////////////////////////////////////////////////////////////
    //component를 생성한다.
    public void init() {
        csvTableCheckBox = new OZCheckBox(context);
        csvTableCheckBox.setText(OZAndroidResource.getResource("IDC_CHECK_CSV_SAVEASTABLE"));
    }

    //////////////////////////////////////////////////////////////////////////
    //확인 눌렀을 때 호출된다.
    native public boolean nativeOnOK();

    //////////////////////////////////////////////////////////////////////////
    //선택된 항목을 체크하거나 해제한다.
    public void setComponentChecked(int id, boolean flag) {
        if (id == i_ctrlSaveAsTable) csvTableCheckBox.setChecked(flag);
    }

    ////////////////////////////////////////////////////////////////////////////
    //component의 활성 상태를 설정한다.
    public void setComponentEnable(int id, boolean flag) {
        if (id == i_ctrlSaveAsTable) csvTableCheckBox.setEnabled(flag);
    }

    ///////////////////////////////////////////////////////////////////////////
    //dlg 생성 및 다른 컴포넌트와 연결한다.
    public void showDialog() {
        TextView typeText = new OZTextView(context);
        typeText.setText(OZAndroidResource.getResource("hangul.option.dlg.table.save.type"));
        rootLayout.addView(typeText, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        ViewGroup optionLayout = new OZLinearLayout(context, true);
        rootLayout.addView(optionLayout, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // The checkbox goes in through OZUtilView.getCheckBox, and this method adds the same
        // checkbox each time, so it runs once per panel.
        optionLayout.addView(OZUtilView.getCheckBox(context, csvTableCheckBox), new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
