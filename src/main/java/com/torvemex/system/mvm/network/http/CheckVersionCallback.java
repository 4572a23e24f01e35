/*
 * Handles the app-version check response by comparing the installed version name with the
 * server's, then either prompting for an upgrade or running the follow-up action. Choosing to
 * upgrade shows a progress bar, installs the view model's download handler and starts an
 * ApkDownloadTask thread, which downloads the APK and reports through that handler. Every path
 * dismisses the progress dialog that checkAppVersion opened.
 */
package com.torvemex.system.mvm.network.http;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.torvemex.system.R;
import com.torvemex.system.arch.tools.VerifyIdentityDialogs;
import com.torvemex.system.mvm.network.http.legacy.CallbackAddLoadingDialog;
import com.torvemex.system.util.AppUpdater;
import com.torvemex.system.util.VersionUtils;
import com.torvemex.system.view.BaseActivity;
import com.torvemex.system.view.MainActivity;

import retrofit2.Call;
import retrofit2.Response;

class CheckVersionCallback extends CallbackAddLoadingDialog<dto.ResAppVersion> {
	final DeliveryViewModel viewModel;
	final AppUpdater        updater;
	final BaseActivity      activity;
	final Runnable          afterRun;

	CheckVersionCallback(final DeliveryViewModel viewModel,
			                    Context context, final AppUpdater updater, final BaseActivity activity, final Runnable afterRun) {
		super(context);

		this.viewModel = viewModel;
		this.updater = updater;
		this.activity = activity;
		this.afterRun = afterRun;
	}

	/**
	 * The handler must be created before the thread starts, since downloadApk posts its progress
	 * and result messages to it; the dialog and button arguments only match the alert listener's
	 * shape.
	 */
	private void startUpgrade(BaseActivity activity, dto.AppVersion appVersion, DialogInterface dialogInterface, int whichButton) {
		activity.showBarProgress();
		viewModel.createDownloadHandler(activity);
		new Thread(new ApkDownloadTask(this, activity, appVersion)).start();
	}

	private static void runAfterRun(final Runnable afterRun, DialogInterface dialogInterface, int whichButton) {
		if (afterRun != null) {
			afterRun.run();
		}
	}

	@Override
	public void customError(int errorCode) {
		DeliveryViewModel.LOG.error(">>>>>>>>>>> [requestCheckVersion] onError :\n{}" + errorCode);

		VerifyIdentityDialogs.dismissProgress();

		// Error code -1 leads to the app-exit alert only when the activity is a MainActivity;
		// other codes are just logged.
		if (-1 == errorCode) {
			if (activity instanceof MainActivity) {
				((MainActivity) activity).showAlertForAppExit(R.string.main_alert_body_no_token, 0);
			}
		}
	}

	@Override
	public void customFailure(Call<dto.ResAppVersion> call, Throwable t) {
		DeliveryViewModel.LOG.error(">>>>>>>>>>> [requestCheckVersion] onFailure :\n{}" + t);

		VerifyIdentityDialogs.dismissProgress();

		// A transport failure is reported as status -800 through the delivery-result LiveData, and
		// afterRun is not called.
		viewModel.postSaveDeliveryResult(null, -800);
	}

	@Override
	public void customResponse(Call<dto.ResAppVersion> call, Response<dto.ResAppVersion> response) {
		if (response.isSuccessful() && response.body() != null) {

			dto.AppVersion appVersion = response.body().data;

			// A "dev" suffix is removed from the installed name before comparing, so "1.4dev" is
			// compared as "1.4"; a negative result prompts the upgrade, and any other result runs
			// afterRun at once.
			int r = VersionUtils.compareVersions(updater.getVersionName().replace("dev", ""), appVersion.versionName);
			if (r < 0) {
				VerifyIdentityDialogs.dismissProgress();

				VerifyIdentityDialogs.showAlert(activity,
                        activity.getString(R.string.main_alert_title_upgrade),
                        activity.getString(R.string.main_alert_body_upgrade),
                        (dialog, which) -> {
	                        startUpgrade(activity, appVersion, dialog, which);
                        });
			} else {
				VerifyIdentityDialogs.dismissProgress();
				if (afterRun != null) {
					afterRun.run();
				}
			}
		} else {
			// 서버 응답은 실패했지만 연결은 성공한 경우
			Log.e("Retrofit", "Response Error: " + response.code());

			// 오류 처리
			VerifyIdentityDialogs.dismissProgress();
			// The HTTP status is put into the message, and afterRun runs only after the user
			// acknowledges the alert.
			String message = activity.getString(R.string.main_response_message_upgrade_fail, "" + response.code());
			VerifyIdentityDialogs.showAlert(activity,
					activity.getString(R.string.main_alert_title_upgrade),
					message,
					(dialog, which) -> {
				runAfterRun(afterRun, dialog, which);
			});
		}
	}
}
