package com.torvemex.system.arch;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * DataBinding 기능이 포함된 기본 Activity로 모든 Activity를 추상화하기 위한 용도로 사용합니다.
 */
public abstract class BaseActivity extends com.torvemex.system.view.BaseActivity {

    /**
     * All three setContentView overloads throw, so content must be attached through
     * inflateContentBinding, typically from createBinding.
     */
    @Deprecated
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        throw new UnsupportedOperationException("We will no longer support this function.");
    }

    @Deprecated
    @Override
    public void setContentView(View view) {
        throw new UnsupportedOperationException("We will no longer support this function.");
    }

    @Deprecated
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        throw new UnsupportedOperationException("We will no longer support this function.");
    }

    /**
     * DataBinding 생성 전에 호출되는 초기화 메서드
     */
    protected void initBeforeBinding() {
    }

    /**
     * DataBinding 생성
     *
     * @param <T> extends ViewDataBinding
     * @return DataBinding
     */
    protected abstract <T extends ViewDataBinding> T createBinding();

    /**
     * ViewBinding + Binding
     *
     * @param viewDataBinding 생성된 DataBinding 객체
     * @param <T>             extends ViewDataBinding
     */
    protected abstract <T extends ViewDataBinding> void setBinding(@NonNull T viewDataBinding);

    /**
     * T 타입의 ViewModel 생성을 위한 메서드
     *
     * @param clazz ViewModel을 상속하는 클래스에 대한 Class 타입
     * @param <T>   extends ViewModel
     * @return ViewModel 타입의 객체
     */
    protected <T extends ViewModel> T getViewModel(Class<T> clazz) {
        // The provider is scoped to this activity, so repeated calls with the same class return
        // the same instance.
        return new ViewModelProvider(this).get(clazz);
    }

    /**
     * @param layoutResID 레이아웃 리소스 식별자
     * @param <T>         extends ViewDataBinding
     * @return 생성된 DataBinding 객체
     */
    protected <T extends ViewDataBinding> T inflateContentBinding(@LayoutRes int layoutResID) {
        // Inflates into the android.R.id.content frame with attachToRoot true, so the layout
        // becomes the activity content without setContentView.
        return DataBindingUtil.inflate(
                getLayoutInflater(),
                layoutResID,
                (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content),
                true);
    }

    /**
     * Order matters: super first, then initBeforeBinding, then createBinding. setBinding receives
     * createBinding's result and is declared non-null, so createBinding must not return null.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBeforeBinding();
        setBinding(createBinding());
    }

    /**
     * This and the following lifecycle overrides only call super.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
