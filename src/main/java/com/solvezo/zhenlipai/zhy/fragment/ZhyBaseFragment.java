/*
 * Base fragment that inflates a layout resolved by InjectHelper from the subclass instance, caches
 * the host activity and application context, then runs the setup hooks in a fixed order once the
 * view exists. TAG and mTagFragmentName both hold the concrete class's simple name. TAG is what
 * onPause passes to OkGo to cancel requests, and mTagFragmentName is what onDestroyView passes to
 * ZhyEvent.remove.
 */
package com.solvezo.zhenlipai.zhy.fragment;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.zhy.zhyutil.tools.ZhyEvent;
import com.zhy.zhyutil.view.zhyview.InjectHelper;

abstract class ZhyBaseFragment extends BaseFragment {
    protected String TAG;
    public Activity mActivity;
    public Gson mGson = new Gson();
    public Context mContext;
    View v;
    public boolean mIsDestroy = false; // set once the fragment's view has been destroyed

    public String mTagFragmentName = "";
    private final String mLastVisitFragmentName = "";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // The layout is inflated with no parent. If resolving or inflating throws, the stack
            // trace is printed and v keeps its previous value.
            v = inflater.inflate(InjectHelper.injectObject(this), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTagFragmentName = this.getClass().getSimpleName();
        // Runs before the view is returned, so mActivity and mContext are already set when the
        // onViewCreated hooks run.
        initBase();
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // TAG stays null until the view is created, which is why onPause checks it for emptiness
        // before cancelling.
        TAG = this.getClass().getSimpleName();
        // Hook order is fixed: loading view, then views, then data, then listeners, so initData
        // can rely on views found in initView.
        initLoadView();
        initView();
        initData();
        initListener();
    }

    private void initBase() {
        mActivity = getActivity();
        mContext = getContext().getApplicationContext();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(TAG))
            OkGo.getInstance().cancelTag(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume so the cached references follow the current host.
        mContext = getContext().getApplicationContext();
        mActivity = getActivity();
    }

    public View findViewById(int id) {
        return v.findViewById(id);
    }

    public void toast(String toast) {
        Toast.makeText(mActivity, toast, Toast.LENGTH_SHORT).show();
    }

    private long mLastClickTime;// 上次点击时间

    /**
     * 防止按钮重复点击
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();// 当前系统时间
        long timeD = time - mLastClickTime;// 当前系统时间与上次点击时间之差
        if (0 < timeD && timeD < 500/*如果时间间隔小于该值，则认为是无效点击*/) {
            return true;
        } else {
            mLastClickTime = time;// 保存这次点击事件
        }
        return false;
    }

    /**
     * 关闭输入法
     */
    public void hideInputWindow() {
        // Any exception, such as requireActivity failing when detached, is swallowed, so calling
        // this at any time only hides the keyboard or does nothing.
        try {
            FragmentActivity activity = requireActivity();
            Window window = activity.getWindow();
            if (window != null) {
                View view = window.peekDecorView();
                if (view != null && view.getWindowToken() != null) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onDestroyView() {
        // Set before the super call so callbacks checking mIsDestroy already see true during
        // teardown.
        mIsDestroy = true;
        ZhyEvent.newInstance().remove(mTagFragmentName);
        super.onDestroyView();
    }

    public void initLoadView() {

    }

    public abstract void initView();

    @Override
    public void initData() {

    }

    public void initListener() {

    }
}
