/*
 * Lists top-level ranking departments as expandable rows, each showing up to three hospitals
 * fetched over HTTP in a RankingListMainChildAdapter. The open or closed state lives in isClicked
 * by row position. It is also stored per user and department through RankhosConn, so the
 * constructor and setList restore it from the database. Opening a row starts getHospitalData on a
 * background thread. Its result is written into the department on the UI thread, isGeted marks the
 * position as loaded, and the list redraws. The "more" link opens RankHospitallist4Activity for
 * that department's full ranking.
 */
package com.solvezo.zhenlipai.activity.home.hospital_ranking.adapter;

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

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospital;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospitalMain;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.RankHospitallist4Activity;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.RanklistTopDep;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.utils.RankhosConn;
import com.solvezo.zhenlipai.business.businessImpl.GDLHospitalBusinessImpl;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RankHospitalList4adapter extends BaseAdapter {
    private final Context mContext;
    private List<RanklistTopDep> mlist;// 科室集合
    /**
     * Row position to open state. It is true only when the stored status for that department is 1.
     */
    private final HashMap<Integer, Boolean> isClicked = new HashMap<>();//关闭打开全部状态
    private String depName = "";
    /**
     * Row position to whether getHospitalData has delivered hospitals for the department now at
     * that position. The constructor and setList reset it to false, so each open row is fetched
     * again after a new list arrives.
     */
    private final HashMap<Integer, Boolean> isGeted = new HashMap<>();//是否已经获取过数据
    private final int userid;
    private final String token;

    public RankHospitalList4adapter(int userid, String token, Context context, List<RanklistTopDep> list) {
        mContext = context;
        mlist = list;
        this.userid = userid;
        this.token = token;
        // Each department's stored status is looked up by user id and department id. A status of 1
        // opens the row; any other value, or a database exception, leaves it closed. For example,
        // a department stored with status 0 starts collapsed.
        if (mlist != null && mlist.size() > 0) {
            for (int i = 0; i < mlist.size(); i++) {//设置默认状态
                int depId = mlist.get(i).getDepartmentId();
                try {
                    int status = RankhosConn.getStatusByDepIdFromDb(mContext, String.valueOf(userid), depId);
                    if (status == 1) {//查询数据库是否已经点击了
                        isClicked.put(i, true);
                    } else {
                        isClicked.put(i, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    isClicked.put(i, false);
                }
                isGeted.put(i, false);
            }
        }
    }

    /**
     * Applies the same restore as the constructor to a new list. It does not call
     * notifyDataSetChanged itself.
     */
    public void setList(List<RanklistTopDep> list) {
        this.mlist = list;
        if (mlist != null && mlist.size() > 0) {
            for (int i = 0; i < mlist.size(); i++) {//设置默认状态
                int depId = mlist.get(i).getDepartmentId();
                try {
                    int status = RankhosConn.getStatusByDepIdFromDb(mContext, String.valueOf(userid), depId);
                    if (status == 1) {//查询数据库是否已经点击了
                        isClicked.put(i, true);
                    } else {
                        isClicked.put(i, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.hosranking_main_list4_item, null);//解析布局
            holder.tvName = convertView.findViewById(R.id.tv_depname);
            holder.rlOpenOrcolse = convertView.findViewById(R.id.rl_layout);
            holder.ivOpenOrcolse = convertView.findViewById(R.id.iv_openOrclose);
            holder.mExpandFullListView = convertView.findViewById(R.id.mylistview);
            holder.more_tv = convertView.findViewById(R.id.more_tv);
            holder.more = convertView.findViewById(R.id.more);
            convertView.setTag(holder);// 把ViewHolder对象设置为convertView的一个tag属性
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final RanklistTopDep dep = mlist.get(position);
        holder.tvName.setText(dep.getDepartmentName());//科室名称

        // Each row's child list is given its own department name.
        RankingListMainChildAdapter rankingListMainChildAdapter = new RankingListMainChildAdapter(3, dep.getDepartmentName(), false, mContext, dep.getHoslist());
        // The child adapter is rebuilt on every bind from the hospitals currently stored in the
        // department, so once getHospitalData fills them in, the next redraw shows them.
        holder.mExpandFullListView.setAdapter(rankingListMainChildAdapter);
        // An open row whose data has not arrived starts a fetch from here, which covers rows
        // restored as open from the database. The arrow, list and more link appear only once the
        // department holds at least one hospital.
        if (isClicked.get(position)) {//判断关闭与打开的状态
            if (!isGeted.get(position)) {//判断是不是已经获取过数据，没有需要获取
                getHospitalData(position, dep);
            }

            holder.ivOpenOrcolse.setImageResource(R.drawable.gdl_bd_hospitaldetial_arrow_up);
            if (dep.getHoslist() != null && dep.getHoslist().size() > 0) {
                holder.mExpandFullListView.setVisibility(View.VISIBLE);
                holder.more.setVisibility(View.VISIBLE);
            } else {
                holder.mExpandFullListView.setVisibility(View.GONE);
                holder.more.setVisibility(View.GONE);
            }

        } else {
            holder.ivOpenOrcolse.setImageResource(R.drawable.gdl_bd_hospitaldetial_arrow_down);
            holder.mExpandFullListView.setVisibility(View.GONE);
            holder.more.setVisibility(View.GONE);
        }
        // Opening marks the row, fetches data and saves status 1; the redraw comes from the fetch
        // callback, not from this handler. Closing redraws at once and saves status 0. A failure
        // to save is printed, and the on-screen state changes anyway.
        holder.rlOpenOrcolse.setOnClickListener(v -> {
            if (!isClicked.get(position)) {
                isClicked.put(position, true);
                getHospitalData(position, dep);

                dep.setOpenStatus(1);
                try {
                    RankhosConn.updateStatusByDepId2db(mContext, String.valueOf(userid), dep);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (isClicked.get(position)) {
                isClicked.put(position, false);
                notifyDataSetChanged();

                dep.setOpenStatus(0);
                try {
                    RankhosConn.updateStatusByDepId2db(mContext, String.valueOf(userid), dep);//关闭更新数据库里面的状态
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Passes the department name and id to the full ranking screen.
        holder.more_tv.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, RankHospitallist4Activity.class);
            intent.putExtra("depname", dep.getDepartmentName());
            intent.putExtra("depid", dep.getDepartmentId());
            mContext.startActivity(intent);
        });
        return convertView;
    }

    class ViewHolder {
        private TextView tvName;
        private RelativeLayout rlOpenOrcolse;
        private ImageView ivOpenOrcolse;
        private ExpandFullListView mExpandFullListView;
        private LinearLayout more;
        private TextView more_tv;
    }

    //获取数据
    private void getHospitalData(int position, RanklistTopDep dep) {
        // Requests the department's hospitals with the user id and token on a new thread. The
        // result reaches the UI thread only if mContext is an Activity that is not finishing;
        // otherwise it is dropped. Exceptions from the request are printed and nothing changes.
        new Thread(() -> {
            try {
                PracHospitalMain dep1 = GDLHospitalBusinessImpl.getInstance(mContext).getRankHospitalListDataFromHttp(userid, token, 0, dep.getDepartmentId(), 1);
                if (mContext != null && mContext instanceof Activity) {
                    Activity mActivity = (android.app.Activity) mContext;
                    if (!mActivity.isFinishing()) {
                        mActivity.runOnUiThread(() -> {
                            List<PracHospital> list = new ArrayList<>();
                            if (dep1 != null && dep1.getHospitals().size() > 0) {
                                for (int i = 0; i < dep1.getHospitals().size(); i++) {
                                    // Only the first three hospitals are kept. A response with
                                    // five hospitals yields a list of three, and a null or empty
                                    // response yields an empty list.
                                    if (i < 3) {
                                        list.add(dep1.getHospitals().get(i));
                                    }
                                }
                            }

                            // Writes to the department the fetch was started for, and marks the
                            // position only if that department is still shown there.
                            dep.setHoslist(list);
                            depName = dep.getDepartmentName();
                            // If setList replaced the list in the meantime, or the position now
                            // holds another department object, the position is not marked and no
                            // redraw happens. The row now at that position can then still fetch
                            // its own data.
                            if (position >= mlist.size() || mlist.get(position) != dep) {
                                return;
                            }
                            isGeted.put(position, true);
                            notifyDataSetChanged();
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }
}
