/*
 * Base Activity that fixes the setup order for subclasses. onCreate sets the layout from
 * getLayoutId, records the activity and its class name, and paints the status bar white when
 * mIsStatu is set. It then calls initView, initData and initListener in that order, so mActivity
 * is ready before any of them runs.
 */
package com.zhy.zhyutil.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.zhy.zhyutil.dialog.VcTost;

/**
 * Activity基类
 */

public abstract class UtilsBaseActivity extends Activity {
    public Activity mActivity;
    public String mTag;

    public Gson mJson = new Gson();

    /**
     * A subclass can set this in a field initializer, since those run before onCreate reads it in
     * initBase.
     */
    public boolean mIsStatu = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId(savedInstanceState));
        initBase();
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Points mActivity back at this instance when the activity comes back from being stopped.
        mActivity = this;
    }

    private void initBase() {
        mActivity = this;
        mTag = getLocalClassName();
        Log.e("open", "打开了：：" + mTag);
        if (mIsStatu) {
            StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        }

    }

    //设置状态栏颜色
    public void setColor(int color){
        // Called after onCreate's white default, this replaces it, as the image viewers do with
        // black.
        StatusBarCompat.setStatusBarColor(this, color);
    }

    /**
     * 返回当前界面 的布局
     */
    public abstract int getLayoutId(Bundle savedInstanceState);

    public abstract void initView();

    public void initData() {
    }

    public void initListener() {
    }

    public void toast(String str) {
        // Toasts go through the shared VcTost instance, which drops messages repeated within two
        // seconds.
        VcTost.newInstance(mActivity).toast(str);
    }
}
