/*
 * Converts dp sizes to pixels using the system display density. It also builds overlay button
 * visuals from asset images: image buttons, their size and alpha, rounded-rectangle shapes and
 * enabled/disabled state lists. createImageButton loads its image through getAssetIcon and applies
 * setDrawableAlpha.
 */
package oz.viewer.ui.main.overlay;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import oz.main.OZStorage;

/**
 * Sizes in device pixels and asset images for the overlay bars.
 */
public class AOverlayUtil {
	public static float DpToPxF(float dp) {
		// Uses the system resources rather than a Context's, so the density is the device's; at
		// density 2.0, 10 dp gives 20.0 px.
		return dp * Resources.getSystem().getDisplayMetrics().density;
	}

	public static int DpToPx(float dp) {
		// Rounds to the nearest pixel: at density 1.5, 1 dp is 1.5 px and becomes 2.
		return Math.round(DpToPxF(dp));
	}

	public static int getDP() {
		return DpToPx(1);
	}

	public static int getDP5() {
		return DpToPx(5);
	}

	public static int getDP10() {
		return DpToPx(10);
	}

	public static int getDP20() {
		return DpToPx(20);
	}

	public static Drawable getAssetIcon(Context context, String path) {
		return OZStorage.getDrawableFromAssetsPath(context, path);
	}

	public static ImageButton createImageButton(Context context, int id, String path, int alpha, View.OnClickListener listener) {
		ImageButton button = new ImageButton(context);
		button.setId(id);
		button.setBackgroundColor(0);
		button.setImageDrawable(getAssetIcon(context, path));
		// Alpha runs from 0 to 255; setDrawableAlpha skips a null drawable left by an asset that
		// did not load.
		setDrawableAlpha(button.getDrawable(), alpha);
		button.setOnClickListener(listener);
		return button;
	}

	/**
	 * Sizes the button's layout params to its image, scaled.
	 */
	public static void setImageButtonSize(ImageButton button, float scale) {
		Drawable d = button.getDrawable();
		if (d == null)
			return;
		ViewGroup.LayoutParams params = button.getLayoutParams();
		// Without this, a button not yet added to a parent would have no params to size.
		if (params == null)
			params = new ViewGroup.LayoutParams(0, 0);
		// The int cast truncates: a 45 px image at scale 1.5 gives 67, not 68.
		params.width = (int) (d.getIntrinsicWidth() * scale);
		params.height = (int) (d.getIntrinsicHeight() * scale);
		button.setScaleType(ImageButton.ScaleType.FIT_CENTER);
		button.setPadding(0, 0, 0, 0);
		button.setLayoutParams(params);
	}

	public static void setDrawableAlpha(Drawable drawable, int alpha) {
		// mutate() gives this drawable its own state, so the alpha does not change other drawables
		// sharing that state.
		if (drawable != null)
			drawable.mutate().setAlpha(alpha);
	}

	public static ShapeDrawable getRoundRectDrawable(float radius) {
		// Eight values: an x and a y radius for each of the four corners. The null inset and inner
		// radii give a filled shape.
		float[] radii = new float[] {radius, radius, radius, radius, radius, radius, radius, radius};
		return new ShapeDrawable(new RoundRectShape(radii, null, null));
	}

	/**
	 * Enabled state shows the first image, any other state the second; both drawn at size.
	 */
	public static StateListDrawable getListViewStateListDrawableFromAsset(Context context, String enablePath, String disablePath, int size) {
		StateListDrawable states = new StateListDrawable();
		Drawable enable = getAssetIcon(context, enablePath);
		Drawable disable = getAssetIcon(context, disablePath);
		if (enable != null) {
			enable.setBounds(0, 0, size, size);
			states.addState(new int[] {android.R.attr.state_enabled}, enable);
		}
		if (disable != null) {
			disable.setBounds(0, 0, size, size);
			// The first matching entry wins and an empty state set matches everything, so the
			// enabled image must be added before it; with no enabled image, the disabled one shows
			// in every state.
			states.addState(new int[] {}, disable);
		}
		return states;
	}

	public static boolean isUIThread() {
		return Looper.myLooper() == Looper.getMainLooper();
	}
}
