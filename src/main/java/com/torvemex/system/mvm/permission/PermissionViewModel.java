/*
 * Checks and requests the runtime permissions listed by PermissionHelper, reports one result
 * through a PermissionCallback, and tells whether an activity was started from one of a fixed set
 * of package names. requestPermissions skips the request when hasAllPermissions already passes;
 * otherwise the permission library runs the request, and its outcome is mapped onto onGranted or
 * onDenied.
 */
package com.torvemex.system.mvm.permission;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.gun0912.tedpermission.PermissionListener;
import com.torvemex.system.arch.BaseViewModel;
import com.torvemex.system.view.MainActivity;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import permissionbuilder.TaskBuilder;

public class PermissionViewModel extends BaseViewModel {

    private final static Logger LOG = LoggerFactory.getLogger(PermissionViewModel.class);

    private final PermissionHelper permissionHelper;

    /**
     * Exact package names accepted by isCallerAllowed.
     */
    private static final String[] ALLOWED_PACKAGES = {
            "com.pace.torvemex",
            "com.pace.torvemex.debug",
            "com.pace.torvemex.test",
            "com.pace.torvemex.test2",
            "torvemex.sgdata.com",
            "com.pace.torvemex.test.debug"
    };

    public PermissionViewModel(@NonNull Application application) {
        super(application);
        permissionHelper = new PermissionHelper(getApplication());
        LOG.info(">>>>>>>>>>>>>> [HttpViewModel Constructor] {} , {}", application.toString(), permissionHelper.toString());
    }

    /**
     * 권한을 한 번에 요청하고 결과를 콜백으로 전달합니다.
     *
     * @param context Context (현재 미사용)
     * @param cb      권한 결과를 받을 콜백
     */
    public void requestPermissions(@NonNull Context context, @NonNull PermissionCallback cb) {
        // When everything is already granted, no request is shown and onGranted fires at once.
        if (!hasAllPermissions()) {
            TaskBuilder.create()
                    .setPermissionListener(new PermissionListener() {

                        @Override
                        public void onPermissionGranted() {
                            cb.onGranted();
                        }

                        @Override
                        public void onPermissionDenied(List<String> deniedPermissions) {
                            // A denial from the library is rechecked with hasAllPermissions, which
                            // judges install access its own way. If that check passes, the caller
                            // still gets onGranted even though the library reported a denial.
                            if (hasAllPermissions()) {
                                cb.onGranted();
                            } else {
                                cb.onDenied();
                            }
                        }
                    })
                    .setDeniedMessage("권한이 거부되었습니다.\n[설정] > [권한]에서 수동으로 허용할 수 있습니다.")
                    .setPermissions(permissionHelper.getPermissions()) // 요청할 권한들
                    .check();
        } else {
            cb.onGranted();
        }
    }

    /**
     * Stops at the first permission that fails; an empty list counts as all granted.
     */
    private boolean hasAllPermissions() {
        for (String permission : permissionHelper.getPermissions()) {
            // 설치 권한은 별도 체크
            if (Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(permission)) {
                // Install access is read from canRequestPackageInstalls, which follows the user's
                // per-app install setting, not from checkSelfPermission.
                if (!getApplication().getPackageManager().canRequestPackageInstalls()) {
                    return false;
                }
            }
            // 그 외 권한은 일반 체크
            else if (ContextCompat.checkSelfPermission(getApplication().getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 액티비티가 허용된 패키지에서 호출된 것인지 확인합니다.
     *
     * @param activity 확인할 MainActivity 인스턴스
     * @return 허용된 패키지에서 호출되었으면 true, 아니면 false
     */
    public boolean isCallerAllowed(MainActivity activity) {
        String callingPackage = activity.getCallingPackage();

        // getCallingPackage is null when the activity was not started for a result, so such
        // launches are rejected.
        if (callingPackage == null) {
            return false;
        }

        // Comparison is exact and case-sensitive, with no prefix or wildcard matching.
        for (String allowedPackage : ALLOWED_PACKAGES) {
            if (allowedPackage.equals(callingPackage)) {
                return true;
            }
        }

        return false;
    }
}
