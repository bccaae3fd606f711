/*
 * Binds the home fragment layout to a HomePresenter. Two text views and an image view get click
 * listeners that call jumpToSimpleSearch, jumpToAdvanceSearch and showSubscribe on the presenter.
 * Each listener is a small holder kept in a field and reused across rebinds, with setValue
 * swapping in the current presenter. setPresenter marks flag 0x1 and requests a rebind;
 * executeBindings then refreshes the holders and attaches them. The view model is kept for
 * getViewModel but feeds no view here.
 */
package com.solvezo.literature.databinding;
import com.solvezo.literature.R;
import com.solvezo.literature.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
@SuppressWarnings("unchecked")
public class LiteratureHomeFragmentBindingImpl extends LiteratureHomeFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the recommend container is found by id, at slot 4. Slots 0 to 3 are the root, the
        // two text views and the image.
        sViewsWithIds.put(R.id.literature_home_recommend_container, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    // variables
    // values
    // listeners
    private LiteratureHomeFragmentBindingImpl.OnClickListenerImpl mPresenterJumpToSimpleSearchAndroidViewViewOnClickListener;
    private LiteratureHomeFragmentBindingImpl.OnClickListenerImpl1 mPresenterJumpToAdvanceSearchAndroidViewViewOnClickListener;
    private LiteratureHomeFragmentBindingImpl.OnClickListenerImpl2 mPresenterShowSubscribeAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers

    public LiteratureHomeFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: four tagged views plus the recommend container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LiteratureHomeFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4's container becomes the public field declared in the base class.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full-rebind flag. Because the 0x5 masks include it, the presenter listeners are
                // refreshed too.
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
        // Returns false for any id other than presenter or viewModel.
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((com.solvezo.literature.ui.home.HomePresenter) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.solvezo.literature.ui.home.HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks flag 0x1, so the next executeBindings points all three listeners at this presenter.
     */
    public void setPresenter(@Nullable com.solvezo.literature.ui.home.HomePresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
    /**
     * Stored without marking a flag or requesting a rebind, since no binding reads it.
     */
    public void setViewModel(@Nullable com.solvezo.literature.ui.home.HomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.solvezo.literature.ui.home.HomePresenter presenter = mPresenter;
        LiteratureHomeFragmentBindingImpl.OnClickListenerImpl presenterJumpToSimpleSearchAndroidViewViewOnClickListener = null;
        LiteratureHomeFragmentBindingImpl.OnClickListenerImpl1 presenterJumpToAdvanceSearchAndroidViewViewOnClickListener = null;
        LiteratureHomeFragmentBindingImpl.OnClickListenerImpl2 presenterShowSubscribeAndroidViewViewOnClickListener = null;

        // Each holder is created on first use and then reused, with setValue putting in the
        // current presenter, so a rebind allocates nothing new. With a null presenter the locals
        // stay null.
        if ((dirtyFlags & 0x5L) != 0 && presenter != null) {

                // read presenter::jumpToSimpleSearch
                if (mPresenterJumpToSimpleSearchAndroidViewViewOnClickListener == null) {
                    mPresenterJumpToSimpleSearchAndroidViewViewOnClickListener = new LiteratureHomeFragmentBindingImpl.OnClickListenerImpl();
                }
                presenterJumpToSimpleSearchAndroidViewViewOnClickListener = mPresenterJumpToSimpleSearchAndroidViewViewOnClickListener.setValue(presenter);
        }
        if ((dirtyFlags & 0x5L) != 0 && presenter != null) {

                // read presenter::jumpToAdvanceSearch
                if (mPresenterJumpToAdvanceSearchAndroidViewViewOnClickListener == null) {
                    mPresenterJumpToAdvanceSearchAndroidViewViewOnClickListener = new LiteratureHomeFragmentBindingImpl.OnClickListenerImpl1();
                }
                presenterJumpToAdvanceSearchAndroidViewViewOnClickListener = mPresenterJumpToAdvanceSearchAndroidViewViewOnClickListener.setValue(presenter);
        }
        if ((dirtyFlags & 0x5L) != 0 && presenter != null) {

                // read presenter::showSubscribe
                if (mPresenterShowSubscribeAndroidViewViewOnClickListener == null) {
                    mPresenterShowSubscribeAndroidViewViewOnClickListener = new LiteratureHomeFragmentBindingImpl.OnClickListenerImpl2();
                }
                presenterShowSubscribeAndroidViewViewOnClickListener = mPresenterShowSubscribeAndroidViewViewOnClickListener.setValue(presenter);
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 1

            this.mboundView1.setOnClickListener(presenterJumpToSimpleSearchAndroidViewViewOnClickListener);
        }
        // When the presenter is null each view receives null here, which removes a listener left
        // from an earlier presenter.
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 1

            this.mboundView2.setOnClickListener(presenterJumpToAdvanceSearchAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 1

            this.mboundView3.setOnClickListener(presenterShowSubscribeAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Presenter the click is forwarded to, replaced whenever setValue is called.
         */
        private com.solvezo.literature.ui.home.HomePresenter value;
        /**
         * Returns null for a null presenter, so the caller attaches no listener at all.
         */
        public OnClickListenerImpl setValue(com.solvezo.literature.ui.home.HomePresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // An attached holder has a non-null value, because setValue only returns this for a
            // non-null presenter.
            this.value.jumpToSimpleSearch(arg0); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, forwarding clicks to jumpToAdvanceSearch.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.solvezo.literature.ui.home.HomePresenter value;
        public OnClickListenerImpl1 setValue(com.solvezo.literature.ui.home.HomePresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.jumpToAdvanceSearch(arg0); 
        }
    }
    /**
     * Same pattern, forwarding clicks to showSubscribe.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.solvezo.literature.ui.home.HomePresenter value;
        public OnClickListenerImpl2 setValue(com.solvezo.literature.ui.home.HomePresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.showSubscribe(arg0); 
        }
    }
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
