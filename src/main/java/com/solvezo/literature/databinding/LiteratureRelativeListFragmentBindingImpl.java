/*
 * Keeps a related-articles list screen in step with its bound adapter and view model. Setters and
 * LiveData observers set bits in mDirtyFlags and request a rebind, and executeBindings applies
 * only the updates whose masks match. The view model's processing LiveData drives the
 * SwipeRefreshLayout spinner, relativeEmpty shows or hides the TextView, and the adapter goes to
 * the RecyclerView. Pull-to-refresh goes through a reusable OnRefreshListenerImpl that forwards to
 * the current view model's refreshList.
 */
package com.solvezo.literature.databinding;
import com.solvezo.literature.R;
import com.solvezo.literature.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
@SuppressWarnings("unchecked")
public class LiteratureRelativeListFragmentBindingImpl extends LiteratureRelativeListFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the RecyclerView is located by id, at slot 3; the count of 4 passed to mapBindings
        // sizes the bindings array for slots 0 to 3.
        sViewsWithIds.put(R.id.literature_relative_list_view, 3);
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
    private LiteratureRelativeListFragmentBindingImpl.OnRefreshListenerImpl mViewModelRefreshListAndroidxSwiperefreshlayoutWidgetSwipeRefreshLayoutOnRefreshListener;
    // Inverse Binding Event Handlers

    public LiteratureRelativeListFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LiteratureRelativeListFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots are reserved, one per LiveData: 0 for processing and 1 for
        // relativeEmpty, the same ids onFieldChange switches on.
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        // Tags are cleared on every captured view, and setRootTag links the root to this binding
        // before the first full invalidation.
        this.literatureRelativeListView.setTag(null);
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
                // 0x10 is in every mask that executeBindings tests, so this one bit re-runs all
                // updates, including rebuilding the refresh listener; it also replaces the
                // all-ones initial value.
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
     * Only adapter and viewModel are accepted; any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.adapter == variableId) {
            setAdapter((com.solvezo.literature.adapters.ArticleListAdapter) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.solvezo.literature.ui.relative.RelativeListViewModel) variable);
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
    /**
     * Bit 0x8 is in masks 0x19, 0x1a and 0x18, so a new view model re-reads both LiveData values
     * and rebinds the refresh listener but leaves the adapter alone.
     */
    public void setViewModel(@Nullable com.solvezo.literature.ui.relative.RelativeListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Returns true, so the base class schedules a rebind, only when the slot's handler marked a
     * flag; unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelProcessing((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelRelativeEmpty((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelProcessing(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelProcessing, int fieldId) {
        // Only BR._all marks bit 0x1; other field ids are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRelativeEmpty(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelRelativeEmpty, int fieldId) {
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
        // Copying and zeroing the flags under the lock means bits set during this pass survive for
        // the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.solvezo.literature.adapters.ArticleListAdapter adapter = mAdapter;
        com.solvezo.literature.ui.relative.RelativeListViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelProcessing = null;
        boolean viewModelProcessingGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelRelativeEmpty = null;
        boolean viewModelRelativeEmptyGetValue = false;
        LiteratureRelativeListFragmentBindingImpl.OnRefreshListenerImpl viewModelRefreshListAndroidxSwiperefreshlayoutWidgetSwipeRefreshLayoutOnRefreshListener = null;

        if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.processing
                    viewModelProcessing = viewModel.getProcessing();
                }
                // Mask 0x19 is processing, viewModel or invalidation. Registering slot 0 with null
                // drops the observer on a previous view model's LiveData, and safeUnbox turns a
                // missing value into false, which stops the spinner.
                updateLiveDataRegistration(0, viewModelProcessing);

                // read viewModel.processing.getValue()
                viewModelProcessingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelProcessing != null ? viewModelProcessing.getValue() : null);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.relativeEmpty
                    viewModelRelativeEmpty = viewModel.getRelativeEmpty();
                }
                // Same pattern for relativeEmpty under mask 0x1a; false, from a missing model or a
                // null value, hides the TextView.
                updateLiveDataRegistration(1, viewModelRelativeEmpty);

                // read viewModel.relativeEmpty.getValue()
                viewModelRelativeEmptyGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelRelativeEmpty != null ? viewModelRelativeEmpty.getValue() : null);
        }
        // Mask 0x18 is viewModel or invalidation. With a null view model this block is skipped,
        // the local stays null, and the SwipeRefreshLayout receives a null listener.
        if ((dirtyFlags & 0x18L) != 0 && viewModel != null) {

                // read viewModel::refreshList
                if (mViewModelRefreshListAndroidxSwiperefreshlayoutWidgetSwipeRefreshLayoutOnRefreshListener == null) {
                    // One listener object is created lazily and kept, then re-pointed at the
                    // current view model on each pass.
                    mViewModelRefreshListAndroidxSwiperefreshlayoutWidgetSwipeRefreshLayoutOnRefreshListener = new LiteratureRelativeListFragmentBindingImpl.OnRefreshListenerImpl();
                }
                viewModelRefreshListAndroidxSwiperefreshlayoutWidgetSwipeRefreshLayoutOnRefreshListener = mViewModelRefreshListAndroidxSwiperefreshlayoutWidgetSwipeRefreshLayoutOnRefreshListener.setValue(viewModel);
        }
        // batch finished
        if ((dirtyFlags & 0x18L) != 0) {
            // api target 1

            com.solvezo.literature.binding.SwipeRefreshBindingAdapter.setRefreshListener(this.mboundView1, viewModelRefreshListAndroidxSwiperefreshlayoutWidgetSwipeRefreshLayoutOnRefreshListener);
        }
        // Example: a processing change alone leaves bit 0x1; 0x1 & 0x19 is nonzero, but 0x1 & 0x18
        // and 0x1 & 0x14 are zero, so only setRefreshing runs.
        if ((dirtyFlags & 0x19L) != 0) {
            // api target 1

            com.solvezo.literature.binding.SwipeRefreshBindingAdapter.setRefreshing(this.mboundView1, viewModelProcessingGetValue);
        }
        // Mask 0x14 reapplies the adapter only after setAdapter or a full invalidation.
        if ((dirtyFlags & 0x14L) != 0) {
            // api target 1

            this.literatureRelativeListView.setAdapter(adapter);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // api target 1

            this.mboundView2.setVisibility(viewModelRelativeEmptyGetValue ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
    // Listener Stub Implementations
    public static class OnRefreshListenerImpl implements androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener{
        /**
         * The view model that onRefresh calls; each setValue replaces it.
         */
        private com.solvezo.literature.ui.relative.RelativeListViewModel value;
        /**
         * Returns null for a null model, so a caller gets no listener without a target;
         * executeBindings calls this only with a non-null model.
         */
        public OnRefreshListenerImpl setValue(com.solvezo.literature.ui.relative.RelativeListViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onRefresh() {
            // Runs on a pull-to-refresh and forwards straight to refreshList on the view model
            // last given to setValue.
            this.value.refreshList(); 
        }
    }
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.processing
        flag 1 (0x2L): viewModel.relativeEmpty
        flag 2 (0x4L): adapter
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
    //end
}
