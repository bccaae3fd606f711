/*
 * Shows one professor's details, taken from a parcelable intent extra, and lets the user praise
 * that professor from the screen. onCreate calls getIntentData, initInstance, initWidget and
 * initData in that order, so the data, the business object and the views all exist before initData
 * fills the views. Two background threads call the business layer, one when the screen loads and
 * one on a praise tap. Each stores its result in a field and changes the views on the UI thread
 * only when the result is 0 and the activity is not finishing or destroyed.
 */
package com.solvezo.zhenlipai.activity.home.casebook;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.CaseActivtyBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CaseActivityBusinessImpl;
import com.solvezo.zhenlipai.common.entites.CaseAcProfessorInfo;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;

/**
 * 医生详情页
 */
public class Detail_pro extends BaseActivity implements View.OnClickListener {
    private ImageView imageView, banner;
    private TextView name, position, hospital, msg, back, zan, readCount;
    private CaseActivtyBusiness business;
    private CaseAcProfessorInfo caseAcProfessorInfo;
    /**
     * Filled in initWidget from the preference key "bannerurl"; the banner image is loaded only
     * when the value is non-null and non-empty.
     */
    private String bannerurl = "";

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
            // Appending "" turns the count into a string, because setText given a bare int would
            // look up a string resource id instead.
            zan.setText(caseAcProfessorInfo.getPraiseNum() + "");
            readCount.setText(caseAcProfessorInfo.getReadNum() + "");
            // 0 leaves the praise view clickable. 1 marks it red with the praised drawable and
            // disables it. Any other value keeps the layout's default look.
            switch (caseAcProfessorInfo.getIspraise()) {
                case 0:
                    zan.setClickable(true);
                    break;
                case 1:
                    zan.setTextColor(Color.parseColor("#fc5b5b"));
                    zan.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.prodetail_zaned), null, null, null);
                    zan.setClickable(false);
                    break;
            }

        }
        // Runs on every initData call, after the views have been filled, so the worker thread's
        // later update overwrites the read count set just above.
        addViewCount();
    }

    /**
     * Starts at -1 and stays there if the call throws, so only an explicit 0 from the business
     * call bumps the displayed read count.
     */
    private int isAdded = -1;

    private void addViewCount() {
        new Thread(() -> {
            try {
                isAdded = business.addViewCount2http(userId, token, caseAcProfessorInfo.getDocId());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (isAdded == 0 && !isFinishing() && !isDestroyed()) {
                    // The new count is computed locally from the parcel value instead of being
                    // fetched again; for example, a read count of 41 is shown as 42.
                    runOnUiThread(() -> readCount.setText((caseAcProfessorInfo.getReadNum() + 1) + ""));
                }
            }
        }).start();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        business = CaseActivityBusinessImpl.getInstance(context);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        imageView = findViewById(R.id.caseac_prodetail_img);
        name = findViewById(R.id.caseac_prodetail_docname);
        position = findViewById(R.id.caseac_prodetail_poi);
        hospital = findViewById(R.id.caseac_prodetail_dochospital);
        msg = findViewById(R.id.caseac_prodetail_msg);
        back = findViewById(R.id.caseac_prodetail_back);
        zan = findViewById(R.id.caseac_prodetail_zan);
        readCount = findViewById(R.id.caseac_prodetail_read);
        banner = findViewById(R.id.caseac_prodetail_banner);
        back.setOnClickListener(this);
        zan.setOnClickListener(this);

        bannerurl = spu.loadStrPrefer("bannerurl");
        // Loads the banner only when the stored URL is non-null and non-empty.
        if (!("").equals(bannerurl) && bannerurl != null)
            GlideUtils.display(context, banner, bannerurl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.caseac_prodetail_back:
                finish();
                break;
            case R.id.caseac_prodetail_zan:
                // A result of 0 from note_Intent is treated as no connection; in that case only a
                // toast is shown and no request is sent.
                if (NetworkDetector.note_Intent(context) != 0) {
                    // Disabled on the UI thread before the worker starts, so taps made while the
                    // request is in flight are ignored.
                    zan.setClickable(false);
                    new Thread(() -> {
                        try {
                            isZaned = business.addZan2http(userId, token, caseAcProfessorInfo.getDocId(), 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (!isFinishing() && !isDestroyed()) {
                                runOnUiThread(() -> Toast.makeText(context, "点赞失败，请稍后重试！", Toast.LENGTH_SHORT).show());
                            }
                        } finally {
                            // The button stays unclickable while the request runs and after a
                            // result of 0, so the praise cannot be sent twice from this screen.
                            if (isZaned == 0 && !isFinishing() && !isDestroyed()) {
                                runOnUiThread(() -> {
                                    zan.setTextColor(Color.parseColor("#fc5b5b"));
                                    // Adds one to the praise count from the parcel; for example, 7
                                    // becomes 8.
                                    zan.setText((caseAcProfessorInfo.getPraiseNum() + 1) + "");
                                    zan.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.prodetail_zaned), null, null, null);
                                    zan.setClickable(false);
                                });
                            } else if (isZaned != 0 && !isFinishing() && !isDestroyed()) {
                                // Any non-zero result, including the -1 left when the call throws,
                                // makes the view clickable again so the user can retry.
                                runOnUiThread(() -> zan.setClickable(true));
                            }
                        }
                    }).start();
                } else {
                    Toast.makeText(context, "网路连接有问题，请检查网络！", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    /**
     * Written by the praise worker thread and read in its finally block. It starts at -1 so a
     * failed call never counts as success.
     */
    private int isZaned = -1;
}
