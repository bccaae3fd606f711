/*
 * Binds each Meeting's name into a row. On a tap it opens MeetingDetailsMainActivity with the
 * whole Meeting object under the "meeting" extra.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Intent;

import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.meeting.MeetingDetailsMainActivity;
import com.solvezo.zhenlipai.common.entites.Meeting;

import java.util.List;

public class HomeMeetingAdapter extends MyBaseAdapter<Meeting> {

    public HomeMeetingAdapter(int mLayoutRes, List<Meeting> mData) {
        super(mLayoutRes, mData);
    }

    @Override
    public void bindView(ViewHolder holder, final Meeting obj) {
        holder.setText(R.id.tv, obj.getMeetingName());
        holder.getItem().setOnClickListener(view -> {
            // The Meeting travels as an Intent extra, so its type has to be one that an Intent can
            // carry, such as Serializable or Parcelable.
            Intent intent = new Intent(context, MeetingDetailsMainActivity.class);
            intent.putExtra("meeting", obj);
            context.startActivity(intent);
        });
    }
}
