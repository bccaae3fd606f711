/*
 * Shows ask titles as a search list, either as plain results or as history entries with a delete
 * icon. A tap on the delete icon removes that entry from the list, redraws the rows, and posts
 * what 3 with the ask's id to the Handler so the owner learns which entry was removed.
 */
package com.solvezo.zhenlipai.activity.home.hospital_ranking.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.AskListBean;

import java.util.ArrayList;
import java.util.List;

public class AskSearchAdapter extends BaseAdapter {

	/**
	 * The empty list is replaced by the constructor's list, which is kept by reference, so
	 * deletions below also change the caller's list.
	 */
	private List<AskListBean> mlist =new ArrayList<>();
	private final Context context;
	private final boolean isHistory; 	  //是否是历史记录
	private final Handler handler;

	public AskSearchAdapter(Handler handler, boolean isHistory, Context context, List<AskListBean> mlist) {
		super();
		this.context = context;
		this.mlist = mlist;
		this.handler = handler;
		this.isHistory =isHistory;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.hosranking_ask_search_item, null);
			holder.titleTv =  (TextView) convertView.findViewById(R.id.title_tv);
			holder.cancleIv =  (ImageView) convertView.findViewById(R.id.cancle_iv);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}

		final AskListBean bean = mlist.get(position);
		holder.titleTv.setText(bean.getAskTitle()); //问题标题
		// remove(Object) drops the first entry equal to bean; the message is sent after the list
		// has already shrunk.
		holder.cancleIv.setOnClickListener(v -> {
			mlist.remove(bean);
			notifyDataSetChanged();

			Message msg = new Message();
			msg.what = 3;
			msg.obj = bean.getAskId();
			handler.sendMessage(msg);
		}); // 删除按钮显示与否
		// The delete icon appears only in history mode.
		if (isHistory) {
			holder.cancleIv.setVisibility(View.VISIBLE);
		}else {
			holder.cancleIv.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	/**
	 * Only swaps the reference; rows redraw after notifyDataSetChanged.
	 */
	public void setList(List<AskListBean> mlist){
		this.mlist=mlist;
	}

	class ViewHolder{
		private TextView titleTv;
		private ImageView cancleIv;
	}

}
