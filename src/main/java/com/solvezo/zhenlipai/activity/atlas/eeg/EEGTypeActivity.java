/*
 * Lists the EEG categories in a single horizontal row over a background picture. initData fetches
 * the entries on a worker thread and posts a code to MyHandler: 0 when entries exist, 1 when the
 * list is empty, 2 when an exception occurs. The handler runs on the main thread, hides the
 * spinner and, for code 0, calls showAtlasTypes. That method draws the background and binds
 * mEegEntries, which the worker thread wrote before posting. The background image is copied once
 * from a raw resource into a cache file, and later launches load it from there.
 */
package com.solvezo.zhenlipai.activity.atlas.eeg;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.solvezo.library.recyclerview.MyRecyclerView;
import com.solvezo.zhenlipai.activity.atlas.R;
import com.solvezo.zhenlipai.activity.atlas.adapter.EegTypeAdapter;
import com.solvezo.zhenlipai.activity.atlas.bean.EEGEntry;
import com.solvezo.zhenlipai.activity.atlas.tupu.AtlasTypeActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.AtlasBusiness;
import com.solvezo.zhenlipai.business.businessImpl.AtlasBusinessImpl;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.ImageLoader;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 脑电图分类页面
 */
public class EEGTypeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * File name of the cached background image inside the ZhenLiPai/atlas/cache folder.
     */
    public static final String ECG_MAIN_PATH = "ecgmain.png";
    private ImageView back_iv;
    private ImageView search_iv;
    private ImageView bg_iv;
    private MyRecyclerView eeg_type_rv;
    private EegTypeAdapter eegTypeAdapter;
    private ProgressBar atlas_loading_pb;
    private TextView no_data_tv;
    private TextView title_tv;
    private String typeName;
    private List<EEGEntry> mEegEntries = new ArrayList<>();
    private AtlasBusiness atlasBusiness;
    /**
     * Created when the activity is constructed on the main thread, so handleMessage runs on the
     * main thread and may touch views.
     */
    private final MyHandler myHandler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eeg_type);
        getIntentData();
        // initInstance must come before initData because the worker thread uses atlasBusiness.
        // initWidget must also come first because initData shows atlas_loading_pb.
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        typeName = getIntent().getStringExtra("typeName");
    }

    @Override
    protected void initInstance() {
        atlasBusiness = AtlasBusinessImpl.getInstance(EEGTypeActivity.this);

    }

    @Override
    protected void initWidget() {
        back_iv = ((ImageView) findViewById(R.id.back_iv));
        back_iv.setOnClickListener(this);
        search_iv = ((ImageView) findViewById(R.id.search_iv));
        search_iv.setOnClickListener(this);
        title_tv = ((TextView) findViewById(R.id.title_tv));
        if (!TextUtils.isEmpty(typeName)) {
            title_tv.setText(typeName);
        }
        atlas_loading_pb = ((ProgressBar) findViewById(R.id.atlas_loading_pb));
        bg_iv = ((ImageView) findViewById(R.id.bg_iv));
        no_data_tv = ((TextView) findViewById(R.id.no_data_tv));
        eeg_type_rv = ((MyRecyclerView) findViewById(R.id.eeg_type_rv));
    }

    @Override
    protected void initData() {
        atlas_loading_pb.setVisibility(View.VISIBLE);
        // When note_Intent returns 0, no thread starts and no message is posted, so the spinner
        // shown above stays visible.
        if (NetworkDetector.note_Intent(EEGTypeActivity.this) == 0) {
            return;
        }
        new Thread(() -> {
            if (atlasBusiness == null) {
                return;
            }
            try {
                // The list is assigned before the message is sent, so the handler sees the new
                // list. A null result would throw on size(), which the catch turns into code 2.
                mEegEntries = atlasBusiness.getEEGData(userId, token);
                if (mEegEntries.size() > 0) {
                    myHandler.sendEmptyMessage(0);
                } else {
                    myHandler.sendEmptyMessage(1);
                }
            } catch (Exception e) {
                // handleMessage has no case for 2, so for an error the only visible effect is that
                // the spinner is hidden.
                myHandler.sendEmptyMessage(2);
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_iv) {
            finish();
        } else if (id == R.id.search_iv) {
            startActivity(new Intent(EEGTypeActivity.this, EEGSearchActivity.class));
        }
    }

    private void showAtlasTypes() {
        try {
            String pathInner = FileSDcard.pathInner(this, "ZhenLiPai/atlas/cache", ECG_MAIN_PATH);
            File file = new File(pathInner);
            // The copy happens only when the cache file is missing, so the raw resource is read
            // once per install location.
            if (!file.exists()) {
                InputStream is = context.getResources().openRawResource(R.raw.ecg_body);
                try {
                    byte[] bytes = AtlasTypeActivity.getBytes(is);
                    // try-with-resources closes the output file, and the outer finally closes the
                    // resource stream even if getBytes or the write throws.
                    try (FileOutputStream fos = new FileOutputStream(file)) {
                        fos.write(bytes);
                    }
                } finally {
                    is.close();
                }
            }
            // The URL argument is null, so the image comes only from the local cached file.
            ImageLoader.getInstance(EEGTypeActivity.this, 1, ImageLoader.Type.LIFO).loadImage(pathInner, null, bg_iv, 1f, null);
        } catch (Exception e) {
            // A failure with the background image is caught here, so the adapter and layout
            // manager below are still set up.
            e.printStackTrace();
        }
        eegTypeAdapter = new EegTypeAdapter(EEGTypeActivity.this, mEegEntries);
        eeg_type_rv.setAdapter(eegTypeAdapter);
        // One span with HORIZONTAL orientation gives a single row that scrolls sideways.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        eeg_type_rv.setLayoutManager(staggeredGridLayoutManager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared ImageLoader cache when this screen is destroyed.
        ImageLoader.getInstance(this).clearCache();
        System.gc();
    }


    private static class MyHandler extends Handler {
        /**
         * A weak reference lets the activity be collected even if messages are still queued after
         * it finishes.
         */
        private final WeakReference<EEGTypeActivity> mActivityRef;

        public MyHandler(EEGTypeActivity activity) {
            mActivityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mActivityRef == null) {
                return;
            }
            EEGTypeActivity eegTypeActivity = mActivityRef.get();
            // Messages that arrive after the activity is finishing or has been collected are
            // dropped.
            if (eegTypeActivity == null || eegTypeActivity.isFinishing()) {
                return;
            }
            // The spinner is hidden for every code before the switch, including code 2.
            eegTypeActivity.atlas_loading_pb.setVisibility(View.GONE);
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    eegTypeActivity.no_data_tv.setVisibility(View.VISIBLE);
                    break;
                case 0:
                    eegTypeActivity.no_data_tv.setVisibility(View.GONE);
                    eegTypeActivity.showAtlasTypes();
                    break;
            }
        }
    }
}
