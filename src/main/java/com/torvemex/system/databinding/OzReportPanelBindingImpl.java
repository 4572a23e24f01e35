/*
 * Concrete binding for the report panel layout that only locates its views. The constructor maps
 * the tree into eighteen slots, passes slots 1 to 17 to the parent constructor as typed views, and
 * keeps slot 0 as the root CoordinatorLayout. There are no expressions and no observed fields, so
 * executeBindings only clears mDirtyFlags and onFieldChange always returns false. The report view
 * model can be set directly or through variable id 5, but only its reference is stored.
 */
package com.torvemex.system.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torvemex.system.R;

public class OzReportPanelBindingImpl extends OzReportPanelBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;

    static {
        sIncludes = null;
        // Every view except the root is found by id. The slot numbers here are the indexes the
        // constructor reads.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_sign_kookmin, 1);
        sViewsWithIds.put(R.id.layout_sign_shinhan, 2);
        sViewsWithIds.put(R.id.layout_sign_lotte, 3);
        sViewsWithIds.put(R.id.layout_sign_nh, 4);
        sViewsWithIds.put(R.id.layout_sign_hana, 5);
        sViewsWithIds.put(R.id.layout_sign_hyundai, 6);
        sViewsWithIds.put(R.id.layout_sign_bc_bs, 7);
        sViewsWithIds.put(R.id.layout_sign_bc_nh, 8);
        sViewsWithIds.put(R.id.ozReportFrame, 9);
        sViewsWithIds.put(R.id.main_button_left, 10);
        sViewsWithIds.put(R.id.main_button_right, 11);
        sViewsWithIds.put(R.id.main_preview_framelayout_cancel, 12);
        sViewsWithIds.put(R.id.main_preview_button_cancel, 13);
        sViewsWithIds.put(R.id.main_preview_text_cancel, 14);
        sViewsWithIds.put(R.id.main_framelayout_fab, 15);
        sViewsWithIds.put(R.id.fab, 16);
        sViewsWithIds.put(R.id.fab_txt, 17);
    }

    public OzReportPanelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eighteen slots: the root at 0 plus the seventeen ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private OzReportPanelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count is 0 because nothing is observed. Slots go to the parent by position,
        // so the two FloatingActionButtons (16 and 13) and the three FrameLayouts (15, 12, 9) are
        // told apart only by argument order.
        super(bindingComponent, root, 0
                , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[16]
                , (android.widget.TextView) bindings[17]
                , (android.view.View) bindings[7]
                , (android.view.View) bindings[8]
                , (android.view.View) bindings[5]
                , (android.view.View) bindings[6]
                , (android.view.View) bindings[1]
                , (android.view.View) bindings[3]
                , (android.view.View) bindings[4]
                , (android.view.View) bindings[2]
                , (android.widget.ImageButton) bindings[10]
                , (android.widget.ImageButton) bindings[11]
                , (android.widget.FrameLayout) bindings[15]
                , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[13]
                , (android.widget.FrameLayout) bindings[12]
                , (android.widget.TextView) bindings[14]
                , (android.widget.FrameLayout) bindings[9]
        );
        this.coordinatorLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        // Changes the flags from all ones to 2, leaving one pending pass that clears them.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With nothing to bind, a pass only marks the binding clean, which makes
            // hasPendingBindings return false.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single bit stands for a full invalidation. Any nonzero value keeps
            // hasPendingBindings true until executeBindings runs.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered, so no field change can request a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Accepts id 5, the same id the app bar binding uses for its own report model.
        if (5 == variableId) {
            setOzReportViewModel((com.torvemex.system.mvm.ozreport.OzReportViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setOzReportViewModel(@Nullable com.torvemex.system.mvm.ozreport.OzReportViewModel OzReportViewModel) {
        // Stores the reference only, so getOzReportViewModel returns it. No flag is raised and no
        // rebind is requested, since no view here reads the model.
        this.mOzReportViewModel = OzReportViewModel;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
