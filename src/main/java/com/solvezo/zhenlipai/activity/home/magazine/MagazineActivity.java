/*
 * Hosts a side-menu screen: a horizontal scroll view holds a category menu one third of the screen
 * wide next to a full-width content area, and that area shows three fragments one at a time.
 * Button clicks set numBtn to the wanted fragment index, post mScrollToButton to slide the menu,
 * and call replaceFragment to hide the current fragment and show the new one. isOpen, isBack,
 * numBtn and mCurTabId together hold the menu and tab state, and onClick, onKeyDown and
 * onBackPressed all read and change it. Magazine types are fetched on background threads, and the
 * results come back as message codes that processHandlerMessage handles.
 */
package com.solvezo.zhenlipai.activity.home.magazine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.MagazineBussiness;
import com.solvezo.zhenlipai.business.businessImpl.MagazineBussinessImpl;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.widget.LockableHorizontalScrollView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;

public class MagazineActivity extends FragmentActivity implements
		View.OnClickListener, WeakHandler.MessageProcessor {

	private SharedPreferenceUtil spu;
	private Context context;
	private MagazineBussiness magazineBusiness;
	private LinearLayout meitiTx; 
	private LockableHorizontalScrollView scrollView;
	private LinearLayout cateMenu;
	private RelativeLayout listViews;
	/**
	 * Static handle to the running activity, set in onCreate and cleared in onDestroy only if it
	 * still points to this instance.
	 */
	public static MagazineActivity instancer;
	/**
	 * Fixed order set up in addViews: index 0 is MagazienSecoundMainAcitvity, 1 is
	 * MagazineShouCangActivity and 2 is AllMagazineFragment; numBtn and mCurTabId are indexes into
	 * this list.
	 */
	public ArrayList<Fragment> Fragments = new ArrayList<Fragment>();
	/**
	 * True after mScrollToButton scrolls to the menu-width offset, false after it scrolls back to
	 * 0.
	 */
	public boolean isOpen = false;
	/**
	 * True while tab 1 or 2 was chosen from the menu, so back returns to tab 0 instead of
	 * finishing.
	 */
	public boolean isBack = false;
	/**
	 * Index of the requested tab; on closing, mScrollToButton also reads it to decide which
	 * fragment's icon to reset.
	 */
	public int numBtn = 0;
	
	private LinearLayout todayTx;
	private LinearLayout shoucangTx;
	
	private int screenWidth;
	private TextView tishiTx;
	private ImageView magazine_main_cover;
	
	private String updateTime;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.magazine);
		context = getApplicationContext();
		instancer = this;
		// initInstance must run first because spu is read by the request methods started below and
		// by onResume.
		initInstance();
		initWidget();
		addViews();
		magTypeUp2HttpThread();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs only when the flag has been saved and an update time already exists; the flag is
		// set back to false at once, so one saved flag causes at most one silent reload, whatever
		// the request's outcome.
		if (spu.loadBooleanPrefer("magazineToHttpLoad")
				&& !"".equals(spu.loadStrPrefer("magaUpdateTime"))) {
			magazineType2Https();
			spu.save("magazineToHttpLoad", false);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	

	private void initInstance() {
		spu = SharedPreferenceUtil.getInstance(context);
		magazineBusiness = MagazineBussinessImpl.getinstance(context);
		BaseActivity.addActivity(this);
	}

	private void initWidget() {
		scrollView = (LockableHorizontalScrollView)this.findViewById(R.id.ScrollView);
		listViews = (RelativeLayout)this.findViewById(R.id.list_views);
		cateMenu = (LinearLayout)this.findViewById(R.id.cate_menu);
		meitiTx = (LinearLayout)this.findViewById(R.id.btn_shouye);
		meitiTx.setOnClickListener(this);
		tishiTx = (TextView)this.findViewById(R.id.tishiTx);
		magazine_main_cover = (ImageView)this.findViewById(R.id.magazine_main_cover);
		magazine_main_cover.setOnClickListener(this);
		
		todayTx = (LinearLayout)this.findViewById(R.id.btn_today);
		todayTx.setOnClickListener(this);
		shoucangTx = (LinearLayout)this.findViewById(R.id.btn_shoucang);
		shoucangTx.setOnClickListener(this);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		LinearLayout.LayoutParams cateLPwrapP = (LinearLayout.LayoutParams) cateMenu.getLayoutParams();
		// The menu takes one third of the width, e.g. a 1080 px screen gives 360 px;
		// mScrollToButton scrolls by this same amount.
		cateLPwrapP.width = screenWidth * 2 / 6;
		cateMenu.setLayoutParams(cateLPwrapP);
		LinearLayout.LayoutParams listLPfillP = (LinearLayout.LayoutParams) listViews.getLayoutParams();
		listLPfillP.width = screenWidth;
		listViews.setLayoutParams(listLPfillP);
		LinearLayout.LayoutParams scrollLPfillP = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
		scrollLPfillP.width = screenWidth;
		
	}

	/**
	 * Toggles the menu: when closed it scrolls to the menu width and marks it open, otherwise it
	 * scrolls back to 0 and marks it closed; either way it sends message 3 to update the cover and
	 * icons. On closing, numBtn 1 or 2 also sends message 1 or 2. Any exception is ignored.
	 */
	public Runnable mScrollToButton = new Runnable() {
		@Override
		public void run() {
			try{
			if (!isOpen) {
				scrollView.smoothScrollTo(screenWidth * 2 / 6, 0);
				isOpen = true;
				mHandlers.sendEmptyMessage(3);
			} else {
				scrollView.smoothScrollTo(0, 0);
				isOpen = false;
				mHandlers.sendEmptyMessage(3);
				if (numBtn == 1) {
					mHandlers.sendEmptyMessage(1);
				} else if (numBtn == 2) {
					mHandlers.sendEmptyMessage(2);
				}
			}
			}catch (Exception e){
				
			}
		}
	};

	/**
	 * Created with this activity as its MessageProcessor; codes 1 to 4 sent through it are handled
	 * in processHandlerMessage.
	 */
	public Handler mHandlers = new WeakHandler(this);

	
	/**
	 * All three fragments are created up front, but only index 0 is added and shown;
	 * replaceFragment adds the others the first time they are chosen.
	 */
	private void addViews() {
		MagazienSecoundMainAcitvity mainArticleAcitvity = new MagazienSecoundMainAcitvity();
		Fragments.add(mainArticleAcitvity);
		MagazineShouCangActivity shoucangActivity = new MagazineShouCangActivity();
		Fragments.add(shoucangActivity);
		AllMagazineFragment allArticleActivity = new AllMagazineFragment();
		Fragments.add(allArticleActivity);
		this.getSupportFragmentManager().beginTransaction()
				.add(R.id.lin_register2, mainArticleAcitvity).show(mainArticleAcitvity).commit();
	}

	/**
	 * Index of the fragment now shown; it starts at 0 to match the fragment added in addViews.
	 */
	private int mCurTabId;

	@Override
	public void onClick(View v) {
		// Each tab button sets numBtn before posting the scroll and switching, because both read
		// it; isBack becomes true only for tabs 1 and 2.
		switch (v.getId()) {
		case R.id.btn_today:
			numBtn = 0;
			if (isOpen&& MagazienSecoundMainAcitvity.instancer!=null) {
				MagazienSecoundMainAcitvity.img02.setImageDrawable(getResources().getDrawable(R.drawable.menu));
			}
			mHandlers.post(mScrollToButton);
			isBack = false;
			replaceFragment(Fragments);
			break;
		case R.id.btn_shoucang:
			numBtn = 1;
			isBack = true;
			mHandlers.post(mScrollToButton);
			replaceFragment(Fragments);
			break;
		case R.id.btn_shouye:
			numBtn = 2;
			isBack = true;
			mHandlers.post(mScrollToButton);
			replaceFragment(Fragments);
			tishiTx.setVisibility(View.INVISIBLE);
			break;
		// Tapping the cover only toggles the menu, without changing tab.
		case R.id.magazine_main_cover:
			mHandlers.post(mScrollToButton);
			break;
		default:
			break;
		}

	}

	/**
	 * Requests magazine types on a new thread, with the fixed tourist credentials when the
	 * isTourist preference is 2 and the stored userId and token otherwise; only a true result
	 * sends message 4.
	 */
	private void magazineType2Http() {
		new Thread(() -> {
			int note_Intent = NetworkDetector.note_Intent(context);
			try {
				boolean getMagazineTyesFlag = false;
				int userId = spu.loadIntPrefer("isTourist");
				if (userId == 2) {
					// 游客使用固定的userId和token
					getMagazineTyesFlag = magazineBusiness
							.getMagazineTyes2Http("1093", "TOURIST_TOKEN",
									note_Intent, spu);
				} else {
					getMagazineTyesFlag = magazineBusiness
							.getMagazineTyes2Http(spu.loadIntPrefer("userId")
									+ "", spu.loadStrPrefer("token"),
									note_Intent, spu);
				}
				if (getMagazineTyesFlag) {
					mHandlers.sendEmptyMessage(4);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
	}

	
	/**
	 * Same request as magazineType2Http, but the result is ignored, so neither message 4 nor the
	 * broadcast follows.
	 */
	private void magazineType2Https() {
		new Thread(() -> {
			int note_Intent = NetworkDetector.note_Intent(context);
			try {
				int userId = spu.loadIntPrefer("isTourist");
				if (userId == 2) {
					// 游客使用固定的userId和token
					magazineBusiness.getMagazineTyes2Http("1093", "TOURIST_TOKEN",
							note_Intent, spu);
				} else {
					magazineBusiness.getMagazineTyes2Http(spu
							.loadIntPrefer("userId")
							+ "", spu.loadStrPrefer("token"),
							note_Intent, spu);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
	}

	/**
	 * With no stored update time the request starts at once; otherwise a thread first calls
	 * note_Intent and then magazineType2Http, which starts its own request thread.
	 */
	private void magTypeUp2HttpThread() {
		updateTime = spu.loadStrPrefer("magaUpdateTime");
		if ("".equals(updateTime)) {
			magazineType2Http();
		} else {
			new Thread(() -> {
				NetworkDetector.note_Intent(context);
				try {
					magazineType2Http();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}).start();
		}
	}

	@Override
	public void processHandlerMessage(Message mMessage) {
		switch (mMessage.what) {
		// Codes 1 and 2 follow a menu close with numBtn 1 or 2; the cover is hidden only if that
		// fragment's static icon exists.
		case 1:
			if (MagazineShouCangActivity.img02 != null) {
				MagazineShouCangActivity.img02.setImageDrawable(context
						.getResources().getDrawable(R.drawable.menu));
				magazine_main_cover.setVisibility(View.GONE);
			}
			break;
		case 2:
			if (AllMagazineFragment.wanchengTx != null) {
				AllMagazineFragment.wanchengTx.setImageDrawable(context
						.getResources().getDrawable(R.drawable.menu));
				magazine_main_cover.setVisibility(View.GONE);
			}
			break;
		
		// Code 3 follows every toggle: open shows the cover, and closed resets each existing
		// fragment icon and hides the cover, which stays visible if none of the three icons
		// exists.
		case 3:
			if (isOpen) {
				magazine_main_cover.setVisibility(View.VISIBLE);
			} else {
				if (MagazineShouCangActivity.img02 != null) {
					MagazineShouCangActivity.img02.setImageDrawable(context
							.getResources().getDrawable(R.drawable.menu));
					magazine_main_cover.setVisibility(View.GONE);
				}
				if (MagazienSecoundMainAcitvity.img02 != null) {
					MagazienSecoundMainAcitvity.img02.setImageDrawable(context
							.getResources().getDrawable(R.drawable.menu));
					magazine_main_cover.setVisibility(View.GONE);
				}
				if (AllMagazineFragment.wanchengTx != null) {
					AllMagazineFragment.wanchengTx.setImageDrawable(context
							.getResources().getDrawable(R.drawable.menu));
					magazine_main_cover.setVisibility(View.GONE);
				}
			}
			break;
		// Saves that the dot should be shown and tells local receivers of the magazineupdate
		// action that the type request succeeded.
		case 4:
			spu.save("isTxDotShow", true);
			LocalBroadcastManager.getInstance(MagazineActivity.this).sendBroadcast(new Intent("com.solvezo.zhenlipai.magazineupdate")); 
			break;
		default:
			break;
		}
	}

	@Override
	public boolean canProcessHandlerMessage() {
		// True only while the activity is neither finishing nor destroyed.
		return !(isFinishing() || isDestroyed());
	}

	@Override
	public void onBackPressed() {
		// Setting isOpen to true first makes mScrollToButton take its closing branch, so back
		// scrolls to 0 and returns to tab 0; numBtn 0 means no message 1 or 2 is sent.
		if (isBack) {
			numBtn = 0;
			isOpen = true;
			mHandlers.post(mScrollToButton);
			replaceFragment(Fragments);
			isBack = false;
		} else {
			this.finish();
		}
	}

	/**
	 * Switches by index: e.g. from mCurTabId 0 to numBtn 2 it hides index 0, adds index 2 if not
	 * yet added, shows it and commits; choosing the same index makes no transaction. The list must
	 * hold at least numBtn + 1 fragments.
	 */
	public void replaceFragment(ArrayList<Fragment> Fragments) {
		// 当不是点击同一tab
		if (mCurTabId != numBtn) {
			FragmentTransaction ft = this.getSupportFragmentManager()
					.beginTransaction();
			ft.hide(Fragments.get(mCurTabId));
			if (!Fragments.get(numBtn).isAdded()) {
				ft.add(R.id.lin_register2, Fragments.get(numBtn));
			}
			ft.show(Fragments.get(numBtn)).commit();
		}
		mCurTabId = numBtn;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here: an open menu is closed; otherwise a tab chosen from the menu
		// returns to tab 0 without scrolling, and tab 0 finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isOpen) {
				mHandlers.post(mScrollToButton);
			} else {
				if(!isBack){
					this.finish();
				}else{
					numBtn = 0;
					isBack = false;
					replaceFragment(Fragments);
				}
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void onDestroy() {
		super.onDestroy();
		if (instancer == this) {
			instancer = null;
		}
	}

}
