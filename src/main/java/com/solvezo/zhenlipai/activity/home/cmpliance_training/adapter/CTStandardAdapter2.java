/*
 * Lists standard documents and, when a row is tapped, either opens the PDF already saved in the
 * app's complianceTraining folder or downloads it through CTDownloadManager. getView checks
 * whether each row's PDF file exists, stores the path on the bean and picks the read or download
 * icon. The tap handler then checks the stored tourist flag, the storage permission below API 33
 * and the network type, and only then does judgmentNetWork start a download. Static fields hold
 * the progress dialog, the adapter that began the download and the requested id across instances.
 * This lets download callbacks dismiss the dialog and react only to the latest request.
 */
package com.solvezo.zhenlipai.activity.home.cmpliance_training.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cmpliance_training.CTDownloadManager;
import com.solvezo.zhenlipai.activity.home.cmpliance_training.bean.CTRuleOrStandardChild;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.OpenFiles;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 专业法规适配器
 *
 */
public class CTStandardAdapter2 extends BaseAdapter {
    /**
     * Held as an Activity because the download callbacks post work to its UI thread and the
     * permission request needs one.
     */
    private final Activity mContext;
    /**
     * The constructor replaces this empty list with the caller's list reference, so changes the
     * caller makes to that list appear after notifyDataSetChanged.
     */
    private List<CTRuleOrStandardChild> mlist = new ArrayList<CTRuleOrStandardChild>();

    /**
     * Static and shared by all instances; a new adapter replaces it only while it is not showing
     * on this activity, so the download callbacks dismiss the dialog that is shown.
     */
    private static DefineProgressDialog progressDialog;
    /**
     * Adapter that started the current download, refreshed when that download succeeds.
     */
    private static CTStandardAdapter2 downloadAdapter;
    private final CTDownloadManager downmanager;
    private final SharedPreferenceUtil spu;
    /**
     * Overwritten on every getView call, so it only holds the path of the row bound last; the
     * download callbacks therefore build their own local path from the id.
     */
    private String filePath;
    /**
     * Set to the tapped bean's media id just before a download is requested. The callbacks compare
     * the incoming id with it, so only the latest request shows a toast, opens the file or deletes
     * it.
     */
    private static String currentID = "";

    public CTStandardAdapter2(Activity context, List<CTRuleOrStandardChild> list) {
        mContext = context;
        mlist = list;
        downmanager = CTDownloadManager.getInstance(context);
        spu = SharedPreferenceUtil.getInstance(context);
        // A new dialog is made when there is none, when the current one is hidden, or when it
        // belongs to another activity. A dialog already showing for this same activity is kept.
        if (progressDialog == null || !progressDialog.isShowing() || progressDialog.getOwnerActivity() != context) {
            progressDialog = new DefineProgressDialog(context);
            progressDialog.setOwnerActivity(context);
        }
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ct_standard_item2, null);
            holder.itemLayout = convertView.findViewById(R.id.item_layout);
            holder.tvName = convertView.findViewById(R.id.tv_testname);
            holder.iv_download = convertView.findViewById(R.id.iv_download);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CTRuleOrStandardChild ctRuleOrStandardChild = mlist.get(position);
        holder.tvName.setText(ctRuleOrStandardChild.getGaugeTitle());

        // The expected file is <complianceTraining dir>/<mediID>.pdf; for example, media id 42
        // maps to ".../42.pdf".
        File file = FileSDcard.getSDCardDir(mContext, "ZhenLiPai", "complianceTraining");
        filePath = file.getAbsolutePath() + File.separator + ctRuleOrStandardChild.getMediID() + ".pdf";
        Log.i("filePath", filePath);

        File file1 = new File(filePath);
        // The bean's path is set only when the file exists. If the file is missing, only the icon
        // changes, and any path stored on the bean earlier is left as it was.
        if (file1.exists()) {
            ctRuleOrStandardChild.setPath(filePath);
            holder.iv_download.setImageResource(R.drawable.ct_standard_read);
        } else {
            holder.iv_download.setImageResource(R.drawable.ct_standard_download);
        }

        holder.itemLayout.setOnClickListener(view -> {
            // When the stored "isTourist" value is 2, the tap routes to "/login" with isReLogin
            // true and does not open or download anything.
            if (spu.loadIntPrefer("isTourist") == 2) {
                //提示注册、登录界面
                Bundle loginBundle = new Bundle();
                loginBundle.putBoolean("isReLogin", true);
                FeatureRouter.getInstance().startFeatureComponent(mContext, "/login", loginBundle);
            } else {
                // Below API 33, a missing WRITE_EXTERNAL_STORAGE permission shows an explanation
                // dialog whose "allow" button requests it with code 2. That tap ends there, so the
                // user must tap again after granting. From API 33 on, the check is skipped.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    if (ContextCompat.checkSelfPermission(mContext,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        AlertDialog.Builder normalDialog = new AlertDialog.Builder(mContext);
                        normalDialog.setTitle("提示").setMessage("下载文档到本地存储,需要访问“存储”权限，是否允许?").setPositiveButton("允许", (dialog, which) -> {
                            dialog.dismiss();
                            // 申请权限
                            ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        }).setNegativeButton("拒绝", (dialog, which) -> {
                            dialog.dismiss();
                        });
                        normalDialog.show();
                    } else {
                        // A path is usable unless it is null, empty or the literal text "null". A
                        // usable path opens in a PDF viewer; any exception from building the
                        // intent or starting it shows the no-PDF-reader toast.
                        if (ctRuleOrStandardChild.getPath() != null && !ctRuleOrStandardChild.getPath().equals("null") && !ctRuleOrStandardChild.getPath().equals("")) {
                            try {
                                File file2 = new File(ctRuleOrStandardChild.getPath());
                                Intent intent = OpenFiles.getPdfFileIntent(file2);
                                mContext.startActivity(intent);
                            } catch (Exception e) {
                                Toast.makeText(mContext, "手机未能找到pdf阅读器,请下载相关软件!", Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }
                        } else {
                            // currentID is recorded before the network check so the callbacks
                            // still match it when the download starts later, after the mobile-data
                            // confirmation.
                            currentID = ctRuleOrStandardChild.getMediID();
                            judgmentNetWork(position, ctRuleOrStandardChild);
                        }
                    }
                } else {
                    if (ctRuleOrStandardChild.getPath() != null && !ctRuleOrStandardChild.getPath().equals("null") && !ctRuleOrStandardChild.getPath().equals("")) {
                        try {
                            File file2 = new File(ctRuleOrStandardChild.getPath());
                            Intent intent = OpenFiles.getPdfFileIntent(file2);
                            mContext.startActivity(intent);
                        } catch (Exception e) {
                            Toast.makeText(mContext, "手机未能找到pdf阅读器,请下载相关软件!", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    } else {
                        currentID = ctRuleOrStandardChild.getMediID();
                        judgmentNetWork(position, ctRuleOrStandardChild);
                    }
                }
            }

        });

        // The listener is set on downmanager again on every getView call. Its callbacks read only
        // this adapter's fields and the static fields, not the row being bound.
        downmanager.setListener(new CTDownloadManager.CTDownloadListener() {
            @Override
            public void progress(int position, int progress, int max, String title) {

            }

            @Override
            public void faild(int position, final String id) {
                // Returns early if the activity is finishing. runOnUiThread keeps the dialog and
                // toast work on the main thread, whichever thread calls back.
                if (mContext != null && mContext instanceof Activity) {
                    final Activity act = mContext;
                    if (act.isFinishing()) {
                        return;
                    }
                    act.runOnUiThread(() -> {

                        // The dialog is dismissed for any id. Only a matching id shows the failure
                        // toast, clears downloadAdapter and deletes any partial <id>.pdf, so the
                        // next bind shows the download icon again.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (currentID.equals(id)) {
                            Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
                            downloadAdapter = null;
                            File file = FileSDcard.getSDCardDir(mContext, "ZhenLiPai", "complianceTraining");
                            String filePath = file.getAbsolutePath() + File.separator + id + ".pdf";
                            File file1 = new File(filePath);
                            if (file1.exists()) {
                                FileSDcard.DeleteFolder(filePath);
                            }
                        }
                    });
                }
            }

            @Override
            public void success(int position, final String id) {
                if (mContext != null && mContext instanceof Activity) {
                    final Activity act = mContext;
                    if (act.isFinishing()) {
                        return;
                    }
                    act.runOnUiThread(() -> {
                        try {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            // For the requested id, the saved PDF is opened if present. Then both
                            // the adapter that started the download and this one are refreshed, so
                            // getView stores the path and shows the read icon. downloadAdapter is
                            // cleared so a later success does not refresh it again.
                            if (currentID.equals(id)) {
                                Toast.makeText(mContext, "下载成功！", Toast.LENGTH_SHORT).show();
                                File file = FileSDcard.getSDCardDir(mContext, "ZhenLiPai", "complianceTraining");
                                String filePath = file.getAbsolutePath() + File.separator + id + ".pdf";
                                File file1 = new File(filePath);
                                if (file1.exists()) {
                                    try {
                                        Intent intent = OpenFiles.getPdfFileIntent(file1);
                                        mContext.startActivity(intent);
                                    } catch (Exception e) {
                                        Toast.makeText(mContext, "手机未能找到pdf阅读器,请下载相关软件!", Toast.LENGTH_SHORT).show();
                                        e.printStackTrace();
                                    }
                                }
                                if (downloadAdapter != null) {
                                    downloadAdapter.notifyDataSetChanged();
                                    downloadAdapter = null;
                                }
                                notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    });
                }
            }
        });
        return convertView;
    }

    /**
     * Caches the row's views in the row's tag so recycled rows skip findViewById.
     */
    class ViewHolder {
        RelativeLayout itemLayout;
        TextView tvName;
        ImageView iv_download;
    }

    /**
     * 判断网络状态
     */
    private void judgmentNetWork(final int postion, final CTRuleOrStandardChild bean) {
        // Branches on the value from NetworkDetector.note_Intent. For -1, it asks for confirmation
        // with a message warning that the network is not Wifi. For 0, it only shows a
        // check-your-connection toast. For 1, it downloads at once, and any other value does
        // nothing. Each download start records this adapter as downloadAdapter and shows the
        // dialog before calling start.
        int types = NetworkDetector.note_Intent(mContext);
        switch (types) {
            case -1:
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
                builder.setMessage("当前网络不是Wifi(将消耗手机流量)，继续下载？");
                builder.setPositiveButton("确定", (dialog, which) -> {
                    downloadAdapter = this;
                    progressDialog.show();
                    progressDialog.setMessage("下载中...");
                    downmanager.start(postion, bean);
                });
                builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
                builder.create().show();
                break;
            case 0:
                Toast.makeText(mContext, "操作失败，请检查网络连接！", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                downloadAdapter = this;
                progressDialog.show();
                progressDialog.setMessage("下载中...");
                downmanager.start(postion, bean);
                break;
        }
    }
}
