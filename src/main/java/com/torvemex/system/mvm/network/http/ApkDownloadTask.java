/*
 * Runnable that a new thread executes to download the update APK: it takes the view model from the
 * given callback and saves the file at version.dnUrl as zes_update.apk.
 */
package com.torvemex.system.mvm.network.http;

import com.torvemex.system.view.BaseActivity;

class ApkDownloadTask implements Runnable {
	final CheckVersionCallback checkVersionCallback;
	final BaseActivity activity;
	final dto.AppVersion version;

	ApkDownloadTask(final CheckVersionCallback callback, final BaseActivity activity, final dto.AppVersion version) {
		this.checkVersionCallback = callback;
		this.activity = activity;
		this.version = version;
	}


	@Override
	public void run() {
		DeliveryViewModel viewModel = checkVersionCallback.viewModel;
		viewModel.downloadApk(activity, version.dnUrl, "zes_update.apk");
	}
}
