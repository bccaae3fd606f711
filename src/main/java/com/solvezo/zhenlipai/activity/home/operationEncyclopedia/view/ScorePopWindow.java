/*
 * Shows a full-screen score picker, a popup with two star widgets, a grade label and cancel and
 * publish buttons. Both star widgets write the same `score` field and set the same grade label, so
 * whichever changed last decides what gets sent. Publish passes `score` to the listener stored by
 * `setClickSendScoreTohttpLister` and then dismisses, so that listener needs to be set before the
 * popup is shown. A release outside the `score_pop_ll` panel dismisses without sending anything.
 */
package com.solvezo.zhenlipai.activity.home.operationEncyclopedia.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solvezo.library.R;
import com.solvezo.zhenlipai.activity.home.medicalEncyclopedia.view.MyRatingBar;

public class ScorePopWindow extends PopupWindow implements
		android.view.View.OnClickListener {

	private Context mContext;
	private View view;
	private TextView cancle_tv, publish_tv, scoregrade_tv;
	private RatingBar ratingbar;
	/**
	 * Starts at 0 and changes only through the rating listeners, so publishing without touching a
	 * star sends 0.
	 */
	private float score = 0;

	private ClickSendScoreTohttpLister clickSendScoreTohttpLister;

	public ScorePopWindow(Context context) {
		super(context);
		mContext = context;
		
		init();
	}

	private void init() {
		// Inflated with a null parent, so the root's layout_* attributes are ignored and the
		// window size set below decides the popup's extent.
		view = LayoutInflater.from(mContext).inflate(
				R.layout.operation_score_popwindow, null);

		setContentView(view);
		// Filling the screen both ways lets touches outside the score panel still land on `view`,
		// where the touch listener below turns them into a dismiss.
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0x55000000));

		cancle_tv = (TextView) view.findViewById(R.id.cancle_tv);
		cancle_tv.setOnClickListener(this);
		publish_tv = (TextView) view.findViewById(R.id.publish_tv);
		publish_tv.setOnClickListener(this);

		scoregrade_tv = (TextView) view.findViewById(R.id.scoregrade_tv);

		// 默认不选星
		ratingbar = (RatingBar) view.findViewById(R.id.ratingbar);
		ratingbar.setRating(0f);
		// 监听RatingBar星级发生改变的事件
		ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				score = rating;
				// Each band is an upper bound checked from lowest to highest, so 2.5 fails `<= 2`
				// and gets the third label. The label changes only when the rating changes, so
				// until then it shows the layout's own text.
				if (rating <= 1)
					scoregrade_tv.setText("很差");
				else if (rating <= 2)
					scoregrade_tv.setText("较差");
				else if (rating <= 3)
					scoregrade_tv.setText("还行");
				else if (rating <= 4)
					scoregrade_tv.setText("推荐");
				else if (rating <= 5)
					scoregrade_tv.setText("力荐");
			}
		});

		MyRatingBar ratingbar2 = (MyRatingBar) view.findViewById(R.id.myRatingBar);
		ratingbar2.setClickable(true);
		// Starts with no stars and, with the Full step set below, moves in whole stars.
		ratingbar2.setStar(0);
		// 设置每次加1分
		ratingbar2.setStepSize(MyRatingBar.StepSize.Full);
		ratingbar2
				.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {
					@Override
					public void onRatingChange(float RatingCount) {
						Log.w("RatingBar", "RatingBar-Count=" + RatingCount);
						// Writes the same field as the RatingBar listener above, so the last
						// widget the user changed sets the published score.
						score = RatingCount;
						if (RatingCount <= 1)
							scoregrade_tv.setText("很差");
						else if (RatingCount <= 2)
							scoregrade_tv.setText("较差");
						else if (RatingCount <= 3)
							scoregrade_tv.setText("还行");
						else if (RatingCount <= 4)
							scoregrade_tv.setText("推荐");
						else if (RatingCount <= 5)
							scoregrade_tv.setText("力荐");
					}

				});

		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The panel bounds are read again on every touch, in the same coordinates as
				// `event.getX/getY`. For example, with top 400 and bottom 900, a release at y 950
				// is outside and dismisses.
				int height = view.findViewById(R.id.score_pop_ll).getTop();
				int heightDwon = view.findViewById(R.id.score_pop_ll)
						.getBottom();
				int xleft = view.findViewById(R.id.score_pop_ll).getLeft();
				int xright = view.findViewById(R.id.score_pop_ll).getRight();
				Log.w("setOnTouchListener", "height=" + height);
				Log.w("setOnTouchListener", "heightDwon=" + heightDwon);
				Log.w("setOnTouchListener", "xleft=" + xleft);
				Log.w("setOnTouchListener", "xright=" + xright);
				int y = (int) event.getY();
				int x = (int) event.getX();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height || y > heightDwon || x < xleft
							|| x > xright)
						dismiss();
				}
				// Returning true for every event, including ACTION_DOWN, keeps the rest of the
				// gesture coming to this listener, so ACTION_UP arrives.
				return true;
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.cancle_tv) {
			dismiss();
		} else if (id == R.id.publish_tv) {
			// The score is sent before dismiss, so the listener gets the value picked while the
			// popup was open.
			clickSendScoreTohttpLister.SendScoreTohttp(score);
			dismiss();
		}
	}

	public interface ClickSendScoreTohttpLister {
		public void SendScoreTohttp(float score);
	}

	public ClickSendScoreTohttpLister getClickSendScoreTohttpLister() {
		return clickSendScoreTohttpLister;
	}

	public void setClickSendScoreTohttpLister(
			ClickSendScoreTohttpLister clickSendScoreTohttpLister) {
		this.clickSendScoreTohttpLister = clickSendScoreTohttpLister;
	}

}
