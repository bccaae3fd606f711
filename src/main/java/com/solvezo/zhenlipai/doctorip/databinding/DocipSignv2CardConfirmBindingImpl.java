/*
 * Keeps a card-confirmation form in step with a CardConfirmViewModel. The form has five EditTexts,
 * a phone TextView, a company row, a ContentLoadingProgressBar and a confirm button. Values flow
 * from the model to the views in executeBindings, which reads only the parts whose bits are set in
 * mDirtyFlags. setViewModel, invalidateAll and the per-field change handlers set those bits while
 * holding the lock on this, and executeBindings takes and clears them under the same lock. Edits
 * flow back through the InverseBindingListener fields, which copy each EditText's text into the
 * matching ObservableField, and through AfterTextChanged callbacks that ask the model to recheck
 * the form. The text watchers that carry both are installed only by a pass that sees bit 0x200,
 * which invalidateAll sets and the constructor triggers.
 */
package com.solvezo.zhenlipai.doctorip.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.solvezo.zhenlipai.doctorip.BR;
import com.solvezo.zhenlipai.doctorip.R;

public class DocipSignv2CardConfirmBindingImpl extends DocipSignv2CardConfirmBinding implements com.solvezo.zhenlipai.doctorip.generated.callback.AfterTextChanged.Listener {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Two views that have no binding expressions are found by id and placed in slots 10 and 11
        // of the array mapBindings fills, after the ten tagged views in slots 0 to 9. The private
        // constructor hands these two to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_refuse_reason, 10);
        sViewsWithIds.put(R.id.tv_describe, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * Each EditText below is bound both ways: its text comes from an ObservableField of the model,
     * and edits go back through an inverse listener.
     */
    @NonNull
    private final android.widget.EditText userNameEdit;
    @NonNull
    private final android.widget.EditText bankNameEdit;
    @NonNull
    private final android.widget.EditText bankNumEdit;
    @NonNull
    private final android.widget.EditText idCardEdit;
    /**
     * Shown or hidden from viewModel.isNeedCompany(). That is a plain call, not an observable, so
     * it is re-read only when the model is set or every binding is invalidated.
     */
    @NonNull
    private final android.widget.LinearLayout companyLayout;
    @NonNull
    private final android.widget.EditText companyEdit;
    /**
     * Display-only phone text from the LiveData phoneField. Its watcher has no inverse listener,
     * so text on it is never written back to the model.
     */
    @NonNull
    private final android.widget.TextView phoneText;
    /**
     * Driven by setRequireShow with the submitting value exactly as read from its LiveData.
     */
    @NonNull
    private final androidx.core.widget.ContentLoadingProgressBar loadingBar;
    /**
     * Enabled from submitting, given a background from contentValid together with submitting, and
     * given a click handler that calls viewModel.confirmInfo.
     */
    @NonNull
    private final android.widget.TextView confirmButton;
    // listeners
    private OnClickListenerImpl mViewModelConfirmInfoAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener userNameEditandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when userNameEdit's text changes and writes the view's current text into
        // viewModel.userNameField. With no model or a null field, the edit is dropped and only the
        // view keeps it. Setting the field notifies local field 6, which sets MODIFY_USERNAMEFIELD
        // and schedules a pass that calls setText on this same view.
        // TextViewBindingAdapter.setText returns early when the content is unchanged, so the round
        // trip does not loop.
        @Override
        public void onChange() {
            // Inverse of viewModel.userNameField.get()
            //         is viewModel.userNameField.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(userNameEdit);
            // localize variables for thread safety
            // viewModel
            com.solvezo.zhenlipai.doctorip.signature2.CardConfirmViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.userNameField
            androidx.databinding.ObservableField<java.lang.String> viewModelUserNameField = null;
            // viewModel.userNameField != null
            boolean viewModelUserNameFieldJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelUserNameField = viewModel.userNameField;

                viewModelUserNameFieldJavaLangObjectNull = (viewModelUserNameField) != (null);
                if (viewModelUserNameFieldJavaLangObjectNull) {




                    viewModelUserNameField.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener bankNameEditandroidTextAttrChanged = new InverseBindingListener() {
        // Same pattern as the user name listener, but for bankNameEdit and bankNameField. The
        // write lands on local field 3 and bit 0x8.
        @Override
        public void onChange() {
            // Inverse of viewModel.bankNameField.get()
            //         is viewModel.bankNameField.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(bankNameEdit);
            // localize variables for thread safety
            // viewModel
            com.solvezo.zhenlipai.doctorip.signature2.CardConfirmViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.bankNameField
            androidx.databinding.ObservableField<java.lang.String> viewModelBankNameField = null;
            // viewModel.bankNameField != null
            boolean viewModelBankNameFieldJavaLangObjectNull = false;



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
    private InverseBindingListener bankNumEditandroidTextAttrChanged = new InverseBindingListener() {
        // Same pattern for bankNumEdit and bankNumField, on local field 4 and bit 0x10. The text
        // is stored exactly as the view returns it.
        @Override
        public void onChange() {
            // Inverse of viewModel.bankNumField.get()
            //         is viewModel.bankNumField.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(bankNumEdit);
            // localize variables for thread safety
            // viewModel.bankNumField
            androidx.databinding.ObservableField<java.lang.String> viewModelBankNumField = null;
            // viewModel
            com.solvezo.zhenlipai.doctorip.signature2.CardConfirmViewModel viewModel = mViewModel;
            // viewModel.bankNumField != null
            boolean viewModelBankNumFieldJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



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
    private InverseBindingListener idCardEditandroidTextAttrChanged = new InverseBindingListener() {
        // Same pattern for idCardEdit and idCardField, on local field 2 and bit 0x4.
        @Override
        public void onChange() {
            // Inverse of viewModel.idCardField.get()
            //         is viewModel.idCardField.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(idCardEdit);
            // localize variables for thread safety
            // viewModel.idCardField
            androidx.databinding.ObservableField<java.lang.String> viewModelIdCardField = null;
            // viewModel
            com.solvezo.zhenlipai.doctorip.signature2.CardConfirmViewModel viewModel = mViewModel;
            // viewModel.idCardField != null
            boolean viewModelIdCardFieldJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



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
    private InverseBindingListener companyEditandroidTextAttrChanged = new InverseBindingListener() {
        // Same pattern for companyEdit and companyField, on local field 7 and bit 0x80.
        @Override
        public void onChange() {
            // Inverse of viewModel.companyField.get()
            //         is viewModel.companyField.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(companyEdit);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.companyField
            androidx.databinding.ObservableField<java.lang.String> viewModelCompanyField = null;
            // viewModel
            com.solvezo.zhenlipai.doctorip.signature2.CardConfirmViewModel viewModel = mViewModel;
            // viewModel.companyField != null
            boolean viewModelCompanyFieldJavaLangObjectNull = false;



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
    // Field Modify Flags
    private static final int MODIFY_SUBMITTING = 1 << 0;
    /**
     * Bit n here matches local field id n, which is used by updateRegistration, by
     * updateLiveDataRegistration and by the cases of onFieldChange. So a change on idCardField (id
     * 2) sets 1 << 2 = 0x4. Bits 8 and 9 are set directly as literals: 0x100 for a new model,
     * 0x200 for a full refresh. Every 0x3xx mask in executeBindings includes both, so either one
     * recomputes every expression.
     */
    private static final int MODIFY_CONTENTVALID = 1 << 1;
    private static final int MODIFY_IDCARDFIELD = 1 << 2;
    private static final int MODIFY_BANKNAMEFIELD = 1 << 3;
    private static final int MODIFY_BANKNUMFIELD = 1 << 4;
    private static final int MODIFY_PHONEFIELD = 1 << 5;
    private static final int MODIFY_USERNAMEFIELD = 1 << 6;
    private static final int MODIFY_COMPANYFIELD = 1 << 7;

    /**
     * mapBindings walks the inflated root and fills a 12-slot array: ten tagged views plus the two
     * id-only views listed in sViewsWithIds.
     */
    public DocipSignv2CardConfirmBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private DocipSignv2CardConfirmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of observable slots, ids 0 to 7, that this binding can register. It
        // must cover every id used in onFieldChange.
        super(bindingComponent, root, 8
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        // Clearing each tag after mapping removes the markers mapBindings used to find the views.
        // setRootTag then links the root view back to this binding.
        this.userNameEdit = (android.widget.EditText) bindings[1];
        this.userNameEdit.setTag(null);
        this.bankNameEdit = (android.widget.EditText) bindings[2];
        this.bankNameEdit.setTag(null);
        this.bankNumEdit = (android.widget.EditText) bindings[3];
        this.bankNumEdit.setTag(null);
        this.companyEdit = (android.widget.EditText) bindings[6];
        this.companyEdit.setTag(null);
        this.companyLayout = (android.widget.LinearLayout) bindings[5];
        this.companyLayout.setTag(null);
        this.confirmButton = (android.widget.TextView) bindings[9];
        this.confirmButton.setTag(null);
        this.idCardEdit = (android.widget.EditText) bindings[4];
        this.idCardEdit.setTag(null);
        this.loadingBar = (androidx.core.widget.ContentLoadingProgressBar) bindings[8];
        this.loadingBar.setTag(null);
        this.phoneText = (android.widget.TextView) bindings[7];
        this.phoneText.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.bankNumCallback = new com.solvezo.zhenlipai.doctorip.generated.callback.AfterTextChanged(this, 3);
        this.idCardCallback = new com.solvezo.zhenlipai.doctorip.generated.callback.AfterTextChanged(this, 4);
        this.companyCallback = new com.solvezo.zhenlipai.doctorip.generated.callback.AfterTextChanged(this, 5);
        this.userNameCallback = new com.solvezo.zhenlipai.doctorip.generated.callback.AfterTextChanged(this, 1);
        this.bankNameCallback = new com.solvezo.zhenlipai.doctorip.generated.callback.AfterTextChanged(this, 2);
        this.phoneCallback = new com.solvezo.zhenlipai.doctorip.generated.callback.AfterTextChanged(this, 6);
        // Sets only bit 0x200, replacing the all-ones initial value of mDirtyFlags. The first pass
        // therefore binds every expression and installs the watchers.
        invalidateAll();
    }
    /**
     * Created once in the constructor and installed once by setTextWatcher during a full pass.
     */
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged bankNumCallback;
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged phoneCallback;
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged idCardCallback;
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged companyCallback;
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged userNameCallback;
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged bankNameCallback;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing discards any pending bits. This is enough because
                // 0x200 lies in every mask of executeBindings and forces a complete pass.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own bits are checked, since the layout includes no other
            // bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted. Any other id returns false, telling the caller the
        // variable does not belong to this layout. A value of the wrong type fails on the cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.solvezo.zhenlipai.doctorip.signature2.CardConfirmViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.solvezo.zhenlipai.doctorip.signature2.CardConfirmViewModel ViewModel) {
        // The field is written before the bit is set, so a pass started by the bit reads the new
        // model. Bit 0x100 is in every mask, so each observable is re-read and re-registered
        // against the new model, and isNeedCompany and the click handler are refreshed. A null
        // model leaves every text null, hides the company row and removes the click listener; the
        // fields stay enabled because a missing submitting value counts as false.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        // Lets outside observers of this binding's viewModel property react to the new value.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration or updateLiveDataRegistration in
        // executeBindings. The casts rely on each slot always holding the same kind of source. A
        // true result tells the base class to schedule a rebind; an unknown id returns false.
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
                return onChangeViewModelPhoneField((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelUserNameField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelCompanyField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * submitting, contentValid and phoneField are LiveData, so changes on slots 0, 1 and 5 arrive
     * only while the binding has a lifecycle owner to observe with.
     */
    private boolean onChangeViewModelSubmitting(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSubmitting, int fieldId) {
        // Changes from ObservableField and LiveData arrive as BR._all. Any other field id is
        // ignored, and no rebind follows.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= MODIFY_SUBMITTING;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelContentValid(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelContentValid, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= MODIFY_CONTENTVALID;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIdCardField(androidx.databinding.ObservableField<java.lang.String> ViewModelIdCardField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= MODIFY_IDCARDFIELD;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBankNameField(androidx.databinding.ObservableField<java.lang.String> ViewModelBankNameField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= MODIFY_BANKNAMEFIELD;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBankNumField(androidx.databinding.ObservableField<java.lang.String> ViewModelBankNumField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= MODIFY_BANKNUMFIELD;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhoneField(androidx.lifecycle.LiveData<java.lang.String> ViewModelPhoneField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= MODIFY_PHONEFIELD;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserNameField(androidx.databinding.ObservableField<java.lang.String> ViewModelUserNameField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= MODIFY_USERNAMEFIELD;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCompanyField(androidx.databinding.ObservableField<java.lang.String> ViewModelCompanyField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= MODIFY_COMPANYFIELD;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared in one locked step. A change arriving during the pass sets
        // fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> viewModelIdCardField = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelBankNameField = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelUserNameField = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelPhoneFieldLiveData = null;
        java.lang.String viewModelUserNameFieldGet = null;
        java.lang.String viewModelIdCardFieldGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelCompanyField = null;
        com.solvezo.zhenlipai.doctorip.signature2.CardConfirmViewModel viewModel = mViewModel;
        int viewModelIsNeedCompanyViewGONEViewVISIBLE = 0;
        boolean safeUnboxViewModelContentValid = false;
        boolean viewModelContentValidAndNotSubmitting = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelBankNumField = null;
        boolean safeUnboxViewModelSubmittingGet_2 = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelSubmitting = null;
        java.lang.String viewModelPhoneFieldLiveDataGetValue = null;
        boolean safeUnboxViewModelSubmittingGet_1 = false;
        OnClickListenerImpl viewModelConfirmInfoAndroidViewViewOnClickListenerAndroidx = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelContentValidLiveData = null;
        java.lang.String viewModelBankNumFieldGet = null;
        java.lang.Boolean viewModelSubmittingGet = null;
        boolean safeUnboxViewModelIsNeedCompany = false;
        boolean viewModelIsNeedCompany = false;
        java.lang.String viewModelCompanyFieldGet = null;
        java.lang.String viewModelBankNameFieldGet = null;
        android.graphics.drawable.Drawable viewModelContentValidViewConfirmButtonAndroidDrawableBgBlindBlueKuangViewConfirmButtonAndroidDrawableBgBlindGryyKuang = null;

        // 0x3ff covers bits 0 to 9, every source of change. Each derived bit is set only inside
        // this block, so with none of these bits set the pass writes nothing.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // Handles the parts that are not observed, the click handler and isNeedCompany, which
            // are read only when the model is new or everything is invalidated.
            if ((dirtyFlags & 0x300L) != 0) {


                // The single OnClickListenerImpl is created lazily and rebound to the current
                // model on each such pass. setValue returns the listener itself for a non-null
                // model.
                if (viewModel != null) {
                    // read viewModel::confirmInfo
                    viewModelConfirmInfoAndroidViewViewOnClickListenerAndroidx = (((mViewModelConfirmInfoAndroidViewViewOnClickListener == null) ? (mViewModelConfirmInfoAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelConfirmInfoAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel.isNeedCompany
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


                // read safeUnbox(viewModel.isNeedCompany)
                safeUnboxViewModelIsNeedCompany = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsNeedCompany);
                // read safeUnbox(viewModel.isNeedCompany) ? View.VISIBLE : View.GONE
                viewModelIsNeedCompanyViewGONEViewVISIBLE = safeUnboxViewModelIsNeedCompany ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // Runs on a change of submitting (0x1), a new model or a full refresh (0x300). The
            // result drives the enabled state of every input and the loading bar.
            if ((dirtyFlags & 0x301L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.submitting
                        viewModelSubmitting = viewModel.getSubmitting();
                    }
                // Registering slot 0 observes the current submitting LiveData and replaces any
                // source previously held in that slot, so later changes come back as onFieldChange
                // case 0. A null value just clears the slot.
                updateLiveDataRegistration(0, viewModelSubmitting);


                if (viewModelSubmitting != null) {
                    // read viewModel.submitting.getValue()
                    viewModelSubmittingGet = viewModelSubmitting.getValue();
                }


                // read !safeUnbox(viewModel.submitting.getValue())
                safeUnboxViewModelSubmittingGet_1 = !androidx.databinding.ViewDataBinding.safeUnbox(viewModelSubmittingGet);


                // read safeUnbox(!safeUnbox(viewModel.submitting.getValue()))
                safeUnboxViewModelSubmittingGet_2 = androidx.databinding.ViewDataBinding.safeUnbox(safeUnboxViewModelSubmittingGet_1);
            }
            // The mask includes 0x1 because the button background depends on submitting as well as
            // on contentValid, so a submitting change also needs the current contentValid.
            if ((dirtyFlags & 0x303L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.contentValid
                        viewModelContentValidLiveData = viewModel.getContentValid();
                    }
                updateLiveDataRegistration(1, viewModelContentValidLiveData);


                // read safeUnbox(viewModel.contentValid.getValue())
                safeUnboxViewModelContentValid = androidx.databinding.ViewDataBinding.safeUnbox(viewModelContentValidLiveData != null ? viewModelContentValidLiveData.getValue() : null);
            // Suppose only contentValid changed (dirty 0x2) and it is now true. The 0x301 block
            // was skipped, so setting 0x2000 makes the later block read submitting for the
            // combined condition. When contentValid is false, submitting is not needed there.
            if((dirtyFlags & 0x303L) != 0) {
                if(safeUnboxViewModelContentValid) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            }
            // Same read, register and get steps for the id card field on slot 2. A null field or a
            // missing model leaves the text null.
            if ((dirtyFlags & 0x304L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.idCardField
                        viewModelIdCardField = viewModel.idCardField;
                    }
                // ObservableField slots are observed directly through property callbacks, with no
                // lifecycle owner needed.
                updateRegistration(2, viewModelIdCardField);


                if (viewModelIdCardField != null) {
                    // read viewModel.idCardField.get()
                    viewModelIdCardFieldGet = viewModelIdCardField.get();
                }
            }
            // Bank name on slot 3, same steps.
            if ((dirtyFlags & 0x308L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bankNameField
                        viewModelBankNameField = viewModel.bankNameField;
                    }
                updateRegistration(3, viewModelBankNameField);


                if (viewModelBankNameField != null) {
                    // read viewModel.bankNameField.get()
                    viewModelBankNameFieldGet = viewModelBankNameField.get();
                }
            }
            // Bank number on slot 4, same steps.
            if ((dirtyFlags & 0x310L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bankNumField
                        viewModelBankNumField = viewModel.bankNumField;
                    }
                updateRegistration(4, viewModelBankNumField);


                if (viewModelBankNumField != null) {
                    // read viewModel.bankNumField.get()
                    viewModelBankNumFieldGet = viewModelBankNumField.get();
                }
            }
            // Phone on slot 5 is LiveData, so its getValue() is read instead of get().
            if ((dirtyFlags & 0x320L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.phoneField
                        viewModelPhoneFieldLiveData = viewModel.getPhoneField();
                    }
                updateLiveDataRegistration(5, viewModelPhoneFieldLiveData);


                if (viewModelPhoneFieldLiveData != null) {
                    // read viewModel.phoneField.getValue()
                    viewModelPhoneFieldLiveDataGetValue = viewModelPhoneFieldLiveData.getValue();
                }
            }
            // User name on slot 6, same steps.
            if ((dirtyFlags & 0x340L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userNameField
                        viewModelUserNameField = viewModel.userNameField;
                    }
                updateRegistration(6, viewModelUserNameField);


                if (viewModelUserNameField != null) {
                    // read viewModel.userNameField.get()
                    viewModelUserNameFieldGet = viewModelUserNameField.get();
                }
            }
            // Company on slot 7, same steps.
            if ((dirtyFlags & 0x380L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.companyField
                        viewModelCompanyField = viewModel.companyField;
                    }
                updateRegistration(7, viewModelCompanyField);


                if (viewModelCompanyField != null) {
                    // read viewModel.companyField.get()
                    viewModelCompanyFieldGet = viewModelCompanyField.get();
                }
            }
        }
        // the submitting state is only needed when the content is valid
        if ((dirtyFlags & 0x2000L) != 0) {

                // When the 0x301 block also ran, this repeats its read and yields the same value,
                // and slot 0 stays on the current LiveData.
                if (viewModel != null) {
                    // read viewModel.submitting
                    viewModelSubmitting = viewModel.getSubmitting();
                }
            updateLiveDataRegistration(0, viewModelSubmitting);


            if (viewModelSubmitting != null) {
                // read viewModel.submitting.getValue()
                viewModelSubmittingGet = viewModelSubmitting.getValue();
            }


            // read !safeUnbox(viewModel.submitting.getValue())
            safeUnboxViewModelSubmittingGet_1 = !androidx.databinding.ViewDataBinding.safeUnbox(viewModelSubmittingGet);
        }
        // Example: contentValid true and submitting false give true ? !false : false = true, and
        // the button gets bg_blind_blue_kuang. contentValid false gives false whatever submitting
        // is, and the button gets bg_blind_gryy_kuang.
        if ((dirtyFlags & 0x303L) != 0) {

                // read safeUnbox(viewModel.contentValid.getValue()) ? !safeUnbox(viewModel.submitting.getValue()) : false
                viewModelContentValidAndNotSubmitting = safeUnboxViewModelContentValid ? safeUnboxViewModelSubmittingGet_1 : false;
            if((dirtyFlags & 0x303L) != 0) {
                if(viewModelContentValidAndNotSubmitting) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }


                // read (contentValid && !submitting) ? @drawable/bg_blind_blue_kuang : @drawable/bg_blind_gryy_kuang
                viewModelContentValidViewConfirmButtonAndroidDrawableBgBlindBlueKuangViewConfirmButtonAndroidDrawableBgBlindGryyKuang = viewModelContentValidAndNotSubmitting ? androidx.appcompat.content.res.AppCompatResources.getDrawable(confirmButton.getContext(), R.drawable.bg_blind_blue_kuang) : androidx.appcompat.content.res.AppCompatResources.getDrawable(confirmButton.getContext(), R.drawable.bg_blind_gryy_kuang);
        }
        // batch finished
        if ((dirtyFlags & 0x301L) != 0) {

                // Every input, the phone text and the button share one enabled value. They are all
                // disabled exactly while submitting is true, so during a submit the form cannot be
                // edited and the button cannot be pressed.
                this.userNameEdit.setEnabled(safeUnboxViewModelSubmittingGet_2);
                this.bankNameEdit.setEnabled(safeUnboxViewModelSubmittingGet_2);
                this.bankNumEdit.setEnabled(safeUnboxViewModelSubmittingGet_2);
                this.companyEdit.setEnabled(safeUnboxViewModelSubmittingGet_2);
                this.confirmButton.setEnabled(safeUnboxViewModelSubmittingGet_2);
                this.idCardEdit.setEnabled(safeUnboxViewModelSubmittingGet_2);
                // The loading bar gets the Boolean as read, which may be null.
                com.solvezo.zhenlipai.common.bindings.ContentLoadingProgressBarBinding.setRequireShow(this.loadingBar, viewModelSubmittingGet);
                this.phoneText.setEnabled(safeUnboxViewModelSubmittingGet_2);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            // Written only when the user name field, the model or everything changed, so a pass
            // for another field leaves this view's text untouched.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userNameEdit, viewModelUserNameFieldGet);
        }
        if ((dirtyFlags & 0x200L) != 0) {

                // Watchers are installed only in a full pass (0x200), not on a model change,
                // because they read mViewModel when an event fires and so follow a new model on
                // their own. In each watcher, the adapter runs the inverse listener in
                // onTextChanged and the after callback in afterTextChanged. The ObservableField
                // therefore already holds the new text when checkContentValid runs.
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.userNameEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, userNameCallback, userNameEditandroidTextAttrChanged);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.bankNameEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, bankNameCallback, bankNameEditandroidTextAttrChanged);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.bankNumEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, bankNumCallback, bankNumEditandroidTextAttrChanged);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.idCardEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, idCardCallback, idCardEditandroidTextAttrChanged);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.companyEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, companyCallback, companyEditandroidTextAttrChanged);
                // The phone view gets the after callback but no inverse listener, so a text change
                // on it still triggers checkContentValid without writing anything back.
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, phoneCallback, (InverseBindingListener)null);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bankNameEdit, viewModelBankNameFieldGet);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bankNumEdit, viewModelBankNumFieldGet);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.idCardEdit, viewModelIdCardFieldGet);
        }
        if ((dirtyFlags & 0x300L) != 0) {

            this.companyLayout.setVisibility(viewModelIsNeedCompanyViewGONEViewVISIBLE);
            // With no model, the listener passed is null, which removes any click handler.
            // confirmInfo receives the clicked view.
            this.confirmButton.setOnClickListener(viewModelConfirmInfoAndroidViewViewOnClickListenerAndroidx);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.companyEdit, viewModelCompanyFieldGet);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            // Phone text comes from the LiveData value and may be null when phoneField has none.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneText, viewModelPhoneFieldLiveDataGetValue);
        }
        if ((dirtyFlags & 0x303L) != 0) {

            // Applied whenever contentValid, submitting, the model or everything changed, using
            // the drawable picked above.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.confirmButton, viewModelContentValidViewConfirmButtonAndroidDrawableBgBlindBlueKuangViewConfirmButtonAndroidDrawableBgBlindGryyKuang);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackAfterTextChanged(int sourceId , android.text.Editable callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.solvezo.zhenlipai.doctorip.signature2.CardConfirmViewModel viewModel = mViewModel;



        // sourceId is the id given to each AfterTextChanged wrapper: 1 user name, 2 bank name, 3
        // bank number, 4 id card, 5 company, 6 phone. Every case does the same thing: it asks the
        // current model to recheck validity, and with no model the event is ignored. A resulting
        // contentValid change reaches the button through slot 1 and bit 0x2.
        switch(sourceId) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.checkContentValid();
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.checkContentValid();
                }
                break;
            }
            case 3: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.checkContentValid();
                }
                break;
            }
            case 4: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.checkContentValid();
                }
                break;
            }
            case 5: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.checkContentValid();
                }
                break;
            }
            case 6: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.checkContentValid();
                }
                break;
            }
        }
    }

    /**
     * Click adapter reused across passes, so the button keeps the same listener object while the
     * model behind it is replaced through setValue.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.solvezo.zhenlipai.doctorip.signature2.CardConfirmViewModel value;
        public OnClickListenerImpl setValue(com.solvezo.zhenlipai.doctorip.signature2.CardConfirmViewModel value) {
            this.value = value;
            // Returning null for a null model lets executeBindings hand setOnClickListener a null
            // and leave the button without a handler.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls confirmInfo on the model bound by the last setValue, passing the clicked view.
            this.value.confirmInfo(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.submitting
        flag 1 (0x2L): viewModel.contentValid
        flag 2 (0x4L): viewModel.idCardField
        flag 3 (0x8L): viewModel.bankNameField
        flag 4 (0x10L): viewModel.bankNumField
        flag 5 (0x20L): viewModel.phoneField
        flag 6 (0x40L): viewModel.userNameField
        flag 7 (0x80L): viewModel.companyField
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): null
        flag 10 (0x400L): viewModel.isNeedCompany ? View.VISIBLE : View.GONE
        flag 11 (0x800L): viewModel.isNeedCompany ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): viewModel.contentValid ? !viewModel.submitting : false
        flag 13 (0x2000L): viewModel.contentValid ? !viewModel.submitting : false
        flag 14 (0x4000L): (contentValid && !submitting) ? bg_blind_blue_kuang : bg_blind_gryy_kuang
        flag 15 (0x8000L): (contentValid && !submitting) ? bg_blind_blue_kuang : bg_blind_gryy_kuang
    flag mapping end*/
}
