/*
 * Shows a DownloadRecord's cover, title and file size label in the finished row and sets the row's
 * check box from the record's checked flag. mapBindings puts the check box, found by its id, in
 * slot 1 and the four tagged views in slots 0, 2, 3 and 4. setDownloadRecord and invalidateAll set
 * bits in mDirtyFlags under the binding's lock and request a rebind. executeBindings consumes the
 * bits and refreshes all four data-bound views. Nothing here writes a tap back into the record, so
 * the box only follows the record when a rebind runs.
 */
package com.solvezo.zhenlipai.doctorip.databinding;

import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.BR;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DocipDownloadRecordItemFinishedBindingImpl extends DocipDownloadRecordItemFinishedBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The check box has a binding expression yet is reached by id; slot 1 is where mapBindings
        // stores it.
        sViewsWithIds.put(R.id.docip_download_record_check_btn, 1);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView coverImage;
    @NonNull
    private final android.widget.TextView titleText;
    @NonNull
    private final android.widget.TextView sizeText;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public DocipDownloadRecordItemFinishedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Five slots: the root, the check box and three other bound views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DocipDownloadRecordItemFinishedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the binding marker from each mapped view so no stale tag remains.
        this.mboundView0.setTag(null);
        // The data views begin at slot 2 because slot 1 holds the check box.
        this.coverImage = (android.widget.ImageView) bindings[2];
        this.coverImage.setTag(null);
        this.titleText = (android.widget.TextView) bindings[3];
        this.titleText.setTag(null);
        this.sizeText = (android.widget.TextView) bindings[4];
        this.sizeText.setTag(null);
        // Attaches this binding to root so later lookups on that view return it.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-refresh bit guarantees a first pass that sets every view, including
                // unchecking the box when no record is set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Starts out true because mDirtyFlags begins with all bits set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the downloadRecord id is accepted; other ids return false, and a wrong value type
        // makes the cast throw.
        if (BR.downloadRecord == variableId) {
            setDownloadRecord((com.solvezo.zhenlipai.doctorip.database.DownloadRecord) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDownloadRecord(@Nullable com.solvezo.zhenlipai.doctorip.database.DownloadRecord DownloadRecord) {
        this.mDownloadRecord = DownloadRecord;
        synchronized(this) {
            // ORing keeps any pending full refresh: flags of 0x2 become 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear of the change now, while the views update later in executeBindings.
        notifyPropertyChanged(BR.downloadRecord);
        super.requestRebind();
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
            // A record set while views are written raises a new bit and triggers another pass,
            // because the reset happened first under the lock.
            mDirtyFlags = 0;
        }
        com.solvezo.zhenlipai.doctorip.database.DownloadRecord downloadRecord = mDownloadRecord;
        // Example: flags of 0x1 or 0x2 each pass the 0x3 mask, so all four steps run; flags of 0
        // run none.
        if ((dirtyFlags & 0x3L) != 0) {
            java.lang.String v0 = null;
            // A null record yields null cover, title and size, and an unchecked box.
            if (downloadRecord != null) {
                v0 = downloadRecord.getCover();
            }
            com.solvezo.zhenlipai.doctorip.ImageBindingAdapter.loadImage(this.coverImage, v0);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            java.lang.String v1 = null;
            if (downloadRecord != null) {
                v1 = downloadRecord.getTitle();
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, v1);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            java.lang.String v2 = null;
            if (downloadRecord != null) {
                // The size label is shown as the record returns it; nothing here formats it.
                v2 = downloadRecord.getFileSizeLabel();
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sizeText, v2);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            boolean v3 = false;
            if (downloadRecord != null) {
                v3 = downloadRecord.isChecked();
            }
            // The adapter calls setChecked only when the state differs, so rebinding an unchanged
            // record fires no checked-change callback.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.docipDownloadRecordCheckBtn, androidx.databinding.ViewDataBinding.safeUnbox(v3));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): downloadRecord
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
