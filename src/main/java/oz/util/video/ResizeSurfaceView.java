package oz.util.video;

import android.content.Context;
import android.view.SurfaceView;
import android.view.ViewGroup;

/**
 * A SurfaceView that sizes itself to show a video whole inside a box, keeping its aspect ratio.
 */
public class ResizeSurfaceView extends SurfaceView {
	public ResizeSurfaceView(Context context) {
		super(context);
	}

	/**
	 * Fits a videoWidth x videoHeight picture into boxWidth x boxHeight; a zero video size gives
	 * the surface no size.
	 */
	public void adjustSize(int boxWidth, int boxHeight, int videoWidth, int videoHeight) {
		int w = 0, h = 0;
		if (boxWidth > 0 && boxHeight > 0 && videoWidth > 0 && videoHeight > 0) {
			if ((long) videoWidth * boxHeight > (long) boxWidth * videoHeight) {
				w = boxWidth;
				h = (int) ((long) boxWidth * videoHeight / videoWidth);
			} else {
				h = boxHeight;
				w = (int) ((long) boxHeight * videoWidth / videoHeight);
			}
		}
		ViewGroup.LayoutParams lp = getLayoutParams();
		if (lp != null) {
			lp.width = w;
			lp.height = h;
			setLayoutParams(lp);
		}
	}
}
