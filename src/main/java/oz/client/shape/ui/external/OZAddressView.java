package oz.client.shape.ui.external;

import android.view.View;

/**
 * An address search view that an add-on module supplies (loaded by name when a text box asks
 * for the address keyboard).
 */
public interface OZAddressView {
	interface OZAddressViewResult {
		void onAddressResult(String name, String address, int zipcode);
	}

	View getRealView();

	void setAddressListener(OZAddressViewResult listener);

	void setResult(String result);
}
