package oz.viewer.ui.history.adapter;

import android.app.Dialog;
import android.view.View;

class Adapter$1 implements View.OnClickListener {
	final Adapter adapter;

	/**
	 * Assumes the clicked view's tag holds the Dialog to close; any other tag fails the cast.
	 */
	Adapter$1(Adapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		((Dialog) view.getTag()).dismiss();
	}
}
