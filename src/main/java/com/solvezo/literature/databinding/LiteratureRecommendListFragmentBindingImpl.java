/*
 * Keeps a recommend-list screen's views in step with its bound adapter, refresh listener and view
 * model. Each setter or LiveData change sets a bit in mDirtyFlags and requests a rebind, and
 * executeBindings then applies only the view updates whose mask overlaps the collected bits. The
 * view model's processing LiveData drives the SwipeRefreshLayout spinner, showEmpty shows or hides
 * the TextView, and the adapter goes straight to the RecyclerView. Flag bits change only under the
 * instance lock, so concurrent setters and observer callbacks merge into one pending set.
 */
package com.solvezo.literature.databinding;
import com.solvezo.literature.R;
import com.solvezo.literature.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
@SuppressWarnings("unchecked")
public class LiteratureRecommendListFragmentBindingImpl extends LiteratureRecommendListFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the RecyclerView is located by id, at slot 3 of the bindings array; the count of 4
        // passed to mapBindings sizes that array for slots 0 to 3.
        sViewsWithIds.put(R.id.literature_recommend_list, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public LiteratureRecommendListFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LiteratureRecommendListFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots are reserved: 0 for processing and 1 for showEmpty, matching the
        // ids used by updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        // Each captured view's tag is cleared, and setRootTag links the root to this binding
        // before the first full invalidation.
        this.literatureRecommendList.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every mask that executeBindings tests (0x31, 0x32, 0x28, 0x24),
                // so this one bit re-runs all four view updates; it also replaces the all-ones
                // starting value of mDirtyFlags.
                mDirtyFlags = 0x20L;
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
     * Accepts adapter, onRefreshListener and viewModel; any other id returns false and changes
     * nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.adapter == variableId) {
            setAdapter((com.solvezo.literature.adapters.ArticleListAdapter) variable);
        }
        else if (BR.onRefreshListener == variableId) {
            setOnRefreshListener((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.solvezo.literature.ui.recommend.RecommendListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAdapter(@Nullable com.solvezo.literature.adapters.ArticleListAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }
    public void setOnRefreshListener(@Nullable androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener OnRefreshListener) {
        this.mOnRefreshListener = OnRefreshListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.onRefreshListener);
        super.requestRebind();
    }
    /**
     * Bit 0x10 is only in masks 0x31 and 0x32, so a new view model re-reads and re-registers
     * processing and showEmpty but does not reapply the adapter or the refresh listener.
     */
    public void setViewModel(@Nullable com.solvezo.literature.ui.recommend.RecommendListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration; returning true makes the base
     * class schedule a rebind, and unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelProcessing((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelShowEmpty((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelProcessing(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelProcessing, int fieldId) {
        // Only BR._all marks bit 0x1; any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowEmpty(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowEmpty, int fieldId) {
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
        // Copying and zeroing the flags in one locked step means a change that arrives while views
        // update sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.solvezo.literature.adapters.ArticleListAdapter adapter = mAdapter;
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener onRefreshListener = mOnRefreshListener;
        com.solvezo.literature.ui.recommend.RecommendListViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelProcessing = null;
        boolean viewModelProcessingGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowEmpty = null;
        boolean viewModelShowEmptyGetValue = false;

        if ((dirtyFlags & 0x31L) != 0) {

                if (viewModel != null) {
                    // read viewModel.processing
                    viewModelProcessing = viewModel.getProcessing();
                }
                // Mask 0x31 is processing, viewModel or invalidation. Registering slot 0 with null
                // drops the observer on a previous view model's LiveData, and safeUnbox turns a
                // missing value into false, which stops the spinner.
                updateLiveDataRegistration(0, viewModelProcessing);

                // read viewModel.processing.getValue()
                viewModelProcessingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelProcessing != null ? viewModelProcessing.getValue() : null);
        }
        if ((dirtyFlags & 0x32L) != 0) {

                if (viewModel != null) {
                    // read viewModel.showEmpty
                    viewModelShowEmpty = viewModel.getShowEmpty();
                }
                // Same pattern for showEmpty under mask 0x32; false, from a missing model or a
                // null value, hides the TextView.
                updateLiveDataRegistration(1, viewModelShowEmpty);

                // read viewModel.showEmpty.getValue()
                viewModelShowEmptyGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowEmpty != null ? viewModelShowEmpty.getValue() : null);
        }
        // batch finished
        if ((dirtyFlags & 0x28L) != 0) {
            // api target 1

            com.solvezo.literature.binding.SwipeRefreshBindingAdapter.setRefreshListener(this.mboundView1, onRefreshListener);
        }
        // Example: a processing change alone leaves bit 0x1, which matches 0x31 here but not the
        // 0x28 mask (onRefreshListener or invalidation) used just above, nor 0x24 or 0x32, so only
        // setRefreshing runs.
        if ((dirtyFlags & 0x31L) != 0) {
            // api target 1

            com.solvezo.literature.binding.SwipeRefreshBindingAdapter.setRefreshing(this.mboundView1, viewModelProcessingGetValue);
        }
        // Mask 0x24: the adapter, possibly null, is reapplied only after setAdapter or a full
        // invalidation.
        if ((dirtyFlags & 0x24L) != 0) {
            // api target 1

            this.literatureRecommendList.setAdapter(adapter);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // api target 1

            this.mboundView2.setVisibility(viewModelShowEmptyGetValue ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.processing
        flag 1 (0x2L): viewModel.showEmpty
        flag 2 (0x4L): adapter
        flag 3 (0x8L): onRefreshListener
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
    //end
}
