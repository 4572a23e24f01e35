/*
 * Sets the title text width and chooses the layout that shows the tooltip. It starts pendingAction
 * at zoomRatio, cut to an int, then subtracts icon and margin widths. What it subtracts depends on
 * prevNextIconPos and m_ImagePickerIconPos. The result becomes the title's layout width. The
 * tooltip then shows in titleLayout, or in extraLayout when it would wrap at that width.
 */
package oz.client.shape.ui;

import android.view.View;
import android.widget.LinearLayout;

import oz.main.OZStorage;
import oz.util.OZButton;

class ICImagePickerWnd$37 implements Runnable{
	final ICImagePickerWnd owner;

	ICImagePickerWnd$37(ICImagePickerWnd wnd) {
		owner = wnd;
	}

	@Override
	public void run() {
		int prevNextWidth = owner.getIconPrevNextWidthMargin();
		// pendingAction is used here as a width accumulator in pixels; the fraction of zoomRatio
		// is dropped.
		owner.pendingAction = (int) owner.zoomRatio;
		
		if (owner.prevNextIconPos == 3 && owner.m_ImagePickerIconPos != 3 || 
			owner.prevNextIconPos == 7 && owner.m_ImagePickerIconPos != 3)
		{
			// Example: zoomRatio 720.0, a prev/next margin of 80, and 20 dp converted to 40 px
			// gives 720 - 120 = 600.
			owner.pendingAction -= (owner.isShowPrevNextBtn() ? prevNextWidth : 0) + 
							  OZStorage.DpToPx(owner.getContext(), 20f, true);
		}
		else if (owner.prevNextIconPos == 7 && owner.m_ImagePickerIconPos == 3)
		{
			OZButton[] tempBtns = {owner.shutterButton, owner.closeButton, owner.chooseButton, owner.saveButton};
			final int buttonAction[] = { tempBtns[0].getAction(),
										 owner.closeButton.getAction(),
										 owner.chooseButton.getAction(), 
										 owner.saveButton.getAction()};
			 
			for (int i=0; i<buttonAction.length; i++) 
			{
				int action = buttonAction[i];

				// subtract the width of every button that is shown
				if ((
                     action == 0 || 
                     action == 1 ||
                     (
                      action == 2 || 
                      (action == 3 && 
                       !owner.isSaveHidden)
                     ) && 
                      !owner.showChooseButton
                    )) 
				{
					owner.pendingAction -= tempBtns[i].getBackground().getIntrinsicWidth();
				}
			}

			// controlMargin is in dp. It starts at 10, adds 10 for the choose button, 10 when save
			// is hidden and 20 with prev/next, so with all three it is 50 dp.
			int controlMargin = 10;
			
			if (owner.showChooseButton)
				controlMargin += 10;
			if (owner.isSaveHidden)
				controlMargin += 10;
			if (owner.isShowPrevNextBtn())
			{
				owner.pendingAction -= prevNextWidth;
				controlMargin += 20;
			}
			
			owner.pendingAction -= OZStorage.DpToPx(owner.getContext(), controlMargin, true);
		}
		else if (owner.m_ImagePickerIconPos == 3)
		{
			// With image-picker icon position 3, the title gets a layout width of 0.
			owner.pendingAction = 0;
		}

		owner.titleText.setLayoutParams(new LinearLayout.LayoutParams(
				owner.pendingAction, LinearLayout.LayoutParams.WRAP_CONTENT));

		if (owner.hasTooltip()) {
			owner.titleText.setText(owner.getTooltip_2());
			owner.titleLayout.setVisibility(View.VISIBLE);

			// When the tooltip would wrap at this width, it moves to extraLayout and the title row
			// is hidden.
			if (owner.isCheckMultiLine(owner.titleText, owner.getTooltip_2(), owner.pendingAction)) {
				owner.extraLayout.setVisibility(View.VISIBLE);
				owner.titleLayout.setVisibility(View.INVISIBLE);

				// These early returns leave cameraTopLayout visible for icon position 3 and for
				// prev/next positions 3 and 7.
				if (owner.m_ImagePickerIconPos == 3)
					return;

				if (owner.prevNextIconPos == 3
						|| owner.prevNextIconPos == 7)
					return;

				owner.cameraTopLayout.setVisibility(View.GONE);
			}

			else {
				owner.extraLayout.setVisibility(View.GONE);
			}
		}	
	}
}
