/*
 * Reads a text file from the app's assets and returns it decoded as UTF-8, or an empty string when
 * the asset cannot be opened. The three constants name asset files that callers pass in.
 */
package com.torvemex.system.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class AssetReader {
    public static final String DELIVERY_TYPE_FILE = "delivery_type.json";

    public static final String DELIVERY_TYPE_2_FILE = "delivery_type_2.json";

    public static final String COMPANY_CODES_FILE = "company_codes.json";

    public static String readAssetText(Context context, String file) {
        AssetManager assetManager = context.getResources().getAssets();

        InputStream inputStream = null;
        String outString = "";
        int size;
        byte[] buffer = null;   // 버퍼크기 선언
        int read = 0;           // 읽은 사이즈

        try {
            // 파일명을 매개변수로 AssetManager 의 open 메소드 실행
            inputStream = assetManager.open(file);
            if (inputStream != null) {
                // The result buffer is sized from available() and filled by 1024-byte reads, each
                // copied in order at a running offset, so the asset is expected to fit in that
                // size.
                size = inputStream.available();
                buffer = new byte[size];

                byte[] readBuffer = new byte[1024];
                int offset = 0;
                while (-1 != (read = inputStream.read(readBuffer))) {
                    System.arraycopy(readBuffer, 0, buffer, offset, read);
                    offset += read;
                }
            }

        } catch (IOException e) {
            // A failure after the buffer exists keeps what was already read; the unfilled bytes
            // stay zero and are decoded too.
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The buffer stays null only when open failed, which gives the empty string.
        if (buffer == null) return outString;

        try {
            outString = new String(buffer, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Falls back to the platform default charset.
            outString = new String(buffer);
        }

        return outString;
    }
}
