/*
 * Lets the user edit three lists of index tags (department, disease and other) that arrive as
 * intent extras, and sends the same three lists back with RESULT_OK when save is tapped. onCreate
 * runs initInstance to read the extras and build the adapters, then initWidget to bind views and
 * load saved history tags, then initData to fetch departments on a background thread. Departments
 * come from a popup list, diseases and others from child screens started for result, and others
 * also from the history tag view. The handler and onActivityResult make every change to the lists,
 * and each change calls showHint to toggle the empty-list placeholders.
 */
package com.solvezo.zhenlipai.activity.home.casesCommunication;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases_communication.adapter.DepartmentsAdapter;
import com.solvezo.zhenlipai.activity.home.cases_communication.adapter.IndexGridAdapter;
import com.solvezo.zhenlipai.activity.home.casesCommunication.utils.CasesConnection;
import com.solvezo.zhenlipai.activity.home.casesCommunication.utils.ListDataSave;
import com.solvezo.zhenlipai.activity.home.yitunew.YituTagView;
import com.solvezo.zhenlipai.activity.home.yitunew.bean.YituTagBean;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.entites.Department;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加索引类
 */
public class AddIndexActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout ll_back,main,ll_save;
    private RelativeLayout rel_title;
    private ImageView img_depart,img_disease,img_other;
    private MyGridView grid_keshi_index,grid_disease_index,grid_other_index;
    private LinearLayout clear_index;
    private PopupWindow mPopWindow;
    private ListView lv_departments;
    private DepartmentsAdapter adapter;
    private YituTagView tagview;
    private ListDataSave dataSave;
    private TextView tv_show_keshi, tv_show_disease, tv_show_other;

    /**
     * History tags stored under listTag. initWidget replaces this list with the saved one, and tag
     * positions in tagview index into it.
     */
    private List<YituTagBean> historyList = new ArrayList<>();
    /**
     * Written by the background thread in getDepartmentList and read on the main thread by the
     * popup and by handler case 9, so volatile makes the new reference visible. It stays empty
     * until the fetch returns.
     */
    volatile List<Department> departList = new ArrayList<>();
    /**
     * The three selected lists. initInstance replaces them with the intent extras, and ll_save
     * returns them under the same keys.
     */
    private ArrayList<YituTagBean> departsList = new ArrayList<>();
    private ArrayList<YituTagBean> otherList = new ArrayList<>();
    private ArrayList<YituTagBean> diseasList = new ArrayList<>();
    private IndexGridAdapter departAdapter,otherAdapter,diseaseAdapter;

    private int type = -1;
    /**
     * Key passed to ListDataSave for both reading and writing the history list.
     */
    private String listTag="history";

    /**
     * initInstance must run before initWidget, because initWidget sets the adapters it creates on
     * the grids.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_index_activity);
        initInstance();
        initWidget();
        initData();
    }
    @Override
    protected void initInstance() {
        super.initInstance();
        // 初始化参数
        departsList = (ArrayList<YituTagBean>) getIntent().getSerializableExtra("depart");
        diseasList = (ArrayList<YituTagBean>) getIntent().getSerializableExtra("disease");
        otherList = (ArrayList<YituTagBean>) getIntent().getSerializableExtra("other");
        //初始化适配器
        adapter = new DepartmentsAdapter(departList,this);
        // handler is a field initialized at construction, so it already exists here. The numbers
        // 1, 2 and 3 are the same ones the handler's removal cases use for these three lists.
        departAdapter = new IndexGridAdapter(departsList,this,1,handler);
        diseaseAdapter = new IndexGridAdapter(diseasList,this,2,handler);
        otherAdapter = new IndexGridAdapter(otherList,this,3,handler);
    }
    @Override
    protected void initData() {
        super.initData();
        getDepartmentList();
    }
    @Override
    protected void initWidget() {
        super.initWidget();

        // 获取控件
        main = (LinearLayout)findViewById(R.id.main);
        rel_title = (RelativeLayout)findViewById(R.id.rel_title);

        ll_back = (LinearLayout)findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);

        ll_save = (LinearLayout)findViewById(R.id.ll_save);
        ll_save.setOnClickListener(this);

        img_depart = (ImageView)findViewById(R.id.img_depart);
        img_depart.setOnClickListener(this);
        img_disease = (ImageView)findViewById(R.id.img_disease);
        img_disease.setOnClickListener(this);
        img_other = (ImageView)findViewById(R.id.img_other);
        img_other.setOnClickListener(this);
        clear_index = (LinearLayout)findViewById(R.id.clear_index);
        clear_index.setOnClickListener(this);

        tv_show_keshi = (TextView)findViewById(R.id.tv_show_keshi);
        tv_show_disease = (TextView)findViewById(R.id.tv_show_disease);
        tv_show_other = (TextView)findViewById(R.id.tv_show_other);

        grid_keshi_index = (MyGridView) findViewById(R.id.grid_keshi_index);
        grid_disease_index = (MyGridView)findViewById(R.id.grid_disease_index);
        grid_other_index = (MyGridView)findViewById(R.id.grid_other_index);
        grid_keshi_index.setAdapter(departAdapter);
        grid_other_index.setAdapter(otherAdapter);
        grid_disease_index.setAdapter(diseaseAdapter);
        tagview =(YituTagView)findViewById(R.id.tagview);
        tagview.setOnTagCheckedListener(new YituTagView.OnTagCheckedListener() {
            @Override
            public void OnTagChecked(View checkbox, int position, boolean isChecked) {
                // The checked state is undone at once, so history tags act as buttons. The tapped
                // bean goes to handler case 6, which adds it to otherList.
                tagview.getChildItem(position).setChecked(false);
                Message msg = new Message();
                msg.what = 6;
                msg.obj = historyList.get(position);
                handler.sendMessage(msg);
            }
        });
        dataSave = new ListDataSave(context, "historyIndex");
        // The loaded history decides whether the clear button shows: it is visible only when at
        // least one saved tag exists.
        historyList = dataSave.getDataList(listTag);
        if(historyList.size()>0){
            tagview.setTagList(historyList);
            clear_index.setVisibility(View.VISIBLE);
        }else{
            clear_index.setVisibility(View.GONE);
        }

    }

    /**
     * 显示科室列表
     */
    private void showPopupWindow() {
        // A new popup and content view are built on every call, so the list adapter is reattached
        // and refreshed with the latest departList each time.
        View contentView =  LayoutInflater.from(this).inflate(
                R.layout.choose_department_populayout, null);

        mPopWindow = new PopupWindow(contentView);
        //设置弹出窗口大小
        mPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Full width and half the display height; it is anchored to the bottom of main further
        // down.
        mPopWindow.setHeight(getWindowManager().getDefaultDisplay().getHeight() / 2);

        // A background drawable plus outside-touchable lets the popup receive touches outside its
        // bounds, which the interceptor below uses to dismiss it.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        //点击外部popueWindow消失
        mPopWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only outside touches on a non-focusable popup dismiss it. Returning false lets
                // every event continue to normal handling.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE
                        && !mPopWindow.isFocusable()) {
                    mPopWindow.dismiss();
                    mPopWindow = null;
                }
                return false;
            }
        });

        lv_departments = (ListView)contentView.findViewById(R.id.lv_departments);
        lv_departments.setAdapter(adapter);
        // The adapter was built with the initial empty list, and the fetch replaces departList
        // with a new object. So the list shows departments only after this setmList call, and
        // stays as it was if the fetch has not finished or failed.
        if(departList!=null&&departList.size() >0){
            adapter.setmList(departList);
        }
        //设置item监听事件
        lv_departments.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> view, View view1, int arg, long l) {
                // The row index travels as arg1 to handler case 9, which reads departList at that
                // index. The popup is then dismissed, and its dismiss listener restores the window
                // brightness.
                VdsAgent.onItemClick(this, view, view1, arg, l);
                Message msg = new Message();
                msg.what = 9 ;
                msg.arg1 = arg ;
                handler.sendMessage(msg);
                mPopWindow.dismiss();

            }
        });
        VdsAgent.showAtLocation(mPopWindow, main, Gravity.BOTTOM, 0, 0);
        // 设置背景色
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity window to 70 percent while the popup is shown; the dismiss listener
        // sets alpha back to 1.
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        //关闭popwindow时，恢复背景亮度。
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

    }
    /**
     * 获取全部科室索引
     */
    private  void getDepartmentList(){
        // Runs CasesConnection.getDepartIndex off the main thread and assigns the result to
        // departList. Nothing refreshes the screen afterwards; the popup picks up the list the
        // next time it opens. On an exception the trace is printed and departList keeps its old
        // value.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    departList = CasesConnection.getDepartIndex();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()){
            // Back finishes without setResult, so the caller gets RESULT_CANCELED and no lists.
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_save:
                // 将集合的值传递回去
                Intent intent = getIntent();
                // The launching intent is reused, so its other extras go back too. The three lists
                // overwrite the extras they were read from under the same keys.
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("depart", departsList);
                bundle.putParcelableArrayList("disease", diseasList);
                bundle.putParcelableArrayList("other", otherList);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.img_depart:
                showPopupWindow();
                break;
            case R.id.img_disease:
                // Request codes 2 and 1 select the disease and other branches of onActivityResult.
                Intent intent1 = new Intent(AddIndexActivity.this, DiseaseIndexActivity.class);
                startActivityForResult(intent1, 2);
                break;
            case R.id.img_other:
                Intent intent2 = new Intent(this, OtherIndexActivity.class);
                startActivityForResult(intent2, 1);
                break;
            case R.id.clear_index:
                // Clearing removes saved and in-memory history only; tags already added to
                // otherList stay.
                dataSave.deleteAll();
                historyList.clear();
                tagview.setTagList(historyList);
                clear_index.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked, so any non-null data for request 1 or 2 is applied. Returning
        // early on a duplicate skips the refresh steps.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // Result from the other-index screen. Null data adds nothing. A pick whose tag ID is
            // already in otherList is rejected. Otherwise it is added to otherList and, if not
            // already there, to history, and the history is saved at once.
            case 1:
                if(data!= null){
                    String tagName = data.getExtras().getString("tagName");
                    int tagId = data.getExtras().getInt("tagId");
                    YituTagBean bean = new YituTagBean();
                    bean.setTagName(tagName);
                    bean.setTagId(tagId);
                    for(int i=0;i<otherList.size();i++){
                        if(otherList.get(i).getTagId() == tagId){
                            VdsAgent.showToast(Toast.makeText(AddIndexActivity.this,"\u8bf7\u52ff\u91cd\u590d\u9009\u62e9",Toast.LENGTH_SHORT));
                            return;
                        }
                    }
                    otherList.add(bean);
                    boolean inHistory = false;
                    // The scan does not stop at a match; it only records whether the tag ID is
                    // already in history.
                    for(int i=0;i<historyList.size();i++){
                        if(historyList.get(i).getTagId() == tagId){
                            inHistory = true;
                        }
                    }
                    if(!inHistory){
                        historyList.add(bean);
                    }
                    // The history list is written back after every accepted pick, so it survives
                    // to the next time this screen opens.
                    dataSave.setDataList(listTag,historyList);
                    if(historyList.size() > 0){
                        tagview.setTagList(historyList);
                        clear_index.setVisibility(View.VISIBLE);
                    }else{
                        clear_index.setVisibility(View.GONE);
                    }
                    showHint();
                    otherAdapter.setmList(otherList);
                }
                break;
            case 2:
                if(data!= null){
                    String diseaseName = data.getExtras().getString("diseaseName");
                    int diseaseId = data.getExtras().getInt("diseaseId");
                    // Disease duplicates are matched by name, not by ID, and diseaseName must be
                    // non-null because equals is called on it. For example, when the list holds a
                    // tag named A, picking A again shows the toast and returns.
                    for(int i=0;i<diseasList.size();i++){
                        if(diseaseName.equals(diseasList.get(i).getTagName())){
                            VdsAgent.showToast(Toast.makeText(AddIndexActivity.this,"\u8bf7\u52ff\u91cd\u590d\u9009\u62e9",Toast.LENGTH_SHORT));
                            return;
                        }else{
                            continue;
                        }
                    }
                    YituTagBean bean = new YituTagBean();
                    bean.setTagName(diseaseName);
                    bean.setTagId(diseaseId);
                    // Disease picks are not added to history; only the other branch feeds the
                    // history and the tag view.
                    diseasList.add(bean);
                    showHint();
                    diseaseAdapter.setmList(diseasList);
                    diseaseAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Built with the no-argument constructor during construction on the main thread, so messages
     * from the tag view, the popup and the grid adapters are handled on that thread.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            switch (msg.what){
                // 删除科室
                case 1:
                    // arg1 is an int, so List.remove(int) removes by position, not by object. The
                    // grid adapter is then given the shortened list.
                    departsList.remove(msg.arg1);
                    departAdapter.setmList(departsList);
                    showHint();
                    break;
                // 删除疾病
                case 2:
                    diseasList.remove(msg.arg1);
                    diseaseAdapter.setmList(diseasList);
                    showHint();
                    break;
                // 删除其它
                case 3:
                    otherList.remove(msg.arg1);
                    otherAdapter.setmList(otherList);
                    showHint();
                    break;
                // 选择历史索引
                case 6:
                    // A history tag whose ID is already in otherList is ignored silently, unlike
                    // the toast shown for duplicate picks in onActivityResult.
                    YituTagBean bean = (YituTagBean)msg.obj;
                    for(int i=0;i<otherList.size();i++){
                        if(otherList.get(i).getTagId() == bean.getTagId()){//验重
                            return;
                        }
                    }
                    otherList.add(bean);
                    showHint();
                    otherAdapter.setmList(otherList);
                    break;
                // 选择科室索引
                case 9:
                    // postion_index is a row of the popup list and is read against departList, so
                    // the popup must have shown that list. For example, when departsList already
                    // holds one department, tapping any row only shows the toast.
                    int postion_index = msg.arg1;
                    // 每次只能选择一个科室
                    if(departsList.size() >= 1){
                        VdsAgent.showToast(Toast.makeText(context,"\u5df2\u9009\u62e9\u79d1\u5ba4",Toast.LENGTH_SHORT));
                    }else{
                        YituTagBean bean_depart = new YituTagBean();
                        bean_depart.setTagName(departList.get(postion_index).getDepartmentName());
                        bean_depart.setTagId(departList.get(postion_index).getDepartmentId());
                        departsList.add(bean_depart);
                        showHint();
                        departAdapter.setmList(departsList);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Each placeholder text shows only while its list is empty. For example, a departsList of size
     * 1 hides tv_show_keshi.
     */
    private void showHint() {
        if(departsList.size() > 0){
            tv_show_keshi.setVisibility(View.GONE);
        }else{
            tv_show_keshi.setVisibility(View.VISIBLE);
        }
        if(diseasList.size() > 0){
            tv_show_disease.setVisibility(View.GONE);
        }else{
            tv_show_disease.setVisibility(View.VISIBLE);
        }
        if(otherList.size() > 0){
            tv_show_other.setVisibility(View.GONE);
        }else{
            tv_show_other.setVisibility(View.VISIBLE);
        }
    }
}
