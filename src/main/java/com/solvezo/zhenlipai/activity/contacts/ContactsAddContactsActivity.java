/*
 * Lets the user send a friend request, starting from a user id that arrives as the "newContact"
 * intent extra or as a QR scan result. add() first rejects ids already in the local contact store
 * and the user's own id. It then opens a dialog for a greeting, and addDialog sends the request
 * through the EMClient contact manager on a worker thread. searchContacts queries the server on a
 * worker thread and posts message 1 so that processHandlerMessage shows the results in the list.
 * Touches on the screen or on the list hide the keyboard.
 */
package com.solvezo.zhenlipai.activity.contacts;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.ContactsAddContactsAdapter;
import com.solvezo.zhenlipai.business.ContactBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ContactBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.zxing.decoding.QrCodeSweepCaptureActivity;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class ContactsAddContactsActivity extends BaseActivity implements TextWatcher, View.OnClickListener, View.OnTouchListener {
	private TextView title,back;
	private ImageView delete;
	private EditText et_search;
	private String searchStr;
	private LayoutInflater mInflater;
	private ListView listView;
	private ContactBusiness cb;
	/**
	 * Written by the worker thread in searchContacts and read on the UI thread when message 1
	 * reaches processHandlerMessage.
	 */
	private List<Contact> contacts = new ArrayList<Contact>();
	/**
	 * str holds the greeting from the add dialog; s_search holds the trimmed search box text,
	 * refreshed by afterTextChanged on every edit.
	 */
	private String str = "", s_search;
	private ContactsAddContactsAdapter adapter;
	private LinearLayout nearPeoLayout, sweepLayout, msgFindLayout;
	/**
	 * Messages posted here are routed to processHandlerMessage, where only what == 1 has an
	 * effect.
	 */
	Handler handler = new WeakHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contacts_add);
		// initInstance must run before loadInfo, because add can reach addDialog, which inflates
		// its view with mInflater.
		initInstance();
		initWidget();
		loadInfo();
	}

	private void loadInfo() {
		// A missing or empty extra leaves the screen blank; otherwise the id goes through the same
		// checks as a scanned code.
		String newContact = getIntent().getStringExtra("newContact");
		if (!TextUtils.isEmpty(newContact)){
			et_search.setText(newContact);
			add(newContact);
		}
	}

	@Override
	protected void initInstance() {
		mInflater = LayoutInflater.from(context);
		cb = ContactBusinessImpl.getInstance(context);
		adapter = new ContactsAddContactsAdapter(context, userId + "", token);
	}

	@Override
	protected void initWidget() {
		back = (TextView) findViewById(R.id.btn1_tv);
		back.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setText("添加好友");
		title.setVisibility(View.VISIBLE);
		delete = (ImageView) findViewById(R.id.delete); // 删除按钮
		et_search = (EditText) findViewById(R.id.et_search); // 搜索内容
		et_search.addTextChangedListener(this);
		listView = (ListView) findViewById(R.id.listView);
		listView.setOnTouchListener(this);
		nearPeoLayout = (LinearLayout) findViewById(R.id.nearPeoLayout);  //推荐同事
		sweepLayout = (LinearLayout) findViewById(R.id.sweepLayout);    //扫描二维码
		msgFindLayout = (LinearLayout) findViewById(R.id.msgFindLayout);   //科室同事
		nearPeoLayout.setOnClickListener(this);
		sweepLayout.setOnClickListener(this);
		msgFindLayout.setOnClickListener(this);
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// The delete icon shows only for non-blank text, so a box holding only spaces keeps it
		// hidden.
		s_search = et_search.getText().toString().trim();
		if(s_search!=null && s_search.length()>0){
			delete.setVisibility(View.VISIBLE);
		}else{
			delete.setVisibility(View.GONE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.delete:    //清除内容
				et_search.setText("");
				delete.setVisibility(View.GONE);
				break;
			case R.id.btn1_tv:  //返回按钮
				this.finish();
				break;
			case R.id.btn_search:   //搜索
				s_search = et_search.getText().toString().trim();
				if ("".equals(s_search)) {
					Toast.makeText(context, "输入内容不能为空，请重新输入",
							Toast.LENGTH_SHORT).show();
					return;
				}
				searchContacts(s_search);
				break;
			case R.id.sweepLayout:   //扫描二维码
				Intent sweepintent = new Intent();
				sweepintent.setClass(this, QrCodeSweepCaptureActivity.class);
				sweepintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				sweepintent.putExtra("isQrCode", false);
				// Request code 1; the answer is handled in onActivityResult, which acts only when
				// the result code is 2.
				startActivityForResult(sweepintent, 1);
				break;
			case R.id.nearPeoLayout:  //推荐同事
				break;
			case R.id.msgFindLayout:   //科室同事
				startActivity(new Intent( ContactsAddContactsActivity.this, ContactsAddDepFriendActivity.class));
				break;
			default:
				break;
		}
	}
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result code other than 2 leaves the screen unchanged.
		if (resultCode == 2) {
			searchStr = data.getExtras().getString("result");
			// setText updates s_search through afterTextChanged
			et_search.setText(searchStr);
			// s_search is trimmed, so a scan of only spaces stops here, while the untrimmed
			// searchStr is what reaches add.
			if ("".equals(s_search)) {
				Toast.makeText(context, "输入内容不能为空，请重新输入",
						Toast.LENGTH_SHORT).show();
				return;
			}
			add(searchStr);
		}
	}

	private void add(String imUserId) {
		// If the local lookup throws, the error is printed and the flow continues to the self
		// check and the dialog.
		try {
			ContactBusinessImpl cb = ContactBusinessImpl
					.getInstance(context);
			if(cb.isExist(userId + "", imUserId)){
				Toast.makeText(context, "已经是好友", Toast.LENGTH_SHORT).show();
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Stops a request addressed to the user's own id.
		if(imUserId.equals(userId)) {
			Toast.makeText(context, "不能添加自己为好友", Toast.LENGTH_SHORT).show();
			return;
		}
		addDialog(imUserId);

	}

	/**
	 * 添加好友弹出框
	 */
	private void addDialog(final String imUserId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View view = mInflater.inflate(R.layout.schedule_text, null);
		final EditText et = (EditText) view.findViewById(R.id.et);
		et.setHint("我是...");
		// Raises the keyboard for the greeting field, passing 200 to SoftInputManage.show.
		SoftInputManage.show(et,200);
		builder.setTitle("添加好友");
		builder.setView(view);
		builder.setPositiveButton("确定", (dialog, which) -> {
            str = et.getText().toString().trim();
            // A blank greeting is replaced by a default request message.
            if ("".equals(str)) {
                str = "请求加你为好友";
            }
            // addContact is a blocking network call, so it runs off the UI thread. Results come
            // back through runOnUiThread only while the activity is neither finishing nor
            // destroyed.
            new Thread(() -> {
				try {
					EMClient.getInstance().contactManager()
							.addContact(imUserId, str);
					if (!isFinishing()&&!isDestroyed()){
						runOnUiThread(() -> {
							ContactsAddContactsActivity.this.finish();
							Toast.makeText(context, "发送请求成功,等待对方验证", Toast.LENGTH_SHORT).show();
						});
					}
				} catch (Exception e) {

					if (!isFinishing()&&!isDestroyed()){
						runOnUiThread(() -> Toast.makeText(context, "请求添加好友失败,检查是否连接正常", Toast.LENGTH_SHORT)
								.show());
					}
				}
			}).start();

        });
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}

	/**
	 * 查找好友弹出框
	 */
	private void searchContacts(final String imUserName) {

		// The dialog is cancelable and is dismissed in finally, whether the search finds users,
		// finds none or fails.
		final ProgressDialog pd = ProgressDialog.show(context, "", "正在查找好友...", true,
				true);
		new Thread(() -> {
            try {
				contacts = cb.searchContacts(userId + "", token,
						imUserName);
				// Non-empty results reach the UI through the handler as message 1. An empty result
				// only shows a toast, and the list keeps whatever it showed before.
				if (contacts.size() > 0) {
					handler.sendEmptyMessage(1);
				} else {
					if (!isFinishing()&&!isDestroyed()){
						runOnUiThread(() -> Toast.makeText(context, "此用户不存在",
								Toast.LENGTH_SHORT).show());
					}
				}
			} catch (Exception e) {
				if (!isFinishing()&&!isDestroyed()){
					// 运行在UI线程
					runOnUiThread(() -> Toast.makeText(context, "网络连接失败，稍后重试",
							Toast.LENGTH_SHORT).show());
				}
			} finally {
                pd.dismiss();
            }
        }).start();

	}

	@Override
	public void processHandlerMessage(Message msg) {
		switch (msg.what) {
			case 1:
				// Closes the keyboard and attaches the filled adapter; this screen passes true to
				// setFinish.
				SoftInputManage.close(context, et_search);
				adapter.setContacts(contacts);
				adapter.setFinish(true);
				listView.setAdapter(adapter);
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A press anywhere on the activity closes the keyboard when a focused view is attached to
		// a window.
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			if(getCurrentFocus()!=null && getCurrentFocus().getWindowToken()!= null){
				SoftInputManage.close(context,et_search);
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			if(getCurrentFocus()!=null && getCurrentFocus().getWindowToken()!= null){
				SoftInputManage.close(context,et_search);
			}
		}
		// Returning false leaves the touch unconsumed, so the list still handles its own scrolling
		// and item clicks.
		return false;
	}
}
