/*
 * Shows a browsable directory: a gray top bar with an up button and a read-only path field, then a
 * center area whose list is filled from the directory in fileBrowserPath. prev() trims
 * fileBrowserPath and sets the path field. It then calls refresh(), which rebuilds the center area
 * from a new getFileList() and rechecks the up button. refresh() does not touch pathField.
 */
package oz.main;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import oz.viewer.ui.dlg.OZUtilView;

public class OZFileBrowser extends FrameLayout {

	Context context;
	MainFrameView frameView;
	LinearLayout rootLayout;
	int listHeight = 400;
	LinearLayout centerLayout = null;
	public String fileBrowserPath;
	EditText pathField = null;
	ImageButton upButton = null;

	public OZFileBrowser(Context context, final MainFrameView frameView,
			String fileBrowserPath) {
		super(context);

		this.context = context;
		this.fileBrowserPath = fileBrowserPath;
		this.frameView = frameView;

		rootLayout = new LinearLayout(context);
		rootLayout.setBackgroundColor(Color.WHITE);
		rootLayout.setOrientation(LinearLayout.VERTICAL);

		addTopView(context, rootLayout);

		rootLayout.addView(centerView(), new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0.8f));
		this.addView(rootLayout);
	}

	private void addTopView(Context context, ViewGroup v) {
		LinearLayout toplayout = new LinearLayout(context);
		toplayout.setBackgroundColor(Color.GRAY);
		toplayout.setGravity(Gravity.CENTER_VERTICAL);

		v.addView(toplayout, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		upButton = new ImageButton(this.context);
		OZUtilView.setBackGround(upButton, "resource/bt_up@2x.png");
		setBackButtonEnable();
		// The move up fires on ACTION_DOWN rather than on a click. Returning false still lets the
		// button handle the touch itself.
		upButton.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					prev();
					break;
				}

				return false;
			}
		});

		pathField = new EditText(this.context);
		pathField.setFocusable(false);
		pathField.setFocusableInTouchMode(false);
		pathField.setBackgroundResource(android.R.drawable.editbox_background_normal);
		pathField.setText(fileBrowserPath);

		pathField.setTextColor(Color.DKGRAY);
		

		toplayout.addView(upButton, new LinearLayout.LayoutParams(
		LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

		toplayout.addView(pathField, new LinearLayout.LayoutParams(
		LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		TextView tv = new TextView(context);
		tv.setBackgroundColor(Color.WHITE);
		v.addView(tv, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 1));
	}

	/**
	 * Each call creates a new centerLayout and stores it in the field, so refresh() must detach
	 * the old one first. The list shows the directory contents as of this call.
	 */
	private ViewGroup centerView() {
		centerLayout = new LinearLayout(context);
		centerLayout.setId(111);

		centerLayout.setOrientation(LinearLayout.VERTICAL);
		centerLayout.setBackgroundColor(Color.WHITE);

		OZFileBrowserListView lv = new OZFileBrowserListView(
				context, this);
		ArrayList list = getFileList();
		lv.setData(list);
		
		centerLayout.addView(lv, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0.8f));
		
		// bottom line
		{
			TextView tv = new TextView(context);
			tv.setBackgroundColor(Color.rgb(66, 69, 74));
			centerLayout.addView(tv, new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 1));
		}

		return centerLayout;
	}
	

	private void setBackButtonEnable() {
		// Only a path equal to "/" disables the button, and prev() ends at "/" once no slash
		// remains after index 0.
		upButton.setEnabled("/"
				.equalsIgnoreCase(fileBrowserPath) ? false : true);
	}

	/**
	 * Puts every subdirectory first, then only files whose name ends in ".ozd" in any letter case.
	 * Each group is in case-sensitive String order, so "B" comes before "a". A directory that
	 * cannot be listed or is empty yields an empty list.
	 */
	public ArrayList getFileList() {
		ArrayList dataList = new ArrayList();

		File file = new File(fileBrowserPath);
		String[] fileNmaeList = file.list();
		if (fileNmaeList == null || fileNmaeList.length == 0) {
			return dataList;
		}

		// The names from list() are sorted, and the map joins them to the File objects from
		// listFiles(). A name with no matching File is skipped.
		File[] fileList = file.listFiles();
		Arrays.sort(fileNmaeList);

		Map fileMap = new HashMap();
		for (int i = 0; i < fileList.length; i++) {
			fileMap.put(fileList[i].getName(), fileList[i]);
		}

		// put directory
		for (int i = 0; i < fileNmaeList.length; i++) {
			File filePath = (File) fileMap.get(fileNmaeList[i]);
			if (filePath == null)
				continue;

			if (filePath.isDirectory()) {
				dataList.add(new OZFileInfo(filePath.getName(), filePath
						.getAbsolutePath(), filePath.isDirectory()));
			}

		}

		for (int i = 0; i < fileNmaeList.length; i++) {
			File filePath = (File) fileMap.get(fileNmaeList[i]);
			if (filePath == null)
				continue;
			if (!filePath.isDirectory()) {

				String strExtent = filePath.getName();

				if (strExtent.toLowerCase().endsWith(".ozd")) {
					dataList.add(new OZFileInfo(filePath.getName(), filePath
							.getAbsolutePath(), filePath.isDirectory()));
				}
			}
		}

		return dataList;
	}

	/**
	 * Cuts at the last slash: "/sdcard/docs" becomes "/sdcard". "/sdcard" has its slash at index
	 * 0, so it becomes "/". "/sdcard/" becomes "/sdcard".
	 */
	public boolean prev() {
		String cdir = fileBrowserPath;

		int index = cdir.lastIndexOf("/");
		if (index > 0) {
			cdir = cdir.substring(0, index);
		} else {
			cdir = "/";
		}

		fileBrowserPath = cdir;
		pathField.setText(fileBrowserPath);

		refresh();

		return true;
	}

	/**
	 * centerLayout is removed while the field still holds the old layout; centerView() then
	 * overwrites the field.
	 */
	public void refresh() {
		rootLayout.removeView(centerLayout);
		centerLayout.removeAllViews();
		rootLayout.addView(centerView(), new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0.8f));
		setBackButtonEnable();
	}

}
