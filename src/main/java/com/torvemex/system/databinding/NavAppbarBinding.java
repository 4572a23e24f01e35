/*
 * Declares the typed binding for the layout_nav_appbar layout. It exposes the included report
 * panel binding as contents and holds the report view model that a subclass passes into that
 * panel. The inflate and bind overloads all go through ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.layout_nav_appbar, then cast the result to this type.
 * Overloads without a component argument supply DataBindingUtil.getDefaultComponent().
 */
package com.torvemex.system.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvemex.system.R;

public abstract class NavAppbarBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final OzReportPanelBinding contents;

  @Bindable
  protected com.torvemex.system.mvm.ozreport.OzReportViewModel mOzReportViewModel;

  protected NavAppbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      OzReportPanelBinding contents) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contents = contents;
  }

  @Nullable
  public com.torvemex.system.mvm.ozreport.OzReportViewModel getOzReportViewModel() {
    return mOzReportViewModel;
  }

  /**
   * Implementations store the model and decide when it is forwarded to contents and when views
   * rebind.
   */
  public abstract void setOzReportViewModel(
      @Nullable com.torvemex.system.mvm.ozreport.OzReportViewModel ozReportViewModel);

  @NonNull
  public static NavAppbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller must add the
    // returned view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NavAppbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (NavAppbarBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_nav_appbar, root, attachToRoot, component);
  }

  @NonNull
  public static NavAppbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NavAppbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated tree is detached and gets no parent layout
    // parameters.
    return (NavAppbarBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_nav_appbar, null, false, component);
  }

  public static NavAppbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NavAppbarBinding bind(@NonNull View view, @Nullable Object component) {
    return (NavAppbarBinding)ViewDataBinding.bind(component, view, R.layout.layout_nav_appbar);
  }
}
