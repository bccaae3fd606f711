/*
 * Shows a shared-option question group in which each row is one sub-question with its number, its
 * text and its own list of options. A row adds the right letter and the analysis once it is marked
 * submitted. setItems builds one option adapter per index, passing flag only when a bean is
 * present and flag is 1. Every getView call also polls submitErrorquestion, which records the
 * group once all option adapters report an answer. Recording counts a practice, and a miss when
 * not all are right, on the bean, reports to the ErrorSetDetailActivity when flag is 1 and sends
 * the result to the DAO on a worker thread.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.yikao.review.ErrorSetDetailActivity;
import com.solvezo.zhenlipai.common.entites.QuestionC;
import com.solvezo.zhenlipai.common.entites.QuestionCL;
import com.solvezo.zhenlipai.dao.daoImpl.ErrorQuestionDaoImpl;

import java.util.HashMap;
import java.util.List;

public class QuestionCLErrorAdapter extends YikaoBaseAdapter<QuestionCL> {

	private int flag=-1;
	
	private QuestionC bean;
	
	private String userid;
	
	/**
	 * Set once the group is recorded, so the repeated polling from getView does nothing
	 * afterwards; it is only touched on the calling thread.
	 */
	private boolean hassubmit;

	public QuestionCLErrorAdapter(Context context) {
		super(context);
	}
	
	/**
	 * The one-argument constructor leaves bean null, yet submitErrorquestion dereferences bean
	 * once all option adapters report an answer.
	 */
	public QuestionCLErrorAdapter(Context context,int flag,QuestionC bean,String userid) {
		super(context);
		this.bean=bean;
		this.flag=flag;
		this.userid=userid;
	}

	/**
	 * Option adapters keyed by row index, so answers survive row recycling; filled by setItems and
	 * polled by submitErrorquestion.
	 */
	private HashMap<Integer, QuestionCLOptionErrorAdapter> ads = new HashMap<Integer, QuestionCLOptionErrorAdapter>();
	
	@Override
	public void setItems(List<QuestionCL> itemList) {
		super.setItems(itemList);
		for (int i = 0; i < itemList.size(); i++) {
			// Only this branch hands flag to the option adapter; otherwise the two-argument
			// constructor is used.
			if(bean!=null&&flag==1){
				ads.put(i, new QuestionCLOptionErrorAdapter(context,itemList.get(i),flag));
			}else{
				ads.put(i, new QuestionCLOptionErrorAdapter(context,itemList.get(i)));
			}
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.item_error_question_detail_c, null);
			holder = new ViewHolder();
			holder.ansysLayout=(LinearLayout) convertView.findViewById(R.id.layout_question_ansys);
			holder.questionTitleNum = (TextView) convertView.findViewById(R.id.tv_error_questioncl_titlenum);
			holder.questionclTxt = (TextView) convertView.findViewById(R.id.tv_error_questioncl_text);
			holder.questionRightTxt = (TextView) convertView.findViewById(R.id.tv_question_rightTxt);
			holder.questionansysTxt=(TextView) convertView.findViewById(R.id.txt_question_ansys);
			holder.questionclOptionsLv = (ListView) convertView.findViewById(R.id.lv_error_detail_c_option);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		QuestionCL item = itemList.get(position);
		if(item.isSubmit()){
			holder.ansysLayout.setVisibility(View.VISIBLE);
			// The letter is 65 plus the index of the true option: a true option at index 1 gives
			// 66, which is 'B'.
			int temp=65;
			for(int i=0;i<item.getItems().size();i++){
				if(item.getItems().get(i).getIsTrue()==1){
					temp+=i;
				}
			}
			holder.questionRightTxt.setText(new StringBuilder(String.valueOf((char)temp)).toString());
			Log.i(TAG, new StringBuilder(String.valueOf((char)temp)).toString());
			holder.questionansysTxt.setText(Html.fromHtml(item.getAnalysis()));
		}else{
			holder.ansysLayout.setVisibility(View.GONE);
		}
		holder.questionTitleNum.setText(item.getQustionid());
		holder.questionclTxt.setText(Html.fromHtml(item.getQustiontext()));
		// A row with no adapter for its index keeps whatever adapter the view already had.
		if(ads.get(position)!=null){
			holder.questionclOptionsLv.setAdapter(ads.get(position));
		}
		submitErrorquestion();
		
		return convertView;
	}
	
	
	public void submitErrorquestion(){
		if(hassubmit){
			return;
		}
		int totalAnswered=0;
		for (QuestionCLOptionErrorAdapter ad:ads.values()) {
			// A negative value from any option adapter means that row is unanswered, so the group
			// waits for a later call.
			if(ad.getIsrightAnswered()<0){
				return;
			}
			totalAnswered+=ad.getIsrightAnswered();
		}
		// mark as submitted right away, getView calls this method on every row
		hassubmit=true;
		// Counts as right only when the sum equals the row count; for an empty list both are 0,
		// which counts as right.
		if(totalAnswered==itemList.size()){//答对
			bean.setPrcnum(bean.getPrcnum()+1);

			if(flag==1){
				((ErrorSetDetailActivity)context).reviewProgresstoNum(bean);
			}
			
			new Thread(new Runnable() {
				@Override
				public void run() {
					String resultMSG = ErrorQuestionDaoImpl
							.getInstance(context).submitErrorQuestion(userid,
							bean, 0,1);
					Log.i(getClass().getName(),
							new StringBuilder(String.valueOf(resultMSG)).toString());
				}
			}).start();
		}else{//答错
			// A wrong group adds one miss and one practice, and the DAO gets 1 instead of 0 as its
			// third argument.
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
				}
			}).start();
		}
	}

	public class ViewHolder {
		TextView questionTitleNum;
		TextView questionclTxt;
		TextView questionRightTxt;
		LinearLayout ansysLayout;
		TextView questionansysTxt;
		ListView questionclOptionsLv;
	}

}
