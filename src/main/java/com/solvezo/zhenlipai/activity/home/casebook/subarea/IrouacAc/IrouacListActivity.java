/*
 * Shows a paged list of patient cases for the activity id passed in the "activityid" extra,
 * filtered by a status chosen from a drop-down popup. Network calls through Conn run on plain
 * threads and hand their results to processHandlerMessage through the weak handler as numbered
 * message codes, so list and view updates happen on the main thread. Each load is numbered with
 * loadSeq so that page 1 replaces allList and later pages append to it without older replies
 * interfering. Tapping a row opens its detail and long-pressing may delete it. Results from child
 * screens either reload page 1 or refresh one row in place.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.CsDescribeActivity;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.adapter.CaseStatusAdapter;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean.LimitBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.bean.StatusSBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc.util.RnoticeDialog;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.adapter.YlCaseListAdapter;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean.YlCaseListBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean.YlPatBean;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.util.Conn;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.bean.PatientBean;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.MyYListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves both as the pull-to-refresh and load-more listener for the case list and as the
 * item-click listener for the status popup's list.
 */
public class IrouacListActivity extends BaseActivity implements  MyYListView.IXListViewListener, AdapterView.OnItemClickListener {
    LinearLayout llNodata,llBack,llSearch, searchLayout,spe,llData,llOperate;
    TextView tvOffer, search,tvDesc,tvEle;
    MyYListView ylistview;
    private YlCaseListAdapter patAdapter;
    private CaseStatusAdapter pouAdapter;
    private PopupWindow pouWindow;
    private DefineProgressDialog progress;
    private final int clickItemStep=1;
    private final String datatype="1";
    /**
     * statusType is the filter sent with every load and stays empty until an option is picked.
     * acid comes from the intent. describeUrl is refilled from each list reply and opened by the
     * description link.
     */
    private String statusType="",acid="",describeUrl="";
    private final int gid=-1, status=0;
    /**
     * Page number sent with the next load. Fresh loads reset it to 1, and load-more raises it by
     * one.
     */
    private int page = 1;
    /**
     * Raised on every initData call. The reply carries this number back in arg1.
     */
    private int loadSeq = 0;
    private final String TixianCaseid="",gname="";
    private YlCaseListBean bean;
    /**
     * allList backs the adapter and holds every page loaded so far. patList only stages the rows
     * of the latest reply before they are appended.
     */
    private final List<YlPatBean> allList = new ArrayList<>();
    private final List<YlPatBean> patList = new ArrayList<>();
    RelativeLayout relTitle;
    ImageView imgArr;
    private ListView pou_lv;
    /**
     * Replaced as a whole by getCsOpt's thread. It feeds the filter label and the popup adapter.
     */
    private List<StatusSBean> options=new ArrayList<>();
    private final Handler handler = new WeakHandler(this);
    /**
     * Time of the last accepted row tap. It is kept separately from the static lastClickTimee used
     * by the header buttons.
     */
    private long lastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.irouac_list_activity);
        _initViews_gen();
        initInstance();
        initWidget();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so options and the list from page 1 are
        // refreshed after any child screen closes.
        getCsOpt();
        page = 1;
        initData();
    }
    private void getCsOpt() {
        new Thread(()->{
            // A non-empty reply sends code -2, which relabels the filter using the currently
            // selected index.
            options = Conn.getCasestatus(userId, token, acid);
            if (options.size() > 0) {
                handler.sendEmptyMessage(-2);
            } else {
                handler.sendEmptyMessage(-3);
            }
        }).start();
    }
    @Override
    protected void initInstance() {
        super.initInstance();
        // acid must be set before the adapter is built and before onResume starts any load,
        // because every request sends it.
        acid=getIntent().getStringExtra("activityid");
        patAdapter = new YlCaseListAdapter(context,allList,acid,handler);
        pouAdapter = new CaseStatusAdapter(context, options);
        progress = new DefineProgressDialog(context);
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
    }
    @Override
    protected void initWidget() {
        super.initWidget();
        ylistview.setXListViewListener(this);
        ylistview.setAdapter(patAdapter);

        ylistview.setOnItemClickListener((parent, view, position, id) -> {
            // Row taps closer than MIN_CLICK_DELAY_TIME are dropped. For example, taps at 0 ms and
            // 600 ms open only one detail screen.
            if (System.currentTimeMillis() - lastClickTime < MIN_CLICK_DELAY_TIME) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            // Converts the list position to an allList index. With one header view, the row at
            // position 1 maps to index 0.
            position = position - ylistview.getHeaderViewsCount();
            if (position>=0&&position < allList.size()) {
                Intent intent = new Intent(context, IrouacDetailActivity.class);
                intent.putExtra("caseid",allList.get(position).getID());
                intent.putExtra("activityid",acid);
                // Request code 4 sends an OK result to singleCaseUpdate, so only this row is
                // refreshed.
                startActivityForResult(intent,4);
            }
        });
        ylistview.setOnItemLongClickListener((parent, view, position, id) -> {
            // Final so that the dialog's lambda can capture it. Uses the same header offset as the
            // tap handler.
            final int itemPos = position - ylistview.getHeaderViewsCount();
            if (itemPos>=0&&itemPos < allList.size()) {
                YlPatBean patBean=allList.get(itemPos);
                // Only rows whose isShow code is one of these six values get the confirm dialog.
                // Every other state shows a toast instead.
                if(patBean.getIsShow().equals("2")||patBean.getIsShow().equals("10")
                        ||patBean.getIsShow().equals("11")||patBean.getIsShow().equals("6")||patBean.getIsShow().equals("7")||patBean.getIsShow().equals("8")){//仅以下状态的患者可删除
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("确定要删除该患者及其病例信息？");
                    // The "是" (yes) label is attached to the negative button, so that button runs
                    // deletePat. The "否" (no) label on the positive button only closes the dialog.
                    builder.setNegativeButton("是", (dialog, which) -> deletePat(itemPos));
                    builder.setPositiveButton("否", (dialog, which) -> dialog.dismiss());
                    builder.show();
                }else {
                    Toast.makeText(this, "该患者当前状态不可删除", Toast.LENGTH_SHORT).show();
                }
            }
            return true;
        });
    }
    private void deletePat(final int position) {
        final YlPatBean target = allList.get(position);
        new Thread(() -> {
            // A return of 0 counts as success. The row, read on the main thread before the
            // request, travels in obj so code 3 removes that row on the main thread.
            if (Conn.deletePatient(userId, target.getPatid())==0) {
                Message message=new Message();
                message.what=3;
                message.obj=target;
                handler.sendMessage(message);
            } else {
                handler.sendEmptyMessage(4);
            }
        }).start();
    }
    @Override
    protected void initData() {
        super.initData();
        // Copies page and statusType before the thread starts, so the request uses the values from
        // call time even if a later tap changes the fields.
        final int reqPage = page;
        final String reqStatus = statusType;
        final int reqSeq = ++loadSeq;
        new Thread(() -> {
            YlCaseListBean result = Conn.getYLCaseList(userId, token, acid,"", reqStatus, reqPage);
            // A null response and an empty list both go to code 0, which means no rows for this
            // page. Each reply carries its load's number; only the latest load's is shown.
            if (result != null&&result.getList().size()>0) {
                handler.sendMessage(handler.obtainMessage(1, reqSeq, 0, result));
            } else {
                handler.sendMessage(handler.obtainMessage(0, reqSeq, 0, result));
            }
        }).start();
    }
    /**
     * Handles clicks from the views bound in _initViews_gen. Both the offer text and the operate
     * area lead to the same permission check.
     */
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_desc:
                intent = new Intent(this, CsDescribeActivity.class);
                intent.putExtra("URL", describeUrl);
                startActivity(intent);
                break;
            case R.id.search_layout:
                intent = new Intent(this, IrouacSearchActivity.class);
                intent.putExtra("activityid",acid);
                startActivity(intent);
                break;
            case R.id.tv_offer:
            case R.id.ll_operate:
                // The permission request is skipped when the last header tap was less than a
                // second ago.
                if(!isFastClick())return;
                checkPermission();
                break;
            case R.id.spe:
                // Passes the selected option's index so the popup marks that row and scrolls to
                // it.
                popupWindow(options,index);
                break;
        }
    }
    private static long lastClickTimee;
    private static final int FAST_CLICK_DELAY_TIME = 1000; //快速点击时间间隔 单位毫秒
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Returns true only when at least a second has passed since the previous call. The timestamp
     * is updated even on rejected calls, so calls at 5000, 5400 and 6200 ms return true, false and
     * false.
     */
    public static boolean isFastClick() {//检查是否是快速点击
        boolean flag = false;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTimee) >= FAST_CLICK_DELAY_TIME) {
            flag = true;//不是快速点击
        }
        lastClickTimee = currentClickTime;
        return flag;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh starts again from page 1 and also reloads the option counts shown in the
        // filter label.
        page = 1;
        initData();
        getCsOpt();
    }
    @Override
    public void onLoadMore() {
        // After pages 1 and 2 are shown, this requests page 3 and refreshes the option counts.
        page++;
        initData();
        getCsOpt();
    }
    @Override
    public void processHandlerMessage(Message msg) {
        super.processHandlerMessage(msg);
        switch (msg.what){
            case -2:
                // The label format is name followed by the count in parentheses, for example
                // "Name(3)". onItemClick compares against this same format.
                tvEle.setText(options.get(index).getOptionName()+"("+options.get(index).getOptionNumber()+")");
                break;
            case 0:
                if (msg.arg1 != loadSeq) break;
                bean = (YlCaseListBean) msg.obj;
                // bean is null when the request returned nothing. In that case describeUrl keeps
                // its old value.
                if (bean != null) {
                    describeUrl=bean.getExplainurl();
                }
                // An empty first page swaps the list for the no-data view and offer button. An
                // empty later page only turns off load-more, because there are no further rows.
                if (page == 1) {
                    ylistview.setVisibility(View.GONE);
                    llNodata.setVisibility(View.VISIBLE);
                    tvOffer.setVisibility(View.VISIBLE);
                } else {
                    ylistview.setPullLoadEnable(false, true);
                }
                break;
            case 1:
                if (msg.arg1 != loadSeq) break;
                bean = (YlCaseListBean) msg.obj;
                // Staging through patList keeps allList untouched until it is known whether this
                // reply replaces or extends the list.
                patList.clear();
                patList.addAll(bean.getList());
                describeUrl=bean.getExplainurl();
                if (page == 1) {
                    // A non-empty first page re-enables load-more, since an earlier empty page may
                    // have switched it off.
                    ylistview.addFooterView();
                    ylistview.stopRefresh();
                    ylistview.setPullLoadEnable(true, true);
                    // Clearing only on page 1 means a refresh replaces the rows while load-more
                    // stacks the new rows under the old ones.
                    allList.clear();
                    ylistview.setVisibility(View.VISIBLE);
                    llNodata.setVisibility(View.GONE);
                } else {
                    ylistview.stopLoadMore();
                }
                allList.addAll(patList);
                patAdapter.setMyList(allList);
                break;
            case 3:
                Toast.makeText(context, "删除成功！", Toast.LENGTH_SHORT).show();
                // msg.obj is typed Object, so List.remove(Object) is chosen rather than
                // remove-by-index. It drops the first row equal to the deleted target.
                allList.remove(msg.obj);
                patAdapter.notifyDataSetChanged();
                // Switches between the data view and the no-data view depending on whether any
                // rows remain after the deletion.
                if (allList.size() > 0) {
                    llData.setVisibility(View.VISIBLE);
                    llNodata.setVisibility(View.GONE);
                    tvOffer.setVisibility(View.GONE);
                } else {
                    llData.setVisibility(View.GONE);
                    llNodata.setVisibility(View.VISIBLE);
                    tvOffer.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                Toast.makeText(context, "操作失败，请检查网络连接！", Toast.LENGTH_SHORT).show();
                break;
            case 7:
                // Finds the row with the refreshed case's ID, copies the changed fields into it,
                // and stops at the first match. When there is no match, the list stays unchanged.
                for (int i = 0; i < allList.size(); i++) {
                    if(singleCase.getID().equals(allList.get(i).getID())){
                        allList.get(i).setPatientName(singleCase.getPatientName());
                        allList.get(i).setPatAge(singleCase.getPatAge());
                        allList.get(i).setGender(singleCase.getGender());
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
            case 8:
                // A requestStatus of 0 opens the inform-book screen with the QR url. Any other
                // value shows the server's messages in a toast and a notice dialog.
                if(limitBean.getRequestStatus()==0){
                    Intent intent = new Intent(this, PatInformBookActivity.class);
                    intent.putExtra("activityid",acid);
                    intent.putExtra("ercode", limitBean.getQrurl());
                    // Request code 1 makes an OK result reload the list from page 1.
                    startActivityForResult(intent,1);
                }else{
                    Toast.makeText(context, limitBean.getRequestMsg(), Toast.LENGTH_SHORT).show();
                    new RnoticeDialog(context, limitBean.getMsg()).show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a back press, leave the list as it is.
        if (resultCode != RESULT_OK) return;
        String _Caseid;
        switch (requestCode) {
            case 1:
                page=1;
                initData();
                break;
            case 7:
            case 8:
            case 4:
                _Caseid=data.getStringExtra("caseid");
                // A null or empty caseid skips the refresh.
                if(_Caseid!=null&&!_Caseid.equals("")){
                    singleCaseUpdate(_Caseid);
                }
                break;
        }
    }
    /**
     * Written by singleCaseUpdate's thread and read by message code 7 on the main thread.
     */
    private PatientBean singleCase;
    private void singleCaseUpdate(final String caseid){
        new Thread(() -> {
            singleCase = Conn.updateSingleInfo(userId, token, caseid);
            // A null reply sends no message, so the row keeps its old values.
            if (singleCase != null) {
                handler.sendEmptyMessage(7);
            }
        }).start();
    }

    /**
     * Written by checkPermission's thread and read by message code 8.
     */
    private LimitBean limitBean;
    private void checkPermission(){
        new Thread(() -> {
            limitBean = Conn.checkYLPermission(userId, token, acid,"1");
            if (limitBean != null) {
                handler.sendEmptyMessage(8);
            }
        }).start();
    }

    /**
     * The index parameter shadows the field of the same name. The popup view and its list are
     * inflated again on every call.
     */
    private void popupWindow(List<StatusSBean> data, int index) {
        View popView = LayoutInflater.from(context).inflate(R.layout.gdl_main_new_pop, null);
        View cover = popView.findViewById(R.id.cover);
        pou_lv = popView.findViewById(R.id.pou_lv);
        // The same adapter is reused across openings. It receives the current options and the
        // selected position each time.
        pouAdapter.setList(data);
        pouAdapter.setClickedPos(index);
        pou_lv.setAdapter(pouAdapter);
        pou_lv.setSelection(index);
        pou_lv.setOnItemClickListener(this);
        // The dismiss listener and the cover tap both set pouWindow to null, so each opening
        // normally builds a new window around the view inflated above.
        if (pouWindow == null) {
            pouWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        pouWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));
        pouWindow.setOnDismissListener(() -> pouWindow = null);
        pouWindow.showAsDropDown(spe);
        // Tapping the cover area outside the list closes the popup.
        cover.setOnClickListener(v -> {
            pouWindow.dismiss();
            pouWindow = null;
        });
    }
    /**
     * Position of the selected status option. It starts at 0, so the first option labels the
     * filter until another one is picked.
     */
    private int index=0;
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only clicks from the popup's list arrive here. Row taps on the case list use their own
        // lambda.
        switch (parent.getId()){
            case R.id.pou_lv:
                //切换病例单操作
                if (!tvEle.getText().toString().trim().equals(options.get(position).getOptionName()+"("+options.get(position).getOptionNumber()+")")) {
                    index=position;
                    tvEle.setText(options.get(position).getOptionName()+"("+options.get(position).getOptionNumber()+")");
                    statusType=options.get(position).getStatus();
                    page = 1;
                    initData();
                }
                pouWindow.dismiss();
                break;
        }
    }
    /**
     * Looks up the layout's views and binds the clickable ones to onViewClicked. The null checks
     * skip binding for any id the layout does not contain.
     */
    private void _initViews_gen() {
        tvDesc = findViewById(R.id.tv_desc);
        if (null != tvDesc) {
            tvDesc.setOnClickListener(this::onViewClicked);
        }
        llNodata = findViewById(R.id.ll_nodata);
        llOperate = findViewById(R.id.ll_operate);
        if (null != llOperate) {
            llOperate.setOnClickListener(this::onViewClicked);
        }
        tvEle = findViewById(R.id.tv_ele);
        relTitle = findViewById(R.id.rel_title);
        search = findViewById(R.id.search);
        llSearch = findViewById(R.id.ll_search);
        spe = findViewById(R.id.spe);
        if (null != spe) {
            spe.setOnClickListener(this::onViewClicked);
        }
        llData = findViewById(R.id.ll_data);
        ylistview = findViewById(R.id.ylistview);
        searchLayout = findViewById(R.id.search_layout);
        if (null != searchLayout) {
            searchLayout.setOnClickListener(this::onViewClicked);
        }
        imgArr = findViewById(R.id.img_arr);
        llBack = findViewById(R.id.ll_back);
        if (null != llBack) {
            llBack.setOnClickListener(this::onViewClicked);
        }
        tvOffer = findViewById(R.id.tv_offer);
        if (null != tvOffer) {
            tvOffer.setOnClickListener(this::onViewClicked);
        }
    }
}
