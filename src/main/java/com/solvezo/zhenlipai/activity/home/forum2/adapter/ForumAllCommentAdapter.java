/*
 * Binds a list of Comment entries for one forum post into reusable row views, filling in avatar,
 * nickname, time, message text, reward summary, like state and attached pictures. Most user
 * actions are not carried out here. Delete, reply, reward and taps on a reply target become
 * Message objects sent to the Handler given to the constructor, using what codes 15, 16, 88 and 17
 * and the empty codes -77 and -88, so the owning screen decides what happens. The like button is
 * handled here instead: it calls ForumBusiness.praise2http on a new thread and updates the Comment
 * and the row on the UI thread when the call returns 0. Avatar and reward-list taps open other
 * screens through FeatureRouter paths.
 */
package com.solvezo.zhenlipai.activity.home.forum2.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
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

import com.solvezo.library.R;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.adapter.ForumDetailGridVAdapter;
import com.solvezo.zhenlipai.business.ForumBusiness;
import com.solvezo.zhenlipai.common.entites.Comment;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.entites.ForumDashangBean;
import com.solvezo.zhenlipai.common.utils.common.TextviewClickableSpan;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Description：互动论坛全部评论列表适配器
 */
public class ForumAllCommentAdapter extends BaseAdapter {

    /**
     * 全部评论集合
     */
    private List<Comment> beans;
    /**
     * 主贴实体
     */
    private Essay essay;

    private LayoutInflater inflater;
    private Context mContext;

    /**
     * Receives every action message built by the row click listeners; the owner must handle each
     * what code used in getView.
     */
    private Handler handler;
    /**
     * Id of the current user. It is compared with each comment's getUserId to show the delete
     * action, to block rewarding one's own comment and to skip opening one's own contact page, and
     * it is sent with userToken in the like request.
     */
    private int userId;
    private String userToken;

    private int result = -1;

    /**
     * Used only by the like listener, and always called from a background thread.
     */
    private ForumBusiness forumdb;

    /**
     * The list is stored by reference, not copied. mContext should be an Activity, because the
     * like callback only re-enables the button and updates the row when mContext is an Activity
     * that is not finishing.
     */
    public ForumAllCommentAdapter(Context mContext, int userId, String userToken, ForumBusiness forumdb, List<Comment> beans, Essay essay, Handler handler) {
        super();
        this.beans = beans;
        this.essay = essay;
        this.handler = handler;
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        this.userId = userId;
        this.userToken = userToken;
        this.forumdb = forumdb;
    }

    @Override
    public int getCount() {

        // The list must not be null, since its size is read directly.
        return beans.size();
    }

    @Override
    public Object getItem(int arg0) {
        return beans.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The position serves as the id, so an id follows the slot rather than the comment when
        // the list changes.
        return arg0;
    }

    /**
     * Caches each row's child views so that recycled rows skip findViewById. The fields are set
     * once, when a row is inflated, and reused for every later bind.
     */
    class ViewHolder {
        TextView dashangBtn, dashang_jifen_num, timeTx, replay_tv, delete_tv;
        TextView contextTx;
        RelativeLayout dashangBtn_rl, zan, dashang_jifen_rl;
        ImageView zan_iv, dashangBtn_iv;
        TextView zan_tv;
        TextView nameTx;
        TextView sourceTx;
        CircleHeadView ItemImg, forumHeadImg_0, forumHeadImg_1, forumHeadImg_2;
        RelativeLayout forumHeadImg_rl0, forumHeadImg_rl1, forumHeadImg_rl2;
        ImageView forumHeadImg_more_iv;
        MyGridView gridView;
    }

    /**
     * Every view state is set again on each call, because a recycled row may still show another
     * comment. Listeners are replaced on each bind and capture this position and comment.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {


            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.forum_allcomment_item, null);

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


            holder.zan = (RelativeLayout) convertView
                    .findViewById(R.id.forumZlLayout);

            holder.zan_iv = (ImageView) convertView
                    .findViewById(R.id.good_imagei);
            holder.zan_tv = (TextView) convertView.findViewById(R.id.forumZlTx);
            holder.replay_tv = (TextView) convertView.findViewById(R.id.replay_tv);
            holder.delete_tv = (TextView) convertView.findViewById(R.id.delete_tv);

            convertView.setTag(holder);
        } else {
            // A recycled row has its holder in the tag, set when the row was first inflated.
            holder = (ViewHolder) convertView.getTag();

        }

        // 配置链接效果
        holder.contextTx.setAutoLinkMask(Linkify.ALL);
        final Comment comment = beans.get(position);

        // All three reward avatars and the more arrow are hidden first, because a recycled row may
        // have shown more of them. Only the slots filled below are made visible again.
        holder.forumHeadImg_0.setVisibility(View.GONE);
        holder.forumHeadImg_1.setVisibility(View.GONE);
        holder.forumHeadImg_2.setVisibility(View.GONE);
        holder.forumHeadImg_rl0.setVisibility(View.GONE);
        holder.forumHeadImg_rl1.setVisibility(View.GONE);
        holder.forumHeadImg_rl2.setVisibility(View.GONE);
        holder.forumHeadImg_more_iv.setVisibility(View.GONE);

        // The reward block depends on getExcptcount, not on the avatar list. A count above zero
        // shows the summary even with no avatar list. For example, a count of 3 and a pay count of
        // 20 give "3人打赏（积分+20）".
        if (comment.getExcptcount() > 0) {
            holder.dashang_jifen_rl.setVisibility(View.VISIBLE);
            holder.dashang_jifen_num.setText(comment.getExcptcount() + "人打赏" + "（积分+" + comment.getPaycount() + "）");
            if (comment.getDashangUserBeans() != null && comment.getDashangUserBeans().size() > 0) {
                // Only the first three entries get an avatar slot, and indexes of 3 and up match
                // no case. With two rewarders, slots 0 and 1 show and slot 2 stays hidden.
                for (int j = 0; j < comment.getDashangUserBeans().size(); j++) {
                    switch (j) {
                        case 0:
                            holder.forumHeadImg_rl0.setVisibility(View.VISIBLE);
                            holder.forumHeadImg_0.setVisibility(View.VISIBLE);
                            // A null or empty portrait falls back to the default head image. It is
                            // set directly so that an older image on the recycled view is
                            // replaced.
                            if (comment.getDashangUserBeans().get(j).getPortrait() != null && comment.getDashangUserBeans().get(j).getPortrait().length() > 0) {
                                GlideUtils.display(mContext, holder.forumHeadImg_0, comment
                                        .getDashangUserBeans().get(j).getPortrait(), R.drawable.ic_circle_contact_default);
                            } else {
                                holder.forumHeadImg_0.setImageResource(R.drawable.ic_circle_contact_default);
                            }
                            break;
                        case 1:
                            holder.forumHeadImg_rl1.setVisibility(View.VISIBLE);
                            holder.forumHeadImg_1.setVisibility(View.VISIBLE);
                            if (comment.getDashangUserBeans().get(j).getPortrait() != null && comment.getDashangUserBeans().get(j).getPortrait().length() > 0) {
                                GlideUtils.display(mContext, holder.forumHeadImg_1, comment
                                        .getDashangUserBeans().get(j).getPortrait(), R.drawable.ic_circle_contact_default);
                            } else {
                                holder.forumHeadImg_1.setImageResource(R.drawable.ic_circle_contact_default);
                            }
                            break;
                        case 2:
                            holder.forumHeadImg_rl2.setVisibility(View.VISIBLE);
                            holder.forumHeadImg_2.setVisibility(View.VISIBLE);
                            if (comment.getDashangUserBeans().get(j).getPortrait() != null && comment.getDashangUserBeans().get(j).getPortrait().length() > 0) {
                                GlideUtils.display(mContext, holder.forumHeadImg_2, comment
                                        .getDashangUserBeans().get(j).getPortrait(), R.drawable.ic_circle_contact_default);
                            } else {
                                holder.forumHeadImg_2.setImageResource(R.drawable.ic_circle_contact_default);
                            }
                            break;
                    }
                }
                // The more arrow shows whenever at least one rewarder is listed, not only when
                // there are more than three. Its click opens the full user list.
                holder.forumHeadImg_more_iv.setVisibility(View.VISIBLE);
            }
        } else {
            holder.dashang_jifen_rl.setVisibility(View.GONE);
        }


        // The same rule applies to the author's own avatar: a null or empty portrait uses the
        // default image.
        if (comment.getPortrait() != null && comment.getPortrait().length() > 0) {

            GlideUtils.display(mContext, holder.ItemImg, comment
                    .getPortrait(), R.drawable.ic_circle_contact_default);

        } else {
            holder.ItemImg.setImageResource(R.drawable.ic_circle_contact_default);
        }

        // getNickName must not return null, since equals is called on it. The empty string and the
        // literal text "null" both show a blank name.
        if (comment.getNickName().equals("")
                || comment.getNickName().equals("null")) {
            holder.nameTx.setText("");
        } else {
            holder.nameTx
                    .setText(comment.getNickName());
        }

        try {
            // The time string is parsed with this pattern and formatted for display by
            // ConverterUtils.getTimestampString. If parsing fails, the exception is only printed
            // and timeTx is left as it was.
            holder.timeTx.setText(ConverterUtils.getTimestampString(new SimpleDateFormat("yyyy-MM-dd HH:m:s")
                    .parse(comment.getTime())));
        } catch (ParseException e) {

            e.printStackTrace();
        }

        final String comments = comment.getMessage();
        String start = "回复给";

        // A message that begins with the reply prefix is split into a target part and a body. The
        // full-width colon is tried first, and the ASCII colon is used only when the first split
        // gives fewer than two parts. For example, "回复给abc：hi" gives "回复给abc" and "hi".
        if (comments.startsWith(start)) {

            String[] dashnow = comments.split("：", 2);
            if (dashnow.length < 2) {
                dashnow = comments.split(":", 2);
            }

            // If neither colon is found, dashnow holds the whole message, so the name part is the
            // full text and the body is empty.
            final String givenName = dashnow[0];

            // substring(3) drops the three characters of the prefix, so "回复给abc" becomes "@abc".
            // The same bare name goes into the click Bundle.
            final String thisText = "@" + givenName.substring(3);
            StringBuffer buffer = new StringBuffer();

            // Splitting stops at the first colon, so any colons after it are kept. For example,
            // "a：b：c" displays as "b：c".
            for (int j = 1; j < dashnow.length; j++) {
                buffer.append(dashnow[j]);
            }
            // The body is shown after ": ", so "hi" is displayed as ": hi".
            String buffers = ": " + buffer.toString();
            SpannableString sp = new SpannableString(thisText);
            // Only the @name part is clickable. A tap sends what 17 with a Bundle holding the
            // comment under "comment" and the bare name under "usernick".
            TextviewClickableSpan myClick = new TextviewClickableSpan(thisText, mContext);
            sp.setSpan(myClick, 0, thisText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            myClick.setTextviewClickbleSpanListener(() -> {
                Bundle bundle = new Bundle();
                bundle.putSerializable("comment", comment);
                bundle.putString("usernick", givenName.substring(3));
                Message message = new Message();
                message.what = 17;
                message.obj = bundle;
                handler.sendMessage(message);

            });
            // The visible text is rebuilt as the prefix, then the clickable @name, then the body.
            // LinkMovementMethod is needed for the span to receive taps.
            holder.contextTx.setText("回复给");
            holder.contextTx.append(sp);
            holder.contextTx.append(buffers);
            holder.contextTx.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            holder.contextTx.setText(comment.getMessage());
        }
        holder.forumHeadImg_more_iv.setOnClickListener(v -> {
            // The comment is read again from beans at the captured position when tapped, so it
            // reflects what the list holds at that index at click time.
            final Comment comment1 = beans.get(position);

            // The extras are collected in an Intent and passed on as its Bundle: dataid is the
            // comment id and datatype is 1.
            Intent intent = new Intent();
            intent.putExtra("dataid", comment1.getId());
            intent.putExtra("datatype", 1);
            FeatureRouter.getInstance().startFeatureComponent(mContext, "/forum/v2/essay/userLiked", intent.getExtras());
        });


        holder.ItemImg.setOnClickListener(v -> {
            final Comment comment1 = beans.get(position);
            // Tapping another user's avatar opens their contact detail page, using a Contact built
            // from the comment. Tapping one's own avatar does nothing.
            if (userId != comment1.getUserId()) {
                Contact contact = new Contact();
                contact.setImUserId(String.valueOf(comment1.getUserId()));
                contact.setImNickName(comment1.getNickName());
                contact.setImUserImage(comment1.getPortrait());
                Intent intent = new Intent();
                intent.putExtra("contact", contact);
                intent.putExtra("fromGroup", true);
                FeatureRouter.getInstance().startFeatureComponent(mContext, "/contacts/detail", intent.getExtras());
            }
        });


        // When isexcpt is 1, the button is set to the grey "already rewarded" style with no icon.
        // When it is 0, the button is set to the blue reward style with its icon shown.
        if (comment.getIsexcpt() == 1) {//1已打赏，0未打赏

            // setOnClickListener below makes the view clickable again, so the listener itself also
            // checks getIsexcpt.
            holder.dashangBtn_rl.setClickable(false);

            holder.dashangBtn.setText("已打赏");
            holder.dashangBtn.setTextColor(Color.WHITE);
            holder.dashangBtn_rl.setBackgroundResource(R.drawable.bg_grey_roundcorner);
            holder.dashangBtn_iv.setVisibility(View.GONE);
        } else {
            holder.dashangBtn_rl.setClickable(true);

            holder.dashangBtn.setText("打赏");
            holder.dashangBtn.setTextColor(0xFF6CC7E9);

            holder.dashangBtn_rl.setBackgroundResource(R.drawable.bg_blue_biankuang);
            holder.dashangBtn_iv.setVisibility(View.VISIBLE);
        }

        //打赏
        holder.dashangBtn_rl.setOnClickListener(v -> {
            // There are three outcomes. If the comment is already rewarded, an empty -77 is sent.
            // If it is the user's own comment, an empty -88 is sent. Otherwise a ForumDashangBean
            // with datatype 1, paynum 0 and the row position is sent as what 88, and the owner
            // completes the reward.
            final Comment comment1 = beans.get(position);
            if (comment1.getIsexcpt() == 1) {
                handler.sendEmptyMessage(-77);
            } else {
                if (userId == comment1.getUserId()) {
                    handler.sendEmptyMessage(-88);
                } else {
                    ForumDashangBean forumDashangBean = new ForumDashangBean();
                    forumDashangBean.setDataid(comment1.getId());
                    forumDashangBean.setBenefitid(comment1.getUserId());
                    forumDashangBean.setBenefitImg(comment1.getPortrait());
                    Log.i("22222222222222,vv", comment1.getPortrait() + "");
                    forumDashangBean.setDatatype(1);
                    forumDashangBean.setPaynum(0);
                    forumDashangBean.setPosition(position);
                    forumDashangBean.setNickname(comment1.getNickName());

                    Message msg = new Message();
                    msg.what = 88;
                    msg.obj = forumDashangBean;
                    handler.sendMessage(msg);

                }
            }
        });




        // These are final copies for the like listener and its UI-thread callback, which both run
        // after getView has returned.
        final TextView zan_tv = holder.zan_tv;
        final ImageView zan_iv = holder.zan_iv;
        final RelativeLayout zan = holder.zan;

        // getIsPraise is 0 for not liked and any other value for liked, which selects the grey or
        // blue icon and text color. The count is always shown from getPraiseCount.
        if (comment.getIsPraise() == 0) {// 0无 1已点赞
            holder.zan_iv.setBackgroundResource(R.drawable.ic_circle_zan_grey);
            holder.zan_tv.setTextColor(Color.parseColor("#a0a0a0"));

        } else {
            holder.zan_iv.setBackgroundResource(R.drawable.ic_circle_zan_blue);
            holder.zan_tv.setTextColor(mContext.getResources().getColor(R.color.new_blue));

        }

        holder.zan_tv.setText(comment.getPraiseCount() + "");

        //点赞
        holder.zan.setOnClickListener(v -> {
            //过滤短时间连续点击
            zan.setClickable(false);
            // praise2http returns its status directly, so it runs on a plain thread rather than
            // the UI thread. status starts at -1, so an exception counts as failure.
            new Thread(() -> {
                int status = -1;
                try {

                // The comment's current getIsPraise is sent with its id and 0. The callback then
                // flips that same flag on success.
                status = forumdb.praise2http(userId, userToken, comment.getId(), 0, comment.getIsPraise());

                } catch (final Exception e) {
                    e.printStackTrace();
                } finally {
                    final int finalStatus = status;
                    // The button is re-enabled and the row is updated only while mContext is a
                    // live Activity. Otherwise the button stays unclickable.
                    if (mContext != null && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
                        ((Activity) mContext).runOnUiThread(() -> {
                            zan.setClickable(true);
                            // Only status 0 counts as success. Any other result, including -1
                            // after an exception, leaves the comment, icon and count unchanged.
                            if (finalStatus == 0) {

                                // The new state is derived from the comment's current getIsPraise.
                                // The flag and the stored praise count are updated here; for
                                // example, 5 becomes 6 after a like.
                                if (comment.getIsPraise() == 0) {
                                    comment.setIsPraise(1);
                                    comment.setPraiseCount(comment.getPraiseCount() + 1);
                                    zan_iv.setBackgroundResource(R.drawable.ic_circle_zan_blue);
                                    zan_tv.setText(comment.getPraiseCount() + "");
                                    zan_tv.setTextColor(mContext.getResources().getColor(R.color.new_blue));
                                } else {
                                    comment.setIsPraise(0);
                                    comment.setPraiseCount(comment.getPraiseCount() - 1);
                                    zan_iv.setBackgroundResource(R.drawable.ic_circle_zan_grey);
                                    zan_tv.setText(comment.getPraiseCount() + "");
                                    zan_tv.setTextColor(Color.parseColor("#808080"));

                                }
                            }

                        });

                    }
                }

            }).start();
        });

        // The delete action is shown only on the current user's own comments.
        if (comment.getUserId() == userId) {
            holder.delete_tv.setVisibility(View.VISIBLE);
        } else {
            holder.delete_tv.setVisibility(View.GONE);
        }


        // Sends what 15 with the comment and leaves the delete itself to the Handler's owner.
        holder.delete_tv.setOnClickListener(v -> {
            Message message = new Message();
            message.what = 15;
            message.obj = comment;
            handler.sendMessage(message);
        });

        // Sends what 16 with the comment so that the owner can open a reply to it.
        holder.replay_tv.setOnClickListener(v -> {
            Message message = new Message();
            message.what = 16;
            message.obj = comment;
            handler.sendMessage(message);
        });





        // 可能有图片数据
        if (comment.getPicBeans() != null && comment.getPicBeans().size() > 0) {
            // The picture URLs are copied into a new list, and a new ForumDetailGridVAdapter is
            // set on every bind, so a recycled grid never keeps the previous comment's pictures.
            List<String> pics = new ArrayList<String>();
            for (int j = 0; j < comment.getPicBeans().size(); j++) {
                pics.add(comment.getPicBeans().get(j).getPicUrl());
            }

            holder.gridView.setVisibility(View.VISIBLE);
            ForumDetailGridVAdapter forumDetailGridVAdapter = new ForumDetailGridVAdapter(mContext, pics);
            holder.gridView.setAdapter(forumDetailGridVAdapter);
        } else {
            // With no pictures the grid is hidden, which also covers a recycled row that showed
            // pictures before.
            holder.gridView.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Only the list reference is replaced. The caller must call notifyDataSetChanged for rows to
     * refresh, and the list must not be null because getCount reads its size.
     */
    public void setBeans(List<Comment> beans) {
        this.beans = beans;
    }
}
