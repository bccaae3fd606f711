/*
 * Shows one area's page: a title from the launching intent, a rounded banner and a grid of module
 * tiles. onCreate finds the views, then reads the intent and builds the adapter, then sets the
 * title and share visibility, then starts a fetch. That order matters because initInstance binds
 * the adapter to mygridview, which initViews must already have found. The fetch runs on a new
 * thread and posts message 1 only when it returns a non-null CompanyBean. processHandlerMessage
 * then loads the banner and hands the bean's module list to the adapter. The share dialog reads
 * its fields from that same bean.
 */
package com.solvezo.zhenlipai.activity.home.company_area;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.company_area.adapter.CompanyAreaAdapter;
import com.solvezo.zhenlipai.activity.home.company_area.bean.CompanyBean;
import com.solvezo.zhenlipai.activity.home.company_area.bean.moduleBean;
import com.solvezo.zhenlipai.activity.home.company_area.util.CaseConnection;
import com.solvezo.zhenlipai.activity.home.company_area.util.RoundRectImageView;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.utils.TipShareDialog;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.widget.GlideRoundTransform;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:公司专区主页
 */

public class AreaMainActivity  extends BaseActivity {


    ImageView imgShare;
    RelativeLayout relTitle;
    TextView tvTitle;
    LinearLayout llShare;
    RoundRectImageView bannerImage;
    MyGridView mygridview;
    LinearLayout llBack;
    /**
     * Empty starting list, so the grid can render before data arrives. processHandlerMessage later
     * swaps in the bean's own list rather than filling this one.
     */
    private final List<moduleBean> list= new ArrayList<>();
    /**
     * Filled from the "name" and "args" intent extras. "args" both selects the page data that is
     * fetched and decides whether the share button shows.
     */
    private String name="",args="";
    /**
     * Written by the worker thread in initData and read later by the handler and the click code.
     * It stays null until a fetch returns data, which is why the share click checks it.
     */
    private CompanyBean companyBean;
    private CompanyAreaAdapter areaAdapter;
    /**
     * Built on this activity. The worker thread sends its result message here.
     */
    Handler handler=new WeakHandler(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.case_companymare_activity);
        // initViews must run first because every later init step uses the views it looks up.
        initViews();
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        name=getIntent().getStringExtra("name");
        args=getIntent().getStringExtra("args");
        // userId and token come from BaseActivity. userId is turned into a string by concatenating
        // it with "".
        areaAdapter =new CompanyAreaAdapter(list,userId+"",token,context);
        mygridview.setAdapter(areaAdapter);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        tvTitle.setText(name);
        // Only the exact value "302" hides the share button. Any other args value shows it.
        if(args.equals("302")){
            llShare.setVisibility(View.GONE);
        }else{
            llShare.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The request runs off the calling thread. A null result sends no message, so a failed
        // fetch leaves the grid empty and the banner unset.
        new Thread(() -> {
            companyBean = CaseConnection.cHomePageDate(userId, token, args);
            if (companyBean != null) {
                handler.sendEmptyMessage(1);
            }
        }).start();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        if(msg.what==1){
            // Rounds the banner corners through GlideRoundTransform, with 6 passed as its radius
            // argument.
            RequestOptions options = new RequestOptions().transform(new GlideRoundTransform(context ,6));
            Glide.with(context).load(companyBean.getBanner()).apply(options).into(bannerImage);
            // Replaces the adapter's list reference with the bean's list and redraws the grid.
            areaAdapter.setList(companyBean.getList());
        }

    }
    /**
     * Shared click handler for back and share, chosen by view id. A share tap before data arrives
     * does nothing because companyBean is still null.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ll_back) {
            finish();
        } else if (id == R.id.ll_share && companyBean != null) {
            //分享
            TipShareDialog shareDialog=new TipShareDialog(context);
            shareDialog.setTitle(companyBean.getSharetitle());
            shareDialog.setMessage(companyBean.getSharedesc());
            shareDialog.setUrl(companyBean.getShareurl());
            shareDialog.setImageUrl(companyBean.getShareimg());
            shareDialog.show();
            // isShowYiku is called after show(), on a dialog that is already showing.
            shareDialog.isShowYiku(true);
        }
    }

    /**
     * Looks up views by id. Click listeners are attached only when a view exists in the layout.
     */
    private void initViews(){
        imgShare = (ImageView) findViewById(R.id.img_share);
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        llShare = (LinearLayout) findViewById(R.id.ll_share);
        if(llShare!=null){
            llShare.setOnClickListener(this::onViewClicked);
        }
        bannerImage = (RoundRectImageView) findViewById(R.id.bannerImage);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        if(llBack!=null){
            llBack.setOnClickListener(this::onViewClicked);
        }
        mygridview = (MyGridView) findViewById(R.id.mygridview);
    }
}
