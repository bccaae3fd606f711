/*
 * Lists CommonNameDrug entries as rows with an optional picture, a name, a read count and a
 * bracketed count, and reuses rows through a ViewHolder kept in the view's tag. The layout and ids
 * come from the library module's R class, not the app's, and pictures are loaded through
 * GlideUtils.display. getMlist and setMlist expose and replace the backing list by reference.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.library.R;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.common.entites.CommonNameDrug;

import java.util.List;

public class MediEncycloDrugTypeLastAdapter extends BaseAdapter {
	private Context mContext;
	private List<CommonNameDrug> mlist;

	public MediEncycloDrugTypeLastAdapter(Context mContext, List<CommonNameDrug> mlist) {
		this.mContext = mContext;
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

		// With an empty list nothing is bound and convertView is returned as passed in.
		if(mlist.size() > 0){
			ViewHolder mholder;
			CommonNameDrug ComDrug = mlist.get(position);
			String commonName = ComDrug.getCommonName();
			String picurl = ComDrug.getPicurl();
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.mediencyclo_drugstore_next_item, null);
				mholder = new ViewHolder();
				mholder.tv_nextitem = (TextView) convertView.findViewById(R.id.tv_nextitem);
				mholder.iv_nextimg = (ImageView) convertView.findViewById(R.id.iv_nextimg);
				mholder.tv_readnum  = (TextView) convertView.findViewById(R.id.tv_readnum);
				mholder.drugnum0_tv = (TextView) convertView.findViewById(R.id.drugnum0_tv);
				convertView.setTag(mholder);
			} else {
				mholder = (ViewHolder) convertView.getTag();
			}
			// A URL that is not null, empty or "null" loads the picture and shows the view; any
			// other value hides it, so a recycled row does not keep a stale picture visible.
			if (picurl != null && !picurl.equals("") && !picurl.equals("null")) {
				GlideUtils.display(mContext,mholder.iv_nextimg,picurl);
				mholder.iv_nextimg.setVisibility(View.VISIBLE);
			} else {
				mholder.iv_nextimg.setVisibility(View.GONE);
			}
			// The name follows the same rule: blank values clear the text, and any other value is
			// parsed as HTML.
			if (commonName != null && !commonName.equals("") && !commonName.equals("null")) {
				mholder.tv_nextitem.setText(Html.fromHtml(commonName));
			} else {
				mholder.tv_nextitem.setText("");
			}
			
			// read count is only shown for data types 3 and 4
			if(ComDrug.getDatatype() == 3 || ComDrug.getDatatype() == 4){
				// The view is made visible again here because a recycled row may have hidden it
				// for a different data type.
				mholder.tv_readnum.setVisibility(View.VISIBLE);
				// A null or "null" read count clears the text.
				if(ComDrug.getReadNum() != null && ! ComDrug.getReadNum().equals("null")){
					mholder.tv_readnum.setText(ComDrug.getReadNum());
				} else {
					mholder.tv_readnum.setText("");
				}
			}else{
				mholder.tv_readnum.setVisibility(View.GONE);
			}
			// The count is rewritten on every bind, e.g. getNum() of 7 shows "(7)".
			mholder.drugnum0_tv.setText("("+ComDrug.getNum()+")");

		}

		return convertView;
	}

	private static class ViewHolder {
		TextView tv_nextitem;
		ImageView iv_nextimg;
		TextView tv_readnum,drugnum0_tv;
	}

	public List<CommonNameDrug> getMlist() {
		return mlist;
	}

	public void setMlist(List<CommonNameDrug> mlist) {
		this.mlist = mlist;
	}


}
