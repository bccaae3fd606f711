/*
 * Fills a grid with service items, each showing a logo image and its type name. The cells are
 * sized so that rows of three fill the given grid height. getItemHeight runs once in the
 * constructor, so the cell height reflects the list size at construction time. getView then
 * applies that height to each cell's layout and loads the logo through GlideUtils, using a default
 * drawable when no URL is given.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.ScienRearchSericeBean;

import java.util.List;

public class ScienResearchAdapter extends BaseAdapter {
	private List<ScienRearchSericeBean> mlists;
	private LayoutInflater inflater;
	private Context context;
	private int gridviewHeight;
	private int itemHeight;
	/**
	 * The list must be non-null here, since getItemHeight reads its size straight away.
	 */
	public ScienResearchAdapter(Context context, List<ScienRearchSericeBean> lists,int gridviewHeight) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		mlists = lists;
		this.gridviewHeight=gridviewHeight;
		itemHeight=getItemHeight();
	}

	// 按每行3个平分网格高度
	private int getItemHeight(){
		int h=0;
		int line=0;
		// Example: 7 items in a 900-pixel grid give 7 % 3 = 1, so 3 rows, 900 / 3 = 300, minus 2 =
		// 298. A zero height or an empty list returns 0.
		if(gridviewHeight>0 && !mlists.isEmpty()){
			if(mlists.size()%3>0){
				line=mlists.size()/3+1;
			}else{
				line=mlists.size()/3;
			}
			h=gridviewHeight/line;
			h=h-2;
			
		}
		return h;
		
	}
	@Override
	public int getCount() {
		return mlists.size();
		
	}

	@Override
	public Object getItem(int position) {
		return mlists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_grid_keyanfuwu, null);
			holder.lay=(LinearLayout)convertView.findViewById(R.id.lay);
			holder.img = (ImageView) convertView
					.findViewById(R.id.item_grid_scienrearch_img);

			holder.text = (TextView) convertView
					.findViewById(R.id.item_grid_scienrearch_text);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// With a height of 0, the cell keeps the height from its layout file.
		if(itemHeight>0){
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, itemHeight);
			holder.lay.setLayoutParams(layoutParams);
		}
		
		ScienRearchSericeBean bean = mlists.get(position);
		// A null URL shows the default drawable directly; otherwise the same drawable is passed to
		// GlideUtils.display alongside the URL.
		if (bean.getLogoUrl() != null) {
			GlideUtils.display(context, holder.img, bean.getLogoUrl(),
					R.drawable.def_grid_zz_list);
		} else {
			holder.img.setImageResource(R.drawable.def_grid_zz_list);
		}

		holder.text.setText(bean.getTypeName());
		return convertView;
	}

	class ViewHolder {

		private ImageView img;
		private TextView text;
		LinearLayout lay;
	}
}
