/*
 * Edits a list of suggested drugs and then either places an order for it or hands it back to the
 * screen that opened it. Drugs are added through DrugSearchActivity (request 1) and edited or
 * removed through DurgDescribeActivity (request 2). Each result changes cartList, which backs the
 * list adapter, and message 1 then refreshes the total. In change mode, set by the "isChange"
 * extra, the cart starts from the "oldlist" extra and tv_commit returns it. Otherwise message 99
 * turns the cart into JSON and buy() sends it on a worker thread, whose outcome comes back as
 * message 2, 3 or 4.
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
import com.solvezo.zhenlipai.activity.home.cases.newcases.medicineSuggested.bean.OrderStatusBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.medicineSuggested.util.Conn;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.ReconfirmDialog;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MedicineSuggestedListActivity extends BaseActivity {

    TextView tvOffer;
    TextView tvCommit;
    RelativeLayout relTitle;
    ExpandFullListView mMylistview;
    RelativeLayout relAdd;
    ScrollView scroll;
    TextView tvTotal;
    RelativeLayout relValue;
    TextView tv1;
    TextView tv2;
    LinearLayout llBack;

    /**
     * Patient id and diagnosis come from the launching intent and are sent unchanged with the
     * order in buy().
     */
    private String patid = "";
    private String diagnose = "";
    /**
     * JSON array text of the cart; message 99 writes it just before buy() reads it on the worker
     * thread.
     */
    private String drugs = "";
    private int page = 1;
    /**
     * True when the screen is opened to edit an existing list: the cart is preloaded, tv_commit is
     * shown and the total panel stays hidden.
     */
    private boolean isChange = false;
    /**
     * Scratch flag for the add path of onActivityResult; it is reset to false after each use, so
     * the next added drug starts unmatched.
     */
    private boolean isRepeat = false;
    /**
     * The worker thread in buy() writes this before it posts message 4, so processHandlerMessage
     * can read the understocked ids from it.
     */
    private OrderStatusBean orderStatusBean;
    /**
     * Cart of selected drugs; every add, edit and removal in onActivityResult changes this list
     * and then refreshes the adapter.
     */
    private List<DrugBean> cartList = new ArrayList<>();
    SuggestDrugListAdapter listAdapter;
    Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medicine_suggest_activity);
        // Order matters: views are bound first and the adapter is created in initInstance, and
        // initWidget needs both before it attaches the adapter to the list.
        _initViews_gen();
        initInstance();
        initWidget();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        patid = getIntent().getStringExtra("patid");
        diagnose = getIntent().getStringExtra("diagnose");
        isChange=getIntent().getBooleanExtra("isChange",false);
        if(isChange){
            // In change mode the cart becomes the list passed as "oldlist" instead of the empty
            // initial list.
            cartList = (List<DrugBean>) getIntent().getSerializableExtra("oldlist");
        }

        listAdapter = new SuggestDrugListAdapter(context, cartList);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        if(isChange){
            tvCommit.setVisibility(View.VISIBLE);
        }else{
            tvCommit.setVisibility(View.GONE);
        }
        mMylistview.setAdapter(listAdapter);
        // Tapping a row opens the drug detail with type 2 under request code 2; its result either
        // updates or removes that drug in onActivityResult.
        mMylistview.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(context, DurgDescribeActivity.class);
            intent.putExtra("productid", cartList.get(position).getProduct_id());
            intent.putExtra("drug", cartList.get(position));
            intent.putExtra("type", 2);
            startActivityForResult(intent, 2);
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.rel_add:
                // Request code 1 marks the result as a newly searched drug to add to the cart.
                startActivityForResult(new Intent(this, DrugSearchActivity.class), 1);
                break;
            case R.id.tv_offer:
                // The dialog is given the handler; the order itself is placed in case 99 of
                // processHandlerMessage, not here.
                new ReconfirmDialog(context, "提交后无法修改已开药品信息，是否确认提交?", -1, handler).show();
                break;
            case R.id.tv_commit:
                Intent intent = new Intent();
                intent.putExtra("druglist", (Serializable) cartList);
                // The caller reads the edited cart from the "druglist" extra.
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }



    /**
     * Runs the order call off the main thread and turns the returned status into a handler
     * message: status 0 posts 2 (success), status 4 posts 4 (stock short), and any other value
     * posts 3 (failure). The amount sent is whatever text tvTotal shows at that moment.
     */
    private void buy() {
        new Thread(() -> {
            orderStatusBean = Conn.BuyProducts(userId, token, patid, diagnose, drugs, tvTotal.getText()
                    .toString()
                    .trim());
            if (orderStatusBean.getStatus() == 0) {
                handler.sendEmptyMessage(2);
            } else if (orderStatusBean.getStatus() == 4) {
                handler.sendEmptyMessage(4);
            } else {
                handler.sendEmptyMessage(3);
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, so data is only read when the
        // child screen reports success.
        if (resultCode != RESULT_OK) {
            return;
        }
        // A drug already in the cart, matched by product id, gets its quantity raised instead of
        // being added twice: 2 in the cart plus 3 returned gives 5. A new drug is appended and
        // handed to the adapter with setLists.
        if (requestCode == 1) {
            DrugBean drugBean = (DrugBean) data.getSerializableExtra("drugBean");
            for (int i=0;i<cartList.size();i++){
                if (drugBean.getProduct_id()
                        .equals(cartList.get(i).getProduct_id())) {
                    int num = cartList.get(i).getSelctedNumber();
                    cartList.get(i).setSelctedNumber(num + drugBean.getSelctedNumber());
                    isRepeat=true;
                    break;

                }
            }
            if(isRepeat){
                listAdapter.notifyDataSetChanged();
            }else {
                cartList.add(drugBean);
                listAdapter.setLists(cartList);
            }
            isRepeat=false;
            // Scroll to bring the changed row into view, then message 1 recomputes the total.
            GotoButtom();
            handler.sendEmptyMessage(1);
        } else if(requestCode == 2){
            DrugBean data1 = (DrugBean) data.getSerializableExtra("drugBean");
            int type = data.getIntExtra("type", 0);
            // Type 0 overwrites the matched drug's quantity and usage fields with the returned
            // values rather than adding to them; any other type removes the drug from the cart.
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
                handler.sendEmptyMessage(1);
            } else {
                for (int i = 0; i < cartList.size(); i++) {
                    if (data1.getProduct_id().equals(cartList.get(i).getProduct_id())) {
                        cartList.remove(i);
                        break;
                    }
                }
                listAdapter.notifyDataSetChanged();
                handler.sendEmptyMessage(1);
            }
        }
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            // The total panel shows only outside change mode and only when the cart is not empty;
            // an empty cart hides it.
            case 1: // 更改界面
                if(isChange){
                    relValue.setVisibility(View.GONE);
                }else {
                    if (cartList.size() > 0) {
                        relValue.setVisibility(View.VISIBLE);
                        tvTotal.setText(totalPrice());
                    } else {
                        relValue.setVisibility(View.GONE);
                    }
                }
                break;
            case 2: // 提交订单数据成功
                Toast.makeText(context, "提交订单成功", Toast.LENGTH_SHORT).show();
                // Result code 333 tells the caller that the order was placed.
                setResult(333, new Intent());
                finish();
                break;
            case 3: // 提交订单数据失败
                Toast.makeText(context, "提交订单失败", Toast.LENGTH_SHORT).show();
                break;
            case 4: // 库存不足，标记缺货药品
                // Flag each cart drug whose product id is in the understock list so the adapter
                // can show it as short; the inner break stops at the first matching id.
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
                // The JSON has to be built before buy() starts, because its worker thread reads
                // drugs.
                drugs = createJsonarray(cartList);
                buy();
                break;
        }
    }
    /**
     * Posting defers the scroll to a later turn of the UI thread, so the list change made just
     * before can be laid out first.
     */
    private void GotoButtom() {
        scroll.post(() -> scroll.fullScroll(ScrollView.FOCUS_DOWN));
    }

    /**
     * Sums store_price times selected quantity with BigDecimal: "12.5" x 2 plus "3" x 1 gives
     * 28.0, which is returned as the text "28.0". A price that is not a number makes
     * Double.parseDouble throw.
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
     * 购物车数据上传
     */
    private String createJsonarray(List<DrugBean> drugBeanList) {
        // Each drug becomes one JSON object, and getUseunit is stored under the key "useamount". A
        // JSONException drops only that drug, and a null list gives "[]".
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
     * Binds the views and sends clicks on the back, add, submit and return controls to
     * onViewClicked; each listener is attached only if its view exists in the layout.
     */
    private void _initViews_gen() {
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        tvOffer = (TextView) findViewById(R.id.tv_offer);
        if (tvOffer != null) {
            tvOffer.setOnClickListener(this::onViewClicked);
        }
        tvCommit = (TextView) findViewById(R.id.tv_commit);
        if (tvCommit != null) {
            tvCommit.setOnClickListener(this::onViewClicked);
        }
        tvTotal = (TextView) findViewById(R.id.tv_total);
        relValue = (RelativeLayout) findViewById(R.id.rel_value);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        if (llBack != null) {
            llBack.setOnClickListener(this::onViewClicked);
        }
        relAdd = (RelativeLayout) findViewById(R.id.rel_add);
        if (relAdd != null) {
            relAdd.setOnClickListener(this::onViewClicked);
        }
        mMylistview = (ExpandFullListView) findViewById(R.id.mylistview);
        scroll = (ScrollView) findViewById(R.id.scroll);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
    }

}
