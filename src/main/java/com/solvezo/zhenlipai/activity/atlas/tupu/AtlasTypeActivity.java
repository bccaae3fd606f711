/*
 * Shows the sub-types of one atlas type on an AtlasHomeView, using typeId and typeName from the
 * launching intent. initData chooses the source. When NetworkDetector.note_Intent returns 0 it
 * reads only the local database. Otherwise it fetches from the server, rewrites each returned row
 * locally and falls back to the local rows when the server list is empty. Worker threads post 0, 1
 * or 2 to MyHandler, which calls showAtlasTypes on 0. showAtlasTypes loads a cached home image and
 * wires taps: downloaded entries open AtlasImageActivity, others ask for a points exchange, and
 * onActivityResult then updates the view and database row at exchangePosition.
 */
package com.solvezo.zhenlipai.activity.atlas.tupu;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.activity.atlas.R;
import com.solvezo.zhenlipai.activity.atlas.bean.AtlasType;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.AtlasBusiness;
import com.solvezo.zhenlipai.business.businessImpl.AtlasBusinessImpl;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.ImageLoader;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.AtlasHomeView;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 展示图谱详情
 *
 */
public class AtlasTypeActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back_iv;
    private TextView title_tv;
    private AtlasBusiness atlasBusiness;
    private AtlasHomeView mAtlasHomeView;
    /**
     * Defaults to 0 when the launching intent has no typeId extra.
     */
    private int typeId;
    private String typeName;
    private List<AtlasType> mAtlasTypes = new ArrayList<>();
    private ProgressBar atlas_loading_pb;
    private TextView no_data_tv;
    /**
     * Created during construction, so it posts to the main looper. Worker threads use it to hand
     * results to the UI.
     */
    private MyHandler myHandler = new MyHandler(this);
    private ImageView atlas_help_iv;
    private static final String ATLAS_HELP_URL = "https://atlas-help.example/preview/medicalmap";
    /**
     * An index into both mAtlasTypes and the AtlasHomeView entries. It is set when an exchange is
     * confirmed and read later in onActivityResult and updateDBAfterExchange.
     */
    private int exchangePosition;
    /**
     * The file name of the cached home image, kept under ZhenLiPai/atlas/cache.
     */
    public static final String ATLAS_MAIN_PATH = "atlasmain.png";
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.back_iv) {
            finish();
        } else if (viewId == R.id.atlas_help_iv) {
            // The Intent only carries the url extra. Its extras Bundle is what the router receives
            // for the web route.
            Intent intent = new Intent();
            intent.putExtra("url", ATLAS_HELP_URL);
            FeatureRouter.getInstance().startFeatureComponent(AtlasTypeActivity.this, "/web/x5/main", intent.getExtras());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atlas_sort);
        // getIntentData must run first, because initWidget uses typeName for the title and
        // initData uses typeId for the queries.
        getIntentData();
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        typeId = getIntent().getIntExtra("typeId", 0);
        typeName = getIntent().getStringExtra("typeName");
    }

    @Override
    protected void initInstance() {
        atlasBusiness = AtlasBusinessImpl.getInstance(this);
    }

    @Override
    protected void initWidget() {
        back_iv = (ImageView) findViewById(R.id.back_iv);
        back_iv.setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_tv);
        // A null or empty typeName leaves the title the layout set.
        if (!TextUtils.isEmpty(typeName)) {
            title_tv.setText(typeName);
        }
        atlas_loading_pb = (ProgressBar) findViewById(R.id.atlas_loading_pb);
        atlas_help_iv = (ImageView) findViewById(R.id.atlas_help_iv);
        atlas_help_iv.setOnClickListener(this);
        mAtlasHomeView = (AtlasHomeView) findViewById(R.id.atlas_home_ahv);
        no_data_tv = (TextView) findViewById(R.id.no_data_tv);
    }

    @Override
    protected void initData() {
        atlas_loading_pb.setVisibility(View.VISIBLE);
        // A return of 0 skips the server and shows only rows already stored for this user and
        // typeId.
        if(NetworkDetector.note_Intent(this) == 0){
            getAtlasTypesFromDB();
        }else {
            new Thread(() -> {
                if (atlasBusiness != null) {
                    try {
                        // A null result makes size() throw. The catch block then sends message 2.
                        mAtlasTypes = atlasBusiness.getAtlasTypes(userId, token, typeId);
                        if (mAtlasTypes.size() > 0) {
                            for (AtlasType type : mAtlasTypes) {
                                // Deleting by MediID before inserting keeps one stored row per
                                // entry. The userId is set before insert so the row belongs to the
                                // current user.
                                atlasBusiness.deleteAtlasType(userId, typeId, type.getMediID());
                                type.setUserId(userId);
                                atlasBusiness.insertAtlasType(type);
                            }
                            // Sent only after every row is stored. A failing delete or insert goes
                            // to the catch and sends 2 instead.
                            myHandler.sendEmptyMessage(0);
                        } else {
                             // An empty server list falls back to earlier stored rows, so
                             // previously fetched types still show.
                             mAtlasTypes = atlasBusiness.queryAtlasTypes(userId, typeId);
                            if(mAtlasTypes.size() > 0){
                                myHandler.sendEmptyMessage(0);
                            }else {
                                myHandler.sendEmptyMessage(1);
                            }
                        }
                    } catch (Exception e) {
                        // No handler case matches 2, so the spinner is hidden and neither the view
                        // nor the no-data label is made visible.
                        myHandler.sendEmptyMessage(2);
                        e.printStackTrace();
                    }
                }
            }).start();
        }

    }

    private void getAtlasTypesFromDB() {
        new Thread(() -> {
            try {
                // On this path an empty result sends 1 (no data). An exception sends no message.
                mAtlasTypes = atlasBusiness.queryAtlasTypes(userId, typeId);
                if(mAtlasTypes.size() > 0){
                    myHandler.sendEmptyMessage(0);
                }else {
                    myHandler.sendEmptyMessage(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Copies the whole stream into memory in 1024-byte chunks until read returns -1. An empty
     * stream gives an empty array. The caller owns and closes the input stream.
     */
    public static byte[] getBytes(InputStream inputStream) throws Exception {
        // 一次读多个字节
        byte[] tempbytes = new byte[1024];
        int byteread = 0;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while ((byteread = inputStream.read(tempbytes)) != -1) {
            out.write(tempbytes, 0, byteread);
        }
        out.close();
        return out.toByteArray();
    }
    private void showAtlasTypes() {
        try {
            String imagePath = FileSDcard.pathInner(getApplicationContext(), "ZhenLiPai/atlas/cache", ATLAS_MAIN_PATH);
            File imageFile = new File(imagePath);
            // The bundled raw image is copied only when the cache file is missing. Later visits
            // load the existing file.
            if(!imageFile.exists()) {

                try (InputStream mInputStream = context.getResources().openRawResource(R.raw.atlas_home_icon)) {
                    byte[] data = getBytes(mInputStream);
                    try (FileOutputStream downloadFile = new FileOutputStream(imageFile)) {
                        downloadFile.write(data);
                    }
                }
            }
            // Any failure in copying or loading is caught here, so the type list below is still
            // set and clickable.
            ImageLoader.getInstance(AtlasTypeActivity.this, 1,
                    ImageLoader.Type.LIFO).loadImage(imagePath,null,mAtlasHomeView,1.0f,null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mAtlasHomeView.setAtlasTypeList(mAtlasTypes);
        // The callback receives the tapped type and its index. The index is kept so a later
        // exchange result can update the same entry.
        mAtlasHomeView.setOnClickAtlasType((type, position) -> {
            if(type == null){
                return;
            }
            // An entry flagged 1 opens its images directly. Any other flag asks the user to spend
            // points first.
            if(type.getIsdownload() == 1){
                Intent intent = new Intent(AtlasTypeActivity.this, AtlasImageActivity.class);
                intent.putExtra("MediID",type.getMediID());
                intent.putExtra("MediTypeName",type.getMediTypeName());
                startActivity(intent);
            }else {
                showExchangeDialog(type, position);
            }
        });
    }

    private void showExchangeDialog(final AtlasType atlasType, final int position){
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("提醒");
        // The prompt shows the points cost from getMediIntegral.
        dialog.setMessage("该系统图谱使用需要"+ atlasType.getMediIntegral()+"积分兑换,是否兑换?");
        dialog.setPositiveButton("兑换", (dialog1, which) -> {
            Intent intent = new Intent(AtlasTypeActivity.this, AtlasImageActivity.class);
            intent.putExtra("MediID",atlasType.getMediID());
            intent.putExtra("MediTypeName",atlasType.getMediTypeName());
            // Stored before launching, because onActivityResult has only the request code and must
            // know which entry was exchanged.
            exchangePosition = position;
            startActivityForResult(intent, 0);
        });
        dialog.setNegativeButton("取消",null);
        dialog.create().show();
    }

    private void updateDBAfterExchange(){
        new Thread(() -> {
            try {
                // Marks the exchanged MediID as downloaded (flag 1) for this user and typeId, so
                // the next visit opens it directly. Failures are only logged.
                atlasBusiness.updateIsdownload(1, userId, typeId, mAtlasTypes.get(exchangePosition).getMediID());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases ImageLoader's cached images when this screen is destroyed.
        ImageLoader.getInstance(this).clearCache();
        System.gc();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 marks the entry at exchangePosition as exchanged, in the view and then in the
        // database. Code 2 shows a not-enough-points toast. Any other code does nothing.
        if(requestCode == 1){
            mAtlasHomeView.changeByExchange(exchangePosition);
            updateDBAfterExchange();
        }else if(requestCode == 2){
            Toast.makeText(this,"积分不足哦",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * This handler works the same way as the one in AtlasListActivity: a weak reference, and
     * messages are dropped once the activity is gone or finishing.
     */
    private static class MyHandler extends Handler {

        private WeakReference<AtlasTypeActivity> mActivityRef;
        public MyHandler(final AtlasTypeActivity activity) {
            this.mActivityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mActivityRef == null) return;
            AtlasTypeActivity activity = mActivityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.atlas_loading_pb.setVisibility(View.GONE);
            switch (msg.what) {
                case 0:
                    activity.mAtlasHomeView.setVisibility(View.VISIBLE);
                    activity.no_data_tv.setVisibility(View.GONE);
                    // showAtlasTypes runs only here, after a non-empty mAtlasTypes has been stored
                    // by a worker thread.
                    activity.showAtlasTypes();
                    break;
                case 1:
                    activity.mAtlasHomeView.setVisibility(View.GONE);
                    activity.no_data_tv.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

}
