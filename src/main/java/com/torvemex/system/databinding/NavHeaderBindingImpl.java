/*
 * Concrete binding for the navigation header that keeps the barcode image in step with the
 * delivery view model. The constructor maps the tree into thirteen slots, hands them to the
 * parent, then invalidates everything. Setting the model raises 0x2, a change in the model's
 * observable barcodeImage raises 0x1 through onFieldChange, and invalidateAll sets 0x4; each of
 * these requests a rebind. executeBindings reads barcodeImage, registers it as local field 0 so
 * later changes are observed, and sets its drawable on the barcode ImageView. No other header view
 * is written here.
 */
package com.torvemex.system.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import delivery.DeliveryViewModel;

import com.torvemex.system.R;

public class NavHeaderBindingImpl extends NavHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    static {
        sIncludes = null;
        // Slots 2 to 12 are found by view id. Slot 0 is the root and slot 1, the barcode image,
        // has no id entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_torvemexLogo, 2);
        sViewsWithIds.put(R.id.tv_torvemexName, 3);
        sViewsWithIds.put(R.id.tv_carrierCode, 4);
        sViewsWithIds.put(R.id.tv_shippingInfo, 5);
        sViewsWithIds.put(R.id.tv_customerName, 6);
        sViewsWithIds.put(R.id.iv_customerLogo, 7);
        sViewsWithIds.put(R.id.tv_devlieryType, 8);
        sViewsWithIds.put(R.id.tv_devlieryNo, 9);
        sViewsWithIds.put(R.id.tv_devlieryNoDesc, 10);
        sViewsWithIds.put(R.id.tv_devliveryNoFormat, 11);
        sViewsWithIds.put(R.id.tv_companyMemo, 12);
    }

    public NavHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots: the root, the barcode image, and the eleven id entries above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private NavHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[3]
        );
        this.barcodeImage.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x4 so the first pass runs even before any model is set.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DeliveryViewModel deliveryViewModel = mDeliveryViewModel;
        androidx.databinding.ObservableField<android.graphics.drawable.Drawable> viewModelBarcodeImage = null;
        android.graphics.drawable.Drawable viewModelBarcodeImageGet = null;

        // Mask 0x7 accepts any of the three flags, so every trigger re-reads the field; e.g. a
        // lone field change gives 0x1 & 0x7 = 1.
        if ((dirtyFlags & 0x7L) != 0) {
            if (deliveryViewModel != null) {
                // read viewModel.barcodeImage
                viewModelBarcodeImage = deliveryViewModel.barcodeImage;
            }
            // Called even when the field is null, which drops any earlier registration, so a
            // replaced or cleared model stops driving the image.
            updateRegistration(0, viewModelBarcodeImage);

            if (viewModelBarcodeImage != null) {
                // read viewModel.barcodeImage.get()
                viewModelBarcodeImageGet = viewModelBarcodeImage.get();
            }
        }
        // With a null model or a null field the drawable stays null, so the image is cleared.
        if ((dirtyFlags & 0x7L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.barcodeImage, viewModelBarcodeImageGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.barcodeImage
        flag 1 (0x2L): deliveryViewModel
        flag 2 (0x4L): null
    flag mapping end*/

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // There are no contained bindings, so only this object's flags decide the answer.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the barcodeImage field registered in executeBindings.
                return onChangeViewModelBarcodeImage((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelBarcodeImage(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ViewModelBarcodeImage, int fieldId) {
        // fieldId 0 is what an ObservableField reports when its value is set. Other ids leave the
        // flags alone and return false, so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 2 is accepted, the same id the setter passes to notifyPropertyChanged.
        if (2 == variableId) {
            setDeliveryViewModel((DeliveryViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDeliveryViewModel(@Nullable DeliveryViewModel DeliveryViewModel) {
        this.mDeliveryViewModel = DeliveryViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        // The rebind re-reads barcodeImage from the new model and re-registers it in
        // executeBindings.
        super.requestRebind();
    }
}
