/*
 * Shows MediEncycloDrugTypeItem entries as rows holding a type name and a bracketed count, built
 * from mediencyclo_drugstore_next_item. Each row's views are cached in a ViewHolder kept in the
 * view's tag. The list is held by reference and can be read or replaced through getMlist and
 * setMlist, and the caller has to notify the adapter after a swap.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.MediEncycloDrugTypeItem;

import java.util.List;

public class MediEncycloDrugNextAdapter extends BaseAdapter {
	private Context mContext;
	private List<MediEncycloDrugTypeItem> mlist;

    public MediEncycloDrugNextAdapter(Context context, List<MediEncycloDrugTypeItem> mlist) {
        mContext = context;
        this.mlist = mlist;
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

		// With an empty list nothing is bound and convertView is returned unchanged, which may be
		// null.
		if(mlist.size() > 0){
			MediEncycloDrugTypeItem item = mlist.get(position);
			String drugTypeName = item.getDrugTypeName();
			
			ViewHolder mholder;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.mediencyclo_drugstore_next_item, null);
				mholder = new ViewHolder();
				mholder.tv_nextitem = (TextView) convertView.findViewById(R.id.tv_nextitem);
				mholder.drugnum0_tv = (TextView) convertView.findViewById(R.id.drugnum0_tv);
				convertView.setTag(mholder);
			} else {
				mholder = (ViewHolder) convertView.getTag();
			}
			// Null, empty and "null" clear the label so a recycled row drops its old name; any
			// other value is parsed as HTML.
			if (drugTypeName != null && !drugTypeName.equals("") && !drugTypeName.equals("null")) {
				mholder.tv_nextitem.setText(Html.fromHtml(drugTypeName));
			} else {
				mholder.tv_nextitem.setText("");
			}
			// The count is rewritten on every bind and wrapped in brackets, so getNum() of 12
			// shows as "(12)".
			mholder.drugnum0_tv.setText("("+item.getNum()+")");
		}
		return convertView;
	}

	private static class ViewHolder {
		TextView tv_nextitem;
		TextView drugnum0_tv;
	}

	public List<MediEncycloDrugTypeItem> getMlist() {
		return mlist;
	}

	public void setMlist(List<MediEncycloDrugTypeItem> mlist) {
		this.mlist = mlist;
	}
}
