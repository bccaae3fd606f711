/*
 * Keeps a reject-feedback form in step with a RejectFeedbackViewModel in both directions. Four
 * checkboxes and a text field mirror ObservableFields of the view model, one text view shows an
 * indicator message and colour, and another acts as the submit control. Changes arrive through
 * onFieldChange, which sets one bit per observed source in mDirtyFlags; executeBindings later
 * takes and clears those bits under a lock and refreshes only the views whose bits are set.
 * Setting a view model (bit 13) or calling invalidateAll (bit 14) forces every read block to run.
 * User edits flow back through the inverse listeners, which write into the view model's fields,
 * whose notifications then return through onFieldChange.
 */
package com.solvezo.zhenlipai.doctorip.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvezo.zhenlipai.doctorip.BR;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.viewmodels.RejectFeedbackViewModel;

/**
 * Built around the root of the inflated form layout; the private constructor expects slot 8 of the
 * bindings array to hold the progress bar that the base class receives.
 */
public class DocipRejectFeedbackActivityBindingImpl extends DocipRejectFeedbackActivityBinding  {

    /**
     * Null because the layout has no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view IDs to slots in the bindings array for the views that are found by ID rather than
     * by a binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The view with this ID lands in slot 8, the last of the nine slots mapBindings fills, and
        // is passed to the base class as the progress bar.
        sViewsWithIds.put(R.id.docip_reject_feedback_submitting, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Checkbox slots 1 to 4 pair checked state with mReasonType0 to mReasonType3 in order, and
     * their labels with mReasonTypeLabel0 to mReasonTypeLabel3 in the same order, so slot 1 uses
     * index 0.
     */
    @NonNull
    private final android.widget.CheckBox mboundView1;
    @NonNull
    private final android.widget.CheckBox mboundView2;
    @NonNull
    private final android.widget.CheckBox mboundView3;
    @NonNull
    private final android.widget.CheckBox mboundView4;
    /**
     * Two-way text field for mReasonContent; after each edit it also calls the view model's
     * onReasonContentChanged.
     */
    @NonNull
    private final android.widget.EditText mboundView5;
    /**
     * Shows mTextIndicator, with its colour chosen from textIndicatorRed.
     */
    @NonNull
    private final android.widget.TextView mboundView6;
    /**
     * Serves as the submit control: clicks go to submitClick, and it is enabled only while content
     * is valid and no submit is in progress.
     */
    @NonNull
    private final android.widget.TextView mboundView7;
    // listeners
    private OnClickListenerImpl mViewModelSubmitClickAndroidViewViewOnClickListener;
    /**
     * Both listener holders are created on first use and then re-pointed with setValue each time
     * the view model's block runs, so each binding reuses one instance of each.
     */
    private AfterTextChangedImpl mViewModelOnReasonContentChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView1androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Fires when the first checkbox's checked state changes, whether from the user or from
        // setChecked during a rebind, and copies it into mReasonType0.
        @Override
        public void onChange() {
            // Inverse of viewModel.mReasonType0
            boolean checked = mboundView1.isChecked();
            // mViewModel is looked up at event time, so this listener, attached once, writes to
            // whatever view model is current; with no view model or no field the new state is not
            // stored anywhere.
            RejectFeedbackViewModel viewModel = mViewModel;
            // viewModel != null
            if (viewModel != null) {
                androidx.databinding.ObservableField<Boolean> viewModelMReasonType0 = null;
                // viewModel.mReasonType0
                viewModelMReasonType0 = viewModel.mReasonType0;
                // viewModel.mReasonType0 != null
                if (viewModelMReasonType0 != null) {
                    // viewModel.mReasonType0.set(checked)
                    viewModelMReasonType0.set(checked);
                }
            }
        }
    };
    /**
     * Same pattern as the listener above, for the second checkbox and mReasonType1.
     */
    private androidx.databinding.InverseBindingListener mboundView2androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mReasonType1
            boolean checked = mboundView2.isChecked();
            RejectFeedbackViewModel viewModel = mViewModel;
            // viewModel != null
            if (viewModel != null) {
                androidx.databinding.ObservableField<Boolean> viewModelMReasonType1 = null;
                // viewModel.mReasonType1
                viewModelMReasonType1 = viewModel.mReasonType1;
                // viewModel.mReasonType1 != null
                if (viewModelMReasonType1 != null) {
                    // viewModel.mReasonType1.set(checked)
                    viewModelMReasonType1.set(checked);
                }
            }
        }
    };
    /**
     * Same pattern, for the third checkbox and mReasonType2.
     */
    private androidx.databinding.InverseBindingListener mboundView3androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mReasonType2
            boolean checked = mboundView3.isChecked();
            RejectFeedbackViewModel viewModel = mViewModel;
            // viewModel != null
            if (viewModel != null) {
                androidx.databinding.ObservableField<Boolean> viewModelMReasonType2 = null;
                // viewModel.mReasonType2
                viewModelMReasonType2 = viewModel.mReasonType2;
                // viewModel.mReasonType2 != null
                if (viewModelMReasonType2 != null) {
                    // viewModel.mReasonType2.set(checked)
                    viewModelMReasonType2.set(checked);
                }
            }
        }
    };
    /**
     * Same pattern, for the fourth checkbox and mReasonType3.
     */
    private androidx.databinding.InverseBindingListener mboundView4androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mReasonType3
            boolean checked = mboundView4.isChecked();
            RejectFeedbackViewModel viewModel = mViewModel;
            // viewModel != null
            if (viewModel != null) {
                androidx.databinding.ObservableField<Boolean> viewModelMReasonType3 = null;
                // viewModel.mReasonType3
                viewModelMReasonType3 = viewModel.mReasonType3;
                // viewModel.mReasonType3 != null
                if (viewModelMReasonType3 != null) {
                    // viewModel.mReasonType3.set(checked)
                    viewModelMReasonType3.set(checked);
                }
            }
        }
    };
    /**
     * Copies the field's current text, read as a String, into mReasonContent whenever the text
     * changes.
     */
    private androidx.databinding.InverseBindingListener mboundView5androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mReasonContent
            String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView5);
            // Example: typing one character writes the whole text to mReasonContent; the field
            // then notifies case 10, bit 0x400 is set, and the next pass calls setText with text
            // that already matches.
            RejectFeedbackViewModel viewModel = mViewModel;
            // viewModel != null
            if (viewModel != null) {
                androidx.databinding.ObservableField<String> viewModelMReasonContent = null;
                // viewModel.mReasonContent
                viewModelMReasonContent = viewModel.mReasonContent;
                // viewModel.mReasonContent != null
                if (viewModelMReasonContent != null) {
                    // viewModel.mReasonContent.set(textString)
                    viewModelMReasonContent.set(textString);
                }
            }
        }
    };
    // General
    private long mDirtyFlags = -1L;
    /**
     * mapBindings walks the root and fills a nine-slot array: slot 8 through sViewsWithIds, the
     * others from the views' binding tags.
     */
    public DocipRejectFeedbackActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DocipRejectFeedbackActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 13 is how many observable sources this binding can register, matching localFieldId 0 to
        // 12 in onFieldChange.
        super(bindingComponent, root, 13
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing each tag removes the marker mapBindings used to find the view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.CheckBox) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.CheckBox) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.CheckBox) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.CheckBox) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.EditText) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        // Attaches this binding to the root view so it can later be looked up from that view.
        setRootTag(root);
        // Leaves only bit 14 set, so the first executeBindings runs every block, including the
        // one-time listener setup.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 14 alone reaches every block because every read and
                // apply mask contains 0x4000; this also replaces the -1 from the field
                // initializer.
                mDirtyFlags = 0x4000L;
        }
        // Schedules a rebind; executeBindings runs later, not inside this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the view-model bit 13 and the
            // full-invalidation bit 14.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is handled; any other ID returns false and changes nothing. A value of
        // the wrong type fails the cast with ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((com.solvezo.zhenlipai.doctorip.viewmodels.RejectFeedbackViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.solvezo.zhenlipai.doctorip.viewmodels.RejectFeedbackViewModel ViewModel) {
        // A null view model is accepted; the next pass then shows defaults: unchecked boxes, null
        // texts, the grey indicator colour, and a disabled submit view without a click listener,
        // with all registrations cleared.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 13 is in the mask of every block that reads from the view model, so everything
            // is re-read from the new object.
            mDirtyFlags |= 0x2000L;
        }
        // Lets anything observing this binding see that its viewModel property changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration or updateLiveDataRegistration in
        // executeBindings; each case casts to the type registered in that slot.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTextIndicatorRed((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelMReasonTypeLabel1((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelMReasonTypeLabel3((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelSubmitting((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelContentValid((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelMReasonType0((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelMReasonType2((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelMReasonTypeLabel0((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelMReasonTypeLabel2((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelMTextIndicator((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelMReasonContent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeViewModelMReasonType1((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 12 :
                return onChangeViewModelMReasonType3((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        // Unknown slots report no change, so no rebind follows.
        return false;
    }
    private boolean onChangeViewModelTextIndicatorRed(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelTextIndicatorRed, int fieldId) {
        // Only whole-object notifications with BR._all mark a bit; true tells the base class to
        // schedule a rebind, false causes none.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0 reruns the indicator-colour block, mask 0x6001.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMReasonTypeLabel1(androidx.databinding.ObservableField<java.lang.String> ViewModelMReasonTypeLabel1, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 1 reruns only the label of the second checkbox.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMReasonTypeLabel3(androidx.databinding.ObservableField<java.lang.String> ViewModelMReasonTypeLabel3, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 2 reruns only the label of the fourth checkbox.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubmitting(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelSubmitting, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 3 sits in mask 0x6018, so a submitting change re-reads contentValid as
                    // well and recomputes the submit view's enabled state.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelContentValid(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelContentValid, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 4, also in 0x6018, drives the same enabled computation.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMReasonType0(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelMReasonType0, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 5 reruns the checked state of the first checkbox.
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMReasonType2(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelMReasonType2, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 6 reruns the checked state of the third checkbox.
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMReasonTypeLabel0(androidx.databinding.ObservableField<java.lang.String> ViewModelMReasonTypeLabel0, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 7 reruns the label of the first checkbox.
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMReasonTypeLabel2(androidx.databinding.ObservableField<java.lang.String> ViewModelMReasonTypeLabel2, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 8 reruns the label of the third checkbox.
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMTextIndicator(androidx.databinding.ObservableField<java.lang.String> ViewModelMTextIndicator, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 9 reruns the indicator's text, not its colour.
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMReasonContent(androidx.databinding.ObservableField<java.lang.String> ViewModelMReasonContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 10 reruns the text of the reason field.
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMReasonType1(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelMReasonType1, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 11 reruns the checked state of the second checkbox.
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMReasonType3(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelMReasonType3, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 12 reruns the checked state of the fourth checkbox.
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock: a change arriving while views are being updated sets
        // fresh bits in mDirtyFlags and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts at its default; a value a skipped block does not read is also not
        // applied, because each apply step below is gated by the same mask as the read that feeds
        // it.
        boolean viewModelSubmittingGetValueBoolean = false;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelMReasonType0 = null;
        java.lang.Boolean viewModelMReasonType0Get = null;
        java.lang.String viewModelMReasonTypeLabel1Get = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelMReasonType2 = null;
        java.lang.Boolean viewModelMReasonType2Get = null;
        java.lang.String viewModelMReasonTypeLabel0Get = null;
        boolean viewModelTextIndicatorRedGetValue = false;
        boolean viewModelContentValidGetValue = false;
        java.lang.String viewModelMReasonTypeLabel3Get = null;
        java.lang.String viewModelMReasonTypeLabel2Get = null;
        boolean viewModelSubmittingGetValue = false;
        java.lang.String viewModelMTextIndicatorGet = null;
        boolean viewModelMReasonType0GetValueBoolean = false;
        boolean viewModelMReasonType1GetValueBoolean = false;
        java.lang.String viewModelMReasonContentGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelMReasonType1 = null;
        java.lang.Boolean viewModelMReasonType1Get = null;
        boolean viewModelMReasonType2GetValueBoolean = false;
        boolean viewModelContentValidGetValueViewModelSubmittingGetValueBooleanBoolean = false;
        boolean viewModelMReasonType3GetValueBoolean = false;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelMReasonType3 = null;
        java.lang.Boolean viewModelMReasonType3Get = null;
        android.view.View.OnClickListener viewModelSubmitClickAndroidViewViewOnClickListener = null;
        androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged viewModelOnReasonContentChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = null;
        int viewModelTextIndicatorRedGetValueColor = 0;
        com.solvezo.zhenlipai.doctorip.viewmodels.RejectFeedbackViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSubmitting = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelTextIndicatorRed = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMReasonTypeLabel1 = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelContentValid = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMReasonTypeLabel3 = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMReasonTypeLabel0 = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMReasonTypeLabel2 = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMTextIndicator = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMReasonContent = null;

        // 0x7fff covers bits 0 to 14; bits 15 to 18 are only set on the local copy during this
        // pass.
        if ((dirtyFlags & 0x7fffL) != 0) {


            // Each read block's mask is its own source bit plus 0x2000 and 0x4000, so it runs when
            // that source changed, the view model was replaced, or everything was invalidated.
            if ((dirtyFlags & 0x6001L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.textIndicatorRed
                        viewModelTextIndicatorRed = viewModel.getTextIndicatorRed();
                    }
                // Moves the LiveData observer in slot 0 onto the object just read, dropping any
                // observer on a previous one; with null it only unregisters.
                updateLiveDataRegistration(0, viewModelTextIndicatorRed);


                    // read viewModel.textIndicatorRed.getValue()
                    viewModelTextIndicatorRedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTextIndicatorRed != null ? viewModelTextIndicatorRed.getValue() : null);
                // Records the branch taken in the local flags only; mDirtyFlags is not touched.
                if((dirtyFlags & 0x6001L) != 0) {
                    // safeUnbox turns a null LiveData or null value into false, so the colour is
                    // 0xff888888 unless textIndicatorRed holds true, when it is 0xffff0000.
                    if(viewModelTextIndicatorRedGetValue) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                // read viewModel.textIndicatorRed.getValue() ? 0xffff0000 : 0xff888888
                viewModelTextIndicatorRedGetValueColor = viewModelTextIndicatorRedGetValue ? 0xffff0000 : 0xff888888;
            }
            if ((dirtyFlags & 0x6000L) != 0) {


                // With no view model both listener locals stay null, so the submit view loses its
                // click listener and the text watcher gets no after-change callback.
                if (viewModel != null) {
                    // read viewModel::submitClick
                    viewModelSubmitClickAndroidViewViewOnClickListener = (((mViewModelSubmitClickAndroidViewViewOnClickListener == null) ? (mViewModelSubmitClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelSubmitClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::onReasonContentChanged
                    viewModelOnReasonContentChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = (((mViewModelOnReasonContentChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged == null) ? (mViewModelOnReasonContentChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = new AfterTextChangedImpl()) : mViewModelOnReasonContentChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged).setValue(viewModel));
                }
            }
            if ((dirtyFlags & 0x6002L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.mReasonTypeLabel1
                        viewModelMReasonTypeLabel1 = viewModel.mReasonTypeLabel1;
                    }
                // Same registration step for slot 1; a null field yields a null label, which
                // clears the checkbox text.
                updateRegistration(1, viewModelMReasonTypeLabel1);


                    if (viewModelMReasonTypeLabel1 != null) {
                        // read viewModel.mReasonTypeLabel1.get()
                        viewModelMReasonTypeLabel1Get = viewModelMReasonTypeLabel1.get();
                    }
            }
            if ((dirtyFlags & 0x6004L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.mReasonTypeLabel3
                        viewModelMReasonTypeLabel3 = viewModel.mReasonTypeLabel3;
                    }
                updateRegistration(2, viewModelMReasonTypeLabel3);


                    if (viewModelMReasonTypeLabel3 != null) {
                        // read viewModel.mReasonTypeLabel3.get()
                        viewModelMReasonTypeLabel3Get = viewModelMReasonTypeLabel3.get();
                    }
            }
            // Outer gate for the contentValid read; the inner mask 0x6018 decides whether it
            // actually runs.
            if ((dirtyFlags & 0x7018L) != 0) {


                // Entered when contentValid or submitting changed, or on a new view model or full
                // invalidation, so the enabled state is rebuilt from fresh values.
                if ((dirtyFlags & 0x6018L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.contentValid
                            viewModelContentValid = viewModel.getContentValid();
                        }
                    updateLiveDataRegistration(4, viewModelContentValid);


                        // read viewModel.contentValid.getValue()
                        viewModelContentValidGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelContentValid != null ? viewModelContentValid.getValue() : null);
                    // Bit 18 marks contentValid true and gates the submitting read below; bit 17
                    // marks false.
                    if((dirtyFlags & 0x6018L) != 0) {
                        if(viewModelContentValidGetValue) {
                                dirtyFlags |= 0x40000L;
                        }
                        else {
                                dirtyFlags |= 0x20000L;
                        }
                    }
                }
            }
            if ((dirtyFlags & 0x6020L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.mReasonType0
                        viewModelMReasonType0 = viewModel.mReasonType0;
                    }
                // Example: with a null view model this unregisters slot 5 and safeUnbox(null)
                // gives false, so the first checkbox shows unchecked.
                updateRegistration(5, viewModelMReasonType0);


                    if (viewModelMReasonType0 != null) {
                        // read viewModel.mReasonType0.get()
                        viewModelMReasonType0Get = viewModelMReasonType0.get();
                    }
                    // read safeUnbox(viewModel.mReasonType0.get())
                    viewModelMReasonType0GetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMReasonType0Get);
            }
            if ((dirtyFlags & 0x6040L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.mReasonType2
                        viewModelMReasonType2 = viewModel.mReasonType2;
                    }
                updateRegistration(6, viewModelMReasonType2);


                    if (viewModelMReasonType2 != null) {
                        // read viewModel.mReasonType2.get()
                        viewModelMReasonType2Get = viewModelMReasonType2.get();
                    }
                    // read safeUnbox(viewModel.mReasonType2.get())
                    viewModelMReasonType2GetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMReasonType2Get);
            }
            if ((dirtyFlags & 0x6080L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.mReasonTypeLabel0
                        viewModelMReasonTypeLabel0 = viewModel.mReasonTypeLabel0;
                    }
                updateRegistration(7, viewModelMReasonTypeLabel0);


                    if (viewModelMReasonTypeLabel0 != null) {
                        // read viewModel.mReasonTypeLabel0.get()
                        viewModelMReasonTypeLabel0Get = viewModelMReasonTypeLabel0.get();
                    }
            }
            if ((dirtyFlags & 0x6100L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.mReasonTypeLabel2
                        viewModelMReasonTypeLabel2 = viewModel.mReasonTypeLabel2;
                    }
                updateRegistration(8, viewModelMReasonTypeLabel2);


                    if (viewModelMReasonTypeLabel2 != null) {
                        // read viewModel.mReasonTypeLabel2.get()
                        viewModelMReasonTypeLabel2Get = viewModelMReasonTypeLabel2.get();
                    }
            }
            if ((dirtyFlags & 0x6200L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.mTextIndicator
                        viewModelMTextIndicator = viewModel.mTextIndicator;
                    }
                updateRegistration(9, viewModelMTextIndicator);


                    if (viewModelMTextIndicator != null) {
                        // read viewModel.mTextIndicator.get()
                        viewModelMTextIndicatorGet = viewModelMTextIndicator.get();
                    }
            }
            if ((dirtyFlags & 0x6400L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.mReasonContent
                        viewModelMReasonContent = viewModel.mReasonContent;
                    }
                updateRegistration(10, viewModelMReasonContent);


                    if (viewModelMReasonContent != null) {
                        // read viewModel.mReasonContent.get()
                        viewModelMReasonContentGet = viewModelMReasonContent.get();
                    }
            }
            if ((dirtyFlags & 0x6800L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.mReasonType1
                        viewModelMReasonType1 = viewModel.mReasonType1;
                    }
                updateRegistration(11, viewModelMReasonType1);


                    if (viewModelMReasonType1 != null) {
                        // read viewModel.mReasonType1.get()
                        viewModelMReasonType1Get = viewModelMReasonType1.get();
                    }
                    // read safeUnbox(viewModel.mReasonType1.get())
                    viewModelMReasonType1GetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMReasonType1Get);
            }
            if ((dirtyFlags & 0x7000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.mReasonType3
                        viewModelMReasonType3 = viewModel.mReasonType3;
                    }
                updateRegistration(12, viewModelMReasonType3);


                    if (viewModelMReasonType3 != null) {
                        // read viewModel.mReasonType3.get()
                        viewModelMReasonType3Get = viewModelMReasonType3.get();
                    }
                    // read safeUnbox(viewModel.mReasonType3.get())
                    viewModelMReasonType3GetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMReasonType3Get);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x40000L) != 0) {

                // Reached only when contentValid read true in this pass; when it is false,
                // submitting is not read here and the enabled result is false whatever submitting
                // holds.
                if (viewModel != null) {
                    // read viewModel.submitting
                    viewModelSubmitting = viewModel.getSubmitting();
                }
            // The observer for submitting in slot 3 is set up on this path.
            updateLiveDataRegistration(3, viewModelSubmitting);


                // read viewModel.submitting.getValue()
                viewModelSubmittingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSubmitting != null ? viewModelSubmitting.getValue() : null);
                // read !viewModel.submitting.getValue()
                viewModelSubmittingGetValueBoolean = !viewModelSubmittingGetValue;
        }

        // Enabled state is contentValid && !submitting. Example: valid true and submitting false
        // gives true; submitting true gives false; valid false or null gives false.
        if ((dirtyFlags & 0x6018L) != 0) {

                // read viewModel.contentValid.getValue() ? !viewModel.submitting.getValue() : false
                viewModelContentValidGetValueViewModelSubmittingGetValueBooleanBoolean = viewModelContentValidGetValue ? viewModelSubmittingGetValueBoolean : false;
        }
        // batch finished
        if ((dirtyFlags & 0x6020L) != 0) {

            // The adapter skips setChecked when the box already matches, so writing back a state
            // that came from the inverse listener does not loop.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView1, viewModelMReasonType0GetValueBoolean);
        }
        if ((dirtyFlags & 0x6080L) != 0) {

            // The adapter leaves the label untouched when the new text equals the current one.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelMReasonTypeLabel0Get);
        }
        // Only on full invalidation: the four inverse listeners are attached once, since they look
        // up mViewModel when fired and need no rewiring when the view model changes.
        if ((dirtyFlags & 0x4000L) != 0) {

            // No separate OnCheckedChangeListener is supplied; only the inverse listener receives
            // changes.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView1, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView1androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView2, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView2androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView3, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView3androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView4, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView4androidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x6800L) != 0) {

            // Second checkbox follows mReasonType1; null unboxes to unchecked.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView2, viewModelMReasonType1GetValueBoolean);
        }
        if ((dirtyFlags & 0x6002L) != 0) {

            // Second checkbox label comes from mReasonTypeLabel1.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelMReasonTypeLabel1Get);
        }
        if ((dirtyFlags & 0x6040L) != 0) {

            // Third checkbox follows mReasonType2.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView3, viewModelMReasonType2GetValueBoolean);
        }
        if ((dirtyFlags & 0x6100L) != 0) {

            // Third checkbox label comes from mReasonTypeLabel2.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelMReasonTypeLabel2Get);
        }
        if ((dirtyFlags & 0x7000L) != 0) {

            // Fourth checkbox follows mReasonType3.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView4, viewModelMReasonType3GetValueBoolean);
        }
        if ((dirtyFlags & 0x6004L) != 0) {

            // Fourth checkbox label comes from mReasonTypeLabel3.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelMReasonTypeLabel3Get);
        }
        if ((dirtyFlags & 0x6400L) != 0) {

            // When the text already matches, the adapter skips the update, so the write-back from
            // the inverse listener does not reset what the user is typing.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelMReasonContentGet);
        }
        if ((dirtyFlags & 0x6000L) != 0) {

            // One watcher combines the view model's onReasonContentChanged with the inverse
            // listener; the before- and on-change callbacks are null. Redone on each view-model
            // change so the callback targets the new object.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView5, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, viewModelOnReasonContentChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged, mboundView5androidTextAttrChanged);
            // A null listener, when there is no view model, removes click handling from the submit
            // view.
            this.mboundView7.setOnClickListener(viewModelSubmitClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x6200L) != 0) {

            // Indicator text follows mTextIndicator; null clears it.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelMTextIndicatorGet);
        }
        if ((dirtyFlags & 0x6001L) != 0) {

            // Applies the colour chosen during the read phase.
            this.mboundView6.setTextColor(viewModelTextIndicatorRedGetValueColor);
        }
        if ((dirtyFlags & 0x6018L) != 0) {

            // Disables the submit view unless content is valid and no submit is running, per the
            // value computed above.
            this.mboundView7.setEnabled(viewModelContentValidGetValueViewModelSubmittingGetValueBooleanBoolean);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * View model that clicks are forwarded to; assigned by setValue during executeBindings.
         */
        private RejectFeedbackViewModel value;
        public OnClickListenerImpl setValue(RejectFeedbackViewModel value) {
            this.value = value;
            // Returns null for a null view model so no listener is installed; otherwise returns
            // this for reuse.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever executeBindings installs this instance, because the
            // install path calls setValue only with a non-null view model.
            this.value.submitClick(arg0); 
        }
    }
    public static class AfterTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged{
        /**
         * View model that text changes are forwarded to; assigned by setValue during
         * executeBindings.
         */
        private RejectFeedbackViewModel value;
        public AfterTextChangedImpl setValue(RejectFeedbackViewModel value) {
            this.value = value;
            // Same null rule as the click holder: null in, null out, so the watcher gets no
            // callback.
            return value == null ? null : this;
        }
        @Override
        public void afterTextChanged(android.text.Editable arg0) {
            // Passes the edited text on after each change; this runs alongside the inverse
            // listener that updates mReasonContent.
            this.value.onReasonContentChanged(arg0); 
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.textIndicatorRed
        flag 1 (0x2L): viewModel.mReasonTypeLabel1
        flag 2 (0x4L): viewModel.mReasonTypeLabel3
        flag 3 (0x8L): viewModel.submitting
        flag 4 (0x10L): viewModel.contentValid
        flag 5 (0x20L): viewModel.mReasonType0
        flag 6 (0x40L): viewModel.mReasonType2
        flag 7 (0x80L): viewModel.mReasonTypeLabel0
        flag 8 (0x100L): viewModel.mReasonTypeLabel2
        flag 9 (0x200L): viewModel.mTextIndicator
        flag 10 (0x400L): viewModel.mReasonContent
        flag 11 (0x800L): viewModel.mReasonType1
        flag 12 (0x1000L): viewModel.mReasonType3
        flag 13 (0x2000L): viewModel
        flag 14 (0x4000L): null
        flag 15 (0x8000L): viewModel.textIndicatorRed.getValue() ? 0xffff0000 : 0xff888888
        flag 16 (0x10000L): viewModel.textIndicatorRed.getValue() ? 0xffff0000 : 0xff888888
        flag 17 (0x20000L): viewModel.contentValid.getValue() ? !viewModel.submitting.getValue() : false
        flag 18 (0x40000L): viewModel.contentValid.getValue() ? !viewModel.submitting.getValue() : false
    flag mapping end*/
}
