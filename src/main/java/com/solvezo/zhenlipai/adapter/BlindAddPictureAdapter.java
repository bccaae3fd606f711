/*
 * Grid adapter over picture paths, where an empty-string path stands for the add-picture cell.
 * Each cell loads its picture through NativeImageLoader at the size measured for the image view.
 * Each view is tagged with its path so an asynchronous result can find the right view in the
 * MyGridView. Tapping a delete icon sends message 7 with the position to the given Handler, which
 * is left to remove the path and call setPaths.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solvezo.library.R;
import com.solvezo.zhenlipai.common.utils.common.NativeImageLoader;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.solvezo.zhenlipai.common.utils.widget.MyImageView;

import java.util.List;

public class BlindAddPictureAdapter extends BaseAdapter {
    private final Context context;
    private List<String> paths;
    private final Handler handler;
    private final MyGridView mGridView;
    /**
     * Shared by all cells and overwritten by each MyImageView's measure callback. It is passed to
     * the loader as the target size and stays (0, 0) until a view has been measured.
     */
    private final Point mPoint = new Point(0, 0);

    public BlindAddPictureAdapter(Context context, List<String> paths, MyGridView mGridView, Handler handler) {
        super();
        this.context = context;
        this.paths = paths;
        this.mGridView = mGridView;
        this.handler = handler;
    }

    public void setPaths(List<String> paths) {
        this.paths = paths;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_pictures, parent, false);
            holder.img = (MyImageView) convertView.findViewById(R.id.img);
            // This listener is attached only when the view is first inflated; recycled views keep
            // it.
            holder.img.setOnMeasureListener((width, height) -> mPoint.set(width, height));
            holder.img_delete = (ImageView) convertView
                    .findViewById(R.id.img_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String path = paths.get(position);
        // The tag is set before loading so the callback's findViewWithTag locates the view now
        // showing this path. A recycled view that was retagged no longer matches the older path,
        // so a late result is not drawn on it.
        holder.img.setTag(path);
        if (!path.equals("")) {
            // A non-null return is shown at once. Otherwise the default image shows until the
            // callback sets the bitmap on the view that still carries this path's tag.
            Bitmap bp = NativeImageLoader.getInstance().loadNativeImage(
                    path, mPoint,
                    new NativeImageLoader.NativeImageCallBack() {
                        @Override
                        public void onImageLoader(Bitmap bitmap, String path) {
                            ImageView mImageView = (ImageView) mGridView
                                    .findViewWithTag(path);
                            if (bitmap != null && mImageView != null) {
                                mImageView.setImageBitmap(bitmap);
                            }
                        }
                    });
            if (bp != null) {
                holder.img.setImageBitmap(bp);
            } else {
                holder.img.setImageResource(R.drawable.default_image);
            }
            holder.img_delete.setVisibility(View.VISIBLE);
        } else {
            // An empty path shows the add icon and hides the delete button.
            holder.img.setImageResource(R.drawable.icon_case_add_pic);
            holder.img_delete.setVisibility(View.GONE);
        }
        // Sends what 7 with arg1 set to the position captured at this bind.
        holder.img_delete.setOnClickListener(view -> {
            Message message = new Message();
            message.what = 7;
            message.arg1 = position;
            handler.sendMessage(message);
        });
        return convertView;
    }

    class ViewHolder {
        private MyImageView img;
        private ImageView img_delete;
    }
}
