/*
 * Draws one lettered checkbox cell per option and keeps checked states in hm, keyed by option
 * index. Outside reveal mode a tap toggles the cell, recolours its letter, stores the new state
 * and hands isAnswer's result plus hm to the listener; in reveal mode taps change nothing.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;

import java.util.HashMap;

public class ExamGridviewAdapter extends BaseAdapter {
	/**
	 * The constructor keeps the caller's map when one is given, so writes here are visible through
	 * the caller's reference.
	 */
	HashMap<Integer, Boolean> hm = new HashMap<Integer, Boolean>();

	private Context context;
	private  String[] xuanxiang;
	
	private  String[] daan;
	boolean show;
	private OnExamCheckBoxChangeListener onExamCheckBoxChangeListener;
	public interface OnExamCheckBoxChangeListener{
		void onExamCheckBoxChanged(int examFlag, HashMap<Integer, Boolean> hm);
	}
	public void setOnExamChexkBoxChangeListener(OnExamCheckBoxChangeListener onExamCheckBoxChangeListener){
		this.onExamCheckBoxChangeListener = onExamCheckBoxChangeListener;
	}
	private int item;
	public ExamGridviewAdapter(Context context, String[] xuanxiang, String[] daan, int item,HashMap<Integer, Boolean> hm,boolean show) {
		this.context = context;
		this.xuanxiang = xuanxiang;
		this.daan = daan;
		this.item=item;
		this.hm = hm;
		if (this.hm == null) {
			this.hm = new HashMap<Integer, Boolean>();
		}
		this.show=show;
	}
	
	@Override
	public int getCount() {
		return xuanxiang.length;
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
		 // Each call inflates a fresh cell and ignores convertView, so checked state comes only
		 // from hm.
		 View view = LayoutInflater.from(context).inflate(R.layout.exam_gridview, null);
		 final CheckBox cb_question_option_select=(CheckBox) view.findViewById(R.id.cb_question_option_select);
		 final TextView tv=(TextView) view.findViewById(R.id.tv);
			// 65 is 'A', so position 2 becomes "C".
			int temp=position+65;
			tv.setText("" + (char) temp);
			if (hm.get(position) != null && hm.get(position)) {
				cb_question_option_select.setChecked(true);
				tv.setTextColor(Color.parseColor("#ffffff"));
			} else {
				cb_question_option_select.setChecked(false);
				tv.setTextColor(Color.parseColor("#bdcdda"));
			}
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!show) {
					cb_question_option_select.toggle();
					if (cb_question_option_select.isChecked()) {
						tv.setTextColor(Color
								.parseColor("#ffffff"));
					} else {
						tv.setTextColor(Color
								.parseColor("#bdcdda"));
					}
					// hm is updated before isAnswer runs, so the reported code includes this tap.
					hm.put(position,  cb_question_option_select.isChecked());
					int answerState = isAnswer(item);
					if (onExamCheckBoxChangeListener!=null) {
						onExamCheckBoxChangeListener.onExamCheckBoxChanged(answerState,hm);
					}
		
				} 
			}
		});
		return view;
	}
		/**
		 * -1: nothing selected, 0: selection matches the answer, 1: wrong selection
		 */
		public int isAnswer(int item) {
			// Checked indices are joined in ascending 1-based order and compared as text with the
			// daan tokens in their given order: with daan ["1","3"], checking A and C gives "1 3"
			// and returns 0, A alone returns 1, nothing returns -1, and daan ["3","1"] never
			// matches.
			String s1="";
			for (int i = 0; i < xuanxiang.length; i++) {
				if (hm.get(i) != null && hm.get(i)) {
					 s1 = s1+(i+1) + " ";

				}
			}

			if ("".equals(s1.trim())) {
				return -1;
			}else{
				String s2="";
				for (int j = 0; j < daan.length; j++) {
					s2 =s2 + daan[j]+" ";
				}
				if (s1.trim().equals(s2.trim())) {
					return 0;
			}else{
				return  1;
			   }
			}
		}
}
