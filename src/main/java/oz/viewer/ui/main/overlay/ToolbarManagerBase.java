/*
 * Holds one insertion-ordered map per button group and a visibility flag per group, both indexed
 * by type. Mutators only change this state and request an update. updateView rebuilds the
 * horizontal row from it, taking visible groups in type order and each group's buttons in map
 * order, creating views lazily. The row sits at the bottom centre of the bottom toolbar area.
 */
package oz.viewer.ui.main.overlay;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Row of toolbar buttons kept in groups (button types). Each group maps a button's index to its
 * info; a group can be hidden as a whole. The row is rebuilt on updateView.
 */
public class ToolbarManagerBase extends AutoHideAbleOZOverlayView {
	/**
	 * Index in the list is the group type; valid types are 0 to buttonTypeCount - 1, and any other
	 * value throws.
	 */
	private List<Map<Integer, AButtonInfo>> mButtonInfos;
	private boolean[] mButtonTypeVisibility;
	private LinearLayout mView;

	ToolbarManagerBase(OverlayLayout layout, int type, int buttonTypeCount) {
		super(layout, type);
		mButtonInfos = new ArrayList<Map<Integer, AButtonInfo>>();
		mButtonTypeVisibility = new boolean[buttonTypeCount];
		for (int i = 0; i < buttonTypeCount; i++) {
			mButtonInfos.add(new LinkedHashMap<Integer, AButtonInfo>());
			mButtonTypeVisibility[i] = true;
		}
		mView = new LinearLayout(getContext());
		mView.setOrientation(LinearLayout.HORIZONTAL);
		mView.setGravity(Gravity.CENTER_VERTICAL);
		// Runs from this constructor, so a subclass override of preInitView runs before the
		// subclass's own field initialisers.
		preInitView();
		updateView();
	}

	protected void preInitView() {
	}

	@Override
	protected void addToOverlayView(OverlayLayout overlay, View createdview) {
		FrameLayout layout = (FrameLayout) overlay.findLayout(OverlayLayout.OVERLAY_LAYOUT_ID_TOOLBAR_AREA_BOTTOM);
		layout.addView(createdview, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
	}

	@Override
	protected View getView() {
		return mView;
	}

	public List<Map<Integer, AButtonInfo>> getButtonInfos() {
		// Returns the live list, so changes made through it skip requestNeedUpdateView.
		return mButtonInfos;
	}

	public void addButton(int type, AButtonInfo buttonInfo) {
		// Keyed by the index at add time; re-adding an index replaces that info but, as a
		// LinkedHashMap, keeps the first position in the row.
		mButtonInfos.get(type).put(buttonInfo.getIndex(), buttonInfo);
		requestNeedUpdateView();
	}

	public int getButtonCount(int type) {
		return mButtonInfos.get(type).size();
	}

	/**
	 * Finds the button whose current index is key (an index may have changed since it was added).
	 */
	public AButtonInfo getButtonFromKey(int type, int key) {
		// Compares each info's current index instead of using the map key, so a button whose index
		// changed is still found.
		for (AButtonInfo info : mButtonInfos.get(type).values()) {
			if (info.getIndex() == key)
				return info;
		}
		return null;
	}

	public AButtonInfo[] getButtons(int type) {
		AButtonInfo[] buttons = new AButtonInfo[getButtonCount(type)];
		return mButtonInfos.get(type).values().toArray(buttons);
	}

	public void setButtonTypeVisibility(int type, boolean visible) {
		if (mButtonTypeVisibility[type] != visible) {
			mButtonTypeVisibility[type] = visible;
			requestNeedUpdateView();
		}
	}

	public void clearButton(int type) {
		for (AButtonInfo info : mButtonInfos.get(type).values())
			info.removeButton();
		mButtonInfos.get(type).clear();
		requestNeedUpdateView();
	}

	@Override
	protected void updateView() {
		mView.removeAllViews();
		for (int type = 0; type < mButtonInfos.size(); type++) {
			if (!mButtonTypeVisibility[type])
				continue;
			for (AButtonInfo info : getButtons(type)) {
				// A button view is created only the first time; later rebuilds reuse it.
				View button = info.getButton() != null ? info.getButton() : info.createButton(getContext());
				// A view can have only one parent and addView would throw otherwise, so it is
				// detached first.
				if (button.getParent() != null)
					((ViewGroup) button.getParent()).removeView(button);
				mView.addView(button);
			}
		}
	}
}
