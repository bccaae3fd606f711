/*
 * Lets the user book the research service passed in the "ScientificService" extra. onCreate reads
 * that extra, builds helpers and views, pre-fills the finish date with today, then loads the
 * user's profile on a worker thread. The worker threads touch no views: they store results in
 * fields (the user strings, renzheng, result) and post what codes 0, -2 or 1, which
 * processHandlerMessage turns into view updates. Submitting depends on renzheng: only status 2
 * with a network connection reaches commitOrderData, which validates the form, checks the date and
 * sends the order on another thread. Department and city come from bottom popups fed by
 * AttestationDBUtils, and the date comes from a three-wheel dialog.
 */
package com.solvezo.zhenlipai.activity.home.keyanfuwu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.me.AttestationActivity;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.ScientificService;
import com.solvezo.zhenlipai.common.entites.ScientificServiceOrder;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.AttestationDBUtils;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.dao.daoImpl.ScienReserchDaoImpl;
import com.solvezo.zhenlipai.utils.WeakHandler;
import com.speedven.pickview.widget.NumericWheelAdapter;
import com.speedven.pickview.widget.OnWheelScrollListener;
import com.speedven.pickview.widget.WheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CommitBookActivity extends BaseActivity implements View.OnClickListener{

    private ImageView back, logoImg; // 返回
    private TextView title, editCellNumber, serverType, serverCompany;
    private Button commitBook;
    private LayoutInflater inflater;
    private ScientificService service_;
    private ProgressBar progressBar;

    private TextView tv_city;// 城市
    private LinearLayout  lay_;
    private RelativeLayout mainLayout;
    private WheelView w_day; // 日期滚动条
    private WheelView w_month; // 月份滚动条
    private WheelView w_year; // 年份滚动条
    private List<String> offices = new ArrayList<>();
    private TextView finishTime; // 希望结束时间
    private TextView bindingNewTel; // 添加手机号

    private PopupWindowBottom bottom;
    private EditText  editTitle, editDetails, editName, editMailbox;
    private TextView editDepartment;
    private UserBusiness userBusiness; // 用户数据获取接口
    private ScienReserchDaoImpl scienReserchDaoImpl;// 网络请求类
    private ScientificServiceOrder orderBean;
    private User user_;
    private String userName_, userDep, userPhoneNumber, userEmail, userCity;
    /**
     * renzheng is the attestation status from the profile: 2 lets orders through, 1 means review
     * is pending, and 0 or 3 send a user whose isTourist preference is 1 to AttestationActivity.
     * It stays 0 until initData's thread sets it.
     */
    private int serviceId, renzheng;
    /**
     * Order result code written by the submit thread before it posts message 1: 0 is success, 1 is
     * missing parameters, 2 is an expired token, and anything else, including -1 from the
     * exception path, gives a network toast.
     */
    private int result;
    /**
     * month and day are 1-based, the same numbering the wheel dialog writes back after adding 1 to
     * the item indexes.
     */
    private int year, month, day; // 天 月 年
    /**
     * Chosen finish date in seconds since the epoch, parsed at midnight of that day. It is sent to
     * the server and stored in orderBean as a string.
     */
    private long time; // 年月日转换成long类型时间

    /**
     * list holds only the "name" values of the mapList rows, in the same order, so a popup index
     * picks the matching mapList row and its "id".
     */
    private ArrayList<String> list = new ArrayList<>();
    private ArrayList<HashMap<String, String>> mapList = new ArrayList<>();

    InputMethodManager imm;
    /**
     * Screen height in pixels from the default display, handed to every bottom popup.
     */
    private int windowHeight;

    Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getIntentData must run before initWidget, which reads service_ for the logo, type name
        // and company.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyan_commitbook);

        inflater = this.getLayoutInflater();
        getIntentData();
        initInstance();
        initWidget();
        initData();
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Throws if the extras bundle or the "ScientificService" entry is absent, because service_
        // is dereferenced at once. serviceId is the type id later sent with the order.
        service_ = (ScientificService) getIntent().getExtras().getSerializable("ScientificService");
        serviceId = service_.getServiceTypeId();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        lay_ = (LinearLayout)findViewById(R.id.lay_);
        lay_.setOnClickListener(this);
        mainLayout = (RelativeLayout) findViewById(R.id.keyan_main_commitbook);
        mainLayout.setOnClickListener(this);
        back = (ImageView) findViewById(R.id.btn1_iv);
        back.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.title);
        title.setOnClickListener(this);
        title.setVisibility(View.VISIBLE);
        title.setText("提交预定");

        logoImg = (ImageView) findViewById(R.id.server_logo_img);
        String serverLogoUrl = service_.getPicurl();
        GlideUtils.display(context, logoImg, serverLogoUrl);

        serverType = (TextView) findViewById(R.id.tv_server_typename);
        serverType.setText(service_.getTitle());
        serverCompany = (TextView) findViewById(R.id.tv_server_company);
        serverCompany.setText(service_.getComname());

        editTitle = (EditText) findViewById(R.id.et_article_title_text);
        editDetails = (EditText) findViewById(R.id.et_artcle_requirement_text);
        editName = (EditText) findViewById(R.id.et_name_text);
        editDepartment = (TextView) findViewById(R.id.tv_department_text);
        editCellNumber = (TextView) findViewById(R.id.et_tel_text);
        editMailbox = (EditText) findViewById(R.id.et_email_text);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_city.setOnClickListener(this);

        finishTime = (TextView) findViewById(R.id.tv_date);
        // finishTime must be looked up before setInitDate, which writes the default date into it.
        setInitDate();
        bindingNewTel = (TextView) findViewById(R.id.tv_reset_tel);
        bindingNewTel.setOnClickListener(this);
        commitBook = (Button) findViewById(R.id.commit_book);
        commitBook.setOnClickListener(this);

        progressBar = (ProgressBar) findViewById(R.id.service_commitbook_progressBar);
    }

    /**
     * 初始化设置当前 年 月 日的时间为finishTime的默认时间
     */
    private void setInitDate() {
        //年月日获取
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based, so March gives 2 and this line makes it 3. The
        // hyphen-joined text must parse with the yyyy-MM-dd pattern used in commitOrderData.
        month = month + 1;
        day = c.get(Calendar.DAY_OF_MONTH);
        String month_ = CalendarUtils.valueofNum(month + "");
        String day_ = CalendarUtils.valueofNum(day + "");

        finishTime.setText(year + "-" + month_ + "-" + day_);
    }

    /**
     * 初始化实例对象
     */
    @Override
    protected void initInstance() {
        super.initInstance();

        orderBean = new ScientificServiceOrder();
        scienReserchDaoImpl = ScienReserchDaoImpl.getInstance(context);
        userBusiness = UserBusinessImpl.getInstance(context);

        bottom = new PopupWindowBottom();
        // Department names for the department popup; the chosen index is read back from this same
        // list.
        offices = AttestationDBUtils.querySections(this);

        bottom = new PopupWindowBottom();
        windowHeight = getWindowManager().getDefaultDisplay().getHeight();
    }

    /**
     * 加载用户数据
     */
    @Override
    protected void initData() {
        super.initData();
        // The profile loads off the main thread in two steps. getUserById runs first, so an
        // attested user (renzheng 2) gets the form filled early through message 0. Then
        // getPrefectMessage runs, and a non-null result overwrites the same fields. A failed call
        // leaves the earlier values in place. The final message is 0 when attested and -2
        // otherwise, so an attested user receives message 0 twice.
        new Thread(new Runnable() {
            @Override
            public void run() {
                User user = null;
                try {
                    user = userBusiness.getUserById(userId);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                if (user != null) {
                    userName_ = user.getFullName();
                    userDep = user.getUserdep();
                    userPhoneNumber = user.getUserPhone();
                    userEmail = user.getUseremail();
                    userCity = user.getAddress();

                    Log.i("userPhoneNumber", "userPhoneNumber" + userPhoneNumber);
                    renzheng = user.getAttestation();
                    user_ = user;
                }
                // This check sits outside the null check: if the first fetch fails, renzheng keeps
                // its default 0 and no early message is sent.
                if (renzheng == 2) {
                    handler.sendEmptyMessage(0);
                }

                try {
                    user = userBusiness.getPrefectMessage(userId, token, 1,
                            NetworkDetector.note_Intent(context), context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (user != null) {
                    userName_ = user.getFullName();
                    userDep = user.getUserdep();
                    userPhoneNumber = user.getUserPhone();
                    userEmail = user.getUseremail();
                    userCity = user.getAddress();

                    Log.i("userPhoneNumber", "userPhoneNumber" + userPhoneNumber);
                    renzheng = user.getAttestation();
                    user_ = user;
                }
                // Message -2 only updates the phone link and hides the progress bar; the form
                // fields are filled only for attested users.
                if (renzheng == 2) {
                    handler.sendEmptyMessage(0);
                } else {
                    handler.sendEmptyMessage(-2);
                }
            }
        }).start();

    }

    /**
     * 校验输入信息，然后提交订单
     */
    private void commitOrderData() {
        // Reached from onClick after the button was greyed and made unclickable. Every rejection
        // path below must therefore restore bg_btn_blue and clickability, or the user cannot
        // retry.
        String articleTitle = editTitle.getText().toString();
        String articleDetail = editDetails.getText().toString();
        String commitName = editName.getText().toString();
        String commitTel = editCellNumber.getText().toString();;
        String commitDept = editDepartment.getText().toString();;
        String commitCity = tv_city.getText().toString();
        String commitEmailbox = editMailbox.getText().toString();

        // orderBean is filled before validation so the success branch of processHandlerMessage can
        // pass it to OrderDetailActvity. The name is copied but is not among the required fields.
        orderBean.setServiceLogo(service_.getPicurl());
        orderBean.setServiceName(service_.getTitle());
        orderBean.setAuthorCom(service_.getComname());
        orderBean.setOrderTitle(articleTitle);
        orderBean.setOrderMess(articleDetail);
        orderBean.setUserName(commitName);
        orderBean.setUserPhone(commitTel);
        orderBean.setUserDept(commitDept);
        orderBean.setUserCity(commitCity);
        orderBean.setUserEmail(commitEmailbox);

        // Fields are checked in order (title, details, department, phone, email, city), and only
        // the first blank one is reported. Whitespace-only text counts as blank.
        if (articleTitle.trim().equals("")) {
            commitBook.setBackgroundResource(R.drawable.bg_btn_blue);
            commitBook.setClickable(true);
            Toast.makeText(context, "订单主题不能为空", Toast.LENGTH_SHORT).show();
        } else if (articleDetail.trim().equals("")) {
            commitBook.setBackgroundResource(R.drawable.bg_btn_blue);
            commitBook.setClickable(true);
            Toast.makeText(context, "详细描述不能为空", Toast.LENGTH_SHORT).show();
        } else if (commitDept.trim().equals("")) {
            commitBook.setBackgroundResource(R.drawable.bg_btn_blue);
            commitBook.setClickable(true);
            Toast.makeText(context, "科室不能为空", Toast.LENGTH_SHORT).show();
        } else if (commitTel.trim().equals("")) {
            commitBook.setBackgroundResource(R.drawable.bg_btn_blue);
            commitBook.setClickable(true);
            Toast.makeText(context, "联系电话不能为空", Toast.LENGTH_SHORT).show();
        } else if (commitEmailbox.trim().equals("")) {
            commitBook.setBackgroundResource(R.drawable.bg_btn_blue);
            commitBook.setClickable(true);
            Toast.makeText(context, "邮箱不能为空", Toast.LENGTH_SHORT).show();
        } else if (commitCity.trim().equals("")) {
            commitBook.setBackgroundResource(R.drawable.bg_btn_blue);
            commitBook.setClickable(true);
            Toast.makeText(context, "城市不能为空", Toast.LENGTH_SHORT).show();
        } else {
            String finishTime_ = finishTime.getText().toString();
            // The pattern must match the text written by setInitDate and the dialog. Parsing uses
            // the default time zone and yields midnight of that day.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date date = sdf.parse(finishTime_);
                time = date.getTime();
                // Milliseconds become seconds, e.g. 1,700,000,000,000 ms becomes 1,700,000,000.
                time = time / 1000;
                Log.i(this.getClass().getName(), "ttttttttttttttttttttttt" + time);
            } catch (ParseException e1) {
                e1.printStackTrace();
            }

            long timenow = System.currentTimeMillis()/1000;
            Log.i(this.getClass().getName(), "timenow" + timenow);

            // time is midnight of the chosen day, so picking today fails whenever the current
            // second is past midnight; only a later day passes.
            if(timenow>time){
                commitBook.setBackgroundResource(R.drawable.bg_btn_blue);
                commitBook.setClickable(true);
                Toast.makeText(context, "设定时间不能早于当前", Toast.LENGTH_SHORT).show();
                return;
            }

            orderBean.setFinishDate(time + "");
            // The network call runs off the main thread, and its outcome reaches the UI only
            // through result and message 1.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        articleTitle.replace(" ", "%20");
                        articleDetail.replace(" ", "%20");
                        commitName.replace(" ", "%20");
                        commitTel.replace(" ", "%20");
                        commitEmailbox.replace(" ", "%20");
                        result = scienReserchDaoImpl.commitOrderResult(userId, token, serviceId, articleTitle,
                                articleDetail, commitName, commitTel, commitDept, commitCity, commitEmailbox, time);

                        handler.sendEmptyMessage(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any value other than 0, 1 or 2 re-enables the button and reports a network problem.
                        result = -1;
                        handler.sendEmptyMessage(1);
                    }
                }
            }).start();
        }
    }

    // Time changed
    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        public void onScrollingStarted(WheelView wheel) {
        }

        // Only the year and month wheels are read here. When any wheel stops, the day wheel is
        // rebuilt for that month: year index 0 is 2000 and month index 0 is January.
        public void onScrollingFinished(WheelView wheel) {
            int n_year = w_year.getCurrentItem() + 2000;
            int n_month = w_month.getCurrentItem() + 1;
            initDay(n_year, n_month);
        }
    };

    /**
     * 弹出日期选择Dialog
     */
    private void getDataPick() {
        // A new view and dialog are built on each call. The wheel positions come from the year,
        // month and day fields, so reopening shows the last confirmed date.
        View view = inflater.inflate(R.layout.popwindow_datapick, null);

        // 年
        w_year = (WheelView) view.findViewById(R.id.year);
        // Years 2000 to 2099 map to item indexes 0 to 99, e.g. 2025 is index 25. Cyclic scrolling
        // wraps from 2099 back to 2000.
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(2000, 2099);
        w_year.setAdapter(numericWheelAdapter1);
        w_year.setLabel("-");
        w_year.setCyclic(true);
        w_year.addScrollingListener(scrollListener);

        // 月
        w_month = (WheelView) view.findViewById(R.id.month);
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(1, 12);
        w_month.setAdapter(numericWheelAdapter2);
        w_month.setLabel("-");
        w_month.setCyclic(true); // 可循环滚动
        w_month.addScrollingListener(scrollListener);

        // 日
        w_day = (WheelView) view.findViewById(R.id.day);
        // The day adapter must exist before the setCurrentItem calls below. It is first sized for
        // the stored year and month.
        initDay(year, month);
        w_day.setCyclic(true);

        w_year.setCurrentItem(year - 2000); //初识设定设置滚动条位置
        w_month.setCurrentItem(month - 1);
        w_day.setCurrentItem(day - 1);

        AlertDialog.Builder builder = new AlertDialog.
                Builder(context);
        builder.setView(view);
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // Only the positive button commits. Indexes convert back to values, e.g.
                        // month index 1 becomes 2, and the finishTime text is rewritten. Cancel
                        // leaves the fields and text unchanged.
                        year = w_year.getCurrentItem() + 2000;
                        month = w_month.getCurrentItem() + 1;
                        day = w_day.getCurrentItem() + 1;
                        String month_ = CalendarUtils.valueofNum(month + "");
                        String day_ = CalendarUtils.valueofNum(day + "");

                        finishTime.setText(year + "-" + month_ + "-" + day_);
                    }
                });
        builder.setNegativeButton("取消",
                null);
        builder.create().show();
    }

    /**
     * Day changed 日的变化
     *
     * @param year  年份
     * @param month 月份
     */
    private void initDay(Integer year, Integer month) {
        // Day labels run from 1 to CalendarUtils.getDaysOfMonth(year, month) and are formatted
        // with "%02d".
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(1,
                CalendarUtils.getDaysOfMonth(year, month), "%02d");
        w_day.setAdapter(numericWheelAdapter);
    }

    /*隐藏键盘方法*/
    private void hideSoftInput(){
        // Each EditText's window is asked in turn. Any exception is swallowed so the click
        // handling that follows still runs.
        try {
            imm.hideSoftInputFromWindow(editTitle.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(editDetails.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(editName.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(editMailbox.getWindowToken(), 0);
        } catch (Exception e){}
    }

    @Override
    public void onClick(View v) {
        // Runs for every click before the switch, including the back button.
        hideSoftInput();//隐藏键盘
        switch (v.getId()) {
            case R.id.btn1_iv:
                finish();
                break;
            case R.id.commit_book:
                // Status 2 plus a connection (note_Intent non-zero) greys and disables the button
                // before commitOrderData. This blocks double taps until a result or a rejection
                // re-enables it.
                if (renzheng == 2) {
                    if(NetworkDetector.note_Intent(context) != 0){
                        commitBook.setBackgroundColor(Color.GRAY);
                        commitBook.setClickable(false);
                        commitOrderData();
                    } else {
                        Toast.makeText(context, "提交失败，请检查网络连接",
                                Toast.LENGTH_SHORT).show();
                    }
                } else if (renzheng == 1) { // 审核中
                    Toast.makeText(context, "认证审核中，请等该通过再下单", Toast.LENGTH_SHORT).show();
                } else {		// 没通过也没提交
                    // With the isTourist preference at 1, statuses 0 and 3 open
                    // AttestationActivity with user_, which is null if no profile arrived; other
                    // statuses do nothing here. Any other preference value leads to
                    // touristRegister.
                    if (spu.loadIntPrefer("isTourist") == 1 ) {
                        if(renzheng == 0 || renzheng == 3){
                            Toast.makeText(context, "请先通过实名认证再下单", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(context,AttestationActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("user", user_);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 0);
                        }
                    } else {
                        touristRegister(context, 0);
                    }
                }

                break;
            case R.id.department_layout:
                SoftInputManage.close(context, v);// 关闭键盘
                // 显示PopupWindow
                bottom.showPopupWindow(this, offices, windowHeight, mainLayout, true);
                // The item listener is set after the popup is shown, and the chosen index points
                // into offices, the same list handed to the popup.
                bottom.setPopupWindowItemOnclick(itemIndex -> editDepartment.setText(offices.get(itemIndex)));
                break;
            case R.id.finish_date:
                getDataPick();
                break;
            case R.id.tv_city:
                mapList.clear();
                list.clear();
                // Two-step picker: the popup first lists provinces, then the same popup object is
                // shown again with that province's cities and a replaced click listener.
                mapList = AttestationDBUtils.queryProvinces(context);
                for (int i = 0; i < mapList.size(); i++) {
                    list.add(mapList.get(i).get("name"));
                }
                bottom.showPopupWindow(context, list, windowHeight, mainLayout, true);
                bottom.setPopupWindowItemOnclick(provinceIndex -> {
                    //传递省份id时，取出其城市
                    int provinceId = Integer.parseInt(mapList.get(provinceIndex).get("id"));
                    final String province = mapList.get(provinceIndex).get("name");

                    mapList.clear();
                    list.clear();
                    mapList = AttestationDBUtils.queryCitys(context, provinceId);
                    for (int i = 0; i < mapList.size(); i++) {
                        list.add(mapList.get(i).get("name"));
                    }
                    bottom.showPopupWindow(context, list, windowHeight, mainLayout, true);
                    bottom.setPopupWindowItemOnclick(cityIndex -> {
                        // By now mapList holds city rows, so cityIndex reads a city. The field
                        // shows "province/city" and switches to the filled-in text colour.
                        tv_city.setText(province + "/" + mapList.get(cityIndex).get("name"));
                        tv_city.setTextColor(Color.parseColor("#3B3C3A"));
                    });
                });
                break;
            case R.id.tv_reset_tel:
                // 跳转重置手机号界面 将手机号传递过去
                Intent intent = new Intent(context, ResetTelActivity.class);
                // An unknown phone is sent as an empty string rather than null, and request code 1
                // marks this launch.
                String tel = userPhoneNumber == null ? "" : userPhoneNumber;
                intent.putExtra("userPhoneNumber", tel);
                startActivityForResult(intent, 1);
                break;


            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not examined: any returning screen that finishes with result code 0
        // and data sets the phone field from "phoneNumber".
        if (resultCode == 0 && data != null) {
            String tel = data.getStringExtra("phoneNumber");
            editCellNumber.setText(tel);
        }
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case -2:
                // Null, the literal text "null" and blank all count as no phone and give the "add"
                // label; any other value gives the "change" label.
                if (userPhoneNumber == null || userPhoneNumber.equals("null") || userPhoneNumber.trim().equals("")) {
                    bindingNewTel.setText("添加手机号");
                }else{
                    bindingNewTel.setText("修改手机号");
                }
                progressBar.setVisibility(View.GONE);
                break;
            case 0:
                if (userPhoneNumber == null || userPhoneNumber.equals("null") || userPhoneNumber.trim().equals("")) {
                    bindingNewTel.setText("添加手机号");
                }else{
                    bindingNewTel.setText("修改手机号");
                }
                progressBar.setVisibility(View.GONE);
                editName.setText(userName_);
                // Each profile value is shown only if it is non-null, not the text "null" and not
                // blank; otherwise the field is cleared. The name is set exactly as received.
                editDepartment.setText((userDep != null && !userDep.equals("null") && !userDep.trim().equals("")) ? userDep
                        : "");
                editCellNumber.setText((userPhoneNumber != null && !userPhoneNumber.equals("null") && !userPhoneNumber.trim().equals("")) ? userPhoneNumber
                        : "");
                editMailbox.setText((userEmail != null && !userEmail.equals("null") && !userEmail.trim().equals("")) ? userEmail
                        : "");
                tv_city.setText((userCity != null && !userCity.equals("null") && !userCity.trim().equals("")) ? userCity
                        : "");
                break;
            case 1:
                Log.i(this.getLocalClassName(), "提交预定测试结果：" + result);
                switch (result) {
                    // 0 means success: the filled orderBean goes to the detail screen and this
                    // activity closes, so the button is not re-enabled.
                    case 0:
                        Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(context, OrderDetailActvity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("order", orderBean);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        CommitBookActivity.this.finish();
                        break;
                    case 1:
                        commitBook.setBackgroundResource(R.drawable.bg_btn_blue);
                        commitBook.setClickable(true);
                        Toast.makeText(context, "参数不全，提交失败", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        commitBook.setBackgroundResource(R.drawable.bg_btn_blue);
                        commitBook.setClickable(true);
                        Toast.makeText(context, "token过期", Toast.LENGTH_SHORT).show();
                        break;
                    // Covers the -1 from the submit thread's exception path and any other
                    // unexpected code.
                    default:
                        commitBook.setBackgroundResource(R.drawable.bg_btn_blue);
                        commitBook.setClickable(true);
                        Toast.makeText(context, "请确定您的网络连接正常", Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
        }
    }

}
