/*
 * Wraps a Retrofit callback so that a progress dialog appears as soon as the callback is
 * constructed. Each outcome (error, failure or response) dismisses the dialog first and then hands
 * control to the matching abstract custom hook.
 */
package com.torvemex.system.mvm.network.http.legacy;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torvemex.system.R;
import com.torvemex.system.arch.tools.VerifyIdentityDialogs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

abstract public class CallbackAddLoadingDialog<T> implements Callback<T>{
    /**
     * 토큰이 없는 경우 -1
     */
    public static final int RESULT_CODE_NO_TOKEN = -1;

    /**
     * Because the dialog opens here, an instance should be created only when a call is about to be
     * enqueued; the dialog stays up until one of the three handlers below runs.
     */
    protected CallbackAddLoadingDialog(Context context) {
        VerifyIdentityDialogs.showProgress(context.getString(R.string.retrofit_networking_spinner_dialog_body));
    }

    public abstract void customError(int resultCode);
    public abstract void customFailure(@Nullable Call<T> call, @NonNull Throwable t);
    public abstract void customResponse(@NonNull Call<T> call, @NonNull Response<T> response);

    /**
     * Not part of Retrofit's Callback, so the framework never calls it; callers invoke it
     * directly, for example with RESULT_CODE_NO_TOKEN.
     */
    public void onError(int resultCode) {
        VerifyIdentityDialogs.dismissProgress();
        customError(resultCode);
    }
    @Override
    public void onFailure(@Nullable Call<T> call, @NonNull Throwable t) {
        VerifyIdentityDialogs.dismissProgress();
        customFailure(call, t);
    }

    @Override
    public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
        VerifyIdentityDialogs.dismissProgress();
        customResponse(call, response);
    }
}
