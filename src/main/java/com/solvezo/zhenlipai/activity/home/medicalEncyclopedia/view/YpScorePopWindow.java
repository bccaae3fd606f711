/*
 * Shows a full-screen, dimmed popup where the user rates an item with stars and then publishes or
 * cancels. init inflates the layout and wires two rating widgets, a RatingBar and a MyRatingBar.
 * Both widgets write the shared score field and the grade label. One window can be reused for
 * several items by calling setIdAndTitle, which updates the heading and sets both bars back to
 * zero. Tapping publish passes position, id and score to the registered ClickSendScoreTohttpLister
 * and then closes the window.
 */
package com.solvezo.zhenlipai.activity.home.medicalEncyclopedia.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;

public class YpScorePopWindow extends PopupWindow implements View.OnClickListener {
	private View view;
	private TextView cancle_tv, publish_tv, score_tv,scoregrade_tv;
	private MyRatingBar myRatingBar;
	private RatingBar ratingbar;
	private Context mContext;
	/**
	 * Holds the last rating reported by either bar and is sent as-is on publish, so it reflects
	 * whichever widget changed most recently.
	 */
	private float score = 0f;
	private String title = "";
	private int position,id;
	private ClickSendScoreTohttpLister clickSendScoreTohttpLister;
	public void setTitle(String title) {
		this.title = title;
		// This relies on view already being inflated, which both constructors ensure by calling
		// init.
		score_tv = (TextView) view.findViewById(R.id.score_tv);
		if (title !=null&&!title.equals("")) {
			String description="";
			// The heading keeps at most six characters of the title and adds an ellipsis; a title
			// of exactly six characters, such as "ABCDEF", still becomes "ABCDEF...".
			if (title.length()>=6) {
				description=title.substring(0, 6)+"...";
			}else{
				description=title;
			}
			score_tv.setText("对“"+description+"”的疗效评分");
		}else{
			score_tv.setText("");
		}
	}
	/**
	 * Points the window at a new item. Unlike setTitle and init, a null or empty title here shows
	 * the generic overall-score heading instead of a blank one. Both bars are zeroed so the
	 * previous item's stars are not shown.
	 */
	public void setIdAndTitle(int position,int id,String title) {
		this.id = id;
		this.title = title;
		this.position=position;
		if (score_tv!=null) {
			if (title !=null&&!title.equals("")) {
				String description="";
				if (title.length()>=6) {
					description=title.substring(0, 6)+"...";
				}else{
					description=title;
				}
				score_tv.setText("对“"+description+"”的疗效评分");
			}else{
				score_tv.setText("综合评分");
			}
		}
		if (ratingbar!=null) {
			ratingbar.setRating(0f);
		}
		if (myRatingBar!=null) {
			myRatingBar.setStar(0f);
		}
		
	}

	public YpScorePopWindow(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public YpScorePopWindow(Context context,int position,int id,String title) {
		super(context);
		this.mContext = context;
		this.position=position;
		this.id = id;
		this.title = title;
		init();
	}

	/**
	 * The second constructor assigns title before calling this, because the heading is computed
	 * here from title.
	 */
	private void init() {
		view = LayoutInflater.from(mContext).inflate(
				R.layout.operation_score_popwindow, null);
		setContentView(view);
		// The window fills the screen and takes focus, and its translucent black background dims
		// the page behind it.
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0x55000000);
		setBackgroundDrawable(dw);
		score_tv = (TextView) view.findViewById(R.id.score_tv);
		if (title !=null&&!title.equals("")) {
			String description="";
			if (title.length()<6) {
				description=title;
			}else{
				description=title.substring(0, 6)+"...";
				
			}
			score_tv.setText("对“"+description+"”的疗效评分");
		}else{
			score_tv.setText("");
		}
		cancle_tv = (TextView) view.findViewById(R.id.cancle_tv);
		cancle_tv.setOnClickListener(this);
		publish_tv = (TextView) view.findViewById(R.id.publish_tv);
		publish_tv.setOnClickListener(this);
		scoregrade_tv=(TextView) view.findViewById(R.id.scoregrade_tv);
		ratingbar = (RatingBar) view.findViewById(R.id.ratingbar);
		ratingbar.setRating(0f);
		// Each rating maps to a grade word by its upper bound. For example, 2.5 fails the <=2.0
		// check and passes <=3.0, so it reads as the third grade. A value above 5.0 leaves the
		// label unchanged.
		ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				score=rating;
				if (rating<=1.0) {
					scoregrade_tv.setText("很差");
				}else if (rating<=2.0) {
					scoregrade_tv.setText("较差");
				}else if (rating<=3.0) {
					scoregrade_tv.setText("还行");
				}else if (rating<=4.0) {
					scoregrade_tv.setText("推荐");
				}else if (rating<=5.0) {
					scoregrade_tv.setText("力荐");
				}
			}
		});
		myRatingBar=(MyRatingBar) view.findViewById(R.id.myRatingBar);
        myRatingBar.setClickable(true);
        myRatingBar.setStar(0f);
        myRatingBar.setStepSize(MyRatingBar.StepSize.Full);	//设置评分精度
        // Uses the same grade mapping as the standard bar, so both widgets feed one score and one
        // label.
        myRatingBar.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {
            
            @Override
            public void onRatingChange(float RatingCount) {
                Log.w("RatingBar", "RatingBar-Count="+RatingCount);
                score=RatingCount;
                if (RatingCount<=1.0) {
					scoregrade_tv.setText("很差");
				}else if (RatingCount<=2.0) {
					scoregrade_tv.setText("较差");
				}else if (RatingCount<=3.0) {
					scoregrade_tv.setText("还行");
				}else if (RatingCount<=4.0) {
					scoregrade_tv.setText("推荐");
				}else if (RatingCount<=5.0) {
					scoregrade_tv.setText("力荐");
				}

            }
        });
	}

	/**
	 * Receives the item's position and id together with the chosen score when the user publishes.
	 */
	public interface ClickSendScoreTohttpLister {
		void SendScoreTohttp(int position, int id,float score);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancle_tv:
			dismiss();
			break;
		case R.id.publish_tv:
			// A listener must be registered with setClickSendScoreTohttpLister before publish is
			// tapped, because it is called without a null check. The window closes only after the
			// callback returns.
			clickSendScoreTohttpLister.SendScoreTohttp(position, id,score);
			dismiss();
			break;
		default:
			break;
		}
	}

	public ClickSendScoreTohttpLister getClickSendScoreTohttpLister() {
		return clickSendScoreTohttpLister;
	}

	public void setClickSendScoreTohttpLister(
			ClickSendScoreTohttpLister clickSendScoreTohttpLister) {
		this.clickSendScoreTohttpLister = clickSendScoreTohttpLister;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getTitle() {
		return title;
	}

}
