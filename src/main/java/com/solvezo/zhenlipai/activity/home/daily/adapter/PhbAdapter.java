/*
 * Binds a ranking list where each row shows a rank marker, avatar, nickname, accuracy and score,
 * and opens the user's contact detail when tapped. The adapter position is used directly as the
 * rank, and positions 1 to 3 show a medal image in place of a number. A tap builds a Contact from
 * the row's user ID, image and nickname and hands it to ContactsDetialActivity.
 */
package com.solvezo.zhenlipai.activity.home.daily.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.library.UltimateRecyclerview.UltimateBaseLinearLayoutAdapter;
import com.solvezo.library.UltimateRecyclerview.UltimateViewHolder;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.contacts.ContactsDetialActivity;
import com.solvezo.zhenlipai.activity.home.daily.bean.Mediranking;
import com.solvezo.zhenlipai.common.entites.Contact;

import java.util.List;

public class PhbAdapter extends UltimateBaseLinearLayoutAdapter<Mediranking> {
    public PhbAdapter(Context context, int mLayoutRes, List<Mediranking> mData) {
        super(context, mLayoutRes, mData);
    }

    @Override
    public void bindView(UltimateViewHolder holder, final Mediranking obj, int position) {
        // Shows exactly one of the medal image and the number view. Both visibilities are set on
        // every bind, so a recycled row never keeps the other rank's marker.
        switch (position) {
            case 1:
            case 2:
            case 3:
                holder.getView(R.id.iv).setVisibility(View.VISIBLE);
                holder.getView(R.id.no).setVisibility(View.GONE);
                break;
            default:
                holder.getView(R.id.iv).setVisibility(View.GONE);
                holder.getView(R.id.no).setVisibility(View.VISIBLE);
                break;
        }
        // Picks the medal drawable for positions 1 to 3; any other position writes the position
        // itself as the rank text.
        if (position == 1) {
            holder.setImageResource(R.id.iv, R.drawable.daily_icon_n1);
        } else if (position == 2) {
            holder.setImageResource(R.id.iv, R.drawable.daily_icon_n2);
        } else if (position == 3) {
            holder.setImageResource(R.id.iv, R.drawable.daily_icon_n3);
        } else {
            holder.setText(R.id.no, position + "");
        }
        // Loads the avatar from the user's image URL, passing the default_me_ drawable along with
        // it.
        holder.setImageUrl(R.id.head, (obj).getUserImage(), R.drawable.default_me_);
        holder.setText(R.id.tv1, (obj).getNickName());
        holder.setText(R.id.tv2, (obj).getAccuracy());
        holder.setText(R.id.tv3, (obj).getDatascore());


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Intent i = new Intent(context, ContactsDetialActivity.class);

                // Only the ID, image and nickname are copied, so the detail screen receives a
                // Contact whose other fields stay at their defaults.
                Contact contact = new Contact();
                contact.setImUserId((obj).getUserID());
                contact.setImUserImage((obj).getUserImage());
                contact.setImNickName((obj).getNickName());

                i.putExtra("contact", contact);
                context.startActivity(i);
            }
        });
    }
}
