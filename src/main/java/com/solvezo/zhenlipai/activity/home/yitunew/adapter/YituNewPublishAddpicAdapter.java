package com.solvezo.zhenlipai.activity.home.yitunew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the pictures chosen for a new case post. An empty path is the "add picture" cell; the screen handles taps on the cells.
 */
public class YituNewPublishAddpicAdapter extends BaseAdapter {

	private final Context context;
	private List<String> paths;

	public YituNewPublishAddpicAdapter(Context context, List<String> paths) {
		this.context = context;
		this.paths = paths == null ? new ArrayList<String>() : paths;
	}

	public void setPaths(List<String> paths) {
		this.paths = paths == null ? new ArrayList<String>() : paths;
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public Object getItem(int position) {
		return paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.forum_imgselected_item, parent, false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.selected_image);
			holder.delete = convertView.findViewById(R.id.delete_selected_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String path = paths.get(position);
		holder.delete.setVisibility(View.GONE);
		if (path == null || path.length() == 0) {
			holder.image.setImageResource(R.drawable.forum_publish_add_icon);
		} else {
			GlideUtils.display(context, holder.image, path);
		}
		return convertView;
	}

	private static class ViewHolder {
		ImageView image;
		View delete;
	}
}
