/*
 * Base activity that builds the screen, fills shared helper fields and filters touches before
 * subclasses see them. onCreate inflates the layout id that InjectHelper returns for this instance
 * and fills the shared fields. It can then make the status bar transparent, and it calls initView,
 * initData and initListener in that order. Afterwards it reads continuousClick and hideSoftInput
 * once. dispatchTouchEvent uses those answers to drop rapid repeat taps and to close the keyboard
 * when a touch lands outside the focused EditText. onDestroy marks the instance destroyed, clears
 * its ZhyEvent group and then calls initDestroy.
 */
package com.solvezo.zhenlipai.zhy.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.zhy.utils.CacheUtils;
import com.solvezo.zhenlipai.zhy.utils.UserInfoUtils;
import com.zhy.zhyutil.R;
import com.zhy.zhyutil.dialog.ZhyDialogUtils;
import com.zhy.zhyutil.tools.StatusBarUtil;
import com.zhy.zhyutil.tools.ZhyEvent;
import com.zhy.zhyutil.view.zhyview.InjectHelper;

/****
 * 基础activity
 */
public abstract class ZhyBaseActivity extends BaseActivity {

    /**
     * Set in initBase and again in onRestart; dialogs and toasts are built on this activity
     * reference, while mContext holds the application context instead.
     */
    public Activity mActivity;
    public CacheUtils mCacheUtils;//缓存类
    public UserInfoUtils mUserInfo;
    public Gson mGson = new Gson();
    /**
     * Not assigned in this class; whatever value it holds when onDestroy runs is passed to
     * ZhyEvent's remove.
     */
    public String mTagActivityName;//每个activity相当于一类，即是组id
    /**
     * Becomes true only after super.onDestroy returns, so subclasses can check it in late
     * callbacks before touching views.
     */
    public boolean mIsDestroy = false;
    public Context mContext;
    public View mStatusBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // If injection or inflation throws, the exception is only printed and setup carries on
            // with no content view.
            setContentView(InjectHelper.injectObject(this));
        } catch (Exception e){
            e.printStackTrace();
        }

        // Runs before the status-bar block and the init hooks, because they may use mActivity,
        // mCacheUtils and mUserInfo.
        initBase();
        //是否需要沉浸式状态栏
        if (isSteep()) {
            // Layout-fullscreen plus stable lets content draw under the status bar, and the
            // transparent colour lets that content show through.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            StatusBarUtil.setStatusBarColor(this, true);
            // Optional view in the subclass layout; layouts without it skip the sizing call below.
            mStatusBar = findViewById(R.id.m_status_bar);
            Log.e("haha","mStatusBar::"+mStatusBar);
            if (mStatusBar != null){
                StatusBarUtil.setTitleBarHeight(mActivity,mStatusBar);
            }
        }

        initView(savedInstanceState);
        initData();
        initListener();

        // Read only after the init hooks have run, so an override that depends on state set in
        // initView is answered correctly; both flags are fixed for the life of this instance.
        mIsContinuousClick = continuousClick();
        mHideSoftInput = hideSoftInput();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mActivity = this;
        mContext = getApplicationContext();
    }

    private void initBase(){
        mActivity  = this;
        mContext = getApplicationContext();
        mCacheUtils = CacheUtils.getInstans(mActivity);
        mUserInfo = UserInfoUtils.getInstans(mActivity);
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

    /**
     * Time in milliseconds of the last down that was let through; starting at 0 makes the first
     * tap always pass.
     */
    private long mLastClickTime = 0;

    /**
     * A down counts as fast when it comes within 500 ms of the last accepted one, and a rejected
     * tap does not reset the timer. For example, downs at t, t+300 and t+600 give false, true and
     * false, because the third is 600 ms after t.
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - mLastClickTime;
        // A zero or negative gap, such as after the clock moves backwards, is not treated as a
        // repeat.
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
            Window window = getWindow();
            if (window != null) {
                // peekDecorView returns null if the decor view has not been created, and the token
                // is null while detached; in either case nothing is hidden.
                View view = window.peekDecorView();
                if (null != view) {
                    if (null != view.getWindowToken()) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            }
        } catch (Exception e) {
            return;
        }

    }

    //判断事件是 在输入框内，还是在输入框外
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns true only for a non-null EditText when the touch is outside its bounds, measured
        // with getLocationInWindow. The comparisons are strict, so with left 100 and width 200 the
        // right edge is 300, and x = 300 counts as outside.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 保留点击EditText的事件
                return false;

            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIsDestroy = true;
        // Drops this activity's group from the ZhyEvent singleton once the activity is gone.
        ZhyEvent.newInstance().remove(mTagActivityName);
        // Hook that runs after super.onDestroy and the ZhyEvent removal.
        initDestroy();
    }

    /***如果子类重写，则不会掉这个方法****/
    public void initDestroy(){

    }


    /**
     * 返回true则在此dispatchTouchEvent方法中没有程序拦截
     */
    private boolean mIsContinuousClick = false;

    private boolean mHideSoftInput = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true consumes the down without calling super, so no view receives it and the
        // tap does not click.
        if (!mIsContinuousClick) {
            //如果是手指按下
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                //如果是快速点击，则拦截点击事件
                if (isFastDoubleClick()) {
                    return true;
                }
            }
        }
        if (!mHideSoftInput) {
            //ACTION_DOWN
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                //判断点击位置是在哪个控件上面
                View v = getCurrentFocus();
                //判断是否需要隐藏
                if (isShouldHideInput(v, ev)) {
                    // v is non-null here, because isShouldHideInput returns true only for a
                    // non-null EditText.
                    hideSoftInput(v.getWindowToken());
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    //隐藏软键盘函数实现
    private void hideSoftInput(IBinder token) {
        if (token != null) {
            try {
                InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // HIDE_NOT_ALWAYS leaves the keyboard open if it was shown with SHOW_FORCED.
                im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                return;
            }
        }
    }

    //false不用管继续重写这个方法
    public boolean continuousClick() {
        // Return true to switch off the repeat-tap filter in dispatchTouchEvent.
        return false;
    }

    //false 需要单击隐藏，true不需要自动隐藏
    public boolean hideSoftInput() {
        // Return true to stop the keyboard closing when the user taps outside an EditText.
        return false;
    }


    /***状态栏是否沉浸式,如果子类不需要,重写此方法****/
    public boolean isSteep(){
        // Return false to keep the normal status bar and skip the m_status_bar sizing.
        return true;
    }

    /**
     * Receives onCreate's Bundle, which is null on a first creation.
     */
    public abstract void initView(Bundle savedInstanceState);

    @Override
    public void initData() {
    }

    public void initListener() {
    }
}
