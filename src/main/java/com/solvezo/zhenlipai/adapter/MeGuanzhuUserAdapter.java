/*
 * Backs a list of users, each bound into a row with an avatar, a name, a verification badge, a
 * hospital and a follow button. The button's icon depends on the user's follow flag, the list type
 * and isOther. Clicks on the button are not handled here but posted to the supplied Handler as a
 * Message: what 44 when the flag is 0 and 33 otherwise, with the row position in arg1 and the User
 * in obj. The list is held by reference; setMlist swaps it and getMlist returns that live list, so
 * changes need notifyDataSetChanged.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;

import java.util.ArrayList;
import java.util.List;

public class MeGuanzhuUserAdapter extends BaseAdapter {
    private List<User> mlist = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private Handler handler;
    /**
     * Defaults to false; together with type it picks the follow icon in getView.
     */
    private boolean isOther = false;
    private int type;
    /**
     * userLikeds replaces the empty default list, so a null argument makes getCount throw.
     */
    public MeGuanzhuUserAdapter(Context context, List<User> userLikeds,int type, Handler handler) {
        this.context = context;
        mlist = userLikeds;
        inflater = LayoutInflater.from(context);
        this.type = type;
        this.handler = handler;
    }

    /**
     * Takes a boxed Boolean, so passing null throws NullPointerException on unboxing.
     */
    public void setIsOther(Boolean otherFlag){
        this.isOther = otherFlag;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.imnew_newfriend_focus, null);
            holder.portrait = (CircleHeadView) convertView.findViewById(R.id.portrait);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.tv_Level = (TextView) convertView.findViewById(R.id.tv_Level);
            holder.attestationIv = (ImageView) convertView.findViewById(R.id.attestation_iv);
            holder.hospital_tv = (TextView) convertView.findViewById(R.id.hospital_tv);
            holder.guanzhu_iv = (ImageView) convertView.findViewById(R.id.guanzhu_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final User user = mlist.get(position);
        // 用户头像
        GlideUtils.display(context, holder.portrait, user.getUserImg(), R.drawable.default_me_);
        // Null, empty or the literal "null" show an empty name. The text is set in both branches
        // so that a recycled row never keeps a previous name.
        if (user.getName() != null && !user.getName().equals("") && !user.getName().equals("null")) {
            holder.name.setText(user.getName());
        } else {
            holder.name.setText("");
        }
        // 是否认证，2：已认证
        if (user.getAttestation() == 2) {
            holder.attestationIv.setVisibility(View.VISIBLE);
        } else {
            holder.attestationIv.setVisibility(View.GONE);
        }
        // The same null, empty and "null" checks hide the hospital line instead of leaving a blank
        // gap.
        if (user.getHospitalName() != null && !user.getHospitalName().equals("") && !user.getHospitalName().equals("null")) {
            holder.hospital_tv.setText(user.getHospitalName());
            holder.hospital_tv.setVisibility(View.VISIBLE);
        } else {
            holder.hospital_tv.setText("");
            holder.hospital_tv.setVisibility(View.GONE);
        }
        // Flag 0 shows the add icon. Otherwise, type 1 with isOther false shows the mutual icon,
        // and any other combination shows the followed icon.
        if (user.getMyfocusFlag() == 0) {
            // 添加关注
            holder.guanzhu_iv.setImageResource(R.drawable.imnew_newfriend_addfocus);
        } else {
            if (type == 1 && !isOther) {
                holder.guanzhu_iv.setImageResource(R.drawable.imnew_newfriend_mutualfocus);
            } else {
                holder.guanzhu_iv.setImageResource(R.drawable.imnew_newfriend_hasfocused);
            }
        }
        // The listener is replaced on each bind so that a recycled row posts its current position
        // and user. The flag is read at click time, so if the handler changes it on the User, the
        // next click sends the other code.
        holder.guanzhu_iv.setOnClickListener(v -> {
            if (user.getMyfocusFlag() == 0) {
                Message msg = new Message();
                msg.what = 44;
                msg.arg1 = position;
                msg.obj = user;
                handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = 33;
                msg.arg1 = position;
                msg.obj = user;
                handler.sendMessage(msg);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private CircleHeadView portrait;
        private TextView name;
        private TextView tv_Level;
        private ImageView attestationIv;
        private TextView hospital_tv;
        private ImageView guanzhu_iv;
    }

    public List<User> getMlist() {
        return mlist;
    }

    /**
     * Only the reference is replaced; call notifyDataSetChanged afterwards so the list view
     * re-reads the count and the rows.
     */
    public void setMlist(List<User> mlist) {
        this.mlist = mlist;
    }
}
