/*
 * Full-screen image viewer. It gets a comma-separated URL list and a start index from the Intent
 * and shows one zoomable PhotoView page per URL in a ViewPager, loading each through FinalBitmap
 * with a placeholder. onCreate must create fb and the adapter before the Intent is read, and read
 * it before the pager is wired, because the adapter needs urls before it is attached.
 */
package com.solvezo.zhenlipai.activity.init;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.utils.common.BitmapManage;

import net.tsz.afinal.FinalBitmap;

import uk.co.senab.photoview.PhotoView;
import com.solvezo.zhenlipai.photopicker.view.HackyViewPager;

public class WebviewPicViewActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView back;
	private HackyViewPager mViewPager;
	private SamplePagerAdapter adapter;
	private FinalBitmap fb;
	private int position;
	private String urls;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_picview);
		initInstance();
		// urls has to be read before initWidget passes it to the adapter.
		getIntentData();
		initWidget();
	}

	@Override
	protected void initInstance() {
		fb = FinalBitmap.create(context);
		adapter = new SamplePagerAdapter(context);
	}

	@Override
	protected void getIntentData() {
		// Expected as one comma-separated string of image URLs. When no position is given, the
		// viewer opens on the first image.
		urls = getIntent().getStringExtra("urls");
		position = getIntent().getIntExtra("position", 0);
	}

	@Override
	protected void initWidget() {
		back = (TextView) findViewById(R.id.btn1_tv);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		mViewPager = (HackyViewPager) findViewById(R.id.viewPager2);
		// setUrls must come before setAdapter, because getCount reads the split array as soon as
		// the pager attaches.
		adapter.setUrls(urls);
		mViewPager.setAdapter(adapter);
		mViewPager.setCurrentItem(position);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		  case R.id.btn1_tv:
			  finish();
		    break;
		}
	}
	
	class SamplePagerAdapter extends PagerAdapter {

	    private String[] urls;
	    /**
	     * Number of pending getItemPosition calls that should still return POSITION_NONE after a
	     * data change.
	     */
	    private int mChildCount = 0;
	    private LayoutInflater mInflater;
	    private Bitmap bitmap;

	    public SamplePagerAdapter(Context context){
	    	mInflater = LayoutInflater.from(context);
	    	// The same placeholder bitmap is passed to display for both of its bitmap arguments.
	    	bitmap = BitmapManage.defaultBitmap(context, R.drawable.default_zz_title);
	    }

	    public void setUrls(String urls) {
	       // "a.jpg,b.jpg" becomes two entries and so two pages.
	       this.urls = urls.split(",");
	    }
	    
	    @Override
	    public void notifyDataSetChanged() {
	        // Recording the count before notifying makes the following getItemPosition calls force
	        // every current page to be rebuilt.
	        mChildCount = getCount();
	        super.notifyDataSetChanged();
	    }

	    @Override
	    public int getItemPosition(Object object) {
	        // With 3 URLs, the first 3 calls after a change return POSITION_NONE so every page is
	        // recreated; later calls fall back to the default.
	        if ( mChildCount > 0) {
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
	        // A fresh page view is inflated for every position; views are not reused.
	        View view = null;
			if (view == null) {
				view = mInflater.inflate(R.layout.gallery_item, null);
			}
			PhotoView photoView = (PhotoView) view.findViewById(R.id.iv);
			fb.display(photoView,urls[position],bitmap,bitmap);
		    // The inflated view is also the page key, which is why isViewFromObject compares
		    // identity and destroyItem removes the same object.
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

}
