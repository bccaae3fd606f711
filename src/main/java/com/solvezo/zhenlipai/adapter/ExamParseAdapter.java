/*
 * Fills one list row per UserParse with the avatar image, nickname, jiexi text, a DateUtils time
 * string built from addtime, the zannum count, the renqi marker and a like icon. Tapping the like
 * icon flips the item's like flag on a worker thread. The model and the row change at once, then
 * ExamBusinessImpl is called, and an exception puts both back. Tapping the avatar of another user
 * opens ContactsDetialActivity for that user. Both click handlers use the context and userid given
 * to the four-argument constructor.
 */
package com.solvezo.zhenlipai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.util.DateUtils;
import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.contacts.ContactsDetialActivity;
import com.solvezo.zhenlipai.business.businessImpl.ExamBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.UserParse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ExamParseAdapter extends MyBaseAdapter<UserParse> {
    /**
     * Used to get ExamBusinessImpl, to post to the UI thread and to start the contact screen; the
     * casts in bindView require it to be an Activity.
     */
    private Context context;
    /**
     * The current user's id, sent with each like request and compared with each item's userid.
     */
    private String userid;

    /**
     * Leaves context and userid null, but both click handlers in bindView use them, so rows that
     * can be tapped need the four-argument constructor.
     */
    public ExamParseAdapter(int mLayoutRes, List<UserParse> mData){
        super(mLayoutRes,mData);
    }
    public ExamParseAdapter(int mLayoutRes, List<UserParse> mData,Context context,String userid){
        this(mLayoutRes,mData);
        this.context = context;
        this.userid = userid;
    }
    @Override
    public void bindView(ViewHolder holder, UserParse obj) {
        // addtime must match yyyy-MM-dd HH:mm:ss to parse.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        // If parsing fails, the exception is printed and date stays null, which is then what
        // DateUtils receives.
        try {
            date = sdf.parse(obj.getAddtime());
        }catch (Exception e){
            e.printStackTrace();
        }
        // getZannum must hold a decimal integer, or Integer.valueOf throws NumberFormatException
        // and the row is not bound.
        final int zannum = Integer.valueOf(obj.getZannum());
        holder.setImageUrl(R.id.portrait,obj.getImg());
        holder.setText(R.id.nickname,obj.getNickname());
        holder.setText(R.id.jiexi,obj.getJiexi());
        holder.setText(R.id.time, DateUtils.getTimestampString(date));
        holder.setText(R.id.zan_num,""+zannum);
        // renqi is visible only when biaozhi is neither null nor empty.
        if(obj.getBiaozhi() != null && !"".equals(obj.getBiaozhi())){
            holder.getView(R.id.renqi).setVisibility(View.VISIBLE);
        }else{
            holder.getView(R.id.renqi).setVisibility(View.GONE);
        }


        // Only the exact string "0" shows the plain icon, and any other like value shows the
        // filled one; getLike must not be null.
        if(obj.getLike().equals("0")){
            ((ImageView)holder.getView(R.id.zan)).setImageResource(R.drawable.essay_detail_zan);
        }else{
            ((ImageView)holder.getView(R.id.zan)).setImageResource(R.drawable.essay_detail_zan_ok);
        }
        // Each tap starts its own thread, so quick taps can queue several requests for the same
        // item.
        holder.getView(R.id.zan).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Locking on the item makes taps on the same item run one after another,
                        // each starting from what the previous tap left.
                        synchronized (obj) {
                        // current count, since earlier clicks may have changed it since binding
                        final String zan = obj.getZannum();
                        // like and zan are kept so the catch block can put them back.
                        final String like = obj.getLike();
                        final int count = Integer.valueOf(zan);
                        try {
                            // The model and the view are updated before the request is sent. An
                            // exception from insertcomment or deletecomment restores the earlier
                            // like state and count.
                            if(obj.getLike().equals("0")){
                                // This runs on the worker thread, so the view is changed through
                                // runOnUiThread, and the network call follows on this same thread.
                                obj.setLike("1");
                                // Example: zannum "4" becomes "5" while like becomes "1".
                                obj.setZannum(""+(count+1));
                                ((Activity)context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        holder.setText(R.id.zan_num,""+(count+1));
                                        ((ImageView)holder.getView(R.id.zan)).setImageResource(R.drawable.essay_detail_zan_ok);
                                    }
                                });
                                ExamBusinessImpl.getInstance(context).insertcomment(userid, obj.getAid());
                            }else{
                                obj.setLike("0");
                                // The decrease stops at zero: "3" gives "2", while "1" and "0"
                                // both give "0".
                                obj.setZannum(count-1>0?""+(count-1):"0");
                                ((Activity)context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Same floor at zero as the model update, so the text
                                        // matches the stored zannum.
                                        if(count-1>0){
                                            holder.setText(R.id.zan_num,""+(count-1));
                                        }else{
                                            holder.setText(R.id.zan_num,"0");
                                        }
                                        ((ImageView)holder.getView(R.id.zan)).setImageResource(R.drawable.essay_detail_zan);
                                    }
                                });
                                ExamBusinessImpl.getInstance(context).deletecomment(userid, obj.getAid());
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            // Puts back the like flag and count read at the start of this tap,
                            // whichever branch threw.
                            obj.setLike(like);
                            obj.setZannum(zan);
                            ((Activity)context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // count was parsed from the restored zan string, so the text
                                    // and icon match the model again.
                                    holder.setText(R.id.zan_num,""+count);
                                    ((ImageView)holder.getView(R.id.zan)).setImageResource(like.equals("0")?R.drawable.essay_detail_zan:R.drawable.essay_detail_zan_ok);
                                }
                            });
                        }
                        }
                    }
                }).start();
            }
        });

        holder.getView(R.id.portrait).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                String userId_ = obj.getUserid();
                // Tapping one's own avatar does nothing.
                if (!userid.equals(userId_)) {
                    // The Contact carries this item's userid, nickname and img, and goes out as
                    // the "contact" extra with fromGroup set to true.
                    Contact contact = new Contact();
                    contact.setImUserId(String.valueOf(userId_));
                    contact.setImNickName(obj.getNickname());
                    contact.setImUserImage(obj.getImg());
                    Intent i = new Intent(context, ContactsDetialActivity.class);
                    i.putExtra("contact", contact);
                    i.putExtra("fromGroup",true);
                    context.startActivity(i);
                }
            }
        });
    }
}
