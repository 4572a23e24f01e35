/*
 * The text is held in realText, with caret as the insertion index. Digit keys insert at the caret,
 * delete removes the character before it and clear empties it; after each edit realText is copied
 * into the display line. OK, Cancel and the three kind keys go to the BillKeyListener and leave
 * the text as it is. Keys are rebuilt by updateKeyboard from the stored width, height and scale,
 * so changes to these show only after it runs again.
 */
package oz.client.shape.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The keypad of a text box in bill mode: a line showing the text and keys for digits, delete,
 * clear, the keyboard kinds, cancel and OK. Keys edit the text at the caret.
 */
public class OZBillKeyboardView extends LinearLayout {
	/**
	 * Callbacks for the keys the view does not handle itself, plus onClose when the view is
	 * detached.
	 */
	public interface BillKeyListener {
		void onClose();

		void onOk();

		void onCancel();

		void onEnglish();

		void onNumeric();

		void onNative();
	}

	/**
	 * The default key block is this wide and starts square, because the height is set equal to the
	 * width.
	 */
	private static final float DEFAULT_WIDTH_DP = 250f;
	private static final String KEY_DELETE = "\u2190";
	private static final String KEY_CLEAR = "C";
	private static final String KEY_CANCEL = "Cancel";
	private static final String KEY_OK = "OK";
	private static final String KEY_ENGLISH = "ABC";
	private static final String KEY_NUMERIC = "123";
	private static final String KEY_NATIVE = "\uD55C\uAE00";
	/**
	 * Five rows: four rows of four keys and a last row of three.
	 */
	private static final String[][] KEYS = {
			{ "1", "2", "3", KEY_DELETE },
			{ "4", "5", "6", KEY_CLEAR },
			{ "7", "8", "9", KEY_CANCEL },
			{ "00", "0", "000", KEY_OK },
			{ KEY_ENGLISH, KEY_NUMERIC, KEY_NATIVE } };

	private final TextView displayTextView;
	private final LinearLayout keysLayout;
	private BillKeyListener listener;
	/**
	 * caret stays between 0 and realText.length(); setRealText, setCaret and onKey each keep this.
	 */
	private String realText = "";
	private int caret;
	private float keyboardScale = 1f;
	private int keyboardWidth;
	private int keyboardHeight;

	public OZBillKeyboardView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		// Converts dp to pixels; on a screen with density 2, 250 dp becomes 500 px.
		keyboardWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_WIDTH_DP,
				getResources().getDisplayMetrics());
		keyboardHeight = keyboardWidth;
		displayTextView = new TextView(context);
		displayTextView.setBackgroundColor(Color.WHITE);
		displayTextView.setTextColor(Color.BLACK);
		displayTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		displayTextView.setSingleLine();
		addView(displayTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		keysLayout = new LinearLayout(context);
		keysLayout.setOrientation(VERTICAL);
		addView(keysLayout);
		updateKeyboard();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// onClose is called on every detach, including after OK or Cancel.
		if (listener != null)
			listener.onClose();
	}

	public void setBillKeyListener(BillKeyListener listener) {
		this.listener = listener;
	}

	public float getKeyboardScale() {
		return keyboardScale;
	}

	/**
	 * Scale, width and height take effect only on the next updateKeyboard call.
	 */
	public void setKeyboardScale(float scale) {
		keyboardScale = scale;
	}

	public int getKeyboardWidth() {
		return keyboardWidth;
	}

	public void setKeyboardWidth(int width) {
		keyboardWidth = width;
	}

	public void setKeyboardHeight(int height) {
		keyboardHeight = height;
	}

	public TextView getDisplayTextView() {
		return displayTextView;
	}

	public int getDisplayTextViewHeight() {
		// Uses the same text size that updateKeyboard sets, so the measured height matches.
		// measure(0, 0) measures unconstrained in both directions.
		displayTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20 * keyboardScale);
		displayTextView.measure(0, 0);
		return displayTextView.getMeasuredHeight();
	}

	public String getRealText() {
		return realText;
	}

	public void setRealText(String text) {
		// Null becomes empty and the caret moves to the end. The display is not refreshed until
		// requestUpdateText runs.
		realText = text == null ? "" : text;
		caret = realText.length();
	}

	public int getCaret() {
		return caret;
	}

	public void setCaret(int caret) {
		// Clamped to the text: for "123", setCaret(7) gives 3 and setCaret(-1) gives 0.
		this.caret = Math.max(0, Math.min(caret, realText.length()));
	}

	public void requestUpdateText() {
		displayTextView.setText(realText);
	}

	/** Lays the keys out again for the current size and scale. */
	public void updateKeyboard() {
		displayTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20 * keyboardScale);
		keysLayout.removeAllViews();
		// Integer division drops the remainder: 500 px over 5 rows gives 100, and so does 502.
		int rowHeight = keyboardHeight / KEYS.length;
		for (String[] row : KEYS) {
			LinearLayout rowLayout = new LinearLayout(getContext());
			for (final String key : row) {
				Button b = new Button(getContext());
				b.setText(key);
				b.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16 * keyboardScale);
				// Each button keeps its own label and passes it to onKey.
				b.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						onKey(key);
					}
				});
				// Width 0 with weight 1 shares the row equally: in a 500 px row, four keys get 125
				// px each and the last row's three keys get about 166.
				rowLayout.addView(b, new LayoutParams(0, rowHeight, 1f));
			}
			// Each row is exactly keyboardWidth wide, not the width of the parent.
			keysLayout.addView(rowLayout, new LayoutParams(keyboardWidth, rowHeight));
		}
		requestUpdateText();
	}

	private void onKey(String key) {
		if (KEY_DELETE.equals(key)) {
			if (caret > 0) {
				// For "1234" with the caret at 2, this leaves "134" with the caret at 1.
				realText = realText.substring(0, caret - 1) + realText.substring(caret);
				caret--;
			}
		} else if (KEY_CLEAR.equals(key)) {
			setRealText("");
		} else if (listener != null && KEY_OK.equals(key)) {
			listener.onOk();
			return;
		} else if (listener != null && KEY_CANCEL.equals(key)) {
			listener.onCancel();
			return;
		} else if (KEY_ENGLISH.equals(key) || KEY_NUMERIC.equals(key) || KEY_NATIVE.equals(key)) {
			if (listener != null) {
				if (KEY_ENGLISH.equals(key))
					listener.onEnglish();
				else if (KEY_NUMERIC.equals(key))
					listener.onNumeric();
				else
					listener.onNative();
			}
			// The kind keys return here even when there is no listener.
			return;
		} else if (Character.isDigit(key.charAt(0))) {
			// A multi-digit key inserts all of its digits: "00" at caret 1 in "12" gives "1002",
			// with the caret at 3.
			realText = realText.substring(0, caret) + key + realText.substring(caret);
			caret += key.length();
		}
		requestUpdateText();
	}
}
