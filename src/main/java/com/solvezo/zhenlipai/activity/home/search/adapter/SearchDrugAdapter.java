/*
 * Fills a search result list with drugs: each row shows the common name, followed by the English
 * name when there is one, in a recycled single-text layout.
 */
package com.solvezo.zhenlipai.activity.home.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.CommonNameDrug;

import java.util.List;

/**
 * 搜索结果中 CommonNameDrug 列表的填充: the drug's common name and its English name.
 */
public class SearchDrugAdapter extends SearchBaseAdapter {

    private Context mContext;

    public SearchDrugAdapter(Context context, List drugs) {
        mContext = context;
        // Assigned directly rather than through setList, so a null list stays null and the base
        // getCount reports 0 rows.
        searchList = drugs;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.search_exam_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tx1 = (TextView) convertView.findViewById(R.id.tx1);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Each element must be a CommonNameDrug; any other type throws ClassCastException here.
        CommonNameDrug drug = (CommonNameDrug) searchList.get(position);
        String english = drug.getEnglishName();
        // Example: common name N with English name E gives "N E"; a null or empty English name
        // gives "N" alone, with no trailing space.
        viewHolder.tx1.setText(english == null || english.length() == 0
                ? drug.getCommonName() : drug.getCommonName() + " " + english);
        return convertView;
    }

    private static class ViewHolder {
        TextView tx1;
    }
}
