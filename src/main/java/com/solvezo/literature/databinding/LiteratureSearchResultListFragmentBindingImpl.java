/*
 * Binds the search result list layout to a SearchResultViewModel and a SearchResultPresenter
 * through the data binding library. Six LiveData values from the view model set the text of the
 * two count labels, the visibility of the content area, empty view and multi-favorite bar, and the
 * swipe-refresh spinner. Seven click sources and the pull-to-refresh gesture are routed back to
 * presenter methods. Setters and LiveData change callbacks only set bits in mDirtyFlags and
 * request a rebind; executeBindings later takes a snapshot of those bits and updates only the
 * views whose bits are set. Clicks arrive through _internalCallbackOnClick, keyed by the source id
 * each listener was built with.
 */
package com.solvezo.literature.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvezo.literature.BR;
import com.solvezo.literature.R;

/**
 * Implements the generated click callback interface so each OnClickListener built in the
 * constructor can call back into _internalCallbackOnClick with its own source id.
 */
public class LiteratureSearchResultListFragmentBindingImpl extends LiteratureSearchResultListFragmentBinding implements com.solvezo.literature.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views looked up by id rather than by binding tag; mapBindings stores them at slots 14
        // and 15 of the bindings array, where the constructor reads them as the language bar and
        // the result RecyclerView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.literature_search_result_lang, 14);
        sViewsWithIds.put(R.id.literature_search_result_list, 15);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mRootLayout;
    @NonNull
    private final android.widget.LinearLayout mMultiFavoriteLayout;
    @NonNull
    private final android.widget.TextView mFavoriteCountText;
    @NonNull
    private final android.widget.TextView mFavoriteModeText;
    @NonNull
    private final android.widget.TextView mSubmitFavoritesText;
    @NonNull
    private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout mSwipeRefresh;
    @NonNull
    private final android.widget.LinearLayout mContentLayout;
    @NonNull
    private final android.widget.ImageView mSortButton;
    @NonNull
    private final android.widget.ImageView mStatisticButton;
    @NonNull
    private final android.widget.TextView mResultCountText;
    @NonNull
    private final android.widget.TextView mFavoriteModeButton;
    // listeners
    private LiteratureSearchResultListFragmentBindingImpl.OnRefreshListenerImpl mRefreshListener;
    // OnClickListeners for single-method callbacks
    private final android.view.View.OnClickListener mSortClickListener;
    /**
     * Each of these listeners carries a fixed source id set in the constructor, and that id, not
     * the field name, selects the presenter method in _internalCallbackOnClick.
     */
    private final android.view.View.OnClickListener mLangCnClickListener;
    private final android.view.View.OnClickListener mSubmitFavoritesClickListener;
    private final android.view.View.OnClickListener mFavoriteModeButtonClickListener;
    private final android.view.View.OnClickListener mStatisticClickListener;
    private final android.view.View.OnClickListener mLangEnClickListener;
    private final android.view.View.OnClickListener mFavoriteModeTextClickListener;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the inflated view tree and fills a 16-slot array (indexes 0 to 15), one
     * slot per bound view, which the private constructor then unpacks.
     */
    public LiteratureSearchResultListFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    /**
     * The 6 passed to the base class is the number of observer slots, one per LiveData, matching
     * local field ids 0 to 5 used in onFieldChange and updateLiveDataRegistration.
     */
    private LiteratureSearchResultListFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            );
        // Clears the tag each bound view carried so mapBindings could locate it, leaving the
        // view's tag free once the binding has captured the reference.
        this.literatureSearchResultEmpty.setTag(null);
        this.literatureSearchResultLangCn.setTag(null);
        this.literatureSearchResultLangEn.setTag(null);
        this.mRootLayout = (android.widget.FrameLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mMultiFavoriteLayout = (android.widget.LinearLayout) bindings[10];
        this.mMultiFavoriteLayout.setTag(null);
        this.mFavoriteCountText = (android.widget.TextView) bindings[11];
        this.mFavoriteCountText.setTag(null);
        this.mFavoriteModeText = (android.widget.TextView) bindings[12];
        this.mFavoriteModeText.setTag(null);
        this.mSubmitFavoritesText = (android.widget.TextView) bindings[13];
        this.mSubmitFavoritesText.setTag(null);
        this.mSwipeRefresh = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2];
        this.mSwipeRefresh.setTag(null);
        this.mContentLayout = (android.widget.LinearLayout) bindings[3];
        this.mContentLayout.setTag(null);
        this.mSortButton = (android.widget.ImageView) bindings[6];
        this.mSortButton.setTag(null);
        this.mStatisticButton = (android.widget.ImageView) bindings[7];
        this.mStatisticButton.setTag(null);
        this.mResultCountText = (android.widget.TextView) bindings[8];
        this.mResultCountText.setTag(null);
        this.mFavoriteModeButton = (android.widget.TextView) bindings[9];
        this.mFavoriteModeButton.setTag(null);
        // Stores this binding on the root view so a later bind or getBinding call on the same root
        // finds this instance.
        setRootTag(root);
        // listeners
        mSortClickListener = new com.solvezo.literature.generated.callback.OnClickListener(this, 5);
        // Source ids map to actions in _internalCallbackOnClick as follows: 1 changeLanguage(0), 2
        // changeLanguage(1), 3 switchResultSort, 4 showStatistic, 5 and 6 switchInFavoriteMode, 7
        // submitMultiFavorites.
        mLangCnClickListener = new com.solvezo.literature.generated.callback.OnClickListener(this, 3);
        mSubmitFavoritesClickListener = new com.solvezo.literature.generated.callback.OnClickListener(this, 1);
        mFavoriteModeButtonClickListener = new com.solvezo.literature.generated.callback.OnClickListener(this, 7);
        mStatisticClickListener = new com.solvezo.literature.generated.callback.OnClickListener(this, 4);
        mLangEnClickListener = new com.solvezo.literature.generated.callback.OnClickListener(this, 2);
        mFavoriteModeTextClickListener = new com.solvezo.literature.generated.callback.OnClickListener(this, 6);
        // Sets the full-rebind bit so the first executeBindings pass attaches every click listener
        // and evaluates every expression.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask tested in executeBindings includes 0x200, so this single bit forces
                // all branches; assigning rather than OR-ing loses nothing because it already
                // covers every other bit.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including LiveData change bits that no setter call
            // produced.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes generic BR variable ids to the typed setters; returns false for an id this layout
        // does not declare, so the caller can tell the variable was not applied. A value of the
        // wrong type throws ClassCastException in the cast.
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((com.solvezo.literature.ui.result.SearchResultPresenter) variable);
        }
        else if (BR.shortEmptyPosition == variableId) {
            setShortEmptyPosition((java.lang.Boolean) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.solvezo.literature.ui.result.SearchResultViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable com.solvezo.literature.ui.result.SearchResultPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Bit 0x40 is tested through mask 0x240 in executeBindings to re-point the refresh
            // listener; click callbacks read mPresenter at click time, so they see the new
            // presenter without any rebind.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
    @Override
    public void setShortEmptyPosition(@Nullable java.lang.Boolean ShortEmptyPosition) {
        // Only stores the value; no dirty bit is set and no rebind is requested.
        this.mShortEmptyPosition = ShortEmptyPosition;
    }
    @Override
    public void setViewModel(@Nullable com.solvezo.literature.ui.result.SearchResultViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Every LiveData mask (0x301 to 0x320) includes 0x100, so a new view model causes all
            // six LiveData to be read again and re-registered from it.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, and each slot owns bit 1
        // << id: slot 0 is 0x1, slot 3 is 0x8, slot 5 is 0x20. Returning true tells the base class
        // a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFavoriteCountInfo((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelContentShow((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelEmptyErrorShow((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelResultCountInfo((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelRefreshing((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelMultiFavoriteShow((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFavoriteCountInfo(androidx.lifecycle.LiveData<java.lang.String> ViewModelFavoriteCountInfo, int fieldId) {
        // Only a change reported as BR._all, which is how a LiveData update is delivered, marks
        // the slot dirty; any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelContentShow(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelContentShow, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmptyErrorShow(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEmptyErrorShow, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelResultCountInfo(androidx.lifecycle.LiveData<java.lang.String> ViewModelResultCountInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRefreshing(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelRefreshing, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMultiFavoriteShow(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelMultiFavoriteShow, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a change arriving while views are being
        // updated sets fresh bits and schedules another pass instead of being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelFavoriteCountInfoGetValue = null;
        int viewModelContentShowViewVISIBLEViewINVISIBLE = 0;
        java.lang.String viewModelResultCountInfoGetValue = null;
        boolean viewModelRefreshingGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelRefreshing = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelContentShow = null;
        com.solvezo.literature.ui.result.SearchResultViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.String> viewModelResultCountInfo = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelEmptyErrorShow = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelFavoriteCountInfo = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelMultiFavoriteShow = null;
        int viewModelEmptyErrorShowViewVISIBLEViewINVISIBLE = 0;
        int viewModelMultiFavoriteShowViewVISIBLEViewGONE = 0;
        com.solvezo.literature.ui.result.SearchResultPresenter presenter = mPresenter;
        LiteratureSearchResultListFragmentBindingImpl.OnRefreshListenerImpl presenterRefreshListener = null;

        // Mask 0x240 is the presenter bit or the full-rebind bit. With no presenter the listener
        // variable stays null, so null is handed to setRefreshListener below.
        if ((dirtyFlags & 0x240L) != 0 && presenter != null) {

                // read presenter::refreshList
                if (mRefreshListener == null) {
                    mRefreshListener = new LiteratureSearchResultListFragmentBindingImpl.OnRefreshListenerImpl();
                }
                presenterRefreshListener = mRefreshListener.setValue(presenter);
        }
        // Mask 0x33f covers the six LiveData bits, the view model bit and the full-rebind bit, so
        // a pass caused only by setPresenter skips every LiveData read.
        if ((dirtyFlags & 0x33fL) != 0) {

            // Example: a favoriteCountInfo update sets 0x1, and 0x1 & 0x301 is non-zero while the
            // other LiveData masks are zero, so only this value is re-read. A null view model
            // leaves the LiveData null and the label receives null text.
            if ((dirtyFlags & 0x301L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.favoriteCountInfo
                        viewModelFavoriteCountInfo = viewModel.getFavoriteCountInfo();
                    }
                    // Moves observer slot 0 onto the LiveData just read, dropping the previous
                    // one, so swapping the view model also moves the observation; passing null
                    // leaves the slot observing nothing.
                    updateLiveDataRegistration(0, viewModelFavoriteCountInfo);

                if (viewModelFavoriteCountInfo != null) {
                    // read viewModel.favoriteCountInfo.getValue()
                    viewModelFavoriteCountInfoGetValue = viewModelFavoriteCountInfo.getValue();
                }
            }
            // safeUnbox turns a missing LiveData or a null value into false, so the content area
            // becomes INVISIBLE and keeps its space in the layout.
            if ((dirtyFlags & 0x302L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.contentShow
                        viewModelContentShow = viewModel.getContentShow();
                    }
                    updateLiveDataRegistration(1, viewModelContentShow);

                // read viewModel.contentShow.getValue()
                boolean viewModelContentShowGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelContentShow != null ? viewModelContentShow.getValue() : null);

                // Records the branch taken in the local snapshot of the flags: 0x800 for true and
                // 0x400 for false.
                if((dirtyFlags & 0x302L) != 0) {
                    if(viewModelContentShowGetValue) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }

                // read viewModel.contentShow.getValue() ? View.VISIBLE : View.INVISIBLE
                viewModelContentShowViewVISIBLEViewINVISIBLE = ((viewModelContentShowGetValue) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            // Same pattern for the empty/error view: a true value gives VISIBLE, false or missing
            // gives INVISIBLE.
            if ((dirtyFlags & 0x304L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.emptyErrorShow
                        viewModelEmptyErrorShow = viewModel.getEmptyErrorShow();
                    }
                    updateLiveDataRegistration(2, viewModelEmptyErrorShow);

                // read viewModel.emptyErrorShow.getValue()
                boolean viewModelEmptyErrorShowGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEmptyErrorShow != null ? viewModelEmptyErrorShow.getValue() : null);

                if((dirtyFlags & 0x304L) != 0) {
                    if(viewModelEmptyErrorShowGetValue) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }

                // read viewModel.emptyErrorShow.getValue() ? View.VISIBLE : View.INVISIBLE
                viewModelEmptyErrorShowViewVISIBLEViewINVISIBLE = ((viewModelEmptyErrorShowGetValue) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            // The result count label gets null text when there is no view model, no LiveData or no
            // value yet.
            if ((dirtyFlags & 0x308L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.resultCountInfo
                        viewModelResultCountInfo = viewModel.getResultCountInfo();
                    }
                    updateLiveDataRegistration(3, viewModelResultCountInfo);

                if (viewModelResultCountInfo != null) {
                    // read viewModel.resultCountInfo.getValue()
                    viewModelResultCountInfoGetValue = viewModelResultCountInfo.getValue();
                }
            }
            // A missing or null refreshing value unboxes to false, so the spinner is turned off
            // rather than left in its previous state.
            if ((dirtyFlags & 0x310L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.refreshing
                        viewModelRefreshing = viewModel.getRefreshing();
                    }
                    updateLiveDataRegistration(4, viewModelRefreshing);

                // read viewModel.refreshing.getValue()
                viewModelRefreshingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelRefreshing != null ? viewModelRefreshing.getValue() : null);
            }
            // Unlike the other visibility values, a false or missing value gives GONE, so the
            // multi-favorite bar takes no space when hidden.
            if ((dirtyFlags & 0x320L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.multiFavoriteShow
                        viewModelMultiFavoriteShow = viewModel.getMultiFavoriteShow();
                    }
                    updateLiveDataRegistration(5, viewModelMultiFavoriteShow);

                // read viewModel.multiFavoriteShow.getValue()
                boolean viewModelMultiFavoriteShowGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMultiFavoriteShow != null ? viewModelMultiFavoriteShow.getValue() : null);

                if((dirtyFlags & 0x320L) != 0) {
                    if(viewModelMultiFavoriteShowGetValue) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }

                // read viewModel.multiFavoriteShow.getValue() ? View.VISIBLE : View.GONE
                viewModelMultiFavoriteShowViewVISIBLEViewGONE = ((viewModelMultiFavoriteShowGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x304L) != 0) {
                // api target 1

            this.literatureSearchResultEmpty.setVisibility(viewModelEmptyErrorShowViewVISIBLEViewINVISIBLE);
        }
        // Listeners are attached only on a full rebind because the listener objects are final and
        // never change. Mapping by source id: language CN view to 1, language EN view to 2,
        // mSortButton to 3, mStatisticButton to 4, mFavoriteModeButton to 5, mFavoriteModeText to
        // 6, mSubmitFavoritesText to 7.
        if ((dirtyFlags & 0x200L) != 0) {
                // api target 1

            this.literatureSearchResultLangCn.setOnClickListener(mSubmitFavoritesClickListener);
            this.literatureSearchResultLangEn.setOnClickListener(mLangEnClickListener);
            this.mFavoriteModeText.setOnClickListener(mFavoriteModeTextClickListener);
            this.mSubmitFavoritesText.setOnClickListener(mFavoriteModeButtonClickListener);
            this.mSortButton.setOnClickListener(mLangCnClickListener);
            this.mStatisticButton.setOnClickListener(mStatisticClickListener);
            this.mFavoriteModeButton.setOnClickListener(mSortClickListener);
        }
        if ((dirtyFlags & 0x320L) != 0) {
                // api target 1

            this.mMultiFavoriteLayout.setVisibility(viewModelMultiFavoriteShowViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x301L) != 0) {
                // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mFavoriteCountText, viewModelFavoriteCountInfoGetValue);
        }
        // Hands over the presenter-backed refresh listener, or null when no presenter is set.
        if ((dirtyFlags & 0x240L) != 0) {
                // api target 1

            com.solvezo.literature.binding.SwipeRefreshBindingAdapter.setRefreshListener(this.mSwipeRefresh, presenterRefreshListener);
        }
        // Applies the refreshing value computed above; with a null view model this is false.
        if ((dirtyFlags & 0x310L) != 0) {
                // api target 1

            com.solvezo.literature.binding.SwipeRefreshBindingAdapter.setRefreshing(this.mSwipeRefresh, viewModelRefreshingGetValue);
        }
        if ((dirtyFlags & 0x302L) != 0) {
                // api target 1

            this.mContentLayout.setVisibility(viewModelContentShowViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x308L) != 0) {
                // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mResultCountText, viewModelResultCountInfoGetValue);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @SuppressWarnings("unused")
	public static class OnRefreshListenerImpl implements androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener{
        /**
         * Presenter the pull-to-refresh gesture is forwarded to. In the shown code setValue is
         * called only with a non-null presenter, so this field is set before the listener is
         * handed out.
         */
        private com.solvezo.literature.ui.result.SearchResultPresenter presenter;

        @Override
        public void onRefresh() {
            presenter.refreshList();
        }

        public OnRefreshListenerImpl setValue(com.solvezo.literature.ui.result.SearchResultPresenter param) {
            this.presenter = param;
            // Returns null for a null presenter so the caller installs no listener instead of one
            // that would call a method on null.
            return this.presenter == null ? null : this;
        }
    }
    /**
     * Reads mPresenter once into a local so a setPresenter call on another thread cannot null it
     * between the check and the call; with no presenter every click does nothing. Example: a tap
     * on the EN language view arrives as source 2 and calls changeLanguage(1).
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // presenter
        com.solvezo.literature.ui.result.SearchResultPresenter presenter = mPresenter;


        // A source id outside 1 to 7 matches no case and the click is ignored.
        switch(sourceId) {
            case 1:
                {
                    // presenter != null
                    presenterJavaLangObjectNull = (presenter) != (null);
                    if (presenterJavaLangObjectNull) {
                        // presenter.changeLanguage()
                        presenter.changeLanguage(0);
                    }
                    break;
                }
            case 2:
                {
                    // presenter != null
                    presenterJavaLangObjectNull = (presenter) != (null);
                    if (presenterJavaLangObjectNull) {
                        // presenter.changeLanguage()
                        presenter.changeLanguage(1);
                    }
                    break;
                }
            case 3:
                {
                    // presenter != null
                    presenterJavaLangObjectNull = (presenter) != (null);
                    if (presenterJavaLangObjectNull) {
                        // presenter.switchResultSort()
                        presenter.switchResultSort();
                    }
                    break;
                }
            case 4:
                {
                    // presenter != null
                    presenterJavaLangObjectNull = (presenter) != (null);
                    if (presenterJavaLangObjectNull) {
                        // presenter.showStatistic()
                        presenter.showStatistic();
                    }
                    break;
                }
            case 5:
                {
                    // presenter != null
                    presenterJavaLangObjectNull = (presenter) != (null);
                    if (presenterJavaLangObjectNull) {
                        // presenter.switchInFavoriteMode()
                        presenter.switchInFavoriteMode();
                    }
                    break;
                }
            // Sources 5 and 6 both call switchInFavoriteMode, so the two favorite-mode views
            // trigger the same action.
            case 6:
                {
                    // presenter != null
                    presenterJavaLangObjectNull = (presenter) != (null);
                    if (presenterJavaLangObjectNull) {
                        // presenter.switchInFavoriteMode()
                        presenter.switchInFavoriteMode();
                    }
                    break;
                }
            case 7:
                {
                    // presenter != null
                    presenterJavaLangObjectNull = (presenter) != (null);
                    if (presenterJavaLangObjectNull) {
                        // presenter.submitMultiFavorites()
                        presenter.submitMultiFavorites();
                    }
                    break;
                }
        }
    }
}
