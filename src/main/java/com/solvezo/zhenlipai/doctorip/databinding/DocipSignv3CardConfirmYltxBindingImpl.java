/*
 * Connects a card-confirmation form to a CardConfirmViewModel. Five EditTexts stay in two-way sync
 * with the model's ObservableField strings, and a text view shows the phone LiveData. The
 * submitting LiveData disables the inputs and drives a progress bar, while the confirm button's
 * background and click handler come from the model. Changes reach the views through mDirtyFlags:
 * onFieldChange, setViewModel and invalidateAll set bits, and executeBindings takes and clears
 * them, recomputing only the values whose bits are set. Bits 0x1 to 0x80 match the eight observed
 * fields by local id, 0x100 marks a new view model and 0x200 a full invalidation, while each text
 * change in a watched view calls back into _internalCallbackAfterTextChanged.
 */
package com.solvezo.zhenlipai.doctorip.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.solvezo.zhenlipai.common.bindings.ContentLoadingProgressBarBinding;
import com.solvezo.zhenlipai.doctorip.BR;
import com.solvezo.zhenlipai.doctorip.R;

/**
 * Besides running the bindings, it implements the AfterTextChanged listener, so the six after-text
 * callbacks created in the constructor route back here with their source ids.
 */
public class DocipSignv3CardConfirmYltxBindingImpl extends DocipSignv3CardConfirmYltxBinding implements com.solvezo.zhenlipai.doctorip.generated.callback.AfterTextChanged.Listener {

    /**
     * No included layouts, so mapBindings receives null for includes.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression; the numbers are their slots in the
        // bindings array, and slots 10 and 11 are handed to the base class constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_refuse_reason, 10);
        sViewsWithIds.put(R.id.tv_describe, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The EditTexts in slots 1, 2, 3, 4 and 6 are bound two-way to userNameField, bankNameField,
     * bankNumField, idCardField and companyField respectively.
     */
    @NonNull
    private final android.widget.EditText mboundView1;
    @NonNull
    private final android.widget.EditText mboundView2;
    @NonNull
    private final android.widget.EditText mboundView3;
    @NonNull
    private final android.widget.EditText mboundView4;
    /**
     * Row holding the company input; it is VISIBLE only when the model's isNeedCompany is true,
     * otherwise GONE.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final android.widget.EditText mboundView6;
    /**
     * Phone text view, bound one way from the phone LiveData; it also carries an after-text
     * callback.
     */
    @NonNull
    private final android.widget.TextView mboundView7;
    /**
     * Progress bar driven by the raw submitting value.
     */
    @NonNull
    private final androidx.core.widget.ContentLoadingProgressBar mboundView8;
    /**
     * Confirm button; its enabled state, background and click listener all come from the view
     * model.
     */
    @NonNull
    private final android.widget.TextView mboundView9;
    // listeners
    private OnClickListenerImpl mViewModelConfirmInfoAndroidViewViewOnClickListener;
    /**
     * Each callback carries a source id: 1 to 4 for the EditTexts in slots 1 to 4, 5 for slot 6
     * and 6 for the phone text view in slot 7. All six ids end in checkContentValid.
     */
    @NonNull
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback23;
    @NonNull
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback19;
    @NonNull
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback24;
    @NonNull
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback21;
    @NonNull
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback20;
    @NonNull
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback22;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Inverse binding for slot 1: when the user edits the text, it copies the text into
        // viewModel.userNameField. A null view model or a null field drops the edit without error.
        @Override
        public void onChange() {
            // Inverse of viewModel.userNameField.get()
            //         is viewModel.userNameField.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.solvezo.zhenlipai.doctorip.signature2.CardConfirmViewModel viewModel = mViewModel;
            // viewModel.userNameField != null
            boolean viewModelUserNameFieldJavaLangObjectNull = false;
            // viewModel.userNameField
            androidx.databinding.ObservableField<java.lang.String> viewModelUserNameField = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelUserNameField = viewModel.userNameField;

                viewModelUserNameFieldJavaLangObjectNull = (viewModelUserNameField) != (null);
                if (viewModelUserNameFieldJavaLangObjectNull) {




                    // ObservableField.set notifies with BR._all, which reaches onFieldChange as
                    // local id 6 and sets bit 0x40, so the next pass writes the text back.
                    // TextViewBindingAdapter.setText returns early when the content is unchanged,
                    // which keeps this round trip from looping or resetting the cursor.
                    viewModelUserNameField.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern for slot 2, writing into bankNameField (local id 3, bit 0x8).
     */
    private androidx.databinding.InverseBindingListener mboundView2androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.bankNameField.get()
            //         is viewModel.bankNameField.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.solvezo.zhenlipai.doctorip.signature2.CardConfirmViewModel viewModel = mViewModel;
            // viewModel.bankNameField != null
            boolean viewModelBankNameFieldJavaLangObjectNull = false;
            // viewModel.bankNameField
            androidx.databinding.ObservableField<java.lang.String> viewModelBankNameField = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelBankNameField = viewModel.bankNameField;

                viewModelBankNameFieldJavaLangObjectNull = (viewModelBankNameField) != (null);
                if (viewModelBankNameFieldJavaLangObjectNull) {




                    viewModelBankNameField.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern for slot 3, writing into bankNumField (local id 4, bit 0x10).
     */
    private androidx.databinding.InverseBindingListener mboundView3androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.bankNumField.get()
            //         is viewModel.bankNumField.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.solvezo.zhenlipai.doctorip.signature2.CardConfirmViewModel viewModel = mViewModel;
            // viewModel.bankNumField != null
            boolean viewModelBankNumFieldJavaLangObjectNull = false;
            // viewModel.bankNumField
            androidx.databinding.ObservableField<java.lang.String> viewModelBankNumField = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelBankNumField = viewModel.bankNumField;

                viewModelBankNumFieldJavaLangObjectNull = (viewModelBankNumField) != (null);
                if (viewModelBankNumFieldJavaLangObjectNull) {




                    viewModelBankNumField.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern for slot 4, writing into idCardField (local id 2, bit 0x4).
     */
    private androidx.databinding.InverseBindingListener mboundView4androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.idCardField.get()
            //         is viewModel.idCardField.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView4);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.solvezo.zhenlipai.doctorip.signature2.CardConfirmViewModel viewModel = mViewModel;
            // viewModel.idCardField != null
            boolean viewModelIdCardFieldJavaLangObjectNull = false;
            // viewModel.idCardField
            androidx.databinding.ObservableField<java.lang.String> viewModelIdCardField = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelIdCardField = viewModel.idCardField;

                viewModelIdCardFieldJavaLangObjectNull = (viewModelIdCardField) != (null);
                if (viewModelIdCardFieldJavaLangObjectNull) {




                    viewModelIdCardField.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern for slot 6, writing into companyField (local id 7, bit 0x80).
     */
    private androidx.databinding.InverseBindingListener mboundView6androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.companyField.get()
            //         is viewModel.companyField.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView6);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.solvezo.zhenlipai.doctorip.signature2.CardConfirmViewModel viewModel = mViewModel;
            // viewModel.companyField != null
            boolean viewModelCompanyFieldJavaLangObjectNull = false;
            // viewModel.companyField
            androidx.databinding.ObservableField<java.lang.String> viewModelCompanyField = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelCompanyField = viewModel.companyField;

                viewModelCompanyFieldJavaLangObjectNull = (viewModelCompanyField) != (null);
                if (viewModelCompanyFieldJavaLangObjectNull) {




                    viewModelCompanyField.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * mapBindings walks the inflated root and fills a 12-slot array: tagged views go in slots 0 to
     * 9 and the two id-only views in slots 10 and 11.
     */
    public DocipSignv3CardConfirmYltxBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private DocipSignv3CardConfirmYltxBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the count of local observable fields, matching local ids 0 to 7 used in
        // onFieldChange and in the registration calls of executeBindings.
        super(bindingComponent, root, 8
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags that mapBindings used to locate each view; the root instead gets
        // setRootTag so this binding can be looked up from it.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.EditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.EditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.EditText) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (androidx.core.widget.ContentLoadingProgressBar) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // listeners
        mCallback23 = new com.solvezo.zhenlipai.doctorip.generated.callback.AfterTextChanged(this, 5);
        // The second argument is the source id that _internalCallbackAfterTextChanged switches on.
        mCallback19 = new com.solvezo.zhenlipai.doctorip.generated.callback.AfterTextChanged(this, 1);
        mCallback24 = new com.solvezo.zhenlipai.doctorip.generated.callback.AfterTextChanged(this, 6);
        mCallback21 = new com.solvezo.zhenlipai.doctorip.generated.callback.AfterTextChanged(this, 3);
        mCallback20 = new com.solvezo.zhenlipai.doctorip.generated.callback.AfterTextChanged(this, 2);
        mCallback22 = new com.solvezo.zhenlipai.doctorip.generated.callback.AfterTextChanged(this, 4);
        // Queues the first full pass with bit 0x200, which also installs the text watchers.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x200 rather than OR-ing it in. Every mask that executeBindings
     * tests on the snapshot for model-derived views contains 0x200, so this single bit recomputes
     * everything, and it is the only bit that installs the text watchers.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        // requestRebind schedules the pass instead of running it here.
        requestRebind();
    }

    /**
     * Any set bit counts as pending, including one set by a field change that has not been bound
     * yet.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.viewModel is accepted; for any other id the value is ignored, and false tells the
     * caller this layout has no such variable. A non-null object of the wrong type fails the cast
     * with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.solvezo.zhenlipai.doctorip.signature2.CardConfirmViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x100 is part of every 0x3xx mask, so a new model rereads and re-registers all eight
     * observables. It does not include 0x200, so the text watchers are not reattached; that is not
     * needed because their listeners read mViewModel when they fire.
     */
    @Override
    public void setViewModel(@Nullable com.solvezo.zhenlipai.doctorip.signature2.CardConfirmViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        // Tells observers of this binding itself that the viewModel property changed, before the
        // rebind is scheduled.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * localFieldId is the id passed to updateRegistration or updateLiveDataRegistration in
     * executeBindings, so both places must stay in step: 0 submitting, 1 contentValid, 2
     * idCardField, 3 bankNameField, 4 bankNumField, 5 phone, 6 userNameField, 7 companyField.
     * Returning true makes the base class request a rebind; an unknown id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSubmitting((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelContentValid((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelIdCardField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelBankNameField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelBankNumField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelPhoneField((LiveData<String>) object, fieldId);
            case 6 :
                return onChangeViewModelUserNameField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelCompanyField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all, which LiveData and ObservableField changes report) sets
     * the bit, and any other property id is ignored. Each handler's bit is 1 shifted by its local
     * id, here 0x1.
     */
    private boolean onChangeViewModelSubmitting(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSubmitting, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 falls inside mask 0x303, so a contentValid change recomputes the button background.
     */
    private boolean onChangeViewModelContentValid(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelContentValid, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIdCardField(androidx.databinding.ObservableField<java.lang.String> ViewModelIdCardField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBankNameField(androidx.databinding.ObservableField<java.lang.String> ViewModelBankNameField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBankNumField(androidx.databinding.ObservableField<java.lang.String> ViewModelBankNumField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 for the phone LiveData, local id 5.
     */
    private boolean onChangeViewModelPhoneField(LiveData<String> ViewModelPhoneField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelUserNameField(androidx.databinding.ObservableField<java.lang.String> ViewModelUserNameField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCompanyField(androidx.databinding.ObservableField<java.lang.String> ViewModelCompanyField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the flags under the lock means a change that arrives while views are
        // being updated sets a fresh bit for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelIdCardFieldGet = null;
        int viewModelIsNeedCompanyViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelSubmitting = null;
        java.lang.Boolean viewModelSubmittingGetValue = null;
        java.lang.String viewModelUserNameFieldGet = null;
        java.lang.String viewModelCompanyFieldGet = null;
        // Read once, so the whole pass works against one model even if setViewModel runs
        // meanwhile.
        com.solvezo.zhenlipai.doctorip.signature2.CardConfirmViewModel viewModel = mViewModel;
        java.lang.String phoneFieldValue = null;
        // !safeUnbox(viewModel.getSubmitting().getValue()), later combined with the content check
        boolean viewModelSubmittingGetValue1 = false;
        boolean boxViewModelSubmittingGetValue1 = false;
        java.lang.String viewModelBankNameFieldGet = null;
        java.lang.String viewModelBankNumFieldGet = null;
        boolean viewModelIsNeedCompany = false;
        boolean boxViewModelContentValidGetValue = false;
        OnClickListenerImpl viewModelConfirmInfoAndroidViewViewOnClickListener = null;

        // 0x3ff covers bits 0 to 9: any of the eight observables, a new model, or a full
        // invalidation.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // The click listener and the company row depend only on the model object itself, so
            // only 0x100 or 0x200 recompute them.
            if ((dirtyFlags & 0x300L) != 0) {

                    if (viewModel != null) {
                        // read viewModel::confirmInfo
                        if (mViewModelConfirmInfoAndroidViewViewOnClickListener == null) {
                            mViewModelConfirmInfoAndroidViewViewOnClickListener = new OnClickListenerImpl();
                        }
                        viewModelConfirmInfoAndroidViewViewOnClickListener = mViewModelConfirmInfoAndroidViewViewOnClickListener.setValue(viewModel);
                        // read viewModel.isNeedCompany()
                        viewModelIsNeedCompany = viewModel.isNeedCompany();
                    }
                if((dirtyFlags & 0x300L) != 0) {
                    if(viewModelIsNeedCompany) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read (viewModel.isNeedCompany()) ? (View.VISIBLE) : (View.GONE)
                    viewModelIsNeedCompanyViewVISIBLEViewGONE = ((viewModelIsNeedCompany) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Example: submitting holds true, so viewModelSubmittingGetValue1 becomes false and
            // the inputs are disabled. If it holds null, safeUnbox gives false and the inputs stay
            // enabled.
            if ((dirtyFlags & 0x301L) != 0) {

                    // read viewModel.getSubmitting()
                    if (viewModel != null) {
                        viewModelSubmitting = viewModel.getSubmitting();
                    }
                    // Registering under local id 0 makes later changes to this LiveData come back
                    // as onFieldChange case 0; passing null, when there is no model, removes any
                    // earlier registration.
                    updateLiveDataRegistration(0, viewModelSubmitting);


                    // read viewModel.getSubmitting().getValue()
                    if (viewModelSubmitting != null) {
                        viewModelSubmittingGetValue = viewModelSubmitting.getValue();
                    }


                    // read !(androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getSubmitting().getValue()))
                    viewModelSubmittingGetValue1 = !androidx.databinding.ViewDataBinding.safeUnbox(viewModelSubmittingGetValue);
                    // Kept apart because viewModelSubmittingGetValue1 is reused below and may be
                    // forced false by the content check; this copy holds only "not submitting" and
                    // drives the enabled states.
                    boxViewModelSubmittingGetValue1 = androidx.databinding.ViewDataBinding.safeUnbox(java.lang.Boolean.valueOf(viewModelSubmittingGetValue1));
            }
            // Runs when contentValid or submitting changes, since the button background depends on
            // both.
            if ((dirtyFlags & 0x303L) != 0) {

                    // read viewModel.getContentValid()
                    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelContentValid = null;
                    if (viewModel != null) {
                        viewModelContentValid = viewModel.getContentValid();
                    }
                    updateLiveDataRegistration(1, viewModelContentValid);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getContentValid().getValue())
                    boxViewModelContentValidGetValue = androidx.databinding.ViewDataBinding.safeUnbox(((viewModelContentValid != null) ? (viewModelContentValid.getValue()) : (null)));
                if((dirtyFlags & 0x303L) != 0) {
                    if(boxViewModelContentValidGetValue) {
                            // 0x2000 marks a valid form, so the block after this section rereads
                            // submitting.
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
            }
            // Each block like this reads one ObservableField and re-registers it under its local
            // id, so later writes from the model reach the matching text view.
            if ((dirtyFlags & 0x304L) != 0) {

                    // read viewModel.idCardField
                    androidx.databinding.ObservableField<java.lang.String> viewModelIdCardField = null;
                    if (viewModel != null) {
                        viewModelIdCardField = viewModel.idCardField;
                    }
                    updateRegistration(2, viewModelIdCardField);


                    // read viewModel.idCardField.get()
                    if (viewModelIdCardField != null) {
                        viewModelIdCardFieldGet = viewModelIdCardField.get();
                    }
            }
            if ((dirtyFlags & 0x308L) != 0) {

                    // read viewModel.bankNameField
                    androidx.databinding.ObservableField<java.lang.String> viewModelBankNameField = null;
                    if (viewModel != null) {
                        viewModelBankNameField = viewModel.bankNameField;
                    }
                    updateRegistration(3, viewModelBankNameField);


                    // read viewModel.bankNameField.get()
                    if (viewModelBankNameField != null) {
                        viewModelBankNameFieldGet = viewModelBankNameField.get();
                    }
            }
            if ((dirtyFlags & 0x310L) != 0) {

                    // read viewModel.bankNumField
                    androidx.databinding.ObservableField<java.lang.String> viewModelBankNumField = null;
                    if (viewModel != null) {
                        viewModelBankNumField = viewModel.bankNumField;
                    }
                    updateRegistration(4, viewModelBankNumField);


                    // read viewModel.bankNumField.get()
                    if (viewModelBankNumField != null) {
                        viewModelBankNumFieldGet = viewModelBankNumField.get();
                    }
            }
            // Phone is a LiveData rather than an ObservableField, hence
            // updateLiveDataRegistration; its text view has no inverse listener, so the value
            // flows only from model to view.
            if ((dirtyFlags & 0x320L) != 0) {

                    // read viewModel.getPhoneField()
                    androidx.lifecycle.LiveData<java.lang.String> viewModelPhoneField = null;
                    if (viewModel != null) {
                        viewModelPhoneField = viewModel.getPhoneField();
                    }
                    updateLiveDataRegistration(5, viewModelPhoneField);

                    // read viewModel.getPhoneField().getValue()
                    if (viewModelPhoneField != null) {
                        phoneFieldValue = viewModelPhoneField.getValue();
                    }
            }
            if ((dirtyFlags & 0x340L) != 0) {

                    // read viewModel.userNameField
                    androidx.databinding.ObservableField<java.lang.String> viewModelUserNameField = null;
                    if (viewModel != null) {
                        viewModelUserNameField = viewModel.userNameField;
                    }
                    updateRegistration(6, viewModelUserNameField);


                    // read viewModel.userNameField.get()
                    if (viewModelUserNameField != null) {
                        viewModelUserNameFieldGet = viewModelUserNameField.get();
                    }
            }
            if ((dirtyFlags & 0x380L) != 0) {

                    // read viewModel.companyField
                    androidx.databinding.ObservableField<java.lang.String> viewModelCompanyField = null;
                    if (viewModel != null) {
                        viewModelCompanyField = viewModel.companyField;
                    }
                    updateRegistration(7, viewModelCompanyField);


                    // read viewModel.companyField.get()
                    if (viewModelCompanyField != null) {
                        viewModelCompanyFieldGet = viewModelCompanyField.get();
                    }
            }
        }

        // This is needed when only contentValid changed: the 0x301 block was then skipped, and
        // viewModelSubmittingGetValue1 would still hold its default false. Example: contentValid
        // turns true while submitting stays false, so bits 0x2 and 0x2000 are set; this block
        // reads false, negates it to true, and the button gets the blue background.
        if ((dirtyFlags & 0x2000L) != 0) {

                // read viewModel.getSubmitting()
                if (viewModel != null) {
                    viewModelSubmitting = viewModel.getSubmitting();
                }
                updateLiveDataRegistration(0, viewModelSubmitting);

                // read viewModel.getSubmitting().getValue()
                if (viewModelSubmitting != null) {
                    viewModelSubmittingGetValue = viewModelSubmitting.getValue();
                }


                // read !(androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getSubmitting().getValue()))
                viewModelSubmittingGetValue1 = !androidx.databinding.ViewDataBinding.safeUnbox(viewModelSubmittingGetValue);
        }

        // Stays null unless 0x303 is dirty, and it is applied only under that same mask.
        android.graphics.drawable.Drawable viewModelContentValidMboundView9AndroidDrawableBgBlindBlueKuangMboundView9AndroidDrawableBgBlindGryyKuang = null;
        // Valid and not submitting gives bg_blind_blue_kuang. Invalid, or valid while submitting,
        // gives bg_blind_gryy_kuang; a null submitting value counts as not submitting.
        if ((dirtyFlags & 0x303L) != 0) {

                // read viewModel.getContentValid() ? !submitting : false
                if (!boxViewModelContentValidGetValue) {
                    // An invalid form forces the flag false whatever submitting holds.
                    viewModelSubmittingGetValue1 = false;
                }
            if((dirtyFlags & 0x303L) != 0) {
                if(viewModelSubmittingGetValue1) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }

                // read (...) ? (@drawable/bg_blind_blue_kuang) : (@drawable/bg_blind_gryy_kuang)
                viewModelContentValidMboundView9AndroidDrawableBgBlindBlueKuangMboundView9AndroidDrawableBgBlindGryyKuang = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView9.getContext(), ((viewModelSubmittingGetValue1) ? (R.drawable.bg_blind_blue_kuang) : (R.drawable.bg_blind_gryy_kuang)));
        }
        // While submitting is true, every input, the phone text view and the confirm button are
        // disabled; the company row itself is not touched here.
        if ((dirtyFlags & 0x301L) != 0) {

            this.mboundView1.setEnabled(boxViewModelSubmittingGetValue1);
            this.mboundView2.setEnabled(boxViewModelSubmittingGetValue1);
            this.mboundView3.setEnabled(boxViewModelSubmittingGetValue1);
            this.mboundView4.setEnabled(boxViewModelSubmittingGetValue1);
            this.mboundView6.setEnabled(boxViewModelSubmittingGetValue1);
            this.mboundView7.setEnabled(boxViewModelSubmittingGetValue1);
            // The progress-bar adapter receives the raw Boolean, possibly null, not the negated
            // value.
            ContentLoadingProgressBarBinding.setRequireShow(this.mboundView8, viewModelSubmittingGetValue);
            this.mboundView9.setEnabled(boxViewModelSubmittingGetValue1);
        }
        // Rewrites the text only when userNameField or the model changed; the adapter skips equal
        // content.
        if ((dirtyFlags & 0x340L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelUserNameFieldGet);
        }
        // Watchers are attached only on 0x200. Both the after-text callbacks and the inverse
        // listeners look up mViewModel when they fire, so a later model swap needs no
        // reattachment.
        if ((dirtyFlags & 0x200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, mCallback19, mboundView1androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, mCallback20, mboundView2androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, mCallback21, mboundView3androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, mCallback22, mboundView4androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView6, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, mCallback23, mboundView6androidTextAttrChanged);
            // The phone text view gets callback id 6 but a null inverse listener, so its edits
            // never write into the model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView7, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, mCallback24, (androidx.databinding.InverseBindingListener)null);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelBankNameFieldGet);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelBankNumFieldGet);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelIdCardFieldGet);
        }
        // With no model, isNeedCompany stays false, so the row is GONE and the click listener is
        // cleared to null.
        if ((dirtyFlags & 0x300L) != 0) {

            this.mboundView5.setVisibility(viewModelIsNeedCompanyViewVISIBLEViewGONE);
            this.mboundView9.setOnClickListener(viewModelConfirmInfoAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelCompanyFieldGet);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, phoneFieldValue);
        }
        // The background is reapplied whenever contentValid, submitting or the model changed.
        if ((dirtyFlags & 0x303L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView9, viewModelContentValidMboundView9AndroidDrawableBgBlindBlueKuangMboundView9AndroidDrawableBgBlindGryyKuang);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackAfterTextChanged(int sourceId , android.text.Editable callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.solvezo.zhenlipai.doctorip.signature2.CardConfirmViewModel viewModel = mViewModel;



        // All six source ids make the same call, so an edit in any watched view asks the model to
        // recheck the form; a null model skips it.
        switch(sourceId) {
            case 2: {
                // viewModel.checkContentValid()
                if (viewModel != null) {
                    viewModel.checkContentValid();
                }
                break;
            }
            case 1: {
                // viewModel.checkContentValid()
                if (viewModel != null) {
                    viewModel.checkContentValid();
                }
                break;
            }
            case 3: {
                // viewModel.checkContentValid()
                if (viewModel != null) {
                    viewModel.checkContentValid();
                }
                break;
            }
            case 4: {
                // viewModel.checkContentValid()
                if (viewModel != null) {
                    viewModel.checkContentValid();
                }
                break;
            }
            case 6: {
                // viewModel.checkContentValid()
                if (viewModel != null) {
                    viewModel.checkContentValid();
                }
                break;
            }
            case 5: {
                // viewModel.checkContentValid()
                if (viewModel != null) {
                    viewModel.checkContentValid();
                }
                break;
            }
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The model that clicks are forwarded to; it is replaced by setValue on each model change.
         */
        private com.solvezo.zhenlipai.doctorip.signature2.CardConfirmViewModel value;
        /**
         * Returns null for a null model, so the caller can hand the result straight to
         * setOnClickListener and thereby clear the listener.
         */
        public OnClickListenerImpl setValue(com.solvezo.zhenlipai.doctorip.signature2.CardConfirmViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view on to the model's confirmInfo.
            value.confirmInfo(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
