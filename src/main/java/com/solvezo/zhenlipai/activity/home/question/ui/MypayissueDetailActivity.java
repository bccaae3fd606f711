/*
 * Shows the detail of one paid question and lets the asker follow up, rate it or make it public.
 * initData fetches the full record with Conn.Detail on a background thread, using the question id
 * from the "mypayissue" intent extra, and then fills the asker header, status label, picture grid,
 * tags, first reply and later replies on the UI thread. For questions that were not refused, a
 * CountDownTimer counts down a 24-hour window from the creation time. The user's own replies
 * inside that window use up a follow-up allowance. Follow-ups go through ReplyDialogFragment,
 * whose success callback runs initData again; rating and making the question public post to Conn
 * on their own threads.
 */
package com.solvezo.zhenlipai.activity.home.question.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases_communication.bean.replyBean;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.home.medicalEncyclopedia.view.MyRatingBar;
import com.solvezo.zhenlipai.activity.home.question.adapter.AskedAdapter;
import com.solvezo.zhenlipai.activity.home.question.utils.Conn;
import com.solvezo.zhenlipai.activity.home.question.utils.Mypayissue;
import com.solvezo.zhenlipai.activity.home.question.utils.Question;
import com.solvezo.zhenlipai.activity.home.question.utils.ReplyDialogFragment;
import com.solvezo.zhenlipai.activity.home.yitunew.YituTagView;
import com.solvezo.zhenlipai.activity.home.yitunew.bean.YituTagBean;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MypayissueDetailActivity extends BaseActivity {
    /**
     * Record passed in the intent; its question id drives the fetch, and its id is what scoring
     * and opening send to Conn.
     */
    Mypayissue payissue;
    CircleHeadView img;
    private TextView tv_docname;
    TextView tv1, tv2, tv3, tv4, tv_Level, tv_status, tv_time, tv_Level1;
    MyGridView gv;
    ImageView back;
    TextView title;
    Adapter ad;
    /**
     * Full record from the latest fetch, replaced on every initData. Its reply list loses its
     * first element once it is rendered, and the follow-up dialog reads its question id and trade
     * id from it.
     */
    Mypayissue mypayissue;
    private YituTagView tagview;
    private LinearLayout ll_ask_number;
    private TextView tv_num, tv_zhuiwen;
    private String roleId;
    private ReplyDialogFragment replyDialogFragment;
    /**
     * Follow-ups left. It is reset to 2 on each load and lowered once per reply whose
     * answer_role_id equals roleId; for example, two such replies bring it to 0 and hide the
     * follow-up button.
     */
    private int askTime = 2;
    private LinearLayout ll_replly;
    private ImageView img_doctor;
    private TextView tv_reply_time, tv_doc_duty, tv_first_reply;
    private AskedAdapter askedAdapter;
    private ExpandFullListView lv_qaa;
    private String docName;
    /**
     * First reply of a fetched record, set only when the reply list is non-empty; while it is
     * null, tapping ll_left does nothing.
     */
    private replyBean firstReply;
    private LinearLayout ll_result_operate;
    private MyRatingBar myRatingBar;
    private TextView tv_dafen, tv_open;
    /**
     * Picture URLs; the grid adapter is built over this list and is later reassigned the fetched
     * list through replaceData.
     */
    private List<String> paths = new ArrayList<>();
    /**
     * Rating last reported by the rating bar, sent when tv_dafen is tapped; it stays 0 until the
     * user moves the bar.
     */
    private float score = 0;
    /**
     * Length of the follow-up window in seconds: 60 * 60 * 24 = 86400, so 24 hours.
     */
    private long limitTime = 60 * 60 * 24;
    /**
     * Seconds between the creation time and now, as computed by timeDifference; the remaining
     * window is limitTime minus this.
     */
    private long totalTime;
    private TextView tv_doc_status;
    private LinearLayout ask_other, ll_left, ll_right;
    private RelativeLayout rel_wait;
    /**
     * Only one timer ticks at a time: each reload and onDestroy cancel the previous one first.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mypayissue_detail_activity);
        StringConstant.activityList.add(this);
        payissue = (Mypayissue) getIntent().getSerializableExtra("mypayissue");
        try {
            // Role id compared against each reply's answer_role_id and passed to the reply dialog.
            // If loading throws, it stays null, equals(null) is false for every reply, and askTime
            // keeps its full value of 2.
            roleId = spu.loadStrPrefer("topicwechatid");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // initWidget must run before initData, because the fetch callback writes into the views
        // and the adapter that initWidget looks up.
        initWidget();
        initData();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        back = (ImageView) findViewById(R.id.btn1_iv);
        back.setVisibility(View.VISIBLE);
        back.setImageResource(R.drawable.icon_standard_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("问题详情");
        img = (CircleHeadView) findViewById(R.id.img);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);
        tv_Level = (TextView) findViewById(R.id.tv_Level);
        tv_Level1 = (TextView) findViewById(R.id.tv_Level1);
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_time = (TextView) findViewById(R.id.tv_time);
        gv = (MyGridView) findViewById(R.id.gv);
        ad = new Adapter(R.layout.q_pic_item, paths);
        gv.setAdapter(ad);
        tagview = (YituTagView) findViewById(R.id.tagview);
        ll_ask_number = (LinearLayout) findViewById(R.id.ll_ask_number);
        tv_num = (TextView) findViewById(R.id.tv_num);
        rel_wait = findViewById(R.id.rel_wait);

        ll_replly = (LinearLayout) findViewById(R.id.ll_replly);
        img_doctor = (ImageView) findViewById(R.id.img_doctor);
        tv_docname = (TextView) findViewById(R.id.tv_docname);
        tv_reply_time = (TextView) findViewById(R.id.tv_reply_time);
        tv_doc_duty = (TextView) findViewById(R.id.tv_doc_duty);
        tv_first_reply = (TextView) findViewById(R.id.tv_first_reply);
        tv_zhuiwen = (TextView) findViewById(R.id.tv_zhuiwen);
        tv_zhuiwen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toastDialogFragment("");
            }
        });

        lv_qaa = (ExpandFullListView) findViewById(R.id.lv_qaa);


        ll_result_operate = (LinearLayout) findViewById(R.id.ll_result_operate);
        tv_doc_status = (TextView) findViewById(R.id.tv_doc_status);
        myRatingBar = (MyRatingBar) findViewById(R.id.myRatingBar);
        // Full step size makes the bar report whole stars only, so score is a whole number.
        myRatingBar.setStepSize(MyRatingBar.StepSize.Full);
        myRatingBar.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                Log.w("RatingBar", "RatingBar-Count=" + RatingCount);
                score = RatingCount;
            }
        });
        tv_dafen = (TextView) findViewById(R.id.tv_dafen);
        tv_dafen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread(() -> {
                    // Blocking network call, hence the worker thread; a result of 0 is treated as
                    // success. The label is changed only if the activity is still alive; any other
                    // result shows a failure toast.
                    int info = Conn.setScore(userguid, payissue.getId(), score);
                    if (info == 0) {
                        if (!MypayissueDetailActivity.this.isFinishing() && !MypayissueDetailActivity.this.isDestroyed()) {
                            runOnUiThread(() -> {
                                tv_dafen.setText("已评");
                            });
                        }
                    } else {
                        runOnUiThread(() -> Toast.makeText(context, "打分失败", Toast.LENGTH_SHORT).show());
                    }
                }).start();
            }
        });

        tv_open = (TextView) findViewById(R.id.tv_open);
        tv_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread(() -> {
                    // On a result of 0 the screen closes; otherwise a failure toast is shown, both
                    // on the UI thread.
                    int info = Conn.openSee(userguid, payissue.getId());
                    runOnUiThread(() -> {
                        if (info == 0) {
                            finish();
                        } else {
                            Toast.makeText(context, "公开失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }).start();
            }
        });

        ll_left = findViewById(R.id.ll_left);
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (firstReply == null) {
                    return;
                }
                Intent intentd = new Intent(context, QuestionDetailActivity.class);
                Question question = new Question();
                // The Question is built from the member of the reply shown in the header.
                // parseInt throws if the price is not numeric.
                question.setName(firstReply.getMember().getName());
                question.setHeadimg(firstReply.getMember().getHeadimg());
                question.setDepname(firstReply.getMember().getAdministrative());
                question.setZhicheng(firstReply.getMember().getZhicheng());
                question.setQuestion_kprice(Integer.parseInt(firstReply.getMember().getQuestion_kprice()));
                question.setAnswer_role_id(firstReply.getAnswer_role_id());
                intentd.putExtra("question", question);
                intentd.putExtra("form", 1);
                context.startActivity(intentd);
            }
        });

        ll_right = findViewById(R.id.ll_right);
        ll_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentx = new Intent();
                intentx.putExtra("form", 1);
                // Tapping ll_right or ask_other starts the same route with the same "form" extra
                // of 1.
                FeatureRouter.getInstance().startFeatureComponent(context,"/paid_question/main",intentx.getExtras());
            }
        });

        ask_other = (LinearLayout) findViewById(R.id.ask_other);
        ask_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentx = new Intent();
                intentx.putExtra("form", 1);
                FeatureRouter.getInstance().startFeatureComponent(context,"/paid_question/main",intentx.getExtras());
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
        // Runs the network fetch off the UI thread; every view change happens inside runOnUiThread
        // below.
        new Thread(() -> {
            mypayissue = new Mypayissue();
            paths.clear();
            // Resetting here makes a reload after a successful follow-up count the allowance again
            // from 2.
            askTime = 2;
            mypayissue = Conn.Detail(payissue.getQuestion_id());
            // Skips all UI work if the activity is already finishing when the fetch returns.
            if (MypayissueDetailActivity.this.isFinishing()){
                return;
            }
            runOnUiThread(() -> {
                // Cancels a timer left from an earlier load before a new one may be started below.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                GlideUtils.display(context, img, mypayissue.getHeadimg(), R.drawable.default_me_);
                tv1.setText(mypayissue.getTrue_name());
                tv_Level.setText(mypayissue.getGradeNum());
                // The level text is filled in but kept invisible, so it still takes up its space
                // in the layout.
                tv_Level.setVisibility(View.INVISIBLE);

                tv2.setText(mypayissue.getCreate_time());
                tv3.setText(mypayissue.getQuestion());
                tv4.setText(mypayissue.getDescription());
                // Maps status codes "0" to "4" to labels. A null status clears the label, while an
                // unknown code leaves whatever text was there before.
                if (mypayissue.getPay_issue_status() != null) {
                    switch (mypayissue.getPay_issue_status()) {
                        case "0":
                            tv_status.setText("已完成");
                            break;
                        case "1":
                            tv_status.setText("求助中");
                            break;
                        case "2":
                            tv_status.setText("已拒单");
                            break;
                        case "3":
                            tv_status.setText("已评分");
                            break;
                        case "4":
                            tv_status.setText("自动取消");
                            break;
                    }
                } else
                    tv_status.setText("");
                paths = mypayissue.getPics();
                // The grid is updated only when there are pictures; a null or empty list leaves
                // its current items in place.
                if (paths != null && paths.size() > 0) {
                    ad.replaceData(paths);
                }

                List<YituTagBean> tags = mypayissue.getTags();
                // The cast requires getTags to return an ArrayList at run time; any other List
                // type throws ClassCastException.
                tagview.setTagList((ArrayList<YituTagBean>) tags);
                if (mypayissue.getReplys().size() > 0) {
                    firstReply = mypayissue.getReplys().get(0);
                }
                // Comparing from the literal side keeps a null status from throwing; a refused
                // question skips the timer, follow-ups and rating, and offers asking someone else.
                if ("2".equals(mypayissue.getPay_issue_status())) {   //已拒单
                    ask_other.setVisibility(View.VISIBLE);
                    tv_doc_status.setText("很抱歉，医生已拒单，付款将在24小时内退回我的账户，请注意查收");
                    tv_time.setText("00:00:00");
                    ll_ask_number.setVisibility(View.GONE);
                } else {
                    ask_other.setVisibility(View.GONE);
                    // Worked example: created "05-01 10:00" and now "05-01 13:30" gives totalTime
                    // 12600, so the timer runs for 73800 seconds and first shows about 20:30:00.
                    totalTime = timeDifference(mypayissue.getCreate_time());
                    if (limitTime - totalTime > 0) {
                        countDownTimer = new CountDownTimer(1000 * (limitTime - totalTime), 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // Converts the remaining milliseconds to whole seconds before
                                // formatting them as HH:MM:SS.
                                String str = formatLongToTimeStr(millisUntilFinished / 1000);
                                tv_time.setText(str);
                            }

                            @Override
                            public void onFinish() {
                                tv_time.setText("00:00:00");
                            }
                        }.start();

                        ll_ask_number.setVisibility(View.VISIBLE);
                        if (mypayissue.getReplys().size() > 0) {
                            for (int i = 0; i < mypayissue.getReplys().size(); i++) {
                                // Counts replies written by this user; each one uses up one
                                // follow-up.
                                if (mypayissue.getReplys().get(i).getAnswer_role_id().equals(roleId)) {
                                    askTime--;
                                }
                            }
                        }
                        tv_num.setText("在右上角倒计时期间，您还有" + askTime + "次追问机会");
                        // The button is hidden once the allowance reaches zero or below, but the
                        // hint text above still shows the number.
                        if (askTime <= 0) {
                            tv_zhuiwen.setVisibility(View.GONE);
                        } else {
                            tv_zhuiwen.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // The window has already passed, so follow-ups are hidden and the clock
                        // shows zero.
                        ll_ask_number.setVisibility(View.GONE);
                        tv_zhuiwen.setVisibility(View.GONE);
                        tv_time.setText("00:00:00");
                    }

                    if (mypayissue.getReplys().size() > 0) {
                        ll_replly.setVisibility(View.VISIBLE);
                        rel_wait.setVisibility(View.GONE);
                        // The first reply fills the doctor header. It is then removed from the
                        // list, so the list adapter shows only the later exchanges, with the
                        // asker's and doctor's names as labels.
                        replyBean replyBean = mypayissue.getReplys().get(0);
                        GlideUtils.display(context,img_doctor,replyBean.getMember().getHeadimg(),R.drawable.default_me_);
                        docName = replyBean.getMember().getName();
                        tv_Level1.setText(replyBean.getGradeNum());
                        tv_Level1.setVisibility(View.INVISIBLE);
                        tv_docname.setText(replyBean.getMember().getName());
                        tv_reply_time.setText(replyBean.getCreate_time());
                        tv_doc_duty.setText(replyBean.getMember().getAdministrative() + " " + replyBean.getMember().getZhicheng() + " " + replyBean.getMember().getHospital());
                        tv_first_reply.setText(replyBean.getContent());
                        mypayissue.getReplys().remove(0);
                        askedAdapter = new AskedAdapter(context, mypayissue.getReplys(), mypayissue.getTrue_name(), docName);
                        lv_qaa.setAdapter(askedAdapter);
                    } else {
                        ll_replly.setVisibility(View.GONE);
                        rel_wait.setVisibility(View.VISIBLE);
                    }
                    if ("0".equals(mypayissue.getPay_issue_status())) {  //已完成
                        ll_result_operate.setVisibility(View.VISIBLE);
                        // The bar stays clickable only when trade_score is exactly the string
                        // "0.0". The stored score is shown either way, and parseFloat throws if
                        // the score is not numeric.
                        if (!mypayissue.getTrade_score().equals("0.0")) {
                            myRatingBar.setClickable(false);
                        } else {
                            myRatingBar.setClickable(true);
                        }
                        myRatingBar.setStar(Float.parseFloat(mypayissue.getTrade_score()));
                    } else {
                        ll_result_operate.setVisibility(View.GONE);
                    }

                }
            });
        }).start();


    }

    /**
     * Opens the reply dialog for a follow-up. It needs a finished fetch, because it reads the
     * question id and trade id from mypayissue; tv_zhuiwen passes an empty answerid.
     */
    private void toastDialogFragment(String answerid) {
        replyDialogFragment = new ReplyDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString("editHintStr", "");
        arguments.putString("roleId", roleId);
        arguments.putString("questionid", mypayissue.getQuestion_id());
        arguments.putString("answerid", answerid);
        arguments.putString("trade_id", mypayissue.getTrade_id());
        replyDialogFragment.setArguments(arguments);
        replyDialogFragment.show(getSupportFragmentManager(), "tag");
        // The listener is attached after show. Status 0 reloads the whole screen so the new reply
        // and the reduced allowance appear; otherwise the server message is shown, or a default
        // text when there is none.
        replyDialogFragment.setDialogLisener((status, msg) -> {
            if (status == 0) {//成功
                initData();
                Toast.makeText(context, "回复成功！", Toast.LENGTH_SHORT).show();
            } else {//失败
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "回复失败！", Toast.LENGTH_SHORT).show();
                }
            }
            // Hides the soft keyboard after every result; any failure while doing so is ignored.
            try {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            } catch (Exception e) {

            }

        });
    }



    @Override
    protected void onDestroy() {
        // Stops the timer so its ticks do not write to views after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Splits a count of seconds into hours, minutes and seconds, padding each to two digits; hours
     * are not capped at 24. Example: 3725 gives 1 h, 2 min, 5 s, shown as "01:02:05". A null
     * argument throws on unboxing.
     */
    public String formatLongToTimeStr(Long l) {
        int hour = 0;
        int minute = 0;
        int second = l.intValue();
        if (second >= 60) {
            minute = second / 60;
            second = second % 60;
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        String strtime = "";
        if (hour < 10) {
            strtime = "0" + hour + ":";
        } else {
            strtime = hour + ":";
        }
        if (minute < 10) {
            strtime = strtime + "0" + minute + ":";
        } else {
            strtime = strtime + minute + ":";
        }
        if (second < 10) {
            strtime = strtime + "0" + second;
        } else {
            strtime = strtime + second;
        }
        return strtime;
    }

    /**
     * Formats now with the same "MM-dd HH:mm" pattern and parses both strings with it, so both
     * dates get the same default year and the result has minute precision. It returns the absolute
     * difference in seconds, so a creation time later than now also counts as elapsed. A parse
     * failure returns 0, which gives the full 24-hour window.
     */
    public long timeDifference(String createtime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
        String currentime = simpleDateFormat.format(new Date());

        Date dateCreatetime = null;
        Date dateCurrenttime = null;
        long thisdate = 0;
        try {
            dateCreatetime = simpleDateFormat.parse(createtime);
            dateCurrenttime = simpleDateFormat.parse(currentime);
            if (dateCreatetime.getTime() < dateCurrenttime.getTime()) {
                thisdate = dateCurrenttime.getTime() - dateCreatetime.getTime();
            } else {
                thisdate = dateCreatetime.getTime() - dateCurrenttime.getTime();
            }
        } catch (ParseException p) {
            p.printStackTrace();
        }
        return thisdate / 1000;
    }

    /**
     * Grid adapter for the question's pictures. Each cell loads its URL, hides the view with id d,
     * and on tap opens ForumPicDetailActivity with the adapter's whole URL list; the cast needs
     * that list to be an ArrayList.
     */
    class Adapter extends MyBaseAdapter<String> {
        public Adapter(int mLayoutRes, List<String> mData) {
            super(mLayoutRes, mData);
        }

        @Override
        public void bindView(ViewHolder holder, String obj) {
            holder.setImageUrl(R.id.img, obj);
            holder.getView(R.id.d).setVisibility(View.GONE);
            holder.setOnClickListener(R.id.img, view -> {
                Intent intent = new Intent(context, ForumPicDetailActivity.class);
                // The start uses the adapter's context field, and FLAG_ACTIVITY_NEW_TASK lets
                // startActivity work even when that context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putStringArrayListExtra("fourmPicPath", (ArrayList<String>) mData);
                context.startActivity(intent);
            });
        }

    }
}
