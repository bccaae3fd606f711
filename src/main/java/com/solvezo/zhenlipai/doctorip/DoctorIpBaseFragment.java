/*
 * Base fragment that inflates a subclass layout and, once the view exists, runs the subclass init
 * hooks in a fixed order. Each instance stays on the default EventBus from onCreate to onDestroy.
 * onCreate also writes the app version and the inherited user id, name and token into static
 * fields of VideoServiceUserInfoInterceptor and FeatureRouter, so each new fragment overwrites
 * them with its own values. As a ResponseView it ends the processing state when an error arrives
 * while messages can still be handled.
 */
package com.solvezo.zhenlipai.doctorip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.common.utils.common.VersionManage;
import com.solvezo.zhenlipai.doctorip.events.NoUseEvent;
import com.solvezo.zhenlipai.doctorip.presenter.ResponseView;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class DoctorIpBaseFragment extends Hilt_DoctorIpBaseFragment implements ResponseView {

    /**
     * Searches only this fragment's own view and returns null before onCreateView has produced it
     * or after it is destroyed.
     */
    @Nullable
    public <T extends View> T findViewById(int id) {
        View parentView = getView();
        if (parentView != null) {
            return parentView.findViewById(id);
        } else {
            return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            EventBus eventBus = EventBus.getDefault();
            if (!eventBus.isRegistered(this)) {
                eventBus.register(this);
            }
        } catch (Exception e) {
        }

        // The version name is read once and then reused by later fragments; if the lookup throws,
        // the field stays null, FeatureRouter receives null, and the next onCreate tries again.
        if(VideoServiceUserInfoInterceptor.sAppVerCode == null) {
            FragmentActivity activity = requireActivity();
            try {
                VideoServiceUserInfoInterceptor.sAppVerCode = VersionManage.getVersionName(activity);
            } catch (Exception e) {
            }
        }
        FeatureRouter.sAppVerName = VideoServiceUserInfoInterceptor.sAppVerCode;
        VideoServiceUserInfoInterceptor.sUserId = userId;
        VideoServiceUserInfoInterceptor.sUserName = userName;
        VideoServiceUserInfoInterceptor.sUserToken = token;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; the layout id must be a real resource or inflate throws.
        int layoutRes = this.getLayoutRes();
        return inflater.inflate(layoutRes, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view exists, so the findViewById calls in these hooks resolve against it.
        initInstance();
        initWidget();
        initView();
        initLoadView();
        initData();
    }

    @LayoutRes
    protected abstract int getLayoutRes();

    protected void initView() {
        // 重载本方法完成控件的初始化工作
    }

    protected void initLoadView() {
        // 重载本方法完成基于loadView控件的初始化工作
    }

    @Override
    public void showErrorMessage(String from, int errorType, String message) {
        boolean canProcess = this.canProcessHandlerMessage();
        if (canProcess) {
            showProcessing(false);
        }
    }

    @Override
    public void showProcessing(boolean processing) {
        this.canProcessHandlerMessage();
    }

    /**
     * Unregisters before the superclass teardown, so events stop reaching the fragment once
     * destruction begins.
     */
    @Override
    public void onDestroy() {
        try {
            EventBus eventBus = EventBus.getDefault();
            if (eventBus.isRegistered(this)) {
                eventBus.unregister(this);
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    // -----------------------------------------------------------
    // -- EventBus region
    // -----------------------------------------------------------
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPlaceHolder(NoUseEvent event) {
    }
}
