/*
 * Friend-adding screen. It searches people page by page as the user types, showing results in a
 * SmartListView with pull-to-refresh and load-more, and it offers QR scanning, the user's own QR
 * code, an invite share and links to other screens. Network and database work runs on plain
 * threads that post codes to the WeakHandler, and processHandlerMessage applies them to the views.
 * searchSeq tags each search so replies from superseded queries are dropped, while cpage and
 * allList hold the paging state shared by the text watcher, the refresh and load callbacks and the
 * handler. Scan results come back through onActivityResult and lead to FriendValidationActivity
 * unless the local contact db already lists that friend.
 */
package com.solvezo.zhenlipai.activity.chatnew;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chatnew.adapter.MaybeknowAdapter;
import com.solvezo.zhenlipai.activity.chatnew.bean.PhysicianBean;
import com.solvezo.zhenlipai.activity.chatnew.utils.IMV2Contactdb;
import com.solvezo.zhenlipai.activity.chatnew.utils.V2Conn;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.init.IMHelper;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.helper.PermissionDesDialogHelper;
import com.solvezo.zhenlipai.common.utils.common.ApplyPermissionDialog;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.connection.CommonConnectionImpl;
import com.solvezo.zhenlipai.common.utils.widget.MSwipeRefreshLayout;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;
import com.solvezo.zhenlipai.common.zxing.decoding.QrCodeSweepCaptureActivity;
import com.solvezo.zhenlipai.utils.ShareUtil;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 添加好友
 */
public class AddFriendMainActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
        SmartListView.OnListViewLoadLinstener {

    private ImageView btn1_iv;
    private ImageView my_scord;
    private EditText search;
    private ImageView search_delete;
    private TextView tv_code_number;
    private RelativeLayout rel_scanner;//扫一扫
    private RelativeLayout rel_phonecontent;//手机联系人
    private RelativeLayout rel_recommend;//系统推荐
    private RelativeLayout rel_newfriend;//新的朋友
    private RelativeLayout rel_applyjoin;//申请加入
    private LinearLayout search_no_result;//搜索无结果
    private LinearLayout ll_default;//默认布局
    private TextView tv_nodata;//无数据
    private TextView tv_apply;//申请加入
    private SmartListView listView;
    private MaybeknowAdapter adapter;
    private MSwipeRefreshLayout refreshLayout;
    /**
     * 1-based page of the current search: reset to 1 by a text change or refresh, and raised by
     * load-more.
     */
    private int cpage = 1;
    /**
     * Raised by every getData call and whenever the search is cleared; messages 1 and 4 are
     * applied only when their arg1 equals the current value.
     */
    private int searchSeq;
    private String search_str = "";
    private String scan_result = "";
    private User user;
    private UserBusiness userBusiness;
    /**
     * Set by getUser2Http and copied onto the user loaded in getUser2db.
     */
    private String attestationFailed;//是否认证失败

    /**
     * Overwritten by every request; the handler reads the page from msg.obj instead.
     */
    private List<PhysicianBean> apartList = new ArrayList<PhysicianBean>();
    /**
     * Final because the adapter is built with this same list object, so it is cleared and
     * refilled, never replaced.
     */
    private final List<PhysicianBean> allList = new ArrayList<PhysicianBean>();

    /**
     * Message codes: 1 page in msg.obj, 2 later page empty, 3 search cleared, 4 first page
     * empty, 10 user ready, 12 manual id in msg.obj (from UnRecognizedDialog).
     */
    Handler handler = new WeakHandler(this);
    private UnRecognizedDialog unRecognizedDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imnew_addfriend_main_activity);
        // initInstance must run first: it creates the adapter that initWidget attaches to the
        // list.
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        userBusiness = UserBusinessImpl.getInstance(context);

        // Both loaders run on their own threads. getUser2db later posts 10, which fills in the
        // invitation code.
        getUser2db();
        if (spu.loadIntPrefer("isTourist") == 1) {
            getUser2Http();
        }
        // The adapter starts with the shared list, an empty keyword and this handler.
        adapter = new MaybeknowAdapter(this, allList, search_str, handler);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        btn1_iv = (ImageView) findViewById(R.id.btn1_iv);
        btn1_iv.setOnClickListener(this);

        my_scord = (ImageView) findViewById(R.id.my_scord);
        my_scord.setOnClickListener(this);

        search = (EditText) findViewById(R.id.search);
        search.setOnClickListener(this);
        search_delete = (ImageView) findViewById(R.id.search_delete);
        search_delete.setOnClickListener(this);

        tv_code_number = (TextView) findViewById(R.id.tv_code_number);


        rel_scanner = (RelativeLayout) findViewById(R.id.rel_scanner);
        rel_scanner.setOnClickListener(this);

        rel_phonecontent = (RelativeLayout) findViewById(R.id.rel_phonecontent);
        rel_phonecontent.setOnClickListener(this);

        rel_recommend = (RelativeLayout) findViewById(R.id.rel_recommend);
        rel_recommend.setOnClickListener(this);

        rel_newfriend = (RelativeLayout) findViewById(R.id.rel_newfriend);
        rel_newfriend.setOnClickListener(this);

        rel_applyjoin = (RelativeLayout) findViewById(R.id.rel_applyjoin);
        rel_applyjoin.setOnClickListener(this);

        ll_default = (LinearLayout) findViewById(R.id.ll_default);

        tv_nodata = (TextView) findViewById(R.id.tv_nodata);

        tv_apply = (TextView) findViewById(R.id.tv_apply);
        tv_apply.setOnClickListener(this);

        listView = (SmartListView) findViewById(R.id.listview);
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        // Enables load-more, which calls onListViewLoad.
        listView.setLoadAbale(true);
        listView.setOnListViewLoadLinstener(AddFriendMainActivity.this);

        refreshLayout = (MSwipeRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setColorScheme(R.color.color_scheme1, R.color.color_scheme2,
                R.color.color_scheme3, R.color.color_scheme4);
        refreshLayout.setOnRefreshListener(AddFriendMainActivity.this);

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change restarts the search at page 1 with an empty list.
                cpage = 1;
                allList.clear();

                search_str = search.getText().toString().trim();
                if (search_str.length() > 0) {
                    search_delete.setVisibility(View.VISIBLE);
                    getData(search_str);
                } else {
                    // Clearing the text raises searchSeq so any pending page or empty reply is
                    // dropped, then message 3 restores the default layout.
                    searchSeq++;
                    handler.sendEmptyMessage(3);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn1_iv:
                this.finish();
                break;
            case R.id.my_scord:
                new MyQRCodeDialog(context, userId).show();
                break;
            case R.id.rel_applyjoin://申请加入
            case R.id.tv_apply:
                // The join row and the apply button shown after an empty search both share the
                // same invite.
                showShare(context, userId + "", spu, user);
                break;
            case R.id.rel_newfriend://新的朋友(添加朋友申请界面)
                Intent intent = new Intent(AddFriendMainActivity.this, NewFriendMainActivity.class);
                startActivity(intent);
                break;
            case R.id.rel_recommend://系统推荐
                Intent intent1 = new Intent(AddFriendMainActivity.this, IMmaybeknowPeopleActivity.class);
                startActivity(intent1);
                break;
            case R.id.rel_scanner:
                // With the camera granted, the scanner opens with request code 1. Otherwise a
                // prompt asks with request code 3; after a grant the scanner is not opened
                // automatically and the row must be tapped again.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    //扫一扫
                    Intent intent3 = new Intent();
                    intent3.setClass(AddFriendMainActivity.this, QrCodeSweepCaptureActivity.class);
                    intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent3.putExtra("isQrCode", false);
                    startActivityForResult(intent3, 1);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                    builder.setTitle("提示").setMessage("使用扫一扫功能需要拍照权限，是否允许?").setPositiveButton("允许", (dialog, d) -> {
                        dialog.dismiss();
                        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA}, 3);
                        PermissionDesDialogHelper.newInstance().showDialog(context, 3);

                    }).setNegativeButton("拒绝", (dialog, d) -> {
                        dialog.dismiss();
                    });
                    builder.show();
                }
                break;
            case R.id.search_delete:
                // Setting empty text fires onTextChanged, which raises searchSeq and posts 3. The
                // lines below also reset the list at once.
                search.setText("");
                ll_default.setVisibility(View.VISIBLE);
                allList.clear();
                adapter.setmList(allList);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code. 2 brings the scanned text, and 3
        // opens UnRecognizedDialog, which can send an id back as message 12.
        if (resultCode == 2) {
            Bundle extras = data.getExtras();
            // 扫描到的内容
            scan_result = extras.getString("result");

            Log.i("二维码解析结果：scan_result=", scan_result);

            if (scan_result != null) {
                boolean is_iosCode = extras.getBoolean("is_iosCode",false);
                // iOS codes are used whole. Other codes must contain "=", and the text after the
                // first "=" is taken: "…?zlpid=123" gives "123". Text with no "=" is ignored, and
                // with more "=" signs only the part up to the second is used.
                if (is_iosCode) {//是ios码,直接使用扫描结果
                    addFriend(scan_result);
                } else {
                    String[] results = scan_result.split("=");
                    if (results.length > 1) {
                        addFriend(results[1]);
                    }
                }
            }
        } else if (resultCode == 3) {
            new UnRecognizedDialog(context, handler).show();
        }
    }


    private void addFriend(String imUserId) {
        // An id already in the local contact db only shows a toast; otherwise the validation
        // screen opens.
        if (IMV2Contactdb.isExistFriend(context, String.valueOf(userId), imUserId)) {
            Toast.makeText(context, "你们已经是好友了！", Toast.LENGTH_SHORT).show();
        } else {
            Intent intents = new Intent(context, FriendValidationActivity.class);
            intents.putExtra("imUserId", imUserId);
            startActivity(intents);
        }
    }

    /**
     * 获取个人信息(后台)
     */
    private void getUser2Http() {
        // Fetches the full profile from the server with the stored token and the current network
        // type. On success it records the attestation failure, updates the IM nickname and
        // replaces user; failures are only printed.
        new Thread(() -> {
            try {
                int note_Intent_upd = NetworkDetector.note_Intent(context);
                User u = userBusiness.getPrefectMessage(userId, spu.loadStrPrefer("token"), 0, note_Intent_upd, context);
                if (u != null) {
                    attestationFailed = u.getAttestationFaild();
                    IMHelper.getInstance().updateCurrentUserNick(u.getName());
                    user = u;
                    handler.sendEmptyMessage(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * 从SQL中取出个人信息
     */
    private void getUser2db() {
        new Thread(() -> {
            try {
                if (spu.loadIntPrefer("isTourist") == 1) {
                    // When isTourist is 1, the local copy is shown first with message 0. It is
                    // fetched again from the server if it is missing or its attestation is -1,
                    // then 10 is posted. Otherwise the "youke" user is loaded and 9 is posted.
                    user = userBusiness.getUserById(userId);
                    if (user != null) {
                        // attestationFailed is whatever getUser2Http has set so far, which may
                        // still be null.
                        user.setAttestationFaild(attestationFailed);
                        handler.sendEmptyMessage(0);
                    }

                    if (user == null || user.getAttestation() == -1) {
                        int note_Intent = NetworkDetector.note_Intent(context);
                        user = userBusiness.getPrefectMessage(userId, spu.loadStrPrefer("token"), 0, note_Intent, context);
                    }

                    handler.sendEmptyMessage(10);
                } else {
                    user = userBusiness.getUser("youke");
                    handler.sendEmptyMessage(9);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    public void showShare(final Context context, final String userId, SharedPreferenceUtil spu, User user) {
        // The invitation code is added only when isTourist is 1 and the user's attestation is 2;
        // every other case shares the plain text with the same zlpid link.
        String message = spu.loadIntPrefer("isTourist") == 1 ? (user != null && user.getAttestation() == 2 ? "这里有超全的医学图谱、药库、题库，全免费！我的邀请码" + user.getInvitationCode() + "，注册填写即送200积分\nhttps://share.app-site.example/microwebview/softsharing?zlpid=" + userId
                : "这里有超全的医学图谱、药库、题库，全免费！\nhttps://share.app-site.example/microwebview/softsharing?zlpid=" + userId)
                : "这里有超全的医学图谱、药库、题库，全免费！\nhttps://share.app-site.example/microwebview/softsharing?zlpid=" + userId;
        Bundle arguments = ShareUtil.createShareArguments(message, "下载医库，免费医学知识等你来看，从医，你就一定需要！",
                "https://share.app-site.example/microwebview/softsharing?zlpid=" + userId,
                "https://share.app-site.example/microwebview/softsharing?zlpid=" + userId,
                "https://share.app-site.example/uploadfiles/shareimg/icon_share.jpg",
                "", "", "", "", "", false);
        arguments.putString("desribe", "");
        ShareUtil.shareTo((Activity) context, arguments, new ShareUtil.ShareCallback() {

            @Override
            public void onComplete(String platformName, HashMap<String, Object> data) {
                new Thread(() -> {
                    // userId here is the numeric id passed in as text, so parseInt is given
                    // digits.
                    CommonConnectionImpl.shareUback(Integer.parseInt(userId), token, context);
                }).start();
            }

            @Override
            public void onError(Throwable error) {
            }

            @Override
            public void onCancel() {
            }
        });
    }


    /**
     * 获取数据
     *
     * @param key
     */
    private void getData(final String key) {
        // Each call takes a new tag, so an older reply is ignored. For example, typing "a" then
        // "ab" gives tags 5 and 6; a late reply for "a" carries 5 and is dropped.
        final int seq = ++searchSeq;
        //业务逻辑/网络请求
        new Thread(() -> {

            // cpage is read when the thread runs. Each request overwrites apartList, and message
            // 1 carries its own page.
            List<PhysicianBean> page = V2Conn.getSearchFriends(userId, token, key, cpage);
            apartList = page;
            // A null page is handled the same as an empty one. An empty first page posts 4 with
            // its tag; an empty later page posts an untagged 2, which only stops the spinners.
            if (page != null && page.size() > 0) {
                handler.obtainMessage(1, seq, 0, page).sendToTarget();
            } else {
                if (cpage == 1) {
                    handler.obtainMessage(4, seq, 0).sendToTarget();
                } else {
                    handler.sendEmptyMessage(2);
                }
            }
        }).start();

    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Stale pages from superseded searches are discarded before any view changes.
                if (msg.arg1 != searchSeq) {
                    break;
                }
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                if (listView.isLoading()) {
                    listView.setLoading(false);
                }
                final List<PhysicianBean> page = (List<PhysicianBean>) msg.obj;
                runOnUiThread(() -> {
                    ll_default.setVisibility(View.GONE);
                    // Page 1 replaces the list and later pages are appended: page 2 adds its rows
                    // below those of page 1.
                    if (cpage == 1) {
                        allList.clear();
                    }
                    allList.addAll(page);
                    adapter.setmList(allList);
                    adapter.setKeyword(search_str);
                    adapter.notifyDataSetChanged();

                    tv_nodata.setVisibility(View.GONE);
                    tv_apply.setVisibility(View.GONE);
                });
                break;
            // An empty later page stops both spinners and leaves the list as it is.
            case 2:
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                if (listView.isLoading()) {
                    listView.setLoading(false);
                }
                break;
            // The search was cleared: the default layout returns and the list empties.
            case 3:
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                if (listView.isLoading()) {
                    listView.setLoading(false);
                }
                search_delete.setVisibility(View.INVISIBLE);
                ll_default.setVisibility(View.VISIBLE);
                tv_nodata.setVisibility(View.GONE);
                tv_apply.setVisibility(View.GONE);

                runOnUiThread(() -> {
                    allList.clear();
                    adapter.setmList(allList);
                    adapter.notifyDataSetChanged();
                });

                break;
            case 4:
                // The current search has no results: the no-data text and the apply button appear.
                if (msg.arg1 != searchSeq) {
                    break;
                }
                runOnUiThread(() -> {
                    ll_default.setVisibility(View.GONE);
                    allList.clear();
                    adapter.setmList(allList);
                    adapter.notifyDataSetChanged();
                    tv_nodata.setVisibility(View.VISIBLE);
                    tv_apply.setVisibility(View.VISIBLE);
                });

                break;
            case 10:
                // The code is shown only when it is non-null, non-empty and not the literal text
                // "null".
                if (user != null && user.getInvitationCode() != null && !"".equals(user.getInvitationCode()) && !"null".equals(user.getInvitationCode())) {
                    tv_code_number.setText(user.getInvitationCode());
                }
                break;

            case 12://手动输入识别失败进入添加好友界面
                // Unlike addFriend, this path does not check the local contact db before opening
                // validation.
                String imUserId = (String) msg.obj;
                Intent intents = new Intent(context, FriendValidationActivity.class);
                intents.putExtra("imUserId", imUserId);
                startActivity(intents);
                break;

        }
    }

    @Override
    public void onRefresh() {
        // Reloads page 1 of the current keyword, even when that keyword is empty.
        cpage = 1;
        getData(search_str);
    }

    @Override
    public void onListViewLoad() {
        // The page number is raised before the request and is not lowered if that page comes back
        // empty.
        cpage++;
        getData(search_str);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionDesDialogHelper.newInstance().dismissDialog();
        // The first denied permission opens ApplyPermissionDialog with the request code and stops;
        // when all are granted, nothing else happens.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                new ApplyPermissionDialog(context, requestCode).show();
                return;
            }
        }
    }

}
