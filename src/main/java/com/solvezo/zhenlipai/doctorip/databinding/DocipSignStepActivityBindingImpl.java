/*
 * Keeps the sign-step screen in step with its view model and processor through one bit mask,
 * mDirtyFlags. The four LiveData fields loading, canSign, haveSign and jumpToNextEnabled set bits
 * 0x1 to 0x8, the processor sets 0x10, the view model 0x20, and invalidateAll 0x40. Each setter or
 * change then asks for a rebind. executeBindings takes and clears the mask under the lock and
 * recomputes only the values whose masks match. It re-registers observers on the current view
 * model's LiveData, then pushes visibility, enabled state and click listeners onto the views.
 * Three reusable listener classes forward clicks to the processor.
 */
package com.solvezo.zhenlipai.doctorip.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solvezo.zhenlipai.doctorip.BR;
import com.solvezo.zhenlipai.doctorip.R;

public class DocipSignStepActivityBindingImpl extends DocipSignStepActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that code reaches by ID but that have no bound values; slots 7, 8 and 9 are the
     * indexes the private constructor reads for the scroll view, contract area and image view.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.docip_contract_show_scroll, 7);
        sViewsWithIds.put(R.id.docip_contract_show_area, 8);
        sViewsWithIds.put(R.id.docip_contract_show_image_view, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Container at slot 1 whose visibility follows canSign.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    /**
     * The two buttons at slots 4 and 5 get the re-sign and submit listeners and share the
     * jumpToNextEnabled enabled state.
     */
    @Nullable
    private final android.widget.Button mboundView4;
    @Nullable
    private final android.widget.Button mboundView5;
    // cached click listeners
    private OnClickListenerImpl mProcessorReSignClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mProcessorProcessSubmitClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mProcessorProcessSignClickAndroidViewViewOnClickListener;

    public DocipSignStepActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the size of the bindings array, which covers the indexes 0 to 9 read below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DocipSignStepActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observed fields, matching registration ids 0 to 3 used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[3]
            , (com.solvezo.zhenlipai.doctorip.signature.ContractImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ScrollView) bindings[7]
            , (android.widget.Button) bindings[2]
            );
        // Each view located through its binding tag has that tag reset to null once it is stored.
        this.docipContractShowConfirmLayout.setTag(null);
        this.docipContractShowLoading.setTag(null);
        this.docipContractShowToSignBtn.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.Button) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // invalidateAll sets 0x40, and every mask tested in executeBindings includes 0x40, so the
        // first pass computes and applies every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: any bits already pending are replaced, which loses
                // nothing because 0x40 alone selects every branch.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter or LiveData change until executeBindings resets the mask
            // to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this layout does not declare, for example any id other than
        // BR.processor or BR.viewModel, so the caller can tell the value was not taken.
        boolean variableSet = true;
        if (BR.processor == variableId) {
            setProcessor((com.solvezo.zhenlipai.doctorip.signature2.SignatureOperationProcessor) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.solvezo.zhenlipai.doctorip.signature3.MultiSignatureLogicViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProcessor(@Nullable com.solvezo.zhenlipai.doctorip.signature2.SignatureOperationProcessor Processor) {
        // Bit 0x10 matches only the 0x50 masks, so a new processor rebuilds the three click
        // listeners and leaves every view-model-driven value as it is.
        this.mProcessor = Processor;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.processor);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.solvezo.zhenlipai.doctorip.signature3.MultiSignatureLogicViewModel ViewModel) {
        // Bit 0x20 matches the 0x61, 0x62, 0x64 and 0x68 masks, so all four LiveData fields are
        // re-read and their observers move to the new model's fields.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateLiveDataRegistration (0 loading, 1 canSign, 2
        // haveSign, 3 jumpToNextEnabled); a true result makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelCanSign((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelHaveSign((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelJumpToNextEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        // LiveData changes are reported with BR._all; any other field id is ignored and returns
        // false, so no rebind follows.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCanSign(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelCanSign, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHaveSign(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelHaveSign, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelJumpToNextEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelJumpToNextEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and zeroed in one locked step, so a change arriving while views are
        // being updated sets fresh bits and triggers a later pass instead of being cleared unseen.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelHaveSignViewBooleanValueViewVISIBLEViewGONE = 0;
        boolean viewModelJumpToNextEnabledValue = false;
        int viewModelHaveSignViewBooleanValueViewGONEViewVISIBLE = 0;
        int viewModelLoadingViewBooleanValueViewVISIBLEViewGONE = 0;
        boolean viewModelCanSignValue = false;
        android.view.View.OnClickListener processorReSignClickAndroidViewViewOnClickListener = null;
        boolean viewModelHaveSignValue = false;
        android.view.View.OnClickListener processorProcessSignClickAndroidViewViewOnClickListener = null;
        int viewModelCanSignViewBooleanValueViewVISIBLEViewGONE = 0;
        boolean viewModelLoadingValue = false;
        // Both variables are read once into locals so a setter running mid-pass cannot mix an old
        // and a new object in one pass.
        com.solvezo.zhenlipai.doctorip.signature2.SignatureOperationProcessor processor = mProcessor;
        com.solvezo.zhenlipai.doctorip.signature3.MultiSignatureLogicViewModel viewModel = mViewModel;
        android.view.View.OnClickListener processorProcessSubmitClickAndroidViewViewOnClickListener = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoading = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelCanSign = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelHaveSign = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelJumpToNextEnabled = null;

        // Runs for a processor change (0x10) or a full invalidation (0x40); with a null processor
        // the listeners stay null, and the setOnClickListener calls below then clear click
        // handling.
        if ((dirtyFlags & 0x50L) != 0) {
            if (processor != null) {
                // read processor::reSignClick
                processorReSignClickAndroidViewViewOnClickListener = (((mProcessorReSignClickAndroidViewViewOnClickListener == null) ? (mProcessorReSignClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mProcessorReSignClickAndroidViewViewOnClickListener).setValue(processor));
                // read processor::processSubmitClick
                processorProcessSubmitClickAndroidViewViewOnClickListener = (((mProcessorProcessSubmitClickAndroidViewViewOnClickListener == null) ? (mProcessorProcessSubmitClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mProcessorProcessSubmitClickAndroidViewViewOnClickListener).setValue(processor));
                // read processor::processSignClick
                processorProcessSignClickAndroidViewViewOnClickListener = (((mProcessorProcessSignClickAndroidViewViewOnClickListener == null) ? (mProcessorProcessSignClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mProcessorProcessSignClickAndroidViewViewOnClickListener).setValue(processor));
            }
        }
        // 0x6f is every low bit except 0x10, so a processor-only change skips all view model
        // reads.
        if (((0x6fL & dirtyFlags) != 0)) {


            if (((dirtyFlags & 0x61L) != 0)) {

                    // A null view model leaves the LiveData null; registering null drops the old
                    // observer, and safeUnbox turns the missing value into false, so the loading
                    // view becomes GONE.
                    if (viewModel != null) {
                        // read viewModel.getLoading()
                        viewModelLoading = viewModel.getLoading();
                    }
                    // Index 0 ties this LiveData to onChangeViewModelLoading, whose bit 0x1 is
                    // part of this branch's mask 0x61.
                    updateLiveDataRegistration(0, viewModelLoading);


                    // read viewModel.getLoading().getValue()
                    viewModelLoadingValue = ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.getValue() : null);


                    // read viewModel.getLoading().getValue() ? View.VISIBLE : View.GONE
                    viewModelLoadingViewBooleanValueViewVISIBLEViewGONE = (java.lang.Boolean.valueOf(viewModelLoadingValue)) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }
            // Same pattern under mask 0x62 for canSign at index 1; for example canSign true gives
            // VISIBLE for the slot 1 container.
            if (((dirtyFlags & 0x62L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.getCanSign()
                        viewModelCanSign = viewModel.getCanSign();
                    }
                    updateLiveDataRegistration(1, viewModelCanSign);


                    // read viewModel.getCanSign().getValue()
                    viewModelCanSignValue = ViewDataBinding.safeUnbox(viewModelCanSign != null ? viewModelCanSign.getValue() : null);


                    // read viewModel.getCanSign().getValue() ? View.VISIBLE : View.GONE
                    viewModelCanSignViewBooleanValueViewVISIBLEViewGONE = (java.lang.Boolean.valueOf(viewModelCanSignValue)) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }
            // haveSign yields two opposite values: with haveSign true the confirm layout gets
            // VISIBLE and the to-sign button GONE, and with false or null the reverse.
            if (((dirtyFlags & 0x64L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.getHaveSign()
                        viewModelHaveSign = viewModel.getHaveSign();
                    }
                    updateLiveDataRegistration(2, viewModelHaveSign);


                    // read viewModel.getHaveSign().getValue()
                    viewModelHaveSignValue = ViewDataBinding.safeUnbox(viewModelHaveSign != null ? viewModelHaveSign.getValue() : null);


                    // read viewModel.getHaveSign().getValue() ? View.VISIBLE : View.GONE
                    viewModelHaveSignViewBooleanValueViewVISIBLEViewGONE = (java.lang.Boolean.valueOf(viewModelHaveSignValue)) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                    // read viewModel.getHaveSign().getValue() ? View.GONE : View.VISIBLE
                    viewModelHaveSignViewBooleanValueViewGONEViewVISIBLE = (java.lang.Boolean.valueOf(viewModelHaveSignValue)) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
            }
            // jumpToNextEnabled is only unboxed here because it drives setEnabled, not visibility;
            // null or no view model gives false.
            if (((dirtyFlags & 0x68L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.getJumpToNextEnabled()
                        viewModelJumpToNextEnabled = viewModel.getJumpToNextEnabled();
                    }
                    updateLiveDataRegistration(3, viewModelJumpToNextEnabled);


                    // read viewModel.getJumpToNextEnabled().getValue()
                    viewModelJumpToNextEnabledValue = ViewDataBinding.safeUnbox(viewModelJumpToNextEnabled != null ? viewModelJumpToNextEnabled.getValue() : null);
            }
        }
        // Listener updates use the same 0x50 mask as their computation, so a pass never applies
        // listeners it did not build.
        if ((dirtyFlags & 0x50L) != 0) {

            this.docipContractShowToSignBtn.setOnClickListener(processorProcessSignClickAndroidViewViewOnClickListener);
            this.mboundView4.setOnClickListener(processorReSignClickAndroidViewViewOnClickListener);
            this.mboundView5.setOnClickListener(processorProcessSubmitClickAndroidViewViewOnClickListener);
        }
        // Both views change together from the one haveSign value, so the confirm layout and the
        // to-sign button are never shown at the same time.
        if ((dirtyFlags & 0x64L) != 0) {

            this.docipContractShowConfirmLayout.setVisibility(viewModelHaveSignViewBooleanValueViewVISIBLEViewGONE);
            this.docipContractShowToSignBtn.setVisibility(viewModelHaveSignViewBooleanValueViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            this.docipContractShowLoading.setVisibility(viewModelLoadingViewBooleanValueViewVISIBLEViewGONE);
        }
        // One value enables or disables all three buttons at once, so no button can be pressed
        // while jumpToNextEnabled is false or unknown.
        if ((dirtyFlags & 0x68L) != 0) {

            this.docipContractShowToSignBtn.setEnabled(viewModelJumpToNextEnabledValue);
            this.mboundView4.setEnabled(viewModelJumpToNextEnabledValue);
            this.mboundView5.setEnabled(viewModelJumpToNextEnabledValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            this.mboundView1.setVisibility(viewModelCanSignViewBooleanValueViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.loading
        flag 1 (0x2L): viewModel.canSign
        flag 2 (0x4L): viewModel.haveSign
        flag 3 (0x8L): viewModel.jumpToNextEnabled
        flag 4 (0x10L): processor
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
        flag 7 (0x80L): viewModel.canSign.value ? View.VISIBLE : View.GONE
        flag 8 (0x100L): viewModel.canSign.value ? View.VISIBLE : View.GONE
        flag 9 (0x200L): viewModel.haveSign.value ? View.VISIBLE : View.GONE
        flag 10 (0x400L): viewModel.haveSign.value ? View.VISIBLE : View.GONE
        flag 11 (0x800L): viewModel.haveSign.value ? View.GONE : View.VISIBLE
        flag 12 (0x1000L): viewModel.haveSign.value ? View.GONE : View.VISIBLE
        flag 13 (0x2000L): viewModel.loading.value ? View.VISIBLE : View.GONE
        flag 14 (0x4000L): viewModel.loading.value ? View.VISIBLE : View.GONE
    flag mapping end*/
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The processor that clicks are forwarded to; executeBindings only passes a non-null one.
         */
        private com.solvezo.zhenlipai.doctorip.signature2.SignatureOperationProcessor value;
        /**
         * Returns null for a null processor, so the view would get no listener rather than one
         * with nothing to call.
         */
        public OnClickListenerImpl setValue(com.solvezo.zhenlipai.doctorip.signature2.SignatureOperationProcessor value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null here because executeBindings calls setValue only inside its
            // processor != null check.
            this.value.reSignClick(arg0);
        }
    }
    /**
     * Same caching and null rule as OnClickListenerImpl, forwarding to processSubmitClick for the
     * slot 5 button.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.solvezo.zhenlipai.doctorip.signature2.SignatureOperationProcessor value;
        public OnClickListenerImpl1 setValue(com.solvezo.zhenlipai.doctorip.signature2.SignatureOperationProcessor value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.processSubmitClick(arg0);
        }
    }
    /**
     * Same pattern again, forwarding to processSignClick for the to-sign button.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.solvezo.zhenlipai.doctorip.signature2.SignatureOperationProcessor value;
        public OnClickListenerImpl2 setValue(com.solvezo.zhenlipai.doctorip.signature2.SignatureOperationProcessor value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.processSignClick(arg0);
        }
    }
}
