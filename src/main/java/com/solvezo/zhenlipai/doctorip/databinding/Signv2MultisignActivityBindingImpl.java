/*
 * Data binding for the multi-sign contract screen, in which the layout's views are looked up once
 * and then kept in step with a MultiSignViewModel and a confirm click listener. Setters and
 * LiveData callbacks only set bits in mDirtyFlags and ask for a rebind. executeBindings then reads
 * and clears those bits and touches only the views whose bits are set. The view model's
 * jumpToNextEnabled LiveData drives the to-sign button's enabled state, and its loading LiveData
 * drives the loading view's visibility. The to-sign button's click goes to the view model, and the
 * confirm button's click goes to the listener set through setConfirmClick.
 */
package com.solvezo.zhenlipai.doctorip.databinding;

import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.BR;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class Signv2MultisignActivityBindingImpl extends Signv2MultisignActivityBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression go into slots 1 to 6 of the bindings
        // array; slots 0 and 7 are the tagged root and confirm button.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.docip_contract_show_area, 1);
        sViewsWithIds.put(R.id.docip_contract_show_confirm_layout, 2);
        sViewsWithIds.put(R.id.docip_contract_show_image_view, 3);
        sViewsWithIds.put(R.id.docip_contract_show_loading, 4);
        sViewsWithIds.put(R.id.docip_contract_show_scroll, 5);
        sViewsWithIds.put(R.id.docip_contract_show_to_sign_btn, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.Button confirmButton;
    // variables
    // values
    // listeners
    private OnClickListenerImpl mListener;
    // Inverse Binding Event Handlers

    public Signv2MultisignActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Eight slots: the root, the six id-only views and the confirm button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private Signv2MultisignActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Two local fields, one for each LiveData that executeBindings registers (index 0
        // jumpToNextEnabled, index 1 loading).
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (com.solvezo.zhenlipai.doctorip.signature.ContractImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ScrollView) bindings[5]
            , (android.widget.Button) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags that mapBindings used to find these views frees the view tag for other
        // uses.
        this.mboundView0.setTag(null);
        this.confirmButton = (android.widget.Button) bindings[7];
        this.confirmButton.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x10 is part of every mask in executeBindings (0x19, 0x1a, 0x18, 0x14), so
                // the next pass rebinds every view.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown variable ids are not applied and return false, so the caller can tell that this
        // layout does not declare them.
        if (BR.confirmClick == variableId) {
            setConfirmClick((android.view.View.OnClickListener) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.solvezo.zhenlipai.doctorip.viewmodels.MultiSignViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setConfirmClick(@Nullable android.view.View.OnClickListener ConfirmClick) {
        this.mConfirmClick = ConfirmClick;
        synchronized(this) {
            // Bit 0x4 only matches mask 0x14, so a new click listener rebinds the confirm button
            // alone.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.confirmClick);
        super.requestRebind();
    }

    public void setViewModel(@Nullable com.solvezo.zhenlipai.doctorip.viewmodels.MultiSignViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 appears in masks 0x19, 0x1a and 0x18, so a new view model re-fetches both
            // LiveData objects and rewires the to-sign button.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index passed to updateLiveDataRegistration, which picks the dirty
        // bit to set.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelJumpToNextEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelJumpToNextEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> value, int fieldId) {
        // Only a whole-value change (BR._all) marks the field dirty; any other field id is
        // reported as not handled.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.lifecycle.LiveData<java.lang.Boolean> value, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change that arrives during
            // binding sets its bit again and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener confirmClick = mConfirmClick;
        com.solvezo.zhenlipai.doctorip.viewmodels.MultiSignViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> f0Live = null;
        // Mask 0x19 = jumpToNextEnabled 0x1 | viewModel 0x8 | all 0x10. For example, after
        // setViewModel only 0x8 is set, 0x8 & 0x19 = 0x8, and the LiveData is fetched again.
        if ((dirtyFlags & 0x19L) != 0) {
            if (viewModel != null) {
                f0Live = viewModel.getJumpToNextEnabled();
            }
            // A null LiveData drops the observer on the old one, so a cleared view model stops
            // pushing updates.
            updateLiveDataRegistration(0, f0Live);
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> f1Live = null;
        if ((dirtyFlags & 0x1aL) != 0) {
            if (viewModel != null) {
                f1Live = viewModel.getLoading();
            }
            updateLiveDataRegistration(1, f1Live);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            OnClickListenerImpl l0 = null;
            if (viewModel != null) {
                // One listener object is reused across passes and only its target view model
                // changes.
                l0 = (mListener == null ? (mListener = new OnClickListenerImpl()) : mListener).setValue(viewModel);
            }
            // A null view model leaves l0 null, which removes the click handler.
            this.docipContractShowToSignBtn.setOnClickListener(l0);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            java.lang.Boolean v1 = f0Live != null ? f0Live.getValue() : null;
            // safeUnbox turns a null value into false, so the button stays disabled until the
            // LiveData holds true.
            this.docipContractShowToSignBtn.setEnabled(androidx.databinding.ViewDataBinding.safeUnbox(v1));
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            java.lang.Boolean v2 = f1Live != null ? f1Live.getValue() : null;
            // Only a true value shows the loading view; false or null hides it with GONE, so it
            // takes no layout space.
            this.docipContractShowLoading.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(v2) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        // Mask 0x14 = confirmClick 0x4 | all 0x10.
        if ((dirtyFlags & 0x14L) != 0) {
            this.confirmButton.setOnClickListener(confirmClick);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.solvezo.zhenlipai.doctorip.viewmodels.MultiSignViewModel value;
        public OnClickListenerImpl setValue(com.solvezo.zhenlipai.doctorip.viewmodels.MultiSignViewModel value) {
            this.value = value;
            // A null view model yields a null listener, so the caller clears the click handler
            // instead of installing a target-less one.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.jumpToSign(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.jumpToNextEnabled
        flag 1 (0x2L): viewModel.loading
        flag 2 (0x4L): confirmClick
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
    //end
}
