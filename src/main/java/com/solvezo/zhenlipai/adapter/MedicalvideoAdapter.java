/*
 * Builds one list row per MedicalvideoType with a title, a "more" link and a nested GridView that
 * shows the category's videos through a new MedicalvideoitemAdapter on every bind. The flag chosen
 * at construction decides where "more" leads: 0 opens MedicalvideoDepTopActivity keyed by the
 * first video's type id, any other value opens MedicalvideoDepActivity keyed by its department id,
 * both with the category name.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.medicalvideo.MedicalvideoDepActivity;
import com.solvezo.zhenlipai.activity.home.medicalvideo.MedicalvideoDepTopActivity;
import com.solvezo.zhenlipai.common.entites.Medicalvideo;
import com.solvezo.zhenlipai.common.entites.MedicalvideoType;

import java.util.ArrayList;
import java.util.List;

public class MedicalvideoAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final Context context;
    private final String token;
    private final int userid;
    private List<MedicalvideoType> medicalvideoTypes = new ArrayList<>();
    /**
     * 0 routes "more" by video type id; any other value routes by department id.
     */
    private int flag = 0;

    public MedicalvideoAdapter(Context context, int userid, String token, List<MedicalvideoType> medicalvideoTypes, int flag) {
        this.context = context;
        // A null list leaves the empty default in place, so the adapter shows no rows.
        if (medicalvideoTypes != null) {
            this.medicalvideoTypes = medicalvideoTypes;
        }
        inflater = LayoutInflater.from(context);
        this.flag = flag;
        this.userid = userid;
        this.token = token;

    }

    @Override
    public int getCount() {

        return medicalvideoTypes.size();
    }

    @Override

    public Object getItem(int position) {
        return medicalvideoTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 1 声明ViewHolder对象，减少findViewById的次数
        final ViewHolder viewHolder;

        // 2 如果没有缓存的View,需要自己渲染需要展示的View 然后赋值给ViewHolder，最后设置Tag
        if (convertView == null) {
            viewHolder = new ViewHolder();

            // 读取xml,解析成java可以操作的View
            convertView = inflater.inflate(R.layout.medicalvideo_gridview, null);

            // 如果需要使用只读取一次的控件,也可以设置成成员变量,这样也可以减少findViewById的次数
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.more = (TextView) convertView.findViewById(R.id.more);
            viewHolder.gridView = (GridView) convertView.findViewById(R.id.gridView);

            // 将ViewHolder赋值到convertView的Tag属性上
            convertView.setTag(viewHolder);

        } else { // 3 如果缓存了,直接给ViewHolder复制
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MedicalvideoType medicalvideoType = medicalvideoTypes.get(position);
        viewHolder.title.setText(medicalvideoType.getType());
        List<Medicalvideo> medicalvideos = medicalvideoType.getMedicalvideos();
        // Rebuilt on every bind so a recycled row never keeps the previous category's grid.
        MedicalvideoitemAdapter mAdapter = new MedicalvideoitemAdapter(context, userid, token, medicalvideos);
        viewHolder.gridView.setAdapter(mAdapter);

        // Unlike Medicalvideo2Adapter, "more" is never hidden here. A click on a category with no
        // videos does nothing.
        viewHolder.more.setOnClickListener(v -> {
            // Guards the get(0) calls below, which would throw on an empty video list.
            if (medicalvideoTypes.get(position).getMedicalvideos().isEmpty()) {
                return;
            }
            if (flag == 0) {
                Intent intent = new Intent(context, MedicalvideoDepTopActivity.class);
                // The first video's type id stands for the whole category.
                intent.putExtra("type", medicalvideoTypes.get(position).getMedicalvideos().get(0).getVideoTypeID());
                intent.putExtra("typeName", medicalvideoTypes.get(position).getType());
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, MedicalvideoDepActivity.class);
                // In this branch the category is identified by department instead of type.
                intent.putExtra("depId", medicalvideoTypes.get(position).getMedicalvideos().get(0).getVideoDepID());
                intent.putExtra("typeName", medicalvideoTypes.get(position).getType());
                context.startActivity(intent);
            }

        });

        return convertView;
    }


    // View复用的核心类(静态内部类)，里面的成员变量都是需要复用的View
    static class ViewHolder {

        private TextView title;
        private TextView more;
        private GridView gridView;


    }


}
