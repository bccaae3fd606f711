/*
 * Keeps the contract drawing screen in step with a ContractDrawViewModel and forwards its button
 * clicks to a presenter. Five LiveData values (loading, submit title, user signed, sign feature,
 * uploading) are watched in local slots 0–4. A change to any of them, or a new view model or
 * presenter, sets a bit in mDirtyFlags and requests a rebind. executeBindings then takes and
 * clears those bits, rereads only the values they cover, and derives visibility, enabled state,
 * text and progress. It writes each view only when that view's inputs changed.
 */
package com.solvezo.zhenlipai.unimanager.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.solvezo.formcase.ContractDrawActivity;
import com.solvezo.formcase.ContractDrawViewModel;
import com.solvezo.zhenlipai.common.bindings.ContentLoadingProgressBarBinding;
import com.solvezo.zhenlipai.unimanager.BR;
import com.solvezo.zhenlipai.unimanager.R;

/**
 * 用于写字板
 * 根据viewModel中数据动态控制显隐
 */
public class FormcaseContractDrawActivityBindingImpl extends FormcaseContractDrawActivityBinding implements com.solvezo.zhenlipai.unimanager.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the six views that carry no binding expressions fixed slots 6–11 in the array that
     * mapBindings fills; slots 0–5 hold the views that do.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.formcase_contract_back, 6);
        sViewsWithIds.put(R.id.formcase_contract_title, 7);
        sViewsWithIds.put(R.id.formcase_image_view, 8);
        sViewsWithIds.put(R.id.formcase_contract_empty_layout, 9);
        sViewsWithIds.put(R.id.formcase_contract_empty_message, 10);
        sViewsWithIds.put(R.id.formcase_contract_bottom_bar, 11);
    }

    /**
     * Pending-change bits, guarded by this object's lock. 0x1, 0x2, 0x4, 0x8 and 0x10 stand for
     * the loading, submit title, user signed, sign feature and uploading slots. 0x20 stands for
     * the presenter, 0x40 for the view model and 0x80 for a full refresh. executeBindings adds
     * higher bits to its local copy to record which branch each value took.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Progress bar, shown while loading or uploading is true.
     */
    @NonNull
    private final androidx.core.widget.ContentLoadingProgressBar mboundView1;
    /**
     * Second button that calls jumpToSign. It is enabled only when the user has signed and nothing
     * is uploading, and it is hidden when the sign feature is off.
     */
    @NonNull
    private final android.widget.Button mboundView4;
    /**
     * The three callbacks are built with this binding and source IDs 1 (sign button), 2 (second
     * button) and 3 (submit button); a click arrives in _internalCallbackOnClick with that ID.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    /**
     * 12 is the total number of view slots, matching the casts in the private constructor.
     */
    public FormcaseContractDrawActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private FormcaseContractDrawActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of watched LiveData slots. The casts fix the view slots: 0 root layout,
        // 1 progress bar, 2 sign button, 3 confirm layout, 4 second button, 5 submit button, and
        // 6–11 the ID-mapped views.
        super(bindingComponent, root, 5
                , (android.widget.LinearLayout) bindings[3], (android.widget.ImageView) bindings[6], (android.widget.FrameLayout) bindings[11], (android.widget.LinearLayout) bindings[9],
                (android.widget.TextView) bindings[10], (android.widget.Button) bindings[2], (android.widget.Button) bindings[5], (android.widget.TextView) bindings[7], (com.solvezo.zhenlipai.doctorip.signature.ContractImageView) bindings[8]);
        this.docipContractShowConfirmLayout.setTag(null);
        this.formcaseContractSign.setTag(null);
        this.formcaseContractSubmit.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.core.widget.ContentLoadingProgressBar) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.solvezo.zhenlipai.unimanager.generated.callback.OnClickListener(this, 2);
        // These source IDs are the ones _internalCallbackOnClick switches on.
        mCallback3 = new com.solvezo.zhenlipai.unimanager.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.solvezo.zhenlipai.unimanager.generated.callback.OnClickListener(this, 1);
        // Schedules the first binding pass with the full-refresh bit, which is also the only bit
        // that installs the click listeners.
        invalidateAll();
    }

    /**
     * Replaces any pending bits with 0x80 alone. Every mask that gates a view write in
     * executeBindings includes 0x80, so each view is rewritten.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * Stays true after any setter or LiveData change until executeBindings takes the bits.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for variable IDs this layout does not declare; a value of the wrong type fails
     * at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((com.solvezo.formcase.ContractDrawActivity.Presenter) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((com.solvezo.formcase.ContractDrawViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x20 appears in none of the masks executeBindings checks, so a new presenter redraws
     * nothing. Clicks still use it because the click handler reads mPresenter when it runs.
     */
    public void setPresenter(@Nullable com.solvezo.formcase.ContractDrawActivity.Presenter Presenter) {
        this.mPresenter = Presenter;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    /**
     * Bit 0x40 is in every value mask, so all five values are reread and each slot's observer
     * moves to the new view model's LiveData. A null view model leaves every value at its false or
     * null default.
     */
    public void setViewModel(@Nullable com.solvezo.formcase.ContractDrawViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot passed to updateLiveDataRegistration in executeBindings: 0 loading,
     * 1 submit title, 2 user signed, 3 sign feature, 4 uploading. Unknown slots report no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1:
                return onChangeViewModelSubmitTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2:
                return onChangeViewModelUserSigned((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3:
                return onChangeViewModelHasSignFeature((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4:
                return onChangeViewModelUploading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * Each of these five handlers works the same way. It sets its slot's bit only when fieldId is
     * BR._all, which is how a LiveData change is reported, and returns true so the change leads to
     * a rebind. Any other fieldId returns false.
     */
    private boolean onChangeViewModelLoading(androidx.lifecycle.LiveData<Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSubmitTitle(androidx.lifecycle.LiveData<String> ViewModelSubmitTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelUserSigned(androidx.lifecycle.LiveData<Boolean> ViewModelUserSigned, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelHasSignFeature(androidx.lifecycle.LiveData<Boolean> ViewModelHasSignFeature, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelUploading(androidx.lifecycle.LiveData<Boolean> ViewModelUploading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Taking and zeroing the bits under the lock means a change that arrives during this pass sets
     * fresh bits for the next pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Presenter and view model are read once into locals so the whole pass works on one
        // consistent pair.
        ContractDrawActivity.Presenter presenter = mPresenter;
        ContractDrawViewModel viewModel = mViewModel;
        Boolean viewModelUploadingGetValue = null;
        boolean viewModelLoadingGetValue = false;
        String viewModelSubmitTitleGetValue = null;
        LiveData<Boolean> viewModelUserSigned = null;
        Boolean viewModelUserSignedGetValue = null;
        boolean viewModelUserSignedGetValueBoolean = false;
        boolean viewModelHasSignFeatureGetValueBoolean = false;
        int mboundView4Visibility = 0;

        if ((dirtyFlags & 0xdfL) != 0) {

                // 0x2000 records loading true and 0x1000 loading false; only the 0x1000 case goes
                // on to read uploading further down.
                if ((dirtyFlags & 0xd1L) != 0) {
                    LiveData<Boolean> viewModelLoading = null;
                    if (viewModel != null) {
                        // read ViewModel.loading
                        viewModelLoading = viewModel.getLoading();
                    }
                    // Moves slot 0's observer to the current LiveData so later changes to it reach
                    // onFieldChange.
                    updateLiveDataRegistration(0, viewModelLoading);
                    viewModelLoadingGetValue = ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.getValue() : null);
                    if (viewModelLoadingGetValue) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }

                if ((dirtyFlags & 0xc2L) != 0) {
                    LiveData<String> viewModelSubmitTitle = null;
                    if (viewModel != null) {
                        // read ViewModel.submitTitle
                        viewModelSubmitTitle = viewModel.getSubmitTitle();
                    }
                    updateLiveDataRegistration(1, viewModelSubmitTitle);
                    if (viewModelSubmitTitle != null) {
                        // read ViewModel.submitTitle.getValue()
                        viewModelSubmitTitleGetValue = viewModelSubmitTitle.getValue();
                    }
                }

                // 0x200 records signed and 0x100 not signed; 0x200 later causes the uploading
                // state to be read for the enabled flags.
                if ((dirtyFlags & 0xd4L) != 0) {
                    if (viewModel != null) {
                        // read ViewModel.userSigned
                        viewModelUserSigned = viewModel.getUserSigned();
                    }
                    updateLiveDataRegistration(2, viewModelUserSigned);
                    if (viewModelUserSigned != null) {
                        // read ViewModel.userSigned.getValue()
                        viewModelUserSignedGetValue = viewModelUserSigned.getValue();
                    }
                    viewModelUserSignedGetValueBoolean = ViewDataBinding.safeUnbox(viewModelUserSignedGetValue);
                    if (viewModelUserSignedGetValueBoolean) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                    if ((dirtyFlags & 0x800000L) != 0) {
                        if (viewModelUserSignedGetValueBoolean) {
                            dirtyFlags |= 0x800L;
                        } else {
                            dirtyFlags |= 0x400L;
                        }
                    }
                    if ((dirtyFlags & 0x8000L) != 0) {
                        if (viewModelUserSignedGetValueBoolean) {
                            dirtyFlags |= 0x20000L;
                        } else {
                            dirtyFlags |= 0x10000L;
                        }
                    }
                }

                // 0x808000 or 0x404000 records the sign feature as true or false for the sign
                // button and confirm layout. 0x200000 or 0x100000 does the same for the second
                // button, and 0x2000000 or 0x1000000 for the submit button.
                if ((dirtyFlags & 0xdcL) != 0) {
                    LiveData<Boolean> viewModelHasSignFeature = null;
                    if (viewModel != null) {
                        // read ViewModel.hasSignFeature
                        viewModelHasSignFeature = viewModel.getHasSignFeature();
                    }
                    updateLiveDataRegistration(3, viewModelHasSignFeature);
                    viewModelHasSignFeatureGetValueBoolean = ViewDataBinding.safeUnbox(viewModelHasSignFeature != null ? viewModelHasSignFeature.getValue() : null);
                    if ((dirtyFlags & 0xccL) != 0) {
                        if (viewModelHasSignFeatureGetValueBoolean) {
                            dirtyFlags |= 0x808000L;
                        } else {
                            dirtyFlags |= 0x404000L;
                        }
                    }
                    if ((dirtyFlags & 0xc8L) != 0) {
                        if (viewModelHasSignFeatureGetValueBoolean) {
                            dirtyFlags |= 0x200000L;
                        } else {
                            dirtyFlags |= 0x100000L;
                        }
                    }
                    if ((dirtyFlags & 0xdcL) != 0) {
                        if (viewModelHasSignFeatureGetValueBoolean) {
                            dirtyFlags |= 0x2000000L;
                        } else {
                            dirtyFlags |= 0x1000000L;
                        }
                    }
                    // With the feature off the second button becomes GONE; with it on the value
                    // stays 0, which is View.VISIBLE.
                    if ((dirtyFlags & 0xc8L) != 0 && !viewModelHasSignFeatureGetValueBoolean) {
                        mboundView4Visibility = View.GONE;
                    }
                }
        }

        // userSigned is read again when the sign feature decides what is shown
        int signedSignButtonVisibility = 0;
        int docipContractShowConfirmLayoutVisibility = 0;
        // Runs only when the sign feature was true (0x808000 or 0x2000000), rereading userSigned
        // so the sign-dependent views use its current value.
        if ((dirtyFlags & 0x2808000L) != 0) {
            if (viewModel != null) {
                viewModelUserSigned = viewModel.getUserSigned();
            }
            updateLiveDataRegistration(2, viewModelUserSigned);
            if (viewModelUserSigned != null) {
                viewModelUserSignedGetValue = viewModelUserSigned.getValue();
            }
            if ((dirtyFlags & 0x808000L) != 0) {
                viewModelUserSignedGetValueBoolean = ViewDataBinding.safeUnbox(viewModelUserSignedGetValue);
                if ((dirtyFlags & 0xd4L) != 0) {
                    if (viewModelUserSignedGetValueBoolean) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
                if ((dirtyFlags & 0x800000L) != 0) {
                    if (viewModelUserSignedGetValueBoolean) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
                if ((dirtyFlags & 0x8000L) != 0) {
                    if (viewModelUserSignedGetValueBoolean) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
                // With the feature on, a signed user has the sign button hidden.
                if ((dirtyFlags & 0x800000L) != 0 && viewModelUserSignedGetValueBoolean) {
                    signedSignButtonVisibility = View.GONE;
                }
                // With the feature on, the confirm layout stays hidden until the user has signed.
                if ((dirtyFlags & 0x8000L) != 0 && !viewModelUserSignedGetValueBoolean) {
                    docipContractShowConfirmLayoutVisibility = View.GONE;
                }
            }
        }

        LiveData<Boolean> viewModelUploading = null;
        boolean showProgress = false;
        // Uploading is read here only when loading was false, since a true loading already decides
        // the progress. Example: loading false and uploading true set 0x1000 and give showProgress
        // true.
        if ((dirtyFlags & 0x1000L) != 0) {
            if (viewModel != null) {
                // read ViewModel.uploading
                viewModelUploading = viewModel.getUploading();
            }
            updateLiveDataRegistration(4, viewModelUploading);
            if (viewModelUploading != null) {
                viewModelUploadingGetValue = viewModelUploading.getValue();
            }
            showProgress = ViewDataBinding.safeUnbox(viewModelUploadingGetValue);
        }
        // loading ? true : uploading
        if ((dirtyFlags & 0xd1L) != 0) {
            if (viewModelLoadingGetValue) {
                showProgress = true;
            }
        } else {
            // When none of the loading inputs changed, the progress bar is not written, so this
            // value goes unused.
            showProgress = false;
        }

        int formcaseContractSignVisibility = 0;
        // Feature on and not signed gives the sign button VISIBLE and the confirm layout GONE;
        // feature on and signed gives the reverse. Feature off gives the sign button GONE and the
        // confirm layout VISIBLE.
        if ((dirtyFlags & 0xccL) != 0) {
            if (!viewModelHasSignFeatureGetValueBoolean) {
                docipContractShowConfirmLayoutVisibility = 0;
            }
            formcaseContractSignVisibility = viewModelHasSignFeatureGetValueBoolean ? signedSignButtonVisibility : View.GONE;
        } else {
            docipContractShowConfirmLayoutVisibility = 0;
        }

        // hasSignFeature ? userSigned : true
        boolean submitAllowed = false;
        if ((dirtyFlags & 0xdcL) != 0) {
            submitAllowed = viewModelHasSignFeatureGetValueBoolean ? ViewDataBinding.safeUnbox(viewModelUserSignedGetValue) : true;
            // 0x80000 marks submit as allowed, which, like a signed user (0x200), causes the
            // uploading state to be read below.
            if (submitAllowed) {
                dirtyFlags |= 0x80000L;
            } else {
                dirtyFlags |= 0x40000L;
            }
        }

        boolean notUploading = false;
        // When neither bit is set, notUploading stays false. Both enabled flags are false in that
        // case anyway, because they also require a signed user or an allowed submit.
        if ((dirtyFlags & 0x80200L) != 0) {
            if (viewModel != null) {
                viewModelUploading = viewModel.getUploading();
            }
            updateLiveDataRegistration(4, viewModelUploading);
            // If the view model has no uploading LiveData, the earlier value is used instead; a
            // null there counts as not uploading.
            notUploading = !ViewDataBinding.safeUnbox(viewModelUploading != null ? viewModelUploading.getValue() : viewModelUploadingGetValue);
        }
        // Example: feature on, user signed and uploading true gives submitAllowed true but
        // notUploading false, so both buttons stay disabled until uploading ends.
        boolean mboundView4Enabled = ((dirtyFlags & 0xd4L) != 0 && viewModelUserSignedGetValueBoolean) ? notUploading : false;
        boolean formcaseContractSubmitEnabled = ((dirtyFlags & 0xdcL) != 0 && submitAllowed) ? notUploading : false;

        // Each view below is written only when the bits covering its inputs are set, so unrelated
        // changes leave it untouched.
        if ((dirtyFlags & 0xccL) != 0) {
            this.docipContractShowConfirmLayout.setVisibility(docipContractShowConfirmLayoutVisibility);
            this.formcaseContractSign.setVisibility(formcaseContractSignVisibility);
        }
        // Listeners are set only on a full refresh. A later presenter swap needs no new listeners
        // because the click handler resolves the presenter at click time.
        if ((dirtyFlags & 0x80L) != 0) {
            this.formcaseContractSign.setOnClickListener(mCallback1);
            this.formcaseContractSubmit.setOnClickListener(mCallback3);
            this.mboundView4.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0xdcL) != 0) {
            this.formcaseContractSubmit.setEnabled(formcaseContractSubmitEnabled);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            TextViewBindingAdapter.setText(this.formcaseContractSubmit, viewModelSubmitTitleGetValue);
        }
        if ((dirtyFlags & 0xd1L) != 0) {
            ContentLoadingProgressBarBinding.setRequireShow(this.mboundView1, showProgress);
        }
        if ((dirtyFlags & 0xd4L) != 0) {
            this.mboundView4.setEnabled(mboundView4Enabled);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            this.mboundView4.setVisibility(mboundView4Visibility);
        }
    }

    // callback impls
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // presenter
        com.solvezo.formcase.ContractDrawActivity.Presenter presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;



        // With no presenter set, clicks are ignored.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {

            // Source IDs 1 (sign button) and 2 (second button) both call jumpToSign; 3 (submit
            // button) calls confirmSign.
            switch(sourceId) {
                case 1: {
                    presenter.jumpToSign();
                    break;
                }
                case 2: {
                    presenter.jumpToSign();
                    break;
                }
                case 3: {
                    presenter.confirmSign();
                    break;
                }
            }
        }
    }
}
