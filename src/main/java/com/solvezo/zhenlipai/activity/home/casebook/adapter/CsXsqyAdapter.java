/*
 * Binds XsqyBean items to rows of item_cs_xsqy, showing a rounded picture, title, read and reply
 * counts, and a duration label for one message type. Rows are recycled through a ViewHolder in the
 * view tag. setList swaps the list by reference and redraws.
 */
package com.solvezo.zhenlipai.activity.home.casebook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.bean.XsqyBean;
import com.solvezo.zhenlipai.activity.home.live2.util.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class CsXsqyAdapter extends BaseAdapter {
    private final Context context;
    private List<XsqyBean> list = new ArrayList<>();
    private final int gid = -1;

    public CsXsqyAdapter(Context context, List<XsqyBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Binds every row again after replacing the list.
     */
    public void setList(List<XsqyBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }



    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // Inflate only when no row is being recycled, caching the child views so findViewById runs
        // once per row.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_cs_xsqy, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        XsqyBean bean = list.get(i);

            // The picture URL is passed on every bind, with no empty check and no placeholder
            // argument.
            GlideUtils.display(context,viewHolder.cornerImage,bean.getPicUrl());

        // The duration shows only when msgType is the string "3" and duration is non-empty. A "3"
        // with an empty duration, or any other type, hides the label. GONE is set on the else path
        // so recycled rows lose an old duration.
        if(bean.getMsgType().equals("3")&&!bean.getDuration().equals("")){
            viewHolder.tvTime.setVisibility(View.VISIBLE);
            viewHolder.tvTime.setText(bean.getDuration());
        }else{
            viewHolder.tvTime.setVisibility(View.GONE);
        }
        viewHolder.tvTitle.setText(bean.getMsgTitle());
        viewHolder.tvViewnum.setText(bean.getReadNum());
        viewHolder.tvReplynum.setText(bean.getReplyNum());

        return view;
    }

    /**
     * Holds the row's child views, looked up once in _initViews_gen.
     */
    static class ViewHolder {
        TextView tvTime;
        TextView tvViewnum;
        TextView tvReplynum;
        TextView tvTitle;
        RoundImageView cornerImage;
        ViewHolder(View view) {
        _initViews_gen(view);
        }

        private void _initViews_gen(View view) {
            tvTime = (TextView) view.findViewById(com.solvezo.zhenlipai.R.id.tv_time);
            tvViewnum = (TextView) view.findViewById(com.solvezo.zhenlipai.R.id.tv_viewnum);
            tvReplynum = (TextView) view.findViewById(com.solvezo.zhenlipai.R.id.tv_replynum);
            tvTitle = (TextView) view.findViewById(com.solvezo.zhenlipai.R.id.tv_title);
            cornerImage = view.findViewById(R.id.cornerImage);
        }
    }

}
