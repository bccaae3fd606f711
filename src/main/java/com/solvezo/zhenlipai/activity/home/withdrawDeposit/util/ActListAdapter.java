/*
 * Shows each ActBean as its name plus a check mark that is visible only while isCheck is true. The
 * adapter never changes the beans. A tap only sends message 2, with the position in arg1, to the
 * handler passed in. The marks change only after the beans are updated and the list is redrawn
 * through setList.
 */
package com.solvezo.zhenlipai.activity.home.withdrawDeposit.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.ActBean;

import java.util.List;

/**
 * Lists the activities a case can be withdrawn under. A tap sends message 2 with the row's
 * position in arg1 to the screen's handler, which marks the chosen row.
 */
public class ActListAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * May be null, and getCount then reports 0 rows.
     */
    private List<ActBean> mList;
    private final Handler mHandler;

    public ActListAdapter(Context context, List<ActBean> list, Handler handler) {
        this.mContext = context;
        this.mList = list;
        this.mHandler = handler;
    }

    public void setList(List<ActBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Row views are reused: the holder keeps the two child lookups in the view's tag, so
            // later binds skip findViewById.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_choose_case_act, parent, false);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_act_name);
            holder.ivCheck = (ImageView) convertView.findViewById(R.id.iv_act_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ActBean bean = mList.get(position);
        holder.tvName.setText(bean.getName());
        // INVISIBLE rather than GONE keeps the row's layout the same whether it is checked or not.
        holder.ivCheck.setVisibility(bean.isCheck() ? View.VISIBLE : View.INVISIBLE);
        // The listener is replaced on each bind, so a recycled row reports the position it now
        // shows, not the one it was created for.
        convertView.setOnClickListener(v -> {
            // Takes a message from the pool instead of allocating a new one for each tap.
            Message msg = Message.obtain();
            msg.what = 2;
            msg.arg1 = position;
            mHandler.sendMessage(msg);
        });
        return convertView;
    }

    private static class ViewHolder {
        TextView tvName;
        ImageView ivCheck;
    }
}
