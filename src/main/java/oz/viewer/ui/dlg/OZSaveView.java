/*
 * Runs the save/export flow: the user picks an output format, a direction (file, email, ozmail,
 * share or caller-defined directions) and a path, and the choices go to native code through the
 * native* methods. Outside code calls init first, which creates the widgets and lists. It then
 * feeds labels through addComponentText and optional settings such as setUserDirection,
 * setHideControls and setZipParam, and finally calls showDialog or showDataDialog to build a
 * Dialog around those widgets. The native side reads and drives the controls through the
 * get/setComponent* methods, keyed by the i_ctrl* ids. Confirming goes through the title bar's OK
 * listener, an optional overwrite prompt and ok(), and per-format option views are built lazily
 * and dropped by nullInit.
 */
package oz.viewer.ui.dlg;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TabHost.TabContentFactory;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.ViewFlipper;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import oz.main.MainFrameView;
import oz.main.OZStorage;
import oz.resource.OZAndroidResource;

/**
 * The visible UI is built into separate Dialog windows (mainDialog, optionDialog, browserDialog)
 * rather than into this ScrollView. The class registers itself as the format spinner's item
 * listener and as the direction group's checked-change listener, so user picks and programmatic
 * selections both arrive in onItemSelected and onCheckedChanged below.
 */
@SuppressWarnings("rawtypes")
public class OZSaveView extends ScrollView implements OnItemSelectedListener, OnCheckedChangeListener {

	Context context;
	OZSaveViewFlipper viewFlipper;

	private static final int i_ctlFormat = 1;
	private static final int i_ctrlDirection = 2;
	private static final int i_ctrlDirection1 = 3;
	private static final int i_ctrlDirection2 = 4;
	private static final int i_ctrlPath = 5;
	private static final int i_ctrlExportOption = 6;
	private static final int i_ctrlBrowse = 7;
	private static final int i_ctrlDirection3 = 8;
	private static final int i_ctrlDirection4 = 9;
	/**
	 * setHideControls compares against this value: it hides the direction, path and option
	 * sections of showDialog, and once set it blocks later setHideControls calls.
	 */
	private static final int i_ctrlAll = 20;

	/**
	 * These values double as the radio buttons' view ids (setId in init and showDialog), so
	 * getCheckedRadioButtonId returns a direction constant directly.
	 */
	public static final int DIRECTION_FILE = 0;
	public static final int DIRECTION_EMAIL = 1;
	public static final int DIRECTION_OZMAIL = 2;
	public static final int DIRECTION_SHARE = 3;
	/**
	 * Not final: showDialog uses it as a counter for the ids of caller-defined directions,
	 * incrementing it once per custom entry and resetting it to 4 afterwards. Example: directions
	 * {"disk","fax","print"} give fax id 4 and print id 5, and the field is back to 4 when the
	 * loop ends.
	 */
	public static int DIRECTION_USER = 4;
	public boolean m_ShowOverwrite = false;
	/**
	 * Static, so every instance shares it; each constructor overwrites it with the external
	 * storage directory path.
	 */
	public static String fileBrowserPath = "";

	TabHost tabHost = null;
	/**
	 * True while the data dialog from showDataDialog is the active flow. The OK path then takes
	 * its path and result from hdmOptionView, and the cancel paths call nativeOnCancel.
	 */
	public boolean m_isDataSave = false;
	/**
	 * Filled from nativeIsSaveMultiDoc half a second after init. When true, the OK path appends no
	 * extension, and overwriteSave deletes the existing target before saving.
	 */
	public boolean m_isFolder = false;
	MainFrameView m_mfView;
	/**
	 * Set only by the title bar's cancel button. The main dialog's dismiss listener reads it to
	 * decide whether to notify the main frame view, then clears it.
	 */
	boolean cancelledFromEtcMenu;

	/**
	 * A Handler created with no Looper argument is bound to the Looper of the thread that
	 * constructs this view. setData starts a worker thread that only posts back to that handler,
	 * so the adapter is filled in a later message on the handler's thread, after showDialog has
	 * finished building the layout.
	 */
	class SpinnerInfoHandler extends android.os.Handler {
		public void setData() {
			new Thread(new Runnable() {
				@Override
				public void run() {
					spinnerInfoHandler.post(new Runnable() {
						@Override
						public void run() {
							try {
								// formatNames supplies the labels, and formatIndex is restored as
								// the selection. Because onItemSelected ignores positions equal to
								// formatIndex, this setSelection does not call
								// nativeOnSelchangeFormat.
								ArrayAdapter formatAdapter = OZUtilView.getArrayAdapterDefaultSetting(context, formatNames);
								formatAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								formatSpinner.setAdapter(formatAdapter);
								formatSpinner.setSelection(formatIndex);
								// A disabled spinner is drawn at 30% opacity so its state is
								// visible; 1.0 restores full opacity.
								formatSpinner.setAlpha(formatSpinner.isEnabled() ? 1.0f : 0.3f);
							} catch (Exception e) {
								Log.e("OZViewer", "SpinnerInfoHandler Error:" + e.getLocalizedMessage(), e);
							}
						}
					});
				}
			}).start();
		}
	}

	String titleText = "";
	/**
	 * formatExtensions and formatNames are parallel lists filled together by addComponentText, so
	 * one spinner position indexes both (for example "pdf" and its display name).
	 */
	List formatExtensions = null;
	List formatNames = null;
	List directionLabels = null;
	/**
	 * directionIndex tracks the currently checked direction id; userDirectionIndex keeps the id to
	 * restore when the main dialog is cancelled. Both use -1 for nothing yet.
	 */
	int directionIndex = -1;
	int userDirectionIndex = -1;
	int formatIndex = 0;
	String selectedExtension = "";
	/**
	 * -1 means nothing hidden. i_ctrlAll hides the direction, path and option sections, and
	 * i_ctrlExportOption hides only the option link.
	 */
	int hideControlsMode = -1;
	Spinner formatSpinner;
	RadioGroup directionGroup = null;
	EditText pathEdit = null;
	TextView optionLink = null;

	/**
	 * Set by the OK handler from the final path and read again by overwriteSave when the user
	 * chooses to overwrite.
	 */
	File selectedFile = null;

	OZRadioButton fileRadio = null;
	OZRadioButton emailRadio = null;
	OZRadioButton ozmailRadio = null;
	OZRadioButton shareRadio = null;

	Button browseButton = null;
	OZOZDView ozdOptionView = null;
	OZBasicOptionView basicOptionView = null;
	OZPDFOptionView pdfOptionView = null;
	OZHTMLOptionView htmlOptionView = null;
	OZJPGOptionView jpgOptionView = null;
	OZPNGOptionView pngOptionView = null;
	OZPPTOptionView pptOptionView = null;
	OZWordOptionView wordOptionView = null;
	OZMHTOptionView mhtOptionView = null;
	OZHMLOptionView hmlOptionView = null;
	OZHWPOptionView hwpOptionView = null;
	OZTIFFOptionView tiffOptionView = null;
	OZExcelOptionView excelOptionView = null;
	OZTextCSVOptionView textCsvOptionView = null;
	OZSVGOptionView svgOptionView = null;
	OZHDMOptionView hdmOptionView = null;
	OZEmailDlg emailDlg = null;

	/**
	 * Static, so it spans instances: getEmailDlg adds each new email dialog, the dismiss listener
	 * in EmailDialog removes it, and onConfigurationChanged resizes every entry still showing.
	 */
	static ArrayList emailDlgArray = new ArrayList();

	SpinnerInfoHandler spinnerInfoHandler = null;

	public OZSaveView(Context context, ViewFlipper fliper) {
		super(context);
		this.context = context;
		// The cast means callers must pass an OZSaveViewFlipper, or construction throws
		// ClassCastException.
		viewFlipper = (OZSaveViewFlipper) fliper;
		spinnerInfoHandler = new SpinnerInfoHandler();
		fileBrowserPath = OZStorage.getExternalStorageDirectoryPath(this.context);
	}

	/**
	 * Shows the email dialog prepared by getEmailDlg in a fresh title-less Dialog, then clears
	 * emailDlg, so a second call does nothing until getEmailDlg runs again.
	 */
	public void EmailDialog() {
		if (emailDlg != null) {

			Dialog dlg = new Dialog(context);
			dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);

			emailDlg.setDialog(dlg);
			dlg.setContentView(emailDlg, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));

			dialogSizeSetting(dlg);

			// The listener searches the shared array for the entry whose Dialog is the one being
			// dismissed, calls its nativeOnDismiss and removes it. The break after remove stops
			// the loop, so removing during iteration does not skip entries.
			dlg.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface arg0) {
					for (int i = 0; i < emailDlgArray.size(); i++) {
						if (((OZEmailDlg) emailDlgArray.get(i)).getDialog() != null && ((OZEmailDlg) emailDlgArray.get(i)).getDialog().equals(arg0)) {
							((OZEmailDlg) emailDlgArray.get(i)).nativeOnDismiss();
							emailDlgArray.remove(i);
							break;
						}
					}
				}
			});

			dlg.show();
			emailDlg = null;
		}
	}

	/**
	 * Turns the spinner position into a dotted extension, e.g. formatExtensions ["pdf","xls"] at
	 * position 1 gives ".xls". With no selection, selectedExtension keeps its previous value.
	 */
	public void FilterSelect() {
		int idx = formatSpinner.getSelectedItemPosition();
		if (idx != Spinner.INVALID_POSITION) selectedExtension = "." + (String) formatExtensions.get(idx);
	}

	/**
	 * Set only by setUserDirection and never cleared in this class. When true, the direction
	 * radios come from userDirections instead of the four fixed radios.
	 */
	boolean userDirectionMode;
	String[] userDirections;
	String userDefaultDirection;

	public void UpdateData(boolean m_Update) {
	}

	/**
	 * Resets the lists and indices and creates fresh widgets. It must run before showDialog and
	 * before any component accessor, because they all use these objects without creating them.
	 */
	public void init() {
		titleText = OZAndroidResource.getResource("save.tooltip");

		formatExtensions = new ArrayList();
		formatNames = new ArrayList();
		directionLabels = new ArrayList();

		directionIndex = -1;
		userDirectionIndex = -1;
		formatIndex = 0;

		formatSpinner = new Spinner(context);
		directionGroup = new RadioGroup(context);

		pathEdit = new EditText(context);
		OZUtilView.setEditTextDefaultSetting(pathEdit);

		optionLink = new TextView(context);
		OZUtilView.setBackGround(optionLink, "resource/option@1.5.png");

		// In user direction mode the four fixed radios are not created; showDialog builds one
		// radio per entry of userDirections instead.
		if (!userDirectionMode) {
			fileRadio = new OZRadioButton(context);
			fileRadio.setTextColor(Color.BLACK);
			fileRadio.setId(DIRECTION_FILE);
			emailRadio = new OZRadioButton(context);
			emailRadio.setTextColor(Color.BLACK);
			emailRadio.setId(DIRECTION_EMAIL);
			ozmailRadio = new OZRadioButton(context);
			ozmailRadio.setTextColor(Color.BLACK);
			ozmailRadio.setId(DIRECTION_OZMAIL);
			shareRadio = new OZRadioButton(context);
			shareRadio.setTextColor(Color.BLACK);
			shareRadio.setId(DIRECTION_SHARE);
		}

		browseButton = new Button(context);
		browseButton.setText("...");
		browseButton.setTextColor(Color.BLACK);
		nullInit();
		m_isDataSave = false;
		// m_isFolder is read half a second later rather than at this point, so until the runnable
		// fires it keeps its previous value.
		postDelayed(new Runnable() {

			@Override
			public void run() {
				m_isFolder = nativeIsSaveMultiDoc();
			}
		}, 500);
	}

	/**
	 * Drops every cached option view so the next get*OptionView call builds a new one. It runs
	 * after cancel and after a successful OK, and before each option dialog opens, so option
	 * dialogs never reuse old views.
	 */
	public void nullInit() {
		ozdOptionView = null;
		basicOptionView = null;
		pdfOptionView = null;
		htmlOptionView = null;
		jpgOptionView = null;
		pngOptionView = null;
		pptOptionView = null;
		wordOptionView = null;
		mhtOptionView = null;
		hmlOptionView = null;
		hwpOptionView = null;
		tiffOptionView = null;
		excelOptionView = null;
		textCsvOptionView = null;
		hdmOptionView = null;
		svgOptionView = null;
	}

	/**
	 * The first listener is the title bar's cancel button and the second its OK button; both the
	 * main and the data dialog use this title.
	 */
	private void addTitleView(ViewGroup v, String title) {
		OZUtilView.addTitleView(v, title, new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Marks the cancel so the dismiss listener can reset the main frame's ETC menu
				// state. Dialog.cancel runs the cancel listener, which restores the direction
				// radio, and then the dismiss listener.
				cancelledFromEtcMenu = true;
				if (m_isDataSave) nativeOnCancel();
				m_isDataSave = false;
				if (mainDialog != null) mainDialog.cancel();
				nullInit();
			}
		}, new OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(pathEdit.getWindowToken(), 0);
				String path = pathEdit.getText().toString();

				// The path checks apply only to the file direction or to a data save. In user mode
				// the check is the checked id against DIRECTION_FILE, because the fixed fileRadio
				// does not exist there. Every other direction goes straight to ok() with no
				// overwrite prompt.
				if ((userDirectionMode ? directionGroup.getCheckedRadioButtonId() == DIRECTION_FILE : fileRadio.isChecked()) || m_isDataSave) {

					if (!m_isDataSave) FilterSelect();

					// Appends the extension unless the path already ends with it, ignoring case,
					// or a folder is being saved. Example: "/sdcard/report" with ".pdf" becomes
					// "/sdcard/report.pdf", while "/sdcard/Report.PDF" is left as it is.
					if (!(path.toLowerCase()).endsWith((selectedExtension.toLowerCase())) && !m_isFolder) {
						path += selectedExtension.toLowerCase();
					}
				} else {
					ok();
					return;
				}

				// In data mode the path typed in the HDM option view replaces the one built above.
				if (m_isDataSave) {
					path = hdmOptionView.pathText.getText().toString();
				}

				selectedFile = new File(path);

				// Asks only when the target is an existing regular file and
				// setShowOverwriteMessageParam enabled the prompt; otherwise ok() saves at once.
				if (selectedFile.exists() && !(selectedFile.isDirectory()) && m_ShowOverwrite) {
					new AlertDialog.Builder(context).setIcon(android.R.drawable.ic_dialog_alert).setTitle(OZAndroidResource.getResource("export.msg.confirm.save"))
							.setMessage(
									selectedFile.getPath() + "\n" + OZAndroidResource.getResource("export.msg.confirm.fileAleadyExist") + "\n"
											+ OZAndroidResource.getResource("export.msg.confirm.whatDoYouWant")).setPositiveButton(OZAndroidResource.getResource("export.msg.confirm.overwrite"), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									overwriteSave();
								}
							}).setNeutralButton(OZAndroidResource.getResource("export.msg.confirm.notSave"), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Abandons the save like the title's cancel button, but uses
									// dismiss, so the cancel listener's radio restore does not run
									// and cancelledFromEtcMenu stays unset.
									if (m_isDataSave) nativeOnCancel();
									m_isDataSave = false;
									if (mainDialog != null) mainDialog.dismiss();
									nullInit();
								}
							}).setNegativeButton(OZAndroidResource.getResource("export.msg.confirm.saveAsDifferentName"), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Opens the file browser for a new name. The filter extension
									// comes from the spinner, or from hdmOptionView.m_format in
									// data mode, and becomes ".zip" when zip output is enabled.
									browserDialog = new Dialog(context);
									browserDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
									if (!m_isDataSave) {
										FilterSelect();
									}else{
										selectedExtension = hdmOptionView.m_format;
									}

									if (zipEnabled) selectedExtension = ".zip";
									browserDialog.setContentView(new OZFileBrowserView(context, browserDialog, pathEdit, selectedExtension, m_isFolder, false, OZSaveView.this, zipEnabled), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
									dialogSizeSetting(browserDialog);
									browserDialog.show();
								}
							}).show();

				} else
					ok();
			}
		});
	}

	// the case values are icon numbers from OZUtilView.getIconNumberFromExtention
	private String getTabNameReosurce(String extension) {
		// Formats not listed in the switch give "", which makes tab() show only the basic tab.
		// Icons 27, 51 and 54 all open the Excel option view in tab(), and 31 and 32 share the
		// text/CSV view.
		String resource = "";
		int icon = OZUtilView.getIconNumberFromExtention(extension);
		switch (icon) {
			case 38:
				resource = OZAndroidResource.getResource("hangul97.option.dlg.tab.title");
				break;
			case 51:
				resource = OZAndroidResource.getResource("nxl.save.option.tab.title");
				break;
			case 27:
				resource = OZAndroidResource.getResource("excel.option.dlg.tab.title");
				break;
			case 54:
				resource = OZAndroidResource.getResource("excel.option.dlg.tab.title");
				break;
			case 29:
				resource = OZAndroidResource.getResource("IDS_PPT_SAVE_OPTION");
				break;
			case 28:
				resource = OZAndroidResource.getResource("word.save.option.tab.title");
				break;
			case 26:
				resource = OZAndroidResource.getResource(61119);
				break;
			case 31:
				resource = OZAndroidResource.getResource(61118);
				break;
			case 32:
				resource = OZAndroidResource.getResource("text.save.option.tab.title");
				break;
			case 33:
				resource = OZAndroidResource.getResource("jpg.option.dlg.tab.title");
				break;
			case 52:
				resource = OZAndroidResource.getResource("png.option.dlg.tab.title");
				break;
			case 34:
				resource = OZAndroidResource.getResource("tiff.save.option.tab.title");
				break;
			case 45:
				resource = OZAndroidResource.getResource("mht.save.option.tab.title");
				break;
			case 36:
				resource = OZAndroidResource.getResource("hangul.option.dlg.tab.title");
				break;
			case 30:
				resource = OZAndroidResource.getResource("html.option.dlg.tab.title");
				break;
			case 35:
				resource = OZAndroidResource.getResource("svg.save.option.tab.title");
				break;
		}
		return resource;
	}

	/**
	 * Title bar for the option dialog: cancel just dismisses it. OK validates the basic options
	 * first; only if they pass does it call nativeOnSelchangeFormat(true) and then the
	 * format-specific view's nativeOnOK, and the dialog closes only when both return true.
	 */
	final void addSubTitleView(ViewGroup v, String title) {
		OZUtilView.addTitleView(v, title, new OnClickListener() {
			@Override
			public void onClick(View v) {
				optionDialog.dismiss();
			}
		}, new OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean basicOption = basicOptionView.nativeOnOK();
				boolean formatOption = true;
				if (basicOption) {
					nativeOnSelchangeFormat(true);
					int idx = formatSpinner.getSelectedItemPosition();
					if (idx != Spinner.INVALID_POSITION) {
						// The format view used here is the one tab() created for the same icon, so
						// both switches must list the same icons. A format not listed keeps
						// formatOption true, so the basic check alone decides.
						int icon = OZUtilView.getIconNumberFromExtention((String) formatExtensions.get(idx));
						switch (icon) {
							case 38:
								formatOption = hmlOptionView.nativeOnOK();
								break;
							case 51:
								formatOption = excelOptionView.nativeOnOK();
								break;
							case 27:
								formatOption = excelOptionView.nativeOnOK();
								break;
							case 54:
								formatOption = excelOptionView.nativeOnOK();
								break;
							case 29:
								formatOption = pptOptionView.nativeOnOK();
								break;
							case 28:
								formatOption = wordOptionView.nativeOnOK();
								break;
							case 26:
								formatOption = pdfOptionView.nativeOnOK();
								break;
							case 31:
							case 32:
								formatOption = textCsvOptionView.nativeOnOK();
								break;
							case 33:
								formatOption = jpgOptionView.nativeOnOK();
								break;
							case 52:
								formatOption = pngOptionView.nativeOnOK();
								break;
							case 34:
								formatOption = tiffOptionView.nativeOnOK();
								break;
							case 45:
								formatOption = mhtOptionView.nativeOnOK();
								break;
							case 36:
								formatOption = hwpOptionView.nativeOnOK();
								break;
							case 30:
								formatOption = htmlOptionView.nativeOnOK();
								break;
							case 35:
								formatOption = svgOptionView.nativeOnOK();
								break;
						}
					} else {
						// With no spinner selection the format check fails and the option dialog
						// stays open.
						formatOption = false;
					}
					if (basicOption && formatOption) optionDialog.dismiss();
				}
			}
		});
	}

	/**
	 * Builds the TabHost by hand. setup() finds the tab widget and content frame by the ids
	 * android.R.id.tabs and android.R.id.tabcontent, so those ids must be set before it is called.
	 * The tab strip is placed below the content, and the content factories run when TabHost first
	 * shows a tab, which is when the option views get created.
	 */
	final ViewGroup tab() {
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);

		tabHost = new TabHost(context, null);
		tabHost.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		TabWidget tabWidget = new TabWidget(context);
		tabWidget.setId(android.R.id.tabs);
		RelativeLayout.LayoutParams rParam = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		rParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		tabWidget.setLayoutParams(rParam);
		FrameLayout tabContent = new FrameLayout(context);
		tabContent.setId(android.R.id.tabcontent);
		tabContent.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		LinearLayout relative = new LinearLayout(context);
		relative.setOrientation(LinearLayout.VERTICAL);
		relative.addView(tabContent, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1f));
		relative.addView(tabWidget, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		tabHost.addView(relative, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		tabHost.setup();

		String basicTabTitle = OZAndroidResource.getResource("base.option.dlg.tab.title");
		TabSpec basicTab = tabHost.newTabSpec(basicTabTitle);
		basicTab.setIndicator(basicTabTitle);
		basicTab.setContent(new TabContentFactory() {
			@Override
			public View createTabContent(String tag) {
				return getBasicOptionView();
			}
		});
		tabHost.addTab(basicTab);

		String tabTitle = "";
		int idx = formatSpinner.getSelectedItemPosition();

		if (idx != Spinner.INVALID_POSITION) tabTitle = getTabNameReosurce((String) formatExtensions.get(idx));

		// A format-specific tab is added only when the current format has a tab title; otherwise
		// the dialog has just the basic tab.
		if (tabTitle != null && !"".equals(tabTitle)) {
			TabSpec specificTab = tabHost.newTabSpec(tabTitle);
			specificTab.setIndicator(tabTitle);
			specificTab.setContent(new TabContentFactory() {
				@Override
				public View createTabContent(String tab) {
					// Reads the spinner again when the tab content is built. If no format matches,
					// an empty TextView is shown.
					int idx = formatSpinner.getSelectedItemPosition();
					View view = new TextView(context);

					if (idx != Spinner.INVALID_POSITION) {
						int icon = OZUtilView.getIconNumberFromExtention((String) formatExtensions.get(idx));
						switch (icon) {
							case 38:
								view = getHMLOptionView();
								break;
							case 51:
								view = getExcelOptionView();
								break;
							case 27:
								view = getExcelOptionView();
								break;
							case 54:
								view = getExcelOptionView();
								break;
							case 29:
								view = getPPTOptionView();
								break;
							case 28:
								view = getWordOptionView();
								break;
							case 26:
								view = getPDFOptionView();
								break;
							case 31:
							case 32:
								view = getTextCSVOptionView();
								break;
							case 33:
								view = getJPGOptionView();
								break;
							case 52:
								view = getPNGOptionView();
								break;
							case 34:
								view = getTIFFOptionView();
								break;
							case 45:
								view = getMHTOptionView();
								break;
							case 36:
								view = getHWPOptionView();
								break;
							case 30:
								view = getHTMLOptionView();
								break;
							case 35:
								view = getSVGOptionView();
								break;
						}
					}
					return view;
				}
			});
			tabHost.addTab(specificTab);
		}

		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			View tabIndicator = tabHost.getTabWidget().getChildAt(i);
			// Each indicator is 60 units scaled by the density factor, e.g. 120 px when
			// getDensityDPI returns 2.0.
			tabIndicator.getLayoutParams().height = (int) (60 * OZStorage.getDensityDPI());
		}
		root.addView(tabHost, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		return root;
	}

	/**
	 * The data flow asks hdmOptionView; otherwise the native OK is called, and any Throwable
	 * (including a missing native method) counts as failure. Failure leaves every dialog open.
	 * Success clears data mode, and the dialog is dismissed and the views dropped only when
	 * mainDialog exists.
	 */
	public void ok() {
		boolean isOK;
		if (m_isDataSave) {
			isOK = hdmOptionView.nativeOnOK();
		} else {
			try {
				isOK = nativeOnOK();
			} catch (Throwable e) {
				isOK = false;
				Log.e("OZViewer", "error :" + e.getLocalizedMessage(), e);
			}
		}
		if (isOK) {
			m_isDataSave = false;
			if (mainDialog != null) {
				mainDialog.dismiss();
				nullInit();
			}
		}
	}

	/**
	 * Called once per entry before showDialog, and the call order fixes the indices. Direction
	 * entries keep only text2, and showDialog reads positions 0 to 3 as the file, email, ozmail
	 * and share labels, so at least four must be added. Format entries map "han97" to "hml" and
	 * lowercase the extension, e.g. ("HAN97", name) stores "hml".
	 */
	public void addComponentText(int index, String text, String text2) {
		switch (index) {
			case i_ctrlDirection:
				directionLabels.add(text2);
				break;
			case i_ctlFormat:
				if ("han97".equalsIgnoreCase(text)) text = "hml";
				formatExtensions.add(text.toLowerCase());
				formatNames.add(text2);
				break;
		}
	}

	boolean zipEnabled;
	String zipName;
	String zipPattern;
	String zipReplacement;
	String zipSourcePath;

	/**
	 * With zipEnabled the file browsers filter on ".zip" and setComponentText gives the path a
	 * ".zip" extension. A non-empty zipSourcePath replaces the path text passed to
	 * setComponentText.
	 */
	public void setZipParam(boolean zipEnabled, String zipName, String zipPattern, String zipReplacement, String zipSourcePath) {
		this.zipEnabled = zipEnabled;
		this.zipName = zipName;
		this.zipPattern = zipPattern;
		this.zipReplacement = zipReplacement;
		this.zipSourcePath = zipSourcePath;
	}

	String fileDirectionText;
	String emailDirectionText;
	String ozmailDirectionText;
	String shareDirectionText;

	/**
	 * Stores per-direction text for the four fixed directions; any index outside 0 to 3 is
	 * ignored.
	 */
	public void setDirectionDefaultText(int index, String text) {
		switch (index) {
			case DIRECTION_FILE:
				fileDirectionText = text;
				break;
			case DIRECTION_EMAIL:
				emailDirectionText = text;
				break;
			case DIRECTION_OZMAIL:
				ozmailDirectionText = text;
				break;
			case DIRECTION_SHARE:
				shareDirectionText = text;
				break;
		}
	}

	/**
	 * Sizes a dialog from the screen: width is the shorter side minus 30, height the screen height
	 * minus 100. Example: 1080x1920 gives 1050x1820, and 1920x1080 gives 1050x980. It is applied
	 * after setContentView and again by onConfigurationChanged; a null dialog is ignored.
	 */
	final void dialogSizeSetting(Dialog dlg) {
		if (dlg == null) return;
		Point point = OZStorage.getScreenSize(getContext());
		WindowManager.LayoutParams params = dlg.getWindow().getAttributes();
		params.width = (Math.min(point.x, point.y) - 30);
		params.height = (point.y - 100);
		dlg.getWindow().setAttributes((WindowManager.LayoutParams) params);
	}

	/**
	 * Opens a chooser for an email with attachments. Null text fields become empty strings, so the
	 * splits and extras below always get a value.
	 */
	public void emailToSend(String to, String subject, String body, String bcc, String cc, String attachments, String newPattern, String oldPattern, String dirPath) {

		if (to == null) {
			to = "";
		}

		if (subject == null) {
			subject = "";
		}

		if (body == null) {
			body = "";
		}

		if (bcc == null) {
			bcc = "";
		}

		if (cc == null) {
			cc = "";
		}

		if (attachments == null) {
			attachments = "";
		}

		// Renaming runs only with a non-empty newPattern. Each file in dirPath whose name starts
		// with oldPattern has its first regex match of oldPattern replaced, and the attachment
		// list is updated. Example: "tmp_1.pdf" with oldPattern "tmp_" and newPattern "Sales_"
		// becomes "Sales_1.pdf".
		if (newPattern != null && !newPattern.equals("")) {
			// rename the matching attachment files
			dirPath = dirPath.replace('\\', '/');
			File file = new File(dirPath);
			File malFiles[] = file.listFiles();

			for (int i = 0; i < malFiles.length; i++) {
				if (malFiles[i] == null || malFiles[i].isDirectory() || !malFiles[i].getName().startsWith(oldPattern)) continue;

				File oldFile = null;
				File newFile = null;
				try {
					String path = malFiles[i].getCanonicalPath();
					oldFile = new File(path);
					newFile = new File(oldFile.getParentFile(), oldFile.getName().replaceFirst(oldPattern, newPattern));
				} catch (IOException e) {
					e.printStackTrace();
				}

				// If the source is gone or the new name is already taken, the method returns, so
				// no email chooser opens at all.
				if (!oldFile.exists()) {
					return;
				}
				if (newFile.exists()) {
					return;
				}

				oldFile.renameTo(newFile);
				// String.replace changes every occurrence of the old file name in the attachment
				// list, not only the first.
				attachments = attachments.replace(oldFile.getName(), newFile.getName());
			}
		}

		attachments = attachments.replace('\\', '/');

		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);

		emailIntent.setType("text/plain");

		// Commas and semicolons both separate addresses, e.g. "a@x,b@y;c@z" splits into three
		// recipients.
		to = to.replace(',', ';');
		String[] toArray = OZUtilView.split(to, ";");
		bcc = bcc.replace(',', ';');
		String[] bccArray = OZUtilView.split(bcc, ";");
		cc = cc.replace(',', ';');
		String[] ccArray = OZUtilView.split(cc, ";");

		// Attachment paths are joined with the "$OZ$" token, so one path per token-separated
		// piece.
		String str[] = OZUtilView.split(attachments, "$OZ$");
		ArrayList filepaths = new ArrayList();

		try {
			for (int i = 0; i < str.length; i++) {
				Uri fileUri = null;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { 
					File imagePath = new File(str[i]);
					fileUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider",imagePath);
				}else{
					fileUri = Uri.parse("file://"+str[i]);
				}

				filepaths.add(fileUri);
			}

		} catch (Exception e) {
			Log.e("OZViewer","Not exists FileProvider or filePaths.xml");
			e.printStackTrace();
		}

		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, toArray);
		emailIntent.putExtra(android.content.Intent.EXTRA_BCC, bccArray);
		emailIntent.putExtra(android.content.Intent.EXTRA_CC, ccArray);
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);
		// Lets the receiving app read the content URIs attached through EXTRA_STREAM.
		emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, filepaths);

		context.startActivity(Intent.createChooser(emailIntent, "Email Send:"));
	}

	/**
	 * Shares files through a chooser using the same URI rules as emailToSend. A null or empty
	 * array returns without starting anything.
	 */
	public void filesToShare(String[] filePaths) {

		if (filePaths == null || filePaths.length <= 0) return;

		Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);

		shareIntent.setType("*/*");

		ArrayList filePathsArray = new ArrayList();
		try {
			Uri fileUri = null;
			for (int i = 0; i < filePaths.length; i++) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					File imagePath = new File(filePaths[i]);
					fileUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider",imagePath);
				}else{
					fileUri = Uri.parse("file://"+filePaths[i]);
				}
				
				filePathsArray.add(fileUri);
			}

		} catch (Exception e) {
			Log.e("OZViewer","Not exists FileProvider or filePaths.xml");
			e.printStackTrace();
		}

		shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, filePathsArray);
		context.startActivity(Intent.createChooser(shareIntent, "Share:"));

	}

	public OZHDMOptionView getHDMOptionView() {
		// The HDM view gets this save view as its owner. Like the getters below, it creates its
		// view on first call and returns the same one until nullInit clears the field.
		if (hdmOptionView == null) hdmOptionView = new OZHDMOptionView(context, this);
		return hdmOptionView;
	}

	public OZOZDView getOZDView() {
		if (ozdOptionView == null) ozdOptionView = new OZOZDView(context);
		return ozdOptionView;
	}

	public OZHMLOptionView getHMLOptionView() {
		if (hmlOptionView == null) hmlOptionView = new OZHMLOptionView(context);
		return hmlOptionView;
	}

	public OZExcelOptionView getExcelOptionView() {
		if (excelOptionView == null) excelOptionView = new OZExcelOptionView(context);
		return excelOptionView;
	}

	public OZPPTOptionView getPPTOptionView() {
		if (pptOptionView == null) pptOptionView = new OZPPTOptionView(context);
		return pptOptionView;
	}

	public OZWordOptionView getWordOptionView() {
		if (wordOptionView == null) wordOptionView = new OZWordOptionView(context);
		return wordOptionView;
	}

	public OZPDFOptionView getPDFOptionView() {
		if (pdfOptionView == null) pdfOptionView = new OZPDFOptionView(context);
		return pdfOptionView;
	}

	public OZTextCSVOptionView getTextCSVOptionView() {
		if (textCsvOptionView == null) textCsvOptionView = new OZTextCSVOptionView(context);
		return textCsvOptionView;
	}

	public OZJPGOptionView getJPGOptionView() {
		if (jpgOptionView == null) jpgOptionView = new OZJPGOptionView(context);
		return jpgOptionView;
	}

	public OZPNGOptionView getPNGOptionView() {
		if (pngOptionView == null) pngOptionView = new OZPNGOptionView(context);
		return pngOptionView;
	}

	public OZTIFFOptionView getTIFFOptionView() {
		if (tiffOptionView == null) tiffOptionView = new OZTIFFOptionView(context);
		return tiffOptionView;
	}

	public OZMHTOptionView getMHTOptionView() {
		if (mhtOptionView == null) mhtOptionView = new OZMHTOptionView(context);
		return mhtOptionView;
	}

	public OZHWPOptionView getHWPOptionView() {
		if (hwpOptionView == null) hwpOptionView = new OZHWPOptionView(context);
		return hwpOptionView;
	}

	public OZHTMLOptionView getHTMLOptionView() {
		if (htmlOptionView == null) htmlOptionView = new OZHTMLOptionView(context);
		return htmlOptionView;
	}

	public OZSVGOptionView getSVGOptionView() {
		if (svgOptionView == null) svgOptionView = new OZSVGOptionView(context);
		return svgOptionView;
	}

	/**
	 * Always returns a new email dialog. A pending one that already has a Dialog is dismissed if
	 * showing and removed from the shared array first. The new one is registered in emailDlgArray
	 * and shown later by EmailDialog.
	 */
	public OZEmailDlg getEmailDlg() {
		if (emailDlg != null && emailDlg.getDialog() != null) {
			if (emailDlg.getDialog().isShowing()) emailDlg.getDialog().dismiss();
			emailDlgArray.remove(emailDlg);
			emailDlg = null;
		}
		emailDlg = new OZEmailDlg(context);
		emailDlgArray.add(emailDlg);

		return emailDlg;
	}

	/**
	 * The basic view also gets a back reference to this save view, set once at creation.
	 */
	public OZBasicOptionView getBasicOptionView() {
		if (basicOptionView == null) {
			basicOptionView = new OZBasicOptionView(context);
			basicOptionView.setSaveView(this);
		}
		return basicOptionView;
	}

	/**
	 * In normal mode the format id returns formatIndex, any direction id returns directionIndex,
	 * and everything else returns -1. In user mode controlId is ignored and the checked radio id
	 * is returned, with every custom id above 4 reported as 4 (e.g. checked id 6 gives 4). No
	 * checked radio gives -1.
	 */
	public int getComponentIndex(int controlId) {
		if (!userDirectionMode) {
			switch (controlId) {
				case i_ctlFormat:
					return formatIndex;
				case i_ctrlPath:
				case i_ctrlBrowse:
					return -1;
				case i_ctrlDirection1:
				case i_ctrlDirection2:
				case i_ctrlDirection3:
				case i_ctrlDirection4:
				case i_ctrlDirection:
					return directionIndex;
				case i_ctrlAll:
					return -1;
			}
		} else {
			// in user direction mode the checked direction is returned for every control
			if (directionGroup.getCheckedRadioButtonId() <= 4) return directionGroup.getCheckedRadioButtonId();
			else
				return 4;
		}
		return -1;
	}

	public String getComponentText(int index) {
		switch (index) {
			case i_ctrlPath:
				// Returns the path with backslashes turned into slashes and everything from the
				// last dot removed. Example: "C:\out\report.pdf" gives "C:/out/report"; a dot in a
				// folder name also counts, so "/sdcard/a.b/report" gives "/sdcard/a".
				String dotFormat = ((EditText) pathEdit).getText().toString().replace("\\", "/");

				if (dotFormat.lastIndexOf(".") != -1) dotFormat = dotFormat.substring(0, dotFormat.lastIndexOf("."));

				return dotFormat;
			case i_ctlFormat:
				return (String) formatNames.get(formatSpinner.getSelectedItemPosition());
		}

		return "";
	}

	/**
	 * Only the four fixed radios can be queried, and only outside user mode; every other case
	 * returns false.
	 */
	public boolean getComponentChecked(int index) {
		if (!userDirectionMode) {
			switch (index) {
				case i_ctrlDirection3:
					return ozmailRadio.isChecked();
				case i_ctrlDirection4:
					return shareRadio.isChecked();
				case i_ctrlDirection2:
					return emailRadio.isChecked();
				case i_ctrlDirection1:
					return fileRadio.isChecked();
			}
		}
		return false;
	}

	/**
	 * Reports the widget's enabled flag for a control id; unknown ids give false.
	 */
	public boolean getComponentEnable(int index) {
		switch (index) {
			case i_ctlFormat:
				return formatSpinner.isEnabled();
			case i_ctrlPath:
				return pathEdit.isEnabled();
			case i_ctrlBrowse:
				return browseButton.isEnabled();
			case i_ctrlExportOption:
				return optionLink.isEnabled();
			case i_ctrlDirection2:
				return emailRadio.isEnabled();
			case i_ctrlDirection3:
				return ozmailRadio.isEnabled();
			case i_ctrlDirection1:
				return fileRadio.isEnabled();
			case i_ctrlDirection4:
				return shareRadio.isEnabled();
			case i_ctrlDirection:
				return directionGroup.isEnabled();
		}

		return false;
	}

	/**
	 * Setting the format updates formatIndex before the spinner, so onItemSelected sees no change
	 * and does not call nativeOnSelchangeFormat. Direction changes apply only outside user mode.
	 */
	public void setComponentIndex(int index, int v) {
		switch (index) {
			case i_ctlFormat:
				formatIndex = v;
				formatSpinner.setSelection(v);
				break;
			case i_ctrlDirection:
				if (!userDirectionMode) {
					// Both indices are set, so a later cancel restores this direction.
					// directionIndex is already equal when setChecked reaches onCheckedChanged, so
					// the native side is not called back.
					directionIndex = v;
					userDirectionIndex = v;
					switch (directionIndex) {
						case DIRECTION_FILE:
							fileRadio.setChecked(true);
							emailRadio.setChecked(false);
							ozmailRadio.setChecked(false);
							shareRadio.setChecked(false);
							break;
						case DIRECTION_EMAIL:
							fileRadio.setChecked(false);
							emailRadio.setChecked(true);
							ozmailRadio.setChecked(false);
							shareRadio.setChecked(false);
							break;
						case DIRECTION_OZMAIL:
							fileRadio.setChecked(false);
							emailRadio.setChecked(false);
							ozmailRadio.setChecked(true);
							shareRadio.setChecked(false);
							break;
						case DIRECTION_SHARE:
							fileRadio.setChecked(false);
							emailRadio.setChecked(false);
							ozmailRadio.setChecked(false);
							shareRadio.setChecked(true);
							break;
					}
					break;
				}
		}
	}

	public void setComponentText(int index, String text) {
		switch (index) {
			case i_ctlFormat:
				// The text is a display name from FORMAT_EXTENTION. The row with that name
				// (ignoring case) supplies an extension, and the first entry of formatExtensions
				// that it ends with becomes the index; with no match the index stays 0. Example:
				// "Adobe PDF File(*.pdf)" gives ".pdf", and with formatExtensions ["xls","pdf"]
				// the index is 1.
				formatIndex = 0;
				for (int i = 0; i < FORMAT_EXTENTION.length; i++) {
					if (FORMAT_EXTENTION[i][0].equalsIgnoreCase(text)) {
						for (int j = 0; j < formatExtensions.size(); j++) {
							if (FORMAT_EXTENTION[i][1].endsWith(((String) formatExtensions.get(j)).toLowerCase())) {
								formatIndex = j;
								break;
							}
						}
					}
				}
				formatSpinner.setSelection(formatIndex);
				break;
			case i_ctrlPath:
				if (zipEnabled && !zipSourcePath.equals("")) text = zipSourcePath;
				text = text.replace("\\", "/");
				// Empty text and folder paths ending in "/" are left as they are. Otherwise the
				// current format's extension is appended unless the text after the last dot
				// already equals it, ignoring case. Example: if the extension is ".pdf",
				// "/sdcard/report" and "/sdcard/report.xls" get ".pdf" added, while
				// "/sdcard/report.PDF" is kept.
				if (!("".equals(text) || text.endsWith("/"))) {
					int tmpIndex = text.lastIndexOf(".");
					int icon = OZUtilView.getIconNumberFromExtention((String) formatExtensions.get(formatIndex));
					String newExtention = "";
					// zip output replaces the format's extension with ".zip" for every format icon
					// except 25.
					if (zipEnabled && icon != 25) newExtention = ".zip";
					else
						newExtention = OZUtilView.getExtensionFromIconNumber(icon);

					if (tmpIndex != -1) {
						if (!(text.substring(tmpIndex, text.length()).equalsIgnoreCase(newExtention))) {
							text += newExtention;
						}
					} else {
						text += newExtention;
					}
				}
				pathEdit.setText(text);
				break;
		}
	}

	/**
	 * Checks or unchecks one fixed radio; in user mode the call does nothing.
	 */
	public void setComponentChecked(int index, boolean b) {
		if (!userDirectionMode) {
			switch (index) {
				case i_ctrlDirection3:
					ozmailRadio.setChecked(b);
					break;
				case i_ctrlDirection4:
					shareRadio.setChecked(b);
					break;
				case i_ctrlDirection2:
					emailRadio.setChecked(b);
					break;
				case i_ctrlDirection1:
					fileRadio.setChecked(b);
					break;
			}
		}
	}

	public void setComponentEnable(int index, boolean b) {
		switch (index) {
			case i_ctlFormat:
				formatSpinner.setEnabled(b);
				break;
			case i_ctrlPath:
				pathEdit.setEnabled(b);
				// The path and browse controls also change text color, so their disabled state is
				// visible.
				pathEdit.setTextColor(b ? Color.BLACK : Color.LTGRAY);
				break;
			case i_ctrlBrowse:
				browseButton.setEnabled(b);
				browseButton.setTextColor(b ? Color.BLACK : Color.GRAY);
				break;
			case i_ctrlExportOption:
				optionLink.setEnabled(b);
				break;
			case i_ctrlDirection2:
				emailRadio.setEnabled(b);
				break;
			case i_ctrlDirection3:
				ozmailRadio.setEnabled(b);
				break;
			case i_ctrlDirection1:
				fileRadio.setEnabled(b);
				break;
			case i_ctrlDirection4:
				shareRadio.setEnabled(b);
				break;
			// For the whole direction control, normal mode toggles the group and the four fixed
			// radios; user mode toggles the group and each of its children.
			case i_ctrlDirection:
				if (!userDirectionMode) {
					directionGroup.setEnabled(b);
					fileRadio.setEnabled(b);
					emailRadio.setEnabled(b);
					ozmailRadio.setEnabled(b);
					shareRadio.setEnabled(b);
				} else {
					directionGroup.setEnabled(b);
					for (int i = 0; i < directionGroup.getChildCount(); i++) {
						((OZRadioButton) directionGroup.getChildAt(i)).setEnabled(b);
					}
				}

				break;
		}
	}

	public int getOutputChecked() {
		// Returns the checked radio's id, which is a direction constant or a custom id, or -1 when
		// none is checked.
		return directionGroup.getCheckedRadioButtonId();
	}

	public void setHideControls(int controlMode) {
		// Once i_ctrlAll is stored, later calls are ignored until showDialog's dismiss listener
		// resets the field to -1, which happens only when the dialog was opened from the ETC menu.
		if (hideControlsMode != i_ctrlAll) hideControlsMode = controlMode;
	}

	/**
	 * Copies the direction array and switches the class into user direction mode; the default is
	 * matched against the directions ignoring case in showDialog.
	 */
	public void setUserDirection(String[] directions, String defautDirection) {
		userDirectionMode = true;
		userDirections = directions.clone();
		userDefaultDirection = defautDirection;
	}

	public void setTitleText(String text) {
		titleText = text;
	}

	public void setShowOverwriteMessageParam(boolean b) {
		this.m_ShowOverwrite = b;
	}

	/**
	 * Acts on the second tab, the format-specific one, and requires tab() to have built tabHost.
	 * Disabling saves the tab's background before painting it gray, and re-enabling restores it;
	 * re-enabling without an earlier disable leaves the background as it is.
	 */
	public void setTabEnable(boolean enabled) {
		if (tabHost.getTabWidget().getChildAt(1) != null) {
			tabHost.getTabWidget().getChildAt(1).setEnabled(enabled);
			if (enabled) {
				if (tabBackground != null) tabHost.getTabWidget().getChildAt(1).setBackgroundDrawable(tabBackground);
			} else {
				tabBackground = tabHost.getTabWidget().getChildAt(1).getBackground();
				tabHost.getTabWidget().getChildAt(1).setBackgroundColor(Color.LTGRAY);
			}
		}
	}

	Drawable tabBackground = null;

	Dialog mainDialog;
	Dialog optionDialog;
	Dialog browserDialog;

	LinearLayout optionLayout;

	/**
	 * Declared native, so their bodies come from a loaded native library, and a missing
	 * implementation throws UnsatisfiedLinkError when called. Within this class only ok() catches
	 * that, for nativeOnOK.
	 */
	public native void nativeViewRelease(View ownerView);

	public native void nativeOnSelchangeFormat(boolean b);

	public native void nativeOnSelchangeDirection(int index, String id);

	public native void nativeOnCancel();

	public native void nativeOnOption();

	public native boolean nativeOnOK();

	public native boolean nativeIsSaveMultiDoc();

	public static native String nativeGetUIResource(String key);

	public static native String nativeGetCResource(int id);

	/**
	 * Re-applies dialogSizeSetting to every dialog of this flow that is still showing: main,
	 * option, each registered email dialog and its option dialog, the file browser, and the HDM
	 * browse dialog.
	 */
	public void onConfigurationChanged() {
		if (mainDialog != null && mainDialog.isShowing()) {
			dialogSizeSetting(mainDialog);
		}

		if (optionDialog != null && optionDialog.isShowing()) {
			dialogSizeSetting(optionDialog);
		}

		for (int i = 0; i < emailDlgArray.size(); i++) {
			OZEmailDlg eDlg = ((OZEmailDlg) emailDlgArray.get(i));
			if (eDlg.getDialog() != null && eDlg.getDialog().isShowing()) {
				dialogSizeSetting(eDlg.getDialog());
				if (eDlg.optionDialog != null && eDlg.optionDialog.isShowing()) {
					dialogSizeSetting(eDlg.optionDialog);
				}
			}
		}

		if (browserDialog != null && browserDialog.isShowing()) {
			dialogSizeSetting(browserDialog);
		}

		if (hdmOptionView != null) {
			if (hdmOptionView.browseDialog != null && hdmOptionView.browseDialog.isShowing()) {
				dialogSizeSetting(hdmOptionView.browseDialog);
			}
		}

	}

	/**
	 * Shows the data-save dialog built around the HDM option view; nothing happens if the main
	 * dialog is already showing. Setting m_isDataSave first routes the shared title bar's OK and
	 * cancel actions to the data flow.
	 */
	public void showDataDialog() {
		if (mainDialog != null && mainDialog.isShowing()) return;
		m_isDataSave = true;

		// view id of the main frame view
		View findView = ((Activity) context).findViewById(52520725);
		if (findView != null && findView instanceof MainFrameView) {
			m_mfView = (MainFrameView) findView;
		}

		mainDialog = new Dialog(context);

		mainDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		mainDialog.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) {

				// The ETC menu state is reset only when the dialog was closed through the title's
				// cancel button; an OK or a "don't save" dismissal leaves it alone.
				if (m_mfView != null && m_mfView.isFromETCMenu() && cancelledFromEtcMenu) {
					m_mfView.m_selectedMenuIndex = 0;
					m_mfView.nativeOnEtcEvent(50);
					m_mfView.setFromETCMenu(false);
					cancelledFromEtcMenu = false;
				}
			}
		});

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundColor(Color.rgb(222, 222, 222));
		addTitleView(layout, OZAndroidResource.getResource("data.tooltip"));

		View hdmOptionView = getHDMOptionView();
		layout.addView(hdmOptionView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		TextView seperator2 = new TextView(context);
		layout.addView(seperator2, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 30));

		ScrollView scrollView = new ScrollView(context);
		scrollView.setBackgroundColor(Color.rgb(222, 222, 222));
		scrollView.addView(layout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		mainDialog.setContentView(scrollView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));

		dialogSizeSetting(mainDialog);

		mainDialog.show();
	}

	/**
	 * Builds and shows the main save dialog; nothing happens if it is already showing. The layout
	 * is title, format spinner and, unless hidden, the direction radios, path row and option link,
	 * all inside a ScrollView sized by dialogSizeSetting.
	 */
	public void showDialog() {
		if (mainDialog != null && mainDialog.isShowing()) return;
		m_isDataSave = false;
		// view id of the main frame view
		View findView = ((Activity) context).findViewById(52520725);
		if (findView != null && findView instanceof MainFrameView) {
			m_mfView = (MainFrameView) findView;
		}
		mainDialog = new Dialog(context);
		mainDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		mainDialog.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) {

				if (m_mfView != null && m_mfView.isFromETCMenu()) {
					if (cancelledFromEtcMenu) {
						m_mfView.m_selectedMenuIndex = 0;
						m_mfView.nativeOnEtcEvent(50);
						m_mfView.setFromETCMenu(false);
						cancelledFromEtcMenu = false;
					}
					// Hidden controls are forgotten after an ETC menu dialog closes, so the next
					// showDialog starts with every section visible.
					hideControlsMode = -1;
				}
			}
		});

		// Fills the spinner asynchronously; its entries appear after this method has returned.
		spinnerInfoHandler.setData();

		if (!userDirectionMode) {
			// Labels come from addComponentText by position, so direction entries 0 to 3 must
			// exist or get throws IndexOutOfBoundsException.
			fileRadio.setText((String) directionLabels.get(0));
			emailRadio.setText((String) directionLabels.get(1));
			ozmailRadio.setText((String) directionLabels.get(2));
			shareRadio.setText((String) directionLabels.get(3));
		}

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.rgb(222, 222, 222));
		addTitleView(layout, titleText);

		TextView fileListLabel = new OZTextView(context);
		fileListLabel.setText(OZAndroidResource.getResource("file.List.label"));
		layout.addView(fileListLabel, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		ViewGroup fileFormatBody = new OZLinearLayout(context, false);
		layout.addView(fileFormatBody, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		fileFormatBody.addView(formatSpinner, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		formatSpinner.setOnItemSelectedListener(this);
		OZUtilView.addSeperaterView(context, fileFormatBody);

		if (hideControlsMode != i_ctrlAll) {
			TextView exportListLabel = new OZTextView(context);
			exportListLabel.setText(OZAndroidResource.getResource("export.List.label"));
			layout.addView(exportListLabel, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

			ViewGroup directionBody = new OZLinearLayout(context, true);
			layout.addView(directionBody, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

			directionGroup.setOnCheckedChangeListener(this);
			if (!userDirectionMode) {
				directionGroup.addView(fileRadio, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				OZUtilView.addComponentSeperaterView(context, directionGroup);
				directionGroup.addView(emailRadio, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				OZUtilView.addComponentSeperaterView(context, directionGroup);
				directionGroup.addView(ozmailRadio, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				OZUtilView.addComponentSeperaterView(context, directionGroup);
				directionGroup.addView(shareRadio, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			} else {
				// Builds one radio per user direction. The keywords disk, email, ozmail and share
				// map to the fixed ids and labels, and any other entry shows its own text with the
				// next DIRECTION_USER id. Separators go only between radios, not after the last
				// one.
				OZRadioButton defaultRadio = null;
				boolean contains = false;
				for (int i = 0; i < userDirections.length; i++) {
					OZRadioButton userRadio = new OZRadioButton(context);
					if (userDirections[i].equalsIgnoreCase("disk")) {
						userRadio.setText((String) directionLabels.get(0));
						userRadio.setUserId(userDirections[i]);
						userRadio.setId(DIRECTION_FILE);
					} else if (userDirections[i].equalsIgnoreCase("email")) {
						userRadio.setText((String) directionLabels.get(1));
						userRadio.setUserId(userDirections[i]);
						userRadio.setId(DIRECTION_EMAIL);
					} else if (userDirections[i].equalsIgnoreCase("ozmail")) {
						userRadio.setText((String) directionLabels.get(2));
						userRadio.setUserId(userDirections[i]);
						userRadio.setId(DIRECTION_OZMAIL);
					} else if (userDirections[i].equalsIgnoreCase("share")) {
						userRadio.setText((String) directionLabels.get(3));
						userRadio.setUserId(userDirections[i]);
						userRadio.setId(DIRECTION_SHARE);
					} else {
						userRadio.setText(userDirections[i]);
						userRadio.setUserId(userDirections[i]);
						userRadio.setId(DIRECTION_USER++);
					}

					// Marks the caller's default, compared ignoring case, and stores its id in
					// both indices before it is checked.
					if (userDefaultDirection.equalsIgnoreCase(userDirections[i])) {
						userDirectionIndex = directionIndex = userRadio.getId();
						contains = true;
						defaultRadio = userRadio;
					}
					directionGroup.addView(userRadio, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
					if (i != userDirections.length - 1) OZUtilView.addComponentSeperaterView(context, directionGroup);
				}
				DIRECTION_USER = 4;
				// In the default case directionIndex already equals the radio's id, so
				// onCheckedChanged skips the native call. In the fallback the first radio is
				// checked before the indices are updated, so onCheckedChanged sees a change and
				// calls nativeOnSelchangeDirection.
				if (contains) defaultRadio.setChecked(true);
				else {
					((OZRadioButton) directionGroup.getChildAt(0)).setChecked(true);
					userDirectionIndex = directionIndex = ((OZRadioButton) directionGroup.getChildAt(0)).getId();
				}
			}
			directionBody.addView(directionGroup, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			// Reuses the variable for a new container that holds only a separator, added below the
			// direction section.
			fileFormatBody = new OZLinearLayout(context, false);
			OZUtilView.addSeperaterView(context, fileFormatBody);
		}

		if (hideControlsMode != i_ctrlAll) {
			layout.addView(fileFormatBody, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			TextView savePathLabel = new OZTextView(context);

			savePathLabel.setText(OZAndroidResource.getResource("save.path.label"));
			layout.addView(savePathLabel, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			final ViewGroup pathBody = new OZLinearLayout(context, false);

			pathEdit.setSingleLine(true);
			pathEdit.setPrivateImeOptions("defaultInputmode=english");
			// The path field starts non-editable and not focusable in touch mode, so opening the
			// dialog does not raise the keyboard. The first touch-down on an enabled field
			// switches it to text input.
			pathEdit.setInputType(InputType.TYPE_NULL);
			pathEdit.setFocusableInTouchMode(false);
			pathEdit.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent e) {
					if (e.getAction() == MotionEvent.ACTION_DOWN && pathEdit.isEnabled()) {
						pathEdit.setFocusableInTouchMode(true);
						pathEdit.setInputType(InputType.TYPE_CLASS_TEXT);
						InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(pathEdit.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
					}
					return false;
				}
			});

			// Opens the file browser on touch-down and returns false so the touch continues to the
			// button. The filter extension is the current format's, or ".zip" when zip output is
			// enabled.
			browseButton.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent e) {
					if (e.getAction() == MotionEvent.ACTION_DOWN) {
						browserDialog = new Dialog(context);
						browserDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						FilterSelect();

						if (zipEnabled) selectedExtension = ".zip";
						browserDialog.setContentView(new OZFileBrowserView(context, browserDialog, pathEdit, selectedExtension, m_isFolder, true, OZSaveView.this, zipEnabled), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
						dialogSizeSetting(browserDialog);
						browserDialog.show();
					}
					return false;
				}
			});

			layout.addView(pathBody, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			LinearLayout linear = new LinearLayout(context);
			linear.setOrientation(LinearLayout.HORIZONTAL);
			linear.setGravity(Gravity.TOP);
			// The row is 55 px at density 1.0 or lower; otherwise 55 is scaled by the density
			// factor.
			if (OZStorage.m_scaledDensity <= 1.0) {
				linear.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, 55));
			} else {
				linear.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, (int) (55 * OZStorage.getDensityDPI())));
			}

			// Both children are FILL_PARENT wide, so LinearLayout spreads the negative leftover
			// width by weight: the edit ends up about 85% of the row and the button about 15%.
			linear.addView(pathEdit, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 0.15f));
			linear.addView(browseButton, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 0.85f));
			pathBody.addView(linear);

			pathEdit.setOnEditorActionListener(new OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, final KeyEvent event) {
					// Done or Enter hides the keyboard and consumes the action, so the editor does
					// not move focus or add a line.
					if ((actionId == EditorInfo.IME_ACTION_DONE) || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
						InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(pathEdit.getWindowToken(), 0);
						return true;
					} else {
						return false;
					}
				}
			});
			OZUtilView.addSeperaterView(context, pathBody);
		}

		// The option link appears unless all controls or the export option are hidden.
		if (hideControlsMode != i_ctrlAll && hideControlsMode != i_ctrlExportOption) {
			String exportOptionText = OZAndroidResource.getResource("option.text");
			View exportOptionLink = OZUtilView.getDialogLogLinkView(context, exportOptionText, optionLink);

			// The click listener is attached only if optionLink is enabled while the dialog is
			// built; enabling it later does not make this dialog's link clickable.
			if (optionLink.isEnabled()) {
				exportOptionLink.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						nullInit();
						optionDialog = new Dialog(context);
						optionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

						optionLayout = new LinearLayout(context);
						optionLayout.setOrientation(LinearLayout.VERTICAL);
						optionLayout.setBackgroundColor(Color.rgb(222, 222, 222));

						// When the spinner's label equals this data-file label literal, the option
						// dialog shows the OZD view with its own controls instead of the tabbed
						// option pages and their sub-title bar.
						if (formatSpinner.getSelectedItem().toString().equals("OZ Report Data File(*.ozd)")) {
							optionLayout.addView(getOZDView());
							getOZDView().setOptionDialog(optionDialog);
						} else {
							String tabTitle = OZAndroidResource.getResource(61079);
							addSubTitleView(optionLayout, tabTitle);
							optionLayout.addView(tab(), new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
						}

						// Puts the path field back into its non-editable state and hides the
						// keyboard before the option dialog covers it.
						pathEdit.setInputType(InputType.TYPE_NULL);
						pathEdit.setFocusableInTouchMode(false);
						InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(pathEdit.getWindowToken(), 0);

						// Runs after the option layout has been built and before the option dialog
						// is shown.
						nativeOnOption();
						optionDialog.setContentView(optionLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
						dialogSizeSetting(optionDialog);

						optionDialog.show();
					}
				});
			}

			ViewGroup exportOptionBody = new OZLinearLayout(context, true);
			layout.addView(exportOptionBody, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			exportOptionBody.addView(exportOptionLink, OZStorage.m_scaledDensity <= 1.0 ? new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 55) : new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, (int) (55 * OZStorage.getDensityDPI())));

			View seperator2 = new TextView(context);
			layout.addView(seperator2, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 30));

		}

		ScrollView scrollView = new ScrollView(context);
		scrollView.setBackgroundColor(Color.rgb(222, 222, 222));
		scrollView.addView(layout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		mainDialog.setContentView(scrollView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));

		dialogSizeSetting(mainDialog);
		// On cancel the radio chosen before the dialog opened is checked again. That setChecked
		// reaches onCheckedChanged with a changed id, so the native side is told about the
		// restored direction too.
		mainDialog.setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface arg0) {

				if (directionIndex != userDirectionIndex) {

					if (!userDirectionMode) {
						switch (userDirectionIndex) {
							case DIRECTION_FILE:
								fileRadio.setChecked(true);
								break;
							case DIRECTION_EMAIL:
								emailRadio.setChecked(true);

								break;
							case DIRECTION_OZMAIL:
								ozmailRadio.setChecked(true);

								break;
							case DIRECTION_SHARE:
								shareRadio.setChecked(true);
								break;
						}
					} else {

						for (int i = 0; i < directionGroup.getChildCount(); i++) {
							if (directionGroup.getChildAt(i) instanceof OZRadioButton) {
								if (userDirectionIndex == ((OZRadioButton) directionGroup.getChildAt(i)).getId()) {
									((OZRadioButton) directionGroup.getChildAt(i)).setChecked(true);
								}
							}
						}
					}

				}
			}
		});

		mainDialog.show();
	}

	/**
	 * A daemon thread that prepares its own Looper, shows an uncancelable spinner dialog on it and
	 * loops until end() quits the Looper. end() dismisses the dialog, waits 100 ms and quits the
	 * Looper, which ends run.
	 */
	class ProgressThread extends Thread {
		ProgressDialog progressDialog;
		String waitTitle = "Please wait.";
		String waitMessage = "OZViewer is Exporting...";
		Context context = null;
		Looper looper;

		ProgressThread(Context context) {
			super();
			this.context = context;
			setDaemon(true);
		}

		public void end() {
			if (progressDialog != null) progressDialog.dismiss();
			try {
				Thread.sleep(100);
			} catch (Exception ignore) {
				ignore.printStackTrace();
			}

			if (looper != null) looper.quit();
		}

		@Override
		public void run() {
			Looper.prepare();
			progressDialog = new ProgressDialog(context);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setTitle(waitTitle);
			progressDialog.setMessage(waitMessage);
			progressDialog.setCancelable(false);
			progressDialog.show();
			looper = Looper.myLooper();
			Looper.loop();
		}
	}

	/**
	 * For a folder save the existing target is deleted first; if File.delete fails, an alert is
	 * shown and nothing is saved. Any other case goes straight to ok().
	 */
	public void overwriteSave(){
	  
		if (m_isFolder && !selectedFile.delete()) {
			new AlertDialog.Builder(context).setIcon(android.R.drawable.ic_dialog_alert).setTitle(OZAndroidResource.getResource("export.msg.delete.confirm")).setMessage(selectedFile.getName() + OZAndroidResource.getResource("export.msg.delete.confirm")).setPositiveButton(OZAndroidResource.getResource(60014), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).show();
	
		} else
			ok(); 
	}
		
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (directionIndex != group.getCheckedRadioButtonId()) {
			directionIndex = group.getCheckedRadioButtonId();

			OZRadioButton userRadio = null;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (group.getChildAt(i) instanceof OZRadioButton) {
					if (directionIndex == ((OZRadioButton) group.getChildAt(i)).getId()) {
						userRadio = ((OZRadioButton) group.getChildAt(i));
						break;
					}
				}
			}

			if (!userDirectionMode) {
				switch (directionIndex) {
					case DIRECTION_FILE:
						nativeOnSelchangeDirection(DIRECTION_FILE, "disk");
						break;
					case DIRECTION_EMAIL:
						nativeOnSelchangeDirection(DIRECTION_EMAIL, "email");
						break;
					case DIRECTION_OZMAIL:
						nativeOnSelchangeDirection(DIRECTION_OZMAIL, "ozmail");
						break;
					case DIRECTION_SHARE:
						nativeOnSelchangeDirection(DIRECTION_SHARE, "share");
						break;
					default:
						nativeOnSelchangeDirection(directionIndex, "disk");
						break;
				}
			} else {
				nativeOnSelchangeDirection(directionIndex, userRadio.getUserId());
			}
		}
	}

	@Override
	public void onItemSelected(@SuppressWarnings("hiding") AdapterView parent, View view, int position, long id) {
		// The native side is notified only when the position differs from formatIndex, so
		// selections that setComponentIndex or the spinner handler already stored in formatIndex
		// stay silent.
		if (formatIndex != position) {
			formatIndex = position;
			nativeOnSelchangeFormat(false);
		}
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}

	/**
	 * Display name and extension pairs, used only by setComponentText to turn a format name into a
	 * spinner index. Names are matched ignoring case, and the HDM row's extension has no leading
	 * dot.
	 */
	private static final String[][] FORMAT_EXTENTION = { { "Microsoft Excel 97-2003 File(*.xls)", ".xls" }, { "Microsoft Excel File(*.xlsx)", ".xlsx" }, { "Microsoft Presentation(*.ppt)", ".ppt" }, { "Microsoft Word Document(*.doc)", ".doc" }, { "Adobe PDF File(*.pdf)", ".pdf" }, { "Tab Separated(*.txt)", ".txt" },{ "Comma Separated Values File(*.csv)", ".csv" }, { "Scalable Vector Graphics(*.svg)", ".svg" }, { "Web Page(*.html)", ".html" }, { "JPEG Image(*.jpg)", ".jpg" }, { "PNG Image(*.png)", ".png" }, { "TIFF Image(*.tif)", ".tif" }, { "HDM", "hdm" }, { "Hangul File(*.hwp)", ".hwp" }, { "Hangul97 File(*.hml)", ".hml" }, { "Haansoft Nexcel File(*.nxl)", ".nxl" }, { "Web Page Save File(*.mht)", ".mht" }, { "OZ Report Data File(*.ozd)", ".ozd" }

	};
}
