/*
 * Shows case file thumbnails in a grid, with each cell a third of the screen width, and opens a
 * detail screen for the tapped file. The constructor works out the cell size once from the display
 * metrics. getView inflates or reuses a cell, picks the picture or the r marker by file type, and
 * binds a click that passes the whole list and the tapped index to CaseFileDetail2Activity.
 * setList replaces the backing list and redraws, so later getCount and getView calls read the new
 * list.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.NewCaseFile;
import com.solvezo.zhenlipai.activity.home.cases.newcases.ui.CaseFileDetail2Activity;

import java.util.ArrayList;
import java.util.List;

public class FileGvAdapter extends BaseAdapter {
    private final int postion = -1;
    private final Context context;
    private List<NewCaseFile> list;
    private boolean isShow;
    private int itemWidth = 0;
    private int itemHeight = 0;

    public FileGvAdapter(Context context, List<NewCaseFile> list, boolean isShow) {
        this.context = context;
        this.list = list;
        this.isShow = isShow;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        itemWidth = dm.widthPixels / 3;
        // Height keeps a 104:89 width-to-height ratio in integer arithmetic. On a 1080 px wide
        // screen the width is 360 and the height is 360 * 89 / 104 = 308, with the remainder
        // dropped.
        itemHeight = itemWidth * 89 / 104;
    }


    public void setList(List<NewCaseFile> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.new_shoot_file_item, null);
            viewHolder.ll_area = (LinearLayout) convertView.findViewById(R.id.ll_area);
            // The size is applied only when a cell is first inflated. Recycled cells keep it,
            // since the width and height never change after construction.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
            viewHolder.ll_area.setLayoutParams(params);
            viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
            viewHolder.r = (ImageView) convertView.findViewById(R.id.r);
            viewHolder.ll_update = (LinearLayout) convertView.findViewById(R.id.ll_update);
            viewHolder.tv_update = (TextView) convertView.findViewById(R.id.tv_update);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        NewCaseFile newCase = list.get(position);
        // Type 0 loads the file path into the image through GlideUtils and shows the update bar;
        // type 2 hides both and shows only the r image.
        if (newCase.getFiletype() == 0) {
            //图片
            viewHolder.img.setVisibility(View.VISIBLE);
            viewHolder.r.setVisibility(View.GONE);
            viewHolder.ll_update.setVisibility(View.VISIBLE);
            GlideUtils.display(context, viewHolder.img, newCase.getFilepath());
        } else if (newCase.getFiletype() == 2) {
            viewHolder.img.setVisibility(View.GONE);
            viewHolder.r.setVisibility(View.VISIBLE);
            viewHolder.ll_update.setVisibility(View.GONE);
        }
        // The listener is set again on every bind, so a recycled cell opens the position it now
        // shows. The context must be an Activity and the list an ArrayList at runtime, or the
        // casts throw. Request code 111 returns to that Activity's onActivityResult.
        convertView.setOnClickListener(view -> {
            Intent intent = new Intent(context, CaseFileDetail2Activity.class);
            intent.putParcelableArrayListExtra("newCaseFiles", (ArrayList) list);
            intent.putExtra("currentItem", position);
            intent.putExtra("isShow", isShow);
            intent.putExtra("canEdit", true);
            ((Activity) context).startActivityForResult(intent, 111);
        });
        return convertView;
    }

    private static class ViewHolder {
        ImageView img, r;
        LinearLayout ll_update, ll_area;
        TextView tv_update;
    }
}
