/*
 * Hosts ScriptChooserFragment and serves as its FragmentInterface: closeView finishes the activity
 * and processChoose only logs the returned intent. On create it registers with EventBus and asks
 * VideoQuantityTagViewModel for the quantity. On a fresh start it also adds the fragment for the
 * source named in the launching intent. onDestroy unregisters from EventBus, and a
 * StartRecordWithScriptEvent closes the screen.
 */
package com.solvezo.zhenlipai.doctorip.script;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.events.StartRecordWithScriptEvent;
import com.solvezo.zhenlipai.doctorip.intergrate.VideoQuantityTagViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScriptChooserActivity extends Hilt_ScriptChooserActivity implements ScriptChooserFragment.FragmentInterface {

    /**
     * Names the caller. Its values are the SOURCE_* constants, which equal the fragment's
     * constants of the same names.
     */
    public static final String EXTRA_SOURCE = "extra_source";

    public static final String SOURCE_HOME_SPECIAL = "home_special";
    public static final String SOURCE_HOME_PRIVATE = "home_private";
    public static final String SOURCE_RECORDER_CHOOSE = "recorder_choose";

    private int dipCompanyId ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.docip_scrip_chooser_activity);
        try {
            EventBus eb = EventBus.getDefault();
            // The isRegistered check avoids registering the same subscriber twice, which EventBus
            // rejects.
            if(eb != null && !eb.isRegistered(this)){
                eb.register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        VideoQuantityTagViewModel videoQuantityTagViewModel = new ViewModelProvider(this).get(VideoQuantityTagViewModel.class);
         dipCompanyId = spu.loadIntPrefer("doctorIdCompanyId");
        // The quantity request runs on every create, including recreation, unlike the fragment
        // setup below.
        videoQuantityTagViewModel.getQuantity(userId,  VideoServiceUserInfoInterceptor.getCompanyIdOrEnlistId());

        // Runs only on a fresh start; after recreation the fragment manager restores the existing
        // fragment, and replacing it would discard that state.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            String sourceType = intent.getStringExtra(EXTRA_SOURCE);
            // A missing or empty extra falls back to the recorder-choose source.
            if(TextUtils.isEmpty(sourceType))
                sourceType = SOURCE_RECORDER_CHOOSE;

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.docip_script_chooser_container, ScriptChooserFragment.createInstance(sourceType));
            ft.commit();
        }
    }
    @Override
    public void closeView() {
        finish();
    }

    @Override
    public void processChoose(Intent intent) {
        Log.d("DSC", "processChoose: " + intent);
    }
    /** 收到录制脚本消息 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScriptRecord(StartRecordWithScriptEvent event) {
        // 关闭当前视图
        finish();
    }
    @Override
    protected void onDestroy() {
        try {
            EventBus eb = EventBus.getDefault();
            // Mirrors the guarded register in onCreate.
            if(eb != null && eb.isRegistered(this)){
                eb.unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
