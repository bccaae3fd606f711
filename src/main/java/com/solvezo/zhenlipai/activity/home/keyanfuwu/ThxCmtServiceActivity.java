/*
 * Screen shown after a service review is finished: it lists the user's other orders that still
 * await a review, and it offers a review view, a points claim, sharing and a finish button.
 * onCreate reads the intent extras first, because initWidget uses them. It builds the adapter over
 * all_data before initWidget attaches it, then loads the first page of orders and the service
 * details. Each network call runs on its own thread and writes a shared field (page_data,
 * servicecoms, isGetOk); UI changes go through runOnUiThread only while the activity is still
 * alive. The list footer increments page and reruns initData, which appends matching orders to
 * all_data.
 */
package com.solvezo.zhenlipai.activity.home.keyanfuwu;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.KYCmtOtherSerAdapter;
import com.solvezo.zhenlipai.business.ScientificServiceBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ScientificServiceBusinessImpl;
import com.solvezo.zhenlipai.common.entites.ScientificService;
import com.solvezo.zhenlipai.common.entites.ScientificServiceOrder;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 谢谢你，我评价完啦,服务评价其他你也可以做
 */
public class ThxCmtServiceActivity extends BaseActivity implements View.OnClickListener{
    private ImageView back;
    private TextView lookCmt;
    private TextView getJiFen;
    private TextView finishBtn;//完成
    private ImageView logo;
    private ImageView share;
    private TextView nodata;
    /**
     * Set from the isshowjifen extra; 1 shows the points button and adds the points wording to the
     * share title, and any other value hides the button.
     */
    private  int ishowJf =-1;
    private ArrayList<ScientificService> servicecoms =new ArrayList<>();
    private ExpandFullListView listView;
    private List<ScientificServiceOrder> all_data =new ArrayList<>();
    private List<ScientificServiceOrder> page_data =new ArrayList<>();
    /**
     * Scratch list for one fetched page: it is cleared on each load and then filtered before being
     * appended to all_data.
     */
    private List<ScientificServiceOrder> booked_data =new ArrayList<>();
    private KYCmtOtherSerAdapter adapter;

    /**
     * Replaced in getIntentData, which falls back to 1 when the serviceId extra is absent.
     */
    private int serviceId =-1;
    private int orderid =-1;
    private String orderNum ="";
    private String picUrl ="";
    private String typeName ="";
    private ScientificServiceBusiness scientificServiceBusiness;

    private int page=1;
    /**
     * Result code of the points request; 0 is treated as granted.
     */
    private int isGetOk=-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ly_keyan_cmtover);
        getIntentData();
        initInstance();
        initWidget();
        initData();
        loadServiceDetail();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent =getIntent();
        serviceId =intent.getIntExtra("serviceId",1);
        orderid =intent.getIntExtra("orderId",-1);
        orderNum =intent.getStringExtra("orderNum");
        picUrl =intent.getStringExtra("pic");
        typeName =intent.getStringExtra("tvService");
        ishowJf =intent.getIntExtra("isshowjifen",-1);
    }
    @Override
    protected void initData() {
        super.initData();
        new Thread(() -> {
            try {
                // Runs off the main thread; the finally block below posts the list update even
                // when this call throws.
                page_data = scientificServiceBusiness.getScientificServiceOrderlistFromWeb(
                        userId, token, page);

            }catch (Exception e){
                e.printStackTrace();
            }finally {
                if (!isFinishing() && !isDestroyed()) {
                    runOnUiThread(() -> {
                        if (page_data!=null && page_data.size()>0){
                            // booked_data is reset per page, but all_data keeps growing, so each
                            // footer tap appends rather than replaces.
                            booked_data.clear();
                            for (int i = 0; i < page_data.size(); i++) {
                                // Only orders whose state string is "5" are offered for another
                                // review.
                                if ("5".equals(page_data.get(i).getOrderState())){
                                    booked_data.add(page_data.get(i));
                                }
                            }
                            // Drops the order that was just reviewed, matched by its order number,
                            // so it does not reappear in the list.
                            for (int i = 0; i < booked_data.size(); i++) {
                                if (orderNum.equals(booked_data.get(i).getOrderNum())){
                                    booked_data.remove(i);
                                }
                            }
                            if (booked_data.size()>0){ //剩余待点评的其他服务
                                all_data.addAll(booked_data);
                                adapter.setMlist((ArrayList) all_data);
                                adapter.notifyDataSetChanged();
                                nodata.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);
                            }else {
                                // An empty filtered page shows the no-data view only on the first
                                // page; on later pages the list stays and a "no more" toast
                                // appears.
                                if (page ==1){
                                    nodata.setVisibility(View.VISIBLE);
                                    listView.setVisibility(View.GONE);
                                }else {
                                    Toast.makeText(context,"没有更多了！",Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                }
            }
        }).start();

    }

    @Override
    protected void initInstance() {
        super.initInstance();
        scientificServiceBusiness=ScientificServiceBusinessImpl.getInstance(context);
        // all_data is created as an ArrayList, so this cast holds; the adapter and the activity
        // share that one list.
        adapter =new KYCmtOtherSerAdapter(context, (ArrayList<ScientificServiceOrder>) all_data);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        back = (ImageView) findViewById(R.id.cmtover_back);
        lookCmt = (TextView) findViewById(R.id.cmtover_lookcmt);
        getJiFen = (TextView) findViewById(R.id.cmtover_getjifen);
        if (ishowJf ==1){
            getJiFen.setVisibility(View.VISIBLE);
        }else getJiFen.setVisibility(View.GONE);

        finishBtn = (TextView) findViewById(R.id.cmtover_finish);
        logo = (ImageView) findViewById(R.id.cmtover_logo);
        // The logo is loaded only when the pic extra is not empty.
        if (!"".equals(picUrl)) {
            GlideUtils.display(context, logo, picUrl);
        }
        share = (ImageView) findViewById(R.id.cmtover_share);
        share.setOnClickListener(this);
        nodata = (TextView) findViewById(R.id.cmtover_nodata);
        listView = (ExpandFullListView) findViewById(R.id.cmtover_other_list);

        // Footer row acting as "load more": each tap requests the next page through initData.
        View footview = View.inflate(context, R.layout.itm_casedetail_cmtfoot, null);
        footview.setOnClickListener(v -> {
            page++;
            initData();
        });
        listView.addFooterView(footview);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(context, ServiceCmtActivity.class);
            // Row positions match all_data, so the first order is at position 0.
            intent.putExtra("serviceId", all_data.get(position).getServiceId());
            intent.putExtra("orderId", all_data.get(position).getOrderId());
            intent.putExtra("orderNum", all_data.get(position).getOrderNum());
            intent.putExtra("tvService", all_data.get(position).getServiceName());
            intent.putExtra("pic", all_data.get(position).getServiceLogo());
            startActivity(intent);
        });

        back.setOnClickListener(this);
        lookCmt.setOnClickListener(this);
        getJiFen.setOnClickListener(this);
        finishBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cmtover_back:
                finish();
                break;
            case R.id.cmtover_finish:
                // Finishing opens the research services main screen and closes this one.
                startActivity(new Intent(this, ScienReserchMainActivity.class));
                finish();
                break;
            case R.id.cmtover_getjifen:
                getJifen();
                break;
            case R.id.cmtover_lookcmt:
                // service details may not have been loaded yet
                if (servicecoms == null || servicecoms.isEmpty()) {
                    break;
                }
                Intent intent = new Intent(this, ScientificServiceDetailActivity.class);

                Bundle bundle = new Bundle();
                // The first loaded service is given the type name from the intent before it is
                // passed on, along with serviceId as a string and a cmtover flag.
                servicecoms.get(0).setTitle(typeName);
                bundle.putSerializable("ScientificService", servicecoms.get(0));
                bundle.putString("servicetypeid",serviceId+"");
                bundle.putBoolean("cmtover",true);
                intent.putExtras(bundle);

                startActivity (intent);
                break;
            case R.id.cmtover_share:
                shareThis();
                break;

            default:
                break;
        }
    }

    /**
     * Custom centred toast: code 0 shows the granted message; 1 (already claimed) and any other
     * code (retry) use the red background.
     */
    private void showToast(int a) {
        Toast toast = new Toast(context);
        View view = View.inflate(context, R.layout.ky_bookrecord_toast, null);
        TextView jifen_text = (TextView) view.findViewById(R.id.ky_records_toast_jifen);
        if (a==0){
            jifen_text.setText("恭喜你获得200积分");
        }else if (a==1){
            jifen_text.setBackgroundResource(R.drawable.bg_ky_records_status_red);
            jifen_text.setText("失败，可能你已经领过了。");
        }else {
            jifen_text.setBackgroundResource(R.drawable.bg_ky_records_status_red);
            jifen_text.setText("领取失败，再试试吧。");
        }
        toast.setView(view);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }

    private  void getJifen(){
        new Thread(() -> {
            try {
                // Requests points for this order id; the constant 9 is passed as it stands.
                isGetOk = ScientificServiceBusinessImpl.getInstance(context).getCmtOverJifen(userId,token,orderid,9);
                // This runs only when the request returned. It toasts 0 for a granted
                // result and 1 for anything else.
                if (!isFinishing() && !isDestroyed()) {
                    runOnUiThread(() -> {
                        if (isGetOk ==0){
                            showToast(0);
                        }else {
                            showToast(1);
                        }
                    });
                }
            }catch (Exception e){
                e.printStackTrace();
                // A thrown request shows the retry message (code 2) instead of the already-claimed
                // one.
                if (!isFinishing() && !isDestroyed()) {
                    runOnUiThread(() -> {
                        showToast(2);
                    });
                }
            }
        }).start();
    }

    /**
     * Loads the service details into servicecoms on a worker thread; until the result arrives, the
     * look-comment button does nothing.
     */
    private void loadServiceDetail() {
        if (NetworkDetector.note_Intent (context) == 0) {
            Toast.makeText(context, "请检查网络连接。", Toast.LENGTH_SHORT).show();
        } else {
            new Thread(() -> {
                try {
                    servicecoms = (ArrayList<ScientificService>) scientificServiceBusiness
                            .getScentificServiceComsFromWeb(userId, token,serviceId );

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
        }
    }

    /**
     * The share title depends on ishowJf; any exception raised while showing the share dialog is
     * ignored.
     */
    private  void shareThis(){
        OnekeyShare oks = new OnekeyShare();
        if (ishowJf ==1){
            oks.setTitle("【科研服务】：你来说，我来做，100%包你满意,下单还送积分.");
        }else {
            oks.setTitle("【科研服务】：你来说，我来做，100%包你满意。");
        }

        oks.setText("应用分享：https://share.example");
        oks.setUrl("https://share.example");
        oks.setImageUrl("https://share.example/uploadfiles/shareimg/icon_share.jpg");
        try {
            oks.show(context);
        }catch (Exception e){

        }

    }
}
