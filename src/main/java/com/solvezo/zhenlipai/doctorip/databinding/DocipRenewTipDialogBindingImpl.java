/*
 * Binds the renew tip dialog's six views to a RenewTipDialogViewModel and a separate close
 * listener. Changes to either variable, or to any of the view model's four LiveData, set bits in
 * mDirtyFlags, listed in the mapping note at the end, and request a rebind. executeBindings then
 * takes the bits, reads only the LiveData whose bits are set, and sets the two message texts, the
 * confirm button's title, the reject button's visibility and the click listeners. Reject and
 * resign-or-close clicks go to the view model through two reusable listener classes; the close
 * icon gets the passed-in listener unchanged.
 */
package com.solvezo.zhenlipai.doctorip.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvezo.zhenlipai.doctorip.BR;
import com.solvezo.zhenlipai.doctorip.viewmodels.RenewTipDialogViewModel;

public class DocipRenewTipDialogBindingImpl extends DocipRenewTipDialogBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both null: no included layouts and no id-only views, so all six bindings slots hold
        // views that take part in expressions.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;
    @NonNull
    private final android.widget.TextView messageText;
    @NonNull
    private final android.widget.TextView expiredMessageText;
    @NonNull
    private final android.widget.TextView rejectButton;
    @NonNull
    private final android.widget.TextView resignOrCloseButton;
    @NonNull
    private final android.widget.ImageView closeButton;
    // listeners
    private OnClickListenerImpl jumpToRejectClickListener;
    /**
     * Cached like the reject listener and retargeted to each new view model.
     */
    private OnClickListenerImpl1 resignOrCloseClickListener;

    public DocipRenewTipDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root FrameLayout at 0 and the five child views at 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DocipRenewTipDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observable slots: message, confirmTitle, expiredMessage and shouldShowReject.
        super(bindingComponent, root, 4
        );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.messageText = (android.widget.TextView) bindings[1];
        this.messageText.setTag(null);
        this.expiredMessageText = (android.widget.TextView) bindings[2];
        this.expiredMessageText.setTag(null);
        this.rejectButton = (android.widget.TextView) bindings[3];
        this.rejectButton.setTag(null);
        this.resignOrCloseButton = (android.widget.TextView) bindings[4];
        this.resignOrCloseButton.setTag(null);
        this.closeButton = (android.widget.ImageView) bindings[5];
        this.closeButton.setTag(null);
        setRootTag(root);
        // Forces the first pass to set every view before any variable is supplied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is in every view mask (0x61, 0x62, 0x64, 0x68, 0x60 and 0x50), so this one
                // bit makes the next pass run every block.
                mDirtyFlags = 0x40L;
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
        // Returns false for any id other than closeListener and viewModel, so the caller can tell
        // the variable is not part of this layout.
        boolean variableSet = true;
        if (BR.closeListener == variableId) {
            setCloseListener((android.view.View.OnClickListener) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.solvezo.zhenlipai.doctorip.viewmodels.RenewTipDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCloseListener(@Nullable android.view.View.OnClickListener CloseListener) {
        this.mCloseListener = CloseListener;
        synchronized(this) {
            // 0x10 is in mask 0x50 only, which lies outside 0x6f, so replacing the listener skips
            // all view model reads and re-sets only the close icon.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.closeListener);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.solvezo.zhenlipai.doctorip.viewmodels.RenewTipDialogViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 is in masks 0x61, 0x62, 0x64, 0x68 and 0x60, so a new view model re-reads all
            // four LiveData and retargets both cached listeners.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateLiveDataRegistration calls in executeBindings; any other
        // slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMessage((androidx.lifecycle.LiveData<java.lang.CharSequence>) object, fieldId);
            case 1 :
                return onChangeViewModelConfirmTitle((androidx.lifecycle.LiveData<java.lang.CharSequence>) object, fieldId);
            case 2 :
                return onChangeViewModelExpiredMessage((androidx.lifecycle.LiveData<java.lang.CharSequence>) object, fieldId);
            case 3 :
                return onChangeViewModelShouldShowReject((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMessage(androidx.lifecycle.LiveData<java.lang.CharSequence> ViewModelMessage, int fieldId) {
        // Only a BR._all notice marks the bit and returns true to schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelConfirmTitle(androidx.lifecycle.LiveData<java.lang.CharSequence> ViewModelConfirmTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelExpiredMessage(androidx.lifecycle.LiveData<java.lang.CharSequence> ViewModelExpiredMessage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShouldShowReject(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShouldShowReject, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock keeps changes that arrive mid-pass for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.CharSequence> viewModelMessage = null;
        androidx.lifecycle.LiveData<java.lang.CharSequence> viewModelConfirmTitle = null;
        java.lang.CharSequence viewModelConfirmTitleGetValue = null;
        java.lang.CharSequence viewModelMessageGetValue = null;
        androidx.lifecycle.LiveData<java.lang.CharSequence> viewModelExpiredMessage = null;
        int viewModelShouldShowRejectViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShouldShowReject = null;
        java.lang.CharSequence viewModelExpiredMessageGetValue = null;
        OnClickListenerImpl viewModelJumpToRejectAndViewModelJumpToRejectClickListener = null;
        // Both variables are read once so the pass uses one consistent pair.
        android.view.View.OnClickListener closeListener = mCloseListener;
        java.lang.Boolean viewModelShouldShowRejectGetValue = null;
        OnClickListenerImpl1 viewModelResignOrCloseAndViewModelResignOrCloseClickListener = null;
        com.solvezo.zhenlipai.doctorip.viewmodels.RenewTipDialogViewModel viewModel = mViewModel;

        // 0x6f covers the four LiveData bits, the view model and a full rebind; the close listener
        // bit 0x10 is left out because it needs no view model read.
        if ((dirtyFlags & 0x6fL) != 0) {


            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.message
                        viewModelMessage = viewModel.getMessage();
                    }
                    // Registering null drops the observer left on the previous message LiveData.
                    updateLiveDataRegistration(0, viewModelMessage);


                // If the view model or its LiveData is null the value stays null and setText later
                // receives null.
                if (viewModelMessage != null) {
                    // read viewModel.message.getValue()
                    viewModelMessageGetValue = viewModelMessage.getValue();
                }
            }
            if ((dirtyFlags & 0x60L) != 0) {

                    // When the view model is null both listener locals stay null, so reject and
                    // resign-or-close clicks are cleared below.
                    if (viewModel != null) {
                        // reuse the cached listeners, creating them on first use
                        if (jumpToRejectClickListener == null) {
                            jumpToRejectClickListener = new OnClickListenerImpl();
                        }
                        viewModelJumpToRejectAndViewModelJumpToRejectClickListener = jumpToRejectClickListener.setValue(viewModel);

                        if (resignOrCloseClickListener == null) {
                            resignOrCloseClickListener = new OnClickListenerImpl1();
                        }

                        viewModelResignOrCloseAndViewModelResignOrCloseClickListener = resignOrCloseClickListener.setValue(viewModel);
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.confirmTitle
                        viewModelConfirmTitle = viewModel.getConfirmTitle();
                    }
                    // Same pattern as message, using slot 1.
                    updateLiveDataRegistration(1, viewModelConfirmTitle);


                if (viewModelConfirmTitle != null) {
                    // read viewModel.confirmTitle.getValue()
                    viewModelConfirmTitleGetValue = viewModelConfirmTitle.getValue();
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.expiredMessage
                        viewModelExpiredMessage = viewModel.getExpiredMessage();
                    }
                    // Same pattern, using slot 2.
                    updateLiveDataRegistration(2, viewModelExpiredMessage);


                if (viewModelExpiredMessage != null) {
                    // read viewModel.expiredMessage.getValue()
                    viewModelExpiredMessageGetValue = viewModelExpiredMessage.getValue();
                }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.shouldShowReject
                        viewModelShouldShowReject = viewModel.getShouldShowReject();
                    }
                    updateLiveDataRegistration(3, viewModelShouldShowReject);


                // A true value shows the reject button; false, null or a missing view model
                // unboxes to false and gives View.GONE, so the button takes no space.
                if (viewModelShouldShowReject != null) {
                    // read viewModel.shouldShowReject.getValue()
                    viewModelShouldShowRejectGetValue = viewModelShouldShowReject.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.shouldShowReject.getValue())
                boolean viewModelShouldShowRejectGetValue1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShouldShowRejectGetValue);
                if((dirtyFlags & 0x68L) != 0) {
                    if(viewModelShouldShowRejectGetValue1) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.shouldShowReject.getValue()) ? View.VISIBLE : View.GONE
                viewModelShouldShowRejectViewVISIBLEViewGONE = ((viewModelShouldShowRejectGetValue1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Each view write uses the same mask as its read, so only changed values reach the views.
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, viewModelMessageGetValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.expiredMessageText, viewModelExpiredMessageGetValue);
        }
        // Both action buttons are updated together because the same view model bit drives them.
        if ((dirtyFlags & 0x60L) != 0) {

            this.rejectButton.setOnClickListener(viewModelJumpToRejectAndViewModelJumpToRejectClickListener);
            this.resignOrCloseButton.setOnClickListener(viewModelResignOrCloseAndViewModelResignOrCloseClickListener);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            this.rejectButton.setVisibility(viewModelShouldShowRejectViewVISIBLEViewGONE);
        }
        // The resign-or-close button's label comes from confirmTitle.
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.resignOrCloseButton, viewModelConfirmTitleGetValue);
        }
        if ((dirtyFlags & 0x50L) != 0) {

            // The listener is attached as given; null clears clicks on the close icon.
            this.closeButton.setOnClickListener(closeListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Set by setValue during executeBindings.
         */
        private RenewTipDialogViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            // No null check here; the listener is attached only when setValue was given a non-null
            // view model.
            this.value.jumpToReject(arg0); 
        }
        public OnClickListenerImpl setValue(RenewTipDialogViewModel value) {
            this.value = value; 
            // Returns this only for a non-null view model, otherwise null.
            return value == null ? null : this;
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private RenewTipDialogViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to jumpToResignOrClose.
            this.value.jumpToResignOrClose(arg0); 
        }
        public OnClickListenerImpl1 setValue(RenewTipDialogViewModel value) {
            this.value = value; 
            return value == null ? null : this;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.message
        flag 1 (0x2L): viewModel.confirmTitle
        flag 2 (0x4L): viewModel.expiredMessage
        flag 3 (0x8L): viewModel.shouldShowReject
        flag 4 (0x10L): closeListener
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
        flag 7 (0x80L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.shouldShowReject.getValue()) ? View.VISIBLE : View.GONE
        flag 8 (0x100L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.shouldShowReject.getValue()) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
