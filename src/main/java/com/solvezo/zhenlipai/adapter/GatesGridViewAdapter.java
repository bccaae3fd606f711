/*
 * Builds one grid cell per round of a question set, each a numbered button whose look depends on
 * the user's progress. Progress is rankingInfo.getUserNum(), parsed as an integer and compared
 * with the zero-based position. Cells beyond it are blank with the level2 background, and the cell
 * equal to it is numbered. Earlier cells are numbered and also show a small badge read from
 * hashMap by one-based round number. With no ranking data, every cell is numbered and no badge
 * shows.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.QuestionSetInfo;
import com.solvezo.zhenlipai.common.entites.RankingInfo;

import java.util.HashMap;

public class GatesGridViewAdapter extends BaseAdapter {
	private QuestionSetInfo questionSetInfo;
	private RankingInfo rankingInfo;
	private LayoutInflater mInflater;
	HashMap<Integer, Integer> hashMap;
	public GatesGridViewAdapter(Context context, QuestionSetInfo questionSetInfo, RankingInfo rankingInfo, HashMap<Integer, Integer> hashMap){
		this.mInflater = LayoutInflater.from(context);
		this.questionSetInfo = questionSetInfo;
		this.rankingInfo = rankingInfo;
		this.hashMap = hashMap;
	}
	
	@Override
	public int getCount() {
		// The cell count is the number of rounds, not the size of hashMap or any ranking value.
		return questionSetInfo.getRounds();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder ;
		if (convertView == null) {
			holder = new ViewHolder();
			
			convertView = mInflater.inflate(R.layout.item_grid_exam_gates, null);
			holder.bigImg = (Button)convertView.findViewById(R.id.bt_big_gates);
			holder.smallImg = (Button)convertView.findViewById(R.id.bt_small_gates);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		if(rankingInfo!=null&&rankingInfo.getUserNum()!=null){
			// Example: with userNum "2", positions 3 and up are blank level2 cells, position 2
			// shows "3", and positions 0 and 1 show "1" and "2" plus a badge. A non-numeric
			// userNum makes Integer.valueOf throw NumberFormatException.
			if(Integer.valueOf(rankingInfo.getUserNum())<position){
				holder.bigImg.setText("");
				holder.bigImg.setBackgroundResource(R.drawable.yikao_bg_level2);
				// Every branch sets text, background and badge visibility, because a recycled cell
				// still carries the state of the position it last showed.
				holder.smallImg.setVisibility(View.INVISIBLE);
			}else if(Integer.valueOf(rankingInfo.getUserNum()) == position){
				
				holder.bigImg.setText(position + 1 + "");
				holder.bigImg.setBackgroundResource(R.drawable.yikao_bg_level1);
				holder.smallImg.setVisibility(View.INVISIBLE);
			}else{
				holder.smallImg.setVisibility(View.VISIBLE);
				holder.bigImg.setText(position + 1 + "");
				holder.bigImg.setBackgroundResource(R.drawable.yikao_bg_level1);
				// Keys are round numbers (position + 1). A missing entry or 0 shows a check mark,
				// and any other value is shown as its number.
				if(hashMap.get(position +1) ==null){
					holder.smallImg.setText("√");
				}else if(hashMap.get(position +1)== 0){
					holder.smallImg.setText("√");
				}else{
					holder.smallImg.setText("" + String.valueOf(hashMap.get(position +1)));
				}
			}
		}else{
			holder.smallImg.setVisibility(View.INVISIBLE);
			holder.bigImg.setText(position + 1 + "");
			holder.bigImg.setBackgroundResource(R.drawable.yikao_bg_level1);
		}
		return convertView;
	}
	
	
	private class ViewHolder {
		Button bigImg;
		Button smallImg;
	}
}
