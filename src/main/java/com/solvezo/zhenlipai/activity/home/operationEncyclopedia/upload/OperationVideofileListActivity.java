/*
 * Lets the user pick one recorded video and hands it to VideoUploadActivity. onCreate reads
 * surgeryid, binds the views and starts search_Operation_video. That background thread turns every
 * file found under the user's operation folder into a BitmapEntity in the shared list bit, then
 * posts message 1. processHandlerMessage answers that message by building a
 * VideodetailListviewAdapter over bit. The confirm button then forwards the adapter's selected
 * entity, together with surgeryid, to the upload screen. Search_photo reads videos and their
 * thumbnail paths from MediaStore instead and also posts message 1.
 */
package com.solvezo.zhenlipai.activity.home.operationEncyclopedia.upload;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.activity.home.operationEncyclopedia.R;
import com.solvezo.zhenlipai.activity.home.operationEncyclopedia.adapter.VideodetailListviewAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表
 */
public class OperationVideofileListActivity extends BaseActivity implements View.OnClickListener {
    private TextView _return, btn2_tv, title;

    private VideodetailListviewAdapter adapter;
    /**
     * Filled by a scan thread and read on the UI thread once message 1 arrives; the adapter wraps
     * this same list object.
     */
    private List<BitmapEntity> bit = new ArrayList<BitmapEntity>();
    private ListView mListView;
    private String surgeryid;
    /**
     * The scan threads post message 1 through this handler so that the list is built on the thread
     * that created the activity.
     */
    private Handler mHandler = new WeakHandler(this);


    /**
     * initWidget has to run before initData, because the scan that initData starts can post
     * message 1, and handling that message uses mListView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ativity_video_list);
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
        new search_Operation_video().start();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        _return = (TextView) findViewById(R.id.btn1_tv);
        _return.setVisibility(View.VISIBLE);
        _return.setOnClickListener(this);
        btn2_tv = (TextView) findViewById(R.id.btn2_tv);
        btn2_tv.setText("确定");
        btn2_tv.setVisibility(View.VISIBLE);
        btn2_tv.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("视频列表");
        mListView = (ListView) findViewById(R.id.listview);

        TextView operation_folder_tv = (TextView) findViewById(R.id.operation_folder_tv);
        operation_folder_tv.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        int index = v.getId();
        if (index == R.id.btn1_tv) {
            finish();
        } else if (index == R.id.btn2_tv) {
            // adapter is only created once videos have been found
            if (adapter == null || adapter.getSelectIndex() == -1) {
                // With no files found, bit is empty and the toast shows a count of 0; otherwise it
                // shows how many videos are listed.
                Toast.makeText(context, "还没有选择视频:" + bit.size(), Toast.LENGTH_SHORT).show();
            } else {
                // Checks that the selection index still lies inside the list; when it does not,
                // the click does nothing.
                if (adapter.getSelectIndex() < bit.size()) {
                    Toast.makeText(context, "选中了视频" + adapter.getSelectIndex() + ":" + bit.get(adapter.getSelectIndex()).getTitle(), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(context, VideoUploadActivity.class);
                    intent.putExtra("BitmapEntity", bit.get(adapter.getSelectIndex()));
                    intent.putExtra("surgeryid", surgeryid);
                    startActivity(intent);
                    // RESULT_OK is set before finish so that the activity which started this one
                    // receives it when this screen closes.
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }

    }

    class Search_photo extends Thread {

        @Override
        public void run() {
            // MediaStore is queried only while external storage is mounted. A null cursor ends the
            // scan without posting a message.
            String state = Environment.getExternalStorageState();
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                Uri mImageUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                ContentResolver mContentResolver = OperationVideofileListActivity.this.getApplicationContext().getContentResolver();
                Cursor mCursor = mContentResolver.query(mImageUri, null, null, null, null);
                if(mCursor == null){
                    return;
                }
                mCursor.moveToFirst();
                while (!mCursor.isAfterLast()) {
                    String title = mCursor.getString(mCursor.getColumnIndexOrThrow("title"));//获取视频标题
                    String path = mCursor.getString(mCursor.getColumnIndexOrThrow("_data"));//获取视频路径
                    long size = mCursor.getLong(mCursor.getColumnIndexOrThrow("_size"));//获取视频大小
                    // Duration is read with getInt and widened to long.
                    long duration = mCursor.getInt(mCursor.getColumnIndexOrThrow("duration"));//获取时长
                    String[] thumbColumn = {MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.VIDEO_ID};
                    int id = mCursor.getInt(mCursor
                            .getColumnIndexOrThrow("_id"));
                    String selection = MediaStore.Video.Thumbnails.VIDEO_ID + "=?";
                    String[] selectionArgs = new String[]{id + ""};
                    String uri_thumb = "";
                    // A second query per video looks up its thumbnail row by VIDEO_ID. When one
                    // exists, the _data path comes from its first row; otherwise uri_thumb stays
                    // empty and the adapter falls back to extracting a frame.
                    Cursor thumbCursor = mContentResolver
                            .query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                                    thumbColumn, selection, selectionArgs, null);
                    if (thumbCursor != null && thumbCursor.moveToFirst()) {//当该视频缩略图存在时
                        uri_thumb = thumbCursor.getString(thumbCursor
                                .getColumnIndexOrThrow("_data"));//获取缩略图路径
                    }
                    BitmapEntity bitmapEntity = new BitmapEntity(title, path, size, uri_thumb, duration);
                    Log.w("bitmapEntity", "title=" + title);
                    Log.w("bitmapEntity", "path=" + path);
                    Log.w("bitmapEntity", "size=" + size);
                    Log.w("bitmapEntity", "uri_thumb=" + uri_thumb);
                    Log.w("bitmapEntity", "duration=" + duration);
                    bit.add(bitmapEntity);

                    mCursor.moveToNext();
                }
                if (mCursor != null) {
                    mCursor.close();
                    // The message is posted even when no videos were found, so an empty list is
                    // then shown.
                    mHandler.sendEmptyMessage(1);
                }

            }
        }
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (bit != null) {
                    adapter = new VideodetailListviewAdapter(this, bit);
                    Toast.makeText(this, "视频总数:" + bit.size(), Toast.LENGTH_SHORT).show();
                    mListView.setAdapter(adapter);

                    //listview的触屏监听，点击某项视频缩略图时，系统自动调用其视频播放器播放该视频
                    mListView.setOnItemClickListener((parent, view, positon, id) -> {
                        if (bit.size() != 0) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);

                            Uri uri = Uri.parse("file://" + bit.get(positon).getPath());
                            intent.setDataAndType(uri, "video/*");

                            startActivity(intent);
                            System.out.println("sss: " + bit.get(positon).getPath());
                        }
                    });
                }

                break;
            default:
                break;
        }
    }

    class search_Operation_video extends Thread {

        @Override
        public void run() {
            String state = Environment.getExternalStorageState();
            String myvideosavepath = "";
            // Nothing is listed when storage is not mounted or the folder yields no files, because
            // no message is posted in those cases.
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                // The folder path comes from StringConstant.OPERATION applied to the userId value,
                // so which folder is scanned depends on the user id.
                myvideosavepath = FileSDcard.pathInner(OperationVideofileListActivity.this, StringConstant.OPERATION(String.valueOf(userId)), "");
                ArrayList<File> fileArray = FileScan.getFileListOnSys(new File(myvideosavepath));
                if (fileArray != null && fileArray.size() > 0) {
                    for (int i = 0; i < fileArray.size(); i++) {
                        String title = "";
                        File myfile = fileArray.get(i);
                        String path = myfile.getAbsolutePath();
                        // Title is the part of the path after the last slash; for example,
                        // /a/b/case.mp4 gives case.mp4.
                        title = path.substring(path.lastIndexOf("/") + 1);
                        long size = myfile.length();//获取视频大小
                        // The thumbnail is expected beside the video, with _small.jpg in place of
                        // .mp4; for example, case.mp4 maps to case_small.jpg. A path without .mp4
                        // is left unchanged, so the adapter's bitmap decode of the video itself
                        // yields nothing and it falls back to frame extraction.
                        String uri_thumb = path.replace(".mp4", "_small.jpg");
                        long duration = 10 * 1024 * 1024;
                        BitmapEntity bitmapEntity = new BitmapEntity(title, path, size, uri_thumb, duration);
                        Log.w("bitmapEntity", "title=" + path);
                        Log.w("bitmapEntity", "path=" + path);
                        Log.w("bitmapEntity", "size=" + size);
                        Log.w("bitmapEntity", "uri_thumb=" + uri_thumb);
                        Log.w("bitmapEntity", "duration=" + 0);
                        bit.add(bitmapEntity);
                    }
                    if (bit != null && bit.size() > 0) {
                        // Posted only when the list is non-empty, so an empty folder leaves
                        // adapter null.
                        mHandler.sendEmptyMessage(1);
                    }
                }
            }
        }
    }
}
