/*
 * Shows a contribution's attached files as picture rows with captions, and opens a full-screen
 * picture viewer when a picture is tapped. allpics mirrors the file URLs of list in the same
 * order. The constructor and setList both rebuild it, so the tapped row's position points at the
 * matching entry in the URL list passed to ForumPicDetailActivity. getCount reads list directly,
 * so list must not be null while the adapter is attached to a view.
 */
package com.solvezo.zhenlipai.activity.home.operationEncyclopedia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.home.operationEncyclopedia.R;
import com.solvezo.zhenlipai.common.entites.OPerationContributionFile;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class ContributionDetailItemAdapter extends BaseAdapter {
	protected LayoutInflater mInflater;
	private Context context;
	private List<OPerationContributionFile> list;
	protected SharedPreferenceUtil spu;
	/**
	 * Runs parallel to list: index i holds the URL of file i. It is an ArrayList so the cast for
	 * putStringArrayListExtra works.
	 */
	private List<String> allpics = new ArrayList<>();
	public ContributionDetailItemAdapter(Context context,List<OPerationContributionFile> list2) {
		this.list = list2;
		this.context=context;
		mInflater = LayoutInflater.from(context);
		spu=SharedPreferenceUtil.getInstance(context);
		// Cleared before refilling so that building or resetting never duplicates entries. A null
		// or empty list leaves it empty.
		allpics.clear();
		if (list!=null&& list.size()>0) {
			for (int i = 0; i < list.size(); i++) {
				allpics.add(list.get(i).getFileUrl());
			}
		}
	}
	/**
	 * Replaces the data and rebuilds allpics in step with it; the view shows the change only after
	 * the adapter is notified.
	 */
	public void setList(List<OPerationContributionFile> list2) {
		this.list = list2;
		allpics.clear();
		if (list!=null&& list.size()>0) {
			for (int i = 0; i < list.size(); i++) {
				allpics.add(list.get(i).getFileUrl());
			}
		}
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.operation_contribution_picmsg_item, null);
			holder = new ViewHolder();
			holder.img_msg_tv=(TextView) convertView.findViewById(R.id.img_msg_tv);
			holder.img_iv=(ImageView) convertView.findViewById(R.id.img_iv);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		OPerationContributionFile file = list.get(position);
		String filemsg=file.getFilemsg();
		if (filemsg!=null&&!filemsg.equals("null")) {
			holder.img_msg_tv.setText(filemsg);
		}else {
			holder.img_msg_tv.setText("");
		}
		String headImg=file.getFileUrl();
		// A URL of four characters or fewer counts as absent. The image is then cleared so a
		// recycled row does not keep its previous picture.
		if(headImg!=null&&headImg.length()>4){
			if (!headImg.contains("http")) {
				 headImg = "http://"+headImg;
			}
			GlideUtils.display(context,holder.img_iv,headImg);
		}else {
			holder.img_iv.setImageDrawable(null);
		}
		// The listener is attached again on every bind, so the captured position always matches
		// the item the row shows now. The tap passes that index under "position" and the whole URL
		// list under "fourmPicPath".
		holder.img_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					Intent intent=new Intent(context, ForumPicDetailActivity.class);
					intent.putExtra("position", position);
					intent.putStringArrayListExtra("fourmPicPath",(ArrayList<String>)allpics);
					context.startActivity(intent);
			}
		 });
		return convertView;
	}
  
	public static class ViewHolder {
		public TextView img_msg_tv;
		public ImageView img_iv;
	}

	public List<OPerationContributionFile> getList() {
		return list;
	}

}
