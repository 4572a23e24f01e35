/*
 * Base for UI settings read from JSON. Constructors call init for defaults, and then parse builds
 * a JSONObject. getTargetObject narrows it, and parseInternal copies the values into fields. The
 * read helpers prefix each key through getJSONPrefix. They return the given default when a key is
 * missing or its value is malformed, after printing the stack trace. Because init runs inside this
 * constructor, fields a subclass sets there must not have field initializers, or those
 * initializers would overwrite the values afterwards.
 */
package oz.client.shape.ui.data;

import android.graphics.Color;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class OZCustomUIData {

	public OZCustomUIData() {
		init();
	}
	
	protected float parseFloat(JSONObject obj, String key) {
		return parseFloat(obj, key, 0.0f);
	}
	
	protected int parseInt(JSONObject obj, String key) {
		return parseInt(obj, key, 0);
	}
	
	protected double parseDouble(JSONObject obj, String key) {
		return parseDouble(obj, key, 0);
	}
	
	public OZCustomUIData(String json) {
		init();
		parse(json);
	}

	protected float parseFloat(JSONObject obj, String key, float defaultValue) {
		return (float)parseDouble(obj, key, defaultValue);
	}
	
	/**
	 * Returns defaultValue for a null object or a null or empty key, as well as on any
	 * JSONException.
	 */
	protected int parseInt(JSONObject obj, String key, int defaultValue) {
		if (obj == null || key == null || key.isEmpty())
			return defaultValue;
		try {
			return obj.getInt(getJSONKey(getJSONPrefix(), key));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return defaultValue;
	}
	
	protected int parseIntRangeDefaultValue(JSONObject obj, String key, int defaultValue, int maxValue, int minValue) {
		return parseIntRangeDefaultValue(obj, key, defaultValue, maxValue, minValue, defaultValue);
	}
	
	protected double parseDouble(JSONObject obj, String key, double defaultValue) {
		if (obj == null || key == null || key.isEmpty())
			return defaultValue;
		try {
			return obj.getDouble(getJSONKey(getJSONPrefix(), key));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return defaultValue;
	}
	
	/**
	 * With prefix "guideline", key "color" becomes "guideline_color". The prefix must be non-null.
	 */
	private static String getJSONKey(String prefix, String key) {
		if (prefix.isEmpty())
			return key;
		return String.format("%s_%s", prefix, key);
	}
	
	protected static JSONObject getJSONObjectSafe(JSONObject target, String key) {
		if (target == null || key == null)
			return null;
		
		if (target.has(key)) {
			try {
				return target.getJSONObject(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return null;
	}
	
	protected String getJSONPrefix() {
		return "";
	}
	
	protected JSONObject getTargetObject(JSONObject obj) {
		return obj;
	}
	
	/**
	 * obj must be non-null. Only the key is checked here.
	 */
	protected boolean hasJSONKey(JSONObject obj, String key) {
		if (key != null && !key.isEmpty() && obj.has(getJSONKey(getJSONPrefix(), key)))
			return true;
		return false;
	}
	
	protected abstract void init();
	
	public boolean isValid() {
		return validCheck();
	}

	/**
	 * If the target object is absent, getTargetObject can return null, and then parseInternal is
	 * skipped, leaving the init defaults in place.
	 */
	public void parse(String json) {

		if (json == null || json.isEmpty())
			return;

		JSONObject obj = null;
		try {
			obj = new JSONObject(json);
			obj = getTargetObject(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (obj != null)
			parseInternal(obj);
	}

	protected int parseColor(JSONObject obj, String key, String alphaKey, int defaultValue, int alphaValue) {

		// Alpha is read only when its key exists and is clamped to 0..255. Otherwise the
		// alphaValue passed in is kept.
		if (hasJSONKey(obj, alphaKey))
			alphaValue = parseIntRange(obj, alphaKey, alphaValue, 255, 0);

		int value = defaultValue;

		if (hasJSONKey(obj, key)) {
			try {
				String rgb = parseString(obj, key);

				// A '#' is added when missing, so "FF0000" and "#FF0000" both parse. A parse
				// failure keeps defaultValue.
				if (!rgb.startsWith("#"))
					rgb = String.format("#%s", rgb);

				value = Color.parseColor(rgb);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Only the RGB channels are kept. For example, "FF0000" with transparency 64 gives
		// argb(64, 255, 0, 0), and any alpha in the string is dropped.
		int red = Color.red(value);
		int green = Color.green(value);
		int blue = Color.blue(value);

		return Color.argb(alphaValue, red, green, blue);
	}

	/**
	 * Note that the maximum comes before the minimum, and the minimum is an int.
	 */
	protected float parseFloatRange(JSONObject obj, String key, float defaultValue, float maxValue, int minValue) {
		float value = parseFloat(obj, key, defaultValue);
		value = Math.max(minValue, value);
		value = Math.min(maxValue, value);

		return value;
	}

	protected int parseIntRange(JSONObject obj, String key, int defaultValue, int maxValue, int minValue) {
		int value = parseInt(obj, key, defaultValue);
		value = Math.max(minValue, value);
		value = Math.min(maxValue, value);

		return value;
	}

	protected abstract void parseInternal(JSONObject obj);

	/**
	 * Unlike parseIntRange, which clamps, an out-of-range value is replaced with
	 * defaultMinMaxValue. For example, with a range of 0..10, the value 15 gives the fallback
	 * rather than 10.
	 */
	protected int parseIntRangeDefaultValue(JSONObject obj, String key, int defaultValue, int maxValue, int minValue, int defaultMinMaxValue) {
		int value = parseInt(obj, key, defaultValue);
		
		if (maxValue >= value && minValue <= value)
			return value;
		
		return defaultMinMaxValue;
	}
	
	protected String parseString(JSONObject obj, String key) {
		if (obj == null || key == null || key.isEmpty())
			return null;
		try {
			return obj.getString(getJSONKey(getJSONPrefix(), key));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	protected abstract boolean validCheck();

}
