/*
 * Presents a BaseAdapter as a pager that can be swiped in either direction for a long way. With
 * more than one item, the PagerAdapter reports a very large count and maps each pager position to
 * an item by modulo, and the pager starts on a multiple of the item count, so item 0 is shown
 * first with many pages on either side. Page views removed by the pager are cached and passed back
 * to BaseAdapter.getView as convertView for reuse. Clicks report the modulo item index, and
 * swiping can be switched off through canScroll.
 */
package com.solvezo.zhenlipai.zhy.utils.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class SlideImageViewPager extends ViewPager implements View.OnClickListener {

	public interface OnItemClickListener {
		public void onItemClick(SlideImageViewPager widget, View convertView,
								int postion);
	}

	private int mItemCount = 0;
	private OnItemClickListener mOnItemClickListener;
	private BaseAdapter mBaseAdapter = null;
	/**
	 * Filled by destroyItem and drained from the front by instantiateItem.
	 */
	private ArrayList<View> mConvertViewCache = new ArrayList<View>();

	private boolean isCanScroll = true;

	public SlideImageViewPager(Context context,AttributeSet attrs){
		super(context,attrs);
	}
	
	public SlideImageViewPager(Context context) {
		super(context);
	}

	public void setBaseAdapter(final BaseAdapter baseAdapter) {
		// The count is read once here, so a later change in the adapter's size is not seen until
		// setBaseAdapter is called again.
		mItemCount = baseAdapter.getCount();
		mBaseAdapter = baseAdapter;
		setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				// With 0 or 1 items the real count is used, so the pager does not wrap.
				if (mItemCount > 1) {
					return 9999999;
				}
				return mItemCount;
			}

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object obj) {
				if (obj != null && (obj instanceof View)) {
					View view = (View) obj;
					container.removeView(view);
					// The click listener is cleared before the view is cached, and a new one is
					// set when the view is reused.
					view.setOnClickListener(null);
					mConvertViewCache.add(view);
				}
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// For example, pager position 997 with 4 items becomes item 1.
				position = (mItemCount > 1) ? (position % mItemCount) : position;
				View convertView = null;
				if (mConvertViewCache.size() > 0) {
					convertView = mConvertViewCache.remove(0);
				}
				// Whatever view getView returns, cached or new, gets the click listener and is
				// added to the pager.
				convertView = mBaseAdapter.getView(position, convertView, container);

				convertView.setOnClickListener(SlideImageViewPager.this);
				container.addView(convertView);
				return convertView;
			}

		});

		if (mItemCount > 1) {
			// With 4 items, 999 / 4 = 249 and 249 * 4 = 996, and 996 % 4 = 0, so the pager opens
			// on item 0 with hundreds of pages available to the left.
			int pos = (999 / mItemCount) * mItemCount;
			setCurrentItem(pos);
		}else{
			setCurrentItem(0);
		}

	}

	@Override
	public void onClick(View v) {
		// The index comes from the pager's current item, not from the view that was clicked.
		int position = getCurrentItem();

		position = (mItemCount > 1) ? (position % mItemCount) : position;

		if (position >= 0 && mOnItemClickListener != null) {
			mOnItemClickListener.onItemClick(this, v, position);
		}
	}

	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		// Returning true tells ViewPager that a child can scroll, so the pager does not start its
		// own drag; this is what turns swiping off.
		if(!isCanScroll){
			return true;
		}
		return super.canScroll(v, checkV, dx, x, y);
	}

	public BaseAdapter getBaseAdapter() {
		return mBaseAdapter;
	}

	public boolean isCanScroll() {
		return isCanScroll;
	}

	public void setIsCanScroll(boolean isCanScroll) {
		this.isCanScroll = isCanScroll;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		mOnItemClickListener = onItemClickListener;
	}
}
