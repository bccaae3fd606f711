/*
 * Binds the contract display screen to ContractShowViewModel. The exposed sign button is enabled
 * from the jumpToNextEnabled LiveData and passes clicks to jumpToSign. A separate confirm button,
 * found by binding tag, passes clicks to confirmSignature. Only one LiveData is observed, so there
 * are three flags: 0x1 for its changes, 0x2 for a new view model and 0x4 for a full refresh.
 */
package com.solvezo.zhenlipai.doctorip.databinding;

import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.BR;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DocipContractShowActivityBindingImpl extends DocipContractShowActivityBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The five id views get slots 1 to 5; the root and the confirm button take slots 0 and 6
        // by tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.docip_contract_show_confirm_layout, 1);
        sViewsWithIds.put(R.id.docip_contract_show_image_view, 2);
        sViewsWithIds.put(R.id.docip_contract_show_loading, 3);
        sViewsWithIds.put(R.id.docip_contract_show_scroll, 4);
        sViewsWithIds.put(R.id.docip_contract_show_to_sign_btn, 5);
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
    private OnClickListenerImpl1 mListener1;
    // Inverse Binding Event Handlers

    public DocipContractShowActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 7 slots in total: the root, five id views and the confirm button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DocipContractShowActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // 1 observed LiveData, jumpToNextEnabled, in slot 0.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[1]
            , (com.solvezo.zhenlipai.doctorip.signature.ContractImageView) bindings[2]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[3]
            , (android.widget.ScrollView) bindings[4]
            , (android.widget.Button) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.confirmButton = (android.widget.Button) bindings[6];
        this.confirmButton.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies in both masks 0x7 and 0x6, so a full refresh re-subscribes the
                // LiveData, resets both listeners and the enabled state.
                mDirtyFlags = 0x4L;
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
        if (BR.viewModel == variableId) {
            setViewModel((com.solvezo.zhenlipai.doctorip.viewmodels.ContractShowViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.solvezo.zhenlipai.doctorip.viewmodels.ContractShowViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 is in both masks, so a new view model rebuilds the listeners and re-subscribes
            // the LiveData.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelJumpToNextEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelJumpToNextEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> value, int fieldId) {
        // Returning true on a whole-value change tells the base class to rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a change made during binding sets
            // new bits and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.solvezo.zhenlipai.doctorip.viewmodels.ContractShowViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> f0Live = null;
        // 0x7 is all three flags, so any dirty state refetches and re-registers the LiveData.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                f0Live = viewModel.getJumpToNextEnabled();
            }
            updateLiveDataRegistration(0, f0Live);
        }
        // 0x6 leaves out 0x1: a jumpToNextEnabled change alone keeps the listeners as they are.
        if ((dirtyFlags & 0x6L) != 0) {
            OnClickListenerImpl l0 = null;
            if (viewModel != null) {
                l0 = (mListener == null ? (mListener = new OnClickListenerImpl()) : mListener).setValue(viewModel);
            }
            // A null view model makes setValue return null, which removes the click listener.
            this.docipContractShowToSignBtn.setOnClickListener(l0);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            java.lang.Boolean v1 = f0Live != null ? f0Live.getValue() : null;
            // safeUnbox maps null to false, so before the LiveData has a value, or with no view
            // model, the sign button is disabled.
            this.docipContractShowToSignBtn.setEnabled(androidx.databinding.ViewDataBinding.safeUnbox(v1));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            OnClickListenerImpl1 l2 = null;
            if (viewModel != null) {
                l2 = (mListener1 == null ? (mListener1 = new OnClickListenerImpl1()) : mListener1).setValue(viewModel);
            }
            // The confirm button follows the same rule: no view model means no click listener.
            this.confirmButton.setOnClickListener(l2);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.solvezo.zhenlipai.doctorip.viewmodels.ContractShowViewModel value;
        public OnClickListenerImpl setValue(com.solvezo.zhenlipai.doctorip.viewmodels.ContractShowViewModel value) {
            this.value = value;
            // Returns null for a null value so the caller can clear the listener in one
            // expression.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The listener is only attached after a non-null view model was stored here.
            this.value.jumpToSign(arg0); 
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.solvezo.zhenlipai.doctorip.viewmodels.ContractShowViewModel value;
        public OnClickListenerImpl1 setValue(com.solvezo.zhenlipai.doctorip.viewmodels.ContractShowViewModel value) {
            this.value = value;
            // Same null rule as the sign button listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Reached only through the confirm button, which has this listener only when the view
            // model is non-null.
            this.value.confirmSignature(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.jumpToNextEnabled
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
