/*
 * Binds group members into grid cells. A member id of "-" or "+" shows a fixed icon with no name;
 * any other id loads the member image and nickname. Tapping a cell sends a Message to the supplied
 * handler carrying the cell position and its entry. setImOwer chooses which member id gets the
 * owner badge.
 */
package com.solvezo.zhenlipai.activity.chatnew.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.solvezo.library.UltimateRecyclerview.UltimateBaseGridLayoutAdapter;
import com.solvezo.library.UltimateRecyclerview.UltimateViewHolder;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.ContactGroup;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;

import java.util.List;

/**
 * 所有群成员适配器
 */

public class GroupAllMemberAdapter extends
		UltimateBaseGridLayoutAdapter<ContactGroup> {
	/**
	 * Stays null until setImOwer is called, and while null every owner badge is hidden.
	 */
	private String imOwer;
	private Handler handler;
	public GroupAllMemberAdapter(Context context, int mLayoutRes,
			List<ContactGroup> mData,Handler handler) {
		super(context, mLayoutRes, mData);
		this.handler=handler;
	}

	@Override
	public void bindView(UltimateViewHolder holder, final ContactGroup obj, final int position) {
		final String groupimUserId = obj.getGroupimUserId();
		if("-".equals(groupimUserId)){
			holder.setImageResource(R.id.image,R.drawable.schedule_pb_group_user_del);
			holder.setVisibility(R.id.nickName,View.GONE);
		}else if("+".equals(groupimUserId)){
			holder.setImageResource(R.id.image,R.drawable.schedule_pb_group_user_add);
			holder.setVisibility(R.id.nickName,View.GONE);
		}else {
			holder.setImageUrl(R.id.image,obj.getGroupimUserImage(),R.drawable.default_contacts_grey);
			String groupimNickName = obj.getGroupimNickName();
			// A null or empty nickname, or one equal to this fixed string, is shown blank.
			if(CheckUtils.isEmptyOrNull(groupimNickName)||("群组列表").equals(groupimNickName)){
				holder.setText(R.id.nickName,"");
			}else {
				holder.setText(R.id.nickName,groupimNickName);
			}
			holder.setVisibility(R.id.nickName,View.VISIBLE);
		}
		holder.setOnClickListener(R.id.itemLayout,new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Taps are ignored when the handler is null; otherwise the receiver gets the
				// position in arg1 and the entry in obj.
				if(handler!=null){
					Message msg = new Message();
					msg.what = 111;
					msg.arg1 = position;
					msg.obj=obj;
					handler.sendMessage(msg);
				}
			}
		});
		//显示群主标识
		if(!CheckUtils.isEmptyOrNull(imOwer)&&imOwer.equals(groupimUserId)){
			holder.setVisibility(R.id.ower, View.VISIBLE);
		}else{
			holder.setVisibility(R.id.ower, View.GONE);
		}
		
	}
	
	public void setImOwer(String imOwer) {
		this.imOwer = imOwer;
	}
}
