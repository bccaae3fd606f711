/*
 * Shows the videos of one department and tag in a three-column grid that loads further pages as
 * the user scrolls. initData fetches page pageNum on a background thread. It reports 1 for a
 * non-empty page, 0 for an empty or null one, and 2 on an exception. processHandlerMessage
 * attaches the adapter on the first page and appends later pages, turns off load-more once a page
 * comes back empty, and steps pageNum back on failure. The loading flag is set before each fetch
 * and cleared on every reply, which keeps load-more from starting a second request while one is
 * running.
 */
package com.solvezo.zhenlipai.activity.home.medicalvideo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.grid.BasicGridLayoutManager;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.MedicalvideoSingleAdapter;
import com.solvezo.zhenlipai.business.businessImpl.MedicalvideoBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Medicalvideo;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class MedicalVideoTagActivity extends BaseActivity {
    private String typeName;
    private String depId;
    private TextView back;
    private TextView title;
    private MedicalvideoSingleAdapter adapter;
    private UltimateRecyclerView ultimateRecyclerView;
    /**
     * One-based page index sent with each request. The load-more listener raises it before calling
     * initData.
     */
    private int pageNum = 1;
    private boolean loading;
    /**
     * Holds only the most recently fetched page, not everything shown; later pages go to
     * adapter.insert.
     */
    private List<Medicalvideo> medicalvideos = new ArrayList<>();
    Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medical_video_tag_activity);
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        depId = getIntent().getStringExtra("depId");
        typeName = getIntent().getStringExtra("typeName");
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        back = (TextView) findViewById(R.id.btn1_tv);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener((view) -> {
            finish();
        });
        title = (TextView) findViewById(R.id.title);
        title.setText(typeName);
        title.setVisibility(View.VISIBLE);

        ultimateRecyclerView = (UltimateRecyclerView) findViewById(R.id.recyclerview);
        adapter = new MedicalvideoSingleAdapter(context, R.layout.medicalvideo_item2, medicalvideos, userId, token);
        // The adapter's span count matches the 3 columns given to the grid layout manager.
        adapter.setSpanColumns(3);
        BasicGridLayoutManager linearLayoutManager = new BasicGridLayoutManager(context, 3, adapter);

        ultimateRecyclerView.setLayoutManager(linearLayoutManager);
        ultimateRecyclerView.setHasFixedSize(true);
        ultimateRecyclerView.setSaveEnabled(true);
        ultimateRecyclerView.setClipToPadding(false);
        // Example: after page 1 shows, the first load-more raises pageNum to 2 and fetches page 2.
        // Further calls return early until that reply clears loading.
        ultimateRecyclerView.setOnLoadMoreListener((itemsCount, maxLastVisiblePosition) -> {
            if (loading) {
                return;
            }
            pageNum = pageNum + 1;
            initData();
        });
        ultimateRecyclerView.setItemAnimator(new DefaultItemAnimator());

    }

    @Override
    protected void initData() {
        super.initData();
        // Set on the calling thread before the worker starts, so a load-more fired during the
        // request is dropped.
        loading = true;
        new Thread(() -> {
            try {
                List<Medicalvideo> tagMedicalvideos = MedicalvideoBusinessImpl.getInstance().getTagMedicalvideos(userId + "", token, depId, typeName, pageNum);
                // Assigned even when null or empty; processHandlerMessage reads it only on message
                // 1.
                medicalvideos = tagMedicalvideos;
                if (tagMedicalvideos != null && tagMedicalvideos.size() > 0) {
                    handler.sendEmptyMessage(1);
                } else {// 没有更多数据
                    handler.sendEmptyMessage(0);
                }
            } catch (Exception e) {
                // Message 2 steps pageNum back, so the next load-more asks for the same page again.
                e.printStackTrace();
                handler.sendEmptyMessage(2);
            }
        }).start();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 2:
                // The floor of 1 keeps the index valid. Example: a failed page 3 sets pageNum to
                // 2, while a failed page 1 leaves it at 1.
                if (pageNum > 1) {
                    pageNum = pageNum - 1;
                }
                loading = false;
                break;
            case 1:
                loading = false;
                if (pageNum == 1) {
                    adapter.setData(medicalvideos);
                    // The adapter is attached to the view only when the first page arrives, so the
                    // grid stays empty until then.
                    ultimateRecyclerView.setAdapter(adapter);
                } else {
                    adapter.insert(medicalvideos);
                }
                break;
            case 0:
                loading = false;
                // disableLoadmore ends paging once a page comes back empty.
                ultimateRecyclerView.disableLoadmore();
                break;
        }
    }
}
