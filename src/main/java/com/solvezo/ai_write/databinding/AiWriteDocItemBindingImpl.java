/*
 * Binds an ArticleItem to a row made of a root LinearLayout and two TextViews: the first shows the
 * title and the second the update time. setItem stores the item, sets bit 0x1 of mDirtyFlags and
 * asks for a rebind; invalidateAll sets bit 0x2. executeBindings takes the flags under the lock,
 * clears them, and rewrites both texts if either bit was set. A null item writes null to both
 * texts.
 */
package com.solvezo.ai_write.databinding;
import com.solvezo.ai_write.R;
import com.solvezo.ai_write.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
@SuppressWarnings("unchecked")
public class AiWriteDocItemBindingImpl extends AiWriteDocItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout includes no other layouts and has no views with ids that need to be bound
        // separately.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * mapBindings was asked for 3 views: slot 0 is the root, slot 1 the title view and slot 2 the
     * time view.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public AiWriteDocItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the number of bound views expected in the layout; the casts in the other
        // constructor rely on that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AiWriteDocItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are watched, so onFieldChange never has anything to
        // handle.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The binding marker tags are cleared once each view has been mapped.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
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
                // Setting 0x2 replaces any pending flags, and since 0x2 falls within the 0x3 mask,
                // executeBindings rewrites both texts.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means executeBindings has not yet run since the last change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the item variable is known; any other id returns false and leaves the binding
        // unchanged.
        if (BR.item == variableId) {
            setItem((com.solvezo.ai_write.bean.ArticleItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.solvezo.ai_write.bean.ArticleItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // ORs bit 0x1 in, so a pending full refresh (0x2) is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so every change notification returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared together under the lock, so a setItem arriving during
            // binding sets a fresh bit and triggers a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemTitle = null;
        java.lang.String itemUpdatedAt = null;
        com.solvezo.ai_write.bean.ArticleItem item = mItem;

        // Mask 0x3 covers both the item bit and the refresh bit, e.g. flags 0x1 after setItem or
        // 0x2 after invalidateAll both pass.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item both strings stay null, so both TextViews are set to null.
                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.updatedAt
                    itemUpdatedAt = item.getUpdatedAt();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemTitle);
            // Both texts are written whenever either flag is set; there is no per-field check.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemUpdatedAt);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
