/*
 * Shows a titled list of pictures whose URLs come in through the intent, above an optional banner
 * image, with a back control that closes the screen. onCreate reads the intent before initInstance
 * so the adapter is built on the passed list. It binds the widgets before initData sets the title
 * and refreshes the list.
 */
package com.solvezo.zhenlipai.activity.home.CaseActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.CaseAcPPTDetailAdapter;
import com.solvezo.zhenlipai.common.utils.widget.CustomListView;

import java.util.ArrayList;

/**
 * 描述： 活动相关页面 PPT 课件 ，配图
 */
public class Detail_ppt extends BaseActivity implements View.OnClickListener {

    private CustomListView listView;
    private CaseAcPPTDetailAdapter adapter;
    private ArrayList<String> piclst = new ArrayList<>();
    private TextView back;
    private TextView tvTitle;
    private String title;
    private ImageView banner;
    private String bannerurl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ly_caseac_ppt_detail);
        getIntentData();
        initInstance();
        initWidget();
        initData();
    }


    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Reads the piclst and title extras; an absent extra leaves null.
        piclst = getIntent().getStringArrayListExtra("piclst");
        title = getIntent().getStringExtra("title");
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText(title);
        // Passes the same list the adapter was built with, then redraws.
        adapter.setMlist(piclst);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        adapter = new CaseAcPPTDetailAdapter(context, piclst);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        back = (TextView) findViewById(R.id.caseac_pptdetail_back);
        tvTitle = (TextView) findViewById(R.id.caseac_pptdetail_title);
        listView = (CustomListView) findViewById(R.id.caseac_pptdetail_picslist);
        listView.setAdapter(adapter);

        banner = (ImageView) findViewById(R.id.caseac_pptdetail_banner);
        // The banner URL is read with spu.loadStrPrefer under the key bannerurl, not from the
        // intent, and an image is loaded only when a non-empty value is found.
        bannerurl = spu.loadStrPrefer("bannerurl");
        if (!"".equals(bannerurl) && bannerurl != null) {
            GlideUtils.display(context, banner, bannerurl);
        }

        back.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Only the back control uses this listener; other ids fall through to default and do
        // nothing.
        switch (view.getId()) {
            case R.id.caseac_pptdetail_back:
                finish();
                break;
            default:
                break;
        }
    }


}
