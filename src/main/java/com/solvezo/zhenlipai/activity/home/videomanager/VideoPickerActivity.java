/*
 * Lets the user pick a capped number of local videos, audio clips or images from MediaStore and
 * hands the picks back to the calling activity. Callers start it through the static starters;
 * onCreate reads the extras, builds a three-column grid of all items and a horizontal strip of
 * chosen ones, then checks the read permission before loading. A static background thread queries
 * MediaStore and reports through the MediaLoadCallback methods, which move their work onto the UI
 * thread. Selection state is kept twice, in each item's selected flag and in mSelectedItems;
 * refreshList renumbers the picks and totals their duration. The confirm button returns the picks
 * with RESULT_OK, or result code 1 when none are chosen.
 */
package com.solvezo.zhenlipai.activity.home.videomanager;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.utils.permissionmgr.PermissionManager;
import com.solvezo.zhenlipai.activity.home.videomanager.adapters.VideoPickerListAdapter;
import com.solvezo.zhenlipai.activity.home.videomanager.adapters.VideoPickerSelectedAdapter;
import com.solvezo.zhenlipai.adapter.OnRecyclerViewItemClickListener;
import com.solvezo.zhenlipai.doctorip.BuildConfig;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.bean.LocalMediaItem;
import com.solvezo.zhenlipai.utils.ConverterUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 本地视频选择器
 */
public class VideoPickerActivity extends AppCompatActivity implements
        MediaLoadCallback, VideoPickerSelectedAdapter.OnDeleteClickListener, View.OnClickListener,
        OnRecyclerViewItemClickListener {
    /**
     * Values for EXTRA_SELECT_TYPE. They pick the MediaStore table in MediaLoadThread.run and are
     * stored as LocalMediaItem.mediaType, which refreshList checks to decide which items count
     * toward the total duration.
     */
    public static final String SELECT_TYPE_VIDEO = "video";
    public static final String SELECT_TYPE_AUDIO = "audio";
    public static final String SELECT_TYPE_IMAGE = "image";
    public static final String EXTRA_SELECT_TYPE = "exSelTypE";

    /** 最多可选择的数量 */
    public static final String EXTRA_MAX_SELECT_LIMIT = "eXMaXsLi";
    /** 可选择的最小视频时长 */
    public static final String EXTRA_MIN_VIDEO_DURATION = "extra_min_video_duration";
    /** put parcelable 已经选择的 video */
    public static final String RESULT_SELECTED_ITEMS = "resuSeleItems";

    /**
     * Upper bound on how many items can be picked. initData replaces any requested limit that is
     * zero, negative or above this with this value.
     */
    private static final int MAX_SELECT_LIMIT = BuildConfig.DOCIP_CREATE_TASK_MAX_SUB_VIDEOS;

    /**
     * Defaults used when the picker is launched without extras; initData overwrites them from the
     * intent.
     */
    private String mSelectType = SELECT_TYPE_VIDEO;
    private int mSelectLimit = 3;
    /**
     * String passed in under the "transferTo" key and copied back unchanged into the result
     * intent; it stays null when the caller gave none.
     */
    private String mTransferTo;

    private TextView mEmptyView;
    private View mInfoLayout;
    /**
     * Backing list shared with mLocalMediaAdapter. onMediaLoad clears and refills it in place, and
     * it is never reassigned after initWidget, so the adapter keeps the same object.
     */
    private ArrayList<LocalMediaItem> mLocalMediaItems;
    private VideoPickerListAdapter mLocalMediaAdapter;
    private VideoPickerSelectedAdapter mSelectedAdapter;
    private TextView mTextSelectInfo;
    /**
     * Picks in the order they were tapped; shared with mSelectedAdapter and returned as the
     * result. The same LocalMediaItem objects also sit in mLocalMediaItems, so their selected flag
     * and selectNum show in both lists.
     */
    private ArrayList<LocalMediaItem> mSelectedItems;

    /**
     * Opens the picker on the video table; the result reaches the caller's onActivityResult under
     * requestCode. maxNum is clamped later by initData, so 0 or any value above MAX_SELECT_LIMIT
     * becomes MAX_SELECT_LIMIT.
     */
    public static void startVideoPicker(Activity activity, int requestCode, int maxNum, String transferTo) {
        Intent intent = new Intent(activity, VideoPickerActivity.class);
        intent.putExtra(EXTRA_MAX_SELECT_LIMIT, maxNum);
        intent.putExtra(EXTRA_SELECT_TYPE, SELECT_TYPE_VIDEO);
        if (transferTo != null) {
            intent.putExtra("transferTo", transferTo);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as startVideoPicker but with the image type, so the loader thread queries the images
     * table instead.
     */
    public static void startPicturePicker(Activity activity, int requestCode, int maxNum, String transferTo) {
        Intent intent = new Intent(activity, VideoPickerActivity.class);
        intent.putExtra(EXTRA_MAX_SELECT_LIMIT, maxNum);
        intent.putExtra(EXTRA_SELECT_TYPE, SELECT_TYPE_IMAGE);
        if (transferTo != null) {
            intent.putExtra("transferTo", transferTo);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.video_picker_activity);
        // initData must come first because it creates mSelectedItems, which initWidget hands to
        // the selected-items adapter. The widgets must exist before loadItems, whose callbacks
        // write to them.
        initData();

        initWidget();
        // A null permission skips the runtime check, and loading starts at once through the else
        // branch.
        String permission = PermissionManager.getReadVideosPermission();
        if (permission != null
                && ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            // When a rationale is due, the dialog only explains and then closes the picker; no
            // permission request is made on this path.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                new AlertDialog.Builder(this).setTitle("提醒")
                        .setMessage("选择视频功能需要访问您的本地存储，用于进行视频上传功能，您可以通过应用管理来设置访问权限")
                        .setPositiveButton("知道了", (dialog, which) -> {
                            // Exceptions thrown while dismissing or finishing are swallowed.
                            try {
                                dialog.dismiss();
                                finish();
                            } catch (Exception e) {
                            }
                        }).show();
            } else {
                // Otherwise the dialog explains, then requests the permission with code 998; the
                // answer arrives in onRequestPermissionsResult. Pressing 拒绝 only closes the
                // dialog, which leaves the picker open with an empty grid.
                new AlertDialog.Builder(this).setTitle("提醒")
                        .setMessage("选择视频功能需要访问您的本地存储，用于进行视频上传功能，应用会请求本地存储访问权限")
                        .setPositiveButton("知道了", (dialog, which) -> {
                            ActivityCompat.requestPermissions(this, new String[]{permission}, 998);
                            dialog.dismiss();
                        }).setNegativeButton("拒绝", (dialog, which) -> dialog.dismiss()).show();
            }
        } else {
            loadItems();
        }
    }

    /**
     * Each call starts a fresh thread. The thread holds this activity only through a weak
     * reference, and results come back through onMediaLoad or onLoadError.
     */
    private void loadItems() {
        MediaLoadThread thread = new MediaLoadThread(
                getContentResolver(), mSelectType, this);
        thread.start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 998 matches the code passed to requestPermissions in onCreate.
        if (requestCode == 998) {
            // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so OR-ing keeps r at 0 only
            // when every entry was granted. For example, {0, -1} gives -1 and nothing loads. An
            // empty array leaves r at 0, so the length check is what stops loading in that case.
            int r = 0;
            for (int i : grantResults) {
                r |= i;
            }
            if (grantResults.length > 0 && r == 0) {
                loadItems();
            }
        }
    }

    /**
     * Creates mSelectedItems even without extras, so later code can use it without a null check.
     */
    private void initData() {
        mSelectedItems = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mSelectType = bundle.getString(EXTRA_SELECT_TYPE, SELECT_TYPE_VIDEO);
            // A missing key defaults to 3, and the result is still bounded. For example, a request
            // of -2 or 0 becomes MAX_SELECT_LIMIT.
            int requestNum = bundle.getInt(EXTRA_MAX_SELECT_LIMIT, 3);
            if (requestNum <= 0 || requestNum > MAX_SELECT_LIMIT) {
                requestNum = MAX_SELECT_LIMIT;
            }
            mSelectLimit = requestNum;
            // The containsKey check leaves mTransferTo null when the caller sent nothing.
            if (bundle.containsKey("transferTo")) {
                mTransferTo = bundle.getString("transferTo");
            }
        }
    }

    private void initWidget() {
        mEmptyView = findViewById(R.id.video_picker_empty_view);
        // Stays hidden until onLoadError shows it.
        mEmptyView.setVisibility(View.INVISIBLE);
        View backView = findViewById(R.id.video_manager_title_back);
        if (backView != null) {
            backView.setOnClickListener(v -> finish());
        }
        // 设置title
        TextView textView = findViewById(R.id.video_manager_title);
        if (textView != null) {
            textView.setText("视频");
        }
        // 加载视频列表
        RecyclerView localVideoList = findViewById(R.id.video_picker_list_view);
        // Grid of three columns for the full media list.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        localVideoList.setLayoutManager(layoutManager);
        mLocalMediaItems = new ArrayList<>();

        // The adapter receives the list that onMediaLoad later fills in place, so
        // notifyDataSetChanged alone is enough to show new data.
        mLocalMediaAdapter = new VideoPickerListAdapter(mLocalMediaItems);
        mLocalMediaAdapter.setOnRecyclerViewItemClickListener(this);
        localVideoList.setAdapter(mLocalMediaAdapter);


        // 创建底部已选择视频
        mSelectedAdapter = new VideoPickerSelectedAdapter(mSelectedItems);
        // Horizontal strip showing the picks in selection order; its delete button calls onDelete.
        RecyclerView selectedListView = findViewById(R.id.video_picker_selected_list_view);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManager2.setReverseLayout(false);
        selectedListView.setLayoutManager(layoutManager2);
        // 设置 adapter
        selectedListView.setAdapter(mSelectedAdapter);
        // 设置 listener
        mSelectedAdapter.setOnDeleteClickListener(this);


        // 设置底部text
        mTextSelectInfo = findViewById(R.id.video_picker_info_view);
        // Info bar that onMediaLoad and refreshList show and onLoadError hides.
        mInfoLayout = findViewById(R.id.video_picker_info_layout);

        // 设置确认按钮
        View btnConfirm = findViewById(R.id.video_picker_confirm_btn);
        if (btnConfirm != null) {
            btnConfirm.setOnClickListener(this);
        }

    }


    /**
     * Called on the loader thread. The null and lifecycle checks run there, and the list swap and
     * adapter refresh are posted to the UI thread because views may only be touched on it.
     */
    @Override
    public void onMediaLoad(List<LocalMediaItem> items) {
        if (items != null && !isFinishing() && !isDestroyed()) {
            runOnUiThread(() -> {
                mLocalMediaItems.clear();
                mLocalMediaItems.addAll(items);
                mInfoLayout.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.INVISIBLE);
                mLocalMediaAdapter.notifyDataSetChanged();
            });
        }
    }

    /**
     * Called from the loader with "Not Found" when the query found no rows, or "Unimplemented"
     * when the loader ended with a null list. That happens for an unknown type and also when the
     * query gave a null cursor or threw before the list was created. Every case shows the same
     * empty message.
     */
    @Override
    public void onLoadError(String error) {
        if (error != null && !isFinishing() && !isDestroyed()) {
            runOnUiThread(() -> {
                mEmptyView.setText("本机无内容");
                mEmptyView.setVisibility(View.VISIBLE);
                mInfoLayout.setVisibility(View.INVISIBLE);
            });
        }
    }

    /**
     * Tapping a grid cell toggles the item. For example, with a limit of 3 and 3 already picked,
     * tapping an unpicked fourth item changes nothing, though refreshList still runs.
     */
    @Override
    public void onRecyclerViewItemClick(int position) {
        if (mLocalMediaItems == null) {
            return;
        }
        int size = mLocalMediaItems.size();
        if (position >= 0 && position < size) {
            LocalMediaItem item = mLocalMediaItems.get(position);
            // 检测当前条目是不是被选中
            if (item.selected) {
                // 从已选择列表中移除
                item.selected = false;
                // Removing the item shifts later picks down one place; refreshList then renumbers
                // them.
                mSelectedItems.remove(item);
            } else {
                if (mSelectedItems.size() < mSelectLimit) {
                    item.selected = true;
                    // 添加到已选择列表
                    if (!mSelectedItems.contains(item)) {
                        mSelectedItems.add(item);
                    }
                }
            }
            // Renumbers the picks and redraws both lists and the info text.
            refreshList();
        }
        
    }

    /**
     * Called from the selected strip. Clearing the flag as well as removing the item also unmarks
     * the matching grid cell.
     */
    @Override
    public void onDelete(LocalMediaItem bean) {
        if (bean != null) {
            bean.selected = false;
            mSelectedItems.remove(bean);
            refreshList();
        }
    }

    /**
     * Only the confirm button is handled here; the back view uses its own lambda set in
     * initWidget.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.video_picker_confirm_btn) {
            if (mSelectedItems != null) {
                if (!mSelectedItems.isEmpty()) {
                    Intent retIntent = new Intent();
                    // The list is handed over as is, so the caller receives the items in tap
                    // order.
                    retIntent.putParcelableArrayListExtra(RESULT_SELECTED_ITEMS, mSelectedItems);
                    if (mTransferTo != null) {
                        retIntent.putExtra("transferTo", mTransferTo);
                    }
                    setResult(RESULT_OK, retIntent);
                } else {
                    // Result code 1 is neither RESULT_OK (-1) nor RESULT_CANCELED (0), so callers
                    // can tell an empty confirm apart from a back press.
                    setResult(1);
                }
            } else {
                setResult(1);
            }
            finish();
        }
    }
    /**
     * 刷新列表
     */
    private void refreshList() {
        // Gives each pick a 1-based selectNum in list order and sums the durations of video and
        // audio picks only. For example, picks of 30000 ms and 45000 ms get numbers 1 and 2 and a
        // total of 75000. Removing the first leaves the second as number 1 and a total of 45000.
        // Image picks add 0.
        int selectedNum = mSelectedItems.size();
        long totalDuration = 0;
        for (int i = 0; i < selectedNum; i++) {
            LocalMediaItem item = mSelectedItems.get(i);
            item.selectNum = i + 1;
            String type = item.mediaType;
            if (SELECT_TYPE_VIDEO.equals(type)
                    || SELECT_TYPE_AUDIO.equals(type)) {
                totalDuration += item.duration;
            }
        }
        // Both adapters are refreshed as a whole because flags and numbers may have changed
        // anywhere in either list.
        mLocalMediaAdapter.notifyDataSetChanged();
        mSelectedAdapter.notifyDataSetChanged();
        mInfoLayout.setVisibility(View.VISIBLE);
        String typeName;
        // The label depends only on mSelectType, not on the types of the picked items.
        switch (mSelectType) {
            case SELECT_TYPE_AUDIO:
                typeName = "声音";
                break;
            case SELECT_TYPE_IMAGE:
                typeName = "图片";
                break;
            case SELECT_TYPE_VIDEO:
            default:
                typeName = "视频";
                break;
        }
        // With two videos totalling 75000 ms this formats 2 and 视频, plus the text convertMsToTime
        // returns for 75000. Locale.CHINA fixes how %d is rendered.
        String text = String.format(Locale.CHINA, "共选择%d个%s | 总时长 %s",
                selectedNum, typeName,
                ConverterUtils.convertMsToTime(totalDuration));
        mTextSelectInfo.setText(text);
    }

    /**
     * Static nested class, so it holds no hidden reference to the activity. The callback is held
     * through a WeakReference so a closed activity can still be collected while the query runs.
     */
    private static class MediaLoadThread extends Thread {
        private final ContentResolver mContentResolver;
        private String mSelectType;
        private final WeakReference<MediaLoadCallback> mCallbackRef;

        public MediaLoadThread(ContentResolver contentResolver, String selectType, MediaLoadCallback callback) {
            super();
            this.mContentResolver = contentResolver;
            this.mSelectType = selectType;
            this.mCallbackRef = new WeakReference<>(callback);
        }

        /**
         * Runs one query for the requested type, then reports at most one callback: onMediaLoad
         * for a non-empty list, onLoadError("Not Found") for an empty one and
         * onLoadError("Unimplemented") for null. Nothing is reported if the callback has already
         * been collected.
         */
        @Override
        public void run() {
            List<LocalMediaItem> items;
            switch (mSelectType) {
                case SELECT_TYPE_VIDEO:
                    items = loadVideos();
                    break;
                case SELECT_TYPE_AUDIO:
                    items = loadAudios();
                    break;
                case SELECT_TYPE_IMAGE:
                    items = loadImages();
                    break;
                // An unknown type string gives null, which is reported as "Unimplemented".
                default:
                    items = null;
            }
            if (items != null) {
                if (!items.isEmpty()) {
                    // get() returns null once the activity has been collected; the loaded list is
                    // then dropped.
                    MediaLoadCallback callback = mCallbackRef.get();
                    if (callback != null) {
                        callback.onMediaLoad(items);
                    }
                } else {
                    MediaLoadCallback callback = mCallbackRef.get();
                    if (callback != null) {
                        callback.onLoadError("Not Found");
                    }
                }
            } else {
                MediaLoadCallback callback = mCallbackRef.get();
                if (callback != null) {
                    callback.onLoadError("Unimplemented");
                }
            }
        }

        /**
         * 加载手机本地的所有视频的信息
         * @return 返回一个ArrayList
         */
        private List<LocalMediaItem> loadVideos() {
            // itemList stays null if the query returns a null cursor or throws before the list is
            // made. An exception partway through the loop returns the items read so far.
            List<LocalMediaItem> itemList = null;
            Cursor cursor = null;
            try {
                // 读取手机video表的所有数据
                cursor = mContentResolver.query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        new String[]{
                                MediaStore.Video.Media._ID, // 视频id
                                MediaStore.Video.Media.DATA, // 视频路径
                                MediaStore.Video.Media.DURATION, // 时长
                                MediaStore.Video.Media.TITLE, // 标题
                                MediaStore.Video.Media.MIME_TYPE, // 文件类型
                                MediaStore.Video.Media.SIZE // 文件大小
                        }, null, null,
                        MediaStore.Video.Media._ID + " DESC");
                // 通过cursor读取table，并输出信息
                if (cursor != null) {
                    // The list is created only once a cursor exists, so an empty table yields an
                    // empty list rather than null.
                    itemList = new ArrayList<>();
                    int idIndex = cursor.getColumnIndex(
                            MediaStore.Video.Media._ID);
                    int mimeTypeIndex = cursor.getColumnIndex(
                            MediaStore.Video.Media.MIME_TYPE);
                    int durationIndex = cursor.getColumnIndex(
                            MediaStore.Video.Media.DURATION);
                    int titleIndex = cursor.getColumnIndex(
                            MediaStore.Video.Media.TITLE);
                    int sizeIndex = cursor.getColumnIndex(
                            MediaStore.Video.Media.SIZE);
                    // 获取数据
                    while (cursor.moveToNext()) {
                        // 获取视频id
                        long videoId = cursor.getLong(idIndex);
                        // 获取时长
                        long duration = cursor.getLong(durationIndex);
                        // 获取大小
                        long size = cursor.getLong(sizeIndex);
                        // 获取标题
                        String title = cursor.getString(titleIndex);
                        // 获取视频文件类型
                        String mimeType = cursor.getString(mimeTypeIndex);
                        // 通过特定ID生成URI
                        Uri uri = Uri.withAppendedPath(
                                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                String.valueOf(videoId));
                        // The URI is the external video content URI with the row ID appended; ID
                        // 42 gives ".../42". With a duration of 15000 and the title clip, info
                        // becomes "du:15000-ti:clip".
                        LocalMediaItem item = new LocalMediaItem();
                        item.mediaType = SELECT_TYPE_VIDEO;
                        item.mediaUri = uri;
                        if (title != null) {
                            item.info = "du:" + duration + "-ti:" + title;
                        } else {
                            item.info = "du:" + duration;
                        }
                        item.title = title;
                        item.mimeType = mimeType;
                        item.sizeOfBytes = size;
                        item.duration = duration;
                        itemList.add(item);
                    }
                }
            } catch (Exception e) {
                // Failures are logged only when VMLOG_ENABLED is set; otherwise they pass
                // silently.
                if (BuildConfig.VMLOG_ENABLED) {
                    Log.d("YKAPP", "VideoPickerActivity loadVideos erro: ");
                    e.printStackTrace();
                }
            } finally {
                // Closing in finally releases the cursor on both success and failure, and any
                // error from close is ignored.
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e2) {
                    }
                }
            }
            return itemList;
        }

        /**
         * Works like loadVideos on the audio table but reads only ID, duration and title, so size,
         * MIME type and title stay unset on each item.
         */
        private List<LocalMediaItem> loadAudios() {
            List<LocalMediaItem> itemList = null;
            Cursor cursor = null;
            try {
                // 读取手机audio表的所有数据
                cursor = mContentResolver.query(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        new String[]{
                                MediaStore.Audio.Media._ID, // 音频id
                                MediaStore.Audio.Media.DATA, // 音频路径
                                MediaStore.Audio.Media.DURATION, // 时长
                                MediaStore.Audio.Media.TITLE, // 标题
                        }, null, null,
                        MediaStore.Audio.Media._ID + " DESC");
                // 通过cursor读取table，并输出信息
                if (cursor != null) {
                    itemList = new ArrayList<>();
                    int idIndex = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                    int durationIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
                    int titleIndex = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
                    // 获取数据
                    while (cursor.moveToNext()) {
                        // 获取音频id
                        long videoId = cursor.getLong(idIndex);
                        // 获取时长
                        long duration = cursor.getLong(durationIndex);
                        // 获取标题
                        String title = cursor.getString(titleIndex);
                        // 通过特定ID生成URI
                        Uri uri = Uri.withAppendedPath(
                                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                String.valueOf(videoId));
                        LocalMediaItem item = new LocalMediaItem();
                        // The audio mediaType makes refreshList include this item's duration in
                        // the total.
                        item.mediaType = SELECT_TYPE_AUDIO;
                        item.mediaUri = uri;
                        if (title != null) {
                            item.info = "du:" + duration + "-ti:" + title;
                        } else {
                            item.info = "du:" + duration;
                        }
                        item.duration = duration;
                        itemList.add(item);
                    }
                }
            } catch (Exception e) {
                if (BuildConfig.VMLOG_ENABLED) {
                    Log.d("YKAPP", "VideoPickerActivity loadAudios erro: ");
                    e.printStackTrace();
                }
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e2) {
                    }
                }
            }
            return itemList;
        }

        /**
         * Reads the image table's ID, size, title and orientation. No duration is set, so image
         * picks add nothing to the total in refreshList.
         */
        private List<LocalMediaItem> loadImages() {
            List<LocalMediaItem> itemList = null;
            try {
                // 读取手机image表的所有数据
                Cursor cursor = mContentResolver.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{
                                MediaStore.Images.Media._ID, // id
                                MediaStore.Images.Media.DATA, // 路径
                                MediaStore.Images.Media.SIZE, // 大小
                                MediaStore.Images.Media.TITLE, // 标题
                                MediaStore.Images.Media.ORIENTATION, // 旋转方向
                        }, null, null,
                        MediaStore.Images.Media._ID + " DESC");
                // 通过cursor读取table，并输出信息
                if (cursor != null) {
                    itemList = new ArrayList<>();
                    int idIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                    int sizeIndex = cursor.getColumnIndex(MediaStore.Images.Media.SIZE);
                    int orientationIndex = cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION);
                    int titleIndex = cursor.getColumnIndex(MediaStore.Images.Media.TITLE);
                    // 获取数据
                    while (cursor.moveToNext()) {
                        // 获取图片id
                        long imageId = cursor.getLong(idIndex);
                        // 获取大小
                        long size = cursor.getLong(sizeIndex);
                        // 获取标题
                        String title = cursor.getString(titleIndex);
                        // 获取旋转方向
                        int orientation = cursor.getInt(orientationIndex);
                        Uri uri = Uri.withAppendedPath(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                String.valueOf(imageId));
                        LocalMediaItem item = new LocalMediaItem();
                        item.mediaType = SELECT_TYPE_IMAGE;
                        item.mediaUri = uri;
                        if (title != null) {
                            // Images record their size instead of a duration; a size of 2048 with
                            // the title photo gives "size:2048-ti:photo".
                            item.info = "size:" + size + "-ti:" + title;
                        } else {
                            item.info = "size:" + size;
                        }
                        item.sizeOfBytes = size;
                        item.orientation = orientation;
                        itemList.add(item);
                    }
                    // The cursor is closed right after the loop, inside the try.
                    cursor.close();
                }
            } catch (Exception e) {
                // Only the stack trace is printed here, with no Log.d line, and only when
                // VMLOG_ENABLED is set.
                if (BuildConfig.VMLOG_ENABLED) {
                    e.printStackTrace();
                }
            }
            return itemList;
        }

    }
}
