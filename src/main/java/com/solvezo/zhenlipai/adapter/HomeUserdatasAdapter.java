/*
 * Binds Userdata rows to an avatar, a display name and a hospital name. Tapping a row opens a
 * contact detail screen through FeatureRouter, unless the saved isTourist preference equals 2.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Intent;

import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.Userdata;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.List;

/**
	医信--热门用户   最近访客  适配器
 */
public class HomeUserdatasAdapter extends MyBaseAdapter<Userdata> {
	
	public HomeUserdatasAdapter(int mLayoutRes, List<Userdata> mData) {
		super(mLayoutRes, mData);
	}
	
	@Override
	public void bindView(ViewHolder holder, final Userdata obj) {
		holder.setImageUrl(R.id.iv,obj.getUserImage(),R.drawable.default_contacts);
		// An empty nickname falls back to the user name. A null nickname is not equal to "", so it
		// is passed on unchanged.
		if (!"".equals(obj.getNickName())) {
			holder.setText(R.id.tv1,obj.getNickName());
		} else {
			holder.setText(R.id.tv1,obj.getUserName());
		}
		holder.setText(R.id.tv2,obj.getHospitalName());
		holder.getItem().setOnClickListener(v ->  {
			// A stored isTourist value of 2 makes the tap do nothing.
			if (SharedPreferenceUtil.getInstance(context).loadIntPrefer("isTourist") == 2) {
				return;
			} else {
				Contact info = new Contact();
				info.setImUserId(obj.getUserID());
				info.setImUserName(obj.getUserName());
				info.setImNickName(obj.getNickName());
				info.setImUserImage(obj.getUserImage());
				// The Intent only holds extras: its Bundle carries the Contact under "contact" and
				// fromGroup=true to the "/contacts/detail" route.
				Intent intent = new Intent();
				intent.putExtra("contact", info);
				intent.putExtra("fromGroup", true);
				FeatureRouter.getInstance().startFeatureComponent(context, "/contacts/detail", intent.getExtras());
			}
		});
	}
}
