/*
 * Shows a full-screen popup with a dimmed background where the user picks a whole-star score on a
 * MyRatingBar. A word for the chosen score is shown, and the score goes to a registered listener
 * when publish is tapped. The score field is written by the rating listener and read by onClick.
 * It stays 0 if the user publishes without touching the bar. setClickSendScoreTohttpLister must be
 * called before publish is tapped, because onClick calls the listener directly.
 */
package com.solvezo.zhenlipai.activity.home.hospital_ranking.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.medicalEncyclopedia.view.MyRatingBar;

public  class ScorePopWindow2 extends PopupWindow implements View.OnClickListener {

    private Context mContext;
    private View view;
    private TextView cancle_tv,publish_tv,score_tv;
    /**
     * Starts at 0 to match the bar's initial star value set in init.
     */
    private float score =0;
    private ClickSendScoreTohttpLister clickSendScoreTohttpLister;

    public ScorePopWindow2(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init(){
        view = LayoutInflater.from(mContext).inflate(R.layout.rankinglist_score_popwindow, null);
        setContentView(view);  //为窗体设置View组件
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);   //设置窗体的宽和高
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);    //设置窗体可获得焦点
        // Alpha 0x55 is 85 of 255, so the black backdrop is about one third opaque.
        ColorDrawable dw = new ColorDrawable(0x55000000);    //实例化一个ColorDrawable颜色为半透明
        setBackgroundDrawable(dw);   //设置窗体的背景

        cancle_tv=(TextView)view.findViewById(R.id.cancle_tv);
        cancle_tv.setOnClickListener(this);
        publish_tv=(TextView)view.findViewById(R.id.publish_tv);
        publish_tv.setOnClickListener(this);
        score_tv=view.findViewById(R.id.score_tv);

        MyRatingBar myRatingBar = (MyRatingBar) view.findViewById(R.id.myRatingBar);
        myRatingBar.setClickable(true);
        myRatingBar.setStar(0.0f);
        myRatingBar.setStepSize(MyRatingBar.StepSize.Full);
        myRatingBar.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                Log.w("RatingBar","RatingBar-Count="+ratingCount);
                score=ratingCount;
                // With full steps the rating is a whole number. For example, 0 or 1 shows the
                // first word and 3 shows the third, while a value above 5 leaves the text
                // unchanged.
                if(ratingCount<=1){
                    score_tv.setText("差");
                }else if(ratingCount<=2){
                    score_tv.setText("一般");
                }else if(ratingCount<=3){
                    score_tv.setText("好");
                }else if(ratingCount<=4){
                    score_tv.setText("很好");
                }else if(ratingCount<=5){
                    score_tv.setText("非常好");
                }
            }
        });

    }



    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancle_tv) {
            dismiss();
        } else if (id == R.id.publish_tv) {
            // The listener gets the last score from the rating callback, and the popup closes
            // after the listener returns.
            clickSendScoreTohttpLister.SendScoreTohttp(score);
            dismiss();
        }
    }

    public interface ClickSendScoreTohttpLister{
        void SendScoreTohttp(float score);
    }
    public void setClickSendScoreTohttpLister(ClickSendScoreTohttpLister clickSendScoreTohttpLister) {
        this.clickSendScoreTohttpLister = clickSendScoreTohttpLister;
    }


}
