/*
 * Renders a multi-part question as a list. Each row shows one sub-question with its numbered title
 * and an option grid, and adds the answer letter and analysis once that sub-question is marked
 * submitted. setItems must run before rows are drawn, because it builds the per-row grid adapters
 * that getView attaches and submitErrorquestion polls. When every grid adapter reports an answer,
 * submitErrorquestion counts one practice on the shared bean, also counts a miss unless all parts
 * were right, and sends the result off the main thread.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.yikao.review.ErrorSetDetailActivity;
import com.solvezo.zhenlipai.common.entites.QuestionB;
import com.solvezo.zhenlipai.common.entites.QuestionBtitle;
import com.solvezo.zhenlipai.common.entites.QuestionOptionInfo;
import com.solvezo.zhenlipai.dao.daoImpl.ErrorQuestionDaoImpl;

import java.util.HashMap;
import java.util.List;

public class QuesBtitleAdapter extends YikaoBaseAdapter<QuestionBtitle>{

	/**
	 * One grid adapter per sub-question index, kept here so option state survives row recycling.
	 * Entries are overwritten by index and never cleared, so a shorter later list leaves the
	 * higher indexes in place, and submitErrorquestion still polls them.
	 */
	private HashMap<Integer,QuesBtitleGridAdapter> ads=new HashMap<Integer, QuesBtitleGridAdapter>();
	
	private List<QuestionOptionInfo> optionInfoList;
	
	/**
	 * When 1, context must be an ErrorSetDetailActivity, since both result branches cast it to
	 * report progress.
	 */
	private int flag=-1;
	
	private QuestionB bean;
	
	/**
	 * Guards submitErrorquestion so a question is recorded once; it is set on the calling thread
	 * before the worker starts.
	 */
	private volatile boolean hassubmit;
	
	private String userid;
	
	public QuesBtitleAdapter(Context context) {
		super(context);
	}

	public QuesBtitleAdapter(Context context,
			List<QuestionOptionInfo> optionInfoList, int flag, QuestionB bean, String userid) {
		super(context);
		this.optionInfoList=optionInfoList;
		this.flag=flag;
		this.bean=bean;
		this.userid=userid;
	}
	
	@Override
	public void setItems(List<QuestionBtitle> itemList) {
		super.setItems(itemList);
		// A null list throws here on size(); an empty list builds no grid adapters.
		for (int i = 0; i < itemList.size(); i++) {
			ads.put(i, new QuesBtitleGridAdapter(context,
					itemList.get(i),optionInfoList,flag));
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_error_question_detail_b, null);
			holder.analysis=(LinearLayout) convertView.findViewById(R.id.layout_question_ansys);
			holder.analysisTxt=(TextView) convertView.findViewById(R.id.question_ansys_ansys);
			holder.answer=(TextView) convertView.findViewById(R.id.question_ansys_answer);
			holder.titleId = (TextView) convertView.findViewById(R.id.tv_errorques_titlelogo);
			holder.titleText = (TextView) convertView.findViewById(R.id.tv_errorques_title);
			holder.optionLogo = (GridView) convertView.findViewById(R.id.grid_errorques_titlelogo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		QuestionBtitle questionB=itemList.get(position);
		// Ids are shown one-based, so an id of "4" prints 5; a non-numeric id throws
		// NumberFormatException.
		int logo=Integer.valueOf(questionB.getQustionid()) + 1;
		holder.titleId.setText(new StringBuilder(String.valueOf(logo)).toString());
		holder.titleText.setText(Html.fromHtml(questionB.getQustiontext()));
		if(questionB.isSubmit()){
			holder.analysis.setVisibility(View.VISIBLE);
			holder.analysisTxt.setText(Html.fromHtml(questionB.getAnalysis()));
			// The right item is a one-based index turned into a letter: "3" gives 3 - 1 + 65 = 67,
			// which is 'C'.
			holder.answer.setText(new StringBuilder(String.valueOf((char)(Integer.parseInt(questionB.getRightitem())-1+65))).toString());
		}else{
			holder.analysis.setVisibility(View.GONE);
		}
		
		holder.optionLogo.setAdapter(ads.get(position));
		return convertView;
	}
	
	public void submitErrorquestion(){
		if(hassubmit){
			return;
		}
		int totalAnswered=0;
		// A negative value from any grid adapter means that part is unanswered, so nothing is
		// recorded yet; all other values are summed.
		for (QuesBtitleGridAdapter ad:ads.values()) {
			if(ad.getIsrightAnswered()<0){
				return;
			}
			totalAnswered+=ad.getIsrightAnswered();
		}
		hassubmit=true;
		// The question counts as right only when the sum equals the number of sub-questions; with
		// no sub-questions both are 0, so a direct call counts as right.
		if(totalAnswered==itemList.size()){//答对
			bean.setPrcnum(bean.getPrcnum()+1);
			if(flag==1){
				((ErrorSetDetailActivity)context).reviewProgresstoNum(bean);
			}
				
			// The DAO call runs on a new thread to stay off the UI thread; its third argument is 0
			// here and 1 in the wrong branch.
			new Thread(new Runnable() {
				@Override
				public void run() {
					String resultMSG = ErrorQuestionDaoImpl
							.getInstance(context).submitErrorQuestion(userid,
							bean, 0,1);
					Log.i(getClass().getName(),
							new StringBuilder(String.valueOf(resultMSG)).toString());
					hassubmit=true;
				}
			}).start();
		}else{//答错
			// A wrong answer raises both the miss count and the practice count before progress is
			// reported.
			bean.setWrongnum(bean.getWrongnum()+1);
			bean.setPrcnum(bean.getPrcnum()+1);
			if(flag==1){
				((ErrorSetDetailActivity)context).reviewProgresstoNum(bean);
			}
			new Thread(new Runnable() {
				@Override
				public void run() {
					String resultMSG = ErrorQuestionDaoImpl
							.getInstance(context).submitErrorQuestion(userid,
							bean, 1,1);
					Log.i(getClass().getName(),
							new StringBuilder(String.valueOf(resultMSG)).toString());
					hassubmit=true;
				}
			}).start();
		}
	}
	
	private class ViewHolder {
		TextView titleId;
		TextView titleText;
		TextView answer;
		TextView analysisTxt;
		LinearLayout analysis;
		GridView optionLogo;
	}

}
