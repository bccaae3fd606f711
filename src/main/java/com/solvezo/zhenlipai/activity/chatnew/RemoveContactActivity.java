/*
 * Lets the user pick members of a group and returns the picks to the caller as "removemembers"
 * with RESULT_OK. Members load page by page on worker threads through
 * IMV2Conn.getGroupAllmemberList, using an empty key for the full list and the typed text for a
 * search. Each worker stores its page in a field and posts message 1 or message 0 to myHandler.
 * processHandlerMessage then merges the pages into the lists the adapters show. The selection
 * lives in the LaunchGroupChatAdapter. Messages 2 to 4 update that selection and then resync the
 * strip of chosen avatars, the count on the confirm button and the width of the search box.
 */
package com.solvezo.zhenlipai.activity.chatnew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chatnew.adapter.LaunchGroupChatAdapter;
import com.solvezo.zhenlipai.activity.chatnew.adapter.LaunchGroupchatHeadImagAdapter;
import com.solvezo.zhenlipai.activity.chatnew.adapter.LaunchSearchAdapter;
import com.solvezo.zhenlipai.activity.chatnew.utils.IMV2Conn;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.ContactGroup;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.connection.CommonConnectionImpl;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.SideBar;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.ShareUtil;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * SmartListView.OnListViewLoadLinstener drives paging for both lists, and OnTouchListener hides
 * the soft keyboard when the list or the side bar is touched.
 */
public class RemoveContactActivity extends BaseActivity implements View.OnClickListener, SmartListView.OnListViewLoadLinstener, View.OnTouchListener {
    /**
     * Mirrors the adapter's selected contacts. It is reassigned whenever messages 2 to 4 are
     * handled, and it is what headAdapter draws in the avatar strip.
     */
    private List<Contact> checkedContacts = new ArrayList<>();
    private String groupId;
    private DefineProgressDialog dialog;
    private ProgressBar progressBar;
    private SmartListView listView, searchlistview;
    private EditText search_et;
    private RelativeLayout search_rl, search_tip_rl;
    private HorizontalScrollView horizontalScrollView;
    private GridView gridView;
    private TextView btn2_tv;
    private TextView mDialogText;//点击后的大号字母显示
    private LaunchGroupChatAdapter adapter;
    private LaunchGroupchatHeadImagAdapter headAdapter;
    private LaunchSearchAdapter searchAdapter;
    private SideBar sideBar;

    /**
     * All four widths are in pixels. width1 starts at the screen width minus 20dp, so the search
     * box fills the row until something is selected.
     */
    private int windowWidth;//屏幕宽度
    private int minWidth;//搜索最小宽度
    private int width2;//滚动视图宽度
    private int width1;//搜索输入框宽度

    /**
     * The *_page lists hold only the latest page and are replaced by worker threads. The *_all
     * lists accumulate pages on the UI thread, and the adapters display those.
     */
    private List<ContactGroup> mList_page = new ArrayList<>();
    private final List<Contact> mList_all = new ArrayList<>();
    private List<ContactGroup> searchList_page = new ArrayList<>();
    private final List<Contact> searchList_all = new ArrayList<>();
    private final WeakHandler myHandler = new WeakHandler(this);
    private String groupImage = "";
    /**
     * Page counters start at 1, and a result for page 1 clears the accumulated list before it is
     * merged.
     */
    private int cpage = 1, search_cpage = 1;
    /**
     * searchSeq counts search requests under searchLock, so a worker can tell whether a newer
     * search has started since it began.
     */
    private final Object searchLock = new Object();
    private int searchSeq;

    private String groupName, sgroupImOwner;
    private int isDisturb;  //免扰开关

    /**
     * Both getters hand back the adapter's own selection state, so callers see the same lists that
     * messages 3 and 4 modify.
     */
    public List<Contact> getChecked() {
        return adapter.getSeletedContacts();
    }

    public List<String> getCheckedIds() {
        return adapter.getSeletedContactIds();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imnew_remove_contact_activity);
        // getIntentData runs first because initInstance and initData read groupId, groupName,
        // groupImage, sgroupImOwner and isDisturb.
        getIntentData();
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        groupId = getIntent().getStringExtra("groupId");
        groupName = getIntent().getStringExtra("groupName");
        groupImage = getIntent().getStringExtra("groupImage");
        sgroupImOwner = getIntent().getStringExtra("groupImOwner");
        // When the caller sends no "isDisturb" extra, 0 is used.
        isDisturb = getIntent().getIntExtra("isDisturb", 0);
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // Both adapters start over mList_all and receive myHandler. The search adapter is switched
        // to searchList_all through setMlist once a search returns.
        adapter = new LaunchGroupChatAdapter(context, mList_all, userId + "", null, myHandler);
        adapter.setOneContact(null);
        headAdapter = new LaunchGroupchatHeadImagAdapter(R.layout.imnew_launch_groupchat_headimage_item, checkedContacts, myHandler);
        searchAdapter = new LaunchSearchAdapter(this, mList_all, userId + "", null, myHandler);
        dialog = new DefineProgressDialog(context);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        windowWidth = dm.widthPixels;
        // minWidth is the narrowest width the search box is allowed once the avatar strip grows.
        minWidth = ConverterUtils.dip2px(context, 120);
        width1 = windowWidth - ConverterUtils.dip2px(context, 20);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ImageView btn1_iv = findViewById(R.id.btn1_iv);
        btn1_iv.setImageResource(R.drawable.gdl_blue_back);
        btn1_iv.setVisibility(View.VISIBLE);
        TextView title = findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        btn2_tv = findViewById(R.id.btn2_tv);
        title.setText("删除群成员");
        progressBar = findViewById(R.id.progressBar);
        listView = findViewById(R.id.listView);
        listView.setOnListViewLoadLinstener(this);
        // The touch listener only closes the keyboard and returns false, so list scrolling still
        // works.
        listView.setOnTouchListener(this);
        listView.setAdapter(adapter);
        mDialogText = findViewById(R.id.mDialogText);
        sideBar = findViewById(R.id.sideBar);
        sideBar.setOnTouchListener(this);
        // The side bar scrolls listView and shows the touched letter in mDialogText.
        sideBar.setListView(listView);
        sideBar.setTextView(mDialogText);

        horizontalScrollView = findViewById(R.id.horizontalScrollView);
        gridView = findViewById(R.id.gridview);
        gridView.setAdapter(headAdapter);

        search_rl = findViewById(R.id.search_rl);
        search_tip_rl = findViewById(R.id.search_tip_rl);
        searchlistview = findViewById(R.id.searchlistview);
        searchlistview.setOnListViewLoadLinstener(this);
        searchlistview.setAdapter(searchAdapter);
        search_et = findViewById(R.id.search);
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The whole field is read and trimmed, so input made only of spaces counts as
                // empty and hides the search panel instead of starting a search.
                String key0 = search_et.getText().toString().trim();
                if (!key0.equals("")) {
                    // Every non-empty change restarts the search at page 1, so case 0 clears the
                    // earlier results.
                    search_cpage = 1;
                    searchData(key0);
                } else {
                    // Hiding search_rl also makes onListViewLoad page the main list rather than
                    // the search results.
                    search_rl.setVisibility(View.GONE);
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
        new Thread(() -> {
            // This runs off the UI thread. mList_page is written here and read on the UI thread
            // only after message 1 is delivered.
            mList_page = IMV2Conn.getGroupAllmemberList(context, userId + "", token, groupId, "", cpage + "", groupImage, groupName, sgroupImOwner, isDisturb);
            myHandler.sendEmptyMessage(1);
        }).start();
    }

    private void searchData(final String key) {
        final int seq;
        synchronized (searchLock) {
            // The request takes its sequence number under the lock before its thread starts.
            // Typing "a" and then "ab" therefore gives the two requests numbers 1 and 2.
            seq = ++searchSeq;
        }
        new Thread(() -> {
            // An empty key in initData requests all members; here the typed key filters them. The
            // result is handled as message 0, and only the latest request's result is kept.
            List<ContactGroup> page = IMV2Conn.getGroupAllmemberList(context, userId + "", token, groupId, key, search_cpage + "", groupImage, groupName, sgroupImOwner, isDisturb);
            synchronized (searchLock) {
                // If the request for "a" (seq 1) returns after the request for "ab" has started,
                // searchSeq is 2 and the result for "a" is dropped.
                if (seq != searchSeq) {
                    return;
                }
                searchList_page = page;
                // The page is published and the message is posted while the lock is still held, so
                // an older search cannot overwrite searchList_page in between.
                myHandler.sendEmptyMessage(0);
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1_iv:
                finish();
                break;
            // btn2_tv is only visible while at least one contact is selected, because cases 2 to 4
            // hide it on an empty selection.
            case R.id.btn2_tv:
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("确定删除？");
                builder.setPositiveButton("确定", (di, i) -> {
                    List<Contact> removemembers = adapter.getSeletedContacts();
                    Intent intent = new Intent();
                    // The cast requires the adapter's selected list to be an ArrayList. The caller
                    // receives the contacts, which are sent as parcelables.
                    intent.putParcelableArrayListExtra("removemembers", (ArrayList<Contact>) removemembers);
                    setResult(RESULT_OK, intent);
                    finish();
                });
                builder.setNegativeButton("取消", null);
                builder.show();
                break;
            case R.id.search_rl:
                // Clearing the text fires the watcher with an empty key, which also hides the
                // panel.
                search_et.setText("");
                SoftInputManage.close(context, search_et);
                search_rl.setVisibility(View.GONE);
                break;
            // search_tip_rl is the panel shown when a search finds nothing. Tapping it opens
            // sharing, but only if the current user is found locally.
            case R.id.search_tip_rl:
                try {
                    User user = UserBusinessImpl.getInstance(context).getUserById(userId);
                    if (user != null) {
                        showShare(context, userId + "", spu, user);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    public void showShare(final Context context, final String userId, SharedPreferenceUtil spu, User user) {
        String shareText = "这里有超全的医学图谱、药库、题库，全免费！\nhttps://app.example/microwebview/softsharing?zlpid=" + userId;
        // The invitation-code text is used only when the "isTourist" preference is 1 and the
        // user's attestation is 2.
        if (spu.loadIntPrefer("isTourist") == 1 && user.getAttestation() == 2) {
            shareText = "这里有超全的医学图谱、药库、题库，全免费！我的邀请码" + user.getInvitationCode() + "，注册填写即送200积分\nhttps://app.example/microwebview/softsharing?zlpid=" + userId;
        }
        String titleBox = "下载医库，免费医学知识等你来看，从医，你就一定需要！";
        String url = "https://app.example/microwebview/softsharing?zlpid=" + userId;
        Bundle shareArguments = ShareUtil.createShareArguments(shareText, titleBox, url, url, "https://app.example/uploadfiles/shareimg/icon_share.jpg", "", "", "", "", "", false);
        shareArguments.putString("desribe", "");
        ShareUtil.ShareCallback callback = new ShareUtil.ShareCallback() {
            @Override
            public void onComplete(String platformName, HashMap<String, Object> res) {
                //统计分享来源及关系数量
                new Thread(() -> CommonConnectionImpl.shareUback(Integer.parseInt(userId), token, context)).start();
            }

            @Override
            public void onError(Throwable error) {
            }

            @Override
            public void onCancel() {
            }
        };
        ShareUtil.shareTo((Activity) context, shareArguments, callback);
    }

    /**
     * Each avatar is 38dp wide, plus 10px for the grid padding. With a 1080px screen and 120dp
     * taken as 360px, an avatar is 114px. Three avatars give allWidth 352, which is under 720, so
     * the strip gets 352 and the search box 728. Seven avatars give 808, which is 720 or more, so
     * the strip is capped at 720 and the box gets 360.
     */
    private void setGridViewData() {
        int itemWidth = ConverterUtils.dip2px(context, 38);
        int size = checkedContacts.size();
        int allWidth = itemWidth * size + 10;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(allWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        gridView.setLayoutParams(params);
        gridView.setColumnWidth(itemWidth);
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(size);
        gridView.setPadding(5, 0, 5, 0);
        if (allWidth >= (windowWidth - minWidth)) {
            width2 = windowWidth - minWidth;
            width1 = minWidth;
            // Inside this branch the condition holds only when allWidth exactly equals windowWidth
            // - minWidth. The result is then the same split as the cap.
            if (allWidth <= width2) {
                width2 = allWidth;
                width1 = windowWidth - allWidth;
            }
        } else {
            width2 = allWidth;
            width1 = windowWidth - allWidth;
            // With no selection, allWidth is still 10, so this hides the strip with width 0 and
            // gives the box -1, which is MATCH_PARENT.
            if (checkedContacts.size() == 0) {
                width1 = -1;
                width2 = 0;
            }
        }
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(width2, ViewGroup.LayoutParams.WRAP_CONTENT);
        horizontalScrollView.setLayoutParams(params2);

        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(width1, ConverterUtils.dip2px(context, 30));
        params3.setMargins(ConverterUtils.dip2px(context, 10), 0, 1, 0);
        search_et.setLayoutParams(params3);

        //最后的位置定位,让输入框永远在最右边
        int lastPosittion = allWidth + size * 10;
        horizontalScrollView.smoothScrollTo(lastPosittion, 0);
        Log.i("发起群聊顶部人头宽度等。。", "scroll=" + lastPosittion + "，width=" + horizontalScrollView.getWidth());
    }

    @Override
    public void onListViewLoad() {
        if (search_rl.getVisibility() == View.VISIBLE) {
            search_cpage++;
            searchData(search_et.getText().toString().trim());
        } else {
            cpage++;
            initData();
        }
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            // The search panel is shown even when nothing matches. In that case the tip replaces
            // the list, and the adapter keeps its old data.
            case 0://全局搜索
                if (search_cpage == 1) {
                    searchList_all.clear();
                }
                if (searchList_page.size() > 0) {
                    searchList_all.addAll(searchList_page);
                }
                if (searchList_all.size() > 0) {
                    search_tip_rl.setVisibility(View.GONE);
                    searchlistview.setVisibility(View.VISIBLE);
                    searchAdapter.setMlist(searchList_all);
                    searchAdapter.notifyDataSetChanged();
                } else {
                    search_tip_rl.setVisibility(View.VISIBLE);
                    searchlistview.setVisibility(View.GONE);
                }
                search_rl.setVisibility(View.VISIBLE);
                break;
            case 1: //查询数据
                // If the first page comes back empty, mList_all stays empty and the adapter is not
                // refreshed, so the list simply stays blank.
                progressBar.setVisibility(View.GONE);
                if (cpage == 1) {
                    mList_all.clear();
                }
                if (mList_page.size() > 0) {//返回数据不为空
                    mList_all.addAll(mList_page);
                }
                if (mList_all.size() > 0) {//列表不为空
                    adapter.setMlist(mList_all);
                    adapter.notifyDataSetChanged();
                }
                break;
            case 2: //顶部头像处
                // Message 2 only re-reads the adapter's selection. Any change to the selection has
                // already been made there.
                checkedContacts = adapter.getSeletedContacts();
                headAdapter.replaceData(checkedContacts);
                if (checkedContacts.size() > 0) {
                    btn2_tv.setText("确定(" + checkedContacts.size() + ")");
                    btn2_tv.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.VISIBLE);
                } else {
                    btn2_tv.setVisibility(View.GONE);
                    gridView.setVisibility(View.GONE);
                }
                setGridViewData();
                break;
            case 3://删除操作
                // msg.obj is the contact to deselect. Group members are matched by
                // getGroupimUserId and other contacts by getImUserId. If more than one matches,
                // the last one wins.
                Contact contact = (Contact) msg.obj;
                Contact rContact = null;
                if (contact instanceof ContactGroup) {
                    for (Contact co : adapter.getSeletedContacts()) {
                        // This cast assumes every selected contact is a ContactGroup whenever the
                        // target is one.
                        ContactGroup cg = (ContactGroup) co;
                        if (cg.getGroupimUserId().equals(((ContactGroup) contact).getGroupimUserId())) {
                            rContact = co;
                        }
                    }
                    if (rContact != null) {
                        // The id list and the contact list are removed from together, so they stay
                        // parallel.
                        adapter.getSeletedContactIds().remove(((ContactGroup) rContact).getGroupimUserId());
                        adapter.getSeletedContacts().remove(rContact);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    for (Contact co : adapter.getSeletedContacts()) {
                        if (co.getImUserId().equals(contact.getImUserId())) {
                            rContact = co;
                        }
                    }
                    if (rContact != null) {
                        adapter.getSeletedContactIds().remove(rContact.getImUserId());
                        adapter.getSeletedContacts().remove(rContact);
                        adapter.notifyDataSetChanged();
                    }
                }
                checkedContacts = adapter.getSeletedContacts();
                if (checkedContacts.size() > 0) {
                    btn2_tv.setText("确定(" + checkedContacts.size() + ")");
                    btn2_tv.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.VISIBLE);
                } else {
                    btn2_tv.setVisibility(View.GONE);
                    gridView.setVisibility(View.GONE);
                }
                setGridViewData();
                // The search results are refreshed only while their panel is visible, so their
                // selection marks match the removal.
                if (search_rl.getVisibility() == View.VISIBLE) {
                    searchAdapter.notifyDataSetChanged();
                }
                break;
            case 4://搜索框操作处理
                Contact acontact = (Contact) msg.obj;
                // arg1 1 deselects the contact and arg1 2 selects it. Any other value only
                // refreshes the views and clears the box.
                int dos = msg.arg1;
                if (dos == 1) {//删除
                    Contact arContact = null;
                    if (acontact instanceof ContactGroup) {
                        for (Contact co : adapter.getSeletedContacts()) {
                            ContactGroup cg = (ContactGroup) co;
                            if (cg.getGroupimUserId().equals(((ContactGroup) acontact).getGroupimUserId())) {
                                arContact = co;
                            }
                        }
                        if (arContact != null) {
                            adapter.getSeletedContactIds().remove(((ContactGroup) arContact).getGroupimUserId());
                            adapter.getSeletedContacts().remove(arContact);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        for (Contact co : adapter.getSeletedContacts()) {
                            if (co.getImUserId().equals(acontact.getImUserId())) {
                                arContact = co;
                            }
                        }
                        if (arContact != null) {
                            adapter.getSeletedContactIds().remove(arContact.getImUserId());
                            adapter.getSeletedContacts().remove(arContact);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else if (dos == 2) {
                    if (acontact instanceof ContactGroup) {
                        adapter.getSeletedContactIds().add(((ContactGroup) acontact).getGroupimUserId());
                    } else {
                        adapter.getSeletedContactIds().add(acontact.getImUserId());
                    }
                    // The contact is added beside its id, keeping both selection lists parallel.
                    adapter.getSeletedContacts().add(acontact);
                }
                adapter.notifyDataSetChanged();
                checkedContacts = adapter.getSeletedContacts();
                headAdapter.replaceData(checkedContacts);
                if (checkedContacts.size() > 0) {
                    btn2_tv.setText("确定(" + checkedContacts.size() + ")");
                    btn2_tv.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.VISIBLE);
                } else {
                    btn2_tv.setVisibility(View.GONE);
                    gridView.setVisibility(View.GONE);
                }
                setGridViewData();
                //清空搜索框并关闭软键盘
                search_et.setText("");
                SoftInputManage.close(context, search_et);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The keyboard is closed only on a down event and only while some view in the window has
        // focus with a window token.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                SoftInputManage.close(context, search_et);
            }
        }
        // Returning false leaves the event unconsumed, so the list and the side bar still handle
        // it.
        return false;
    }
}
