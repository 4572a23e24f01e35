/*
 * Declares the abstract binding for the layout_main_content layout. It holds the layout's floating
 * action buttons, text labels, image buttons, frames and eight fields typed only as View, plus a
 * single Bindable OzReportViewModel. A concrete subclass stores the model through the abstract
 * setter, and the getter returns whatever was stored. The static inflate and bind helpers go
 * through ViewDataBinding, using either the default component or one passed in, and cast the
 * result to this type.
 */
package com.torvemex.system.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.torvemex.system.R;
import com.torvemex.system.mvm.ozreport.OzReportViewModel;

public abstract class OzReportPanelBinding extends ViewDataBinding {
    @NonNull
    public final FloatingActionButton fab;
    @NonNull
    public final TextView fabText;
    /**
     * These eight fields are typed as plain View, so only View methods can be called on them
     * without a cast.
     */
    @NonNull
    public final View signBcBs;
    @NonNull
    public final View signBcNh;
    @NonNull
    public final View signHana;
    @NonNull
    public final View signHyundai;
    @NonNull
    public final View signKookmin;
    @NonNull
    public final View signLotte;
    @NonNull
    public final View signNh;
    @NonNull
    public final View signShinhan;
    @NonNull
    public final ImageButton mainButtonLeft;
    @NonNull
    public final ImageButton mainButtonRight;
    @NonNull
    public final FrameLayout mainFrameFab;
    @NonNull
    public final FloatingActionButton mainPreviewButtonCancel;
    @NonNull
    public final FrameLayout mainPreviewFrameCancel;
    @NonNull
    public final TextView mainPreviewTextCancel;
    @NonNull
    public final FrameLayout ozReportFrame;
    /**
     * Stays null until a subclass setter stores a model.
     */
    @Bindable
    protected OzReportViewModel mOzReportViewModel;

    /**
     * Each view argument is stored in the field of the same name in the order given. Several
     * arguments share a type, so swapping two of them would still compile but bind the wrong
     * views.
     */
    protected OzReportPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   FloatingActionButton fab, TextView fabText, View signBcBs, View signBcNh, View signHana,
                                   View signHyundai, View signKookmin, View signLotte, View signNh, View signShinhan,
                                   ImageButton mainButtonLeft, ImageButton mainButtonRight, FrameLayout mainFrameFab,
                                   FloatingActionButton mainPreviewButtonCancel, FrameLayout mainPreviewFrameCancel,
                                   TextView mainPreviewTextCancel, FrameLayout ozReportFrame) {
        // The base class is initialised with the root and the observable field count before any
        // view reference is stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.fab = fab;
        this.fabText = fabText;
        this.signBcBs = signBcBs;
        this.signBcNh = signBcNh;
        this.signHana = signHana;
        this.signHyundai = signHyundai;
        this.signKookmin = signKookmin;
        this.signLotte = signLotte;
        this.signNh = signNh;
        this.signShinhan = signShinhan;
        this.mainButtonLeft = mainButtonLeft;
        this.mainButtonRight = mainButtonRight;
        this.mainFrameFab = mainFrameFab;
        this.mainPreviewButtonCancel = mainPreviewButtonCancel;
        this.mainPreviewFrameCancel = mainPreviewFrameCancel;
        this.mainPreviewTextCancel = mainPreviewTextCancel;
        this.ozReportFrame = ozReportFrame;
    }

    public abstract void setOzReportViewModel(@Nullable OzReportViewModel ozReportViewModel);

    @Nullable
    public OzReportViewModel getOzReportViewModel() {
        return mOzReportViewModel;
    }

    @NonNull
    public static OzReportPanelBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component and inflates the layout detached from any parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OzReportPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Keeps the caller's root and attach choice and adds only the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static OzReportPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true, the inflated layout is added to root; with false, root is used
        // only for layout params.
        return (OzReportPanelBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_main_content, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static OzReportPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With no parent, the root tag's layout params are not resolved against a container, and
        // the caller must add the view itself.
        return (OzReportPanelBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_main_content, null, false, bindingComponent);
    }

    public static OzReportPanelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static OzReportPanelBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the root of layout_main_content for the cast to this type to hold.
        return (OzReportPanelBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.layout_main_content);
    }
}
