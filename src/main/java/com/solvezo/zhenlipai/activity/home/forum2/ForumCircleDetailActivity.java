/*
 * Shows one forum post with its comments, and lets the user like, tip, collect, follow, join the
 * section, report, delete, reply, share and, as a moderator, pin, mark or move the post. The post
 * arrives as an Intent extra and fills the header at once. initData then starts threads that load
 * the section list, the server-side post details and the first page of comments. Each worker
 * thread reports back with a numbered message, and processHandlerMessage applies it on the main
 * thread. Changes to the post go back to the caller through setResult with the updated essay.
 */
package com.solvezo.zhenlipai.activity.home.forum2;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases_communication.utils.CollectResult;
import com.solvezo.zhenlipai.activity.home.forum.DashangPopupWindow;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.home.forum2.adapter.ForumCircleListviewGridVAdapter;
import com.solvezo.zhenlipai.activity.home.forum2.adapter.ForumCircleListviewVoteAdapter;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.CommonShareLayout;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.ForumCircleCommentAdapter;
import com.solvezo.zhenlipai.business.CommonBusinness;
import com.solvezo.zhenlipai.business.ForumBusiness;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CommonBusinnessImpl;
import com.solvezo.zhenlipai.business.businessImpl.ForumBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.entites.BBSSection;
import com.solvezo.zhenlipai.common.entites.Comment;
import com.solvezo.zhenlipai.common.entites.CommentPicBean;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.DashangUserBean;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.entites.ForumDashangBean;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.ActionSheetDialog;
import com.solvezo.zhenlipai.common.utils.common.DropDownPopupwindow;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.OperatorPopwindown;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.common.utils.connection.CommonConnectionImpl;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.common.utils.widget.MSwipeRefreshLayout;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.dao.MeMyCollectionDao;
import com.solvezo.zhenlipai.dao.daoImpl.MeMyCollectionDaoImpl;
import com.solvezo.zhenlipai.events.CircleFocusEvent;
import com.solvezo.zhenlipai.events.CollectEvent;
import com.solvezo.zhenlipai.events.CommentOperateEvent;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.ShareUtil;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 论坛模块 圈子详情
 *
 */
public class ForumCircleDetailActivity extends BaseActivity implements
        android.view.View.OnClickListener, YListView.IXListViewListener {

    /**
     * System clipboard. The copy actions in the CommentOperateEvent handler and in the message 30
     * menu write a comment's text here.
     */
    private ClipboardManager cm;
    private ImageView back_iv ;
    private ImageView img_like,img_more;
    private YListView ylistview;
    private ImageView attention_status,img_jing,img_logo,jion_status;
    private TextView tv_name,tv_job,tv_time,pl_count;
    private TextView  tv_titless,tv_content, tv_viewcount,tv_zancount,tv_type;
    private ImageView img_zan;
    private LinearLayout ll_more, ll_zan, ll_shang, ll_delete, ll_jubao;
    private ForumCircleCommentAdapter commentAdapter;
    private ImageView img_shang;
    private TextView tv_shangaccount;
    /**
     * commentNum starts from the post's own count and only changes locally. Message 2 adds one and
     * message 22 subtracts one, and both report the new value with setResult(1). integral is
     * written by the share worker threads and read inside runOnUiThread to build the points toast.
     */
    private int commentNum,integral;
    private RelativeLayout rel_tlq;
    /**
     * commentId is the id the comment dialog replies to: the post id for a top-level comment, or a
     * comment's id after replyComment. position records the allList index that replyComment last
     * used.
     */
    private int essayType,commentId, position;
    private DashangPopupWindow menuWindow;
    /**
     * isEssence and isTopPost start from the essay and are flipped by message 25. They decide
     * whether getPopupWindowData offers the set or the cancel label. IsModerator, sectionisfocus
     * and PostSection stay 0 until getDetailData has parsed the server response.
     */
    private int isEssence, IsModerator, isTopPost, sectionisfocus, PostSection;
    private TextView tv_no_data;
    private CommonShareLayout shareLayout;
    private ImageView img_yqhd;
    /**
     * Set in onCreate from three specific section ids and passed to the long-press popup. Any
     * other section leaves it empty.
     */
    private String jubaoType = "";

    public RelativeLayout essayImagesLayout;

    private UserBusiness u2hb;
    private final List<String> list = new ArrayList<>();

    private List<String> accessoryPaths;
    /**
     * The author id taken from the detail response. showShare passes it along, so it is empty if
     * sharing happens before the details arrive.
     */
    private String defendantId = "";
    /**
     * Hint handed to the comment dialog. It is empty for a top-level comment and "回复给" plus a
     * nickname for a reply.
     */
    private String editHintStr;
    private final PopupWindowBottom popupWindowBottom = new PopupWindowBottom();
    /**
     * Guard for the like and unlike requests. It is cleared before a request starts and set back
     * to true by messages 5, -5 and -6, or by a post to the handler when a request fails.
     */
    private boolean action = true;

    private CommonBusinness commonBusinness;
    /**
     * 1-based page of comments to fetch. It goes back to 1 on refresh and after a comment is added
     * or deleted, and goes up by one on each load-more.
     */
    private int cpage = 1;
    private Essay essay = new Essay();
    private int comentUserId = 0;

    private final DropDownPopupwindow downPopupwindow = new DropDownPopupwindow();
    /**
     * commentList holds only the most recently fetched page. allList holds every page loaded so
     * far, sorted newest first, and is the list the adapter shows and that positions index into.
     */
    private final List<Comment> commentList = new ArrayList<>();
    private final List<Comment> allList = new ArrayList<>();
    /**
     * Action sheet labels. showPopupWindow reads indexes 0 to 4, so only the five-entry moderator
     * list from getPopupWindowData fits it. showSingleWindow reads index 0 only.
     */
    private final List<String> popList = new ArrayList<>();
    private CircleHeadView forumHeadI ;
    private MSwipeRefreshLayout refreshLayout;

    private final boolean isCs = false;

    /**
     * Set by onRefresh so that the next successful comment fetch sends message 131 to stop the
     * pull-to-refresh spinner. It is cleared only when a fetch succeeds.
     */
    private boolean isshuaxin = false;
    private String SectionName = "";

    /**
     * Sections from the server. Message 4 copies their names and ids into the two parallel lists
     * below in the same order, so a picked name's index maps straight back to an entry here.
     */
    private ArrayList<BBSSection> sections = new ArrayList<>();
    private int sectionId = -1;
    private final List<String> nameList02 = new ArrayList<>();
    private final List<Integer> idList02 = new ArrayList<>();

    private ForumBusiness fbus;

    private LinearLayout vote_layout;
    private ExpandFullListView mVote_mylistview;

    public ImageView essayImage0, essayImage1, essayImage2;
    private LinearLayout essay2ImgLayout;
    public GridView essayImages;

    /**
     * These four share fields are filled by getDetailData. Until it returns, showShare builds its
     * arguments from empty strings.
     */
    private String sharetitle = "";
    private String sharecontent = "";
    private String shareimage = "";
    private String shareUrl = "";

    /**
     * Loaded from the local store only when the isTourist preference is 1, so it can stay null.
     * Callers check for null before reading the user image.
     */
    private User user;
    private TextView vote_num_tv;

    private TextView tv_Level;

    private MeMyCollectionDao dao;

    /**
     * Status of the last collect request, written on the collect worker thread.
     */
    private int result;
    private CommentBroadCast receiveBroadCast;

    /**
     * Read from the Intent and used only to choose jubaoType.
     */
    private int sectionid;

    private BBSSection bBSSection;

    private ForumCommentDialogFragment dialogFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initWidget runs, because initWidget looks up every view
        // with findViewById.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_circle_detail);
        Intent intent = getIntent();
        // The following lines dereference essay directly, so the caller must always supply the
        // "essay" extra.
        essay = intent.getParcelableExtra("essay");
        essayType = intent.getIntExtra("essayType", 0);
        sectionid = intent.getIntExtra("sectionid", 0);

        // 根据板块决定举报类型
        if (sectionid == 26) {
            jubaoType = "10";
        } else if (sectionid == 17) {
            jubaoType = "11";
        } else if (sectionid == 18) {
            jubaoType = "13";
        }

        commentNum = essay.getCommentNum();
        comentUserId = essay.getUserId();
        isEssence = essay.getIsEssence();
        isTopPost = essay.getTopPost();

        bBSSection = (BBSSection) intent.getSerializableExtra("BBSSection");

        commonBusinness = CommonBusinnessImpl.getInstance();

        dao = MeMyCollectionDaoImpl.getInstance(context);

        fbus = ForumBusinessImpl.getInstance(context);

        u2hb = UserBusinessImpl.getInstance(context);
        cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        // The same preference check gates commenting in the share layout's button listener. Other
        // users are sent to touristLogin there instead.
        if (spu.loadIntPrefer("isTourist") == 1) {
            getUserById2db();
        }

        // Registered here and unregistered in onDestroy, so comment results are received for the
        // activity's whole lifetime, including while it is stopped.
        registerCommentReceiver();

        // initWidget must run first. initData's threads post messages that touch views and
        // commentAdapter, and those are created in initWidget.
        initWidget();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs every time the activity returns to the foreground. EventBus throws if the
        // same subscriber registers twice, and unregistering happens only in onDestroy, so the
        // check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    @Override
    protected void initWidget() {
        super.initWidget();
        back_iv = (ImageView) findViewById(R.id.back_iv);
        back_iv.setOnClickListener(this);

        img_like = (ImageView) findViewById(R.id.img_like);//收藏
        img_like.setOnClickListener(this);
        img_like.setVisibility(View.GONE);
        ll_more = (LinearLayout) findViewById(R.id.ll_more);
        ll_more.setOnClickListener(this);

        ylistview = (YListView) findViewById(R.id.ylistview);
        ylistview.setPullLoadEnable(true, false);
        ylistview.setXListViewListener(this);
        // The post's header widgets sit in this inflated header row, so they scroll together with
        // the comment list.
        View headerView = LayoutInflater.from(context).inflate(R.layout.forum_circle_base_header, null);
        ylistview.addHeaderView(headerView);

        forumHeadI = (CircleHeadView) findViewById(R.id.forumHeadI);//头像
        forumHeadI.setOnClickListener(this);
        tv_name = (TextView) findViewById(R.id.tv_name);//姓名
        tv_Level = (TextView) findViewById(R.id.tv_Level);//级别
        tv_job = (TextView) findViewById(R.id.tv_job);//职位
        tv_time = (TextView) findViewById(R.id.tv_time);//时间
        attention_status = (ImageView) findViewById(R.id.attention_status);
        attention_status.setOnClickListener(this);//关注

        img_jing = (ImageView) findViewById(R.id.img_jing);//精
        tv_titless = (TextView) findViewById(R.id.tv_titless);//标题
        tv_content = (TextView) findViewById(R.id.tv_content);//内容
        tv_viewcount = (TextView) findViewById(R.id.tv_viewcount);//阅读量
        img_zan = (ImageView) findViewById(R.id.img_zan);//赞按钮
        tv_zancount = (TextView) findViewById(R.id.tv_zancount);//赞
        tv_type = (TextView) findViewById(R.id.tv_type);//课题组名
        jion_status = (ImageView) findViewById(R.id.jion_status);
        jion_status.setOnClickListener(this);

        pl_count = (TextView) findViewById(R.id.pl_count);
        ll_zan = (LinearLayout) findViewById(R.id.ll_zan);//赞LinearLayout
        ll_zan.setOnClickListener(this);
        ll_shang = (LinearLayout) findViewById(R.id.ll_shang);//赏
        ll_shang.setOnClickListener(this);
        ll_delete = (LinearLayout) findViewById(R.id.ll_delete);
        ll_delete.setOnClickListener(this);
        ll_jubao = (LinearLayout) findViewById(R.id.ll_jubao);
        ll_jubao.setOnClickListener(this);

        img_logo = (ImageView) findViewById(R.id.img_logo);
        img_shang = (ImageView) findViewById(R.id.img_shang);//赏图标
        tv_shangaccount = (TextView) findViewById(R.id.tv_shangaccount);//赏个数
        rel_tlq = (RelativeLayout) findViewById(R.id.rel_tlq);
        rel_tlq.setOnClickListener(this);

        essayImagesLayout = (RelativeLayout) findViewById(R.id.essay_images_layout);
        essayImage0 = (ImageView) findViewById(R.id.essay_images_iv0);
        essay2ImgLayout = (LinearLayout) findViewById(R.id.essay_2images_layout);
        essayImage1 = (ImageView) findViewById(R.id.essay_images_iv1);
        essayImage2 = (ImageView) findViewById(R.id.essay_images_iv2);
        essayImages = (GridView) findViewById(R.id.essay_images);

        vote_layout = (LinearLayout) findViewById(R.id.vote_layout);
        vote_num_tv = (TextView) findViewById(R.id.vote_num_tv);
        mVote_mylistview = (ExpandFullListView) findViewById(R.id.vote_mylistview);

        tv_no_data = (TextView) findViewById(R.id.tv_no_data);//暂无评论
        img_yqhd = (ImageView) findViewById(R.id.img_yqhd);//邀请回答

        shareLayout = (CommonShareLayout) findViewById(R.id.sharelayout);
        // The share layout's button opens the comment dialog for a top-level comment. It clears
        // the hint and points commentId at the post before showing the dialog.
        shareLayout.setShareBtnClickListener(() -> {
            if (spu.loadIntPrefer("isTourist") == 1) {
                editHintStr = "";
                commentId = essay.getEssayId();
                toastDialogFragment();
            } else {
                Toast.makeText(context, "游客请先注册", Toast.LENGTH_SHORT).show();
                touristLogin(context);
            }
        });

        shareLayout.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, final HashMap<String, Object> hashMap) {
                // plusIntegral2Http is a network call, so it runs off the main thread. integral is
                // reset first, so a failed call or another platform shows no toast. addExp runs in
                // finally whatever happened, and the toast is skipped once the activity is
                // finishing or destroyed.
                new Thread(() -> {
                    try {
                        integral = 0;
                        if (platform != null) {
                            // Points are requested only for the platform whose id is 5, with 8 as
                            // the third argument. Every other platform leaves integral at 0.
                            if (platform.getId() == 5) {
                                integral = UserBusinessImpl.getInstance(context).plusIntegral2Http(userId, token, 8);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        addExp();
                        if (!isFinishing() && !isDestroyed())
                            runOnUiThread(() -> {
                                if (integral > 0) {
                                    Log.i("wwb -- integral ", "" + integral);
                                    Toast.makeText(context, "本次分享获得" + integral + "积分", Toast.LENGTH_SHORT).show();
                                }
                            });
                    }
                }).start();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        // This is the initial icon from the list data. Message 777 sets it again once the server's
        // issc flag has been parsed.
        if (essay.getCollectionflag() == 1) {
            img_like.setBackgroundResource(R.drawable.icon_forum_issc);
        } else {
            img_like.setBackgroundResource(R.drawable.icon_forum_notsc);
        }

        if (essay.getPortrait() != null && essay.getPortrait().length() > 0) {
            GlideUtils.display(context, forumHeadI, essay.getPortrait(), R.drawable.ic_circle_contact_default);
        } else {
            forumHeadI.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_circle_contact_default));
        }

        //点击用户头像
        forumHeadI.setOnClickListener(view -> {
            Contact contact = new Contact();
            contact.setImUserId(String.valueOf(essay.getUserId()));
            contact.setImNickName(essay.getNickName());
            contact.setImUserImage(essay.getPortrait());
            Intent intent = new Intent();
            intent.putExtra("contact", contact);
            intent.putExtra("chatType", 1);
            intent.putExtra("fromGroup", true);
            FeatureRouter.getInstance().startFeatureComponent(this, "/contacts/detail", intent.getExtras());
        });

        // The literal text "null" counts as a missing nickname, the same as null or empty.
        if (essay.getNickName() != null && essay.getNickName().length() > 0 && !"null".equals(essay.getNickName())) {
            tv_name.setText(essay.getNickName().trim());
        } else {
            tv_name.setText("");
        }
        tv_Level.setText(essay.getGradeNum());
        tv_Level.setVisibility(View.INVISIBLE);
        if (essay.getDoctorTitle() != null && !"".equals(essay.getDoctorTitle())) {
            tv_job.setText(essay.getDoctorTitle());
        } else {
            tv_job.setVisibility(View.GONE);
        }

        if (essay.getTime() != null && essay.getTime().length() > 0) {
            // Cuts the last three characters off the stored time, so "10:30:45" shows as "10:30".
            // A shorter time string is not checked.
            tv_time.setText(essay.getTime().substring(0, essay.getTime().length() - 3));
        } else {
            tv_time.setText("");
        }

        if (essay.getIsfocus() == 1) {
            attention_status.setBackgroundResource(R.drawable.icon_forum_gzed);
        } else {
            attention_status.setBackgroundResource(R.drawable.icon_forum_addgz);
        }
        // Only one badge shows, in priority order: essence, then top post, then hot. When none
        // applies, the badge view is hidden.
        if (essay.getIsEssence() == 1) {
            img_jing.setBackgroundResource(R.drawable.icon_forum_jing);
        } else {
            if (essay.getTopPost() == 1) {
                img_jing.setBackgroundResource(R.drawable.icon_forum_tops);
            } else {
                if (essay.getIsHot() == 1) {
                    img_jing.setBackgroundResource(R.drawable.icon_forum_hotting);
                } else {
                    img_jing.setVisibility(View.GONE);
                }
            }
        }
        if (essay.getHeadLine() != null && essay.getHeadLine().length() > 0) {
            tv_titless.setText(essay.getHeadLine());
        }
        if (essay.getMessage() != null && essay.getMessage().length() > 0) {
            tv_content.setText(essay.getMessage());
        }
        tv_viewcount.setText(essay.getReadedNum());

        // Posttype 1 uses the vote layout only when the vote list is non-empty. In that case the
        // images and body text are hidden. Posttype 1 with no votes falls through to the generic
        // branch.
        if (essay.getPosttype() == 0) {
            img_logo.setBackgroundResource(R.drawable.icon_qna_tou);
            img_yqhd.setVisibility(View.VISIBLE);
        } else if (essay.getPosttype() == 1 && essay.getVoteList() != null && essay.getVoteList().size() > 0) {//投票布局
            vote_layout.setVisibility(View.VISIBLE);
            essayImagesLayout.setVisibility(View.GONE);
            tv_content.setVisibility(View.GONE);
            img_logo.setBackgroundResource(R.drawable.icon_qna_tou);
            vote_num_tv.setText("" + essay.getVotejoincount());
            ForumCircleListviewVoteAdapter voteAdapter = new ForumCircleListviewVoteAdapter(context, ForumBusinessImpl.getInstance(context), userId, token, essay);
            mVote_mylistview.setAdapter(voteAdapter);
            // After a vote, the adapter's callback writes the new count and list back into essay
            // and marks it joined, so the essay returned later carries the vote.
            voteAdapter.setVoteListener((votejoincount, voteList) -> {
                essay.setVotejoincount(votejoincount);
                essay.setVoteList(voteList);
                essay.setIsjoinvote(1);
                voteAdapter.notifyDataSetChanged();
            });
        } else {
            img_logo.setBackgroundResource(R.drawable.icon_medicine_discuss);
            vote_layout.setVisibility(View.GONE);
        }

        // Operation 0 means the user has liked the post and -1 means they have not. onClick uses
        // the same codes to pick like or cancel, and any other value leaves the default icon in
        // place.
        if (essay.getOperation() == 0) {
            img_zan.setBackgroundResource(R.drawable.icon_forum_bule_zan);
            tv_zancount.setText(String.valueOf(essay.getGood()));
            tv_zancount.setTextColor(Color.parseColor("#599fff"));
        } else if (essay.getOperation() == -1) {
            img_zan.setBackgroundResource(R.drawable.icon_forum_zan);
            tv_zancount.setText(String.valueOf(essay.getGood()));
            tv_zancount.setTextColor(Color.parseColor("#c5c5c5"));
        }

        // Chartlet is a comma-separated list of attachment URLs. Only the last ten characters of
        // each URL are split on dots, and the final piece is compared exactly. For example
        // "a/b/photo.jpg" yields "/photo.jpg", then "jpg", so it is kept, while "JPG" would not be
        // kept.
        if (essay.getChartlet() != null && !"".equals(essay.getChartlet())) {
            accessoryPaths = convertStrToArray(essay.getChartlet());
            List<String> imgs = new ArrayList<>();
            for (int i = 0; i < accessoryPaths.size(); i++) {
                String url = accessoryPaths.get(i);
                int len = url.length();
                String path = url.substring(len - 10);
                String[] path1s = path.split("\\.");
                String path2 = path1s[path1s.length - 1];
                if ("jpg".equals(path2) || "png".equals(path2) || "jpeg".equals(path2)) {
                    imgs.add(url);
                }
            }

            if (imgs.size() > 0) {
                // Tapping the image area opens the viewer with only the kept image URLs, not every
                // attachment.
                essayImagesLayout.setOnClickListener(v -> {
                    Intent intent = new Intent(context, ForumPicDetailActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putStringArrayListExtra("fourmPicPath", (ArrayList<String>) imgs);
                    context.startActivity(intent);
                });

                essayImagesLayout.setVisibility(View.VISIBLE);
                // Image count picks the layout. One image uses the large single view, two use the
                // side-by-side pair, and three or more use the grid adapter. The other views are
                // hidden in each case.
                if (imgs.size() == 1) {
                    GlideUtils.display(context, essayImage0, imgs.get(0));
                    essayImage0.setVisibility(View.VISIBLE);
                    essay2ImgLayout.setVisibility(View.GONE);
                    essayImage1.setVisibility(View.GONE);
                    essayImage2.setVisibility(View.GONE);
                    essayImages.setVisibility(View.GONE);
                } else if (imgs.size() == 2) {
                    GlideUtils.display(context, essayImage1, imgs.get(0));
                    GlideUtils.display(context, essayImage2, imgs.get(1));
                    essay2ImgLayout.setVisibility(View.VISIBLE);
                    essayImage1.setVisibility(View.VISIBLE);
                    essayImage2.setVisibility(View.VISIBLE);
                    essayImages.setVisibility(View.GONE);
                    essayImage0.setVisibility(View.GONE);
                } else {
                    essayImage0.setVisibility(View.GONE);
                    essay2ImgLayout.setVisibility(View.GONE);
                    essayImage1.setVisibility(View.GONE);
                    essayImage2.setVisibility(View.GONE);
                    essayImages.setVisibility(View.VISIBLE);
                    ForumCircleListviewGridVAdapter imageAdapter = new ForumCircleListviewGridVAdapter(
                            context, imgs);
                    essayImages.setAdapter(imageAdapter);
                }
            } else {
                essayImagesLayout.setVisibility(View.GONE);
            }
        }

        // The adapter gets allList itself and the same handler used here. user may still be null,
        // so the image argument falls back to an empty string.
        commentAdapter = new ForumCircleCommentAdapter(context, allList, userId, token, commonBusinness, (user != null ? user.getUserImg() : ""), handler);
        ylistview.setAdapter(commentAdapter);

        // List positions include header rows, so the header count is subtracted. With one header,
        // row 3 becomes allList index 2. Taps on the header itself fall outside the range and are
        // ignored, and returning true consumes the long press.
        ylistview.setOnItemLongClickListener((parent, view, position1, id) -> {
            int _position = position1 - ylistview.getHeaderViewsCount();
            if (_position >= 0 && _position < allList.size()) {
                Comment _bean = allList.get(_position);
                showPop(_position, _bean);
            }
            return true;
        });
    }

    private void showPop(int position, Comment bean) {

        // Passes 4 as the item setting for the user's own comment and 3 otherwise, together with
        // the comment's id, text, author id, name and the section's jubaoType.
        OperatorPopwindown pw = new OperatorPopwindown(context);
        pw.setPostion(position);
        //如果是自己的评论，弹出删除，复制
        if (bean.getUserId() == userId) {
            pw.setListitem(4);
        } else {
            pw.setListitem(3);
        }
        pw.setType(jubaoType);
        pw.setId("" + bean.getId());
        pw.setConInfo(bean.getMessage());
        pw.setDefendantId("" + bean.getUserId());
        pw.setDefendantName(bean.getUserName());
        pw.setPopupWindow();
    }

    /**
     * 论坛评论详情页面 事件执行
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(CommentOperateEvent event) {
        // The event's position is an allList index, the same index showPop received. Type 1
        // deletes, 2 replies and 3 copies, and any other type is ignored. This runs on the main
        // thread, as does the handler code that rebuilds allList.
        if (event != null) {
            int op = event.getType();
            int judge = event.getPostion();

            Comment comment = allList.get(judge);
            switch (op) {
                case 1:
                    //删除
                    deleteComment(comment);
                    break;
                case 2:
                    //回复
                    replyComment(judge);
                    break;
                case 3:
                    //复制
                    cm.setText(comment.getMessage());
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(CollectEvent event) {
        // Only an event that requests collecting starts a request. An event with isCollect false
        // is ignored.
        if (event != null) {
            if (event.isCollect()) {
                collectionAction();
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The sections load in parallel with getDetailData and the comment fetch below, so the
        // three threads may finish in any order. Message 4 is sent only for a non-empty list.
        new Thread(() -> {
            try {
                //获取板块
                sections = fbus.getBBSSections(userId, token, true, spu);
                if (sections != null && sections.size() > 0) {
                    handler.sendEmptyMessage(4);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
        getDetailData();
        getForumCirlceComments();
    }

    private void addExp() {
        // Fire-and-forget thread that runs after every share, whether or not points were granted.
        new Thread(() -> CommonConnectionImpl.shareUback(userId, token, context)).start();
    }

    private void getDetailData() {
        // Only a response with status 0 is applied. Any other status or a JSON error leaves the
        // fields at their defaults and sends no message.
        new Thread(() -> {
            try {
                HashMap<String, String> hash = new HashMap<>();
                hash.put("userid", String.valueOf(userId));
                hash.put("usertoken", token);
                hash.put("postingid", String.valueOf(essay.getEssayId()));
                String result = HttpDataUtil.getJSONData(
                        UrlConstant.getEssayById_url, hash);
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getInt("status") == 0) {
                    JSONObject dataObject = new JSONObject(jsonObject.getString("data"));
                    defendantId = dataObject.optString("UserID");
                    IsModerator = dataObject.optInt("IsModerator");
                    SectionName = dataObject.optString("SectionName");
                    // Keeps the section id for the section-area screen opened from rel_tlq.
                    PostSection = Integer.parseInt(dataObject.optString("PostSection"));

                    sectionisfocus = dataObject.optInt("sectionisfocus");

                    // The server's tip total, tipped flag and collect flag overwrite the values
                    // from the list. The views pick them up through message 777 on the main
                    // thread.
                    essay.setAllDashangNum(dataObject.optInt("paycount"));//赏金
                    essay.setYiShang(dataObject.optInt("isexcpt"));//是否已赏
                    essay.setCollectionflag(dataObject.optInt("issc"));//是否收藏

                    JSONObject shareMsg = new JSONObject(jsonObject.getString("sharemsg"));
                    sharetitle = shareMsg.getString("sharetitle");
                    sharecontent = shareMsg.getString("sharedesc");
                    shareimage = shareMsg.getString("shareimg");
                    // The share URL is built from the post id. The title, description and image
                    // come from the response's sharemsg object.
                    shareUrl = "https://forum.example/Preview/bbsinfomsg?msgid=" + essay.getEssayId();
                    shareLayout.setTitle(shareMsg.getString("sharetitle"));
                    shareLayout.setMessage(shareMsg.getString("sharedesc"));
                    shareLayout.setUrl("https://forum.example/Preview/bbsinfomsg?msgid=" + essay.getEssayId());
                    shareLayout.setImagUrl(shareMsg.getString("shareimg"));

                    // Message 777 refreshes the tip, section name, join and collect views from
                    // what was just parsed.
                    handler.sendEmptyMessage(777);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }).start();
    }

    private void getForumCirlceComments() {
        // The page is copied before the thread starts, so a later change to cpage cannot alter
        // this request. The page travels back as arg1, which message 1 uses to decide between
        // replacing the list and appending to it.
        final int page = cpage;
        new Thread(() -> {
            try {
                HashMap<String, String> hash = new HashMap<>();
                hash.put("userid", String.valueOf(userId));
                hash.put("usertoken", token);
                hash.put("postid", String.valueOf(essay.getEssayId()));
                hash.put("cpage", String.valueOf(page));
                String url = HttpDataUtil.getJSONData(
                        UrlConstant.getPlById_url, hash);

                JSONObject jsonObject = new JSONObject(url);
                if (jsonObject.getInt("status") == 0) {
                    // pageList holds only the page just fetched. Message 1 makes it commentList and
                    // merges it into allList.
                    final List<Comment> pageList = new ArrayList<>();
                    // The refresh spinner stops only when a refresh-triggered fetch succeeds.
                    // isshuaxin is cleared only on that success path.
                    if (isshuaxin) {
                        handler.sendEmptyMessage(131);
                    }
                    isshuaxin = false;

                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Reuses the outer jsonObject variable for each item and then for each
                        // picture. The status has already been read, so nothing else depends on
                        // the outer object after this point.
                        jsonObject = jsonArray.getJSONObject(i);
                        Comment comment = new Comment();
                        comment.setId(jsonObject.optInt("PostingID"));
                        comment.setMessage(jsonObject.optString("PostingContent"));
                        comment.setUserId(jsonObject.optInt("UserID"));
                        comment.setTime(jsonObject.optString("PostingTime"));
                        comment.setUserName(jsonObject.optString("UserName"));
                        comment.setNickName(jsonObject.optString("NickName"));
                        comment.setPortrait(jsonObject.optString("UserImage"));
                        comment.setGradeNum(jsonObject.optString("GradeNum"));
                        comment.setPraiseCount(jsonObject.optInt("praisecount"));
                        // FatherID is read as a string and parsed into the comment's parent id.
                        comment.setFatherId(Integer.parseInt(jsonObject.optString("FatherID")));
                        comment.setIspraise(jsonObject.optInt("ispraise"));

                        comment.setIsexcpt(jsonObject.optInt("isexcpt"));
                        comment.setPaycount(jsonObject.optInt("paycount"));

                        JSONArray jsonArray2 = jsonObject.getJSONArray("picdata");

                        List<CommentPicBean> picBeans = new ArrayList<>();
                        for (int j = 0; j < jsonArray2.length(); j++) {
                            jsonObject = jsonArray2.getJSONObject(j);
                            CommentPicBean picBean = new CommentPicBean();
                            picBean.setPicUrl(jsonObject.optString("PicUrl"));
                            picBean.setPostingId(jsonObject.optString("PostingID"));
                            picBean.setFileType(jsonObject.optString("FileType"));
                            picBeans.add(picBean);
                        }
                        comment.setPicBeans(picBeans);
                        pageList.add(comment);
                    }
                    // Hands the parsed page to message 1 on the main thread, where commentList and
                    // allList are rebuilt.
                    handler.obtainMessage(1, page, 0, pageList).sendToTarget();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }).start();
    }

    private void toastDialogFragment() {
        // commentId and editHintStr must be set before this call, because they are copied into the
        // dialog's arguments. The registered receiver turns a forumcommentsend broadcast into
        // message 2.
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
     * Runs on the main thread for every message the worker threads send. msg.what selects the
     * case, and several cases report results to the caller through setResult.
     */
    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 30: {
                // arg1 indexes commentList, which holds only the last fetched page, not allList.
                int position = msg.arg1;

                if (commentList != null && commentList.size() > 0) {
                    final Comment bean = commentList.get(position);

                    // Own comments get delete and copy, others get reply and copy. Item 0 acts
                    // according to its label and item 1 always copies.
                    List<String> list = new ArrayList<>();
                    if (userId == bean.getUserId()) {
                        list.clear();
                        list.add("删除");
                        list.add("复制");
                    } else {
                        list.clear();
                        list.add("回复");
                        list.add("复制");
                    }

                    WindowManager wm = this.getWindowManager();
                    int width = wm.getDefaultDisplay().getHeight();
                    popupWindowBottom.showPopupWindowFourmPublishSectionPop(context, list, width);
                    popupWindowBottom.setPopupWindowItemOnclick(position1 -> {
                        String name = list.get(position1);

                        switch (position1) {
                            case 0:
                                if (!name.equals("")) {
                                    if (name.equals("删除")) {
                                        deleteComment(bean);
                                    } else if (name.equals("回复")) {
                                        replyComment(position);
                                    }
                                }
                                break;
                            case 1:
                                cm.setText(bean.getMessage());
                                break;
                        }
                    });
                }

                break;
            }

            case 86: //回复评论
            {
                // arg1 is an allList index, handled the same way as a long-press reply.
                replyComment(msg.arg1);
                break;
            }
            case 88:
            {
                // Opens the tip popup for a bean carried in msg.obj, using the same setup as
                // tapping the post's tip button.
                ForumDashangBean dashangBean = (ForumDashangBean) msg.obj;
                menuWindow = new DashangPopupWindow(this, handler, userId, token, spu, dashangBean);
                menuWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                menuWindow.showAtLocation((View) this.findViewById(R.id.main_forum_detail), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                break;
            }
            case -2: //网络没有连接
            {
                Toast.makeText(context, R.string.network_isnot_available,
                        Toast.LENGTH_SHORT).show();
                break;
            }
            case 99: //打赏
            {
                // Sends the tip bean chosen in the popup, and sendDashang reports 990, 991 or 992.
                sendDashang((ForumDashangBean) msg.obj);
                break;
            }

            case 990: //打赏成功
            {

                ForumDashangBean dashangBean = (ForumDashangBean) msg.obj;

                // Updates the counts locally from the bean's pay amount instead of fetching again.
                int pos = dashangBean.getPosition();
                // Position -1 is set for a tip on the post itself. Any other value is an index
                // into allList, the comments shown.
                if (pos < 0) {//帖子打赏
                    img_shang.setBackgroundResource(R.drawable.icon_forum_shang_blue);
                    tv_shangaccount.setTextColor(Color.parseColor("#599fff"));
                    // A post tip bumps the tip count and total and inserts the current user first
                    // in the tipper list. The caller then gets result code 6 with the amount.
                    essay.setDashangNum(essay.getDashangNum() + 1);
                    essay.setYiShang(1);

                    essay.setAllDashangNum(essay.getAllDashangNum() + dashangBean.getPaynum());//赏金+
                    if (essay.getDashangUserBeans() == null) {
                        ArrayList<DashangUserBean> dashangUserBeans = new ArrayList<>();
                        dashangUserBeans.add(new DashangUserBean(userId, "", ""));
                        essay.setDashangUserBeans(dashangUserBeans);
                    } else {
                        essay.getDashangUserBeans().add(0, new DashangUserBean(userId, "", ""));
                    }
                    tv_shangaccount.setText(String.valueOf(essay.getAllDashangNum()));

                    Intent intentUp = new Intent();
                    intentUp.putExtra("yishang", 1);
                    intentUp.putExtra("jifenshu", dashangBean.getPaynum());
                    intentUp.putExtra("essay", essay);
                    setResult(6, intentUp);
                } else {
                    // A comment tip whose position is past the end of allList, for example after a
                    // reload, changes no data but still shows the success toast.
                    if (allList.size() > pos) {//评论打赏
                        if (allList.get(pos).getDashangUserBeans() == null) {
                            ArrayList<DashangUserBean> dashangUserBeans = new ArrayList<>();
                            dashangUserBeans.add(new DashangUserBean(userId, "", ""));
                            allList.get(pos).setDashangUserBeans(dashangUserBeans);
                        } else {
                            allList.get(pos).getDashangUserBeans().add(0, new DashangUserBean(userId, "", ""));
                        }
                        allList.get(pos).setIsexcpt(1);//已打赏

                        allList.get(pos).setPaycount(allList.get(pos).getPaycount() + dashangBean.getPaynum());//赏金
                        allList.get(pos).setExcptcount(allList.get(pos).getExcptcount() + 1);//个数
                        commentAdapter.setBeans(allList);
                        commentAdapter.notifyDataSetChanged();
                    }
                }
                Toast.makeText(context, "打赏成功", Toast.LENGTH_SHORT).show();
                break;
            }
            case 991: {
                Toast.makeText(context, "打赏失败,不可重复打赏！", Toast.LENGTH_SHORT).show();
                break;
            }
            case 992: {
                Toast.makeText(context, "打赏失败", Toast.LENGTH_SHORT).show();
                break;
            }

            case -25: {
                Toast.makeText(context, "设置失败", Toast.LENGTH_SHORT).show();
                break;
            }
            case 25: {
                // arg1 is 0 for pinning and other values for essence. arg2 is 0 for setting and 1
                // for cancelling. Cancelling essence also finishes the activity.
                int type = msg.arg1;
                int operationType = msg.arg2;
                if (operationType == 0) {
                    if (type == 0) {
                        Toast.makeText(context, "置顶成功", Toast.LENGTH_SHORT).show();
                        isTopPost = 1;
                    } else {
                        Toast.makeText(context, "加精成功", Toast.LENGTH_SHORT).show();
                        isEssence = 1;
                    }
                } else if (operationType == 1) {
                    if (type == 0) {
                        Toast.makeText(context, "取消置顶成功", Toast.LENGTH_SHORT).show();
                        isTopPost = 0;
                    } else {
                        Toast.makeText(context, "取消加精成功", Toast.LENGTH_SHORT).show();
                        isEssence = 0;
                        finish();
                    }
                }
                break;

            }
            // Marks the essay collected and returns result code 5 so the caller can update its
            // copy.
            case 24: {
                Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT).show();
                essay.setCollectionflag(1);
                Intent intent = new Intent();
                intent.putExtra("essay", essay);
                setResult(5, intent);
                img_like.setBackgroundResource(R.drawable.icon_forum_issc);
                break;
            }
            case -24: {
                // Shows the server's message when the collect request carried one as a String, and
                // otherwise a default failure text.
                String error = "收藏失败";
                if (msg.obj != null && msg.obj instanceof String)
                    error = (String) msg.obj;

                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                break;
            }
            case -27: {
                // Shared failure message for both following the author and joining the section.
                Toast.makeText(context, "关注失败！", Toast.LENGTH_SHORT).show();
                break;
            }
            case 27: {
                // Following the author only ever sets the followed state here. Result code 7
                // returns the essay.
                attention_status.setBackgroundResource(R.drawable.icon_forum_gzed);
                Toast.makeText(context, "关注成功！", Toast.LENGTH_SHORT).show();
                essay.setIsfocus(1);
                Intent intent = new Intent();
                intent.putExtra("essay", essay);
                setResult(7, intent);
                break;
            }

            case 28: {

                // sectionisfocus still holds the state from before the request, so 0 means the
                // join just succeeded and anything else means the leave just succeeded. The new
                // state is posted as a CircleFocusEvent and returned with code 8.
                if (sectionisfocus == 0) {//加入
                    jion_status.setBackgroundResource(R.drawable.icon_forum_joinedin);
                    Toast.makeText(context, "关注成功", Toast.LENGTH_SHORT).show();

                    essay.setSectionisfocus(1);
                    sectionisfocus = 1;
                } else {//退出
                    jion_status.setBackgroundResource(R.drawable.icon_forum_joinin);
                    Toast.makeText(context, "取消关注成功", Toast.LENGTH_SHORT).show();
                    essay.setSectionisfocus(0);
                    sectionisfocus = 0;
                }
                CircleFocusEvent circleFocusEvent = new CircleFocusEvent();
                circleFocusEvent.setFocus(sectionisfocus == 0 ? false : true);
                EventBus.getDefault().post(circleFocusEvent);

                Intent intent = new Intent();
                intent.putExtra("essay", essay);
                setResult(8, intent);
                break;
            }

            case -5: //赞 不赞
            {
                // action is set back to true here, in messages 5 and -6, and when a request
                // fails. Until then, further taps on like are ignored.
                essay.setOperation(-1);
                // The like count is decremented locally, and the caller gets result code -2
                // together with the essay.
                essay.setGood(essay.getGood() - 1);
                img_zan.setBackgroundResource(R.drawable.icon_forum_zan);
                tv_zancount.setText(String.valueOf(essay.getGood()));
                tv_zancount.setTextColor(Color.parseColor("#c5c5c5"));
                action = true;
                Intent intent = new Intent();
                intent.putExtra("essay", essay);
                setResult(-2, intent);
                break;
            }

            case 5://赞
            {
                // Reached through operaction(0), since 0 + 5 = 5. The count is incremented locally
                // and result code 2 returns the essay.
                essay.setOperation(0);
                essay.setGood(essay.getGood() + 1);
                img_zan.setBackgroundResource(R.drawable.icon_forum_bule_zan);
                tv_zancount.setText(String.valueOf(essay.getGood()));
                tv_zancount.setTextColor(Color.parseColor("#599fff"));
                action = true;
                Intent intent = new Intent();
                intent.putExtra("essay", essay);
                setResult(2, intent);
                break;
            }
            case -6: //踩 取消
            {
                // Reached through operaction_cancel(1). Only the dislike count and operation
                // change here, not any view.
                essay.setOperation(-1);
                essay.setBad(essay.getBad() - 1);
                action = true;
                Intent intent = new Intent();
                intent.putExtra("essay", essay);
                setResult(-3, intent);
                break;
            }

            case 9: {
                // Messages 9, 10 and 11 carry the results 0, 1 and any other value from
                // reportPost2Http.
                Toast.makeText(context, "举报成功", Toast.LENGTH_SHORT).show();
                break;
            }
            case 10: {
                Toast.makeText(context, "举报失败,请再次请求!",
                        Toast.LENGTH_SHORT).show();
                break;
            }
            case 11: {
                Toast.makeText(context, "举报失败,登录失效!", Toast.LENGTH_SHORT).show();
                break;
            }
            case 20: {
                // Result code 4 tells the caller the post was deleted before this screen closes.
                // Both the author delete and the moderator delete end here.
                setResult(4);
                Intent intent = new Intent("com.solvezo.zhenlipai.forumcircle.refresh");
                intent.putExtra("isdelete", 4);
                finish();
                break;
            }
            case 777: {
                // Chooses the grey or blue tip icon from the server's tipped flag. The same case
                // also syncs the section name, join icon and collect icon.
                if (essay.getYiShang() == 0) {
                    img_shang.setBackgroundResource(R.drawable.icon_forum_shang);
                    tv_shangaccount.setText(String.valueOf(essay.getAllDashangNum()));
                    tv_shangaccount.setTextColor(Color.parseColor("#c5c5c5"));
                } else {
                    img_shang.setBackgroundResource(R.drawable.icon_forum_shang_blue);
                    tv_shangaccount.setText(String.valueOf(essay.getAllDashangNum()));
                    tv_shangaccount.setTextColor(Color.parseColor("#599fff"));
                }
                tv_type.setText(SectionName);

                if (sectionisfocus == 0) {//加入
                    jion_status.setBackgroundResource(R.drawable.icon_forum_joinin);
                } else {
                    jion_status.setBackgroundResource(R.drawable.icon_forum_joinedin);
                }

                if (essay.getCollectionflag() == 1) {
                    img_like.setBackgroundResource(R.drawable.icon_forum_issc);
                } else {
                    img_like.setBackgroundResource(R.drawable.icon_forum_notsc);
                }
                break;
            }

            case 21: {
                Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                break;
            }
            case 666: {
                // The move request only sends this message on status 0, and the screen then
                // closes.
                Toast.makeText(context, "分配板块成功!", Toast.LENGTH_SHORT).show();
                finish();
                break;
            }
            case 22: {
                Toast.makeText(context, "删除评论成功!", Toast.LENGTH_SHORT).show();

                // Going back to page 1 makes message 1 replace allList, so the list is rebuilt
                // without the deleted comment.
                cpage = 1;
                commentNum = commentNum - 1;
                essay.setCommentNum(commentNum);
                Intent intent = new Intent();
                intent.putExtra("num", commentNum);
                intent.putExtra("essay", essay);
                setResult(1, intent);
                getForumCirlceComments();
                break;
            }
            case 2: {
                // arg1 is the status from the comment broadcast. 0 reloads page 1 and counts the
                // new comment; 1, 2 and -1 show a failure; 500 shows the content warning. Each
                // failure resets the reply target to the post, and any other value does nothing.
                int whichCommentOperaction = msg.arg1;
                if (whichCommentOperaction != -1) {
                    if (whichCommentOperaction == 0) {
                        Toast.makeText(context, "评论成功!", Toast.LENGTH_SHORT)
                                .show();

                        cpage = 1;
                        commentNum = commentNum + 1;
                        essay.setCommentNum(commentNum);
                        Intent intent = new Intent();
                        intent.putExtra("num", commentNum);
                        intent.putExtra("essay", essay);
                        setResult(1, intent);
                        getForumCirlceComments();
                    } else if (whichCommentOperaction == 1
                            || whichCommentOperaction == 2) {
                        Toast.makeText(context, "评论失败!", Toast.LENGTH_SHORT)
                                .show();

                        editHintStr = "";
                        commentId = essay.getEssayId();
                    } else if (whichCommentOperaction == 500) {
                        Toast.makeText(context, "您发布的内容中含有违规内容，请修改后提交",
                                Toast.LENGTH_SHORT).show();

                        editHintStr = "";
                        commentId = essay.getEssayId();
                    }
                } else {
                    Toast.makeText(context, "评论失败!", Toast.LENGTH_SHORT)
                            .show();

                    editHintStr = "";
                    commentId = essay.getEssayId();
                }
                break;
            }
            case 4: {
                // initData sends message 4 once per screen, so the name and id lists are filled
                // once, in the same order as sections.
                for (int i = 0; i < sections.size(); i++) {
                    nameList02.add(sections.get(i).getName());
                    idList02.add(sections.get(i).getId());
                }
                break;
            }
            case 1: {
                // Page 1 replaces allList, and later pages append to it and end the load-more
                // spinner.
                commentList.clear();
                commentList.addAll((List<Comment>) msg.obj);
                if (msg.arg1 == 1) {
                    allList.clear();
                } else {
                    ylistview.stopLoadMore();
                }

                for (int i = 0; i < commentList.size(); i++) {
                    allList.add(commentList.get(i));
                }

                // After sorting newest first, floors count down. With three comments, the newest
                // is labelled "3楼" and the oldest "1楼". pl_count shows how many comments are
                // loaded, not the server's total.
                sortDataByTime(allList);

                for (int i = 0; i < allList.size(); i++) {
                    allList.get(i).setnFloor((allList.size() - i) + "楼");
                }
                // An empty result on page 1 shows the no-comments text and a zero count. An empty
                // later page leaves allList unchanged.
                if (allList.size() > 0) {
                    pl_count.setText(String.valueOf(allList.size()));
                    commentAdapter.setBeans(allList);
                    tv_no_data.setVisibility(View.GONE);
                } else {
                    commentAdapter.setBeans(allList);
                    tv_no_data.setVisibility(View.VISIBLE);
                    pl_count.setText("0");
                }
                break;
            }
            case 131: {
                ylistview.stopRefresh();
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.ll_more:
                // The author gets a single-entry sheet whose item deletes the post, and everyone
                // else goes straight to sharing.
                if (userId == essay.getUserId()) {
                    popList.clear();
                    popList.add("删除");
                    showSingleWindow();
                } else {
                    showShare();
                }
                break;
            case R.id.back_iv://返回
                finish();
                break;
            case R.id.img_like: //收藏
                collectionAction();
                break;
            case R.id.attention_status: //关注
                guanZhuAction(1, 0);
                break;
            case R.id.ll_delete: //删除
                delete();
                break;
            case R.id.ll_zan: //赞
                // Operation -1 sends a like and 0 cancels it. Any other value makes the tap do
                // nothing.
                switch (essay.getOperation()) {
                    case -1:
                        operaction(0);
                        break;
                    case 0:
                        operaction_cancel(0);
                        break;
                    default:
                        break;
                }
                break;
            case R.id.jion_status://加入板块
                // Passes type 0 with operation 0 to join the section or 1 to leave it, based on
                // the current state.
                if (sectionisfocus == 0) {//加入
                    guanZhuQu(0, 0);
                } else {//退出
                    guanZhuQu(0, 1);
                }
                break;
            case R.id.ll_shang: //赏
                int yishang = essay.getYiShang();//1：是 ，0：否

                switch (yishang) {
                    case 1:
                        Toast.makeText(context, "已打赏过该用户，不能重复打赏！", Toast.LENGTH_SHORT).show();
                        break;
                    case 0:
                        if (userId == essay.getUserId()) {
                            Toast.makeText(context, "不能给自己打赏！", Toast.LENGTH_SHORT).show();
                        } else {
                            // Position -1 marks a tip on the post itself, so message 990 updates
                            // the post and not a comment. The amount starts at 0 here.
                            ForumDashangBean dashangBean = new ForumDashangBean();
                            dashangBean.setDataid(essay.getEssayId());
                            dashangBean.setBenefitid(essay.getUserId());
                            dashangBean.setBenefitImg(user != null ? user.getUserImg() : "");
                            Log.i("4444444444444444,", String.valueOf(essay.getPortrait()));
                            dashangBean.setDatatype(0);
                            dashangBean.setPaynum(0);
                            dashangBean.setPosition(-1);
                            dashangBean.setNickname(essay.getNickName());

                            menuWindow = new DashangPopupWindow(this, handler, userId, token, spu, dashangBean);
                            menuWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                            menuWindow.showAtLocation((View) this.findViewById(R.id.main_forum_detail), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                        break;
                }

                break;

            case R.id.rel_tlq://交流区

                // SectionName and PostSection come from getDetailData, so they are empty and 0 if
                // tapped before the details arrive.
                intent = new Intent(ForumCircleDetailActivity.this, ForumCircleConcentrationAreaAvtivity.class);
                intent.putExtra("SectionName", SectionName);
                intent.putExtra("sectionid", PostSection);
                startActivity(intent);

                break;

        }
    }


    public List<String> getPopupWindowData() {
        popList.clear();

        // Moderators get five labels in a fixed order: report, delete, essence toggle, pin toggle,
        // move. showPopupWindow relies on that order by index. Other users get a single label.
        if (IsModerator == 1) {//版主
            popList.add("举报");
            popList.add("删除");
            if (isEssence == 1) {
                popList.add("取消加精");
            } else {
                popList.add("加精");
            }
            if (isTopPost == 1) {
                popList.add("取消置顶");
            } else {
                popList.add("置顶");
            }
            popList.add("分配板块");
        } else {
            if (userId == essay.getUserId()) {
                popList.add("删除");
            } else {
                popList.add("举报");
            }
        }

        return popList;
    }

    private void guanZhuAction(final int typeId, final int optType) {
        // Offline it shows a toast and sends nothing.
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "请检查网络链接", Toast.LENGTH_SHORT).show();
        } else {
            new Thread(() -> {
                try {
                    // Always passes type 1 with the author's id. onClick passes 0 as the
                    // operation, and result 0 sends message 27.
                    int actiondata = fbus.focusUserOrBBSSection(userId, token, essay.getUserId(), typeId, optType);
                    if (actiondata == 0) {//关注成功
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

    private void guanZhuQu(final int typeId, final int optType) {
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "请检查网络链接", Toast.LENGTH_SHORT).show();
        } else {
            new Thread(() -> {
                try {
                    // Uses the essay's section id with type 0. A result of 0 sends message 28, and
                    // any other result shares message -27 with the author follow.
                    int actiondata = fbus.focusUserOrBBSSection(userId, token, essay.getSectionId(), typeId, optType);
                    if (actiondata == 0) {//操作成功
                        handler.sendEmptyMessage(28);
                    } else {
                        handler.sendEmptyMessage(-27);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
        }
    }

    private void delete() {
        // Asks for confirmation first, then deletes on a worker thread. A non-zero result or an
        // exception both send message 21.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("确定删除这篇帖子？");
        builder.setPositiveButton("确定", (arg0, arg1) -> new Thread(() -> {
            try {
                int result = fbus.deleteMyEssay2Http(userId, token, essay.getEssayId());
                if (result == 0) {
                    handler.sendEmptyMessage(20);
                } else {
                    handler.sendEmptyMessage(21);
                }
            } catch (Exception e) {
                handler.sendEmptyMessage(21);
                e.printStackTrace();
            }
        }).start());
        builder.setNegativeButton("取消", null);
        builder.show();

    }

    private void sendDashang(final ForumDashangBean dashangBean) {
        // Result 0 sends 990 with the bean so the right counts can be updated, 4 sends 991 (repeat
        // tip), and anything else or an exception sends 992.
        if (NetworkDetector.note_Intent(context) != 0) {
            new Thread(() -> {
                try {
                    int flag = fbus.sendDashangToweb(userId, token, dashangBean, context);

                    if (flag == 0) { //打赏成功
                        Message msg = new Message();
                        msg.what = 990;
                        msg.obj = dashangBean;
                        handler.sendMessage(msg);
                    } else if (flag == 4) {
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

    private void collectionAction() {
        // Always sends a collect request with the post id. An exception on the worker thread sends
        // no message, so the user sees nothing.
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "请检查网络链接", Toast.LENGTH_SHORT).show();
        } else {
            if (essay != null) {
                final List<String> bids = new ArrayList<>();
                bids.add(essay.getEssayId() + "");
                new Thread(() -> {
                    try {
                        CollectResult collectResult = dao.insertMyCollectionToWeb(userId, token, essay.getEssayId(), 0, 0, context);
                        result = collectResult.status;
                        if (result == 0) {
                            handler.sendEmptyMessage(24);
                        } else {

                            Message msg = handler.obtainMessage(-24, collectResult.msg);
                            msg.sendToTarget();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).start();
            }
        }
    }

    /**
     * The message code is the action type plus 5. A like (0) becomes message 5, and message 5
     * clears the guard again.
     */
    private void operaction(final int actiontype) {
        if (NetworkDetector.note_Intent(context) != 0) {
            if (action) {
                // Cleared before the request so double taps are blocked. The success messages or a
                // failure set it back.
                action = false;
                new Thread(() -> {
                    try {
                        int result = fbus.operaction2Http(userId, token, essay.getEssayId(), actiontype);
                        if (result == 0) {
                            Message msg = new Message();
                            Bundle b = new Bundle();// 存放数据
                            b.putInt("which", actiontype + 5);
                            msg.setData(b);
                            msg.what = actiontype + 5;
                            handler.sendMessage(msg);
                        } else {
                            // The guard is reset through the handler, so action is only ever
                            // written on the main thread.
                            handler.post(() -> action = true);
                        }

                    } catch (Exception e) {
                        handler.post(() -> action = true);
                        e.printStackTrace();
                    }
                }).start();
            }
        } else {
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * When the guard is already cleared the tap is ignored, and offline only a toast appears.
     */
    private void operaction_cancel(final int actiontype) {
        if (NetworkDetector.note_Intent(context) != 0) {
            if (action) {
                action = false;
                new Thread(() -> {
                    try {
                        int result = fbus.operaction_cancel(userId, token, essay.getEssayId(), actiontype);

                        // Cancelling a like (0) sends -5 and cancelling a dislike (1) sends -6.
                        // Other results let taps through again.
                        if (result == 0 && actiontype == 0) {
                            handler.sendEmptyMessage(-5);
                        } else if (result == 0 && actiontype == 1) {
                            handler.sendEmptyMessage(-6);
                        } else {
                            handler.post(() -> action = true);
                        }
                    } catch (Exception e) {
                        handler.post(() -> action = true);
                        e.printStackTrace();
                    }
                }).start();
            }
        } else {
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
        }
    }

    private void reportPost2Http() {
        new Thread(() -> {
            try {
                // The current network state is passed along with the request. A result of -1 shows
                // the no-network toast.
                int net = NetworkDetector.note_Intent(context);
                int result = fbus.reportPostBy2gHttp(essay.getEssayId(), userId, token, net);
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
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Same confirmation and messages as delete, but sends the moderator delete request.
     */
    private void moderatorDelete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("确定删除这篇帖子？");
        builder.setPositiveButton("确定", (arg0, arg1) -> new Thread(() -> {
            try {
                int result = fbus.moderatorDeleteEssay2Http(userId, token, essay.getEssayId());
                if (result == 0) {
                    handler.sendEmptyMessage(20);
                } else {
                    handler.sendEmptyMessage(21);
                }
            } catch (Exception e) {
                handler.sendEmptyMessage(21);
                e.printStackTrace();
            }
        }).start());
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    private void setFromType(final int type, final int operationType) {
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, R.string.network_isnot_available,
                    Toast.LENGTH_SHORT).show();
        } else {
            new Thread(() -> {
                // res starts at -1, so an exception falls through to message -25. type and
                // operationType ride along in both messages for case 25 to read.
                int res = -1;
                try {
                    res = fbus.setForumType2Http(userId, token, essay.getEssayId(), type, operationType);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (res == 0) {
                    Message msg = new Message();
                    msg.what = 25;
                    msg.arg1 = type;
                    msg.arg2 = operationType;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = -25;
                    msg.arg1 = type;
                    msg.arg2 = operationType;
                    handler.sendMessage(msg);
                }
            }).start();
        }

    }

    private void showPopupWindow() {
        // Every item reads a fixed popList index, so the list must hold five entries before this
        // runs. The first two items check the network, and the last opens the section picker.
        new ActionSheetDialog(context).builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(popList.get(0), ActionSheetDialog.SheetItemColor.Blue,
                        position -> {
                            if (NetworkDetector.note_Intent(context) == 0) {
                                Toast.makeText(context, R.string.network_isnot_available,
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                reportPost2Http();
                            }
                        })
                .addSheetItem(popList.get(1), ActionSheetDialog.SheetItemColor.Blue,
                        position -> {
                            if (NetworkDetector.note_Intent(context) == 0) {
                                Toast.makeText(context,
                                        R.string.network_isnot_available,
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                moderatorDelete();
                            }
                        })
                .addSheetItem(popList.get(2), ActionSheetDialog.SheetItemColor.Blue,
                        position -> {
                            // A label of "加精" means the post is not yet marked essence, so
                            // operation 0 sets it. Otherwise operation 1 cancels it.
                            if (!popList.get(2).equals("") && popList.get(2).equals("加精")) {
                                setFromType(1, 0);
                            } else {
                                setFromType(1, 1);
                            }
                        })
                .addSheetItem(popList.get(3), ActionSheetDialog.SheetItemColor.Blue,
                        position -> {
                            // Same rule for pinning, with type 0 in place of type 1.
                            if (!popList.get(3).equals("") && popList.get(3).equals("置顶")) {
                                setFromType(0, 0);
                            } else {
                                setFromType(0, 1);
                            }
                        })
                .addSheetItem(popList.get(4), ActionSheetDialog.SheetItemColor.Blue,
                        position -> {
                            showSectionPopWindow();
                        }).show();
    }

    private void showSingleWindow() {
        // Shows only popList index 0. Its action goes by authorship, not by the label: the author
        // deletes the post and anyone else reports it.
        new ActionSheetDialog(context).builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(popList.get(0), ActionSheetDialog.SheetItemColor.Blue,
                        position -> {
                            if (NetworkDetector.note_Intent(context) == 0) {
                                Toast.makeText(context, R.string.network_isnot_available,
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                // 删除
                                if (userId == essay.getUserId()) {
                                    delete();
                                } else {
                                    reportPost2Http();
                                }
                            }
                        }).show();
    }

    /**
     * 分配板块
     */
    private void showSectionPopWindow() {

        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getHeight();
        PopupWindowBottom popph = new PopupWindowBottom();
        popph.showPopupWindowFourmPublishSectionPop(context, nameList02, width);
        // Copies the sections reference when the picker opens. The picked index is mapped through
        // it, matching the order of nameList02.
        final List<BBSSection> tempsection = sections;
        popph.setPopupWindowItemOnclick(position -> {

            sectionId = tempsection.get(position).getId();
            //网络请求
            moveSectionInto();

        });
    }

    private void moveSectionInto() {
        // The URL request runs before the try block. Only status 0 sends message 666, and other
        // outcomes end silently.
        new Thread(() -> {
            HashMap<String, String> hash = new HashMap<>();
            hash.put("userid", String.valueOf(userId));
            hash.put("usertoken", token);
            hash.put("sectionid", sectionId + "");
            hash.put("postid", essay.getEssayId() + "");
            String url = HttpDataUtil.getJSONData(UrlConstant.moveAreaById_url, hash);
            try {
                JSONObject jsonObject = new JSONObject(url);
                if (jsonObject.getInt("status") == 0) {

                    handler.sendEmptyMessage(666);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * position is an allList index. When the comment is the user's own, the hint names the post
     * author, otherwise it names the comment's author. The comment's author is also stored in
     * comentUserId.
     */
    private void replyComment(int position) {
        if (allList.size() > 0) {
            commentId = allList.get(position).getId();
            comentUserId = allList.get(position).getUserId();
            if (comentUserId == userId) {
                editHintStr = "回复给" + essay.getNickName() + ":";
            } else {
                editHintStr = "回复给" + allList.get(position).getNickName() + ":";
            }
            this.position = position;
            toastDialogFragment();
        }
    }

    private void deleteComment(final Comment bean) {
        // An id of 0 skips the server and goes straight to message 22. Message 22 reloads page 1
        // whether or not the comment was removed from the list.
        if (bean.getId() == 0) {
            commentList.remove(bean);
            handler.sendEmptyMessage(22);
            return;
        }

        if (NetworkDetector.note_Intent(context) != 0) {
            new Thread(() -> {
                try {
                    // On success the comment is removed from the local store and from commentList
                    // before message 22 reloads page 1. A false result sends 21, and an exception
                    // sends nothing.
                    if (fbus.deleteComment2Http(userId, token, bean.getId())) {
                        fbus.deleteComment2Db(bean);
                        commentList.remove(bean);
                        handler.sendEmptyMessage(22);
                    } else {
                        handler.sendEmptyMessage(21);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
        } else {
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRefresh() {
        // Offline the spinner stops at once. Online it stops through message 131 once the fetch
        // succeeds.
        if (NetworkDetector.note_Intent(context) != 0) {
            cpage = 1;
            isshuaxin = true;
            getForumCirlceComments();
        } else {
            ylistview.stopRefresh();
            Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT)
                    .show();
        }

    }

    @Override
    public void onLoadMore() {
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT)
                    .show();
        } else {
            // cpage is advanced before the fetch starts, and the fetch captures that value.
            cpage++;
            getForumCirlceComments();
        }
    }

    private List<String> convertStrToArray(String str) {
        List<String> list = new ArrayList<>();
        // String.split drops trailing empty strings, so "a,b," gives two entries and "a" gives
        // one.
        String[] strArray = str.split(",");
        Collections.addAll(list, strArray);
        return list;
    }

    private void sortDataByTime(List<Comment> beansAll) {
        // Collections.sort is stable, so comments with equal times, including any two that fail to
        // parse, keep their fetch order. A new formatter is built for every comparison.
        Collections.sort(allList, (first, second) -> {
            String data1 = first.getTime();
            String data2 = second.getTime();

            Log.i("sortDataByTime", "time" + data1);
            Log.i("sortDataByTime", "time" + data2);

            // Single-letter m and s still accept two-digit minutes and seconds when parsing, so a
            // time stored as "HH:mm:ss" parses. A time that fails to parse counts as 0, so it
            // sorts last.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
            Date date1;
            Date date2;
            long dataLong1 = 0;
            long dataLong2 = 0;
            try {
                date1 = sdf.parse(data1);
                dataLong1 = date1.getTime();
            } catch (Exception e) {
            }
            try {
                date2 = sdf.parse(data2);
                dataLong2 = date2.getTime();
            } catch (Exception e) {
            }

            // Comparing the second time against the first moves later times forward, so
            // allList ends up newest first.
            return Long.compare(dataLong2, dataLong1);
        });
    }

    private void getUserById2db() {
        try {
            // Runs on the main thread during onCreate. Any failure is only logged and leaves user
            // null.
            user = u2hb.getUser(userName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the forumcommentsend broadcast into message 2. A missing "status" extra reads as 0,
     * which message 2 treats as success.
     */
    private class CommentBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            Log.e("BroadcastReceiver", "接收详情评论结束后的广播");
            if (arg1.getAction().equals("com.solvezo.zhenlipai.forumcommentsend")) {
                Bundle bundle = arg1.getExtras();
                int whichCommentOperaction = bundle.getInt("status");
                Message msg = new Message();
                msg.arg1 = whichCommentOperaction;
                msg.what = 2;
                handler.sendMessage(msg);
            }
        }
    }

    private void registerCommentReceiver() {
        receiveBroadCast = new CommentBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.solvezo.zhenlipai.forumcommentsend");
        // Registered with LocalBroadcastManager, so only broadcasts sent through it inside this
        // app reach the receiver.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiveBroadCast, filter);
    }

    /**
     * Created as a field initializer, so it already exists when onCreate passes it to the comment
     * adapter. Every numbered message is handled in processHandlerMessage.
     */
    Handler handler = new WeakHandler(this);

    @Override
    protected void onDestroy() {
        // Removes both the broadcast receiver and the EventBus registration. Any exception during
        // cleanup is only logged.
        super.onDestroy();
        try {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiveBroadCast);
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showShare() {

        // Built from the fields getDetailData filled, passing "8", the post id, the title joined
        // to the body, and the author id.
        Bundle bundle = ShareUtil.createShareArguments(sharecontent, sharetitle, shareUrl,
                shareUrl, shareimage, "8",
                "" + essay.getEssayId(),
                essay.getHeadLine() + essay.getMessage(),
                defendantId, "", true);

        bundle.putString("desribe", "");
        bundle.putInt("collectType", 1);

        ShareUtil.shareTo(this, bundle, new ShareUtil.ShareCallback() {
            @Override
            public void onComplete(String platformName, HashMap<String, Object> hashMap) {
                // Follows the same pattern as the share layout's callback. integral is reset,
                // points are requested only for the matching platform with 1 as the third
                // argument, addExp always runs, and no toast appears after the activity finishes.
                new Thread(() -> {
                    try {
                        integral = 0;
                        if (platformName != null) {
                            if (platformName.equals("WechatMoments")) {//朋友圈分享有积分
                                integral = UserBusinessImpl.getInstance(context).plusIntegral2Http(userId, token, 1);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        addExp();

                        if (!isFinishing() && !isDestroyed())
                            runOnUiThread(() -> {
                                if (integral > 0) {
                                    Toast.makeText(context, "本次分享获得" + integral + "积分", Toast.LENGTH_SHORT).show();
                                }
                            });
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
}
