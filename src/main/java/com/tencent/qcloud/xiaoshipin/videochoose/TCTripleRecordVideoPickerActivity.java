/*
 * Full-screen activity that hosts a TripleRecordVideoPicker and returns the user's selection to
 * its caller. A non-empty pick sets RESULT_OK with the first file's path under "file" and the
 * whole list under "files". Back or an empty pick finishes without setting a result. Thumbnail
 * loading is paused and resumed with the activity's lifecycle.
 */
package com.tencent.qcloud.xiaoshipin.videochoose;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.qcloud.ugckit.module.picker.data.TCVideoFileInfo;
import com.tencent.shortvideo.lib.R;

public class TCTripleRecordVideoPickerActivity extends Activity {

    private TripleRecordVideoPicker mTripleRecordVideoPicker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because Android rejects requestWindowFeature once
        // content has been added.
        initWindowParam();

        setTheme(R.style.PickerActivityTheme);
        setContentView(R.layout.activity_video_triple_picker);

        mTripleRecordVideoPicker = findViewById(R.id.video_choose_layout);

        mTripleRecordVideoPicker.getTitleBar().setOnBackClickListener(view -> finish());

        mTripleRecordVideoPicker.setOnPickerListener(files -> {
            // With no result set, the caller receives RESULT_CANCELED.
            if (files != null && !files.isEmpty()) {
                TCVideoFileInfo videoFileInfo = files.get(0);
                Intent intent = new Intent();
                String filePath = videoFileInfo.getFilePath();
                intent.putExtra("file", filePath);
                intent.putParcelableArrayListExtra("files", files);
                setResult(RESULT_OK, intent);
            }

            finish();
        });
    }

    private void initWindowParam() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops bitmap requests while the activity is not in the foreground; onResume restarts
        // them.
        mTripleRecordVideoPicker.pauseRequestBitmap();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mTripleRecordVideoPicker.resumeRequestBitmap();
    }


}
