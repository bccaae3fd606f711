/*
 * Shows the details of one completed survey passed in the intent as "interactiveSurvey", together
 * with the account name and its nickname. getIntentData reads the survey and looks up the
 * nickname, then initWidget fills the labels from both values, so that order in onCreate must
 * hold. The detail button opens InteractiveSurveyDetailActivity with the same survey when the
 * network check passes, and shows a toast otherwise.
 */
package com.solvezo.zhenlipai.activity.home.interactiveSurvey;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.InteractiveSurvey;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;

/**已经完成跳至此界面**/
public class IsfinishedActivity extends BaseActivity implements View.OnClickListener {

    private TextView title;
    private TextView back;
    private TextView headline;
    private TextView num;
    private TextView startTime;
    private TextView endTime;
    private TextView account;
    private TextView nickname;
    private Button button;
    private final String JOIN="参与人数 : ";
    private final String START="发起 : ";
    private final String END="结束 : ";
    private final String ACCOUNT="帐号 : ";
    private final String NICKNAME="昵称 : ";
    /**
     * Null if the intent lacks the extra, in which case initWidget fails at its first getter call.
     */
    private InteractiveSurvey survey;
    private UserBusiness userBusiness;
    private String nickname_;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interactivesurvey_finished_detail);

        // Must run before initWidget, which reads survey and nickname_.
        getIntentData();
        initInstance();
        initWidget();
    }
    /** 获取传递参数 */
    protected void getIntentData(){
        super.getIntentData();
        survey = (InteractiveSurvey) getIntent().getSerializableExtra("interactiveSurvey");
        // context and userName are not declared in this class and come from BaseActivity.
        userBusiness=UserBusinessImpl.getInstance(context);
        try {
            // If the lookup throws, nickname_ is set to an empty string and the nickname label
            // shows no name.
            nickname_=userBusiness.getUser(userName).getName();
        } catch (Exception e) {
            e.printStackTrace();
            nickname_="";
        }
    }
    /** 实例化操作，如：数据初始化，数据库操作类初始化等**/
    protected void initInstance(){
        super.initInstance();
    }
    /** Widget初始化，View初始化**/
    protected void initWidget(){
        super.initWidget();
        title= (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("已完成的调查");
        back = (TextView) findViewById(R.id.btn1_tv);
        back.setVisibility(View.VISIBLE);
        back.setText("返回");
        back.setOnClickListener(this);

        headline = (TextView) findViewById(R.id.surveys_finished_headline);
        headline.setText(survey.getHeadline());
        num = (TextView) findViewById(R.id.surveys_finished_num);
        num.setText(JOIN+survey.getNum());
        startTime = (TextView) findViewById(R.id.surveys_finished_startTime);
        // Drops the last three characters of the time text, so "12:30:45" becomes "12:30". A null
        // value, or one shorter than three characters, throws.
        String start_=survey.getStartTime().substring(0,survey.getStartTime().length()-3);
        startTime.setText(START+start_);
        endTime = (TextView) findViewById(R.id.surveys_finished_endTime);
        String end_=survey.getEndTime().substring(0,survey.getEndTime().length()-3);
        endTime.setText(END+end_);
        account= (TextView) findViewById(R.id.surveys_finished_account);
        account.setText(ACCOUNT+userName);
        nickname = (TextView) findViewById(R.id.surveys_finished_nickname);
        nickname.setText(NICKNAME+nickname_);

        button = (Button) findViewById(R.id.surveys_finished_detail);
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.btn1_tv:this.finish();
                break;
            case R.id.surveys_finished_detail:
                // A result of 0 means no connection. Only otherwise does the detail screen open,
                // receiving the survey under the key "survey".
                int network = NetworkDetector.note_Intent(context);
                if (network!= 0) {
                    Intent intent = new Intent(context , InteractiveSurveyDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("survey",survey);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else{
                    Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

}
