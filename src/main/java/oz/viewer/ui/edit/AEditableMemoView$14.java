/*
 * Commits a typed font size when its EditText loses focus by parsing the field's whole text as a
 * decimal integer into memoView.fontSize; gaining focus changes nothing.
 */
package oz.viewer.ui.edit;

class AEditableMemoView$14 implements android.view.View.OnFocusChangeListener {
    AEditableMemoView$14(AEditableMemoView memoView) {
        super();
        this.memoView = memoView;
    }

    @Override
    public void onFocusChange(android.view.View view, boolean flag) {
        if (!flag)
            this.memoView.fontSize = Integer.parseInt(((android.widget.EditText)view).getText().toString());
    }

    final AEditableMemoView memoView;
}
