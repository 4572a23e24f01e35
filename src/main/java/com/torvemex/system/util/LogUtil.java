/*
 * Sends all app logging to android.util.Log under one tag, and only debug fills "{}" placeholders.
 * The Throwable methods log the throwable's text as the message, with its stack trace; i logs at
 * info level, the others at error level.
 */
package com.torvemex.system.util;

import android.util.Log;

/** The app's log: slf4j-style "{}" placeholders, one tag. */
public class LogUtil {
    private static final String TAG = "ZES";

    public static void debug(String message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void trace(String message) {
        Log.v(TAG, message);
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void i(Throwable t) {
        Log.i(TAG, String.valueOf(t), t);
    }

    public static void logError(Exception e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void logException(Exception e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void logThrowable(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    private static String format(String message, Object... args) {
        StringBuilder out = new StringBuilder();
        int from = 0, n = 0, at;
        // Each "{}" takes the next argument in order. Extra arguments are dropped and extra
        // placeholders stay as text, so "a {} b {}" with 1 gives "a 1 b {}".
        while (n < args.length && (at = message.indexOf("{}", from)) >= 0) {
            out.append(message, from, at).append(args[n++]);
            from = at + 2;
        }
        return out.append(message.substring(from)).toString();
    }
}
