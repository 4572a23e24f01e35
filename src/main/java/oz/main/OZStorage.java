/*
 * Holds display, screen and language settings in public static fields, and offers static helpers
 * built on them and on the current Context. Conversions between dp and px use
 * DisplayMetrics.density, while several size helpers use m_scaledDensity or m_dpi, which keep
 * their defaults until assigned. Other helpers shrink text to fit a TextView, call methods by
 * reflection behind API-level checks, resolve the viewer locale from m_strLan, load asset images,
 * lock the screen orientation, and run a Runnable on the main thread, optionally waiting until it
 * finishes.
 */
package oz.main;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;

import oz.util.OZButton;

public class OZStorage {

    public static float m_scaledDensity = 1.0F;
    /**
     * Read by getDensityDPI; with the default 72, dpi over 160 gives a factor of 0.45.
     */
    public static int m_dpi = 72;
    public static float m_xdpi = 72.0F;
    public static float m_ydpi = 72.0F;
    public static String Language = "";

    public static String m_helpURL = "";
    public static int m_screenWidth = 100;
    public static int m_screenHeight = 100;
    /**
     * The smaller of m_width and m_height is the starting size for getDialogSize.
     */
    public static int m_width = 100;
    public static int m_height = 100;
    public static String m_strLan = "";
    public static String tmpCacheDir = "";
    public static Point m_SignPadiconMargin = new Point(210, 60);
    public static Point m_SignPadPrevNexticonMargin = new Point(210, 60);
    public static Point m_ImagePickericonMargin = new Point(210, 60);
    public static Point m_ImagePickerPrevNexticonMargin = new Point(210, 60);
    public static Point m_ImagePickerFlashButtonMargin = new Point(50, 50);

    public static HashMap DEVICE_CAMERA_POSITION_PRIORITY;
    public static int CAMERA_POSITION_PORTRAIT_TOP = 1;
    public static int CAMERA_POSITION_LANDSCAPE_TOP = 2;
    /**
     * Base unit that getPadding multiplies.
     */
    public static float padding_1 = 0;
    public static int padding_3 = 0;
    public static int padding_5 = 0;
    public static int padding_10 = 0;
    public static int padding_20 = 0;

    static {
        DEVICE_CAMERA_POSITION_PRIORITY = new HashMap();
    }

    /**
     * Rounds dp times density; for example 10 dp at density 2.625 gives 26.25, so 26 px. With a
     * null context the density is taken as 1.
     */
    public static int DpToPx(Context context, float dp, boolean isHorizon) {
        return Math.round(dp * DpPerPx(context, isHorizon));
    }

    public static int DpToPx(Context context, float dp, boolean isHorizon,
            boolean isKeepWithin, boolean isPadding) {
        int pix = DpToPx(context, dp, isHorizon);
        // Clamping reads the display metrics, so it needs a non-null context; isPadding first
        // takes 60 dp off the screen side. For example, on a screen 1080 px wide at density 3, a
        // request of 1500 px is clamped to 1080 - 180 = 900.
        if (isKeepWithin) {
            DisplayMetrics metrics = getDisplayMetrics(context);
            int size = (isHorizon) ? metrics.widthPixels : metrics.heightPixels;
            if (isPadding)
                size -= DpToPx(context, 60.0F, isHorizon);
            if (size < pix)
                pix = size;
        }
        return pix;
    }

    public static Object excuteMethodIfAPILevelAndOver(int APILevel, Class cls,
            String methodName, Class[] params, Object[] param, Object obj) {
        // A null result can mean the API level is too low, the reflective call failed, or the
        // method itself returned null or void.
        if (isAPILevelAndOver(APILevel))
            return executeMethod(cls, methodName, params, param, obj);
        else
            return null;
    }

    public static Object executeMethod(Class cls, String methodName,
            Class[] params, Object[] param, Object obj) {
        Object ret = null;
        try {
            // getMethod finds only public methods, inherited ones included; obj may be null for a
            // static method. The listed reflection failures are swallowed and leave the result
            // null.
            Method method = cls.getMethod(methodName, params);
            ret = method.invoke(obj, param);
        } catch (IllegalAccessException | IllegalArgumentException
                | InvocationTargetException | NoSuchMethodException e) {
        }
        return ret;
    }

    public static Object executeMethod(String className, String methodName,
            Class[] params, Object[] param, Object obj) {
        Object ret = null;
        try {
            // An unknown class name also yields null.
            Class cls = Class.forName(className);
            ret = executeMethod(cls, methodName, params, param, obj);
        } catch (ClassNotFoundException e) {
        }
        return ret;
    }

    public static boolean isSmallDevice(Context context) {
        return isSmallDevice(context, 550.0F);
    }

    /**
     * Uses the short screen side in portrait and the long side in landscape, converted to dp. In
     * portrait the status bar height in dp is added to the limit: 1080 px at density 3 is 360 dp,
     * against 550 + 24 = 574 dp when the status bar is 72 px, so the device counts as small.
     */
    public static boolean isSmallDevice(Context context, float pix) {
        boolean isLandscape = IsDisplayLandscape(context);
        Point point = getScreenSize(context);
        float dpY = (isLandscape) ? point.y : point.x;
        float dpPerPx = DpPerPx(context, true);
        dpY /= dpPerPx;
        return (dpY < ((isLandscape) ? pix : pix
                + PxToDp(context, getStatusBarHeight(context), false)));
    }

    public static void refitTextView(TextView textView) {
        if (textView == null)
            return;

        // A view not laid out yet has width 0, so its measured width is used, measuring it without
        // constraints first if needed.
        int widthLimit = 0;
        widthLimit = textView.getWidth();
        if (widthLimit == 0) {
            if (textView.getMeasuredWidth() == 0) {
                textView.measure(MeasureSpec.UNSPECIFIED,
                        MeasureSpec.UNSPECIFIED);
            }
            widthLimit = textView.getMeasuredWidth();
        }
        Paint paint = textView.getPaint();
        float textWidth = paint.measureText(textView.getText().toString());
        // The usable width also leaves a margin of 8 times dpi/160, for example 24 px when m_dpi
        // is 480.
        int w = widthLimit - textView.getCompoundPaddingLeft()
                - textView.getCompoundPaddingRight()
                - (int) (8 * OZStorage.getDensityDPI());

        if (textWidth >= w) {
            // Searches down to a minimum size of 1 px, and only when the text does not already
            // fit.
            OZStorage.refitTextView(textView, textView.getText().toString(),
                    widthLimit, 1);
        }
    }

    public static void refitTextView(TextView textView, String text,
            int widthLimit, float minTextSize) {
        // Nothing changes for a non-positive width, empty or null text, a null view or a negative
        // minimum.
        if (widthLimit <= 0 || text == null || text.length() == 0
                || textView == null || minTextSize < 0) {
            return;
        }

        int w = widthLimit - textView.getCompoundPaddingLeft()
                - textView.getCompoundPaddingRight()
                - (int) (8 * OZStorage.getDensityDPI());

        // This is the view's own paint, so the search changes its text size while measuring; the
        // final setTextSize sets the size the view keeps.
        Paint paint = textView.getPaint();
        if (paint == null) {
            paint = new Paint();
        }

        float maxTextSize = textView.getTextSize();
        float newTextSize = maxTextSize;
        float textWidth;

        // binary search
        while ((maxTextSize - minTextSize) > 0.5F) {
            newTextSize = (maxTextSize + minTextSize) / 2.0f;
            paint.setTextSize(newTextSize);
            textWidth = paint.measureText(text);
            if (textWidth >= w) {
                maxTextSize = newTextSize;
            } else {
                minTextSize = newTextSize;
            }
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize);
    }

    public static native void nativeSetAndroidApi(int version);

    public static void setOZButtonOnClickListener(OZButton button,
            View.OnClickListener listener) {
        if (button != null) {

            // setOnClickListener makes a view clickable, so the previous clickable state is saved
            // and put back, keeping a disabled button disabled.
            boolean isClickable = button.isClickable();
            button.setOnClickListener(listener);
            button.setClickable(isClickable);

        }
    }

    public static void setOZButtonOnClickListener(OZButton button,
            View.OnClickListener listener, boolean reffecButton) {
        if (button != null) {
            button.setClickable(reffecButton);
            // When the flag is false the button becomes unclickable, and any listener set earlier
            // stays in place.
            if (reffecButton) {
                button.setOnClickListener(listener);
            }
        }
    }

    public static boolean IsUserLanguage() {
        String mLan = getLanguage();
        if (mLan == null) {
            return false;
        } else {
            return !"".equals(getLanguage());
        }
    }

    public static String _getCustomID(String key) {
        // Gives the raw property text, or "-1" when it is unset.
        String id = System.getProperty(key, "-1");
        return id;
    }

    public static float DpPerPx(Context context, boolean isHorizon) {
        float ret = 1.0f;
        if (context != null) {
            // isHorizon does not affect the result; a null context gives 1.
            ret = OZStorage.getDisplayMetrics(context).density;
        }
        return ret;
    }

    public static Drawable getDrawable(InputStream resource) {
        Bitmap bitmap = BitmapFactory.decodeStream(resource);

        // Density 0 is Bitmap.DENSITY_NONE, so up to a scaled density of 3 the image is drawn
        // unscaled; above that it is marked as 120 dpi. The stream must hold a decodable image,
        // since decodeStream returns null otherwise.
        bitmap.setDensity((OZStorage.m_scaledDensity <= 3.0) ? 0 : 120);
        Drawable ret = new BitmapDrawable(bitmap);

        return ret;
    }

    public static Drawable getDrawableFromAssetsPath(Context context,
            String path) {
        if (context != null && path != null) {
            // The path is first mapped by getImagePath; the stream is closed on both outcomes, and
            // a read failure is logged and yields null.
            try (InputStream is = context.getResources().getAssets()
                    .open(getImagePath(path))) {
                return getDrawable(is);
            } catch (IOException e) {
                Log.w("OZViewer", String.format(
                        "Failed getDrawable from assets(%s)", path));
            }
        }

        return null;
    }

    public static String getExternalStorageDirectoryPath(Context context) {
        if (context == null) {
            Log.e("OZViewer", "context is null");
            return Environment.getExternalStorageDirectory().getPath();
        }
        // From API 29 the app-specific external files directory is returned instead of the shared
        // storage root; a null context always falls back to the shared root.
        if (Build.VERSION.SDK_INT >= 29) {
            return context.getExternalFilesDir(null).toString();
        } else {
            return Environment.getExternalStorageDirectory().getPath();
        }
    }

    public static String getImagePath(String path) {
        if (m_scaledDensity <= 1.5) {
            return path.replace("@1.5", "").replace("@2x", "");
        }
        return path;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics metrics = null;
        // A null context gives null metrics.
        if (context != null) {
            metrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getMetrics(metrics);
        }
        return metrics;
    }

    public static Rect getWindowVisibleDisplayFrame(Context context) {
        Rect rect = null;
        if (context != null) {

            rect = new Rect();
            // The context must be an Activity, or the cast throws.
            Activity act = (Activity) context;
            act.getWindow().getDecorView()
                    .getWindowVisibleDisplayFrame(rect);

        }
        return rect;
    }

    public static Point getScreenSize(Context context) {
        Point point = null;
        if (context != null) {
            DisplayMetrics metrics = getDisplayMetrics(context);
            if (metrics != null) {
                point = new Point(metrics.widthPixels, metrics.heightPixels);
            }
        }
        return point;
    }

    public static float getDensityDPI() {
        return m_dpi / 160.0f;
    }

    /**
     * Rounds to a whole dp but returns it as a float; for example 72 px at density 3 gives 24.
     */
    public static float PxToDp(Context context, int size, boolean isHorizon) {
        float ret = 0;
        ret = size / DpPerPx(context, isHorizon);
        return Math.round(ret);
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        if (context != null) {
            // Looks up the platform's status bar dimension by name; 0 when it is absent or the
            // context is null.
            int resourceId = context.getResources().getIdentifier(
                    "status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(
                        resourceId);
            }
        }
        return result;
    }

    public static boolean IsDisplayLandscape(Context context) {
        if (context == null) {
            return false;
        } else {
            // Landscape and portrait checks are both false for a null context or an undefined
            // orientation.
            return (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ? true
                    : false;
        }
    }

    public static boolean IsDisplayPortrait(Context context) {
        if (context == null) {
            return false;
        } else {
            return (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) ? true
                    : false;
        }
    }

    public static String getLanguage() {
        return m_strLan;
    }

    public static Locale getViewerLocale() {
        // Any system locale other than Korea, Japan, China or Taiwan falls back to US.
        Locale result = Locale.getDefault();
        if (!(result.equals(Locale.KOREA) || result.equals(Locale.JAPAN)
                || result.equals(Locale.CHINA) || result.equals(Locale.TAIWAN))) {
            result = Locale.US;
        }
        if (!IsUserLanguage()) {
            return result;
        }

        // Only a user language written as language and country, separated by a slash or an
        // underscore, can replace the system choice. For example "ko/KR" becomes "ko_kr", matches
        // ko_KR ignoring case and gives KOREA; "zh_HK" or "fr_FR" leave the system choice.
        String lan = getLanguage().replaceAll("/", "_").toLowerCase();
        if (!lan.contains("_")) {
            return result;
        }

        String lanCode = lan.substring(0, lan.indexOf("_"));
        if (Locale.CHINESE.getLanguage().equals(lanCode)) {
            if (Locale.CHINA.toString().equalsIgnoreCase(lan)) {
                result = Locale.CHINA;
            } else if (Locale.TAIWAN.toString().equalsIgnoreCase(lan)) {
                result = Locale.TAIWAN;
            }
        } else if (Locale.KOREAN.getLanguage().equals(lanCode)) {
            if (Locale.KOREA.toString().equalsIgnoreCase(lan)) {
                result = Locale.KOREA;
            }
        } else if (Locale.JAPANESE.getLanguage().equals(lanCode)) {
            if (Locale.JAPAN.toString().equalsIgnoreCase(lan)) {
                result = Locale.JAPAN;
            }
        } else if (Locale.ENGLISH.getLanguage().equals(lanCode)) {
            if (Locale.US.toString().equalsIgnoreCase(lan)) {
                result = Locale.US;
            }
        }
        return result;
    }

    public static boolean isViewerLanguageEquals(Locale locale) {
        Locale viewerLocale = getViewerLocale();
        String viewerLan = viewerLocale.getLanguage();
        // Language-only locales compare just the language code; any other locale must equal the
        // viewer locale exactly.
        if (Locale.CHINESE.equals(locale) || Locale.KOREAN.equals(locale)
                || Locale.JAPANESE.equals(locale)) {
            return viewerLan.equals(locale.getLanguage());
        } else if (Locale.ENGLISH.equals(locale)) {
            // every language other than Chinese, Korean and Japanese counts as English
            return viewerLan.equals(Locale.ENGLISH.getLanguage())
                    || !(viewerLan.equals(Locale.CHINESE.getLanguage())
                            || viewerLan.equals(Locale.KOREAN.getLanguage())
                            || viewerLan.equals(Locale.JAPANESE.getLanguage()));
        }
        return viewerLocale.equals(locale);
    }

    public static boolean isAPILevelAndOver(int APILevel) {
        return APILevel <= Build.VERSION.SDK_INT;
    }

    public static boolean isDeviceIncludedInModels(String[] modelNames) {
        if (modelNames != null) {
            for (int i = 0; i < modelNames.length; i++) {
                String modelName = modelNames[i];
                // Only the device model is upper-cased, so entries must be upper-case to match;
                // matching is by prefix, and the entries must not be null.
                if (Build.MODEL.toUpperCase().startsWith(modelName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static int getDialogSize(Context context) {
        // Converts px to dp and back, then clamps to the screen width minus 60 dp. For example
        // 1080 x 1920 at density 3 gives 1080 px, clamped to 1080 - 180 = 900.
        int temp_size = Math.min(m_width, m_height);
        if (context != null) {
            int size = (int) OZStorage.PxToDp(context, temp_size, true);
            temp_size = OZStorage.DpToPx(context, size, true, true, true);
        }
        return temp_size;
    }

    public static int getButtonSizeWithScreen(Drawable drawabe) {
        int size = drawabe.getIntrinsicHeight();
        // The icon height is kept up to scaled density 3, grown 1.5 times up to 5 and doubled
        // above that, then padded on both sides. For example a 48 px icon at density 3.5 becomes
        // 72, plus 2 x 36, giving 144.
        int padding = (int) (10 * m_scaledDensity) + 1;
        if (m_scaledDensity <= 3) {
            size = size;
        } else if (m_scaledDensity <= 5) {
            size = size + size / 2;
        } else {
            size = size * 2;
        }
        size += padding * 2;
        return size;
    }

    public static float getScreenDPI() {
        return m_xdpi;
    }

    public static int getKeyBoardSize(Context context) {
        int ret = 0;
        if (context != null) {
            // The keyboard height is the screen height minus the bottom of the visible frame,
            // never below 0; for example 2340 - 1500 gives 840. The context must be an Activity.
            Rect rect = getWindowVisibleDisplayFrame(context);
            Point point = getScreenSize(context);
            int temp = point.y - rect.bottom;
            ret = (temp >= 0) ? temp : 0;
        }
        return ret;
    }

    public static boolean hasPermanentMenuKey(Context context) {
        // Stays true when the method cannot be found or called, including a swallowed
        // NullPointerException.
        boolean result = true;
        try {
            ViewConfiguration configuration = ViewConfiguration.get(context);
            Method menuKeyMethod = configuration.getClass().getMethod(
                    "hasPermanentMenuKey", null);
            result = (Boolean) menuKeyMethod.invoke(configuration, null);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {

        }
        return result;
    }

    public static int getCustomID(String key) {
        int result = -1;
        // -1 when the property is unset or not an integer.
        String value = System.getProperty(key, "-1");
        if (!"-1".equals(value)) {
            try {
                result = Integer.parseInt(value);
            } catch (NumberFormatException e) {

            }
        }
        return result;
    }

    public static float getPadding(float number) {
        return padding_1 * number;
    }

    public static int getPaddingInt(float number) {
        // Truncates toward zero, so 2.7 gives 2.
        return (int) getPadding(number);
    }

    public static Drawable getResourceDrawable(Drawable drawable) {
        // Only the argument's intrinsic size is used, so it must be positive for createBitmap; the
        // density is marked 240 above a scaled density of 3.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);

        bitmap.setDensity((OZStorage.m_scaledDensity <= 3.0) ? 0 : 240);
        Drawable ret = new BitmapDrawable(bitmap);
        return ret;
    }

    public static int getpixels(int dpvalue) {
        float scale = OZStorage.m_scaledDensity;
        // Rounds half up, so 10 dp at 2.75 gives 28 px.
        int pixels = (int) (dpvalue * scale + 0.5f);
        return pixels;
    }

    public static int getBottomBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the platform's navigation bar dimension by name; 0 when absent. The context
        // must not be null.
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }

        return 0;
    }

    public static int getLockScreenOrientation(Activity activity) {
        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        int rotation = display.getRotation();
        Point displaySize = getScreenSize(activity);

        int orientation;
        // the device's natural orientation is portrait
        if (((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && displaySize.y > displaySize.x)
                || ((rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270)
                        && displaySize.x > displaySize.y)) {
            switch (rotation) {
            case Surface.ROTATION_0:
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
            case Surface.ROTATION_90:
                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            case Surface.ROTATION_180:
                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                break;
            case Surface.ROTATION_270:
                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                break;
            default:
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
            }
        } else {
            switch (rotation) {
            case Surface.ROTATION_0:
                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            case Surface.ROTATION_90:
                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                break;
            case Surface.ROTATION_180:
                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                break;
            case Surface.ROTATION_270:
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
            default:
                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            }
        }
        return orientation;
    }

    /**
     * Created on first use and recreated if it is not bound to the main looper.
     */
    private static Handler UIThreadHandler = null;

    public static boolean isUIThread() {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            return true;
        }
        return false;
    }

    public static void workUIThread(Runnable runnable) {
        // Defaults to no delay and waiting until the task finishes.
        workUIThread(runnable, 0, true);
    }

    public static void workUIThread(Runnable runnable, long delay,
            boolean waitComplete) {

        // A null runnable does nothing.
        if (runnable != null) {

            if (isUIThread() == false) {
                WrapRunnable wrapRunnable = new WrapRunnable(
                        runnable);
                if (UIThreadHandler == null
                        || UIThreadHandler.getLooper() != Looper
                                .getMainLooper()) {
                    UIThreadHandler = new Handler(Looper.getMainLooper());
                }

                UIThreadHandler.postDelayed(wrapRunnable, delay);
                if (waitComplete) {
                    // Polls every 10 ms; an interrupt is printed and the wait goes on. If called
                    // on the main thread instead, the task runs inline right away, ignoring the
                    // delay and the wait.
                    while (wrapRunnable.isComplete == false) {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                runnable.run();
            }

        }
    }

    /** Runs a task on the UI thread and marks when it has finished, for workUIThread's wait. */
    static class WrapRunnable implements Runnable {
        private final Runnable runnable;
        /**
         * Volatile so the waiting thread sees the write from the main thread; it is set in
         * finally, so a task that throws still releases the waiter.
         */
        volatile boolean isComplete = false;

        WrapRunnable(Runnable runnable) {
            this.runnable = runnable;
        }

        public void run() {
            try {
                runnable.run();
            } finally {
                isComplete = true;
            }
        }
    }
}
