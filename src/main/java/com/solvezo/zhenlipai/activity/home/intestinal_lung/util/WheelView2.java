package com.solvezo.zhenlipai.activity.home.intestinal_lung.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical text picker: shows offset * 2 + 1 rows, the middle row is the selection and is drawn
 * between two lines. Scrolling stops on a row and reports it to the OnWheelViewListener.
 */
public class WheelView2 extends ScrollView {

	/**
	 * Told the index (in the list given to setItems) and text of the row that comes to rest in
	 * the middle.
	 */
	public static class OnWheelViewListener {
		public void onSelected(int selectedIndex, String item) {
		}
	}

	public static final int OFF_SET_DEFAULT = 1;

	private Context context;
	private LinearLayout views;
	private List<String> items = new ArrayList<>();
	private int offset = OFF_SET_DEFAULT;
	private int displayItemCount;
	private int selectedIndex = 1;
	private int itemHeight = 0;
	private int initialY;
	private Runnable scrollerTask;
	private static final int NEW_CHECK = 50;
	private OnWheelViewListener onWheelViewListener;
	private Paint paint;
	private int viewWidth;
	private int[] selectedAreaBorder;

	public WheelView2(Context context) {
		super(context);
		init(context);
	}

	public WheelView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelView2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		this.setVerticalScrollBarEnabled(false);
		views = new LinearLayout(context);
		views.setOrientation(LinearLayout.VERTICAL);
		this.addView(views);
		scrollerTask = new Runnable() {
			public void run() {
				int newY = getScrollY();
				if (initialY - newY == 0) {
					if (itemHeight == 0) {
						return;
					}
					final int remainder = initialY % itemHeight;
					final int divided = initialY / itemHeight;
					if (remainder == 0) {
						selectedIndex = divided + offset;
						onSelectedCallBack();
					} else if (remainder > itemHeight / 2) {
						WheelView2.this.post(new Runnable() {
							@Override
							public void run() {
								WheelView2.this.smoothScrollTo(0, initialY - remainder + itemHeight);
								selectedIndex = divided + offset + 1;
								onSelectedCallBack();
							}
						});
					} else {
						WheelView2.this.post(new Runnable() {
							@Override
							public void run() {
								WheelView2.this.smoothScrollTo(0, initialY - remainder);
								selectedIndex = divided + offset;
								onSelectedCallBack();
							}
						});
					}
				} else {
					initialY = getScrollY();
					WheelView2.this.postDelayed(scrollerTask, NEW_CHECK);
				}
			}
		};
	}

	/**
	 * Blank rows are added before and after the list so its first and last entries can reach the
	 * middle; call setOffset before this.
	 */
	public void setItems(List<String> list) {
		items = new ArrayList<>();
		for (int i = 0; i < offset; i++) {
			items.add("");
		}
		if (list != null) {
			items.addAll(list);
		}
		for (int i = 0; i < offset; i++) {
			items.add("");
		}
		initData();
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	private void initData() {
		displayItemCount = offset * 2 + 1;
		views.removeAllViews();
		for (String item : items) {
			views.addView(createView(item));
		}
		refreshItemView(0);
	}

	private TextView createView(String item) {
		TextView tv = new TextView(context);
		tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		tv.setSingleLine(true);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		tv.setText(item);
		tv.setGravity(Gravity.CENTER);
		int padding = dip2px(12);
		tv.setPadding(padding, padding, padding, padding);
		if (itemHeight == 0) {
			tv.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			itemHeight = tv.getMeasuredHeight();
			views.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight * displayItemCount));
			this.setLayoutParams(new LinearLayout.LayoutParams(getLayoutParams() == null ? LayoutParams.MATCH_PARENT : getLayoutParams().width, itemHeight * displayItemCount));
		}
		return tv;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		refreshItemView(t);
	}

	private void refreshItemView(int y) {
		if (itemHeight == 0) {
			return;
		}
		int position = y / itemHeight + offset;
		int remainder = y % itemHeight;
		int divided = y / itemHeight;
		if (remainder != 0 && remainder > itemHeight / 2) {
			position = divided + offset + 1;
		}
		int childSize = views.getChildCount();
		for (int i = 0; i < childSize; i++) {
			TextView itemView = (TextView) views.getChildAt(i);
			if (itemView == null) {
				return;
			}
			itemView.setTextColor(position == i ? Color.parseColor("#0288ce") : Color.parseColor("#bbbbbb"));
		}
	}

	private int[] obtainSelectedAreaBorder() {
		if (selectedAreaBorder == null) {
			selectedAreaBorder = new int[2];
			selectedAreaBorder[0] = itemHeight * offset;
			selectedAreaBorder[1] = itemHeight * (offset + 1);
		}
		return selectedAreaBorder;
	}

	@Override
	public void setBackgroundDrawable(Drawable background) {
		if (viewWidth == 0) {
			viewWidth = context.getResources().getDisplayMetrics().widthPixels;
		}
		if (paint == null) {
			paint = new Paint();
			paint.setColor(Color.parseColor("#83cde6"));
			paint.setStrokeWidth(dip2px(1f));
		}
		background = new Drawable() {
			@Override
			public void draw(android.graphics.Canvas canvas) {
				int[] border = obtainSelectedAreaBorder();
				canvas.drawLine(viewWidth / 6f, border[0], viewWidth * 5 / 6f, border[0], paint);
				canvas.drawLine(viewWidth / 6f, border[1], viewWidth * 5 / 6f, border[1], paint);
			}

			@Override
			public void setAlpha(int alpha) {
			}

			@Override
			public void setColorFilter(android.graphics.ColorFilter cf) {
			}

			@Override
			public int getOpacity() {
				return android.graphics.PixelFormat.UNKNOWN;
			}
		};
		super.setBackgroundDrawable(background);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		setBackgroundDrawable(null);
	}

	private void onSelectedCallBack() {
		if (onWheelViewListener != null && selectedIndex >= offset && selectedIndex < items.size() - offset) {
			onWheelViewListener.onSelected(selectedIndex - offset, items.get(selectedIndex));
		}
	}

	/**
	 * Moves the given entry (index in the list given to setItems) into the middle.
	 */
	public void setSeletion(int position) {
		final int p = position;
		selectedIndex = p + offset;
		this.post(new Runnable() {
			@Override
			public void run() {
				WheelView2.this.smoothScrollTo(0, p * itemHeight);
			}
		});
	}

	@Override
	public void fling(int velocityY) {
		super.fling(velocityY / 3);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			initialY = getScrollY();
			this.postDelayed(scrollerTask, NEW_CHECK);
		}
		return super.onTouchEvent(ev);
	}

	public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
		this.onWheelViewListener = onWheelViewListener;
	}

	private int dip2px(float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
