/*
 * Lists guide articles grouped under section headers, with an optional checkbox selection mode. A
 * header is shown only on the first article of a run that shares a sectionId, so the list has to
 * be ordered by section. Tapping a name opens the article's file with a PDF intent, or in
 * selection mode toggles that row's checkbox and records the result in checkMap by position.
 * setShow fills checkMap with false for every position, and getView relies on this when show is
 * true.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.MedicalGuideArticle;
import com.solvezo.zhenlipai.common.utils.common.OpenFiles;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class MedicalGuideArticleAdapter extends BaseAdapter{
	
	private ArrayList<MedicalGuideArticle> articles = new ArrayList<>();
	private Context context;
	private LayoutInflater inflater;
	private boolean show;
	/**
	 * Public so callers can read which positions are selected; keys are list positions, so the
	 * entries only stay meaningful while the articles keep their order.
	 */
	public HashMap<Integer, Boolean> checkMap = new HashMap<>();

	public  MedicalGuideArticleAdapter(Context context, ArrayList<MedicalGuideArticle> articles){
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.articles = articles;
	}
	/**
	 * 初始化多选控件状态
	 */
	public void setShow(boolean b){
		this.show = b;
		for (int i = 0; i < articles.size(); i++) {
			checkMap.put(i, false);
		}
	}
	
	@Override
	public int getCount() {
		return articles.size();
	}

	@Override
	public Object getItem(int position) {
		return articles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
    	if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.clinical_article_list_item, null);
			holder.section = (TextView) convertView.findViewById(R.id.clinical_article_list_item_section);
			holder.name = (TextView) convertView.findViewById(R.id.clinical_article_list_item_name);
			holder.check = (CheckBox) convertView.findViewById(R.id.clinical_article_list_item_check);
			convertView.setTag(holder);
    	}else{  
       	    holder = (ViewHolder)convertView.getTag();  
    	} 
    	
		final MedicalGuideArticle article = articles.get(position);
				
		// For sectionIds [5, 5, 7], headers are shown at positions 0 and 2 and hidden at position
		// 1.
		if(position!=0 && article.getSectionId() == articles.get(position-1).getSectionId()){
			holder.section.setVisibility(View.GONE);
		}else{
			holder.section.setVisibility(View.VISIBLE);
		}
		holder.section.setText(article.getSectionName());
		holder.name.setText(article.getName());
		if(this.show){
			holder.check.setVisibility(View.VISIBLE);
			holder.check.setChecked(checkMap.get(position));
		}else{
			holder.check.setVisibility(View.GONE);
			// Outside selection mode each bound row's entry is reset to false.
			checkMap.put(position, false);
		}
		
		final CheckBox box = holder.check;
		holder.name.setOnClickListener(v -> {
			if(!show){
				try {
					// Any failure, such as no app being able to open the PDF, ends in the toast
					// instead of a crash.
					Intent intent = OpenFiles.getPdfFileIntent(new File(article.getPath()));
					context.startActivity(intent);
				} catch (Exception e) {
					Toast.makeText(context, "手机未能找到pdf阅读器,请下载相关软件!", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}else{
				box.toggle();
				checkMap.put(position, box.isChecked());
				// Binds the rows again so they reflect the updated checkMap.
				notifyDataSetChanged();
			}
		});

		return convertView;
	}
	
	 private final class ViewHolder {  
		 private TextView section;
		 private TextView name;
		 private CheckBox check;
	 }
	   

	/**
	 * Replaces the list without resetting checkMap or notifying the view.
	 */
	public void setArticles(ArrayList<MedicalGuideArticle> articles) {
		this.articles = articles;
	}


}
