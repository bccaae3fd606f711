/*
 * Shows the reward screen: the recipient's head image and name from the intent, the remaining
 * points read from preferences, and two grids of amounts, one in money and one in points. A points
 * amount within the balance opens a confirm dialog. Confirming runs payByJifen, which sends the
 * reward on a background thread and reports success or failure through the handler as what 2 or
 * -2. processHandlerMessage shows a toast for each, and on success sets RESULT_OK and closes the
 * screen.
 */
package com.solvezo.zhenlipai.activity.home.topicExchange;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.topicExchange.adapter.TopicShangAdapter;
import com.solvezo.zhenlipai.activity.home.topicExchange.entites.TopicUserinfo;
import com.solvezo.zhenlipai.activity.home.topicExchange.utils.ShangOtherMoneyDialog;
import com.solvezo.zhenlipai.activity.home.topicExchange.utils.TopicConnection;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题打赏积分
 */
public class TopicShangActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private CircleHeadView userinfo_head_iv;
    private TextView userinfo_nick_tv;
    private TextView rest_jifen_tv;

    private MyGridView gridView1, gridView2;
    private TopicShangAdapter adapter1, adapter2;
    /**
     * Amounts for the first grid, shown in its confirm dialog as money.
     */
    private List<String> moneyList = new ArrayList<>();
    /**
     * Amounts for the second grid, parsed as numbers and checked against integral_ before a points
     * reward is offered.
     */
    private List<String> kmoneyList = new ArrayList<>();

    /**
     * Points balance parsed in initData. It stays 0 when the preference is empty or cannot be
     * parsed, so no positive amount passes the balance check.
     */
    private int integral_;

    private TopicUserinfo userinfo;
    /**
     * These intent values, together with type, wechatId and the recipient's id, are passed as they
     * are to the points reward request.
     */
    private String questionId,answerId;
    private String type;
    private String wechatId;



    /**
     * Background work and the other-amount dialog report through this handler; the what codes
     * handled below are 2, -2 and 3.
     */
    private Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_shang_activity);
        // Intent extras are read first because initData shows userinfo, and initWidget gives the
        // grids adapters whose lists initInstance fills.
        getIntentData();
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        wechatId=getIntent().getStringExtra("wechatid");
        userinfo = (TopicUserinfo) getIntent().getSerializableExtra("userinfo");
        type=getIntent().getStringExtra("type");
        questionId=getIntent().getStringExtra("questionid");
        answerId=getIntent().getStringExtra("answerid");
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        moneyList.add("0.2");
        moneyList.add("0.5");
        moneyList.add("1.0");
        moneyList.add("2.0");
        moneyList.add("6.6");
        moneyList.add("8.8");
        adapter1 = new TopicShangAdapter(R.layout.topic_shang_money_item, moneyList, 0);

        kmoneyList.add("2.0");
        kmoneyList.add("6.0");
        kmoneyList.add("8.0");
        kmoneyList.add("10");
        kmoneyList.add("20");
        kmoneyList.add("30");
        adapter2 = new TopicShangAdapter(R.layout.topic_shang_money_item, kmoneyList,1);

    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ImageView btn1_iv = (ImageView) findViewById(R.id.btn1_iv);
        btn1_iv.setImageResource(R.drawable.gdl_blue_back);
        btn1_iv.setVisibility(View.VISIBLE);

        TextView title = (TextView) findViewById(R.id.title);
        title.setText("赞赏");
        title.setVisibility(View.VISIBLE);

        userinfo_head_iv=(CircleHeadView)findViewById(R.id.userinfo_head_iv);
        userinfo_nick_tv=(TextView)findViewById(R.id.userinfo_nick_tv);
        rest_jifen_tv=(TextView)findViewById(R.id.rest_jifen_tv);

        gridView1 = (MyGridView) findViewById(R.id.mygridview1);
        gridView1.setOnItemClickListener(this);
        gridView1.setAdapter(adapter1);

        gridView2 = (MyGridView) findViewById(R.id.mygridview2);
        gridView2.setOnItemClickListener(this);
        gridView2.setAdapter(adapter2);

    }

    @Override
    protected void initData() {
        super.initData();
        if (userinfo != null) {
            GlideUtils.display(context, userinfo_head_iv, userinfo.getHeadimg(),R.drawable.default_contacts_grey);
            userinfo_nick_tv.setText(userinfo.getName());
        }

        String jifen_=spu.loadStrPrefer("integral");
        if(jifen_!=null && !"".equals(jifen_)){
            // The stored value is split at the dot and only the second part is used, both for
            // display and as the balance. For example, a stored "3.150" shows 150 and sets
            // integral_ to 150.
            String in_[]=jifen_.split("\\.");
            jifen_=in_[1];
            rest_jifen_tv.setText("当前剩余："+jifen_+"积分");
            try{
                // A part that is not an integer is still shown, but integral_ keeps its earlier
                // value.
                integral_= Integer.parseInt(jifen_);
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
            Log.i("话题打赏积分integral_=","==="+integral_);
        }
    }

    @Override
    public void processHandlerMessage(Message msg) {
        String string;
        switch (msg.what) {
            case 2:
                //积分打赏成功
                Toast.makeText(context,"积分打赏成功！",Toast.LENGTH_SHORT).show();
                // RESULT_OK lets the calling screen react to a completed reward before this one
                // closes.
                setResult(RESULT_OK);
                finish();
                break;

            case -2:
                //积分打赏失败
                Toast.makeText(context,"积分打赏失败！",Toast.LENGTH_SHORT).show();
                break;

            case 3:
                //输入积分打赏，确认金额
                string = (String) msg.obj;
                AlertDialog.Builder builder3 = new AlertDialog.Builder(context);
                builder3.setMessage("确认支付" + string + "元?");
                // In each confirm dialog here, the cancel label sits on the positive button and
                // the confirm label on the negative one.
                builder3.setPositiveButton("取消", null);
                builder3.setNegativeButton("确定",
                        (dialog, which) -> {
                        });
                builder3.show();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1_iv:
                finish();
                break;
            case R.id.money_shang_tv:
                // Opens a dialog for another amount and hands it the handler so it can post back.
                new ShangOtherMoneyDialog(context, handler).show();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Both grids share this listener, so the parent's id tells which list the position
        // indexes.
        if (parent.getId() == R.id.mygridview1) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
            builder1.setMessage("确认支付" + moneyList.get(position) + "元?");
            builder1.setPositiveButton("取消", null);
            builder1.setNegativeButton("确定",
                    (dialog, which) -> {
                    });
            builder1.show();
        } else if (parent.getId() == R.id.mygridview2) {
            // With a balance of 15, the amount "10" parses to 10.0 and opens the dialog, while
            // "20" shows the not-enough-points toast. A string that fails to parse leaves sJifen
            // at 0, which passes the check.
            double sJifen = 0;
            try {
                sJifen = Double.parseDouble(kmoneyList.get(position));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            Log.i("话题打赏积分sJifen=","==="+sJifen);
            if (sJifen <= integral_) {
                AlertDialog.Builder builder2 = new AlertDialog.Builder(context);
                builder2.setMessage("确认支付" + kmoneyList.get(position) + "积分?");
                builder2.setPositiveButton("取消", null);
                builder2.setNegativeButton("确定",
                        (dialog, which) -> {
                            // Only confirming in the points dialog sends a request.
                            payByJifen(kmoneyList.get(position));
                        });
                builder2.show();
            } else {
                Toast.makeText(context, "积分不足！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Runs the reward request off the UI thread. A result of 0 posts what 2 and any other result
     * posts -2, which processHandlerMessage turns into toasts.
     */
    private void payByJifen(final String jifen){
        new Thread(() -> {
            int result=TopicConnection.rewardByJifen(type,jifen,userinfo.getId(),questionId,answerId,wechatId,context);
            if(result==0){
                //打赏成功
                handler.sendEmptyMessage(2);
            }else{
                handler.sendEmptyMessage(-2);
            }
        }).start();
    }

    private void payV2() {
        new Thread(() -> {
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
        }).start();
    }

    private void showOrderError() {
        Toast.makeText(context, "订单获取失败，请稍后重试", Toast.LENGTH_SHORT).show();
    }
}
