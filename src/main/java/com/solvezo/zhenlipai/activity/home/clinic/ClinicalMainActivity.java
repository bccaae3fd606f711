/*
 * Runs a three-tab clinical screen: a paged, pull-to-refresh list of clinical downloads filtered
 * by a chosen section, a list of downloaded articles with multi-select deletion, and a paged
 * policy list. Every fetch runs on a new background thread. The thread stores its result in a
 * field and posts an integer code to the handler, which then updates adapters, the empty hint and
 * the progress bar on the main thread. The chosen section id and name are kept in preferences, so
 * onCreate can load clinicals at once or wait until the catalog arrives and picks its first entry.
 * A horizontal scroll view slides a section panel, three quarters of the screen wide, in and out,
 * with a cover over the rest.
 */
package com.solvezo.zhenlipai.activity.home.clinic;

import android.app.Activity;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.ClinicArticleAdapter;
import com.solvezo.zhenlipai.adapter.ClinicPolicyAdapter;
import com.solvezo.zhenlipai.adapter.ClinicalDownloadAdapter;
import com.solvezo.zhenlipai.adapter.ExcellentCatalogAdapter;
import com.solvezo.zhenlipai.business.ClinicBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ClinicBusinessImpl;
import com.solvezo.zhenlipai.common.entites.ClinicArticle;
import com.solvezo.zhenlipai.common.entites.ClinicDownload;
import com.solvezo.zhenlipai.common.entites.ClinicPolicy;
import com.solvezo.zhenlipai.common.entites.ExcellentCatalog;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.LockableHorizontalScrollView;
import com.solvezo.zhenlipai.common.utils.widget.SideBar;
import com.solvezo.zhenlipai.common.utils.widget.YListView;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 临床Activity界面
 */
public class ClinicalMainActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, YListView.IXListViewListener{
	
	/**
	 * Set in initInstance and cleared in onDestroy, so other code can reach the live screen
	 * through this static field; it is null before onCreate runs and after destruction.
	 */
	public static ClinicalMainActivity mainActivity = null;		// 本Activity实例
	private ClinicBusiness clinicBusiness;						// 临床业务类
	private TextView title, none;								// 标题, 无数据提示
	private TextView section_btn, delete_btn;					// 目录按钮, 删除按钮
	private RelativeLayout search_layout;						// 搜索布局
	private ImageView clinical_image;							// 临床图像
	private TextView clinical_text;								// 临床文字
	private YListView clinicalListView;							// 优质临床集合
	private ImageView download_image;							// 已下载图像
	private TextView download_text;								// 已下载文字
	private ListView articleListView;							// 已下载集合
	private ImageView policy_image;								// 政策解读图像
	private TextView policy_text;								// 政策解读文字
	private YListView policyListView;							// 政策解读集合
	private ImageView cover;									// 覆盖遮罩
	private ProgressBar progress;								// 加载进度条
	private ListView sectionsListView;							// 目录集合
	private SideBar side;										// 字母索引
	private TextView letterDialog;								// 提示字母
	private LockableHorizontalScrollView horizontalScrollView;	// 横拉滚动
	private RelativeLayout left;								// 左边界面
	private RelativeLayout right;								// 右边界面
	private int screenWidth; 									// 屏幕宽度
	private ExcellentCatalogAdapter sectionAdapter;				// 目录集合适配器
	public ClinicalDownloadAdapter clinicaladapter;				// 优质临床集合适配器
	private ClinicArticleAdapter articleAdapter;				// 已下载集合适配器
	private ClinicPolicyAdapter policyAdapter;					// 政策解读集合适配器
	/**
	 * Zero means no section has been stored yet; handler case 1 then takes the first catalog
	 * entry.
	 */
	private int sectionId;										// 当前目录Id
	private String sectionName;									// 当前目录名称
	/**
	 * Both page counters are 1-based: page 1 means fetched rows replace the shown list, and any
	 * higher page means they are appended to it.
	 */
	private int page_clinical = 1, page_policy = 1;				// 优质临床页面, 政策解读页面
	/**
	 * section is true while the panel is slid open; show is true when the next delete tap enters
	 * selection mode rather than confirming; refresh, set when checked articles are deleted, makes
	 * the clinical tab reload on its next selection.
	 */
	private boolean section, show = true, refresh;				// 目录是否展开, 是否进入删除选择, 是否刷新
	/**
	 * 0 is the clinical tab, 1 the downloaded tab and 2 the policy tab; onRefresh and onLoadMore
	 * treat any value other than 0 as the policy tab.
	 */
	private int position;										// 标签页面位置
	
	private ArrayList<ExcellentCatalog> sections = new ArrayList<ExcellentCatalog>();		// 目录
	/**
	 * Holds only the latest page written by the worker thread; the handler appends it to
	 * clinicals_all, which is the list the adapter shows.
	 */
	private ArrayList<ClinicDownload> clinicals_page = new ArrayList<ClinicDownload>();	// 当前页面优质临床
	private ArrayList<ClinicDownload> clinicals_all = new ArrayList<ClinicDownload>();	// 所有优质临床
	private ArrayList<ClinicArticle> articles = new ArrayList<ClinicArticle>();			// 所有文章
	private ArrayList<ClinicPolicy> policys_all = new ArrayList<ClinicPolicy>();		// 所有政策解读
	private ArrayList<ClinicPolicy> policys_page = new ArrayList<ClinicPolicy>();		// 当前页面政策解读
	
	private final String NONE = "暂无数据";	// 显示文字
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clinical_main);
		
		initInstance();
		initWidget();
		
		// With a stored section both requests start together. Without one only the catalog is
		// fetched, and handler case 1 then picks the first section before starting the clinical
		// fetch, because that request is sent with the section id.
		if (sectionId != 0) {
			getSections();
			getClinicals();
		} else {
			getSections();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if (mainActivity != null) {
			mainActivity = null;
		}
	}
	
	@Override
	protected void initInstance() {
		super.initInstance();
		
		// 本地信息初始化
		sectionId = spu.loadIntPrefer("sectionId_clinical");
		sectionName = spu.loadStrPrefer("sectionName_clinical");
		
		mainActivity = this;
		clinicBusiness = ClinicBusinessImpl.getInstance(context);
		
		// Each adapter gets the list object held now; getSections and getArticles later assign new
		// lists to their fields, so the handler passes them in again through setCatalogs and
		// setArticles before notifying.
		sectionAdapter = new ExcellentCatalogAdapter(context, sections);
		clinicaladapter = new ClinicalDownloadAdapter((Activity) context, userId, token, clinicals_all, clinicBusiness, false);
		articleAdapter = new ClinicArticleAdapter(context, articles);
		policyAdapter = new ClinicPolicyAdapter(context, policys_all);
	}
	
	@Override
	protected void initWidget() {
		super.initWidget();
		
		// 找到相应的标识
		title = (TextView) findViewById(R.id.clinical_main_top_title);
		// Falls back to a fixed title when no section name has been saved yet.
		if (sectionName == null || "".equals(sectionName)) {
			title.setText("产科");
		} else {
			title.setText(sectionName);
		}
		
		section_btn = (TextView) findViewById(R.id.clinical_main_top_sections);
		delete_btn = (TextView) findViewById(R.id.clinical_main_top_delete);
		search_layout = (RelativeLayout) findViewById(R.id.clinical_main_top_search);
		
		clinicalListView = (YListView) findViewById(R.id.clinical_main_list_clinicals);
		// Both YListViews report pull-to-refresh and load-more to this activity, which tells them
		// apart by the current tab position.
		clinicalListView.setXListViewListener(this);
		clinicalListView.setAdapter(clinicaladapter);
		
		clinical_image = (ImageView) findViewById(R.id.clinical_main_bottom_clinical_image);
		clinical_text = (TextView) findViewById(R.id.clinical_main_bottom_clinical_text);
		
		articleListView = (ListView) findViewById(R.id.clinical_main_list_articles);
		articleListView.setAdapter(articleAdapter);
		
		download_image = (ImageView) findViewById(R.id.clinical_main_bottom_download_image);
		download_text = (TextView) findViewById(R.id.clinical_main_bottom_download_text);
		
		policyListView = (YListView) findViewById(R.id.clinical_main_list_policys);
		policyListView.setAdapter(policyAdapter);
		policyListView.setXListViewListener(this);
		policyListView.setOnItemClickListener(this);
		
		policy_image = (ImageView) findViewById(R.id.clinical_main_bottom_policy_image);
		policy_text = (TextView) findViewById(R.id.clinical_main_bottom_policy_text);
		
		cover = (ImageView) findViewById(R.id.clinical_main_cover);
		
		progress = (ProgressBar) findViewById(R.id.clinical_main_progress);
		none = (TextView) findViewById(R.id.clinical_main_none);
		
		// 目录列表
		sectionsListView = (ListView) findViewById(R.id.clinical_main_list_sections);
		sectionsListView.setAdapter(sectionAdapter);
		sectionsListView.setOnItemClickListener(this);
		
		side = (SideBar) findViewById(R.id.clinical_main_list_sections_sideBar);
		letterDialog = (TextView) findViewById(R.id.clinical_main_list_sections__dialogTx);
		
		// 屏幕宽度
		horizontalScrollView = (LockableHorizontalScrollView) findViewById(R.id.clinical_main_horizontalScrollView);
		left = (RelativeLayout) findViewById(R.id.clinical_main_left);
		right = (RelativeLayout) findViewById(R.id.clinical_main_right);
		
		// Sizes the sliding panes from the display width. For example, on a 1080 px screen the
		// left pane is 1080 px and the section pane is 810 px, which is also the scroll offset
		// showSections uses to bring the pane fully into view.
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels;
		
		LinearLayout.LayoutParams menuparams = (LinearLayout.LayoutParams) right.getLayoutParams();
		menuparams.width = screenWidth * 3 / 4;
		right.setLayoutParams(menuparams);
		
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) left.getLayoutParams();
		params.width = screenWidth;
		left.setLayoutParams(params);
		
		LinearLayout.LayoutParams scroll_params = (LinearLayout.LayoutParams) horizontalScrollView.getLayoutParams();
		scroll_params.width = screenWidth;
	}
	
	@Override
	@Instrumented
	public void onClick(View v) {
		// VdsAgent receives the click first; the switch then dispatches on the id of the clicked
		// view.
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.clinical_main_top_back:
			finish();
			break;
			
		case R.id.clinical_main_top_sections:
			// Only opens the panel when it is closed; closing goes through the back, cover or
			// section-back views.
			if (section == false) {
				showSections();
			}
			break;
			
		case R.id.clinical_main_top_delete:
			// The first tap turns on the checkboxes in the article adapter and relabels the button
			// as confirm. The second tap collects the checked rows by index and passes them to
			// deleteAction. When nothing is checked, the list is simply redrawn from a full copy.
			if (show) {
				articleAdapter.setShow(show);
				articleAdapter.notifyDataSetChanged();
				
				delete_btn.setText("确定");
				show = false;
			} else {
				delete_btn.setText("删除");
				show = true;
				
				ArrayList<ClinicArticle> list = new ArrayList<ClinicArticle>();
				for (int i = 0; i < articles.size(); i++) {
					if (articleAdapter.checkMap.get(i)) {
						// Marks the clinical list as stale, so the next switch to tab 0 fetches
						// the catalog and page 1 again.
						refresh = true;
						list.add(articles.get(i));
					}
				}
				deleteAction(list);
			}
			break;
			
		case R.id.clinical_main_top_search:
			// Request code 0 is matched in onActivityResult, which redraws the clinical rows when
			// this screen returns RESULT_OK.
			Intent intent = new Intent(context, ClinicalSearchActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("sectionId", sectionId);
			bundle.putString("sectionName", sectionName);
			intent.putExtras(bundle);
			startActivityForResult(intent, 0);
			break;
			
		case R.id.clinical_main_top_section_back:
			if (section) {
				displaySections();
			}
			break;
			
		case R.id.clinical_main_cover:
			if (section) {
				displaySections();
			}
			break;
			
		case R.id.clinical_main_bottom_clinical:
			position = 0;
			select();
			break;
			
		case R.id.clinical_main_bottom_download:
			position = 1;
			select();
			break;
			
		case R.id.clinical_main_bottom_policy:
			position = 2;
			select();
			break;
			
		default:
			break;
		}
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		switch (parent.getId()) {
		case R.id.clinical_main_list_sections:
			// The panel closes on every pick. A fetch runs only when the picked section differs
			// from the current one, and it restarts at page 1 with the list hidden behind the
			// progress bar.
			displaySections();
			
			int sectionIdTemp = sections.get(position).getId();
			if (sectionIdTemp != sectionId) {
				sectionId = sectionIdTemp;
				sectionName = sections.get(position).getName();
				page_clinical = 1;
				
				// Saved at once so that a later onCreate opens on this section.
				spu.save("sectionId_clinical", sectionId);
				spu.save("sectionName_clinical", sectionName);
				
				title.setText(sections.get(position).getName());
				progress.setVisibility(View.VISIBLE);
				clinicalListView.setVisibility(View.GONE);
				none.setVisibility(View.GONE);
				getClinicals();
			}
			break;

		case R.id.clinical_main_list_policys:
			int netWork = NetworkDetector.note_Intent(context);
			if (netWork != 0) {
				Intent intent = new Intent(context, PolicyDetailActivity.class);
				Bundle bundle = new Bundle();
				// 列表带有头部, 位置需减一
				bundle.putSerializable("policy", policys_all.get(position - 1));
				intent.putExtras(bundle);
				startActivity(intent);
			} else {
				Toast toast = Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT);
				if (!(toast instanceof Toast)) {
					toast.show();
				} else {
					VdsAgent.showToast(toast);
				}
			}
			break;
			
		default:
			break;
		} 
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		switch (keyCode) {
		// 返回键退出或退回目录
		case KeyEvent.KEYCODE_BACK:
			// Back first closes an open section panel, and only finishes the activity when the
			// panel is already closed.
			if (section) {
				displaySections();
			} else {
				finish();
			}
			break;
			
		case KeyEvent.KEYCODE_MENU:
			// Returning false leaves the menu key to the system; every other key goes to the
			// default handling.
			result = false;
			break;
		
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}
	
	// 优质临床与政策解读刷新服务
	@Override
	public void onRefresh() {
		// Refresh resets the active tab's page to 1, so the handler replaces rather than appends
		// rows. Without a network it only ends the pull animation and shows a toast.
		int netWork = NetworkDetector.note_Intent(context);
		if (position == 0) {
			if (netWork == 0) {
				clinicalListView.stopRefresh();
				Toast toast = Toast.makeText(context, "刷新失败，请检查网络设置。", Toast.LENGTH_SHORT);
				if (!(toast instanceof Toast)) {
					toast.show();
				} else {
					VdsAgent.showToast(toast);
				}
			} else {
				page_clinical = 1;
				getClinicals();
			}
		} else {
			if (netWork == 0) {
				policyListView.stopRefresh();
				Toast toast = Toast.makeText(context, "刷新失败，请检查网络设置。", Toast.LENGTH_SHORT);
				if (!(toast instanceof Toast)) {
					toast.show();
				} else {
					VdsAgent.showToast(toast);
				}
			} else {
				page_policy = 1;
				getPolicys();
			}
		}
	}

	@Override
	public void onLoadMore() {
		int netWork = NetworkDetector.note_Intent(context);
		if (position == 0) {
			if (netWork == 0) {
				clinicalListView.stopLoadMore();
				Toast toast = Toast.makeText(context, "加载失败，请检查网络设置。", Toast.LENGTH_SHORT);
				if (!(toast instanceof Toast)) {
					toast.show();
				} else {
					VdsAgent.showToast(toast);
				}
			} else {
				// The page number advances before the request is made. If the request fails while
				// rows exist, handler codes -1 and 5 step it back. For example, if page 3 fails
				// the counter returns to 2, and the next load-more asks for page 3 again.
				page_clinical++;
				getClinicals();
			}
		} else {
			if (netWork == 0) {
				policyListView.stopLoadMore();
				Toast toast = Toast.makeText(context, "加载失败，请检查网络设置。", Toast.LENGTH_SHORT);
				if (!(toast instanceof Toast)) {
					toast.show();
				} else {
					VdsAgent.showToast(toast);
				}
			} else {
				page_policy++;
				getPolicys();
			}
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (requestCode == 0 && resultCode == RESULT_OK) {
			// Rebinds and redraws the clinical rows from clinicals_all without fetching anything.
			clinicaladapter.setListView(clinicalListView);
			clinicaladapter.setDownloads(clinicals_all);
			clinicaladapter.notifyDataSetChanged();
		}
	}
	
	// 显示目录
	private void showSections(){
		// The cover is shown together with the scroll, so taps outside the panel reach onClick and
		// close it.
		cover.setVisibility(View.VISIBLE);
		horizontalScrollView.smoothScrollTo(screenWidth * 3 / 4, 0);
		section = true;
	}
	
	// 隐藏目录
	private void displaySections(){
		cover.setVisibility(View.GONE);
		horizontalScrollView.smoothScrollTo(0, 0);
		section = false;
	}
	
	// 标签切换
	private void select(){
		// Each case resets delete mode, sets the title and the bottom-bar highlight, and hides the
		// other lists. It then either shows the cached rows or starts a fetch.
		switch (position) {
		case 0:
			delete_btn.setText("删除");
			show = true;
			title.setText(sectionName);
			section_btn.setVisibility(View.VISIBLE);
			delete_btn.setVisibility(View.GONE);
			
			clinical_image.setBackgroundResource(R.drawable.clinical_main_bottom_0_focus);
			clinical_text.setTextColor(Color.parseColor("#29B8EE"));
			download_image.setBackgroundResource(R.drawable.clinical_main_bottom_1);
			download_text.setTextColor(Color.parseColor("#2C2C2C"));
			policy_image.setBackgroundResource(R.drawable.clinical_main_bottom_2);
			policy_text.setTextColor(Color.parseColor("#2C2C2C"));
			
			search_layout.setVisibility(View.VISIBLE);
			policyListView.setVisibility(View.GONE);
			articleListView.setVisibility(View.GONE);
			none.setVisibility(View.GONE);
			
			int netWork = NetworkDetector.note_Intent(context);
			// Cached rows are reused unless the list is empty or refresh is set. With no network
			// the list is shown as it is, even when empty. Otherwise both the catalog and page 1
			// are fetched again.
			if ((clinicals_all != null && clinicals_all.size() != 0 && !refresh) || netWork == 0) {
				clinicalListView.setVisibility(View.VISIBLE);
			} else {
				progress.setVisibility(View.VISIBLE);
				page_clinical = 1;
				refresh = false;
				getSections();
				getClinicals();
			}
			break;

		case 1:
			delete_btn.setText("删除");
			show = true;
			title.setText("已下载");
			section_btn.setVisibility(View.GONE);
			delete_btn.setVisibility(View.VISIBLE);
			
			clinical_image.setBackgroundResource(R.drawable.clinical_main_bottom_0);
			clinical_text.setTextColor(Color.parseColor("#2C2C2C"));
			download_image.setBackgroundResource(R.drawable.clinical_main_bottom_1_focus);
			download_text.setTextColor(Color.parseColor("#29B8EE"));
			policy_image.setBackgroundResource(R.drawable.clinical_main_bottom_2);
			policy_text.setTextColor(Color.parseColor("#2C2C2C"));
			
			search_layout.setVisibility(View.GONE);
			clinicalListView.setVisibility(View.GONE);
			policyListView.setVisibility(View.GONE);
			none.setVisibility(View.GONE);
			
			// The downloaded tab queries again on every selection, with no network check.
			progress.setVisibility(View.VISIBLE);
			getArticles();
			break;
			
		case 2:
			delete_btn.setText("删除");
			show = true;
			title.setText("政策解读");
			section_btn.setVisibility(View.GONE);
			delete_btn.setVisibility(View.GONE);
			
			clinical_image.setBackgroundResource(R.drawable.clinical_main_bottom_0);
			clinical_text.setTextColor(Color.parseColor("#2C2C2C"));
			download_image.setBackgroundResource(R.drawable.clinical_main_bottom_1);
			download_text.setTextColor(Color.parseColor("#2C2C2C"));
			policy_image.setBackgroundResource(R.drawable.clinical_main_bottom_2_focus);
			policy_text.setTextColor(Color.parseColor("#29B8EE"));
			
			search_layout.setVisibility(View.GONE);
			clinicalListView.setVisibility(View.GONE);
			articleListView.setVisibility(View.GONE);
			none.setVisibility(View.GONE);
			
			// Policies are fetched only while the tab has no rows; later visits show the cached
			// list.
			if (policys_all == null || policys_all.size() == 0) {
				progress.setVisibility(View.VISIBLE);
				getPolicys();
			} else {
				policyListView.setVisibility(View.VISIBLE);
			}
			break;

		default:
			break;
		}
	}
	
	// 获取目录
	private void getSections() {
		int netWork = NetworkDetector.note_Intent(context);
		if (netWork != 0) {
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// When the stored isTourist flag is 2, the request uses a fixed user id
						// and token instead of the signed-in user's.
						if (spu.loadIntPrefer("isTourist") == 2) {
							sections = clinicBusiness.getCatalogs(Integer.parseInt("1093"), "TOURIST_TOKEN_PLACEHOLDER");
						} else {
							sections = clinicBusiness.getCatalogs(userId, token);
						}
						
						// Code 1 carries a non-empty catalog; an empty result or any exception
						// sends 0, which hides the section list.
						if (sections != null && sections.size() > 0) {
							handler.sendEmptyMessage(1);
						} else {
							handler.sendEmptyMessage(0);
						}
					} catch (Exception e) {
						handler.sendEmptyMessage(0);
						e.printStackTrace();
					}
				}
			});
			thread.start();
		} else {
			progress.setVisibility(View.GONE);
			none.setText(NONE);
			none.setVisibility(View.VISIBLE);
			sectionsListView.setVisibility(View.GONE);
		}
	}
	
	// 获取优质临床
	private void getClinicals() {
		int netWork = NetworkDetector.note_Intent(context);
		if (netWork != 0) {
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						if (spu.loadIntPrefer("isTourist") == 2) {
							clinicals_page = clinicBusiness.getDownloads(Integer.parseInt("1093"), "TOURIST_TOKEN_PLACEHOLDER", sectionId, sectionName, page_clinical);
						} else {
							clinicals_page = clinicBusiness.getDownloads(userId, token, sectionId, sectionName, page_clinical);
						}
						
						// Code 2 means rows arrived. On failure the code is -1 when rows are
						// already shown, so they stay and only the pull ends. When there is
						// nothing to keep it is 3, which shows the empty hint.
						if (clinicals_page != null && clinicals_page.size() > 0) {
							handler.sendEmptyMessage(2);
						} else {
							// An empty page (-2) ends load-more; an empty first page also clears the
							// rows.
							handler.sendEmptyMessage(-2);
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (clinicals_all != null && clinicals_all.size() > 0) {
							handler.sendEmptyMessage(-1);
						} else {
							handler.sendEmptyMessage(3);
						}
					}
				}
			});
			thread.start();
		} else {
			progress.setVisibility(View.GONE);
			none.setText(NONE);
			none.setVisibility(View.VISIBLE);
			clinicalListView.setVisibility(View.GONE);
			Toast toast = Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT);
			if (!(toast instanceof Toast)) {
				toast.show();
			} else {
				VdsAgent.showToast(toast);
			}
		}
	}
	
	// 获取文章
	private void getArticles() {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Code 7 shows the articles and code 8 shows the download hint; an exception
					// is handled like an empty result.
					articles = clinicBusiness.queryArticles();
					if (articles != null && articles.size() > 0) {
						handler.sendEmptyMessage(7);
					} else {
						handler.sendEmptyMessage(8);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(8);
					e.printStackTrace();
				}
			}
		});
		thread.start();
	}
	
	// 获取政策解读
	private void getPolicys() {
		int netWork = NetworkDetector.note_Intent(context);
		if (netWork != 0) {
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						if (spu.loadIntPrefer("isTourist") == 2) {
							policys_page = clinicBusiness.getPolicys(Integer.parseInt("1093"), "TOURIST_TOKEN_PLACEHOLDER", page_policy);
						} else {
							policys_page = clinicBusiness.getPolicys(userId, token, page_policy);
						}
						
						// Follows getClinicals with its own codes: 4 for rows, -4 for an empty
						// page, 5 for a failure that keeps existing rows, and 6 for a failure with
						// none.
						if (policys_page != null && policys_page.size() > 0) {
							handler.sendEmptyMessage(4);
						} else {
							handler.sendEmptyMessage(-4);
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (policys_all != null && policys_all.size() > 0) {
							handler.sendEmptyMessage(5);
						} else {
							handler.sendEmptyMessage(6);
						}
					}
				}
			});
			thread.start();
		} else {
			progress.setVisibility(View.GONE);
			none.setText(NONE);
			none.setVisibility(View.VISIBLE);
			policyListView.setVisibility(View.GONE);
			Toast toast = Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT);
			if (!(toast instanceof Toast)) {
				toast.show();
			} else {
				VdsAgent.showToast(toast);
			}
		}
	}
	
	// 删除行为
	private void deleteAction(final ArrayList<ClinicArticle> list) {
		progress.setVisibility(View.VISIBLE);
		// Removals go to a copy, so the list the adapter draws is not changed from the worker
		// thread; the copy replaces articles only after the loop.
		final ArrayList<ClinicArticle> remaining = new ArrayList<ClinicArticle>(articles);
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Each article's record and its folder are removed before it leaves the copy.
					// The first exception stops the loop, so any later checked articles stay in
					// the list.
					for (ClinicArticle bean: list) {
						clinicBusiness.deleteArticle(bean);
						
						FileSDcard.DeleteFolder(bean.getPath());
						
						remaining.remove(bean);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// After deletion, even a partial one, 7 redraws the remaining articles and 8 shows
				// the empty hint.
				articles = remaining;
				if (articles.size() != 0) {
					handler.sendEmptyMessage(7);
				} else {
					handler.sendEmptyMessage(8);
				}
			}
		}).start();
	}
	
	// 时间格式化
	@SuppressLint("SimpleDateFormat")
	private String timeFormat(){
		// The pattern comes from a string resource; the result is the refresh time shown on the
		// list header.
		SimpleDateFormat formatter = new SimpleDateFormat(context.getResources().getString(R.string.dataformat));
		Date curDate = new Date(System.currentTimeMillis());
		return formatter.format(curDate);
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			progress.setVisibility(View.GONE);
			
			switch (msg.what) {
			case 0:
				sectionsListView.setVisibility(View.GONE);
				break;
				
			case 1:
				sectionAdapter.setCatalogs(sections);
				sectionAdapter.notifyDataSetChanged();
				sectionsListView.setVisibility(View.VISIBLE);
				side.setListView(sectionsListView);
				side.setTextView(letterDialog);
				
				// Only when no section was stored: the first catalog entry becomes the current
				// section, is saved, and its clinicals are fetched.
				if (sectionId == 0) {
					sectionId = sections.get(0).getId();
					sectionName = sections.get(0).getName();
					
					spu.save("sectionId_clinical", sectionId);
					spu.save("sectionName_clinical", sections.get(0).getName());
					
					title.setText(sections.get(0).getName());
					progress.setVisibility(View.VISIBLE);
					getClinicals();
				}
				break;
				
			case 2:
				none.setVisibility(View.GONE);
				clinicalListView.setVisibility(View.VISIBLE);
				
				// Page 1 replaces the rows and stamps the refresh time; any later page only ends
				// the load-more footer.
				if (page_clinical == 1) {
					clinicals_all.clear();
					clinicalListView.setRefreshTime(timeFormat());
					clinicalListView.stopRefresh();
				} else {
					clinicalListView.stopLoadMore();
				}
				
				// A page shorter than 10 rows is taken as the last one. For example, a page of 7
				// rows disables load-more, while a full page of 10 leaves it on.
				if (clinicals_page.size() < 10) {
					clinicalListView.setPullLoadEnable(false, true);
				} else {
					clinicalListView.setPullLoadEnable(true, true);
				}
				
				clinicals_all.addAll(clinicals_page);
				clinicaladapter.setDownloads(clinicals_all);
				clinicaladapter.setListView(clinicalListView);
				clinicaladapter.notifyDataSetChanged();
				if (page_clinical == 1) {
					// After a refresh the list scrolls back to the top; appended pages keep the
					// current position.
					clinicalListView.setSelection(0);
				}
				break;
				
			case 3:
				none.setText(NONE);
				none.setVisibility(View.VISIBLE);
				clinicalListView.setVisibility(View.GONE);
				Toast toast = Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT);
				if (!(toast instanceof Toast)) {
					toast.show();
				} else {
					VdsAgent.showToast(toast);
				}
				break;
			
			case 4: 
				none.setVisibility(View.GONE);
				policyListView.setVisibility(View.VISIBLE);
				
				// Same replace-or-append rule and 10-row last-page test as case 2, applied to the
				// policy list.
				if (page_policy == 1) {
					policys_all.clear();
					policyListView.setRefreshTime(timeFormat());
					policyListView.stopRefresh();
				} else {
					policyListView.stopLoadMore();
				}
				
				if (policys_page.size() < 10) {
					policyListView.setPullLoadEnable(false, true);
				} else {
					policyListView.setPullLoadEnable(true, true);
				}
				
				policys_all.addAll(policys_page);
				policyAdapter.setPolicys(policys_all);
				policyAdapter.notifyDataSetChanged();
				break;
			
			case 5:
				// Same handling as code -1, for the policy list: a refresh failure keeps the rows,
				// and a load-more failure steps page_policy back by one.
				if (page_policy == 1) {
					policyListView.stopRefresh();
					Toast toast1 = Toast.makeText(context, "刷新失败", Toast.LENGTH_SHORT);
					if (!(toast1 instanceof Toast)) {
						toast1.show();
					} else {
						VdsAgent.showToast(toast1);
					}
				} else {
					page_policy--;
					policyListView.stopLoadMore();
					Toast toast1 = Toast.makeText(context, "加载失败", Toast.LENGTH_SHORT);
					if (!(toast1 instanceof Toast)) {
						toast1.show();
					} else {
						VdsAgent.showToast(toast1);
					}
				}
				break;
			
			case 6:
				none.setText(NONE);
				none.setVisibility(View.VISIBLE);
				policyListView.setVisibility(View.GONE);
				Toast toast1 = Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT);
				if (!(toast1 instanceof Toast)) {
					toast1.show();
				} else {
					VdsAgent.showToast(toast1);
				}
				break;
				
			case 7:
				delete_btn.setVisibility(View.VISIBLE);
				none.setVisibility(View.GONE);
				articleListView.setVisibility(View.VISIBLE);
				articleAdapter.setArticles(articles);
				// Redrawing always leaves selection mode, matching the show flag that the delete
				// button reset.
				articleAdapter.setShow(false);
				articleAdapter.notifyDataSetChanged();
				break;
				
			case 8:
				delete_btn.setVisibility(View.GONE);
				none.setText("没有内容哦，快去下载吧~");
				none.setVisibility(View.VISIBLE);
				articleListView.setVisibility(View.GONE);
				break;
				
			// An empty policy page ends load-more and disables it; an empty first page also clears
			// the rows.
			case -4:
				if (page_policy == 1) {
					policys_all.clear();
					policyAdapter.notifyDataSetChanged();
					policyListView.stopRefresh();
					none.setText(NONE);
					none.setVisibility(View.VISIBLE);
					policyListView.setVisibility(View.GONE);
				}
				policyListView.stopLoadMore();
				policyListView.setPullLoadEnable(false, true);
				break;
				
			// Clinical counterpart of -4: ends the pull or footer and turns load-more off.
			case -2:
				if (page_clinical == 1) {
					clinicals_all.clear();
					clinicaladapter.notifyDataSetChanged();
					clinicalListView.stopRefresh();
					none.setText(NONE);
					none.setVisibility(View.VISIBLE);
					clinicalListView.setVisibility(View.GONE);
				}
				clinicalListView.stopLoadMore();
				clinicalListView.setPullLoadEnable(false, true);
				break;
				
			// Posted only when a clinical fetch failed while rows were already showing.
			case -1: 
				if (page_clinical == 1) {
					clinicalListView.stopRefresh();
					Toast toast2 = Toast.makeText(context, "刷新失败", Toast.LENGTH_SHORT);
					if (!(toast2 instanceof Toast)) {
						toast2.show();
					} else {
						VdsAgent.showToast(toast2);
					}
				} else {
					page_clinical--;
					clinicalListView.stopLoadMore();
					Toast toast2 = Toast.makeText(context, "加载失败", Toast.LENGTH_SHORT);
					if (!(toast2 instanceof Toast)) {
						toast2.show();
					} else {
						VdsAgent.showToast(toast2);
					}
				}
				break;
			}
		}
	 };
}
