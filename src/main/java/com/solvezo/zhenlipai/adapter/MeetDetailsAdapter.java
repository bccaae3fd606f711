/*
 * Shows each meeting detail as a single text row holding the meeting's title. The adapter starts
 * with an empty list. Rows appear only after setMeetdetail supplies data and the caller then
 * notifies the list view, because the setter does not refresh anything itself.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.Meetdetail;

import java.util.ArrayList;
import java.util.List;

public class MeetDetailsAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts empty, so getCount returns 0 until setMeetdetail replaces this reference.
     */
    private List<Meetdetail> meetdetail = new ArrayList<>();

    public MeetDetailsAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return meetdetail.size();
    }

    @Override
    public Object getItem(int i) {
        return meetdetail.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MeetDetailsAdapter.ViewHolder holder;
        // Inflates only when no recycled row is offered; the holder stored in the tag lets a
        // reused row skip findViewById.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.meet_details_item, null);
            holder = new MeetDetailsAdapter.ViewHolder();
            holder.detailsTx = (TextView) view.findViewById(R.id.detailsTx);
            view.setTag(holder);
        } else {
            holder = (MeetDetailsAdapter.ViewHolder) view.getTag();
        }

        holder.detailsTx.setText(meetdetail.get(i).getMeetTitle());
        return view;
    }
    private static class ViewHolder
    {
        TextView    detailsTx;
    }
    /**
     * Swaps the reference without copying or notifying, so the caller must call
     * notifyDataSetChanged for the rows to redraw.
     */
    public void setMeetdetail(List<Meetdetail> meetdetail) {
        this.meetdetail = meetdetail;
    }
}
