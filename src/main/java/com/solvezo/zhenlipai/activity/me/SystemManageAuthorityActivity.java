/*
 * Shows the phone permissions returned by CommentConnection.getPhonePermission in an expandable
 * list. Views are bound in _initViews_gen before initWidget attaches the adapter. initData fetches
 * on a worker thread and posts the result as message 1, which processHandlerMessage gives to the
 * adapter. initData runs from both onCreate and onResume, so the first launch fetches twice.
 */
package com.solvezo.zhenlipai.activity.me;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.PermissionAdapter;
import com.solvezo.zhenlipai.common.entites.PermissionBean;
import com.solvezo.zhenlipai.common.utils.connection.CommentConnection;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:系统权限
 **/
public class SystemManageAuthorityActivity extends BaseActivity{

    RelativeLayout top;
    LinearLayout llBack;
    ExpandFullListView mExpandFullListview;
    PermissionAdapter permissionAdapter;
    List<PermissionBean> list = new ArrayList<>();

    private final Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_manger_authority_activity);

        // Has to come before initWidget, which sets the adapter on the mExpandFullListview bound
        // here.
        _initViews_gen();
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the list whenever the screen returns to the foreground.
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        permissionAdapter = new PermissionAdapter(context, list);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        mExpandFullListview.setAdapter(permissionAdapter);
    }

    @Override
    protected void initData() {
        super.initData();

        new Thread(() -> {
            // The result is fetched on a background thread. The list reference is replaced and
            // given to the adapter only through message 1, on the UI thread.
            List<PermissionBean> result = CommentConnection.getPhonePermission(userId,token);
            // An empty result is sent as well, so the adapter drops whatever it was given before.
            handler.sendMessage(handler.obtainMessage(1, result));
        }).start();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        super.processHandlerMessage(msg);

        // Other codes get only the base class handling above.
        if(msg.what == 1){
            list = (List<PermissionBean>) msg.obj;
            permissionAdapter.setList(list);
        }
    }

    private void _initViews_gen() {
        top = (RelativeLayout) findViewById(R.id.top);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        llBack.setOnClickListener(view -> finish());
        mExpandFullListview = (ExpandFullListView) findViewById(R.id.mylistview);

    }
}
