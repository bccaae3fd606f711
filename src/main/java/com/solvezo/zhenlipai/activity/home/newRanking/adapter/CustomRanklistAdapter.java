/*
 * Lays out the custom ranking entries two per row and opens a ranking's detail screen when either
 * cell is tapped. Row p shows entries 2p and 2p+1, so the row count is the entry count halved and
 * rounded up. An odd count leaves the second cell of the last row hidden. Rows have no item
 * objects of their own, so getItem returns null and getItemId returns 0.
 */
package com.solvezo.zhenlipai.activity.home.newRanking.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.newRanking.CustomRankDetialActivity;
import com.solvezo.zhenlipai.activity.home.newRanking.bean.HomeList;

import java.util.ArrayList;
import java.util.List;

public class CustomRanklistAdapter extends BaseAdapter {

	private Context context;
	private List<HomeList> mlist=new ArrayList<HomeList>();

	public CustomRanklistAdapter(Context context,List<HomeList> mlist) {
		this.context = context;
		this.mlist=mlist;
		}
	public void setMlist(List<HomeList> mlist) {
		this.mlist=mlist;
		notifyDataSetChanged();
		}

	//每行显示两项
	@Override
	public int getCount() {
		// For 5 entries, 5%2 is 1, giving 5/2+1 = 3 rows. For 4 entries the count is 2, and an
		// empty list gives 0.
		return mlist.size()%2==0?mlist.size()/2:mlist.size()/2+1;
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
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.newrank_customrank_item, null);
			holder.item1=(LinearLayout) convertView.findViewById(R.id.item1);
			holder.item_iv1=(ImageView) convertView.findViewById(R.id.item_iv1);
			holder.item_tv1=(TextView) convertView.findViewById(R.id.item_tv1);
			holder.item2=(LinearLayout) convertView.findViewById(R.id.item2);
			holder.item_iv2=(ImageView) convertView.findViewById(R.id.item_iv2);
			holder.item_tv2=(TextView) convertView.findViewById(R.id.item_tv2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final HomeList list1=mlist.get(position*2);
		holder.item_tv1.setText(list1.getRankName());
		GlideUtils.display(context, holder.item_iv1, list1.getRankImg());	
		// The tapped HomeList is passed to CustomRankDetialActivity under the key listbean, as an
		// extra on an Intent started from this adapter's context.
		holder.item1.setOnClickListener(v->{
			Intent intent=new Intent(context,CustomRankDetialActivity.class);
			intent.putExtra("listbean", list1);
			context.startActivity(intent);
		});
		// With 5 entries the last row is position 2, which equals 5/2, and it holds only entry 4.
		// INVISIBLE rather than GONE keeps the empty cell's space in the layout.
		if(mlist.size()%2!=0&&position==mlist.size()/2){
			holder.item2.setVisibility(View.INVISIBLE);
		}else{
			holder.item2.setVisibility(View.VISIBLE);
			final HomeList list2=mlist.get(position*2+1);
			holder.item_tv2.setText(list2.getRankName());
			GlideUtils.display(context, holder.item_iv2, list2.getRankImg());	
			holder.item2.setOnClickListener(v->{
				Intent intent=new Intent(context,CustomRankDetialActivity.class);
				intent.putExtra("listbean", list2);
				context.startActivity(intent);
			});
		}
		return convertView;
	}
	
	
	private class ViewHolder{
		LinearLayout item1;
		ImageView item_iv1;
		TextView item_tv1;
		LinearLayout item2;
		ImageView item_iv2;
		TextView item_tv2;
	}
}
