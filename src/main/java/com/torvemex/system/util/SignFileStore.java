/*
 * Stores a pair of signature strings for each mngCd as a JSON file, named after that value with a
 * .json ending, in a signs folder under the app's files directory. hasSignFile, readSignFile and
 * deleteSignFile build the same path, so they find what saveSignFile wrote.
 */
package com.torvemex.system.util;

import android.content.Context;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @deprecated 서명 데이터를 파일로 직접 저장하고 읽는 방식
 */
@Deprecated
public class SignFileStore {
    public static boolean hasSignFile(Context context, String mngCd) {
        String signPath = context.getFilesDir() + "/signs";
        return new File(signPath + "/" + mngCd + ".json").exists();
    }

    public static String readSignFile(Context context, String mngCd) {
        String signPath = context.getFilesDir() + "/signs";
        byte[] data = FileUtils.readFile(signPath + "/" + mngCd + ".json");

        // Decodes with the platform default charset, matching getBytes() in saveSignFile.
        return new String(data);
    }

    public static void deleteSignFile(Context context, String mngCd) {
        String signPath = context.getFilesDir() + "/signs";

        FileUtils.deleteFile(signPath + "/" + mngCd + ".json");
    }

    public static void saveSignFile(Context context, String mngCd, String signData1, String signData2) {
        String signPath = context.getFilesDir() + "/signs";

        // Creates the folder first so the write has a parent directory.
        new File(signPath).mkdirs();
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("MNGCD", mngCd);
            jsonObject.put("P_SIGN1", signData1);
            jsonObject.put("P_SIGN2", signData2);
        } catch (JSONException e) {
            e.printStackTrace();
            // If building the JSON fails, nothing is written.
            return;
        }

        FileUtils.writeFile(signPath + "/" + mngCd + ".json", jsonObject.toString().getBytes());
    }
}
