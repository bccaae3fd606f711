/*
 * Lists the saved exam rounds (QuesSaveInfo) for a question set, with the round number or a "模拟考"
 * label and three counts per row. Tapping a row starts ExamQuestionActivity for that round, using
 * startActivityForResult on the context cast to an Activity. The constructor's questionSetInfo
 * supplies the set's type id and round count, which both the click handler and the label choice
 * read, so the one-argument constructor suits no row that is drawn.
 */
package com.solvezo.zhenlipai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.yikao.exam.ExamQuestionActivity;
import com.solvezo.zhenlipai.common.entites.QuesSaveInfo;
import com.solvezo.zhenlipai.common.entites.QuestionSetInfo;

/**
 * 收藏考试列表适配器
 */
public class QuesSaveAdapter extends YikaoBaseAdapter<QuesSaveInfo> {
	private QuestionSetInfo questionSetInfo;
	/**
	 * Chooses the examFlag extra: 0 sends 2 and any other value sends 3.
	 */
	private int flag;
	public QuesSaveAdapter(Context context) {
		super(context);
	}
	public QuesSaveAdapter(Context context,QuestionSetInfo questionSetInfo,int flag) {
		super(context);
		this.questionSetInfo = questionSetInfo;
		this.flag=flag;
	}

	
	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.item_listview_saveques, null);
			holder.layout = (LinearLayout) view.findViewById(R.id.layout_grade_detail);
			holder.monikao = (TextView)view.findViewById(R.id.tv_save_monikao);
			holder.bg =(RelativeLayout)view.findViewById(R.id.layout_save_back);
			holder.rounds=(TextView) view.findViewById(R.id.tv_save_rounds);
			holder.anum =(TextView)view.findViewById(R.id.tv_save_A);
			holder.bnum =(TextView)view.findViewById(R.id.tv_save_B);
			holder.cnum =(TextView)view.findViewById(R.id.tv_save_C);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		final QuesSaveInfo bean = itemList.get(position);
		// final bean lets the listener send this row's round. The set-level extras come from
		// questionSetInfo.
		holder.layout.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				Intent i = new Intent(context, ExamQuestionActivity.class);
				// "num" is this entry's round as a string, while "rounds" is the total number of
				// rounds in the set.
				i.putExtra("num", bean.getRounds());
				i.putExtra("typeid", questionSetInfo.getTypeId());
				// 传递该考试的关数
				i.putExtra("rounds", questionSetInfo.getRounds());
				if(flag==0){
					i.putExtra("examFlag", 2);
				}else{
					i.putExtra("examFlag", 3);
				}
				((Activity) context).startActivityForResult(i, 1);
			}
		});
		//大于原有关数显示为模拟考
		if(Integer.parseInt(bean.getRounds())>questionSetInfo.getRounds()){
			// A round number above the set's round count is shown as a mock exam. Example: with 10
			// rounds in the set, "11" shows "模拟考" and "5" shows 5; parseInt throws if the round is
			// not numeric.
			holder.bg.setVisibility(View.GONE);
			holder.monikao.setVisibility(View.VISIBLE);
			holder.monikao.setText("模拟考");
		}else {
			holder.monikao.setVisibility(View.GONE);
			holder.bg.setVisibility(View.VISIBLE);
			holder.rounds.setText(bean.getRounds());
		}
		// The three counts are set on every bind whatever the label branch, so recycled rows never
		// keep old values.
		holder.anum.setText(bean.getAnum());
		holder.bnum.setText(bean.getBnum());
		holder.cnum.setText(bean.getCnum());
		return view;
	}

	class ViewHolder {
		LinearLayout layout;
		TextView monikao;
        RelativeLayout bg;
        TextView rounds;
        TextView anum;
        TextView bnum;
        TextView cnum;
	}
}
