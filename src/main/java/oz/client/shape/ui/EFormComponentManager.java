/*
 * Builds eForm input components by type name and applies their options from a JSON value.
 * getEFormComponent creates a sign pad only for the type "SignPad", in any letter case. It passes
 * the raw parameter to setSignPadOption, which converts it with toJSONObject and copies each
 * recognised key into the pad's options through the color and float helpers. Each key is read
 * inside its own try block, so a key that is absent or fails to convert leaves that option at its
 * existing value.
 */
package oz.client.shape.ui;

import android.content.Context;
import android.graphics.Color;

import org.json.JSONException;
import org.json.JSONObject;

public class EFormComponentManager {
    /**
     * Returns null for any other type name, so callers must check the result.
     */
    public static EFormComponent getEFormComponent(Context context, String compType, Object compParam) {
        ICSignPadWndEform component = null;
        if ("SignPad".equalsIgnoreCase(compType)) {
            component = new ICSignPadWndEform(context);
            setSignPadOption(component, compParam);
        }
        return component;
    }

    /**
     * Forces the alpha byte to 0xff, so 0x80FF0000 becomes 0xFFFF0000, an opaque red.
     */
    private static int getNonAlphaColor(int color) {
        return color | 0xff000000;
    }

    /**
     * Text goes through Color.parseColor, which accepts "#RRGGBB", "#AARRGGBB" and named colors
     * and throws IllegalArgumentException to the caller for anything else; the default applies
     * only to a null value.
     */
    private static int getOptionColor(Object obj, int defColor) {
        int retvalue = 0;
        if (obj != null) {
            retvalue = Color.parseColor(obj.toString());
        } else {
            retvalue = defColor;
        }
        return retvalue;
    }

    /**
     * Numeric boxes are converted directly and any other value is parsed from its text; if parsing
     * fails the default is kept, so "abc" for penThick yields 1.0.
     */
    private static float getOptionFloat(Object obj, float defValue) {
        float retvalue = defValue;

        if (obj != null) {
            if ((obj instanceof Float)) {
                retvalue = ((Float) obj).floatValue();
            } else if ((obj instanceof Integer)) {
                retvalue = ((Integer) obj).intValue();
            } else if ((obj instanceof Double)) {
                retvalue = (float) ((Double) obj).doubleValue();
            } else {
                String str = obj.toString();
                try {
                    retvalue = Float.valueOf(str).floatValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            retvalue = defValue;
        }

        return retvalue;
    }

    /**
     * Clamps negatives to zero, so a penThick of -2 becomes 0.
     */
    private static float getPositiveFloat(float value) {
        return Math.max(0.0F, value);
    }

    private static void setSignPadOption(ICSignPadWndEform component, Object compParam) {
        if (compParam != null) {
            org.json.JSONObject options = toJSONObject(compParam);
            if (options != null) {
                if (options.has("backgroundColor")) {
                    try {
                        component.getOptions().backgroundColor = getNonAlphaColor(getOptionColor(options.get("backgroundColor"), Color.WHITE));
                    } catch (JSONException | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                if (options.has("text")) {
                    try {
                        Object obj = options.get("text");
                        if (obj != null) {
                            component.getOptions().text = obj.toString();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (options.has("penThick")) {
                    try {
                        component.getOptions().penThick = getPositiveFloat(getOptionFloat(options.get("penThick"), 1.0F));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (options.has("penColor")) {
                    try {
                        component.getOptions().penColor = (getNonAlphaColor(getOptionColor(options.get("penColor"), Color.BLACK)) | 0xFF000000);
                    } catch (JSONException | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Returns null when the text is not valid JSON, and setSignPadOption then applies no options.
     */
    private static org.json.JSONObject toJSONObject(Object value) {
        org.json.JSONObject data = null;
        if ((value instanceof org.json.JSONObject))
            data = (org.json.JSONObject) value;
        else {
            try {
                data = new org.json.JSONObject(value.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return data;
    }
}
