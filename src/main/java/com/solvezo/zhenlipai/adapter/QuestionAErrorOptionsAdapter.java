/*
 * Lists the options of one single-answer question, labelled A., B. and so on, and turns a tap into
 * a one-time answer. The first tap on an unselected option selects it and locks the question
 * through isSubmmit. It then asks the owning fragment to show its analysis and redraws the list so
 * getView can mark the chosen option right or wrong. Only the AquestionFragment constructor sets
 * flag to 1, and only then is the attempt counted on the bean, reported to the
 * ErrorSetDetailActivity context and sent to the DAO on a worker thread.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.yikao.review.ACquestionFragment;
import com.solvezo.zhenlipai.activity.home.yikao.review.AquestionFragment;
import com.solvezo.zhenlipai.activity.home.yikao.review.ErrorSetDetailActivity;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.common.entites.QuestionA;
import com.solvezo.zhenlipai.common.entites.QuestionOptionInfo;
import com.solvezo.zhenlipai.dao.daoImpl.ErrorQuestionDaoImpl;

public class QuestionAErrorOptionsAdapter extends YikaoBaseAdapter<QuestionOptionInfo> {
	
	private int flag=-1;
	
	/**
	 * Index of the checked option, or -1 for none; getView compares each position with it.
	 */
	private int selected=-1;
	
	/**
	 * Once true, taps are ignored and getView shows the right or wrong icon on the selected row.
	 */
	private boolean isSubmmit=false;
	
	private QuestionA bean;
	
	private BaseFragment fragment;
	
	private String userid;
	
	public QuestionAErrorOptionsAdapter(Context context,ACquestionFragment fragment,QuestionA bean,String userid) {
		super(context);
		this.fragment=fragment;
		this.bean=bean;
		this.userid=userid;
		// 2 marks an ACquestionFragment owner; the click handler casts fragment according to this
		// value.
		this.flag=2;
	}
	
	public QuestionAErrorOptionsAdapter(Context context,AquestionFragment fragment,QuestionA bean,String userid) {
		super(context);
		this.fragment=fragment;
		this.bean=bean;
		this.userid=userid;
		// 1 marks an AquestionFragment owner and is the only value for which an answer is
		// recorded.
		this.flag=1;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_list_error_question_option, null);
			holder = new ViewHolder();
			holder.layout = (LinearLayout) convertView.findViewById(R.id.layout_question_option);
			holder.checkBox=(CheckBox) convertView.findViewById(R.id.cb_question_option_select);
			holder.optionTitleTxt = (TextView) convertView.findViewById(R.id.tv_question_option_title);
			holder.optionTxt = (TextView) convertView.findViewById(R.id.tv_question_option_text);
			holder.rightImg = (ImageView) convertView.findViewById(R.id.img_question_option_true);
			holder.wrongImg = (ImageView) convertView.findViewById(R.id.img_question_option_false);
			holder.checkBox.setVisibility(View.VISIBLE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final QuestionOptionInfo optionInfo=itemList.get(position);
		// Labels follow position: 0 gives 65, shown as "A.", and 2 gives 67, shown as "C.".
		final int temp=65+position;
		holder.optionTitleTxt.setText(new StringBuilder(String.valueOf((char)temp)).append(".").toString());
		holder.optionTxt.setText(Html.fromHtml(optionInfo.getOptionText()));
		// A new listener is made on every bind and captures this row's position, so a recycled
		// view acts on the row it now shows.
		holder.layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!isSubmmit){
					// Tapping the already selected option clears the selection without locking the
					// question. This path is reached only when selected was set through
					// setSelected or isSubmmit was reset through setSubmmit.
					if(position==selected){
						selected=-1;
					}else{
						selected=position;
						isSubmmit=true;
						if(flag==1){
							((AquestionFragment)fragment).showAnsys();
						}else if(flag==2){
							((ACquestionFragment)fragment).showAnsys();
						}
						
						// Redraws before recording, so every row picks up the checked state and
						// the result icon.
						notifyDataSetChanged();
					
						// A right pick adds one practice; context must be an
						// ErrorSetDetailActivity here because of the cast.
						if(itemList.get(selected).getIsTrue()==1&&flag==1){//答对题
							
							bean.setPrcnum(bean.getPrcnum()+1);
							
							if(flag==1){
								((ErrorSetDetailActivity)context).reviewProgresstoNum(bean);
							}
							
							new Thread(
									new Runnable() {

										@Override
										public void run() {
											String resultMSG = ErrorQuestionDaoImpl
													.getInstance(context)
													.submitErrorQuestion(
															userid,bean, 0, 1);
											Log.i(getClass().getName(),
													new StringBuilder(
															String.valueOf(resultMSG))
															.toString());
										}
									}) 
							.start();
						}else if(itemList.get(selected).getIsTrue()!=1&&flag==1){//答错题
							// A wrong pick adds one miss and one practice, and the DAO gets 1
							// instead of 0 as its third argument.
							bean.setWrongnum(bean.getWrongnum()+1);
							bean.setPrcnum(bean.getPrcnum()+1);

							if(flag==1){
								((ErrorSetDetailActivity)context).reviewProgresstoNum(bean);
							}
								
							new Thread(
									new Runnable() {
										@Override
										public void run() {
											String resultMSG = ErrorQuestionDaoImpl
													.getInstance(context)
													.submitErrorQuestion(
															userid, bean, 1, 1);
											Log.i(getClass().getName(),
													new StringBuilder(
															String.valueOf(resultMSG))
															.toString());
										}
									}).start();
						}
					}
				}
			}
		});
		
		// The check state is set on every bind, because a recycled view may still carry another
		// row's state.
		if(position==selected){
			holder.checkBox.setChecked(true);
		}else{
			holder.checkBox.setChecked(false);
		}
		
		// Icons are adjusted only after submission, and rows other than the selected one hide
		// both.
		if(isSubmmit){
			if(position==selected&&optionInfo.getIsTrue()==1){
				holder.rightImg.setVisibility(View.VISIBLE);
				Log.i(TAG, "true!!!!!!!!!!!!!!!!");
			}else if(position==selected){
				holder.wrongImg.setVisibility(View.VISIBLE);
				Log.i(TAG, "false!!!!!!!!!!!!!!!");
			}else{
				holder.rightImg.setVisibility(View.GONE);
				holder.wrongImg.setVisibility(View.GONE);
			}
		}
		
		return convertView;
	}

	public class ViewHolder {
		public LinearLayout layout;
		public CheckBox checkBox;
		public TextView optionTitleTxt;
		public TextView optionTxt;
		ImageView rightImg;
		ImageView wrongImg;
	}

	public int getSelected() {
		return selected;
	}

	/**
	 * Neither setter refreshes the list, so call notifyDataSetChanged for the rows to reflect the
	 * change.
	 */
	public void setSelected(int selected) {
		this.selected = selected;
	}

	public boolean isSubmmit() {
		return isSubmmit;
	}

	public void setSubmmit(boolean isSubmmit) {
		this.isSubmmit = isSubmmit;
	}
}
