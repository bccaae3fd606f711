/*
 * Binds each QuestionSetInfo to a tappable name; a tap saves two exam ids to shared preferences,
 * opens CountDownActivity with the object and closes the current screen.
 */
package com.solvezo.zhenlipai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.yikao.home.CountDownActivity;
import com.solvezo.zhenlipai.common.entites.QuestionSetInfo;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;

import java.util.List;

public class ExamClassifyGridAdapter extends MyBaseAdapter<QuestionSetInfo> {

	private Context context;

	public ExamClassifyGridAdapter(Context context, int mLayoutRes,List<QuestionSetInfo> mData) {
		super(mLayoutRes, mData);
		this.context = context;
	}

	@Override
	public void bindView(ViewHolder holder, final QuestionSetInfo obj) {
		TextView tvNameChild = (TextView) holder.getView(R.id.exam_classify_child_text);
		tvNameChild.setText(obj.getName());
		tvNameChild.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// "yikaoId" is stored as one more than getExamId(), e.g. 4 becomes 5, while
				// "yikaoId0" is stored unchanged.
				SharedPreferenceUtil.getInstance(context).save("yikaoId",obj.getExamId()+1);
				SharedPreferenceUtil.getInstance(context).save("yikaoId0",obj.getExamId0());
				Intent intent=new Intent(context, CountDownActivity.class);
				intent.putExtra("questionSetBean", obj);
				// context must be an Activity, because the listener casts it to finish it right
				// after starting the new screen.
				context.startActivity(intent);
				((Activity)context).finish();
			
			}
		});
	}
}
