/*
 * Gathers a post's images, labels and text, uploads each image to Qiniu storage, then publishes
 * the post to the server. The image paths keep an empty string at the front while there is room
 * for more. That empty string is the grid's add cell: clicking it opens the image picker, and
 * clicking a real image opens the viewer, whose results are merged back in onActivityResult.
 * Publishing validates the input, strips the add cell and runs a chain of steps linked by handler
 * messages 1, 2 and 3. Message 1 follows fetching the upload token, message 2 follows the last
 * image upload result, and message 3 follows the server post. Each step runs off the main thread
 * and reports back to the handler.
 */
package com.solvezo.yitu.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.yitu.bean.TagBean;
import com.solvezo.yitu.utils.YituConnection;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.common.PicFolderActivity;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.MeetingDetailsAdapter;
import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.PictureDecode;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.qiniu.auth.Authorizer;
import com.qiniu.io.IO;
import com.qiniu.rs.CallBack;
import com.qiniu.rs.CallRet;
import com.qiniu.rs.PutExtra;
import com.qiniu.rs.UploadCallRet;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public class DeclareActivity extends BaseActivity implements OnClickListener {

    private ImageView back;
    private TextView title;
    private TextView commit;
    private GridView gridView;
    /**
     * Holds the image paths shown by the grid; an empty string at index 0 marks the add cell, and
     * onClick removes it before uploading.
     */
    private ArrayList<String> paths = new ArrayList<String>();
    private TextView tags_tv; // 当前的标签
    private MeetingDetailsAdapter adapter;
    private String qiniuToken; // 传七牛文件用的token
    private ExecutorService executorService; // 线程池
    private DefineProgressDialog progress; // 正在上传的dialog
    private TextView content_tv; // 回帖的文字内容
    /**
     * Replaced wholesale by the label picker's result; publishing requires at least one entry.
     */
    private ArrayList<TagBean> tags = new ArrayList<TagBean>();
    /**
     * Incremented from upload callbacks; its sum with num_success is compared with paths.size() to
     * detect that every upload has reported.
     */
    private int fail_success;// 失败的图片次数
    private int num_success; // 成功上传的图片张数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yitu_declare);
        paths = getIntent().getStringArrayListExtra("selectedImgs");
        // The empty string becomes the first grid cell, the add cell that onItemClick treats as a
        // request to pick more images.
        paths.add(0, "");
        adapter = new MeetingDetailsAdapter(context, paths);
        // A fixed pool of two threads, so at most two images upload at the same time. Its threads
        // end once idle, so they do not outlive the screen, and a publish begun still finishes.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        pool.allowCoreThreadTimeOut(true);
        executorService = pool;
        initWidget();
    }

    @Override
    protected void initWidget() {
        back = (ImageView) findViewById(R.id.btn1_iv);
        back.setVisibility(View.VISIBLE);
        back.setImageResource(R.drawable.icon_back);
        title = (TextView) findViewById(com.solvezo.library.R.id.title);
        title.setText("完善内容");
        title.setVisibility(View.VISIBLE);
        commit = (TextView) findViewById(R.id.btn2_tv);
        commit.setText("发布");
        commit.setVisibility(View.VISIBLE);
        gridView = (GridView) findViewById(R.id.gridview);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (paths.get(position).equals("") && (position == 0)) {// 点击+号添加图片
                    Intent intent = new Intent(context, PicFolderActivity.class);
                    intent.putExtra("amount_num", 8);
                    intent.putExtra("compress_size", 2000);
                    // Passes the count of real images, excluding the add cell at index 0; for
                    // example, three images plus the add cell give a list of size 4 and a count of
                    // 3.
                    intent.putExtra("selected_num", paths.size() - 1);
                    startActivityForResult(intent, 1);
                } else {
                    Intent intent = new Intent(context, ForumPicDetailActivity.class);
                    intent.putStringArrayListExtra("fourmPicPath", paths);
                    intent.putExtra("fromflag", "publish");
                    intent.putExtra("position", position);
                    startActivityForResult(intent, 2);
                }
            }
        });
        tags_tv = (TextView) findViewById(R.id.null_label_txv);
        content_tv = (TextView) findViewById(R.id.et_declare_content);
        progress = new DefineProgressDialog(context);
        progress.setMessage("正在上传");
        progress.setCanceledOnTouchOutside(false);
        progress.setCancelable(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1_iv:
                finish();
                break;
            case R.id.btn2_tv:
                String content = content_tv.getText().toString().trim();
                // At least one real image is required: when the add cell is present, the list must
                // hold more than one entry, otherwise more than zero.
                if (paths.size() > (paths.contains("") ? 1 : 0) && tags.size() > 0 && !"".equals(content)) {
                    // A result of 0 from the detector is treated as no connection.
                    if (NetworkDetector.note_Intent(context) != 0) {
                        // 去掉添加图片用的空白path
                        for (int i = 0; i < paths.size(); i++) {
                            if ("".equals(paths.get(i))) {
                                // The add cell is removed so that paths holds only real images;
                                // the upload loop and the completion count both rely on this.
                                paths.remove(paths.get(i));
                                break;
                            }
                        }
                        submit();
                    } else {
                        Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "所有内容不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_declare_add_label:
                Intent tag_intent = new Intent(this, SelectLabelActivity.class);
                // Passes the current labels to the picker, whose answer comes back under request
                // code 3.
                tag_intent.putParcelableArrayListExtra("tags", tags);
                startActivityForResult(tag_intent, 3);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:// 返回选中的图片结果
                    ArrayList<String> list = data.getStringArrayListExtra("selectedImgs");
                    paths.addAll(list);
                    // 超过8张后去掉+号
                    if (paths.size() > 8 && "".equals(paths.get(0))) {
                        paths.remove(0);
                    }
                    // 不满5张后添加+号
                    if (paths.size() < 5 && !"".equals(paths.get(0))) {
                        paths.add(0, "");
                    }
                    adapter.setPaths(paths);
                    adapter.notifyDataSetChanged();
                    break;
                case 2:// 返回移除的图片结果
                    // Paths removed in the image viewer are dropped from the list before the grid
                    // is refreshed.
                    ArrayList<String> list_delete = data.getStringArrayListExtra("removedimgs");
                    if (list_delete != null && list_delete.size() > 0)
                        paths.removeAll(list_delete);
                    adapter.setPaths(paths);
                    adapter.notifyDataSetChanged();
                    break;
                case 3:// 点击选择标签按钮的结果
                    tags.clear();
                    tags = data.getParcelableArrayListExtra("tagBeans");
                    if (tags.size() > 0) {
                        String tags_str = "";
                        for (int i = 0; i < tags.size(); i++) {
                            // Each label name is appended after two "\b" characters to build the
                            // single line shown in tags_tv.
                            tags_str = tags_str + "\b\b" + tags.get(i).getTagName();
                        }
                        tags_tv.setText(tags_str);
                        tags_tv.setTextColor(Color.parseColor("#666666"));
                    } else {
                        tags_tv.setText("还未选择任何标签");
                        tags_tv.setTextColor(Color.parseColor("#FF7067"));
                    }
                    break;
            }
        }
    }

    /**
     * 提交内容
     */
    private void submit() {

        // Both counters are reset so that a retry after a failed publish starts counting from
        // zero.
        num_success = 0;
        fail_success = 0;
        progress.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The token is fetched on a background thread because it is a network call. The
                // result is stored in the field and read by the handler when message 1 arrives.
                qiniuToken = YituConnection.getQiNiuToken(userId);// 获取七牛token
                handler.sendEmptyMessage(1);
            }
        }).start();
    }

    /**
     * 上传图片到七牛
     *
     * @param context
     * @param key     图片七牛key(唯一表示)
     * @param token   上传凭证
     * @param path    图片路径
     */
    private void uploadToQiNiu(Context context, String key, String token, final String path) {
        Authorizer auth = new Authorizer();
        auth.setUploadToken(token);
        PutExtra extra = new PutExtra();
        File file = new File(path);
        // The length is cast to int and compared with 2 * 1048576 bytes, which is 2 MiB.
        // Compression writes the result back over the original file at the same path.
        int fileSize = (int) file.length();
        // 超过2M还需要压缩
        if (fileSize > 2 * 1048576) {
            PictureDecode.compressToFile(path, path, 2000);
        }
        IO.putFile(context, auth, key, Uri.parse(path), extra, new CallBack() {
            @Override
            public void onProcess(long current, long total) {
            }

            @Override
            public void onSuccess(UploadCallRet ret) {
                num_success++;
                // Whichever callback brings the total to paths.size() sends message 2, once the
                // last image has reported, whether it succeeded or failed.
                if (num_success + fail_success == paths.size()) {// 所有图片都已上传结束
                    handler.sendEmptyMessage(2);
                }
            }

            @Override
            public void onFailure(CallRet ret) {
                fail_success++;
                if (num_success + fail_success == paths.size()) {// 所有图片都已上传结束
                    handler.sendEmptyMessage(2);
                }
            }
        });
    }

    /**
     * 发布内容提交到服务器
     *
     * @param msg 所声明的json对象
     */
    private void uploadToYitu(final String msg) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = NetworkConfig.url("http://medimage.example/feed/publish.json");
                // The post is sent with the user id; the reply body is handed to the handler as
                // message 3.
                String qiniu_return = YituConnection.post(url, userId + "", msg);
                Message message = new Message();
                message.what = 3;
                Bundle data = new Bundle();
                // The reply is trimmed so that surrounding whitespace does not defeat the status
                // comparison in case 3.
                data.putString("result", qiniu_return.trim());
                message.setData(data);
                handler.sendMessage(message);
            }
        }).start();

    }

    /**
     * The handler is created while the activity is built on the main thread, so handleMessage runs
     * there and can touch views and the dialog. Background work reports each step to it by message
     * code.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (qiniuToken != null && qiniuToken.length() > 0) {// 得到七牛的token
                        for (int i = 0; i < paths.size(); i++) {
                            // The upload key is the last path segment, for example
                            // "/sdcard/DCIM/a.jpg" gives "a.jpg".
                            String path_strs[] = new String(paths.get(i)).split("/");
                            final String key = path_strs[path_strs.length - 1];
                            final String path = paths.get(i);
                            // Each image becomes one task on the two-thread pool; the tasks finish
                            // in any order, and completion is detected only through the counters.
                            executorService.submit(new Runnable() {
                                @Override
                                public void run() {
                                    uploadToQiNiu(context, key, qiniuToken, path);
                                }
                            });
                        }
                    } else {
                        // An empty or null token ends the attempt before any upload starts.
                        progress.dismiss();
                        Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    // The post is published only if every image uploaded; a single failure ends
                    // with a toast and nothing is posted.
                    if (num_success == paths.size()) {
                        String content = content_tv.getText().toString().trim();
                        String jsonStr = null;
                        try {
                            // The post body is built from the trimmed text, the selected labels
                            // and the uploaded image paths.
                            jsonStr = YituConnection.msgToJSON(content, tags, paths);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        uploadToYitu(jsonStr);
                    } else {
                        progress.dismiss();
                        Toast.makeText(context, "图片上传失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3:// 发布返回的结果
                    progress.dismiss();
                    String status = msg.getData().getString("result");
                    // The server reply "100" or "0" counts as success; the caller then receives
                    // RESULT_OK and the screen closes.
                    if ("100".equals(status) || "0".equals(status)) { // 成功
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        Toast.makeText(context, "发布失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
