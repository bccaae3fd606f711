/*
 * Lets the user pick a pharmacy from a store list for one city and passes the chosen store to
 * MedicineSuggestedListActivity. On creation it checks the coarse location permission. Once that
 * is granted, a city saved under the "storeCity" preference is reused and that city's stores are
 * fetched on a background thread. Worker threads and other components report back through
 * MyHandler message codes, which handMsg turns into UI updates: showing the list or the empty
 * image, recording the tapped row, and reloading after a city change. The area button opens a
 * two-column province/city popup whose data is fetched once and cached in provinceCities; choosing
 * a different city saves it and reloads the stores.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.drugstore;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases.newcases.adapter.DrugStoreListAdapter;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.DrugBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.DrugStoreBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.CasesConn;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.GDLLVChildAdapter;
import com.solvezo.zhenlipai.adapter.GDLLVFatherAdapter;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.City;
import com.solvezo.zhenlipai.common.entites.ProvinceCity;
import com.solvezo.zhenlipai.common.helper.PermissionDesDialogHelper;
import com.solvezo.zhenlipai.common.utils.common.ApplyPermissionDialog;
import com.solvezo.zhenlipai.common.utils.common.ChangeCityDialog;
import com.solvezo.zhenlipai.common.utils.common.ProgressDialog;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 推荐药店选择
 */
public class RecommendDrugstoreActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private final String storeid = "", drugids = "", recordId = "";
    private LinearLayout ll_back, search_ll;
    private LinearLayout area_ll;
    private TextView area_tv;
    private EditText et_search;
    private ImageView iv_search_delete, nodata;
    private SmartListView storelistview;
    private ProgressBar progressbar;
    private DrugStoreListAdapter storeListAdapter;
    /**
     * Replaced by each load in initData and handed back to the adapter through setLists; postion
     * indexes into this list.
     */
    private List<DrugStoreBean> storeList = new ArrayList<DrugStoreBean>();
    /**
     * Read from the "text" extra and forwarded unchanged to the next and search screens.
     */
    private String diagnosticText = "";
    private String patid = "";
    private TextView tv_nextep;
    /**
     * Never filled in this class, so the next screen always receives an empty "oldlist".
     */
    private final List<DrugBean> drugBeanList = new ArrayList<DrugBean>();

    private PopupWindow pouWindow;
    private ListView pou_lv, pou_lv_child;
    private GDLLVFatherAdapter pouPAdapter;
    private GDLLVChildAdapter pouPChildAdapter;
    /**
     * Built at field initialisation so that initInstance can pass it to the store adapter.
     */
    private final MyHandler myHandler = new MyHandler(this);
    /**
     * -1 means no store is selected. Each list reload resets it to -1, and message 3 sets it from
     * arg1.
     */
    private int postion = -1;
    private ProgressDialog dia;
    /**
     * cityName is the city whose stores are listed; historycityName is the value saved under
     * "storeCity" when the screen opened ("" when nothing was saved).
     */
    private String cityName = "", historycityName = "";
    /**
     * When set, the next successful store load also calls initDingwei once and then clears the
     * flag.
     */
    private boolean isAgain = false;
    private ArrayList<ProvinceCity> provinceCities = new ArrayList<ProvinceCity>();
    private List<City> provinceCitieChilds = new ArrayList<City>();
    /**
     * 0 before any popup pick, 1 after a province row was tapped without picking a city, and 2
     * after a city was chosen.
     */
    private int clickPNum = 0;

    protected SharedPreferenceUtil spu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recommend_drugstore_activity);
        initInstance();
        initWidget();
        isAccredit();
    }

    private final int GPS_REQUEST_CODE = 101;
    /**
     * Requested with code 1, which is the only code onRequestPermissionsResult acts on.
     */
    String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * 判断是否有权限
     */
    private void isAccredit() {
        // Without the permission, a prompt is shown first and the system request happens only
        // after "允许". With the permission, the screen either starts location or reuses the saved
        // city.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setTitle("提示")
                    .setMessage("使用本功能, 需要访问“定位”权限，是否允许?")
                    .setPositiveButton("允许", (dialog, which) -> {
                        dialog.dismiss();
                        ActivityCompat.requestPermissions(this, permissions, 1);
                        // Shows an explanation while the system prompt is open;
                        // onRequestPermissionsResult dismisses it.
                        PermissionDesDialogHelper.newInstance().showDialog(context, 1);
                    })
                    .setNegativeButton("拒绝", (dialog, which) -> dialog.dismiss());
            builder.show();
        } else {
            if (historycityName.equals("")) {
                initDingwei();
            } else {
                // Lists stores for the saved city right away; isAgain then makes handMsg case 1
                // start initDingwei after that list arrives.
                isAgain = true;
                cityName = historycityName;
                area_tv.setText(cityName);
                initData();
            }

        }
    }

    protected void initInstance() {
        super.initInstance();
        // Registers this screen in the shared activityList.
        StringConstant.activityList.add(this);
        diagnosticText = getIntent().getStringExtra("text");
        patid = getIntent().getStringExtra("patid");
        // Gets myHandler so that store-row taps can be reported back as message 3.
        storeListAdapter = new DrugStoreListAdapter(context, storeList, "", myHandler);
        spu = SharedPreferenceUtil.getInstance(context);
        // A previously chosen city, saved again whenever the city changes in this screen.
        historycityName = spu.loadStrPrefer("storeCity");
        pouPAdapter = new GDLLVFatherAdapter(context);
        pouPChildAdapter = new GDLLVChildAdapter(context);
    }

    protected void initWidget() {
        super.initWidget();
        ll_back = (LinearLayout) this.findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        search_ll = (LinearLayout) this.findViewById(R.id.search_ll);
        area_ll = (LinearLayout) this.findViewById(R.id.area_ll);
        area_ll.setOnClickListener(this);
        tv_nextep = (TextView) this.findViewById(R.id.tv_nextep);
        tv_nextep.setOnClickListener(this);
        area_tv = (TextView) this.findViewById(R.id.area_tv);

        et_search = (EditText) this.findViewById(R.id.et_search);
        et_search.setOnClickListener(this);
        // Keeps the keyboard from opening; tapping the field opens DrugStoreSearchActivity instead
        // of accepting text here.
        et_search.setInputType(InputType.TYPE_NULL);
        iv_search_delete = (ImageView) this.findViewById(R.id.iv_search_delete);
        iv_search_delete.setOnClickListener(this);
        nodata = (ImageView) this.findViewById(R.id.nodata);
        storelistview = (SmartListView) this.findViewById(R.id.storelistview);
        storelistview.setAdapter(storeListAdapter);
        progressbar = (ProgressBar) this.findViewById(R.id.progressbar);
    }

    protected void initData() {
        super.initData();
        // The network call runs off the main thread. The outcome goes to handMsg as message 1
        // (stores found) or message 2 (none).
        new Thread(() -> {
            storeList.clear();
            storeList = CasesConn.getDrugStores(userId, token, "", cityName, 0);
            if (storeList.size() > 0) {
                myHandler.sendEmptyMessage(1);
            } else {
                myHandler.sendEmptyMessage(2);
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_nextep:
                // A store must have been tapped first; otherwise the user only gets a toast.
                if (postion != -1) {
                    Intent intent = new Intent(RecommendDrugstoreActivity.this, MedicineSuggestedListActivity.class);
                    intent.putExtra("text", diagnosticText);
                    intent.putExtra("patid", patid);
                    intent.putExtra("store", storeList.get(postion));
                    intent.putExtra("oldlist", (Serializable) drugBeanList);
                    intent.putExtra("isChange", false);
                    // Uses request code 111, the same as the search screen, so either one can
                    // close this screen by returning 333.
                    startActivityForResult(intent, 111);
                } else {
                    Toast.makeText(context, "请选择药店", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.area_ll:
                // Repeats the permission prompt from isAccredit before the city picker is allowed.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                    builder.setTitle("提示")
                            .setMessage("使用本功能, 需要访问“定位”权限，是否允许?")
                            .setPositiveButton("允许", (dialog, which) -> {
                                dialog.dismiss();
                                ActivityCompat.requestPermissions(this, permissions, 1);
                                PermissionDesDialogHelper.newInstance().showDialog(context, 1);
                            })
                            .setNegativeButton("拒绝", (dialog, which) -> dialog.dismiss());
                    builder.show();
                } else {
                    // A province was tapped without a city being chosen. The highlight and the
                    // shown child list are put back to the province of the last confirmed city.
                    if (clickPNum == 1) {
                        pouPAdapter.setClickedPos(provinceFId);
                        provinceIndex = provinceFId;
                    }
                    // The province list is fetched only once; after a successful fetch the cached
                    // copy is reused.
                    if (provinceCities != null && provinceCities.size() > 0) {
                        setPopupwindowCity();
                    } else {
                        getProvinces();
                    }
                }
                break;
            case R.id.et_search:
                Intent intent = new Intent(RecommendDrugstoreActivity.this, DrugStoreSearchActivity.class);
                intent.putExtra("text", diagnosticText);
                intent.putExtra("patid", patid);
                intent.putExtra("cityName", cityName);
                startActivityForResult(intent, 111);

                break;

            default:
                break;
        }

    }

    /**
     * Runs on the main thread via MyHandler, for messages from the loader threads and from
     * components given myHandler.
     */
    public void handMsg(Message msg) {
        switch (msg.what) {
            case 1:
                postion = -1;
                nodata.setVisibility(View.GONE);
                storeListAdapter.setLists(storeList, "");
                // Resets the flag before calling initDingwei, so this happens only after the first
                // load that follows reuse of a saved city.
                if (isAgain) {
                    isAgain = false;
                    initDingwei();
                }
                break;
            case 2:
                postion = -1;
                nodata.setVisibility(View.VISIBLE);
                storeListAdapter.setLists(storeList, "");
                break;
            case 3:
                postion = msg.arg1;

                break;
            case 8:
                // The dialog appears only if cityName is non-null, a city was saved, and the two
                // differ. For example, saved "A" with new "B" shows ChangeCityDialog. A saved
                // value of "" or a match saves the city and reloads directly.
                if (!(cityName == null || historycityName.equals("") || cityName.equals(historycityName))) {
                    ChangeCityDialog cd = new ChangeCityDialog(context, cityName, myHandler);
                    cd.show();
                } else {
                    spu.save("storeCity", cityName);
                    area_tv.setText(cityName);
                    initData();
                }

                break;
            case 9:

                // Retries location right after telling the user it failed.
                Toast.makeText(context, "定位失败，正在尝试重新定位", Toast.LENGTH_SHORT).show();
                initDingwei();
                break;
            case 10:
                // Accepts cityName as it stands: it is shown, saved as "storeCity", and its stores
                // are reloaded.
                area_tv.setText(cityName);
                spu.save("storeCity", cityName);
                initData();

                break;
            default:
                break;
        }

    }

    /**
     * 此处用于startActivityForResult的回调函数
     *
     * @param requestCode --请求标识
     * @param resultCode  --结果标识
     * @param data        ----返回数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 111 is the code used for both the next and search screens.
        boolean isOwnRequest = requestCode == 111;
        boolean isFinished = resultCode == 333;
        // A child that returns 333 makes this screen also return 333 and close, which passes the
        // result further up the chain.
        if ((isOwnRequest & isFinished)) {        //返回码为333时回传结果并关闭本页
            setResult(333, new Intent());
            this.finish();
        }
    }

    /**
     * 系统给予权限后操作
     *
     * @param requestCode  --自定义的权限获取码
     * @param permissions  --权限名称
     * @param grantResults --权限获取结果
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionDesDialogHelper.newInstance().dismissDialog();
        //处理申请权限回来后的操作
        //PackageManager.PERMISSION_GRANTED 表示已授予权限，否则为没有权限
        if (requestCode == 1) {
            // An empty result array, which happens when the request is interrupted, is handled the
            // same way as a denial.
            if (grantResults.length <= 0 || !(grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                area_tv.setText("未定位");
                new ApplyPermissionDialog(context, requestCode).show();
            } else {
                // Same branching as the granted path in isAccredit.
                if (historycityName.equals("")) {
                    initDingwei();
                } else {
                    isAgain = true;
                    cityName = historycityName;
                    area_tv.setText(cityName);
                    initData();
                }
            }
        }
    }

    private void setPopupwindowCity() {
        // Collects province names for the left column; its rows match provinceCities by index.
        ArrayList<String> citylist = new ArrayList<String>();
        for (ProvinceCity provinceCity : provinceCities) {
            citylist.add(provinceCity.getProvince().getName());
        }
        // provinceIndex starts at 0, so on the first opening the right column shows the first
        // province's cities. Callers only reach this with a non-empty provinceCities.
        provinceCitieChilds = provinceCities.get(provinceIndex).getCities();
        List<String> cityChildList = new ArrayList<>();
        for (City province : provinceCitieChilds) {
            cityChildList.add(province.getName());
        }
        popupWindow_(citylist, cityChildList);
    }

    private void getProvinces() {
        // Disabled during the fetch so that repeated taps cannot start parallel requests; it is
        // re-enabled on the UI thread.
        area_ll.setClickable(false);
        new Thread(() -> {
            try {
                // If the call throws, provinceCities keeps its earlier value, which starts as an
                // empty list, and the toast below is shown.
                provinceCities = CasesConn.getArea(userId, token);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // UI work is skipped when the activity is already finishing or destroyed.
                if (!(isFinishing() || isDestroyed())) {
                    runOnUiThread(() -> {
                        area_ll.setClickable(true);
                        if (provinceCities != null && provinceCities.size() > 0) {
                            setPopupwindowCity();
                        } else {
                            Toast.makeText(context, "请检查网络连接！", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Row of the province whose cities are shown in the right column; province rows can change it
     * without confirming a city.
     */
    private int provinceIndex;
    /**
     * Holds the id of the last chosen City; choosing a city with the same id does not reload.
     */
    private int provinceId;
    /**
     * provinceFId and provinceChildIndex are the province row and city row of the last confirmed
     * city, used to restore highlights and scroll positions.
     */
    private int provinceFId, provinceChildIndex;

    private void popupWindow_(List<String> strings, List<String> strings2) {
        // The whole view is inflated again on each opening, so the lists and the cover always
        // belong to the current popup.
        View view = LayoutInflater.from(context).inflate(R.layout.gdl_main_pw_, null);
        View cover = view.findViewById(R.id.cover);
        pou_lv = (ListView) view.findViewById(R.id.pou_lv);
        pou_lv_child = (ListView) view.findViewById(R.id.pou_lv_child);
        pouPAdapter.setList(strings);
        pouPChildAdapter.setList(strings2);
        if (clickPNum == 1) {
            pouPChildAdapter.setChildClickedPos(provinceChildIndex);
        }
        pou_lv.setAdapter(pouPAdapter);
        pou_lv.setSelection(provinceFId);
        pou_lv_child.setAdapter(pouPChildAdapter);
        pou_lv_child.setSelection(provinceChildIndex);
        pou_lv.setOnItemClickListener(this);
        pou_lv_child.setOnItemClickListener(this);
        // The window is created only when none exists. The dismiss listener and the cover tap both
        // set it back to null, so each opening normally builds a new one.
        if (pouWindow == null) {
            pouWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        pouWindow.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        pouWindow.setOnDismissListener(() -> pouWindow = null);
        cover.setOnClickListener(v -> {
            pouWindow.dismiss();
            pouWindow = null;
        });
        // Drops down beneath the search bar.
        pouWindow.showAsDropDown(search_ll);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.pou_lv:

                // A province with no cities is ignored, and the current highlight and child list
                // stay as they are.
                provinceCitieChilds = provinceCities.get(position).getCities();
                if (provinceCitieChilds.size() > 0) {
                    provinceIndex = position;
                    List<String> strings = new ArrayList<String>();
                    for (City city : provinceCitieChilds) {
                        strings.add(city.getName());
                    }
                    pouPAdapter.setClickedPos(position);
                    clickPNum = 1;
                    pouPChildAdapter.setList(strings);
                    // The city highlight is kept only when the user comes back to the province of
                    // the confirmed city; any other province shows no city selected.
                    if (provinceIndex != provinceFId) {
                        pouPChildAdapter.setChildClickedPos(-1);
                    } else {
                        pouPChildAdapter.setChildClickedPos(provinceChildIndex);
                    }
                    pou_lv_child.setSelection(0);
                }

                break;
            case R.id.pou_lv_child:

                pouWindow.dismiss();
                provinceChildIndex = position;
                pouPChildAdapter.setChildClickedPos(position);
                clickPNum = 2;
                // The city is looked up under provinceIndex, the province whose cities are
                // currently shown.
                City cityChild = provinceCities.get(provinceIndex).getCities().get(position);
                if (provinceId != cityChild.getId()) {
                    area_tv.setText(cityChild.getName());
                    provinceId = cityChild.getId();
                    // The chosen province row becomes the confirmed one, which the area_ll handler
                    // uses when it restores the popup state.
                    provinceFId = provinceIndex;
                    cityName = cityChild.getName();
                    spu.save("storeCity", cityName);
                    initData();
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Holds the activity weakly so that queued messages do not keep a destroyed screen alive;
     * messages that arrive after it has been collected are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<RecommendDrugstoreActivity> mActivity;

        public MyHandler(RecommendDrugstoreActivity activity) {
            mActivity = new WeakReference<RecommendDrugstoreActivity>(activity);
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RecommendDrugstoreActivity activity = mActivity.get();
            if (activity != null) {
                activity.handMsg(msg);
            }
        }
    }

    /**
     * 判断系统是否开启了GPS
     *
     * @return true--开启了GPS，false--未开启GPS
     */
    private boolean checkGPSIsOpen() {
        //获取定位管理服务
        android.location.LocationManager locationManager = (android.location.LocationManager) getSystemService(Context.LOCATION_SERVICE);
        //判断GPS是否可用
        return locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
    }

    private void initDingwei() {
    }
}
