/*
 * Shows a system-notification chat message as a row with a title, content and optional image, and
 * turns a tap on it into navigation. onSetUpView copies the text body and the message's custom
 * attributes into the ext_ fields, sizes the views, then updates send status or sends a read
 * receipt. onBubbleClick reads those same fields, so it acts on whatever the last setup stored. A
 * click first reloads the saved user id and token. It then branches on datatype and, for datatype
 * 0, on key1 and usually key2, either routing through FeatureRouter with a Bundle of extras or
 * starting an Activity directly.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.exceptions.HyphenateException;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.BuildConfig;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.CaseMeetApplyDetailActivity;
import com.solvezo.zhenlipai.activity.home.casebook.Detail_case;
import com.solvezo.zhenlipai.activity.home.caselib.CaseLibDepartSonsActivity;
import com.solvezo.zhenlipai.activity.home.caselib.bean.CaselibDept;
import com.solvezo.zhenlipai.activity.home.forum2.ForumCircle1Activity;
import com.solvezo.zhenlipai.activity.home.forum2.ForumCircleDetailActivity;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.RankHospitallist1Activity;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.RankHospitallist2Activity;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.RankHospitallist3Activity;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.RankingListMainActivity1;
import com.solvezo.zhenlipai.activity.home.intestinal_lung.MyCaseListActivity;
import com.solvezo.zhenlipai.activity.home.keyanfuwu.ScienReserchMainActivity;
import com.solvezo.zhenlipai.activity.home.medicalEncyclopedia.ClinicalFragment;
import com.solvezo.zhenlipai.activity.home.medicalvideo.MedicalvideoActivity;
import com.solvezo.zhenlipai.activity.home.medicalvideo.MedicalvideoDepTopActivity;
import com.solvezo.zhenlipai.activity.home.medline.MedlineFragmentActivity;
import com.solvezo.zhenlipai.activity.home.patientrecruit.PatientRecruitActivity;
import com.solvezo.zhenlipai.activity.init.MyApplication;
import com.solvezo.zhenlipai.activity.me.PedometerActivity;
import com.solvezo.zhenlipai.adapter.MedicalvideoitemAdapter;
import com.solvezo.zhenlipai.business.businessImpl.ForumBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.common.VersionManage;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * context, message, inflater, adapter, progressBar and statusView are not declared here, so they
 * come from EaseChatRow, which also calls the overridden hooks.
 */
public class EaseSystemNotifyRow extends EaseChatRow {

	protected ImageView image_iv;

	protected TextView title_tv;
	protected TextView content_tv;

	/**
	 * Filled from the message on every onSetUpView. A missing string attribute becomes "" rather
	 * than null, so the equals and split calls in onBubbleClick can run on these values.
	 */
	private String ext_title;
	private String ext_content;
	private String ext_paramdata;
	private String ext_imageurl;
	private String ext_dataurl;
	/**
	 * Picks both the layout (2 hides the image and uncaps the content lines) and the click branch
	 * (0 to 8). It is -1 when the attribute is absent, which matches no branch, so the tap does
	 * nothing.
	 */
	private int ext_datatype;
	private String ext_key1;
	private String ext_key2;

	//用于获取当前登陆用户信息
	private int userId;
	/**
	 * Only set by getUserIdAndToken. Before the first click userId is 0 and token is null.
	 */
	private String token;
	/**
	 * Also read directly by the qkxt branch, so it is only usable after getUserIdAndToken has run.
	 */
	private SharedPreferenceUtil spu;

	//积分商城地址
	private final String URL_SC;

	public EaseSystemNotifyRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
		URL_SC = NetworkConfig.url("https://portal.example/shop/redeem?");
	}

	@Override
	protected void onInflatView() {
		// Passing this as the root attaches the layout to the row itself, which is what lets
		// onFindViewById find the children with this.findViewById.
		inflater.inflate(R.layout.imnew_system_notify_row, this);
	}

	@Override
	protected void onFindViewById() {
		image_iv = ((ImageView) findViewById(R.id.row_image));
		title_tv = ((TextView) findViewById(R.id.row_title));
		content_tv = ((TextView) findViewById(R.id.row_content));
	}

	@Override
	public void onSetUpView() {
		// Requires a text body; any other body type makes this cast throw.
		EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
		// The title shows the text with emoji markers turned into images, while ext_title keeps
		// the raw string.
		Spannable span = EaseSmileUtils.getSmiledText(context, txtBody.getMessage());

		// 设置内容
		ext_title = txtBody.getMessage();
		ext_content = message.getStringAttribute("content","");
		ext_paramdata = message.getStringAttribute("paramdata","");
		ext_imageurl = message.getStringAttribute("imgurl","");
		ext_dataurl = message.getStringAttribute("dataurl","");
		ext_datatype = message.getIntAttribute("datatype",-1);
		ext_key1 = message.getStringAttribute("key1","");
		ext_key2 = message.getStringAttribute("key2","");
		title_tv.setText(span);
		content_tv.setText(ext_content);

		// 设置数据类型
		if(ext_datatype==2){
			image_iv.setVisibility(View.GONE);
			content_tv.setMaxLines(Integer.MAX_VALUE);
		}else{
			content_tv.setMaxLines(3);
			content_tv.setEllipsize(TextUtils.TruncateAt.END);//设置省略号显示
			//如果key1是meetingxq（会议邀请用），或casexq（病例共享用）时，图片不显示
			if("meetingxq".equals(ext_key1)||"casexq".equals(ext_key1)){
				image_iv.setVisibility(View.GONE);
			}else{
				image_iv.setVisibility(View.VISIBLE);
				// Any value not starting with "http" uses the bundled drawable. That covers both
				// "" and a relative path such as "img/a.png". "https" URLs pass this test and load
				// remotely.
				if(ext_imageurl.equals("") || !ext_imageurl.startsWith("http")){
					//如果ext_imageurl为空，则使用本地图片
					image_iv.setImageResource(R.drawable.ic_yiku_share4);
				}else{
					// Glide loads the remote image and is also given a default drawable from
					// another module.
					GlideUtils.display(context, image_iv, ext_imageurl, com.solvezo.x5.R.drawable.default_zz_list);
				}
			}

		}

		//handle send message
		handleTextMessage();
	}


	/**
	 * For sent messages, it registers the send callback and maps status to the two indicators:
	 * CREATE and FAIL show statusView, INPROGRESS shows the progress bar, and SUCCESS hides both.
	 * For received messages it only acks unacked one-to-one chats, so group and room messages get
	 * no read receipt.
	 */
	protected void handleTextMessage() {
		if (message.direct() == EMMessage.Direct.SEND) {
			setMessageSendCallback();
			switch (message.status()) {
				case CREATE:
					progressBar.setVisibility(View.GONE);
					statusView.setVisibility(View.VISIBLE);
					break;
				case SUCCESS:
					progressBar.setVisibility(View.GONE);
					statusView.setVisibility(View.GONE);
					break;
				case FAIL:
					progressBar.setVisibility(View.GONE);
					statusView.setVisibility(View.VISIBLE);
					break;
				case INPROGRESS:
					progressBar.setVisibility(View.VISIBLE);
					statusView.setVisibility(View.GONE);
					break;
				default:
					break;
			}
		} else {
			if (!message.isAcked() && message.getChatType() == EMMessage.ChatType.Chat) {
				try {
					EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
				} catch (HyphenateException e) {
					// A failed ack is only logged, so the row still finishes drawing.
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void onUpdateView() {
		// Redraws the whole list rather than only this row.
		adapter.notifyDataSetChanged();
	}

	/**
	 * Reads the login values from SharedPreferenceUtil into fields, including spu itself. Every
	 * branch of onBubbleClick depends on these values, so it must run first. The second log
	 * records only whether a token exists, not its value.
	 */
	private void getUserIdAndToken(){
		spu = SharedPreferenceUtil.getInstance(context);
    	userId = spu.loadIntPrefer("userId");
    	token = spu.loadStrPrefer("token");
		Log.i("EaseSystemNotifyRow-- ", "getUserIdAndToken----userId="+userId);
		Log.i("EaseSystemNotifyRow-- ", "getUserIdAndToken----hasToken="+!TextUtils.isEmpty(token));
	}

	@Override
	protected void onBubbleClick() {
		getUserIdAndToken();

		// Stays empty unless a branch builds a query string into it.
		String url = "";
		
		// Datatype 0 opens in-app features chosen by key1. A key1 that is empty or not listed
		// falls through to the final no-op case.
		if(ext_datatype==0){
			switch(ext_key1){
				case "jy":
					//讨论区
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("SectionName", "检验讨论区");
                    bundle1.putInt("sectionid", 17);
                    // The yybk case uses this same forum route, differing only in section name and
                    // id (17 here, 26 there).
                    FeatureRouter.getInstance().startFeatureComponent(context, "/forum/v2/circle/concentration",bundle1);

					break;

				case "zy":
					// Acts only when key2 is empty; any other key2 does nothing. The Intent here
					// and in the later web branches only serves as an extras container, and
					// getExtras hands its Bundle to the router.
					if("".equals(ext_key2)){
						Intent intent = new Intent();
						intent.putExtra("url", "http://career.portal.example/login.php?act=do_login");
						// The extra is built by UserAgent from the user record looked up by the
						// userId just loaded.
						intent.putExtra("userAgent", UserAgent());
						intent.putExtra("img", "https://portal.example/uploadfiles/shareimg/icon_share.jpg");
                        FeatureRouter.getInstance().startFeatureComponent(context, "/web/x5/main", intent.getExtras());

					}
					break;
				case "gp":
                    FeatureRouter.getInstance().startFeatureComponent(context, "/cmpTraining/main");

					break;
				case "hy":
                    FeatureRouter.getInstance().startFeatureComponent(context, "/meeting/main");
					break;
				case "lyb":
                    FeatureRouter.getInstance().startFeatureComponent(context, "/gdl/main");
					break;
				case "casezj": {
					// Reads the same attribute as ext_paramdata and passes it through unparsed as
					// "args".
					String args = message.getStringAttribute("paramdata","");
					Intent caseIntent = new Intent();
					caseIntent.putExtra("args", args);
                    FeatureRouter.getInstance().startFeatureComponent(context, "/case/ac/main", caseIntent.getExtras());
					break;
				}
				case "tkw":
				    //题库跳转
					if("".equals(ext_key2)){
						//考试小部件UMeng统计，区分新老版本
						if(BuildConfig.EXAM_WITH_WIDGET){
							Map<String, Object> map = new HashMap<>();
							map.put("type", "widget");//新版小部件
							map.put("source", "chat");//消息盒子
							map.put("version", "yk-8.72");
							map.put("uid", String.valueOf(userId));
							MobclickAgent.onEventObject(context, "exam_click", map);

							Map<String, Object> widget_map = new HashMap<>();
							widget_map.put("source", "chat");//消息盒子
							widget_map.put("version", "yk-8.72" );
							widget_map.put("uid", String.valueOf(userId));
							MobclickAgent.onEventObject(context, "exam_click_new", widget_map);

						}else{
							Map<String, Object> map = new HashMap<>();
							map.put("type", "old");//老版本
							map.put("source", "chat");//消息盒子
							map.put("version", "yk-8.72");
							map.put("uid", String.valueOf(userId));
							MobclickAgent.onEventObject(context, "exam_click", map);

							Map<String, Object> old_map = new HashMap<>();
							old_map.put("version", "yk-8.72"  );
							old_map.put("source", "chat");//消息盒子
							old_map.put("uid", String.valueOf(userId));
							MobclickAgent.onEventObject(context, "exam_click_old", old_map);

						}

						Bundle bundle = new Bundle();
						bundle.putString("userId", String.valueOf(userId));
						// Unlike most branches, this uses processRoute with no context, and passes
						// userId as a string.
						FeatureRouter.getInstance().processRoute("/exam/widget", bundle);
					}
					break;
				case "phb":// 排行榜
					// key2 "0", "1", "2" or "" each open a different ranking screen; any other
					// key2 does nothing.
					if("0".equals(this.ext_key2)){
						Intent intent = new Intent(context, RankHospitallist1Activity.class);
						String str = message.getStringAttribute("paramdata","");
						String tag ="";
						String key = "";
						try {
							// For paramdata {"key":"A","tips":"B"} the screen gets ranklist_title
							// A and tipsUrl B. getString throws on a missing key, so when "key" is
							// absent "tips" is never read either. Both then stay empty, and the
							// emptiness checks below just omit those extras.
							JSONObject jsonObject = new JSONObject(str);
							key = jsonObject.getString("key");//跳转排行榜名
							tag = jsonObject.getString("tips");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if(!CheckUtils.isEmptyOrNull(key)) intent.putExtra("ranklist_title",key);
						if(!CheckUtils.isEmptyOrNull(tag)) intent.putExtra("tipsUrl",tag);
						intent.putExtra("isNominatedSuccess",true);
						context.startActivity(intent);
					}else if("1".equals(this.ext_key2)){
						Intent intent2 = new Intent(context, RankHospitallist2Activity.class);
						intent2.putExtra("isNominatedSuccess",true);
						context.startActivity(intent2);
					}else if("2".equals(this.ext_key2)){
						Intent intent2 = new Intent(context, RankHospitallist3Activity.class);
						context.startActivity(intent2);
					}else if("".equals(this.ext_key2)){
						Intent intent4 = new Intent(context, RankingListMainActivity1.class);
						context.startActivity(intent4);
					}
					break;
				case "zlsc":
					FeatureRouter.getInstance().startFeatureComponent(context, "/basic/level/main");

					break;
				case "bltl":
					//病例讨论
					if("".equals(ext_key2)){
				        FeatureRouter.getInstance().startFeatureComponent(context, "/case/library/main");
					}else{
						String dataNmae = message.getStringAttribute("paramdata","");
						CaselibDept caselibDept = new CaselibDept();
						caselibDept.setDeptId(Integer.parseInt(this.ext_key2));
						caselibDept.setDeptName(dataNmae);
						Intent intent = new Intent(context, CaseLibDepartSonsActivity.class);
						intent.putExtra("CaselibDept", caselibDept);
						context.startActivity(intent);
					}
					break;

				case "hzbl":
					FeatureRouter.getInstance().startFeatureComponent(context, "/case/book/main");
					break;

				case "ssbk"://手术百科
                    FeatureRouter.getInstance().startFeatureComponent(context, "/operation/enc/main");
					break;

				case "qkxt"://全科学堂
					Intent intent2 = new Intent();
					// Tourist users (isTourist 2) get the page without the userid parameter.
					if(spu.loadIntPrefer("isTourist")==2 ){
						intent2.putExtra("url", "http://backend.example/exam/doctor/index.aspx");
					}else{
						intent2.putExtra("url", "http://backend.example/exam/doctor/index.aspx?userid="+userId);
					}
					intent2.putExtra("name", "全科学堂");
                    FeatureRouter.getInstance().startFeatureComponent(context, "/web/x5/main", intent2.getExtras());

					break;

				case "jbzz"://疾病自诊
					Intent intent3 = new Intent();
					intent3.putExtra("url", "http://ask.example/h5");
                    FeatureRouter.getInstance().startFeatureComponent(context, "/web/x5/main", intent3.getExtras());

					break;

				case "yybk"://用药交流
                    Bundle bundle4 = new Bundle();
                    bundle4.putString("SectionName", "用药交流");
                    bundle4.putInt("sectionid", 26);
                    FeatureRouter.getInstance().startFeatureComponent(context, "/forum/v2/circle/concentration",bundle4);

					break;

				case "twsb":
                    FeatureRouter.getInstance().startFeatureComponent(context, "/case/ocr/main");
					break;
				case "gkxt"://骨科学堂
                    FeatureRouter.getInstance().startFeatureComponent(context, "/orthopedics/main");
					break;
				case "jfsc"://积分商城
					Intent intent4 = new Intent();
					// 增加用户加密信息
					intent4.putExtra("title", "积分商城");
					// Base64 with NO_WRAP avoids a trailing newline, and Uri.encode then escapes
					// '=', '+' and '/' for the query. For userId 5 and token "ab": "5*ab" encodes
					// to NSphYg==, which becomes NSphYg%3D%3D.
					String encrypt = Uri.encode(android.util.Base64.encodeToString((userId + "*" + token).getBytes(), android.util.Base64.NO_WRAP));
					// The raw userid and usertoken are sent too, alongside the encoded form.
					intent4.putExtra("url", NetworkConfig.url("https://portal.example/shop/redeem?userid=")
							+ userId + "&usertoken=" + token + "&encrypt=" + encrypt);
                    FeatureRouter.getInstance().startFeatureComponent(context, "/me/jifenstore", intent4.getExtras());

					break;
				case "hzzm"://患者招募
					// An empty key2 opens the recruit list. Otherwise key2 is the page URL itself,
					// and paramdata JSON supplies the optional dataname and dataimg. A parse
					// failure just drops those two extras.
					if("".equals(ext_key2)){
						context.startActivity(new Intent(context, PatientRecruitActivity.class));
					}else{
						Intent intent5 = new Intent();
						String strMsg = message.getStringAttribute("paramdata","");
						String strTitle = "";
						String strTips = "";
						try {
							JSONObject jsonObject = new JSONObject(strMsg);
							strTitle = jsonObject.getString("dataname");
							strTips = jsonObject.getString("dataimg");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						intent5.putExtra("url", this.ext_key2);
						if(!CheckUtils.isEmptyOrNull(strTitle)) intent5.putExtra("name",strTitle);
						if(!CheckUtils.isEmptyOrNull(strTips)) intent5.putExtra("img",strTips);
                        FeatureRouter.getInstance().startFeatureComponent(context, "/web/x5/main", intent5.getExtras());

					}

					break;
				case "wjdc":
					if("".equals(ext_key2)){
                        FeatureRouter.getInstance().startFeatureComponent(context, "/survey/main");
					}else{
						Intent surveyIntent = new Intent();
						// Splitting on '?' detects an existing query string. "a?x=1" splits in
						// two, so the parameters are joined with '&'; "a" gives one part, so they
						// start with '?'. datatype 1 and 4 use the same test.
						if(ext_key2.split("\\?").length>1){
							url = ext_key2 + "&userid=" + userId+"&usertoken="+token;
						}else{
							url = ext_key2 + "?userid=" + userId+"&usertoken="+token;
						}
						Log.i("EaseSystemNotifyRow-- ", "医库调研url == "+ext_key2);
						surveyIntent.putExtra("url", url);
						surveyIntent.putExtra("name", ext_content);
						surveyIntent.putExtra("img", ext_imageurl);
                        FeatureRouter.getInstance().startFeatureComponent(context, "/web/x5/main", surveyIntent.getExtras());
					}
					break;
				case "yxlt": {
					String essayId = message.getStringAttribute("paramdata","");
					// A non-empty paramdata is taken as a post id. The post is fetched on a new
					// thread, and only the screen start is posted back with runOnUiThread. Nothing
					// opens if the post comes back null, the context is not an Activity, or it is
					// finishing. A non-numeric id is caught by the catch-all below.
					if(!CheckUtils.isEmptyOrNull(essayId)){
						//子线程获取帖子详情，再回到主线程打开详情页
						new Thread(() -> {
							try {
								Essay essay = ForumBusinessImpl.getInstance(context).getEssayById(userId, token, Integer.valueOf(essayId));
								if(essay != null && context != null && context instanceof Activity){
									Activity activity = (Activity) context;
									if(!activity.isFinishing()){
										activity.runOnUiThread(() -> {
											Intent essayIntent = new Intent(context, ForumCircleDetailActivity.class);
											essayIntent.putExtra("essay", essay);
											context.startActivity(essayIntent);
										});
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}).start();
					}else if("".equals(ext_key2)){
						context.startActivity(new Intent(context, ForumCircle1Activity.class));
					}else{
						Intent forumIntent = new Intent();
						try {
							// A non-numeric key2 omits sectionid, but the forum route below still
							// starts.
							forumIntent.putExtra("sectionid", Integer.parseInt(this.ext_key2));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
                        FeatureRouter.getInstance().startFeatureComponent(context, "/forum/v2/circle/concentration", forumIntent.getExtras());
					}
					break;
				}
				case "lclj"://临床路径
					context.startActivity(new Intent(context, ClinicalFragment.class));
					break;
				case "pfkxt"://皮肤学堂
                    FeatureRouter.getInstance().startFeatureComponent(context, "/skin/main");
					break;
				case "yxwx"://医学文献
					context.startActivity(new Intent(context, MedlineFragmentActivity.class));
					break;
				case "yxsp"://医学视频
					// paramdata is JSON whose dataurl, when present, wins over key2. getString
					// throws at the first missing key, so later fields stay empty. For example,
					// JSON with only dataname and dataimg leaves url_l empty, and control falls to
					// the key2 choices.
					String liveId = message.getStringAttribute("paramdata","");
					Log.i("EaseSystemNotifyRow-- ", "Video____array == "+liveId);
					String title = "";
					String pic = "";
					String url_l = "";
                    String videoId = "";
					try {
						JSONObject jsonObject = new JSONObject(liveId);
						title = jsonObject.getString("dataname");
						
						pic = jsonObject.getString("dataimg");

						url_l = jsonObject.getString("dataurl");
						
						videoId = jsonObject.getString("videoid");
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					if(!CheckUtils.isEmptyOrNull(url_l)){
						//统计阅读数
						try {
							// A failure to count the view is caught so that opening the video
							// still proceeds.
							MedicalvideoitemAdapter.countReadNum(videoId, String.valueOf(userId), token);
						} catch (Exception e) {
							e.printStackTrace();
						}
						Intent intentL = new Intent();
						intentL.putExtra("url", url_l);
						intentL.putExtra("name", title);
						intentL.putExtra("img", pic);
						intentL.putExtra("content", "医库医学视频，海量收录各类医学健康视频，快下载医库APP体验一下吧！");
                        FeatureRouter.getInstance().startFeatureComponent(context, "/web/x5/main", intentL.getExtras());

					}else if("".equals(ext_key2)){
						context.startActivity(new Intent(context, MedicalvideoActivity.class));
					}else{
						Intent intentL = new Intent(context, MedicalvideoDepTopActivity.class);
						intentL.putExtra("type", this.ext_key2);
						context.startActivity(intentL);
					}
					break;
				case "yxtp"://医学图谱
					
					if("".equals(ext_key2)){
                        FeatureRouter.getInstance().startFeatureComponent(context, "/atlas/list");
					}else{
						String dataNmae = message.getStringAttribute("paramdata","");

						// key2 is either one of the negative codes below or a numeric atlas type
						// id. The "-2" case and the default case parse it the same way but use
						// different routes.
						switch (ext_key2) {
							case "-1":
								//经络图谱
                                FeatureRouter.getInstance().startFeatureComponent(context, "/atlas/meridian");
								break;

							case "-3": {
								//未安装时跳转应用市场下载
								try {
									// When the launch fails, for example because the package has
									// no launch intent, the catch opens a download page with a
									// VIEW intent instead.
									Intent intent7 = context.getPackageManager().getLaunchIntentForPackage("com.solvezo.mapking");
									context.startActivity(intent7);
								} catch (Exception e) {
									e.printStackTrace();
									Intent intent8 = new Intent("android.intent.action.VIEW", Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.solvezo.mapking"));
									context.startActivity(intent8);
								}
								break;
							}
							case "-2": {
								Intent intent8 = new Intent();
								intent8.putExtra("typeId", Integer.parseInt(this.ext_key2));
								if(!CheckUtils.isEmptyOrNull(dataNmae)) intent8.putExtra("typeName",dataNmae);
                                FeatureRouter.getInstance().startFeatureComponent(context, "/atlas/eeg", intent8.getExtras());

								break;
							}
							default: {
								Intent intent8 = new Intent();
								intent8.putExtra("typeId", Integer.parseInt(this.ext_key2));
								if(!CheckUtils.isEmptyOrNull(dataNmae)) intent8.putExtra("typeName",dataNmae);
                                FeatureRouter.getInstance().startFeatureComponent(context, "/atlas/type", intent8.getExtras());

								break;
							}
						}
					}
					break;

				case "yxzn"://医学指南
                    FeatureRouter.getInstance().startFeatureComponent(context, "/medical/guide/main/v2");
					break;
				case "zbsc":
                    FeatureRouter.getInstance().startFeatureComponent(context, "/duty/main");
					break;

				case "jkzx":
					context.startActivity(new Intent(context, PedometerActivity.class));
					break;

				case "jyzs"://科研服务
					context.startActivity(new Intent(context, ScienReserchMainActivity.class));
					break;
				case "bill":
                    Intent billIntent = new Intent();
					// paramdata is passed on unchanged as the "time" extra.
					billIntent.putExtra("time", this.ext_paramdata);
                    FeatureRouter.getInstance().startFeatureComponent(context, "/training/invoices/main", billIntent.getExtras());

					break;
				case "meetingxq"://病例宣讲直接跳转
					Intent meetIntent = new Intent(context, CaseMeetApplyDetailActivity.class);

			        // key2 is passed as a string meeting id, not parsed.
			        meetIntent.putExtra("meetid", ext_key2);
			        meetIntent.putExtra("postion", 0);
			        context.startActivity(meetIntent);
					break;
				case "casexq":
					//病例共享直接跳转
					//活动id#病例title#小图#活动小图
					try {
					Intent intent = new Intent(context,Detail_case.class);
					intent.putExtra("caseUrl","");
					intent.putExtra("caseId",Integer.parseInt(this.ext_key2));
					// Fields 1 to 3 use a split with limit -1 so that trailing empty fields are
					// kept. "7#T##" still yields four entries and gives empty picture extras. A
					// missing field or a non-numeric key2 is caught, and nothing opens.
					intent.putExtra("caseTitle",this.ext_paramdata.split("#", -1)[1]);
					intent.putExtra("picInfo",this.ext_paramdata.split("#", -1)[2]);
					intent.putExtra("gid",this.ext_paramdata.split("#")[0]);
					intent.putExtra("bannerPic",this.ext_paramdata.split("#", -1)[3]);
					intent.putExtra("isFromAsl",true);
					context.startActivity(intent);
					} catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
						e.printStackTrace();
					}

					break;
			// Same destination as yxtp with key2 "-1".
			case "jlsx":
				//经络施穴
                FeatureRouter.getInstance().startFeatureComponent(context, "/atlas/meridian");
				break;
				case "":
				default:
					break;
			}
		}else if(ext_datatype==1){//一般网页
			// Datatype 1 opens dataurl in the web view with userid and usertoken appended.
			Intent intent5 = new Intent();
			if(ext_dataurl.split("\\?").length>1){
				url = ext_dataurl + "&userid=" + userId+"&usertoken="+token;
			}else{
				url = ext_dataurl + "?userid=" + userId+"&usertoken="+token;
			}
			Log.i("EaseSystemNotifyRow-- ", "url == "+ext_dataurl);
			intent5.putExtra("url", url);
			intent5.putExtra("name", this.ext_content);
			intent5.putExtra("img", this.ext_imageurl);
            FeatureRouter.getInstance().startFeatureComponent(context, "/web/x5/main", intent5.getExtras());

		}else if(ext_datatype==2){//病例跳转
			// Only key1 "caselist" acts. The exact text "##患者分组" opens the case book home.
			// Anything else needs all three fields and two integers: "12#3#GroupA" opens with
			// activityid 12, gid 3 and gname GroupA. Fewer fields, an empty first field or a bad
			// number opens nothing, because the exceptions are swallowed.
			if("caselist".equals(this.ext_key1)){
	        	String text = this.ext_paramdata;
	        	if(text!= null && !"".equals(text)){
	        		if("##患者分组".equals(text)){
	        			//跳转到病例选择列表
	        			FeatureRouter.getInstance().startFeatureComponent(context, "/case/book/main");
	        		}else{
	        			//格式：活动id#活动组id#活动组名称
	        			String str = text;
	        			String[] arr = str.split("#");
	        			if(arr.length>0){
	        				String paramstr = arr[0];
	        				if(paramstr!= null && !paramstr.trim().isEmpty()){
	        					try {
	        						int activityid=Integer.parseInt(paramstr.trim());
	        						if(arr.length>1){
	        							String paramstr1 = arr[1];
	        							if(paramstr1!= null && !paramstr1.trim().isEmpty()){
	        								int gid=Integer.parseInt(paramstr1.trim());
	        								if(arr.length>2){
	        									String gname = arr[2];
	        									Intent _intent = new Intent();
	        									_intent.putExtra("isCaseAcFrg", true);
	        									_intent.putExtra("gid", gid);
	        									_intent.putExtra("gname", gname);
	        									_intent.putExtra("activityid", activityid);
                                                FeatureRouter.getInstance().startFeatureComponent(context, "/case/book/main", _intent.getExtras());

	        								}
	        							}
	        						}
	        					} catch (Exception e) {
	        						//不做任何处理
	        					}
	        				}
	        			}
	        			
	        		}
	        	}
	        }
		}else if(ext_datatype==3){//h5静态网页
			// Datatype 3 appends only userid, with no token.
			Intent intent6 = new Intent();
			if(ext_dataurl.split("\\?").length>1){
				url = ext_dataurl + "&userid=" + userId;
			}else{
				url = ext_dataurl + "?userid=" + userId;
			}
			Log.i("EaseSystemNotifyRow-- ", "url == "+url);
			intent6.putExtra("url", url);
			intent6.putExtra("name", this.ext_content);
			intent6.putExtra("img", this.ext_imageurl);
            FeatureRouter.getInstance().startFeatureComponent(context, "/web/x5/main", intent6.getExtras());

		}else if(ext_datatype==4){
			// Datatype 4 appends the token under the name "token" rather than "usertoken".
			Intent intent6 = new Intent();
			if(ext_dataurl.split("\\?").length>1){
				url = ext_dataurl+"&userid="+userId+"&token="+token;
			}else{
				url = ext_dataurl+"?userid="+userId+"&token="+token;
			}
			Log.i("EaseSystemNotifyRow-- ", "url == "+ext_dataurl);
			intent6.putExtra("url", url);
			intent6.putExtra("name", this.ext_content);
			intent6.putExtra("img", this.ext_imageurl);
            FeatureRouter.getInstance().startFeatureComponent(context, "/web/x5/main", intent6.getExtras());

		}else if(ext_datatype==5){//相亲跳转
            FeatureRouter.getInstance().startFeatureComponent(context, "/blind_date/main");
		}else if(ext_datatype==6){
			Intent intent8 = new Intent();
			try {
				// All six keys are required. The first missing one throws JSONException, and
				// nothing opens.
				JSONObject jsonObject = new JSONObject(this.ext_paramdata);
				String imgshare = jsonObject.getString("sharepic");
				String titleshare = jsonObject.getString("sharetitle");
				String contentshare = jsonObject.getString("desc");
				String ykurl = jsonObject.getString("ykurl");
				String wxurl = jsonObject.getString("wxurl");
				String company =jsonObject.getString("companyCode");
				String phone = "";
				String zs = "&phone="+phone+"&companyCode="+company+"&phone="+phone;
				// Nickname and avatar come from StringConstant fields, and the sender's userId is
				// passed as referId.
				url = ext_dataurl+zs+"&referId="+userId+"&nickName="+StringConstant.userNickName+"&avatar="+StringConstant.userImage;
				
				HashMap<String, String> headers = new HashMap<String, String>();
				// The header value joins id, token and Wi-Fi state with '-', e.g. "5-ab-true".
				// HashMap is Serializable, which is what lets it travel as an intent extra.
				String bang = userId+"-"+token+"-"+NetworkDetector.isWIFI(context);
				headers.put("bang", bang);
				intent8.putExtra("headers", headers);
				intent8.putExtra("url", url);
				intent8.putExtra("url1", ykurl);
				intent8.putExtra("url2", wxurl);
				intent8.putExtra("name", titleshare);
				intent8.putExtra("img", imgshare);
				intent8.putExtra("content", contentshare);
				intent8.putExtra("sharepic", imgshare);
				intent8.putExtra("sharetitle", titleshare);
                FeatureRouter.getInstance().startFeatureComponent(context, "/web/x5/main", intent8.getExtras());

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else if(ext_datatype==7){//直播跳转
			Intent intent6 = new Intent();
			// For live streams, key1 rather than key2 carries the live id.
			intent6.putExtra("liveid", this.ext_key1);
            FeatureRouter.getInstance().startFeatureComponent(context, "/live3/detail", intent6.getExtras());

		}
		else if(ext_datatype==8){//跳转病例列表
            // Only key1 "cfcase" acts, and paramdata needs at least two '#' fields. "9#x" opens
            // the list with activityid "9". Plain "9", an empty first field or an id of 0 or less
            // opens nothing.
            if("cfcase".equals(this.ext_key1)){
                if (ext_paramdata != null && !"".equals(ext_paramdata)) {
                    try {
                        String [] temp = ext_paramdata.split("#");
                        if(temp.length > 1){
                            String activityid = temp[0].trim();
                            if(activityid.isEmpty()) return;

                            int aid = Integer.parseInt(activityid);
                            if(aid > 0){
                                Intent intent2 = new Intent(context,MyCaseListActivity.class);
                                intent2.putExtra("activityid",""+aid);
                                context.startActivity(intent2);
                            }
                        }
                    } catch (Exception e) {
                        //不做任何处理
                    }
                }
            }
        }
	}


	/**
	 * Used only by the zy branch. Returns the prefix "zhenlipai_" plus compact JSON holding the
	 * Base64 user name (DEFAULT flags, so it ends in a newline), the stored password value and the
	 * app version name. A missing user gives empty strings. Any exception returns "".
	 */
	private String UserAgent() {
		try {
			String useNames, passwords, app_name, DEPARTMENT_DROP;
			User user = UserBusinessImpl.getInstance(MyApplication.getAppContext()).getUserById(userId);
			if (user != null) {
				useNames = android.util.Base64.encodeToString(
						user.getUserName().getBytes(), android.util.Base64.DEFAULT);
				passwords = user.getUserPwd();
			} else {
				useNames = "";
				passwords = "";
			}
			app_name = "zhenlipai";
			JSONObject jObject = new JSONObject();
			jObject.put("username", useNames);
			jObject.put("userpassword", passwords);
			jObject.put("versionname", VersionManage.getVersionName(context));

			// Concatenation calls JSONObject.toString, which yields compact single-line JSON.
			DEPARTMENT_DROP = app_name + "_" + jObject;

			return DEPARTMENT_DROP;

		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

}
