/*
 * Binds a ranking list of Pedometer entries to rows showing rank position, avatar, nickname,
 * hospital and step count. Rows are recycled through a ViewHolder kept in the row view's tag.
 * Tapping the avatar of anyone other than the current user opens that person's contact detail
 * screen through FeatureRouter, passing a Contact built from the row's data.
 */
package com.solvezo.zhenlipai.activity.me.myhealth;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.Pedometer;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.ArrayList;
import java.util.List;

public class HealthRankAdapter extends BaseAdapter{
    
    private Context context;
    /**
     * Replaced by the constructor argument; it must not be null, because getCount and getView read
     * it directly.
     */
    private List<Pedometer> list = new ArrayList<Pedometer>();
	/**
	 * The current user's id; the avatar click handler compares it with each row's user id.
	 */
	private int userId;
	private String token;
    
    public HealthRankAdapter(int userId, String token, Context context, List<Pedometer> list) {
        this.context = context;
        this.list = list;
        this.userId  = userId;
        this.token   = token;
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
        // The item id is just the position, so ids do not stay with an entry when the list
        // changes.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Child views are looked up once per inflated row; recycled rows take the holder from the
        // tag instead of calling findViewById again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.me_health_rank_item, null);
            holder.num = (TextView) convertView.findViewById(R.id.me_rank_num);
            holder.headView = (ImageView) convertView .findViewById(R.id.me_rank_headIv);
            holder.name = (TextView) convertView.findViewById(R.id.me_rank_name);
            holder.hospital = (TextView) convertView.findViewById(R.id.me_rank_hospital);
            holder.pedometerNum = (TextView) convertView.findViewById(R.id.pedometer_num);
            holder.goodLayout = (LinearLayout) convertView.findViewById(R.id.lay_good);
            holder.goodTv = (TextView) convertView.findViewById(R.id.tv_good);
            holder.goodIv = (ImageView) convertView.findViewById(R.id.iv_good);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Pedometer dataBean = list.get(position);
        // The rank is position plus one, so the first row shows 1; the order is the list order as
        // received.
        holder.num.setText((position + 1) + "");
        GlideUtils.display(context, holder.headView, dataBean.getUserImage());
        // A new listener is set on every bind, so a recycled row never keeps the previous row's
        // entry.
        holder.headView.setOnClickListener(v -> {
			// Ids are compared as strings, with userId converted through String.valueOf, so
			// tapping one's own avatar does nothing.
			if (!dataBean.getUserid().equals(String.valueOf(userId))) { //如果不是自己
				Contact contact = new Contact();
				contact.setImUserId(dataBean.getUserid());
				contact.setImNickName(dataBean.getNickName());
				contact.setImUserImage(dataBean.getUserImage());
				Intent intent = new Intent();
				// Only the extras Bundle is passed to the router; the Intent just serves to build
				// it.
				intent.putExtra("contact", contact);
				intent.putExtra("chatType", 1);
				intent.putExtra("fromGroup", true);
				FeatureRouter.getInstance().startFeatureComponent(context,"/contacts/detail", intent.getExtras());
			}
		});
        holder.name.setText(dataBean.getNickName());
        holder.hospital.setText(dataBean.getHospitalName());
        holder.pedometerNum.setText(dataBean.getHealthNum());
        holder.goodLayout.setOnClickListener(v -> {
			//TODO 喜欢
		});

        return convertView;
    }
    /**
     * Replaces the data only; the caller must call notifyDataSetChanged for a bound list view to
     * redraw.
     */
    public void setItems(List<Pedometer> list) {
        this.list = list;
    }
    
    /**
     * One is created for each inflated row and stored as that row's tag.
     */
    class ViewHolder {
        private TextView num;
        private ImageView headView;
        private TextView name;
        private TextView hospital;
        private TextView pedometerNum;
        private LinearLayout goodLayout;
        private TextView goodTv;
        private ImageView goodIv;
    }

}
