/*
 * Shows one doctor's profile page. It starts from the GDL passed in the launching intent,
 * refreshes it from the server, and fills the header, resume, skills, the latest evaluations and
 * the latest comments. Network calls run on plain threads. Their results come back through
 * runOnUiThread or as message codes that processHandlerMessage switches on. Ownership is decided
 * throughout by comparing userId with gdl.getClaimStatus(): a positive value is the claimer's user
 * id, a negative one means a pending claim, and zero means unclaimed. Child screens report back
 * through onActivityResult by request code. Local broadcasts and EventBus CommentOperateEvent
 * carry results from the posting dialog and the long-press popup.
 */
package com.solvezo.zhenlipai.activity.home.gdl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvezo.imagecapture.CaptureActivity;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.gdl.adapter.GDLEvalueOrAsksAdapter;
import com.solvezo.zhenlipai.activity.home.gdl.adapter.GDLSkillAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.CommonBusinness;
import com.solvezo.zhenlipai.business.GDLBusiness;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CommonBusinnessImpl;
import com.solvezo.zhenlipai.business.businessImpl.GDLBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.ArticleComment;
import com.solvezo.zhenlipai.common.entites.CommonComment;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.GDL;
import com.solvezo.zhenlipai.common.entites.GDLEvaluation;
import com.solvezo.zhenlipai.common.entites.GDLSkill;
import com.solvezo.zhenlipai.common.entites.KeyMapBean;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.ImageManage;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.OperatorPopwindown;
import com.solvezo.zhenlipai.common.utils.common.UploadGdlHeadimageManager;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.events.CommentOperateEvent;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.ShareUtil;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DocInfoMainActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, UploadGdlHeadimageManager.UploadUserimageListener {

    public static boolean flag;

    // 用户基本信息
    private UserBusiness userBusiness;
    private User user;

    // 用户的医生基本信息
    private CircleHeadView avatar_iv;
    private TextView nickname_tv, zannum_tv, claim_tv, hospital_tv, jobTitle_tv, department_tv, score_tv, title_tv, readNum_tv, invite_tv,
            selfpage_tv;
    private ImageView attestation_iv, comment_edite_iv, zannum_iv, evaluation_edite_iv, experience_edite_iv, claim_iv, invite_iv, selfpage_iv, skill_add_iv;
    private LinearLayout zannum_ll;
    private RelativeLayout selfpage_rl, loading_rl;

    private CommonBusinness commonBusinness;
    private static final int REQUEST_CODE_CAPTURE_CAMERA = 98;

    //简历
    private TextView experience_tv, goodat_tv, experience_content_tv, goodat_content_tv, msg_tv;

    //技能列表
    private LinearLayout skill_none_ll;
    private TextView skill_tv;
    private ListView skills_lv;
    private GDLSkillAdapter skillAdapter;

    //最新评价
    private TextView evaluation_tv, moreAll1, nodata_tv;
    private ExpandFullListView listview;
    private RelativeLayout dataload_rl;
    private ProgressBar progress_load;
    private GDLEvalueOrAsksAdapter adapter;
    /**
     * Holds the last page returned by getEvaluations. The worker thread replaces it wholesale, and
     * message 11 copies it into evaluations_all.
     */
    private List<GDLEvaluation> evaluations_page = new ArrayList<GDLEvaluation>();
    /**
     * Full evaluation list that long-press positions and popup events index into. The adapter only
     * receives its first three entries, so row position p and index p refer to the same item.
     */
    private final List<GDLEvaluation> evaluations_all = new ArrayList<GDLEvaluation>();

    //最新评论
    private TextView comment_tv, nodata_tv2, moreAll2;
    private ExpandFullListView listview2;
    private RelativeLayout dataload_rl2;
    private ProgressBar progress_load2;
    private GDLEvalueOrAsksAdapter adapter2;
    private ArticleComment articleComment;
    /**
     * Last comment page from getCommentsData. Message 12 copies it into commentList_all.
     */
    private List<CommonComment> commentList_page = new ArrayList<CommonComment>();
    /**
     * Full comment list used for click, long-press and popup lookups by position. adapter2 shows
     * only its first three entries, in the same order.
     */
    private final List<CommonComment> commentList_all = new ArrayList<CommonComment>();
    private String editHintStr, articleId;


    private boolean ispraiseFlag;
    /**
     * status receives the claimDoctor2Http result on the worker thread and is read again on the UI
     * thread. fatherId is the commentid a reply targets, with 0 for a top-level question. position
     * records the tapped comment row.
     */
    private int status = -1, fatherId = 0, position = 0;

    /**
     * Sent with every comment request and passed to the posting dialog, so all comment traffic on
     * this page uses the same data type.
     */
    private final int DATA_TYPE = 32;
    /**
     * Written by the comment and skill deletion threads before they post their message. For
     * comments, message 13 reads it: 0 removes the item, 1 or 2 shows a failure toast, and 3
     * reloads the list.
     */
    private int deleteStatus = -1;
    /**
     * Decremented on each successful comment deletion, never below zero.
     */
    private int pingLunNum;


    /**
     * Shared upload manager singleton. This activity registers itself as its listener in
     * initInstance, so upload results arrive in setUploadUserimageListener.
     */
    private UploadGdlHeadimageManager mUploadUserimageManager;
    private ClipboardManager cm;
    private InputMethodManager inputManager;
    ReceiveBroadCast receiveBroadCast;
    private GDL gdl;
    /**
     * Cropped avatar bitmap. It is shown after a successful upload and recycled in onDestroy.
     */
    private Bitmap bitmap;
    private String imgPath;

    //修改头像
    private RelativeLayout allLayout;
    /**
     * Screen height in pixels. initHeadSelectPopup sizes the avatar popup from it, so it must be
     * set before that call.
     */
    private int windowHeight;
    private WindowManager.LayoutParams windowlp;
    private PopupWindow headSelectPopup;

    private DefineProgressDialog progressDialog;

    /**
     * Result of the add-skill permission check. The worker thread writes it and the UI callback
     * reads it.
     */
    private KeyMapBean bean = null;
    private GDLBusiness gdlBusiness;

    /**
     * Worker threads post numeric codes here. Each code matches a case in processHandlerMessage:
     * 11 and 12 for loaded lists, 13, 15 and 16 for deletions, and so on.
     */
    Handler handler = new WeakHandler(this);

    /**
     * Local broadcast action for evaluation results. ReceiveBroadCast treats a positive status
     * other than 500 as success.
     */
    public final static String GDL_EVALUATION_ACTION = "com.solvezo.zhenlipai.gdl.evaluation.action";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters. getIntentData must run first because initInstance builds the
        // skill adapter from gdl.getSkills(). The adapters must exist before initWidget attaches
        // them to list views. The three loads come last because their callbacks write to views.
        super.onCreate(savedInstanceState);
        // Requests a 32-bit RGBA window surface for this screen.
        getWindow().setFormat(PixelFormat.RGBA_8888);
        setContentView(R.layout.gdl_docinfo_main_activity);
        getIntentData();
        initInstance();
        initWidget();
        initData();
        getEvaluations();
        getCommentsData();
    }

    @Override
    protected void getIntentData() {
        // The caller must supply a GDL under "doctor". The next line dereferences it without a
        // null check.
        gdl = getIntent().getParcelableExtra("doctor");
        // The doctor id in string form is used as the article id for every comment load and delete
        // on this page.
        articleId = gdl.getId() + "";
        Log.w("getIntentData", "articleId=" + articleId);
    }

    @Override
    protected void initInstance() {
        // Registers the local receiver for comment and evaluation results. onDestroy unregisters
        // it.
        super.initInstance();
        ispraiseFlag = false;
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.solvezo.zhenlipai.piccomment");
        filter.addAction(GDL_EVALUATION_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiveBroadCast, filter);

        // Singleton upload manager. Registering here means avatar upload callbacks reach this
        // activity.
        mUploadUserimageManager = UploadGdlHeadimageManager.getInstance();
        mUploadUserimageManager.setListener(this);
        //获取系统剪贴板管理引用
        cm = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
        inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        userBusiness = UserBusinessImpl.getInstance(context);
        gdlBusiness = GDLBusinessImpl.getInstance(context);
        // Loads the stored user for the session id. Any failure or a null result falls back to an
        // empty User.
        try {
            user = userBusiness.getUserById(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (user == null) {
            user = new User();
        }
        // The session id and token are always written onto the user, so requests built from it
        // carry the current login even when the stored record was missing.
        user.setUserID(userId);
        user.setUsertoken(token);

        // Starts with the skills from the intent copy of the doctor. refreshSkills swaps in the
        // server copy once initData finishes.
        skillAdapter = new GDLSkillAdapter(context, gdl.getSkills(), gdlBusiness, user, handler);

        userBusiness = UserBusinessImpl.getInstance(context);
        gdlBusiness = GDLBusinessImpl.getInstance(context);
        commonBusinness = CommonBusinnessImpl.getInstance();

        // Both adapters are created with the same settings. processHandlerMessage later decides
        // what each shows: adapter receives evaluations only, and adapter2 receives comments
        // through setMagazineArrayList with an empty evaluation list.
        adapter = new GDLEvalueOrAsksAdapter(handler, context, userId, token, DATA_TYPE, evaluations_all, new ArrayList<>(), gdlBusiness, user, commonBusinness);
        adapter2 = new GDLEvalueOrAsksAdapter(handler, context, userId, token, DATA_TYPE, evaluations_all, new ArrayList<>(), gdlBusiness, user, commonBusinness);

    }

    @Override
    protected void initWidget() {
        View backLayout = findViewById(R.id.gdl_doc_info_back_iv);
        if (backLayout != null) {
            // The back view is optional in the layout, so it is null-checked before a listener is
            // attached.
            backLayout.setOnClickListener(l -> finish());
        }

        //简历
        experience_edite_iv = findViewById(R.id.experience_edite_iv);
        experience_edite_iv.setOnClickListener(this);
        // The resume edit button stays hidden until refreshExperience finds that the viewer owns
        // this doctor page.
        experience_edite_iv.setVisibility(View.GONE);//隐藏编辑按钮
        experience_content_tv = findViewById(R.id.experience_content_tv);
        goodat_content_tv = findViewById(R.id.goodat_content_tv);

        zannum_ll = findViewById(R.id.zannum_ll);
        zannum_iv = findViewById(R.id.zannum_iv);
        zannum_tv = findViewById(R.id.zannum_tv);
        attestation_iv = findViewById(R.id.attestation_iv);

        // 用户头像
        title_tv = findViewById(R.id.title_tv);
        avatar_iv = findViewById(R.id.avatar_iv);
        readNum_tv = findViewById(R.id.readNum_tv);
        nickname_tv = findViewById(R.id.nickname_tv);
        jobTitle_tv = findViewById(R.id.jobTitle_tv);
        department_tv = findViewById(R.id.department_tv);
        hospital_tv = findViewById(R.id.hospital_tv);
        score_tv = findViewById(R.id.score_tv);
        selfpage_rl = findViewById(R.id.selfpage_rl);


        claim_tv = findViewById(R.id.claim_tv);
        invite_tv = findViewById(R.id.invite_tv);
        selfpage_tv = findViewById(R.id.selfpage_tv);
        claim_iv = findViewById(R.id.claim_iv);
        invite_iv = findViewById(R.id.invite_iv);
        selfpage_iv = findViewById(R.id.selfpage_iv);
        loading_rl = findViewById(R.id.loading_rl);


        //技能列表
        skill_none_ll = findViewById(R.id.skill_none_ll);
        skill_tv = findViewById(R.id.skill_tv);
        skill_add_iv = findViewById(R.id.skill_add_iv);
        skill_add_iv.setOnClickListener(this);
        skill_tv.getPaint().setFakeBoldText(true);

        skills_lv = findViewById(R.id.skills_lv);
        // Skill rows share this activity's click and long-click handlers, which tell the lists
        // apart by AdapterView id.
        skills_lv.setAdapter(skillAdapter);
        skills_lv.setOnItemLongClickListener(this);
        skills_lv.setOnItemClickListener(this);

        //fenshu
        msg_tv = findViewById(R.id.msg_tv);

        //简历
        experience_tv = findViewById(R.id.experience_tv);
        goodat_tv = findViewById(R.id.goodat_tv);
        experience_tv.getPaint().setFakeBoldText(true);
        goodat_tv.getPaint().setFakeBoldText(true);


        //评价
        evaluation_tv = findViewById(R.id.evaluation_tv);
        comment_tv = findViewById(R.id.comment_tv);
        evaluation_tv.getPaint().setFakeBoldText(true);
        comment_tv.getPaint().setFakeBoldText(true);

        evaluation_edite_iv = findViewById(R.id.evaluation_edite_iv);
        evaluation_edite_iv.setOnClickListener(this);
        comment_edite_iv = findViewById(R.id.comment_edite_iv);
        comment_edite_iv.setOnClickListener(this);

        // The evaluation and comment lists also route clicks and long clicks here. The handlers
        // use the list id to pick evaluations_all or commentList_all.
        listview = findViewById(R.id.listview);
        listview.setOnItemClickListener(this);
        listview.setOnItemLongClickListener(this);
        listview.setAdapter(adapter);

        dataload_rl = findViewById(R.id.dataload_rl);
        progress_load = findViewById(R.id.progress_load);
        nodata_tv = findViewById(R.id.nodata_tv);
        moreAll1 = findViewById(R.id.more_all1);
        moreAll1.setOnClickListener(this);

        listview2 = findViewById(R.id.listview2);
        listview2.setOnItemClickListener(this);
        listview2.setOnItemLongClickListener(this);
        listview2.setAdapter(adapter2);

        dataload_rl2 = findViewById(R.id.dataload_rl2);
        progress_load2 = findViewById(R.id.progress_load2);
        nodata_tv2 = findViewById(R.id.nodata_tv2);
        moreAll2 = findViewById(R.id.more_all2);
        moreAll2.setOnClickListener(this);

        // One dialog is reused by claiming, skill deletion and the add-skill check. Back can
        // cancel it, but a touch outside cannot.
        progressDialog = new DefineProgressDialog(context);
        progressDialog.setMessage("正在处理");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);

        allLayout = findViewById(R.id.allLayout);
        // Example: a 1920-pixel-high display gives a 768-pixel avatar popup, because
        // initHeadSelectPopup uses two fifths of this value.
        windowHeight = getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕像素值
        initHeadSelectPopup();
    }

    @Override
    public void onClick(View view) {
        // Dispatches every click by view id. Branches that depend on the doctor either check gdl
        // first or catch exceptions.
        int i = view.getId();
        if (i == R.id.share_iv) {   //分享医生
            try {
                String title, content;
                title = this.gdl.getSharetitle();
                content = this.gdl.getSharedesc();
                share(title, content);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (i == R.id.zannum_ll) {   //点赞
            if (this.gdl == null) {
                return;
            }
            if (this.gdl.getIsPraise() == 1) {
                zannum_ll.setClickable(false);
                praiseOperation(1, zannum_tv, zannum_iv);
            } else {
                zannum_ll.setClickable(false);
                praiseOperation(0, zannum_tv, zannum_iv);
            }

        } else if (i == R.id.claim_rl) {
            //认领
            try {
                // Claiming starts only for an unclaimed doctor (status 0). Claimed and pending
                // profiles ignore the tap.
                if (this.gdl.getClaimStatus() == 0) {
                    claim();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (i == R.id.invite_rl) {   //邀请
            try {
                // Status 0 shares a claim invitation under the claim title. A positive status
                // shares an evaluation invitation under the evaluate title. A negative, pending
                // status shares nothing, because the inner check needs a non-negative value and
                // zero was already handled.
                int claimStatus = this.gdl.getClaimStatus();
                String content;
                if (claimStatus == 0) {
                    content = this.gdl.getName() + "医生您好，" + this.user.getName() + "在良医榜中邀请您认领自己，快来看看吧！";
                    share(this.gdl.getClaimtitle(), content);
                } else {
                    if (claimStatus >= 0) {
                        String departmentName = "";
                        // The department is prefixed only when it is present and is not the
                        // literal text "null". It then ends with a full-width comma, so the
                        // message reads "我是<dept>，<name>医生…", or "我是<name>医生…" without it.
                        if (this.gdl.getDepartment() != null && this.gdl.getDepartment().getDepartmentName() != null && !this.gdl.getDepartment().getDepartmentName().equals("null")) {
                            departmentName = this.gdl.getDepartment().getDepartmentName() + "，";
                        }
                        content = "我是" + departmentName + this.gdl.getName() + "医生，邀请您来良医榜对我进行医术和学术评价！";
                        share(this.gdl.getEvaluatetitle(), content);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (i == R.id.experience_edite_iv) {  //编辑简历
            if (this.gdl != null) {
                // Only the user whose id equals the claim status, meaning the claimer, may edit
                // the resume. Request 7 brings back the new resume fields.
                if (userId == this.gdl.getClaimStatus()) {
                    Intent intent = new Intent(context, IntroductionActivity.class);
                    intent.putExtra("doctor", gdl);
                    startActivityForResult(intent, 7);
                }
            }

        } else if (i == R.id.skill_add_iv) { //添加技能
            if (this.gdl != null) {
                // Non-owners must pass the server check in canYouAddSkill. The owner goes straight
                // to the skills editor, whose result returns under request 6 with the full new
                // skill list.
                if (userId != this.gdl.getClaimStatus()) {
                    canYouAddSkill();
                } else {
                    Intent intent = new Intent(context, EditeSkillsActivity.class);
                    intent.putExtra("doctor", gdl);
                    startActivityForResult(intent, 6);
                }

            }

        } else if (i == R.id.selfpage_rl) { //查看主页
            if (this.gdl != null) {
                // A positive claim status is the claimer's user id. It is reused as the IM user id
                // so the contact detail route opens that user's page.
                if (this.gdl.getClaimStatus() > 0) {
                    //跳转
                    Contact contact = new Contact();
                    contact.setImUserId(String.valueOf(this.gdl.getClaimStatus()));
                    Intent intent = new Intent();
                    intent.putExtra("contact", contact);
                    intent.putExtra("fromGroup", true);
                    FeatureRouter.getInstance().startFeatureComponent(this, "/contacts/detail", intent.getExtras());
                }
            } else {
                Toast.makeText(this, "暂未加载信息", Toast.LENGTH_SHORT).show();
            }

        } else if (i == R.id.more_all1) { //全部最新评价
            // Opens the full evaluation list under request 11. If that screen returns
            // isAction=true, onActivityResult reloads the evaluations.
            Intent intent = new Intent(context, GDLDocInfoCommentActivity.class);
            intent.putExtra("listType", 1);
            if (this.gdl != null) {
                intent.putExtra("gdlid", this.gdl.getId());
            }
            startActivityForResult(intent, 11);

        } else if (i == R.id.more_all2) {  //全部最新评论
            // Opens the full comment list under request 12. A true isAction result reloads the
            // comments.
            Intent intent = new Intent(context, GDLDocInfoCommentActivity.class);
            intent.putExtra("listType", 2);
            if (this.gdl != null) {
                intent.putExtra("gdlid", this.gdl.getId());
            }
            startActivityForResult(intent, 12);

        } else if (i == R.id.evaluation_edite_iv) {
            // Callers pass 0 as "from" for evaluations and 1 for questions and replies. Both start
            // at fatherId 0, meaning a new top-level entry.
            editHintStr = "您真实中肯的评价至关重要，如果您了解这位医生，请填写下您对该医生的评价，让更多患者得到就医参考。";
            commentoastDialogFragment(0, 0);

        } else if (i == R.id.comment_edite_iv) {
            editHintStr = "发表提问";
            commentoastDialogFragment(1, 0);

        } else if (i == R.id.dsc_tv) {
            Intent intent = new Intent(context, IntroductionActivity.class);
            intent.putExtra("doctor", gdl);
            startActivityForResult(intent, 3);

        } else if (i == R.id.avatar_iv) {
            if (gdl != null) {
                // Only the claimer may change the avatar. The keyboard is dismissed first by
                // moving focus to the root layout, then the source-choice popup slides up.
                if (userId == this.gdl.getClaimStatus()) {
                    hideKeyboard();
                    showSelectHead();
                }
            }
        }
    }

    // 赞
    private void praiseOperation(final int opertype, final TextView praiseTv, final ImageView praiseIv) {
        // Session id 1093 is sent to touristLogin instead of making the request, and the praise
        // button is made clickable again immediately.
        if (userId == Integer.parseInt("1093")) {
            touristLogin(this);
            zannum_ll.setClickable(true);
        } else {
            // With no network the request is skipped, and the button must be re-enabled here
            // because no callback will do it.
            if (NetworkDetector.note_Intent(context) == 0) {
                Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                zannum_ll.setClickable(true);
                return;
            }
            new Thread(() -> {
                try {
                    if (gdl != null) {
                        // Sends the doctor id with the fixed type 33 and the operation. A result
                        // of 0 is the only one treated as success below.
                        int praiseCommentsToHttp = commonBusinness.praiseCommentsToHttp(userId, token, gdl.getId(),
                                33, opertype);
                        // The callback is dropped if the screen is closing, so views of a finished
                        // activity are never touched.
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        runOnUiThread(() -> {
                            // A result of 0 sets the success flag; -1 or any other value clears it.
                            ispraiseFlag = false;
                            if (praiseCommentsToHttp != -1) {
                                if (praiseCommentsToHttp == 0) {
                                    ispraiseFlag = true;
                                }
                            } else {
                                ispraiseFlag = false;
                            }

                            // The view changes only when the request succeeded, and the direction
                            // follows the operation. Example: praising with a count of 5 and
                            // result 0 gives count 6, isPraise 1 and the filled icon. A failed
                            // request leaves the count alone and shows a toast.
                            if (opertype == 0 && ispraiseFlag) {    //点赞操作
                                gdl.setPraiseCount(gdl.getPraiseCount() + 1);
                                gdl.setIsPraise(1);
                                praiseTv.setText(gdl.getPraiseCount() + "");
                                praiseTv.setTextColor(0xff376f98);
                                praiseIv.setImageResource(R.drawable.docpage_zan_s);
                                // A praise can change the doctor's score, so the score is fetched
                                // again.
                                refreshDataFenshu();
                            } else if (opertype == 1 && ispraiseFlag) {// 取消点赞操作
                                gdl.setPraiseCount(gdl.getPraiseCount() - 1);
                                gdl.setIsPraise(0);
                                praiseTv.setText(gdl.getPraiseCount() + "");
                                praiseTv.setTextColor(0xffffffff);
                                praiseIv.setImageResource(R.drawable.docpage_zan_w);
                                refreshDataFenshu();
                            } else {
                                Toast.makeText(context, "操作失败，请检查网络连接", Toast.LENGTH_SHORT).show();
                            }
                            // Every UI-thread outcome re-enables the button, whether it succeeded
                            // or failed.
                            zannum_ll.setClickable(true);
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    zannum_ll.setClickable(true);
                }
            }).start();
        }
    }

    //评论
    private void commentoastDialogFragment(int from, int fatherId) {
        if (this.gdl == null) {
            return;
        }
        GDLEvaluateOrAskDialogFragment newFragment = new GDLEvaluateOrAskDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("user", user);
        bundle.putString("editHintStr", editHintStr);
        bundle.putInt("userId", userId);
        bundle.putString("token", token);
        bundle.putInt("commentid", this.gdl.getId());
        bundle.putInt("from", from);
        bundle.putInt("datatype", DATA_TYPE);
        // A nonzero fatherId makes the post a reply to that comment. Zero makes it a new entry.
        bundle.putInt("fatherId", fatherId);
        newFragment.setArguments(bundle);
        newFragment.show(getSupportFragmentManager(), "tag");
    }

    @Override
    protected void initData() {
        super.initData();
        // The loading overlay covers the page until the server copy arrives. Without a network it
        // is hidden again at once and the intent data stays on screen.
        loading_rl.setVisibility(View.VISIBLE);
        if (NetworkDetector.note_Intent(context) == 0) {
            loading_rl.setVisibility(View.GONE);
            Toast.makeText(context, "请检查网络连接！", Toast.LENGTH_SHORT).show();
            return;
        }
        new Thread(() -> {
            if (this.gdl != null) {
                try {
                    // The server copy replaces gdl only when it is non-null. On a null result or
                    // an exception the intent copy is kept and still rendered.
                    GDL doctor = gdlBusiness.getDoctor2Http(userId, token, gdl.getId());
                    if (doctor != null) {
                        gdl = doctor;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The finally block hides the overlay and redraws, whatever the request
                    // returned. This is skipped when the activity is already finishing.
                    if (!isFinishing() && !isDestroyed()) {
                        runOnUiThread(() -> {
                            loading_rl.setVisibility(View.GONE);
                            if (gdl != null) {
                                refresh();
                            }
                        });
                    }
                }
            }
        }).start();

    }

    /**
     * Performs the same server fetch as initData but redraws only the score. It runs after a
     * praise change, after an evaluation is posted or deleted, and on message 44.
     */
    private void refreshDataFenshu() {
        loading_rl.setVisibility(View.VISIBLE);
        if (NetworkDetector.note_Intent(context) == 0) {
            loading_rl.setVisibility(View.GONE);
            Toast.makeText(context, "请检查网络连接！", Toast.LENGTH_SHORT).show();
            return;
        }
        new Thread(() -> {
            if (this.gdl != null) {
                try {
                    GDL doctor = gdlBusiness.getDoctor2Http(userId, token, gdl.getId());
                    if (doctor != null) {
                        gdl = doctor;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (!isFinishing() && !isDestroyed()) {
                        runOnUiThread(() -> {
                            loading_rl.setVisibility(View.GONE);
                            if (gdl != null) {
                                refreshFenshu();
                            }
                        });
                    }
                }
            }
        }).start();

    }

    //获取患者评价
    private void getEvaluations() {
        new Thread(() -> {
            if (this.gdl != null) {
                try {
                    // Always fetches the first page. If the call throws, evaluations_page keeps
                    // its earlier value, and that value decides which message is sent.
                    evaluations_page = gdlBusiness.getEvaluations2Http(userId, token, gdl.getId(), 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (evaluations_page != null) {
                    handler.sendEmptyMessage(11);
                } else {
                    // Code -11 has no case of its own in processHandlerMessage. It reaches the
                    // default branch, so the evaluation section stays as it was.
                    handler.sendEmptyMessage(-11);
                }
            }
        }).start();
    }

    //获取评论信息
    private void getCommentsData() {
        new Thread(() -> {
            try {
                // Loads the first comment page for this doctor's article id. A null response or a
                // null list sends -12, which also falls to the default branch. An exception sends
                // no message at all.
                articleComment = commonBusinness.getArticleCommentDataFromHttp(userId, token, articleId, DATA_TYPE, 1);
                if (articleComment != null) {
                    commentList_page = articleComment.getCommentList();
                    if (commentList_page != null) {
                        // Message 12 clears commentList_all and refills it from commentList_page,
                        // so the list does not keep duplicates from this addAll.
                        commentList_all.addAll(commentList_page);
                        handler.sendEmptyMessage(12);
                    } else {
                        handler.sendEmptyMessage(-12);
                    }
                } else {
                    handler.sendEmptyMessage(-12);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();

    }

    private void refreshFenshu() {
        if (this.gdl != null) {
            score_tv.setText(String.valueOf(this.gdl.getScore()));
        }
    }

    private void refresh() {
        if (this.gdl == null) {
            return;
        }
        // The title reads "my brand" only when the viewer is the claimer.
        if (this.gdl.getClaimStatus() == userId) {
            title_tv.setText("我的品牌");
        } else {
            title_tv.setText("TA的品牌");
        }

        String picUrl = this.gdl.getAvatar();
        if (picUrl != null && picUrl.length() > 4) {
            if (!picUrl.contains("http")) {
                picUrl = "http://" + picUrl;
            }
            GlideUtils.display(context, avatar_iv, picUrl, R.drawable.gdl_default_avatar);
        } else {
            avatar_iv.setImageResource(R.drawable.gdl_default_avatar);
        }
        readNum_tv.setText(this.gdl.getReadNum() + "人到访");
        // Only isPraise values 1 and 0 restyle the praise count and icon. Any other value leaves
        // both as they were.
        if (this.gdl.getIsPraise() == 1) {//点赞状态
            zannum_tv.setText(this.gdl.getPraiseCount() + "");
            zannum_tv.setTextColor(0xff376f98);
            zannum_iv.setImageResource(R.drawable.docpage_zan_s);
        } else if (this.gdl.getIsPraise() == 0) {
            zannum_tv.setText(this.gdl.getPraiseCount() + "");
            zannum_tv.setTextColor(0xffffffff);
            zannum_iv.setImageResource(R.drawable.docpage_zan_w);
        }

        if (this.gdl.getClaimStatus() > 0) { //认证
            attestation_iv.setVisibility(View.VISIBLE);
        } else {
            attestation_iv.setVisibility(View.GONE);
        }

        nickname_tv.setText(this.gdl.getName());

        // Three claim states: a positive status shows claimed, a negative one shows under review,
        // and zero shows unclaimed with the highlighted icon.
        if (this.gdl.getClaimStatus() > 0) {
            claim_tv.setText("已认领");
            claim_tv.setTextColor(Color.parseColor("#7fa4be"));
            claim_iv.setImageResource(R.drawable.docpage_shenhe);
        } else if (this.gdl.getClaimStatus() < 0) {
            claim_tv.setText("审核中");
            claim_tv.setTextColor(Color.parseColor("#7fa4be"));
            claim_iv.setImageResource(R.drawable.docpage_shenhe);
        } else {
            claim_tv.setText("未认领");
            claim_tv.setTextColor(Color.parseColor("#356d97"));
            claim_iv.setImageResource(R.drawable.docpage_shenhe_s);
        }

        // The title is cut at the first full-width or ASCII opening parenthesis. For example
        // "主任医师（教授）" becomes "主任医师". The ASCII split escapes the parenthesis because split takes a
        // regular expression. A null or literal "null" title shows as empty.
        if (this.gdl.getJobTitle() != null && !this.gdl.getJobTitle().equals("null")) {
            String job = this.gdl.getJobTitle();
            if (this.gdl.getJobTitle().contains("（")) {
                String[] arr = this.gdl.getJobTitle().split("（");
                job = arr[0];
            } else if (this.gdl.getJobTitle().contains("(")) {
                String[] arr = this.gdl.getJobTitle().split("\\(");
                job = arr[0];
            }
            jobTitle_tv.setText(job);
        } else {
            jobTitle_tv.setText("");
        }

        // The score message appears only when non-empty. Nothing here hides it again, so once
        // shown it stays visible across refreshes.
        if (this.gdl.getScoremsg() != null && !this.gdl.getScoremsg().equals("null") && !this.gdl.getScoremsg().equals("")) {
            msg_tv.setVisibility(View.VISIBLE);
            msg_tv.setText(this.gdl.getScoremsg());
        }

        // As with the job title, a missing department or the literal text "null" shows as empty.
        // The hospital uses the same rule.
        if (this.gdl.getDepartment() != null && this.gdl.getDepartment().getDepartmentName() != null && !this.gdl.getDepartment().getDepartmentName().equals("null")) {
            department_tv.setText(this.gdl.getDepartment().getDepartmentName());
        } else {
            department_tv.setText("");
        }


        if (this.gdl.getHospital() != null && !this.gdl.getHospital().equals("null")) {
            hospital_tv.setText(this.gdl.getHospital());
        } else {
            hospital_tv.setText("");
        }

        score_tv.setText(String.valueOf(this.gdl.getScore()));

        // Claimed doctors get the evaluation invitation. Unclaimed doctors get a claim invitation,
        // highlighted only at status 0 and dimmed while a claim is pending.
        if (this.gdl.getClaimStatus() > 0) {
            invite_tv.setText("邀请评价");
            invite_tv.setTextColor(Color.parseColor("#356d97"));
            invite_iv.setImageResource(R.drawable.docpage_pinjia_s);
        } else {
            invite_tv.setText("邀请认领");
            if (this.gdl.getClaimStatus() == 0) {
                invite_tv.setTextColor(Color.parseColor("#356d97"));
                invite_iv.setImageResource(R.drawable.docpage_renlin_s);
            } else {
                invite_tv.setTextColor(Color.parseColor("#7fa4be"));
                invite_iv.setImageResource(R.drawable.docpage_renlin);
            }
        }

        //简历
        refreshExperience();

        //技能列表
        refreshSkills();

        selfpage_rl.setVisibility(View.VISIBLE);
        // The home-page entry is always visible. Its label depends on ownership, and it is
        // highlighted only when a claimer exists to open.
        if (userId == this.gdl.getClaimStatus()) {
            selfpage_tv.setText("个人主页");
        } else {
            selfpage_tv.setText("TA的主页");
        }

        if (this.gdl.getClaimStatus() > 0) {
            selfpage_tv.setTextColor(Color.parseColor("#356d97"));
            selfpage_iv.setImageResource(R.drawable.docpage_selfpage_s);
        } else {
            selfpage_tv.setTextColor(Color.parseColor("#7fa4be"));
            selfpage_iv.setImageResource(R.drawable.docpage_selfpage);

        }

    }

    private void refreshExperience() {
        if (this.gdl != null) {
            // The edit button is shown only to the claimer. The resume fields are shown as they
            // are.
            if (userId != this.gdl.getClaimStatus()) {
                experience_edite_iv.setVisibility(View.GONE);
            } else {
                experience_edite_iv.setVisibility(View.VISIBLE); //显示编辑按钮
            }

            experience_content_tv.setText(this.gdl.getExperience());
            goodat_content_tv.setText(this.gdl.getGoodAt());
        }
    }

    private void refreshSkills() {
        if (this.gdl != null) {
            List<GDLSkill> list = new ArrayList<GDLSkill>();
            // An empty or null skill list shows the placeholder and hands the adapter an empty
            // list, so rows from an earlier state are not left on screen.
            if (this.gdl.getSkills() != null && this.gdl.getSkills().size() > 0) {
                skillAdapter.setSkills(this.gdl.getSkills());
                skillAdapter.notifyDataSetChanged();
                skill_none_ll.setVisibility(View.GONE);
            } else {
                skill_none_ll.setVisibility(View.VISIBLE);
                skillAdapter.setSkills(list);
                skillAdapter.notifyDataSetChanged();
            }
            // Non-owners see the add icon, which leads through canYouAddSkill. The owner sees the
            // publish icon, which opens the skills editor.
            if (userId != this.gdl.getClaimStatus()) {
                skill_add_iv.setImageResource(R.drawable.docpage_addys_s);
            } else {
                skill_add_iv.setImageResource(R.drawable.docpage_publish);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The check keeps a repeated onStart from registering the activity with EventBus twice.
        // onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycles the cropped avatar bitmap and drops the receiver and EventBus registrations
        // made in initInstance and onStart.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiveBroadCast);  //解除注册广播接收
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        CommonComment comment;
        // Each case handles a code posted by a worker thread, an adapter, the popup or
        // ReceiveBroadCast. Unknown codes, including -11 and -12, do nothing.
        switch (msg.what) {
            // An adapter row asks to reply. The bundle carries the comment and the author
            // nickname. Replying to one's own comment becomes a fresh top-level question instead
            // of a reply.
            case 17:  //点击回复按钮操作
                Bundle bundle = (Bundle) msg.obj;
                comment = (CommonComment) bundle.get("comment");
                String name = bundle.getString("usernick");
                if (comment != null) {
                    if (userId == comment.getUserId()) {
                        editHintStr = "发表提问";
                        fatherId = 0;
                    } else {
                        editHintStr = "回复给" + name + ":";
                        fatherId = comment.getCommentid();
                    }
                    commentoastDialogFragment(1, fatherId);
                }
                break;

            // A question was posted successfully (broadcast status 0), so the comment section is
            // reloaded from the server.
            case 6:  //提交提问成功，刷新提问列表
                getCommentsData();
                Toast.makeText(getApplicationContext(), "提问发表成功！", Toast.LENGTH_SHORT).show();
                break;

            case 5: //提交提问失败
                Toast.makeText(getApplicationContext(), "提问发表失败！", Toast.LENGTH_SHORT).show();
                break;

            // An evaluation was posted successfully. Both the list and the score are reloaded,
            // because the new evaluation can change the score.
            case 1113:
                Toast.makeText(getApplicationContext(), "评价发表成功！", Toast.LENGTH_SHORT).show();
                getEvaluations();
                refreshDataFenshu();
                break;

            case 1114:
                Toast.makeText(getApplicationContext(), "评价失败！", Toast.LENGTH_SHORT).show();
                break;

            case 11:
                progress_load.setVisibility(View.GONE);
                // The fetched page replaces evaluations_all, and the adapter gets at most three
                // entries. For example, a page of 10 shows indexes 0 to 2 plus the "more" link.
                // The comment list is emptied so this adapter shows evaluations only.
                if (this.evaluations_page != null && this.evaluations_page.size() > 0) {
                    dataload_rl.setVisibility(View.GONE);
                    nodata_tv.setVisibility(View.GONE);
                    moreAll1.setVisibility(View.VISIBLE);
                    this.evaluations_all.clear();
                    this.evaluations_all.addAll(this.evaluations_page);
                    List<GDLEvaluation> list = new ArrayList<GDLEvaluation>();
                    for (int j = 0; j < this.evaluations_all.size() && j < 3; j++) {
                        list.add(this.evaluations_all.get(j));
                    }
                    this.adapter.setEvaluations(list);
                    this.adapter.setMagazineArrayList(new ArrayList());
                    this.adapter.notifyDataSetChanged();
                } else {
                    // An empty or null page clears the adapter, hides the "more" link and shows
                    // the empty placeholder.
                    this.adapter.setEvaluations(new ArrayList<>());
                    this.adapter.notifyDataSetChanged();
                    dataload_rl.setVisibility(View.VISIBLE);
                    nodata_tv.setVisibility(View.VISIBLE);
                    moreAll1.setVisibility(View.GONE);
                    nodata_tv.setText("空空如也");
                }
                break;

            case 12:
                progress_load2.setVisibility(View.GONE);
                // Mirrors case 11 for comments: the page replaces commentList_all, adapter2 shows
                // at most three comments with its evaluation list emptied, and an empty page shows
                // the placeholder.
                if (commentList_page != null && commentList_page.size() > 0) {
                    dataload_rl2.setVisibility(View.GONE);
                    nodata_tv2.setVisibility(View.GONE);
                    moreAll2.setVisibility(View.VISIBLE);
                    commentList_all.clear();
                    commentList_all.addAll(commentList_page);
                    List<CommonComment> list = new ArrayList<CommonComment>();
                    for (int j = 0; j < commentList_all.size() && j < 3; j++) {
                        list.add(commentList_all.get(j));
                    }
                    adapter2.setEvaluations(new ArrayList<GDLEvaluation>());
                    adapter2.setMagazineArrayList(list);
                    adapter2.notifyDataSetChanged();
                } else {
                    adapter2.setMagazineArrayList(new ArrayList<>());
                    adapter2.notifyDataSetChanged();
                    dataload_rl2.setVisibility(View.VISIBLE);
                    nodata_tv2.setVisibility(View.VISIBLE);
                    nodata_tv2.setText("空空如也");
                    moreAll2.setVisibility(View.GONE);
                }
                break;

            case 13:
                // deleteStatus was written by the delete thread before this message was sent. A
                // null comment skips removal, which happens when a local draft was already removed
                // by onEventMessage.
                comment = (CommonComment) msg.obj;
                if (this.deleteStatus == 0) {  //删除评论
                    if (comment != null) {
                        commentList_all.remove(comment);
                    }
                }
                if (deleteStatus == 0) {
                    // On success the first three remaining comments are shown again. When the list
                    // becomes empty the placeholder appears instead.
                    if (pingLunNum > 0) {
                        --pingLunNum;
                    }
                    if (commentList_all.size() == 0) {
                        dataload_rl2.setVisibility(View.VISIBLE);
                        progress_load2.setVisibility(View.GONE);
                        nodata_tv2.setVisibility(View.VISIBLE);
                        moreAll2.setVisibility(View.GONE);
                        adapter2.setMagazineArrayList(new ArrayList<>());
                        adapter2.notifyDataSetChanged();
                    } else {
                        List<CommonComment> list = new ArrayList<CommonComment>();
                        for (int j = 0; j < commentList_all.size() && j < 3; j++) {
                            list.add(commentList_all.get(j));
                        }
                        adapter2.setMagazineArrayList(list);
                        adapter2.setEvaluations(new ArrayList<GDLEvaluation>());
                        adapter2.notifyDataSetChanged();

                    }
                } else if (deleteStatus == 1 || deleteStatus == 2) {
                    Toast.makeText(context, "删除评论失败！", Toast.LENGTH_SHORT).show();
                } else if (deleteStatus == 3) {
                    this.getCommentAfterDelOrPostError();
                }

                break;

            case 15:
                // arg1 carries the server status and arg2 the skill row. The bounds check stops a
                // stale position from removing the wrong item or throwing after the list has
                // changed.
                int status = msg.arg1;
                int position = msg.arg2;
                if (status == 0) {
                    if (gdl == null || gdl.getSkills() == null || gdl.getSkills().size() <= position) {
                        return;
                    }
                    gdl.getSkills().remove(position);
                    refreshSkills();
                } else {
                    Toast.makeText(context, "删除医术失败！", Toast.LENGTH_SHORT).show();
                }
                break;

            case -15:
                Toast.makeText(context, "删除医术失败！", Toast.LENGTH_SHORT).show();
                break;

            case 16:
                // arg1 is the deletion status. obj is the exact evaluation instance, so remove()
                // finds it by object in evaluations_all.
                GDLEvaluation evaluation = (GDLEvaluation) msg.obj;
                int status2 = msg.arg1;
                if (status2 == 0) {  //删除评价
                    if (evaluation != null) {
                        evaluations_all.remove(evaluation);
                    }
                }
                if (status2 == 0) {
                    if (evaluations_all.size() == 0) {
                        dataload_rl.setVisibility(View.VISIBLE);
                        progress_load.setVisibility(View.GONE);
                        nodata_tv.setVisibility(View.VISIBLE);
                        moreAll1.setVisibility(View.GONE);
                        adapter.setEvaluations(new ArrayList<>());
                        adapter.notifyDataSetChanged();
                    } else {
                        List<GDLEvaluation> list = new ArrayList<GDLEvaluation>();
                        for (int j = 0; j < evaluations_all.size() && j < 3; j++) {
                            list.add(evaluations_all.get(j));
                        }
                        adapter.setMagazineArrayList(new ArrayList());
                        adapter.setEvaluations(list);
                        adapter.notifyDataSetChanged();
                    }
                    // The score is refetched only after a successful evaluation deletion.
                    refreshDataFenshu();
                } else {
                    Toast.makeText(context, "删除评论失败！", Toast.LENGTH_SHORT).show();
                }
                break;

            case 4://点击编辑按钮
                // An adapter row's edit button sends the skill position in arg1. Only the claimer
                // continues. Request 1 returns with editflag set, so onActivityResult replaces the
                // skill at that position.
                int position2 = msg.arg1;
                if (gdl == null || gdl.getSkills() == null || gdl.getSkills().size() <= position2) {
                    return;
                }
                if (userId != this.gdl.getClaimStatus()) {
                    return;
                }
                GDLSkill skill = gdl.getSkills().get(position2);
                if (skill != null) {
                    Intent intent = new Intent(context, SkillAddActivity.class);
                    intent.putExtra("doctor", gdl);
                    intent.putExtra("editGdlSkill", skill);
                    intent.putExtra("position", position2);
                    startActivityForResult(intent, 1);
                }
                break;

            case 2: //拍照
                // Sent by the popup's camera button. The captured image returns under
                // REQUEST_CODE_CAPTURE_CAMERA.
                CaptureActivity.startTakePhoto(this, -1, REQUEST_CODE_CAPTURE_CAMERA);
                break;

            case -5:
                // Sent when either broadcast reports status 500.
                Toast.makeText(context, "您发布的内容中含有违规内容，请修改后提交", Toast.LENGTH_SHORT).show();
                break;

            case 44: //重新获取最新评分
                refreshDataFenshu();
                break;

            default:
                break;
        }
    }


    // 对于评论，过了一段时间，原评论可能被删除，则在评论失败后或删除评论失败后要刷新评论列表
    private void getCommentAfterDelOrPostError() {
        // Used after deletion status 3: a toast, then a full reload of the comment section.
        Toast.makeText(context, "原评论已被删除！", Toast.LENGTH_SHORT).show();
        getCommentsData();
    }

    /**
     * Set by the most recent long press: 1 for evaluations, 2 for comments. onEventMessage uses it
     * to choose which list the event's position indexes.
     */
    private int listype = 1;

    @Override
    public void onItemClick(AdapterView<?> av, View v, int p, long n) {
        // Taps on comment rows open a reply. Taps on evaluation rows do nothing here. Row p maps
        // straight into commentList_all because adapter2 shows its first entries in order.
        if (av.getId() == R.id.listview2) {
            if (commentList_all.size() <= 0) {
                return;
            }
            fatherId = commentList_all.get(p).getCommentid();
            CommonComment ev = commentList_all.get(p);
            // Comments forwarded from WeChat cannot be replied to and are ignored.
            if (ev.getIsWeChat() == 1) {    //从微信转发过来的评论
                return;
            }
            // Tapping one's own comment starts a new top-level question. Otherwise the hint names
            // the author, or "anonymous user" when the comment is anonymous, and fatherId keeps
            // the tapped comment's id.
            if (userId == ev.getUserId()) {
                position = 0;
                editHintStr = "发表提问";
                fatherId = 0;
            } else {
                if (commentList_all.get(p).getIsAnonymous() == 1) {
                    editHintStr = "回复给匿名用户";
                    position = p;
                } else {
                    editHintStr = "回复给" + commentList_all.get(p).getNickName() + ":";
                    position = p;
                }
            }
            commentoastDialogFragment(1, fatherId);
        }

        if (av.getId() == R.id.skills_lv) {
            if (gdl == null) {
                return;
            }

            if (this.gdl.getSkills().isEmpty()) {
                return;
            }

            // A skill row opens its user list only when the skill has at least one avatar.
            // Otherwise pos becomes -1 and the tap is ignored.
            int pos = gdl.getSkills().get(p).getAvatars().isEmpty() ? -1 : p;
            if (pos != -1) {
                Intent intent = new Intent(context, GDLSkillsUserListActivity.class);
                intent.putExtra("skillID", gdl.getSkills().get(p).getId());
                intent.putExtra("docID", gdl.getSkills().get(p).getDoctorId());
                intent.putExtra("skillName", gdl.getSkills().get(p).getName());
                startActivity(intent);
            }
        }
    }


    void deleteSkillMethod(final int position) {
        new AlertDialog.Builder(this).setTitle("提示").setMessage("是否删除该医术？").setNegativeButton("取消", null).setPositiveButton("确认",
                (dialogInterface, i1) -> {
                    // The bounds are checked again when the user confirms, because the skill list
                    // may have changed while the dialog was open.
                    if (gdl != null && gdl.getSkills() != null && gdl.getSkills().size() > position) {
                        deleteskill2Http(position, userId, token, gdl.getId(), gdl.getSkills().get(position).getId());
                    }
                }).show();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> av, View v, int p, long n) {
        // Always returns true, so a long press never also fires the item click. Non-owners
        // long-pressing a skill are ignored.
        int id = av.getId();
        if (id == R.id.skills_lv) {
            if (this.gdl == null) {
                return true;
            }
            if (userId != this.gdl.getClaimStatus()) {
                //不可删除
                return true;
            }
            this.deleteSkillMethod(p);

        } else if (id == R.id.listview) {
            // listype is recorded before the popup opens so the later CommentOperateEvent is
            // applied to the same list.
            listype = 1;
            GDLEvaluation ev = this.evaluations_all.get(p);
            showPop1(p, ev);

        } else if (id == R.id.listview2) {
            listype = 2;
            CommonComment comment = this.commentList_all.get(p);
            showPop2(p, comment);
        }
        return true;
    }

    private void showPop1(int p, GDLEvaluation ev) {
        OperatorPopwindown popwindown = new OperatorPopwindown(context);
        popwindown.setPostion(p);
        // The author of an evaluation gets option set 2 and everyone else gets set 1. The item id,
        // text and author are passed on for the popup's actions.
        if (ev.getUserID() == userId) {
            popwindown.setListitem(2);
        } else {
            popwindown.setListitem(1);
        }
        popwindown.setType("39");
        popwindown.setId(ev.getId() + "");
        popwindown.setConInfo(ev.getContent());
        popwindown.setDefendantId(ev.getUserID() + "");
        popwindown.setDefendantName(ev.getNickName());
        popwindown.setPopupWindow();
    }

    private void showPop2(int p, CommonComment comment) {
        OperatorPopwindown popwindown = new OperatorPopwindown(context);
        popwindown.setPostion(p);
        // Comments use option sets 4 for the author and 3 for others, with the comment's id, text
        // and author name.
        if (comment.getUserId() == userId) {
            popwindown.setListitem(4);
        } else {
            popwindown.setListitem(3);
        }
        popwindown.setType("40");
        popwindown.setId(comment.getCommentid() + "");
        popwindown.setConInfo(comment.getCommentContent());
        popwindown.setDefendantId(comment.getUserId() + "");
        popwindown.setDefendantName(comment.getUserName());
        popwindown.setPopupWindow();
    }

    /**
     * Delivered on the main thread, so views and lists can be changed directly. The event's
     * position indexes evaluations_all or commentList_all depending on listype.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(CommentOperateEvent eventInfo) {
        if (eventInfo == null) {
            return;
        }
        int type = eventInfo.getType();
        int p = eventInfo.getPostion();
        // On the evaluation list only delete (1) and copy (3) are handled. Deletion needs a
        // network, and its result comes back as message 16.
        if (listype == 1) {
            GDLEvaluation ev = evaluations_all.get(p);
            switch (type) {
                case 1: // 删除评论
                    if (NetworkDetector.note_Intent(context) != 0) {
                        deleteEvaluatet2Http(userId, token, ev);
                    } else {
                        Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                    }

                    break;

                case 3: // 复制
                    cm.setText(ev.getContent());
                    Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                    break;

            }
        } else {
            // On the comment list, type 1 deletes, type 2 replies and type 3 copies. A server
            // deletion reports back through message 13.
            CommonComment ev = commentList_all.get(p);
            switch (type) {
                case 1: // 删除评论
                    if (ev.getCommentid() == 0) { // id为0，是数据库还未返回id的草稿
                        commentList_all.remove(ev);
                        // The draft is already removed from the list, so message 13 only redraws.
                        // Returning here keeps the draft from ever reaching the server.
                        handler.sendEmptyMessage(13);
                        return;
                    }
                    if (NetworkDetector.note_Intent(context) != 0) {
                        deleteComment2Http(ev, userId, token, articleId, DATA_TYPE);
                    } else {
                        Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                    }
                    break;

                case 2: // 回复评论
                    fatherId = ev.getCommentid();
                    // Uses the same reply rules as a row tap: one's own comment starts a new
                    // question, and others get a named or anonymous reply hint.
                    if (userId == ev.getUserId()) {
                        editHintStr = "发表提问";
                        fatherId = 0;
                    } else {
                        if (ev.getIsAnonymous() == 1) {
                            editHintStr = "回复给匿名用户";
                        } else {
                            editHintStr = "回复给" + ev.getNickName() + ":";
                        }
                    }
                    commentoastDialogFragment(1, fatherId);
                    break;

                case 3: // 复制
                    cm.setText(ev.getCommentContent());
                    Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    private void share(String title, String content) {
        if (this.gdl == null) {
            return;
        }
        // Null title and content become empty strings before the share call. The doctor's share
        // URL fills both link arguments, and the doctor id and name travel with the share type
        // "9".
        if (content == null) {
            content = "";
        }
        if (title == null) {
            title = "";
        }
        String shareUrl = this.gdl.getShareUrl();
        ShareUtil.shareTo(this, ShareUtil.createShareArguments(content, title, shareUrl, shareUrl, this.gdl.getShareimg(), "9", this.gdl.getId() + "", this.gdl.getName(), "", "", false), new ShareUtil.ShareCallback());
    }

    //认领
    private void claim() {

        // Only attestation 2 goes on to the claim checks. Attestation 1 shows an under-review
        // toast. Any other value opens ClaimMySelfActivity with the doctor's id and skill counts.
        if (this.user.getAttestation() == 2) {
            if (this.user.getUsertype() == 0) {
                double userStatus = 0;

                try {
                    // The nomination status is parsed as a number. A null or non-numeric value
                    // counts as 0. Only 0 or 0.1 lets the user claim. Anything else, such as a
                    // doctor id stored after a previous claim, shows "already claimed".
                    userStatus = Double.parseDouble(this.user.getNominationStatus());
                } catch (NumberFormatException | NullPointerException e) {
                    e.printStackTrace();
                }

                if (userStatus != 0 && userStatus != 0.1) {
                    Toast.makeText(context, "您已经认领过一位医生了", Toast.LENGTH_SHORT).show();
                } else {
                    if (this.gdl != null && this.user != null) {
                        // The user's full name must equal the doctor's name exactly. Otherwise the
                        // mismatch dialog is shown.
                        if (this.user.getFullName().equals(this.gdl.getName())) {
                            int skillnum = 0;
                            if (this.gdl.getSkills() != null) {
                                skillnum = this.gdl.getSkills().size();
                            }
                            // When a skill minimum is set and not yet met, the user must add
                            // skills first. For example, a minimum of 3 with 1 existing skill
                            // opens the add screen with request 5. A minimum of 0, or a list
                            // already large enough, claims at once with no skill list.
                            if (this.gdl.getSkilltopnum() != 0 && skillnum < this.gdl.getSkilltopnum()) {
                                Intent intent = new Intent(context, NomainteOtherAddSkillActivity.class);
                                intent.putExtra("skilltopnum", this.gdl.getSkilltopnum());
                                intent.putExtra("skillnum", skillnum);
                                intent.putExtra("datatype", 2);
                                ((Activity) context).startActivityForResult(intent, 5);
                            } else {
                                this.claimAction(null);
                            }
                        } else {
                            this.notSameNameDialog();
                        }
                    }
                }
            } else {
                this.notDocDialog();
            }
        } else if (this.user.getAttestation() == 1) {
            Toast.makeText(context, "您的实名认证还在审核中", Toast.LENGTH_SHORT).show();
        } else {
            if (this.gdl != null) {
                Intent intent = new Intent(context, ClaimMySelfActivity.class);
                intent.putExtra("datatype", 2);
                intent.putExtra("doctorId", gdl.getId());
                intent.putExtra("skilltopnum", gdl.getSkilltopnum());
                intent.putExtra("skillnum", gdl.getSkills() != null ? gdl.getSkills().size() : 0);
                context.startActivity(intent);
            }
        }
    }


    //认领提交
    private void claimAction(final List<String> skillList) {
        // The progress dialog blocks the page while the claim request runs.
        progressDialog.show();
        new Thread(() -> {
            try {
                // The result goes into the status field so the UI-thread callback can read it. On
                // 0 the user's nomination status becomes the doctor id. On 6 or 7 it becomes the
                // negated id, marking a pending claim.
                status = gdlBusiness.claimDoctor2Http(userId, token, gdl.getId(), skillList);
                if (status == 0) {
                    user.setNominationStatus(String.valueOf(gdl.getId()));
                } else if (status == 6 || status == 7) {
                    user.setNominationStatus(String.valueOf(-gdl.getId()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (!isFinishing() && !isDestroyed()) {
                    runOnUiThread(() -> {
                        progressDialog.dismiss();
                        // Success makes the viewer the claimer, which turns on owner controls
                        // after refresh, and returns RESULT_OK to the caller. Example: with doctor
                        // id 57 and user 210, status 7 stores "-57" and sets claim status -210,
                        // which refresh shows as under review.
                        if (status == 0) {
                            gdl.setClaimStatus(userId);
                            gdl.setAttesStatus(2);
                            refresh();
                            setResult(RESULT_OK);

                        } else if (status == 4) {  //不是医生
                            Toast.makeText(context, "他不是医生", Toast.LENGTH_SHORT).show();
                        } else if (status == 5) {  //已被认领
                            Toast.makeText(context, "已被他人认领", Toast.LENGTH_SHORT).show();
                        } else if (status == 6 || status == 7) {
                            gdl.setClaimStatus(-userId);
                            gdl.setAttesStatus(2);
                            refresh();
                        } else {
                            Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }


    private void notSameNameDialog() {
        // Shown when the verified real name differs from the doctor's name. It only informs and
        // offers a single dismiss button.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("您的真实姓名与该医生姓名不符，请找到正确的医生进行认领");
        builder.setPositiveButton("知道了", null);
        builder.create().show();
    }

    private void notDocDialog() {
        // Shown when the user's type is not 0. Claiming stops there.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("很抱歉，暂未开通非医生用户的认领");
        builder.setPositiveButton("知道了", null);
        builder.create().show();
    }

    // 删除评价请求
    private void deleteEvaluatet2Http(final int userId, final String userToken, final GDLEvaluation evaluation) {
        new Thread(() -> {
            try {
                // The server status travels in arg1 and the evaluation object in obj, so case 16
                // can remove exactly that instance. If the call throws, no message is sent.
                int status = gdlBusiness.deleteEvaluation(userId, userToken, evaluation.getId());
                android.os.Message msg = new android.os.Message();
                msg.obj = evaluation;
                msg.what = 16;
                msg.arg1 = status;
                handler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    // 删除评论请求
    private void deleteComment2Http(final CommonComment bean, final int userId, final String userToken, final String articleId,
                                    final int DATA_TYPE) {
        new Thread(() -> {
            try {
                // Unlike evaluations, the status is stored in the deleteStatus field rather than
                // the message. Case 13 reads the field once the message arrives.
                deleteStatus = commonBusinness.deleteCommentFromHttp(userId, userToken, bean.getCommentid(), articleId, DATA_TYPE);
                android.os.Message msg = new android.os.Message();
                msg.obj = bean;
                msg.what = 13;
                handler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * 删除医术
     */
    private void deleteskill2Http(final int position, final int userId, final String userToken, final int doctorId, final int skillId) {
        progressDialog.show();
        new Thread(() -> {
            try {
                // The status and row position go out as message 15. Any exception sends -15, which
                // shows the same failure toast. The finally block always closes the progress
                // dialog.
                deleteStatus = gdlBusiness.deleteSkill2Http(userId, userToken, doctorId, skillId);
                Message msg = new Message();
                msg.what = 15;
                msg.arg1 = deleteStatus;
                msg.arg2 = position;
                handler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessage(-15);
            } finally {
                progressDialog.dismiss();
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // The skill editor returns either an edited skill with its position (default 0), which
            // replaces that entry, or a new skill, which is appended.
            case 1://技能添加返回
                if (data != null) {
                    GDLSkill skill = data.getParcelableExtra("skill");
                    boolean editflag = data.getBooleanExtra("editflag", false);
                    if (editflag) {
                        int position = data.getIntExtra("position", 0);
                        gdl.getSkills().set(position, skill);
                    } else {
                        gdl.getSkills().add(skill);
                    }
                    refreshSkills();
                }
                break;

            case 2://评价之后返回
                if (data != null) {
                    // The evaluation count is raised locally. The list is reloaded only when the
                    // result carries the new evaluation.
                    gdl.setEvaluationNum(gdl.getEvaluationNum() + 1);
                    GDLEvaluation evaluation = data.getParcelableExtra("evaluation");
                    if (evaluation != null) {
                        getEvaluations();
                    }
                }
                break;

            // The crop result arrives as a bitmap under "data". It is trimmed to a centred square,
            // written to the user's image folder, and uploaded for this doctor. The result arrives
            // in setUploadUserimageListener.
            case 3: //裁剪图像返回
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null && extras.containsKey("data")) {
                        Bitmap image = (Bitmap) extras.get("data");
                        if (image != null) {
                            bitmap = ImageCrop(image);
                            final String imgName = "MeQrCode.jpg";
                            String fileName = StringConstant.PREFECTMAG(userId + "");
                            imgPath = FileSDcard.pathInner(this, fileName, imgName);
                            ImageManage.writes(bitmap, 5, imgPath);
                            mUploadUserimageManager.startUpload(userId, token, imgPath, gdl.getId());
                        }
                    }
                }
                break;

            // An image picked from the album goes to the system crop screen, whose result returns
            // here as request 3.
            case 4:
                Uri uri = data.getData();
                startPhotoZoom(uri);
                break;

            // The camera result goes through the same square crop, save and upload steps as the
            // crop result.
            case REQUEST_CODE_CAPTURE_CAMERA:
                if (data != null && data.hasExtra("data")) {
                    Bitmap image = data.getParcelableExtra("data");
                    if (image != null) {
                        bitmap = ImageCrop(image);
                        final String imgName = "MeQrCode.jpg";
                        String fileName = StringConstant.PREFECTMAG(userId + "");
                        imgPath = FileSDcard.pathInner(this, fileName, imgName);
                        ImageManage.writes(bitmap, 5, imgPath);
                        mUploadUserimageManager.startUpload(userId, token, imgPath, gdl.getId());
                    }
                }
                break;

            case 5://认领医生
                List<String> skillList = new ArrayList<>();
                if (data != null) {
                    // The skill screen returns names separated by single spaces. For example "A B
                    // C" becomes [A, B, C] and is sent with the claim. No data leaves the list
                    // empty and shows the "add at least one skill" toast.
                    String str = data.getStringExtra("skillstr");
                    String arr[] = str.split(" ");
                    Collections.addAll(skillList, arr);
                }
                if (skillList != null && skillList.size() > 0) {
                    claimAction(skillList);
                } else {
                    Toast.makeText(context, "请至少添加一项医术技能", Toast.LENGTH_SHORT).show();
                }

                break;

            case 6:
                if (data != null) {
                    // The editor returns the complete new skill list. It replaces the doctor's
                    // skills and the adapter's rows, and the placeholder is hidden only when the
                    // list is non-empty.
                    ArrayList<GDLSkill> skillArrayList = data.getParcelableArrayListExtra("skills");
                    if (skillArrayList != null) {
                        gdl.setSkills(skillArrayList);
                        skillAdapter.setSkills(skillArrayList);
                        skillAdapter.notifyDataSetChanged();
                        if (gdl.getSkills().size() > 0) {
                            skill_none_ll.setVisibility(View.GONE);
                        }
                    }
                }
                break;

            case 7://更新简历
                if (data != null) {
                    // Only the good-at and experience fields are copied from the returned doctor.
                    // The rest of the profile stays as it is.
                    GDL doctor = data.getParcelableExtra("doctor");
                    gdl.setGoodAt(doctor.getGoodAt());
                    gdl.setExperience(doctor.getExperience());
                    refreshExperience();
                }
                break;

            case 11:
                if (data != null) {
                    // The full-list screen sets isAction when something changed there, so a reload
                    // happens only then.
                    boolean isAtion = data.getBooleanExtra("isAction", false);
                    if (isAtion) {
                        getEvaluations();
                    }
                }
                break;

            case 12:
                if (data != null) {
                    boolean isAtion = data.getBooleanExtra("isAction", false);
                    if (isAtion) {
                        getCommentsData();
                    }
                }
                break;
        }
    }

    /**
     * Local broadcasts arrive on the main thread. The receiver only turns each status into a
     * handler code and leaves all UI work to processHandlerMessage.
     */
    public class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("BroadcastReceiver", "接收发帖结束后的广播");
            if (intent.getAction().equals("com.solvezo.zhenlipai.piccomment")) {
                Bundle b = intent.getExtras();
                int status_code = b.getInt("status");
                // Comment post results: status 0 maps to code 6 (reload), 500 to -5 (content
                // rejected), and anything else to 5 (failure toast).
                if (status_code == 0) {//成功
                    handler.sendEmptyMessage(6);
                } else if (status_code == 500) {
                    handler.sendEmptyMessage(-5);
                } else {
                    handler.sendEmptyMessage(5);
                }

            } else if (intent.getAction().equals(GDL_EVALUATION_ACTION)) {
                Bundle b = intent.getExtras();
                int status_code = b.getInt("status");
                // Evaluation results use a different rule. Any positive status except 500 is
                // success (1113), 500 is a content rejection (-5), and zero or below is failure
                // (1114).
                if (status_code > 0 && status_code != 500) {//成功
                    handler.sendEmptyMessage(1113);
                } else if (status_code == 500) {
                    handler.sendEmptyMessage(-5);
                } else {
                    handler.sendEmptyMessage(1114);
                }

            }
        }
    }


    /*****************************
     * 以下是设置头像相关
     ********************************/
    //截取中间的正方形区域
    public static Bitmap ImageCrop(Bitmap bitmap) {
        // The crop keeps the largest centred square. For a 1200x800 image: side 800, x offset
        // (1200-800)/2 = 200, y offset 0. A portrait 800x1200 image gives x 0 and y 200.
        int width = bitmap.getWidth(); // 得到图片的宽，高
        int height = bitmap.getHeight();
        int wh = width > height ? height : width;// 裁切后所取的正方形区域边长

        int retX = width > height ? (width - height) / 2 : 0;//基于原图，取正方形左上角x坐标

        int retY = width > height ? 0 : (height - width) / 2;

        return Bitmap.createBitmap(bitmap, retX, retY, wh, wh, null, false);
    }

    public void startPhotoZoom(Uri uri) {
        // Asks the system crop screen for a 1:1 crop scaled to 270x270 and returned inline as
        // "data". The result comes back under request 3.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 270);
        intent.putExtra("outputY", 270);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    private void initHeadSelectPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.gdl_head_select, null);
        Button headPhotographBut = view.findViewById(R.id.me_head_photograph);
        Button headAlbumBut = view.findViewById(R.id.me_head_album);
        Button headCancelBut = view.findViewById(R.id.me_head_cancel);

        // The popup spans the full width and two fifths of the screen height. It is focusable so
        // it takes touches while shown.
        headSelectPopup = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, windowHeight * 2 / 5);
        headSelectPopup.setFocusable(true);
        headSelectPopup.setBackgroundDrawable(new ColorDrawable(0xffffff));
        headSelectPopup.setAnimationStyle(R.style.leafpopupwindow_animation);
        windowlp = getWindow().getAttributes();
        // The dismiss listener undoes the dimming that showSelectHead applies, restoring full
        // window opacity.
        headSelectPopup.setOnDismissListener(() -> {
            windowlp.alpha = 1.0f;
            getWindow().setAttributes(windowlp);
        });
        // 拍摄事件
        headPhotographBut.setOnClickListener(v -> {
            // The camera option needs the SD card. If present, the popup closes and message 2
            // starts the capture screen; otherwise a toast is shown.
            if (FileSDcard.isexistSDcard()) {
                headSelectPopup.dismiss();
                handler.sendEmptyMessage(2);
            } else {
                Toast.makeText(context, "SD卡不存在,操作失败!", Toast.LENGTH_SHORT).show();
            }
        });
        // 相册事件
        headAlbumBut.setOnClickListener(v -> {
            headSelectPopup.dismiss();
            // The album picker's result returns under request 4 and then goes to the crop screen.
            Intent intentZoom = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intentZoom, 4);
        });
        // 取消事件
        headCancelBut.setOnClickListener(v -> headSelectPopup.dismiss());
    }

    // 显示popupwindow选择头像来源
    private void showSelectHead() {
        // Dims the window to 70% opacity while the popup is open. The popup's dismiss listener
        // restores it.
        windowlp.alpha = 0.7f;
        getWindow().setAttributes(windowlp);
        headSelectPopup.showAtLocation(allLayout, Gravity.BOTTOM, 0, 0);
    }

    // 隐藏键盘
    private void hideKeyboard() {
        // Making the root layout focusable and requesting focus pulls focus away from any input
        // field, so the keyboard goes away before the popup opens.
        allLayout.setFocusable(true);  //强制获取焦点，取消键盘焦点
        allLayout.setFocusableInTouchMode(true);
        allLayout.requestFocus();
    }


    @Override
    public void setUploadUserimageListener(int status_code, String userImg) {
        // Status -1 is an upload failure and 0 a network error. Both delete the saved image file.
        // Status 1 is success and shows the new bitmap. Each branch hops to the UI thread and is
        // skipped when the activity is closing.
        if (status_code == -1) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            runOnUiThread(() -> {
                Toast.makeText(context, "头像上传失败", Toast.LENGTH_SHORT).show();
                File file = new File(imgPath);
                file.delete();
            });
        } else if (status_code == 0) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            runOnUiThread(() -> {
                Toast.makeText(context, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
                File file = new File(imgPath);
                file.delete();
            });
        } else if (status_code == 1) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            runOnUiThread(() -> {
                if (user.getUserImg() != null && user.getUserImg().length() >= 20) {
                    user.getUserImg().contains("https://images.example");
                }
                // The local cropped bitmap is shown directly, without reloading the avatar from
                // the server.
                avatar_iv.setImageBitmap(bitmap);
                Log.i("头像上传结束", "头像上传结束");
            });
        }
    }

    /*******添加技能*****************/
    private void canYouAddSkill() {
        progressDialog.show();
        new Thread(() -> {
            bean = null;
            try {
                // Asks the server whether this user may add a skill to this doctor. A null
                // response or an exception leaves bean null, which the callback shows as "request
                // failed".
                bean = gdlBusiness.canYouAddSkill2Http(userId, token, gdl.getId());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (!isFinishing() && !isDestroyed()) {
                    runOnUiThread(() -> {
                        progressDialog.dismiss();
                        if (bean == null) {
                            Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Key "0" opens the add-skill screen, whose result comes back as request
                        // 1. Keys "3" and "4" show the server message in the tip dialog. Every
                        // other key shows it as a toast.
                        if (bean.getKey().equals("0")) {
                            Intent intent = new Intent(context, SkillAddActivity.class);
                            intent.putExtra("doctor", gdl);
                            startActivityForResult(intent, 1);
                        } else if (bean.getKey().equals("1")) {
                            Toast.makeText(context, bean.getValue(), Toast.LENGTH_SHORT).show();
                        } else if (bean.getKey().equals("2")) {
                            Toast.makeText(context, bean.getValue(), Toast.LENGTH_SHORT).show();
                        } else if (bean.getKey().equals("3")) {
                            tipsMethod(bean.getValue());
                        } else if (bean.getKey().equals("4")) {
                            tipsMethod(bean.getValue());
                        } else {
                            Toast.makeText(context, bean.getValue(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    void tipsMethod(final String contentmsg) {
        // Shows the server message in a custom tip dialog that its own confirm button closes.
        View v = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.gdl_tip_dialog, null);
        AlertDialog.Builder mapPositionDialog = new AlertDialog.Builder(this);
        mapPositionDialog.setView(v);
        AlertDialog ad = mapPositionDialog.create();
        ad.show();
        TextView msg_tv = v.findViewById(R.id.tip_msg_tv);
        TextView yes_tv = v.findViewById(R.id.yes_tv);
        msg_tv.setText(contentmsg);
        yes_tv.setOnClickListener(v1 -> ad.dismiss());
    }
}
