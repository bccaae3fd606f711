/*
 * Shows the signed-in user's incoming friend invitations and lets the user open the add-contacts
 * screen. onCreate first reads the user's nomination status into docid. It then builds the
 * business object and adapter, binds the views, and finally loads and filters the invitations into
 * the list. This order matters because the adapter is constructed with docid, and initData needs
 * both cb and adapter to exist.
 */
package com.solvezo.zhenlipai.activity.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.ContactsInvitedAdapter;
import com.solvezo.zhenlipai.business.ContactBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ContactBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.ContactsInvited;
import com.solvezo.zhenlipai.common.entites.User;

import java.util.ArrayList;
import java.util.List;

public class ContactsInvitedActivity extends BaseActivity implements View.OnClickListener{
	private TextView back,title;
	private ImageView add;
	private ListView listView;
	private ContactBusiness cb;
	private ContactsInvitedAdapter adapter;
	private String docid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contacts_invited);

		User user = null;
		try {
			// A lookup failure is only logged, so docid stays null and the adapter receives null.
			user = UserBusinessImpl.getInstance(context).getUserById(userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (user != null) {
			docid =  user.getNominationStatus();
		}

		initInstance();
		initWidget();
		initData();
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
	protected void initData() {
		try {
			List<ContactsInvited> list = new ArrayList<>();
			// userId is concatenated with an empty string so that it is passed as the String id
			// this query takes.
			List<ContactsInvited> lists = cb.getContactsInviteds(""+userId);
			// 过滤掉 "lwx_" 开头的 IM 用户
			for (int i =0;i<lists.size();i++){
				if(!lists.get(i).getImUserId().startsWith("lwx_")){
					list.add(lists.get(i));
				}
			}
			// The adapter is attached only when at least one invitation survives the filter, so an
			// empty result leaves the list with no adapter. Any exception from the query or the
			// filter is logged, and the list is left as it was.
			if (list.size()>0){
				adapter.setLists(list);
				listView.setAdapter(adapter);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initInstance() {
		cb = ContactBusinessImpl.getInstance(context);
		adapter = new ContactsInvitedAdapter(userId,context,docid);
	}

	@Override
	protected void initWidget() {
		back=(TextView) findViewById(R.id.btn1_tv);
		back.setVisibility(View.VISIBLE);
		add=(ImageView) findViewById(R.id.btn2_iv);
		add.setVisibility(View.VISIBLE);
		title=(TextView) findViewById(R.id.title);
		title.setText("新的朋友");
		title.setVisibility(View.VISIBLE);
		listView=(ListView) findViewById(R.id.listView);
	}

	@Override
	public void onClick(View view) {
		// Back closes this screen, the add icon opens ContactsAddContactsActivity on top of it,
		// and any other id is ignored.
		switch (view.getId()) {
		case R.id.btn1_tv:
			finish();
			break;
		case R.id.btn2_iv:
			startActivity(new Intent(context,ContactsAddContactsActivity.class));
			break;

		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


}
