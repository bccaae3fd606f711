/*
 * Shows a list of PicBean images full screen, one per swipe page, and loads each one with Glide
 * from its local filepath or, when that is empty, from its qiniuPath. The static factories pack
 * the list, the start index and the seeOnly flag into an Intent, and initIntentData reads them
 * back. Then initInstance builds the pager adapter and initWidget wires up the views. On each page
 * change a message with what -3 goes to handler, and the -3 case of processHandlerMessage rewrites
 * the "n/total" title. Case -1 returns removelist as the activity result, and case -2 rebuilds the
 * pager at pageIndex.
 */
package com.solvezo.zhenlipai.activity.photo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solvezo.library.R;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.photopicker.view.HackyViewPager;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;

/**
 * 图片浏览
 */
public class PhotoBrowserActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Key for the serializable ArrayList<PicBean>; initIntentData reads it back under the same key
	 * and casts it without a check.
	 */
	public static final String EXTRA_PHOTOS = "fourmPicPath";
	public static final String EXTRA_POSITION = "position";
	public static final String EXTRA_SEE_ONLY = "seeOnly";

	/**
	 * Opens at position 0 in view-only mode through the overloads below.
	 */
	public static android.content.Intent createPhotoBrowserIntent(Context context, ArrayList<PicBean> paths) {
		return createPhotoBrowserIntent(context, paths, 0);
	}

	/**
	 * seeOnly defaults to true here, matching the default used in initIntentData.
	 */
	public static android.content.Intent createPhotoBrowserIntent(Context context, ArrayList<PicBean> paths, int position) {
		return createPhotoBrowserIntent(context, paths, position, true);
	}

	/**
	 * @param seeOnly : true 只能看大图， false 可以删除保存
	 */
	public static android.content.Intent createPhotoBrowserIntent(Context context, ArrayList<PicBean> paths, int position, boolean seeOnly) {
		android.content.Intent intent = new android.content.Intent(context, PhotoBrowserActivity.class);
		intent.putExtra(EXTRA_PHOTOS, paths);
		intent.putExtra(EXTRA_POSITION, position);
		intent.putExtra(EXTRA_SEE_ONLY, seeOnly);
		// With CLEAR_TOP, if this activity is already in the task, the activities above it are
		// cleared instead of a second copy being stacked.
		intent.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return intent;
	}

	private HackyViewPager mViewPager;

	/**
	 * Replaced in initIntentData by the list from the intent, and that same object goes to the
	 * adapter, so the page count follows its size.
	 */
	private ArrayList<PicBean> paths = new ArrayList<PicBean>();
	/**
	 * Handed back under "removedimgs" with RESULT_OK in message case -1.
	 */
	private ArrayList<PicBean> removelist = new ArrayList<PicBean>();
	/**
	 * Zero-based index of the page shown first; the title shows it one-based.
	 */
	private int positionId = 0;

	private TextView bt01;
	private TextView title;
	private TextView textView;
	private TextView mDelAndSaveBtn;
	private RelativeLayout mTopBar;
	Intent intent;
	/**
	 * Defaults to opaque black (0xff000000) when no "backColor" extra is given; it is only applied
	 * in seeOnly mode.
	 */
	private int backColor;
	private String fromflag;
	private SamplePagerAdapter adapter;
	private boolean seeOnly;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.photo_browser_activity);

		// Order matters: initInstance and initWidget read paths, seeOnly, fromflag and backColor,
		// which are only set once initIntentData has run.
		initIntentData();
		initInstance();
		initWidget();
		mHandler = new Handler();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private void initIntentData() {
		intent = getIntent();
		// Callers must supply EXTRA_PHOTOS; without it paths is null and the adapter's size()
		// calls fail.
		paths = (ArrayList<PicBean>) intent.getSerializableExtra(EXTRA_PHOTOS);
		positionId = intent.getIntExtra(EXTRA_POSITION, 0);
		fromflag = intent.getStringExtra("fromflag");
		seeOnly = intent.getBooleanExtra(EXTRA_SEE_ONLY, true);
		backColor = intent.getIntExtra("backColor", 0xff000000);
	}

	@Override
	protected void initInstance() {
		adapter = new SamplePagerAdapter(context, paths);
	}

	@Override
	protected void initWidget() {
		bt01 = (TextView) findViewById(R.id.photo_browser_back_btn);
		bt01.setVisibility(View.VISIBLE);
		mDelAndSaveBtn = (TextView) findViewById(R.id.photo_browser_del_save_btn);
		mViewPager = (HackyViewPager) findViewById(R.id.photo_browser_pager);

		// View-only mode hides the action button and tints the pager; otherwise the button reads
		// "删除" (delete) for fromflag "publish" and "保存" (save) for anything else, including a
		// missing flag.
		if (seeOnly) {
			mDelAndSaveBtn.setVisibility(View.GONE);
			mViewPager.setBackgroundColor(backColor);// 设置背景颜色
		} else {
			mDelAndSaveBtn.setVisibility(View.VISIBLE);
			if (fromflag != null && fromflag.equals("publish")) {
				mDelAndSaveBtn.setText("删除");
			} else {
				mDelAndSaveBtn.setText("保存");
			}
		}

		mTopBar = (RelativeLayout) findViewById(R.id.photo_browser_top_bar);
		mTopBar.setVisibility(View.VISIBLE);

		title = (TextView) findViewById(R.id.photo_browser_title);
		textView = (TextView) findViewById(R.id.photo_browser_page_index);

		adapter.setBeans(paths);
		mViewPager.setAdapter(adapter);
		// Set after setAdapter so the index applies to a populated pager.
		mViewPager.setCurrentItem(positionId);

		// Progress dialog for downloading the original file; the back key can cancel it, a touch
		// outside cannot.
		progress = new DefineProgressDialog(context);
		progress.setMessage("下载原文件");
		progress.setCanceledOnTouchOutside(false);
		progress.setCancelable(true);
		// Int addition runs before string concatenation, e.g. positionId 2 with 5 paths gives
		// "3/5", not "21/5".
		title.setText(positionId + 1 + "/" + paths.size());

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageScrollStateChanged(int arg0) {
			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			// The title is not set here; the zero-based index rides in msg.arg1 under what -3
			// through handler.
			public void onPageSelected(int arg0) {
				Message msg = new Message();
				msg.arg1 = arg0;
				msg.what = -3;
				handler.sendMessage(msg);
			}

		});

	}

	@Override
	public void onClick(View view) {
		// Closes without setting a result, unlike case -1.
		if (view.getId() == R.id.photo_browser_back_btn) {// 关闭
			finish();
		}
	}

	@Override
	public void processHandlerMessage(Message msg) {
		switch (msg.what) {
			case -1:
				// The launching intent itself is reused as the result carrier, so its original
				// extras go back along with the removed list.
				intent.putExtra("removedimgs", removelist);
				setResult(RESULT_OK, intent);
				finish();
				break;
			case -2:
				// Rebinds to the current paths; notifyDataSetChanged primes mChildCount so the
				// existing pages are reported as POSITION_NONE and rebuilt, then the pager jumps
				// to pageIndex.
				adapter.setBeans(paths);
				adapter.notifyDataSetChanged();
				mViewPager.setAdapter(adapter);
				mViewPager.setCurrentItem(pageIndex);
				title.setText(pageIndex + 1 + "/" + paths.size());
				break;
			case -3:
				// E.g. arg1 4 with 5 images shows "5/5".
				title.setText(msg.arg1 + 1 + "/" + paths.size());
				break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	Handler handler = new WeakHandler(this);

	/**
	 * Builds one gallery_item per page, holding a PhotoView that can zoom up to 5x.
	 */
	class SamplePagerAdapter extends PagerAdapter {
		/**
		 * Number of coming getItemPosition calls that should answer POSITION_NONE, which forces
		 * the pager to recreate those pages.
		 */
		private int mChildCount = 0;

		private LayoutInflater mInflater;

		private ArrayList<PicBean> beans;

		public SamplePagerAdapter(Context context, ArrayList<PicBean> beans) {
			this.beans = beans;
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public void notifyDataSetChanged() {
			// Set before super so the pager's getItemPosition calls during this refresh already
			// see the count.
			mChildCount = getCount();
			super.notifyDataSetChanged();
		}

		@Override
		public int getItemPosition(Object object) {
			// E.g. with 3 items, the first 3 calls after a notify return POSITION_NONE, and later
			// calls fall back to the default POSITION_UNCHANGED.
			if (mChildCount > 0) {
				mChildCount--;
				return POSITION_NONE;
			}
			return super.getItemPosition(object);
		}

		@Override
		public int getCount() {
			return beans.size();
		}

		/**
		 * Only swaps the reference; callers must notify or re-set the adapter, as case -2 does.
		 */
		public void setBeans(ArrayList<PicBean> beans) {
			this.beans = beans;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View instantiateItem(ViewGroup container, int position) {
			View view = mInflater.inflate(R.layout.gallery_item, container, false);
			final PhotoView photoView = (PhotoView) view.findViewById(R.id.iv);
			photoView.enable();
			photoView.setMaxScale(5.0f);

			// 设置影像;
			final PicBean picBean = beans.get(position);
			String url = picBean.getFilepath();
			// Falls back to qiniuPath when filepath is null or empty.
			if (url == null || url.isEmpty()) {
				url = picBean.getQiniuPath();
			}

			try {
				// On success the decoded bitmap goes into the PhotoView; on failure the bean is
				// logged and the default_zz_list drawable is shown.
				SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {
					@Override
					public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
						photoView.setImageBitmap(bitmap);
					}

					@Override
					public void onLoadFailed(Drawable errorDrawable) {
						super.onLoadFailed(errorDrawable);
						Log.e("医院详情页，医院图片加载失败：", " url: " + picBean);
						photoView.setImageResource(R.drawable.default_zz_list);
					}
				};
				// If starting the Glide load throws, the catch block retries the same url through
				// GlideUtils.display.
				Glide.with(context).asBitmap().load(url).into(simpleTarget);
			} catch (Exception e) {
				GlideUtils.display(context, photoView, url);
				e.printStackTrace();

			}
			// The pager also builds neighbouring pages ahead of time, so arg holds the last page
			// built, not necessarily the visible one.
			arg = position;
			// The view must be added to the container and returned as the key, because
			// isViewFromObject compares the key to the view by identity.
			container.addView(view);

			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}

	int arg = 0;
	/**
	 * The page the -2 refresh jumps to and shows in the title.
	 */
	private int pageIndex;
	Handler mHandler;
	private boolean isVisible = false;
	/**
	 * Hides the top bar with a 300 ms slide of 200 px upward, and does nothing once the activity
	 * is finishing or destroyed.
	 */
	Runnable r = new Runnable() {
		public void run() {
			if (!isFinishing()) {
				if (!isDestroyed()) {

					try {
						mTopBar.setVisibility(View.INVISIBLE);
						TranslateAnimation mHiddenAction = new TranslateAnimation(0, 0, 0, -200);
						mHiddenAction.setDuration(300);
						mTopBar.startAnimation(mHiddenAction);
						isVisible = false;
					} catch (Exception e) {

					}

				}
			}
		}
	};
	private Bitmap bitmap;
	private DefineProgressDialog progress;

}
