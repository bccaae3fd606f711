/*
 * Binds a list screen's layout to three variables: an article adapter for the RecyclerView, a
 * swipe-refresh listener, and a view model. The view model's processing and emptyShow LiveData
 * drive the refresh spinner and the visibility of an empty-state panel, and that panel's text view
 * forwards clicks to the view model's jumpToOldCollects. Setters and LiveData callbacks only set
 * bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * under the lock and updates just the views whose bits are set. Bit 0x20 means a full refresh and
 * is part of every view-update test.
 */
package com.solvezo.literature.databinding;
import com.solvezo.literature.R;
import com.solvezo.literature.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
@SuppressWarnings("unchecked")
public class LiteratureSimpleListLayoutBindingImpl extends LiteratureSimpleListLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the RecyclerView is located by id, into slot 4 of the bindings array; slots 0 to 3
        // hold the other four bound views.
        sViewsWithIds.put(R.id.literature_simple_list_view, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    // variables
    // values
    // listeners
    private LiteratureSimpleListLayoutBindingImpl.OnClickListenerImpl mViewModelJumpToOldCollectsAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers

    public LiteratureSimpleListLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the inflated tree's bound views into an array of 5 slots, which the
        // private constructor casts into fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LiteratureSimpleListLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed LiveData slots: 0 for processing and 1 for emptyShow,
        // the same ids used by updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        this.literatureSimpleListView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        // Links the root view to this binding; invalidateAll then queues the first full binding
        // pass.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops any pending bits, which is harmless because
                // every update test in executeBindings includes 0x20.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false so callers can tell the variable is not part of this layout; a
        // value of the wrong type fails the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.adapter == variableId) {
            setAdapter((com.solvezo.literature.adapters.ArticleListAdapter) variable);
        }
        else if (BR.refreshListener == variableId) {
            setRefreshListener((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.solvezo.literature.ui.personal.SimpleListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAdapter(@Nullable com.solvezo.literature.adapters.ArticleListAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Only the adapter bit is set, so the next pass touches just the RecyclerView (test
            // 0x24) and rereads nothing from the view model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }
    public void setRefreshListener(@Nullable androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener RefreshListener) {
        this.mRefreshListener = RefreshListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.refreshListener);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.solvezo.literature.ui.personal.SimpleListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 matches the tests 0x31, 0x32 and 0x30 but not 0x28 or 0x24, so a new view
            // model re-registers both LiveData, resets spinner and empty-panel state and rebuilds
            // the click listener, leaving adapter and refresh listener alone.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids are the slots given to updateLiveDataRegistration; a true result makes
        // the base class schedule a rebind, and unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelProcessing((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelEmptyShow((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelProcessing(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelProcessing, int fieldId) {
        // Only the catch-all field id marks bit 0x1, which reruns just the processing read and
        // setRefreshing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmptyShow(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEmptyShow, int fieldId) {
        // Likewise bit 0x2 reruns just the emptyShow read and the empty panel's visibility.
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
            // Flags are read and cleared in one locked step, so a change arriving during this pass
            // sets fresh bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.solvezo.literature.adapters.ArticleListAdapter adapter = mAdapter;
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener refreshListener = mRefreshListener;
        com.solvezo.literature.ui.personal.SimpleListViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelProcessing = null;
        boolean viewModelProcessingGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelEmptyShow = null;
        boolean viewModelEmptyShowGetValue = false;
        LiteratureSimpleListLayoutBindingImpl.OnClickListenerImpl viewModelJumpToOldCollectsAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x31L) != 0) {

                if (viewModel != null) {
                    // read viewModel.processing
                    viewModelProcessing = viewModel.getProcessing();
                }
                // Re-registering slot 0 moves the observer to the current processing LiveData, or
                // removes it when the view model or that LiveData is null.
                updateLiveDataRegistration(0, viewModelProcessing);

                // read viewModel.processing.getValue()
                viewModelProcessingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelProcessing != null ? viewModelProcessing.getValue() : null);
        }
        if ((dirtyFlags & 0x32L) != 0) {

                if (viewModel != null) {
                    // read viewModel.emptyShow
                    viewModelEmptyShow = viewModel.getEmptyShow();
                }
                updateLiveDataRegistration(1, viewModelEmptyShow);

                // read viewModel.emptyShow.getValue()
                viewModelEmptyShowGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEmptyShow != null ? viewModelEmptyShow.getValue() : null);
        }
        // The click listener is rebuilt only on a view-model change or full refresh; with a null
        // view model the local stays null, so the text view's listener is removed.
        if ((dirtyFlags & 0x30L) != 0 && viewModel != null) {

                // read viewModel::jumpToOldCollects
                if (mViewModelJumpToOldCollectsAndroidViewViewOnClickListener == null) {
                    // One listener object is created lazily and reused across view models;
                    // setValue only swaps its target.
                    mViewModelJumpToOldCollectsAndroidViewViewOnClickListener = new LiteratureSimpleListLayoutBindingImpl.OnClickListenerImpl();
                }
                viewModelJumpToOldCollectsAndroidViewViewOnClickListener = mViewModelJumpToOldCollectsAndroidViewViewOnClickListener.setValue(viewModel);
        }
        // batch finished
        if ((dirtyFlags & 0x28L) != 0) {
            // api target 1

            com.solvezo.literature.binding.SwipeRefreshBindingAdapter.setRefreshListener(this.mboundView1, refreshListener);
        }
        // safeUnbox turned a null LiveData or null value into false, so the spinner stops when
        // processing is unknown.
        if ((dirtyFlags & 0x31L) != 0) {
            // api target 1

            com.solvezo.literature.binding.SwipeRefreshBindingAdapter.setRefreshing(this.mboundView1, viewModelProcessingGetValue);
        }
        // The adapter is reapplied only when its own bit or the full-refresh bit is set, so other
        // changes do not reset the list.
        if ((dirtyFlags & 0x24L) != 0) {
            // api target 1

            this.literatureSimpleListView.setAdapter(adapter);
        }
        // A true emptyShow shows the empty-state panel; false or null hides it with GONE so it
        // takes no space.
        if ((dirtyFlags & 0x32L) != 0) {
            // api target 1

            this.mboundView2.setVisibility(viewModelEmptyShowGetValue ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // api target 1

            this.mboundView3.setOnClickListener(viewModelJumpToOldCollectsAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.solvezo.literature.ui.personal.SimpleListViewModel value;
        public OnClickListenerImpl setValue(com.solvezo.literature.ui.personal.SimpleListViewModel value) {
            this.value = value;
            // Returning null for a null view model makes the caller install no listener at all.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the view model last given to setValue.
            this.value.jumpToOldCollects(arg0); 
        }
    }
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.processing
        flag 1 (0x2L): viewModel.emptyShow
        flag 2 (0x4L): adapter
        flag 3 (0x8L): refreshListener
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
    //end
}
