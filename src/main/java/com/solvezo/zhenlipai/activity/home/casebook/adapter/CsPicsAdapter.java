/*
 * Fills a grid with picture cells for one section. A picture with a file path shows that image,
 * and an empty one shows the add-picture drawable. Each cell also has an upload overlay with a
 * progress ring, driven by the bean's upload fields. Cells are recycled through a ViewHolder kept
 * in the view tag, and setPaths swaps the list and redraws.
 */
package com.solvezo.zhenlipai.activity.home.casebook.adapter;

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
import com.solvezo.zhenlipai.common.utils.widget.MyImageView;

import java.util.List;

public class CsPicsAdapter extends BaseAdapter {

    private List<PicBean> pics;
    private final Context context;
    private final Point mPoint = new Point(0, 0);
    private final Handler handler;




    public CsPicsAdapter(Context context, List<PicBean> paths, Handler handler) {
        this.context = context;
        this.pics = paths;
        this.handler=handler;

    }

    /**
     * Takes the list by reference and redraws every cell.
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
    public Object getItem(int position) {
        return pics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        final PicBean bean = pics.get(i);
        if(view==null){
            viewHolder = new ViewHolder();
            // Inflated against the parent without attaching it, so the grid's layout params apply
            // to the cell.
            view= LayoutInflater.from(context).inflate(R.layout.item_add_pics,viewGroup,false);
            viewHolder.img= view.findViewById(R.id.img);
            viewHolder.img.setOnMeasureListener((width, height) -> {
                //保存图片控件的宽高
                mPoint.set(width, height);
            });
            viewHolder.uploading = view.findViewById(R.id.uploading);
            viewHolder.tasks_view = view.findViewById(R.id.tasks_view);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }
        // A non-empty filepath loads that file with a fallback drawable; an empty one marks a slot
        // for adding a picture.
        if(!bean.getFilepath().equals("")){
            GlideUtils.showImage(viewHolder.img,bean.getFilepath(),R.drawable.icon_defalut_bck);
        }else{
            viewHolder.img.setImageResource(R.drawable.icon_case_add_pic);
        }

        // The overlay hides when upStatus is 100 or isupload is 1. Otherwise it hides for a slot
        // with neither filepath nor qiniuPath, and shows with the ring set to upStatus in every
        // other case. For example, upStatus 40, isupload 0 and a set filepath show the ring at 40.
        if(bean.getUpStatus()==100||bean.getIsupload()==1){
            viewHolder.uploading.setVisibility(View.GONE);
        }else{
            if(bean.getFilepath().equals("")&&bean.getQiniuPath().equals("")){
                viewHolder.uploading.setVisibility(View.GONE);
            }else{
                viewHolder.uploading.setVisibility(View.VISIBLE);
                viewHolder.tasks_view.setProgress(bean.getUpStatus());
            }
        }

        return view;
    }
    /**
     * Caches one cell's image, overlay and progress views.
     */
    class ViewHolder{
        MyImageView img;

        LinearLayout uploading;
        CompletedView tasks_view;

    }
}
