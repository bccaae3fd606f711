/*
 * Shows departments as expandable rows: each row has a name, an image, and a grid of child
 * departments that opens or closes when the row is tapped. The open state lives in isClicked,
 * keyed by row position. The constructor and setList reset every listed position to closed.
 * Tapping a row that has children flips its flag and redraws the list. Tapping a row with no
 * children opens BDdepDetialActivity directly. Children in the grid are bound by
 * GDLBestdepDepchildAdapter, which opens the same screen for the tapped child.
 */
package com.solvezo.zhenlipai.activity.home.gdl.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.good_doctor_list.R;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.activity.home.gdl.BDdepDetialActivity;
import com.solvezo.zhenlipai.common.entites.Department;
import com.solvezo.zhenlipai.common.entites.GDLHospitalOrDep;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;

import java.util.HashMap;
import java.util.List;

public class GDLBestdepDepAdapter extends BaseAdapter
{
	private List<Department> mlist;
	private final Context mContext;
	/**
	 * Open flag per row position. getView unboxes the stored value directly, so every position the
	 * list can show needs an entry. The constructor and setList fill each one with false.
	 */
	private final HashMap<Integer, Boolean> isClicked = new HashMap<>();
	private final String hospitalName;

	public GDLBestdepDepAdapter(Context mContext, List<Department> mlist, String hospitalName)
	{
		super();
		this.mContext = mContext;
		this.mlist = mlist;
		this.hospitalName = hospitalName;
		// A null or empty list adds no flags. getCount still reads the list, so it needs a list
		// before the view asks for rows.
		if (mlist != null && mlist.size() > 0)
		{
			for (int i = 0; i < mlist.size(); i++)
			{
				isClicked.put(i, false);
			}
		}

	}

	/**
	 * Replaces the rows and closes positions 0 to size-1 but does not redraw, so callers need to
	 * call notifyDataSetChanged afterwards.
	 */
	public void setList(List<Department> mlist)
	{
		this.mlist = mlist;
		if (mlist != null && mlist.size() > 0)
		{
			for (int i = 0; i < this.mlist.size(); i++)
			{
				isClicked.put(i, false);
			}
		}

	}

	/**
	 * Caches the row's views in the row's tag so recycled rows skip the findViewById lookups.
	 */
	class ViewHolder
	{
		MyGridView gridview;
		TextView tvName;
		ImageView ivdepImage;
		ImageView ivOpenOrcolse;
		RelativeLayout rlOpenOrcolse;

	}

	@Override
	public int getCount()
	{
		return this.mlist.size();
	}

	@Override
	public Object getItem(int position)
	{
		return this.mlist.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent)
	{

		ViewHolder holder;
		// Only a new row is inflated. A recycled row brings its holder in the tag, so every view
		// state below is set again for this position rather than kept from the old row.
		if (view == null)
		{
			holder = new ViewHolder();
			view = LayoutInflater.from(this.mContext).inflate(R.layout.gdl_bestdep_hosdetial_dep_item, null);
			// 获取控件对象
			holder.tvName = (TextView) view.findViewById(R.id.tv_depname);
			holder.ivdepImage = (ImageView) view.findViewById(R.id.iv_deppic);
			holder.rlOpenOrcolse = (RelativeLayout) view.findViewById(R.id.rl_layout);
			holder.ivOpenOrcolse = (ImageView) view.findViewById(R.id.iv_openOrclose);
			holder.gridview = (MyGridView) view.findViewById(R.id.gridview_child);

			view.setTag(holder);
		} else
		{
			holder = (ViewHolder) view.getTag();
		}
		final Department dep = mlist.get(position);
		holder.tvName.setText(dep.getDepartmentName());
		// An empty path or the literal text "null" counts as no image and shows the default
		// drawable. This also replaces any picture left on a recycled row.
		if (dep.getDepartmentImag() != null && !dep.getDepartmentImag().equals("") && !dep.getDepartmentImag().equals("null"))
		{
			GlideUtils.display(mContext, holder.ivdepImage, dep.getDepartmentImag(), R.drawable.default_zz_list);
		} else
		{
			holder.ivdepImage.setImageResource(R.drawable.default_zz_list);
		}
		// A new child adapter is built on each bind, so the grid always shows this row's children
		// even when the row view is recycled.
		GDLBestdepDepchildAdapter adapter = new GDLBestdepDepchildAdapter(mContext, dep.getChildList(),hospitalName);
		holder.gridview.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		// Open rows show the up arrow, and the grid only when there are children. Closed rows show
		// the down arrow and never the grid. With no children the arrow is INVISIBLE rather than
		// GONE, so it keeps its space in the layout.
		if (isClicked.get(position))
		{
			holder.ivOpenOrcolse.setImageResource(R.drawable.gdl_bd_hospitaldetial_arrow_up);
			if (dep.getChildList().size() > 0)
			{
				holder.gridview.setVisibility(View.VISIBLE);
				holder.ivOpenOrcolse.setVisibility(View.VISIBLE);
			} else
			{
				holder.gridview.setVisibility(View.GONE);
				holder.ivOpenOrcolse.setVisibility(View.INVISIBLE);
			}
		} else
		{
			holder.ivOpenOrcolse.setImageResource(R.drawable.gdl_bd_hospitaldetial_arrow_down);
			holder.gridview.setVisibility(View.GONE);
			if (dep.getChildList().size() > 0)
			{
				holder.ivOpenOrcolse.setVisibility(View.VISIBLE);
			} else
			{
				holder.ivOpenOrcolse.setVisibility(View.INVISIBLE);

			}
		}
		// A new listener is set on each bind, so it captures this position and department. With
		// getChildList().size() == 0 the tap builds a GDLHospitalOrDep and starts
		// BDdepDetialActivity for a result with request code 1, which needs mContext to be an
		// Activity. Otherwise it flips the flag, e.g. false to true, and redraws the whole list so
		// getView shows the grid and the up arrow.
		holder.rlOpenOrcolse.setOnClickListener(v -> {
            if (dep.getChildList().size() <1){
                GDLHospitalOrDep department = new GDLHospitalOrDep();
                department.setDepName(dep.getDepartmentName());
                department.setHsOrdepId(dep.getDepartmentId());
                department.setIsgood(dep.getIsgood());
                department.setGoodNum(dep.getGoodNum());
                Intent intent = new Intent(mContext, BDdepDetialActivity.class);
                intent.putExtra("department", department);
                intent.putExtra("hospitalname", hospitalName);
                ((Activity) mContext).startActivityForResult(intent,1);
            }else{
                if (isClicked.get(position) == false) {
                    isClicked.put(position, true);
                } else if (isClicked.get(position) == true) {
                    isClicked.put(position, false);
                }
                GDLBestdepDepAdapter.this.notifyDataSetChanged();
            }

        });

		return view;
	}

}
