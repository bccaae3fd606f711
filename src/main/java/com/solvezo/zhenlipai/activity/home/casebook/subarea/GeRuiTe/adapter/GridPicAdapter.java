/*
 * Shows a grid of picture cells, each either a thumbnail or an add-picture icon, with an upload
 * progress overlay. getView reads the PicBean at the position. A non-empty file path is loaded
 * through GlideUtils with a default placeholder, and an empty one shows the add icon. Overlay
 * visibility and progress come from the bean's upload status, its isupload flag and its cloud
 * path. setPaths swaps the whole list and redraws.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.adapter;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.PicBean;
import com.solvezo.zhenlipai.common.utils.common.CompletedView;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.solvezo.zhenlipai.common.utils.widget.MyImageView;

import java.util.List;

public class GridPicAdapter extends BaseAdapter {

    private final Context context;
    private List<PicBean> pics;
    private final MyGridView mGridView;
    private final Handler handler;

    /**
     * Shared by all cells: every cell's measure callback overwrites it, so it holds the width and
     * height of whichever image was measured last.
     */
    private final Point mPoint = new Point(0, 0);

    /**
     * 上传图片
     * @param context 容器
     * @param paths 图片列表
     * @param mGridView 网格布局
     */
    public GridPicAdapter(Context context, List<PicBean> paths, MyGridView mGridView, Handler handler) {
        this.context = context;
        this.pics = paths;
        this.mGridView = mGridView;
        this.handler = handler;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up on the next redraw.
     */
    public void setPaths(List<PicBean> paths) {
        this.pics = paths;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pics.size();
    }

    @Override
    public Object getItem(int index) {
        return pics.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PicBean bean = pics.get(position);
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.item_add_pic_grt, parent,false);

            holder.img = (MyImageView) convertView.findViewById(R.id.img);
            // The listener is attached only when a cell is first created and stays with the view
            // when it is reused.
            holder.img.setOnMeasureListener((width, height) -> {
                //记录测量后的宽高
                mPoint.set(width, height);
            });

            holder.uploading = (LinearLayout) convertView.findViewById(R.id.uploading);
            holder.tasks_view = (CompletedView) convertView.findViewById(R.id.tasks_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // getFilepath() must not be null, because equals is called on it directly.
        if (!bean.getFilepath().equals("")) {
            GlideUtils.showImage(holder.img, bean.getFilepath(), R.drawable.icon_default_pic_grt);
        } else {
            //本地图片没有链接,显示加号
            holder.img.setImageResource(R.drawable.icon_add_pic_grt);
        }
        // Example: upStatus 40, isupload 0 and a non-empty file path show the overlay at 40
        // percent. upStatus 100 or isupload 1 hides the overlay whatever the paths hold.
        if (bean.getUpStatus() == 100 || bean.getIsupload() == 1) {
            //进度条100%或者已经上传成功
            holder.uploading.setVisibility(View.GONE);
        } else {
            // A cell with an empty file path but a non-empty cloud path still reaches the overlay
            // branch, while showing the add icon set above.
            if (bean.getFilepath().equals("") && bean.getQiniuPath().equals("")) {
                //没有本地链接,也没有七牛云链接,则是加号
                holder.uploading.setVisibility(View.GONE);
            } else {
                //未上传或者图片正在上传
                holder.uploading.setVisibility(View.VISIBLE);
                holder.tasks_view.setProgress(bean.getUpStatus());
            }
        }
        return convertView;
    }

    class ViewHolder {

        MyImageView img;
        LinearLayout uploading;
        CompletedView tasks_view;
    }

}
