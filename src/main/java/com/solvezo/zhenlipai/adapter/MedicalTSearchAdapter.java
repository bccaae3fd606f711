/*
 * Shows each MediCheckClassify search result in a MyBaseAdapter row, rendering its type name in
 * tv_searchname after parsing it as HTML so markup in the name is displayed as formatting.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.text.Html;

import com.solvezo.library.R;
import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.common.entites.MediCheckClassify;

import java.util.List;

public class MedicalTSearchAdapter extends MyBaseAdapter<MediCheckClassify> {
    private Context context;


    public MedicalTSearchAdapter(Context context, int itemRes, List<MediCheckClassify> olist) {
        super(itemRes, olist);
        this.context = context;
    }


    @Override
    public void bindView(ViewHolder viewHolder, MediCheckClassify obj) {
        viewHolder.setText(R.id.tv_searchname, Html.fromHtml(obj.getTypeName()));
    }
}
