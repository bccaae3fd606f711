/*
 * Full-screen, swipeable viewer for images given as one comma-separated "urls" extra, opening at
 * the "position" extra. The inner pager adapter splits the string and inflates one zoomable
 * PhotoView page per URL, loading each page with GlideUtils. onCreate calls initInstance,
 * getIntentData and initWidget in an order that guarantees the adapter and the urls exist before
 * the pager is wired up. A translucent top bar holds the back control, and a Runnable can slide it
 * out of view.
 */
package com.solvezo.zhenlipai.activity.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bm.library.PhotoView;
import com.solvezo.library.R;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.BitmapManage;
import com.solvezo.zhenlipai.photopicker.view.HackyViewPager;

public class WebviewPicViewActivity extends BaseActivity implements
		View.OnClickListener {
	Handler mHandler = new Handler();
	private TextView back;
	private LinearLayout top_lay;

	private String urls;
	private int position;
	private HackyViewPager mViewPager;
	private SamplePagerAdapter adapter;
	private boolean isVisible = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_picview);
		initInstance();
		getIntentData();
		// initWidget uses both the adapter from initInstance and the urls from getIntentData, so
		// it must come last.
		initWidget();
	}

	@Override
	protected void initInstance() {
		adapter = new SamplePagerAdapter(context);
	}

	@Override
	protected void getIntentData() {
		urls = getIntent().getStringExtra("urls");
		position = getIntent().getIntExtra("position", 0);
	}

	@Override
	protected void initWidget() {
		top_lay = findViewById(R.id.lay);
		// Translucent black background, so the bar overlays the image.
		top_lay.setBackgroundColor(0x70000000);
		top_lay.setVisibility(View.VISIBLE);
		back = findViewById(R.id.btn1_tv);
		back.setTextColor(Color.parseColor("#ffffff"));
		back.setVisibility(View.VISIBLE);
		mViewPager = findViewById(R.id.viewPager2);
		adapter.setUrls(urls);
		mViewPager.setAdapter(adapter);
		mViewPager.setCurrentItem(position);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn1_tv) {
			finish();
		}
	}

	Runnable r = new Runnable() {

		@Override
		public void run() {
			// Skips hiding the bar once the activity is finishing or destroyed, so its views are
			// not animated after teardown.
			if (isFinishing() || isDestroyed()) {
				return;
			}
			try {
				top_lay.setVisibility(View.INVISIBLE);
				// Slides the bar 200 pixels upward over 300 ms after making it invisible.
				Animation animation = new TranslateAnimation(0, 0, 0, -200);
				animation.setDuration(300);
				top_lay.startAnimation(animation);
				isVisible = false;
			} catch (Exception e) {
			}
		}
	};

	class SamplePagerAdapter extends PagerAdapter {
		private int mChildCount = 0;
		private LayoutInflater mInflater;
		private String[] urls;
		private Bitmap bitmap;

		public SamplePagerAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
			bitmap = BitmapManage.defaultBitmap(context, R.drawable.default_zz_title);
		}

		public void setUrls(String urls) {
			// String.split drops trailing empty pieces, so "a,b," gives two pages, while "a,,b"
			// gives three pages, one of them empty.
			this.urls = urls.split(",");
		}

		@Override
		public void notifyDataSetChanged() {
			// 记录当前页数，使接下来的 getItemPosition 返回 POSITION_NONE，强制重建页面
			mChildCount = getCount();
			super.notifyDataSetChanged();
		}

		@Override
		public int getItemPosition(Object object) {
			// After the counter runs out, the default position is returned again, so pages are
			// kept on later layout passes.
			if (mChildCount > 0) {
				mChildCount--;
				return POSITION_NONE;
			}
			return super.getItemPosition(object);
		}

		@Override
		public int getCount() {
			return urls.length;
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			// The page is inflated without a parent and then added to the container by hand, as
			// PagerAdapter expects from instantiateItem.
			View view = mInflater.inflate(R.layout.gallery_item, null);
			PhotoView iv = view.findViewById(R.id.iv);
			iv.enable();
			// Zoom is capped at five times the fitted size.
			iv.setMaxScale(5.0f);
			GlideUtils.display(context, iv, urls[position]);
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			View view = (View) object;
			container.removeView(view);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself as its key, so identity comparison is
			// enough.
			return arg0 == arg1;
		}
	}
}
