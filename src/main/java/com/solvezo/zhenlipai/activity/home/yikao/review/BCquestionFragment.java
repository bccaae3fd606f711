/*
 * Shows one reviewed B-type question as two lists built from the QuestionB in the "bean" argument:
 * the shared options and the secondary questions. onActivityCreated reads the argument, finds both
 * lists, builds the adapters and binds them, in that order.
 */
package com.solvezo.zhenlipai.activity.home.yikao.review;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.adapter.QuesBoptionAdapter;
import com.solvezo.zhenlipai.adapter.QuesBtitleAdapter;
import com.solvezo.zhenlipai.common.entites.QuestionB;

/**
 * 
 * Description: B1题目的情况
 *
 */
public class BCquestionFragment extends BaseFragment {
	private QuesBoptionAdapter optionadapter;//题目二类型的选项操作
	private QuesBtitleAdapter titleadapter;//题目二类型的选项操作
	/**
	 * getIntentData replaces this empty instance with the argument, which is null when the bundle
	 * has no "bean".
	 */
	private QuestionB questionB = new QuestionB();
	private ListView optionListview, titleListview;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_error_detail_b, container, false);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Log.i("", "1111");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getIntentData();
		initWidget();
		initInstance();
		initData();
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		if(getArguments() != null)
			questionB =(QuestionB) getArguments().get("bean");
	}
	@Override
	protected void initWidget() {
		super.initWidget();
		optionListview = (ListView) getView().findViewById(R.id.lv_error_detail_b_option);
		titleListview = (ListView) getView().findViewById(R.id.lv_error_detail_b_secondary_question);
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		optionadapter = new QuesBoptionAdapter(getActivity());
		if(questionB != null){
			titleadapter = new QuesBtitleAdapter(getActivity(),questionB.getQuesOption(),2,questionB,userId+"");
		}
	}
	@Override
	protected void initData() {
		super.initData();
		// Repeats the null check from initInstance, so titleadapter always exists when it is used
		// here.
		if(questionB!=null){
			optionadapter.setItems(questionB.getQuesOption());
			optionListview.setAdapter(optionadapter);
			titleadapter.setItems(questionB.getQuesTitle());
			titleListview.setAdapter(titleadapter);
		}
		
	}

}
