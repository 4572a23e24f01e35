/*
 * Builds a save-location browser panel that is shown inside a Dialog. It lists the folders under a
 * current path, plus the files whose names end with a filter suffix, and it lets the user move up,
 * type a file name and accept a path. The constructor builds the top bar first and then the center
 * (list, name field, buttons). Later, prev and refresh rebuild only the center for the new
 * currentPath. The start path is read from the static OZSaveView.fileBrowserPath, and it is
 * written back whenever a chosen path is accepted.
 */
package oz.viewer.ui.dlg;

import oz.main.OZFileInfo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.text.InputType;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.StringTokenizer;

import oz.main.OZStorage;
import oz.resource.OZAndroidResource;

public class OZFileBrowserView extends RelativeLayout {
	int listHeight = 400;
	LinearLayout centerLayout = null;
	EditText pathField = null;
	EditText nameField = null;
	ImageButton upButton = null;

	Context context;
	Dialog dialog;
	EditText targetField;
	/**
	 * Suffix compared without regard to case, both to pick which files are listed and to append to
	 * typed names; the "save as different name" choice resets it to ".zip" in zip mode.
	 */
	public String m_filter;
	/**
	 * When true, only folders are listed and no suffix is appended to the typed name.
	 */
	boolean dirsOnly;
	/**
	 * When true, an accepted path always goes to targetField and saveView is never called.
	 */
	boolean skipOverwrite;
	boolean zipMode;
	OZSaveView saveView;
	LinearLayout rootLayout;
	/**
	 * Set by the OK handler before its checks, so the overwrite-confirm callback can read it
	 * later.
	 */
	String selectedPath = "";	
	
	String lastPath = "";
	/**
	 * Folder being shown; "/" is treated as the root, where the up button is disabled and prev
	 * does nothing.
	 */
	String currentPath = "";
	boolean dirty = false;
	Dialog browserDialog;

	public OZFileBrowserView(Context _context, Dialog _dialog,
			EditText _targetField, String _filter, boolean _dirsOnly, boolean _skipOverwrite, OZSaveView _viewNext, boolean _zip) {
		super(_context);

		context = _context;
		dialog = _dialog;
		targetField = _targetField;
		m_filter = _filter;
		dirsOnly = _dirsOnly;
		skipOverwrite = _skipOverwrite;
		zipMode = _zip;

		saveView = _viewNext;

		// Seeding from the shared static lets the browser reopen in the folder where a path was
		// last accepted.
		currentPath = OZSaveView.fileBrowserPath;

		rootLayout = new LinearLayout(_context);
		rootLayout.setBackgroundColor(-1);
		rootLayout.setOrientation(LinearLayout.VERTICAL);

		addTopView(_context, rootLayout);
		// The top bar must be added before the center, because refresh appends the rebuilt center
		// at the end of rootLayout and it must land below the bar.
		rootLayout.addView(centerView(), new LinearLayout.LayoutParams(-1, -1, 0.8f));

		addView(rootLayout, new LinearLayout.LayoutParams(-1, -1, 1.0f));

	}

	private void addTopView(Context context, ViewGroup parent) {
		LinearLayout topLayout = new LinearLayout(context);
		topLayout.setBackgroundColor(Color.GRAY);
		topLayout.setGravity(Gravity.CENTER_VERTICAL);
		parent.addView(topLayout, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		upButton = new ImageButton(this.context);
		OZUtilView.setBackGround(upButton, "resource/bt_up@2x.png");
		
		if (currentPath.equalsIgnoreCase("/")) {
			upButton.setEnabled(false);
		} else {
			upButton.setEnabled(true);
		}
		// Navigation runs on ACTION_DOWN, and returning false leaves the event unconsumed so the
		// button still sees it.
		upButton.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					prev();
					break;
				default:
					break;
				}
				return false;
			}
		});
	
		pathField = new EditText(this.context);
		// The path field only displays currentPath and cannot be edited by touch.
		pathField.setFocusableInTouchMode(false);
		pathField.setText(currentPath);
		pathField.setTextSize(12);
		pathField.setTextColor(Color.DKGRAY);
		pathField.setBackgroundResource(android.R.drawable.editbox_background_normal);

		topLayout.addView(upButton, new LinearLayout.LayoutParams(
				-2, -1));
		topLayout.addView(pathField, new LinearLayout.LayoutParams(-1, -1));

		TextView lineView1 = new TextView(context);
		lineView1.setBackgroundColor(Color.WHITE);
		parent.addView(lineView1, new LinearLayout.LayoutParams(-1, 1));
	}

	private ViewGroup centerView() {
	
		centerLayout = new LinearLayout(context);
		centerLayout.setId(111);
		centerLayout.setOrientation(LinearLayout.VERTICAL);
		centerLayout.setBackgroundColor(-1);

		OZFileBrowserListView listView = new OZFileBrowserListView(context, this);
		// Each call to centerView creates a fresh list view filled from currentPath at that
		// moment.
		listView.setData(getFileList());
		centerLayout.addView(listView, new LinearLayout.LayoutParams(-1, -1, 0.8f));

		TextView lineView2 = new TextView(context);
		lineView2.setBackgroundColor(Color.rgb(66, 69, 74));
		centerLayout.addView(lineView2, new LinearLayout.LayoutParams(-1, 1));

		LinearLayout bottomLayout = new LinearLayout(context);
		bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
		bottomLayout.setBackgroundColor(Color.rgb(132, 138, 148));
		bottomLayout.setGravity(Gravity.CENTER_VERTICAL);

		nameField = new EditText(context);
		nameField.setFocusableInTouchMode(false); 
		nameField.setBackgroundResource(android.R.drawable.editbox_background_normal);
		// Prefills the name with the last segment of the target field. For example,
		// "C:\docs\a.pdf" becomes "C:/docs/a.pdf" and then "a.pdf"; text with no separator leaves
		// the name empty.
		String text = targetField.getText().toString();
		if ((text == null) || "".equals(text)) {
			nameField.setText("");
		} else {
			text = replaceFileSeparator(text);
			int lastIndex = text.lastIndexOf("/");
			if (lastIndex >= 0) {
				text = text.substring(lastIndex + 1, text.length());
				nameField.setText(text);
			}
		}
		
		nameField.setBackgroundResource(android.R.drawable.editbox_background_normal);
		nameField.setTextColor(Color.BLACK);
		nameField.setSingleLine(true);
		nameField.setPrivateImeOptions("defaultInputmode=english");
		// TYPE_NULL keeps the soft keyboard from opening until the first touch switches the field
		// to text input.
		nameField.setInputType(InputType.TYPE_NULL);

		nameField.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					nameField.setFocusableInTouchMode(true);
					nameField.setInputType(InputType.TYPE_CLASS_TEXT);
					InputMethodManager imm = (InputMethodManager) context
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(nameField.getWindowToken(),
							InputMethodManager.HIDE_IMPLICIT_ONLY);
					break;
				default:
					break;
				}
				return false;
			}
		});
		
		bottomLayout.addView(nameField, new LinearLayout.LayoutParams(-1, -1,
				0.2f));

		Button okBtn = new Button(context);
		okBtn.setText(" " + OZAndroidResource.getResource(60014) + " ");
		
		// The Japanese locale on screens denser than 1 gets a narrower OK button weight (0.3
		// instead of 0.4).
		if (OZStorage.m_strLan.equalsIgnoreCase("ja_jp") && !(OZStorage.m_scaledDensity <= 1))
			bottomLayout.addView(okBtn, new LinearLayout.LayoutParams(-1, -2, 0.3f));
		else
			bottomLayout.addView(okBtn, new LinearLayout.LayoutParams(-1, -2, 0.4f));
		
		okBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				String name = nameField.getText().toString();
				// Builds the full path from the folder and the name, adding the lowercased filter
				// when the name lacks it. For example, "/sdcard" + "report" with ".pdf" gives
				// "/sdcard/report.pdf", while "Report.PDF" is kept as is.
				String path = currentPath + "/" + name;
				if(!name.equals("") && !path.toLowerCase().endsWith(m_filter.toLowerCase()))
				{
					if(dirsOnly == false)
					{
						path += m_filter.toLowerCase();
					}
				}
				selectedPath = path;
				File file = new File(path);		
				// An empty name does nothing, and the browser stays open.
				if ("".equals(name)) {
					return;
				}
				// A name containing any of / \ : * ? < > | shows an alert and keeps the browser
				// open.
				if (name.indexOf('/') >= 0 || name.indexOf('\\') >= 0 || name.indexOf(':') >= 0 || name.indexOf('*') >= 0 || name.indexOf('?') >= 0 || name.indexOf('<') >= 0 || name.indexOf('>') >= 0 || name.indexOf('|') >= 0 ) {			
					final Dialog alert = new Dialog(context);
					alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
					View _popDlg = new OZAlertMsgUI(context, alert, OZAndroidResource.getResource("save.path.dlg.title.label"), OZAndroidResource.getResource("filename.invalid"), null);
					alert.setContentView( _popDlg);
					alert.show();

					return;
				} else if(file.exists() && file.isDirectory() == false) {
					new AlertDialog.Builder(context).setIcon(android.R.drawable.ic_dialog_alert).setTitle(OZAndroidResource.getResource("export.msg.confirm.title")).setMessage(file.getName() + OZAndroidResource.getResource("export.msg.confirm"))
							.setPositiveButton(OZAndroidResource.getResource(61090), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									if(saveView.m_ShowOverwrite == true && skipOverwrite == false)
									{
										if(saveView.m_isDataSave) {
											saveView.getHDMOptionView().pathText.setText(selectedPath);
										}
										else {
											saveView.pathEdit.setText(selectedPath);
										}
										saveView.overwriteSave();
									}
									else
									{
										targetField.setText(selectedPath);
									}
									
									OZFileBrowserView.this.dialog.dismiss();
									OZSaveView.fileBrowserPath = currentPath;
								}
							}).setNegativeButton(OZAndroidResource.getResource(61091), null).show();
				} else {
					// A new name (or an existing folder) is routed the same way, but calls
					// saveView.ok() instead of overwriteSave.
					if(saveView.m_ShowOverwrite == true && skipOverwrite == false)
					{
						TextView targetTF = null;
						if(saveView.m_isDataSave) {
							targetTF = saveView.getHDMOptionView().pathText;
						}
						else {
							targetTF = saveView.pathEdit;
						}
						targetTF.setText(selectedPath);
						
						if(saveView != null)
							saveView.ok();											
					}
					else
					{
						targetField.setText(selectedPath);
					}
					dialog.dismiss();
					OZSaveView.fileBrowserPath = currentPath;
				}
			}
		});
		Button backBtn = new Button(context);
		// Button text size and weight depend on the locale and on screen density.
		if (OZStorage.m_strLan.equalsIgnoreCase("ja_jp") && !(OZStorage.m_scaledDensity <= 1))
		{
			backBtn.setTextSize(8.0f);
			backBtn.setText(OZAndroidResource.getResource(60015));
			bottomLayout.addView(backBtn, new LinearLayout.LayoutParams(-1, -2, 0.3f));
		}
		else if (OZStorage.m_strLan.equalsIgnoreCase("en_us") && OZStorage.m_scaledDensity == 2)
		{
			backBtn.setTextSize(9.0f);
			backBtn.setText(OZAndroidResource.getResource(60015));
			bottomLayout.addView(backBtn, new LinearLayout.LayoutParams(-1, -2, 0.4f));
		}
		else
		{
			backBtn.setText(" " + OZAndroidResource.getResource(60015) + " ");
			bottomLayout.addView(backBtn, new LinearLayout.LayoutParams(-1, -2, 0.4f));
		}
		backBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Back closes the browser first. In overwrite mode it then asks whether to
				// overwrite, skip saving, or choose another name.
				dialog.dismiss();				
				if(saveView.m_ShowOverwrite == true && skipOverwrite == false)
				{					
					new AlertDialog.Builder(context).setIcon(android.R.drawable.ic_dialog_alert).setTitle(OZAndroidResource.getResource("export.msg.confirm.save")).setMessage(saveView.selectedFile.getPath() + "\n" + OZAndroidResource.getResource("export.msg.confirm.fileAleadyExist") + "\n" + OZAndroidResource.getResource("export.msg.confirm.whatDoYouWant"))
					.setPositiveButton(OZAndroidResource.getResource("export.msg.confirm.overwrite"), new DialogInterface.OnClickListener() { 
						public void onClick(DialogInterface dialog, int whichButton) {					
							saveView.overwriteSave();						 							
						}
					}).setNeutralButton(OZAndroidResource.getResource("export.msg.confirm.notSave"), new DialogInterface.OnClickListener() { 
						public void onClick(DialogInterface dialog, int whichButton) {
							// Skip saving: a data save also gets nativeOnCancel. The flag is then
							// cleared, the main dialog closed and saveView reset.
							if(saveView.m_isDataSave)
							{
								if(saveView != null)
									saveView.nativeOnCancel();	
							}
							saveView.m_isDataSave = false;
							if(saveView.mainDialog != null)
								saveView.mainDialog.dismiss();
							if(saveView != null)
								saveView.nullInit();
						}
					}).setNegativeButton(OZAndroidResource.getResource("export.msg.confirm.saveAsDifferentName"), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {							
							// Another name opens a new browser whose target is this browser's
							// nameField, with skipOverwrite false, so its result still goes
							// through saveView when overwrite mode is on.
							browserDialog = new Dialog(context);
							browserDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							if(zipMode)
								m_filter = ".zip";
							browserDialog.setContentView(new OZFileBrowserView(context, browserDialog, nameField, m_filter, dirsOnly, false, saveView, zipMode), new FrameLayout.LayoutParams(-1, -1));
							dialogSizeSetting(browserDialog);
							browserDialog.show();					
						}					
					}).show();
				}
			}
		});			
		
		centerLayout.addView(bottomLayout, new LinearLayout.LayoutParams(-1, -2));

		return centerLayout;
	}
	
	/**
	 * Sizes the dialog to the shorter screen side minus 30 by the screen height minus 100. For
	 * example, 1080x1920 gives 1050x1820. A null dialog is ignored.
	 */
	final void dialogSizeSetting(Dialog _dlg){
		if(_dlg == null) return;
		
		Point ptSize = OZStorage.getScreenSize(_dlg.getContext());
		WindowManager.LayoutParams param = _dlg.getWindow().getAttributes();
		
		param.width =  Math.min(ptSize.x, ptSize.y) - 30;
		param.height =  ptSize.y  - 100;
		_dlg.getWindow().setAttributes(param);
	}
	
	/**
	 * Turns backslashes into slashes, collapses repeated separators, keeps one leading slash and
	 * drops a trailing one. For example, "\a\\b\" gives "/a/b", and "/" alone gives "". The input
	 * must be non-empty because charAt(0) is read first.
	 */
	private static String replaceFileSeparator(String path) {
		StringBuffer buffer = new StringBuffer();
		StringTokenizer st;
		if (path.charAt(0) == '\\' || path.charAt(0) == '/') {
			buffer.append('/');
			st = new StringTokenizer(path.substring(1, path.length()), "/\\");
		} else {
			st = new StringTokenizer(path, "/\\");
		}
		while (st.hasMoreTokens()) {
			buffer.append(st.nextToken() + "/");
		}

		if (buffer.charAt(buffer.length() - 1) == '/') {
			int length = buffer.length();
			buffer.replace(length - 1, length, "");
		}
		return buffer.toString();
	}

	/**
	 * Returns folders first and then matching files, each group in the String sort order of the
	 * names. The map joins the sorted names from list() to the File objects from listFiles(). An
	 * empty or unreadable folder yields an empty list.
	 */
	public ArrayList getFileList() {
		ArrayList list = new ArrayList();

		File file = new File(this.currentPath);
		String[] files = file.list();
		if ((files == null) || (files.length == 0)) {
			return list;
		}
		File[] fList = file.listFiles();
		Arrays.sort(files);
		HashMap<String, File> sortedFiles = new HashMap<String, File>();
		
		for (int i = 0; i < fList.length; ++i){
			sortedFiles.put(fList[i].getName(), fList[i]);
		}
		
		for (int i = 0; i < files.length; ++i) {
			File f = sortedFiles.get(files[i]);
			if (f != null)
				if (f.isDirectory())
					list.add(new OZFileInfo(f.getName(), f.getAbsolutePath(), f
							.isDirectory()));
		}
		// Files are skipped entirely in dirsOnly mode; otherwise only names ending with m_filter,
		// compared without regard to case, are added.
		if (!dirsOnly) {
			for (int i = 0; i < files.length; ++i) {
				File f = sortedFiles.get(files[i]);
				if (f != null)
					if (!f.isDirectory()) {
						if (f.getName().toLowerCase().endsWith(m_filter.toLowerCase())) {
							list.add(new OZFileInfo(f.getName(), f
									.getAbsolutePath(), f.isDirectory()));
						}
					}
			}
		}
		return list;
	}

	/**
	 * Drops the last path segment. For example, "/sdcard/docs" becomes "/sdcard", and "/sdcard"
	 * (slash at index 0) becomes "/".
	 */
	public void prev() {
		if (currentPath.equalsIgnoreCase("/")) {
			return;
		}

		String path = currentPath;
		int idx = path.lastIndexOf("/");
		if (idx > 0) {
			currentPath = path.substring(0, idx);
		} else {
			currentPath = "/";
		}
		pathField.setText(currentPath);
		refresh();
	}

	/**
	 * Rebuilding the center also recreates nameField from targetField's text, so a name typed in
	 * the browser is replaced. The up button is re-enabled or disabled to match the new path.
	 */
	public void refresh() {
		rootLayout.removeView(centerLayout);
		centerLayout.removeAllViews();
		rootLayout.addView(centerView(), new LinearLayout.LayoutParams(-1, -1,0.8f));
		upButton.setEnabled(!(currentPath.equalsIgnoreCase("/")));
	}
}
