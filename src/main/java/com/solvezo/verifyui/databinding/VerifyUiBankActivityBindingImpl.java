/*
 * Binds a verification screen's views to a BackVerifyBaseViewModel by observing three LiveData
 * values on it: canSubmit, frontUri and uploading. Each change sets a bit in mDirtyFlags and asks
 * for a rebind. executeBindings then takes and clears those bits under the lock and updates only
 * the views that depend on them: the submit view's enabled state, the front image and imgFr's
 * visibility, the progress bar and frameFront's clickability. Two click callbacks route by source
 * id through _internalCallbackOnClick to submitVerify or debugSubmit. Until setViewModel (or
 * setVariable with BR.viewModel) supplies a view model, the views get default values and clicks do
 * nothing.
 */
package com.solvezo.verifyui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import com.solvezo.verifyui.BR;
import com.solvezo.verifyui.R;

public class VerifyUiBankActivityBindingImpl extends VerifyUiBankActivityBinding implements com.solvezo.verifyui.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no bound expressions go to slots 7 to 14 of the bindings array;
        // slots 0 to 6 hold the views that are bound below.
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
    @NonNull
    private final androidx.core.widget.ContentLoadingProgressBar mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public VerifyUiBankActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the size of the bindings array, matching slot indices 0 to 14 used in the
        // constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private VerifyUiBankActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed local fields, matching ids 0 to 2 handled in onFieldChange.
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
        // Tags used to find these views while mapping are cleared once the views are held in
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
        setRootTag(root);
        // listeners
        mCallback4 = new com.solvezo.verifyui.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.solvezo.verifyui.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty, so the first executeBindings sets every view and attaches the
        // click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops any pending bits, which loses nothing: 0x10
                // alone passes every mask tested in executeBindings.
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
        if (BR.viewModel == variableId) {
            setViewModel((com.solvezo.verifyui.BackVerifyBaseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.solvezo.verifyui.BackVerifyBaseViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in the masks of all three LiveData sections, so a new view model causes
            // every value to be re-read and re-registered.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index passed to updateLiveDataRegistration: 0 canSubmit, 1 frontUri,
        // 2 uploading. Any other id reports no change.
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
        // A LiveData value change arrives as BR._all; only then is the bit set, and returning true
        // requests a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFrontUri(androidx.lifecycle.LiveData<android.net.Uri> ViewModelFrontUri, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUploading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelUploading, int fieldId) {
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
        synchronized(this) {
            // Bits are read and cleared together under the lock. A change that arrives while the
            // views are being updated then sets fresh bits for the next pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelCanSubmitGetValueBoolean = false;
        com.solvezo.verifyui.BackVerifyBaseViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelCanSubmit = null;
        int viewModelFrontUriContentFi7 = 0;
        androidx.lifecycle.LiveData<android.net.Uri> viewModelFrontUri = null;
        java.lang.Boolean viewModelUploadingGetValue = null;
        java.lang.Boolean viewModelCanSubmitGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelUploading = null;
        boolean viewModelFrontUriContent = false;
        android.net.Uri viewModelFrontUriContent1 = null;
        boolean viewModelUploadingGetValueBoolean = false;
        boolean viewModelUploadingGetValueBoolean1 = false;
        boolean viewModelCanSubmitViewModelUploading = false;

        if ((dirtyFlags & 0x1fL) != 0) {


                // 0x1d includes uploading (0x4) because tvOffer's enabled state depends on both
                // values. For example, a change to uploading alone gives 0x4: that passes this
                // mask and 0x1c but not 0x1a, so canSubmit is re-read while the image is left
                // untouched.
                if ((dirtyFlags & 0x1dL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.canSubmit
                            viewModelCanSubmit = viewModel.getCanSubmit();
                        }
                        // Registration is refreshed on each pass, so a replaced view model's
                        // LiveData is observed in place of the old one; a null view model passes
                        // null and observes nothing.
                        updateLiveDataRegistration(0, viewModelCanSubmit);


                        if (viewModelCanSubmit != null) {
                            // read viewModel.canSubmit.getValue()
                            viewModelCanSubmitGetValue = viewModelCanSubmit.getValue();
                        }
                        // safeUnbox turns a null value into false.
                        viewModelCanSubmitGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCanSubmitGetValue);
                    if((dirtyFlags & 0x1dL) != 0) {
                        // 0x40 marks canSubmit as true, which later forces uploading to be read
                        // even when only canSubmit changed. 0x20 marks it false, where uploading
                        // is not needed.
                        if(viewModelCanSubmitGetValueBoolean) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }
                }
                if ((dirtyFlags & 0x1aL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.frontUri
                            viewModelFrontUri = viewModel.getFrontUri();
                        }
                        updateLiveDataRegistration(1, viewModelFrontUri);


                        if (viewModelFrontUri != null) {
                            // read viewModel.frontUri.getValue()
                            viewModelFrontUriContent1 = viewModelFrontUri.getValue();
                        }


                        // read viewModel.frontUri.getValue() != null
                        viewModelFrontUriContent = viewModelFrontUriContent1 != null;
                    if((dirtyFlags & 0x1aL) != 0) {
                        if(viewModelFrontUriContent) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }


                        // read viewModel.frontUri.getValue() != null ? View.VISIBLE : View.GONE
                        viewModelFrontUriContentFi7 = ((viewModelFrontUriContent) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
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


                        // read !viewModelUploading.getValue()
                        viewModelUploadingGetValueBoolean1 = !androidx.databinding.ViewDataBinding.safeUnbox(viewModelUploadingGetValue);


                        // read safeUnbox(!viewModelUploading.getValue())
                        viewModelUploadingGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelUploadingGetValueBoolean1);
                }
        }

        if ((dirtyFlags & 0x1aL) != 0) {

                // read viewModelFrontUriContent ? viewModelFrontUri.getValue() : null
                viewModelFrontUriContent1 = ((viewModelFrontUriContent) ? (viewModelFrontUriContent1) : (null));
        }

        // Reached whenever canSubmit is true, even if uploading is clean. For example, dirtyFlags
        // 0x1 becomes 0x41 here, so the enabled state below uses the current uploading value.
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


                    // read !viewModelUploading.getValue()
                    viewModelUploadingGetValueBoolean1 = !androidx.databinding.ViewDataBinding.safeUnbox(viewModelUploadingGetValue);
        }

            if ((dirtyFlags & 0x1dL) != 0) {

                    // read viewModelCanSubmit.getValue() ? !viewModelUploading.getValue() : false
                    viewModelCanSubmitViewModelUploading = ((viewModelCanSubmitGetValueBoolean) ? (viewModelUploadingGetValueBoolean1) : (false));
            }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.frameFront.setClickable(viewModelUploadingGetValueBoolean);
            // Receives the raw Boolean, which may be null when no view model or value is set.
            com.solvezo.zhenlipai.common.bindings.ContentLoadingProgressBarBinding.setRequireShow(this.mboundView5, viewModelUploadingGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            ImageViewBindingAdapter.setImageUri(this.imgBc, viewModelFrontUriContent1);
            this.imgFr.setVisibility(viewModelFrontUriContentFi7);
        }
        // Listeners are attached only on full invalidation because the callback objects never
        // change.
        if ((dirtyFlags & 0x10L) != 0) {

            this.mboundView6.setOnClickListener(mCallback4);
            this.tvOffer.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x1dL) != 0) {

            this.tvOffer.setEnabled(viewModelCanSubmitViewModelUploading);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.solvezo.verifyui.BackVerifyBaseViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // With no view model set, clicks on either view are ignored.
        if (viewModelJavaLangObjectNull) {

            switch(sourceId) {
                case 1: {
                    // viewModel.submitVerify()
                    viewModel.submitVerify();
                    break;
                }
                case 2: {
                    // viewModel.debugSubmit()
                    viewModel.debugSubmit();
                    break;
                }
            }
        }
    }
}
