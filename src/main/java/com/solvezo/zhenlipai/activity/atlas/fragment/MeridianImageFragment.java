/*
 * Shows one meridian image in a zoomable view with tappable acupoint labels, plus two bottom
 * popups: a list of all marks and a detail card for a single mark. When the fragment becomes
 * visible after its view exists, initData fetches the marks on a worker thread and posts message 0
 * to MyHandler. Message 0 configures the ZoomImageView and starts the image load, whose callbacks
 * post 2 on success or 1 on failure; a failed fetch also posts 1. The flags isVisible, isPrepared,
 * isInitData and isStartLoadImg keep these steps in order, and OnBanClickListener is told the load
 * and popup state keyed by the model's position.
 */
package com.solvezo.zhenlipai.activity.atlas.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solvezo.zhenlipai.activity.atlas.R;
import com.solvezo.zhenlipai.activity.atlas.bean.ImageMark;
import com.solvezo.zhenlipai.activity.atlas.bean.MeridianModel;
import com.solvezo.zhenlipai.activity.atlas.bean.TupuModel;
import com.solvezo.zhenlipai.activity.atlas.listener.OnLoadImageListener;
import com.solvezo.zhenlipai.activity.atlas.meridian.AcupointInfoActivity;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.business.AtlasBusiness;
import com.solvezo.zhenlipai.business.businessImpl.AtlasBusinessImpl;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.common.ImageLoader;
import com.solvezo.zhenlipai.common.utils.widget.ZoomImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 代表一个经络的fragment，显示经络图片
 */
public class MeridianImageFragment extends BaseFragment {

	private ZoomImageView zoomImageView;
	
	private PopupWindow knowledgePopup;
	
	private PopupWindow markInfoPopup;
	
	private boolean isClickTran;
	
	/**
	 * isPrepared becomes true once the view and widgets exist; isInitData becomes true once the
	 * fetched marks have been handled on the main thread by message 0.
	 */
	private boolean isInitData,isPrepared;
	
	/**
	 * Mirrors the last setUserVisibleHint value; initData returns at once while it is false.
	 */
	private boolean isVisible;
	
	private RelativeLayout main_layout;
	
	private ImageView cover_iv,water_icon_iv;
	
	private ProgressBar atlas_loading_pb;
	
	private TextView no_data_tv;
	
	private AtlasBusiness atlasBusiness;
	/**
	 * 屏幕高度
	 */
	private int screenHeight;
	
	private MeridianModel mMeridianModel;
	
	//参数key
	private static final String MERIDIAN_MODEL = "MeridianModel";
	private LayoutInflater mInflater;
	/**
	 * Marks fetched for this meridian, replaced as a whole by initData, then handed to the
	 * ZoomImageView and indexed by list position in the knowledge popup.
	 */
	private List<ImageMark> mImageMarks = new ArrayList<ImageMark>();
	private LinearLayout markInfoLayout;
	private TextView for_details_tv;
	private TextView acupoint_tv;
	private TextView pinyin_tv;
	
	/**
	 * Display labels built from mImageMarks in the same order, so one list position indexes both
	 * lists.
	 */
	private List<String> markNames = new ArrayList<String>();
	
	/**
	 * Receives messages from worker threads and from the image loader; see MyHandler for the
	 * codes.
	 */
	private MyHandler myHandler = new MyHandler(this);
	
	/**
	 * Set before an image load starts, so repeated visibility changes or fetch results do not
	 * start a second load; onFail clears it, so the next time the page becomes visible the load is
	 * tried again.
	 */
	private boolean isStartLoadImg;
	
	/**
	 * Whether the image finished loading; reported to the listener on every visibility change.
	 */
	private boolean isSuccessLoad;
	
	private OnBanClickListener mOnBanClickListener;
	
	private String datatype = "11";
	
    /**
     * Each visibility change first reports the current load result to the listener. Becoming
     * visible then starts the mark fetch if it has not completed, or, when the marks are in but no
     * load is running (for example after onFail cleared isStartLoadImg), starts the image load
     * directly.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {  
        super.setUserVisibleHint(isVisibleToUser);  
        setIsSuccessLoad(isSuccessLoad); 
        if(mOnBanClickListener != null && mMeridianModel != null)
        	mOnBanClickListener.onBan(mMeridianModel.getPosition(), isSuccessLoad);
        if(isVisibleToUser){  
        	isVisible=true;  
            if(!isInitData) {
                initData();
            }
            //只有在data有效情况下才加载
            if(isInitData && !isStartLoadImg) {
            	isStartLoadImg = true;
            	loadBitmapToZoomview();
            }
        }else{  
            isVisible=false;  
        }  
    } 
    
  //后台加载图片
  	private void loadBitmapToZoomview() {
  		// Loads the image into zoomImageView, caching it at a path derived from the image URL; the
  		// callbacks only update the listener and flags, and leave every view change to MyHandler
  		// through messages 2 and 1.
  		ImageLoader.getInstance(getActivity(), 1, ImageLoader.Type.LIFO).loadImage(ImageLoader.atlasImgCachePath(requireContext(), 
  				mMeridianModel.getMeridian().getImageUrl()), mMeridianModel.getMeridian().getImageUrl(), zoomImageView, 0.7f, new OnLoadImageListener() {
  					
					@Override
					public void onSuccess() {
						if(mOnBanClickListener != null)
				        	mOnBanClickListener.onBan(mMeridianModel.getPosition(), true);
						 setIsSuccessLoad(true);
						myHandler.sendEmptyMessage(2);
					}
					
					@Override
					public void onFail() {
						isStartLoadImg = false;
						myHandler.sendEmptyMessage(1);
					}
				});
  	}
	
	/**
	 * fragment的构造函数
	 * @param meridianModel
	 * @return
	 */
	public static Fragment newInstance(TupuModel meridianModel) {
		// The model travels in the arguments bundle under MERIDIAN_MODEL, so onCreate can read it
		// back, including after the fragment is recreated.
		Fragment fragment = new MeridianImageFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable(MERIDIAN_MODEL, meridianModel);
		fragment.setArguments(bundle);
		return  fragment;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires creation through newInstance; otherwise getArguments() returns null here.
		mMeridianModel = getArguments().getParcelable(MERIDIAN_MODEL);
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated layout is kept for reuse; on reuse it is detached from its old parent
		// first, because a view that still has a parent cannot be added to another one.
		if (main_layout == null) {
			main_layout = (RelativeLayout) inflater.inflate(R.layout.atlas_image_layout, null);
			main_layout.setBackgroundColor(Color.WHITE);;
			mInflater = inflater;
			//第一步就是先联网获取图片的mark点及其附带信息
            atlasBusiness = AtlasBusinessImpl.getInstance(getActivity());
			initWidget();
			// isPrepared must be true before initData runs, and because that guard also needs
			// isVisible, this call only fetches if the page was already marked visible.
			isPrepared = true;
            initData();
		} else {
			ViewGroup vp = (ViewGroup) main_layout.getParent();
            if (vp != null) {
                vp.removeView(main_layout);
            }	
		}
		return main_layout;
	}

	@Override
	protected void initWidget() {
		zoomImageView = (ZoomImageView) main_layout.findViewById(R.id.atlas_image_iv);
        
        no_data_tv = (TextView) main_layout.findViewById(R.id.no_data_tv);
        
        atlas_loading_pb = (ProgressBar) main_layout.findViewById(R.id.atlas_loading_pb);
        
        cover_iv = (ImageView) main_layout.findViewById(R.id.cover_iv);
        
        // The listener returns false, so it never consumes a touch on the cover image.
        cover_iv.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
        
        water_icon_iv = (ImageView) main_layout.findViewById(R.id.water_icon_iv);
        water_icon_iv.setImageResource(R.drawable.watermark_gray_icon);
        
        // Screen height in pixels, later used to cap the height of the knowledge popup.
        DisplayMetrics dm = new DisplayMetrics(); 
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm); 
        screenHeight = dm.heightPixels;
        
	}

	@Override
	protected void initData() {
		// Returns early until the page is visible, the view exists and the model carries a
		// meridian; otherwise it shows the spinner and runs the HTTP fetch on a new thread,
		// because network calls must stay off the main thread.
		if (!isVisible || !isPrepared || mMeridianModel == null ||
				mMeridianModel.getMeridian() == null) {  
            return;  
        } 
		atlas_loading_pb.setVisibility(View.VISIBLE);
		new Thread(() -> {
			try {
				//第一步就是先联网获取图片的mark点及其附带信息
				if(atlasBusiness != null){
					mImageMarks = atlasBusiness.getAcupointsFromHttp(userId, token, 
							mMeridianModel.getMeridian().getId());
					// Message 0 hands the fetched marks to the main thread; any exception,
					// including one from the request, becomes message 1.
					myHandler.sendEmptyMessage(0);
				}
			} catch (Exception e) {
				myHandler.sendEmptyMessage(1);
				e.printStackTrace();
			}
		}).start();

	}
	
	/**
	 * Holds the fragment only weakly, so queued messages do not keep a destroyed fragment alive,
	 * and drops a message when the fragment is gone, detached or its activity is finishing. It
	 * binds to the looper of the thread that constructs the fragment, so views are changed there
	 * and not on the posting thread.
	 */
	private static class MyHandler extends Handler {
		
		private WeakReference<MeridianImageFragment> mFragmentRef;
		
		public MyHandler(MeridianImageFragment fragment) {
			mFragmentRef = new WeakReference<MeridianImageFragment>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			if (mFragmentRef == null) return;
			MeridianImageFragment fragment = mFragmentRef.get();
			if (fragment == null || fragment.isDetached()) return;
			FragmentActivity activity = fragment.getActivity();
			if (activity == null || activity.isFinishing()) return;
			switch(msg.what) {
				// 0: the marks are ready, so configure the view and start the image load unless
				// one is already running.
				case 0 :
					fragment.isInitData = true;
					fragment.no_data_tv.setVisibility(View.GONE);
					//然后绘制图片，以及绘制图片上的字
                    //开始加载
    				if(!fragment.isStartLoadImg) {
    					fragment.isStartLoadImg = true;
    					//启动开始加载
    					fragment.buildZoomImage();
    					fragment.loadBitmapToZoomview();
    				}
					break;
				// 1: the fetch or the load failed; report false, hide the spinner and image, and
				// show the no-data text.
				case 1 :
					fragment.setIsSuccessLoad(false);
					if(fragment.mOnBanClickListener != null)
			        	fragment.mOnBanClickListener.onBan(fragment.mMeridianModel.getPosition(), false);
					fragment.atlas_loading_pb.setVisibility(View.GONE);
					fragment.zoomImageView.setVisibility(View.GONE);
					fragment.no_data_tv.setVisibility(View.VISIBLE);
					break;
				// 2: the image loaded; hide the spinner and the no-data text and show the image.
				case 2 :
					fragment.atlas_loading_pb.setVisibility(View.GONE);
					fragment.zoomImageView.setVisibility(View.VISIBLE);
					fragment.no_data_tv.setVisibility(View.GONE);
					break;
			}
		}
	}

	/**
	 * 构建ZoomImageView的属性信息
	 */
	private void buildZoomImage() {
		//创建zoomImageview的类型（经络）
		zoomImageView.setmZoomImageType(ZoomImageView.ZoomImageType.MERIDIAN);
		// Runs only from message 0, after mImageMarks has been filled, because the marks are
		// handed to the view here.
		zoomImageView.setBackgroundColor(Color.WHITE);
		zoomImageView.setIsShowMarkText(mMeridianModel.getAtlasShowType(), true);
		
        zoomImageView.setmPath(ImageLoader.atlasImgCachePath(requireContext(),
				mMeridianModel.getMeridian().getImageUrl()));
		//设置mark点的集合
		zoomImageView.setImageMarks(mImageMarks);
		
		// Tapping a label opens AcupointInfoActivity for that mark, passing its tag id both as a
		// number and as a string, the fixed datatype and the meridian's share URL.
		zoomImageView.setOnClickTextListener(imageMark -> {
			Intent intent = new Intent(getActivity(), AcupointInfoActivity.class);
			intent.putExtra("acupointId", imageMark.getTagId());
			intent.putExtra("acupointName", imageMark.getChName());
			intent.putExtra("dataid", ""+imageMark.getTagId());
			intent.putExtra("datatype", datatype);
			intent.putExtra("shareurl", mMeridianModel.getMeridian().getShareurl());
			startActivity(intent);
		});
		
		//设置当前文字的颜色
		zoomImageView.setCurrentAtlasTextColor(mMeridianModel.getTextColor());
		//设置当前文字的大小
		zoomImageView.setCurrentTextSize(mMeridianModel.getTextSize());
		//设置文本框的颜色
		zoomImageView.setTextBgColor(0x44EEEEEE);
		// Only the label text reacts to taps; the mark points themselves do not.
		zoomImageView.setMarkClickable(false);
		zoomImageView.setTextClickable(true);
		
		
		
	}
	
	public void initKnowLedgePopup(final Context context) {
		// One label per mark: the Chinese name alone when the English name is empty or the literal
		// text "null", otherwise "Chinese(English)", so names A and B give "A(B)".
		for(ImageMark mark : mImageMarks) {
			if(TextUtils.isEmpty(mark.getEnName()) || "null".equals(mark.getEnName())) {
				markNames.add(mark.getChName());
			} else {
				markNames.add(mark.getChName() + "(" + mark.getEnName() + ")");
			}
		}
        ListView listview = new ListView(context);
        listview.setAdapter(new ArrayAdapter<String>(context, R.layout.atlas_mark_knowledge_layout, R.id.atlas_knowledge_tv, markNames));
		listview.setDivider(context.getApplicationContext().getResources().getDrawable(R.drawable.zl_bg_npl));
        listview.setDividerHeight(1);
        // Six or more labels cap the list at two fifths of the screen height, e.g. a 1920 px
        // screen gives 768 px; shorter lists wrap their content.
        if(markNames.size() >= 6) {
        	knowledgePopup = new PopupWindow(listview, ViewGroup.LayoutParams.MATCH_PARENT, 2*screenHeight/5);
        } else {
        	knowledgePopup = new PopupWindow(listview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        
	    knowledgePopup.setFocusable(true); 
	    knowledgePopup.setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
	    knowledgePopup.setAnimationStyle(R.style.leafpopupwindow_animation);
	    listview.setOnItemClickListener((parent,view,position,id)-> {
        	// With show type 0 a tap only closes the list; otherwise it reports false, pans the
        	// image to the mark and opens its detail card. The list position indexes mImageMarks
        	// directly, which holds because markNames was built from it in order.
        	if(mMeridianModel.getAtlasShowType() == 0) {
        		knowledgePopup.dismiss();
        	} else {
        		if(mOnBanClickListener != null)
        			mOnBanClickListener.onBan(mMeridianModel.getPosition(), false);
        		//Mark点位置的传值要比弹出popup之前
        		zoomImageView.translateByMark(position);
        		showMarkInfoPupop(mImageMarks.get(position), position);
        		knowledgePopup.dismiss();
        	}

        });
		
	}
	
	/**
	 * Builds the detail popup on first use. A position other than -1 highlights that mark, and the
	 * details click listener is replaced on each call, so it opens the mark now shown and then
	 * closes the card.
	 */
	private void showMarkInfoPupop(final ImageMark imageMark, int position) {
		if(markInfoPopup == null) {
			buildMarkInfoPupop();
		}
		if(position != -1)
			zoomImageView.setmarkClickedPosition(position);
		for_details_tv.setOnClickListener(view-> {
			Intent intent = new Intent(getActivity(), AcupointInfoActivity.class);
			intent.putExtra("acupointId", imageMark.getTagId());
			intent.putExtra("acupointName", imageMark.getChName());
			intent.putExtra("dataid", ""+imageMark.getTagId());
			intent.putExtra("datatype", datatype);
			startActivity(intent);
			markInfoPopup.dismiss();
		});
		acupoint_tv.setText(CheckUtils.isNullOrEmpty(imageMark.getChName()));
		pinyin_tv.setText(CheckUtils.isNullOrEmpty(imageMark.getEnName()));
		markInfoPopup.showAtLocation(main_layout, Gravity.BOTTOM, 0, 0);

	}
	
	private void buildMarkInfoPupop() {
		// Inflated with mInflater, so onCreateView must have run first.
		markInfoLayout = (LinearLayout) mInflater.inflate(R.layout.meridian_mark_popup, null);
		for_details_tv = (TextView) markInfoLayout.findViewById(R.id.for_details_tv);
		acupoint_tv = (TextView) markInfoLayout.findViewById(R.id.acupoint_tv);
		pinyin_tv = (TextView) markInfoLayout.findViewById(R.id.pinyin_tv);
		markInfoPopup = new PopupWindow(markInfoLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		markInfoPopup.setAnimationStyle(R.style.leafpopupwindow_animation);
		markInfoPopup.setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
		markInfoPopup.setFocusable(true);
		markInfoPopup.setOutsideTouchable(true);
		// However the card closes, this reports true, restores the image translation and clears
		// the highlighted mark by setting it to -1.
		markInfoPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				if(mOnBanClickListener != null)
        			mOnBanClickListener.onBan(mMeridianModel.getPosition(), true);
	        	zoomImageView.restoreTraslate();
	        	zoomImageView.setmarkClickedPosition(-1);
			}
		});
	}
	
	public void showKnowLedgePopup(Context context) {
		// Builds the list popup from the current marks on the first call, then reuses it for every
		// later call.
		if(knowledgePopup == null)
			initKnowLedgePopup(context);
		knowledgePopup.showAtLocation(main_layout, Gravity.BOTTOM, 0, 0);
	}
	
	/**
	 * 返回图的位置
	 */
	public int getPosition() {
		// -1 when the fragment has no model.
		if(mMeridianModel != null) {
			return mMeridianModel.getPosition();
		}
		return -1;
	}

	/**
	 * 设置文字显示
	 */
	public void setZoomShowText(int showMarkText) {
		// Also stored in the model, so later taps in the knowledge list branch on the new value.
		mMeridianModel.setAtlasShowType(showMarkText);
		zoomImageView.setIsShowMarkText(showMarkText, false);
	}
	
	/**
	 * 获得编辑的bitmap
	 */
	public Bitmap getEditBitmap() {
		// Returns the view's own drawing cache, not a separate bitmap; call destroyEditBitmap when
		// done with it to free that cache.
		zoomImageView.setDrawingCacheEnabled(true);
		zoomImageView.buildDrawingCache();
		return zoomImageView.getDrawingCache();
	}
	
	public void destroyEditBitmap() {
		if (zoomImageView.isDrawingCacheEnabled())
			zoomImageView.destroyDrawingCache();
	}

	public boolean isSuccessLoad() {
		return isSuccessLoad;
	}

	public void setIsSuccessLoad(boolean isSuccessLoad) {
		this.isSuccessLoad = isSuccessLoad;
	}

	public void setmOnBanClickListener(OnBanClickListener mOnBanClickListener) {
		this.mOnBanClickListener = mOnBanClickListener;
	}

	/**
	 * Given the image position and a flag: true or false when a load succeeds or fails, the stored
	 * result on each visibility change, false when the detail card opens and true when it closes.
	 */
	public interface OnBanClickListener {
		public void onBan(int position, boolean isBan);
	}

}
