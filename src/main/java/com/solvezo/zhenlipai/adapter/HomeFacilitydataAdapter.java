/*
 * Binds facility entries (picture, title and message) into rows of the layout given to the
 * constructor. On a row tap it passes the entry's keyword and the stored user agent to
 * OpenActivity.open.
 */
package com.solvezo.zhenlipai.adapter;

import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.Facilitydata;
import com.solvezo.zhenlipai.common.utils.common.OpenActivity;

import java.util.List;

public class HomeFacilitydataAdapter extends MyBaseAdapter<Facilitydata> {

    /**
     * Stays null until setUserAgent is called. It is read at tap time, so a value set after
     * binding still applies.
     */
    private String userAgent;

    public HomeFacilitydataAdapter(int mLayoutRes, List<Facilitydata> mData) {
        super(mLayoutRes, mData);

    }

    @Override
    public void bindView(ViewHolder holder, final Facilitydata obj) {
        holder.setImageUrl(R.id.iv, obj.getPicurl());
        holder.setText(R.id.tv1, obj.getTitle());
        holder.setText(R.id.tv2, obj.getMassage());
        holder.getItem().setOnClickListener(view -> {
            OpenActivity.open(context, obj.getKeyword(), userAgent, null, "", "");
        });
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }
}
