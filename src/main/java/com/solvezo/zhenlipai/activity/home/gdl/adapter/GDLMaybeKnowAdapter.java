/*
 * Binds a list of GDLMemaybeKnow suggestions to rows of gdl_maybeknow_item, each showing avatar,
 * name, hospital and department, with three tap actions. Tapping the row opens the contact detail
 * feature through FeatureRouter. Tapping the follow area sends a follow request on a new thread
 * and applies the result on the UI thread. Tapping cancel drops the item from the list and reports
 * it to the Handler. The list, handler, user id and token are fixed at construction, and setItems
 * swaps the list and redraws.
 */
package com.solvezo.zhenlipai.activity.home.gdl.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.good_doctor_list.R;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.business.ForumBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ForumBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.GDLMemaybeKnow;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.ArrayList;
import java.util.List;

public class GDLMaybeKnowAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Stored as passed, with no copy, so a cancel tap that removes an item also changes the list
	 * the caller handed in.
	 */
	private List<GDLMemaybeKnow> list;
	private SharedPreferenceUtil spu;
	/**
	 * Gets one message per cancel tap, with what 1 and arg1 set to the row position.
	 */
	private Handler handler;

	public GDLMaybeKnowAdapter(Handler handler,SharedPreferenceUtil spu, int userid, String token, Context context, List<GDLMemaybeKnow> list) {
		List<GDLMemaybeKnow> beans = new ArrayList<GDLMemaybeKnow>();
		this.spu = spu;
		this.context = context;
		this.list = list;
		this.userid = userid;
		this.token = token;
		forumBusiness = ForumBusinessImpl.getInstance(this.context);
		this.handler = handler;
	}

	// 设置新的数据，刷新
	public void setItems(List<GDLMemaybeKnow> list) {
		this.list = list;
		notifyDataSetChanged();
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
		// Rows are recycled: a view and holder are built only when convertView is null; otherwise
		// the holder kept as the view's tag is reused.
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(R.layout.gdl_maybeknow_item, null);
			holder.allLayout = (RelativeLayout) convertView.findViewById(R.id.all_layout);
			holder.headView = (ImageView) convertView.findViewById(R.id.headIv);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.docdep = (TextView) convertView.findViewById(R.id.docdep);
			holder.hospital = (TextView) convertView.findViewById(R.id.hospital);
			holder.cancel = (ImageView) convertView.findViewById(R.id.cancel);
			holder.guanzhuLl = (LinearLayout) convertView.findViewById(R.id.guanzhu_ll);
			holder.guanzhuIv = (ImageView) convertView.findViewById(R.id.guanzhu_iv);
			holder.guanzhuTv = (TextView) convertView.findViewById(R.id.guanzhu_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GDLMemaybeKnow bean = list.get(position);

		GlideUtils.display(context, holder.headView, bean.getUserImage(), R.drawable.ic_circle_contact_default);
		setViewData(holder.name, bean.getNickName());
		setViewData(holder.hospital, bean.getHospitalName());
		setViewData(holder.docdep, bean.getPartmentName());
		// Only an ifFocus of 0 shows the follow area; any other value hides it, so once a follow
		// sets ifFocus to 1 the row loses the button on its next bind.
		if(0 == bean.getIfFocus() ){
			holder.guanzhuLl.setVisibility(View.VISIBLE);
			holder.guanzhuTv.setText("加关注");
			holder.guanzhuIv.setImageResource(R.drawable.gdl_me_focus);
		}else{
			holder.guanzhuLl.setVisibility(View.GONE);
		}
		// Marks which item this reused row now shows; the follow callback compares against it
		// before changing any view.
		holder.guanzhuLl.setTag(bean);
		holder.allLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 进入联系人详情
				Contact contact=new Contact();
				contact.setImUserId(String.valueOf(bean.getUserID()));
				contact.setImNickName(bean.getNickName());
				contact.setImUserImage(bean.getUserImage());
				Intent intent = new Intent();
				intent.putExtra("contact",contact);
				intent.putExtra("fromGroup",true);
				FeatureRouter.getInstance().startFeatureComponent(context,"/contacts/detail",intent.getExtras());
			}
		});
		// Final copy so the listener and the UI runnable can both reach this row's views.
		final ViewHolder viewHolder = holder;
		holder.guanzhuLl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A 0 from note_Intent ends the tap with a toast, and no request is sent.
				if (NetworkDetector.note_Intent(context) == 0) {
					Toast.makeText(context, "请检查网络链接", Toast.LENGTH_SHORT).show();
					return ;
				}
				// getUserID is a String here and must parse as an int, or parseInt throws on the
				// UI thread before any request starts.
				final int focusUserId = Integer.parseInt(bean.getUserID());
				new Thread(){
					public void run(){
						boolean followed = false;
						try {
							// Runs on a worker thread. The result is kept in a local of this
							// thread and read back on the UI thread.
							followed = forumBusiness.focusUserOrBBSSection(userid, token, focusUserId, 1, 0) == 0;
						} catch (Exception e) {
							e.printStackTrace();
						}finally{
							// In finally, so this also runs when the call threw. The row then
							// shows as not followed. The update is skipped unless context is an
							// Activity that is not finishing.
							final boolean done = followed;
							if(context != null && (context instanceof Activity) && !((Activity)context).isFinishing()){
								((Activity)context).runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										// 0 from the call marks the user as followed and switches
										// the row, unless it now shows another user, to the
										// followed label and icon.
										if(done){
											bean.setIfFocus(1);
										}
										if(viewHolder.guanzhuLl.getTag() != bean){
											return;
										}
										if(done){
											viewHolder.guanzhuTv.setText("已关注");
											viewHolder.guanzhuIv.setImageResource(R.drawable.gdl_me_focus_);	
										}else{
											viewHolder.guanzhuTv.setText("加关注");
											viewHolder.guanzhuIv.setImageResource(R.drawable.gdl_me_focus);	
										}

									}
								});
							}
						}
					}
				}.start();
			}
		});
		holder.cancel.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// List.remove(Object) drops the first element equal to bean. The message then
				// carries the index the item had before removal.
				list.remove(bean);
				notifyDataSetChanged();
				Message msg = new Message();
				msg.what = 1;
				msg.arg1 = position;
				handler.sendMessage(msg);
			}
			
		});
		return convertView;
	}

	/**
	 * Hides the view for null, empty or the literal text "null", so a missing field takes no
	 * space. Otherwise it sets the text and makes the view visible again, which a recycled row
	 * needs after an earlier hide.
	 */
	private void setViewData(TextView v, String data) {
		if (data == null || data.equals("") || data.equals("null")) {
			v.setVisibility(View.GONE);
		} else {
			v.setText(data);
			v.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Holds the row's child views so findViewById runs only once per inflated row.
	 */
	class ViewHolder {
		private ImageView headView;
		private TextView name;
		private TextView hospital;
		private TextView docdep;
		private ImageView cancel;
		private RelativeLayout allLayout;
		private LinearLayout guanzhuLl;
		private ImageView guanzhuIv;
		private TextView guanzhuTv;

	}

	/**
	 * Taken from ForumBusinessImpl.getInstance in the constructor and called from worker threads
	 * for follow requests.
	 */
	private ForumBusiness forumBusiness;
	private String token;
	/**
	 * Passed with token as the first two arguments of each follow request.
	 */
	private int userid;



}
