/*
 * Reads the application's manifest meta-data bundle and decrypts values with a cipher key that is
 * itself stored in that bundle under API_KEY_FIELD. Both decrypt methods return null when the
 * bundle is null, the key entry is missing, or CipherHelper throws GeneralSecurityException, so
 * callers must check for null.
 */
package com.torvemex.system.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import crypto.CipherHelper;

import java.security.GeneralSecurityException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CredentialStore {
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";
    public static final String CLIENT = "client";
    public static final String SECRET = "secret";
    public static final String BASE_URL = "baseurl";
    public static final String GRANT = "grant";
    public static final String MARIADB_BASE_URL = "mariaDB_baseurl";
    public static final String MARIADB_USER_ID = "mariaDB_userid";
    public static final String MARIADB_PASSWORD = "mariaDB_password";
    private static final String API_KEY_FIELD = "blabla";
    private static final Logger LOG = LoggerFactory.getLogger(CredentialStore.class);

    public static String decryptField(Bundle metadata, String key) {
        if(metadata != null) {
            String cipherKey = metadata.getString(API_KEY_FIELD);
            if(cipherKey != null) {
                try {
                    // The meta-data value stored under key is decrypted with the stored cipher
                    // key; a failure is printed and logged through LogUtil.
                    return CipherHelper.decrypt(cipherKey, metadata.getString(key));
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                    LogUtil.logError(e);
                }
            }
        }

        return null;
    }

    public static String decryptWithKey(Bundle metadata, String key) {
        if(metadata != null) {
            String oriKey = metadata.getString(API_KEY_FIELD);
            if(oriKey != null) {
                try {
                    // Unlike decryptField, the key argument itself is passed to CipherHelper and
                    // is not looked up in the bundle.
                    return CipherHelper.decryptWithKey(oriKey, key);
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                    LOG.error("Caught non-fatal exception while retrieving", e);
                }
            }
        }

        return null;
    }

    public static Bundle readMetaData(Context context) {
        Bundle metaData = null;

        try {
            String packageName = context.getPackageName();
            // 128 is PackageManager.GET_META_DATA, without which metaData is not filled in; any
            // failure is logged and null is returned.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, 128);
            metaData = appInfo.metaData;
        } catch (Exception e) {
            LOG.error("Caught non-fatal exception while retrieving apiKey", e);
        }

        return metaData;
    }
}
