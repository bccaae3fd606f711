/*
 * Binds a bank-card confirmation form to a CardConfirm3ViewModel. Text fields show ViewModel
 * values, and user edits are written back into the ViewModel's ObservableFields. Each edit also
 * asks the ViewModel to recheck content validity. Changes from observed fields and LiveData, from
 * setViewModel and from invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings takes and clears those bits under the object lock, reads only the values whose
 * bits are set, and pushes results into text, visibility, enabled state, background and click
 * listeners. Derived values read a second LiveData only when the first one lets the result depend
 * on it.
 */
package com.solvezo.zhenlipai.doctorip.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvezo.zhenlipai.doctorip.BR;
import com.solvezo.zhenlipai.doctorip.R;

/**
 * Implements AfterTextChanged.Listener so the nine after-text callbacks can all be built with this
 * as their listener. Each callback carries its own source id, which
 * _internalCallbackAfterTextChanged switches on. Layout slots 0 to 15 hold views with binding
 * expressions; slots 16 to 22 hold views that only have ids.
 */
public class DocipSignv3CardConfirmBindingImpl extends DocipSignv3CardConfirmBinding implements com.solvezo.zhenlipai.doctorip.generated.callback.AfterTextChanged.Listener {

    /**
     * Null because the layout pulls in no included layouts, so mapBindings has nothing extra to
     * resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the resource ids of views without binding expressions to fixed slots 16 to 22 of the
     * bindings array, so mapBindings can find them by id and the constructor can pass them to the
     * superclass.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These slot numbers must match the indices the constructor reads. For example,
        // bindings[21] is cast to LinearLayout, so moving an id to another slot without changing
        // the constructor would hand over the wrong view or throw a ClassCastException.
        sViewsWithIds.put(R.id.tv_phone, 16);
        sViewsWithIds.put(R.id.tv_yzm, 17);
        sViewsWithIds.put(R.id.tv_code, 18);
        sViewsWithIds.put(R.id.view_line, 19);
        sViewsWithIds.put(R.id.tv_zcp, 20);
        sViewsWithIds.put(R.id.ll_refuse_reason, 21);
        sViewsWithIds.put(R.id.tv_describe, 22);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Two-way bound to userNameField. Its text watcher is attached on a full refresh only, and
     * each change it reports leads to checkContentValid.
     */
    @NonNull
    private final android.widget.EditText mboundView1;
    @NonNull
    private final android.widget.EditText mboundView10;
    /**
     * Visible only when isNeedBankMobile and isNeedBankMobileCode are both true.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView11;
    @NonNull
    private final android.widget.EditText mboundView12;
    /**
     * One-way display of the phoneField LiveData. It gets an after-text callback but no inverse
     * listener, so its text never flows back into the ViewModel.
     */
    @NonNull
    private final android.widget.TextView mboundView13;
    /**
     * Driven by ContentLoadingProgressBarBinding.setRequireShow with the raw submitting value,
     * which can be null.
     */
    @NonNull
    private final androidx.core.widget.ContentLoadingProgressBar mboundView14;
    /**
     * Acts as the confirm control. A click goes to confirmInfo, the background reflects
     * contentValid and !submitting, and the view is disabled while submitting.
     */
    @NonNull
    private final android.widget.TextView mboundView15;
    @NonNull
    private final android.widget.EditText mboundView2;
    @NonNull
    private final android.widget.EditText mboundView3;
    @NonNull
    private final android.widget.EditText mboundView4;
    @NonNull
    private final android.widget.EditText mboundView6;
    /**
     * Shows bankProvinceField, and a click calls choiceProvince. It is enabled only when neither
     * submitting nor loadingProvince holds true, unlike the other inputs, which depend on
     * submitting alone.
     */
    @NonNull
    private final android.widget.TextView mboundView8;
    /**
     * Visible exactly when isNeedBankMobile returns true. With a null ViewModel it is GONE.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView9;
    // variables
    private com.solvezo.zhenlipai.doctorip.databinding.DocipSignv3CardConfirmBindingImpl.OnClickListenerImpl mViewModelConfirmInfoAndroidViewViewOnClickListener;
    /**
     * Created on the first bind that has a non-null ViewModel, then reused; later rebinds only
     * swap the ViewModel the listener calls. The confirm listener above is cached the same way.
     */
    private com.solvezo.zhenlipai.doctorip.databinding.DocipSignv3CardConfirmBindingImpl.OnClickListenerImpl1 mViewModelChoiceProvinceAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when mboundView1's text changes and copies the current text into
        // viewModel.userNameField. With a null ViewModel or a null field, the edit stays only in
        // the view. A successful set notifies the field's observers, which reaches onFieldChange
        // with local id 11 and schedules a rebind that writes the field's value back into
        // mboundView1.
        @Override
        public void onChange() {
            // Inverse of viewModel.userNameField.get()
            //         is viewModel.userNameField.set(((java.lang.String) callbackArg_0))
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // viewModel.userNameField
            androidx.databinding.ObservableField<java.lang.String> viewModelUserNameField = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.solvezo.zhenlipai.doctorip.signature3.CardConfirm3ViewModel viewModel = mViewModel;
            // viewModel.userNameField != null
            boolean viewModelUserNameFieldJavaLangObjectNull = false;



            // mViewModel was copied into a local above, so this check and the field access below
            // act on the same object even if setViewModel runs in between.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelUserNameField = viewModel.userNameField;

                viewModelUserNameFieldJavaLangObjectNull = (viewModelUserNameField) != (null);
                if (viewModelUserNameFieldJavaLangObjectNull) {




                    // Stores the text as typed, with no trimming or checks here. Validation is
                    // left to checkContentValid, which the after-text callback of the same view
                    // triggers.
                    viewModelUserNameField.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same write-back path for mboundView10 into bankPhoneField. The resulting notification marks
     * bit 0x8 (local id 3) and the field's value is rebound into the view.
     */
    private androidx.databinding.InverseBindingListener mboundView10androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.bankPhoneField.get()
            //         is viewModel.bankPhoneField.set(((java.lang.String) callbackArg_0))
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView10);
            // viewModel.bankPhoneField
            androidx.databinding.ObservableField<java.lang.String> viewModelBankPhoneField = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.solvezo.zhenlipai.doctorip.signature3.CardConfirm3ViewModel viewModel = mViewModel;
            // viewModel.bankPhoneField != null
            boolean viewModelBankPhoneFieldJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelBankPhoneField = viewModel.bankPhoneField;

                viewModelBankPhoneFieldJavaLangObjectNull = (viewModelBankPhoneField) != (null);
                if (viewModelBankPhoneFieldJavaLangObjectNull) {




                    viewModelBankPhoneField.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Write-back for mboundView12 into phoneCodeField. A set there marks bit 0x400 through local
     * id 10.
     */
    private androidx.databinding.InverseBindingListener mboundView12androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.phoneCodeField.get()
            //         is viewModel.phoneCodeField.set(((java.lang.String) callbackArg_0))
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView12);
            // viewModel.phoneCodeField
            androidx.databinding.ObservableField<java.lang.String> viewModelPhoneCodeField = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.solvezo.zhenlipai.doctorip.signature3.CardConfirm3ViewModel viewModel = mViewModel;
            // viewModel.phoneCodeField != null
            boolean viewModelPhoneCodeFieldJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPhoneCodeField = viewModel.phoneCodeField;

                viewModelPhoneCodeFieldJavaLangObjectNull = (viewModelPhoneCodeField) != (null);
                if (viewModelPhoneCodeFieldJavaLangObjectNull) {




                    viewModelPhoneCodeField.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Write-back for mboundView2 into bankNameField. A set there marks bit 0x80 through local id
     * 7.
     */
    private androidx.databinding.InverseBindingListener mboundView2androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.bankNameField.get()
            //         is viewModel.bankNameField.set(((java.lang.String) callbackArg_0))
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            // viewModel.bankNameField
            androidx.databinding.ObservableField<java.lang.String> viewModelBankNameField = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.solvezo.zhenlipai.doctorip.signature3.CardConfirm3ViewModel viewModel = mViewModel;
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
    /**
     * Write-back for mboundView3 into bankNumField. A set there marks bit 0x100 through local id
     * 8.
     */
    private androidx.databinding.InverseBindingListener mboundView3androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.bankNumField.get()
            //         is viewModel.bankNumField.set(((java.lang.String) callbackArg_0))
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);
            // viewModel.bankNumField
            androidx.databinding.ObservableField<java.lang.String> viewModelBankNumField = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.solvezo.zhenlipai.doctorip.signature3.CardConfirm3ViewModel viewModel = mViewModel;
            // viewModel.bankNumField != null
            boolean viewModelBankNumFieldJavaLangObjectNull = false;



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
     * Write-back for mboundView4 into idCardField. A set there marks bit 0x10 through local id 4.
     * The locals are declared in a different order than in the other listeners, but the null
     * checks run the same way.
     */
    private androidx.databinding.InverseBindingListener mboundView4androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.idCardField.get()
            //         is viewModel.idCardField.set(((java.lang.String) callbackArg_0))
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView4);
            // viewModel
            com.solvezo.zhenlipai.doctorip.signature3.CardConfirm3ViewModel viewModel = mViewModel;
            // viewModel.idCardField != null
            boolean viewModelIdCardFieldJavaLangObjectNull = false;
            // viewModel.idCardField
            androidx.databinding.ObservableField<java.lang.String> viewModelIdCardField = null;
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
    /**
     * Write-back for mboundView6 into bankBranchField. A set there marks bit 0x2 through local id
     * 1.
     */
    private androidx.databinding.InverseBindingListener mboundView6androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.bankBranchField.get()
            //         is viewModel.bankBranchField.set(((java.lang.String) callbackArg_0))
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView6);
            // viewModel
            com.solvezo.zhenlipai.doctorip.signature3.CardConfirm3ViewModel viewModel = mViewModel;
            // viewModel.bankBranchField != null
            boolean viewModelBankBranchFieldJavaLangObjectNull = false;
            // viewModel.bankBranchField
            androidx.databinding.ObservableField<java.lang.String> viewModelBankBranchField = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelBankBranchField = viewModel.bankBranchField;

                viewModelBankBranchFieldJavaLangObjectNull = (viewModelBankBranchField) != (null);
                if (viewModelBankBranchFieldJavaLangObjectNull) {




                    viewModelBankBranchField.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * mboundView8 is a TextView, not an EditText. Its text normally comes from bankProvinceField
     * through setText, and this listener copies any text change, including one made by that
     * rebind, back into the same field.
     */
    private androidx.databinding.InverseBindingListener mboundView8androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.bankProvinceField.get()
            //         is viewModel.bankProvinceField.set(((java.lang.String) callbackArg_0))
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView8);
            // viewModel.bankProvinceField
            androidx.databinding.ObservableField<java.lang.String> viewModelBankProvinceField = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.solvezo.zhenlipai.doctorip.signature3.CardConfirm3ViewModel viewModel = mViewModel;
            // viewModel.bankProvinceField != null
            boolean viewModelBankProvinceFieldJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelBankProvinceField = viewModel.bankProvinceField;

                viewModelBankProvinceFieldJavaLangObjectNull = (viewModelBankProvinceField) != (null);
                if (viewModelBankProvinceFieldJavaLangObjectNull) {




                    viewModelBankProvinceField.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // Callbacks
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback27;
    /**
     * One after-text callback per watched text view. The number in a field's name is not its
     * source id: mCallback26 carries id 1 and mCallback34 carries id 9, as assigned in the
     * constructor.
     */
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback30;
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback28;
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback32;
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback31;
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback33;
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback29;
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback26;
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback34;

    public DocipSignv3CardConfirmBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a 23-slot array. Slots 0 to 15 come from the layout's
        // bound views, and slots 16 to 22 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to the view type the layout declares. Slot 0 is the root LinearLayout.
     */
    private DocipSignv3CardConfirmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 12 is the number of local observable ids this binding registers, matching cases 0 to 11
        // in onFieldChange. Slots 5 and 7 and the id-only slots are handed to the superclass,
        // which owns those fields.
        super(bindingComponent, root, 12
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[20]
            , (android.view.View) bindings[19]
            );
        // Each bound view's tag is cleared once its slot is filled, leaving the view tag unused by
        // this binding.
        this.docipSignv3CardBranchField.setTag(null);
        this.docipSignv3CardProvinceField.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.EditText) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.RelativeLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.EditText) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (androidx.core.widget.ContentLoadingProgressBar) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.EditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.EditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.EditText) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.RelativeLayout) bindings[9];
        this.mboundView9.setTag(null);
        // Associates this binding with the root view, so the binding can be found again from that
        // view.
        setRootTag(root);
        // listeners
        mCallback27 = new com.solvezo.zhenlipai.doctorip.generated.callback.AfterTextChanged(this, 2);
        // Source ids follow the watched views in this order: 1 mboundView1, 2 mboundView2, 3
        // mboundView3, 4 mboundView4, 5 mboundView6, 6 mboundView8, 7 mboundView10, 8 mboundView12
        // and 9 mboundView13. The pairing is made in executeBindings, where each callback is
        // attached to its view.
        mCallback30 = new com.solvezo.zhenlipai.doctorip.generated.callback.AfterTextChanged(this, 5);
        mCallback28 = new com.solvezo.zhenlipai.doctorip.generated.callback.AfterTextChanged(this, 3);
        mCallback32 = new com.solvezo.zhenlipai.doctorip.generated.callback.AfterTextChanged(this, 7);
        mCallback31 = new com.solvezo.zhenlipai.doctorip.generated.callback.AfterTextChanged(this, 6);
        mCallback33 = new com.solvezo.zhenlipai.doctorip.generated.callback.AfterTextChanged(this, 8);
        mCallback29 = new com.solvezo.zhenlipai.doctorip.generated.callback.AfterTextChanged(this, 4);
        mCallback26 = new com.solvezo.zhenlipai.doctorip.generated.callback.AfterTextChanged(this, 1);
        mCallback34 = new com.solvezo.zhenlipai.doctorip.generated.callback.AfterTextChanged(this, 9);
        // Replaces the all-ones initial value of mDirtyFlags with bit 0x2000 and schedules the
        // first bind. Until that bind runs, the views show their layout defaults and have no text
        // watchers.
        invalidateAll();
    }

    /**
     * Replaces the flags rather than ORing them. 0x2000 lies inside every source mask in
     * executeBindings, so any individual bits pending before no longer matter. The block keyed to
     * 0x2000 alone attaches the text watchers, so each call here reattaches them.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set, from an onChange handler, setViewModel or invalidateAll, until
     * executeBindings swaps the flags to zero under the same lock.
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
     * Only BR.viewModel is accepted; any other id returns false and changes nothing. A variable of
     * another type under that id fails the cast with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.solvezo.zhenlipai.doctorip.signature3.CardConfirm3ViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1000 is inside every source mask, so a new ViewModel makes the next pass re-read every
     * field. That pass also re-registers each observable of the new ViewModel under its local id.
     * With null, the texts become null, the optional sections become GONE and the click listeners
     * are removed. Submitting then reads as false, so the inputs stay enabled.
     */
    @Override
    public void setViewModel(@Nullable com.solvezo.zhenlipai.doctorip.signature3.CardConfirm3ViewModel ViewModel) {
        // Stored before the flag is set and the rebind is requested, so the pass that follows
        // reads the new object.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Local ids are the first argument of updateRegistration and updateLiveDataRegistration in
     * executeBindings. Each id owns one bit: 0 submitting 0x1, 1 bankBranchField 0x2, 2
     * contentValid 0x4, 3 bankPhoneField 0x8, 4 idCardField 0x10, 5 loadingProvince 0x20, 6
     * bankProvinceField 0x40, 7 bankNameField 0x80, 8 bankNumField 0x100, 9 phoneField 0x200, 10
     * phoneCodeField 0x400, 11 userNameField 0x800. Returning true reports that a rebind is
     * needed; an unknown id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSubmitting((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelBankBranchField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelContentValid((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelBankPhoneField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelIdCardField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelLoadingProvince((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelBankProvinceField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelBankNameField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelBankNumField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelPhoneField((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelPhoneCodeField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeViewModelUserNameField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) marks the bit; any other property id returns false and
     * leaves the flags alone. For example, when submitting flips, bit 0x1 is set and the next pass
     * runs the 0x3021, 0x3005 and 0x3001 blocks, since 0x1 sits in all three masks.
     */
    private boolean onChangeViewModelSubmitting(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelSubmitting, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 feeds only the mboundView6 text write under mask 0x3002.
     */
    private boolean onChangeViewModelBankBranchField(androidx.databinding.ObservableField<java.lang.String> ViewModelBankBranchField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 feeds the 0x3005 block, which recomputes the confirm control's background from
     * contentValid and submitting.
     */
    private boolean onChangeViewModelContentValid(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelContentValid, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 feeds only the mboundView10 text write.
     */
    private boolean onChangeViewModelBankPhoneField(androidx.databinding.ObservableField<java.lang.String> ViewModelBankPhoneField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 feeds only the mboundView4 text write.
     */
    private boolean onChangeViewModelIdCardField(androidx.databinding.ObservableField<java.lang.String> ViewModelIdCardField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 sits in mask 0x3021, so a loadingProvince change re-reads submitting too, because
     * the province picker's enabled state combines both values.
     */
    private boolean onChangeViewModelLoadingProvince(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoadingProvince, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 feeds only the mboundView8 text write; that view's enabled state is governed by
     * mask 0x3021.
     */
    private boolean onChangeViewModelBankProvinceField(androidx.databinding.ObservableField<java.lang.String> ViewModelBankProvinceField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 feeds only the mboundView2 text write.
     */
    private boolean onChangeViewModelBankNameField(androidx.databinding.ObservableField<java.lang.String> ViewModelBankNameField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 feeds only the mboundView3 text write.
     */
    private boolean onChangeViewModelBankNumField(androidx.databinding.ObservableField<java.lang.String> ViewModelBankNumField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * phoneField is LiveData, unlike the other text sources. Bit 0x200 refreshes mboundView13, and
     * nothing writes that text back.
     */
    private boolean onChangeViewModelPhoneField(androidx.lifecycle.LiveData<java.lang.String> ViewModelPhoneField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 feeds only the mboundView12 text write.
     */
    private boolean onChangeViewModelPhoneCodeField(androidx.databinding.ObservableField<java.lang.String> ViewModelPhoneCodeField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 feeds only the mboundView1 text write.
     */
    private boolean onChangeViewModelUserNameField(androidx.databinding.ObservableField<java.lang.String> ViewModelUserNameField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bits 0x1 to 0x800 are the twelve observed sources, 0x1000 is the viewModel variable and
     * 0x2000 is a full refresh. Bits from 0x4000 up are set only on the local copy, to record
     * which side of a conditional was taken so later steps know whether a second value must be
     * read. The pass reads values, derives combined results and then writes to views. Each write
     * is guarded by the same mask as the reads it depends on.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step. A change that arrives during this pass
        // sets fresh bits and gets its own rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts at null, false or 0. When the ViewModel is null or a source is
        // skipped, these defaults are what reach the views, such as a null text or GONE.
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSubmitting = null;
        int viewModelIsNeedBankMobileBankNameFieldViewGONEViewVISIBLE = 0;
        com.solvezo.zhenlipai.doctorip.signature3.CardConfirm3ViewModel viewModel = mViewModel;
        com.solvezo.zhenlipai.doctorip.databinding.DocipSignv3CardConfirmBindingImpl.OnClickListenerImpl viewModelConfirmInfoAndroidViewViewOnClickListener = null;
        com.solvezo.zhenlipai.doctorip.databinding.DocipSignv3CardConfirmBindingImpl.OnClickListenerImpl1 viewModelChoiceProvinceAndroidViewViewOnClickListener = null;
        java.lang.String viewModelBankBranchFieldGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelBankBranchField = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelBankPhoneField = null;
        java.lang.String viewModelBankPhoneFieldGet = null;
        int viewModelIsNeedBankProvinceNameFieldViewGONEViewVISIBLE = 0;
        java.lang.Boolean viewModelSubmittingGetValue = null;
        java.lang.String viewModelIdCardFieldGet = null;
        int viewModelIsNeedBranchNameFieldViewGONEViewVISIBLE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelContentValid = null;
        boolean viewModelSubmittingGetValueBoolean = false;
        int viewModelIsNeedBankMobileCodeBankMobileCodeFieldViewGONEViewVISIBLE = 0;
        java.lang.String viewModelBankProvinceFieldGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelIdCardField = null;
        boolean viewModelIsNeedBankMobileCodeBoolean = false;
        boolean viewModelIsNeedBankMobileViewModelIsNeedBankMobileCodeBooleanFalse = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoadingProvince = null;
        boolean viewModelLoadingProvinceGetValueBoolean = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelBankProvinceField = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelBankNameField = null;
        android.graphics.drawable.Drawable viewModelContentValidBoolean0ContextGetDrawableViewModelContentValidBoolean34Context0 = null;
        boolean viewModelContentValidViewModelSubmittingGetValueBooleanBooleanFalse = false;
        java.lang.String viewModelBankNameFieldGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelBankNumField = null;
        java.lang.String viewModelBankNumFieldGet = null;
        java.lang.String viewModelPhoneValue = null;
        boolean viewModelSubmittingGetValueViewModelLoadingProvinceGetValue = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelPhoneField = null;
        boolean viewModelIsNeedBankMobileBoolean = false;
        java.lang.String viewModelPhoneCodeFieldGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPhoneCodeField = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelUserNameField = null;
        java.lang.String viewModelUserNameFieldGet = null;
        boolean viewModelIsNeedBankProvinceNameBoolean = false;
        boolean viewModelIsNeedBranchNameBoolean = false;
        boolean viewModelContentValid1 = false;

        // Encloses only the ViewModel-level reads and the submitting read. Every field block after
        // it tests its own mask.
        if ((dirtyFlags & 0x3fffL) != 0) {


            // 0x3000 means the ViewModel reference changed or everything was invalidated. The
            // isNeed flags and click targets are read only then and are never registered as
            // observables, so a later change in what they return appears only after setViewModel
            // or invalidateAll.
            if ((dirtyFlags & 0x3000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel::confirmInfo
                        if ((mViewModelConfirmInfoAndroidViewViewOnClickListener == null)) {
                            mViewModelConfirmInfoAndroidViewViewOnClickListener = new com.solvezo.zhenlipai.doctorip.databinding.DocipSignv3CardConfirmBindingImpl.OnClickListenerImpl();
                        }
                        // setValue returns null for a null ViewModel, which would clear the click
                        // listener. Here the ViewModel is non-null, so the cached instance comes
                        // back with its target updated.
                        viewModelConfirmInfoAndroidViewViewOnClickListener = mViewModelConfirmInfoAndroidViewViewOnClickListener.setValue(viewModel);

                        // read viewModel.isNeedBankMobile()
                        viewModelIsNeedBankMobileBoolean = viewModel.isNeedBankMobile();
                        // read viewModel::choiceProvince
                        if ((mViewModelChoiceProvinceAndroidViewViewOnClickListener == null)) {
                            mViewModelChoiceProvinceAndroidViewViewOnClickListener = new com.solvezo.zhenlipai.doctorip.databinding.DocipSignv3CardConfirmBindingImpl.OnClickListenerImpl1();
                        }
                        viewModelChoiceProvinceAndroidViewViewOnClickListener = mViewModelChoiceProvinceAndroidViewViewOnClickListener.setValue(viewModel);

                        // read viewModel.isNeedBankProvinceName()
                        viewModelIsNeedBankProvinceNameBoolean = viewModel.isNeedBankProvinceName();
                        // read viewModel.isNeedBranchName()
                        viewModelIsNeedBranchNameBoolean = viewModel.isNeedBranchName();
                    }
                    else {

                        // Without a ViewModel, all three optional sections end up GONE.
                        viewModelIsNeedBankMobileBoolean = false;
                        viewModelIsNeedBankProvinceNameBoolean = false;
                        viewModelIsNeedBranchNameBoolean = false;
                    }
                if((dirtyFlags & 0x3000L) != 0) {
                    // When isNeedBankMobile is true, bit 0x8000000 is set, and that bit later lets
                    // the pass call isNeedBankMobileCode. When it is false, that call is skipped
                    // and the code flag stays false.
                    if(viewModelIsNeedBankMobileBoolean) {
                            dirtyFlags |= 0x800000L;
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                            dirtyFlags |= 0x4000000L;
                    }
                }
                if((dirtyFlags & 0x3000L) != 0) {
                    if(viewModelIsNeedBankProvinceNameBoolean) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                if((dirtyFlags & 0x3000L) != 0) {
                    // As with the province flag above, these bits only record the branch taken;
                    // the visibility values computed next use the booleans directly.
                    if(viewModelIsNeedBranchNameBoolean) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read viewModel.isNeedBankMobile() ? View.VISIBLE : View.GONE
                    viewModelIsNeedBankMobileBankNameFieldViewGONEViewVISIBLE = ((viewModelIsNeedBankMobileBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.isNeedBankProvinceName() ? View.VISIBLE : View.GONE
                    viewModelIsNeedBankProvinceNameFieldViewGONEViewVISIBLE = ((viewModelIsNeedBankProvinceNameBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.isNeedBranchName() ? View.VISIBLE : View.GONE
                    viewModelIsNeedBranchNameFieldViewGONEViewVISIBLE = ((viewModelIsNeedBranchNameBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Submitting is read when it changed (0x1), when loadingProvince changed (0x20), or on
            // a ViewModel change or full refresh. safeUnbox turns a null LiveData or a null value
            // into false, so the inverted flag becomes true: no value means not submitting, and
            // the inputs stay enabled.
            if ((dirtyFlags & 0x3021L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.submitting
                        viewModelSubmitting = viewModel.getSubmitting();
                    }


                    // Replaces whatever was registered under id 0 with the current LiveData, so
                    // later changes to it reach onChangeViewModelSubmitting.
                    updateLiveDataRegistration(0, viewModelSubmitting);


                    if (viewModelSubmitting != null) {
                        // read viewModel.submitting.getValue()
                        viewModelSubmittingGetValue = viewModelSubmitting.getValue();
                    }


                    // read !viewModel.submitting.getValue()
                    viewModelSubmittingGetValueBoolean = !androidx.databinding.ViewDataBinding.safeUnbox(viewModelSubmittingGetValue);
                // 0x2000000 marks not-submitting, the only case where loadingProvince affects the
                // picker. 0x1000000 marks submitting, where the picker is disabled without reading
                // loadingProvince.
                if((dirtyFlags & 0x3021L) != 0) {
                    if(viewModelSubmittingGetValueBoolean) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }
            }
        }
        // Each ObservableField block follows one pattern. It fetches the field from the ViewModel
        // and re-registers it under its local id, so later set calls reach onFieldChange. Then it
        // reads the value, and a null field leaves the text null.
        if ((dirtyFlags & 0x3002L) != 0) {

                if (viewModel != null) {
                    // read viewModel.bankBranchField
                    viewModelBankBranchField = viewModel.bankBranchField;
                }


                updateRegistration(1, viewModelBankBranchField);


                if (viewModelBankBranchField != null) {
                    // read viewModel.bankBranchField.get()
                    viewModelBankBranchFieldGet = viewModelBankBranchField.get();
                }
        }
        // Also runs when only submitting changed (0x1), because the confirm background combines
        // both values. A null contentValid or a null value unboxes to false.
        if ((dirtyFlags & 0x3005L) != 0) {

                if (viewModel != null) {
                    // read viewModel.contentValid
                    viewModelContentValid = viewModel.getContentValid();
                }


                updateLiveDataRegistration(2, viewModelContentValid);


                // read viewModel.contentValid.getValue()
                viewModelContentValid1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelContentValid != null ? viewModelContentValid.getValue() : null);
            // 0x20000000 marks contentValid as true, the case in which the background also depends
            // on submitting. The block further down then reads submitting in case this pass
            // skipped the 0x3021 block.
            if((dirtyFlags & 0x3005L) != 0) {
                if(viewModelContentValid1) {
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x10000000L;
                }
            }
        }
        if ((dirtyFlags & 0x3008L) != 0) {

                if (viewModel != null) {
                    // read viewModel.bankPhoneField
                    viewModelBankPhoneField = viewModel.bankPhoneField;
                }


                updateRegistration(3, viewModelBankPhoneField);


                if (viewModelBankPhoneField != null) {
                    // read viewModel.bankPhoneField.get()
                    viewModelBankPhoneFieldGet = viewModelBankPhoneField.get();
                }
        }
        if ((dirtyFlags & 0x3010L) != 0) {

                if (viewModel != null) {
                    // read viewModel.idCardField
                    viewModelIdCardField = viewModel.idCardField;
                }


                updateRegistration(4, viewModelIdCardField);


                if (viewModelIdCardField != null) {
                    // read viewModel.idCardField.get()
                    viewModelIdCardFieldGet = viewModelIdCardField.get();
                }
        }
        if ((dirtyFlags & 0x3040L) != 0) {

                if (viewModel != null) {
                    // read viewModel.bankProvinceField
                    viewModelBankProvinceField = viewModel.bankProvinceField;
                }


                updateRegistration(6, viewModelBankProvinceField);


                if (viewModelBankProvinceField != null) {
                    // read viewModel.bankProvinceField.get()
                    viewModelBankProvinceFieldGet = viewModelBankProvinceField.get();
                }
        }
        if ((dirtyFlags & 0x3080L) != 0) {

                if (viewModel != null) {
                    // read viewModel.bankNameField
                    viewModelBankNameField = viewModel.bankNameField;
                }


                updateRegistration(7, viewModelBankNameField);


                if (viewModelBankNameField != null) {
                    // read viewModel.bankNameField.get()
                    viewModelBankNameFieldGet = viewModelBankNameField.get();
                }
        }
        if ((dirtyFlags & 0x3100L) != 0) {

                if (viewModel != null) {
                    // read viewModel.bankNumField
                    viewModelBankNumField = viewModel.bankNumField;
                }


                updateRegistration(8, viewModelBankNumField);


                if (viewModelBankNumField != null) {
                    // read viewModel.bankNumField.get()
                    viewModelBankNumFieldGet = viewModelBankNumField.get();
                }
        }
        // Registered with updateLiveDataRegistration under id 9, because phoneField is LiveData;
        // the ObservableFields use updateRegistration instead.
        if ((dirtyFlags & 0x3200L) != 0) {

                if (viewModel != null) {
                    // read viewModel.phoneField
                    viewModelPhoneField = viewModel.getPhoneField();
                }


                updateLiveDataRegistration(9, viewModelPhoneField);


                if (viewModelPhoneField != null) {
                    // read viewModel.phoneField.getValue()
                    viewModelPhoneValue = viewModelPhoneField.getValue();
                }
        }
        if ((dirtyFlags & 0x3400L) != 0) {

                if (viewModel != null) {
                    // read viewModel.phoneCodeField
                    viewModelPhoneCodeField = viewModel.phoneCodeField;
                }


                updateRegistration(10, viewModelPhoneCodeField);


                if (viewModelPhoneCodeField != null) {
                    // read viewModel.phoneCodeField.get()
                    viewModelPhoneCodeFieldGet = viewModelPhoneCodeField.get();
                }
        }
        if ((dirtyFlags & 0x3800L) != 0) {

                if (viewModel != null) {
                    // read viewModel.userNameField
                    viewModelUserNameField = viewModel.userNameField;
                }


                updateRegistration(11, viewModelUserNameField);


                if (viewModelUserNameField != null) {
                    // read viewModel.userNameField.get()
                    viewModelUserNameFieldGet = viewModelUserNameField.get();
                }
        }
        // the content-valid branch also needs !viewModel.submitting
        if ((dirtyFlags & 0x20000000L) != 0) {

                // When only contentValid changed (flags 0x4), the 0x3021 block did not run, so
                // submitting is read here. For example, contentValid turns true while submitting
                // holds false: the inverted flag becomes true and the background below becomes
                // bg_blind_blue_kuang. When the 0x3021 block already ran, this repeats the same
                // read.
                if (viewModel != null) {
                    // read viewModel.submitting
                    viewModelSubmitting = viewModel.getSubmitting();
                }


                updateLiveDataRegistration(0, viewModelSubmitting);


                if (viewModelSubmitting != null) {
                    // read viewModel.submitting.getValue()
                    viewModelSubmittingGetValue = viewModelSubmitting.getValue();
                }


                // read !viewModel.submitting.getValue()
                viewModelSubmittingGetValueBoolean = !androidx.databinding.ViewDataBinding.safeUnbox(viewModelSubmittingGetValue);
            // Branch bits are set only when submitting itself is in scope (0x3021). In the
            // contentValid-only case they stay clear, so loadingProvince is neither read nor
            // re-registered.
            if((dirtyFlags & 0x3021L) != 0) {
                if(viewModelSubmittingGetValueBoolean) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }
        }
        // Reached only when isNeedBankMobile returned true in this pass, so isNeedBankMobileCode
        // is never called while the bank-mobile section is hidden.
        if ((dirtyFlags & 0x8000000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isNeedBankMobileCode()
                    viewModelIsNeedBankMobileCodeBoolean = viewModel.isNeedBankMobileCode();
                }
        }
        // For example, isNeedBankMobile true with isNeedBankMobileCode false gives false, so
        // mboundView11 is GONE while mboundView9 stays VISIBLE. With isNeedBankMobile false,
        // mboundView11 is GONE whatever the code flag would return.
        if ((dirtyFlags & 0x3000L) != 0) {

                // read viewModel.isNeedBankMobile() ? viewModel.isNeedBankMobileCode() : false
                viewModelIsNeedBankMobileViewModelIsNeedBankMobileCodeBooleanFalse = ((viewModelIsNeedBankMobileBoolean) ? (viewModelIsNeedBankMobileCodeBoolean) : (false));
            if((dirtyFlags & 0x3000L) != 0) {
                if(viewModelIsNeedBankMobileViewModelIsNeedBankMobileCodeBooleanFalse) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }


                // read viewModel.isNeedBankMobile() ? viewModel.isNeedBankMobileCode() : false ? View.VISIBLE : View.GONE
                viewModelIsNeedBankMobileCodeBankMobileCodeFieldViewGONEViewVISIBLE = ((viewModelIsNeedBankMobileViewModelIsNeedBankMobileCodeBooleanFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Chooses bg_blind_blue_kuang only when contentValid is true and submitting is not; every
        // other combination, including a null contentValid, yields bg_blind_gryy_kuang. Both
        // drawables are loaded through AppCompatResources with mboundView15's context.
        if ((dirtyFlags & 0x3005L) != 0) {

                // read viewModel.contentValid.getValue() ? !viewModel.submitting.getValue() : false
                viewModelContentValidViewModelSubmittingGetValueBooleanBooleanFalse = ((viewModelContentValid1) ? (viewModelSubmittingGetValueBoolean) : (false));
            if((dirtyFlags & 0x3005L) != 0) {
                if(viewModelContentValidViewModelSubmittingGetValueBooleanBooleanFalse) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }


                // read viewModel.contentValid.getValue() ? !viewModel.submitting.getValue() : false ? @drawable/bg_blind_blue_kuang : @drawable/bg_blind_gryy_kuang
                viewModelContentValidBoolean0ContextGetDrawableViewModelContentValidBoolean34Context0 = ((viewModelContentValidViewModelSubmittingGetValueBooleanBooleanFalse) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView15.getContext(), R.drawable.bg_blind_blue_kuang)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView15.getContext(), R.drawable.bg_blind_gryy_kuang)));
        }
        // loadingProvince is read and registered under id 5 only when not submitting. For example,
        // submitting false with loadingProvince true leaves the picker disabled, and submitting
        // true disables it without this read.
        if ((dirtyFlags & 0x2000000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.loadingProvince
                    viewModelLoadingProvince = viewModel.getLoadingProvince();
                }


                updateLiveDataRegistration(5, viewModelLoadingProvince);


                // read !viewModel.loadingProvince.getValue()
                viewModelLoadingProvinceGetValueBoolean = !androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingProvince != null ? viewModelLoadingProvince.getValue() : null);
        }
        // Computed under the same mask as the enabled write for mboundView8 at the end, so that
        // write always uses the value derived in this pass. When submitting is true the result is
        // false, whatever loadingProvince holds.
        if ((dirtyFlags & 0x3021L) != 0) {

                // read !viewModel.submitting.getValue() ? !viewModel.loadingProvince.getValue() : false
                viewModelSubmittingGetValueViewModelLoadingProvinceGetValue = ((viewModelSubmittingGetValueBoolean) ? (viewModelLoadingProvinceGetValueBoolean) : (false));
        }
        // batch finished
        if ((dirtyFlags & 0x3000L) != 0) {

            // Visibility and click targets change only with the ViewModel or on a full refresh. A
            // null listener removes any earlier click handler from the view.
            this.docipSignv3CardBranchField.setVisibility(viewModelIsNeedBranchNameFieldViewGONEViewVISIBLE);
            this.docipSignv3CardProvinceField.setVisibility(viewModelIsNeedBankProvinceNameFieldViewGONEViewVISIBLE);
            this.mboundView11.setVisibility(viewModelIsNeedBankMobileCodeBankMobileCodeFieldViewGONEViewVISIBLE);
            this.mboundView15.setOnClickListener(viewModelConfirmInfoAndroidViewViewOnClickListener);
            this.mboundView8.setOnClickListener(viewModelChoiceProvinceAndroidViewViewOnClickListener);
            this.mboundView9.setVisibility(viewModelIsNeedBankMobileBankNameFieldViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x3800L) != 0) {

            // Writes userNameField's value. When the change started with the user typing, this is
            // the same text the view already shows.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelUserNameFieldGet);
        }
        if ((dirtyFlags & 0x3001L) != 0) {

            // While submitting, the edit fields, the phone display and the confirm control are
            // disabled. mboundView8 is handled separately because its state also depends on
            // loadingProvince.
            this.mboundView1.setEnabled(viewModelSubmittingGetValueBoolean);
            this.mboundView10.setEnabled(viewModelSubmittingGetValueBoolean);
            this.mboundView12.setEnabled(viewModelSubmittingGetValueBoolean);
            this.mboundView13.setEnabled(viewModelSubmittingGetValueBoolean);
            // Receives the boxed value rather than the inverted flag, so a null submitting value
            // reaches the adapter as null.
            com.solvezo.zhenlipai.common.bindings.ContentLoadingProgressBarBinding.setRequireShow(this.mboundView14, viewModelSubmittingGetValue);
            this.mboundView15.setEnabled(viewModelSubmittingGetValueBoolean);
            this.mboundView2.setEnabled(viewModelSubmittingGetValueBoolean);
            this.mboundView3.setEnabled(viewModelSubmittingGetValueBoolean);
            this.mboundView4.setEnabled(viewModelSubmittingGetValueBoolean);
            this.mboundView6.setEnabled(viewModelSubmittingGetValueBoolean);
        }
        if ((dirtyFlags & 0x2000L) != 0) {

            // Watchers are attached only on a full refresh (0x2000), not on setViewModel. The
            // callbacks and inverse listeners read mViewModel when they fire, so they follow a new
            // ViewModel without being reattached. Each watched view gets an after-text callback
            // and, apart from mboundView13, an inverse listener that writes its text into the
            // ViewModel.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, null, null, mCallback26, mboundView1androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView10, null, null, mCallback32, mboundView10androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView12, null, null, mCallback33, mboundView12androidTextAttrChanged);
            // No inverse listener here, so phoneField's text only flows into the view. An edit to
            // mboundView13 still triggers validation through source id 9.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView13, null, null, mCallback34, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, null, null, mCallback27, mboundView2androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, null, null, mCallback28, mboundView3androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, null, null, mCallback29, mboundView4androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView6, null, null, mCallback30, mboundView6androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView8, null, null, mCallback31, mboundView8androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x3008L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, viewModelBankPhoneFieldGet);
        }
        if ((dirtyFlags & 0x3400L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, viewModelPhoneCodeFieldGet);
        }
        if ((dirtyFlags & 0x3200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, viewModelPhoneValue);
        }
        if ((dirtyFlags & 0x3005L) != 0) {

            // Applies the drawable chosen from contentValid and submitting, under the same 0x3005
            // mask that produced it.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView15, viewModelContentValidBoolean0ContextGetDrawableViewModelContentValidBoolean34Context0);
        }
        if ((dirtyFlags & 0x3080L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelBankNameFieldGet);
        }
        if ((dirtyFlags & 0x3100L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelBankNumFieldGet);
        }
        if ((dirtyFlags & 0x3010L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelIdCardFieldGet);
        }
        if ((dirtyFlags & 0x3002L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelBankBranchFieldGet);
        }
        if ((dirtyFlags & 0x3040L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, viewModelBankProvinceFieldGet);
        }
        if ((dirtyFlags & 0x3021L) != 0) {

            // Enabled only when submitting is false and loadingProvince is false. A null value for
            // either counts as false.
            this.mboundView8.setEnabled(viewModelSubmittingGetValueViewModelLoadingProvinceGetValue);
        }
    }
    // callback impls
    public final void _internalCallbackAfterTextChanged(int sourceId , android.text.Editable callbackArg_0) {
        // viewModel
        com.solvezo.zhenlipai.doctorip.signature3.CardConfirm3ViewModel viewModel = mViewModel;



        // Each source id from 1 to 9 does the same thing: it asks the ViewModel to recheck content
        // validity, and the Editable is ignored. A null ViewModel makes the call a no-op, and any
        // other id matches no case. The library watcher calls the inverse listener from
        // onTextChanged, so the ViewModel field already holds the new text when checkContentValid
        // runs.
        switch(sourceId) {
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.checkContentValid();
                }
                break;
            }
            case 5: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.checkContentValid();
                }
                break;
            }
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.checkContentValid();
                }
                break;
            }
            case 7: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.checkContentValid();
                }
                break;
            }
            case 6: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.checkContentValid();
                }
                break;
            }
            case 8: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.checkContentValid();
                }
                break;
            }
            case 4: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.checkContentValid();
                }
                break;
            }
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.checkContentValid();
                }
                break;
            }
            case 9: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.checkContentValid();
                }
                break;
            }
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Target ViewModel, replaced on each rebind through setValue.
         */
        private com.solvezo.zhenlipai.doctorip.signature3.CardConfirm3ViewModel value;
        /**
         * Returns null for a null ViewModel, so the view gets no click listener rather than one
         * whose target is null.
         */
        public OnClickListenerImpl setValue(com.solvezo.zhenlipai.doctorip.signature3.CardConfirm3ViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view to confirmInfo. This instance is attached to a view only
            // after setValue received a non-null ViewModel.
            this.value.confirmInfo(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.solvezo.zhenlipai.doctorip.signature3.CardConfirm3ViewModel value;
        /**
         * Same contract as the confirm listener: null in gives null out, and the view is then left
         * without a listener.
         */
        public OnClickListenerImpl1 setValue(com.solvezo.zhenlipai.doctorip.signature3.CardConfirm3ViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view to choiceProvince. The view it is attached to, mboundView8,
            // is disabled while submitting or while provinces are loading.
            this.value.choiceProvince(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
