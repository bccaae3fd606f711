/*
 * Loads a saved order record named by the "recordid" extra, shows its patient details and drug
 * list, and submits that list as an order. initData fetches the record on a worker thread, and
 * MyHandler passes message codes to handMsg on the main thread, where code 1 fills the screen from
 * orderBean. The whole list can be replaced through MedicineSuggestedListActivity in change mode
 * (request 1), or edited one drug at a time through DurgDescribeActivity (request 2). After
 * confirmation, message 99 builds the JSON cart and buy() sends it; on success the screen
 * broadcasts "onkeygo" and opens the chat feature for the patient.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.medicineSuggested;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases.newcases.medicineSuggested.adapter.SuggestDrugListAdapter;
import com.solvezo.zhenlipai.activity.home.cases.newcases.medicineSuggested.bean.DrugBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.medicineSuggested.bean.OrderBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.medicineSuggested.bean.OrderStatusBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.medicineSuggested.util.Conn;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.CasesConn;
import com.solvezo.zhenlipai.activity.home.live2.util.ListenerManager;
import com.solvezo.zhenlipai.activity.home.live2.util.LiveListener;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.ProgressDialog;
import com.solvezo.zhenlipai.common.utils.common.ReconfirmDialog;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OneKeyOrderActivity extends BaseActivity implements LiveListener {

    private ProgressDialog dia;

    TextView tvAlter;
    ScrollView scrollview;
    TextView tvCommit;
    RelativeLayout relTitle;
    TextView tvAge;
    TextView tvChuzhen;
    TextView tvSex;
    TextView tvNickname;
    ExpandFullListView mMylistview;
    LinearLayout llBack;


    /**
     * Record id from the launching intent, used to load the order in initData.
     */
    private String recordid="";

    /**
     * The loader thread in initData sets this; handMsg, the alter button and buy() all read it,
     * and the alter button ignores clicks while it is still null.
     */
    private OrderBean orderBean;
    /**
     * Drugs shown and submitted; message 1 fills it from orderBean and onActivityResult rewrites
     * it.
     */
    private List<DrugBean> cartList = new ArrayList<>();
    private List<DrugBean> drugBeanList = new ArrayList<>();
    SuggestDrugListAdapter listAdapter;
    /**
     * Created with the activity on the main thread, so messages posted from worker threads are
     * handled on that thread.
     */
    private MyHandler myHandler = new MyHandler(this);
    private Double total;
    /**
     * recordId and patid are read only by sendNotice.
     */
    private String recordId = "";
    private String patid = "";
    private String storeid = "";
    /**
     * JSON cart text; message 99 writes it right before buy() reads it on its worker thread.
     */
    private String drugset = "";
    private String diagnosticText = "";
    /**
     * buy()'s worker thread writes this before it posts message 4, and message 4 reads the
     * understocked ids from it.
     */
    private OrderStatusBean orderStatusBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onekey_order_activity);
        _initViews_gen();
        // Order matters: views are bound before initWidget uses them, the adapter made in
        // initInstance must exist before initWidget attaches it, and loading starts last.
        initInstance();
        initWidget();
        initData();

    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // Registers this screen with ListenerManager; its LiveListener callback,
        // notifyAllActivity, does nothing.
        ListenerManager.getInstance().registerListtener(this);

        recordid=getIntent().getStringExtra("recordid");
        listAdapter = new SuggestDrugListAdapter(context, cartList);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mMylistview.setAdapter(listAdapter);
        mMylistview.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(context, DurgDescribeActivity.class);
            intent.putExtra("productid", cartList.get(position).getProduct_id());
            intent.putExtra("drug", cartList.get(position));
            intent.putExtra("type", 2);
            startActivityForResult(intent, 2);
        });

    }

    @Override
    protected void initData() {
        super.initData();
        new Thread(()->{

            // If the record call returns null no message is posted, so the screen stays empty and
            // the alter button does nothing.
            orderBean=Conn.MsOrderDetail(userId,token,recordid);
            if(orderBean!=null){
                myHandler.sendEmptyMessage(1);
            }
        }).start();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_alter:
                // The record may not have finished loading yet.
                if (orderBean == null) {
                    break;
                }
                Intent intent=new Intent(this,MedicineSuggestedListActivity.class);
                // Opens the list editor in change mode with the record's current drug list and
                // diagnosis; its "druglist" result comes back under request code 1.
                intent.putExtra("oldlist", (Serializable) orderBean.getDrugBeanList());
                intent.putExtra("isChange", true);
                intent.putExtra("diagnose", orderBean.getDiagnose());
                startActivityForResult(intent,1);
                break;
            case R.id.tv_commit:
                // An empty cart gets a hint instead of the confirmation dialog.
                if(cartList.size()>0){
                    new ReconfirmDialog(context, "提交后无法修改已开药品信息，是否确认提交?", -1, myHandler).show();
                }else{
                    Toast.makeText(context, "请选择添加药品", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    private void _initViews_gen() {
        tvAlter = (TextView) findViewById(R.id.tv_alter);
        if (tvAlter != null) {
            tvAlter.setOnClickListener(this::onViewClicked);
        }
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        tvCommit = (TextView) findViewById(R.id.tv_commit);
        if (tvCommit != null) {
            tvCommit.setOnClickListener(this::onViewClicked);
        }
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        tvAge = (TextView) findViewById(R.id.tv_age);
        tvChuzhen = (TextView) findViewById(R.id.tv_chuzhen);
        tvSex = (TextView) findViewById(R.id.tv_sex);
        tvNickname = (TextView) findViewById(R.id.tv_nickname);
        mMylistview = (ExpandFullListView) findViewById(R.id.mylistview);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        if (llBack != null) {
            llBack.setOnClickListener(this::onViewClicked);
        }
    }

    /**
     * Runs on the main thread through MyHandler and reacts to each message code; any code not
     * listed is ignored.
     */
    public void handMsg(Message msg) {
        switch (msg.what) {
            case 1: // 初始化界面
                tvNickname.setText(orderBean.getPatname());
                tvSex.setText(orderBean.getGender());
                // Age is the year difference returned by dayComparePrecise.
                tvAge.setText(dayComparePrecise(orderBean.getBirthday()) + "岁");
                tvChuzhen.setText(orderBean.getDiagnose());
                // addAll appends to the cart, so this relies on code 1 arriving only once per
                // load.
                cartList.addAll(orderBean.getDrugBeanList());
                listAdapter.setLists(cartList);
                break;
            case 2: // 提交订单数据成功
                Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
                ListenerManager.getInstance().sendBroadCast("onkeygo");
                Intent intent=new Intent();
                intent.putExtra("chatType", 1);
                // The chat target id is the patient id with the "lwx_" prefix; these extras go to
                // the "/chat/main" route through FeatureRouter before this screen closes.
                intent.putExtra("imUserId", "lwx_" + orderBean.getPatid());
                intent.putExtra("imNickname", orderBean.getPatname());
                intent.putExtra("imUserImage", orderBean.getPatimg());
                intent.putExtra("imMsFrom", true);
                intent.putExtra("remarkName", orderBean.getPatname());
                FeatureRouter.getInstance().startFeatureComponent(context, "/chat/main", intent.getExtras());

                finish();
                break;
            case 3: // 提交订单数据失败
                Toast.makeText(context, "提交订单失败", Toast.LENGTH_SHORT).show();
                break;
            case 4: // 库存不足，标记缺货药品
                // Flag each cart drug whose product id is listed as understocked; the inner break
                // stops at the first matching id.
                for (int i = 0; i < cartList.size(); i++) {
                    for (int j = 0; j < orderStatusBean.getUnderstock()
                            .size(); j++) {
                        if (orderStatusBean.getUnderstock()
                                .get(j)
                                .equals(cartList.get(i)
                                        .getProduct_id())) {
                            cartList.get(i).setEnough(false);
                            break;
                        }
                    }
                }
                listAdapter.notifyDataSetChanged();
                Toast.makeText(context, "所选药品数量超过库存上限", Toast.LENGTH_SHORT).show();
                break;
            case 99: // 确认提交后下单
                // The JSON is built before buy() starts, because its worker thread reads drugset.
                drugset = createJsonarray(cartList);
                buy();
                break;
                case 7:
                    // Reached when sendNotice gets a non-zero result.
                    dia.dismiss();
                    Toast.makeText(context, "提交失败,请检查网络环境后再次提交", Toast.LENGTH_SHORT).show();
                    break;

        }
    }
    /**
     * Turns each drug into one JSON object, with getUseunit stored under "useamount"; a
     * JSONException drops only that drug, and a null list gives "[]".
     */
    private String createJsonarray(List<DrugBean> drugBeanList) {
        JSONArray jsonarray = null;
        if (drugBeanList != null) {
            jsonarray = new JSONArray();
            for (int i = 0; i < drugBeanList.size(); i++) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("productid", drugBeanList.get(i)
                            .getProduct_id());
                    json.put("productname", drugBeanList.get(i)
                            .getProduct_title());
                    json.put("unitprice", drugBeanList.get(i)
                            .getStore_price());
                    json.put("drugpic", drugBeanList.get(i)
                            .getHead_pic());
                    json.put("drugnum", drugBeanList.get(i)
                            .getSelctedNumber());
                    json.put("useway", drugBeanList.get(i)
                            .getUseway());
                    json.put("useamount", drugBeanList.get(i)
                            .getUseunit());
                    json.put("userate", drugBeanList.get(i)
                            .getUserate());
                    jsonarray.put(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        } else {
            return "[]";
        }
        return jsonarray.toString(); // 得到是一个jsonarray字符串
    }
    /**
     * Sums price times quantity with BigDecimal: "12.5" x 2 plus "3" x 1 gives "28.0". buy() calls
     * this on its worker thread, so the amount sent matches the cart at submit time.
     */
    private String totalPrice() {
        BigDecimal totalPrice = BigDecimal.ZERO;
        for (int i = 0; i < cartList.size(); i++) {
            totalPrice = totalPrice.add(BigDecimal.valueOf(Double.parseDouble(cartList.get(i)
                    .getStore_price())).multiply(BigDecimal.valueOf(cartList.get(i)
                    .getSelctedNumber())));
        }
        return totalPrice.doubleValue() + "";
    }

        /**
         * Sends the patient id and diagnosis from orderBean together with drugset and a freshly
         * computed total; status 0 posts 2, status 4 posts 4, and any other status posts 3.
         */
        private void buy() {
        new Thread(() -> {
            orderStatusBean = Conn.BuyProducts(userId, token, orderBean.getPatid(), orderBean.getDiagnose(), drugset, totalPrice());
            if (orderStatusBean.getStatus() == 0) {
                myHandler.sendEmptyMessage(2);
            } else if (orderStatusBean.getStatus() == 4) {
                myHandler.sendEmptyMessage(4);
            } else {
                myHandler.sendEmptyMessage(3);
            }
        }).start();
    }
    /**
     * Holds the activity only weakly, so a queued message does not keep a finished screen alive;
     * if the activity is gone, the message is dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<OneKeyOrderActivity> mActivity;

        public MyHandler(OneKeyOrderActivity activity) {
            mActivity = new WeakReference<OneKeyOrderActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            OneKeyOrderActivity activity = mActivity.get();
            if (activity != null) {
                activity.handMsg(msg);
            }
        }
    }
    /**
     * Sends the record notice on a worker thread and posts 6 when the result is 0, otherwise 7.
     */
    private void sendNotice() {
        new Thread(() -> {
            int result = CasesConn.noticeRecord(recordId, patid);
            if (result == 0) { // 提交成功
                myHandler.sendEmptyMessage(6);

            } else {
                myHandler.sendEmptyMessage(7);
            }
        }).start();
    }
    /**
     * Returns age in whole calendar years by subtracting only the year fields, so a birthday on
     * the last day of a year gives 1 on the next day. Today is formatted and parsed again with the
     * same pattern to drop the time of day. If fromDate fails to parse, both calendars keep the
     * current time and the result is 0.
     */
    public static  int dayComparePrecise(String fromDate) {
        long etTime1 = System.currentTimeMillis();
        Date time = new Date(etTime1);
        Calendar fromCalendar = Calendar.getInstance();
        Calendar toCalendar = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
            fromCalendar.setTime(formatter.parse(fromDate));
            toCalendar.setTime(formatter.parse(formatter.format(time)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int fromYear = fromCalendar.get(Calendar.YEAR);
        int toYear = toCalendar.get(Calendar.YEAR);

        return toYear - fromYear;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored before data is read.
        if (resultCode != RESULT_OK) {
            return;
        }
        // The list editor's result replaces the drugs in both orderBean and the cart, so a later
        // alter starts from the edited list; clear and addAll keep the same cart instance that the
        // adapter and row clicks use.
        if (requestCode == 1) {
            drugBeanList= (List<DrugBean>) data.getSerializableExtra("druglist");
            orderBean.setDrugBeanList(drugBeanList);
            cartList.clear();
            cartList.addAll(drugBeanList);
            listAdapter.setLists(cartList);
        } else if(requestCode == 2){
            DrugBean data1 = (DrugBean) data.getSerializableExtra("drugBean");
            int type = data.getIntExtra("type", 0);
            // Type 0 copies the returned quantity and usage onto the matching drug; any other type
            // removes that drug.
            if (type == 0) {
                for (int i = 0; i < cartList.size(); i++) {
                    if (data1.getProduct_id().equals(cartList.get(i).getProduct_id())) {
                        int number = cartList.get(i).getSelctedNumber();
                        cartList.get(i).setSelctedNumber(data1.getSelctedNumber());
                        cartList.get(i).setUseway(data1.getUseway());
                        cartList.get(i).setUseunit(data1.getUseunit());
                        cartList.get(i).setUserate(data1.getUserate());
                        break;

                    }
                }
                listAdapter.notifyDataSetChanged();
            } else {
                for (int i = 0; i < cartList.size(); i++) {
                    if (data1.getProduct_id().equals(cartList.get(i).getProduct_id())) {
                        cartList.remove(i);
                        break;
                    }
                }
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * LiveListener callback; broadcasts are ignored here.
     */
    @Override
    public void notifyAllActivity(String message) {

    }
}
