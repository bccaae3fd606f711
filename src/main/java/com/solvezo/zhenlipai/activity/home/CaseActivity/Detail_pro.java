/*
 * Shows one expert profile passed in by the caller, with its like count, read count and a like
 * control. initData fills the views from the parcelable, styles the like control from its ispraise
 * flag, and then reports a view through addViewCount on a worker thread. Tapping the like control
 * sends a like through addZan2http on another worker thread. A result of 0 from either call raises
 * the shown number by one, and a like also locks the control. isZaned and isAdded start at -1, so
 * a first call that throws changes nothing on screen.
 */
package com.solvezo.zhenlipai.activity.home.CaseActivity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.CaseActivtyBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CaseActivityBusinessImpl;
import com.solvezo.zhenlipai.common.entites.CaseAcProfessorInfo;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;

/**
 * 描述： 活动相关页面 专家简介
 */
public class Detail_pro extends BaseActivity implements View.OnClickListener {

    private TextView back;
    private ImageView imageView;
    private TextView name, position, hospital, msg;
    private TextView zan, readCount;
    /**
     * Source of every value shown; also supplies the docId that both background calls send.
     */
    private CaseAcProfessorInfo caseAcProfessorInfo;
    private CaseActivtyBusiness business;
    private ImageView banner;
    private String bannerurl = "";

    //点赞按钮的点击状态
    private int isZaned = -1;
    //浏览量是否增加
    private int isAdded = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ly_caseac_professor_detail);
        getIntentData();
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Null when the caller passed no professor extra, in which case initData leaves the views
        // as laid out.
        caseAcProfessorInfo = getIntent().getParcelableExtra("professor");
    }

    @Override
    protected void initData() {
        super.initData();
        if (caseAcProfessorInfo != null) {
            GlideUtils.display(context, imageView, caseAcProfessorInfo.getDocImg());
            name.setText(caseAcProfessorInfo.getDocName());
            position.setText(caseAcProfessorInfo.getDocTitle());
            hospital.setText(caseAcProfessorInfo.getDocHospital());
            msg.setText(caseAcProfessorInfo.getDocMsg());
            // Appending an empty string turns the count into text; TextView.setText with a bare
            // int would be taken as a string resource id.
            zan.setText(caseAcProfessorInfo.getPraiseNum()+"");
            readCount.setText(caseAcProfessorInfo.getReadNum() + "");
            int wheatherZaned = caseAcProfessorInfo.getIspraise();
            // Values other than 0 and 1 leave the control in its layout default.
            switch (wheatherZaned) {
                case 0:
                    //0：未点赞
                    zan.setClickable(true);
                    break;

                case 1:
                    //1：点赞
                    zan.setTextColor(Color.parseColor("#fc5b5b"));
                    // Liked style: red text, the liked icon on the left, and taps switched off so
                    // the control can't send another like.
                    Drawable drawable = getResources().getDrawable(R.drawable.prodetail_zaned);
                    zan.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    zan.setClickable(false);
                    break;
            }
        }
        addViewCount();
    }

    private void addViewCount() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocking call kept off the UI thread; a thrown exception is only printed and
                    // leaves isAdded unchanged.
                    isAdded = business.addViewCount2http(userId, token, caseAcProfessorInfo.getDocId());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Only 0 counts as success. The read count then shows the received number plus
                    // one: getReadNum() + 1 is added before the empty string is appended, so 41
                    // shows as 42, not 411.
                    if (isAdded == 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                readCount.setText(caseAcProfessorInfo.getReadNum() + 1 + "");
                            }
                        });
                    }

                }
            }
        }).start();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // Must exist before initData, whose addViewCount uses it.
        business = CaseActivityBusinessImpl.getInstance(context);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        imageView = (ImageView) findViewById(R.id.caseac_prodetail_img);
        name = (TextView) findViewById(R.id.caseac_prodetail_docname);
        position = (TextView) findViewById(R.id.caseac_prodetail_poi);
        hospital = (TextView) findViewById(R.id.caseac_prodetail_dochospital);
        msg = (TextView) findViewById(R.id.caseac_prodetail_msg);

        back = (TextView) findViewById(R.id.caseac_prodetail_back);
        back.setOnClickListener(this);

        zan = (TextView) findViewById(R.id.caseac_prodetail_zan);
        zan.setOnClickListener(this);
        readCount = (TextView) findViewById(R.id.caseac_prodetail_read);

        banner = (ImageView) findViewById(R.id.caseac_prodetail_banner);
        // The banner URL comes from spu.loadStrPrefer under the key bannerurl, and the image is
        // loaded only when a non-empty value is stored.
        bannerurl = spu.loadStrPrefer("bannerurl");
        if (!"".equals(bannerurl) && bannerurl != null) {
            GlideUtils.display(context, banner, bannerurl);
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The back control closes the page; the like control sends a like once a connection is
        // found.
        switch (view.getId()) {
            case R.id.caseac_prodetail_back:
                finish();
                break;
            case R.id.caseac_prodetail_zan:
                new NetworkDetector();
                int note = NetworkDetector.note_Intent(context);
                // A result of 0 means no connection: a toast asks the user to check the network
                // and nothing is sent.
                if (note == 0) {
                    Toast toast = Toast.makeText(context, "网路连接有问题，请检查网络！", Toast.LENGTH_SHORT);
                    VdsAgent.showToast(toast);
                } else {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The result lands in the isZaned field so the finally block can
                                // read it after the try or catch.
                                isZaned = business.addZan2http(userId, token, caseAcProfessorInfo.getDocId(), 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // This runs on the worker thread, so the failure toast is posted
                                // to the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast toast = Toast.makeText(context, "点赞失败，请稍后重试！", Toast.LENGTH_SHORT);
                                        VdsAgent.showToast(toast);
                                    }
                                });
                            } finally {
                                // On success the count shows praiseNum plus one, so 8 becomes 9.
                                // The control also takes the same liked style that initData uses
                                // for ispraise 1.
                                if (isZaned == 0) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            zan.setTextColor(Color.parseColor("#fc5b5b"));
                                            zan.setText(caseAcProfessorInfo.getPraiseNum() + 1 + "");
                                            Drawable drawable = getResources().getDrawable(R.drawable.prodetail_zaned);
                                            zan.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                                            zan.setClickable(false);
                                        }
                                    });

                                }
                            }
                        }
                    }).start();
                }
                break;
        }
    }
}
