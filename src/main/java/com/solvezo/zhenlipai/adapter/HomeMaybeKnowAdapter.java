/*
 * Shows "people you may know" cards with avatar, nickname, hospital and department for each
 * HomeBeanV4.TTT entry. The cancel icon dismisses a card by removing its entry from the adapter's
 * list and redrawing. Tapping a card builds a Contact from the entry's user id, image and nickname
 * and routes to the "/contacts/detail" feature component with it. The list is held by reference,
 * so a dismissal also changes the list the caller passed in.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.HomeBeanV4;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.List;

/**
 * 可能认识的人
 */
public class HomeMaybeKnowAdapter extends BaseAdapter {
    private List<HomeBeanV4.TTT> list;
    private Context context;

    public HomeMaybeKnowAdapter(Context context, List<HomeBeanV4.TTT> list) {
        this.context = context;
        this.list = list;
    }


    /**
     * Swaps the backing list and redraws at once. The new list is held, not copied, so later
     * dismissals remove entries from it.
     */
    public void setList(List<HomeBeanV4.TTT> list) {
        this.list = list;
        this.notifyDataSetChanged();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.h_7_item, null);
            holder.circleHeadView = (CircleHeadView) convertView
                    .findViewById(R.id.maybeknow_head);
            holder.maybeknow_name = (TextView) convertView
                    .findViewById(R.id.maybeknow_name);
            holder.tv_0001 = (TextView) convertView.findViewById(R.id.tv_0001);
            holder.tv_0003 = (TextView) convertView.findViewById(R.id.tv_0003);
            holder.maybeknow_cancle_iv = (ImageView) convertView
                    .findViewById(R.id.maybeknow_cancle_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HomeBeanV4.TTT contact = list.get(position);

        // Loads the avatar through GlideUtils with R.drawable.h_d_u passed as the default
        // drawable.
        GlideUtils.display(context, holder.circleHeadView, contact.getUserImage(), R.drawable.h_d_u);

        holder.maybeknow_name.setText(contact.getNickName());
        holder.tv_0001.setText(contact.getHospitalName());
        holder.tv_0003.setText(contact.getPartmentName());
        // Dismissal removes the entry at the position captured at bind time. notifyDataSetChanged
        // then rebinds the visible rows so each listener captures its new position. For example,
        // after index 1 of 3 is removed, the former index 2 rebinds as 1.
        holder.maybeknow_cancle_iv.setOnClickListener(view -> {
            list.remove(position);
            notifyDataSetChanged();
        });
        // Only the user id, image and nickname go into the Contact sent as the "contact" extra;
        // hospital and department are not passed on.
        convertView.setOnClickListener(view -> {
            Intent intent = new Intent();
            Contact contact1 = new Contact();
            contact1.setImUserId(contact.getUserID());
            contact1.setImUserImage(contact.getUserImage());
            contact1.setImNickName(contact.getNickName());
            intent.putExtra("contact", contact1);
            FeatureRouter.getInstance().startFeatureComponent(context,
                    "/contacts/detail", intent.getExtras());
        });
        return convertView;
    }

    class ViewHolder {
        CircleHeadView circleHeadView;
        TextView maybeknow_name;
        TextView tv_0001;
        TextView tv_0003;
        ImageView maybeknow_cancle_iv;
    }
}
