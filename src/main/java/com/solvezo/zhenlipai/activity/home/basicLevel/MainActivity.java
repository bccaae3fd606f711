/*
 * Runs the home screen of one disease-focused learning area. It shows the current disease summary,
 * an upcoming lecture and a live lecture, and two switchable list tabs. Worker threads fetch the
 * disease, the lecture list with each item's sign-up state, and the points balance; the results
 * reach views through runOnUiThread or through the handler field. Points-based sign-up goes
 * through the SignUp dialog: signUp(flag) checks the balance and shows the cost, the dialog calls
 * back pay, remind or close, and pay registers the user and charges points. Child screens report
 * changes back through onActivityResult keyed by request codes 1 to 5, and each code re-enables
 * the view that started it.
 */
package com.solvezo.zhenlipai.activity.home.basicLevel;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.common.X5WebViewActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.me.UserPhoneModifyActivity;
import com.solvezo.zhenlipai.business.BasicLevelBusiness;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.BasicLevelBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.BasicLvOnline;
import com.solvezo.zhenlipai.common.entites.Disease;
import com.solvezo.zhenlipai.common.entites.Integral;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.TimeFormat;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own click listener and as the SignUp dialog's listener, so pay, remind and close
 * below are reached from buttons inside that dialog.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, SignUp.DialogListener {

    /**
     * Lectures whose status is "未开播". Item 0 fills the upcoming card; getOnline, pay and
     * onActivityResult change this list.
     */
    private ArrayList<BasicLvOnline> list_yg = new ArrayList<>();

    /**
     * Lectures whose status is "已开播". Item 0 fills the live card, and onActivityResult can append
     * items moved over from list_yg.
     */
    private ArrayList<BasicLvOnline> list_zb = new ArrayList<>();

    private BasicLevelBusiness mBasicLevelBusiness;

    private UserBusiness userBusiness;

    /**
     * One helper reused for every points dialog; its getDialog() is dismissed from several
     * callbacks, so it is built once in initInstance.
     */
    private SignUp signUp;

    /**
     * Progress indicator shown while signUp or pay runs its network call; it can be cancelled with
     * Back but not by touching outside.
     */
    private DefineProgressDialog dialog;

    private LinearLayout yg, zb, more_yg, more_zb, detail_yg, detail_zb;

    /**
     * 导航tab
     */
    private ImageView information_img, lectures_img;
    private TextView information_text, lectures_text;

    /**
     * fragments
     */
    private List<androidx.fragment.app.Fragment> fragmentList = new ArrayList<>();
    /**
     * Index into fragmentList of the tab now shown. It starts at 0, which matches the fragment
     * that initInstance adds first.
     */
    private int mCurTabId;

    private TextView jbName, jbMessage, more_num_yg, more_num_zb;

    private TextView xuZhou_tv;

    /**
     * 报名
     */
    private User user;

    /**
     * year and month are set once by initDate and build the query month for the points call.
     * integral_ holds the last fetched balance.
     */
    private int year, month, integral_;

    /**
     * 预告Item
     */
    private TextView time1_yg, time2_yg, title_yg, date_yg, name_yg, jobTitle_yg, address_yg;
    private ImageView portrait_yg, signup_yg;

    private TextView title_zb;

    /**
     * Stays null until getDisease succeeds; the xuZhou link and the disease screen read it.
     */
    private Disease disease;

    /**
     * The order matters. The date must exist before a sign-up can build its month, business
     * objects must exist before initData calls them, and views must be bound before worker
     * callbacks write to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basiclevel_main);
        initDate();
        initInstance();
        initWidget();
        initData();
    }

    /**
     * Only the first tab's fragment is added at start; setView adds the second one the first time
     * it is selected.
     */
    @Override
    protected void initInstance() {
        super.initInstance();
        fragmentList.add(new InformationFragment());
        fragmentList.add(new LecturesFragment());
        getSupportFragmentManager().beginTransaction().
                add(R.id.basic_main_jq_list, fragmentList.get(0)).show(fragmentList.get(0)).commit();
        mBasicLevelBusiness = BasicLevelBusinessImpl.getInstance(context);
        userBusiness = UserBusinessImpl.getInstance(context);
        // Registering this activity as the listener routes the dialog's buttons to pay, remind and
        // close.
        signUp = new SignUp();
        signUp.setDialogListener(this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Click listeners are set here only for the views below; the other ids handled in onClick
        // are wired elsewhere.
        xuZhou_tv = (TextView) findViewById(R.id.basic_main_xuZhou);
        xuZhou_tv.setOnClickListener(this);

        yg = (LinearLayout) findViewById(R.id.basic_main_yg);
        more_yg = (LinearLayout) findViewById(R.id.basic_main_more_yg);
        more_yg.setOnClickListener(this);
        more_num_yg = (TextView) findViewById(R.id.basic_main_yg_num_tv);
        detail_yg = (LinearLayout) findViewById(R.id.basic_main_detail_yg);
        detail_yg.setOnClickListener(this);

        title_yg = (TextView) findViewById(R.id.basicLv_yg_title);
        date_yg = (TextView) findViewById(R.id.basicLv_yg_date);
        time1_yg = (TextView) findViewById(R.id.basicLv_yg_time_tv1);
        time2_yg = (TextView) findViewById(R.id.basicLv_yg_time_tv2);
        portrait_yg = (ImageView) findViewById(R.id.basicLv_yg_portrait);
        name_yg = (TextView) findViewById(R.id.basicLv_yg_name);
        jobTitle_yg = (TextView) findViewById(R.id.basicLv_yg_jobTitle);
        address_yg = (TextView) findViewById(R.id.basicLv_yg_address);
        signup_yg = (ImageView) findViewById(R.id.basicLv_yg_join);

        zb = (LinearLayout) findViewById(R.id.basic_main_zb);
        more_zb = (LinearLayout) findViewById(R.id.basic_main_more_zb);
        more_zb.setOnClickListener(this);
        more_num_zb = (TextView) findViewById(R.id.basic_main_zb_num_tv);
        detail_zb = (LinearLayout) findViewById(R.id.basic_main_detail_zb);
        detail_zb.setOnClickListener(this);
        title_zb = (TextView) findViewById(R.id.basic_main_zb_title_tv);

        jbName = (TextView) findViewById(R.id.basic_main_jbName);
        jbMessage = (TextView) findViewById(R.id.basic_main_jbMessage);

        information_text = (TextView) findViewById(R.id.basic_main_jq_information_text);
        information_img = (ImageView) findViewById(R.id.basic_main_jq_information_img);
        lectures_text = (TextView) findViewById(R.id.basic_main_jq_lectures_text);
        lectures_img = (ImageView) findViewById(R.id.basic_main_jq_lectures_img);

        // The progress dialog is created with the views so that signUp and pay can show it right
        // away.
        dialog = new DefineProgressDialog(context);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
    }

    /**
     * Both loads start on their own worker threads and finish in no fixed order. The disease load
     * does not check the network, while getOnline does nothing when there is no connection.
     */
    @Override
    protected void initData() {
        super.initData();
        getDisease();
        getOnline();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click goes to the VdsAgent analytics hook before normal handling.
        VdsAgent.onClick(this, v);
        // A value of 0 is taken to mean no connection, and only the sign-up and live-detail
        // branches check it.
        int network = NetworkDetector.note_Intent(context);
        switch (v.getId()) {
            case R.id.basic_main_back:
                finish();
                break;
            case R.id.basic_main_search_btn:
                startActivity(new Intent(context, BasicLvCaseSearchActivity.class));
                break;
            case R.id.basicLv_yg_join: // 报名
                if (network != 0) {
                    // An isTourist preference of 2 marks a guest. Guests get a prompt and the
                    // inherited touristRegister instead of the action. For others, sign-up goes
                    // ahead only when item 0 costs points (is_score not "0") and is not yet signed
                    // up; otherwise the tap does nothing.
                    if (spu.loadIntPrefer("isTourist") == 2) {
                        Toast toast = Toast.makeText(context, "游客请先注册", Toast.LENGTH_SHORT);
                        VdsAgent.showToast(toast);
                        touristRegister(context, 0);
                    } else if (!"0".equals(list_yg.get(0).getIs_score()) && list_yg.get(0).getSignupState() == 0)
                        signUp(0);
                } else {
                    Toast toast = Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT);
                    VdsAgent.showToast(toast);
                }
                break;
            case R.id.basic_main_xuZhou:
                Intent i = new Intent(context, X5WebViewActivity.class);
                // The disease's link gets the current userid and usertoken as query parameters
                // before it opens in the web view.
                i.putExtra("url", disease.getXuZhouUrl() + "?userid=" + userId + "&usertoken=" + token);
                i.putExtra("name", disease.getXuZhouTitle());
                startActivity(i);
                break;
            case R.id.basic_main_more_yg: // 查看更多预告
                // Turning off clicking stops a second launch. Request code 2 turns it back on in
                // onActivityResult.
                more_yg.setClickable(false);
                Intent intent2 = new Intent(context, MoreYGActivity.class);
                // Sends the whole upcoming list; the child returns a replacement under the extra
                // "list_yg".
                intent2.putParcelableArrayListExtra("moreYG", list_yg);
                startActivityForResult(intent2, 2);
                break;
            case R.id.basic_main_detail_yg: // 预告详情
                detail_yg.setClickable(false);
                Intent intent1 = new Intent(context, OnlinePlayActivity.class);
                // Opens item 0 of the upcoming list with request code 4, whose result can move
                // that item into the live list.
                intent1.putExtra("BasicLvOnline", list_yg.get(0));
                startActivityForResult(intent1, 4);
                break;
            case R.id.basic_main_more_zb: // 查看更多正播
                more_zb.setClickable(false);
                Intent intent3 = new Intent(context, MoreZBActivity.class);
                intent3.putParcelableArrayListExtra("moreZB", list_zb);
                startActivityForResult(intent3, 3);
                break;
            case R.id.basic_main_detail_zb: // 正播详情
                // Unlike the upcoming card, the live card does not check points here; it opens the
                // player directly with request code 5.
                if (network != 0) {
                    if (spu.loadIntPrefer("isTourist") == 2) {
                        Toast toast = Toast.makeText(context, "游客请先注册", Toast.LENGTH_SHORT);
                        VdsAgent.showToast(toast);
                        touristRegister(context, 0);
                    } else {
                        detail_zb.setClickable(false);
                        Intent intent = new Intent(context, OnlinePlayActivity.class);
                        intent.putExtra("BasicLvOnline", list_zb.get(0));
                        startActivityForResult(intent, 5);
                    }
                } else {
                    Toast toast = Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT);
                    VdsAgent.showToast(toast);
                }
                break;
            case R.id.all_case_tv:
                startActivity(new Intent(context, SearchActivity.class));
                break;
            // Guests are sent to register; other users open the disease screen with the loaded
            // Disease object.
            case R.id.basic_main_jb:
                if (spu.loadIntPrefer("isTourist") == 2) {
                    Toast toast = Toast.makeText(context, "游客请先注册", Toast.LENGTH_SHORT);
                    VdsAgent.showToast(toast);
                    touristRegister(context, 0);
                } else {
                    Intent intent = new Intent(context, DiseaseActivity.class);
                    intent.putExtra("disease", disease);
                    startActivity(intent);
                }
                break;
            case R.id.basic_main_refresh_btn: // 刷新疾病信息
                getDisease();
                break;
            // The two tab headers pick index 0 or 1 of fragmentList.
            case R.id.basic_main_jq_information:
                setView(0);
                break;
            case R.id.basic_main_jq_lectures:
                setView(1);
                break;
        }
    }

    /**
     * flag 0 预告，1正播
     */
    private void signUp(final int flag) {
        // The dialog appears before the thread starts and is dismissed on the UI thread whether
        // the fetch worked or not.
        dialog.show();
        new Thread(new Runnable() {

            @Override
            public void run() {
                // A one-element array lets the inner UI Runnable read a result that the worker
                // sets after declaration.
                final boolean[] fetched = {false};
                try {
                    // userId token 条件接口获取积分余额 integral_
                    String month_;
                    // Calendar-style months are padded to two digits. For example, month 3 becomes
                    // year + "-03" and month 11 becomes year + "-11".
                    if (month >= 10)
                        month_ = year + "-" + month;
                    else
                        month_ = year + "-0" + month;

                    // Only the remaining balance is kept. If this call throws, fetched stays false
                    // and the UI step shows the network toast.
                    Integral bean = userBusiness.getIntegral2Http(userId, token, month_);
                    integral_ = bean.getIntegral_remain();
                    fetched[0] = true;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs in finally so the progress dialog is dismissed on both success and
                    // failure.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            if (!fetched[0]) {
                                Toast toast = Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT);
                                VdsAgent.showToast(toast);
                                return;
                            }
                            // This local AlertDialog shadows the progress dialog field, so the
                            // earlier dialog.dismiss() refers to the field.
                            AlertDialog dialog;
                            if (flag == 0) {
                                // The item may have been signed up after the button was enabled;
                                // in that case the player opens instead of a payment prompt.
                                if (list_yg.get(0).getSignupState() != 0) {
                                    Intent intent4 = new Intent(context, OnlinePlayActivity.class);
                                    intent4.putExtra("BasicLvOnline", list_yg.get(0));
                                    startActivity(intent4);
                                } else {
                                    String title = "报名此课程需要" + list_yg.get(0).getIs_score() + "积分";
                                    String msg = "当前可用积分：" + integral_;
                                    String subMsg;
                                    // Compares the balance with the cost parsed from is_score.
                                    // With cost "20" and balance 15 the button text is "积分不足";
                                    // with balance 20 or more it is "支付".
                                    if (integral_ >= Integer.parseInt(list_yg.get(0).getIs_score()))
                                        subMsg = "支付";
                                    else
                                        subMsg = "积分不足";

                                    // The sixth argument false marks an upcoming item, which
                                    // matches pay's broadcasting flag; the last argument 0 is the
                                    // item position.
                                    signUp.dialogSetView(context, title, msg, subMsg, 0, false, 0);
                                    dialog = signUp.getDialog();
                                    VdsAgent.showDialog(dialog);
                                }
                            } else {
                                // Same flow for flag 1, using item 0 of the live list.
                                if (list_zb.get(0).getSignupState() != 0) {
                                    Intent intent5 = new Intent(context, OnlinePlayActivity.class);
                                    intent5.putExtra("BasicLvOnline", list_zb.get(0));
                                    startActivity(intent5);
                                } else {
                                    String title = "观看此课程需要" + list_zb.get(0).getIs_score() + "积分";
                                    String msg = "当前可用积分：" + integral_;

                                    String subMsg;
                                    if (integral_ >= Integer.parseInt(list_zb.get(0).getIs_score()))
                                        subMsg = "支付";
                                    else
                                        subMsg = "积分不足";

                                    // Passing true here makes the dialog report a live item back
                                    // to pay.
                                    signUp.dialogSetView(context, title, msg, subMsg, 0, true, 0);
                                    dialog = signUp.getDialog();
                                    VdsAgent.showDialog(dialog);
                                }
                            }
                        }
                    });
                }
            }
        }).start();
    }

    private void initDate() {
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 gives 1 for January through 12 for December.
        month = calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * Fills the disease header. The refresh button calls this again.
     */
    private void getDisease() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If the call throws, nothing is assigned and the previous disease stays on
                    // screen. A null result leaves the views unchanged.
                    disease = mBasicLevelBusiness.getDisease2Http(userId, token);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (disease != null) {
                                jbName.setText(disease.getDiseaseName());
                                jbMessage.setText(disease.getMethod());
                                // The xuZhou link is shown only when both its title and URL are
                                // present; otherwise it is hidden.
                                if (disease.getXuZhouTitle() != null && disease.getXuZhouUrl() != null) {
                                    xuZhou_tv.setText(disease.getXuZhouTitle());
                                    xuZhou_tv.setVisibility(View.VISIBLE);
                                } else
                                    xuZhou_tv.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * First every header is reset to the unselected color with its indicator hidden, then the
     * chosen one is highlighted. The fragment swap runs only when the index changes.
     */
    private void setView(int currentId) {

        information_text.setTextColor(Color.parseColor("#a0a0a0"));
        information_img.setVisibility(View.INVISIBLE);
        lectures_text.setTextColor(Color.parseColor("#a0a0a0"));
        lectures_img.setVisibility(View.INVISIBLE);

        if (currentId == 0) {
            information_text.setTextColor(Color.parseColor("#29b8ee"));
            information_img.setVisibility(View.VISIBLE);
        } else {
            lectures_text.setTextColor(Color.parseColor("#29b8ee"));
            lectures_img.setVisibility(View.VISIBLE);
        }

        // Example: moving from 0 to 1 hides fragment 0, adds fragment 1 if it was never added,
        // shows it and commits. Tapping the current tab changes only the header styles.
        if (mCurTabId != currentId) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragmentList.get(mCurTabId));
            if (!fragmentList.get(currentId).isAdded()) {
                trx.add(R.id.basic_main_jq_list, fragmentList.get(currentId));
            }
            trx.show(fragmentList.get(currentId)).commit();
        }
        // Recorded after the transaction so that the next switch hides the correct fragment.
        mCurTabId = currentId;
    }

    /**
     * Each request code re-enables the view that launched it. Nothing is handled unless the child
     * returns RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Code 1 comes from the phone-number screen opened by remind; a successful return
                // closes the pending sign-up dialog.
                case 1:
                    signUp.getDialog().dismiss();
                    break;
                // The returned list replaces list_yg. Only the sign-up button image is updated
                // here, using the same three-way rule as the handler: free, not signed up, or
                // signed up.
                case 2: // 查看更多预告
                    more_yg.setClickable(true);
                    list_yg.clear();
                    list_yg = data.getParcelableArrayListExtra("list_yg");
                    if ("0".equals(list_yg.get(0).getIs_score()))
                        signup_yg.setImageResource(R.drawable.basic_main_bm2_btn);
                    else {
                        if (list_yg.get(0).getSignupState() == 0)
                            signup_yg.setImageResource(R.drawable.basic_main_bm_btn);
                        else
                            signup_yg.setImageResource(R.drawable.basic_main_bm1_btn);
                    }
                    break;
                // The returned live list replaces list_zb; the live card text is not redrawn here.
                case 3: // 查看更多正播
                    more_zb.setClickable(true);
                    list_zb.clear();
                    list_zb = data.getParcelableArrayListExtra("list_zb");
                    break;
                // An upcoming item that has since started moves to the live list. Matches are
                // collected first and removed after the loop, because removing inside the for-each
                // loop would break its iteration.
                case 4: // 从预告详情返回
                    detail_yg.setClickable(true);
                    List<BasicLvOnline> list = new ArrayList<>();
                    // The child returns its possibly updated item under the extra "basicLvOnline".
                    BasicLvOnline bo = data.getParcelableExtra("basicLvOnline");
                    for (BasicLvOnline bean : list_yg) {
                        if (bo.getTid() == bean.getTid()) {
                            // Entries match only when the returned item has the same tid and its
                            // status is "已开播"; any other status leaves both lists as they are.
                            if ("已开播".equals(bo.getStatus())) {
                                list.add(bean);
                            }
                        }
                    }
                    // Example: an upcoming item comes back as "已开播". It leaves list_yg, the
                    // returned copy is appended to list_zb, and message 1 redraws both cards.
                    if (list.size() > 0) {
                        list_yg.removeAll(list);
                        list_zb.add(bo);
                        handler.sendEmptyMessage(1);
                    }
                    break;
                case 5: // 从正播详情返回
                    detail_zb.setClickable(true);
                    break;
            }
        }
    }

    /**
     * Loads the lecture list on a worker thread, looks up the sign-up state of each item, splits
     * the items by status and asks the handler to redraw. With no network nothing runs, and both
     * cards keep their layout visibility.
     */
    private void getOnline() {
        int note = NetworkDetector.note_Intent(context);
        if (note != 0) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // userId token 直播接口列表 list_yg list_zb
                        List<BasicLvOnline> list = mBasicLevelBusiness.getBroadcastLiveBeanList2http(0, 100);
                        // A null or empty list counts as failure and hides both cards through
                        // message -1.
                        if (list != null && list.size() > 0) {

                            // One isSignUp request is made per item, one after another, before any
                            // list is touched, so the displayed lists change only after every
                            // state is known.
                            for (int i = 0; i < list.size(); i++) {
                                // userId token tId 直播是否报名 status
                                int signupState = mBasicLevelBusiness.isSignUp(userId, token, list.get(i).getTid());
                                list.get(i).setSignupState(signupState);
                            }
                            // Both lists are cleared and refilled together. Items whose status is
                            // neither "未开播" nor "已开播" go into neither list.
                            list_yg.clear();
                            list_zb.clear();
                            for (BasicLvOnline bean : list) {
                                if ("未开播".equals(bean.getStatus())) {
                                    list_yg.add(bean);
                                } else if ("已开播".equals(bean.getStatus())) {
                                    list_zb.add(bean);
                                }
                            }
                            // Views may not be touched from this thread, so the redraw goes
                            // through the handler.
                            handler.sendEmptyMessage(1);
                        } else {
                            handler.sendEmptyMessage(-1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception, including one from a single isSignUp call, hides both
                        // cards.
                        handler.sendEmptyMessage(-1);
                    }
                }
            });
            thread.start();
        }
    }

    /**
     * The no-argument Handler binds to the thread that builds the activity, so the messages from
     * getOnline and onActivityResult are handled where views can change.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // What -1 means: both cards are hidden.
                case -1: // 在线直播列表获取失败
                    yg.setVisibility(View.GONE);
                    zb.setVisibility(View.GONE);
                    break;
                case 1:// 在线直播列表获取成功
                    // 预告栏
                    if (list_yg.size() > 0) {
                        // What 1 means: each card shows when its list has entries, and its "more"
                        // row with a count appears only for two or more items. For example, three
                        // upcoming items show the row with "3".
                        yg.setVisibility(View.VISIBLE);
                        if (list_yg.size() > 1) {
                            more_yg.setVisibility(View.VISIBLE);
                            more_num_yg.setText(String.valueOf(list_yg.size()));
                        } else
                            more_yg.setVisibility(View.GONE);
                        BasicLvOnline basicLvOnline = list_yg.get(0);
                        title_yg.setText(basicLvOnline.getTitle());
                        date_yg.setText(basicLvOnline.getBegin_time());
                        // The begin-time string comes from TimeFormat; null, the text "null" or an
                        // empty value clears time2_yg.
                        String time = TimeFormat.getTimeLong(basicLvOnline.getBegin_time());
                        if (time != null && !"null".equals(time) && !"".equals(time)) {
                            String times = "" + time;
                            // A value containing "-" is shown with every "-" removed under the
                            // label "已开课"; any other value is shown under "距开课".
                            if (time.contains("-")) {
                                times = time.replace("-", "");
                                time1_yg.setText("已开课");
                            } else
                                time1_yg.setText("距开课");
                            time2_yg.setText(times);
                        } else
                            time2_yg.setText("");
                        // Item 0's portrait, name, title and workplace fill the card; the ""
                        // prefix shows null fields as the text "null" instead of throwing.
                        GlideUtils.display(context, portrait_yg, basicLvOnline.getSmeta());
                        name_yg.setText(basicLvOnline.getTruename());
                        jobTitle_yg.setText("" + basicLvOnline.getProfessional_title());
                        address_yg.setText("" + basicLvOnline.getWork_unit());
                        // Button image: is_score "0" means free (bm2). Otherwise signupState 0
                        // shows the sign-up image (bm) and anything else shows signed up (bm1).
                        if ("0".equals(basicLvOnline.getIs_score()))
                            signup_yg.setImageResource(R.drawable.basic_main_bm2_btn);
                        else {
                            if (basicLvOnline.getSignupState() == 0)
                                signup_yg.setImageResource(R.drawable.basic_main_bm_btn);
                            else
                                signup_yg.setImageResource(R.drawable.basic_main_bm1_btn);
                        }
                    } else
                        yg.setVisibility(View.GONE);
                    // 正播栏
                    if (list_zb.size() > 0) {
                        // Only the title of live item 0 is shown; the more row follows the same
                        // two-or-more rule.
                        zb.setVisibility(View.VISIBLE);
                        if (list_zb.size() > 1) {
                            more_zb.setVisibility(View.VISIBLE);
                            more_num_zb.setText(String.valueOf(list_zb.size()));
                        } else
                            more_zb.setVisibility(View.GONE);
                        // title_zb is the only field on the live card that the handler writes.
                        title_zb.setText(list_zb.get(0).getTitle());
                    } else
                        zb.setVisibility(View.GONE);
                    break;
            }
        }

    };

    /**
     * broadcasting false 预告，true 正播；position 列表中的位置
     */
    @Override
    public void pay(final boolean broadcasting, final int position) {
        // The points dialog closes first, and the progress dialog covers the network calls that
        // follow.
        signUp.getDialog().dismiss();
        dialog.show();
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Set from the sign-up status alone, before the points call, so a failed marking
                // after a successful sign-up still counts as success in the UI.
                final boolean[] signedUp = {false};
                try {
                    // userId获取用户信息
                    user = UserBusinessImpl.getInstance(context).getUserById(userId);

                    // broadcasting picks the list and position picks the item within it.
                    final BasicLvOnline online;
                    if (!broadcasting)
                        online = list_yg.get(position);
                    else
                        online = list_zb.get(position);
                    // userId token tid直播报名
                    int status = mBasicLevelBusiness.signUp(userId, token, online.getTid(), user.getUserphone());

                    // A status of 0 counts as success, and only then is the item's is_score sent
                    // to marking.
                    signedUp[0] = status == 0;
                    // Points are charged only after the sign-up call reports success.
                    if (status == 0)
                        mBasicLevelBusiness.marking(userId, token, online.getIs_score());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Any failure, whether an exception or a nonzero status, ends with the
                            // "报名失败" toast and no state change.
                            if (!signedUp[0]) {
                                dialog.dismiss();
                                Toast toast = Toast.makeText(context, "报名失败", Toast.LENGTH_SHORT);
                                VdsAgent.showToast(toast);
                                return;
                            }
                            // The local state is marked signed up (1) so that later taps open the
                            // player instead of prompting again.
                            if (!broadcasting) {
                                list_yg.get(position).setSignupState(1);
                                signup_yg.setImageResource(R.drawable.basic_main_bm1_btn);
                            } else {
                                list_zb.get(position).setSignupState(1);
                            }
                            dialog.dismiss();
                            // Other components receive the updated item through the
                            // "onlinesRefresh" broadcast action.
                            Intent intent = new Intent("onlinesRefresh");
                            // The cast picks the Parcelable overload of putExtra for the list
                            // element.
                            intent.putExtra("basicLvOnline", (Parcelable) (broadcasting ? list_zb : list_yg).get(position));
                            sendBroadcast(intent);
                            // An upcoming sign-up opens the mode-1 confirmation dialog, which
                            // offers the SMS reminder that leads to remind; a live sign-up goes
                            // straight to the player.
                            if (!broadcasting) {
                                String title = list_yg.get(0).getTitle();
                                String msg = "报名成功";
                                String subMsg = "直播前短信通知我";
                                // The title comes from upcoming item 0, while position is passed
                                // through unchanged.
                                signUp.dialogSetView(context, title, msg, subMsg, 1, false, position);
                                AlertDialog dialog = signUp.getDialog();
                                VdsAgent.showDialog(dialog);
                            } else {
                                // For live items the player always opens on list_zb item 0,
                                // whatever position was charged.
                                signUp.getDialog().dismiss();
                                Intent intent5 = new Intent(context, OnlinePlayActivity.class);
                                intent5.putExtra("BasicLvOnline", list_zb.get(0));
                                startActivity(intent5);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Depends on the user that pay loaded, so it has to follow a pay call. A usable phone number
     * (not null, empty or "null") just closes the dialog.
     */
    @Override
    public void remind() {
        signUp.getDialog().dismiss();
        if (user.getUserphone() != null && !"".equals(user.getUserphone()) && !"null".equals(user.getUserphone())) {
            signUp.getDialog().dismiss();
        } else {
            // With no phone number, the user is sent to enter one. Request code 1 closes the
            // sign-up dialog when that screen returns OK.
            Intent intent = new Intent(context, UserPhoneModifyActivity.class);
            intent.putExtra("user", user);
            intent.putExtra("isModify", false);
            intent.putExtra("toAttes", false);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * The dialog's dismiss button; no state changes.
     */
    @Override
    public void close() {
        signUp.getDialog().dismiss();
    }
}
