/*
 * Shows one daily quiz question with its comment list, chosen by the DailyBean passed in the
 * Intent. onCreate derives the share link, then calls initWidget to build the header for the topic
 * type (types "0", "1" and "2" get quiz layouts, anything else loads a page in an X5 web view).
 * Only after that does it start getDaily and getCommentData, whose worker threads fill those views
 * through runOnUiThread. Option adapters report answers into anss, which commit posts together
 * with the timer text before pop shows the result dialog with share icons. Comments are paged into
 * commentDDDList_all, replies set fatherid before commitComment, and delete results reach
 * MyHandler as message 4, with the status in the shared deleteStatus field.
 */
package com.solvezo.zhenlipai.activity.home.daily;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.solvezo.library.x5webview.WebClintListener;
import com.solvezo.library.x5webview.X5WebView;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.common.X5WebViewActivity;
import com.solvezo.zhenlipai.activity.home.daily.adapter.CommentAdapter;
import com.solvezo.zhenlipai.activity.home.daily.adapter.DailyAImgAdapter;
import com.solvezo.zhenlipai.activity.home.daily.adapter.DailyAXAdapter;
import com.solvezo.zhenlipai.activity.home.daily.adapter.DailyBTAdapter;
import com.solvezo.zhenlipai.activity.home.daily.adapter.DailyBXAdapter;
import com.solvezo.zhenlipai.activity.home.daily.adapter.DailyCTAdapter;
import com.solvezo.zhenlipai.activity.home.daily.adapter.DailyImgAdapter;
import com.solvezo.zhenlipai.activity.home.daily.bean.CommentDDD;
import com.solvezo.zhenlipai.activity.home.daily.bean.DailyA;
import com.solvezo.zhenlipai.activity.home.daily.bean.DailyB;
import com.solvezo.zhenlipai.activity.home.daily.bean.DailyBean;
import com.solvezo.zhenlipai.activity.home.daily.bean.DailyC;
import com.solvezo.zhenlipai.activity.home.daily.bean.DailyM;
import com.solvezo.zhenlipai.activity.home.daily.utils.DailyConnection;
import com.solvezo.zhenlipai.activity.home.daily.utils.DailyMasterLinearLayout;
import com.solvezo.zhenlipai.activity.home.hospitalRankinglist.CommonShareLayout;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.CreatWebView;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.common.VersionManage;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.solvezo.zhenlipai.common.utils.widget.MyListView;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;
import com.tencent.smtt.sdk.WebSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One activity serves as the list's load-more listener and as its item click and long-click
 * listener, so the list position offset of two headers is handled here.
 */
public class DailyDetailActivity extends BaseActivity implements SmartListView.OnListViewLoadLinstener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	private ScrollView sv;
	private SmartListView smartListView;
	private CheckBox checkBox;
	private LinearLayout lay_Chronometer;
	private Chronometer chronometer;
	// 题目Id
	private int topicid;
	// 题目类型
	private String topicType;
	// 公共跳转地址
	private String nshareUrl;
	// H5跳转地址
	private String ReferenceUrl;
	// 分享标题
	private String shareTitle;
	// 分享地址
	private String shareUrl;
	// 分享图片地址
	private String imgurl = "";
	/**
	 * Starts empty and is handed to DailyAImgAdapter in initWidget; the real images arrive later
	 * through replaceData.
	 */
	List<String> topicImgs = new ArrayList<String>();
	/**
	 * Holds only the page most recently fetched by getCommentData and is replaced on every fetch.
	 */
	private List<CommentDDD> commentDDDList = new ArrayList<CommentDDD>();
	/**
	 * Every comment loaded so far across pages; list positions map to it as position minus 2,
	 * since two header views sit above the comments.
	 */
	private List<CommentDDD> commentDDDList_all = new ArrayList<CommentDDD>();
	private EditText commentEdit;
	private TextView commit_tv;
	private String commentCotent;
	/**
	 * 0 posts a top-level comment; otherwise it holds the commentid of the comment being replied
	 * to.
	 */
	private int fatherid;
	private CommonShareLayout shareLayout;
	private View header = null;
	private ClipboardManager cm;
	private TextView title;
	private CommentAdapter adapter;
	private TextView ydyw;//原文浏览
	/**
	 * Set by getDaily's worker thread to a DailyA, DailyB or DailyC, and then read on the UI
	 * thread by the type checks and by the type "0" submit handler.
	 */
	private Object bean;//懒得想名字
	private ImageView back;
	private TextView title_a;
	private MyGridView gv_img;
	private TextView title_c;
	private MyGridView t_gv;
	private MyListView lv_c;
	private MyGridView lv_b_x;
	private MyListView lv_b_t;
	private MyGridView lv_a;
	private LinearLayout a_parse;
	private DailyAImgAdapter dailyAImgAdapter;
	/**
	 * Option rows for types "0" and "1"; getDaily swaps in the server list, and the adapters
	 * receive it again through replaceData or setOptions.
	 */
	private List<HashMap<String, String>> boptions = new ArrayList<HashMap<String, String>>();
	private DailyAXAdapter dailyAXAdapter;
	private DailyBXAdapter dailyBXAdapter;
	private DailyBTAdapter dailyBTAdapter;
	private DailyBean dailyBean;
	private DailyMasterLinearLayout dailyMasterLinearLayout;
	private TextView tv_question_rightTxt;
	private TextView tv_question_title;
	private TextView txt_question_ansys;
	private ImageView img_question_option_flag;
	private TextView sub;
	/**
	 * Sub-questions for types "1" and "2"; the last entry supplies the answered flag and the
	 * reference URL.
	 */
	private List<DailyM> dailyMs = new ArrayList<DailyM>();
	private DailyCTAdapter dailyCTAdapter;
	private LinearLayout comment_num_ll;
	private TextView comment_num_tv;
	private X5WebView webView;
	CreatWebView creatWebView;
	/**
	 * 1-based comment page; onListViewLoad increments it, and a successful comment or a delete
	 * status of 3 resets it to 1.
	 */
	private int page = 1;
	// 判断是否评论成功
	private int commentStatus = -1;
	// 判断是否删除成功
	private int deleteStatus = -1;
	// 是否弹出发表评论布局
	private boolean isShow;
	//评论界面描述
	private String editHintStr = "";
	private String shareContent = "我在每日一测玩趣味答题，挑战同行，还有积分惊喜，快来加入吧！";
	/**
	 * Created during construction on the main thread, so handleMessage runs there even when the
	 * delete thread sends the message.
	 */
	private MyHandler handler = new MyHandler();
	private String ydyw_url = "";
	/**
	 * Raw "title#message" reply from answertopic; it is also used unchanged as share text.
	 */
	private String answerResult = "";
	/**
	 * True only after a submit judged the answers correct; it gates the share report in both share
	 * callbacks.
	 */
	private boolean isTRUE = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.one_test_detail_activity);
		// The Intent must carry a DailyBean under "dailyBean"; every later field here is read from
		// it.
		dailyBean = (DailyBean) getIntent().getSerializableExtra("dailyBean");
		topicid = dailyBean.getTopicID();
		topicType = dailyBean.getTopicType();
		nshareUrl = getIntent().getStringExtra("shareUrl");
		ReferenceUrl = dailyBean.getReferenceUrl();
		shareTitle = dailyBean.getTopicTitle();
		imgurl = dailyBean.getTopicCoverImg();
		// Type "3" shares its own ReferenceUrl, which must already hold a query because "&userid="
		// is appended. Any other type builds nshareUrl + "?topicid=12&userid=7" for topic 12 and
		// user 7.
		if ("3".equals(topicType)) {
			shareUrl = ReferenceUrl + "&userid=" + userId;
		} else {
			shareUrl = nshareUrl + "?topicid=" + topicid + "&userid=" + userId;
		}
		cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// initWidget must run first, because the fetch callbacks write into the header views and
		// adapters it creates.
		initWidget();
		getDaily();
		getCommentData();
		// 分享界面构建  很多共有的设置 只是内容不一样 （共有）
		setShareData();
	}

	/**
	 * Type "3" has no native question, so nothing is fetched for it. Other types run the network
	 * call off the UI thread and apply the result on the UI thread, and the result decides which
	 * branch fills the header.
	 */
	private void getDaily() {
		if (!"3".equals(topicType)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					bean = DailyConnection
							.dailydetail("" + userId, token, "" + topicid);
					// A null result leaves the header as initialised: the master layout stays
					// invisible and the submit button hidden.
					if (bean != null) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (bean instanceof DailyA) {
									String text = ((DailyA) bean).getDailyM().getTopicTitle();
									// TypeType "0" marks single choice; any other value is
									// labelled multiple choice.
									if ("0".equals(((DailyA) bean).getDailyM().getTypeType())) {
										text = "<font color='#29b8ee'>(单选)</font>" + text;
									} else {
										text = "<font color='#29b8ee'>(多选)</font>" + text;
									}
									title_a.setText(Html.fromHtml(text));
									dailyAImgAdapter.replaceData(((DailyA) bean).getDailyM().getTopicImgs());
									//查找boptions是否有图片  如果有更改列数
									boptions = ((DailyA) bean).getOptions();
									// Only the first option decides the grid: if it has no image
									// the grid is one column, otherwise two, even if later options
									// differ.
									if (boptions.get(0).get("OptionImg") == null || "".equals(boptions.get(0).get("OptionImg").trim())) {
										lv_a.setNumColumns(1);
									} else {
										lv_a.setNumColumns(2);
									}
									dailyAXAdapter.replaceData(boptions);
									String qt = "";
									try {
										// Answers are 1-based option numbers separated by ";". For
										// "1;3", 1-1+65 gives 'A' and 3-1+65 gives 'C', so the
										// text is "A C ". A non-numeric part skips setText
										// entirely.
										for (int i = 0; i < ((DailyA) bean).getDailyM().getTopicAnswer().split(";").length; i++) {
											qt += (char) (Integer.parseInt(((DailyA) bean).getDailyM().getTopicAnswer().split(";")[i]) - 1 + 65) + " ";
										}
										tv_question_rightTxt.setText(qt);
									} catch (NumberFormatException e) {
										e.printStackTrace();
									}
									String qa = ((DailyA) bean).getDailyM().getTopicAnalysis().trim();
									// The analysis title and body are shown only when the trimmed
									// analysis is non-empty.
									if (qa != null && !"".equals(qa)) {
										tv_question_title.setVisibility(View.VISIBLE);
										txt_question_ansys.setVisibility(View.VISIBLE);
										txt_question_ansys.setText(Html.fromHtml(qa));
									} else {
										tv_question_title.setVisibility(View.GONE);
										txt_question_ansys.setVisibility(View.GONE);
									}
									ydyw_url = ((DailyA) bean).getDailyM().getArticleUrl();
									dailyAXAdapter.setIsAnswer(((DailyA) bean).getDailyM().getIsAnswer(),
											((DailyA) bean).getDailyM().getUserAnswer());
									// IsAnswer 1 means the user answered before. The analysis and
									// the right/wrong flag are shown, options are locked and the
									// timer hidden. Otherwise the submit button appears and the
									// timer starts.
									if (((DailyA) bean).getDailyM().getIsAnswer() == 1) {
										a_parse.setVisibility(View.VISIBLE);
										img_question_option_flag.setVisibility(View.VISIBLE);
										// Plain string equality, so "1;3" and "3;1" count as
										// different answers.
										if (((DailyA) bean).getDailyM().getUserAnswer().equals(((DailyA) bean).getDailyM().getTopicAnswer())) {
											img_question_option_flag.setImageResource(R.drawable.ic_image_right);
										} else {
											img_question_option_flag.setImageResource(R.drawable.ic_image_wrong);
										}
										dailyAXAdapter.setAns(true);
										lay_Chronometer.setVisibility(View.INVISIBLE);
									} else {
										sub.setVisibility(View.VISIBLE);
										chronometer.start();
										lay_Chronometer.setVisibility(View.VISIBLE);
									}
									// Praise, read count, masters and related topics are filled
									// the same way in all three branches.
									dailyMasterLinearLayout.setPraiseData(userId, token, topicid);
									dailyMasterLinearLayout.setVisibility(View.VISIBLE);
									dailyMasterLinearLayout.setData(((DailyA) bean).getDailyM().getReferenceUrl(),
											((DailyA) bean).getDailyM().getReadNum(),
											"" + ((DailyA) bean).getDailyM().getPraiseNum(),
											((DailyA) bean).getDailyM().getIsPraise());
									dailyMasterLinearLayout.setShareurl(nshareUrl);
									dailyMasterLinearLayout.setMasters(((DailyA) bean).getMasters());
									dailyMasterLinearLayout.setDailyBeans(((DailyA) bean).getDailyBeanList());
									shareLayout.setMessage(((DailyA) bean).getDailyM().getContent());
								} else if (bean instanceof DailyB) {
									// Type B shares one option list across its sub-questions, so
									// the options go to both the option grid and the question
									// adapter.
									boptions = ((DailyB) bean).getOptions();
									dailyMs = ((DailyB) bean).getDailyMs();
									dailyBXAdapter.replaceData(boptions);
									dailyBTAdapter.setOptions(boptions);
									dailyBTAdapter.replaceData(dailyMs);
									// The answered state of the last sub-question stands for the
									// whole group.
									dailyBTAdapter.setIsAnswer(dailyMs.get(dailyMs.size() - 1).getIsAnswer());
									if (dailyMs.get(dailyMs.size() - 1).getIsAnswer() == 1) {
										dailyBTAdapter.setShow(true);
										lay_Chronometer.setVisibility(View.INVISIBLE);
									} else {
										sub.setVisibility(View.VISIBLE);
										chronometer.start();
										lay_Chronometer.setVisibility(View.VISIBLE);
									}
									dailyMasterLinearLayout.setPraiseData(userId, token, topicid);
									dailyMasterLinearLayout.setVisibility(View.VISIBLE);
									dailyMasterLinearLayout.setData(dailyMs.get(dailyMs.size() - 1).getReferenceUrl(),
											((DailyB) bean).getReadNum(),
											"" + ((DailyB) bean).getPraiseNum(),
											((DailyB) bean).getIsPraise());
									dailyMasterLinearLayout.setShareurl(nshareUrl);
									dailyMasterLinearLayout.setMasters(((DailyB) bean).getMasters());
									dailyMasterLinearLayout.setDailyBeans(((DailyB) bean).getDailyBeanList());
									shareLayout.setMessage(((DailyB) bean).getContent());
								} else if (bean instanceof DailyC) {
									dailyMs = ((DailyC) bean).getDailyMs();
									title_c.setText(Html.fromHtml(((DailyC) bean).getDailyM().getTopicTitle()));
									// Type C builds a fresh image adapter here instead of reusing
									// one from initWidget.
									t_gv.setAdapter(new DailyImgAdapter(R.layout.img_item, ((DailyC) bean).getDailyM().getTopicImgs()));
									dailyCTAdapter.replaceData(dailyMs);
									dailyCTAdapter.setIsAnswer(dailyMs.get(dailyMs.size() - 1).getIsAnswer());
									if (dailyMs.get(dailyMs.size() - 1).getIsAnswer() == 1) {
										dailyCTAdapter.setShow(true);
										lay_Chronometer.setVisibility(View.INVISIBLE);
									} else {
										sub.setVisibility(View.VISIBLE);
										chronometer.start();
										lay_Chronometer.setVisibility(View.VISIBLE);
									}
									dailyMasterLinearLayout.setPraiseData(userId, token, topicid);
									dailyMasterLinearLayout.setVisibility(View.VISIBLE);
									dailyMasterLinearLayout.setData(dailyMs.get(dailyMs.size() - 1).getReferenceUrl(),
											((DailyC) bean).getDailyM().getReadNum(),
											"" + ((DailyC) bean).getDailyM().getPraiseNum(),
											((DailyC) bean).getDailyM().getIsPraise());
									dailyMasterLinearLayout.setShareurl(nshareUrl);
									dailyMasterLinearLayout.setMasters(((DailyC) bean).getMasters());
									dailyMasterLinearLayout.setDailyBeans(((DailyC) bean).getDailyBeanList());
									shareLayout.setMessage(((DailyC) bean).getDailyM().getContent());
								}
							}
						});
					}
				}
			}).start();
		}
	}

	@Override
	protected void initWidget() {
		lay_Chronometer = (LinearLayout) findViewById(R.id.lay_Chronometer);
		chronometer = (Chronometer) findViewById(R.id.chronometer);
		// An empty format with base 0 lets the tick listener write all the text itself.
		chronometer.setFormat("");
		chronometer.setBase(0);
		chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
			// Kept inside the listener. The first tick shows the base (0), and each later tick
			// adds 1, so the third tick shows "计时：2s".
			long value = -1;
			@Override
			public void onChronometerTick(Chronometer chronometer) {
				if(value == -1){
					value = chronometer.getBase();
				}else{
					value = 1 + value;
				}
				chronometer.setText("计时：" + value + "s");
			}
		});
		back = (ImageView) findViewById(R.id.btn1_iv);
		back.setVisibility(View.VISIBLE);
		back.setImageResource(R.drawable.icon_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title = (TextView) findViewById(R.id.title);
		title.setText("题目详情");
		title.setVisibility(View.VISIBLE);
		shareLayout = (CommonShareLayout) findViewById(R.id.sharelayout);
		shareLayout.setShareBtnClickListener(new CommonShareLayout.ShareNewClickListener() {
			@Override
			public void onCommentClicked() {
				fatherid = 0;
				editHintStr = "发表评论";
				commentEdit.setHint(editHintStr);
				shareLayout.setVisibility(View.GONE);
				sv.setVisibility(View.VISIBLE);
				SoftInputManage.show(commentEdit, 10);
				isShow = true;
			}
		});
		smartListView = (SmartListView) findViewById(R.id.lv_slv);
		//根据不同类型的Header构建
		if ("0".equals("" + topicType)) {
			header = LayoutInflater.from(context).inflate(R.layout.daily_a_header, null);
			ydyw = (TextView) header.findViewById(R.id.ydyw);
			ydyw.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent i = new Intent(context, X5WebViewActivity.class);
					i.putExtra("url", ydyw_url);
					startActivity(i);
				}
			});
			title_a = (TextView) header.findViewById(R.id.textview);
			img_question_option_flag = (ImageView) header.findViewById(R.id.img_question_option_flag);
			dailyMasterLinearLayout = (DailyMasterLinearLayout) header.findViewById(R.id.daily_masterlay);
			dailyMasterLinearLayout.setVisibility(View.INVISIBLE);
			gv_img = (MyGridView) header.findViewById(R.id.gv_img);
			dailyAImgAdapter = new DailyAImgAdapter(R.layout.daily_a_img, topicImgs);
			gv_img.setAdapter(dailyAImgAdapter);

			lv_a = (MyGridView) header.findViewById(R.id.lv_a);
			// The chosen answer is stored both in ansa (checked by submit) and in anss under the
			// topic ID (posted by commit).
			dailyAXAdapter = new DailyAXAdapter(context, R.layout.exam_a_question, boptions, new DailyAXAdapter.OnDailyAListener() {
				@Override
				public void onDailyA(String ans) {
					ansa = ans;
					anss.put(((DailyA) bean).getDailyM().getTopicID(),ans);
				}
			});
			lv_a.setAdapter(dailyAXAdapter);
			a_parse = (LinearLayout) header.findViewById(R.id.a_parse);
			a_parse.setVisibility(View.GONE);
			tv_question_rightTxt = (TextView) header.findViewById(R.id.tv_question_rightTxt);
			tv_question_title = (TextView) header.findViewById(R.id.tv_question_title);
			txt_question_ansys = (TextView) header.findViewById(R.id.txt_question_ansys);
			sub = (TextView) header.findViewById(R.id.submit);
			sub.setVisibility(View.GONE);
			sub.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// ansa stays "" until the adapter reports a choice, so submitting without one
					// only shows a toast.
					if ("".equals(ansa)) {
						Toast.makeText(context, "请先完成答题", Toast.LENGTH_SHORT).show();
					} else {
						dailyAXAdapter.setIsc(true);
						a_parse.setVisibility(View.VISIBLE);
						img_question_option_flag.setVisibility(View.VISIBLE);
						// The tap result compares the whole answer string with the stored answer,
						// the same way as the already-answered path in getDaily.
						if (ansa.equals(((DailyA) bean).getDailyM().getTopicAnswer())) {
							img_question_option_flag.setImageResource(R.drawable.ic_image_right);
							isTRUE = true;
						} else {
							img_question_option_flag.setImageResource(R.drawable.ic_image_wrong);
							isTRUE = false;
						}
						commit();
					}
				}
			});
			smartListView.addHeaderView(header);
		} else if ("1".equals("" + topicType)) {
			header = LayoutInflater.from(context).inflate(R.layout.daily_b_header, null);
			dailyMasterLinearLayout = (DailyMasterLinearLayout) header.findViewById(R.id.daily_masterlay);
			dailyMasterLinearLayout.setVisibility(View.INVISIBLE);
			lv_b_x = (MyGridView) header.findViewById(R.id.listView_x);
			dailyBXAdapter = new DailyBXAdapter(context, R.layout.exam_b_title, boptions);
			lv_b_x.setAdapter(dailyBXAdapter);
			lv_b_t = (MyListView) header.findViewById(R.id.listView_t);
			// The adapter owns the per-question answers and reports them as a whole map that
			// replaces anss, together with a flag that gates submit.
			dailyBTAdapter = new DailyBTAdapter(R.layout.daily_b_question, dailyMs, new DailyBTAdapter.OnDailyBTListener() {
				@Override
				public void onDailyBT(boolean isShow,HashMap<String, String> answerByTopicId) {
					b_isShow = isShow;
					anss = answerByTopicId;
				}
			});
			lv_b_t.setAdapter(dailyBTAdapter);
			sub = (TextView) header.findViewById(R.id.submit);
			sub.setVisibility(View.GONE);
			sub.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// b_isShow starts true, so submit is refused until the adapter calls back with
					// false.
					if (!b_isShow) {
						dailyBTAdapter.setShow(true);
						dailyBTAdapter.notifyDataSetChanged();
						isTRUE = true;
						//判断答案 前后对比
						for (DailyM d : dailyMs) {
							if (anss.get(d.getTopicID()) != null && !anss.get(d.getTopicID()).equals(d.getTopicAnswer())) {
								isTRUE = false;
								break;
							}
						}
						commit();
					} else {
						Toast.makeText(context, "请先完成答题", Toast.LENGTH_SHORT).show();
					}
				}
			});
			smartListView.addHeaderView(header);
		} else if ("2".equals("" + topicType)) {
			header = LayoutInflater.from(context).inflate(R.layout.daily_c_header, null);
			dailyMasterLinearLayout = (DailyMasterLinearLayout) header.findViewById(R.id.daily_masterlay);
			dailyMasterLinearLayout.setVisibility(View.INVISIBLE);
			title_c = (TextView) header.findViewById(R.id.textview);
			t_gv = (MyGridView) header.findViewById(R.id.t_gv);
			lv_c = (MyListView) header.findViewById(R.id.lv_c);
			dailyCTAdapter = new DailyCTAdapter(R.layout.daily_c_question, dailyMs, new DailyCTAdapter.OnDailyCTListener() {
				@Override
				public void onDailyCT(boolean isShow, HashMap<String, String> answersByTopic) {
					c_isShow = isShow;
					anss = answersByTopic;
				}
			});
			lv_c.setAdapter(dailyCTAdapter);
			sub = (TextView) header.findViewById(R.id.submit);
			sub.setVisibility(View.GONE);
			sub.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Same gating and grading as type "1", driven by the type C adapter's
					// callback.
					if (!c_isShow) {
						dailyCTAdapter.setShow(true);
						dailyCTAdapter.notifyDataSetChanged();
						isTRUE = true;
						for (DailyM d : dailyMs) {
							if (anss.get(d.getTopicID()) != null && !anss.get(d.getTopicID()).equals(d.getTopicAnswer())) {
								isTRUE = false;
								break;
							}
						}
						commit();
					} else {
						Toast.makeText(context, "请先完成答题", Toast.LENGTH_SHORT).show();
					}
				}
			});
			smartListView.addHeaderView(header);
		} else {//其他类型为h5地址  使用webView加载
			shareLayout.setMessage(shareContent);
			// The list, with the web page as its header, stays invisible until onPageFinished
			// reports the load is done.
			smartListView.setVisibility(View.INVISIBLE);
			header = LayoutInflater.from(context).inflate(R.layout.daily_h5_header, null);
			webView = (X5WebView) header.findViewById(R.id.webview);
			WebSettings webSettings = webView.getSettings();
			// A custom user agent with the app version name is sent only when the URL contains
			// "meditool".
			if(ReferenceUrl.contains("meditool")){
				webSettings.setUserAgentString("zhenlipaiAndroid/" + VersionManage.getVersionName(context));
			}
			// "&userid=" assumes ReferenceUrl already carries a query string.
			webView.loadUrl(ReferenceUrl + "&userid=" + userId, new WebClintListener() {
				@Override
				public void onPageFinished(String s) {
					smartListView.setVisibility(View.VISIBLE);
				}
			});
			smartListView.addHeaderView(header);
			// The web page has no timed answer, so the timer is hidden.
			chronometer.setVisibility(View.GONE);
		}
		// Every branch above adds exactly one header, and this count header is the second. Comment
		// rows therefore start at list position 2.
		View commentNum_header = LayoutInflater.from(context).inflate(R.layout.daily_comment_num_header, null);
		comment_num_ll = (LinearLayout) commentNum_header.findViewById(R.id.comment_num_ll);
		comment_num_tv = (TextView) commentNum_header.findViewById(R.id.comment_num_tv);
		smartListView.addHeaderView(commentNum_header);

		adapter = new CommentAdapter(userId,token,R.layout.daily_comment_item, commentDDDList);
		smartListView.setAdapter(adapter);
		smartListView.setOnListViewLoadLinstener(this);
		smartListView.setOnItemClickListener(this);
		smartListView.setOnItemLongClickListener(this);

		sv = (ScrollView) findViewById(R.id.sv);
		commentEdit = (EditText) findViewById(R.id.e);
		// Returns false so the back key still reaches the activity. When the input panel is open
		// it is first swapped back to the share bar.
		commentEdit.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (isShow) {
						sv.setVisibility(View.GONE);
						shareLayout.setVisibility(View.VISIBLE);
						isShow = false;
					}
				}
				return false;
			}
		});
		checkBox = (CheckBox) findViewById(R.id.c);
		commit_tv = (TextView) findViewById(R.id.commit);
		commit_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A reply prefixes the hint to the text, so the hint "回复给" + nickname + ":"
				// followed by "ok" is posted as one string.
				if(editHintStr.startsWith("回复")){
					commentCotent = editHintStr + commentEdit.getText().toString();
				}else{
					commentCotent = commentEdit.getText().toString();
				}
				// The current fatherid is passed by value, so a later tap cannot change the target
				// of a post already started.
				commitComment(fatherid);
			}
		});
	}

	/**
	 * 公用分享构建
	 */
	private void setShareData(){
		// Sets the share bar's title, link and image. The message is set separately, from the
		// fetched detail or from shareContent for web view topics.
		shareLayout.setTitle(shareTitle);
		shareLayout.setUrl(shareUrl);
		shareLayout.setImagUrl(imgurl);
		shareLayout.setCallback(new PlatformActionListener() {
			@Override
			public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
				//平台id为5且答对时  进行答题上报分享
				if (platform != null && platform.getId() == 5) {
					if (isTRUE) {
						new Thread(new Runnable() {
							@Override
							public void run() {
								DailyConnection.share(userId, token, topicid + "");
							}
						}).start();
					}
				}
			}

			@Override
			public void onError(Platform platform, int i, Throwable throwable) {

			}

			@Override
			public void onCancel(Platform platform, int i) {

			}
		});
	}

	/**
	 * Loads the page named by page. A failed request becomes an empty page, so the UI step below
	 * always runs and clears the loading state.
	 */
	private void getCommentData() {
		//开启线程获取数据
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					commentDDDList = DailyConnection.commentlistsbyid("" + userId, token, "" + topicid, page);
				} catch (Exception e) {
					e.printStackTrace();
					commentDDDList = new ArrayList<CommentDDD>();
				} finally {
					try {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (smartListView.isLoading()) {
									smartListView.setLoading(false);
								}
								if (commentDDDList.size() > 0) {
									// Page 1 restarts the accumulated list, and later pages append
									// to it. An empty page changes nothing, so loading past the
									// end keeps what is shown.
									if (page == 1) {
										commentDDDList_all.clear();
										adapter.replaceData(commentDDDList);
									} else {
										adapter.addAll(commentDDDList);
									}
									commentDDDList_all.addAll(commentDDDList);
								}
								//判断是否继续添加评论
								if (commentDDDList.size() > 6) {
									smartListView.setLoading(true);
								} else {
									smartListView.setLoading(false);
								}
								comment_num_ll.setVisibility(View.VISIBLE);
								// The count shows comments loaded so far, which grows as pages are
								// appended.
								comment_num_tv.setText("（" + String.valueOf(commentDDDList_all.size()) + "）");
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		thread.start();
	}

	@Override
	public void onListViewLoad() {
		// The page number advances before the fetch, so the fetch asks for the next page.
		page++;
		getCommentData();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		// Subtracting the two headers maps list position 2 to the first comment. Taps on the
		// headers give a negative pos and are ignored.
		int pos = i - 2;
		if (commentDDDList_all.size() > 0 && pos >= 0) {
			int comentUserId = commentDDDList_all.get(pos).getUserId();
			//判断点击的评论是否是自己，如果是自己的，不允许回复
			if (comentUserId != userId){
				if (commentDDDList_all.get(pos).getIsAnonymous() == 1) {
					editHintStr = "回复给匿名用户:";
				} else {
					editHintStr = "回复给" + commentDDDList_all.get(pos).getNickName() + ":";
				}
				fatherid = commentDDDList_all.get(pos).getCommentid();
			}else{
				fatherid = 0;
				editHintStr = "发表评论";
			}
			commentEdit.setHint(editHintStr);
			shareLayout.setVisibility(View.GONE);
			sv.setVisibility(View.VISIBLE);
			SoftInputManage.show(commentEdit, 10);
			isShow = true;
		}
	}

	/**
	 * 评论
	 */
	private void commitComment(final int fatherid) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs on a worker thread; the final fatherid parameter shadows the field, fixing
				// the reply target for this post.
				commentStatus = -1;
				try {
					commentStatus = DailyConnection.commitCommentToHttp(
							checkBox.isChecked(),
							String.valueOf(topicid),
							commentCotent,
							userId,
							token,
							fatherid);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								//将发表评论的布局设置为隐藏掉 显示出shareLayout  重置page=1为更新评论列表
								if (commentStatus == 0) {
									Toast.makeText(context, "提交成功！", Toast.LENGTH_SHORT).show();
									page = 1;
									getCommentData();
								} else {
									Toast.makeText(context, "提交失败！", Toast.LENGTH_SHORT).show();
								}
								sv.setVisibility(View.GONE);
								shareLayout.setVisibility(View.VISIBLE);
								SoftInputManage.close(context, commentEdit);
								isShow = false;
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		thread.start();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
		// Uses the same header offset of 2 as onItemClick. Returning true consumes the long press,
		// so onItemClick does not also fire.
		if (commentDDDList_all != null && commentDDDList_all.size() > 0 && i >= 2) {
			final CommentDDD bean = commentDDDList_all.get(i - 2);
			AlertDialog.Builder dialog = new AlertDialog.Builder(context);
			// The author gets copy and delete, and everyone else gets copy and reply.
			if (userId == bean.getUserId()) {
				String[] sitem = new String[]{"复制","删除"};
				dialog.setItems(sitem, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						switch (i){
							case 0:
								cm.setText(bean.getCommentContent());
								break;
							case 1:
								//如果是没有联网成功的评论  仅在前端删除
								if(bean.getCommentid() == 0){
									commentDDDList_all.remove(bean);
									handler.sendEmptyMessage(4);
									return;
								}
								//否则调用后端接口删除
								int netWork = NetworkDetector.note_Intent(context);
								if (netWork != 0) {
									deleteComment2Http(bean,userId, token, topicid + "");
								}else{
									Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
								}
								break;
						}
					}
				});
			}else{
				String items[] = new String[]{"复制","回复"};
				dialog.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						switch (i){
							case 0:
								cm.setText(bean.getCommentContent());
								break;
							case 1://回复
								// Same reply setup as onItemClick, started from the dialog instead
								// of a tap.
								fatherid = bean.getCommentid();
								if (userId == bean.getUserId()) {
									editHintStr = "发表评论";
									fatherid = 0;
								} else if (bean.getIsAnonymous() == 1) {
									editHintStr = "回复给匿名用户";
								} else {
									editHintStr = "回复给" + bean.getNickName() + ":";
								}
								commentEdit.setHint(editHintStr);
								shareLayout.setVisibility(View.GONE);
								sv.setVisibility(View.VISIBLE);
								SoftInputManage.show(commentEdit, 10);
								isShow = true;
								break;
						}
					}
				});
			}
			dialog.create().show();
		}
		return true;
	}

	/**
	 * Runs on a worker thread. The status goes into deleteStatus and the comment into the message,
	 * and MyHandler then acts on both on the UI thread. Only an exception reports failure
	 * directly.
	 */
	private void deleteComment2Http(final CommentDDD bean, final int userId, final String token, final String articleId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					deleteStatus = DailyConnection.deleteCommentFromHttp(userId, token, bean.getCommentid(), articleId);
					Message message = new Message();
					message.obj = bean;
					message.what = 4;
					handler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(context, "删除评论失败！", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}).start();
	}

	/**
	 * 保存上次答题试题的answer
	 */
	private HashMap<String,String> anss = new HashMap<String,String>();
	/**
	 * Both start true, which blocks submit for types "1" and "2" until their adapter reports
	 * otherwise.
	 */
	boolean b_isShow = true;
	boolean c_isShow = true;
	/**
	 * a_title答案
	 */
	String ansa = "";

	/**
	 * 提交答案 并根据返回结果更新 shareMessage
	 */
	private void commit() {
		// The timer stops before the thread starts, so the posted time and the time shown in pop
		// are the same frozen text.
		chronometer.stop();
		new Thread(new Runnable() {
			@Override
			public void run() {
				answerResult = DailyConnection.answertopic(""+userId,token,anss, chronometer.getText().toString());
				// The reply must hold a "#". For "title#message", part 0 becomes the share title
				// and part 1 the share message. With no "#", or a null reply, neither the dialog
				// nor the button change happens.
				if (answerResult != null && answerResult.split("#").length > 1) {
					//根据answerResult 设置shareMessage
					shareLayout.setTitle(answerResult.split("#")[0]);
					shareLayout.setMessage(answerResult.split("#")[1]);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							sub.setVisibility(View.GONE);
							//进行弹窗动画提示
							pop();
						}
					});
				}
			}
		}).start();
	}
	private Window window = null;
	private AlertDialog dialog = null;
	//增加中间弹出框
	private FrameLayout center_c;
	private ImageView gif_;// 旋转动画图
	private ImageView img;// 答题结果图
	private FrameLayout img1;// 答对时显示的按钮
	private ImageView img2;// 发表评论
	private ImageView img1_;// 答错时显示的分享按钮
	private TextView time;
	private ImageView ic1, ic2, ic3;// 分享图标
	/**
	 * The dialog is shown before its content is set, then sized full width with wrapped height and
	 * centred on a transparent background.
	 */
	private void pop() {
		dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		//加载布局
		View view = LayoutInflater.from(context).inflate(R.layout.daily_dialog, null);
		window = dialog.getWindow();
		//宽度铺满 高度自适应
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.Alph);
		window.setBackgroundDrawableResource(R.drawable.transparent);
		window.setContentView(view);
		Animation rotateAnim = AnimationUtils.loadAnimation(this, R.anim.daily_rotate);
		LinearInterpolator lin = new LinearInterpolator();
		// A linear interpolator keeps the rotation at constant speed instead of easing at each
		// turn.
		rotateAnim.setInterpolator(lin);
		center_c = (FrameLayout) view.findViewById(R.id.center_c);
		gif_ = (ImageView) view.findViewById(R.id.gif_cg);
		img = (ImageView) view.findViewById(R.id.img);
		img1 = (FrameLayout) view.findViewById(R.id.img1);
		img2 = (ImageView) view.findViewById(R.id.img2);
		img2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				shareLayout.setVisibility(View.GONE);
				sv.setVisibility(View.VISIBLE);
				SoftInputManage.show(commentEdit, 10);
				isShow = true;
			}
		});
		img1_ = (ImageView) view.findViewById(R.id.img1_);
		img1_.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				share(1);
			}
		});
		// A correct answer shows the success image and the comment/share block. A wrong one shows
		// only the single share button.
		if (isTRUE) {
			img.setImageResource(R.drawable.daily_icon_y);
			img1.setVisibility(View.VISIBLE);
			img1_.setVisibility(View.GONE);
		} else {
			img.setImageResource(R.drawable.daily_icon_n);
			img1.setVisibility(View.GONE);
			img1_.setVisibility(View.VISIBLE);
		}
		time = (TextView) view.findViewById(R.id.time);
		// Strips the tick listener's prefix, so "计时：12s" shows as "12s".
		time.setText(chronometer.getText().toString().replace("计时：",""));
		ic1 = (ImageView) view.findViewById(R.id.ic1);
		ic1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				share(1);
			}
		});
		ic2 = (ImageView) view.findViewById(R.id.ic2);
		ic2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				share(2);
			}
		});
		ic3 = (ImageView) view.findViewById(R.id.ic3);
		ic3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				share(3);
			}
		});
		// One scale animator is loaded and cloned, so the four views scale in together with
		// identical timing.
		Animator animator1 = AnimatorInflater.loadAnimator(this, R.animator.scaleanimator);
		Animator animator2 = animator1.clone();
		Animator animator3 = animator1.clone();
		Animator animator4 = animator1.clone();
		animator1.setTarget(center_c);// center_c
		animator2.setTarget(img);// img
		animator3.setTarget(img1);// img1
		animator4.setTarget(img2);// img2
		AnimatorSet animation = new AnimatorSet();
		animation.playTogether(animator1, animator2, animator3, animator4);
		animation.start();
		gif_.startAnimation(rotateAnim);
	}
	/**
	 * Closes the result dialog before opening the share UI. An id other than 1, 2 or 3 leaves the
	 * platform unset.
	 */
	private void share(int id){
		dialog.dismiss();
		OnekeyShare oks = new OnekeyShare();
		// 分享渠道 1, 微信 2, 朋友圈 3, 微博
		if(id == 3){
			oks.setPlatform(SinaWeibo.NAME);
		}else if(id == 1){
			oks.setPlatform(Wechat.NAME);
		}else if(id == 2){
			oks.setPlatform(WechatMoments.NAME);
		}
		oks.setTitle(shareTitle);
		oks.setTitleUrl(shareUrl);
		// The full answerResult, "#" included, is sent as the share text.
		oks.setText(answerResult);
		oks.setImageUrl(imgurl);
		oks.setUrl(shareUrl);
		// Silent mode shares straight to the chosen platform.
		oks.setSilent(true);
		// Same report rule as setShareData: only platform id 5 with a correct answer.
		oks.setCallback(new PlatformActionListener() {
			@Override
			public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
				//平台id为5且答对时  进入上报逻辑
				if (platform != null && platform.getId() == 5) {
					if (isTRUE) {
						new Thread(new Runnable() {
							@Override
							public void run() {
								DailyConnection.share(userId, token, topicid + "");
							}
						}).start();
					}
				}
			}

			@Override
			public void onError(Platform platform, int i, Throwable throwable) {

			}

			@Override
			public void onCancel(Platform platform, int i) {

			}
		});
		oks.show(context);
	}
	/**
	 * Handles only message 4. The removal runs only when the server reported 0 and a comment was
	 * attached, and the UI response then follows the same status.
	 */
	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 4:
					CommentDDD bean = (CommentDDD) msg.obj;
					if (deleteStatus == 0 && bean != null) {
						commentDDDList_all.remove(bean);
					}
					switch (deleteStatus) {
						case 0:
							comment_num_tv.setText("（" + String.valueOf(commentDDDList_all.size()) + "）");
							adapter.replaceData(commentDDDList_all);
							adapter.notifyDataSetChanged();
							break;
						case 1:
						case 2:
							Toast.makeText(context, "删除评论失败！", Toast.LENGTH_SHORT).show();
							break;
						case 3:
							Toast.makeText(context, "原评论已被删除！", Toast.LENGTH_SHORT).show();
							// Status 3 means the comment was already gone, so the list is reloaded
							// from page 1 instead of removing it locally.
							page = 1;
							getCommentData();
							break;
						default:
							break;
					}
					break;
				default:
					break;
			}
		}
	}

}
