/*
 * Lists the items of one ExamC as question rows. Each row has a numbered title tagged single or
 * multiple choice, a nested ExamXuanxiangAdapter list of option texts and images, and an
 * ExamGridviewAdapter grid of lettered checkboxes. Each grid tap reports back through a listener,
 * and the row's result code and selection map are stored here by position, so rebuilt rows keep
 * their checks. With show true, rows reveal a right or wrong icon, the correct letters and the
 * explanation, and grids stop reacting to taps. isShow then requires a result for every row, and
 * either saves scores and progress or posts a handler message.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.home.yikao.exam.ExamQuestionActivity;
import com.solvezo.zhenlipai.business.businessImpl.ExamBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Exam;
import com.solvezo.zhenlipai.common.entites.ExamC;
import com.solvezo.zhenlipai.common.entites.ExamProgress;
import com.solvezo.zhenlipai.common.entites.ExamS;
import com.solvezo.zhenlipai.common.utils.widget.MyListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * c套题
 * 
 */
public class ExamCQuestionAdapter extends BaseAdapter{
	private Context context;
	private Exam exam;
	private ExamC examC;
	private boolean show;
	/**
	 * Row position to the latest isAnswer code from that row's grid: -1 nothing checked, 0
	 * correct, 1 wrong; a row has no entry until its grid is first tapped.
	 */
	private HashMap<Integer, Integer> hashMap = new HashMap<Integer, Integer>();
	/**
	 * Row position to that row's option-index-to-checked map; it is handed to each new grid
	 * adapter for the row, which writes into the same instance, so checks survive rebinds.
	 */
	private HashMap<Integer, HashMap<Integer, Boolean>> hms = new HashMap<Integer, HashMap<Integer,Boolean>>();
	/**
	 * Reassigned on every getView call, so it holds the grid adapter of the most recently bound
	 * row.
	 */
	private ExamGridviewAdapter examGridviewAdapter;
	private ExamProgress mExamProgress;
	private String sProgress="";
	private int iProgress;
	private ExamQuestionActivity.MyHandler myHandler;
	/**
	 * 0 makes isShow save scores and progress; any other value makes it post message 111001
	 * instead.
	 */
	private int examFlag;

	public ExamCQuestionAdapter(Context context,Exam exam,ExamC examC,ExamProgress mExamProgress,ExamQuestionActivity.MyHandler myHandler,int examFlag) {
		this.context = context;
		this.exam = exam;
		this.examC = examC;
		this.mExamProgress=mExamProgress;
		this.myHandler = myHandler;
		this.examFlag=examFlag;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

	@Override
	public int getCount() {
		return examC.getEss().size() ;
	}
	
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder ;
		if (convertView==null) {
			viewHolder=new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.exam_c_question, null);
			viewHolder.tv_question_option_title = (TextView) convertView.findViewById(R.id.tv_question_option_title);
			viewHolder.tv_question_option_text = (TextView) convertView.findViewById(R.id.tv_question_option_text);
			viewHolder.img_question_option_flag = (ImageView) convertView.findViewById(R.id.img_question_option_flag);
			viewHolder.lv=(MyListView)convertView.findViewById(R.id.lv);
			viewHolder.gridview_answer=(GridView)convertView.findViewById(R.id.gridview_answer);
			viewHolder.parse_lay= (LinearLayout) convertView. findViewById(R.id.parse_lay);
			viewHolder.tv_question_rightTxt = (TextView) convertView. findViewById(R.id.tv_question_rightTxt);
			viewHolder.tv_question_title= (TextView) convertView. findViewById(R.id.tv_question_title );
			viewHolder.txt_question_ansys= (TextView) convertView. findViewById(R.id.txt_question_ansys);
			viewHolder.img=(ImageView) convertView. findViewById(R.id.img);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
				final ExamS bean=examC.getEss().get(position);
			viewHolder.tv_question_option_title.setText( "" + (position + 1));
			//标题
			if (bean.getDaan().split(" ").length==1) {
				// One space-separated token, such as "2", gets the single-choice tag; "1 3" splits
				// into two tokens and takes the multiple-choice branch.
				viewHolder.tv_question_option_text.setText(Html.fromHtml("<font color='#29b8ee'>(单选)</font>"+bean.getTitle()));
			}else{
				viewHolder.tv_question_option_text.setText(Html.fromHtml("<font color='#29b8ee'>(多选)</font>"+bean.getTitle()));
			}
			viewHolder.lv.setAdapter(new ExamXuanxiangAdapter(bean));
			
			// Splitting getXuanxiang on '#' gives one cell per option, e.g. "a#b#c" gives three
			// cells in three columns. The hms entry is null on first bind, so the grid starts with
			// an empty map that the listener later stores.
			examGridviewAdapter = new ExamGridviewAdapter(context, parse(bean.getXuanxiang()),	bean.getDaan().split(" "),position,hms.get(position),show);
			viewHolder.gridview_answer.setNumColumns(parse(bean.getXuanxiang()).length);
			viewHolder.gridview_answer.setAdapter(examGridviewAdapter);
			examGridviewAdapter.setOnExamChexkBoxChangeListener(new ExamGridviewAdapter.OnExamCheckBoxChangeListener() {
				
				@Override
				public void onExamCheckBoxChanged(int examFlag, HashMap<Integer, Boolean> hm) {
						// The listener captures this row's position, so each result lands under
						// its own row's key.
						hashMap.put(position, examFlag);
						hms.put(position, hm);	
				}
			});
			if (show) {
					viewHolder.img_question_option_flag.setVisibility(View.VISIBLE);
					// Only a stored 0 gets the right icon; a row never tapped (null), left empty
					// (-1) or answered wrongly (1) shows the wrong icon.
					if (hashMap.get(position)!=null&&hashMap.get(position)==0) {
						viewHolder.img_question_option_flag.setImageResource(R.drawable.ic_image_right);
					} else {
						viewHolder.img_question_option_flag.setImageResource(R.drawable.ic_image_wrong);	
					}
					viewHolder.parse_lay.setVisibility(View.VISIBLE);
					String qt="";
					// If a token is not a number, the loop stops and the letters built so far are
					// kept. For example, "2 4" yields "B D ".
					try {
						// answer numbers are 1-based, turn them into letters starting at 'A'
						for (int i = 0; i < bean.getDaan().split(" ").length; i++) {
								qt=qt+(char)(Integer.parseInt(bean.getDaan().split(" ")[i])-1+65)+" ";
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					viewHolder.tv_question_rightTxt.setText(qt);
					// A null or whitespace-only explanation hides both its heading and its text;
					// otherwise the trimmed value is rendered as HTML.
					String  qa=bean.getJiexi()==null?null:bean.getJiexi().trim();
					if (qa!=null&&!"".equals(qa)) {
						viewHolder.tv_question_title.setVisibility(View.VISIBLE);
						viewHolder.txt_question_ansys.setVisibility(View.VISIBLE);
						viewHolder.txt_question_ansys.setText(Html.fromHtml(qa));
					}else{
						viewHolder.tv_question_title.setVisibility(View.GONE);
						viewHolder.txt_question_ansys.setVisibility(View.GONE);
					}
					if (bean.getJiexiimg()!=null&&!"".equals(bean.getJiexiimg())) {
						viewHolder.img.setVisibility(View.VISIBLE);
						GlideUtils.display(context, viewHolder.img, bean.getJiexiimg());
					}else{
						viewHolder.img.setVisibility(View.GONE);
					}
			}else{
				// Out of reveal mode the flag icon and the whole explanation block are hidden, so
				// a recycled row does not carry them over.
				viewHolder.img_question_option_flag.setVisibility(View.GONE);
				viewHolder.parse_lay.setVisibility(View.GONE);
			}
			return convertView;
	}

	/**
	 * Used for both option strings and option image strings; String.split drops trailing empty
	 * pieces, so "a#b#" gives two elements, not three.
	 */
	private String[] parse(String daan) {
		return daan.split("#");
	}
	class ViewHolder {
		
		TextView tv_question_option_title;
		TextView tv_question_option_text;
		ImageView img_question_option_flag;
		MyListView lv;
		GridView gridview_answer;
		LinearLayout parse_lay;
		TextView tv_question_rightTxt;
		TextView tv_question_title;
		TextView txt_question_ansys;
		ImageView img;
	}

	/**
	 * One row per '#'-separated option of a single item, labelled by letter, with an optional
	 * image that opens ForumPicDetailActivity when tapped.
	 */
	class ExamXuanxiangAdapter extends BaseAdapter{
		ExamS bean;
		public ExamXuanxiangAdapter(ExamS bean) {
			this.bean=bean;
		}
		@Override
		public int getCount() {
			return parse(bean.getXuanxiang()).length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder mViewHolder;
			if (convertView==null) {
				mViewHolder=new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.exam_xuanxiang, null);
				mViewHolder.tv_question_option_title = (TextView) convertView.findViewById(R.id.tv_question_option_title);
				mViewHolder.tv_question_option_text = (TextView) convertView.findViewById(R.id.tv_question_option_text);
				mViewHolder.iv_question_option = (ImageView) convertView.findViewById(R.id.iv_question_option);
				convertView.setTag(mViewHolder);
			}else{
				mViewHolder=(ViewHolder) convertView.getTag();
			}
			// 65 is 'A', so position 0 shows "A、" and position 3 shows "D、".
			mViewHolder.tv_question_option_title.setText((char)(position+65)+"、");
			mViewHolder.tv_question_option_text.setText(Html.fromHtml(parse(bean.getXuanxiang())[position]));
			// With options "a#b#c" and images "#u", the pieces are "" and "u": A has no image, B
			// shows "u", and C is past the end, so it is hidden too.
			String[] imgs = parse(bean.getXuanxiangimg());
			if (position >= imgs.length || "".equals(imgs[position].trim())) {
				mViewHolder.iv_question_option.setVisibility(View.GONE);
			} else {
				mViewHolder.iv_question_option.setVisibility(View.VISIBLE);
				GlideUtils.display(context, mViewHolder.iv_question_option, parse(bean.getXuanxiangimg())[position].trim());
			}
			// The listener is set on every row, but a GONE image takes no taps, so only rows with
			// an image open the viewer.
			mViewHolder.iv_question_option.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
						Intent intent=new Intent(context, ForumPicDetailActivity.class);
						intent.putExtra("position", position);
						ArrayList<String> s=new ArrayList<String>();
						s.add(parse(bean.getXuanxiangimg())[position].trim());
						intent.putStringArrayListExtra("fourmPicPath", s);
						context.startActivity(intent);
				}
			});
			return convertView;
		}
		/**
		 * Shadows the outer ViewHolder, so the cast in this getView resolves to this three-field
		 * holder.
		 */
		class ViewHolder {
			TextView tv_question_option_title;
			TextView tv_question_option_text;
			ImageView iv_question_option;
		}
	}
	/**
	 * 判断答案对错 是否做完这套题
	 */
	public boolean isShow() {
		// Returns false as soon as a row has no result or has -1, and true once every row holds 0
		// or 1 and the follow-up step has run.
		boolean isOver90percent =false;
		int wrongNum=0;
		
		// With examFlag 0, rows are scored in order, so rows before the first unanswered one are
		// already saved when false is returned.
		for (int i = 0; i < examC.getEss().size(); i++) {
			if (hashMap.get(i)!=null&&hashMap.get(i)!=-1) {
				int isRight = 0;
				if (hashMap.get(i)==0) {
					isRight=0;
				}else{
					isRight=1;
					// A flag, not a count: 1 if any answered row is wrong, else 0.
					wrongNum=1;
				}
				if (examFlag==0) {
					try {
						// Stores 0 for a right row and 1 for a wrong one under type "C"; a failure
						// is printed and the loop continues.
						ExamBusinessImpl.getInstance(context).updateScore(examC.getEss().get(i).getId(), isRight,"C");
					} catch (Exception e) {
							e.printStackTrace();
					}
				}
			}else{
				return  isOver90percent;
			}
		}
		
		if (examFlag!=0) {
			Message msg=myHandler.obtainMessage();
			msg.what=111001;
			msg.arg1=wrongNum;
			myHandler.sendMessage(msg);
			isOver90percent =true;
		}else{
				// Progress reads as "<letter>-<number>": "C-2" gives 3, and if exam.getEcs() has
				// at least 3 entries "C-3" is saved; past the end, or with a prefix other than
				// "C", message 100010 is sent and progress is unchanged.
				sProgress=mExamProgress.getProgress();
				iProgress=Integer.valueOf(sProgress.split("-")[1]);
				iProgress++;
				if (sProgress.split("-")[0].equals("C")) {
					if (iProgress<=exam.getEcs().size()) {
						sProgress="C-"+iProgress;
						mExamProgress.setProgress(sProgress);
						try {
							ExamBusinessImpl.getInstance(context).updateProgress(mExamProgress);
						} catch (Exception e) {
							e.printStackTrace();
						}
						isOver90percent =true;
					}else{
						myHandler.sendEmptyMessage(100010);
						isOver90percent =true;
					}
				}else{
					myHandler.sendEmptyMessage(100010);
					isOver90percent =true;
				}
		}
			return isOver90percent;
	
	}

}
