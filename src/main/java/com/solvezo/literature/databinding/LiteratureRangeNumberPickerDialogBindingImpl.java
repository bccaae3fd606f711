/*
 * Binds a range-picker dialog layout (a title text, start and end NumberPickers, and cancel and
 * confirm views) to a RangeNumberViewModel in both directions. Each observable field of the view
 * model and its title LiveData owns one bit in mDirtyFlags. Change callbacks set bits and request
 * a rebind, and executeBindings later takes the bits, re-reads only the affected values and pushes
 * them to the views. Picker moves travel back two ways: inverse-binding listeners write the picker
 * value into fromValue or toValue, and value-change callbacks call fromValueChanged or
 * toValueChanged. Until setViewModel supplies a model, every number passed to the adapters is 0,
 * the title is null and no click listeners are set.
 */
package com.solvezo.literature.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.solvezo.literature.BR;

/**
 * Implementing the Listener interface lets both picker value-change callbacks route into
 * _internalCallbackOnValueChange, each tagged with its own source id.
 */
public class LiteratureRangeNumberPickerDialogBindingImpl extends LiteratureRangeNumberPickerDialogBinding implements com.solvezo.literature.generated.callback.OnValueChangeListener.Listener {

    /**
     * Both lookup tables are null, so mapBindings collects no included layouts and no extra
     * id-only views beyond the six tagged ones.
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
    /**
     * Title text, filled from viewModel.getTitle().
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * Cancel view; its click listener calls viewModel.cancel.
     */
    @NonNull
    private final android.widget.TextView mboundView4;
    /**
     * Confirm view; its click listener calls viewModel.confirm.
     */
    @NonNull
    private final android.widget.TextView mboundView5;
    // listeners
    private OnClickListenerImpl mViewModelCancelAndroidViewViewOnClickListener;
    /**
     * Each click listener object is created lazily on the first pass that has a model and then
     * reused; only the view model it points at changes.
     */
    private OnClickListenerImpl1 mViewModelConfirmAndroidViewViewOnClickListener;
    /**
     * Runs when the end picker's value changes and copies that value into viewModel.toValue, doing
     * nothing when the view model or its toValue field is null. Setting the field can mark bit
     * 0x20, so a later pass writes the value back to the end picker.
     */
    private InverseBindingListener literatureRangeNumberPickerDialogEndPickerandroidValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.toValue.get()
            //         is viewModel.toValue.set((int) (num))
            int num = literatureRangeNumberPickerDialogEndPicker.getValue();
            // viewModel.toValue
            androidx.databinding.ObservableField<java.lang.Integer> viewModelToValue = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.toValue != null
            boolean viewModelToValueJavaLangObjectNull = false;
            // viewModel
            com.solvezo.literature.ui.dialog.RangeNumberViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelToValue = viewModel.toValue;

                viewModelToValueJavaLangObjectNull = (viewModelToValue) != (null);
                if (viewModelToValueJavaLangObjectNull) {




                    viewModelToValue.set(((java.lang.Integer) (num)));
                }
            }
        }
    };
    /**
     * Same write-back for the start picker into viewModel.fromValue, which marks bit 0x10.
     */
    private InverseBindingListener literatureRangeNumberPickerDialogStartPickerandroidValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.fromValue.get()
            //         is viewModel.fromValue.set((int) (num))
            int num = literatureRangeNumberPickerDialogStartPicker.getValue();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.fromValue
            androidx.databinding.ObservableField<java.lang.Integer> viewModelFromValue = null;
            // viewModel.fromValue != null
            boolean viewModelFromValueJavaLangObjectNull = false;
            // viewModel
            com.solvezo.literature.ui.dialog.RangeNumberViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelFromValue = viewModel.fromValue;

                viewModelFromValueJavaLangObjectNull = (viewModelFromValue) != (null);
                if (viewModelFromValueJavaLangObjectNull) {




                    viewModelFromValue.set(((java.lang.Integer) (num)));
                }
            }
        }
    };
    // callbacks
    private final android.widget.NumberPicker.OnValueChangeListener mCallback9;
    /**
     * mCallback8 serves the start picker with source id 1 and mCallback9 the end picker with id 2.
     * Both are built once in the constructor and attached to the pickers only on a full
     * invalidation.
     */
    private final android.widget.NumberPicker.OnValueChangeListener mCallback8;
    // local field ids of the observed view model properties
    private static final int LG_VIEWMODEL = 0;
    /**
     * Each id is both the registration slot passed to updateRegistration and the dirty bit 1 <<
     * id; slot 0 (LG_VIEWMODEL) is the one registered with viewModel.fromMaxValue. Bits 7 (0x80,
     * new view model) and 8 (0x100, invalidate all) have no slot.
     */
    private static final int LG_VIEWMODELTOMAXVALUE = 1;
    private static final int LG_VIEWMODELTOMINVALUE = 2;
    private static final int LG_VIEWMODELTITLE = 3;
    private static final int LG_VIEWMODELFROMVALUE = 4;
    private static final int LG_VIEWMODELTOVALUE = 5;
    private static final int LG_VIEWMODELFROMMINVALUE = 6;
    // runtime flag
    private long mDirtyFlags = -1L;

    /**
     * mapBindings gathers the six tagged views into an array with indices 0 to 5, which the
     * private constructor then casts by position.
     */
    public LiteratureRangeNumberPickerDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LiteratureRangeNumberPickerDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves 7 observable slots (ids 0 to 6) and passes index 3 (end picker) and index 2
        // (start picker) to the superclass fields.
        super(bindingComponent, root, 7
            , (android.widget.NumberPicker) bindings[3]
            , (android.widget.NumberPicker) bindings[2]
            );
        // The tag of each bound view is cleared once mapping is done; setRootTag then associates
        // this binding with the root view.
        this.literatureRangeNumberPickerDialogEndPicker.setTag(null);
        this.literatureRangeNumberPickerDialogStartPicker.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new com.solvezo.literature.generated.callback.OnValueChangeListener(this, 2);
        // Source id 1 marks the start picker and matches case 1 in _internalCallbackOnValueChange.
        mCallback8 = new com.solvezo.literature.generated.callback.OnValueChangeListener(this, 1);
        // Leaves only bit 0x100 set, replacing the initial -1L, so the first executeBindings reads
        // every value and attaches the picker listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough here because every mask tested in executeBindings
                // includes 0x100.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true while any bit is set, which means until executeBindings has taken the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only for BR.viewModel. Passing a value of another type under that id fails at
     * the cast with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.solvezo.literature.ui.dialog.RangeNumberViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.solvezo.literature.ui.dialog.RangeNumberViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x80 is in every executeBindings mask except the listener-only 0x100 check. A
            // new model therefore re-reads every field, moves the observers to its fields and
            // rebuilds the click listeners.
            mDirtyFlags |= 0x80L;
        }
        // Tells observers of this binding's own viewModel property about the change; requestRebind
        // then schedules executeBindings.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change from registration slot localFieldId to the handler that sets its dirty
        // bit. The return value reports whether a rebind is needed, and unknown ids return false.
        switch (localFieldId) {
            case LG_VIEWMODEL :
                // Slot 0 was registered with viewModel.fromMaxValue in executeBindings, so its
                // changes are handled as fromMaxValue changes.
                return onChangeViewModelFromMaxValue((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case LG_VIEWMODELTOMAXVALUE :
                return onChangeViewModelToMaxValue((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case LG_VIEWMODELTOMINVALUE :
                return onChangeViewModelToMinValue((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case LG_VIEWMODELTITLE :
                return onChangeViewModelTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case LG_VIEWMODELFROMVALUE :
                return onChangeViewModelFromValue((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case LG_VIEWMODELTOVALUE :
                return onChangeViewModelToValue((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case LG_VIEWMODELFROMMINVALUE :
                return onChangeViewModelFromMinValue((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) sets bit 0x1 and asks for a rebind. Any other field id
     * returns false and leaves the flags alone.
     */
    private boolean onChangeViewModelFromMaxValue(androidx.databinding.ObservableField<java.lang.Integer> ViewModelFromMaxValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelToMaxValue(androidx.databinding.ObservableField<java.lang.Integer> ViewModelToMaxValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelToMinValue(androidx.databinding.ObservableField<java.lang.Integer> ViewModelToMinValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * The title LiveData follows the same rule with bit 0x8.
     */
    private boolean onChangeViewModelTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFromValue(androidx.databinding.ObservableField<java.lang.Integer> ViewModelFromValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelToValue(androidx.databinding.ObservableField<java.lang.Integer> ViewModelToValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFromMinValue(androidx.databinding.ObservableField<java.lang.Integer> ViewModelFromMinValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change that arrives during this pass sets a
        // fresh bit and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when a branch is skipped or the model is null. Each value reaches a
        // view only under the same mask that computed it, so an unread default is never written.
        int viewModelFromMaxValueGet = 0;
        int viewModelToMaxValueGet = 0;
        int viewModelToMinValueGet = 0;
        int viewModelFromValueGet = 0;
        int viewModelToValueGet = 0;
        int viewModelFromMinValueGet = 0;
        java.lang.String viewModelTitleGetValue = null;
        android.view.View.OnClickListener viewModelCancelAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelConfirmAndroidViewViewOnClickListener = null;
        com.solvezo.literature.ui.dialog.RangeNumberViewModel viewModel = mViewModel;

        // 0x1ff covers all nine bits, so the read phase is skipped only when nothing is dirty.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // 0x181 is invalidate (0x100), a new model (0x80) or a fromMaxValue change (0x1). For
            // example, a change to toValue alone (0x20) skips this read.
            if ((dirtyFlags & 0x181L) != 0) {
                androidx.databinding.ObservableField<java.lang.Integer> viewModelFromMaxValue = null;
                if (viewModel != null) {
                    // read viewModel.fromMaxValue
                    viewModelFromMaxValue = viewModel.fromMaxValue;
                }
                // Moves the slot-0 observer to the current fromMaxValue field, or removes it when
                // there is no field, so a replaced model's field stops triggering rebinds.
                // safeUnbox turns a missing field or null value into 0.
                updateRegistration(0, viewModelFromMaxValue);

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.fromMaxValue.get())
                viewModelFromMaxValueGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFromMaxValue != null ? viewModelFromMaxValue.get() : null);
            }
            // Same read for toMaxValue in slot 1 (bit 0x2); a null field or value also gives 0.
            if ((dirtyFlags & 0x182L) != 0) {
                androidx.databinding.ObservableField<java.lang.Integer> viewModelToMaxValue = null;
                if (viewModel != null) {
                    // read viewModel.toMaxValue
                    viewModelToMaxValue = viewModel.toMaxValue;
                }
                updateRegistration(1, viewModelToMaxValue);

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.toMaxValue.get())
                viewModelToMaxValueGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelToMaxValue != null ? viewModelToMaxValue.get() : null);
            }
            // The click listeners are rebuilt only when a model exists. With a null model both
            // locals stay null, and the views below get null listeners.
            if ((dirtyFlags & 0x180L) != 0 && viewModel != null) {
                if (mViewModelCancelAndroidViewViewOnClickListener == null) {
                    mViewModelCancelAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                // setValue returns the listener itself here because the model is non-null, and the
                // same instance is kept when the model is swapped.
                viewModelCancelAndroidViewViewOnClickListener = mViewModelCancelAndroidViewViewOnClickListener.setValue(viewModel);

                if (mViewModelConfirmAndroidViewViewOnClickListener == null) {
                    mViewModelConfirmAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                }
                viewModelConfirmAndroidViewViewOnClickListener = mViewModelConfirmAndroidViewViewOnClickListener.setValue(viewModel);
            }
            if ((dirtyFlags & 0x184L) != 0) {
                androidx.databinding.ObservableField<java.lang.Integer> viewModelToMinValue = null;
                if (viewModel != null) {
                    // read viewModel.toMinValue
                    viewModelToMinValue = viewModel.toMinValue;
                }
                updateRegistration(2, viewModelToMinValue);

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.toMinValue.get())
                viewModelToMinValueGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelToMinValue != null ? viewModelToMinValue.get() : null);
            }
            // The title is LiveData, so it is observed through updateLiveDataRegistration. A null
            // LiveData or value leaves the text null.
            if ((dirtyFlags & 0x188L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelTitle = null;
                if (viewModel != null) {
                    // read viewModel.getTitle()
                    viewModelTitle = viewModel.getTitle();
                }
                updateLiveDataRegistration(3, viewModelTitle);

                if (viewModelTitle != null) {
                    // read viewModel.getTitle().getValue()
                    viewModelTitleGetValue = viewModelTitle.getValue();
                }
            }
            // fromValue sits in slot 4 (bit 0x10) and feeds the start picker's value.
            if ((dirtyFlags & 0x190L) != 0) {
                androidx.databinding.ObservableField<java.lang.Integer> viewModelFromValue = null;
                if (viewModel != null) {
                    // read viewModel.fromValue
                    viewModelFromValue = viewModel.fromValue;
                }
                updateRegistration(4, viewModelFromValue);

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.fromValue.get())
                viewModelFromValueGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFromValue != null ? viewModelFromValue.get() : null);
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                androidx.databinding.ObservableField<java.lang.Integer> viewModelToValue = null;
                if (viewModel != null) {
                    // read viewModel.toValue
                    viewModelToValue = viewModel.toValue;
                }
                updateRegistration(5, viewModelToValue);

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.toValue.get())
                viewModelToValueGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelToValue != null ? viewModelToValue.get() : null);
            }
            if ((dirtyFlags & 0x1c0L) != 0) {
                androidx.databinding.ObservableField<java.lang.Integer> viewModelFromMinValue = null;
                if (viewModel != null) {
                    // read viewModel.fromMinValue
                    viewModelFromMinValue = viewModel.fromMinValue;
                }
                updateRegistration(6, viewModelFromMinValue);

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.fromMinValue.get())
                viewModelFromMinValueGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFromMinValue != null ? viewModelFromMinValue.get() : null);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x182L) != 0) {
            // Writes begin only after all reads are done. The end picker receives toMaxValue and
            // toMinValue before toValue, and the start picker later gets its max, min and value in
            // the same order.
            com.solvezo.literature.binding.RangeNumberBindingAdapter.setMaxValue(this.literatureRangeNumberPickerDialogEndPicker, viewModelToMaxValueGet);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            com.solvezo.literature.binding.RangeNumberBindingAdapter.setMinValue(this.literatureRangeNumberPickerDialogEndPicker, viewModelToMinValueGet);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            androidx.databinding.adapters.NumberPickerBindingAdapter.setValue(this.literatureRangeNumberPickerDialogEndPicker, viewModelToValueGet);
        }
        // Only a full invalidation attaches the listeners, because mCallback8, mCallback9 and the
        // inverse listeners never change; swapping the model leaves them in place.
        if ((dirtyFlags & 0x100L) != 0) {
            // setListeners installs the value-change callback and the inverse listener together,
            // because a NumberPicker holds only one value-change listener.
            androidx.databinding.adapters.NumberPickerBindingAdapter.setListeners(this.literatureRangeNumberPickerDialogEndPicker, mCallback9, literatureRangeNumberPickerDialogEndPickerandroidValueAttrChanged);
            androidx.databinding.adapters.NumberPickerBindingAdapter.setListeners(this.literatureRangeNumberPickerDialogStartPicker, mCallback8, literatureRangeNumberPickerDialogStartPickerandroidValueAttrChanged);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            com.solvezo.literature.binding.RangeNumberBindingAdapter.setMaxValue(this.literatureRangeNumberPickerDialogStartPicker, viewModelFromMaxValueGet);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            com.solvezo.literature.binding.RangeNumberBindingAdapter.setMinValue(this.literatureRangeNumberPickerDialogStartPicker, viewModelFromMinValueGet);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            androidx.databinding.adapters.NumberPickerBindingAdapter.setValue(this.literatureRangeNumberPickerDialogStartPicker, viewModelFromValueGet);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelTitleGetValue);
        }
        // Runs for a new model or a full invalidation; with a null model it clears both click
        // listeners.
        if ((dirtyFlags & 0x180L) != 0) {
            mboundView4.setOnClickListener(viewModelCancelAndroidViewViewOnClickListener);
            mboundView5.setOnClickListener(viewModelConfirmAndroidViewViewOnClickListener);
        }
    }
    // callback for value changes of both pickers; source 1 is the start picker, source 2 the end picker
    @Override
    public final void _internalCallbackOnValueChange(int sourceId , android.widget.NumberPicker callbackArg_0, int oldVal, int newVal) {
        // viewModel
        com.solvezo.literature.ui.dialog.RangeNumberViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Source 2 is mCallback9 on the end picker and source 1 is mCallback8 on the start picker.
        // Both old and new values are passed on, and a null model or any other id does nothing.
        switch(sourceId) {
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.toValueChanged(oldVal, newVal);
                }
                break;
            }
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.fromValueChanged(oldVal, newVal);
                }
                break;
            }
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The model whose cancel runs on click, set on each binding pass through setValue.
         */
        private com.solvezo.literature.ui.dialog.RangeNumberViewModel value;
        /**
         * Returns null for a null model, so the caller installs no listener instead of one holding
         * no model.
         */
        public OnClickListenerImpl setValue(com.solvezo.literature.ui.dialog.RangeNumberViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.cancel(arg0); 
        }
    }
    /**
     * Same shape as OnClickListenerImpl, except that a click calls confirm on the stored model.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.solvezo.literature.ui.dialog.RangeNumberViewModel value;
        public OnClickListenerImpl1 setValue(com.solvezo.literature.ui.dialog.RangeNumberViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.confirm(arg0); 
        }
    }
}
// flag mapping
//   flag 0 (0x1L): viewModel.fromMaxValue
//   flag 1 (0x2L): viewModel.toMaxValue
//   flag 2 (0x4L): viewModel.toMinValue
//   flag 3 (0x8L): viewModel.title
//   flag 4 (0x10L): viewModel.fromValue
//   flag 5 (0x20L): viewModel.toValue
//   flag 6 (0x40L): viewModel.fromMinValue
//   flag 7 (0x80L): viewModel
//   flag 8 (0x100L): invalidateAll
// flag mapping end
