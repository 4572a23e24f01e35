/*
 * Binds the main activity layout. The root frame, drawer, navigation view, logo, powered-by text
 * and the two included app bar and nav header bindings are mapped into the fields of
 * DeliveryBinding. Setters store the variables, but only the OzReport and delivery view models
 * also set a dirty bit and request a rebind. executeBindings then copies and clears the flags and
 * passes only the changed models on to the app bar or the nav header. After that it runs those
 * included bindings' own pending work. Access to the flag word is synchronized on this binding.
 */
package com.torvemex.system.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LifecycleOwner;

import delivery.DeliveryViewModel;

import com.google.android.material.navigation.NavigationView;
import com.torvemex.system.R;
import com.torvemex.system.mvm.ozreport.OzReportViewModel;
import com.torvemex.system.mvm.permission.PermissionViewModel;
import com.torvemex.system.view.MainActivity;
import save.SaveViewModel;

public class ActivityMainBinding extends DeliveryBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are seven binding slots: 0 is the root frame; 1 is the drawer and 2 the navigation
        // view, which hold the includes at slots 3 and 4; 5 and 6 are the views looked up by id.
        sIncludes = new IncludedLayouts(7);
        sIncludes.setIncludes(1, new String[]{"layout_nav_appbar"}, new int[]{3}, new int[]{R.layout.layout_nav_appbar});
        sIncludes.setIncludes(2, new String[]{"layout_nav_header"}, new int[]{4}, new int[]{R.layout.layout_nav_header});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_poweredBy, 5);
        sViewsWithIds.put(R.id.iv_emlook, 6);
    }

    @NonNull
    private final FrameLayout mboundView0;
    /**
     * Bit 1 marks a nav header change and bit 2 an app bar change. 0x4 marks the OzReport model,
     * 0x80 the delivery model, and 0x100 a full invalidate.
     */
    private long mDirtyFlags;

    public ActivityMainBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2, (NavAppbarBinding) bindings[3], (DrawerLayout) bindings[1], (ImageView) bindings[6], (NavHeaderBinding) bindings[4], (NavigationView) bindings[2], (TextView) bindings[5]);
        // The -1 is replaced by 256 as soon as invalidateAll runs at the end of this constructor.
        mDirtyFlags = -1L;
        // Registering the included bindings as contained lets this parent follow their changes and
        // their pending work.
        setContainedBinding(appbar);
        drawerLayout.setTag(null);
        mboundView0 = (FrameLayout) bindings[0];
        mboundView0.setTag(null);
        setContainedBinding(navHeader);
        navView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Field id 0 is treated as a change to the whole object and sets bit 2. Any other field id
     * leaves the flags alone and returns false.
     */
    private boolean onChangeAppbar(NavAppbarBinding Appbar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeNavHeader(NavHeaderBinding NavHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the nav header and local field 1 is the app bar, matching the count of
        // two passed to the superclass.
        switch (localFieldId) {
            case 0:
                return onChangeNavHeader((NavHeaderBinding) object, fieldId);
            case 1:
                return onChangeAppbar((NavAppbarBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The binding reports pending work if its own flags are nonzero or if either included
            // binding still has pending bindings.
            if (mDirtyFlags != 0)
                return true;
        }
        return (appbar.hasPendingBindings() || navHeader.hasPendingBindings());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting only 0x100 makes both masks in executeBindings match. The next pass
            // therefore pushes both view models, even null ones, into the includes.
            mDirtyFlags = 256L;
        }
        appbar.invalidateAll();
        navHeader.invalidateAll();
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a setter that runs meanwhile
            // sets bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OzReportViewModel ozReportViewModel = mOzReportViewModel;
        DeliveryViewModel deliveryViewModel = mDeliveryViewModel;

        // For example, after setOzReportViewModel the flags are 0x4. Since 0x4 & 0x104 is nonzero,
        // the app bar gets the model; since 0x4 & 0x180 is 0, the nav header is skipped.
        if ((dirtyFlags & 0x104L) != 0) {
            appbar.setOzReportViewModel(ozReportViewModel);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            navHeader.setDeliveryViewModel(deliveryViewModel);
        }
        // Runs the included bindings' pending work now, in the same pass, after the new models
        // have been handed to them.
        ViewDataBinding.executeBindingsOn(appbar);
        ViewDataBinding.executeBindingsOn(navHeader);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id not listed returns false, which tells the caller the variable does not belong to
        // this layout. Only ids 5 and 2 lead to view updates.
        if (5 == variableId) {
            setOzReportViewModel((OzReportViewModel) variable);
        }
        else if (6 == variableId) {
            setPermissionViewModel((PermissionViewModel) variable);
        }
        else if (3 == variableId) {
            setHttpViewModel((com.torvemex.system.mvm.network.http.DeliveryViewModel) variable);
        }
        else if (4 == variableId) {
            setMainActivity((MainActivity) variable);
        }
        else if (1 == variableId) {
            setFollowUpAgreementViewModel((SaveViewModel) variable);
        }
        else if (2 == variableId) {
            setDeliveryViewModel((DeliveryViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setOzReportViewModel(@Nullable OzReportViewModel OzReportViewModel) {
        this.mOzReportViewModel = OzReportViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setPermissionViewModel(@Nullable PermissionViewModel PermissionViewModel) {
        // The value is only stored: no dirty bit, notification or rebind follows, so setting it
        // does not change any view.
        this.mPermissionViewModel = PermissionViewModel;
    }
    @Override
    public void setHttpViewModel(@Nullable com.torvemex.system.mvm.network.http.DeliveryViewModel HttpViewModel) {
        this.mHttpViewModel = HttpViewModel;
    }
    @Override
    public void setMainActivity(@Nullable MainActivity MainActivity) {
        this.mMainActivity = MainActivity;
    }
    @Override
    public void setFollowUpAgreementViewModel(@Nullable SaveViewModel FollowUpAgreementViewModel) {
        this.mFollowUpAgreementViewModel = FollowUpAgreementViewModel;
    }
    @Override
    public void setDeliveryViewModel(@Nullable DeliveryViewModel DeliveryViewModel) {
        this.mDeliveryViewModel = DeliveryViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The included bindings receive the same lifecycle owner, so their observation follows the
        // same lifecycle as the parent.
        super.setLifecycleOwner(lifecycleOwner);
        appbar.setLifecycleOwner(lifecycleOwner);
        navHeader.setLifecycleOwner(lifecycleOwner);
    }
}
