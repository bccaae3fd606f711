/*
 * Shows a ranking list of share members, one row each, with position number, avatar, nickname and
 * invite count. The rank number comes from the row's position, so the order of the list passed in
 * is the ranking shown. setmList swaps the data and redraws.
 */
package com.solvezo.zhenlipai.activity.home.casesCommunication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.shareMemberBean;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;

import java.util.List;

public class ShareRankListAdapter extends BaseAdapter {

    private Context context;
    private List<shareMemberBean> lists;

    public ShareRankListAdapter(Context context,List<shareMemberBean> lists) {
        this.context = context;
        this.lists = lists;
    }
    /**
     * Replaces the backing list and redraws right away; the list must be non-null, since getCount
     * reads its size.
     */
    public void setmList(List<shareMemberBean> mlist) {
        this.lists = mlist;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int i) {
        return lists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder ;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_share_rank_list,null);
            holder.tv_order = (TextView)view.findViewById(R.id.tv_order);
            holder.tv_nickname= (TextView)view.findViewById(R.id.tv_nickname);
            holder.tv_number = (TextView) view.findViewById(R.id.tv_number);
            holder.userinfo_head_iv = (CircleHeadView)view.findViewById(R.id.userinfo_head_iv);
            view.setTag(holder);

        }else {
            holder = (ViewHolder) view.getTag();
        }
        shareMemberBean bean = lists.get(i);
        // The rank shown is the position plus one, so the first row reads "1".
        holder.tv_order.setText(String.valueOf(i+1));
        // The same grey default drawable is used while loading and if the avatar fails to load.
        GlideUtils.display(context,holder.userinfo_head_iv,bean.getMemberInfo().getHeadimg(),
                R.drawable.default_contacts_grey,R.drawable.default_contacts_grey);
        holder.tv_nickname.setText(bean.getMemberInfo().getName());
        // The invite count goes straight to setText, so the displayed value is whatever
        // getInvite_num returns.
        holder.tv_number.setText(bean.getInvite_num());

        return view;
    }
    class ViewHolder {
        private TextView tv_order;
        private CircleHeadView userinfo_head_iv;
        private TextView tv_nickname;
        private TextView tv_number;
    }
}
