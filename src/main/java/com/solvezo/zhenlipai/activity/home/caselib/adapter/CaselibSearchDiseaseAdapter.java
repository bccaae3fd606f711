/*
 * Lists disease search results, with each name rendered through Html.fromHtml so any markup in it
 * is shown styled. A tap opens CaseBeanListActivity with the name as the keymsg extra.
 */
package com.solvezo.zhenlipai.activity.home.caselib.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;

import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.caselib.CaseBeanListActivity;
import com.solvezo.zhenlipai.activity.home.caselib.bean.CaselibDisease;

import java.util.List;

public class CaselibSearchDiseaseAdapter extends  MyBaseAdapter<CaselibDisease> {
    /**
     * This class's own context field, which the click handler uses to start the activity.
     */
    private Context context;
    private Handler handler;
    public CaselibSearchDiseaseAdapter(Handler handler, Context context, int layoutRes,
                                List<CaselibDisease> mData) {
        super(layoutRes, mData);
        this.handler=handler;
        this.context=context;
    }

    @Override
    public void bindView(final ViewHolder holder, final CaselibDisease disease) {
        holder.setText(R.id.tv_searchname, Html.fromHtml(disease.getDisName()));
        holder.getItem().setOnClickListener(v -> {
            Intent intent = new Intent(context, CaseBeanListActivity.class);
            // The raw name string, markup included, is passed as the search keyword rather than
            // the rendered text.
            intent.putExtra("keymsg", disease.getDisName());
            context.startActivity(intent);
        });

    }
}
