/*
 * Shows the patients stored locally for userId as an expandable list of groups, with a keyword
 * search, a pull-to-refresh sync with the server and an optional multi-select mode that returns
 * the chosen patients to the caller. onCreate reads the intent, gets the business object, builds
 * the widgets and then loads data, in that order, because the widgets need the mode flag and the
 * search adapter made earlier. getData reads groups and their members on a worker thread and sends
 * message 1, which processHandlerMessage turns into list and empty-prompt visibility. A refresh
 * first fetches the server list, deletes local patients whose ids are not in it, then calls
 * getData again. grouplist and isHasPatient are written on worker threads and read on the UI
 * thread.
 */
package com.solvezo.zhenlipai.activity.chat.mypatients;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chat.ChatMoreBean;
import com.solvezo.zhenlipai.activity.chat.mypatients.adapter.MyPatientListAdapter;
import com.solvezo.zhenlipai.activity.chat.mypatients.adapter.MyPatientListSearchAdapter;
import com.solvezo.zhenlipai.activity.chat.mypatients.bean.MyPatient;
import com.solvezo.zhenlipai.activity.chat.mypatients.bean.MyPatientGroup;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.MyPatientBusiness;
import com.solvezo.zhenlipai.business.businessImpl.MypatientBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.DropDownPopupwindow;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.MSwipeRefreshLayout;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class ImMyPatientListActivity extends BaseActivity implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener {
    private MyPatientBusiness myPatientBusiness;// 患者业务接口

    private ExpandableListView explistview;// 主二级列表
    private TextView addpatient_tv;// 添加患者
    private EditText search;
    private ImageView search_delete;
    private ProgressBar progressBar;// 加载数据
    private ListView searchListview;// 搜索结果

    /**
     * Counts groups that have at least one member, not patients; getData adds one per non-empty
     * group, and any value above zero hides the add-patient prompt.
     */
    private int isHasPatient;// 是否有患者数据
    private boolean isChoicePatient;// 选择成员
    private MSwipeRefreshLayout refreshLayout;// 刷新
    private LinearLayout topLayout;// Top

    private List<MyPatientGroup> grouplist = new ArrayList<MyPatientGroup>();// 我的分组数据
    private List<MyPatient> patientlist = new ArrayList<MyPatient>();// 主二级列表数据
    /**
     * Passed to the list adapter as it is; it becomes null when the caller sent no "groupmember"
     * extra.
     */
    private ArrayList<String> groupmember = new ArrayList<String>();// 现有的成员
    private MyPatientListAdapter listAdapter;
    private final DropDownPopupwindow downPopupwindow = new DropDownPopupwindow();// 下拉弹出的框
    private List<MyPatient> search_patientlist = new ArrayList<MyPatient>();// 搜索结果的列表数据
    private MyPatientListSearchAdapter searchAdapter;// 搜索结果的列表适配器

    private List<MyPatient> patientlist_http = new ArrayList<MyPatient>();// 数据请求，患者列表
    /**
     * Ids from the last successful server fetch; deleteFreePatient keeps only local patients whose
     * id appears here.
     */
    private final List<String> patientIdlist_http = new ArrayList<String>();// 数据请求，患者的id列表
    private int docid;// 医生id

    /**
     * Worker threads post their results through this handler so that views are only touched on the
     * UI thread.
     */
    Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_mypatient_patientlist_activity);
        getIntentData();
        initInstance();
        initWidget();
        initData();
    }

    /**
     * 接收参数
     */
    @Override
    protected void getIntentData() {
        super.getIntentData();
        isChoicePatient = getIntent().getBooleanExtra("isChoicePatient", false);// 是否为选择成员
        groupmember = getIntent().getStringArrayListExtra("groupmember");// 获取分组成员
        // The search adapter is made here, before initWidget, because initWidget attaches it to
        // the search list right away.
        searchAdapter = new MyPatientListSearchAdapter(this.context, search_patientlist);// 初始化搜索适配器
    }

    /**
     * 实例化对象
     */
    @Override
    protected void initInstance() {
        super.initInstance();
        myPatientBusiness = MypatientBusinessImpl.getInstance(this.context);
    }

    /**
     * 初始化Widget
     */
    @Override
    protected void initWidget() {
        super.initWidget();

        // 顶部导航条
        topLayout = findViewById(R.id.toplayout);// 顶部布局导航条
        topLayout.setBackgroundColor(Color.WHITE);
        ImageView btn1_iv = findViewById(R.id.btn1_iv);// 左侧按钮
        btn1_iv.setVisibility(View.VISIBLE);
        btn1_iv.setImageResource(R.drawable.gdl_blue_back);
        TextView title = findViewById(R.id.title);// 标题
        title.setVisibility(View.VISIBLE);
        title.setTextColor(0xff313131);
        ImageView btn2_iv = findViewById(R.id.btn2_iv);// 右侧按钮1
        btn2_iv.setImageResource(R.drawable.eeg_add);
        TextView btn2_tv = findViewById(R.id.btn2_tv);// 右侧按钮
        btn2_tv.setText("确定");
        btn2_tv.setTextColor(0xff2280ff);
        if (isChoicePatient) {
            title.setText("选择成员");
            btn2_iv.setVisibility(View.GONE);
            btn2_tv.setVisibility(View.VISIBLE);
        }
        else {
            title.setText("患者列表");
            btn2_iv.setVisibility(View.VISIBLE);
            btn2_tv.setVisibility(View.GONE);
        }
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        searchListview = findViewById(R.id.search_listview);// 搜索结果
        searchListview.setDividerHeight(0);
        searchListview.setAdapter(searchAdapter);
        explistview = findViewById(R.id.explistview);// 主二级列表
        // groupmember and grouplist are handed over before any data is loaded;
        // processHandlerMessage later gives the adapter the loaded grouplist.
        listAdapter = new MyPatientListAdapter(userId, this.context, grouplist, groupmember, explistview);// 二级列表，可多选
        if (isChoicePatient) {
            listAdapter.setisCheckBox(true);
        }
        explistview.setGroupIndicator(null);// 隐藏前面默认的箭头
        explistview.setAdapter(listAdapter);
        explistview.setDividerHeight(0);
        explistview.setCacheColorHint(0);
        progressBar = findViewById(R.id.progressBar);// 加载数据
        addpatient_tv = findViewById(R.id.addpatient_tv);// 添加患者
        addpatient_tv.setOnClickListener(this);

        search = findViewById(R.id.search);
        // Each edit runs a database search on the UI thread; clearing the box restores the grouped
        // list and shows the prompt only when isHasPatient is zero.
        search.addTextChangedListener(new TextWatcher() { // 监听搜索框
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        String key = search.getText().toString().trim();
                        if (key.length() > 0) {
                            search_delete.setVisibility(View.VISIBLE);
                            // The listener reads search_delete, which is assigned just below; this
                            // is safe because the listener only runs once the user types.
                            searchAction(key);
                        }
                        else {
                            search_delete.setVisibility(View.INVISIBLE);
                            explistview.setVisibility(View.VISIBLE);
                            searchListview.setVisibility(View.GONE);
                            if (isHasPatient > 0) {
                                addpatient_tv.setVisibility(View.GONE);
                            }
                            else {
                                addpatient_tv.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                }
        );
        search_delete = findViewById(R.id.search_delete);// 搜索框的清除
        search_delete.setOnClickListener(this);

        // If the user lookup or the parse fails, docid stays 0 and the second prompt text is
        // chosen; for example, a status of "123" gives docid 123 and the first text.
        User mUserInfo = null;// 获取本地的用户信息
        try {
            mUserInfo = UserBusinessImpl.getInstance(context).getUserById(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mUserInfo != null) {
            try {
                docid = Integer.parseInt(mUserInfo.getNominationStatus());// 获取医生id
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (docid > 0) {
            addpatient_tv.setText("快去良医榜添加患者吧，与患者进行沟通吧");
        }
        else {
            addpatient_tv.setText("现在入驻良医榜，开启你的良医品牌，还可以添加患者进行沟通互动哦！");
        }
    }

    /**
     * 搜索患者
     */
    private void searchAction(final String key) {
        try {
            search_patientlist = myPatientBusiness.queryMypatientFromDb(3, userId, "", key);
            if (search_patientlist != null && search_patientlist.size() > 0) {
                searchAdapter.setMyList(search_patientlist);
                searchAdapter.notifyDataSetChanged();
                explistview.setVisibility(View.GONE);
                searchListview.setVisibility(View.VISIBLE);
            } else {
                explistview.setVisibility(View.VISIBLE);
                searchListview.setVisibility(View.GONE);
                if (isHasPatient > 0) {
                    addpatient_tv.setVisibility(View.GONE);
                }
                else {
                    addpatient_tv.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求和更新数据
     */
    @Override
    protected void initData() {
        super.initData();
        getData();// 数据
    }

    /**
     * 获取分组和数据
     */
    private void getData() {
        // When the network check returns 0, a prompt is shown, and the group and patient
        // queries still read the local database.
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "请检查网络链接！", Toast.LENGTH_SHORT).show();
        }
            new Thread(() -> {
                try {
                    grouplist = myPatientBusiness.queryMypatientGroupFromDb(userId, "");// 获取分组列表
                    MyPatientGroup group = new MyPatientGroup();// 未分组
                    group.setGroupName("未分组");
                    group.setGroupId(0);
                    // The list returned by the group query must allow add(), or the exception
                    // skips the member lookup and message 1 reports whatever grouplist now holds.
                    grouplist.add(group);
                    for (int i = 0, len = grouplist.size(); i < len; i++) {// 查询分组下面的患者
                        int groupid = grouplist.get(i).getGroupId();
                        patientlist = myPatientBusiness.queryMypatientFromDb(0, userId, String.valueOf(groupid), "");
                        grouplist.get(i).setMemberList(patientlist);
                        if (patientlist.size() > 0) {
                            // isHasPatient is not reset here; only the refresh path sets it back
                            // to zero before calling getData.
                            isHasPatient++;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    handler.sendEmptyMessage(1);
                }
            }).start();
    }

    /**
     * 单击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1_iv:// 返回
                finish();
                break;
            case R.id.btn2_iv:// 右-添加
                // The popup is placed from the screen width; for example, a 1080-pixel width
                // passes 440 and 1070 as the two position arguments.
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                final int screenWidth = dm.widthPixels;
                final List<ChatMoreBean> datalist = getPopupWindowData();
                downPopupwindow.showCirclePopupWindow(context, datalist, topLayout, screenWidth / 2 - 100, screenWidth - 10);
                // Indexes 0 and 1 match the two entries that getPopupWindowData builds, in the
                // same order.
                downPopupwindow.setPopupWindowItemOnclick(index -> {
                    switch (index) {
                        case 0:
                            FeatureRouter.getInstance().startFeatureComponent(context, "/gdl/main");
                            break;
                        case 1:
                            ArrayList<MyPatientGroup> grouplistCopy = new ArrayList<MyPatientGroup>();// 复制分组
                            grouplistCopy.addAll(grouplist);
                            // Order matters: the last index is taken from grouplist, which is one
                            // longer than the copy after a first removal, so removing index 0
                            // first would point past the end. With only the appended 未分组 entry,
                            // which is always last, the copy is empty and nothing more is removed.
                            grouplistCopy.remove(grouplist.size() - 1);// 删除最后一个未分组
                            if (!grouplistCopy.isEmpty()) {
                                grouplistCopy.remove(0);// 删除第一个分组
                            }
                            Intent intent = new Intent(context, ImMypatientMygroupActivity.class);
                            intent.putParcelableArrayListExtra("groups", grouplistCopy);
                            // Request code 1 makes onActivityResult reload all groups when the
                            // group screen returns, whatever its result code.
                            startActivityForResult(intent, 1);
                            break;
                    }
                });
                break;
            case R.id.btn2_tv:// 确定，返回选中的患者
                // Only reachable in choose mode, where this button is visible; the selected
                // patients go back under "selected_patients" with RESULT_OK.
                List<MyPatient> selectedList = listAdapter.getSeletedPatients();
                Intent in = new Intent();
                in.putParcelableArrayListExtra("selected_patients", (ArrayList<MyPatient>) selectedList);
                setResult(RESULT_OK, in);
                finish();
                break;
            case R.id.addpatient_tv:// 添加患者
                FeatureRouter.getInstance().startFeatureComponent(context, "/gdl/main");
                break;
            case R.id.search_delete:// 搜索取消
                // Clearing the text fires the watcher, which restores the grouped list; the icon
                // is hidden here as well.
                search.setText("");
                search_delete.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 获取PopupWindow数据
     */
    public List<ChatMoreBean> getPopupWindowData() {
        List<ChatMoreBean> chatMoreBeans = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            ChatMoreBean moreBean = new ChatMoreBean();
            switch (i) {
                case 0:
                    moreBean.setId(i + 1);
                    moreBean.setImageUrl(R.drawable.icon_chatmore_addfriend);
                    moreBean.setTextName("添加患者");
                    break;
                case 1:
                    moreBean.setId(i + 1);
                    moreBean.setImageUrl(R.drawable.icon_chatmore_addgroup);
                    moreBean.setTextName("我的分组");
                    break;
            }
            chatMoreBeans.add(moreBean);
        }
        return chatMoreBeans;
    }

    @Override
    public void processHandlerMessage(Message msg) {
        // Message 1 comes from getData. A non-empty grouplist is given to the adapter, and the
        // prompt shows only when no group has members. An empty or null list hides the grouped
        // view and shows the prompt.
        if (msg.what == 1) {
            progressBar.setVisibility(View.GONE);
            if (grouplist != null && grouplist.size() > 0) {
                if (isHasPatient > 0) {
                    addpatient_tv.setVisibility(View.GONE);
                }
                else {
                    addpatient_tv.setVisibility(View.VISIBLE);
                }
                explistview.setVisibility(View.VISIBLE);
                listAdapter.setMyList(grouplist);
                listAdapter.notifyDataSetChanged();
            }
            else {
                explistview.setVisibility(View.GONE);
                addpatient_tv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Reloads from the local database only; isHasPatient is not cleared first on this
                // path.
                getData();// 数据重载
                break;
            default:
                break;
        }
    }

    /**
     * 数据刷新，下拉刷新
     */
    @Override
    public void onRefresh() {
        int docidTemp = docid;
        // docid is 0 here when the user record or its status could not be read, and is sent as
        // "0".
        refreshPatientData(String.valueOf(docidTemp));// 先从服务端获取最新的数据，成功后，删除本地多余的内容，本地删除数据后重新加载
    }

    /**
     * 从服务端刷新数据
     */
    private void refreshPatientData(final String docid) {
        // With no network the spinner is stopped at once and no request is made, so local data
        // stays as it is.
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "请检查网络链接！", Toast.LENGTH_SHORT).show();
            refreshLayout.setRefreshing(false);
        } else {
            new Thread(() -> {
                try {
                    // Set to null first so that a failed fetch leaves null rather than the
                    // previous list; the check below then skips deletion instead of using stale
                    // data.
                    patientlist_http = null;
                    patientlist_http = myPatientBusiness.getMyPatientListFromHttp(docid, String.valueOf(userId));
                    patientIdlist_http.clear();
                    for (int i = 0, len = patientlist_http.size(); i < len; i++) {
                        // The id list is filled on the worker thread before the UI post below, so
                        // deleteFreePatient sees the finished list.
                        patientIdlist_http.add(patientlist_http.get(i).getPatientId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Skips the UI work once the activity is finishing or destroyed, since the
                    // views may no longer be usable.
                    if (!isFinishing() && !isDestroyed()) {
                        runOnUiThread(() -> {
                            if (refreshLayout.isRefreshing()) {
                                refreshLayout.setRefreshing(false);
                            }
                            // Local data is pruned and reloaded only when the server returned at
                            // least one patient; an empty or failed fetch leaves the database
                            // untouched.
                            if (patientlist_http != null && patientlist_http.size() > 0) {
                                // Reset just before the reload so the count is rebuilt by getData.
                                isHasPatient = 0;// 先清空条数
                                // Deletion runs before getData so the reload reads the database
                                // without the removed patients.
                                deleteFreePatient();
                                getData();
                            }
                        });
                    }
                }
            }).start();
        }
    }

    /**
     * 删除服务端列表中不存在的本地患者
     */
    private void deleteFreePatient() {
        List<MyPatient> freelist = new ArrayList<MyPatient>();// 本地患者列表
        try {
            freelist = myPatientBusiness.queryMypatientFromDb(-1, userId, "", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0, len = freelist.size(); i < len; i++) {
            boolean contains = patientIdlist_http.contains(freelist.get(i).getPatientId());
            if (!contains) {
                try {
                    myPatientBusiness.deleteMypatientFromDb(2, userId, "", freelist.get(i).getPatientId());// 删除成员
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
