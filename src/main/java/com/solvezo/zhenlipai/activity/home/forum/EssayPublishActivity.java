/*
 * Lets a user write and publish a forum post made of a title, body text, up to nine images, an
 * optional voice clip of at most 30 seconds, an optional department for section 17 and an optional
 * vote list. onCreate reads the intent extras, sets up the business objects, the image grid and a
 * local broadcast receiver, builds the views, and starts two background loads for sections and
 * departments. Background threads, the recording timer and the broadcast receiver send integer
 * codes through handler, and processHandlerMessage acts on each code. The draft text, image paths
 * and sound path are kept in static fields, so an unfinished post shows up again in the next
 * instance until it is published or discarded. Publishing passes everything to UploadForumManager
 * and then waits for its status broadcast.
 */
package com.solvezo.zhenlipai.activity.home.forum;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvezo.imagecapture.CaptureActivity;
import com.solvezo.takecases.AudioUtils;
import com.solvezo.takecases.TakeCaseFilesListener;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.ForumImgsSelectedAdapter;
import com.solvezo.zhenlipai.business.ForumBusiness;
import com.solvezo.zhenlipai.business.MedicalTestBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ForumBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.MedicalTestBusinessImpl;
import com.solvezo.zhenlipai.common.entites.BBSSection;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.helper.PermissionDesDialogHelper;
import com.solvezo.zhenlipai.common.utils.common.ApplyPermissionDialog;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.MediaFourmPlayerManage;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.common.utils.common.RiskManager;
import com.solvezo.zhenlipai.common.utils.common.UploadForumManager;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.solvezo.zhenlipai.photopicker.utils.ImagePicker;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class EssayPublishActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener, TakeCaseFilesListener, View.OnLayoutChangeListener, RiskManager.DecideVarargListener {

    /**
     * Registered in initInstance for the forum send action. It is unregistered on a successful
     * post and again in onDestroy.
     */
    ReceiveBroadCast receiveBroadCast;
    /**
     * Vote options returned by EssayPublishVoteActivity under request 110. They are sent back to
     * it for editing and passed to startUpload. It stays null until a vote screen returns.
     */
    ArrayList<String> votelist;
    public static final String EXTRA_SECTION_EDITABLE = "extra_section_editable";
    private final String alyhead = "https://community-img.example/";
    /**
     * addvoidState is 1 while the recording panel is open and 0 while it is closed. Every path
     * that hides soundRecLayout also resets it to 0.
     */
    private int addvoidState, screenHeight;
    /**
     * maxcount is the number of images that can still be added, always recomputed as 9 minus
     * list.size(), so three chosen images leave 6. keyHeight is a third of the screen height and
     * is set in initWidget.
     */
    private int maxcount = 9, keyHeight = 0;
    private ForumImgsSelectedAdapter adapter;
    ForumBusiness fbus;
    private final Handler handler = new WeakHandler(this);
    private final ImagePicker imagePicker = new ImagePicker(this);
    private TextView title_tv, tv_vote_part, tv_dep;
    private TextView btn2_tv, soundRecTx;
    private ImageView btn1_iv, sectionMore_iv;
    private ImageView forum_publish_add_img, forum_publish_add_voice, iv_voice_message, iv_forum_voice_recognize_close;
    private RelativeLayout rl_forum_publish_select_part, rl_vote_part, rl_voice_message, bottom_forum_voice_recognize;
    private TextView tv_forum_publish_select_part, tv_voice_message_num;
    private LinearLayout top_forum_publish;
    private EditText titleEt, contentEt;
    private Button add_void_btn;
    private LinearLayout soundRecLayout, setDepLayout;
    private ScrollView scrollview_forum_publish;
    private RelativeLayout rl_main_forum_publish;
    /**
     * Image paths of the draft. The field is static, so it outlives this activity and is restored
     * by the next instance. It is set to null on discard or on success and is recreated in
     * initInstance.
     */
    static ArrayList<String> list = new ArrayList<>();
    private View viewJd, activityRootView;
    private MyGridView mGridView;
    private boolean timeOut = true, isRecord;
    private MyTimerTask mTimerTask;
    private Timer mTimer;
    private MediaFourmPlayerManage mediaPlayerManage;
    private AudioUtils audioUtils;
    private String titleTv;
    /**
     * -1 means no section is chosen yet, and the publish tap refuses to send in that state.
     * Section 17 turns on the department row.
     */
    private int sectionId = -1;
    private final List<String> nameList02 = new ArrayList<>();
    private final List<Integer> idList02 = new ArrayList<>();
    private ArrayList<BBSSection> sections = new ArrayList<>();
    /**
     * True when the voice clip is not playing. Each tap on rl_voice_message flips it, and every
     * stop path sets it back to true.
     */
    public static boolean isPlay = true;
    private Chronometer timer;
    /**
     * Path and chronometer text of the recorded clip, static so they survive with the draft. An
     * empty soundPath means no clip. soundTime holds "MM:SS" text, from which seconds are read as
     * characters 3 to 5.
     */
    public static String soundPath = "", soundTime = "";
    /**
     * True from the moment an upload starts until a result message arrives. While it is set, the
     * editing controls only show a toast.
     */
    private boolean publishingflag;
    /**
     * Static copies of the title and body. They are saved before leaving for another screen and
     * written back into the edit fields by initWidget.
     */
    static String title_f, content_f;
    private ArrayList<String> medicalTImagePath;
    private boolean isGuipeiOrTest;
    private boolean huabang;
    private MedicalTestBusiness medicalTestBusiness;

    private List<String> nameDep = new ArrayList<>();
    /**
     * Static handler set through setForumHandler. It receives code 1112 after a successful post.
     * It may be null, and the success branch checks for that.
     */
    private static Handler forumHandler;
    private RiskManager manager;
    private InputMethodManager inputManager;

    /**
     * 发帖模块是否可切换
     */
    private boolean mSectionEditable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard stays hidden when the screen opens, so the form is not covered until a
        // field is tapped.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        try {
            // The order of these calls matters. getIntentData must come first because initInstance
            // reads medicalTImagePath and initWidget reads titleTv, sectionId and
            // mSectionEditable. initInstance replaces null statics with empty strings before
            // initWidget calls soundPath.equals. An exception in any step skips the remaining
            // steps and is only printed.
            setContentView(R.layout.activity_essay_publish);
            getIntentData();
            initInstance();
            initWidget();
            initData();
            getDepData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        sectionId = intent.getIntExtra("sectionId", -1);
        titleTv = intent.getStringExtra("titleTv");
        isGuipeiOrTest = intent.getBooleanExtra("isGuipeiOrTest", false);
        medicalTImagePath = intent.getStringArrayListExtra("medicaltest.imagepaths");//接收检查测试入口引入的图片
        huabang = intent.getBooleanExtra("huabang", false);
        // Each new instance starts out not publishing, even though the draft fields may carry
        // over.
        publishingflag = false;
        mSectionEditable = !ConverterUtils.sFixSectionIds.contains(sectionId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view's layout changes go to onLayoutChange, which hides the voice recognition
        // bar when the keyboard opens or closes.
        activityRootView.addOnLayoutChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void initInstance() {
        manager = RiskManager.getInstance(context);
        // This activity receives the RiskManager callbacks through DecideVarargListener.
        manager.setListener(this);
        inputManager = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        receiveBroadCast = new ReceiveBroadCast();//广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.solvezo.zhenlipai.forumsend");
        // The receiver has to be registered before any upload starts, because the only report of
        // the result is this local broadcast.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiveBroadCast, filter);
        fbus = ForumBusinessImpl.getInstance(context);
        medicalTestBusiness = MedicalTestBusinessImpl.getInstance(context);
        // The static draft fields may be null after a discard or after the first class load. Empty
        // strings let later code call equals on them without checks.
        if (title_f == null) {
            title_f = "";
        }
        if (content_f == null) {
            content_f = "";
        }
        if (soundPath == null) {
            soundPath = "";
        }
        if (soundTime == null) {
            soundTime = "";
        }
        mGridView = findViewById(R.id.forum_grid1);
        if (list == null) {
            list = new ArrayList<>();
        }
        if (medicalTImagePath != null && !medicalTImagePath.equals("")) {//传入的图片路径不为空
            // Images passed in from the medical test entry replace any leftover draft images
            // instead of adding to them.
            list.clear();
            list.addAll(medicalTImagePath);
        }
        // Three passed images, for example, leave room for 9 - 3 = 6 more.
        maxcount = 9 - list.size();
        if (list != null && list.size() >= 1) {
            mGridView.setVisibility(View.VISIBLE);
        } else {
            mGridView.setVisibility(View.GONE);
        }
        // handler is passed to the adapter. The 110 and 120 branches of processHandlerMessage read
        // an image position from arg1.
        adapter = new ForumImgsSelectedAdapter(EssayPublishActivity.this, handler, list, mGridView);
        Log.i("VISIBLE", "adapter ForumImgsSelectedAdapter ");
        mGridView.setAdapter(adapter);

        audioUtils = new AudioUtils();
        // Recording callbacks come back through the TakeCaseFilesListener methods, and success
        // updates the record button text.
        audioUtils.setTakeCallback(this);
    }

    /*viewpager或者center图片点击时函数**/
    private void clickMethod(int position) {
        int count;
        title_f = titleEt.getText().toString().trim();
        content_f = contentEt.getText().toString().trim();
        ArrayList<String> mlist = new ArrayList<>();
        count = list.size();
        for (int i = 0; i < count; i++) {
            if (!list.get(i).equals("")) {
                mlist.add(list.get(i));
            }
        }
        Intent intent = new Intent(context, ForumPicDetailActivity.class);
        intent.putStringArrayListExtra("fourmPicPath", mlist);
        intent.putExtra("fromflag", "publish");
        intent.putExtra("position", position);
        startActivityForResult(intent, 3);
    }

    @Override
    protected void onDestroy() {
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiveBroadCast);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A recording still running is stopped as a tap would stop it, timer and soundTime included.
        if (isRecord) {
            stopRecording();
        }
        super.onDestroy();

    }

    @SuppressWarnings("deprecation")
    @Override
    protected void initWidget() {
        activityRootView = findViewById(R.id.rl_main_forum_publish);
        WindowManager wm = this.getWindowManager();
        screenHeight = wm.getDefaultDisplay().getHeight();
        // A layout change larger than keyHeight counts as the keyboard appearing or disappearing.
        // On a 1920-pixel-high screen that threshold is 640.
        keyHeight = screenHeight / 3;
        btn1_iv = findViewById(R.id.btn1_iv);
        btn1_iv.setImageResource(R.drawable.icon_standard_back);
        btn1_iv.setVisibility(View.VISIBLE);
        btn1_iv.setOnClickListener(this);
        title_tv = findViewById(R.id.title);
        title_tv.setVisibility(View.VISIBLE);
        title_tv.setText("发贴");
        forum_publish_add_img = findViewById(R.id.iv_add_img);
        forum_publish_add_img.setVisibility(View.VISIBLE);
        forum_publish_add_img.setOnClickListener(this);
        forum_publish_add_voice = findViewById(R.id.iv_add_voice);
        forum_publish_add_voice.setVisibility(View.INVISIBLE);
        forum_publish_add_voice.setOnClickListener(this);

        rl_forum_publish_select_part = findViewById(R.id.rl_select_part);
        rl_forum_publish_select_part.setVisibility(View.VISIBLE);
        rl_forum_publish_select_part.setOnClickListener(this);
        rl_vote_part = findViewById(R.id.rl_vote_part);
        tv_vote_part = findViewById(R.id.tv_vote_part);
        rl_vote_part.setOnClickListener(this);

        tv_forum_publish_select_part = findViewById(R.id.tv_select_part);
        tv_forum_publish_select_part.setVisibility(View.VISIBLE);
        if (titleTv != null && !titleTv.equals("null") && !titleTv.equals("")) {
            tv_forum_publish_select_part.setText(titleTv);
            if (titleTv.contains("问答投票")) {
                rl_vote_part.setVisibility(View.VISIBLE);
            } else {
                rl_vote_part.setVisibility(View.GONE);
            }
        } else {
            tv_forum_publish_select_part.setText(" 选择模块 ");
        }
        btn2_tv = findViewById(R.id.btn2_tv);
        btn2_tv.setText("发表");
        btn2_tv.setVisibility(View.VISIBLE);
        // Publish starts disabled and grey. dataChange enables it once any content exists.
        btn2_tv.setClickable(false);
        btn2_tv.setTextColor(Color.parseColor("#cccccc"));
        titleEt = findViewById(R.id.forumtitle_et);
        titleEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit re-evaluates whether publish may be tapped. This includes the setText
                // calls further down that restore the draft.
                dataChange();
            }
        });
        contentEt = findViewById(R.id.forumcontent_et);
        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                dataChange();
            }
        });

        soundRecLayout = findViewById(R.id.soundRecLayout);
        scrollview_forum_publish = findViewById(R.id.scrollview_forum_publish);
        rl_voice_message = findViewById(R.id.rl_voice_message);
        tv_voice_message_num = findViewById(R.id.tv_voice_message_num);
        iv_voice_message = findViewById(R.id.iv_voice_message);
        rl_voice_message.setOnClickListener(this);
        rl_voice_message.setOnLongClickListener(this);

        // The clip row appears only when the saved file still exists. Its label shows whole
        // seconds from soundTime, so "00:07" becomes 7" and "00:00" is shown as 1".
        if (!soundPath.equals("") && soundPath.length() >= 5 && new File(soundPath).isFile()) {//录音
            rl_voice_message.setVisibility(View.VISIBLE);
            tv_voice_message_num.setText((Integer.valueOf(soundTime.substring(3, 5)) > 0 ? Integer.valueOf(soundTime.substring(3, 5)) : 1) + "\"");
        }
        rl_main_forum_publish = findViewById(R.id.rl_main_forum_publish);
        top_forum_publish = findViewById(R.id.top_forum_publish);
        top_forum_publish.setOnClickListener(this);
        add_void_btn = findViewById(R.id.add_void_btn);
        add_void_btn.setOnClickListener(this);
        soundRecTx = findViewById(R.id.soundRecTx);
        timer = findViewById(R.id.fourm_timer);
        mediaPlayerManage = new MediaFourmPlayerManage(iv_voice_message);
        // A saved path whose file has disappeared is cleared, so that record and back taps treat
        // the draft as having no clip.
        if (!"".equals(soundPath)) {
            File file = new File(soundPath);
            boolean file_exists = file.isFile();
            if (!file_exists) {
                soundPath = "";
            }
        }
        // Restores the static draft and puts the caret at the end. Through the text watchers this
        // also sets the publish button state.
        titleEt.setText(title_f);
        contentEt.setText(content_f);
        titleEt.setSelection(titleEt.length());
        contentEt.setSelection(contentEt.length());

        contentEt.setOnClickListener(new OnclickListenerImp());
        contentEt.setOnFocusChangeListener(new OnFocusChangeListenerImp());

        titleEt.setOnClickListener(new OnclickListenerImp());
        titleEt.setOnFocusChangeListener(new OnFocusChangeListenerImp());
        btn2_tv.setOnClickListener(this);

        sectionMore_iv = findViewById(R.id.select_part_more);
        setDepLayout = findViewById(R.id.set_dep);
        setDepLayout.setOnClickListener(this);
        tv_dep = findViewById(R.id.et_dep);
        // The section arrow is hidden for sections 17 and 18 when coming from the Guipei or test
        // entry, and for fixed sections. These are the same cases in which rl_select_part ignores
        // taps.
        if ((isGuipeiOrTest && (sectionId == 17 || sectionId == 18))) sectionMore_iv.setVisibility(View.GONE);
        else {
            if (!mSectionEditable) {
                sectionMore_iv.setVisibility(View.GONE);
            } else {
                sectionMore_iv.setVisibility(View.VISIBLE);
            }
        }
        if (sectionId == 17) {
            setDepLayout.setVisibility(View.VISIBLE);
        } else {
            setDepLayout.setVisibility(View.GONE);
        }
        // viewJd tracks whichever edit field last gained focus, starting with the title.
        viewJd = titleEt;
        bottom_forum_voice_recognize = findViewById(R.id.bottom_forum_voice_recognize);
        bottom_forum_voice_recognize.setVisibility(View.GONE);
        iv_forum_voice_recognize_close = findViewById(R.id.iv_forum_voice_recognize_close);
        iv_forum_voice_recognize_close.setOnClickListener(this);
    }

    /*判断标题、内容与图片是否都为空*/
    private void dataChange() {
        boolean emptyTitle = titleEt.getText().toString().trim().equals("");
        boolean publish = contentEt.getText().toString().trim().equals("");
        if (emptyTitle && publish) {
            publish = true;
        } else {
            publish = false;
        }
        if (list.size() > 0 || !publish) {
            handler.sendEmptyMessage(11);
        } else {
            handler.sendEmptyMessage(12);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Sections are fetched off the main thread. Only a non-empty result sends code 4, which
        // builds the name and id lists for the section popup. A failure leaves those lists empty.
        new Thread(() -> {
            try {
                sections = fbus.getBBSSections(userId, token, true, spu);
                if (sections != null && sections.size() > 0) {
                    handler.sendEmptyMessage(4);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Loads the department names on a background thread. Code 10 is sent only when the list is
     * non-empty, and showKeshiPopWindow later shows whatever nameDep holds.
     */
    private void getDepData() {
        super.initData();
        new Thread(() -> {
            try {
                nameDep = medicalTestBusiness.getDepDataFromHttp(userId, token);
                if (nameDep != null && nameDep.size() > 0) {
                    handler.sendEmptyMessage(10);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        // Every view registered with this listener is handled by one branch of this if-else chain,
        // keyed by view id.
        int id = v.getId();
        if (id == R.id.btn1_iv) {
            // Any playing clip is stopped before leaving or confirming.
            if (!"".equals(soundPath)) {
                MediaFourmPlayerManage.play = false;
                mediaPlayerManage.actionNoView(soundPath);
                isPlay = true;
            }
            title_f = titleEt.getText().toString().trim();
            content_f = contentEt.getText().toString().trim();
            // A confirmation is shown whenever the draft holds text, images or a clip. Choosing
            // index 0 deletes the image and sound files, clears the static draft and finishes.
            // With nothing in the draft the screen just closes.
            if (!title_f.equals("") || !content_f.equals("")) {
                String[] projects = {"放弃", "取消"};
                AlertDialog mAlertDialog = new AlertDialog.Builder(this).setTitle("放弃这次编辑？").setItems(projects, (di, i) -> {
                    if (i == 0) {
                        title_f = "";
                        content_f = "";
                        deletePicfile(list);
                        list = null;
                        File file = new File(soundPath);
                        if (file.exists()) {
                            file.delete();
                        }
                        soundPath = "";
                        isPlay = true;
                        finish();
                    }
                }).create();
                mAlertDialog.show();
            } else if (list != null && list.size() > 0) {
                String[] projects = {"放弃", "取消"};
                AlertDialog mAlertDialog = new AlertDialog.Builder(this).setTitle("放弃这次编辑？").setItems(projects, (di, i) -> {
                    if (i == 0) {
                        title_f = "";
                        content_f = "";
                        deletePicfile(list);
                        list = null;
                        File file = new File(soundPath);
                        if (file.exists()) {
                            file.delete();
                        }
                        soundPath = "";
                        isPlay = true;
                        finish();
                    }
                }).create();
                mAlertDialog.show();
            } else if ("".equals(soundPath)) {
                finish();
            } else {
                String[] projects = {"放弃", "取消"};
                AlertDialog mAlertDialog = new AlertDialog.Builder(this).setTitle("放弃这次编辑？").setItems(projects, (di, i) -> {
                    if (i == 0) {
                        title_f = "";
                        content_f = "";
                        deletePicfile(list);
                        list = null;
                        File file = new File(soundPath);
                        if (file.exists()) {
                            file.delete();
                        }
                        soundPath = "";
                        isPlay = true;
                        finish();
                    }
                }).create();
                mAlertDialog.show();
            }
        } else if (id == R.id.btn2_tv) {
            String dep;
            // The department text is sent only for section 17, the only section whose department
            // row is shown.
            if (sectionId == 17) {
                dep = tv_dep.getText().toString();
            } else {
                dep = "";
            }
            if (!"".equals(soundPath)) {
                MediaFourmPlayerManage.play = false;
                mediaPlayerManage.actionNoView(soundPath);
                isPlay = true;
            }
            title_f = titleEt.getText().toString().trim();
            // The checks run in order: title, body, section, empty post, body length, network. The
            // first one that fails shows a toast and stops the upload.
            if (title_f.equals("")) {//如果为空
                Toast.makeText(context, "发帖标题不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            content_f = contentEt.getText().toString().trim();
            if (content_f.equals("")) {// 如果为空
                Toast.makeText(context, "发帖内容不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            if (sectionId == -1) {
                Toast.makeText(context, "请选择发帖模块！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (title_f.equals("") && content_f.equals("") && (list == null || list.size() <= 0) && "".equals(soundPath)) {// 如果为空
                Toast.makeText(context, "不能发空帖！", Toast.LENGTH_SHORT).show();
                return;
            }
            // A body of "a" is rejected and "ab" is accepted. The length is taken after trimming.
            if (content_f.length() < 2) {// 内容过短
                Toast.makeText(context, "帖子内容不少于两个字", Toast.LENGTH_SHORT).show();
                return;
            }
            if (NetworkDetector.note_Intent(context) == 0) {// 如果网络不可用
                Toast.makeText(context, R.string.network_unavailable,
                        Toast.LENGTH_SHORT).show();
            } else {
                // The button stays disabled until the broadcast result comes back. Codes 5, 7 and
                // -5 enable it again, and code 6 closes the screen.
                btn2_tv.setClickable(false);
                btn2_tv.setTextColor(Color.GRAY);
                Essay essay = new Essay();
                essay.setMessage(content_f);
                essay.setHeadLine(title_f);
                essay.setSectionId(sectionId);
                // The upload runs in UploadForumManager. Its outcome arrives through the
                // "com.solvezo.zhenlipai.forumsend" local broadcast.
                UploadForumManager.getInstance(context).startUpload(userId, token, essay, list, soundPath, spu, token, dep, votelist);
                publishingflag = true;
            }
        } else if (id == R.id.iv_add_img) {
            try {
                if (publishingflag) {
                    Toast.makeText(getApplicationContext(), "发帖中不可编辑！",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // 隐藏输入法
                    try {
                        InputMethodManager im = (InputMethodManager) context
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        im.hideSoftInputFromWindow(contentEt.getWindowToken(), 0);
                    } catch (Exception e) {
                    }
                    if (list.size() >= 1) {
                        mGridView.setVisibility(View.VISIBLE);
                    } else {
                        mGridView.setVisibility(View.GONE);
                    }
                    // Opening the image menu closes the recording panel.
                    addvoidState = 0;
                    soundRecLayout.setVisibility(View.GONE);
                    int count = list.size();
                    int imgMaxNum = 9;
                    // With nine images already chosen, the menu is not opened at all.
                    if (count >= imgMaxNum) {
                        Toast.makeText(getApplicationContext(), "最多只能选择9张图片",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    showAddImgPopWindow();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.iv_add_voice) {
            if (publishingflag) {
                Toast.makeText(getApplicationContext(), "发帖中不可编辑！",
                        Toast.LENGTH_SHORT).show();
            } else {
                try {
                    InputMethodManager im = (InputMethodManager) context
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    im.hideSoftInputFromWindow(contentEt.getWindowToken(), 0);
                } catch (Exception e) {
                }
                // Toggles the recording panel between open with state 1 and closed with state 0.
                if (addvoidState == 0) {
                    addvoidState = 1;
                    soundRecLayout.setVisibility(View.VISIBLE);
                } else {
                    addvoidState = 0;
                    soundRecLayout.setVisibility(View.GONE);
                }
            }
        } else if (id == R.id.rl_select_part) {
            // The keyboard is hidden before the guards, so the tap dismisses it even when the
            // picker stays closed.
            hideKeyboard();
            if (huabang) return;
            if (isGuipeiOrTest && (sectionId == 17 || sectionId == 18)) {
                return;
            }
            if (!mSectionEditable) {
                return;
            }
            if (publishingflag) {
                Toast.makeText(getApplicationContext(), "发帖中不可编辑！",
                        Toast.LENGTH_SHORT).show();
            } else {
                showSectionPopWindow();
            }
        } else if (id == R.id.rl_voice_message) {
            if (publishingflag) {
                Toast.makeText(getApplicationContext(), "发帖中不可编辑！",
                        Toast.LENGTH_SHORT).show();
            } else {
                if (!"".equals(soundPath)) {
                    // isPlay true means nothing is playing, so this branch starts playback. The
                    // else branch stops it, and each tap flips isPlay for the next one.
                    if (isPlay) {
                        MediaFourmPlayerManage.play = true;
                        mediaPlayerManage.actionNoView(soundPath);
                        soundRecTx.setTextColor(getResources().getColor(
                                R.color.gray));
                        isPlay = false;
                    } else {
                        MediaFourmPlayerManage.play = false;
                        mediaPlayerManage.actionNoView(soundPath);
                        soundRecTx.setTextColor(getResources().getColor(
                                R.color.gray));
                        isPlay = true;
                    }
                }
            }
        } else if (id == R.id.add_void_btn) {
            if (publishingflag) {
                Toast.makeText(getApplicationContext(), "发帖中不可编辑！",
                        Toast.LENGTH_SHORT).show();
            } else {
                // isRecord decides between stopping a recording in progress and starting a new
                // one. startOrStopRecod asks before replacing an existing clip.
                startOrStopRecod(isRecord);
            }
        } else if (id == R.id.set_dep) {
            if (publishingflag) {
                Toast.makeText(getApplicationContext(), "发帖中不可编辑！",
                        Toast.LENGTH_SHORT).show();
            } else {
                showKeshiPopWindow();
            }
        } else if (id == R.id.rl_vote_part) {
            Intent intent = new Intent(context, EssayPublishVoteActivity.class);
            // Existing vote options are sent along so the vote screen opens with them for editing.
            if (votelist != null && votelist.size() > 0) {
                intent.putStringArrayListExtra("votelist", votelist);
            }
            startActivityForResult(intent, 110);
        } else if (id == R.id.top_forum_publish) {
            hideKeyboard();
        } else if (id == R.id.iv_forum_voice_recognize_close) {
            bottom_forum_voice_recognize.setVisibility(View.GONE);
        }

    }

    /**
     * Applies the codes sent by background threads, the timer, the grid adapter, dialogs and the
     * result receiver. Every branch runs on the handler's thread, so view updates happen here.
     */
    @Override
    public void processHandlerMessage(Message msg) {

        if (msg.what == 1) {//刷新图片
            // The grid gets a fresh adapter over list, and is hidden when list is empty or null.
            mGridView.setAdapter(new ForumImgsSelectedAdapter(context, handler, list, mGridView));
            if (list != null && list.size() >= 1) {
                mGridView.setVisibility(View.VISIBLE);
            } else {
                mGridView.setVisibility(View.GONE);
            }
        } else if (msg.what == 3) {//录音超时停止
            if (timeOut) {
                stopRecording();
                timeOut = true;
            }
        } else if (msg.what == 2) {//重置录音
            // Sent after the re-record dialog deletes the clip. It opens the recorder panel, hides
            // the clip row and clears isRecord, so the next tap on the record button starts a new
            // recording.
            addvoidState = 1;
            soundRecLayout.setVisibility(View.VISIBLE);
            rl_voice_message.setVisibility(View.GONE);
            soundRecTx.setTextColor(getResources().getColor(R.color.gray));
            soundRecTx.setText("点击录音");
            isRecord = false;
        } else if (msg.what == 4) {
            // Fills nameList02 and idList02 in the same order as sections, so a popup position
            // also indexes sections.
            for (int i = 0; i < sections.size(); i++) {
                nameList02.add(sections.get(i).getName());
                idList02.add(sections.get(i).getId());
            }
        } else if (msg.what == 5) {
            publishingflag = false;
            btn2_tv.setClickable(true);
            btn2_tv.setTextColor(Color.WHITE);
            Toast.makeText(getApplicationContext(), "帖子发表失败！", Toast.LENGTH_SHORT).show();
        } else if (msg.what == 6) {// 完成发帖
            // On success the draft statics are cleared after finish, so the next instance starts
            // with an empty form. Unregistering here stops any later broadcast from reaching this
            // instance.
            publishingflag = false;
            if (forumHandler != null) {
                forumHandler.sendEmptyMessage(1112);
            }
            Toast.makeText(getApplicationContext(), "帖子发表成功！", Toast.LENGTH_SHORT).show();
            // 停止广播接收
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiveBroadCast);
            setResult(RESULT_OK);
            finish();
            soundPath = "";
            isPlay = true;
            title_f = "";
            content_f = "";
            list = null;
        } else if (msg.what == 7) {
            publishingflag = false;
            btn2_tv.setClickable(true);
            btn2_tv.setTextColor(Color.WHITE);
            Toast.makeText(getApplicationContext(), "该板块您没有发帖权限！", Toast.LENGTH_SHORT).show();
        } else if (msg.what == -5) {//内容含有违规词
            publishingflag = false;
            btn2_tv.setClickable(true);
            btn2_tv.setTextColor(Color.WHITE);
            Toast.makeText(context, "您发布的内容中含有违规内容，请修改后提交", Toast.LENGTH_SHORT).show();
        } else if (msg.what == 11) {// 可以发帖
            btn2_tv.setClickable(true);
            btn2_tv.setTextColor(Color.parseColor("#2280ff"));
        } else if (msg.what == 12) {// 不可以发帖
            btn2_tv.setClickable(false);
            btn2_tv.setTextColor(Color.parseColor("#cccccc"));
        } else if (msg.what == 8) {
            // Sent by stopRecording. It scrolls to the bottom so the new clip row is visible, and
            // closes the recorder panel.
            scrollview_forum_publish.fullScroll(ScrollView.FOCUS_DOWN);
            addvoidState = 0;
            soundRecLayout.setVisibility(View.GONE);
        } else if (msg.what == 9) {// 删除录音
            // Sent after the long-press delete removes the clip. Unlike code 2, it leaves the
            // recorder panel closed.
            addvoidState = 0;
            soundRecLayout.setVisibility(View.GONE);
            rl_voice_message.setVisibility(View.GONE);
            soundRecTx.setTextColor(getResources().getColor(R.color.gray));
            soundRecTx.setText("点击录音");
            isRecord = false;
        } else if (msg.what == 110) {//删除图片
            if (publishingflag) {
                Toast.makeText(getApplicationContext(), "发帖中不可编辑！",
                        Toast.LENGTH_SHORT).show();
            } else {
                int position = msg.arg1;
                // The bounds check ignores a stale position after the list has shrunk. Removing an
                // image recomputes maxcount, rebuilds the grid and re-evaluates the publish
                // button.
                if (list != null && list.size() > position) {
                    list.remove(position);
                    maxcount = 9 - list.size();
                    mGridView.setAdapter(new ForumImgsSelectedAdapter(context, handler, list, mGridView));
                    if (list.size() >= 1) {
                        mGridView.setVisibility(View.VISIBLE);
                    } else {
                        mGridView.setVisibility(View.GONE);
                    }
                    dataChange();
                }
            }
        } else if (msg.what == 120) {//查看大图
            if (publishingflag) {
                Toast.makeText(getApplicationContext(), "发帖中不可编辑！",
                        Toast.LENGTH_SHORT).show();
            } else {
                int position = msg.arg1;
                clickMethod(position);
            }
        }

    }

    @Override
    public void onBackPressed() {
        backMethod();
    }

    /**
     * Unlike the top-left back button, the system back key always asks for confirmation, even when
     * the draft is empty. Choosing index 0 discards the draft in the same way.
     */
    void backMethod() {
        String[] projects = {"放弃", "取消"};
        AlertDialog mAlertDialog = new AlertDialog.Builder(this).setTitle("放弃此次编辑？").setItems(projects, (di, i) -> {
            if (i == 0) {
                title_f = "";
                content_f = "";
                deletePicfile(list);
                list = null;
                File file = new File(soundPath);
                if (file.exists()) {
                    file.delete();
                }
                soundPath = "";
                isPlay = true;
                finish();
            }
        }).create();
        mAlertDialog.show();
    }

    //弹出选择科室列表
    private void showKeshiPopWindow() {
        int h = this.getWindowManager().getDefaultDisplay().getHeight();
        // The list is captured in a local so that the click callback indexes the same list that
        // was shown, even if getDepData replaces nameDep later.
        List<String> nameList = nameDep;
        PopupWindowBottom popWindow = new PopupWindowBottom();
        popWindow.showPopupWindow(EssayPublishActivity.this, nameDep, h, rl_main_forum_publish, true);
        popWindow.setPopupWindowItemOnclick(position -> {
            String name = nameList.get(position);
            tv_dep.setText(name);
        });
    }

    //弹出选择模块列表
    private void showSectionPopWindow() {
        int h = this.getWindowManager().getDefaultDisplay().getHeight();
        PopupWindowBottom popWindow = new PopupWindowBottom();
        popWindow.showPopupWindowFourmPublishSectionPop(context, nameList02, h);
        // nameList02 is displayed and sections is indexed by the chosen position. Both come from
        // the same loop in the code 4 branch, so the positions line up.
        List<BBSSection> mSectionList = sections;
        popWindow.setPopupWindowItemOnclick(position -> {
            BBSSection mSection = mSectionList.get(position);
            // A section whose name contains the vote keyword shows the vote row, and section 17
            // shows the department row. The choice then becomes the active sectionId.
            if (mSection != null && mSection.getName().contains("问答投票")) {
                rl_vote_part.setVisibility(View.VISIBLE);
            } else {
                rl_vote_part.setVisibility(View.GONE);
            }
            if (mSection != null && mSection.getId() == 17) {
                setDepLayout.setVisibility(View.VISIBLE);
            } else {
                setDepLayout.setVisibility(View.GONE);
            }
            titleTv = mSection.getName();
            sectionId = mSection.getId();
            tv_forum_publish_select_part.setText(titleTv);
        });
    }

    //弹出添加类型列表
    private void showAddImgPopWindow() {
        PopupWindowBottom popWindow = new PopupWindowBottom();
        List<String> titleList = new ArrayList<>();
        titleList.add("相机拍摄");
        titleList.add("手机相册");

        int h = this.getWindowManager().getDefaultDisplay().getHeight();
        popWindow.showPopupWindowFourmPublishSectionPop(context, titleList, h);
        popWindow.setPopupWindowItemOnclick(position -> {
            // Position 0 opens the camera capture screen. Position 1 opens the multi-picker,
            // limited to maxcount images.
            switch (position) {
                case 0:
                    CaptureActivity.startTakePhoto(this, 3, 1);
                    break;
                case 1:
                    if (maxcount <= 0) {
                        Toast.makeText(context, "最多添加9张图片", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    imagePicker.pickMultiple(maxcount, images -> {
                        if (images.isEmpty()) return;
                        // Picked URIs are copied into cache files, and their absolute paths are
                        // added to the draft. Then the grid is refreshed with code 1 and the
                        // publish state is re-evaluated.
                        for (File file : ImagePicker.copyUrisToCacheFiles(context, images)) {
                            list.add(file.getAbsolutePath());
                        }
                        maxcount = 9 - list.size();
                        handler.sendEmptyMessage(1);
                        dataChange();
                    });
                    break;
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The explanation dialog is closed first. The first denied permission opens one
        // ApplyPermissionDialog, and the loop then stops so only one dialog appears.
        PermissionDesDialogHelper.newInstance().dismissDialog();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                ApplyPermissionDialog dialog = new ApplyPermissionDialog(context, requestCode);
                dialog.show();
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The vote screen returns result code 4, which is not RESULT_OK. That is why it is handled
        // before the RESULT_OK gate below.
        if (requestCode == 110 && resultCode == 4 && data != null) {//选举投票返回
            votelist = data.getStringArrayListExtra("votelist");
            if (votelist != null) {
                Log.i("votelist", "votelist size=" + votelist.size());
                for (int i = 0; i < votelist.size(); i++) {
                    Log.i("votelist", "votelist " + i + "=" + votelist.get(i));
                }
            }
            if (votelist != null && votelist.size() > 0) {
                tv_vote_part.setText("投票已添加，可进入编辑");
            } else {
                tv_vote_part.setText("发起投票");
            }
        }
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 1: {
                // Request 1 reads the captured photo path from the "imgcap.cap.result.path" extra
                // and appends it to the draft.
                if (data != null) {
                    String photoPathString = null;
                    if (data != null && data.hasExtra("imgcap.cap.result.path")) {
                        String p = data.getStringExtra("imgcap.cap.result.path");
                        if (!TextUtils.isEmpty(p)) photoPathString = p;
                    }
                    list.add(photoPathString);
                }
                maxcount = 9 - list.size();
                handler.sendEmptyMessage(1);
                dataChange();
                break;
            }
            case 3:
                // Request 3 returns from ForumPicDetailActivity. Each path listed in "removedimgs"
                // is removed from list by value.
                ArrayList<String> removedimgsArrayList = data.getStringArrayListExtra("removedimgs");
                if (removedimgsArrayList != null && removedimgsArrayList.size() != 0) {
                    for (int i = 0; i < removedimgsArrayList.size(); i++) {
                        list.remove(removedimgsArrayList.get(i));
                    }
                }
                maxcount = 9 - list.size();
                handler.sendEmptyMessage(1);
                break;
        }
    }

    /**
     * Turns the upload status into handler codes. Status 0 becomes 6 for success, 4 becomes 7 for
     * no permission in the section, 500 becomes -5 for banned words, and any other value becomes 5
     * for failure.
     */
    public class ReceiveBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("BroadcastReceiver", "接收发帖结束后的广播");
            if (intent.getAction().equals("com.solvezo.zhenlipai.forumsend")) {
                Bundle bundle = intent.getExtras();
                int n = bundle.getInt("status");
                if (n == 0) {
                    handler.sendEmptyMessage(6);
                } else if (n == 4) {
                    handler.sendEmptyMessage(7);
                } else if (n == 500) {//含有违规词
                    handler.sendEmptyMessage(-5);
                } else {
                    handler.sendEmptyMessage(5);
                }
            }
        }
    }

    /*获取指定文件列表中的所有文件并删除*/
    public void deletePicfile(List<String> filelist) {
        // Deletes each listed file that exists. A null or empty list does nothing.
        if (filelist != null && filelist.size() > 0) {
            for (String path : filelist) {
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Called with isRecord, so true means a recording is in progress and it is stopped. Otherwise
     * a fresh recording starts only when no clip exists. An existing clip first goes through the
     * re-record confirmation.
     */
    void startOrStopRecod(boolean record) {
        if (record) {
            stopRecording();
        } else {
            if (!"".equals(soundPath)) {
                restartRecording();
            } else {
                startRecording();
            }
        }
    }

    /*重新录音确认弹框*/
    private void restartRecording() {
        // Playback is stopped before the dialog appears. Confirming deletes the file, clears
        // soundPath and sends code 2. Cancelling keeps the clip.
        if (!"".equals(soundPath)) {
            MediaFourmPlayerManage.play = false;
            mediaPlayerManage.actionNoView(soundPath);
            isPlay = true;
        }
        AlertDialog.Builder builder;
        AlertDialog alertDialog;
        builder = new AlertDialog.Builder(context);
        builder.setMessage("重录将会删除刚才的录音");
        builder.setPositiveButton("确定", (dialog, which) -> {
            try {
                FileSDcard.DeleteFolder(soundPath);
                soundPath = "";
                handler.sendEmptyMessage(2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        builder.setNegativeButton("取消", null);
        alertDialog = builder.create();
        alertDialog.show();
    }

    /*点击开始录音*/
    private void startRecording() {
        add_void_btn.setBackgroundResource(R.drawable.bg_zlp_fourm_sound_recording_1);
        isRecord = true;
        soundRecTx.setText("点击停止");
        timer.setVisibility(View.VISIBLE);
        timer.setBase(SystemClock.elapsedRealtime());
        timer.start();
        // A daemon Timer fires MyTimerTask after 30000 ms, which sends code 3 and stops the
        // recording at 30 seconds.
        mTimer = new Timer(true);
        mTimerTask = new MyTimerTask();
        mTimer.schedule(mTimerTask, 30000);// 半分钟关闭
        timeOut = true;
        // Each recording gets a new random .mp3 name in the disk cache directory, so a new clip
        // never overwrites the previous file.
        File file = FileSDcard.getDiskCacheDir(context, "cache", "mediCache");
        String name = UUID.randomUUID().toString() + ".mp3";
        soundPath = file.getAbsolutePath() + "/" + name;
        audioUtils.start(soundPath);
    }

    /*点击停止录音*/
    private void stopRecording() {
        // Everything except the button background runs only while isRecord is set. This makes a
        // second call, for example from the timeout and onDestroy, a no-op.
        add_void_btn.setBackgroundResource(R.drawable.bg_zlp_fourm_sound_recording_0);
        if (isRecord) {
            soundRecTx.setTextColor(getResources().getColor(R.color.gray));
            soundRecTx.setText("点击录音");
            isRecord = false;
            timeOut = false;
            timer.setVisibility(View.INVISIBLE);
            timer.stop();
            // The chronometer text becomes soundTime. The label shows its seconds, with a minimum
            // of 1, so a stop at "00:12" shows 12".
            if (!timer.getText().toString().equals("")) {
                soundTime = timer.getText().toString();
                tv_voice_message_num.setText((Integer.valueOf(soundTime.substring(3, 5)) > 0 ? Integer.valueOf(soundTime.substring(3, 5)) : 1) + "\"");
                rl_voice_message.setVisibility(View.VISIBLE);
            }
            // Both the pending task and its timer are cancelled, so code 3 does not arrive after a
            // manual stop.
            if (mTimer != null) {
                if (mTimerTask != null) {
                    mTimerTask.cancel();
                }
                mTimer.cancel();
            }
            audioUtils.stop();
            handler.sendEmptyMessage(8);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (v.getId() == R.id.rl_voice_message) {
            if (!"".equals(soundPath)) {
                MediaFourmPlayerManage.play = false;
                mediaPlayerManage.actionNoView(soundPath);
                isPlay = true;
            }
            AlertDialog.Builder builder;
            AlertDialog alertDialog;
            builder = new AlertDialog.Builder(context);
            builder.setMessage("删除刚才的录音?");
            builder.setPositiveButton("确定", (dialog, which) -> {
                try {
                    FileSDcard.DeleteFolder(soundPath);
                    soundPath = "";
                    handler.sendEmptyMessage(9);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            builder.setNegativeButton("取消", null);
            alertDialog = builder.create();
            alertDialog.show();
        }
        return true;
    }

    @Override
    public void success() {
        soundRecTx.setTextColor(getResources().getColor(R.color.gray));
        soundRecTx.setText("点击重录");
    }

    @Override
    public void failed(int code, String message) {

    }

    @Override
    public void picSuccess(int pos, String threadId) {

    }

    @Override
    public void txtSuccess(int percent, String path) {

    }

    class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            // Runs on the Timer thread. It only sends code 3 so that stopping happens in
            // processHandlerMessage.
            handler.sendEmptyMessage(3);

        }

    }

    private void hideKeyboard() {
        try {
            // The hide call is skipped when the window's soft input mode equals
            // SOFT_INPUT_STATE_HIDDEN. HIDE_NOT_ALWAYS is passed, so the keyboard may stay open if
            // it was opened explicitly by the user.
            if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                View v = getCurrentFocus();
                if (v != null) {
                    inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Tapping either edit field closes the recording panel so that it does not compete with the
     * keyboard.
     */
    private class OnclickListenerImp implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            addvoidState = 0;
            soundRecLayout.setVisibility(View.GONE);
        }
    }

    private class OnFocusChangeListenerImp implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View view, boolean b) {
            // Only gaining focus matters. It records the focused field in viewJd and closes the
            // recording panel.
            if (b) {
                viewJd = view;
                addvoidState = 0;
                soundRecLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The bottom edge moving up or down by more than keyHeight is treated as the keyboard
        // opening or closing, and both cases hide the voice recognition bar. With keyHeight 640, a
        // drop from 1800 to 1000 counts. Zero values from a first layout are ignored.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
            bottom_forum_voice_recognize.setVisibility(View.GONE);
        }else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {
            bottom_forum_voice_recognize.setVisibility(View.GONE);
        }
    }

    /**
     * The handler stays in a static field, so it is shared by all instances. It gets code 1112
     * after each successful post.
     */
    public static void setForumHandler(Handler fH) {
        forumHandler = fH;
    }
}
