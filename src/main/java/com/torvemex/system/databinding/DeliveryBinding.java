/*
 * Declares the abstract binding for the activity_main layout. It holds public final view fields
 * and nested bindings filled by the constructor, plus one stored Bindable variable per view model,
 * each with a getter and an abstract setter. Static helpers inflate or bind the layout, either
 * with DataBindingUtil's default component or with one passed in, and cast the library's result to
 * this type. ActivityMainBinding supplies the concrete setters and decides which variables
 * actually reach the views.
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
import androidx.drawerlayout.widget.DrawerLayout;

import delivery.DeliveryViewModel;

import com.google.android.material.navigation.NavigationView;
import com.torvemex.system.R;
import com.torvemex.system.mvm.ozreport.OzReportViewModel;
import com.torvemex.system.mvm.permission.PermissionViewModel;
import com.torvemex.system.view.MainActivity;
import save.SaveViewModel;

public abstract class DeliveryBinding extends ViewDataBinding {
    @NonNull
    public final NavAppbarBinding appbar;
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final NavHeaderBinding navHeader;
    @NonNull
    public final NavigationView navView;
    @NonNull
    public final TextView poweredByText;
    /**
     * Subclass setters assign these fields; the getters return them as stored, which is null until
     * a setter runs.
     */
    @Bindable
    protected PermissionViewModel mPermissionViewModel;
    @Bindable
    protected com.torvemex.system.mvm.network.http.DeliveryViewModel mHttpViewModel;
    @Bindable
    protected MainActivity mMainActivity;
    @Bindable
    protected SaveViewModel mFollowUpAgreementViewModel;
    @Bindable
    protected DeliveryViewModel mDeliveryViewModel;
    @Bindable
    protected OzReportViewModel mOzReportViewModel;

    /**
     * _localFieldCount tells the base class how many observable local fields the subclass tracks;
     * ActivityMainBinding passes two, for the app bar and the nav header.
     */
    protected DeliveryBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              NavAppbarBinding appbar, DrawerLayout drawerLayout, ImageView logoImage,
                              NavHeaderBinding navHeader, NavigationView navView, TextView poweredByText) {
        // The base class must be set up first, because the view references stored below are the
        // ones the subclass uses right after this call.
        super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        this.drawerLayout = drawerLayout;
        this.logoImage = logoImage;
        this.navHeader = navHeader;
        this.navView = navView;
        this.poweredByText = poweredByText;
    }

    public abstract void setPermissionViewModel(@Nullable PermissionViewModel permissionViewModel);

    @Nullable
    public PermissionViewModel getPermissionViewModel() {
        return mPermissionViewModel;
    }

    public abstract void setHttpViewModel(@Nullable com.torvemex.system.mvm.network.http.DeliveryViewModel httpViewModel);

    @Nullable
    public com.torvemex.system.mvm.network.http.DeliveryViewModel getHttpViewModel() {
        return mHttpViewModel;
    }

    public abstract void setMainActivity(@Nullable MainActivity mainActivity);

    @Nullable
    public MainActivity getMainActivity() {
        return mMainActivity;
    }

    public abstract void setFollowUpAgreementViewModel(@Nullable SaveViewModel followUpAgreementViewModel);

    @Nullable
    public SaveViewModel getFollowUpAgreementViewModel() {
        return mFollowUpAgreementViewModel;
    }

    public abstract void setDeliveryViewModel(@Nullable DeliveryViewModel deliveryViewModel);

    @Nullable
    public DeliveryViewModel getDeliveryViewModel() {
        return mDeliveryViewModel;
    }

    public abstract void setOzReportViewModel(@Nullable OzReportViewModel ozReportViewModel);

    @Nullable
    public OzReportViewModel getOzReportViewModel() {
        return mOzReportViewModel;
    }

    @NonNull
    public static DeliveryBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component and inflates the layout detached, with no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DeliveryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // The parent is null and attachToRoot is false, so the caller must add the returned root
        // view to a container.
        return (DeliveryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_main, null, false, bindingComponent);
    }

    @NonNull
    public static DeliveryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DeliveryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is true, the inflated layout is added to root; otherwise root only
        // supplies the layout params.
        return (DeliveryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, bindingComponent);
    }

    public static DeliveryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DeliveryBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds a view that is already inflated; it must be the root of activity_main for the cast
        // to hold.
        return (DeliveryBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.activity_main);
    }
}
