/*
 * Feeds a grid of selected image paths, where an empty path marks the add-picture cell and shows
 * no delete button. Other paths get a bitmap from NativeImageLoader, sized by the last measured
 * cell size, and a late-loading bitmap is placed by finding the view tagged with its path in the
 * grid. Taps on the delete button or the image send the handler a Message with the position in
 * arg1 and what set to 110 or 120. The adapter never edits the list itself.
 */
package com.solvezo.zhenlipai.activity.home.topicExchange.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.utils.common.NativeImageLoader;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.solvezo.zhenlipai.common.utils.widget.MyImageView;

import java.util.List;

public class ImgsSelectedAdapter extends BaseAdapter {
    protected LayoutInflater mInflater;
    private List<String> select_list;
    private Handler handler;
    private MyGridView mGridView;
    /**
     * Size shared by all cells; it holds the last size any image view reported from measuring and
     * starts at 0,0 before the first measure.
     */
    private Point mPoint = new Point(0, 0);

    public ImgsSelectedAdapter(Context con, Handler handler, List<String> select_list,
                               MyGridView gridView) {
        this.select_list = select_list;
        this.mGridView = gridView;
        this.mInflater = LayoutInflater.from(con);
        this.handler = handler;
        Log.i("VISIBLE1","ForumImgsSelectedAdapter");
    }



    @Override
    public int getCount() {
        // Counts the empty-path add-picture entry too, if the list holds one.
        return select_list.size();
    }

    @Override
    public Object getItem(int position) {
        return select_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        String path = select_list.get(position);
        Log.i("VISIBLE","VISIBLE1"+position);

        ViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.topic_imgselected_item, parent, false);

            holder = new ViewHolder();
            holder.myImageView = (MyImageView) convertView.findViewById(R.id.selected_image);
            // Keeps mPoint updated so later loads request bitmaps at the measured cell size.
            holder.myImageView.setOnMeasureListener((width, height) -> mPoint.set(width, height));
            holder.delete_selected_image = (ImageView) convertView.findViewById(R.id.delete_selected_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Tagging with the path lets the load callback find this view. A recycled view gets the
        // new path, so a stale callback for the old path finds no view and is dropped by the null
        // check.
        holder.myImageView.setTag(path);

        if (!path.equals("")) {
            Bitmap bitmap = NativeImageLoader.getInstance().loadNativeImage(path, mPoint, (bitmap1, imagePath) -> {
                ImageView mImageView = (ImageView) mGridView.findViewWithTag(imagePath);
                if (bitmap1 != null && mImageView != null) {
                    mImageView.setImageBitmap(bitmap1);
                }
            });

            // A non-null return is shown at once; null shows default_image until the callback
            // supplies the bitmap.
            if (bitmap != null) {
                holder.myImageView.setImageBitmap(bitmap);
            } else {
                holder.myImageView.setImageResource(R.drawable.default_image);
            }
            holder.delete_selected_image.setVisibility(View.VISIBLE);
            Log.i("VISIBLE","VISIBLE"+position);

        } else {
            holder.myImageView.setImageResource(R.drawable.icon_case_add_picture);
            holder.delete_selected_image.setVisibility(View.GONE);
            Log.i("VISIBLE","GONE"+position);
        }


        // Listeners are set on every bind so recycled views capture the current position, not the
        // one they were inflated for.
        holder.delete_selected_image.setOnClickListener(view -> {
            Log.i("VISIBLE","onClick position"+position);
            Message message = new Message();
            message.arg1 = position;
            message.what = 110;                 //删除图片的线程处理
            handler.sendMessage(message);
        });


        holder.myImageView.setOnClickListener(view -> {
            Log.i("VISIBLE","onClick myImageView position"+position);
            Message message = new Message();
            message.arg1 = position;
            message.what = 120;                           //大图
            handler.sendMessage(message);
        });

        return convertView;
    }

    /**
     * Stored in the row's tag so a reused row skips findViewById.
     */
    public static class ViewHolder {
        MyImageView myImageView;
        ImageView delete_selected_image;
    }
}
