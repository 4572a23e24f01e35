/*
 * Startup screen that shows the installed version code and name, then runs authorize on a
 * background thread and handles its result on the UI thread. Only a result of 0 continues to
 * checkAppVersion, whose callback starts MainActivity with the intent built in onCreate, which
 * carries a "data" extra taken from a string resource. Any other result shows only a toast, so the
 * activity stays open. exportDatabase copies the app's database file to external storage through
 * file channels.
 */
package com.torvemex.system.view;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.torvemex.system.R;
import com.torvemex.system.mvm.network.http.DeliveryViewModel;
import com.torvemex.system.util.ViewUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * Startup screen. It shows the app version, then asks for the pending count and, only on 0, moves
 * on to the app version check, after which MainActivity opens.
 */
public class StartActivity extends BaseActivity {

    private DeliveryViewModel authViewModel;
    /**
     * Keeps a reference to this activity so it can be passed to checkAppVersion from inside the
     * nested Runnable, where plain this means the Runnable.
     */
    private StartActivity activity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        authViewModel = ViewModelProviders.of(this).get(DeliveryViewModel.class);

        setContentView(R.layout.activity_start);

        // Built before authorization starts and handed to requestAuth, so the version-check
        // callback can start MainActivity with the extra already set.
        Intent intent = new Intent(this, MainActivity.class);

        intent.putExtra("data", getString(R.string.delivery_info));


        activity = this;

        try {
            // Concatenating with "" turns the int versionCode into text. If the lookup fails, the
            // exception is only printed and the label keeps its layout text.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
            // 버전코드 정보
            String versionCode = pInfo.versionCode + "";
            // 버전이름 정보
            String versionName = pInfo.versionName;

            TextView tv_version_code = (TextView) findViewById(R.id.tv_version_code);
            tv_version_code.setText("Version : " + versionCode + "_" + versionName + "\n" + "Update Date : " + "2025-08-28");
        } catch (Exception e) {
            e.printStackTrace();
        }


        ViewUtils.setupEdgeToEdge(this, findViewById(R.id.fl_root), true);
        requestAuth(intent);
    }

    /**
     * DB 데이터를 파일로 뽑아서 폰에 저장하는 코드
     */
    protected void exportDatabase() {

        String databaseName = "ZES_DB";
        FileChannel src = null;
        FileChannel dst = null;

        try {
            final File sd = Environment.getExternalStorageDirectory();
            final File data = Environment.getDataDirectory();

            // getDataDirectory() returns /data and File joins parent and child, so for a package p
            // the file resolves to /data/data/p/databases/ZES_DB.
            String currentDBPath = "/data/" + getApplicationContext().getApplicationInfo().packageName + "/databases/" + databaseName;

            File currentDB = new File(data, currentDBPath);
            // Same file name at the root of external storage; FileOutputStream replaces any
            // existing file there.
            File backupDB = new File(sd, databaseName);

            src = new FileInputStream(currentDB).getChannel();
            dst = new FileOutputStream(backupDB).getChannel();
            // Copies src.size() bytes into dst starting at position 0. The toast appears only if
            // opening and copying both succeed.
            dst.transferFrom(src, 0, src.size());
            Toast.makeText(this, "DB Exported!", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each channel is closed in its own try, so a failed close of one still lets the other
            // close. The null checks cover a channel that never opened.
            if (src != null) {
                try {
                    src.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (dst != null) {
                try {
                    dst.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * authorize runs on a worker thread, and its result is handled on the UI thread. 0 runs
     * the version check, which then starts MainActivity with the intent; -1 and -2 show their own
     * errors, and any other value is shown with the failure text.
     */
    private void requestAuth(final Intent intent) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // authorize blocks, so it runs off the UI thread. Its result is held in a final
                // local so the UI Runnable can read it.
                final int authResult = authViewModel.authorize();
                // Toasts and starting an activity must happen on the UI thread.
                StartActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (authResult == 0) {
                            Toast.makeText(StartActivity.this, "인증 완료", Toast.LENGTH_SHORT).show();
                            // MainActivity is started only from this callback, so whether it opens
                            // depends on checkAppVersion invoking it.
                            authViewModel.checkAppVersion(activity, () -> startActivity(intent));
                        } else if (authResult == -1) {
                            Toast.makeText(StartActivity.this, R.string.main_alert_body_authorize_connect_failure, Toast.LENGTH_SHORT).show();
                        } else if (authResult == -2) {
                            Toast.makeText(StartActivity.this, R.string.main_alert_body_authorize_error_code, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(StartActivity.this, StartActivity.this.getString(R.string.main_alert_body_authorize_failed) + "(" + authResult + ")", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
        thread.start();
    }
}
