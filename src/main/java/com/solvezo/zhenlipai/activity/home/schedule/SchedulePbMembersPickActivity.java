/*
 * Lets the user tick contacts and invite them to a duty group by text message. Tick state lives in
 * the static map SchedulePbMembersPickAdapter.isSelected, keyed by list position. Both the item
 * click handler and invite read that map, so its positions must match the order of contacts.
 * invite joins the ticked contacts' numbers and hands them to whatever app handles an smsto: URI.
 */
package com.solvezo.zhenlipai.activity.home.schedule;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.SchedulePbMembersPickAdapter;
import com.solvezo.zhenlipai.business.businessImpl.ContactBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Contact;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加成员: the user's contacts to invite into the duty group (groupId); those already in it
 * ("groupUsers", their ids) are marked. "邀请" sends the chosen contacts a text with the group
 * number, through the phone's messaging app.
 */
public class SchedulePbMembersPickActivity extends BaseActivity {

	private final List<Contact> contacts = new ArrayList<>();
	/**
	 * Holds the ids of members already in the group and is handed to the adapter; an absent extra
	 * becomes an empty list.
	 */
	private ArrayList<String> groupUsers;
	private int groupId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("添加成员");
		groupUsers = getIntent().getStringArrayListExtra("groupUsers");
		if (groupUsers == null) {
			groupUsers = new ArrayList<>();
		}
		// Is 0 when the extra is missing, and that 0 then appears in the message.
		groupId = getIntent().getIntExtra("groupId", 0);
		try {
			// context and userId are inherited from BaseActivity. A failed or null read leaves the
			// list empty.
			List<Contact> list = ContactBusinessImpl.getInstance(context).getDBContact(userId + "", "", 0);
			if (list != null) {
				contacts.addAll(list);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		ListView listView = new ListView(this);
		SchedulePbMembersPickAdapter adapter = new SchedulePbMembersPickAdapter(context, contacts, groupUsers);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener((parent, view, position, id) -> {
			// A position with no entry counts as unticked, so the first click ticks it and each
			// later click flips it.
			Boolean checked = SchedulePbMembersPickAdapter.isSelected.get(position);
			SchedulePbMembersPickAdapter.isSelected.put(position, checked == null || !checked);
			adapter.notifyDataSetChanged();
		});
		root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		Button invite = new Button(this);
		invite.setText("邀请");
		invite.setOnClickListener(v -> invite());
		root.addView(invite, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(root);
	}

	private void invite() {
		StringBuilder phones = new StringBuilder();
		for (int i = 0; i < contacts.size(); i++) {
			Boolean checked = SchedulePbMembersPickAdapter.isSelected.get(i);
			String phone = contacts.get(i).getPhoneNum();
			// Contacts that are ticked but have no phone number are skipped.
			if (checked != null && checked && !TextUtils.isEmpty(phone)) {
				if (phones.length() > 0) {
					// Numbers are separated by ';', so ticking numbers A and B gives the URI
					// "smsto:A;B".
					phones.append(';');
				}
				phones.append(phone);
			}
		}
		if (phones.length() == 0) {
			Toast.makeText(context, "请选择要邀请的成员", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phones));
		intent.putExtra("sms_body", "邀请你加入我的排班群组，群组号：" + groupId);
		try {
			startActivity(intent);
			// The screen closes only once a messaging app has been started. If no app can take the
			// intent, the screen stays open and shows a toast.
			finish();
		} catch (Exception e) {
			Toast.makeText(context, "无法发送短信", Toast.LENGTH_SHORT).show();
		}
	}
}
