/*
 * Binds question comments to rows that show the author, the posting time, the content, an optional
 * quoted parent comment, a praise count and a tip count. Reply taps, tip taps and taps on the
 * quoted nickname do not act here: they send the comment data to the host's Handler as what 5, 6
 * and 3. Praise taps call the server on a new thread. The result is then applied on the UI thread
 * to the same AskComment object held in commentList and to that row's views, so a later rebind
 * shows the new state. The context must be an Activity, because results are posted back through
 * runOnUiThread.
 */
package com.solvezo.zhenlipai.activity.home.hospitalRankinglist.adapter;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.util.DateUtils;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.contacts.ContactsDetialActivity;
import com.solvezo.zhenlipai.activity.home.RegisterDialogActivity;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.AskComment;
import com.solvezo.zhenlipai.business.CommonBusinness;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.ForumDashangBean;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.TextviewClickableGdlSpan;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 提问评论
 */
public class AskCommentAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Receives every message this adapter sends. Each sendMessage call is made from a click
     * handler on the UI thread.
     */
    Handler handler;
    private ArrayList<AskComment> commentList;
    /**
     * The viewer's ID. It is turned into a string and compared with each comment's getUserID() to
     * hide the reply button and to block self-tips and opening one's own profile.
     */
    private int userId;
    private String userToken;
    /**
     * Taken from the constructor's datatype and passed unchanged as the type argument of
     * praiseCommentsToHttp.
     */
    private int goodType;
    private CommonBusinness commonBusinness;
    /**
     * Shared by all rows. Each praise response resets it and then sets it on the UI thread, so it
     * only reflects the most recent response.
     */
    private boolean ispraiseFlag;
    /**
     * An image given to the constructor and put into every tip bean through setBenefitImg,
     * whichever comment is tipped.
     */
    private String userimg;
    public AskCommentAdapter(Handler handler,Context context, int userId, String userToken, int datatype, ArrayList<AskComment> commentList, CommonBusinness commonBusinness,String userimg) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.commentList = commentList;
        this.userId = userId;
        this.userToken = userToken;
        this.goodType = datatype;
        this.commonBusinness = commonBusinness;
        this.handler=handler;
        this.ispraiseFlag = false;
        this.userimg=userimg;
    }

    /**
     * Swaps only the list reference. The caller must still call notifyDataSetChanged before the
     * list redraws.
     */
    public void setcommentList(ArrayList<AskComment> commentList) {
        this.commentList = commentList;

    }

    @Override
    public int getCount() {
        // commentList must not be null, or size() throws.
        return this.commentList.size();
    }

    @Override
    public Object getItem(int position) {
        return commentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the ID, so IDs shift whenever items are added or removed.
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Row views are inflated once and then recycled. The ViewHolder stored as the tag saves
        // repeating findViewById on later binds.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.hosranking_ask_comment_item, null);
            holder.headImg = (CircleHeadView) convertView.findViewById(R.id.forumHeadImg);
            holder.attestation_iv = (ImageView) convertView.findViewById(R.id.attestation_iv);
            holder.nameTx = (TextView) convertView.findViewById(R.id.forumNameTx);
            holder.timeTx = (TextView) convertView.findViewById(R.id.forumTimeTx);
            holder.tv_jobtitle = (TextView) convertView.findViewById(R.id.tv_jobtitle);
            holder.tv_hospital = (TextView) convertView.findViewById(R.id.tv_hospital);
            holder.ll_good = (RelativeLayout) convertView.findViewById(R.id.good_rl);
            holder.iv_good = (ImageView) convertView.findViewById(R.id.good_iv);
            holder.tv_good = (TextView) convertView.findViewById(R.id.good_tv);
            holder.content_tv = (TextView) convertView.findViewById(R.id.content0_tv);
            holder.super_lay_rl = (RelativeLayout) convertView.findViewById(R.id.super_lay_rl);
            holder.contentSuper_tv = (TextView) convertView.findViewById(R.id.contentSuper_tv);
            holder.replay_tv = (TextView) convertView.findViewById(R.id.replay_tv);
            holder.shang_ll = (LinearLayout) convertView.findViewById(R.id.shang_ll);
            holder.shang_iv = (ImageView) convertView.findViewById(R.id.shang_iv);
            holder.shang_tv = (TextView) convertView.findViewById(R.id.shang_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Applied on every bind with all link types Linkify supports, so URLs and similar text in
        // the comment become tappable.
        holder.content_tv.setAutoLinkMask(Linkify.ALL);
        holder.contentSuper_tv.setAutoLinkMask(Linkify.ALL);
        final AskComment comment = commentList.get(position);
        //设置bean点赞情况图标
        if (comment.getIsPraise() == 1) {
            holder.iv_good.setImageResource(R.drawable.gdl_prachospital_good_blue);
            holder.tv_good.setTextColor(0xFF599FFF);
        } else {
            holder.iv_good.setImageResource(R.drawable.gdl_prachospital_good_grey);
            holder.tv_good.setTextColor(0xFFC6C6C6);
        }
        //设置bean点赞数目
        if (comment.getPraiseNum() > 0) {
            // A count of 3 shows "3". A count of 0 or less shows the "有用" label instead.
            holder.tv_good.setText(comment.getPraiseNum() + "");
        } else {
            holder.tv_good.setText("有用");
        }
        // A value of 0 shows the author's real identity and 1 shows the anonymous look. Any other
        // value only resets the avatar.
        if (comment.getIsAnonymous() == 0) {
            //设置认证图标
            if (comment.getIsCertification() == 2) {
                holder.attestation_iv.setVisibility(View.VISIBLE);
            } else {
                holder.attestation_iv.setVisibility(View.GONE);
            }
            // A null or empty image URL falls back to the default grey avatar.
            if (comment.getUserImage() != null && comment.getUserImage().length() > 0 && comment.getIsAnonymous() != 1) {
                GlideUtils.display(context, holder.headImg, comment.getUserImage(), R.drawable.default_contacts_grey);
            } else {
                holder.headImg.setImageResource(R.drawable.default_contacts_grey);
            }
            holder.nameTx.setText(comment.getNickName());
        } else if (comment.getIsAnonymous() == 1) {
            holder.nameTx.setText("匿名用户");
            holder.headImg.setImageResource(R.drawable.gdl_docpage_niming);
            holder.attestation_iv.setVisibility(View.GONE);
        } else {
            holder.headImg.setImageResource(R.drawable.default_contacts_grey);
        }
        //设置bean职位
        CheckUtils.setTextViewData(holder.tv_jobtitle, comment.getDoctorTitle());
        //设置bean医院
        CheckUtils.setTextViewData(holder.tv_hospital, comment.getHospitalName());

        //设置bean发布时间
        try {
            // If the time cannot be parsed, timeTx shows the time string as it came.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
            // The parsed date is turned into a display string by DateUtils.getTimestampString.
            Date whenDate = sdf.parse(comment.getPostingTime());
            String stamp = DateUtils.getTimestampString(whenDate);
            holder.timeTx.setText(stamp);
        } catch (ParseException e) {
            e.printStackTrace();
            holder.timeTx.setText(comment.getPostingTime());
        }
        //设置评论内容
        holder.content_tv.setText(comment.getPostingContent());

        //设置点击头像进入个人信息
        holder.headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The profile opens only when the comment's user ID differs from the viewer's userId
                // and the comment is not anonymous. Taps on the viewer's own avatar do nothing.
                if (!comment.getUserID().equals(String.valueOf(userId)) && comment.getIsAnonymous() != 1) {
                    // The profile screen receives a Contact built from the comment's ID, nickname
                    // and image, plus a fromGroup flag set to true.
                    Contact contact = new Contact();
                    contact.setImUserId(comment.getUserID());
                    contact.setImNickName(comment.getNickName());
                    contact.setImUserImage(comment.getUserImage());
                    Intent i = new Intent(context,
                            ContactsDetialActivity.class);
                    i.putExtra("contact", contact);
                    i.putExtra("fromGroup", true);
                    context.startActivity(i);
                }
            }
        });
        // 评论回复
        if (comment.getUserID().equals(userId + "")) {
            holder.replay_tv.setVisibility(View.GONE);
        } else {
            holder.replay_tv.setVisibility(View.VISIBLE);
        }
        holder.replay_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The reply itself is up to the host: it gets what 5 with the tapped comment.
                Message m = new Message();
                m.what = 5;
                m.obj = comment;
                handler.sendMessage(m);
            }
        });
        // An isShang value of 1 marks the comment as already tipped by the viewer and shows the
        // blue icon and text.
        if (comment.getIsShang() == 1) {
            holder.shang_iv.setImageResource(R.drawable.icon_forum_shang_blue);
            holder.shang_tv.setTextColor(Color.parseColor("#2280ff"));
        } else {
            holder.shang_iv.setImageResource(R.drawable.icon_forum_shang);
            holder.shang_tv.setTextColor(Color.parseColor("#c5c5c5"));
        }
        // shangNum is a string. Null or non-numeric text leaves the count at 0, so "abc" shows the
        // "打赏" label while "12" shows 12.
        int shangnum = 0;
        try {
            shangnum = Integer.parseInt(comment.getShangNum());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (shangnum > 0) {
            holder.shang_tv.setText(shangnum + "");
        } else {
            holder.shang_tv.setText("打赏");
        }
        holder.shang_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The checks run in order: already tipped, then the viewer's own comment, and only
                // then is a tip request built.
                if (comment.getIsShang() == 1) {
                    Toast toast = Toast.makeText(context, "已打赏过该用户，不能重复打赏！", Toast.LENGTH_SHORT);
                    if (!(toast instanceof Toast)) {
                        toast.show();
                    } else {
                        VdsAgent.showToast(toast);
                    }
                } else if (comment.getUserID().equals(userId + "")) {
                    Toast toast = Toast.makeText(context, "不能给自己打赏！", Toast.LENGTH_SHORT);
                    if (!(toast instanceof Toast)) {
                        toast.show();
                    } else {
                        VdsAgent.showToast(toast);
                    }
                } else {
                    ForumDashangBean shang = new ForumDashangBean();
                    // The posting ID and user ID must be numeric strings, because Integer.parseInt
                    // throws otherwise.
                    shang.setDataid(Integer.parseInt(comment.getPostingID()));
                    shang.setBenefitid(Integer.parseInt(comment.getUserID()));
                    shang.setBenefitImg(userimg);
                    // The data type is fixed at 1 and the amount starts at 0. The bean also
                    // records the row index and the author's nickname.
                    shang.setDatatype(1);
                    shang.setPaynum(0);
                    shang.setPosition(position);
                    shang.setNickname(comment.getNickName());
                    Message m = new Message();
                    // The host gets what 6 with the tip bean and handles the payment.
                    m.what = 6;
                    m.obj = shang;
                    handler.sendMessage(m);
                }
            }
        });


        // 是否有父类评论
        final AskComment superiorComment = comment.getSuperAskComment();
        // The parent block shows only when a parent comment exists and its content is not null or
        // empty.
        if (superiorComment != null && superiorComment.getPostingContent() != null && !superiorComment.getPostingContent().equals("")) {
            holder.super_lay_rl.setVisibility(View.VISIBLE);
            String nnn;
            if (superiorComment.getIsAnonymous() == 1) {
                nnn = "匿名用户";
            } else {
                nnn = superiorComment.getNickName();
            }
            holder.content_tv.setText("回复@" + nnn + "：" + comment.getPostingContent());
            String start, center, end;
            start = "回复给";
            center = "@" + nnn;
            end = ": " + comment.getPostingContent();
            final String nickname = nnn;
            // Only the "@nickname" part is clickable and coloured. For nickname "Li" and content
            // "ok", the row reads "回复给" + "@Li" + ": ok", and only "@Li" reacts to taps.
            SpannableString spanttt = new SpannableString(center);
            TextviewClickableGdlSpan clickttt = new TextviewClickableGdlSpan(center, context, 0xFF2280FF);
            spanttt.setSpan(clickttt, 0, center.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            clickttt.setTextviewClickbleSpanListener(new TextviewClickableGdlSpan.TextviewClickableSpanListener() {
                @Override
                public void setClickLink() {
                    // The host gets what 3 with a Bundle holding the parent comment and the
                    // nickname as displayed, which is "匿名用户" for an anonymous parent.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("comment", superiorComment);
                    bundle.putString("usernick", nickname);
                    Message m = new Message();
                    m.what = 3;
                    m.obj = bundle;
                    handler.sendMessage(m);
                }
            });
            holder.content_tv.setText(start);
            holder.content_tv.append(spanttt);
            holder.content_tv.append(end);
            // Without LinkMovementMethod, taps on the clickable span would never reach its
            // listener.
            holder.content_tv.setMovementMethod(LinkMovementMethod.getInstance());
            holder.contentSuper_tv.setVisibility(View.VISIBLE);
            // The parent is quoted below as "@name：content".
            holder.contentSuper_tv.setText("@" + nnn + "：" + superiorComment.getPostingContent());
        } else {
            // Without a parent, content_tv keeps the plain content set earlier, and both parent
            // views are hidden.
            holder.contentSuper_tv.setVisibility(View.GONE);
            holder.super_lay_rl.setVisibility(View.GONE);
        }

        // 点赞操作
        holder.ll_good.setOnClickListener(new OnClick(holder, position));

        return convertView;
    }

    /**
     * 点赞操作
     */
    private class OnClick implements View.OnClickListener {
        private ViewHolder holder;
        /**
         * Read from commentList when the listener is created, so the tap acts on the item that was
         * bound to the row at that time.
         */
        private AskComment comment;

        public OnClick(ViewHolder holder, int position) {
            this.holder = holder;
            comment = commentList.get(position);
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Only the good_rl view triggers a request. Any other ID is ignored.
            switch (v.getId()) {
                case R.id.good_rl:
                    // An already praised comment sends opertype 1, which cancels. Otherwise it
                    // sends opertype 0, which praises. Disabling the button first stops repeated
                    // taps from sending duplicate requests while one is pending.
                    if (comment.getIsPraise() == 1) {
                        holder.ll_good.setClickable(false);
                        praiseOperation(comment, 1, holder.tv_good, holder.iv_good);
                    } else {
                        holder.ll_good.setClickable(false);
                        praiseOperation(comment, 0, holder.tv_good, holder.iv_good);
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * 点赞或取消点赞操作
         */
        private void praiseOperation(final AskComment comment, final int opertype, final TextView praiseTv, final ImageView praiseIv) {
            // When the viewer's ID equals 1093, no request is sent: RegisterDialogActivity opens
            // and the button is re-enabled.
            if (userId == Integer.parseInt("1093")) {
                Intent intent = new Intent(context, RegisterDialogActivity.class);
                context.startActivity(intent);
                holder.ll_good.setClickable(true);
            } else if (NetworkDetector.note_Intent(context) == 0) {
                Toast toast = Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT);
                if (!(toast instanceof Toast)) {
                    toast.show();
                } else {
                    VdsAgent.showToast(toast);
                }
                holder.ll_good.setClickable(true);
            } else {
                // The HTTP call runs off the UI thread. Every view change it causes is posted back
                // through runOnUiThread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The posting ID is parsed here, so a non-numeric ID throws and ends
                            // in the catch below.
                            final int status = commonBusinness.praiseCommentsToHttp(
                                    userId, userToken, Integer.parseInt(comment.getPostingID()), goodType, opertype);
                            ((Activity) context).runOnUiThread(new Runnable() {  //更新相关UI
                                @Override
                                public void run() {
                                    ispraiseFlag = false;
                                    // A status of 0 counts as success. A status of -1 or any other
                                    // value leaves the flag false, which leads to the failure
                                    // toast.
                                    switch (status) {
                                        case -1:
                                            ispraiseFlag = false;
                                            break;
                                        case 0:
                                            ispraiseFlag = true;
                                            break;
                                        default:
                                            break;
                                    }
                                    // The count changes only when the request succeeded. For
                                    // example, a praise takes 3 to 4 and turns the icon blue, and
                                    // a cancel takes 4 to 3. A count that reaches 0 shows "有用",
                                    // as binding does.
                                    if (opertype == 0 && ispraiseFlag) {
                                        comment.setPraiseNum(comment.getPraiseNum() + 1);
                                        comment.setIsPraise(1);
                                        praiseTv.setTextColor(0xFF599FFF);
                                        praiseTv.setText(comment.getPraiseNum() + "");
                                        praiseIv.setImageResource(R.drawable.gdl_prachospital_good_blue);
                                    } else if (opertype == 1 && ispraiseFlag) {
                                        comment.setPraiseNum(comment.getPraiseNum() - 1);
                                        comment.setIsPraise(0);
                                        praiseTv.setTextColor(0xFFC6C6C6);
                                        praiseTv.setText(comment.getPraiseNum() > 0 ? comment.getPraiseNum() + "" : "有用");
                                        praiseIv.setImageResource(R.drawable.gdl_prachospital_good_grey);
                                    } else {
                                        Toast toast1 = Toast.makeText(context, "操作失败，请检查网络连接", Toast.LENGTH_SHORT);
                                        if (!(toast1 instanceof Toast)) {
                                            toast1.show();
                                        } else {
                                            VdsAgent.showToast(toast1);
                                        }
                                    }
                                    // Re-enables the button after a success or a failure, so the
                                    // next tap can run.
                                    holder.ll_good.setClickable(true);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast toast1 = Toast.makeText(context, "操作失败，请检查网络连接", Toast.LENGTH_SHORT);
                                    if (!(toast1 instanceof Toast)) {
                                        toast1.show();
                                    } else {
                                        VdsAgent.showToast(toast1);
                                    }
                                    holder.ll_good.setClickable(true);
                                }
                            });
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * Holds the views of one row, looked up once when that row is inflated.
     */
    private final class ViewHolder {
        CircleHeadView headImg;
        ImageView attestation_iv;
        TextView nameTx, timeTx, replay_tv, shang_tv, tv_jobtitle, tv_hospital, tv_good, content_tv;
        RelativeLayout ll_good;
        ImageView iv_good;
        TextView contentSuper_tv;
        RelativeLayout super_lay_rl;
        LinearLayout shang_ll;
        ImageView shang_iv;
    }
}
