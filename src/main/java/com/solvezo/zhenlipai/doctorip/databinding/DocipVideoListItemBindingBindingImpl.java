/*
 * Binds a VideoListItem onto the list item views. When an item is set, its cover, status text,
 * date, title and number text are copied to the views, along with two visibility values. Changes
 * are tracked in mDirtyFlags: setVideo sets 0x1, invalidateAll sets 0x2, and executeBindings takes
 * and clears the flags under the instance lock before pushing values. Nothing inside the item is
 * observed, so a change to one of its fields shows only after setVideo or invalidateAll is called
 * again.
 */
package com.solvezo.zhenlipai.doctorip.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvezo.zhenlipai.doctorip.BR;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.database.VideoListItem;

public class DocipVideoListItemBindingBindingImpl extends DocipVideoListItemBindingBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression get fixed slots 8 and 9 in the array
        // that mapBindings fills.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.docip_video_list_item_cover_layout, 8);
        sViewsWithIds.put(R.id.docip_video_list_item_state_layout, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;

    public DocipVideoListItemBindingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree into a 10-slot array. Slots 0 to 7 hold views with
        // binding expressions, and slots 8 and 9 hold the views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DocipVideoListItemBindingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            );
        // The tags on bound views are cleared after mapping. setRootTag then tags the root with
        // this binding so that a later bind on the same view finds it.
        this.docipVideoListItemCover.setTag(null);
        this.docipVideoListItemState.setTag(null);
        this.docipVideoListItemStateHot.setTag(null);
        this.docipVideoListItemTime.setTag(null);
        this.docipVideoListItemTitle.setTag(null);
        this.docipVideoListItemVideoNum.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // A first full rebind runs even before any item is set, so every view starts from the
        // null-item defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 rather than OR-ing it is enough, because 0x2 alone passes the 0x3
                // test in executeBindings.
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
        // Only BR.video is accepted. Any other id leaves the binding untouched and returns false.
        // A value for BR.video that is not a VideoListItem fails the cast.
        if (BR.video == variableId) {
            setVideo((com.solvezo.zhenlipai.doctorip.database.VideoListItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVideo(@Nullable VideoListItem Video) {
        this.mVideo = Video;
        synchronized(this) {
            // Setting the bit under the same lock that executeBindings uses to read and clear the
            // flags means a bit set here is not wiped by a concurrent clear.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.video);
        // requestRebind schedules executeBindings instead of running it at once, so several
        // setVideo calls before the next pass lead to one rebind.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so no field change ever
        // requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are snapshotted and cleared together, so anything marked while views are
            // being updated is handled on the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String videoStatusMessage = null;
        java.lang.String videoNumberDesc = null;
        com.solvezo.zhenlipai.doctorip.database.VideoListItem video = mVideo;
        java.lang.String videoDate = null;
        // These are the values used when video is null: null texts, and visibility 0, which equals
        // View.VISIBLE. With a null item the text views are cleared and both visibility-bound
        // views are shown.
        int videoHotVisibility = 0;
        java.lang.String videoCover = null;
        int videoDownloadedVisibility = 0;
        java.lang.String videoTitle = null;

        // Mask 0x3 covers a new item and a full invalidation. The initial all-ones flags also
        // pass.
        if ((dirtyFlags & 0x3L) != 0) {



                if (video != null) {
                    // read video.statusMessage
                    videoStatusMessage = video.getStatusMessage();
                    // read video.numberDesc
                    videoNumberDesc = video.getNumberDesc();
                    // read video.date
                    videoDate = video.getDate();
                    // read video.hotVisibility
                    videoHotVisibility = video.getHotVisibility();
                    // read video.cover
                    videoCover = video.getCover();
                    // read video.downloadedVisibility
                    videoDownloadedVisibility = video.getDownloadedVisibility();
                    // read video.title
                    videoTitle = video.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.solvezo.zhenlipai.doctorip.ImageBindingAdapter.loadImage(this.docipVideoListItemCover, videoCover);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.docipVideoListItemState, videoStatusMessage);
            // The item's value goes straight to setVisibility, so it must be View.VISIBLE,
            // INVISIBLE or GONE.
            this.docipVideoListItemStateHot.setVisibility(videoHotVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.docipVideoListItemTime, videoDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.docipVideoListItemTitle, videoTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.docipVideoListItemVideoNum, videoNumberDesc);
            this.mboundView3.setVisibility(videoDownloadedVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): video
        flag 1 (0x2L): null
    flag mapping end*/
}
