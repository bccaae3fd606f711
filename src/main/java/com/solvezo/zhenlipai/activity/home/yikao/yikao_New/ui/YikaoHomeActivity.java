/*
 * Shows the top-level list of question-bank categories, unless a bank was remembered earlier, in
 * which case it forwards straight to YikaoMainActivity. onCreate picks the route. On the list
 * route, initInstance, initWidget and initData run in that order: they build the adapter, bind it
 * to the list view, then fill it from a background fetch. YikaoMainActivity saves the cid and
 * cname preferences read here, and passes fm=true when it sends the user back to this list.
 */
package com.solvezo.zhenlipai.activity.home.yikao.yikao_New.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.yikao.yikao_New.adapter.YikaoHomeAdapter;
import com.solvezo.zhenlipai.activity.home.yikao.yikao_New.entites.YikaoTypes;
import com.solvezo.zhenlipai.activity.home.yikao.yikao_New.utils.YikaoConnection;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

/*
    医考题库王 首页
 */
public class YikaoHomeActivity extends BaseActivity {
    private ImageView back;
    private TextView tv;
    private ProgressBar progressBar;
    private MyListView listview;
    private List<YikaoTypes> lists = new ArrayList<>();
    private YikaoHomeAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fm is true only when the user asked to choose another bank; it skips the auto-forward
        // below so the list shows even while a cid is stored.
        boolean b = getIntent().getBooleanExtra("fm", false);
        String id = spu.loadStrPrefer("cid");
        if (!b && !id.equals("")){ //判断是不是从如果用户是记住状态，则跳转到主页面
            Intent ii = new Intent(context,YikaoMainActivity.class);
            ii.putExtra("name",spu.loadStrPrefer("cname"));
            ii.putExtra("id",spu.loadStrPrefer("cid"));
            context.startActivity(ii);
            // Finishing without setContentView means no views exist on this route, so none of the
            // setup below may run.
            finish();
        }else {
            setContentView(R.layout.yikao_new_home);
            // Must come before initWidget, which hands this adapter to the list view.
            initInstance();
            initWidget();
            initData();
        }

    }

    @Override
    protected void initData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread; the result replaces the field, while the adapter keeps
                // the empty list it was built with and gets the data through addAll.
                lists = YikaoConnection.getYikaoTypes();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The spinner is hidden even when the fetch returned null or nothing,
                        // leaving the list empty.
                        progressBar.setVisibility(View.GONE);
                        if (lists != null && lists.size() >0){
                            adapter.addAll(lists);
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    protected void initInstance() {
        adapter = new YikaoHomeAdapter(R.layout.yikao_new_home_item,lists);
        adapter.setContext(this);
    }

    @Override
    protected void initWidget() {
        back = findViewById(R.id.btn1_iv);
        back.setImageResource(R.drawable.icon_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        tv = findViewById(R.id.title);
        tv.setVisibility(View.VISIBLE);
        tv.setText("医学题库王");
        listview = findViewById(R.id.listview);
        listview.setAdapter(adapter);
        progressBar = findViewById(R.id.progressBar);
    }


}
