/*
 * Binds drug search results where each row can hold a common-name drug section, a second drug
 * section, or both, hiding whichever of the two is null. Tapping the common-name section routes by
 * selectedPartNum and the drug's datatype, and modes 0 and 2 also store the drug through
 * MediEncycloBusinessImpl. The second section holds a nested ListView filled by
 * MediEncycloYmtDrugItemAdapter, and its expanded or collapsed state is kept per position in
 * bList. The constructors and setMlist rebuild bList together with the list so that both stay the
 * same length.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.medicalEncyclopedia.MediEncycloInterActionActivity;
import com.solvezo.zhenlipai.business.businessImpl.MediEncycloBusinessImpl;
import com.solvezo.zhenlipai.common.entites.CommonNameDrug;
import com.solvezo.zhenlipai.common.entites.MediEycySearchYikuAndYmtDrug;
import com.solvezo.zhenlipai.common.entites.MediEycyYmtDrug;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.common.Utility;

import java.util.List;

public class MediEncycloSearchYikuAndYmtDrugAdapter extends BaseAdapter{

	private Context mContext;
	private List<MediEycySearchYikuAndYmtDrug> mlist;
	/**
	 * Holds one flag per row, where 1 means the nested list is expanded and 0 means it is
	 * collapsed; it is indexed by the same position as mlist.
	 */
	private int[] bList;
	/**
	 * Keeps the default of 1 when the two-argument constructor is used.
	 */
	private int selectedPartNum = 1;

	/**
	 * @param context
	 * @param mlist
	 * @param selectedPartNum  0-看说明书并记录，1-看说明书，2-看相互作用
	 */
	public MediEncycloSearchYikuAndYmtDrugAdapter(Context context,
												  List<MediEycySearchYikuAndYmtDrug> mlist,int selectedPartNum) {
		mContext = context;
		this.mlist = mlist;
		this.selectedPartNum = selectedPartNum;
		// bList is only allocated for a non-empty list; the loop sets every row to 0, so every row
		// starts collapsed.
		if(this.mlist!=null && this.mlist.size()>0){
			bList = new int[this.mlist.size()];
			for(int i=0;i<this.mlist.size();i++){
				bList[i]=0;
			}
		}

	}

	public MediEncycloSearchYikuAndYmtDrugAdapter(Context context,
												  List<MediEycySearchYikuAndYmtDrug> mlist) {
		mContext = context;
		this.mlist = mlist;
		if(this.mlist!=null && this.mlist.size()>0){
			bList = new int[this.mlist.size()];
			for(int i=0;i<this.mlist.size();i++){
				bList[i]=0;
			}
		}

	}

	/**
	 * Rebuilding bList here keeps the old list's expansion flags from carrying over to new rows at
	 * the same positions; the method does not call notifyDataSetChanged, so the caller must.
	 */
	public void setMlist(List<MediEycySearchYikuAndYmtDrug> mlist) {
		this.mlist = mlist;
		if(this.mlist!=null && this.mlist.size()>0){
			bList = new int[this.mlist.size()];
			for(int i=0;i<this.mlist.size();i++){
				bList[i]=0;
			}
		}
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int arg0) {
		return mlist.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder viewHolder;
		// With an empty list the view is returned as given, without binding.
		if (mlist.size() > 0) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.mediencyclo_seach_yiku_ymt_drug_item, null);
				viewHolder = new ViewHolder();
				viewHolder.ll_yiku_drug = (LinearLayout) convertView
						.findViewById(R.id.ll_yiku_drug);
				viewHolder.tv_ykdrugname = (TextView) convertView
						.findViewById(R.id.tv_ykdrugname);
				viewHolder.ll_ymt_drug = (LinearLayout) convertView
						.findViewById(R.id.ll_ymt_drug);
				viewHolder.tv_drugname = (TextView) convertView
						.findViewById(R.id.tv_drugname);
				viewHolder.iv_more = (ImageView) convertView
						.findViewById(R.id.iv_more);
				viewHolder.ll_content = (RelativeLayout) convertView
						.findViewById(R.id.ll_content);
				viewHolder.listView = (ListView) convertView.findViewById(R.id.listView);


				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// Either entry may be null, and each section is shown or hidden on its own, so a row
			// can show one section, both, or neither.
			final CommonNameDrug mcommonNameDrugItem = mlist.get(position)
					.getYikuDrug();
			final MediEycyYmtDrug ymtdrugItem = mlist.get(position).getYmtDrug();

			if (mcommonNameDrugItem == null) {
				viewHolder.ll_yiku_drug.setVisibility(View.GONE);
			} else {
				viewHolder.ll_yiku_drug.setVisibility(View.VISIBLE);
				String CommonName = mcommonNameDrugItem.getCommonName();
				// The literal string "null" is treated like an empty name; other values are
				// rendered as HTML markup.
				if (CommonName != null && !CommonName.equals("")
						&& !CommonName.equals("null")) {
					viewHolder.tv_ykdrugname.setText(Html
							.fromHtml(CommonName));
				} else {
					viewHolder.tv_ykdrugname.setText("");
				}


				// The listener is set again on every bind, so a recycled view always acts on the
				// drug of its current position.
				viewHolder.ll_yiku_drug.setOnClickListener(view -> {
					// In mode 2, datatype 1 or 2 goes to the drug list route with
					// instructionOrInterAction 2, and any other datatype opens
					// MediEncycloInterActionActivity directly.
					if (this.selectedPartNum == 2) {
						if (mcommonNameDrugItem.getDatatype() == 1
								|| mcommonNameDrugItem.getDatatype() == 2) {
							Intent intent = new Intent();
							Log.i("xxxxx", " DrugListActivity    "
									+ mcommonNameDrugItem.getDatatype());
							Bundle bundle = new Bundle();
							bundle.putSerializable("commonNameDrug",
									mcommonNameDrugItem);
							bundle.putInt("instructionOrInterAction", 2);
							intent.putExtras(bundle);
							// The Intent only serves to collect the bundle, whose extras are what
							// the router receives.
							FeatureRouter.getInstance().startFeatureComponent(mContext,  "/mediEncyclo/drug/list", intent.getExtras(),
									null, Intent.FLAG_ACTIVITY_NEW_TASK);
						} else {
							Intent intent = new Intent(mContext,
									MediEncycloInterActionActivity.class);
							Log.i("xxxxx", " MediEncycloInterActionActivity    "
									+ mcommonNameDrugItem.getDatatype());
							Bundle bundle = new Bundle();
							bundle.putSerializable("commonNameDrug",
									mcommonNameDrugItem);
							intent.putExtras(bundle);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							mContext.startActivity(intent);
						}
					}
					// Modes 0 and 1 split on datatype the same way, but they pass
					// instructionOrInterAction 1 and send other datatypes to the instruction
					// route; for example, mode 0 with datatype 3 opens the instruction route and
					// then reaches the insert below.
					if (selectedPartNum == 1 || selectedPartNum == 0) {
						if (mcommonNameDrugItem.getDatatype() == 1
								|| mcommonNameDrugItem.getDatatype() == 2) {
							Intent intent = new Intent();
							Log.i("xxxxx", " DrugListActivity    "
									+ mcommonNameDrugItem.getDatatype());
							Bundle bundle = new Bundle();
							bundle.putSerializable("commonNameDrug",
									mcommonNameDrugItem);
							bundle.putInt("instructionOrInterAction", 1);
							intent.putExtras(bundle);
							FeatureRouter.getInstance().startFeatureComponent(mContext,  "/mediEncyclo/drug/list", intent.getExtras(),
									null, Intent.FLAG_ACTIVITY_NEW_TASK);
						} else {
							Intent intent = new Intent();
							Log.i("xxxxx", " MediEncycloInterActionActivity    "
									+ mcommonNameDrugItem.getDatatype());
							Bundle bundle = new Bundle();
							bundle.putSerializable("commonNameDrug",
									mcommonNameDrugItem);
							intent.putExtras(bundle);
							FeatureRouter.getInstance().startFeatureComponent(mContext,  "/mediEncyclo/instruction", intent.getExtras(),
									null, Intent.FLAG_ACTIVITY_NEW_TASK);
						}
					}
					// Only modes 0 and 2 record the drug, passing the mode along with it; the
					// catch keeps a failed insert from breaking the click, since navigation has
					// already started.
					if (selectedPartNum==2 || selectedPartNum==0) {
						try {
							MediEncycloBusinessImpl.getInstance(mContext).insert(
									mcommonNameDrugItem, selectedPartNum);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}

			if (ymtdrugItem == null) {
				viewHolder.ll_ymt_drug.setVisibility(View.GONE);
			} else {
				viewHolder.ll_ymt_drug.setVisibility(View.VISIBLE);

				String drugName = ymtdrugItem.getDrugName();

				if (drugName != null && !drugName.equals("")
						&& !drugName.equals("null")) {
					viewHolder.tv_drugname.setText(Html.fromHtml(drugName));
				} else {
					viewHolder.tv_drugname.setText("");
				}

				// A new nested adapter is built on every bind from this row's item list.
				MediEncycloYmtDrugItemAdapter adapter = new MediEncycloYmtDrugItemAdapter(
						mContext, ymtdrugItem.getItemlist());
				viewHolder.listView.setAdapter(adapter);

				Utility.setListViewHeightBasedOnChildren(viewHolder.listView);

				// Every bind shows the row expanded or collapsed as bList[position] records it.
				if (bList[position] == 1) {
					viewHolder.listView.setVisibility(View.VISIBLE);
					viewHolder.iv_more.setImageResource(R.drawable.mediency_ymt_up_more);
				} else {
					viewHolder.listView.setVisibility(View.GONE);
					viewHolder.iv_more.setImageResource(R.drawable.mediency_ymt_down_more);
				}

				// Final copies let the click lambdas below update the views bound in this call.
				final ListView listView = viewHolder.listView;
				final ImageView iv_more = viewHolder.iv_more;

				// position1 indexes this row's item list, and that item's url is passed with the
				// drug name to the web route.
				viewHolder.listView.setOnItemClickListener((parent, view, position1, id) -> {
					Intent intent = new Intent();
					intent.putExtra("url", ymtdrugItem.getItemlist()
							.get(position1).getUrl());

					intent.putExtra("name", ymtdrugItem.getDrugName());

					FeatureRouter.getInstance().startFeatureComponent(mContext,  "/web/x5/main", intent.getExtras(),
							null, Intent.FLAG_ACTIVITY_NEW_TASK);
				});

				// The toggle only acts when there are nested items; for example, a tap on row 3
				// with bList[3] at 0 sets it to 1, shows the list and switches to the up arrow,
				// and a second tap reverses this. The views are changed directly, without
				// notifyDataSetChanged, and the stored flag is applied again on the next bind.
				viewHolder.ll_content.setOnClickListener(view -> {
					if (ymtdrugItem.getItemlist() != null
							&& ymtdrugItem.getItemlist().size() > 0) {
						if (bList[position] == 0) {
							bList[position] = 1;
							listView.setVisibility(View.VISIBLE);
							iv_more.setImageResource(R.drawable.mediency_ymt_up_more);
						} else {
							bList[position] = 0;
							listView.setVisibility(View.GONE);
							iv_more.setImageResource(R.drawable.mediency_ymt_down_more);
						}
					}
				});

			}

		}

		return convertView;
	}

	/**
	 * Caches the row's looked-up views in the view tag, so a recycled row skips findViewById.
	 */
	private static class ViewHolder {
		LinearLayout ll_yiku_drug;
		TextView tv_ykdrugname;
		LinearLayout ll_ymt_drug;
		TextView tv_drugname;
		ImageView iv_more;
		RelativeLayout ll_content;
		ListView listView;
	}

	/**
	 * Returns the adapter's own list reference, not a copy.
	 */
	public List<MediEycySearchYikuAndYmtDrug> getMlist() {
		return mlist;
	}

}
