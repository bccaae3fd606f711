/*
 * Shows a paged list of best-rated hospital departments that the user can filter by region and by
 * department through a two-column popup, and can also share or open a rules page. Startup runs
 * initInstance, then initWidget, then initData, which restores the cached region, requests page 1
 * and loads the region list in the background. Filter picks in onItemClick change provinceId or
 * depName, reset cpage to 1 and call getDatas, while pull-to-refresh and load-more call getDatas
 * with the same or the next page. Every network call runs on a new thread and posts its result
 * back with runOnUiThread. The popup, the click handlers and the share action all read and write
 * the same index fields, so each one depends on the state the others leave behind.
 */
package com.solvezo.zhenlipai.activity.home.gdl.fragment;

import android.app.Activity;
import android.content.Intent;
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

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.gdl.BDsearchActivity;
import com.solvezo.zhenlipai.activity.home.gdl.RuleActivity;
import com.solvezo.zhenlipai.activity.home.gdl.adapter.GDLBestdepHomeAdapter;
import com.solvezo.zhenlipai.activity.home.gdl.adapter.GDLHomeLvAdapter;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.adapter.GDLLVAdapter;
import com.solvezo.zhenlipai.adapter.GDLLVChildAdapter;
import com.solvezo.zhenlipai.adapter.GDLLVFatherAdapter;
import com.solvezo.zhenlipai.business.GDLBusiness;
import com.solvezo.zhenlipai.business.businessImpl.GDLBusinessImpl;
import com.solvezo.zhenlipai.common.entites.City;
import com.solvezo.zhenlipai.common.entites.Department;
import com.solvezo.zhenlipai.common.entites.GDLBestdepBean;
import com.solvezo.zhenlipai.common.entites.GDLHospitalOrDep;
import com.solvezo.zhenlipai.common.entites.ProvinceCity;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.ShareUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One onClick serves the header views, one onItemClick serves both popup lists, and YListView
 * calls onRefresh and onLoadMore for pull-down and pull-up.
 */
public class GDLBestDepFragment extends BaseFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener, YListView.IXListViewListener {
    /**
     * Obtained in initInstance. Its calls block, so they are only made from worker threads.
     */
    private GDLBusiness gdlBusiness;
    private TextView title_tv, et_search;
    private ImageView share_iv, rule_iv, line_iv;
    private LinearLayout area_ll, department_ll;
    private TextView area_tv, department_tv;
    private ProgressBar load_pg;
    private TextView load_tv, search_toast;
    /**
     * Built on list_all, so it shows whatever getDatas has gathered in that list.
     */
    private GDLBestdepHomeAdapter hospitalAdapter;
    private GDLHomeLvAdapter adapter;
    /**
     * Written on a worker thread and read in the UI callback of the same request, where it
     * supplies ruleUrl and shareUrl.
     */
    private GDLBestdepBean bestdepBean;// 当前页数据源
    private YListView yListView;

    // 医院科室点击筛选
    private GDLLVAdapter pouAdapter;
    /**
     * The P adapters hold the region columns and the D adapters hold the department columns.
     * popupWindow_ binds one pair or the other, depending on arg.
     */
    private GDLLVFatherAdapter pouPAdapter, pouDAdapter;
    private GDLLVChildAdapter pouPChildAdapter, pouDChildAdapter;

    /**
     * 0 means nothing has been picked yet, 1 means a parent row with children was tapped without
     * picking a child, and 2 means a child was picked. While the value is 1, reopening the popup
     * or sharing resets the parent index to provinceFId or departmentFId, so a parent that was
     * only browsed is dropped.
     */
    private int clickPNum = 0, clickDNum = 0;
    /**
     * Set to null on every dismiss, so each time the popup opens again popupWindow_ builds a new
     * window around the newly inflated view.
     */
    private PopupWindow pouWindow;
    private ListView pou_lv, pou_lv_child;
    /**
     * Decides which adapters popupWindow_ binds and which set of index fields onItemClick updates.
     */
    private int arg;// 1：地区，2：科室

    // 地区省市数据
    private ArrayList<ProvinceCity> provinceCities = new ArrayList<>();
    // 点击出来地市数据
    private List<City> provinceCitieChilds = new ArrayList<City>();
    // 科室列表
    private List<Department> departments = new ArrayList<Department>();

    private List<Department> departmentChilds = new ArrayList<Department>();

    /**
     * Holds every page loaded so far. It is cleared only when a page-1 response returns rows.
     */
    private List<GDLHospitalOrDep> list_all = new ArrayList<GDLHospitalOrDep>();

    /**
     * Kept after the view is destroyed, so a recreated view reuses the same layout and the same
     * widget references.
     */
    private LinearLayout mainLayout;

    // 位置记录
    private int provinceIndex;// 省份index
    /**
     * provinceIndex and provinceChildIndex follow the rows highlighted in the popup, and they
     * change as soon as a row is tapped.
     */
    private int provinceChildIndex;// 城市index

    private int departmentIndex;// 科室父控件index
    private int departmentChildIndex;// 科室子空间index

    /**
     * Sent as the region filter. A pick whose id equals this value does not trigger a new request.
     */
    private int provinceId;// 当前地区ID
    private int departmentId;// 当前科室ID
    /**
     * Parent indexes of the filters last applied. They differ from provinceIndex and
     * departmentIndex while the user browses parents without applying one.
     */
    private int provinceFId;// 已选地区的省份index
    private int departmentFId;// 已选科室的父科室index

    /**
     * Reset to 1 by each filter change and each refresh. onLoadMore increases it by one.
     */
    private int cpage = 1;// 当前页码
    private String proviceName = "";
    /**
     * Passed to the request as the department filter. It is set when a child department, or a
     * parent department without children, is picked.
     */
    private String depName;// 筛选科室名称
    private String cityName = "";
    /**
     * ruleUrl and shareUrl are filled from the first response that carries a non-empty value, and
     * later responses do not replace them.
     */
    private String ruleUrl;// 规则网址
    private String shareUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated once. On later calls it is detached from its old parent first,
        // because a View can have only one parent and adding it again would throw
        // IllegalStateException.
        if (mainLayout == null) {
            mainLayout = (LinearLayout) inflater.inflate(
                    R.layout.gdl_bestdep_fragment, null);
        } else {
            ViewGroup parent = (ViewGroup) mainLayout.getParent();
            if (parent != null) {
                parent.removeView(mainLayout);
            }
        }
        return mainLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters. initInstance creates the adapters that initWidget binds, and
        // initWidget looks up area_tv, which initData writes.
        initInstance();
        initWidget();
        cpage = 1;
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        gdlBusiness = GDLBusinessImpl.getInstance(context);
        // 点击筛选用的
        pouPAdapter = new GDLLVFatherAdapter(context);
        pouPChildAdapter = new GDLLVChildAdapter(context);
        pouDAdapter = new GDLLVFatherAdapter(context);
        pouDChildAdapter = new GDLLVChildAdapter(context);
        List<String> list_lv = new ArrayList<String>();
        pouAdapter = new GDLLVAdapter(context, list_lv);

        // When the tourist preference equals 2, a fixed user id and token replace the inherited
        // ones for every request.
        if (spu.loadIntPrefer("isTourist") == 2) {
            userId = Integer.parseInt("1093");// 游客测试
            token = "TOURIST_TOKEN_PLACEHOLDER";

        }

        // The adapter gets list_all itself, so later changes to that list show up after
        // notifyDataSetChanged.
        hospitalAdapter = new GDLBestdepHomeAdapter(context, list_all);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        title_tv = (TextView) mainLayout.findViewById(R.id.title_tv);
        et_search = (TextView) mainLayout.findViewById(R.id.et_search);
        et_search.setOnClickListener(this);
        View back = mainLayout.findViewById(R.id.gdl_base_dep_back_iv);
        // The back view may be absent from the layout, so it is null-checked before a listener is
        // attached.
        if (back != null) {
            back.setOnClickListener((v) -> requireActivity().finish());
        }

        share_iv = (ImageView)
                mainLayout.findViewById(R.id.shareiv);
        share_iv.setOnClickListener(this);
        rule_iv = (ImageView)
                mainLayout.findViewById(R.id.rule_iv);
        rule_iv.setOnClickListener(this);
        area_ll = (LinearLayout)
                mainLayout.findViewById(R.id.area_ll);
        area_ll.setOnClickListener(this);
        area_tv = (TextView) mainLayout.findViewById(R.id.area_tv);
        department_ll = (LinearLayout)
                mainLayout.findViewById(R.id.department_ll);
        department_ll.setOnClickListener(this);
        department_tv = (TextView) mainLayout.findViewById(R.id.department_tv);
        line_iv = (ImageView) mainLayout.findViewById(R.id.line_iv);

        load_pg = (ProgressBar)
                mainLayout.findViewById(R.id.load_pg);
        load_tv = (TextView) mainLayout.findViewById(R.id.load_tv);
        yListView = (YListView) mainLayout
                .findViewById(R.id.ylistview);
        yListView.setAdapter(hospitalAdapter);
        yListView.setXListViewListener(this);

        search_toast = (TextView)
                mainLayout.findViewById(R.id.search_toast);
        // The search hint shows only when gdl_tips_isfirst is non-zero and gdl_isfirst is 0.
        // Tapping the search box saves gdl_isfirst as 1, so after that the hint stays hidden.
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
        super.initData();
        // The cached location is read first so that provinceId is already set when getDatas sends
        // the first request. getProvinces(false) fetches regions without opening the popup.
        getLoactioinSaveData();
        getDatas();
        getProvinces(false);

        // The cached parent and child indexes are highlighted, so the first popup matches the
        // restored region.
        pouPAdapter.setClickedPos(provinceIndex);
        pouPChildAdapter.setChildClickedPos(provinceChildIndex);
    }

    // 获取缓存位置信息
    private void getLoactioinSaveData() {
        // The cached city id becomes the region filter, and the cached indexes become the
        // highlighted popup rows.
        provinceId = spu.loadIntPrefer("gdl_location_cityid");
        provinceIndex = spu.loadIntPrefer("gdl_location_provinceIndex");
        provinceChildIndex = spu.loadIntPrefer("gdl_location_provinceChildIndex");
        // The restored parent is treated as the applied parent, so the comparisons against
        // provinceFId in onItemClick and popupWindow_ start out consistent.
        provinceFId = provinceIndex;
        String cityName = spu.loadStrPrefer("gdl_location_cityname");
        // When the cached name is null, "null" or empty, the region label keeps its layout text.
        if (cityName == null || cityName.equals("null") || cityName.equals("")) {
        } else {
            area_tv.setText(cityName);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.area_ll:// 省份
                arg = 1;
                // Drops a parent that was browsed but not applied, so the popup reopens on the
                // applied region.
                if (clickPNum == 1) {
                    pouPAdapter.setClickedPos(provinceFId);
                    provinceIndex = provinceFId;
                }
                // When the regions are already loaded, the popup opens at once. Otherwise they are
                // fetched, and getProvinces(true) opens the popup when the fetch finishes.
                if (provinceCities != null && provinceCities.size() > 0) {
                    setPopupwindowCity();
                } else {
                    getProvinces(true);
                }
                break;
            case R.id.department_ll:// 科室
                arg = 2;
                if (clickDNum == 1) {
                    pouDAdapter.setClickedPos(departmentFId);
                    departmentIndex = departmentFId;
                }
                // The department tree is fetched on the first tap only. Later taps rebuild both
                // columns from the cached list, with child names taken from the row at
                // departmentIndex.
                if (departments != null && departments.size() > 0) {
                    List<String> departmentFathers = new ArrayList<String>();
                    for (Department itemDepartment : departments) {
                        departmentFathers.add(itemDepartment.getDepartmentName());
                    }
                    departmentChilds = departments.get(departmentIndex).getChildList();
                    List<String> departmentChildList = new ArrayList<>();
                    for (Department itemChildDepartment : departmentChilds) {
                        departmentChildList.add(itemChildDepartment.getDepartmentName());
                    }
                    popupWindow_(departmentFathers, departmentChildList);// 填充popupWindow
                } else {
                    getDepartments();
                }

                break;
            case R.id.et_search:// 搜索
                // Marks the hint as seen before opening the search screen, so initWidget keeps the
                // hint hidden from then on.
                spu.save("gdl_isfirst", 1);
                search_toast.setVisibility(View.GONE);
                Intent it = new Intent(context, BDsearchActivity.class);
                startActivity(it);
                break;
            case R.id.rule_iv:// 规则
                // Opens the rules page only after a response has supplied a usable URL.
                if (ruleUrl != null && !ruleUrl.equals("") && !ruleUrl.equals("null")) {
                    Intent rulett = new Intent(context, RuleActivity.class);
                    rulett.putExtra("url", ruleUrl);
                    startActivity(rulett);
                }
                break;
            case R.id.shareiv:// 分享
                String cityNameString;
                String departmentNameString;
                // Parent index 0 with child index 0 counts as no region. This matches the national
                // row, which is picked at position 0 and sets the child index to 0.
                if (provinceIndex == 0 && provinceChildIndex == 0) {
                    cityNameString = "";
                } else {
                    if (clickPNum == 1) {
                        provinceIndex = provinceFId;
                    }
                    if (provinceCities.size() == 0) {
                        return;
                    }
                    // The city name is looked up from the current indexes, not from provinceId.
                    cityNameString = provinceCities.get(provinceIndex).getCities().get(provinceChildIndex).getName();
                }

                if (departmentIndex == 0 && departmentChildIndex == 0) {
                    departmentNameString = "";
                } else {

                    if (clickDNum == 1) {
                        departmentIndex = departmentFId;
                    }
                    if (departments.size() == 0) {
                        return;
                    }
                    List<Department> shareChilds = departments.get(departmentIndex).getChildList();
                    // A parent department with no children is shared under its own name, and
                    // otherwise the name of the child at departmentChildIndex is used.
                    departmentNameString = shareChilds.isEmpty() ? departments.get(departmentIndex).getDepartmentName() : shareChilds.get(departmentChildIndex).getDepartmentName();
                }
                // There are four texts, chosen by which names are empty. For example, with
                // cityNameString empty and a department name present, the second text is used: the
                // nationwide best for that department.
                String shareText = cityNameString.equals("") && departmentNameString.equals("") ? "全国最好的医院科室都在这里了，速来围观！" : cityNameString.equals("") && !departmentNameString.equals("") ? "全国最好的" + departmentNameString + "原来在这家医院，想找" + departmentNameString + "医生的速来围观！" : !cityNameString.equals("") && departmentNameString.equals("") ? cityNameString + "最好的医院科室都在这里了，速来围观！" : cityNameString + "最好的" + departmentNameString + "原来在这家医院，想找" + departmentNameString + "医生的速来围观！";
                // The filter ids are added as query parameters. For example, departmentId 5 and
                // provinceId 12 give shareUrl + "?depid=5&cityid=12".
                String shareUrlTwo = shareUrl + "?depid=" + departmentId + "&cityid=" + provinceId;
                Bundle bundle = ShareUtil.createShareArguments("良医榜最佳科室得分由医疗同行评议产生，快来看看吧！",
                        shareText
                        ,shareUrlTwo,shareUrlTwo,"https://share.example/uploadfiles/shareimg/icon_share.jpg", "" + "", "", "", "", "", false);
                bundle.putString("desribe",  "");
                // The share dialog needs an Activity, so context is cast to one.
                ShareUtil.shareTo(((Activity) context), bundle, new ShareUtil.ShareCallback());
                break;
            default:
                break;
        }
    }


    // 设置列表popuwindow
    private void setPopupwindowCity() {
        // The parent column lists every province, and the child column lists the cities of the row
        // at provinceIndex.
        List<String> provinces = new ArrayList<String>();
        for (ProvinceCity itemProvince : provinceCities) {
            provinces.add(itemProvince.getProvince().getName());
        }
        provinceCitieChilds = provinceCities.get(provinceIndex).getCities();
        List<String> cities = new ArrayList<>();
        for (City item : provinceCitieChilds) {
            cities.add(item.getName());
        }
        popupWindow_(provinces, cities);// 填充popupWindow
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Both popup lists use this listener, and the id of the list view tells a parent tap from
        // a child tap.
        switch (parent.getId()) {
            case R.id.pou_lv:
                if (arg == 1) {
                    // 省份
                    provinceIndex = position;
                    provinceCitieChilds = provinceCities.get(position).getCities();
                    if (provinceCitieChilds.size() > 0) {
                        List<String> childCities = new ArrayList<String>();
                        for (City childCity : provinceCitieChilds) {
                            childCities.add(childCity.getName());
                        }
                        pouPAdapter.setClickedPos(position);
                        clickPNum = 1;
                        pouPChildAdapter.setList(childCities);
                        // The child highlight is kept only when the user browses back to the
                        // applied parent. The value -1 clears it for any other parent.
                        if (provinceIndex != provinceFId) {
                            pouPChildAdapter.setChildClickedPos(-1);
                        } else {
                            pouPChildAdapter.setChildClickedPos(provinceChildIndex);
                        }

                    } else {
                        // 选择全国时，与上次请求地域不一致则重新请求
                        if (position == 0 && provinceCities.get(position).getProvince().getName().equals("全国")) {
                            provinceChildIndex = 0;
                            pouPChildAdapter.setList(new ArrayList<>());
                            pouPAdapter.setClickedPos(position);
                            if (provinceId != provinceCities.get(position).getProvince().getId()) {
                                area_tv.setText(provinceCities.get(position).getProvince().getName());
                                provinceId = provinceCities.get(position).getProvince().getId();
                                provinceFId = provinceIndex;
                                gotoLoading();
                                cpage = 1;
                                getDatas();
                            }
                            pouWindow.dismiss();
                        }
                    }
                } else if (arg == 2) {// 科室
                    // The department side follows the same pattern, but any parent without
                    // children is applied directly as the filter.
                    departmentIndex = position;
                    departmentChilds = departments.get(position).getChildList();
                    if (departmentChilds.size() > 0) {
                        List<String> departmentFatherItems = new ArrayList<>();
                        for (Department department : departmentChilds) {
                            departmentFatherItems.add(department.getDepartmentName());
                        }
                        pouDAdapter.setClickedPos(position);
                        clickDNum = 1;
                        pouDChildAdapter.setList(departmentFatherItems);
                        if (departmentIndex != departmentFId) {
                            pouDChildAdapter.setChildClickedPos(-1);
                        } else {
                            pouDChildAdapter.setChildClickedPos(departmentChildIndex);
                        }
                    } else {
                        // 没有子科室，与上次请求科室不一致则重新请求
                        departmentChildIndex = 0;
                        pouDChildAdapter.setList(new ArrayList<>());
                        pouDAdapter.setClickedPos(position);
                        // A parent department without children is itself the filter. The first
                        // page is requested directly, as for the other filters.
                        if (departmentId != departments.get(position).getDepartmentId()) {
                            department_tv.setText(departments.get(position).getDepartmentName());
                            departmentId = departments.get(position).getDepartmentId();
                            depName = departments.get(position).getDepartmentName();
                            departmentFId = departmentIndex;
                            gotoLoading();
                            cpage = 1;
                            getDatas();
                        }
                        pouWindow.dismiss();
                    }

                }
                // After a parent tap the child column scrolls back to its top.
                pou_lv_child.setSelection(0);
                break;
            case R.id.pou_lv_child:
                // The popup closes first. Its dismiss listener sets pouWindow to null, and the
                // rest of this branch does not use it.
                pouWindow.dismiss();
                if (arg == 1) {
                    provinceChildIndex = position;
                    pouPChildAdapter.setChildClickedPos(position);
                    clickPNum = 2;

                    // 与上次请求地域不一致则重新请求
                    City provinceCity = provinceCities.get(provinceIndex).getCities().get(position);
                    if (provinceId != provinceCity.getId()) {
                        area_tv.setText(provinceCity.getName());
                        provinceId = provinceCity.getId();
                        provinceFId = provinceIndex;
                        gotoLoading();
                        cpage = 1;
                        getDatas();
                    }
                } else if (arg == 2) {
                    departmentChildIndex = position;
                    pouDChildAdapter.setChildClickedPos(position);
                    clickDNum = 2;
                    Department departmentItemChild = departments.get(departmentIndex).getChildList().get(position);
                    // depName, not departmentId, is what getDatas sends. departmentId is used only
                    // for the duplicate check, the adapter and the share URL.
                    if (departmentId != departmentItemChild.getDepartmentId()) {
                        department_tv.setText(departmentItemChild.getDepartmentName());
                        departmentId = departmentItemChild.getDepartmentId();
                        depName = departmentItemChild.getDepartmentName();
                        departmentFId = departmentIndex;
                        gotoLoading();
                        cpage = 1;
                        getDatas();
                    }
                }
                break;
            default:
                break;
        }
    }

    // 进入加载状态
    private void gotoLoading() {
        // Hides the list until the response arrives. The UI callback in getDatas hides the
        // progress bar again.
        load_pg.setVisibility(View.VISIBLE);
        load_tv.setVisibility(View.VISIBLE);
        yListView.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // With RESULT_OK, request code 1 reloads the current cpage, and request code 10 finishes
        // the host activity with RESULT_OK.
        switch (requestCode) {
            case 1:
                getDatas();
                break;
            case 10:
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                break;

            default:
                break;
        }
    }

    // 获得省份城市筛选信息
    private void getProvinces(final boolean isChioceCity) {
        // The region tab is disabled while the request runs, so repeated taps cannot start
        // parallel fetches. It is enabled again on the UI thread.
        area_ll.setClickable(false);
        new Thread(() -> {
            try {
                // If the call throws, provinceCities keeps its earlier value, because the
                // assignment never happens.
                provinceCities = gdlBusiness.getProvinceCitys2http(userId, token);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The UI update runs only while the fragment is attached to an activity that is
                // not finishing.
                FragmentActivity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(() -> {
                        area_ll.setClickable(true);
                        // false comes from initData and runs initDingwei. true comes from a tap
                        // and opens the popup, or shows a network toast when no regions are
                        // available.
                        if (!isChioceCity) {// 自动定位
                            initDingwei();
                        } else {// 点击筛选
                            if (provinceCities != null && provinceCities.size() > 0) {
                                setPopupwindowCity();
                            } else {
                                Toast.makeText(context, "请检查网络连接！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        }).start();
    }

    // 获取科室筛选信息
    private void getDepartments() {
        // The department tab is disabled during the fetch in the same way as the region tab.
        department_ll.setClickable(false);
        new Thread(() -> {
            try {
                departments = gdlBusiness.getGradeDepartments2Http(userId, token, 0);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                FragmentActivity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(() -> {
                        department_ll.setClickable(true);
                        if (departments != null && departments.size() > 0) {
                            List<String> itemDepartments = new ArrayList<String>();
                            List<String> itemChildDepartments = new ArrayList<>();
                            for (int ii = 0; ii < departments.size(); ii++) {
                                Department department = departments.get(ii);
                                itemDepartments.add(department.getDepartmentName());
                                // Only the first department's children are listed, because the
                                // popup opens with row 0 highlighted, as set below.
                                if (ii == 0) {
                                    for (int i = 0; i < department.getChildList().size(); i++) {
                                        itemChildDepartments.add(department.getChildList().get(i).getDepartmentName());
                                    }
                                }
                            }
                            pouDAdapter.setClickedPos(0);
                            pouDChildAdapter.setChildClickedPos(0);
                            popupWindow_(itemDepartments, itemChildDepartments);// 填充popupWindow
                        }
                    });
                }
            }
        }).start();
    }

    // 获取最佳科室列表数据
    private void getDatas() {
        // The request runs off the main thread and writes bestdepBean there. Views and list_all
        // are touched only inside runOnUiThread.
        final int page = cpage;
        // page was captured before the thread starts, so a later change to cpage cannot change
        // whether this response replaces the list or appends to it.
        new Thread(() -> {
            List<GDLHospitalOrDep> pageList = null;
            try {
                bestdepBean = gdlBusiness.getBDhsOrdep2Http(userId, token,
                        provinceId, depName, page);
                // A null response leaves pageList null, and the UI callback handles that like an
                // empty page.
                if (bestdepBean != null) {
                    pageList = bestdepBean.getGdls();
                }
            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                // The lambda below needs an effectively final reference, so the page list is
                // copied into one.
                final List<GDLHospitalOrDep> list_page = pageList;
                FragmentActivity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(() -> {

                        // 规则连接
                        if (bestdepBean != null) {
                            if (ruleUrl == null || ruleUrl.equals("")
                                    || ruleUrl.equals("null")) {
                                ruleUrl = bestdepBean.getRuleUrl();
                            }
                        }

                        // 分享连接
                        if (bestdepBean != null) {
                            if (shareUrl == null || shareUrl.equals("")
                                    || shareUrl.equals("null")) {
                                shareUrl = bestdepBean.getShareUrl();
                            }
                        }

                        load_pg.setVisibility(View.GONE);
                        // A page with rows on page 1 stops the refresh and replaces list_all. On
                        // later pages it stops load-more and appends.
                        if (list_page != null && list_page.size() > 0) {
                            yListView.setVisibility(View.VISIBLE);
                            load_tv.setVisibility(View.GONE);
                            if (page == 1) {
                                yListView.stopRefresh();
                                list_all.clear();
                            } else {
                                yListView.stopLoadMore();
                            }
                            list_all.addAll(list_page);
                            hospitalAdapter.setItems(list_all, departmentId);
                            hospitalAdapter.notifyDataSetChanged();
                            // The check uses the total list size, not the page size. For example,
                            // a first page of 7 rows disables load-more, while 10 rows enable it.
                            if (list_all.size() < 10) {
                                yListView.setPullLoadEnable(false, false);
                            } else {
                                yListView.setPullLoadEnable(true, true);
                            }
                        } else {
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
        // A return value of 0 from note_Intent counts as no network. The refresh indicator is
        // stopped and a toast is shown, with no request sent.
        if (NetworkDetector.note_Intent(context) == 0) {
            yListView.stopRefresh();
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            cpage = 1;
            getDatas();
        }
    }

    @Override
    public void onLoadMore() {
        if (NetworkDetector.note_Intent(context) == 0) {
            yListView.stopLoadMore();
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            // cpage is increased before the request, and getDatas captures the new value.
            cpage++;
            getDatas();
        }
    }

    /**
     * Called on the UI thread after the province fetch that initData starts.
     */
    private void initDingwei() {
    }

    // 创建筛选用的PopupWindow
    private void popupWindow_(List<String> itemFahters, List<String> itemChildList) {
        // A new view is inflated on every call, but the adapters are reused, so highlight state
        // carries over between openings.
        View popUpView = LayoutInflater.from(context).inflate(
                R.layout.gdl_main_pw_, null);
        View cover = popUpView.findViewById(R.id.cover);
        pou_lv = (ListView) popUpView.findViewById(R.id.pou_lv);
        pou_lv_child = (ListView) popUpView.findViewById(R.id.pou_lv_child);
        if (arg == 1) {// 城市省份
            pouPAdapter.setList(itemFahters);
            pouPChildAdapter.setList(itemChildList);
            // District父Item点击状态保持
            if (clickPNum == 1) {
                pouPChildAdapter.setChildClickedPos(provinceChildIndex);
            }
            pou_lv.setAdapter(pouPAdapter);
            // Both columns scroll to the applied parent and to the current child.
            pou_lv.setSelection(provinceFId);
            pou_lv_child.setAdapter(pouPChildAdapter);
            pou_lv_child.setSelection(provinceChildIndex);
        } else {// 科室
            pouDAdapter.setList(itemFahters);
            pouDChildAdapter.setList(itemChildList);
            if (clickDNum == 1) {
                pouDChildAdapter.setChildClickedPos(departmentChildIndex);
            }
            pou_lv.setAdapter(pouDAdapter);
            pou_lv.setSelection(departmentFId);

            pou_lv_child.setAdapter(pouDChildAdapter);
            pou_lv_child.setSelection(departmentChildIndex);
        }

        pou_lv.setOnItemClickListener(this);
        pou_lv_child.setOnItemClickListener(this);
        // A window is created only when none exists. Since each dismiss sets the field to null,
        // each new opening gets a new window around the new view.
        if (pouWindow == null) {
            pouWindow = new PopupWindow(popUpView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        // 需要设置一下此参数，点击外边可消失
        pouWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));
        // 窗口消失后置空
        pouWindow.setOnDismissListener(() -> {
            pouWindow = null;
        });
        // Tapping the cover area closes the popup, and the dismiss listener also sets the field to
        // null.
        cover.setOnClickListener(v -> {

            pouWindow.dismiss();
            pouWindow = null;
        });

        // The popup drops down below line_iv.
        pouWindow.showAsDropDown(line_iv);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
