package com.torvemex.system.mvm.permission;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The permissions the app asks for are the ones its manifest requests.
 */
public class PermissionHelper {

    private final Application application;

    public PermissionHelper(Application application) {
        this.application = application;
    }

    /**
     * Empty when the package information can't be read.
     */
    public String[] getPermissions() {
        try {
            PackageInfo info = application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                return info.requestedPermissions;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return new String[0];
    }
}
