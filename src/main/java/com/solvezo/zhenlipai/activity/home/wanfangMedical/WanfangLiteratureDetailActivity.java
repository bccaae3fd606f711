/*
 * Shows the details of one Wanfang literature record passed in the launching intent, lets the user
 * add or remove it from their collection, and downloads or opens its full-text PDF. Worker threads
 * fetch the detail, the download address and the user's attestation data, then send numbered
 * messages to the handler, and processHandlerMessage turns each one into view updates. The
 * download button's label also holds its state, because onClick decides what to do by reading that
 * text. WanfangDownManager is a shared singleton, so its callbacks rebuild each article's PDF path
 * and compare it with filePath to tell events for this screen apart from events for other
 * articles.
 */
package com.solvezo.zhenlipai.activity.home.wanfangMedical;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.me.AttestationActivity;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.WanFangBusiness;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.WanFangBusinessImpl;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.entites.WanfangCanDownload;
import com.solvezo.zhenlipai.common.entites.WanfangDetial;
import com.solvezo.zhenlipai.common.entites.WanfangLiterature;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.OpenFiles;
import com.solvezo.zhenlipai.common.utils.common.WanfangDownManager;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.io.File;

public class WanfangLiteratureDetailActivity extends BaseActivity implements View.OnClickListener,WanfangDownManager.WanfangDownListener{
	
	private ImageView back_, save_;
	private Button literatureButton;
	private TextView  literatureTitle,literatureSummary,literatureKeyword
	                   ,literatureSource,noDatatv,literatureCreator;
	private LinearLayout all_content;
	private ProgressBar progressBar;
	
	/**
	 * Business facade used for the web detail and download-address requests and for the local
	 * collection and download tables.
	 */
	private WanFangBusiness business;
	/**
	 * literature comes from the intent and is required by almost every method. dbLiterature is the
	 * locally stored record of an earlier download of the same article.
	 */
	private WanfangLiterature literature,dbLiterature;
	/**
	 * Written by the worker thread in initData and read on message 1 only, after that thread has
	 * finished with it.
	 */
	private WanfangDetial literatureDetial;
	
	private WanfangDownManager downManager;
	
	/**
	 * SD-card path of this article's PDF, the wanfang directory plus the article id plus ".pdf".
	 * The listener callbacks compare their own rebuilt path with it to recognise this article.
	 */
	private String filePath;
	/**
	 * Point balance kept as text. It must parse as an integer when downloadAction compares it with
	 * the 12-point cost.
	 */
	private String flowdata="";
	/**
	 * Copied from the detail on message 1. The button stays hidden until then, so these flags are
	 * in place before any download tap.
	 */
	private int certify,isdown,hasOriginalDoc,vip;
	/**
	 * Set by the getURLdownAction thread, then read on message 2 and in judgmentNetWork.
	 */
	private WanfangCanDownload wanfangCanDownload;
	
	private UserBusiness u2hb;
	/**
	 * user is written by the worker thread, and user_ is its copy taken on message 7 for use by
	 * the dialogs.
	 */
	private User user,user_;
	/**
	 * Stays at -1 until message 7 arrives. -1 matches none of the attestation branches in
	 * downloadAction, so a certify 0 user with no free quota gets no response before then.
	 */
	private int attestation = -1;
	
	
	/**
	 * Worker threads and download callbacks post their results here as numbered messages, and
	 * processHandlerMessage applies them.
	 */
	Handler handler  = new WeakHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wanfang_literaturedetial);
		this.getIntentData();
		this.initInstance();
		this.initWidget();
		this.initData();
		this.getUser2Http();
		
	}
	
	protected void getIntentData() {
		super.getIntentData();
		// The extras must hold a "wanfangLiterature" entry, because the log line below
		// dereferences literature straight away.
		literature = (WanfangLiterature) getIntent().getExtras().getSerializable("wanfangLiterature");
		Log.i("literature",""+literature.getWftype());
	}
	
	protected void initInstance() {
		super.initInstance();
		downManager = WanfangDownManager.getInstance();
		// Registers this activity to receive the failure, progress and success callbacks.
		downManager.setListener(this);
		business = WanFangBusinessImpl.getInstance(context);
		u2hb=UserBusinessImpl.getInstance(context);
		//准备下载文件的文件路径
		if(literature!=null){
			String acticleId =literature.getActicleId();
			File dir = FileSDcard.getSDCardDir(context,"ZhenLiPai","wanfang");
			// For an article id "A1" this gives "<wanfang dir>/A1.pdf". The same formula is
			// repeated in the callbacks and in messages -4 and -6 so the paths compare equal.
			filePath = dir.getAbsolutePath()+File.separator+acticleId+".pdf";
			Log.i("filePath",""+filePath);
		}
		
	}
	
	
	/**
	 * Every detail view starts empty or hidden with the progress bar showing, until message 0 or
	 * message 1 decides which layout to show.
	 */
	protected void initWidget() {
		super.initWidget();
		
		back_ = (ImageView) findViewById(R.id.back);
		back_.setOnClickListener(this);
		
		save_ = (ImageView) findViewById(R.id.save);
  		// The collection state is read synchronously from the local database so the star icon is
  		// right on first display.
  		boolean isExist = isExistCollection();
		if (isExist) {
			save_.setImageResource(R.drawable.mediency_top_collection_s);
		} else {
			save_.setImageResource(R.drawable.mediency_top_collection);
		}
		save_.setOnClickListener(this);
		
		literatureSource = (TextView) findViewById(R.id.literature_source);
		literatureSource.setText("");
		
		literatureTitle = (TextView) findViewById(R.id.literature_title);
		literatureTitle.setText("");
		
		literatureCreator = (TextView) findViewById(R.id.literature_creator);
		literatureCreator.setText("");
		
		literatureKeyword = (TextView) findViewById(R.id.literature_keyword);
		literatureKeyword.setText("");
		
		literatureSummary = (TextView) findViewById(R.id.literature_summary);
		literatureSummary.setText("");
		
		literatureButton = (Button) findViewById(R.id.literature_button);
		literatureButton.setOnClickListener(this);
		literatureButton.setVisibility(View.GONE);
		
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		progressBar.setVisibility(View.VISIBLE);
		
		noDatatv = (TextView) findViewById(R.id.no_datatv);
		noDatatv.setVisibility(View.GONE);

		all_content = (LinearLayout) findViewById(R.id.literature_content);
		all_content.setVisibility(View.GONE);
		
	}
	
	/**
	 * Looks up whether userId has collected this article. With a null literature it queries an
	 * empty id, and any exception is reported as not collected.
	 */
	private boolean isExistCollection(){
		boolean isExist = false;
		String acticleId = "";
		if(literature!=null)
		acticleId = literature.getActicleId();
		try {
			 isExist =business.isExistLiterature(userId, acticleId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isExist;
	}
	
	
	/**
	 * Starts two independent checks: a background web request for the detail (message 0 or 1) and
	 * a local lookup of an earlier download (message 3). Their messages can arrive in either
	 * order.
	 */
	protected void initData() {
		super.initData();
		//获取文献的详情信息
		new Thread(() -> {
            if (literature != null) {
                try {
                    // A failed request leaves literatureDetial null, which then counts as no data
                    // and sends message 0.
                    literatureDetial = business.getWanfangDetailDataFromWeb(userId, token, literature.getWftype(), literature.getActicleId(), 0);
                } catch (Exception ignored) {
                }
                if (literatureDetial == null || literatureDetial.getActicleId() == null || "".equals(literatureDetial.getActicleId())) {
                    handler.sendEmptyMessage(0);
                } else {
                    handler.sendEmptyMessage(1);
                }
            }
        }).start();

		//获取本地对象是否存在
		if(literature!=null){
			try {
				dbLiterature = business.getDownLiteratureFromDbById(userId, literature.getActicleId());
			} catch (Exception e) {
			}
			// A stored record counts only if its article id is non-empty and not the literal text
			// "null".
			if(dbLiterature != null && !(dbLiterature.getActicleId() == null || "".equals(dbLiterature.getActicleId())||"null".equals(dbLiterature.getActicleId()))){
				handler.sendEmptyMessage(3);
			}
		}
	}
	
	@Override
	public void processHandlerMessage(Message msg) {
		switch (msg.what) {
			case 0:
				progressBar.setVisibility(View.GONE);
				all_content.setVisibility(View.GONE);
				literatureButton.setVisibility(View.GONE);
				noDatatv.setVisibility(View.VISIBLE);
				break;
			case 1:
				// These flags drive the branches in onClick and downloadAction.
				certify = literatureDetial.getCertify();
				isdown = literatureDetial.getIsdown();
				flowdata = literatureDetial.getFlowdata();
				hasOriginalDoc = literatureDetial.getOriginalDoc();
				vip = literatureDetial.getVip();

				progressBar.setVisibility(View.GONE);
				noDatatv.setVisibility(View.GONE);

				String source = literatureDetial.getSource();
				int year = literatureDetial.getYear();
				String issue = literatureDetial.getIssue();
				// Issue, volume and page must not be null. Empty or "null" parts are dropped. For
				// source "J", year 2015, issue "3", volum "" and page "12-15" the line becomes
				// "J.2015;3:12-15".
				if (issue.equals("null") || issue.equals("")) {
					issue = "";
				} else {
					issue = ";" + issue;
				}
				String volum = literatureDetial.getVolum();
				if (volum.equals("null") || volum.equals("")) {
					volum = "";
				} else {
					volum = "(" + volum + ")";
				}
				String page = literatureDetial.getPage();
				if (page.equals("null") || page.equals("")) {
					page = "";
				} else {
					page = ":" + page;
				}

				literatureSource.setText(source + "." + year + issue + volum + page);

				literatureTitle.setText(literatureDetial.getTitle());
				literatureCreator.setText("作者：" + literatureDetial.getCreator());
				// Html.fromHtml renders any markup present in the summary and keyword fields.
				literatureSummary.setText(Html.fromHtml(literatureDetial.getSummary()));
				literatureKeyword.setText(Html.fromHtml(literatureDetial.getKeyword()));

				all_content.setVisibility(View.VISIBLE);
				literatureButton.setVisibility(View.VISIBLE);

				break;
			case 2:
				// Any status other than 0 enables the button again and ends here, and no further
				// message is sent.
				if (wanfangCanDownload.getStatus() != 0) {
					literatureButton.setClickable(true);
					literatureButton.setText("下载");
					return;
				}
				judgmentNetWork(literatureButton, wanfangCanDownload);
				break;
			case 3:
				// The label depends on whether the file exists on disk, so a stored record whose
				// PDF was deleted still offers "下载".
				File file = new File(filePath);
				if(!file.exists()){
					literatureButton.setText("下载");
				} else {
					literatureButton.setText("查看");
				}
				break;
			case 4:
				// A failed download of this article deletes its partial file, so a later existence
				// check in message 3 or readLiterature cannot treat it as finished.
				literatureButton.setClickable(true);
				literatureButton.setText("下载");
				Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
				Log.i("444444444444","可能会下载破损的文件，直接删除");
				File failedFile = new File(filePath);
				if (failedFile.exists()) {
					FileSDcard.DeleteFolder(filePath);
				}
				break;
			case -2:
				literatureButton.setClickable(true);
				literatureButton.setText("下载");
				Toast.makeText(context, "暂无下载地址", Toast.LENGTH_SHORT).show();
				break;
			case -4:
				// Failure for another article that the shared manager is still downloading. Its
				// path is rebuilt from the article id carried in msg.obj.
				String articleId = (String) msg.obj;
				File dir = FileSDcard.getSDCardDir(context, "ZhenLiPai", "wanfang");
				String currentFilePath = dir.getAbsolutePath()+ File.separator+articleId+".pdf";
				Log.i("444444444444","可能会下载破损的文件，直接删除");

				File file1 = new File(currentFilePath);
				if (file1.exists()) {
					FileSDcard.DeleteFolder(currentFilePath);
				}
				break;
			case -6:
				// Success for another article. Its own data from msg.obj is saved, so the download
				// is recorded even though a different screen started it.
				WanfangLiterature downLiterature = (WanfangLiterature) msg.obj;
				File dir1 = FileSDcard.getSDCardDir(context, "ZhenLiPai", "wanfang");
				String currentFilePath1 = dir1.getAbsolutePath()+ File.separator+downLiterature.getActicleId()+".pdf";
				Log.i("6666666666666666", "-----------下载成功");
				Toast.makeText(context, "下载成功，存储路径："+ currentFilePath1, Toast.LENGTH_LONG).show();

				// This local variable hides the literature field. Case 6 uses this.literature
				// explicitly to reach the field.
				WanfangLiterature literature = new WanfangLiterature();
				literature.setSource(downLiterature.getSource());
				literature.setKeyword(downLiterature.getKeyword());
				literature.setCreator(downLiterature.getCreator());
				literature.setActicleID(downLiterature.getActicleId());
				literature.setWftype(downLiterature.getWftype());
				literature.setDBID(downLiterature.getDBID());
				literature.setTitle(downLiterature.getTitle());
				literature.setYear(downLiterature.getYear());
				literature.setFilePath(currentFilePath1);
				
				try {
					business.insertDownLiteratureToDb(userId, literature);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 5:
				// handleMsg has already turned the bytes into a percentage in progress().
				int progress = msg.getData().getInt("progress");
				literatureButton.setText(progress + "%");
				break;
			case 6:
				literatureButton.setClickable(true);
				Log.i("6666666666666666", "-----------下载成功");
				Toast.makeText(context, "下载成功，存储路径："+ filePath, Toast.LENGTH_LONG).show();
				literatureButton.setText("查看");

				// Saving the record with filePath lets readLiterature later find the PDF through
				// getDownLiteratureFromDbById.
				WanfangLiterature literature1 = new WanfangLiterature();
				literature1.setSource(this.literature.getSource());
				literature1.setKeyword(this.literature.getKeyword());
				literature1.setCreator(this.literature.getCreator());
				literature1.setActicleID(this.literature.getActicleId());
				literature1.setWftype(this.literature.getWftype());
				literature1.setDBID(this.literature.getDBID());
				literature1.setTitle(this.literature.getTitle());
				literature1.setYear(this.literature.getYear());
				literature1.setFilePath(filePath);
				try {
					business.insertDownLiteratureToDb(userId, literature1);
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			case 7:
				// Copied on the UI thread, so downloadAction and its dialogs read a value set here
				// and not one still being written by the worker thread.
				user_=user;
				attestation=user_.getAttestation();
				break;
			case 8:
				// Sent when the user declines downloading over mobile data. It restores the button
				// that getURLdownAction disabled.
				literatureButton.setClickable(true);
				literatureButton.setText("下载");
				break;
		}
	}

	/**
	 * 获取用户认证信息
	 */
	private void getUser2Http() {
		// The current network state is passed along with the request. Message 7 is sent only for a
		// non-null user, so on failure attestation keeps its initial -1.
		new Thread(() -> {
            try {
                int netWorkState = NetworkDetector.note_Intent(context);

                user = u2hb.getPrefectMessage(userId,token, 0, netWorkState, context);
                if (user != null) {
                    handler.sendEmptyMessage(7);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.save:
			
			// A stored isTourist value of 2 sends the user to registration instead of collecting.
			if (spu.loadIntPrefer("isTourist") == 2) {
				touristRegister(context, 0);
			} else {
				if(literature!=null){
					// Each tap toggles the state. The icon changes only if the database call did
					// not throw.
					if (isExistCollection()) {//如果做过收藏则进行取消操作
						try {
							business.deleteCollectLiteratureFromDb(userId, literature.getActicleId());
							Toast.makeText(this, "已取消收藏", Toast.LENGTH_SHORT).show();
							save_.setImageResource(R.drawable.mediency_top_collection);
						} catch (Exception e) {
							e.printStackTrace();
						}
				  	} else {
						try {
							business.insertCollectLiteratureToDb(userId, literature);
							Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
							save_.setImageResource(R.drawable.mediency_top_collection_s);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}	
			}
			break;
		case R.id.literature_button:
			if (spu.loadIntPrefer("isTourist") == 2) {// 游客登录
				touristRegister(context, 0);
			} else {
				// Only the labels "查看" and "下载" are acted on, so taps while the button shows
				// "加载中..." or a percentage do nothing. hasOriginalDoc values other than 0 and 1
				// are ignored too.
				if(hasOriginalDoc==1){//可以下载
					String str=literatureButton.getText().toString().trim();
					if ("查看".equals(literatureButton.getText().toString().trim())) {
						readLiterature();
					} else if ("下载".equals(literatureButton.getText().toString().trim())) {
						downloadAction();
					}
				}else if(hasOriginalDoc==0){//不能下载
					Toast.makeText(context, "暂无全文信息，无法下载", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Re-reads the stored record so that a download finished since onCreate is found. The PDF
	 * opens only if the recorded file still exists, otherwise the button goes back to "下载".
	 */
	private void readLiterature(){
		if(literature!=null){
			try {
				dbLiterature = business.getDownLiteratureFromDbById(userId, literature.getActicleId());
			} catch (Exception e) {
			}
		}
		// The stored record must carry a non-null file path for the File constructor.
		if (dbLiterature!=null&&new File(dbLiterature.getFilePath()).exists()) {
			try {
				Intent intent = OpenFiles.getPdfFileIntent(new File(dbLiterature.getFilePath()));
				context.startActivity(intent);
			} catch (Exception e) {
				Toast.makeText(context, "手机未能找到pdf阅读器,请下载相关软件!", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
		} else {
			literatureButton.setText("下载");
			Toast.makeText(context, "源文件已被删除", Toast.LENGTH_SHORT).show();
		}		
	}
	
	/**
	 * Picks how a download is allowed. A vip gets a free confirm, a non-vip with isdown left uses
	 * that free quota, and otherwise certify decides. Uncertified users are sent to attestation,
	 * and certified users need at least 12 points.
	 */
	private void downloadAction(){
		//0:非VIP用户 1:vip用户
	    if(vip==1){//vip用户，文档免费下载
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage("vip用户可享受免费下载,是否立即下载？");
			builder.setPositiveButton("确定",(dialog,which)->getURLdownAction());
			builder.setNegativeButton("取消",(dialog,which)->dialog.dismiss());
			builder.create().show();
		} else if(vip==0){//非vip用户
			if (isdown > 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage("还可免费下载" + isdown + "篇,是否立即下载？");
				builder.setPositiveButton("确定",(dialog, which)->getURLdownAction());
				builder.setNegativeButton("取消",(dialog, which)->dialog.dismiss());
				builder.create().show();
			} else if (isdown <= 0) {
				if(certify==0){
					//进行用户认证信息的判断
					if(attestation==0||attestation==3){//(0:未提交认证信息 ：3：认证失败)
						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						builder.setMessage("您的免费额度已用完，认证后将获得10篇免费下载,及赠送200积分，是否现在去认证？");
						builder.setPositiveButton("确定", (dialog, which) -> {
						    // Users with a usable phone number go straight to AttestationActivity.
						    // The others are routed to phone modification with toAttes set to
						    // true.
						    if (user_.getUserPhone() != null && !"".equals(user_.getUserPhone()) && !"null".equals(user_.getUserPhone())) {
                                Intent intent = new Intent(context, AttestationActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("user", user_);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                Bundle bundle1 = new Bundle();
                                bundle1.putSerializable("user", user_);
                                bundle1.putBoolean("isModify", false);
                                bundle1.putBoolean("toAttes", true);
                                FeatureRouter.getInstance().startFeatureComponent(context, "/me/phone/modify", bundle1);
                            }
						});
						builder.setNegativeButton("取消",(dialog, which)->dialog.dismiss());
						builder.create().show();
					}else if(attestation==1){//1：待审核
						Toast.makeText(context, "我们会在3个工作日内审核完毕", Toast.LENGTH_SHORT).show();
					}
					
					
				}else if(certify==1){
					// For flowdata "20" the dialog offers the download for 12 of 20 points, and
					// for "11" only the toast appears.
					if(Integer.parseInt(flowdata)<12){
						Toast.makeText(context, "您的积分不足，暂时无法下载", Toast.LENGTH_SHORT).show();
					}else{
						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						builder.setMessage("您共有"+flowdata+"积分下载该文献将消耗12积分");
						builder.setPositiveButton("确定",(dialog, which)->getURLdownAction());
						builder.setNegativeButton("取消",(dialog, which)->dialog.dismiss());
						builder.create().show();
					}
				}	
			}
		}
		
	}
	
	private void getURLdownAction(){
		// The button is disabled while the address request and download run, so a second tap
		// cannot start a duplicate. Messages 4, -2, 6 and 8, a nonzero status in message 2 and no
		// network enable it again.
		literatureButton.setClickable(false);
		literatureButton.setText("加载中...");
		//获取文献的下载地址
		new Thread(() -> {
            if (literature != null) {
                try {
                    wanfangCanDownload = business.getDownloadPathsFromWeb(userId, token, literature, 0);
                } catch (Exception e) {
                }
                if (wanfangCanDownload == null || wanfangCanDownload.getDownloadUrl() == null || "null".equals(wanfangCanDownload.getDownloadUrl()) || "".equals(wanfangCanDownload.getDownloadUrl())) {
                    handler.sendEmptyMessage(-2);
                } else {
                    handler.sendEmptyMessage(2);
                }
            }
        }).start();
	}
	
	/**
	 * 判断网络是否wifi下载功能,以及开始下载
	 */
	private void judgmentNetWork(final TextView btn,final WanfangCanDownload beanDown) {
		final int note_WIFI = NetworkDetector.note_Intent(context);
		switch (note_WIFI) {
		case 1:// wifi
			downManager.startDownload(context, wanfangCanDownload, literature);
			break;
		case 0:// 没网
			btn.setClickable(true);
			btn.setText("下载");
			Toast.makeText(context, "操作失败，请检查网络设置。", Toast.LENGTH_SHORT).show();
			break;
		case -1:// 非wifi网络
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage("当前网络不是Wifi(将消耗手机流量)，继续下载？");
			builder.setPositiveButton("确定",(dialog, which)->downManager.startDownload(context, wanfangCanDownload, literature));
			// Cancelling sends message 8, because the button is still disabled from
			// getURLdownAction.
			builder.setNegativeButton("取消",(dialog, which)->{dialog.dismiss(); handler.sendEmptyMessage(8); });
			builder.create().show();
			break;
		default:
			break;
		}

	}
	
	@Override
	public void faild(String articleId) {
		//准备下载文件的文件路径
		File dir = FileSDcard.getSDCardDir(context,"ZhenLiPai","wanfang");
		String currentFilePath = dir.getAbsolutePath()+File.separator+articleId+".pdf";
		if(currentFilePath.equals(filePath)){//是否为当前文献
			handleMsg(4,0);
		}else{
			Message message = new Message();
			Bundle bundle = new Bundle();
			bundle.putInt("progress", 0);
			message.setData(bundle);
			message.what=-4;
			message.obj = articleId;
			handler.sendMessage(message);
		}
	}

	@Override
	public void progress(int progress, int max, String articleId) {
		//准备下载文件的文件路径
		File dir = FileSDcard.getSDCardDir(context,"ZhenLiPai","wanfang");
		String currentFilePath = dir.getAbsolutePath()+File.separator+articleId+".pdf";
		if(currentFilePath.equals(filePath)){//是否为当前文献
			if(max<=0){
				max=1024*10;
			}
			int percent = 0;
			// The multiplication is done in long so large byte counts times 100 cannot overflow
			// int. For 2048 of 4096 this gives 50.
			percent = (int) (progress * 100L / max);
			// A result above 100 is shown as 98 rather than a figure over 100.
			if(percent>100){
				percent = 98;
			}
			handleMsg(5,percent);
		}
	}

	@Override
	public void success(String articleId,WanfangLiterature literature) {
		//准备下载文件的文件路径
		File dir = FileSDcard.getSDCardDir(context,"ZhenLiPai","wanfang");
		String currentFilePath = dir.getAbsolutePath()+File.separator+articleId+".pdf";
		if(currentFilePath.equals(filePath)){//是否为当前文献
			Message message = new Message();
			Bundle bundle = new Bundle();
			bundle.putInt("progress", 0);
			message.setData(bundle);
			message.what=6;
			message.obj = articleId;
			handler.sendMessage(message);
		}else{
			Message message = new Message();
			Bundle bundle = new Bundle();
			bundle.putInt("progress", 0);
			message.setData(bundle);
			message.what=-6;
			message.obj = literature;
			handler.sendMessage(message);
		}
	}
	
	/**
	 * Packs the value under the "progress" key, which case 5 reads back as the percentage.
	 */
	private void handleMsg(int what,int progress){
		Message message = new Message();
		Bundle bundle = new Bundle();
		bundle.putInt("progress", progress);
		message.setData(bundle);
		message.what=what;
		handler.sendMessage(message);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		}
	
}
