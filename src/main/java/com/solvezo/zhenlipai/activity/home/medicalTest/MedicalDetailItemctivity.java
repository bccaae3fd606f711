/*
 * Detail page for one medical item, built from three intent extras: an HTML title, an HTML body
 * and a list of image URLs. The first image is shown large. When there are two or more images, a
 * horizontal strip lets the user pick which image fills the large view. The index of the picked
 * image is kept in position_, so tapping the large image opens the full viewer at that same
 * picture.
 */
package com.solvezo.zhenlipai.activity.home.medicalTest;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.library.recyclerview.BaseRecyclerViewAdapter;
import com.solvezo.library.recyclerview.MyRecyclerView;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.MyTTRecyclerViewAdapter;

import java.util.ArrayList;

public class MedicalDetailItemctivity extends BaseActivity implements View.OnClickListener,
        BaseRecyclerViewAdapter.OnRecyclerViewClickListener {
	private RelativeLayout rlBack;
	private TextView tvItemContent,tvMedicalItemInfo;
	private MyRecyclerView recyclerView;
	private MyTTRecyclerViewAdapter adapter;

	private ImageView bigImg;

	private String title = "";
	private String content = "";
    private ArrayList<String> urls = new ArrayList<>();

    /**
     * Index in urls of the image now shown in bigImg; it starts at 0 to match the first image
     * loaded in initWidget.
     */
    private int position_=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.medical_detail_item_ctivity);
		getIntentData();
		initWidget();
		initData();
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();

		Intent intent=getIntent();
		title = intent.getStringExtra("TITLE");
		content = intent.getStringExtra("CONTENT");
        // Replaces the empty default list with whatever the intent holds, which can be null when
        // the "Urls" extra is absent; later code checks for null.
        urls=intent.getStringArrayListExtra("Urls");
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		rlBack = (RelativeLayout) findViewById(R.id.rl_back);
		tvItemContent = (TextView) findViewById(R.id.tv_item_content);
		tvMedicalItemInfo = (TextView) findViewById(R.id.tv_medical_item_info);
		// A null title becomes "" so Html.fromHtml always gets a string.
		tvItemContent.setText(Html.fromHtml(title != null ? title : ""));
		if (content != null && !content.equals("")){
            // HTML rendering ignores raw line breaks, so CRLF pairs become <br> tags to keep the
            // paragraphs; an empty or null body leaves the view as the layout had it.
            String contentStr=content.replace("\r\n", "<br>");
            tvMedicalItemInfo.setText(Html.fromHtml(contentStr));
        }
		rlBack.setOnClickListener(this);
		 

		recyclerView=(MyRecyclerView) findViewById(R.id.recyclerView);
		bigImg = (ImageView) findViewById(R.id.big_Img);
		bigImg.setOnClickListener(this);
        // With at least one URL, the first image is loaded now; with none, both the large image
        // and the strip are hidden.
        if (urls!=null&&urls.size()>0){
			bigImg.setVisibility(View.VISIBLE);
			GlideUtils.display(context, bigImg, urls.get(0));
		}else  {
			bigImg.setVisibility(View.GONE);
			recyclerView.setVisibility(View.GONE);
		}

	}

    @Override
	protected void initData() {
		super.initData();

        if (urls != null) {
			// A single image needs no picker, so the strip is hidden. The image is loaded again,
			// as initWidget already did.
			if (urls.size()==1){
				GlideUtils.display(context, bigImg, urls.get(0));
				recyclerView.setVisibility(View.GONE);
			}else if (urls.size()>0){
				recyclerView.setVisibility(View.VISIBLE);
				adapter = new MyTTRecyclerViewAdapter(R.layout.item_medicaltech_recyclerview_gallery, urls);
				adapter.setOnRecyclerViewClickListener(this);
				LinearLayoutManager lm = new LinearLayoutManager(context);
		        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
		        recyclerView.setLayoutManager(lm);
		        recyclerView.setItemAnimator(new DefaultItemAnimator());
		        recyclerView.setAdapter(adapter);
			}
        }

	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
			 // Hands the whole list and the current index to the viewer. If the user has picked
			 // the third strip item, position_ is 2.
			 case R.id.big_Img:
				 Intent in = new Intent(context,ForumPicDetailActivity.class);
				 in.putStringArrayListExtra("fourmPicPath",urls);
				 in.putExtra("position",position_);
				 context.startActivity(in);
				 break;
		default:
			break;
		}

	}

	@Override
	public void onRecyclerClick(int position) {
        // position comes from the strip adapter built over urls, so it indexes the same list.
        GlideUtils.display(context, bigImg, urls.get(position));
        position_=position;
	}

	@Override
	public boolean onRecyclerLongClick(int position) {
		// Returning false leaves long presses unconsumed.
		return false;
	}

	 

}
