/*
 * Shows the mock-exam screen for one bank: two lists filled from a single background fetch that
 * uses the cid extra and the user id. The fetch returns a map whose mn and zt entries feed
 * listview1 and listview2. A null or empty result shows the lay_in view instead of the scroll
 * view.
 */
package com.solvezo.zhenlipai.activity.home.yikao.yikao_New.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.yikao.yikao_New.adapter.YikaoTestAdapter;
import com.solvezo.zhenlipai.activity.home.yikao.yikao_New.entites.YikaoTest;
import com.solvezo.zhenlipai.activity.home.yikao.yikao_New.utils.YikaoConnection;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.widget.MyListView;

import java.util.ArrayList;
import java.util.HashMap;

/*
    真题模拟主页面
 */
public class YikaoTestMainActivity extends BaseActivity {
    private ImageView back;
    private TextView title;
    private HashMap<String, ArrayList<YikaoTest>> hm= new HashMap<>();
    private MyListView listview1,listview2;
    private ScrollView scrollView;
    private LinearLayout lay_in;
    private YikaoTestAdapter adapter1,adapter2;
    private String cid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yikao_test_activity);
        // Read before initData, which sends it along with the user id.
        cid = getIntent().getStringExtra("cid");
        initWidget();
        initData();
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
        title = findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("真题模拟");
        listview1 = findViewById(R.id.listview1);
        listview2 = findViewById(R.id.listview2);
        lay_in = findViewById(R.id.lay_in);
        scrollView = findViewById(R.id.scrollview);
    }

    @Override
    protected void initData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread; the map is read only inside the runOnUiThread block,
                // after this assignment.
                hm = YikaoConnection.GetTestType(userId+"",cid);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Exactly one of lay_in and the scroll view is switched to visible,
                        // depending on whether any entries came back.
                        if (hm == null || hm.isEmpty()){
                            lay_in.setVisibility(View.VISIBLE);
                        }else{
                            scrollView.setVisibility(View.VISIBLE);
                            // Each list gets its own adapter over the same row layout, mn for the
                            // first list and zt for the second.
                            listview1.setAdapter(new YikaoTestAdapter(R.layout.yikao_test_item,hm.get("mn")));
                            listview2.setAdapter(new YikaoTestAdapter(R.layout.yikao_test_item,hm.get("zt")));
                        }
                    }
                });
            }
        }).start();
    }
}
