/*
 * Binds group members for the group detail view through MyBaseAdapter. "-" and "+" ids show fixed
 * icons with no name, and other ids show the member image and nickname. The member whose id equals
 * the owner id given to the constructor gets an owner badge, and taps send a Message holding the
 * entry to the supplied handler.
 */
package com.solvezo.zhenlipai.activity.chatnew.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.ContactGroup;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;

import java.util.List;

/**
 * 群详情--》成员适配器
 */

public class GroupDetialMemberAdapter extends MyBaseAdapter<ContactGroup> {
	/**
	 * Set only in the constructor, so showing a different owner needs a new adapter.
	 */
	private String imOwer;
	private Handler handler;
	public GroupDetialMemberAdapter(String imOwer,int mLayoutRes,
			List<ContactGroup> mData,Handler handler) {
		super(mLayoutRes, mData);
		this.imOwer=imOwer;
		this.handler=handler;
	}

	@Override
	public void bindView(MyBaseAdapter.ViewHolder holder, final ContactGroup obj) {
		final String groupimUserId = obj.getGroupimUserId();
		if("-".equals(groupimUserId)){
			holder.setImageResource(R.id.image,R.drawable.imv2_reduce_friends);
			holder.setVisibility(R.id.nickName,View.GONE);
		}else if("+".equals(groupimUserId)){
			holder.setImageResource(R.id.image,R.drawable.imv2_add_friends);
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
				// The message carries only the entry in obj, with no position; a null handler
				// ignores taps.
				if(handler!=null){
					Message msg = new Message();
					msg.what = 111;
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
}
