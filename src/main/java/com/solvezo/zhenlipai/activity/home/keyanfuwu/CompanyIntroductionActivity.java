/*
 * Shows a research-service company's profile. It reads the company id from the launching intent
 * and fetches the company record through the DAO on a worker thread. The result returns as handler
 * message 1, or as 0 when there is no network, no record or an exception. Message 1 fills the
 * logo, name, notice, intro, service list and latest-article card, and starts a second worker that
 * follows the article image's redirect before posting code 199 to load it. Two tab headers switch
 * between the service list and the company-details scroll view. The article card opens either the
 * article page or the full article list.
 */
package com.solvezo.zhenlipai.activity.home.keyanfuwu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.ServicesCompanyAdapter;
import com.solvezo.zhenlipai.common.entites.BofuWeixinArticle;
import com.solvezo.zhenlipai.common.entites.CompanyService;
import com.solvezo.zhenlipai.common.entites.ScientificCompanyInfo;
import com.solvezo.zhenlipai.common.entites.ScientificService;
import com.solvezo.zhenlipai.common.utils.common.GetRedirectUrlTest;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.CircleImageView;
import com.solvezo.zhenlipai.dao.daoImpl.ScienReserchDaoImpl;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class CompanyIntroductionActivity extends BaseActivity implements View.OnClickListener{
	//服务公司ID
	private int companyId;
	private CircleImageView companyLogo;
	private TextView companyName;
	private TextView companyIntro;
	private RelativeLayout keyan_allservice_layout;
	private RelativeLayout keyan_servicecompany_layout;
	private TextView allService_tv;
	private ImageView allService_line;
	private TextView serviceCompany_tv;
	private ImageView serviceCompany_line;
	private ScrollView serviceCompany;
	private ListView listView;
	private TextView serviceCompany_notice;
	private LinearLayout latestArticle_layout;
	private TextView latestArticle_time;
	private TextView latestArticle_title;
	private ImageView latestArticle_image;
	private TextView latestArticle_intro;
	private LinearLayout latestArticle_morelayout;
	private TextView serviceCompany_intro;
	private TextView noData;
	private ProgressBar progressBar;
	private ImageView back_;
	
	private ScienReserchDaoImpl scienReserchDaoImpl;

	/**
	 * Starts as an empty list so the click handler's size check works before any data arrives;
	 * message 1 replaces it with the fetched service list.
	 */
	private List<CompanyService> listviewBeans = new ArrayList<CompanyService>();
	private ServicesCompanyAdapter adapter;
	/**
	 * Written by the fetch thread just before it posts message 1, then read by the message and
	 * click handlers; it stays null until a fetch returns a record.
	 */
	private ScientificCompanyInfo  companyInfo;
	
	private ScientificService service_;

	private int position;

	/**
	 * Name handed to the article list: getIntentData sets a default, and a successful fetch
	 * replaces it with the value from getCompanyAs.
	 */
	private String comName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_keyan_companyintroduction);
		getIntentData();
		initWidget();
		initInstance();
		// initData must come last, because the fetch needs companyId and the DAO, and its result
		// is written into the widgets found in initWidget.
		initData();
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		// Bundle.getInt returns 0 when the companyid key is absent, so the fetch would then ask
		// for company 0; getExtras() must not be null here.
		companyId = getIntent().getExtras().getInt("companyid");
		comName = "博扶";
	}
	@Override
	protected void initWidget() {
		super.initWidget();
		back_ = (ImageView) findViewById(R.id.btn1_iv);
		back_.setVisibility(View.VISIBLE);
		back_.setOnClickListener(this);
		companyLogo = (CircleImageView) findViewById(R.id.company_logo);
		companyName = (TextView) findViewById(R.id.company_name);
		companyIntro = (TextView) findViewById(R.id.company_intro);
		findViewById(R.id.keyan_allservice_layout).setOnClickListener(this);
		findViewById(R.id.keyan_servicecompany_layout).setOnClickListener(this);
		allService_tv = (TextView) findViewById(R.id.keyan_allservice_tv);
		allService_line = (ImageView) findViewById(R.id.keyan_allservice_line);
		serviceCompany_tv = (TextView) findViewById(R.id.keyan_servicecompany_tv);
		serviceCompany_line = (ImageView) findViewById(R.id.keyan_servicecompany_line);
		serviceCompany = (ScrollView) findViewById(R.id.keyan_servicecompany_view);
		// Both content panes start hidden; message 1 decides which one to show.
		serviceCompany.setVisibility(View.GONE);
		listView = (ListView) findViewById(R.id.company_listview);
		listView.setVisibility(View.GONE);
		serviceCompany_notice = (TextView) findViewById(R.id.keyan_servicecompany_notice);
		latestArticle_layout = (LinearLayout) findViewById(R.id.keyan_latestarticle_layout);
		latestArticle_time = (TextView) findViewById(R.id.keyan_latestarticle_time);
		latestArticle_title = (TextView) findViewById(R.id.keyan_latestarticle_title);
		latestArticle_image = (ImageView) findViewById(R.id.keyan_latestarticle_image);
		latestArticle_intro = (TextView) findViewById(R.id.keyan_latestarticle_intro);
		latestArticle_morelayout = (LinearLayout) findViewById(R.id.keyan_latestarticle_morelayout);
		serviceCompany_intro = (TextView) findViewById(R.id.keyan_servicecompany_intro);
		latestArticle_layout.setOnClickListener(this);
		latestArticle_morelayout.setOnClickListener(this);
		noData = (TextView) findViewById(R.id.keyan_noData);
		progressBar = (ProgressBar) findViewById(R.id.keyan_progressBar);
		// The tab layouts are looked up again and kept in fields because message 1 toggles their
		// visibility; their click listeners were set above.
		keyan_allservice_layout = (RelativeLayout) findViewById(R.id.keyan_allservice_layout);
		keyan_servicecompany_layout = (RelativeLayout) findViewById(R.id.keyan_servicecompany_layout);
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		scienReserchDaoImpl = ScienReserchDaoImpl.getInstance(context);
	}

	@Override
	protected void initData() {
		super.initData();
		// A zero result from note_Intent skips the fetch and posts message 0 straight away,
		// without starting a thread.
		if(NetworkDetector.note_Intent(context)!=0){
			new Thread(() ->{
				try {
					// Blocking call made off the UI thread; the widgets are updated only in
					// processHandlerMessage, never from this thread.
					companyInfo = scienReserchDaoImpl.getCompanyServiceBeans(userId, token, companyId);
					if(companyInfo != null){
						// comName is set before message 1 is posted, so it is already current when
						// the article-list entry becomes visible.
						comName = companyInfo.getCompanyAs();
						handler.sendEmptyMessage(1);
					}else{
						handler.sendEmptyMessage(0);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(0);
					e.printStackTrace();
				}
			}).start();
		}else{
			handler.sendEmptyMessage(0);
		}
	}
	/**
	 * Follows the image URL's redirect on a worker thread and posts the final address as message
	 * 199. With no network, a null result or an exception, nothing is posted and the article image
	 * is left as it was.
	 */
	public void setImageViewTest(final String url) {
		// 解析图片的跳转地址后再加载
		if(NetworkDetector.note_Intent(context)!=0){
			new Thread(() ->{
				try {
					String finalUri = GetRedirectUrlTest.getRedirectUrl(url);						
					Log.i("test_uri","test_uri"+finalUri);
					if(finalUri!=null){
						Message message = new Message();
						message.what = 199;
						message.obj = finalUri;
						handler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}).start();
		}
	}

	@Override
	public void processHandlerMessage(Message msg) {
		// Codes from the worker threads: 0 shows the no-data text, 1 renders companyInfo, and 199
		// loads the article image from the URL in msg.obj.
		switch (msg.what) {
		case 0:
			progressBar.setVisibility(View.GONE);
			noData.setText("无数据，请检查网络连接");
			noData.setVisibility(View.VISIBLE);
			break;
		case 1:
			progressBar.setVisibility(View.GONE);
			noData.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			listviewBeans = companyInfo.getServiceList();
			// The adapter is built only for a non-empty list, and it receives the whole
			// companyInfo rather than just the list.
			if(listviewBeans!=null && listviewBeans.size()>0){
				adapter = new ServicesCompanyAdapter(this, context, companyInfo);
				listView.setAdapter(adapter);
			}
			
			GlideUtils.display(context, companyLogo, companyInfo.getComLogoUrl());//请求加载
			companyName.setText(companyInfo.getComName());
			companyIntro.setText(companyInfo.getComAdress());
			// Both an empty string and the literal text null are shown as the placeholder text.
			if(companyInfo.getComNotice().equals("") || companyInfo.getComNotice().equals("null")){
				serviceCompany_notice.setText("暂无");
			}else{
				serviceCompany_notice.setText(companyInfo.getComNotice());
			}
			if(companyInfo.getBofuWeixinArticle() != null){
				latestArticle_layout.setVisibility(View.VISIBLE);
				latestArticle_morelayout.setVisibility(View.VISIBLE);
				latestArticle_time.setText(companyInfo.getBofuWeixinArticle().getTimeinfo());
				latestArticle_title.setText(companyInfo.getBofuWeixinArticle().getHeadLine());
				Log.i("getChartlet", "getChartlet()"+ companyInfo.getBofuWeixinArticle().getChartlet());
				// The image is not loaded here; setImageViewTest resolves the URL first, and the
				// load happens later in message 199.
				setImageViewTest(companyInfo.getBofuWeixinArticle().getChartlet());
				latestArticle_intro.setText(companyInfo.getBofuWeixinArticle().getMessage());		
			}else{
				latestArticle_layout.setVisibility(View.GONE);
				latestArticle_morelayout.setVisibility(View.GONE);
			}
			if(companyInfo.getComIntro().equals("") || companyInfo.getComIntro().equals("null")){
				serviceCompany_intro.setText("暂无");
			}else{
				serviceCompany_intro.setText(companyInfo.getComIntro());
			}
			// Chooses the opening tab. With services, the service tab is highlighted and the list
			// is shown. With none, the service-tab header is hidden, the details tab is selected,
			// and the list made visible above is hidden again, so an empty list is never shown.
			if(listviewBeans!=null && listviewBeans.size()>0){
				keyan_allservice_layout.setVisibility(View.VISIBLE);
				keyan_servicecompany_layout.setVisibility(View.VISIBLE);
				allService_tv.setTextColor(0xff29B8EE);
				allService_line.setBackgroundColor(0xff29B8EE);
				serviceCompany_tv.setTextColor(0xff818181);
				serviceCompany_line.setBackgroundColor(0xffeeeeee);
				serviceCompany.setVisibility(View.GONE);
				if(companyInfo != null && listviewBeans.size()>0)
					listView.setVisibility(View.VISIBLE);
			}else{
				keyan_allservice_layout.setVisibility(View.GONE);
				keyan_servicecompany_layout.setVisibility(View.VISIBLE);
				allService_tv.setTextColor(0xff818181);
				allService_line.setBackgroundColor(0xffeeeeee);
				serviceCompany_tv.setTextColor(0xff29B8EE);
				serviceCompany_line.setBackgroundColor(0xff29B8EE);
				if(companyInfo != null)
					serviceCompany.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
			break;
		case 199:
			String url = (String) msg.obj;
			Log.i("test_uri","test_uri 199"+url);
			GlideUtils.display(context, latestArticle_image,url);
			break;

		}
	}

	/**
	 * As a field initializer it is created with the activity before onCreate runs, so it already
	 * exists when initData and the worker threads post to it.
	 */
	Handler handler = new WeakHandler(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1_iv:
			finish();
			break;
		// Same colour swap as the service-list branch of message 1; the list appears only once a
		// fetch has returned at least one service.
		case R.id.keyan_allservice_layout:
			allService_tv.setTextColor(0xff29B8EE);
			allService_line.setBackgroundColor(0xff29B8EE);
			serviceCompany_tv.setTextColor(0xff818181);
			serviceCompany_line.setBackgroundColor(0xffeeeeee);
			serviceCompany.setVisibility(View.GONE);
			if(companyInfo != null && listviewBeans.size()>0)
				listView.setVisibility(View.VISIBLE);
			break;
		// The details pane stays hidden until companyInfo has been fetched.
		case R.id.keyan_servicecompany_layout:
			allService_tv.setTextColor(0xff818181);
			allService_line.setBackgroundColor(0xffeeeeee);
			serviceCompany_tv.setTextColor(0xff29B8EE);
			serviceCompany_line.setBackgroundColor(0xff29B8EE);
			if(companyInfo != null)
				serviceCompany.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			break;
		case R.id.keyan_latestarticle_layout:
			BofuWeixinArticle bofuWeixinArticle = companyInfo.getBofuWeixinArticle();
			if(bofuWeixinArticle != null){
				Intent intent = new Intent();
				intent.putExtra("url", bofuWeixinArticle.getSource());
				intent.putExtra("name", bofuWeixinArticle.getHeadLine());
				// The Intent only serves to build the extras bundle: the article's source URL and
				// headline are passed through the feature router's web route.
				FeatureRouter.getInstance().startFeatureComponent(this, "/web/x5/main", intent.getExtras());
			}
			break;
		case R.id.keyan_latestarticle_morelayout:
			Intent intent = new Intent(context, BofuArticleListActivity.class);
			// The company id is sent as a String, not an int, together with the display name.
			intent.putExtra("comid", companyId+"");
			intent.putExtra("comName", comName);
			startActivity(intent);
			break;
		default:
			break;
		}
	}


}
