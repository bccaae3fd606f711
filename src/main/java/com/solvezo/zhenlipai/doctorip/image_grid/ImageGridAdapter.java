/*
 * Backs a grid of images in a RecyclerView, capped at a maximum cell count. Items flagged as add
 * buttons use the add layout. Every other item shows its picture through Fresco, plus a delete
 * view whose tag holds the bound item. Each delete view gets one click listener when its holder is
 * created; the listener reads that tag and passes the item to the delete listener, but only while
 * editing is enabled. A non-editable adapter also hides the delete views and ignores attempts to
 * set the listener.
 */
package com.solvezo.zhenlipai.doctorip.image_grid;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.solvezo.zhenlipai.adapter.BaseRecyclerViewAdapter;
import com.solvezo.zhenlipai.adapter.BaseRecyclerViewHolder;
import com.solvezo.zhenlipai.doctorip.R;

import java.io.File;
import java.util.List;

public class ImageGridAdapter extends BaseRecyclerViewAdapter<ImageGridItem> {
    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_ADD = 1;
    private final int mMaxImageItem;
    private OnImageDeleteClickListener mOnImageDeleteClickListener;
    private boolean mCanEdit = true;

    public ImageGridAdapter(List<ImageGridItem> items, int maxImageItem) {
        this(items, maxImageItem, true);
    }

    public ImageGridAdapter(List<ImageGridItem> items, int maxImageItem, boolean canEdit) {
        super(items);
        // A cap of zero or below falls back to 9, so new ImageGridAdapter(items, 0) shows up to 9
        // cells.
        if (maxImageItem <= 0) {
            mMaxImageItem = 9;
        } else {
            mMaxImageItem = maxImageItem;
        }
        mCanEdit = canEdit;
    }

    @Override
    public int getItemCount() {
        // Shows min(items, cap) cells. With 12 items and a cap of 9 only the first 9 are bound, so
        // an add button placed after them is not shown.
        return mItems.size() >= mMaxImageItem ? mMaxImageItem : mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Add-button items take the add layout; an empty list or a position past the list also
        // maps to it.
        boolean addMode = mItems.isEmpty() || position >= mItems.size() || mItems.get(position).isAddButton();
        return addMode ? VIEW_TYPE_ADD : VIEW_TYPE_ITEM;
    }


    @Override
    public long getItemId(int position) {
        // Ids come from ImageGridItem.hashCode, which ignores the media Uri, so two items
        // differing only in their Uri get the same id.
        return mItems.get(position).hashCode();
    }

    @Override
    protected int getViewLayout(int viewType) {
        if (viewType == VIEW_TYPE_ADD) {
            return R.layout.docip_image_grid_add;
        } else {
            return R.layout.docip_image_grid_item;
        }
    }

    @Override
    protected void setBindViewHolder(BaseRecyclerViewHolder holder, ImageGridItem bean) {
        SimpleDraweeView view = (SimpleDraweeView) holder.getView(R.id.docip_image_grid_item_cover);
        // Add cells need no binding, so only image cells reach the code below.
        if (!bean.isAddButton()) {
            View delView = holder.getView(R.id.docip_image_grid_item_del);
            if (delView != null) {
                // The tag is rewritten on every bind, so after recycling a delete click refers to
                // the item currently shown.
                delView.setTag(R.id.docip_item_del_tag, bean);
            }
            if (delView != null) {
                if (mCanEdit) {
                    delView.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE, unlike GONE, keeps the delete view's space, so cells line up
                    // whether or not editing is allowed.
                    delView.setVisibility(View.INVISIBLE);
                }
            }
            if (view != null) {
                final String localFilePath = bean.getLocalFilePath();
                final String remoteUrl = bean.getRemoteUrl();
                final Uri localMediaUri = bean.getLocalMediaUri();
                // Source priority is media Uri, then file path, then remote URL. An item with none
                // of them keeps whatever the recycled view showed before.
                if (localMediaUri != null) {
                    view.setImageURI(localMediaUri);
                } else if (!TextUtils.isEmpty(localFilePath)) {
                    ImageRequest imageRequest = ImageRequest.fromFile(new File(localFilePath));
                    PipelineDraweeControllerBuilder draweeControllerBuilder = Fresco.newDraweeControllerBuilder();
                    draweeControllerBuilder.setImageRequest(imageRequest);
                    view.setController(draweeControllerBuilder.build());
                } else if (!TextUtils.isEmpty(remoteUrl)) {
                    PipelineDraweeControllerBuilder draweeControllerBuilder = Fresco.newDraweeControllerBuilder();
                    draweeControllerBuilder.setUri(remoteUrl);
                    view.setController(draweeControllerBuilder.build());
                }
            }
        }
    }

    @Override
    protected void onViewHolderCreated(BaseRecyclerViewHolder holder, int viewType) {
        if (viewType != VIEW_TYPE_ADD) {
            View delView = holder.getView(R.id.docip_image_grid_item_del);
            if (delView != null) {
                delView.setOnClickListener(clickedView -> {
                    if (mCanEdit) {
                        Object extra = clickedView.getTag(R.id.docip_item_del_tag);
                        if (extra != null && extra instanceof ImageGridItem) {
                            // 调用监听器
                            final OnImageDeleteClickListener onImageDeleteClickListener = mOnImageDeleteClickListener;
                            if (onImageDeleteClickListener != null) {
                                onImageDeleteClickListener.onImageDelete((ImageGridItem) extra);
                            }
                        }
                    }
                });
            }
        }
    }

    public int getMaxImageItem() {
        return mMaxImageItem;
    }

    public void setOnImageDeleteClickListener(OnImageDeleteClickListener onImageDeleteClickListener) {
        // When editing is disabled the listener is dropped, so deletions are never reported.
        if (mCanEdit) {
            mOnImageDeleteClickListener = onImageDeleteClickListener;
        }
    }

    /**
     * 图片删除监听器
     */
    public interface OnImageDeleteClickListener {
        void onImageDelete(ImageGridItem item);
    }
}
