/*
 * Lists the shared options of a B-type exam item, each as a lettered row with HTML text and an
 * optional picture. Option texts and image paths are both split from ExamB on "#" and matched by
 * index. Tapping a picture opens the picture viewer with just that image.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.common.entites.ExamB;

import java.util.ArrayList;

public class ExamBTitleAdapter extends BaseAdapter {
	private Context mContext;
	private ExamB examB ;
	
	private String[] xuanxiang;
	private String[] xuanxiangimg;
	
	/**
	 * Both getXuanxiang and getXuanxiangimg must be non-null, because parse splits them directly.
	 */
	public ExamBTitleAdapter(Context context,ExamB examB) {
		this.mContext=context;
		this.examB=examB;
		
		xuanxiang= parse(examB.getXuanxiang());
		xuanxiangimg = parse(examB.getXuanxiangimg());
	}

	@Override
	public int getCount() {
		// The row count follows the option texts; the image array may be shorter.
		return xuanxiang.length;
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
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.exam_b_title,null);
			viewHolder = new ViewHolder();
			viewHolder.tv_question_option_title = (TextView) convertView.findViewById(R.id.tv_question_option_title);
			viewHolder.tv_question_option_text = (TextView) convertView.findViewById(R.id.tv_question_option_text);
			viewHolder.iv_question_option = (ImageView) convertView.findViewById(R.id.iv_question_option);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 65 is the character code of 'A', so position 0 is labelled "A." and position 1 is
		// labelled "B.".
		int temp = 65+position;
		viewHolder.tv_question_option_title.setText((char)temp+".");
		viewHolder.tv_question_option_text.setText(Html.fromHtml(xuanxiang[position]));
		
		// The picture shows only when an entry exists at this position and is not blank. Otherwise
		// it is hidden, so a recycled row drops its old picture.
		if(xuanxiangimg.length>0&&position<xuanxiangimg.length){
		if("".equals(xuanxiangimg[position].trim())){
			viewHolder.iv_question_option.setVisibility(View.GONE);
		}else{
			viewHolder.iv_question_option.setVisibility(View.VISIBLE);
			GlideUtils.display(mContext, viewHolder.iv_question_option, xuanxiangimg[position].trim());
		}
		}else{
			viewHolder.iv_question_option.setVisibility(View.GONE);
		}
		viewHolder.iv_question_option.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				Intent intent=new Intent(mContext, ForumPicDetailActivity.class);
				// The viewer gets this row's position along with a one-item list holding the
				// trimmed image path.
				intent.putExtra("position",position);
				ArrayList<String> s=new ArrayList<String>();
				s.add(xuanxiangimg[position].trim());
				intent.putStringArrayListExtra("fourmPicPath",s );
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tv_question_option_title;
		TextView tv_question_option_text;
		ImageView iv_question_option;
	}
	
	/**
	 * Every element is an option, so "x#y" gives ["x","y"], and a string with no "#" gives a
	 * one-element array.
	 */
	public String[] parse(String xuanxiang){
		return xuanxiang.split("#");
	}
}
