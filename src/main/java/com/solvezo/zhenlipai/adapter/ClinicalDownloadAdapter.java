/*
 * Shows downloadable clinical PDFs, each row with a button whose label doubles as its state: 下载
 * starts a download, 等待下载 and a percentage mark one in flight, and 查看 opens the file. When a row
 * is bound, the code checks whether its PDF already exists on disk; if it does, the article table
 * is made to hold a matching record with the current path. Download events arrive through the
 * ClinicalDownloadManager listener and are posted as messages to a WeakHandler.
 * processHandlerMessage then updates the visible row, records the finished article and reports the
 * download to the server on a background thread. The constructor takes the manager from
 * getInstance and registers this adapter as its listener.
 */
package com.solvezo.zhenlipai.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.solvezo.library.R;
import com.solvezo.zhenlipai.business.ClinicBusiness;
import com.solvezo.zhenlipai.common.entites.ClinicArticle;
import com.solvezo.zhenlipai.common.entites.ClinicDownload;
import com.solvezo.zhenlipai.common.utils.common.ClinicalDownloadManager;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.OpenFiles;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.io.File;
import java.util.ArrayList;

public class ClinicalDownloadAdapter extends BaseAdapter implements ClinicalDownloadManager.ClinicDownloadListener, WeakHandler.MessageProcessor {
    private final ClinicBusiness business;
    private final LayoutInflater inflater;

    private final boolean isListView;
    private ArrayList<ClinicDownload> downloads = new ArrayList<>();
    /**
     * Holds the catalog id of the row most recently bound in getView. The progress, success and
     * failure callbacks act only on events whose id matches it.
     */
    private int catalogID;

    /**
     * Starts as a new ListView that is not attached to any window, so canProcessHandlerMessage
     * returns false until setListView supplies an attached list. Row lookups in
     * processHandlerMessage go through this field.
     */
    private ListView listView;

    private final Activity context;
    private final int userId;
    private final String token;
    private final ClinicalDownloadManager manager;
    /**
     * Built with this adapter as its message processor; handleMsg posts every download event here.
     */
    private final Handler handler = new WeakHandler(this);


    public ClinicalDownloadAdapter(Activity context, int userId, String token, ArrayList<ClinicDownload> downloads, ClinicBusiness mBusiness, boolean isListView) {
        this.context = context;
        this.userId = userId;
        this.token = token;
        this.listView = new android.widget.ListView(context);

        this.inflater = LayoutInflater.from(context);
        this.downloads = downloads;
        this.business = mBusiness;
        this.isListView = isListView;

        this.manager = ClinicalDownloadManager.getInstance();
        // Callbacks from the shared manager now reach this adapter's progress, success and faild
        // methods.
        manager.setListener(this);
    }


    @Override
    public int getCount() {
        return downloads.size();
    }

    @Override
    public Object getItem(int position) {
        return downloads.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ClinicArticle article;
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.clinical_download_list_item, null);
            viewHolder.name = (TextView) convertView
                    .findViewById(R.id.download_list_item_name);
            viewHolder.downloads = (TextView) convertView
                    .findViewById(R.id.download_list_item_downloads);
            viewHolder.down = (TextView) convertView
                    .findViewById(R.id.download_list_item_down);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // Overwritten on every bind, so when a callback arrives this holds the catalog of the last
        // row drawn.
        catalogID = downloads.get(position).getCatalogId();
        final ClinicDownload download = downloads.get(position);
        final TextView downButton = viewHolder.down;
        viewHolder.name.setText(download.getName());
        viewHolder.downloads.setText(download.getDownloads() + "人下载");
        try {
            article = business.queryArticle(download.getName());
            String downloadPDFFilePath = ClinicalDownloadManager.getDownloadPDFFilePath(context, download);
            String articlePdfPath = article != null ? article.getPath() : null;

            // With no file on disk, the row offers a download whatever the article table holds.
            if (!new File(downloadPDFFilePath).exists()) {
                viewHolder.down.setText("下载");
                viewHolder.down.setTextColor(0xFF2280FF);
                viewHolder.down.setBackgroundResource(R.drawable.clinical_item_btn);

            } else {
                // The file exists. A record is inserted when the name lookup found none or found a
                // different name; otherwise an existing record whose path differs from the
                // download location is repointed to it.
                if (((article == null) || (!download.getName().equals(article.getName())))) {
                    ClinicArticle clinicArticle = new ClinicArticle();
                    clinicArticle.setName(download.getName());
                    clinicArticle.setPath(downloadPDFFilePath);
                    clinicArticle.setSectionId(download.getCatalogId());
                    clinicArticle.setSectionName(download.getSectionName());
                    business.insertArticle(clinicArticle);
                } else if ((articlePdfPath != null && !articlePdfPath.equals(downloadPDFFilePath))) {
                    article.setPath(downloadPDFFilePath);
                    business.updateArticle(article);
                }
                viewHolder.down.setText("查看");
                viewHolder.down.setTextColor(Color.WHITE);
                viewHolder.down.setBackgroundResource(R.drawable.bg_top_blue);
            }

            viewHolder.down.setOnClickListener(v -> {
                // Below Android 13, saving the file needs WRITE_EXTERNAL_STORAGE. Without it, the
                // tap only asks for the permission (request code 2), and the user must tap again
                // once it is granted.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("提示").setMessage("下载功能保存文件, 需要访问“存储”权限，是否允许?")
                            .setPositiveButton("允许", (dialog, which) -> {
                                dialog.dismiss();
                                ActivityCompat.requestPermissions(
                                        context,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        2);
                            }).setNegativeButton("拒绝", (dialog, which) -> dialog.dismiss());
                    builder.show();
                    return;
                }

                // Dispatch on the label text. Any other label, such as 等待下载 or a percentage, makes
                // the tap do nothing.
                if ("下载".equals(downButton.getText().toString().trim())) {
                    downButton.setText("等待下载");
                    judgmentNetWork(downButton, position, download);
                } else if ("查看".equals(downButton.getText().toString().trim())) {
                    try {
                        ClinicArticle curArticle = business.queryArticle(download.getName());
                        String curArticlePath = curArticle != null ? curArticle.getPath() : null;
                        // A stored path counts only if its file exists, and the download location,
                        // when present, takes precedence over it.
                        if (!ConverterUtils.fileExists(curArticlePath)) {
                            curArticlePath = null;
                        }

                        String curPdfPath = ClinicalDownloadManager.getDownloadPDFFilePath(context, download);
                        if (ConverterUtils.fileExists(curPdfPath)) {
                            curArticlePath = curPdfPath;
                        }

                        if (curArticlePath != null) {
                            read(context, curArticlePath);
                        } else {
                            // Neither file exists, so the row goes back to offering a download.
                            downButton.setText("下载");
                            Toast.makeText(context, "源文件已被删除", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    @Override
    public void progress(int i, int size, int itemPosition, int ID) {
        Log.i("progress", "catalogId=" + ID);
        Log.i("progress", "catalogID=" + catalogID);
        if (ID == catalogID) {
            // The product is widened to long so i * 100 cannot overflow int. Example: i = 512 and
            // size = 2048 give 25. size must be non-zero, or the division throws
            // ArithmeticException.
            int progress = (int) (i * 100L / size);
            // A value above 100 is shown as 98 rather than as a full percentage; the 查看 label
            // comes only from the success message.
            if (progress > 100) {
                progress = 98;
            }
            handleMsg(1, itemPosition, progress);
        }


    }

    @Override
    public void success(int itemPosition, int ID) {
        Log.i("success", "catalogId=" + ID);
        Log.i("success", "catalogID=" + catalogID);
        if (ID == catalogID) {

            handleMsg(2, itemPosition, 0);

        }
    }

    @Override
    public void faild(int itemPosition, int ID) {
        Log.i("faild", "catalogId=" + ID);
        Log.i("faild", "catalogID=" + catalogID);
        if (ID == catalogID) {
            handleMsg(-1, itemPosition, 0);
        }
    }

    /**
     * Packs the row index and percentage into a bundle. msg.what is 1 for progress, 2 for success
     * and -1 for failure.
     */
    private void handleMsg(int msgCode, int itemPosition, int progress) {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("index", itemPosition);
        bundle.putInt("progress", progress);
        msg.setData(bundle);
        msg.what = msgCode;
        handler.sendMessage(msg);
    }

    /**
     * Acts on the state from NetworkDetector: 1 starts the download at once, and -1 asks before
     * using mobile data. 0 resets the label and reports failure, while any other value leaves the
     * label at 等待下载.
     */
    private void judgmentNetWork(final TextView downButton, final int position, final ClinicDownload download) {
        // 判断网络
        int state = NetworkDetector.note_Intent(context);
        switch (state) {
            case 1:
                manager.start(context, position, download);
                break;
            case -1:
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
                builder.setMessage("当前网络不是Wifi(将消耗手机流量)，继续下载？");
                builder.setPositiveButton("确定", (dialog, which) -> manager.start(context, position, download));
                builder.setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                    downButton.setText("下载");
                });
                builder.create().show();
                break;
            case 0:
                downButton.setText("下载");
                Toast.makeText(context, "操作失败，请检查网络设置。", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }


    /**
     * Opens the file through OpenFiles' PDF intent. Any exception, such as no activity able to
     * handle it, is turned into a toast.
     */
    private void read(Context context, final String path) {
        try {
            Intent pdfFileIntent = OpenFiles.getPdfFileIntent(context, new File(path));
            context.startActivity(pdfFileIntent);
        } catch (Exception e) {
            Toast.makeText(context, "手机未能找到pdf阅读器,请下载相关软件!", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }


    /**
     * Replaces the data without calling notifyDataSetChanged.
     */
    public void setDownloads(ArrayList<ClinicDownload> downloads) {
        this.downloads = downloads;
    }


    @Override
    public void processHandlerMessage(Message msg) {
        int itemPosition = msg.getData().getInt("index");
        // Maps the adapter position to a child index among the on-screen rows, skipping one more
        // child when isListView is false. Example: position 7 with first visible 5 gives child 2
        // for a ListView, or 3 otherwise.
        View view = listView.getChildAt(itemPosition - listView.getFirstVisiblePosition() + (isListView ? 0 : 1));
        // A row scrolled off screen gets no label update. When bound again, its state is read from
        // the file. Finish bookkeeping (2) still runs.
        if (view == null && msg.what != 2) {
            return;
        }
        ViewHolder viewHolder = view == null ? null : (ViewHolder) view.getTag();
        switch (msg.what) {
            case 1:
                int progress = msg.getData().getInt("progress");
                viewHolder.down.setText(progress + "%");
                break;
            case 2:
                if (viewHolder != null) {
                    viewHolder.down.setText("查看");
                    viewHolder.down.setTextColor(Color.WHITE);
                    viewHolder.down.setBackgroundResource(R.drawable.bg_top_blue);
                }

                ClinicDownload download = downloads.get(itemPosition);
                String name = download.getName();
                // The path is rebuilt here: the clinicPDF folder under getDiskCDir or
                // getDiskCacheDir, chosen by ConverterUtils.isQplus, followed by the name and
                // .pdf.
                String pdfPath = (ConverterUtils.isQplus() ? FileSDcard.getDiskCDir(context, "clinicPDF", "").getAbsolutePath() : FileSDcard.getDiskCacheDir(context, "clinicPDF", "").getAbsolutePath()) + File.separator + download.getName() + ".pdf";

                final ClinicArticle clinicArticle = new ClinicArticle();
                clinicArticle.setName(name);
                clinicArticle.setPath(pdfPath);
                clinicArticle.setSectionId(download.getCatalogId());
                clinicArticle.setSectionName(download.getSectionName());
                try {
                    ClinicArticle curArticle = business.queryArticle(name);
                    // An existing record is left as it is; the bind in getView corrects its path
                    // later if it differs.
                    if (curArticle == null) {
                        business.insertArticle(clinicArticle);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The server call runs off the main thread, and its failures are only logged.
                new Thread(() -> {
                    try {
                        business.accumulation2Http(userId, token, download.getId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).start();
                break;

            case -1:
                viewHolder.down.setText("下载");
                Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                // The partial file is removed so the next bind finds no file and keeps offering
                // 下载.
                String filePath = (ConverterUtils.isQplus() ? FileSDcard.getDiskCDir(context, "clinicPDF", "").getAbsolutePath() : FileSDcard.getDiskCacheDir(context, "clinicPDF", "").getAbsolutePath()) + File.separator + downloads.get(itemPosition).getName() + ".pdf";

                if (new File(filePath).exists()) {
                    FileSDcard.DeleteFolder(filePath);
                }
                break;
            default:
                break;

        }
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    /**
     * Returns true only while a context and a list exist and the list is attached to a window.
     */
    @Override
    public boolean canProcessHandlerMessage() {
        return (context != null) && (listView != null) && (listView.getWindowToken() != null);
    }


    private final class ViewHolder {
        private TextView name;
        private TextView downloads;
        private TextView down;
    }
}
