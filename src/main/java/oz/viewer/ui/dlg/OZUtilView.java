/*
 * Static helpers that build dialog view pieces in code: a title bar configured through
 * TitleViewOption, label-plus-control rows, separators, radio groups, styled spinner adapters and
 * slide animations. Sizes come from OZStorage density values, and images load from asset paths
 * through OZStorage. File extensions map to icon numbers through two parallel arrays, and those
 * numbers fill a path template to load icon images. event() attaches EditTouchListener and
 * EditorActionListener to a field, and two split helpers cut strings on a literal delimiter.
 */
package oz.viewer.ui.dlg;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oz.main.OZStorage;

public class OZUtilView {
	/**
	 * The icon number is zero-padded to two digits, so ICON_FOLDER 1 becomes "resource/bt01.png"
	 * and ICON_PDF 26 becomes "resource/bt26.png".
	 */
	public static final String ICON_DEFAULT_PATH = "resource/bt%02d.png";
	public static final String BTN_BACK_BG_PATH = "resource/back@1.5.png";
	public static final String BTN_OK_BG_PATH = "resource/confirm@1.5.png";
	public static final String BTN_FILE_BROWSER_BACK_BG_PATH = "resource/bt_up@2x.png";

	/**
	 * These numbers fill ICON_DEFAULT_PATH. ICON_UNKNOWN is the fallback from
	 * getIconNumberFromExtention, and ICON_FOLDER appears in neither lookup array.
	 */
	public static final int ICON_FOLDER = 1;
	public static final int ICON_NXL = 51;
	public static final int ICON_OZD = 25;
	public static final int ICON_PDF = 26;
	public static final int ICON_DOC = 28;
	public static final int ICON_XLS = 27;
	public static final int ICON_PPT = 29;
	public static final int ICON_HTML = 30;
	public static final int ICON_JPG = 33;
	public static final int ICON_TIFF = 34;
	public static final int ICON_PNG = 52;
	public static final int ICON_TXT = 32;
	public static final int ICON_SVG = 35;
	public static final int ICON_MHT = 45;
	public static final int ICON_HML = 38;
	public static final int ICON_HWP = 36;
	public static final int ICON_CSV = 31;
	public static final int ICON_ZIP = 55;
	public static final int ICON_XLSX = 54;
	public static final int ICON_XML = 56;
	public static final int ICON_UNKNOWN = 23;
	public static final String ICON_PDF_EXT = ".pdf";
	public static final String ICON_XLS_EXT = ".xls";
	public static final String ICON_HTML_EXT = ".html";
	public static final String ICON_DOC_EXT = ".doc";
	public static final String ICON_PPT_EXT = ".ppt";
	public static final String ICON_JPG_EXT = ".jpg";
	public static final String ICON_PNG_EXT = ".png";
	public static final String ICON_TIFF_EXT = ".tif";
	public static final String ICON_TXT_EXT = ".txt";
	public static final String ICON_HWP_EXT = ".hwp";
	public static final String ICON_OZD_EXT = ".ozd";
	public static final String ICON_MHT_EXT = ".mht";
	public static final String ICON_HML_EXT = ".hml";
	public static final String ICON_CSV_EXT = ".csv";
	public static final String ICON_SVG_EXT = ".svg";
	public static final String ICON_NXL_EXT = ".nxl";
	public static final String ICON_ZIP_EXT = ".zip";
	public static final String ICON_XLSX_EXT = ".xlsx";
	public static final String ICON_XML_EXT = ".xml";

	/**
	 * ICON_POS and ICON_EXT are parallel, each with 19 entries: index i of one pairs with index i
	 * of the other (ICON_POS[0] = 25 pairs with ".ozd"). A new file type must be inserted at the
	 * same index in both arrays, or the lookups pair the wrong values.
	 */
	public static final int[] ICON_POS = {ICON_OZD, ICON_PDF, ICON_HTML, ICON_JPG, ICON_PPT, ICON_DOC, ICON_MHT, ICON_HML, ICON_HWP, ICON_TIFF, ICON_XLS, ICON_TXT, ICON_CSV,
		ICON_SVG, ICON_ZIP, ICON_XLSX, ICON_PNG, ICON_XML, ICON_NXL };
	public static final String[] ICON_EXT = {ICON_OZD_EXT, ICON_PDF_EXT, ICON_HTML_EXT, ICON_JPG_EXT, ICON_PPT_EXT, ICON_DOC_EXT, ICON_MHT_EXT, ICON_HML_EXT,
		ICON_HWP_EXT, ICON_TIFF_EXT, ICON_XLS_EXT, ICON_TXT_EXT, ICON_CSV_EXT, ICON_SVG_EXT, ICON_ZIP_EXT, ICON_XLSX_EXT, ICON_PNG_EXT, ICON_XML_EXT,
		ICON_NXL_EXT };

	/**
	 * Convenience form: both buttons are visible, with the default labels and text sizes.
	 */
	public static void addTitleView(ViewGroup parent, String title, OnClickListener cancelBtnOnClickEvent, OnClickListener okBtnOnClickEvent) {
		addTitleView(new TitleViewOption(parent, title, cancelBtnOnClickEvent, okBtnOnClickEvent));
	}

	/**
	 * Appends four children to parent in this order: a gray strip 7 × getDensityDPI() tall, the
	 * horizontal bar, a second gray strip, and a 1-pixel white line. The bar holds a 20-pixel
	 * spacer, the cancel button, the title, the OK button and another 20-pixel spacer. A null
	 * option or a null parent adds nothing.
	 */
	public static void addTitleView(TitleViewOption option) {
		if ((option == null) || (option.parent == null)) return;
		LinearLayout topLayout = new LinearLayout(option.parent.getContext());
		topLayout.setOrientation(LinearLayout.HORIZONTAL);
		topLayout.setBackgroundColor(Color.rgb(90, 90, 90));
		topLayout.setGravity(Gravity.CENTER_VERTICAL);

		TextView topLain = null;
		topLain = new TextView(option.parent.getContext());
		topLain.setBackgroundColor(Color.rgb(90, 90, 90));
		RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (7 * OZStorage.getDensityDPI()));
		option.parent.addView(topLain, lParams);
		option.parent.addView(topLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		topLayout.addView(new TextView(option.parent.getContext()), new LinearLayout.LayoutParams(20, LayoutParams.WRAP_CONTENT));

		Button cancelBtn = null;
		// Both buttons are created whenever at least one is visible, so a hidden one still exists
		// as INVISIBLE. Only when both flags are false are they skipped; cancelBtn and okBtn then
		// stay null, which the text-size block checks.
		if (option.visibleCancelBtn || option.visibleOkBtn) {
			cancelBtn = new Button(option.parent.getContext());
			cancelBtn.setTextColor(Color.BLACK);
			// Padding is added on top of what the option already holds, so a label set through
			// setCancelBtnStr is padded twice.
			cancelBtn.setText("  " + option.cancelBtnStr + " ");
			cancelBtn.setPadding(cancelBtn.getLeft(), cancelBtn.getTop(), cancelBtn.getRight(), cancelBtn.getBottom());
			setBackBtnBG(cancelBtn);
			// Hidden buttons keep their space so the title stays centered
			if (option.visibleCancelBtn == false) cancelBtn.setVisibility(View.INVISIBLE);
			cancelBtn.setOnClickListener(option.cancelBtnOnClickEvent);
			topLayout.addView(cancelBtn, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}

		TextView titleTxt = new TextView(option.parent.getContext());
		titleTxt.setText(option.title);
		titleTxt.setTextColor(Color.rgb(245, 245, 245));
		titleTxt.setGravity(Gravity.CENTER);
		// Weight 0.5 makes the title absorb the width left between the buttons, and center gravity
		// centers its text within that space.
		topLayout.addView(titleTxt, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0.5f));

		Button okBtn = null;
		if (option.visibleCancelBtn || option.visibleOkBtn) {
			okBtn = new Button(option.parent.getContext());
			okBtn.setTextColor(Color.BLACK);
			okBtn.setText(option.okBtnStr);
			okBtn.setPadding(okBtn.getLeft(), okBtn.getTop(), okBtn.getRight(), okBtn.getBottom());
			setOKBtnBG(okBtn);
			if (option.visibleOkBtn == false) okBtn.setVisibility(View.INVISIBLE);
			okBtn.setOnClickListener(option.okBtnOnClickEvent);
			topLayout.addView(okBtn, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
		topLayout.addView(new TextView(option.parent.getContext()), new LinearLayout.LayoutParams(20, LayoutParams.WRAP_CONTENT));

		// The _jp sizes apply only when the viewer language equals Locale.JAPAN and
		// m_scaledDensity is above 1; otherwise the general sizes apply. A size of -1 (the
		// default) leaves that widget's size unchanged, and any larger value, including 0, is
		// applied.
		if (OZStorage.isViewerLanguageEquals(Locale.JAPAN) && OZStorage.m_scaledDensity > 1) {
			if (option.titleTextSize_jp > -1) titleTxt.setTextSize(option.titleTextSize_jp);
			if (option.cancelTextSize_jp > -1 && cancelBtn != null) cancelBtn.setTextSize(option.cancelTextSize_jp);
			if (option.okTextSize_jp > -1 && okBtn != null) okBtn.setTextSize(option.okTextSize_jp);
		} else {
			if (option.titleTextSize > -1) titleTxt.setTextSize(option.titleTextSize);
			if (option.cancelTextSize > -1 && cancelBtn != null) cancelBtn.setTextSize(option.cancelTextSize);
			if (option.okTextSize > -1 && okBtn != null) okBtn.setTextSize(option.okTextSize);
		}

		// This strip matches the top strip's height and color. The variable is then reused for the
		// closing 1-pixel white line.
		TextView bottomLain = new TextView(option.parent.getContext());
		bottomLain.setBackgroundColor(Color.rgb(90, 90, 90));
		lParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (7 * OZStorage.getDensityDPI()));
		option.parent.addView(bottomLain, lParams);

		bottomLain = new TextView(option.parent.getContext());
		bottomLain.setBackgroundColor(Color.WHITE);
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		option.parent.addView(bottomLain, lineParams);

	}

	/**
	 * Styles both the closed spinner view and each dropdown row with black text, a height of 45 ×
	 * m_scaledDensity pixels, a text size of 42 / m_scaledDensity pixels and vertical centering.
	 * For example, with m_scaledDensity 2 a row is 90 px tall with 21 px text, so the text shrinks
	 * as density grows while the row grows.
	 */
	public static ArrayAdapter getArrayAdapterDefaultSetting(Context context, List objects) {
		return new ArrayAdapter(context, android.R.layout.simple_spinner_item, objects) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = super.getView(position, convertView, parent);
				if (v instanceof TextView) {
					((TextView) v).setTextColor(Color.BLACK);
					((TextView) v).setHeight((int) (45 * OZStorage.m_scaledDensity));
					((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (42 / OZStorage.m_scaledDensity));
					((TextView) v).setGravity(Gravity.CENTER_VERTICAL);
				}

				if (!isEnabled(position)) {
					((TextView) v).setTextColor(Color.GRAY);
				}
				return v;
			}

			@Override
			public View getDropDownView(int position, View convertView, ViewGroup parent) {
				View v = super.getDropDownView(position, convertView, parent);
				if (v instanceof TextView) {
					((TextView) v).setTextColor(Color.BLACK);
					((TextView) v).setHeight((int) (45 * OZStorage.m_scaledDensity));
					((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (42 / OZStorage.m_scaledDensity));
					((TextView) v).setGravity(Gravity.CENTER_VERTICAL);
				}

				if (!isEnabled(position)) {
					((TextView) v).setTextColor(Color.GRAY);
				}
				return v;
			}
		};
	}

	/**
	 * Same styling as the List overload, applied to an array; a change to one overload's getView
	 * or getDropDownView needs the same change in the other.
	 */
	public static ArrayAdapter getArrayAdapterDefaultSetting(Context context, String[] objects) {
		ArrayAdapter adapterData = new ArrayAdapter(context, android.R.layout.simple_spinner_item, objects) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = super.getView(position, convertView, parent);
				if (v instanceof TextView) {
					((TextView) v).setTextColor(Color.BLACK);
					((TextView) v).setHeight((int) (45 * OZStorage.m_scaledDensity));
					((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (42 / OZStorage.m_scaledDensity));
					((TextView) v).setGravity(Gravity.CENTER_VERTICAL);
				}

				if (!isEnabled(position)) {
					((TextView) v).setTextColor(Color.GRAY);
				}

				return v;
			}

			@Override
			public View getDropDownView(int position, View convertView, ViewGroup parent) {
				View v = super.getDropDownView(position, convertView, parent);
				if (v instanceof TextView) {
					((TextView) v).setTextColor(Color.BLACK);
					((TextView) v).setHeight((int) (45 * OZStorage.m_scaledDensity));
					((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (42 / OZStorage.m_scaledDensity));
					((TextView) v).setGravity(Gravity.CENTER_VERTICAL);
				}

				if (!isEnabled(position)) {
					((TextView) v).setTextColor(Color.GRAY);
				}
				return v;
			}

		};
		return adapterData;
	}

	/**
	 * Non-dialog layout, so the row's weights depend on m_scaledDensity.
	 */
	public static ViewGroup getEditBox(Context context, OZEditText editText) {
		return getEditBox(context, editText, false);
	}

	/**
	 * Builds a horizontal row whose first child is an empty TextView used as a spacer. In dialog
	 * mode the order is spacer (0.95), the edit control (0.7), then its getTextView() (0.3), so
	 * the text view sits to the right. Otherwise the order is spacer, text view (0.5), then the
	 * edit control last.
	 */
	public static ViewGroup getEditBox(Context context, OZEditText editText, boolean dialogLog) {
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		TextView labelView = new TextView(context);
		// editView starts as the control and is swapped for its text view in dialog mode, so the
		// final addView places whichever child was not added yet. Each view is added exactly once.
		// Passing a control that already has a parent makes addView throw IllegalStateException.
		View editView = (View) editText;
		LinearLayout.LayoutParams params = null;
		if (dialogLog) {
			layout.addView(labelView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.95f));
			layout.addView(editText, new TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.7f));

			editView = (View) editText.getTextView();
			params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.3f);
		} else {
			// m_scaledDensity at or below 1.5 gives weights 0.89 and 0.42; higher densities give
			// 0.85 and 0.4.
			if (OZStorage.m_scaledDensity <= 1.5) {
				layout.addView(labelView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.89f));
				layout.addView(editText.getTextView(), new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.5f));
				params = new TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.42f);
			} else {
				layout.addView(labelView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.85f));
				layout.addView(editText.getTextView(), new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.5f));
				params = new TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.4f);
			}
		}

		layout.addView(editView, params);
		return layout;
	}

	/**
	 * Same row structure as getEditBox, except that the non-dialog branch ignores density and
	 * always uses the 0.85 / 0.5 / 0.4 weights.
	 */
	public static ViewGroup getEditBoxSpinner(Context context, OZEditText editText, boolean dialog) {

		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		TextView labelView = new TextView(context);
		View editView = (View) editText;
		LinearLayout.LayoutParams params = null;
		if (dialog) {
			layout.addView(labelView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.95f));
			layout.addView(editText, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.7f));
			editView = (View) editText.getTextView();
			params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.3f);
		} else {
			layout.addView(labelView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.85f));
			layout.addView(editText.getTextView(), new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.5f));
			params = new TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.4f);
		}
		layout.addView(editView, params);
		return layout;
	}

	/**
	 * The left view is vertically centered at the start and the spinner is pinned to the parent's
	 * right edge, with empty space between them.
	 */
	public static ViewGroup getSpinner(Context context, TextView left, Spinner right) {
		RelativeLayout layout = new RelativeLayout(context);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.ALIGN_RIGHT);
		layout.setLayoutParams(layoutParams);

		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		left.setLayoutParams(layoutParams);
		layout.addView(left);

		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		right.setLayoutParams(layoutParams);
		layout.addView(right);
		return layout;

	}

	/**
	 * Same weights and child order as the non-dialog branch of getEditBox, with the spinner's own
	 * text view as the middle child.
	 */
	public static ViewGroup getSpinner(Context context, OZSpinner spinner) {

		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		TextView labelView = new TextView(context);

		LinearLayout.LayoutParams params = null;
		if (OZStorage.m_scaledDensity <= 1.5) {
			layout.addView(labelView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.89f));
			layout.addView(spinner.getTextView(), new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.5f));
			params = new TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.42f);
		} else {
			layout.addView(labelView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.85f));
			layout.addView(spinner.getTextView(), new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.5f));
			params = new TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.4f);
		}
		layout.addView(spinner, params);
		return layout;
	}

	/**
	 * Overloads are chosen by static type. An ImageButton held in a View variable, as in
	 * setBackBtnBG and setOKBtnBG, gets a background drawable here rather than the image set by
	 * the ImageButton overload.
	 */
	public static void setBackGround(View v, String path) {
		if (v != null) v.setBackgroundDrawable(OZStorage.getDrawableFromAssetsPath(v.getContext(), path));

	}

	/**
	 * Sets the button's foreground image; its background is left unchanged.
	 */
	public static void setBackGround(ImageButton v, String path) {
		if (v != null) v.setImageDrawable(OZStorage.getDrawableFromAssetsPath(v.getContext(), path));
	}

	/**
	 * Adds a full-width gray bar 1 pixel tall; addSeperaterLine does exactly the same.
	 */
	public static void addComponentSeperaterView(Context ctx, ViewGroup parent) {
		TextView seperaterBar = new TextView(ctx);
		seperaterBar.setBackgroundColor(Color.GRAY);
		parent.addView(seperaterBar, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 1));
	}

	public static void addSeperaterLine(Context ctx, ViewGroup parent) {
		TextView seperaterBar = new TextView(ctx);
		seperaterBar.setBackgroundColor(Color.GRAY);
		parent.addView(seperaterBar, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 1));
	}

	/**
	 * The bar comes first, followed by a 10-pixel empty gap below it. Heights are raw pixels and
	 * are not scaled by density.
	 */
	public static void addSeperaterTopMarginZeroView(Context ctx, ViewGroup parent) {
		TextView seperaterBar = new TextView(ctx);
		seperaterBar.setBackgroundColor(Color.GRAY);
		parent.addView(seperaterBar, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 1));
		parent.addView(new TextView(ctx), new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 10));
	}

	/**
	 * Gap, bar, gap: 10 px + 1 px + 10 px of vertical space in total.
	 */
	public static void addSeperaterView(Context ctx, ViewGroup parent) {
		parent.addView(new TextView(ctx), new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 10));
		TextView seperaterBar = new TextView(ctx);
		seperaterBar.setBackgroundColor(Color.GRAY);
		parent.addView(seperaterBar, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 1));
		parent.addView(new TextView(ctx), new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 10));
	}

	/**
	 * Applies at once the focus and input-type settings that EditTouchListener re-applies on each
	 * touch, then installs both listeners. These replace any touch or editor-action listener
	 * already set on the field. b true selects the masked password variation.
	 */
	public static void event(EditText editText, boolean b, Context ctx) {
		editText.setFocusableInTouchMode(true);
		editText.setInputType(b ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT);
		editText.setOnTouchListener(new EditTouchListener(editText, b, ctx));
		editText.setOnEditorActionListener(new EditorActionListener(editText, ctx));
	}

	/**
	 * The check box's own text view is vertically centered on the left and the check box is pinned
	 * to the right edge. Both views are reparented into the new layout, so they must not already
	 * have a parent.
	 */
	public static ViewGroup getCheckBox(Context context, OZCheckBox checkBox) {

		RelativeLayout layout = new RelativeLayout(context);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.ALIGN_RIGHT);
		layout.setLayoutParams(layoutParams);

		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		checkBox.getTextView().setLayoutParams(layoutParams);
		layout.addView(checkBox.getTextView());

		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		checkBox.setLayoutParams(layoutParams);
		layout.addView(checkBox);
		return layout;
	}

	/**
	 * The label's color is chosen from rightView.isEnabled() only at build time, so enabling or
	 * disabling rightView later does not recolor it. The label takes all spare width (weight 1),
	 * followed by rightView and a 20-pixel spacer.
	 */
	public static ViewGroup getDialogLogLinkView(Context context, String leftStr, TextView rightView) {
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_VERTICAL);

		TextView leftTxt = new TextView(context);
		leftTxt.setGravity(Gravity.CENTER_VERTICAL);
		leftTxt.setText("   " + leftStr);
		leftTxt.setTextSize(16);
		if (rightView.isEnabled()) {
			leftTxt.setTextColor(Color.BLACK);
		} else {
			leftTxt.setTextColor(Color.LTGRAY);
		}
		layout.addView(leftTxt, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1.0f));

		layout.addView(rightView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		layout.addView(new TextView(context), new LinearLayout.LayoutParams(20, LayoutParams.FILL_PARENT));
		return layout;
	}

	/**
	 * Linear scan of the parallel arrays; for example 26 returns ".pdf". Numbers not in ICON_POS,
	 * such as ICON_FOLDER 1 or ICON_UNKNOWN 23, return "".
	 */
	public static String getExtensionFromIconNumber(int nIcon) {
		for (int i = 0; i < ICON_POS.length; i++) {
			if (ICON_POS[i] == nIcon) return ICON_EXT[i];
		}

		return "";
	}

	public static Drawable getIconDrawable(Context context, int nImg) {
		// The number is formatted into the template, then passed through OZStorage.getImagePath
		// before the asset is loaded.
		return OZStorage.getDrawableFromAssetsPath(context, OZStorage.getImagePath(String.format(ICON_DEFAULT_PATH, nImg)));
	}

	public static Drawable getIconFromExtension(Context context, String ext) {
		// An unrecognized extension resolves to ICON_UNKNOWN, so it still yields the image for
		// icon 23.
		return getIconDrawable(context, getIconNumberFromExtention(ext));
	}

	/**
	 * Lowercases the input and adds a leading dot when missing, so "PDF", "pdf" and ".Pdf" all
	 * return 26. Unlisted forms such as ".tiff" (only ".tif" is listed) or "" (which becomes ".")
	 * return ICON_UNKNOWN 23. A null ext throws NullPointerException at toLowerCase.
	 */
	public static int getIconNumberFromExtention(String ext) {
		String lowerExt = ext.toLowerCase();
		if (!lowerExt.startsWith(".")) lowerExt = "." + lowerExt;
		for (int i = 0; i < ICON_EXT.length; i++) {
			if (ICON_EXT[i].equalsIgnoreCase(lowerExt)) return ICON_POS[i];
		}
		return ICON_UNKNOWN;
	}

	public static AnimationSet getLeftInAnimation(Context context) {

		// Starts offset one full own width to the right and ends in place over 200 ms, so the view
		// enters moving leftwards; getLeftOutAnimation is its partner in the same direction.
		final TranslateAnimation inleft = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);

		inleft.setDuration(200);
		final AnimationSet animationSet = new AnimationSet(context, null);
		animationSet.addAnimation(inleft);
		return animationSet;
	}

	public static AnimationSet getLeftOutAnimation(Context context) {
		// Moves from its place to one own width to the left, so it exits leftwards over 200 ms, in
		// step with getLeftInAnimation.
		final TranslateAnimation outleft = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);

		outleft.setDuration(200);
		final AnimationSet animationSet = new AnimationSet(context, null);
		animationSet.addAnimation(outleft);
		return animationSet;
	}

	/**
	 * Stacks r1 above r2 in a vertical RadioGroup with a 15 dp left padding. Both buttons become
	 * children of the group, so they must not already have a parent.
	 */
	public static RadioGroup getRadioButton(Context c, RadioButton r1, RadioButton r2) {

		RadioGroup group = new RadioGroup(c);
		group.setEnabled(false);
		group.setOrientation(LinearLayout.VERTICAL);
		group.setPadding(OZStorage.DpToPx(c, 15, true), 0, 0, 0);

		LinearLayout layout = new LinearLayout(c);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		TableRow.LayoutParams params;

		group.addView(r1, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		params = new TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		group.addView(r2, params);

		return group;
	}

	/**
	 * The four buttons each have weight 3.0 and are separated by 1-pixel gray bars from
	 * addComponentSeperaterView; those bars are also children of the group. Unlike getRadioButton,
	 * no left padding is set.
	 */
	public static RadioGroup getRadioButtonFour(Context c, RadioButton r1, RadioButton r2, RadioButton r3, RadioButton r4) {

		RadioGroup group = new RadioGroup(c);
		group.setEnabled(false);
		group.setOrientation(LinearLayout.VERTICAL);
		TableRow.LayoutParams params;

		group.addView(r1, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, (float) 3.0f));
		addComponentSeperaterView(c, group);

		params = new TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, (float) 3.0f);
		group.addView(r2, params);
		addComponentSeperaterView(c, group);

		params = new TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, (float) 3.0f);
		group.addView(r3, params);
		addComponentSeperaterView(c, group);

		params = new TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, (float) 3.0f);
		group.addView(r4, params);
		return group;
	}

	public static AnimationSet getRightInAnimation(Context context) {
		// Starts one own width to the left and slides rightwards into place over 200 ms, the
		// partner of getRightOutAnimation.
		final TranslateAnimation inright = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);

		inright.setDuration(200);
		final AnimationSet animationSet = new AnimationSet(context, null);
		animationSet.addAnimation(inright);
		return animationSet;
	}

	public static AnimationSet getRightOutAnimation(Context context) {
		// Slides from its place to one own width to the right over 200 ms.
		final TranslateAnimation outright = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);

		outright.setDuration(200);
		final AnimationSet animationSet = new AnimationSet(context, null);
		animationSet.addAnimation(outright);
		return animationSet;
	}

	/**
	 * Each half repeats the getCheckBox arrangement, with its text view left and its check box
	 * right, and both halves share the row with weight 0.5 each.
	 */
	public static ViewGroup getTwinCheckBox(Context context, OZCheckBox leftCheckBox, OZCheckBox rightCheckBox) {

		// ------------------------------------//
		RelativeLayout leftLayout = new RelativeLayout(context);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.ALIGN_RIGHT);
		leftLayout.setLayoutParams(layoutParams);

		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		leftCheckBox.getTextView().setLayoutParams(layoutParams);
		leftLayout.addView(leftCheckBox.getTextView());

		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		leftCheckBox.setLayoutParams(layoutParams);
		leftLayout.addView(leftCheckBox);

		// ------------------------------------//
		RelativeLayout rightLayout = new RelativeLayout(context);

		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.ALIGN_RIGHT);
		rightLayout.setLayoutParams(layoutParams);

		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rightCheckBox.getTextView().setLayoutParams(layoutParams);
		rightLayout.addView(rightCheckBox.getTextView());

		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightCheckBox.setLayoutParams(layoutParams);
		rightLayout.addView(rightCheckBox);

		// ------------------------------------//

		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_VERTICAL);

		layout.addView(leftLayout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 0.5f));
		layout.addView(rightLayout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 0.5f));

		return layout;
	}

	/**
	 * The right half holds rightText vertically centered plus a new empty OZTextView pinned to the
	 * right edge, mirroring the left half's text-plus-right-control structure.
	 */
	public static ViewGroup getTwinCheckBoxTextView(Context context, OZCheckBox leftCheckBox, OZTextView rightText) {

		// ------------------------------------//
		RelativeLayout leftLayout = new RelativeLayout(context);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.ALIGN_RIGHT);
		leftLayout.setLayoutParams(layoutParams);

		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		leftCheckBox.getTextView().setLayoutParams(layoutParams);
		leftLayout.addView(leftCheckBox.getTextView());

		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		leftCheckBox.setLayoutParams(layoutParams);
		leftLayout.addView(leftCheckBox);

		// ------------------------------------//
		RelativeLayout rightLayout = new RelativeLayout(context);

		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.ALIGN_RIGHT);
		rightLayout.setLayoutParams(layoutParams);

		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rightText.setLayoutParams(layoutParams);
		rightLayout.addView(rightText);

		OZTextView tempText = new OZTextView(context);
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		tempText.setLayoutParams(layoutParams);
		rightLayout.addView(tempText);

		// ------------------------------------//

		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_VERTICAL);

		layout.addView(leftLayout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 0.5f));
		layout.addView(rightLayout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 0.5f));
		return layout;
	}

	/**
	 * The two fields split the row width evenly, each with weight 0.5.
	 */
	public static ViewGroup getTwinEditBox(Context context, EditText left, EditText right) {

		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_VERTICAL);

		TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.5f);
		layout.addView(left, layoutParams);
		layout.addView(right, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.5f));
		return layout;
	}

	/**
	 * The two labels split the row width evenly, each with weight 0.5.
	 */
	public static ViewGroup getTwinLabel(Context context, TextView left, TextView right) {

		// ------------------------------------//

		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_VERTICAL);

		TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.5f);
		layoutParams.width = TableRow.LayoutParams.FILL_PARENT;
		layout.addView(left, layoutParams);
		layout.addView(right, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.5f));
		return layout;
	}

	/**
	 * Splits on a literal delimiter rather than a regex and keeps empty pieces, including a
	 * trailing one. Null target or empty pattern returns an empty array, a one-character pattern
	 * goes to splitByWChar, and a null pattern throws NullPointerException. Because the pattern
	 * checks come first, split("", ",") returns an empty array while split("", "::") returns {""}.
	 */
	public static String[] split(String target, String pattern) {
		if (target == null) { return new String[0]; }
		if (pattern.length() < 1) { return new String[0]; }
		if (pattern.length() < 2) { return splitByWChar((int) pattern.charAt(0), target); }
		ArrayList result = new ArrayList();
		if (target.length() < 1) { return new String[] {""}; }
		int index = target.indexOf(pattern, 0);
		int pre = 0;
		// Example: split("a::b::", "::") adds "a" (pre becomes 3), then "b" (pre becomes 6), then
		// finds no further match.
		while (index > -1) {
			result.add(target.substring(pre, index));
			pre = index + pattern.length();
			index = target.indexOf(pattern, pre);
		}
		// A match always ends at or before the string's end, so this condition always holds and
		// the tail is always appended. In the example the tail is "", giving {"a", "b", ""}.
		if (pre <= target.length()) result.add(target.substring(pre, target.length()));
		return (String[]) result.toArray(new String[0]);
	}

	/**
	 * Same loop as split, using a single code point and a step of 1. For example,
	 * splitByWChar(',', "a,,b") gives {"a", "", "b"}. An empty target returns an empty array, and
	 * a null target throws NullPointerException.
	 */
	public static String[] splitByWChar(int pattern, String target) {
		ArrayList result = new ArrayList();
		if (target.length() < 1) { return new String[0]; }
		int index = target.indexOf(pattern, 0);
		int pre = 0;
		while (index > -1) {
			result.add(target.substring(pre, index));
			pre = index + 1;
			index = target.indexOf(pattern, pre);
		}
		if (pre <= target.length()) result.add(target.substring(pre, target.length()));
		return (String[]) result.toArray(new String[0]);
	}

	public static void setBackBtnBG(View v) {
		setBackGround(v, BTN_BACK_BG_PATH);
	}

	/**
	 * Minimum height is 55 px when m_scaledDensity is at most 1.0 and 70 px otherwise. Both the
	 * TextView minimum and the View minimum are set to that value. The text color follows
	 * isEnabled() only at call time.
	 */
	public static void setEditTextDefaultSetting(EditText edittext) {
		double f = OZStorage.m_scaledDensity;
		edittext.setBackgroundResource(android.R.drawable.editbox_background_normal);
		int height = 70;
		if (f <= 1.0) {
			height = 55;
		} else {
			height = 70;
		}
		edittext.setMinHeight(height);
		edittext.setMinimumHeight(height);
		edittext.setTextColor(edittext.isEnabled() ? Color.BLACK : Color.LTGRAY);
	}

	public static void setOKBtnBG(View v) {
		setBackGround(v, BTN_OK_BG_PATH);
	}

	/**
	 * Holds the settings that addTitleView reads directly from its private fields. Setters return
	 * this for chaining, except the two text-size setters, which return void.
	 */
	public static class TitleViewOption {
		private ViewGroup parent;
		private String title;
		private OnClickListener cancelBtnOnClickEvent;
		private OnClickListener okBtnOnClickEvent;

		private boolean visibleCancelBtn = true;
		private boolean visibleOkBtn = true;

		/**
		 * Default labels come from OZDialogStrID with space padding; addTitleView adds further
		 * padding to the cancel label only.
		 */
		private String cancelBtnStr = " " + OZDialogStrID.BACK + "(B) ";
		private String okBtnStr = "   " + OZDialogStrID.OK + "   ";

		/**
		 * -1 means keep the widget's default size; addTitleView applies any value above -1.
		 */
		private int titleTextSize = -1;
		private int cancelTextSize = -1;
		private int okTextSize = -1;

		// 일어 사용시 폰트 사이즈 별도 값 지정
		private int titleTextSize_jp = -1;
		private int cancelTextSize_jp = -1;
		private int okTextSize_jp = -1;

		/**
		 * Leaves parent null, so addTitleView adds nothing until setParent supplies one.
		 */
		public TitleViewOption() {
		}

		public TitleViewOption(ViewGroup parent, String title, OnClickListener cancelBtnOnClickEvent, OnClickListener okBtnOnClickEvent) {
			this.parent = parent;
			this.title = title;

			this.cancelBtnOnClickEvent = cancelBtnOnClickEvent;
			this.okBtnOnClickEvent = okBtnOnClickEvent;
		}

		/**
		 * Each argument is a text size applied by addTitleView when above -1, for the title, the
		 * cancel button and the OK button respectively.
		 */
		public void setTitleTextSize(int valTilte, int valCancel, int valOk) {
			this.titleTextSize = valTilte;
			this.cancelTextSize = valCancel;
			this.okTextSize = valOk;
		}

		/**
		 * Used instead of setTitleTextSize's values only under the Japanese-language and density
		 * condition in addTitleView.
		 */
		public void setTitleTextSize_JP(int valTilte, int valCancel, int valOk) {
			this.titleTextSize_jp = valTilte;
			this.cancelTextSize_jp = valCancel;
			this.okTextSize_jp = valOk;
		}

		public TitleViewOption setVisibleCancelBtn(boolean visibleCancelBtn) {
			this.visibleCancelBtn = visibleCancelBtn;
			return this;
		}

		public TitleViewOption setCancelBtnStr(String cancelBtnStr) {
			// Combined with the padding in addTitleView, "abc" is displayed as "    abc  ": four
			// leading spaces and two trailing.
			this.cancelBtnStr = "  " + cancelBtnStr + " ";
			return this;
		}

		public TitleViewOption setVisibleOkBtn(boolean visibleOkBtn) {
			this.visibleOkBtn = visibleOkBtn;
			return this;
		}

		public TitleViewOption setOkBtnStr(String okBtnStr) {
			// Padded with three spaces on each side; addTitleView shows this label without adding
			// more.
			this.okBtnStr = "   " + okBtnStr + "   ";
			return this;
		}

		public TitleViewOption setParent(ViewGroup parent) {
			this.parent = parent;
			return this;
		}

		public TitleViewOption setTitle(String title) {
			this.title = title;
			return this;
		}

		public TitleViewOption setCancelBtnOnClickEvent(OnClickListener cancelBtnOnClickEvent) {
			this.cancelBtnOnClickEvent = cancelBtnOnClickEvent;
			return this;
		}

		public TitleViewOption setOkBtnOnClickEvent(OnClickListener okBtnOnClickEvent) {
			this.okBtnOnClickEvent = okBtnOnClickEvent;
			return this;
		}
	}
}
