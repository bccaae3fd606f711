/*
 * Draws a row of indicator dots, one ImageView per page, enabling the dot for the current page and
 * disabling the rest so a state-based drawable can show them differently. setPointCount and
 * optionally setPointStyle must be called before setCurrentSelectPoint, which rebuilds every dot
 * on each call.
 */
package com.solvezo.zhenlipai.zhy.utils.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zhy.zhyutil.R;
import com.zhy.zhyutil.tools.ScreenUtils;

public class SlideImagePointView extends LinearLayout{

	/**
	 * Used whenever pointStyle is still 0; it is public and not final, so callers can swap the
	 * default for every instance.
	 */
	public static int DEFAULT_POINT_STYLE = R.drawable.round_big_white_grey_sel;
	
	private int count;
	private Context context;
	
	/**
	 * 0 means no custom drawable was set, so DEFAULT_POINT_STYLE is used.
	 */
	private int pointStyle = 0;
	
	public SlideImagePointView(Context context) {
		super(context);
		this.context = context;
	}
	
	public SlideImagePointView(Context context , AttributeSet attrs){
		super(context,attrs);
		this.context = context;
	}
	
	public SlideImagePointView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		this.context = context;
	}
	
	/**
	 * All children are removed and recreated on each call; a count of 0 leaves the view empty, and
	 * a curStep outside 0..count-1 leaves every dot disabled.
	 */
	public void setCurrentSelectPoint(int curStep){
		removeAllViews();
		for(int i = 0 ; i < count ; i++){
			ImageView iv = new ImageView(context);
			if(pointStyle == 0){
				iv.setImageResource(DEFAULT_POINT_STYLE);
			}else{
				iv.setImageResource(pointStyle);
			}
			
			if(curStep == i){
				iv.setEnabled(true);
				// A lone page gets its own drawable instead of the normal selected dot.
				if(count == 1){
					iv.setImageResource(R.drawable.round_big_white_grey_no_data);
				}
			}else{
				iv.setEnabled(false);
			}
			// Width becomes 10dp (twice this 5dp base), while the height set here is replaced with
			// WRAP_CONTENT just below.
			int size = ScreenUtils.dp2px(context, 5);
            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(2 * size, size);
            mLayoutParams.weight = -2;
            mLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mLayoutParams.bottomMargin = ScreenUtils.dp2px(context, 15);
            mLayoutParams.leftMargin = ScreenUtils.dp2px(context, 1);
            mLayoutParams.rightMargin = ScreenUtils.dp2px(context, 1);

            iv.setLayoutParams(mLayoutParams);
			addView(iv);
		}
	}
	public int getPointCount() {
		return count;
	}

	public void setPointCount(int count) {
		this.count = count;
	}

	public void setPointStyle(int pointStyle) {
		this.pointStyle = pointStyle;
	}

	
}
