/*
 * Lists ask titles. In history mode, each row also has a delete icon. Tapping the icon removes
 * that item from the list the adapter holds, redraws the list, and sends the item's askId to the
 * Handler as what 3. The list from the constructor or setList is used directly, so a removal also
 * changes the caller's list object.
 */
package com.solvezo.zhenlipai.activity.home.hospitalRankinglist.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.AskListBean;

import java.util.ArrayList;
import java.util.List;

public class AskSearchAdapter extends BaseAdapter {
    /**
     * The initial empty list is replaced by the constructor's argument. A null argument makes
     * getCount throw.
     */
    private List<AskListBean> mlist = new ArrayList<>();
    private Context context;
    private Handler handler;
    private boolean isHistory;

    public AskSearchAdapter(Handler handler, boolean isHistory, Context context, List<AskListBean> mlist) {
        this.context = context;
        this.mlist = mlist;
        this.handler = handler;
        this.isHistory = isHistory;
    }

    /**
     * Replaces the reference only. The caller must call notifyDataSetChanged to redraw.
     */
    public void setList(List<AskListBean> mlist) {
        this.mlist = mlist;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.hosranking_ask_search_item, null);
            holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.cancleIv = (ImageView) convertView.findViewById(R.id.cancle_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AskListBean bean = mlist.get(position);
        holder.titleTv.setText(bean.getAskTitle());
        // Each bind captures its own bean. remove uses equals and drops only the first matching
        // element.
        holder.cancleIv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mlist.remove(bean);
                // Redrawn before the message is sent, so the row disappears at once, whatever the
                // host then does with the ID.
                notifyDataSetChanged();
                Message message = new Message();
                message.what = 3;
                message.obj = bean.getAskId();
                handler.sendMessage(message);
            }
        });
        // Set on every bind so that recycled rows follow the adapter's mode.
        if (isHistory) {
            holder.cancleIv.setVisibility(View.VISIBLE);
        } else {
            holder.cancleIv.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        private TextView titleTv;
        private ImageView cancleIv;
    }
}
