/*
 * Shows one discussion topic: the poster's profile, the question with its pictures and
 * supplements, tags, rewards, a rotating strip of recommendations and a paged list of replies.
 * Network work runs on plain background threads, and results come back to the UI thread either
 * through MyHandler messages (0 or 1 for the topic, 2 for recommendations) or through
 * runOnUiThread. The field detial holds the loaded topic and is shared by rendering, click
 * handling, sharing and the collect counter. Child screens for supplementing, rewarding and
 * sharing report back through onActivityResult, which usually reloads the topic and sets RESULT_OK
 * for the calling screen.
 */
package com.solvezo.zhenlipai.activity.home.topicExchange;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.utils.TipShareDialog;
import com.solvezo.zhenlipai.activity.home.topicExchange.adapter.TopicPicAdapter;
import com.solvezo.zhenlipai.activity.home.topicExchange.adapter.TopicRecommendPageAdapter;
import com.solvezo.zhenlipai.activity.home.topicExchange.adapter.TopicReplyAdapter;
import com.solvezo.zhenlipai.activity.home.topicExchange.dataUtil.PriStringUtil;
import com.solvezo.zhenlipai.activity.home.topicExchange.entites.TopicDetial;
import com.solvezo.zhenlipai.activity.home.topicExchange.entites.TopicDetialRecommend;
import com.solvezo.zhenlipai.activity.home.topicExchange.entites.TopicPic;
import com.solvezo.zhenlipai.activity.home.topicExchange.entites.TopicQuesExts;
import com.solvezo.zhenlipai.activity.home.topicExchange.entites.TopicReply;
import com.solvezo.zhenlipai.activity.home.topicExchange.entites.TopicRewardUser;
import com.solvezo.zhenlipai.activity.home.topicExchange.entites.TopicUserinfo;
import com.solvezo.zhenlipai.activity.home.topicExchange.utils.NoScrollViewPager;
import com.solvezo.zhenlipai.activity.home.topicExchange.utils.ReplyDialogFragment;
import com.solvezo.zhenlipai.activity.home.topicExchange.utils.TopicConnection;
import com.solvezo.zhenlipai.activity.home.yitunew.bean.TagBean;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.me.AttestationActivity;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.Integral;
import com.solvezo.zhenlipai.common.entites.Sharemsg;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.connection.CommonConnectionImpl;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.common.utils.widget.CircleImageView;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;
import com.solvezo.zhenlipai.common.utils.widget.TagView;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own click listener and as the load-more listener of the reply list, so both paths
 * end up calling methods of this activity.
 */
public class TopicDetialActivity extends BaseActivity implements View.OnClickListener, SmartListView.OnListViewLoadLinstener {
	
	private CircleHeadView userinfo_head_iv;
	private ImageView userinfo_certification_iv;
	private TextView userinfo_nick_tv,tv_Level;
	private TextView userinfo_hospital_tv;
	private TextView userinfo_dep_tv;
	private TextView userinfo_jobtitle_tv;
	
	private TextView userinfo_time_tv;
	private TextView userinfo_integral_tv;
	private ImageView userinfo_integral_iv;
	private TextView userinfo_status_tv;
	private ImageView userinfo_status_iv;
	private TextView userinfo_browsevolume_tv;
	private ImageView userinfo_browsevolume_iv;
	
	private TextView question_tv;
	private RelativeLayout images_layout;
	private RelativeLayout images_rl0;
	private ImageView images_iv0;
	private TextView images_tv0;
	private LinearLayout images2_layout;
	private ImageView images_iv1;
	private TextView images_tv1;
	private ImageView images_iv2;
	private TextView images_tv2;
	private MyGridView images_gv;
	private TextView describe_tv;
	private LinearLayout supplement_container;
	private TagView tagview;
	private TextView addpic_btn_tv;
	private LinearLayout reward_layout;
	private TextView reward_btn_tv;
	private TextView reward_num_tv;
	private LinearLayout reward_peoples;
	private LinearLayout recommend_layout;
	private NoScrollViewPager recommend_viewpager;
	private LinearLayout dots_container;
	private TextView share_tv;
	private ImageView share_iv;
	private TextView answer_tv;
	private ImageView answer_iv;
	private LinearLayout collect_layout;
	private TextView collect_tv;
	private ImageView collect_iv;
	
	/**
	 * Backing list handed to TopicReplyAdapter; message 1 replaces it with the loaded topic's
	 * reply list, and loadMoreReply appends later pages to it.
	 */
	private List<TopicReply> replyList = new ArrayList<>();
	/**
	 * Empty until message 1 stores the poster's id; it is compared with the current userId to
	 * decide the owner-only controls and is passed to the reply adapter.
	 */
	private String topicUser_yikuid = "";
	
	private SmartListView slistview;
	private TopicReplyAdapter replyAdapter;
	
	private String questionId;
	private String roleId;
	/**
	 * Written by the background thread in initData and read on the UI thread once message 1
	 * arrives; several click branches dereference it, so they assume the topic has loaded.
	 */
	private TopicDetial detial;
	private List<TopicDetialRecommend> recommendList;
	/**
	 * Holds the activity only through a weak reference, so a queued message does not keep a
	 * finished activity alive; it also runs the recommendation rotation runnable.
	 */
	private final MyHandler handler = new MyHandler(this);
	private Sharemsg sharemsg;
	private User user;
	private ReplyDialogFragment replyDialogFragment;
	/**
	 * One-based reply page number: onListViewLoad increments it before fetching, onLoadMoreFailed
	 * undoes that, and a full reload resets it to 1.
	 */
	private int page = 1;
	/**
	 * Index of the recommendation page and dot currently highlighted; it wraps back to 0 after the
	 * last page.
	 */
	private int recomendPos = 0;
	private final String shareImage= "https://community-img.example/sharelogo/topiclogo.png";
	private final String shareUrl="http://community.example/#/detail/";
	/**
	 * Mirrors the server's current_user_is_collect flag so collectAction knows whether its toggle
	 * request removed or added the bookmark.
	 */
	private boolean isCollect;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topic_detial_activity);
		getIntentData();
		initInstance();
		initWidget();
		try {
			// The role id comes from shared preferences; if loading throws, it stays null and is
			// sent to the server as null.
			roleId=spu.loadStrPrefer("topicwechatid");
		} catch (Exception e) {
			e.printStackTrace();
		}
		initData();
		getRecommendData();
		try {
			// Loaded from local storage on the UI thread; a null user is treated as not attested
			// by both reward paths.
			user = UserBusinessImpl.getInstance(context).getUserById(userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void getIntentData() {
		super.getIntentData();
		questionId = getIntent().getStringExtra("questionid");
		sharemsg=getIntent().getParcelableExtra("sharemsg");

		if(sharemsg==null){//如果没有传sharemsg实体，就直接传分享工具数据
			// The fallback supplies only a default image and a base URL; the share branch appends
			// the topic id to that URL.
			sharemsg=new Sharemsg();
			sharemsg.setShareimg(shareImage);
			sharemsg.setShareUrl(shareUrl);
		}

	}
	
	@Override
	protected void initInstance() {
		super.initInstance();
		replyAdapter = new TopicReplyAdapter(context,String.valueOf(userId),replyList,handler);

	}
	
	@Override
	protected void initWidget() {
		super.initWidget();
		ImageView btn1_iv = (ImageView) findViewById(R.id.btn1_iv);
		btn1_iv.setImageResource(R.drawable.gdl_blue_back);
		btn1_iv.setVisibility(View.VISIBLE);
		TextView title_tv = (TextView) findViewById(R.id.title);
		title_tv.setText("话题详情");
		title_tv.setVisibility(View.VISIBLE);
		
		slistview = (SmartListView) findViewById(R.id.smartlistview);
		// Enabling loading makes the list call onListViewLoad when the user reaches the end.
		slistview.setLoadAbale(true);
		slistview.setOnListViewLoadLinstener(this);
		slistview.setAdapter(replyAdapter);
		
		share_tv = (TextView) findViewById(R.id.share_tv);
		share_iv = (ImageView) findViewById(R.id.share_iv);
		answer_tv = (TextView) findViewById(R.id.answer_tv);
		answer_iv = (ImageView) findViewById(R.id.answer_iv);
		collect_layout = (LinearLayout) findViewById(R.id.collect_layout);
		collect_layout.setOnClickListener(this);
		collect_tv = (TextView) findViewById(R.id.collect_tv);
		collect_iv = (ImageView) findViewById(R.id.collect_iv);
		
		// Inflated with a null parent, because ListView gives header views their own layout
		// params.
		View view = LayoutInflater.from(context).inflate(R.layout.topic_detial_header2, null);
 		userinfo_head_iv = (CircleHeadView)view.findViewById(R.id.userinfo_head_iv);
 		userinfo_head_iv.setOnClickListener(this);
		userinfo_certification_iv = (ImageView)view.findViewById(R.id.userinfo_certification_iv);
		userinfo_nick_tv = (TextView) view.findViewById(R.id.userinfo_nick_tv);
		tv_Level = (TextView) view.findViewById(R.id.tv_Level);
		userinfo_hospital_tv = (TextView) view.findViewById(R.id.userinfo_hospital_tv);
		userinfo_dep_tv = (TextView) view.findViewById(R.id.userinfo_dep_tv);
		userinfo_jobtitle_tv = (TextView) view.findViewById(R.id.userinfo_jobtitle_tv);
		
		userinfo_time_tv = (TextView) view.findViewById(R.id.userinfo_time_tv);
		userinfo_integral_tv = (TextView) view.findViewById(R.id.userinfo_integral_tv);
		userinfo_integral_iv = (ImageView) view.findViewById(R.id.userinfo_integral_iv);
		userinfo_status_tv = (TextView) view.findViewById(R.id.userinfo_status_tv);
		userinfo_status_iv = (ImageView) view.findViewById(R.id.userinfo_status_iv);
		userinfo_browsevolume_tv = (TextView) view.findViewById(R.id.userinfo_browsevolume_tv);
		userinfo_browsevolume_iv = (ImageView) view.findViewById(R.id.userinfo_browsevolume_iv);
		
		question_tv = (TextView) view.findViewById(R.id.question_tv);
		images_layout = (RelativeLayout) view.findViewById(R.id.images_layout);
		images_rl0 = (RelativeLayout) view.findViewById(R.id.images_rl0);
		images_iv0 = (ImageView) view.findViewById(R.id.images_iv0);
		images_iv0.setOnClickListener(this);
		images_tv0 = (TextView) view.findViewById(R.id.images_tv0);
		images2_layout = (LinearLayout) view.findViewById(R.id.images2_layout);
		images_iv1 = (ImageView) view.findViewById(R.id.images_iv1);
		images_iv1.setOnClickListener(this);
		images_tv1 = (TextView) view.findViewById(R.id.images_tv1);
		images_iv2 = (ImageView) view.findViewById(R.id.images_iv2);
		images_iv2.setOnClickListener(this);
		images_tv2 = (TextView) view.findViewById(R.id.images_tv2);
		images_gv = (MyGridView) view.findViewById(R.id.images_gv);
		describe_tv = (TextView) view.findViewById(R.id.describe_tv);
		
		supplement_container = (LinearLayout) view.findViewById(R.id.supplement_container);
		tagview = (TagView) view.findViewById(R.id.tagview);
		addpic_btn_tv = (TextView) view.findViewById(R.id.addpic_btn_tv);
		addpic_btn_tv.setOnClickListener(this);
		
		reward_layout = (LinearLayout) view.findViewById(R.id.reward_layout);
		reward_btn_tv = (TextView) view.findViewById(R.id.reward_btn_tv);
		reward_btn_tv.setOnClickListener(this);
		reward_num_tv = (TextView) view.findViewById(R.id.reward_num_tv);
		reward_peoples = (LinearLayout) view.findViewById(R.id.reward_peoples);
		
		recommend_layout = (LinearLayout) view.findViewById(R.id.recommend_layout);
		recommend_viewpager = (NoScrollViewPager) view.findViewById(R.id.recommend_viewpager);
		dots_container = (LinearLayout) view.findViewById(R.id.dots_container);
		
		// Added as a list header, the topic section and the replies share one scrolling list.
		slistview.addHeaderView(view);
	}
	
	@Override
	protected void initData() {
		super.initData();
		new Thread(() -> {
			try {
				detial = TopicConnection.getTopicDetial(questionId, roleId,1);
				if (detial != null) {
					handler.sendEmptyMessage(1);
				}else {
					handler.sendEmptyMessage(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
	}
	
	/**
	 * Fetches the recommendation list in the background; a null result posts nothing, while an
	 * empty list still posts message 2, which hides the recommendation area.
	 */
	private void getRecommendData() {
		new Thread(() -> {
			try {
				recommendList = TopicConnection.getTopicDetialRecommend();
				if (recommendList != null) {
					handler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
	}
	/**
	 * 加载更多回复
	 */
	private void loadMoreReply() {
		// Requests the page that onListViewLoad has just incremented. The result goes into a local
		// variable, so the field detial keeps the first page's topic data.
		new Thread(() -> {
			try {
				TopicDetial  detial = TopicConnection.getTopicDetial(questionId, roleId, page);
				if (detial != null) {
					// Skips UI work once the activity is closing, because the views may already be
					// gone.
					if(isFinishing()) return;
					if(isDestroyed()){
						return;
					}
					runOnUiThread(()->{
						if (slistview.isLoading()) {
							slistview.setLoading(false);
						}
						List<TopicReply> list = detial.getReplyList();
						// An empty page appends nothing and leaves page at its incremented value.
						if (list.size()>0) {//加入回复层
							replyList.addAll(list);												
							replyAdapter.setmList(replyList);
							replyAdapter.setTopic_yikuid(topicUser_yikuid);
							replyAdapter.notifyDataSetChanged();
						}
					});
				} else {
					// A null response and a thrown exception end the same way: the loading spinner
					// stops and the page number is rolled back.
					runOnUiThread(this::onLoadMoreFailed);
				}
			} catch (Exception e) {
				e.printStackTrace();
				runOnUiThread(this::onLoadMoreFailed);
			}
		}).start();
	}

	/**
	 * Rolls back the increment so that the next scroll retries the same page; for example, a
	 * failed fetch of page 3 puts page back to 2, and the next load asks for page 3 again.
	 */
	private void onLoadMoreFailed() {
		if (slistview.isLoading()) {
			slistview.setLoading(false);
		}
		page--;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		Context c = v.getContext();
		if (id == R.id.btn1_iv) {
			finish();

		}else if(id==R.id.userinfo_head_iv){//点击头像跳转
			if(detial!=null&&detial.getM_members()!=null){
				// Builds a contact from the poster's id, name and avatar and opens the contact
				// detail feature through the router path, with chat type 1.
				Contact contact=new Contact();
				contact.setImUserId(detial.getM_members().getYiku_id());
				contact.setImNickName(detial.getM_members().getName());
				contact.setImUserImage(detial.getM_members().getHeadimg());
				Intent intent = new Intent();
				intent.putExtra("contact",contact);
				intent.putExtra("chatType", 1);
				intent.putExtra("fromGroup", true);
				FeatureRouter.getInstance().startFeatureComponent(c, "/contacts/detail", intent.getExtras());
			}
		}else if(id==R.id.images_iv0||id==R.id.images_iv1){//浏览大图0、1
			// images_iv0 is the only image in the one-picture layout and images_iv1 is the first
			// of the two-picture layout, so both open the viewer at index 0. images_iv2 opens it
			// at index 1.
			List<String> pic_list = detial.getPic_log_url();
			Intent intent = new Intent(context, ForumPicDetailActivity.class);
			intent.putExtra("position", 0);
			// The cast to ArrayList is required because putStringArrayListExtra accepts only
			// ArrayList.
			ArrayList<String> fourmPicPath = (ArrayList<String>)pic_list;
			intent.putStringArrayListExtra("fourmPicPath", fourmPicPath);
			context.startActivity(intent);

		}else if(id==R.id.images_iv2){//浏览大图2
			List<String> pic_list = detial.getPic_log_url();
			Intent intent = new Intent(context, ForumPicDetailActivity.class);
			intent.putExtra("position", 1);
			ArrayList<String> fourmPicPath = (ArrayList<String>)pic_list;
			intent.putStringArrayListExtra("fourmPicPath", fourmPicPath);
			context.startActivity(intent);

		}else if(id==R.id.addpic_btn_tv){//点击添加图片和信息，回复
			Intent intent = new Intent(context, TopicAddExtActivity.class);
			intent.putExtra("questionid", questionId);
			intent.putExtra("roleid", roleId);
			// Request code 1 is handled in onActivityResult, which reloads the topic and marks the
			// result as OK.
			startActivityForResult(intent, 1);

		}else if(id==R.id.reward_btn_tv){//点击打赏(提问打赏)
			// Attestation 2 is treated as verified and opens the reward screen with type "2" and
			// an empty answer id, meaning a reward for the question itself. Status 1 means review
			// is pending; any other value, or no user, leads to the verification prompt.
			if(user!=null&&user.getAttestation()==2){//已认证
				Intent intent = new Intent(context, TopicShangActivity.class);
				intent.putExtra("wechatid", roleId);
				intent.putExtra("type", "2");
				intent.putExtra("userinfo", detial.getM_members());
				intent.putExtra("questionid", questionId);
				intent.putExtra("answerid", "");
				startActivityForResult(intent, 2);
			}else if(user!=null&&user.getAttestation()==1){//认证中

				Toast.makeText(context, "认证中，我们会在3个工作日内审核完毕", Toast.LENGTH_SHORT).show();
			}else{
				// The dialog's positive button opens verification and passes the current user as a
				// serializable extra.
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage("实名认证后才可以积分打赏!");
				builder.setNegativeButton("取消", null);
				builder.setPositiveButton("去认证", (dialog, which) -> {
                    Intent intent = new Intent(context, AttestationActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("user", user);
                    intent.putExtras(bundle);
                    startActivity(intent);
                });
				builder.show();
			}

		}else if(id==R.id.share_layout){//点击分享logo
			// Sharing needs the loaded topic for its title, description and id, so the branch
			// returns early if the topic has not loaded yet.
			if(detial==null)
				return;
			TipShareDialog sharedialog = new TipShareDialog(context);
			sharedialog.setTitle(detial.getQuestion());
			sharedialog.setMessage(detial.getDescription());
            sharedialog.setUrl(sharemsg.getShareUrl()+detial.getQuestion_id());
			// Uses the first question picture as the share thumbnail, or the Sharemsg image when
			// the topic has no pictures.
			String value=detial.getPic_log_url().size()>0?detial.getPic_log_url().get(0):sharemsg.getShareimg();
			sharedialog.setImageUrl(value);
			// The extra info is the topic id with the literal suffix "type_1".
			sharedialog.setExtInfo(questionId+"type_1");
			sharedialog.setCallback(new PlatformActionListener() {
				@Override
				public void onCancel(Platform arg0, int arg1) {
			    }
				@Override
				public void onComplete(Platform arg0, int arg1,
						HashMap<String, Object> arg2) {
					// Only a completed share reports back: the server's share counter is bumped
					// and share experience is reported. Cancel and error do nothing.
					shareSuccessBack();
					addExp();
				}

				@Override
				public void onError(Platform arg0, int arg1, Throwable arg2) {
				}
			});
			sharedialog.show();
            sharedialog.isShowYiku(true);
		}else if(id==R.id.answer_layout){//点击评论
			// Does nothing when the topic has no poster info. The poster is offered the supplement
			// screen first, while anyone else goes straight to the reply dialog.
			if(detial.getM_members()!=null){
				if(detial.getM_members().getYiku_id().equals(String.valueOf(userId))){
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setMessage("如果是补充图像以及信息，或者公布随访和病例，可以点击【补充图片】，帖子会重新置顶！");
					builder.setPositiveButton("去补充", (dialog, which) -> {
                        Intent intent = new Intent(context, TopicAddExtActivity.class);
                        intent.putExtra("questionid", questionId);
                        intent.putExtra("roleid", roleId);
                        startActivityForResult(intent, 1);
                    });
					// An empty answer id opens the reply dialog for the topic itself rather than
					// for a particular reply.
					builder.setNegativeButton("继续提交", (dialog, which) -> toastDialogFragment(""));
					builder.show();
				}else{//非提问者发评论
					toastDialogFragment("");
				}
			}
		}else if(id==R.id.collect_layout){//点击收藏
			collectAction();
		}
	}

	@Override
	public void onListViewLoad() {
		page++;
		loadMoreReply();
	}

	/**
	 * Runs on the main thread through MyHandler. Codes 0 to 2 come from this activity's fetch
	 * threads, and codes 10 to 12 carry a TopicReply in msg.obj.
	 */
	private void handleMsg(Message msg) {
		switch (msg.what) {
		// The server returned no topic, so a toast is shown and the screen closes.
		case 0:
			Toast.makeText(context, "话题不存在！", Toast.LENGTH_SHORT).show();
			finish();

			break;
		// Renders the whole header from detial; after a refresh it also overwrites the previous
		// values.
		case 1:
			if (slistview.isLoading()) {
				slistview.setLoading(false);
			}			
			if(detial.getM_members()!=null){
				TopicUserinfo userinfo = detial.getM_members();

				// Must be stored before the owner check and before setTopic_yikuid further down in
				// this case.
				topicUser_yikuid = userinfo.getYiku_id();//存下话题提问人员ID
				GlideUtils.display(context,userinfo_head_iv, userinfo.getHeadimg(),R.drawable.default_contacts_grey,R.drawable.default_contacts_grey);
				// A value of "1" marks a certified poster and shows the badge.
				if(userinfo.getIsrenzheng().equals("1")){
					userinfo_certification_iv.setVisibility(View.VISIBLE);
				}else {
					userinfo_certification_iv.setVisibility(View.GONE);
				}
				userinfo_nick_tv.setText(userinfo.getName());
				tv_Level.setText(detial.getGradeNum());
				tv_Level.setVisibility(View.INVISIBLE);
				CheckUtils.setTextViewData(userinfo_hospital_tv, userinfo.getHospital());
				CheckUtils.setTextViewData(userinfo_dep_tv, userinfo.getAdministrative());
				CheckUtils.setTextViewData(userinfo_jobtitle_tv, userinfo.getZhicheng());
			}

			userinfo_time_tv.setText(detial.getCreate_time());
			userinfo_integral_tv.setText(detial.getK_price()+"积分");
			// Status "2" shows solved and "1" shows asking for help; any other value hides both
			// the label and the icon.
			if("2".equals(detial.getStatus())){//已解决
				userinfo_status_tv.setText("已解决");
				userinfo_status_iv.setImageResource(R.drawable.icon_issolve);
			}else if ("1".equals(detial.getStatus())) {
				userinfo_status_tv.setText("求助中");
				userinfo_status_iv.setImageResource(R.drawable.icon_qiuzhu);
			}else {
				userinfo_status_tv.setVisibility(View.INVISIBLE);
				userinfo_status_iv.setVisibility(View.INVISIBLE);
			}
			userinfo_browsevolume_tv.setText(detial.getShownum());

			// The span covers characters 0 to 3, which is exactly the three-character prefix, so
			// only the label turns blue.
			SpannableString ss = new SpannableString("问题："+detial.getQuestion());			
			ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#2280ff"));
			ss.setSpan(foregroundColorSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			question_tv.setText(ss);			

			String describe="描述："+detial.getDescription();
			PriStringUtil.setLinkData(context, describe, describe_tv);
			// PriStringUtil returns a builder for the description; the same blue span object then
			// colours its three-character prefix.
			SpannableStringBuilder ssb = PriStringUtil.setLinkData(context, describe, describe_tv);
			ssb.setSpan(foregroundColorSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			describe_tv.setText(ssb);

			// Picture and supplement sections are built from detial's lists, so they run after the
			// null-safe poster block.
			setPicData();//展示图片区域
			setSupplementData();//展示补充内容
			
			List<TagBean> tag_class = detial.getTag_class();
			// An empty tag list hides the tag view completely.
			if (tag_class.size()>0) {
				tagview.setVisibility(View.VISIBLE);
				tagview.setTag(tag_class);
			}else {
				tagview.setVisibility(View.GONE);
			}
			// The poster sees the add-picture button, and everyone else sees the reward section.
			// Before message 1 sets the id, the empty string never matches a numeric user id.
			if(topicUser_yikuid.equals(String.valueOf(userId))){
				addpic_btn_tv.setVisibility(View.VISIBLE);
				reward_layout.setVisibility(View.GONE);
			}else {
				addpic_btn_tv.setVisibility(View.GONE);
				reward_layout.setVisibility(View.VISIBLE);
				setShangData(detial.getReward_users());
			}
			
			// The share count shows the topic's goods value, which shareSuccessBack increments
			// locally after a reported share.
			share_tv.setText(detial.getGoods());
			answer_tv.setText(detial.getAnswer_num());
			collect_tv.setText(detial.getShoucang_num());
			// The server flag "1" means the current user has collected the topic; it seeds
			// isCollect for the next toggle.
			if ("1".equals(detial.getCurrent_user_is_collect())) {
				collect_iv.setImageResource(R.drawable.icon_yishoucang);
				isCollect = true;
			}else {
				collect_iv.setImageResource(R.drawable.icon_shoucang);
				isCollect = false;
			}
			
			// Replaces the list reference with the topic's own reply list and resets paging to
			// page 1. When the list is empty, the adapter keeps showing whatever it had before.
			if (detial.getReplyList().size()>0) {//加入回复层
				replyList = detial.getReplyList();				
				replyAdapter.setmList(replyList);
				replyAdapter.setTopic_yikuid(topicUser_yikuid);	
				replyAdapter.setAdoptionStatus(detial.getStatus());//设置话题的解决状态
				page = 1;
				replyAdapter.notifyDataSetChanged();
			}
            break;
        case 2:
            // Builds one page view and one dot per recommendation, so the dots container's
            // children line up with page indices.
            if (recommendList.size() > 0) {
                List<View> views = new ArrayList<>();
                for (int i = 0; i < recommendList.size(); i++) {
                    TopicDetialRecommend recommend = recommendList.get(i);
                    View view = LayoutInflater.from(context).inflate(R.layout.topic_recommend_layout, null);
                    ImageView recommend_image = (ImageView) view.findViewById(R.id.recommend_image);
                    TextView recommend_title = (TextView) view.findViewById(R.id.recommend_title);
                    TextView recommend_content = (TextView) view.findViewById(R.id.recommend_content);
                    // A null entry still gets an empty page and a dot, so the indices stay
                    // aligned.
                    if (recommend != null) {
                        GlideUtils.display(context, recommend_image, recommend.getImage());
                        recommend_title.setText(recommend.getName());
                        recommend_content.setText(recommend.getInfo());
                    }
                    views.add(view);
                    View dotView = LayoutInflater.from(context).inflate(R.layout.topic_recomend_dot_layout, null);
                    dots_container.addView(dotView);
                }
                recommend_layout.setVisibility(View.VISIBLE);
                TopicRecommendPageAdapter adapter = new TopicRecommendPageAdapter(context, recommendList, views);
                recommend_viewpager.setAdapter(adapter);
                recommend_viewpager.setCurrentItem(recomendPos);
                // Highlights the dot at recomendPos; this relies on the container holding at least
                // that many dots.
                dots_container.getChildAt(recomendPos).findViewById(R.id.home_find_dot_iv).setBackgroundResource(R.drawable.homefind_dot_selected);
                // Starts the five-second rotation handled by mShowAdNextRunnable.
                showNextAdPageDelay();
            }else {
                recommend_layout.setVisibility(View.GONE);
            }
            break;
        // Reply action from the adapter: opens the reply dialog aimed at that reply's id.
        case 10:
            TopicReply reply = (TopicReply) msg.obj;
            if (reply != null) {
                toastDialogFragment(reply.getId());
            }
            break;
        // Adopt action: marks the given reply as accepted for this topic.
        case 11:
            TopicReply reply2 = (TopicReply) msg.obj;
            if (reply2 != null) {
                adoptionAction(reply2.getId());
            }
            break;
        // Same verification rules as the question reward, but with type "3" and the reply's author
        // and id, so the reward goes to that answer.
        case 12://点击打赏(回复打赏)
            TopicReply reply3 = (TopicReply) msg.obj;
            if (reply3 != null) {
                if (user != null && user.getAttestation() == 2) {//已认证
                    Intent intent = new Intent(context, TopicShangActivity.class);
                    intent.putExtra("wechatid", roleId);
                    intent.putExtra("userinfo", reply3.getUserinfo());
                    intent.putExtra("type", "3");
                    intent.putExtra("questionid", questionId);
                    intent.putExtra("answerid", reply3.getId());
                    startActivityForResult(intent, 2);
                } else if (user != null && user.getAttestation() == 1) {//认证中

                    Toast.makeText(context, "认证中，我们会在3个工作日内审核完毕", Toast.LENGTH_SHORT).show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("实名认证后才可以积分打赏!");
                    builder.setNegativeButton("取消", null);
                    builder.setPositiveButton("去认证", (dialog, which) -> {
                        Intent intent = new Intent(context, AttestationActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("user", user);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    });
                    builder.show();
                }
            }
            break;
        }
    }


    /**
	 * 话题收藏
	 */
	private void collectAction(){
		// Disables the button until the request finishes, which stops double taps from sending two
		// toggles.
		collect_layout.setClickable(false);
		new Thread(() -> {
            // A single call toggles the bookmark on the server; a return value of 0 means success.
            int res = TopicConnection.collectQuestion(roleId, questionId,context);//收藏操作结果
            if(isFinishing()) return;
            if(isDestroyed()){
                return;
            }
            runOnUiThread(()->{
                if (res == 0) {// 0是请求成功
                    setResult(RESULT_OK);
                    int collectnum = 0;
                    if (isCollect) {
                        Toast.makeText(context, "已取消收藏！", Toast.LENGTH_SHORT).show();
                        try {
                            // The displayed count is parsed back from the string: for example, "5"
                            // becomes 4 when removing and 6 when adding. An unparsable value
                            // counts as 0, so it stays 0 on removal and becomes 1 on addition.
                            collectnum = Integer.parseInt(detial.getShoucang_num());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        // The check keeps the count from going below zero.
                        if (collectnum > 0){
                            collectnum--;
                        }
                        detial.setCurrent_user_is_collect("0");//取消收藏，0
                    } else {
                        Toast.makeText(context, "收藏成功！", Toast.LENGTH_SHORT).show();
                        try {
                            collectnum = Integer.parseInt(detial.getShoucang_num());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        collectnum++;
                        detial.setCurrent_user_is_collect("1");//收藏，1
                    }
                    detial.setShoucang_num(String.valueOf(collectnum));
                    collect_tv.setText(detial.getShoucang_num());
                    if (detial.getCurrent_user_is_collect().equals("1")) {
                        collect_iv.setImageResource(R.drawable.icon_yishoucang);//已收藏
                    }else {
                        collect_iv.setImageResource(R.drawable.icon_shoucang);//未收藏
                    }
                    // Flipped only on success, so a failed request leaves the local state matching
                    // the server.
                    isCollect = !isCollect;
                }
                // Re-enabled whether or not the request succeeded.
                collect_layout.setClickable(true);
            });
		}).start();
	}
	/**
	 * 采纳回复
	 */
	private void adoptionAction(final String answerid){
		// Sends the adoption request in the background; on result 0 it tells the caller to refresh
		// and reloads the topic so the new status and reply marks appear.
		new Thread(() -> {
            int res = TopicConnection.adoptionReply(roleId, questionId, answerid);
            if(isFinishing()) return;
            if(isDestroyed()){
                return;
            }
            runOnUiThread(()->{
                if (res == 0) {// 0是请求成功
                    //通知话题列表刷新
                    setResult(RESULT_OK);
                    initData();//刷新数据
                    Toast.makeText(context, "已采纳！", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(context, "操作失败！", Toast.LENGTH_SHORT).show();
                }
            });
		}).start();
	}
	/**
	 * 弹出对话框
	 */
	private void toastDialogFragment(String answerid){
		// The answer id is empty when commenting on the topic and is a reply's id when called from
		// message 10.
		replyDialogFragment = new ReplyDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putString("editHintStr", "");
		bundle.putString("roleId", roleId);
		bundle.putString("questionid", questionId);
		bundle.putString("answerid", answerid);
		replyDialogFragment.setArguments(bundle);
		replyDialogFragment.show(getSupportFragmentManager(), "tag");
		// On code 0 it sets RESULT_OK and reloads the topic; otherwise it shows the server message
		// when there is one, or a generic failure toast.
		replyDialogFragment.setDialogLisener((code, m) -> {
            if (code == 0) {//回复成功
                //通知话题列表刷新
                setResult(RESULT_OK);
                initData();//刷新数据
                Toast.makeText(context, "回复成功！", Toast.LENGTH_SHORT).show();
            }else {//回复失败
                if (!TextUtils.isEmpty(m)) {
                    Toast.makeText(context, m, Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(context, "回复失败！", Toast.LENGTH_SHORT).show();
                }
            }
        });
	}
	/**
	 * 设置打赏数据
	 */
	private void setShangData(final List<TopicRewardUser> rewardpeopleList){
		// An empty list hides the count and the avatar row, but the reward button stays visible.
		if(rewardpeopleList.size()>0){
			reward_num_tv.setVisibility(View.VISIBLE);
			reward_peoples.setVisibility(View.VISIBLE);
			// Clears old avatars first, because a refresh calls this again and would otherwise
			// duplicate them.
			reward_peoples.removeAllViews();//防止view冗余
			reward_num_tv.setText("已有"+rewardpeopleList.size()+"人赞赏");
			for(int i=0;i<rewardpeopleList.size();i++){
				CircleImageView imageView = new CircleImageView(context);
				// Each avatar is 32 dp square, with 10 px horizontal margins.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ConverterUtils.dip2px(context, 32), ConverterUtils.dip2px(context, 32));
				layoutParams.setMargins(10, 0, 10, 0);
				imageView.setLayoutParams(layoutParams);
				GlideUtils.displayForum(context,imageView, rewardpeopleList.get(i).getHeadimg(),R.drawable.default_contacts_grey);
				reward_peoples.addView(imageView);
			}
			// The click listener passes the list to the detail screen as a Parcelable array list
			// extra, so it assumes the list is an ArrayList.
			reward_layout.setOnClickListener(v -> {//点击查看打赏明细
                Intent intent = new Intent(context, TopicShangDetialActivity.class);
                intent.putParcelableArrayListExtra("rewardpeoples", (ArrayList<? extends Parcelable>) rewardpeopleList);
                context.startActivity(intent);
            });
		}else {
			reward_num_tv.setVisibility(View.GONE);
			reward_peoples.setVisibility(View.GONE);
		}
	}
	
	private void showNextAdPageDelay() {
		// Posts to the activity handler, which lets onDestroy cancel it with removeCallbacks.
		handler.postDelayed(mShowAdNextRunnable, 5000);
	}
	
	/**
	 * Advances the recommendation pager and moves the highlight from the old dot to the new one;
	 * it stops rescheduling once the activity is finishing or destroyed.
	 */
	private final Runnable mShowAdNextRunnable = new Runnable() {
		@Override
		public void run() {
			if(isFinishing()) return;
	      if(isDestroyed()){
	       return;
	      }
	     try {
			int old = recomendPos;
			// Wraps around: with three items the index goes 0, 1, 2, 0 and so on.
			if (recomendPos < (recommendList.size()-1)) {
				recomendPos ++;
			} else {
				recomendPos = 0;
			}
			recommend_viewpager.setCurrentItem(recomendPos);
	    	dots_container.getChildAt(old).findViewById(R.id.home_find_dot_iv).setBackgroundResource(R.drawable.homefind_dot_normal);
			dots_container.getChildAt(recomendPos).findViewById(R.id.home_find_dot_iv).setBackgroundResource(R.drawable.homefind_dot_selected);
			// Rescheduled only when no exception occurs; an exception ends the rotation silently.
			showNextAdPageDelay();
		} catch (Exception e) {
		}	
		}
	};
	

	/**
	 * 设置提问内容图
	 */
	private void setPicData(){
		// Chooses a layout by picture count: one large image, two side by side, or a grid for
		// three or more.
		List<TopicPic> picList = detial.getPic_log();
		List<String> urlList = detial.getPic_log_url();
		if(picList.size()>0){
			images_layout.setVisibility(View.VISIBLE);
			if(picList.size()==1){
				// The status is parsed as an integer; 1 hides the label, and a higher value labels
				// it as a supplement number, so status 3 shows supplement 2. Zero or below leaves
				// the label as it was.
				int status=Integer.parseInt(picList.get(0).getPic_status());
				if (status == 1) {
					images_tv0.setVisibility(View.GONE);

				}else if(status>1){
					images_tv0.setVisibility(View.VISIBLE);
					images_tv0.setText("补充"+(status-1));
				}
				images_rl0.setVisibility(View.VISIBLE);
				images2_layout.setVisibility(View.GONE);
				images_gv.setVisibility(View.GONE);
				GlideUtils.display(context,images_iv0, picList.get(0).getSite());
			}else if(picList.size()==2){
				int status0 = Integer.parseInt(picList.get(0).getPic_status());
				if (status0 == 1) {
					images_tv1.setVisibility(View.GONE);
				}else if(status0>1){
					images_tv1.setVisibility(View.VISIBLE);
					images_tv1.setText("补充"+(status0-1));
				}

				int status1 = Integer.parseInt(picList.get(1).getPic_status());
				if (status1 == 1) {
					images_tv2.setVisibility(View.GONE);
				}else if(status1>1){
					images_tv2.setVisibility(View.VISIBLE);
					images_tv2.setText("补充"+(status1-1));
				}

				images_rl0.setVisibility(View.GONE);
				images2_layout.setVisibility(View.VISIBLE);
				images_gv.setVisibility(View.GONE);
				GlideUtils.display(context,images_iv1, picList.get(0).getSite());
				GlideUtils.display(context,images_iv2, picList.get(1).getSite());

			}else {
				images_rl0.setVisibility(View.GONE);
				images2_layout.setVisibility(View.GONE);
				images_gv.setVisibility(View.VISIBLE);
				// The grid receives both the picture entries and their URL list.
				images_gv.setAdapter(new TopicPicAdapter(context,2,picList,urlList));
			}
		}else{
			images_layout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 设置补充信息  
	 */
	private void setSupplementData(){
		// Builds one block for each question supplement when either supplement list is non-empty.
		if(detial.getPic_exts().size()>0||detial.getQuestion_exts().size()>0){
			supplement_container.setVisibility(View.VISIBLE);
			// Removes earlier blocks so that a refresh does not append a second copy.
			supplement_container.removeAllViews();
			for(int i=0;i<detial.getQuestion_exts().size();i++){
				TopicQuesExts exts = detial.getQuestion_exts().get(i);					
				View view = LayoutInflater.from(context).inflate(R.layout.topic_detial_supplement_layout, null);
				TextView title_tv = (TextView) view.findViewById(R.id.title_tv);
				LinearLayout quesinfo_layout = (LinearLayout) view.findViewById(R.id.supplement_quesinfo_layout);
				TextView text_supplement = (TextView) view.findViewById(R.id.text_supplement);
				LinearLayout picinfo_layout = (LinearLayout) view.findViewById(R.id.supplement_picinfo_layout);
				TextView pic_supplement = (TextView) view.findViewById(R.id.pic_supplement);
				// The label is 1-based, so the first supplement reads as number 1.
				int pos = i+1;
				title_tv.setText("普通补充"+pos);
				if (CheckUtils.isEmptyOrNull(exts.getDescription())) {
					quesinfo_layout.setVisibility(View.GONE);
				}else {
					quesinfo_layout.setVisibility(View.VISIBLE);							
					text_supplement.setText(PriStringUtil.setLinkData(context, exts.getDescription(), text_supplement));
				}
				TopicPic pic=null;//查找与该补充同时创建的补图信息
				// A picture supplement belongs to a text supplement when their creation times are
				// equal; if several match, the last one wins.
				for (int j = 0; j < detial.getPic_exts().size(); j++) {
					TopicPic topicPic = detial.getPic_exts().get(j);
					if (exts.getCreate_date().equals(topicPic.getCreate_time())) {
						pic=topicPic;
					}
				}
				if (pic!=null) {
					picinfo_layout.setVisibility(View.VISIBLE);
					// Shows the picture supplement's creation time and the number of pictures it
					// added.
					pic_supplement.setText(pic.getCreate_time()+"新增"+pic.getCount()+"张图片");
				}else {
					picinfo_layout.setVisibility(View.GONE);
				}	
				
				supplement_container.addView(view, i);	
			}
		}else {
			supplement_container.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:	//通知话题列表刷新
				setResult(RESULT_OK);
				initData();//刷新数据
				break;
			case 2:	//打赏成功
				// Refreshes the stored monthly balance and then reloads the topic so the new
				// reward appears.
				integral();
				initData();//刷新数据
				break;
			case 100:
				shareSuccessBack();
				break;
			default:
				break;
			}
		}		
	}
	/**
	 * 分享成功后回调
	 */
	private void shareSuccessBack(){
		// Reports the share for this topic in the background; on result 0 it sets RESULT_OK and
		// increments the displayed share count locally instead of reloading.
		new Thread(() -> {
            try {
                int res = TopicConnection.shareCallBack(roleId, questionId);
                if(isFinishing()) return;
                if(isDestroyed()){
                    return;
                }
                runOnUiThread(()->{
                    if (res == 0) {// 0是请求成功
                        //通知话题列表刷新
                        setResult(RESULT_OK);
                        try {
                            // If goods is not a number, the count is left unchanged.
                            int goods = Integer.parseInt(detial.getGoods())+1;
                            detial.setGoods(String.valueOf(goods));
                            share_tv.setText(detial.getGoods());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
		}).start();
	}
	
	/**
	 * 上报分享成功
	 */
	private void addExp() {
		// Reports the share to the common service with the current user id and token on a separate
		// thread; its result is ignored.
		new Thread(() -> CommonConnectionImpl.shareUback(userId, token,context)).start();
	}
	/**
	 * 刷新本月积分余额
	 */
	private void integral() {
		// Builds a year-month key for the current month; Calendar months are zero-based, so 1 is
		// added.
		java.util.Date date = new java.util.Date();
		Calendar calendar=Calendar.getInstance();
		calendar.setTime(date);
		int year=calendar.get(Calendar.YEAR);
		int month=calendar.get(Calendar.MONTH) + 1;
		new Thread(() -> {
            try {
                // Single-digit months are padded: month 3 gives "-03", while month 11 gives "-11".
                String yearmonth = month>=10?year+"-"+month:year+"-0"+month;
                Integral integral = UserBusinessImpl.getInstance(context).getIntegral2Http(userId, spu.loadStrPrefer("token"), yearmonth);
                if (integral!=null) {
                    // Stored as the user id and the remaining balance joined by a dot.
                    spu.save("integral", userId+"."+integral.getIntegral_remain());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
		}).start();

	}

	//handler的使用方法
	private static class MyHandler extends Handler {
		/**
		 * The weak reference lets a finished activity be collected even while messages are still
		 * queued.
		 */
		private final WeakReference<TopicDetialActivity> mActivity;

		public MyHandler(TopicDetialActivity activity) {
			mActivity = new WeakReference<TopicDetialActivity>(activity);
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Messages that arrive after the activity has been collected are dropped.
			TopicDetialActivity activity=mActivity.get();
			if (activity==null){
				return;
			}
			activity.handleMsg(msg);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the pending rotation so the runnable no longer touches this activity's views
		// after destruction.
		handler.removeCallbacks(mShowAdNextRunnable);

	}

}
