/*
 * Shows contest case entries as list rows with a title, author, author title, read count, praise
 * count, hospital and cover picture. The rank number is also shown unless acid is 300. Rows reuse
 * their views through a Myholder stored as the view tag. Tapping a row opens Detail_case with the
 * case's url, id, title and picture, plus the gid and acid given to the constructor. setMlist
 * swaps the data but does not refresh the list on its own.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.Detail_case;
import com.solvezo.zhenlipai.activity.home.live2.util.RoundImageView;
import com.solvezo.zhenlipai.common.entites.CaseAcCasesInfo;

import java.util.ArrayList;

/**
 * 参赛病例的适配器
 */

public class CansaiAdapter extends BaseAdapter{

    private final Context context;
    private final int gid;
    private final int acid;

    /**
     * getCount treats a null list as empty.
     */
    private ArrayList<CaseAcCasesInfo> mlist;

    /** Without a case group and activity: gid and acid are 0, so the rank is shown. */
    public CansaiAdapter(Context context, ArrayList<CaseAcCasesInfo> mlist) {
        this(context, mlist, 0, 0);
    }

    public CansaiAdapter(Context context, ArrayList<CaseAcCasesInfo> mlist, int gid, int acid) {
        this.context = context;
        this.mlist = mlist;
        this.gid = gid;
        this.acid = acid;
    }



    @Override
    public int getCount() {
        return mlist == null ? 0 : mlist.size();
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
        Myholder myholder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.itm_bingli_list, null);
            myholder = new Myholder();
            myholder.caseTitle = (TextView) convertView.findViewById(R.id.caseac_case_list_title);
            myholder.docName = (TextView) convertView.findViewById(R.id.caseac_case_list_docname);
            myholder.tv_docTitle = (TextView) convertView.findViewById(R.id.tv_docTitle);
            myholder.plCount = (TextView) convertView.findViewById(R.id.caseac_case_list_read);
            myholder.praiseNum = (TextView) convertView.findViewById(R.id.caseac_case_list_zan);
            myholder.docHospital= (TextView) convertView.findViewById(R.id.caseac_case_list_dep);
            myholder.pic = (RoundImageView)convertView.findViewById(R.id.caseac_case_list_img);
            myholder.order = (TextView)convertView.findViewById(R.id.caseac_case_list_order);
            convertView.setTag(myholder);
        }else {
            myholder = (Myholder)convertView.getTag();
        }

        myholder.caseTitle.setText(mlist.get(position).getCaseTitle());
        myholder.docName.setText(mlist.get(position).getDocName());
        myholder.tv_docTitle.setText(mlist.get(position).getDocTitle());
        // The counts are joined to an empty string because setText(int) would treat a number as a
        // string resource id.
        myholder.praiseNum.setText(mlist.get(position).getPraiseNum() + "");
        myholder.plCount.setText(mlist.get(position).getpLcount() + "");
        myholder.docHospital.setText(mlist.get(position).getDocHospital());
        GlideUtils.display(context, myholder.pic, mlist.get(position).getPicInfo());

        // Visibility is set in both branches because a recycled row may come from either case.
        if (acid == 300){
            myholder.order.setVisibility(View.GONE);
        }else {
            myholder.order.setVisibility(View.VISIBLE);
            myholder.order.setText(mlist.get(position).getCaseorderNum()+"");
        }

        // The listener reads this.mlist when the row is tapped, not when it is bound, so after
        // setMlist it uses the item at this position in the new list.
        convertView.setOnClickListener(view -> {
            Intent intent = new Intent(context,Detail_case.class);
            intent.putExtra("caseUrl", this.mlist.get(position).getCaseUrl());
            intent.putExtra("caseId", this.mlist.get(position).getCaseId());
            intent.putExtra("caseTitle",this.mlist.get(position).getCaseTitle());
            intent.putExtra("picInfo",this.mlist.get(position).getPicInfo());
            intent.putExtra("bannerPic","");
            intent.putExtra("gid", gid);
            intent.putExtra("acid", acid);
            context.startActivity(intent);
        });
        // Items with ispraise 1 get the highlight colour and the icon_av_zan_h icon, and any other
        // value gets the plain colour and icon. Both branches set colour and icon, so a recycled
        // row never keeps the other state.
        if (mlist.get(position).getIspraise() == 1){
            myholder.praiseNum.setTextColor(Color.parseColor("#2280ff"));
            myholder.praiseNum.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.icon_av_zan_h), null, null, null);
        }else {
            myholder.praiseNum.setTextColor(Color.parseColor("#c6c6c6"));
            myholder.praiseNum.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.icon_av_zan), null, null, null);
        }
        return convertView;
    }

    /**
     * Replaces the backing list without calling notifyDataSetChanged, so the caller must refresh
     * the view.
     */
    public void setMlist(ArrayList<CaseAcCasesInfo> list) {
        mlist = list;
    }

    class Myholder{
        TextView caseTitle;/* 标题 */
        TextView docName;/* 作者 */
        TextView tv_docTitle;/* 作者职称 */
        TextView plCount;/* 阅读量 */
        TextView praiseNum;/* 点赞量 */
        TextView docHospital;/* 所在医院 */
        TextView order;/* 排名 */
        RoundImageView pic;/* 封面 */
    }

}
