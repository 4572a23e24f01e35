package oz.client.shape.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import java.io.IOException;

/**
 * The pressed look of a button on the page: a shaded rectangle over the button's bounds that
 * removes itself a moment after it is shown.
 */
public class OZButtonView extends View {
	private static final long SHOW_TIME = 150L;

	public OZButtonView(Context context) throws IOException {
		super(context);
		setBackgroundColor(Color.argb(0x60, 0, 0, 0));
	}

	public void setRect(float left, float top, float right, float bottom) {
		setLayoutParams(new AbsoluteLayout.LayoutParams((int) (right - left), (int) (bottom - top), (int) left, (int) top));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		postDelayed(new Runnable() {
			@Override
			public void run() {
				if (getParent() instanceof ViewGroup)
					((ViewGroup) getParent()).removeView(OZButtonView.this);
			}
		}, SHOW_TIME);
	}
}
