/*
 * Pushes four LiveData values from IdCardUploadViewModel into the idcard_upload_verify_activity
 * views: canSubmit, backUri, frontUri and uploading. It also routes two click listeners back to
 * that model. Pending work is kept as bits in mDirtyFlags: 0x1, 0x2, 0x4 and 0x8 mark one LiveData
 * each, 0x10 marks a new view model and 0x20 marks a full refresh. invalidateAll, setViewModel and
 * onFieldChange set bits, and the first two also request a rebind. executeBindings later takes and
 * clears the bits under the object's lock and touches only the views tied to them. Clicks on
 * tvOffer and mboundView9 come back through _internalCallbackOnClick with source ids 1 and 2.
 */
package com.solvezo.verifyui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvezo.verifyui.BR;
import com.solvezo.verifyui.R;

public class IdcardUploadVerifyActivityBindingImpl extends IdcardUploadVerifyActivityBinding implements com.solvezo.verifyui.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts are mapped, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots of the bindings array. Slots 10–19 are views found only by id;
        // slots 0–9 are the views this class writes to, located by tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rel_title, 10);
        sViewsWithIds.put(R.id.ll_back, 11);
        sViewsWithIds.put(R.id.tv_err_des, 12);
        sViewsWithIds.put(R.id.ll_notice, 13);
        sViewsWithIds.put(R.id.tv_example, 14);
        sViewsWithIds.put(R.id.ll_refuse_reason, 15);
        sViewsWithIds.put(R.id.tv_describe, 16);
        sViewsWithIds.put(R.id.ll_info, 17);
        sViewsWithIds.put(R.id.tv_name, 18);
        sViewsWithIds.put(R.id.tv_idNumber, 19);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Progress bar driven by the uploading value through
     * ContentLoadingProgressBarBinding.setRequireShow.
     */
    @NonNull
    private final androidx.core.widget.ContentLoadingProgressBar mboundView8;
    /**
     * Clicking this view runs debugSubmit on the current view model.
     */
    @NonNull
    private final android.widget.TextView mboundView9;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Sends source id 1, which leads to submitVerify.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback1;

    public IdcardUploadVerifyActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the length of the bindings array, one slot for each view index from 0 to 19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private IdcardUploadVerifyActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observed LiveData slots, matching cases 0–3 in onFieldChange. The
        // casts must follow the superclass parameter order, for example frameBack from slot 4 and
        // frameFront from slot 1.
        super(bindingComponent, root, 4
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[1]
            , (com.solvezo.zhenlipai.activity.home.live2.util.RoundImageView) bindings[6]
            , (com.solvezo.zhenlipai.activity.home.live2.util.RoundImageView) bindings[3]
            , (com.solvezo.zhenlipai.activity.home.live2.util.RoundImageView) bindings[5]
            , (com.solvezo.zhenlipai.activity.home.live2.util.RoundImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the tags by which these views were found, leaving each view's tag null.
        this.frameBack.setTag(null);
        this.frameFront.setTag(null);
        this.imgBbb.setTag(null);
        this.imgFff.setTag(null);
        this.imgIdcBack.setTag(null);
        this.imgIdcFront.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView8 = (androidx.core.widget.ContentLoadingProgressBar) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.tvOffer.setTag(null);
        // Ties this binding to the root view so later lookups of the root's binding find this
        // instance.
        setRootTag(root);
        // listeners
        mCallback2 = new com.solvezo.verifyui.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.solvezo.verifyui.generated.callback.OnClickListener(this, 1);
        // Queues the first binding pass; without it the click listeners would never be attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask tested in executeBindings includes 0x20. This value therefore makes
                // the next pass refresh every view and attach the click listeners.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is known here; any other id returns false, so the caller can
        // tell it was not applied.
        if (BR.viewModel == variableId) {
            setViewModel((com.solvezo.verifyui.IdCardUploadViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.solvezo.verifyui.IdCardUploadViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is part of the 0x39, 0x32, 0x34 and 0x38 masks. A new model therefore re-reads
            // all four LiveData and re-registers their observers, but does not re-attach
            // listeners, which depend on 0x20 alone.
            mDirtyFlags |= 0x10L;
        }
        // Tells observers of the bindable viewModel property that it changed before the rebind is
        // queued.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 canSubmit, 1 backUri, 2
        // frontUri, 3 uploading. A true result lets the base class schedule a rebind, and unknown
        // slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCanSubmit((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelBackUri((androidx.lifecycle.LiveData<android.net.Uri>) object, fieldId);
            case 2 :
                return onChangeViewModelFrontUri((androidx.lifecycle.LiveData<android.net.Uri>) object, fieldId);
            case 3 :
                return onChangeViewModelUploading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCanSubmit(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelCanSubmit, int fieldId) {
        // LiveData changes arrive with fieldId BR._all; only then is this field's bit set and the
        // change reported.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBackUri(androidx.lifecycle.LiveData<android.net.Uri> ViewModelBackUri, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFrontUri(androidx.lifecycle.LiveData<android.net.Uri> ViewModelFrontUri, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUploading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelUploading, int fieldId) {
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
        // The bits are copied and zeroed under the same lock the setters use. A change that lands
        // during this pass sets fresh bits and causes another pass, rather than being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelCanSubmit = null;
        com.solvezo.verifyui.IdCardUploadViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<android.net.Uri> viewModelBackUri = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelUploading = null;
        java.lang.Boolean viewModelCanSubmitValue = null;
        android.net.Uri viewModelFrontUriValue = null;
        java.lang.Boolean viewModelUploadingValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelCanSubmitValue = false;
        android.net.Uri viewModelBackUriValue = null;
        int viewModelBackUriViewVISIBLEViewGONE = 0;
        int viewModelFrontUriViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<android.net.Uri> viewModelFrontUri = null;
        boolean viewModelUploadingValueNot = false;
        boolean androidxDatabindingViewDataBindingInflateFlagSafeUnboxViewModelUploadingValueNot = false;
        boolean viewModelCanSubmitValueViewModelUploadingValueNotBooleanFalse = false;

        // 0x3f covers the six request bits 0x1–0x20; higher bits such as 0x40 and 0x80 are only
        // set inside this pass.
        if ((dirtyFlags & 0x3fL) != 0) {


            // tvOffer's enabled state depends on both canSubmit (0x1) and uploading (0x8), so
            // either change, a new model or a full refresh re-reads canSubmit.
            if ((dirtyFlags & 0x39L) != 0) {
                if (viewModel != null) {
                    // read viewModel.canSubmit
                    viewModelCanSubmit = viewModel.getCanSubmit();
                }
                // Moves slot 0's observer to the current canSubmit LiveData; with no view model,
                // null is registered and nothing is watched.
                updateLiveDataRegistration(0, viewModelCanSubmit);


                if (viewModelCanSubmit != null) {
                    // read viewModel.canSubmit.getValue()
                    viewModelCanSubmitValue = viewModelCanSubmit.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.canSubmit.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelCanSubmitValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCanSubmitValue);
            // 0x80 records that canSubmit is true, which means the uploading value is needed for
            // the condition below; 0x40 records false.
            if((dirtyFlags & 0x39L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelCanSubmitValue) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            }
            if ((dirtyFlags & 0x32L) != 0) {


                if (viewModel != null) {
                    // read viewModel.backUri
                    viewModelBackUri = viewModel.getBackUri();
                }
                // Slot 1 watches backUri, so a new back image marks bit 0x2.
                updateLiveDataRegistration(1, viewModelBackUri);


                if (viewModelBackUri != null) {
                    // read viewModel.backUri.getValue()
                    viewModelBackUriValue = viewModelBackUri.getValue();
                }


                // read (viewModel.backUri.getValue()) != null
                boolean viewModelBackUriValueJavaLangObjectNull = false;
                // read ViewModel.backUri.getValue() != null ? View.VISIBLE : View.GONE
                int viewModelBackUriViewVISIBLEViewGONEViewModelBackUriValueJavaLangObjectNullViewVISIBLEViewGONE = 0;

                // For example, a non-null back Uri gives View.VISIBLE for imgBbb, and null gives
                // View.GONE.
                viewModelBackUriValueJavaLangObjectNull = (viewModelBackUriValue) != (null);
            if((dirtyFlags & 0x32L) != 0) {
                if(viewModelBackUriValueJavaLangObjectNull) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                    // read ViewModel.backUri.getValue() != null ? View.VISIBLE : View.GONE
                    viewModelBackUriViewVISIBLEViewGONEViewModelBackUriValueJavaLangObjectNullViewVISIBLEViewGONE = ((viewModelBackUriValueJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                viewModelBackUriViewVISIBLEViewGONE = viewModelBackUriViewVISIBLEViewGONEViewModelBackUriValueJavaLangObjectNullViewVISIBLEViewGONE;
            }
            if ((dirtyFlags & 0x34L) != 0) {


                if (viewModel != null) {
                    // read viewModel.frontUri
                    viewModelFrontUri = viewModel.getFrontUri();
                }
                // Slot 2 watches frontUri, so a new front image marks bit 0x4.
                updateLiveDataRegistration(2, viewModelFrontUri);


                if (viewModelFrontUri != null) {
                    // read viewModel.frontUri.getValue()
                    viewModelFrontUriValue = viewModelFrontUri.getValue();
                }


                // read (viewModel.frontUri.getValue()) != null
                boolean viewModelFrontUriValueJavaLangObjectNull = false;
                // read ViewModel.frontUri.getValue() != null ? View.VISIBLE : View.GONE
                int viewModelFrontUriViewVISIBLEViewGONEViewModelFrontUriValueJavaLangObjectNullViewVISIBLEViewGONE = 0;

                // Same rule as the back image: imgFff is shown only while a front Uri is present.
                viewModelFrontUriValueJavaLangObjectNull = (viewModelFrontUriValue) != (null);
            if((dirtyFlags & 0x34L) != 0) {
                if(viewModelFrontUriValueJavaLangObjectNull) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }


                    // read ViewModel.frontUri.getValue() != null ? View.VISIBLE : View.GONE
                    viewModelFrontUriViewVISIBLEViewGONEViewModelFrontUriValueJavaLangObjectNullViewVISIBLEViewGONE = ((viewModelFrontUriValueJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                viewModelFrontUriViewVISIBLEViewGONE = viewModelFrontUriViewVISIBLEViewGONEViewModelFrontUriValueJavaLangObjectNullViewVISIBLEViewGONE;
            }
            if ((dirtyFlags & 0x38L) != 0) {


                if (viewModel != null) {
                    // read viewModel.uploading
                    viewModelUploading = viewModel.getUploading();
                }
                // Slot 3 watches uploading; its changes mark bit 0x8.
                updateLiveDataRegistration(3, viewModelUploading);


                if (viewModelUploading != null) {
                    // read viewModel.uploading.getValue()
                    viewModelUploadingValue = viewModelUploading.getValue();
                }


                // read !viewModel.uploading.getValue()
                viewModelUploadingValueNot = !androidx.databinding.ViewDataBinding.safeUnbox(viewModelUploadingValue);
                // read androidx.databinding.ViewDataBinding.safeUnbox(!viewModel.uploading.getValue())
                androidxDatabindingViewDataBindingInflateFlagSafeUnboxViewModelUploadingValueNot = androidx.databinding.ViewDataBinding.safeUnbox(viewModelUploadingValueNot);
            }
        }

        // Covers a pass where canSubmit is true but the 0x38 block did not run. For example, if
        // only 0x1 is dirty, then 0x1 & 0x38 is 0, but 0x80 was set above, so uploading is read
        // here to feed the condition below.
        if ((dirtyFlags & 0x80L) != 0) {

                if (viewModel != null) {
                    // read viewModel.uploading
                    viewModelUploading = viewModel.getUploading();
                }
                updateLiveDataRegistration(3, viewModelUploading);


                if (viewModelUploading != null) {
                    // read viewModel.uploading.getValue()
                    viewModelUploadingValue = viewModelUploading.getValue();
                }

                    // read !viewModel.uploading.getValue()
                    viewModelUploadingValueNot = !androidx.databinding.ViewDataBinding.safeUnbox(viewModelUploadingValue);
        }

        if ((dirtyFlags & 0x39L) != 0) {

                // read viewModel.canSubmit.getValue() ? !viewModel.uploading.getValue() : false
                viewModelCanSubmitValueViewModelUploadingValueNotBooleanFalse = ((androidxDatabindingViewDataBindingSafeUnboxViewModelCanSubmitValue) ? (viewModelUploadingValueNot) : (false));
        }
        // While uploading, both image frames stop taking clicks; the progress bar receives the
        // raw, possibly null, Boolean.
        if ((dirtyFlags & 0x38L) != 0) {

            this.frameBack.setClickable(androidxDatabindingViewDataBindingInflateFlagSafeUnboxViewModelUploadingValueNot);
            this.frameFront.setClickable(androidxDatabindingViewDataBindingInflateFlagSafeUnboxViewModelUploadingValueNot);
            com.solvezo.zhenlipai.common.bindings.ContentLoadingProgressBarBinding.setRequireShow(this.mboundView8, viewModelUploadingValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // imgBbb's visibility follows whether a back Uri exists, while imgIdcBack is given
            // that Uri through the image adapter.
            this.imgBbb.setVisibility(viewModelBackUriViewVISIBLEViewGONE);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageUri(this.imgIdcBack, viewModelBackUriValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // Same as the back pair, for imgFff and imgIdcFront with the front Uri.
            this.imgFff.setVisibility(viewModelFrontUriViewVISIBLEViewGONE);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageUri(this.imgIdcFront, viewModelFrontUriValue);
        }
        // Only the 0x20 bit, set by invalidateAll, attaches the listeners, so a new view model
        // reuses the ones already in place.
        if ((dirtyFlags & 0x20L) != 0) {

            this.mboundView9.setOnClickListener(mCallback2);
            this.tvOffer.setOnClickListener(mCallback1);
        }
        // Runs for any change to canSubmit, uploading, the model or a full refresh.
        if ((dirtyFlags & 0x39L) != 0) {

            this.tvOffer.setEnabled(viewModelCanSubmitValueViewModelUploadingValueNotBooleanFalse);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.solvezo.verifyui.IdCardUploadViewModel viewModel = mViewModel;



        // Source 2 comes from mboundView9 and runs debugSubmit; source 1 comes from tvOffer and
        // runs submitVerify; with no view model the click does nothing.
        switch(sourceId) {
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.debugSubmit();
                }
                break;
            }
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.submitVerify();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
