/*
 * Shows a two-tab screen: a paged, pull-to-refresh list of clinical downloads for one chosen
 * section, and an alphabetically indexed list of section catalogs. Fetches run on plain background
 * threads that assign sections or clinicals_page and then post an integer code to handler, and
 * processHandlerMessage reacts to that code by switching among four visibility states and merging
 * pages into clinicals_all. selectNum records which tab is active (0 list, 1 sections), and
 * hideFlag records whether a section was tapped in the section list, which hides the title bar and
 * changes what back does. The chosen section id and name are saved in preferences so a later
 * launch starts already filtered.
 */
package com.solvezo.zhenlipai.activity.home.medicalEncyclopedia;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.ClinicalDownloadAdapter;
import com.solvezo.zhenlipai.adapter.ExcellentCatalogAdapter;
import com.solvezo.zhenlipai.business.ClinicBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ClinicBusinessImpl;
import com.solvezo.zhenlipai.common.entites.ClinicDownload;
import com.solvezo.zhenlipai.common.entites.ExcellentCatalog;
import com.solvezo.zhenlipai.common.helper.PermissionDesDialogHelper;
import com.solvezo.zhenlipai.common.utils.common.ApplyPermissionDialog;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.SideBar;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ClinicalActivity extends BaseActivity
		implements AdapterView.OnItemClickListener, View.OnClickListener, YListView.IXListViewListener {
	/**
	 * Message code for a fetched, non-empty page; the section tab posts this plus 3, which is 5,
	 * to show the section list.
	 */
	private static final int WHAT_DATA_SHOW_NEWEST_REFRESH = 2;
	/**
	 * Message code that only reveals the already loaded clinical list, without fetching.
	 */
	private static final int WHAT_DATA_SHOW_NEWEST = 4;
	//顶部标题栏
	private LinearLayout ll_top_title;
	private TextView title_;
	private ImageView back;
	
	private FrameLayout fl_keshi;
	//科室部分
	private ImageView clinical_search;
	private ListView sectionsListView;
	private ExcellentCatalogAdapter sectionAdapter;
	private SideBar side;
	private TextView letterDialog;

	private ProgressBar clinical_progress;
	private RelativeLayout rl_clinical_none;
	private TextView tv_clinical_none;

	/**
	 * Replaced as a whole by the worker in getSections, so the adapter is handed the new list
	 * through setCatalogs instead of seeing it change.
	 */
	private ArrayList<ExcellentCatalog> sections = new ArrayList<ExcellentCatalog>();

	/**
	 * Zero means no section chosen yet; initData then loads only sections, and the success branch
	 * picks a default before fetching clinicals.
	 */
	private int sectionId; // 科室的id
	private String sectionName;// 科室名称
	private LinearLayout ll_clinical_new;
	private TextView tv_clinical_new;
	private ImageView line00;
	private LinearLayout ll_clinical_keshi;
	private TextView tv_clinical_keshi;
	private ImageView line01;
	private ClinicBusiness clinicBusiness;
	private YListView listview;

	/**
	 * Holds only the most recent page; the worker thread assigns it before posting its code, and
	 * processHandlerMessage reads it afterwards.
	 */
	private ArrayList<ClinicDownload> clinicals_page = new ArrayList<ClinicDownload>();

	/**
	 * The same instance is given to the adapter, so pages are cleared and appended in place rather
	 * than replaced.
	 */
	private final ArrayList<ClinicDownload> clinicals_all = new ArrayList<ClinicDownload>();
	private ClinicalDownloadAdapter clinicalNewestAdapter;

	/**
	 * Page 1 means refresh, which clears clinicals_all before adding; higher pages are appended.
	 */
	private int page_clinical = 1;
	
	private final String NONE = "暂无数据";
	/**
	 * 0 when the clinical list tab is active, 1 for the section tab; it decides what a finished
	 * section fetch or a failure reveals.
	 */
	private int selectNum = 0;
	/**
	 * 1 after a section was tapped in the section list, which hid the title bar; back then returns
	 * to the section list instead of finishing.
	 */
	private int hideFlag = 0;

	private final Handler handler = new WeakHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mediencyclo_clinical);
		
		// initInstance must run before initWidget because it builds the adapters that initWidget
		// attaches to views; initData comes last since its callbacks touch those views.
		getIntentData();
		initInstance();
		initWidget();
		Log.i("sectionId", "sectionId="+sectionId);
		initData();
	}


	@Override
	protected void initData() {
		// With a saved section, clinicals and sections are fetched on two parallel threads;
		// without one, only sections are fetched.
		if(sectionId!=0){
			getClinicals();
			getSections();
		}else{
			getSections();
		}
		
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		// Restores the last filter chosen in onItemClick or the default picked in
		// processHandlerMessage.
		sectionId = spu.loadIntPrefer("sectionId_clinical");
		sectionName = spu.loadStrPrefer("sectionName_clinical");
		hideFlag=0;

		clinicBusiness = ClinicBusinessImpl.getInstance(ClinicalActivity.this);
		sectionAdapter = new ExcellentCatalogAdapter(ClinicalActivity.this, sections);
		
		// The adapter works directly on clinicals_all, so later addAll and clear calls are what it
		// displays.
		clinicalNewestAdapter = new ClinicalDownloadAdapter(ClinicalActivity.this, userId, token, clinicals_all,clinicBusiness,false);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		title_ = (TextView) findViewById(R.id.title);
		title_.setText("临床路径");
		title_.setVisibility(View.VISIBLE);
		
		back = (ImageView) findViewById(R.id.btn1_iv);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		
		clinical_search = (ImageView) findViewById(R.id.clinical_search);
		clinical_search.setVisibility(View.VISIBLE);
		clinical_search.setOnClickListener(this);
		
		//顶部标题栏显示隐藏
		ll_top_title = (LinearLayout) findViewById(R.id.ll_top_title);
		ll_top_title.setVisibility(View.VISIBLE);
		title_.setText("临床路径");
		
		ll_clinical_new = (LinearLayout) findViewById(R.id.ll_clinical_new);
		ll_clinical_new.setOnClickListener(this);
		tv_clinical_new = (TextView) findViewById(R.id.tv_clinical_new);
		line00 = (ImageView) findViewById(R.id.line00);
		
		ll_clinical_keshi = (LinearLayout) findViewById(R.id.ll_clinical_keshi);
		ll_clinical_keshi.setOnClickListener(this);
		tv_clinical_keshi = (TextView) findViewById(R.id.tv_clinical_keshi);
		line01 = (ImageView) findViewById(R.id.line01);
		
		//当日最新
		listview = (YListView) findViewById(R.id.list_clinicals);
		listview.setXListViewListener(this);
		listview.setAdapter(clinicalNewestAdapter);
		clinicalNewestAdapter.setListView(listview);
		//加载数据
		rl_clinical_none = (RelativeLayout) findViewById(R.id.rl_clinical_none);
		// The screen starts in the loading state: spinner shown, "no data" text hidden.
		rl_clinical_none.setVisibility(View.VISIBLE);
		//进度条
		clinical_progress = (ProgressBar) findViewById(R.id.clinical_progress);
		clinical_progress.setVisibility(View.VISIBLE);
		//无数据
		tv_clinical_none = (TextView) findViewById(R.id.tv_clinical_none);
		tv_clinical_none.setVisibility(View.GONE);
		
		//科室
		fl_keshi = (FrameLayout) findViewById(R.id.fl_keshi);
		sectionsListView = (ListView) findViewById(R.id.clinical_list_sections);
		sectionsListView.setAdapter(sectionAdapter);
		sectionsListView.setOnItemClickListener(this);
		// 科室快速查找
		side = (SideBar) findViewById(R.id.clinical_list_sections_sideBar);
		letterDialog = (TextView) findViewById(R.id.clinical_list_sections_dialogTx);
		
	}

	/**
	 * 显示加载的数据页面
	 */
	private void nodataState01(){
		fl_keshi.setVisibility(View.GONE);
		listview.setVisibility(View.GONE);
		
		rl_clinical_none.setVisibility(View.VISIBLE);
		clinical_progress.setVisibility(View.VISIBLE);
		tv_clinical_none.setVisibility(View.GONE);
	}
	/**
	 * 显示无数据的数据页面
	 */
	private void nodataState02(){
		fl_keshi.setVisibility(View.GONE);
		listview.setVisibility(View.GONE);
		
		rl_clinical_none.setVisibility(View.VISIBLE);
		clinical_progress.setVisibility(View.GONE);
		tv_clinical_none.setVisibility(View.VISIBLE);
	}
	/**
	 * 隐藏 rl_clinical_none 加载数据页面
	 */
	private void switchToNewestList(){
		rl_clinical_none.setVisibility(View.GONE);
		
		fl_keshi.setVisibility(View.GONE);
		listview.setVisibility(View.VISIBLE);
		
	}
	/**
	 * 显示科室数据页面
	 */
	private void nodataState04(){
		rl_clinical_none.setVisibility(View.GONE);
		
		fl_keshi.setVisibility(View.VISIBLE);
		listview.setVisibility(View.GONE);
	}
	
	

	/**
	 * 重置导航栏的颜色
	 */
	private void resetTitleColors() {
		line00.setBackgroundColor(context.getResources().getColor(R.color.essay_item_onlick_press));
		line01.setBackgroundColor(context.getResources().getColor(R.color.essay_item_onlick_press));
		tv_clinical_new.setTextColor(context.getResources().getColor(R.color.header_unselected_text));
		tv_clinical_keshi.setTextColor(context.getResources().getColor(R.color.header_unselected_text));
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1_iv:// 返回
			// When hideFlag is 1, back restores the title bar, highlights the section tab and
			// refetches sections instead of finishing.
			if(hideFlag==0){
				this.finish();
			}
			if(hideFlag==1){
				ll_top_title.setVisibility(View.VISIBLE);
				title_.setText("临床路径");
				hideFlag=0;
				resetTitleColors();
				tv_clinical_keshi.setTextColor(context.getResources().getColor(R.color.top_blue));
				line01.setBackgroundColor(context.getResources().getColor(R.color.top_blue));
				
				selectNum =1;
				nodataState01();
				getSections();
			}
			break;
		case R.id.clinical_search://搜索
			Log.i("sectionId ,,", sectionId + "");
			Log.i("sectionName ,,", sectionName);
			// The search screen receives the current section id and name; onActivityResult
			// rebuilds the adapter on return.
			Intent intent = new Intent(context, ClinicalSearchsActivity.class);
			Bundle bundle = new Bundle();
			Log.i("sectionId ,,", sectionId + "");
			Log.i("sectionName ,,", sectionName);

			bundle.putInt("sectionId", sectionId);
			bundle.putString("sectionName", sectionName);
			intent.putExtras(bundle);
			startActivityForResult(intent, 0);
			break;
		case R.id.ll_clinical_new://当日最新
			resetTitleColors();
			tv_clinical_new.setTextColor(context.getResources().getColor(R.color.top_blue));
			line00.setBackgroundColor(context.getResources().getColor(R.color.top_blue));
			
			selectNum = 0;
			// Already loaded items are reused without a fetch; otherwise the loading state is
			// shown and data is fetched.
			if (clinicals_all != null && !clinicals_all.isEmpty()) {
				handler.sendEmptyMessage(WHAT_DATA_SHOW_NEWEST);
			} else {
				nodataState01();
				if(sectionId!=0){
					getClinicals();
				}else{
					// With no section chosen, sections are fetched first, and their success branch
					// picks a default and then fetches clinicals.
					getSections();
				}
			}
			break;
		case R.id.ll_clinical_keshi://科室
			resetTitleColors();
			tv_clinical_keshi.setTextColor(context.getResources().getColor(R.color.top_blue));
			line01.setBackgroundColor(context.getResources().getColor(R.color.top_blue));
			
			selectNum =1;
			if (sections != null && sections.size() > 0) {
				// 2 + 3 = 5, which processHandlerMessage handles by showing the section list.
				handler.sendEmptyMessage(WHAT_DATA_SHOW_NEWEST_REFRESH+3);
			} else {
				nodataState01();
				getSections();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		// A result of 0 is treated as offline: the refresh spinner stops and page_clinical is left
		// unchanged.
		if (NetworkDetector.note_Intent(context) == 0) {
			listview.stopRefresh();
			Toast.makeText(context, "刷新失败，请检查网络设置。", Toast.LENGTH_SHORT).show();
		} else {
			// Resetting to page 1 makes the success branch clear clinicals_all before adding the
			// new page.
			page_clinical = 1;
			getClinicals();
		}
	}

	@Override
	public void onLoadMore() {
		if (NetworkDetector.note_Intent(context) == 0) {
			listview.stopLoadMore();
			Toast.makeText(context, "加载失败，请检查网络设置。", Toast.LENGTH_SHORT).show();
		} else {
			// The page number is advanced before fetching; on failure, code -1 steps it back so
			// the next attempt asks for the same page.
			page_clinical++;
			getClinicals();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Builds a fresh adapter over the same clinicals_all and reattaches it, whatever the
		// request or result code.
		clinicalNewestAdapter = new ClinicalDownloadAdapter(ClinicalActivity.this, userId, token, clinicals_all,clinicBusiness,false);
		listview.setAdapter(clinicalNewestAdapter);
		clinicalNewestAdapter.setListView(listview);
		clinicalNewestAdapter.notifyDataSetChanged();

	}

	private void getSections() {

		if (NetworkDetector.note_Intent(context) == 0) {
			nodataState02();
		} else {
			// The worker assigns the sections field and then posts 1 for a non-empty result, or 0
			// for an empty result or an exception.
			new Thread(() -> {
					try {
						// When isTourist is 2, a fixed tourist id and token are sent instead of
						// the signed-in user's credentials.
						if (spu.loadIntPrefer("isTourist") == 2) {

							sections = clinicBusiness.getCatalogs(Integer.parseInt("1093"),"TOURIST_TOKEN_PLACEHOLDER");
						} else {
							sections = clinicBusiness.getCatalogs(userId, token);
						}
						
						if (sections != null && sections.size() > 0) {
							handler.sendEmptyMessage(1);
						} else {
							handler.sendEmptyMessage(0);
						}
					} catch (Exception e) {
						handler.sendEmptyMessage(0);
						e.printStackTrace();
					}
			}).start();
		}

	}

	private void getClinicals() {
		if (NetworkDetector.note_Intent(context) == 0) {
			nodataState02();
			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
		} else {
			new Thread(() -> {
					try {
						if (spu.loadIntPrefer("isTourist") == 2) {
							// Same tourist check as getSections, with the current section and
							// page_clinical added to the request.
							clinicals_page = clinicBusiness.getDownloads(Integer.parseInt("1093"),"TOURIST_TOKEN_PLACEHOLDER", sectionId, sectionName,page_clinical);
						} else {
							clinicals_page = clinicBusiness.getDownloads(userId, token, sectionId, sectionName,page_clinical);
						}
						
						// Codes: 2 for a non-empty page and -2 for an empty one; on an exception,
						// -1 if items are already shown, otherwise 3.
						if (clinicals_page != null && !clinicals_page.isEmpty()) {
							handler.sendEmptyMessage(WHAT_DATA_SHOW_NEWEST_REFRESH);
						} else {
							handler.sendEmptyMessage(-2);
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (clinicals_all != null && !clinicals_all.isEmpty()) {
							handler.sendEmptyMessage(-1);
						} else {
							handler.sendEmptyMessage(3);
						}
					}
			}).start();
		}

	}

	private String timeFormat() {
		// The pattern comes from a string resource; the result labels the last pull-to-refresh
		// time.
		SimpleDateFormat sdf = new SimpleDateFormat(context.getResources().getString(R.string.dataformat));
		Date date = new Date(System.currentTimeMillis());
		return sdf.format(date);
	}

	@Override
	public void processHandlerMessage(Message msg) {
		// The spinner is hidden for every code, including branches that call nodataState01 to show
		// it again.
		clinical_progress.setVisibility(View.GONE);
		switch (msg.what) {
		case 0://科室 无数据
			// A failed section fetch keeps the clinical list visible when that tab is active and
			// already has items.
			if (selectNum == 0 && !clinicals_all.isEmpty()) {
				switchToNewestList();
			} else {
				nodataState02();
			}
			break;
		case 1://科室  有数据
			sectionAdapter.setCatalogs(sections);
			sectionAdapter.notifyDataSetChanged();
			sectionsListView.setVisibility(View.VISIBLE);
			// The side bar is bound only once section data exists, so it indexes the filled list.
			side.setListView(sectionsListView);
			side.setTextView(letterDialog);
			//继续判断
			if(selectNum==0){
				//当日最新，未选科室时取默认科室
				if(sectionId==0){
					// The default is index 11, or the last section if there are fewer; with 5
					// sections it is index 4. Code 1 is only posted for a non-empty list, so the
					// index is never negative.
					int defaultIndex = Math.min(11, sections.size() - 1);
					sectionId = sections.get(defaultIndex).getId();
					sectionName = sections.get(defaultIndex).getName();
					spu.save("sectionId_clinical", sectionId);
					spu.save("sectionName_clinical", sections.get(defaultIndex).getName());
				}
				// Still on the list tab, so it goes straight on to load clinicals for the section
				// just chosen or restored.
				nodataState01();
				getClinicals();
			}else{
				//科室
				nodataState04();
			}
			break;
		case 3:		//加载数据无数据
			nodataState02();
			break;
		case 4://当日最新
			switchToNewestList();
			break;
		case 5://科室
			nodataState04();
			break;
		case WHAT_DATA_SHOW_NEWEST_REFRESH:// 临床路径
			switchToNewestList();
			// Page 1 replaces the contents and stamps the refresh time; later pages are appended
			// after stopping load-more.
			if (page_clinical == 1) {
				clinicals_all.clear();
				listview.setRefreshTime(timeFormat());
				listview.stopRefresh();
			} else {
				listview.stopLoadMore();
			}

			// Load-more stays enabled only when the page had at least 10 items: 10 items allows
			// another page, 7 marks the last one.
			listview.setPullLoadEnable(clinicals_page.size() >= 10, true);
			clinicals_all.addAll(clinicals_page);
			clinicalNewestAdapter.setDownloads(clinicals_all);
			clinicalNewestAdapter.setListView(listview);
			clinicalNewestAdapter.notifyDataSetChanged();
			if (page_clinical == 1)
				listview.setSelection(0);
			break;
		case -1:// 拒绝访问，服务器关闭。
			// On a failed refresh the empty state appears only if the list tab is active and the
			// list is not already visible; a failed load-more rolls page_clinical back.
			if (page_clinical == 1) {
				listview.stopRefresh();
				if (selectNum == 0 && listview.getVisibility() != View.VISIBLE)
					nodataState02();
				Toast.makeText(context, "刷新失败", Toast.LENGTH_SHORT).show();
			} else {
				page_clinical--;
				listview.stopLoadMore();
				Toast.makeText(context, "加载失败", Toast.LENGTH_SHORT).show();
			}
			break;
		case -2:
			// An empty first page clears the list and, on the list tab, shows the empty state; on
			// any page, load-more is turned off.
			if (page_clinical == 1) {
				clinicals_all.clear();
				clinicalNewestAdapter.notifyDataSetChanged();
				listview.stopRefresh();
				if (selectNum == 0)
					nodataState02();
			}
			listview.stopLoadMore();
			listview.setPullLoadEnable(false, true);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int _parentId = parent.getId();
		// Only section list clicks are handled, and position indexes sections directly.
		if (_parentId == R.id.clinical_list_sections) {
			ExcellentCatalog section = sections.get(position);
			sectionId = sections.get(position).getId();
			sectionName = sections.get(position).getName();
			page_clinical =1;
			//将sectionId,sectionName保存下来，当下次在次点进来时候有默认的筛选项（当日最新的）
			spu.save("sectionId_clinical", sectionId);
			spu.save("sectionName_clinical", sectionName);
			// Only when hideFlag is 0 is the title bar hidden and clinicals fetched; if it is
			// already 1, the new choice is only saved.
			if(hideFlag==0){
				ll_top_title.setVisibility(View.GONE);
				title_.setText(sectionName);
				hideFlag=1;
				selectNum=0;
				nodataState01();
				getClinicals();
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// Same as the back button's branches, except that the section tab is coloured top_bg
		// rather than top_blue.
		if(hideFlag==0){
			this.finish();
		}
		if(hideFlag==1){
			ll_top_title.setVisibility(View.VISIBLE);
			title_.setText("临床路径");
			hideFlag=0;
			resetTitleColors();
			tv_clinical_keshi.setTextColor(context.getResources().getColor(R.color.top_bg));
			line01.setBackgroundColor(context.getResources().getColor(R.color.top_bg));
			
			selectNum =1;
			nodataState01();
			getSections();
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PermissionDesDialogHelper.newInstance().dismissDialog();
		// The first denied permission opens ApplyPermissionDialog for that request code and stops;
		// if all are granted, nothing more happens.
		for (int i = 0; i < grantResults.length; i++) {
			if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
				new ApplyPermissionDialog(context, requestCode).show();
				return;
			}
		}
	}
}
