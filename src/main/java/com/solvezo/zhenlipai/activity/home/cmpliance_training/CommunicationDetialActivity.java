/*
 * Shows one forum post taken from the launching intent: its header details, image grid, optional
 * audio clip and a paged list of comments sorted newest first. The viewer can comment or reply,
 * like, reward, collect, share, report or delete the post, and section moderators can also pin it
 * or mark it as essence. Each network action runs on a new worker thread and reports its outcome
 * to handler as an integer code, which processHandlerMessage switches on to update the views, the
 * local essay copy and the result returned to the caller. onCreate must call getIntentData before
 * initInstance and initWidget, because both read essay, picPath and audioUrl. The flags arg and
 * action let only one comment load and one like request run at a time.
 */
package com.solvezo.zhenlipai.activity.home.cmpliance_training;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases_communication.utils.CollectResult;
import com.solvezo.zhenlipai.activity.home.cmpliance_training.adapter.CommunicationDetialCommentAdapter;
import com.solvezo.zhenlipai.activity.home.cmpliance_training.adapter.CommunicationItemGridAdapter;
import com.solvezo.zhenlipai.activity.home.forum.DashangPopupWindow;
import com.solvezo.zhenlipai.activity.home.forum.ForumShangListActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.ForumBusiness;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ForumBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.BBSSection;
import com.solvezo.zhenlipai.common.entites.Comment;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.entites.ForumDashangBean;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.ForumAudioPlayClickListener;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.connection.CommonConnectionImpl;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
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
 * Acts as the listener for its own views: onClick routes taps by view id, onItemLongClick handles
 * comment rows, onRefresh and onLoadMore drive paging, and onTouch hides the keyboard.
 */
public class CommunicationDetialActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnFocusChangeListener, YListView.IXListViewListener, View.OnTouchListener {
    private YListView fLView;
    private MyGridView fGView;
    private CircleHeadView fHImg;
    private TextView fNTx;
    private TextView fTTx;
    private TextView fReward_text;
    private LinearLayout fReward;
    private TextView fTitleTx;
    private TextView fCTx;
    private RelativeLayout fZlLayout;
    private TextView fTJTx;
    private TextView tishiTx;
    private EditText fEditTx;
    private View mHeaderView;

    private CommunicationItemGridAdapter fdgAdapter;
    private CommunicationDetialCommentAdapter fdlistviewAdapter;
    private DefineProgressDialog progress;
    private ImageView fBackImg, fmoreImg;
    private TextView fZlTx, fPlTx;
    private TextView titleTx;
    private String isFirstRefresh;

    private final boolean isRun = true;
    private RelativeLayout audioLayout;
    private TextView detailsDuration;

    private RelativeLayout essay_collection;
    private ImageView essay_collection_image;
    private TextView essay_collection_tv;
    private RelativeLayout essay_share;
    private ImageView essay_share_image;
    private TextView essay_share_tv;
    private RelativeLayout essay_shang;
    private ImageView shang_image;
    private TextView essay_shang_text;
    private RelativeLayout essay_shang_num_rl;
    private TextView essay_shang_num_tv;
    private TextView all_comments_num_tv;
    private ImageView goodimage;
    private ImageView audioImg;
    private ProgressBar audioPro;
    /**
     * Set from the last non-image chartlet entry; an empty string means the post has no audio, and
     * the audio row is then hidden.
     */
    private String audioUrl = "";
    private TextView essay_readed_text;
    private TextView essay_source;
    private TextView location_text;

    private TextView device;

    private  UserBusiness u2hb;


    private ClipboardManager cm;
    private ForumBusiness fbus;
    private MeMyCollectionDao dao;

    private LayoutInflater mInflater;
    /**
     * The page most recently returned by getComments2Http. Each fetch replaces it from a worker
     * thread, and case 14 merges it into beansAll on the UI thread.
     */
    private List<Comment> beans = new ArrayList<>();
    /**
     * Every loaded comment, newest first. The comment adapter is given this same list, so it is
     * changed only on the UI thread and then notifyDataSetChanged is called.
     */
    private final ArrayList<Comment> beansAll = new ArrayList<>();
    /**
     * Image entries from the chartlet. The grid adapter is built on this list.
     */
    private final List<String> picPath = new ArrayList<>();
    /**
     * Replaced in getIntentData. Like, reward and comment outcomes update this copy, so later
     * views and results read the current counts.
     */
    private Essay essay = new Essay();
    private BBSSection bBSSection;
    String dir;
    ForumAudioPlayClickListener forum = null;

    private User user;
    private String content;
    /**
     * 1 when the post is pinned. showMore reads this flag to pick the menu label, and case 25
     * flips it.
     */
    private int isTopPost;
    /**
     * 1 when the post is marked essence. It is read and flipped the same way as isTopPost.
     */
    private int isEssence;
    private int result;
    private List<String> list1, list2,list3;
    /**
     * Together these hold the reply target. commentId 0 means a reply to the post itself; any
     * other value means a reply to the comment at beansAll index position − 2.
     */
    private int commentId, comentUserId = 0;
    /**
     * List row of the comment being replied to. The submit branch reads it again to prefix the
     * reply text.
     */
    private int position = 0;
    private LinearLayout top_lay;
    private RelativeLayout topLayout;
    private LinearLayout location;
    /**
     * False while a like or cancel-like request is running; every outcome sets it back to true.
     */
    private boolean action = true;
    /**
     * 1-based comment page. onLoadMore increments it before fetching, and case 13 decrements it
     * after a failed later page so that page is requested again.
     */
    private int page = 1;
    /**
     * Local comment count, kept in step with essay and returned to the caller under "num".
     */
    private int commentNum;

    DashangPopupWindow menuWindow;


    /**
     * False while a refresh or load-more is pending. processHandlerMessage sets it back to true on
     * every message.
     */
    boolean arg = true;
    private PopupWindow popWin;
    private final PopupWindowBottom popupWindowBottom = new PopupWindowBottom();
    /**
     * Items of the more-menu being shown. The popup's click callback reads labels from it by
     * position, so it must hold exactly what showMore passed to the popup.
     */
    private final List<String> list = new ArrayList<>();
    private final Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 默认隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_guipei_communidetial);
        getIntentData();
        initInstance();
        initWidget();
        // The commenter profile is loaded only when the isTourist preference is 1.
        // postingComment2Http reads user, and the submit branch checks the same preference, so the
        // two checks must stay in line.
        if(spu.loadIntPrefer("isTourist") == 1){
            getUserById2db();
        }
        // note_Intent returns 0 when there is no connection. Otherwise the first page of comments
        // is fetched.
        if (NetworkDetector.note_Intent(context) != 0) {
            getComments2Http();
        }
    }
    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        // Precondition: the caller must put an "essay" extra in the intent, because the next line
        // dereferences it.
        essay = intent.getParcelableExtra("essay");
        commentNum = essay.getCommentNum();
        Log.i("dashang1", "Exception " + essay.getEssayId());
        Log.i("dashang1", "Exception " + userId);
        // The reply target starts as the post author, until a comment row is tapped.
        comentUserId = essay.getUserId();
        isTopPost = essay.getTopPost();
        isEssence = essay.getIsEssence();
        bBSSection = (BBSSection) intent.getSerializableExtra("BBSSection");
        // The chartlet is a comma-separated list of attachments. Entries whose text after the last
        // dot is exactly jpg, png or jpeg (case-sensitive) go to picPath; any other entry becomes
        // audioUrl, and a later one overwrites an earlier one. For example "a.jpg,b.png,c.mp3"
        // gives picPath [a.jpg, b.png] and audioUrl c.mp3.
        String chartlet = essay.getChartlet();
        if (chartlet != null && chartlet.length() > 0) {
            String[] split = essay.getChartlet().split(",");
            for (int i = 0; i < split.length; i++) {
                if ("jpg".equals(getFileName(split[i])) || "png".equals(getFileName(split[i])) || "jpeg".equals(getFileName(split[i]))) {
                    picPath.add(split[i]);
                } else {
                    audioUrl = split[i];
                }
            }

        }
    }

    /**
     * Returns the text after the last dot. With no dot, lastIndexOf gives −1, so the whole string
     * comes back: "x/y.png" gives "png", and "clip" gives "clip".
     */
    private String getFileName(String fileName){
        return fileName.substring(fileName.lastIndexOf(".") + 1);
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // showMore picks one of these menus: list1 for other users' posts, list2 for the viewer's
        // own posts, and list3 for section moderators.
        list1 = ConverterUtils.arrayToList(context.getResources().getStringArray(R.array.fourm_more_1));
        list2 = ConverterUtils.arrayToList(context.getResources().getStringArray(R.array.fourm_more_2));

        list3 = ConverterUtils.arrayToList(context.getResources().getStringArray(R.array.fourm_more_3));
        // 查看用户是否是自己在发的帖子，如果是自己可以取消悬赏
        if (userId == essay.getUserId() && essay.getIsReward() != 0)
            list2.add(0, "取消悬赏");
        cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        fbus = ForumBusinessImpl.getInstance(context);
        u2hb = UserBusinessImpl.getInstance(context);
        // initWidget reads this flag to decide whether to reuse the stored refresh time.
        isFirstRefresh = spu.loadStrPrefer("isFirstRefresh");
            fdgAdapter = new CommunicationItemGridAdapter(context, picPath);

        // The adapter is given beansAll itself and the same handler, so the adapter and this
        // activity share one comment list.
        fdlistviewAdapter = new CommunicationDetialCommentAdapter(context, userId, token, fbus, beansAll, essay, handler);
        dao = MeMyCollectionDaoImpl.getInstance(context);
    }


    @Override
    protected void initWidget() {
        super.initWidget();
        // The header view is inflated once and added to the list as its header further down. All
        // post details are drawn inside it.
        if (mInflater == null)
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mHeaderView = mInflater.inflate(R.layout.header_guipei_communidetial, null);


        // rewardCancel shows this dialog, and cases 26, -26 and -2 dismiss it.
        progress = new DefineProgressDialog(context);
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);

        top_lay = findViewById(R.id.top_lay);
        top_lay.setBackgroundColor(Color.parseColor("#ffffff"));
        fBackImg = findViewById(R.id.btn1_iv);
        fBackImg.setImageResource(R.drawable.icon_back);
        fBackImg.setVisibility(View.VISIBLE);
        titleTx = findViewById(R.id.title);
        titleTx.setVisibility(View.VISIBLE);
        titleTx.setText("论坛详情");
        titleTx.setTextColor(0xff2c2c2c);
        fmoreImg = findViewById(R.id.btn2_iv);
        fmoreImg.setImageResource(R.drawable.fourm_more);
        fmoreImg.setVisibility(View.VISIBLE);

        essay_shang_num_rl = mHeaderView.findViewById(R.id.essay_shang_num_rl);
        essay_shang_num_rl.setOnClickListener(this);
        essay_shang_num_tv = mHeaderView.findViewById(R.id.essay_shang_num_tv);
        // The reward summary row is hidden until someone has rewarded the post. Otherwise it
        // reads, for example, "3人打赏（积分+20）" from getDashangNum and getAllDashangNum, and case 990
        // rebuilds the same text.
        if (essay.getDashangNum() == 0) {
            essay_shang_num_rl.setVisibility(View.GONE);
        } else {
            essay_shang_num_rl.setVisibility(View.VISIBLE);
            essay_shang_num_tv.setText(essay.getDashangNum() + "人打赏（积分+" + essay.getAllDashangNum() + "）");
        }

        topLayout = mHeaderView.findViewById(R.id.topLayout);
        essay_shang = mHeaderView.findViewById(R.id.essay_shang);
        essay_shang.setOnClickListener(this);
        shang_image = mHeaderView.findViewById(R.id.shang_image);
        shang_image.setVisibility(View.VISIBLE);

        // YiShang 0 shows the not-yet-rewarded icon and 1 the rewarded icon; other values keep the
        // layout's background. The essay_shang click branch checks the same value.
        switch (essay.getYiShang()) {
            case 0:
                shang_image.setBackgroundResource(R.drawable.essay_detail_weishang);
                break;

            case 1:
                shang_image.setBackgroundResource(R.drawable.essay_detail_yishang);
                break;
        }
        essay_shang_text = mHeaderView.findViewById(R.id.essay_shang_text);
        essay_shang_text.setOnClickListener(this);
        // Shows the reward total in place of the label once the total is non-zero.
        if (essay.getAllDashangNum() == 0) {
            essay_shang_text.setText("赏");
        } else {
            essay_shang_text.setText("" + essay.getAllDashangNum());
        }

        all_comments_num_tv = mHeaderView.findViewById(R.id.all_comments_num_tv);
        all_comments_num_tv.setText("（" + essay.getCommentNum() + "）");

        goodimage = mHeaderView.findViewById(R.id.good_imagei);
        // Operation 0 means the viewer already liked the post (filled icon); 1 and −1 show the
        // plain icon. The forumZlLayout click branch reads the same value.
        switch (essay.getOperation()) {
            case 0:
                goodimage.setBackgroundResource(R.drawable.essay_detail_zan_ok);
                break;
            case 1:
                goodimage.setBackgroundResource(R.drawable.essay_detail_zan);
                break;
            case -1:
                goodimage.setBackgroundResource(R.drawable.essay_detail_zan);
                break;
        }
        essay_source = mHeaderView.findViewById(R.id.essay_source);
        essay_source.setText(essay.getResource());

        essay_readed_text = mHeaderView.findViewById(R.id.essay_readed_text);
        essay_readed_text.setText(essay.getReadedNum());
        fHImg = mHeaderView.findViewById(R.id.forumHeadI);
        fHImg.setOnClickListener(this);
        if (essay.getPortrait() != null && essay.getPortrait().length() > 0) {
            GlideUtils.display(context,fHImg ,    essay.getPortrait(), R.drawable.default_contacts);
        } else {
            fHImg.setImageDrawable(context.getResources().getDrawable(R.drawable.default_contacts));
        }
        fNTx = mHeaderView.findViewById(R.id.forumNameTx);
        // Null, empty and the literal text "null" all count as a missing nickname.
        if(essay.getNickName() !=null && essay.getNickName().length() > 0 && !"null".equals(essay.getNickName())) {
            fNTx.setText(essay.getNickName().trim());
        }else{
            fNTx.setText("");
        }
        fTTx = mHeaderView.findViewById(R.id.forumTimeTX);
        // The pattern's single m and s still accept two-digit minutes and seconds. If parsing
        // fails the exception is printed and the label keeps its layout text.
        if(essay.getTime() !=null && essay.getTime().length() > 0 ) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
                String simpleDate = ConverterUtils.getTimestampString(sdf.parse(essay.getTime()));
                fTTx.setText(simpleDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }else{
            fTTx.setText("");
        }

        fReward = mHeaderView.findViewById(R.id.titleReward);
        fReward_text = mHeaderView.findViewById(R.id.titleReward_text);
        // isReward holds the reward points: 0 hides the badge, and 50, for example, shows "50分".
        if (essay.getIsReward() == 0) {
            fReward.setVisibility(View.GONE);
        } else {
            fReward.setVisibility(View.VISIBLE);
            fReward_text.setText(essay.getIsReward() + "分");
        }
        fTitleTx = mHeaderView.findViewById(R.id.titleTx);
        fTitleTx.setAutoLinkMask(Linkify.ALL);
        if(essay.getHeadLine() !=null && essay.getHeadLine().length() > 0 && !"null".equals(essay.getHeadLine())) {
            fTitleTx.setText(essay.getHeadLine());
            fTitleTx.setVisibility(View.VISIBLE);
            // The long press offers a single copy item. Returning false leaves the long click
            // unconsumed, whereas the message text's listener below returns true.
            fTitleTx.setOnLongClickListener(view -> {
                final String[] str = {"复制"};
                new AlertDialog.Builder(context).setItems(str, (dialog, which) -> {
                    if (which == 0) {
                        cm.setText(essay.getHeadLine());
                    }
                }).create().show();
                return false;
            });
        }else{
            fTitleTx.setVisibility(View.GONE);
        }



        audioLayout = mHeaderView.findViewById(R.id.audio_layout);
        detailsDuration = mHeaderView.findViewById(R.id.Details_duration);
        audioImg = mHeaderView.findViewById(R.id.forumDetails_audio);
        audioPro = mHeaderView.findViewById(R.id.forumDetails_audio_progressBar);
        // The audio row appears only when audioUrl is neither empty nor "null". All three branches
        // set the same text, the duration followed by a double quote, so 12 shows as 12".
        if (!"".equals(audioUrl) && !"null".equals(audioUrl)) {
            int dur = essay.getAudioDuration();
            if (dur <= 5) {
                detailsDuration.setText(dur + "\"");
            } else if (dur > 5 && dur <= 29) {
                detailsDuration.setText(dur + "\"");
            } else {
                detailsDuration.setText(dur + "\"");
            }

            audioLayout.setVisibility(View.VISIBLE);
        } else {
            audioLayout.setVisibility(View.GONE);
        }

        // The player caches clips under the disk cache dir forum/audio. It is created even when
        // there is no audio; the audio row click calls forum.play(audioUrl).
        dir = FileSDcard.getDiskCacheDir(context, "forum", "audio").getAbsolutePath();
        forum = new ForumAudioPlayClickListener(dir, audioImg, audioPro);
        fCTx = mHeaderView.findViewById(R.id.forumConTx);
        fCTx.setAutoLinkMask(Linkify.ALL);
        if (essay.getMessage() != null && essay.getMessage().length() > 0) {
            fCTx.setVisibility(View.VISIBLE);
            fCTx.setText(essay.getMessage());
            fCTx.setOnLongClickListener(view -> {
                final String[] str = {"复制"};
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

        fGView = mHeaderView.findViewById(R.id.forumGridview);
        fGView.setAdapter(fdgAdapter);
        // The grid shows picPath. Its touch listener is this activity, so touching the grid closes
        // the keyboard.
        fdgAdapter.setBeans(picPath);
        fdgAdapter.notifyDataSetChanged();
        fGView.setOnTouchListener(this);
        fZlLayout = mHeaderView.findViewById(R.id.forumZlLayout);
        fPlTx = mHeaderView.findViewById(R.id.forumPlTx);
        fPlTx.setText("" + essay.getCommentNum());
        fZlTx = mHeaderView.findViewById(R.id.forumZlTx);
        fZlTx.setText("" + essay.getGood());

        essay_share = mHeaderView.findViewById(R.id.essay_share);
        essay_share.setOnClickListener(this);
        essay_share_image = mHeaderView.findViewById(R.id.essay_share_image);
        essay_share_tv = mHeaderView.findViewById(R.id.essay_share_tv);
        essay_share_tv.setText("分享");

        essay_collection = mHeaderView.findViewById(R.id.essay_collection);
        essay_collection.setOnClickListener(this);
        essay_collection_image = mHeaderView.findViewById(R.id.essay_collection_image);
        if (essay.getCollectionflag() == 0) {
            essay_collection_image.setBackgroundResource(R.drawable.essay_detail_collection);
        } else {
            essay_collection_image.setBackgroundResource(R.drawable.essay_detail_collection_s);
        }
        essay_collection_tv = mHeaderView.findViewById(R.id.essay_collection_tv);
        essay_collection_tv.setText("收藏");

        location = mHeaderView.findViewById(R.id.essayDetail_location_layout);
        location_text = mHeaderView.findViewById(R.id.essayDetail_location_text);
        String location1 = essay.getLocation();
        // Location and device are shown only when not null, empty or "null"; device text gets the
        // prefix 来自.
        if (!"".equals(location1) && location1 != null && !"null".equals(location1)) {
            location.setVisibility(View.VISIBLE);
            location_text.setText(location1);
        } else {
            location.setVisibility(View.GONE);
        }

        device = mHeaderView.findViewById(R.id.device);
        String device1 = essay.getDevice();
        if (!"".equals(device1) && device1 != null && !"null".equals(device1)) {
            device.setVisibility(View.VISIBLE);
            device.setText("来自" + device1);
        } else {

            device.setVisibility(View.GONE);
        }

        // 列表
        fLView = findViewById(R.id.forumListview);
        // Loading more is enabled at first; case 14 decides again after each page from the page
        // size.
        fLView.setPullLoadEnable(true, false);
        fLView.addHeaderView(mHeaderView);
        fLView.setAdapter(fdlistviewAdapter);
        fLView.setXListViewListener(this);
        // On first launch the time part of CalendarUtils.getDateTime() (the text after the space)
        // is saved as refreshTime and the flag is set. Later launches show the saved value until a
        // page-1 load sets a fresh one in case 14.
        if ("isFirstRefresh".equals(isFirstRefresh)) {
            fLView.setRefreshTime(spu.loadStrPrefer("refreshTime"));
        } else {
            fLView.setRefreshTime(CalendarUtils.getDateTime().split(" ")[1]);
            spu.save("refreshTime", CalendarUtils.getDateTime().split(" ")[1]);
            spu.save("isFirstRefresh", "isFirstRefresh");
        }
        // 提示
        tishiTx = findViewById(R.id.forumtishiTx);
        // 回复框
        fEditTx = findViewById(R.id.forumPlEdit);
        fTJTx = findViewById(R.id.forumTjBtn);
        fTJTx.setOnClickListener(this);
        // 注册
        fLView.setOnTouchListener(this);
        fLView.setOnItemLongClickListener(this);
        fBackImg.setOnClickListener(this);
        fZlLayout.setOnClickListener(this);
        fTJTx.setOnClickListener(this);
        audioLayout.setOnClickListener(this);
        fEditTx.setOnFocusChangeListener(this);
        topLayout.setOnClickListener(this);
        // Rows 0 and 1 are not comments, so the comment at row p is beansAll.get(p − 2); tapping
        // row 3, for example, selects beansAll.get(1). The handler records the comment id, its
        // author and the row for the submit branch, and names the post author in the hint when the
        // tapped comment is the viewer's own.
        fLView.setOnItemClickListener((adapterView, view, position, l) -> {
            if (beansAll.size() > 0 && position >= 2) {
                commentId = beansAll.get(position - 2).getId();
                comentUserId = beansAll.get(position - 2).getUserId();
                if (comentUserId == userId) {
                    fEditTx.setHint("回复给" + essay.getNickName() + ":");
                } else {
                    fEditTx.setHint("回复给" + beansAll.get(position - 2).getNickName() + ":");
                }
                this.position = position;
                // The keyboard opens only when some view has focus and a window token.
                if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                    SoftInputManage.show(fEditTx, 100);
                }
            }
        });

    }

    @Override
    public void onFocusChange(View arg0, boolean arg1) {
        // When the edit box gains focus while still showing the default hint 评论帖子, the hint is
        // changed to a reply to the post author.
        if (arg1 && fEditTx.getHint().toString().trim().equals("评论帖子")) {
            fEditTx.setHint("回复给" + essay.getNickName().trim() + ":");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back is consumed, closing the screen. Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Routes taps from the title bar, the header and the comment box by view id.
        switch (v.getId()) {
            case R.id.btn1_iv:
                finish();
                break;
            case R.id.btn2_iv:
                showMore();
                break;
            case R.id.forumHeadI:
                // Tapping the author's avatar opens their contact detail through the router,
                // packing id, nickname and portrait into a Contact. Tapping one's own avatar does
                // nothing.
                if(userId != essay.getUserId()) {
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
            case R.id.forumZlLayout:
                // Operation 0 (already liked) cancels the like with which 0, leading to case −5.
                // Operation −1 sends a like, leading to case 5. Operation 1 is ignored.
                switch (essay.getOperation()) {
                    case 0:
                        // 取消
                        operaction_cancel(0);
                        break;
                    case -1:
                        operaction(0);
                        break;
                }
                break;
            // Both audio ids play the same clip.
            case R.id.forumDetails_audio_layout:
            case R.id.audio_layout:
                forum.play(audioUrl);
                break;
            case R.id.forumTjBtn:
                // Comments are sent only when the isTourist preference is 1; otherwise
                // touristLogin is called. The submit button is greyed and made unclickable until
                // commentDefault restores it. For a reply, the text is prefixed with 回复给 and the
                // nickname from beansAll.get(position − 2), so position must still point at the
                // replied row.
                if(spu.loadIntPrefer("isTourist") == 1){
                    content = fEditTx.getText().toString().trim();
                    if (content != null && content.length() > 0) {
                        fTJTx.setBackgroundResource(R.drawable.cases_delete_cancel);
                        fTJTx.setClickable(false);
                        if (commentId != 0) {
                            content = "回复给" + beansAll.get(position - 2).getNickName().trim() + "：" + content;
                        }
                        postingComment2Http(essay.getEssayId(), content);
                    } else {
                        Toast.makeText(context, "评论失败,请输入内容!", Toast.LENGTH_SHORT).show();

                    }
                }else{
                    touristLogin(this);
                }
                break;
            case R.id.topLayout:
                // Tapping the header's top area sets the reply target back to the post: commentId
                // 0 and position 0.
                fEditTx.setHint("回复给" + essay.getNickName().trim() + ":");
                comentUserId = essay.getUserId();
                commentId = 0;
                position = 0;
                if (getCurrentFocus() != null
                        && getCurrentFocus().getWindowToken() != null) {
                    SoftInputManage.show(fEditTx, 100);
                }
                break;
            case R.id.essay_shang: {

                // For a post not yet rewarded and not written by the viewer, a reward popup opens
                // with a bean describing the post. Position −1 marks it as the post rather than a
                // comment, with datatype 0 and paynum 0. The popup gets handler, and case 990
                // handles a successful reward.
                switch (essay.getYiShang()) {
                    case 0:
                        if (userId == essay.getUserId()) {
                            Toast.makeText(context, "不能给自己打赏！", Toast.LENGTH_SHORT).show();
                        } else {
                            ForumDashangBean dash = new ForumDashangBean();
                            dash.setDataid(essay.getEssayId());
                            dash.setBenefitid(essay.getUserId());
                            dash.setBenefitImg(essay.getPortrait());
                            dash.setDatatype(0);
                            dash.setPaynum(0);
                            dash.setPosition(-1);
                            dash.setNickname(essay.getNickName());
                            menuWindow = new DashangPopupWindow(this, handler, userId, token, spu, dash);
                            menuWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                            menuWindow.showAtLocation((View) this.findViewById(R.id.main_forum_detail), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                        break;
                    case 1:
                        // 已经打赏过，不可以重复打赏
                        Toast.makeText(context, "已打赏过该用户，不能重复打赏！", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
            break;
            case R.id.essay_shang_num_rl: {
                // Opens the list of rewarders with the post id, datatype 0 and the author's
                // nickname.
                Intent intent2 = new Intent(context, ForumShangListActivity.class);
                intent2.putExtra("postId", essay.getEssayId());
                intent2.putExtra("datatype", 0);
                intent2.putExtra("getJifenUser", essay.getNickName());
                context.startActivity(intent2);
            }
            break;
            case R.id.essay_share: {
                if (essay != null) {
                    showShare(essay, context);
                }
            }
            break;

            case R.id.essay_collection:
                collectionAction();
                break;


            default:
                break;
        }
    }

    private void showMore() {
        // The list is rebuilt on each call. For moderators, list3 entries 2 and 3 are relabelled
        // by the pin and essence state, so list3 must have at least four entries. When the post is
        // essence and getIsEssencePosition() is 1, entry 2 is removed, the pin item disappears and
        // the essence item moves up to 2. Otherwise the viewer gets list2 for their own post and
        // list1 for anyone else's.
        list.clear();
        if (bBSSection != null && isModerator(bBSSection)) {
            list.addAll(list3);
            if (isTopPost == 1) {
                list.set(2,"取消置顶");
            } else {
                list.set(2,"置顶");
            }
            if (isEssence == 1) {
                list.set(3,"取消加精");
                if(essay.getIsEssencePosition() == 1){
                    list.remove(2);
                }
            } else {
                list.set(3,"加精");
            }
        } else {
            if (userId == essay.getUserId()) {
                list.addAll(list2);
            } else {
                list.addAll(list1);
            }
        }
        popupWindowBottom.showPopupWindowFourm(context,list);
        popupWindowBottom.setPopupWindowItemOnclick(pos -> {
            // Position 0 cancels the reward only when it shows the cancel-reward label; otherwise
            // it can collect.
            String index = list.get(pos);
            // Positions 1 to 3 are matched by label rather than by index, because removing an item
            // in the moderator menu shifts the later labels; positions above 3 do nothing.
            switch (pos){
                case 0:
                    if (!"取消悬赏".equals(index)) {
                        if (!index.equals("") && index.equals("收藏")) {
                            collectionAction();
                            Log.i("论坛详情", "-----------点击收藏");
                        }
                    } else
                        rewardCancel();
                    break;
                case 1:
                case 2:
                case 3:
                    if (!index.equals("") && index.equals("举报")) {
                        Log.i("论坛详情", "-----------点击举报");
                        if (NetworkDetector.note_Intent(context) == 0) {
                            Toast.makeText(context, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
                        } else {
                            reportPost2Http();
                        }
                    } else if (!index.equals("") && index.equals("删除")) {
                        Log.i("论坛详情", "-----------点击删除");
                        if (NetworkDetector.note_Intent(context) == 0) {
                            Toast.makeText(context, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
                        } else {
                            // The author's own delete path is checked first; the moderator delete
                            // is used only when the viewer is not the author.
                            if (userId == essay.getUserId()) {
                                delete();
                            } else {
                                if (bBSSection != null && isModerator(bBSSection)) {
                                    moderatorDelete();
                                }
                            }
                        }
                    } else if (!index.equals("") && index.equals("置顶")) {
                        Log.i("论坛详情", "-----------点击置顶");
                        // setFromType takes (type, setType): type 0 is pin and 1 is essence,
                        // setType 0 sets and 1 cancels.
                        setFromType(0, 0);
                    } else if (!index.equals("") && index.equals("加精")) {
                        Log.i("论坛详情", "-----------点击加精");
                        setFromType(1, 0);
                    } else if (!index.equals("") && index.equals("取消置顶")) {
                        Log.i("论坛详情", "-----------点击取消置顶");
                        setFromType(0, 1);
                    } else if (!index.equals("") && index.equals("取消加精")) {
                        Log.i("论坛详情", "-----------点击取消加精");
                        setFromType(1, 1);
                    }
                    break;
            }
        });
    }

    private void rewardCancel() {
        // A server result of 0 posts 26; any other result or an exception posts −26. The progress
        // dialog stays up until one of those cases dismisses it.
        if (NetworkDetector.note_Intent(context) != 0) {
            progress.show();
            new Thread(() -> {
                try {
                    int result = fbus.rewardCancel(userId, token, essay.getEssayId());
                    if (result == 0) {
                         handler.sendEmptyMessage(26);
                    } else {
                        handler.sendEmptyMessage(-26);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(-26);
                }
            }).start();
        } else {
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
        }
    }


    private void moderatorDelete() {
        // Nothing is sent until the dialog is confirmed. This method posts the same codes 20 and
        // 21 as delete; only the server call differs.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("确定删除这篇帖子？");
        builder.setPositiveButton("确定", (dialog, which) -> new Thread(() -> {
            try {
                int re = fbus.moderatorDeleteEssay2Http(userId, token, essay.getEssayId());
                if (re == 0) {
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

    private boolean isModerator(BBSSection b) {
        // Scans the section's moderators linearly for the viewer's id. getModerators must not
        // return null.
        for (User user : b.getModerators()) {
            if (user.getUserID() == userId) {
                return true;
            }
        }
        return false;
    }

    private void setFromType(final int type, final int setType) {
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
        } else {
            new Thread(() -> {
                try {
                    // result is an instance field shared with collectionAction. The outcome check
                    // below reads it after the call; a failed call leaves -1.
                    result = fbus.setForumType2Http(userId, token, essay.getEssayId(), type, setType);
                } catch (Exception e) {
                    result = -1;
                    e.printStackTrace();
                }
                if (result == 0) {
                    // arg1 and arg2 carry type and setType, so case 25 knows which flag to flip
                    // and which toast to show.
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

    private void collectionAction() {
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "请检查网络链接", Toast.LENGTH_SHORT).show();
        } else {
            if (essay != null) {
                final ArrayList<String> ids = new ArrayList<>();
                ids.add(essay.getEssayId() + "");
                new Thread(() -> {
                    try {
                        // Status 0 posts 24. Any other status posts −24 with the server message as
                        // obj, and case −24 falls back to a default text when obj is not a String.
                        // Exceptions are only printed.
                        CollectResult collectResult = dao.insertMyCollectionToWeb(userId, token, essay.getEssayId(), 0, 0, context);
                        result = collectResult.status;
                        if (result == 0) {
                            handler.sendEmptyMessage(24);
                        } else {
                            handler.obtainMessage(-24, collectResult.msg).sendToTarget();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).start();
            }
        }
    }

    private void delete() {
        // Deletes the viewer's own post after confirmation: 0 from the server posts 20, while any
        // other result or an exception posts 21.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("确定删除这篇帖子？");
        builder.setPositiveButton("确定", (dialog, which) -> new Thread(() -> {
            try {
                int re = fbus.deleteMyEssay2Http(userId, token, essay.getEssayId());
                if (re == 0) {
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
                                   long arg3) {
        // Row 1 is excluded, and the comment at row arg2 is beansAll.get(arg2 − 2). Only the
        // viewer's own comments get a delete item.
        if (beansAll != null && beansAll.size() > 0 && arg2 != 1) {
            final Comment comment = beansAll.get(arg2 - 2);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            final String[] str;
            if (userId == comment.getUserId()) {
                str = new String[]{"复制", "删除"};
            } else {
                str = new String[]{"复制"};
            }
            builder.setItems(str, (dialog, which) -> {
                if (which == 0) {
                    cm.setText(comment.getMessage());
                } else if (which == 1) {
                    // A comment with id 0 is removed from the list only, with no server call, and
                    // case 22 then refreshes the view.
                    if (comment.getId() == 0) {
                        beansAll.remove(comment);
                        handler.sendEmptyMessage(22);
                    } else {
                        if (NetworkDetector.note_Intent(context) != 0) {
                            new Thread(() -> {
                                try {
                                    // When the server delete succeeds the comment is also removed
                                    // from the local database, and its removal from beansAll is
                                    // posted to the UI thread before 22, because the adapter reads
                                    // that list. A false result or an exception posts 21.
                                    boolean result = fbus
                                            .deleteComment2Http(userId, token,
                                                    comment.getId());
                                    if (result) {
                                        fbus.deleteComment2Db(comment);
                                        handler.post(() -> {
                                            beansAll.remove(comment);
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
                        } else {
                            Toast.makeText(context, "请检查网络连接",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            builder.create().show();
        }
        // Returns true so a long press does not also fire the row's click.
        return true;
    }

    /**
     * 获取服务器评论
     */
    private void getComments2Http() {
        // Fetches the current page. A non-null list posts 14; null or an exception posts 13. beans
        // is written on the worker thread and read on the UI thread in case 14.
        new Thread(() -> {
            try {
                beans = fbus.getbeansById2Http(userId, token, essay.getEssayId(), page);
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
     * 点赞操作
     */
    private void operaction(final int which) {
        // Setting action to false blocks repeated taps. On success, what and the bundle both carry
        // which + 5, so which 0 gives code 5. On failure action is reset on the UI thread through
        // handler.post.
        if (NetworkDetector.note_Intent(context) != 0) {
            if (action) {
                action = false;
                new Thread(() -> {
                    try {
                        int result = fbus.operaction2Http(userId, token, essay.getEssayId(), which);
                        if (result == 0) {
                            Message msg = new Message();
                            Bundle b = new Bundle();// 存放数据
                            b.putInt("which", which + 5);
                            msg.setData(b);
                            msg.what = which + 5;
                            handler.sendMessage(msg);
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

    /**
     * Cancelling posts -5 for a like (which 0) and -6 for a dislike (which 1). A non-zero server
     * result or a failed request only sets action back.
     */
    private void operaction_cancel(final int which) {
        if (NetworkDetector.note_Intent(context) != 0) {
            if (action) {
                action = false;
                new Thread(() -> {
                    try {
                        int result = fbus.operaction_cancel(userId, token, essay.getEssayId(), which);
                        if (result == 0) {
                            // 点赞取消
                            if (which == 0) {
                                handler.sendEmptyMessage(-5);
                            }
                            // 差评取消
                            else if (which == 1) {
                                handler.sendEmptyMessage(-6);
                            }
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

    /**
     * 提交评论
     */
    private void postingComment2Http(final int id, final String content) {
        // The network type is read again inside the thread and sent with the comment, and user
        // must already be loaded by getUserById2db. Results map as 0 to 2, 1 to 3, 2 to 4 and −1
        // to −1, and an exception posts 4. With no connection commentDefault restores the button
        // at once.
        if (NetworkDetector.note_Intent(context) != 0) {
            new Thread(() -> {
                try {
                    int netType = NetworkDetector.note_Intent(context);
                    int result = fbus.commentEssay2Http(userId, token, netType,
                            user.getName(),
                            CalendarUtils.getDateTime(), user.getUserImg(),
                            id, content);
                    if (result == 0) {
                        handler.sendEmptyMessage(2);
                    } else if (result == 1) {
                        handler.sendEmptyMessage(3);
                    } else if (result == 2) {
                        handler.sendEmptyMessage(4);
                    } else if (result == -1) {
                        handler.sendEmptyMessage(-1);
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(4);
                    e.printStackTrace();
                }
            }).start();
        } else {
            commentDefault();
            Toast.makeText(context, "提交失败，请检查网络连接。",
                    Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * 举报帖子
     */
    private void reportPost2Http() {
        // Results map as −1 to −2, 0 to 9 and 1 to 10, with any other value giving 11; an
        // exception posts 10.
        new Thread(() -> {
            try {
                int netType = NetworkDetector.note_Intent(context);
                int reportPost2Http = fbus.reportPostBy2gHttp(essay.getEssayId(), userId, token, netType);
                if (reportPost2Http == -1) {
                    handler.sendEmptyMessage(-2);
                } else if (reportPost2Http == 0) {
                    handler.sendEmptyMessage(9);
                } else if (reportPost2Http == 1) {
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
     * 查表获取用户
     */
    private void getUserById2db() {
        // Runs on the calling thread. If the lookup throws, user keeps its previous value, which
        // is null on first use.
        try {

                user = u2hb.getUser(userName);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 置空
     */
    private void commentDefault() {
        // Clears only the reply id. position and the hint are kept, and the submit button becomes
        // clickable again with its normal background.
        commentId = 0;
        fTJTx.setBackgroundResource(R.drawable.bg_zlp_lt_posting);
        fTJTx.setClickable(true);
        SoftInputManage.close(context, fEditTx);
    }

    @Override
    public void processHandlerMessage(Message msg) {
        // Every message resets arg, so pull-to-refresh and load-more are allowed again after any
        // outcome, not only after comment loads.
        arg = true;
        switch (msg.what) {
            // Reward success. The keyboard is hidden first, and any failure to hide it is ignored.
            case 990: {
                try {
                    InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(fEditTx.getWindowToken(), 0);
                } catch (Exception e) {

                }
                ForumDashangBean dash = (ForumDashangBean) msg.obj;
                int pos = dash.getPosition();
                // A negative position means the post itself. The post is marked rewarded, one
                // rewarder is added and paynum is added to the total: 2 rewarders totalling 30,
                // plus a reward of 10, gives 3人打赏（积分+40）. The caller gets result 6 with yishang
                // and jifenshu.
                if (pos < 0) {
                    shang_image.setBackgroundResource(R.drawable.essay_detail_yishang);
                    essay.setDashangNum(essay.getDashangNum() + 1);
                    essay.setYiShang(1);
                    essay.setAllDashangNum(essay.getAllDashangNum() + dash.getPaynum());
                    essay_shang_text.setText("" + essay.getAllDashangNum());

                    Intent intent = new Intent();
                    intent.putExtra("yishang", 1);
                    intent.putExtra("jifenshu", dash.getPaynum());
                    setResult(6, intent);

                    if (essay.getDashangNum() == 0) {
                        essay_shang_num_rl.setVisibility(View.GONE);
                    } else {
                        essay_shang_num_rl.setVisibility(View.VISIBLE);
                        essay_shang_num_tv.setText(essay.getDashangNum() + "人打赏（积分+" + essay.getAllDashangNum() + "）");
                    }
                } else if (beansAll.size() > pos) {
                    beansAll.get(pos).setIsexcpt(1);
                    beansAll.get(pos).setPaycount(beansAll.get(pos).getPaycount() + dash.getPaynum());
                    beansAll.get(pos).setExcptcount(beansAll.get(pos).getExcptcount() + 1);
                    fdlistviewAdapter.setBeans(beansAll);
                    fdlistviewAdapter.notifyDataSetChanged();
                }

                Toast.makeText(context, "打赏成功", Toast.LENGTH_SHORT).show();
            }
            break;
            case 991: {
                try {
                    InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(fEditTx.getWindowToken(), 0);
                } catch (Exception e) {
                }
                Toast.makeText(context, "打赏失败,不可重复打赏！", Toast.LENGTH_SHORT).show();
            }
            break;
            case 992: {
                try {
                    // 得到InputMethodManager的实例
                    InputMethodManager inputMethodManager = (InputMethodManager)
                            context.getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(fEditTx.getWindowToken(), 0);
                } catch (Exception e) {
                }
                Toast.makeText(context, "打赏失败", Toast.LENGTH_SHORT).show();
            }
            break;
            // Opens the reward popup for the bean passed in msg.obj.
            case 88:
                ForumDashangBean dash = (ForumDashangBean) msg.obj;
                menuWindow = new DashangPopupWindow(this, handler, userId, token, spu, dash);
                menuWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                menuWindow.showAtLocation((View) this.findViewById(R.id.main_forum_detail), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case 99:
                // Closes the keyboard and sends the reward chosen in the popup.
                SoftInputManage.close(context, fEditTx);
                dash = (ForumDashangBean) msg.obj;
                sendDashang(dash);
                break;
            case -88:
                Toast.makeText(context, "不能给自己打赏！", Toast.LENGTH_SHORT).show();
                break;
            case -77:
                Toast.makeText(context, "已经打赏过该评论，不能重复打赏！", Toast.LENGTH_SHORT).show();
                break;
            // 获取服务器评论handler
            case 0:
                // Appends beans to beansAll, sorts the result and stops the load-more footer.
                tishiTx.setVisibility(View.INVISIBLE);

                beansAll.addAll(beans);
                sortDataByTime(beansAll);

                fdlistviewAdapter.setBeans(beansAll);
                fdlistviewAdapter.notifyDataSetChanged();
                fLView.stopLoadMore();
                break;
            // 提交服务器评论handler
            case 2:
                // Comment sent. The count label goes up by one when it holds a number, and the
                // list is reloaded from page 1 so the new comment appears. The caller gets result
                // 1 with the new "num".
                Toast.makeText(context, "评论成功!", Toast.LENGTH_SHORT).show();
                fEditTx.setText("");
                fEditTx.setHint("");
                String s = fPlTx.getText().toString().trim();
                if (!s.isEmpty()) {
                    try {
                        int plNum = Integer.parseInt(s) + 1;
                        fPlTx.setText(String.valueOf(plNum));
                    } catch (NumberFormatException ignored) {
                    }
                }
                commentDefault();
                page = 1;
                getComments2Http();
                SoftInputManage.close(context, fEditTx);
                commentNum++;
                essay.setCommentNum(commentNum);
                all_comments_num_tv.setText("（" + essay.getCommentNum() + "）");
                Intent intent = new Intent();
                intent.putExtra("num", commentNum);
                setResult(1, intent);
                break;
            case 3:
            case 4:
                // The server refused or the request failed: a toast is shown and the submit button
                // comes back.
                Toast.makeText(context, "评论失败!", Toast.LENGTH_SHORT).show();
                commentDefault();
                break;
            case -1:
                // A −1 result from the comment request has the same effect as codes 3 and 4.
                Toast.makeText(context, "评论失败!", Toast.LENGTH_SHORT).show();
                commentDefault();
                break;
            // 举报handler
            case 9:
                Toast.makeText(context, "举报成功", Toast.LENGTH_SHORT).show();
                break;
            case 10:
                Toast.makeText(context, "举报失败,请再次请求!", Toast.LENGTH_SHORT).show();
                break;
            case 11:
                Toast.makeText(context, "举报失败,登录失效!", Toast.LENGTH_SHORT).show();
                break;
            case 22:

                // Follows removal of a comment. The empty hint shows when no comments are left,
                // the count never goes below 0, and the caller gets result 1 with the new "num".
                if (beansAll.size() == 0) {
                    tishiTx.setVisibility(View.VISIBLE);
                }
                sortDataByTime(beansAll);

                fdlistviewAdapter.setBeans(beansAll);
                fdlistviewAdapter.notifyDataSetChanged();

                if (commentNum > 0) {
                    commentNum = commentNum - 1;
                }
                essay.setCommentNum(commentNum);
                all_comments_num_tv.setText("（" + essay.getCommentNum() + "）");
                Intent intent1 = new Intent();
                intent1.putExtra("num", commentNum);
                setResult(1, intent1);
                break;

            case 13:
                // A page-1 failure only stops the refresh. A later page steps page back: a failed
                // page 3 leaves page at 2, so the next load-more asks for page 3 again.
                if (page == 1) {
                    fLView.stopRefresh();
                } else {
                    fLView.stopLoadMore();
                    page--;
                }
                tishiTx.setVisibility(View.VISIBLE);
                tishiTx.setText("加载失败");
                break;
            case 14:
                // Page 1 clears beansAll first, so a refresh replaces the list instead of
                // duplicating it. Load-more stays enabled only when the page held at least 5
                // comments; 3 returned, for example, turns paging off. The empty hint shows when
                // nothing is loaded.
                if (page == 1) {
                    beansAll.clear();
                    fLView.setRefreshTime(FileSDcard.timeFormat(context));
                    fLView.stopRefresh();
                } else {
                    fLView.stopLoadMore();
                }
                fLView.setPullLoadEnable(beans.size() >= 5, true);
                if (beans != null && beans.size() > 0) {
                    beansAll.addAll(beans);
                    sortDataByTime(beansAll);
                    fdlistviewAdapter.setBeans(beansAll);
                    fdlistviewAdapter.notifyDataSetChanged();
                }
                if (beansAll == null || beansAll.size() == 0) {
                    tishiTx.setVisibility(View.VISIBLE);
                } else {

                    tishiTx.setVisibility(View.INVISIBLE);
                }
                break;
            case 5:
                // Like confirmed: operation becomes 0, the count goes up by one and the caller
                // gets result 2.
                essay.setOperation(0);
                essay.setGood(essay.getGood() + 1);
                fZlTx.setText(String.valueOf(essay.getGood()));
                goodimage.setBackgroundResource(R.drawable.bg_zlp_lt_zan_ok);
                action = true;
                setResult(2);
                break;
            case -5:
                // Like cancelled: operation goes back to −1, the count goes down by one and the
                // caller gets result −2.
                essay.setOperation(-1);
                essay.setGood(essay.getGood() - 1);
                fZlTx.setText(String.valueOf(essay.getGood()));
                goodimage.setBackgroundResource(R.drawable.bg_zlp_lt_zan);
                action = true;
                setResult(-2);
                break;
            case -6:
                // Dislike cancelled: the bad count goes down by one and the caller gets result −3,
                // with no view change.
                essay.setOperation(-1);
                essay.setBad(essay.getBad() - 1);
                action = true;
                setResult(-3);
                break;
            case 12:
                fLView.mFooterView.hide();
                fLView.stopLoadMore();
                break;
            case -2:
                // Sent when reporting returns −1. The dialog is dismissed and two toasts are
                // shown.
                Toast.makeText(context, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
                progress.dismiss();
                Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
                break;
            case 25:
                // The flag is flipped so the next showMore offers the opposite label. Cancelling
                // essence also closes the screen.
                int type = msg.arg1;
                int type2 = msg.arg2;
                switch (type2) {
                    case 0:
                        switch (type) {
                            case 0:
                                // 置顶
                                Toast.makeText(context, "置顶成功", Toast.LENGTH_SHORT).show();
                                isTopPost = 1;
                                break;
                            case 1:
                                // 加精
                                Toast.makeText(context, "加精成功", Toast.LENGTH_SHORT).show();
                                isEssence = 1;
                                break;
                        }
                        break;
                    case 1:
                        switch (type) {
                            case 0:
                                // 取消置顶
                                Toast.makeText(context, "取消置顶成功", Toast.LENGTH_SHORT).show();
                                isTopPost = 0;
                                break;
                            case 1:
                                // 取消加精
                                Toast.makeText(context, "取消加精成功", Toast.LENGTH_SHORT).show();
                                isEssence = 0;
                                finish();
                                break;
                        }
                        break;
                }
                break;
            case -25:
                Toast.makeText(context, "设置失败", Toast.LENGTH_SHORT).show();
                break;
            case -24:
                String message;
                // Uses the server's message when one came with −24, and 收藏失败 otherwise.
                if (msg.obj == null || !(msg.obj instanceof String)) {
                    message = "收藏失败";
                } else {
                    message = (String) msg.obj;
                }

                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                essay_collection_image.setBackgroundResource(R.drawable.essay_detail_collection);
                break;
            case 24:
                Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT).show();
                essay_collection_image.setBackgroundResource(R.drawable.essay_detail_collection_s);
                setResult(5);
                break;
            case -26:
                progress.dismiss();
                Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
                break;
            case 26:
                // Reward cancelled. The cancel label that initInstance put at index 0 of list2 is
                // removed, the badge is hidden and the caller gets result 4.
                essay.setIsReward(0);
                list2.remove(0);
                fReward.setVisibility(View.GONE);
                progress.dismiss();
                setResult(4);
                break;
            case 20:
                // Post deleted, by its author or a moderator: the caller gets result 4 and the
                // screen closes.
                setResult(4);
                finish();
                break;
            case 21:
                Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void sendDashang(final ForumDashangBean bean) {
        // A result of 0 posts 990 with the bean, 4 posts 991 (already rewarded), and any other
        // result or an exception posts 992.
        if (NetworkDetector.note_Intent(context) != 0) {
            new Thread(() -> {
                try {
                    int re = fbus.sendDashangToweb(userId, token, bean, context);
                    if (re == 0) {
                        Message message = new Message();
                        message.what = 990;
                        message.obj = bean;
                        handler.sendMessage(message);
                    } else if (re == 4) {
                        handler.sendEmptyMessage(991);// 重复打赏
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

    private void sortDataByTime(ArrayList<Comment> commentLists) {
        // Sorts newest first by the parsed time, so a comment at 10:05:00 comes before one at
        // 10:04:00 on the same day. If either time fails to parse, both values stay 0 and the pair
        // compares as equal.
        Collections.sort(commentLists, (c1, c2) -> {
            String time1 = c1.getTime();
            String time2 = c2.getTime();

            Log.i("sortDataByTime", "time" + time1);
            Log.i("sortDataByTime", "time" + time2);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
            long ct1 = 0;
            long ct2 = 0;
            try {
                Date d1 = sdf.parse(time1);
                Date d2 = sdf.parse(time2);
                ct1 = d1.getTime();
                ct2 = d2.getTime();
            } catch (Exception e) {

            }
            // 按时间倒序
            return Long.compare(ct2, ct1);
        });
    }

    @Override
    public void onRefresh() {
        // Ignored while a load is pending. With no connection the spinner stops at once and arg
        // stays true.
        if (arg) {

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

    @Override
    public void onLoadMore() {
        if (arg) {
            if (NetworkDetector.note_Intent(context) != 0) {
                arg = false;
                // page moves ahead before the fetch, and case 13 undoes the step when the fetch
                // fails.
                page += 1;
                getComments2Http();
            } else {
                fLView.stopLoadMore();
                Toast.makeText(context, "加载失败，请检查网络连接。",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    // 响应touch事件 处理软键盘的隐藏
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 如果点击屏幕时，EditText是处理焦点状态，则隐藏键盘；如果不处于，则不理会。
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null
                    && getCurrentFocus().getWindowToken() != null) {
                SoftInputManage.close(context, fEditTx);
            }
        }
        return super.onTouchEvent(event);
    }

    // 响应touch事件 处理软键盘的隐藏
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null
                    && getCurrentFocus().getWindowToken() != null) {
                try {
                    InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(fEditTx.getWindowToken(), 0);
                } catch (Exception e) {
                }
            }
        }
        // Returns false so the list and grid still scroll and take clicks after the keyboard is
        // hidden.
        return false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the clip address and resets the page counter when the screen is destroyed.
        audioUrl = "";
        page = 0;
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the shared current player when a clip is playing, so audio does not keep going
        // after the screen leaves the foreground.
        if (ForumAudioPlayClickListener.currentPlayListener != null
                && ForumAudioPlayClickListener.isPlaying) {
            ForumAudioPlayClickListener.currentPlayListener.stop();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only replaces what getIntent returns. essay and the views were built in onCreate, and
        // this method does not rebuild them.
        setIntent(intent);
    }

    public void showShare(final Essay essay, final Context context) {
        String imageUrl;
        // The share page address is built from the essay id, the title is the headline followed by
        // that address, and the image is fixed.
        String pageUrl = "https://app.example/Preview/bbsinfomsg" + "?msgid=" + essay.getEssayId();
        String shareTitle = essay.getHeadLine() + pageUrl;
        String shareText = " 论坛好贴分享\n";
        imageUrl = "https://app.example/uploadfiles/shareimg/icon_share.jpg";
        Bundle shareArgs = ShareUtil.createShareArguments(shareTitle, shareText, pageUrl, pageUrl, imageUrl, "", "",
                "", "", "", false);

        // 带描述的分享
        shareArgs.putString("desribe", "");

        // 调用分享
        ShareUtil.shareTo((Activity) context, shareArgs, new ShareUtil.ShareCallback() {
            @Override
            public void onComplete(String platformName, HashMap<String, Object> resultMap) {
                // A completed share is reported to the server on a background thread; cancel and
                // error do nothing.
                new Thread(() -> CommonConnectionImpl.shareUback(userId, token, context)).start();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(Throwable arg0) {

            }
        });
    }
}
