/*
 * Shows a paged list of the user's cases for one activity and group, with a notice banner, a
 * search entry and an entry button that is gated by phone binding and attestation status. The
 * activity and group ids come from the launching intent. Network work runs on plain threads
 * calling CsConn and CasesConn, and each thread posts a result code to handler;
 * processHandlerMessage switches on those codes and updates the views. Pages accumulate in
 * allList, which the adapter also holds, so positions from the list view, adapter messages and
 * returned intents all index into it. cpage is the requested page: onResume resets it to 1 and
 * onListViewLoad increments it.
 */
package com.solvezo.zhenlipai.activity.home.casebook;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.adapter.CsMyBlAdapter;
import com.solvezo.zhenlipai.activity.home.casebook.bean.CsBean;
import com.solvezo.zhenlipai.activity.home.casebook.bean.DeleteBean;
import com.solvezo.zhenlipai.activity.home.casebook.util.CsConn;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.NoticeBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.PreBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.CasesConn;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.me.AttestationActivity;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.GoAttentationDialog;
import com.solvezo.zhenlipai.common.utils.common.InputEmailDialog;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class CaseMcActivity extends BaseActivity implements SmartListView.OnListViewLoadLinstener {


    LinearLayout llBack;
    TextView tvTitle;
    LinearLayout llNodata;
    TextView tvOffer;

    SmartListView smartlistview;
    RelativeLayout relTitle;
    /**
     * Set from the intent extras, or -1 when the extra is absent, and passed on to the adapter and
     * to the detail, search and entry screens.
     */
    private int activityid;
    private int gid;
    private String gname;
    TextView tvNotice;
    TextView search;
    LinearLayout searchLayout;
    private UserBusiness userBusiness;
    private CsMyBlAdapter adapter;
    /**
     * Holds only the most recent page delivered by message 1; the rows shown come from allList.
     */
    private List<CsBean> list = new ArrayList<>();
    /**
     * Declared final so the reference handed to the adapter in initInstance never changes; pages
     * are cleared and appended in place.
     */
    private final List<CsBean> allList = new ArrayList<>();
    private DefineProgressDialog progress;
    /**
     * Page number of the latest request; replies carry their page in arg1 and are matched against
     * this.
     */
    private int cpage = 1;
    /**
     * Last page for which showNoMore was shown, so a repeated empty reply for the same page does
     * not show it again.
     */
    private int lastpage = -1;
    private GoAttentationDialog attentationDialog;
    private int attestation;
    private boolean isBindPhone;
    private NoticeBean noticeBean;
    private String videoid = "";
    /**
     * Index into allList of the case whose email send is pending; codes 14 and 10 read it after
     * the send thread returns.
     */
    private int postion = 0;
    private DeleteBean deleteBean;
    /**
     * Address entered through the email dialog (code 11); on a successful send it is copied to the
     * items when they had none.
     */
    private String Email = "";
    private PreBean preBean;
    private User user;
    private String useremail;



    /**
     * Codes 1 and 2 come from initData, 16 and 17 from deletePat, 3 and 4 from getUserNotice, 7
     * from getUserPer, and 14 and 15 from sendEmail. No method here posts codes 5, 10, 11, 97 or
     * 98; handler is handed to CsMyBlAdapter, InputEmailDialog and GoAttentationDialog.
     */
    Handler handler = new WeakHandler(this);

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Results for a page other than the current one are stale and dropped.
                if (msg.arg1 != cpage)
                    break;
                list = (List<CsBean>) msg.obj;
                if (smartlistview.isLoading())
                    smartlistview.setLoading(false);
                llNodata.setVisibility(View.GONE);
                smartlistview.setVisibility(View.VISIBLE);
                // Page 1 resets the accumulated list and re-enables loading, because a resume
                // starts over; later pages append. For example, 10 rows shown plus a second page
                // of 10 gives 20.
                if (cpage == 1) {
                    allList.clear();
                    smartlistview.setLoadAbale(true);
                }
                allList.addAll(list);
                adapter.setList(allList);
                // The search entry is shown only while at least one case is listed.
                if (allList.size() > 0) {
                    searchLayout.setVisibility(View.VISIBLE);
                } else {
                    searchLayout.setVisibility(View.GONE);
                }
                break;
            case 2://数据加载后无数据
                if (msg.arg1 != cpage)
                    break;
                if (smartlistview.isLoading())
                    smartlistview.setLoading(false);
                // An empty first page means there are no cases at all; an empty later page marks
                // the end, so loading more is turned off.
                if (cpage == 1) {
                    llNodata.setVisibility(View.VISIBLE);
                    smartlistview.setVisibility(View.GONE);
                } else {
                    smartlistview.setLoadAbale(false);
                    // Shows the end-of-list footer once per page, even if the same empty page is
                    // reported again.
                    if (lastpage != cpage) {
                        smartlistview.showNoMore();
                        lastpage = cpage;
                    }
                }

                if (allList.size() > 0) {
                    searchLayout.setVisibility(View.VISIBLE);
                } else {
                    searchLayout.setVisibility(View.GONE);
                }
                break;
            case 16://删除成功
                int position = msg.arg1;
                Toast.makeText(context, "删除成功！", Toast.LENGTH_SHORT).show();
                // arg1 is the position captured when the delete dialog was confirmed; removing
                // from allList changes the adapter's own list, so notifying is enough.
                allList.remove(position);
                adapter.notifyDataSetChanged();

                if (allList.size() > 0) {
                    smartlistview.setVisibility(View.VISIBLE);
                    llNodata.setVisibility(View.GONE);
                    searchLayout.setVisibility(View.VISIBLE);
                } else {
                    smartlistview.setVisibility(View.GONE);
                    llNodata.setVisibility(View.VISIBLE);
                    searchLayout.setVisibility(View.GONE);
                }

                break;
            case 17://删除失败
                Toast.makeText(context, deleteBean.getMsg(), Toast.LENGTH_SHORT).show();
                break;
            case 3:
                // An empty notice string hides the banner instead of showing a blank line.
                if (!noticeBean.getData().equals("")) {
                    tvNotice.setVisibility(View.VISIBLE);
                    tvNotice.setText(noticeBean.getData());
                } else {
                    tvNotice.setVisibility(View.GONE);
                }
                break;
            case 4:
                Toast.makeText(context, noticeBean.getMsg(), Toast.LENGTH_SHORT).show();
                break;
            case 7://检查参赛权限
                // Reached only after getUserPer received a non-null result.
                if (preBean.isPerMission()) {
                    Intent intent = new Intent();
                    intent.putExtra("isCaseAcFrg",true);
                    intent.putExtra("gid",gid);
                    intent.putExtra("gname",gname);
                    intent.putExtra("activityid",activityid);
                    // Opens the entry screen with the same extras as code 97: the isCaseAcFrg flag
                    // plus gid, gname and activityid.
                    FeatureRouter.getInstance().
                            startFeatureComponent(CaseMcActivity.this, "/case/book/main",intent.getExtras());
                } else {
                    Toast.makeText(context, preBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
            case 5:   //发送病例至邮箱
                // arg1 is an adapter position. videoid and postion are stored because sendEmail
                // and codes 14 and 10 use them later. With no stored address the email dialog
                // opens, and the typed address comes back as code 11.
                int adPosition = msg.arg1;
                videoid = allList.get(adPosition).getID();
                postion = adPosition;
                if (allList.get(postion).getUsermail().equals("")) {
                    new InputEmailDialog(context, handler).show();
                } else {
                    progress.setMessage("下载中，请稍后");
                    progress.show();
                    sendEmail(allList.get(postion).getUsermail());
                }
                break;
            case 98: //去认证
                // With a bound phone the attestation screen opens with request code 1; otherwise
                // the phone screen opens with toAttes set, passing the user loaded in
                // getUseremail.
                if (isBindPhone) {
                    Intent intent2 = new Intent(context, AttestationActivity.class);
                    intent2.putExtra("reset", true);
                    startActivityForResult(intent2, 1);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("user", user);
                    bundle.putBoolean("isModify", false);
                    bundle.putBoolean("toAttes", true);
                    FeatureRouter.getInstance().
                            startFeatureComponent(CaseMcActivity.this, "/me/phone/modify", bundle);
                }
                break;
            case 97:
                Intent intent1 = new Intent();
                intent1.putExtra("isCaseAcFrg",true);
                intent1.putExtra("gid",gid);
                intent1.putExtra("gname",gname);
                intent1.putExtra("activityid",activityid);
                FeatureRouter.getInstance().
                        startFeatureComponent(CaseMcActivity.this, "/case/book/main",intent1.getExtras());
                break;
            case 14:       //发送成功
                if (progress != null) {
                    progress.dismiss();
                }
                // If the first item had no stored address, the address typed for code 11 is copied
                // into every item, so later sends from code 5 skip the dialog.
                if (allList.get(0).getUsermail().equals("")) {
                    for (int i = 0; i < allList.size(); i++) {
                        allList.get(i).setUsermail(Email);
                    }
                }
                Toast.makeText(context, "病例将在5分钟内发送至您的邮箱", Toast.LENGTH_SHORT).show();
                // The sent case's download count is raised locally, e.g. from 2 to 3, without
                // reloading the list.
                int num = allList.get(postion).getIsdownload();
                allList.get(postion).setIsdownload(num + 1);
                adapter.notifyDataSetChanged();
                break;
            case 11://结果提示输入邮箱
                // The address arrives in the message's Bundle under the email key.
                Email = msg.getData().getString("email");
                progress.setMessage("下载中，请稍后");
                progress.show();
                sendEmail(Email);
                break;
            case 15:   //发送失败
                if (progress != null) {
                    progress.dismiss();
                }
                adapter.notifyDataSetChanged();
                Toast.makeText(context, "发送失败", Toast.LENGTH_SHORT).show();
                break;
            case 10:        //下载次数初始化
                // Sets the download count of the case at postion back to 0 and refreshes the rows.
                allList.get(postion).setIsdownload(0);
                adapter.notifyDataSetChanged();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before initInstance and initWidget, since initWidget wires
        // smartlistview to the adapter that initInstance creates. The first list load is left to
        // onResume.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.case_mc_activity);
        _initViews_gen();
        initInstance();
        initWidget();
        getUserNotice();
        getUseremail();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so that changes made on the attestation or phone screens opened
        // from here apply to the next tap.
        attestation = SharedPreferenceUtil.getInstance(context).loadIntPrefer("Isattestation");
        isBindPhone = SharedPreferenceUtil.getInstance(context).loadBooleanPrefer("isLinkPhone");
        // Reloads from the first page each time the screen is shown.
        cpage = 1;
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        activityid = getIntent().getIntExtra("activityid", -1);
        gid = getIntent().getIntExtra("gid", -1);
        gname = getIntent().getStringExtra("gname");
        userBusiness = UserBusinessImpl.getInstance(context);
        attestation = SharedPreferenceUtil.getInstance(context).loadIntPrefer("Isattestation");
        isBindPhone = SharedPreferenceUtil.getInstance(context).loadBooleanPrefer("isLinkPhone");

        // The adapter gets allList itself and handler, so its row actions come back here as
        // handler messages.
        adapter = new CsMyBlAdapter(context, allList, gid, activityid,handler);
        progress = new DefineProgressDialog(context);
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        smartlistview.setLoadAbale(true);
        smartlistview.setOnListViewLoadLinstener(this);
        smartlistview.setAdapter(adapter);
        // position indexes allList directly. The string ID is parsed to an int caseId, and the
        // position travels as listpsotion so onActivityResult can update the same row.
        smartlistview.setOnItemClickListener((parent, view, position, id) -> {
            CsBean csBean = allList.get(position);
            Intent intent = new Intent(context, Detail_case.class);
            intent.putExtra("caseUrl", "");
            intent.putExtra("caseId", Integer.parseInt(csBean.getID()));
            intent.putExtra("caseTitle", csBean.getKeyWords());
            intent.putExtra("picInfo", csBean.getCasepic());
            intent.putExtra("bannerPic", "");
            intent.putExtra("gid", gid);
            intent.putExtra("acid", activityid);
            intent.putExtra("fromMybl", true);
            intent.putExtra("isFromAsl", true);
            intent.putExtra("listpsotion", position);
            startActivityForResult(intent, 2);
        });

        // Returning true consumes the long click so the item click does not also fire; confirming
        // runs deletePat with the pressed position.
        smartlistview.setOnItemLongClickListener((parent, view, position, id) -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("确定要删除该患者及其病例信息？");
            builder.setNegativeButton("是", (dialog, which) -> deletePat(position));
            builder.setPositiveButton("否", (dialog, which) -> dialog.dismiss());
            builder.show();
            return true;
        });
    }

    /**
     * 删除患者及其病例
     */
    private void deletePat(final int position) {
        // The network call runs off the UI thread; deleteBean is a field so code 17 can read its
        // message.
        new Thread(() -> {
            deleteBean = CasesConn.deletePatient(userId, allList.get(position).getPatid());
            if (deleteBean.getStatus() == 0) {
                Message message = new Message();
                message.what = 16;
                message.arg1 = position;
                handler.sendMessage(message);
            } else {
                handler.sendEmptyMessage(17);
            }
        }).start();
    }

    @Override
    protected void initData() {
        super.initData();
        // The page is captured before the thread starts, so each reply is tagged with the page it
        // was requested for. If onResume resets cpage to 1 while page 3 is loading, the page-3
        // reply carries arg1 3 and is dropped.
        final int page = cpage;
        new Thread(() -> {
            // Fetches the page into a local list. Whether it is empty decides between message 1
            // and message 2.
            List<CsBean> result = CsConn.getMyBl(userId, token, activityid, "", page);

            if (result.size() > 0) {
                handler.obtainMessage(1, page, 0, result).sendToTarget();
            } else {
                handler.obtainMessage(2, page, 0).sendToTarget();
            }
        }).start();
    }

    private void getUserPer(){
        new Thread(() -> {
            // activityid is sent as a string; nothing is posted when the result is null, so the
            // tap then has no visible effect.
            preBean = CasesConn.getUserUpDatePre(userId,token,activityid+"","0");
            if (preBean != null) {
                handler.sendEmptyMessage(7);
            }
        }).start();

    }


    /**
     * @method 获取公告
     */
    private void getUserNotice() {
        new Thread(() -> {
            noticeBean = CasesConn.getAslNotice(userId, token);
            if (noticeBean.getStatus() == 0) {
                handler.sendEmptyMessage(3);
            } else {
                handler.sendEmptyMessage(4);
            }
        }).start();
    }




    /**
     * Runs on the calling thread during onCreate. If the lookup throws, user stays null and
     * useremail keeps its previous value.
     */
    private void getUseremail(){
        try {
            user = userBusiness.getUserById(userId);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (user != null) {
                useremail = user.getUseremail();
            }
        }
    }


    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ll_back) {
            finish();
        } else if (id == R.id.tv_offer) {//点击我要参赛
            //检测是否认证
            if (isBindPhone) {//绑定
                // Attestation status values: 0 unsubmitted, 1 under review, 2 approved, 3 failed.
                // Any other value does nothing.
                switch (attestation) {
                    case 0://未提交认证 提示 1
                        attentationDialog = new GoAttentationDialog(context, "请先进行实名认证。", 1,handler);
                        attentationDialog.show();
                        break;
                    case 1://审核中
                        Toast.makeText(context, "审核中，认证成功之后即可参加病例大赛", Toast.LENGTH_SHORT).show();
                        break;
                    case 2://审核通过
                        // Only an approved user reaches the permission check, which answers
                        // through code 7.
                        getUserPer();
                        break;
                    case 3://认证失败
                        attentationDialog = new GoAttentationDialog(context, "认证失败，请填写正确的信息后重新提交认证。", 0,handler);
                        attentationDialog.show();
                        break;
                }
            } else {//未绑定
                // Without a bound phone the dialog always shows, whatever the attestation status.
                attentationDialog = new GoAttentationDialog(context, "请先进行实名认证。", 0,handler);
                attentationDialog.show();
            }
        } else if (id == R.id.search_layout) {
            Intent intent = new Intent(this, CsSearchActivity.class);
            intent.putExtra("activityid", activityid);
            intent.putExtra("gid", gid);
            intent.putExtra("gname", gname);
            startActivity(intent);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK returns are handled; cancelled returns leave state as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1://去认证返回
                // After returning from attestation the status is stored as 1, under review, so the
                // next tap shows the review toast until onResume reads a newer value.
                SharedPreferenceUtil.getInstance(context).save("Isattestation", 1);
                attestation = 1;
                break;
            case 2://病例详情返回
                // The position comes back as it was sent in listpsotion; the status defaults to -1
                // when the extra is missing.
                int    postion= data.getIntExtra("listpsotion", 0);
                int status = data.getIntExtra("caseStatus", -1);
                allList.get(postion).setStatus(status);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    private void sendEmail(final String email) {
        new Thread(() -> {
            // Sends the case held in videoid, which code 5 stored; a return value of 0 means
            // success and posts 14, anything else posts 15.
            int sendsuccess = CsConn.CsSendEmail(userId, videoid, 2, email);
            if (sendsuccess == 0) {
                handler.sendEmptyMessage(14);
            } else {
                handler.sendEmptyMessage(15);
            }
        }).start();
    }

    @Override
    public void onListViewLoad() {
        // Called by SmartListView to load more; an empty reply for the new page turns further
        // loading off through code 2.
        cpage++;
        initData();
    }

    /**
     * Binds views by id; click listeners are attached only to the views the layout actually
     * contains.
     */
    private void _initViews_gen() {
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        tvOffer = (TextView) findViewById(R.id.tv_offer);
        if (tvOffer != null) {
            tvOffer.setOnClickListener(this::onViewClicked);
        }
        tvNotice = (TextView) findViewById(R.id.tv_notice);
        search = (TextView) findViewById(R.id.search);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        if (llBack != null) {
            llBack.setOnClickListener(this::onViewClicked);
        }
        smartlistview = (SmartListView) findViewById(R.id.smartlistview);
        searchLayout = (LinearLayout) findViewById(R.id.search_layout);
        if (searchLayout != null) {
            searchLayout.setOnClickListener(this::onViewClicked);
        }
        llNodata = (LinearLayout) findViewById(R.id.ll_nodata);
        tvTitle = (TextView) findViewById(R.id.tv_title);
    }
}
