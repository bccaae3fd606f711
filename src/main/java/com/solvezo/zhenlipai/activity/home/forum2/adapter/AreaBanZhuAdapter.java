/*
 * Binds a list of MemberInfo records to item_area_member rows, showing avatar, name, station,
 * hospital, department and a follow-state icon. getView reuses row views through a ViewHolder kept
 * in the view tag, then rebinds the data and both click listeners for the current position on
 * every call. Tapping the avatar routes to the contact detail screen with a Contact built from the
 * member. Tapping the status icon only posts message 1023 to the handler given at construction,
 * leaving the follow change to that handler's owner.
 */
package com.solvezo.zhenlipai.activity.home.forum2.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.library.R;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.MemberInfo;
import com.solvezo.zhenlipai.common.utils.widget.CircleImageView;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.ArrayList;
import java.util.List;

public class AreaBanZhuAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Stored by reference with no copy, so getCount, getItem and getView read the caller's list
     * directly.
     */
    private List<MemberInfo> members;

    private Handler handler;

    public AreaBanZhuAdapter(Context context, List<MemberInfo> members, Handler handler) {
        this.mContext = context;
        this.members = members;
        this.handler = handler;
    }

    /**
     * Replaces the list reference and redraws; later edits to the old list are no longer shown.
     */
    public void setList(ArrayList<MemberInfo> lists) {
        members = lists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not stay stable when setList replaces the rows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_area_member, null);
            holder = new ViewHolder();
            holder.img_head = convertView.findViewById(R.id.img_head);
            holder.img_status = convertView.findViewById(R.id.img_status);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_Level = convertView.findViewById(R.id.tv_Level);
            holder.tv_job = convertView.findViewById(R.id.tv_job);
            holder.tv_hospital = convertView.findViewById(R.id.tv_hospital);
            holder.tv_apart = convertView.findViewById(R.id.tv_apart);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MemberInfo memberInfo = members.get(position);
        GlideUtils.display(mContext, holder.img_head, memberInfo.getImg_url(), R.drawable.ic_circle_contact_default);
        holder.tv_name.setText(memberInfo.getUserName());
        holder.tv_Level.setText(memberInfo.getGradeNum());
        // The grade text is still set but hidden with INVISIBLE, which keeps its space in the row,
        // unlike GONE.
        holder.tv_Level.setVisibility(View.INVISIBLE);
        holder.tv_job.setText(memberInfo.getStation());
        holder.tv_hospital.setText(memberInfo.getHospitalName());
        holder.tv_apart.setText(memberInfo.getDepartment());
        // Status 0 shows the add-follow icon; any other value shows the followed icon.
        if (memberInfo.getStatus() == 0) {
            // 未关注
            holder.img_status.setBackgroundResource(R.drawable.icon_forum_addgz);
        } else {
            // 已关注
            holder.img_status.setBackgroundResource(R.drawable.icon_forum_gzed);
        }
        // 查看医生详情
        holder.img_head.setOnClickListener(v -> {
            // The Intent only serves to build an extras Bundle for the router; the numeric user id
            // is sent as a string.
            Contact contact = new Contact();
            contact.setImUserId(String.valueOf(memberInfo.getUserId()));
            contact.setImNickName(memberInfo.getUserName());
            contact.setImUserImage(memberInfo.getImg_url());
            Intent intent = new Intent();
            intent.putExtra("contact", contact);
            intent.putExtra("chatType", 1);
            intent.putExtra("fromGroup", true);
            FeatureRouter.getInstance().startFeatureComponent(mContext, "/contacts/detail", intent.getExtras());
        });
        // 添加关注
        holder.img_status.setOnClickListener(v -> {
            // arg1 carries the row position and arg2 the member's status read at tap time; since
            // listeners are reset on each getView, a recycled row never reports an old position.
            Message message = new Message();
            message.what = 1023;
            message.arg1 = position;
            message.arg2 = memberInfo.getStatus();
            handler.sendMessage(message);
        });
        return convertView;
    }

    /**
     * Caches child views so findViewById runs only when a row is first inflated.
     */
    private static class ViewHolder {
        CircleImageView img_head;
        ImageView img_status;
        TextView tv_name;
        TextView tv_Level;
        TextView tv_job;
        TextView tv_hospital;
        TextView tv_apart;
    }
}
