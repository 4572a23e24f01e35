package oz.client.shape.ui.view;

/**
 * Told which button of the draw/erase group was picked (0 draw, 1 erase).
 */
public interface OZSignPadEraseGroupVIew$OnModeChangeListener {
	void onModeChange(OZSignPadEraseGroupVIew view, int mode);
}
