/*
 * Shows one question with its answers, lets the user answer, reply, delete, copy, report, reward,
 * follow the question and share it, and keeps the answer count in sync with the caller. Answer
 * pages are fetched on worker threads, which post result codes to the handler;
 * processHandlerMessage then updates the header and the accumulated list on the UI thread. Posting
 * runs through a dialog fragment whose result comes back as a local broadcast, while long-press
 * menu actions arrive as EventBus events. askComments_all is the single list the adapter shows;
 * every load, delete, sort and reward edits it in place before the adapter is refreshed.
 */
package com.solvezo.zhenlipai.activity.home.hospital_ranking;

import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum.DashangPopupWindow;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.adapter.AskCommentAdapter;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.AskComment;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.AskDetial;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.AskDetialMain;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.AskListBean;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.utils.AskDetialCommentDialogFragment;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.utils.RankhosConn;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.CommonBusinness;
import com.solvezo.zhenlipai.business.businessImpl.CommonBusinnessImpl;
import com.solvezo.zhenlipai.business.businessImpl.ForumBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.ForumDashangBean;
import com.solvezo.zhenlipai.common.entites.Sharemsg;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.OperatorPopwindown;
import com.solvezo.zhenlipai.common.utils.connection.CommonConnectionImpl;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.events.CommentOperateEvent;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 问题详情
 */
public class RankingListAskDetialActivity extends BaseActivity implements View.OnClickListener, YListView.IXListViewListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    protected RelativeLayout allLayout;
    private CircleHeadView head_iv;
	private ImageView attestation_iv,askfocus_iv;
	private TextView name_tv,tv_Level,jobtitle_tv,hospital_tv,askTitle_tv,askContent_tv,askTime_tv,ask_commentnum_tv;
	private TextView title, btn2;
	private ProgressBar progressBar; //正在加载图标
	/**
	 * cpage is the 1-based page sent to the server: refresh resets it to 1, load-more raises it by
	 * one. sortType and datetype go into every request as strings.
	 */
	private int cpage = 1,sortType,datetype; //当前页num
	/**
	 * Written by the delete worker thread or the event handler just before message 4 is posted,
	 * and read by the message 4 case to choose the outcome. -1 matches no case there.
	 */
	private int deleteStatus = -1; //存放删除评论的是否成功
	private ClipboardManager cm; // 复制评论内容
	private int commentType; //评论类型
	private Sharemsg sharemsg; // 分享的信息
    private CommonShareLayout shareLayout; //分享
	private YListView ylistView;
    private String postid;
    private String editHintStr, fatherId;
    /**
     * editHintStr and fatherId are set together before every opening of the answer dialog.
     * fatherId is postid for a top-level answer, or the target comment's id for a reply.
     */
    private AskCommentAdapter commentAdapter;

	/**
	 * Worker threads post result codes to this handler, and processHandlerMessage switches on
	 * those same codes.
	 */
	private final Handler handler = new WeakHandler(this);
	protected  boolean isTimeSort = true;//bullean值标识按时间排序  按点赞排序。一开始按时间排所以为true

    /**
     * Passed to the answer dialog as its action name, and used as the only action the local
     * receiver listens for, so the dialog's result returns through this action.
     */
    private final String HOSRANKING_ASKDETIAL_COMMENT = "hosranking_askdetial_comment";//“我要评论”发送回复的action

    private AskDetial askDetial;
    private AskListBean askListBean;

    private LocalBroadcastManager mBroadcastManager;
    private MyReceiveBroadCast receiveBroadCast;
    private User user;

    private CommonBusinness commonBusinness;

	/**
	 * The order of steps matters: getIntentData must run first because initWidget reads
	 * askListBean, and initInstance must build the adapter before initWidget attaches it to the
	 * list.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hosranking_ask_detial_activity);
		getIntentData();
		initInstance();
		initWidget();
		initData();

		// Registered with LocalBroadcastManager, so only broadcasts from inside the app reach it.
		// It is unregistered in onDestroy.
		receiveBroadCast = new MyReceiveBroadCast();
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(HOSRANKING_ASKDETIAL_COMMENT);
		mBroadcastManager = LocalBroadcastManager.getInstance(this);
		mBroadcastManager.registerReceiver(receiveBroadCast, myIntentFilter);

		try {
			user = UserBusinessImpl.getInstance(RankingListAskDetialActivity.this).getUserById(userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * postid is left unset when no "askbean" extra is present. The comment type selects the report
	 * type used in showPop: 51 gives "17" and 52 gives "20". Any other type keeps the field's
	 * initial empty string.
	 */
	@Override
	protected void getIntentData() {
		super.getIntentData();
        commentType = getIntent().getIntExtra("commenttype", 0);
        datetype = getIntent().getIntExtra("datatype", 0);
        askListBean = getIntent().getParcelableExtra("askbean");
        if(askListBean !=null)
        postid=askListBean.getAskId();
        // 按评论类型设置举报类型
        if(commentType == 51)
        	jubaoType="17";
        else if(commentType == 52)
        	jubaoType="20";
	}

	/**
	 * Falls back to an empty image string when the user lookup throws or returns null. The adapter
	 * receives askComments_all itself, so later edits to that list show after
	 * notifyDataSetChanged.
	 */
	@Override
	protected void initInstance() {
		super.initInstance();
        String userImage = "";
        try {
            User tempUser = UserBusinessImpl.getInstance(context).getUserById(userId);
            if (tempUser != null)
                userImage = tempUser.getUserImg();
        } catch (Exception e) {
            e.printStackTrace();
        }

        commonBusinness = CommonBusinnessImpl.getInstance();
		commentAdapter = new AskCommentAdapter(handler,context, userId, token, commentType, askComments_all, commonBusinness, userImage);
		cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE); // 获取系统剪贴板
	}

	@Override
	protected void initWidget() {
        super.initWidget();
        allLayout=(RelativeLayout)findViewById(R.id.allLayout);
        ImageView back_iv=(ImageView)findViewById(R.id.btn1_iv);
        back_iv.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setText("问题详情");
        btn2 = (TextView) findViewById(R.id.btn2_tv);
        btn2.setOnClickListener(this);

        View header = LayoutInflater.from(context).inflate(R.layout.hosranking_ask_detial_header, null);

        head_iv= (CircleHeadView) header.findViewById(R.id.head_iv);
        attestation_iv = (ImageView) header.findViewById(R.id.attestation_iv);
        name_tv = (TextView) header.findViewById(R.id.name_tv);
        tv_Level= (TextView) header.findViewById(R.id.tv_Level);
        jobtitle_tv= (TextView) header.findViewById(R.id.jobtitle_tv);
        hospital_tv= (TextView) header.findViewById(R.id.hospital_tv);
        askTitle_tv= (TextView) header.findViewById(R.id.asktitle_tv);
        askContent_tv= (TextView) header.findViewById(R.id.askcontent_tv);
        askTime_tv= (TextView) header.findViewById(R.id.asktime_tv);
        askfocus_iv = (ImageView) header.findViewById(R.id.askfocus_iv);
        askfocus_iv.setOnClickListener(this);
        ask_commentnum_tv = (TextView) header.findViewById(R.id.ask_commentnum_tv);

        // Shows the title from the list bean at once. Message 1 replaces it with the posting title
        // once the detail has loaded.
        askTitle_tv.setText(askListBean.getAskTitle());

        ylistView = (YListView) findViewById(R.id.common_Listview);
        // Load-more starts disabled. Message 1 enables it only after a page that holds at least
        // five comments.
        ylistView.setPullLoadEnable(false, true);
        ylistView.setXListViewListener(this);
        ylistView.setOnItemClickListener(this);
        ylistView.setOnItemLongClickListener(this);
        ylistView.setDividerHeight(0);
        ylistView.setAdapter(commentAdapter);
        ylistView.addHeaderView(header);


        progressBar = (ProgressBar) findViewById(R.id.common_progressbar);

        shareLayout = (CommonShareLayout) findViewById(R.id.sharelayout);
        // A stored "isTourist" value of 1 opens the top-level answer dialog, with the question
        // itself as parent. Any other value shows a registration toast and starts touristLogin.
        shareLayout.setShareBtnClickListener(() -> {
            if (spu.loadIntPrefer("isTourist") == 1) {
                editHintStr = "填写回答";
                fatherId = postid;
                commentoastDialogFragment();
            } else {
                Toast.makeText(context, "游客请先注册", Toast.LENGTH_SHORT).show();
                touristLogin(RankingListAskDetialActivity.this);
            }
        });

        shareLayout.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Reporting a finished share is a network call, so it runs on its own thread
                // instead of the share callback's thread.
                new Thread(() -> CommonConnectionImpl.shareUback(userId, token, context)).start();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });

        shareLayout.getCommentTv().setText("写回答...");
        shareLayout.setNominate(false);
        // focusType holds the current follow state: 1 means followed, and the icon ending in "_"
        // marks that state. focusAction sends this value and flips it only after the server
        // returns 0.
        if(askListBean.getIsFocus() ==1){
            focusType=1;
            askfocus_iv.setImageResource(R.drawable.hosranking_askdetial_focus_);
        }else{
            focusType=0;
            askfocus_iv.setImageResource(R.drawable.hosranking_askdetial_focus);
        }
        CheckUtils.setTextViewData2(ask_commentnum_tv, "共" + askListBean.getAnswerNum() + "个回答");

	}

	@Override
	protected void initData() {
		super.initData();
		// With no network nothing is fetched and the progress bar stays shown, because only
		// message 1 hides it.
		if (NetworkDetector.note_Intent(context) == 0) {
			Toast.makeText(context, "当前网络不可用，请检查网络连接", Toast.LENGTH_SHORT).show();
		} else {
            getCommentsData();
		}
	}

    /**
     * askComments_page is cleared to null before the request, so a failed or empty response
     * arrives at message 1 as null. The header detail is replaced only for page 1. The finally
     * block posts message 1 even when the request throws, so the list's refresh or load-more state
     * is always ended.
     */
    private void getCommentsData() {
        new Thread(() -> {
            try {
                askComments_page = null;
                AskDetialMain askMain = RankhosConn.getAskDetialFromHttp(userId + "", token, postid
                        , cpage + "", sortType + "", datetype + "");
                if (askMain != null) {
                    if (cpage == 1)
                        askDetial = askMain.getDetial();
                    askComments_page = (ArrayList<AskComment>) askMain.getAskCommentList();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                handler.sendEmptyMessage(1);
            }
        }).start();
    }

    private int focusResult;
    private int focusType;//默认关注1是关注0是取消关注
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1_iv:
			finish();
			break;
		case R.id.btn2_tv:

            // Toggles the sort mode and re-sorts the loaded comments in place without a new
            // request. The button label names the mode the next tap switches to.
            if (isTimeSort) {
                btn2.setText("按时间");
                isTimeSort = false;
                sortDataByPraise(askComments_all);
                commentAdapter.setcommentList(askComments_all);
                commentAdapter.notifyDataSetChanged();
            } else {
                btn2.setText("按点赞");
                isTimeSort = true;
                sortDataByTime(askComments_all);
                commentAdapter.setcommentList(askComments_all);
                commentAdapter.notifyDataSetChanged();
            }


			break;
		// 关注
		case R.id.askfocus_iv:
            focusAction();
			break;
		default:
			break;
		}
	}

    /**
     * The icon is made unclickable until the request finishes, so a double tap cannot send two
     * opposite follow requests. Example: when followed (focusType 1), 1 is sent; on result 0 the
     * unfollowed icon is shown and focusType becomes 0. Any other result, or an exception
     * (focusResult stays -1), leaves the icon and state unchanged.
     */
    private void focusAction(){
        askfocus_iv.setClickable(false);
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "请检查网络链接", Toast.LENGTH_SHORT).show();
            askfocus_iv.setClickable(true);
            return;
        }
        new Thread(() -> {
            try {
                focusResult = -1;
                focusResult = RankhosConn.focusAskToHttp(userId, token, askDetial.getPostingID(), focusType);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The UI is only touched while the activity is still alive. Otherwise the result
                // is dropped.
                if (!isFinishing() && !isDestroyed()) {
                    runOnUiThread(() -> {
                        askfocus_iv.setClickable(true);
                        if (focusResult == 0) {
                            if (focusType == 0) {
                                askfocus_iv.setImageResource(R.drawable.hosranking_askdetial_focus_);
                                focusType = 1;
                            } else {
                                askfocus_iv.setImageResource(R.drawable.hosranking_askdetial_focus);
                                focusType = 0;
                            }
                        }
                    });
                }

            }
        }).start();
    }

	/**
	 * 评论
	 */
	private void commentoastDialogFragment() {
        // Everything the dialog needs to post goes into its arguments, including the broadcast
        // action it reports back on, and the current hint and parent id.
        AskDetialCommentDialogFragment toastDialogFrafment = new AskDetialCommentDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putString("dataid", postid);
        bundle.putInt("userId", userId);
        bundle.putString("token", token);
        bundle.putString("fatherId", fatherId);
        bundle.putInt("commenttype", commentType);
        bundle.putString("actionName", HOSRANKING_ASKDETIAL_COMMENT);
        bundle.putString("editHintStr", editHintStr);
        toastDialogFrafment.setArguments(bundle);
        toastDialogFrafment.show(getSupportFragmentManager(), "tag");
	}

	@Override
	public void processHandlerMessage(Message msg) {
		switch (msg.what) {
		// 发表评论成功
		case 2:
			cpage = 1;
			getCommentsData();
            Toast.makeText(getApplicationContext(), "发表成功！", Toast.LENGTH_SHORT).show();

            //非回复列表
            if(!editHintStr.startsWith("回复给")){
                askListBean.setAnswerNum(askListBean.getAnswerNum()+1);
                CheckUtils.setTextViewData2(ask_commentnum_tv, "共" + askListBean.getAnswerNum() + "个回答");
                Intent it=new Intent();
                it.putExtra("answerNum",askListBean.getAnswerNum());
                setResult(RESULT_OK,it);
            }
			break;
		// 发表评论失败
		case -2:
			Toast.makeText(getApplicationContext(), "发表失败！", Toast.LENGTH_SHORT).show();
			break;
        // The receiver maps server status 500 to this code.
        case -5:
            Toast.makeText(context, "您发布的内容中含有违规内容，请修改后提交", Toast.LENGTH_SHORT).show();
            break;
		// 回复
		case 3:
			// Posted by the adapter with the tapped comment and its author's nickname. Tapping
			// your own comment opens a new top-level answer instead of a reply to yourself.
			Bundle bundle = (Bundle) msg.obj;
			AskComment oneComment = (AskComment) bundle.get("comment"); // 回复得到的评论ID
			String usernick = bundle.getString("usernick"); // 回复评论的用户

			if (oneComment != null) {
				if (oneComment.getUserID().equals(userId + "")) { // 自己的评论
					editHintStr = "填写回答";
					fatherId = postid;
				} else {
					editHintStr = "回复给" + usernick + ":";
					fatherId = oneComment.getPostingID();
				}
				commentoastDialogFragment();
			}
			break;
		// 删除评论
		case 4:
			// msg.obj is null when the delete request threw, so only the status branch below runs.
			// A removed top-level comment (no parent comment) lowers the answer count, never below
			// zero. A removed reply leaves the count as it is.
			AskComment deleteComment = (AskComment) msg.obj;
			if (deleteStatus == 0 && deleteComment != null) {// 删除成功
				if (deleteComment.getSuperAskComment() == null) {
                    if(askListBean.getAnswerNum()>0){
                        askListBean.setAnswerNum(askListBean.getAnswerNum()-1);
                        CheckUtils.setTextViewData2(ask_commentnum_tv, "共" + askListBean.getAnswerNum() + "个回答");
                        Intent it=new Intent();
                        it.putExtra("answerNum",askListBean.getAnswerNum());
                        setResult(RESULT_OK,it);
                    }
				}
				askComments_all.remove(deleteComment);
			}
			// Status 0 redraws the list, statuses 1 and 2 show a failure toast, and status 3 means
			// the comment was already gone on the server, so page 1 is reloaded.
			switch (deleteStatus) {
			case 0: // 删除成功
				commentAdapter.setcommentList(askComments_all);
				commentAdapter.notifyDataSetChanged();
				break;
			case 1:
			case 2:
				Toast.makeText(context, "删除评论失败！", Toast.LENGTH_SHORT).show();
				break;
			case 3: // 原评论已删除
				getCommentAfterDelOrPostError();
				break;
			default:
				break;
			}
			break;
		// 回复指定评论
		case 5:
			AskComment tempComment = (AskComment) msg.obj;
			if (tempComment != null) {
				if (tempComment.getUserID().equals(userId + "")) { // 自己的评论
					editHintStr = "填写回答";
					fatherId = postid;
				} else {
					editHintStr = "回复给" + tempComment.getNickName() + ":";
					fatherId = tempComment.getPostingID();
				}
				commentoastDialogFragment();
			}
			break;
		case 6: // 打赏
			// The reward popup opens at the bottom of the root layout and resizes with the soft
			// keyboard.
			ForumDashangBean dashangbean = (ForumDashangBean) msg.obj;
			DashangPopupWindow popwindow = new DashangPopupWindow(RankingListAskDetialActivity.this, handler,
					userId, token, spu, dashangbean);
			popwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			popwindow.showAtLocation((View) findViewById(R.id.allLayout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case 10: // 打赏成功
			// The bean carries the list index of the rewarded comment. The bounds check skips the
			// list update if that list has since shrunk. Example: shangNum 3 and paynum 2 give 5,
			// with the comment marked as rewarded.
			ForumDashangBean dashangbean2 = (ForumDashangBean) msg.obj;
			int position2 = dashangbean2.getPosition();
			if (askComments_all.size() > position2) {
				askComments_all.get(position2).setIsShang(1);
				askComments_all.get(position2).setShangNum(
						askComments_all.get(position2).getShangNum() + dashangbean2.getPaynum());
				commentAdapter.setcommentList(askComments_all);
				commentAdapter.notifyDataSetChanged();
			}
			Toast.makeText(context, "打赏成功", Toast.LENGTH_SHORT).show();
			break;
		case 11: // 重复打赏
			Toast.makeText(context, "打赏失败,不可重复打赏！", Toast.LENGTH_SHORT).show();
			break;
		case 12: // 打赏失败
			Toast.makeText(context, "打赏失败", Toast.LENGTH_SHORT).show();
			break;
		case 99:
			// Code 99 starts the reward request for the given bean.
			sendDashang((ForumDashangBean) msg.obj);
			break;
		case 1:
			// Fetch result. The header is filled only when a detail has loaded, so a later page or
			// a failed fetch keeps the current header.
			progressBar.setVisibility(View.GONE);
            if (askDetial != null) {
                sharemsg = askDetial.getSharemsg();

                // Anonymous questions hide the author's avatar, name and certification mark.
                // Certification status 2 shows the mark.
                if (askDetial.getIsAnonymous() == 1) {
                    name_tv.setText("匿名用户");
                    head_iv.setImageResource(R.drawable.gdl_docpage_niming);
                    attestation_iv.setVisibility(View.GONE);
                } else {
                    if (askDetial.getIsCertification() == 2)
                        attestation_iv.setVisibility(View.VISIBLE);
                    else
                        attestation_iv.setVisibility(View.GONE);


                    if (askDetial.getUserImage() != null && askDetial.getUserImage().length() > 0) {
                        GlideUtils.display(context,head_iv, askDetial.getUserImage(),R.drawable.default_contacts_grey);
                    } else {
                        head_iv.setImageResource( R.drawable.default_contacts_grey);
                    }

                    name_tv.setText(askDetial.getNickName());
                }
                tv_Level.setText(askDetial.getGradeNum());

                // The grade text is set but the view stays invisible, so it keeps its space in the
                // layout.
                tv_Level.setVisibility(View.INVISIBLE);
                String doctortitle = "";
                // The title is cut before the first full-width or ASCII opening parenthesis. For
                // example "A（B）" and "A(B)" both become "A".
                if (askDetial.getDoctorTitle().contains("（"))
                    doctortitle = askDetial.getDoctorTitle().split("（")[0];
                else if (askDetial.getDoctorTitle().contains("("))
                    doctortitle = askDetial.getDoctorTitle().split("\\(")[0];
                else
                    doctortitle = askDetial.getDoctorTitle();

                CheckUtils.setTextViewData2(jobtitle_tv, doctortitle);
                CheckUtils.setTextViewData2(hospital_tv, askDetial.getHospitalName());
                CheckUtils.setTextViewData2(askTitle_tv, askDetial.getPostingTitle());
                CheckUtils.setTextViewData2(askContent_tv, askDetial.getPostingContent());
                CheckUtils.setTextViewData2(askTime_tv, askDetial.getPostingTime());
            }
			// Page 1 replaces the list, later pages append. Clearing happens only after the fetch
			// returns, so old comments stay visible during a refresh.
			// A failed fetch keeps the shown comments, and a failed later page is asked for again
			// by the next load-more.
			if (cpage == 1) {
                if (askComments_page != null)
                    askComments_all.clear();
				ylistView.stopRefresh();
			} else {
				ylistView.stopLoadMore();
                if (askComments_page == null)
                    cpage--;
			}
            if (askComments_page != null) {
                // A page with fewer than five comments is taken as the last one and turns
                // load-more off. For example, a page of 3 disables it and a page of 5 keeps it on.
                ylistView.setPullLoadEnable(askComments_page.size() >= 5, true);
                askComments_all.addAll(askComments_page);
			}
			// 判断下拉列表有没有数据
			if (askComments_all.size() > 0) {
                // Every fetch re-sorts the whole list by the current mode, so newly appended pages
                // merge into the order instead of sitting at the end.
                if (isTimeSort)//默认按时间排序
                    sortDataByTime(askComments_all);
                else
                    sortDataByPraise(askComments_all);
                commentAdapter.setcommentList(askComments_all);
                commentAdapter.notifyDataSetChanged();
				ylistView.setRefreshTime(CalendarUtils.getTime());
			}

			// Runs after every fetch, but only sets the share fields once both the detail and its
			// share message are present.
			setShareData();

			break;
		}

	}

	/**
	 * 发送打赏(统一方法)
	 */
	private void sendDashang(final ForumDashangBean dashangbean) {
		// Marks the bean before it is sent. The worker then maps status 0 to 10 (success), 4 to 11
		// (repeat reward), and any other status or an exception to 12.
		dashangbean.setIsCommonDaShang(true);
		if (NetworkDetector.note_Intent(context) == 0) {
			Toast.makeText(context, "打赏失败，请检查网络连接", Toast.LENGTH_SHORT).show();
		} else {
			new Thread(() -> {
                int status = -1;
                try {
                    status = ForumBusinessImpl.getInstance(context).sendDashangToweb(userId, token,
                            dashangbean, context);
                    if (status == 0) { // 打赏成功
                        Message msg = new Message();
                        msg.what = 10;
                        msg.obj = dashangbean;
                        handler.sendMessage(msg);
                    } else if (status == 4) { // 重复打赏
                        handler.sendEmptyMessage(11);
                    } else { // 打赏失败
                        handler.sendEmptyMessage(12);
                    }
                } catch (Exception e) {
                    Log.i("Exception", "打赏失败 Exception" + e);
                    handler.sendEmptyMessage(12);
                }
            }).start();
		}
	}

	/**
	 * 设置分享数据
	 */
	private void setShareData() {
        if (sharemsg != null &&askDetial!=null) {
			shareLayout.setTitle(sharemsg.getSharetitle());
            shareLayout.setMessage(sharemsg.getSharedesc());
            shareLayout.setUrl(askDetial.getShareUrl());
			shareLayout.setImagUrl(sharemsg.getShareimg());
		}
	}

	/**
	 * 删除/评论错误导致重新刷新数据
	 */
	private void getCommentAfterDelOrPostError() {
		// Reached from delete status 3. Shows the toast and reloads page 1.
		Toast.makeText(context, "原评论已被删除！", Toast.LENGTH_SHORT).show();
		cpage = 1;
		getCommentsData();
	}

    /**
     * The comments from the most recent fetch only. Set to null while a request runs and left null
     * when that request fails.
     */
    private ArrayList<AskComment> askComments_page = new ArrayList<>();
    /**
     * The accumulated, sorted list shared with the adapter. Page 1 replaces its contents, and each
     * later page is appended to it.
     */
    private final ArrayList<AskComment> askComments_all = new ArrayList<>();//对应列表的所有文章

	@Override
	public void onRefresh() {
		// Without a network the pull animation is stopped at once, because no fetch will post
		// message 1 to stop it.
		if (NetworkDetector.note_Intent(context) != 0) {
			cpage = 1;
            getCommentsData();
		} else {
			ylistView.stopRefresh(); // 停止下拉刷新
			Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onLoadMore() {
		if (NetworkDetector.note_Intent(context) != 0) {
			// The page is raised before the fetch. If the fetch fails, message 1 lowers it again
			// so the next load-more asks for the same page.
			cpage++;
            getCommentsData();
		} else {
			ylistView.stopLoadMore();
			Toast.makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The first two positions are never comments, so list position 2 maps to comment index 0.
		// Your own comment opens a top-level answer, and others open a reply to that comment with
		// an anonymous-aware hint.
		if (askComments_all.size() <= 0 || position < 2)
			return;
		fatherId = askComments_all.get(position - 2).getPostingID(); // 父级评论ID
		if (askComments_all.get(position - 2).getUserID().equals(userId + "")) { // 自己的评论
			editHintStr = "填写回答";
			fatherId = postid;
		} else {
			if (askComments_all.get(position - 2).getIsAnonymous() == 1) {
				editHintStr = "回复给匿名用户";
			} else {
				editHintStr = "回复给" + askComments_all.get(position - 2).getNickName() + ":";
			}
		}
		commentoastDialogFragment();

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Returning true consumes the long press, so no item click follows it. The position is
		// shifted by the list's header count to get a comment index.
		if (askComments_all == null || askComments_all.isEmpty())
			return true;
		position = position - ylistView.getHeaderViewsCount();

		if (position >= 0 && position < askComments_all.size()) {
			showPop(position, askComments_all.get(position));
		}

		return true;
	}

	private String jubaoType = "";

	/**
	 * Menu variant 4 is used for your own comments and 3 for others. The popup carries the comment
	 * index, which returns as the event position in onEventMessage, and the report type chosen in
	 * getIntentData.
	 */
	private void showPop(int pos, AskComment oneData) {
		OperatorPopwindown popwindow = new OperatorPopwindown(context);
		popwindow.setPostion(pos);
		if (oneData.getUserID().equals(userId + "")) {
			popwindow.setListitem(4);
		} else {
			popwindow.setListitem(3);
		}
		popwindow.setType(jubaoType);
		popwindow.setId(oneData.getPostingID());
		popwindow.setConInfo(oneData.getPostingContent());
		popwindow.setDefendantId(oneData.getUserID());
		popwindow.setDefendantName(oneData.getNickName());
		popwindow.setPopupWindow();
	}

	// 监听对评论的操作（长按弹出按钮：1.删除 2.回复 3.复制）
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMessage(CommentOperateEvent eventInfo) {
		if (eventInfo != null) {
            int type = eventInfo.getType();
            int postion = eventInfo.getPostion();
            // The event position is used directly as an index into askComments_all, so it must
            // still match the list as it was when the menu opened.
            AskComment oneComment = askComments_all.get(postion);
			switch (type) {
			case 1:
                // A comment whose id is "0" is dropped locally without a request. Message 4 then
                // reports it as deleted.
                if (oneComment.getPostingID().equals("0")) {
                    askComments_all.remove(oneComment);
                    deleteStatus = 0;
					handler.sendMessage(handler.obtainMessage(4, oneComment));
                } else {
					if (NetworkDetector.note_Intent(context) != 0) {
                        // The question id and comment type go with the request, so the server
                        // deletes within this question's comment kind.
                        deleteComment2Http(oneComment, userId, token, String.valueOf(postid), commentType);
					} else {
                        Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                    }
				}
				break;
			case 2:
                fatherId = oneComment.getPostingID(); // 父级评论ID
                if (oneComment.getUserID().equals(userId + "")) { // 自己的评论
                    editHintStr = "填写回答";
					fatherId = postid;
				} else {
                    if (oneComment.getIsAnonymous() == 1) {
						editHintStr = "回复给匿名用户";
					} else {
                        editHintStr = "回复给" + oneComment.getNickName() + ":";
					}
				}
				// The same rules as an item tap: your own comment opens a top-level answer, and
				// others open a reply.
				commentoastDialogFragment();
				break;
			case 3:
                // Copies the comment's text to the system clipboard.
                cm.setText(oneComment.getPostingContent());
                Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}

    /**
     * Posting the message after deleteStatus is written ensures the handler reads this request's
     * status.
     */
    private void deleteComment2Http(final AskComment oneComment, final int userID, final String token, final String id, final int type) {
        new Thread(() -> {
            try {
                // parseInt throws on a non-numeric id. The catch then reports it as a failed
                // delete.
                deleteStatus = commonBusinness.deleteCommentFromHttp(userID, token,
                        Integer.parseInt(oneComment.getPostingID()), id, type);

                Message msg = new Message();
                msg.obj = oneComment;
                msg.what = 4;
                handler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
                deleteStatus = 1;
                handler.sendEmptyMessage(4);
            }
        }).start();
    }

    private void sortDataByTime(ArrayList<AskComment> dataList) {
        Collections.sort(dataList, (s, t) -> {
            String time1 = s.getPostingTime();
            String time2 = t.getPostingTime();
            // Each comparison logs both times and builds a new formatter, so the cost grows with
            // the number of comparisons made.
            Log.i("sortDataByTime" ,"time"+time1);
            Log.i("sortDataByTime" ,"time"+time2);

            long i = 0;
            long j = 0;
            // The "m" and "s" fields parse one or two digits, so minute 5 written as 5 or 05 both
            // parse. A time that fails to parse counts as 0 and sorts last.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
            try {
                Date date1 = df.parse(time1);
                i = date1.getTime();
            } catch (Exception e) {

            }
            try {
                Date date2 = df.parse(time2);
                j = date2.getTime();
            } catch (Exception e) {

            }
            // 新的在前
            return Long.compare(j, i);
        });
    }

	private void sortDataByPraise(ArrayList<AskComment> dataList) {
        // Most praised first. Collections.sort is stable, so comments with equal praise keep their
        // current relative order.
        Collections.sort(dataList, (s, t) -> Long.compare(t.getPraiseNum(), s.getPraiseNum()));
	}


	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs on every return to the foreground, so registration is guarded so that it
		// happens only once. Unregistration happens in onDestroy.
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);

	}



	@Override
	protected void onDestroy() {
		// Both the local receiver and the EventBus subscription are released before the activity
		// goes away.
		mBroadcastManager.unregisterReceiver(receiveBroadCast);

		if (EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().unregister(this);
		super.onDestroy();

	}

    /**
     * Turns the answer dialog's result status into handler codes: 0 becomes 2 (posted), 500
     * becomes -5 (rejected content), and anything else becomes -2 (failed).
     */
    private class MyReceiveBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(HOSRANKING_ASKDETIAL_COMMENT)) {
                int stateCode = intent.getExtras().getInt("status");
                if (stateCode == 0)
                    handler.sendEmptyMessage(2);
                else if (stateCode == 500)
                    handler.sendEmptyMessage(-5);
                else
                    handler.sendEmptyMessage(-2);

            }

        }

    }

}
