/*
 * Shows one script in a detail fragment and drives the path from the start button to recording. A
 * tap is ignored while the contract list is loading. Otherwise it checks short-video permissions,
 * asking for them through an activity-result launcher if needed, and then asks the quantity view
 * model for the user's remaining quota. The quota observer opens a signing dialog, shows a
 * shortage dialog, or starts recording; unsaved or private scripts are saved first, and recording
 * begins once the save reports an upload id. The script-record observer sets the activity result
 * and posts a list-refresh event for saved private scripts.
 */
package com.solvezo.zhenlipai.doctorip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.solvezo.utils.permissionmgr.PermissionInfo;
import com.solvezo.utils.permissionmgr.PermissionManager;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.doctorip.audio.AudioRecordActivity;
import com.solvezo.zhenlipai.doctorip.bean.RenewTip;
import com.solvezo.zhenlipai.doctorip.bean.SurplusData;
import com.solvezo.zhenlipai.doctorip.database.ScriptRecord;
import com.solvezo.zhenlipai.doctorip.dialog.InsufficientQuantityDialog;
import com.solvezo.zhenlipai.doctorip.dialog.MultiToSignDialog;
import com.solvezo.zhenlipai.doctorip.dialog.RenewTipDialog;
import com.solvezo.zhenlipai.doctorip.events.StartRecordWithScriptEvent;
import com.solvezo.zhenlipai.doctorip.intergrate.VideoQuantityTagViewModel;
import com.solvezo.zhenlipai.doctorip.record.YiKuShortVideoSDK;
import com.solvezo.zhenlipai.doctorip.script.ScriptDetailFragment;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractLogicViewModel;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractResp;
import com.solvezo.zhenlipai.doctorip.viewmodels.ScriptDetailViewModel;
import com.solvezo.zhenlipai.events.ScriptListRefreshEvent;
import com.solvezo.zhenlipai.logs.AnalyzeUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class ScriptDetailActivity extends Hilt_ScriptDetailActivity implements RenewTipDialog.CloseListener, MultiToSignDialog.CloseDialogListener {
    private VideoQuantityTagViewModel videoQuantityTagViewModel;
    private ActivityResultLauncher<Intent> mPermissionLauncher;
    private ScriptDetailViewModel mViewModel;
    private MultiContractLogicViewModel mMultiContractLogicViewModel;
    /**
     * Starts false and then follows the contract view model's loading flag, inverted, so start
     * taps do nothing until that flag has emitted false at least once.
     */
    private boolean canLoad;
    private int dipCompanyId;
    private RenewTip mRenewTip;

    /**
     * Opens the detail without a renew tip; the tip extra is still written, holding null.
     */
    public static void startScriptDetailActivity(Activity activity, ScriptRecord scriptRecord) {
        startScriptDetailActivity(activity, scriptRecord, null);
    }

    /**
     * Passes the record and the optional tip as extras, and the whole extras bundle later becomes
     * the fragment's arguments. FLAG_ACTIVITY_CLEAR_TOP clears activities stacked above an
     * existing instance of this screen.
     */
    public static void startScriptDetailActivity(Activity activity, ScriptRecord scriptRecord, RenewTip renewTip) {
        Intent intent = new Intent(activity, ScriptDetailActivity.class);
        intent.putExtra("arg_script_record", scriptRecord);
        intent.putExtra("e_renew_tip", renewTip);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.docip_script_detail_activity;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        String userId = String.valueOf(this.userId);
        // The Activity Result API requires registration before the activity is started. Only
        // RESULT_OK from the permission screen resumes the flow, and it does so at the quota
        // query, the same call the button makes when no permission is missing; a cancelled or null
        // result does nothing.
        mPermissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                videoQuantityTagViewModel.getQuantity(this.userId, VideoServiceUserInfoInterceptor.getCompanyIdOrEnlistId());
            }
        });
        mViewModel = new ViewModelProvider(this).get(ScriptDetailViewModel.class);

        mMultiContractLogicViewModel = new ViewModelProvider(this).get(MultiContractLogicViewModel.class);
        // Loads the contract list whose response is handed to the signing dialog when the quota
        // check fails with status 408.
        mMultiContractLogicViewModel.refreshList();
        mMultiContractLogicViewModel.getLoading().observe(this, isLoading -> {
            canLoad = !isLoading;
        });
        videoQuantityTagViewModel = new ViewModelProvider(this).get(VideoQuantityTagViewModel.class);
        // Each quota result picks the next step. An uploadable result goes to recording. Error
        // status 408 opens the signing dialog with the cached contract response and the inherited
        // user id, token and name. Any other failure shows the view model's error message, and a
        // null result counts as a failure.
        videoQuantityTagViewModel.getSurplusData().observe(this, data -> {
            if (data != null && data.isCanUpload()) {
                startRecordWithScript();
            } else {
                if (videoQuantityTagViewModel.getErrorStatus().getValue() == 408) {
                    MultiContractResp mMultiContractResp = mMultiContractLogicViewModel.getContractResp().getValue();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("mclr", mMultiContractResp);
                    bundle.putString("uid", String.valueOf(this.userId));
                    bundle.putString("ut", token);
                    bundle.putString("un", userName);
                    MultiToSignDialog multiToSignDialog = new MultiToSignDialog();
                    multiToSignDialog.setArguments(bundle);
                    multiToSignDialog.show(getSupportFragmentManager(), "tag");
                } else {
                    String errorMsg = videoQuantityTagViewModel.getErrorMsg().getValue();
                    new InsufficientQuantityDialog(context, errorMsg).show();
                }
            }
        });

        // A private script with a real id (not null and not "0") has been saved, so the caller
        // gets RESULT_OK and script lists are told to refresh. Every non-private type returns
        // result code 1, the value of Activity.RESULT_FIRST_USER. A private script without an id
        // sets no result.
        mViewModel.getScriptRecord().observe(this, scriptRecord -> {
            if (scriptRecord != null) {
                String type = scriptRecord.getScriptType();
                if ("private".equals(type)) {
                    String id = scriptRecord.getScriptId();
                    if (id != null && !id.equals("0")) {
                        setResult(RESULT_OK);
                        ScriptListRefreshEvent event = new ScriptListRefreshEvent("detail");
                        EventBus.getDefault().post(event);
                    }
                } else {
                    setResult(1);
                }
            }
        });
        Intent intent = getIntent();
        // The title depends on the record's type, and a missing record extra gets its own title
        // for creating a new script.
        if (intent.hasExtra("arg_script_record")) {
            ScriptRecord record = intent.getParcelableExtra("arg_script_record");
            if (record != null) {
                String type = record.getScriptType();
                if ("special".equals(type)) {
                    setTitle("精选脚本");
                } else if ("private".equals(type)) {
                    setTitle("我的脚本");
                } else if ("recommend".equals(type)) {
                    setTitle("待拍摄");
                } else {
                    setTitle("脚本详情");
                }
            }
        } else {
            setTitle("新建脚本");
        }

        // With the one-argument starter the key exists but holds null, so mRenewTip can still be
        // null here.
        if (intent.hasExtra("e_renew_tip")) {
            mRenewTip = intent.getParcelableExtra("e_renew_tip");
        }

        // After recreation the FragmentManager restores the existing fragment, so a new one is
        // only added on first creation.
        if (savedInstanceState == null) {
            Bundle fragArg = intent.getExtras();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            ScriptDetailFragment fragment = new ScriptDetailFragment();
            fragment.setArguments(fragArg);
            transaction.replace(R.id.docip_script_detail_fragment_container, fragment);
            transaction.commit();
        }

        View startBtn = findViewById(R.id.docip_script_item_start_btn);
        if (startBtn != null) {
            startBtn.setOnClickListener(v -> {
                // Also blocks taps made before the loading flag has emitted for the first time.
                if (!canLoad) {
                    return;
                }
                PermissionInfo[] permissionInfos = YiKuShortVideoSDK.getShortVideoPermissions();
                boolean isNeed = PermissionManager.needRequirePermissions(ScriptDetailActivity.this, permissionInfos);
                if (isNeed) {
                    PermissionManager.requirePermissions(mPermissionLauncher, ScriptDetailActivity.this, permissionInfos);
                } else {
                    videoQuantityTagViewModel.getQuantity(this.userId, VideoServiceUserInfoInterceptor.getCompanyIdOrEnlistId());
                }
            });
        }

        // Second half of the save-then-record path begun in startRecordWithScript. Once the save
        // yields a usable upload id (not empty and not "0"), recording starts with the view
        // model's current record.
        mViewModel.getSaveSuccessToRecord().observe(this, uploadId -> {
            if (!TextUtils.isEmpty(uploadId) && !"0".equals(uploadId)) {
                ScriptRecord scriptRecord = mViewModel.getScriptRecord().getValue();
                if (scriptRecord != null) {
                    startToRecord(scriptRecord);
                }
            }

        });
    }

    /**
     * Needs a record already loaded in the view model; with none, nothing happens.
     */
    private void startRecordWithScript() {
        ScriptRecord scriptRecord = mViewModel.getScriptRecord().getValue();
        if (scriptRecord != null) {
            String uploadId = scriptRecord.getScriptId();
            // Example: a private script with id "42" is still saved first and reaches recording
            // through the save observer, while a script of another type with id "42" goes straight
            // to startToRecord.
            if (TextUtils.isEmpty(uploadId) || "0".equals(uploadId) || "private".equals(scriptRecord.getScriptType())) {
                mViewModel.saveScriptRecord(true);
            } else {
                startToRecord(scriptRecord);
            }
        }
    }

    /**
     * Picks the recorder from the last quota result. An audio-only quota opens AudioRecordActivity
     * with the company or enlist id, the sign type, the enlist type id and the script's type, id
     * and content. Otherwise it logs an analytics event and opens the video recorder, capped at
     * the configured sub-video count.
     */
    private void startToRecord(@NonNull ScriptRecord scriptRecord) {
        SurplusData surplusData = videoQuantityTagViewModel.getSurplusData().getValue();
        if (surplusData != null && surplusData.onlyUploadAudio()) {
            AudioRecordActivity.start(this, String.valueOf(VideoServiceUserInfoInterceptor.getCompanyIdOrEnlistId()),
                    String.valueOf(VideoServiceUserInfoInterceptor.sSignType),
                    String.valueOf(VideoServiceUserInfoInterceptor.sEnlistTypeId),
                    scriptRecord.getScriptType(),
                    scriptRecord.getScriptId(), scriptRecord.getContent());

        } else {
            AnalyzeUtil.event(this, "doctorIp-main-add-click");
            YiKuShortVideoSDK.startRecord(this, "to_create_task", BuildConfig.DOCIP_CREATE_TASK_MAX_SUB_VIDEOS, scriptRecord);

        }
    }

    /**
     * Closes this screen once a StartRecordWithScriptEvent arrives, delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScriptRecord(StartRecordWithScriptEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The launcher is unregistered before super.onDestroy so the result registry drops its
        // callback.
        try {
            if (mPermissionLauncher != null) {
                mPermissionLauncher.unregister();
            }
        } catch (Exception ex) {

        }
        super.onDestroy();
    }

    @Override
    public void onRenewTipDialogDismiss(RenewTip renewTip) {

    }


    @Override
    public void onMultiDialogDismiss(boolean dismissOtherDialog) {

    }
}
