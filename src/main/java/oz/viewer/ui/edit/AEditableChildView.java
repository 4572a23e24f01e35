package oz.viewer.ui.edit;

/**
 * A part of the image editor that knows its editor host.
 */
public interface AEditableChildView {
    AEditableBaseView getBaseView();
}
