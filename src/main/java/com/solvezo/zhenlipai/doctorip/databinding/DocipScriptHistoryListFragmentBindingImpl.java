/*
 * Concrete binding for the script-history list. executeBindings reads the view model's emptyShow
 * and refreshing LiveData and observes both. It swaps visibility between the error layout and the
 * SwipeRefreshLayout and drives the refresh spinner, while the refresh listener is passed straight
 * to the SwipeRefreshLayout. Setters, LiveData change handlers and executeBindings share the
 * mDirtyFlags bit mask under synchronized(this); bits 0x1 to 0x10 record what changed and decide
 * which views are updated.
 */
package com.solvezo.zhenlipai.doctorip.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solvezo.zhenlipai.doctorip.BR;
import com.solvezo.zhenlipai.doctorip.R;

public class DocipScriptHistoryListFragmentBindingImpl extends DocipScriptHistoryListFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The error title and the list carry ids but no expressions, so they sit at slots 3 and 4
        // and are found by resource id; slots 0 to 2 carry binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.docip_list_error_title, 3);
        sViewsWithIds.put(R.id.docip_script_history_list, 4);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Slot 2: it is shown when there is data, and it receives the refresh listener and the
     * refreshing state.
     */
    @NonNull
    private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout mboundView2;

    public DocipScriptHistoryListFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, 0 to 4, are filled from the hierarchy.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DocipScriptHistoryListFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed LiveData slots: 0 for emptyShow and 1 for refreshing.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (com.solvezo.zhenlipai.doctorip.widgets.MoreRecyclerView) bindings[4]
            );
        this.docipListErrorLayout.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Starts with flag 0x10 only. Every executeBindings mask (0x1f, 0x15, 0x16, 0x18) includes
        // it, so the first pass sets visibility, listener and spinner.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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

    /**
     * Accepts BR.viewModel and BR.refreshListener; returns false for any other id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.solvezo.zhenlipai.doctorip.viewmodels.ScriptHistoryViewModel) variable);
        }
        else if (BR.refreshListener == variableId) {
            setRefreshListener((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.solvezo.zhenlipai.doctorip.viewmodels.ScriptHistoryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is in 0x15 and 0x16, so both LiveData are re-read, but it is not in 0x18, so the
            // refresh listener is left as it is.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setRefreshListener(@Nullable androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener RefreshListener) {
        this.mRefreshListener = RefreshListener;
        synchronized(this) {
            // 0x8 matches only the 0x18 test, so a new listener is attached without touching
            // visibility or the spinner.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.refreshListener);
        super.requestRebind();
    }

    /**
     * Slot 0 is emptyShow and slot 1 is refreshing; a rebind is requested only when the handler
     * returns true.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEmptyShow((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelRefreshing((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEmptyShow(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEmptyShow, int fieldId) {
        // Only whole-value changes (BR._all) set the bit; other ids return false and trigger
        // nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRefreshing(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelRefreshing, int fieldId) {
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
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags under the lock means a change made during binding sets
            // new bits and leads to another pass.
            mDirtyFlags = 0;
        }
        com.solvezo.zhenlipai.doctorip.viewmodels.ScriptHistoryViewModel viewModel = mViewModel;
        int viewModelEmptyShowViewINVISIBLEViewVISIBLE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelEmptyShowGetValue = false;
        boolean viewModelRefreshingGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelRefreshing = null;
        int viewModelEmptyShowViewVISIBLEViewINVISIBLE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelEmptyShow = null;
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener refreshListener = mRefreshListener;
        java.lang.Boolean viewModelRefreshingJavaLangObjectNull = null;
        java.lang.Boolean viewModelEmptyShowGetValue = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x15 = 0x1 emptyShow | 0x4 viewModel | 0x10 full refresh.
            if ((dirtyFlags & 0x15L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.emptyShow
                        viewModelEmptyShow = viewModel.getEmptyShow();
                    }
                    // Passing null when there is no view model removes the previous observation on
                    // slot 0.
                    updateLiveDataRegistration(0, viewModelEmptyShow);


                    if (viewModelEmptyShow != null) {
                        // read viewModel.emptyShow.getValue()
                        viewModelEmptyShowGetValue = viewModelEmptyShow.getValue();
                    }


                    // safeUnbox turns a null Boolean into false, so missing data counts as not
                    // empty. Example: true gives the error layout VISIBLE and the list container
                    // INVISIBLE; false or null gives the reverse.
                    androidxDatabindingViewDataBindingSafeUnboxViewModelEmptyShowGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEmptyShowGetValue);
                if((dirtyFlags & 0x15L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelEmptyShowGetValue) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.emptyShow.getValue()) ? View.INVISIBLE : View.VISIBLE
                    viewModelEmptyShowViewINVISIBLEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelEmptyShowGetValue) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.emptyShow.getValue()) ? View.VISIBLE : View.INVISIBLE
                    viewModelEmptyShowViewVISIBLEViewINVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelEmptyShowGetValue) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            // 0x16 = 0x2 refreshing | 0x4 viewModel | 0x10 full refresh.
            if ((dirtyFlags & 0x16L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.refreshing
                        viewModelRefreshing = viewModel.getRefreshing();
                    }
                    updateLiveDataRegistration(1, viewModelRefreshing);


                    if (viewModelRefreshing != null) {
                        // read viewModel.refreshing.getValue()
                        viewModelRefreshingJavaLangObjectNull = viewModelRefreshing.getValue();
                    }


                    // A null refreshing value unboxes to false, which stops the spinner.
                    viewModelRefreshingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelRefreshingJavaLangObjectNull);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x15L) != 0) {

            // The two views get opposite values, and INVISIBLE keeps each one's space in the
            // layout.
            this.docipListErrorLayout.setVisibility(viewModelEmptyShowViewVISIBLEViewINVISIBLE);
            this.mboundView2.setVisibility(viewModelEmptyShowViewINVISIBLEViewVISIBLE);
        }
        // 0x18 = 0x8 refreshListener | 0x10 full refresh; the listener is passed through as
        // stored, including null.
        if ((dirtyFlags & 0x18L) != 0) {

            this.mboundView2.setOnRefreshListener(refreshListener);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            this.mboundView2.setRefreshing(viewModelRefreshingGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.emptyShow
        flag 1 (0x2L): viewModel.refreshing
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): refreshListener
        flag 4 (0x10L): null
        flag 5 (0x20L): safeUnbox(viewModel.emptyShow.getValue()) is false
        flag 6 (0x40L): safeUnbox(viewModel.emptyShow.getValue()) is true
    flag mapping end*/
}
