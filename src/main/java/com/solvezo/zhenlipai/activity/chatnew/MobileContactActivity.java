/*
 * Lists the device's phone contacts in two groups: those the server reports as registered users,
 * and the rest. The user can search both groups, invite the rest by SMS, or open validation or
 * chat screens. initData reads the contacts and calls V2Conn on a worker thread, then posts
 * message 1 or 2 to the handler. processHandlerMessage then fills resultList and phoneList and
 * hands them to their adapters. Typing in the search box filters both lists into searchedList and
 * posts 4 or 5, while clearing it posts 3; the adapters share the same handler, and messages 12,
 * 13 and 14 open friend validation, an SMS invite or a chat.
 */
package com.solvezo.zhenlipai.activity.chatnew;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chatnew.adapter.MobileContactAdapter;
import com.solvezo.zhenlipai.activity.chatnew.bean.PhysicianBean;
import com.solvezo.zhenlipai.activity.chatnew.utils.V2Conn;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class MobileContactActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout          depart;
    private EditText              search;
    private ImageView             btn1_iv;
    private TextView              tv_nofriends;
    private TextView              tv_jioned;
    private TextView              tv_nojoin;
    private TextView              tv_noresult;
    private LinearLayout          ll_data_jioned;
    private ExpandFullListView    address_friends;
    private ExpandFullListView    more_frieds;
    private ListView              search_result;
    
    private String                searchKey     = "";
    private MobileContactAdapter  phoneAdapter;
    /**
     * phoneAdapter holds this instance, so cases 1 and 2 refill it on the main thread from the
     * list getPhoneContacts returns; it is only cleared, refilled or trimmed, never replaced.
     */
    private final List<PhysicianBean>    phoneList     = new ArrayList<>();
    /**
     * Replaced wholesale by the worker thread with the server's answer; the code treats null as no
     * registered users, and resultAdapter only sees the new list once case 1 calls setmList.
     */
    private List<PhysicianBean>    resultList    = new ArrayList<>();
    private MobileContactAdapter  resultAdapter;
    /**
     * Rebuilt by getSearchedResult on every non-empty edit; it holds the same bean objects found
     * in phoneList and resultList.
     */
    private final List<PhysicianBean>    searchedList  = new ArrayList<>();
    private MobileContactAdapter  searchedAdapter;
    /**
     * Both flags start true and each tap flips one, so the first tap on tv_jioned or tv_nojoin
     * hides its section and the next shows it again.
     */
    private boolean               defaultFlag   = true;
    private boolean               moreFlag      = true;
    
    private static final String[] PHONES_PROJECTION = new String[] { Phone.DISPLAY_NAME, Phone.NUMBER, Photo.PHOTO_ID,
            Phone.CONTACT_ID };
    
    // 邀请内容
    private final String          invitekey     = "强烈推荐！最近我在用医库APP，它提供最全最新的医学知识库，文献题库图谱指南应有尽有。不管是考试学习还是求职招聘、临床研究，有了它都不怕。从医，你就一定需要。http://download.example/appdownload";
    Handler handler= new WeakHandler(this);
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_contact_activity);
        initInstance();
        initWidget();
        initData();
    }
    
    @Override
    protected void initInstance() {
        super.initInstance();
        // Each adapter receives searchKey as it is now, the empty string; Java strings are
        // immutable, so later assignments to the field do not reach the adapters.
        phoneAdapter = new MobileContactAdapter(MobileContactActivity.this, phoneList, searchKey,handler);
        resultAdapter = new MobileContactAdapter(MobileContactActivity.this, resultList, searchKey,handler);
        searchedAdapter = new MobileContactAdapter(MobileContactActivity.this, searchedList, searchKey,handler);
    }
    
    @Override
    protected void initWidget() {
        super.initWidget();
        btn1_iv = (ImageView) findViewById(R.id.btn1_iv);
        btn1_iv.setOnClickListener(this);
        depart = (LinearLayout) findViewById(R.id.depart);
        ll_data_jioned = (LinearLayout) findViewById(R.id.ll_data_jioned);
        tv_nofriends = (TextView) findViewById(R.id.tv_nofriends);
        tv_jioned = (TextView) findViewById(R.id.tv_jioned);
        tv_jioned.setOnClickListener(this);
        tv_nojoin = (TextView) findViewById(R.id.tv_nojoin);
        tv_nojoin.setOnClickListener(this);
        
        tv_noresult = (TextView) findViewById(R.id.tv_noresult);
        address_friends = (ExpandFullListView) findViewById(R.id.address_friends);
        address_friends.setAdapter(resultAdapter);
        more_frieds = (ExpandFullListView) findViewById(R.id.more_frieds);
        more_frieds.setAdapter(phoneAdapter);
        search_result = (ListView) findViewById(R.id.search_result);
        search_result.setAdapter(searchedAdapter);
        
        search = (EditText) findViewById(R.id.search);
        // Runs on the main thread for each edit: non-empty text rebuilds the search results at
        // once, empty text posts message 3 to bring back the contact sections.
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchKey = search.getText().toString();
                if (searchKey.length() > 0) {
                    getSearchedResult(searchKey);
                } else {
                	handler.sendEmptyMessage(3);
                }
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            
            @Override
            public void afterTextChanged(Editable s) {}
        });
    }
    
    @Override
    protected void initData() {
        super.initData();
        // The contact query and the network call stay off the main thread; the worker only assigns
        // resultList and passes the raw contacts to the handler, which makes every list and view
        // change.
        Thread t = new Thread(() -> {
            List<PhysicianBean> contacts = getPhoneContacts();
            resultList = V2Conn.getAddressBookerUsers(userId, token, contacts);
            // A null or empty answer leads to message 2, so every contact is then listed as not
            // joined.
            if (resultList != null && resultList.size() > 0) {
            	handler.obtainMessage(1, contacts).sendToTarget();
            } else {
            	handler.obtainMessage(2, contacts).sendToTarget();
            }
        });
        t.start();
        
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1_iv:
                finish();
                break;
            case R.id.tv_jioned:
                defaultFlag = !defaultFlag;
                if (defaultFlag) {
                    ll_data_jioned.setVisibility(View.VISIBLE);
                } else {
                    ll_data_jioned.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_nojoin:
                moreFlag = !moreFlag;
                if (moreFlag) {
                    more_frieds.setVisibility(View.VISIBLE);
                } else {
                    more_frieds.setVisibility(View.GONE);
                }
                break;
        }
    }

	@Override
	public void processHandlerMessage(Message msg) {
		switch (msg.what) {
		case 1:
			phoneList.clear();
			phoneList.addAll((List<PhysicianBean>) msg.obj);
			// Removes from phoneList each contact whose phone number equals a returned user's
			// userName, leaving only contacts not yet joined. The j-- rechecks the element that
			// shifts into slot j: with [A, B, C] where B and C match, removing B at j = 1 gives
			// [A, C], j goes back to 1, and C is then removed, leaving [A].
			for (int i = 0; i < resultList.size(); i++) {
				for (int j = 0; j < phoneList.size(); j++) {
					if (resultList.get(i).getUserName().equals(phoneList.get(j).getPhoneNumber())) {
						phoneList.remove(j);
						j--;
					}
				}
			}
			
			tv_nofriends.setVisibility(View.GONE);
			tv_jioned.setText("通讯录好友（" + resultList.size() + "）");
			resultAdapter.setmList(resultList);
			phoneAdapter.setmList(phoneList);
			break;
		case 2:
			tv_nofriends.setVisibility(View.VISIBLE);
			tv_jioned.setText("通讯录好友（0）");
			phoneList.clear();
			phoneList.addAll((List<PhysicianBean>) msg.obj);
			phoneAdapter.setmList(phoneList);
			break;
		case 3:
			depart.setVisibility(View.VISIBLE);
			tv_noresult.setVisibility(View.GONE);
			search_result.setVisibility(View.GONE);
			// Clears the stored key and searchedList; the result list view is hidden here, so its
			// adapter is not refreshed.
			searchKey = "";
			searchedList.clear();
			break;
		// Messages 4 and 5 come from getSearchedResult: 4 puts the result list in place of depart,
		// 5 puts tv_noresult there instead.
		case 4:
			depart.setVisibility(View.GONE);
			tv_noresult.setVisibility(View.GONE);
			search_result.setVisibility(View.VISIBLE);
			searchedAdapter.setmList(searchedList);
			break;
		case 5:
			depart.setVisibility(View.GONE);
			tv_noresult.setVisibility(View.VISIBLE);
			search_result.setVisibility(View.GONE);
			searchedAdapter.setmList(searchedList);
			break;
		// msg.obj is cast to a String user id here and to a PhysicianBean in case 14, so a sender
		// passing another type causes a ClassCastException.
		case 12:
			String imu_id = (String) msg.obj;
			Intent intent = new Intent(context, FriendValidationActivity.class);
			intent.putExtra("imUserId", imu_id);
			startActivity(intent);
			break;
		case 13:
			// arg1 is used as an index into the current phoneList, which holds only contacts not
			// yet joined.
			int arg1 = msg.arg1;
			sendSmsWithBody(phoneList.get(arg1).getPhoneNumber(), invitekey);
			break;
		case 14:
			PhysicianBean physicianBean = (PhysicianBean) msg.obj;
			Intent intent_toChat = new Intent();
			intent_toChat.putExtra("imUserId", physicianBean.getUserID());
			intent_toChat.putExtra("imNickname",physicianBean.getNickName());
			intent_toChat.putExtra("imUserImage",physicianBean.getUserImage());
			FeatureRouter.getInstance().startFeatureComponent(this, "/chat/main", intent_toChat.getExtras());
			break;
		}
	}
    
    /**
     * 得到手机通讯录联系人信息
     */
    private List<PhysicianBean> getPhoneContacts() {
        ContentResolver resolver = context.getContentResolver();
        List<PhysicianBean> contacts = new ArrayList<>();
        
        // 获取手机联系人
        Cursor phoneCursor = resolver
                .query(Phone.CONTENT_URI, null, null, null, null);
        
        // A null cursor gives an empty list. With no projection, the cursor has every column of
        // the phone data table and one row per stored number, so a contact with two numbers gives
        // two entries.
        if (phoneCursor != null) {
            while (phoneCursor.moveToNext()) {
                
                // 得到手机号码
                String phoneNumber = phoneCursor
                        .getString(phoneCursor.getColumnIndex(Phone.NUMBER));
                String nickname = phoneCursor
                        .getString(phoneCursor.getColumnIndex(Phone.DISPLAY_NAME));
                // Strips separators so "138-0000 0000" becomes "13800000000" before
                // CheckUtils.isPhone; rows that fail the check are skipped.
                phoneNumber = phoneNumber.replace("-", "").replace(" ", "");
                if (!CheckUtils.isPhone(phoneNumber))
                    continue;
                
                PhysicianBean model = new PhysicianBean();
                model.setPhoneNumber(phoneNumber);
                model.setNickName(nickname);
                model.setType(1);
                contacts.add(model);
            }
            
            phoneCursor.close();
        }
        return contacts;
    }
    
    //调用系统界面实现通讯录的邀请
    public void sendSmsWithBody(String number, String body) {
        // ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the number with
        // sms_body prefilled; this code does not send the message itself.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("smsto:" + number));
        intent.putExtra("sms_body", body);
        context.startActivity(intent);
    }
    
    //通讯录中的模糊查找
    public void getSearchedResult(String searchKey) {
        // Contacts not yet joined match on nickname or number, joined users on nickname, hospital
        // or department, and are appended in that order. contains is a case-sensitive substring
        // test, so key "138" matches "13800000000".
        searchedList.clear();
        for (int i = 0; i < phoneList.size(); i++) {
            PhysicianBean model = phoneList.get(i);
            if (model.getNickName().contains(searchKey) || model.getPhoneNumber().contains(searchKey))
                searchedList.add(model);
        }
        for (int j = 0; resultList != null && j < resultList.size(); j++) {
            PhysicianBean forFriend = resultList.get(j);
            if (forFriend.getNickName().contains(searchKey)
                    || forFriend.getHospitalName().contains(searchKey)
                    || forFriend.getPartmentName().contains(searchKey)) {
                searchedList.add(forFriend);
            }
        }
        if (searchedList != null && searchedList.size() > 0) {
        	handler.sendEmptyMessage(4);
        } else {
        	handler.sendEmptyMessage(5);
        }
    }
    
}
