/*
 * Keeps a card-confirmation form in step with a MultiCardConfirm3ViewModel in both directions.
 * Eleven ObservableFields and LiveData objects of the viewModel are watched through numbered
 * slots. Each change sets one bit in mDirtyFlags, and executeBindings later reads only the values
 * whose bits are set and pushes them into the EditTexts, the phone TextView, the progress bar and
 * the view wired to confirmInfo. Typing flows the other way: an inverse listener copies each
 * EditText's text into its ObservableField, then an after-text callback asks the viewModel to run
 * checkContentValid(). The submitting and contentValid LiveData together decide which controls are
 * enabled and which background the confirm view shows.
 */
package com.solvezo.zhenlipai.databinding;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.article_area.MultiCardConfirm3ViewModel;
import com.solvezo.zhenlipai.common.bindings.ContentLoadingProgressBarBinding;
import com.solvezo.zhenlipai.generated.callback.AfterTextChanged;

/**
 * Also acts as the AfterTextChanged.Listener for all nine text callbacks, so every after-text
 * event lands in _internalCallbackAfterTextChanged with a source id.
 */
public class MultiDocipSignv3CardConfirmBindingImpl extends MultiDocipSignv3CardConfirmBinding implements AfterTextChanged.Listener {

    /**
     * There are no included layouts, so null goes to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the layout ids of views that carry no binding expressions to slots 13 to 19 of the
     * bindings array; the constructor hands exactly those slots to the superclass fields.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_phone, 13);
        sViewsWithIds.put(R.id.tv_yzm, 14);
        sViewsWithIds.put(R.id.tv_code, 15);
        sViewsWithIds.put(R.id.view_line, 16);
        sViewsWithIds.put(R.id.tv_zcp, 17);
        sViewsWithIds.put(R.id.ll_refuse_reason, 18);
        sViewsWithIds.put(R.id.tv_describe, 19);
    }
    // views
    private final LinearLayout mboundView0;
    /**
     * The bound EditTexts at slots 1–4 and 6–9 each mirror one String field of the viewModel, and
     * all of them share one enabled state driven by submitting.
     */
    private final EditText mboundView1;
    /**
     * Shows the phone LiveData one-way; it has an after-text callback but no inverse listener.
     */
    private final TextView mboundView10;
    /**
     * Receives the raw submitting value, which can be null before the LiveData has a value.
     */
    private final ContentLoadingProgressBar mboundView11;
    /**
     * Takes the confirmInfo click listener and a background chosen from contentValid and
     * submitting.
     */
    private final TextView mboundView12;
    private final EditText mboundView2;
    private final EditText mboundView3;
    private final EditText mboundView4;
    /**
     * Container whose visibility follows isNeedShowBranch(), which is read only on a viewModel
     * change or a full rebind.
     */
    private final LinearLayout mboundView5;
    private final EditText mboundView6;
    private final EditText mboundView7;
    private final EditText mboundView8;
    private final EditText mboundView9;
    // listeners
    private OnClickListenerImpl mViewModelConfirmInfoAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        // Fires on every text change in mboundView1, reads the text at that moment and stores it
        // in userNameField; when the viewModel or the field is null nothing is written, so text
        // typed before setViewModel is not kept in any model.
        @Override
        public void onChange() {
            // Inverse of viewModel.userNameField.get()
            //         is viewModel.userNameField.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView1);
            // localize variables for thread safety
            // viewModel.userNameField != null
            boolean viewModelUserNameFieldJavaLangObjectNull = false;
            // viewModel.userNameField
            ObservableField<String> viewModelUserNameField = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            MultiCardConfirm3ViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelUserNameField = viewModel.userNameField;

                viewModelUserNameFieldJavaLangObjectNull = (viewModelUserNameField) != (null);
                if (viewModelUserNameFieldJavaLangObjectNull) {

                    // Setting the field marks slot 9 (bit 0x200) dirty, which sends the same text
                    // back to mboundView1 on the next rebind; TextViewBindingAdapter.setText
                    // returns without touching the view when the contents already match, so the
                    // round trip ends there.
                    viewModelUserNameField.set(((String) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        // Same pattern for mboundView2 and bankNameField; the write marks slot 5, bit 0x20.
        @Override
        public void onChange() {
            // Inverse of viewModel.bankNameField.get()
            //         is viewModel.bankNameField.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView2);
            // localize variables for thread safety
            // viewModel.bankNameField != null
            boolean viewModelBankNameFieldJavaLangObjectNull = false;
            // viewModel.bankNameField
            ObservableField<String> viewModelBankNameField = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            MultiCardConfirm3ViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelBankNameField = viewModel.bankNameField;

                viewModelBankNameFieldJavaLangObjectNull = (viewModelBankNameField) != (null);
                if (viewModelBankNameFieldJavaLangObjectNull) {

                    // A null viewModel or null bankNameField silently drops the typed text.
                    viewModelBankNameField.set(((String) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
        // Same pattern for mboundView3 and bankNumField; the write marks slot 6, bit 0x40.
        @Override
        public void onChange() {
            // Inverse of viewModel.bankNumField.get()
            //         is viewModel.bankNumField.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView3);
            // localize variables for thread safety
            // viewModel.bankNumField != null
            boolean viewModelBankNumFieldJavaLangObjectNull = false;
            // viewModel.bankNumField
            ObservableField<String> viewModelBankNumField = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            MultiCardConfirm3ViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelBankNumField = viewModel.bankNumField;

                viewModelBankNumFieldJavaLangObjectNull = (viewModelBankNumField) != (null);
                if (viewModelBankNumFieldJavaLangObjectNull) {

                    viewModelBankNumField.set(((String) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener mboundView4androidTextAttrChanged = new InverseBindingListener() {
        // Same pattern for mboundView4 and idCardField; the write marks slot 4, bit 0x10.
        @Override
        public void onChange() {
            // Inverse of viewModel.idCardField.get()
            //         is viewModel.idCardField.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView4);
            // localize variables for thread safety
            // viewModel.idCardField != null
            boolean viewModelIdCardFieldJavaLangObjectNull = false;
            // viewModel.idCardField
            ObservableField<String> viewModelIdCardField = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            MultiCardConfirm3ViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelIdCardField = viewModel.idCardField;

                viewModelIdCardFieldJavaLangObjectNull = (viewModelIdCardField) != (null);
                if (viewModelIdCardFieldJavaLangObjectNull) {

                    viewModelIdCardField.set(((String) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener mboundView6androidTextAttrChanged = new InverseBindingListener() {
        // Same pattern for mboundView6 and bankBranchField; the write marks slot 1, bit 0x2.
        @Override
        public void onChange() {
            // Inverse of viewModel.bankBranchField.get()
            //         is viewModel.bankBranchField.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView6);
            // localize variables for thread safety
            // viewModel.bankBranchField != null
            boolean viewModelBankBranchFieldJavaLangObjectNull = false;
            // viewModel.bankBranchField
            ObservableField<String> viewModelBankBranchField = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            MultiCardConfirm3ViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelBankBranchField = viewModel.bankBranchField;

                viewModelBankBranchFieldJavaLangObjectNull = (viewModelBankBranchField) != (null);
                if (viewModelBankBranchFieldJavaLangObjectNull) {

                    viewModelBankBranchField.set(((String) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener mboundView7androidTextAttrChanged = new InverseBindingListener() {
        // Same pattern for mboundView7 and companyField; the write marks slot 10, bit 0x400.
        @Override
        public void onChange() {
            // Inverse of viewModel.companyField.get()
            //         is viewModel.companyField.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView7);
            // localize variables for thread safety
            // viewModel.companyField != null
            boolean viewModelCompanyFieldJavaLangObjectNull = false;
            // viewModel.companyField
            ObservableField<String> viewModelCompanyField = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            MultiCardConfirm3ViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelCompanyField = viewModel.companyField;

                viewModelCompanyFieldJavaLangObjectNull = (viewModelCompanyField) != (null);
                if (viewModelCompanyFieldJavaLangObjectNull) {

                    viewModelCompanyField.set(((String) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener mboundView8androidTextAttrChanged = new InverseBindingListener() {
        // Same pattern for mboundView8 and bankPhoneField; the write marks slot 3, bit 0x8.
        @Override
        public void onChange() {
            // Inverse of viewModel.bankPhoneField.get()
            //         is viewModel.bankPhoneField.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView8);
            // localize variables for thread safety
            // viewModel.bankPhoneField != null
            boolean viewModelBankPhoneFieldJavaLangObjectNull = false;
            // viewModel.bankPhoneField
            ObservableField<String> viewModelBankPhoneField = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            MultiCardConfirm3ViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelBankPhoneField = viewModel.bankPhoneField;

                viewModelBankPhoneFieldJavaLangObjectNull = (viewModelBankPhoneField) != (null);
                if (viewModelBankPhoneFieldJavaLangObjectNull) {

                    viewModelBankPhoneField.set(((String) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener mboundView9androidTextAttrChanged = new InverseBindingListener() {
        // Same pattern for mboundView9 and phoneCodeField; the write marks slot 8, bit 0x100. Only
        // the order of the local declarations differs from the other listeners.
        @Override
        public void onChange() {
            // Inverse of viewModel.phoneCodeField.get()
            //         is viewModel.phoneCodeField.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView9);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.phoneCodeField
            ObservableField<String> viewModelPhoneCodeField = null;
            // viewModel
            MultiCardConfirm3ViewModel viewModel = mViewModel;
            // viewModel.phoneCodeField != null
            boolean viewModelPhoneCodeFieldJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelPhoneCodeField = viewModel.phoneCodeField;

                viewModelPhoneCodeFieldJavaLangObjectNull = (viewModelPhoneCodeField) != (null);
                if (viewModelPhoneCodeFieldJavaLangObjectNull) {

                    viewModelPhoneCodeField.set(((String) (callbackArg_0)));
                }
            }
        }
    };
    // Callback Functions
    private final TextViewBindingAdapter.AfterTextChanged mCallback6;
    /**
     * Each AfterTextChanged here carries a source id one less than the number in its field name,
     * so mCallback2 has id 1 and mCallback10 has id 9; _internalCallbackAfterTextChanged switches
     * on that id.
     */
    private final TextViewBindingAdapter.AfterTextChanged mCallback2;
    private final TextViewBindingAdapter.AfterTextChanged mCallback9;
    private final TextViewBindingAdapter.AfterTextChanged mCallback5;
    private final TextViewBindingAdapter.AfterTextChanged mCallback8;
    private final TextViewBindingAdapter.AfterTextChanged mCallback4;
    private final TextViewBindingAdapter.AfterTextChanged mCallback10;
    private final TextViewBindingAdapter.AfterTextChanged mCallback7;
    private final TextViewBindingAdapter.AfterTextChanged mCallback3;
    // Constructor
    public MultiDocipSignv3CardConfirmBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Asks mapBindings for 20 slots: the tagged bound views fill 0 to 12 and the id-only views
        // from sViewsWithIds fill 13 to 19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private MultiDocipSignv3CardConfirmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 is the count of observable slots, 0 to 10, used by the updateRegistration and
        // updateLiveDataRegistration calls below and switched on in onFieldChange.
        super(bindingComponent, root, 11
            , (LinearLayout) bindings[18]
            , (TextView) bindings[15]
            , (TextView) bindings[19]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[17]
            , (View) bindings[16]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag the layout used to mark this view for binding, once the view has been
        // found.
        this.mboundView0.setTag(null);
        this.mboundView1 = (EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (ContentLoadingProgressBar) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView2 = (EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (EditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (EditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (EditText) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (EditText) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (EditText) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (EditText) bindings[9];
        this.mboundView9.setTag(null);
        // Links this binding to the root view so the binding can later be found from that view.
        setRootTag(root);
        // listeners
        mCallback6 = new AfterTextChanged(this, 5);
        // Source ids map to views as follows: 1 to mboundView1, 2–4 to mboundView2–4, 5–8 to
        // mboundView6–9, and 9 to mboundView10, matching the setTextWatcher calls in
        // executeBindings.
        mCallback2 = new AfterTextChanged(this, 1);
        mCallback9 = new AfterTextChanged(this, 8);
        mCallback5 = new AfterTextChanged(this, 4);
        mCallback8 = new AfterTextChanged(this, 7);
        mCallback4 = new AfterTextChanged(this, 3);
        mCallback10 = new AfterTextChanged(this, 9);
        mCallback7 = new AfterTextChanged(this, 6);
        mCallback3 = new AfterTextChanged(this, 2);
        // Sets the full-rebind bit so the first executeBindings reads every value, registers every
        // observer and attaches the text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing; 0x1000 alone is enough because every mask in
                // executeBindings contains it, e.g. 0x1000 & 0x1a00 is non-zero, so every branch
                // runs.
                mDirtyFlags = 0x1000L;
        }
        // Schedules executeBindings instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Any id other than 23 returns false and leaves the binding unchanged, so a caller can
        // tell the variable does not belong to this layout.
        boolean variableSet = true;
        // 23: viewModel variable id
        if (23 == variableId) {
            setViewModel((MultiCardConfirm3ViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(MultiCardConfirm3ViewModel ViewModel) {
        // The field itself is written outside the lock; only the dirty bit update is guarded.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x800 is part of every mask in executeBindings, so a new viewModel re-reads all
            // eleven observables, moves each registration slot onto the new objects, and refreshes
            // branch visibility and the click listener.
            mDirtyFlags |= 0x800L;
        }
        // Tells observers of this binding that variable 23 changed.
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot an observable was registered in, and slot n maps to dirty bit
        // 1<<n; for example slot 8 (phoneCodeField) sets 0x100. An unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSubmitting((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelBankBranchField((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelContentValid((LiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelBankPhoneField((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewModelIdCardField((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeViewModelBankNameField((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeViewModelBankNumField((ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeViewModelPhoneField((LiveData<String>) object, fieldId);
            case 8 :
                return onChangeViewModelPhoneCodeField((ObservableField<String>) object, fieldId);
            case 9 :
                return onChangeViewModelUserNameField((ObservableField<String>) object, fieldId);
            case 10 :
                return onChangeViewModelCompanyField((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSubmitting(LiveData<Boolean> ViewModelSubmitting, int fieldId) {
        // Only fieldId 0, the whole-value notification, sets the bit and returns true; any other
        // id returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBankBranchField(ObservableField<String> ViewModelBankBranchField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 feeds the contentValid read and, through mask 0x1805, the choice of background.
     */
    private boolean onChangeViewModelContentValid(LiveData<Boolean> ViewModelContentValid, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBankPhoneField(ObservableField<String> ViewModelBankPhoneField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIdCardField(ObservableField<String> ViewModelIdCardField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBankNameField(ObservableField<String> ViewModelBankNameField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBankNumField(ObservableField<String> ViewModelBankNumField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * phone is LiveData, so this slot only fires while the binding observes LiveData through a
     * lifecycle owner.
     */
    private boolean onChangeViewModelPhoneField(LiveData<String> ViewModelPhoneField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhoneCodeField(ObservableField<String> ViewModelPhoneCodeField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserNameField(ObservableField<String> ViewModelUserNameField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCompanyField(ObservableField<String> ViewModelCompanyField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change arriving during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so every branch below works on the same instance even if setViewModel runs
        // meanwhile.
        MultiCardConfirm3ViewModel viewModel = mViewModel;
        // !viewModel.submitting.getValue(), later combined with viewModel.contentValid
        boolean viewModelSubmittingNot = false;
        // Stays false whenever the 0x1801 block is skipped, but it is only applied under that same
        // mask.
        boolean viewModelInputEnabled = false;
        String viewModelUserNameFieldGet = null;
        String viewModelBankNameFieldGet = null;
        String viewModelCompanyFieldGet = null;
        String viewModelPhoneCodeFieldGet = null;
        OnClickListenerImpl boundView12ViewModelConfirmInfoAndroidViewViewOnClickListener = null;
        boolean viewModelContentValidValue = false;
        int viewModelIsNeedShowBranchViewVISIBLEViewGONE = 0;
        String viewModelPhoneGetValue = null;
        String viewModelBankBranchFieldGet = null;
        String viewModelIdCardFieldGet = null;
        String viewModelBankNumFieldGet = null;
        LiveData<Boolean> viewModelSubmitting = null;
        String viewModelBankPhoneFieldGet = null;
        Boolean viewModelSubmittingGetValue = null;

        // 0x1fff covers bits 0x1 through 0x1000; higher bits such as 0x40000 are only added to the
        // local copy during this pass.
        if ((dirtyFlags & 0x1fffL) != 0) {

            // isNeedShowBranch() is a plain call, not an observable, so the branch container's
            // visibility is refreshed only when the viewModel is replaced (0x800) or everything is
            // invalidated (0x1000).
            if ((dirtyFlags & 0x1800L) != 0) {
                    boolean viewModelIsNeedShowBranch = false;

                    if (viewModel != null) {
                        // read viewModel.isNeedShowBranch()
                        viewModelIsNeedShowBranch = viewModel.isNeedShowBranch();
                        // read viewModel::confirmInfo
                        OnClickListenerImpl listener = mViewModelConfirmInfoAndroidViewViewOnClickListener;
                        // One OnClickListenerImpl is kept and re-pointed at the current viewModel
                        // on each pass instead of being created anew.
                        if (listener == null) {
                            listener = new OnClickListenerImpl();
                            mViewModelConfirmInfoAndroidViewViewOnClickListener = listener;
                        }
                        // Stays null when the viewModel is null, which clears the click listener
                        // at the 0x1800 step below.
                        boundView12ViewModelConfirmInfoAndroidViewViewOnClickListener = listener.setValue(viewModel);
                    }
                    dirtyFlags |= viewModelIsNeedShowBranch ? 0x10000L : 0x8000L;

                    // read viewModel.isNeedShowBranch() ? View.VISIBLE : View.GONE
                    viewModelIsNeedShowBranchViewVISIBLEViewGONE = ((viewModelIsNeedShowBranch) ? (View.VISIBLE) : (View.GONE));
            }
            // Mask 0x1801 adds the submitting bit to the viewModel and full-rebind bits.
            if ((dirtyFlags & 0x1801L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.submitting
                        viewModelSubmitting = viewModel.getSubmitting();
                    }
                    // Moves slot 0 onto the current submitting LiveData, or releases it when that
                    // is null.
                    updateLiveDataRegistration(0, viewModelSubmitting);

                    if (viewModelSubmitting != null) {
                        // read viewModel.submitting.getValue()
                        viewModelSubmittingGetValue = viewModelSubmitting.getValue();
                    }

                    // read !(viewModel.submitting.getValue())
                    viewModelSubmittingNot = !ViewDataBinding.safeUnbox(viewModelSubmittingGetValue);
                    // Holds the same value as viewModelSubmittingNot: a null or false submitting
                    // gives true and enables the inputs, while true gives false and disables them.
                    viewModelInputEnabled = ViewDataBinding.safeUnbox(Boolean.valueOf(viewModelSubmittingNot));
            }
            // Each ObservableField block has one shape: read the field, re-register its slot, then
            // get() its text, leaving null when the viewModel or the field is null.
            if ((dirtyFlags & 0x1802L) != 0) {
                    ObservableField<String> viewModelBankBranchField = null;

                    if (viewModel != null) {
                        // read viewModel.bankBranchField
                        viewModelBankBranchField = viewModel.bankBranchField;
                    }
                    // Re-registering on every pass keeps slot 1 pointed at the current object when
                    // bankBranchField is replaced or a new viewModel is set.
                    updateRegistration(1, viewModelBankBranchField);
                    if (viewModelBankBranchField != null) {
                        // read viewModel.bankBranchField.get()
                        viewModelBankBranchFieldGet = viewModelBankBranchField.get();
                    }
            }
            // 0x1805 also holds the submitting bit 0x1 because the background needs both values;
            // with dirty = 0x1, i.e. only submitting changed, contentValid is still re-read so the
            // background can be recomputed.
            if ((dirtyFlags & 0x1805L) != 0) {
                    LiveData<Boolean> viewModelContentValid = null;

                    if (viewModel != null) {
                        // read viewModel.contentValid
                        viewModelContentValid = viewModel.getContentValid();
                    }
                    updateLiveDataRegistration(2, viewModelContentValid);

                    // read viewModel.contentValid.getValue()
                    viewModelContentValidValue = ViewDataBinding.safeUnbox(viewModelContentValid != null ? viewModelContentValid.getValue() : null);

                    // With contentValid true, bit 0x40000 makes the step after the batch fetch
                    // submitting even when the 0x1801 block was skipped.
                    if(viewModelContentValidValue) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
            }
            if ((dirtyFlags & 0x1808L) != 0) {
                    ObservableField<String> viewModelBankPhoneField = null;

                    if (viewModel != null) {
                        // read viewModel.bankPhoneField
                        viewModelBankPhoneField = viewModel.bankPhoneField;
                    }
                    // Slot 3 follows bankPhoneField; a null field leaves
                    // viewModelBankPhoneFieldGet null and the view is set to null text.
                    updateRegistration(3, viewModelBankPhoneField);
                    if (viewModelBankPhoneField != null) {
                        // read viewModel.bankPhoneField.get()
                        viewModelBankPhoneFieldGet = viewModelBankPhoneField.get();
                    }
            }
            if ((dirtyFlags & 0x1810L) != 0) {
                    ObservableField<String> viewModelIdCardField = null;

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
            if ((dirtyFlags & 0x1820L) != 0) {
                    ObservableField<String> viewModelBankNameField = null;

                    if (viewModel != null) {
                        // read viewModel.bankNameField
                        viewModelBankNameField = viewModel.bankNameField;
                    }
                    updateRegistration(5, viewModelBankNameField);
                    if (viewModelBankNameField != null) {
                        // read viewModel.bankNameField.get()
                        viewModelBankNameFieldGet = viewModelBankNameField.get();
                    }
            }
            if ((dirtyFlags & 0x1840L) != 0) {
                    ObservableField<String> viewModelBankNumField = null;

                    if (viewModel != null) {
                        // read viewModel.bankNumField
                        viewModelBankNumField = viewModel.bankNumField;
                    }
                    updateRegistration(6, viewModelBankNumField);
                    if (viewModelBankNumField != null) {
                        // read viewModel.bankNumField.get()
                        viewModelBankNumFieldGet = viewModelBankNumField.get();
                    }
            }
            // phone comes from getPhoneField() as LiveData and is only displayed in mboundView10,
            // never written back.
            if ((dirtyFlags & 0x1880L) != 0) {
                    LiveData<String> viewModelPhone = null;

                    if (viewModel != null) {
                        // read viewModel.phone
                        viewModelPhone = viewModel.getPhoneField();
                    }
                    updateLiveDataRegistration(7, viewModelPhone);

                    if (viewModelPhone != null) {
                        // read viewModel.phone.getValue()
                        viewModelPhoneGetValue = viewModelPhone.getValue();
                    }
            }
            // 0x1900 is the phoneCodeField bit 0x100 plus the viewModel and full-rebind bits.
            if ((dirtyFlags & 0x1900L) != 0) {
                    ObservableField<String> viewModelPhoneCodeField = null;

                    if (viewModel != null) {
                        // read viewModel.phoneCodeField
                        viewModelPhoneCodeField = viewModel.phoneCodeField;
                    }
                    updateRegistration(8, viewModelPhoneCodeField);
                    if (viewModelPhoneCodeField != null) {
                        // read viewModel.phoneCodeField.get()
                        viewModelPhoneCodeFieldGet = viewModelPhoneCodeField.get();
                    }
            }
            // 0x1a00 is the userNameField bit 0x200 plus the viewModel and full-rebind bits; each
            // field mask follows this form with its own slot bit.
            if ((dirtyFlags & 0x1a00L) != 0) {
                    ObservableField<String> viewModelUserNameField = null;

                    if (viewModel != null) {
                        // read viewModel.userNameField
                        viewModelUserNameField = viewModel.userNameField;
                    }
                    updateRegistration(9, viewModelUserNameField);
                    if (viewModelUserNameField != null) {
                        // read viewModel.userNameField.get()
                        viewModelUserNameFieldGet = viewModelUserNameField.get();
                    }
            }
            // 0x1c00 is the companyField bit 0x400 plus the viewModel and full-rebind bits.
            if ((dirtyFlags & 0x1c00L) != 0) {
                    ObservableField<String> viewModelCompanyField = null;

                    if (viewModel != null) {
                        // read viewModel.companyField
                        viewModelCompanyField = viewModel.companyField;
                    }
                    updateRegistration(10, viewModelCompanyField);
                    if (viewModelCompanyField != null) {
                        // read viewModel.companyField.get()
                        viewModelCompanyFieldGet = viewModelCompanyField.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x40000L) != 0) {

                // contentValid is true, so the submitting state is needed for the button background
                if (viewModel != null) {
                    // Needed when only contentValid changed: with dirty = 0x4 the 0x1801 block is
                    // skipped, so viewModelSubmittingNot would still be false and the background
                    // could never turn blue; reading submitting here gives it its real value.
                    viewModelSubmitting = viewModel.getSubmitting();
                }
                updateLiveDataRegistration(0, viewModelSubmitting);
                if (viewModelSubmitting != null) {
                    viewModelSubmittingGetValue = viewModelSubmitting.getValue();
                }
                // A null submitting value unboxes to false, so the negation yields true.
                viewModelSubmittingNot = !ViewDataBinding.safeUnbox(viewModelSubmittingGetValue);
        }
        Drawable boundView12Background = null;
        if ((dirtyFlags & 0x1805L) != 0) {

                // read viewModel.contentValid && !viewModel.submitting
                boolean viewModelContentValidAndNotSubmitting = viewModelContentValidValue && viewModelSubmittingNot;
                dirtyFlags |= viewModelContentValidAndNotSubmitting ? 0x4000L : 0x2000L;
                // Worked case: contentValid true and submitting false give true and
                // bg_blind_blue_kuang; contentValid false or submitting true gives
                // bg_blind_gryy_kuang. When contentValid is false, viewModelSubmittingNot may keep
                // an earlier value, but the && is false either way.
                boundView12Background = AppCompatResources.getDrawable(mboundView12.getContext(),
                        viewModelContentValidAndNotSubmitting ? R.drawable.bg_blind_blue_kuang : R.drawable.bg_blind_gryy_kuang);
        }
        if ((dirtyFlags & 0x1a00L) != 0) {

            // Runs only under 0x1a00, so a userNameField change does not touch the other views'
            // text.
            TextViewBindingAdapter.setText(this.mboundView1, viewModelUserNameFieldGet);
        }
        if ((dirtyFlags & 0x1801L) != 0) {

            // The inputs, the phone view and the confirm view share one enabled state, so nothing
            // can be edited or confirmed while submitting is true.
            this.mboundView1.setEnabled(viewModelInputEnabled);
            this.mboundView10.setEnabled(viewModelInputEnabled);
            // Passes the boxed value as is, so the adapter may receive null.
            ContentLoadingProgressBarBinding.setRequireShow(this.mboundView11, viewModelSubmittingGetValue);
            this.mboundView12.setEnabled(viewModelInputEnabled);
            this.mboundView2.setEnabled(viewModelInputEnabled);
            this.mboundView3.setEnabled(viewModelInputEnabled);
            this.mboundView4.setEnabled(viewModelInputEnabled);
            this.mboundView6.setEnabled(viewModelInputEnabled);
            this.mboundView7.setEnabled(viewModelInputEnabled);
            this.mboundView8.setEnabled(viewModelInputEnabled);
            this.mboundView9.setEnabled(viewModelInputEnabled);
        }
        // Only the full-rebind bit attaches the watchers, so they are set at construction and on
        // invalidateAll but not on setViewModel; that is enough because each listener reads
        // mViewModel when it fires.
        if ((dirtyFlags & 0x1000L) != 0) {

            // The library watcher calls the inverse listener from onTextChanged, before the
            // after-text callback, so checkContentValid sees userNameField already holding the new
            // text.
            TextViewBindingAdapter.setTextWatcher(this.mboundView1, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)mCallback2, (InverseBindingListener) mboundView1androidTextAttrChanged);
            // mboundView10 gets no inverse listener, so its edits never reach phone; they only
            // trigger checkContentValid through source id 9.
            TextViewBindingAdapter.setTextWatcher(this.mboundView10, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)mCallback10, (InverseBindingListener) null);
            TextViewBindingAdapter.setTextWatcher(this.mboundView2, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)mCallback3, (InverseBindingListener) mboundView2androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView3, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)mCallback4, (InverseBindingListener) mboundView3androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView4, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)mCallback5, (InverseBindingListener) mboundView4androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView6, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)mCallback6, (InverseBindingListener) mboundView6androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView7, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)mCallback7, (InverseBindingListener) mboundView7androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView8, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)mCallback8, (InverseBindingListener) mboundView8androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView9, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)mCallback9, (InverseBindingListener) mboundView9androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x1880L) != 0) {

            // Null phone text is passed straight through to the view.
            TextViewBindingAdapter.setText(this.mboundView10, viewModelPhoneGetValue);
        }
        if ((dirtyFlags & 0x1805L) != 0) {

            // Applied under the same 0x1805 mask that chose the drawable, so boundView12Background
            // is never left null while set here.
            ViewBindingAdapter.setBackground(this.mboundView12, boundView12Background);
        }
        if ((dirtyFlags & 0x1800L) != 0) {

            // A null listener detaches clicks, which happens when the viewModel was set to null.
            this.mboundView12.setOnClickListener(boundView12ViewModelConfirmInfoAndroidViewViewOnClickListener);
            // GONE removes the container from layout instead of only hiding it.
            this.mboundView5.setVisibility(viewModelIsNeedShowBranchViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1820L) != 0) {

            // Bank name reaches mboundView2 only when bit 0x20, 0x800 or 0x1000 is set.
            TextViewBindingAdapter.setText(this.mboundView2, viewModelBankNameFieldGet);
        }
        if ((dirtyFlags & 0x1840L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView3, viewModelBankNumFieldGet);
        }
        if ((dirtyFlags & 0x1810L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView4, viewModelIdCardFieldGet);
        }
        if ((dirtyFlags & 0x1802L) != 0) {

            // Branch text is set even when the container is GONE, so it is current once the
            // container becomes visible.
            TextViewBindingAdapter.setText(this.mboundView6, viewModelBankBranchFieldGet);
        }
        if ((dirtyFlags & 0x1c00L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView7, viewModelCompanyFieldGet);
        }
        if ((dirtyFlags & 0x1808L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView8, viewModelBankPhoneFieldGet);
        }
        if ((dirtyFlags & 0x1900L) != 0) {

            // Updates mboundView9 from phoneCodeField under mask 0x1900.
            TextViewBindingAdapter.setText(this.mboundView9, viewModelPhoneCodeFieldGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackAfterTextChanged(int sourceId , Editable callbackArg_0) {
        // Each source id from 1 to 9 ends in the same checkContentValid() call, so an edit in any
        // watched view starts a recheck; an id outside 1–9 does nothing.
        switch(sourceId) {
            // Source 5 is mboundView6; with no viewModel set, typing there starts no check.
            case 5: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull_18 = false;
                // viewModel
                MultiCardConfirm3ViewModel viewModel_18 = mViewModel;

                viewModelJavaLangObjectNull_18 = (viewModel_18) != (null);
                if (viewModelJavaLangObjectNull_18) {

                    viewModel_18.checkContentValid();
                }
                break;
            }
            // Source 1 is mboundView1.
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull_10 = false;
                // viewModel
                MultiCardConfirm3ViewModel viewModel_10 = mViewModel;

                viewModelJavaLangObjectNull_10 = (viewModel_10) != (null);
                if (viewModelJavaLangObjectNull_10) {

                    viewModel_10.checkContentValid();
                }
                break;
            }
            // Source 8 is mboundView9.
            case 8: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull_16 = false;
                // viewModel
                MultiCardConfirm3ViewModel viewModel_16 = mViewModel;

                viewModelJavaLangObjectNull_16 = (viewModel_16) != (null);
                if (viewModelJavaLangObjectNull_16) {

                    viewModel_16.checkContentValid();
                }
                break;
            }
            // Source 4 is mboundView4.
            case 4: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull_14 = false;
                // viewModel
                MultiCardConfirm3ViewModel viewModel_14 = mViewModel;

                viewModelJavaLangObjectNull_14 = (viewModel_14) != (null);
                if (viewModelJavaLangObjectNull_14) {

                    viewModel_14.checkContentValid();
                }
                break;
            }
            // Source 7 is mboundView8.
            case 7: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull_15 = false;
                // viewModel
                MultiCardConfirm3ViewModel viewModel_15 = mViewModel;

                viewModelJavaLangObjectNull_15 = (viewModel_15) != (null);
                if (viewModelJavaLangObjectNull_15) {

                    viewModel_15.checkContentValid();
                }
                break;
            }
            // Source 3 is mboundView3.
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull_13 = false;
                // viewModel
                MultiCardConfirm3ViewModel viewModel_13 = mViewModel;

                viewModelJavaLangObjectNull_13 = (viewModel_13) != (null);
                if (viewModelJavaLangObjectNull_13) {

                    viewModel_13.checkContentValid();
                }
                break;
            }
            // Source 6 is mboundView7.
            case 6: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull_17 = false;
                // viewModel
                MultiCardConfirm3ViewModel viewModel_17 = mViewModel;

                viewModelJavaLangObjectNull_17 = (viewModel_17) != (null);
                if (viewModelJavaLangObjectNull_17) {

                    viewModel_17.checkContentValid();
                }
                break;
            }
            // Source 9 is mboundView10, the only one without an inverse listener.
            case 9: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull_19 = false;
                // viewModel
                MultiCardConfirm3ViewModel viewModel_19 = mViewModel;

                viewModelJavaLangObjectNull_19 = (viewModel_19) != (null);
                if (viewModelJavaLangObjectNull_19) {

                    viewModel_19.checkContentValid();
                }
                break;
            }
            // Source 2 is mboundView2.
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull_12 = false;
                // viewModel
                MultiCardConfirm3ViewModel viewModel_12 = mViewModel;

                viewModelJavaLangObjectNull_12 = (viewModel_12) != (null);
                if (viewModelJavaLangObjectNull_12) {

                    viewModel_12.checkContentValid();
                }
                break;
            }
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        /**
         * The viewModel whose confirmInfo receives the click; it is replaced on each pass that
         * runs the 0x1800 block.
         */
        private MultiCardConfirm3ViewModel value;
        public OnClickListenerImpl setValue(MultiCardConfirm3ViewModel value) {
            this.value = value;
            // Returns null for a null viewModel so the caller attaches no listener; otherwise it
            // returns this same reused instance.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // value is non-null whenever this listener is attached, since setValue is only called
            // with a non-null viewModel here.
            this.value.confirmInfo(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
