/*
 * Keeps the audio record panel's views in step with its AudioRecordViewModel. Setting the view
 * model, or a change in its recording or merging LiveData, sets a bit in mDirtyFlags and requests
 * a rebind. executeBindings then reads and clears the bits under the lock and updates only the
 * views those bits touch. Recording starts or stops the chronometer and selects the record button,
 * merging shows or hides the progress view, and two click listeners pass taps to the view model.
 */
package com.solvezo.zhenlipai.doctorip.databinding;

import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.BR;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DocipAudioRecordPanelBindingImpl extends DocipAudioRecordPanelBinding {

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
    private final android.widget.Chronometer recordDuration;
    @NonNull
    private final android.widget.ImageView recordButton;
    @NonNull
    private final android.view.View finishButton;
    @NonNull
    private final android.view.View mergingProgress;
    // variables
    // values
    // listeners
    private OnClickListenerImpl mListener;
    private OnClickListenerImpl1 mListener1;
    // Inverse Binding Event Handlers

    public DocipAudioRecordPanelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // mapBindings returns 5 slots, one per tagged view, in the order the private constructor
        // reads them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DocipAudioRecordPanelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // 2 observed LiveData: slot 0 is recording and slot 1 is merging, matching onFieldChange.
        super(bindingComponent, root, 2
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags only served to locate views during mapping, so each is cleared once the view is
        // stored.
        this.mboundView0.setTag(null);
        this.recordDuration = (android.widget.Chronometer) bindings[1];
        this.recordDuration.setTag(null);
        this.recordButton = (android.widget.ImageView) bindings[2];
        this.recordButton.setTag(null);
        this.finishButton = (android.view.View) bindings[3];
        this.finishButton.setTag(null);
        this.mergingProgress = (android.view.View) bindings[4];
        this.mergingProgress.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is flag 3, which falls inside all three masks 0xd, 0xe and 0xc, so a full
                // invalidation refreshes every view and listener.
                mDirtyFlags = 0x8L;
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
        // Only the viewModel id is handled; any other id returns false, so the caller knows
        // nothing was set.
        if (BR.viewModel == variableId) {
            setViewModel((com.solvezo.zhenlipai.doctorip.audio.AudioRecordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.solvezo.zhenlipai.doctorip.audio.AudioRecordViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 lies in masks 0xd, 0xe and 0xc, so a new view model re-subscribes both LiveData
            // and rebuilds both listeners.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration; an unknown slot returns
        // false and triggers no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRecording((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelMerging((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelRecording(androidx.lifecycle.LiveData<java.lang.Boolean> value, int fieldId) {
        // A LiveData change arrives as BR._all; returning true tells the base class a rebind is
        // needed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMerging(androidx.lifecycle.LiveData<java.lang.Boolean> value, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the lock means a change that arrives while views
            // update sets new bits for another pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.solvezo.zhenlipai.doctorip.audio.AudioRecordViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> f0Live = null;
        // 0xd is flags 0, 2 and 3. Example: a merging-only change sets 0x2, which misses 0xd, so
        // the recording LiveData is neither fetched nor applied.
        if ((dirtyFlags & 0xdL) != 0) {
            if (viewModel != null) {
                f0Live = viewModel.getRecording();
            }
            // Re-registering slot 0 moves the observer to the current LiveData; passing null when
            // there is no view model drops the old observation.
            updateLiveDataRegistration(0, f0Live);
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> f1Live = null;
        // 0xe is flags 1, 2 and 3, so a merging change, a new view model or a full refresh reaches
        // this block.
        if ((dirtyFlags & 0xeL) != 0) {
            if (viewModel != null) {
                f1Live = viewModel.getMerging();
            }
            updateLiveDataRegistration(1, f1Live);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            java.lang.Boolean v0 = f0Live != null ? f0Live.getValue() : null;
            com.solvezo.zhenlipai.doctorip.audio.ChronometerAdapter.setChronometerStarted(this.recordDuration, v0);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            java.lang.Boolean v1 = f0Live != null ? f0Live.getValue() : null;
            // safeUnbox turns null into false, so the button stays unselected until recording is
            // true.
            this.recordButton.setSelected(androidx.databinding.ViewDataBinding.safeUnbox(v1));
        }
        // 0xc is flags 2 and 3 only, because the listeners depend on the view model object and not
        // on LiveData values.
        if ((dirtyFlags & 0xcL) != 0) {
            OnClickListenerImpl l2 = null;
            if (viewModel != null) {
                // One listener instance is created and reused; setValue returns null for a null
                // view model, which clears the click listener.
                l2 = (mListener == null ? (mListener = new OnClickListenerImpl()) : mListener).setValue(viewModel);
            }
            this.recordButton.setOnClickListener(l2);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            OnClickListenerImpl1 l3 = null;
            if (viewModel != null) {
                l3 = (mListener1 == null ? (mListener1 = new OnClickListenerImpl1()) : mListener1).setValue(viewModel);
            }
            this.finishButton.setOnClickListener(l3);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            java.lang.Boolean v4 = f1Live != null ? f1Live.getValue() : null;
            // A null or false value hides the progress view with GONE, so it takes no space.
            this.mergingProgress.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(v4) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.solvezo.zhenlipai.doctorip.audio.AudioRecordViewModel value;
        public OnClickListenerImpl setValue(com.solvezo.zhenlipai.doctorip.audio.AudioRecordViewModel value) {
            this.value = value;
            // Returning null for a null value lets the caller pass the result straight to
            // setOnClickListener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The listener is attached only after setValue received a non-null view model.
            this.value.startPauseRecord(arg0); 
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.solvezo.zhenlipai.doctorip.audio.AudioRecordViewModel value;
        public OnClickListenerImpl1 setValue(com.solvezo.zhenlipai.doctorip.audio.AudioRecordViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.endFinishOnClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.recording
        flag 1 (0x2L): viewModel.merging
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
