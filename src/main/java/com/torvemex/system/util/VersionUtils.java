/*
 * Compares dotted numeric version strings and picks a display scale by device model.
 */
package com.torvemex.system.util;

import android.os.Build;

public class VersionUtils {

    /**
     * Compares part by part and pads the shorter string with zeros: "1.2" against "1.10" gives -1
     * because 2 < 10, and "1.0" against "1" gives 0. A non-numeric part throws
     * NumberFormatException.
     */
    public static int compareVersions(String version1, String version2) {
        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");

        int maxLength = Math.max(parts1.length, parts2.length);

        for (int i = 0; i < maxLength; i++) {
            int v1 = i < parts1.length ? Integer.parseInt(parts1[i]) : 0;
            int v2 = i < parts2.length ? Integer.parseInt(parts2[i]) : 0;

            if (v1 < v2) return -1; // version1 < version2
            if (v1 > v2) return 1;  // version1 > version2
        }

        return 0; // 두 버전이 같음
    }

    public static int getDeviceScale() {
        // Two listed model prefixes get 76, and every other device gets 90.
        if (Build.MODEL.startsWith("SM-T575") || Build.MODEL.startsWith("SM-X306")) {
            return 76;
        }
        return 90;
    }
}
