/*
 * Shows treatment stages. Each row holds a label built from the stage number and a nested list of
 * that stage's cycles, rendered by CaseCycle2Adapter. The same handler is shared with the nested
 * adapters, so cycle messages 7 and 8 from any stage reach the host with arg1 counting only within
 * that stage. setList replaces the stages and the editability flag together.
 */
package com.solvezo.zhenlipai.activity.home.intestinal_lung.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.CycleBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.StageBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.NumberUtil;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;

import java.util.ArrayList;
import java.util.List;

public class CaseStageAdapter extends BaseAdapter {
    private Context context;
    private List<StageBean> list;
    private boolean canEdit;
    private CaseCycle2Adapter caseCycleAdapter;
    private Handler handler;

    public CaseStageAdapter(Context context, List<StageBean> list, boolean canEdit, Handler handler) {
        this.context = context;
        this.list = list;
        this.canEdit = canEdit;
        this.handler = handler;
    }

    /**
     * canEdit is replaced here too, so passing false hides the edit control on the last stage at
     * the next redraw.
     */
    public void setList(List<StageBean> list, boolean canEdit) {
        this.list = list;
        this.canEdit = canEdit;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_case_stage, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        StageBean bean = list.get(position);
        holder.tvStage.setText("第" + NumberUtil.int2chineseNum(bean.getStageNumber()) + "阶段");
        // This local list shadows the field, which is why this.list is used below for the stage
        // count; the stage's cycles are copied so the nested adapter does not hold the bean's own
        // list.
        List<CycleBean> list = new ArrayList<>();
        list.addAll(bean.getCycleList());
        // Built with isShow false and rebuilt on every bind, so a recycled row always shows the
        // current stage's cycles.
        caseCycleAdapter = new CaseCycle2Adapter(context, list, false, handler);
        holder.mMylistview.setAdapter(caseCycleAdapter);
        // Only the last stage offers editing, and only while canEdit is true; with 3 stages, only
        // position 2 can show it.
        if (position == this.list.size() - 1 && canEdit) {
            holder.relEdit.setVisibility(View.VISIBLE);
        } else {
            holder.relEdit.setVisibility(View.GONE);
        }
        // Message 11 carries the stage position in arg1; the listener is set even when the control
        // is hidden, but a GONE view receives no taps.
        holder.relEdit.setOnClickListener(view -> {
            Message message = new Message();
            message.what = 11;
            message.arg1 = position;
            handler.sendMessage(message);
        });


        return convertView;
    }

    static class ViewHolder {
        ExpandFullListView mMylistview;
        TextView tvStage;
        RelativeLayout relStage;
        RelativeLayout relEdit;
        ImageView imgEdit;

        ViewHolder(View view) {
            _initViews_gen(view);
        }

        private void _initViews_gen(View view) {
            mMylistview = (ExpandFullListView) view.findViewById(R.id.mylistview);
            tvStage = (TextView) view.findViewById(R.id.tv_stage);
            relStage = (RelativeLayout) view.findViewById(R.id.rel_stage);
            relEdit = (RelativeLayout) view.findViewById(R.id.rel_edit);
            imgEdit = (ImageView) view.findViewById(R.id.img_edit);
        }
    }
}
