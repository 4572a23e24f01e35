package oz.client.shape.ui;

import android.content.Context;
import android.graphics.Color;

/**
 * A sign pad that an app builds itself; its options take effect when it is attached.
 */
public class ICSignPadWndEform extends ICSignPadWnd implements EFormComponent {
	public static class Options {
		public int backgroundColor = Color.WHITE;
		public String text = "";
		public float penThick = 1.0F;
		public int penColor = Color.BLACK;
	}

	private final Options options = new Options();

	public ICSignPadWndEform(Context context) {
		super(context);
	}

	public Options getOptions() {
		return options;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		setComponentBackGroundColor(options.backgroundColor);
		setComponentText(options.text);
		setComponentPenWidth(options.penThick, options.penThick, 0);
		// setSignPenColor takes the colour with red in the low byte
		setSignPenColor(Color.red(options.penColor) | Color.green(options.penColor) << 8 | Color.blue(options.penColor) << 16);
	}
}
