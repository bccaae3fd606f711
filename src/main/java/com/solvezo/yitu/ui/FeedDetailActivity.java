/*
 * Shows one feed post (author, avatar, text, tags and photo pager) as a list header, with its
 * comments paged in beneath it from YituConnection. onCreate runs initInstance, initData and
 * findView in that order: the first reads the post from the intent, the second reads the other
 * extras and starts the first comment fetch on a worker thread, and the third binds the views and
 * fills the header. Worker threads write the shared comment list and offset, then post numbered
 * messages to handler, which builds or refreshes the adapter on the main thread. Pulling down
 * reloads from offset 0, and pulling up or scrolling near the end fetches the next page.
 */
package com.solvezo.yitu.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.yitu.adapter.YituCommentAdapter;
import com.solvezo.yitu.bean.YituBean;
import com.solvezo.yitu.bean.YituComment;
import com.solvezo.yitu.utils.StringUtils;
import com.solvezo.yitu.utils.YituConnection;
import com.solvezo.yitu.view.InputMethodLinearlayout;
import com.solvezo.yitu.view.PullToRefreshView;
import com.solvezo.yitu.view.TagView;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeedDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	/**
	 * Incremented once per onCreate; because it is static, it counts across all instances.
	 */
	public static int sendFeedCount = 0;
	/**
	 * Set from the "feedIndex" extra in initData, which defaults to 0, so -1 holds only until the
	 * first detail screen opens.
	 */
	public static int feedIndex = -1;
	/**
	 * Reset to 0 each time initData runs, together with the two counters below.
	 */
	public static int admireChangeCount = 0;
	public static int commentChangeCount = 0;
	public static int collectChangeCount = 0;
	private YituCommentAdapter yituCommentAdapter;
	private List<YituComment> yituComments = new ArrayList<YituComment>();
	private boolean scrollToComment = false;
	private boolean jumpToComment = false;
	/**
	 * Message code posted to mHandler by buildComment when jumpToComment is set and no comments
	 * came back.
	 */
	private final static int JUMPTOCOMMENT = 0;
	private View headView;

	private EditText commentContentView;
	private ImageView backView;
	private SwipeMenuListView detailListView;

	private RelativeLayout commentView;
	private RelativeLayout shareBtn;
	private TextView bloggerName;
	private TextView contentView;
	private ViewPager photoPager;
	/**
	 * Photo page index from the "currentItem" extra, applied to photoPager in buildHeadView.
	 */
	private int currentItem = 0;
	/**
	 * Position of the row whose delete menu item was tapped last; -1 until then.
	 */
	private int deleteItem = -1;

	private TextView timeTv;
	private TagView tagView;
	private TextView commentCountView;
	private CircleHeadView user_header;

	private RelativeLayout commentLayout;
	private LinearLayout commentEmptyLayout;
	private RadioGroup commentTypeRadioGroup;
	private RadioButton hotCommentBtn;
	private TextView commentHeaderTv;

	// 侧滑菜单创建器
	private SwipeMenuCreator creator;
	private InputMethodLinearlayout inputMethodLinearlayout;

	private TextView indicatorCount;
	private ImageView countBg;
	/**
	 * Number of comments loaded so far, sent as the start offset of the next page request.
	 */
	private int offset = 0;
	private int hotOffset = 0;
	private boolean isCommOrRep = false;
	// 是否继续加载更多评论
	private boolean getComment = true;
	// comment的获取类型
	private int type = 0;
	// 是否为热门评论
	private int getCommentType = 0;
	private Intent intent;
	private String uuid;
	private String feedUuid;
	/**
	 * Row used by handler case 1 to re-position the list: 0 or 1 select row 1, and any larger
	 * value selects pos - 1.
	 */
	private int pos = 0;
	private static final int REPLY_CODE = 8;
	private SharedPreferences sharedPreferences;
	private ImageView verifyImg;
	private PullToRefreshView mPullToRefreshView;
	/**
	 * Keyboard height in pixels, captured once by the resize listener.
	 */
	private int softHeight = 0;
	private boolean isFocus = false;
	// 把当前滑动条置底
	private boolean isScrollToBottom = false;
	 
	private static final int CASETYPE = 1;
	
	/**
	 * Created with the activity on the main thread, so the delayed JUMPTOCOMMENT message from
	 * buildComment is handled there.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case JUMPTOCOMMENT:
				break;
			}
		};
	};
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
		 	super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_feed_detail);
	        sendFeedCount++;
	     	// The order matters: initInstance sets the uuid that initData's fetch sends, and
	     	// findView binds the list before handler case 2 uses it. That holds because the
	     	// message is handled on the main looper only after onCreate returns.
	     	initInstance();
	     	initData();
	     	findView();
	 }

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("FeedDetailActivity"); // 统计页面
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FeedDetailActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		// Null when the activity starts without a "yituBean" extra; uuid then stays null and
		// buildHeadView finishes the activity.
		this.yituBean = (YituBean) getIntent().getSerializableExtra("yituBean");
		this.uuid = yituBean != null ? yituBean.getUuid() : null;
		feedUuid = uuid;
	}

	private YituBean yituBean;

	@Override
	public void initData() {
		intent = new Intent();
		feedIndex = getIntent().getIntExtra("feedIndex", 0);

		currentItem = getIntent().getIntExtra("currentItem", 0);
		scrollToComment = getIntent().getBooleanExtra("scrollToComment", false);
		jumpToComment = getIntent().getBooleanExtra("jumpToComment", false);

		// These counters start again from zero for each opened detail screen.
		admireChangeCount = 0;
		commentChangeCount = 0;
		collectChangeCount = 0;

		// 创建一个Menu
		creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {

	        	 // Item 0 is reply and item 1 is delete; the menu click listener in findView
	        	 // matches on these indices.
	        	 SwipeMenuItem openItem = new SwipeMenuItem(FeedDetailActivity.this);
	             openItem.setBackground(new ColorDrawable(Color.parseColor("#b9b9b9")));
	             openItem.setWidth(dp2px(75));
	             openItem.setTitle("回复");
	             openItem.setTitleSize(18);
	             openItem.setTitleColor(Color.parseColor("#3c3c3c"));
	             menu.addMenuItem(openItem);
	             
				SwipeMenuItem deleteItem = new SwipeMenuItem(FeedDetailActivity.this);
				deleteItem.setBackground(new ColorDrawable(Color.parseColor("#e66e52")));
				deleteItem.setWidth(dp2px(75));
				deleteItem.setTitle(R.string.delete);
				deleteItem.setTitleSize(18);
				deleteItem.setTitleColor(Color.parseColor("#ffffff"));
				menu.addMenuItem(deleteItem);
			}
		};

		sharedPreferences = getSharedPreferences("isfirst", Context.MODE_PRIVATE);
		// Overwrites the feedUuid set in initInstance with the "feeduuid" extra, which is null
		// when that extra is absent.
		feedUuid = getIntent().getStringExtra("feeduuid");

		// The fetch starts before findView, and its result reaches the views only through handler
		// message 2.
		getDetailFromHttp();
	}

	/**
	 * Converts density-independent pixels to pixels using the display metrics and truncates the
	 * result; 75 dp at density 2.0 gives 150 px.
	 */
	private int dp2px(int dp){
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
	            dp, getApplicationContext().getResources().getDisplayMetrics());
    }
	
	private void findView() {
		detailListView = ((SwipeMenuListView) findViewById(R.id.ll_detail_list));
		mPullToRefreshView = ((PullToRefreshView) findViewById(R.id.pull_refreshview));
		inputMethodLinearlayout = (InputMethodLinearlayout) findViewById(R.id.detail_activity_input_layout);
		inputMethodLinearlayout.setOnResizeListener(new InputMethodLinearlayout.OnResizeListener() {

			@Override
			public void OnResize(int w, int h, int oldw, int oldh) {
				// 记录软键盘高度
				if (isFocus) {
					// softHeight is taken once, from the first resize seen while isFocus is true;
					// for example, a change from oldh 1800 to h 1000 stores 800.
					if (softHeight == 0) {
						softHeight = oldh - h;
					}
				}
				// 默认为关闭
				int change = 1;
				// A shrink means the keyboard opened. A growth smaller than softHeight is also
				// treated as SMALLER: with softHeight 800, growing from 1000 to 1500 stays
				// SMALLER, while 1000 to 1800 is BIGGER. With softHeight 0, any growth is BIGGER.
				if (h < oldh) {
					// 打开
					change = SMALLER;
				} else if (h - oldh < softHeight) {
					change = SMALLER;
				}

				// Sent through handler so the list selection changes on the main thread.
				Message msg = new Message();
				msg.what = 1;
				msg.arg1 = change;
				handler.sendMessage(msg);
			}
		});
		LayoutInflater mInflater = (LayoutInflater) getApplicationContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent and then added as the list header, so list row 0 is this
		// header and comments start at row 1.
		headView = mInflater.inflate(R.layout.detail_head, null);
		verifyImg = (ImageView) headView.findViewById(R.id.detail_user_auth_img);
		indicatorCount = (TextView) headView.findViewById(R.id.feed_viewpage_count);
		countBg = (ImageView) headView.findViewById(R.id.feed_viewpage_background);
		timeTv = (TextView) headView.findViewById(R.id.detail_header_time_tv);
		commentView = (RelativeLayout) findViewById(R.id.iv_mainpage_item_comment_rl);
		shareBtn = (RelativeLayout) findViewById(R.id.iv_mainpage_item_more);
		user_header = (CircleHeadView) headView.findViewById(R.id.user_header);
		bloggerName = ((TextView) headView.findViewById(R.id.tv_detail_head_name));
		photoPager = (ViewPager) headView.findViewById(R.id.vp_detail_head_pager);
		contentView = ((TextView) headView.findViewById(R.id.tv_detail_head_content));
		tagView = ((TagView) headView.findViewById(R.id.detail_page_tagview));
		commentLayout = (RelativeLayout) headView.findViewById(R.id.feed_comment_layout);
		commentEmptyLayout = (LinearLayout) headView.findViewById(R.id.feed_detail_comment_empty_layout);
		commentTypeRadioGroup = (RadioGroup) headView.findViewById(R.id.comment_type_radio_group);
		hotCommentBtn = (RadioButton) headView.findViewById(R.id.hot_comment_btn);
		commentCountView = (TextView) headView.findViewById(R.id.iv_mainpage_item_commentcount_tv);
		commentHeaderTv = (TextView) headView.findViewById(R.id.feed_detail_header_comment_tv);
		
		backView = (ImageView) findViewById(R.id.back_iv);
		
		commentView.setOnClickListener(this);
		shareBtn.setOnClickListener(this);
		user_header.setOnClickListener(this);
		bloggerName.setOnClickListener(this);
		backView.setOnClickListener(this);
		
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		// 设置创建器
		detailListView.setMenuCreator(creator);
		// Added here, before handler case 2 calls setAdapter, which older platform versions
		// require for header views.
		detailListView.addHeaderView(headView);
		detailListView.setOnItemClickListener(this);
		// 监听Item上的菜单
		detailListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				switch (index) {
				// Index 1 is the delete item and only its position is recorded; index 0, reply,
				// has no branch.
				case 1:
					deleteItem = position;
					break;
				}
			}
		});

		buildHeadView();
	}

	private void getDetailFromHttp() {
		new Thread(new Runnable() {

			@Override
			public void run() {

				// Runs off the main thread and asks for the first page with offset 0. A null
				// result becomes an empty list. The list is shown (what 2) either way, and when
				// comments came back offset marks where the next page starts.
				List<YituComment> comments = YituConnection.getCommentVOs("" + userId, uuid, 0);
				yituComments = comments != null ? comments : new ArrayList<YituComment>();
				if (yituComments.size() > 0) {
					offset = yituComments.size();
				}
				handler.sendEmptyMessage(2);

			}
		}).start();
	}

	
	 @Override
	 @Instrumented
	 public void onClick(View view) {
	 VdsAgent.onClick(this, view);
	 // Only the back button has a branch; clicks on the other views registered in findView only
	 // reach VdsAgent.
	 switch (view.getId()) {
	 case R.id.back_iv:
		finish();
		break;
	 }
	 }
	 /**
		 * 计算字符串的输入长度（中文字符计1，其他字符计0.5）
		 * @param text 输入的字符串
		 * @return 返回字符串的长度
		 */
		public static float getInputLength(String text) {
			
			float length = 0;
			
			// Each character is tested on its own; for example, "ab中" gives 0.5 + 0.5 + 1 = 2.0. A
			// null text throws NullPointerException at text.length().
			for (int i =0 ; i < text.length(); i++) {
				
				if (pattern.matcher(String.valueOf(text.charAt(i))).matches()) {
					
					length += 1;
					
				} else {
					
					length += 0.5;
					
				}
			}
			
			return length;
		}
		// 匹配中文的正则
		private static String forbidden = "^[\\u4E00-\\u9FA5\\uF900-\\uFA2D]+$";
		/**
		 * Compiled once at class load. The anchors make the single-character string match only if
		 * it lies in one of the two CJK ranges.
		 */
		private static Pattern pattern = Pattern.compile(forbidden);
	private static final int BIGGER = 1;
	private static final int SMALLER = 2;

	/**
	 * Runs on the main thread. Message 1 is a keyboard resize, 2 means the first page has loaded,
	 * 3 means the next page was appended, and 4 means no further page came back.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// 调整布局适配
				int flag = msg.arg1;
				// Only SMALLER, the keyboard-open case, re-positions the list.
				if (flag != BIGGER) {
					if (pos == 1 || pos == 0) {
						detailListView.setSelection(1);
					} else {
						detailListView.setSelection(pos - 1);
					}
				}
				break;
			case 2:
				// A fresh adapter is built for each first-page load, since getDetailFromHttp
				// replaces the list reference.
				yituCommentAdapter = new YituCommentAdapter(FeedDetailActivity.this, yituComments, uuid);
				detailListView.setAdapter(yituCommentAdapter);
				buildComment();
				mPullToRefreshView.onHeaderRefreshComplete();
				break;
			case 3:
				// Passes the same list object that refreshData appended to.
				yituCommentAdapter.setDatas(yituComments);
				mPullToRefreshView.onFooterRefreshComplete();
				break;
			case 4:
				mPullToRefreshView.onFooterRefreshComplete();
				break;
			default:
				break;
			}
		}
	};

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
	}

	private void buildHeadView() {
		// With no post, the screen shows a deleted-message toast and closes.
		if(this.yituBean == null){
			Toast.makeText(this, "此条信息已经被删除", Toast.LENGTH_SHORT).show();
			finish();
		}else{
			tagView.setTag(yituBean.getTagBeanList());
				commentHeaderTv.setText("评论 ");
			
			Glide.with(this).load(yituBean.getImageUrl()).into(user_header);
			bloggerName.setText(yituBean.getNickname());
			timeTv.setText(yituBean.getTimeText());
			contentView.setText(hasAt(yituBean.getContent()));
			// Needed so the ClickableSpans from hasAt respond to taps.
			contentView.setMovementMethod(LinkMovementMethod.getInstance());
			
			photoPager.setCurrentItem(currentItem);
		}

	}

	private void buildComment() {
		detailListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// True once the last visible row reaches the second-to-last item; for example,
				// with 12 items (header plus 11), first 5 and 6 visible gives 5 + 6 = 11 >= 11,
				// which triggers pull-up.
				boolean loadMore = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
                if(loadMore){
                	mPullToRefreshView.setPullUpToRefreshing();
                }
                
			}
		});
		if (yituComments.size() <= 0) {
			commentLayout.setVisibility(View.GONE);
			commentEmptyLayout.setVisibility(View.VISIBLE);
			commentCountView.setText("0");
			if (jumpToComment) {
				mHandler.sendEmptyMessageDelayed(JUMPTOCOMMENT, 400);
			}

		} else {
			commentEmptyLayout.setVisibility(View.GONE);
			// Shows the count of comments loaded so far, so after the first fetch it equals the
			// size of that page.
			commentCountView.setText(""+yituComments.size());
			if (scrollToComment) {
				// Cleared first, so the jump to the first comment row happens only once.
				scrollToComment = false;
				detailListView.setSelection(1);
			}
		}
		isScrollToBottom = false;
		// State 4 is compared as a raw number; this completes a header refresh that is still open.
		if (mPullToRefreshView.getHeaderState() == 4) {
			mPullToRefreshView.onHeaderRefreshComplete();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
		ShareSDK.stopSDK(this);
		// Drops pending handler messages, so worker-thread results that arrive after destroy do
		// not touch the views.
		handler.removeCallbacksAndMessages(null);
	}

	public void onFooterRefresh(PullToRefreshView view) {
		if (getComment) {
			// A delay of 0 queues refreshData to run after the current callback returns.
			mPullToRefreshView.postDelayed(new Runnable() {
				@Override
				public void run() {
					refreshData();
				}
			}, 0);
		} else {
			// With paging turned off, this only closes a footer left in state 4.
			if (mPullToRefreshView.getFooterState() == 4) {
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}
	}

	private void refreshData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<YituComment> yituComments = new ArrayList<YituComment>();
				// Fetches the page at offset; the empty list created above is replaced by this
				// result.
				yituComments = YituConnection.getCommentVOs("" + userId, uuid, offset);
				if (yituComments != null && yituComments.size() > 0) {
					FeedDetailActivity.this.yituComments.addAll(yituComments);
					// offset becomes the total loaded; for example, 20 loaded plus 10 new gives
					// 30.
					offset = FeedDetailActivity.this.yituComments.size();
					handler.sendEmptyMessage(3);
				} else {
					// A null or empty page only closes the footer, and offset is unchanged, so the
					// next pull asks for the same offset again.
					handler.sendEmptyMessage(4);
				}

			}
		}).start();
	}

	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Resets paging state and clears the list before fetching again from offset 0.
				offset = 0;
				hotOffset = 0;
				getCommentType = 0;
				yituComments.clear();
				isCommOrRep = false;
				getComment = true;
				getDetailFromHttp();

			}
		}, 0);

	}

	private SpannableString hasAt(String content) {
		final SpannableString spannableString = new SpannableString(content);
		List<String> strings = StringUtils.parseAtList(content);
		// Spans are added only when StringUtils.parseAtList finds at least one mention; otherwise
		// the text comes back without styling.
		if (strings != null && strings.size() > 0) {
			// Matches @ followed by CJK characters, word characters, dots or hyphens, and stops at
			// spaces and other punctuation; for example, "hi @Tom.x-1, ok" matches "@Tom.x-1".
			String regex = "@[\\u4e00-\\u9fa5\\w\\.-]+";
			Pattern p = Pattern.compile(regex);
			Matcher m = p.matcher(content);
			while (m.find()) {
				spannableString.setSpan(new ForegroundColorSpan(FeedDetailActivity.this.getResources().getColor(
						R.color.green_txt)), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				spannableString.setSpan(new StyleSpan(Typeface.BOLD), m.start(), m.end(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				final int startSpan = m.start();
				final int endSpan = m.end();
				// The anonymous-user name after the @ keeps its colour and bold style but gets no
				// click span.
				if (!m.group().substring(1).equals("匿名用户")) {
					ClickableSpan clickableSpan = new ClickableSpan() {
						@Override
						public void updateDrawState(TextPaint ds) {
							ds.setUnderlineText(false);
						}

						@Override
						@Instrumented
						public void onClick(View widget) {
							// A tap only reports to VdsAgent.
							VdsAgent.onClick(this, widget);
						}
					};
					spannableString.setSpan(clickableSpan, startSpan, endSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

			}
		}
		return spannableString;
	}
}
