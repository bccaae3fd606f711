/*
 * Shows one forum post passed in through the launching Intent, with a header (author, time, title,
 * text, images, optional audio clip, like, tip, reward, location and device) above a paged,
 * pull-to-refresh list of comments. The viewer can comment, reply, like, tip, collect, share,
 * report or delete the post, and a section moderator can also pin and feature it. Server requests
 * run on new worker Threads and report back through the handler field, whose message codes drive
 * the view updates on the UI thread; the share callback uses runOnUiThread instead. The fields
 * essay, beans, beansAll, result, action and arg are shared between those threads and the handler.
 * Changes the caller should know about are reported through setResult codes, with the comment
 * count in a "num" extra.
 */
package com.solvezo.zhenlipai.activity.home.medicalTest;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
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

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.ShareDialog;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.util.DateUtils;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.contacts.ContactsDetialActivity;
import com.solvezo.zhenlipai.activity.home.RegisterDialogActivity;
import com.solvezo.zhenlipai.activity.home.forum.DashangPopupWindow;
import com.solvezo.zhenlipai.activity.home.medicalTest.discussadapter.MTdisscussDetialCommentAdapter;
import com.solvezo.zhenlipai.activity.home.medicalTest.discussadapter.MTdisscussItemGridAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.me.PrefectUserActivity;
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
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.dao.MeMyCollectionDao;
import com.solvezo.zhenlipai.dao.daoImpl.MeMyCollectionDaoImpl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**病例讨论详情*/
public class MedicalTDiscussDetialActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        View.OnFocusChangeListener, YListView.IXListViewListener, View.OnTouchListener {

    private ImageView fBackImg, fmoreImg;
    private TextView titleTx,essay_collection_tv,essay_share_tv;

    private TextView tishiTx, fCTx, fNTx, fTTx, fTitleTx, fPlTx, fZlTx, fTJTx,device,
            detailsDuration,all_comments_num_tv,essay_source,essay_readed_text,tv_dep,fReward_text,location_text;
    private EditText fEditTx;
    private RelativeLayout topLayout, fZlLayout, audioLayout,essay_shang,essay_share,essay_collection;
    private CircleHeadView fHImg;
    private LinearLayout top_lay,fReward,location;
    private ImageView goodimage, audioImg,essay_share_image,essay_collection_image,shang_image;
    private ProgressBar audioPro;
    private LayoutInflater mInflater;
    private View mHeaderView;
    private ClipboardManager cm;
    private ForumBusiness fbus;
    private UserBusiness u2hb;
    private MeMyCollectionDao dao;
    private MTdisscussDetialCommentAdapter fdlistviewAdapter;
    private TextView essay_shang_text;
    /**
     * Holds only the latest page returned by getComments2Http. It is replaced on the worker thread
     * and read afterwards by handler cases 0 and 14, which append it to beansAll.
     */
    private List<Comment> beans = new ArrayList<Comment>();
    /**
     * Every comment shown in the list, newest first after sortDataByTime. initInstance hands this
     * same list object to the comment adapter, so it is cleared and refilled in place rather than
     * replaced.
     */
    private ArrayList<Comment> beansAll = new ArrayList<Comment>();
    private User user;
    /**
     * result is written by the worker threads of setFromType and collectionAction. commentId is
     * non-zero only while a reply to someone else's comment is pending, which makes the send
     * button prefix the text with the reply target. commentNum mirrors the post's comment count
     * and is the value reported under "num".
     */
    private int result, commentId, commentNum;
    private String isFirstRefresh;
    /**
     * picPath receives the image entries of the post's attachment list in getIntentData. list1,
     * list2 and list3 are the bottom-menu labels for other people's posts, the viewer's own posts
     * and section moderators; list2 may get a reward-cancel label prepended.
     */
    private List<String> picPath = new ArrayList<String>(), //图片集合
            list1,//上下菜单弹出框空间赋值  public
            list2,//上下菜单弹出框空间赋值  private
            list3;//上下菜单弹出框空间赋值  admin
    private YListView fLView;
    private MyGridView fGView;
    private MTdisscussItemGridAdapter fdgAdapter;
    private Essay essay = new Essay();
    private BBSSection bBSSection;
    private boolean isRun = true;
    /**
     * audioUrl stays empty unless an attachment without an image extension is found. initWidget
     * hides the audio row when it is empty or the text "null". dir is the disk cache folder handed
     * to the audio player.
     */
    private String audioUrl = "", dir;
    private ForumAudioPlayClickListener forum = null;
    /**
     * comentUserId and position describe the current reply target. position is the tapped list row
     * index, which is two more than its beansAll index, or 0 when replying to the post. isTopPost
     * and isEssence are 1 when the post is pinned or featured, and they pick the moderator menu
     * labels.
     */
    private int comentUserId = 0, position = 0, isTopPost,isEssence;
    /**
     * False while a like or unlike request is in flight, so a second tap is ignored until the
     * result arrives.
     */
    private boolean action = true;
    private PopupWindow popWin;
    private String content,depStr;
    /**
     * Comment page to fetch next. A value of 1 means a full refresh, and handler case 14 then
     * clears beansAll before adding the page.
     */
    private int page = 1;
    /**
     * False from the moment a refresh or load-more request starts until the handler receives any
     * message. This keeps list requests from overlapping.
     */
    private boolean arg = true;
    private PopupWindowBottom popupWindowBottom = new PopupWindowBottom();
    /**
     * Labels of the bottom menu currently on screen. showMore rebuilds it each time, and the
     * menu's click listener reads it by the clicked index.
     */
    private List<String> list = new ArrayList<String>();
    private DefineProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard stays hidden when the screen opens. It is shown only after a tap on the
        // post header or on a comment.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.medicaltest_discuss_detial_activity);
        ShareSDK.initSDK(context);
        // Order matters here. getIntentData fills essay and picPath, which initInstance passes to
        // the adapters and initWidget reads to build the header.
        getIntentData();
        initInstance();
        initWidget();
        // The current user is loaded only when the isTourist preference is 1. The send button uses
        // the same test, and postingComment2Http reads this user's name and image.
        if (spu.loadIntPrefer("isTourist") == 1) {
            getUserById2db();
        }
        //获取网络状态解析数据
        int netWork = NetworkDetector.note_Intent(context);
        // note_Intent returns 0 when there is no network. In that case no comments are fetched,
        // and the list shows only the header until a manual refresh.
        if (netWork != 0) {
            getComments2Http();
        }
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        depStr = intent.getStringExtra("dep");
        // The Intent must carry a Parcelable essay, because the following lines and every later
        // step dereference it without a null check.
        essay = intent.getParcelableExtra("essay");
        commentNum = essay.getCommentNum();
        Log.i("dashang1", "Exception "+essay.getEssayId());
        Log.i("dashang1", "Exception "+userId);
        comentUserId = essay.getUserId();
        isTopPost = essay.getTopPost();
        isEssence = essay.getIsEssence();
        bBSSection = (BBSSection) intent.getSerializableExtra("BBSSection");
        String picPathAll = essay.getChartlet();
        if (null != picPathAll && picPathAll.length() > 0) {
            // The attachment string is comma separated. Each entry whose extension is exactly jpg,
            // png or jpeg (case sensitive) becomes an image. Any other entry becomes audioUrl, so
            // with several such entries the last one wins. For example "a.jpg,b.mp3,c.png" gives
            // picPath [a.jpg, c.png] and audioUrl b.mp3.
            String[] picPaths = essay.getChartlet().split(",");
            for (int i = 0; i < picPaths.length; i++) {
                if (!"jpg".equals(getFileName(picPaths[i])) && !"png".equals(getFileName(picPaths[i])) && !"jpeg".equals(getFileName(picPaths[i]))) {
                    audioUrl = picPaths[i];
                } else {
                    picPath.add(picPaths[i]);
                }
            }
        }
    }

    /**
     * Returns the text after the last dot, so "x/y.png" gives "png". With no dot, lastIndexOf is
     * -1, so the whole string comes back and getIntentData treats the entry as a non-image.
     */
    private String getFileName(String pdfNmae) {
        return pdfNmae.substring(pdfNmae.lastIndexOf(".") + 1);
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        list1 = PrefectUserActivity.arrayToList(context.getResources().getStringArray(R.array.fourm_more_1));
        list2 = PrefectUserActivity.arrayToList(context.getResources().getStringArray(R.array.fourm_more_2));
        // Only the post's author sees the reward-cancel entry, and only while a reward is set.
        // Handler case 26 removes it again from index 0 once the cancel succeeds.
        if(userId==essay.getUserId()&&essay.getIsReward()!=0){
            list2.add(0, "取消悬赏");
        }
        list3 = PrefectUserActivity.arrayToList(context.getResources().getStringArray(R.array.fourm_more_3));
        cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        fbus = ForumBusinessImpl.getInstance(context);
        u2hb = UserBusinessImpl.getInstance(context);
        // isFirstRefresh is the marker string that initWidget stores after the first visit. It
        // decides whether the stored refresh time is shown.
        isFirstRefresh = spu.loadStrPrefer("isFirstRefresh");
        fdgAdapter = new MTdisscussItemGridAdapter(context, picPath);
        // The comment adapter receives beansAll itself and this handler. Its rows therefore render
        // the same list the handler edits, and the adapter can post messages back to this handler.
        fdlistviewAdapter = new MTdisscussDetialCommentAdapter(context, userId, token, fbus, beansAll, essay, handler);
        dao = MeMyCollectionDaoImpl.getInstance(context);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        if (mInflater == null) {
            mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        // The header layout is inflated without a parent and later added with addHeaderView, so it
        // scrolls together with the comments and takes list row 1.
        mHeaderView = mInflater
                .inflate(R.layout.medicaltest_discuss_detial_activity_header, null);
        progress = new DefineProgressDialog(context);
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
        top_lay = (LinearLayout) findViewById(R.id.top_lay);//内容主体
        top_lay.setBackgroundColor(Color.parseColor("#ffffff"));
        fBackImg = (ImageView) findViewById(R.id.btn1_iv);//返回键
        fBackImg.setImageResource(R.drawable.icon_back);
        fBackImg.setVisibility(View.VISIBLE);
        titleTx = (TextView) findViewById(R.id.title);//标题
        titleTx.setVisibility(View.VISIBLE);
        titleTx.setText("论坛详情");
        titleTx.setTextColor(0xff2c2c2c);
        fmoreImg = (ImageView) findViewById(R.id.btn2_iv);//标题右边菜单
        fmoreImg.setImageResource(R.drawable.fourm_more);
        fmoreImg.setVisibility(View.VISIBLE);
        topLayout = (RelativeLayout) mHeaderView.findViewById(R.id.topLayout);//内容主体
        essay_shang = (RelativeLayout) mHeaderView.findViewById(R.id.essay_shang);
        essay_shang.setOnClickListener(this);
        shang_image = (ImageView) mHeaderView.findViewById(R.id.shang_image);
        shang_image.setVisibility(View.VISIBLE);
        // yiShang 1 means the viewer has already tipped this post. Values other than 0 and 1 leave
        // the icon as laid out.
        switch (essay.getYiShang()) {
            case 0:
                shang_image.setBackgroundResource(R.drawable.essay_detail_weishang);
                break;
            case 1:
                shang_image.setBackgroundResource(R.drawable.essay_detail_yishang);
                break;
            default:
                break;
        }
        essay_shang_text = (TextView) mHeaderView.findViewById(R.id.essay_shang_text);
        essay_shang_text.setOnClickListener(this);
        // With no tips the label shows the single tip character. Otherwise it shows the tip count,
        // which handler case 990 raises by one after a tip on the post.
        if (essay.getDashangNum() == 0) {
            essay_shang_text.setText("赏");
        } else {
            essay_shang_text.setText("" + essay.getDashangNum());
        }
        all_comments_num_tv = (TextView) mHeaderView.findViewById(R.id.all_comments_num_tv);
        all_comments_num_tv.setText("（" + essay.getCommentNum() + "）");
        goodimage = (ImageView) mHeaderView.findViewById(R.id.good_imagei);
        // operation -1 and 1 both show the plain like icon, and 0 shows the liked icon. onClick
        // uses the same value to choose between a like and an unlike request.
        switch (essay.getOperation()) {
            case -1:
                goodimage.setBackgroundResource(R.drawable.essay_detail_zan);
                break;
            case 0:
                goodimage.setBackgroundResource(R.drawable.essay_detail_zan_ok);
                break;
            case 1:
                goodimage.setBackgroundResource(R.drawable.essay_detail_zan);
                break;
            default:
                break;
        }
        essay_source = (TextView) mHeaderView.findViewById(R.id.essay_source);
        essay_source.setText(essay.getResource());
        essay_readed_text = (TextView) mHeaderView.findViewById(R.id.essay_readed_text);
        essay_readed_text.setText(essay.getReadedNum());
        fHImg = (CircleHeadView) mHeaderView.findViewById(R.id.forumHeadI);//头像
        fHImg.setOnClickListener(this);
        // A null or empty portrait falls back to the default contact drawable instead of loading
        // an image through Glide.
        if ((null != essay.getPortrait() && essay.getPortrait().length() > 0)) {
            GlideUtils.display(context, fHImg, essay.getPortrait(), R.drawable.default_contacts);
        } else {
            fHImg.setImageDrawable(context.getResources().getDrawable(R.drawable.default_contacts));
        }
        fNTx = (TextView) mHeaderView.findViewById(R.id.forumNameTx);//用户昵称
        // The literal text "null" is treated the same as a missing nickname, and the name is
        // trimmed before display.
        if ((null != essay.getNickName() && essay.getNickName().length() > 0 && !"null".equals(essay.getNickName()))) {
            fNTx.setText(essay.getNickName().trim());
        } else {
            fNTx.setText("");
        }
        fTTx = (TextView) mHeaderView.findViewById(R.id.forumTimeTX);//发布时间
        if (null != essay.getTime() && essay.getTime().length() > 0) {
            try {
                // The minute and second fields use single letters, which SimpleDateFormat parses
                // as one or more digits, so padded and unpadded values both parse. On a
                // ParseException only the stack trace is printed, and the time text stays as laid
                // out.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
                Date date = format.parse(essay.getTime());
                String time = DateUtils.getTimestampString(date);
                fTTx.setText(time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            fTTx.setText("");
        }
        fReward = (LinearLayout) mHeaderView.findViewById(R.id.titleReward);
        fReward_text = (TextView) mHeaderView.findViewById(R.id.titleReward_text);
        // isReward holds the reward points. A value of 0 hides the banner, and any other value
        // shows the points followed by the points unit.
        if(essay.getIsReward()==0){
            fReward.setVisibility(View.GONE);
        }else{
            fReward.setVisibility(View.VISIBLE);
            fReward_text.setText(essay.getIsReward()+"分");
        }
        fTitleTx = (TextView) mHeaderView.findViewById(R.id.titleTx);//帖子标题
        fTitleTx.setAutoLinkMask(Linkify.ALL);
        if (null != essay.getHeadLine() && essay.getHeadLine().length() > 0 && !"null".equals(essay.getHeadLine())) {
            fTitleTx.setText(essay.getHeadLine());
            fTitleTx.setVisibility(View.VISIBLE);
            // A long press on the title offers one copy item, which puts the headline on the
            // clipboard. This listener returns false, so the long press is not marked as consumed,
            // unlike the message body below, which returns true.
            fTitleTx.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View paramView) {
                    String[] items = {"复制"};
                    AlertDialog.Builder dialog = new AlertDialog.Builder(
                            context);
                    AlertDialog dialog1 = dialog.setItems(items,
                            new DialogInterface.OnClickListener() {

                                @Instrumented
                                public void onClick(DialogInterface di, int i) {
                                    VdsAgent.onClick(this, di, i);
                                    switch (i) {
                                        case 0:
                                            cm.setText(essay.getHeadLine());
                                            break;
                                    }
                                }
                            }).create();
                    VdsAgent.showDialog(dialog1);
                    return false;
                }
            });

        } else {
            fTitleTx.setVisibility(View.GONE);
        }
        audioLayout = (RelativeLayout) mHeaderView.findViewById(R.id.audio_layout);//声音文件的控件布局
        detailsDuration = (TextView) mHeaderView.findViewById(R.id.Details_duration);
        audioImg = (ImageView) mHeaderView.findViewById(R.id.forumDetails_audio);//声音播放按钮
        audioPro = (ProgressBar) mHeaderView.findViewById(R.id.forumDetails_audio_progressBar);//声音播放进度条
        // There is no audio row when audioUrl is empty or the text "null". Otherwise the duration
        // label shows audioDuration followed by a double quote; for example 12 gives 12".
        if ("".equals(audioUrl) || "null".equals(audioUrl)) {
            audioLayout.setVisibility(View.GONE);
        } else {
            int len = essay.getAudioDuration();
            if (len <= 5) {
                detailsDuration.setText(String.valueOf(len) + "\"");
            } else if (len > 29) {
                detailsDuration.setText(String.valueOf(len) + "\"");
            } else {
                detailsDuration.setText(String.valueOf(len) + "\"");
            }
            audioLayout.setVisibility(View.VISIBLE);
        }
        // The player is created even when the post has no audio. Its play method is only reached
        // from the audio row click in onClick.
        dir = FileSDcard.getDiskCacheDir(context, "forum", "audio")
                .getAbsolutePath();
        forum = new ForumAudioPlayClickListener(dir, audioImg, audioPro);
        fCTx = (TextView) mHeaderView.findViewById(R.id.forumConTx);//帖子

        fCTx.setAutoLinkMask(Linkify.ALL);// 设置超链接可以被选择
        if (null != essay.getMessage() && essay.getMessage().length() > 0) {
            fCTx.setVisibility(View.VISIBLE);
            fCTx.setText(essay.getMessage());
            fCTx.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View paramView) {
                    String[] items = {"复制"};
                    AlertDialog.Builder dialog = new AlertDialog.Builder(
                            context);
                    AlertDialog dialog1 = dialog.setItems(items,
                            new DialogInterface.OnClickListener() {

                                @Instrumented
                                public void onClick(DialogInterface di, int i) {
                                    VdsAgent.onClick(this, di, i);
                                    switch (i) {
                                        case 0:
                                            cm.setText(essay.getMessage());
                                            break;
                                    }
                                }
                            }).create();
                    VdsAgent.showDialog(dialog1);
                    return true;
                }
            });

        } else {
            fCTx.setVisibility(View.GONE);
            fCTx.setText("");
        }
        fGView = (MyGridView) mHeaderView.findViewById(R.id.forumGridview);//帖子图片集合
        fGView.setAdapter(fdgAdapter);
        fdgAdapter.setBeans(picPath);
        fdgAdapter.notifyDataSetChanged();
        // Touching the image grid or the comment list hides the keyboard through onTouch, which
        // still lets the view handle the touch itself.
        fGView.setOnTouchListener(this);
        fZlLayout = (RelativeLayout) mHeaderView.findViewById(R.id.forumZlLayout);//赞列表
        fPlTx = (TextView) mHeaderView.findViewById(R.id.forumPlTx);//评论数量
        fPlTx.setText("" + essay.getCommentNum());
        fZlTx = (TextView) mHeaderView.findViewById(R.id.forumZlTx);//赞数量
        fZlTx.setText("" + essay.getGood());
        essay_share = (RelativeLayout) mHeaderView.findViewById(R.id.essay_share);//分享按钮
        essay_share.setOnClickListener(this);
        essay_share_image = (ImageView) mHeaderView.findViewById(R.id.essay_share_image);
        essay_share_tv = (TextView) mHeaderView.findViewById(R.id.essay_share_tv);
        essay_share_tv.setText("分享");
        essay_collection = (RelativeLayout) mHeaderView.findViewById(R.id.essay_collection);//收藏
        essay_collection.setOnClickListener(this);
        essay_collection_image = (ImageView) mHeaderView.findViewById(R.id.essay_collection_image);
        // collectionflag 0 shows the empty collection icon, and any other value shows the filled
        // one. Handler cases 24 and -24 change the icon after a collect request.
        if (essay.getCollectionflag() == 0) {
            essay_collection_image.setBackgroundResource(R.drawable.essay_detail_collection);
        } else {
            essay_collection_image.setBackgroundResource(R.drawable.essay_detail_collection_s);
        }
        essay_collection_tv = (TextView) mHeaderView.findViewById(R.id.essay_collection_tv);
        essay_collection_tv.setText("收藏");
        location = (LinearLayout) mHeaderView.findViewById(R.id.essayDetail_location_layout);
        location_text = (TextView) mHeaderView.findViewById(R.id.essayDetail_location_text);
        String s_location = essay.getLocation();
        // The location and device rows are hidden when the value is null, empty or the text
        // "null". The device text gets a "from" prefix.
        if ("".equals(s_location) || s_location == null || "null".equals(s_location)) {
            location.setVisibility(View.GONE);
        } else {
            location.setVisibility(View.VISIBLE);
            location_text.setText(s_location);
        }
        device = (TextView) mHeaderView.findViewById(R.id.device);
        String s_device = essay.getDevice();
        if ("".equals(s_device) || s_device == null || "null".equals(s_device)) {
            device.setVisibility(View.GONE);
        } else {
            device.setVisibility(View.VISIBLE);
            device.setText("来自" + s_device);
        }
        fLView = (YListView) findViewById(R.id.forumListview);//评论列表
        fLView.setPullLoadEnable(true, false);
        fLView.addHeaderView(mHeaderView);
        fLView.setAdapter(fdlistviewAdapter);
        fLView.setXListViewListener(this);
        // On the first visit the time-of-day part of CalendarUtils.getDateTime, the text after its
        // first space, is stored as the refresh time together with the marker. Later visits show
        // that stored time. A successful page 1 load in handler case 14 replaces the shown time
        // with FileSDcard.timeFormat.
        if ("isFirstRefresh".equals(isFirstRefresh)) {
            fLView.setRefreshTime(spu.loadStrPrefer("refreshTime"));
        } else {
            fLView.setRefreshTime(CalendarUtils.getDateTime().split(" ")[1]);
            spu.save("refreshTime", CalendarUtils.getDateTime().split(" ")[1]);
            spu.save("isFirstRefresh", "isFirstRefresh");
        }
        tishiTx = (TextView) findViewById(R.id.forumtishiTx);
        fEditTx = (EditText) findViewById(R.id.forumPlEdit);//评论窗口
        fTJTx = (TextView) findViewById(R.id.forumTjBtn);//发送评论
        fTJTx.setOnClickListener(this);
        fLView.setOnTouchListener(this);
        fLView.setOnItemLongClickListener(this);
        fBackImg.setOnClickListener(this);
        fZlLayout.setOnClickListener(this);
        fTJTx.setOnClickListener(this);
        audioLayout.setOnClickListener(this);
        fEditTx.setOnFocusChangeListener(this);
        topLayout.setOnClickListener(this);
        // This anonymous listener is the one the list uses. Rows 0 and 1 are not comments, so row
        // 2 maps to beansAll index 0; tapping row 5 reads beansAll.get(3).
        fLView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view,
                                    int index, long id) {
                VdsAgent.onItemClick(this, parent, view, index, id);
                if (beansAll.size() > 0) {
                    if (index >= 2) {
                        commentId = beansAll.get(index - 2).getId();
                        comentUserId = beansAll.get(index - 2).getUserId();
                        // commentId is set first and then reset to 0 when the tapped comment is
                        // the viewer's own, so that text goes out as a plain comment. For someone
                        // else's comment, the row index is kept in position for the reply prefix
                        // added in onClick.
                        if (comentUserId == userId) {
                            commentId = 0;
                            position = 0;
                            fEditTx.setHint("");
                            ToastSoftInput();
                        } else {
                            fEditTx.setHint("回复给" + beansAll.get(index - 2).getNickName() + ":");
                            position = index;
                            ToastSoftInput();
                        }
                    }
                }
            }
        });
        tv_dep = (TextView) mHeaderView.findViewById(R.id.tv_dep);
        // A department passed in the Intent wins. Otherwise the essay's own value is used, and an
        // exception from that getter leaves the text empty.
        if (depStr != null && !depStr.equals("")) {
            tv_dep.setText(depStr);
        } else {
            try {
                depStr = essay.getBlongDep();
            } catch (Exception e) {
                depStr = "";
                e.printStackTrace();
            }
            tv_dep.setText(depStr);
        }
    }

    /**
     * 弹出虚拟键盘
     */
    private void ToastSoftInput() {
        // The keyboard is requested only when some view has focus and that view is attached to a
        // window. The value 100 is passed to SoftInputManage.show unchanged.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            SoftInputManage.show(fEditTx, 100);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // When the comment box gains focus while still showing exactly the hint "评论帖子", the
            // hint becomes a reply to the post's author. Any other hint, such as one set by
            // tapping a comment, is kept.
            if (fEditTx.getHint().toString().trim().equals("评论帖子")) {
                fEditTx.setHint("回复给"
                        + essay.getNickName().toString().trim() + ":");
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and closes the screen; all other keys go to the default handling.
        switch (keyCode) {
            case android.view.KeyEvent.KEYCODE_BACK:
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn1_iv:
                finish();
                break;
            case R.id.btn2_iv:
                showMore();
                break;
            case R.id.forumTjBtn:
                // Only users whose isTourist preference is 1 may comment. Everyone else is sent to
                // RegisterDialogActivity, and nothing is posted.
                if (spu.loadIntPrefer("isTourist") == 1) {
                    content = fEditTx.getText().toString().trim();
                    if (null != content && content.length() > 0) {
                        // The send button is restyled and made unclickable until a handler result
                        // calls commentDefault. This blocks a second send of the same text.
                        fTJTx.setBackgroundResource(R.drawable.cases_delete_cancel);
                        fTJTx.setClickable(false);
                        // A pending reply gets a prefix built from the nickname at beansAll index
                        // position - 2; with position 4 that is beansAll.get(2). commentDefault
                        // clears commentId after each attempt, but it leaves position as it is.
                        if ((commentId != 0) && beansAll.size() > 0) {
                            content = "回复给" + beansAll.get(position - 2).getNickName().trim() + "："
                                    + content;
                        }
                        postingComment2Http(essay.getEssayId(), content);
                    } else {
                        Toast toast = Toast.makeText(context, "评论失败,请输入内容!", Toast.LENGTH_SHORT);
                        // Toast.makeText returns a Toast, so the instanceof test holds and the
                        // else branch shows the toast through VdsAgent.showToast. Each toast in
                        // this file uses the same pattern.
                        if (!(toast instanceof Toast)) {
                            toast.show();
                        } else {
                            VdsAgent.showToast(toast);
                        }
                    }
                }else{
                    Intent intent = new Intent(context, RegisterDialogActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.topLayout:
                // Tapping the post header targets the reply at the post itself. commentId and
                // position go to 0, so the send path adds no prefix.
                fEditTx.setHint("回复给" + essay.getNickName().toString().trim() + ":");
                comentUserId = essay.getUserId();
                commentId = 0;
                position = 0;
                if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                    SoftInputManage.show(fEditTx, 100);
                }
                break;
            case R.id.forumHeadI:
                // Tapping the avatar opens the author's contact page, built from the essay's id,
                // nickname and portrait. On the viewer's own post nothing happens.
                if (userId != essay.getUserId()) {
                    Contact contact=new Contact();
                    contact.setImUserId(String.valueOf(essay.getUserId()));
                    contact.setImNickName(essay.getNickName());
                    contact.setImUserImage(essay.getPortrait());
                    Intent i = new Intent(context, ContactsDetialActivity.class);
                    i.putExtra("contact",contact);
                    i.putExtra("fromGroup", true);
                    context.startActivity(i);
                }
                break;
            case R.id.forumDetails_audio_layout:
            case R.id.audio_layout:
                // Both ids start playback of the single audioUrl through the player built in
                // initWidget.
                forum.play(audioUrl);
                break;
            case R.id.forumZlLayout:
                // operation -1 sends a like and 0 sends an unlike; any other value does nothing.
                // The argument 0 selects the like kind in both requests, which leads to handler
                // cases 5 and -5.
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
            case R.id.essay_shang:
                // yiShang 0 opens the tip popup for the post, unless the viewer wrote it. A value
                // of 1 only shows a toast that the user cannot tip twice.
                switch (essay.getYiShang()) {
                    case 0:
                        if (userId != essay.getUserId()) {
                            ForumDashangBean bean = new ForumDashangBean();
                            bean.setDataid(essay.getEssayId());
                            bean.setBenefitid(essay.getUserId());
                            bean.setDatatype(0);
                            bean.setPaynum(0);
                            // Position -1 marks the tip as aimed at the post, not at a comment.
                            // Handler case 990 checks the sign of this position to decide what to
                            // update.
                            bean.setPosition(-1);
                            bean.setNickname(essay.getNickName());
                            menuWindow = new DashangPopupWindow(
                                    MedicalTDiscussDetialActivity.this, handler, userId,
                                    token,spu, bean);
                            menuWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);// 软键盘弹出时调整弹出框大小
                            menuWindow.showAtLocation((View) findViewById(R.id.main_forum_detail),
                                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        } else {
                            Toast toast = Toast.makeText(context, "不能给自己打赏！", Toast.LENGTH_SHORT);
                            if (!(toast instanceof Toast)) {
                                toast.show();
                            } else {
                                VdsAgent.showToast(toast);
                            }
                        }
                        break;
                    case 1:
                        Toast toast = Toast.makeText(context, "已打赏过该用户，不能重复打赏！", Toast.LENGTH_SHORT);
                        if (!(toast instanceof Toast)) {
                            toast.show();
                        } else {
                            VdsAgent.showToast(toast);
                        }
                        break;
                    default:
                        break;
                }
                break;

            case R.id.essay_share:
                if (null != essay) {
                    showShare(essay);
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
        list.clear();
        // Moderators of the post's section get list3, whether or not they wrote the post.
        // Otherwise the author gets list2 and everyone else gets list1.
        if ((null != bBSSection) && isModerator(bBSSection)) {
            //判断是否是能删除置顶加精版主
            list.addAll(list3);
            // list3 must hold at least four labels, because indices 2 and 3 are overwritten with
            // the pin and feature labels that fit the current state.
            if (isTopPost == 1) {
                list.set(2, "取消置顶");
            } else {
                list.set(2, "置顶");
            }
            if (isEssence == 1) {
                list.set(3, "取消加精");
                // For a featured post whose essence position flag is 1, the pin entry at index 2
                // is removed. The unfeature label then moves from index 3 to index 2.
                if (essay.getIsEssencePosition() == 1) {
                    list.remove(2);
                }
            } else {
                list.set(3, "加精");
            }
        } else {
            if (userId == essay.getUserId()) {
                list.addAll(list2);
            } else {
                list.addAll(list1);
            }
        }
        // The menu is shown first and its listener is attached afterwards. The listener reads the
        // clicked label from list, so list has to keep its contents while the menu is open.
        popupWindowBottom.showPopupWindowFourm(this.context, list);
        //设置popupwindow的点击事件
        popupWindowBottom.setPopupWindowItemOnclick(new PopupWindowBottom.PopupWindowClickListener() {
            @Override
            public void onClick(int position) {
                String itemContent = list.get(position);
                // Items are matched by their label text, not by their position. At position 0 only
                // the cancel-reward label triggers the reward cancel.
                switch (position) {
                    case 0:
                        // At position 0, a label other than reward-cancel only acts when it is the
                        // collect label, which calls collectionAction.
                        if(!"取消悬赏".equals(itemContent)){
                            if (!itemContent.equals("") && itemContent.equals("收藏")) {
                                collectionAction();
                                Log.i("论坛详情", "-----------点击收藏");
                            }
                        }else{
                            rewardCancel();
                        }
                        break;
                    case 1:
                    case 2:
                    case 3:
                        // Positions 1 to 3 share the same label chain. Positions above 3 fall out
                        // of the switch without any action.
                        if (!itemContent.equals("") && itemContent.equals("举报")) {
                            Log.i("论坛详情", "-----------点击举报");
                            int netWork = NetworkDetector.note_Intent(context);
                            if (netWork != 0) {
                                reportPost2Http();
                            } else {
                                Toast toast = Toast.makeText(context, R.string.network_isnot_available, Toast.LENGTH_SHORT);
                                if (!(toast instanceof Toast)) {
                                    toast.show();
                                } else {
                                    VdsAgent.showToast(toast);
                                }
                            }
                        } else if (!itemContent.equals("") && itemContent.equals("删除")) {
                            Log.i("论坛详情", "-----------点击删除");
                            int netWork = NetworkDetector.note_Intent(context);
                            if (netWork != 0) {
                                // The author branch is tried first, so an author who is also a
                                // moderator uses the author delete call. A viewer who is neither
                                // author nor moderator gets no request.
                                if (userId == essay.getUserId()) {
                                    //作者删除自己发布的帖子
                                    delete();
                                } else if ((null != bBSSection) && isModerator(bBSSection)) {
                                    //当前用户是本版版主时，可以删除该版块内所有人员发布的帖子
                                    moderatorDelete();
                                }
                            } else {
                                Toast toast = Toast.makeText(context, R.string.network_isnot_available, Toast.LENGTH_SHORT);
                                if (!(toast instanceof Toast)) {
                                    toast.show();
                                } else {
                                    VdsAgent.showToast(toast);
                                }
                            }
                        } else if (!itemContent.equals("") && itemContent.equals("置顶")) {
                            Log.i("论坛详情", "-----------点击置顶");
                            // A successful request reaches handler case 25, which flips isTopPost
                            // or isEssence, so the next showMore offers the opposite label.
                            setFromType(0, 0);
                        } else if (!itemContent.equals("") && itemContent.equals("加精")) {
                            Log.i("论坛详情", "-----------点击加精");
                            setFromType(1, 0);
                        } else if (!itemContent.equals("") && itemContent.equals("取消置顶")) {
                            Log.i("论坛详情", "-----------点击取消置顶");
                            setFromType(0, 1);
                        } else if (!itemContent.equals("") && itemContent.equals("取消加精")) {
                            Log.i("论坛详情", "-----------点击取消加精");
                            setFromType(1, 1);
                        }
                        break;
                }
            }
        });
    }

    /**
     * 取消悬赏
     */
    private void rewardCancel() {
        // The progress dialog is shown before the request. It is dismissed by handler case 26 on
        // success, or by -26 on a non-zero status or an exception.
        int netWork = NetworkDetector.note_Intent(context);
        if (netWork != 0) {
            progress.show();
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        int status = fbus.rewardCancel(userId, token, essay.getEssayId() );
                        if (status == 0) {
                            handler.sendEmptyMessage(26);
                        } else {
                            handler.sendEmptyMessage(-26);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(-26);
                    }
                }
            });
            thread.start();
        } else {
            Toast toast = Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        }
    }

    /**
     * 只有论坛版主才有权限删除该版内所有的帖子
     */
    private void moderatorDelete() {
        // The request only starts after the positive button is pressed. Case 20 then closes the
        // screen and case 21 shows a failure toast, the same pair that the author delete uses.
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setMessage("确定删除这篇帖子？");
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            int status = fbus.moderatorDeleteEssay2Http(userId, token, essay.getEssayId());
                            if (status == 0) {
                                handler.sendEmptyMessage(20);
                            } else {
                                handler.sendEmptyMessage(21);
                            }
                        } catch (Exception e) {
                            handler.sendEmptyMessage(21);
                            e.printStackTrace();
                        }
                    }
                });
                thread.start();
            }
        });
        dialog.setNegativeButton("取消", null);
        VdsAgent.showAlertDialogBuilder(dialog);
    }

    /**
     * Compares each moderator's user id with the viewer's userId and stops at the first match. An
     * empty moderator list returns false.
     */
    private boolean isModerator(BBSSection section) {
        List<User> list = section.getModerators();
        for (User u : list) {
            if (u.getUserID() == userId) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置加精，置顶
     *
     * @param type    new int[]{"置顶","加精"}  -> 0  1
     * @param setType 要发给webservice进行处理的数据 1 取消置顶 取消加精 0 置顶 加精
     */
    private void setFromType(final int type, final int setType) {
        int netWork = NetworkDetector.note_Intent(context);
        if (netWork == 0) {
            Toast toast = Toast.makeText(context, R.string.network_isnot_available, Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
            return;
        }
        // result is a field that collectionAction also writes. If the call throws, the field is set
        // to -1 so the check below reports a failure.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    result = fbus.setForumType2Http(userId, token, essay.getEssayId(), type, setType);
                } catch (Exception e) {
                    result = -1;
                    e.printStackTrace();
                }
                // type and setType travel in arg1 and arg2 of the message, so that handler case 25
                // can pick the right toast and flag.
                if (result == 0) {
                    Message m = new Message();
                    m.what = 25;
                    m.arg1 = type;
                    m.arg2 = setType;
                    handler.sendMessage(m);
                } else {
                    Message m = new Message();
                    m.what = -25;
                    m.arg1 = type;
                    m.arg2 = setType;
                    handler.sendMessage(m);
                }
            }
        }).start();
    }

    /**
     * 收藏动作
     */
    private void collectionAction() {
        // Without a network only a toast shows. Otherwise the request always asks the server to
        // add the post as type 0, whatever collectionflag holds. Case 24 fills the icon and sets
        // result 5, and case -24 shows the empty icon.
        int net = NetworkDetector.note_Intent(context);
        if (net == 0) {
            Toast toast = Toast.makeText(context, "请检查网络链接", Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
            return;
        }
        List<String> essayidList = new ArrayList<>();
        essayidList.add(essay.getEssayId() + "");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //type: 0代表论坛文章加入收藏
                    result = dao.insertMyCollectionToWeb(userId, token, essay.getEssayId(), 0);
                } catch (Exception e) {
                    result = -1;
                    e.printStackTrace();
                }

                if (result == 0) {
                    handler.sendEmptyMessage(24);
                } else {
                    handler.sendEmptyMessage(-24);
                }
            }
        });
        thread.start();
    }

    /**
     * The author's own delete, behind a confirm dialog. The negative button has a null listener,
     * which only closes the dialog.
     */
    private void delete() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setMessage("确定删除这篇帖子？");
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                Thread thread = new Thread(
                        new Runnable() {
                            public void run() {
                                try {
                                    int status = fbus.deleteMyEssay2Http(userId, token, essay.getEssayId());
                                    if (status == 0) {
                                        handler.sendEmptyMessage(20);
                                    } else {
                                        handler.sendEmptyMessage(21);
                                    }
                                } catch (Exception e) {
                                    //链接网络错误
                                    handler.sendEmptyMessage(21);
                                    e.printStackTrace();
                                }
                            }
                        });
                thread.start();

            }
        });
        dialog.setNegativeButton("取消", null);
        VdsAgent.showAlertDialogBuilder(dialog);
    }

    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        VdsAgent.onItemClick(this, parent, view, index, id);

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int index, long id) {
        // Every path returns true, which consumes the long press so the item click does not also
        // fire. Row 1 gets no dialog. For other rows, index - 2 picks the comment, so row 3 gives
        // beansAll.get(1).
        if (beansAll != null && beansAll.size() > 0) {
            if (index == 1) {
                return true;
            } else {
                final Comment bean = beansAll.get(index-2);
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                String[] sitem;
                // Only the author of the comment gets the delete item, and it sits at dialog index
                // 1.
                if (userId == bean.getUserId()) {
                    sitem = new String[]{"复制", "删除"};
                } else {
                    sitem = new String[]{"复制"};
                }
                dialog.setItems(sitem,
                        new DialogInterface.OnClickListener() {

                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {

                                VdsAgent.onClick(this, dialog, which);
                                switch (which) {
                                    case 0:
                                        cm.setText(bean.getMessage());
                                        break;
                                    case 1:
                                        //id==0代表这条数据仅位于本地，未在服务器端发送过，因此只需直接将其从列表中删除即可
                                        if (bean.getId() == 0) {
                                            beansAll.remove(bean);
                                            handler.sendEmptyMessage(22);
                                        } else {
                                            // A comment the server knows about is only deleted
                                            // online. Without a network it stays in the list and
                                            // only a toast shows.
                                            int netWork = NetworkDetector.note_Intent(context);
                                            if (netWork != 0) {
                                                Thread thread = new Thread(
                                                        new Runnable() {
                                                            public void run() {
                                                                try {
                                                                    // The list is changed on the UI thread, and the
                                                                    // handler then redraws it through case 22. On an
                                                                    // exception case 21 reports the failure, and the list
                                                                    // and the count stay as they were.
                                                                    boolean result = fbus.deleteComment2Http(userId, token, bean.getId());
                                                                    if (result) {
                                                                        // The stored local copy is removed as well, before
                                                                        // the removal from beansAll is posted to the UI
                                                                        // thread.
                                                                        fbus.deleteComment2Db(bean);
                                                                        handler.post(new Runnable() {
                                                                            public void run() {
                                                                                beansAll.remove(bean);
                                                                                handler.sendEmptyMessage(22);
                                                                            }
                                                                        });
                                                                    } else {
                                                                        handler.sendEmptyMessage(21);
                                                                    }
                                                                } catch (Exception e) {
                                                                    handler.sendEmptyMessage(21);
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        });
                                                thread.start();
                                            } else {
                                                Toast toast = Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT);
                                                if (!(toast instanceof Toast)) {
                                                    toast.show();
                                                } else {
                                                    VdsAgent.showToast(toast);
                                                }
                                            }
                                        }
                                        break;
                                }
                            }
                        });
                AlertDialog dialog1 = dialog.create();
                VdsAgent.showDialog(dialog1);
            }
        } else {
            return true;
        }
        return true;
    }

    /**
     * 获取评论列表
     */
    private void getComments2Http() {
        // Fetches the page number held in page. A null result or an exception sends 13, and any
        // non-null list, even an empty one, sends 14. beans is assigned on this worker thread and
        // read later by the handler.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    beans = fbus.getbeansById2Http(userId, token, essay.getEssayId(), page);
                    if (null != beans) {
                        handler.sendEmptyMessage(14);
                    } else {
                        handler.sendEmptyMessage(13);
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(13);
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * 赞的操作
     */
    private void operaction(final int which) {
        int netWork = NetworkDetector.note_Intent(context);
        if (netWork != 0) {
            // action blocks a second like or unlike while one is in flight. It becomes true again
            // in handler cases 5, -5 and -6, or through resetAction when the request fails.
            if (action) {
                action = false;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            int status = fbus.operaction2Http(userId, token, essay.getEssayId(), which);
                            if (status == 0) {
                                Message msg = new Message();
                                Bundle bundle = new Bundle();
                                bundle.putInt("which", which + 5);
                                msg.setData(bundle);
                                // The message code is which + 5: a like (which 0) gives 5, and
                                // which 1 gives 6. A non-zero status only reopens action.
                                msg.what = which + 5;
                                handler.sendMessage(msg);
                            } else {
                                resetAction();
                            }
                        } catch (Exception e) {
                            resetAction();
                            e.printStackTrace();
                        }

                    }
                }).start();
            }
        } else {
            Toast toast = Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        }
    }

    /**
     * action is set back to true by posting to the handler, so it changes on the UI thread, where
     * it is read, rather than on the worker thread.
     */
    private void resetAction() {
        handler.post(new Runnable() {
            public void run() {
                action = true;
            }
        });
    }

    /**
     * 取消赞的操作
     */
    private void operaction_cancel(final int which) {
        // Uses the same action guard as operaction, so a like request and an unlike request cannot
        // be in flight at the same time.
        int netWork = NetworkDetector.note_Intent(context);
        if (netWork != 0) {
            if (action) {
                action = false;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            int status = fbus.operaction_cancel(userId, token, essay.getEssayId(), which);
                            // A which of 0 maps to -5 (unlike), and 1 maps to -6. Other statuses
                            // only reopen action.
                            if (status == 0 && which == 0) {
                                handler.sendEmptyMessage(-5);
                            } else if (status == 0 && which == 1) {
                                handler.sendEmptyMessage(-6);
                            } else {
                                resetAction();
                            }
                        } catch (Exception e) {
                            resetAction();
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        } else {
            Toast toast = Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        }

    }

    /**
     * 对帖子发表评论
     */
    private void postingComment2Http(final int id, final String content) {
        // The network is checked twice: here to decide whether to start, and again inside the
        // thread to pass the current network kind to the server. Result 0 sends 2 (success), 1
        // sends 3, 2 sends 4 and -1 sends -1, all three shown as a failure; any other value sends
        // nothing. An exception is handled as 4.
        int netWork = NetworkDetector.note_Intent(context);
        if (netWork != 0) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        int note = NetworkDetector.note_Intent(context);
                        // user must have been loaded by getUserById2db. Its name and image, and
                        // the current date-time, are sent along with the comment text.
                        int num = fbus.commentEssay2Http(userId, token, note, user.getName(), CalendarUtils.getDateTime(), user.getUserImg(), id, content);
                        if (num == 0) {
                            handler.sendEmptyMessage(2);
                        } else if (num == 1) {
                            handler.sendEmptyMessage(3);
                        } else if (num == 2) {
                            handler.sendEmptyMessage(4);
                        } else if (num == -1) {
                            handler.sendEmptyMessage(-1);
                        }
                    } catch (Exception e) {
                        handler.sendEmptyMessage(4);
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        } else {
            // Offline, commentDefault restores the send button right away, before the toast
            // appears.
            commentDefault();
            Toast toast = Toast.makeText(context, "提交失败，请检查网络连接。", Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        }
    }

    /**
     * 举报帖子
     */
    private void reportPost2Http() {
        // Status -1 maps to message -2, which shows the no-network toast and then falls into the
        // general failure toast of -26. Status 0 is success (9). Status 1 and any exception ask
        // for a retry (10), and other values report an expired login (11).
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    int note = NetworkDetector.note_Intent(context);
                    int num = fbus.reportPostBy2gHttp(essay.getEssayId(), userId, token, note);
                    if (num == -1) {
                        handler.sendEmptyMessage(-2);
                    } else if (num == 0) {
                        handler.sendEmptyMessage(9);
                    } else if (num == 1) {
                        handler.sendEmptyMessage(10);
                    } else {
                        handler.sendEmptyMessage(11);
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(10);
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * The handler is created with no looper argument while the activity is being built, so it runs
     * on the main thread. The worker threads above send their results here as message codes.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // arg becomes true again on any message, not only on list results, and this reopens
            // refresh and load-more.
            arg = true;
            switch (message.what) {
                case 0://加载更多
                    tishiTx.setVisibility(View.INVISIBLE);
                    // Appends the last fetched page without clearing the list, then re-sorts the
                    // whole list and stops the load-more indicator.
                    beansAll.addAll(beans);
                    sortDataByTime(beansAll);
                    fdlistviewAdapter.setBeans(beansAll);
                    fdlistviewAdapter.notifyDataSetChanged();
                    fLView.stopLoadMore();
                    break;
                case 2://评论成功
                    Toast toast2 = Toast.makeText(context, "评论成功!", Toast.LENGTH_SHORT);
                    if (!(toast2 instanceof Toast)) {
                        toast2.show();
                    } else {
                        VdsAgent.showToast(toast2);
                    }
                    fEditTx.setText("");
                    fEditTx.setHint("");
                    // The visible count is parsed back from fPlTx and raised by one, so that text
                    // must stay a plain integer.
                    fPlTx.setText(String.valueOf(Integer.valueOf(fPlTx.getText().toString().trim()) + 1));
                    commentDefault();
                    // After a successful comment the list reloads from page 1, so the new comment
                    // comes in through the server's list.
                    page = 1;
                    getComments2Http();
                    SoftInputManage.close(context, fEditTx);
                    commentNum++;
                    essay.setCommentNum(commentNum);
                    all_comments_num_tv.setText("（"+essay.getCommentNum()+"）");
                    Intent intent = new Intent();
                    intent.putExtra("num", commentNum);
                    // Result code 1 with "num" tells the caller the new comment count. A later
                    // setResult before finish replaces this result.
                    setResult(1, intent);
                    break;
                case -1://评论失败
                    Toast toast3 = Toast.makeText(context, "评论失败!", Toast.LENGTH_SHORT);
                    if (!(toast3 instanceof Toast)) {
                        toast3.show();
                    } else {
                        VdsAgent.showToast(toast3);
                    }
                    commentDefault();
                    break;
                case 3:
                case 4:
                    Toast toast = Toast.makeText(context, "评论失败!", Toast.LENGTH_SHORT);
                    if (!(toast instanceof Toast)) {
                        toast.show();
                    } else {
                        VdsAgent.showToast(toast);
                    }
                    commentDefault();
                    break;
                case 5://点赞成功
                    // Mirrors the server change locally: operation 0 means liked, and the like
                    // count, its label and the icon follow.
                    essay.setOperation(0);
                    essay.setGood(essay.getGood() + 1);
                    fZlTx.setText(String.valueOf(essay.getGood()));
                    goodimage.setBackgroundResource(R.drawable.bg_zlp_lt_zan_ok);
                    action = true;
                    setResult(2);
                    break;
                case -5://取消赞成功
                    essay.setOperation(-1);
                    essay.setGood(essay.getGood() - 1);
                    fZlTx.setText(String.valueOf(essay.getGood()));
                    goodimage.setBackgroundResource(R.drawable.bg_zlp_lt_zan);
                    action = true;
                    setResult(-2);
                    break;
                case -6://取消踩成功
                    // Clearing a dislike sets operation back to -1 and lowers the bad count, with
                    // no icon or label change.
                    essay.setOperation(-1);
                    essay.setBad(essay.getBad() - 1);
                    action = true;
                    setResult(-3);
                    break;
                case -2:
                    Toast t1 = Toast.makeText(context, R.string.network_isnot_available, Toast.LENGTH_SHORT);
                    if (!(t1 instanceof Toast)) {
                        t1.show();
                    } else {
                        VdsAgent.showToast(t1);
                    }
                    // 继续提示操作失败
                case -26:
                    // Reached directly from -26, or by falling through from -2. dismiss is called
                    // even when the progress dialog was never shown, as on the report path.
                    progress.dismiss();
                    Toast t12 = Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT);
                    if (!(t12 instanceof Toast)) {
                        t12.show();
                    } else {
                        VdsAgent.showToast(t12);
                    }
                    break;
                case 26://取消悬赏成功
                    essay.setIsReward(0);
                    // Removes the reward-cancel label that initInstance put at index 0 of list2,
                    // and hides the reward banner. Result 4 reports the change to the caller.
                    list2.remove(0);
                    fReward.setVisibility(View.GONE);
                    progress.dismiss();
                    setResult(4);
                    break;
                case 22:
                    // Runs after a comment is removed from beansAll. The count goes down by one
                    // but not below 0: 3 becomes 2, and 0 stays 0.
                    if (beansAll.size() == 0) {
                        tishiTx.setVisibility(View.VISIBLE);
                    }
                    sortDataByTime(beansAll);
                    fdlistviewAdapter.setBeans(beansAll);
                    fdlistviewAdapter.notifyDataSetChanged();
                    if (commentNum > 0) {
                        commentNum--;
                    }
                    essay.setCommentNum(commentNum);
                    all_comments_num_tv.setText("（"+essay.getCommentNum()+"）");
                    Intent intent1 = new Intent();
                    intent1.putExtra("num", commentNum);
                    setResult(1, intent1);
                    break;
                case 20://删除帖子成功
                    // After the post is deleted, closing the screen is the only UI step.
                    finish();
                    break;
                case 21://删除失败
                    Toast toast5 = Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT);
                    if (!(toast5 instanceof Toast)) {
                        toast5.show();
                    } else {
                        VdsAgent.showToast(toast5);
                    }
                    break;
                case 24:
                    Toast t4 = Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT);
                    if (!(t4 instanceof Toast)) {
                        t4.show();
                    } else {
                        VdsAgent.showToast(t4);
                    }
                    essay_collection_image.setBackgroundResource(R.drawable.essay_detail_collection_s);
                    setResult(5);
                    break;
                case -24:
                    Toast t5 = Toast.makeText(context, "收藏失败", Toast.LENGTH_SHORT);
                    if (!(t5 instanceof Toast)) {
                        t5.show();
                    } else {
                        VdsAgent.showToast(t5);
                    }
                    essay_collection_image.setBackgroundResource(R.drawable.essay_detail_collection);
                    break;
                case 25:
                    int type = message.arg1;
                    int setType = message.arg2;
                    // setType 0 sets and 1 clears; type 0 is pin and 1 is feature. Clearing
                    // feature also closes the screen after the toast.
                    switch (setType) {
                        case 0:
                            if (type == 0) {
                                Toast t6 = Toast.makeText(context, "置顶成功", Toast.LENGTH_SHORT);
                                if (!(t6 instanceof Toast)) {
                                    t6.show();
                                } else {
                                    VdsAgent.showToast(t6);
                                }
                                isTopPost = 1;
                            } else {
                                Toast t6 = Toast.makeText(context, "加精成功", Toast.LENGTH_SHORT);
                                if (!(t6 instanceof Toast)) {
                                    t6.show();
                                } else {
                                    VdsAgent.showToast(t6);
                                }
                                isEssence = 1;
                            }
                            break;
                        case 1:
                            if (type == 0) {
                                Toast t6 = Toast.makeText(context, "取消置顶成功", Toast.LENGTH_SHORT);
                                if (!(t6 instanceof Toast)) {
                                    t6.show();
                                } else {
                                    VdsAgent.showToast(t6);
                                }
                                isTopPost = 0;
                            } else {
                                Toast t6 = Toast.makeText(context, "取消加精成功", Toast.LENGTH_SHORT);
                                if (!(t6 instanceof Toast)) {
                                    t6.show();
                                } else {
                                    VdsAgent.showToast(t6);
                                }
                                isEssence = 0;
                                finish();
                            }
                            break;
                    }
                    break;
                case -25:
                    Toast t6 = Toast.makeText(context, "设置失败", Toast.LENGTH_SHORT);
                    if (!(t6 instanceof Toast)) {
                        t6.show();
                    } else {
                        VdsAgent.showToast(t6);
                    }
                    break;
                case 9:
                    Toast t7 = Toast.makeText(context, "举报成功", Toast.LENGTH_SHORT);
                    if (!(t7 instanceof Toast)) {
                        t7.show();
                    } else {
                        VdsAgent.showToast(t7);
                    }
                    break;
                case 10:
                    Toast t8 = Toast.makeText(context, "举报失败,请再次请求!", Toast.LENGTH_SHORT);
                    if (!(t8 instanceof Toast)) {
                        t8.show();
                    } else {
                        VdsAgent.showToast(t8);
                    }
                    break;
                case 11:
                    Toast t9 = Toast.makeText(context, "举报失败,登录失效!", Toast.LENGTH_SHORT);
                    if (!(t9 instanceof Toast)) {
                        t9.show();
                    } else {
                        VdsAgent.showToast(t9);
                    }
                    break;
                case 12://加载不出数据加载完毕，我是帖子底部
                    // Hides the list footer and stops load-more when no more comments can be
                    // loaded.
                    fLView.mFooterView.hide();
                    fLView.stopLoadMore();
                    break;
                case 13://加载失败
                    // On page 1 the refresh indicator stops. On later pages the load-more
                    // indicator stops and page goes back down, undoing the increment in
                    // onLoadMore, so the next attempt asks for the same page.
                    if (page == 1) {
                        fLView.stopRefresh();
                    } else {
                        fLView.stopLoadMore();
                        page--;
                    }
                    tishiTx.setVisibility(View.VISIBLE);
                    tishiTx.setText("加载失败");
                    break;
                case 14://加载评论列表
                    // Page 1 replaces the list, so beansAll is cleared before the new page is
                    // added.
                    if (page == 1) {
                        beansAll.clear();
                        fLView.setRefreshTime(FileSDcard.timeFormat(context));
                        fLView.stopRefresh();
                    } else {
                        fLView.stopLoadMore();
                    }
                    // A page with fewer than 5 comments is taken as the last one, and load-more is
                    // turned off; with 5 or more it stays on. For example, a page of 3 comments
                    // turns it off.
                    if (beans.size() < 5) {
                        fLView.setPullLoadEnable(false, true);//设置底部加载模式
                    } else {
                        fLView.setPullLoadEnable(true, true);//设置底部加载模式
                    }
                    //将获取到的数据添加到beansAll数据集合中
                    if (null != beans && beans.size() > 0) {
                        beansAll.addAll(beans);
                        sortDataByTime(beansAll);
                        fdlistviewAdapter.setBeans(beansAll);
                        fdlistviewAdapter.notifyDataSetChanged();
                    }
                    // The empty hint shows only when beansAll is still empty after the merge.
                    if (null != beansAll && beansAll.size() != 0) {
                        tishiTx.setVisibility(View.INVISIBLE);
                    } else {
                        tishiTx.setVisibility(View.VISIBLE);
                    }
                    break;
                // The threads in this file never send 88, 99, -88 or -77. The handler is passed to
                // the comment adapter and to DashangPopupWindow. Message 88 opens the tip popup
                // for the bean carried in obj.
                case 88:
                    ForumDashangBean bean = (ForumDashangBean) message.obj;
                    menuWindow = new DashangPopupWindow(MedicalTDiscussDetialActivity.this, handler, userId, token, spu, bean);
                    menuWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);// 软键盘弹出时调整弹出框大小
                    menuWindow.showAtLocation((View) findViewById(R.id.main_forum_detail), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    break;
                case 99:
                    SoftInputManage.close(context, fEditTx);
                    int dashangposition = message.arg1;
                    ForumDashangBean dbean = (ForumDashangBean) message.obj;
                    // Closes the keyboard and sends the tip described by the bean carried in obj.
                    sendDashang(dbean);
                    break;
                case -88:
                    Toast t10 = Toast.makeText(context, "不能给自己打赏！", Toast.LENGTH_SHORT);
                    if (!(t10 instanceof Toast)) {
                        t10.show();
                    } else {
                        VdsAgent.showToast(t10);
                    }
                    break;
                case -77:
                    Toast t11 = Toast.makeText(context, "已经打赏过该评论，不能重复打赏！", Toast.LENGTH_SHORT);
                    if (!(t11 instanceof Toast)) {
                        t11.show();
                    } else {
                        VdsAgent.showToast(t11);
                    }
                    break;
                case 990:// 打赏成功

                    InputMethodManager imm = (InputMethodManager) context
                            .getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(
                            fEditTx.getWindowToken(), 0);
                    int pos = message.arg1;
                    // A negative position, which onClick sets to -1 for the post, updates the
                    // post's tip icon, count and label and sets result 5. Any other value marks
                    // that beansAll index as tipped, but only if the index still exists.
                    if (pos < 0) {// 打赏帖子
                        shang_image.setBackgroundResource(R.drawable.essay_detail_yishang);
                        essay.setDashangNum((essay.getDashangNum() + 1));
                        essay.setYiShang(1);
                        essay_shang_text.setText(essay.getDashangNum() + "");
                        setResult(5);
                    } else {
                        if (beansAll.size() > pos) {
                            beansAll.get(pos).setIsexcpt(1);
                            fdlistviewAdapter.setBeans(beansAll);
                            fdlistviewAdapter.notifyDataSetChanged();
                        }
                    }
                    Toast toast1 = Toast.makeText(context, "打赏成功", Toast.LENGTH_SHORT);
                    if (!(toast1 instanceof Toast)) {
                        toast1.show();
                    } else {
                        VdsAgent.showToast(toast1);
                    }
                    break;
                // Reached when sendDashangToweb returns status 4.
                case 991:// 重复打赏

                    InputMethodManager imm2 = (InputMethodManager) context
                            .getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    imm2.hideSoftInputFromWindow(
                            fEditTx.getWindowToken(), 0);

                    Toast toast3b = Toast.makeText(context, "打赏失败,不可重复打赏！", Toast.LENGTH_SHORT);
                    if (!(toast3b instanceof Toast)) {
                        toast3b.show();
                    } else {
                        VdsAgent.showToast(toast3b);
                    }
                    break;
                case 992:// 打赏失败

                    InputMethodManager imm3 = (InputMethodManager) context
                            .getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    imm3.hideSoftInputFromWindow(
                            fEditTx.getWindowToken(), 0);

                    Toast toast4 = Toast.makeText(context, "打赏失败", Toast.LENGTH_SHORT);
                    if (!(toast4 instanceof Toast)) {
                        toast4.show();
                    } else {
                        VdsAgent.showToast(toast4);
                    }
                    break;
            }
        }
    };

    /**
     * 从本地数据库获取当前用户
     */
    private void getUserById2db() {
        try {
            // If the lookup throws, user keeps its previous value, which is null on a fresh
            // screen.
            user = u2hb.getUser(userName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 评论按钮恢复默认
     */
    private void commentDefault() {
        // Clears the reply target id but keeps position. It then re-enables the send button and
        // closes the keyboard. It runs after every comment result and when sending while offline.
        commentId = 0;
        fTJTx.setBackgroundResource(R.drawable.bg_zlp_lt_posting);
        fTJTx.setClickable(true);
        SoftInputManage.close(context, fEditTx);
    }

    private void sendDashang(final ForumDashangBean bean) {
        int netWork = NetworkDetector.note_Intent(context);
        if (netWork != 0) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Status 0 sends 990 with the bean's position in arg1. Status 4 sends 991
                        // (already tipped), and anything else, or an exception, sends 992.
                        int status = fbus.sendDashangToweb(userId,
                                token, bean);
                        if (status == 0) {
                            Message m = new Message();
                            m.what = 990;
                            m.arg1 = bean.getPosition();
                            handler.sendMessage(m);
                        } else if(status == 4){
                            handler.sendEmptyMessage(991);
                        }else{
                            handler.sendEmptyMessage(992);
                        }
                    } catch (Exception e) {
                        Log.i("Exception", "打赏失败 Exception" + e.toString());
                        handler.sendEmptyMessage(992);
                    }
                }
            });
            thread.start();
        } else {
            Toast toast = Toast.makeText(context, "打赏失败，请检查网络连接", Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        }
    }

    /**
     * Sorts in place, newest first: when the first comment's time is earlier, it compares as 1 and
     * moves after the second; equal times compare as 0. A time that fails to parse counts as 0.
     */
    private void sortDataByTime(ArrayList<Comment> beansAll) {
        Collections.sort(beansAll, new Comparator<Comment>() {
            @Override
            public int compare(Comment arg0, Comment arg1) {
                String p1 = arg0.getTime();
                String p2 = arg1.getTime();
                Log.i("sortDataByTime", "time" + p1);
                Log.i("sortDataByTime", "time" + p2);
                // A new SimpleDateFormat is built for each comparison, so no formatter is shared
                // between calls. A time that fails to parse stays 0 and sorts after any comment
                // whose parsed time is later.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
                Date date1 = null;
                Date date2 = null;
                long t1 = 0;
                long t2 = 0;
                try {
                    date1 = format.parse(p1);
                    t1 = date1.getTime();
                } catch (Exception e) {

                }
                try {
                    date2 = format.parse(p2);
                    t2 = date2.getTime();
                } catch (Exception e) {

                }
                // Returns 1 when the first comment is older, which gives descending order. With
                // t1=100 and t2=200 it returns 1, so arg0 goes after arg1.
                return t1 < t2 ? 1 : (t1 == t2 ? 0 : -1);
            }

        });
    }

    @Override
    public void onRefresh() {
        // Ignored while another list request is pending (arg is false). Offline, the refresh
        // indicator is stopped at once so it does not keep spinning.
        if (arg) {
            NetworkDetector networkDetector = new NetworkDetector();
            int netWork = NetworkDetector.note_Intent(context);
            if (netWork != 0) {
                arg = false;
                page = 1;
                getComments2Http();
            } else {
                fLView.stopRefresh();
                Toast toast = Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT);
                if (!(toast instanceof Toast)) {
                    toast.show();
                } else {
                    VdsAgent.showToast(toast);
                }
            }

        }
    }

    @Override
    public void onLoadMore() {
        if (arg) {
            int netWork = NetworkDetector.note_Intent(context);
            if (netWork != 0) {
                arg = false;
                // page is raised before the fetch, and handler case 13 lowers it again if the
                // fetch fails.
                page++;
                getComments2Http();
            } else {
                fLView.stopLoadMore();
                Toast toast = Toast.makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT);
                if (!(toast instanceof Toast)) {
                    toast.show();
                } else {
                    VdsAgent.showToast(toast);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each ACTION_DOWN that reaches the activity itself closes the keyboard, but only while
        // some view is focused and attached to a window.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                SoftInputManage.close(context, fEditTx);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // Always returns false, so the list and the grid still process the touch after the
        // keyboard is hidden.
        boolean consumeTouch = false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(fEditTx.getWindowToken(), 0);
                consumeTouch = false;
            }
        }
        return consumeTouch;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After the base teardown, audioUrl is cleared and page is set to 0.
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
        // Audio started from this screen stops when the screen leaves the foreground, through the
        // player's static current listener and playing flag.
        if (ForumAudioPlayClickListener.currentPlayListener != null && ForumAudioPlayClickListener.isPlaying) {
            ForumAudioPlayClickListener.currentPlayListener.stop();
        }
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent paramIntent) {
        VdsAgent.onNewIntent(this, paramIntent);
        super.onNewIntent(paramIntent);
        // Stores the new Intent so that getIntent returns it. The header and the list are not
        // rebuilt from it here.
        setIntent(paramIntent);
    }

    private void showShare(Essay essay) {
        String title = " 论坛好贴分享\n";
        String url = "http://forum.example/Preview/bbsinfomsg?msgid="
                + essay.getEssayId();
        // The shared text is the headline followed directly by the link that carries the post id.
        String message = essay.getHeadLine() + url;
        ShareDialog shareDialog = new ShareDialog(context);
        shareDialog.setTitle(title);
        shareDialog.setMessage(message);
        shareDialog.setUrl(url);
        shareDialog.setImageUrl("http://forum.example/uploadfiles/shareimg/icon_share.jpg");
        // Only completion has an effect; errors and cancels are ignored.
        shareDialog.setCallback(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onComplete(final Platform platform, int i, HashMap<String, Object> hashMap) {
                final Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            integral = 0;
                            // Points are requested only when the sharing platform's id is 5. The
                            // toast shows only when integral is greater than 0.
                            if (null != platform && platform.getId() == 5) {
                                integral = UserBusinessImpl.getInstance(context).plusIntegral2Http(userId, token, 9);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // The finally block posts to the UI thread even after an exception,
                            // and the toast appears only when integral is positive.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (integral > 0) {
                                        Toast toast = Toast.makeText(context, "本次分享获得" + integral + "积分", Toast.LENGTH_SHORT);
                                        if (!(toast instanceof Toast)) {
                                            toast.show();
                                        } else {
                                            VdsAgent.showToast(toast);
                                        }
                                    }
                                }
                            });
                        }
                    }
                });
                thread.start();
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        shareDialog.show();
    }

    /**
     * Points earned by the last share. It is written on the share worker thread and read on the UI
     * thread.
     */
    private int integral;
    /**
     * The tip popup currently shown. It is replaced each time the post's tip button or message 88
     * opens one.
     */
    DashangPopupWindow menuWindow;
}
