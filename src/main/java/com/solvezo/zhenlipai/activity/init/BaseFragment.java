/*
 * Fragment counterpart of BaseActivity. onCreate registers the host activity with
 * ActivityController and loads the login state from shared preferences, using the same fixed
 * tourist values when isTourist is 2. Resume and pause always report to analytics, with no version
 * check. It also builds the same UserAgent string, opens the tourist login screen, and keeps at
 * most one CommonDialogFragment showing per tag.
 */
package com.solvezo.zhenlipai.activity.init;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Base64;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.dialog.CommonDialogFragment;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.common.VersionManage;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class BaseFragment extends Fragment implements WeakHandler.MessageProcessor {
    @Deprecated
    protected Context context;
    protected SharedPreferenceUtil spu;
    protected String userName;
    protected int userId;
    protected String token;
    private User user;
    protected String userguid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireActivity throws if no host is attached. During onCreate a host is attached, so
        // the host becomes the current activity and the context.
        ActivityController.setCurrentActivity(requireActivity());
        this.context = requireActivity();
        this.spu = SharedPreferenceUtil.getInstance(this.context);
        //获取数据
        if (spu.loadIntPrefer("isTourist") == 2) {
            userId = Integer.valueOf("1093");
            userName = "游客";
            token = "tzj123";
        } else {
            userId = spu.loadIntPrefer("userId");
            userName = spu.loadStrPrefer("userName");
            userguid = spu.loadStrPrefer("userguid");
            token = spu.loadStrPrefer("token");
        }
    }

    protected void initInstance() {
    }

    protected void getIntentData() {
    }

    protected void initWidget() {
    }

    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(context);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(context);

    }

    protected void touristRegister(Context context, int intentId) {
        Intent i = FeatureRouter.getInstance().createComponentIntent("/login/tourist");
        if (i != null) {
            i.putExtra("intentTo", intentId);
            // Started from the fragment, so the result for request code 0 comes back to this
            // fragment's onActivityResult.
            startActivityForResult(i, 0);
        }
    }

    protected void touristLogin(Context context) {
        FeatureRouter.getInstance().startFeatureComponent(context, "/login/tourist");
    }

    protected String UserAgent() {
        try {
            // Same string as BaseActivity.UserAgent: empty username and password when no user row
            // is found, and "" on any exception.
            user = UserBusinessImpl.getInstance(requireActivity()).getUserById(userId);
            JSONObject jsonObject = new JSONObject();
            String usempwd = "";
            String usermeim = "";
            if (user != null) {
                usermeim = Base64.encodeToString(user.getUserName().getBytes(), Base64.DEFAULT);
                usempwd = user.getUserPwd();
            }
            jsonObject.put("username", usermeim);
            jsonObject.put("userpassword", usempwd);
            jsonObject.put("versionname", VersionManage.getVersionName(context));
            return "zhenlipai_" + jsonObject.toString();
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
        FragmentActivity activity = getActivity();
        // All five checks must hold: the host exists and is neither finishing nor destroyed, and
        // the fragment is still added and not detached.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed() && isAdded() && !isDetached();
    }

    protected void showCommonDialogFragment(String dialogFragmentTag, String message) {
        FragmentManager fm = getChildFragmentManager();
        try {
            // Any dialog already shown under this tag is dismissed first, so at most one stays up
            // per tag. dismissAllowingStateLoss works even after the state is saved.
            Fragment fragment = fm.findFragmentByTag(dialogFragmentTag);
            if (fragment != null && fragment instanceof CommonDialogFragment) {
                CommonDialogFragment dialogFragment = (CommonDialogFragment) fragment;
                dialogFragment.dismissAllowingStateLoss();
            }
        } catch (Exception e) {
        }
        try {
            // If showing fails, for example after the state is saved, the exception is swallowed
            // and no dialog appears.
            CommonDialogFragment commonDialogFragment = CommonDialogFragment.createDialog(message);
            commonDialogFragment.show(fm, dialogFragmentTag);
        } catch (Exception e) {
        }
    }
}
