/*
 * Binds the contract list screen to its ContractListViewModel. The contractTimeAlert LiveData sets
 * the alert text and shows the text view only when the string is non-empty, and loadEmpty shows or
 * hides the empty view. A change to either LiveData, or a new view model, sets bits in mDirtyFlags
 * and requests a rebind; executeBindings clears them and updates only the affected views.
 */
package com.solvezo.zhenlipai.doctorip.databinding;

import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.BR;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DocipContractListActivityBindingImpl extends DocipContractListActivityBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The two views with ids get fixed slots 1 and 2 so the superclass can expose them; slots
        // 0, 3 and 4 are found by binding tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.docip_contract_list_pb, 1);
        sViewsWithIds.put(R.id.docip_contract_list_view, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView timeAlertText;
    @NonNull
    private final android.view.View emptyView;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public DocipContractListActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // The 5 slots are the root, the two id views, the alert text and the empty view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DocipContractListActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // 2 observed LiveData: slot 0 is contractTimeAlert and slot 1 is loadEmpty.
        super(bindingComponent, root, 2
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[1]
            , (com.solvezo.zhenlipai.doctorip.widgets.MoreRecyclerView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.timeAlertText = (android.widget.TextView) bindings[3];
        this.timeAlertText.setTag(null);
        this.emptyView = (android.view.View) bindings[4];
        this.emptyView.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies in both masks 0xd and 0xe, so a full invalidation refreshes the text,
                // its visibility and the empty view.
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
        if (BR.viewModel == variableId) {
            setViewModel((com.solvezo.zhenlipai.doctorip.viewmodels.ContractListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.solvezo.zhenlipai.doctorip.viewmodels.ContractListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is in both masks, so a new view model re-subscribes both LiveData.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match the updateLiveDataRegistration calls in executeBindings; other
        // ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelContractTimeAlert((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelLoadEmpty((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelContractTimeAlert(androidx.lifecycle.LiveData<java.lang.String> value, int fieldId) {
        // Only a whole-value change (BR._all) marks the binding dirty.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoadEmpty(androidx.lifecycle.LiveData<java.lang.Boolean> value, int fieldId) {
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
            // Taking and clearing the flags under the lock keeps changes made during binding for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.solvezo.zhenlipai.doctorip.viewmodels.ContractListViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.String> f0Live = null;
        // 0xd is flags 0, 2 and 3; a loadEmpty-only change (0x2) skips this block.
        if ((dirtyFlags & 0xdL) != 0) {
            if (viewModel != null) {
                f0Live = viewModel.getContractTimeAlert();
            }
            // With no view model, null is registered, which drops any earlier observation.
            updateLiveDataRegistration(0, f0Live);
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> f1Live = null;
        if ((dirtyFlags & 0xeL) != 0) {
            if (viewModel != null) {
                f1Live = viewModel.getLoadEmpty();
            }
            updateLiveDataRegistration(1, f1Live);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            java.lang.String v0 = f0Live != null ? f0Live.getValue() : null;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeAlertText, v0);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            java.lang.String v1 = f0Live != null ? f0Live.getValue() : null;
            // Example: null or "" gives GONE, while "3 days" gives VISIBLE.
            this.timeAlertText.setVisibility(android.text.TextUtils.isEmpty(v1) ? android.view.View.GONE : android.view.View.VISIBLE);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            java.lang.Boolean v2 = f1Live != null ? f1Live.getValue() : null;
            // safeUnbox maps null to false, so the empty view stays hidden until loadEmpty holds
            // true.
            this.emptyView.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(v2) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.contractTimeAlert
        flag 1 (0x2L): viewModel.loadEmpty
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
