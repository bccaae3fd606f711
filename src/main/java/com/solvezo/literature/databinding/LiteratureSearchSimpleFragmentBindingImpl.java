/*
 * Binds the simple-search layout to a SimpleSearchViewModel. The EditText shows and edits
 * viewModel.searchContent in both directions, an ImageView calls clearSearchContent and a TextView
 * calls processSearch. Three dirty bits drive refreshes: 0x1 for a searchContent change, 0x2 for a
 * new view model and 0x4 for invalidateAll. Typing flows through the text watcher into the inverse
 * listener, which sets searchContent. That change sets 0x1, and executeBindings then re-applies
 * the text, which the text adapter skips when the EditText already holds it.
 */
package com.solvezo.literature.databinding;
import com.solvezo.literature.R;
import com.solvezo.literature.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
@SuppressWarnings("unchecked")
public class LiteratureSearchSimpleFragmentBindingImpl extends LiteratureSearchSimpleFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The search EditText fills slot 3, while slots 0 to 2 hold the root, the ImageView and
        // the TextView.
        sViewsWithIds.put(R.id.literature_home_search_input, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // variables
    // values
    // listeners
    private LiteratureSearchSimpleFragmentBindingImpl.OnClickListenerImpl mViewModelClearSearchContentAndroidViewViewOnClickListener;
    /**
     * Both listener objects are created on the first bind with a view model and reused afterwards,
     * with only their target replaced.
     */
    private LiteratureSearchSimpleFragmentBindingImpl.OnClickListenerImpl1 mViewModelProcessSearchAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener literatureHomeSearchInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies each edit of the search EditText into viewModel.searchContent; with no view model
        // or no searchContent field, the text is dropped.
        @Override
        public void onChange() {
            // Inverse of viewModel.searchContent.get()
            //         is viewModel.searchContent.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(literatureHomeSearchInput);
            // localize variables for thread safety
            // viewModel
            com.solvezo.literature.ui.search.SimpleSearchViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                androidx.databinding.ObservableField<java.lang.String> oSearchContent = viewModel.searchContent;
                if ((oSearchContent) != (null)) {

                    // This set notifies the binding through registration id 0, which marks bit 0x1
                    // and schedules a rebind.
                    oSearchContent.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public LiteratureSearchSimpleFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root, the ImageView, the TextView and the EditText.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LiteratureSearchSimpleFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable fields, matching the single searchContent case in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[3]
            );
        this.literatureHomeSearchInput.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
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
                // 0x4 is in every mask executeBindings checks, so a plain assignment forces a full
                // refresh. It is also the only bit that installs the text watcher.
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
        if (BR.viewModel == variableId) {
            setViewModel((com.solvezo.literature.ui.search.SimpleSearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.solvezo.literature.ui.search.SimpleSearchViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 hits masks 0x7 and 0x6, so a new view model re-reads searchContent and retargets
            // or removes both click listeners.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Id 0 is the searchContent field registered in executeBindings, and no other id exists.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSearchContent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSearchContent(androidx.databinding.ObservableField<java.lang.String> ViewModelSearchContent, int fieldId) {
        // Only a whole-field change marks bit 0x1; returning true makes the base class request a
        // rebind.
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
            // Takes and clears the bits under the lock, so a change during this pass sets new bits
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.solvezo.literature.ui.search.SimpleSearchViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelSearchContent = null;
        java.lang.String viewModelSearchContentGetValue = null;
        LiteratureSearchSimpleFragmentBindingImpl.OnClickListenerImpl viewModelClearSearchContentAndroidViewViewOnClickListener = null;
        LiteratureSearchSimpleFragmentBindingImpl.OnClickListenerImpl1 viewModelProcessSearchAndroidViewViewOnClickListener = null;

        // For example, a searchContent change sets 0x1: 0x1 & 0x7 is nonzero, but 0x1 & 0x6 and
        // 0x1 & 0x4 are zero, so only the text is re-read and re-set and the listeners are
        // untouched.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.searchContent
                    viewModelSearchContent = viewModel.searchContent;
                }
                // Registering null when no view model is set drops the listener on any earlier
                // searchContent field.
                updateRegistration(0, viewModelSearchContent);

                if (viewModelSearchContent != null) {
                    // read viewModel.searchContent.get()
                    viewModelSearchContentGetValue = viewModelSearchContent.get();
                }
        }
        // With a null view model both listener locals stay null, so the click listeners are
        // removed from the ImageView and the TextView.
        if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {

                // read viewModel::clearSearchContent
                if (mViewModelClearSearchContentAndroidViewViewOnClickListener == null) {
                    mViewModelClearSearchContentAndroidViewViewOnClickListener = new LiteratureSearchSimpleFragmentBindingImpl.OnClickListenerImpl();
                }
                viewModelClearSearchContentAndroidViewViewOnClickListener = mViewModelClearSearchContentAndroidViewViewOnClickListener.setValue(viewModel);
        }
        if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {

                // read viewModel::processSearch
                if (mViewModelProcessSearchAndroidViewViewOnClickListener == null) {
                    mViewModelProcessSearchAndroidViewViewOnClickListener = new LiteratureSearchSimpleFragmentBindingImpl.OnClickListenerImpl1();
                }
                viewModelProcessSearchAndroidViewViewOnClickListener = mViewModelProcessSearchAndroidViewViewOnClickListener.setValue(viewModel);
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.literatureHomeSearchInput, viewModelSearchContentGetValue);
        }
        // Shares mask 0x6 with the listener blocks above, so the listener set here is always the
        // one computed in this pass.
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            this.mboundView1.setOnClickListener(viewModelClearSearchContentAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            this.mboundView2.setOnClickListener(viewModelProcessSearchAndroidViewViewOnClickListener);
        }
        // Installed once per full invalidation. It calls the inverse listener on each text change,
        // and that listener looks up the current view model itself, so it needs no update when the
        // view model changes.
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.literatureHomeSearchInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, literatureHomeSearchInputandroidTextAttrChanged);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.solvezo.literature.ui.search.SimpleSearchViewModel value;
        public OnClickListenerImpl setValue(com.solvezo.literature.ui.search.SimpleSearchViewModel value) {
            this.value = value;
            // Returns null for a null target, so a view never gets a listener with nothing to
            // call.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clearSearchContent(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.solvezo.literature.ui.search.SimpleSearchViewModel value;
        public OnClickListenerImpl1 setValue(com.solvezo.literature.ui.search.SimpleSearchViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null here, since executeBindings attaches this listener only after
            // calling setValue with a view model.
            this.value.processSearch(arg0); 
        }
    }
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.searchContent
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
