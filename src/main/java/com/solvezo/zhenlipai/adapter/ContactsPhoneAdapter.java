/*
 * Lists phone-book contacts in three groups from a map keyed "0", "2" and "1", shown in that
 * order. The "2" group is sorted with a Chinese-locale Collator over
 * PingYinUtil.converterToFirstSpell of each phone name. getView draws a group header above a row
 * when its getFalg value differs from the previous row, and within the flag-2 group also when the
 * first-spell text changes. The row button follows the same flag: 0 opens
 * FriendValidationActivity, 1 does nothing, and any other value starts an SMS invitation.
 * getPositionForSection searches only the flag-2 rows.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chatnew.FriendValidationActivity;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.utils.common.PingYinUtil;
import com.solvezo.zhenlipai.common.utils.widget.RoundCornerImageView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ContactsPhoneAdapter extends BaseAdapter implements
		SectionIndexer {
	/**
	 * Scratch values for the current and previous row's flag, overwritten on each getView call.
	 */
	private int flag1;
	private int flag2;
	/**
	 * Header text of the row being bound; lastCatalog holds the previous row's first-spell text.
	 */
	private String catalog;
	private String lastCatalog;
	private  Map<String, List<Contact>> data = new HashMap<>();
	/**
	 * Flat row list rebuilt by initData from data; every position lookup reads this list, not the
	 * map.
	 */
	List<Contact> contacts =new ArrayList<>();
	private Context mContext;
	private String userId;
	private String token;
	private String nickName;

	public ContactsPhoneAdapter(Context mContext,Map<String, List<Contact>> data,String userId,String nickName,String token) {
		this.mContext = mContext;
		this.data = data;
		this.userId = userId;
		this.nickName = nickName;
		this.token = token;
		initData();
	}
	/**
	 * Rebuilds the rows but does not notify, so callers must call notifyDataSetChanged afterwards.
	 */
	public void setData(Map<String, List<Contact>> data) {
		this.data = data;
		initData();
	};
	/**
	 * An empty map gives an empty list. A non-empty map must hold lists under all three keys,
	 * because each one is sorted or added without a null check.
	 */
	private void initData() {
		contacts.clear();
		if (data.isEmpty()){
			return;
		}
		List<Contact> falg0 = data.get("0");
		List<Contact> falg2 = data.get("1");
		List<Contact> falg1 = data.get("2");
		// A new Collator is fetched on each comparison, and names are compared by their
		// converterToFirstSpell strings, not by the raw phone names.
		Collections.sort(falg1, (lhs, rhs) -> {
            String a = PingYinUtil.converterToFirstSpell(lhs.getPhoneName());
            String b = PingYinUtil.converterToFirstSpell(rhs.getPhoneName());
// 根据拼音进行排序
            Comparator<Object> cmp = Collator
                    .getInstance(Locale.CHINESE);
            return cmp.compare(a, b);
        });
		// The resulting order is the "0" list, then the sorted "2" list, then the "1" list, which
		// is what makes the flag-change header test in getView work.
		contacts.addAll(falg0);
		contacts.addAll(falg1);
		contacts.addAll(falg2);
	}
	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
		public Object getItem(int position) {
			return contacts.get(position);
		}

	@Override
		public long getItemId(int position) {
			return position;
		}

	static class ViewHolder {
		RoundCornerImageView userimage;
		TextView nick;
		TextView phoneName;
		TextView add;
		TextView tvCatalog;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		String userimage="";
		String nick="";
		String phoneName="";
		String phoneNum="";
		// With no contacts, nothing is bound and convertView is returned as passed in.
		if (this.contacts.size() >0){
			userimage = this.contacts.get(position).getImUserImage();
			nick = this.contacts.get(position).getImNickName();
			phoneName = this.contacts.get(position).getPhoneName();
			phoneNum = this.contacts.get(position).getPhoneNum();

			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.contacts_phone_item, null);

				holder = new ViewHolder();
				holder.tvCatalog = (TextView) convertView.findViewById(R.id.catalog);
				holder.userimage = (RoundCornerImageView) convertView
						.findViewById(R.id.userimage);
				holder.nick = (TextView) convertView.findViewById(R.id.nick);
				holder.phoneName = (TextView) convertView
						.findViewById(R.id.phoneName);
				holder.add = (TextView) convertView.findViewById(R.id.add);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			this.flag1 = this.contacts.get(position).getFalg();
			catalog = PingYinUtil.converterToFirstSpell(phoneName);

			// The first row always shows a header: a fixed label for flags 0 and 1, otherwise its
			// uppercased first-spell text.
			if (position == 0) {
				holder.tvCatalog.setVisibility(View.VISIBLE);
				if (flag1 ==0 ){
					catalog="未添加";
					holder.tvCatalog.setText(catalog);
					holder.add.setText("添加");
					holder.add.setTextColor(Color.parseColor("#4eb333"));
					holder.add.setBackgroundResource(R.drawable.transparent);
				}else if (flag1== 1){
					catalog="已添加";
					holder.tvCatalog.setText(catalog);
					holder.add.setText("已添加");
					holder.add.setBackgroundResource(R.drawable.transparent);
					holder.add.setTextColor(Color.parseColor("#6e6e6e"));
				}else {
					holder.tvCatalog.setText(catalog.toUpperCase());
					holder.add.setText("邀请");
					holder.add.setTextColor(Color.parseColor("#FFFFFF"));
					holder.add.setBackgroundResource(R.drawable.bg_zlp_group_btn);
				}
			//获取第二个falg
			} else {
				// For example, flags 0,0,2,2,1 with first spells a,a,b give headers on rows 0, 2
				// and 4 only. A row with flag 2 and first spell "c" after one with "b" would also
				// get a header.
				flag2= this.contacts.get(position - 1).getFalg();
				holder.tvCatalog.setVisibility(View.VISIBLE);
				//如果不显示，需要对flag2添加处理
				if (flag1 ==0 ){
					holder.add.setText("添加");
					holder.add.setTextColor(Color.parseColor("#4eb333"));
					holder.add.setBackgroundResource(R.drawable.transparent);
					if (flag1==flag2){
						holder.tvCatalog.setVisibility(View.GONE);
					}else {
						catalog="未添加";
						holder.tvCatalog.setText(catalog);
					}

				}else if (flag1== 1){
					holder.add.setText("已添加");
					holder.add.setBackgroundResource(R.drawable.transparent);
					holder.add.setTextColor(Color.parseColor("#6e6e6e"));
					if (flag1==flag2){
						holder.tvCatalog.setVisibility(View.GONE);
					}else {
						catalog="已添加";
						holder.tvCatalog.setText(catalog);
					}
				}else {
					holder.add.setText("邀请");
					holder.add.setTextColor(Color.parseColor("#FFFFFF"));
					holder.add.setBackgroundResource(R.drawable.bg_zlp_group_btn);
					// Both sides of this comparison are unconverted first-spell strings; only the
					// displayed header is uppercased.
					lastCatalog = PingYinUtil.converterToFirstSpell(this.contacts.get(position-1).getPhoneName());
					// 当前分类首字母和上一个相同时隐藏分类标题
					if (flag1==flag2 && catalog.equals(lastCatalog)) {
						holder.tvCatalog.setVisibility(View.GONE);
					}else {
						holder.tvCatalog.setText(catalog.toUpperCase());
						holder.tvCatalog.setVisibility(View.VISIBLE);
					}
				}
			}
			// Rows with flag 0 or 1 show the IM nickname; any other flag shows the phone number
			// instead.
			if (flag1 ==0 ){
				holder.nick.setText(nick);
			}else if (flag1== 1){
				holder.nick.setText(nick);
			}else{
				holder.nick.setText(this.contacts.get(position).getPhoneNum());
			}
			holder.phoneName.setText("手机联系人:" + phoneName);

			// A fresh listener bound to this row's Contact replaces the previous one on the
			// recycled view.
			holder.add.setOnClickListener(new AddClickListener(this.contacts.get(position)));
		}

		return convertView;
	}

	/**
	 * Chooses the row button's action from the flag of the bound contact at click time.
	 */
	private class AddClickListener implements View.OnClickListener {
		Contact c;

		AddClickListener(Contact c) {
			this.c = c;
		}

		@Override
		public void onClick(View v) {
			if (c.getFalg() == 0) {
				Intent intent = new Intent(mContext, FriendValidationActivity.class);
				intent.putExtra("imUserId", c.getImUserId());
				mContext.startActivity(intent);
			} else if (c.getFalg() == 1) {

			} else {
				// Opens the messaging app addressed to the contact's number, with an invitation
				// body that ends with this user's id.
				Uri smsToUri = Uri.parse("smsto:"+c.getPhoneNum());
				Intent intent = new Intent(Intent.ACTION_VIEW, smsToUri);
				intent.putExtra("sms_body", "移动端医者门户——示例应用，是Example 示例软件公司的核心产品，它能帮助医生护士用移动端快速记录病例，用PC端和云端进行数据分类、汇总和整理，同时集医疗教育、社区互动和休闲娱乐三大功能于一体，有效减轻医生护士工作量，帮助医生护士轻松工作，快乐生活！https://share.example/microwebview/softsharing?zlpid="+userId);
				mContext.startActivity(intent);
			}
		}
	}

		/**
		 * Scans the flag-2 rows in order and returns the first one whose uppercased first-spell
		 * text starts with the section character; for example, section 'B' (66) matches a row
		 * whose text is "b…". Flag 0 and 1 rows are never matched.
		 */
		@Override
	public int getPositionForSection(int section) {

		for (int i = 0; i < contacts.size(); i++) {
			int flag0 = contacts.get(i).getFalg();
			if(flag0 == 2){
				String l = PingYinUtil.converterToFirstSpell(contacts.get(i).getPhoneName()).toUpperCase();
				char firstChar = l.charAt(0);
				if (firstChar == section) {
					return i;
				}
			}
		}
		// No flag-2 row starts with that character.
		return -1;
	}

		/**
		 * Every position maps to section 0, and getSections supplies no section objects.
		 */
		@Override
		public int getSectionForPosition(int position) {
			return 0;
	}

		@Override
		public Object[] getSections() {
			return null;
	}

}
