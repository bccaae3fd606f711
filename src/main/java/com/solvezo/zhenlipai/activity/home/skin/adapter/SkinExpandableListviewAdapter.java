/*
 * Backs an ExpandableListView of SkinDiseaseType groups whose children are their SkinDisease
 * lists, and tracks one selected child across all groups. Each child gets a flat index: its child
 * position plus the sizes of all earlier groups as recorded in childsizeMap, which getGroupView
 * fills as it draws each group. Clicking a child stores that index in clickedPosition, posts the
 * disease to the caller's Handler as a message with what 100, and refreshes the list so only the
 * selected row is drawn highlighted.
 */
package com.solvezo.zhenlipai.activity.home.skin.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.SkinDisease;
import com.solvezo.zhenlipai.common.entites.SkinDiseaseType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SkinExpandableListviewAdapter extends BaseExpandableListAdapter {
	/**
	 * Holds the single selected flat index under the key "clickposition"; the -1 set by the
	 * constructor never equals a flat index, since those start at 0, so no row starts highlighted.
	 */
	private HashMap<String, Integer> clickedPosition = new HashMap<String,Integer>();
	/**
	 * Group index to child count; the constructor puts 0 for every group, and a group's real size
	 * appears only once getGroupView has drawn it.
	 */
	private HashMap<Integer,Integer> childsizeMap = new HashMap<Integer,Integer>();
	private Context context;
	private LayoutInflater inflater;
	private List<SkinDiseaseType> list = new ArrayList<SkinDiseaseType>();// 存放分类的数据
	private Handler handler;
	
	public SkinExpandableListviewAdapter(Context context,
			List<SkinDiseaseType> list, Handler handler) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		this.handler = handler;
		clickedPosition.put("clickposition", -1);
		for(int i=0;i<list.size();i++){
			childsizeMap.put(i, 0);
		}
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).getDiseaseList().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return list.get(groupPosition).getDiseaseList().size();
	}
	// 根据返回的View添加数据
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewHolderGroup holderGroup = null;
		if (convertView == null) {
			holderGroup = new ViewHolderGroup();
			convertView = inflater
					.inflate(R.layout.skin_item_disease_type, null);
			holderGroup.gropImg = (ImageView) convertView
					.findViewById(R.id.skin_more_disease);
			holderGroup.groupTv = (TextView) convertView
					.findViewById(R.id.typeName);
			convertView.setTag(holderGroup);
		} else {
			holderGroup = (ViewHolderGroup) convertView.getTag();
		}

		SkinDiseaseType type = list.get(groupPosition);
		holderGroup.groupTv.setText(type.getTypename());
		
		// Recording the size here is what lets getChildView offset the flat indexes of children in
		// later groups.
		childsizeMap.put(groupPosition, type.getDiseaseList().size());
		   
		// The icon is set on every bind because recycled group views may come from a group in the
		// other state.
		if(isExpanded){
			holderGroup.gropImg.setImageResource(R.drawable.skin_more_clickclose);
		}else{
			holderGroup.gropImg.setImageResource(R.drawable.skin_more_clickopen);
		}
		return convertView;
	}
	//根据ExpandableListViewResource设置自定义的VIew
	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.skin_item_disease_typechild,
					null);
			holder.itemLayout = (RelativeLayout)convertView
					.findViewById(R.id.item_layout);
			holder.tvName = (TextView) convertView.findViewById(R.id.diseaseName);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final SkinDisease disease = list.get(groupPosition).getDiseaseList().get(childPosition);
		holder.tvName.setText(disease.getName());
		
		// Example: with earlier groups of 3 and 5 children, child 2 of group 2 gets flat index 2 +
		// 3 + 5 = 10.
		int allchildSize = 0;
		
		if(groupPosition == 0){
			allchildSize = 0;
		}else{
			for(int i=0;i<groupPosition;i++){
				allchildSize += childsizeMap.get(i);
			}
		}
		final int position_ = childPosition+allchildSize;
		// The Integer from the map is unboxed against the int position_, so the two compare by
		// value.
		if (clickedPosition.get("clickposition")==position_) {
			holder.tvName.setTextColor(0xFF29B8EE);
			holder.tvName.getPaint().setFakeBoldText(true);
		} else {
			holder.tvName.setTextColor(0xFF818181);
			holder.tvName.getPaint().setFakeBoldText(false);
		}
		
		holder.itemLayout.setOnClickListener(new View.OnClickListener() {			
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// The click listener is replaced on each bind, so it always carries the current
				// row's disease and flat index.
				clickedPosition.put("clickposition", position_);
				Message msg = new Message();
				msg.obj = disease;
				msg.what = 100;
				handler.sendMessage(msg);
				// Redrawing after the message clears the previous highlight and paints this row
				// blue and bold.
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	static class ViewHolder {
		RelativeLayout itemLayout;
		TextView tvName;
	}

	public static class ViewHolderGroup {
		TextView groupTv;
		public ImageView gropImg;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		return true;

	}
}
