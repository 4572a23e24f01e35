/*
 * Wrappers over org.json that do not throw: getString is the core read, and optString and
 * getStringList build on it. Missing keys, JSON null and bad input come back as null, a fallback
 * or an empty container.
 */
package com.torvemex.system.util;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** org.json helpers that answer null (or the default) instead of throwing. */
public class JsonUtil {
    public static JSONObject parse(String json) {
        try {
            // Malformed text yields null rather than an exception.
            return new JSONObject(json);
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    public static String getString(JSONObject json, String key) {
        // isNull is true for a missing key and for JSON null alike. Other values come back as
        // text, e.g. {"n":5} gives "5".
        return json == null || json.isNull(key) ? null : json.optString(key, null);
    }

    public static String optString(JSONObject json, String key, String fallback) {
        String value = getString(json, key);
        // The fallback applies only when getString gives null; any value that is present is
        // returned as it is.
        return value == null ? fallback : value;
    }

    public static void putString(JSONObject json, String key, String value) {
        try {
            // json must be non-null, because a NullPointerException here is not caught; a
            // JSONException is only logged.
            json.put(key, value);
        } catch (JSONException e) {
            LogUtil.logException(e);
        }
    }

    /** A JSON array kept in a string resource. */
    public static JSONArray getJsonArray(Context context, int resId) {
        try {
            return new JSONArray(context.getString(resId));
        } catch (JSONException e) {
            // Unparsable text gives an empty array, but an unknown resId still throws from
            // getString.
            return new JSONArray();
        }
    }

    public static JSONObject getJsonObject(JSONArray array, int index) {
        return array == null ? null : array.optJSONObject(index);
    }

    public static List<String> getStringList(JSONArray array, String key) {
        List<String> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            // Null entries are added too, so the list is as long as the array: [{"k":"a"},{}] with
            // key "k" gives ["a", null].
            list.add(getString(array.optJSONObject(i), key));
        }
        return list;
    }
}
