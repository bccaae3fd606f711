/*
 * Shows the user's collected cases two per row, so row p binds the MyExcellent items at index 2p
 * and 2p+1, and the right half is hidden when the list has an odd count. Clicking either half
 * opens CaseDetailActivity with a Casebean built from that item. When delete mode is on, the click
 * instead toggles the item's case id in the shared selection through checkDelete. setisDelete
 * starts a fresh selection and redraws, so the check boxes appear or vanish.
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
import com.solvezo.zhenlipai.business.ExcellentCasesBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ExcellentCasesBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Excellent;
import com.solvezo.zhenlipai.common.entites.MyExcellent;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionCaseAdapter extends MyCollectionBaseAdapter {

	private List<MyExcellent> mlist = new ArrayList<MyExcellent>();

	private final int muserId;
	private final String muserToken;
	private final ExcellentCasesBusiness excellentBusiness;
	private Excellent excellent_;

	public MyCollectionCaseAdapter(int userId, String userToken,
			Context context, List<MyExcellent> list) {
		mInflater = LayoutInflater.from(context);
		muserId = userId;
		muserToken = userToken;
		// Only the reference is stored, so later changes to the caller's list show up after
		// notifyDataSetChanged.
		this.mlist = list;
		this.mContext = context;
		excellentBusiness = ExcellentCasesBusinessImpl.getInstance(mContext);

	}

	@Override
	public  List<String>  getSeletedIds() {
		return seletedIds;
	}

	@Override
	public void setisDelete(boolean b) {
		// Clearing first means ids picked in an earlier delete session never carry over when the
		// mode is switched.
		seletedIds.clear();
		isDelete = b;
		notifyDataSetChanged();

	}

	@Override
	public int getCount() {
		// Each row holds two items, so this is half the item count rounded up: 5 items give 5/2 +
		// 1 = 3 rows, and 4 items give 2.
		return mlist.size() % 2 == 0 ? mlist.size() / 2 : mlist.size() / 2 + 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vHolder = null;
		// The two-cell layout is inflated only when no recycled view is offered; otherwise the
		// ViewHolder stored as its tag saves the findViewById lookups.
		if (convertView == null) {
			vHolder = new ViewHolder();
			// 从xml实例化一个View
			convertView = mInflater.inflate(R.layout.aaa_mycollection_test_item,
					null);
			vHolder.layout1 = (LinearLayout) convertView
					.findViewById(R.id.layout1);
			vHolder.checkBox = (CheckBox) convertView
					.findViewById(R.id.checkbox);
			vHolder.img = (ImageView) convertView.findViewById(R.id.img);
			vHolder.title = (TextView) convertView.findViewById(R.id.title);
			vHolder.time = (TextView) convertView.findViewById(R.id.time);
			vHolder.layout2 = (LinearLayout) convertView
					.findViewById(R.id.layout2);
			vHolder.checkBox1 = (CheckBox) convertView
					.findViewById(R.id.checkbox1);
			vHolder.img1 = (ImageView) convertView.findViewById(R.id.img1);
			vHolder.title1 = (TextView) convertView.findViewById(R.id.title1);
			vHolder.time1 = (TextView) convertView.findViewById(R.id.time1);
			// 存入tag中，方便复用
			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}
		// 设置内容
		int posFistPart = position * 2;
		MyExcellent araBaiduImage = mlist.get(posFistPart);
		GlideUtils.display(mContext, vHolder.img, araBaiduImage.getPicurl());
		vHolder.title.setText(Html.fromHtml(araBaiduImage.getKeyWords()));
		vHolder.time.setText(Html.fromHtml(araBaiduImage.getGetItTime()));
		if (!isDelete) {
			vHolder.checkBox.setVisibility(View.GONE);
		} else {
			vHolder.checkBox.setVisibility(View.VISIBLE);
			// The tick is set again from seletedIds on every bind, because a recycled view may
			// still show a box ticked for another case.
			vHolder.checkBox.setChecked(seletedIds.contains("" + araBaiduImage.getCaseId()));
		}
		// Listeners are bound again on every call so a recycled cell never acts on the item it
		// showed before.
		clickPosition1(vHolder, araBaiduImage, posFistPart);
		// Only the last row of an odd-sized list lacks a partner: with 5 items, row 2 (5/2) shows
		// item 4 alone. INVISIBLE, unlike GONE, keeps the empty cell's space in the layout.
		if (mlist.size() % 2 != 0 && position == mlist.size() / 2) {
			vHolder.layout2.setVisibility(View.INVISIBLE);
		} else {
			vHolder.layout2.setVisibility(View.VISIBLE);
			int posSecPart = position * 2 + 1;
			MyExcellent araBaiduImage1 = mlist.get(posSecPart);
			GlideUtils.display(mContext, vHolder.img1, araBaiduImage1.getPicurl());
			vHolder.title1.setText(Html.fromHtml(araBaiduImage1.getKeyWords()));
			vHolder.time1.setText(Html.fromHtml(araBaiduImage1.getGetItTime()));
			if (!isDelete) {
				vHolder.checkBox1.setVisibility(View.GONE);
			} else {
				vHolder.checkBox1.setVisibility(View.VISIBLE);
				vHolder.checkBox1.setChecked(seletedIds.contains(""	+ araBaiduImage1.getCaseId()));
			}
			clickPosition2(vHolder, araBaiduImage1, posSecPart);
		}
		return convertView;
	}

	private void clickPosition2(ViewHolder vHolder,
			final MyExcellent araBaiduImage1, int pos) {
		final CheckBox iconStar = vHolder.checkBox1;
		vHolder.layout2.setOnClickListener(view -> clickPosition(araBaiduImage1, iconStar));
	}

	/**
	 * Cached views of one row: fields without a suffix belong to the left cell, and those ending
	 * in 1 belong to the right cell.
	 */
	class ViewHolder {
		LinearLayout layout1;
		LinearLayout layout2;
		CheckBox checkBox;
		CheckBox checkBox1;
		ImageView img;
		ImageView img1;
		TextView title;
		TextView time;
		TextView title1;
		TextView time1;
	}

	private void clickPosition1(ViewHolder vHolder,
			final MyExcellent araBaiduImage, int pos) {
		final CheckBox iconStar = vHolder.checkBox;
		vHolder.layout1.setOnClickListener(view -> clickPosition(araBaiduImage, iconStar));
	}

	/**
	 * Both cells share this path. The case id is turned into a string so it matches the ids
	 * checked in getView.
	 */
	private void clickPosition(MyExcellent bean, CheckBox iconStar) {
		if (!isDelete) {
			enterDetial(bean);
		} else {
			checkDelete(iconStar, "" + bean.getCaseId());
		}
	}

	/**
	 * Copies keywords, case id and picture into a new Casebean sent as the "Casebean" extra. The
	 * remark is filled from the keywords as well.
	 */
	private void enterDetial(final MyExcellent bean) {
		Casebean parame = new Casebean();
		parame.setKeyWords(bean.getKeyWords());
		parame.setRemark(bean.getKeyWords());
		parame.setId(new Integer(bean.getCaseId()));
		parame.setPicUrl(bean.getPicurl());

		Intent intent = new Intent(mContext, CaseDetailActivity.class);
		intent.putExtra("Casebean", parame);
		mContext.startActivity(intent);
	}
}
