/*
 * Fills a hot-search item row by caching its four views: a LinearLayout root, two TextViews and an
 * ImageView. On each rebind it copies a SearchHotItem's index title and title into the text views
 * and shows or hides the image from its showHot flag. setItem and invalidateAll set bits in
 * mDirtyFlags under the object's lock and then request a rebind. executeBindings later takes and
 * clears those bits under the same lock and updates the views only when bit 0x1 or 0x2 is set. No
 * observable fields are tracked, so changes made inside an item show only after setItem or
 * invalidateAll runs again.
 */
package com.solvezo.literature.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solvezo.literature.BR;

public class LiteratureSearchHotItemBindingImpl extends LiteratureSearchHotItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both are null: the layout has no included layouts and no id-only views, so mapping
        // relies on binding tags alone.
        sIncludes = null;
        sViewsWithIds = null;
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

    public LiteratureSearchHotItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and returns a four-slot array of views indexed by their
        // binding tag numbers.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LiteratureSearchHotItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each view's binding tag is cleared once it has been captured; setRootTag then marks the
        // root so the binding can be found from it.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Forces a first pass even before any item is set, which leaves both texts empty and the
        // image GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, so any pending bits are replaced by 0x2 alone; that
                // still falls within the 0x3 mask that executeBindings checks.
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
        // Only BR.item is recognised, and any other id returns false; a value of the wrong type
        // throws ClassCastException at the cast.
        if (BR.item == variableId) {
            setItem((com.solvezo.literature.bean.SearchHotItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.solvezo.literature.bean.SearchHotItem Item) {
        // The field is written before the flag is raised, so the next executeBindings reads the
        // new item.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered, so nothing here triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setItem during binding sets fresh bits
            // for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.solvezo.literature.bean.SearchHotItem item = mItem;
        java.lang.CharSequence itemTitle = null;
        java.lang.CharSequence itemIndexTitle = null;
        boolean itemShowHot = false;
        int boxItemShowHot3VISIBLE8 = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves both texts null and showHot false, which clears the texts and
                // hides the image.
                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.showHot
                    itemShowHot = item.isShowHot();
                    // read item.indexTitle
                    itemIndexTitle = item.getIndexTitle();
                }
            // Records in the local copy which visibility branch was taken: 0x8 for shown, 0x4 for
            // hidden.
            if((dirtyFlags & 0x3L) != 0) {
                if(itemShowHot) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read item.showHot ? View.VISIBLE : View.GONE
                boxItemShowHot3VISIBLE8 = (itemShowHot) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemIndexTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemTitle);
            this.mboundView3.setVisibility(boxItemShowHot3VISIBLE8);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
        flag 2 (0x4L): item.showHot ? View.VISIBLE : View.GONE
        flag 3 (0x8L): item.showHot ? View.VISIBLE : View.GONE
    flag mapping end*/
}
