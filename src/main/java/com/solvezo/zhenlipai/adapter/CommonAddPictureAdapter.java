/*
 * Shows picture slots from a list of paths, where a null or empty path marks a slot for adding a
 * picture. Each holder keeps the path it was last bound to and turns taps into listener calls. A
 * tap on the icon either opens the picture or asks to add one, depending on that path, and the
 * delete button fires only for a slot that holds a picture. The position passed back comes from
 * getAdapterPosition at tap time, and callers index their own list with it.
 */
package com.solvezo.zhenlipai.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.library.R;
import com.solvezo.library.utils.GlideUtils;

import java.util.List;

public class CommonAddPictureAdapter extends RecyclerView.Adapter<CommonAddPictureAdapter.CommonAddPictureHolder> {
    private List<String> mPaths;
    private CommonAddPictureListener mListener;

    /**
     * Each callback receives the adapter position of the tapped slot.
     */
    public interface CommonAddPictureListener {
        void onCommonPictureAddClick(int position);
        void onCommonPictureDeleteClick(int position);
        void onCommonPictureDetailClick(int position);
    }



    public CommonAddPictureAdapter(List<String> paths, CommonAddPictureListener listener) {
        this.mPaths = paths;
        this.mListener = listener;
    }

    @Override
    public CommonAddPictureHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_add_picture_item, parent, false);
        return new CommonAddPictureHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(CommonAddPictureHolder holder, int position) {
        holder.bind(mPaths.get(position));

    }

    @Override
    public int getItemCount() {
        // A null list shows no items.
        return mPaths != null ? mPaths.size() : 0;
    }

    public static class CommonAddPictureHolder extends RecyclerView.ViewHolder {
        private ImageView mImageIcon;
        private ImageView mImageDelete;
        private String mPath;
        private CommonAddPictureListener mListener;

        public CommonAddPictureHolder(View itemView, CommonAddPictureListener listener) {
            super(itemView);
            mListener = listener;


            mImageIcon = (ImageView) itemView.findViewById(R.id.common_add_picture_item_icon);
            if (mImageIcon != null) {
                mImageIcon.setOnClickListener(v -> {
                    if (mListener != null) {
                        // Read at tap time, so the position follows inserts and removals. It can
                        // be RecyclerView.NO_POSITION while the item is being removed.
                        int position = getAdapterPosition();
                        if (mPath != null && !mPath.isEmpty()) {
                            mListener.onCommonPictureDetailClick(position);
                        } else {
                            mListener.onCommonPictureAddClick(position);
                        }
                    }
                });
            }


            mImageDelete = (ImageView) itemView.findViewById(R.id.common_add_picture_item_del);
            if (mImageDelete != null) {
                mImageDelete.setOnClickListener(v -> {
                    if (mListener != null) {
                        int position = getAdapterPosition();
                        // Delete taps on an add slot are ignored, although the icon is already
                        // invisible there.
                        if (mPath != null && !mPath.isEmpty()) {
                            mListener.onCommonPictureDeleteClick(position);
                        }
                    }
                });
            }
        }

        /**
         * An empty or null path shows the add-button image and hides the delete icon with
         * INVISIBLE, which keeps its layout space; any other path is loaded through Glide with
         * default_image as the fallback.
         */
        public void bind(String p) {
            mPath = p;
            if (p != null && !p.isEmpty()) {
                GlideUtils.showImage(mImageIcon, mPath, R.drawable.default_image);
                mImageDelete.setVisibility(View.VISIBLE);
            } else {
                GlideUtils.display(mImageIcon.getContext(), mImageIcon, R.drawable.common_add_picture_add_btn, true);
                mImageDelete.setVisibility(View.INVISIBLE);
            }
        }
    }
}
