/*
 * Lets the user publish a case post made of pictures, tags and text, and reports the result of the
 * upload. The picture list feeds a one-row grid whose last cell is an empty-string "add" entry.
 * Three child screens return results through onActivityResult: the picture picker (request 1), the
 * picture preview (request 2) and the tag editor (request 3). On submit the tags are joined into
 * strings and passed to YituUploadForumManager. The upload result comes back as a broadcast, which
 * ReceiveBroadCast turns into a handler message so the dialog is dismissed and the screen either
 * closes or restores the add cell.
 */
package com.solvezo.zhenlipai.activity.home.yitunew;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.yitu.bean.TagBean;
import com.solvezo.yitu.bean.TagBeans;
import com.solvezo.yitu.view.TagView;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.common.PicFolderActivity;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.home.yitunew.adapter.YituNewPublishAddpicAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;

import java.util.ArrayList;

/**
 * 一图病例发表页
 */
public class YituNewPublishActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back;
    private TextView title;
    private TextView commit;

    private TextView tags_tv;
    private TagView tagView;
    private EditText content_tv;
    /**
     * Local picture paths for the grid; while editing, an empty string at the end stands for the
     * "add picture" cell and is not a real file.
     */
    private ArrayList<String> paths = new ArrayList<String>();//图片的本地sd卡的路径
    private GridView gridView;
    private YituNewPublishAddpicAdapter adapter;
    private DefineProgressDialog progress;
    /**
     * Tag groups as returned by the tag editor; submit() reads these, while tagList below is only
     * a flattened copy for display.
     */
    private ArrayList<TagBeans> tags = new ArrayList<>();
    private ArrayList<TagBean> tagList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.yitu_new_publish_activity);

        // Registered before any upload can start, so the manager's result broadcast is never
        // missed; it is unregistered on success and again in onDestroy.
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.solvezo.zhenlipai.yitunew.forumsend");// 发帖发布广播
        registerReceiver(receiveBroadCast, filter);

        paths = getIntent().getStringArrayListExtra("selectedImgs");
        // Appends the add-cell placeholder; the item click handler and restoreAddCell both rely on
        // it being a single empty string at the end.
        paths.add("");

        adapter = new YituNewPublishAddpicAdapter(context, paths);
        initWidget();
    }

    @Override
    protected void initWidget() {
        back = (ImageView) findViewById(R.id.btn1_iv);
        back.setVisibility(View.VISIBLE);
        back.setImageResource(R.drawable.gdl_blue_back);
        title = (TextView) findViewById(R.id.title);
        title.setText("发表病例");
        title.setVisibility(View.VISIBLE);
        commit = (TextView) findViewById(R.id.btn2_tv);
        commit.setText("发表");
        commit.setVisibility(View.VISIBLE);
        commit.setTextColor(0xff2280FF);

        gridView = (GridView) findViewById(R.id.gridview);
        setGridViewData();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Only the trailing placeholder opens the picker; a tap on any real picture opens
                // the preview instead.
                if (paths.get(position).equals("") && (position == (paths.size() - 1))) {
                    Intent intent_pic = new Intent(context, PicFolderActivity.class);
                    intent_pic.putExtra("amount_num", 8);
                    intent_pic.putExtra("compress_size", 2000);
                    // Placeholder excluded from the count, e.g. 3 pictures plus the add cell gives
                    // selected_num 3, leaving 5 of the 8 allowed.
                    intent_pic.putExtra("selected_num", paths.size() - 1);
                    YituNewPublishActivity.this.startActivityForResult(intent_pic, 1);
                } else {
                    Intent picIntent = new Intent(context, ForumPicDetailActivity.class);
                    // The whole list, placeholder included, goes to the preview; it returns the
                    // paths the user removed as "removedimgs".
                    picIntent.putStringArrayListExtra("fourmPicPath", paths);
                    picIntent.putExtra("fromflag", "publish");
                    picIntent.putExtra("position", position);
                    YituNewPublishActivity.this.startActivityForResult(picIntent, 2);
                }
            }
        });

        tags_tv = (TextView) findViewById(R.id.null_label_txv);
        tagView = (TagView) findViewById(R.id.publish_tagview);
        tagView.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(View view, int position) {
            }
        });

        content_tv = (EditText) findViewById(R.id.et_declare_content);
        content_tv.requestFocus();

        progress = new DefineProgressDialog(context);
        progress.setMessage("正在上传");
        progress.setCanceledOnTouchOutside(false);
        progress.setCancelable(true);
    }

    /**
     * 设置显示图片缩略图的布局参数
     */
    private void setGridViewData() {
        // Sizes the grid as a single row sized to the entry count, e.g. widthPixels 1080 and 3
        // entries give columns of 1080/4-25 = 245 and a grid width of 3*1080/4+25 = 835.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width_dp = dm.widthPixels;
        int gridviewWidth_dp = 0, columnWidth_dp = 0;
        // 计算gridview的宽度
        columnWidth_dp = width_dp / 4 - 25;
        int size_c = paths.size();
        gridviewWidth_dp = size_c * width_dp / 4 + 25;
        LinearLayout.LayoutParams params_c = new LinearLayout.LayoutParams(
                gridviewWidth_dp, LinearLayout.LayoutParams.WRAP_CONTENT);
        gridView.setLayoutParams(params_c);
        gridView.setColumnWidth(columnWidth_dp);
        gridView.setHorizontalSpacing(20);
        gridView.setStretchMode(GridView.NO_STRETCH);
        // One column per entry, so every picture and the add cell sit on one scrollable row; this
        // must be rerun whenever paths changes size.
        gridView.setNumColumns(size_c);
        gridView.setPadding(30, 30, 0, 30);
    }

    /**
     * 处理监听事件
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn1_iv:// 返回
                finish();
                break;
            case R.id.btn2_tv:// 发表
                // This drops only the first placeholder, before validation, so it is neither
                // counted as a picture nor sent to the upload. The add cell is restored if the
                // check, the network or the upload fails.
                for (int i = 0; i < paths.size(); i++) {
                    if ("".equals(paths.get(i))) {
                        paths.remove(paths.get(i));
                        break;
                    }
                }
                String content = content_tv.getText().toString().trim();
                // Submission needs at least one picture, at least one tag group and non-blank
                // text; the placeholder has already been removed, so it cannot count as a picture.
                if (paths.size() > 0 && tags.size() > 0 && !"".equals(content)) {
                    // 检查网络
                    int isconnect = NetworkDetector.note_Intent(context);
                    if (isconnect != 0) {
                        submit(content);
                    } else {
                        restoreAddCell();
                        Toast toast3 = Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT);
                        // makeText always returns a Toast, so the VdsAgent.showToast branch is the
                        // one that runs.
                        if (!(toast3 instanceof Toast)) {
                            toast3.show();
                        } else {
                            VdsAgent.showToast(toast3);
                        }
                    }
                } else {
                    restoreAddCell();
                    Toast toast3 = Toast.makeText(context, "所有内容不能为空", Toast.LENGTH_SHORT);
                    if (!(toast3 instanceof Toast)) {
                        toast3.show();
                    } else {
                        VdsAgent.showToast(toast3);
                    }
                }
                break;
            case R.id.tv_declare_add_label:// 添加标签
                Intent labelIntent = new Intent(this, YituNewAddtagActivity.class);
                // The current groups are passed in so the tag editor opens with the existing
                // choices, and its result replaces them entirely.
                labelIntent.putParcelableArrayListExtra("tags", tags);
                startActivityForResult(labelIntent, 3);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled screens leave pictures and tags unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    ArrayList<String> lists = data.getStringArrayListExtra("selectedImgs");
                    if (lists != null) {
                        for (int i = 0; i < lists.size(); i++) {
                            // Each picked path is inserted at index 0, so new pictures go before
                            // older ones in reverse pick order: picking a then b gives b, a,
                            // followed by the previous entries.
                            paths.add(0, lists.get(i));
                        }
                    }
                    // At the limit the add cell is dropped, e.g. 8 pictures plus the placeholder
                    // is 9 entries, so the trailing empty string is removed.
                    if (paths.size() > 8 && "".equals(paths.get(paths.size() - 1))) {
                        paths.remove(paths.size() - 1);
                    }
                    setGridViewData();
                    adapter.setPaths(paths);
                    adapter.notifyDataSetChanged();
                    break;
                case 2:
                    ArrayList<String> list_delete = data.getStringArrayListExtra("removedimgs");
                    if (list_delete != null && list_delete.size() > 0) {
                        // removeAll removes every entry equal to a returned path, so duplicate
                        // paths all go at once.
                        paths.removeAll(list_delete);
                    }
                    // Re-adds the add cell if deletions brought the count under 8, then resizes
                    // and refreshes the grid.
                    restoreAddCell();
                    break;
                case 3:
                    tags.clear();
                    tags = data.getParcelableArrayListExtra("tagBeans");
                    if (tags.size() > 0) {
                        tagList.clear();
                        // Flattens every group's tags into copies holding only id and name for the
                        // TagView; the groups themselves stay in tags for submit().
                        for (int i = 0; i < tags.size(); i++) {
                            for (int j = 0; j < tags.get(i).getTagBeanList().size(); j++) {
                                TagBean tagBean = new TagBean();
                                tagBean.setTagId(tags.get(i).getTagBeanList().get(j).getTagId());
                                tagBean.setTagName(tags.get(i).getTagBeanList().get(j).getTagName());
                                tagList.add(tagBean);
                            }
                        }
                        tags_tv.setVisibility(View.GONE);
                        tagView.setVisibility(View.VISIBLE);
                        tagView.setTag(tagList);
                    } else {
                        // An empty result hides the tag view and shows the empty-label text again.
                        tags_tv.setVisibility(View.VISIBLE);
                        tagView.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds one semicolon-separated string per known group: department and other tags by name,
     * disease tags by id. For example, names A and B give "A;B" with no trailing separator.
     */
    private void submit(String content) {
        progress.show();

        String deptagStr = "";//科室标签
        String otherTagStr = "";//其他标签
        String disTagStr = "";//疾病标签id
        for (int i = 0; i < tags.size(); i++) {
            // Groups are matched by their display name; a group with any other name is ignored,
            // and a repeated name overwrites the earlier string.
            switch (tags.get(i).getName()) {
                case "科室标签":
                    StringBuilder buffer1 = new StringBuilder();
                    for (int j = 0; j < tags.get(i).getTagBeanList().size(); j++) {
                        buffer1.append(tags.get(i).getTagBeanList().get(j).getTagName());
                        if (j != tags.get(i).getTagBeanList().size() - 1) {
                            buffer1.append(";");
                        }
                    }
                    deptagStr = buffer1.toString();
                    break;
                case "其他标签":
                    StringBuilder buffer2 = new StringBuilder();
                    for (int j = 0; j < tags.get(i).getTagBeanList().size(); j++) {
                        buffer2.append(tags.get(i).getTagBeanList().get(j).getTagName());
                        if (j != tags.get(i).getTagBeanList().size() - 1) {
                            buffer2.append(";");
                        }
                    }
                    otherTagStr = buffer2.toString();
                    break;
                case "疾病标签":
                    StringBuilder buffer3 = new StringBuilder();
                    for (int j = 0; j < tags.get(i).getTagBeanList().size(); j++) {
                        buffer3.append(tags.get(i).getTagBeanList().get(j).getTagId());
                        if (j != tags.get(i).getTagBeanList().size() - 1) {
                            buffer3.append(";");
                        }
                    }
                    disTagStr = buffer3.toString();
                    break;
                default:
                    break;
            }
        }
        // 开启上传
        YituUploadForumManager.getInstance(context)
                .startUpload(userId, token, content, paths, deptagStr, otherTagStr, disTagStr);
    }

    /**
     * Puts the add cell back only when there are fewer than 8 entries and no placeholder yet, so
     * calling it twice never adds two, and 8 pictures get no add cell.
     */
    private void restoreAddCell() {
        if (paths.size() < 8 && !paths.contains("")) {
            paths.add("");
        }
        setGridViewData();
        adapter.setPaths(paths);
        adapter.notifyDataSetChanged();
    }

    private ReceiveBroadCast receiveBroadCast;
    /**
     * Message 5 means failure, 6 success and 7 no permission for the section; each one dismisses
     * the progress dialog first.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            progress.dismiss();
            switch (msg.what) {
                case 5:
                    restoreAddCell();
                    Toast toast = Toast.makeText(getApplicationContext(), "帖子发表失败！", Toast.LENGTH_SHORT);
                    if (!(toast instanceof Toast)) {
                        toast.show();
                    } else {
                        VdsAgent.showToast(toast);
                    }
                    break;
                case 6:
                    Toast toast2 = Toast.makeText(getApplicationContext(), "帖子发表成功！", Toast.LENGTH_SHORT);
                    if (!(toast2 instanceof Toast)) {
                        toast2.show();
                    } else {
                        VdsAgent.showToast(toast2);
                    }
                    // On success the receiver is unregistered before finish(), so the second
                    // unregister in onDestroy throws and is caught there.
                    unregisterReceiver(receiveBroadCast);
                    setResult(RESULT_OK);
                    finish();
                    break;
                case 7:
                    restoreAddCell();
                    Toast toast3 = Toast.makeText(getApplicationContext(), "该板块您没有发帖权限！", Toast.LENGTH_SHORT);
                    if (!(toast3 instanceof Toast)) {
                        toast3.show();
                    } else {
                        VdsAgent.showToast(toast3);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("BroadcastReceiver", "接收发帖结束后的广播");
            // Status 0 maps to success, 4 to missing permission, and anything else (including -1
            // from the manager) to a generic failure.
            if (intent.getAction().equals("com.solvezo.zhenlipai.yitunew.forumsend")) {
                Bundle bundle = intent.getExtras();
                int status = bundle.getInt("status");
                if (status == 0) {
                    // 成功
                    handler.sendEmptyMessage(6);
                } else if (status == 4) {
                    handler.sendEmptyMessage(7);
                } else {
                    handler.sendEmptyMessage(5);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver may already be unregistered on the success path; unregisterReceiver then
        // throws IllegalArgumentException, which this catch absorbs.
        try {
            unregisterReceiver(receiveBroadCast);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
