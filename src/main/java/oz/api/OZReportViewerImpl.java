/*
 * Android host for a report viewer whose engine lives in native methods. It builds the view
 * container, copies device facts into OZStorage static fields, and passes activity results and
 * exports between Android and the engine. internalInit must run before most other calls, because
 * it sets _parentView, which storage, tempResourceCopy, getCacheTmpDir, getPackageName and dispose
 * dereference without a null check; it ends by calling the native initInstance. Every Document_*
 * method lazily creates one shared OZRViewerCmdImpl, binds it through nativeDocument, and forwards
 * to it. GetMemoryStreamByExport hands out the table that enumExportedStream fills.
 * onActivityResult turns gallery or camera results into bytes for the engine or bitmaps for
 * comments, and dispose tears everything down once.
 */
package oz.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;

import oz.client.shape.ui.ICImagePickerWnd;
import oz.client.shape.ui.ICSignPadWnd;
import oz.main.MainFrameView;
import oz.main.OZPageView;
import oz.main.OZStorage;
import oz.util.LinkedHashtable;
import oz.util.OZDirectByteBufferInputStream;
import oz.util.OZLocationManager;

public class OZReportViewerImpl extends OZReportViewer {

    /**
     * The inner LinearLayout that internalInit creates; null until then. Only
     * getNativeLibraryFolder and getPackageResourcePath check it for null, so the other methods
     * that reach the Context through it throw if called earlier.
     */
    private ViewGroup _parentView = null;
    /**
     * Set by setListener and cleared by dispose; getListener returns whatever was last stored,
     * including null.
     */
    private OZReportCommandListener m_listener = null;

    /**
     * Maps export keys to OZDirectByteBufferInputStream objects. enumExportedStream adds entries
     * to it, and GetMemoryStreamByExport replaces it.
     */
    LinkedHashtable exportedStreams;
    /**
     * Guards dispose so its teardown runs at most once, including when finalize calls dispose
     * again after the owner already did.
     */
    private boolean _disposed = false;
    /**
     * Shared command object for all Document_* calls. It is created and passed to nativeDocument
     * on first use, then reused for the life of this viewer.
     */
    OZRViewerCmdImpl documentCmd = null;


    /**
     * Delegates to the one-argument CreateReportEx, which adds the default end character before
     * reaching the native overload.
     */
    @Override
    public void CreateReport(String htmlString) {
        CreateReportEx(htmlString);
    }

    public float getScreenDPI(){
        return OZStorage.getScreenDPI();
    }



    /**
     * Fixes endchar to a newline and calls the native two-argument CreateReportEx with the
     * caller's HTML unchanged.
     */
    @Override
    public void CreateReportEx(String htmlString) {
        String endchar = "\n";
        CreateReportEx(htmlString, endchar);
    }

    /**
     * Lazy creation: nativeDocument runs only on the call that creates documentCmd, and later
     * calls return the same bound instance. Each Document_* method repeats this check, so any of
     * them can safely be the first call.
     */
    @Override
    public OZRViewerCmdImpl Document() {
        if (documentCmd == null) {
            documentCmd = new OZRViewerCmdImpl();
            nativeDocument(documentCmd);
        }
        return documentCmd;
    }

    /**
     * Example: a first Document_GetGlobal("x") creates and binds documentCmd, then returns its
     * GetGlobal("x"). A later Document_SetGlobal("x", v) reuses that same instance.
     */
    @Override
    public Object Document_GetGlobal(String name) {
        if (documentCmd == null) {
            documentCmd = new OZRViewerCmdImpl();
            nativeDocument(documentCmd);
        }
        return documentCmd.GetGlobal(name);
    }

    /**
     * Height and width come straight from the command object's GetPaperHeight and GetPaperWidth,
     * with no conversion here.
     */
    @Override
    public float Document_GetPaperHeight() {
        if (documentCmd == null) {
            documentCmd = new OZRViewerCmdImpl();
            nativeDocument(documentCmd);
        }
        return documentCmd.GetPaperHeight();
    }

    @Override
    public float Document_GetPaperWidth() {
        if (documentCmd == null) {
            documentCmd = new OZRViewerCmdImpl();
            nativeDocument(documentCmd);
        }
        return documentCmd.GetPaperWidth();
    }

    /**
     * Same lazy binding as Document(); the title string is returned as the command object reports
     * it.
     */
    @Override
    public String Document_GetTitle() {
        if (documentCmd == null) {
            documentCmd = new OZRViewerCmdImpl();
            nativeDocument(documentCmd);
        }
        return documentCmd.GetTitle();
    }

    /**
     * The server URL is forwarded unchanged; the boolean result is whatever the command object
     * reports for the ping.
     */
    @Override
    public boolean Document_PingOZServer(String serverURL) {
        if (documentCmd == null) {
            documentCmd = new OZRViewerCmdImpl();
            nativeDocument(documentCmd);
        }
        return documentCmd.PingOZServer(serverURL);
    }

    /**
     * exportedImage is forwarded as is to SetChartStyle; no check or conversion is done here.
     */
    @Override
    public boolean Document_SetChartStyle(String exportedImage) {
        if (documentCmd == null) {
            documentCmd = new OZRViewerCmdImpl();
            nativeDocument(documentCmd);
        }
        return documentCmd.SetChartStyle(exportedImage);
    }

    /**
     * Stores a global through the shared command object; the value keeps its Object type on the
     * way through.
     */
    @Override
    public boolean Document_SetGlobal(String name, Object value) {
        if (documentCmd == null) {
            documentCmd = new OZRViewerCmdImpl();
            nativeDocument(documentCmd);
        }
        return documentCmd.SetGlobal(name, value);
    }

    @Override
    public String Document_TriggerExternalEvent() {
        if (documentCmd == null) {
            documentCmd = new OZRViewerCmdImpl();
            nativeDocument(documentCmd);
        }
        return documentCmd.TriggerExternalEvent();
    }

    /**
     * ByDocIndex variants pass docIndex through to pick one document; the plain variants take no
     * index. No range check happens on this side.
     */
    @Override
    public String Document_TriggerExternalEventByDocIndex(int docIndex) {
        if (documentCmd == null) {
            documentCmd = new OZRViewerCmdImpl();
            nativeDocument(documentCmd);
        }
        return documentCmd.TriggerExternalEventByDocIndex(docIndex);
    }

    /**
     * Longitude comes before latitude, both here and in the forwarded call, and both stay strings.
     */
    @Override
    public String Document_TriggerLocationUpdated(String lng, String lat) {
        if (documentCmd == null) {
            documentCmd = new OZRViewerCmdImpl();
            nativeDocument(documentCmd);
        }
        return documentCmd.TriggerLocationUpdated(lng, lat);
    }

    @Override
    public String Document_TriggerLocationUpdatedByDocIndex(int docIndex, String lng, String lat) {
        if (documentCmd == null) {
            documentCmd = new OZRViewerCmdImpl();
            nativeDocument(documentCmd);
        }
        return documentCmd.TriggerLocationUpdatedByDocIndex(docIndex, lng, lat);
    }

    /**
     * Fixes both endchar ("\n") and addNodata (true), then reaches the native five-argument
     * ReBind. The three ReBind overloads differ only in which of these two values they fix.
     */
    @Override
    public void ReBind(int index, String source, String sql) {
        String endchar = "\n";
        boolean addNodata = true;
        ReBind(index, source, sql, endchar, addNodata);
    }

    /**
     * Index-taking form of Document_GetGlobal; docIndex is forwarded with no range check on this
     * side.
     */
    @Override
    public Object Document_GetGlobal(String name, int docIndex) {
        if (documentCmd == null) {
            documentCmd = new OZRViewerCmdImpl();
            nativeDocument(documentCmd);
        }
        return documentCmd.GetGlobal(name, docIndex);
    }

    /**
     * Same ping as the one-argument form, aimed at the document selected by docIndex.
     */
    @Override
    public boolean Document_PingOZServer(String serverURL, int docIndex) {
        if (documentCmd == null) {
            documentCmd = new OZRViewerCmdImpl();
            nativeDocument(documentCmd);
        }
        return documentCmd.PingOZServer(serverURL, docIndex);
    }

    @Override
    public boolean Document_SetGlobal(String name, Object value, int docIndex) {
        if (documentCmd == null) {
            documentCmd = new OZRViewerCmdImpl();
            nativeDocument(documentCmd);
        }
        return documentCmd.SetGlobal(name, value, docIndex);
    }

    /**
     * From here on, each longer TriggerExternalEvent overload adds one argument: externalArgument,
     * then refinedValue, then zoneName, then evalStrParam. All of them are forwarded unchanged.
     */
    @Override
    public String Document_TriggerExternalEvent(String externalArgument) {
        if (documentCmd == null) {
            documentCmd = new OZRViewerCmdImpl();
            nativeDocument(documentCmd);
        }
        return documentCmd.TriggerExternalEvent(externalArgument);
    }

    @Override
    public String Document_TriggerExternalEventByDocIndex(int docIndex, String externalArgument) {
        if (documentCmd == null) {
            documentCmd = new OZRViewerCmdImpl();
            nativeDocument(documentCmd);
        }
        return documentCmd.TriggerExternalEventByDocIndex(docIndex, externalArgument);
    }

    /**
     * Keeps the caller's endchar and fixes addNodata to true.
     */
    @Override
    public void ReBind(int index, String source, String sql, String endchar) {
        boolean addNodata = true;
        ReBind(index, source, sql, endchar, addNodata);
    }

    @Override
    public String Document_TriggerExternalEvent(String externalArgument, String refinedValue) {
        if (documentCmd == null) {
            documentCmd = new OZRViewerCmdImpl();
            nativeDocument(documentCmd);
        }
        return documentCmd.TriggerExternalEvent(externalArgument, refinedValue);
    }

    @Override
    public String Document_TriggerExternalEventByDocIndex(int docIndex, String externalArgument, String refinedValue) {
        if (documentCmd == null) {
            documentCmd = new OZRViewerCmdImpl();
            nativeDocument(documentCmd);
        }
        return documentCmd.TriggerExternalEventByDocIndex(docIndex, externalArgument, refinedValue);
    }

    /**
     * Keeps the caller's addNodata and fixes endchar to a newline.
     */
    @Override
    public void ReBind(int index, String source, String sql, boolean addNodata) {
        String endchar = "\n";
        ReBind(index, source, sql, endchar, addNodata);
    }

    /**
     * Adds zoneName to the arguments passed to the command object.
     */
    @Override
    public String Document_TriggerExternalEvent(String externalArgument, String refinedValue,
            String zoneName) {
        if (documentCmd == null) {
            documentCmd = new OZRViewerCmdImpl();
            nativeDocument(documentCmd);
        }
        return documentCmd.TriggerExternalEvent(externalArgument, refinedValue, zoneName);
    }

    @Override
    public String Document_TriggerExternalEventByDocIndex(int docIndex, String externalArgument, String refinedValue, String zoneName) {
        if (documentCmd == null) {
            documentCmd = new OZRViewerCmdImpl();
            nativeDocument(documentCmd);
        }
        return documentCmd.TriggerExternalEventByDocIndex(docIndex, externalArgument, refinedValue, zoneName);
    }

    /**
     * Longest form: adds evalStrParam after zoneName.
     */
    @Override
    public String Document_TriggerExternalEvent(String externalArgument, String refinedValue,
            String zoneName, String evalStrParam) {
        if (documentCmd == null) {
            documentCmd = new OZRViewerCmdImpl();
            nativeDocument(documentCmd);
        }
        return documentCmd.TriggerExternalEvent(externalArgument, refinedValue, zoneName, evalStrParam);
    }

    @Override
    public String Document_TriggerExternalEventByDocIndex(int docIndex, String externalArgument, String refinedValue, String zoneName, String evalStrParam) {
        if (documentCmd == null) {
            documentCmd = new OZRViewerCmdImpl();
            nativeDocument(documentCmd);
        }
        return documentCmd.TriggerExternalEventByDocIndex(docIndex, externalArgument, refinedValue, zoneName, evalStrParam);
    }


    //****************************************************************
    // get sign pad default icon margin
    //****************************************************************

    private Point getSignPadIconMargin(Context inContext) {
        // Builds two throwaway buttons only to measure their backgrounds. A custom drawable id
        // from OZStorage.getCustomID is used when it is not -1; otherwise the bundled @2x asset
        // image is loaded. A failed asset load is silently ignored.
        Button btnInit = new Button(inContext);
        btnInit.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        if (OZStorage.getCustomID("R.drawable.OZSignPadInitButton") != -1) {
            btnInit.setBackgroundResource(OZStorage.getCustomID("R.drawable.OZSignPadInitButton"));
        } else {
            try {
                Drawable d = OZStorage.getDrawable(inContext.getResources().getAssets().open(
                        OZStorage.getImagePath("resource/default_btn_init@2x.png")));
                btnInit.setBackgroundDrawable(d);
            } catch (IOException localIOException) {
            }
        }

        Button btnConfirm = new Button(inContext);
        btnConfirm.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        Drawable d;
        if (OZStorage.getCustomID("R.drawable.OZSignPadConfirmButton") != -1) {
            btnConfirm.setBackgroundResource(OZStorage.getCustomID("R.drawable.OZSignPadConfirmButton"));
        } else {
            try {
                d = OZStorage.getDrawable(inContext.getResources().getAssets().open(
                        OZStorage.getImagePath("resource/default_btn_confirm@2x.png")));
                btnConfirm.setBackgroundDrawable(d);
            } catch (IOException localIOException) {
            }
        }

        int h;

        // Height is the taller of the two backgrounds, while the width below is the sum of both,
        // since the buttons sit side by side.
        h = Math.max(btnConfirm.getBackground().getIntrinsicHeight(),
                btnInit.getBackground().getIntrinsicHeight());

        if (h<=0) { // no usable background size
            h=40;   // fall back to a size of 40
        }
        // Example: backgrounds 60 and 52 pixels tall give h = 60 + 20 = 80. If both report 0 or
        // less (for example -1 for no intrinsic size), h becomes 40 + 20 = 60.
        h+=20;

        // Example: widths of 100 and 90 give w = 100 + 90 + 10 = 200.
        int w=btnConfirm.getBackground().getIntrinsicWidth() + btnInit.getBackground().getIntrinsicWidth() + 10;

        // storage() stores this point in OZStorage.m_SignPadiconMargin, with x as the width and y
        // as the height.
        return new Point(w, h);
    }

    //****************************************************************
    // convert thread policy
    //****************************************************************

    private void mainThreadPolicy() {
        // Using reflection, builds a StrictMode thread policy that permits disk reads, disk writes
        // and network access on the calling thread, then installs it. Any Throwable along the way
        // is swallowed, so viewer setup continues either way.
        try {
            Class c = Class.forName("android.os.StrictMode", true, Thread.currentThread()
                    .getContextClassLoader());
            Class[] ca = new Class[1];
            ca[0] = Class.forName("android.os.StrictMode$ThreadPolicy", true, Thread.currentThread()
                    .getContextClassLoader());
            Class c2 = Class.forName("android.os.StrictMode$ThreadPolicy$Builder", true, Thread
                    .currentThread().getContextClassLoader());
            Method m = c.getMethod("setThreadPolicy", ca);
            Method method1 = c2.getMethod("permitDiskReads", new Class[0]);
            Method method2 = c2.getMethod("permitDiskWrites", new Class[0]);
            Method method3 = c2.getMethod("permitNetwork", new Class[0]);
            Method method4 = c2.getMethod("build", new Class[0]);
            // Each builder method returns the builder, so the result is reassigned before the next
            // call; build() then turns it into the ThreadPolicy object.
            Object objectNew = c2.getConstructor(new Class[0]).newInstance(new Object[0]);
            objectNew = method1.invoke(objectNew, new Object[0]);
            objectNew = method2.invoke(objectNew, new Object[0]);
            objectNew = method3.invoke(objectNew, new Object[0]);
            objectNew = method4.invoke(objectNew, new Object[0]);
            // setThreadPolicy is static, so the receiver passed to invoke is ignored; only the
            // built policy matters.
            m.invoke(c, objectNew);
        } catch (Throwable localThrowable) {

        }

        try {
            Class c = StrictMode.class;
            c.getMethod("disableDeathOnFileUriExposure", new Class[0]).invoke(null, new Object[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    //****************************************************************
    // storage
    //****************************************************************

    private void storage() {

         
        // Copies device facts into OZStorage static fields. It needs _parentView, so it is called
        // only from internalInit, after the layout is built.
        OZStorage.nativeSetAndroidApi(Build.VERSION.SDK_INT);

      
        // Metrics come from the default display of the window service, in pixels. Width and height
        // are then also copied as the screen size.
        WindowManager wm = (WindowManager) _parentView.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        OZStorage.m_dpi = metrics.densityDpi;
        OZStorage.m_xdpi = metrics.xdpi;
        OZStorage.m_ydpi = metrics.ydpi;
        OZStorage.m_width = metrics.widthPixels;
        OZStorage.m_height = metrics.heightPixels;
        OZStorage.m_scaledDensity = metrics.scaledDensity;
        OZStorage.m_screenWidth = OZStorage.m_width;
        OZStorage.m_screenHeight = OZStorage.m_height;
        OZStorage.m_SignPadiconMargin = getSignPadIconMargin(_parentView.getContext());

        // get cache dir
        OZStorage.tmpCacheDir = getCacheTmpDir();

        // get default language
        OZStorage.Language = getDefaultLanguage();

        // Builds a language_country pair from the default locale, e.g. "en" and "US" give "en_US".
        // SetLangAndCountry can overwrite it later.
        OZStorage.m_strLan = getDefaultLanguage() + "_" + getDefaultCountry();

        // A padding_5 of 0 means the paddings were never set, so they are computed once per
        // process and later viewers keep the first values. Example: padding_1 = 1.5 gives 4, 7, 15
        // and 30, each truncated by its int cast.
        if (OZStorage.padding_5 == 0) {
            OZStorage.padding_1 = OZStorage.getDensityDPI();
            OZStorage.padding_3 = (int) (OZStorage.padding_1 * 3);
            OZStorage.padding_5 = (int) (OZStorage.padding_1 * 5);
            OZStorage.padding_10 = (int) (OZStorage.padding_1 * 10);
            OZStorage.padding_20 = (int) (OZStorage.padding_1 * 20);
        }

        Log.d("OZViewer", "dpi========" + metrics.densityDpi + "   displayWidth=" + metrics.widthPixels
                + ",  displayHeight=" + metrics.heightPixels + ", scaledDensity="
                + metrics.scaledDensity);

        tmpCacheDeleteFiles();

    }

    //****************************************************************
    // resource copy
    //****************************************************************

    private void tempResourceCopy() {
        // Copies every asset under resource/xml into <external files dir>/OZReport Viewer/res with
        // lower-cased names. The copy is skipped when resourcever.txt already holds the current
        // APK's last-modified time, so it runs once per install or update of the app.
        try {
            // copy xml to temporary folder
            String tempResourceFolder = getCacheTmpDir() + "/OZReport Viewer/res";
            // mkdirs returns false when the folder already exists, so a false result here is only
            // logged.
            boolean result = new File(tempResourceFolder).mkdirs();
            Log.d("OZViewer", "make Resource Dir is " + result);

            File resVerFile = new File(tempResourceFolder + "/resourcever.txt");

            String appSourcePath = "";
            long resVer = -1;
            Properties props = new Properties();

            if (resVerFile.exists()) {
                PackageManager myPM = _parentView.getContext().getPackageManager();
                try {
                    ApplicationInfo myPI = myPM.getApplicationInfo(
                            _parentView.getContext().getPackageName(), 0);
                    appSourcePath = myPI.sourceDir;
                    // The APK file's last-modified time is the resource version; reinstalling or
                    // updating the app changes it.
                    resVer = new File(appSourcePath).lastModified();
                    FileInputStream is = new FileInputStream(resVerFile);
                    props.load(is);
                    is.close();

                    // Example: a stored version of "123" and an APK time of 123 match, so the
                    // method returns before copying. A missing key reads as "-1", which never
                    // equals a lastModified value, because those are never negative.
                    if (props.getProperty("version", "-1").equals("" + resVer)) {
                        return;
                    }

                    // The new version is recorded before the files are copied; the next start
                    // compares against this value.
                    props.setProperty("version", "" + resVer);
                    FileOutputStream fileOutputStream = new FileOutputStream(resVerFile);
                    props.store(fileOutputStream, "OZReport Viewer Resource Version");
                    fileOutputStream.close();

                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();

                }

            } else {
                // First run: there is no version file yet, so the APK time is written and the copy
                // below always runs.
                PackageManager myPM = _parentView.getContext().getPackageManager();
                try {
                    ApplicationInfo myPI = myPM.getApplicationInfo(
                            _parentView.getContext().getPackageName(), 0);
                    appSourcePath = myPI.sourceDir;
                    resVer = new File(appSourcePath).lastModified();
                    Log.d("OZViewer", "App Install time==" + resVer);

                    props.setProperty("version", "" + resVer);
                    FileOutputStream fileOutputStream = new FileOutputStream(resVerFile);
                    props.store(fileOutputStream, "OZReport Viewer Resource Version");
                    fileOutputStream.close();

                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();

                }

            }

            // A NameNotFoundException in either branch above only prints a trace, so the copy
            // still runs in that case.
            String[] resFiles = _parentView.getContext().getResources().getAssets()
                    .list("resource/xml");
            if (resFiles != null) {
                for (int i = 0; i < resFiles.length; i++) {
                    // Target names are lower-cased, e.g. asset Foo.XML is written as foo.xml in
                    // the res folder.
                    File xx = new File(tempResourceFolder + "/" + resFiles[i].toLowerCase());
                    InputStream is = null;
                    OutputStream os = null;
                    // A failure on one file is logged and the loop moves on to the next. The
                    // finally block closes both streams, but an IOException thrown by close
                    // escapes to the outer catch and ends the loop.
                    try {
                        is = _parentView.getContext().getResources().getAssets()
                                .open("resource/xml/" + resFiles[i]);
                        os = new FileOutputStream(xx);
                        transfer(is, os);

                        Log.d("OZViewer", "file [" + resFiles[i] + "] copy ok");
                    } catch (Exception e) {
                        Log.e("OZViewer", "file copy error", e);
                    } finally {
                        if (is != null) {
                            is.close();
                        }

                        if (os != null) {
                            os.close();
                        }
                    }
                }
            }

        } catch (IOException e) {
            // Reached when listing assets, reading or writing the version file, or closing a
            // stream fails; the rest of the copy is abandoned.
            e.printStackTrace();
            Log.e("OZViewer", "file not founded.", e);
        }

    }



    /**
     * Copies in 2048-byte chunks until read returns -1, writing only the c bytes each read filled.
     * Neither stream is closed here; the caller does that.
     */
    private void transfer(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[2048];
        while (true) {
            int c = in.read(buf);
            if (c == -1)
                break;
            out.write(buf, 0, c);
        }
    }


    private void tmpCacheDeleteFiles() {


    }

    //****************************************************************
    // Public Methods
    //****************************************************************

    public String getPackageName() {
        // Requires internalInit first, since _parentView is dereferenced without a check.
        return _parentView.getContext().getPackageName();
    }
    
    /**
     * getLibraryFolder
     */
    public String getNativeLibraryFolder(){
        // Unlike getPackageName, this returns an empty string instead of throwing when
        // internalInit has not run yet.
        if (_parentView != null){
            return _parentView.getContext().getApplicationInfo().nativeLibraryDir; 
        }
        return "";
    }
    
    /**
     * Path of the native libraries for the primary ABI inside the installed package
     */
    public String getPackageResourcePath(){
        // Path inside the installed APK for the first, most preferred ABI, e.g. <apk
        // path>!/lib/arm64-v8a. The "!/" separates the archive from the entry path inside it.
        if (_parentView != null){
            String abi=android.os.Build.SUPPORTED_ABIS[0];
            return _parentView.getContext().getPackageResourcePath() + "!/lib/"+abi;
        }
        return "";
    }

    public String getCacheTmpDir() {
        // Returns the app-specific external files directory from getExternalFilesDir(null), not a
        // cache directory. The XML resources are also copied under it, and tmpCacheDir is set from
        // it.
        File externalCacheFolder = _parentView.getContext().getExternalFilesDir(null);
        String dir = externalCacheFolder.toString();
        Log.d("OZViewer", "temp folder = " + dir);
        return dir;
    }

    public String getCacheTmpDirUrlCache() {
        // Returns the app's internal cache directory, which is separate from the external folder
        // returned by getCacheTmpDir.
        File cacheFolder = _parentView.getContext().getCacheDir();
        String dir = cacheFolder.getAbsolutePath();
        Log.d("OZViewer", "temp url cache folder = " + dir);
        return dir;
    }



    /**
     * Return Device Hashed Id
     */
    protected String getClientDeviceInfoHash() {
        // Returns the decimal hashCode of the ANDROID_ID string, which can be negative, e.g.
        // "-12345". The raw id itself is never returned.
        return Integer.toString(Settings.Secure.getString(_parentView.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID).hashCode());
    }

    public String getDefaultCountry() {
        return Locale.getDefault().getCountry();
    }

    public String getDefaultLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Returns 1 if the default time zone observes daylight saving at all, whether or not it is in
     * effect right now; otherwise 0.
     */
    public int getDaylight() {
        TimeZone tz = Calendar.getInstance().getTimeZone();
        boolean useDaylight = tz.useDaylightTime();

        if (useDaylight) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Raw offset from UTC in milliseconds, without daylight saving. Example: UTC+9 gives 32400000
     * and UTC-5 gives -18000000.
     */
    public int getTimezone() {
        TimeZone tz = Calendar.getInstance().getTimeZone();
        int gmtMiliseconds = tz.getRawOffset();

        return gmtMiliseconds;
    }

    //****************************************************************
    // Native Methods
    //****************************************************************

    @Override
    public native void NewReport(String username, String mode);

    @Override
    public native int ScriptEx(String name, String parameter, String script);

    @Override
    public native void Script(String script);

    @Override
    public native String GetInformation(String script);

    public native void SetUserOption(String script, String script2);

    @Override
    public native byte[] preLoadRepositoryResponse(byte[] data);

    @Override
    public native boolean preLoadRepositoryDownload();

    @Override
    public native void preLoadRepositoryInitParam(String os, String audioType);

    @Override
    public native void preLoadRepositoryAddItem(String name, String localName);

    @Override
    public native void preLoadRepositoryAddBinary(String name, InputStream is, boolean append);

    @Override
    public native byte[] preLoadRepositoryStart();

    @Override
    public native String preLoadRepositoryGetLastError();

    /**
     * Called from dispose right after setListener(null), so the native side drops its listener
     * too.
     */
    protected native void nativeSetListener();

    /**
     * Called from dispose after Script("closeall") and before the view tree is stripped.
     */
    protected native void nativeOnDispose();

    /**
     * Called only by GetMemoryStreamByExport, with "save" as the file name and the caller's mime
     * and filter.
     */
    protected native void ExportStream(String filename, String mime, String filter) ;

    /**
     * Binds the given command object. It is called once, when documentCmd is first created.
     */
    public native void nativeDocument(OZRViewerCmdImpl documentCmd);

    /**
     * Used by enumExportedStream to fill a direct buffer of the stated length for one export key.
     */
    protected native void copyExportedDirectBuffer(String zipKey, ByteBuffer buffer, int length);

    /**
     * Receives the picked image bytes, their count, the source path and a rotation in degrees. The
     * camera path sends 0, 90, 180 or 270; the gallery path sends the MediaStore value. A cancel
     * or failure is sent as (true, null, 0, null, 0).
     */
    public native void SetImagePickerImage(boolean isCanceled, byte[] imageCtx, int lenght, String path, int exifOrientation);

    /**
     * Native target of all three ReBind overloads above.
     */
    @Override
    public native void ReBind(int index, String source, String sql, String endchar,
            boolean addNodata);

    /**
     * Native target of CreateReport and the one-argument CreateReportEx.
     */
    @Override
    public native void CreateReportEx(String htmlString, String endchar);

    /**
     * Called last in internalInit, after the layout, storage values and copied resources are
     * ready.
     */
    @Override
    protected native void initInstance();

    //****************************************************************
    // Methods: OZEvent
    //****************************************************************

    /**
     * set OZReportCommandEventListener
     */
    @Override
    public void setListener(OZReportCommandListener listener) {
        m_listener = listener;
    }

    /**
     * get OZReportCommandEventListener
     */
    @Override
    public OZReportCommandListener getListener() {
        return m_listener;
    }

    /**
     * Routes activity results by request code. The image-picker codes pass raw bytes to the native
     * SetImagePickerImage and reset ICImagePickerWnd.isStartGallay. The comment codes decode a
     * bitmap, rotate it, and open it in the main frame's comment manager. The recorder code
     * deletes a history file, and other codes are ignored.
     */
    @Override
    public void onActivityResult(Activity parent, int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        case 13001: // image picker, image from gallery
        case 13005: // comment, image from gallery
            // imageNull marks any cancel or failure; the picker branch then sends a cancel instead
            // of bytes.
            boolean imageNull = false;
            byte[] imageByte = null;

            boolean isPng = false;
            String path = null;
            int orientation = 0;

            if (resultCode == Activity.RESULT_OK) {
                InputStream in = null;
                try {
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        Cursor cursor = null;
                        // Queries the picked content's row for its file path, orientation and MIME
                        // type. A column the provider lacks gives index -1 and is skipped.
                        cursor = parent.getContentResolver().query(selectedImage, null, null, null,
                                null);
                        if (cursor != null && cursor.moveToFirst()) {
                            final String ORIENTATION = "orientation";
                            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                            // With no DATA column, this falls back to DISPLAY_NAME, which holds
                            // only a file name rather than a full path.
                            if (idx == -1) {
                                idx = cursor
                                        .getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME);
                            }
                            // MediaStore's orientation column holds degrees, so its value is used
                            // directly as the rotation for the bitmap and the native call.
                            int nIdx = cursor.getColumnIndex(ORIENTATION);

                            if (idx > -1)
                                path = cursor.getString(idx);
                            if (nIdx > -1) {
                                orientation = cursor.getInt(nIdx);
                            }

                            int nIdxFileType = cursor
                                    .getColumnIndex(MediaStore.Images.Media.MIME_TYPE);
                            if (nIdxFileType > -1) {
                                String mimeType = cursor.getString(nIdxFileType);
                                // isPng is only passed on along the comment path, where it is set
                                // on MainFrameView; the picker path sends bytes without it.
                                if (mimeType != null && mimeType.equalsIgnoreCase("image/png")) {
                                    isPng = true;
                                }
                            }
                        }
                        // When no column gave a path, the URI's own path is used, e.g. a content
                        // URI yields its path segment rather than a file path.
                        if (path == null) {
                            path = selectedImage.getPath();
                        }

                        if (cursor != null) {
                            cursor.close();
                            cursor = null;
                        }

                        in = parent.getContentResolver().openInputStream(selectedImage);
                    

                        if (in != null) {
                            // available() may count only what is buffered, so the stream is read
                            // to its end.
                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                            byte[] buffer = new byte[16 * 1024];
                            for (int read; (read = in.read(buffer)) != -1; ) {
                                bytes.write(buffer, 0, read);
                            }
                            imageByte = bytes.toByteArray();
                            in.close();
                        } else {
                            imageNull = true;
                        }
                    } else {
                        imageNull = true;
                    }
                } catch (FileNotFoundException e2) {
                    e2.printStackTrace();
                    imageNull = true;
                } catch (IOException e2) {
                    e2.printStackTrace();
                    imageNull = true;
                } catch (Throwable e) {
                    e.printStackTrace();
                    imageNull = true;
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            } else {
                imageNull = true; // canceled
            }

            // 13001 ends here. 13005 goes on to decode the same bytes as a bitmap for a comment.
            if (requestCode == 13001) {
                if (!imageNull) {
                    // imageByte is non-null here, because imageNull stays false only after the
                    // stream was read to its end.
                    SetImagePickerImage(false, imageByte, imageByte.length, path, orientation);
                } else {
                    SetImagePickerImage(true, null, 0, null, 0);
                }
                ICImagePickerWnd.isStartGallay = false;
                return;
            } else {
                try {
                    // When the pick failed or was cancelled, imageByte is null. The exception this
                    // raises is caught below, so no image is opened.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(imageByte, 0,
                            imageByte.length);
                    if (bitmap != null) {
                        // Rotates by the stored degrees; createBitmap with filtering smooths the
                        // result, and the unrotated bitmap is recycled. Example: a 4000x3000 image
                        // with orientation 90 becomes 3000x4000.
                        if (orientation != 0) {
                            Matrix matrix = new Matrix();
                            matrix.setRotate((float) orientation);
                            Bitmap tmpBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                                    bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                            bitmap.recycle();
                            bitmap = tmpBitmap;
                        }
                        // id of the main frame view
                        View mainFrame = parent.findViewById(52520725);
                        if(mainFrame!=null && mainFrame instanceof MainFrameView){
                            ((MainFrameView)mainFrame).m_isPng = isPng;
                            ((MainFrameView)mainFrame).getOverlayLayout().getCommentManager().openImage(bitmap);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
        case 13003: // image picker, picture from camera
        case 13004: // comment, picture from camera

            // These variables are declared in the gallery case, and switch cases share one scope.
            // A jump straight to this case leaves them unassigned, so each is set here before use.
            imageNull = false;
            imageByte = null;

            path = null;
            orientation = 0;

            if (resultCode == Activity.RESULT_OK) {
                FileInputStream in = null;
                try {
                    // Reads the fixed OZ_TMP_IMAGE file from the app's external Pictures folder;
                    // if it is absent, the result counts as a failure.
                    File targetIndex = parent
                            .getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                    File pointFile = new File(targetIndex, "OZ_TMP_IMAGE");
                    if (pointFile.exists()) {

                        path = pointFile.toString();
                        final String ORIENTATION = "Orientation";
                        final int ORIENTATION_UNDEFINED = -65535;
                        final int ORIENTATION_ROTATE_180 = 3;
                        final int ORIENTATION_ROTATE_90 = 6;
                        final int ORIENTATION_ROTATE_270 = 8;

                        try {

                            // Maps the EXIF orientation tag to degrees: 3 becomes 180, 6 becomes
                            // 90 and 8 becomes 270. Any other value, including a missing tag,
                            // leaves 0, and an EXIF read error only prints a trace.
                            ExifInterface ei = new ExifInterface(path);
                            int nOrientation = (int) ei.getAttributeInt(ORIENTATION,
                                    ORIENTATION_UNDEFINED);
                            if (nOrientation != ORIENTATION_UNDEFINED) {
                                if (nOrientation == ORIENTATION_ROTATE_180) {
                                    orientation = 180;
                                } else if (nOrientation == ORIENTATION_ROTATE_90) {
                                    orientation = 90;
                                } else if (nOrientation == ORIENTATION_ROTATE_270) {
                                    orientation = 270;
                                }
                            }
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }

                        in = new FileInputStream(pointFile);
                        int available = in.available();
                        imageByte = new byte[available];
                        in.read(imageByte, 0, available);
                        in.close();

                        // The temporary file is deleted only after a successful read, so the next
                        // capture starts without it.
                        pointFile.delete();
                    } else {
                        imageNull = true;
                    }
                } catch (FileNotFoundException e2) {
                    e2.printStackTrace();
                    imageNull = true;
                } catch (IOException e2) {
                    e2.printStackTrace();
                    imageNull = true;
                } catch (Throwable e) {
                    e.printStackTrace();
                    imageNull = true;
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            } else {
                imageNull = true; // canceled
            }

            // 13003 returns here. 13004 continues to the comment-bitmap path, which, unlike the
            // gallery path, does not set m_isPng.
            if (requestCode == 13003) {
                if (!imageNull) {
                    SetImagePickerImage(false, imageByte, imageByte.length, path, orientation);
                } else {
                    SetImagePickerImage(true, null, 0, null, 0);
                }
                ICImagePickerWnd.isStartGallay = false;
                return;
            }

            try {
                Bitmap bitmap = BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length);
                if (bitmap != null) {
                    if (orientation != 0) {
                        Matrix matrix = new Matrix();
                        matrix.setRotate(orientation);
                        Bitmap tmpBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                                bitmap.getHeight(), matrix, true);
                        bitmap.recycle();
                        bitmap = tmpBitmap;
                    }
                    // id of the main frame view
                    View mainFrame = parent.findViewById(52520725);
                    if(mainFrame!=null && mainFrame instanceof MainFrameView){
                        ((MainFrameView)mainFrame).getOverlayLayout().getCommentManager().openImage(bitmap);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            break;

        case 13101: // voice recorder
            // Only deletes the recorder's history file in the folder that storage() put in
            // tmpCacheDir; the result code is not checked.
            File fileHistory = new File(OZStorage.tmpCacheDir + "/OZVoiceRecorder_history.m4a");
            if (fileHistory.exists()) {
                fileHistory.delete();
            }

            break;

        default:
            break;
        }

    }

    //****************************************************************
    // override function
    //****************************************************************

    @Override
    public void dispose() {
        // Teardown order: reset the location manager, detach the container, drop listeners on both
        // the Java and native sides, close picker and sign-pad windows while the views still
        // exist, close popups through a script, run native dispose, then strip the view tree.
        if (_disposed == false) {
            _disposed = true;

            Log.d("OZViewer", "Call Dispose");

            // Resets the shared location manager only when getInstance(null) returns one.
            if(OZLocationManager.getInstance(null)!=null){
                OZLocationManager.getInstance(null).reset();
            }
            
            // The grandparent is the contentView given to internalInit. All of its children are
            // removed, not only the viewer's frame, and no new layout pass is requested.
            if (_parentView.getParent() != null && _parentView.getParent().getParent() != null) {
                Log.d("OZViewer", "Remove from parent");
                ((ViewGroup) _parentView.getParent().getParent()).removeAllViewsInLayout();
            }

            setListener(null);           // release OZReportCommandListener
            nativeSetListener();         // release OZReportCommandListener (native method)
            
            // Runs before unbindReferences empties the groups, because it walks _parentView's
            // children to find the open windows.
            unbindImagePickerAndSignPadReferences(_parentView);
            // close opening popup
            Script("closeall");
            nativeOnDispose();            
            // unbind views            
            unbindReferences(_parentView);


            // Clears the request-timeout system property for the whole process, not just this
            // viewer.
            System.clearProperty("OZ_HTTP_REQUEST_TIMEOUT");            
        }
    }

    /**
     * Lets dispose run when the object is collected even if the owner never called it; the
     * _disposed flag prevents a second teardown.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        dispose();
    }

    /**
     * Nests contentView, then a vertical frameLayout, then linearLayout. linearLayout has height 0
     * and weight 1, so it fills the frame's height, and it becomes _parentView. The policy,
     * storage, resource-copy and native-init steps follow in that order, since storage and the
     * copy read _parentView and initInstance must come last.
     */
    protected void internalInit(ViewGroup contentView) {

        LinearLayout frameLayout = new LinearLayout(contentView.getContext());
        LinearLayout linearLayout = new LinearLayout(contentView.getContext());

        frameLayout.setOrientation(LinearLayout.VERTICAL);

        frameLayout.addView(linearLayout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        contentView.addView(frameLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        _parentView = linearLayout;

        this.mainThreadPolicy();
        this.storage();
        this.tempResourceCopy();

        this.initInstance();
    }

    public ViewGroup getParentView() {
        return _parentView;
    }

    @Override
    public Hashtable GetMemoryStreamByExport(String mime,String filter) {
        
        // Clearing the old table also empties any table handed out by an earlier call, because it
        // is the same object.
        if(exportedStreams != null){
            exportedStreams.clear();
            exportedStreams = null;
        }
        
        exportedStreams = new LinkedHashtable();
        // The table returned below holds whatever enumExportedStream added to exportedStreams.
        this.ExportStream("save",mime,filter);        
        return exportedStreams;
    }

    /**
     * Allocates a direct buffer of the given length, has native code copy the export for key into
     * it, and stores the first length bytes as a stream under key. A direct buffer can be written
     * by native code without copying through a Java array. exportedStreams must already exist, so
     * this belongs after GetMemoryStreamByExport has created the table.
     */
    public void enumExportedStream(String key, int lenght) {
        ByteBuffer buffer = ByteBuffer.allocateDirect(lenght);

        this.copyExportedDirectBuffer(key, buffer, lenght);

        exportedStreams.put(key, new OZDirectByteBufferInputStream(buffer, 0, lenght));
        return;
    }

    /**
     * Replaces the language_country value that storage() derived from the locale, e.g. with
     * "ko_KR".
     */
    public void SetLangAndCountry(String strLangAndCountry) {
        OZStorage.m_strLan = strLangAndCountry;
    }

    @Override
    public void setHelpURL(String url){
        OZStorage.m_helpURL = url;
    }

    public float getDensityDPI() {
        return OZStorage.getDensityDPI();
    }

    /**
     * Hides the soft keyboard, then walks the tree depth-first. It closes each ICImagePickerWnd
     * (also clearing its objects) and each ICSignPadWnd, and does not descend into those windows.
     * The cast needs _parentView's context to be an Activity.
     */
    private void unbindImagePickerAndSignPadReferences(ViewGroup root) {
        // hide soft keyboard
        InputMethodManager imm = (InputMethodManager) _parentView.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(((Activity) _parentView.getContext()).getWindow()
                .getDecorView().getWindowToken(), 0);

        int count = root.getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = root.getChildAt(i);
            if (child instanceof ICImagePickerWnd) {
                ((ICImagePickerWnd) child).closeWindow(true);
                ((ICImagePickerWnd) child).removeAllObject();
            } else if (child instanceof ICSignPadWnd) {
                ((ICSignPadWnd) child).closeWindow();

            } else if (child instanceof ViewGroup) {
                unbindImagePickerAndSignPadReferences((ViewGroup) child);
            }
        }
    }

    /**
     * Strips each child, recurses into child groups, and empties root only after the loop, so the
     * indexes from getChildAt stay valid while iterating. A failure in removeAllViews is ignored.
     */
    private void unbindViewGroupReferences(ViewGroup root) {
        int count = root.getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = root.getChildAt(i);

            unbindViewReferences(child);

            if (child instanceof ViewGroup) {
                unbindViewGroupReferences((ViewGroup) child);
            }
        }

        try {
            root.removeAllViews();
        } catch (Exception e) {

        }
    }

    /**
     * Releases one view as far as possible; most steps sit in their own try, so one failure does
     * not stop the rest. OZPageView and MainFrameView first release their own content, then
     * listeners, touch delegate, drawable callbacks, images, WebViews, background, animation,
     * description and tag are cleared.
     */
    private void unbindViewReferences(View view) {
        try {
            if (view instanceof oz.main.OZPageView) {
                ((OZPageView) view).removeAllObject();
            }
        } catch (Exception e) {
        }

        try {
            if (view instanceof oz.main.MainFrameView) {
                ((MainFrameView) view).removeAllObject();
            }
        } catch (Exception e) {
        }

        try {
            view.setOnClickListener(null);
        } catch (Exception e) {
        }

        try {
            view.setOnCreateContextMenuListener(null);
        } catch (Exception e) {
        }

        try {
            view.setOnFocusChangeListener(null);
        } catch (Exception e) {
        }

        try {
            view.setOnKeyListener(null);
        } catch (Exception e) {
        }

        try {
            view.setOnLongClickListener(null);
        } catch (Exception e) {
        }

        try {
            view.setOnClickListener(null);
        } catch (Exception e) {
        }
        try {
            view.setTouchDelegate(null);
        } catch (Exception e) {
        }

        final Drawable background = view.getBackground();
        if (background != null) {
            try {
                // Detaching the callback drops the drawable's reference to this view, so a
                // drawable that is still referenced elsewhere does not keep the view alive.
                background.setCallback(null);
            } catch (Exception e) {
            }
        }

        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            final Drawable imageDrawable = imageView.getDrawable();
            if (imageDrawable != null) {
                imageDrawable.setCallback(null);
            }

            // Recycling frees the bitmap's pixels right away; any other view showing the same
            // bitmap can no longer draw it.
            if (imageDrawable instanceof BitmapDrawable) {
                final Bitmap imageBitmap = ((BitmapDrawable) imageDrawable).getBitmap();
                imageBitmap.recycle();
            }

            imageView.setImageDrawable(null);
        } else if (view instanceof WebView) {
            WebView wv = (WebView) view;
            wv.destroyDrawingCache();
            // destroy releases the WebView's internal state; the view must not be used after this.
            wv.destroy();
        }

        try {
            view.setBackgroundDrawable(null);
        } catch (Exception e) {
        }

        try {
            view.setAnimation(null);
        } catch (Exception e) {
        }

        try {
            view.setContentDescription(null);
        } catch (Exception e) {
        }

        try {
            view.setTag(null);
        } catch (Exception e) {
        }
    }

    /**
     * Teardown entry point: strips the view itself and, for a group, its whole subtree. A null
     * view does nothing, and any exception ends the walk silently.
     */
    public void unbindReferences(View view) {
        if (view != null) {
            try {
                unbindViewReferences(view);

                if (view instanceof ViewGroup) {
                    unbindViewGroupReferences((ViewGroup) view);
                }
           
            } catch (Exception e) {
               
            }

        }
    }

}
