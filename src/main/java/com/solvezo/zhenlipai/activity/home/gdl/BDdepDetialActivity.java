/*
 * Shows a department's detail screen. The header is first filled from the department object passed
 * in the intent. Two tabs follow: a paged doctor list and a skill list. Each list is loaded on its
 * own background thread, which posts a message code to the handler. processHandlerMessage turns
 * that code into UI changes: 1 for a doctor page, 4 for a failed or null doctor request, 2 for
 * skills, 3 for a like/unlike result. The type field marks the visible tab and gates both item
 * clicks and progress-bar hiding. On leaving, any change in the like count since opening is
 * returned to the caller as an "isadd" extra.
 */
package com.solvezo.zhenlipai.activity.home.gdl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.good_doctor_list.R;
import com.solvezo.zhenlipai.activity.home.gdl.adapter.GDLBestdepDoctorAdapter;
import com.solvezo.zhenlipai.activity.home.gdl.adapter.GDLBestdepSkillAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.GDLBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CommonBusinnessImpl;
import com.solvezo.zhenlipai.business.businessImpl.GDLBusinessImpl;
import com.solvezo.zhenlipai.common.entites.GDL;
import com.solvezo.zhenlipai.common.entites.GDLHospitalOrDep;
import com.solvezo.zhenlipai.common.entites.GDLSkill;
import com.solvezo.zhenlipai.common.entites.GDLdepDetialBean;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.ShareUtil;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 最佳科室科室详情页
 */

public class BDdepDetialActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, YListView.IXListViewListener {

    /**
     * Header labels are set from the passed department in initWidget, then overwritten with server
     * values when the first detail response arrives.
     */
    private TextView depName_tv;
    private TextView doctorNum_tv;
    private TextView supportNum_tv;

    /**
     * The like icon tracks isGoodflag (blue when liked, grey when not), and good_tv holds the
     * department's like count.
     */
    private TextView score_tv;
    private ImageView good_iv;
    private TextView good_tv;

    /**
     * Tab labels and underlines are recoloured by onClick to mark the active tab.
     */
    private TextView doctorLay_tv;
    private TextView skillLay_tv;
    private ImageView doctorLay_line;
    private ImageView skillLay_line;

    /**
     * load_tv is the empty/no-network label, shown only when the visible tab has no items and
     * load_pb is hidden.
     */
    private TextView summary_tv;
    private TextView load_tv;
    private ProgressBar load_pb;

    /**
     * The doctor list has a header row at position 0, so item positions are one ahead of
     * doctors_all indices.
     */
    private YListView doctor_listview;
    private ListView skill_listview;

    private GDLBusiness business;
    /**
     * The doctor adapter is bound to doctors_all, so updates mutate that list and then call
     * notify; the skill adapter must be re-pointed because skillList is replaced by each response.
     */
    private GDLBestdepDoctorAdapter doctorAdapter;
    private GDLBestdepSkillAdapter skillAdapter;

    private GDLHospitalOrDep hsDepartment;
    private GDLdepDetialBean detialBean;
    /**
     * Each response replaces doctors_page wholesale, while doctors_all accumulates pages until a
     * page-1 response clears it.
     */
    private List<GDL> doctors_page = new ArrayList<GDL>();//分页中返回的医生
    private List<GDL> doctors_all = new ArrayList<GDL>();//全部
    /**
     * Reassigned from the skill worker thread, so it may become null if the request returns null.
     */
    private List<GDLSkill> skillList = new ArrayList<GDLSkill>();

    /**
     * Defaults to 0, so the doctor tab counts as active until the skill tab is clicked.
     */
    private int type;//1是特色，0是名医
    private int hsDepartmentId;
    private String hospitalname = "";
    /**
     * 1-based page number. onRefresh resets it to 1, onLoadMore increments it before requesting,
     * and message 4 rolls it back; e.g. on page 2 a load-more makes it 3, and a failure returns it
     * to 2.
     */
    private int cpage = 1;
    private String shareUrl;
    /**
     * Stays 0 until a detail response with a non-null dep arrives, so the header and shareUrl are
     * taken from the server only once.
     */
    private int isinit;
    /**
     * Written by the like thread just before message 3 is posted, then read in that message's
     * handling.
     */
    private int goodResult;//0为点赞请求成功
    private int isGoodflag = 0;//1已点赞，0还没点赞
    /**
     * Snapshot of the like count at opening, compared with the current count on exit.
     */
    private int initGoodNum;
    /**
     * Both loading flags are cleared in finally blocks, so they drop on success and failure alike;
     * tab switches read them to decide whether to show the spinner.
     */
    private boolean doctorsIsLoading;
    private boolean skillsIsLoading;
    /**
     * The message codes posted from the worker threads are the ones processHandlerMessage switches
     * on.
     */
    Handler handler = new WeakHandler(this);

    /**
     * Order matters: intent data must be read before initWidget fills the header, adapters must
     * exist before initWidget attaches them, and requests start last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gdl_bestdep_dep_detial_activity);
        getIntentData();
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // If the extra is missing, hsDepartment stays null and hsDepartmentId keeps its default 0,
        // so the header keeps its layout values.
        hsDepartment = getIntent().getParcelableExtra("department");
        hospitalname = getIntent().getStringExtra("hospitalname");
        if (hsDepartment != null) {
            hsDepartmentId = hsDepartment.getHsOrdepId();
            Log.i("科室详情的科室id", hospitalname + hsDepartment.getDepName() + "hsDepartmentId=" + hsDepartmentId);
        }
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        business = GDLBusinessImpl.getInstance(context);
        // doctors_all is the list the adapter renders, so later clear/addAll calls plus
        // notifyDataSetChanged refresh it.
        doctorAdapter = new GDLBestdepDoctorAdapter(context, doctors_all);
        skillAdapter = new GDLBestdepSkillAdapter(context, skillList);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        LinearLayout toplayout = (LinearLayout) findViewById(R.id.toplayout);
        toplayout.setBackgroundColor(0xffffffff);
        ImageView btn1_iv = (ImageView) findViewById(R.id.btn1_iv);
        btn1_iv.setVisibility(View.VISIBLE);
        btn1_iv.setImageResource(R.drawable.gdl_blue_back);
        TextView title_tv = (TextView) findViewById(R.id.title);
        title_tv.setVisibility(View.VISIBLE);
        title_tv.setText("科室详情");
        title_tv.setTextColor(0xff313131);

        ImageView btn2_iv = (ImageView) findViewById(R.id.btn2_iv);
        btn2_iv.setVisibility(View.VISIBLE);
        btn2_iv.setImageResource(R.drawable.gdl_home_share);

        depName_tv = (TextView) findViewById(R.id.depname_tv);
        summary_tv = (TextView) findViewById(R.id.summary_tv);
        summary_tv.setOnClickListener(this);
        doctorNum_tv = (TextView) findViewById(R.id.doctornum_tv);
        supportNum_tv = (TextView) findViewById(R.id.supportnum_tv);
        score_tv = (TextView) findViewById(R.id.score_tv);
        good_iv = (ImageView) findViewById(R.id.good_iv);
        good_tv = (TextView) findViewById(R.id.good_tv);
        doctorLay_tv = (TextView) findViewById(R.id.doctor_lay);
        doctorLay_tv.setOnClickListener(this);
        skillLay_tv = (TextView) findViewById(R.id.skill_lay);
        skillLay_tv.setOnClickListener(this);
        doctorLay_line = (ImageView) findViewById(R.id.doctor_line);
        skillLay_line = (ImageView) findViewById(R.id.skill_line);

        // Gives the screen values to show before the network answers; the server response later
        // refreshes the counts and score.
        if (hsDepartment != null) {
            setViewData(depName_tv, hospitalname + hsDepartment.getDepName());
            setViewData(doctorNum_tv, hsDepartment.getDepDoctorNum() + "位医生");
            setViewData(supportNum_tv, hsDepartment.getSupportNum() + "人支持");
            setViewData(score_tv, hsDepartment.getHsOrdepScore() + "分");

            setViewData(good_tv, hsDepartment.getGoodNum() + "");
            // An isgood of 1 means the user already liked this department, which sets the starting
            // flag that goodAction sends.
            if (hsDepartment.getIsgood() == 1) {//已点赞
                isGoodflag = 1;
                good_iv.setImageResource(R.drawable.gdl_bd_goodiv_blue);
            } else {
                isGoodflag = 0;
                good_iv.setImageResource(R.drawable.gdl_bd_goodiv_grey);
            }
            // Taken after the header is set; onClick and onKeyDown compare against it.
            initGoodNum = hsDepartment.getGoodNum();
        }

        doctor_listview = (YListView) findViewById(R.id.doctor_listview);
        doctor_listview.setOnItemClickListener(this);
        doctor_listview.setXListViewListener(this);
        // Pull-to-load stays off until updateListview has at least 10 doctors.
        doctor_listview.setPullLoadEnable(false, false);
        doctor_listview.setAdapter(doctorAdapter);
        skill_listview = (ListView) findViewById(R.id.skill_listview);
        skill_listview.setOnItemClickListener(this);
        skill_listview.setAdapter(skillAdapter);

        load_pb = (ProgressBar) findViewById(R.id.load_pg);
        load_tv = (TextView) findViewById(R.id.load_tv);
    }

    /**
     * Hides the view when the text is null, empty or the literal "null", and otherwise shows the
     * text.
     */
    private void setViewData(TextView view, String string) {
        if (string != null && !string.equals("") && !string.equals("null")) {
            view.setText(string);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Resetting isinit lets the first detail response fill the header and shareUrl.
        isinit = 0;
        // The doctor and skill requests run at the same time on separate threads, so their
        // messages may arrive in either order.
        getData();
        getSkillData();
    }

    private void getData() {
        // Only the initial load sets doctorsIsLoading; refresh and load-more use the list's own
        // indicators instead of the tab spinner.
        if (isinit == 0) {
            doctorsIsLoading = true;
        }
        new Thread(() -> {
            try {
                // Requests page cpage of the doctor list together with the department detail.
                detialBean = business.getBDdepDetial2Http(userId, token, hsDepartmentId, hospitalname, cpage, 0);
                // A null result is handled like an exception, posting message 4 so the list
                // indicators stop and the page number rolls back.
                if (detialBean != null) {
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(4);
                }
            } catch (Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessage(4);
            } finally {
                doctorsIsLoading = false;
            }
        }).start();
    }

    private void getSkillData() {
        skillsIsLoading = true;
        new Thread(() -> {
            try {
                // A null result or an exception posts no message. The skill tab then falls back to
                // the loading flag and the empty label when it is selected.
                skillList = business.getBDdepSkills2Http(userId, token, hsDepartmentId);
                if (skillList != null) {
                    handler.sendEmptyMessage(2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                skillsIsLoading = false;
            }
        }).start();
    }

    /**
     * Dispatches on the clicked view's id.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        if (v.getId() == R.id.btn1_iv) {
            // A result is set only if the like count changed: initGoodNum 5 and current 6 give
            // isadd 1, while current 4 gives isadd 0.
            if (initGoodNum != hsDepartment.getGoodNum()) {
                intent = new Intent();
                intent.putExtra("isadd", initGoodNum > hsDepartment.getGoodNum() ? 0 : 1);
                setResult(RESULT_OK, intent);
            }
            finish();
        } else if (v.getId() == R.id.btn2_iv) {
            // Sharing is possible only after a detail response has supplied shareUrl.
            if (shareUrl != null && !shareUrl.equals("") && !shareUrl.equals("null")) {
                // Appends the department id and type=1 as query parameters to the share URL, and
                // uses the result as both link arguments.
                String tel = shareUrl + "?depid=" + hsDepartmentId + "&type=1";
                ShareUtil.shareTo(this,
                        ShareUtil.createShareArguments(
                                "良医榜最佳科室得分由医疗同行评议产生，快来看看吧！",
                                hospitalname + "的" + hsDepartment.getDepName() + "原来这么厉害，想找" + hsDepartment.getDepName() + "医生的不要错过哦！",
                                tel,
                                tel,
                                "https://meditool.cn/uploadfiles/shareimg/icon_share.jpg",
                                null,
                                null,
                                null,
                                null,
                                null,
                                false
                        ), null
                );
            }
        } else if (v.getId() == R.id.good_ll) {//点赞
            // Liking proceeds only when the stored isTourist preference is 1. The current flag is
            // passed so the request likes or unlikes accordingly; otherwise a toast is shown and
            // touristLogin is called.
            if (spu.loadIntPrefer("isTourist") == 1) {
                goodAction(isGoodflag);
            } else {
                Toast.makeText(context, "游客请先注册", Toast.LENGTH_SHORT).show();
                touristLogin(this);
            }
        } else if (v.getId() == R.id.summary_tv) {
            // Opens the summary screen only when the server-supplied summary is non-null,
            // non-empty and not "null"; that summary is passed under the "url" key.
            if (detialBean != null && detialBean.getDep() != null && detialBean.getDep().getHsOrdepSummary() != null && !detialBean.getDep().getHsOrdepSummary().equals("") && !detialBean.getDep().getHsOrdepSummary().equals("null")) {
                intent = new Intent(context, BDSummaryActivity.class);
                intent.putExtra("name", hospitalname + hsDepartment.getDepName());
                intent.putExtra("url", detialBean.getDep().getHsOrdepSummary());
                startActivity(intent);
            }
        } else if (v.getId() == R.id.doctor_lay) {
            // Switching to the doctor tab sets type to 0, which decides which messages hide the
            // spinner and which list accepts item clicks.
            type = 0;
            doctorLay_tv.setTextColor(0xff2c86ff);
            doctorLay_line.setBackgroundColor(0xff2c86ff);
            skillLay_tv.setTextColor(0xff363636);
            skillLay_line.setBackgroundColor(0xfff7f7f7);
            //如果正在加载的话，让pb显示
            if (doctorsIsLoading) {
                load_pb.setVisibility(View.VISIBLE);
                load_tv.setVisibility(View.GONE);
            } else {
                load_pb.setVisibility(View.GONE);
            }
            doctor_listview.setVisibility(View.VISIBLE);
            skill_listview.setVisibility(View.GONE);
            //之前处理过了，如果数组为null，就不显示了
            if (doctors_all == null || doctors_all.size() <= 0) {
                if (load_pb.getVisibility() == View.GONE) {
                    load_tv.setVisibility(View.VISIBLE);
                }
            } else {
                load_tv.setVisibility(View.GONE);
            }

        } else if (v.getId() == R.id.skill_lay) {
            // Mirrors the doctor branch for the skill list.
            type = 1;
            doctorLay_tv.setTextColor(0xff363636);
            doctorLay_line.setBackgroundColor(0xfff7f7f7);
            skillLay_tv.setTextColor(0xff2c86ff);
            skillLay_line.setBackgroundColor(0xff2c86ff);
            if (skillsIsLoading) {
                //如果正在加载的话，让progressbar显示
                load_pb.setVisibility(View.VISIBLE);
                load_tv.setVisibility(View.GONE);
            } else {
                load_pb.setVisibility(View.GONE);
            }
            doctor_listview.setVisibility(View.GONE);
            skill_listview.setVisibility(View.VISIBLE);
            // A null check is needed because the skill request may have replaced skillList with
            // null.
            if (skillList == null || skillList.size() <= 0) {//加载成功后，就不显示了
                if (load_pb.getVisibility() == View.GONE) {//如果菊花不显示了，就显示没网络的textview
                    load_tv.setVisibility(View.VISIBLE);
                }
            } else {
                load_tv.setVisibility(View.GONE);
            }
        }
    }

    //点赞
    private void goodAction(int isgood) {
        // A return of 0 is treated as no connection: a toast is shown and no request is started.
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "请检查网络连接！", Toast.LENGTH_SHORT).show();
            return;
        }
        new Thread(() -> {
            try {
                // The current flag is sent as isgood, and the outcome is stored in goodResult for
                // message 3; message 3 is posted only if the call does not throw.
                goodResult = CommonBusinnessImpl.getInstance().praiseCommentsToHttp(userId, token, hsDepartmentId, 34, isgood);
                handler.sendEmptyMessage(3);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        // A click counts only if its list belongs to the active tab.
        if (parent.getId() == R.id.doctor_listview && type == 0) {
            if (doctors_all.size() <= 0) return;
            if (spu.loadIntPrefer("isTourist") == 1) {
                intent = new Intent();
                //列表头占第0位
                intent.putExtra("doctor", doctors_all.get(position - 1));
                FeatureRouter.getInstance().startFeatureComponent(this, "/gdl/doctor/info/main", intent.getExtras());
            } else {
                Toast.makeText(context, "游客请先注册", Toast.LENGTH_SHORT).show();
                touristRegister(context, 0);
            }
        } else if (parent.getId() == R.id.skill_listview && type == 1) {
            if (skillList.size() <= 0) return;
            intent = new Intent(context, BDSkillDoctorsActivity.class);
            intent.putExtra("depid", hsDepartmentId);
            // The skill list has no header, so position indexes skillList directly.
            intent.putExtra("skillName", skillList.get(position).getName());
            startActivity(intent);
        }

    }

    @Override
    public void processHandlerMessage(Message msg) {
        // The progress bar is hidden only when the request behind the visible tab finished.
        if ((msg.what == 2 && type == 1) || ((msg.what == 1 || msg.what == 4) && type == 0)) {
            load_pb.setVisibility(View.GONE);
        }
        switch (msg.what) {
            case 1:
                // Header counts, score and shareUrl are copied from the first response that has a
                // dep, and isinit then blocks later pages from repeating this.
                if (isinit == 0 && detialBean.getDep() != null) {
                    setViewData(doctorNum_tv, detialBean.getDep().getDepDoctorNum() + "位医生");
                    setViewData(supportNum_tv, detialBean.getDep().getSupportNum() + "人支持");
                    setViewData(score_tv, detialBean.getDep().getHsOrdepScore() + "分");
                    shareUrl = detialBean.getDep().getShareUrl();
                    isinit = 1;
                }
                // May be null; updateListview treats null like an empty page.
                doctors_page = detialBean.getDoctors();
                updateListview();
                break;
            case 2:
                // Re-points the adapter because the worker thread replaced the skillList
                // reference.
                skillAdapter.setItems(skillList);
                skillAdapter.notifyDataSetChanged();
                if (type == 1) {
                    // Touches the shared label only while the skill tab is visible, so the doctor
                    // tab's state is left alone.
                    load_tv.setVisibility(skillList.size() > 0 ? View.GONE : View.VISIBLE);
                }
                break;
            case 4:
                // Both indicators are stopped because the failed request may have come from either
                // a refresh or a load-more.
                doctor_listview.stopRefresh();
                doctor_listview.stopLoadMore();
                if (cpage > 1) {
                    cpage--;
                }
                // Shows the empty label only if the doctor tab is visible and nothing was loaded
                // before.
                if (type == 0 && doctors_all.isEmpty()) {
                    load_tv.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                // goodResult 0 means success. Liking turns the icon blue and adds one to the like
                // count, score and supporter count; unliking reverses this.
                if (goodResult == 0) {
                    if (isGoodflag == 0) {
                        good_iv.setImageResource(R.drawable.gdl_bd_goodiv_blue);
                        if (hsDepartment != null) {
                            hsDepartment.setGoodNum(hsDepartment.getGoodNum() + 1);
                            good_tv.setText(String.valueOf(hsDepartment.getGoodNum()));
                            if (detialBean != null && detialBean.getDep() != null) {
                                int score = 0;
                                try {
                                    // The score is stored as a string; unparseable text counts as
                                    // 0, so "abc" becomes "1" after a like.
                                    score = Integer.parseInt(detialBean.getDep().getHsOrdepScore());
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                detialBean.getDep().setHsOrdepScore(String.valueOf(score + 1));
                                setViewData(score_tv, detialBean.getDep().getHsOrdepScore() + "分");

                                int supporterNum = 0;
                                try {
                                    supporterNum = Integer.parseInt(detialBean.getDep().getSupportNum());
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                detialBean.getDep().setSupportNum(String.valueOf(supporterNum + 1));
                                setViewData(supportNum_tv, detialBean.getDep().getSupportNum() + "人支持");
                            }
                        }
                        isGoodflag = 1;
                    } else {
                        good_iv.setImageResource(R.drawable.gdl_bd_goodiv_grey);
                        if (hsDepartment != null) {
                            hsDepartment.setGoodNum(hsDepartment.getGoodNum() - 1);
                            good_tv.setText(String.valueOf(hsDepartment.getGoodNum()));
                            if (detialBean != null && detialBean.getDep() != null) {
                                int score = 0;
                                try {
                                    score = Integer.parseInt(detialBean.getDep().getHsOrdepScore());
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                // Score and supporter count are not lowered below 0; a value of
                                // "0" is kept as is.
                                if (score > 0) {
                                    detialBean.getDep().setHsOrdepScore(String.valueOf(score - 1));
                                }
                                setViewData(score_tv, detialBean.getDep().getHsOrdepScore() + "分");

                                int supporterNum = 0;
                                try {
                                    supporterNum = Integer.parseInt(detialBean.getDep().getSupportNum());
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                if (supporterNum > 0) {
                                    detialBean.getDep().setSupportNum(String.valueOf(supporterNum - 1));
                                }
                                setViewData(supportNum_tv, detialBean.getDep().getSupportNum() + "人支持");
                            }
                        }
                        isGoodflag = 0;
                    }
                } else {
                    Toast.makeText(context, "点赞失败！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Merges the latest doctor page into doctors_all and sets the list's paging state.
     */
    private void updateListview() {
        if (doctors_page != null && doctors_page.size() > 0) {
            doctor_listview.setVisibility(View.VISIBLE);
            load_tv.setVisibility(View.GONE);

            // A page-1 response (initial load or refresh) replaces the list, and later pages
            // append to it.
            if (cpage == 1) {//重新加载之后，置空数组
                doctor_listview.stopRefresh();
                doctors_all.clear();
            } else {
                doctor_listview.stopLoadMore();
            }
            doctors_all.addAll(doctors_page);
            doctorAdapter.setItems(doctors_all);
            doctorAdapter.notifyDataSetChanged();

            // Example: 8 doctors in total disable pull-to-load, while 20 enable it.
            if (doctors_all.size() < 10) {//总条数小于10时关闭上拉加载
                doctor_listview.setPullLoadEnable(false, false);
            } else {
                doctor_listview.setPullLoadEnable(true, true);
            }
        } else {
            // An empty or null page stops load-more and disables further paging; cpage is not
            // rolled back here.
            doctor_listview.stopLoadMore();
            doctor_listview.setPullLoadEnable(false, false);
            // Only an empty first page hides the list and shows the no-data text; an empty later
            // page keeps the doctors already shown.
            if (cpage == 1) {//第一页就没有数据
                doctor_listview.setVisibility(View.GONE);
                load_tv.setVisibility(View.VISIBLE);
                load_tv.setText("暂无数据");
            }
        }
    }

    /**
     * The hardware back key sets the same "isadd" result as the back button, then returns super's
     * result so default handling still runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Intent intent;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (initGoodNum != hsDepartment.getGoodNum()) {
                intent = new Intent();
                intent.putExtra("isadd", initGoodNum > hsDepartment.getGoodNum() ? 0 : 1);
                setResult(RESULT_OK, intent);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Without a network the refresh indicator is stopped and cpage is left unchanged; otherwise
     * the list reloads from page 1.
     */
    @Override
    public void onRefresh() {//下拉刷新
        if (NetworkDetector.note_Intent(context) == 0) {
            doctor_listview.stopRefresh();
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            cpage = 1;
            getData();
        }
    }

    /**
     * cpage is incremented before the request, so a failure (message 4) must decrement it to stay
     * in step.
     */
    @Override
    public void onLoadMore() {//上拉加载
        if (NetworkDetector.note_Intent(context) == 0) {
            doctor_listview.stopLoadMore();
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            cpage++;
            getData();
        }
    }
}
