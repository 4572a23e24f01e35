package oz.viewer.ui.edit;

public interface AEditableBorderLinearLayout$OnFirstDrawListener {
    void onFirstDraw();
}
