/*
 * Shows a print-options dialog for handouts (pages per sheet 2, 3 or 4, page sequence and paper
 * direction), then starts a system print job. printDocument stores the starting values, init
 * creates the controls and sets their checked and enabled states, and showDialog lays them out and
 * shows them. init must run first, because showDialog and the listeners use those controls.
 * Listener callbacks write the user's choices into the fields. Confirming sends them to
 * pageView.nativeSetPrintParam and calls showPlugin, which hands an OZPrintDocumentAdapter to
 * PrintManager. Dismissing the dialog drops the control references, and after a cancel it notifies
 * the main frame view when it was opened from the ETC menu.
 */
package oz.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import oz.main.MainFrameView;
import oz.main.OZPageView;
import oz.main.OZStorage;
import oz.resource.OZAndroidResource;
import oz.viewer.ui.dlg.OZCheckBox;
import oz.viewer.ui.dlg.OZLinearLayout;
import oz.viewer.ui.dlg.OZOnCheckedChangeListener;
import oz.viewer.ui.dlg.OZRadioButton;
import oz.viewer.ui.dlg.OZTextView;
import oz.viewer.ui.dlg.OZUtilView;

public class OZPrintHelper extends ScrollView implements AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {

	Context context;

	Dialog dialog;

	OZPageView pageView;
	OZCheckBox handOutCheckBox;
	Spinner pageCountSpinner;
	OZTextView pageCountLabel;
	RadioGroup sequenceGroup;
	OZRadioButton sequenceHorizontalRadio, sequenceVerticalRadio;
	RadioGroup directionGroup;
	OZRadioButton landscapeRadio, portraitRadio;

	String jobName;

	int pageCount;
	int pagesPerSheet;
	int sequence;
	int direction;
	boolean handOut;
	boolean cancelled;

	String[] pageCountOptions;

	public OZPrintHelper(Context context) {
		super(context);
		this.context = context;

		// The cast requires an Activity context, and the view found by this fixed id is kept only
		// when it is a MainFrameView, so m_mfView may stay null.
		View view = ((Activity) context).findViewById(52520725);
		if (view != null && view instanceof MainFrameView) {
			m_mfView = (MainFrameView) view;
		}
	}

	/**
	 * Used only by the dismiss listener, which checks it for null first.
	 */
	private MainFrameView m_mfView;

	private void addTitleView(ViewGroup parent, String title) {
		// The first listener cancels: it marks the dialog as cancelled for the dismiss listener,
		// tells the native side, and closes the dialog.
		OZUtilView.addTitleView(parent, title, new OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelled = true;
				pageView.nativeOnCancel();
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		}, new OnClickListener() {
			// The second listener confirms: it passes the current choices to the native side
			// before starting the print job.
			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}

				pageView.nativeSetPrintParam(pagesPerSheet, sequence, direction, handOutCheckBox.isChecked());
				showPlugin();
			}
		});
	}

	private void dialogSizeSetting(Dialog dialog) {
		if (dialog == null) {
			return;
		}

		Point pointScreen = OZStorage.getScreenSize(getContext());

		WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
		// Width is the smaller screen side minus 30 px, so the dialog fits in both orientations,
		// and height is screen height minus 100 px; a 1080 x 1920 screen gives 1050 x 1820.
		layoutParams.width = Math.min(pointScreen.x, pointScreen.y) - 30;
		layoutParams.height = pointScreen.y - 100;
		dialog.getWindow().setAttributes(layoutParams);
	}

	/**
	 * Creates new controls on each call; the listeners in showDialog store a checked radio's id in
	 * sequence or direction.
	 */
	private void init(boolean handOut, int pagesPerSheet, int sequence, int direction, boolean readOnly) {
		handOutCheckBox = new OZCheckBox(context);
		pageCountLabel = new OZTextView(context);
		pageCountSpinner = new Spinner(context);

		sequenceGroup = new RadioGroup(context);
		// Radio ids are the values stored in sequence (horizontal 0, vertical 1) and in direction
		// (portrait 1, landscape 2).
		sequenceHorizontalRadio = new OZRadioButton(context);
		sequenceHorizontalRadio.setTextColor(Color.BLACK);
		sequenceHorizontalRadio.setId(0);
		sequenceHorizontalRadio.setText(OZAndroidResource.getResource("IDC_RADIO_HORIZONTAL"));
		sequenceVerticalRadio = new OZRadioButton(context);
		sequenceVerticalRadio.setTextColor(Color.BLACK);
		sequenceVerticalRadio.setId(1);
		sequenceVerticalRadio.setText(OZAndroidResource.getResource("IDC_RADIO_VERTICAL"));

		directionGroup = new RadioGroup(context);
		portraitRadio = new OZRadioButton(context);
		portraitRadio.setTextColor(Color.BLACK);
		portraitRadio.setId(1);
		portraitRadio.setText(OZAndroidResource.getResource("IDC_RADIO_PAPER_PORTRAIT"));
		landscapeRadio = new OZRadioButton(context);
		landscapeRadio.setTextColor(Color.BLACK);
		landscapeRadio.setId(2);
		landscapeRadio.setText(OZAndroidResource.getResource("IDC_RADIO_PAPER_LANDSCAPE"));

		if (handOut) {
			handOutCheckBox.setChecked(true);
			pageCountSpinner.setEnabled(true);
			pageCountSpinner.setAlpha(1);
			pageCountLabel.setAlpha(1);
			// With four pages per sheet the sequence radios are enabled; the direction radios end
			// up enabled whenever handOut is set.
			if (pagesPerSheet >= 4) {
				sequenceHorizontalRadio.setEnabled(true);
				sequenceVerticalRadio.setEnabled(true);
			} else {
				landscapeRadio.setEnabled(false);
				portraitRadio.setEnabled(false);
			}
			landscapeRadio.setEnabled(true);
			portraitRadio.setEnabled(true);
		} else {
			// Without handout all dependent controls are disabled and the spinner and label are
			// faded to 30 percent opacity.
			handOutCheckBox.setChecked(false);
			pageCountSpinner.setAlpha(0.3f);
			pageCountLabel.setAlpha(0.3f);
			pageCountSpinner.setEnabled(false);
			sequenceHorizontalRadio.setEnabled(false);
			sequenceVerticalRadio.setEnabled(false);
			landscapeRadio.setEnabled(false);
			portraitRadio.setEnabled(false);
		}

		// Any sequence other than 1 selects horizontal, and any direction other than 1 selects
		// landscape.
		if (sequence == 1) {
			sequenceHorizontalRadio.setChecked(false);
			sequenceVerticalRadio.setChecked(true);
		} else {
			sequenceHorizontalRadio.setChecked(true);
			sequenceVerticalRadio.setChecked(false);
		}

		if (direction == 1) {
			landscapeRadio.setChecked(false);
			portraitRadio.setChecked(true);
		} else {
			landscapeRadio.setChecked(true);
			portraitRadio.setChecked(false);
		}

		// Read-only mode runs last, so it disables every control whatever the handout state set
		// above.
		if (readOnly) {
			handOutCheckBox.setEnabled(false);
			pageCountSpinner.setEnabled(false);
			sequenceHorizontalRadio.setEnabled(false);
			sequenceVerticalRadio.setEnabled(false);
			landscapeRadio.setEnabled(false);
			portraitRadio.setEnabled(false);
		}
	}

	/**
	 * Runs on dismiss so the dialog's controls can be released; a later printDocument builds new
	 * ones through init.
	 */
	private void initNull() {
		pageCountSpinner = null;
		handOutCheckBox = null;

		sequenceGroup = null;
		sequenceHorizontalRadio = null;
		sequenceVerticalRadio = null;

		directionGroup = null;
		landscapeRadio = null;
		portraitRadio = null;
	}

	private void showDialog(int pagesPerSheet) {
		// A second request while the dialog is showing is ignored.
		if (dialog != null && dialog.isShowing()) {
			return;
		}

		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				initNull();

				// The main frame is notified only after a cancel, and only when the dialog was
				// opened from its ETC menu; the flags are reset so the next opening starts clean.
				if (m_mfView != null && m_mfView.m_isFromETCMenu) {
					if (cancelled) {
						m_mfView.m_selectedMenuIndex = 0;
						m_mfView.nativeOnEtcEvent(50);
						m_mfView.m_isFromETCMenu = false;
						cancelled = false;
					}
				}
			}
		});

		List<String> pageCountList = new ArrayList<String>();
		// Spinner positions map to pages per sheet as 0 to 2, 1 to 3 and 2 to 4; onItemSelected
		// and onCheckedChanged rely on position 2 meaning four.
		pageCountOptions = new String[3];
		pageCountOptions[0] = "2";
		pageCountOptions[1] = "3";
		pageCountOptions[2] = "4";
		for (int i = 0; i < pageCountOptions.length; i++) {
			pageCountList.add(pageCountOptions[i]);
		}

		ArrayAdapter<String> pageCountAdapter = OZUtilView.getArrayAdapterDefaultSetting(context, pageCountList);

		pageCountAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		pageCountSpinner.setAdapter(pageCountAdapter);

		// If pagesPerSheet matches no option, the spinner keeps its default first item, and
		// onItemSelected then sets pagesPerSheet to that item's value.
		for (int i = 0; i < pageCountOptions.length; i++) {
			if (Integer.parseInt(pageCountOptions[i].trim()) == pagesPerSheet) {
				pageCountSpinner.setSelection(i);
				break;
			}
		}

		LinearLayout propertyView = new LinearLayout(context);
		propertyView.setOrientation(LinearLayout.VERTICAL);
		propertyView.setBackgroundColor(Color.rgb(222, 222, 222));

		addTitleView(propertyView, OZAndroidResource.getResource("print.text"));

		// 書類に関する設定 (線)
		OZLinearLayout layout1 = new OZLinearLayout(context, false);
		{
			// ベース線
			OZTextView tv1 = new OZTextView(context);
			tv1.setLayoutParams(new LinearLayout.LayoutParams(1, OZStorage.DpToPx(context, 15, true)));
			layout1.addView(tv1);

			// テキスト
			OZTextView documentTitleText = new OZTextView(context);
			documentTitleText.setText(OZAndroidResource.getResource("IDC_PRINT_HAND_OUT"));
			{
				layout1.addView(documentTitleText);
				documentTitleText.setPadding(0, 0, 0, 0);
			}

			// In these layout params -1 is MATCH_PARENT and -2 is WRAP_CONTENT.
			propertyView.addView(layout1, new LinearLayout.LayoutParams(-1, -2));

			// セパレータ
			OZUtilView.addSeperaterView(context, layout1);
		}

		// 書式の設定
		OZLinearLayout downLayout = new OZLinearLayout(context, true);
		propertyView.addView(downLayout, new LinearLayout.LayoutParams(-1, -2));

		handOutCheckBox.setText(OZAndroidResource.getResource("print.handout.text"));
		ViewGroup checkBoxView = OZUtilView.getCheckBox(context, handOutCheckBox);
		handOutCheckBox.setId(OZOnCheckedChangeListener.PRINT_CHECK);
		handOutCheckBox.setOnCheckedChangeListener(this);
		downLayout.addView(checkBoxView, new LinearLayout.LayoutParams(-2, -2));
		// Measuring with unspecified specs gives the checkbox row's natural height, which the
		// spinner row reuses so both rows line up.
		downLayout.measure(0, 0);
		int alignHeight = downLayout.getMeasuredHeight();

		{
			OZLinearLayout layout2 = new OZLinearLayout(context, false);
			propertyView.addView(layout2, new LinearLayout.LayoutParams(-1, -2));

			// セパレータ
			OZUtilView.addSeperaterView(context, layout2);

			ViewGroup layout3 = new OZLinearLayout(context, false);
			propertyView.addView(layout3, new LinearLayout.LayoutParams(-1, -2));

			OZLinearLayout layout4 = new OZLinearLayout(context, true, true);
			layout4.setGravity(Gravity.CENTER_VERTICAL);

			pageCountLabel.setText(OZAndroidResource.getResource("one.page.print.number.text"));
			// Spinnerの枠
			View componentView = OZUtilView.getSpinner(context, pageCountLabel, pageCountSpinner);
			layout4.addView(componentView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

			layout3.addView(layout4, new LinearLayout.LayoutParams(-1, alignHeight));

			pageCountSpinner.setOnItemSelectedListener(this);
		}

		{
			OZLinearLayout layout2 = new OZLinearLayout(context, false);
			propertyView.addView(layout2, new LinearLayout.LayoutParams(-1, -2));

			// セパレータ
			OZUtilView.addSeperaterView(context, layout2);
		}

		OZTextView sequenceText = new OZTextView(context);
		sequenceText.setText(OZAndroidResource.getResource("print.sequence.text"));
		propertyView.addView(sequenceText, new LinearLayout.LayoutParams(-1, -2));

		OZLinearLayout sequenceLayout = new OZLinearLayout(context, true);
		propertyView.addView(sequenceLayout, new LinearLayout.LayoutParams(-1, -2));
		{
			sequenceGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					sequence = checkedId;
				}
			});

			sequenceGroup.addView(sequenceHorizontalRadio, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			OZUtilView.addComponentSeperaterView(context, sequenceGroup);
			sequenceGroup.addView(sequenceVerticalRadio, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

			sequenceLayout.addView(sequenceGroup, new LinearLayout.LayoutParams(-1, -2));
		}

		{
			OZLinearLayout layout2 = new OZLinearLayout(context, false);
			propertyView.addView(layout2, new LinearLayout.LayoutParams(-1, -2));

			// セパレータ
			OZUtilView.addSeperaterView(context, layout2);
		}

		OZTextView directionText = new OZTextView(context);
		directionText.setText(OZAndroidResource.getResource("print.direction.text"));
		propertyView.addView(directionText, new LinearLayout.LayoutParams(-1, -2));

		OZLinearLayout directionLayout = new OZLinearLayout(context, true);
		propertyView.addView(directionLayout, new LinearLayout.LayoutParams(-1, -2));
		{
			directionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					direction = checkedId;
				}
			});

			directionGroup.addView(portraitRadio, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			OZUtilView.addComponentSeperaterView(context, directionGroup);
			directionGroup.addView(landscapeRadio, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

			directionLayout.addView(directionGroup, new LinearLayout.LayoutParams(-1, -2));
		}

		TextView tv = new TextView(context);
		propertyView.addView(tv, new LinearLayout.LayoutParams(-1, 30));

		ScrollView scrollView = new ScrollView(context);
		scrollView.setBackgroundColor(Color.rgb(222, 222, 222));

		scrollView.addView(propertyView, new LinearLayout.LayoutParams(-1, -1));

		// The controls sit in a scroll view so the fixed-height dialog can still reach every
		// option on small screens.
		dialog.setContentView(scrollView, new FrameLayout.LayoutParams(-1, -1));
		dialogSizeSetting(dialog);

		dialog.show();
	}

	private void showPlugin() {
		PrintAttributes.Builder builder = new PrintAttributes.Builder();
		// The print service is taken from pageView's context, and default attributes let the user
		// choose paper in the system print UI.
		PrintManager printManager = (PrintManager) pageView.getContext().getSystemService(Context.PRINT_SERVICE);
		// The adapter gets the page count from printDocument, the current pages-per-sheet choice
		// and the checkbox state, which decides whether pages are grouped into sheets.
		printManager.print(jobName, new OZPrintDocumentAdapter(pageView.getContext(), pageView, jobName, pageCount, pagesPerSheet, handOutCheckBox.isChecked()), builder.build());
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Mirrors the enabled and faded states that init sets, so toggling handout keeps the
		// controls consistent.
		if (isChecked) {
			handOutCheckBox.setChecked(true);
			pageCountSpinner.getSelectedView().setEnabled(true);
			pageCountSpinner.setEnabled(true);
			pageCountSpinner.setAlpha(1.f);
			pageCountLabel.setAlpha(1.f);

			// Sequence radios are enabled only at position 2, which is four pages per sheet.
			if (pageCountSpinner.getSelectedItemPosition() == 2) {
				sequenceHorizontalRadio.setEnabled(true);
				sequenceVerticalRadio.setEnabled(true);
			} else {
				landscapeRadio.setEnabled(false);
				portraitRadio.setEnabled(false);
			}

			landscapeRadio.setEnabled(true);
			portraitRadio.setEnabled(true);
		} else {
			handOutCheckBox.setChecked(false);
			pageCountSpinner.getSelectedView().setEnabled(false);
			pageCountSpinner.setEnabled(false);
			pageCountSpinner.setAlpha(0.3f);
			pageCountLabel.setAlpha(0.3f);

			sequenceHorizontalRadio.setEnabled(false);
			sequenceVerticalRadio.setEnabled(false);

			landscapeRadio.setEnabled(false);
			portraitRadio.setEnabled(false);
		}
	}

	public void onConfigurationChanged() {
		// The configuration of the mobile device is changed
		if (dialog != null && dialog.isShowing()) {
			dialogSizeSetting(dialog);
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {
		// The option text is parsed back to a number, so position 1 gives pagesPerSheet 3.
		pagesPerSheet = Integer.parseInt(pageCountOptions[pos].trim());

		// Sequence needs four pages per sheet and handout; any other count disables it even when
		// handout is on.
		if (pos == 2) {
			if (handOutCheckBox.isChecked()) {
				sequenceHorizontalRadio.setEnabled(true);
				sequenceVerticalRadio.setEnabled(true);
			}
		} else {
			sequenceHorizontalRadio.setEnabled(false);
			sequenceVerticalRadio.setEnabled(false);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	/**
	 * Stores the starting values, then builds and shows the dialog; init must run before
	 * showDialog because showDialog uses the controls it creates.
	 */
	public void printDocument(OZPageView pageView, String jobName, int pageCount, boolean handOut, int pagesPerSheet, int sequence, int direction,
			boolean headerFooter, boolean readOnly) {
		this.pageView = pageView;
		this.jobName = jobName;
		this.pageCount = pageCount;
		this.pagesPerSheet = pagesPerSheet;
		this.sequence = sequence;
		this.direction = direction;
		this.handOut = handOut;

		init(handOut, pagesPerSheet, sequence, direction, readOnly);
		showDialog(pagesPerSheet);
	}

}
