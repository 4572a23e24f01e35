/*
 * Declares the typed binding for layout_nav_header. It exposes the header's logo, customer logo
 * and barcode images and its delivery text views as final fields, and holds a DeliveryViewModel
 * for a subclass to bind. The protected constructor copies each view argument into its field by
 * position, so a subclass must pass the views in exactly that order. The inflate and bind
 * overloads all go through ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.layout_nav_header and cast the result. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.torvemex.system.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import delivery.DeliveryViewModel;

import com.torvemex.system.R;

public abstract class NavHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView barcodeImage;

  @NonNull
  public final ImageView customerLogo;

  @NonNull
  public final ImageView torvemexLogo;

  @NonNull
  public final TextView carrierCode;

  @NonNull
  public final TextView companyMemo;

  @NonNull
  public final TextView customerName;

  @NonNull
  public final TextView deliveryNo;

  @NonNull
  public final TextView deliveryNoDesc;

  @NonNull
  public final TextView deliveryType;

  @NonNull
  public final TextView deliveryNoFormat;

  @NonNull
  public final TextView shippingInfo;

  @NonNull
  public final TextView torvemexName;

  @Bindable
  protected DeliveryViewModel mDeliveryViewModel;

  protected NavHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBarcode, ImageView ivCustomerLogo, ImageView ivTorvemexLogo, TextView tvCarrierCode,
      TextView tvCompanyMemo, TextView tvCustomerName, TextView tvDevlieryNo,
      TextView tvDevlieryNoDesc, TextView tvDevlieryType, TextView tvDevliveryNoFormat,
      TextView tvShippingInfo, TextView tvTorvemexName) {
    // Each view is assigned by position alone. Swapping any two of the nine TextView arguments
    // would still compile but put the wrong view in a field.
    super(_bindingComponent, _root, _localFieldCount);
    this.barcodeImage = ivBarcode;
    this.customerLogo = ivCustomerLogo;
    this.torvemexLogo = ivTorvemexLogo;
    this.carrierCode = tvCarrierCode;
    this.companyMemo = tvCompanyMemo;
    this.customerName = tvCustomerName;
    this.deliveryNo = tvDevlieryNo;
    this.deliveryNoDesc = tvDevlieryNoDesc;
    this.deliveryType = tvDevlieryType;
    this.deliveryNoFormat = tvDevliveryNoFormat;
    this.shippingInfo = tvShippingInfo;
    this.torvemexName = tvTorvemexName;
  }

  @Nullable
  public DeliveryViewModel getDeliveryViewModel() {
    return mDeliveryViewModel;
  }

  /**
   * Implementations store the model and schedule a rebind of the views that depend on it.
   */
  public abstract void setDeliveryViewModel(@Nullable DeliveryViewModel deliveryViewModel);

  @NonNull
  public static NavHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NavHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (NavHeaderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_nav_header, root, attachToRoot, component);
  }

  @NonNull
  public static NavHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NavHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller places the returned root.
    return (NavHeaderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_nav_header, null, false, component);
  }

  public static NavHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NavHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view against layout_nav_header and casts the result to this type.
    return (NavHeaderBinding)ViewDataBinding.bind(component, view, R.layout.layout_nav_header);
  }
}
