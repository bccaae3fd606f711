/*
 * Shows a paged list of case essays for one department tag, fetching each page on a background
 * thread and applying it on the UI thread. Swipe refresh, the list's load-more callback and a
 * "forumsend" broadcast with status 0 all call initData; refresh and the broadcast first reset
 * page to 1. The fields page, yitus, yituPages and loadSeq are shared between these triggers and
 * the UI-thread callbacks, and loadSeq makes an older, slower fetch drop its result. Tapping a row
 * opens the detail screen and writes the returned bean back at the remembered position. The edit
 * button offers camera or album, and the chosen image paths go to the publish screen.
 */
package com.solvezo.zhenlipai.activity.home.yitunew;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.common.PicFolderActivity;
import com.solvezo.zhenlipai.activity.home.RegisterDialogActivity;
import com.solvezo.zhenlipai.activity.home.yitunew.adapter.YituCaseEssayAdapter;
import com.solvezo.zhenlipai.activity.home.yitunew.bean.YituCaseEssay;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.businessImpl.YituNewBusinessImpl;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.PictureDecode;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.common.utils.widget.MSwipeRefreshLayout;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DepartYituCaseListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, SmartListView.OnListViewLoadLinstener {
    /**
     * Target file for the camera capture, set just before the camera is launched and read back
     * when request 66 returns.
     */
    private String imagePath;
    private YituCaseEssayAdapter adapter;
    private ImageView btn1_iv, btn2_iv;
    private TextView title;
    private SmartListView lv_rm;
    private List<YituCaseEssay> yitus = new ArrayList<YituCaseEssay>();
    /**
     * Most recent page fetched. The finally step reads it to decide whether the empty-state text
     * is shown.
     */
    private List<YituCaseEssay> yituPages = new ArrayList<YituCaseEssay>();
    private ProgressBar progressbar;
    private MSwipeRefreshLayout refreshLayout;
    /**
     * Next page to request. It starts at 1 and is incremented only after a non-empty page is
     * applied: after pages 1 and 2 load it is 3, and an empty response leaves it at 3.
     */
    private int page = 1;
    /**
     * Counts started fetches. Only the latest fetch applies its rows and resets the indicators.
     */
    private int loadSeq = 0;
    /**
     * Index of the row opened in the detail screen, used when request 1 returns to replace that
     * row.
     */
    private int position=0;
    /**
     * Tag sent to the business call and the adapter. getIntentData replaces it with the "deptTag"
     * extra, or with null if reading the extra throws.
     */
    private String deptTag = "全部";
    private TextView nodata_tv;
    private PopupWindowBottom popupWindowBottom;
    private ReceiveBroadCast receiveBroadCast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newyitu_depart_caselist);
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        // 重点在这，这是广播的标识,如果这没有设定就匹配不到广播接收者，也就监听不到广播，必须与注册的广播标识一致
        filter.addAction("com.solvezo.zhenlipai.yitunew.forumsend");
        // Registered on the context; onDestroy unregisters it.
        context.registerReceiver(receiveBroadCast, filter);
        getIntentData();
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        try {
            Intent intent = getIntent();
            // getExtras() may return null, which throws here; the catch then sets deptTag to null.
            deptTag = intent.getExtras().getString(
                    "deptTag");
        } catch (Exception e) {
            e.printStackTrace();
            deptTag = null;
        }
    }

    @Override
    protected void initInstance() {
        super.initInstance();
    }

    @Override
    protected void initWidget() {
        btn1_iv = (ImageView) findViewById(R.id.btn1_iv);
        btn1_iv.setVisibility(View.VISIBLE);
        btn1_iv.setOnClickListener(this);
        btn1_iv.setImageResource(R.drawable.mediency_back);
        title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText(deptTag + "");
        nodata_tv = (TextView) findViewById(R.id.nodata_tv);
        btn2_iv = (ImageView) findViewById(R.id.btn2_iv);
        btn2_iv.setVisibility(View.VISIBLE);
        btn2_iv.setImageResource(R.drawable.yitu_new_home_edit);
        btn2_iv.setOnClickListener(this);

        refreshLayout = (MSwipeRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        progressbar = (ProgressBar) findViewById(R.id.progressbar);

        // The adapter starts with the same yitus list; later pages reach it through replaceData
        // and addAll rather than through this reference.
        adapter = new YituCaseEssayAdapter(R.layout.yitu_a_case_item, yitus, deptTag, userId, token);
        lv_rm = (SmartListView) findViewById(R.id.lv_rm);
        lv_rm.setAdapter(adapter);
        lv_rm.setLoadAbale(true);
        lv_rm.setOnListViewLoadLinstener(this);
        lv_rm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Ignores a click whose position is not below the current row count.
                if (yitus != null && yitus.size() > position) {
                    YituCaseEssay yituCaseBean = yitus.get(position);
                    DepartYituCaseListActivity.this.position=position;
                    Intent intent = new Intent(context, YituCaseDetailActivity.class);
                    intent.putExtra("yituBean", yituCaseBean);
                    // Request code 1 is handled in onActivityResult, which writes the returned
                    // bean back at this position.
                    startActivityForResult(intent, 1);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Snapshot of this fetch's sequence number. For example, a load-more takes seq 3 with page
        // 2, then a refresh sets page to 1 and takes seq 4; when seq 3's result arrives, seq !=
        // loadSeq and it is dropped.
        final int seq = ++loadSeq;
        // Page captured on the UI thread so the worker thread doesn't read the shared field while
        // it changes.
        final int requestPage = page;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<YituCaseEssay> result = YituNewBusinessImpl.getInstance(context).getYituCaseEssayByDept(userId, token, requestPage, deptTag);
                    // Both runOnUiThread posts enter the main queue in order, so the finally step
                    // below always sees the page++ made here.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (seq != loadSeq) {
                                return;
                            }
                            yituPages = result;
                            if (yituPages != null) {
                                if (yituPages.size() > 0) {
                                    // page is still the requested page here, because any change to
                                    // page is followed by a new initData that raises loadSeq and
                                    // voids this result.
                                    if (page == 1) {
                                        // Page 1 takes over the whole list instead of appending,
                                        // which drops rows kept from before a refresh.
                                        yitus = yituPages;
                                        adapter.replaceData(yitus);
                                    } else {
                                        yitus.addAll(yituPages);
                                        adapter.addAll(yituPages);
                                    }
                                    page++;
                                } else if (page == 1) {
                                    yitus.clear();
                                    adapter.replaceData(yitus);
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (seq != loadSeq) {
                                    return;
                                }
                                progressbar.setVisibility(View.GONE);
                                // Shows the empty-state text only while page is still 1 and the
                                // last fetched page is null or empty. After a first page with
                                // rows, page is already 2 and the text is hidden.
                                if (page == 1 && (yituPages == null || yituPages.size() == 0)) {
                                    nodata_tv.setVisibility(View.VISIBLE);
                                } else {
                                    nodata_tv.setVisibility(View.GONE);
                                }
                                // Clears whichever indicator started this fetch, swipe refresh or
                                // the list's load-more footer.
                                if (refreshLayout.isRefreshing()) {
                                    refreshLayout.setRefreshing(false);
                                }
                                if (lv_rm.isLoading()) {
                                    lv_rm.setLoading(false);
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    @Override
    public void onRefresh() {
        // Resetting before initData makes the result replace the list instead of being appended.
        page = 1;
        initData();
    }

    @Override
    public void onListViewLoad() {
        initData();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn1_iv:
                finish();
                break;
            case R.id.btn2_iv:
                // When the stored "isTourist" preference is 2, opens the register dialog instead
                // of the image menu.
                if (spu.loadIntPrefer("isTourist") == 2) {
                    Intent intent = new Intent(context, RegisterDialogActivity.class);
                    context.startActivity(intent);
                } else {
                    ToastPopupWindow();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds a two-entry bottom popup: position 0 launches the system camera with output to a new
     * file, and position 1 opens the album picker.
     */
    private void ToastPopupWindow() {
        List<String> list_s = new ArrayList<String>();
        list_s.add("相机拍摄");
        list_s.add("手机相册");
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        int windowHeight = d.getHeight();
        popupWindowBottom = new PopupWindowBottom();
        popupWindowBottom.showPopupWindowFourmPublishSectionPop(context,
                list_s, windowHeight);

        popupWindowBottom
                .setPopupWindowItemOnclick(new PopupWindowBottom.PopupWindowClickListener() {
                    @Override
                    public void onClick(int position) {
                        switch (position) {
                            case 0:
                                if (FileSDcard.isexistSDcard()) {
                                    Intent intent = new Intent(
                                            MediaStore.ACTION_IMAGE_CAPTURE);
                                    // 下面这句指定调用相机拍照后的照片存储的路径
                                    String fileName = UUID.randomUUID().toString() + ".jpg";
                                    // The path is kept in imagePath because the camera returns no
                                    // path; onActivityResult reads it for request 66.
                                    imagePath = FileSDcard.path(
                                            StringConstant.MEDICALTEST("" + userId),
                                            fileName);
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                            Uri.fromFile(new File(imagePath)));

                                    // 0代表质量低，1代表质量高
                                    intent.putExtra(
                                            MediaStore.EXTRA_VIDEO_QUALITY, 0);
                                    startActivityForResult(intent, 66);
                                } else {
                                    Toast toast=Toast.makeText(context,
                                            "不存在SD卡",
                                            Toast.LENGTH_SHORT);
                                    if(!(toast instanceof Toast)){
                                        toast.show();
                                    }else{
                                        VdsAgent.showToast(toast);
                                    }
                                }
                                break;
                            case 1:
                                Intent intent = new Intent(context,
                                        PicFolderActivity.class);
                                // Passes 8 as "amount_num" to the picker.
                                intent.putExtra("amount_num", 8);
                                startActivityForResult(intent, 88);
                                break;

                            default:
                                break;
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 comes from the detail screen. A result code of 4 skips the write-back; any
        // other code with a "yituBean" extra replaces the row at the stored position.
        if (requestCode == 1) {//yituBean
            if (resultCode != 4) {
                if (data != null) {
                    YituCaseEssay yituCaseBean = null;
                    if (data != null) {
                        yituCaseBean = data.getParcelableExtra("yituBean");
                    }
                    if (yituCaseBean != null) {
                        yitus.set(position, yituCaseBean);
                        adapter.replaceData(yitus);
                    }
                }
            }
        }
        // Requests 66 (camera) and 88 (album) both end by opening the publish screen with the
        // image paths under "selectedImgs", as request 2.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 66:
                    if (imagePath != null) {
                        // Compresses the captured file onto itself, passing 150, before handing it
                        // on.
                        PictureDecode.compressToFile(imagePath,
                                imagePath, 150);
                        List<String> paths = new ArrayList<String>();
                        paths.add(imagePath);
                        if (paths.size() > 0) {
                            Intent i = new Intent(context,
                                    YituNewPublishActivity.class);
                            i.putStringArrayListExtra("selectedImgs",
                                    (ArrayList<String>) paths);
                            startActivityForResult(i, 2);
                        }
                    }
                    break;
                case 88:
                    // The album result is read without a null check, so it relies on the picker
                    // returning an intent with "selectedImgs".
                    ArrayList<String> paths = data
                            .getStringArrayListExtra("selectedImgs");
                    if (paths.size() > 0) {
                        Intent i = new Intent(context,
                                YituNewPublishActivity.class);
                        i.putStringArrayListExtra("selectedImgs",
                                paths);
                        startActivityForResult(i, 2);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException if the receiver is not registered;
        // the catch keeps super.onDestroy running.
        try {
            context.unregisterReceiver(receiveBroadCast);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(
                    "com.solvezo.zhenlipai.yitunew.forumsend")) {
                // Only status 0 triggers a reload; it goes through the handler so page and
                // initData are touched on the thread that owns the handler.
                int msg = intent.getExtras().getInt("status");
                if (msg == 0) {
                    handler.sendEmptyMessage(1);
                }
            }
        }
    }

    /**
     * Built with the no-argument constructor while the activity is created, so it handles messages
     * on the main looper. Message 1 reloads from page 1.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    page = 1;
                    initData();
                    break;
                default:
                    break;
            }
        }
    };

}
