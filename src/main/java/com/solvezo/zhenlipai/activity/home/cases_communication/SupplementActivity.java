/*
 * Lets the user add a supplement to an existing question, named by the "questionID" extra. The
 * supplement has description text with inserted links, a type chosen from four radio buttons and
 * up to 8 pictures. paths holds the picture paths for the grid, with an empty string as the "add"
 * tile. The picker, preview and camera results and handler message 7 edit paths and then rebuild
 * the adapter. Sending captures the text and, when paths is not empty, uploads the pictures. The
 * upload callback stores the returned names and calls appendQusetion, which posts on a worker
 * thread and reports back as message 6 (success) or 5 (failure). Success finishes every activity
 * registered in StringConstant.activityList.
 */
package com.solvezo.zhenlipai.activity.home.cases_communication;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 补充发布的界面
 */
public class SupplementActivity extends BaseActivity implements View.OnClickListener, UploadPicToAliyunUtil.OnUploadResultListner {
    private LinearLayout ll_back,ll_send;
    /**
     * Read from the intent. appendQusetion parses it as an int, so it must be a decimal integer
     * string.
     */
    private String questionID;
    /** 图片网格 */
    private MyGridView img_grid;
    private AddPictureAdapter adapter;
    /** 用于存放添加进去的图片的路径 */
    private ArrayList<String> paths = new ArrayList<String>();
    /**描述*/
    private EditText edt_description;
    private String describe_f="";
    private RadioGroup radiogroup;
    /**点击添加链接的控件*/
    private TextView input_url;
    /**
     * 0 to 3 from the radio group. The default 0 matches radio1.
     */
    private int type=0;
    private int status;
    private String pics="";
    /** 添加图片。 */
    private static final int REQUEST_CODE_CAPTURE_CAMERA = 98;
    private String imgPath;
    /** 服务器返回的图片地址。 */
    private List<String> picurllist = new ArrayList<>();

    Handler handler = new WeakHandler(this);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.supplement_activity);
        initInstance();
        initWidget();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        /******** 把当前页面添加到集合里，随时可销毁*/
        StringConstant.activityList.add(this);
        Intent intent = getIntent();
        questionID = intent.getStringExtra("questionID");
        // Seeds the "add" tile, so an empty grid still offers a way to add pictures.
        paths.add("");
        // The adapter shares the paths list and this activity's handler.
        adapter = new AddPictureAdapter(context, paths, handler);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        ll_send = (LinearLayout) findViewById(R.id.ll_send);
        ll_send.setOnClickListener(this);
        /** 填写描述 */
        edt_description = (EditText) findViewById(R.id.edt_description);
        // 点击添加链接
        input_url = (TextView) findViewById(R.id.input_url);
        TextPaint paint = input_url.getPaint();
        paint.setFlags(Paint.UNDERLINE_TEXT_FLAG); // 设置下划线
        input_url.setOnClickListener(this);
        img_grid = (MyGridView) findViewById(R.id.img_grid);
        img_grid.setAdapter(adapter);
        img_grid.setOnItemClickListener((parent, view, position, id) -> {
            // Only the trailing empty tile opens the picker. selected_num counts the real
            // pictures, so 3 pictures plus the tile send 3. The result comes back under
            // RESULT_FIRST_USER.
            if (paths.get(position).equals("") && position == paths.size() - 1) {
                Intent intent = new Intent();
                intent.putExtra("amount_num", 8);
                intent.putExtra("compress_size", 2000);
                intent.putExtra("selected_num", paths.size() - 1);
                FeatureRouter.getInstance().startComponentForResult(SupplementActivity.this, "/common/pic/folder", Activity.RESULT_FIRST_USER, intent.getExtras());
            } else {
                // Any real picture opens the preview with the whole list and the tapped position.
                // Request code 2 returns the images removed there.
                Intent intent = new Intent(context, ForumPicDetailActivity.class);
                intent.putStringArrayListExtra("fourmPicPath",
                        paths);
                intent.putExtra("fromflag", "publish");
                intent.putExtra("position", position);
                startActivityForResult(intent, 2);
            }
        });
        /**选择类型 */
        radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
        radiogroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.radio1:
                    type = 0;
                    break;
                case R.id.radio2:
                    type = 1;
                    break;
                case R.id.radio3:
                    type = 2;
                    break;
                case R.id.radio4:
                    type = 3;
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.input_url:
                // The dialog gets the handler. Its link arrives as message 3 and is inserted into
                // the description.
                InsertLinkDialog dialog = new InsertLinkDialog(context, handler);
                dialog.show();
                break;
            case R.id.ll_send:
                // The text is captured before the asynchronous upload starts, so appendQusetion
                // sends what was shown at the moment of the tap.
                describe_f = edt_description.getText().toString();
                ConverterUtils.listTrimEmptyToSize(paths, 8);
                if (paths != null && paths.size() > 0) {
                    UploadPicToAliyunUtil.getInstance(this.getApplicationContext()).startUpload(this.paths, this);
                } else {
                    picurllist = null;
                    appendQusetion();
                }
                break;
        }
    }

    // 添加补问
    private void appendQusetion() {
        // Converts the uploaded names at send time, so a null list becomes "[]".
        pics=fromArrayToJsonStr(picurllist);
        new Thread(() -> {
            // Runs on a worker thread. A questionID that is not numeric makes parseInt throw
            // there.
            status = CasesConnection.appendQusetion(type, StringConstant.wechatid, Integer.parseInt(questionID), describe_f, pics);
            // A status of 0 means success (message 6). Any other status shows the failure toast
            // (message 5).
            if (status == 0) {
                handler.sendEmptyMessage(6);
            } else {
                handler.sendEmptyMessage(5);
            }
        }).start();
    }


    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 7:
                // 删除图片
                paths.remove(msg.arg1);
                if (paths.size() < 8 && !paths.contains("")) {
                    paths.add("");
                }
                // A fresh adapter is built on the edited list instead of refreshing the old one.
                adapter = new AddPictureAdapter(context, paths, handler);
                img_grid.setAdapter(adapter);
                break;
            case 1:
                adapter.setPaths(paths);
                break;
            case 5:
                Toast.makeText(getApplicationContext(), "补充发布失败！", Toast.LENGTH_SHORT).show();
                break;
            // 发布成功后关闭相关页面
            case 6:
                Toast.makeText(getApplicationContext(), "补充发布成功！", Toast.LENGTH_SHORT).show();
                delete();
                break;
            case 3:
                String inserturl = (String) msg.obj;
                int index = edt_description.getSelectionStart();
                // Wraps the link in "##" and inserts it at the cursor, so "abc" becomes "##abc##".
                edt_description.getText().insert(index, "##" + inserturl + "##");
                break;
        }
    }


    /** 弹出添加图片的菜单 */
    private void showAddImgPopWindow() {
        PopupWindowBottom popwindow = new PopupWindowBottom();
        // Position 0 is the camera and position 1 is the album, matching the switch below.
        List<String> gonxifaquannamelist = new ArrayList<>();
        gonxifaquannamelist.add("相机拍摄");
        gonxifaquannamelist.add("手机相册");
        int screanheihg = getWindowManager().getDefaultDisplay().getHeight();
        popwindow.showPopupWindowFourmPublishSectionPop(context, gonxifaquannamelist, screanheihg);
        popwindow.setPopupWindowItemOnclick(position -> {
            switch (position) {
                case 0:
                    // 相机拍摄
                    if (FileSDcard.isexistSDcard()) {
                        // The camera is started only when FileSDcard reports storage is present.
                        // Its result returns under code 98.
                        CaptureActivity.startTakePhoto(SupplementActivity.this, 3, REQUEST_CODE_CAPTURE_CAMERA);
                    } else {
                        Toast.makeText(context, "SD卡不可用", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 1:
                    // 手机相册
                    Intent intent = new Intent();
                    intent.putExtra("amount_num", 8);
                    intent.putExtra("compress_size", 2000);
                    // Opens the same picker as the grid's "add" tile, with the same count of
                    // pictures already chosen.
                    intent.putExtra("selected_num", paths.size() - 1);
                    FeatureRouter.getInstance().startComponentForResult(SupplementActivity.this, "/common/pic/folder", Activity.RESULT_FIRST_USER, intent.getExtras());
                    break;
            }
        });
    }

    /** 发布完之后关闭集合中的页面 */
    public void delete() {
        // The list includes this activity, added in initInstance, so the supplement page closes
        // too.
        for (Activity activity : StringConstant.activityList)
            activity.finish();
        if (StringConstant.activityList.size() != 0) {
            // Clearing afterwards stops finished activities from being finished again on a later
            // post.
            StringConstant.activityList.clear();
        }
    }
    /** 处理选图、预览和拍照返回的结果 */
    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results return here, so data is only read after RESULT_OK.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case RESULT_FIRST_USER:
                List<String> selectedImgs = data.getStringArrayListExtra("selectedImgs");
                if (selectedImgs != null) {
                    for (int i = 0; i < selectedImgs.size(); i++) {
                        // Each pick is inserted at index 0, so picks [a, b] on [""] give [b, a,
                        // ""]. The picks end up in reverse order ahead of the older ones, and the
                        // "add" tile stays last.
                        paths.add(0, selectedImgs.get(i));
                    }
                }
                // 8 pictures plus the tile make 9 entries, so the tile is dropped once the limit
                // is reached.
                if (paths.size() > 8) {
                    if ("".equals(paths.get(paths.size() - 1))) {
                        paths.remove(paths.size() - 1);
                    }
                }
                adapter = new AddPictureAdapter(context, paths, handler);
                img_grid.setAdapter(adapter);
                break;
            case 2:
                ArrayList<String> removedimgs = data
                        .getStringArrayListExtra("removedimgs");
                if (removedimgs != null && removedimgs.size() > 0) {
                    // removeAll drops every entry equal to a path removed in the preview.
                    paths.removeAll(removedimgs);
                }
                // Deleting in the preview can free room, so the "add" tile is restored if it is
                // missing.
                if (paths.size() < 8 && !paths.contains("")) {
                    paths.add("");
                }
                adapter = new AddPictureAdapter(context, paths, handler);
                img_grid.setAdapter(adapter);
                break;
            case REQUEST_CODE_CAPTURE_CAMERA:
                if (data != null
                        && data.hasExtra("imgcap.cap.result.path")) {
                    // 返回结果中带有拍摄图片的路径时，把图片加入列表。
                    String path = data.getStringExtra("imgcap.cap.result.path");
                    if (!TextUtils.isEmpty(path)) {
                        File file = new File(path);
                        if (file.exists()) {
                            // The captured file is added at the end of the list, and only if it
                            // exists on disk.
                            paths.add(file.getAbsolutePath());
                        }
                    }
                }
                // 添加图片
                if (paths.size() > 8) {
                    if ("".equals(paths.get(paths.size() - 1))) {
                        paths.remove(paths.size() - 1);
                    }
                }
                adapter = new AddPictureAdapter(context, paths, handler);
                img_grid.setAdapter(adapter);
                break;
        }
    }

    /**
     * 把字符串列表转成JSON数组字符串。
     */
    String fromArrayToJsonStr(List<String> strList) {
        // A null list, which is used when there are no pictures, gives an empty JSON array.
        if (strList == null) {
            return "[]";
        }
        JSONArray array = new JSONArray();
        // Each string becomes one JSON string element, so a list of x and y gives ["x","y"].
        for (int i = 0; i < strList.size(); i++) {
            array.put(strList.get(i));
        }
        return array.toString();
    }

    @Override
    public void onPicUploadSuccessFul(List<String> successPicNames) {
        // The question is posted only after the uploader reports success, with the names it
        // returned.
        picurllist = successPicNames;
        for (int i = 0; i < successPicNames.size(); i++) {
            Log.e("picurllist", "picurllist " + i + "=" + successPicNames.get(i));

        }
        appendQusetion();
    }

    @Override
    public void onPicUploadFail() {
        // An upload failure posts nothing and shows the same toast as a server-side failure.
        handler.sendEmptyMessage(5);
    }

}
