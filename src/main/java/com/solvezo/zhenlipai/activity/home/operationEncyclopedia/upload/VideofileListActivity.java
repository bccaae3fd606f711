/*
 * Lets the user pick one video from the device's media store and hands it, with the surgery id
 * from the launching intent, to VideoUploadActivity. onCreate registers the permission launcher,
 * reads the intent, binds views and then checks the read permission; only once it is granted does
 * loadVideos start two worker threads. Search_photo fills the shared bit list from the video table
 * plus a thumbnail lookup per video, while search_Operation_video checks whether an operation
 * folder holds files. Both report through mHandler with integer codes that processHandlerMessage
 * applies on the main thread: 1 binds the list, 4 hides the spinner, 2 and -2 show or hide the
 * folder entry.
 */
package com.solvezo.zhenlipai.activity.home.operationEncyclopedia.upload;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.solvezo.utils.permissionmgr.PermissionInfo;
import com.solvezo.utils.permissionmgr.PermissionManager;
import com.solvezo.zhenlipai.activity.home.operationEncyclopedia.R;
import com.solvezo.zhenlipai.activity.home.operationEncyclopedia.adapter.VideodetailListviewAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideofileListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Videos in newest-first order, appended only by the Search_photo thread; a row position, the
     * adapter's selected index and an index here all name the same video.
     */
    private final List<BitmapEntity> bit = new ArrayList<>();
    private final Handler mHandler = new WeakHandler(this);
    private ListView mListView;
    private TextView _return;
    private TextView btn2_tv;
    private TextView title;
    private TextView operation_folder_tv;
    private ProgressBar prcgressbar;
    private VideodetailListviewAdapter adapter;
    private String surgeryid;

    private TextView mNoPermissionTips;

    /**
     * Receives the outcome of the permission request started in initData: RESULT_OK loads the
     * videos, anything else shows the no-permission tip.
     */
    private ActivityResultLauncher<android.content.Intent> mPermissionLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ativity_video_list);
        // Registered in onCreate because an activity-result launcher must be registered before the
        // activity reaches the started state; registering later throws IllegalStateException.
        mPermissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                loadVideos();
            } else {
                showNoPermission();
            }
        });

        // initWidget must run before initData, because initData may call loadVideos at once, and
        // it and the later handler messages use the views bound there.
        getIntentData();
        initWidget();
        initData();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        surgeryid = getIntent().getStringExtra("surgeryid");
    }

    @Override
    protected void initData() {
        super.initData();

        var permission = new PermissionInfo(Manifest.permission.READ_EXTERNAL_STORAGE
                , "读取存储权限", true
                , "显示视频列表需要您允许读取存储权限"
                , "显示视频列表需要您允许读取存储权限");

        var mediaVideoPermission = new PermissionInfo(Manifest.permission.READ_MEDIA_VIDEO
                , "读取相册视频权限", true
                , "显示视频列表需要您允许读取相册视频权限"
                , "显示视频列表需要您允许读取读取相册视频权限");

        // From API 33 the video-specific media permission replaces the storage permission, so only
        // one of the two PermissionInfo objects is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permission = mediaVideoPermission;
        }

        // If the permission is still needed, the request goes through mPermissionLauncher, whose
        // callback chooses between loadVideos and showNoPermission; otherwise videos load right
        // away.
        if (PermissionManager.needRequirePermissions(this, permission)) {
            PermissionManager.requirePermissions(mPermissionLauncher, this, permission);
        } else {
            loadVideos();
        }
    }

    private void showNoPermission() {
        if (mNoPermissionTips != null) {
            mNoPermissionTips.setVisibility(View.VISIBLE);
        }
        if (prcgressbar != null) {
            prcgressbar.setVisibility(View.INVISIBLE);
        }
    }

    private void loadVideos() {
        if (mNoPermissionTips != null) {
            mNoPermissionTips.setVisibility(View.INVISIBLE);
        }
        // The two scans run in parallel and report independently, so the list may appear before or
        // after the folder entry is toggled.
        new Search_photo().start();
        new search_Operation_video().start();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        _return = findViewById(R.id.btn1_tv);
        _return.setVisibility(View.VISIBLE);
        _return.setOnClickListener(this);
        btn2_tv = findViewById(R.id.btn2_tv);
        btn2_tv.setText("确定");
        btn2_tv.setVisibility(View.VISIBLE);
        btn2_tv.setOnClickListener(this);
        title = findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("视频列表");
        mListView = findViewById(R.id.listview);
        operation_folder_tv = findViewById(R.id.operation_folder_tv);
        operation_folder_tv.setVisibility(View.GONE);

        prcgressbar = findViewById(R.id.prcgressbar);
        prcgressbar.setVisibility(View.VISIBLE);
        mNoPermissionTips = findViewById(R.id.no_permission_tips);
        if (mNoPermissionTips != null) {
            mNoPermissionTips.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn1_tv) {
            finish();
        } else if (id == R.id.btn2_tv) {
            // adapter stays null until code 1 arrives, so tapping confirm during the scan behaves
            // like having no selection; the toast shows the current size of bit.
            if (adapter == null || adapter.getSelectIndex() == -1) {
                Toast.makeText(context, "还没有选择视频:" + bit.size(), Toast.LENGTH_SHORT).show();
            } else {
                // A selected index beyond the list makes the tap do nothing; otherwise the chosen
                // BitmapEntity is sent as an extra and this screen finishes, so back from the
                // upload screen skips it.
                if (adapter.getSelectIndex() < bit.size()) {
                    Intent intent = new Intent(context, VideoUploadActivity.class);
                    intent.putExtra("BitmapEntity", bit.get(adapter.getSelectIndex()));
                    intent.putExtra("surgeryid", surgeryid);
                    startActivity(intent);
                    finish();
                }
            }
        } else if (id == R.id.operation_folder_tv) {
            Intent intent = new Intent(context, OperationVideofileListActivity.class);
            intent.putExtra("surgeryid", surgeryid);
            // Request code 1 pairs with onActivityResult, which finishes this screen too when the
            // folder screen reports RESULT_OK.
            startActivityForResult(intent, 1);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 1:// 完成
                prcgressbar.setVisibility(View.GONE);
                if (bit != null) {
                    // A new adapter is built on the shared list each time code 1 arrives; with an
                    // empty media store it still binds and the toast reports 0.
                    adapter = new VideodetailListviewAdapter(this, bit);
                    Toast.makeText(this, "视频总数:" + bit.size(), Toast.LENGTH_SHORT).show();
                    mListView.setAdapter(adapter);
                    // Tapping a row only previews that video in an external player through a file
                    // URI of its path; the upload choice is read from adapter.getSelectIndex() in
                    // onClick.
                    mListView.setOnItemClickListener((parent, view, position, id) -> {
                        if (!bit.isEmpty()) {
                            Intent i = new Intent();
                            i.setAction(android.content.Intent.ACTION_VIEW);
                            i.setDataAndType(Uri.parse("file://" + bit.get(position).getPath()), "video/*");
                            startActivity(i);
                            System.out.println("sss: " + bit.get(position).getPath());
                        }
                    });
                }
                break;
            case 4:
                prcgressbar.setVisibility(View.GONE);// 隐藏加载的进度条
                break;
            case 2:
                operation_folder_tv.setVisibility(View.VISIBLE);
                break;
            case -2:
                operation_folder_tv.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    class Search_photo extends Thread {
        @Override
        public void run() {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                Uri external = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                ContentResolver contentResolver = getApplicationContext()
                        .getContentResolver();
                Cursor cursor = contentResolver.query(external, null, null,
                        null, MediaStore.Video.Media.DATE_ADDED + " DESC");
                // A null cursor ends the thread without posting any code, so the spinner is left
                // as it is.
                if (cursor == null)
                    return;
                // On an empty result isAfterLast is already true, so the loop is skipped and code
                // 1 is still sent with an empty list.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String title = "";
                    String path = "";
                    long size = 0;
                    String uri_thumb = "";
                    long duration = 0l;
                    // getColumnIndexOrThrow throws IllegalArgumentException when a column is
                    // missing, and this thread does not catch it.
                    title = cursor
                            .getString(cursor
                                    .getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));

                    path = cursor.getString(cursor
                            .getColumnIndexOrThrow(MediaStore.Video.Media.DATA));

                    size = cursor.getLong(cursor
                            .getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));

                    duration = cursor
                            .getInt(cursor
                                    .getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));

                    String[] columns = {MediaStore.Video.Thumbnails.DATA,
                            MediaStore.Video.Thumbnails.VIDEO_ID};
                    int _id = cursor.getInt(cursor
                            .getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                    // A second query per video looks up its thumbnail row by VIDEO_ID; when none
                    // exists uri_thumb stays the empty string.
                    Cursor thumb = getApplicationContext()
                            .getContentResolver()
                            .query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                                    columns,
                                    MediaStore.Video.Thumbnails.VIDEO_ID + "=?",
                                    new String[]{_id + ""}, null);

                    if (thumb != null && thumb.moveToFirst()) {
                        uri_thumb = thumb.getString(thumb
                                .getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA));
                    }

                    if (thumb != null)
                        thumb.close();
                    BitmapEntity bitmapEntity = new BitmapEntity(title, path,
                            size, uri_thumb, duration);
                    Log.w("bitmapEntity", "title=" + title);
                    Log.w("bitmapEntity", "path=" + path);
                    Log.w("bitmapEntity", "size=" + size);
                    Log.w("bitmapEntity", "uri_thumb=" + uri_thumb);
                    Log.w("bitmapEntity", "duration=" + duration);
                    bit.add(bitmapEntity);
                    cursor.moveToNext();
                }
                if (cursor != null) {
                    cursor.close();
                    mHandler.sendEmptyMessage(1);
                } else {
                    mHandler.sendEmptyMessage(4);
                }

            } else {
                mHandler.sendEmptyMessage(4);
            }
        }
    }

    /**
     * Decides only whether the operation-folder entry is shown: code 2 when the user's operation
     * directory lists at least one file, -2 when the listing is null or empty. With storage not
     * mounted it posts nothing and the entry stays hidden.
     */
    class search_Operation_video extends Thread {
        @Override
        public void run() {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                // userId is not declared in this class and comes from the superclass; it is turned
                // into a string for StringConstant.OPERATION.
                String SysDir = FileSDcard.pathInner(VideofileListActivity.this, StringConstant.OPERATION(String.valueOf(userId)), "");
                List<File> fileListOnSys = FileScan.getFileListOnSys(new File(
                        SysDir));
                if (fileListOnSys != null && fileListOnSys.size() > 0) {
                    mHandler.sendEmptyMessage(2);
                } else {
                    mHandler.sendEmptyMessage(-2);
                }
            }
        }
    }
}
