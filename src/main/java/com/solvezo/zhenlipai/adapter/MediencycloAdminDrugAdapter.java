/*
 * Lists CommonNameDrug entries by common name with a view mode and a delete-selection mode chosen
 * by setisDelete. In view mode a row click routes to "/mediEncyclo/instruction" with the drug in
 * the extras. In delete mode the click toggles that row's checkbox. The public selectedMap, keyed
 * by list position, records the checks for outside callers. setisDelete fills it with false for
 * every position, and getView unboxes it while isDelete is true, so setisDelete must run before
 * rows are drawn in delete mode.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.CommonNameDrug;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MediencycloAdminDrugAdapter extends BaseAdapter {

	/**
	 * Tag for the log lines written on each row click.
	 */
	private String TAG = this.getClass().getSimpleName();
	private LayoutInflater inflater;

	private List<CommonNameDrug> mlist = new ArrayList<CommonNameDrug>();
	class ViewHolder{
		LinearLayout itemLayout;
		CheckBox checkBox;
		TextView drugtext;
	}
	private boolean isDelete;
	/**
	 * Keys are positions in mlist, so entries refer to whatever drug sits at that index, not to a
	 * particular drug.
	 */
	public HashMap<Integer,Boolean> selectedMap = new HashMap<Integer, Boolean>();
	private Context context;
	public MediencycloAdminDrugAdapter(Context context, List<CommonNameDrug> list) {
		inflater = LayoutInflater.from(context);
		mlist = list;
		this.context = context;
	}
	public void setisDelete(boolean isDeletebt){
		isDelete = isDeletebt;
		// Every position is reset to false in both modes; no redraw happens here, so the caller
		// must refresh the list.
		for (int i = 0; i < mlist.size(); i++) {
			selectedMap.put(i, false);
		}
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
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		if(convertView ==null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_mediencyclo_adminyongyao, null);
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.item_mediencyclo_admindruglayout);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.item_mediencyclo_admindrugselect);
			holder.drugtext = (TextView) convertView.findViewById(R.id.item_mediencyclo_adminyongyaotext);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}

		final CommonNameDrug drug = mlist.get(position);
		// The trimmed common name is parsed as HTML, so markup in it is rendered rather than shown
		// as text.
		holder.drugtext.setText(Html.fromHtml(drug.getCommonName().trim()));
		if (!isDelete) {
			holder.checkBox.setVisibility(View.GONE);
			// Outside delete mode each drawn row also clears its own entry, so earlier picks do
			// not come back later.
			selectedMap.put(position, false);
		} else {
			holder.checkBox.setVisibility(View.VISIBLE);
			// Unboxes the stored Boolean; this needs the entry that setisDelete created for the
			// position.
			holder.checkBox.setChecked(selectedMap.get(position));
		}

		final CheckBox checkBox = holder.checkBox;
		holder.itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isDelete) {
					Log.i(TAG, "没有点击编辑时，点击了item，进行查看");

					Intent i = new Intent();
					Bundle bundle = new Bundle();
					// The whole drug object goes under the key commonNameDrug, so its class must
					// stay Serializable.
					bundle.putSerializable("commonNameDrug", drug);
					i.putExtras(bundle);
					FeatureRouter.getInstance().startFeatureComponent(context, "/mediEncyclo/instruction", i.getExtras(), null, Intent.FLAG_ACTIVITY_NEW_TASK);// 如果在非Activity中进行跳转需要添加Intent.FLAG_ACTIVITY_NEW_TASK
				} else {
					Log.i(TAG, "点击编辑时，出现checkBox，点击item进行选择：item选中与否");
					checkBox.toggle();
					// The state is stored before notifyDataSetChanged so the redraw in getView
					// shows the same check.
					selectedMap.put(position, checkBox.isChecked());
					notifyDataSetChanged();
				}

			}
		});
		return convertView;
	}

	/**
	 * Only swaps the reference; selectedMap keeps its old positions until setisDelete runs again.
	 */
	public void setDrugList(List<CommonNameDrug> list){
		this.mlist = list;
	}
}
