/*
 * Drives the rows of the Medline advanced search form. The rows come from the static
 * MedlineSearchFragmentB.fields list of maps keyed item1, item2 and item3. Each row has two choice
 * texts and a text field. Tapping a choice closes the keyboard and opens a bottom popup list built
 * from a string array; picking an entry writes it into that row's TextView and hides the overlay
 * MedlineFragmentActivity.lay. Rows after the first have a delete button that reports the position
 * to the DeleteListener, which must be set before a delete is tapped.
 */
package com.solvezo.zhenlipai.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.medline.MedlineFragmentActivity;
import com.solvezo.zhenlipai.activity.home.medline.MedlineSearchFragmentB;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;

import java.util.ArrayList;
import java.util.Map;

public class MedlineSearchAdapter extends BaseAdapter{

	private Context context;
	/**
	 * The open popup, reset to null when an entry is picked or the popup is dismissed, so the next
	 * popupWindow call creates a new window.
	 */
	private PopupWindow pouWindow;
	private DeleteListener listener;
	
	public MedlineSearchAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return MedlineSearchFragmentB.fields.size();
	}

	@Override
	public Object getItem(int position) {
		return MedlineSearchFragmentB.fields.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.medline_search_item, null);
			holder = new ViewHolder();
			holder.item1 = (RelativeLayout) convertView.findViewById(R.id.med_sear_item1);
			holder.item1_text = (TextView) convertView.findViewById(R.id.med_sear_item1_text);
			holder.item2 = (RelativeLayout) convertView.findViewById(R.id.med_sear_item2);
			holder.item2_text = (TextView) convertView.findViewById(R.id.med_sear_item2_text);
			holder.item3 = (EditText) convertView.findViewById(R.id.med_sear_item3);
			holder.del = (ImageView) convertView.findViewById(R.id.med_sear_del);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Final copies so the click listeners below act on this row's views.
		final TextView item1_text = holder.item1_text;
		final TextView item2_text = holder.item2_text;
		final EditText item3 = holder.item3;
		
		// Text shown comes from the shared map, while a popup pick changes only the TextView, not
		// the map.
		final Map<String, String> map = MedlineSearchFragmentB.fields.get(position);
		holder.item1_text.setText(map.get("item1"));
		holder.item1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoftInputManage.close(context, item3);
				String[] items = context.getResources().getStringArray(R.array.medline_item1);
				final ArrayList<String> list = new ArrayList<String>();
				
				for (int i = 0; i < items.length; i++) {
					list.add(items[i]);
				}
				popupWindow(item1_text, list,position);
			}
		});
		
		holder.item2_text.setText(map.get("item2"));
		holder.item2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoftInputManage.close(context, item3);
				String[] items = context.getResources().getStringArray(R.array.medline_item2);
				final ArrayList<String> list = new ArrayList<String>();
				for (int i = 0; i < items.length; i++) {
					list.add(items[i]);
				}
				
	
			popupWindow(item2_text, list,position);
				
			}
	
		});
		
		holder.item3.setText(map.get("item3"));
		
		// The first row has no delete button, so this adapter never offers to remove it.
		if (position == 0) {
			holder.del.setVisibility(View.GONE);
		}else{
			holder.del.setVisibility(View.VISIBLE);
			holder.del.setOnClickListener(view->{
				// Only the position is reported; this adapter changes nothing itself, so the
				// listener owns removal and refresh.
				listener.delet(position);
			});
		}
		
		return convertView;
	}
	
	/**
	 * Builds the menu view on every call but creates the PopupWindow only when none is held.
	 */
	private void popupWindow(final TextView tv,final ArrayList<String> list,final int index) {
		
		View view = LayoutInflater.from(context).inflate(R.layout.create_cases_menu1,null);
		ListView lv = (ListView) view.findViewById(R.id.cc_menu_listView);
		lv.setDivider(new ColorDrawable(0x74585656)); // 设置颜色
		lv.setDividerHeight(1); // 设置高度
		lv.setBackgroundColor(context.getResources().getColor(R.color.white));
		lv.setAdapter(new ListViewCenterAdapter(context, list, R.color.black));
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int pos,
					long id) {
				// Picking sets the text, dismisses the popup and hides the overlay; the dismiss
				// listener also hides it, so both paths leave lay hidden.
				tv.setText(list.get(pos));
				pouWindow.dismiss();
				pouWindow = null;
				MedlineFragmentActivity.lay.setVisibility(View.GONE);
				
			}
		});
		
		// Height is a third of the screen for more than three entries and wraps content otherwise;
		// e.g. on a 1920-pixel-high screen a five-entry list gets 640 pixels.
		if (pouWindow == null) {
			DisplayMetrics dm = new DisplayMetrics();
			((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
			int pixelsHeight = 0;
			if (list.size() > 3) {
				pixelsHeight = dm.heightPixels / 3;
			}else {
				pixelsHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
			}
			pouWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, pixelsHeight,true);
		}
		
		pouWindow.setBackgroundDrawable(new ColorDrawable(0x00ffffff)); // 背景颜色透明
		pouWindow.setAnimationStyle(R.style.leafpopupwindow_animation);
		
		pouWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				pouWindow = null;
				MedlineFragmentActivity.lay.setVisibility(View.GONE);
			}
		});
		
		// Anchored at the bottom-left of the window that tv belongs to; the overlay is shown
		// together with it and hidden by either dismiss path.
		pouWindow.showAtLocation(tv, Gravity.START | Gravity.BOTTOM, 0, 0);
		MedlineFragmentActivity.lay.setVisibility(View.VISIBLE);
	}
	
	public class ViewHolder{
		public TextView item1_text;
		public TextView item2_text;
		public EditText item3;
		RelativeLayout item1;
		RelativeLayout item2;
		ImageView del;
	}
	
	public void setListener(DeleteListener listener) {
		// Only the first listener is kept; later calls are ignored.
		if (this.listener == null) {
			this.listener = listener;
		}
	}
	public interface DeleteListener{
		
		public void delet(int posotion);
	}

}
