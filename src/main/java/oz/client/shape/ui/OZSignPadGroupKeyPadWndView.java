package oz.client.shape.ui;

import android.content.Context;
import android.graphics.RectF;

/**
 * One member of a sign group in the keyboard-like pad: its sign area drawn at the size given,
 * from the top left of its own frame rather than at the component's place on the page.
 */
public class OZSignPadGroupKeyPadWndView extends OZSignPadWndBase {
	public OZSignPadGroupKeyPadWndView(Context context, ICSignPadWnd parent, float scaleWidth, float scaleHeight,
			float originWidth, float originHeight, float zoom) {
		super(context, parent, scaleWidth, scaleHeight, originWidth, originHeight, false);
		getSignView().setFixedTextScale(zoom);
	}

	@Override
	protected RectF getTargetRect() {
		return new RectF(0, 0, getTargetSize().x, getTargetSize().y);
	}
}
