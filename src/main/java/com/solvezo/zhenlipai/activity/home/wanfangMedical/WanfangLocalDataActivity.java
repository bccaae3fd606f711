/*
 * Shows the downloaded Wanfang literature stored locally for the current user in a list with a
 * back button. onCreate runs initInstance, initWidget and initData in that order. initData loads
 * records into cd_list and posts message 1 only when some exist; processHandlerMessage then hands
 * the list to the adapter and shows the ListView.
 */
package com.solvezo.zhenlipai.activity.home.wanfangMedical;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.WanfangCollectionListAdapter;
import com.solvezo.zhenlipai.business.WanFangBusiness;
import com.solvezo.zhenlipai.business.businessImpl.WanFangBusinessImpl;
import com.solvezo.zhenlipai.common.entites.WanfangLiterature;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;

public class WanfangLocalDataActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Starts empty and is passed to the adapter in initInstance; initData later replaces it with a
     * new list object.
     */
    private ArrayList<WanfangLiterature> cd_list = new ArrayList<WanfangLiterature>();// 存储从本地数据库中读取到的收藏的文献
    // 收藏文献List
    private ImageView back_iv; // 左上角返回按钮
    private TextView tv_title; // 标题
    private ListView wflistview;// 收藏的文献显示列表
    private WanfangCollectionListAdapter cd_adapter; // 收藏主页显示列表的适配器
    private WanFangBusiness wfb; // wanfang业务处理类

    Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wanfang_localdata_activity);

        // initInstance must run first: initWidget binds cd_adapter to the ListView, and initData
        // uses wfb.
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        wfb = WanFangBusinessImpl.getInstance(context);
        cd_adapter = new WanfangCollectionListAdapter(context, cd_list);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        back_iv = (ImageView) findViewById(R.id.back_iv);
        back_iv.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("万方本地文献");// 设置标题
        wflistview = (ListView) findViewById(R.id.wflistview);
        wflistview.setAdapter(cd_adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // 取出本地收藏文献
        try {
            // Assigning a new list leaves the adapter holding the old empty one, so setList in
            // processHandlerMessage is what makes the rows appear.
            cd_list = (ArrayList<WanfangLiterature>) wfb
                    .getDownLiteratureFromDb(userId);
            // With no records no message is sent, so the ListView keeps its layout visibility.
            if (cd_list.size() > 0) {
                handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void processHandlerMessage(Message msg) {
        if (msg.what == 1) {
            // 设置显示列表
            wflistview.setVisibility(View.VISIBLE);
            cd_adapter.setList(cd_list);
            // Rows start with their delete buttons hidden.
            cd_adapter.setisDelete(false);// 默认一开始列表中的删除按钮不可见
            cd_adapter.notifyDataSetChanged();
        }
    }

    /** 点击事件 */
    @Override
    public void onClick(View v) {
        // Only the back button is handled, and it closes the activity.
        switch (v.getId()) {
            case R.id.back_iv:// 左上角返回按钮
                finish();
                break;
            default:
                break;

        }

    }

}
