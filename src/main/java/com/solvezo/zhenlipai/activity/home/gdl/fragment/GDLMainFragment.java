/*
 * Shows a doctor ranking list that the user filters by region and by department, each chosen
 * through a two-level popup of parent and child lists. Setup runs in a fixed order once the view
 * exists: helpers and adapters, then views, then the saved location and the first data loads, then
 * a local broadcast receiver for the search tip. Province, department and doctor data are fetched
 * on plain background threads and applied on the UI thread only while the host activity is alive.
 * Choosing a child entry, or a parent that has no children, stores its id as a filter, resets to
 * page 1 and reloads. Pull to refresh and load more use the same request and fill one shared list.
 */
package com.solvezo.zhenlipai.activity.home.gdl.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.gdl.NominationOtherActivity;
import com.solvezo.zhenlipai.activity.home.gdl.RuleActivity;
import com.solvezo.zhenlipai.activity.home.gdl.SearchActivity;
import com.solvezo.zhenlipai.activity.home.gdl.adapter.GDLHomeLvAdapter;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.adapter.GDLLVAdapter;
import com.solvezo.zhenlipai.adapter.GDLLVChildAdapter;
import com.solvezo.zhenlipai.adapter.GDLLVFatherAdapter;
import com.solvezo.zhenlipai.business.GDLBusiness;
import com.solvezo.zhenlipai.business.businessImpl.GDLBusinessImpl;
import com.solvezo.zhenlipai.common.entites.City;
import com.solvezo.zhenlipai.common.entites.Department;
import com.solvezo.zhenlipai.common.entites.GDL;
import com.solvezo.zhenlipai.common.entites.GDLHomeBean;
import com.solvezo.zhenlipai.common.entites.ProvinceCity;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.ShareUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 好医生
 */
public class GDLMainFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, YListView.IXListViewListener {

    /**
     * Root of the inflated layout; every view lookup in initWidget goes through it, so it must be
     * set in onCreateView before onViewCreated runs.
     */
    private LinearLayout mainLayout;
    /**
     * Source of the province, department and doctor data; it is called only from worker threads
     * here, never on the UI thread.
     */
    private GDLBusiness gdlBusiness;
    private TextView title_tv,et_search,load_tv,area_tv,department_tv;
    private ImageView rule_iv,share_iv,line_iv;
    private TextView nomination_other_tv;
    //地区和科室筛选框
    private LinearLayout area_ll, department_ll;
    //弹出框
    private PopupWindow pouWindow;
    private ProgressBar load_pg;
    private YListView yListView;
    private GDLLVAdapter pouAdapter;
    private GDLHomeLvAdapter adapter;
    //父级省份
    private GDLLVFatherAdapter pouPAdapter;
    //子级城市
    private GDLLVChildAdapter pouPChildAdapter;
    //父级科室
    private GDLLVFatherAdapter pouDAdapter;
    //子级科室
    private GDLLVChildAdapter pouDChildAdapter;
    //弹出框父列表和子列表
    private ListView pou_lv, pou_lv_child;
    //用来区分是弹出框里的地区列表还是科室列表
    private int arg;
    //弹出框中最近点击的层级（父级：1 子级：2）
    private int clickPNum = 0, clickDNum = 0;
    /**
     * Current filter ids sent with every doctor request; provinceId holds either the id of the
     * nationwide first entry or the id of a chosen city, despite its name.
     */
    private int departmentId, provinceId;
    /**
     * Positions in the region popup's parent and child lists; provinceIndex can move ahead of the
     * committed choice while the user only browses parents.
     */
    private int provinceIndex, provinceChildIndex;
    private int departmentIndex, departmentChildIndex;
    /**
     * Parent index of the last committed filter. When clickPNum or clickDNum is 1 (a parent was
     * tapped but nothing was committed), the area and share handlers restore the browsing index
     * from this value.
     */
    private int provinceFId,departmentFId;
    /**
     * Page number for the next doctor request, starting at 1; refresh and filter changes reset it
     * to 1, and load more increments it before requesting.
     */
    private  int cpage = 1;
    private String cityName;
    private String proviceName;
    /**
     * Last doctor response. It is written on a worker thread and read in the UI callback that the
     * same thread posts.
     */
    private GDLHomeBean gdlHomeBean;
    //地区信息数据
    private ArrayList<ProvinceCity> provinceCities = new ArrayList<ProvinceCity>();
    //地区下子级列表
    private List<City> provinceCitieChilds = new ArrayList<City>();
    //科室列表
    private List<Department> departments = new ArrayList<Department>();
    //科室子集列表
    private List<Department> departmentChilds = new ArrayList<Department>();
    /**
     * Accumulated doctors from all loaded pages. The list adapter receives this same list, so
     * clearing or appending here changes what the list shows once it is notified.
     */
    private final List<GDL> doctors_all = new ArrayList<GDL>();
    private final String nominationIdstr = "";
    /**
     * Filled from the first doctor response that carries a rule link, then kept; the rule button
     * does nothing until it is set.
     */
    private String ruleUrl;//好医生规则链接
    private LocalBroadcastManager broadcastManager;//localBroadcastManager本地广播
    private BroadcastReceiver broadcastReceiver;//自定义广播
    private TextView search_toast;//弹出提示

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the fragment returns the view and the framework
        // attaches it to the container.
        mainLayout = (LinearLayout) inflater.inflate(R.layout.gdl_main_fragment, container,false);
        return mainLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters: widgets need the adapters from initInstance, and initData writes into
        // area_tv, which initWidget looks up.
        super.onViewCreated(view, savedInstanceState);
        initInstance();
        initWidget();
        initData();
        registerBroadcastReceiver();
    }
    //广播接收，控制搜索引导提示的显示
    private void registerBroadcastReceiver() {
        //注册本地广播
        broadcastManager = LocalBroadcastManager.getInstance(context);
        // The receiver listens only for the search-tip action, on the app-local broadcast bus.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("gdl_home_firstclick_tips");
        // Unregistering any earlier receiver first keeps repeated calls from leaving several
        // receivers registered at once.
        if (broadcastReceiver != null) {
            broadcastManager.unregisterReceiver(broadcastReceiver);
        }
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // gdl_isfirst stays 0 until the search box is tapped (onClick saves 1), so the tip
                // shows only before the first search.
                if (spu.loadIntPrefer("gdl_isfirst") == 0) {
                    search_toast.setVisibility(View.VISIBLE);
                } else {
                    search_toast.setVisibility(View.GONE);
                }
            }
        };
        broadcastManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // The four popup adapters exist before any view, so onClick and initData can set highlight
        // positions even before a popup has been built.
        gdlBusiness = GDLBusinessImpl.getInstance(context);
        pouPAdapter = new GDLLVFatherAdapter(context);
        pouPChildAdapter = new GDLLVChildAdapter(context);
        pouDAdapter = new GDLLVFatherAdapter(context);
        pouDChildAdapter = new GDLLVChildAdapter(context);

        List<String> list = new ArrayList<String>();
        // Built with an empty list and not used elsewhere in this class; the popups use the father
        // and child adapters instead.
        pouAdapter = new GDLLVAdapter(context, list);
        // In tourist state, the user id and token that the later requests send are replaced with
        // fixed tourist values.
        if (spu.loadIntPrefer("isTourist") == 2) {//判断游客状态
            userId = Integer.parseInt("1093");
            token = "TOURIST_TOKEN";
        }

        // The adapter keeps doctors_all, the list that getDoctors later clears and fills.
        adapter = new GDLHomeLvAdapter(context,spu, doctors_all);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        title_tv = (TextView) mainLayout.findViewById(R.id.title_tv);
        et_search = (TextView) mainLayout.findViewById(R.id.et_search);
        et_search.setOnClickListener(this);
        // The back view is optional in this layout, hence the null check; tapping it finishes the
        // host activity.
        View backView = mainLayout.findViewById(R.id.gdl_main_back_iv);
        if (null != backView) {
            backView.setOnClickListener(view -> requireActivity().finish());
        }
        share_iv = (ImageView) mainLayout.findViewById(R.id.shareiv);
        share_iv.setOnClickListener(this);
        rule_iv = (ImageView) mainLayout.findViewById(R.id.rule_iv);
        rule_iv.setOnClickListener(this);

        nomination_other_tv = (TextView) mainLayout.findViewById(R.id.nomination_other_tv);
        nomination_other_tv.setOnClickListener(this);

        //区域选择框
        area_ll = (LinearLayout) mainLayout.findViewById(R.id.area_ll);
        area_ll.setOnClickListener(this);
        area_tv = (TextView) mainLayout.findViewById(R.id.area_tv);
        //科室选择框
        department_ll = (LinearLayout) mainLayout.findViewById(R.id.department_ll);
        department_ll.setOnClickListener(this);
        department_tv = (TextView) mainLayout.findViewById(R.id.department_tv);

        //线条
        line_iv = (ImageView) mainLayout.findViewById(R.id.line_iv);
        //加载相关
        load_pg = (ProgressBar) mainLayout.findViewById(R.id.load_pg);
        load_tv = (TextView) mainLayout.findViewById(R.id.load_tv);
        //医生列表机选项
        yListView = (YListView) mainLayout.findViewById(R.id.ylistview);
        // The adapter is attached here, before any data arrives; getDoctors only changes the
        // shared list and notifies.
        yListView.setAdapter(adapter);
        yListView.setXListViewListener(this);
        // 首次搜索弹出提示
        search_toast = (TextView) mainLayout.findViewById(R.id.search_toast);
        // Two preferences decide the tip's visibility: it stays hidden while gdl_tips_isfirst is
        // 0, and otherwise shows only while gdl_isfirst is 0.
        if (spu.loadIntPrefer("gdl_tips_isfirst") == 0) {
            search_toast.setVisibility(View.GONE);
        } else {
            if (spu.loadIntPrefer("gdl_isfirst") == 0) {
                search_toast.setVisibility(View.VISIBLE);
            } else {
                search_toast.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initData() {
        // The saved location is read first so that the first doctor request already uses the saved
        // provinceId.
        super.initData();
        //读取保存的地区信息，再加载医生和省份数据
        getLoactioinSaveData();
        getDoctors();
        // Passing false means the loaded provinces are not shown in a popup; the callback takes
        // the initDingwei branch instead.
        getProvinces(false);
        // Restores the saved highlight positions in the region popup's parent and child lists.
        pouPAdapter.setClickedPos(provinceIndex);
        pouPChildAdapter.setChildClickedPos(provinceChildIndex);

    }

    private void getLoactioinSaveData() {
        // All saved values come from preferences; an int that was never saved is read as whatever
        // loadIntPrefer returns for a missing key.
        provinceId = spu.loadIntPrefer("gdl_location_cityid");
        provinceIndex = spu.loadIntPrefer("gdl_location_provinceIndex");
        provinceChildIndex = spu.loadIntPrefer("gdl_location_provinceChildIndex");
        // The saved parent index also counts as the committed one, so the first popup scrolls to
        // and highlights the saved province.
        provinceFId = provinceIndex;
        //没有保存的城市名时显示全国
        String str1 = spu.loadStrPrefer("gdl_location_cityname");
        // A missing name, an empty name or the literal text "null" all fall back to the nationwide
        // label.
        if (str1 != null && !str1.equals("null") && !str1.equals("")) {
            area_tv.setText(str1);
        } else {
            area_tv.setText("全国");
        }
    }

    @Override
    public void onClick(View v) {
        // One listener serves the search box, the nomination button, share, both filter boxes and
        // the rule icon, and branches on the view id.
        int vid = v.getId();
        if (vid == R.id.et_search) {
            //更新搜索指示
            spu.save("gdl_isfirst", 1);
            search_toast.setVisibility(View.GONE);
            startActivity(new Intent(context, SearchActivity.class));

        } else if (vid == R.id.nomination_other_tv) {
            //游客需先注册
            if (spu.loadIntPrefer("isTourist") == 1) {
                Intent intent = new Intent(context, NominationOtherActivity.class);
                intent.putExtra("fromNominations",true);
                startActivity(intent);
            } else {
                Toast.makeText(context, "游客请先注册", Toast.LENGTH_SHORT).show();
                touristRegister(context, 0);
            }
        }  else if (vid == R.id.shareiv) {
            //分享
            String text = "";
            String city = "";
            String department = "";
            // Indices 0 and 0 mean the nationwide entry, so no lookup is needed. For example,
            // province 3 and city 2 share the name at provinceCities[3].cities[2].
            if (provinceIndex == 0 && provinceChildIndex == 0) {
                city = "全国";
            } else {
                // If the user only browsed a parent without committing, the index is reset to the
                // committed parent so the shared city matches the active filter.
                if (clickPNum == 1) {
                    provinceIndex = provinceFId;
                }
                // Returns without sharing until the province data has loaded, since the lookup
                // below would have no list to index into.
                if (provinceCities.size() == 0) return;
                city = provinceCities.get(provinceIndex).getCities().get(provinceChildIndex).getName();
            }
            if (departmentIndex == 0 && departmentChildIndex == 0) {
                department = "";
            } else {
                if (clickDNum == 1) {
                    departmentIndex = departmentFId;
                }
                if (departments.size() == 0) return;
                // A department without children is itself the filter, so its own name is used;
                // otherwise the committed child's name is used.
                List<Department> shareChilds = departments.get(departmentIndex).getChildList();
                department = shareChilds.isEmpty() ? departments.get(departmentIndex).getDepartmentName() : shareChilds.get(departmentChildIndex).getDepartmentName();
            }

            text = city + "最好的" + department + "医生都在这了，速来围观！";
            // The share link carries the current department and location ids, the same values sent
            // with the doctor request.
            String myurl = "https://app.example/Medicoolshare/gooddocshare?depid="+departmentId+"&cityid="+provinceId;
            Bundle bundle = ShareUtil.createShareArguments("良医榜品牌得分由医疗同行评议产生，快来看看吧！",text,myurl,myurl,"https://app.example/uploadfiles/shareimg/icon_share.jpg","","","","","",false);
            bundle.putString("desribe","");
            ShareUtil.shareTo((Activity) context,bundle,new ShareUtil.ShareCallback());

        } else if (vid == R.id.area_ll) {
            //地区
            arg = 1;
            // Discards a parent that was browsed but not committed, so the popup opens on the
            // province of the active filter.
            if (clickPNum == 1) {
                pouPAdapter.setClickedPos(provinceFId);
                provinceIndex = provinceFId;
            }
            if (provinceCities != null && provinceCities.size() > 0) {
                setPopupwindowCity();
            } else {
                // With no province data yet, fetch it and open the popup from the load callback
                // (the true argument).
                getProvinces(true);
            }
        } else if (vid == R.id.department_ll) {
            //科室
            arg = 2;
            // Like the region case: a department parent browsed but not committed is reset to the
            // committed one before the popup is built.
            if (clickDNum == 1) {
                pouDAdapter.setClickedPos(departmentFId);
                departmentIndex = departmentFId;
            }
            if (departments != null && departments.size() > 0) {
                List<String> lsit_fu = new ArrayList<String>();
                for (Department department : departments) {
                    lsit_fu.add(department.getDepartmentName());
                }
                // The right-hand list starts with the children of the parent at departmentIndex,
                // usually the committed parent.
                departmentChilds = departments.get(departmentIndex).getChildList();
                List<String> lsit_zi = new ArrayList<String>();
                for (Department department : departmentChilds) {
                    lsit_zi.add(department.getDepartmentName());
                }
                popupWindow_(lsit_fu, lsit_zi);
            } else {
                // With no departments loaded yet, fetching them also opens the popup once they
                // arrive.
                getDepartments();
            }
        } else if (vid == R.id.rule_iv) {
            //规则
            if (ruleUrl == null || ruleUrl.equals("") || ruleUrl.equals("null")) {
                return;
            }
            Intent intent = new Intent(context, RuleActivity.class);
            intent.putExtra("url", ruleUrl);
            startActivity(intent);
        }
    }

    //地区弹框
    private void setPopupwindowCity() {
        // Parent names and the children of the parent at provinceIndex become the two popup lists.
        List<String> lsit_fu2 = new ArrayList<String>();
        for (ProvinceCity provinceCity : provinceCities) {
            lsit_fu2.add(provinceCity.getProvince().getName());
        }
        provinceCitieChilds = provinceCities.get(provinceIndex).getCities();
        List<String> lsit_zi1 = new ArrayList<String>();
        for (City city : provinceCitieChilds) {
            lsit_zi1.add(city.getName());
        }
        popupWindow_(lsit_fu2, lsit_zi1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both popup lists call this listener; the list id tells the parent list from the child
        // list, and arg tells region from department.
        switch (parent.getId()) {
            case R.id.pou_lv:
                //左边listview(1:点击高亮 2:对应改变)
                if (arg == 1) {//地区
                    // Tapping a parent that has children only browses: it highlights the parent,
                    // loads its children and sets clickPNum to 1, but the filter stays unchanged.
                    provinceIndex = position;
                    provinceCitieChilds = provinceCities.get(position).getCities();
                    if (provinceCitieChilds.size() > 0) {
                        List<String> lsit_zi1 = new ArrayList<String>();
                        for (City city : provinceCitieChilds) {
                            lsit_zi1.add(city.getName());
                        }
                        pouPAdapter.setClickedPos(position);
                        clickPNum = 1;
                        pouPChildAdapter.setList(lsit_zi1);
                        // The child highlight is kept only when the browsed parent is the
                        // committed one; under any other parent no child is marked (-1).
                        if (provinceIndex != provinceFId) {
                            pouPChildAdapter.setChildClickedPos(-1);
                        } else {
                            pouPChildAdapter.setChildClickedPos(provinceChildIndex);
                        }
                    } else if (position == 0 && provinceCities.get(position).getProvince().getName().equals("全国")) {
                        provinceChildIndex = 0;
                        List<String> lsit_zi1 = new ArrayList<String>();
                        pouPChildAdapter.setList(lsit_zi1);
                        pouPAdapter.setClickedPos(position);
                        // Reloads only when the id actually changes; choosing the current filter
                        // again just closes the popup.
                        if (provinceId != provinceCities.get(position).getProvince().getId()) {
                            area_tv.setText(provinceCities.get(position).getProvince().getName());
                            provinceId = provinceCities.get(position).getProvince().getId();
                            provinceFId = provinceIndex;
                            gotoLoading();
                            cpage = 1;
                            getDoctors();
                        }
                        pouWindow.dismiss();
                    }

                } else if (arg == 2) {//科室
                    departmentIndex = position;
                    // A department without children is a leaf and commits at once, unlike the
                    // region case, which needs the nationwide check.
                    departmentChilds = departments.get(position).getChildList();
                    if (departmentChilds.size() > 0) {
                        List<String> lsit_zi = new ArrayList<String>();
                        for (Department department : departmentChilds) {
                            lsit_zi.add(department.getDepartmentName());
                        }
                        pouDAdapter.setClickedPos(position);
                        clickDNum = 1;
                        pouDChildAdapter.setList(lsit_zi);
                        if (departmentIndex != departmentFId) {
                            pouDChildAdapter.setChildClickedPos(-1);
                        } else {
                            pouDChildAdapter.setChildClickedPos(departmentChildIndex);
                        }
                    } else {
                        departmentChildIndex = 0;
                        List<String> lsit_zi = new ArrayList<String>();
                        pouDChildAdapter.setList(lsit_zi);
                        pouDAdapter.setClickedPos(position);
                        // As with regions, the list reloads only when the chosen department id
                        // differs from the current one.
                        if (departmentId != departments.get(position).getDepartmentId()) {
                            department_tv.setText(departments.get(position).getDepartmentName());
                            departmentId = departments.get(position).getDepartmentId();
                            departmentFId = departmentIndex;
                            gotoLoading();
                            cpage = 1;
                            getDoctors();
                        }
                        pouWindow.dismiss();
                    }
                }
                // Each parent tap scrolls the child list back to its top, because its contents may
                // have just been replaced.
                pou_lv_child.setSelection(0);
                break;
            case R.id.pou_lv_child:
                //右边listview
                pouWindow.dismiss();
                if (arg == 1) {
                    provinceChildIndex = position;
                    pouPChildAdapter.setChildClickedPos(position);
                    clickPNum = 2;
                    // The city is read by the browsed parent index and the tapped position;
                    // committing also copies that parent index into provinceFId.
                    City supportCity = provinceCities.get(provinceIndex).getCities().get(position);
                    if (provinceId != supportCity.getId()) {
                        area_tv.setText(supportCity.getName());
                        provinceId = supportCity.getId();
                        provinceFId = provinceIndex;
                        gotoLoading();
                        cpage = 1;
                        getDoctors();
                    }
                } else if (arg == 2) {
                    departmentChildIndex = position;
                    pouDChildAdapter.setChildClickedPos(position);
                    clickDNum = 2;
                    // The child comes from departmentIndex, the parent most recently tapped in
                    // this popup, so the committed pair stays consistent.
                    Department department = departments.get(departmentIndex).getChildList().get(position);
                    if (departmentId != department.getDepartmentId()) {
                        department_tv.setText(department.getDepartmentName());
                        departmentId = department.getDepartmentId();
                        departmentFId = departmentIndex;
                        gotoLoading();
                        cpage = 1;
                        getDoctors();
                    }
                }
                break;
        }
    }
    private void gotoLoading() {
        // Hides the list behind a progress view until the getDoctors callback restores one of
        // them.
        load_pg.setVisibility(View.VISIBLE);
        load_tv.setVisibility(View.VISIBLE);
        yListView.setVisibility(View.GONE);
    }

    //请求码10返回成功时关闭页面
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result is handled; for request code 10 the host activity also reports
        // OK and finishes.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case 10:
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                break;
        }
    }
    private void getProvinces(final boolean isChioceCity) {
        // The area box cannot be tapped while loading, so extra taps cannot start parallel fetches
        // or open duplicate popups.
        area_ll.setClickable(false);
        new Thread(() -> {
            try {
                // If the call throws, provinceCities keeps its previous value; any value returned,
                // including null, replaces the field.
                provinceCities = gdlBusiness.getProvinceCitys2http(userId, token);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                FragmentActivity activity = getActivity();
                // UI work is posted only while the host activity is alive; a detached fragment or
                // a finishing activity skips the callback entirely.
                if (activity != null && !activity.isFinishing()) {
                    try {
                        activity.runOnUiThread(() -> {
                            // The area box is re-enabled whether or not the fetch succeeded.
                            area_ll.setClickable(true);
                            if (!isChioceCity) {//定位
                                initDingwei();
                            } else {
                                if (provinceCities != null && provinceCities.size() > 0) {
                                    setPopupwindowCity();
                                } else {
                                    Toast.makeText(context, "请检查网络连接！", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            }
        }).start();
    }

    /**
     * 科室
     */
    private void getDepartments() {
        // Department taps are blocked during the fetch, for the same reason as the area box in
        // getProvinces.
        department_ll.setClickable(false);
        new Thread(() -> {
            try {
                // The trailing 0 is passed through unchanged to the business layer.
                departments = gdlBusiness.getGradeDepartments2Http(userId, token, 0);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                FragmentActivity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(() -> {
                        department_ll.setClickable(true);
                        if (departments != null && departments.size() > 0) {
                            List<String> lsit_fu = new ArrayList<String>();

                            List<String> lsit_zi = new ArrayList<String>();
                            // Every parent name goes to the left list, but only the first
                            // department's children fill the right list, matching the highlight at
                            // 0 and 0 set below.
                            for (int i = 0; i < departments.size(); i++) {
                                Department department = departments.get(i);
                                lsit_fu.add(department.getDepartmentName());
                                if (i == 0) {
                                    for (int j = 0; j < department.getChildList().size(); j++) {
                                        lsit_zi.add(department.getChildList().get(j).getDepartmentName());
                                    }
                                }
                            }
                            pouDAdapter.setClickedPos(0);
                            pouDChildAdapter.setChildClickedPos(0);
                            popupWindow_(lsit_fu, lsit_zi);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 全部
     */
    private void getDoctors() {
        // Copying cpage into page lets the callback branch on the page this request asked for,
        // even if cpage changes before the thread finishes.
        final int page = cpage;
        new Thread(() -> {
            List<GDL> pageList = null;
            try {
                // The request uses the filters current at the moment the thread runs.
                gdlHomeBean = gdlBusiness.getDoctors2Http(userId, token, provinceId, departmentId, page);
                if (gdlHomeBean != null) {
                    pageList = gdlHomeBean.getGdls();
                }
            } catch (Exception e) {
            } finally {
                final List<GDL> doctors_page = pageList;
                FragmentActivity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(() -> {
                        if (gdlHomeBean != null) {
                            if (ruleUrl == null || ruleUrl.equals("") || ruleUrl.equals("null")) {
                                ruleUrl = gdlHomeBean.getRuleUrl();
                            }
                        }
                        load_pg.setVisibility(View.GONE);
                        if (doctors_page != null && doctors_page.size() > 0) {
                            yListView.setVisibility(View.VISIBLE);
                            load_tv.setVisibility(View.GONE);
                            // Page 1 replaces the accumulated list, and later pages append to it;
                            // the first two entries of page 1 trade places when there are at least
                            // two.
                            if (page == 1) {
                                if (doctors_page.size() > 1) {
                                    Collections.swap(doctors_page, 0, 1);
                                }
                                yListView.stopRefresh();
                                doctors_all.clear();
                            } else {
                                yListView.stopLoadMore();
                            }
                            doctors_all.addAll(doctors_page);
                            adapter.setList(doctors_all);
                            adapter.notifyDataSetChanged();
                            // Load more stays available only while at least 10 doctors are shown
                            // in total; for example, a first page of 8 disables it and a first
                            // page of 10 enables it.
                            if (doctors_all.size() < 10) {
                                yListView.setPullLoadEnable(false, false);
                            } else {
                                yListView.setPullLoadEnable(true, true);
                            }
                        } else {
                            // An empty or failed page ends load-more; on page 1 the list is also
                            // replaced by the 暂无数据 text.
                            yListView.stopLoadMore();
                            yListView.setPullLoadEnable(false, false);
                            if (page == 1) {
                                yListView.stopRefresh();
                                yListView.setVisibility(View.GONE);
                                load_tv.setVisibility(View.VISIBLE);
                                load_tv.setText("暂无数据");
                            }
                        }

                    });
                }
            }
        }).start();
    }

    @Override
    public void onRefresh() {
        // A return value of 0 is treated as no network, so the refresh indicator is stopped
        // without a request.
        int wifi = NetworkDetector.note_Intent(context);
        if (wifi == 0) {
            yListView.stopRefresh();
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            cpage = 1;
            getDoctors();
        }
    }

    @Override
    public void onLoadMore() {
        int wifi = NetworkDetector.note_Intent(context);
        if (wifi == 0) {
            yListView.stopLoadMore();
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            // The page counter advances before the request; the callback appends that page to
            // doctors_all.
            cpage++;
            getDoctors();
        }
    }


    /**
     * 科室地区二级联动展示框
     */
    private void popupWindow_(List<String> lsit_fu, List<String> lsit_zi) {
        // A new content view is inflated on every call, and its two lists get the adapters chosen
        // by arg.
        View pouView = LayoutInflater.from(context).inflate(R.layout.gdl_main_pw_, null);
        View downView = pouView.findViewById(R.id.cover);
        pou_lv = (ListView) pouView.findViewById(R.id.pou_lv);
        pou_lv_child = (ListView) pouView.findViewById(R.id.pou_lv_child);
        if (arg == 1) {
            pouPAdapter.setList(lsit_fu);
            pouPChildAdapter.setList(lsit_zi);
            // After a parent was only browsed, the committed child index is highlighted again.
            if (clickPNum == 1) {
                pouPChildAdapter.setChildClickedPos(provinceChildIndex);
            }
            pou_lv.setAdapter(pouPAdapter);
            // Both lists scroll to the committed parent and child so the current filter is visible
            // when the popup opens.
            pou_lv.setSelection(provinceFId);
            pou_lv_child.setAdapter(pouPChildAdapter);
            pou_lv_child.setSelection(provinceChildIndex);
        } else {
            pouDAdapter.setList(lsit_fu);
            pouDChildAdapter.setList(lsit_zi);
            if (clickDNum == 1) {
                pouDChildAdapter.setChildClickedPos(departmentChildIndex);
            }
            pou_lv.setAdapter(pouDAdapter);
            pou_lv.setSelection(departmentFId);
            pou_lv_child.setAdapter(pouDChildAdapter);
            pou_lv_child.setSelection(departmentChildIndex);
        }

        // Both lists route taps to onItemClick, which tells them apart by view id.
        pou_lv.setOnItemClickListener(this);
        pou_lv_child.setOnItemClickListener(this);
        //没有弹窗时才新建
        if (pouWindow == null) {
            // Focusable true lets the popup take touches and close on an outside tap; a window is
            // built only when no reference is held.
            pouWindow = new PopupWindow(pouView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        // A transparent background is set each time the popup is shown.
        pouWindow.setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
        /**
         * 关闭时将引用置空（pouWindow = null;），
         * 不然外界判断是否正在展示的时候误认为已经展开了。
         */
        pouWindow.setOnDismissListener(() -> pouWindow = null);
        // Tapping the cover area below the lists closes the popup and clears the reference.
        downView.setOnClickListener(view -> {
            pouWindow.dismiss();
            pouWindow = null;
        });
        // The popup drops down under the divider line, below the filter bar.
        pouWindow.showAsDropDown(line_iv);
    }
    @Override
    public void onDestroy() {
        //注销广播
        broadcastManager.unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }
    private void initDingwei() {
    }
}
