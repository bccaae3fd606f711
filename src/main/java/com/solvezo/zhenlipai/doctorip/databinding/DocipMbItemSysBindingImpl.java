/*
 * Concrete binding for docip_mb_item_sys that writes a ReviewMessage's content and time strings
 * into two TextViews. Each setter stores its variable, ORs a bit into mDirtyFlags under the
 * instance lock and requests a rebind. executeBindings later takes and clears those flags, and it
 * updates the views only when a bit that affects them is set. mDirtyFlags starts as all ones, so a
 * new binding counts as pending until its first pass.
 */
package com.solvezo.zhenlipai.doctorip.databinding;

import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.BR;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DocipMbItemSysBindingImpl extends DocipMbItemSysBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView contentText;
    @NonNull
    private final android.widget.TextView timeText;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public DocipMbItemSysBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // mapBindings walks the root's tree and collects three tagged views into slots 0 to 2.
        // Both static tables are null, so no view is located by id or include.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DocipMbItemSysBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that the layout used to mark this view for lookup.
        this.mboundView0.setTag(null);
        this.contentText = (android.widget.TextView) bindings[1];
        this.contentText.setTag(null);
        this.timeText = (android.widget.TextView) bindings[2];
        this.timeText.setTag(null);
        // Links this binding to the root view so a later bind on the same view can find it.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x4, not every bit. The 0x6 mask in executeBindings includes that
                // bit, so a full invalidate still refreshes both text views.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings has work left to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Maps BR ids to the typed setters and returns false for an id this layout does not
        // declare. A variable of the wrong type fails on the cast.
        if (BR.gridAdapter == variableId) {
            setGridAdapter((com.solvezo.zhenlipai.doctorip.editoptions.adapter.OptionGridAdapter) variable);
        }
        else if (BR.item == variableId) {
            setItem((com.solvezo.zhenlipai.doctorip.database.ReviewMessage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setGridAdapter(@Nullable com.solvezo.zhenlipai.doctorip.editoptions.adapter.OptionGridAdapter GridAdapter) {
        this.mGridAdapter = GridAdapter;
        synchronized(this) {
            // Bit 0x1 records the grid adapter change.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners registered for BR.gridAdapter, then schedules executeBindings.
        notifyPropertyChanged(BR.gridAdapter);
        super.requestRebind();
    }

    public void setItem(@Nullable com.solvezo.zhenlipai.doctorip.database.ReviewMessage Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x2 records the item change.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, since the local field count is 0, so no field change
        // is handled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and reset happen under the lock. A setter called during this pass sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.solvezo.zhenlipai.doctorip.editoptions.adapter.OptionGridAdapter gridAdapter = mGridAdapter;
        com.solvezo.zhenlipai.doctorip.database.ReviewMessage item = mItem;
        // The mask 0x6 combines the item bit 0x2 and the invalidate bit 0x4. Calling only
        // setGridAdapter gives flags 0x1, and 0x1 & 0x6 = 0, so the views stay as they are.
        // Calling setItem gives 0x2, which updates both views.
        if ((dirtyFlags & 0x6L) != 0) {
            java.lang.String v0 = null;
            // A null item leaves v0 null, so null is passed to setText.
            if (item != null) {
                v0 = item.getContent();
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, v0);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            java.lang.String v1 = null;
            if (item != null) {
                v1 = item.getTimeString();
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, v1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): gridAdapter
        flag 1 (0x2L): item
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
