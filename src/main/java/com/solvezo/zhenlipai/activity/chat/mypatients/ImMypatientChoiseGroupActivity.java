/*
 * Lets the user tick one or more patient groups and returns the choice to the calling screen. The
 * caller's preselected group ids come in the "hasExisted_groupid" extra. initData loads groups on
 * a worker thread, from the local database or from the HTTP API when the database has none, and
 * drops the reserved ids. On the main thread the groups go into list_all, which the adapter
 * shares, and processHandlerMessage ticks the preselected ones. Confirm sends the ticked names and
 * ids back as parallel string lists. Results from the group editor add, rename or remove rows.
 */
package com.solvezo.zhenlipai.activity.chat.mypatients;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chat.mypatients.adapter.MyPatientGroupingAdapter;
import com.solvezo.zhenlipai.activity.chat.mypatients.bean.MyPatientGroup;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.CasesConn;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.MyPatientBusiness;
import com.solvezo.zhenlipai.business.businessImpl.MypatientBusinessImpl;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:分组列表数据
 */
public class ImMypatientChoiseGroupActivity extends BaseActivity implements View.OnClickListener {
    // 头部组件
    private LinearLayout top_ll;// 头部大框架
    private ImageView back_iv;// "返回"
    private TextView title_tv;// "分组"标题
    private TextView btn2_tv;// 确认按钮
    private TextView addgroup_tv;//创建新分组

    /**
     * Group ids are kept as strings and compared by parsing them; getIntentData replaces this
     * empty list with the caller's list.
     */
    private List<String> hasExisted = new ArrayList<>();

    // 列表
    private ExpandFullListView listView;
    private List<MyPatientGroup> list_all = new ArrayList<>();
    // 适配器
    private MyPatientGroupingAdapter groupAdapter;

    // 业务类
    private MyPatientBusiness patientBusiness;
    Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_mypatient_classifygroup_activity);
        // getIntentData must run before initInstance, because the adapter is built with
        // hasExisted.
        getIntentData();
        initInstance();
        initWidget();
        initData();
    }

    protected void getIntentData() {
        super.getIntentData();
        hasExisted = getIntent().getStringArrayListExtra("hasExisted_groupid");
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        patientBusiness = MypatientBusinessImpl.getInstance(context);
        groupAdapter = new MyPatientGroupingAdapter(context, list_all, hasExisted);
        // Puts the adapter in checkbox mode, so rows are ticked rather than only listed.
        groupAdapter.setisCheckBox(true);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        top_ll = (LinearLayout) this.findViewById(R.id.top_lay);
        top_ll.setBackgroundColor(Color.WHITE);

        back_iv = (ImageView) this.findViewById(R.id.btn1_iv);
        back_iv.setImageResource(R.drawable.gdl_blue_back);
        back_iv.setVisibility(View.VISIBLE);

        title_tv = (TextView) this.findViewById(R.id.title);
        title_tv.setTextColor(Color.parseColor("#313131"));
        title_tv.setVisibility(View.VISIBLE);
        title_tv.setText("分组");

        btn2_tv = (TextView) this.findViewById(R.id.btn2_tv);
        btn2_tv.setTextColor(Color.parseColor("#2280ff"));
        btn2_tv.setText("确认");
        btn2_tv.setVisibility(View.VISIBLE);

        listView = (ExpandFullListView) findViewById(R.id.listview);
        listView.setAdapter(groupAdapter);

        addgroup_tv = (TextView) findViewById(R.id.addgroup_tv);
        addgroup_tv.setOnClickListener(this);
        // Hidden until the load decides whether there is a group left to create.
        addgroup_tv.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
        //数据加载
        new Thread(()->{
            try {
                List<MyPatientGroup> listgroup = patientBusiness.queryMypatientGroupFromDb(userId, "");
                // The API is asked only when the local query returns null or an empty list; a
                // single local group is enough to skip it.
                if (listgroup != null && listgroup.size() >= 1) {
                    //do nothing,show local groups
                } else {
                    //get groups from api
                    listgroup = CasesConn.getGrouplistFromHttp(String.valueOf(userId), token);
                }

                //去掉未分组
                List<MyPatientGroup> groups = new ArrayList<>();
                for(MyPatientGroup group:listgroup){
                    //移除系统分组(-2、0、-1、-3)
                    if(group.getGroupId() != -2&&group.getGroupId() != 0&&group.getGroupId() != -1&&group.getGroupId() != -3){
                        groups.add(group);
                    }
                }
                //判断是显示创建新分组
                final boolean allExisted = groups.size()==hasExisted.size();
                runOnUiThread(() -> {
                    if(allExisted){
                        addgroup_tv.setVisibility(View.GONE);
                    }else{
                        addgroup_tv.setVisibility(View.VISIBLE);
                    }
                });
                //提交消息
                // The shown list changes on the main thread, together with its notification.
                handler.post(() -> {
                    list_all.addAll(groups);
                    processHandlerMessage(handler.obtainMessage(1));
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            // 点击back
            case R.id.btn1_iv:
                finish();
                break;
            //点击加号
            case R.id.addgroup_tv:
                intent = new Intent(context, ImMypatientEditGroupActivity.class);
                // Request code 1 returns a "newGroup" parcelable that onActivityResult appends to
                // the list.
                startActivityForResult(intent, 1);
                break;
            case R.id.btn2_tv:
                List<String> newExisted = new ArrayList<>();
                ArrayList<String> groupnames = new ArrayList<>();
                String ids = "";
                for (int i = 0; i < list_all.size(); i++) {
                    MyPatientGroup each = list_all.get(i);
                    // Ticked state is the string "1" on the bean, set either by the adapter or by
                    // the preselection pass.
                    if (each!= null&&("1").equals(each.getIsChecked())) {
                        newExisted.add(each.getGroupId() + "");
                        groupnames.add(each.getGroupName());
                        ids = ids + each.getGroupId() + ",";
                    }
                }

                // Names and ids are added in pairs, so both lists have the same length and order;
                // with nothing ticked the screen stays open and shows a toast.
                if(newExisted.size()>0&&groupnames.size()>0){
                    intent = new Intent();
                    //选择名称
                    intent.putStringArrayListExtra("groupnames", groupnames);
                    //选择的id
                    intent.putStringArrayListExtra("groupids",(ArrayList<String>) newExisted);
                    // groupnames and groupids return as parallel lists, with index i in both
                    // naming the same group.
                    setResult(RESULT_OK, intent);
                    finish();
                }else{
                    Toast.makeText(context,"至少选择1个分组",Toast.LENGTH_SHORT).show();
                }

                break;

        }
    }

    /**
     * 描述：handler处理消息
     */
    @Override
    public void processHandlerMessage(Message msg) {
        // Only what=1 is handled; it arrives after the worker thread has filled list_all.
        switch (msg.what) {
            case 1:
                if(list_all!=null&&list_all.size()>0){
                    //处理已选id
                    if(hasExisted.size()>0){
                        for(int i=0;i<hasExisted.size();i++){
                            for(int j=0;j<list_all.size();j++){
                                // Each preselected id is parsed and ticks at most one group, the
                                // first with a matching id; ids with no match are skipped.
                                if(list_all.get(j).getGroupId()==Integer.parseInt(hasExisted.get(i))){
                                    list_all.get(j).setIsChecked("1");
                                    break;
                                }
                            }
                        }
                    }

                    groupAdapter.setMyList(list_all);
                    groupAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 appends a new group; request 2 uses the adapter's edit position, where
        // resultCode 2 removes that row and resultCode 1 replaces it with the returned "group".
        switch (requestCode) {
            //新建分组返回
            case 1:
                if(data!=null){
                    MyPatientGroup group = data.getParcelableExtra("newGroup");
                    if(group!=null){
                        // The new group is appended unticked at the end and is not checked against
                        // the ids already listed.
                        list_all.add(group);
                        groupAdapter.setMyList(list_all);
                        groupAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 2:
                int position = groupAdapter.getEditPosition();
                //删除
                if (resultCode == 2) {
                    list_all.remove(position);
                    groupAdapter.setMyList(list_all);
                    groupAdapter.notifyDataSetChanged();
                } else if (resultCode == 1) {
                    //更新名称
                    if (data != null) {
                        MyPatientGroup group = (MyPatientGroup) data.getParcelableExtra("group");
                        if(group!=null){
                            list_all.set(position, group);
                            groupAdapter.setMyList(list_all);
                            groupAdapter.notifyDataSetChanged();
                        }

                    }
                }
                break;
        }
    }
}
