/*
 * Builds a training home screen inside a swipe-to-refresh layout. onActivityCreated creates the
 * business object and two grid adapters, binds the views and click handlers, then starts a
 * background fetch. The worker thread stores the result in a shared field and sends message 1 to
 * the handler, which copies the lists into fields, feeds the adapters and fills the news and job
 * texts. While the fragment is resumed, a repeating runnable sends message 2 every 5000 ms to swap
 * those texts for a randomly picked entry. Tile clicks open other activities, some using data from
 * the last fetch.
 */
package com.solvezo.zhenlipai.activity.home.cmplianceTraining.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.common.X5WebViewActivity;
import com.solvezo.zhenlipai.activity.home.RegisterDialogActivity;
import com.solvezo.zhenlipai.activity.home.cmplianceTraining.CTDynamicZixunActivity;
import com.solvezo.zhenlipai.activity.home.cmplianceTraining.CTExamStandardActivtiy;
import com.solvezo.zhenlipai.activity.home.cmplianceTraining.CTRuleActivity;
import com.solvezo.zhenlipai.activity.home.cmplianceTraining.adapter.CTHomeGV1Adapter;
import com.solvezo.zhenlipai.activity.home.cmplianceTraining.adapter.CTHomeGV2Adapter;
import com.solvezo.zhenlipai.activity.home.cmpliance_training.bean.CTHomeBean;
import com.solvezo.zhenlipai.activity.home.hospitalRankinglist.RankHospitallist2Activity;
import com.solvezo.zhenlipai.activity.home.medicalvideo.MedicalvideoDepTopActivity;
import com.solvezo.zhenlipai.activity.home.operationEncyclopedia.OperationEncyMainActivity;
import com.solvezo.zhenlipai.activity.home.yikao.yikao_New.entites.YikaoTypeTwo;
import com.solvezo.zhenlipai.activity.home.yikao.yikao_New.ui.YikaoHomeActivity;
import com.solvezo.zhenlipai.activity.home.yikao.yikao_New.ui.YikaoHomeTActivity;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.business.GuipeiBusiness;
import com.solvezo.zhenlipai.business.businessImpl.GuipeiBusinessImpl;
import com.solvezo.zhenlipai.common.entites.DynamicInformation;
import com.solvezo.zhenlipai.common.entites.Medicalvideo;
import com.solvezo.zhenlipai.common.entites.OperationBean;
import com.solvezo.zhenlipai.common.entites.Recommendjob;
import com.solvezo.zhenlipai.common.utils.widget.MSwipeRefreshLayout;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 ：规培主页
 */
public class CTHomeFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Obtained in initInstance and used only from the worker thread in getData.
     */
    private GuipeiBusiness guipeiBusiness;
    private MSwipeRefreshLayout refreshLayout;
    private ScrollView scrollView;
    private LinearLayout lay1, lay2, lay3, lay4, lay5, lay6;
    private TextView lay5_zixun_tv, lay6_job_tv1, lay6_job_tv2, video1_more_tv, video2_more_tv;
    private MyGridView video1_gv, video2_gv;
    private CTHomeGV1Adapter gv1Adapter;
    private CTHomeGV2Adapter gv2Adapter;
    /**
     * Written by the worker thread and read by the handler on message 1. If a fetch throws, the
     * field keeps its earlier value, so a failed refresh re-applies the last data; on the first
     * load it stays null.
     */
    private CTHomeBean homeBean;
    /**
     * Null until a fetch returns exam types; it decides which exam activity the first tile opens.
     */
    private ArrayList<YikaoTypeTwo> yikaoTypeTwos;
    /**
     * These four lists start empty so the adapters and message 2 never see null before the first
     * fetch; message 1 replaces them with the bean's lists.
     */
    private List<Medicalvideo> videos1 = new ArrayList<>();
    private List<OperationBean> videos2 = new ArrayList<>();
    private List<DynamicInformation> dynamicInformations = new ArrayList<>();
    private List<Recommendjob> recommendJobs = new ArrayList<>();
    /**
     * Stays 0 until a fetch sets it; 0 makes the video "more" link fall back to a fixed type.
     */
    private int lectureid;
    /**
     * Created in onActivityCreated; onResume posts it only when it is non-null.
     */
    private upDateSeekBar update;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is kept across view recreation. On reuse it is detached from its old
        // parent first, because a view with a parent cannot be added to another container.
        if (refreshLayout == null) {
            refreshLayout = (MSwipeRefreshLayout) inflater.inflate(R.layout.ct_home_fragment, null);
        } else {
            ViewGroup parent = (ViewGroup) refreshLayout.getParent();
            if (parent != null) {
                parent.removeView(refreshLayout);
            }
        }
        return refreshLayout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must exist before onResume runs, which only starts the rotation cycle when this field is
        // set.
        update = new upDateSeekBar();
        // 初始化相关数据
        initInstance();
        // 初始化相关控件
        initWidget();
        // 初始化相关数据
        initData();

    }

    @Override
    public void onResume() {
        super.onResume();
        if (update != null) {
            // post runs the first rotation right away, then the runnable schedules itself every
            // 5000 ms.
            handler.post(update);
        }


    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the pending repost of the same runnable instance, so no rotation runs while
        // paused.
        handler.removeCallbacks(update);

    }

    @Override
    protected void initInstance() {
        super.initInstance();
        guipeiBusiness = GuipeiBusinessImpl.getInstance(context);

        // Adapters are built here over the initial empty lists, so this must run before initWidget
        // attaches them to the grids.
        gv1Adapter = new CTHomeGV1Adapter(context, videos1);
        gv2Adapter = new CTHomeGV2Adapter(context, videos2);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        refreshLayout.setColorScheme(R.color.color_scheme1, R.color.color_scheme2, R.color.color_scheme3, R.color.color_scheme4);
        refreshLayout.setOnRefreshListener(this);
        scrollView = (ScrollView) refreshLayout.findViewById(R.id.scrollview);
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Pull-to-refresh is enabled only when the scroll view is at the top, so scrolling
                // back up inside the content is not taken as a refresh gesture.
                refreshLayout.setEnabled(scrollView.getScrollY() == 0);
            }
        });
        // The top bar and back button belong to the inflated layout and are styled here.
        LinearLayout toplayout = (LinearLayout) refreshLayout.findViewById(R.id.toplayout);
        toplayout.setBackgroundColor(Color.WHITE);

        ImageView btn1_iv = (ImageView) refreshLayout.findViewById(R.id.btn1_iv);
        btn1_iv.setOnClickListener(this);
        btn1_iv.setVisibility(View.VISIBLE);
        btn1_iv.setImageResource(R.drawable.gdl_blue_back);
        TextView title_tv = (TextView) refreshLayout.findViewById(R.id.title);
        title_tv.setVisibility(View.VISIBLE);
        title_tv.setTextColor(0xFF313131);
        title_tv.setText("规培");

        lay1 = (LinearLayout) refreshLayout.findViewById(R.id.lay1_ll);
        lay1.setOnClickListener(this);
        lay2 = (LinearLayout) refreshLayout.findViewById(R.id.lay2_ll);
        lay2.setOnClickListener(this);
        lay3 = (LinearLayout) refreshLayout.findViewById(R.id.lay3_ll);
        lay3.setOnClickListener(this);
        lay4 = (LinearLayout) refreshLayout.findViewById(R.id.lay4_ll);
        lay4.setOnClickListener(this);
        lay5 = (LinearLayout) refreshLayout.findViewById(R.id.lay5_ll);
        lay5.setOnClickListener(this);
        lay6 = (LinearLayout) refreshLayout.findViewById(R.id.lay6_ll);
        lay6.setOnClickListener(this);

        lay5_zixun_tv = (TextView) refreshLayout.findViewById(R.id.lay5_zixun_tv);
        lay6_job_tv1 = (TextView) refreshLayout.findViewById(R.id.lay6_job_tv1);
        lay6_job_tv2 = (TextView) refreshLayout.findViewById(R.id.lay6_job_tv2);
        video1_more_tv = (TextView) refreshLayout.findViewById(R.id.video1_more);
        video1_more_tv.setOnClickListener(this);
        video2_more_tv = (TextView) refreshLayout.findViewById(R.id.video2_more);
        video2_more_tv.setOnClickListener(this);

        video1_gv = (MyGridView) refreshLayout.findViewById(R.id.video1_gv);
        video1_gv.setAdapter(gv1Adapter);
        video2_gv = (MyGridView) refreshLayout.findViewById(R.id.video2_gv);
        video2_gv.setAdapter(gv2Adapter);

    }


    @Override
    protected void initData() {
        super.initData();
        getData();
    }

    private void getData() {
        // The network call runs off the main thread. The finally block sends message 1 whether or
        // not it succeeded, so the refresh spinner is cleared even when the fetch throws.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // userId and token come from BaseFragment.
                    homeBean = guipeiBusiness.getCTHomeBean2Http(String.valueOf(userId), token);

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    handler.sendEmptyMessage(1);
                }
            }
        }).start();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent;
        switch (v.getId()) {
            case R.id.btn1_iv:
                getActivity().finish();
                break;
            case R.id.lay1_ll: // 规培考试
                // A stored isTourist value of 2 sends the user to the register dialog instead of
                // the exam.
                if (spu.loadIntPrefer("isTourist") == 2) { // 是游客
                    intent = new Intent(context, RegisterDialogActivity.class);
                    intent.putExtra("intentTo", 0);
                    startActivity(intent);
                } else {
                    // With fetched exam types, they are passed on as a parcelable list. Otherwise,
                    // before a fetch or when the list is empty, the other exam home opens with no
                    // extras.
                    if (yikaoTypeTwos != null && yikaoTypeTwos.size() > 0) {
                        intent = new Intent(context, YikaoHomeTActivity.class);
                        intent.putExtra("name", "规培考试");
                        intent.putParcelableArrayListExtra("yikaoTypeTwos", yikaoTypeTwos);
                        startActivity(intent);
                    } else {
                        intent = new Intent(context, YikaoHomeActivity.class);
                        startActivity(intent);

                    }
                }

                break;
            case R.id.lay2_ll: // 考试规范
                intent = new Intent(context, CTExamStandardActivtiy.class);
                startActivity(intent);
                break;
            case R.id.lay3_ll: // 规则细则
                intent = new Intent(context, CTRuleActivity.class);
                startActivity(intent);
                break;
            case R.id.lay4_ll: // 医院规培排行榜
                intent = new Intent(context, RankHospitallist2Activity.class);
                intent.putExtra("isGuipei", true);
                startActivity(intent);
                break;
            case R.id.lay5_ll: // 动态资讯
                intent = new Intent(context, CTDynamicZixunActivity.class);
                startActivity(intent);
                break;
            case R.id.lay6_ll: // 求职招聘
                // Opens the job page in the web view, passing the user agent string built by
                // BaseFragment and a share image.
                intent = new Intent(context, X5WebViewActivity.class);
                intent.putExtra("url", "http://jobs.example/plus/ajax_user.php?act=do_login");
                intent.putExtra("userAgent", UserAgent());
                intent.putExtra("img", "http://share.example/uploadfiles/shareimg/icon_share.jpg");
                getActivity().startActivity(intent);
                break;
            case R.id.video1_more:
                intent = new Intent(context, MedicalvideoDepTopActivity.class);
                // lectureid 0 means no fetched value, so the fixed default type is sent; a fetched
                // lectureid of 57 is sent as "57".
                if (lectureid != 0) {
                    intent.putExtra("type", String.valueOf(lectureid));
                } else {
                    intent.putExtra("type", "162");
                }
                intent.putExtra("typeName", "疾病讲座");
                context.startActivity(intent);
                break;
            case R.id.video2_more:
                intent = new Intent(context, OperationEncyMainActivity.class);
                intent.putExtra("isGuipei", true);
                startActivity(intent);
                break;

            default:
                break;
        }

    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only forwards the event to the GrowingIO agent; no item action happens here.
        VdsAgent.onItemClick(this, parent, view, position, id);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Clears the spinner for both the first load and a pull refresh.
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    if (homeBean != null) {
                        // The cast is needed because putParcelableArrayListExtra in the exam tile
                        // click takes an ArrayList.
                        yikaoTypeTwos = (ArrayList<YikaoTypeTwo>) homeBean.getYikaoTypeTwos();
                        // A null list is skipped, so the grid keeps its previous content rather
                        // than being emptied.
                        if (homeBean.getVideos() != null) {
                            videos1 = homeBean.getVideos();
                            gv1Adapter.setList(videos1);
                        }
                        if (homeBean.getOperationVideos() != null) {
                            videos2 = homeBean.getOperationVideos();
                            gv2Adapter.setList(videos2);
                        }
                        // Null lists become empty ones, so the size checks here and in message 2
                        // can rely on a non-null list.
                        dynamicInformations = homeBean.getDynamicInformations() != null ? homeBean.getDynamicInformations() : new ArrayList<DynamicInformation>();
                        recommendJobs = homeBean.getRecommendJobs() != null ? homeBean.getRecommendJobs() : new ArrayList<Recommendjob>();
                        lectureid = homeBean.getLectureid();

                        // Shows the first entry at once; later entries appear only through message
                        // 2.
                        if (dynamicInformations.size() > 0) {
                            lay5_zixun_tv.setText(dynamicInformations.get(0).getDynamicInfoTitle());
                        }
                        if (recommendJobs.size() > 0) {
                            lay6_job_tv1.setText(recommendJobs.get(0).getJobs_name());
                            lay6_job_tv2.setText(recommendJobs.get(0).getCompanyname());
                        }
                    }
                    break;
                case 2:
                    // The index is 0 to 9 whatever the list sizes. With Math.random() at 0.734 the
                    // index is 7: for three news items get(7) throws IndexOutOfBoundsException,
                    // which is caught and leaves the text as it was. With more than ten items,
                    // only the first ten can be shown.
                    int index = (int) (Math.random() * 10);
                    // News and jobs use separate try blocks, so a failed news lookup does not stop
                    // the job texts from changing.
                    if (dynamicInformations.size() > 0) {
                        try {
                            lay5_zixun_tv.setText(dynamicInformations.get(index).getDynamicInfoTitle());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (recommendJobs.size() > 0) {
                        try {
                            lay6_job_tv1.setText(recommendJobs.get(index).getJobs_name());
                            lay6_job_tv2.setText(recommendJobs.get(index).getCompanyname());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * 下拉刷新监听
     * {@link SwipeRefreshLayout.OnRefreshListener}.
     */
    @Override
    public void onRefresh() {
        // Each pull starts a new fetch thread through initData; the handler's message 1 ends the
        // refresh.
        initData();
    }

    /**
     * Posted to the handler from onResume, then reposts itself through the handler, so every run
     * happens on the main thread every 5000 ms. Each run asks for message 2, which
     * rotates the news and job texts. onPause removes the pending repost, which stops the cycle
     * until the next onResume.
     */
    class upDateSeekBar implements Runnable {

        @Override
        public void run() {
            // Requests the rotation first, then schedules the next run.
            handler.sendEmptyMessage(2);
            // Reposts the shared field, which is the same instance onResume posts, so onPause's
            // removeCallbacks finds and cancels it.
            handler.postDelayed(update, 5000);
        }
    }


}
