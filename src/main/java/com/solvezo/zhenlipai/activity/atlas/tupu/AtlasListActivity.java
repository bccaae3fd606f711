/*
 * Fetches the current user's atlas list on a background thread and shows it in a ListView, or
 * shows a no-data label when nothing usable comes back. onCreate calls initInstance, initWidget
 * and initData in that order, so the business object and views exist before initData shows the
 * spinner and starts the request. The worker thread stores the result in mAtlasLists and signals
 * MyHandler, which runs on the main thread, hides the spinner and either builds the list or
 * reveals the label. Tapping a row routes by the row's id: -1 and -2 open dedicated screens, -3
 * opens nothing, and any other id opens AtlasTypeActivity.
 */
package com.solvezo.zhenlipai.activity.atlas.tupu;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvezo.zhenlipai.activity.atlas.BuildConfig;
import com.solvezo.zhenlipai.activity.atlas.R;
import com.solvezo.zhenlipai.activity.atlas.adapter.AtlasListAdapter;
import com.solvezo.zhenlipai.activity.atlas.bean.AtlasList;
import com.solvezo.zhenlipai.activity.atlas.eeg.EEGTypeActivity;
import com.solvezo.zhenlipai.activity.atlas.meridian.MeridianTypeActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.AtlasBusiness;
import com.solvezo.zhenlipai.business.businessImpl.AtlasBusinessImpl;
import com.solvezo.zhenlipai.common.helper.PermissionDesDialogHelper;
import com.solvezo.zhenlipai.common.utils.common.ApplyPermissionDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Atlas List
 */
public class AtlasListActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back_iv;
    private ListView atlas_lv;
    private AtlasListAdapter atlasListAdapter;
    private ProgressBar atlas_loading_pb;
    private AtlasBusiness atlasBusiness;
    /**
     * The worker thread replaces this reference and the main thread reads it. buildList runs only
     * after message 0, which is sent only for a non-null, non-empty list.
     */
    private List<AtlasList> mAtlasLists = new ArrayList<>();
    private TextView no_data_tv;
    /**
     * The handler is created while the activity is constructed, so it uses that thread's looper,
     * the main one. Its messages can therefore touch views.
     */
    private final MyHandler myHandler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.atlas_list_activity);
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        atlasBusiness = AtlasBusinessImpl.getInstance(AtlasListActivity.this);
    }

    @Override
    protected void initWidget() {
        back_iv = (ImageView) findViewById(R.id.back_iv);
        back_iv.setOnClickListener(this);
        atlas_lv = (ListView) findViewById(R.id.atlas_lv);
        atlas_loading_pb = (ProgressBar) findViewById(R.id.atlas_loading_pb);
        no_data_tv = (TextView) findViewById(R.id.no_data_tv);
    }

    @Override
    protected void initData() {
        atlas_loading_pb.setVisibility(View.VISIBLE);
        // The network call runs off the main thread, and results reach the UI only through
        // myHandler. Message 0 means a non-empty list and 1 means the request threw or returned
        // a null or empty list.
        new Thread(() -> {
            // With no business object, no message is sent and the spinner stays visible.
            if (atlasBusiness != null) {
                try {
                    // userId and token are inherited from BaseActivity.
                    mAtlasLists = atlasBusiness.getAtlasListFromHttp(userId, token);
                    if (mAtlasLists != null && mAtlasLists.size() > 0) {
                        myHandler.sendEmptyMessage(0);
                    } else {
                        myHandler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    myHandler.sendEmptyMessage(1);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Runs only from MyHandler case 0. Each call makes a new adapter over mAtlasLists and replaces
     * the item click listener.
     */
    private void buildList(){
        atlas_lv.setVisibility(View.VISIBLE);
        atlasListAdapter = new AtlasListAdapter(this, mAtlasLists);
        atlas_lv.setAdapter(atlasListAdapter);
        atlas_lv.setOnItemClickListener((parent, view, position, id) -> {
            // position indexes the same list the adapter was built from, so the row and the entry
            // match.
            int listItemId = mAtlasLists.get(position).getId();
            switch (listItemId){
                case -1:
                    // Unlike the -2 case, this passes no extras.
                    startActivity(new Intent(context, MeridianTypeActivity.class));
                    break;
                case -2:
                    Intent intent = new Intent(AtlasListActivity.this, EEGTypeActivity.class);
                    // Inside this case the typeId extra is always -2.
                    intent.putExtra("typeId", mAtlasLists.get(position).getId());
                    intent.putExtra("typeName", mAtlasLists.get(position).getcName());
                    startActivity(intent);
                    break;
                case -3:
                    /* type id -3 is the 3D atlas, gated by SUPPORT_3D_TUPU; nothing is opened here. */
                    if (!BuildConfig.SUPPORT_3D_TUPU) {
                        return;
                    }
                    break;
                default:
                    // Inside the lambda, this is the enclosing AtlasListActivity, so it serves as
                    // the Intent context.
                    Intent gotoTypeIntent = new Intent(this, AtlasTypeActivity.class);
                    gotoTypeIntent.putExtra("typeId", mAtlasLists.get(position).getId());
                    gotoTypeIntent.putExtra("typeName", mAtlasLists.get(position).getcName());
                    startActivity(gotoTypeIntent);
                    break;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_iv) {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The permission description dialog is dismissed before the results are checked, whatever
        // they are.
        PermissionDesDialogHelper.newInstance().dismissDialog();
        // break limits this to one ApplyPermissionDialog even when several permissions were denied.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                ApplyPermissionDialog applyPermissionDialog = new ApplyPermissionDialog(context, requestCode);
                applyPermissionDialog.show();
                break;
            }
        }
    }

    /**
     * The handler is static and holds the activity only weakly, so a queued message does not keep
     * a closed screen alive. Messages that arrive after the activity is collected or finishing are
     * dropped.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<AtlasListActivity> mActivityRef;
        public MyHandler(final AtlasListActivity activity) {
            this.mActivityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mActivityRef == null) return;
            AtlasListActivity activity = mActivityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // The spinner is hidden for every message before the switch runs. A what value other
            // than 0 or 1 changes nothing else.
            activity.atlas_loading_pb.setVisibility(View.GONE);
            switch (msg.what) {
                case 0:
                    activity.no_data_tv.setVisibility(View.GONE);
                    activity.buildList();
                    break;
                case 1:
                    activity.no_data_tv.setVisibility(View.VISIBLE);
            }
        }
    }

}
