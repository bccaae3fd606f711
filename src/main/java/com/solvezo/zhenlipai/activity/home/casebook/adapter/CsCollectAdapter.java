/*
 * Feeds a list view with collected items, one CollectBean per row. Each row shows a thumbnail, a
 * title, two counts and an optional duration, and rows are recycled through a ViewHolder stored in
 * the view's tag. setList swaps in a new list and redraws. The handler given to the constructor is
 * kept in a field.
 */
package com.solvezo.zhenlipai.activity.home.casebook.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.bean.CollectBean;
import com.solvezo.zhenlipai.activity.home.live2.util.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class CsCollectAdapter extends BaseAdapter {
    private final int gid;
    private final Context context;
    private List<CollectBean> list = new ArrayList<>();
    private final Handler handler;

    public CsCollectAdapter(Context context, List<CollectBean> list, Handler handler) {
        // gid is always -1 here, since the constructor takes no value for it.
        this.gid = -1;
        this.context = context;
        // The initializer's empty list is replaced, so a null argument would make getCount throw.
        this.list = list;
        this.handler = handler;
    }

    public void setList(List<CollectBean> list) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cs_my_collect, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CollectBean collectBean = list.get(position);
        // An empty picture URL falls back to a bundled placeholder drawable; equals on "" assumes
        // getPicurl is non-null.
        if (!collectBean.getPicurl().equals("")) {
            GlideUtils.display(context, holder.cornerImage, collectBean.getPicurl());
        } else {
            GlideUtils.display(context, holder.cornerImage, R.drawable.icon_case_default_noimage);
        }
        holder.tvTitle.setText(collectBean.getTitle());
        // tvViewnum is filled from getPraisenum, and tvReplynum from getReplynum.
        holder.tvViewnum.setText(collectBean.getPraisenum());
        holder.tvReplynum.setText(collectBean.getReplynum());
        // Both branches set the visibility because a recycled row may keep the state of the row it
        // last showed. GONE also frees the space of the duration text.
        if (!collectBean.getDuration().equals("")) {
            holder.tvTime.setVisibility(View.VISIBLE);
            holder.tvTime.setText(collectBean.getDuration());
        } else {
            holder.tvTime.setVisibility(View.GONE);
        }


        return convertView;
    }


    /**
     * Caches the row's views so getView looks them up only once per inflated row.
     */
    static class ViewHolder {
        TextView tvTitle;
        LinearLayout llZan;
        LinearLayout llPl;
        TextView tvReplynum;
        TextView tvTime;
        TextView tvViewnum;
        RoundImageView cornerImage;

        ViewHolder(View view) {
            initViews(view);

        }

        private void initViews(View view) {
            tvTitle = view.findViewById(R.id.tv_title);
            llZan = view.findViewById(R.id.ll_zan);
            llPl = view.findViewById(R.id.ll_pl);
            tvReplynum = view.findViewById(R.id.tv_replynum);
            tvTime = view.findViewById(R.id.tv_time);
            tvViewnum = view.findViewById(R.id.tv_viewnum);
            cornerImage = view.findViewById(R.id.cornerImage);
        }

    }

}
