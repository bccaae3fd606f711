/*
 * Shows a grid of ranked doctors, with province and department filters offered in a drop-down
 * popup anchored under the filter bar. The province and department lists are fetched on first tap
 * on background threads, each prefixed with an id-0 "all" entry, and kept in fields so later taps
 * reuse them. Choosing an entry with a different id stores its id and index, shows the loading
 * views and calls getDoctors, which updates the grid on the UI thread. Sharing builds a title and
 * link from the current indexes and ids. Claim and nomination open screens with request code 10,
 * and a RESULT_OK from either also closes this screen with RESULT_OK.
 */
package com.solvezo.zhenlipai.activity.home.gdl;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.GDLLVAdapter;
import com.solvezo.zhenlipai.adapter.GDLMainGVAdapter;
import com.solvezo.zhenlipai.business.GDLBusiness;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.GDLBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Department;
import com.solvezo.zhenlipai.common.entites.GDL;
import com.solvezo.zhenlipai.common.entites.Province;
import com.solvezo.zhenlipai.common.entites.ProvinceCity;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.ShareUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    // 布局
    private TextView title_tv; // 标题
    private LinearLayout area_ll; // 地域布局
    private TextView area_tv; // 地域
    private LinearLayout department_ll; // 科室布局
    private TextView department_tv; // 科室
    private ImageView line_iv; // 选项下划分隔线
    private GridView doctors_gv; // 医生表格
    private ProgressBar load_pg; // 加载进度
    private TextView load_tv; // 数据为空提示
    // 自定义
    private GDLBusiness gdlBusiness; // 网络层
    private UserBusiness userBusiness; // 网络层
    private GDLLVAdapter pouAdapter; // 下拉列表适配器
    private  GDLMainGVAdapter doctorAdapter;  // 表格适配器
    private PopupWindow pouWindow; // 弹窗
    private ListView pou_lv; // 弹窗里的列表
    /**
     * Set before the popup opens, and read by onItemClick to decide which list a position refers
     * to. Any value other than 1 is handled as a department.
     */
    private int filterType; // 选择项类型：1-地域，2-科室，选择筛选项的时候初始化
    /**
     * Ids start at 0, the same id as the prepended "all" entries. Before any choice, the filter
     * therefore already counts as "all provinces" and "all departments".
     */
    private int provinceId; // 省id
    /**
     * Position in provinces of the last picked entry. Index 0 is the "全国" entry, and share treats
     * it as no province.
     */
    private int provinceIndex; // 省所在位置
    private int departmentId; // 科室id
    private int departmentIndex; // 科室所在位置
    private List<Province> provinces = new ArrayList<>(); // 省List
    private List<Department> departments = new ArrayList<>(); // 科室List
    /**
     * The same list instance is passed to the adapter and later to setList, and getDoctors
     * reorders it in place.
     */
    private List<GDL> doctors = new ArrayList<>(); // 医生List

    // 设置视图资源并初始化
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gdl_main);
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        userBusiness = UserBusinessImpl.getInstance(context); // 网络层
        gdlBusiness = GDLBusinessImpl.getInstance(context); // 网络层
        // Created here, before initWidget, because initWidget attaches it to the grid.
        doctorAdapter = new GDLMainGVAdapter(context, spu, doctors);
        // When the stored "isTourist" preference is 2, userId and token are replaced with fixed
        // values that all later requests from this screen use.
        int isTourist = spu.loadIntPrefer("isTourist");
         if(isTourist == 2){
             userId=Integer.parseInt("1093");
             token="YOUR_TOURIST_TOKEN";
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // 返回
        View backiv=findViewById(R.id.gdl_main_back_iv);
        if(backiv!=null){
            backiv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        // 标题
        title_tv = (TextView) findViewById(R.id.title_tv);
        // 地域
        area_ll = (LinearLayout) findViewById(R.id.area_ll);
        area_ll.setOnClickListener(this);
        area_tv = (TextView) findViewById(R.id.area_tv);
        // 科室
        department_ll = (LinearLayout) findViewById(R.id.department_ll);
        department_ll.setOnClickListener(this);
        department_tv = (TextView) findViewById(R.id.department_tv);
        // 下划线
        line_iv = (ImageView) findViewById(R.id.line_iv);
        // 加载视图
        load_pg = (ProgressBar) findViewById(R.id.load_pg);
        load_tv = (TextView) findViewById(R.id.load_tv);
        // 列表
        doctors_gv = (GridView) findViewById(R.id.doctors_gv);
        doctors_gv.setAdapter(doctorAdapter); // 适配器
    }

    @Override
    protected void initData() {
        super.initData();
        getDoctors();
    }


    // 点击监听
    @Override
    public void onClick(View view) {
    //switch-case每次判断的都是一个值,根据点击控件的Id分别处理
        switch (view.getId()) {
            case R.id.area_ll: // 地域
                filterType = 1; // 地域
                // Cached names open the popup at once. Otherwise the fetch opens it when the data
                // arrives.
                if (provinces != null && provinces.size() > 0) {
                    List<String> list = new ArrayList<>();
                    for (Province p : provinces) {
                        list.add(p.getName());
                    }
                    popupWindow(list); // 打开下拉窗口
                } else {
                    getProvinces(); // 获取省
                }
                break;
            case R.id.department_ll: // 科室
                filterType = 2; // 科室
                if (departments != null && departments.size() > 0) {
                    List<String> list = new ArrayList<>();
                    for (Department d : departments) {
                        list.add(d.getDepartmentName());
                    }
                    popupWindow(list); // 打开下拉窗口
                } else {
                    getDepartments(); // 获取科室
                }
                break;
            case R.id.claim_iv: // 认领
                int strTouristFlag = spu.loadIntPrefer("isTourist");
                // Only an "isTourist" value of 1 may claim. Any other value gets a toast and the
                // registration flow.
                if (strTouristFlag == 1){
                    FeatureRouter.getInstance().startComponentForResult(MainActivity.this, "/gdl/claims", 10);
                }else{
                    Toast.makeText(context, "游客请先注册", Toast.LENGTH_SHORT).show();
                    touristRegister(context, 0);
                }
                break;
            case R.id.shareiv: // 分享
            {
                // The title falls back to "全国" and an empty department while the index is 0. For
                // example, provinceIndex 3 uses the name of provinces entry 3.
                String province="全国";
                if(provinceIndex>0){
                    province=provinces.get(provinceIndex).getName();
                }

                String department="";
                if(departmentIndex>0){
                    department=departments.get(departmentIndex).getDepartmentName();
                }
                String title="";
                title=province + "最好的"+department+"医生都在这了，速来围观！";
                // The link carries the current ids; 0 for either means all provinces or all
                // departments.
                String url="https://share.example/docshare/gooddocshare?depid="+departmentId+"&cityid="+provinceId;
                String meditoolUrl=url;
                String imageUrl = "https://share.example/uploadfiles/shareimg/icon_share.jpg";
                String content="";
                content="良医榜品牌得分由医疗同行评议产生，快来看看吧！";

                Bundle bundle = ShareUtil.createShareArguments(content, title, url, meditoolUrl, imageUrl, "", "", "", "", "", false);
                bundle.putString("desribe", "");
                // The extra "desribe" key is added to the bundle after createShareArguments and
                // before it is handed to shareTo.
                ShareUtil.shareTo(MainActivity.this, bundle, new ShareUtil.ShareCallback());
            }
                break;
            case R.id.nomination_tv: // 提名
                if (spu.loadIntPrefer("isTourist") == 1){
                    Intent i = new Intent(context, NominationsActivity.class);
                    startActivityForResult(i, 10);
                }else{
                    Toast.makeText(context, "游客请先注册", Toast.LENGTH_SHORT).show();
                    touristRegister(context, 0);
                }
                break;
        }
    }

    //重写onItemClick()方法监听ListView的点击事件
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Only clicks from the popup's list are handled; the popup is closed before the selection
        // is applied.
        switch (adapterView.getId()) {
            case R.id.pou_lv: // 顶部下拉列表
                pouWindow.dismiss(); // 关闭弹窗
                if (filterType == 1) { // 选择的是地域
                	// The index is stored before the same-id check. Picking "全国" first therefore
                	// matches the initial id 0 and returns without a reload.
                	provinceIndex=position;
                    if (provinceId == provinces.get(position).getId()) {
                        break;
                    }
                    area_tv.setText(provinces.get(position).getName()); // 显示选择的地域
                    provinceId = provinces.get(position).getId(); // 选择的地域id
                    load_pg.setVisibility(View.VISIBLE); // 打开加载提示
                    load_tv.setVisibility(View.VISIBLE); // 打开加载提示
                    doctors_gv.setVisibility(View.GONE); // 关闭列表
                    getDoctors(); // 获取医生
                } else { // 选择的是科室，筛选项类型为2
                	departmentIndex = position;
                    // Picking the entry that is already active, for example "全部科室" with id 0 at
                    // start, stops here without reloading.
                    if (departmentId == departments.get(position).getDepartmentId()) {
                        break;
                    }
                    department_tv.setText(departments.get(position).getDepartmentName()); // 显示选择的科室
                    departmentId = departments.get(position).getDepartmentId(); // 选择的科室id
                    load_pg.setVisibility(View.VISIBLE); // 打开加载提示
                    load_tv.setVisibility(View.VISIBLE); // 打开加载提示
                    doctors_gv.setVisibility(View.GONE); // 关闭列表
                    getDoctors(); // 获取医生
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results matter. Request code 10 is shared by claim and nomination, and
        // both close this screen.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 10: // 查看状态
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * 获取省
     */
    private void getProvinces() {
        // Disabled while the fetch runs so repeated taps cannot start parallel requests. The UI
        // callback enables it again.
        area_ll.setClickable(false);
        new Thread(() -> {
            try {
                List<ProvinceCity> provinceCities = userBusiness.getProvinceCities(userId, token);
                // The list is replaced only when the result is non-empty. A failed or empty fetch
                // keeps the previous list, so on the first try no popup opens and the area becomes
                // tappable for a retry.
                if (provinceCities != null && provinceCities.size() > 0) {
                	provinces.clear();
                    for (ProvinceCity p : provinceCities) {
                    	provinces.add(p.getProvince());
                    }
                    Province province = new Province();
                    province.setId(0); // 默认全国
                    province.setName("全国");
                    // Inserted at position 0 so that list position 0 always means all provinces,
                    // with id 0.
                    provinces.add(0,province);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (!isFinishing() && !isDestroyed()) {
                    runOnUiThread(() -> {
                        if (provinces.size() > 0) {
                            List<String> list = new ArrayList<>();
                            for (Province p : provinces) {
                                list.add(p.getName());
                            }
                            // onClick has already set the type to 1. It is set here only when no
                            // popup is currently open.
                            if (pouWindow == null) {
                                filterType = 1; // 地域
                            }
                            popupWindow(list); // 显示下拉窗口
                        }
                        area_ll.setClickable(true);
                    });
                }
            }
        }).start();
    }

    /**
     * 获取科室
     */
    private void getDepartments() {
        department_ll.setClickable(false);
        new Thread(() -> {
            try {
                // The field is replaced with whatever the call returns, which may be null; the
                // code below checks for null before use. The "all" entry is added only to a
                // non-empty list.
                departments = gdlBusiness.getDepartments2Http(userId, token);
                if (departments != null && departments.size() > 0) {
                    Department department = new Department();
                    department.setDepartmentId(0); // 默认全部科室
                    department.setDepartmentName("全部科室");
                    departments.add(0, department);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (!isFinishing() && !isDestroyed()) {
                    runOnUiThread(() -> {
                        department_ll.setClickable(true);
                        if (departments != null && departments.size() > 0) {
                            List<String> list = new ArrayList<>();
                            for (Department d : departments) {
                                list.add(d.getDepartmentName());
                            }
                            if (pouWindow == null) {
                                filterType = 2; // 科室
                            }
                            popupWindow(list); // 显示下拉窗口
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 获取医生
     */
    private void getDoctors() {
        // The grid data comes from the shared doctors list, and this method swaps its first two
        // entries. With fewer than two entries the swap throws IndexOutOfBoundsException, which is
        // caught, so the finally block still updates the views.
        new Thread(() -> {
            try {
                // 交换前两位医生的顺序
				Collections.swap(doctors, 0, 1);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (!isFinishing() && !isDestroyed()) {
                    runOnUiThread(() -> {
                        if (doctors.size() > 0) {
                        	// The title shows the list size; 20 doctors gives "良医榜TOP20".
                        	title_tv.setText("良医榜TOP" + doctors.size());
                            load_pg.setVisibility(View.GONE); // 关闭加载提示
                            load_tv.setVisibility(View.GONE); // 关闭加载提示
                            doctors_gv.setVisibility(View.VISIBLE); // 打开列表
                            doctorAdapter.setList(doctors);
                            doctorAdapter.notifyDataSetChanged(); // 数据变化刷新适配器
                        } else {
                            // When the list is empty the progress bar and grid are hidden and
                            // the empty-data hint is shown below the filters.
                            load_pg.setVisibility(View.GONE); // 关闭加载提示
                            load_tv.setVisibility(View.VISIBLE); // 显示数据为空提示
                            doctors_gv.setVisibility(View.GONE); // 关闭列表
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 弹出下拉窗
     *
     * @param list
     */
    private void popupWindow(List<String> list) {
        // A new list view and adapter are built on every call from the given names.
        View view = LayoutInflater.from(context).inflate(R.layout.gdl_main_pw, null);
        pou_lv = (ListView) view.findViewById(R.id.pou_lv);
        pouAdapter = new GDLLVAdapter(context, list);
        pou_lv.setAdapter(pouAdapter);
        pou_lv.setOnItemClickListener(this);
        // A window is created only when none exists. Dismissing it sets the field back to null, so
        // the next call wraps the freshly inflated list in a new window.
        if (pouWindow == null) {
            pouWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        }
        // The fully transparent background lets touches outside the list dismiss the focusable
        // window.
        pouWindow.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        pouWindow.setOnDismissListener(() -> pouWindow = null);
        // Anchored under the divider line so the list opens below the filter options.
        pouWindow.showAsDropDown(line_iv);
    }

}
