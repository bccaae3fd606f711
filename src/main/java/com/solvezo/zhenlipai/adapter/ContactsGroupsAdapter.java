/*
 * Shows the user's group chats, each row with up to four member avatars, a title, and a group
 * count under the last row. On every bind it loads the group's members from the local store
 * through ContactGroupBusinessImpl. The signed-in user's own image and name come from the User
 * looked up once in the constructor; every other member uses the stored image and nickname. A
 * group with an empty stored name is titled with its member names joined by "、".
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.business.businessImpl.ContactGroupBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.ContactGroup;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.widget.RoundCornerImageView;

import java.util.List;

public class ContactsGroupsAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context context;
	private List<ContactGroup> list;
	private String userId;
	/**
	 * Loaded once by user name; if the lookup throws, it stays null and the error is only logged.
	 */
	private User user;

	public ContactsGroupsAdapter(List<ContactGroup> list,Context context,String userId,String userName) {
		this.context=context;
		mInflater =LayoutInflater.from(context);
		this.list=list;
		this.userId=userId;
		try {
			user = UserBusinessImpl.getInstance(context).getUser(userName);
		} catch (Exception e) {
			e.printStackTrace();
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
		ViewHolder holder=null;
		if(convertView==null){
			holder=new ViewHolder();
			convertView=mInflater.inflate(R.layout.contacts_groups_item, null);
			holder.img1=convertView.findViewById(R.id.img1);
			holder.img2=convertView.findViewById(R.id.img2);
			holder.img3=convertView.findViewById(R.id.img3);
			holder.img4=convertView.findViewById(R.id.img4);
			holder.groupName=convertView.findViewById(R.id.groupName);
			holder.contacts_num=convertView.findViewById(R.id.contactsgroup_num);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		// Collects member names for the fallback title. It stays empty if the member query or an
		// avatar step throws, because the catch below only logs.
		StringBuffer sb=new StringBuffer();
		try {
			List<ContactGroup> groupmember = ContactGroupBusinessImpl.getInstance(context).getGroupmember(userId, list.get(position).getGroupId());
			// Fills as many avatar slots as there are members, up to four, and gives unused slots
			// the default image. Each slot is set on every bind because a recycled row may still
			// show another group's faces.
			if(groupmember.size()==1){
				if(groupmember.get(0).getGroupimUserId().equals(userId)){
					GlideUtils.display(context,holder.img1,user.getUserImg());
				}else{
					GlideUtils.display(context,holder.img1,groupmember.get(0).getGroupimUserImage());
				}
						holder.img2.setImageResource(R.drawable.default_contacts);
						holder.img3.setImageResource(R.drawable.default_contacts);
						holder.img4.setImageResource(R.drawable.default_contacts);
			}else if(groupmember.size()==2){
				if(groupmember.get(0).getGroupimUserId().equals(userId)){
					GlideUtils.display(context,holder.img1,user.getUserImg());
				}else{
					GlideUtils.display(context,holder.img1,groupmember.get(0).getGroupimUserImage());
				}
				if(groupmember.get(1).getGroupimUserId().equals(userId)){
					GlideUtils.display(context,holder.img2,user.getUserImg());
				}else{
					GlideUtils.display(context,holder.img2,groupmember.get(1).getGroupimUserImage());
				}
						holder.img3.setImageResource(R.drawable.default_contacts);
						holder.img4.setImageResource(R.drawable.default_contacts);
			}else if(groupmember.size()==3){
				if(groupmember.get(0).getGroupimUserId().equals(userId)){
					GlideUtils.display(context,holder.img1,user.getUserImg());
				}else{
					GlideUtils.display(context,holder.img1,groupmember.get(0).getGroupimUserImage());
				}
				if(groupmember.get(1).getGroupimUserId().equals(userId)){
					GlideUtils.display(context,holder.img2,user.getUserImg());
				}else{
					GlideUtils.display(context,holder.img2,groupmember.get(1).getGroupimUserImage());
				}
				if(groupmember.get(2).getGroupimUserId().equals(userId)){
					GlideUtils.display(context,holder.img3,user.getUserImg());
				}else{
					GlideUtils.display(context,holder.img3,groupmember.get(2).getGroupimUserImage());
				}
				// Hidden for a three-member group, so the branch for four or more members sets it
				// visible again on a recycled row.
				holder.img4.setVisibility(View.GONE);
			}else{
				holder.img4.setVisibility(View.VISIBLE);
				// Handles four or more members but shows only the first four. An empty member list
				// also ends up here, where get(0) throws and the catch leaves the title text
				// empty.
				if(groupmember.get(0).getGroupimUserId().equals(userId)){
					GlideUtils.display(context,holder.img1,user.getUserImg());
				}else{
					GlideUtils.display(context,holder.img1,groupmember.get(0).getGroupimUserImage());
				}
				if(groupmember.get(1).getGroupimUserId().equals(userId)){
					GlideUtils.display(context,holder.img2,user.getUserImg());
				}else{
					GlideUtils.display(context,holder.img2,groupmember.get(1).getGroupimUserImage());
				}
				if(groupmember.get(2).getGroupimUserId().equals(userId)){
					GlideUtils.display(context,holder.img3,user.getUserImg());
				}else{
					GlideUtils.display(context,holder.img3,groupmember.get(2).getGroupimUserImage());
				}
				if(groupmember.get(3).getGroupimUserId().equals(userId)){
					GlideUtils.display(context,holder.img4,user.getUserImg());
				}else{
					GlideUtils.display(context,holder.img4,groupmember.get(3).getGroupimUserImage());
				}
			}
			// Builds the title in member order. For example, nicknames "A" and "B" with the
			// signed-in user "Me" between them give "A、Me、B、" before the last character is cut.
			for(ContactGroup contactGroup:groupmember){
				if(contactGroup.getGroupimUserId().equals(userId)){
					sb.append(user.getName());
				}else{
					sb.append(contactGroup.getGroupimNickName());
				}
				sb.append("、");
			}
			// Reached only after at least one name has been appended, because an empty member list
			// has already thrown at get(0).
			sb.deleteCharAt(sb.length()-1);//去掉最后一个、
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A group with an empty stored name shows the joined member names; otherwise the stored
		// name is used.
		if(list.get(position).getGroupName().equals("")){
			holder.groupName.setText(sb);
		}else{
			holder.groupName.setText(list.get(position).getGroupName());
		}
		// Only the last row shows the count. For example, with 5 groups, position 4 reads "5个群聊".
		// Other rows hide the count so a recycled view does not keep a stale footer.
		if(position == list.size()-1){
			holder.contacts_num.setVisibility(View.VISIBLE);
			holder.contacts_num.setText(list.size()+"个群聊");
		}else{
			holder.contacts_num.setVisibility(View.GONE);
		}
		return convertView;
	}
	class ViewHolder{
		TextView groupName,contacts_num;
		RoundCornerImageView img1,img2,img3,img4;
	}

	public List<ContactGroup> getList() {
		return list;
	}
	public void setList(List<ContactGroup> list) {
		this.list = list;
	}

}
