/*
 * Collects a case question, description, urgency flag, reward points, index tags and up to 8
 * pictures, then publishes it through CasesConnection. Publishing runs as a chain of callbacks.
 * Any local pictures are uploaded first. onPicUploadSuccessFul sends the URLs for an image check,
 * picSuccess sends the text plus tag names for a text check, and txtSuccess calls sendQuestion.
 * Without pictures the chain starts at the text check. Background work and callbacks report back
 * through handler message codes, which processHandlerMessage turns into toasts, list changes or
 * finish(). The paths list is shared by the grid adapter, the picker results and the delete and
 * discard flows.
 */
package com.solvezo.zhenlipai.activity.home.cases_communication;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.imagecapture.CaptureActivity;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases_communication.adapter.AddPictureAdapter;
import com.solvezo.zhenlipai.activity.home.cases_communication.utils.CasesConnection;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.home.topicExchange.utils.UploadPicToAliyunUtil;
import com.solvezo.zhenlipai.activity.home.yitunew.YituTagView;
import com.solvezo.zhenlipai.activity.home.yitunew.bean.TagBean;
import com.solvezo.zhenlipai.activity.home.yitunew.bean.YituTagBean;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.Integral;
import com.solvezo.zhenlipai.common.helper.PermissionDesDialogHelper;
import com.solvezo.zhenlipai.common.utils.common.ApplyPermissionDialog;
import com.solvezo.zhenlipai.common.utils.common.CancelBackDialog;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.common.utils.common.RiskManager;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.solvezo.zhenlipai.photopicker.activity.PhotoPickerActivity;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

/**
 * 发布病例页
 */
public class PublishCaseActivity extends BaseActivity implements
        android.view.View.OnClickListener,
        UploadPicToAliyunUtil.OnUploadResultListner, RiskManager.DecideVarargListener {

    private LinearLayout ll_back, ll_publish;
    /**
     * Static, so shared by every instance. Both fields are filled with the trimmed input on back
     * or publish clicks, and sendQuestion and the risk callbacks read them later.
     */
    static String question_f, describe_f;
    private EditText edt_question, edt_descript;
    private TextView input_url;
    private MyGridView img_grid;
    /**
     * pics, tag_id and othertag_id hold JSON array strings that sendQuestion builds just before
     * the request.
     */
    private String pics = "";
    private String tag_id = "";
    private String othertag_id = "";
    /**
     * Local picture paths. While fewer than 8 pictures are present, a trailing "" entry marks the
     * add-picture cell of the grid.
     */
    private ArrayList<String> paths = new ArrayList<String>();
    private AddPictureAdapter adapter;
    /**
     * Upload results. It is set to null when there are no pictures, which fromArrayToJsonStr turns
     * into "[]".
     */
    private List<String> picurllist = new ArrayList<String>();
    private PopupWindowBottom popupWindowBottom;
    /**
     * Reward choices, indexed by tag position in jf_tagview. The final 0 means no reward and is
     * the default selection.
     */
    final int jifenArr[] = {2, 4, 6, 8, 0};
    /**
     * Index of the currently selected reward tag, or -1 when none is selected.
     */
    int jifenIdx = -1;
    private int status;
    private int maxcount = 8;
    /**
     * Reward sent with the case. It stays 0 until a different reward tag is chosen.
     */
    private int integral = 0;
    private int is_urgent = 0;
    private RadioGroup radiogroup;
    private DefineProgressDialog progress;
    /**
     * 0 when the page is opened with type 1, otherwise 7. It is passed unchanged to sendQuestion.
     */
    private int type = 0;
    /**
     * Remaining points written by getJifen from a worker thread, or -1 when the lookup fails.
     */
    private int jifen = -1;
    private YituTagView tagview;
    private LinearLayout jifen_apart, type_apart, ll_add_index;
    private YituTagView jf_tagview;
    /**
     * The three tag lists are replaced by the AddIndexActivity result. departsList must be
     * non-empty to publish, and only its first id is sent.
     */
    private ArrayList<YituTagBean> departsList = new ArrayList<>();
    private ArrayList<YituTagBean> otherList = new ArrayList<>();
    private ArrayList<YituTagBean> diseasList = new ArrayList<>();
    /**
     * Concatenation of department, disease and other tags, in that order. It is shown in tagview,
     * and its names are added to the text check.
     */
    private final ArrayList<YituTagBean> allList = new ArrayList<>();
    private final ArrayList<TagBean> tagList = new ArrayList<>();
    private int sendType;
    private String imgPath;
    private String imagePath;
    /**
     * Prefix joined to each uploaded picture name by fromArrayToJsonStr2.
     */
    private final String alyhead = "https://img.publisher.example/";
    private String pathJson;
    private RiskManager manager;
    private final String notice = "放弃这次编辑？";
    private final String opt1 = "放弃";
    private final String opt2 = "取消";
    /**
     * Passed to the adapter and to the dialogs created here so they can post messages back to this
     * activity.
     */
    Handler handler = new WeakHandler(this);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_case_activity);

        // initInstance must run first, because it creates the adapter and reads sendType, and
        // initWidget uses both.
        initInstance();
        initWidget();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        manager = RiskManager.getInstance(context);
        manager.setListener(this);
        progress = new DefineProgressDialog(context);
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);

        // Defaults to -1 when the extra is absent, which takes the hidden-sections branch in
        // initWidget.
        sendType = getIntent().getIntExtra("type", -1);

        Intent i = getIntent();
        // The launching intent must carry this list, because size() is called on it directly.
        paths = i.getStringArrayListExtra("selectedImgs");
        int count = paths.size();
        // For example, 3 preselected pictures leave 5 slots, and the placeholder makes the list
        // size 4. At exactly 8 pictures no placeholder is added, so the grid shows no add cell.
        maxcount = 8 - count;
        if (count < 8) {
            paths.add("");
        }
        adapter = new AddPictureAdapter(context, paths, handler);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        ll_publish = (LinearLayout) findViewById(R.id.ll_publish);
        ll_publish.setOnClickListener(this);

        edt_question = (EditText) findViewById(R.id.edt_question);
        edt_descript = (EditText) findViewById(R.id.edt_descript);
        input_url = (TextView) findViewById(R.id.input_url);
        input_url.setOnClickListener(this);

        ll_add_index = (LinearLayout) findViewById(R.id.ll_add_index);
        ll_add_index.setOnClickListener(this);

        img_grid = findViewById(R.id.img_grid);
        img_grid.setAdapter(adapter);
        img_grid.setOnItemClickListener((arg0, view, arg2, id) -> {
            // The add cell is recognised by both the empty value and the last position. Viewer
            // positions match list positions because the placeholder is always last, and the
            // viewer's removals come back under request code 2.
            if (paths.get(arg2).equals("") && arg2 == paths.size() - 1) {
                ToastPopupWindow();
            } else {
                ArrayList<String> imgs = new ArrayList<>();
                for (int i = 0; i < paths.size(); i++) {
                    if (!paths.get(i).equals("")) {
                        imgs.add(paths.get(i));
                    }
                }
                Intent intnt = new Intent(context, ForumPicDetailActivity.class);
                intnt.putStringArrayListExtra("fourmPicPath", imgs);
                intnt.putExtra("fromflag", "publish");
                intnt.putExtra("position", arg2);
                startActivityForResult(intnt, 2);
            }
        });

        radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
        radiogroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.radio1:
                    is_urgent = 0;
                    break;
                case R.id.radio2:
                    is_urgent = 1;
                    break;
            }
        });

        tagview = (YituTagView) this.findViewById(R.id.tagview);

        type_apart = (LinearLayout) this.findViewById(R.id.type_apart);
        jifen_apart = (LinearLayout) this.findViewById(R.id.jifen_apart);

        // Type 1 shows the type and reward sections and sends type 0. Any other value hides both
        // sections and sends type 7.
        if (sendType == 1) {
            type_apart.setVisibility(View.VISIBLE);
            jifen_apart.setVisibility(View.VISIBLE);
            type = 0;
        } else {
            type_apart.setVisibility(View.GONE);
            jifen_apart.setVisibility(View.GONE);
            type = 7;
        }

        jf_tagview = (YituTagView) this.findViewById(R.id.jf_tagview);
        final ArrayList<YituTagBean> jfTagBeanList = getJfTagBeanList();
        // Preselects the last tag, the no-reward option, so the visible choice matches integral's
        // initial 0.
        jfTagBeanList.get(jfTagBeanList.size() - 1).setSelected(true);
        jifenIdx = jfTagBeanList.size() - 1;

        jf_tagview.setTagList(jfTagBeanList);

        // Keeps a single selection. Checking another tag unchecks the previous one and copies its
        // value, so tapping position 1 sets integral to 4. Uncheck events and re-checks of the
        // current tag change nothing.
        jf_tagview.setOnTagCheckedListener((view, position, isChecked) -> {
            if (isChecked) {
                if (jifenIdx == -1) {
                    jifenIdx = position;
                    jfTagBeanList.get(position).setSelected(true);
                } else {
                    if (jifenIdx >= 0 && jifenIdx != position) {
                        jf_tagview.getChildItem(jifenIdx).setChecked(false);
                        jifenIdx = position;
                        jfTagBeanList.get(position).setSelected(true);
                        integral = jifenArr[position];
                    }
                }
            }
        });
    }

    @Override
    public void processHandlerMessage(Message msg) {
        // Message codes: -5 is a risk-check failure with its remark, 1 refreshes the grid, 5 is a
        // publish failure, 6 is success, 7 deletes the picture at arg1, 99 discards the edit and 3
        // inserts a link.
        switch (msg.what) {
            case -5:
                String remark = (String) msg.obj;
                Toast.makeText(context, remark, Toast.LENGTH_SHORT).show();
                // Each failure or success branch dismisses the progress dialog and re-enables the
                // publish button that onClick disabled.
                progress.dismiss();
                ll_publish.setClickable(true);
                break;
            case 1:
                adapter.setPaths(paths);
                break;
            case 5:
                progress.dismiss();
                ll_publish.setClickable(true);
                Toast.makeText(getApplicationContext(), "帖子发表失败！", Toast.LENGTH_SHORT).show();
                break;
            case 6:
                progress.dismiss();
                ll_publish.setClickable(true);
                Toast.makeText(getApplicationContext(), "帖子发表成功！", Toast.LENGTH_SHORT).show();
                finish();
                break;
            case 7: //删除图片
                paths.remove(msg.arg1);
                // After removing a picture, the add cell is restored when the list falls below 8
                // and has no placeholder. The adapter is rebuilt rather than updated.
                if (paths.size() < 8 && !paths.contains("")) {
                    paths.add("");
                }
                adapter = new AddPictureAdapter(context, paths, handler);
                img_grid.setAdapter(adapter);
                break;
            case 99: //放弃编辑
                question_f = "";
                describe_f = "";
                // Discarding clears the shared static text and deletes every existing local file
                // in the list before finishing.
                deletePicfile(paths);
                paths = null;
                finish();
                break;
            case 3:
                int selectStart = edt_descript.getSelectionStart();
                String url = (String) msg.obj;
                // The link goes in at the cursor, wrapped in markers, so a url "abc" becomes
                // "##abc##".
                edt_descript.getText().insert(selectStart, "##" + url + "##");
                break;

        }
    }

    @Override
    public void onClick(View v) {

        final int id = v.getId();
        if (id == R.id.ll_back) {// 返回
            PublishCaseActivity.question_f = edt_question.getText().toString().trim();
            PublishCaseActivity.describe_f = edt_descript.getText().toString().trim();

            // With both fields empty the dialog appears only if paths holds any entry, placeholder
            // included. Otherwise the page closes straight away.
            if (PublishCaseActivity.question_f.equals("") && PublishCaseActivity.describe_f.equals("")) {
                if (paths != null && paths.size() > 0) {
                    new CancelBackDialog(context, notice, opt1, opt2, -1, handler).show();
                } else {
                    this.finish();
                }
            } else {
                new CancelBackDialog(context, notice, opt1, opt2, -1, handler).show();
            }

        } else if (id == R.id.ll_publish) {// 发表
            PublishCaseActivity.question_f = edt_question.getText().toString().trim();
            PublishCaseActivity.describe_f = edt_descript.getText().toString().trim();

            // Checks run in order: question, then description, then at least one department. Each
            // failure shows a toast and stops.
            if (PublishCaseActivity.question_f.equals("")) {
                Toast.makeText(context, "请填写提问问题", Toast.LENGTH_SHORT).show();
                return;
            }

            if (PublishCaseActivity.describe_f.equals("")) {
                Toast.makeText(context, "请填写问题描述", Toast.LENGTH_SHORT).show();
                return;
            }

            if (departsList.size() == 0) {
                Toast.makeText(context, "请选择科室", Toast.LENGTH_SHORT).show();
                return;
            }

            progress.setMessage("发送中...");
            progress.show();
            // Disabled until message -5, 5 or 6 arrives, which prevents a second submission while
            // one is in flight.
            ll_publish.setClickable(false);

            // Strips the add-cell placeholder so only real files are uploaded.
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < paths.size(); i++) {
                if (!paths.get(i).equals("")) {
                    list.add(paths.get(i));
                }
            }

            // With pictures, upload and the image check come first, and the tag names are checked
            // later in picSuccess. Without pictures, only the question and description text is
            // checked, and pics will serialise as "[]".
            if (!list.isEmpty()) {
                UploadPicToAliyunUtil uploadPic = UploadPicToAliyunUtil.getInstance(getApplicationContext());
                uploadPic.startUpload(list, this);
            } else {
                picurllist = null;
                String checkStr = question_f + describe_f;
                manager.checkText(checkStr);
            }
        } else if (id == R.id.input_url) {
            new InsertLinkDialog(context, handler).show();
        } else if (id == R.id.ll_add_index) {
            // Sends the current tag lists so the picker can start from them. The picker's result
            // returns under request code 4.
            Intent intent = new Intent(this, AddIndexActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("depart", this.departsList);
            bundle.putParcelableArrayList("disease", this.diseasList);
            bundle.putParcelableArrayList("other", this.otherList);
            intent.putExtras(bundle);
            startActivityForResult(intent, 4);
        }

    }


    private void sendQuestion() {
        // Disease tag ids become tag_id and other tag ids become othertag_id. The department is
        // sent separately as the first department's id.
        pics = fromArrayToJsonStr(picurllist);
        tag_id = fromArrayToJsonStr(getID(this.diseasList));
        othertag_id = fromArrayToJsonStr(getID(this.otherList));
        // The network call runs off the main thread. Only handler messages touch the UI: status 0
        // posts 6, and anything else posts 5.
        new Thread(() -> {
            // departsList.get(0) relies on the non-empty check made in onClick before publishing
            // starts.
            status = CasesConnection.sendQuestion(question_f, describe_f, tag_id, integral, pics, type, is_urgent, StringConstant.wechatid, othertag_id, departsList.get(0).getTagId(), context);
            if (status == 0) {
                handler.sendEmptyMessage(6);
            } else {
                handler.sendEmptyMessage(5);
            }
        }).start();
    }

    @SuppressWarnings("deprecation")
    private void setGridViewData() {
        final DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        final int screenWidth = dm.widthPixels; // 屏幕宽度（像素）
        // On a 1080-pixel-wide screen with 3 entries, item_width is 1080/4-25 = 245 and the grid
        // width is 1080*3/4+25 = 835. One column per entry keeps everything in a single row.
        final int item_width = screenWidth / 4 - 25;
        int temp = screenWidth * paths.size() / 4;
        temp = temp + 25;
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(temp, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        img_grid.setLayoutParams(params);
        img_grid.setColumnWidth(item_width);
        img_grid.setHorizontalSpacing(20);
        img_grid.setStretchMode(GridView.NO_STRETCH);
        img_grid.setNumColumns(paths.size());
        img_grid.setPadding(30, 30, 0, 30);
    }

    /**
     * Turns each reward value into a label: 2 becomes "2积分" and 0 becomes "不悬赏". The list keeps
     * jifenArr order, so positions line up with the values.
     */
    private ArrayList<YituTagBean> getJfTagBeanList() {
        final ArrayList<YituTagBean> tagBeanList = new ArrayList<>();
        for (int i = 0; i < jifenArr.length; i++) {
            if (jifenArr[i] == 0) {
                tagBeanList.add(new YituTagBean("不悬赏", 0));
            } else {
                tagBeanList.add(new YituTagBean(jifenArr[i] + "积分", 0));
            }
        }
        return tagBeanList;
    }

    private void ToastPopupWindow() {
        final List<String> dataList = new ArrayList<>();
        dataList.add("相机拍摄");
        dataList.add("手机相册");
        final int height = getWindowManager().getDefaultDisplay().getHeight();

        popupWindowBottom = new PopupWindowBottom();
        popupWindowBottom.showPopupWindowFourmPublishSectionPop(this, dataList, height);
        // 设置监听事件
        popupWindowBottom
                .setPopupWindowItemOnclick(
                        selectedId -> {
                            // Item 1 opens the album picker and item 0 opens the camera, so the
                            // ids follow the order of dataList.
                            switch (selectedId) {
                                case 1:
                                    //跳转至相册选择界面

                                    maxcount = 9 - paths.size();
                                    Intent intent = new Intent(context,
                                            PhotoPickerActivity.class);
                                    intent.putExtra("cache_path", FileSDcard.getUserCaseFolderPathOld(PublishCaseActivity.this,
                                            userId, null));
                                    intent.putExtra("isJump", false);
                                    intent.putExtra("isCaseAcFrg", false);
                                    intent.putExtra("gid", 0);
                                    intent.putExtra("gname", "");
                                    intent.putExtra("MaxSize",
                                            maxcount);
                                    startActivityForResult(intent,
                                            88);
                                    break;
                                case 0:
                                    // 拍照
                                    CaptureActivity.startTakePhoto(this, 3, 66);
                                    break;
                                default:
                                    break;

                            }

                        });
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        //如果需要的权限被禁止，弹出权限提示
        PermissionDesDialogHelper.newInstance().dismissDialog();//不论是否开启权限都要关闭
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                new ApplyPermissionDialog(context, requestCode).show();
                break;
            }
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the cases below assume data comes from an OK
        // result.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 4:
                // allList is rebuilt from scratch so repeated edits don't duplicate tags.
                this.allList.clear();
                final Bundle extras = data.getExtras();
                departsList = extras.getParcelableArrayList("depart");
                diseasList = extras.getParcelableArrayList("disease");
                otherList = extras.getParcelableArrayList("other");
                this.allList.addAll(departsList);
                this.allList.addAll(diseasList);
                this.allList.addAll(otherList);
                tagview.setTagList(allList);
                break;
            case 66:
                if (data != null) {
                    String resultPath = null;
                    // Only a non-empty path from this extra is used. It is prepended, and if the
                    // list then exceeds 8 entries, the trailing placeholder is dropped. For
                    // example, 7 pictures plus the placeholder, plus one new picture, leaves 8
                    // pictures and no add cell.
                    if (data != null && data.hasExtra("imgcap.cap.result.path")) {
                        String _tmp = data.getStringExtra("imgcap.cap.result.path");
                        if (!TextUtils.isEmpty(_tmp)) {
                            resultPath = _tmp;
                        }
                    }
                    if (resultPath != null) {
                        paths.add(0, resultPath);
                        if (this.paths.size() > 8) {
                            if ("".equals(this.paths.get(this.paths.size() - 1))) {
                                this.paths.remove(this.paths.size() - 1);
                            }
                        }
                        adapter = new AddPictureAdapter(context, paths, handler);
                        img_grid.setAdapter(adapter);
                    }
                }
                break;


            case 88:
                ArrayList<String> path_list = data.getStringArrayListExtra(
                        "selectedImgs");
                if (path_list != null && path_list.size() > 0) {
                    // Each picked path is inserted at index 0, so a picked list [a, b] ends up as
                    // b, a in front of the existing entries.
                    for (int i = 0; i < path_list.size(); i++) {
                        paths.add(0, path_list.get(i));
                    }
                }
                // Drops the add cell once the list passes 8 entries, the same rule the camera
                // result follows.
                if (this.paths.size() > 8) {
                    if ("".equals(paths.get(paths.size() - 1))) {
                        paths.remove(paths.size() - 1);
                    }
                }
                adapter = new AddPictureAdapter(context, paths, handler);
                img_grid.setAdapter(adapter);
                break;

            case 2:
                // Removes the paths the viewer reports as deleted, then restores the add cell if
                // room has opened up.
                ArrayList<String> rmpaths = data.getStringArrayListExtra("removedimgs");
                if (rmpaths != null && rmpaths.size() > 0) {
                    paths.removeAll(rmpaths);
                }
                if (paths.size() < 8 && !paths.contains("")){
                    paths.add("");
                }
                adapter.setPaths(paths);
                break;
        }
    }

    public void deletePicfile(List<String> uploadPicPaths) {
        // Files are deleted only if they exist, and a null or empty list does nothing.
        if (uploadPicPaths != null && uploadPicPaths.size() > 0) {
            for (String path : uploadPicPaths) {
                File f = new File(path);
                if (f.exists())
                    f.delete();
            }
        }
    }

    /**
     * Keeps the list order and converts each tag id to a string, for example ids 3 and 5 become
     * ["3","5"] after serialising.
     */
    public static List<String> getID(List<YituTagBean> tagList) {
        final List<String> idList = new ArrayList<>();
        for (int i = 0; i < tagList.size(); i++) {
            idList.add(String.valueOf(tagList.get(i).getTagId()));
        }
        return idList;
    }

    String fromArrayToJsonStr(List<String> picpaths) {
        String result;
        // null becomes "[]", and otherwise each entry is added as a JSON string, giving for
        // example ["a","b"].
        if (picpaths == null) {
            result = "[]";
        } else {
            JSONArray mJSONArray = new JSONArray();
            for (int i = 0; i < picpaths.size(); i++) {
                mJSONArray.put(picpaths.get(i));
            }
            result = mJSONArray.toString();
        }
        return result;
    }

    String fromArrayToJsonStr2(List<String> picpaths) {
        String result;
        if (picpaths == null) {
            result = "[]";
        } else {
            JSONArray mJSONArray = new JSONArray();
            for (int i = 0; i < picpaths.size(); i++) {
                // Same as fromArrayToJsonStr, but each name gets alyhead in front, so the image
                // check receives full URLs.
                mJSONArray.put(alyhead + picpaths.get(i));

            }
            result = mJSONArray.toString();
        }
        return result;
    }

    private void getJifen() {
        int statu = NetworkDetector.note_Intent(context);
        // Runs only when NetworkDetector reports a nonzero status. Calendar months are zero-based,
        // hence the +1.
        if (statu != 0) {
            Date date = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            final int year = calendar.get(Calendar.YEAR);
            final int month = calendar.get(Calendar.MONTH) + 1;
            final int day = calendar.get(Calendar.DATE);
            final Context context = this.context;
            new Thread(() -> {
                try {
                    String time = "";
                    // Months below 10 get a leading zero, so month 3 produces a "-03" suffix after
                    // the year.
                    if (month >= 10) {
                        time = String.valueOf(year) + "-"
                                + String.valueOf(month);
                    } else {
                        time = String.valueOf(year) + "-0"
                                + String.valueOf(month);
                    }
                    final Integral intral = UserBusinessImpl.getInstance(
                            context).getIntegral2Http(userId, token
                            , time);

                    if (intral != null) {
                        // Stores the remaining points under "integral" as userId, a dot and the
                        // count. A null result or any exception sets jifen to -1.
                        spu.save("integral", userId + "."
                                + intral.getIntegral_remain());
                        jifen = intral.getIntegral_remain();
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


    @Override
    public void onPicUploadSuccessFul(List<String> picurllist) {
        // Keeps the upload results for sendQuestion, then starts the image check with the prefixed
        // URLs.
        this.picurllist = picurllist;
        for (int i = 0; i < picurllist.size(); i++) {
            Log.e("picurllist", "picurllist " + i + "=" + picurllist.get(i));
        }

        manager.checkImage(fromArrayToJsonStr2(this.picurllist), 1);

    }

    @Override
    public void onPicUploadFail() {
        // An upload failure goes straight to message 5, so no risk check or publish request is
        // made.
        handler.sendEmptyMessage(5);
    }

    @Override
    public void txtSuccess(int stauts, String message) {
        // The text check passing is the last gate before the publish request.
        sendQuestion();
    }

    @Override
    public void picSuccess(int stauts, String message) {
        // 图片审核通过后，再审核文字和标签
        String tagNames = "";
        // Tag names are appended with no separator, after the question and description.
        for (int i = 0; i < allList.size(); i++) {
            tagNames = tagNames + allList.get(i).getTagName();
        }
        String checkStr = question_f + describe_f + tagNames;
        manager.checkText(checkStr);
    }

    @Override
    public void failed(int stauts, String message) {
        // Any risk-check failure becomes message -5 carrying the server's remark. That message
        // shows the remark, closes the progress dialog and re-enables publishing.
        Message msg = new Message();
        msg.what = -5;
        msg.obj = message;
        handler.sendMessage(msg);
    }
}
