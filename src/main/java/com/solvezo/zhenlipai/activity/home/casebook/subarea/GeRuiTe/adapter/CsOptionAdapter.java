/*
 * Feeds a ListView with one row per TreatmentBean, each row showing a title and a nested
 * ExpandFullListView of that bean's single options. getView reuses rows through ViewHolder, picks
 * the title, then builds a new SingleOptionAdapter for the nested list. That adapter gets the
 * cycle index, this row's position as the part index, the way value, the detail flag and the
 * handler.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.bean.TreatmentBean;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;

import java.util.ArrayList;
import java.util.List;

public class CsOptionAdapter extends BaseAdapter {
    private List<TreatmentBean> list = new ArrayList<>();
    private Context context;
    private Handler handler;
    private int way;
    private int cyclePostion;
    private boolean isDetial;

    public CsOptionAdapter(Context context, List<TreatmentBean> list, int cyclePostion, int way, boolean isDetial, Handler handler) {
        this.context = context;
        this.list = list;
        this.cyclePostion = cyclePostion;
        this.way = way;
        this.isDetial = isDetial;
        this.handler = handler;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // The row is inflated without a parent, so the root layout params in item_cs_option
            // are not applied. The holder is stored in the tag for reuse.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cs_option, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        TreatmentBean bean = list.get(position);
        String title=bean.getKey();
        // Only the key 疗程治疗方案 gets an ordinal prefix, and only in the first two cycles:
        // cyclePostion 0 gives 首个疗程治疗方案 and 1 gives 第二疗程治疗方案. Cycle 2, or any other key, shows the
        // key unchanged. getKey() must not be null here.
        if (cyclePostion == 0 && bean.getKey().equals("疗程治疗方案"))
            title="首个"+bean.getKey();
        else if (cyclePostion == 1 && bean.getKey().equals("疗程治疗方案")) {
            title="第二"+bean.getKey();

        }

        viewHolder.tvTitle.setText(title);
        // A new nested adapter is made on every call, recycled rows included, so the nested list
        // always shows the options of the bean at this position.
        SingleOptionAdapter optAdapter = new SingleOptionAdapter(context, bean.getSingleList(), cyclePostion, position, way, isDetial, handler);
        viewHolder.optionlist.setAdapter(optAdapter);


        return convertView;
    }

    static class ViewHolder {
        TextView tvTitle;
        ExpandFullListView optionlist;

        ViewHolder(View view) {
            initViews(view);
        }

        private void initViews(View view) {
            optionlist = (ExpandFullListView) view.findViewById(R.id.optionlist);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
        }
    }
}
