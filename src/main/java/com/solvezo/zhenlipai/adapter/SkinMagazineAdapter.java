/*
 * Binds a list of Magazine entries to list rows and reuses each inflated row through a ViewHolder
 * stored in the row's tag. getView fills the row with an image loaded over HTTP, the title, a
 * comment count, a shortened publish time and a read count. The read count is replaced with a
 * fixed "0" when the stored int preference isTourist equals 2. setList swaps the backing list, and
 * the caller then refreshes the adapter.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.library.R;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.common.entites.Magazine;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;

import java.util.ArrayList;

public class SkinMagazineAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<Magazine> list = new ArrayList<Magazine>();
	private Bitmap bitmap;
	private SharedPreferenceUtil preferences;
	private Context context ;
	public SkinMagazineAdapter(Context context, ArrayList<Magazine> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		preferences = SharedPreferenceUtil.getInstance(context);
		this.context = context ;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.skin_magazine_list_item, null);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.tx01 = (TextView) convertView.findViewById(R.id.tx01);
			holder.tx02 = (TextView) convertView.findViewById(R.id.tx02);
			holder.tx03 = (TextView) convertView.findViewById(R.id.tx03);
			holder.tx04 = (TextView) convertView.findViewById(R.id.tx04);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Magazine magazine = list.get(position);
		if (!"".equals(magazine.getArticlePicPath())) {
			GlideUtils.display(context, holder.img, "http://"+magazine.getArticlePicPath());
		} else {
			holder.img.setImageDrawable(null);
		}
		holder.tx01.setText(magazine.getTitle());
		holder.tx02.setText(magazine.getPinglunCount());
		// Times longer than 10 characters keep their first 10, so "abcdefghijkl" becomes
		// "abcdefghij". Lengths from 5 to 10 drop the first 5 characters, so "abcdefgh" becomes
		// "fgh". Null or shorter values show nothing.
		if(magazine.getArticlePublishTime()!=null&& magazine.getArticlePublishTime().length()>10) {
			holder.tx03.setText(magazine.getArticlePublishTime().substring(0, 10));
		}else if (magazine.getArticlePublishTime() != null && magazine.getArticlePublishTime().length() >= 5) {
			holder.tx03.setText(magazine.getArticlePublishTime().substring(5));
		}else {
			holder.tx03.setText("");
		}
		// The preference is read again for every bound row. A value of 2 hides the entity's read
		// count behind "0"; any other value, including a missing one, shows the real count.
		int isTourist = preferences.loadIntPrefer("isTourist");
		if(isTourist != 2) {
			holder.tx04.setText(magazine.getReadCount());
		}else {
			holder.tx04.setText("0");
		}
		return convertView;
	}

	public ArrayList<Magazine> getList() {
		return list;
	}

	/**
	 * Only the list reference is replaced; notifyDataSetChanged is not called here, so the caller
	 * must call it for the view to redraw.
	 */
	public void setList(ArrayList<Magazine> list) {
		this.list = list;
	}

	static class ViewHolder {
		public ImageView img;
		public TextView tx01;
		public TextView tx02;
		public TextView  tx03, tx04;
	}

}
