/*
 * Gives view models the Application through AndroidViewModel and one shared CompositeDisposable
 * that subclasses add subscriptions to and that onCleared disposes, so those subscriptions end
 * with the view model.
 */
package com.torvemex.system.arch;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

/**
 * Disposable 구독을 보관하고 ViewModel 정리 시 해제하는 기본 ViewModel 입니다.
 */
public class BaseViewModel extends AndroidViewModel {
    protected final io.reactivex.rxjava3.disposables.CompositeDisposable disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();

    public BaseViewModel(Application application) {
        super(application);
    }

    @Override
    protected void onCleared() {
        // After this call the composite is disposed for good, and anything added to it later is
        // disposed at once.
        disposables.dispose();
    }

    public io.reactivex.rxjava3.disposables.CompositeDisposable getDisposables() {
        return disposables;
    }

}
