/*
 * Shows a title and a list of pictures passed in the intent extras "title" and "piclst", under the
 * shared banner image, with a back button that finishes the screen. The extras must be read before
 * initInstance builds the adapter on piclst, and the widgets must exist before initData fills the
 * title and the list.
 */
package com.solvezo.zhenlipai.activity.home.casebook;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.CaseAcPPTDetailAdapter;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;

import java.util.ArrayList;

public class Detail_ppt extends BaseActivity implements View.OnClickListener {
    private TextView back;
    private TextView tvTitle;
    private ExpandFullListView listView;
    private CaseAcPPTDetailAdapter adapter;
    private ArrayList<String> piclst = new ArrayList<String>();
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
        // getStringArrayListExtra returns null when "piclst" is absent, replacing the empty
        // initial list.
        piclst = getIntent().getStringArrayListExtra("piclst");
        title = getIntent().getStringExtra("title");
    }

    @Override
    protected void initData() {
    	super.initData();
        tvTitle.setText(title);
        // Hands the list to the adapter again and refreshes it.
        adapter.setMlist(piclst);
        adapter.notifyDataSetChanged();

    }

    @Override
    protected void initInstance() {
    	super.initInstance();
        adapter = new CaseAcPPTDetailAdapter(context, piclst);


    }

    /**
     * 初始化界面控件
     */
    @Override
    protected void initWidget() {
    	super.initWidget();
        back = (TextView) findViewById(R.id.caseac_pptdetail_back);
        tvTitle = (TextView) findViewById(R.id.caseac_pptdetail_title);
        listView = (ExpandFullListView)findViewById(R.id.caseac_pptdetail_picslist);

        listView.setAdapter(adapter);

        banner = (ImageView) findViewById(R.id.caseac_pptdetail_banner);
		// The banner loads only when the "bannerurl" preference is neither empty nor null;
		// "".equals(null) is false, so the null test is still needed.
		if (!"".equals(bannerurl = spu.loadStrPrefer("bannerurl"))
				&& null != bannerurl) {
			GlideUtils.display(context, banner, bannerurl);
		}

        back.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.caseac_pptdetail_back) {
            finish();
        }
    }

}
