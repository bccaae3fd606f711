/*
 * Keeps the views of an article-detail screen in step with an ArticleDetailViewModel and an
 * ArticleDetailPresenter. Setting either variable, or any change in one of the view model's eight
 * observed values, sets a bit in mDirtyFlags and requests a rebind. executeBindings then takes and
 * clears those bits under the lock and recomputes only the values behind them. It writes texts,
 * visibilities, checked states and click listeners onto the views. Clicks and checkbox toggles
 * come back by source id through the two callback methods, which forward them to whichever
 * presenter or view model is set at that moment.
 */
package com.solvezo.literature.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvezo.literature.BR;
import com.solvezo.literature.R;

/**
 * Implements both callback listener interfaces so that one instance can receive every click and
 * checked-change event, told apart by the source id given when each callback object was built in
 * the constructor.
 */
public class LiteratureArticleDetailFragmentBindingImpl extends LiteratureArticleDetailFragmentBinding implements com.solvezo.literature.generated.callback.OnClickListener.Listener, com.solvezo.literature.generated.callback.OnCheckedChangeListener.Listener {

    /**
     * Null because this layout maps no included layouts into the bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Layout ids of views that carry no binding expressions but still need a slot in the bindings
     * array: the relative-article list goes to slot 22 and the loading bar to slot 23, which the
     * private constructor hands to the superclass.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.literature_article_detail_relative_list, 22);
        sViewsWithIds.put(R.id.literature_article_detail_loading, 23);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Shown only while the detail is null and processing is false; in every other state it is
     * INVISIBLE rather than GONE.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
    /**
     * The language checkbox: checked when langFlag unboxes to 0, shown or hidden by
     * showLanguageButton, and wired to mCallback1.
     */
    @NonNull
    private final android.widget.CheckBox mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.LinearLayout mboundView13;
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final android.widget.LinearLayout mboundView15;
    /**
     * Shown with mboundView2 exactly when the detail value is non-null.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView16;
    @NonNull
    private final android.widget.LinearLayout mboundView17;
    /**
     * Favorite checkbox that only displays collectFlag == 1; the click handler for favoriting goes
     * on mboundView17, not on this box.
     */
    @NonNull
    private final android.widget.CheckBox mboundView18;
    @NonNull
    private final android.widget.LinearLayout mboundView19;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    /**
     * Tapping it calls viewModel.requireContent through mCallback2, and its visibility follows
     * showReadContent.
     */
    @NonNull
    private final android.widget.TextView mboundView20;
    /**
     * Shows the downloadLabel text, and tapping it calls viewModel.requireDownload through
     * mCallback3.
     */
    @NonNull
    private final android.widget.TextView mboundView21;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Built once in the constructor with source id 1; all three callback fields read mPresenter or
     * mViewModel only at event time, so they never need rebuilding when a variable changes.
     */
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    /**
     * Listener holders created lazily on the first binding that sees a non-null presenter and then
     * reused, with only their presenter swapped on later bindings.
     */
    private OnClickListenerImpl mPresenterProcessFavoriteAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mPresenterCopyExternalLinkAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mPresenterShareToAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mPresenterJumpToHomeAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mPresenterJumpToRelativeAndroidViewViewOnClickListener;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Collects the 24 views of the inflated tree into an array by their binding slots, with
     * sViewsWithIds adding slots 22 and 23, and passes the array on.
     */
    public LiteratureArticleDetailFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private LiteratureArticleDetailFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of observable slots, local field ids 0 to 7, that onFieldChange and
        // the update registration calls use.
        super(bindingComponent, root, 8
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[23]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clearing the tag removes the marker used to find bound views while the array was built,
        // leaving the view's tag free.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.CheckBox) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.LinearLayout) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.LinearLayout) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.LinearLayout) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.CheckBox) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.LinearLayout) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (android.widget.TextView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (android.widget.TextView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        // Links the root view to this binding so the binding can later be found from the view.
        setRootTag(root);
        // listeners
        mCallback2 = new com.solvezo.literature.generated.callback.OnClickListener(this, 2);
        // Source ids 1, 2 and 3 are the values the callback methods switch on: 2 and 3 are clicks,
        // 1 is the checkbox change.
        mCallback1 = new com.solvezo.literature.generated.callback.OnCheckedChangeListener(this, 1);
        mCallback3 = new com.solvezo.literature.generated.callback.OnClickListener(this, 3);
        // Queues a first full binding so every view gets its state before any variable or
        // observable change arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than adding to them, which loses nothing: bit 0x400 is
                // part of every mask tested in executeBindings, so this one bit recomputes and
                // rewrites every view.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means some view may show a stale value until executeBindings runs; 0
            // means the views are current.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any variable id other than presenter or viewModel, leaving the binding
        // unchanged; a value of the wrong type fails the cast with a ClassCastException.
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((com.solvezo.literature.ui.detail.ArticleDetailPresenter) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.solvezo.literature.ui.detail.ArticleDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable com.solvezo.literature.ui.detail.ArticleDetailPresenter Presenter) {
        // Stores the presenter first so the coming pass reads it, then sets bit 0x100, which
        // selects only the listener block (mask 0x500) and leaves text and visibility alone.
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.solvezo.literature.ui.detail.ArticleDetailViewModel ViewModel) {
        // Bit 0x200 is part of every view-model mask (0x6ff and each 0x6xx), so a new view model
        // re-reads all eight observables and moves each registration to the new sources.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps a local field id to the handler for that observable; the id is the first argument
        // given to the registration calls in executeBindings, so 0 is relativeItems, 2 is detail
        // and 6 is processing. Unknown ids return false and request no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRelativeItems((androidx.lifecycle.LiveData<java.util.List<com.solvezo.literature.client.resp.ArticleItem>>) object, fieldId);
            case 1 :
                return onChangeViewModelShowCopyButton((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelDetail((androidx.lifecycle.LiveData<com.solvezo.literature.client.resp.ArticleDetailResp>) object, fieldId);
            case 3 :
                return onChangeViewModelDownloadLabel((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelShowLanguageButton((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelLangFlag((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeViewModelProcessing((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelShowReadContent((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelRelativeItems(androidx.lifecycle.LiveData<java.util.List<com.solvezo.literature.client.resp.ArticleItem>> ViewModelRelativeItems, int fieldId) {
        // Only a whole-value notification counts; any other fieldId returns false, so no rebind is
        // requested.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x1 is tested by the 0x601 blocks, so a new relativeItems list redoes
                    // only the visibility of mboundView13.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowCopyButton(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowCopyButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x2 feeds only the 0x602 blocks: the copy-link view's visibility.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDetail(androidx.lifecycle.LiveData<com.solvezo.literature.client.resp.ArticleDetailResp> ViewModelDetail, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x4 is part of both 0x644 and 0x604, so a new detail refreshes the
                    // loading-state panel, the detail texts, both detail panels and the favorite
                    // checkbox.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDownloadLabel(androidx.lifecycle.LiveData<java.lang.String> ViewModelDownloadLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x8 drives only the downloadLabel text on mboundView21.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowLanguageButton(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowLanguageButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x10 drives only the language checkbox's visibility.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLangFlag(androidx.databinding.ObservableField<java.lang.Integer> ViewModelLangFlag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x20 drives only the checked state of the language checkbox.
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProcessing(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelProcessing, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x40 is inside mask 0x644 but not 0x604, so a processing change
                    // recomputes mboundView1's visibility without rewriting the detail texts.
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowReadContent(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowReadContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x80 drives only the visibility of mboundView20.
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes the flags and clears the field under one lock, so a change that arrives during
        // this pass sets fresh bits and queues another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads each variable once into a local so the whole pass uses one consistent presenter
        // and view model even if a setter runs meanwhile.
        com.solvezo.literature.ui.detail.ArticleDetailPresenter presenter = mPresenter;
        com.solvezo.literature.ui.detail.ArticleDetailViewModel viewModel = mViewModel;
        OnClickListenerImpl presenterProcessFavoriteAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 presenterCopyExternalLinkAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 presenterShareToAndroidViewViewOnClickListener = null;
        OnClickListenerImpl3 presenterJumpToHomeAndroidViewViewOnClickListener = null;
        OnClickListenerImpl4 presenterJumpToRelativeAndroidViewViewOnClickListener = null;
        androidx.lifecycle.LiveData<java.util.List<com.solvezo.literature.client.resp.ArticleItem>> viewModelRelativeItems = null;
        java.util.List<com.solvezo.literature.client.resp.ArticleItem> viewModelRelativeItemsValue = null;
        boolean viewModelRelativeItemsValueJavaLangObjectNull = false;
        boolean viewModelRelativeItemsValueIsEmpty = false;
        boolean viewModelRelativeItemsValueIsEmptyNot = false;
        boolean viewModelRelativeItemsNotEmpty = false;
        int viewModelRelativeItemsBooleanViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowCopyButton1 = null;
        java.lang.Boolean viewModelShowCopyButtonValue = null;
        boolean viewModelShowCopyButton = false;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelShowCopyButtonValueBooleanViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<com.solvezo.literature.client.resp.ArticleDetailResp> viewModelDetail = null;
        com.solvezo.literature.client.resp.ArticleDetailResp viewModelDetailData = null;
        boolean viewModelDetailValueJavaLangObjectNull = false;
        boolean viewModelDetailValueNotNull = false;
        int viewModelDetailValueNotNullBooleanViewVISIBLEViewINVISIBLE = 0;
        com.solvezo.literature.client.resp.ContentDetail detailContentDetail = null;
        int viewModelDetailToDetailContentDetailToCollectFlag = 0;
        boolean viewModelDetailCollectFlagInt1 = false;
        android.text.Spanned detailContentDetailArticleAbstractHtml = null;
        java.lang.String detailContentDetailAuthorsLabel = null;
        java.lang.String detailContentDetailAffectoi = null;
        android.text.Spanned detailContentDetailTitleHtml = null;
        java.lang.String detailContentDetailExternLink = null;
        java.lang.String detailContentDetailPublicationDate = null;
        java.lang.String detailContentDetailGuideType = null;
        java.lang.String detailContentDetailSource = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelDownloadLabel1 = null;
        java.lang.String viewModelDownloadLabel = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowLanguageButton1 = null;
        java.lang.Boolean viewModelShowLanguageButtonValue = null;
        boolean viewModelShowLanguageButton = false;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelShowLanguageButtonValueBooleanViewVISIBLEViewINVISIBLE = 0;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelLangFlag = null;
        java.lang.Integer viewModelLangFlagGet = null;
        boolean viewModelLangFlagIntZero = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelProcessing = null;
        java.lang.Boolean viewModelProcessingValue = null;
        boolean viewModelProcessingNot = false;
        boolean viewModelDetailNullAndNotProcessing = false;
        int viewModelDetailNullAndNotProcessingBooleanViewVISIBLEViewINVISIBLE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowReadContent = null;
        java.lang.Boolean viewModelShowReadContentValue = null;
        boolean viewModelShowReadContent1 = false;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelShowReadContentValueBooleanViewVISIBLEViewINVISIBLE = 0;

        // Runs when the presenter changes or on a full rebind. With a null presenter the locals
        // stay null, so the five views below lose their click listeners.
        if ((dirtyFlags & 0x500L) != 0) {

                if (presenter != null) {
                    // read presenter::processFavorite
                    presenterProcessFavoriteAndroidViewViewOnClickListener = (((mPresenterProcessFavoriteAndroidViewViewOnClickListener == null) ? (mPresenterProcessFavoriteAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mPresenterProcessFavoriteAndroidViewViewOnClickListener).setValue(presenter));
                    // read presenter::copyExternalLink
                    presenterCopyExternalLinkAndroidViewViewOnClickListener = (((mPresenterCopyExternalLinkAndroidViewViewOnClickListener == null) ? (mPresenterCopyExternalLinkAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mPresenterCopyExternalLinkAndroidViewViewOnClickListener).setValue(presenter));
                    // read presenter::shareTo
                    presenterShareToAndroidViewViewOnClickListener = (((mPresenterShareToAndroidViewViewOnClickListener == null) ? (mPresenterShareToAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mPresenterShareToAndroidViewViewOnClickListener).setValue(presenter));
                    // read presenter::jumpToHome
                    presenterJumpToHomeAndroidViewViewOnClickListener = (((mPresenterJumpToHomeAndroidViewViewOnClickListener == null) ? (mPresenterJumpToHomeAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mPresenterJumpToHomeAndroidViewViewOnClickListener).setValue(presenter));
                    // read presenter::jumpToRelative
                    presenterJumpToRelativeAndroidViewViewOnClickListener = (((mPresenterJumpToRelativeAndroidViewViewOnClickListener == null) ? (mPresenterJumpToRelativeAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mPresenterJumpToRelativeAndroidViewViewOnClickListener).setValue(presenter));
                }
        }
        // 0x6ff is the union of the view-model bit, the full-rebind bit and all eight observable
        // bits; it gates every view-model read.
        if ((dirtyFlags & 0x6ffL) != 0) {


            if ((dirtyFlags & 0x601L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.relativeItems
                        viewModelRelativeItems = viewModel.getRelativeItems();
                    }
                    // Always called, even with a null source, so that a view model change or a
                    // reset to null stops observing the previous LiveData.
                    updateLiveDataRegistration(0, viewModelRelativeItems);


                    if (viewModelRelativeItems != null) {
                        // read viewModel.relativeItems.getValue()
                        viewModelRelativeItemsValue = viewModelRelativeItems.getValue();
                    }


                    // read viewModel.relativeItems.getValue() != null
                    viewModelRelativeItemsValueJavaLangObjectNull = (viewModelRelativeItemsValue) != (null);
                // The bits set here exist only in the local copy and pick which later branches
                // run: 0x4000000 allows the isEmpty check, so isEmpty is only called on a non-null
                // list.
                if((dirtyFlags & 0x601L) != 0) {
                    if(viewModelRelativeItemsValueJavaLangObjectNull) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }
            }
            if ((dirtyFlags & 0x602L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showCopyButton
                        viewModelShowCopyButton1 = viewModel.getShowCopyButton();
                    }
                    // Registers slot 1; safeUnbox below turns a null value, or a null view model,
                    // into false, so the copy-link view starts out GONE.
                    updateLiveDataRegistration(1, viewModelShowCopyButton1);


                    if (viewModelShowCopyButton1 != null) {
                        // read viewModel.showCopyButton.getValue()
                        viewModelShowCopyButtonValue = viewModelShowCopyButton1.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showCopyButton.getValue())
                    viewModelShowCopyButton = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowCopyButtonValue);
                if((dirtyFlags & 0x602L) != 0) {
                    if(viewModelShowCopyButton) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showCopyButton.getValue()) ? View.VISIBLE : View.GONE
                    androidxDatabindingViewDataBindingSafeUnboxViewModelShowCopyButtonValueBooleanViewVISIBLEViewGONE = ((viewModelShowCopyButton) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Bit 0x40 is in this mask because the loading-state visibility below combines detail
            // and processing, so either change must recompute it.
            if ((dirtyFlags & 0x644L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.detail
                        viewModelDetail = viewModel.getDetail();
                    }
                    updateLiveDataRegistration(2, viewModelDetail);


                    if (viewModelDetail != null) {
                        // read viewModel.detail.getValue()
                        viewModelDetailData = viewModelDetail.getValue();
                    }


                    // read viewModel.detail.getValue() == null
                    viewModelDetailValueJavaLangObjectNull = (viewModelDetailData) == (null);
                // Bit 0x100000, set only for a null detail, is what later makes the pass read and
                // observe processing.
                if((dirtyFlags & 0x644L) != 0) {
                    if(viewModelDetailValueJavaLangObjectNull) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                // Narrower mask without the processing bit: the detail-derived values below are
                // only recomputed when detail, the view model or a full rebind is dirty.
                if ((dirtyFlags & 0x604L) != 0) {

                        // read viewModel.detail.getValue() != null
                        viewModelDetailValueNotNull = (viewModelDetailData) != (null);
                    if((dirtyFlags & 0x604L) != 0) {
                        if(viewModelDetailValueNotNull) {
                                dirtyFlags |= 0x40000L;
                        }
                        else {
                                dirtyFlags |= 0x20000L;
                        }
                    }
                        // With a null detail, collectFlag stays 0 and contentDetail stays null, so
                        // the favorite box is unchecked and every detail text below is set to
                        // null.
                        if (viewModelDetailData != null) {
                            // read viewModel.detail.getValue().contentDetail
                            detailContentDetail = viewModelDetailData.getContentDetail();
                            // read viewModel.detail.getValue().collectFlag
                            viewModelDetailToDetailContentDetailToCollectFlag = viewModelDetailData.getCollectFlag();
                        }


                        // read viewModel.detail.getValue() != null ? View.VISIBLE : View.INVISIBLE
                        viewModelDetailValueNotNullBooleanViewVISIBLEViewINVISIBLE = ((viewModelDetailValueNotNull) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                        // read viewModel.detail.getValue().collectFlag == 1
                        viewModelDetailCollectFlagInt1 = (viewModelDetailToDetailContentDetailToCollectFlag) == (1);
                        // Each getter is read once here and written to its own view in the 0x604
                        // block near the end; a null contentDetail with a non-null detail still
                        // shows both panels, with empty texts.
                        if (detailContentDetail != null) {
                            // read viewModel.detail.getValue().contentDetail.articleAbstractHtml
                            detailContentDetailArticleAbstractHtml = detailContentDetail.getArticleAbstractHtml();
                            // read viewModel.detail.getValue().contentDetail.authorsLabel
                            detailContentDetailAuthorsLabel = detailContentDetail.getAuthorsLabel();
                            // read viewModel.detail.getValue().contentDetail.affectoi
                            detailContentDetailAffectoi = detailContentDetail.getAffectoi();
                            // read viewModel.detail.getValue().contentDetail.titleHtml
                            detailContentDetailTitleHtml = detailContentDetail.getTitleHtml();
                            // read viewModel.detail.getValue().contentDetail.externLink
                            detailContentDetailExternLink = detailContentDetail.getExternLink();
                            // read viewModel.detail.getValue().contentDetail.publicationDate
                            detailContentDetailPublicationDate = detailContentDetail.getPublicationDate();
                            // read viewModel.detail.getValue().contentDetail.guideType
                            detailContentDetailGuideType = detailContentDetail.getGuideType();
                            // read viewModel.detail.getValue().contentDetail.source
                            detailContentDetailSource = detailContentDetail.getSource();
                        }
                }
            }
            if ((dirtyFlags & 0x608L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.downloadLabel
                        viewModelDownloadLabel1 = viewModel.getDownloadLabel();
                    }
                    // A null label, from a null view model or an unset LiveData, is passed through
                    // to the view as is.
                    updateLiveDataRegistration(3, viewModelDownloadLabel1);


                    if (viewModelDownloadLabel1 != null) {
                        // read viewModel.downloadLabel.getValue()
                        viewModelDownloadLabel = viewModelDownloadLabel1.getValue();
                    }
            }
            if ((dirtyFlags & 0x610L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showLanguageButton
                        viewModelShowLanguageButton1 = viewModel.getShowLanguageButton();
                    }
                    // As with showCopyButton, but a false value makes the checkbox INVISIBLE and
                    // so it keeps its space in the layout.
                    updateLiveDataRegistration(4, viewModelShowLanguageButton1);


                    if (viewModelShowLanguageButton1 != null) {
                        // read viewModel.showLanguageButton.getValue()
                        viewModelShowLanguageButtonValue = viewModelShowLanguageButton1.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showLanguageButton.getValue())
                    viewModelShowLanguageButton = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowLanguageButtonValue);
                if((dirtyFlags & 0x610L) != 0) {
                    if(viewModelShowLanguageButton) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showLanguageButton.getValue()) ? View.VISIBLE : View.INVISIBLE
                    androidxDatabindingViewDataBindingSafeUnboxViewModelShowLanguageButtonValueBooleanViewVISIBLEViewINVISIBLE = ((viewModelShowLanguageButton) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            // langFlag is an ObservableField read as a public field, not a LiveData, which is why
            // it uses updateRegistration instead of updateLiveDataRegistration.
            if ((dirtyFlags & 0x620L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.langFlag
                        viewModelLangFlag = viewModel.langFlag;
                    }
                    updateRegistration(5, viewModelLangFlag);


                    if (viewModelLangFlag != null) {
                        // read viewModel.langFlag.get()
                        viewModelLangFlagGet = viewModelLangFlag.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.langFlag.get()) == 0
                    viewModelLangFlagIntZero = (androidx.databinding.ViewDataBinding.safeUnbox(viewModelLangFlagGet)) == (0);
            }
            if ((dirtyFlags & 0x680L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showReadContent
                        viewModelShowReadContent = viewModel.getShowReadContent();
                    }
                    // Uses slot 7; slot 6 belongs to processing, which is registered separately
                    // and only for a null detail.
                    updateLiveDataRegistration(7, viewModelShowReadContent);


                    if (viewModelShowReadContent != null) {
                        // read viewModel.showReadContent.getValue()
                        viewModelShowReadContentValue = viewModelShowReadContent.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showReadContent.getValue())
                    viewModelShowReadContent1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowReadContentValue);
                if((dirtyFlags & 0x680L) != 0) {
                    if(viewModelShowReadContent1) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showReadContent.getValue()) ? View.VISIBLE : View.INVISIBLE
                    androidxDatabindingViewDataBindingSafeUnboxViewModelShowReadContentValueBooleanViewVISIBLEViewINVISIBLE = ((viewModelShowReadContent1) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
        }
        // batch finished

        if ((dirtyFlags & 0x4000000L) != 0) {

                // Only reached when the list is non-null; the combined result is computed in the
                // 0x601 block below.
                if (viewModelRelativeItemsValue != null) {
                    // read viewModel.relativeItems.getValue().isEmpty()
                    viewModelRelativeItemsValueIsEmpty = viewModelRelativeItemsValue.isEmpty();
                }


                // read !viewModel.relativeItems.getValue().isEmpty()
                viewModelRelativeItemsValueIsEmptyNot = !viewModelRelativeItemsValueIsEmpty;
        }
        // processing is only observed while the detail has not been loaded
        if ((dirtyFlags & 0x100000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.processing
                    viewModelProcessing = viewModel.getProcessing();
                }
                // Slot 6 only gets a registration while this branch is taken, so processing
                // changes can affect the view only when detail is null.
                updateLiveDataRegistration(6, viewModelProcessing);


                if (viewModelProcessing != null) {
                    // read viewModel.processing.getValue()
                    viewModelProcessingValue = viewModelProcessing.getValue();
                }


                // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.processing.getValue())
                viewModelProcessingNot = !androidx.databinding.ViewDataBinding.safeUnbox(viewModelProcessingValue);
        }

        // Example: detail null and processing false gives VISIBLE; detail null and processing true
        // gives INVISIBLE; any non-null detail gives INVISIBLE whatever processing holds, because
        // processing was not read for it.
        if ((dirtyFlags & 0x644L) != 0) {

                // read viewModel.detail.getValue() == null ? !viewModel.processing.getValue() : false
                viewModelDetailNullAndNotProcessing = ((viewModelDetailValueJavaLangObjectNull) ? (viewModelProcessingNot) : (false));
            if((dirtyFlags & 0x644L) != 0) {
                if(viewModelDetailNullAndNotProcessing) {
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                }
            }


                // read (viewModel.detail.getValue() == null && !viewModel.processing.getValue()) ? View.VISIBLE : View.INVISIBLE
                viewModelDetailNullAndNotProcessingBooleanViewVISIBLEViewINVISIBLE = ((viewModelDetailNullAndNotProcessing) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // Example: a null list gives GONE, an empty list gives GONE, and a list of one item gives
        // VISIBLE for mboundView13.
        if ((dirtyFlags & 0x601L) != 0) {

                // read viewModel.relativeItems.getValue() != null ? !viewModel.relativeItems.getValue().isEmpty() : false
                viewModelRelativeItemsNotEmpty = ((viewModelRelativeItemsValueJavaLangObjectNull) ? (viewModelRelativeItemsValueIsEmptyNot) : (false));
            if((dirtyFlags & 0x601L) != 0) {
                if(viewModelRelativeItemsNotEmpty) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }


                // read (viewModel.relativeItems.getValue() != null && !viewModel.relativeItems.getValue().isEmpty()) ? View.VISIBLE : View.GONE
                viewModelRelativeItemsBooleanViewVISIBLEViewGONE = ((viewModelRelativeItemsNotEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x644L) != 0) {
            // api target 1

            this.mboundView1.setVisibility(viewModelDetailNullAndNotProcessingBooleanViewVISIBLEViewINVISIBLE);
        }
        // A null presenter passes null here, removing the listeners; a non-null one reattaches the
        // cached holders, which now point at the new presenter.
        if ((dirtyFlags & 0x500L) != 0) {
            // api target 1

            this.mboundView10.setOnClickListener(presenterCopyExternalLinkAndroidViewViewOnClickListener);
            this.mboundView14.setOnClickListener(presenterJumpToRelativeAndroidViewViewOnClickListener);
            this.mboundView16.setOnClickListener(presenterJumpToHomeAndroidViewViewOnClickListener);
            this.mboundView17.setOnClickListener(presenterProcessFavoriteAndroidViewViewOnClickListener);
            this.mboundView19.setOnClickListener(presenterShareToAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x602L) != 0) {
            // api target 1

            this.mboundView10.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelShowCopyButtonValueBooleanViewVISIBLEViewGONE);
        }
        // This runs before the 0x400 block that attaches mCallback1, so on the first pass the
        // starting checked state does not reach the presenter. In later passes the listener is
        // attached, so a langFlag change that flips the box also calls presenter.switchLanguage
        // with the matching value.
        if ((dirtyFlags & 0x620L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView11, viewModelLangFlagIntZero);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            // api target 1

            this.mboundView11.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelShowLanguageButtonValueBooleanViewVISIBLEViewINVISIBLE);
        }
        // Attached only on a full rebind: these callbacks look up the current variables at event
        // time and never hold a reference that could go stale. Passing a null
        // InverseBindingListener means the box's state is never written back to langFlag by the
        // binding itself.
        if ((dirtyFlags & 0x400L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView11, (android.widget.CompoundButton.OnCheckedChangeListener)mCallback1, (androidx.databinding.InverseBindingListener)null);
            this.mboundView20.setOnClickListener(mCallback2);
            this.mboundView21.setOnClickListener(mCallback3);
        }
        // Both detail panels share one value, VISIBLE only for a non-null detail, and so always
        // appear and disappear together.
        if ((dirtyFlags & 0x604L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, detailContentDetailArticleAbstractHtml);
            this.mboundView15.setVisibility(viewModelDetailValueNotNullBooleanViewVISIBLEViewINVISIBLE);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView18, viewModelDetailCollectFlagInt1);
            this.mboundView2.setVisibility(viewModelDetailValueNotNullBooleanViewVISIBLEViewINVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, detailContentDetailTitleHtml);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, detailContentDetailSource);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, detailContentDetailPublicationDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, detailContentDetailGuideType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, detailContentDetailAffectoi);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, detailContentDetailAuthorsLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, detailContentDetailExternLink);
        }
        // Uses GONE, not INVISIBLE, so the relative-items container takes no space when the list
        // is null or empty.
        if ((dirtyFlags & 0x601L) != 0) {
            // api target 1

            this.mboundView13.setVisibility(viewModelRelativeItemsBooleanViewVISIBLEViewGONE);
        }
        // A null or false showReadContent makes mboundView20 INVISIBLE, keeping its space.
        if ((dirtyFlags & 0x680L) != 0) {
            // api target 1

            this.mboundView20.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelShowReadContentValueBooleanViewVISIBLEViewINVISIBLE);
        }
        // Set to null when no label is available, which clears the view's text.
        if ((dirtyFlags & 0x608L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView21, viewModelDownloadLabel);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Routes click source 2 to requireContent and source 3 to requireDownload. Each case reads
        // mViewModel at click time and does nothing when it is null.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.solvezo.literature.ui.detail.ArticleDetailViewModel viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // Click on mboundView20, through mCallback2.
                    viewModel.requireContent();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.solvezo.literature.ui.detail.ArticleDetailViewModel viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // Click on mboundView21, through mCallback3.
                    viewModel.requireDownload();
                }
                break;
            }
        }
    }
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId, android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // presenter
        com.solvezo.literature.ui.detail.ArticleDetailPresenter presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // presenter != null
        presenterJavaLangObjectNull = (presenter) != (null);
        // With no presenter set, the toggle changes only the box and nothing else.
        if (presenterJavaLangObjectNull) {


            // checked selects language flag 0, unchecked selects 1
            if (callbackArg_1) {

                presenter.switchLanguage(0);
            }else {

                presenter.switchLanguage(1);
            }
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Filled by setValue during executeBindings; onClick uses it without a null check.
         */
        private com.solvezo.literature.ui.detail.ArticleDetailPresenter value;
        public OnClickListenerImpl setValue(com.solvezo.literature.ui.detail.ArticleDetailPresenter value) {
            this.value = value;
            // Returning null for a null presenter lets executeBindings hand null straight to
            // setOnClickListener, so the view ends up with no listener rather than one that would
            // fail on click.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the tapped view to the presenter; attached to mboundView17.
            this.value.processFavorite(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.solvezo.literature.ui.detail.ArticleDetailPresenter value;
        public OnClickListenerImpl1 setValue(com.solvezo.literature.ui.detail.ArticleDetailPresenter value) {
            this.value = value;
            // Same null rule as OnClickListenerImpl: a null presenter yields a null listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Attached to mboundView10, whose visibility is controlled separately by
            // showCopyButton.
            this.value.copyExternalLink(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.solvezo.literature.ui.detail.ArticleDetailPresenter value;
        public OnClickListenerImpl2 setValue(com.solvezo.literature.ui.detail.ArticleDetailPresenter value) {
            this.value = value;
            // Same null rule: a null presenter yields no listener for mboundView19.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Attached to mboundView19.
            this.value.shareTo(arg0); 
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.solvezo.literature.ui.detail.ArticleDetailPresenter value;
        public OnClickListenerImpl3 setValue(com.solvezo.literature.ui.detail.ArticleDetailPresenter value) {
            this.value = value;
            // Same null rule: a null presenter yields no listener for mboundView16.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Attached to mboundView16.
            this.value.jumpToHome(arg0); 
        }
    }
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private com.solvezo.literature.ui.detail.ArticleDetailPresenter value;
        public OnClickListenerImpl4 setValue(com.solvezo.literature.ui.detail.ArticleDetailPresenter value) {
            this.value = value;
            // Same null rule: a null presenter yields no listener for mboundView14.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Attached to mboundView14, which sits inside the container that is only visible when
            // relative items exist.
            this.value.jumpToRelative(arg0); 
        }
    }
}
