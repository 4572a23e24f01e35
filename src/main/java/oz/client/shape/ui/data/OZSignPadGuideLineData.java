/*
 * Holds the sign pad guide-line settings: thickness, line style, shape and color with
 * transparency. They are read from the "signpad" sub-object using keys prefixed "guideline_". init
 * supplies a 5-wide dashed line in semi-transparent grey, and parsing overrides only the keys that
 * are present. Style and shape names map case-insensitively to their position in the string
 * tables. validCheck then checks that thickness and both indexes are within range.
 */
package oz.client.shape.ui.data;

import android.graphics.Color;

import org.json.JSONObject;

public class OZSignPadGuideLineData extends OZCustomUIData {

	public static final String JSON_TARGET = "signpad";

	public static final String JSON_PREFIX = "guideline";
	public static final String JSON_THICK = "thickness";
	public static final String JSON_LINETYPE = "style";
	public static final String JSON_SHAPETYPE = "shape";
	public static final String JSON_COLOR = "color";
	public static final String JSON_ALPHA = "transparency";

	public static final int LINETYPE_SOLID = 0;
	public static final int LINETYPE_DASH = 1;
	public static final int LINETYPE_DEFAULT = LINETYPE_DASH;
	/**
	 * Each name's array index equals its constant, so "solid" maps to 0 and "dashed" maps to 1.
	 */
	private static final String[] LINETYPE_STRING = new String[] { "solid", "dashed" };

	public static final int SHAPETYPE_NONE = 0;
	public static final int SHAPETYPE_UNDERLINE = 2;
	public static final int SHAPETYPE_RECT = 3;
	public static final int SHAPETYPE_DEFAULT = 1;
	/**
	 * Slot 1, the default shape, is null. It can never be matched by name and is only chosen as
	 * the fallback, yet it still passes validCheck.
	 */
	private static final String[] SHAPETYPE_STRING = new String[] { "none", null, "underline", "rect" };

	private float mThickness;
	private int mLineType;
	private int mShapeType;
	private int mColor;

	public OZSignPadGuideLineData(String json) {
		super(json);
	}

	public int getColor() {
		return mColor;
	}

	@Override
	protected String getJSONPrefix() {
		return JSON_PREFIX;
	}

	public int getLineType() {
		return mLineType;
	}

	public int getShapeType() {
		return mShapeType;
	}

	@Override
	protected JSONObject getTargetObject(JSONObject obj) {
		return getJSONObjectSafe(obj, JSON_TARGET);
	}

	public float getThickness() {
		return mThickness;
	}

	@Override
	protected void init() {
		setThickness(5);
		setLineType(LINETYPE_DEFAULT);
		setShapeType(SHAPETYPE_DEFAULT);
		setColor(Color.argb(128, 192, 192, 192));
	}

	@Override
	protected void parseInternal(JSONObject obj) {
		if (hasJSONKey(obj, JSON_THICK))
			setThickness(parseFloatRange(obj, JSON_THICK, 5, Integer.MAX_VALUE, 0));
		if (hasJSONKey(obj, JSON_LINETYPE))
			setLineType(parseString(obj, JSON_LINETYPE));
		if (hasJSONKey(obj, JSON_SHAPETYPE))
			setShapeType(parseString(obj, JSON_SHAPETYPE));
		// Runs even without a color key. With no color or transparency keys it yields argb(128,
		// 192, 192, 192), the same as init.
		setColor(parseColor(obj, JSON_COLOR, JSON_ALPHA, Color.rgb(192, 192, 192), 128));
	}

	public void setColor(int color) {
		mColor = color;
	}

	/**
	 * Keeps only the RGB channels of rgb and applies the given alpha.
	 */
	public void setColor(int alpha, int rgb) {
		setColor(Color.argb(alpha, Color.red(rgb), Color.green(rgb), Color.blue(rgb)));
	}

	/**
	 * Stores any int unchecked. Out-of-range values are caught only by validCheck.
	 */
	public void setLineType(int type) {
		mLineType = type;
	}

	public void setLineType(String type) {
		int ret = LINETYPE_DEFAULT;
		if (type != null && !type.isEmpty()) {
			for (int i = 0; i < LINETYPE_STRING.length; ++i)
				if (LINETYPE_STRING[i].equalsIgnoreCase(type)) {
					ret = i;
					break;
				}
		}

		setLineType(ret);
	}

	public void setShapeType(int type) {
		mShapeType = type;
	}

	public void setShapeType(String type) {
		int ret = SHAPETYPE_DEFAULT;
		if (type != null && !type.isEmpty()) {
			for (int i = 0; i < SHAPETYPE_STRING.length; ++i)
				if (SHAPETYPE_STRING[i] != null && SHAPETYPE_STRING[i].equalsIgnoreCase(type)) {
					ret = i;
					break;
				}
		}

		setShapeType(ret);
	}

	public void setThickness(float thickness) {
		mThickness = thickness;
	}

	@Override
	protected boolean validCheck() {
		// Valid only when thickness is positive and both type indexes fall inside their string
		// tables, which means 0..1 for the line type and 0..3 for the shape.
		if (mThickness <= 0 ||
				mLineType < 0 || mLineType >= LINETYPE_STRING.length ||
				mShapeType < 0 || mShapeType >= SHAPETYPE_STRING.length)
			return false;
		return true;
	}

}
