/*
 * Collects a paid question for one answerer and submits it only after content checks pass. The pay
 * button builds a SendBean from several sources: the two text fields, the checked tags, the
 * visibility radio choice, and the price and recipient taken from the Question in the intent.
 * Pictures are uploaded first and checked with RiskManager.checkImage; picSuccess then runs
 * checkText, while a question without pictures goes straight to checkText. txtSuccess sends the
 * bean with Conn.send on a worker thread. Results come back through runOnUiThread or the handler
 * codes handled in processHandlerMessage. The paths list is shared by the grid adapter,
 * onActivityResult and the submit step, and uses "1" as the add-picture cell.
 */
package com.solvezo.zhenlipai.activity.home.question.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvezo.imagecapture.CaptureActivity;
import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.home.question.utils.Conn;
import com.solvezo.zhenlipai.activity.home.question.utils.Question;
import com.solvezo.zhenlipai.activity.home.question.utils.SendBean;
import com.solvezo.zhenlipai.activity.home.topicExchange.utils.UploadPicToAliyunUtil;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.common.utils.common.RiskManager;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.solvezo.zhenlipai.common.utils.widget.TagView;
import com.solvezo.zhenlipai.photopicker.activity.PhotoPickerActivity;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class QuestionDetailActivity extends BaseActivity
        implements RiskManager.DecideVarargListener {
    private ImageView back;
    private TextView title;
    private EditText et1;
    private EditText et2;
    private TagView tagview;
    private CircleHeadView circleHeadView;
    private TextView tv1;
    private TextView tv2;
    private MyGridView gv;
    private RadioGroup radioGroup;
    private RadioButton rb1;
    private RadioButton rb2;
    /**
     * Visibility flag sent as pay_issue_isopen: it is 0 until a radio button is checked, then rb2
     * sets 1 and rb1 sets it back to 0.
     */
    private int isopen;
    private TextView pay;
    /**
     * Answerer record from the launching screen; initWidget reads it at once and every submit
     * reads its price and id, so the intent must carry it.
     */
    private Question question;
    private RiskManager manager;
    private ProgressDialog dialog;
    /**
     * Rebuilt on every pay tap and read later by the asynchronous send, so the bean that is sent
     * is the one from the latest tap.
     */
    private SendBean sendBean = null;
    private PopupWindowBottom popupWindowBottom;
    /**
     * Launch mode from the intent extra "form": 0 makes a successful submit just finish this
     * screen; any other value broadcasts the list refresh action and finishes every activity in
     * StringConstant.activityList.
     */
    private int form = 0;
    private final Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question_detail_activity);
        // Registered so that delete() can finish this screen together with the other tracked
        // screens after a submit.
        StringConstant.activityList.add(this);
        // initWidget dereferences question straight away, so it has to be read before initWidget
        // runs.
        question = (Question) getIntent().getSerializableExtra("question");
        form = getIntent().getIntExtra("form", 0);
        initInstance();
        initWidget();
        // "1" marks the add-picture cell of the grid
        paths.add(0, "1");
        // Tags are fetched off the main thread. An empty result leaves the tag view untouched, and
        // a result is applied only while the activity is still alive.
        new Thread() {
            public void run() {
                List s = Conn.getTag();
                if (s.size() <= 0) {
                    return;
                }
                if (isFinishing() || isDestroyed()) return;
                runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                tagview.setTag(s);
                            }
                        });
            }
        }.start();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // This activity becomes the RiskManager listener, so txtSuccess, picSuccess and failed
        // drive every step of the submit after the first check.
        manager = RiskManager.getInstance(context);
        manager.setListener(this);
        dialog = new ProgressDialog(context);
        dialog.setMessage("提问中...");
    }

    @Override
    protected void initWidget() {
        back = (ImageView) findViewById(R.id.btn1_iv);
        back.setVisibility(View.VISIBLE);
        back.setImageResource(R.drawable.icon_standard_back);
        back.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });

        title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("付费提问");

        et1 = (EditText) findViewById(R.id.et1);
        et2 = (EditText) findViewById(R.id.et2);
        tagview = (TagView) findViewById(R.id.tagview);
        circleHeadView = (CircleHeadView) findViewById(R.id.img);
        GlideUtils.display(context, circleHeadView, question.getHeadimg(), R.drawable.gdl_default_avatar);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv1.setText(question.getName());
        tv2 = (TextView) findViewById(R.id.tv2);
        tv2.setText(question.getDepname() + " " + question.getZhicheng());

        gv = (MyGridView) findViewById(R.id.gv);
        // The adapter holds the same paths list object, so the "1" cell added in onCreate and
        // later removals show up after notifyDataSetChanged.
        ad = new adapter(R.layout.q_pic_item, paths);
        gv.setAdapter(ad);

        radioGroup = (RadioGroup) findViewById(R.id.rg);
        rb1 = (RadioButton) findViewById(R.id.rb1);
        rb2 = (RadioButton) findViewById(R.id.rb2);
        radioGroup.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (checkedId == R.id.rb1) {
                            isopen = 0;
                        } else if (checkedId == R.id.rb2) {
                            isopen = 1;
                        }
                    }
                });

        pay = (TextView) findViewById(R.id.pay);
        // The button label and the bean's k_price both come from question_kprice.
        pay.setText("支付" + question.getQuestion_kprice() + "积分提问");
        pay.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        sendBean = new SendBean();

                        // The trimmed texts are kept in fields because picSuccess rebuilds the
                        // text to check from them after the upload finishes.
                        s_et1 = et1.getText().toString().trim();
                        s_et2 = et2.getText().toString().trim();
                        // Input made only of whitespace counts as empty; nothing is sent and the
                        // progress dialog is not shown.
                        if ("".equals(s_et1) || "".equals(s_et2)) {
                            Toast.makeText(context, "问题和描述不能为空", Toast.LENGTH_SHORT).show();
                        } else {
                            dialog.show();
                            sendBean.setQuestion(s_et1);
                            sendBean.setDescription(s_et2);
                            sendBean.setTag_id(tagview.GetAllCheckTag());
                            sendBean.setK_price(question.getQuestion_kprice());
                            sendBean.setPay_issue_isopen(isopen);
                            sendBean.setTo_uid(question.getAnswer_role_id());
                            // A size of 1 means only the add cell is present, so nothing is
                            // uploaded, pics is an empty list, and the text check starts directly.
                            if (paths.size() == 1) {
                                List<String> pics_ = new ArrayList<String>();
                                sendBean.setPics(pics_);
                                manager.checkText(s_et1 + s_et2);
                            } else {
                                // A copy is uploaded so the grid's own list keeps its add cell;
                                // remove("1") drops the first occurrence only.
                                ArrayList<String> uploadPaths = new ArrayList<String>(paths);
                                uploadPaths.remove("1");
                                UploadPicToAliyunUtil.getInstance(context)
                                        .startUpload(
                                                uploadPaths,
                                                new UploadPicToAliyunUtil.OnUploadResultListner() {
                                                    @Override
                                                    public void onPicUploadSuccessFul(
                                                            List<String> pics) {
                                                        sendBean.setPics(pics);
                                                        // fromArrayToJsonStr2 turns the uploaded names into
                                                        // full URLs for the image check; when it passes,
                                                        // picSuccess moves on to the text check.
                                                        manager.checkImage(fromArrayToJsonStr2(pics), 1);
                                                    }

                                                    @Override
                                                    public void onPicUploadFail() {
                                                        QuestionDetailActivity.this.handler.sendEmptyMessage(3);
                                                    }
                                                });
                            }
                        }
                    }
                });
    }

    @Override
    public void processHandlerMessage(Message msg) {
        super.processHandlerMessage(msg);
        switch (msg.what) {
            case 1:
                // Sends the current bean; unlike the callback in txtSuccess, this one opens the
                // question list whatever ret is.
                Conn.send(
                        sendBean,
                        userguid,
                        context,
                        new Conn.callback() {
                            @Override
                            public void cb(final int ret) {
                                if (isFinishing() || isDestroyed()) return;
                                runOnUiThread(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                if (dialog.isShowing()) {
                                                    dialog.dismiss();
                                                }
                                                startActivity(
                                                        new Intent(
                                                                QuestionDetailActivity.this,
                                                                MeQuestionMainActivity.class));
                                                if (form == 0) {
                                                    finish();
                                                } else {
                                                    Intent intent =
                                                            new Intent("com.solvezo.zhenlipai.fufeiliebiao");
                                                    LocalBroadcastManager.getInstance(context)
                                                            .sendBroadcast(intent);
                                                    delete();
                                                }
                                            }
                                        });
                            }
                        });
                break;
            // Codes 2 and 3 are posted from the send callback in txtSuccess; onPicUploadFail also
            // posts 3.
            case 2:
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                Toast.makeText(context, "积分不足", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                Toast.makeText(context, "提问失败", Toast.LENGTH_SHORT).show();
                break;
            case -5:
                // msg.obj carries the message string passed to failed(), and it is shown as it is.
                String path = (String) msg.obj;
                Toast.makeText(context, path, Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                break;
        }
    }

    private String s_et1;
    private String s_et2;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave paths unchanged.
        if (resultCode == Activity.RESULT_OK) {
            List<String> path_;
            switch (requestCode) {
                // Result of the picture viewer opened from the grid (request 2), carrying the
                // images the user removed there.
                case 2:

                    ArrayList<String> mPathsStr = data.getStringArrayListExtra("removedimgs");
                    if (mPathsStr != null && mPathsStr.size() > 0) {
                        paths.removeAll(mPathsStr);
                    }
                    // The add cell is appended again only when it is missing and fewer than 9
                    // entries remain; for example, 9 pictures minus 2 removed leaves 7, so "1"
                    // becomes the 8th entry.
                    if (paths.size() < 9 && !paths.contains("1")) {
                        paths.add("1");
                    }
                    ad.notifyDataSetChanged();

                    break;
                // Album picker result (request 88). Each path is inserted at index 0, so paths
                // ["1"] with a result [a, b] becomes [b, a, "1"].
                case 88:
                    if (data == null) return;

                    path_ = data.getStringArrayListExtra("selectedImgs");

                    if (path_.size() > 0) {
                        for (int i = 0; i < path_.size(); i++) paths.add(0, path_.get(i));
                        // Once there are more than 9 entries, the trailing add cell is dropped and
                        // the add button disappears from the grid.
                        if (paths.size() > 9) if ("1".equals(paths.get(paths.size() - 1)))
                            paths.remove(paths.size() - 1);
                        // A new adapter replaces ad, so later notifyDataSetChanged calls on ad
                        // reach the adapter the grid actually uses.
                        ad = new adapter(R.layout.q_pic_item, paths);
                        gv.setAdapter(ad);
                    }

                    break;
                // Camera result (request 66). A missing or empty path extra leaves paths
                // unchanged; otherwise the photo goes first and the list is trimmed as in the
                // picker case.
                case 66:
                    if (data == null) {
                        return;
                    }
                    String _path = null;
                    if (data != null
                            && data.hasExtra("imgcap.cap.result.path")
                            && !TextUtils.isEmpty(
                            _path = data.getStringExtra("imgcap.cap.result.path"))) {
                    } else {
                        _path = null;
                    }

                    if (_path != null) {
                        paths.add(0, _path);
                        if (paths.size() > 9) if ("1".equals(paths.get(paths.size() - 1)))
                            paths.remove(paths.size() - 1);
                        ad = new adapter(R.layout.q_pic_item, paths);
                        gv.setAdapter(ad);
                    }
                    break;
            }
        }
    }

    adapter ad;
    ArrayList<String> paths = new ArrayList<>();
    private final String alyhead = "https://community-img.example/";

    /**
     * Finishes every tracked activity, this one included, and empties the shared list so finished
     * screens do not stay in it.
     */
    public void delete() {
        for (Activity activity : StringConstant.activityList) {
            activity.finish();
        }
        if (StringConstant.activityList.size() != 0) {
            StringConstant.activityList.clear();
        }
    }

    /**
     * Upper limit for the album picker, recomputed each time the album is opened.
     */
    private int maxcount = 9;

    /**
     * Grid adapter over paths. The "1" entry draws the add icon and any other entry is loaded as
     * an image; the delete view R.id.d is hidden in both cases.
     */
    class adapter extends MyBaseAdapter<String> {

        public adapter(int mLayoutRes, List<String> mData) {
            super(mLayoutRes, mData);
        }

        @Override
        public void bindView(ViewHolder holder, final String obj) {
            if ("1".equals(obj)) {
                holder.setImageResource(R.id.img, R.drawable.q_icon_add);
                holder.getView(R.id.d).setVisibility(View.GONE);
            } else {
                holder.setImageUrl(R.id.img, obj);
                holder.getView(R.id.d).setVisibility(View.GONE);
            }
            holder.getView(R.id.img)
                    .setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The add cell opens the camera/album popup; a picture opens
                                    // the viewer, whose result returns as request 2.
                                    if ("1".equals(obj)) {
                                        ToastPopupWindow();
                                    } else {
                                        // The viewer receives pictures only. Because the add cell
                                        // sits after the pictures, a picture's grid position
                                        // equals its index in this list.
                                        ArrayList<String> onPathList = new ArrayList<>();
                                        for (int a = 0; a < paths.size(); a++) {
                                            if (!paths.get(a).equals("1")) {
                                                onPathList.add(paths.get(a));
                                            }
                                        }
                                        Intent intent = new Intent(context, ForumPicDetailActivity.class);
                                        intent.putStringArrayListExtra("fourmPicPath", onPathList);
                                        intent.putExtra("fromflag", "publish");
                                        int cposition = holder.getItemPosition();
                                        intent.putExtra("position", cposition);
                                        startActivityForResult(intent, 2);
                                    }
                                }
                            });
            holder.getView(R.id.d)
                    .setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Removes the first entry equal to obj and redraws the grid.
                                    paths.remove(obj);
                                    ad.notifyDataSetChanged();
                                }
                            });
        }
    }

    /**
     * Builds a JSON array string of full image URLs by prefixing each uploaded name with alyhead.
     * For example, ["x.jpg"] gives a one-element array holding alyhead followed by x.jpg; null
     * gives "[]".
     */
    String fromArrayToJsonStr2(List<String> d) {

        if (d == null) return "[]";

        JSONArray jsonArray = new JSONArray();

        for (int i = 0; i < d.size(); i++) {
            jsonArray.put(alyhead + d.get(i));
        }
        return jsonArray.toString();
    }

    /**
     * Called when the text check passes, which is the last step before sending. Conn.send runs on
     * a new thread, so its callback does UI work through runOnUiThread or the handler.
     */
    @Override
    public void txtSuccess(int stauts, String message) {
        new Thread() {
            public void run() {
                Conn.send(
                        sendBean,
                        userguid,
                        context,
                        new Conn.callback() {

                            @Override
                            public void cb(final int ret) {
                                // ret 0 means success; 5004 maps to message 2, the
                                // not-enough-points toast, and any other code maps to message 3.
                                if (ret == 0) {
                                    if (isFinishing() || isDestroyed()) return;
                                    runOnUiThread(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (dialog.isShowing()) {
                                                        dialog.dismiss();
                                                    }
                                                    startActivity(
                                                            new Intent(
                                                                    QuestionDetailActivity.this,
                                                                    MeQuestionMainActivity.class));
                                                    if (form == 0) {
                                                        finish();
                                                    } else {
                                                        Intent intent =
                                                                new Intent("com.solvezo.zhenlipai.fufeiliebiao");
                                                        LocalBroadcastManager.getInstance(context)
                                                                .sendBroadcast(intent);
                                                        delete();
                                                    }
                                                }
                                            });
                                } else if (ret == 5004) {
                                    QuestionDetailActivity.this.handler.sendEmptyMessage(2);
                                } else {
                                    QuestionDetailActivity.this.handler.sendEmptyMessage(3);
                                }
                            }
                        });
            }
        }.start();
    }

    /**
     * The image check passed, so the text check follows, reusing the trimmed texts stored by the
     * pay handler.
     */
    @Override
    public void picSuccess(int stauts, String message) {
        String content = s_et1 + s_et2;
        manager.checkText(content);
    }

    /**
     * A rejected check ends here. The message goes to the handler as code -5, which shows it and
     * closes the dialog.
     */
    @Override
    public void failed(int stauts, String message) {
        Message msg = new Message();
        msg.what = -5;
        msg.obj = message;
        handler.sendMessage(msg);
    }

    /**
     * Bottom popup with two choices: item 0 starts camera capture, which returns as request 66,
     * and item 1 opens the album picker, which returns as request 88.
     */
    private void ToastPopupWindow() {
        int height;
        List<String> list = new ArrayList<>();
        list.add("相机拍摄");
        list.add("手机相册");
        height = getWindowManager().getDefaultDisplay().getHeight();
        popupWindowBottom = new PopupWindowBottom();
        popupWindowBottom.showPopupWindowFourmPublishSectionPop(this, list, height);
        popupWindowBottom.setPopupWindowItemOnclick(
                position -> {
                    switch (position) {
                        case 0:
                            CaptureActivity.startTakePhoto(QuestionDetailActivity.this, 3, 66);
                            break;
                        case 1:
                            // Album limit example: 3 pictures plus the add cell make 4 entries, so
                            // the picker may return up to 6 and the total reaches 9 pictures.
                            maxcount = 10 - paths.size();
                            Intent intent3 = new Intent(context, PhotoPickerActivity.class);
                            intent3.putExtra(
                                    "cache_path",
                                    FileSDcard.getUserCaseFolderPathOld(context, userId, null));
                            intent3.putExtra("isJump", false);
                            intent3.putExtra("isCaseAcFrg", false);
                            intent3.putExtra("gid", 0);
                            intent3.putExtra("gname", "");
                            intent3.putExtra("MaxSize", maxcount);
                            startActivityForResult(intent3, 88);
                            break;
                    }
                });
    }
}
