/*
 * Shows one medication guide passed in through the intent, lets the user download its PDF to a
 * local folder and open it, and lets them share a link to it. onCreate reads the guide, works out
 * the target file path and any path already stored in the local database, then builds the views.
 * The download button's label acts as the screen's state: onClick reads it to decide whether to
 * open the file or start a download. A download passes through a storage permission prompt (below
 * Android 13), a network check, an optional quota check on a worker thread, and a second network
 * check before the shared download manager starts. The manager's callbacks and the worker threads
 * post numbered messages through handler, and processHandlerMessage updates the button, the
 * progress bar and the database from those codes.
 */
package com.solvezo.zhenlipai.activity.home.medicalEncyclopedia;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.MediEncycloBusiness;
import com.solvezo.zhenlipai.business.businessImpl.MediEncycloBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.dialogs.CommonConfirmDialog;
import com.solvezo.zhenlipai.common.entites.MediEncycloMedicationGuide;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.MediEncyGuideDownManager;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.OpenFiles;
import com.solvezo.zhenlipai.common.utils.connection.CommonConnectionImpl;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.ShareUtil;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.io.File;
import java.util.HashMap;

/**
 * Acts as the download manager's listener and as the listener for the non-WiFi confirm dialog, so
 * results from both arrive as callbacks on this activity.
 */
public class MediCationGuideDetailActivity extends BaseActivity implements View.OnClickListener,
    MediEncyGuideDownManager.WanfangDownListener, CommonConfirmDialog.ConfirmDialogListener {
    private MediEncycloMedicationGuide guide;
    /**
     * Database record for the current user and this guide ID; stays null when there is no guide or
     * the query throws.
     */
    private MediEncycloMedicationGuide db_guide;
    private ImageView back_, share_;
    private MediEncycloBusiness business;

    private Button download_button;
    public static final String DIALOG_NOT_WIFI = "notWiFiDialog";
    private MediEncyGuideDownManager downManager;
    /**
     * Target PDF path built from the guide ID; download callbacks compare their path with this to
     * tell this guide apart from other downloads.
     */
    private String filePath;
    /**
     * Path stored in the database from an earlier download, or empty; it is set to filePath once a
     * download for this screen succeeds.
     */
    private String localfilePath;
    private int isdown;
    /**
     * Points awarded for sharing; a worker thread writes it and the UI thread reads it for the
     * toast.
     */
    private int integral;
    private ProgressBar pb_progressbar;
    private TextView tv_guide_title, tv_guide_summary, tv_guide_source, tv_filesize;
    private ProgressBar progressBar;
    private LinearLayout all_content;
    private TextView noDatatv;
    private final String LASTFOLDER = "mediencyGuide";
    /**
     * Static copies used by showShare; when a newly opened guide lacks a field, the value from a
     * guide opened earlier remains.
     */
    static String guideTitle = "", guideId = "", guideMessage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mediency_guidedetial);
        // Order matters: initInstance needs guide from the intent, and initWidget needs
        // localfilePath from initInstance.
        getIntentData();
        initInstance();
        initWidget();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        guide = (MediEncycloMedicationGuide) bundle.getSerializable("MediEncycloMedicationGuide");
        Log.i("literature", String.valueOf(guide != null ? guide.getGuideName() : null));
        if (guide != null && guide.getGuideName() != null) {
            guideTitle = guide.getGuideName();
        }
        if (guide != null && guide.getGuideID() != null) {
            guideId = guide.getGuideID();
        }
        if (guide != null && guide.getGuidePaper() != null) {
            guideMessage = guide.getGuidePaper();
        }
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        downManager = MediEncyGuideDownManager.getInstance();
        // The manager is a shared singleton and this activity becomes its listener, so callbacks
        // can also report other guides; the path checks in faild, progress and success sort them
        // out.
        downManager.setListener(this);
        business = MediEncycloBusinessImpl.getInstance(context);
        if (guide != null) {
            String guideid = guide.getGuideID();
            // Directory chosen by ConverterUtils.isQplus(), then the guide ID plus ".pdf"; for
            // example, ID "A1" gives <dir>/A1.pdf.
            filePath = (ConverterUtils.isQplus() ? FileSDcard.getDiskCDir(context, "ZhenLiPai", LASTFOLDER).getAbsolutePath() : FileSDcard.getSDCardDir(context, "ZhenLiPai", LASTFOLDER).getAbsolutePath()) + File.separator + guideid + ".pdf";
            // Stored on the guide so that the guide handed back to success carries this path for
            // the comparison there.
            guide.setLocalpath(filePath);
            Log.i("filePath", filePath);
            localfilePath = getGuideLocalPath();
            try {
                // The int userId is turned into a String by concatenating it with "".
                db_guide = business.queryMedicationGuideByGuideID2db("" + userId, guide.getGuideID());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        back_ = (ImageView) findViewById(R.id.back);
        back_.setOnClickListener(this);
        share_ = findViewById(R.id.share);
        share_.setVisibility(View.VISIBLE);
        share_.setOnClickListener(this);


        tv_guide_title = (TextView) findViewById(R.id.tv_guide_title);
        tv_guide_title.setText("");
        tv_guide_summary = (TextView) findViewById(R.id.tv_guide_summary);
        tv_guide_summary.setText("");
        tv_guide_source = (TextView) findViewById(R.id.tv_guide_source);
        tv_guide_source.setText("");
        tv_filesize = (TextView) findViewById(R.id.tv_filesize);
        tv_filesize.setText("文件大小：" + guide.getGuideSize());

        if (guide != null) {
            // A null value, the literal text "null" and an empty string all count as missing;
            // present values are rendered as HTML.
            if (guide.getGuideName() != null && !guide.getGuideName().equals("null") && !guide.getGuideName().equals("")) {
                tv_guide_title.setText(Html.fromHtml(guide.getGuideName()));
            } else {
                tv_guide_title.setText("");
            }

            if (guide.getGuidePaper() != null && !guide.getGuidePaper().equals("null") && !guide.getGuidePaper().equals("")) {
                tv_guide_summary.setText(Html.fromHtml(guide.getGuidePaper()));
            } else {
                tv_guide_summary.setText("指南概要暂缺");
            }

            if (guide.getGuideDerivation() != null && !guide.getGuideDerivation().equals("null") && !guide.getGuideDerivation().equals("")) {
                tv_guide_source.setText(Html.fromHtml(guide.getGuideDerivation()));
            } else {
                tv_guide_source.setText("指南来源暂缺");
            }
        }

        download_button = (Button) findViewById(R.id.download_button);
        download_button.setOnClickListener(this);
        // The label set here picks the action in onClick: an existing file at the stored path
        // means view, otherwise download.
        if (!new File(localfilePath).exists()) {
            download_button.setClickable(true);
            download_button.setText("下载指南");

        } else {
            download_button.setClickable(true);
            download_button.setText("查看指南");
        }
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);
        noDatatv = findViewById(R.id.no_datatv);
        noDatatv.setVisibility(View.GONE);
        pb_progressbar = (ProgressBar) findViewById(R.id.pb_progressbar);
        pb_progressbar.setVisibility(View.GONE);
    }

    /**
     * Returns "" when there is no guide or the database query throws, so callers never get a path
     * they could not check.
     */
    private String getGuideLocalPath() {
        String localpath = "";
        if (guide != null) {
            String guideid = guide.getGuideID();
            try {
                localpath = business.queryMedicationGuidePath2db("" + userId, guideid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return localpath;
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            // A successful download for a different guide: only a toast and a database insert,
            // with no change to this screen's button.
            case -6:
                MediEncycloMedicationGuide guide2 = (MediEncycloMedicationGuide) msg.obj;
                Log.i("6666666666666666", "-----------下载成功");
                Toast.makeText(context, "下载成功，存储路径：" + guide2.getLocalpath(), Toast.LENGTH_LONG).show();
                try {
                    business.insertMedicationGuide2db("" + userId, guide2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 6:
                download_button.setVisibility(View.VISIBLE);
                pb_progressbar.setVisibility(View.GONE);
                download_button.setClickable(true);
                Log.i("6666666666666666", "-----------下载成功");
                // Updating this lets readLiterature open the new file without reloading the stored
                // path.
                localfilePath = filePath;
                download_button.setClickable(true);
                download_button.setText("查看指南");
                try {
                    business.insertMedicationGuide2db("" + userId, guide);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case -2:
                download_button.setClickable(true);
                Toast.makeText(context, "暂无下载地址", Toast.LENGTH_SHORT).show();
                break;
            // Posted when the quota check throws.
            case -31:
                download_button.setVisibility(View.VISIBLE);
                pb_progressbar.setVisibility(View.GONE);
                download_button.setClickable(true);
                download_button.setText("下载指南");
                Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                break;
            // Posted when business.competence returns false, meaning the download is refused.
            case 30:
                download_button.setVisibility(View.VISIBLE);
                pb_progressbar.setVisibility(View.GONE);
                Toast.makeText(context, "下载已超限额", Toast.LENGTH_SHORT).show();
                download_button.setClickable(true);
                download_button.setText("下载指南");

                break;
            // A failure for another guide's path: only logged, and no file is removed.
            case -4:
                String guidid = (String) msg.obj;
                Log.i("444444444444", "可能会下载破损的文件，直接删除");
                break;
            case 4:
                download_button.setVisibility(View.VISIBLE);
                pb_progressbar.setVisibility(View.GONE);
                download_button.setClickable(true);
                download_button.setText("下载指南");
                Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                Log.i("444444444444", "可能会下载破损的文件，直接删除");
                // A failure for this guide removes any partial file at filePath, so a later check
                // does not treat it as downloaded.
                if (new File(filePath).exists()) FileSDcard.DeleteFolder(filePath);
                break;
            case 5:
                // Percent from the bundle key "progress"; the bar replaces the button while the
                // download runs.
                int size = msg.getData().getInt("progress");
                download_button.setText(size + "%");
                download_button.setVisibility(View.GONE);
                pb_progressbar.setVisibility(View.VISIBLE);
                pb_progressbar.setProgress(size);
                break;
            case 3:
                download_button.setVisibility(View.VISIBLE);
                pb_progressbar.setVisibility(View.GONE);
                // Restores the label from whether the file at filePath exists.
                if (!new File(filePath).exists()) {
                    download_button.setClickable(true);
                    download_button.setText("下载指南");

                } else {
                    download_button.setClickable(true);
                    download_button.setText("查看指南");
                }
                break;
            // Posted when the non-WiFi dialog is cancelled; it returns the button to the download
            // state.
            case 8:
                download_button.setVisibility(View.VISIBLE);
                pb_progressbar.setVisibility(View.GONE);
                download_button.setClickable(true);
                download_button.setText("下载指南");
                Log.i("444444444444", "取消下载");
                break;
            // Posted once the quota check passes or is skipped, which triggers a second network
            // check and the actual download.
            case 33:
                judgmentNetWork();
                break;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 387 is the request code used in onClick; only the first result is checked, and a denial
        // leaves the button as it was.
        if (requestCode == 387 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            competence(MediCationGuideDetailActivity.this.context, userId);
        }
    }

    private void showShare() {
        String title = guideTitle + " 指南分享\n";
        String link = "https://guides.example/Preview/guideinfo?msgid=" + guideId;
        // 超过21个字只分享前20个字（以免字数超过限制）
        String text = guideMessage.length() > 21 ? guideMessage.substring(0, 20) : guideMessage + link;
        String imgUrl = "https://guides.example/uploadfiles/shareimg/icon_share.jpg";
        Bundle bundle = ShareUtil.createShareArguments(text, title, link, link, imgUrl, "", "", "", "", "", false);
        bundle.putString("desribe", "");//分享的描述
        ShareUtil.shareTo(this, bundle, new ShareUtil.ShareCallback() {
            @Override
            public void onComplete(String platform, HashMap<String, Object> res) {
                // The points request does network work, so it runs off the UI thread; points are
                // requested only when the platform is "WechatMoments", and 3 is passed as the last
                // argument.
                new Thread(() -> {
                    try {
                        integral = 0;
                        if (platform != null && platform.equals("WechatMoments")) {//分享到微信朋友圈 才加积分
                            integral = UserBusinessImpl.getInstance(context).plusIntegral2Http(userId, token, 3);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Inside finally, so the experience call runs for every completed share,
                        // even when no points were given or the request threw.
                        addExp();
                        // Skips the toast once the activity is finishing or destroyed, because the
                        // worker thread can outlive it.
                        if (!isFinishing() && !isDestroyed())
                            runOnUiThread(() -> {
                                if (integral > 0)
                                    Toast.makeText(context, "本次分享获得" + integral + "积分", Toast.LENGTH_SHORT).show();
                            });
                    }
                }).start();
            }

            @Override
            public void onError(Throwable t) {
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Sends the share report on its own thread and does not wait for the result.
     */
    private void addExp() {
        new Thread(() -> {
            CommonConnectionImpl.shareUback(userId, token, context);
        }).start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.download_button:
                // A stored isTourist value of 2 sends the user to registration instead of any
                // download or view.
                if (spu.loadIntPrefer("isTourist") == 2) {
                    touristRegister(context, 0);
                } else {
                    // Only the two exact labels act; while the label reads "加载中..." or a
                    // percentage, clicks do nothing, which stops a second download from starting.
                    String str = download_button.getText().toString().trim();
                    if ("查看指南".equals(str)) {
                        readLiterature();
                    } else if ("下载指南".equals(str)) {
                        // From API 33 (TIRAMISU) onward, the storage permission is not checked and
                        // the download flow starts directly.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                                builder.setTitle("提示").setMessage("下载文档保存到本地存储, 需要访问“存储”权限，是否允许?")
                                    .setPositiveButton("允许", (dialog, which) -> {
                                        dialog.dismiss();
                                        // The answer comes back in onRequestPermissionsResult
                                        // under 387.
                                        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 387);
                                    }).setNegativeButton("拒绝", (dialog, which) -> {
                                    dialog.dismiss();
                                });
                                builder.show();
                            } else {
                                competence(MediCationGuideDetailActivity.this.context, userId);
                            }
                        } else {
                            competence(MediCationGuideDetailActivity.this.context, userId);
                        }
                    }
                }
                break;
            case R.id.share:
                try {
                    showShare();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Exception", "Exception " + e);
                }
                break;
        }
    }

    private void readLiterature() {
        // A stored file that no longer exists resets the button to download instead of trying to
        // open it.
        if (localfilePath == null || !new File(localfilePath).exists()) {
            download_button.setClickable(true);
            download_button.setText("下载指南");
            Toast.makeText(context, "源文件已被删除", Toast.LENGTH_SHORT).show();
        } else {
            try {
                Intent intent = OpenFiles.getPdfFileIntent(this, new File(localfilePath));
                context.startActivity(intent);
            } catch (Exception e) {
                // Any exception from building or starting the viewer intent is reported as having
                // no PDF reader.
                Toast.makeText(context, "手机未能找到pdf阅读器,请下载相关软件!", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }

    /**
     * Puts the index and the progress in the bundle and uses number as the message code; the calls
     * in this class pass 0 for both values.
     */
    private void handleMsg(int id, int rate, int number) {
        Message msg = new Message();
        Bundle b = new Bundle();// 存放数据
        b.putInt("index", id);
        b.putInt("progress", rate);
        msg.setData(b);
        msg.what = number;
        handler.sendMessage(msg);
    }

    /**
     * Handles the values from NetworkDetector.note_Intent: 0 stops with a toast, 1 goes on without
     * a prompt, and -1 asks for confirmation in the non-WiFi dialog first.
     */
    private void competence(Context context, final int userId) {
        // The button is disabled until a result code resets it; the label also blocks further
        // clicks in onClick.
        download_button.setClickable(false);
        download_button.setText("加载中...");
        int netWorkState = NetworkDetector.note_Intent(context);
        switch (netWorkState) {
            case 0:
                download_button.setClickable(true);
                download_button.setText("下载指南");
                Toast.makeText(context, "操作失败，请检查网络设置。", Toast.LENGTH_SHORT).show();

                break;
            case 1:
                // A fromType of "0" skips the quota check; any other value asks
                // business.competence on a worker thread.
                if (guide.getFromType().equals("0")) {
                    handleMsg(0, 0, 33);
                } else {
                    new Thread(() -> {
                        try {
                            // Because this runs on a worker thread, the result goes back as code
                            // 33 (allowed) or 30 (refused), and an exception as -31.
                            if (business.competence(userId)) {
                                handleMsg(0, 0, 33);
                            } else {
                                handleMsg(0, 0, 30);
                            }
                        } catch (Exception e) {
                            handleMsg(0, 0, -31);
                            e.printStackTrace();
                        }
                    }).start();
                }
                break;
            case -1:
                CommonConfirmDialog dialog = CommonConfirmDialog.createDialog("当前网络不是Wifi(将消耗手机流量)，继续下载？", null, "确定", "取消", true);
                dialog.show(getSupportFragmentManager(), DIALOG_NOT_WIFI);

                break;
        }
    }

    /**
     * Checks the network again just before starting; both 1 and -1 start the download, since the
     * non-WiFi case was confirmed earlier, while 0 resets the button.
     */
    private void judgmentNetWork() {
        int netWorkState = NetworkDetector.note_Intent(context);
        switch (netWorkState) {
            case 0:
                download_button.setClickable(true);
                download_button.setText("下载指南");
                Toast.makeText(context, "操作失败，请检查网络设置。", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                downManager.startDownload(context, guide, userId);

                break;
            case -1:
                downManager.startDownload(context, guide, userId);
                break;
        }
    }

    /*---------------------------downManager回调方法 start----------------*/
    @Override
    public void faild(String guidpath) {
        // Code 4 clears this guide's partial file; other paths go out as -4 with the path in obj.
        if (guidpath.equals(filePath)) {
            handleMsg(4, 0);
        } else {
            Message msg = new Message();
            Bundle b = new Bundle();// 存放数据
            b.putInt("progress", 0);
            msg.setData(b);
            msg.what = -4;
            msg.obj = guidpath;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void progress(long current, long max, String guidpath) {
        if (guidpath.equals(filePath)) {
            // Computed in long before the cast, so large byte counts do not overflow; for example,
            // 512 of 2048 gives 25, and any result above 100 is shown as 98.
            int a = (int) ((current * 100L / max));
            handleMsg(5, a > 100 ? 98 : a);
        }
    }

    @Override
    public void success(MediEncycloMedicationGuide guide) {
        // The timestamp is set before the message is posted, so the record inserted by the handler
        // includes it.
        guide.setDownloadTime("" + System.currentTimeMillis());
        // Code 6 updates this screen; -6 only stores the other guide and shows a toast.
        if (guide.getLocalpath().equals(filePath)) {
            Message msg = new Message();
            Bundle b = new Bundle();
            b.putInt("progress", 0);
            msg.setData(b);
            msg.what = 6;
            msg.obj = guide;
            handler.sendMessage(msg);
        } else {
            Message msg = new Message();
            Bundle b = new Bundle();
            b.putInt("progress", 0);
            msg.setData(b);
            msg.what = -6;
            msg.obj = guide;
            handler.sendMessage(msg);
        }
    }

    /*------------------------------downManager回调方法 end--------------------*/


    private void handleMsg(int id, int rate) {
        Message msg = new Message();
        Bundle b = new Bundle();// 存放数据
        b.putInt("progress", rate);
        msg.setData(b);
        msg.what = id;
        handler.sendMessage(msg);
    }

    /**
     * Worker threads and download callbacks send coded messages here instead of touching views
     * directly.
     */
    Handler handler = new WeakHandler(this);


    @Override
    public void onConfirmDialogCancel(String tag, Bundle obj) {
        // Only the non-WiFi dialog's tag is handled; cancelling it posts 8 to restore the download
        // label.
        if (DIALOG_NOT_WIFI.equals(tag)) {
            handler.sendEmptyMessage(8);
        }
    }

    @Override
    public void onConfirmDialogOk(String tag, Bundle obj) {
        // Runs the same quota step as competence case 1, now that the user has accepted the
        // non-WiFi download.
        if (DIALOG_NOT_WIFI.equals(tag) && guide != null) {
            if (guide.getFromType().equals("0")) {
                handleMsg(0, 0, 33);
            } else {
                new Thread(() -> {
                    try {
                        if (business.competence(userId)) {
                            handleMsg(0, 0, 33);
                        } else {
                            handleMsg(0, 0, 30);
                        }
                    } catch (Exception e) {
                        handleMsg(0, 0, -31);
                        e.printStackTrace();
                    }
                }).start();
            }
        }
    }
}
