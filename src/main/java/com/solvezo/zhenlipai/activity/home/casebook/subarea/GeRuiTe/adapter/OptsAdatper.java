/*
 * RecyclerView adapter with one row per TreatmentBean, each showing the bean's key as a title
 * above a nested RecyclerView of its single options. onBindViewHolder builds a SingleAdapter for
 * the nested list with the cycle index, this row's position as the part index, the way value, the
 * detail flag and the handler. With these, each nested row can report the cycle, part and option
 * it belongs to.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.GeRuiTe.bean.TreatmentBean;

import java.util.ArrayList;
import java.util.List;

public class OptsAdatper extends RecyclerView.Adapter<OptsAdatper.ViewHolder> {
    private List<TreatmentBean> list = new ArrayList<>();
    private Context context;
    private Handler handler;
    private int way;
    private int cyclePostion;
    private boolean isDetial;

    public OptsAdatper(Context context, Handler handler, int cyclePostion, int way, boolean isDetial, List<TreatmentBean> list) {
        this.context = context;
        this.handler = handler;
        this.cyclePostion = cyclePostion;
        this.way = way;
        this.isDetial = isDetial;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cs_grt_option, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TreatmentBean bean = list.get(position);
        // Unlike CsOptionAdapter, the key is shown as is, with no ordinal prefix for the first
        // cycles.
        holder.tvTitle.setText(bean.getKey());
        // A new adapter and LinearLayoutManager are made on every bind. A recycled row drops its
        // previous nested state and lists this bean's options vertically.
        SingleAdapter optAdapter = new SingleAdapter(context, handler,  cyclePostion, position, way, isDetial, bean.getSingleList());
        holder.optionlist.setAdapter(optAdapter);

        LinearLayoutManager mManager = new LinearLayoutManager(context);
        holder.optionlist.setLayoutManager(mManager);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder  {
        TextView tvTitle;
        RecyclerView optionlist;

        ViewHolder(View view) {
            super(view);
            initViews(view);
        }

        private void initViews(View view) {
            optionlist = (RecyclerView) view.findViewById(R.id.optionlist);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
        }
    }
}
