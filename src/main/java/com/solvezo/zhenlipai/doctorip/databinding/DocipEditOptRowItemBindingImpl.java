/*
 * Binds one VideoOption to a row, a LinearLayout holding a cover image, a template name, a
 * selection marker and an add icon. setItem and invalidateAll record bits in mDirtyFlags and
 * request a rebind. executeBindings takes and clears those bits under the lock, then writes the
 * cover URL, the name and two visibility states. Unlike the grid cell, the row's cover stays
 * visible for add entries, because only addIcon follows isAddButton.
 */
package com.solvezo.zhenlipai.doctorip.databinding;

import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.BR;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DocipEditOptRowItemBindingImpl extends DocipEditOptRowItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is looked up by id, so all five views come to mapBindings through their layout
        // tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView coverImage;
    @NonNull
    private final android.widget.TextView nameText;
    @NonNull
    private final android.view.View selectedMark;
    @NonNull
    private final android.view.View addIcon;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public DocipEditOptRowItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Five slots, read by the private constructor in this order: root, cover, name, marker and
        // add icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DocipEditOptRowItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.coverImage = (android.widget.ImageView) bindings[1];
        this.coverImage.setTag(null);
        this.nameText = (android.widget.TextView) bindings[2];
        this.nameText.setTag(null);
        this.selectedMark = (android.view.View) bindings[3];
        this.selectedMark.setTag(null);
        this.addIcon = (android.view.View) bindings[4];
        this.addIcon.setTag(null);
        // The tags are cleared on each view, and the root is tagged with this binding, before
        // invalidateAll queues the first pass.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 forces a full rebind. It overwrites the all-ones starting value, so a new
                // instance has only this bit pending.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids other than BR.item are ignored and return false, and a value of the wrong type fails
        // at the cast.
        if (BR.item == variableId) {
            setItem((com.solvezo.zhenlipai.doctorip.editoptions.bean.VideoOption) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.solvezo.zhenlipai.doctorip.editoptions.bean.VideoOption Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 records the item change without clearing a pending full-rebind bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never requests a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags under one lock means a concurrent setItem only adds
            // bits for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.solvezo.zhenlipai.doctorip.editoptions.bean.VideoOption item = mItem;
        // Mask 0x3 covers both the item bit and the full-rebind bit. Flags 0x1 after setItem or
        // 0x2 after invalidateAll both pass, and flags 0 skip every block.
        if ((dirtyFlags & 0x3L) != 0) {
            java.lang.String v0 = null;
            // With a null item the cover URL and the name are null, and the marker and the add
            // icon both end up GONE.
            if (item != null) {
                v0 = item.getCoverUrl();
            }
            com.solvezo.zhenlipai.doctorip.ImageBindingAdapter.loadImage(this.coverImage, v0);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            java.lang.String v1 = null;
            if (item != null) {
                v1 = item.getTemplateName();
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, v1);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            boolean v2 = false;
            if (item != null) {
                v2 = item.isSelected();
            }
            // The marker shows only for a selected option, and GONE frees its space in the row.
            this.selectedMark.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(v2) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            boolean v3 = false;
            if (item != null) {
                v3 = item.isAddButton();
            }
            // isAddButton true shows the add icon. The cover stays visible either way.
            this.addIcon.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(v3) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
