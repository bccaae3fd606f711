/*
 * Home screen fragment that fetches the home data once on a background thread and then fills the
 * banner pager, the post pager and two featured cards, which are the excellent case and the
 * magazine article. Showing or resuming the fragment calls getHomeData, which does nothing after
 * the first non-null result has been stored in homeBean and flag has been set. The fetch thread
 * hands that result to the handler as message 1, and the handler binds the views. Clicks on the
 * tiles and cards start other activities, and the two card clicks pass the loaded items as
 * Serializable extras.
 */
package com.solvezo.zhenlipai.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases.CasesMainActivity;
import com.solvezo.zhenlipai.activity.home.cases.PatientActivity;
import com.solvezo.zhenlipai.activity.home.excellent.ExcellentCaseDetailActivity;
import com.solvezo.zhenlipai.activity.home.excellent.ExcellentCatalogActivity;
import com.solvezo.zhenlipai.activity.home.forum.ForumEssaysActivity;
import com.solvezo.zhenlipai.activity.home.game.GameActivity;
import com.solvezo.zhenlipai.activity.home.magazine.MagazineActivity;
import com.solvezo.zhenlipai.activity.home.magazine.MagazineInformationActivity;
import com.solvezo.zhenlipai.activity.home.medicalGuide.GuideMainActivity;
import com.solvezo.zhenlipai.activity.home.medline.MedlineFragmentActivity;
import com.solvezo.zhenlipai.activity.home.ocrCases.OcrCasesActivity;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.adapter.BannerAdapter;
import com.solvezo.zhenlipai.adapter.HomeAdapter;
import com.solvezo.zhenlipai.business.businessImpl.CommonBusinnessImpl;
import com.solvezo.zhenlipai.common.entites.HomeBean;
import com.solvezo.zhenlipai.common.utils.common.BannerListener;
import com.solvezo.zhenlipai.common.utils.common.HomeLTListener;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class HomeFragment extends BaseFragment implements View.OnClickListener{
	/**
	 * Holds the last value given to onHiddenChanged, so onResume and onPause do their work only
	 * while the fragment is visible.
	 */
	private boolean isHidden;
	private ViewPager vp;//banner集合
	private ViewPager vp2;//帖子列表
	private TextView intro;
	//dot
	private List<View> dots;//dot集合
	/**
	 * The five banner indicator dots, kept in this order in dots; BannerAdapter and BannerListener
	 * receive that list.
	 */
	private View dot0;
	private View dot1;
	private View dot2;
	private View dot3;
	private View dot4;
	//dot2
	private List<View> dots2;
	/**
	 * The three indicator dots of the post pager, passed to HomeLTListener through dots2.
	 */
	private View dot20;
	private View dot21;
	private View dot22;
	private LinearLayout lay1;//首页图标
	private LinearLayout lay2;
	private LinearLayout lay3;
	private LinearLayout lay4;
	private LinearLayout lay5;
	private LinearLayout lay6;
	private LinearLayout lay7;
	private LinearLayout lay8;
	private RelativeLayout lay_dcc;
	private RelativeLayout lay_lt;
	private RelativeLayout lay_bl;
	private RelativeLayout lay_tt;
	//原创
	private LinearLayout lay_bl_one;//原创一条
	private ImageView bl_img;
	private TextView bl_tv1;
	private TextView bl_tv2;
	private TextView bl_tv3;
	private TextView bl_tv4;
	private TextView bl_tv5;
	//壹圆堂
	private LinearLayout lay_tt_one;//壹圆条条
	private ImageView tt_img;
	private TextView tt_tv1;
	private TextView tt_tv2;
	private TextView tt_tv3;
	private TextView tt_tv4;
	private TextView tt_tv5;
    //banner Listenser
	private int p_banner;
	/**
	 * Created in initInstance, so it is null until onActivityCreated has run; its callback keeps
	 * p_banner at the page now shown so that a later bind can restore it.
	 */
	private BannerListener bl;
	//帖子分页位置
	private int p_lt=0;
	//数据是否已加载完成
	private boolean flag=false;
	//从后台为load数据
	private HomeBean homeBean;
	/**
	 * A Handler with no explicit Looper uses the thread that builds the fragment, so message 1
	 * binds the views there and not on the fetch thread.
	 */
	Handler handler= new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case 1:
				// With an empty banner list the banner pager is never bound and auto-play is never
				// started from here, but the rest of the page is still filled.
				if(homeBean.getBanners().size()>0){
					vp.setAdapter(new BannerAdapter(getActivity(),dots,homeBean.getBanners()));
					vp.setOnPageChangeListener(bl);
					// Restores the page saved by the listener callback, so a rebind does not jump
					// back to the first banner.
					vp.setCurrentItem(p_banner);
					bl.setBanners(homeBean.getBanners());
					bl.startAd(true);
					intro.setText(homeBean.getBanners().get(p_banner).getIntro());
				}
				vp2.setAdapter(new HomeAdapter(getActivity(), homeBean.getEssays()));
				// The post pager's listener writes each new page into p_lt, which is then used to
				// restore the position below.
				vp2.setOnPageChangeListener(new HomeLTListener(dots2,new HomeLTListener.MyLtListener() {
					@Override
					public void position(int position) {
						p_lt=position;
					}
				}));
				vp2.setCurrentItem(p_lt);
				//原创一条
				lay_bl_one.setClickable(true);
				String pic=homeBean.getExcellent().getChartlet();
				// Rejects null, the empty string and the literal text "null", and hides the image
				// in each of these cases so no blank placeholder is left.
				if(pic!=null&&!"".equals(pic)&&!"null".equals(pic)){
					bl_img.setVisibility(View.VISIBLE);
					FinalBitmap.create(context).display(bl_img, pic);
				}else{
					bl_img.setVisibility(View.GONE);
				}
				bl_tv1.setText(homeBean.getExcellent().getHeadLine());
				bl_tv2.setText(homeBean.getExcellent().getMessage());
				// The reader count is followed by the suffix 人阅读 ("people read"); the like and
				// comment counts are turned into plain strings.
				bl_tv3.setText(homeBean.getExcellent().getReaders()+"人阅读");
				bl_tv4.setText(homeBean.getExcellent().getGoodNum()+"");
				bl_tv5.setText(homeBean.getExcellent().getCommentNum()+"");
				//壹圆条条
				lay_tt_one.setClickable(true);
				String pic2=homeBean.getMagazine().getArticlePicPath();
				if(pic2!=null&&!"".equals(pic2)&&!"null".equals(pic2)){
					tt_img.setVisibility(View.VISIBLE);
					FinalBitmap.create(context).display(tt_img, "http://"+pic2);
				}else{
					tt_img.setVisibility(View.GONE);
				}
				tt_tv1.setText(homeBean.getMagazine().getTitle());
				tt_tv2.setText(homeBean.getMagazine().getMagazineInfo());
				tt_tv3.setText(homeBean.getMagazine().getMagazineName());
				// Takes characters 5 to 9, which is the "MM-dd" part of a "yyyy-MM-dd…" string; a
				// string shorter than 10 characters throws StringIndexOutOfBoundsException.
				tt_tv4.setText(homeBean.getMagazine().getArticlePublishTime().substring(5, 10));
				tt_tv5.setText(homeBean.getMagazine().getReadCount()+"人阅读");//阅读量
				break;
			}
		}
	};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container.
		return inflater.inflate(R.layout.home, container, false);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initWidget must run first because the BannerListener built in initInstance takes dots,
		// vp and intro, which are still null before then.
		initWidget();
		initInstance();
		}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		isHidden=hidden;
		Log.i("HomeFragment", isHidden+"");
		if(!isHidden){
			getHomeData();
			bl.startAd(true);
			//统计页面
			MobclickAgent.onResume(context);
		}else{
			bl.stopAd(true);
			//统计页面
			MobclickAgent.onPause(context);
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// A hidden fragment is skipped here, so resuming the host activity while another tab is
		// shown neither counts this page nor restarts its banner.
		if(!isHidden){
			Log.i("HomeFragment", "onResume");
			getHomeData();
			bl.startAd(true);
			//统计页面
			MobclickAgent.onResume(context);
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		// Mirrors onResume: a hidden fragment was already paused in onHiddenChanged, so pausing it
		// again is avoided.
		if(!isHidden){
			Log.i("HomeFragment", "onPause");
			bl.stopAd(true);
			//统计页面
			MobclickAgent.onPause(context);
		}
	}

	@Override
	protected void initInstance() {
		bl=new BannerListener(dots, vp, intro,new BannerListener.MyBannerListener() {
			@Override
			public void position(int position) {
				p_banner=position;
			}
		});
	}
	@Override
	protected void initWidget() {
		vp=(ViewPager)getView().findViewById(R.id.vp);
		vp2=(ViewPager)getView().findViewById(R.id.vp2);
		intro=(TextView)getView().findViewById(R.id.intro);
		//dot
		dots=new ArrayList<View>();
		dot0=getView().findViewById(R.id.v_dot0);
		dot1=getView().findViewById(R.id.v_dot1);
		dot2=getView().findViewById(R.id.v_dot2);
		dot3=getView().findViewById(R.id.v_dot3);
		dot4=getView().findViewById(R.id.v_dot4);
		dots.add(dot0);
		dots.add(dot1);
		dots.add(dot2);
		dots.add(dot3);
		dots.add(dot4);
		//dot2
		dots2=new ArrayList<View>();
		dot20=getView().findViewById(R.id.v2_dot0);
		dot21=getView().findViewById(R.id.v2_dot1);
		dot22=getView().findViewById(R.id.v2_dot2);
		dots2.add(dot20);
		dots2.add(dot21);
		dots2.add(dot22);
		lay1=(LinearLayout)getView().findViewById(R.id.lay1);
		lay1.setOnClickListener(this);
		lay2=(LinearLayout)getView().findViewById(R.id.lay2);
		lay2.setOnClickListener(this);
		lay3=(LinearLayout)getView().findViewById(R.id.lay3);
		lay3.setOnClickListener(this);
		lay4=(LinearLayout)getView().findViewById(R.id.lay4);
		lay4.setOnClickListener(this);
		lay5=(LinearLayout)getView().findViewById(R.id.lay5);
		lay5.setOnClickListener(this);
		lay6=(LinearLayout)getView().findViewById(R.id.lay6);
		lay6.setOnClickListener(this);
		lay7=(LinearLayout)getView().findViewById(R.id.lay7);
		lay7.setOnClickListener(this);
		lay8=(LinearLayout)getView().findViewById(R.id.lay8);
		lay8.setOnClickListener(this);
		lay_dcc=(RelativeLayout)getView().findViewById(R.id.lay_dcc);
		lay_dcc.setOnClickListener(this);
		lay_lt=(RelativeLayout)getView().findViewById(R.id.lay_lt);
		lay_lt.setOnClickListener(this);
		lay_bl=(RelativeLayout)getView().findViewById(R.id.lay_bl);
		lay_bl.setOnClickListener(this);
		lay_tt=(RelativeLayout)getView().findViewById(R.id.lay_tt);
		lay_tt.setOnClickListener(this);
		//原创一条
		lay_bl_one=(LinearLayout)getView().findViewById(R.id.lay_bl_one);
		lay_bl_one.setOnClickListener(this);
		bl_img=(ImageView)getView().findViewById(R.id.bl_img);
		bl_tv1=(TextView)getView().findViewById(R.id.bl_tv1);
		bl_tv2=(TextView)getView().findViewById(R.id.bl_tv2);
		bl_tv3=(TextView)getView().findViewById(R.id.bl_tv3);
		bl_tv4=(TextView)getView().findViewById(R.id.bl_tv4);
		bl_tv5=(TextView)getView().findViewById(R.id.bl_tv5);
		//壹圆堂一条
		lay_tt_one=(LinearLayout)getView().findViewById(R.id.lay_tt_one);
		lay_tt_one.setOnClickListener(this);
		tt_img=(ImageView)getView().findViewById(R.id.tt_img);
		tt_tv1=(TextView)getView().findViewById(R.id.tt_tv1);
		tt_tv2=(TextView)getView().findViewById(R.id.tt_tv2);
		tt_tv3=(TextView)getView().findViewById(R.id.tt_tv3);
		tt_tv4=(TextView)getView().findViewById(R.id.tt_tv4);
		tt_tv5=(TextView)getView().findViewById(R.id.tt_tv5);
	}
	
	private void getHomeData(){
		// Once flag is true the data is never fetched again while this fragment instance lives. A
		// zero from note_Intent also skips the fetch, and a later show or resume tries again.
		if(!flag){
			if(NetworkDetector.note_Intent(context)!=0){
				new Thread(new Runnable(){
					@Override
					public void run() {
						try {
							HomeBean result;
							// When the stored isTourist value is 2, fixed guest credentials are
							// used in place of the fragment's userId and token.
							if(spu.loadIntPrefer("isTourist")==2){
								result= CommonBusinnessImpl.getInstance().getHomeData("1093","tzj123");
							    }else{
							    	result= CommonBusinnessImpl.getInstance().getHomeData(userId+"",token);
							    }
							
							// onResume and onHiddenChanged can each start a thread before flag is
							// set. Locking on the fragment and checking flag again lets only the
							// first non-null result be stored and posted.
							synchronized(HomeFragment.this){
								if(result!=null&&!flag){
									homeBean=result;
									flag=true;
									handler.sendEmptyMessage(1);
								}
							}
						} catch (Exception e) {
							// On an exception flag stays false, so the next show or resume retries
							// the fetch.
							e.printStackTrace();
						}
					}
				}).start();
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		// Several entries lead to the same screen: lay5 and lay_lt open ForumEssaysActivity, lay6
		// and lay_bl open ExcellentCatalogActivity, and lay4 and lay_tt open MagazineActivity.
		switch(v.getId()){
		case R.id.lay1:
			startActivity(new Intent(context,CasesMainActivity.class));
			break;
		case R.id.lay2:
			Intent patientManageIntent = new Intent(context,PatientActivity.class);
			patientManageIntent.putExtra("isMain",true);
			startActivity(patientManageIntent);
			break;
		case R.id.lay3:
			// A tourist gets RegisterDialogActivity with intentTo 0 instead of the OCR screen; the
			// return here has the same effect as the break.
			if(spu.loadIntPrefer("isTourist")==2){
				Intent intent =new Intent(context, RegisterDialogActivity.class);
				intent.putExtra("intentTo", 0);
				startActivity(intent);
				return;
			}else{
				startActivity(new Intent(context,OcrCasesActivity.class));
			}
			break;
		case R.id.lay4:
			startActivity(new Intent(context,MagazineActivity.class));
			break;
		case R.id.lay5:
			startActivity(new Intent(context,ForumEssaysActivity.class));
			break;
		case R.id.lay6:
			startActivity(new Intent(context,ExcellentCatalogActivity.class));
			break;
		case R.id.lay7:
			startActivity(new Intent(context,MedlineFragmentActivity.class));
		    break;
		case R.id.lay8:
			startActivity(new Intent(context,GuideMainActivity.class));		
			break;			
		case R.id.lay_dcc:
			Intent i = new Intent(context,GameActivity.class);
			// GameActivity receives the string "2" under gameflag, not an int, so the receiver
			// must read it as a string.
			i.putExtra("gameflag", "2");
			startActivity(i);
			break;
		case R.id.lay_lt:
			startActivity(new Intent(context,ForumEssaysActivity.class));
			break;
		case R.id.lay_bl:
			startActivity(new Intent(context,ExcellentCatalogActivity.class));
			break;
		case R.id.lay_bl_one:
			//数据未加载完成时不跳转
			if(homeBean==null){
				break;
			}
			// The whole excellent item goes in under the key "excellent", so the detail screen
			// needs no further lookup to show it.
			Intent intent =new Intent(context, ExcellentCaseDetailActivity.class);
			Bundle bundle=new Bundle();
			bundle.putSerializable("excellent", homeBean.getExcellent());			
			intent.putExtras(bundle);			
			startActivity(intent);
			break;
		case R.id.lay_tt:
			startActivity(new Intent(context,MagazineActivity.class));
			break;
		case R.id.lay_tt_one:
			//数据未加载完成时不跳转
			if(homeBean==null){
				break;
			}
            // The magazine item goes in under "magazine", with fromAFrament set to 1 so the detail
            // screen is told it was opened from here.
            Intent mCaseDetailActivity = new Intent(context,MagazineInformationActivity.class);	
            Bundle b2 = new Bundle();
            b2.putSerializable("magazine",homeBean.getMagazine());
            b2.putInt("fromAFrament",1);
            mCaseDetailActivity.putExtras(b2);
            startActivity(mCaseDetailActivity);
			break;
		default:break;
		}
	} 
}
