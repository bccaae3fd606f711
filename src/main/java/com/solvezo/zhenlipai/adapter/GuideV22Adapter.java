/*
 * Binds a list of guide entries to rows that show a type tag, title, publisher or author, publish
 * date, an edit checkbox and a single action button whose label doubles as its state. Tapping the
 * button walks through permission, guest-account, network and quota checks, and then starts a
 * download through GuideV2DownloadManager. Progress, success and failure callbacks arrive from
 * GuideV2UpdateReceiver, are turned into Messages by handleMsg, and are applied in
 * processHandlerMessage to whichever row is still visible. The local database record is kept in
 * step with the PDF file on disk both when a row is drawn and when a download finishes. In edit
 * mode, checked entries can be removed from the recently-read, downloaded or favorites lists.
 */
package com.solvezo.zhenlipai.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.business.MedicalGuideBusiness;
import com.solvezo.zhenlipai.common.entites.GuideV2;
import com.solvezo.zhenlipai.common.model.GuideInfo;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.GuideV2DownloadManager;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.OpenFiles;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.receiver.GuideV2UpdateReceiver;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GuideV22Adapter extends BaseAdapter implements GuideV2UpdateReceiver.GuideDownloadListener,
        WeakHandler.MessageProcessor {
    /**
     * Every download step, whether from a worker thread or a receiver callback, reaches the UI
     * through this handler. canProcessHandlerMessage and processHandlerMessage below are its
     * MessageProcessor hooks.
     */
    private final Handler handler = new WeakHandler(this);
    private final Context mContext;
    private final LayoutInflater mInflater;
    private final MedicalGuideBusiness mBusiness;
    private final int mUserId;
    private final String mToken;
    private final ListView mListView;
    /**
     * When false, the visible child index in processHandlerMessage is shifted by one extra child.
     */
    private final boolean isListView;
    protected SharedPreferenceUtil spu;
    /**
     * Backing rows. Download callbacks and handler messages address entries by index into this
     * list, so replacing or shrinking it while a download runs can point a late message at a
     * different guide.
     */
    private List<GuideV2> mGuideV2s = new ArrayList<>();
    /**
     * In edit mode the checkbox column is shown and taps on the action button are ignored.
     */
    private boolean isEdit;
    private final GuideV2DownloadManager manager;
    private final LocalBroadcastManager broadcastManager;
    private final GuideV2UpdateReceiver guideV2UpdateReceiver;

    public GuideV22Adapter(Context context, List<GuideV2> items, MedicalGuideBusiness business, int userId, String token, ListView listView, boolean isListView) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mGuideV2s = items;
        mBusiness = business;
        mUserId = userId;
        mToken = token;
        mListView = listView;
        this.isListView = isListView;
        spu = SharedPreferenceUtil.getInstance(context);
        manager = GuideV2DownloadManager.getInstance(context);

        // 下载状态广播接收者
        broadcastManager = LocalBroadcastManager.getInstance(context);

        guideV2UpdateReceiver = new GuideV2UpdateReceiver();
        // The receiver is registered for the "guideV2.update.flag" action before the listener is
        // set. A broadcast delivered in between would reach a receiver that has no listener yet.
        broadcastManager.registerReceiver(guideV2UpdateReceiver, new IntentFilter("guideV2.update.flag"));
        guideV2UpdateReceiver.setListener(this);
    }

    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    /**
     * Flips the check mark of one row and redraws. deleteGuideV2 later acts only on checked
     * entries.
     */
    public void changeGuideEdit(int position) {
        GuideV2 check = mGuideV2s.get(position);
        check.setIsCheck(!check.isCheck());
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mGuideV2s.size();
    }

    @Override
    public Object getItem(int position) {
        return mGuideV2s.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Standard holder recycling: views are looked up once per inflated row and reused through
        // the tag.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.guide_item,
                    null);
            holder.classify_tv = (TextView) convertView.findViewById(R.id.classify_tv);
            holder.check_iv = (ImageView) convertView.findViewById(R.id.check_iv);
            holder.edit_layout = (RelativeLayout) convertView.findViewById(R.id.edit_layout);
            holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.press_tv = (TextView) convertView.findViewById(R.id.press_tv);
            holder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
            holder.num_tv = (TextView) convertView.findViewById(R.id.num_tv);
            holder.download_tv = (TextView) convertView.findViewById(R.id.download_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GuideV2 gaide = mGuideV2s.get(position);
        showTimeStr(holder.time_tv, gaide);
        classifyBuild(holder, gaide);
        buttonBuild(gaide, holder, position);
        holder.name_tv.setText(gaide.getGuideName());
        // Cleared on every bind so a recycled row never shows a count left over from another
        // guide.
        holder.num_tv.setText("");

        holder.edit_layout.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        if (gaide.isCheck()) {
            holder.check_iv.setImageResource(R.drawable.remind_list_checked);
        } else {
            holder.check_iv.setImageResource(R.drawable.remind_list_nochecked);
        }
        return convertView;
    }

    private void showTimeStr(TextView timeTv, GuideV2 gaide) {
        // Keeps the text before the first space, so "X Y" shows as "X". If the value starts with a
        // space, the first piece is empty and the whole string is shown instead.
        String showTime = gaide.getCreateTime().split(" ")[0];
        if (!TextUtils.isEmpty(showTime)) {
            timeTv.setText("发布时间:" + showTime);
        } else {
            timeTv.setText("发布时间:" + gaide.getCreateTime());
        }
    }

    @Override
    public void progress(int current, int total, int position, int guideId) {
        // Both position and guide id must match, so a callback for a row that has since moved or
        // been removed does not update the wrong entry.
        if (position >= 0 && mGuideV2s.size() > position && mGuideV2s.get(position).getGuideId() == guideId) {
            // The 100L makes the product a long, so large byte counts do not overflow an int.
            // Example: current 256000 of total 512000 gives 50. When total is 0 or less, 512000 is
            // used as the total, so current 1024000 gives 200, and any value above 100 is shown as
            // 98.
            int percent = (int) (current * 100L / (total > 0 ? total : 500 * 1024));
            handleMsg(position, percent > 100 ? 98 : percent, 1);
        }
    }

    @Override
    public void success(int position, int guideId) {
        // Same guard as progress, except that a negative position is not checked here.
        if (mGuideV2s.size() > position && mGuideV2s.get(position).getGuideId() == guideId) {
            handleMsg(position, 0, 2);
        }
    }

    @Override
    public void faild(int position, int guideId) {
        if (mGuideV2s.size() > position && mGuideV2s.get(position).getGuideId() == guideId) {
            handleMsg(position, 0, -1);
        }
    }

    /**
     * Walks a copy of the list so that removing checked entries from mGuideV2s inside the loop
     * does not break the iteration. The type picks which store the entry is removed from; any
     * other type only drops it from the list. No redraw is triggered here.
     */
    public void deleteGuideV2(GuideInfo.QueryType type) {
        List<GuideV2> mQueryList = new ArrayList<>();
        mQueryList.addAll(mGuideV2s);
        for (GuideV2 g2 : mQueryList) {
            if (g2.isCheck()) {
                switch (type) {
                    case RECENTLY_READ:
                        deleteRecently(g2);
                        break;
                    case MY_DOWNLOAD:
                        deleteDownload(g2);
                        break;
                    case MY_FAVORITES:
                        deleteFavorites(g2);
                        break;
                    default:
                        break;
                }
                mGuideV2s.remove(g2);
            }
        }
    }

    //删除最近阅读
    public void deleteRecently(GuideV2 g2) {
        // The recently-read ids are kept as one comma-joined preference value under
        // "RecentlyGuideId". This removes just this guide's id from it.
        spu.removeOneFromSplicing(String.valueOf(g2.getGuideId()), "RecentlyGuideId", ",");
    }

    //删除我的下载
    public void deleteDownload(GuideV2 g2) {
        // The record is changed before the folder is deleted. If changeGuide throws, the files
        // stay on disk.
        try {
            mBusiness.changeGuide(mUserId, g2, 1);
            FileSDcard.DeleteFolder(g2.getPath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //删除我的收藏
    public void deleteFavorites(GuideV2 g2) {
        try {
            mBusiness.changeGuide(mUserId, g2, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Classify 0 shows the publisher; 1 and 2 show the author. Any other value sets nothing, so a
     * recycled row keeps the tag and text of the guide it showed before.
     */
    private void classifyBuild(ViewHolder holder, GuideV2 guide) {
        switch (guide.getGuideClassify()) {
            case 0:
                holder.classify_tv.setText("指\n南");
                holder.classify_tv.setBackgroundResource(R.drawable.guide_flag);
                holder.press_tv.setText(guide.getGuidePress());
                break;
            case 1:
                holder.classify_tv.setText("翻\n译");
                holder.classify_tv.setBackgroundResource(R.drawable.guide_translate_flag);
                holder.press_tv.setText(guide.getGuideAuthor());
                break;
            case 2:
                holder.classify_tv.setText("解\n读");
                holder.classify_tv.setBackgroundResource(R.drawable.guide_decoding_flag);
                holder.press_tv.setText(guide.getGuideAuthor());
                break;
        }
    }

    /**
     * Runs on every bind. It decides the button label from whether the PDF file exists at the
     * manager's download path, and it repairs the database record to match. The click handler then
     * branches on that label text.
     */
    private void buttonBuild(final GuideV2 guideV2, final ViewHolder holder, final int position) {
        try {
            final int id = guideV2.getGuideId();
            GuideV2 guide2 = mBusiness.queryGuideV2(mUserId, id);
            String path = null;
            String filePath = GuideV2DownloadManager.getDownloadPDFFilePath(mContext, guideV2);
            if (guide2 != null) {
                path = guide2.getPath();
            }

            File fileDirectory = new File(filePath);
            // No file on disk means "下载", even when a database record exists.
            if (!fileDirectory.exists()) {
                holder.download_tv.setText("下载");
                holder.download_tv.setTextColor(0xff2280ff);
                holder.download_tv.setBackgroundResource(R.drawable.clinical_item_btn);
            } else {
                guideV2.setPath(filePath);
                guideV2.setUserId(mUserId);
                // This is the same record sync as the success case of processHandlerMessage. No
                // record means insert with local type 2. A record with local type 1 becomes 3.
                // Otherwise the record is updated only if its stored path differs from the current
                // file path.
                if (guide2 == null) {
                    guideV2.setLocalType(2);
                    mBusiness.insertGuideV2(guideV2);
                } else if (guide2.getLocalType() == 1) {
                    guideV2.setLocalType(3);
                    mBusiness.updateGuideLocalType(mUserId, guideV2.getGuideId(), guideV2);
                } else {
                    if (path != null && !path.equals(filePath)) {
                        mBusiness.updateGuideLocalType(mUserId, guideV2.getGuideId(), guideV2);
                    }
                }
                holder.download_tv.setTextColor(0xff2280ff);
                holder.download_tv.setBackgroundResource(R.drawable.clinical_item_green_btn);
                holder.download_tv.setText("查看");
            }
            holder.download_tv.setOnClickListener(view -> {
                // In edit mode, taps are reserved for selection, so the button does nothing.
                if (isEdit) {
                    return;
                }
                // The label is the state. Intermediate labels such as "等待下载" or a percentage match
                // neither branch, so taps are ignored while a download is pending or running.
                if ("下载".equals(holder.download_tv.getText().toString().trim())) {
                    // Below API 33 the write-storage permission is required first. The request
                    // needs mContext to be an Activity and uses request code 2. After the grant
                    // the user has to tap again.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle("提示").setMessage("下载功能需要保存文件到本地, 需要访问“存储”权限，是否允许?").setPositiveButton("允许",
                                (dialog, which) -> {
                                    dialog.dismiss();
                                    //申请权限
                                    ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                                }).setNegativeButton("拒绝", (dialog, which) -> dialog.dismiss()).show();
                    } else {
                        // A stored "isTourist" value of 2 blocks the download. The user is routed
                        // to "/login" with isReLogin set, and the current Activity is finished.
                        if (spu.loadIntPrefer("isTourist") == 2) {
                            Toast.makeText(mContext, "游客请先注册", Toast.LENGTH_SHORT).show();
                            Activity activity = (Activity) mContext;
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isReLogin", true);
                            FeatureRouter.getInstance().startFeatureComponent(mContext, "/login", bundle);
                            activity.finish();
                        } else {
                            // The button is set to the waiting label before the network check, so
                            // repeated taps fall through both label branches.
                            holder.download_tv.setText("等待下载");
                            holder.download_tv.setTextColor(0xff2280ff);
                            holder.download_tv.setBackgroundResource(R.drawable.clinical_item_btn);
                            judgmentNetWork(holder.download_tv, position, guideV2);
                        }
                    }
                } else if ("查看".equals(holder.download_tv.getText().toString().trim())) {
                    Log.i("guidePosition", "position:" + position + "adapter");
                    try {
                        // Re-reads the record at tap time rather than trusting the label, because
                        // the file may have been removed since the row was drawn.
                        GuideV2 guide = mBusiness.queryGuideV2(mUserId, guideV2.getGuideId());
                        if (guide != null && new File(guide.getPath()).exists()) {
                            read(guide.getPath());
                        } else {
                            holder.download_tv.setText("下载");
                            holder.download_tv.setTextColor(0xff29b8ee);
                            holder.download_tv.setBackgroundResource(R.drawable.clinical_item_btn);
                            Toast.makeText(mContext, "源文件已被删除", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any failure to open the file, such as no app able to view a PDF, ends up in the toast below.
     */
    private void read(String filePath) {
        try {
            File canDelete = new File(filePath);
            Intent intent = OpenFiles.getPdfFileIntent(mContext, canDelete);
            mContext.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(mContext, "手机未能找到pdf阅读器,请下载相关软件!", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    private void judgmentNetWork(final TextView btn, final int position, final GuideV2 g2) {
        // The code handles three results: 1 downloads at once, 0 reports no network and resets the
        // button, and -1 asks the user to confirm use of mobile data. Any other value leaves the
        // button at the waiting label.
        int note_intent = NetworkDetector.note_Intent(mContext);
        switch (note_intent) {
            case 1:
                competence(mUserId, position, g2);
                break;
            case 0:
                btn.setText("下载");
                btn.setTextColor(0xff29b8ee);
                btn.setBackgroundResource(R.drawable.clinical_item_btn);
                Toast.makeText(mContext, "操作失败，请检查网络设置。", Toast.LENGTH_SHORT).show();
                break;
            case -1:
                android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(mContext);
                dialog.setMessage("当前网络不是Wifi(将消耗手机流量)，继续下载？");
                dialog.setPositiveButton("确定", (dialog1, which) -> competence(mUserId, position, g2));
                dialog.setNegativeButton("取消", (dialog12, which) -> {
                    dialog12.dismiss();
                    btn.setText("下载");
                    btn.setTextColor(0xff29b8ee);
                    btn.setBackgroundResource(R.drawable.clinical_item_btn);
                });
                dialog.create().show();
                break;
        }
    }

    /**
     * Guides with fromType 0 skip the server quota check. Others call mBusiness.competence off the
     * main thread: true starts the download (flag 3), false shows the over-limit message (flag 0),
     * and an exception is reported as a failure (flag -1).
     */
    private void competence(final int userId, final int position, final GuideV2 g2) {
        if (g2.getFromType() == 0) {
            handleMsg(position, 0, 3);
            return;
        }
        new Thread(() -> {
            try {
                if (mBusiness.competence(userId)) {
                    handleMsg(position, 0, 3);
                } else {
                    handleMsg(position, 0, 0);
                }
            } catch (Exception e) {
                handleMsg(position, 0, -1);
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Wraps a row index, a percentage and a flag into a Message. The flags are 3 start, 1
     * progress, 2 success, -1 failure and 0 over limit. Sending it through the handler moves the
     * work off worker and receiver threads.
     */
    private void handleMsg(int position, int progress, int flag) {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("index", position);
        bundle.putInt("progress", progress);
        msg.setData(bundle);
        msg.what = flag;
        handler.sendMessage(msg);
    }

    @Override
    public boolean canProcessHandlerMessage() {
        // Messages are processed only while the list is attached to a window, which is when its
        // window token is non-null.
        return mContext != null && mListView != null && mListView.getWindowToken() != null;
    }

    @Override
    public void processHandlerMessage(Message msg) {
        int position = msg.getData().getInt("index");
        // 3 starts the download whether or not the row is on screen. The position is passed to
        // the manager so that progress callbacks can find this row again.
        if (msg.what == 3) {
            manager.start(mUserId, position, mGuideV2s.get(position));
            return;
        }
        // Maps the adapter position to a child of the list. Example: position 7 with first visible
        // position 5 gives child 2, or child 3 when isListView is false.
        int childIndex = position - mListView.getFirstVisiblePosition() + (isListView ? 0 : 1);
        // When mView is null, the row is off the visible area, and its label update is dropped.
        // getView redraws the row from disk state when it comes back into view. A finished
        // download is still recorded, announced and counted.
        View mView = childIndex < 0 ? null : mListView.getChildAt(childIndex);
        int status;
        ViewHolder holder = null;
        if (mView != null)
            holder = (ViewHolder) mView.getTag();
        else if (msg.what != 2)
            return;
        // Past this point, holder is non-null for every flag except 2, because an off-screen row
        // returns early for all other flags.
        status = msg.what;
        switch (status) {
            case 1:
                int progress = msg.getData().getInt("progress");
                holder.download_tv.setText(progress + "%");
                holder.download_tv.setTextColor(0xff29b8ee);
                holder.download_tv.setBackgroundResource(R.drawable.clinical_item_btn);
                break;
            case 2:
                if (holder != null) {
                    holder.download_tv.setText("查看");
                    holder.download_tv.setTextColor(0xff2280ff);
                    holder.download_tv.setBackgroundResource(R.drawable.clinical_item_green_btn);
                }
                // The entry's path and user are set from the manager's download path before the
                // record is synced, so the saved record points at the new file.
                GuideV2 guideV2 = mGuideV2s.get(position);
                String filePath = GuideV2DownloadManager.getDownloadPDFFilePath(mContext, guideV2);
                guideV2.setPath(filePath);
                guideV2.setUserId(mUserId);
                try {
                    GuideV2 guide2 = mBusiness.queryGuideV2(mUserId, guideV2.getGuideId());
                    String path = null;
                    if (guide2 != null) {
                        path = guide2.getPath();
                    }
                    if (guide2 == null) {
                        guideV2.setLocalType(2);
                        mBusiness.insertGuideV2(guideV2);
                    } else if (guide2.getLocalType() == 1) {
                        guideV2.setLocalType(3);
                        mBusiness.updateGuideLocalType(mUserId, guideV2.getGuideId(), guideV2);
                    } else {
                        if (path != null && !path.equals(filePath)) {
                            mBusiness.updateGuideLocalType(mUserId, guideV2.getGuideId(), guideV2);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //通知下载管理列表更新
                Intent intent = new Intent("guidev2.download.update");
                // Tells any screen listening for "guidev2.download.update" that the set of
                // downloaded guides has changed.
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                // Reports the finished download to the server on a worker thread. Failures are
                // only logged and do not affect the row.
                new Thread(() -> {
                    try {
                        mBusiness.accumulation2Http(mUserId, mToken, guideV2.getGuideId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).start();
                break;
            case -1:
                holder.download_tv.setText("下载");
                holder.download_tv.setTextColor(0xff29b8ee);
                holder.download_tv.setBackgroundResource(R.drawable.clinical_item_btn);
                Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
                break;
            case 0:
                Toast.makeText(mContext, "下载已超限额", Toast.LENGTH_SHORT).show();
                holder.download_tv.setText("下载");
                holder.download_tv.setTextColor(0xff29b8ee);
                holder.download_tv.setBackgroundResource(R.drawable.clinical_item_btn);
                break;
        }
    }

    /**
     * Returns the receiver registered in the constructor, so the owner can reach the same
     * instance, for example to pass it back to LocalBroadcastManager.
     */
    public GuideV2UpdateReceiver getGuideV2UpdateReceiver() {
        return guideV2UpdateReceiver;
    }

    /**
     * Per-row view cache stored in the row's tag. processHandlerMessage also reads it from visible
     * children to update the button in place.
     */
    class ViewHolder {
        TextView classify_tv; //标签
        ImageView check_iv;
        RelativeLayout edit_layout;
        TextView name_tv; //名称
        TextView press_tv; //作者
        TextView time_tv; //发布时间
        TextView num_tv;
        TextView download_tv; //按钮
    }

    /**
     * Replaces the backing list without a redraw, and without regard to download messages that
     * still hold indexes into the old list.
     */
    public void setmGuideV2s(List<GuideV2> mGuideV2s) {
        this.mGuideV2s = mGuideV2s;
    }
}
