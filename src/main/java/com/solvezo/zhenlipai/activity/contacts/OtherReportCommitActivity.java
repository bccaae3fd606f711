/*
 * Collects a user report, made of a typed reason and up to three pictures, and hands it to the
 * chat screen as a ReportBean addressed to a fixed support account. Pictures come from the camera
 * capture screen or from a gallery picker routed through FeatureRouter. Each result arrives in
 * onActivityResult, which edits the static list and then posts message 2 to the handler.
 * processHandlerMessage redraws the count label and grid on 2, deletes an entry on 110 and opens
 * the picture viewer on 120; every grid adapter built here is given the same handler and list.
 * Because the list is static it outlives a single activity instance, and it is cleared only when
 * the request-4 result comes back.
 */
package com.solvezo.zhenlipai.activity.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.imagecapture.CaptureActivity;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.ForumImgsSelectedAdapter;
import com.solvezo.zhenlipai.common.entites.ReportBean;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.PictureDecode;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OtherReportCommitActivity extends BaseActivity implements View.OnClickListener {
    private Handler handler = new WeakHandler(this);
    private TextView reason1More;
    private EditText reason1ET;
    private TextView reason2More;
    private TextView reason2Tv;
    private ForumImgsSelectedAdapter adapter;//照片网格适配器
    /**
     * Parsed from a string extra; it stays 0 when the extra is absent and appears in the default
     * reason text.
     */
    private int reportUserId;
    private TextView btn_tv2;
    /**
     * When non-empty, its text replaces the user-id wording in the submitted reason.
     */
    private String mReportContent;
    /**
     * Kept apart from the request codes 1 to 4 that onActivityResult also handles, so a camera
     * result is told apart by this code alone.
     */
    private static final int REQUEST_CODE_CAPTURE_CAMERA = 98;//拍照
    /**
     * Path of the last captured photo; the photo is compressed in place, so the file at this path
     * is overwritten.
     */
    private String imgPath;
    /**
     * Selected picture paths, shared by every instance and by each grid adapter built here; it
     * holds at most three through the onClick check and the insert branches.
     */
    static ArrayList<String> list = new ArrayList<String>();
    private MyGridView mGridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_report_commit_activity);
        getIntentData();
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void getIntentData() {
        Intent intent = getIntent();
        String reportUid = intent.getStringExtra("reportUserId");
        if (reportUid != null) {
            // A non-numeric extra makes parseInt throw NumberFormatException here, during
            // onCreate.
            reportUserId = Integer.parseInt(reportUid);
        }
        String reportContent = intent.getStringExtra("reportContent");
        if (reportContent != null) {
            mReportContent = reportContent;
        }
    }

    @Override
    protected void initInstance() {
        super.initInstance();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ((LinearLayout) findViewById(R.id.title_lay)).setBackgroundColor(0xffF2F2F2);
        ImageView btn_iv = (ImageView) findViewById(R.id.btn1_iv);
        btn_iv.setImageResource(R.drawable.icon_back);
        btn_iv.setOnClickListener(this);
        btn_iv.setVisibility(View.VISIBLE);
        btn_tv2 = (TextView) findViewById(R.id.btn2_tv);
        btn_tv2.setTextColor(0xff8A8A8A);
        btn_tv2.setText("提交");
        btn_tv2.setOnClickListener(this);
        btn_tv2.setVisibility(View.VISIBLE);
        TextView title_tv = (TextView) findViewById(R.id.title);
        title_tv.setTextColor(0xff29B8EE);
        title_tv.setText("举报");
        title_tv.setVisibility(View.VISIBLE);
        findViewById(R.id.reason1_rl).setOnClickListener(this);
        findViewById(R.id.reason2_rl).setOnClickListener(this);
        reason1ET = (EditText) findViewById(R.id.reason1_tv);
        reason2Tv = (TextView) findViewById(R.id.reason2_tv);
        reason2More = (TextView) findViewById(R.id.reason2_more);

        mGridView = (MyGridView) findViewById(R.id.forum_grid1);
        // The adapter gets the activity's handler and the static list itself, not a copy.
        adapter = new ForumImgsSelectedAdapter(OtherReportCommitActivity.this, handler, list, mGridView);
        mGridView.setAdapter(adapter);

    }


    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn1_iv) {
            finish();
        } else if (id == R.id.reason2_rl) {
            // A full list of three blocks the picker; below that, the gallery picker is also told
            // how many are already chosen.
            if (list.size() == 3) {
                Toast.makeText(getApplicationContext(), "最多只能选择3张图片", Toast.LENGTH_SHORT).show();
            } else {
                showAddImgPopWindow();
            }

        } else if (id == R.id.btn2_tv) {
            // With reportUserId 42 and the typed text "spam", the reason embeds 42 and "spam"; the
            // typed text is trimmed first.
            String reasonStr = "我举报用户id为" + reportUserId + "的用户，原因是:  " + reason1ET.getText().toString().trim();
            if (mReportContent != null && !mReportContent.isEmpty()){
                 reasonStr = "我举报" + mReportContent + "，原因是:  " + reason1ET.getText().toString().trim();
            }
            ReportBean reportBean = new ReportBean();
            reportBean.setReasonStr(reasonStr);
            // The static list itself goes into the bean, so the paths sent are the ones currently
            // shown.
            reportBean.setPicPaths(list);

            Intent intent = new Intent();
            // Fixed support account id and nickname with an empty avatar, plus the isReport value
            // 10 that marks this chat launch as a report.
            intent.putExtra("imUserId", "277320");
            intent.putExtra("imNickname", "客服助手");
            intent.putExtra("imUserImage", "");
            intent.putExtra("isReport", 10);
            intent.putExtra("ReportBean", reportBean);

            // Request code 4; its result clears the form in onActivityResult whatever result code
            // comes back.
            FeatureRouter.getInstance().startComponentForResult(OtherReportCommitActivity.this, "/chat/main", 4, intent.getExtras());
        }
    }

    /**
     * 显示选择图片弹出框
     */
    private void showAddImgPopWindow() {
        PopupWindowBottom popupWindow = new PopupWindowBottom();
        List<String> contentlist = new ArrayList<String>();
        contentlist.add("相机拍摄");
        contentlist.add("手机相册");
        final int h = OtherReportCommitActivity.this.getWindowManager().getDefaultDisplay().getHeight();
        popupWindow.showPopupWindowFourmPublishSectionPop(context, contentlist, h);
        // A local alias of the static list, captured by the listener to read its size when the
        // gallery is chosen.
        final ArrayList<String> list = OtherReportCommitActivity.list;
        popupWindow.setPopupWindowItemOnclick(new PopupWindowBottom.PopupWindowItemOnclick() {
            public void clickOnItem(int position) {
                if (position == 0) {
                    // The camera is started only when FileSDcard reports usable storage; otherwise
                    // a toast is shown and nothing is launched.
                    if (FileSDcard.isexistSDcard()) {
                        //调用相机
                        CaptureActivity.startTakePhoto(OtherReportCommitActivity.this,
                                3,
                                REQUEST_CODE_CAPTURE_CAMERA);
                    } else {
                        Toast.makeText(context, "SD卡不可用", Toast.LENGTH_SHORT).show();
                    }
                } else if (position == 1) {
                    Intent intent = new Intent();
                    // The picker receives the maximum of 3 and the current count, for example 3
                    // and 1 when one picture is already chosen.
                    intent.putExtra("amount_num", 3);
                    intent.putExtra("selected_num", list.size());
                    FeatureRouter.getInstance().startComponentForResult(OtherReportCommitActivity.this, "/common/pic/folder",
                            2, intent.getExtras());
                }

            }
        });
    }


    /**
     * 处理返回
     */
    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // This runs before the RESULT_OK check, so the list, text and grid are reset however the
        // chat screen ended.
        if (reqCode == 4) {//举报提交返回
            ArrayList<String> list = OtherReportCommitActivity.list;
            list.clear();
            reason1ET.setText("");
            reason1ET.setHint("请输入投诉内容");
            OtherReportCommitActivity.this.handler.sendEmptyMessage(2);
        }
        // Every branch below needs RESULT_OK; a cancelled picker or camera leaves the list
        // unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (reqCode == 1) {
            if (imgPath != null) {
                PictureDecode.compressToFile(imgPath,
                        imgPath, 150);
                if (list == null) {
                    list = new ArrayList<String>();
                }
                // Same insert rule as the camera branch: the new path goes first into an empty
                // list, otherwise before the current last entry, and any fourth entry is dropped.
                if (list.size() == 0) {
                    list.add(imgPath);
                } else {
                    list.add(list.size() - 1, imgPath);
                }
                if (list.size() > 3) {//最多可以选择3张图片
                    list.remove(3);
                }
                OtherReportCommitActivity.this.handler.sendEmptyMessage(2);
            }
        } else if (reqCode == 2) {//添加相册中的照片
            //传回的多张图片的的path
            ArrayList<String> path = data.getStringArrayListExtra("selectedImgs");
            if (list == null) {
                list = new ArrayList<String>();
            } else {
                // Empty-string entries found during the scan are dropped before the gallery paths
                // are appended.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).equals("")) {
                        list.remove(i);
                    }
                }
            }
            // Gallery paths are appended at the end, with no size check in this branch; the limit
            // was passed to the picker as amount_num.
            if (path != null) {
                for (int i = 0; i < path.size(); i++) {
                    list.add(path.get(i));
                }
            }
            OtherReportCommitActivity.this.handler.sendEmptyMessage(2);
        } else if (reqCode == 3) {//已移除图片
            // The viewer returns the paths the user removed; each one is removed by value, so only
            // the first equal path goes.
            ArrayList<String> removedList = data
                    .getStringArrayListExtra("removedimgs");
            if (removedList != null && removedList.size() > 0) {
                for (int i = 0; i < removedList.size(); i++) {
                    list.remove(removedList
                            .get(i));
                }
            }
            OtherReportCommitActivity.this.handler.sendEmptyMessage(2);
        } else if (reqCode == REQUEST_CODE_CAPTURE_CAMERA) {//拍照
            // Only a non-empty path under the capture result key that points to an existing file
            // is compressed and added.
            if (data != null) {
                if (data.hasExtra("imgcap.cap.result.path")) {
                    String result = data
                            .getStringExtra("imgcap.cap.result.path");
                    if (!TextUtils.isEmpty(result)) {
                        imgPath = result;
                        File imgfile = new File(imgPath);
                        if (imgfile.exists()) {//有该图片文件
                            PictureDecode.compressToFile(
                                    imgPath, imgPath, 150);
                            if (list == null) {
                                list = new ArrayList<String>();
                            }
                            // A non-empty list gets the photo before its last entry, then index 3
                            // is cut: [a, b, c] becomes [a, b, photo, c] and then [a, b, photo].
                            if (list.size() == 0) {
                                list.add(imgPath);
                            } else {
                                list.add(list.size() - 1, imgPath);
                            }
                            if (list.size() > 3) {//最多可以选择3张图片
                                list.remove(3);
                            }
                            OtherReportCommitActivity.this.handler.sendEmptyMessage(2);
                        }
                    }
                }
            }
        }
    }


    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 2://刷新图片列表
                // The label shows the count, or the not-selected text when the list is empty; the
                // grid is visible only while at least one path exists.
                if (list.size() > 0) {
                    reason2More.setText(list.size()+"张图片");
                } else {
                    reason2More.setText("未选择");
                }

                // A fresh adapter is built over the current list on each refresh instead of
                // notifying the old one.
                mGridView.setAdapter(new ForumImgsSelectedAdapter(context, handler, list, mGridView));
                if (list.size() >= 1) {
                    mGridView.setVisibility(View.VISIBLE);
                } else {
                    mGridView.setVisibility(View.GONE);
                }
                break;
            case 110://删除图片
                int pos = msg.arg1;
                // A position outside the list is ignored, so a stale delete message changes
                // nothing.
                if (list.size() > pos) {
                    list.remove(pos);
                    if (list.size() > 0) {
                        reason2More.setText(list.size()+"张图片");
                    } else {
                        reason2More.setText("未选择");
                    }
                    mGridView.setAdapter(new ForumImgsSelectedAdapter(context, handler, list, mGridView));
                    if (list.size() >= 1) {
                        mGridView.setVisibility(View.VISIBLE);
                    } else {
                        mGridView.setVisibility(View.GONE);
                    }
                }
                break;
            case 120://点击图片
                clickMethod(msg.arg1);
                break;
        }

    }

    /**
     * Copies the non-empty paths into a new list and opens the viewer with request 3; the paths it
     * returns in removedimgs are removed in onActivityResult.
     */
    private void clickMethod(int position) {
        ArrayList<String> list1 = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).equals("")) {
                list1.add(list.get(i));
            }
        }
        Intent intent = new Intent(context, ForumPicDetailActivity.class);
        intent.putStringArrayListExtra("fourmPicPath", list1);
        intent.putExtra("fromflag", "publish");
        intent.putExtra("position", position);
        startActivityForResult(intent, 3);
    }
}
