/*
 * Fills each row of a search-result list with the classify name of an ExamClassify item, reusing
 * recycled rows through a ViewHolder tag so findViewById runs only when a row is first inflated.
 */
package com.solvezo.zhenlipai.activity.home.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.ExamClassify;

import java.util.List;

/**
 * 搜索结果中 ExamClassify 列表的填充
 */

public class SearchExamAdapter extends SearchBaseAdapter {

    private Context mContext;

    public SearchExamAdapter(Context context, List exam) {
        mContext = context;
        // The list is kept as given and untyped, so every element must be an ExamClassify or the
        // cast in getView throws.
        searchList = exam;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating with a null parent means the layout parameters on the row layout's root
            // are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.search_exam_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tx1 = (TextView) convertView.findViewById(R.id.tx1);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ExamClassify bean = (ExamClassify) searchList.get(position);
        viewHolder.tx1.setText(bean.getClassifyName());
        return convertView;

    }

    private static class ViewHolder {
        TextView tx1;
    }
}
