/*
 * Shows one QuestionC: its main text rendered from HTML and its sub-questions in a list through
 * QuestionCLErrorAdapter. The question arrives as the "bean" argument and is read in onAttach, so
 * it is in place before onActivityCreated looks up the views and fills them.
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

public class CquestionFragment extends BaseFragment {

	private QuestionCLErrorAdapter ad;
	private QuestionC questionC;
	private TextView questionTxt;
	private ListView xiaotiLv;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_error_detail_c, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initInstance();
		initWidget();
		initData();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		getIntentData();
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		// Without arguments or a bean, questionC stays null and initData leaves the views empty.
		if (this.getArguments() != null) {
			questionC = (QuestionC) this.getArguments().get("bean");
		}
	}

	@Override
	protected void initData() {
		super.initData();
		if (questionC != null) {
			ad = new QuestionCLErrorAdapter(this.getActivity(), 1, questionC, userId + "");
			ad.setItems(questionC.getQuestioncls());
			xiaotiLv.setAdapter(ad);
			questionTxt.setText(Html.fromHtml(questionC.getMaintext()));
		}
	}

	@Override
	protected void initInstance() {
		super.initInstance();
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		// getView() is only non-null after onCreateView, which is why these lookups run from
		// onActivityCreated.
		questionTxt = (TextView) getView().findViewById(R.id.tv_error_question_txt);
		xiaotiLv = (ListView) getView().findViewById(R.id.lv_error_detail_c_secondary_question);
	}

}
