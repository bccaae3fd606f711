/*
 * Shows ranked departments as expandable rows. An open row lists up to three hospitals for that
 * department through a RankingListMainChildAdapter, plus a "more" link that opens
 * RankHospitallist4Activity. Whether each row starts open is read per user and department through
 * RankhosConn, and every tap writes the new state back the same way. Opening a row fetches its
 * hospitals over HTTP on a background thread, stores them on the department object and redraws
 * from the UI thread. isClicked and isGeted are both keyed by list position, so the constructor
 * and setList reset their entries for each index of the list they receive.
 */
package com.solvezo.zhenlipai.activity.home.hospitalRankinglist.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospital;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospitalMain;
import com.solvezo.zhenlipai.activity.home.hospitalRankinglist.RankHospitallist4Activity;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.RanklistTopDep;
import com.solvezo.zhenlipai.activity.home.hospitalRankinglist.utils.RankhosConn;
import com.solvezo.zhenlipai.business.businessImpl.GDLHospitalBusinessImpl;
import com.solvezo.zhenlipai.common.utils.widget.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RankHospitalList4adapter extends BaseAdapter {

    private Context mContext;
    private List<RanklistTopDep> mlist;
    /**
     * Maps each position to its open state, seeded from the stored status and flipped by taps.
     */
    private HashMap<Integer, Boolean> isClicked = new HashMap<Integer, Boolean>();
    private String token;
    private int userid;
    private String depName = "";
    /**
     * Maps each position to whether its hospitals were fetched since the list was set. An open row
     * with false here starts a fetch on its next bind.
     */
    private HashMap<Integer, Boolean> isGeted = new HashMap<Integer, Boolean>();

    public RankHospitalList4adapter(int userid, String token, Context mContext,
                                    List<RanklistTopDep> mlist) {
        super();
        this.mContext = mContext;
        this.mlist = mlist;
        this.userid = userid;
        this.token = token;
        if (mlist != null && mlist.size() > 0) {
            for (int i = 0; i < mlist.size(); i++) {
                int depid = mlist.get(i).getDepartmentId();
                int openStatus = 0;
                try {
                    // Any failure reading the stored status leaves openStatus at 0, so that row
                    // starts closed; only a stored 1 opens it.
                    openStatus = RankhosConn.getStatusByDepIdFromDb(mContext, userid + "", depid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (openStatus == 1) {
                    isClicked.put(i, true);
                } else {
                    isClicked.put(i, false);
                }
                // Every row starts unfetched, so each row that opens from its stored status loads
                // its hospitals the first time it is bound.
                isGeted.put(i, false);
            }
        }
    }

    /**
     * Seeds both maps from the new list the same way the constructor does, without notifying; the
     * caller redraws.
     */
    public void setList(List<RanklistTopDep> mlist) {
        this.mlist = mlist;
        if (mlist != null && mlist.size() > 0) {
            for (int i = 0; i < mlist.size(); i++) {
                int depid = mlist.get(i).getDepartmentId();
                int openStatus = 0;
                try {
                    openStatus = RankhosConn.getStatusByDepIdFromDb(mContext, userid + "", depid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (openStatus == 1) {
                    isClicked.put(i, true);
                } else {
                    isClicked.put(i, false);
                }
                isGeted.put(i, false);
            }
        }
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.hosranking_main_list4_item,
                    null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_depname);
            holder.rlOpenOrcolse = (RelativeLayout) convertView.findViewById(R.id.rl_layout);
            holder.ivOpenOrcolse = (ImageView) convertView.findViewById(R.id.iv_openOrclose);
            holder.myListView = (MyListView) convertView.findViewById(R.id.mylistview);
            holder.more_tv = (TextView) convertView.findViewById(R.id.more_tv);
            holder.more = (LinearLayout) convertView.findViewById(R.id.more);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each bind creates a child adapter over dep.getHoslist(), so hospitals stored by a
        // finished fetch appear on the next redraw.
        final RanklistTopDep dep = mlist.get(position);
        holder.tvName.setText(dep.getDepartmentName());

        // depName is one field for the whole adapter. It holds the name of the department whose
        // data arrived last. Each row's child adapter gets its own department's name.
        holder.myListView.setAdapter(new RankingListMainChildAdapter(3, dep.getDepartmentName(), false, mContext,
                dep.getHoslist()));

        // Example: a row stored as open, with isGeted false, starts a fetch here and then shows
        // the up arrow. Its list and the "more" link stay hidden until hoslist is filled, because
        // a null or empty list hides both.
        if (isClicked.get(position)) {
            if (!isGeted.get(position)) {
                getHospitalData(position, dep);
            }
            holder.ivOpenOrcolse.setImageResource(R.drawable.gdl_bd_hospitaldetial_arrow_up);
            if (dep.getHoslist() != null && dep.getHoslist().size() > 0) {
                holder.myListView.setVisibility(View.VISIBLE);
                holder.more.setVisibility(View.VISIBLE);
            } else {
                holder.myListView.setVisibility(View.GONE);
                holder.more.setVisibility(View.GONE);
            }
        } else {
            holder.ivOpenOrcolse.setImageResource(R.drawable.gdl_bd_hospitaldetial_arrow_down);
            holder.myListView.setVisibility(View.GONE);
            holder.more.setVisibility(View.GONE);
        }

        holder.rlOpenOrcolse.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View arg0) {
                VdsAgent.onClick(this, arg0);
                // Opening does not redraw at once; the row changes when the fetch posts
                // notifyDataSetChanged. Closing redraws immediately. Both branches save openStatus
                // through RankhosConn and only print a failure.
                if (!isClicked.get(position)) {
                    isClicked.put(position, true);
                    getHospitalData(position, dep);
                    dep.setOpenStatus(1);
                    try {
                        RankhosConn.updateStatusByDepId2db(mContext, userid + "", dep);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (isClicked.get(position)) {
                    isClicked.put(position, false);
                    notifyDataSetChanged();
                    dep.setOpenStatus(0);
                    try {
                        RankhosConn.updateStatusByDepId2db(mContext, userid + "", dep);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        holder.more_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View arg0) {
                VdsAgent.onClick(this, arg0);
                // Passes the department's name and id as the "depname" and "depid" extras. It uses
                // startActivity, so no result is awaited.
                Intent intent = new Intent(mContext, RankHospitallist4Activity.class);
                intent.putExtra("depname", dep.getDepartmentName());
                intent.putExtra("depid", dep.getDepartmentId());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Runs the network call off the UI thread and posts the result back with runOnUiThread, so
     * mContext must be an Activity. An exception from the request is only printed; isGeted stays
     * false, and the next bind of an open row tries again.
     */
    private void getHospitalData(final int position, final RanklistTopDep dep) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    final PracHospitalMain data = GDLHospitalBusinessImpl.getInstance(mContext)
                            .getRankHospitalListDataFromHttp(userid, token, 0, dep.getDepartmentId(), 1);
                    ((Activity) mContext).runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            List<PracHospital> itemlist = new ArrayList<PracHospital>();
                            if (data != null && data.getHospitals().size() > 0) {
                                for (int i = 0; i < data.getHospitals().size(); i++) {
                                    // Keeps only the first three hospitals: with five returned,
                                    // indices 0, 1 and 2 are added. A null result or an empty
                                    // hospital list leaves itemlist empty.
                                    if (i < 3) {
                                        itemlist.add(data.getHospitals().get(i));
                                    }
                                }

                            }
                            // Writes to the department the fetch was started for, and marks the
                            // position only if that department is still shown there.
                            dep.setHoslist(itemlist);
                            depName = dep.getDepartmentName();
                            if (position >= mlist.size() || mlist.get(position) != dep) {
                                return;
                            }
                            // Marking the row as fetched stops later binds of this open row from
                            // fetching again; notifyDataSetChanged then shows the new hospitals.
                            isGeted.put(position, true);
                            notifyDataSetChanged();
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    class ViewHolder {
        private TextView tvName;
        private RelativeLayout rlOpenOrcolse;
        private ImageView ivOpenOrcolse;
        private MyListView myListView;
        private TextView more_tv;
        private LinearLayout more;
    }
}
