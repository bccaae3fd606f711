/*
 * Keeps a form with two text fields, a button and a loading bar in step with an IdCardViewModel,
 * in both directions. The view model's userName and userIdCard values are shown in the two fields,
 * and each edit is written back to them. After every edit of either field, checkValidate is
 * called. Observers and setViewModel set bits in mDirtyFlags, and each set bit stands for one
 * source of data. executeBindings takes a copy of those bits and clears them under a lock, reads
 * only the parts of the model whose bits are set, and then pushes the values into the views. The
 * flag 0x40, set by invalidateAll, makes the binding read everything and attach the text watchers.
 */
package com.solvezo.zhenlipai.doctorip.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvezo.zhenlipai.doctorip.BR;
import com.solvezo.zhenlipai.doctorip.R;

public class Signv2IdcardActivityBindingImpl extends Signv2IdcardActivityBinding implements com.solvezo.zhenlipai.doctorip.generated.callback.AfterTextChanged.Listener {

    /**
     * Both tables are null because this layout has no included layouts and no views that are bound
     * only by id, so mapBindings finds all five slots from the tags in the layout.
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
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.EditText mboundView1;
    @NonNull
    private final android.widget.EditText mboundView2;
    @NonNull
    private final android.widget.Button mboundView3;
    /**
     * These objects forward afterTextChanged to _internalCallbackAfterTextChanged, carrying source
     * id 1 for the first field and 2 for the second.
     */
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback11;
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback12;
    // listeners
    private OnClickListenerImpl mViewModelProcessVerifyAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back to viewModel.userName
            java.lang.String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // Reads mViewModel into a local once, so the null check and the write both use the
            // same object. If the view model or its field is null, the edit is dropped.
            com.solvezo.zhenlipai.doctorip.viewmodels.IdCardViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.databinding.ObservableField<java.lang.String> ViewModelUserName = viewModel.userName;
                if (ViewModelUserName != null) {
                    // Setting the field tells the slot 4 observer that the value changed, so
                    // onChangeViewModelUserName sets flag 0x10 and a rebind is scheduled.
                    ViewModelUserName.set(textString);
                }
            }
        }
    };
    /**
     * Does the same as the listener above, but for the second field and viewModel.userIdCard. Its
     * write-back sets flag 0x1 through slot 0.
     */
    private androidx.databinding.InverseBindingListener mboundView2androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back to viewModel.userIdCard
            java.lang.String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            com.solvezo.zhenlipai.doctorip.viewmodels.IdCardViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.databinding.ObservableField<java.lang.String> ViewModelUserIdCard = viewModel.userIdCard;
                if (ViewModelUserIdCard != null) {
                    ViewModelUserIdCard.set(textString);
                }
            }
        }
    };

    public Signv2IdcardActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and returns an array of 5 views, at indices 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private Signv2IdcardActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 here is the number of observer slots (0 to 4) that executeBindings registers.
        // bindings[4] is the progress bar, which the superclass keeps as signv2IdcardSending.
        super(bindingComponent, root, 5
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags are cleared once the views have been found, so these views hold no binding tags
        // from here on.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        this.signv2IdcardSending.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new com.solvezo.zhenlipai.doctorip.generated.callback.AfterTextChanged(this, 1);
        // The ids 1 and 2 come back as sourceId, which tells the two fields apart.
        mCallback12 = new com.solvezo.zhenlipai.doctorip.generated.callback.AfterTextChanged(this, 2);
        // Called so that the first pass binds every view and attaches the watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are replaced by 0x40 alone, which is still enough for a full pass.
                // Every mask in executeBindings (0x61, 0x62, 0x64, 0x68, 0x60, 0x70) contains
                // 0x40, so every read and every view update runs. For example, 0x40 & 0x61 = 0x40,
                // which is not zero.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pending change that has not yet reached the views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is known here. Any other id returns false and nothing is
        // set.
        if (BR.viewModel == variableId) {
            setViewModel((com.solvezo.zhenlipai.doctorip.viewmodels.IdCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.solvezo.zhenlipai.doctorip.viewmodels.IdCardViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x20 is part of every read mask, so a new view model causes all of its fields
            // to be read again. It is not part of 0x40, so the text watchers are not attached
            // again.
            mDirtyFlags |= 0x20L;
        }
        // Tells anything that observes this binding's viewModel property that it has changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration or
        // updateLiveDataRegistration in executeBindings. Slots 0 to 4 map to flags 0x1, 0x2, 0x4,
        // 0x8 and 0x10.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUserIdCard((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelNextButtonEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelShouldInput((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelSending((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelUserName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUserIdCard(androidx.databinding.ObservableField<java.lang.String> ViewModelUserIdCard, int fieldId) {
        // Only a change of the whole value (BR._all) marks the flag. A true result makes the base
        // class schedule a rebind, while false ignores the change.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNextButtonEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelNextButtonEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShouldInput(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelShouldInput, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSending(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelSending, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserName(androidx.databinding.ObservableField<java.lang.String> ViewModelUserName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared in one locked step. A change that arrives during this
        // pass sets fresh bits for the next pass, so it is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean ViewModelNextButtonEnabledGetValue = null;
        java.lang.Boolean ViewModelShouldInputGet = null;
        java.lang.String ViewModelUserIdCardGet = null;
        com.solvezo.zhenlipai.doctorip.viewmodels.IdCardViewModel viewModel = mViewModel;
        android.graphics.drawable.Drawable androidxDatabindingViewDataBindingSafeUnboxViewModelNextButtonEnablegetValue = null;
        java.lang.String ViewModelUserNameGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShouldInputGet = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelSending = null;
        java.lang.Boolean ViewModelSendingGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelNextButtonEnablegetValue1 = false;
        androidx.databinding.ObservableField<java.lang.String> ViewModelUserIdCard = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelNextButtonEnabled = null;
        androidx.databinding.ObservableField<java.lang.Boolean> ViewModelShouldInput = null;
        OnClickListenerImpl processVerifyViewModel = null;
        androidx.databinding.ObservableField<java.lang.String> ViewModelUserName = null;

        // The mask 0x7f covers flags 0 to 6, which are all the input flags. Bits 0x80 and 0x100
        // are only ever set further down, in the local copy.
        if ((dirtyFlags & 0x7fL) != 0) {


            // The mask 0x61 is userIdCard (0x1), plus viewModel (0x20), plus a full invalidate
            // (0x40).
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userIdCard
                        ViewModelUserIdCard = viewModel.userIdCard;
                    }
                    // This points slot 0 at the current field and stops watching the previous one.
                    // With a null field, nothing is observed in that slot.
                    updateRegistration(0, ViewModelUserIdCard);


                    if (ViewModelUserIdCard != null) {
                        // read viewModel.userIdCard.get()
                        ViewModelUserIdCardGet = ViewModelUserIdCard.get();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.nextButtonEnabled
                        ViewModelNextButtonEnabled = viewModel.getNextButtonEnabled();
                    }
                    // LiveData is registered through its own call, separate from the observable
                    // fields.
                    updateLiveDataRegistration(1, ViewModelNextButtonEnabled);


                    if (ViewModelNextButtonEnabled != null) {
                        // read viewModel.nextButtonEnabled.getValue()
                        ViewModelNextButtonEnabledGetValue = ViewModelNextButtonEnabled.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.nextButtonEnabled.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelNextButtonEnablegetValue1 = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelNextButtonEnabledGetValue);
                // safeUnbox turns a null value into false. A true value takes bit 0x100 and the
                // enabled background. A false or null value takes bit 0x80 and the disabled
                // background.
                if((dirtyFlags & 0x62L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelNextButtonEnablegetValue1) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.nextButtonEnabled.getValue()) ? @drawable/video_manager_bg_add_video_btn : @drawable/video_manager_bg_add_video_btn_disabled
                    androidxDatabindingViewDataBindingSafeUnboxViewModelNextButtonEnablegetValue = androidxDatabindingViewDataBindingSafeUnboxViewModelNextButtonEnablegetValue1 ? androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView3.getContext(), R.drawable.video_manager_bg_add_video_btn) : androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView3.getContext(), R.drawable.video_manager_bg_add_video_btn_disabled);
            }
            // The mask 0x64 covers shouldInput. Because safeUnbox turns null into false, a missing
            // value disables both fields.
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.shouldInput
                        ViewModelShouldInput = viewModel.shouldInput;
                    }
                    updateRegistration(2, ViewModelShouldInput);


                    if (ViewModelShouldInput != null) {
                        // read viewModel.shouldInput.get()
                        ViewModelShouldInputGet = ViewModelShouldInput.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.shouldInput.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelShouldInputGet = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelShouldInputGet);
            }
            // The sending value is kept as a Boolean that may be null, and it is passed on as it
            // is.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sending
                        ViewModelSending = viewModel.getSending();
                    }
                    updateLiveDataRegistration(3, ViewModelSending);


                    if (ViewModelSending != null) {
                        // read viewModel.sending.getValue()
                        ViewModelSendingGetValue = ViewModelSending.getValue();
                    }
            }
            // The click listener is rebuilt only when the view model is replaced or everything is
            // invalidated, because it depends on the view model object and not on any of its
            // fields.
            if ((dirtyFlags & 0x60L) != 0) {



                    // If the view model is null, processVerifyViewModel stays null and the button
                    // loses its click listener.
                    if (viewModel != null) {
                        // read viewModel::processVerify
                        processVerifyViewModel = (((mViewModelProcessVerifyAndroidViewViewOnClickListener == null) ? (mViewModelProcessVerifyAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelProcessVerifyAndroidViewViewOnClickListener).setValue(viewModel));
                    }
            }
            // The mask 0x70 is userName (0x10) together with 0x20 and 0x40.
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userName
                        ViewModelUserName = viewModel.userName;
                    }
                    updateRegistration(4, ViewModelUserName);


                    if (ViewModelUserName != null) {
                        // read viewModel.userName.get()
                        ViewModelUserNameGet = ViewModelUserName.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x64L) != 0) {

            // Both fields are switched on and off by the same shouldInput value.
            this.mboundView1.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelShouldInputGet);
            this.mboundView2.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelShouldInputGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // This runs whenever userName changes, including after the field's own write-back has
            // marked 0x10.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, ViewModelUserNameGet);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // This runs only for 0x40, so the watchers are attached once per invalidateAll. Each
            // watcher fires both the validation callback and the write-back listener.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, mCallback11, mboundView1androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, mCallback12, mboundView2androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // The second field shows userIdCard, and it is refreshed when flag 0x1, 0x20 or 0x40
            // is set.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, ViewModelUserIdCardGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // Only the background follows nextButtonEnabled; the button's enabled state is not set
            // here.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView3, androidxDatabindingViewDataBindingSafeUnboxViewModelNextButtonEnablegetValue);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // A null listener, which comes from a null view model, clears the button's click
            // handling.
            this.mboundView3.setOnClickListener(processVerifyViewModel);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // The value is passed as a Boolean that may be null, and setRequireShow receives it
            // unchanged.
            com.solvezo.zhenlipai.common.bindings.ContentLoadingProgressBarBinding.setRequireShow(this.signv2IdcardSending, ViewModelSendingGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackAfterTextChanged(int sourceId , android.text.Editable callbackArg_0) {
        // only the two text watchers (ids 1 and 2) trigger validation
        if (sourceId == 1 || sourceId == 2) {
            // localize variables for thread safety
            // viewModel
            com.solvezo.zhenlipai.doctorip.viewmodels.IdCardViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                // The write-back listener runs in the watcher's onTextChanged, before
                // afterTextChanged, so checkValidate sees the value that was just written.
                viewModel.checkValidate();
            }
        }
    }
    /**
     * Holds a single view model, and each click calls processVerify on it with the clicked view.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.solvezo.zhenlipai.doctorip.viewmodels.IdCardViewModel value;
        public OnClickListenerImpl setValue(com.solvezo.zhenlipai.doctorip.viewmodels.IdCardViewModel value) {
            this.value = value;
            // It returns null when given a null view model, so setOnClickListener receives null
            // and this listener never holds a null value while it is attached.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.processVerify(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.userIdCard
        flag 1 (0x2L): viewModel.nextButtonEnabled
        flag 2 (0x4L): viewModel.shouldInput
        flag 3 (0x8L): viewModel.sending
        flag 4 (0x10L): viewModel.userName
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
        flag 7 (0x80L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.nextButtonEnabled.getValue()) ? @drawable/video_manager_bg_add_video_btn : @drawable/video_manager_bg_add_video_btn_disabled
        flag 8 (0x100L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.nextButtonEnabled.getValue()) ? @drawable/video_manager_bg_add_video_btn : @drawable/video_manager_bg_add_video_btn_disabled
    flag mapping end*/
}
