/*
 * Builds the main ranking screen as sections, one per RanklistMainBean1, each with a bold title, a
 * nested MyListView and a "more" button. The bean's dataType chooses the nested adapter. A
 * dataType of -1 shows department rows through RankHospitalList4adapter, 0 and 2 use
 * RankingListMainChildAdapter with first argument 1 or 2, and 1 uses
 * RankingListMainChildpracAdapter. Title and "more" taps open one of three RankHospitallist
 * activities and pass the section's tips URL and title.
 */
package com.solvezo.zhenlipai.activity.home.hospitalRankinglist.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.hospitalRankinglist.RankHospitallist1Activity;
import com.solvezo.zhenlipai.activity.home.hospitalRankinglist.RankHospitallist2Activity;
import com.solvezo.zhenlipai.activity.home.hospitalRankinglist.RankHospitallist3Activity;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.RanklistMainBean1;
import com.solvezo.zhenlipai.common.utils.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 类 描 述: 榜单主界面
 */
public class RankingListMainFatherAdapter extends BaseAdapter{

	/**
	 * Passed on to each nested adapter; RankingListMainChildpracAdapter casts it to Activity, so
	 * dataType 1 sections need an Activity here.
	 */
	private Context context;
	/**
	 * The token and userid are forwarded only to RankHospitalList4adapter for dataType -1
	 * sections.
	 */
	private String token;

	private int userid;
	private List<RanklistMainBean1> list = new ArrayList<RanklistMainBean1>();
	
	public RankingListMainFatherAdapter(int userid,String token,Context context, List<RanklistMainBean1> list) {
		this.context = context;
		this.list = list;
		this.userid=userid;
		this.token=token;
	}
	
	/**
	 * Replaces the reference only; call notifyDataSetChanged afterwards.
	 */
	public void setItems(List<RanklistMainBean1> list){
		this.list = list;
	}

	public int getCount() {
		return this.list.size();
	}

	public Object getItem(int position) {
		return this.list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.hosranking_main_title_item, null);
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.myListView=(MyListView) convertView.findViewById(R.id.mylistview);
			viewHolder.more=(TextView) convertView.findViewById(R.id.more);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final RanklistMainBean1 bean = list.get(position);
		viewHolder.title.setText(bean.getTitle());
		// Fake bold is set on the title's own paint on every bind, so the title draws bold without
		// a bold typeface.
		TextPaint title_tp= viewHolder.title.getPaint(); 
		title_tp.setFakeBoldText(true);
		// dataType 0 opens RankHospitallist1Activity and 1 opens RankHospitallist2Activity, both
		// with isNominatedSuccess true; 2 opens RankHospitallist3Activity without that extra, and
		// -1 or any other value does nothing.
		viewHolder.title.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				
				switch (bean.getDataType()) {
				case 0:
					Intent more1=new Intent(context,RankHospitallist1Activity.class);
					more1.putExtra("isNominatedSuccess",true);//当前默认显示提名成功的信息
					more1.putExtra("tipsUrl",bean.getTips());
					more1.putExtra("ranklist_title",bean.getTitle());
					context.startActivity(more1);
					break;
				case 1:
					Intent more2=new Intent(context,RankHospitallist2Activity.class);
					more2.putExtra("isNominatedSuccess",true);//当前默认显示提名成功的信息
					more2.putExtra("tipsUrl",bean.getTips());
					more2.putExtra("ranklist_title",bean.getTitle());
					context.startActivity(more2);
					break;
				case 2:
					Intent more3=new Intent(context,RankHospitallist3Activity.class);
					more3.putExtra("tipsUrl",bean.getTips());
					more3.putExtra("ranklist_title",bean.getTitle());
					context.startActivity(more3);
					break;
				default:
					break;
				}
			}
		});
		// A new nested adapter is built on every bind so a recycled row never keeps another
		// section's children; -1 reads getListchild_dep and the other cases read getListchild.
		switch (bean.getDataType()) {
		case -1:
			// -1医院榜
			viewHolder.myListView.setAdapter(new RankHospitalList4adapter(userid, token,context,bean.getListchild_dep()));
			// Department sections have no "more" button; the other cases make it visible again,
			// since a recycled row may have hidden it.
			viewHolder.more.setVisibility(View.GONE);
			break;
		case 0:
			// 0提名榜
			viewHolder.myListView.setAdapter(new RankingListMainChildAdapter(1,"",false, context, bean.getListchild()));
			viewHolder.more.setVisibility(View.VISIBLE);
			// Unlike the title tap, this sends no isNominatedSuccess extra, only the tips URL and
			// title.
			viewHolder.more.setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					Intent more=new Intent(context,RankHospitallist1Activity.class);
					more.putExtra("tipsUrl",bean.getTips());
					more.putExtra("ranklist_title",bean.getTitle());
					context.startActivity(more);
				}
			});
			break;
		case 1:
			// 1执牌榜
			viewHolder.myListView.setAdapter(new RankingListMainChildpracAdapter(false, context, bean.getListchild()));
			viewHolder.more.setVisibility(View.VISIBLE);
			viewHolder.more.setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					Intent more=new Intent(context,RankHospitallist2Activity.class);
					more.putExtra("tipsUrl",bean.getTips());
					more.putExtra("ranklist_title",bean.getTitle());
					context.startActivity(more);
				}
			});
			break;
		case 2:
			// 2排行榜
			viewHolder.myListView.setAdapter(new RankingListMainChildAdapter(2,"",false, context, bean.getListchild()));
			viewHolder.more.setVisibility(View.VISIBLE);
			viewHolder.more.setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					Intent more=new Intent(context,RankHospitallist3Activity.class);
					more.putExtra("tipsUrl",bean.getTips());
					more.putExtra("ranklist_title",bean.getTitle());
					context.startActivity(more);
				}
			});
			break;
		}
		return convertView;
	}
	
	
	
	/**
	 * Holds the three views looked up once per inflated section row and kept in that row's tag.
	 */
	class ViewHolder 
	{
		private TextView title;
		private MyListView myListView;
		private TextView more;
	}
	
}
