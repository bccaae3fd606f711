/*
 * Shows a full-screen popup with a star rating bar, a label naming the chosen rating, and cancel
 * and publish buttons. The rating listener keeps the latest star count in score; publish hands
 * that score to the registered ClickSendScoreTohttpLister and then closes the window, while cancel
 * just closes it.
 */
package com.solvezo.zhenlipai.activity.home.hospitalRankinglist.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.medicalEncyclopedia.view.MyRatingBar;

/**
 *
 * 描述：评分提交窗口
 */

public class ScorePopWindow2 extends PopupWindow implements View.OnClickListener
{
    private Context mContext;
    private View view;
    private TextView publish_tv,cancle_tv,score_tv;
    /**
     * Starts at 0 and changes only through the rating listener, so publishing without touching the
     * stars sends 0.
     */
    private float score=0;
    private ClickSendScoreTohttpLister clickSendScoreTohttpLister;
    public interface ClickSendScoreTohttpLister
    {
        void SendScoreTohttp(float score);
    }

    /**
     * Needs to be called before publish is tapped, since onClick calls the listener directly.
     */
    public void setClickSendScoreTohttpLister(ClickSendScoreTohttpLister clickSendScoreTohttpLister)
    {
        this.clickSendScoreTohttpLister = clickSendScoreTohttpLister;
    }

    public ScorePopWindow2(Context context)
    {
        super(context);
        mContext=context;
        init();
    }

    private void init()
    {
        view=LayoutInflater.from(mContext).inflate(R.layout.rankinglist_score_popwindow,null);
        this.setContentView(view);
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        // Focusable so the popup receives key and touch focus while it is shown.
        this.setFocusable(true);
        // 0x55000000 is an ARGB colour, a translucent black that dims the screen behind the
        // full-screen content.
        ColorDrawable dw=new ColorDrawable(0x55000000);
        this.setBackgroundDrawable(dw);
        cancle_tv= (TextView) view.findViewById(R.id.cancle_tv);
        cancle_tv.setOnClickListener(this);
        publish_tv= (TextView) view.findViewById(R.id.publish_tv);
        publish_tv.setOnClickListener(this);
        score_tv= (TextView) view.findViewById(R.id.score_tv);

        MyRatingBar myRatingBar= (MyRatingBar) view.findViewById(R.id.myRatingBar);
        myRatingBar.setClickable(true);
        myRatingBar.setStar(0.0f);
        myRatingBar.setStepSize(MyRatingBar.StepSize.Full);
        myRatingBar.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount)
            {
                Log.w("RatingBar","RatingBar-Count="+RatingCount);
                score=RatingCount;
                // Each threshold is an upper bound checked in order, so 3 fails <=1 and <=2 and
                // shows 好, 3.5 would show 很好, and a count above 5 leaves the label unchanged.
                if (RatingCount<=1)
                {
                    score_tv.setText("差");
                }else if (RatingCount<=2)
                {
                    score_tv.setText("一般");
                }else if (RatingCount<=3)
                {
                    score_tv.setText("好");
                }else if (RatingCount<=4)
                {
                    score_tv.setText("很好");
                }else if (RatingCount<=5)
                {
                    score_tv.setText("非常好");
                }
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View view)
    {
        VdsAgent.onClick(this, view);
        switch (view.getId())
        {
            case R.id.cancle_tv:
                dismiss();
                break;
            case R.id.publish_tv:
                // The score is the float last reported by the rating bar; the popup is dismissed
                // only after SendScoreTohttp returns.
                clickSendScoreTohttpLister.SendScoreTohttp(score);
                dismiss();
                break;
        }
    }
}
