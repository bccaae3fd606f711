/*
 * Shows the current user's influence summary (avatar, nickname, score, rank, successful invite
 * count) and the list of people they invited. The data loads on a background thread, and the views
 * are filled when message 1 reaches processHandlerMessage. Tapping an invitee whose certification
 * value is not 2 remembers that row and opens InfluenceRemindDialog. That dialog's remind button
 * posts message 113 back through the shared handler, which opens an SMS app addressed to that
 * invitee with a fixed reminder text. The invite button builds share text and, when a share
 * completes, reports it to the server on another thread, while user details load in parallel from
 * local storage or the network depending on the isTourist preference.
 */
package com.solvezo.zhenlipai.activity.chatnew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chatnew.adapter.InfluenceMainAdapter;
import com.solvezo.zhenlipai.activity.chatnew.bean.InfluenceBean;
import com.solvezo.zhenlipai.activity.chatnew.bean.InfluenceInfo;
import com.solvezo.zhenlipai.activity.chatnew.bean.InfluenceInvite;
import com.solvezo.zhenlipai.activity.chatnew.utils.V2Conn;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.init.IMHelper;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.connection.CommonConnectionImpl;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.utils.ShareUtil;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 影响力页面
 */
public class InfluenceMainActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Filled by the background loaders in getUser2db and getUser2Http; showShare reads it to
	 * decide whether the invitation code goes into the share text.
	 */
	private User user;
	private TextView invite_tv,name,jifen_tv,rank_tv,invite_btn_tv,tv_nodata;
	private CircleHeadView headIv;

	/**
	 * Replaced by the result of V2Conn.userInfluence in initData; message 1 is posted only when
	 * that result is non-null, so case 1 reads a loaded value.
	 */
	private InfluenceInfo bean = new InfluenceInfo();
	/**
	 * Invitees used for the item-click and SMS lookups by position; handed to the adapter when it
	 * is built in initInstance.
	 */
	private final List<InfluenceInvite> inviteList = new ArrayList<InfluenceInvite>();
	private InfluenceMainAdapter influenceMainAdapter;

	private final List<InfluenceBean> listData  = new ArrayList<InfluenceBean>();
	private ExpandFullListView mExpandFullListView ;
	private UserBusiness userBusiness;
	/**
	 * Set on getUser2Http's thread from the network user and copied onto the locally loaded user
	 * in getUser2db.
	 */
	private String attestationFailed;
	/**
	 * Index of the invitee chosen for a reminder; it stays -1 until an item click sets it, and
	 * message 113 reads it to pick the phone number.
	 */
	private int position_ = -1;
	/**
	 * Body prefilled into the SMS when the remind button in the dialog is pressed.
	 */
	private final String influenceRemind = "我看到你已经注册了医库啦，还差一步就能获得积分奖励兑换流量和奖品了。" +
			"医库提供最全最新的医学知识库，文献题库图谱指南应有尽有。" +
			"快来参与认证吧！http://app.example/appdownload";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imnew_influence_main_activity);
        // Order matters: initInstance creates the adapter that initWidget attaches to the list,
        // and initData starts loading only after the views that message 1 fills exist.
        initInstance();
		initWidget();
		initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
		userBusiness = UserBusinessImpl.getInstance(context);
		getUser2db();
		// An isTourist value of 1 also fetches the full profile from the network, alongside the
		// load started just above.
		if(spu.loadIntPrefer("isTourist") == 1){
			getUser2Http();
		}
		// The handler field gets its value from its initializer when the activity object is
		// constructed, so it is already non-null here even though it is declared further down.
		influenceMainAdapter = new InfluenceMainAdapter(context, inviteList, handler);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
		headIv = (CircleHeadView) findViewById(R.id.headIv);
		name = (TextView) findViewById(R.id.name);
		jifen_tv = (TextView) findViewById(R.id.jifen_tv);
		rank_tv = (TextView) findViewById(R.id.rank_tv);
		invite_tv = (TextView) findViewById(R.id.invite_tv);
		invite_btn_tv = (TextView) findViewById(R.id.invite_btn_tv);
		invite_btn_tv.setOnClickListener(this);
		tv_nodata = (TextView) findViewById(R.id.tv_nodata);
		mExpandFullListView = (ExpandFullListView) findViewById(R.id.invite_listview);
		mExpandFullListView.setAdapter(influenceMainAdapter);
		mExpandFullListView.setOnItemClickListener((plistView, view, position, id) -> {
			// Only rows whose certification value is not 2 get a reminder; position_ is set before
			// the dialog opens so that message 113 can find the row.
			if(inviteList.get(position).getIsCertification() != 2){
				position_ = position;
				new InfluenceRemindDialog(context, handler).show();
			}
		});

    }

    @Override
    protected void initData() {
        super.initData();
		new Thread(() -> {
			// Runs off the main thread; on a null result no message is sent and the views keep
			// their layout defaults.
			if((bean = V2Conn.userInfluence(userId, token)) != null ){
				handler.sendEmptyMessage(1);
			}
		}).start();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
			case 1:
				GlideUtils.display(context, headIv, bean.getUserImage(), R.drawable.default_me_);
				name.setText(bean.getNickName());
				// Numbers are joined with an empty string so setText receives text rather than an
				// int, which it would treat as a resource id.
				jifen_tv.setText(bean.getInviteScore() + "");
				rank_tv.setText(bean.getUserSort() + "");
				invite_tv.setText(bean.getSuccessNum() + "");
				// An empty invite list shows the no-data label instead.
				if(bean.getInvitesList().size() > 0){
					tv_nodata.setVisibility(View.GONE);
					inviteList.addAll(bean.getInvitesList());
					influenceMainAdapter.setmList(bean.getInvitesList());
				}else{
					tv_nodata.setVisibility(View.VISIBLE);
				}
				break;
			case 113:
				// position_ was stored by the item click that opened the dialog which posted this
				// message.
				sendSmsWithBody(inviteList.get(position_).getLinkPhone(), influenceRemind);
				break;
		}

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
			case R.id.invite_btn_tv:
				// userId is passed as text and parsed back to an int when a share completes.
				showShare(context, userId + "", spu, user);
				break;
			case R.id.btn1_iv:
				finish();
				break;
			case R.id.enter_rank_ll:
				startActivity(new Intent(context, InfluenceRankActivity.class));
				break;
		}
    }


	private void getUser2Http() {
		new Thread(() -> {
            try {
                User user = null;
				int noteIntent = NetworkDetector.note_Intent(context);
				user = userBusiness.getPrefectMessage(userId,
						spu.loadStrPrefer("token"), 0, noteIntent, context);
                if (user != null) {
					attestationFailed = user.getAttestationFaild();
					IMHelper.getInstance().updateCurrentUserNick(
							user.getName());
					InfluenceMainActivity.this.user = user;
					handler.sendEmptyMessage(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
	}

	private void getUser2db() {
		new Thread(() -> {
            try {
                // With isTourist 1 the user is read locally by id and refetched from the network
                // when missing or when attestation is -1; any other value loads the stored user
                // under the fixed key instead.
                if (spu.loadIntPrefer("isTourist") == 1) {
                    user = userBusiness.getUserById(userId);
                    if (user != null) {
                        user.setAttestationFaild(attestationFailed);
						handler.sendEmptyMessage(0);
                    }
                    if (user == null || user.getAttestation() == -1) {
						user = userBusiness.getPrefectMessage(userId,
                                spu.loadStrPrefer("token"), 0,
                                NetworkDetector.note_Intent(context), context);
                    }
					handler.sendEmptyMessage(10);
                } else {
					user = userBusiness.getUser("youke");
					handler.sendEmptyMessage(9);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
	}
	Handler handler = new WeakHandler(this);


	/**
	 * 发送短信息
	 */
	public void sendSmsWithBody(String phone, String content) {
		// ACTION_SENDTO with an smsto: URI opens a messaging app addressed to phone, and the
		// sms_body extra prefills the message text.
		Intent intent = new Intent(Intent.ACTION_SENDTO);
		intent.setData(Uri.parse("smsto:" + phone));
		intent.putExtra("sms_body", content);
		context.startActivity(intent);
	}

	public void showShare(final Context context, final String userId, SharedPreferenceUtil spu, User user) {
		// The first text depends on the user: with isTourist 1, a loaded user and attestation 2 it
		// includes user.getInvitationCode(); otherwise, including when user is still null because
		// its background load has not finished, the text without a code is used, and userId is
		// embedded in every link argument.
		Bundle bundle = ShareUtil.createShareArguments(
				spu.loadIntPrefer("isTourist") == 1 && user != null ?
						(user.getAttestation() == 2 ?
								"这里有超全的医学图谱、药库、题库，全免费！我的邀请码" + user.getInvitationCode() + "，注册填写即送200积分\n" +
										"https://app.example/microwebview/softsharing?zlpid=" + userId
								:
								"这里有超全的医学图谱、药库、题库，全免费！\n" +
										"https://app.example/microwebview/softsharing?zlpid=" + userId)
						:
						"这里有超全的医学图谱、药库、题库，全免费！\n" +
								"https://app.example/microwebview/softsharing?zlpid=" + userId
				,
				"下载医库，免费医学知识等你来看，从医，你就一定需要！",
				"https://app.example/microwebview/softsharing?zlpid=" + userId,
				"https://app.example/microwebview/softsharing?zlpid=" + userId,
				"https://app.example/uploadfiles/shareimg/icon_share.jpg",
				"",
				"",
				"",
				"",
				"",
				false);
		bundle.putString("desribe", "");
		// context is cast to Activity, so callers must pass an Activity; only onComplete reacts to
		// the share outcome.
		ShareUtil.shareTo((Activity) context, bundle, new ShareUtil.ShareCallback() {
			@Override
			public void onComplete(String platformName, HashMap<String, Object> res) {
				new Thread(() -> {
					// Reporting the share is a network call, so it runs on its own thread;
					// Integer.parseInt throws if userId is not a plain integer.
					CommonConnectionImpl.shareUback(Integer.parseInt(userId), token, context);
				}).start();
			}

			@Override
			public void onError(Throwable t) {

			}

			@Override
			public void onCancel() {

			}
		});
	}


}
