/*
 * Shows the confirmation screen after a hospital nomination. onCreate reads the user and the
 * nomination from the launching Intent, then replaces the user with one loaded through
 * userBusiness. It then sets up a white title bar and shows the nominated hospital's name. onClick
 * routes taps: back finishes, share builds a link and text from the nomination's hospital id and
 * name for ShareUtil, another item opens RankHospitallist2Activity, and the hospital panel opens
 * PracHospitalDetialActivity. The order in onCreate matters because initWidget reads the
 * nomination that getIntentData sets.
 */
package com.solvezo.zhenlipai.activity.home.gdl.practicehospital;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.NominateHospital;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospital;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.RankHospitallist2Activity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.utils.ShareUtil;

/**
 * 提名成功弹窗
 */
public class NominatedHosSuccessActivity extends BaseActivity implements View.OnClickListener{

    private User user;
    private UserBusiness userBusiness;
    /**
     * Must be present in the Intent under "nomination"; initWidget and onClick dereference it
     * without a null check.
     */
    private NominateHospital nomination;//提名过来的该提名信息

    private LinearLayout top_ll, gdlLayout;
    private ImageView back_iv;
    private TextView title_tv, name_tv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gdl_prachospital_nominatedhos_success_activity);

        getIntentData();
        initInstance();
        initWidget();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        user = getIntent().getParcelableExtra("user");
        nomination = getIntent().getParcelableExtra("nomination");
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        userBusiness = UserBusinessImpl.getInstance(context);
        try {
            // Overwrites the user taken from the Intent; if the lookup throws, the trace is
            // printed and the Intent's user is kept.
            user = userBusiness.getUserById(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        top_ll = findViewById(R.id.top_lay);
        top_ll.setBackgroundColor(Color.WHITE);
        back_iv = findViewById(R.id.btn1_iv);
        back_iv.setImageResource(R.drawable.ic_keyan_blue_back);
        back_iv.setVisibility(View.VISIBLE);
        title_tv = findViewById(R.id.title);
        title_tv.setText("提名成功");
        title_tv.setTextColor(Color.parseColor("#313131"));
        title_tv.setVisibility(View.VISIBLE);
        name_tv = findViewById(R.id.name_tv);
        // Throws if the Intent carried no "nomination" extra.
        name_tv.setText(nomination.getHosName());
        gdlLayout = findViewById(R.id.gdl_layout);
        gdlLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.btn1_iv:
                finish();
                break;
            case R.id.share_tv://炫耀
                // The share link points at the nominated hospital through its id as the hosid
                // query parameter.
                String shareUrl = "https://app.example/share/hosshare?hosid=" + nomination.getHosId();
                String shareTitle = "最佳实习医院热度由医疗同行评议产生，快来看看吧！";
                String shareContent = "我提名了" + nomination.getHosName() + "为最佳实习医院，你觉得呢？";
                String shareImg = "https://app.example/uploadfiles/shareimg/icon_share.jpg";
                Bundle realArguments = ShareUtil.createShareArguments(shareTitle, shareContent, shareUrl, shareUrl, shareImg, "", "", "", "", "", false);
                String describe = "";
                // An empty description is stored under the key "desribe", spelled exactly as here.
                realArguments.putString("desribe", describe);
                ShareUtil.shareTo(this, realArguments, new ShareUtil.ShareCallback());
                break;
            case R.id.toNominations_tv://去看大家的提名
                Intent toNominationIntent = new Intent(context, RankHospitallist2Activity.class);
                // The extra isNominatedSuccess=true tells the opened list that it was reached from
                // this success screen.
                toNominationIntent.putExtra("isNominatedSuccess", true);
                startActivity(toNominationIntent);
                break;
            case R.id.gdl_layout:
                // Only the hospital id is filled in on this PracHospital before it is passed as
                // the "hospital" extra.
                PracHospital hos = new PracHospital();
                // Concatenating with "" turns the id into the String that setMediId takes.
                hos.setMediId(nomination.getHosId() + "");
                Intent intent = new Intent(context, PracHospitalDetialActivity.class);
                intent.putExtra("hospital", hos);
                // Started with request code 1 so that a result can come back to this activity.
                startActivityForResult(intent, 1);
                break;
        }
    }

}
