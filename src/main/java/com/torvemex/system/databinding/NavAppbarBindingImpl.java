/*
 * Concrete binding for the app bar layout. It maps the inflated tree into a two-slot array, wraps
 * slot 1 as the contained report panel binding, and forwards the report view model and lifecycle
 * owner to that panel. Setting the model or invalidating raises bits in mDirtyFlags and requests a
 * rebind. executeBindings later snapshots and clears those bits, passes the model down when bit 1
 * or 2 is set, and always flushes the panel's own pending bindings in the same pass.
 */
package com.torvemex.system.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torvemex.system.R;

public class NavAppbarBindingImpl extends NavAppbarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        // Slot 0, the root, includes layout_main_content at slot 1, so mapBindings places the
        // included binding in bindings[1].
        sIncludes.setIncludes(0, new String[]{"layout_main_content"}, new int[]{1}, new int[]{R.layout.layout_main_content});
        sViewsWithIds = null;
    }

    public NavAppbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 for the root CoordinatorLayout and 1 for the included panel.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private NavAppbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (com.torvemex.system.databinding.OzReportPanelBinding) bindings[1]
        );
        // Registers the panel as a binding contained in this one.
        setContainedBinding(this.contents);
        this.coordinatorLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x4 and schedules the first pass.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a setter running during this pass
            // leaves its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.torvemex.system.mvm.ozreport.OzReportViewModel OzReportViewModel = mOzReportViewModel;
        // Mask 0x6 covers bit 1 (from setOzReportViewModel) and bit 2 (from invalidateAll). Bit 0
        // from a panel change does not resend the model, e.g. 0x1 & 0x6 = 0.
        if ((dirtyFlags & 0x6L) != 0) {
            contents.setOzReportViewModel(OzReportViewModel);
        }
        // Runs on every pass, so the panel's own dirty state is flushed together with this
        // binding's.
        ViewDataBinding.executeBindingsOn(contents);
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.contents.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also reports pending work when only the nested panel is dirty.
        if (contents.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        // Cascades to the panel so both bindings re-evaluate everything on the next pass.
        contents.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is treated as the contained panel; any other id is ignored.
                return onChangeContents((com.torvemex.system.databinding.OzReportPanelBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeContents(com.torvemex.system.databinding.OzReportPanelBinding Contents, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 5 is accepted, the same id the setter passes to notifyPropertyChanged.
        // A false return tells the caller the variable does not belong to this layout.
        if (5 == variableId) {
            setOzReportViewModel((com.torvemex.system.mvm.ozreport.OzReportViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setOzReportViewModel(@Nullable com.torvemex.system.mvm.ozreport.OzReportViewModel OzReportViewModel) {
        this.mOzReportViewModel = OzReportViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of property 5, then schedules the rebind that forwards the model in
        // executeBindings.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
}
