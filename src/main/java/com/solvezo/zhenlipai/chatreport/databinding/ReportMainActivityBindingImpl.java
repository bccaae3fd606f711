/*
 * Keeps the report screen's views in step with ReportViewModel and routes the screen's clicks and
 * radio changes to it and to ReportPresenter. Setting a variable, or a change in one of six
 * observed view-model values, sets a bit in mDirtyFlags and asks for a rebind. executeBindings
 * later takes and clears those bits, re-reads only the values whose bits are set, re-registers
 * observers on them and pushes them into the views. Text typed into the two edit fields flows back
 * into the view model through inverse listeners. Clicks and check changes go through numbered
 * callbacks into two dispatch methods.
 */
package com.solvezo.zhenlipai.chatreport.databinding;

import android.text.Editable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvezo.zhenlipai.chatreport.BR;
import com.solvezo.zhenlipai.chatreport.R;

public class ReportMainActivityBindingImpl extends ReportMainActivityBinding implements com.solvezo.zhenlipai.chatreport.generated.callback.OnClickListener.Listener, com.solvezo.zhenlipai.chatreport.generated.callback.OnCheckedChangeListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts. The id table below decides which views are found by id rather than
        // by their binding tag.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the title text is found by id, at binding index 12. Indices 0 to 11 are filled from
        // the views' binding tags.
        sViewsWithIds.put(R.id.report_title_text, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.EditText contactEdit;
    @NonNull
    private final android.widget.TextView submitButton;
    @NonNull
    private final android.widget.RadioButton spamRadio;
    @NonNull
    private final android.widget.RadioButton lawRadio;
    @NonNull
    private final android.widget.RadioButton infringementRadio;
    @NonNull
    private final android.widget.RadioButton vulgarRadio;
    @NonNull
    private final android.widget.RadioButton attackRadio;
    @NonNull
    private final android.widget.RadioButton otherRadio;
    @NonNull
    private final android.widget.EditText reasonContentEdit;
    @NonNull
    private final android.widget.TextView textIndicatorView;
    // listeners
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback6;
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback2;
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback4;
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback7;
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback3;
    /**
     * Cached across rebinds, so a new view model reuses the same watcher object and only swaps the
     * view model it forwards to.
     */
    private AfterTextChangedImpl mReasonContentAfterTextChanged;
    // value required for inverse binding
    private androidx.databinding.InverseBindingListener mContactAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when contactEdit's text changes and copies the new text into viewModel.mContact.
        // Nothing is written while no view model is set or its mContact is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.mContact.get()
            //         is viewModel.mContact.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(contactEdit);
            // localize variables for thread safety
            // viewModel
            com.solvezo.zhenlipai.chatreport.ReportViewModel viewModel = mViewModel;
            // viewModel.mContact != null
            boolean viewModelMContactJavaLangObjectNull = false;
            // viewModel.mContact
            androidx.databinding.ObservableField<java.lang.String> viewModelMContact = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMContact = viewModel.mContact;

                viewModelMContactJavaLangObjectNull = (viewModelMContact) != (null);
                if (viewModelMContactJavaLangObjectNull) {




                    viewModelMContact.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * The same write-back for reasonContentEdit into viewModel.mReasonContent. Together with the
     * text pushed in executeBindings, this makes the reason field two-way.
     */
    private androidx.databinding.InverseBindingListener mReasonContentAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mReasonContent.get()
            //         is viewModel.mReasonContent.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(reasonContentEdit);
            // localize variables for thread safety
            // viewModel.mReasonContent
            androidx.databinding.ObservableField<java.lang.String> viewModelMReasonContent = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.mReasonContent != null
            boolean viewModelMReasonContentJavaLangObjectNull = false;
            // viewModel
            com.solvezo.zhenlipai.chatreport.ReportViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMReasonContent = viewModel.mReasonContent;

                viewModelMReasonContentJavaLangObjectNull = (viewModelMReasonContent) != (null);
                if (viewModelMReasonContentJavaLangObjectNull) {




                    viewModelMReasonContent.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Collects the layout's 13 views into an array indexed by binding index and hands it to the
     * private constructor.
     */
    public ReportMainActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 6 as the observed-field count, matching local ids 0 to 5 in onFieldChange. Each
     * view's lookup tag is cleared once the view is captured. setRootTag marks the root so the
     * binding can be found from it later.
     */
    private ReportMainActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[12]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contactEdit = (android.widget.EditText) bindings[10];
        this.contactEdit.setTag(null);
        this.submitButton = (android.widget.TextView) bindings[11];
        this.submitButton.setTag(null);
        this.spamRadio = (android.widget.RadioButton) bindings[2];
        this.spamRadio.setTag(null);
        this.lawRadio = (android.widget.RadioButton) bindings[3];
        this.lawRadio.setTag(null);
        this.infringementRadio = (android.widget.RadioButton) bindings[4];
        this.infringementRadio.setTag(null);
        this.vulgarRadio = (android.widget.RadioButton) bindings[5];
        this.vulgarRadio.setTag(null);
        this.attackRadio = (android.widget.RadioButton) bindings[6];
        this.attackRadio.setTag(null);
        this.otherRadio = (android.widget.RadioButton) bindings[7];
        this.otherRadio.setTag(null);
        this.reasonContentEdit = (android.widget.EditText) bindings[8];
        this.reasonContentEdit.setTag(null);
        this.textIndicatorView = (android.widget.TextView) bindings[9];
        this.textIndicatorView.setTag(null);
        this.reportBackIcon.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new com.solvezo.zhenlipai.chatreport.generated.callback.OnCheckedChangeListener(this, 6);
        // Each listener carries its source id: 1 for the back icon, 8 for submit, and 2 to 7 for
        // the spam, law, infringement, vulgar, attack and other radios, in that order. These ids
        // are what the two dispatch methods switch on.
        mCallback2 = new com.solvezo.zhenlipai.chatreport.generated.callback.OnCheckedChangeListener(this, 2);
        mCallback5 = new com.solvezo.zhenlipai.chatreport.generated.callback.OnCheckedChangeListener(this, 5);
        mCallback1 = new com.solvezo.zhenlipai.chatreport.generated.callback.OnClickListener(this, 1);
        mCallback8 = new com.solvezo.zhenlipai.chatreport.generated.callback.OnClickListener(this, 8);
        mCallback4 = new com.solvezo.zhenlipai.chatreport.generated.callback.OnCheckedChangeListener(this, 4);
        mCallback7 = new com.solvezo.zhenlipai.chatreport.generated.callback.OnCheckedChangeListener(this, 7);
        mCallback3 = new com.solvezo.zhenlipai.chatreport.generated.callback.OnCheckedChangeListener(this, 3);
        // Schedules the first full bind, which attaches the listeners and reads every value.
        invalidateAll();
    }

    /**
     * Replaces all pending bits with 0x100 alone. Every read mask in executeBindings includes
     * 0x100, so this bit re-reads every value and also attaches the listeners. Example: right
     * after construction the flags are 0x100, and 0x100 & 0x181 is nonzero, so the colour block
     * runs, as do the other blocks.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * Stays true from any variable set or field change until executeBindings swaps the flags to
     * zero.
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
     * Dispatches by BR id. It returns false for ids this layout does not declare, so the caller
     * can tell the variable was not taken. A value of the wrong type for a known id fails with a
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((com.solvezo.zhenlipai.chatreport.ReportPresenter) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.solvezo.zhenlipai.chatreport.ReportViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x40 appears in none of the masks executeBindings tests, so swapping the presenter
     * updates no view. The new presenter is simply read on the next click.
     */
    @Override
    public void setPresenter(@Nullable com.solvezo.zhenlipai.chatreport.ReportPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
    /**
     * Bit 0x80 is in every read mask. A new view model therefore re-reads all six values, moves
     * each observer registration to its fields and re-points the reason-content watcher.
     */
    @Override
    public void setViewModel(@Nullable com.solvezo.zhenlipai.chatreport.ReportViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Maps each observed field's local id to its dirty bit. 0 is textIndicatorRed (0x1), 1 is
     * ReasonType (0x2), 2 is mContentValid (0x4), 3 is mContact (0x8), 4 is mTextIndicator (0x10)
     * and 5 is mReasonContent (0x20). A true result makes the base class request a rebind, and
     * unknown ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTextIndicatorRed((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelReasonType((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelMContentValid((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelMContact((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelMTextIndicator((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelMReasonContent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only whole-value notifications (BR._all) mark the bit, and that is how ObservableField.set
     * and LiveData updates arrive. Any other property id returns false and schedules nothing. The
     * five handlers below follow the same rule.
     */
    private boolean onChangeViewModelTextIndicatorRed(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelTextIndicatorRed, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelReasonType(androidx.lifecycle.LiveData<java.lang.String> ViewModelReasonType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMContentValid(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelMContentValid, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMContact(androidx.databinding.ObservableField<java.lang.String> ViewModelMContact, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMTextIndicator(androidx.databinding.ObservableField<java.lang.String> ViewModelMTextIndicator, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMReasonContent(androidx.databinding.ObservableField<java.lang.String> ViewModelMReasonContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes and clears the flags under the lock. A change that arrives during this pass then sets
     * fresh bits and causes another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelMReasonContentGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMReasonContent = null;
        int viewModelTextIndicatorRedViewAndroidColorColorViewAndroidColorColorGray = 0;
        java.lang.String viewModelMContactGet = null;
        boolean viewModelReasonTypeGetEqualsStringPersonalAttack = false;
        java.lang.String viewModelReasonTypeGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMTextIndicator = null;
        boolean viewModelReasonTypeGetEqualsStringVulgar = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelTextIndicatorRed = null;
        boolean viewModelReasonTypeGetEqualsStringSpamAds = false;
        com.solvezo.zhenlipai.chatreport.ReportViewModel viewModel = mViewModel;
        boolean viewModelTextIndicatorRedGetValue = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelMContact = null;
        java.lang.String viewModelMTextIndicatorGet = null;
        boolean viewModelReasonTypeGetEqualsStringOther = false;
        com.solvezo.zhenlipai.chatreport.databinding.ReportMainActivityBindingImpl.AfterTextChangedImpl viewModelOnReasonContentChanged = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelMContentValid = null;
        boolean viewModelReasonTypeGetEqualsStringInfringe = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelReasonType = null;
        boolean viewModelReasonTypeGetEqualsStringLaw = false;
        boolean mContentValidViewModelGetBoolean = false;

        // 0x1bf covers the six value bits, the view-model bit 0x80 and the full-bind bit 0x100.
        // Only the presenter bit 0x40 falls outside, so a presenter-only change reads nothing
        // here.
        if ((dirtyFlags & 0x1bfL) != 0) {


            // Each mask is one value bit plus 0x80 and 0x100. Example: a textIndicatorRed update
            // sets 0x1, so 0x181 matches and only the colour is recomputed and reapplied.
            if ((dirtyFlags & 0x181L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.textIndicatorRed
                        viewModelTextIndicatorRed = viewModel.getTextIndicatorRed();
                    }
                    // Registering the current source, even a null one, moves observation of local
                    // id 0 off any previous view model's LiveData. LiveData changes reach
                    // onFieldChange only when a lifecycle owner has been set on the binding.
                    // safeUnbox turns a missing LiveData or a null value into false, which gives
                    // gray.
                    updateLiveDataRegistration(0, viewModelTextIndicatorRed);


                    // read viewModel.textIndicatorRed.getValue()
                    viewModelTextIndicatorRedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTextIndicatorRed != null ? viewModelTextIndicatorRed.getValue() : null);
                if((dirtyFlags & 0x181L) != 0) {
                    if(viewModelTextIndicatorRedGetValue) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read viewModel.textIndicatorRed.getValue() ? red : gray
                    viewModelTextIndicatorRedViewAndroidColorColorViewAndroidColorColorGray = ((viewModelTextIndicatorRedGetValue) ? (android.graphics.Color.RED) : (android.graphics.Color.GRAY));
            }
            if ((dirtyFlags & 0x182L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.ReasonType
                        viewModelReasonType = viewModel.getReasonType();
                    }
                    // Re-registers local id 1 on the current ReasonType. The value read here feeds
                    // one equality check per radio.
                    updateLiveDataRegistration(1, viewModelReasonType);


                    if (viewModelReasonType != null) {
                        // read viewModel.ReasonType.getValue()
                        viewModelReasonTypeGet = viewModelReasonType.getValue();
                    }


                    // Each radio's flag is true only when the reason type equals that radio's own
                    // constant. A null or unmatched value leaves all six false, so every radio is
                    // then unchecked.
                    viewModelReasonTypeGetEqualsStringLaw = "\u8fdd\u6cd5\u8fdd\u89c4".equals(viewModelReasonTypeGet);
                    viewModelReasonTypeGetEqualsStringOther = "\u5176\u4ed6".equals(viewModelReasonTypeGet);
                    viewModelReasonTypeGetEqualsStringSpamAds = "\u5783\u573e\u5e7f\u544a".equals(viewModelReasonTypeGet);
                    viewModelReasonTypeGetEqualsStringVulgar = "\u8272\u60c5\u4f4e\u4fd7".equals(viewModelReasonTypeGet);
                    viewModelReasonTypeGetEqualsStringPersonalAttack = "\u4eba\u8eab\u653b\u51fb".equals(viewModelReasonTypeGet);
                    viewModelReasonTypeGetEqualsStringInfringe = "\u6d89\u5acc\u4fb5\u6743".equals(viewModelReasonTypeGet);
            }
            // Re-registers local id 2 on mContentValid, which decides whether submit is enabled.
            if ((dirtyFlags & 0x184L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mContentValid
                        viewModelMContentValid = viewModel.mContentValid;
                    }
                    // safeUnbox makes a null mContentValid, or a null value inside it, count as
                    // false, which leaves the submit button disabled.
                    updateRegistration(2, viewModelMContentValid);


                    // read viewModel.mContentValid.get()
                    mContentValidViewModelGetBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMContentValid != null ? viewModelMContentValid.get() : null);
            }
            // Re-registers local id 3 on mContact. If mContact is null, the text pushed to
            // contactEdit is null.
            if ((dirtyFlags & 0x188L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mContact
                        viewModelMContact = viewModel.mContact;
                    }
                    updateRegistration(3, viewModelMContact);


                    if (viewModelMContact != null) {
                        // read viewModel.mContact.get()
                        viewModelMContactGet = viewModelMContact.get();
                    }
            }
            // Re-registers local id 4 on mTextIndicator, whose text is shown in textIndicatorView.
            if ((dirtyFlags & 0x190L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mTextIndicator
                        viewModelMTextIndicator = viewModel.mTextIndicator;
                    }
                    updateRegistration(4, viewModelMTextIndicator);


                    if (viewModelMTextIndicator != null) {
                        // read viewModel.mTextIndicator.get()
                        viewModelMTextIndicatorGet = viewModelMTextIndicator.get();
                    }
            }
            // Re-registers local id 5 on mReasonContent, the value that the reason field's inverse
            // listener writes back to.
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mReasonContent
                        viewModelMReasonContent = viewModel.mReasonContent;
                    }
                    updateRegistration(5, viewModelMReasonContent);


                    if (viewModelMReasonContent != null) {
                        // read viewModel.mReasonContent.get()
                        viewModelMReasonContentGet = viewModelMReasonContent.get();
                    }
            }
            // The watcher is refreshed only when the view-model bit or the full-bind bit is set.
            // With no view model it stays null, and the reason field then gets no after-change
            // callback, only the inverse listener.
            if ((dirtyFlags & 0x180L) != 0 && viewModel != null) {

                    // read viewModel::onReasonContentChanged, reusing the cached watcher
                    if (mReasonContentAfterTextChanged == null) {
                        mReasonContentAfterTextChanged = new AfterTextChangedImpl();
                    }
                    // setValue returns the cached watcher itself here, because the view model was
                    // checked as non-null just above.
                    viewModelOnReasonContentChanged = mReasonContentAfterTextChanged.setValue(viewModel);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x188L) != 0) {

            // Pushes mContact into contactEdit. Typing flows the other way through
            // mContactAttrChanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contactEdit, viewModelMContactGet);
        }
        // 0x100 is set only by invalidateAll, so these listeners are attached on the first bind
        // and after any later invalidateAll, never on ordinary value changes.
        if ((dirtyFlags & 0x100L) != 0) {

            // contactEdit gets only the inverse listener, with no view-model callback.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.contactEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mContactAttrChanged);
            this.submitButton.setOnClickListener(mCallback8);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.spamRadio, mCallback2, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.lawRadio, mCallback3, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.infringementRadio, mCallback4, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.vulgarRadio, mCallback5, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.attackRadio, mCallback6, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.otherRadio, mCallback7, (androidx.databinding.InverseBindingListener)null);
            this.reportBackIcon.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            // Submit is enabled exactly when mContentValid holds true.
            this.submitButton.setEnabled(mContentValidViewModelGetBoolean);
        }
        // Applies the six equality results computed above, one setChecked per radio.
        if ((dirtyFlags & 0x182L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.spamRadio, viewModelReasonTypeGetEqualsStringSpamAds);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.lawRadio, viewModelReasonTypeGetEqualsStringLaw);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.infringementRadio, viewModelReasonTypeGetEqualsStringInfringe);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.vulgarRadio, viewModelReasonTypeGetEqualsStringVulgar);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.attackRadio, viewModelReasonTypeGetEqualsStringPersonalAttack);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.otherRadio, viewModelReasonTypeGetEqualsStringOther);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.reasonContentEdit, viewModelMReasonContentGet);
        }
        // Installs the view model's after-change callback and the inverse listener on
        // reasonContentEdit in one call, replacing the watcher set by the previous call. It runs
        // again whenever the view model changes.
        if ((dirtyFlags & 0x180L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.reasonContentEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, viewModelOnReasonContentChanged, mReasonContentAttrChanged);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textIndicatorView, viewModelMTextIndicatorGet);
        }
        // The colour chosen from textIndicatorRed: red when true, gray when false or missing.
        if ((dirtyFlags & 0x181L) != 0) {

            this.textIndicatorView.setTextColor(viewModelTextIndicatorRedViewAndroidColorColorViewAndroidColorColorGray);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Id 1 calls presenter.processBack and id 8 calls presenter.submitReport. With no
        // presenter set the click is dropped, and any other id does nothing.
        switch(sourceId) {
            case 1: {
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                com.solvezo.zhenlipai.chatreport.ReportPresenter presenter = mPresenter;


                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.processBack();
                }
                break;
            }
            case 8: {
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                com.solvezo.zhenlipai.chatreport.ReportPresenter presenter = mPresenter;


                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.submitReport();
                }
                break;
            }
        }
    }
    /**
     * All six radio ids forward the same way to viewModel.onReasonChanged, passing the button and
     * its new checked state. The view model must therefore tell the reasons apart by the button
     * passed in. With no view model the change is ignored.
     */
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        switch(sourceId) {
            case 6: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.solvezo.zhenlipai.chatreport.ReportViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onReasonChanged(callbackArg_0, callbackArg_1);
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.solvezo.zhenlipai.chatreport.ReportViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onReasonChanged(callbackArg_0, callbackArg_1);
                }
                break;
            }
            case 5: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.solvezo.zhenlipai.chatreport.ReportViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onReasonChanged(callbackArg_0, callbackArg_1);
                }
                break;
            }
            case 4: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.solvezo.zhenlipai.chatreport.ReportViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onReasonChanged(callbackArg_0, callbackArg_1);
                }
                break;
            }
            case 7: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.solvezo.zhenlipai.chatreport.ReportViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onReasonChanged(callbackArg_0, callbackArg_1);
                }
                break;
            }
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.solvezo.zhenlipai.chatreport.ReportViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onReasonChanged(callbackArg_0, callbackArg_1);
                }
                break;
            }
        }
    }

    /**
     * Adapts the view model's onReasonContentChanged to the adapter's after-text-changed callback
     * so that it can be installed as a text watcher.
     */
    public static class AfterTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged{
        private com.solvezo.zhenlipai.chatreport.ReportViewModel value;
        @Override
        public void afterTextChanged(Editable arg0) {
            // Relies on setValue having been given a non-null view model, which the only caller
            // ensures.
            value.onReasonContentChanged(arg0);
        }
        /**
         * Returns null for a null view model, so no watcher that forwards to null gets installed.
         * Otherwise it returns this same instance.
         */
        public AfterTextChangedImpl setValue(com.solvezo.zhenlipai.chatreport.ReportViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
}
