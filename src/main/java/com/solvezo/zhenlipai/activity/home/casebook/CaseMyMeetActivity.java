/*
 * Shows a paged list of meeting records for one activity. Pages are fetched on background threads
 * and applied on the main thread through the weak handler. initData captures cpage and posts
 * message 1, 2 or 4 tagged with that page; processHandlerMessage drops any reply whose page no
 * longer equals cpage, so a reset to page 1 discards late replies for older pages. The offer
 * button first checks permission (message 3) before opening the apply screen, and results from the
 * apply and detail screens either reload from page 1 or remove one row locally.
 */
package com.solvezo.zhenlipai.activity.home.casebook;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.adapter.CaseMeetAdapter;
import com.solvezo.zhenlipai.activity.home.casebook.bean.ApplyBean;
import com.solvezo.zhenlipai.activity.home.casebook.bean.CsMeet;
import com.solvezo.zhenlipai.activity.home.casebook.util.CsConn;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.PreBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.CasesConn;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class CaseMyMeetActivity extends BaseActivity implements SmartListView.OnListViewLoadLinstener  {

    /**
     * Messages handled in processHandlerMessage: 1 = fetched page has rows, 2 = fetched page is
     * empty, 3 = permission result is ready, 4 = page fetch failed. For 1, 2 and 4, arg1 is the
     * fetched page and obj (for 1) holds its rows.
     */
    Handler handler=new WeakHandler(this);
    private CaseMeetAdapter adapter;
    /**
     * Backing list shared with the adapter; a clicked row's position indexes it directly. It is
     * only changed on the main thread, while the fetch thread builds its own copy of each page.
     */
    private final List<CsMeet> AllList=new ArrayList<>();
    /**
     * 1-based page whose reply is currently accepted; raised by load-more, reset to 1 on reloads.
     */
    private int cpage=1;
    private int activityid;
    /**
     * Last non-null fetch result, written on the fetch thread; it also serves as the "data ready"
     * check for the offer button and supplies the meeting counts.
     */
    private ApplyBean applyBean;
    /**
     * Written by getUserPer's thread and read only when message 3 arrives.
     */
    private PreBean preBean;

    LinearLayout ll_nodata;
    TextView tvOffer;
    LinearLayout llBack;
    SmartListView smartlistview;
    RelativeLayout relTitle;
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.case_my_meet_activity);
        _initViews_gen();
        // Order matters: views must be bound before initWidget uses smartlistview, and
        // initInstance must create the adapter before initWidget attaches it.
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // -1 when the launching intent carries no activity id.
        activityid=getIntent().getIntExtra("activityid",-1);
        adapter=new CaseMeetAdapter(context,AllList,handler);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        smartlistview.setLoadAbale(true);
        smartlistview.setOnListViewLoadLinstener(this);
        smartlistview.setAdapter(adapter);

        smartlistview.setOnItemClickListener((AdapterView<?> adapterView, View view, int i, long l) -> {
            Intent intent=new Intent(context,CaseMeetApplyDetailActivity.class);
            // The row index is also sent as "postion" so that a type 1 result from the detail
            // screen can remove this same row.
            intent.putExtra("meetid",AllList.get(i).getId());
            intent.putExtra("activityid",activityid);
            intent.putExtra("postion",i);
            startActivityForResult(intent,2);
        });
    }

    @Override
    protected void initData() {
        super.initData();

        // Fetches page cpage off the main thread; on a null result message 4 ends the loading
        // state and the list stays as it was.
        final int page=cpage;
        new Thread(()->{
            ApplyBean bean= CsConn.CsMeetList(userId,token,activityid,page);
            if(bean!=null){
                applyBean=bean;
                // Copying the rows hands the main thread a list separate from the bean's.
                List<CsMeet> rows=new ArrayList<>(bean.getList());
                if(rows.size()>0){
                    // arg1 carries the requested page so processHandlerMessage can discard stale
                    // replies.
                    handler.obtainMessage(1,page,0,rows).sendToTarget();
                }else{
                    handler.obtainMessage(2,page,0).sendToTarget();
                }
            }else{
                handler.obtainMessage(4,page,0).sendToTarget();
            }
        }).start();

    }
    /**
     * Fetches the user's permission for this activity; only a non-null result posts message 3, so
     * a failed check gives no feedback.
     */
    private void getUserPer(){

        new Thread(()->{
            preBean= CasesConn.getUserUpDatePre(userId,token,""+activityid,"1");
            if (preBean!=null){
                handler.sendEmptyMessage(3);
            }
        }).start();
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_offer:
                // applyBean stays null until a page fetch succeeds, so the counts needed by the
                // apply screen may not exist yet; a short wait notice is shown instead.
                if(applyBean!=null){
                    getUserPer();
                }else{
                    Toast.makeText(this,"加载中，请稍后",Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }


    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Example: while page 3 is loading, a reload sets cpage to 1; the page 3 reply
                // arrives with arg1 = 3, which is not 1, and is dropped.
                if(msg.arg1!=cpage){
                    break;
                }
                if(smartlistview.isLoading()){
                    smartlistview.setLoading(false);
                }
                // Page 1 replaces the whole list and re-enables load-more, which an earlier empty
                // page may have turned off.
                if(cpage==1){
                    ll_nodata.setVisibility(View.GONE);
                    smartlistview.setVisibility(View.VISIBLE);
                    AllList.clear();
                    smartlistview.setLoadAbale(true);
                }
                AllList.addAll((List<CsMeet>) msg.obj);
                adapter.setList(AllList);
                break;
            case 2:
                if(msg.arg1!=cpage){
                    break;
                }
                if(smartlistview.isLoading()){
                    smartlistview.setLoading(false);
                }
                // An empty page means no more data, so load-more stops; on page 1 the empty view
                // replaces the list.
                smartlistview.setLoadAbale(false);
                if(cpage==1){
                    ll_nodata.setVisibility(View.VISIBLE);
                    smartlistview.setVisibility(View.GONE);
                }
                break;

            case 3:
                // preBean is non-null here because getUserPer posts 3 only after a non-null
                // result.
                if(preBean.isPerMission()){
                    Intent intent= new Intent(context,CaseMeetApplyActivity.class);
                    intent.putExtra("activityid",activityid);
                    intent.putExtra("meetnum",applyBean.getMeetnum());
                    intent.putExtra("meetnum_extra",applyBean.getMeetnum_extra());
                    // Request code 1 reloads from page 1 when the apply screen returns OK.
                    startActivityForResult(intent,1);

                }else{
                    Toast.makeText(context,preBean.getMsg(),Toast.LENGTH_SHORT).show();
                }
                break;

            case 4:
                if(msg.arg1!=cpage){
                    break;
                }
                if(smartlistview.isLoading()){
                    smartlistview.setLoading(false);
                }
                // A failed later page is fetched again on the next load-more.
                if(cpage>1){
                    cpage--;
                }
                break;
        }
    }

    @Override
    public void onListViewLoad() {
        // Raised before fetching so that initData captures the new page number and its reply
        // passes the page check.
        cpage++;
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results are ignored entirely, which also keeps data from being read when it may
        // be absent.
        if(resultCode!=RESULT_OK){
            return;
        }
        switch (requestCode){
            case 1:
                cpage=1;
                initData();
                break;
            case 2:
                // Type 1 removes one row locally; type 2 discards the list and refetches from page
                // 1.
                int type=data.getIntExtra("type",-1);
                if(type==1){
                    int postion=data.getIntExtra("postion",-1);
                    if(postion!=-1){
                        // The row is removed without refetching, and cpage is left unchanged.
                        AllList.remove(postion);
                        if(AllList.size()>0){
                            adapter.notifyDataSetChanged();
                        }else{
                            ll_nodata.setVisibility(View.VISIBLE);
                            smartlistview.setVisibility(View.GONE);
                        }
                    }
                }else if(type==2){
                    cpage=1;
                    initData();
                }
                break;

        }
    }
    /**
     * Binds the layout views; a click listener is attached only when its view exists, and both
     * listeners route to onViewClicked.
     */
    private void _initViews_gen(){
        this.ll_nodata = (LinearLayout) this.findViewById(R.id.ll_nodata);
        this.tvOffer = (TextView) this.findViewById(R.id.tv_offer);
        if (this.tvOffer != null) {
            this.tvOffer.setOnClickListener((android.view.View v) -> {
                onViewClicked(v);
            });
        }
        this.llBack = (LinearLayout) this.findViewById(R.id.ll_back);
        if (this.llBack != null) {
            this.llBack.setOnClickListener((android.view.View v) -> {
                onViewClicked(v);
            });
        }
        this.smartlistview = (SmartListView) this.findViewById(R.id.smartlistview);
        this.relTitle = (RelativeLayout) this.findViewById(R.id.rel_title);
        this.tvTitle = (TextView) this.findViewById(R.id.tv_title);
    }
}
