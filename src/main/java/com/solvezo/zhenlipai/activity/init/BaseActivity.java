/*
 * Base screen that other activities extend. onCreate registers the screen with ActivityController,
 * loads the login state from shared preferences into protected fields, and closes duplicate
 * launcher starts before any layout is set. Resume and pause report to analytics only when the
 * stored "upVersion" equals the installed version name. A static list of screens, filled only
 * through addActivity, lets exitApp and finishApp close them together. Subclasses use the tourist
 * helpers, UserAgent and the empty init hooks, which they override and call in their own order.
 */
package com.solvezo.zhenlipai.activity.init;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.hyphenate.easeui.controller.EaseUI;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.common.VersionManage;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class BaseActivity extends AppCompatActivity implements WeakHandler.MessageProcessor {
    public String TAG;
    @Deprecated
    protected Context context;
    protected String userName;
    public Activity mActivity;
    protected String NickName;
    protected String FullName;
    protected String psdWord;
    protected String token;
    protected int userId;
    protected String userguid;
    private User user;
    protected SharedPreferenceUtil spu;
    private String pgName = "";
    private String pgVersion = "";
    private String upVersion="";
    public String mNetToken = "";


    /**
     * Static, so every screen shares it. It holds only activities passed to addActivity and loses
     * them only through popActivity.
     */
    private static final ArrayList<Activity> activitios = new ArrayList<Activity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityController.setCurrentActivity(this);
        try {
            pgName = getPackageName();
            // If the version lookup throws, pgVersion stays "", so the version-gated calls in
            // onResume and onPause run only if upVersion is also "".
            pgVersion = VersionManage.getVersionName(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mActivity = this;
        upVersion= SharedPreferenceUtil.getInstance(this).loadStrPrefer("upVersion");
        //不是任务根且由启动器打开时，直接关闭当前页面
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
                return;
            }
        }
        // 无标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //初始化
        this.context = this;
        TAG = getClass().getName();
        spu = SharedPreferenceUtil.getInstance(this.context);
        // This runs after spu is set, because initUserData reads every value through it.
        initUserData();
    }

    protected void initUserData() {
        //获取数据
        if (spu.loadIntPrefer("isTourist") == 2) {
            userId = Integer.valueOf("1093");
            userName="游客";
            token="tzj123";
        }else {
            userId = spu.loadIntPrefer("userId");
            userName = spu.loadStrPrefer("userName");
            psdWord= spu.loadStrPrefer("userPwd");
            NickName= spu.loadStrPrefer("usernichen");
            FullName= spu.loadStrPrefer("fullname");
            token = spu.loadStrPrefer("token");
            userguid = spu.loadStrPrefer("userguid");
        }
    }

    protected void touristRegister(Context context, int intentId) {
        Intent i = FeatureRouter.getInstance().createComponentIntent("/login/tourist");
        if (i != null) {
            i.putExtra("intentTo", intentId);
            startActivityForResult(i, 0);
        }
    }

    protected void touristRegister(Context context) {
        touristRegister(context, 0);
    }

    /**
     * Static, so the two-second window spans screens: a press on one top screen and a second press
     * on another still count as a double press.
     */
    private static long sLastBackTime;

    /**
     * Back on a top screen: the first press only tells the user to press again; a second press
     * within two seconds closes every screen of the app.
     */
    protected void exitApp(Context context) {
        // Example: a press at 10000 ms stores that time and shows the toast. A press at 11500 ms
        // is 1500 ms later, not over 2000, so finishApp runs. The first press ever always shows
        // the toast, because sLastBackTime starts at 0.
        long now = System.currentTimeMillis();
        if (now - sLastBackTime > 2000) {
            sLastBackTime = now;
            Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT).show();
        } else {
            finishApp();
        }
    }

    protected void touristLogin(Context context) {
        FeatureRouter.getInstance().startFeatureComponent(context, "/login/tourist");
    }

    protected void getIntentData() {
    }

    protected void initInstance() {
    }

    protected void initWidget() {
    }

    protected void initData() {
    }


    /**
     * @Title: finishApp
     * @Description: finishApp 用于关闭集合中所有未结束的Activity
     */
    @Deprecated
    public static void finishApp() {
        // Screens already finishing are skipped, and the list itself is not cleared here.
        for (Activity activity : activitios) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * @param activity
     * @return List<Activity> 返回类型
     * @Title: addActivity
     * @Description: addActivity 用于加入到Activity集合中
     */
    public static List<Activity> addActivity(Activity activity) {
        // Duplicates are ignored, so adding one screen twice keeps a single entry. The returned
        // value is the live shared list.
        if (!activitios.contains(activity)) {
            activitios.add(activity);
        }
        return activitios;
    }
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The EaseUI notifier reset and the analytics resume run only when the stored upVersion
        // matches this install's version name. Any exception from them is swallowed, so a failing
        // SDK call cannot stop the resume.
        if (upVersion.equals(pgVersion)) {
            try {
                EaseUI.getInstance().getNotifier().reset();
                MobclickAgent.onResume(this);
            }catch (Exception e){

            }
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mActivity = this; // 在重新启动Activity时，重新保存Activity
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (upVersion.equals(pgVersion)) {
            try {
                MobclickAgent.onPause(this);
            } catch (Exception e) {
            }
        }

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ActivityController tracking ends here. The static activitios list is left as it is and
        // needs popActivity.
        ActivityController.removeActivity(this);
        // A screen that joined the shared list leaves it once destroyed.
        StringConstant.activityList.remove(this);
    }

    /**
     * @return void 返回类型
     * @Title: popActivity
     * @Description: popActivity 用于移去ActivityS
     */
    public static void popActivity(Activity atv) {
        activitios.remove(atv);
    }

    /**
     * @return boolean 返回类型
     * @Title: checkIsUser
     * @Description: checkIsUser用于判断是否是游客，true是用户，false是游客
     */
    protected boolean checkIsUser() {
        // Only 1 counts as a user. A value of 2 is a tourist, and any other stored value, such as
        // 0, also returns false.
        return spu.loadIntPrefer("isTourist") == 1;
    }

    public String getAppPackageName() {
        // Returns the last dot-separated part of the local class name, not a package name. For
        // example, "ui.MainActivity" gives "MainActivity".
        String className = getLocalClassName();

        List<String> strList = Arrays.asList(className.split("\\."));
        return strList.get(strList.size() - 1);
    }

    /**
     * @return View 返回类型
     * @Title: getView
     * @Description:  用于获取视图
     */
    protected <T extends View> T getView(int viewId) {
        return findViewById(viewId);
    }
    protected <T extends View> T getView(ViewGroup v, int viewId) {
        return v.findViewById(viewId);
    }

    /**
     * 获取当前Activity栈
     **/
    public static List<Activity> stackActivity() {
        return activitios;
    }


    protected String UserAgent() {
        try {
            // Looks up the user row for userId. When none is found, the username and password
            // entries are empty strings, and any exception yields "" instead of a value.
            user = UserBusinessImpl.getInstance( getApplication()).getUserById(userId);
            JSONObject jsonObject = new JSONObject();
            String usempwd = "";
            String usermeim = "";
            if ( user != null) {
                // The user name is Base64-encoded, while the password is put in as stored.
                usermeim =  Base64.encodeToString(user.getUserName().getBytes(), Base64.DEFAULT);
                usempwd = user.getUserPwd();
            }
            jsonObject.put("username",usermeim);
            jsonObject.put("userpassword",usempwd);
            jsonObject.put("versionname", VersionManage.getVersionName(context));
            // The result is zhenlipai_ followed by a JSON object with username, userpassword and
            // versionname keys.
            return  "zhenlipai_"+jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void processHandlerMessage(Message msg) {
    }

    @Override
    public boolean canProcessHandlerMessage() {
        // Returns false once the screen is finishing or destroyed, so this screen no longer
        // reports itself able to take handler messages.
        return !isFinishing() && !isDestroyed();
    }
}
