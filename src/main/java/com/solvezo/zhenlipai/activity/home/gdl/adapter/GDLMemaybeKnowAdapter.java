/*
 * Binds GDLMemaybeKnow suggestions through MyBaseAdapter's holder helpers: avatar, name, hospital
 * and department, plus three click handlers per row. Cancel removes the item and posts it to the
 * Handler. Follow sends the request on a worker thread and updates the row on the UI thread.
 * Tapping the row opens contact detail through FeatureRouter. A user who is already followed keeps
 * a visible button labelled 已关注.
 */
package com.solvezo.zhenlipai.activity.home.gdl.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.solvezo.good_doctor_list.R;
import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.business.ForumBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ForumBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.GDLMemaybeKnow;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.List;

public class GDLMemaybeKnowAdapter extends MyBaseAdapter<GDLMemaybeKnow> {

	public GDLMemaybeKnowAdapter(Handler handler,Context context, int userId, String token, int layoutResId, List<GDLMemaybeKnow> data) {
		// The layout resource and data list go to MyBaseAdapter; the handler, user id and token
		// are kept for the click handlers.
		super(layoutResId, data);
		forumBusiness=ForumBusinessImpl.getInstance(context);
		this.userId = userId;
		this.token = token;
		this.handler=handler;
	}

	@Override
	public void bindView(ViewHolder holder, final GDLMemaybeKnow obj) {
		holder.setImageUrl(R.id.maybeknow_head,obj.getUserImage(), R.drawable.ic_circle_contact_default);
		holder.setText(R.id.maybeknow_name, obj.getNickName());
		holder.setText(R.id.maybeknow_hospital, obj.getHospitalName());
		holder.setText(R.id.maybeknow_dep, obj.getPartmentName());
		ImageView cancle_iv = (ImageView) holder.getView(R.id.maybeknow_cancle_iv);
		cancle_iv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// remove comes from MyBaseAdapter. The handler then gets what 4 with the removed
				// item itself as obj, not a position.
				remove(obj);
				Message msg = new Message();
				msg.what = 4;
				msg.obj = obj;
				handler.sendMessage(msg);
			}
		});
		LinearLayout guanzhuLl = (LinearLayout) holder.getView(R.id.maybeknow_guanzhu_ll);
		// Keyed by the view's own id; the follow callback reads it back to check whether the
		// reused row still shows obj.
		guanzhuLl.setTag(R.id.maybeknow_guanzhu_ll, obj);
		// An ifFocus of 0 shows 加关注, 1 shows 已关注, and any other value hides the button.
		if(0 == obj.getIfFocus() ){
			guanzhuLl.setVisibility(View.VISIBLE);
			holder.setText(R.id.maybeknow_guanzhu_tv, "加关注");
			holder.setImageResource(R.id.maybeknow_guanzhu_iv, R.drawable.gdl_me_focus);
		}else if(1 == obj.getIfFocus() ){
			guanzhuLl.setVisibility(View.VISIBLE);
			holder.setText(R.id.maybeknow_guanzhu_tv, "已关注");
			holder.setImageResource(R.id.maybeknow_guanzhu_iv, R.drawable.gdl_me_focus_);
		}else{
			guanzhuLl.setVisibility(View.GONE);
		}
		guanzhuLl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (NetworkDetector.note_Intent(context) == 0) {
					Toast.makeText(context, "请检查网络链接", Toast.LENGTH_SHORT).show();
					return;
				}
				// The local userid is the user to follow; the field userId is the caller's own id,
				// and both go into the call below.
				final int userid = Integer.parseInt(obj.getUserID());
				new Thread() {
					public void run() {
						// Stays -1 when the call throws, so the row falls back to 加关注; only a 0
						// counts as success.
						int result = -1;
						try {
							result = forumBusiness.focusUserOrBBSSection(userId, token, userid, 1, 0);
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							final int focusResult = result;
							if (context != null && (context instanceof Activity) && !((Activity)context).isFinishing()) {
								((Activity)context).runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										// The item is updated even if the row has been rebound, so
										// its next bind shows 已关注.
										if (focusResult == 0) {
											obj.setIfFocus(1);
										}
										if (guanzhuLl.getTag(R.id.maybeknow_guanzhu_ll) != obj) {
											return;
										}
										if (focusResult == 0) {
											holder.setText(R.id.maybeknow_guanzhu_tv, "已关注");
											holder.setImageResource(R.id.maybeknow_guanzhu_iv, R.drawable.gdl_me_focus_);	
										}else{
											holder.setText(R.id.maybeknow_guanzhu_tv, "加关注");
											holder.setImageResource(R.id.maybeknow_guanzhu_iv, R.drawable.gdl_me_focus);	
										}
									}
								});
							}
						}
					}
				}.start();
			}
		});
		RelativeLayout alllayout = (RelativeLayout) holder.getView(R.id.alllayout);
		alllayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 进入联系人详情
				Contact contact=new Contact();
				contact.setImUserId(String.valueOf(obj.getUserID()));
				contact.setImNickName(obj.getNickName());
				contact.setImUserImage(obj.getUserImage());
				Intent intent = new Intent();
				intent.putExtra("contact",contact);
				intent.putExtra("fromGroup",true);
				FeatureRouter.getInstance().startFeatureComponent(context,"/contacts/detail",intent.getExtras());

			}
		});
	}
	/**
	 * Taken from ForumBusinessImpl.getInstance in the constructor and called from worker threads.
	 */
	private ForumBusiness forumBusiness;
	private String token;
	private int userId;
	private Handler handler;

}
