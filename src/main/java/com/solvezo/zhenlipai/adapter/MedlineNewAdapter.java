/*
 * Lists Medline search results. Each row shows the journal, a title with the first search word in
 * red, and the author list. After setShow(true), a row also shows a status label. setKeyword,
 * setMedlines and setShow only store values, so they apply at the next bind. The layout and view
 * ids come from the library module's R class rather than the app's.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.library.R;
import com.solvezo.zhenlipai.common.entites.MedlineImd2;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;

import java.util.List;

public class MedlineNewAdapter  extends BaseAdapter{
	
	private List<MedlineImd2> medlines;
	private final Context mContext;
	private final SharedPreferenceUtil spu;
	private boolean show = false;
	private String keyword = "";

	public MedlineNewAdapter(Context mContext, List<MedlineImd2> medlines) {
		super();
		this.mContext = mContext;
		this.medlines = medlines;
		this.spu = SharedPreferenceUtil.getInstance(mContext);
	}

	@Override
	public int getCount() {
		return medlines.size();
	}

	@Override
	public Object getItem(int position) {
		return medlines.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.medline_item,null);
			holder = new ViewHolder();
			holder.tx1 = (TextView) convertView.findViewById(R.id.tx1);
			holder.tx2 = (TextView) convertView.findViewById(R.id.tx2);
			holder.tx3 = (TextView) convertView.findViewById(R.id.tx3);
			holder.tx4 = (TextView) convertView.findViewById(R.id.iv_isgainning);
			holder.rl4 = (RelativeLayout) convertView.findViewById(R.id.rl_isgainning);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final MedlineImd2 imd = medlines.get(position);
		
		holder.tx1.setText(imd.getJournal());
		// Only the first space-separated word is matched; e.g. keyword "heart failure" highlights
		// the first "heart" in the title, and titles without it are set as plain text.
		if (imd.getTitle().contains(keyword.split(" ")[0])) {
			setCorlorText(holder.tx2,imd.getTitle(),keyword);
		}else {
			holder.tx2.setText(imd.getTitle());
		}
		
		try {
			// A null author list throws here and lands in the catch, which shows the same
			// placeholder as an empty list.
			if (imd.getAuthorList().size() > 0) {
				holder.tx3.setText("作者:"+imd.getAuthorList());
			}else{
				holder.tx3.setText("作者:暂无");
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder.tx3.setText("作者:暂无");
		}
		
		if (show) {
			holder.rl4.setVisibility(View.VISIBLE);
			
			// The status label comes from the author list size: 2 and 1 set a label, and any other
			// size (or no author list) leaves the label empty.
			int isgainning = imd.getAuthorList() == null ? 0 : imd.getAuthorList().size();
			// Cleared first so that when the size maps to no label, a recycled row does not keep
			// the previous item's label.
			holder.tx4.setText("");
			switch (isgainning) {
			case 2:
				holder.tx4.setText("正在获取");
				break;
			case 1:
				holder.tx4.setText("PDF");
				break;
			case 0:
				break;

			default:
				break;
			}
		}
		
		return convertView;
	}

	private static class ViewHolder{
		TextView tx1;
		TextView tx2;
		TextView tx3;
		TextView tx4;
		RelativeLayout rl4;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	private void setCorlorText(TextView tv,String src,String keyword){
		String[] keys = keyword.split(" ");
		// Marks only the first occurrence; e.g. src "Heart disease" with key "Heart" colours
		// characters 0 to 5. The caller checks containment first because indexOf returns -1 when
		// absent, and setSpan rejects a negative start.
		int index = src.indexOf(keys[0]);
		int length = keys[0].length();
		SpannableString ss = new SpannableString(src);
		ForegroundColorSpan  span = new ForegroundColorSpan(Color.parseColor("#e83423"));  
		ss.setSpan(span, index, index + length,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		tv.setText(ss);
	}

	
	public void setMedlines(List<MedlineImd2> medlines) {
		this.medlines = medlines;
	}

	public void setShow(boolean show) {
		this.show = show;
	}
	
	
}
