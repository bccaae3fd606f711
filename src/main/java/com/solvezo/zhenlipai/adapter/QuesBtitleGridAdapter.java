/*
 * Shows a question's options as a grid of letter circles and allows one answer. The first tap
 * selects an option and locks the grid through isSubmit. It also marks the shared QuestionBtitle
 * as submitted and records whether the answer matched rightNum. After that, getView colours the
 * chosen circle green or red and resets the others to white. getIsrightAnswered reports -1 until
 * an answer is made, then 1 or 0.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.QuestionBtitle;
import com.solvezo.zhenlipai.common.entites.QuestionOptionInfo;

import java.util.List;

public class QuesBtitleGridAdapter extends BaseAdapter {

	private QuestionBtitle title;
	private List<QuestionOptionInfo> optionInfolist;
	private LayoutInflater inflater;
	/**
	 * The 0-based position of the chosen option; -1 means none has been chosen.
	 */
	private int selected;
	/**
	 * Becomes true on the first answer, and from then on taps are ignored.
	 */
	private boolean isSubmit;
	/**
	 * The correct option as a 1-based numeric string from the question; it is compared after
	 * subtracting 1.
	 */
	private String rightNum;
	private int flag;
	private class ViewHolder {
		TextView letter;
		LinearLayout gridlayout;
	}

	public QuesBtitleGridAdapter(Context context, QuestionBtitle title,
			List<QuestionOptionInfo> optionInfolist, int flag) {
		inflater = LayoutInflater.from(context);
		selected = -1;
		isSubmit = false;
		this.optionInfolist = optionInfolist;
		rightNum = title.getRightitem();
		this.title =title ;
		this.flag=flag;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_grid_errorques_letter,
					null);
			holder.gridlayout = (LinearLayout) convertView
					.findViewById(R.id.grid_layout);
			holder.letter = (TextView) convertView
					.findViewById(R.id.tv_errorques_letter);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		QuestionOptionInfo option = optionInfolist
				.get(position);
		// optionId plus 65 gives the letter, so id 1 shows "B".
		holder.letter.setText("" + (char) (option.getOptionId() + 65));
		holder.gridlayout.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				if (!isSubmit) {
					// selected only changes in the same step that sets isSubmit, so while taps are
					// still accepted it is -1 and the first tap always goes to the else branch.
					if (position == selected) {
						selected = -1;
					}else{
						
						
						selected = position;
						isSubmit = true;
						Log.i("", "======已选择=========");
						// The answered state is also written to the shared question object, so
						// other code reading title.isSubmit() sees it.
						if(title!=null&&!title.isSubmit()&&isSubmit){
							title.setSubmit(true);
						}
						// Example: rightNum "3" means the third option, so tapping position 2
						// records 1 (correct) and any other position records 0.
						if(selected==Integer.parseInt(rightNum)-1){
							setIsrightAnswered(1);
						}else
						{
							setIsrightAnswered(0);
						}
					}
					// Redraws every cell so getView can apply the result colours.
					notifyDataSetChanged();
				}	
			}
		});
		// Before an answer no background is set here, so the cells keep the layout's default look.
		if (isSubmit) {
			if (position == selected
					&& position == Integer.parseInt(rightNum) - 1) {
				holder.letter
						.setBackgroundResource(R.drawable.bg_question_circle_option_greed);
				Log.i("", "============按钮变绿===================");
			} else if (position == selected) {
				holder.letter
						.setBackgroundResource(R.drawable.bg_question_circle_option_red);
				Log.i("", "============按钮变红===================");
			} else {
				holder.letter
						.setBackgroundResource(R.drawable.bg_question_circle_option_white);
				Log.i("", "============按钮不变===================");
			}

		}

		return convertView;
	}

	@Override
	public int getCount() {
		return optionInfolist.size();
	}

	@Override
	public Object getItem(int position) {
		return optionInfolist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 当前题是否回答正确
	private int isrightAnswered = -1;

	public int getIsrightAnswered() {
		// -1表示没有回答，0表示回答错误，1表示回答正确
		if (isSubmit == false) {
			return -1;
		}
		return isrightAnswered;
	}

	/**
	 * Calls made before an answer are ignored, so the value stays -1 until the grid is locked.
	 */
	public void setIsrightAnswered(int isrightAnswered) {
		if (isSubmit == true) {
			this.isrightAnswered = isrightAnswered;
		}
	}

}
