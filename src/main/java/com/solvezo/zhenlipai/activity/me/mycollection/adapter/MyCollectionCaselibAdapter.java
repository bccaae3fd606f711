/*
 * Lists collected Casebean items one per row, showing a picture, title, remark, up to two tags and
 * the comment, praise and read counts. Tapping a row opens CaseDetailActivity with that Casebean.
 * In delete mode the tap instead toggles the item's id in seletedIds through checkDelete.
 * setisDelete clears the selection and redraws so the check boxes show or hide.
 */
package com.solvezo.zhenlipai.activity.me.mycollection.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.caselib.CaseDetailActivity;
import com.solvezo.zhenlipai.activity.home.caselib.bean.Casebean;
import com.solvezo.zhenlipai.adapter.MyEssayGridViewImagAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionCaselibAdapter extends MyCollectionBaseAdapter {

	private List<Casebean> mlist = new ArrayList<>();
	private MyEssayGridViewImagAdapter adapter;
	private List<String> accessoryPaths;

	public MyCollectionCaselibAdapter(Context context, List<Casebean> list) {
		mInflater = LayoutInflater.from(context);
		this.mlist = list;
		this.mContext = context;
	}

	@Override
	public  List<String> getSeletedIds() {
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
		// The position itself serves as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vHolder = null;
		// The layout is inflated only when nothing is recycled; a reused view brings its
		// ViewHolder back through the tag.
		if (convertView == null) {
			vHolder = new ViewHolder();
			// 从xml实例化一个View
			convertView = mInflater.inflate( R.layout.caselib_casebean_item_collection, null);
			vHolder.main_layout = (LinearLayout) convertView
					.findViewById(R.id.main_layout);
			vHolder.checkBox = (CheckBox) convertView
					.findViewById(R.id.checkbox);
			vHolder.img_iv = (ImageView) convertView
					.findViewById(R.id.img_iv);
			vHolder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
			vHolder.remark_tv = (TextView) convertView.findViewById(R.id.remark_tv);
			vHolder.tag1_tv = (TextView) convertView.findViewById(R.id.tag1_tv);
			vHolder.tag2_tv = (TextView) convertView.findViewById(R.id.tag2_tv);
			vHolder.plnum_tv = (TextView) convertView.findViewById(R.id.plnum_tv);
			vHolder.zannum_tv = (TextView) convertView.findViewById(R.id.zannum_tv);
			vHolder.readnum_tv = (TextView) convertView.findViewById( R.id.readnum_tv);
			// 存入tag中，方便复用
			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}
		// 设置内容
		final Casebean casebean = mlist.get(position);
		// Unlike the two-column case adapter, this call also passes a default drawable.
		GlideUtils.display(mContext, vHolder.img_iv, casebean.getPicUrl(), R.drawable.caselib_list_default_img);

		// The literal text "null" is treated like a missing value. The field is still set to empty
		// text so a recycled row never shows the previous case's title.
		if (casebean.getKeyWords() != null
				&& !casebean.getKeyWords().equals("null")) {
			vHolder.title_tv.setText(Html.fromHtml(casebean.getKeyWords()));
		} else {
			vHolder.title_tv.setText(Html.fromHtml(""));
		}
		if (casebean.getRemark() != null && !casebean.getRemark().equals("null")) {
			vHolder.remark_tv.setText(Html.fromHtml(casebean.getRemark()));
		} else {
			vHolder.remark_tv.setText(Html.fromHtml(""));
		}
		// Tag 1 needs at least one list entry and tag 2 needs at least two. A list with one tag
		// shows it in tag1_tv and leaves tag2_tv blank.
		if (casebean.getCasetaglist() != null
				&& casebean.getCasetaglist().size() > 0 && casebean.getCasetaglist().get(0) != null&&!casebean.getCasetaglist().get(0).equals("null")) {
			vHolder.tag1_tv
					.setText(Html.fromHtml(casebean.getCasetaglist().get(0)));
		} else {
			vHolder.tag1_tv.setText(Html.fromHtml(""));
		}
		if (casebean.getCasetaglist() != null
				&& casebean.getCasetaglist().size() > 1  && casebean.getCasetaglist().get(1) != null&&!casebean.getCasetaglist().get(1).equals("null")) {
			vHolder.tag2_tv
					.setText(Html.fromHtml(casebean.getCasetaglist().get(1)));
		} else {
			vHolder.tag2_tv.setText(Html.fromHtml(""));
		}
		// Concatenating with "" always hands setText a String; a bare int would be taken as a
		// string resource id.
		vHolder.plnum_tv.setText(casebean.getPlNum() + "");
		vHolder.zannum_tv.setText(casebean.getPraiseNum() + "");
		vHolder.readnum_tv.setText(casebean.getReadNum() + "");
		
		if (!isDelete) {
			vHolder.checkBox.setVisibility(View.GONE);
		} else {
			vHolder.checkBox.setVisibility(View.VISIBLE);
			// The tick is set again from seletedIds on each bind, because recycled check boxes
			// keep their old state.
			vHolder.checkBox.setChecked(seletedIds.contains("" + casebean.getId()));
		}

		final CheckBox iconStar = vHolder.checkBox;
		// The listener is set again on every bind so it captures this row's case and not the one
		// the recycled view last showed.
		vHolder.main_layout.setOnClickListener(view -> click(casebean, iconStar));
		return convertView;
	}

	private void click(Casebean bean, CheckBox iconStar) {
		if (!isDelete) {
			enterDetial(bean);
		} else {
			// The id is turned into a string the same way as in getView, so selection checks and
			// deletions match.
			checkDelete(iconStar, "" + bean.getId());
		}
	}

	class ViewHolder {
		LinearLayout main_layout;
		CheckBox checkBox;
		ImageView img_iv;
		TextView title_tv;
		TextView remark_tv;
		TextView tag1_tv;
		TextView tag2_tv;
		TextView plnum_tv;
		TextView zannum_tv;
		TextView readnum_tv;
	}

	/**
	 * Splits on commas and keeps the order. String.split drops trailing empty parts, so "a,b,"
	 * gives [a, b].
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
	 * Passes the listed Casebean itself as the "Casebean" extra, whereas the two-column adapter
	 * builds a new one.
	 */
	private void enterDetial(final Casebean casebean) {
		Intent intent = new Intent(mContext, CaseDetailActivity.class);
		intent.putExtra("Casebean", casebean);
		mContext.startActivity(intent);
	}
}
