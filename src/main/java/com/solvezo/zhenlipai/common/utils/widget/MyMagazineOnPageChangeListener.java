/*
 * A ViewPager listener that restyles the header tabs when a page is selected, passing the page
 * index to HeaderLabel.setMagzineHeaderStyle. Only pages 0 to 3 are handled, and the scroll
 * callbacks do nothing.
 */
package com.solvezo.zhenlipai.common.utils.widget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class MyMagazineOnPageChangeListener implements ViewPager.OnPageChangeListener {
	
	private Context context;
	/**
	 * Number of tabs reset on each selection; both lists must hold at least this many views.
	 */
	private int count;
	private ArrayList<ImageView> lines;
	private ArrayList<TextView> textviews;


	public MyMagazineOnPageChangeListener(Context context, int count,
                                          ArrayList<ImageView> lines, ArrayList<TextView> textviews) {
		this.context = context;
		this.count = count;
		this.lines = lines;
		this.textviews = textviews;

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int index) {
		
		// Each case passes the same value as index, so pages 0 to 3 style the tab with the same
		// position.
		switch (index) {
		case 0:

			HeaderLabel.setMagzineHeaderStyle(context, count, 0, lines, textviews);
			break;
		case 1:

			HeaderLabel.setMagzineHeaderStyle(context, count, 1, lines, textviews);
			break;
		case 2:

			HeaderLabel.setMagzineHeaderStyle(context, count, 2, lines, textviews);
			break;
		case 3:

			HeaderLabel.setMagzineHeaderStyle(context, count, 3, lines, textviews);
			break;

		// For page 4 and above nothing is called, and the header keeps whatever highlight it had
		// before.
		default:
			break;
		}
	}
}
