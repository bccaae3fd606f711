/*
 * Binds contact search results to checkable list rows so the user can pick people or groups, for
 * example as chat members. Each getView call first copies the current selection from the host
 * activity into selectedIds and seledtedContacts, then ticks the row's checkbox when its id is in
 * that selection. Tapping a row toggles the checkbox, updates both lists and posts a what-4
 * message to the handler. ContactGroup rows are keyed by getGroupimUserId and plain contacts by
 * getImUserId. The current user's own group row, and contacts listed in hasExistContactIds, get an
 * invisible checkbox and cannot be picked.
 */
package com.solvezo.zhenlipai.activity.chatnew.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chatnew.LaunchGroupChatMainActivity;
import com.solvezo.zhenlipai.activity.chatnew.RemoveContactActivity;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.ContactGroup;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;

import java.util.ArrayList;
import java.util.List;

public class LaunchSearchAdapter extends BaseAdapter {

	/**
	 * The host activity inflates the rows; when it is a LaunchGroupChatMainActivity or
	 * RemoveContactActivity, it also supplies the selection on every bind.
	 */
	private Activity mContext;

	private List<Contact> mlist;
	
	/**
	 * Receives one message per row tap; when null, taps still toggle the checkbox but notify
	 * nobody.
	 */
	private Handler handler;
	
	/**
	 * Group ids and contact ids are stored together in this one list.
	 */
	private List<String> selectedIds = new ArrayList<String>();

	/**
	 * When non-null, contacts whose id appears here lose their checkbox and stop responding to
	 * taps; when null, every contact row stays selectable.
	 */
	private List<String> hasExistContactIds;

	private List<Contact> seledtedContacts = new ArrayList<Contact>();
	/**
	 * Overwritten by each getView call, so it only holds the name of the most recently bound row.
	 */
	private String showName;
	
	/**
	 * Compared with group ids so that the group row matching the current user's id cannot be
	 * picked.
	 */
	private String userid;

	public LaunchSearchAdapter(Activity context, List<Contact> list,String userId,List<String> hasExistContactIds,Handler handler) {
		this.mContext = context;
		this.mlist = list;
		this.hasExistContactIds = hasExistContactIds;
		this.handler = handler;
		userid = userId;
	}

	/**
	 * Clears both selection lists but does not call notifyDataSetChanged, so the caller must
	 * refresh the list view.
	 */
	public void setMlist(List<Contact> mlist) {
		this.mlist = mlist;
		selectedIds.clear();
		seledtedContacts.clear();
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
		ViewHolder holder;
		// New rows are inflated and their holder cached in the tag; recycled rows reuse that
		// holder, so every visible property below must be set again on each bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.imnew_contact_main_item, null);

			holder = new ViewHolder();
			holder.tvCatalog = (TextView) convertView
					.findViewById(R.id.catalog);
			holder.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.contactitem_layout);

			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.checkbox);
			holder.userimage = (CircleHeadView) convertView
					.findViewById(R.id.userimage);

			holder.nick = (TextView) convertView
					.findViewById(R.id.nick);
			//医院标签
			holder.hos_tv=(TextView) convertView.findViewById(R.id.hos_tv);;
			//科室标签
			holder.dep_tv=(TextView) convertView.findViewById(R.id.dep_tv);;

			//职称标签
			holder.jobtitle_tv=(TextView) convertView.findViewById(R.id.jobtitle_tv);
			//共同联系人标签
			holder.contacts_num=(TextView) convertView.findViewById(R.id.contacts_num);
			holder.isAttestation_iv = (ImageView) convertView.findViewById(R.id.isAttestation);
			//分割线1和2
			holder.line1 = (ImageView) convertView.findViewById(R.id.line1);
			holder.line2 = (ImageView) convertView.findViewById(R.id.line2);


			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Hidden on every bind because a recycled row may still show them from an earlier item.
		holder.tvCatalog.setVisibility(View.GONE);
		holder.contacts_num.setVisibility(View.GONE);//隐藏共同联系人标签
		final Contact user = mlist.get(position);

		// The selection is copied again from the host on each bind, so a toggle made in a click
		// listener lasts only until the next bind unless the activity's own lists change too. Any
		// other host type leaves both lists empty.
		seledtedContacts.clear();
		selectedIds.clear();
		if (mContext instanceof LaunchGroupChatMainActivity) {
			List<Contact> hadChecked = ((LaunchGroupChatMainActivity)mContext).getChecked();
			List<String> hadCheckedIds = ((LaunchGroupChatMainActivity)mContext).getCheckedIds();
			seledtedContacts.addAll(hadChecked);
			selectedIds.addAll(hadCheckedIds);
		} else if (mContext instanceof RemoveContactActivity) {
			List<Contact> hadChecked = ((RemoveContactActivity)mContext).getChecked();
			List<String> hadCheckedIds = ((RemoveContactActivity)mContext).getCheckedIds();
			seledtedContacts.addAll(hadChecked);
			selectedIds.addAll(hadCheckedIds);

		}

		// Only the value 2 shows the badge; any other value hides it.
		if(user.getIsAttestation()==2) {//认证用户
			holder.isAttestation_iv.setVisibility(View.VISIBLE);
		}else {
			holder.isAttestation_iv.setVisibility(View.GONE);
		}

		if (user instanceof ContactGroup) {			
			ContactGroup group = (ContactGroup) user;			
			final String url = group.getGroupimUserImage();
			showName = group.getGroupimNickName();

			// Null, empty, "solvezo.png" and "0" all fall back to the grey default avatar.
			if ("".equals(url) || url == null || "solvezo.png".equals(url)
					|| "0".equals(url)) {
				holder.userimage.setImageResource(R.drawable.default_contacts_grey);
			} else {
				GlideUtils.display(mContext, holder.userimage, url, R.drawable.default_contacts_grey, R.drawable.default_contacts_grey);
			}


			holder.nick.setText(showName);
			
			holder.checkBox.setVisibility(View.VISIBLE);

			holder.checkBox.setChecked(selectedIds.contains(group
					.getGroupimUserId()));
			
			final ViewHolder finaholder = holder;
			holder.itemLayout.setOnClickListener(v -> {

				int message = 0;
				// An invisible checkbox marks the current user's own group (set below), so a tap
				// on it changes nothing and sends no message.
				if (finaholder.checkBox.getVisibility() == View.INVISIBLE)
					return;
				
				// Removal matches by group id rather than by object, so it works even when the
				// stored entry is a different instance from this row's.
				if (selectedIds.contains(((ContactGroup)user).getGroupimUserId())) {
					finaholder.checkBox.toggle();
					selectedIds.remove(((ContactGroup)user).getGroupimUserId());
					Contact contactGroup = null;
					// Only selected entries that are groups are compared here, so plain contacts
					// in the selection are skipped.
					for (Contact contact: seledtedContacts)
						if (contact instanceof ContactGroup && ((ContactGroup) contact).getGroupimUserId().equals(((ContactGroup)user).getGroupimUserId()))
							contactGroup = contact;
					if (contactGroup != null)
						seledtedContacts.remove(contactGroup);

					message = 1;
				} else {
					finaholder.checkBox.toggle();
					selectedIds.add(((ContactGroup)user).getGroupimUserId());
					seledtedContacts.add(user);
					message = 2;
				}
				
				// arg1 is 1 after a removal and 2 after an addition, and obj carries the tapped
				// Contact.
				if (handler != null) {
					Message msgObj = new Message();
					msgObj.what = 4;
					msgObj.arg1 = message;
					msgObj.obj = user;
					handler.sendMessage(msgObj);
				}
			});
			
			// Runs after the listener is attached; the listener checks visibility when tapped, so
			// it sees this state.
			if (userid.equals(((ContactGroup)user).getGroupimUserId()))
				holder.checkBox.setVisibility(View.INVISIBLE);
			
		} else {
			final String image = user.getImUserImage();
			final String nickName = user.getImNickName();
			final String remarkName = user.getRemarkName();//备注名

			// The literal text "null" counts as missing, so a remark name of "null" falls back to
			// the nickname.
			if (remarkName == null || remarkName.equals("null") || remarkName.equals(""))
				showName = nickName;
			else
				showName = remarkName;

			if ("".equals(image) || image == null
					|| "solvezo.png".equals(image) || "0".equals(image)) {
				holder.userimage.setImageResource(R.drawable.default_contacts_grey);
			} else {
				GlideUtils.display(mContext, holder.userimage, image, R.drawable.default_contacts_grey, R.drawable.default_contacts_grey);
			}

			holder.nick.setText(showName);

			CheckUtils.setTextViewData(holder.hos_tv,user.getHospital());//显示医院标签
			CheckUtils.setTextViewData(holder.dep_tv,user.getOffice());//显示科室标签
			CheckUtils.setTextViewData(holder.jobtitle_tv,user.getDoctorTitle());//显示职称标签
			// Both dividers are reset to visible because recycled rows may have hidden them; the
			// checks below then hide them as needed.
			holder.line1.setVisibility(View.VISIBLE);//显示分割线1
			holder.line2.setVisibility(View.VISIBLE);//显示分割线2

			//判断分割线，没有查到数据的标签不显示，布局也隐藏对应的分割线
			if (holder.hos_tv.getVisibility() == View.GONE)//医院
				holder.line1.setVisibility(View.GONE);
			// Example: hospital shown with department and title hidden hides both dividers;
			// hospital and title shown with department hidden keeps line1 and hides line2.
			if (holder.dep_tv.getVisibility() == View.GONE) {//科室
				//如果医院显示，科室和职称隐藏，第一条和第二条线均隐藏
				if (holder.hos_tv.getVisibility()==View.VISIBLE&&holder.jobtitle_tv.getVisibility()==View.GONE)
					holder.line1.setVisibility(View.GONE);
				holder.line2.setVisibility(View.GONE);
			}
			//如果第三条（职称）没有数据，显示时第三条上线隐藏
			if (holder.jobtitle_tv.getVisibility() == View.GONE)//职称
				holder.line2.setVisibility(View.GONE);

			holder.checkBox.setVisibility(View.VISIBLE);
			holder.checkBox.setChecked(selectedIds.contains(user.getImUserId()));
			
			final ViewHolder finaholder = holder;
			holder.itemLayout.setOnClickListener(v -> {

				int message = 0;
				// Same toggle as for groups, keyed by getImUserId; if several selected entries
				// match, the last one is removed.
				if (selectedIds.contains(user.getImUserId())) {
					finaholder.checkBox.toggle();
					selectedIds.remove(user.getImUserId());
					Contact dc = null;
					for (Contact contact: seledtedContacts)
						if (contact.getImUserId().equals(user.getImUserId()))
							dc = contact;
					if (dc != null)
						seledtedContacts.remove(dc);

					message = 1;
				} else {
					finaholder.checkBox.toggle();
					selectedIds.add(user.getImUserId());
					seledtedContacts.add(user);
					message = 2;
				}
				
				if (handler != null) {
					Message msgObj = new Message();
					msgObj.what = 4;
					msgObj.arg1 = message;
					msgObj.obj = user;
					handler.sendMessage(msgObj);
				}
			});
			
			// Both branches set visibility and clickability, so a recycled row that was locked for
			// an existing member is unlocked for others.
			if (hasExistContactIds != null) {
				if (hasExistContactIds.contains(user.getImUserId())) {
					holder.checkBox.setVisibility(View.INVISIBLE);
					holder.itemLayout.setClickable(false);
				}
				else {
					holder.checkBox.setVisibility(View.VISIBLE);
					holder.itemLayout.setClickable(true);
				}
			}
			
		}

		return convertView;
	}


	private static class ViewHolder {
		TextView tvCatalog,contacts_num;
		CircleHeadView userimage;
		TextView nick;
		RelativeLayout itemLayout;
		CheckBox checkBox;
		TextView hos_tv,dep_tv,jobtitle_tv;//医院，科室，职称标签
		ImageView isAttestation_iv;//认证用户标识
		ImageView line1,line2;//分割线1和2
	}
}
