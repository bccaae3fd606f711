/*
 * Runs a screen with two bottom tabs. One tab is a paged, pull-to-refresh list of guides for a
 * chosen department; the other is a list of locally stored articles that can be checked and
 * deleted. Network and storage work runs on plain threads. Each thread stores its result in a
 * field, then posts an integer code to a weak handler, and processHandlerMessage reads that field
 * on the main thread to update the views. The chosen department is saved in preferences and
 * restored before the widgets are built. A side department menu is opened and closed by scrolling
 * a horizontal scroll view, and the `section` flag tracks whether it is open.
 */
package com.solvezo.zhenlipai.activity.home.medicalGuide;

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

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.ExcellentCatalogAdapter;
import com.solvezo.zhenlipai.adapter.MedicalGuideArticleAdapter;
import com.solvezo.zhenlipai.adapter.MedicalGuideDownloadAdapter;
import com.solvezo.zhenlipai.business.MedicalGuideBusiness;
import com.solvezo.zhenlipai.business.businessImpl.MedicalGuideBusinessImpl;
import com.solvezo.zhenlipai.common.entites.ExcellentCatalog;
import com.solvezo.zhenlipai.common.entites.MedicalGuideArticle;
import com.solvezo.zhenlipai.common.entites.MedicalGuideDownload;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.LockableHorizontalScrollView;
import com.solvezo.zhenlipai.common.utils.widget.SideBar;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class GuideMainActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, YListView.IXListViewListener
{
	/**
	 * Set to the running instance in initInstance and set back to null in onDestroy, so it is null
	 * before creation and after destruction.
	 */
	public static GuideMainActivity mainActivity = null;
	/**
	 * Selected bottom tab, where 0 is guides and 1 is downloaded articles. onClick sets it just
	 * before calling select(), which reads it.
	 */
	private int position;
	// top
	private TextView title;
	private TextView section_btn;
	private TextView delete_btn;
	private RelativeLayout search_layout; // 搜索框
	// bottom
	private ImageView guide_image; // 指南
	private TextView guide_text;
	private ImageView download_image; // 已下载
	private TextView download_text;
	// cover
	private ImageView cover; // 菜单块
	// content
	private ProgressBar progress;
	private TextView none; // 暂无数据
	private LockableHorizontalScrollView horizontalScrollView;
	private RelativeLayout left;
	private RelativeLayout right;
	// 内容块中的列表
	private YListView guideListView; // 所有指南列表
	private ListView articleListView; // 所有文章列表
	// section
	private ListView sectionsListView;
	private SideBar side;
	private TextView letterDialog;
	// section data
	private int sectionId; // 当前科室id
	private String sectionName; // 当前科室名称
	// data
	private boolean section; // 科室菜单是否显示，默认为false
	/**
	 * Page that getGuides requests next. onRefresh and a department change reset it to 1,
	 * onLoadMore raises it, and a failed load-more lowers it again.
	 */
	private int page = 1; // 默认第一页
	private int screenWidth; // 获得当前屏幕宽度
	/**
	 * Set when the delete tap finds at least one checked row. select(0) then reloads the guides
	 * instead of reusing the cached rows, and clears the flag.
	 */
	private boolean refresh; // 判断页面是否刷新(删除pdf文件)
	/**
	 * True means the next delete tap shows the checkboxes. False means the next tap deletes the
	 * checked rows.
	 */
	private boolean show = true; // 为true时点击删除按钮显示checkbox
	// list
	private ArrayList<ExcellentCatalog> sections = new ArrayList<ExcellentCatalog>();
	/**
	 * guides_page holds only the page fetched last, while guides_all collects every page loaded so
	 * far and is what the guide adapter shows.
	 */
	private ArrayList<MedicalGuideDownload> guides_page = new ArrayList<MedicalGuideDownload>();
	private ArrayList<MedicalGuideDownload> guides_all = new ArrayList<MedicalGuideDownload>();
	private ArrayList<MedicalGuideArticle> articles = new ArrayList<MedicalGuideArticle>();
	
	private MedicalGuideBusiness business;
	// adapter
	public MedicalGuideDownloadAdapter guideAdapter;
	private MedicalGuideArticleAdapter articleAdapter;
	private ExcellentCatalogAdapter sectionAdapter;
	
	private final String NONE = "暂无数据";
	
	/**
	 * Messages posted from worker threads arrive here and are passed to processHandlerMessage on
	 * the main thread.
	 */
	private Handler handler = new WeakHandler(this);
	
	/**
	 * Handles each result code on the main thread: 1 or 0 when departments were found or not, 2 or
	 * -2 for a non-empty or empty guide page, -1 or 3 for a failed guide request, and 7 or 8 for
	 * articles found or none. The spinner is hidden first, whatever the code.
	 */
	@Override
	public void processHandlerMessage(Message msg)
	{
		progress.setVisibility(View.GONE);
		switch (msg.what)
		{
			case 1: // 获得科室
				sectionAdapter.setCatalogs(sections);
				sectionAdapter.notifyDataSetChanged();
				sectionsListView.setVisibility(View.VISIBLE);
				side.setListView(sectionsListView);
				side.setTextView(letterDialog);
				// A sectionId of 0 means no department was saved. The first fetched department
				// becomes the default, is saved, and its guides are fetched. Otherwise onCreate
				// has already started getGuides.
				if (sectionId == 0)
				{
					sectionId = sections.get(0).getId();
					sectionName = sections.get(0).getName();
					spu.save("sectionId_guide", sectionId);
					spu.save("sectionName_guide", sections.get(0).getName());
					title.setText(sections.get(0).getName());
					progress.setVisibility(View.VISIBLE);
					getGuides();
				}
				break;
			case 0:
				sectionsListView.setVisibility(View.GONE);
				break;
			case 2: // 获得指南
				none.setVisibility(View.GONE);
				guideListView.setVisibility(View.VISIBLE);
				// A page-1 reply replaces the list and ends the pull-to-refresh. A later page is
				// appended and ends the load-more.
				if (page == 1)
				{
					guides_all.clear();
					guideListView.setRefreshTime(timeFormat());
					guideListView.stopRefresh();
				}
				else
				{
					guideListView.stopLoadMore();
				}
				// A page with fewer than 10 rows is taken as the last one, so load-more is turned
				// off. For example, 7 rows on page 3 turns it off, while exactly 10 rows keeps it
				// on.
				if (guides_page.size() < 10)
				{
					guideListView.setPullLoadEnable(false, true);
				}
				else
				{
					guideListView.setPullLoadEnable(true, true);
				}
				guides_all.addAll(guides_page);
				guideAdapter.setDownloads(guides_all);
				guideAdapter.setListView(guideListView);
				guideAdapter.notifyDataSetChanged();
				if (page == 1)
				{
					// The list jumps to the top only after page 1, so rows added by load-more
					// don't move the user's place.
					guideListView.setSelection(0);
				}
				break;
			// An empty later page means there is nothing more to load, so load-more stops and is
			// disabled. An empty first page (a refresh or a new section) also clears the rows.
			case -2:
				if (page == 1)
				{
					guides_all.clear();
					guideAdapter.notifyDataSetChanged();
					guideListView.stopRefresh();
					none.setText(NONE);
					none.setVisibility(View.VISIBLE);
					guideListView.setVisibility(View.GONE);
				}
				guideListView.stopLoadMore();
				guideListView.setPullLoadEnable(false, true);
				break;
			// Sent when the request threw and no rows were cached, so the whole list is replaced
			// by the empty message.
			case 3: // 获取失败
				none.setText(NONE);
				none.setVisibility(View.VISIBLE);
				guideListView.setVisibility(View.GONE);
				Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
				break;
			case 7: // 查询全部文章数据
				delete_btn.setVisibility(View.VISIBLE);
				none.setVisibility(View.GONE);
				articleListView.setVisibility(View.VISIBLE);
				articleAdapter.setArticles(articles);
				// Checkbox mode is turned off after every reload, including the reload that
				// follows a delete.
				articleAdapter.setShow(false);
				articleAdapter.notifyDataSetChanged();
				break;
			case -1: // 刷新失败(刷新)
				// Sent when the request failed but rows are already shown, so they are kept. A
				// failed load-more lowers page again, so the next try asks for the same page. For
				// example, if page 3 fails, page goes back to 2.
				if (page == 1)
				{
					guideListView.stopRefresh();
					Toast.makeText(context, "刷新失败", Toast.LENGTH_SHORT).show();
				}
				else
				{
					page = page - 1;
					guideListView.stopLoadMore();
					Toast.makeText(context, "加载失败", Toast.LENGTH_SHORT).show();
				}
				break;
			case 8: // 无文章数据
				delete_btn.setVisibility(View.GONE);
				none.setText("没有内容哦，快去下载吧~");
				none.setVisibility(View.VISIBLE);
				articleListView.setVisibility(View.GONE);
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.medicalguide_main);
		initInstance();
		initWidget();
		// With a saved department, its guides are fetched at the same time as the department list.
		// Without one, the guide fetch waits for handler case 1, which picks a default.
		if (sectionId != 0)
		{
			getSections();
			getGuides();
		}
		else
		{
			getSections(); // 获得科室
		}
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (mainActivity != null)
		{
			mainActivity = null;
		}
	}
	
	@Override
	protected void initInstance()
	{
		super.initInstance();
		// Restores the saved department. This must run before initWidget, which uses sectionName
		// for the title, and before onCreate checks sectionId.
		sectionId = spu.loadIntPrefer("sectionId_guide");
		sectionName = spu.loadStrPrefer("sectionName_guide");
		mainActivity = this;
		business = MedicalGuideBusinessImpl.getInstance(context);
		sectionAdapter = new ExcellentCatalogAdapter(context, sections);
		guideAdapter = new MedicalGuideDownloadAdapter(context, userId, token, guides_all, business);
		articleAdapter = new MedicalGuideArticleAdapter(context, articles);
	}
	
	@Override
	protected void initWidget()
	{
		super.initWidget();
		// top
		title = (TextView)findViewById(R.id.guide_main_top_title);
		// With no saved name, a fixed department label is shown until handler case 1 sets the
		// first fetched name.
		if (sectionName == null || "".equals(sectionName))
		{
			title.setText("产科");
		}
		else
		{
			title.setText(sectionName);
		}
		section_btn = (TextView)findViewById(R.id.guide_main_top_sections);
		delete_btn = (TextView)findViewById(R.id.guide_main_top_delete);
		search_layout = (RelativeLayout)findViewById(R.id.guide_main_top_search);
		
		// content
		guideListView = (YListView)findViewById(R.id.guide_main_list_guides); // 指南列表
		guideListView.setXListViewListener(this);
		guideListView.setAdapter(guideAdapter);
		// bottom
		guide_image = (ImageView)findViewById(R.id.guide_main_bottom_0_image);
		guide_text = (TextView)findViewById(R.id.guide_main_bottom_0_text);
		articleListView = (ListView)findViewById(R.id.guide_main_list_articles); // 知识列表
		articleListView.setAdapter(articleAdapter);
		download_image = (ImageView)findViewById(R.id.guide_main_bottom_1_image);
		download_text = (TextView)findViewById(R.id.guide_main_bottom_1_text);
		
		// cover
		cover = (ImageView)findViewById(R.id.guide_main_cover);
		// content
		progress = (ProgressBar)findViewById(R.id.guide_main_progress);
		none = (TextView)findViewById(R.id.guide_main_none);
		// section
		sectionsListView = (ListView)findViewById(R.id.guide_main_list_sections);
		sectionsListView.setAdapter(sectionAdapter);
		sectionsListView.setOnItemClickListener(this);
		side = (SideBar)findViewById(R.id.guide_main_list_sections_sideBar);
		letterDialog = (TextView)findViewById(R.id.guide_main_list_sections__dialogTx);
		
		horizontalScrollView = (LockableHorizontalScrollView)findViewById(R.id.guide_main_horizontalScrollView);
		left = (RelativeLayout)findViewById(R.id.guide_main_left);
		right = (RelativeLayout)findViewById(R.id.guide_main_right);
		
		// 获得当前屏幕宽度
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)right.getLayoutParams();
		params.width = screenWidth * 3 / 4;
		right.setLayoutParams(params);
		
		LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams)left.getLayoutParams();
		params2.width = screenWidth;
		left.setLayoutParams(params2);
		
		LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams)horizontalScrollView.getLayoutParams();
		params3.width = screenWidth;
	}
	
	@Override
	public void onClick(View arg0)
	{
		switch (arg0.getId())
		{
			// Both the transparent strip beside the menu and the cover close the menu, and only
			// when it is open.
			case R.id.guide_main_top_section_back: // 科室后的透明点击事件(返回)
			case R.id.guide_main_cover:
				if (section)
				{
					displaySections();
				}
				break;
			case R.id.guide_main_top_back: // 返回
				finish();
				break;
			case R.id.guide_main_top_sections: // 选择科室按钮
				if (!section)
				{
					showSections();
				}
				break;
			case R.id.guide_main_top_delete: // 删除按钮
				// The first tap shows the checkboxes and relabels the button. The second tap
				// collects rows by index from the adapter's checkMap and passes them to
				// deleteAction. For example, if rows 0 and 2 of 4 are checked, the list holds
				// those two articles.
				if (show)
				{
					articleAdapter.setShow(show);
					articleAdapter.notifyDataSetChanged();
					delete_btn.setText("确定");
					show = false;
				}
				else
				{
					delete_btn.setText("删除");
					show = true;
					ArrayList<MedicalGuideArticle> list = new ArrayList<MedicalGuideArticle>();
					for (int i = 0; i < articles.size(); i++)
					{
						if (articleAdapter.checkMap.get(i))
						{
							refresh = true;
							list.add(articles.get(i));
						}
					}
					deleteAction(list);
				}
				break;
			case R.id.guide_main_top_search: // 搜索按钮
				// The search screen gets the current department, and request code 0 matches the
				// check in onActivityResult.
				Intent intent = new Intent(context, GuideSearchActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("sectionId", sectionId); // 传递科室
				bundle.putString("sectionName", sectionName); // 传递科室名称
				intent.putExtras(bundle);
				startActivityForResult(intent, 0);
				break;
			case R.id.guide_main_bottom_0: // 指南
				position = 0;
				select();
				break;
			case R.id.guide_main_bottom_1: // 知识
				position = 1;
				select();
				break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> listView, View arg1, int index, long arg3)
	{
		switch (listView.getId())
		{
			case R.id.guide_main_list_sections:
				displaySections();
				int id = sections.get(index).getId();
				// Tapping the department already shown only closes the menu. A different one
				// resets paging to 1, saves the choice, hides the list and the empty message, and
				// fetches that department's guides.
				if (id != sectionId)
				{
					sectionId = id; // 赋值新的科室id
					sectionName = sections.get(index).getName();
					page = 1;
					spu.save("sectionId_guide", sectionId);
					spu.save("sectionName_guide", sectionName);
					title.setText(sections.get(index).getName());
					progress.setVisibility(View.VISIBLE);
					guideListView.setVisibility(View.GONE);
					none.setVisibility(View.GONE);
					getGuides(); // 获得指南
				}
				break;
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Returning false leaves the menu key unhandled. Back is consumed; every other key goes to
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_MENU)
		{
			return false;
		}
		else if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (section)
			{
				displaySections();
			}
			else
			{
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 指南列表刷新
	 */
	@Override
	public void onRefresh()
	{
		// note_Intent returning 0 is treated as no network, so the refresh ends at once and no
		// request is made.
		if (NetworkDetector.note_Intent(context) == 0)
		{
			guideListView.stopRefresh();
			Toast.makeText(context, "刷新失败，请检查网络设置。", Toast.LENGTH_SHORT).show();
		}
		else
		{
			page = 1;
			getGuides();
		}
	}
	
	@Override
	public void onLoadMore()
	{
		if (NetworkDetector.note_Intent(context) == 0)
		{
			guideListView.stopLoadMore();
			Toast.makeText(context, "加载失败，请检查网络设置。", Toast.LENGTH_SHORT).show();
		}
		else
		{
			// page is raised before the request. If the request fails, handler case -1 lowers it
			// again.
			page++;
			getGuides();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// When search returns RESULT_OK, the adapter is rebound to the current rows and redrawn,
		// without fetching again.
		if (requestCode == 0 && resultCode == RESULT_OK)
		{
			guideAdapter.setListView(guideListView);
			guideAdapter.setDownloads(guides_all);
			guideAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 显示科室
	 */
	private void showSections()
	{
		cover.setVisibility(View.VISIBLE);
		// Shows the cover to catch taps outside the menu, and scrolls by the menu width set in
		// initWidget to bring the menu into view.
		horizontalScrollView.smoothScrollTo(screenWidth * 3 / 4, 0);
		section = true;
	}
	
	/**
	 * 隐藏科室
	 */
	private void displaySections()
	{
		cover.setVisibility(View.GONE);
		horizontalScrollView.smoothScrollTo(0, 0);
		section = false;
	}
	
	/**
	 * 底部切换点击事件
	 */
	private void select()
	{
		switch (position)
		{
			case 0: // 指南
				delete_btn.setText("删除");
				show = true;
				title.setText(sectionName);
				section_btn.setVisibility(View.VISIBLE);
				delete_btn.setVisibility(View.GONE);
				guide_image.setBackgroundResource(R.drawable.guide_main_bottom_0_focus);
				guide_text.setTextColor(Color.parseColor("#29B8EE"));
				download_image.setBackgroundResource(R.drawable.clinical_main_bottom_1);
				download_text.setTextColor(Color.parseColor("#2C2C2C"));
				search_layout.setVisibility(View.VISIBLE);
				articleListView.setVisibility(View.GONE);
				none.setVisibility(View.GONE);
				// The guides tab reuses the shown rows with no request when offline, or when rows
				// are cached and nothing was deleted since. Otherwise it reloads the departments
				// and page 1.
				if (NetworkDetector.note_Intent(context) == 0 || (guides_all != null && guides_all.size() != 0 && !refresh))
				{
					guideListView.setVisibility(View.VISIBLE);
				}
				else
				{
					progress.setVisibility(View.VISIBLE);
					page = 1;
					refresh = false;
					getSections();
					getGuides();
				}
				break;
			case 1: // 知识
				delete_btn.setText("删除");
				show = true;
				title.setText("已下载");
				section_btn.setVisibility(View.GONE);
				delete_btn.setVisibility(View.VISIBLE);
				guide_image.setBackgroundResource(R.drawable.guide_main_bottom_0);
				guide_text.setTextColor(Color.parseColor("#2C2C2C"));
				download_image.setBackgroundResource(R.drawable.clinical_main_bottom_1_focus);
				download_text.setTextColor(Color.parseColor("#29B8EE"));
				search_layout.setVisibility(View.GONE);
				guideListView.setVisibility(View.GONE);
				none.setVisibility(View.GONE);
				// The downloaded tab reads the local articles again each time it is selected.
				progress.setVisibility(View.VISIBLE);
				getArticles();
				break;
		}
	}
	
	/**
	 * 获取所有科室方法
	 */
	private void getSections()
	{
		if (NetworkDetector.note_Intent(context) != 0)
		{
			// Runs on a new thread and stores the result in sections before posting, and the
			// handler reads that field. When the "isTourist" preference is 2, fixed credentials
			// are used in place of the user's. Any exception is reported as code 0, which hides
			// the menu list.
			new Thread(() -> {
                try
                {
                    if (spu.loadIntPrefer("isTourist") == 2)
                    {
                        sections = business.getCatalogs(Integer.parseInt("1093"), "<TOURIST_TOKEN>");
                    }
                    else
                    {
                        sections = business.getCatalogs(userId, token);
                    }
                    if (sections != null && sections.size() > 0)
                    {
                        handler.sendEmptyMessage(1);
                    }
                    else
                    {
                        handler.sendEmptyMessage(0);
                    }
                }
                catch (Exception e)
                {
                    handler.sendEmptyMessage(0);
                    e.printStackTrace();
                }
            }).start();
		}
		else
		{
			// Offline, no thread is started. The empty message is shown and the menu list is
			// hidden.
			progress.setVisibility(View.GONE);
			none.setText(NONE);
			none.setVisibility(View.VISIBLE);
			sectionsListView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 获取指南
	 */
	private void getGuides()
	{
		if (NetworkDetector.note_Intent(context) != 0)
		{
			new Thread(() -> {
                try
                {
                    if (spu.loadIntPrefer("isTourist") == 2)
                    {
                        guides_page = business.getDownloads(Integer.parseInt("1093"), "<TOURIST_TOKEN>", sectionId, sectionName, page);
                    }
                    else
                    {
                        guides_page = business.getDownloads(userId, token, sectionId, sectionName, page);
                    }
                    // A null or empty page is posted as -2. After an exception, -1 is posted when
                    // rows are already shown, so they stay, and 3 otherwise.
                    if (guides_page != null && guides_page.size() > 0)
                    {
                        handler.sendEmptyMessage(2);
                    }
                    else
                    {
                        handler.sendEmptyMessage(-2);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    if (guides_all != null && guides_all.size() > 0)
                    {
                        handler.sendEmptyMessage(-1);
                    }
                    else
                    {
                        handler.sendEmptyMessage(3);
                    }
                }
            }).start();
		}
		else
		{
			progress.setVisibility(View.GONE);
			none.setText(NONE);
			none.setVisibility(View.VISIBLE);
			guideListView.setVisibility(View.GONE);
			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 获取所有本地文章
	 */
	private void getArticles()
	{
		// Reads the stored articles through the business layer with no network check. An exception
		// is handled like an empty result, code 8.
		new Thread(() -> {
            try
            {
                articles = business.queryArticles();
                if (articles != null && articles.size() > 0)
                {
                    handler.sendEmptyMessage(7);
                }
                else
                {
                    handler.sendEmptyMessage(8);
                }
            }
            catch (Exception e)
            {
                handler.sendEmptyMessage(8);
                e.printStackTrace();
            }
        }).start();
	}
	
	/**
	 * 根据数据删除本地文章
	 */
	private void deleteAction(ArrayList<MedicalGuideArticle> list)
	{
		progress.setVisibility(View.VISIBLE);
		// The deletions work on a copy, so the list the adapter shows is not changed while the
		// loop runs on the worker thread. The copy replaces it after the loop.
		final ArrayList<MedicalGuideArticle> remaining = new ArrayList<MedicalGuideArticle>(articles);
		new Thread(() -> {
            try
            {
                // For each article the stored record is removed first, then its folder, then its
                // entry in a copy of the list. The list is redrawn only after the whole loop ends.
                for (MedicalGuideArticle article : list)
                {
                    business.deleteArticle(article);
                    FileSDcard.DeleteFolder(article.getPath());
                    remaining.remove(article);
                }
                articles = remaining;
                // The number of articles left decides the code: 7 redraws the list and 8 shows the
                // "nothing downloaded" message.
                if (articles.size() != 0)
                {
                    handler.sendEmptyMessage(7);
                }
                else
                {
                    handler.sendEmptyMessage(8);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }).start();
	}
	
	/**
	 * 时间格式化
	 */
	private String timeFormat()
	{
		// The pattern comes from a string resource. The result labels the refresh time after each
		// page-1 load. java.sql.Date extends java.util.Date, so it formats the current instant.
		SimpleDateFormat sdf = new SimpleDateFormat(context.getResources().getString(R.string.dataformat));
		return sdf.format(new Date(System.currentTimeMillis()));
	}
	
}
