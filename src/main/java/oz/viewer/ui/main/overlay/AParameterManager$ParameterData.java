package oz.viewer.ui.main.overlay;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * One entry of the parameter bar: a title and an input view. The key is the parameter name sent to
 * the controller; the text is the initial value (or the delimited values of a combo box).
 */
abstract class AParameterManager$ParameterData {
	public static final int TYPE_TEXTBOX = 0;
	public static final int TYPE_COMBOBOX = 1;

	private int mType;
	private String mTag;
	private String mKey;
	private String mText;
	private int mFixedTextWidth;
	private TextView mTitleView;

	AParameterManager$ParameterData(Context context, int type, String tag, String key, String text, int fixedTextWidth) {
		mType = type;
		mTag = tag;
		mKey = key;
		mText = text;
		mFixedTextWidth = fixedTextWidth;
	}

	public int getType() {
		return mType;
	}

	public String getTag() {
		return mTag;
	}

	public String getKey() {
		return mKey;
	}

	public String getText() {
		return mText;
	}

	public abstract String getValue();

	public abstract View getView();

	public abstract View getFocusView();

	/**
	 * Width of the input: the fixed width in dp when one is given, else 100 dp.
	 */
	public int getMeasuredWidth() {
		return AOverlayUtil.DpToPx(mFixedTextWidth > 0 ? mFixedTextWidth : 100);
	}

	public View getTitleView(Context context) {
		if (mTitleView == null) {
			mTitleView = new TextView(context);
			mTitleView.setTextColor(Color.BLACK);
			mTitleView.setText(mKey);
			mTitleView.setPadding(0, 0, AOverlayUtil.getDP10(), 0);
		}
		return mTitleView;
	}

	public void removeFromParent() {
		View view = getView();
		if (view.getParent() != null)
			((ViewGroup) view.getParent()).removeView(view);
	}
}
