/*
 * Lets the user compose either a new question or an answer to an existing one, chosen by whether
 * an AskListBean arrives in the "askbean" extra. Pressing publish validates the fields, then
 * passes the trimmed title and content to RiskManager.checkText. Its txtSuccess callback starts
 * comment2Http, which posts on a background thread and closes the page with a result code.
 * askBean, fatherId and dataid are set once in getIntentData and then read by the widget setup,
 * validation, discard prompt and upload. Back and the back icon both go through finish_, which
 * asks before discarding typed text.
 */
package com.solvezo.zhenlipai.activity.home.hospital_ranking;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.AskListBean;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.utils.RankhosConn;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.RiskManager;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;

/**
 * 发布提问或回答页
 */
public class PublishAskActivity extends BaseActivity implements View.OnClickListener, RiskManager.DecideVarargListener {
    /**
     * Read from the "type" extra, default 0, and passed unchanged to the upload.
     */
    private int commenttype;
    /**
     * Holds the upload status and starts at -1, so a request that throws before assigning it takes
     * the failure branch.
     */
    private int commentStatus = -1;
    /**
     * Toggled between 0 and 1 by niming_iv and sent with the upload.
     */
    private int isAnonymous = 0;//是否匿名提问
    private EditText title_et,content_et;
    private ImageView niming_iv;
    private TextView niming_tv;
    private AskListBean askBean;
    /**
     * Parent id for the upload: "0" for a new question, or the question's askId for an answer.
     */
    private String fatherId;
    /**
     * Replaced by the askId in answer mode.
     */
    private String dataid = "-1";//提问
    private RiskManager manager;
    /**
     * Trimmed title plus trimmed content joined with no separator, as sent to the text check; e.g.
     * "Pain " and " in knee" give "Painin knee".
     */
    private String contentInfo = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.hosranking_ask_publish_activity);
        // Intent data must be read before initWidget, which branches on askBean.
        getIntentData();
        initWidget();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        askBean = getIntent().getParcelableExtra("askbean");
        commenttype = getIntent().getIntExtra("type",0);
        if (askBean != null){
            fatherId = askBean.getAskId();
            dataid = askBean.getAskId();
        }else{ //问
            fatherId = "0";
            dataid = "-1";
        }
        manager = RiskManager.getInstance(context);
        // Registers this activity for the checkText callbacks txtSuccess and failed.
        manager.setListener(this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ImageView btn1_iv = (ImageView) findViewById(R.id.btn1_iv);
        btn1_iv.setImageResource(R.drawable.gdl_blue_back);
        btn1_iv.setVisibility(View.VISIBLE);
        TextView title = (TextView) findViewById(R.id.title);
        title.setTextColor(Color.parseColor("#313131"));
        title.setVisibility(View.VISIBLE);
        TextView btn2_tv = (TextView) findViewById(R.id.btn2_tv);
        btn2_tv.setText("发布");
        btn2_tv.setTextColor(Color.parseColor("#2280ff"));
        btn2_tv.setVisibility(View.VISIBLE);
        title_et = (EditText) findViewById(R.id.title_et);
        content_et = (EditText) findViewById(R.id.content_et);

        niming_iv = (ImageView) findViewById(R.id.niming_iv);//默认不匿名
        niming_iv.setOnClickListener(this);
        niming_tv = (TextView) findViewById(R.id.niming_tv);

        // Answer mode shows the question title read-only and keeps focus off it, so only the
        // content field is edited.
        if (askBean != null){
            title.setText("撰写回答");
            niming_tv.setText("匿名回答");
            SoftInputManage.close(context, title_et);
            title_et.setCursorVisible(false);
            title_et.setFocusable(false);
            title_et.setText(askBean.getAskTitle());
            content_et.setCursorVisible(true);
            content_et.setFocusable(true);
            content_et.setHint("填写内容");
        }else{
            title.setText("撰写提问");
            niming_tv.setText("匿名提问");
            content_et.setHint("请添加问题描述（选填）");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn1_iv:
                finish_();
                break;
            case R.id.btn2_tv:
                if (askBean != null){//回答
                    // Answers need content; the title field is prefilled, so it is not checked.
                    // The check uses untrimmed text, so spaces alone pass.
                    if (content_et.getText().toString().isEmpty()){
                        Toast.makeText(context, "内容不能为空！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }else{//提问
                    // Questions need only a title; the description is optional.
                    if(title_et.getText().toString().length() == 0) {
                        Toast.makeText(context, "标题不能为空！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                contentInfo = title_et.getText().toString().trim() + content_et.getText().toString().trim();
                // Publishing continues only through txtSuccess; failed just shows the message.
                manager.checkText(contentInfo);
                break;
            case R.id.niming_iv:
                // Each tap flips isAnonymous from 0 to 1 or back and swaps the icon to match.
                if (isAnonymous == 0){//选中转为匿名
                    isAnonymous = 1;
                    niming_iv.setImageResource(R.drawable.gdl_pingjia_nimin_s);
                }else {//未选中默认
                    isAnonymous = 0;
                    niming_iv.setImageResource(R.drawable.gdl_pingjia_nimin);
                }
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the same discard prompt as the back icon.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish_();
            // Returning true consumes the key, so the default back handling does not close the
            // page before the prompt.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Closes at once when nothing would be lost, otherwise asks first; in answer mode the
     * prefilled title is ignored.
     */
    private void finish_(){
        if (askBean != null){
            if (content_et.getText().toString().isEmpty()){
                finish();
            }else{
                toastTip();
            }
        }else{
            if (title_et.getText().toString().isEmpty() && content_et.getText().toString().isEmpty()){
                finish();
            }else{
                toastTip();
            }
        }

    }
    private void toastTip(){
        android.app.AlertDialog.Builder tip = new AlertDialog.Builder(context);
        tip.setMessage("是否放弃发布？");
        // The "是" button confirms the discard and finishes; "否" has no listener and only dismisses
        // the dialog.
        tip.setNegativeButton("是",
                (di,i) ->finish());
        tip.setPositiveButton("否", null);
        tip.show();
    }
    /**
     *提交
     */
    private void comment2Http(String title, String content){
        // The network call runs off the main thread; the finally block reports on the UI thread
        // whether or not the call threw.
        new Thread(() -> {
            try {
                commentStatus = RankhosConn.commentToHttp(dataid,userId,token,content,fatherId,commenttype, title,isAnonymous,context);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Skips all UI work if the activity is already closing.
                if (!isFinishing() && !isDestroyed()) {
                    runOnUiThread(() -> {
                        if (commentStatus == 0){
                            Toast.makeText(context, "提交成功！", Toast.LENGTH_SHORT).show();
                            // Both outcomes close the page; the caller tells them apart by
                            // RESULT_OK versus result code 2.
                            setResult(RESULT_OK); //发布成功
                            finish();
                        } else {
                            Toast.makeText(context, "提交失败！", Toast.LENGTH_SHORT).show();
                            setResult(2); //发布失败
                            finish();
                        }
                    });
                }
            }
        }).start();

    }

    @Override
    public void txtSuccess(int stauts, String message) {
        // Uploads the untrimmed field texts, not the trimmed contentInfo that was checked.
        comment2Http(title_et.getText().toString(),content_et.getText().toString());
    }

    @Override
    public void picSuccess(int stauts, String message) {

    }

    @Override
    public void failed(int stauts, String message) {
        // Wrapped in runOnUiThread so the toast is shown on the main thread whichever thread calls
        // back.
        runOnUiThread(() -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show());
    }
}
