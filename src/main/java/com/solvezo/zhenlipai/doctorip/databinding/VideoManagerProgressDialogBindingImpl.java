/*
 * Concrete binding for the progress dialog layout, which puts the view model's dialogTitle text
 * into the title TextView. setViewModel and the LiveData callback only set bits in mDirtyFlags and
 * request a rebind. executeBindings reads and clears those bits, registers an observer on the
 * current dialogTitle LiveData and sets the text. invalidateAll in the constructor makes the first
 * pass bind everything.
 */
package com.solvezo.zhenlipai.doctorip.databinding;

import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.BR;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class VideoManagerProgressDialogBindingImpl extends VideoManagerProgressDialogBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id-only views: both views in the layout are found through binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView titleText;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public VideoManagerProgressDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Two slots: the root LinearLayout and the title TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private VideoManagerProgressDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // One local field: the dialogTitle LiveData at index 0.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        // Clearing the binding tags frees the view tag for other uses.
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is part of mask 0x7, so the next pass rebinds the title.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id is not applied and returns false.
        if (BR.viewModel == variableId) {
            setViewModel((com.solvezo.zhenlipai.activity.home.videomanager.dialogs.ProgressDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.solvezo.zhenlipai.activity.home.videomanager.dialogs.ProgressDialogViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass fetch dialogTitle from the new model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDialogTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDialogTitle(androidx.lifecycle.LiveData<java.lang.String> value, int fieldId) {
        // Only a whole-value change (BR._all) marks the title dirty.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so an update that arrives mid-pass
            // causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.solvezo.zhenlipai.activity.home.videomanager.dialogs.ProgressDialogViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.String> f0Live = null;
        // Mask 0x7 = dialogTitle 0x1 | viewModel 0x2 | all 0x4. A title update sets only 0x1, and
        // 0x1 & 0x7 is nonzero.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                f0Live = viewModel.getDialogTitle();
            }
            // A null LiveData removes the observer from the previous one.
            updateLiveDataRegistration(0, f0Live);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            java.lang.String v0 = f0Live != null ? f0Live.getValue() : null;
            // A null model or an empty LiveData sets null text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, v0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.dialogTitle
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
