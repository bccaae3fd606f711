/*
 * Lists the cycles that are still open. Rows whose bean is marked paid collapse to GONE, while
 * every other row shows its label, date, count and picture grid and wires its controls to the
 * shared handler. setList recounts paid cycles into payNumber, which decides whether the delete
 * control appears. payNumber starts at 0 and is refreshed only there, so the host should pass data
 * through setList for that rule to see paid cycles. Every tap becomes a Message whose what value
 * names the control (5 delete, 6 picture, 7 date, 8 count) and whose arg1 is the row position.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.CycleBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.NumberUtil;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;

import java.util.List;

/***
 *病历周期列表Adapter
 */
public class CaseCycleAdapter extends BaseAdapter {
    private List<CycleBean> list;
    private Context context;
    private GridPicsAdapter adapter;
    private boolean isShow;
    private Handler handler;
    /**
     * Number of cycles with getIspay() == 1 in the current list; it is kept in step only by
     * setList.
     */
    private int payNumber;


    public CaseCycleAdapter(Context context, List<CycleBean> list, boolean isShow, Handler handler) {
        this.context = context;
        this.list = list;
        this.isShow = isShow;
        this.handler = handler;
    }

    public void setList(List<CycleBean> list) {
        this.list = list;
        payNumber = 0;
        // Counts paid cycles once per list change so getView can read the unpaid total without
        // rescanning; for 4 cycles of which 3 are paid, payNumber becomes 3.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getIspay() == 1) {
                payNumber++;
            }
        }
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_case_cycle, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CycleBean bean = list.get(position);
        //如果已支付，就隐藏掉
        if (bean.getIspay() == 1) {
            // Paid rows keep their index in the list but take no space; none of the bindings or
            // listeners in the else branch are set for them.
            holder.main.setVisibility(View.GONE);
        } else {
            holder.main.setVisibility(View.VISIBLE);
            // The label uses the absolute position, so if the first cycle is paid and hidden, the
            // first visible row is still labelled from position + 1 = 2.
            holder.tvCount.setText("第" + NumberUtil.int2chineseNum(position + 1 + "") + "周期");
            // The divider is hidden only on the last index of the whole list, whether or not that
            // row is paid.
            if (position == list.size() - 1) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
            // Deletion is offered only when more than one unpaid cycle remains and the adapter was
            // built with isShow true. With 4 cycles and payNumber 3, 4 - 3 = 1, so the control
            // stays hidden and the last open cycle cannot be removed from here.
            if (list.size() - payNumber > 1 && isShow) {
                holder.relDeletecycle.setVisibility(View.VISIBLE);
            } else {
                holder.relDeletecycle.setVisibility(View.GONE);
            }
            holder.recipedate.setText(bean.getDate());
            if (bean.getNumber() == 0) {
                holder.recipecount.setText("");
            } else {
                holder.recipecount.setText(bean.getNumber() + "支");
            }

            adapter = new GridPicsAdapter(context, list.get(position).getPics(), holder.mygrid, handler);
            holder.mygrid.setAdapter(adapter);
            // A picture tap is not handled locally: message 6 reports the cycle in arg1 and the
            // index of the picture within that cycle's grid in arg2.
            holder.mygrid.setOnItemClickListener((parent1, view, position1, id) -> {
                Message message = new Message();
                message.what = 6;
                message.arg1 = position;
                message.arg2 = position1;
                handler.sendMessage(message);
            });

            holder.relDeletecycle.setOnClickListener(view -> {
                Message message = new Message();
                message.what = 5;
                message.arg1 = position;
                handler.sendMessage(message);
            });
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

        }
        return convertView;
    }

    /**
     * Caches the row's child views so that a recycled row skips the findViewById lookups.
     */
    static class ViewHolder {
        RelativeLayout relRecipedate;
        TextView tvDelete;
        TextView tv1;
        LinearLayout main;
        View line;
        TextView tvCount;
        RelativeLayout relRecipecount;
        ImageView img1;
        TextView tv2;
        TextView recipedate;
        RelativeLayout relDeletecycle;
        TextView recipecount;
        MyGridView mygrid;
        ImageView img2;

        ViewHolder(View view) {
            _initViews_gen(view);
        }

        private void _initViews_gen(View view) {
            relRecipedate = (RelativeLayout) view.findViewById(R.id.rel_recipedate);
            tvDelete = (TextView) view.findViewById(R.id.tv_delete);
            tv1 = (TextView) view.findViewById(R.id.tv1);
            main = (LinearLayout) view.findViewById(R.id.main);
            line = view.findViewById(R.id.line);
            tvCount = (TextView) view.findViewById(R.id.tv_count);
            relRecipecount = (RelativeLayout) view.findViewById(R.id.rel_recipecount);
            img1 = (ImageView) view.findViewById(R.id.img1);
            tv2 = (TextView) view.findViewById(R.id.tv2);
            recipedate = (TextView) view.findViewById(R.id.recipedate);
            relDeletecycle = (RelativeLayout) view.findViewById(R.id.rel_delete_cycle);
            recipecount = (TextView) view.findViewById(R.id.recipecount);
            mygrid = (MyGridView) view.findViewById(R.id.mygrid);
            img2 = (ImageView) view.findViewById(R.id.img2);
        }
    }
}
