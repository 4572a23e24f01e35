package com.torvemex.system.mvm.permission;

import com.torvemex.system.arch.BaseCallback;

/**
 * Each branch of requestPermissions ends in one of these two calls.
 */
public interface PermissionCallback extends BaseCallback {
    void onGranted();   // 권한이 모두 허용된 경우
    void onDenied();    // 권한이 하나라도 거부된 경우
}
