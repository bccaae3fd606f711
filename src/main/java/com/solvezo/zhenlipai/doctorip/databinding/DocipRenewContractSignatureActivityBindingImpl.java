/*
 * Binds the renew-contract signature screen's views to a RenewContractSignatureViewModel and a
 * RenewContractPresenter. Setters and LiveData change callbacks set bits in mDirtyFlags and
 * request a rebind. executeBindings then takes those bits, reads only the view model values whose
 * bits are set, and pushes them into the confirm layout and the sign buttons. Click handling is
 * split: both sign buttons call the view model through one reusable OnClickListenerImpl, while the
 * submit button goes through a numbered callback that looks up the presenter only when the click
 * happens.
 */
package com.solvezo.zhenlipai.doctorip.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvezo.zhenlipai.doctorip.BR;
import com.solvezo.zhenlipai.doctorip.R;

/**
 * Implementing Listener lets mCallback2 route submit clicks back into _internalCallbackOnClick on
 * this binding.
 */
public class DocipRenewContractSignatureActivityBindingImpl extends DocipRenewContractSignatureActivityBinding implements com.solvezo.zhenlipai.doctorip.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout has no included layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the bindings array for views that have an id but no binding
     * expression.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 5 to 8 come from these ids; slots 0 to 4 hold the views the constructor reads and
        // then calls setTag(null) on.
        sViewsWithIds.put(R.id.docip_contract_show_scroll, 5);
        sViewsWithIds.put(R.id.docip_contract_show_area, 6);
        sViewsWithIds.put(R.id.docip_contract_show_image_view, 7);
        sViewsWithIds.put(R.id.docip_contract_show_loading, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * A second sign button that receives the same jump-to-sign listener as
     * docipContractShowToSignBtn.
     */
    @NonNull
    private final android.widget.Button toSignBackupButton;
    /**
     * Wired once to mCallback2, so its clicks reach the presenter rather than the view model.
     */
    @NonNull
    private final android.widget.Button submitButton;
    /**
     * Fixed for the life of the binding; it carries source id 1, which _internalCallbackOnClick
     * receives.
     */
    private final android.view.View.OnClickListener mCallback2;
    // listeners
    private OnClickListenerImpl jumpToSignClickListener;

    public DocipRenewContractSignatureActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 9-slot array, 0 to 8, from the root's view tree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DocipRenewContractSignatureActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable slots, matching registration slots 0, 1 and 2 used for the
        // three LiveData in executeBindings and onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (com.solvezo.zhenlipai.doctorip.signature.ContractImageView) bindings[7]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[8]
            , (android.widget.ScrollView) bindings[5]
            , (android.widget.Button) bindings[1]
            );
        this.docipContractShowConfirmLayout.setTag(null);
        this.docipContractShowToSignBtn.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toSignBackupButton = (android.widget.Button) bindings[3];
        this.toSignBackupButton.setTag(null);
        this.submitButton = (android.widget.Button) bindings[4];
        this.submitButton.setTag(null);
        // Links the root view to this binding so the binding can later be found from that view.
        setRootTag(root);
        // listeners
        mCallback2 = new com.solvezo.zhenlipai.doctorip.generated.callback.OnClickListener(this, 1);
        // Forces the first pass to set every view even before any variable is set: with no view
        // model the sign listeners are null, the button is disabled and both visibilities are 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is in every view mask (0x31, 0x32, 0x34, 0x30 and 0x20), so this one bit
                // makes the next executeBindings run every block; assignment also replaces any
                // bits set before.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that every writer of mDirtyFlags uses.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than presenter and viewModel, so the caller can tell the
        // variable is not part of this layout.
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((com.solvezo.zhenlipai.doctorip.presenter.RenewContractPresenter) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.solvezo.zhenlipai.doctorip.viewmodels.RenewContractSignatureViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable com.solvezo.zhenlipai.doctorip.presenter.RenewContractPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // 0x8 marks the presenter, but no mask in executeBindings includes 0x8; the presenter
            // is read only when the submit click fires.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.solvezo.zhenlipai.doctorip.viewmodels.RenewContractSignatureViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 marks the view model; masks 0x31, 0x32, 0x34 and 0x30 all include it, so a new
            // view model re-reads all three LiveData, re-registers their observers and retargets
            // the sign listener.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 confirmNextVisibility, 1
        // jumpToNextEnabled, 2 jumpNextVisibility; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelConfirmNextVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelJumpToNextEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelJumpNextVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelConfirmNextVisibility(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelConfirmNextVisibility, int fieldId) {
        // Only a BR._all notice counts: it marks the bit and returns true so a rebind is
        // scheduled; any other field id leaves the flags alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelJumpToNextEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelJumpToNextEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelJumpNextVisibility(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelJumpNextVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change that arrives while views are updated
        // sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer viewModelConfirmNextVisibilityGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelJumpNextVisibility = null;
        // Fields are read once so the whole pass works with the same presenter and view model.
        com.solvezo.zhenlipai.doctorip.presenter.RenewContractPresenter presenter = mPresenter;
        java.lang.Integer viewModelJumpNextVisibilityGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelJumpToNextEnabled = null;
        OnClickListenerImpl viewModelJumpToSignAndViewModelJumpToSignClickListener = null;
        com.solvezo.zhenlipai.doctorip.viewmodels.RenewContractSignatureViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelJumpToNextEnabledGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelConfirmNextVisibility = null;
        boolean viewModelJumpToNextEnabledGetValueBoolean = false;
        int viewModelConfirmNextVisibilityGetValueInt = 0;
        int viewModelJumpNextVisibilityGetValueInt = 0;

        // 0x37 covers the three LiveData bits plus the view model and full-rebind bits; a
        // presenter change alone (0x8) skips every read.
        if ((dirtyFlags & 0x37L) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.confirmNextVisibility
                        viewModelConfirmNextVisibility = viewModel.getConfirmNextVisibility();
                    }
                    // Runs even when the LiveData is null, which drops the observer left on the
                    // previous one in slot 0.
                    updateLiveDataRegistration(0, viewModelConfirmNextVisibility);


                // A null view model, LiveData or value leaves the Integer null and safeUnbox gives
                // 0, which equals View.VISIBLE, so the confirm layout is shown by default.
                if (viewModelConfirmNextVisibility != null) {
                    // read viewModel.confirmNextVisibility.getValue()
                    viewModelConfirmNextVisibilityGetValue = viewModelConfirmNextVisibility.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.confirmNextVisibility.getValue())
                viewModelConfirmNextVisibilityGetValueInt = androidx.databinding.ViewDataBinding.safeUnbox(viewModelConfirmNextVisibilityGetValue);
            }
                if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.jumpToNextEnabled
                        viewModelJumpToNextEnabled = viewModel.getJumpToNextEnabled();
                    }
                    updateLiveDataRegistration(1, viewModelJumpToNextEnabled);


                    // A missing Boolean unboxes to false, so the sign button stays disabled until
                    // a true value arrives.
                    if (viewModelJumpToNextEnabled != null) {
                        // read viewModel.jumpToNextEnabled.getValue()
                        viewModelJumpToNextEnabledGetValue = viewModelJumpToNextEnabled.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.jumpToNextEnabled.getValue())
                    viewModelJumpToNextEnabledGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelJumpToNextEnabledGetValue);
                }
                if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.jumpNextVisibility
                        viewModelJumpNextVisibility = viewModel.getJumpNextVisibility();
                    }
                    updateLiveDataRegistration(2, viewModelJumpNextVisibility);


                    // As with the confirm layout, a missing value becomes 0, View.VISIBLE, for the
                    // sign button.
                    if (viewModelJumpNextVisibility != null) {
                        // read viewModel.jumpNextVisibility.getValue()
                        viewModelJumpNextVisibilityGetValue = viewModelJumpNextVisibility.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.jumpNextVisibility.getValue())
                    viewModelJumpNextVisibilityGetValueInt = androidx.databinding.ViewDataBinding.safeUnbox(viewModelJumpNextVisibilityGetValue);
                }
            if ((dirtyFlags & 0x30L) != 0) {

                    // With a null view model the listener local stays null, so both sign buttons
                    // lose their click handling instead of keeping one aimed at the old view
                    // model.
                    if (viewModel != null) {
                        // reuse the cached listener, creating it on first use
                        if (jumpToSignClickListener == null) {
                            jumpToSignClickListener = new OnClickListenerImpl();
                        }
                        // setValue retargets the one cached instance and returns it, so both
                        // buttons share a single listener.
                        viewModelJumpToSignAndViewModelJumpToSignClickListener = jumpToSignClickListener.setValue(viewModel);
                    }
            }
        }
        // Each view write uses the same mask as its read, so only changed values reach the views;
        // e.g. jumpToNextEnabled emits, onFieldChange sets 0x2, and only the 0x32 block runs,
        // calling setEnabled alone.
        if ((dirtyFlags & 0x31L) != 0) {

            this.docipContractShowConfirmLayout.setVisibility(viewModelConfirmNextVisibilityGetValueInt);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.docipContractShowToSignBtn.setEnabled(viewModelJumpToNextEnabledGetValueBoolean);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // Both sign buttons get the same listener, or both get null.
            this.docipContractShowToSignBtn.setOnClickListener(viewModelJumpToSignAndViewModelJumpToSignClickListener);
            this.toSignBackupButton.setOnClickListener(viewModelJumpToSignAndViewModelJumpToSignClickListener);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.docipContractShowToSignBtn.setVisibility(viewModelJumpNextVisibilityGetValueInt);
        }
        // mCallback2 never changes, so it is attached only on a full rebind (0x20), not when the
        // presenter changes.
        if ((dirtyFlags & 0x20L) != 0) {

            this.submitButton.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The presenter is read at click time, so one set after binding still gets clicks; with a
        // null presenter the click is ignored. sourceId is not checked because mCallback2 is the
        // only numbered callback.
        com.solvezo.zhenlipai.doctorip.presenter.RenewContractPresenter presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;



        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {

            presenter.processContractSubmit();
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Set by setValue during executeBindings.
         */
        private com.solvezo.zhenlipai.doctorip.viewmodels.RenewContractSignatureViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            // No null check here; the listener is attached only when setValue returned this, which
            // needs a non-null value.
            this.value.jumpToSign(arg0); 
        }
        public OnClickListenerImpl setValue(com.solvezo.zhenlipai.doctorip.viewmodels.RenewContractSignatureViewModel value) {
            this.value = value; 
            // Returning null for a null view model lets the caller hand the result straight to
            // setOnClickListener to clear clicks.
            return value == null ? null : this;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
