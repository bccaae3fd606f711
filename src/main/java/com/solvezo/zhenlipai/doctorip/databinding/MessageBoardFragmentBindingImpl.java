/*
 * Binds the message board layout. The adapter goes into a RecyclerView, and the review text field
 * is two-way bound to viewModel.reviewContent. viewModel.canSubmit and viewModel.sending drive the
 * submit button, the input layout and a loading bar. Dirty bits record what changed: sending 0x1,
 * reviewContent 0x2, adapter 0x4, viewModel 0x8, full invalidation 0x10. executeBindings takes and
 * clears them and updates only the views whose mask overlaps. Observable slot 0 watches the
 * sending LiveData and slot 1 the reviewContent ObservableField, and their callbacks set bits 0x1
 * and 0x2. Typing flows back through mboundView3androidTextAttrChanged into reviewContent.
 */
package com.solvezo.zhenlipai.doctorip.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvezo.zhenlipai.doctorip.BR;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.messageboard.MessageBoardViewModel;

public class MessageBoardFragmentBindingImpl extends MessageBoardFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with an id but no binding expression get slots 6 and 7 of the mapped array.
        sViewsWithIds.put(R.id.docip_review_pop_input_layout, 6);
        sViewsWithIds.put(R.id.docip_review_material_grid, 7);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView1;
    @NonNull
    private final com.google.android.material.textfield.TextInputLayout mboundView2;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView3;
    @NonNull
    private final androidx.core.widget.ContentLoadingProgressBar mboundView5;
    // listeners
    @Nullable
    private OnClickListenerImpl mViewModelSubmitReviewAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView3androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies the edit text into viewModel.reviewContent. If viewModel or its reviewContent is
        // null, the typed text is dropped. Setting the field fires the slot 1 callback, which
        // marks 0x2 and later calls setText on the same view. TextViewBindingAdapter.setText skips
        // text that is unchanged, which stops the loop.
        @Override
        public void onChange() {
            // Inverse of viewModel.reviewContent.get()
            //         is viewModel.reviewContent.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            MessageBoardViewModel viewModel = mViewModel;
            // viewModel.reviewContent
            androidx.databinding.ObservableField<java.lang.String> viewModelReviewContent = null;
            // viewModel.reviewContent.set((java.lang.String) callbackArg_0)


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelReviewContent = viewModel.reviewContent;

                if (viewModelReviewContent != null) {
                    viewModelReviewContent.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public MessageBoardFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 8 slots: 0 to 5 for views with expressions, and 6 and 7 from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private MessageBoardFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 reserves observable slots 0 (sending) and 1 (reviewContent) for the
        // registrations in executeBindings.
        super(bindingComponent, root, 2
            , (androidx.fragment.app.FragmentContainerView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        this.docipReviewPopSubmitBtn.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.google.android.material.textfield.TextInputLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.google.android.material.textfield.TextInputEditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (androidx.core.widget.ContentLoadingProgressBar) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is part of every mask in executeBindings (0x1b, 0x19, 0x18, 0x1a, 0x14,
                // 0x10), so this rebinds every view. It is also the only bit that installs the
                // text watcher.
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
        // Only BR.messageAdapter and BR.viewModel are accepted. Other ids return false and change
        // nothing.
        if (BR.messageAdapter == variableId) {
            setMessageAdapter((androidx.recyclerview.widget.RecyclerView.Adapter) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.solvezo.zhenlipai.doctorip.messageboard.MessageBoardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMessageAdapter(@Nullable androidx.recyclerview.widget.RecyclerView.Adapter MessageAdapter) {
        this.mMessageAdapter = MessageAdapter;
        synchronized(this) {
            // An adapter change alone (0x4) only reaches the mask 0x14 block, so the view model is
            // not re-read.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.messageAdapter);
        super.requestRebind();
    }
    public void setViewModel(@Nullable MessageBoardViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // A new view model (0x8) meets masks 0x1b, 0x19, 0x18 and 0x1a. Its LiveData and field
            // are then re-registered, and all view model driven views refresh.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number selects the handler. Each cast matches the type registered in that slot
        // by executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSending((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelReviewContent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSending(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelSending, int fieldId) {
        // Only BR._all counts as a change. Returning true asks for a rebind, and any other id
        // returns false with no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelReviewContent(androidx.databinding.ObservableField<java.lang.String> ViewModelReviewContent, int fieldId) {
        // Same rule as for sending, marking bit 0x2 so the text view is refreshed from
        // reviewContent.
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
            // The flags are taken and zeroed under the lock, so changes made while views update
            // are kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.recyclerview.widget.RecyclerView.Adapter messageAdapter = mMessageAdapter;
        com.solvezo.zhenlipai.doctorip.messageboard.MessageBoardViewModel viewModel = mViewModel;
        int viewModelCanSubmitViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSending = null;
        java.lang.Boolean viewModelSendingGetValue = null;
        java.lang.Boolean viewModelCanSubmit = null;
        OnClickListenerImpl viewModelSubmitReviewAndroidViewViewOnClickListener = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelReviewContent = null;
        java.lang.String viewModelReviewContentGet = null;
        boolean viewModelCanSubmitViewModelSendingGetValueFalse = false;
        boolean viewModelCanSubmit1 = false;
        boolean viewModelSendingGetValue1 = false;
        boolean viewModelSendingGetValue2 = false;


        // 0x1b is sending, reviewContent, viewModel or invalidation. An adapter-only change skips
        // every view model read.
        if ((dirtyFlags & 0x1bL) != 0) {

            // 0x19 is sending, viewModel or invalidation. Only these re-read sending and
            // canSubmit.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.sending
                        viewModelSending = viewModel.getSending();
                        // read viewModel.canSubmit
                        viewModelCanSubmit = viewModel.getCanSubmit();
                    }
                    // This replaces whatever slot 0 observed before. A null viewModelSending
                    // leaves the slot watching nothing.
                    updateLiveDataRegistration(0, viewModelSending);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.canSubmit)
                    viewModelCanSubmit1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCanSubmit);
                if((dirtyFlags & 0x19L) != 0) {
                    if(viewModelCanSubmit1) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                if((dirtyFlags & 0x18L) != 0) {
                    if(viewModelCanSubmit1) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                        // read viewModel.sending.getValue()
                        viewModelSendingGetValue = viewModelSending != null ? viewModelSending.getValue() : null;
                if ((dirtyFlags & 0x18L) != 0) {
                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.canSubmit) ? View.VISIBLE : View.GONE
                        viewModelCanSubmitViewVISIBLEViewGONE = ((viewModelCanSubmit1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.sending.getValue())
                    viewModelSendingGetValue1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSendingGetValue);
                    // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.sending.getValue())
                    viewModelSendingGetValue2 = androidx.databinding.ViewDataBinding.safeUnbox(java.lang.Boolean.valueOf(!viewModelSendingGetValue1));
            }
                if ((dirtyFlags & 0x18L) != 0) {

                        if (viewModel != null) {
                            // read viewModel::submitReview
                            viewModelSubmitReviewAndroidViewViewOnClickListener = ((mViewModelSubmitReviewAndroidViewViewOnClickListener == null) ? (mViewModelSubmitReviewAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelSubmitReviewAndroidViewViewOnClickListener).setValue(viewModel);
                        }
                }
                    if ((dirtyFlags & 0x1aL) != 0) {

                            if (viewModel != null) {
                                // read viewModel.reviewContent
                                viewModelReviewContent = viewModel.reviewContent;
                            }
                            // Slot 1 is switched to the current reviewContent, or cleared when it
                            // is null, so edits from the view model side set bit 0x2.
                            updateRegistration(1, viewModelReviewContent);


                                if (viewModelReviewContent != null) {
                                    // read viewModel.reviewContent.get()
                                    viewModelReviewContentGet = viewModelReviewContent.get();
                                }
                    }
        }
        // read viewModel.canSubmit ? viewModel.sending.getValue() : false
        viewModelCanSubmitViewModelSendingGetValueFalse = (((dirtyFlags & 0x19L) != 0) && viewModelCanSubmit1) ? (viewModelSendingGetValue1) : (false);
        if ((dirtyFlags & 0x18L) != 0) {

            // Click listener and visibility change only when viewModel is set or on full
            // invalidation, not on sending changes.
            this.docipReviewPopSubmitBtn.setOnClickListener(viewModelSubmitReviewAndroidViewViewOnClickListener);
            this.docipReviewPopSubmitBtn.setVisibility(viewModelCanSubmitViewVISIBLEViewGONE);
            // The input layout shares the button's visibility, so both are hidden together when
            // canSubmit is false.
            this.mboundView2.setVisibility(viewModelCanSubmitViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Both controls are disabled while sending is true and re-enabled when it turns false
            // or null.
            this.docipReviewPopSubmitBtn.setEnabled(viewModelSendingGetValue2);
            this.mboundView2.setEnabled(viewModelSendingGetValue2);
            com.solvezo.zhenlipai.common.bindings.ContentLoadingProgressBarBinding.setRequireShow(this.mboundView5, viewModelCanSubmitViewModelSendingGetValueFalse);
        }
        // 0x14 is a new adapter or full invalidation.
        if ((dirtyFlags & 0x14L) != 0) {

            this.mboundView1.setAdapter(messageAdapter);
        }
        // 0x1a is reviewContent, viewModel or invalidation. A null field or view model clears the
        // text.
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelReviewContentGet);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Only full invalidation installs the watcher that feeds typing back to reviewContent.
            // Other passes leave the installed watcher in place.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * This is the view model that clicks are forwarded to. It is replaced by each setValue.
         */
        private com.solvezo.zhenlipai.doctorip.messageboard.MessageBoardViewModel value;
        public OnClickListenerImpl setValue(com.solvezo.zhenlipai.doctorip.messageboard.MessageBoardViewModel value) {
            this.value = value;
            // For a null value this returns null, so the result can be passed straight to
            // setOnClickListener to mean no listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The clicked view is passed to submitReview. value is non-null whenever
            // executeBindings has attached this listener.
            this.value.submitReview(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.sending
        flag 1 (0x2L): viewModel.reviewContent
        flag 2 (0x4L): messageAdapter
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
