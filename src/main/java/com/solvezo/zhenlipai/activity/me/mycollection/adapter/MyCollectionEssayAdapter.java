/*
 * Lists collected forum essays one per row, each with a title and up to three image thumbnails in
 * a GridView. The comma-separated chartlet string is split, filtered to jpg, png and jpeg links,
 * and cut to three before a new MyEssayGridViewImagAdapter is set on the row's grid. Taps on the
 * row or on a thumbnail open ForumCircleDetailActivity with the essay. In delete mode they instead
 * toggle the essay's essayId in seletedIds through checkDelete.
 */
package com.solvezo.zhenlipai.activity.me.mycollection.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum2.ForumCircleDetailActivity;
import com.solvezo.zhenlipai.adapter.MyEssayGridViewImagAdapter;
import com.solvezo.zhenlipai.common.entites.Essay;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionEssayAdapter extends MyCollectionBaseAdapter {

	private List<Essay> mlist = new ArrayList<>();
	private MyEssayGridViewImagAdapter adapter;
	private List<String> accessoryPaths;

	public MyCollectionEssayAdapter(Context context, List<Essay> list) {
		mInflater = LayoutInflater.from(context);
		this.mlist = list;
		this.mContext = context;
	}

	@Override
	public  List<String>  getSeletedIds() {
		return seletedIds;
	}

	@Override
	public void setisDelete(boolean b) {
		seletedIds.clear();
		isDelete = b;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vHolder = null;
		if (convertView == null) {
			vHolder = new ViewHolder();
			// 从xml实例化一个View
			convertView = mInflater.inflate(
					R.layout.item_mycollection_essay, null);
			vHolder.main_layout = (LinearLayout) convertView
					.findViewById(R.id.main_layout);
			vHolder.deleteLayout = (LinearLayout) convertView
					.findViewById(R.id.layout_delete);
			vHolder.gridViewImag = (GridView) convertView
					.findViewById(R.id.gridview_img);
			vHolder.checkBox = (CheckBox) convertView
					.findViewById(R.id.checkbox);
			vHolder.title = (TextView) convertView.findViewById(R.id.title);
			// 存入tag中，方便复用
			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}
		// 设置内容
		final Essay essay = mlist.get(position);
		// With no chartlet the grid is hidden, which also hides a grid left visible by a recycled
		// row.
		if (essay.getChartlet() == null || "".equals(essay.getChartlet())) {
			vHolder.gridViewImag.setVisibility(View.GONE);
		} else {
			// 将小图已逗号分隔的字符串转换为相应的List集合
			accessoryPaths = convertStrToArray(essay.getChartlet());
			// 调用适配器显示元素
			List<String> urls = new ArrayList<>();
			// Each path is checked by its extension so only image links reach the grid adapter.
			for (int i = 0; i < accessoryPaths.size(); i++) {
				String url = accessoryPaths.get(i);
				String regex = "\\.";
				// The extension is whatever follows the last dot in the final 10 chars:
				// ".../photo.jpg" gives "/photo.jpg", then "jpg". URLs shorter than 10 chars
				// are read whole. The match is case-sensitive, so "JPG" is dropped.
				String[] split = url.substring(Math.max(0, url.length() - 10), url.length())
						.split(regex);
				// The last piece is the text after the final dot. A tail with no dot stays whole
				// and fails the match.
				String suffix = split[split.length - 1].toString();
				if ("jpg".equals(suffix) || "png".equals(suffix)
						|| "jpeg".equals(suffix)) {
					urls.add(url);
				}
			}
			// If nothing passes the filter, the grid is hidden as it is for an empty chartlet.
			if (urls.size() > 0) {
				List<String> accessoryPaths1 = new ArrayList<>();
				// Only the first three images are kept, so seven matching links show the links at
				// indexes 0 to 2.
				if (urls.size() > 3) {
					accessoryPaths1.add(urls.get(0));
					accessoryPaths1.add(urls.get(1));
					accessoryPaths1.add(urls.get(2));
					urls = accessoryPaths1;
				}
				// A new grid adapter is made on each bind, so a recycled row always shows this
				// essay's images.
				adapter = new MyEssayGridViewImagAdapter(mContext, urls);
				vHolder.gridViewImag.setAdapter(adapter);
				vHolder.gridViewImag.setVisibility(View.VISIBLE);
			} else {
				vHolder.gridViewImag.setVisibility(View.GONE);
			}
		}
		// Falls back to the message body when the headline is empty.
		if (!essay.getHeadLine().equals("")) {
			vHolder.title.setText(Html.fromHtml(essay.getHeadLine()));
		} else {
			vHolder.title.setText(Html.fromHtml(essay.getMessage()));
		}
		if (!isDelete) {
			vHolder.checkBox.setVisibility(View.GONE);
		} else {
			vHolder.checkBox.setVisibility(View.VISIBLE);
			// The tick is set again from seletedIds, because a recycled check box may still carry
			// another essay's state.
			vHolder.checkBox.setChecked(seletedIds.contains(""	+ essay.getEssayId()));
		}

		final CheckBox iconStar = vHolder.checkBox;

		vHolder.main_layout.setOnClickListener(view -> click(essay, iconStar));

		// Thumbnail taps go through the same click path, so tapping an image acts like tapping the
		// row.
		vHolder.gridViewImag.setOnItemClickListener((adapterView, view, i, l) -> click(essay, iconStar));
		return convertView;
	}

	private void click(Essay bean, CheckBox iconStar) {
		if (!isDelete) {
			enterDetial(bean);
		} else {
			checkDelete(iconStar, "" + bean.getEssayId());
		}
	}

	class ViewHolder {
		GridView gridViewImag;
		LinearLayout main_layout;
		LinearLayout deleteLayout;
		CheckBox checkBox;
		TextView title;
	}

	/**
	 * Splits on commas and keeps the order. String.split drops trailing empty parts, so "a.jpg,"
	 * gives one path.
	 */
	private List<String> convertStrToArray(String str) {
		List<String> accessorys = new ArrayList<>();
		String[] accessoryArray = str.split(",");
		for (int i = 0; i < accessoryArray.length; i++) {
			accessorys.add(accessoryArray[i]);
		}
		return accessorys;
	}

	/**
	 * The essay is passed under the "essay" extra.
	 */
	private void enterDetial(final Essay essay) {
		Intent intent = new Intent(mContext, ForumCircleDetailActivity.class);
		Essay parame = essay;
		intent.putExtra("essay", parame);
		mContext.startActivity(intent);

	}
}
