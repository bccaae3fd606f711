/*
 * Binds the search-history layout to a SearchHistoryViewModel, and its only binding is the click
 * on an ImageView, which calls the view model's clearHistory. Setting the view model sets dirty
 * bit 0x1 and invalidateAll sets 0x2. executeBindings attaches or removes the click listener
 * whenever either bit is set. No observable fields are registered, so changes inside the view
 * model never trigger a rebind here.
 */
package com.solvezo.literature.databinding;
import com.solvezo.literature.R;
import com.solvezo.literature.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
@SuppressWarnings("unchecked")
public class LiteratureSearchHistoryFragmentBindingImpl extends LiteratureSearchHistoryFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.literature_search_history_recent, 2);
        sViewsWithIds.put(R.id.literature_search_history_recent_area, 3);
        sViewsWithIds.put(R.id.literature_search_history_recent_flow, 4);
        sViewsWithIds.put(R.id.literature_search_hots, 5);
        sViewsWithIds.put(R.id.literature_search_hots_grid, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    // variables
    // values
    // listeners
    private LiteratureSearchHistoryFragmentBindingImpl.OnClickListenerImpl mViewModelClearHistoryAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers

    public LiteratureSearchHistoryFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root, the clickable ImageView, and the five id'd views in slots 2 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LiteratureSearchHistoryFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.helper.widget.Flow) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is in the only mask executeBindings checks, so this forces the click
                // listener to be reapplied.
                mDirtyFlags = 0x2L;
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
        // Only the viewModel variable is accepted; other ids return false, and a value of the
        // wrong type fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.solvezo.literature.ui.search.SearchHistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.solvezo.literature.ui.search.SearchHistoryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Marks bit 0x1, after which the scheduled pass points the ImageView listener at the
            // new view model or removes it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the bits under the lock, so a change that arrives during this pass
            // starts another one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.solvezo.literature.ui.search.SearchHistoryViewModel viewModel = mViewModel;
        LiteratureSearchHistoryFragmentBindingImpl.OnClickListenerImpl viewModelClearHistoryAndroidViewViewOnClickListener = null;

        // With a null view model the listener local stays null, and the ImageView's click listener
        // is removed.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {

                // read viewModel::clearHistory
                if (mViewModelClearHistoryAndroidViewViewOnClickListener == null) {
                    mViewModelClearHistoryAndroidViewViewOnClickListener = new LiteratureSearchHistoryFragmentBindingImpl.OnClickListenerImpl();
                }
                // The cached listener object is reused, and setValue only points it at the current
                // view model.
                viewModelClearHistoryAndroidViewViewOnClickListener = mViewModelClearHistoryAndroidViewViewOnClickListener.setValue(viewModel);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            this.mboundView1.setOnClickListener(viewModelClearHistoryAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.solvezo.literature.ui.search.SearchHistoryViewModel value;
        public OnClickListenerImpl setValue(com.solvezo.literature.ui.search.SearchHistoryViewModel value) {
            this.value = value;
            // Returns null for a null target, so a view never gets a listener with nothing to
            // call.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null here, since executeBindings attaches this listener only after
            // calling setValue with a view model.
            this.value.clearHistory(arg0); 
        }
    }
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
