/*
 * Binds DiseaseRelatedLiterature entries to ListView rows using the
 * disease_related_literature_item layout, recycling row views through a ViewHolder kept in each
 * view's tag. Each row shows a bracketed type and title, the author, a publisher line and a cover
 * image loaded with GlideUtils.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.library.R;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.common.entites.DiseaseRelatedLiterature;

import java.util.ArrayList;

public class DiseaseRelatedLiteratureAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList<DiseaseRelatedLiterature> list = new ArrayList<DiseaseRelatedLiterature>();
	
	private LayoutInflater inflater;
	
	public DiseaseRelatedLiteratureAdapter(Context context, ArrayList<DiseaseRelatedLiterature> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.list = list;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so ids do not follow an entry when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.disease_related_literature_item, null);
			holder.literature_title_tv = (TextView) convertView.findViewById(R.id.literature_title_tv);
			holder.literature_dsc_tv = (TextView) convertView.findViewById(R.id.literature_dsc_tv);
			holder.literature_from_tv = (TextView) convertView.findViewById(R.id.literature_from_tv);
			holder.literature_img_iv = (ImageView) convertView.findViewById(R.id.literature_img_iv);
			convertView.setTag(holder);
			
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		// If position is beyond the current list, the recycled view is returned showing whatever
		// it showed before.
		if(list.size() > position){
			DiseaseRelatedLiterature entity = list.get(position);
			if(entity != null){
				String name = entity.getName();
				// The English name is the fallback when the name is null, empty or the literal
				// text "null". With type "A", an empty name and English name "B", the title reads
				// "【A】B".
				if(name == null || name.equals("") || name.equals("null")){
					name = entity.getEnglishName();
				}
				
				holder.literature_title_tv.setText("【" + entity.getType() + "】" + name);
				holder.literature_dsc_tv.setText(entity.getAuthor());
				holder.literature_from_tv.setText("出版社：" + entity.getMagazine());
				// With a null image URL the image view shows the default picture.
				if(entity.getImageUrl() != null){
					GlideUtils.display(context, holder.literature_img_iv, entity.getImageUrl(), R.drawable.def_grid_zz_list);
				}else{
					holder.literature_img_iv.setImageResource(R.drawable.def_grid_zz_list);
				}
			}
		}
		return convertView;
	}
	
	private final class ViewHolder{
		private TextView literature_title_tv;
		private TextView literature_dsc_tv;
		private TextView literature_from_tv;
		private ImageView literature_img_iv;
	}
	
	/**
	 * Only swaps the reference; the list view shows the new data after the caller calls
	 * notifyDataSetChanged.
	 */
	public void setList(ArrayList<DiseaseRelatedLiterature> list) {
		this.list = list;
	}
}
