/*
 * Binds each comment row: avatar and name (or an anonymous placeholder), text, time, like count
 * and reply count, plus a like toggle. Tapping the like area disables it and sends the request on
 * a background thread. It then returns to the UI thread to re-enable the area and, only when the
 * call returned 0, flip isGood on the bean and update the icon, colour and count. The bean is
 * changed in place, so a later rebind of the same row shows the new state. The adapter's context
 * must be an Activity, because the UI update goes through runOnUiThread.
 */
package com.solvezo.zhenlipai.activity.home.daily.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.daily.bean.CommentDDD;
import com.solvezo.zhenlipai.activity.home.daily.utils.DailyConnection;

import java.util.List;

public class CommentAdapter extends MyBaseAdapter<CommentDDD> {
    /**
     * userid and token are only forwarded to the like request; the adapter never changes them.
     */
    private int userid;
    private String token;

    public CommentAdapter(int userid, String token, int mLayoutRes, List<CommentDDD> mData) {
        super(mLayoutRes, mData);
        this.userid = userid;
        this.token = token;

    }

    @Override
    public void bindView(final ViewHolder holder, final CommentDDD obj) {

        // Only an isAnonymous of 1 hides the user's own image and nickname; any other value shows
        // them.
        if (obj.getIsAnonymous() == 1) {
            holder.setImageResource(R.id.headView,R.drawable.gdl_docpage_niming);
            holder.setText(R.id.nameTx, "匿名用户");
        } else {
            holder.setImageUrl(R.id.headView, obj.getUserImage(), R.drawable.ic_circle_contact_default);

            holder.setText(R.id.nameTx, obj.getNickName());
        }
        holder.setText(R.id.contentTx, obj.getCommentContent());
        holder.setText(R.id.timeTv, obj.getTime());
        // The count shown comes straight from the bean; the click handler below keeps the bean and
        // this text in step after a like or unlike.
        holder.setText(R.id.good_tv, obj.getGoodNum() + "");
        // Only 1 counts as liked; any other value draws the grey icon and grey count.
        if (obj.getIsGood() == 1) {
            holder.setImageResource(R.id.good_iv, R.drawable.ic_circle_zan_blue);
            holder.setTextColor(R.id.good_tv, context.getResources().getColor(R.color.new_blue));
        } else {
            holder.setImageResource(R.id.good_iv, R.drawable.ic_circle_zan_grey);
            holder.setTextColor(R.id.good_tv, Color.parseColor("#a0a0a0"));

        }


        holder.setText(R.id.replay_tv, obj.getChildCount() + "");
        // Captured as final so the inner runnables can disable and re-enable this same view.
        final RelativeLayout goodrl = (RelativeLayout) holder.getView(R.id.good_layout);
        holder.setOnClickListener(R.id.good_layout, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Disabling the area before the thread starts keeps a second tap from sending
                // another request while the first is pending. The finally block re-enables it, so
                // the area comes back after a failure or an exception too.
                goodrl.setClickable(false);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // A one-element array, because the anonymous runnable can only capture
                        // final locals yet must pass its result to the UI runnable; it stays false
                        // if the call throws.
                        final boolean[] succeeded = {false};
                        try {
                            // Sends the current isGood so the server knows which way to toggle.
                            // The result is kept for this request only.
                            succeeded[0] = DailyConnection.praiseCommentsToHttp(userid, token, obj.getCommentid(), obj.getIsGood(), 42) == 0;
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    goodrl.setClickable(true);
                                    if (succeeded[0]) {
                                        // The branch reads isGood as it was before the request, so
                                        // a 0 becomes a like and any other value an unlike.
                                        if (obj.getIsGood() == 0) {
                                            obj.setIsGood(1);
                                            holder.setImageResource(R.id.good_iv, R.drawable.ic_circle_zan_blue);
                                            holder.setTextColor(R.id.good_tv, context.getResources().getColor(R.color.new_blue));
                                            // goodNum follows the like, so a stored 5 shows 6
                                            // after liking and 5 again after unliking.
                                            obj.setGoodNum(obj.getGoodNum() + 1);
                                            holder.setText(R.id.good_tv, String.valueOf(obj.getGoodNum()));

                                        } else {
                                            obj.setIsGood(0);
                                            holder.setImageResource(R.id.good_iv, R.drawable.ic_circle_zan_grey);
                                            holder.setTextColor(R.id.good_tv, Color.parseColor("#a0a0a0"));
                                            obj.setGoodNum(obj.getGoodNum() - 1);
                                            holder.setText(R.id.good_tv, String.valueOf(obj.getGoodNum()));
                                        }

                                    }
                                }
                            });
                        }
                    }
                }).start();
            }
        });
    }
}
