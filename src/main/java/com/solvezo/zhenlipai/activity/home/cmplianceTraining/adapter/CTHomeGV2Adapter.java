package com.solvezo.zhenlipai.activity.home.cmplianceTraining.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.operationEncyclopedia.OperationDetailTestActivity;
import com.solvezo.zhenlipai.common.entites.OperationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of operation videos on the training home: picture and name; a tap opens the operation's
 * detail page.
 */
public class CTHomeGV2Adapter extends BaseAdapter {

	private final LayoutInflater mInflater;
	private final Context mContext;
	private List<OperationBean> mlist = new ArrayList<OperationBean>();

	public CTHomeGV2Adapter(Context context, List<OperationBean> list) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		mlist = list;
	}

	public void setList(List<OperationBean> list) {
		this.mlist = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mlist == null ? 0 : mlist.size();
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
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.ct_home_gridview1_item, parent, false);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final OperationBean bean = mlist.get(position);
		GlideUtils.display(mContext, holder.img, bean.getSurgeryImg());
		holder.title.setText(bean.getTypeName() == null ? "" : Html.fromHtml(bean.getTypeName()));
		holder.layout.setOnClickListener(v -> {
			Intent intent = new Intent(mContext, OperationDetailTestActivity.class);
			intent.putExtra("OperationBean", bean);
			mContext.startActivity(intent);
		});
		return convertView;
	}

	class ViewHolder {
		LinearLayout layout;
		ImageView img;
		TextView title;
	}
}
