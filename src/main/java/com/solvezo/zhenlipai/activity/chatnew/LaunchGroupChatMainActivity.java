/*
 * Screen for picking contacts, used either to create a new group chat or to return extra members
 * to the caller, depending on the datatype extra. Contacts come from the local contact database
 * and are shown in a sectioned list with a side index, while a search box queries the same
 * database on each keystroke and shows matches in an overlay. The list, search and avatar adapters
 * report picks by posting messages to MyHandler, which updates the adapter's selection, the
 * confirm button count and the avatar strip. setGridViewData then splits the top row between the
 * avatar strip and the search box. Creating a group calls the server on a background thread, sends
 * a system invitation message, caches the group locally and opens the new chat.
 */
package com.solvezo.zhenlipai.activity.chatnew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chatnew.adapter.LaunchGroupChatAdapter;
import com.solvezo.zhenlipai.activity.chatnew.adapter.LaunchGroupchatHeadImagAdapter;
import com.solvezo.zhenlipai.activity.chatnew.adapter.LaunchSearchAdapter;
import com.solvezo.zhenlipai.activity.chatnew.utils.IMV2Conn;
import com.solvezo.zhenlipai.activity.chatnew.utils.IMV2Contactdb;
import com.solvezo.zhenlipai.activity.chatnew.utils.IMV2GroupContactdb;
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
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.ShareUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发起群聊主界面
 */
public class LaunchGroupChatMainActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    /**
     * Read from the launching intent; not used by the rest of the code here.
     */
    private String groupId;

    /**
     * Contact handed in by the caller to start out selected; null when the intent carries none.
     */
    private Contact hasExistContact;

    private ListView mGroupListView;
    private TextView mDialogText;
    private SideBar sideBar;
    private DefineProgressDialog dialog;
    private ProgressBar progressBar;
    private TextView btn2_tv;
    private GridView gridView;
    private HorizontalScrollView horizontalScrollView;
    private LaunchGroupChatAdapter adapter;
    private LaunchGroupchatHeadImagAdapter headAdapter;
    /**
     * Mirror of the adapter's selection, reassigned from adapter.getSeletedContacts() in MyHandler
     * and used for the avatar strip and its width maths.
     */
    private List<Contact> checkedContacts = new ArrayList<>();
    private RelativeLayout hotgroup_rl;
    /**
     * When true the entry row that opens the group list screen is shown.
     */
    private boolean isHomeEnter;

    //1、建群；2、群成员添加成员
    private int datatype;
    /**
     * Ids of current group members passed to every list adapter; null when the intent has no
     * "groupmember" extra.
     */
    private List<String> hasExistContactIds;

    private RelativeLayout search_rl;
    private RelativeLayout search_tip_rl;
    private ListView searchlistview;
    private EditText search_et;
    private LaunchSearchAdapter searchAdapter;

    /**
     * Screen width in pixels, read once in initInstance and used as the total budget for the
     * avatar strip plus the search box.
     */
    private int windowWidth;
    //width1：搜索框宽度；width2：顶部头像滚动区域宽度；minWidth：搜索框最小宽度
    private int width1, width2, minWidth;

    /**
     * Written on the creation thread in createGroup and read back inside its runOnUiThread block.
     */
    private ContactGroup resultGroup;

    /**
     * Backs the main list; initData replaces it with the database result, so the adapters built in
     * initInstance start with this empty list until setMlist is called.
     */
    private List<Contact> mList = new ArrayList<>();
    private List<Contact> searchList = new ArrayList<>();

    /**
     * Handed to all three adapters, so every selection change from the list, the search results or
     * the avatar strip goes through the same queue.
     */
    private final MyHandler myHandler = new MyHandler(LaunchGroupChatMainActivity.this);

    /**
     * Static with a weak reference so queued messages do not keep a closed screen alive; messages
     * that arrive after the activity is collected or finishing are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<LaunchGroupChatMainActivity> mActivityRef;

        public MyHandler(LaunchGroupChatMainActivity activity) {
            mActivityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            // The reference is final and set in the constructor, so this guard never returns here;
            // only get() below can yield null.
            if (mActivityRef == null) {
                return;
            }
            final LaunchGroupChatMainActivity mActivity = mActivityRef.get();
            if (mActivity != null && !mActivity.isFinishing()) {
                switch (msg.what) {
                    // what 2 only re-reads the selection; it does not change it, so it serves as a
                    // plain refresh.
                    case 2:
                        //已选集合变化时刷新顶部头像，右上角btn2_tv显示已选数量
                        mActivity.checkedContacts = mActivity.adapter.getSeletedContacts();
                        mActivity.headAdapter.replaceData(mActivity.checkedContacts);
                        if (mActivity.checkedContacts.size() > 0) {
                            mActivity.btn2_tv.setText("确定(" + mActivity.checkedContacts.size() + ")");
                            mActivity.btn2_tv.setVisibility(View.VISIBLE);
                            mActivity.gridView.setVisibility(View.VISIBLE);
                        } else {
                            mActivity.btn2_tv.setVisibility(View.GONE);
                            mActivity.gridView.setVisibility(View.GONE);
                        }
                        mActivity.setGridViewData();
                        break;
                    // Sent with the tapped Contact in obj; the adapter's own instance is found by
                    // imUserId because obj may be a different object with the same id.
                    case 3://移除一个已选成员
                        //1、取消选中状态；2、查询集合中的元素。然后删除adapter中已选的一个元素；3、刷新adapter
                        Contact contact = (Contact) msg.obj;

                        Contact existcontact = null;
                        // If several entries share the id, the loop keeps the last one, and only
                        // that one is removed.
                        for (Contact con : mActivity.adapter.getSeletedContacts()) {
                            if (con.getImUserId().equals(contact.getImUserId())) {
                                existcontact = con;
                            }
                        }
                        // Both the id list and the contact list are trimmed so they stay in step;
                        // a contact that is not selected leaves the selection unchanged.
                        if (existcontact != null) {
                            mActivity.adapter.getSeletedContactIds().remove(existcontact.getImUserId());
                            mActivity.adapter.getSeletedContacts().remove(existcontact);
                            mActivity.adapter.notifyDataSetChanged();
                        }

                        // Unlike what 2 and 4, the avatar adapter gets no replaceData here, only
                        // the button, visibility and widths are recomputed.
                        mActivity.checkedContacts = mActivity.adapter.getSeletedContacts();
                        if (mActivity.checkedContacts.size() > 0) {
                            mActivity.btn2_tv.setText("确定(" + mActivity.checkedContacts.size() + ")");
                            mActivity.btn2_tv.setVisibility(View.VISIBLE);
                            mActivity.gridView.setVisibility(View.VISIBLE);
                        } else {
                            mActivity.btn2_tv.setVisibility(View.GONE);
                            mActivity.gridView.setVisibility(View.GONE);
                        }
                        mActivity.setGridViewData();

                        // Search results are refreshed only while the overlay is showing, so a
                        // removal also clears the check mark there.
                        if (mActivity.search_rl.getVisibility() == View.VISIBLE) {
                            mActivity.searchAdapter.notifyDataSetChanged();
                        }
                        break;
                    // arg1 1 means deselect and arg1 2 means select; any other arg1 just refreshes
                    // the views.
                    case 4://添加或移除一个成员并显示到headadapter
                        // obj must be a Contact; a null obj fails at getImUserId.
                        Contact contact1 = (Contact) msg.obj;
                        if (msg.arg1 == 1) {
                            Contact ec = null;
                            for (Contact con : mActivity.adapter.getSeletedContacts()) {
                                if (con.getImUserId().equals(contact1.getImUserId())) {
                                    ec = con;
                                }
                            }
                            if (ec != null) {
                                mActivity.adapter.getSeletedContactIds().remove(ec.getImUserId());
                                mActivity.adapter.getSeletedContacts().remove(ec);
                                mActivity.adapter.notifyDataSetChanged();
                            }
                        } else if (msg.arg1 == 2) {
                            // Appends to both lists without looking for an existing entry with the
                            // same id.
                            mActivity.adapter.getSeletedContactIds().add(contact1.getImUserId());
                            mActivity.adapter.getSeletedContacts().add(contact1);
                        }
                        // Refreshes the main list for both branches, also the add branch which did
                        // not notify above.
                        mActivity.adapter.notifyDataSetChanged();
                        mActivity.checkedContacts = mActivity.adapter.getSeletedContacts();
                        mActivity.headAdapter.replaceData(mActivity.checkedContacts);
                        if (mActivity.checkedContacts.size() > 0) {
                            mActivity.btn2_tv.setText("确定(" + mActivity.checkedContacts.size() + ")");
                            mActivity.btn2_tv.setVisibility(View.VISIBLE);
                            mActivity.gridView.setVisibility(View.VISIBLE);
                        } else {
                            mActivity.btn2_tv.setVisibility(View.GONE);
                            mActivity.gridView.setVisibility(View.GONE);
                        }
                        mActivity.setGridViewData();
                        //选中后清空搜索框并关闭软键盘
                        mActivity.search_et.setText("");
                        // Clearing the text fires the TextWatcher with an empty keyword, which
                        // hides the search overlay before the keyboard is closed.
                        SoftInputManage.close(mActivity, mActivity.search_et);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Returns the adapter's live selection, so callers see later changes.
     */
    public List<Contact> getChecked() {
        return adapter.getSeletedContacts();
    }

    public List<String> getCheckedIds() {
        return adapter.getSeletedContactIds();
    }

    /**
     * Filled in initData from the local user record and used as the inviter name and avatar on the
     * group's system message; stays empty if that lookup fails.
     */
    private String myNickName = "";
    private String myImage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imnew_launch_groupchat_activity);

        // Order matters: the extras must be read before the adapters are built from them, and the
        // views must exist before initData fills the list and hides the progress bar.
        getIntentData();
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // datatype defaults to 0 when absent, which gives the contact title and makes the confirm
        // button do nothing.
        groupId = getIntent().getStringExtra("groupId");
        datatype = getIntent().getIntExtra("datatype", 0);
        isHomeEnter = getIntent().getBooleanExtra("isHomeEnter", false);
        // The contact extra must be Parcelable; null when not given.
        hasExistContact = getIntent().getParcelableExtra("contact");//预先选中的单一联系人
        hasExistContactIds = getIntent().getStringArrayListExtra("groupmember");

    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // userId comes from the base activity and is turned into a string for the adapters and the
        // database queries.
        adapter = new LaunchGroupChatAdapter(context, mList, "" + userId, hasExistContactIds, myHandler);
        adapter.setOneContact(hasExistContact);
        // The header adapter starts with the same checkedContacts list, later swapped through
        // replaceData.
        headAdapter = new LaunchGroupchatHeadImagAdapter(R.layout.imnew_launch_groupchat_headimage_item, checkedContacts, myHandler);

        // The search adapter shares mList until searchData gives it the query result.
        searchAdapter = new LaunchSearchAdapter(this, mList, "" + userId, hasExistContactIds, myHandler);
        dialog = new DefineProgressDialog(context);

        // Widths are taken once here; nothing in this class reads them again on rotation.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        windowWidth = dm.widthPixels;
        // dip2px turns dp into pixels, so minWidth is 120dp on any density and the first
        // search-box width leaves 20dp for margins.
        minWidth = ConverterUtils.dip2px(context, 120);
        width1 = windowWidth - ConverterUtils.dip2px(context, 20);

    }

    /**
     * Sets up the title bar, the list with its side index, the avatar strip and the search views
     * and listeners.
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        ImageView btn1_iv = (ImageView) findViewById(R.id.btn1_iv);
        btn1_iv.setImageResource(R.drawable.gdl_blue_back);
        btn1_iv.setVisibility(View.VISIBLE);
        TextView title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        btn2_tv = (TextView) findViewById(R.id.btn2_tv);
        btn2_tv.setTextColor(0xff2280ff);

        // Title follows datatype: 2 adds members, 1 and any other value show the contact-picking
        // title.
        switch (datatype) {
            case 1:
                title.setText("选择联系人");
                break;
            case 2:
                title.setText("添加群成员");
                break;
            default:
                title.setText("选择联系人");
                break;
        }

        hotgroup_rl = (RelativeLayout) findViewById(R.id.launch_group_hotgroup_rl);
        hotgroup_rl.setOnClickListener(this);
        // The group-list row only shows when the caller passed isHomeEnter as true.
        if (isHomeEnter) {
            hotgroup_rl.setVisibility(View.VISIBLE);
        } else {
            hotgroup_rl.setVisibility(View.GONE);
        }
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        mGroupListView = (ListView) findViewById(R.id.launch_group_listView);
        // The list and the side index both use onTouch so a touch on either hides the keyboard.
        mGroupListView.setOnTouchListener(this);
        mGroupListView.setAdapter(adapter);
        mDialogText = (TextView) findViewById(R.id.mDialogText);
        sideBar = (SideBar) findViewById(R.id.sideBar);
        sideBar.setOnTouchListener(this);
        // 配置sideBar的参数
        sideBar.setListView(mGroupListView);
        sideBar.setTextView(mDialogText);

        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
        gridView = (GridView) findViewById(R.id.gridview);
        gridView.setAdapter(headAdapter);

        //如果传入了某个联系人，则默认显示
        if (hasExistContact != null) {
            // The message is handled after onCreate returns, so initData has already loaded the
            // list by the time the header is drawn.
            myHandler.sendEmptyMessage(2);
        }

        //搜索部分
        search_rl = (RelativeLayout) findViewById(R.id.search_rl);
        // search_tip_rl is the empty-result panel; tapping it opens the invite share sheet.
        search_tip_rl = (RelativeLayout) findViewById(R.id.search_tip_rl);
        searchlistview = (ListView) findViewById(R.id.searchlistview);
        searchlistview.setAdapter(searchAdapter);
        search_et = (EditText) findViewById(R.id.search);
        // Searching runs in onTextChanged, once per edit, on the main thread.
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field rather than s and trims it, so text of only spaces counts as
                // empty and hides the overlay.
                String keyword = search_et.getText().toString().trim();
                if (!keyword.equals("")) {
                    searchData(keyword);
                } else {
                    search_rl.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Both loads run on the main thread and each has its own try so a contact failure still
        // lets the user profile load.
        try {
            //从本地数据库读取联系人
            mList = IMV2Contactdb.getContactsFromDB(context, "" + userId, "", 0);
            // Hidden before the null check so the spinner goes away even when no list comes back.
            progressBar.setVisibility(View.GONE);
            if (mList != null) {
                adapter.setMlist(mList);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // myNickName and myImage keep their empty defaults if the user is not found or the lookup
        // throws.
        try {
            User user = UserBusinessImpl.getInstance(context).getUserById(userId);
            if (user != null) {
                myNickName = user.getName();
                myImage = user.getUserImg();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Queries the contact database for the keyword and shows either the matches or the
     * empty-result panel in the search overlay.
     */
    private void searchData(String keyword) {
        try {
            // searchList is replaced, not filtered, on every keystroke.
            searchList = IMV2Contactdb.getContactsFromDB(context, "" + userId, keyword, 0);
            // Null and empty results both show the empty-result panel instead of the list.
            if (searchList != null && searchList.size() > 0) {
                search_tip_rl.setVisibility(View.GONE);
                searchlistview.setVisibility(View.VISIBLE);
                searchAdapter.setMlist(searchList);
                searchAdapter.notifyDataSetChanged();
            } else {
                search_tip_rl.setVisibility(View.VISIBLE);
                searchlistview.setVisibility(View.GONE);
            }
            // The overlay becomes visible in either branch; an exception skips this and leaves it
            // as it was.
            search_rl.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the back button, confirm, the group-list row, the dimmed overlay and the
     * empty-result panel.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn1_iv:
                finish();
                break;
            // Confirm hands the adapter's selection on according to datatype.
            case R.id.btn2_tv:
                List<String> seletedContactIds = adapter.getSeletedContactIds();
                List<Contact> seletedContacts = adapter.getSeletedContacts();
                // 2 returns the picks to the caller, 1 creates a group, 0 does nothing and leaves
                // the screen open.
                switch (datatype) {
                    case 2:
                        Intent intent = new Intent();
                        // The cast needs the adapter's selection to be an ArrayList of Parcelable
                        // Contacts, or it throws ClassCastException.
                        intent.putParcelableArrayListExtra("newmembers", (ArrayList<? extends Parcelable>) seletedContacts);
                        setResult(RESULT_OK, intent);
                        finish();
                        break;
                    case 1:
                        // createGroup reads both lists by the same index, so they must be the same
                        // length and in the same order.
                        createGroup((ArrayList<Contact>) seletedContacts, seletedContactIds);
                        break;
                    case 0:
                        break;
                }
                break;
            // Opens the group list with groupType 2; this screen stays on the back stack.
            case R.id.launch_group_hotgroup_rl:
                Intent intent = new Intent(context, MyOrHotGroupListActivity.class);
                intent.putExtra("groupType", 2);
                startActivity(intent);
                break;
            // Tapping outside the results clears the keyword, closes the keyboard and hides the
            // overlay.
            case R.id.search_rl:
                //点击蒙版后关闭软键盘
                search_et.setText("");
                // setText("") already hides the overlay through the TextWatcher; the explicit GONE
                // below covers it again.
                SoftInputManage.close(context, search_et);
                search_rl.setVisibility(View.GONE);
                break;
            // Shown when a search finds nothing, so the user can invite someone instead.
            case R.id.search_tip_rl:
                try {
                    // The user record is read again here rather than using myNickName, because
                    // showShare needs the full User.
                    User user = UserBusinessImpl.getInstance(context).getUserById(userId);
                    if (user != null) {
                        showShare(context, "" + userId, spu, user);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * The parameters shadow the fields context and userId; userId is the string form built by the
     * caller.
     */
    public void showShare(final Context context, final String userId, SharedPreferenceUtil spu, User user) {
        String sharetitle;
        // The share text depends on the isTourist preference and the user's attestation.
        int isTourist = spu.loadIntPrefer("isTourist");
        String sharetext;
        // Only isTourist 1 with attestation 2 adds the invitation code to the text; every other
        // case gets the plain text.
        if (isTourist == 1) {
            sharetitle = "下载医库，免费医学知识等你来看，从医，你就一定需要！";
            if (user.getAttestation() == 2) {
                sharetext = "这里有超全的医学图谱、药库、题库，全免费！我的邀请码" + user.getInvitationCode() + "，注册填写即送200积分\nhttps://app.example/microwebview/softsharing?zlpid=" + userId;
            } else {
                sharetext = "这里有超全的医学图谱、药库、题库，全免费！\nhttps://app.example/microwebview/softsharing?zlpid=" + userId;
            }
        } else {
            sharetitle = "下载医库，免费医学知识等你来看，从医，你就一定需要！";
            sharetext = "这里有超全的医学图谱、药库、题库，全免费！\nhttps://app.example/microwebview/softsharing?zlpid=" + userId;
        }
        // Both link arguments are the same download page with the user's id as a query parameter.
        Bundle bundle = ShareUtil.createShareArguments(sharetext, sharetitle, "https://app.example/microwebview/softsharing?zlpid=" + userId,
                "https://app.example/microwebview/softsharing?zlpid=" + userId, "https://app.example/uploadfiles/shareimg/icon_share.jpg"
                , "", "", "", "", "", false);

        bundle.putString("desribe", "");
        // The cast needs context to be an Activity; this screen passes itself.
        ShareUtil.shareTo((Activity) context, bundle, new ShareUtil.ShareCallback() {

            @Override
            public void onComplete(String platform, HashMap<String, Object> data) {
                // On completion the report runs on a new thread; parseInt works because userId was
                // built from the int userId field.
                new Thread(() -> CommonConnectionImpl.shareUback(Integer.parseInt(userId), token, context)).start();

            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(Throwable t) {

            }
        });
    }

    /**
     * Sizes the avatar strip to its contents and gives the rest of the row to the search box,
     * scrolling the strip to its end.
     */
    private void setGridViewData() {
        //总长度=（item宽度(这里直接写固定值)）*数量+10(左右padding各5)
        //剩余空间即：搜索框宽度=window宽度-gv宽度
        int itemParam = ConverterUtils.dip2px(context, 38);
        // Reads checkedContacts, so callers must update it from the adapter first.
        int num = checkedContacts.size();
        // The 10 matches the 5px left and right padding set below; it is in pixels, not dp.
        int gridviewWidth_c = itemParam * num + 10;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth_c, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置GridView的布局参数
        gridView.setLayoutParams(params);
        // 设置列宽
        gridView.setColumnWidth(itemParam);
        // 不拉伸列宽
        gridView.setStretchMode(GridView.NO_STRETCH);
        // One column per pick keeps every avatar on one row inside the horizontal scroll.
        gridView.setNumColumns(num);
        gridView.setPadding(5, 0, 5, 0);

        int scroll;
        //头像区域最多占到窗口宽度减去搜索框最小宽度，超出部分横向滚动
        if (gridviewWidth_c >= windowWidth - minWidth) {
            // Worked example at width 1080 and density 3: itemParam 114, minWidth 360, 7 picks
            // give 808, above 720, so the strip is capped at 720 and the box at 360.
            width2 = windowWidth - minWidth;
            width1 = minWidth;
            // Only true when the content width equals the cap, which gives the same two widths.
            if (gridviewWidth_c <= width2) {
                width2 = gridviewWidth_c;
                width1 = windowWidth - gridviewWidth_c;
            }
        } else {
            // With 3 picks at density 3 the strip is 352 and the search box 1080-352=728.
            width2 = gridviewWidth_c;
            width1 = windowWidth - gridviewWidth_c;
            // An empty selection would still give 10 from the padding, so the zero case is set on
            // its own.
            if (checkedContacts.size() == 0) {
                width2 = 0;
                // With nothing selected the search box takes the whole row and the avatar strip
                // collapses to zero width.
                width1 = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
        // The strip width goes on the scroll view, not the grid, so a grid wider than the cap
        // scrolls.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(width2, ViewGroup.LayoutParams.WRAP_CONTENT);
        horizontalScrollView.setLayoutParams(params2);

        //edittext控件长度=窗口宽度-头像区域宽度
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(width1, ConverterUtils.dip2px(context, 30));
        // 10dp left margin; its height is fixed at 30dp.
        params3.setMargins(ConverterUtils.dip2px(context, 10), 0, 1, 0);
        search_et.setLayoutParams(params3);

        // getWidth may still be the last layout's size, so the larger of the measured and computed
        // widths is used.
        int width = gridView.getWidth();
        if (width > gridviewWidth_c) {
            scroll = width;
        } else {
            scroll = gridviewWidth_c;
        }
        // Scrolling by at least the full width moves to the right end, as smoothScrollBy clamps to
        // the range, so the newest avatar shows.
        horizontalScrollView.smoothScrollBy(scroll, 0);

        Log.i("发起群聊顶部人头宽度等。。", "scroll=" + scroll + "，width=" + width + "，gridviewWidth_c=" + gridviewWidth_c);
    }

    /**
     * Creates a group from the selection on a worker thread, announces it, caches it locally and
     * opens its chat.
     */
    private void createGroup(final ArrayList<Contact> members, List<String> imuserids) {
        // Not filled or read anywhere in this method.
        final List<String> messageIds = new ArrayList<>();
        JSONArray jsonArray = new JSONArray();

        StringBuilder namestrbu = new StringBuilder();
        // Runs over members, reading imuserids by the same index, so imuserids must have at least
        // as many entries.
        for (int i = 0; i < members.size(); i++) {
            jsonArray.put(imuserids.get(i));
            namestrbu.append(members.get(i).getImNickName());
            namestrbu.append("、");
        }
        // Drops the trailing separator: nicknames A and B give "A、B、", then "A、B".
        String groupmembernames = namestrbu.deleteCharAt(namestrbu.length() - 1).toString();

        // The dialog is shown before the thread starts and is closed in its finally block.
        dialog.setMessage("创建中...");
        dialog.show();
        // Network, message send and database writes all run on this thread; UI changes go through
        // runOnUiThread.
        new Thread(() -> {
            try {
                // The last argument is passed as an empty string; a null result counts as failure
                // and skips every step up to the UI block.
                resultGroup = IMV2Conn.createGroup2Http("" + userId, token, jsonArray.toString(), "");
                // The ext JSON holds datatype 1, the inviter's nickname and id and one entry per
                // invitee, so receivers can build the system notice.
                if (resultGroup != null) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("datatype", 1);
                    JSONObject member_inviter = new JSONObject();
                    member_inviter.put("inviter_nickname", myNickName);
                    member_inviter.put("inviter_id", userId);
                    jsonObject.put("inviter", member_inviter);
                    JSONArray member_invitees = new JSONArray();
                    for (int i = 0; i < members.size(); i++) {
                        JSONObject itemjson = new JSONObject();
                        itemjson.put("member_nickname", members.get(i).getImNickName());
                        itemjson.put("member_id", members.get(i).getImUserId());
                        member_invitees.put(itemjson);
                    }
                    jsonObject.put("member", member_invitees);
                    String messagejsonExtStr = jsonObject.toString();

                    // The log tag joins the package name with a fixed label.
                    Log.i(getPackageName() + "系统消息1", messagejsonExtStr);

                    // The text names the inviter and the members and is sent to the new group id
                    // as a group chat flagged as a system message.
                    EMMessage message = EMMessage.createTxtSendMessage(myNickName + "邀请“" + groupmembernames + "“加入了群聊", resultGroup.getGroupId());
                    message.setChatType(EMMessage.ChatType.GroupChat);
                    message.setAttribute("ischat_systemmsg", true);
                    message.setAttribute("ischat_systemmsg_ext", messagejsonExtStr);
                    message.setAttribute("message_attr_chat_name", myNickName);
                    message.setAttribute("message_attr_chat_image", myImage);
                    // The send is queued on the IM client; its outcome is not checked here.
                    EMClient.getInstance().chatManager().sendMessage(message);

                    // One row for this user as owner, then one row per member, all keyed by the
                    // same group id and this userId.
                    ContactGroup contactGroup = new ContactGroup();
                    contactGroup.setUserId("" + userId);
                    contactGroup.setGroupId(resultGroup.getGroupId());
                    contactGroup.setGroupName(resultGroup.getGroupName());
                    contactGroup.setGroupImage(resultGroup.getGroupImage());
                    contactGroup.setGroupImOwner("" + userId);
                    contactGroup.setGroupimUserId("" + userId);
                    // Local caching comes after the message is sent, so a database failure here
                    // still leaves the message sent but skips opening the chat.
                    IMV2GroupContactdb.addGroupContactToDb(context, "" + userId, contactGroup);
                    // Each member row copies the group's name and image plus the member's id,
                    // nickname, username, avatar and remark name.
                    for (int i = 0; i < members.size(); i++) {
                        ContactGroup itemcontactGroup = new ContactGroup();
                        itemcontactGroup.setUserId("" + userId);
                        itemcontactGroup.setGroupId(resultGroup.getGroupId());
                        itemcontactGroup.setGroupName(resultGroup.getGroupName());
                        itemcontactGroup.setGroupImage(resultGroup.getGroupImage());
                        itemcontactGroup.setGroupImOwner("" + userId);
                        itemcontactGroup.setGroupimUserId(members.get(i).getImUserId());
                        itemcontactGroup.setGroupimNickName(members.get(i).getImNickName());
                        itemcontactGroup.setGroupimUserName(members.get(i).getImUserName());
                        itemcontactGroup.setGroupimUserImage(members.get(i).getImUserImage());
                        itemcontactGroup.setGroupimRemarkname(members.get(i).getRemarkName());
                        IMV2GroupContactdb.addGroupContactToDb(context, "" + userId, itemcontactGroup);
                    }
                }

                // Skips UI work if the screen was closed while the request ran.
                if (!isFinishing() && !isDestroyed()) {
                    // On success routes to the chat screen with chatType 2 and the group id and
                    // name, then returns RESULT_OK and finishes; on null shows a failure toast.
                    runOnUiThread(() -> {
                        if (resultGroup != null) {
                            Intent intent1 = new Intent();
                            intent1.putExtra("chatType", 2);
                            intent1.putExtra("imUserId", resultGroup.getGroupId());
                            intent1.putExtra("imNickname", resultGroup.getGroupName());
                            FeatureRouter.getInstance().startFeatureComponent(context, "/chat/main", intent1.getExtras());
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            Toast.makeText(context, "创建失败！", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } catch (Exception e) {
                // Any exception in the steps above, including a network one, ends here with a
                // connection failure toast.
                if (!isFinishing() && !isDestroyed()) {
                    runOnUiThread(() -> Toast.makeText(context, R.string.connect_failuer_toast, Toast.LENGTH_SHORT).show());
                }
            } finally {
                // The dialog is only dismissed while the activity is alive; a dismiss error is
                // swallowed.
                if (!isFinishing() && !isDestroyed()) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        if (!isFinishing() && !isDestroyed()) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Closes the keyboard when a touch starts on the list or the side index.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only ACTION_DOWN is acted on, so a drag closes the keyboard once, at its start.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                SoftInputManage.close(context, search_et);
            }
        }
        // Returning false lets the list scroll and the side index handle the same touch.
        return false;
    }
}
