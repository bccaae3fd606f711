/*
 * Binds the ID-card upload screen's views to a MultiIdCardUploadViewModel. It observes four
 * LiveData values (canSubmit, backUri, frontUri, uploading) and pushes their current values into
 * the views. A value change reaches onFieldChange, which sets one bit in mDirtyFlags, and the base
 * class then schedules a rebind. executeBindings takes and clears those bits under the object lock
 * and updates only the views whose mask matches. The two clickable text views forward taps through
 * numbered callbacks to _internalCallbackOnClick, which calls submitVerify or debugSubmit on
 * whatever view model is set at tap time.
 */
package com.solvezo.zhenlipai.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.generated.callback.OnClickListener;

/**
 * Implements OnClickListener.Listener so the two listener objects built in the constructor can
 * call back into this instance, passing their source id.
 */
public class MultiIdcardUploadVerifyActivityBindingImpl extends MultiIdcardUploadVerifyActivityBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression are found by id and stored at fixed
        // slots 10 to 19 of the bindings array, which the constructor then casts to the typed
        // fields.
        sViewsWithIds = new SparseIntArray();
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
    private final android.widget.FrameLayout frameRoot;
    @NonNull
    private final androidx.core.widget.ContentLoadingProgressBar progressUploading;
    @NonNull
    private final android.widget.TextView tvDebugSubmit;
    // listeners
    private final android.view.View.OnClickListener submitClickListener;
    private final android.view.View.OnClickListener debugClickListener;

    public MultiIdcardUploadVerifyActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Scans the inflated tree into a 20-slot array: slots 10 to 19 come from sViewsWithIds,
        // and mapBindings fills the remaining slots from the views' tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private MultiIdcardUploadVerifyActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed fields, one for each LiveData registered in
        // executeBindings at indices 0 to 3, which are the ids onFieldChange switches on.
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
        // The tags were needed only to locate these views during mapBindings, so they are cleared
        // once the fields hold the views.
        this.frameBack.setTag(null);
        this.frameFront.setTag(null);
        this.imgBbb.setTag(null);
        this.imgFff.setTag(null);
        this.imgIdcBack.setTag(null);
        this.imgIdcFront.setTag(null);
        // Slot 0 is the root; this view, the progress bar and the debug text view are kept in
        // private fields of this class.
        this.frameRoot = (android.widget.FrameLayout) bindings[0];
        this.frameRoot.setTag(null);
        this.progressUploading = (androidx.core.widget.ContentLoadingProgressBar) bindings[8];
        this.progressUploading.setTag(null);
        this.tvDebugSubmit = (android.widget.TextView) bindings[9];
        this.tvDebugSubmit.setTag(null);
        this.tvOffer.setTag(null);
        // Records this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        submitClickListener = new com.solvezo.zhenlipai.generated.callback.OnClickListener(this, 1);
        debugClickListener = new com.solvezo.zhenlipai.generated.callback.OnClickListener(this, 2);
        // Schedules the first full bind; until it runs, no listeners are attached and no LiveData
        // is observed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. The 0x20 bit alone is enough because every mask tested
                // in executeBindings (0x3f, 0x39, 0x38, 0x34, 0x32, 0x20) includes it, so every
                // view refreshes.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while a change has been recorded but executeBindings has not yet taken and
            // cleared the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 23 is the variable id this binding accepts, the same id that setViewModel announces; any
        // other id is refused and reported as false.
        if (23 == variableId) {
            setViewModel((com.solvezo.zhenlipai.activity.home.article_area.MultiIdCardUploadViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.solvezo.zhenlipai.activity.home.article_area.MultiIdCardUploadViewModel ViewModel) {
        // The field is written outside the lock; only the dirty-bit update is synchronized.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is part of every data mask, so a new or null view model causes all four
            // LiveData to be read again and their registrations replaced.
            mDirtyFlags |= 0x10L;
        }
        // Tells property observers of this binding that the view model changed, then requests a
        // rebind.
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateLiveDataRegistration: 0 is canSubmit, 1 is
        // backUri, 2 is frontUri and 3 is uploading. Returning true signals that a rebind is
        // needed.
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
        // Only fieldId 0, a change of the whole value, sets the bit; any other id is ignored and
        // returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBackUri(androidx.lifecycle.LiveData<android.net.Uri> ViewModelBackUri, int fieldId) {
        // Bit 0x2 feeds mask 0x32, which covers the back image views.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFrontUri(androidx.lifecycle.LiveData<android.net.Uri> ViewModelFrontUri, int fieldId) {
        // Bit 0x4 feeds mask 0x34, which covers the front image views.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUploading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelUploading, int fieldId) {
        // Bit 0x8 feeds mask 0x38 (frame clickability and the progress bar) and mask 0x39 (the
        // submit button's enabled state).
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
        long dirtyFlags = 0;
        // Copying and resetting under the lock means a change that arrives during the bind sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.solvezo.zhenlipai.activity.home.article_area.MultiIdCardUploadViewModel viewModel = mViewModel;
        int viewModelBackUriViewVISIBLEViewGONE = 0;
        int viewModelFrontUriViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelCanSubmit = null;
        boolean viewModelUploadingViewModelBoolTrueValue = false;
        boolean viewModelUploadingClickable = false;
        boolean viewModelCanSubmitViewModelBoolTrueValueBoolean0 = false;
        boolean viewModelCanSubmitAndNotUploading = false;
        androidx.lifecycle.LiveData<android.net.Uri> viewModelBackUri = null;
        androidx.lifecycle.LiveData<android.net.Uri> viewModelFrontUri = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelUploading = null;
        java.lang.Boolean viewModelUploadingBoolean = null;
        java.lang.Boolean viewModelCanSubmitBoolean = null;
        android.net.Uri viewModelBackUriValue = null;
        boolean viewModelBackUriValueNotNull = false;
        boolean viewModelFrontUriValueNotNull = false;
        boolean viewModelUploadingViewModelBoolean = false;
        android.net.Uri viewModelFrontUriValue = null;

        // 0x3f covers all six input bits (the four LiveData, the view model and the full refresh);
        // if none of them is set, no value is read here.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x39 is canSubmit, uploading, view model and full refresh combined. The button's
            // enabled state depends on both LiveData, so a change to either one reads canSubmit
            // again.
            if ((dirtyFlags & 0x39L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.canSubmit
                        viewModelCanSubmit = viewModel.getCanSubmit();
                    }
                    // Observes the current LiveData at slot 0, or stops observing when it is null,
                    // so a later change to its value comes back through onFieldChange.
                    updateLiveDataRegistration(0, viewModelCanSubmit);


                    if (viewModelCanSubmit != null) {
                        // read viewModel.canSubmit.getValue()
                        viewModelCanSubmitBoolean = viewModelCanSubmit.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.canSubmit.getValue())
                    viewModelCanSubmitViewModelBoolTrueValueBoolean0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCanSubmitBoolean);
                // Records which branch of the canSubmit test was taken; the true bit, 0x80,
                // decides below whether uploading has to be read.
                if((dirtyFlags & 0x39L) != 0) {
                    if(viewModelCanSubmitViewModelBoolTrueValueBoolean0) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
            }

            // 0x32 is backUri, view model and full refresh combined.
            if ((dirtyFlags & 0x32L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.backUri
                        viewModelBackUri = viewModel.getBackUri();
                    }
                    updateLiveDataRegistration(1, viewModelBackUri);


                    if (viewModelBackUri != null) {
                        // read viewModel.backUri.getValue()
                        viewModelBackUriValue = viewModelBackUri.getValue();
                    }


                    // read viewModel.backUri.getValue() != null
                    viewModelBackUriValueNotNull = (viewModelBackUriValue) != (null);
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewModelBackUriValueNotNull) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                    // read viewModel.backUri.getValue() != null ? View.VISIBLE : View.GONE
                    viewModelBackUriViewVISIBLEViewGONE = ((viewModelBackUriValueNotNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // Same steps as the back side, using bit 0x4 and mask 0x34 for frontUri.
            if ((dirtyFlags & 0x34L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.frontUri
                        viewModelFrontUri = viewModel.getFrontUri();
                    }
                    updateLiveDataRegistration(2, viewModelFrontUri);


                    if (viewModelFrontUri != null) {
                        // read viewModel.frontUri.getValue()
                        viewModelFrontUriValue = viewModelFrontUri.getValue();
                    }


                    // read viewModel.frontUri.getValue() != null
                    viewModelFrontUriValueNotNull = (viewModelFrontUriValue) != (null);
                if((dirtyFlags & 0x34L) != 0) {
                    if(viewModelFrontUriValueNotNull) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                    // read viewModel.frontUri.getValue() != null ? View.VISIBLE : View.GONE
                    viewModelFrontUriViewVISIBLEViewGONE = ((viewModelFrontUriValueNotNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // 0x38 is uploading, view model and full refresh combined. A null LiveData or null
            // value unboxes to false, so both frames stay clickable.
            if ((dirtyFlags & 0x38L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.uploading
                        viewModelUploading = viewModel.getUploading();
                    }
                    updateLiveDataRegistration(3, viewModelUploading);


                    if (viewModelUploading != null) {
                        // read viewModel.uploading.getValue()
                        viewModelUploadingBoolean = viewModelUploading.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.uploading.getValue())
                    viewModelUploadingViewModelBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelUploadingBoolean);
                    // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.uploading.getValue())
                    viewModelUploadingViewModelBoolTrueValue = !(viewModelUploadingViewModelBoolean);
                    // read androidx.databinding.ViewDataBinding.safeUnbox(!androidx.databinding.ViewDataBinding.safeUnbox(viewModel.uploading.getValue()))
                    viewModelUploadingClickable = androidx.databinding.ViewDataBinding.safeUnbox(java.lang.Boolean.valueOf(viewModelUploadingViewModelBoolTrueValue));
            }
        }
        // canSubmit is true, so the uploading state is needed as well
        if ((dirtyFlags & 0x80L) != 0) {

                // Runs when canSubmit is true. For example, if only canSubmit changed (bit 0x1),
                // mask 0x38 did not match and uploading was not read above. This block reads it so
                // the enable check uses the real value instead of the default false.
                if (viewModel != null) {
                    // read viewModel.uploading
                    viewModelUploading = viewModel.getUploading();
                }
                // Registers slot 3 with the same LiveData the earlier block would use, so the
                // uploading observer stays in place.
                updateLiveDataRegistration(3, viewModelUploading);


                if (viewModelUploading != null) {
                    // read viewModel.uploading.getValue()
                    viewModelUploadingBoolean = viewModelUploading.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.uploading.getValue())
                viewModelUploadingViewModelBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelUploadingBoolean);
                // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.uploading.getValue())
                viewModelUploadingViewModelBoolTrueValue = !(viewModelUploadingViewModelBoolean);
        }
        // tvOffer is enabled only when canSubmit is true and uploading is false. With canSubmit
        // true and uploading null, the result is !false, so the button is enabled; with canSubmit
        // null, it is disabled.
        if ((dirtyFlags & 0x39L) != 0) {

                // read viewModel.canSubmit.getValue() ? !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.uploading.getValue()) : false
                viewModelCanSubmitAndNotUploading = viewModelCanSubmitViewModelBoolTrueValueBoolean0 ? viewModelUploadingViewModelBoolTrueValue : false;
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // Both photo frames stop accepting taps while an upload is in progress.
            this.frameBack.setClickable(viewModelUploadingClickable);
            this.frameFront.setClickable(viewModelUploadingClickable);
            // Receives the raw Boolean rather than the unboxed value, so a null uploading value
            // reaches the adapter as null.
            com.solvezo.zhenlipai.common.bindings.ContentLoadingProgressBarBinding.setRequireShow(this.progressUploading, viewModelUploadingBoolean);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Each marker view is visible only once its Uri is set, and the Uri itself, possibly
            // null, is passed to the image view.
            this.imgBbb.setVisibility(viewModelBackUriViewVISIBLEViewGONE);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageUri(this.imgIdcBack, viewModelBackUriValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.imgFff.setVisibility(viewModelFrontUriViewVISIBLEViewGONE);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageUri(this.imgIdcFront, viewModelFrontUriValue);
        }
        // Listeners are attached only on a full refresh; the listener objects are final, so later
        // binds skip this step.
        if ((dirtyFlags & 0x20L) != 0) {

            this.tvDebugSubmit.setOnClickListener(debugClickListener);
            this.tvOffer.setOnClickListener(submitClickListener);
        }
        if ((dirtyFlags & 0x39L) != 0) {

            this.tvOffer.setEnabled(viewModelCanSubmitAndNotUploading);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number given to each listener in the constructor; a tap that arrives
        // while no view model is set does nothing.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                com.solvezo.zhenlipai.activity.home.article_area.MultiIdCardUploadViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.debugSubmit();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                com.solvezo.zhenlipai.activity.home.article_area.MultiIdCardUploadViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Taps on tvOffer arrive here through source id 1.
                    viewModel.submitVerify();
                }
                break;
            }
        }
    }
    // dirty flag
    private   long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.canSubmit
        flag 1 (0x2L): viewModel.backUri
        flag 2 (0x3L): viewModel.frontUri
        flag 3 (0x8L): viewModel.uploading
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): viewModel.canSubmit.getValue() is false
        flag 7 (0x80L): viewModel.canSubmit.getValue() is true
        flag 8 (0x100L): viewModel.backUri.getValue() != null ? View.VISIBLE : View.GONE, false branch
        flag 9 (0x200L): viewModel.backUri.getValue() != null ? View.VISIBLE : View.GONE, true branch
        flag 10 (0x400L): viewModel.frontUri.getValue() != null ? View.VISIBLE : View.GONE, false branch
        flag 11 (0x800L): viewModel.frontUri.getValue() != null ? View.VISIBLE : View.GONE, true branch
    flag mapping end*/
}
