/*
 * Searches the user's patient cases as they type and shows the matches in a paged list. It also
 * routes withdrawal actions on a row to the right follow-up screen. Each text change resets cpage
 * to 1 and calls loadData, and scrolling to the end raises cpage and fetches the next page. Worker
 * threads call Conn and post numbered messages to handler; processHandlerMessage switches on
 * msg.what and updates allList and the adapter on the main thread. searchSeq tags each list
 * request so that late replies are dropped. Child screens opened with request codes 4, 7 or 8
 * return a caseid, and singleCaseUpdate then refreshes that one row through message 7.
 */
package com.solvezo.zhenlipai.activity.home.intestinal_lung;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.adapter.PatientCaseListAdapter;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.MyCaseListBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.PatientBean;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.util.Conn;
import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.TxBean;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.MaterialLoseDialog;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class SearchPatActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,SmartListView.OnListViewLoadLinstener {
    private SmartListView smartlistview;
    private PatientCaseListAdapter patAdapter;
    /**
     * allList is the same instance handed to the adapter, so clearing or appending to it shows
     * after notifyDataSetChanged; patList keeps only the last page received.
     */
    private List<PatientBean> allList = new ArrayList<>(), patList = new ArrayList<>();
    /**
     * gid and gname keep these initial values in this class and are passed unchanged as extras
     * when message 114 opens a screen.
     */
    private int gid=-1;
    private String gname="";
    /**
     * Page number sent with each search request; 1 means the reply replaces the list rather than
     * extending it.
     */
    private int cpage = 1;
    /**
     * Bumped on the main thread by every list request; messages 1 and 2 from older requests are
     * ignored.
     */
    private int searchSeq;
    private ImageView img_nodata, delete_iv;
    private ProgressBar load_pg;
    private TextView load_tv;
    private EditText search_et;
    /**
     * Activity id from the "activityid" extra; getStringExtra gives null when the extra is absent.
     */
    private String acid="";
    private MyCaseListBean bean;
    /**
     * Written by the Tixian worker before it posts its result, so messages 15 and 114 see the case
     * id of the last submit.
     */
    private String TixianCaseid = "";
    /**
     * Case step of the row last submitted through message 11, parsed to int; sent as "stageNumber"
     * by the screens opened from message 114.
     */
    private int clickItemStep=1;
    private PatientBean singleCase;

    private DefineProgressDialog progress;
    private int TixanPostion;
    /**
     * The adapter and MaterialLoseDialog are given this handler; messages 11, 12 and 114 are
     * handled below but are never sent from this class.
     */
    Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.patient_fccase_search_activity);
        // getIntentData must run before initInstance, because the adapter is built with acid;
        // initInstance must run before initWidget, which attaches that adapter to the list.
        getIntentData();
        initInstance();
        initWidget();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        acid = getIntent().getStringExtra("activityid");
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // The adapter holds allList itself, so later changes to the list need only
        // notifyDataSetChanged.
        patAdapter = new PatientCaseListAdapter(context, allList,acid,handler);
        progress = new DefineProgressDialog(context);
        // The dialog can be dismissed with Back but not by touching outside it.
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
    }
    @Override
    protected void initWidget() {
        super.initWidget();
        img_nodata = (ImageView) findViewById(R.id.img_nodata);
        smartlistview = (SmartListView) findViewById(R.id.smartlistview);
        // Enables load-more, so the list calls onListViewLoad when the user reaches its end.
        smartlistview.setLoadAbale(true);
        smartlistview.setOnListViewLoadLinstener(this);
        smartlistview.setOnItemClickListener(this);
        smartlistview.setAdapter(patAdapter);
        load_pg = (ProgressBar) findViewById(R.id.load_pg);
        load_tv = (TextView) findViewById(R.id.load_tv);
        delete_iv = (ImageView) findViewById(R.id.delete_iv);
        delete_iv.setOnClickListener(this);
        search_et = (EditText) findViewById(R.id.search_et);
        search_et.setFocusable(true);
        search_et.setFocusableInTouchMode(true);
        search_et.requestFocus();
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is read from the field and trimmed, so whitespace-only input sends no
                // request and the results already shown stay.
                String value = search_et.getText().toString().trim();
                if (!value.equals("")) {
                    // A new query starts again at page 1, so its reply clears the old rows instead
                    // of appending to them.
                    cpage = 1;
                    load_pg.setVisibility(View.VISIBLE);
                    loadData(value);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete icon follows the untrimmed text, so "  " shows the icon even though
                // no search is sent.
                if (s.toString().equals("")) {
                    delete_iv.setVisibility(View.GONE);
                } else {
                    delete_iv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onListViewLoad() {
        // Advanced only when a request is sent; any new text resets it to 1.
        String value = search_et.getText().toString().trim();
        if (!value.equals("")) {
            cpage++;
            loadData(value);
        } else {
            // With no query there is nothing to load, so only the list's loading state is cleared.
            smartlistview.setLoading(false);
        }
    }
    private void loadData(final String value){
        // A result of 0 takes the offline branch: it shows the network message, hides the spinner
        // and sends no request.
        if (NetworkDetector.note_Intent(context) != 0) {
            // The sequence number travels in arg1. For example, typing "a" gives seq 1 and "ab"
            // gives seq 2; if the reply for seq 1 arrives last, its arg1 of 1 no longer equals
            // searchSeq 2, and it is dropped.
            final int seq = ++searchSeq;
            Thread th = new Thread(() -> {
                try {
                    // page holds one page only: it is filled by this request and handed to
                    // message 1.
                    List<PatientBean> page = new ArrayList<>();
                    MyCaseListBean b = Conn.getMyCaseList(userId, token, acid, value,cpage,true);
                    bean = b;
                    // A null response or an exception posts no message.
                    if (b != null) {
                        page.addAll(b.getList());
                        // An empty page goes out as message 2, which shows the no-data image only
                        // when it is page 1.
                        if (page.size() > 0) {
                            handler.obtainMessage(1, seq, 0, page).sendToTarget();
                        } else {
                            handler.obtainMessage(2, seq, 0).sendToTarget();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            th.start();
        } else {
            load_tv.setText("请检查网络连接!");
            load_tv.setVisibility(View.VISIBLE);
            load_pg.setVisibility(View.GONE);
            smartlistview.setLoading(false);
        }
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 1: {// 下拉列表数据
                if (msg.arg1 != searchSeq) {
                    break;
                }
                patList = (List<PatientBean>) msg.obj;
                load_pg.setVisibility(View.GONE);
                // Clears the load-more state that onListViewLoad started; on page 1 the list may
                // not be loading.
                if (smartlistview.isLoading()) {
                    smartlistview.setLoading(false);
                }
                // Page 1 replaces the rows and later pages append. With 10 rows per page, pages 1
                // and 2 leave 20 rows in allList.
                if (cpage == 1) {
                    allList.clear();
                    img_nodata.setVisibility(View.GONE);
                }
                allList.addAll(patList);
                patAdapter.setMyList(allList);
                patAdapter.notifyDataSetChanged();

                break;
            }
            case 2: {
                if (msg.arg1 != searchSeq) {
                    break;
                }
                load_pg.setVisibility(View.GONE);
                if (smartlistview.isLoading()) {
                    smartlistview.setLoading(false);
                }
                // An empty later page keeps the rows already shown and only stops the loading
                // state.
                if (cpage == 1) {
                    allList.clear();
                    img_nodata.setVisibility(View.VISIBLE);
                }
                patAdapter.setMyList(allList);
                patAdapter.notifyDataSetChanged();

                break;
            }
            case 7://刷新单条病例
            {
                // This local variable shadows the field of the same name and takes the case that
                // singleCaseUpdate fetched.
                PatientBean singleCase = (PatientBean) msg.obj;
                for (int i = 0; i < allList.size(); i++) {
                    // Only the first row whose ID matches is updated; if no row matches, the list
                    // is left as it is.
                    if (singleCase.getID().equals(allList.get(i).getID())) {
                        allList.get(i).setPatientName(singleCase.getPatientName());
                        allList.get(i).setPatAge(singleCase.getPatAge());
                        // A gender code of "0" is shown as 女 (female); any other code is shown as
                        // 男 (male).
                        if (singleCase.getGender().equals("0")) {
                            allList.get(i).setGender("女");
                        } else {
                            allList.get(i).setGender("男");
                        }
                        allList.get(i).setTumourKind(singleCase.getTumourKind());
                        allList.get(i).setIsShow(singleCase.getIsShow());
                        allList.get(i).setCaseStep(singleCase.getCaseStep());
                        allList.get(i).setPayStatus(singleCase.getPayStatus());
                        allList.get(i).setStatusName(singleCase.getStatusName());
                        break;
                    }
                }
                patAdapter.notifyDataSetChanged();
                break;
            }
            case 114:
            {
                // arg1 selects the screen and arg2 is the activity id. Each screen is started with
                // request code 8, so a RESULT_OK reply carrying a caseid refreshes that row.
                int type = msg.arg1;
                int activityid = msg.arg2;
                switch (type) {
                    case 52:
                        //资质证明
                        Intent piz = new Intent(context, QualificationProof2Activity.class);
                        piz.putExtra("isCaseAcFrg", false);
                        piz.putExtra("gid", gid);
                        piz.putExtra("gname", gname);
                        piz.putExtra("activityid", activityid);
                        piz.putExtra("isBatch", false);
                        piz.putExtra("caseid", TixianCaseid);
                        piz.putExtra("stageNumber", clickItemStep);
                        startActivityForResult(piz, 8);
                        break;
                    case 531:
                        //电子签名-网化
                        Intent gqy = new Intent(context, ElectronicSignature2Activity.class);
                        gqy.putExtra("waytype", 1);
                        gqy.putExtra("isCaseAcFrg", false);
                        gqy.putExtra("gid", gid);
                        gqy.putExtra("gname", gname);
                        gqy.putExtra("activityid", activityid);
                        gqy.putExtra("isBatch", false);
                        gqy.putExtra("caseid", TixianCaseid);
                        gqy.putExtra("stageNumber", clickItemStep);
                        startActivityForResult(gqy, 8);
                        break;
                    case 51:
                        //省级认证
                        Intent blz = new Intent(context, Authentication2Activity.class);
                        blz.putExtra("isCaseAcFrg", false);
                        blz.putExtra("gid", gid);
                        blz.putExtra("gname", gname);
                        blz.putExtra("activityid", activityid);
                        blz.putExtra("isBatch", false);
                        blz.putExtra("caseid", TixianCaseid);
                        blz.putExtra("stageNumber", clickItemStep);
                        startActivityForResult(blz, 8);
                        break;

                }
                break;
            }
            case 11: {
                progress.setMessage("提交中...");
                progress.show();
                // arg1 is the row position in allList, obj the case id and arg2 the activity id;
                // the local acid shadows the String field. TixanPostion keeps the row position.
                // parseInt throws if the row's case step is not a decimal
                // number.
                int postion = msg.arg1;
                TixanPostion = msg.arg1;
                String caseid = (String) msg.obj;
                int acid = msg.arg2;
                clickItemStep = Integer.parseInt(allList.get(postion).getCaseStep());
                // The raw case-step string goes to the server, while clickItemStep keeps its
                // parsed int.
                Tixian(caseid, acid, allList.get(postion).getCaseStep());
                break;
            }
            case 12: {//提现仅状态-跳提现详情2页面
                // arg1 is sent as the int "stageNumber" extra, which
                // WithdrawDepositDetail2Activity reads with getIntExtra. acid goes as a String,
                // matching its getStringExtra.
                int postion = msg.arg1;
                String caseid = (String) msg.obj;
                Intent in = new Intent(context, WithdrawDepositDetail2Activity.class);
                in.putExtra("caseid", caseid);
                in.putExtra("activityid", acid);
                in.putExtra("stageNumber", postion);
                // Request code 4 makes onActivityResult refresh the case named in the reply.
                startActivityForResult(in,4);

                break;
            }
            case 13:    //提现申请成功跳申请成功-2页面
            {
                if (progress != null) {
                    progress.dismiss();
                }
                //跳转申请成功界面
                String caseid = (String) msg.obj;
                Intent in = new Intent(context, ApplySuccess2Activity.class);
                in.putExtra("caseid", caseid);
                startActivityForResult(in,4);
                break;
            }
            case 14: {//状态为没绑定信息，跳转到绑定信息页面
                //跳转到绑定银行卡界面
                if (progress != null) {
                    progress.dismiss();
                }
                String caseid = (String) msg.obj;
                // arg2 is the int activity id from Tixian, and the data carries the case step
                // sent with the submit.
                int acid = msg.arg2;
                Intent in = new Intent(context, BindBankCard2Activity.class);
                in.putExtra("caseid", caseid);
                in.putExtra("activityid", acid);
                // stageNumber is passed on as the String that the submit used, and not as an int.
                in.putExtra("stageNumber", msg.getData().getString("stageNumber"));
                startActivityForResult(in,7);
                break;
            }
            case 15:// 提示失败
            {
                if (progress != null) {
                    progress.dismiss();
                }
                String message = (String) msg.obj;
                Intent in = new Intent(context, ApplyFail2Activity.class);
                // TixianCaseid is used because obj holds the server's message; the worker set the
                // field before posting this message.
                in.putExtra("caseid", TixianCaseid);
                in.putExtra("message", message);
                startActivityForResult(in,8);
                break;
            }

            case 16:
            {//提现状态
                if (progress != null) {
                    progress.dismiss();
                }
                int status = msg.arg1;
                int activityid = msg.arg2;
                // The dialog receives the raw status code and the activity id, together with this
                // handler.
                MaterialLoseDialog dialog = new MaterialLoseDialog(context, handler, status, activityid);
                dialog.show();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Submits a withdrawal on a worker thread and maps the response status to a message: 0 posts
     * 13 (success screen), 3 posts 14 (bind a card), 4 posts 15 (failure with the server message),
     * and any other value posts 16 with the status in arg1. Each of these messages dismisses the
     * progress dialog shown by message 11.
     */
    private void Tixian(final String caseid, final int acid, final String stageNumber) {
        Thread th = new Thread(() -> {
            TxBean bean = Conn.Tixian(userId, token, caseid, "" + acid, stageNumber);
            TixianCaseid = caseid;
            if (bean.getStatus() == 0) {
                    Message msg = new Message();
                    msg.what = 13;
                    msg.arg2 = acid;
                    msg.obj = caseid;
                    handler.sendMessage(msg);
            } else if (bean.getStatus() == 3) {
                Message msg = new Message();
                msg.what = 14;
                msg.arg2 = acid;
                msg.obj = caseid;
                Bundle data = new Bundle();
                data.putString("stageNumber", stageNumber);
                msg.setData(data);
                handler.sendMessage(msg);
            } else if (bean.getStatus() == 4) {
                Message msg = new Message();
                msg.what = 15;
                msg.arg2 = acid;
                msg.obj = bean.getMsg();
                handler.sendMessage(msg);
            }else{
                Message msg = new Message();
                msg.what = 16;
                msg.arg2 = acid;
                msg.arg1 = bean.getStatus();
                handler.sendMessage(msg);
            }
        });
        th.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_iv:
                search_et.setText("");
                break;
            case R.id.tv_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
        if(parent.getId()==R.id.smartlistview) {
            // Guards the index into allList; the position comes from the list view, which the
            // adapter backs with allList.
            if (allList.size() > 0) {
                Intent in = new Intent(context, CaseDetailActivity.class);
                in.putExtra("caseid", allList.get(position).getID());
                in.putExtra("acid", acid);
                startActivity(in);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies are handled. Request 1 resets to page 1 and calls initData;
        // requests 4, 7 and 8 refresh the single case whose id comes back in the "caseid" extra.
        switch (resultCode) {
            case RESULT_OK: {
                switch (requestCode) {
                    case 1:
                        cpage = 1;
                        initData();
                        break;
                    case 4:
                    case 7:
                    case 8: {
                        // A missing Intent or an empty caseid skips the refresh, so the row keeps
                        // its old values.
                        String caseid = data != null ? data.getStringExtra("caseid") : null;
                        if (caseid != null && !caseid.equals("")) {
                            singleCaseUpdate(caseid);
                        }
                    }
                    break;
                }
            }
            break;
        }
    }
    /**
     * Fetches one case on a worker thread. A null result posts nothing and the row stays as it
     * was. singleCase is written here; message 7 reads the case it carries.
     */
    private void singleCaseUpdate(final String caseid) {
        Thread th = new Thread(() -> {
            PatientBean cases = Conn.updateSingleInfo(userId, token, caseid);
            singleCase = cases;
            if (cases != null) {
                handler.obtainMessage(7, cases).sendToTarget();
            }
        });
        th.start();
    }
}
