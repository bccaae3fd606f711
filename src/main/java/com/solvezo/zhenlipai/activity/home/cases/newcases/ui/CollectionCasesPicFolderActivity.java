/*
 * Shows a list of albums from TackImport so the user can pick one. It then forwards the chosen
 * album and the selection settings to CollectionCasesPicSelectActivity. Loading runs on a
 * background thread that sends message 1 when done; processHandlerMessage attaches the adapter
 * only on that message. Selection settings arrive as intent extras and are passed on unchanged. An
 * OK result from the selection screen makes this screen report OK and close as well.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.PicFlolderAdapter;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.TackImport;
import com.solvezo.zhenlipai.utils.WeakHandler;

public class CollectionCasesPicFolderActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private final Handler handler = new WeakHandler(this);
    private ListView pic_lv;
    private PicFlolderAdapter adapter;
    private TackImport tackImport;
    private Intent intent;
    private TextView title;
    /**
     * Defaults to -1 when the caller passes no amount extra.
     */
    private int amount_num;
    /**
     * Defaults to 0 and is forwarded as is; nothing here updates it.
     */
    private int selected_num;
    private String cache_path;
    private int compress_size;
    private TextView _return;
    private boolean isCaseAcFrg;
    private int gid;
    private String gname;
    public static final String _AMOUNT = "amount_num";
    public static final String _SELECTED_NUM = "selected_num";
    public static final String _CACHE_PATH = "cache_path";
    public static final String _COMPRESS_SIZE = "compress_size";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_folders);

        getIntentData();
        initWidget();
        initInstance();
    }

    @Override
    protected void getIntentData() {
        amount_num = getIntent().getIntExtra(_AMOUNT, -1);
        selected_num = getIntent().getIntExtra(_SELECTED_NUM, 0);
        cache_path = getIntent().getStringExtra(_CACHE_PATH);
        // A null or empty cache path falls back to a disk cache directory from FileSDcard with the
        // segments cache and pic.
        if (cache_path == null || "".equals(cache_path)) {
            cache_path = FileSDcard.getDiskCacheDir(context, "cache", "pic").getAbsolutePath();
        }
        // Compression size defaults to 150 when the extra is absent.
        compress_size = getIntent().getIntExtra(_COMPRESS_SIZE, 150);
        isCaseAcFrg = getIntent().getBooleanExtra("isCaseAcFrg", false);
        gid = getIntent().getIntExtra("gid", 0);
        gname = getIntent().getStringExtra("gname");
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        adapter = new PicFlolderAdapter(context);
        tackImport = TackImport.getInstance(context);
        intent = getIntent();
        // localAction runs off the main thread. The list stays without an adapter until message 1
        // arrives after loading.
        new Thread(() -> {
            tackImport.localAction();
            handler.sendEmptyMessage(1);
        }).start();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        pic_lv = findViewById(R.id.photoFolder);
        pic_lv.setOnItemClickListener(this);
        _return = findViewById(R.id.btn1_tv);
        _return.setVisibility(View.VISIBLE);
        _return.setOnClickListener(this);
        title = findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("照片");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1_tv: // 返回
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position is used directly as an index into tackImport.getAlbums(). Every
        // limit and group extra is copied through so the selection screen sees what this screen
        // received.
        Intent intent = new Intent(context, CollectionCasesPicSelectActivity.class);
        intent.putExtra("album", tackImport.getAlbums().get(position));
        intent.putExtra(_AMOUNT, amount_num);
        intent.putExtra(_SELECTED_NUM, selected_num);
        intent.putExtra(_CACHE_PATH, cache_path);
        intent.putExtra(_COMPRESS_SIZE, compress_size);
        intent.putExtra("isCaseAcFrg", isCaseAcFrg);
        intent.putExtra("gid", gid);
        intent.putExtra("gname", gname);
        startActivityForResult(intent, 1);
    }

    @Override
    public void processHandlerMessage(Message msg) {
        if (msg.what == 1) {
            pic_lv.setAdapter(adapter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the image cache through GlideUtils when this screen is destroyed.
        GlideUtils.cleanCache(context);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result closes this screen with RESULT_OK but no data intent, so nothing from the
        // selection screen is passed further back.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
