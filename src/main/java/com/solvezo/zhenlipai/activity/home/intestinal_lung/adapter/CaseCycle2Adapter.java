/*
 * Shows a read-only list of treatment cycles, one row per CycleBean. Each row has a label built
 * from its 1-based position, a paid marker, a date, a count and a nested grid of pictures fed by
 * GridPicsAdapter. Taps never change data here: they either open CasePicDetailActivity for a
 * picture or post a Message to the shared handler so the host can react. setList swaps the backing
 * list and triggers a redraw, and getView indexes that list directly, so the list must cover every
 * position the host asks for.
 */
package com.solvezo.zhenlipai.activity.home.intestinal_lung.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.CasePicDetailActivity;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.CycleBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.NumberUtil;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;

import java.io.Serializable;
import java.util.List;

public class CaseCycle2Adapter extends BaseAdapter {
    private List<CycleBean> list;
    private final Context context;
    private GridPicsAdapter adapter;
    private final boolean isShow;
    private final Handler handler;


    public CaseCycle2Adapter(Context context, List<CycleBean> list, boolean isShow, Handler handler) {
        this.context = context;
        this.list = list;
        this.isShow = isShow;
        this.handler = handler;
    }

    public void setList(List<CycleBean> list) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses the holder stored in the tag of a recycled row, so the findViewById lookups run
        // once per inflated view rather than on every bind.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_case_cycle2, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CycleBean bean = list.get(position);
        // The label comes from passing position + 1 as a string to NumberUtil.int2chineseNum, so
        // the first row is labelled from "1", the second from "2", and so on, whatever the bean
        // holds.
        holder.tvCount.setText("第" + NumberUtil.int2chineseNum(position + 1 + "") + "周期");
        if (bean.getIspay() == 1) {
            holder.tvComplete.setVisibility(View.VISIBLE);
        } else {
            holder.tvComplete.setVisibility(View.GONE);
        }
        holder.recipedate.setText(bean.getDate());
        // A count of 0 leaves the field blank instead of showing "0支"; a count of 3 shows "3支".
        if (bean.getNumber() == 0) {
            holder.recipecount.setText("");
        } else {
            holder.recipecount.setText(bean.getNumber() + "支");
        }
        // A fresh picture adapter is built on every bind so a recycled grid never keeps the
        // previous row's pictures; the shared handler is passed down to it as well.
        adapter = new GridPicsAdapter(context, list.get(position).getPics(), holder.mygrid, handler);
        holder.mygrid.setAdapter(adapter);
        holder.mygrid.setOnItemClickListener((parent1, view, position1, id) -> {
            Intent intent = new Intent(context, CasePicDetailActivity.class);
            // The extra is the row's picture list cast to Serializable, so that list must be a
            // Serializable implementation or the cast throws; "position" carries the index of the
            // tapped picture within that list.
            intent.putExtra("fourmPicPath", (Serializable) (list.get(position).getPics()));
            intent.putExtra("position", position1);
            context.startActivity(intent);
        });

        // Message 7 (date row) and message 8 (count text) carry only the row position in arg1,
        // leaving the host to look up the CycleBean itself.
        holder.relRecipedate.setOnClickListener(view -> {
            Message message = new Message();
            message.what = 7;
            message.arg1 = position;
            handler.sendMessage(message);
        });
        holder.recipecount.setOnClickListener(view -> {
            Message message = new Message();
            message.what = 8;
            message.arg1 = position;
            handler.sendMessage(message);
        });


        return convertView;
    }

    /**
     * Holds the row's child views, looked up once in _initViews_gen when the row is inflated.
     */
    static class ViewHolder {
        TextView tv2;
        TextView recipecount;
        MyGridView mygrid;
        RelativeLayout relRecipedate;
        TextView tvCount;
        RelativeLayout relRecipecount;
        TextView tv1;
        TextView recipedate;
        TextView tvComplete;

        ViewHolder(View view) {
            _initViews_gen(view);
        }

        private void _initViews_gen(View view) {
            tv2 = (TextView) view.findViewById(R.id.tv2);
            recipecount = (TextView) view.findViewById(R.id.recipecount);
            mygrid = (MyGridView) view.findViewById(R.id.mygrid);
            relRecipedate = (RelativeLayout) view.findViewById(R.id.rel_recipedate);
            tvCount = (TextView) view.findViewById(R.id.tv_count);
            relRecipecount = (RelativeLayout) view.findViewById(R.id.rel_recipecount);
            tv1 = (TextView) view.findViewById(R.id.tv1);
            recipedate = (TextView) view.findViewById(R.id.recipedate);
            tvComplete = (TextView) view.findViewById(R.id.tv_complete);
        }
    }
}
