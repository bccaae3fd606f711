/*
 * Binds a screen's views to a MultiBackVerifyBaseViewModel. It observes three LiveData values on
 * that model (canSubmit, frontUri and uploading) and sends two clicks back to it. setViewModel and
 * the LiveData change callbacks set bits in mDirtyFlags and ask for a rebind. executeBindings then
 * takes and clears those bits under the object lock, and updates only the views whose inputs
 * changed. tvOffer's enabled state needs both canSubmit and uploading, so a change to canSubmit
 * alone can force uploading to be read again. Clicks on tvOffer and on the view in slot 6 call
 * submitVerify and debugSubmit, but only when a view model is set.
 */
package com.solvezo.zhenlipai.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.generated.callback.OnClickListener;

public class MultiVerifyUiBankActivityBindingImpl extends MultiVerifyUiBankActivityBinding implements com.solvezo.zhenlipai.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the layout ids of views with no bound value to slots 7 to 14 of the array built by
        // mapBindings. Slots 0 to 6 hold the root and the views this class updates.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rel_title, 7);
        sViewsWithIds.put(R.id.ll_back, 8);
        sViewsWithIds.put(R.id.tv_notice, 9);
        sViewsWithIds.put(R.id.tv_a, 10);
        sViewsWithIds.put(R.id.ll_notice, 11);
        sViewsWithIds.put(R.id.tv_example, 12);
        sViewsWithIds.put(R.id.ll_refuse_reason, 13);
        sViewsWithIds.put(R.id.tv_describe, 14);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Progress bar in slot 5; it receives the boxed uploading value.
     */
    @NonNull
    private final androidx.core.widget.ContentLoadingProgressBar mboundView5;
    /**
     * Text view in slot 6; its click runs debugSubmit through source id 2.
     */
    @NonNull
    private final android.widget.TextView mboundView6;
    // listeners
    private final View.OnClickListener mCallback11;
    /**
     * mCallback11 (source id 1) goes on tvOffer and mCallback12 (source id 2) goes on mboundView6.
     * Both forward to _internalCallbackOnClick.
     */
    private final View.OnClickListener mCallback12;

    public MultiVerifyUiBankActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates 15 slots, one for each indexed view (0 to 14), before delegating to the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private MultiVerifyUiBankActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the local field count, matching the three LiveData registrations at indexes 0
        // to 2 in executeBindings. The slots are cast in the order the superclass constructor
        // takes them.
        super(bindingComponent, root, 3
            , (android.widget.FrameLayout) bindings[1]
            , (com.solvezo.zhenlipai.activity.home.live2.util.RoundImageView) bindings[2]
            , (com.solvezo.zhenlipai.activity.home.live2.util.RoundImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            );
        // The tags on the views in slots 0 to 6 are reset to null once those views are held in
        // fields.
        this.frameFront.setTag(null);
        this.imgBc.setTag(null);
        this.imgFr.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (androidx.core.widget.ContentLoadingProgressBar) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.tvOffer.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // listeners
        mCallback11 = new OnClickListener(this, 1);
        mCallback12 = new OnClickListener(this, 2);
        // Replaces the dirty flags with 0x10 and schedules the first pass, so every block in
        // executeBindings runs once and the click listeners get attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone is enough, because every mask tested in executeBindings (0x1d, 0x1a,
                // 0x1c, 0x10) contains it. Assigning rather than OR-ing also drops the initial
                // all-ones value.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending work, including bits left from the initial all-ones
            // value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 23 is accepted; it is the same id passed to notifyPropertyChanged in
        // setViewModel. Any other id returns false and changes nothing.
        if (23 == variableId) {
            setViewModel((com.solvezo.zhenlipai.activity.home.article_area.MultiBackVerifyBaseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.solvezo.zhenlipai.activity.home.article_area.MultiBackVerifyBaseViewModel ViewModel) {
        // Bit 0x8 marks every block that depends on the view model, since 0x8 is part of 0x1d,
        // 0x1a and 0x1c.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index passed to updateLiveDataRegistration: 0 is canSubmit, 1 is
        // frontUri and 2 is uploading. Any other index returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCanSubmit((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelFrontUri((androidx.lifecycle.LiveData<android.net.Uri>) object, fieldId);
            case 2 :
                return onChangeViewModelUploading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCanSubmit(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelCanSubmit, int fieldId) {
        // Only field id 0, a change of the LiveData value itself, sets bit 0x1. Returning true
        // reports that a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFrontUri(androidx.lifecycle.LiveData<android.net.Uri> ViewModelFrontUri, int fieldId) {
        // Same pattern as canSubmit, using bit 0x2 for frontUri.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUploading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelUploading, int fieldId) {
        // Same pattern, using bit 0x4 for uploading.
        if (fieldId == 0) {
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
        synchronized(this) {
            // Taking and clearing the flags under the lock means a change that arrives while views
            // are being updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelCanSubmitGetValue = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelUploadingGetValue1 = false;
        boolean viewModelCanSubmitViewModelUploadingBooleanFalse = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelCanSubmit = null;
        int viewModelFrontUriImgFrAndroidVisibility = 0;
        android.net.Uri viewModelFrontUriGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelUploadingGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelUploading = null;
        androidx.lifecycle.LiveData<android.net.Uri> viewModelFrontUri = null;
        java.lang.Boolean viewModelUploadingGetValue = null;
        java.lang.Boolean viewModelCanSubmitGetValue = null;
        com.solvezo.zhenlipai.activity.home.article_area.MultiBackVerifyBaseViewModel viewModel = mViewModel;

        // Mask 0x1d covers canSubmit, uploading, the view model and a full refresh, because
        // tvOffer's enabled state uses both canSubmit and uploading.
        if ((dirtyFlags & 0x1dL) != 0) {


            if (viewModel != null) {
                // read viewModel.canSubmit
                viewModelCanSubmit = viewModel.getCanSubmit();
            }
            // Runs even when the LiveData is null, replacing whatever was registered at index 0
            // before.
            updateLiveDataRegistration(0, viewModelCanSubmit);


            if (viewModelCanSubmit != null) {
                // read viewModel.canSubmit.getValue()
                viewModelCanSubmitGetValue = viewModelCanSubmit.getValue();
            }

            // safeUnbox turns a null Boolean into false, so a missing view model or an unset value
            // keeps submitting off.
            androidxDatabindingViewDataBindingSafeUnboxViewModelCanSubmitGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCanSubmitGetValue);
            // A true canSubmit sets 0x40 in the local copy only. That bit makes the block guarded
            // by 0x40 read uploading even when uploading itself did not change.
            if((dirtyFlags & 0x1dL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelCanSubmitGetValue) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }
        // Mask 0x1a covers frontUri, the view model and a full refresh.
        if ((dirtyFlags & 0x1aL) != 0) {


            if (viewModel != null) {
                // read viewModel.frontUri
                viewModelFrontUri = viewModel.getFrontUri();
            }
            updateLiveDataRegistration(1, viewModelFrontUri);


            if (viewModelFrontUri != null) {
                // read viewModel.frontUri.getValue()
                viewModelFrontUriGetValue = viewModelFrontUri.getValue();
            }


            // A non-null Uri gives 0 (View.VISIBLE) for imgFr; null gives 8 (View.GONE).
            boolean viewModelFrontUriImgFrAndroidVisibilityViewModelFrontUriGetValueInt0Int8Int0 = (viewModelFrontUriGetValue) != (null);
            // read viewModel.frontUri.getValue() != null ? 0 : 8
            if((dirtyFlags & 0x1aL) != 0) {
                if(viewModelFrontUriImgFrAndroidVisibilityViewModelFrontUriGetValueInt0Int8Int0) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            viewModelFrontUriImgFrAndroidVisibility = ((viewModelFrontUriImgFrAndroidVisibilityViewModelFrontUriGetValueInt0Int8Int0) ? (0) : (8));
        }
        // Mask 0x1c covers uploading, the view model and a full refresh.
        if ((dirtyFlags & 0x1cL) != 0) {


            if (viewModel != null) {
                // read viewModel.uploading
                viewModelUploading = viewModel.getUploading();
            }
            updateLiveDataRegistration(2, viewModelUploading);


            if (viewModelUploading != null) {
                // read viewModel.uploading.getValue()
                viewModelUploadingGetValue = viewModelUploading.getValue();
            }

            androidxDatabindingViewDataBindingSafeUnboxViewModelUploadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelUploadingGetValue);
            // The negated value drives frameFront's clickability and tvOffer's enabled state. A
            // null uploading value unboxes to false, so its negation is true.
            androidxDatabindingViewDataBindingSafeUnboxViewModelUploadingGetValue1 = androidx.databinding.ViewDataBinding.safeUnbox(!androidxDatabindingViewDataBindingSafeUnboxViewModelUploadingGetValue);
        }
        // Example: dirty flags of 0x1 with canSubmit true. The 0x1c block is skipped, but 0x40 was
        // just set, so uploading is read and registered at index 2 here before the enabled state
        // is computed.
        if ((dirtyFlags & 0x40L) != 0) {



            if (viewModel != null) {
                // read viewModel.uploading
                viewModelUploading = viewModel.getUploading();
            }
            updateLiveDataRegistration(2, viewModelUploading);


            if (viewModelUploading != null) {
                // read viewModel.uploading.getValue()
                viewModelUploadingGetValue = viewModelUploading.getValue();
            }

            androidxDatabindingViewDataBindingSafeUnboxViewModelUploadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelUploadingGetValue);
            androidxDatabindingViewDataBindingSafeUnboxViewModelUploadingGetValue1 = androidx.databinding.ViewDataBinding.safeUnbox(!androidxDatabindingViewDataBindingSafeUnboxViewModelUploadingGetValue);
        }

        // tvOffer is enabled only when canSubmit is true and uploading is not true. For example,
        // canSubmit true with uploading true gives false, and a null canSubmit gives false
        // whatever uploading holds.
        if ((dirtyFlags & 0x1dL) != 0) {

            if (androidxDatabindingViewDataBindingSafeUnboxViewModelCanSubmitGetValue) {
                    viewModelCanSubmitViewModelUploadingBooleanFalse = androidxDatabindingViewDataBindingSafeUnboxViewModelUploadingGetValue1;
            }
            else {
                    viewModelCanSubmitViewModelUploadingBooleanFalse = false;
            }
        }

        if ((dirtyFlags & 0x1cL) != 0) {

            this.frameFront.setClickable(androidxDatabindingViewDataBindingSafeUnboxViewModelUploadingGetValue1);
            // Passes the boxed value, which may be null.
            com.solvezo.zhenlipai.common.bindings.ContentLoadingProgressBarBinding.setRequireShow(this.mboundView5, viewModelUploadingGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            ImageViewBindingAdapter.setImageUri(this.imgBc, viewModelFrontUriGetValue);
            // imgBc always receives the Uri, possibly null, while imgFr's visibility follows the 0
            // or 8 computed above.
            this.imgFr.setVisibility(viewModelFrontUriImgFrAndroidVisibility);
        }
        // Listeners are attached only on a full refresh (0x10), since the two callback objects
        // never change.
        if ((dirtyFlags & 0x10L) != 0) {

            this.mboundView6.setOnClickListener(mCallback12);
            this.tvOffer.setOnClickListener(mCallback11);
        }
        if ((dirtyFlags & 0x1dL) != 0) {

            this.tvOffer.setEnabled(viewModelCanSubmitViewModelUploadingBooleanFalse);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each OnClickListener in the constructor: 1 for tvOffer, 2
        // for mboundView6.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.solvezo.zhenlipai.activity.home.article_area.MultiBackVerifyBaseViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // A click before any view model is set does nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.submitVerify();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.solvezo.zhenlipai.activity.home.article_area.MultiBackVerifyBaseViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // Same null guard as source id 1.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.debugSubmit();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.canSubmit
        flag 1 (0x2L): viewModel.frontUri
        flag 2 (0x4L): viewModel.uploading
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.canSubmit.getValue()) ? !viewModel.uploading.getValue() : false
        flag 6 (0x40L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.canSubmit.getValue()) ? !viewModel.uploading.getValue() : false
        flag 7 (0x80L): viewModel.frontUri.getValue() != null ? 0 : 8
        flag 8 (0x100L): viewModel.frontUri.getValue() != null ? 0 : 8
    flag mapping end*/
}
