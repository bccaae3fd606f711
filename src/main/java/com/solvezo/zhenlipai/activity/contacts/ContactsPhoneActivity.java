/*
 * Lists the phone-book entries that the service matches for the user. onCreate builds the adapter
 * around the still-empty data map and binds the list to it. initData then reads the device
 * contacts on a worker thread, sends them through getServiceContactsPhone, and pushes the returned
 * map to the adapter on the UI thread. The side bar is wired to the list only after data arrives.
 * The progress bar is shown before the thread starts and hidden when it ends, whether or not it
 * failed.
 */
package com.solvezo.zhenlipai.activity.contacts;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.ContactsPhoneAdapter;
import com.solvezo.zhenlipai.business.businessImpl.ContactBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.widget.SideBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通过手机联系人匹配得出的通讯录好友
 */

public class ContactsPhoneActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView back, title, mDialogText;
	private ListView listView;
	private ContactsPhoneAdapter adapter;
	private SideBar sideBar;
	/**
	 * The service result replaces this map in initData, and the adapter receives the new map
	 * through setData rather than by sharing the old reference.
	 */
	Map<String, List<Contact>> data = new HashMap<String, List<Contact>>();
	private ProgressBar progressBar;
	private String nickName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contacts_phone);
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
	protected void initInstance() {
		// The nickname is looked up only when the stored "isTourist" preference equals 1;
		// otherwise an empty string goes to the adapter.
		if(1==spu.loadIntPrefer("isTourist")){
			try {
				nickName = UserBusinessImpl.getInstance(context).getUser(userName).getName();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		adapter = new ContactsPhoneAdapter(context, data, ""+userId,nickName,token);
	}

	@Override
	protected void initWidget() {
		back = (TextView) findViewById(R.id.btn1_tv);
		back.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setText("通讯录好友");
		title.setVisibility(View.VISIBLE);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		sideBar = (SideBar) findViewById(R.id.sideBar);
		mDialogText = (TextView) findViewById(R.id.mDialogText);
		listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn1_tv) {
			finish();
		}
	}

	@Override
	protected void initData() {
		progressBar.setVisibility(View.VISIBLE);
		new Thread(() -> {
            try {
                data = ContactBusinessImpl.getInstance(context)
						.getServiceContactsPhone("" + userId, token, getPhoneContacts());
                // This check runs before posting so that no UI work is queued once the activity is
                // finishing or destroyed, since the service call can outlast the screen.
                if (!isFinishing() && !isDestroyed()) {
					runOnUiThread(() -> {
						adapter.setData(data);
						adapter.notifyDataSetChanged();
						sideBar.setListView(listView);
						sideBar.setTextView(mDialogText);
					});
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Placed in finally so the spinner is hidden after both success and an exception.
                if (!isFinishing() && !isDestroyed()) runOnUiThread(() -> progressBar.setVisibility(View.GONE));
            }
        }).start();
	}

	private List<Contact> getPhoneContacts() {
		List<Contact> lists = new ArrayList<Contact>();
		// 得到ContentResolver对象
		ContentResolver cr = context.getContentResolver();
		// 取得电话本中的光标
		Cursor cursor = cr.query(Phone.CONTENT_URI, PHONES_PROJECTION, null,
				null, null);
		if (cursor != null) {
			// Columns are read by index, so 0 and 1 depend on DISPLAY_NAME and NUMBER being the
			// first two entries of PHONES_PROJECTION; reordering that array breaks this loop.
			while (cursor.moveToNext()) {
				Contact contact = new Contact();
				String temp = cursor.getString(1);// 移除 +86、空格、连字符和括号，取末尾 11 位作为手机号
				temp = temp.replace("+86", "");
				temp = temp.replace(" ","");
				temp = temp.replace("-","").replace("(","").replace(")","");
				String phoneNum;
				try {
					// For example, "+86 138-1234-5678" cleans to "13812345678", and its last 11
					// characters are the whole string. A cleaned number shorter than 11 characters
					// makes substring throw, and that entry is skipped.
					phoneNum = temp.substring(temp.length()-11, temp.length());
				} catch (Exception e) {
					continue;
				}
				// Entries that CheckUtils.isPhone rejects are dropped, so only numbers it accepts
				// are sent to the service.
				if (!CheckUtils.isPhone(phoneNum)) {
					continue;
				}
				String phoneName = cursor.getString(0);
				contact.setPhoneNum(phoneNum);
				contact.setPhoneName(phoneName);
				lists.add(contact);
			}
			cursor.close();
		}
		return lists;
	}

	// 查询手机联系人所用的列
	private static final String[] PHONES_PROJECTION = new String[] { Phone.DISPLAY_NAME, // 联系人名字
			Phone.NUMBER, // 联系人电话号码
			Photo.PHOTO_ID, // 获取头像
			Phone.CONTACT_ID // 获取联系人的ID号
	};

}
