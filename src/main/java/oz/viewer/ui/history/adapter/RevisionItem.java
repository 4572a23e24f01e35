/*
 * Builds and refreshes one list row for a saved revision in the history navigation list.
 * createView assembles the row's views once and tags them with fixed ids; updateView later looks
 * them up by id and fills them from the HistoryNavigationData held in obj, using manager and
 * adapter state to choose colours and visibility. In revert mode a revert icon is shown. Tapping
 * it flags, within each unique z-order group of the manager's items, the items whose value matches
 * the value at this revision, then shows a toast and refreshes the list.
 */
package oz.viewer.ui.history.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import oz.main.OZStorage;
import oz.viewer.ui.history.HistoryNavigationCompData;
import oz.viewer.ui.history.HistoryNavigationData;
import oz.viewer.ui.history.HistoryNavigationManager;
import oz.viewer.ui.history.HistoryNavigationUtil;

class RevisionItem extends Item implements View.OnClickListener {
	/**
	 * These ids link createView to updateView, and the root layout uses 10000. All of them must
	 * stay distinct within one row, or findViewById will return the wrong child.
	 */
	static final int ID_DATE = 10001;
	static final int ID_USER = 10002;
	static final int ID_VERSION = 10003;
	static final int ID_COLOR_DOT = 10004;
	static final int ID_PHONE_ICON = 10005;
	static final int ID_ADDRESS = 10006;
	static final int ID_REVERT_ICON = 10007;

	public RevisionItem(Adapter adr, HistoryNavigationManager manager, HistoryNavigationData data) {
		super(adr, manager);
		type = 0;

		// updateView and onClick both cast obj back to HistoryNavigationData, so it must hold that
		// type.
		obj = data;
	}

	@Override
	protected View createView(Context context) {
		LinearLayout rootLayout = new LinearLayout(context);
		rootLayout.setId(10000);
		rootLayout.setOrientation(LinearLayout.HORIZONTAL);
		// The background changes with the view's state, and updateView relies on this when it
		// calls setSelected to highlight the chosen revision.
		rootLayout.setBackgroundDrawable(HistoryNavigationUtil.getListViewStateListDrawable(Color.WHITE, HistoryNavigationUtil.COLOR_LT_LT_GRAY,
				HistoryNavigationUtil.COLOR_LT_GRAY));
		rootLayout.setGravity(Gravity.CENTER);
		rootLayout.setOnTouchListener(getAdapter().touchListener);

		FrameLayout dotLayout = new FrameLayout(context);
		// A 10 dp padding in pixels is reused for the spacing and for the dot's size. For example,
		// at a display density of 2.0 it is 20 px, which makes a 40 px dot.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
		dotLayout.setPadding(padding, padding, padding, padding);

		LinearLayout dateLayout = new LinearLayout(context);
		dateLayout.setOrientation(LinearLayout.VERTICAL);
		dateLayout.setPadding(0, padding, 0, padding);
		dateLayout.setGravity(Gravity.CENTER);

		TextView bullet = new TextView(context);
		bullet.setId(ID_VERSION);
		bullet.setSingleLine();
		bullet.setTextColor(Color.WHITE);
		bullet.setGravity(Gravity.CENTER);
		bullet.setPadding(0, 0, 0, 0);
		bullet.setBackgroundDrawable(null);
		bullet.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		ShapeDrawable bg = new ShapeDrawable(new OvalShape());
		bg.setIntrinsicWidth(padding * 2);
		bg.setIntrinsicHeight(padding * 2);
		bg.setBounds(new Rect(0, 0, padding * 2, padding * 2));

		// This only sets the first colour; updateView repaints it because rows can be reused after
		// the mode changes.
		bg.getPaint().setColor(getManager().isRevertMode() ? HistoryNavigationUtil.COLOR_LIGHT_GREEN : HistoryNavigationUtil.COLOR_SKY_BLUE);

		ImageView dot = new ImageView(context);
		dot.setId(ID_COLOR_DOT);
		dot.setBackgroundDrawable(bg);

		dotLayout.addView(dot);
		// The bullet is added after the dot so the FrameLayout draws the version number on top of
		// the oval.
		dotLayout.addView(bullet);

		TextView date = new TextView(context);
		date.setId(ID_DATE);
		date.setTextColor(HistoryNavigationUtil.COLOR_DK_DK_GRAY);
		date.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		date.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		date.setPadding(0, 0, padding, 0);

		TextView user = new TextView(context);
		user.setId(ID_USER);
		user.setTextColor(HistoryNavigationUtil.COLOR_DK_GRAY);
		user.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		user.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		user.setPadding(padding, 0, padding, 0);

		TextView address = new TextView(context);
		address.setId(ID_ADDRESS);
		address.setTextColor(HistoryNavigationUtil.COLOR_DK_GRAY);
		address.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		address.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		address.setPadding(padding, 0, padding, 0);

		ImageView phoneIcon = new ImageView(context);
		phoneIcon.setId(ID_PHONE_ICON);
		phoneIcon.setPadding(0, 0, 0, 0);
		HistoryNavigationUtil.setViewAssetBackground(phoneIcon, "resource/default_btn_next_icon_d@2x.png");

		ImageView revertIcon = new ImageView(context);
		revertIcon.setId(ID_REVERT_ICON);
		revertIcon.setPadding(0, 0, 0, 0);
		// The icon stays hidden until updateView finds revert mode on. Clicks on it go to onClick
		// in this class.
		revertIcon.setVisibility(View.GONE);
		revertIcon.setOnClickListener(this);
		HistoryNavigationUtil.setViewAssetBackground(revertIcon, "resource/revert_40x40.png");
		LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(
																ViewGroup.LayoutParams.WRAP_CONTENT,
																ViewGroup.LayoutParams.WRAP_CONTENT
													);
		// The size is the drawable's intrinsic size × 1.4 × (getDensityDPI() / 2). For example, a
		// 40 px drawable with getDensityDPI() returning 2 gives 56 px.
		iconLayoutParams.width = (int) (revertIcon.getDrawable().getIntrinsicWidth() * 1.4f * (OZStorage.getDensityDPI() / 2.0f));
		iconLayoutParams.height = (int) (revertIcon.getDrawable().getIntrinsicHeight() * 1.4f * (OZStorage.getDensityDPI() / 2.0f));
		iconLayoutParams.rightMargin = iconLayoutParams.leftMargin = OZStorage.DpToPx(context, 5.0f, true);
		revertIcon.setLayoutParams(iconLayoutParams);

		dateLayout.addView(date, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		dateLayout.addView(user, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		dateLayout.addView(address, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		rootLayout.addView(dotLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Zero width with weight 1 lets the text column fill whatever space the dot and icons
		// leave.
		rootLayout.addView(dateLayout, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		rootLayout.addView(revertIcon);
		rootLayout.addView(phoneIcon, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		return rootLayout;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ID_REVERT_ICON) {
			HistoryNavigationData data = (HistoryNavigationData) obj;

			// Each key stands for one group of items that share a z-order. Every group is resolved
			// on its own.
			SparseIntArray uniqueIds = HistoryNavigationManager.getItemUniqueZOrders(getManager().getItems());

			for (int ii = 0; ii < uniqueIds.size(); ii++) {
				int uniqueId = uniqueIds.keyAt(ii);
				HistoryNavigationCompData targetDatas = null;

				ArrayList<HistoryNavigationCompData> datas = HistoryNavigationManager.findItemsByUniqueZOrder(getManager().getItems(), uniqueId);

				// pick the item of this revision, else the newest item older than it
				for (int jj = 0; jj < datas.size(); jj++) {
					if (datas.get(jj).version == data.getRevisionVersion()) {
						targetDatas = datas.get(jj);
						break;
					} else if (datas.get(jj).version < data.getRevisionVersion()) {
						if (targetDatas == null || targetDatas.version < datas.get(jj).version) {
							targetDatas = datas.get(jj);
						}
					}
				}
				
				// If no item in the group is at or before this revision, the group's flags are
				// left as they were. Otherwise every item gets selectedValue2 from comparing its
				// value with the target's.
				if(targetDatas != null) {
					for (int jj = 0; jj < datas.size(); jj++) {
						datas.get(jj).selectedValue2 = targetDatas.isEqualValue(datas.get(jj));
					}
				}
			}

			getManager().reqestToast(DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT).format(new Date(data.getRevisionSaveTime())));
			// The list refresh lets rows redraw using the selectedValue2 flags just set.
			getManager().getListView().updateListView();
		}
	}

	@Override
	protected void updateView(Context context, View cView) {
		HistoryNavigationData ivo = (HistoryNavigationData) obj;

		TextView date = ((TextView) cView.findViewById(ID_DATE));
		// The date uses a long date with a short time, in the default locale's format.
		date.setText(DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT).format(new Date(ivo.getRevisionSaveTime())));

		TextView user = ((TextView) cView.findViewById(ID_USER));
		// This branch gives "name (id)" when both are present, just the one that is present
		// otherwise, and hides the view when both are empty. In the hidden case the text stays a
		// single space.
		String userStr = " ";
		boolean hasUserName = !ivo.getRevisionUserName().isEmpty();
		boolean hasUserId = !ivo.getRevisionUserID().isEmpty();
		if (hasUserName && hasUserId) {
			userStr = String.format("%s (%s)", ivo.getRevisionUserName(), ivo.getRevisionUserID());
			user.setVisibility(View.VISIBLE);
		} else if (hasUserName || hasUserId) {
			userStr = String.format("%s", hasUserName ? ivo.getRevisionUserName() : ivo.getRevisionUserID());
			user.setVisibility(View.VISIBLE);
		} else {
			user.setVisibility(View.GONE);
		}
		user.setText(userStr);
		
		TextView address = ((TextView) cView.findViewById(ID_ADDRESS));
		String addressStr = ivo.getRevisionAddress();
		// An empty address hides its line, so the row does not leave a blank gap.
		if(!addressStr.isEmpty()) {
			address.setVisibility(View.VISIBLE);
		} else {
			address.setVisibility(View.GONE);
		}
		address.setText(addressStr);

		((TextView) cView.findViewById(ID_VERSION)).setText(String.valueOf(ivo.getRevisionVersion()));

		View phoneIcon = cView.findViewById(ID_PHONE_ICON);
		// The arrow icon appears only while the adapter is in revision phone mode.
		if (getAdapter().isRevisionPhoneMode()) {
			phoneIcon.setVisibility(View.VISIBLE);
		} else {
			phoneIcon.setVisibility(View.GONE);
		}
		
		View itemRootView = cView.findViewById(10000);
		// Only the revision equal to getRevision(0) gets the sky-blue date. Other revisions get
		// dark grey.
		date.setTextColor(ivo.equals(getManager().getRevision(0)) ? HistoryNavigationUtil.COLOR_SKY_BLUE : HistoryNavigationUtil.COLOR_DK_DK_GRAY);
		// The row is highlighted only outside phone mode, and only when the selected index is not
		// negative and the revision at that index equals this row's data. An index of -1 leaves
		// every row unselected.
		if(!getAdapter().isRevisionPhoneMode() && getManager().getSelectedRevision() >= 0 && getManager().getRevision(getManager().getSelectedRevision()).equals(obj)) {
			itemRootView.setSelected(true);
		} else {
			itemRootView.setSelected(false);
		}
		
		View dot = cView.findViewById(ID_COLOR_DOT);
		((ShapeDrawable) dot.getBackground()).getPaint().setColor(getManager().isRevertMode() ? HistoryNavigationUtil.COLOR_LIGHT_GREEN : HistoryNavigationUtil.COLOR_SKY_BLUE);
		// Changing the paint does not trigger a redraw by itself, so the dot is invalidated to
		// repaint it.
		dot.invalidate();
		
		View revert = cView.findViewById(ID_REVERT_ICON);
		// The revert icon follows revert mode, which is the only way onClick's revert handling can
		// be reached.
		if(getManager().isRevertMode()) {
			revert.setVisibility(View.VISIBLE);
		} else {
			revert.setVisibility(View.GONE);
		}
	}
}
