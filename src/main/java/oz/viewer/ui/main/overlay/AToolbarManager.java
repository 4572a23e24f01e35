/*
 * Manages a toolbar with three button groups: two comment buttons and a parameter button created
 * up front and hidden, plus icon buttons added later by action id. Icon buttons get a priority
 * equal to how many icons already exist and are returned sorted by it. Auto-hide depends on the
 * screen tool controller's hand mode, and outside comment mode the navigator is shown and updated
 * along with the toolbar.
 */
package oz.viewer.ui.main.overlay;

import android.view.View;
import android.widget.FrameLayout;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AToolbarManager extends ToolbarManagerBase {
	public static final int BUTTON_TYPE_COMMENT = 0;
	public static final int BUTTON_TYPE_PARAMETER = 1;
	public static final int BUTTON_TYPE_ICON = 2;
	
	public static final int BUTTON_TYPE_COUNT = 3;
	
	public AToolbarManager(OverlayLayout layout) {
		super(layout, 1, BUTTON_TYPE_COUNT);
	}

	@Override
	protected void addToOverlayView(OverlayLayout overlay, View createdview) {
		FrameLayout layout = (FrameLayout)overlay.findLayout(21110);
		layout.addView(createdview, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
	}
	
	public void addToolbarButton(int actionID, int buttonId) {
		// An action id of -1 adds nothing.
		if (actionID == -1)
			return;
		
		// The priority is the current icon count, so the first icon gets 0 and the next 1; with
		// the descending compare, getButtons returns the most recently added first.
		AToolbarButtonInfo buttonInfo = new AToolbarButtonInfo(this, actionID, buttonId, getButtonInfos().get(BUTTON_TYPE_ICON).size());
		addButton(BUTTON_TYPE_ICON, buttonInfo);
	}
	
	@Override
	public AButtonInfo[] getButtons(int type) {
		if(type == BUTTON_TYPE_ICON) {
			// Arrays.asList is backed by buttons, so sorting the list sorts the array, and toArray
			// hands back that same array since the sizes match.
			AButtonInfo[] buttons = new AButtonInfo[getButtonCount(type)];
			getButtonInfos().get(type).values().toArray(buttons);
			List<AButtonInfo> buttonList = Arrays.asList(buttons);
			Collections.sort(buttonList);
			return buttonList.toArray(buttons);
		}
		return super.getButtons(type);
	}

	@Override
	public boolean isAutoHideEnable() {
		// In hand mode the toolbar's own setting applies; otherwise the comment manager's does.
		if(getOverlayLayout().getScreenToolController().isHandMode())
			return super.isAutoHideEnable();
		
		return getOverlayLayout().getCommentManager().isAutoHideEnable();
	}
	
	@Override
	protected void preInitView() {
		int actionButtonCount = 5000;
		
		// commentButton
		for(int i = actionButtonCount; i <= actionButtonCount + 1; i++) {
			AButtonInfo buttonInfo = new ACommentButtonInfo(this, i, i);
			addButton(BUTTON_TYPE_COMMENT, buttonInfo);
		}

		getButtonFromKey(BUTTON_TYPE_COMMENT, actionButtonCount + 1).setVisibility(View.GONE);
		
		// parameterButton
		AButtonInfo buttonInfo = new AParameterButtonInfo(this);
		addButton(BUTTON_TYPE_PARAMETER, buttonInfo);
		
		// Both groups start hidden.
		setButtonTypeVisibility(BUTTON_TYPE_COMMENT, false);
		setButtonTypeVisibility(BUTTON_TYPE_PARAMETER, false);
	}

	@Override
	public void requestUpdateView() {
		super.requestUpdateView();
		
		// Outside comment mode the navigator updates along with the toolbar.
		if(!getOverlayLayout().getScreenToolController().isCommentMode())
			getOverlayLayout().getNavigator().requestUpdateView();
	}

	@Override
	public void show() {
		super.show();
		
		// Outside comment mode the navigator is shown along with the toolbar.
		if(!getOverlayLayout().getScreenToolController().isCommentMode())
			getOverlayLayout().getNavigator().show();
	}
}
