/*
 * Lets the user tick contacts from the local store and returns the ticked ones to the caller. The
 * caller passes the current group members in the "groupmember" extra. Contacts are loaded before
 * the adapter is built because the adapter is constructed around the contacts list reference, and
 * initWidget then binds that adapter. Tapping a row toggles its checkbox and records the state by
 * position in the adapter's static isSelected map. "Next" gathers the selected contacts and
 * returns them in the "newmembers" extra with RESULT_OK.
 */
package com.solvezo.zhenlipai.activity.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.ContactsPickAdapter;
import com.solvezo.zhenlipai.business.businessImpl.ContactBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.utils.widget.SideBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：选择联系人listview
 */
public class ContactsPickActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private TextView back, title, mDialogText,createGroup;
	private ListView listView;
	private ContactsPickAdapter adapter;
	private SideBar sideBar;

	private List<Contact> contacts = new ArrayList<Contact>();
	private ArrayList<String> groupmember = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contacts_pick);
		getIntentData();
		// Must run before initInstance, because initData replaces contacts with a new list and an
		// adapter built earlier would keep the initial empty one.
		initData();
		initInstance();
		initWidget();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void getIntentData() {
		groupmember = getIntent().getStringArrayListExtra("groupmember");
	}

	@Override
	protected void initWidget() {
		back = (TextView) findViewById(R.id.btn1_tv);
		back.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText("选择联系人");
		createGroup = (TextView) findViewById(R.id.btn2_tv);
		createGroup.setVisibility(View.VISIBLE);
		createGroup.setText("下一步");
		sideBar = (SideBar) findViewById(R.id.sideBar);
		mDialogText = (TextView) findViewById(R.id.mDialogText);
		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
		// The side bar is connected only when there is at least one contact.
		if (contacts.size() > 0){
			sideBar.setListView(listView);
			sideBar.setTextView(mDialogText);
		}
	}

	@Override
	protected void initInstance() {
		adapter = new ContactsPickAdapter(context,contacts,groupmember);
	}

	@Override
	protected void initData() {
		try {
			// "" and 0 are passed as the second and third arguments. A failure is logged and
			// leaves contacts as the initial empty list.
			contacts  = ContactBusinessImpl.getInstance(context).getDBContact("" + userId, "",0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn1_tv:
				finish();
				break;
			case R.id.btn2_tv:
				Intent intent = new Intent();
				intent.putParcelableArrayListExtra("newmembers", getMembers());
				setResult(RESULT_OK, intent);
				finish();
				break;
		}

	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row's holder comes from the view's tag. Toggling its checkbox directly and then
		// storing the new state keeps the map in step with what is displayed.
		ContactsPickAdapter.ContactsPickViewHolder vh = (ContactsPickAdapter.ContactsPickViewHolder) view.getTag();
		vh.checkBox.toggle();
		ContactsPickAdapter.isSelected.put(position, vh.checkBox.isChecked());
	}
	
	private ArrayList<Contact> getMembers() {
	ArrayList<Contact> userlist=new ArrayList<Contact>();
		for (int i = 0; i < contacts.size(); i++) {
			// Positions in isSelected line up with indexes into contacts because the adapter was
			// built from this same list.
			if (ContactsPickAdapter.isSelected.get(i)) {
				userlist.add(contacts.get(i));
			}
		}
		return userlist;
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


}
