/*
 * Fills grid cells from Medicalvideo items, each showing a thumbnail loaded through GlideUtils and
 * a title parsed as HTML. Tapping a cell opens X5WebViewActivity with the video URL, name,
 * thumbnail and a fixed intro text. With no network a toast is shown instead. On network type 1
 * the page opens at once, and on any other type the user is asked first.
 */
package com.solvezo.zhenlipai.activity.home.cmplianceTraining.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.common.X5WebViewActivity;
import com.solvezo.zhenlipai.common.entites.Medicalvideo;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;

import java.util.ArrayList;
import java.util.List;

public class CTHomeGV1Adapter extends BaseAdapter {
	
	private LayoutInflater mInflater;
	/**
	 * The constructor replaces this empty list with the caller's list, which must not be null
	 * because getCount calls size on it.
	 */
	private List<Medicalvideo> mlist = new ArrayList<Medicalvideo>();
	private Context mContext;
	public CTHomeGV1Adapter(Context context,List<Medicalvideo> list) {
		mInflater = LayoutInflater.from(context);
		mlist = list;
		mContext = context;
	}

	/**
	 * Keeps the caller's list reference rather than a copy, then asks the grid to redraw.
	 */
	public void setList(List<Medicalvideo> list){
		this.mlist = list;
		notifyDataSetChanged();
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
		// The row position serves as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final  ViewHolder holder;
		// A new cell is inflated only when there is no recycled view; a recycled view gets its
		// child views back from the holder stored in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			// 获得view

			convertView = mInflater.inflate(R.layout.ct_home_gridview1_item, null);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Medicalvideo bean = mlist.get(position);
		GlideUtils.display(mContext, holder.img, bean.getVideoPicUrl());
		// Html.fromHtml renders any markup in the name as formatting instead of literal tags.
		holder.title.setText(Html.fromHtml(bean.getVideoName()));
		// The listener is set again on every bind, so a recycled cell opens the video of its
		// current position through the captured bean.
		holder.layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// 0 means no network: the toast is shown and nothing opens.
				if (NetworkDetector.note_Intent(mContext) == 0) {
					Toast toast = Toast.makeText(mContext, R.string.network_unavailable, Toast.LENGTH_SHORT);
					if (!(toast instanceof Toast)) {
						toast.show();
					} else {
						VdsAgent.showToast(toast);
					}
					return;
				}
				int networkType = NetworkDetector.note_Intent(mContext);
				// The network type is read again here; 1 is wifi according to the inline comment,
				// and any other non-zero value goes to the confirmation dialog.
				if (networkType == 1) {// 是wifi环境

					Intent intent = new Intent(mContext, X5WebViewActivity.class);
					intent.putExtra("url", bean.getVideoUrl());// 播放地址
					intent.putExtra("name", bean.getVideoName());// 名称
					intent.putExtra("img", bean.getVideoPicUrl());// 缩略图
					intent.putExtra("content", "医库医学视频，海量收录各类医学健康视频，快下载医库APP体验一下吧！");// 介绍语
					mContext.startActivity(intent);
				} else {
					// Choosing "是" sends the same extras as the wifi path; "否" has no listener, so
					// the dialog just closes.
					AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
					dialog.setMessage("当前不是wifi环境，是否继续播放？");
					dialog.setPositiveButton("是", new DialogInterface.OnClickListener() {

						@Override
						@Instrumented
						public void onClick(DialogInterface dialog, int which) {
							VdsAgent.onClick(this, dialog, which);
							Intent intent = new Intent(mContext, X5WebViewActivity.class);
							intent.putExtra("url", bean.getVideoUrl());// 播放地址
							intent.putExtra("name", bean.getVideoName());// 名称
							intent.putExtra("img", bean.getVideoPicUrl());// 缩略图
							intent.putExtra("content", "医库医学视频，海量收录各类医学健康视频，快下载医库APP体验一下吧！");// 介绍语
							mContext.startActivity(intent);
						}

					});
					dialog.setNegativeButton("否", null);
					AlertDialog dialog1 = dialog.create();
					// dialog1 is a non-null AlertDialog, so it is always shown through
					// VdsAgent.showDialog.
					if (!(dialog1 instanceof AlertDialog)) {
						dialog1.show();
					} else {
						VdsAgent.showDialog(dialog1);
					}
				}
			}
		});
		return convertView;
	}

	/**
	 * Cached in each cell's tag so findViewById runs only once per inflated cell.
	 */
	class ViewHolder {
		LinearLayout layout;
		ImageView img;
		TextView title;
	}

}
