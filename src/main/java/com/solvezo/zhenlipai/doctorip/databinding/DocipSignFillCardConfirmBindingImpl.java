/*
 * Binds a card-confirmation form to a CardConfirm2ViewModel in both directions: four EditTexts
 * (user name, bank name, bank number, ID card) and a company EditText inside a container that
 * shows only when isNeedCompany() is true, plus a phone TextView, a progress bar and a confirm
 * button. Model changes arrive through onFieldChange, which sets a bit in mDirtyFlags and asks for
 * a rebind; executeBindings then snapshots and clears the bits and refreshes only the views those
 * bits cover. User edits flow back through one inverse listener per EditText, which writes the
 * text into the matching ObservableField. Every text change also runs an AfterTextChanged callback
 * that calls checkContentValid on the view model. The confirm button's background and enabled
 * state follow contentValid and submitting.
 */
package com.solvezo.zhenlipai.doctorip.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvezo.zhenlipai.doctorip.BR;
import com.solvezo.zhenlipai.doctorip.R;

public class DocipSignFillCardConfirmBindingImpl extends DocipSignFillCardConfirmBinding implements com.solvezo.zhenlipai.doctorip.generated.callback.AfterTextChanged.Listener {

    /**
     * No included layouts; sViewsWithIds sends the two views that have ids to slots 10 and 11 of
     * the bindings array, which the constructor hands to the base class as llRefuseReason and
     * tvDescribe.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_refuse_reason, 10);
        sViewsWithIds.put(R.id.tv_describe, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.EditText mboundView1;
    @NonNull
    private final android.widget.EditText mboundView2;
    @NonNull
    private final android.widget.EditText mboundView3;
    @NonNull
    private final android.widget.EditText mboundView4;
    /**
     * Runs when the first EditText's text changes: it reads the text and stores it in
     * viewModel.userNameField. If the view model or the field is null nothing is stored, so typing
     * before setViewModel leaves the model untouched.
     */
    private androidx.databinding.InverseBindingListener mboundView1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.userNameField.get()
            //         is viewModel.userNameField.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // localize variables for thread safety
            // viewModel
            com.solvezo.zhenlipai.doctorip.signature3.CardConfirm2ViewModel viewModel = mViewModel;
            // viewModel.userNameField != null
            boolean viewModelUserNameFieldJavaLangObjectNull = false;
            // viewModel.userNameField
            androidx.databinding.ObservableField<java.lang.String> viewModelUserNameField = null;



            // The same boolean is reused for both checks: first that the view model exists, then
            // that its field does.
            viewModelUserNameFieldJavaLangObjectNull = (viewModel) != (null);
            if (viewModelUserNameFieldJavaLangObjectNull) {


                viewModelUserNameField = viewModel.userNameField;

                viewModelUserNameFieldJavaLangObjectNull = (viewModelUserNameField) != (null);
                if (viewModelUserNameFieldJavaLangObjectNull) {




                    viewModelUserNameField.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern as the first EditText: the second EditText's text goes into
     * viewModel.bankNameField when both exist.
     */
    private androidx.databinding.InverseBindingListener mboundView2androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.bankNameField.get()
            //         is viewModel.bankNameField.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            // localize variables for thread safety
            // viewModel.bankNameField != null
            boolean viewModelBankNameFieldJavaLangObjectNull = false;
            // viewModel.bankNameField
            androidx.databinding.ObservableField<java.lang.String> viewModelBankNameField = null;
            // viewModel
            com.solvezo.zhenlipai.doctorip.signature3.CardConfirm2ViewModel viewModel = mViewModel;



            viewModelBankNameFieldJavaLangObjectNull = (viewModel) != (null);
            if (viewModelBankNameFieldJavaLangObjectNull) {


                viewModelBankNameField = viewModel.bankNameField;

                viewModelBankNameFieldJavaLangObjectNull = (viewModelBankNameField) != (null);
                if (viewModelBankNameFieldJavaLangObjectNull) {




                    viewModelBankNameField.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern: the third EditText's text goes into viewModel.bankNumField.
     */
    private androidx.databinding.InverseBindingListener mboundView3androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.bankNumField.get()
            //         is viewModel.bankNumField.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);
            // localize variables for thread safety
            // viewModel.bankNumField != null
            boolean viewModelBankNumFieldJavaLangObjectNull = false;
            // viewModel.bankNumField
            androidx.databinding.ObservableField<java.lang.String> viewModelBankNumField = null;
            // viewModel
            com.solvezo.zhenlipai.doctorip.signature3.CardConfirm2ViewModel viewModel = mViewModel;



            viewModelBankNumFieldJavaLangObjectNull = (viewModel) != (null);
            if (viewModelBankNumFieldJavaLangObjectNull) {


                viewModelBankNumField = viewModel.bankNumField;

                viewModelBankNumFieldJavaLangObjectNull = (viewModelBankNumField) != (null);
                if (viewModelBankNumFieldJavaLangObjectNull) {




                    viewModelBankNumField.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern: the fourth EditText's text goes into viewModel.idCardField.
     */
    private androidx.databinding.InverseBindingListener mboundView4androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.idCardField.get()
            //         is viewModel.idCardField.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView4);
            // localize variables for thread safety
            // viewModel.idCardField != null
            boolean viewModelIdCardFieldJavaLangObjectNull = false;
            // viewModel.idCardField
            androidx.databinding.ObservableField<java.lang.String> viewModelIdCardField = null;
            // viewModel
            com.solvezo.zhenlipai.doctorip.signature3.CardConfirm2ViewModel viewModel = mViewModel;



            viewModelIdCardFieldJavaLangObjectNull = (viewModel) != (null);
            if (viewModelIdCardFieldJavaLangObjectNull) {


                viewModelIdCardField = viewModel.idCardField;

                viewModelIdCardFieldJavaLangObjectNull = (viewModelIdCardField) != (null);
                if (viewModelIdCardFieldJavaLangObjectNull) {




                    viewModelIdCardField.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Container for the company input, set to VISIBLE or GONE from viewModel.isNeedCompany().
     */
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final android.widget.EditText mboundView6;
    /**
     * Same pattern: the company EditText's text goes into viewModel.companyField.
     */
    private androidx.databinding.InverseBindingListener mboundView6androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.companyField.get()
            //         is viewModel.companyField.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView6);
            // localize variables for thread safety
            // viewModel
            com.solvezo.zhenlipai.doctorip.signature3.CardConfirm2ViewModel viewModel = mViewModel;
            // viewModel.companyField
            androidx.databinding.ObservableField<java.lang.String> viewModelCompanyField = null;
            // viewModel.companyField != null
            boolean viewModelCompanyFieldJavaLangObjectNull = false;



            viewModelCompanyFieldJavaLangObjectNull = (viewModel) != (null);
            if (viewModelCompanyFieldJavaLangObjectNull) {


                viewModelCompanyField = viewModel.companyField;

                viewModelCompanyFieldJavaLangObjectNull = (viewModelCompanyField) != (null);
                if (viewModelCompanyFieldJavaLangObjectNull) {




                    viewModelCompanyField.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Shows viewModel.phoneField, a read-only LiveData, so this view gets no inverse listener and
     * user edits never reach the model.
     */
    @NonNull
    private final android.widget.TextView mboundView7;
    /**
     * Shown or hidden through setRequireShow with the raw submitting value.
     */
    @NonNull
    private final androidx.core.widget.ContentLoadingProgressBar mboundView8;
    /**
     * Confirm button: its click calls viewModel.confirmInfo, and its background switches between
     * two drawables depending on contentValid and submitting.
     */
    @NonNull
    private final android.widget.TextView mboundView9;
    // listeners
    private OnClickListenerImpl mViewModelConfirmInfoAndroidViewViewOnClickListener;

    /**
     * mapBindings walks the root and fills a 12-slot array: slots 0 to 9 for the bound views and
     * 10 to 11 for the views with ids.
     */
    public DocipSignFillCardConfirmBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private DocipSignFillCardConfirmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of observable slots; updateRegistration and updateLiveDataRegistration
        // use ids 0 to 7, and onFieldChange maps those ids back to fields.
        super(bindingComponent, root, 8
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each bound view's tag is cleared once the view has been found, so the views no longer
        // carry those tags after setup.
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
        // Links the root view to this binding so a later bind(root) call can return this instance.
        setRootTag(root);
        // listeners
        mCallback6 = new com.solvezo.zhenlipai.doctorip.generated.callback.AfterTextChanged(this, 2);
        mCallback9 = new com.solvezo.zhenlipai.doctorip.generated.callback.AfterTextChanged(this, 5);
        mCallback5 = new com.solvezo.zhenlipai.doctorip.generated.callback.AfterTextChanged(this, 1);
        mCallback8 = new com.solvezo.zhenlipai.doctorip.generated.callback.AfterTextChanged(this, 4);
        mCallback10 = new com.solvezo.zhenlipai.doctorip.generated.callback.AfterTextChanged(this, 6);
        mCallback7 = new com.solvezo.zhenlipai.doctorip.generated.callback.AfterTextChanged(this, 3);
        // Schedules the first full bind, which installs the text watchers and reads every field.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits instead of adding to them: 0x200 is inside every 0x3xx
                // mask in executeBindings, so the full-rebind bit alone refreshes every view.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever any bit is still waiting for executeBindings to clear it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other variable id returns false and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((com.solvezo.zhenlipai.doctorip.signature3.CardConfirm2ViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.solvezo.zhenlipai.doctorip.signature3.CardConfirm2ViewModel ViewModel) {
        // The field is set before the dirty bit is raised, so the rebind that follows reads the
        // new model. Bit 0x100 lies in every 0x3xx mask, so a new model, or null, refreshes every
        // view and moves every observer registration.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        // Notifies listeners that observe this binding's own viewModel property, separate from the
        // view refresh.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot id used at registration picks the handler, and slot n raises bit 1 << n; for
        // example, slot 4 (bankNumField) raises 0x10. An unknown slot returns false.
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
     * Only a BR._all notification marks submitting (bit 0x1) dirty and returns true; any other
     * fieldId returns false and no bit is set. The six handlers below follow the same rule for
     * their own bits.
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
     * contentValid changes raise 0x2, which is in the 0x303 mask, so the button background is
     * recomputed.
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
    /**
     * idCardField changes raise 0x4, which refreshes only the fourth EditText.
     */
    private boolean onChangeViewModelIdCardField(androidx.databinding.ObservableField<java.lang.String> ViewModelIdCardField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * bankNameField changes raise 0x8, which refreshes only the second EditText.
     */
    private boolean onChangeViewModelBankNameField(androidx.databinding.ObservableField<java.lang.String> ViewModelBankNameField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * bankNumField changes raise 0x10, which refreshes only the third EditText.
     */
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
     * phoneField changes raise 0x20, which refreshes only the phone view.
     */
    private boolean onChangeViewModelPhoneField(androidx.lifecycle.LiveData<java.lang.String> ViewModelPhoneField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * userNameField changes raise 0x40, which refreshes only the first EditText.
     */
    private boolean onChangeViewModelUserNameField(androidx.databinding.ObservableField<java.lang.String> ViewModelUserNameField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * companyField changes raise 0x80, which refreshes only the company EditText.
     */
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
        // The bits are copied and cleared under the lock, so a change that arrives while views are
        // being set raises fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelUserNameFieldGet = null;
        boolean viewModelSubmittingGetValueJavaLangBooleanSafeUnboxViewModelSubmittingGetValueViewDataBindingSafeUnboxBoolean1 = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelUserNameField = null;
        com.solvezo.zhenlipai.doctorip.signature3.CardConfirm2ViewModel viewModel = mViewModel;
        java.lang.String viewModelIdCardFieldGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelIdCardField = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelSubmitting = null;
        java.lang.Boolean viewModelSubmittingGetValue = null;
        java.lang.String viewModelCompanyFieldGet = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelContentValid = null;
        boolean viewModelSubmittingGetValueViewDataBindingSafeUnboxBoolean = false;
        boolean viewModelSubmittingGetValueViewDataBindingSafeUnboxBoolean1 = false;
        boolean viewModelSubmittingGetValueJavaLangBooleanSafeUnboxViewModelSubmittingGetValueViewDataBindingSafeUnboxBoolean = false;
        boolean viewModelIsNeedCompany = false;
        android.graphics.drawable.Drawable androidxAppCompatContentResResourcesGetDrawableMboundView9AndroidContextContextMboundView9ViewModelContentValidViewDrawableBgBlindBlueKuangViewDrawableBgBlindGryyKuang = null;
        int mboundView5AndroidViewVisibleViewGONE = 0;
        android.view.View.OnClickListener viewModelConfirmInfoAndroidViewViewOnClickListener = null;
        java.lang.Boolean viewModelContentValidGetValue = null;
        boolean viewModelContentValidGetValueViewDataBindingSafeUnboxViewModelContentValidViewViewViewDataBindingSafeUnboxBoolean = false;
        boolean viewModelSubmittingGetValueViewDataBindingSafeUnboxBooleanViewModelContentValidGetValueJavaLangBooleanTrueBoolean1 = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelBankNameField = null;
        java.lang.String viewModelBankNameFieldGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelBankNumField = null;
        java.lang.String viewModelBankNumFieldGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelCompanyField = null;
        java.lang.String viewModelPhoneFieldGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelPhoneField1 = null;

        // 0x3ff covers bits 0 to 9, the eight observed fields plus view model and full rebind;
        // only then are values read from the model.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // 0x300 means the view model was replaced or a full rebind was requested; neither the
            // click listener nor isNeedCompany() is observed, so only these bits refresh them.
            if ((dirtyFlags & 0x300L) != 0) {

                    // With a null view model the listener stays null and isNeedCompany stays
                    // false, so the company container is hidden and the button loses its click
                    // handler.
                    if (viewModel != null) {
                        // read viewModel::confirmInfo
                        viewModelConfirmInfoAndroidViewViewOnClickListener = (((mViewModelConfirmInfoAndroidViewViewOnClickListener == null) ? (mViewModelConfirmInfoAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelConfirmInfoAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel.isNeedCompany()
                        viewModelIsNeedCompany = viewModel.isNeedCompany();
                    }
                // Records which branch isNeedCompany() took as bit 0x800 for true or 0x400 for
                // false in the local copy of the flags.
                if((dirtyFlags & 0x300L) != 0) {
                    if(viewModelIsNeedCompany) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                    // read viewModel.isNeedCompany() ? View.VISIBLE : View.GONE
                    mboundView5AndroidViewVisibleViewGONE = ((viewModelIsNeedCompany) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // 0x301 covers submitting changes as well as model changes. The value drives the
            // enabled state of every input and the button, and it is computed as
            // !safeUnbox(value), so a null or false submitting gives true (enabled).
            if ((dirtyFlags & 0x301L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.submitting
                        viewModelSubmitting = viewModel.getSubmitting();
                    }

                    // Moves observation in slot 0 to the current submitting LiveData; passing null
                    // drops the old observer, so a replaced view model is no longer watched.
                    updateLiveDataRegistration(0, viewModelSubmitting);


                    // getValue() may return null before any value is posted; safeUnbox turns that
                    // into false.
                    if (viewModelSubmitting != null) {
                        // read viewModel.submitting.getValue()
                        viewModelSubmittingGetValue = viewModelSubmitting.getValue();
                    }


                    // read !ViewDataBinding.safeUnbox(viewModel.submitting.getValue())
                    viewModelSubmittingGetValueViewDataBindingSafeUnboxBoolean1 = !androidx.databinding.ViewDataBinding.safeUnbox(viewModelSubmittingGetValue);


                    // read ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(viewModel.submitting.getValue()))
                    viewModelSubmittingGetValueJavaLangBooleanSafeUnboxViewModelSubmittingGetValueViewDataBindingSafeUnboxBoolean1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSubmittingGetValueViewDataBindingSafeUnboxBoolean1);
            }

            // Bit 0x1 (submitting) is part of this mask because the button background depends on
            // both contentValid and submitting, so a change to either recomputes it.
            if ((dirtyFlags & 0x303L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.contentValid
                        viewModelContentValid = viewModel.getContentValid();
                    }

                    // Slot 1 now observes the current contentValid LiveData, or none when it is
                    // null.
                    updateLiveDataRegistration(1, viewModelContentValid);


                    if (viewModelContentValid != null) {
                        // read viewModel.contentValid.getValue()
                        viewModelContentValidGetValue = viewModelContentValid.getValue();
                    }


                    // read ViewDataBinding.safeUnbox(viewModel.contentValid.getValue())
                    viewModelContentValidGetValueViewDataBindingSafeUnboxViewModelContentValidViewViewViewDataBindingSafeUnboxBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelContentValidGetValue);
                // When contentValid is true, bit 0x2000 is raised so that the next block also
                // reads submitting; when false, 0x1000 is raised and submitting is not needed for
                // the background.
                if((dirtyFlags & 0x303L) != 0) {
                    if(viewModelContentValidGetValueViewDataBindingSafeUnboxViewModelContentValidViewViewViewDataBindingSafeUnboxBoolean) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
            }

            // Reads idCardField and re-registers slot 2 on it, so later set() calls on this
            // ObservableField raise bit 0x4.
            if ((dirtyFlags & 0x304L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.idCardField
                        viewModelIdCardField = viewModel.idCardField;
                    }

                    updateRegistration(2, viewModelIdCardField);


                    if (viewModelIdCardField != null) {
                        // read viewModel.idCardField.get()
                        viewModelIdCardFieldGet = viewModelIdCardField.get();
                    }
            }

            // Reads bankNameField and observes it in slot 3.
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

            // Reads bankNumField and observes it in slot 4.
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

            // Reads the phoneField LiveData and observes it in slot 5; a null LiveData or value
            // leaves the text as null.
            if ((dirtyFlags & 0x320L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.phoneField
                        viewModelPhoneField1 = viewModel.getPhoneField();
                    }

                    updateLiveDataRegistration(5, viewModelPhoneField1);


                    if (viewModelPhoneField1 != null) {
                        // read viewModel.phoneField.getValue()
                        viewModelPhoneFieldGetValue = viewModelPhoneField1.getValue();
                    }
            }

            // Reads userNameField and observes it in slot 6.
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

            // Reads companyField and observes it in slot 7.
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
        // batch finished

        if ((dirtyFlags & 0x2000L) != 0) {

                // Reached only when contentValid was true in this pass; it reads submitting again
                // so the background can use !submitting even when the 0x301 block did not run.
                if (viewModel != null) {
                    // read viewModel.submitting
                    viewModelSubmitting = viewModel.getSubmitting();
                }

                updateLiveDataRegistration(0, viewModelSubmitting);


                if (viewModelSubmitting != null) {
                    // read viewModel.submitting.getValue()
                    viewModelSubmittingGetValue = viewModelSubmitting.getValue();
                }


                // read !ViewDataBinding.safeUnbox(viewModel.submitting.getValue())
                viewModelSubmittingGetValueViewDataBindingSafeUnboxBoolean = !androidx.databinding.ViewDataBinding.safeUnbox(viewModelSubmittingGetValue);
        }

        // The background is blue only when contentValid is true and submitting is not true. For
        // example, contentValid true with submitting null gives true ? !false : false = true, so
        // blue; contentValid null gives false, so gray whatever submitting is.
        if ((dirtyFlags & 0x303L) != 0) {

                // read ViewDataBinding.safeUnbox(viewModel.contentValid.getValue()) ? !ViewDataBinding.safeUnbox(viewModel.submitting.getValue()) : false
                viewModelSubmittingGetValueViewDataBindingSafeUnboxBooleanViewModelContentValidGetValueJavaLangBooleanTrueBoolean1 = ((viewModelContentValidGetValueViewDataBindingSafeUnboxViewModelContentValidViewViewViewDataBindingSafeUnboxBoolean) ? (viewModelSubmittingGetValueViewDataBindingSafeUnboxBoolean) : (false));
            if((dirtyFlags & 0x303L) != 0) {
                if(viewModelSubmittingGetValueViewDataBindingSafeUnboxBooleanViewModelContentValidGetValueJavaLangBooleanTrueBoolean1) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }


                // read (contentValid && !submitting) ? @drawable/bg_blind_blue_kuang : @drawable/bg_blind_gryy_kuang
                androidxAppCompatContentResResourcesGetDrawableMboundView9AndroidContextContextMboundView9ViewModelContentValidViewDrawableBgBlindBlueKuangViewDrawableBgBlindGryyKuang = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView9.getContext(), viewModelSubmittingGetValueViewDataBindingSafeUnboxBooleanViewModelContentValidGetValueJavaLangBooleanTrueBoolean1 ? R.drawable.bg_blind_blue_kuang : R.drawable.bg_blind_gryy_kuang);
        }

        // Copies the enabled value computed in the 0x301 block into the variable the view setters
        // use.
        if ((dirtyFlags & 0x301L) != 0) {

                // read ViewDataBinding.safeUnbox(ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(viewModel.submitting.getValue())))
                viewModelSubmittingGetValueJavaLangBooleanSafeUnboxViewModelSubmittingGetValueViewDataBindingSafeUnboxBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSubmittingGetValueJavaLangBooleanSafeUnboxViewModelSubmittingGetValueViewDataBindingSafeUnboxBoolean1);
        }
        // batch finished
        if ((dirtyFlags & 0x340L) != 0) {

            // TextViewBindingAdapter.setText leaves the view alone when its text already matches,
            // so the inverse listener's write does not echo back and reset the cursor.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelUserNameFieldGet);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            // Inputs and button are enabled exactly when submitting is not true, so while
            // submitting is true the user cannot edit or press confirm again.
            this.mboundView1.setEnabled(viewModelSubmittingGetValueJavaLangBooleanSafeUnboxViewModelSubmittingGetValueViewDataBindingSafeUnboxBoolean);
            this.mboundView2.setEnabled(viewModelSubmittingGetValueJavaLangBooleanSafeUnboxViewModelSubmittingGetValueViewDataBindingSafeUnboxBoolean);
            this.mboundView3.setEnabled(viewModelSubmittingGetValueJavaLangBooleanSafeUnboxViewModelSubmittingGetValueViewDataBindingSafeUnboxBoolean);
            this.mboundView4.setEnabled(viewModelSubmittingGetValueJavaLangBooleanSafeUnboxViewModelSubmittingGetValueViewDataBindingSafeUnboxBoolean);
            this.mboundView6.setEnabled(viewModelSubmittingGetValueJavaLangBooleanSafeUnboxViewModelSubmittingGetValueViewDataBindingSafeUnboxBoolean);
            this.mboundView7.setEnabled(viewModelSubmittingGetValueJavaLangBooleanSafeUnboxViewModelSubmittingGetValueViewDataBindingSafeUnboxBoolean);
            // Receives the raw Boolean, possibly null, rather than the unboxed value.
            com.solvezo.zhenlipai.common.bindings.ContentLoadingProgressBarBinding.setRequireShow(this.mboundView8, viewModelSubmittingGetValue);
            this.mboundView9.setEnabled(viewModelSubmittingGetValueJavaLangBooleanSafeUnboxViewModelSubmittingGetValueViewDataBindingSafeUnboxBoolean);
        }
        // Bit 0x200 is raised only by invalidateAll, so the watchers are installed once per full
        // rebind; the listener objects never change, and installing them on each pass would just
        // replace them.
        if ((dirtyFlags & 0x200L) != 0) {

            // Every EditText gets an after-text callback that calls checkContentValid, plus its
            // inverse listener that writes the text back to the model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)mCallback5, mboundView1androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)mCallback6, mboundView2androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)mCallback7, mboundView3androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)mCallback8, mboundView4androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView6, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)mCallback9, mboundView6androidTextAttrChanged);
            // The phone view gets the validation callback but no inverse listener, so its text
            // never flows back to phoneField.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView7, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)mCallback10, (androidx.databinding.InverseBindingListener)null);
        }
        // Runs only for bit 0x8 or a model change, so edits to other fields do not touch this
        // view.
        if ((dirtyFlags & 0x308L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelBankNameFieldGet);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelBankNumFieldGet);
        }
        // Bit 0x4 refreshes the ID-card input.
        if ((dirtyFlags & 0x304L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelIdCardFieldGet);
        }
        if ((dirtyFlags & 0x300L) != 0) {

            // VISIBLE when isNeedCompany() was true, GONE otherwise, including when no view model
            // is set.
            this.mboundView5.setVisibility(mboundView5AndroidViewVisibleViewGONE);
            // Null when no view model is set, which removes any earlier click handler.
            this.mboundView9.setOnClickListener(viewModelConfirmInfoAndroidViewViewOnClickListener);
        }
        // Bit 0x80 refreshes the company input.
        if ((dirtyFlags & 0x380L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelCompanyFieldGet);
        }
        // Bit 0x20 refreshes the phone view.
        if ((dirtyFlags & 0x320L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, viewModelPhoneFieldGetValue);
        }
        // Applies the drawable chosen earlier in this pass; it runs under the same 0x303 mask that
        // produced it.
        if ((dirtyFlags & 0x303L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView9, androidxAppCompatContentResResourcesGetDrawableMboundView9AndroidContextContextMboundView9ViewModelContentValidViewDrawableBgBlindBlueKuangViewDrawableBgBlindGryyKuang);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        /**
         * The view model that clicks are sent to; one instance is reused, and setValue swaps the
         * target when the model changes.
         */
        private com.solvezo.zhenlipai.doctorip.signature3.CardConfirm2ViewModel value;
        public OnClickListenerImpl setValue(com.solvezo.zhenlipai.doctorip.signature3.CardConfirm2ViewModel value) {
            this.value = value;
            // Returns null for a null model, so the button gets no listener instead of one that
            // would dereference null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view on to confirmInfo.
            this.value.confirmInfo(arg0);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackAfterTextChanged(int sourceId , android.text.Editable callbackArg_0) {
        // sourceId 1 to 6 are the six AfterTextChanged callbacks created in the constructor; any
        // other id does nothing. The Editable argument is not used, because the inverse listeners
        // already store the text.
        switch(sourceId) {
            // every text field re-validates the form after its text changes
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6: {
                // localize variables for thread safety
                // viewModel
                com.solvezo.zhenlipai.doctorip.signature3.CardConfirm2ViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // A null view model skips validation, so text changes before setViewModel trigger
                // nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.checkContentValid();
                }
                // Without the break, control would fall out of the switch anyway; it ends the
                // shared case block.
                break;
            }
        }
    }
    /**
     * Assigned once in the constructor with sourceIds 1 to 6 and handed to the text watchers on
     * each full rebind.
     */
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback9;
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback5;
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback8;
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback10;
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback6;
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback7;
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
        flag 9 (0x200L): full rebind
        flag 10 (0x400L): viewModel.isNeedCompany() is false
        flag 11 (0x800L): viewModel.isNeedCompany() is true
        flag 12 (0x1000L): ViewDataBinding.safeUnbox(viewModel.contentValid.getValue()) is false
        flag 13 (0x2000L): ViewDataBinding.safeUnbox(viewModel.contentValid.getValue()) is true
        flag 14 (0x4000L): contentValid && !submitting is false
        flag 15 (0x8000L): contentValid && !submitting is true
    flag mapping end*/
}
