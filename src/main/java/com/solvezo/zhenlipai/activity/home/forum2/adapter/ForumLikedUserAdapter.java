/*
 * Lists the users who liked an essay, each with an avatar, a name, a badge shown when
 * getAttestation is 2, and the getDashangNum count. Tapping an avatar builds a Contact from that
 * row and opens the contact detail feature, unless the row's user id equals the userId given to
 * the constructor, in which case nothing happens. setMlist swaps the backing list without calling
 * notifyDataSetChanged.
 */
package com.solvezo.zhenlipai.activity.home.forum2.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.UserLiked;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.ArrayList;
import java.util.List;

public class ForumLikedUserAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<UserLiked> mlist = new ArrayList<>();
	/**
	 * The tap handler compares this id with each row's user id, so the viewer's own avatar opens
	 * nothing.
	 */
	private int userId;
	
	public ForumLikedUserAdapter(Context context, int userId, List<UserLiked> mlist) {
		this.context = context;
		this.mlist = mlist;
		this.inflater = LayoutInflater.from(context);
		this.userId = userId;
	}
	
	@Override
	public int getCount() {
		return this.mlist.size();
	}
	
	@Override
	public Object getItem(int position) {
		return this.mlist.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View view = null;
		// A new row inflates the layout and caches its views in a ViewHolder tag. A recycled row
		// reuses that tag and returns convertView.
		if (convertView == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.forum_essay_user_liked_item, null);
			holder.portrait = (CircleHeadView) view.findViewById(R.id.portrait);
			holder.name = (TextView) view.findViewById(R.id.name);
			holder.attestationIv = (ImageView) view.findViewById(R.id.attestation_iv);
			holder.dashangNum = (TextView) view.findViewById(R.id.dashang_num);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		}
		
		final UserLiked userLiked = mlist.get(position);
		
		GlideUtils.display(context, holder.portrait, userLiked.getUserImg(), R.drawable.ic_circle_contact_default_nostroke);
		// The listener is set again on every bind and captures this position's userLiked, so a
		// recycled row opens the user it now shows.
		holder.portrait.setOnClickListener(v -> {
			int id = userLiked.getUserID();
			if (userId != id) {
				Contact contact = new Contact();
				// The numeric user id is converted to a String for setImUserId.
				contact.setImUserId(String.valueOf(id));
				contact.setImNickName(userLiked.getName());
				contact.setImUserImage(userLiked.getUserImg());
				
				Intent intent = new Intent();
				intent.putExtra("contact", contact);
				intent.putExtra("fromGroup", true);
				FeatureRouter.getInstance().startFeatureComponent(context, "/contacts/detail", intent.getExtras());
			}
		});
		
		// Null, empty and the literal text "null" all count as no name. The text is cleared in
		// those cases so a recycled row does not keep an earlier name.
		if (userLiked.getName() != null && !userLiked.getName().equals("") && !userLiked.getName().equals("null")) {
			holder.name.setText(userLiked.getName());
		} else {
			holder.name.setText("");
		}
		
		// Any attestation value other than 2 hides the badge.
		if (userLiked.getAttestation() == 2) {
			holder.attestationIv.setVisibility(View.VISIBLE);
		} else {
			holder.attestationIv.setVisibility(View.GONE);
		}
		
		if (userLiked.getDashangNum() != 0) {
			holder.dashangNum.setVisibility(View.VISIBLE);
			// The count is concatenated into a String so that setText does not treat the int as a
			// string resource id. A zero count hides the view.
			holder.dashangNum.setText(userLiked.getDashangNum() + "");
		} else {
			holder.dashangNum.setVisibility(View.GONE);
		}
		
		return view;
	}
	
	private class ViewHolder {
		private CircleHeadView portrait;
		private TextView name;
		private ImageView attestationIv;
		private TextView dashangNum;
	}
	
	public void setMlist(List<UserLiked> mlist) {
		this.mlist = mlist;
	}
	
}
