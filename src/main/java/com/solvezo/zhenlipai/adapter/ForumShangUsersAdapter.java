/*
 * Binds a list of DashangUserBean entries to list rows, each showing a circular avatar, nickname,
 * time, a points figure and a message. getView inflates a row once, caches its views in a
 * ViewHolder kept as the row's tag, and refills them from the entry at the given position. Tapping
 * the avatar of any user other than the userId given to the constructor opens the contact detail
 * route through FeatureRouter with that user's data.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.DashangUserBean;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ForumShangUsersAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private ArrayList<DashangUserBean> cases;
    private int userId;
    private String userToken;
    private boolean action = true;
    private SharedPreferenceUtil spu;
    private final String TOAST_NETWORK = "网络连接不可用，请检查网络设置。";
    private final String TOAST_FAILD = "操作失败";
    private Context context;
    private GlideUtils glideUtils;

    public ForumShangUsersAdapter(Context context, SharedPreferenceUtil spu, int userId,
            String userToken, ArrayList<DashangUserBean> cases) {
        this.context = context;
        this.spu = spu;
        this.userId = userId;
        this.userToken = userToken;
        // The list is kept by reference, so changes the caller makes to it later show up here.
        this.cases = cases;
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return cases.size();
    }

    @Override
    public Object getItem(int position) {
        return cases.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay with an entry when entries are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no row can be reused, so the layout is inflated and its views
        // are looked up once and stored in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.forum_shang_userslist_item, null);
            holder.ItemImg = (CircleHeadView) convertView.findViewById(R.id.forumHeadImg);
            holder.nameTx = (TextView) convertView.findViewById(R.id.forumNameTx);
            holder.contextTx = (TextView) convertView.findViewById(R.id.forumConTX);
            holder.timeTx = (TextView) convertView.findViewById(R.id.forumTimeTx);
            holder.tv_dashang = (TextView) convertView.findViewById(R.id.tv_dashang);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The mask is set before setText below because links are found when the text is set.
        holder.contextTx.setAutoLinkMask(15);

        final DashangUserBean cst = cases.get(position);
        // The else branch matters on recycled rows, which would otherwise keep the previous
        // entry's avatar.
        if (cst.getPortrait() != null && cst.getPortrait().length() > 0) {
            GlideUtils.display(context, holder.ItemImg, cst.getPortrait(), R.drawable.default_contacts);
        } else {
            holder.ItemImg.setImageResource(R.drawable.default_contacts);
        }

        // Appending "" makes a String, so a null nickname shows as the text "null".
        holder.nameTx.setText(cst.getNickName() + "");
        holder.timeTx.setVisibility(View.VISIBLE);
        holder.timeTx.setText(cst.getTime());
        Log.i("getView", "getView....22");
        holder.tv_dashang.setText(cst.getJifenNum() + "");
        holder.contextTx.setText(cst.getMessage());
        Log.i("getView", "getView....23");
        // A new listener replaces the old one on every bind. It reads cases at click time, so it
        // sees whatever list is current then.
        holder.ItemImg.setOnClickListener((v) -> {
            final DashangUserBean dashangUserBean = cases.get(position);

            // Tapping one's own avatar does nothing.
            if (userId != dashangUserBean.getUserId()) {
                Contact user = new Contact();
                user.setImUserId(String.valueOf(dashangUserBean.getUserId()));
                user.setImNickName(dashangUserBean.getNickName());
                user.setImUserImage(dashangUserBean.getPortrait());
                // The Intent only builds an extras Bundle with the Contact and a fromGroup flag,
                // which is passed to FeatureRouter for "/contacts/detail".
                Intent regIntent = new Intent();
                regIntent.putExtra("contact", user);
                regIntent.putExtra("fromGroup", true);
                FeatureRouter.getInstance().startFeatureComponent(context,
                        "/contacts/detail", regIntent.getExtras());
            }

        });
        Log.i("getView", "getView....24");
        return convertView;
    }


    private final class ViewHolder {
        CircleHeadView ItemImg;
        TextView nameTx, contextTx, tv_dashang, timeTx;
    }

    /**
     * Only the reference is swapped. The list view redraws with the new data only after
     * notifyDataSetChanged is called.
     */
    public void setCases(ArrayList<DashangUserBean> cases) {
        this.cases = cases;
    }


    private String timeFormat(String time) {
        String re_StrTime = "";
        try {
            SimpleDateFormat sdf =
                    new SimpleDateFormat("yyyy-MM-dd HH:m:s");
            long lcc_time = Long.valueOf(time);
            re_StrTime = sdf.format(new Date(lcc_time * 1000L));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("eee", "time e:" + e.toString());
        }
        Log.e("eee", "time e:" + time);
        Log.e("eee", "time re_StrTime" + re_StrTime);
        return re_StrTime;
    }

}
