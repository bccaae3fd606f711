/*
 * Shows a forum page for one activity id: a list of sections below a header that holds a banner
 * image. onCreate finds the views and reads "acid" and "title" from the intent. It then builds the
 * adapter, inflates and adds the header, sets the adapter on the list, and finally fetches data on
 * a new thread. When the fetch returns a non-null ApartBean, message 1 is posted.
 * processHandlerMessage then shows the banner and gives the bean's sections to ProForumAdapter.
 * The same bean supplies the share dialog fields.
 */
package com.solvezo.zhenlipai.activity.home.company_area;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.company_area.adapter.ProForumAdapter;
import com.solvezo.zhenlipai.activity.home.company_area.bean.ApartBean;
import com.solvezo.zhenlipai.activity.home.company_area.bean.BlookBean;
import com.solvezo.zhenlipai.activity.home.company_area.util.CaseConnection;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.utils.TipShareDialog;
import com.solvezo.zhenlipai.activity.home.live2.util.RoundImageView;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class ProForumActivity extends BaseActivity {


    LinearLayout llBack;
    SmartListView smartlistview;
    RelativeLayout relTitle;
    ImageView imgShare;
    TextView tvTitle;
    /**
     * Header view inflated in initWidget. It holds bannerImage and sits above the section rows.
     */
    private View header;
    private RoundImageView bannerImage;
    /**
     * Empty starting list so the adapter has something to count before data arrives. It is later
     * replaced, not filled.
     */
    private List<BlookBean> list=new ArrayList<>();
    /**
     * Set by the worker thread and null until a fetch returns data.
     */
    private ApartBean apartBean;
    private String acid="",title="";
    private ProForumAdapter proForumAdapter;
    Handler handler=new WeakHandler(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.case_proforum_activity);
        initViews();
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        acid=getIntent().getStringExtra("acid");
        title=getIntent().getStringExtra("title");
        // The adapter is created here but attached to the list only in initWidget, after the
        // header has been added.
        proForumAdapter=new ProForumAdapter(list,context,userId+"",token);


    }

    @Override
    protected void initWidget() {
        super.initWidget();
        tvTitle.setText(title);
        // Inflated with a null parent and attachToRoot false, so the header is placed only when
        // addHeaderView adds it.
        header= LayoutInflater.from(context).inflate(R.layout.case_pro_forum_header,null,false);
        bannerImage = (RoundImageView) header.findViewById(R.id.bannerImage);
        smartlistview.addHeaderView(header);
        smartlistview.setAdapter(proForumAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // Runs the request on a new thread. A null result sends no message, and the page stays
        // empty.
        new Thread(() -> {
            apartBean = CaseConnection.jtHomePageDate(userId, token, acid);
            if (apartBean != null) {
                handler.sendEmptyMessage(1);
            }
        }).start();
    }

    /**
     * Handles share and back taps by view id. Share returns early while apartBean is null, so no
     * dialog opens before data has loaded.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.img_share) {
            //分享
            if (apartBean == null) {
                return;
            }
            TipShareDialog shareDialog=new TipShareDialog(context);
            shareDialog.setTitle(apartBean.getSharetitle());
            shareDialog.setMessage(apartBean.getSharedesc());
            shareDialog.setUrl(apartBean.getShareurl());
            shareDialog.setImageUrl(apartBean.getShareimg());
            shareDialog.show();
            shareDialog.isShowYiku(true);
        } else if (id == R.id.ll_back) {
            finish();
        }
    }

    @Override
    public void processHandlerMessage(Message msg) {
        if(msg.what==1){
            // Loads the banner URL into the image inside the header.
            GlideUtils.display(context, bannerImage, apartBean.getBanner());
            // Replaces the adapter's list with the bean's sections, one row per section.
            proForumAdapter.setList(apartBean.getBlooks());
        }
    }

    /**
     * Click listeners are attached only if the views are found.
     */
    private void initViews(){
        imgShare = (ImageView) findViewById(R.id.img_share);
        if(imgShare!=null){
            imgShare.setOnClickListener(this::onViewClicked);
        }
        smartlistview = (SmartListView) findViewById(R.id.smartlistview);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        if(llBack!=null){
            llBack.setOnClickListener(this::onViewClicked);
        }
    }
}
