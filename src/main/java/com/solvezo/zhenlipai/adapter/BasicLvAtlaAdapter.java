/*
 * Binds a list of AtlasImage beans to ListView rows, each showing one picture loaded through
 * GlideUtils and one title. Rows are recycled through a ViewHolder kept in the view tag, so
 * getView resets both the image and the text on every bind.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.atlas.bean.AtlasImage;

import java.util.ArrayList;
import java.util.List;

public class BasicLvAtlaAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Holds the caller's list itself, as set by the constructor or setList.
	 */
	private List<AtlasImage> list = new ArrayList<AtlasImage>();

	public BasicLvAtlaAdapter(Context context, List<AtlasImage> list){

		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	/**
	 * Only swaps the reference; the caller must call notifyDataSetChanged for the ListView to
	 * redraw.
	 */
	public void setList(List<AtlasImage> list) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.basiclevel_dis_atla, null);
			holder.pic = (ImageView) convertView.findViewById(R.id.basic_dis_atla_im);
			holder.name = (TextView) convertView.findViewById(R.id.basic_dis_atla_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AtlasImage bean = list.get(position);
		//显示图片
		String ulr = bean.getBodyAtlasUrl();
		// With a null or empty URL no image is loaded and the recycled row's picture is cleared.
		if (ulr != null && !"".equals(ulr)) {
			if (!ulr.contains("http://") && !ulr.contains("https://")){
				ulr = "http://" + ulr;
			}
			GlideUtils.display(context, holder.pic,ulr);
		} else {
			holder.pic.setImageDrawable(null);
		}
		//显示标题--- 两种来源
		if (bean.getBodyTitle() != null && !"".equals(bean.getBodyTitle())){
			String name = bean.getBodyTitle();
			holder.name.setText(name);
		}else if (bean.getMediName() != null && !"".equals(bean.getMediName())){
			String name = bean.getMediName();
			holder.name.setText(name);
		}else {
			// The empty text clears a title left by a recycled row when neither the body title nor
			// the media name is set.
			holder.name.setText("");
		}

		return convertView;
	}

	private final class ViewHolder {

		private ImageView pic;
		private TextView name;


	}
}
