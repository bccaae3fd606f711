/*
 * Base fragment that inflates its layout from InjectHelper, fills shared helper fields and runs
 * the setup hooks in a fixed order. onCreateView inflates the layout, names the fragment group
 * after the simple class name and sets mActivity, mContext, mCacheUtils and mUserInfo.
 * onViewCreated then sets TAG and calls initLoadView, initView, initData and initListener. The
 * class name also serves as the OkGo tag cancelled in onPause and as the ZhyEvent group removed in
 * onDestroyView.
 */
package com.solvezo.zhenlipai.zhy.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.zhy.utils.CacheUtils;
import com.solvezo.zhenlipai.zhy.utils.UserInfoUtils;
import com.zhy.zhyutil.dialog.ZhyDialogUtils;
import com.zhy.zhyutil.tools.ZhyEvent;
import com.zhy.zhyutil.view.zhyview.InjectHelper;

/**
 * 基础fragment
 * <p>
 * 加载顺序 1.initLoadView() 2.initView() 3.initData() 4.initListener()
 */

public abstract class ZhyBaseFragment extends BaseFragment {

    /**
     * Root view returned from onCreateView; findViewById below searches only inside it, so it
     * works only after inflation has succeeded.
     */
    View v;
    public CacheUtils mCacheUtils;//缓存类
    public UserInfoUtils mUserInfo;
    public Gson mGson = new Gson();
    public boolean mIsDestroy = false;
    public Activity mActivity;
    public String mTagFragmentName = "";//每个Fragment相当于一类，即是组id
    private String mLastVisitFragmentName = "";
    public Context mContext;


    //打印日志TAG
    protected String TAG;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // With no parent passed, the root element's layout_ attributes are not applied at
            // inflate time; if this throws, onCreateView returns null and onViewCreated is not
            // called.
            v = inflater.inflate(InjectHelper.injectObject(this), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set before initBase and kept until onDestroyView, which uses it as the ZhyEvent group
        // id.
        mTagFragmentName = getClass().getSimpleName();
        initBase();
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // TAG stays null until this runs, and onPause skips cancelling while it is empty.
        TAG = this.getClass().getSimpleName();
        initLoadView();

        initView();
        initData();
        initListener();
    }

    private void initBase() {
        mActivity = getActivity();
        // getContext is non-null here because onCreateView runs only while the fragment is
        // attached.
        mContext = getContext().getApplicationContext();
        mCacheUtils = CacheUtils.getInstans(mActivity);
        mUserInfo = UserInfoUtils.getInstans(mActivity);
    }

    public abstract void initView();

    /***设置控件，子类可重写****/
    public void initLoadView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onPause() {
        super.onPause();
        //取消网络请求.
        if (!TextUtils.isEmpty(TAG)) {
            // Cancels every OkGo request tagged with this fragment's class name; requests made
            // under any other tag keep running.
            OkGo.getInstance().cancelTag(TAG);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes both references each time the fragment resumes.
        mContext = getContext().getApplicationContext();
        mActivity = getActivity();
    }

    public void initListener() {

    }


    public View findViewById(final int id) {
        return v.findViewById(id);
    }

    /***使用Toast信息*****/
    public void toast(String text) {
        Toast.makeText(mActivity, text, Toast.LENGTH_SHORT).show();
    }

    /***对话框*****/
    public ZhyDialogUtils dialog(String message, String left, String right, ZhyDialogUtils.OnDialogClick dialogClick) {
        return this.dialog("提示", message, left, right, dialogClick);
    }

    /***对话框*****/
    public ZhyDialogUtils dialog(String title, String message, String left, String right, ZhyDialogUtils.OnDialogClick dialogClick) {
        return new ZhyDialogUtils(mActivity, title, message, left, right, dialogClick);
    }

    private long mLastClickTime = 0;

    /**
     * Same 500 ms filter as the activity, but nothing here calls it, so it guards only the code
     * that calls it.
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - mLastClickTime;
        if (0 < timeD && timeD < 500) {
            return true;
        }
        mLastClickTime = time;
        return false;
    }


    //关闭输入法
    public void hideInputWindow() {
        //从控件所在的窗口中找控件，而不是从activity中找控件
        try {
            // requireActivity throws IllegalStateException when the fragment is detached, and the
            // catch turns that into a no-op.
            FragmentActivity activity = this.requireActivity();
            Window window = activity.getWindow();
            if (window != null) {
                View view = window.peekDecorView();
                if (null != view) {
                    if (null != view.getWindowToken()) {
                        InputMethodManager imm = (InputMethodManager) activity
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            }
        } catch (Exception e) {
            return;
        }

    }

    @Override
    public void onDestroyView() {
        // The flag is set before super.onDestroyView, so teardown code that checks it already sees
        // true.
        mIsDestroy = true;
        ZhyEvent.newInstance().remove(mTagFragmentName);
        super.onDestroyView();
    }
}
