/*
 * Keeps a sign-identify form (four `EditText`s, a verify-code `TextView` and a next `Button`) in
 * step with `SignIdentifyViewModel`. When one of the view model's `ObservableField` or `LiveData`
 * members changes, `onFieldChange` sets that member's bit in `mDirtyFlags`. `executeBindings` then
 * takes and clears the bits under a lock, reads only the dirty values, re-registers observers on
 * them and pushes the values into the views. In the other direction, four
 * `InverseBindingListener`s copy typed text back into the view model's string fields. Four small
 * listener classes forward clicks and text edits to view-model methods.
 */
package com.solvezo.zhenlipai.doctorip.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvezo.zhenlipai.doctorip.BR;

public class DocipSignIdentifyActivityBindingImpl extends DocipSignIdentifyActivityBinding  {

    /**
     * No included layouts are declared, so `mapBindings` collects only the tagged views of this
     * layout.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * With no id-only views mapped, the bindings array holds just the seven bound views, indices 0
     * to 6.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout loginLayout;
    @NonNull
    private final android.widget.EditText userNameInput;
    @NonNull
    private final android.widget.EditText userIdCardInput;
    @NonNull
    private final android.widget.EditText userPhoneInput;
    @NonNull
    private final android.widget.EditText userCodeInput;
    @NonNull
    private final android.widget.TextView verifyCodeText;
    /**
     * Clicking it calls `checkVerifyCode`, and its enabled state follows `nextButtonEnabled`.
     */
    @NonNull
    private final android.widget.Button nextButton;
    // listeners
    private OnClickListenerImpl requireVerifyCodeClickListener;
    private OnClickListenerImpl1 checkVerifyCodeClickListener;
    private AfterTextChangedImpl checkNextButtonWatcher;
    private AfterTextChangedImpl1 checkPhoneRegWatcher;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener userNameAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.userName.get()
            //         is viewModel.userName.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(userNameInput);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.solvezo.zhenlipai.doctorip.viewmodels.SignIdentifyViewModel viewModel = mViewModel;
            // viewModel.userName
            androidx.databinding.ObservableField<java.lang.String> viewModelUserName = null;
            // viewModel.userName != null
            boolean viewModelUserNameJavaLangObjectNull = false;



            // If the view model or its field is `null`, the typed text is dropped and nothing is
            // written back.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelUserName = viewModel.userName;

                viewModelUserNameJavaLangObjectNull = (viewModelUserName) != (null);
                if (viewModelUserNameJavaLangObjectNull) {




                    viewModelUserName.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same write-back as for the name, targeting `viewModel.userIdCard` from `userIdCardInput`.
     */
    private androidx.databinding.InverseBindingListener userIdCardAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.userIdCard.get()
            //         is viewModel.userIdCard.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(userIdCardInput);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.userIdCard
            androidx.databinding.ObservableField<java.lang.String> viewModelUserIdCard = null;
            // viewModel
            com.solvezo.zhenlipai.doctorip.viewmodels.SignIdentifyViewModel viewModel = mViewModel;
            // viewModel.userIdCard != null
            boolean viewModelUserIdCardJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelUserIdCard = viewModel.userIdCard;

                viewModelUserIdCardJavaLangObjectNull = (viewModelUserIdCard) != (null);
                if (viewModelUserIdCardJavaLangObjectNull) {




                    viewModelUserIdCard.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Write-back for `userPhoneInput`. It runs in the watcher's `onTextChanged`, before
     * `checkPhoneReg` runs in `afterTextChanged`, so the view model already holds the new number
     * when that check runs.
     */
    private androidx.databinding.InverseBindingListener userPhoneAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.userPhone.get()
            //         is viewModel.userPhone.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(userPhoneInput);
            // localize variables for thread safety
            // viewModel.userPhone
            androidx.databinding.ObservableField<java.lang.String> viewModelUserPhone = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.solvezo.zhenlipai.doctorip.viewmodels.SignIdentifyViewModel viewModel = mViewModel;
            // viewModel.userPhone != null
            boolean viewModelUserPhoneJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelUserPhone = viewModel.userPhone;

                viewModelUserPhoneJavaLangObjectNull = (viewModelUserPhone) != (null);
                if (viewModelUserPhoneJavaLangObjectNull) {




                    viewModelUserPhone.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Write-back for `userCodeInput`. Like the phone field, it updates `userCode` before
     * `checkNextButtonState` runs from `afterTextChanged`.
     */
    private androidx.databinding.InverseBindingListener userCodeAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.userCode.get()
            //         is viewModel.userCode.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(userCodeInput);
            // localize variables for thread safety
            // viewModel.userCode
            androidx.databinding.ObservableField<java.lang.String> viewModelUserCode = null;
            // viewModel.userCode != null
            boolean viewModelUserCodeJavaLangObjectNull = false;
            // viewModel
            com.solvezo.zhenlipai.doctorip.viewmodels.SignIdentifyViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelUserCode = viewModel.userCode;

                viewModelUserCodeJavaLangObjectNull = (viewModelUserCode) != (null);
                if (viewModelUserCodeJavaLangObjectNull) {




                    viewModelUserCode.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // state
    private long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): viewModel.userIdCard
        flag 1 (0x2L): viewModel.nextButtonEnabled
        flag 2 (0x4L): viewModel.verifyCodeButtonEnabled
        flag 3 (0x8L): viewModel.shouldInput
        flag 4 (0x10L): viewModel.userPhone
        flag 5 (0x20L): viewModel.userName
        flag 6 (0x40L): viewModel.verifyCodeButtonTitle
        flag 7 (0x80L): viewModel.userCode
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): null
    flag mapping end*/
    public DocipSignIdentifyActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the number of bound views gathered into the bindings array consumed by the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DocipSignIdentifyActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of observable local fields, ids 0 to 7, matching the cases in
        // `onFieldChange` and the registration ids in `executeBindings`.
        super(bindingComponent, root, 8
            );
        this.loginLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the view tags that the runtime used to locate these views, so they no longer
        // carry layout markers. The same applies to each `setTag(null)` below.
        this.loginLayout.setTag(null);
        this.userNameInput = (android.widget.EditText) bindings[1];
        this.userNameInput.setTag(null);
        this.userIdCardInput = (android.widget.EditText) bindings[2];
        this.userIdCardInput.setTag(null);
        this.userPhoneInput = (android.widget.EditText) bindings[3];
        this.userPhoneInput.setTag(null);
        this.userCodeInput = (android.widget.EditText) bindings[4];
        this.userCodeInput.setTag(null);
        this.verifyCodeText = (android.widget.TextView) bindings[5];
        this.verifyCodeText.setTag(null);
        this.nextButton = (android.widget.Button) bindings[6];
        this.nextButton.setTag(null);
        // Associates this binding with the root view, so a later `bind(root)` returns this
        // instance.
        setRootTag(root);
        // Forces the first full bind, which is the only moment the bit that installs the name and
        // ID-card watchers gets set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing any pending bits. Every mask tested in
                // `executeBindings` includes 0x200; for example, 0x200 & 0x301 is non-zero, so
                // every read and view update runs.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A non-zero value means `executeBindings` has work still to apply to the views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the `viewModel` variable is known; any other id returns `false` so the caller can
        // see it was not consumed.
        if (BR.viewModel == variableId) {
            setViewModel((com.solvezo.zhenlipai.doctorip.viewmodels.SignIdentifyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.solvezo.zhenlipai.doctorip.viewmodels.SignIdentifyViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x100 is part of every read mask in `executeBindings`, so a new view model
            // refreshes all values, listeners and registrations, but not the 0x200-only watchers.
            mDirtyFlags |= 0x100L;
        }
        // Notifies anything observing this binding's `viewModel` property before the rebind is
        // scheduled.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The ids here are the ones passed to `updateRegistration` and
        // `updateLiveDataRegistration`: 0 = ID card, 1 = next-enabled, 2 = code-enabled, 3 =
        // `shouldInput`, 4 = phone, 5 = name, 6 = code title, 7 = code. Returning `true` tells the
        // runtime to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUserIdCard((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelNextButtonEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelVerifyCodeButtonEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelShouldInput((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelUserPhone((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelUserName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelVerifyCodeButtonTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelUserCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUserIdCard(androidx.databinding.ObservableField<java.lang.String> ViewModelUserIdCard, int fieldId) {
        // Only a whole-object change (`BR._all`) marks bit 0x1. Any other property id returns
        // `false` and schedules nothing; the handlers below follow the same rule with their own
        // bits.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNextButtonEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelNextButtonEnabled, int fieldId) {
        // `LiveData` observers registered in `executeBindings` report here with `BR._all`, setting
        // bit 0x2 for the next button.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVerifyCodeButtonEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelVerifyCodeButtonEnabled, int fieldId) {
        // Sets bit 0x4, which later refreshes only `verifyCodeText`'s enabled state.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShouldInput(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShouldInput, int fieldId) {
        // Sets bit 0x8, which later re-enables or disables all four inputs together.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserPhone(androidx.databinding.ObservableField<java.lang.String> ViewModelUserPhone, int fieldId) {
        // Sets bit 0x10, so the next pass rereads `userPhone` and pushes it into `userPhoneInput`.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserName(androidx.databinding.ObservableField<java.lang.String> ViewModelUserName, int fieldId) {
        // Sets bit 0x20, which refreshes only the name input's text.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVerifyCodeButtonTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelVerifyCodeButtonTitle, int fieldId) {
        // Sets bit 0x40, which refreshes only the text of `verifyCodeText`.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserCode(androidx.databinding.ObservableField<java.lang.String> ViewModelUserCode, int fieldId) {
        // Sets bit 0x80, which refreshes only the code input's text.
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
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock. A change arriving while the views are being
        // updated sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelUserIdCardGet = null;
        boolean viewModelNextButtonEnabledSafeUnboxViewModelNextButtonEnabledGetValue = false;
        java.lang.String viewModelUserPhoneGet = null;
        boolean viewModelVerifyCodeButtonEnabledSafeUnboxViewModelVerifyCodeButtonEnabledGetValue = false;
        // Reads the view model once, so every step of this pass works on the same object even if
        // `setViewModel` runs meanwhile.
        com.solvezo.zhenlipai.doctorip.viewmodels.SignIdentifyViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelUserName = null;
        java.lang.String viewModelVerifyCodeButtonTitleValue = null;
        boolean viewModelShouldInputSafeUnboxViewModelShouldInputGetValue = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelUserPhone = null;
        java.lang.String viewModelUserNameGet = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShouldInput = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelUserCode = null;
        java.lang.String viewModelUserCodeGet = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelVerifyCodeButtonTitle = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelVerifyCodeButtonEnabled = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelUserIdCard = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelNextButtonEnabled = null;
        OnClickListenerImpl viewModelRequireVerifyCodeOnClickListener = null;
        OnClickListenerImpl1 viewModelCheckVerifyCodeOnClickListener = null;
        AfterTextChangedImpl viewModelCheckNextButtonStateAfterTextChanged = null;
        AfterTextChangedImpl1 viewModelCheckPhoneRegAfterTextChanged = null;

        // 0x3ff covers all ten bits, so reading is skipped only when nothing is dirty.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // Runs when the view model was replaced (0x100) or everything was invalidated (0x200).
            // If the view model is `null`, the listener locals stay `null` and the views below get
            // their listeners cleared.
            if ((dirtyFlags & 0x300L) != 0) {

                    if (viewModel != null) {
                        // read viewModel::requireVerifyCode
                        viewModelRequireVerifyCodeOnClickListener = ((requireVerifyCodeClickListener == null) ? (requireVerifyCodeClickListener = new OnClickListenerImpl()) : requireVerifyCodeClickListener).setValue(viewModel);
                        // read viewModel::checkVerifyCode
                        viewModelCheckVerifyCodeOnClickListener = ((checkVerifyCodeClickListener == null) ? (checkVerifyCodeClickListener = new OnClickListenerImpl1()) : checkVerifyCodeClickListener).setValue(viewModel);
                        // read viewModel::checkNextButtonState
                        viewModelCheckNextButtonStateAfterTextChanged = ((checkNextButtonWatcher == null) ? (checkNextButtonWatcher = new AfterTextChangedImpl()) : checkNextButtonWatcher).setValue(viewModel);
                        // read viewModel::checkPhoneReg
                        viewModelCheckPhoneRegAfterTextChanged = ((checkPhoneRegWatcher == null) ? (checkPhoneRegWatcher = new AfterTextChangedImpl1()) : checkPhoneRegWatcher).setValue(viewModel);
                    }
            }
            // Example: if only the ID card changed, `dirtyFlags` is 0x1, and 0x1 & 0x301 is
            // non-zero. Only this group reads, while the other groups keep their defaults and
            // their view updates are skipped too.
            if ((dirtyFlags & 0x301L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.userIdCard
                        viewModelUserIdCard = viewModel.userIdCard;
                    }
                    // Moves observer id 0 from the previous field to the current one, or drops it
                    // when `null`, so a replaced view model stops driving the views.
                    updateRegistration(0, viewModelUserIdCard);


                    if (viewModelUserIdCard != null) {
                        // read viewModel.userIdCard.get()
                        viewModelUserIdCardGet = viewModelUserIdCard.get();
                    }
            }
            if ((dirtyFlags & 0x302L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.nextButtonEnabled
                        viewModelNextButtonEnabled = viewModel.getNextButtonEnabled();
                    }
                    // `LiveData` is observed only while the binding has a lifecycle owner. Without
                    // one, later changes to `nextButtonEnabled` never reach `onFieldChange`.
                    updateLiveDataRegistration(1, viewModelNextButtonEnabled);


                    if (viewModelNextButtonEnabled != null) {
                        // read viewModel.nextButtonEnabled.getValue()
                        viewModelNextButtonEnabledSafeUnboxViewModelNextButtonEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelNextButtonEnabled.getValue());
                    }
            }
            if ((dirtyFlags & 0x304L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.verifyCodeButtonEnabled
                        viewModelVerifyCodeButtonEnabled = viewModel.getVerifyCodeButtonEnabled();
                    }
                    // Observer id 2 tracks `verifyCodeButtonEnabled` in the same way, and its
                    // value also unboxes `null` to `false`.
                    updateLiveDataRegistration(2, viewModelVerifyCodeButtonEnabled);


                    if (viewModelVerifyCodeButtonEnabled != null) {
                        // read viewModel.verifyCodeButtonEnabled.getValue()
                        viewModelVerifyCodeButtonEnabledSafeUnboxViewModelVerifyCodeButtonEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelVerifyCodeButtonEnabled.getValue());
                    }
            }
            if ((dirtyFlags & 0x308L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.shouldInput
                        viewModelShouldInput = viewModel.getShouldInput();
                    }
                    // Observer id 3 tracks `shouldInput`; a missing value unboxes to `false`,
                    // which disables all four inputs.
                    updateLiveDataRegistration(3, viewModelShouldInput);


                    if (viewModelShouldInput != null) {
                        // read viewModel.shouldInput.getValue()
                        viewModelShouldInputSafeUnboxViewModelShouldInputGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShouldInput.getValue());
                    }
            }
            if ((dirtyFlags & 0x310L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userPhone
                        viewModelUserPhone = viewModel.userPhone;
                    }
                    // Observer id 4 follows `userPhone`, the same field that
                    // `userPhoneAttrChanged` writes into.
                    updateRegistration(4, viewModelUserPhone);


                    if (viewModelUserPhone != null) {
                        // read viewModel.userPhone.get()
                        viewModelUserPhoneGet = viewModelUserPhone.get();
                    }
            }
            if ((dirtyFlags & 0x320L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userName
                        viewModelUserName = viewModel.userName;
                    }
                    // Observer id 5 follows `userName`. A user edit writes the field back, and the
                    // rebind pushes the same text to the view.
                    updateRegistration(5, viewModelUserName);


                    if (viewModelUserName != null) {
                        // read viewModel.userName.get()
                        viewModelUserNameGet = viewModelUserName.get();
                    }
            }
            if ((dirtyFlags & 0x340L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.verifyCodeButtonTitle
                        viewModelVerifyCodeButtonTitle = viewModel.getVerifyCodeButtonTitle();
                    }
                    // Observer id 6 tracks `verifyCodeButtonTitle`. Its value is used without
                    // unboxing, so it may stay `null`.
                    updateLiveDataRegistration(6, viewModelVerifyCodeButtonTitle);


                    if (viewModelVerifyCodeButtonTitle != null) {
                        // read viewModel.verifyCodeButtonTitle.getValue()
                        viewModelVerifyCodeButtonTitleValue = viewModelVerifyCodeButtonTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x380L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userCode
                        viewModelUserCode = viewModel.userCode;
                    }
                    // Observer id 7 follows `userCode`, the field written by
                    // `userCodeAttrChanged`.
                    updateRegistration(7, viewModelUserCode);


                    if (viewModelUserCode != null) {
                        // read viewModel.userCode.get()
                        viewModelUserCodeGet = viewModelUserCode.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x320L) != 0) {

            // The `setText` adapter skips the update when the text is unchanged, so the round trip
            // from a user edit does not reset the cursor or loop.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userNameInput, viewModelUserNameGet);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            // A single `shouldInput` value drives the enabled state of all four inputs at once.
            this.userNameInput.setEnabled(viewModelShouldInputSafeUnboxViewModelShouldInputGetValue);
            this.userIdCardInput.setEnabled(viewModelShouldInputSafeUnboxViewModelShouldInputGetValue);
            this.userPhoneInput.setEnabled(viewModelShouldInputSafeUnboxViewModelShouldInputGetValue);
            this.userCodeInput.setEnabled(viewModelShouldInputSafeUnboxViewModelShouldInputGetValue);
        }
        // Runs only on the 0x200 bit. These two watchers carry just the inverse listeners, which
        // read `mViewModel` at call time, so they do not need reinstalling when the view model
        // changes.
        if ((dirtyFlags & 0x200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.userNameInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, userNameAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.userIdCardInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, userIdCardAttrChanged);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            // Pushes the ID-card value read above; a `null` value is passed on unchanged to the
            // adapter.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userIdCardInput, viewModelUserIdCardGet);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            // Pushes the phone value read above into `userPhoneInput`.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userPhoneInput, viewModelUserPhoneGet);
        }
        if ((dirtyFlags & 0x300L) != 0) {

                // Both click targets are replaced together whenever the view model changes, and
                // cleared when it is `null`.
                this.verifyCodeText.setOnClickListener(viewModelRequireVerifyCodeOnClickListener);
                this.nextButton.setOnClickListener(viewModelCheckVerifyCodeOnClickListener);
                // Combines `checkPhoneReg` after each edit with the inverse listener that writes
                // back `userPhone`. Installing a new watcher replaces the one added earlier, so
                // callbacks are not doubled.
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.userPhoneInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, viewModelCheckPhoneRegAfterTextChanged
            , userPhoneAttrChanged);
                // The code input's watcher pairs `checkNextButtonState` with the write-back into
                // `userCode`.
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.userCodeInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, viewModelCheckNextButtonStateAfterTextChanged
            , userCodeAttrChanged);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            // Pushes the verification-code value read above into `userCodeInput`.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userCodeInput, viewModelUserCodeGet);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            // Enabled only when `verifyCodeButtonEnabled` holds `true`; `null` or no view model
            // disables it.
            this.verifyCodeText.setEnabled(viewModelVerifyCodeButtonEnabledSafeUnboxViewModelVerifyCodeButtonEnabledGetValue);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            // Shows the current title, which can change while the view model keeps running, for
            // example as a countdown label.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.verifyCodeText, viewModelVerifyCodeButtonTitleValue);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            // The next button is enabled only when `nextButtonEnabled` holds `true`.
            this.nextButton.setEnabled(viewModelNextButtonEnabledSafeUnboxViewModelNextButtonEnabledGetValue);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * View model that clicks are forwarded to, replaced on each rebind through `setValue`.
         */
        private com.solvezo.zhenlipai.doctorip.viewmodels.SignIdentifyViewModel value;
        public OnClickListenerImpl setValue(com.solvezo.zhenlipai.doctorip.viewmodels.SignIdentifyViewModel value) {
            this.value = value;
            // Returns `null` for a `null` view model, so the view gets no listener rather than one
            // that would throw on click.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // `value` is non-null here, because a listener is installed only after `setValue`
            // received a non-null view model.
            this.value.requireVerifyCode(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.solvezo.zhenlipai.doctorip.viewmodels.SignIdentifyViewModel value;
        public OnClickListenerImpl1 setValue(com.solvezo.zhenlipai.doctorip.viewmodels.SignIdentifyViewModel value) {
            this.value = value;
            // Same `null` rule, so `nextButton` loses its click listener when no view model is
            // bound.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click view to `checkVerifyCode`.
            this.value.checkVerifyCode(arg0); 
        }
    }
    public static class AfterTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged{
        private com.solvezo.zhenlipai.doctorip.viewmodels.SignIdentifyViewModel value;
        public AfterTextChangedImpl setValue(com.solvezo.zhenlipai.doctorip.viewmodels.SignIdentifyViewModel value) {
            this.value = value;
            // Returns `null` for a `null` view model, which leaves the code input with only its
            // inverse listener.
            return value == null ? null : this;
        }
        @Override
        public void afterTextChanged(android.text.Editable arg0) {
            // Receives the edited text after `userCode` has already been updated by the inverse
            // listener.
            this.value.checkNextButtonState(arg0); 
        }
    }
    public static class AfterTextChangedImpl1 implements androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged{
        private com.solvezo.zhenlipai.doctorip.viewmodels.SignIdentifyViewModel value;
        public AfterTextChangedImpl1 setValue(com.solvezo.zhenlipai.doctorip.viewmodels.SignIdentifyViewModel value) {
            this.value = value;
            // Same `null` rule for the phone input's after-change callback.
            return value == null ? null : this;
        }
        @Override
        public void afterTextChanged(android.text.Editable arg0) {
            // Passes the edited phone text to `checkPhoneReg` on every change.
            this.value.checkPhoneReg(arg0); 
        }
    }
}
