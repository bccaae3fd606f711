/*
 * Shows the medical videos of one department, given by the depId extra, in a grid titled with the
 * typeName extra. onCreate reads both extras before initWidget and initData, since the title and
 * the request need them. initData reuses videos already loaded by sending 1. Otherwise it checks
 * the network and fetches on a background thread, using a fixed account when the isTourist
 * preference is 2 and the user's own id and token otherwise. The videos are copied into
 * medicalvideos inside handler.post, and processHandlerMessage is then called directly to hide the
 * progress bar and either refresh the grid on 1 or show the network toast on -1.
 */
package com.solvezo.zhenlipai.activity.home.medicalvideo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.MedicalvideoitemAdapter;
import com.solvezo.zhenlipai.business.businessImpl.MedicalvideoBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Medicalvideo;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 医学视频
 */
public class MedicalvideoDepActivity extends BaseActivity implements View.OnClickListener {
    private GridView gridView;
    private MedicalvideoitemAdapter adapter;
    /**
     * Final; the grid's contents change only through clear and addAll inside the posted runnable.
     */
    private final List<Medicalvideo> medicalvideos = new ArrayList<>();
    private String depId;
    private ProgressBar progressBar;

    private TextView back;
    private TextView title;

    private String typeName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medicalvideo_dep);
        // An absent extra yields null, and depId is then passed to the request as null.
        depId = getIntent().getStringExtra("depId");
        typeName = getIntent().getStringExtra("typeName");
        initWidget();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void initWidget() {
        back = findViewById(R.id.btn1_tv);
        back.setVisibility(View.VISIBLE);
        title = findViewById(R.id.title);
        title.setText(typeName);
        title.setVisibility(View.VISIBLE);

        progressBar = findViewById(R.id.progressBar);

        adapter = new MedicalvideoitemAdapter(context, userId, token, medicalvideos);
        gridView = findViewById(R.id.gridView);
        gridView.setAdapter(adapter);
    }

    Handler handler = new WeakHandler(this);

    @Override
    protected void initData() {
        // Example: when initData runs again after a successful load, the list is non-empty and
        // only message 1 is sent.
        if (medicalvideos.size() > 0) {
            handler.sendEmptyMessage(1);
        } else {
            int ret = NetworkDetector.note_Intent(context);
            if (ret == 0) {
                Toast.makeText(context, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
                return;
            }

            new Thread(() -> {
                try {
                    // Collected locally first, so medicalvideos changes only inside the posted
                    // runnable.
                    final List<Medicalvideo> result = new ArrayList<>();
                    // 游客使用固定账号
                    if (spu.loadIntPrefer("isTourist") == 2) {
                        result.addAll(MedicalvideoBusinessImpl.getInstance().getDepMedicalvideos("1093", "<TOURIST_TOKEN>", depId));
                    } else {
                        result.addAll(MedicalvideoBusinessImpl.getInstance().getDepMedicalvideos(userId + "", token, depId));
                    }
                    // The shown list changes on the main thread, together with its notification.
                    handler.post(() -> {
                        medicalvideos.clear();
                        medicalvideos.addAll(result);
                        // Zero videos is treated like a failure and shows the network toast.
                        if (medicalvideos.size() > 0) {
                            processHandlerMessage(handler.obtainMessage(1));
                        } else {
                            processHandlerMessage(handler.obtainMessage(-1));
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // Here -1 goes through the handler's message queue. The success path instead
                    // calls processHandlerMessage directly inside the posted runnable.
                    handler.sendEmptyMessage(-1);
                }
            }).start();
        }
    }

    @Override
    public void processHandlerMessage(Message msg) {
        // Hidden for every reply, whether or not videos arrived.
        progressBar.setVisibility(View.GONE);
        switch (msg.what) {
            case 1:
                adapter.notifyDataSetChanged();
                break;

            case -1:
                Toast.makeText(context, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the back text view's id is handled; other ids fall through.
            case R.id.btn1_tv:
                finish();
                break;
        }
    }
}
