/*
 * Binds the advanced-search layout to an AdvanceSearchViewModel. Four ObservableField<String>
 * values feed the start and end date TextViews and the two affectoi EditTexts, and three clickable
 * TextViews call processAddFilter, resetForm and processSearch on the view model. A change to any
 * field, or a new view model, sets a bit in mDirtyFlags and requests a rebind. executeBindings
 * later takes and clears those bits and refreshes only the views whose masks they hit. Text typed
 * into either affectoi EditText flows back into the view model through inverse binding listeners,
 * so those two fields are two-way while the dates are one-way.
 */
package com.solvezo.literature.databinding;
import com.solvezo.literature.R;
import com.solvezo.literature.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
@SuppressWarnings("unchecked")
public class LiteratureSearchAdvanceFragmentBindingImpl extends LiteratureSearchAdvanceFragmentBinding implements com.solvezo.literature.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings gets a null include table.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array that mapBindings fills. Slots 4 to 9
        // are these id'd views, while slots 0 to 3 hold the root and the three TextViews with
        // click bindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.literature_advance_search_end_affectoi, 4);
        sViewsWithIds.put(R.id.literature_advance_search_end_date, 5);
        sViewsWithIds.put(R.id.literature_advance_search_filter_list, 6);
        sViewsWithIds.put(R.id.literature_advance_search_result_container, 7);
        sViewsWithIds.put(R.id.literature_advance_search_start_affectoi, 8);
        sViewsWithIds.put(R.id.literature_advance_search_start_date, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Clicking it runs processAddFilter through mCallback1, which looks up the view model at click
     * time.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * Clicking it runs the view model's resetForm; its listener is removed while no view model is
     * set.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Clicking it runs the view model's processSearch, under the same rule as mboundView2.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // values
    // listeners
    private LiteratureSearchAdvanceFragmentBindingImpl.OnClickListenerImpl mViewModelResetFormAndroidViewViewOnClickListener;
    /**
     * Both listener objects are created on the first bind with a view model and then kept, so
     * later rebinds only swap the view model they point to instead of allocating new listeners.
     */
    private LiteratureSearchAdvanceFragmentBindingImpl.OnClickListenerImpl1 mViewModelProcessSearchAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener literatureAdvanceSearchStartAffectoiandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the start affectoi EditText's text changes and copies that text into
        // viewModel.startAffectoi, which makes the field two-way.
        @Override
        public void onChange() {
            // Inverse of viewModel.startAffectoi.get()
            //         is viewModel.startAffectoi.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(literatureAdvanceSearchStartAffectoi);
            // localize variables for thread safety
            // viewModel
            com.solvezo.literature.ui.search.AdvanceSearchViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            // With no view model, or no startAffectoi field, the typed text is dropped and stored
            // nowhere.
            if (viewModelJavaLangObjectNull) {


                androidx.databinding.ObservableField<java.lang.String> oStartAffectoi = viewModel.startAffectoi;
                if ((oStartAffectoi) != (null)) {

                    // This set notifies the binding, which sets dirty bit 0x4 and rebinds. The
                    // text adapter then finds the EditText already holds this text and leaves it
                    // alone, so typing does not loop.
                    oStartAffectoi.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same as the start affectoi listener, but for the end EditText and viewModel.endAffectoi,
     * whose change sets dirty bit 0x8.
     */
    private androidx.databinding.InverseBindingListener literatureAdvanceSearchEndAffectoiandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.endAffectoi.get()
            //         is viewModel.endAffectoi.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(literatureAdvanceSearchEndAffectoi);
            // localize variables for thread safety
            // viewModel
            com.solvezo.literature.ui.search.AdvanceSearchViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                androidx.databinding.ObservableField<java.lang.String> oEndAffectoi = viewModel.endAffectoi;
                if ((oEndAffectoi) != (null)) {

                    oEndAffectoi.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Asks mapBindings to fill 10 slots, one for each bound or id'd view, from the inflated root.
     */
    public LiteratureSearchAdvanceFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LiteratureSearchAdvanceFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the count of observable fields this binding can register, local ids 0 to 3,
        // matching the cases in onFieldChange. Slots 4 to 9 go to the public fields in the order
        // sViewsWithIds assigns them.
        super(bindingComponent, root, 4
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.EditText) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        // Clears the binding tag on each located view so the View tag no longer carries it.
        this.literatureAdvanceSearchEndAffectoi.setTag(null);
        this.literatureAdvanceSearchEndDate.setTag(null);
        this.literatureAdvanceSearchStartAffectoi.setTag(null);
        this.literatureAdvanceSearchStartDate.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        // Links the root view to this binding so DataBindingUtil.getBinding can find it.
        setRootTag(root);
        // listeners
        mCallback1 = new com.solvezo.literature.generated.callback.OnClickListener(this, 1);
        // Runs last so that mCallback1 already exists when the first full bind attaches it to
        // mboundView1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because bit 0x20 is in every mask executeBindings
                // checks, so other bits would add nothing. It is also the only bit that installs
                // mCallback1 and the two text watchers.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change has not yet reached the views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is known here; other ids return false so the caller can tell
        // the value was not taken. A value of the wrong type fails the cast with a
        // ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((com.solvezo.literature.ui.search.AdvanceSearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.solvezo.literature.ui.search.AdvanceSearchViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is in every mask except 0x20, so a new view model re-reads all four fields
            // and rebuilds the click listeners. It does not reinstall the text watchers or
            // mCallback1.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Only schedules executeBindings, so the views change on the next pass rather than during
        // this call.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateRegistration: 0 is startDate, 1 endDate, 2
        // startAffectoi and 3 endAffectoi. Any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelStartDate((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelEndDate((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelStartAffectoi((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelEndAffectoi((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelStartDate(androidx.databinding.ObservableField<java.lang.String> ViewModelStartDate, int fieldId) {
        // Only a whole-field change, BR._all, marks the field dirty; returning true makes the base
        // class request a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEndDate(androidx.databinding.ObservableField<java.lang.String> ViewModelEndDate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStartAffectoi(androidx.databinding.ObservableField<java.lang.String> ViewModelStartAffectoi, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEndAffectoi(androidx.databinding.ObservableField<java.lang.String> ViewModelEndAffectoi, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the bits under the lock, so a change arriving while this pass runs
            // sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.solvezo.literature.ui.search.AdvanceSearchViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelStartDate = null;
        java.lang.String viewModelStartDateGetValue = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelEndDate = null;
        java.lang.String viewModelEndDateGetValue = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelStartAffectoi = null;
        java.lang.String viewModelStartAffectoiGetValue = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelEndAffectoi = null;
        java.lang.String viewModelEndAffectoiGetValue = null;
        LiteratureSearchAdvanceFragmentBindingImpl.OnClickListenerImpl viewModelResetFormAndroidViewViewOnClickListener = null;
        LiteratureSearchAdvanceFragmentBindingImpl.OnClickListenerImpl1 viewModelProcessSearchAndroidViewViewOnClickListener = null;

        // Each mask is a field's own bit plus 0x10 and 0x20. For example, editing startDate sets
        // 0x1: 0x1 & 0x31 is nonzero, while 0x1 & 0x32, 0x34, 0x38 and 0x30 are all zero, so only
        // the start date is re-read and re-set.
        if ((dirtyFlags & 0x31L) != 0) {

                if (viewModel != null) {
                    // read viewModel.startDate
                    viewModelStartDate = viewModel.startDate;
                }
                // Runs even when the view model is null, because registering null drops any
                // listener left on the previous view model's field, so old fields stop marking
                // this binding dirty.
                updateRegistration(0, viewModelStartDate);

                if (viewModelStartDate != null) {
                    // read viewModel.startDate.get()
                    viewModelStartDateGetValue = viewModelStartDate.get();
                }
        }
        if ((dirtyFlags & 0x32L) != 0) {

                if (viewModel != null) {
                    // read viewModel.endDate
                    viewModelEndDate = viewModel.endDate;
                }
                updateRegistration(1, viewModelEndDate);

                if (viewModelEndDate != null) {
                    // read viewModel.endDate.get()
                    viewModelEndDateGetValue = viewModelEndDate.get();
                }
        }
        if ((dirtyFlags & 0x34L) != 0) {

                if (viewModel != null) {
                    // read viewModel.startAffectoi
                    viewModelStartAffectoi = viewModel.startAffectoi;
                }
                updateRegistration(2, viewModelStartAffectoi);

                if (viewModelStartAffectoi != null) {
                    // read viewModel.startAffectoi.get()
                    viewModelStartAffectoiGetValue = viewModelStartAffectoi.get();
                }
        }
        if ((dirtyFlags & 0x38L) != 0) {

                if (viewModel != null) {
                    // read viewModel.endAffectoi
                    viewModelEndAffectoi = viewModel.endAffectoi;
                }
                updateRegistration(3, viewModelEndAffectoi);

                if (viewModelEndAffectoi != null) {
                    // read viewModel.endAffectoi.get()
                    viewModelEndAffectoiGetValue = viewModelEndAffectoi.get();
                }
        }
        // With no view model both listener locals stay null, so the later setOnClickListener calls
        // remove the reset and search clicks.
        if ((dirtyFlags & 0x30L) != 0 && viewModel != null) {

                // read viewModel::resetForm
                if (mViewModelResetFormAndroidViewViewOnClickListener == null) {
                    mViewModelResetFormAndroidViewViewOnClickListener = new LiteratureSearchAdvanceFragmentBindingImpl.OnClickListenerImpl();
                }
                // setValue points the cached listener at the current view model and returns it,
                // since the view model is known to be non-null here.
                viewModelResetFormAndroidViewViewOnClickListener = mViewModelResetFormAndroidViewViewOnClickListener.setValue(viewModel);
        }
        if ((dirtyFlags & 0x30L) != 0 && viewModel != null) {

                // read viewModel::processSearch
                if (mViewModelProcessSearchAndroidViewViewOnClickListener == null) {
                    mViewModelProcessSearchAndroidViewViewOnClickListener = new LiteratureSearchAdvanceFragmentBindingImpl.OnClickListenerImpl1();
                }
                viewModelProcessSearchAndroidViewViewOnClickListener = mViewModelProcessSearchAndroidViewViewOnClickListener.setValue(viewModel);
        }
        // batch finished
        if ((dirtyFlags & 0x31L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.literatureAdvanceSearchStartDate, viewModelStartDateGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.literatureAdvanceSearchEndDate, viewModelEndDateGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.literatureAdvanceSearchStartAffectoi, viewModelStartAffectoiGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.literatureAdvanceSearchEndAffectoi, viewModelEndAffectoiGetValue);
        }
        // Only a full invalidation attaches mCallback1, because it reads mViewModel at click time
        // and needs no update when the view model changes.
        if ((dirtyFlags & 0x20L) != 0) {
            // api target 1

            this.mboundView1.setOnClickListener(mCallback1);
        }
        // Shares mask 0x30 with the listener blocks above, so it always applies the listener
        // computed in this pass, whether null or not.
        if ((dirtyFlags & 0x30L) != 0) {
            // api target 1

            this.mboundView2.setOnClickListener(viewModelResetFormAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // api target 1

            this.mboundView3.setOnClickListener(viewModelProcessSearchAndroidViewViewOnClickListener);
        }
        // Installed only on full invalidation. The watcher forwards each text change to the
        // inverse listener, which reads the current mViewModel itself.
        if ((dirtyFlags & 0x20L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.literatureAdvanceSearchStartAffectoi, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, literatureAdvanceSearchStartAffectoiandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.literatureAdvanceSearchEndAffectoi, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, literatureAdvanceSearchEndAffectoiandroidTextAttrChanged);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.solvezo.literature.ui.search.AdvanceSearchViewModel value;
        /**
         * Stores the target and returns this listener, or returns null when the target is null so
         * that a view gets no listener rather than one with no target.
         */
        public OnClickListenerImpl setValue(com.solvezo.literature.ui.search.AdvanceSearchViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is set before this listener is attached, because executeBindings attaches it
            // only after calling setValue with a non-null view model.
            this.value.resetForm(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.solvezo.literature.ui.search.AdvanceSearchViewModel value;
        public OnClickListenerImpl1 setValue(com.solvezo.literature.ui.search.AdvanceSearchViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.processSearch(arg0); 
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId 1 is mCallback1, created in the constructor for mboundView1; other ids do
        // nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.solvezo.literature.ui.search.AdvanceSearchViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                // The view model is read at click time, so a click before any view model is set
                // does nothing.
                if (viewModelJavaLangObjectNull) {



                    viewModel.processAddFilter();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.startDate
        flag 1 (0x2L): viewModel.endDate
        flag 2 (0x4L): viewModel.startAffectoi
        flag 3 (0x8L): viewModel.endAffectoi
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
    //end
}
