/*
 * Page-view search callback that is handed each input component and, by its type code, flushes the
 * input controls of an edit window or sign-pad window that is currently shown.
 */
package oz.client.shape.ui;

import android.view.ViewGroup;

import oz.main.OZPageView$OnFindCompWndListenerBase;

class OZInputComponent$10 extends OZPageView$OnFindCompWndListenerBase {
	final OZInputComponent component;

	OZInputComponent$10(oz.client.shape.ui.OZInputComponent component) {
		this.component = component;
	}

	@Override
	public boolean OnFind(ViewGroup group,
			oz.client.shape.ui.OZInputComponent inputComponent) {
		// Only type codes 54 and 57 are handled, and each cast relies on that code matching the
		// class; any other type does nothing.
		switch (inputComponent.getComponentType()) {
		case 54:
			oz.client.shape.ui.ICEditWnd editWnd = (oz.client.shape.ui.ICEditWnd) inputComponent;
			if (editWnd.isShow)
				editWnd.flushInputControls();
			break;
		case 57:
			oz.client.shape.ui.ICSignPadWnd signPadWnd = (oz.client.shape.ui.ICSignPadWnd) inputComponent;
			if (signPadWnd.isShow)
				signPadWnd.flushInputControls();
			break;
		}
		// False is returned for every component, matched or not.
		return false;
	}
}
