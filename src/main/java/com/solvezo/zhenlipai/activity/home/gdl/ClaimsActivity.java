/*
 * Shows a paged list of doctors that can be claimed, filtered by region (province, then city), by
 * department (parent, then child) and by sort order, and offers a path for the user to nominate
 * themself. Each committed filter stores its id in a field and calls onRefresh, which resets to
 * page 1. getDoctors then fetches on a worker thread and posts the result to the UI thread, where
 * page 1 replaces doctors_all and later pages are appended to it. Region and department lists are
 * fetched on the first tap of their bar and kept in fields, so later taps build the popup from
 * memory. Popup state is shared through pouWindow, arg and the index fields that record the
 * committed selection and the row currently highlighted.
 */
package com.solvezo.zhenlipai.activity.home.gdl;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.me.AttestationActivity;
import com.solvezo.zhenlipai.adapter.GDLClaimAdapter;
import com.solvezo.zhenlipai.adapter.GDLLVAdapter;
import com.solvezo.zhenlipai.adapter.GDLLVChildAdapter;
import com.solvezo.zhenlipai.adapter.GDLLVFatherAdapter;
import com.solvezo.zhenlipai.business.GDLBusiness;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.GDLBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.City;
import com.solvezo.zhenlipai.common.entites.Department;
import com.solvezo.zhenlipai.common.entites.GDL;
import com.solvezo.zhenlipai.common.entites.GDLNomination;
import com.solvezo.zhenlipai.common.entites.Province;
import com.solvezo.zhenlipai.common.entites.ProvinceCity;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.GoAttentationDialog;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 名医库认领
 */
public class ClaimsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, YListView.IXListViewListener {
    private GDLBusiness gdlBusiness;
    private TextView area_tv, department_tv, sort_tv, load_tv;
    /**
     * provinceId and departmentId are the ids sent to the server as filters. provinceFId and
     * departmentFId hold the parent row of the last committed choice, and the ChildIndex fields
     * hold its child row. provinceIndex and departmentIndex hold the parent row highlighted in the
     * open popup, which may not be committed yet.
     */
    private int provinceId, departmentId, provinceChildIndex, departmentChildIndex, provinceFId, departmentFId;
    /**
     * arg records which popup is open: 1 region, 2 department, anything else sort. page is
     * 1-based. sort indexes sorts. docid takes the nomination result. attestation is the level
     * read from preferences; onClick handles 0 to 3.
     */
    private int provinceIndex, departmentIndex, arg, page = 1, sort, docid, attestation;
    /**
     * 0 means no row has been tapped yet, 1 means a parent row with children was tapped, and 2
     * means a child row was committed. With 1, the next open of the bar moves the highlight back
     * to the committed parent.
     */
    private int clickPNum = 0, clickDNum = 0;
    private User user;
    private UserBusiness userBusiness;
    private List<Province> provinces = new ArrayList<>();
    private List<Department> departments = new ArrayList<>();
    private List<String> sorts = new ArrayList<>();
    /**
     * doctors_page holds only the latest fetched page. doctors_all holds every page loaded since
     * the last refresh and is the list the claim adapter shows.
     */
    private List<GDL> doctors_page = new ArrayList<>();
    private List<GDL> doctors_all = new ArrayList<>();
    /**
     * The dismiss listeners set this back to null, so the next popup creates a new window.
     */
    private PopupWindow pouWindow;
    private GDLLVAdapter pouAdapter;
    private ListView pou_lv, pou_lv_child;
    private YListView doctors_lv;
    private GDLClaimAdapter claimAdapter;
    private ImageView line_iv;
    private ProgressBar load_pg;
    private LinearLayout area_ll, department_ll, create_ll;
    /**
     * An empty list means the regions are not loaded yet, and the region bar then fetches them
     * instead of opening the popup.
     */
    private ArrayList<ProvinceCity> provinceCities = new ArrayList<>();
    private List<City> provinceCitieChilds = new ArrayList<>(); //二级城市
    private List<Department> departmentChilds = new ArrayList<>(); //二级科室
    private GDLLVFatherAdapter pouPAdapter, pouDAdapter; //省市一级 科室一级
    private GDLLVChildAdapter pouPChildAdapter, pouDChildAdapter; //省市二级 科室二级

    private DefineProgressDialog progressDialog;
    private boolean isBindPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gdl_claims);
        initInstance();
        initWidget();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These are read on every resume, so values stored while another screen was in front are
        // used by the nomination branches in onClick and processHandlerMessage.
        attestation = SharedPreferenceUtil.getInstance(this).loadIntPrefer("Isattestation");
        isBindPhone = SharedPreferenceUtil.getInstance(this).loadBooleanPrefer("isLinkPhone");
        // onCreate does not fetch, so this call also loads the first page when the screen first
        // opens, and it reloads page 1 on each return to this screen.
        onRefresh();
    }

    @Override
    protected void initInstance() {
        super.initInstance();

        sorts.add("默认排序");
        sorts.add("患者评价");
        userBusiness = UserBusinessImpl.getInstance(context);
        gdlBusiness = GDLBusinessImpl.getInstance(context);

        // A failed lookup is only printed, and the fallback below still gives a usable User.
        try {
            user = userBusiness.getUserById(userId); //是否提名过医生
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty User keeps the later getter calls on user working when the lookup failed or
        // found nothing.
        if (user == null) {
            user = new User();
        }
        // The session id and token are always written over whatever the stored record held.
        user.setUserID(userId);
        user.setUsertoken(token);
        // The adapter gets doctors_all itself, so getDoctors fills it in place before notifying.
        claimAdapter = new GDLClaimAdapter(context, doctors_all, user, userBusiness, gdlBusiness);
        pouPAdapter = new GDLLVFatherAdapter(context);
        pouPChildAdapter = new GDLLVChildAdapter(context);

        pouDAdapter = new GDLLVFatherAdapter(context);
        pouDChildAdapter = new GDLLVChildAdapter(context);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        View backView = findViewById(R.id.gdl_claims_back_iv);
        if (backView != null) {
            backView.setOnClickListener((view) -> finish());
        }
        area_ll = (LinearLayout) findViewById(R.id.area_ll);
        area_ll.setOnClickListener(this);
        area_tv = (TextView) findViewById(R.id.area_tv);

        department_ll = (LinearLayout) findViewById(R.id.department_ll);
        department_ll.setOnClickListener(this);
        department_tv = (TextView) findViewById(R.id.department_tv);

        sort_tv = (TextView) findViewById(R.id.sort_tv);

        line_iv = (ImageView) findViewById(R.id.line_iv);
        load_pg = (ProgressBar) findViewById(R.id.load_pg);
        load_tv = (TextView) findViewById(R.id.load_tv);

        doctors_lv = (YListView) findViewById(R.id.doctors_lv);
        doctors_lv.setAdapter(claimAdapter);
        doctors_lv.setOnItemClickListener(this);
        doctors_lv.setXListViewListener(this);

        //进度条
        progressDialog = new DefineProgressDialog(context);
        progressDialog.setMessage("正在处理");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);

        // A nomination status that is null or not a number counts as 0. For example, "0" or "0.1"
        // shows the create bar, and "25" hides it.
        create_ll = (LinearLayout) findViewById(R.id.create_ll);
        if (user != null) {
            double status = 0d;
            try {
                status = Double.parseDouble(user.getNominationStatus());
            } catch (NumberFormatException | NullPointerException e) {
                e.printStackTrace();
            }
            if (status == 0 || status == 0.1) {
                create_ll.setVisibility(View.VISIBLE);
            } else {
                create_ll.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Handed to GoAttentationDialog in the failed-attestation branch of onClick.
     */
    Handler handler = new WeakHandler(this);

    @Override
    public void processHandlerMessage(Message msg) {
        // Message 98 starts re-attestation. With a bound phone it opens AttestationActivity with
        // the reset flag and request code 1, whose OK result finishes this screen. Otherwise it
        // first routes to phone modification with toAttes set.
        if (msg.what == 98) {
            if (isBindPhone) {
                Intent intent = new Intent(context, AttestationActivity.class);  //进入实名认证界面
                intent.putExtra("reset", true);
                startActivityForResult(intent, 1);
            } else {
                //先绑定手机
                Bundle bundle = new Bundle();
                bundle.putSerializable("user", user);
                bundle.putBoolean("isModify", false);
                bundle.putBoolean("toAttes", true);
                FeatureRouter.getInstance().startFeatureComponent(this, "/me/phone/modify", bundle);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_iv:
                startActivity(new Intent(context, SearchActivity.class));
                break;
            case R.id.area_ll:
                arg = 1;
                // A parent with children was explored last time but no child was committed, so the
                // highlight goes back to the committed parent before the popup is built.
                if (clickPNum == 1) {
                    pouPAdapter.setClickedPos(provinceFId);
                    provinceIndex = provinceFId;
                }
                // The parent names and the child names of the highlighted parent are built from
                // the cached list. Child rows come from provinceIndex, or from provinceFId when
                // clickPNum is 1.
                if (provinceCities != null && provinceCities.size() > 0) { //获取城市列表
                    List<String> provinceCity = new ArrayList<>();
                    for (ProvinceCity cp : provinceCities) {
                        provinceCity.add(cp.getProvince().getName());
                    }
                    provinceCitieChilds = provinceCities.get(provinceIndex).getCities();
                    if (clickPNum == 1) {
                        provinceCitieChilds = provinceCities.get(provinceFId).getCities();
                    }

                    List<String> provinceCityChild = new ArrayList<>();
                    for (City s : provinceCitieChilds) {
                        provinceCityChild.add(s.getName());
                    }
                    popupWindow_(provinceCity, provinceCityChild);
                } else {
                    // On the first tap nothing is cached yet. getProvinces loads the list and
                    // opens the popup itself when the list is not empty.
                    getProvinces();
                }

                break;
            case R.id.department_ll:
                arg = 2;
                // Same restore-then-build steps as the region bar, using the department fields and
                // getDepartments on the first tap.
                if (clickDNum == 1) {
                    pouDAdapter.setClickedPos(departmentFId);
                    departmentIndex = departmentFId;
                }
                if (departments != null && departments.size() > 0) {
                    List<String> departmentStr = new ArrayList<>();
                    for (Department d : departments) {
                        departmentStr.add(d.getDepartmentName());
                    }
                    departmentChilds = departments.get(departmentIndex).getChildList();
                    if (clickDNum == 1) {
                        departmentChilds = departments.get(departmentFId).getChildList();
                    }

                    List<String> departmentStrChild = new ArrayList<>();
                    for (Department ds : departmentChilds) {
                        departmentStrChild.add(ds.getDepartmentName());
                    }
                    popupWindow_(departmentStr, departmentStrChild);
                } else {
                    getDepartments();
                }
                break;
            case R.id.sort_ll:
                // Sort uses the single-level popup, and its clicks fall into the final else branch
                // of onItemClick because arg is 3.
                arg = 3;
                popupWindow(sorts);
                break;
            case R.id.createSelf_tv: //提名自己
                // Level 0 opens ClaimMySelfActivity with request code 1, and an OK result from it
                // finishes this screen. Level 1 only shows a pending notice.
                if (attestation == 0) {
                    Intent intent = new Intent(context, ClaimMySelfActivity.class);
                    intent.putExtra("datatype", 1);
                    intent.putExtra("doctorId", userId);
                    startActivityForResult(intent, 1);
                } else if (attestation == 1) {
                    Toast.makeText(context, " 实名认证正在审核中，请耐心等待", Toast.LENGTH_SHORT).show();
                } else if (attestation == 2) {
                    // Status values that do not parse count as 0. A value above 0 other than 0.1
                    // is read as a doctor id. For example, "123" opens doctor 123, while "12.5"
                    // fails the integer parse and opens id 0.
                    double status = 0;
                    try {
                        status = Double.parseDouble(user.getNominationStatus());
                    } catch (NumberFormatException | NullPointerException e) {
                        e.printStackTrace();
                    }
                    if (status > 0 && status != 0.1) {
                        GDL doctor = new GDL();
                        int id = 0;
                        try {
                            id = Integer.parseInt(user.getNominationStatus()); //这里显示doctor的Id
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        doctor.setId(id);
                        Intent intent = new Intent();
                        intent.putExtra("doctor", doctor);
                        FeatureRouter.getInstance().startComponentForResult(this, "/gdl/doctor/info/main", 10, intent.getExtras());
                    } else if (status != 0 && status != 0.1) {
                        Toast.makeText(context, "实名认证正在审核中，请耐心等待", Toast.LENGTH_SHORT).show();
                    } else if (user.getUsertype() == 0) {
                        Intent intent = new Intent(context, NomainteOtherAddSkillActivity.class);
                        intent.putExtra("datatype", 1);
                        startActivityForResult(intent, 2);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("提示");
                        builder.setMessage("很抱歉，目前只有医生用户可以提名自己");
                        builder.setPositiveButton("知道了", null);
                        builder.show();
                    }
                } else if (attestation == 3) {
                    // The dialog gets the handler and so can lead to message 98 in
                    // processHandlerMessage.
                    new GoAttentationDialog(context, "认证失败，请填写正确的信息后重新提交认证。", 0, handler).show();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Sends the nomination on a worker thread while the progress dialog is shown, then dismisses
     * the dialog on the UI thread and reacts to the returned code.
     */
    private void nominateMyselfThread(final GDLNomination nominationDoctor) {
        progressDialog.show();
        new Thread(() -> {
            try {
                // On an exception docid keeps its previous value, which is 0 on the first call, so
                // the generic failure toast is shown.
                docid = gdlBusiness.nomination2Http(userId, token, nominationDoctor, true);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Posting is skipped once the activity is finishing or destroyed, so no dialog or
                // toast is touched on a dead screen.
                if (!isFinishing() && !isDestroyed()) {
                    runOnUiThread(() -> {
                        progressDialog.dismiss();
                        // A positive value is the new doctor id and opens its detail screen with
                        // request code 10. The negative codes -3 to -6 each map to their own
                        // message, and anything else is shown as a failed request.
                        if (docid > 0) {
                            GDL doctor = new GDL();
                            doctor.setId(docid);
                            Intent intent = new Intent();
                            intent.putExtra("doctor", doctor);
                            FeatureRouter.getInstance().startComponentForResult(this, "/gdl/doctor/info/main", 10, intent.getExtras());
                        } else if (docid == -3) {
                            Toast.makeText(context, "您还未通过实名认证", Toast.LENGTH_SHORT).show();
                        } else if (docid == -4) {
                            Toast.makeText(context, "您不是医生", Toast.LENGTH_SHORT).show();
                        } else if (docid == -5) {
                            Toast.makeText(context, "您已经认领过别人了", Toast.LENGTH_SHORT).show();
                        } else if (docid == -6) {
                            Toast.makeText(context, "已经在良医榜库了", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

        }).start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            // pou_lv is the parent list of either popup, or the only list of the sort popup. arg
            // decides which of the three it is.
            case R.id.pou_lv:
                if (arg == 1) {
                    provinceIndex = position;
                    // Tapping a parent that has cities only highlights it and fills the child
                    // list. The popup stays open until a child row is chosen.
                    provinceCitieChilds = provinceCities.get(position).getCities();
                    if (provinceCitieChilds.size() > 0) {
                        List<String> provinceCity = new ArrayList<>();
                        for (City c : provinceCitieChilds) {
                            provinceCity.add(c.getName());
                        }
                        pouPAdapter.setClickedPos(position);
                        clickPNum = 1;
                        pouPChildAdapter.setList(provinceCity);
                        // The child highlight is shown only when this parent is the committed one.
                        // For example, when the committed city sits under parent 3 and parent 5 is
                        // tapped, no child is highlighted.
                        if (provinceIndex != provinceFId) {
                            pouPChildAdapter.setChildClickedPos(-1);
                        } else {
                            pouPChildAdapter.setChildClickedPos(provinceChildIndex);
                        }
                        pou_lv_child.setSelection(0);
                    } else {
                        // A parent without cities commits only when it is row 0 and named 全国, and
                        // then its province id becomes the filter. Any other parent without cities
                        // does nothing and leaves the popup open.
                        if (position == 0 && provinceCities.get(position).getProvince().getName().equals("全国")) {
                            provinceChildIndex = 0;
                            pouPChildAdapter.setList(new ArrayList<>());
                            pouPAdapter.setClickedPos(position);
                            // Choosing the filter that is already active closes the popup without
                            // reloading.
                            if (provinceId != provinceCities.get(position).getProvince().getId()) {
                                area_tv.setText(provinceCities.get(position).getProvince().getName());
                                provinceId = provinceCities.get(position).getProvince().getId();
                                provinceFId = provinceIndex;
                                gotoLoading();
                                onRefresh();
                            }
                            pouWindow.dismiss();
                        }
                    }
                } else if (arg == 2) {
                    departmentIndex = position;
                    departmentChilds = departments.get(position).getChildList();
                    if (departmentChilds.size() > 0) {
                        List<String> departmentStr = new ArrayList<>();
                        for (Department d : departmentChilds) {
                            departmentStr.add(d.getDepartmentName());
                        }
                        pouDAdapter.setClickedPos(position);
                        clickDNum = 1;
                        pouDChildAdapter.setList(departmentStr);
                        if (departmentIndex != departmentFId) {
                            pouDChildAdapter.setChildClickedPos(-1);
                        } else {
                            pouDChildAdapter.setChildClickedPos(departmentChildIndex);
                        }
                        pou_lv_child.setSelection(0);
                    } else {
                        // A department with no children is committed directly, like the 全国 row,
                        // and the list reloads only if the id changed.
                        departmentChildIndex = 0;
                        pouDChildAdapter.setList(new ArrayList<>());
                        pouDAdapter.setClickedPos(position);
                        if (departmentId != departments.get(position).getDepartmentId()) {
                            department_tv.setText(departments.get(position).getDepartmentName());
                            departmentId = departments.get(position).getDepartmentId();
                            departmentFId = departmentIndex;
                            gotoLoading();
                            onRefresh();
                        }
                        pouWindow.dismiss();
                    }
                } else {
                    pouWindow.dismiss();
                    // Picking the current sort only closes the popup. A new sort shows the loading
                    // text, hides the list and reloads page 1.
                    if (sort != position) {
                        sort_tv.setText(sorts.get(position));
                        sort = position;
                        load_pg.setVisibility(View.VISIBLE);
                        load_tv.setVisibility(View.VISIBLE);
                        load_tv.setText("努力加载");
                        doctors_lv.setVisibility(View.GONE);
                        onRefresh();
                    }
                }
                break;
            case R.id.pou_lv_child:
                // A child row always commits, and the popup closes first.
                pouWindow.dismiss();
                if (arg == 1) {
                    provinceChildIndex = position;
                    pouPChildAdapter.setChildClickedPos(position);
                    clickPNum = 2;
                    // The city is taken under provinceIndex, the parent highlighted in this popup,
                    // and that parent becomes the committed provinceFId.
                    City city = provinceCities.get(provinceIndex).getCities().get(position);
                    if (provinceId != city.getId()) {
                        area_tv.setText(city.getName());
                        provinceId = city.getId();
                        provinceFId = provinceIndex;
                        gotoLoading();
                        onRefresh();
                    }
                } else if (arg == 2) {
                    departmentChildIndex = position;
                    pouDChildAdapter.setChildClickedPos(position);
                    clickDNum = 2;
                    Department department = departments.get(departmentIndex).getChildList().get(position);
                    if (departmentId != department.getDepartmentId()) {
                        department_tv.setText(department.getDepartmentName());
                        departmentId = department.getDepartmentId();
                        departmentFId = departmentIndex;
                        gotoLoading();
                        onRefresh();
                    }
                }
                break;
            case R.id.doctors_lv:
                // Only an isTourist value of 1 opens the doctor. The list position is shifted down
                // by one before indexing, so row 1 maps to doctors_all[0]. Any other value shows
                // the register prompt instead.
                if (spu.loadIntPrefer("isTourist") == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("doctor", doctors_all.get(position - 1));
                    FeatureRouter.getInstance().startComponentForResult(this, "/gdl/doctor/info/main", 10, intent.getExtras());
                } else {
                    Toast.makeText(context, "游客请先注册", Toast.LENGTH_SHORT).show();
                    touristRegister(context, 0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 进入加载
     */
    private void gotoLoading() {
        // This does not change load_tv's text, so it keeps whatever text it last had.
        load_pg.setVisibility(View.VISIBLE);
        load_tv.setVisibility(View.VISIBLE);
        doctors_lv.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code is ignored unless the result is RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1: //结束当前界面
                    finish();
                    break;
                // The returned skills arrive as one space-separated string. For example, "a b c"
                // becomes three skills and is passed to the adapter's claim action. With no data
                // the list stays empty and a toast asks for at least one skill.
                case 3: //提名或认领医生
                    List<String> skillsList = new ArrayList<>();
                    if (data != null) {
                        String skillStrFormat = data.getStringExtra("skillstr");
                        String[] skillStrDatas = skillStrFormat.split(" ");
                        for (String s : skillStrDatas) {
                            skillsList.add(s);
                        }
                    }
                    if (skillsList.size() > 0) {
                        claimAdapter.claimAction(skillsList);
                    } else {
                        Toast.makeText(context, "请至少添加一项医术技能", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // The detail screen's OK result is passed on to this screen's caller, and this
                // screen closes.
                case 10: //医生详情界面返回
                    setResult(RESULT_OK);
                    finish();
                    break;
                // Same parsing as code 3, but the skills go into a new GDLNomination that
                // nominateMyselfThread sends for the user themself.
                case 2:
                    List<String> skillsList_ = new ArrayList<>();
                    if (data != null) {
                        String skillStrFormat_ = data.getStringExtra("skillstr");
                        String[] skillStrDatas_ = skillStrFormat_.split(" ");
                        for (String s : skillStrDatas_) {
                            skillsList_.add(s);
                        }
                    }
                    if (skillsList_.size() > 0) {
                        GDLNomination nominationDoctor = new GDLNomination();
                        nominationDoctor.setSkills(skillsList_);
                        nominateMyselfThread(nominationDoctor);
                    } else {
                        Toast.makeText(context, "请至少添加一项医术技能", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRefresh() {
        int netType = NetworkDetector.note_Intent(context); //网络获取状态
        // A network type of 0 is treated as offline. The pull-to-refresh indicator is stopped so
        // it does not stay spinning.
        if (netType == 0) {
            doctors_lv.stopRefresh();
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            // A refresh always restarts at page 1, which tells getDoctors to clear doctors_all
            // before adding.
            page = 1;
            getDoctors();
        }
    }

    @Override
    public void onLoadMore() {
        int netType = NetworkDetector.note_Intent(context); //网络获取状态
        if (netType == 0) {
            doctors_lv.stopLoadMore();
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            // The page number is raised before the fetch, and getDoctors reads the new value when
            // it appends.
            page++;
            getDoctors();
        }
    }

    /**
     * 获取省市列表
     */
    private void getProvinces() {
        // The bar cannot be clicked while the list loads, so repeated taps cannot start parallel
        // fetches. It is enabled again on the UI thread even when the fetch fails.
        area_ll.setClickable(false);
        new Thread(() -> {
            try {
                // On an exception the field keeps its previous, empty content, and no popup is
                // shown.
                provinceCities = gdlBusiness.getProvinceCitys2http(userId, token);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (!isFinishing() && !isDestroyed()) {
                    runOnUiThread(() -> {
                        area_ll.setClickable(true);
                        if (provinceCities != null && provinceCities.size() > 0) {
                            List<String> provinceStr = new ArrayList<>();
                            List<String> childStr = new ArrayList<>();
                            for (int i = 0; i < provinceCities.size(); i++) {
                                ProvinceCity pc = provinceCities.get(i);
                                provinceStr.add(pc.getProvince().getName());
                                // Only the first parent's cities fill the child list, and both
                                // lists highlight row 0 to match.
                                if (i == 0) {
                                    for (int j = 0; j < pc.getCities().size(); j++) {
                                        childStr.add(pc.getCities().get(j).getName());
                                    }
                                }
                            }
                            pouPAdapter.setClickedPos(0);
                            pouPChildAdapter.setChildClickedPos(0);
                            popupWindow_(provinceStr, childStr);
                        }
                    });
                }
            }

        }).start();
    }

    /**
     * 获取科室列表
     */
    private void getDepartments() {
        // Same lock, fetch and first-row setup as getProvinces, for the department tree.
        department_ll.setClickable(false);
        new Thread(() -> {
            try {
                departments = gdlBusiness.getGradeDepartments2Http(userId, token, 0);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (!isFinishing() && !isDestroyed()) {
                    runOnUiThread(() -> {
                        department_ll.setClickable(true);
                        if (departments != null && departments.size() > 0) {
                            List<String> departmentStr = new ArrayList<>();
                            List<String> childStr = new ArrayList<>();
                            for (int i = 0; i < departments.size(); i++) {
                                Department d = departments.get(i);
                                departmentStr.add(d.getDepartmentName());
                                if (i == 0) {
                                    for (int j = 0; j < d.getChildList().size(); j++) {
                                        childStr.add(d.getChildList().get(j).getDepartmentName());
                                    }
                                }
                            }
                            pouDAdapter.setClickedPos(0);
                            pouDChildAdapter.setChildClickedPos(0);
                            popupWindow_(departmentStr, childStr);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 获取领榜列表
     */
    private void getDoctors() {
        new Thread(() -> {
            try {
                // Clearing the field first means an exception leaves an empty page, which is then
                // handled as no data.
                doctors_page = new ArrayList<>();
                doctors_page = gdlBusiness.getClaims2Http(userId, token, provinceId, departmentId, sort, page);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (!isFinishing() && !isDestroyed()) {
                    runOnUiThread(() -> {
                        // Read once: a later fetch on its own thread may replace the field meanwhile.
                        List<GDL> fetched = doctors_page;
                        load_pg.setVisibility(View.GONE);
                        if (fetched != null && fetched.size() > 0) {
                            doctors_lv.setVisibility(View.VISIBLE);
                            load_tv.setVisibility(View.GONE);
                            // Page 1 stops the refresh indicator and replaces the list. Later
                            // pages stop the load-more indicator and append.
                            if (page == 1) {
                                doctors_lv.stopRefresh();
                                doctors_all.clear();
                            } else {
                                doctors_lv.stopLoadMore();
                            }
                            doctors_all.addAll(fetched);
                            claimAdapter.setList(doctors_all);
                            claimAdapter.notifyDataSetChanged();
                            // The check counts all rows loaded so far, not the latest page. For
                            // example, a first page of 7 turns load-more off, and a first page of
                            // 10 leaves it on.
                            if (doctors_all.size() < 10) {
                                doctors_lv.setPullLoadEnable(false, false);
                            } else {
                                doctors_lv.setPullLoadEnable(true, true);
                            }
                        } else {
                            // An empty result ends paging. On page 1 it also hides the list and
                            // shows the no-data text, while on later pages the rows already loaded
                            // stay visible.
                            doctors_lv.stopLoadMore();
                            doctors_lv.setPullLoadEnable(false, false);
                            if (page == 1) {
                                doctors_lv.setVisibility(View.GONE);
                                load_tv.setVisibility(View.VISIBLE);
                                load_tv.setText("暂无数据");
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 单项选择的popwindow(排序)
     */
    private void popupWindow(List<String> datas) {
        // The view is inflated again on every open, and the item clicks go to onItemClick through
        // the pou_lv id.
        View view = LayoutInflater.from(context).inflate(R.layout.gdl_main_new_pw, null);
        View cover = view.findViewById(R.id.cover);
        pou_lv = (ListView) view.findViewById(R.id.pou_lv);
        pouAdapter = new GDLLVAdapter(context, datas);
        pou_lv.setAdapter(pouAdapter);
        pou_lv.setOnItemClickListener(this);

        if (pouWindow == null) {
            // -1 and -2 are the platform's match-parent width and wrap-content height, and the
            // true flag makes the window focusable.
            pouWindow = new PopupWindow(view, -1, -2, true);
        }
        // 0xFFFFFF has a zero alpha byte, so this background is fully transparent.
        pouWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFF));
        pouWindow.setOnDismissListener(() -> {
            pouWindow = null;
        });

        pouWindow.showAsDropDown(line_iv);
        // The cover is the area of the layout outside the list, and tapping it closes the popup.
        cover.setOnClickListener((view2) -> {
            pouWindow.dismiss();
            pouWindow = null;
        });
    }

    /**
     * 两级popwindow (地区 科室)
     */
    private void popupWindow_(List<String> father, List<String> child) {
        View view = LayoutInflater.from(context).inflate(R.layout.gdl_main_pw_, null);
        View cover = view.findViewById(R.id.cover);
        pou_lv = (ListView) view.findViewById(R.id.pou_lv);
        pou_lv_child = (ListView) view.findViewById(R.id.pou_lv_child);
        // arg picks the adapter pair: the region adapters for 1 and the department adapters
        // otherwise. Both lists scroll to the committed parent and child rows.
        if (arg == 1) {
            pouPAdapter.setList(father);
            pouPChildAdapter.setList(child);
            // When a parent was explored without committing a child, the committed child highlight
            // is put back on the child adapter.
            if (clickPNum == 1) {
                pouPChildAdapter.setChildClickedPos(provinceChildIndex);
            }
            pou_lv.setAdapter(pouPAdapter);
            pou_lv.setSelection(provinceFId);
            pou_lv_child.setAdapter(pouPChildAdapter);
            pou_lv_child.setSelection(provinceChildIndex);
        } else {
            pouDAdapter.setList(father);
            pouDChildAdapter.setList(child);
            if (clickDNum == 1) {
                pouDChildAdapter.setChildClickedPos(departmentChildIndex);
            }
            pou_lv.setAdapter(pouDAdapter);
            pou_lv.setSelection(departmentFId);
            pou_lv_child.setAdapter(pouDChildAdapter);
            pou_lv_child.setSelection(departmentChildIndex);
        }

        // Both lists share this activity as listener, and onItemClick tells them apart by view id.
        pou_lv.setOnItemClickListener(this);
        pou_lv_child.setOnItemClickListener(this);

        if (pouWindow == null) {
            pouWindow = new PopupWindow(view, -1, -2, true);
        }
        pouWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFF));
        // Clearing the field on dismiss means the next open of any popup builds a new window with
        // the new content view.
        pouWindow.setOnDismissListener(() -> {
            pouWindow = null;
        });
        cover.setOnClickListener((v) -> {
            pouWindow.dismiss();
            pouWindow = null;
        });
        pouWindow.showAsDropDown(line_iv);
    }
}
