/*
 * Reads the app's installed version code and name, and hands a downloaded APK to the system
 * package installer through a FileProvider content URI.
 */
package com.torvemex.system.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.torvemex.system.view.BaseActivity;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AppUpdater {
    public static final String UPDATE_APK_NAME = "zes_update.apk";

    private static final Logger LOG = LoggerFactory.getLogger(AppUpdater.class);
    private BaseActivity activity;
    private String versionCode = "0";
    private String versionName = "1.0";
    private File apkFile = null;

    public AppUpdater(BaseActivity activity)
    {
        this.activity = activity;
        // If the package cannot be found, the defaults "0" and "1.0" stay in place.
        try {
            PackageInfo packInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            this.versionCode = packInfo.versionCode + "";
            this.versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static Logger getLog() {
        return LOG;
    }

    public File getApkFile() {
        return apkFile;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public static void installApk(Activity activity, String apkFileName)
    {
        File apkFile = new File(apkFileName);
        // The authority is the package name plus ".fileprovider" and must match a provider
        // declared in the manifest, or getUriForFile throws; the file must also lie under one of
        // that provider's configured paths.
        Uri apkUri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".fileprovider", apkFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Lets the installer read the content URI, which it could not open otherwise.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }
}
