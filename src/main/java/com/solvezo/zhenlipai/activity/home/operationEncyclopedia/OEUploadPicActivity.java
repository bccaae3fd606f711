/*
 * Lets the user pick up to two pictures, write a description and upload them through the shared
 * UploadPicsFileManage instance. Picture paths are kept in list, followed by an empty-string entry
 * that the grid shows as the add cell; new paths are inserted at the front so that entry stays
 * last. Grid clicks and deletions arrive as handler messages, and picker and preview results
 * arrive in onActivityResult; these change list and then rebuild the grid through setWidgetData.
 * Upload progress and the final status come in through the listener callbacks, which post messages
 * so that processHandlerMessage updates the upload button.
 */
package com.solvezo.zhenlipai.activity.home.operationEncyclopedia;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.home.operationEncyclopedia.adapter.OEUploadPicAdapter;
import com.solvezo.zhenlipai.activity.home.operationEncyclopedia.upload.TipPopupWindow;
import com.solvezo.zhenlipai.activity.home.operationEncyclopedia.upload.UploadPicsFileManage;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OEUploadPicActivity extends BaseActivity implements View.OnClickListener, UploadPicsFileManage.UploadPicsListener {
    private ImageView backIv;
    private GridView gridView;
    private EditText editTv;
    private TextView uploadTv;
    /**
     * Picture paths first, then the "" add-cell entry, so two pictures give a size of 3.
     */
    private ArrayList<String> list = new ArrayList<String>();
    private OEUploadPicAdapter picAdapter;
    private String surgeryid;
    private UploadPicsFileManage picsFileManage;
    /**
     * Status parsed from the last upload response; it starts at -1, which message 2 reports as a
     * failure.
     */
    private int uploadStatus = -1;
    /**
     * Number of pictures still allowed, computed as 3 minus list size because the "" entry takes
     * one slot.
     */
    private int maxcount = 2;
    private Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oe_uploadpic_activity);
        // The order matters: initInstance adds the "" entry that setWidgetData, called from
        // initWidget, needs to show the add cell.
        getIntentData();
        initInstance();
        initWidget();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        surgeryid = getIntent().getStringExtra("surgeryid");
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        list.add("");
        // This activity registers itself as the listener on the shared manager, so result and
        // progress calls land here.
        picsFileManage = UploadPicsFileManage.getInstance(context);
        picsFileManage.setListener(this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        backIv = (ImageView) findViewById(R.id.back_iv);
        backIv.setOnClickListener(this);
        uploadTv = (TextView) findViewById(R.id.upload_tv);
        uploadTv.setOnClickListener(this);
        editTv = (EditText) findViewById(R.id.edit_text);
        gridView = (GridView) findViewById(R.id.images_grid);
        setWidgetData();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.back_iv) {
            finish();
        } else if (viewId == R.id.upload_tv) {
            uploadAction();
        }
    }

    /**
     * Checks run in this order: network, then at least one picture, then a non-empty description.
     * The button is disabled only after all three pass, and message 2 enables it again unless the
     * upload succeeded.
     */
    private void uploadAction() {
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "请检查网络连接！", Toast.LENGTH_SHORT).show();
            return;
        }
        // A size of 1 or less means list holds at most the "" entry, with no real picture.
        if (list == null || list.size() <= 1) {
            Toast.makeText(context, "图片个数不能为0！", Toast.LENGTH_SHORT).show();
            return;
        }
        String content = editTv.getText().toString();
        if (content == null || content.equals("")) {
            Toast.makeText(context, "请添加与图片对应的说明！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The button is greyed out and made unclickable here, so it cannot start a second upload
        // while this one is still running.
        uploadTv.setClickable(false);
        uploadTv.setTextColor(Color.GRAY);
        // The whole list, including the "" entry, is passed to the upload manager.
        UploadPicsFileManage.getInstance(context).startUpload(userId, token, surgeryid, content, list);
    }

    //图片添加
    private void setWidgetData() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int scrnw = dm.widthPixels;
        // Worked example: a 1080-pixel-wide screen gives columns of 340 pixels, and a list of 2
        // entries gives a grid 740 pixels wide.
        int w = scrnw / 3 - 20;
        int num = list.size();
        // Each entry gets one column and num columns are set, so the grid stays a single row that
        // grows sideways as pictures are added.
        int gw = scrnw * list.size() / 3 + 20;
        //根据grid 长度设置 gird 宽度属性
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gw, LinearLayout.LayoutParams.WRAP_CONTENT);
        gridView.setLayoutParams(params);
        gridView.setColumnWidth(w);
        gridView.setHorizontalSpacing(20); // 间距
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(num);
        gridView.setPadding(20, 20, 0, 20);
        // A new adapter is built on each call and shares list and handler, so its clicks come back
        // as messages 110 and 120.
        gridView.setAdapter(new OEUploadPicAdapter(context, handler, list, gridView));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                // Result code 3 brings a list of chosen gallery images, and result code 2 brings
                // one photo path under "takephotos".
                if (resultCode == 3) {
                    ArrayList<String> imgs = data.getStringArrayListExtra("selectedImgs");
                    if (imgs != null) {
                        for (int i = 0; i < imgs.size(); i++) {
                            // Each path goes in at index 0, so selecting [a, b] leaves list as [b,
                            // a, ""] with the add cell still last.
                            list.add(0, imgs.get(i));
                        }
                    }
                    maxcount = 3 - list.size();
                    handler.sendEmptyMessage(1);
                } else if (resultCode == 2) {
                    String takephotos = data.getStringExtra("takephotos");
                    // Empty strings and the literal text "null" are skipped, so no stray entry
                    // appears next to the add cell.
                    if (takephotos != null && !takephotos.equals("") && !takephotos.equals("null")) {
                        list.add(0, takephotos);
                    }
                    maxcount = 3 - list.size();
                    handler.sendEmptyMessage(1);
                }
                break;
            case 3:
                switch (resultCode) {
                    case RESULT_OK:
                        ArrayList<String> removedimgs = data.getStringArrayListExtra("removedimgs");
                        if (removedimgs != null && removedimgs.size() > 0) {
                            for (int i = 0; i < removedimgs.size(); i++) {
                                // Removal is by path value, not by index; if a path appears twice,
                                // each call removes only its first match.
                                list.remove(removedimgs.get(i));
                            }
                        }
                        maxcount = 3 - list.size();
                        handler.sendEmptyMessage(1);
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    @Override
    public void processHandlerMessage(Message msg) {
        // Message 1 rebuilds the grid, 2 ends an upload, 3 shows progress, 55 closes the screen,
        // 110 deletes the picture at arg1 and 120 handles a tap on the cell at arg1.
        switch (msg.what) {
            case 1:
                setWidgetData();
                break;
            case 2:
                uploadTv.setTextColor(Color.BLACK);
                // Status 0 counts as success and keeps the button disabled. Statuses 1, 2, 3 and
                // -1 re-enable it with a toast that shows the code. Any other status re-enables it
                // without a message.
                switch (uploadStatus) {
                    case 0:
                        uploadTv.setText("已上传");
                        uploadTv.setClickable(false);
                        tipsPopMethod("您已上传成功，工作人员会在两个工作日内进行审核，届时会通过“消息“通知您，感谢您的支持！", 1);
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case -1:
                        uploadTv.setText("上传");
                        uploadTv.setClickable(true);
                        Toast.makeText(context, "上传失败" + uploadStatus, Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        uploadTv.setText("上传");
                        uploadTv.setClickable(true);
                        break;
                }
                break;
            case 3:
                try {
                    ObjProgress objProgress = (ObjProgress) msg.obj;
                    if (objProgress != null) {
                        // Worked example: 512 of 2048 bytes gives 512*100/2048 = 25%. A file size
                        // of 0 throws ArithmeticException, which the catch below absorbs, so the
                        // label stays unchanged.
                        int progress = (int)(objProgress.getCurrent() * 100 / objProgress.getFilesize());
                        // Values above 100 are shown as "100%", so the label never goes past full.
                        if (progress <= 100) {
                            uploadTv.setText(progress + "%");
                        } else {
                            uploadTv.setText("100%");
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 55:
                finish();
                break;
            case 110:
                int position110 = msg.arg1;
                // The bounds check ignores a position beyond the end of list.
                if (list.size() > position110) {
                    list.remove(position110);
                    maxcount = 3 - list.size();
                    setWidgetData();
                }
                break;
            case 120:
                int position = msg.arg1;
                // A tap on the "" entry opens the picker. A tap on a picture opens the preview
                // screen.
                if (list.get(position).equals("")) {
                    // A size of 3 means two pictures plus the add cell, the allowed maximum.
                    if (list.size() >= 3) {
                        Toast.makeText(context, "最多只能选择2张图片", Toast.LENGTH_SHORT).show();
                    } else {
                        ComponentName componentName = new ComponentName(context,
                                "com.solvezo.zhenlipai.activity.home.forum2.ForumPicFolderActivity");
                        Intent choicepics = new Intent();
                        choicepics.setComponent(componentName);
                        choicepics.putExtra("amount_num", maxcount);//可选择的最大数量
                        // Request code 2 sends the picker's answer to the first branch of
                        // onActivityResult.
                        startActivityForResult(choicepics, 2);
                    }
                } else {
                    clickMethod(position);
                }
                break;
        }
    }

    private void clickMethod(int position) {
        // The "" entry is left out so the preview only pages through real pictures. Because
        // pictures come before it, position is the same in both lists.
        ArrayList<String> sendList = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).equals("")) {
                sendList.add(list.get(i));
            }
        }
        Intent intent = new Intent(context, ForumPicDetailActivity.class);
        intent.putStringArrayListExtra("fourmPicPath", sendList);
        intent.putExtra("fromflag", "publish");
        intent.putExtra("position", position);
        // Request code 3 comes back with any deleted paths under "removedimgs".
        startActivityForResult(intent, 3);
    }

    @Override
    public void result(String str) {
        try {
            JSONObject json = new JSONObject(str);
            // If the response is not valid JSON or has no status, uploadStatus keeps its previous
            // value.
            uploadStatus = json.getInt("status");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        finally {
            // Message 2 is sent from finally so that the button is restored even when parsing
            // fails.
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void progress(long current, long filesize) {
        // Progress is posted as a message instead of touching views here; processHandlerMessage
        // then changes the label.
        Message msg = new Message();
        msg.what = 3;
        msg.obj = new ObjProgress(current, filesize);
        handler.sendMessage(msg);
    }

    void tipsPopMethod(String whichtoast, int num) {
        // The popup gets the handler, so it can post messages such as 55 back to this activity.
        TipPopupWindow popupWindow = new TipPopupWindow(this, handler, whichtoast, num);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation((View) this.findViewById(R.id.operation_picupload_ll),
                Gravity.CENTER | Gravity.BOTTOM, 0, 0);
    }

    /**
     * Holds one pair of byte counts for a progress message, sent by progress and read back under
     * message 3.
     */
    class ObjProgress{
        long current;
        long filesize;

        public ObjProgress() {
        }

        public ObjProgress(long current, long filesize) {
            this.current = current;
            this.filesize = filesize;
        }

        public long getCurrent() {
            return current;
        }

        public long getFilesize() {
            return filesize;
        }

        public void setCurrent(long current) {
            this.current = current;
        }

        public void setFilesize(long filesize) {
            this.filesize = filesize;
        }
    }
}
