/*
 * Binds one row of the advanced-search filter layout to a FieldOption and a filter presenter. Two
 * spinners pick a field and an operator, an EditText holds the term, and an ImageView deletes the
 * row. executeBindings pushes the option's values into the views whenever the option or the whole
 * binding is dirty. On a full rebind it installs inverse listeners that copy the user's selections
 * and text back into the option. A click on the image reaches processFilterDelete through numbered
 * callback 1. mDirtyFlags, guarded by synchronized(this), records which inputs changed between
 * rebinds.
 */
package com.solvezo.literature.databinding;
import com.solvezo.literature.R;
import com.solvezo.literature.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
@SuppressWarnings("unchecked")
public class LiteratureFilterNoOptionBindingImpl extends LiteratureFilterNoOptionBinding implements com.solvezo.literature.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.literature_filter_item_field_list, 1);
        sViewsWithIds.put(R.id.literature_filter_item_op_list, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.EditText mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView4;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // values
    // listeners
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener literatureFilterItemFieldListandroidSelectedItemPositionAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of fieldOption.getFieldIndex()
            //         is fieldOption.setFieldIndex(callbackArg_0)
            int callbackArg_0 = literatureFilterItemFieldList.getSelectedItemPosition();
            // localize variables for thread safety
            // fieldOption
            com.solvezo.literature.bean.FieldOption fieldOption = mFieldOption;
            // fieldOption != null
            boolean fieldOptionJavaLangObjectNull = false;



            fieldOptionJavaLangObjectNull = (fieldOption) != (null);
            if (fieldOptionJavaLangObjectNull) {



                fieldOption.setFieldIndex(callbackArg_0);
            }
        }
    };
    /**
     * Same write-back for the operator spinner, into setOpIndex.
     */
    private androidx.databinding.InverseBindingListener literatureFilterItemOpListandroidSelectedItemPositionAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of fieldOption.getOpIndex()
            //         is fieldOption.setOpIndex(callbackArg_0)
            int callbackArg_0 = literatureFilterItemOpList.getSelectedItemPosition();
            // localize variables for thread safety
            // fieldOption
            com.solvezo.literature.bean.FieldOption fieldOption = mFieldOption;
            // fieldOption != null
            boolean fieldOptionJavaLangObjectNull = false;



            fieldOptionJavaLangObjectNull = (fieldOption) != (null);
            if (fieldOptionJavaLangObjectNull) {



                fieldOption.setOpIndex(callbackArg_0);
            }
        }
    };
    /**
     * Copies the EditText's text into the option's term on every edit, so the term follows typing
     * with no extra step.
     */
    private androidx.databinding.InverseBindingListener mboundView3androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of fieldOption.getTerm()
            //         is fieldOption.setTerm(callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);
            // localize variables for thread safety
            // fieldOption
            com.solvezo.literature.bean.FieldOption fieldOption = mFieldOption;
            // fieldOption != null
            boolean fieldOptionJavaLangObjectNull = false;



            fieldOptionJavaLangObjectNull = (fieldOption) != (null);
            if (fieldOptionJavaLangObjectNull) {



                fieldOption.setTerm(callbackArg_0);
            }
        }
    };

    public LiteratureFilterNoOptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five views are mapped: root 0, spinners 1 and 2, EditText 3, ImageView 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LiteratureFilterNoOptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Spinner) bindings[1]
            , (android.widget.Spinner) bindings[2]
            );
        // Clearing the tags removes the layout's binding markers now that the views are held in
        // fields.
        this.literatureFilterItemFieldList.setTag(null);
        this.literatureFilterItemOpList.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.EditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.solvezo.literature.generated.callback.OnClickListener(this, 1);
        // Sets the full-rebind flag so the first executeBindings loads spinner entries and
        // attaches listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks bindings that depend on no variable, such as entries and listeners.
                // Since the 0x5 masks include 0x4, it also makes executeBindings reread the
                // option's values.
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
        // Returns false for an unknown id, telling the caller the variable was not taken.
        if (BR.fieldOption == variableId) {
            setFieldOption((com.solvezo.literature.bean.FieldOption) variable);
        }
        else if (BR.filterPresenter == variableId) {
            setFilterPresenter((com.solvezo.literature.ui.search.AdvanceSearchFilterPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets flag 0x1, which on the next rebind refreshes spinner positions, term text and delete
     * visibility. It does not touch the entries or listeners, which need 0x4.
     */
    public void setFieldOption(@Nullable com.solvezo.literature.bean.FieldOption FieldOption) {
        this.mFieldOption = FieldOption;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.fieldOption);
        super.requestRebind();
    }
    /**
     * The presenter is read only when the delete image is clicked, so it is stored without marking
     * a flag or requesting a rebind.
     */
    public void setFilterPresenter(@Nullable com.solvezo.literature.ui.search.AdvanceSearchFilterPresenter FilterPresenter) {
        this.mFilterPresenter = FilterPresenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are read and cleared in one synchronized block. Any setter that runs during the
        // rebind marks the binding dirty again for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.solvezo.literature.bean.FieldOption fieldOption = mFieldOption;
        int fieldOptionFieldIndex2 = 0;
        int fieldOptionOpIndex3 = 0;
        java.lang.String fieldOptionTerm4 = null;
        boolean fieldOptionCanDel5 = false;

        // Mask 0x5 matches an option change (0x1) or a full rebind (0x4). After only
        // setFieldOption the flags are 0x1, so values refresh while entries and listeners stay.
        // With a null option the defaults 0, 0, null and false are pushed.
        if ((dirtyFlags & 0x5L) != 0) {

                if (fieldOption != null) {
                    // read fieldOption.getFieldIndex()
                    fieldOptionFieldIndex2 = fieldOption.getFieldIndex();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

                if (fieldOption != null) {
                    // read fieldOption.getOpIndex()
                    fieldOptionOpIndex3 = fieldOption.getOpIndex();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

                if (fieldOption != null) {
                    // read fieldOption.getTerm()
                    fieldOptionTerm4 = fieldOption.getTerm();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

                if (fieldOption != null) {
                    // read fieldOption.isCanDel()
                    fieldOptionCanDel5 = fieldOption.isCanDel();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1

            com.solvezo.literature.binding.SearchFilterBindingAdapter.setEntries(this.literatureFilterItemFieldList, com.solvezo.literature.bean.FieldOption.FIELD_TITLES);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1

            com.solvezo.literature.binding.SearchFilterBindingAdapter.setEntries(this.literatureFilterItemOpList, com.solvezo.literature.bean.FieldOption.OP_TITLES);
        }
        // Selections are applied after both spinners got their entries above, so each position
        // indexes a loaded list.
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 1

            androidx.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.literatureFilterItemFieldList, fieldOptionFieldIndex2);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 1

            androidx.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.literatureFilterItemOpList, fieldOptionOpIndex3);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, fieldOptionTerm4);
        }
        // The delete image shows only when the option allows deletion. GONE also frees its space
        // in the row.
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 1

            this.mboundView4.setVisibility(fieldOptionCanDel5 ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        // Listeners are attached only on a full rebind (0x4), not on every option change.
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1

            this.mboundView4.setOnClickListener(mCallback1);
        }
        // Only the inverse listener is given; the other selection callbacks are null.
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1

            androidx.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.literatureFilterItemFieldList, (androidx.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected)null, (androidx.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected)null, literatureFilterItemFieldListandroidSelectedItemPositionAttrChanged);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1

            androidx.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.literatureFilterItemOpList, (androidx.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected)null, (androidx.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected)null, literatureFilterItemOpListandroidSelectedItemPositionAttrChanged);
        }
        // The text watcher runs mboundView3androidTextAttrChanged after each change to the text.
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Case 1 is the delete image. Only the presenter is checked for null, so the option passed
        // on may be null.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // filterPresenter
                com.solvezo.literature.ui.search.AdvanceSearchFilterPresenter filterPresenter = mFilterPresenter;
                // fieldOption
                com.solvezo.literature.bean.FieldOption fieldOption = mFieldOption;
                // filterPresenter != null
                boolean filterPresenterJavaLangObjectNull = false;



                filterPresenterJavaLangObjectNull = (filterPresenter) != (null);
                if (filterPresenterJavaLangObjectNull) {



                    filterPresenter.processFilterDelete(fieldOption);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fieldOption
        flag 1 (0x2L): filterPresenter
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
