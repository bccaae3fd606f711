/*
 * Binds the multi-step document signing screen to a SignatureOperationProcessor and a
 * MultiSignLogicViewModel. Setters and LiveData callbacks set bits in mDirtyFlags and request a
 * rebind, and executeBindings later reads those bits to decide which views to update. Four Boolean
 * LiveData values from the view model drive several things: the visibility of the loading view,
 * the framed area, the confirm layout and the to-sign button, and the enabled state of three
 * buttons. The processor handles clicks on those buttons through two cached listener objects. Flag
 * writes and the flag snapshot take the instance lock, while views change only inside
 * executeBindings.
 */
package com.solvezo.zhenlipai.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solvezo.zhenlipai.R;

public class MultiDocipSignStepActivityBindingImpl extends MultiDocipSignStepActivityBinding  {

    /**
     * No included layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views are found by id rather than by tag and land in slots 7, 8 and 9 of the
        // bindings array, which the private constructor casts and passes to the superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.docip_contract_show_scroll, 7);
        sViewsWithIds.put(R.id.docip_contract_show_area, 8);
        sViewsWithIds.put(R.id.docip_contract_show_image_view, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    @NonNull
    private final android.widget.Button mboundView4;
    @NonNull
    private final android.widget.Button mboundView5;
    // variables
    @Nullable
    private OnClickListenerImpl mProcessorProcessSubmitClickAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl1 mProcessorProcessSignClickAndroidViewViewOnClickListener;

    public MultiDocipSignStepActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root hierarchy and fills a 10-slot array, which the private
        // constructor then reads by index from 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private MultiDocipSignStepActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed local fields, matching the LiveData registration slots 0
        // to 3 used in executeBindings. Each cast assumes its slot holds the view type named here,
        // so a layout change that moves a view fails at runtime with ClassCastException.
        super(bindingComponent, root, 4
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[3]
            , (com.solvezo.zhenlipai.doctorip.signature.ContractImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ScrollView) bindings[7]
            , (android.widget.Button) bindings[2]
            );
        // Each captured view has its tag cleared once it is held in a field.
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
        // Links the root view to this binding object.
        setRootTag(root);
        // Sets the full-refresh bit so the first executeBindings pass reads both variables and all
        // four LiveData values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x40 alone reaches every update block: each
                // mask in executeBindings (0x50, 0x6f, 0x61, 0x62, 0x64, 0x68) includes it.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending work, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 17 and 23 are the same ids this class passes to notifyPropertyChanged for the processor
        // and the view model. Any other id returns false, and a value of the wrong type throws
        // ClassCastException at the cast.
        if (17 == variableId) {
            setProcessor((com.solvezo.zhenlipai.doctorip.signature2.SignatureOperationProcessor) variable);
        }
        else if (23 == variableId) {
            setViewModel((com.solvezo.zhenlipai.activity.home.article_area.MultiSignLogicViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProcessor(@Nullable com.solvezo.zhenlipai.doctorip.signature2.SignatureOperationProcessor Processor) {
        // Bit 0x10 marks only the processor. The next pass rebuilds the click listeners but skips
        // the view-model branch, since 0x10 & 0x6f is 0.
        this.mProcessor = Processor;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.solvezo.zhenlipai.activity.home.article_area.MultiSignLogicViewModel ViewModel) {
        // Bit 0x20 is in every view-model mask (0x61, 0x62, 0x64, 0x68), so a new view model
        // re-reads and re-registers all four LiveData values. It leaves the listeners alone, since
        // 0x20 & 0x50 is 0.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 loading, 1 canSign, 2
        // haveSign, 3 jumpToNextEnabled. Returning true asks the base class to rebind, and unknown
        // slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((androidx.lifecycle.LiveData) object, fieldId);
            case 1 :
                return onChangeViewModelCanSign((androidx.lifecycle.LiveData) object, fieldId);
            case 2 :
                return onChangeViewModelHaveSign((androidx.lifecycle.LiveData) object, fieldId);
            case 3 :
                return onChangeViewModelJumpToNextEnabled((androidx.lifecycle.LiveData) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets the loading bit 0x1. Any other id returns false and leaves the flags
     * untouched, and the next three handlers apply the same rule with bits 0x2, 0x4 and 0x8.
     */
    private boolean onChangeViewModelLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCanSign(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelCanSign, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHaveSign(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelHaveSign, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelJumpToNextEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelJumpToNextEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags in one locked step. A change that arrives while views are
        // being updated then sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults stay unused unless the matching block runs. With a null view model or a null
        // LiveData value, safeUnbox yields false, so loading, the framed area and the confirm
        // layout become GONE, the to-sign button becomes VISIBLE, and all three buttons are
        // disabled.
        int viewModelLoadingViewVISIBLEViewGONE = 0;
        int viewModelHaveSignViewVISIBLEViewGONE = 0;
        int viewModelCanSignViewVISIBLEViewGONE = 0;
        int viewModelHaveSignViewGONEViewVISIBLE = 0;
        boolean viewModelLoading_getValue = false;
        boolean viewModelCanSign_getValue = false;
        boolean viewModelHaveSign_getValue = false;
        boolean viewModelJumpToNextEnabled_getValue = false;
        java.lang.Boolean viewModelJumpToNextEnabled = false;
        java.lang.Boolean viewModelLoading = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoadingGet = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelCanSignGet = null;
        java.lang.Boolean viewModelCanSign = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelHaveSignGet = null;
        // Both variables are read once into locals, and the rest of the pass uses these copies.
        com.solvezo.zhenlipai.doctorip.signature2.SignatureOperationProcessor processor = mProcessor;
        com.solvezo.zhenlipai.activity.home.article_area.MultiSignLogicViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelHaveSign = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelJumpToNextEnabledGet = null;
        com.solvezo.zhenlipai.databinding.MultiDocipSignStepActivityBindingImpl.OnClickListenerImpl mProcessorProcessSubmitClickAndroidViewViewOnClickListener = null;
        com.solvezo.zhenlipai.databinding.MultiDocipSignStepActivityBindingImpl.OnClickListenerImpl1 mProcessorProcessSignClickAndroidViewViewOnClickListener = null;

        // Rebuilds listeners when the processor changed (0x10) or on a full refresh (0x40). With a
        // null processor both locals stay null, and the later setOnClickListener calls then remove
        // any earlier listeners.
        if ((dirtyFlags & 0x50L) != 0) {

                if (processor != null) {
                    // read Processor::processSubmitClick, reusing the cached listener
                    if (this.mProcessorProcessSubmitClickAndroidViewViewOnClickListener == null) {
                        // Listener objects are created once and reused; setValue swaps in the
                        // current processor.
                        this.mProcessorProcessSubmitClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    mProcessorProcessSubmitClickAndroidViewViewOnClickListener = this.mProcessorProcessSubmitClickAndroidViewViewOnClickListener.setValue(processor);
                    // read Processor::processSignClick, reusing the cached listener
                    if (this.mProcessorProcessSignClickAndroidViewViewOnClickListener == null) {
                        this.mProcessorProcessSignClickAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                    }
                    mProcessorProcessSignClickAndroidViewViewOnClickListener = this.mProcessorProcessSignClickAndroidViewViewOnClickListener.setValue(processor);
                }
        }


        // 0x6f covers the four LiveData bits plus 0x20 and 0x40. Each inner block then checks its
        // own bit together with 0x60.
        if ((dirtyFlags & 0x6fL) != 0) {


            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoadingGet = viewModel.getLoading();
                    }
                    // Registers slot 0 on the current LiveData so later changes reach
                    // onChangeViewModelLoading; null, as with a null view model, drops any earlier
                    // registration for the slot.
                    updateLiveDataRegistration(0, viewModelLoadingGet);


                    // A LiveData never given a value returns null here; safeUnbox below turns that
                    // null into false.
                    if (viewModelLoadingGet != null) {
                        // read viewModel.loading.getValue()
                        viewModelLoading = viewModelLoadingGet.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue())
                    viewModelLoading_getValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoading);

                if((dirtyFlags & 0x61L) != 0) {
                    if(viewModelLoading_getValue) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue()) ? View.VISIBLE : View.GONE
                    viewModelLoadingViewVISIBLEViewGONE = ((viewModelLoading_getValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Example: canSign posting true sets 0x2 via onFieldChange, and 0x2 & 0x62 is nonzero,
            // so this block runs and mboundView1 becomes VISIBLE. The loading, haveSign and
            // jumpToNextEnabled blocks are skipped because 0x2 shares no bit with 0x61, 0x64 or
            // 0x68.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.canSign
                        viewModelCanSignGet = viewModel.getCanSign();
                    }
                    updateLiveDataRegistration(1, viewModelCanSignGet);


                    if (viewModelCanSignGet != null) {
                        // read viewModel.canSign.getValue()
                        viewModelCanSign = viewModelCanSignGet.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.canSign.getValue())
                    viewModelCanSign_getValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCanSign);

                if((dirtyFlags & 0x62L) != 0) {
                    if(viewModelCanSign_getValue) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.canSign.getValue()) ? View.VISIBLE : View.GONE
                    viewModelCanSignViewVISIBLEViewGONE = ((viewModelCanSign_getValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // One haveSign value drives two opposite visibilities: true shows the confirm layout
            // and hides the to-sign button, and false does the reverse.
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.haveSign
                        viewModelHaveSignGet = viewModel.getHaveSign();
                    }
                    updateLiveDataRegistration(2, viewModelHaveSignGet);


                    if (viewModelHaveSignGet != null) {
                        // read viewModel.haveSign.getValue()
                        viewModelHaveSign = viewModelHaveSignGet.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.haveSign.getValue())
                    viewModelHaveSign_getValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHaveSign);

                if((dirtyFlags & 0x64L) != 0) {
                    if(viewModelHaveSign_getValue) {
                            dirtyFlags |= 0x1400L;
                    }
                    else {
                            dirtyFlags |= 0xa00L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.haveSign.getValue()) ? View.VISIBLE : View.GONE
                    viewModelHaveSignViewVISIBLEViewGONE = ((viewModelHaveSign_getValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.haveSign.getValue()) ? View.GONE : View.VISIBLE
                    viewModelHaveSignViewGONEViewVISIBLE = ((viewModelHaveSign_getValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // jumpToNextEnabled feeds only enabled state, never visibility; a null or false value
            // disables all three buttons.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.jumpToNextEnabled
                        viewModelJumpToNextEnabledGet = viewModel.getJumpToNextEnabled();
                    }
                    updateLiveDataRegistration(3, viewModelJumpToNextEnabledGet);


                    if (viewModelJumpToNextEnabledGet != null) {
                        // read viewModel.jumpToNextEnabled.getValue()
                        viewModelJumpToNextEnabled = viewModelJumpToNextEnabledGet.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.jumpToNextEnabled.getValue())
                    viewModelJumpToNextEnabled_getValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelJumpToNextEnabled);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x64L) != 0) {

            this.docipContractShowConfirmLayout.setVisibility(viewModelHaveSignViewVISIBLEViewGONE);
            this.docipContractShowToSignBtn.setVisibility(viewModelHaveSignViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            this.docipContractShowLoading.setVisibility(viewModelLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // The to-sign button, mboundView4 and mboundView5 share one flag, so they are always
            // enabled or disabled together.
            this.docipContractShowToSignBtn.setEnabled(viewModelJumpToNextEnabled_getValue);
            this.mboundView4.setEnabled(viewModelJumpToNextEnabled_getValue);
            this.mboundView5.setEnabled(viewModelJumpToNextEnabled_getValue);
        }
        if ((dirtyFlags & 0x50L) != 0) {

            // The to-sign button and mboundView4 both route to processSignClick, while mboundView5
            // routes to processSubmitClick.
            this.docipContractShowToSignBtn.setOnClickListener(mProcessorProcessSignClickAndroidViewViewOnClickListener);
            this.mboundView4.setOnClickListener(mProcessorProcessSignClickAndroidViewViewOnClickListener);
            this.mboundView5.setOnClickListener(mProcessorProcessSubmitClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // The framed area's visibility follows canSign alone.
            this.mboundView1.setVisibility(viewModelCanSignViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Holds the processor that clicks are forwarded to; it is replaced each time listeners are
         * rebuilt.
         */
        private com.solvezo.zhenlipai.doctorip.signature2.SignatureOperationProcessor value;
        /**
         * Returns null for a null processor, so the caller installs no listener rather than one
         * whose click would dereference null.
         */
        public OnClickListenerImpl setValue(com.solvezo.zhenlipai.doctorip.signature2.SignatureOperationProcessor value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to processSubmitClick; in this binding only mboundView5
            // uses this listener.
            this.value.processSubmitClick(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.solvezo.zhenlipai.doctorip.signature2.SignatureOperationProcessor value;
        /**
         * Same null rule as OnClickListenerImpl.setValue.
         */
        public OnClickListenerImpl1 setValue(com.solvezo.zhenlipai.doctorip.signature2.SignatureOperationProcessor value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to processSignClick; the to-sign button and mboundView4 use this listener.
            this.value.processSignClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
