/*
 * Runs a screen for writing and publishing a topic, which has a title, a body, attached pictures,
 * chosen tags and an optional points reward. Pictures come back from the camera, the album or the
 * preview screen through onActivityResult into imglist. Handler message 1 then rebuilds adpimglist
 * and the grid adapter. Publishing validates the input and, when local pictures exist, uploads
 * them through UploadPicToAliyunUtil; its success callback calls sendTopics, which builds the
 * request fields and posts them on a worker thread, reporting back through handler messages 6
 * (success) or 5 (failure). publishingflag blocks picture edits from the start of publishing until
 * one of those messages arrives, and getJifen loads the remaining points in the background, which
 * drive the reward warnings and the cap on the reward amount.
 */
package com.solvezo.zhenlipai.activity.home.topicExchange;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.imagecapture.CaptureActivity;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.home.topicExchange.adapter.ImgsSelectedAdapter;
import com.solvezo.zhenlipai.activity.home.topicExchange.bean.TagBean;
import com.solvezo.zhenlipai.activity.home.topicExchange.dataUtil.PriStringUtil;
import com.solvezo.zhenlipai.activity.home.topicExchange.dataUtil.TopicConn;
import com.solvezo.zhenlipai.activity.home.topicExchange.utils.InsertLinkDialog;
import com.solvezo.zhenlipai.activity.home.topicExchange.utils.PopTipFragment;
import com.solvezo.zhenlipai.activity.home.topicExchange.utils.UploadPicToAliyunUtil;
import com.solvezo.zhenlipai.activity.home.yitunew.YituTagView;
import com.solvezo.zhenlipai.activity.home.yitunew.bean.YituTagBean;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.me.AttestationActivity;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Integral;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.PictureDecode;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

/**
 * Acts as the click listener for the back button, the publish text, the link text and the
 * add-image view, and receives the picture upload result callbacks.
 */
public class TopicPublishActivity extends BaseActivity implements View.OnClickListener, UploadPicToAliyunUtil.OnUploadResultListner {


    /**
     * Shows the topic tags loaded by initData; a check at position i belongs to tagBeen entry i.
     */
    private YituTagView tag_tagview;
    /**
     * Shows one reward choice per jifenArr entry, in the same order, so a tag position is also an
     * index into jifenArr.
     */
    private YituTagView jf_tagview;

    private ImageView btn1_iv;
    private TextView title_tv;
    private TextView btn2_tv;
    private LinearLayout top_forum_publish;

    private EditText titleEt, contentEt;
    String title_f;
    String content_f;
    private DefineProgressDialog dialog;
    /**
     * Path of the most recent camera capture; the request code 1 branch of onActivityResult reads
     * it again.
     */
    private String imgPath;
    private MyGridView mGridView;
    private ImgsSelectedAdapter adapter;
    private TextView insertlink_tv;
    /**
     * Real picture paths, whether local files or album selections, in display order.
     */
    ArrayList<String> imglist = new ArrayList<String>();
    /**
     * Mirror of imglist plus one trailing empty string; the empty entry is the add-picture cell
     * that clickMethod checks for.
     */
    ArrayList<String> adpimglist = new ArrayList<String>();
    // Paths of photos taken with the camera in this screen; only these are temporary files.
    private ArrayList<String> capturedlist = new ArrayList<String>();
    /**
     * True from the moment publishing starts until message 5 or 6 resets it; while true, picture
     * taps and deletions only show a toast.
     */
    private boolean publishingflag = false;

    /**
     * Request code for CaptureActivity, kept apart from codes 1, 2, 3 and 111, which the other
     * onActivityResult branches use.
     */
    private static final int REQUEST_CODE_CAPTURE_CAMERA = 998;
    private Handler handler = new WeakHandler(this);
    private User user;

    /**
     * Replaced by the background fetch in initData; getAllTagChecklist reads ids from it by the
     * same index as tag_tagview's check states.
     */
    ArrayList<TagBean> tagBeen = new ArrayList<TagBean>();
    /**
     * Reward amounts in points, indexed by reward tag position; the 0 entry is labelled as no
     * reward.
     */
    final int[] jifenArr = {2, 4, 6, 8, 0};
    /**
     * -1 means no reward tag has been chosen; otherwise it holds the index of the chosen jifenArr
     * entry.
     */
    int jifenIdx = -1;
    /**
     * Remaining points from getJifen; -1 means unknown or failed to load, and every shortage check
     * requires jifen >= 0, so an unknown balance skips them.
     */
    private int jifen = -1;

    /**
     * Request fields, all filled by sendTopics just before the publish call.
     */
    String question = "";
    String description = "";
    String tag_id = "";
    String k_price = "";
    String pics = "";
    String type = "";
    String pay_issue_isopen = "";
    String is_urgent = "";
    String role_id = "";
    String othertag_id = "";//群组tag

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The order matters: the intent data is read first, and initInstance prepares title_f,
        // content_f and the grid before initWidget writes them into the views. Any exception here
        // is only printed, so the activity stays open.
        try {
            setContentView(R.layout.activity_topic_publish);

            getIntentData();

            initInstance();
            initWidget();
            initData();
            getJifen();
            initUserData();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initUserData() {
        super.initUserData();
        try {
            // If the lookup throws, user stays null, and the reward listener then treats a
            // shortage as a plain "not enough points" case.
            user = UserBusinessImpl.getInstance(context).getUserById(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // May be null if the extra is absent; it is passed unchanged into the publish request.
        role_id = getIntent().getStringExtra("role_id");
        Log.i("role_id", "role_id" + role_id);
        publishingflag = false;
    }

    public void onResume() {
        super.onResume();
    }

    public void onPause() {
        super.onPause();
    }

    /**
     * Makes title_f and content_f non-null for the setText calls in initWidget, and seeds
     * adpimglist with a single empty entry so the grid first shows only the add cell.
     */
    protected void initInstance() {
        if (title_f == null)
            title_f = "";
        if (content_f == null)
            content_f = "";
        mGridView = (MyGridView) findViewById(R.id.forum_grid1);

        if (adpimglist == null) {
            adpimglist = new ArrayList<String>();
        }
        if (adpimglist.size() == 0) {
            adpimglist.add("");
        }

        adapter = new ImgsSelectedAdapter(this, handler, adpimglist, mGridView);

        mGridView.setAdapter(adapter);

    }

    /**
     * Saves the current text, then branches on the tapped cell. The add cell opens the picture
     * source popup. Any other cell opens ForumPicDetailActivity with the non-empty imglist paths
     * and the tapped position, under request code 3, whose removed paths are handled in
     * onActivityResult.
     */
    private void clickMethod(int position) {
        title_f = titleEt.getText().toString().trim();
        content_f = contentEt.getText().toString().trim();
        if (adpimglist.get(position).equals("")) {// 回调点击加号
            try {
                if (publishingflag) {
                    Toast.makeText(getApplicationContext(), "发布中不可编辑！", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // A failure to hide the keyboard is ignored, so the popup still opens.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(contentEt.getWindowToken(), 0); // 强制隐藏键盘
                    } catch (Exception e) {
                    }
                    showAddImgPopWindow();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // For example, with imglist [a, b] and position 1 tapped, the preview receives [a, b]
            // and position 1.
            ArrayList<String> list = new ArrayList<String>();
            for (int i = 0; i < imglist.size(); i++) {
                if (!imglist.get(i).equals("")) {
                    list.add(imglist.get(i));
                }

            }

            Intent intent = new Intent(context, ForumPicDetailActivity.class);
            intent.putStringArrayListExtra("fourmPicPath", list);
            intent.putExtra("fromflag", "publish");
            intent.putExtra("position", position);
            startActivityForResult(intent, 3);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the progress dialog so it does not outlive the activity window.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void initWidget() {
        dialog = new DefineProgressDialog(context);

        btn1_iv = (ImageView) findViewById(R.id.btn1_iv);
        btn1_iv.setVisibility(View.VISIBLE);
        btn1_iv.setImageResource(R.drawable.gdl_blue_back);
        btn1_iv.setOnClickListener(this);

        title_tv = (TextView) findViewById(R.id.title);
        title_tv.setVisibility(View.VISIBLE);
        title_tv.setText("发布话题");

        btn2_tv = (TextView) findViewById(R.id.btn2_tv);
        btn2_tv.setText("发布");

        // Active blue colour; it turns grey while publishing and returns to this value in the
        // failure case of processHandlerMessage.
        btn2_tv.setTextColor(0xff2280ff);
        btn2_tv.setVisibility(View.VISIBLE);

        titleEt = (EditText) findViewById(R.id.forumtitle_et);
        contentEt = (EditText) findViewById(R.id.forumcontent_et);

        insertlink_tv = (TextView) findViewById(R.id.insertlink_tv);
        // Draws the link text underlined and anti-aliased.
        insertlink_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        insertlink_tv.getPaint().setAntiAlias(true);
        insertlink_tv.setOnClickListener(this);

        tag_tagview = (YituTagView) findViewById(R.id.tag_tagview);
        jf_tagview = (YituTagView) findViewById(R.id.jf_tagview);
        final ArrayList<YituTagBean> jfTagBeanList = getJfTagBeanList();
        jf_tagview.setTagList(jfTagBeanList);

        // When a reward tag is checked and the known balance is below its value, the user is
        // warned. If the user is not found, or is verified (attestation 2), a shortage toast
        // appears; an unverified user gets the real-name prompt instead. The selection still moves
        // to the tapped tag. For example, with jifen 3 and the 6-point tag at position 2 tapped,
        // the warning shows, jifenIdx becomes 2, and sendTopics later caps the price at 3.
        jf_tagview.setOnTagCheckedListener((view, position, isChecked) -> {
            if (isChecked) {
                if (jifen >= 0 && jifen < jifenArr[position]) {
                    if (user == null) {
                        Toast.makeText(context, "剩余积分不足！", Toast.LENGTH_SHORT).show();
                    } else if (user.getAttestation() != 2) {
                        popTipDialogFragment();
                    } else {
                        Toast.makeText(context, "剩余积分不足！", Toast.LENGTH_SHORT).show();
                    }
                }

                // First selection: it just records the position.
                if (jifenIdx == -1) {
                    jifenIdx = position;
                    jfTagBeanList.get(jifenIdx).setSelected(true);
                } else if (jifenIdx >= 0 && jifenIdx < jfTagBeanList.size() && jifenIdx != position) {
                    jf_tagview.getChildItem(jifenIdx).setChecked(false);
                    jifenIdx = position;
                    jfTagBeanList.get(jifenIdx).setSelected(true);
                }
            }
            Log.i("jifenIdx", "jifenIdx = " + jifenIdx);
            Log.i("jifenIdx", "position = " + position);
            Log.i("jifenIdx", "jifeng = " + jifenArr[jifenIdx]);
        });


        top_forum_publish = (LinearLayout) findViewById(R.id.top_forum_publish);
        top_forum_publish.setOnClickListener(this);

        // Puts any saved text back and places the cursor at the end of each field.
        titleEt.setText(title_f);
        contentEt.setText(content_f);
        titleEt.setSelection(titleEt.length());
        contentEt.setSelection(contentEt.length());
        btn2_tv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Fetches the topic tags off the main thread. The finally block fills tag_tagview even
        // when the fetch throws, using whatever tagBeen holds at that point. It skips the UI
        // update if the activity is finishing or destroyed.
        new Thread(() -> {
            try {
                tagBeen = TopicConn.getTagBeanListDataFromHttp("topic");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (!isFinishing() && !isDestroyed()) {
                    runOnUiThread(() -> {
                        ArrayList<YituTagBean> yituTagBeans = getTagBeanList(tagBeen);
                        tag_tagview.setTagList(yituTagBeans);
                    });
                }
            }
        }).start();
    }

    /**
     * Collects the ids of checked tags by index. For example, with check states [false, true,
     * true] and two tagBeen entries, only the id at index 1 is added, because the size check skips
     * index 2.
     */
    private List<String> getAllTagChecklist() {
        List<String> list = new ArrayList<>();
        List<Boolean> booleanList = tag_tagview.GetAllCheck();
        if (booleanList != null && booleanList.size() > 0) {
            for (int i = 0; i < booleanList.size(); i++) {
                if (booleanList.get(i) && tagBeen.size() > i) {
                    list.add(tagBeen.get(i).getId());
                }
            }
        }
        return list;
    }


    /**
     * Builds one label per jifenArr entry in array order: 2 becomes "2积分" and 0 becomes "不悬赏".
     */
    private ArrayList<YituTagBean> getJfTagBeanList() {
        ArrayList<YituTagBean> list = new ArrayList<>();
        for (int i = 0; i < jifenArr.length; i++) {
            if (jifenArr[i] == 0) {
                list.add(new YituTagBean("不悬赏", 0));
            } else {
                list.add(new YituTagBean(jifenArr[i] + "积分", 0));
            }
        }
        return list;
    }

    /**
     * Skips null beans and beans without a title, so only titled tags get a label.
     */
    private ArrayList<YituTagBean> getTagBeanList(List<TagBean> depstrlist) {
        ArrayList<YituTagBean> yituTagBeans = new ArrayList<>();
        if (depstrlist != null && depstrlist.size() > 0) {
            for (int i = 0; i < depstrlist.size(); i++) {
                TagBean tagBean = depstrlist.get(i);
                if (tagBean != null && tagBean.getTitle() != null) {
                    yituTagBeans.add(new YituTagBean(tagBean.getTitle(), 0));
                }
            }
        }
        return yituTagBeans;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1_iv:
                backMethod();
                break;
            case R.id.btn2_tv:
                // Validation runs in order. A post with no title, no body and no pictures is
                // refused as empty. Otherwise a body shorter than two characters is refused, even
                // when pictures are attached: title "abc" with body "a" is rejected.
                title_f = titleEt.getText().toString().trim();
                content_f = contentEt.getText().toString().trim();
                if (title_f.equals("") && content_f.equals("") && (imglist == null || imglist.size() <= 0)) {
                    Toast.makeText(context, "不能发空帖！", Toast.LENGTH_SHORT).show();
                } else {
                    for (int i = 0; i < imglist.size(); i++) {
                        Log.i("list", "list" + i + "=" + imglist.get(i));

                    }

                    if (content_f.length() < 2) {
                        Toast.makeText(context, "话题内容不少于两个字", Toast.LENGTH_SHORT).show();
                    } else {
                        // 判断网络类型
                        if (NetworkDetector.note_Intent(context) == 0) {
                            Toast.makeText(context, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
                        } else {
                            // The publish text is made unclickable and grey, and the progress
                            // dialog is shown, so the post cannot be submitted twice while the
                            // request runs.
                            btn2_tv.setClickable(false);
                            btn2_tv.setTextColor(0xff888888);
                            dialog.setMessage("发布中...");
                            dialog.show();
                            ArrayList<String> list = new ArrayList<String>();
                            for (int i = 0; i < imglist.size(); i++) {
                                if (!imglist.get(i).equals("")) {
                                    list.add(imglist.get(i));
                                }
                            }
                            // With pictures, the upload runs first and sendTopics is called from
                            // onPicUploadSuccessFul. Without pictures, picurllist is cleared so
                            // the pics field becomes "[]".
                            if (list.size() > 0) {

                                UploadPicToAliyunUtil.getInstance(getApplicationContext()).startUpload(list, this);
                            } else {
                                picurllist = null;
                                sendTopics();
                            }

                            // Set after the upload or publish has started; from here on, picture
                            // taps and deletions only show a toast.
                            publishingflag = true;
                        }

                    }

                }
                break;
            case R.id.insertlink_tv:
                // Focuses the body so the link inserted by handler message 3 lands at its cursor.
                if (!contentEt.hasFocus()) {
                    contentEt.requestFocus();
                }
                // The dialog gets the handler so its result can come back as message 3; this local
                // variable hides the progress dialog field inside this case.
                InsertLinkDialog dialog = new InsertLinkDialog(context, handler);
                dialog.show();
                break;
            // Behaves the same as tapping the add cell in the grid.
            case R.id.iv_add_img:
                try {
                    if (publishingflag) {
                        Toast.makeText(getApplicationContext(), "发布中不可编辑！", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(contentEt.getWindowToken(), 0); // 强制隐藏键盘
                        } catch (Exception e) {
                        }
                        showAddImgPopWindow();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void processHandlerMessage(android.os.Message msg) {
        switch (msg.what) {

            // Rebuilds the grid from imglist. For example, imglist [a, b] gives adpimglist [a, b,
            // ""], and a fresh adapter is set each time.
            case 1:// 刷新图片列表
                if (adpimglist == null) {
                    adpimglist = new ArrayList<String>();
                } else {
                    adpimglist.clear();
                }

                adpimglist.addAll(imglist);
                adpimglist.add("");
                mGridView.setAdapter(new ImgsSelectedAdapter(context, handler, adpimglist, mGridView));

                break;
            case 120:// 点击图片
                if (publishingflag) {
                    Toast.makeText(getApplicationContext(), "发布中不可编辑！", Toast.LENGTH_SHORT).show();
                } else {
                    clickMethod(msg.arg1);
                }
                break;
            // Removes the same position from both lists. This keeps them aligned, because
            // adpimglist is imglist plus one trailing empty entry.
            case 110:// 删除图片
                if (publishingflag) {
                    Toast.makeText(getApplicationContext(), "发布中不可编辑！", Toast.LENGTH_SHORT).show();
                } else {
                    int position = msg.arg1;

                    if (imglist != null && imglist.size() > position) {
                        imglist.remove(position);
                        adpimglist.remove(position);

                        mGridView.setAdapter(new ImgsSelectedAdapter(context, handler, adpimglist, mGridView));
                    }
                }
                break;

            // Inserts the link at the body cursor. For example, with the cursor at 4 and forumflag
            // "x", "##x##" is inserted at index 4.
            case 3:// 插入链接
                String forumflag = (String) msg.obj;

                int insertindex = contentEt.getSelectionStart();
                contentEt.getText().insert(insertindex, "##" + forumflag + "##");

                break;
            // On success the progress dialog closes, RESULT_OK is returned to the caller and the
            // screen finishes; the fields and lists are then cleared.
            case 6:// 发布成功
                dialog.dismiss();

                // 发表完成，通知外部
                publishingflag = false;

                Toast.makeText(getApplicationContext(), "话题发布成功！", Toast.LENGTH_SHORT).show();

                setResult(RESULT_OK);
                finish();

                title_f = "";
                content_f = "";

                imglist = null;
                adpimglist = null;

                break;
            // On failure the progress dialog closes, the publish text is clickable and blue again,
            // and the title, body and pictures stay in place for another try.
            case 5:// 发布失败
                dialog.dismiss();
                publishingflag = false;
                btn2_tv.setClickable(true);
                btn2_tv.setTextColor(0xff2280ff);
                Toast.makeText(getApplicationContext(), "话题发布失败！", Toast.LENGTH_SHORT).show();

                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        backMethod();
    }

    /**
     * With nothing entered the screen just closes. Otherwise a dialog with the items "放弃" (index
     * 0) and "取消" (index 1) appears, and only index 0 discards the draft; index 1 just closes the
     * dialog.
     */
    void backMethod() {
        title_f = titleEt.getText().toString().trim();
        content_f = contentEt.getText().toString().trim();
        if (title_f.equals("") && content_f.equals("") && (imglist == null || imglist.size() <= 0)) {
            finish();
        } else {
            String[] items = {"放弃", "取消"};
            AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle("放弃这次编辑？")
                    .setItems(items, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == 0) {
                                title_f = "";
                                content_f = "";
                                // Choosing the first item deletes the camera captures listed in
                                // capturedlist from storage before closing.
                                deletePicfile(capturedlist);
                                // Clears both picture lists before finishing, so the discarded
                                // draft is not kept in this activity.
                                imglist = null;
                                adpimglist = null;
                                finish();
                            }
                        }
                    }).create();
            alertDialog.show();

        }
    }

    /**
     * Shows a bottom popup with two choices: index 0 opens the camera and index 1 opens the album
     * route, which returns under request code 2.
     */
    private void showAddImgPopWindow() {
        {
            PopupWindowBottom pw = new PopupWindowBottom();

            List<String> list = new ArrayList<String>();
            list.add("相机拍摄");
            list.add("手机相册");
            // The screen height is passed to the popup for its layout.
            int height = getWindowManager().getDefaultDisplay().getHeight();
            pw.showPopupWindowFourmPublishSectionPop(context, list, height);
            pw.setPopupWindowItemOnclick(action -> {

                switch (action) {
                    case 0:// 调用相机拍摄
                        if (FileSDcard.isexistSDcard()) {
                            // Starts the capture screen under REQUEST_CODE_CAPTURE_CAMERA; the
                            // path of the taken photo comes back in the "imgcap.cap.result.path"
                            // extra.
                            CaptureActivity.startTakePhoto(this, 3, REQUEST_CODE_CAPTURE_CAMERA);
                        } else {
                            Toast.makeText(context, "SD卡不可用", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 1:// 调用相册
                        FeatureRouter.getInstance().startComponentForResult(this,"/common/pic/folder",2,null);
                        break;

                    default:
                        break;
                }
            });

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The attestation screen returns under 111, whatever its result code, so the user and the
        // points balance are reloaded after it.
        if (requestCode == 111) {
            initUserData();
            getJifen();
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CAPTURE_CAMERA:
                    if (data != null) {
                        String cap_path = data.hasExtra("imgcap.cap.result.path") ? data
                                .getStringExtra("imgcap.cap.result.path") : null;
                        if (!TextUtils.isEmpty(cap_path)) {
                            File img = new File(cap_path);
                            if (img.exists()) {

                                imgPath = img.getAbsolutePath();
                                // Compresses the captured file in place, writing over the same
                                // path, then records it in capturedlist so that discarding the
                                // draft deletes it.
                                PictureDecode.compressToFile(imgPath, imgPath, 150);
                                capturedlist.add(imgPath);

                                if (imglist == null) {
                                    imglist = new ArrayList<String>();
                                }
                                imglist.add(imgPath);

                                handler.sendEmptyMessage(1);
                            }
                        }

                    }

                    break;

                // Adds the earlier capture path again from imgPath, compressing and recording it
                // the same way as the camera branch.
                case 1:
                    if (imgPath != null) {

                        PictureDecode.compressToFile(imgPath, imgPath, 150);
                        capturedlist.add(imgPath);
                        if (imglist == null) {
                            imglist = new ArrayList<String>();
                        }
                        imglist.add(imgPath);

                        handler.sendEmptyMessage(1);
                    }
                    break;
                // Album paths are appended to imglist but not to capturedlist, so discarding the
                // draft never deletes the user's album files.
                case 2:// 相册添加照片完成
                    ArrayList<String> selectedImgs = data.getStringArrayListExtra("selectedImgs");

                    if (selectedImgs != null) {
                        for (int i = 0; i < selectedImgs.size(); i++) {

                            imglist.add(selectedImgs.get(i));

                        }
                    }

                    handler.sendEmptyMessage(1);

                    break;

                // Removes the returned paths by value rather than by position, then refreshes the
                // grid.
                case 3:// 照片预览删除图片返回
                    ArrayList<String> removedimgs = data.getStringArrayListExtra("removedimgs");
                    if (removedimgs != null && removedimgs.size() != 0) {
                        for (int i = 0; i < removedimgs.size(); i++) {
                            imglist.remove(removedimgs.get(i));
                        }
                    }

                    handler.sendEmptyMessage(1);

                    break;

                default:
                    break;

            }
        }

    }

    /**
     * Deletes each listed file that exists; the delete result is not checked, and a null or empty
     * list does nothing.
     */
    public void deletePicfile(List<String> picfiles) {
        if (picfiles != null && picfiles.size() > 0) {
            for (String s : picfiles) {
                File file = new File(s);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Called from the publish click when there are no pictures, or from onPicUploadSuccessFul
     * after an upload. The network call always runs on a new thread.
     */
    void sendTopics() {

        question = title_f;
        // PriStringUtil converts the plain body text to HTML before it is sent.
        description = PriStringUtil.fromstrToHtml(content_f);
        Log.e("description", "description=" + description);
        tag_id = fromArrayToJsonStr(getAllTagChecklist());

        k_price = "0";

        // The reward price depends on the chosen tag and the balance. For example, with the
        // 4-point tag (index 1): jifen 10 gives "4", jifen 3 gives "3", and an unknown jifen of -1
        // gives "4". No tag gives "0".
        if (jifenIdx == -1) {
            k_price = "0";
        } else if (jifenIdx >= 0 && jifenIdx < jifenArr.length) {

            if (jifen >= 0 && jifen < jifenArr[jifenIdx]) {
                k_price = "" + jifen;
            } else {
                k_price = "" + jifenArr[jifenIdx];
            }

        }

        // A JSON array of the uploaded picture URLs, or "[]" when picurllist is null.
        pics = fromArrayToJsonStr(picurllist);
        type = "5";// 话题
        pay_issue_isopen = "0";
        is_urgent = "0";// 还没有加急
        othertag_id = "[]"; // 还没有群tag
        new Thread(() -> {
            try {
                int code = TopicConn.pulishTopicFromHttp(question, description, tag_id, k_price, pics, type,
                        pay_issue_isopen, is_urgent, role_id, othertag_id, context);
                // Result code 0 sends message 6 (success); any other code or an exception sends
                // message 5 (failure).
                switch (code) {
                    case 0:
                        handler.sendEmptyMessage(6);
                        break;
                    default:
                        handler.sendEmptyMessage(5);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessage(5);
            }
        }).start();
    }

    /**
     * Returns "[]" for a null list; otherwise each entry is put into a JSONArray as a string, so
     * ["1", "5"] comes out as ["1","5"].
     */
    String fromArrayToJsonStr(List<String> list) {
        if (list == null) {
            return "[]";
        }
        JSONArray mArray = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            mArray.put(list.get(i));
        }
        return mArray.toString();
    }

    /**
     * Set by the upload success callback, or cleared when publishing without pictures; sendTopics
     * reads it.
     */
    List<String> picurllist;

    @Override
    public void onPicUploadSuccessFul(List<String> picurllist) {
        this.picurllist = picurllist;
        for (int i = 0; i < picurllist.size(); i++) {
            Log.e("picurllist", "picurllist " + i + "=" + picurllist.get(i));
        }
        sendTopics();
    }

    @Override
    public void onPicUploadFail() {

        // Sends message 5, which dismisses the progress dialog and makes the publish text
        // clickable again.
        handler.sendEmptyMessage(5);
    }

    private void getJifen() {
        // Runs only when note_Intent does not return 0; with no network, jifen keeps its current
        // value.
        if (NetworkDetector.note_Intent(context) != 0) {
            Date curdate = new Date();
            Calendar cal = Calendar.getInstance();
            cal.setTime(curdate);
            int year = cal.get(Calendar.YEAR);
            // Calendar.MONTH counts from zero, hence the +1.
            int month = cal.get(Calendar.MONTH) + 1;
            int day = cal.get(Calendar.DAY_OF_MONTH);
            Context _context = context;
            new Thread(() -> {
                try {
                    // Pads the month to two digits: month 3 of year Y gives "Y-03" and month 11
                    // gives "Y-11".
                    String year_month = month >= 10 ? (year + "-" + month) : (year + "-0"
                            + month);
                    Integral integral = UserBusinessImpl.getInstance(_context).getIntegral2Http(userId, token, year_month);
                    if (integral != null) {
                        // Caches the balance under "integral" as the user id, a dot and the
                        // remaining points. jifen is written here on the worker thread and read
                        // later by the reward listener and sendTopics.
                        spu.save("integral", userId + "." + integral.getIntegral_remain());
                        jifen = integral.getIntegral_remain();
                    } else {
                        jifen = -1;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    jifen = -1;
                }

            }).start();
        }

    }


    /**
     * Offers real-name verification. Its confirm action opens AttestationActivity under request
     * code 111, so returning from it reloads the user and the points balance.
     */
    private void popTipDialogFragment() {
        PopTipFragment popTipFragment = new PopTipFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", "实名认证后才可以悬赏积分");
        bundle.putString("yesstr", "去认证");
        popTipFragment.setArguments(bundle);

        popTipFragment.show(getSupportFragmentManager(), "tag");

        popTipFragment.setDialogLisener(new PopTipFragment.DialogListener() {
            @Override
            public void yesoryes() {

                Intent certInt = new Intent(context,AttestationActivity.class);
                certInt.putExtra("reset",true);
                certInt.putExtra("attesType",4);
                startActivityForResult(certInt,111);

            }

            @Override
            public void cancle() {
            }
        });

    }


}
