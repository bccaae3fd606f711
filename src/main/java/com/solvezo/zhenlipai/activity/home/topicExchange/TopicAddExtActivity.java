/*
 * Lets the user add a supplement to an existing question made of text, inserted links and
 * pictures, then publishes it with the role and question ids taken from the launching intent.
 * Selected pictures are kept in imglist. The grid shows them from list, which mirrors imglist and
 * adds one trailing empty entry used as the add slot. Publishing uploads any pictures first and
 * posts the text with the returned URLs only when the upload success callback arrives, while
 * text-only posts skip the upload. Background work and dialogs report back through handler as
 * numeric message codes, which processHandlerMessage dispatches.
 */
package com.solvezo.zhenlipai.activity.home.topicExchange;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.home.forum2.ForumPicFolderActivity;
import com.solvezo.zhenlipai.activity.home.topicExchange.adapter.ImgsSelectedAdapter;
import com.solvezo.zhenlipai.activity.home.topicExchange.dataUtil.PriStringUtil;
import com.solvezo.zhenlipai.activity.home.topicExchange.utils.InsertLinkDialog;
import com.solvezo.zhenlipai.activity.home.topicExchange.utils.TopicConnection;
import com.solvezo.zhenlipai.activity.home.topicExchange.utils.UploadPicToAliyunUtil;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 话题补充
 */
public class TopicAddExtActivity extends BaseActivity implements View.OnClickListener,
        UploadPicToAliyunUtil.OnUploadResultListner {

    /**
     * Grid model: every path of imglist in the same order, followed by one empty string that
     * clickMethod treats as the add-picture cell; message 110 relies on this index alignment to
     * delete from both lists at the same position.
     */
    private ArrayList<String> list = new ArrayList<>();
    /**
     * Local paths of the selected pictures; this is what gets uploaded and what the picker and
     * preview screens receive.
     */
    private ArrayList<String> imglist = new ArrayList<>();
    private TextView insertLinkTv;
    private EditText descEt;
    private ImageView addImagIv;
    /**
     * Result code from TopicConnection.addSupplement, written by the worker thread before it sends
     * message 1; only 0 counts as success, so the initial -1 reads as failure.
     */
    private int postStatus = -1;
    private String roleId;
    private String questionId;
    private MyGridView myGridView;
    private DefineProgressDialog dialog;

    private Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_addext_activity);
        getIntentData();
        initWidget();
        // One progress dialog is shared by the upload and post steps, which change its message and
        // dismiss it on failure.
        dialog = new DefineProgressDialog(context);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        roleId = getIntent().getStringExtra("roleid");
        questionId = getIntent().getStringExtra("questionid");
    }


    @Override
    protected void initWidget() {
        super.initWidget();
        ImageView btn1_iv = (ImageView) findViewById(R.id.btn1_iv);
        btn1_iv.setImageResource(R.drawable.gdl_blue_back);
        btn1_iv.setVisibility(View.VISIBLE);

        TextView title_ = (TextView) findViewById(R.id.title);
        title_.setText("话题补充");
        title_.setVisibility(View.VISIBLE);

        TextView btn2_iv = (TextView) findViewById(R.id.btn2_tv);
        btn2_iv.setText("发布");
        btn2_iv.setTextColor(Color.parseColor("#2280ff"));
        btn2_iv.setVisibility(View.VISIBLE);

        descEt = (EditText) findViewById(R.id.desc_et);
        insertLinkTv = (TextView) findViewById(R.id.insertlink_tv);
        insertLinkTv.setOnClickListener(this);

        myGridView = (MyGridView) findViewById(R.id.mygridview);
        // Seed the grid with only the empty add-slot entry, so the first cell opens the picture
        // picker.
        list.add("");
        ImgsSelectedAdapter imgsSelectedAdapter = new ImgsSelectedAdapter(context, handler, list, myGridView);
        myGridView.setAdapter(imgsSelectedAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn1_iv:
                finish();
                break;
            case R.id.btn2_tv:
                String secribe = descEt.getText().toString();
                // Pictures take priority: when any are selected, the text is posted only after the
                // upload succeeds (message 4); otherwise non-empty text is posted at once with an
                // empty URL list.
                if (imglist.size() > 0) {
                    //上传图片到阿里云
                    uploadPicToOSS();
                } else if (secribe.length() > 0) {
                    postingComment2Http(secribe, new ArrayList<String>());
                } else {
                    Toast.makeText(context, "请先添加内容或图片!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.insertlink_tv:
                // The dialog is given handler; message 3 below is the code that appends a link
                // string to the text.
                InsertLinkDialog dialog = new InsertLinkDialog(context, handler);
                dialog.show();
                break;
        }
    }

    /**
     * 上传图片到阿里云
     */
    private void uploadPicToOSS() {
        dialog.setMessage("图片上传中...");
        dialog.show();
        // The upload reports back through onPicUploadSuccessFul or onPicUploadFail, which turn the
        // outcome into message 4 or -4.
        UploadPicToAliyunUtil.getInstance(getApplicationContext()).startUpload(imglist, this);
    }

    /**
     * 提交补充内容
     */
    private void postingComment2Http(final String secribe, final ArrayList<String> picurls) {
        // The server receives the text after PriStringUtil.changeLinkStr has rewritten it, not the
        // raw input.
        final String content = PriStringUtil.changeLinkStr(secribe);
        dialog.setMessage("回复提交中...");
        // Picture URLs are sent as a JSON array string, e.g. two URLs u1 and u2 become
        // ["u1","u2"], and an empty list becomes [].
        final JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < picurls.size(); i++) {
            jsonArray.put(picurls.get(i));
        }
        // A zero from NetworkDetector.note_Intent is treated as no connection; the request then
        // never starts and the dialog is closed here.
        if (NetworkDetector.note_Intent(context) != 0) {
            // The network call runs off the UI thread and passes its result back only through
            // postStatus and a handler message, so all UI updates happen in processHandlerMessage.
            new Thread(() -> {
                String replytype = "5";
                try {
                    // Reply type is always "5" here. If this throws, the exception is printed
                    // and message -4 is sent instead of message 1.
                    postStatus = TopicConnection.addSupplement(replytype, roleId, questionId, content, jsonArray.toString());
                    handler.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(-4);
                }
            }).start();
        } else {
            Toast.makeText(context, "请检查网络连接!", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }
    }

    @Override
    public void processHandlerMessage(Message msg) {
        int mHandlerID = msg.what;
        switch (mHandlerID) {
            case -4:
                Toast.makeText(context, "请检查网络连接!", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                break;
            case 1:
                // On success the activity returns RESULT_OK so the caller can react, then
                // finishes; any other status keeps the screen open for another try.
                if (postStatus == 0) {
                    Toast.makeText(context, "补充成功!", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(context, "操作失败!", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
                break;
            case 2:
                //图片列表变化后刷新
                list.clear();
                list.addAll(imglist);
                list.add("");
                ImgsSelectedAdapter imgsSelectedAdapter1 = new ImgsSelectedAdapter(context, handler, list, myGridView);
                myGridView.setAdapter(imgsSelectedAdapter1);
                SoftInputManage.show(descEt, 100);
                break;

            case 3:
                String linkStr = (String) msg.obj;
                if (!linkStr.toLowerCase().contains("http://")&&!linkStr.toLowerCase().contains("https://")) {
                    descEt.append("##");
                    descEt.append("http://");
                    descEt.append(linkStr);
                    descEt.append("##");
                } else {
                    descEt.append("##");
                    descEt.append(linkStr);
                    descEt.append("##");
                }
                break;

            case 110:   //删除按钮
                int postion = msg.arg1;
                // arg1 is the grid position; the same index is removed from imglist because list
                // mirrors it.
                if (list.size() > postion) {
                    list.remove(postion);
                    imglist.remove(postion);
                    ImgsSelectedAdapter imgsSelectedAdapter3 = new ImgsSelectedAdapter(context, handler, list, myGridView);
                    myGridView.setAdapter(imgsSelectedAdapter3);
                }
                break;

            case 120:
                int click_postion = msg.arg1;
                // arg1 is the tapped grid position, which clickMethod resolves into either the
                // picker or the preview.
                clickMethod(click_postion);
                break;
            case 4:     //成功上传图片
                Bundle data = msg.getData();
                if (data != null) {
                    ArrayList<String> successUrls = data.getStringArrayList("successUrls");

                    if (successUrls != null && successUrls.size() > 0) {
                        // The post starts before the dialog text changes, so the upload count
                        // shows while the request runs; a missing or empty URL list is treated as
                        // a failed upload.
                        postingComment2Http(descEt.getText().toString(), successUrls);
                        dialog.setMessage("成功上传" + successUrls.size() + "张图片");
                    } else {
                        Toast.makeText(context, "图片上传失败!", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                } else {
                    Toast.makeText(context, "图片上传失败!", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
                break;
        }

    }


    private void clickMethod(int postion) {
        // The empty entry is the add slot and opens the folder picker with the current count of
        // selected pictures (request 2); any other cell opens the preview of all selected pictures
        // at that position (request 3).
        if (list.get(postion).equals("")) {
            Intent i = new Intent(context, ForumPicFolderActivity.class);
            i.putExtra("selected_num", imglist.size());
            startActivityForResult(i, 2);
        } else {
            Intent intent = new Intent(context, ForumPicDetailActivity.class);
            intent.putStringArrayListExtra("fourmPicPath", imglist);
            intent.putExtra("fromflag", "publish");
            intent.putExtra("position", postion);
            startActivityForResult(intent, 3);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2 returns either a batch of picked paths under RESULT_OK or a single camera
        // photo under result code 2; a photo path that is empty or the text "null" is ignored.
        // Both cases then refresh the grid through message 2.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                ArrayList<String> arrayListExtra = data.getStringArrayListExtra("selectedImgs");
                if (arrayListExtra != null) {
                    for (int i = 0; i < arrayListExtra.size(); i++) {
                        imglist.add(arrayListExtra.get(i));
                    }
                }
                handler.sendEmptyMessage(2);
            } else if (resultCode == 2) {
                String takephotos = data.getStringExtra("takephotos");
                if (takephotos != null && !takephotos.equals("") && !takephotos.equals("null")) {
                    imglist.add(takephotos);
                }
                handler.sendEmptyMessage(2);
            }
        } else if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                //用户删除图片
                ArrayList<String> removedimglist = data.getStringArrayListExtra("removedimgs");
                if (removedimglist != null && removedimglist.size() > 0) {
                    for (int i = 0; i < removedimglist.size(); i++) {
                        imglist.remove(removedimglist.get(i));
                    }
                }

                handler.sendEmptyMessage(2);
            }
        }
    }

    @Override
    public void onPicUploadSuccessFul(List<String> list) {
        // This callback only packages the URLs into message 4 so that posting happens in
        // processHandlerMessage; the list is cast to ArrayList to fit the Bundle.
        Message msg = new Message();
        msg.what = 4;
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("successUrls", (ArrayList<String>) list);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    @Override
    public void onPicUploadFail() {
        // Upload failure reuses code -4, so the user sees the network-check toast and the dialog
        // closes.
        handler.sendEmptyMessage(-4);
    }
}
