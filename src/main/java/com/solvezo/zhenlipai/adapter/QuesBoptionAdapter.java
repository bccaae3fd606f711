/*
 * Renders the inherited itemList of QuestionOptionInfo as rows with a letter label and the option
 * text parsed as HTML.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.QuestionOptionInfo;

public class QuesBoptionAdapter extends YikaoBaseAdapter<QuestionOptionInfo> {

	public QuesBoptionAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_list_error_question_option, null);
			holder = new ViewHolder();
			holder.optionTitle = (TextView) convertView.findViewById(R.id.tv_question_option_title);
			holder.optionTxt = (TextView) convertView.findViewById(R.id.tv_question_option_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		QuestionOptionInfo option = itemList.get(position);
		// 65 is the character code of 'A', so optionId 0 gives "A." and optionId 2 gives "C."; the
		// ids are treated as 0-based.
		int num = 65 + option.getOptionId();
		holder.optionTitle.setText((char)num + ".");
		// The option text goes through Html.fromHtml, so markup in it is rendered, not shown as
		// plain text.
		holder.optionTxt.setText(Html.fromHtml(option.getOptionText()));
		return convertView;
	}
	
	public class ViewHolder{
		TextView optionTitle;
		TextView optionTxt;
	}

}
