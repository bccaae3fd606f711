/*
 * Shows a refreshable list of answerers, split into two tabs, whom users can pay to ask. initData
 * loads a map keyed 1 and 2 from Conn.getArtistic on a worker thread and shows the list for the
 * selected type. Switching tabs in onClick only swaps in the cached list and makes no new request.
 * Each row's ask button opens QuestionDetailActivity with that row's Question and the form value
 * this screen was started with.
 */
package com.solvezo.zhenlipai.activity.home.question.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.question.utils.Conn;
import com.solvezo.zhenlipai.activity.home.question.utils.Question;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.utils.widget.MSwipeRefreshLayout;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuestionMainActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private MSwipeRefreshLayout refreshLayout;

    private ImageView back;
    private TextView title;
    private ImageView banner;
    private SmartListView lv;
    private RelativeLayout lay1;
    private RelativeLayout lay2;
    private LinearLayout ll_ptgy;
    private View v1;
    private View v2;
    private TextView youxiu;
    private TextView renqi;
    /**
     * Answerer lists keyed by tab type (1 or 2); each load replaces the whole map, and both the
     * tab clicks and the load callback read it.
     */
    private HashMap<Integer, List<Question>> h = new HashMap<>();
    /**
     * Selected tab; it starts at 1, so the first load shows list 1.
     */
    private int type = 1;
    private View header;
    private QuestionAdapter adapter;
    /**
     * Forwarded unchanged to QuestionDetailActivity, where it decides what happens after a
     * successful submit.
     */
    private int form = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question_activity);
        // Registered so that QuestionDetailActivity.delete() can finish this screen after a
        // submit.
        StringConstant.activityList.add(this);
        form = getIntent().getIntExtra("form", 0);
        initWidget();
        initData();
    }

    @Override
    protected void initWidget() {
        back = (ImageView) findViewById(R.id.btn1_iv);
        back.setVisibility(View.VISIBLE);
        back.setImageResource(R.drawable.icon_standard_back);
        back.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });

        title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("积分问答");

        refreshLayout = (MSwipeRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        // The spinner starts on so the first load from onCreate shows progress; the finally block
        // in initData turns it off.
        refreshLayout.setRefreshing(true);

        header = LayoutInflater.from(context).inflate(R.layout.question_top, null, false);
        banner = (ImageView) header.findViewById(R.id.banner);
        GlideUtils.display(context, banner,
                "https://images.example/customrank/optionspics/98fef8e0-e42e-ef3e-361d-55b2c677f7dd.png",
                R.drawable.default_zz_title);
        lay1 = (RelativeLayout) header.findViewById(R.id.lay1);
        lay1.setOnClickListener(this);
        lay2 = (RelativeLayout) header.findViewById(R.id.lay2);
        lay2.setOnClickListener(this);
        ll_ptgy = (LinearLayout) header.findViewById(R.id.ll_ptgy);
        ll_ptgy.setOnClickListener(this);
        v1 = header.findViewById(R.id.v1);
        v2 = header.findViewById(R.id.v2);
        youxiu = (TextView) header.findViewById(R.id.youxiu);
        renqi = (TextView) header.findViewById(R.id.renqi);

        lv = (SmartListView) findViewById(R.id.lv);
        adapter = new QuestionAdapter(R.layout.q_iteam, new ArrayList<Question>());
        lv.addHeaderView(header);
        lv.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        initData();
    }

    @Override
    protected void initData() {
        // Runs the network call off the main thread. h is replaced by the result, and the list for
        // the current type is shown only if that key is present, so a missing key keeps the old
        // rows.
        new Thread() {
            public void run() {
                try {
                    h = Conn.getArtistic(userguid);
                    if (isFinishing() || isDestroyed()) return;

                    runOnUiThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    if (h != null && h.get(type) != null) {
                                        adapter.replaceData(h.get(type));
                                    }
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (!isFinishing() && !isDestroyed()) {
                        runOnUiThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        refreshLayout.setRefreshing(false);
                                    }
                                });
                    }
                }
            }
        }.start();
    }

    private String url = "https://portal.example/ykpact";

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Tab 2 moves the highlight to v2 and renqi and shows list 2 from the cache. If h has no
        // entry for 2, type still changes but the previous rows stay.
        if (id == R.id.lay2) {
            v1.setBackgroundColor(Color.parseColor("#ffffffff"));
            v2.setBackgroundColor(Color.parseColor("#2280ff"));
            youxiu.setTextColor(Color.parseColor("#313131"));
            renqi.setTextColor(Color.parseColor("#2280ff"));
            type = 2;
            if (h != null && h.get(2) != null) {
                adapter.replaceData(h.get(type));
            }
        } else if (id == R.id.lay1) {
            v1.setBackgroundColor(Color.parseColor("#2280ff"));
            v2.setBackgroundColor(Color.parseColor("#ffffffff"));
            youxiu.setTextColor(Color.parseColor("#2280ff"));
            renqi.setTextColor(Color.parseColor("#313131"));
            type = 1;
            if (h != null && h.get(1) != null) {
                adapter.replaceData(h.get(type));
            }
        } else if (id == R.id.ll_ptgy) {
            Intent intent = new Intent();
            intent.putExtra("url", url);
            FeatureRouter.getInstance().startFeatureComponent(this, "/web/x5/main", intent.getExtras());
        }
    }

    public class QuestionAdapter extends MyBaseAdapter<Question> {

        public QuestionAdapter(int mLayoutRes, List<Question> mData) {
            super(mLayoutRes, mData);
        }

        @Override
        public void bindView(ViewHolder holder, final Question obj) {
            holder.setImageUrl(R.id.img, obj.getHeadimg(), R.drawable.gdl_default_avatar);
            holder.getView(R.id.img)
                    .setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
            String t = "";
            // The row title is the name alone when hospital is empty; otherwise, for example, name
            // "A" with hospital "B" gives "A(B)".
            if ("".equals(obj.getHospital())) {
                t = obj.getName();
            } else {
                t = obj.getName() + "(" + obj.getHospital() + ")";
            }
            holder.setText(R.id.tv1, t);
            // The answer count and the adopted count are highlighted by HTML font tags that
            // Html.fromHtml renders.
            holder.setText(
                    R.id.tv2,
                    Html.fromHtml(
                            String.format(
                                    "已累计回答<font color='#2280ff'>%s</font>个问题 被采纳<font color='#2280ff'>%s</font>个",
                                    obj.getAnswer_num(), obj.getAdopt_count())));
            holder.setText(R.id.price_tv, String.format("咨询费:%s积分", obj.getQuestion_kprice() + ""));
            holder
                    .getView(R.id.ask)
                    .setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(context, QuestionDetailActivity.class);
                                    // QuestionDetailActivity reads this back with
                                    // getSerializableExtra("question") and needs it in its
                                    // initWidget.
                                    intent.putExtra("question", obj);
                                    intent.putExtra("form", form);
                                    context.startActivity(intent);
                                }
                            });
        }
    }
}
