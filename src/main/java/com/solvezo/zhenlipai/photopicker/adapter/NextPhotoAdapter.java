/*
 * Backs a photo grid in which the user can tick photos up to a limit set by setMaxLen. Selected
 * photos live in an insertion-ordered map keyed by photo id. Tapping a tick view updates that map
 * and the entity's select flag, then refreshes rows with a payload so only their tick state is
 * redrawn. The full bind loads the thumbnail with Glide. The tick view shows each photo's 1-based
 * rank in selection order, and unselected rows are disabled once the limit is reached.
 */
package com.solvezo.zhenlipai.photopicker.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.solvezo.zhenlipai.photopicker.R;
import com.solvezo.zhenlipai.photopicker.entity.PhotoEntity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NextPhotoAdapter extends RecyclerView.Adapter<NextPhotoAdapter.PhotoViewHolder>{
    private final List<PhotoEntity> mItems; //数据集

    private ItemClick itemClick; //事件回调
    /**
     * 已选择的图片
     */
    private HashMap<Integer, PhotoEntity> mSelectedItems = new LinkedHashMap<>();
    /**
     * 设定最大选择数
     */
    private int mMaxLen;

    public NextPhotoAdapter(List<PhotoEntity> items) {
        mItems = items;
    }

    /**
     * 是否因达到最大选择数而使未选中的图片不可选
     */
    private boolean mHasDisabled = false;



    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_picker_item, parent, false);
        final PhotoViewHolder holder = new PhotoViewHolder(view);
        // getAdapterPosition can be -1 while the list is being laid out, so the click is forwarded
        // only for a position inside the list.
        holder.mImageView.setOnClickListener(v->{
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition >= 0 && adapterPosition < mItems.size()) {
                if (itemClick != null) {
                    itemClick.onImageClick(adapterPosition);
                }
            }
        });
        holder.mSelectedView.setOnClickListener(v->{
            int adapterPosition = holder.getAdapterPosition();
            // 检查一下索引范围
            if (adapterPosition >= 0 && adapterPosition < mItems.size()) {
                PhotoEntity model = mItems.get(adapterPosition);
                int id = model.getId();
                // Three cases: an already-selected photo is deselected, a new one is added only
                // while under the limit, and at the limit the tap just leaves the photo
                // unselected.
                if (mSelectedItems.containsKey(id)) {
                    model.setSelect(false);
                    mSelectedItems.remove(model.getId());
                } else if (mSelectedItems.size() < mMaxLen) {
                    model.setSelect(true);
                    mSelectedItems.put(id, model);
                } else {
                    model.setSelect(false);
                }
                // Passing the model as a payload routes the bind to the partial path, so the
                // thumbnail is not reloaded.
                notifyItemChanged(adapterPosition,model);
                if (!mSelectedItems.isEmpty()) {
                    Iterator<PhotoEntity> iterator = mSelectedItems.values().iterator();
                    // Every remaining selected row is redrawn because removing one shifts the
                    // others' ranks. For example, with A, B and C selected as 1, 2, 3, removing A
                    // makes B show 1 and C show 2.
                    while (iterator.hasNext()) {
                        PhotoEntity item = iterator.next();
                        notifyItemChanged(mItems.indexOf(item), item);
                    }
                }
                int selectedCount = mSelectedItems.size();
                // 当已选择的数量等于最大值时，使未被选中的图片不可选
                if (selectedCount >= mMaxLen) {
                    mHasDisabled = true;
                    notifyDataSetChanged();
                } else if (mHasDisabled) {
                    mHasDisabled = false;
                    notifyDataSetChanged();
                }

                // 回传选中的数量和是否还可以继续选择
                if (itemClick != null) {
                    // The second argument is true while more photos can still be picked.
                    itemClick.onSelect(selectedCount, selectedCount < mMaxLen);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        updateUIState(holder, position);
        String filePath = mItems.get(position).getFilePath();
        RequestOptions options = RequestOptions.placeholderOf(R.drawable.default_zz_list)
                .downsample(DownsampleStrategy.AT_MOST);

        Glide.with(holder.mImageView)
                .asBitmap()
                .apply(options)
                .load(filePath)
                .into(holder.mImageView);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a normal bind, including the image load. A non-empty one
        // only redraws selection state.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // 只更新UI状态，避免重复加载图片
            updateUIState(holder, position);
        }
    }

    // 提取UI状态更新逻辑
    private void updateUIState(PhotoViewHolder holder, int position) {
        PhotoEntity photoEntity = mItems.get(position);
        int id = photoEntity.getId();
        if (mSelectedItems.containsKey(id)) {
            int index=0;
            boolean isAdd=false;
            // The rank is found by counting entries in insertion order until the id matches, so it
            // starts at 1.
            Iterator<Map.Entry<Integer, PhotoEntity>> iterator = mSelectedItems.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, PhotoEntity> next = iterator.next();
                index+=1;
                if (id == next.getKey()){
                    isAdd = true;
                    break;
                }
            }
            if (isAdd){
                holder.mSelectedView.setText(String.valueOf(index));
            }
            holder.mSelectedView.setSelected(true);
            holder.mMaskView.setSelected(true);
            holder.mMaskView.setEnabled(true);
        } else {
            holder.mMaskView.setSelected(false);
            holder.mSelectedView.setText("");
            // 当达到最大数量时，未被选中的图片设为不可选
            if (mSelectedItems.size() >= mMaxLen) {
                holder.mSelectedView.setSelected(false);
                holder.mMaskView.setEnabled(false);
            } else {
                // 未被选中
                holder.mSelectedView.setSelected(false);
                holder.mMaskView.setEnabled(true);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mItems != null ? mItems.size() : 0;
    }

    /**
     * Replaces the selection with the given map, taking its iteration order as the new rank order.
     * No refresh is issued here.
     */
    public void setMap(HashMap<Integer, PhotoEntity> map) {
        mSelectedItems.clear();
        mSelectedItems.putAll(map);
    }
    @Override
    public long getItemId(int position) {
        // The row id is taken from the entity's hashCode.
        return mItems.get(position).hashCode();
    }
    public static class PhotoViewHolder extends RecyclerView.ViewHolder {

        private ImageView mImageView;
        private TextView mSelectedView;
        private View mMaskView;


        public PhotoViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.photo_picker_item_image);
            mSelectedView = itemView.findViewById(R.id.photo_picker_item_chk);
            mMaskView = itemView.findViewById(R.id.photo_picker_item_mask);
        }
    }

    public List<PhotoEntity> getList(){
        return mItems;
    }

    /**
     * Returns the adapter's own map, so changes made by the caller alter the live selection.
     */
    public HashMap<Integer, PhotoEntity> getMap() {
        return mSelectedItems;
    }
    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    /**
     * Must be set before any selection. The default of 0 leaves every photo unselectable and
     * disables all unselected rows.
     */
    public void setMaxLen(int maxLen) {
        this.mMaxLen = maxLen;
    }
    public interface ItemClick {
        /**
         * 当多选时，点击勾选按钮的回调
         *
         * @param selectedItemCount 被选择的数量
         * @param enable            如果为true，表示选择数量没有达到最大值，还可以选择
         */
        void onSelect(int selectedItemCount, boolean enable);

        /**
         * 当图片被点击时
         *
         * @param position 被点击图片的位置
         */
        void onImageClick(int position);
    }
}
