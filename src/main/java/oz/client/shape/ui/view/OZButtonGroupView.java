package oz.client.shape.ui.view;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds one view per status and shows only the view of the current status (for example an
 * enabled and a disabled form of one button).
 */
public class OZButtonGroupView extends FrameLayout {
	private final SparseArray<View> views = new SparseArray<View>();
	private int status;

	public OZButtonGroupView(Context context) {
		super(context);
	}

	public void addViewWithStatus(int status, View view) {
		views.put(status, view);
		addView(view);
		update();
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void update() {
		for (int i = 0; i < views.size(); i++)
			views.valueAt(i).setVisibility(views.keyAt(i) == status ? View.VISIBLE : View.GONE);
	}
}
