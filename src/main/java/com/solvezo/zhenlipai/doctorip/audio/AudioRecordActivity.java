/*
 * Hosts a camera-less audio recording screen by embedding AudioRecordPanelFragment. Three static
 * launchers pack the project, sign, enlist and script strings into an Intent. One of them also
 * adds a return-result flag, and another adds a video-list id and title. onCreate unpacks every
 * extra and copies it into the fragment's argument Bundle before swapping the fragment into its
 * container. An activity-scoped AudioRecordViewModel is the shared state: the fragment fetches the
 * same instance, this activity forwards resume and pause to it, and both the title back icon and
 * the system back press consult audioBack before leaving.
 */
package com.solvezo.zhenlipai.doctorip.audio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.lifecycle.ViewModelProvider;

import com.solvezo.zhenlipai.doctorip.R;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class AudioRecordActivity extends Hilt_AudioRecordActivity {



    public static final String EXTRA_PROJECT_ID = "extra_project_id";
    public static final String EXTRA_SIGN_TYPE = "extra_sign_type";
    public static final String EXTRA_DOCTOR_ENLIST_ID = "extra_doctor_enlist_id";
    /**
     * Only startForResult sets this flag. Its absence reads as false in onCreate, which sends the
     * fragment down its forward-to-task-creation path instead of returning a result.
     */
    public static final String EXTRA_RETURN_RESULT = "extra_return_result";
    public static final String EXTRA_SCRIPT_TYPE = "scriptType";
    public static final String EXTRA_SCRIPT_ID = "scriptId";
    public static final String EXTRA_SCRIPT_CONTENT = "scriptContent";
    public static final String EXTRA_VIDEO_LIST_ID = "v_list_id";
    public static final String EXTRA_VIDEO_LIST_TITLE = "v_list_title";

    private AudioRecordViewModel mViewModel;

    /**
     * The plain launcher sets neither the result flag nor the video-list extras, so onCreate reads
     * those as false and null.
     */
    public static void start(Activity activity,
                             String projectId,
                             String signType,
                             String doctorEnlistId,
                             String scriptType,
                             String scriptId,
                             String scriptContent) {
        Intent intent = new Intent(activity, AudioRecordActivity.class);
        intent.putExtra(EXTRA_PROJECT_ID, projectId);
        intent.putExtra(EXTRA_SIGN_TYPE, signType);
        intent.putExtra(EXTRA_DOCTOR_ENLIST_ID, doctorEnlistId);
        intent.putExtra(EXTRA_SCRIPT_TYPE, scriptType);
        intent.putExtra(EXTRA_SCRIPT_ID, scriptId);
        intent.putExtra(EXTRA_SCRIPT_CONTENT, scriptContent);
        activity.startActivity(intent);
    }

    /**
     * 以 startActivityForResult 方式启动，录音结束后回传录音结果
     */
    public static void startForResult(Activity activity,
                                      String projectId,
                                      String signType,
                                      String doctorEnlistId,
                                      String scriptType,
                                      String scriptId,
                                      String scriptContent,
                                      int requestCode) {
        Intent intent = new Intent(activity, AudioRecordActivity.class);
        intent.putExtra(EXTRA_PROJECT_ID, projectId);
        intent.putExtra(EXTRA_SIGN_TYPE, signType);
        intent.putExtra(EXTRA_DOCTOR_ENLIST_ID, doctorEnlistId);
        intent.putExtra(EXTRA_SCRIPT_TYPE, scriptType);
        intent.putExtra(EXTRA_SCRIPT_ID, scriptId);
        intent.putExtra(EXTRA_SCRIPT_CONTENT, scriptContent);
        // With this flag set, the fragment calls setResult with RESULT_OK and finishes the
        // activity once a recording completes, so the caller gets it in onActivityResult under
        // requestCode.
        intent.putExtra(EXTRA_RETURN_RESULT, true);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 补录入口：携带 videoListId + videoListTitle
     */
    public static void startSupplement(Activity activity,
                                       String projectId,
                                       String signType,
                                       String doctorEnlistId,
                                       String scriptType,
                                       String scriptId,
                                       String scriptContent,
                                       String videoListId,
                                       String videoListTitle) {
        // The supplement launcher adds the video-list id and title but not the return-result flag,
        // so its recordings follow the forwarding path.
        Intent intent = new Intent(activity, AudioRecordActivity.class);
        intent.putExtra(EXTRA_PROJECT_ID, projectId);
        intent.putExtra(EXTRA_SIGN_TYPE, signType);
        intent.putExtra(EXTRA_DOCTOR_ENLIST_ID, doctorEnlistId);
        intent.putExtra(EXTRA_SCRIPT_TYPE, scriptType);
        intent.putExtra(EXTRA_SCRIPT_ID, scriptId);
        intent.putExtra(EXTRA_SCRIPT_CONTENT, scriptContent);
        intent.putExtra(EXTRA_VIDEO_LIST_ID, videoListId);
        intent.putExtra(EXTRA_VIDEO_LIST_TITLE, videoListTitle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.docip_audio_record_activity);
        // Keeps the display on while this window is showing, so the screen does not sleep during a
        // long recording.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setTitle("录音上传");

        // The provider is scoped to this activity, and the fragment calls new
        // ViewModelProvider(requireActivity()), so both get one shared instance.
        mViewModel = new ViewModelProvider(this).get(AudioRecordViewModel.class);

        // Title back
        View backView = findViewById(R.id.docip_common_title_back_icon);
        if (backView != null) {
            backView.setOnClickListener(v -> {
                // The activity finishes only when audioBack returns false. A true result means the
                // ViewModel dealt with the press itself.
                if (!mViewModel.audioBack(this)) {
                    finish();
                }
            });
        }

        // Embed AudioRecordPanelFragment
        Intent intent = getIntent();
        String projectId = intent.getStringExtra(EXTRA_PROJECT_ID);
        String signType = intent.getStringExtra(EXTRA_SIGN_TYPE);
        String doctorEnlistId = intent.getStringExtra(EXTRA_DOCTOR_ENLIST_ID);
        String scriptType = intent.getStringExtra(EXTRA_SCRIPT_TYPE);
        String scriptId = intent.getStringExtra(EXTRA_SCRIPT_ID);
        String scriptContent = intent.getStringExtra(EXTRA_SCRIPT_CONTENT);
        String videoListId = intent.getStringExtra(EXTRA_VIDEO_LIST_ID);
        String videoListTitle = intent.getStringExtra(EXTRA_VIDEO_LIST_TITLE);
        // Defaults to false when the activity was started by start or startSupplement.
        boolean returnResult = intent.getBooleanExtra(EXTRA_RETURN_RESULT, false);

        // newInstance stores only the three ids, so the remaining script, video-list and result
        // values are added to the same argument Bundle below.
        AudioRecordPanelFragment fragment = AudioRecordPanelFragment.newInstance(projectId, signType, doctorEnlistId);
        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putString(AudioRecordPanelFragment.ARG_SCRIPT_TYPE, scriptType);
        args.putString(AudioRecordPanelFragment.ARG_SCRIPT_ID, scriptId);
        args.putString(AudioRecordPanelFragment.ARG_SCRIPT_CONTENT, scriptContent);
        args.putString(AudioRecordPanelFragment.ARG_VIDEO_LIST_ID, videoListId);
        args.putString(AudioRecordPanelFragment.ARG_VIDEO_LIST_TITLE, videoListTitle);
        args.putBoolean(AudioRecordPanelFragment.ARG_RETURN_RESULT, returnResult);
        // replace discards any fragment already in the container before adding this one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.docip_audio_record_fragment_container, fragment)
                .commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets the ViewModel react to the screen returning to the foreground.
        mViewModel.onActivityResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mViewModel.onActivityPause();
    }

    @Override
    public void onBackPressed() {
        // System back follows the same rule as the title icon: the default back handling runs only
        // when audioBack declines the press.
        if (!mViewModel.audioBack(this)) {
            super.onBackPressed();
        }
    }
}
