/*
 * Shows the sub-questions of one B-type exam item, each with a grid of the item's shared options,
 * and grades the item as a whole. Each row builds its own ExamGridviewAdapter. The grid's change
 * listener stores the row's result in hashMap (0 right, 1 wrong, -1 not done) and its ticks in
 * hms, keyed by row, so both outlive row recycling. setShow switches every row into review mode,
 * with a right or wrong icon, the correct letters and the analysis. isShow checks that every
 * sub-question has a result, then saves or reports the scores and advances the "B-n"/"C-n"
 * progress.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.yikao.exam.ExamQuestionActivity;
import com.solvezo.zhenlipai.business.businessImpl.ExamBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Exam;
import com.solvezo.zhenlipai.common.entites.ExamB;
import com.solvezo.zhenlipai.common.entites.ExamProgress;
import com.solvezo.zhenlipai.common.entites.ExamS;

import java.util.HashMap;

public class ExamBQuestionAdapter extends BaseAdapter {

	private Context context;
	private Exam exam;
	private ExamB examB;
	// 存储主观题的分数，key表示题index，value表示分数 0表示对 1表示错 -1表示没有做
	private HashMap<Integer, Integer> hashMap = new HashMap<Integer, Integer>();
	// 第一个表示题，第二个表示答案，false表示没有有选择，true表示选择的
	private HashMap<Integer, HashMap<Integer, Boolean>> hms = new HashMap<Integer, HashMap<Integer, Boolean>>();
	private ExamGridviewAdapter mExamGridview_Adapter;
	/**
	 * Review mode flag, read by getView and passed on to each grid adapter.
	 */
	private boolean show;
	private ExamProgress mExamProgress;
	private String sProgress = "";
	private int iProgress;
	private ExamQuestionActivity.MyHandler myHandler;
	/**
	 * When nonzero, isShow reports the total to myHandler instead of saving scores and progress.
	 */
	private int examFlag;
	
	public ExamBQuestionAdapter(Context context, Exam exam, ExamB b,ExamProgress examProgress,ExamQuestionActivity.MyHandler mHandler,int examFlag) {
		this.context = context;
		this.exam = exam;
		this.examB = b;
		this.mExamProgress = examProgress;
		this.myHandler = mHandler;
		this.examFlag=examFlag;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

	@Override
	public int getCount() {
		return examB.getEss().size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		HashMap<Integer, Boolean> hashMap2;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.exam_b_question, null);
			viewHolder.tv_question_option_title = (TextView) convertView
					.findViewById(R.id.tv_question_option_title);
			viewHolder.tv_question_option_text = (TextView) convertView
					.findViewById(R.id.tv_question_option_text);
			viewHolder.img_question_option_flag = (ImageView) convertView
					.findViewById(R.id.img_question_option_flag);
			viewHolder.gridview_b_answer = (GridView) convertView
					.findViewById(R.id.gridview_b_answer);
			viewHolder.parse_lay = (LinearLayout)convertView.findViewById(R.id.parse_lay);
			viewHolder.tv_question_rightTxt = (TextView)convertView.findViewById(R.id.tv_question_rightTxt);
			viewHolder.tv_question_title = (TextView)convertView.findViewById(R.id.tv_question_title);
			viewHolder.txt_question_ansys = (TextView)convertView.findViewById(R.id.txt_question_ansys);
			viewHolder.img = (ImageView)convertView.findViewById(R.id.img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final ExamS bean = examB.getEss().get(position);
		// This is null for a row that has never reported a change; it is passed as is to the new
		// grid adapter.
		hashMap2 =hms.get(position);
		// A new grid adapter is built on every getView call, so this field holds only the adapter
		// of the row bound last.
		mExamGridview_Adapter = new ExamGridviewAdapter(context, parse(examB.getXuanxiang()),
				bean.getDaan().split(" "),position,hashMap2,show);
		viewHolder.tv_question_option_title.setText((position + 1) + "");
		// The daan key is space-separated 1-based option numbers; a single number marks the row as
		// single choice.
		if(bean.getDaan().split(" ").length==1){
			viewHolder.tv_question_option_text.setText(Html.fromHtml("<font color='#29b8ee'>(单选)</font>"+bean.getTitle()));
		}else{
			viewHolder.tv_question_option_text.setText(Html.fromHtml("<font color='#29b8ee'>(多选)</font>"+bean.getTitle()));
		}
		// One grid column per option, so all options of a row sit on one line.
		viewHolder.gridview_b_answer.setNumColumns(parse(examB.getXuanxiang()).length);
		viewHolder.gridview_b_answer.setAdapter(mExamGridview_Adapter);
		mExamGridview_Adapter
				.setOnExamChexkBoxChangeListener(new ExamGridviewAdapter.OnExamCheckBoxChangeListener() {

					@Override
					public void onExamCheckBoxChanged(int flag,
							HashMap<Integer, Boolean> hashMap1) {
						hashMap.put(position, flag);
						hms.put(position, hashMap1);
					}
				});
		if (show) {
			viewHolder.img_question_option_flag.setVisibility(View.VISIBLE);
			// A row with no recorded result shows the wrong icon, the same as a wrong answer.
			if (hashMap.get(position) == null) {
				viewHolder.img_question_option_flag
						.setImageResource(R.drawable.ic_image_wrong);
			} else if (hashMap.get(position) == 0) {
				viewHolder.img_question_option_flag
						.setImageResource(R.drawable.ic_image_right);
			} else {
				viewHolder.img_question_option_flag
						.setImageResource(R.drawable.ic_image_wrong);
			}
			
			viewHolder.parse_lay.setVisibility(View.VISIBLE);
			String temp = "";
			for(int i=0;i<bean.getDaan().split(" ").length;i++){
				// Turns each 1-based number into a letter, so "1 3" gives "A C ".
				temp = temp + (char)(Integer.parseInt(bean.getDaan().split(" ")[i])-1+65)+" ";		//答案序号转成字母
			}
			viewHolder.tv_question_rightTxt.setText(temp);
			
			// The analysis is trimmed; if it is null or blank, both its heading and its text are
			// hidden.
			String jiexi = bean.getJiexi() == null ? null : bean.getJiexi().trim();
			if(jiexi==null||"".equals(jiexi)){
				viewHolder.tv_question_title.setVisibility(View.GONE);
				viewHolder.txt_question_ansys.setVisibility(View.GONE);
			}else{
				viewHolder.tv_question_title.setVisibility(View.VISIBLE);
				viewHolder.txt_question_ansys.setVisibility(View.VISIBLE);
				viewHolder.txt_question_ansys.setText(Html.fromHtml(jiexi));
			}
			
			if(bean.getJiexiimg()==null||"".equals(bean.getJiexiimg())){
				viewHolder.img.setVisibility(View.GONE);
			}else{
				viewHolder.img.setVisibility(View.VISIBLE);
				GlideUtils.display(context, viewHolder.img, bean.getJiexiimg());
			}
		} else {
			viewHolder.img_question_option_flag.setVisibility(View.GONE);
			viewHolder.parse_lay.setVisibility(View.GONE);
		}

		return convertView;
	}

	class ViewHolder {
		TextView tv_question_option_title;
		TextView tv_question_option_text;
		ImageView img_question_option_flag;
		GridView gridview_b_answer;
		LinearLayout parse_lay;
		TextView tv_question_rightTxt;
		TextView tv_question_title;
		TextView txt_question_ansys;
		ImageView img;
	}

	public boolean isShow() {
		int score=0;
		// 任意一题做错即为1
		int totalScore=0;
		// Returns false at the first row that has no result or a result of -1. When examFlag is 0,
		// every row before that one has already had its score saved.
		for (int i = 0; i < examB.getEss().size(); i++) {
			
				if(hashMap.get(i)==null){
					return false;
				}
				if (hashMap.get(i) == -1){
					return false;
				}
				if (hashMap.get(i)==0){
					score = 0;
				}else{
					// totalScore becomes 1 if any row is wrong, and stays 0 only if every row is
					// right.
					score = 1;
					totalScore = 1;
				}
				if(examFlag == 0){
				try {
					ExamBusinessImpl.getInstance(context).updateScore(examB.getEss().get(i).getId(), score, "B");
				} catch (Exception e) {
					e.printStackTrace();
				}
				}
			
		}
		// With examFlag nonzero, the handler gets message 111001 with the total in arg1, and
		// progress is left unchanged.
		if(examFlag != 0){
			Message message = myHandler.obtainMessage();
			message.what = 111001;
			message.arg1 = totalScore;
			myHandler.sendMessage(message);
		}else{
	    	sProgress = mExamProgress.getProgress();
			iProgress = Integer.valueOf(sProgress.split("-")[1]);
			iProgress++;
			// Here progress is read as B or C, and anything other than B is handled as C. For
			// example, "B-2" with two B items gives 3, which is past the end. Progress then moves
			// to "C-1" if there are C items; otherwise message 100010 submits and the method
			// returns true without saving.
			if(sProgress.split("-")[0].equals("B")){
				if(iProgress<=exam.getEbs().size()){
					sProgress = "B-"+iProgress;
				}else if(exam.getEcs().size()>0){
					sProgress = "C-1";						
				}else{	//交卷
					myHandler.sendEmptyMessage(100010);
					return true;
				}
				
		    }else{	//固C
		    	if(iProgress<=exam.getEcs().size()){
		    		sProgress = "C-"+iProgress;
				}else{	//交卷
					myHandler.sendEmptyMessage(100010);
					return true;
				}
		    }
	    	mExamProgress.setProgress(sProgress);
		    try {
				ExamBusinessImpl.getInstance(context).updateProgress(mExamProgress);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return true;
	}
	
	/**
	 * Unlike the A adapter, every "#" element here is an option; there is no key element.
	 */
	private String[] parse(String xuanxiang){
		return xuanxiang.split("#");
	}
}
