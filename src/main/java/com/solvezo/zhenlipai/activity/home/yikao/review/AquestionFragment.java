/*
 * Shows one reviewed single-answer question taken from the QuestionA in the "bean" argument,
 * keeping the analysis panel hidden until showAnsys is called. onAttach stores the argument early.
 * onActivityCreated then looks up the views and binds the options and the HTML title. showAnsys
 * assumes that setup happened with a question present.
 */
package com.solvezo.zhenlipai.activity.home.yikao.review;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.adapter.QuestionAErrorOptionsAdapter;
import com.solvezo.zhenlipai.common.entites.QuestionA;
import com.solvezo.zhenlipai.common.entites.QuestionOptionInfo;

import java.util.List;

public class AquestionFragment extends BaseFragment {
	private LinearLayout ansysLayout;
	private ListView questionOptionLv;
	private TextView mainTxt,ansysTxt,rightTxt;//显示答案
	private List<QuestionOptionInfo> options;
	private QuestionAErrorOptionsAdapter optionsAdapter;
	private QuestionA questionA;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_error_detail_a, container,false);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initWidget();
		initInstance();
		initData();
	}
	
	/**
	 * Fetching the argument here ensures questionA is in place before initData runs in
	 * onActivityCreated.
	 */
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		getIntentData();
	}
	@Override
	protected void getIntentData() {
		super.getIntentData();
		if(getArguments()!=null)
			questionA=(QuestionA) getArguments().get("bean");
	}
	@Override
	protected void initWidget() {
		super.initWidget();
		questionOptionLv=(ListView) getView().findViewById(R.id.lv_question_option);
		ansysLayout=(LinearLayout) getView().findViewById(R.id.layout_question_ansys);
		mainTxt=(TextView) getView().findViewById(R.id.txt_question_title);
		ansysTxt=(TextView) getView().findViewById(R.id.txt_question_ansys);
		rightTxt=(TextView) getView().findViewById(R.id.tv_question_rightTxt);
		ansysLayout.setVisibility(View.GONE);
	}
	@Override
	protected void initInstance() {
		super.initInstance();
	}
	@Override
	protected void initData() {
		super.initData();
		// With no "bean" argument, questionA stays null, and the list and title are left empty.
		if(questionA!=null){
			options=questionA.getItemStrs();
			optionsAdapter=new QuestionAErrorOptionsAdapter(getActivity(),this,questionA,userId+"");
			optionsAdapter.setItems(options);
			questionOptionLv.setAdapter(optionsAdapter);
			mainTxt.setText(Html.fromHtml(questionA.getQustiontext()));
		}
	}
	/**
	 * Adds the index of the option flagged isTrue == 1 to 65 to get a letter, so index 0 is 'A'
	 * and 3 is 'D'. The last flagged option wins. With none flagged, rightnum stays 0 and the
	 * letter is 'A'.
	 */
	public void showAnsys(){
		ansysTxt.setText(Html.fromHtml(questionA.getAnalysis()));
		int rightnum=0;
		for(int i=0;i<options.size();i++){
			if(options.get(i).getIsTrue()==1)//表明是正确的
				rightnum=i;
		}
		rightTxt.setText((char)(65+rightnum)+"");
		ansysLayout.setVisibility(View.VISIBLE);
	}
}
