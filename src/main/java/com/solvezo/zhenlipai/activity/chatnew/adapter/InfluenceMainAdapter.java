/*
 * Binds a list of invited people to rows of the imnew_influence_main_item layout, showing each
 * person's 1-based place, avatar, nickname and an invitation status label. Callers pass the list
 * in the constructor, or swap it later through setmList, which redraws the list. Row views are
 * reused through a ViewHolder stored in each view's tag.
 */
package com.solvezo.zhenlipai.activity.chatnew.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chatnew.bean.InfluenceInvite;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;

import java.util.ArrayList;
import java.util.List;

public class InfluenceMainAdapter extends BaseAdapter {
    private Context context;
    private List<InfluenceInvite> mList = new ArrayList<>();
    private Handler handler;
    public InfluenceMainAdapter(Context context, List<InfluenceInvite> mList, Handler handler) {
        this.context = context;
        this.mList = mList;
        this.handler = handler;
    }

    /**
     * Keeps the caller's list reference rather than a copy, then calls notifyDataSetChanged so the
     * ListView asks again for the count and rows.
     */
    public void setmList(List<InfluenceInvite> mList) {
        this.mList = mList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the row index, so ids change whenever the list is reordered or replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its child views looked up once; a recycled row reuses the
        // holder in its tag and skips those lookups.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.imnew_influence_main_item,null);
            holder = new ViewHolder();
            holder.ranknum_tv = convertView.findViewById(R.id.ranknum_tv);
            holder.circleHead_iv = convertView.findViewById(R.id.circlehead_iv);
            holder.usernickname_tv = convertView.findViewById(R.id.name_tv);
            holder.certification_tv = convertView.findViewById(R.id.certifition_tv);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        final InfluenceInvite person = mList.get(position);
        // The place shown is the index plus one, so index 0 displays "1"; it follows list order,
        // not any field of the person.
        holder.ranknum_tv.setText(String.valueOf(position+1));
        GlideUtils.display(context, holder.circleHead_iv, person.getUserImage(), R.drawable.default_contacts_grey);
        CheckUtils.setTextViewData(holder.usernickname_tv, person.getNickName());
        // Only a value of exactly 2 selects the success label in opaque dark grey. Every other
        // value shows the orange uncertified label. Both branches set text and color, so a reused
        // row never keeps the previous person's style.
        if (person.getIsCertification() == 2) {
            holder.certification_tv.setText("邀请成功");
            holder.certification_tv.setTextColor(0xFF313131);
        } else {
            holder.certification_tv.setText("未认证");
            holder.certification_tv.setTextColor(0xFFFE9D20);
        }
        return convertView;
    }

    class ViewHolder{
        private TextView ranknum_tv;
        private CircleHeadView circleHead_iv;
        private TextView usernickname_tv;
        private TextView certification_tv;
    }

}
