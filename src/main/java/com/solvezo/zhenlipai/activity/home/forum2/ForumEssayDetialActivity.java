/*
 * Shows one forum post, received as an Essay extra, with a header (author, title, body, pictures,
 * audio, vote, like and tip counts) above a paged comment list sorted newest first. Each user
 * action (like, follow, collect, tip, vote, report, delete, pin or essence, comment) runs its
 * network call on a new background thread through fbus, u2hb or dao and posts an integer result
 * code to handler. processHandlerMessage turns each code into view updates and changes to the
 * working essay copy, then calls setResult so the opening screen gets the changed essay back.
 * Comment sending happens in ForumCommentDialogFragment; its outcome comes back as a local
 * broadcast that CommentBroadCast turns into code 2. onCreate must run receiver registration,
 * getIntentData, initInstance and initWidget in that order, because each step reads fields the one
 * before it set.
 */
package com.solvezo.zhenlipai.activity.home.forum2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solvezo.library.recyclerview.BaseRecyclerViewAdapter;
import com.solvezo.library.recyclerview.MyRecyclerView;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chat.ChatMoreBean;
import com.solvezo.zhenlipai.activity.home.cases_communication.utils.CollectResult;
import com.solvezo.zhenlipai.activity.home.forum.DashangPopupWindow;
import com.solvezo.zhenlipai.activity.home.forum2.adapter.ForumAllCommentAdapter;
import com.solvezo.zhenlipai.activity.home.forum2.adapter.ForumDaShangUserBeanAdapter;
import com.solvezo.zhenlipai.activity.home.forum2.adapter.ForumEssayInviteAnswerAdapter;
import com.solvezo.zhenlipai.activity.home.forum2.adapter.ForumEssayVoteAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.ForumDetailGridVAdapter;
import com.solvezo.zhenlipai.business.ForumBusiness;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ForumBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.BBSSection;
import com.solvezo.zhenlipai.common.entites.Comment;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.DashangUserBean;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.entites.ForumDashangBean;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.entites.VoteBean;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.DropDownPopupwindow;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.ForumAudioPlayClickListener;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.common.utils.connection.CommonConnectionImpl;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.dao.MeMyCollectionDao;
import com.solvezo.zhenlipai.dao.daoImpl.MeMyCollectionDaoImpl;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.ShareUtil;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The listener interfaces cover button clicks, long presses on comment rows, pull-to-refresh and
 * load-more on the comment list, touches on the picture grid and list, and clicks on the row of
 * users who liked the post.
 */
public class ForumEssayDetialActivity extends BaseActivity
        implements View.OnClickListener,
        AdapterView.OnItemLongClickListener,
        YListView.IXListViewListener,
        View.OnTouchListener, BaseRecyclerViewAdapter.OnRecyclerViewClickListener {
    private RelativeLayout top_lay;
    private MeMyCollectionDao dao;
    private LinearLayout collectionLayout;
    private TextView collectionTv;
    private ImageView collectionIv;
    private TextView essay_source;

    private ForumDetailGridVAdapter fdgAdapter;
    private CircleHeadView fHImg;
    private ImageView fBackImg;
    private ImageView fmoreImg;
    private TextView fNTx;
    private TextView fTTx;
    private TextView fTitleTx;
    private TextView fCTx;
    private TextView fTJTx;
    private MyGridView fGView;
    private YListView fLView;
    private TextView fEditTx_tv;
    private UserBusiness u2hb;

    /**
     * Holds the last chartlet entry that is not a jpg, png or jpeg file. An empty value means the
     * post has no audio, and initWidget hides the audio row in that case.
     */
    private String audioUrl = "";
    private String dir;
    private ForumAudioPlayClickListener forum = null;
    private final boolean isRun = true;
    /**
     * Registered in onCreate and unregistered in onDestroy. It must stay registered while the
     * comment dialog is open, because the dialog reports its result only through this receiver.
     */
    private CommentBroadCast receiveBroadCast;
    private ForumCommentDialogFragment dialogFragment;

    private ImageView audioImg;
    private TextView detailsDuration;
    private RelativeLayout audioLayout;
    private ProgressBar audioPro;
    /**
     * The page most recently returned by getComments2Http. It is written on a worker thread and
     * read on the handler side by cases 14 and 0, which append it to beansAll.
     */
    private List<Comment> beans = new ArrayList<>();

    private ForumBusiness fbus;

    /**
     * Replaced in getIntentData by the parcelable extra, so the default instance is never shown.
     * This working copy is changed by processHandlerMessage and sent back to the caller through
     * every setResult.
     */
    private Essay essay = new Essay();
    /**
     * Loaded only when the isTourist preference is 1. Otherwise it stays null and is passed to the
     * comment dialog as null.
     */
    private User user;
    private ForumAllCommentAdapter commentAdapter;

    private DefineProgressDialog progress;

    private String editHintStr;
    private DashangPopupWindow menuWindow; // 打赏
    /**
     * Every comment loaded so far, kept sorted newest first. List-view positions are mapped to
     * indexes in this list by subtracting 2, and positions 0 and 1 are never treated as comments.
     */
    private final ArrayList<Comment> beansAll = new ArrayList<>();
    /**
     * Shared with fdgAdapter and filled only in getIntentData, so the picture grid and the
     * activity icon both read the same image URLs.
     */
    private final List<String> picPath = new ArrayList<>();
    private RelativeLayout topLayout;
    private TextView all_comments_num_tv;
    private TextView fZlTx;
    private MyRecyclerView recyclerView;
    private ForumDaShangUserBeanAdapter beanAdapter;

    /**
     * The id passed to the comment dialog as "commentid". It is the essay id for a top-level
     * comment, a comment's id for a direct reply, or a comment's father id when replying inside a
     * thread.
     */
    private int commentId;
    /**
     * Starts as the post author's id and is then overwritten by replyComment with the id of the
     * comment's author.
     */
    private int comentUserId = 0;
    /**
     * A local copy of the comment count. It goes up on a successful send (code 2 with status 0)
     * and down on a deletion (code 22), never below zero, and is sent back as the "num" extra.
     */
    private int commentNum;
    private int position = 0;
    private int result;
    private ClipboardManager cm;
    private ImageView activityIcon;
    private int essayType;
    private boolean action = true;
    /**
     * A 1-based page number for getComments2Http. Refresh sets it to 1, load-more increments it,
     * and onDestroy sets it to 0.
     */
    private int page = 1;
    private int integral;
    /**
     * Blocks a second refresh or load-more while one is running. The gate closes when a fetch
     * starts and opens again at the top of processHandlerMessage, whatever code arrives.
     */
    private boolean arg = true;
    private final DropDownPopupwindow downPopupwindow = new DropDownPopupwindow();
    private final PopupWindowBottom popupWindowBottom = new PopupWindowBottom();
    /**
     * Holds the labels of the most recent "more" menu. The menu's click listener reads a label
     * back from this list by index, so it must not change between opening the menu and choosing an
     * item.
     */
    private final List<String> list = new ArrayList<>();
    /**
     * The moderator menu labels. getPopupWindowData overwrites indexes 1 and 2, so the resource
     * array needs at least three entries.
     */
    private List<String> listnew;
    /**
     * Copied from the essay and then updated only by code 25. getPopupWindowData uses it to choose
     * between the "pin" label and the "unpin" label.
     */
    private int isTopPost;
    private int isEssence;
    /**
     * An optional serializable extra. When it is null the user is never treated as a moderator, so
     * only the author can see the "more" button.
     */
    private BBSSection bBSSection;
    private RelativeLayout fZlLayout;
    private ImageView goodimage;
    private LayoutInflater mInflater;
    private View mHeaderView;
    private RelativeLayout essay_shangLayout;
    private TextView essay_shang_text;
    private TextView daShangBtn;
    private ImageView shang_image;

    //投票
    private LinearLayout voteLayout;//投票布局
    private boolean isVote;//是否已经投票
    private TextView voteNum;//投票人数
    private ExpandFullListView mVoteMylistview;//投票列表
    private ForumEssayVoteAdapter voteAdapter;//投票列表适配器
    private String isFirstRefresh;//初次刷新
    private LinearLayout guanzhuLayout;//关注布局
    private TextView guanzhuTv;//关注文字
    private ImageView guanzhuIv;//关注图标

    /**
     * First set from essay.getVoteList() in initWidget and later replaced by the server result in
     * voteAction. Case 3 reads its first entry for the voter count.
     */
    private List<VoteBean> voteList = new ArrayList<>();//投票集

    private LinearLayout invite_answer_layout;//邀请回答布局
    private TextView invite_answer_tv;//邀请回答布局


    private ExpandFullListView mInvite_answer_mylistview;//邀请答主列表
    private ForumEssayInviteAnswerAdapter inviteAswerAdapter;//邀请答主列表适配器

    /**
     * Worker threads post their result codes here, and every code used in this class has a
     * matching case in processHandlerMessage. The same instance is also given to the adapters and
     * to DashangPopupWindow.
     */
    Handler handler = new WeakHandler(this);

    public ForumEssayDetialActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens. The comment text is typed in the
        // dialog fragment, not here.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.forum_1_essay_detial_activity);
        // The receiver is registered first so a comment result is never missed, even one that
        // arrives while the rest of the setup is still running.
        registerCommentReceiver();
        getIntentData();
        initInstance();
        initWidget();
        // The same value, 1, is what forumPlEdit requires before it opens the comment dialog. Any
        // other value sends that button to touristLogin instead.
        if (spu.loadIntPrefer("isTourist") == 1) {
            getUserById2db();
        }
        // A note_Intent result of 0 means no network everywhere in this class. The first page is
        // fetched only when a network is present, and page is still 1 at that point.
        if (NetworkDetector.note_Intent(context) != 0) {
            getComments2Http();
        }
    }

    /**
     * Local broadcasts stay inside the app process. The action string must match the one the
     * comment dialog sends, or code 2 never arrives.
     */
    private void registerCommentReceiver() {
        receiveBroadCast = new CommentBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.solvezo.zhenlipai.forumcommentsend");
        LocalBroadcastManager.getInstance(context).registerReceiver(receiveBroadCast, filter);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        essay = intent.getParcelableExtra("essay");
        essayType = intent.getIntExtra("essayType", 0);
        commentNum = essay.getCommentNum();
        Log.i("dashang1", "Exception " + essay.getEssayId());
        Log.i("dashang1", "Exception " + userId);
        Log.i("dashang1", "Exception " + token);
        comentUserId = essay.getUserId();
        isTopPost = essay.getTopPost();
        isEssence = essay.getIsEssence();
        bBSSection = (BBSSection) intent.getSerializableExtra("BBSSection");
        String chartlet = essay.getChartlet();
        if (chartlet != null && chartlet.length() > 0) {
            String[] filesUrl = essay.getChartlet().split(",");
            for (int i = 0; i < filesUrl.length; i++) {
                String fileName = getFileName(filesUrl[i]);
                if ("jpg".equals(fileName) || "png".equals(fileName) || "jpeg".equals(fileName)) {
                    picPath.add(filesUrl[i]);
                } else {
                    audioUrl = filesUrl[i];
                }
            }
        }
    }

    /**
     * 得到文件后缀名
     */
    private String getFileName(String pdfNmae) {
        // Returns the text after the last dot, for example "img/x.jpeg" gives "jpeg". With no dot,
        // lastIndexOf returns -1 and the +1 makes the result the whole string.
        return pdfNmae.substring(pdfNmae.lastIndexOf(".") + 1);
    }


    @Override
    protected void initInstance() {
        super.initInstance();
        listnew = ConverterUtils.arrayToList(context.getResources().getStringArray(R.array.fourm_more_new));
        cm = ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE));
        fbus = ForumBusinessImpl.getInstance(context);
        u2hb = UserBusinessImpl.getInstance(context);
        isFirstRefresh = spu.loadStrPrefer("isFirstRefresh");

        fdgAdapter = new ForumDetailGridVAdapter(context, picPath);
        commentAdapter = new ForumAllCommentAdapter(context, userId, token, fbus, beansAll, essay, handler);
        dao = MeMyCollectionDaoImpl.getInstance(context);
        // Any nonzero join flag counts as having voted. The raw flag is also passed to
        // voteAdapter.
        isVote = (essay.getIsjoinvote() == 0 ? false : true);
        voteAdapter = new ForumEssayVoteAdapter(context, handler, isVote, essay.getIsjoinvote(), voteList);//投票适配器
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        top_lay = (RelativeLayout) findViewById(R.id.top_lay);
        if (mInflater == null) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        mHeaderView = mInflater.inflate(R.layout.forum_1_essay_detial_header, null);
        activityIcon = (ImageView) mHeaderView.findViewById(R.id.activities_icon);
        progress = new DefineProgressDialog(context);
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
        collectionLayout = (LinearLayout) findViewById(R.id.collection_layout);
        collectionLayout.setOnClickListener(this);

        collectionIv = (ImageView) findViewById(R.id.collection_iv);
        collectionTv = (TextView) findViewById(R.id.collection_tv);
        // A collectionflag of 1 shows the collected style with grey text and a white background.
        // Any other value shows the default style. Case 24 later switches to the collected style
        // without reloading.
        if (essay.getCollectionflag() == 1) {
            collectionTv.setText("已收藏");
            collectionTv.setTextColor(0xffc5c5c5);
            collectionIv.setImageResource(R.drawable.ic_circle_detial_save_);
            collectionLayout.setBackgroundColor(0xffffffff);
        } else {
            collectionTv.setText("收藏");
            collectionTv.setTextColor(0xffffffff);
            collectionIv.setImageResource(R.drawable.ic_circle_detial_save);
            collectionLayout.setBackgroundResource(R.drawable.ic_circle_detial_save_bg);
        }

        fBackImg = (ImageView) findViewById(R.id.btn1_iv);
        fBackImg.setImageResource(R.drawable.icon_standard_back);
        fBackImg.setOnClickListener(this);
        fmoreImg = (ImageView) findViewById(R.id.btn2_iv);
        fmoreImg.setOnClickListener(this);
        // && binds tighter than ||, so the "more" button shows for a moderator of a non-null
        // section or for the post's author. Everyone else never gets the menu.
        if (bBSSection != null && isModerator(bBSSection) || userId == essay.getUserId()) {
            fmoreImg.setVisibility(View.VISIBLE);
        } else {
            fmoreImg.setVisibility(View.GONE);
        }
        guanzhuLayout = mHeaderView.findViewById(R.id.forumGuanzhu_layout);
        guanzhuTv = mHeaderView.findViewById(R.id.forumGuanzhu);
        guanzhuIv = mHeaderView.findViewById(R.id.forumGuanzhu_iv);
        guanzhuTv.setOnClickListener(this);
        // Only an isfocus value of 1 counts as followed. Case 27 sets the same value after a
        // successful follow.
        if (essay.getIsfocus() == 1) {
            guanzhuIv.setImageResource(R.drawable.ic_circle_detial_foucs_);
            guanzhuTv.setText("已关注");
        } else {
            guanzhuIv.setImageResource(R.drawable.ic_circle_detial_foucs);
            guanzhuTv.setText("关注");
        }

        //判断如果是自己就隐藏关注布局
        if (essay.getUserId() == userId) {
            guanzhuLayout.setVisibility(View.GONE);
        } else {
            guanzhuLayout.setVisibility(View.VISIBLE);
        }

        //科室
        TextView essay_dep_tv = mHeaderView.findViewById(R.id.essay_dep_tv);
        // Both an empty department and the literal text "null" hide the label.
        if (!essay.getBlongDep().equals("") && !essay.getBlongDep().equals("null")) {
            essay_dep_tv.setVisibility(View.VISIBLE);
            essay_dep_tv.setText(essay.getBlongDep());
        } else {
            essay_dep_tv.setVisibility(View.GONE);
        }
        //打赏用户布局
        recyclerView = mHeaderView.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置为横向

        recyclerView.setLayoutManager(linearLayoutManager);
        // The liked-users row is shown whenever the list object exists, even if it is empty. A
        // click on any item opens the full list through onRecyclerClick.
        if (essay.getUserLikeds() != null) {
            recyclerView.setVisibility(View.VISIBLE);
            beanAdapter = new ForumDaShangUserBeanAdapter(context, R.layout.forum_1_essaydetial_dashanguser_item, essay.getUserLikeds());
            beanAdapter.setOnRecyclerViewClickListener(this);
            recyclerView.setAdapter(beanAdapter);
            beanAdapter.notifyDataSetChanged();
        } else {
            recyclerView.setVisibility(View.GONE);
        }

        topLayout = (RelativeLayout) mHeaderView.findViewById(R.id.topLayout);
        essay_shangLayout = mHeaderView.findViewById(R.id.essay_shang);
        essay_shangLayout.setOnClickListener(this);
        shang_image = mHeaderView.findViewById(R.id.shang_image);
        shang_image.setVisibility(View.VISIBLE);
        essay_shang_text = mHeaderView.findViewById(R.id.essay_shang_text);

        // Only the values 0 and 1 restyle the tip button. Any other value keeps the layout's
        // default look, and the tip click does nothing for such a value.
        switch (essay.getYiShang()) {
            // 未被打赏
            case 0:
                essay_shangLayout.setBackgroundResource(R.drawable.bg_grey_roundcorner_nosolid);
                shang_image.setBackgroundResource(R.drawable.ic_circle_dashang_grey);
                essay_shang_text.setTextColor(0xffa0a0a0);
                break;
            // 已经被打赏
            case 1:
                essay_shangLayout.setBackgroundResource(R.drawable.bg_blue_biankuang);
                shang_image.setBackgroundResource(R.drawable.ic_circle_dashang_blue);
                essay_shang_text.setTextColor(0xff6cc7e9);
                break;
        }
        // A total of 0 shows the plain tip label. Otherwise the running total is shown, and case
        // 990 adds each new tip's paynum to it.
        if (essay.getAllDashangNum() == 0) {
            essay_shang_text.setText("赏");
        } else {
            essay_shang_text.setText(essay.getAllDashangNum() + "");
        }

        all_comments_num_tv = (TextView) mHeaderView.findViewById(R.id.all_comments_num_tv);
        all_comments_num_tv.setText(essay.getCommentNum() + "条评论");

        fZlLayout = (RelativeLayout) mHeaderView.findViewById(R.id.forumZlLayout);
        goodimage = (ImageView) mHeaderView.findViewById(R.id.good_imagei);
        fZlTx = (TextView) mHeaderView.findViewById(R.id.forumZlTx);
        fZlTx.setText(essay.getGood() + "");
        // An operation of 0 means the current user already likes the post (blue style), while 1
        // and -1 get the grey style. In onClick, 0 leads to an unlike, -1 to a like, and 1 to
        // nothing.
        switch (essay.getOperation()) {
            case 0:
                fZlLayout.setBackgroundResource(R.drawable.bg_blue_biankuang);
                goodimage.setBackgroundResource(R.drawable.ic_circle_zan_blue);
                fZlTx.setTextColor(0xff6cc7e9);
                break;
            case 1:
                fZlLayout.setBackgroundResource(R.drawable.bg_grey_roundcorner_nosolid);
                goodimage.setBackgroundResource(R.drawable.ic_circle_zan_grey);
                fZlTx.setTextColor(0xffa0a0a0);
                break;
            case -1:
                fZlLayout.setBackgroundResource(R.drawable.bg_grey_roundcorner_nosolid);
                goodimage.setBackgroundResource(R.drawable.ic_circle_zan_grey);
                fZlTx.setTextColor(0xffa0a0a0);
                break;
        }
        essay_source = (TextView) mHeaderView.findViewById(R.id.essay_source);
        essay_source.setText(essay.getResource());
        // Both an empty source and the literal text "null" hide the source line.
        if (essay.getResource().equals("") || essay.getResource().equals("null")) {
            essay_source.setVisibility(View.GONE);
        } else {
            essay_source.setVisibility(View.VISIBLE);
        }

        fHImg = (CircleHeadView) mHeaderView.findViewById(R.id.forumHeadI);
        fHImg.setOnClickListener(this);
        if (essay.getPortrait() != null && essay.getPortrait().length() > 0) {
            GlideUtils.display(context, fHImg, essay.getPortrait(), R.drawable.ic_circle_contact_default);
        } else {
            fHImg.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_contact_default));
        }
        fNTx = (TextView) mHeaderView.findViewById(R.id.forumNameTx);

        if (essay.getNickName() != null && essay.getNickName().length() > 0 && !"null".equals(essay.getNickName())) {
            fNTx.setText(essay.getNickName().trim());
        } else {
            fNTx.setText("");
        }
        fTTx = (TextView) mHeaderView.findViewById(R.id.forumTimeTX);
        if (essay.getTime() != null && essay.getTime().length() > 0) {
            try {
                // When parsing, SimpleDateFormat accepts two-digit values even for the single m
                // and s letters, so a time such as "14:05:09" parses. If parsing fails, the time
                // text keeps its layout default.
                SimpleDateFormat dfs0 = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
                Date date = dfs0.parse(essay.getTime());
                String strTime = ConverterUtils.getTimestampString(date);
                fTTx.setText("创建于" + strTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            fTTx.setText("");
        }

        fTitleTx = (TextView) mHeaderView.findViewById(R.id.titleTx);
        fTitleTx.setAutoLinkMask(Linkify.ALL);
        if (essay.getHeadLine() != null && essay.getHeadLine().length() > 0 && !"null".equals(essay.getHeadLine())) {
            fTitleTx.setText(essay.getHeadLine());
            fTitleTx.setVisibility(View.VISIBLE);
            // A long press on the title offers a single copy item. Returning false lets the long
            // press carry on to other handlers, while the body's listener returns true and
            // consumes it.
            fTitleTx.setOnLongClickListener(v -> {
                String[] str = {"复制"};
                new AlertDialog.Builder(context).setItems(str, (dialog, which) -> {
                    if (which == 0) {
                        cm.setText(essay.getHeadLine());
                    }
                }).create().show();
                return false;
            });
        } else {
            fTitleTx.setVisibility(View.GONE);
        }

        //投票
        voteLayout = (LinearLayout) mHeaderView.findViewById(R.id.vote_layout);
        voteNum = (TextView) mHeaderView.findViewById(R.id.vote_num_tv);
        voteNum.setText(essay.getVotejoincount() + "");
        mVoteMylistview = (ExpandFullListView) mHeaderView.findViewById(R.id.vote_mylistview);
        mVoteMylistview.setAdapter(voteAdapter);
        //邀请答主
        invite_answer_layout = (LinearLayout) mHeaderView.findViewById(R.id.invite_answer_layout);
        invite_answer_tv = (TextView) mHeaderView.findViewById(R.id.invite_answer_tv);
        invite_answer_tv.setOnClickListener(this);
        voteList = essay.getVoteList();
        // Post type 2 hides both the vote block and the invite block. Type 1 shows both, but only
        // when it has vote options, and type 0 shows only the invite block. Any other case hides
        // both, including type 1 with no options.
        if (essay.getPosttype() == 2) {
            voteLayout.setVisibility(View.GONE);
            invite_answer_layout.setVisibility(View.GONE);
        } else if (essay.getPosttype() == 1 && (voteList != null && voteList.size() > 0)) {
            invite_answer_layout.setVisibility(View.VISIBLE);
            voteLayout.setVisibility(View.VISIBLE);
            voteAdapter.setList(voteList);
            voteAdapter.notifyDataSetChanged();
        } else if (essay.getPosttype() == 0) {
            invite_answer_layout.setVisibility(View.VISIBLE);
            voteLayout.setVisibility(View.GONE);
        } else {
            invite_answer_layout.setVisibility(View.GONE);
            voteLayout.setVisibility(View.GONE);
        }

        audioLayout = (RelativeLayout) mHeaderView.findViewById(R.id.audio_layout);
        detailsDuration = (TextView) mHeaderView.findViewById(R.id.Details_duration);
        audioImg = (ImageView) mHeaderView.findViewById(R.id.forumDetails_audio);
        audioPro = (ProgressBar) mHeaderView.findViewById(R.id.forumDetails_audio_progressBar);

        // Both an empty URL and the text "null" mean no audio. Every duration branch formats the
        // value the same way, for example 12 becomes 12 followed by a double quote mark.
        if (!"".equals(audioUrl) && !"null".equals(audioUrl)) {
            int audioTime = essay.getAudioDuration();
            if (audioTime <= 5) {
                detailsDuration.setText(audioTime + "\"");
            } else if (audioTime > 29) {
                detailsDuration.setText((audioTime) + "\"");
            } else {
                detailsDuration.setText(audioTime + "\"");
            }
            audioLayout.setVisibility(View.VISIBLE);
        } else {
            audioLayout.setVisibility(View.GONE);
        }
        // The player is set up with a cache directory under forum/audio even when there is no
        // audio URL. It only plays when the audio row is clicked.
        dir = FileSDcard.getDiskCacheDir(context, "forum", "audio").getAbsolutePath();
        forum = new ForumAudioPlayClickListener(dir, audioImg, audioPro);
        fCTx = (TextView) mHeaderView.findViewById(R.id.forumConTx);
        fCTx.setAutoLinkMask(Linkify.ALL);
        if (essay.getMessage() != null && essay.getMessage().length() > 0) {
            fCTx.setVisibility(View.VISIBLE);
            fCTx.setText(essay.getMessage());
            fCTx.setOnLongClickListener(v -> {
                String[] str = {"复制"};
                new AlertDialog.Builder(context).setItems(str, (dialog, which) -> {
                    if (which == 0) {
                        cm.setText(essay.getMessage());
                    }
                }).create().show();
                return true;
            });
        } else {
            fCTx.setVisibility(View.GONE);
            fCTx.setText("");
        }


        fGView = (MyGridView) mHeaderView.findViewById(R.id.forumGridview);

        fGView.setAdapter(fdgAdapter);
        fdgAdapter.setBeans(picPath);
        fdgAdapter.notifyDataSetChanged();

        fGView.setOnTouchListener(this);
        fLView = (YListView) findViewById(R.id.forumListview);

        fLView.setPullLoadEnable(true, false);
        fLView.addHeaderView(mHeaderView);
        fLView.setAdapter(commentAdapter);
        fLView.setXListViewListener(this);
        fLView.setDividerHeight(0);
        //刷新显示时间
        if ("isFirstRefresh".equals(isFirstRefresh)) {

            fLView.setRefreshTime(spu.loadStrPrefer("refreshTime"));

        } else {
            fLView.setRefreshTime(CalendarUtils.getDateTime().split(" ")[1]);
            spu.save("refreshTime", CalendarUtils.getDateTime().split(" ")[1]);
            spu.save("isFirstRefresh", "isFirstRefresh");
        }
        fEditTx_tv = (TextView) findViewById(R.id.forumPlEdit);
        fEditTx_tv.setOnClickListener(this);
        daShangBtn = (TextView) findViewById(R.id.forumShang);
        daShangBtn.setOnClickListener(this);
        fLView.setOnTouchListener(this);
        fLView.setOnItemLongClickListener(this);
        fBackImg.setOnClickListener(this);
        fZlLayout.setOnClickListener(this);
        audioLayout.setOnClickListener(this);
        topLayout.setOnClickListener(this);

        // A tap on a comment row opens a reply to it. replyComment ignores taps on positions 0 and
        // 1 and taps when no comments are loaded.
        fLView.setOnItemClickListener((parent, view, position, id) -> {
            replyComment(position);
        });

        // Only essays opened with essayType 1 show the activity icon, using the first picture. For
        // other types the icon keeps its layout visibility.
        if (essayType == 1) {
            if (picPath.size() > 0) {
                activityIcon.setVisibility(View.VISIBLE);
                GlideUtils.display(context, activityIcon, picPath.get(0));
            } else {
                activityIcon.setVisibility(View.GONE);
            }
        }
    }

    private void replyComment(int position) {
        // Positions 0 and 1 are never comments. Every other position p maps to beansAll index p -
        // 2, so the first comment is at position 2.
        if (beansAll.size() <= 0 || position < 2) {
            return;
        }
        commentId = beansAll.get(position - 2).getId();
        comentUserId = beansAll.get(position - 2).getUserId();
        // When the comment is the user's own, the hint names the post author instead of the user.
        // commentId still points at that comment either way.
        if (comentUserId == userId) {
            editHintStr = "回复给" + essay.getNickName() + ":";
        } else {
            editHintStr = "回复给" + beansAll.get(position - 2).getNickName()
                    + ":";
        }
        this.position = position;
        toastDialogFragment();
    }

    /**
     * Called when a key was pressed down and not handled by any of the views
     * inside of the activity. So, for example, key presses while the cursor is
     * inside a TextView will not trigger the event (unless it is a navigation
     * to another object) because TextView handles its own key presses.
     * <p>
     * <p>
     * If the focused view didn't want this event, this method is called.
     * <p>
     * <p>
     * The default implementation takes care of {@link KeyEvent#KEYCODE_BACK}.
     * <p>
     * {@link KeyEvent#KEYCODE_VOLUME_DOWN}, {@link KeyEvent#KEYCODE_VOLUME_UP},
     * {@link KeyEvent#KEYCODE_MUSIC}, and
     * {@link KeyEvent#KEYCODE_MEDIA_PLAY_PAUSE}.
     * <p>
     * <p>
     * Override this to handle both short and long press of any of the
     * previously mentioned keys. Be sure to call through to the superclass and
     * handle anything you have not explicitly handled.
     *
     * @param keyCode The value in event.getKeyCode().
     * @param event   Description of the key event.
     * @return If you handled the event, return true. If you want to allow the
     * event to be handled by the next receiver, return false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back is consumed here, and it finishes the screen. Other keys reach the
        // superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.btn1_iv:// 返回
                finish();
                break;
            case R.id.forumHeadI:
                // Tapping the author's avatar opens their contact page through the router, but
                // nothing happens on the user's own post.
                if (userId != essay.getUserId()) {
                    Contact contact = new Contact();
                    contact.setImUserId(String.valueOf(essay.getUserId()));
                    contact.setImNickName(essay.getNickName());
                    contact.setImUserImage(essay.getPortrait());
                    Intent intent = new Intent();
                    intent.putExtra("contact", contact);
                    intent.putExtra("fromGroup", true);
                    FeatureRouter.getInstance().startFeatureComponent(this, "/contacts/detail", intent.getExtras());
                }
                break;
            case R.id.btn2_iv:
                // 点击更多弹出popwindow
                showPopupWindow();
                break;
            case R.id.forumZlLayout:
                // An operation of 1 falls through the switch without doing anything, so only the
                // liked (0) and not-liked (-1) states react to a click.
                switch (essay.getOperation()) {
                    case 0:
                        // 取消点赞
                        operaction_cancel(0);
                        break;

                    case -1:
                        // 点赞
                        operaction(0);
                        break;
                }
                break;
            case R.id.audio_layout:
            case R.id.forumDetails_audio_layout:
                forum.play(audioUrl);
                break;
            // Starts a top-level comment: an empty hint and the essay id as the target. This path
            // opens the dialog without the isTourist check that forumPlEdit makes.
            case R.id.topLayout:
                editHintStr = "";
                commentId = essay.getEssayId();
                toastDialogFragment();
                break;
            case R.id.forumShang:
            case R.id.essay_shang:
                // A tip goes through only when the post has not been tipped and the user is not
                // the author. Position -1 marks the tip as belonging to the post, which case 990
                // relies on, and datatype 0 is the same type onRecyclerClick sends.
                switch (essay.getYiShang()) {
                    // 未被打赏
                    case 0:
                        if (userId == essay.getUserId()) {
                            Toast.makeText(context, "不能给自己打赏！", Toast.LENGTH_SHORT).show();
                        } else {
                            // This local variable hides the forum audio-listener field for the
                            // rest of this case.
                            ForumDashangBean forum = new ForumDashangBean();
                            forum.setDataid(essay.getEssayId());
                            forum.setBenefitid(essay.getUserId());
                            forum.setBenefitImg(essay.getPortrait());
                            Log.i("4444444444444444,", String.valueOf(essay.getPortrait()));
                            forum.setDatatype(0);
                            forum.setPaynum(0);
                            forum.setPosition(-1);
                            forum.setNickname(essay.getNickName());
                            menuWindow = new DashangPopupWindow(this, handler, userId, token, spu, forum);
                            //设置layout在PopupWindow中显示的位置
                            menuWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                            menuWindow.showAtLocation((View) findViewById(R.id.main_forum_detail), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                        break;
                    // 已经被打赏
                    case 1:
                        Toast.makeText(context, "已打赏过该用户，不能重复打赏！", Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
            case R.id.collection_layout:
                collectionAction();
                break;
            case R.id.forumGuanzhu:
                guanZhuAction();
                break;
            case R.id.invite_answer_tv:

                Intent intent = new Intent(context, ForumInviteAnswerActivity.class);
                intent.putExtra("essay", essay);
                startActivity(intent);


                break;
            case R.id.report_layout:
                // Report and share need the report_layout and share_layout ids to reach this
                // listener. The report request runs only when a network is present.
                if (0 == NetworkDetector.note_Intent(context)) {
                    Toast.makeText(context, R.string.network_isnot_available,
                            Toast.LENGTH_SHORT).show();
                } else {
                    reportPost2Http();
                }
                break;
            case R.id.share_layout:
                if (essay != null) {

                    showShare(essay);
                }
                break;

            case R.id.forumPlEdit:
                // Only an isTourist value of 1 opens the comment dialog aimed at the post. Any
                // other value hands over to touristLogin.
                if (spu.loadIntPrefer("isTourist") == 1) {
                    commentId = essay.getEssayId();
                    editHintStr = "";
                    toastDialogFragment();
                } else {
                    touristLogin(this);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 回调刷新
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            page = 1;
            getComments2Http();
            int num = 0;
            if (data != null) {
                num = data.getIntExtra("num", 0);
            }
            all_comments_num_tv.setText(num + "条评论");
            essay.setCommentNum(num);
            Intent intent = new Intent();
            intent.putExtra("essay", essay);
            setResult(1, intent);
        }
    }

    /**
     * A new fragment is built each time with the current user, hint, credentials and target id.
     * That is why callers must set editHintStr and commentId first. The dialog reports back only
     * through the broadcast CommentBroadCast listens for.
     */
    private void toastDialogFragment() {
        dialogFragment = new ForumCommentDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("user", user);
        bundle.putString("editHintStr", editHintStr);
        bundle.putInt("userId", userId);
        bundle.putString("token", token);
        bundle.putInt("commentid", commentId);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(getSupportFragmentManager(), "tag");
    }

    /**
     * 关注
     */
    private void guanZhuAction() {
        if (0 == NetworkDetector.note_Intent(context)) {
            Toast.makeText(context, "请检查网络链接", Toast.LENGTH_SHORT).show();
        } else {
            new Thread(() -> {
                try {
                    if (fbus.focusUserOrBBSSection(userId, token, essay.getUserId(), 1, 0) == 0) {
                        handler.sendEmptyMessage(27);
                    } else {
                        handler.sendEmptyMessage(-27);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
        }
    }

    /**
     * Rebuilds list from scratch on every open. A moderator gets listnew with pin and essence
     * labels that match the current state. If the post is already essence and getIsEssencePosition
     * is 1, index 1 is removed, so every later label moves up one place. A non-moderator author
     * gets only the delete label, and anyone else gets an empty menu.
     */
    public List<ChatMoreBean> getPopupWindowData() {
        list.clear();
        if (bBSSection != null && isModerator(bBSSection)) {
            list.addAll(listnew);
            if (isTopPost == 1) {
                list.set(1, "取消置顶");
            } else {
                list.set(1, "置顶");
            }
            if (isEssence == 1) {
                list.set(2, "取消加精");
                if (essay.getIsEssencePosition() == 1) {
                    list.remove(1);
                }
            } else {
                list.set(2, "加精");
            }
        } else {
            if (userId == essay.getUserId()) {
                list.add("删除");
            }
        }
        List<ChatMoreBean> mList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ChatMoreBean bean = new ChatMoreBean();
            String s = list.get(i);
            bean.setImageUrl(-1);
            bean.setTextName(s);
            mList.add(bean);
        }
        return mList;
    }

    /**
     * 更多标记下拉菜单弹出
     */
    private void showPopupWindow() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        List<ChatMoreBean> list = getPopupWindowData();
        downPopupwindow.showCirclePopupWindow(context, list, top_lay, width / 2 - 100, width - 10);
        downPopupwindow.setPopupWindowItemOnclick(i -> {
            String func = this.list.get(i);
            // The author's delete uses the user endpoint. A moderator who is not the author uses
            // the moderator endpoint. Both go through a confirmation dialog and report 20 on
            // success and 21 on failure.
            if (!func.equals("") && func.equals("删除")) {
                // 删除
                if (0 == NetworkDetector.note_Intent(context)) {
                    Toast.makeText(context, R.string.network_isnot_available,
                            Toast.LENGTH_SHORT).show();
                } else {
                    if (userId == essay.getUserId()) {
                        delete();
                    } else {
                        if (bBSSection != null && isModerator(bBSSection)) {
                            moderatorDelete();
                        }
                    }
                }
            } else if (!func.equals("") && func.equals("置顶")) {
                this.setFromType(0, 0);
            } else if (!func.equals("") && func.equals("加精")) {
                this.setFromType(1, 0);
            } else if (!func.equals("") && func.equals("取消置顶")) {
                this.setFromType(0, 1);
            } else if (!func.equals("") && func.equals("取消加精")) {
                this.setFromType(1, 1);
            }
        });
    }

    /**
     * 管理员删除
     */
    private void moderatorDelete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("确定删除这篇帖子？");
        builder.setPositiveButton("确定", (dialog, id1) -> {
            // 删除操作
            new Thread(() -> {
                try {
                    if (fbus.moderatorDeleteEssay2Http(userId, token, essay.getEssayId()) == 0) {
                        handler.sendEmptyMessage(20);
                    } else {
                        handler.sendEmptyMessage(21);
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(21);
                    e.printStackTrace();
                }
            }).start();
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * 管理员身份判断
     */
    private boolean isModerator(BBSSection bBSSection) {
        List<User> list = bBSSection.getModerators();
        for (User user : list) {
            if (user.getUserID() == userId) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置置顶加精
     *
     * @param type
     * @param setType
     */
    private void setFromType(final int type, final int setType) {
        // Without a network only a toast is shown and no message is sent, so the menu state stays
        // as it was.
        if (0 == NetworkDetector.note_Intent(context)) {
            Toast.makeText(context, R.string.network_isnot_available,
                    Toast.LENGTH_SHORT).show();
        } else {
            new Thread(() -> {
                int res = -1;
                try {
                    res = fbus.setForumType2Http(userId, token,
                            essay.getEssayId(), type, setType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The server result is sent back with type and setType in arg1 and arg2; an
                // exception counts as a failure. For example, from the menu, "置顶" is (0, 0), "加精"
                // is (1, 0), "取消置顶" is (0, 1) and "取消加精" is (1, 1).
                if (res == 0) {
                    Message message = new Message();
                    message.what = 25;
                    message.arg1 = type;
                    message.arg2 = setType;
                    handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = -25;
                    message.arg1 = type;
                    message.arg2 = setType;
                    handler.sendMessage(message);
                }
            }).start();
        }
    }

    /**
     * 收藏
     */
    private void collectionAction() {
        if (0 == NetworkDetector.note_Intent(context)) {
            Toast.makeText(context, "请检查网络链接", Toast.LENGTH_SHORT).show();
        } else {
            if (essay != null) {
                List<String> ids = new ArrayList<String>();
                ids.add(essay.getEssayId() + "");
                new Thread(() -> {
                    try {
                        CollectResult o = dao.insertMyCollectionToWeb(userId, token, essay.getEssayId(), 0, 0, context);
                        result = o.status;
                        if (result == 0) {
                            handler.sendEmptyMessage(24);
                        } else {
                            handler.obtainMessage(-24, o.msg).sendToTarget();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).start();
            }
        }
    }

    /**
     * 删除
     */
    private void delete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("确定删除这篇帖子？");
        builder.setPositiveButton("确定", (dialog, id1) -> {
            // 删除操作
            new Thread(() -> {
                try {
                    if (fbus.deleteMyEssay2Http(userId, token, essay.getEssayId()) == 0) {
                        handler.sendEmptyMessage(20);
                    } else {
                        handler.sendEmptyMessage(21);
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(21);
                    e.printStackTrace();
                }
            }).start();
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        if (beansAll == null || beansAll.size() <= 0 || position < 2) {
            return true;
        }

        final Comment cBean = beansAll.get(position - 2);
        final List<String> list = new ArrayList<String>();
        if (userId == cBean.getUserId()) {
            list.clear();
            list.add("删除");
            list.add("复制");
        } else {
            list.clear();
            list.add("回复");
            list.add("复制");
        }
        int deviceHeight = getWindowManager().getDefaultDisplay().getHeight();
        popupWindowBottom.showPopupWindowFourmPublishSectionPop(context, list, deviceHeight);

        popupWindowBottom.setPopupWindowItemOnclick(i -> {
            String func = list.get(i);
            switch (i) {
                case 0:
                    // Delete
                    if (!func.equals("") && func.equals("删除")) {
                        deleteComment(cBean);
                    } else if (!func.equals("") && func.equals("回复")) {
                        replyComment(position);
                    }
                    break;
                case 1:
                    // Copy
                    cm.setText(cBean.getMessage());
                    break;
            }
        });
        return true;
    }

    /**
     * 删除评论
     *
     * @param cBean
     */
    private void deleteComment(final Comment cBean) {
        // A comment with id 0 is removed only from the local list and the count. No server or
        // database call is made for it.
        if (cBean.getId() == 0) {
            beansAll.remove(cBean);
            handler.sendEmptyMessage(22);
            return;
        }
        if (0 == NetworkDetector.note_Intent(context)) {
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        // The server is asked first. Only after it confirms is the comment removed from the local
        // database, and then, through handler.post, from beansAll on the UI thread before 22
        // updates the count. A failure or exception sends 21, which shows the same "delete failed"
        // message as post deletion.
        new Thread(() -> {
            try {
                if (fbus.deleteComment2Http(userId, token, cBean.getId())) {
                    fbus.deleteComment2Db(cBean);
                    handler.post(() -> {
                        beansAll.remove(cBean);
                        handler.sendEmptyMessage(22);
                    });
                } else {
                    handler.sendEmptyMessage(21);
                }
            } catch (Exception e) {
                handler.sendEmptyMessage(21);
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * 获取评论数据
     */
    private void getComments2Http() {
        // Fetches the current page into beans on a worker thread. A non-null list, even an empty
        // one, sends 14, while null or an exception sends 13. It reads page when the thread runs,
        // so callers set page first.
        new Thread(() -> {
            try {
                beans = fbus.getbeansById2Http(userId, token,
                        essay.getEssayId(), page);

                if (beans != null) {
                    handler.sendEmptyMessage(14);
                } else {
                    handler.sendEmptyMessage(13);
                }
            } catch (Exception e) {
                handler.sendEmptyMessage(13);
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * 点赞
     *
     * @param type
     */
    private void operaction(final int type) {
        if (0 == NetworkDetector.note_Intent(context)) {
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            // action blocks a second like or unlike request while one is pending. It is set back
            // to true by the success codes 5, -5 and -6, or when the request fails.
            if (action) {
                action = false;
                new Thread(() -> {
                    try {
                        if (fbus.operaction2Http(userId, token,
                                essay.getEssayId(), type) == 0) {
                            Message message = new Message();
                            Bundle bundle = new Bundle();
                            // The "which" value in the bundle repeats message.what.
                            bundle.putInt("which", type + 5);
                            message.setData(bundle);
                            // The result code is type + 5, so a like with type 0 is reported as
                            // code 5. A nonzero server result only reopens action.
                            message.what = type + 5;
                            handler.sendMessage(message);
                        } else {
                            runOnUiThread(() -> action = true);
                        }
                    } catch (Exception e) {
                        runOnUiThread(() -> action = true);
                        e.printStackTrace();
                    }
                }).start();
            }
        }
    }

    /**
     * 取消点赞
     *
     * @param type
     */
    private void operaction_cancel(final int type) {
        if (0 == NetworkDetector.note_Intent(context)) {
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            if (action) {
                action = false;
                new Thread(() -> {
                    try {
                        int cancelResult = fbus.operaction_cancel(userId, token,
                                essay.getEssayId(), type);
                        // Type 0 cancels a like (code -5) and type 1 is reported as -6. Other
                        // results only reopen action.
                        if (cancelResult == 0 && type == 0) {
                            handler.sendEmptyMessage(-5);
                        } else if (cancelResult == 0 && type == 1) {
                            handler.sendEmptyMessage(-6);
                        } else {
                            runOnUiThread(() -> action = true);
                        }
                    } catch (Exception e) {
                        runOnUiThread(() -> action = true);
                        e.printStackTrace();
                    }
                }).start();
            }

        }

    }

    /**
     * 举报
     */
    private void reportPost2Http() {
        // The network type is read again inside the thread and sent along with the report. Results
        // map as follows: -1 to -2 (no network), 0 to 9 (success), 1 to 10 (retry), any other
        // value to 11 (login expired). An exception is reported as 10.
        new Thread(() -> {
            try {
                int networkType = NetworkDetector.note_Intent(context);
                int result = fbus.reportPostBy2gHttp(essay.getEssayId(),
                        userId, token, networkType);
                if (result == -1) {
                    handler.sendEmptyMessage(-2);
                } else if (result == 0) {
                    handler.sendEmptyMessage(9);
                } else if (result == 1) {
                    handler.sendEmptyMessage(10);
                } else {
                    handler.sendEmptyMessage(11);
                }
            } catch (Exception e) {
                handler.sendEmptyMessage(10);
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * 查询当前用户数据
     */
    private void getUserById2db() {
        // Runs on the calling thread during onCreate, with userName set by the base class. If
        // lookup fails the error is printed and user keeps its previous value.
        try {
            user = u2hb.getUser(userName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void processHandlerMessage(Message msg) {
        arg = true;
        switch (msg.what) {
            case -88:
                Toast.makeText(context, "不能给自己打赏！", Toast.LENGTH_SHORT).show();
                break;
            case -77:
                Toast.makeText(context, "已经打赏过该评论，不能重复打赏！", Toast.LENGTH_SHORT).show();
                break;
            case 5:
                // A successful like: the count goes up by one, the button turns blue and result
                // code 2 carries the updated essay back. Example: 7 likes become 8.
                essay.setOperation(0);
                essay.setGood(essay.getGood() + 1);
                fZlTx.setText(String.valueOf(essay.getGood()));
                fZlLayout.setBackgroundResource(R.drawable.bg_blue_biankuang);
                goodimage.setBackgroundResource(R.drawable.ic_circle_zan_blue);
                fZlTx.setTextColor(0xff6cc7e9);
                action = true;
                Intent ig = new Intent();
                ig.putExtra("essay", essay);
                setResult(2, ig);
                break;
            case -5:
                // A successful unlike mirrors code 5: the count goes down by one, the style turns
                // grey and the result code is -2.
                essay.setOperation(-1);
                essay.setGood(essay.getGood() - 1);
                fZlTx.setText(essay.getGood() + "");
                fZlLayout.setBackgroundResource(R.drawable.bg_grey_roundcorner_nosolid);
                goodimage.setBackgroundResource(R.drawable.ic_circle_zan_grey);

                fZlTx.setTextColor(0xffa0a0a0);
                action = true;
                Intent i = new Intent();
                i.putExtra("essay", essay);
                setResult(-2, i);
                break;
            case -6:
                // Only the essay's bad count and operation change here, and no view is touched.
                // The result code is -3.
                essay.setOperation(-1);
                essay.setBad(essay.getBad() - 1);
                action = true;
                Intent in = new Intent();
                in.putExtra("essay", essay);
                setResult(-3, in);
                break;
            case 0:
                // Appends without clearing, unlike case 14, so the same page delivered twice would
                // be listed twice.
                beansAll.addAll(beans);
                sortDataByTime(beansAll);
                commentAdapter.setBeans(beansAll);
                commentAdapter.notifyDataSetChanged();
                fLView.stopLoadMore();
                break;
            case 1://投票
                voteAction(msg.arg1);
                break;
            case 2:    //评论数据
                // The status comes from CommentBroadCast's arg1. Status 0 reloads page 1, adds one
                // to the count and returns it as "num". Statuses -1, 1 and 2 show a failure
                // message and point the next comment back at the post. Any other status does
                // nothing.
                switch (msg.arg1) {
                    case 0:
                        Toast.makeText(context, "评论成功!", Toast.LENGTH_SHORT).show();
                        page = 1;
                        getComments2Http();
                        commentNum++;
                        essay.setCommentNum(commentNum);
                        all_comments_num_tv.setText(essay.getCommentNum() + "条评论");
                        Intent ics = new Intent();
                        ics.putExtra("num", commentNum);
                        ics.putExtra("essay", essay);
                        setResult(1, ics);
                        break;
                    case -1:
                    case 1:
                    case 2:
                        Toast.makeText(context, "评论失败!", Toast.LENGTH_SHORT).show();
                        editHintStr = "";
                        commentId = essay.getEssayId();
                        break;
                }
                break;
            case -2:
                Toast.makeText(context, R.string.network_isnot_available,
                        Toast.LENGTH_SHORT).show();
                break;
            case 3://投票成功
                // voteAction sends 3 only when the new list is not empty, so get(0) is safe here.
                // A count of 0 leaves the old label in place. The cast needs the server call to
                // return an ArrayList.
                if (voteList.get(0).getVotePeopleNum() != 0) {
                    voteNum.setText(voteList.get(0).getVotePeopleNum() + "");
                }
                voteAdapter.setIsVote(true);
                voteAdapter.setList(voteList);
                voteAdapter.notifyDataSetChanged();
                essay.setVoteList((ArrayList<VoteBean>) voteList);
                essay.setIsjoinvote(1);
                Intent iv = new Intent();
                iv.putExtra("essay", essay);
                setResult(1, iv);
                break;
            case -3://投票失败
                // Makes the vote button clickable again so the user can retry. The previous
                // voteList has already been overwritten, or is null, by then.
                voteAdapter.setVoteBtnIsClickable(true);
                Toast.makeText(context, "投票未成功，请检查网络连接!", Toast.LENGTH_SHORT).show();
                break;
            case 14://获取评论列表数据
                // Page 1 clears everything and stops the refresh header. Later pages stop the
                // load-more footer. A page with fewer than five comments turns load-more off: with
                // 3 results on page 2, no further pages are requested.
                if (page == 1) {
                    beansAll.clear();
                    fLView.setRefreshTime(FileSDcard.timeFormat(context));
                    fLView.stopRefresh();
                } else {
                    fLView.stopLoadMore();
                }
                if (beans.size() >= 5) {
                    fLView.setPullLoadEnable(true, true);
                } else {
                    fLView.setPullLoadEnable(false, true);
                }
                if (beans != null && beans.size() > 0) {
                    // The whole list is sorted again after each append, so comments from different
                    // pages end up in one newest-first order.
                    beansAll.addAll(beans);
                    sortDataByTime(beansAll);
                    commentAdapter.setBeans(beansAll);
                    commentAdapter.notifyDataSetChanged();
                }
                if (beansAll != null) {
                    int beansAllSize = beansAll.size();
                }
                break;
            case 13:// 获取评论列表数据失败
                Toast.makeText(context, "获取数据失败,请检查网络连接!", Toast.LENGTH_SHORT).show();
                break;
            case 27:
                // A successful follow updates the label and icon, sets isfocus to 1, and returns
                // result code 7.
                guanzhuTv.setText("已关注");
                guanzhuIv.setImageResource(R.drawable.ic_circle_detial_foucs_);
                Toast.makeText(context, "关注成功！", Toast.LENGTH_SHORT).show();
                this.essay.setIsfocus(1);
                Intent iatten = new Intent();
                iatten.putExtra("essay", essay);
                setResult(7, iatten);
                break;
            case -27:
                Toast.makeText(context, "关注失败！", Toast.LENGTH_SHORT).show();
                break;
            case 24:
                // Marks the essay as collected and returns result code 5. It then applies the same
                // collected style that initWidget uses for a collectionflag of 1.
                Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT).show();
                this.essay.setCollectionflag(1);
                Intent ic = new Intent();
                ic.putExtra("essay", essay);
                setResult(5, ic);
                collectionTv.setText("已收藏");
                collectionTv.setTextColor(0xffc5c5c5);
                collectionIv.setImageResource(R.drawable.ic_circle_detial_save_);
                collectionLayout.setBackgroundColor(0xffffffff);
                break;
            case -24:
                String msgText = "收藏失败";
                // Uses the server's message when the -24 sender attached one as a String.
                // Otherwise it shows the default failure text.
                if (msg.obj != null && msg.obj instanceof String) {
                    msgText = (String) msg.obj;
                }
                Toast.makeText(context, msgText, Toast.LENGTH_SHORT).show();
                break;
            case 22:
                // Runs after a comment has already been removed from beansAll. It refreshes the
                // list, lowers the count without going below zero, and returns it as "num" with
                // result code 1.
                int size = beansAll.size();
                sortDataByTime(beansAll);
                commentAdapter.setBeans(beansAll);
                commentAdapter.notifyDataSetChanged();
                if (commentNum > 0) {
                    commentNum--;
                }
                essay.setCommentNum(commentNum);
                all_comments_num_tv.setText(essay.getCommentNum() + "条评论");
                Intent id = new Intent();
                id.putExtra("num", commentNum);
                id.putExtra("essay", essay);
                setResult(1, id);
                break;
            case 25:
                // arg1 is the field (0 for pin, 1 for essence) and arg2 is the direction (0 to
                // set, 1 to cancel). The menu-state fields are updated to match. Cancelling
                // essence is the only outcome that also closes the screen.
                int type = msg.arg1;
                int setType = msg.arg2;
                String message = "";
                switch (setType) {
                    case 0://顶帖 加精
                        if (type == 0) {
                            message = "置顶成功";
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            isTopPost = 1;
                        } else {
                            message = "加精成功";
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            isEssence = 1;
                        }
                        break;
                    case 1://取消置顶 取消加精
                        if (type == 0) {
                            message = "取消置顶成功";
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            isTopPost = 0;
                        } else {
                            message = "取消加精成功";
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            isEssence = 0;
                            finish();
                        }
                        break;
                }
                break;
            case -25:
                Toast.makeText(context, "设置失败", Toast.LENGTH_SHORT).show();
                break;
            case 9:
                Toast.makeText(context, "举报成功", Toast.LENGTH_SHORT).show();
                break;
            case 10:
                Toast.makeText(context, "举报失败,请再次请求!", Toast.LENGTH_SHORT).show();
                break;
            case 11:
                Toast.makeText(context, "举报失败,登录失效!", Toast.LENGTH_SHORT).show();
                break;
            case 12:
                fLView.mFooterView.hide();
                fLView.stopLoadMore();
                break;

            case 20:
                // The post is gone, so result code 4 tells the caller and the screen closes
                // straight away.
                setResult(4);
                Intent intenDel = new Intent("com.solvezo.zhenlipai.forumcircle.refresh");
                intenDel.putExtra("isdelete", 4);
                finish();
                break;
            case 21:
                Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                break;
            case 15:
                // Shows a one-item dialog whose only choice deletes the comment in obj through
                // deleteComment.
                final Comment bean2 = (Comment) msg.obj;
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setItems(new String[]{"删除"}, (dialog, which) -> {
                    switch (which) {
                        case 0:
                            // Delete
                            deleteComment(bean2);
                            break;
                    }
                });
                builder.create().show();
                break;
            case 16:
                // When the tapped comment is the user's own, the reply targets the post and names
                // its author. Otherwise it targets that comment's id.
                final Comment bean3 = (Comment) msg.obj;
                int uId = bean3.getUserId();
                if (uId == userId) {
                    editHintStr = "回复给" + essay.getNickName() + ":";

                    commentId = essay.getEssayId();
                } else {
                    editHintStr = "回复给" + bean3.getNickName() + ":";
                    commentId = bean3.getId();
                }
                toastDialogFragment();
                break;
            case 17:
                // obj is a Bundle with "comment" and "usernick". A reply to another user targets
                // the comment's father id and names usernick. A missing comment opens nothing.
                Bundle data = (Bundle) msg.obj;
                Comment bean4 = (Comment) data.get("comment");
                String usernick = data.getString("usernick");
                if (bean4 != null) {
                    int userIdf = bean4.getUserId();
                    if (userIdf == userId) {
                        editHintStr = "回复给" + essay.getNickName() + ":";
                        commentId = essay.getEssayId();
                    } else {
                        commentId = bean4.getFatherId();//评论id
                        editHintStr = "回复给" + usernick + ":";
                    }
                    toastDialogFragment();
                }

                break;
            case 88:
                // Opens the tip popup for the bean in obj, anchored at the bottom centre of the
                // main layout. This is the same popup the post tip button opens.
                ForumDashangBean forumDashangBeanDD = (ForumDashangBean) msg.obj;
                menuWindow = new DashangPopupWindow(this, handler, userId, token, spu, forumDashangBeanDD);
                //设置layout在PopupWindow中显示的位置
                menuWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                menuWindow.showAtLocation((View) findViewById(R.id.main_forum_detail), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case 99:
                ForumDashangBean bean5 = (ForumDashangBean) msg.obj;
                sendDashang(bean5);
                break;
            case 990:
                ForumDashangBean forumDashangBean = (ForumDashangBean) msg.obj;
                // Position -1 means the post itself: it adds one tipper, marks the post as tipped
                // and adds paynum to the total (a total of 10 plus a paynum of 5 shows 15), then
                // returns result code 6. Any position from 0 up indexes beansAll directly, not the
                // list view. If that index is out of range, only the success toast appears.
                int position1 = forumDashangBean.getPosition();
                if (position1 < 0) {
                    essay_shangLayout.setBackgroundResource(R.drawable.bg_blue_biankuang);
                    shang_image.setBackgroundResource(R.drawable.ic_circle_dashang_blue);
                    essay_shang_text.setTextColor(0xff6cc7e9);
                    essay.setDashangNum(essay.getDashangNum() + 1);
                    essay.setYiShang(1);
                    essay.setAllDashangNum(essay.getAllDashangNum() + forumDashangBean.getPaynum());
                    if (essay.getDashangUserBeans() == null) {
                        ArrayList<DashangUserBean> list = new ArrayList<>();
                        list.add(new DashangUserBean(userId, "", ""));
                        essay.setDashangUserBeans(list);
                    } else {
                        // The user is put first in the tipper list as an entry with empty name and
                        // image fields.
                        essay.getDashangUserBeans().add(0, new DashangUserBean(userId, "", ""));
                    }
                    essay_shang_text.setText(essay.getAllDashangNum() + "");
                    Intent intent1 = new Intent();
                    intent1.putExtra("yishang", 1);
                    intent1.putExtra("jifenshu", forumDashangBean.getPaynum());
                    intent1.putExtra("essay", essay);
                    setResult(6, intent1);

                } else {
                    if (beansAll.size() > position1) {
                        if (beansAll.get(position1).getDashangUserBeans() == null) {
                            ArrayList<DashangUserBean> list = new ArrayList<>();
                            list.add(new DashangUserBean(userId, "", ""));
                            beansAll.get(position1).setDashangUserBeans(list);
                        } else {
                            beansAll.get(position1).getDashangUserBeans().add(0, new DashangUserBean(userId, "", ""));
                        }
                        beansAll.get(position1).setIsexcpt(1);
                        beansAll.get(position1).setPaycount(beansAll.get(position1).getPaycount() + forumDashangBean.getPaynum());
                        beansAll.get(position1).setExcptcount(beansAll.get(position1).getExcptcount() + 1);

                        commentAdapter.setBeans(beansAll);
                        commentAdapter.notifyDataSetChanged();
                    }
                }
                Toast.makeText(context, "打赏成功", Toast.LENGTH_SHORT).show();
                break;
            case 992:
                // 992 covers both server failures and exceptions from sendDashang. 991 is sent
                // only for the server result 4, a repeat tip.
                Toast.makeText(context, "打赏失败", Toast.LENGTH_SHORT).show();
                break;
            case 991:
                Toast.makeText(context, "打赏失败,不可重复打赏！", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /**
     * 投票提交后更新投票数据
     *
     * @param which
     */
    private void voteAction(int which) {
        //进度框
        ProgressDialog progressDialog = ProgressDialog.show(context, "", "投票中...", true, true);
        new Thread(() -> {
            try {
                voteList = fbus.userEssayVoteToHttp(userId, token, essay.getEssayId(), which);
                if (voteList.size() > 0) {

                    handler.sendEmptyMessage(3);
                } else {
                    handler.sendEmptyMessage(-3);
                }
            } catch (Exception e) {
                handler.sendEmptyMessage(-3);
                e.printStackTrace();
            } finally {
                progressDialog.dismiss();
            }
        }).start();


    }

    /**
     * 发送打赏
     */
    private void sendDashang(final ForumDashangBean paymentBean) {
        // Without a network only a toast is shown. Otherwise the bean is sent, and on success it
        // is passed back in code 990 so the right header or comment row is updated.
        if (NetworkDetector.note_Intent(context) != 0) {
            new Thread(() -> {
                try {
                    int sendResult = fbus.sendDashangToweb(userId, token,
                            paymentBean, context);
                    if (sendResult == 0) {
                        Message message = new Message();
                        message.what = 990;
                        message.obj = paymentBean;
                        handler.sendMessage(message);
                    } else if (sendResult == 4) {
                        handler.sendEmptyMessage(991);
                    } else {
                        handler.sendEmptyMessage(992);
                    }
                } catch (Exception e) {
                    Log.i("Exception", "打赏失败 Exception" + e);
                    handler.sendEmptyMessage(992);
                }
            }).start();

        } else {
            Toast.makeText(context, "打赏失败，请检查网络连接", Toast.LENGTH_SHORT).show();
        }
    }

    //根据时间排序
    private void sortDataByTime(ArrayList<Comment> beansAll) {
        // Sorts newest first. A time that fails to parse counts as 0, so it sorts last.
        Collections.sort(beansAll, (lhs, rhs) -> {
            String time1 = lhs.getTime();
            String time2 = rhs.getTime();
            Log.i("sortDataByTime", "time" + time1);
            Log.i("sortDataByTime", "time" + time2);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
            long time = 0;
            long time3 = 0;
            try {
                Date date1 = sdf.parse(time1);
                time = date1.getTime();
            } catch (Exception e) {
            }
            try {
                Date date2 = sdf.parse(time2);
                time3 = date2.getTime();
            } catch (Exception e) {
            }

            // Orders by time descending, which puts the newer comment first. Equal times compare as 0.
            return Long.compare(time3, time);

        });
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Without a network the refresh header is stopped and the gate stays open. With a network
        // the first page is reloaded, and case 14 then replaces beansAll.
        if (arg == true) {
            if (NetworkDetector.note_Intent(context) != 0) {
                arg = false;
                page = 1;
                getComments2Http();
            } else {
                fLView.stopRefresh();
                Toast.makeText(context, "刷新失败，请检查网络连接。",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // page is raised before the request, so from page 1 the next call asks for page 2. Without
        // a network the footer stops and page stays the same.
        if (arg == true) {
            if (NetworkDetector.note_Intent(context) != 0) {
                arg = false;
                page++;
                getComments2Http();
            } else {
                fLView.stopLoadMore();
                Toast.makeText(context, "加载失败，请检查网络连接。",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null)
                if (getCurrentFocus().getWindowToken() != null) {
                }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        event.getAction();
        return false;
    }

    /**
     * 释放资源
     */
    @Override
    public void onDestroy() {
        // Clears the audio URL and unregisters the receiver inside try/catch, so a failed
        // unregister is only printed. finish on an activity that is already being destroyed does
        // nothing more.
        super.onDestroy();
        audioUrl = "";
        try {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiveBroadCast);

        } catch (Exception e) {
            e.printStackTrace();
        }
        page = 0;
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 暂停
     */
    @Override
    public void onPause() {
        super.onPause();
        // Uses ForumAudioPlayClickListener's static state, so it stops whichever player is current
        // and playing, not only this screen's one.
        if (ForumAudioPlayClickListener.currentPlayListener != null
                && ForumAudioPlayClickListener.isPlaying) {
            ForumAudioPlayClickListener.currentPlayListener.stop();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only replaces the Intent that getIntent returns. getIntentData and initWidget run just
        // in onCreate, so the screen keeps showing the old essay.
        setIntent(intent);
    }

    private void showShare(Essay essay) {
        // Shares the post's headline and message with a preview link built from the essay id,
        // which is passed as two of the link arguments, plus a fixed icon image.
        String title = essay.getHeadLine();
        String contentn = "https://forum.example/Preview/bbsinfomsg?msgid=" + essay.getEssayId();
        Bundle arguments = ShareUtil.createShareArguments(
                essay.getMessage(),
                title,
                contentn,
                contentn,
                "https://forum.example/uploadfiles/shareimg/icon_share.jpg",
                "",
                "",
                "",
                "",
                "",
                false);
        arguments.putString("desribe", "");
        ShareUtil.shareTo(this, arguments, new
                ShareUtil.ShareCallback() {
                    @Override
                    public void onComplete(String platformName, HashMap<String, Object> res) {
                        new Thread(() -> {
                            try {
                                integral = 0;
                                if (platformName != null && platformName.equals("WechatMoments")) {
                                    UserBusiness o = UserBusinessImpl.getInstance(context);
                                    integral = o.plusIntegral2Http(userId, token, 8);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                addExp();
                                if (!isFinishing() && !isDestroyed()) {
                                    runOnUiThread(() -> {
                                        if (integral > 0) {
                                            Toast.makeText(context, "本次分享获得" + integral + "积分", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                        }).start();
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }
                });
    }

    private void addExp() {
        // Runs the share report on its own thread. No result from it reaches the handler.
        new Thread(() -> CommonConnectionImpl.shareUback(userId, token, context)).start();
    }

    @Override
    public void onRecyclerClick(int position) {
        Intent intent = new Intent(context, ForumEssayUserLikedActivity.class);
        intent.putExtra("dataid", essay.getEssayId());
        intent.putExtra("datatype", 0);
        startActivity(intent);
    }

    @Override
    public boolean onRecyclerLongClick(int position) {
        return false;
    }

    private class CommentBroadCast extends BroadcastReceiver {
        /**
         * Turns the dialog's broadcast into handler code 2 with the "status" extra in arg1. The
         * action check repeats the filter, so only that action gets through. The broadcast must
         * carry extras, or getExtras returns null.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("BroadcastReceiver", "接收详情评论结束后的广播");
            if (intent.getAction().equals("com.solvezo.zhenlipai.forumcommentsend")) {
                int status = intent.getExtras().getInt("status");
                Message message = new Message();
                message.arg1 = status;
                message.what = 2;
                handler.sendMessage(message);
            }

        }
    }
}
