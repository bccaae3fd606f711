/*
 * Shows medical video categories, each with its top videos, in a list backed by medicalvideoTypes.
 * initData sends 1 at once when the list already holds data. Otherwise it checks the network and
 * fetches the categories on a background thread, using a fixed account id and token when the
 * stored isTourist preference is 2, and the user's own id and token otherwise. The result is
 * copied into the shared list inside handler.post, so the list changes on the handler's thread
 * right before processHandlerMessage is called. Every reply hides the progress bar; 1 refreshes
 * the adapter, and -1 shows the network-unavailable toast.
 */
package com.solvezo.zhenlipai.activity.home.medicalvideo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.MedicalvideoAdapter;
import com.solvezo.zhenlipai.business.businessImpl.MedicalvideoBusinessImpl;
import com.solvezo.zhenlipai.common.entites.MedicalvideoType;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 医学视频
 */
public class MedicalvideoActivity extends BaseActivity implements View.OnClickListener {
    private ListView mListView;
    private MedicalvideoAdapter adapter;
    /**
     * Final and never reassigned; it changes only in place through clear and addAll.
     */
    private final List<MedicalvideoType> medicalvideoTypes = new ArrayList<>();
    private ProgressBar progressBar;
    private ImageView back;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medicalvideo);
        // There is no initInstance call here, and initWidget builds the adapter itself.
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
        back = findViewById(R.id.btn1_iv);
        back.setVisibility(View.VISIBLE);
        title = findViewById(R.id.title);
        title.setText("医学视频");
        title.setVisibility(View.VISIBLE);


        progressBar = findViewById(R.id.progressBar);

        adapter = new MedicalvideoAdapter(context, userId, token, medicalvideoTypes, 0);
        mListView = findViewById(R.id.mListView);
        mListView.setAdapter(adapter);
    }

    Handler handler = new WeakHandler(this);

    @Override
    protected void initData() {
        // A non-empty list means data is already loaded, so no request is made and the list is
        // only refreshed.
        if (medicalvideoTypes.size() > 0) {
            handler.sendEmptyMessage(1);
        } else {
            int ret = NetworkDetector.note_Intent(context);
            // A 0 from the network check stops here with a toast, and no handler message follows.
            if (ret == 0) {
                Toast.makeText(context, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
                return;
            }

            new Thread(() -> {
                try {
                    // Results collect in a local list so that the shared list is not touched from
                    // the worker thread.
                    List<MedicalvideoType> types = new ArrayList<>();
                    // 游客使用固定账号
                    if (spu.loadIntPrefer("isTourist") == 2) {
                        types.addAll(MedicalvideoBusinessImpl.getInstance().getTypeTopMedicalvideos("1093", "<TOURIST_TOKEN>"));
                    } else {
                        types.addAll(MedicalvideoBusinessImpl.getInstance().getTypeTopMedicalvideos(userId + "", token));
                    }
                    // The shown list changes on the main thread, together with its notification.
                    handler.post(() -> {
                        medicalvideoTypes.clear();
                        medicalvideoTypes.addAll(types);
                        if (medicalvideoTypes.size() > 0) {
                            processHandlerMessage(handler.obtainMessage(1));
                        } else {
                            // An empty result uses the same -1 as a failure, so the user sees the
                            // network toast.
                            processHandlerMessage(handler.obtainMessage(-1));
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception from either fetch call ends here, and the shared list keeps
                    // its earlier contents.
                    handler.sendEmptyMessage(-1);
                }
            }).start();
        }
    }

    @Override
    public void processHandlerMessage(Message msg) {
        // Runs before the switch, so the progress bar hides for every message code, unknown ones
        // included.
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
            case R.id.btn1_iv:
                finish();
                break;
        }
    }
}
