/*
 * Loads the meridian groups on a worker thread, which posts what 1 with the list or what 0 on an
 * exception. processHandlerMessage turns that into a VeinAdapter list or the no-data text. A
 * tapped meridian is matched back to its group in veinInfos, and that group, the meridian and its
 * index go to MeridianImageActivity as extras.
 */
package com.solvezo.zhenlipai.activity.atlas.meridian;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvezo.zhenlipai.activity.atlas.R;
import com.solvezo.zhenlipai.activity.atlas.adapter.VeinAdapter;
import com.solvezo.zhenlipai.activity.atlas.bean.Meridian;
import com.solvezo.zhenlipai.business.AtlasBusiness;
import com.solvezo.zhenlipai.business.businessImpl.AtlasBusinessImpl;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.model.atlas.VeinInfo;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 经络图谱: the meridian groups, each with its meridians; a meridian opens its picture
 * (MeridianImageActivity) with the other meridians of its group to page through.
 */
public class MeridianTypeActivity extends BaseActivity implements View.OnClickListener {

    private ProgressBar loadingPb;
    private TextView noDataTv;
    private ListView veinLv;
    private AtlasBusiness atlasBusiness;
    private List<VeinInfo> veinInfos = new ArrayList<>();
    private final WeakHandler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meridian_type);
        // initInstance must run before initData, because the worker thread calls atlasBusiness.
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        atlasBusiness = AtlasBusinessImpl.getInstance(this);
    }

    @Override
    protected void initWidget() {
        ImageView backIv = (ImageView) findViewById(R.id.back_iv);
        backIv.setOnClickListener(this);
        ((TextView) findViewById(R.id.title_tv)).setText("经络图谱");
        loadingPb = (ProgressBar) findViewById(R.id.atlas_loading_pb);
        noDataTv = (TextView) findViewById(R.id.no_data_tv);
        veinLv = (ListView) findViewById(R.id.vein_lv);
    }

    @Override
    protected void initData() {
        loadingPb.setVisibility(View.VISIBLE);
        new Thread(() -> {
            try {
                // userId and token come from BaseActivity. The call runs off the main thread, and
                // the list travels in the message.
                List<VeinInfo> result = atlasBusiness.getVeinInfoFromHttp(userId, token);
                handler.sendMessage(handler.obtainMessage(1, result));
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, including one from the request, is reported as what 0, which
                // shows the no-data text.
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void processHandlerMessage(Message msg) {
        loadingPb.setVisibility(View.GONE);
        // Success needs what 1 and a non-null, non-empty list. A null or empty reply gets the same
        // no-data text as a failure.
        if (msg.what == 1 && msg.obj != null && !((List<VeinInfo>) msg.obj).isEmpty()) {
            veinInfos = (List<VeinInfo>) msg.obj;
            noDataTv.setVisibility(View.GONE);
            // The second callback argument is ignored, and every tap goes to openMeridian.
            veinLv.setAdapter(new VeinAdapter(context, veinInfos, (meridian, type) -> openMeridian(meridian)));
        } else {
            noDataTv.setVisibility(View.VISIBLE);
        }
    }

    private void openMeridian(Meridian meridian) {
        if (meridian == null) {
            return;
        }
        ArrayList<Meridian> group = new ArrayList<>();
        for (VeinInfo info : veinInfos) {
            // contains compares with equals, which Meridian does not override, so only the very
            // instance from veinInfos matches. The first matching group wins.
            if (info.getMeridians().contains(meridian)) {
                group.addAll(info.getMeridians());
                break;
            }
        }
        if (group.isEmpty()) {
            // If no group holds it, the meridian alone is sent, so the next screen still has one
            // page.
            group.add(meridian);
        }
        Intent intent = new Intent(context, MeridianImageActivity.class);
        intent.putExtra("mMeridian", meridian);
        intent.putParcelableArrayListExtra("mMeridians", group);
        // This is the index within the sent group: the third meridian of its group gives 2, and
        // the one-item fallback gives 0.
        intent.putExtra("position", group.indexOf(meridian));
        intent.putExtra("dataid", String.valueOf(meridian.getId()));
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_iv) {
            finish();
        }
    }
}
