/*
 * Hosts a three-page tabbed survey screen whose pages are fragments that each filter one shared
 * list. Every resume clears that list and starts a background thread that fetches all surveys over
 * HTTP. The thread posts the result to a main-thread handler, tagged with a load number. The
 * handler drops replies from older loads, stores the new list, asks each fragment to refresh, and
 * shows the count of surveys with user status 0 on a badge. Fragments reach the list through the
 * static instance field, which is set in onCreate and cleared in onDestroy.
 */
package com.solvezo.zhenlipai.activity.home.interactiveSurvey;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.MyFragmentPagerAdapter;
import com.solvezo.zhenlipai.business.InteractiveSurveyBusiness;
import com.solvezo.zhenlipai.business.businessImpl.InteractiveSurveyBusinessImpl;
import com.solvezo.zhenlipai.common.entites.InteractiveSurvey;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.widget.MyOnClickListener;
import com.solvezo.zhenlipai.common.utils.widget.MyOnPageChangeListener;

import java.util.ArrayList;

public class InteractiveSurveyActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Static handle the fragments use to read surveys. It is null before onCreate and after this
     * instance is destroyed, and in that case the fragments fill no rows.
     */
    public static InteractiveSurveyActivity interactiveSurvey;
    private TextView title;//标题
    private TextView size;//未完成的调查大小
    private ImageView back;//返回键
    private Context context;//上下文

    private LinearLayout lay_questionnaire;//问卷调查按钮(布局)
    private RelativeLayout lay_unfinished;//未完成问卷按钮(布局)
    private LinearLayout lay_isfinished;//已完成问卷按钮(布局)
    private TextView text00; //问卷调查按钮(标签)
    private TextView text01; //未完成问卷按钮(标签)
    private TextView text02; //已完成问卷按钮(标签)
    private ImageView line00;//问卷调查的指示线
    private ImageView line01;//未完成问卷的指示线
    private ImageView line02;//已完成问卷的指示线
    private ProgressBar progressBar;//进度条

    private ViewPager viewPager;//碎片的展示<问卷调查,未完成问卷,已完成问卷>
    private ArrayList<Fragment> listFragments;//问卷调查,未完成问卷,已完成问卷
    /**
     * Tab labels and indicator lines, passed to both the page-change and click listeners. Their
     * order must match the pager's page indexes.
     */
    private ArrayList<TextView> texts=new ArrayList<TextView>();
    private ArrayList<ImageView> lines=new ArrayList<ImageView>();

    /**
     * The handler calls refresh() on these exact instances, which addViews also hands to the pager
     * adapter.
     */
    private QuestionnaireFragment question;
    private UnfinishedFragment unfinish;
    private IsfinishedFragment isfinish;

    /**
     * Full list from the server, which each fragment filters by getUserStatus(). The latest load
     * replaces the whole list on every resume.
     */
    public ArrayList<InteractiveSurvey> surveys=new ArrayList<InteractiveSurvey>();
    private int loadGeneration;//当前加载序号,只在主线程读写

    private SharedPreferenceUtil spu;
    private InteractiveSurveyBusiness idbBusiness;//互动调查业务类
    private int userId;
    private String token;

    /*---------------------------------------------------------------------------------------------*/

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        // Runs on the main thread, since the Handler is created in the activity with the
        // no-argument constructor. arg1 carries the load number from initData.
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // A reply whose number differs from the latest load belongs to an earlier resume and
            // is ignored. This keeps a slow old request from overwriting newer data or hiding the
            // progress bar early.
            if (msg.arg1 != loadGeneration) {
                return;
            }
            // Both success and failure end the loading state. A failure shows the pager without
            // refreshing the fragments.
            progressBar.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            switch (msg.what) {
                case 1://刷新为存在互动调查的UI
                    // Replaces the whole list rather than appending. The fragments read it through
                    // the static field during refresh, so it must be assigned before those calls.
                    surveys = (ArrayList<InteractiveSurvey>) msg.obj;
                    question.refresh();
                    unfinish.refresh();
                    isfinish.refresh();
                    // Counts surveys with user status 0 for the badge. For example, statuses -1,
                    // 0, 0, 1 give num 2 and the badge reads "2", while no status-0 entries hide
                    // the badge.
                    int num = 0;
                    for (InteractiveSurvey bean : surveys) {
                        if (bean.getUserStatus()==0) {
                            num += 1;
                        }
                    }
                    if (num==0) {
                        size.setVisibility(View.INVISIBLE);
                    } else {
                        size.setVisibility(View.VISIBLE);
                        size.setText(String.valueOf(num));
                    }
                    break;
                case -1:
                    Toast.makeText(context , "加载失败，请检查网络设置。" , Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /*---------------------------------------------------------------------------------------------*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.interactivesurvey);
        // Published before the fragments exist, so their first getData can already read the list.
        interactiveSurvey = this;
        context = this;// important
        // The order matters. initInstance makes the fragments that initViewPager adds, and
        // initWidget finds the views that initViewPager and initListener use.
        initInstance();
        initWidget();
        initViewPager();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a handler message for this load reverses this loading state. Clearing surveys first
        // means a fragment that refreshes before the reply sees no stale entries.
        progressBar.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.INVISIBLE);
        surveys.clear();
        initData();
    }
    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Avoids clearing the field when a newer instance has already replaced it.
        if (interactiveSurvey == this) {
            interactiveSurvey =null;
        }
    }

    private void initInstance() {
        spu  = SharedPreferenceUtil.getInstance(context);
        // Read once at creation, so the load on every resume uses these cached values.
        userId = spu.loadIntPrefer("userId");
        token = spu.loadStrPrefer("token");
        idbBusiness = InteractiveSurveyBusinessImpl.getInstance(context);

        question =new QuestionnaireFragment();
        unfinish=new UnfinishedFragment();
        isfinish=new IsfinishedFragment();
        BaseActivity.addActivity(this);
    }

    private void initWidget() {
        //标题
        title = (TextView) this.findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("互动调查");
        //返回键
        back = (ImageView) this.findViewById(R.id.btn1_iv);
        back.setVisibility(View.VISIBLE);

        //问卷调查按钮(布局)
        lay_questionnaire= (LinearLayout) this.findViewById(R.id.lay_questionnaire);
        text00 = (TextView) this.findViewById(R.id.interactiveSurvey_text00);
        line00 = (ImageView) this.findViewById(R.id.interactiveSurvey_line00);
        //未完成问卷按钮(布局)
        lay_unfinished= (RelativeLayout) this.findViewById(R.id.lay_unfinished);
        text01 = (TextView) this.findViewById(R.id.interactiveSurvey_text01);
        line01 = (ImageView) this.findViewById(R.id.interactiveSurvey_line01);
        //已完成问卷按钮(布局)
        lay_isfinished= (LinearLayout) this.findViewById(R.id.lay_isfinished);
        text02 = (TextView) this.findViewById(R.id.interactiveSurvey_text02);
        line02 = (ImageView) this.findViewById(R.id.interactiveSurvey_line02);

        size= (TextView) findViewById(R.id.unfinished_number);//未完成小图标
        progressBar= (ProgressBar) findViewById(R.id.survey_progressBar);//进度条
        viewPager = (ViewPager) findViewById(R.id.survey_pager);//用于选项卡的ViewPager

        // This order fixes each label's and line's index: 0 questionnaire, 1 unfinished, 2
        // finished. It matches listFragments and the indexes given to the click listeners.
        texts.add(text00);
        texts.add(text01);
        texts.add(text02);

        lines.add(line00);
        lines.add(line01);
        lines.add(line02);
    }

    private void initViewPager() {
        addViews();

        // 实例化 Fragment 适配器
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(
                this , R.id.survey_pager , this.getSupportFragmentManager() , listFragments);//问卷调查,未完成问卷,已完成问卷
        viewPager.setAdapter(adapter);
        // Starts on page 0, the questionnaire tab.
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener(context,3,lines,texts));
        // With three pages, a limit of 3 keeps every page's fragment view once made. refresh()
        // therefore reaches each page whether or not it is showing.
        viewPager.setOffscreenPageLimit(3);
    }

    private void initListener() {
        // Each tab passes its own index, 0, 1 or 2, in the same order as listFragments, texts and
        // lines.
        lay_questionnaire.setOnClickListener(new MyOnClickListener(context,3,0,viewPager ,
                lines,true,texts));//问卷调查按钮点击监听
        lay_unfinished.setOnClickListener(new MyOnClickListener(context,3,1,viewPager ,
                lines,true,texts));//未完成按钮点击监听
        lay_isfinished.setOnClickListener(new MyOnClickListener(context,3,2,viewPager ,
                lines,true,texts));//已完成按钮点击监听

    }

    private void addViews() {
        // Built anew on each call, and only onCreate reaches it through initViewPager.
        listFragments = new ArrayList<Fragment>();
        listFragments.add(question);
        listFragments.add(unfinish);
        listFragments.add(isfinish);
    }

    private void initData() {
        // Incremented and captured on the main thread so the worker tags its reply with this
        // load's number. Any later resume bumps loadGeneration and makes this reply stale.
        final int generation = ++loadGeneration;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A result of 0 is treated as no network and reported as a failure without
                    // sending a request.
                    int network = NetworkDetector.note_Intent(context);
                    if (network!= 0) {

                        //测试版本切换为游客试用版
                        ArrayList<InteractiveSurvey> result;
                        // An isTourist value of 2 fetches with a fixed user id and token instead
                        // of the stored ones.
                        if (spu.loadIntPrefer("isTourist")==2) {
                            result = idbBusiness.getSurveys2Http(Integer.parseInt("1093"), "TOURIST_TOKEN_PLACEHOLDER");
                        } else {
                            result = idbBusiness.getSurveys2Http(userId, token);
                        }

                        // A null result sends no message, so the progress bar stays shown
                        // and the pager stays hidden.
                        if (result != null) {
                            handler.obtainMessage(1, generation, 0, result).sendToTarget();
                        }
                    } else {
                        handler.obtainMessage(-1, generation, 0).sendToTarget();
                    }
                } catch (Exception e) {
                    // Any exception during the request is reported as a failure for this load, so
                    // the progress bar does not stay up.
                    handler.obtainMessage(-1, generation, 0).sendToTarget();
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Passes every key, back included, to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Finishes the screen for a click on the view with id btn1_iv.
        switch (v.getId()) {
            case R.id.btn1_iv:
                this.finish();
                break;
        }
    }
}
