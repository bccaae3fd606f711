/*
 * Shows one reviewed C-type question: its main text as HTML above a list of secondary questions
 * from the QuestionC in the "bean" argument. The argument is read in onAttach. onActivityCreated
 * runs initInstance, initWidget and then initData, which needs the views that initWidget finds.
 */
package com.solvezo.zhenlipai.activity.home.yikao.review;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.adapter.QuestionCLErrorAdapter;
import com.solvezo.zhenlipai.common.entites.QuestionC;

public class CCquestionFragment extends BaseFragment {
	private TextView questionTxt;
	private ListView xiaotiLv;
	private QuestionCLErrorAdapter ad;
	private QuestionC questionC;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_error_detail_c, container,false);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initInstance();
		initWidget();
		initData();
	}
	
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		getIntentData();
	}
	
	@Override
	protected void getIntentData() {
		super.getIntentData();
		if(getArguments()!=null)
			questionC=(QuestionC) getArguments().get("bean");
	}
	@Override
	protected void initData() {
		super.initData();
		ad = new QuestionCLErrorAdapter(getActivity(), 1, questionC,userId+"");
		ad.setItems(questionC.getQuestioncls());
		xiaotiLv.setAdapter(ad);
		questionTxt.setText(Html.fromHtml(questionC.getMaintext()));
	}
	
	@Override
	protected void initInstance() {
		super.initInstance();
	}
	@Override
	protected void initWidget() {
		super.initWidget();
		questionTxt=(TextView) getView().findViewById(R.id.tv_error_question_txt);
		xiaotiLv = (ListView) getView().findViewById(R.id.lv_error_detail_c_secondary_question);
	}
}
