/*
 * Shows how many of each of three ticket types the user holds, lets the user pick one whose count
 * is above zero, and saves that choice in preferences under the key "MedlineQuanActivity" before
 * closing. onCreate calls getIntentData, initInstance, initWidget and initData in that order: the
 * saved choice is restored, views are bound, then a background thread fetches the tickets and
 * posts the counts and expiry dates to the UI thread. onClick reads the counts that thread wrote,
 * so until the fetch finishes every count is 0 and every selection is refused. Card binding runs
 * on its own thread and reports back through the handler as message 0 or 1.
 */
package com.solvezo.zhenlipai.activity.home.medline;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.connection.ImdConnection;
import com.solvezo.zhenlipai.utils.WeakHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MedlineQuanActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back;
    private EditText editText;
    private TextView bangDing;
    private FrameLayout huiyuanLy;
    private TextView huiyuanTime;
    private RelativeLayout xinshouLy;
    private TextView xinyonghuZhang;
    private TextView xinyonghuTime;
    private TextView checkBox1;
    private RelativeLayout renzhengLy;
    private TextView renzhengZhang;
    private TextView renzhengTime;
    private TextView checkBox2;
    private RelativeLayout fenxiangLy;
    private TextView fenxiangZhang;
    private TextView fenxiangTime;
    private TextView checkBox3;
    private TextView queDing;

    /**
     * Restored from preferences in initInstance, so a choice saved earlier can be confirmed again
     * without reselecting. A click changes it only when the matching count is above zero.
     */
    private int whichUse = 0;// 0:不使用 1:新用户注册 2:用户认证 3:用户分享

    private String backData;
    /**
     * Written by the fetch thread in initData and read on the UI thread. Each stays 0 when the
     * fetch fails or its ticket type is absent from the response.
     */
    private int quan1;//新用户注册
    private int quan2;//用户认证
    private int quan3;//用户分享
    private String overTime1;//新用户注册
    private String overTime2;//用户认证
    private String overTime3;//用户分享

    /**
     * docCardBangD sends messages 0 and 1 here, and those are the codes processHandlerMessage
     * handles.
     */
    private Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wenxian_myzhifuquan);
        getIntentData();
        initInstance();
        // initWidget must run before initData, because the UI callback in initData writes into the
        // views bound here.
        initWidget();
        initData();
    }

    @Override
    protected void getIntentData(){
        super.getIntentData();

    }

    @Override
    protected void initInstance(){
        super.initInstance();
        // Uses the same key the confirm button saves under; changing one without the other loses
        // the remembered choice.
        whichUse = spu.loadIntPrefer("MedlineQuanActivity");
    }

    @Override
    protected void initWidget(){
        super.initWidget();
        back = findViewById(R.id.medl_quan_back);
        editText = findViewById(R.id.medl_quan_edt);
        bangDing = findViewById(R.id.medl_quan_bangding);
        huiyuanLy = findViewById(R.id.medl_quan_huiyuan_ly);
        huiyuanTime = findViewById(R.id.medl_quan_huiyuantime);
        xinshouLy = findViewById(R.id.medl_quan_xinshou_ly);
        xinyonghuZhang = findViewById(R.id.medl_quan_xinshou_zhang);
        xinyonghuTime = findViewById(R.id.medl_quan_xinshou_time);
        checkBox1 = findViewById(R.id.medl_quan_checkbox1);
        renzhengLy = findViewById(R.id.medl_quan_renzheng_ly);
        renzhengZhang = findViewById(R.id.medl_quan_renzheng_zhang);
        renzhengTime = findViewById(R.id.medl_quan_renzheng_time);
        checkBox2 = findViewById(R.id.medl_quan_checkbox2);
        fenxiangLy = findViewById(R.id.medl_quan_fenxiang_ly);
        fenxiangZhang = findViewById(R.id.medl_quan_fenxiang_zhang);
        fenxiangTime = findViewById(R.id.medl_quan_fenxiang_time);
        checkBox3 = findViewById(R.id.medl_quan_checkbox3);
        queDing = findViewById(R.id.medl_quan_queding);

        back.setOnClickListener(this);
        editText.setOnClickListener(this);
        bangDing.setOnClickListener(this);
        xinshouLy.setOnClickListener(this);
        renzhengLy.setOnClickListener(this);
        fenxiangLy.setOnClickListener(this);
        queDing.setOnClickListener(this);
    }

    @Override
    protected void initData(){
        super.initData();
        // The ticket request is a network call, so it runs off the main thread.
        new Thread(() -> {
            new User().setUserName(userName);
            try {
                backData = ImdConnection.getTickets();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // This sits in finally, so it also runs after an exception; backData is then still
                // null and parsing is skipped.
                if (!TextUtils.isEmpty(backData)) {
                    JSONArray jsonArray;
                    try {
                        jsonArray = new JSONObject(backData).getJSONArray("data");
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    JSONObject o = (JSONObject) jsonArray.get(i);
                                    // Entries are matched by exact ticketType, and unknown types
                                    // are ignored. If a type appears twice, the later entry
                                    // overwrites the earlier count and expiry.
                                    switch (o.getString("ticketType")) {
                                        case "NewUserDownloadTicket":
                                            quan1 = o.optInt("count");
                                            overTime1 = o.optString("expiryTime");
                                            break;
                                        // The service spells these two types with a trailing space.
                                        case "VerifyUserDownloadTicket ":
                                            quan2 = o.optInt("count");
                                            overTime2 = o.optString("expiryTime");
                                            break;
                                        case "ShareDownloadTicket ":
                                            quan3 = o.optInt("count");
                                            overTime3 = o.optString("expiryTime");
                                            break;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // The activity may have closed while the request was running; touching
                            // its views then is avoided.
                            if (!isFinishing() && !isDestroyed()) {
                                runOnUiThread(() -> {
                                    // Counts are shown as plain numbers, so a count of 3 displays
                                    // "3".
                                    xinyonghuZhang.setText(quan1 + "");
                                    renzhengZhang.setText(quan2 + "");
                                    fenxiangZhang.setText(quan3 + "");
                                    // For the first two types the layout's own text stays when no
                                    // expiry was sent.
                                    if (!TextUtils.isEmpty(overTime1)) {
                                        xinyonghuTime.setText("有效期 " + overTime1);
                                    }
                                    if (!TextUtils.isEmpty(overTime2)) {
                                        renzhengTime.setText("有效期 " + overTime2);
                                    }
                                    // The share ticket's expiry line depends on its count. With
                                    // count 2 and no expiryTime it shows "未知"; with count 0 the
                                    // line is cleared.
                                    if (quan3 > 0) {
                                        if (!TextUtils.isEmpty(overTime3)) {
                                            fenxiangTime.setText("有效期 " + overTime3);
                                        } else {
                                            fenxiangTime.setText("未知");
                                        }
                                    } else {
                                        fenxiangTime.setText("");
                                    }
                                });
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }


        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.medl_quan_back:
                finish();
                break;
            case R.id.medl_quan_edt:
                // Focus is enabled only once the field is tapped.
                editText.requestFocus();
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                break;
            case R.id.medl_quan_bangding:
                // Concatenation turns the Editable into a String. No trimming is done, so input of
                // only spaces passes the empty check and is sent.
                String card = "" + editText.getText();
                if (!TextUtils.isEmpty(card)) {
                    docCardBangD(card);
                } else {
                    Toast.makeText(context, "你输入的内容为空~", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.medl_quan_renzheng_ly:
                // The three rows act like radio buttons: each accepted tap shows its own mark and
                // hides the other two.
                if (quan2 > 0) {
                    checkBox1.setVisibility(View.GONE);
                    checkBox2.setVisibility(View.VISIBLE);
                    checkBox3.setVisibility(View.GONE);
                    whichUse = 2;
                } else {
                    Toast.makeText(context, "你已经用完了", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.medl_quan_xinshou_ly:
                if (quan1 > 0) {
                    checkBox1.setVisibility(View.VISIBLE);
                    checkBox2.setVisibility(View.GONE);
                    checkBox3.setVisibility(View.GONE);
                    whichUse = 1;
                } else {
                    Toast.makeText(context, "你已经用完了", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.medl_quan_fenxiang_ly:
                if (quan3 > 0) {
                    checkBox1.setVisibility(View.GONE);
                    checkBox2.setVisibility(View.GONE);
                    checkBox3.setVisibility(View.VISIBLE);
                    whichUse = 3;
                } else {
                    Toast.makeText(context, "你已经用完了,快去兑换吧", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.medl_quan_queding:
                // whichUse is still 0 when nothing was selected here and nothing was restored from
                // preferences.
                if (whichUse == 0) {
                    Toast.makeText(context, "请选择你要使用的券", Toast.LENGTH_SHORT).show();
                } else {
                    // initInstance reads this value back the next time the screen opens.
                    spu.save("MedlineQuanActivity", whichUse);
                    finish();
                }
                break;
        }
    }


    /**
     * Sends message 0 when the response's "data" value reads "true". It sends 1 for any other
     * value, for an empty response, or when the request threw (backData is still null then). When
     * the response is not valid JSON or lacks "data", no message is sent and no toast appears.
     */
    private void docCardBangD(final String card) {
        new Thread(() -> {
            // This local shadows the field, so a binding response never replaces the ticket
            // response parsed in initData.
            String backData = null;
            try{
                backData = ImdConnection.bundingCard(card);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                Log.i("medlinequan","ssssdd"+backData);
                if(!TextUtils.isEmpty(backData)){
                    try {
                        JSONObject json = new JSONObject(backData);
                        // Android's getString coerces the value, so both a JSON boolean true and
                        // the string "true" count as success.
                        String data = json.getString("data");
                        if("true".equals(data)){
                            //绑定成功
                            handler.sendEmptyMessage(0);
                        }else{
                            handler.sendEmptyMessage(1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    handler.sendEmptyMessage(1);
                }
            }

        }).start();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        // Any other message code is ignored without a toast.
        switch (msg.what){
            case 0:
                Toast.makeText(context,"绑定成功",Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Toast.makeText(context,"绑定失败",Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
