/*
 * Binds the search screen's layout to a search view model, its activity and a pager adapter,
 * keeping a text field, a clear button, a search button and a view pager in step with them.
 * Setters and observed-value callbacks set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits and refreshes only the views whose bits are
 * set. Text typed into the search field flows back into the view model's keyword field through an
 * inverse listener, and three small listener classes forward clicks and text changes to the view
 * model or activity they hold.
 */
package com.solvezo.zhenlipai.databinding;

import android.text.Editable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvezo.zhenlipai.R;

public class SearchMainTabActivityBindingImpl extends SearchMainTabActivityBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view ID that has no binding expression to its slot in the 16-entry bindings
        // array, slots 5 to 15. Slots 0 to 4 are left for the root and the four views whose tags
        // the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.search_main_tab_back_btn, 5);
        sViewsWithIds.put(R.id.search_main_history_layout, 6);
        sViewsWithIds.put(R.id.search_main_clear_history_tv, 7);
        sViewsWithIds.put(R.id.search_main_history_flow, 8);
        sViewsWithIds.put(R.id.search_main_tab_bar, 9);
        sViewsWithIds.put(R.id.search_1, 10);
        sViewsWithIds.put(R.id.search_literature, 11);
        sViewsWithIds.put(R.id.search_3, 12);
        sViewsWithIds.put(R.id.search_4, 13);
        sViewsWithIds.put(R.id.search_5, 14);
        sViewsWithIds.put(R.id.search_6, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private OnClickListenerImpl mViewModelClearSearchKeywordAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mActivityOnCancelClickAndroidViewViewOnClickListener;
    private com.solvezo.zhenlipai.databinding.SearchMainTabActivityBindingImpl.AfterTextChangedImpl mViewModelOnSearchKeywordChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged;
    // Inverse Binding Event Handlers

    private androidx.databinding.InverseBindingListener searchEtandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Called when the search field's text changes; copies the text into
        // viewModel.searchKeyword, and drops it when either the view model or its keyword field is
        // null. Writing to the observable field later sets bit 0x1 through
        // onChangeViewModelSearchKeyword.
        @Override
        public void onChange() {
            // Inverse of viewModel.searchKeyword.get()
            //         is viewModel.searchKeyword.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(searchEt);
            // localize variables for thread safety
            // viewModel.searchKeyword != null
            boolean viewModelSearchKeywordJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.searchKeyword
            androidx.databinding.ObservableField<java.lang.String> viewModelSearchKeyword = null;
            // viewModel
            com.solvezo.zhenlipai.activity.home.search.SearchViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelSearchKeyword = viewModel.searchKeyword;

                viewModelSearchKeywordJavaLangObjectNull = (viewModelSearchKeyword) != (null);
                if (viewModelSearchKeywordJavaLangObjectNull) {




                    viewModelSearchKeyword.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    // dirty flag
    private long mDirtyFlags = -1L;

    public SearchMainTabActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and fills a 16-slot array, placing the views listed in
        // sViewsWithIds at their given slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private SearchMainTabActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable local fields, matching IDs 0 (searchKeyword) and 1
        // (clearButtonVisible) in onFieldChange. Slots are handed to the base class in its own
        // order: slot 1 is the EditText and slot 4 the ViewPager.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (com.solvezo.zhenlipai.common.utils.widget.FlowLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (com.google.android.material.tabs.TabLayout) bindings[9]
            , (android.widget.ImageView) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.searchButtonTv.setTag(null);
        this.searchEt.setTag(null);
        this.searchMainTabClearBtn.setTag(null);
        this.searchMainTabPager.setTag(null);
        // Clearing the tags on the root and bound views, then tagging the root, lets the root view
        // be mapped back to this binding.
        setRootTag(root);
        // Queues the first full bind so every expression is evaluated once after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x40 means a full refresh and is part of every mask in executeBindings
                // (0x60, 0x50, 0x61, 0x62, 0x48), so every view update runs. It replaces rather
                // than ORs, dropping the initial -1 value.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial all-ones value, means a rebind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // These numbers are the same variable IDs passed to notifyPropertyChanged. An unknown ID
        // returns false, telling the caller the variable is not part of this layout.
        if (16 == variableId) {
            setPresenter((com.solvezo.zhenlipai.activity.home.search.SearchPresenter) variable);
        }
        else if (15 == variableId) {
            setPagerAdapter((androidx.viewpager.widget.PagerAdapter) variable);
        }
        else if (1 == variableId) {
            setActivity((com.solvezo.zhenlipai.activity.home.search.SearchMainTabActivity) variable);
        }
        else if (23 == variableId) {
            setViewModel((com.solvezo.zhenlipai.activity.home.search.SearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable com.solvezo.zhenlipai.activity.home.search.SearchPresenter Presenter) {
        // The presenter is only stored: no dirty bit is set and no rebind is requested, so setting
        // it changes none of the views here.
        this.mPresenter = Presenter;
    }
    @Override
    public void setPagerAdapter(@Nullable androidx.viewpager.widget.PagerAdapter PagerAdapter) {
        this.mPagerAdapter = PagerAdapter;
        synchronized(this) {
            // Bit 0x8 marks the pager adapter. Only the 0x48 mask reacts to it, so the next bind
            // reassigns just the ViewPager's adapter.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setActivity(@Nullable com.solvezo.zhenlipai.activity.home.search.SearchMainTabActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Bit 0x10 marks the activity and is caught only by the 0x50 mask. For example,
            // setting just the activity leaves dirtyFlags at 0x10, so the next bind rebinds only
            // the search button's click listener.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.solvezo.zhenlipai.activity.home.search.SearchViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 marks the view model and falls in masks 0x60, 0x61 and 0x62. A new view
            // model therefore rebuilds both of its listeners, re-registers both observed values,
            // and refreshes the text and the clear button's visibility.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration or updateLiveDataRegistration in
        // executeBindings; any other slot is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSearchKeyword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelClearButtonVisible((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSearchKeyword(androidx.databinding.ObservableField<java.lang.String> ViewModelSearchKeyword, int fieldId) {
        // fieldId 0 is a change to the whole value; only then is bit 0x1 set and true returned so
        // a rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelClearButtonVisible(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelClearButtonVisible, int fieldId) {
        // Same rule for the clear-button LiveData, but with bit 0x2, which only the 0x62 mask
        // picks up.
        if (fieldId == 0) {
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
        // The flags are read and reset under the lock, so a change arriving while views are being
        // updated sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelSearchKeywordGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSearchKeyword = null;
        int safeUnboxViewModelClearButtonVisibleGetValue = 0;
        com.solvezo.zhenlipai.activity.home.search.SearchViewModel viewModel = mViewModel;
        androidx.viewpager.widget.PagerAdapter pagerAdapter = mPagerAdapter;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelClearButtonVisible = null;
        java.lang.Integer viewModelClearButtonVisibleGetValue = null;
        com.solvezo.zhenlipai.activity.home.search.SearchMainTabActivity activity = mActivity;

        boolean activityJavaLangObjectNull = false;
        com.solvezo.zhenlipai.databinding.SearchMainTabActivityBindingImpl.AfterTextChangedImpl viewModelOnSearchKeywordChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = null;
        com.solvezo.zhenlipai.databinding.SearchMainTabActivityBindingImpl.OnClickListenerImpl viewModelClearSearchKeywordAndroidViewViewOnClickListener = null;
        com.solvezo.zhenlipai.databinding.SearchMainTabActivityBindingImpl.OnClickListenerImpl1 activityOnCancelClickAndroidViewViewOnClickListener = null;



        activityJavaLangObjectNull = (activity) != (null);
        if ((dirtyFlags & 0x60L) != 0) {



                // Each listener object is created once and reused; setValue only points it at the
                // current view model.
                if (viewModel != null) {
                    // read viewModel::clearSearchKeyword
                    viewModelClearSearchKeywordAndroidViewViewOnClickListener = ((mViewModelClearSearchKeywordAndroidViewViewOnClickListener == null) ? (mViewModelClearSearchKeywordAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelClearSearchKeywordAndroidViewViewOnClickListener).setValue(viewModel);
                }


                if (viewModel != null) {
                    // read viewModel::onSearchKeywordChanged
                    viewModelOnSearchKeywordChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = ((mViewModelOnSearchKeywordChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged == null) ? (mViewModelOnSearchKeywordChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = new AfterTextChangedImpl()) : mViewModelOnSearchKeywordChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged).setValue(viewModel);
                }
        }
        // With a null activity the cancel listener stays null, and the search button's click
        // listener is then set to null.
        if ((dirtyFlags & 0x50L) != 0 && activityJavaLangObjectNull) {
            // read activity::onCancelClick
            activityOnCancelClickAndroidViewViewOnClickListener = ((mActivityOnCancelClickAndroidViewViewOnClickListener == null) ? (mActivityOnCancelClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mActivityOnCancelClickAndroidViewViewOnClickListener).setValue(activity);
        }
        if ((dirtyFlags & 0x61L) != 0) {



                if (viewModel != null) {
                    // read viewModel.searchKeyword
                    viewModelSearchKeyword = viewModel.searchKeyword;
                }
                // Registration runs even when the keyword field is null, so a field from an
                // earlier view model stops being observed. A later set on the registered field
                // returns through onFieldChange slot 0.
                updateRegistration(0, viewModelSearchKeyword);


                if (viewModelSearchKeyword != null) {
                    // read viewModel.searchKeyword.get()
                    viewModelSearchKeywordGet = viewModelSearchKeyword.get();
                }
        }
        if ((dirtyFlags & 0x62L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getClearButtonVisible()
                    viewModelClearButtonVisible = viewModel.getClearButtonVisible();
                }
                // Same pattern for the LiveData in slot 1, so its changes arrive through
                // onChangeViewModelClearButtonVisible.
                updateLiveDataRegistration(1, viewModelClearButtonVisible);


                if (viewModelClearButtonVisible != null) {
                    // read viewModel.getClearButtonVisible().getValue()
                    viewModelClearButtonVisibleGetValue = viewModelClearButtonVisible.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getClearButtonVisible().getValue())
                safeUnboxViewModelClearButtonVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelClearButtonVisibleGetValue);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            this.searchButtonTv.setOnClickListener(activityOnCancelClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // This runs before the text watcher is installed below, so on the first bind the
            // initial keyword does not reach the view model's after-text handler.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchEt, viewModelSearchKeywordGet);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // Installs the view model's after-text handler and the inverse listener together. With
            // a null view model the handler argument is null and only the inverse listener
            // remains.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.searchEt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)viewModelOnSearchKeywordChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged, searchEtandroidTextAttrChanged);
            this.searchMainTabClearBtn.setOnClickListener(viewModelClearSearchKeywordAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // The LiveData value goes straight to setVisibility, so it must hold View.VISIBLE,
            // INVISIBLE or GONE.
            this.searchMainTabClearBtn.setVisibility(safeUnboxViewModelClearButtonVisibleGetValue);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            this.searchMainTabPager.setAdapter(pagerAdapter);
        }
    }
    // callback impls
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.solvezo.zhenlipai.activity.home.search.SearchViewModel value;
        public OnClickListenerImpl setValue(com.solvezo.zhenlipai.activity.home.search.SearchViewModel value) {
            this.value = value;
            // Returning null for a null target makes the binding set a null listener on the view
            // rather than one whose onClick would dereference null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Reached only while the view holds this instance, which the binding installs only
            // after setValue was given a non-null view model.
            this.value.clearSearchKeyword(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.solvezo.zhenlipai.activity.home.search.SearchMainTabActivity value;
        public OnClickListenerImpl1 setValue(com.solvezo.zhenlipai.activity.home.search.SearchMainTabActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onCancelClick(arg0); 
        }
    }
    public static class AfterTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged{
        private com.solvezo.zhenlipai.activity.home.search.SearchViewModel value;
        public AfterTextChangedImpl setValue(com.solvezo.zhenlipai.activity.home.search.SearchViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void afterTextChanged(Editable arg0) {
            // Forwards each edit to the view model. The inverse listener installed alongside
            // separately stores the text as a String in searchKeyword.
            this.value.onSearchKeywordChanged(arg0); 
        }
    }
}
