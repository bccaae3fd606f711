/*
 * Shows the options of one A-type exam question as a list and grades the user's choice. The
 * answers string from ExamA is split on "#". Element 0 holds the correct 1-based option numbers
 * separated by spaces, and the other elements are the option texts, each shown by getView as a
 * lettered row. A single-answer question is graded on the first tap, which shows the right or
 * wrong icon and calls updateProgress. A multi-answer question only records ticks in isSelected,
 * and isAnswer compares those ticks with the key. updateProgress either hands the score to the
 * activity's handler or saves it and moves the stored "X-n" progress on to the next question.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.home.yikao.exam.ExamQuestionActivity;
import com.solvezo.zhenlipai.business.businessImpl.ExamBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Exam;
import com.solvezo.zhenlipai.common.entites.ExamA;
import com.solvezo.zhenlipai.common.entites.ExamProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ExamAQuestionAdapter extends BaseAdapter{
	
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	
	private ExamProgress mExamProgress;
	/**
	 * When nonzero, updateProgress sends the score to myHandler instead of saving score and
	 * progress through ExamBusinessImpl.
	 */
	private int examFlag;
	/**
	 * Option texts without the leading key element; its length is the row count.
	 */
	private String[] options = new String[0];
	private ExamA examA  = new ExamA();
	/**
	 * Optional per-option image paths, matched to options by index; this array may be shorter than
	 * options.
	 */
	private String[] xuanxiangimg = new String[0];
	private boolean flag=false;	//标记该题是否做过
	private String sProgress = "";
	private int iProgress;
	private Exam mExam;
	private ExamQuestionActivity.MyHandler myHandler;
	private int score = -1;//-1代表没有做，1代表做错，0代表做对。
	
	/**
	 * Multi-answer ticks keyed by row position; a missing key counts as unticked.
	 */
	private Map<Integer, Boolean>  isSelected = new HashMap<>();
	
	/**
	 * The context must be an ExamQuestionActivity, because the row click and updateProgress cast
	 * it to one; examA's answers must be non-null, since both parse methods split it directly.
	 */
	public ExamAQuestionAdapter(Context context,Exam exam,ExamA examA,ExamProgress examProgress,ExamQuestionActivity.MyHandler myHandler,int examFlag) {
		this.mContext=context;
		this.mLayoutInflater=LayoutInflater.from(context);
		this.mExam = exam;
		this.examA=examA;
		this.options = parseXuanxiang(examA.getAnswers());
		this.xuanxiangimg = ExamA.parseJsonArray(examA.getXuanxiangimg());
		this.mExamProgress=examProgress;
		isSelected.clear();
		this.flag=false;
		this.myHandler = myHandler;
		this.examFlag=examFlag;
	}

	@Override
	public int getCount() {
		return options.length;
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
		ViewHolder mViewHolder;
		if(convertView==null){
			convertView=mLayoutInflater.inflate(R.layout.exam_a_question, null);
			mViewHolder=new ViewHolder();
			mViewHolder.cb_question_option_select = (CheckBox)convertView.findViewById(R.id.cb_question_option_select);
			mViewHolder.tv_question_option_title = (TextView)convertView.findViewById(R.id.tv_question_option_title);
			mViewHolder.tv_question_option_text = (TextView)convertView.findViewById(R.id.tv_question_option_text);
			mViewHolder.img_question_option_flag = (ImageView)convertView.findViewById(R.id.img_question_option_flag);
			mViewHolder.iv_question_option = (ImageView)convertView.findViewById(R.id.iv_question_option);
			convertView.setTag(mViewHolder);
		}else{
			mViewHolder=(ViewHolder) convertView.getTag();
		}
		// Only multi-answer rows restore the tick from isSelected, so a recycled row shows the
		// state of its new position.
		if(parseAnswers(examA.getAnswers()).length!=1){
			mViewHolder.cb_question_option_select.setChecked(Boolean.TRUE.equals(isSelected.get(position)));
		}
		// 65 is the character code of 'A', so position 0 is labelled "A." and position 2 is
		// labelled "C.".
		int temp=65+position;
		
			mViewHolder.tv_question_option_title.setText((char)temp+".");
			mViewHolder.tv_question_option_text.setText(Html.fromHtml(options[position]));
			
			// The picture shows only when xuanxiangimg has a non-blank entry at this position;
			// otherwise it is hidden, so a recycled row does not keep an earlier picture.
			if(xuanxiangimg.length>0&&position<xuanxiangimg.length){
				if("".equals(xuanxiangimg[position].trim())){
					mViewHolder.iv_question_option.setVisibility(View.GONE);
				}else{
					mViewHolder.iv_question_option.setVisibility(View.VISIBLE);
					GlideUtils.display(mContext, mViewHolder.iv_question_option, xuanxiangimg[position].trim());
				}
				
			}else{
				mViewHolder.iv_question_option.setVisibility(View.GONE);
			}
			// Opens the picture viewer with a one-item list holding just this option's trimmed
			// image path.
			mViewHolder.iv_question_option.setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					Intent intent=new Intent(mContext,ForumPicDetailActivity.class);
					intent.putExtra("position", position);
					ArrayList<String> s=new ArrayList<String>();
					s.add(xuanxiangimg[position].trim());
					intent.putStringArrayListExtra("fourmPicPath",s );
					mContext.startActivity(intent);
				}
			});
		// A final copy, so the click listener can reach this row's views.
		final ViewHolder finalMViewHolder = mViewHolder;
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View arg0) {
					VdsAgent.onClick(this, arg0);
				   String[] ea = parseAnswers(examA.getAnswers());
				   
				   // Once updateProgress has set flag, taps on any row are ignored, so the answer
				   // cannot be changed.
				   if(!flag){
					   if(ea.length==1){	//单选
						   finalMViewHolder.img_question_option_flag.setVisibility(View.VISIBLE);
						   ((ExamQuestionActivity)mContext).showA_parse();
						   finalMViewHolder.cb_question_option_select.toggle();
						   // The key is 1-based while position starts at 0. With key "2", only the
						   // row at position 1 (B) scores 0, and a tap on any other row scores 1.
						   if(Integer.parseInt(ea[0])==(position+1)){
								finalMViewHolder.img_question_option_flag.setImageResource(R.drawable.ic_image_right);
								score = 0;
							}else{
								finalMViewHolder.img_question_option_flag.setImageResource(R.drawable.ic_image_wrong);
								score = 1;
							}
						    ((ExamQuestionActivity)mContext).showUser_parse();
						    //更新成绩和进度
						   updateProgress(score);
						   
					   }else{	//多选
						   // For multi-answer questions a tap only toggles and records the tick;
						   // nothing is graded here.
						   finalMViewHolder.cb_question_option_select.toggle();
						   isSelected.put(position, finalMViewHolder.cb_question_option_select.isChecked());
					   }
				   }
				}
			});
		return convertView;
	}
	
	public class ViewHolder{
		public CheckBox cb_question_option_select;
		TextView tv_question_option_title;
		TextView tv_question_option_text;
		ImageView img_question_option_flag;
		ImageView iv_question_option;
	}
	
	/**
	 * @return -1未选择，0对，1错
	 */
	public int isAnswer(){
		String xuanzhe = "";
		String[] ea ;
		// Builds the ticked numbers in ascending position order, so ticks on A and C give "1 3".
		// This text is compared with the key joined the same way, and the comparison is plain
		// string equality. With no ticks, -1 is returned before the key is read.
		for (int i = 0; i < options.length; i++) {
			if(isSelected.get(i)!=null&&isSelected.get(i)){
				xuanzhe = xuanzhe + (i+1)+" ";
			}
		}
		if("".equals(xuanzhe.trim())){
			return -1;
		}else{
			String answer = "";
			ea = parseAnswers(examA.getAnswers());
			for (int i = 0; i < ea.length; i++) {
				answer=answer+ea[i]+" ";
			}
			if(xuanzhe.trim().equals(answer.trim())){
				return 0;
			}else{
				return 1;
			}
		}
		
	}

	/**
	 * 更新进度
	 */
	public void updateProgress(int score){
		((ExamQuestionActivity)mContext).isAnswer = true;
	    // Setting flag locks the rows against further taps.
	    flag=true;
		// With examFlag nonzero, the handler gets message 111001 with the score in arg1, and
		// nothing is stored here.
		if(examFlag != 0){
			Message message = myHandler.obtainMessage();
			message.what = 111001;
			message.arg1 = score;
			myHandler.sendMessage(message);
		}else{
			try {
				// A failure to save the score is printed and ignored, so progress still advances.
				ExamBusinessImpl.getInstance(mContext).updateScore(examA.getId(), score, "A");
			} catch (Exception e) {
				e.printStackTrace();
			}
		    // The first answer in a fresh record moves progress to "A-2", or on to "B-1", "C-1" or
		    // submission when there is only one A question, and writes it with saveProgress
		    // instead of updateProgress.
		    if(mExamProgress.getProgress().equals("A-1")){	//初始化进度
		    	if(mExam.getEas().size()>1){
		    		sProgress="A-2";
		    	}else if(mExam.getEbs().size()>0){
		    		sProgress="B-1";
		    	}else if(mExam.getEcs().size()>0){
		    		sProgress="C-1";
		    	}else{
		    		//交卷
		    		myHandler.sendEmptyMessage(100010);
		    		return;
		    	}
		    	mExamProgress.setProgress(sProgress);
		    	try {
					ExamBusinessImpl.getInstance(mContext).saveProgress(mExamProgress);
				} catch (Exception e) {
					e.printStackTrace();
				}
		    }else{	//完成该题后更改进度
		    	// Progress is stored as "<section>-<1-based index>"; the index is increased and
		    	// checked against the size of that section's list in mExam.
		    	sProgress = mExamProgress.getProgress();
				iProgress = Integer.valueOf(sProgress.split("-")[1]);
				iProgress++;
				if(sProgress.split("-")[0].equals("A")){
					// For example, "A-3" with three A questions gives 4, which is past the end.
					// Progress then moves to "B-1" if there are B questions, else to "C-1". With
					// neither, message 100010 is sent to submit, and the method returns without
					// saving.
					if(iProgress<=mExam.getEas().size()){
						sProgress = "A-"+iProgress;						
					}else{	
						if(mExam.getEbs().size()>0){
							sProgress = "B-1";							
						}else if(mExam.getEcs().size()>0){
							sProgress = "C-1";								
						}else{
							//交卷
							myHandler.sendEmptyMessage(100010);
							return;
						}
					}
			    }else if(sProgress.split("-")[0].equals("B")){
			    	if(iProgress<=mExam.getEbs().size()){
			    		sProgress = "B-"+iProgress;
					}else if(mExam.getEcs().size()>0){
						sProgress = "C-1";						
					}else{
						//交卷
						myHandler.sendEmptyMessage(100010);
						return;
					}
			    }else{	//固C
			    	if(iProgress<=mExam.getEcs().size()){
			    		sProgress = "C-"+iProgress;
					}else{
						//交卷
						myHandler.sendEmptyMessage(100010);
						return;
					}
			    }
			    mExamProgress.setProgress(sProgress);
			    try {
					// Unlike the first-answer branch, this branch writes with updateProgress
					// rather than saveProgress.
					ExamBusinessImpl.getInstance(mContext).updateProgress(mExamProgress);
				} catch (Exception e) {
					e.printStackTrace();
				}
		    }		    
		  }
	}
	
	/**
	 * Returns the key numbers as strings, so "1 3#x#y#z" gives ["1","3"]; a key of one number
	 * marks a single-answer question.
	 */
	public String[] parseAnswers(String answers){
		String[] str1=answers.split("#");	//0 正确答案，其余为选项
		return str1[0].split(" ");			//拆解答案
	}
	
	/**
	 * Drops element 0 (the key) and keeps the rest in order, so "2#red#blue" gives ["red","blue"].
	 * A string with no "#" gives an empty array, and the list then has no rows.
	 */
	public String[] parseXuanxiang(String xuanxiang){
		String[] strs=xuanxiang.split("#");
		
		String[] new_strs=new String[strs.length-1];
		for(int m=0;m<strs.length-1;m++){
			new_strs[m]=strs[m+1];
		}
		return new_strs;
	}
}
