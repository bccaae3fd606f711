/*
 * Fills a picture grid from PicBean items. Each cell shows the stored image or an add-picture
 * placeholder, plus an upload progress overlay while a picture is still being sent. Each bind
 * reads only the bean, so refreshing progress means updating the beans and then calling setPaths
 * or notifyDataSetChanged.
 */
package com.solvezo.zhenlipai.activity.home.intestinal_lung.adapter;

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

/***
 *病历图片列表Adapter
 */
public class GridPicsAdapter extends BaseAdapter {

    private Context context;
    private List<PicBean> pics;
    /**
     * Last size reported by any cell's image, overwritten by every measure callback regardless of
     * which cell fired it.
     */
    private Point mPoint = new Point(0, 0);
    private MyGridView mGridView;
    private Handler handler;

    public GridPicsAdapter(Context context, List<PicBean> pics, MyGridView gridView, Handler handler) {
        this.context = context;
        this.pics = pics;
        this.mGridView = gridView;
        this.handler = handler;
    }

    public void setPaths(List<PicBean> pics) {
        this.pics = pics;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pics.size();
    }

    @Override
    public Object getItem(int position) {
        return pics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        PicBean bean = pics.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_add_pics, parent, false);
            holder.img = convertView.findViewById(R.id.img);
            // The measure listener is attached once per inflated cell, so it keeps reporting as
            // the cell is recycled across positions.
            holder.img.setOnMeasureListener((width, height) -> mPoint.set(width, height));
            holder.uploading = convertView.findViewById(R.id.uploading);
            holder.tasks_view = convertView.findViewById(R.id.tasks_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An empty file path means there is no picture yet, so the cell shows the add-picture
        // icon; getFilepath and getQiniuPath are compared with equals and must not be null.
        if (!bean.getFilepath().equals("")) {
            GlideUtils.showImage(holder.img, bean.getFilepath(), R.drawable.icon_defalut_bck);
        } else {
            holder. img.setImageResource(R.drawable.icon_case_add_pic);
        }
        // The overlay is hidden once progress reaches 100 or the bean is flagged as uploaded.
        // Otherwise it shows only when a local or remote path exists: a bean at progress 40 with a
        // local path shows the overlay at 40, while a bean with both paths empty shows none.
        if (bean.getUpStatus() == 100||bean.getIsupload()==1) {
            holder.uploading.setVisibility(View.GONE);
        } else if (!bean.getFilepath().equals("") || !bean.getQiniuPath().equals("")) {
            holder.uploading.setVisibility(View.VISIBLE);
            holder.tasks_view.setProgress(bean.getUpStatus());
        } else {
            holder.uploading.setVisibility(View.GONE);
        }
        return convertView;
    }


    class ViewHolder {
        MyImageView img;
        CompletedView tasks_view;
        LinearLayout uploading;
    }

}
