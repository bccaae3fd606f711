/*
 * Implements the download request dialog binding. It keeps the card root, an EditText and two
 * TextViews alongside the inherited close ImageView, and keeps them in step with a
 * DownloadRequestViewModel. Changes to the view model, to its email and emailError
 * ObservableFields and to its submitting LiveData set bits in mDirtyFlags. executeBindings later
 * snapshots and clears those bits and pushes only the affected values into the views. Edits in the
 * EditText flow back two ways: an inverse listener writes the text into viewModel.email, and an
 * after-text-changed callback calls viewModel.onEmailChanged.
 */
package com.solvezo.literature.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.solvezo.literature.BR;
import com.solvezo.literature.R;

public class LiteratureDownloadRequestDialogBindingImpl extends LiteratureDownloadRequestDialogBinding {

    /**
     * Both stay null because the layout has no included layouts and no views found by id alone, so
     * mapBindings reaches every view through its binding tag.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final android.widget.EditText mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    // variables
    private LiteratureDownloadRequestDialogBindingImpl.OnClickListenerImpl mViewModelSubmitRequestAndroidViewViewOnClickListener;
    private LiteratureDownloadRequestDialogBindingImpl.AfterTextChangedImpl mViewModelOnEmailChangedAndroidxDatabindingInverseBindingAdapterAfterTextChanged;
    // listeners
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.email.get()
            //         is viewModel.email.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // localize variables for thread safety
            // viewModel
            com.solvezo.literature.ui.dialog.DownloadRequestViewModel viewModel = mViewModel;
            // viewModel.email
            androidx.databinding.ObservableField<java.lang.String> viewModelEmail = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.email != null
            boolean viewModelEmailJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // read viewModel.email
                viewModelEmail = viewModel.email;

                viewModelEmailJavaLangObjectNull = (viewModelEmail) != (null);
                if (viewModelEmailJavaLangObjectNull) {

                    // Setting the ObservableField notifies this binding through slot 2, which
                    // marks 0x4 and schedules a rebind that writes the text back to the EditText.
                    viewModelEmail.set(((java.lang.String) callbackArg_0));
                }
            }
        }
    };

    public LiteratureDownloadRequestDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the number of mapped views: the card at index 0, the EditText at 1, the two
        // TextViews at 2 and 3, and the close ImageView at 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LiteratureDownloadRequestDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed slots: 0 for emailError, 1 for submitting and 2 for
        // email, matching onFieldChange and the registration calls.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[4]
            );
        // Tags are cleared once views are mapped because they only served to locate them;
        // setRootTag then stores this binding on the root so DataBindingUtil can find it later.
        this.literatureDownloadRequestDialogClose.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings to fill every view, even while the view model is still
        // null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR, because 0x10 alone matches every mask
                // executeBindings tests (0x18, 0x19, 0x1a, 0x1b, 0x1c), so any other pending bits
                // add nothing.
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
        // Only the viewModel variable is known. For any other id nothing is stored and false is
        // returned, and a value of the wrong type fails the cast with ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((com.solvezo.literature.ui.dialog.DownloadRequestViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.solvezo.literature.ui.dialog.DownloadRequestViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 appears in every mask executeBindings tests, so a new view model refreshes all
            // views, rebuilds both listeners and re-registers all three observers.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration or updateLiveDataRegistration; each
        // case turns its field's change into one dirty bit.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEmailError((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelSubmitting((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelEmail((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEmailError(androidx.databinding.ObservableField<java.lang.String> ViewModelEmailError, int fieldId) {
        // Only whole-object notifications (BR._all) mark the bit, and ObservableField.set and
        // LiveData updates both arrive with that id. Returning true makes the base class schedule
        // a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubmitting(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelSubmitting, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmail(androidx.databinding.ObservableField<java.lang.String> ViewModelEmail, int fieldId) {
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
        // Copying and clearing under the lock means a change arriving mid-pass sets fresh bits for
        // the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> viewModelEmailError = null;
        boolean viewModelEmailErrorShown = false;
        int mboundView2Visibility = 0;
        com.solvezo.literature.ui.dialog.DownloadRequestViewModel viewModel = mViewModel;
        java.lang.String viewModelEmailErrorGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelEmail = null;
        boolean viewModelEmailErrorJavaLangStringIsEmpty = false;
        boolean viewModelSubmittingSafeUnboxViewModelSubmittingGetValue = false;
        java.lang.Boolean viewModelSubmittingGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSubmitting1 = null;
        boolean viewModelSubmittingSafeUnboxViewModelSubmittingGetValueViewVISIBLEViewGONE = false;
        java.lang.String viewModelEmailGet = null;
        boolean viewModelEmailErrorNotEmpty = false;
        LiteratureDownloadRequestDialogBindingImpl.OnClickListenerImpl viewModelSubmitRequestAndroidViewViewOnClickListener = null;
        LiteratureDownloadRequestDialogBindingImpl.AfterTextChangedImpl viewModelOnEmailChangedAndroidxDatabindingInverseBindingAdapterAfterTextChanged = null;

        // 0x1f covers the five base bits; the derived bits 0x20–0x400 are only set inside this
        // block, so with no base bit nothing is read.
        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x18 means the view model was replaced or everything was invalidated; only then are
            // the listener targets rebuilt.
            if ((dirtyFlags & 0x18L) != 0) {

                if (viewModel != null) {
                    // read viewModel::submitRequest
                    viewModelSubmitRequestAndroidViewViewOnClickListener = (((mViewModelSubmitRequestAndroidViewViewOnClickListener == null) ? (mViewModelSubmitRequestAndroidViewViewOnClickListener = new LiteratureDownloadRequestDialogBindingImpl.OnClickListenerImpl()) : mViewModelSubmitRequestAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::onEmailChanged
                    viewModelOnEmailChangedAndroidxDatabindingInverseBindingAdapterAfterTextChanged = (((mViewModelOnEmailChangedAndroidxDatabindingInverseBindingAdapterAfterTextChanged == null) ? (mViewModelOnEmailChangedAndroidxDatabindingInverseBindingAdapterAfterTextChanged = new LiteratureDownloadRequestDialogBindingImpl.AfterTextChangedImpl()) : mViewModelOnEmailChangedAndroidxDatabindingInverseBindingAdapterAfterTextChanged).setValue(viewModel));
                }
            }
            // Here 0x19 means emailError changed, the view model was replaced or everything was
            // invalidated. Registering slot 0 moves the observer to the current field, or drops it
            // when the view model is null.
            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.emailError
                    viewModelEmailError = viewModel.emailError;
                }
                updateRegistration(0, viewModelEmailError);

                if (viewModelEmailError != null) {
                    // read viewModel.emailError.get()
                    viewModelEmailErrorGet = viewModelEmailError.get();
                }
            }
            if ((dirtyFlags & 0x1bL) != 0) {

                if (viewModel != null) {
                    // read viewModel.submitting
                    viewModelSubmitting1 = viewModel.getSubmitting();
                }
                // LiveData is only observed once a lifecycle owner is set on this binding; without
                // one, later submitting changes do not reach the views.
                updateLiveDataRegistration(1, viewModelSubmitting1);

                // A LiveData with no value yet yields null, which safeUnbox turns into false, so
                // the dialog starts in the not-submitting state.
                if (viewModelSubmitting1 != null) {
                    // read viewModel.submitting.getValue()
                    viewModelSubmittingGetValue = viewModelSubmitting1.getValue();
                }

                // read safeUnbox(viewModel.submitting.getValue())
                viewModelSubmittingSafeUnboxViewModelSubmittingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSubmittingGetValue);
                // 0x1a is submitting, view model or invalidate-all; the bit chosen records which
                // branch of the submitting expression holds.
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelSubmittingSafeUnboxViewModelSubmittingGetValue) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                // read !safeUnbox(viewModel.submitting.getValue())
                viewModelSubmittingSafeUnboxViewModelSubmittingGetValueViewVISIBLEViewGONE = (viewModelSubmittingSafeUnboxViewModelSubmittingGetValue) ? (false) : (true);
                // Example: submitting holding false gives notSubmitting true and sets 0x40, which
                // sends execution into the emailError block below.
                if((dirtyFlags & 0x1bL) != 0) {
                    if(viewModelSubmittingSafeUnboxViewModelSubmittingGetValueViewVISIBLEViewGONE) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.email
                    viewModelEmail = viewModel.email;
                }
                updateRegistration(2, viewModelEmail);

                if (viewModelEmail != null) {
                    // read viewModel.email.get()
                    viewModelEmailGet = viewModelEmail.get();
                }
            }
        }

        // 0x40 means not submitting, the only case where the error's emptiness matters. A change
        // to submitting alone (0x2) skips the 0x19 block, so emailError is read and registered
        // again here.
        if ((dirtyFlags & 0x40L) != 0) {

            if (viewModel != null) {
                // read viewModel.emailError
                viewModelEmailError = viewModel.emailError;
            }
            updateRegistration(0, viewModelEmailError);

            if (viewModelEmailError != null) {
                // read viewModel.emailError.get()
                viewModelEmailErrorGet = viewModelEmailError.get();
            }

            // A null error string skips isEmpty, leaving it false, so notEmpty turns true. With
            // submitting false and emailError holding null, the error view becomes VISIBLE with
            // null text.
            if (viewModelEmailErrorGet != null) {
                // read viewModel.emailError.get().isEmpty()
                viewModelEmailErrorJavaLangStringIsEmpty = viewModelEmailErrorGet.isEmpty();
            }

            // read !viewModel.emailError.get().isEmpty()
            viewModelEmailErrorNotEmpty = !(viewModelEmailErrorJavaLangStringIsEmpty);
        }

        // Worked case: submitting false with a non-empty error gives shown true and VISIBLE.
        // Submitting true gives false and INVISIBLE, which hides the error but keeps its layout
        // space.
        if ((dirtyFlags & 0x1bL) != 0) {

            // read !safeUnbox(viewModel.submitting.getValue()) ? !viewModel.emailError.get().isEmpty() : false
            viewModelEmailErrorShown = ((viewModelSubmittingSafeUnboxViewModelSubmittingGetValueViewVISIBLEViewGONE) ? (viewModelEmailErrorNotEmpty) : (false));
            if(viewModelEmailErrorShown) {
                    dirtyFlags |= 0x400L;
            }
            else {
                    dirtyFlags |= 0x200L;
            }

            // the error text is only shown while not submitting
            mboundView2Visibility = ((viewModelEmailErrorShown) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x1aL) != 0) {

            // 0x1a leaves out the email and emailError bits, so enabling follows only submitting,
            // a new view model or a full invalidate. Close, input and submit are all disabled
            // while submitting is true.
            this.literatureDownloadRequestDialogClose.setEnabled(viewModelSubmittingSafeUnboxViewModelSubmittingGetValueViewVISIBLEViewGONE);
            this.mboundView1.setEnabled(viewModelSubmittingSafeUnboxViewModelSubmittingGetValueViewVISIBLEViewGONE);
            this.mboundView3.setEnabled(viewModelSubmittingSafeUnboxViewModelSubmittingGetValueViewVISIBLEViewGONE);
            // The submit label switches between two string resources on the same submitting value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, ((viewModelSubmittingSafeUnboxViewModelSubmittingGetValue) ? (mboundView3.getResources().getString(R.string.literature_btn_submitting_title)) : (mboundView3.getResources().getString(R.string.literature_btn_submit_title))));
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // TextViewBindingAdapter.setText leaves the view alone when the text already matches,
            // so text the inverse listener just stored is not pushed back into the EditText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelEmailGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // With a null view model the after-text callback is null, but the inverse listener is
            // still installed; its own null check then makes edits a no-op.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)viewModelOnEmailChangedAndroidxDatabindingInverseBindingAdapterAfterTextChanged, (androidx.databinding.InverseBindingListener)mboundView1androidTextAttrChanged);
            this.mboundView3.setOnClickListener(viewModelSubmitRequestAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x1bL) != 0) {

            // Visibility is applied under 0x1b, so a change to emailError alone also re-evaluates
            // whether the error view shows.
            this.mboundView2.setVisibility(mboundView2Visibility);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The error text follows emailError even while the view is INVISIBLE, so it is current
            // when submitting ends.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelEmailErrorGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.solvezo.literature.ui.dialog.DownloadRequestViewModel value;
        /**
         * Returns null for a null view model so the result can be passed straight to a setter to
         * clear the listener; otherwise returns this same reused instance.
         */
        public OnClickListenerImpl setValue(com.solvezo.literature.ui.dialog.DownloadRequestViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // executeBindings calls setValue only with a non-null view model before installing
            // this listener, so value is set whenever it is attached through that path.
            this.value.submitRequest(arg0); 
        }
    }
    public static class AfterTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged{
        private com.solvezo.literature.ui.dialog.DownloadRequestViewModel value;
        public AfterTextChangedImpl setValue(com.solvezo.literature.ui.dialog.DownloadRequestViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void afterTextChanged(android.text.Editable arg0) {
            // Receives the Editable after every change the watcher installed on the EditText
            // reports.
            this.value.onEmailChanged(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.emailError
        flag 1 (0x2L): viewModel.submitting
        flag 2 (0x4L): viewModel.email
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidate all
        flag 5 (0x20L): !safeUnbox(viewModel.submitting.getValue()) is false
        flag 6 (0x40L): !safeUnbox(viewModel.submitting.getValue()) is true
        flag 7 (0x80L): safeUnbox(viewModel.submitting.getValue()) is false
        flag 8 (0x100L): safeUnbox(viewModel.submitting.getValue()) is true
        flag 9 (0x200L): error text hidden
        flag 10 (0x400L): error text shown
    flag mapping end*/
}
