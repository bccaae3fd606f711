/*
 * Binds a list of comments to rows showing avatar, nickname, relative time, message text, attached
 * pictures, a tip button, a praise counter and reply and delete actions. Most user actions are not
 * handled here but passed to the supplied Handler as Message codes: 15 delete, 16 reply, 17 tap on
 * a replied-to name, 88 tip request, -77 already tipped, -88 own comment. Praise is the exception:
 * it calls forumdb.praise2http on a background thread, then updates the Comment and the row on the
 * UI thread. The viewer's userId decides whether delete is shown, whether an avatar tap opens a
 * contact page, and whether tipping is allowed.
 */
package com.solvezo.zhenlipai.activity.home.yitunew.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.util.DateUtils;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.contacts.ContactsDetialActivity;
import com.solvezo.zhenlipai.activity.home.forum2.ForumEssayUserLikedActivity;
import com.solvezo.zhenlipai.adapter.ForumDetailGridVAdapter;
import com.solvezo.zhenlipai.business.ForumBusiness;
import com.solvezo.zhenlipai.common.entites.Comment;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.ForumDashangBean;
import com.solvezo.zhenlipai.common.utils.common.TextviewClickableSpan;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class YituCaseCommentsAdapter extends BaseAdapter {

    private List<Comment> beans = new ArrayList<Comment>();
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Receives every Message this adapter sends; the codes and their payloads are listed in the
     * click handlers below.
     */
    private Handler handler;
    /**
     * The viewer's own id, compared with each comment's author id to pick own-comment behaviour.
     */
    private int userId;
    private String userToken;
    private int result = -1;
    private ForumBusiness forumdb;

    public YituCaseCommentsAdapter(Context context, int userId, String userToken, ForumBusiness forumdb, List<Comment> beans, Handler handler) {
        mContext = context;
        this.userId = userId;
        this.userToken = userToken;
        this.forumdb = forumdb;
        this.beans = beans;
        this.handler = handler;
        inflater = LayoutInflater.from(mContext);
    }


    public void setBeans(List<Comment> beans) {
        this.beans = beans;
    }

    public int getCount() {
        return beans.size();
    }

    public Object getItem(int index) {
        return beans.get(index);
    }

    public long getItemId(int pos) {
        return pos;
    }

    /**
     * Inflates a row or reuses a recycled one through the ViewHolder tag. Every view whose state
     * depends on the comment is reset on each call so a recycled row shows nothing from the
     * comment it held before.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.yitu_essay_comment_item, null);
            holder.ItemImg = (CircleHeadView) convertView.findViewById(R.id.forumHeadI);
            holder.nameTx = (TextView) convertView.findViewById(R.id.forumNameTx);
            holder.sourceTx = (TextView) convertView.findViewById(R.id.essay_source);
            holder.dashangBtn_rl = (RelativeLayout) convertView.findViewById(R.id.forumDashang_btn_rl);
            holder.dashangBtn_iv = (ImageView) convertView.findViewById(R.id.forumDashang_btn_iv);
            holder.dashangBtn = (TextView) convertView.findViewById(R.id.forumDashang);
            holder.contextTx = (TextView) convertView.findViewById(R.id.contentTx);
            holder.timeTx = (TextView) convertView.findViewById(R.id.forumTimeTX);
            holder.gridView = (MyGridView) convertView.findViewById(R.id.forumGridview);
            holder.dashang_jifen_rl = (RelativeLayout) convertView.findViewById(R.id.dashang_jifen_rl);
            holder.forumHeadImg_rl0 = (RelativeLayout) convertView.findViewById(R.id.forumHeadImg_rl0);
            holder.forumHeadImg_rl1 = (RelativeLayout) convertView.findViewById(R.id.forumHeadImg_rl1);
            holder.forumHeadImg_rl2 = (RelativeLayout) convertView.findViewById(R.id.forumHeadImg_rl2);
            holder.forumHeadImg_0 = (CircleHeadView) convertView.findViewById(R.id.forumHeadImg_0);
            holder.forumHeadImg_1 = (CircleHeadView) convertView.findViewById(R.id.forumHeadImg_1);
            holder.forumHeadImg_2 = (CircleHeadView) convertView.findViewById(R.id.forumHeadImg_2);
            holder.forumHeadImg_more_iv = (ImageView) convertView.findViewById(R.id.forumHeadImg_more_iv);
            holder.dashang_jifen_num = (TextView) convertView.findViewById(R.id.dashang_jifen_tv);
            holder.zan = (RelativeLayout) convertView.findViewById(R.id.forumZlLayout);
            holder.zan_iv = (ImageView) convertView.findViewById(R.id.good_imagei);
            holder.zan_tv = (TextView) convertView.findViewById(R.id.forumZlTx);
            holder.replay_tv = (TextView) convertView.findViewById(R.id.replay_tv);
            holder.delete_tv = (TextView) convertView.findViewById(R.id.delete_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Makes links, emails and phone numbers in the message text tappable.
        holder.contextTx.setAutoLinkMask(Linkify.ALL);

        final Comment comment = beans.get(position);

        // The liked-user avatar slots and the more icon are hidden here and are not shown again
        // anywhere in this method.
        holder.forumHeadImg_0.setVisibility(View.GONE);
        holder.forumHeadImg_1.setVisibility(View.GONE);
        holder.forumHeadImg_2.setVisibility(View.GONE);
        holder.forumHeadImg_rl0.setVisibility(View.GONE);
        holder.forumHeadImg_rl1.setVisibility(View.GONE);
        holder.forumHeadImg_rl2.setVisibility(View.GONE);
        holder.forumHeadImg_more_iv.setVisibility(View.GONE);

        // An empty or null portrait URL falls back to the default circle image instead of going
        // through GlideUtils.
        if (comment.getPortrait() != null && comment.getPortrait().length() > 0) {
            GlideUtils.display(mContext, holder.ItemImg, comment.getPortrait(), R.drawable.ic_circle_contact_default);
        } else {
            holder.ItemImg.setImageResource(R.drawable.ic_circle_contact_default);
        }

        // The literal text "null" is treated as having no nickname, the same as an empty string.
        if (!comment.getNickName().equals("") && !comment.getNickName().equals("null")) {
            holder.nameTx.setText(comment.getNickName());
        } else {
            holder.nameTx.setText("");
        }

        // The stored time is parsed with this pattern and turned into a relative label by
        // DateUtils. If parsing fails, the stack trace is printed and the time view is not
        // updated.
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
            String time = DateUtils.getTimestampString(simpleDateFormat.parse(comment.getTime()));
            holder.timeTx.setText(time);

        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        String contextstr = comment.getMessage();


        // Replies look like "回复给abc：hi". The full-width colon is tried first, then ':'. temp[0] is
        // "回复给abc", substring(3) drops the three-character prefix to give "@abc", and end becomes
        // ": hi". Only the first colon splits, so "回复给abc：a：b" shows ": a：b". With no colon at
        // all, end is just ": ".
        if(contextstr.startsWith("回复给")) {
            String[] temp = contextstr.split("：", 2);
            if (temp.length < 2){
                temp = contextstr.split(":", 2);
            }
            final String usernameStr = temp[0];
            String start = "回复给";
            String center = "@"+ usernameStr.substring(3);
            // split with a limit of 2 yields at most two parts, so this loop appends at most
            // temp[1].
            StringBuffer buffer = new StringBuffer();
            for(int i = 1;i<temp.length;i++){
                buffer.append(  temp[i]);
            }
            String end = ": "+buffer.toString();
            SpannableString nameSpannable = new SpannableString(center);
            // Only the "@name" part is clickable. The click sends code 17 with a Bundle holding
            // the comment and the name without the three-character prefix.
            TextviewClickableSpan clickSpan = new TextviewClickableSpan(center, mContext);
            nameSpannable.setSpan(clickSpan, 0, center.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            clickSpan.setTextviewClickbleSpanListener(new TextviewClickableSpan.TextviewClickableSpanListener() {
                @Override
                public void setClickLink() {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("comment", comment);
                    bundle.putString("usernick", usernameStr.substring(3));
                    Message m = new Message();
                    m.what = 17;
                    m.obj = bundle;
                    handler.sendMessage(m);
                }
            });

            // The text is built in three pieces so the span covers only the name.
            // LinkMovementMethod is what lets taps on the span reach its listener.
            holder.contextTx.setText(start);
            holder.contextTx.append(nameSpannable);
            holder.contextTx.append(end);
            holder.contextTx.setMovementMethod(LinkMovementMethod.getInstance());
        }else {
            holder.contextTx.setText(comment.getMessage());
        }

        // Opens the list of users who liked this comment, passing its id with datatype 1.
        holder.forumHeadImg_more_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Comment item = beans.get(position);
                Intent in = new Intent(mContext, ForumEssayUserLikedActivity.class);
                in.putExtra("dataid", item.getId());
                in.putExtra("datatype", 1);
                mContext.startActivity(in);
            }
        });

        // Tapping an avatar opens the author's contact detail page, filled from the comment.
        // Tapping your own avatar does nothing.
        holder.ItemImg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Comment header = beans.get(position);

                if (userId != header.getUserId()) {
                    Contact contact = new Contact();
                    contact.setImUserId(String.valueOf(header.getUserId()));
                    contact.setImNickName(header.getNickName());
                    contact.setImUserImage(header.getPortrait());

                    Intent i = new Intent(mContext, ContactsDetialActivity.class);
                    i.putExtra("contact", contact);
                    i.putExtra("fromGroup", true);
                    mContext.startActivity(i);
                }

            }
        });

        // An isexcpt value of 1 means the comment has already been tipped. The button then shows a
        // grey "tipped" state without its icon, and any other value shows the blue tip state.
        if (comment.getIsexcpt() == 1) {
            holder.dashangBtn_rl.setClickable(false);
            holder.dashangBtn.setText("已打赏");
            holder.dashangBtn.setTextColor(0xffffffff);
            holder.dashangBtn_rl.setBackgroundResource(R.drawable.bg_grey_roundcorner);
            holder.dashangBtn_iv.setVisibility(View.GONE);
        } else {
            holder.dashangBtn_rl.setClickable(true);
            holder.dashangBtn.setText("打赏");
            holder.dashangBtn.setTextColor(0xff6cc7e9);
            holder.dashangBtn_rl.setBackgroundResource(R.drawable.bg_blue_biankuang);
            holder.dashangBtn_iv.setVisibility(View.VISIBLE);
        }
        holder.dashangBtn_rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads the comment again at click time. It then checks in order: already tipped
                // sends -77, the viewer's own comment sends -88, and otherwise code 88 goes out
                // with a ForumDashangBean.
                Comment comment = beans.get(position);
                if (comment.getIsexcpt() == 1) {
                    handler.sendEmptyMessage(-77);
                } else if (userId == comment.getUserId()) {
                    handler.sendEmptyMessage(-88);
                } else {
                    //可打赏
                    ForumDashangBean bean = new ForumDashangBean();
                    bean.setDataid(comment.getId());
                    bean.setBenefitid(comment.getUserId());
                    bean.setBenefitImg(comment.getPortrait());
                    Log.i("22222222222222,vv", "" + comment.getPortrait());
                    bean.setDatatype(1);
                    bean.setPaynum(0);
                    // The row position travels with the bean, so the Handler side can find which
                    // row the tip was for.
                    bean.setPosition(position);
                    bean.setNickname(comment.getNickName());
                    Message m = new Message();
                    m.what = 88;//有打赏信息
                    m.obj = bean;
                    handler.sendMessage(m);
                }
            }
        });

        // Final copies of the praise views let the network callback below update them.
        final RelativeLayout lay = holder.zan;
        final ImageView iv = holder.zan_iv;
        final TextView tv = holder.zan_tv;
        // isPraise 0 means the viewer has not praised this comment (grey icon); any other value
        // shows the highlighted icon.
        if (comment.getIsPraise() == 0) {
            holder.zan_iv.setBackgroundResource(R.drawable.yitucase_zan);
            holder.zan_tv.setTextColor(Color.parseColor("#a0a0a0"));
        } else {
            holder.zan_iv.setBackgroundResource(R.drawable.yitucase_zan_s);
            holder.zan_tv.setTextColor(Color.parseColor("#2280ff"));
        }
        holder.zan_tv.setText(String.valueOf(comment.getPraiseCount()));
        holder.zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled until the request finishes, so repeated taps cannot send several praise
                // requests at once. It is re-enabled on the UI thread whatever the outcome.
                lay.setClickable(false);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Stays -1 if praise2http throws, so an exception counts as failure and
                        // the comment is left as it was.
                        int status = -1;
                        try {
                            // This runs off the UI thread. The result is read back in the UI
                            // callback, where 0 counts as success.
                            status = forumdb.praise2http(userId,
                                    userToken, comment.getId(), 0, comment.getIsPraise());
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            final int finalStatus = status;
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    lay.setClickable(true);
                                    if (finalStatus == 0) {
                                        // The flag and the stored praise count are updated: 5
                                        // when not yet praised becomes 6, and 5 when praised
                                        // becomes 4.
                                        if (comment.getIsPraise() == 0) {
                                            comment.setIsPraise(1);
                                            comment.setPraiseCount(comment.getPraiseCount() + 1);
                                            iv.setBackgroundResource(R.drawable.yitucase_zan_s);
                                            tv.setText(String.valueOf(comment.getPraiseCount()));
                                            tv.setTextColor(Color.parseColor("#2280ff"));
                                        } else {
                                            comment.setIsPraise(0);
                                            comment.setPraiseCount(comment.getPraiseCount() - 1);
                                            iv.setBackgroundResource(R.drawable.yitucase_zan);
                                            tv.setText(String.valueOf(comment.getPraiseCount()));
                                            tv.setTextColor(Color.parseColor("#a0a0a0"));
                                        }
                                    }
                                }
                            });

                        }
                    }
                }).start();
            }
        });

        // Delete is offered only on the viewer's own comments.
        if (comment.getUserId() == userId) {
            holder.delete_tv.setVisibility(View.VISIBLE);
        } else {
            holder.delete_tv.setVisibility(View.GONE);
        }
        holder.delete_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 15 hands the comment to the Handler for deletion.
                Message m = new Message();
                m.what = 15;
                m.obj = comment;
                handler.sendMessage(m);
            }
        });

        holder.replay_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 16 hands the comment to the Handler to start a reply.
                Message m = new Message();
                m.what = 16;
                m.obj = comment;
                handler.sendMessage(m);
            }
        });

        // Collects each picture URL in order. The grid gets a new ForumDetailGridVAdapter on every
        // bind and stays hidden when the picture list is null or empty.
        if (comment.getPicBeans() != null && comment.getPicBeans().size() > 0) {
            List<String> pics = new ArrayList<String>();
            for (int i = 0; i < comment.getPicBeans().size(); i++) {
                pics.add(comment.getPicBeans().get(i).getPicUrl());

            }
            holder.gridView.setVisibility(View.VISIBLE);
            holder.gridView.setAdapter(new ForumDetailGridVAdapter(mContext, pics));
        } else {
            holder.gridView.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches the row's child views after the first findViewById pass, so later binds of a recycled
     * row skip the lookups.
     */
    class ViewHolder {
        CircleHeadView ItemImg;
        TextView nameTx;
        TextView sourceTx;
        TextView timeTx;
        TextView contextTx;
        TextView delete_tv;
        TextView replay_tv;
        CircleHeadView forumHeadImg_0, forumHeadImg_1, forumHeadImg_2;
        RelativeLayout forumHeadImg_rl0, forumHeadImg_rl1, forumHeadImg_rl2;
        ImageView forumHeadImg_more_iv;
        TextView dashangBtn;
        RelativeLayout dashangBtn_rl;
        ImageView dashangBtn_iv;
        TextView dashang_jifen_num;
        RelativeLayout dashang_jifen_rl;
        MyGridView gridView;
        RelativeLayout zan;
        TextView zan_tv;
        ImageView zan_iv;
    }
}
