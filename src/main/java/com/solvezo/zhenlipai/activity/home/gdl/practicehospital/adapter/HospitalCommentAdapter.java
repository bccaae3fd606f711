/*
 * Binds the comments of a practice-hospital topic into list rows and handles taps on their images,
 * avatars, reply nicknames and praise buttons. getView reuses row views through ViewHolder and
 * fills in author details, time and text. It lays out up to two picture areas, one for the comment
 * itself and one for the comment it replies to, and attaches per-row listeners. Praise taps go
 * through the inner OnClick, which calls CommonBusinness on a worker thread, updates the
 * CommonComment in place and refreshes the row on the UI thread. Nickname taps in replies are not
 * handled here but are posted to the supplied Handler as message 3.
 */
package com.solvezo.zhenlipai.activity.home.gdl.practicehospital.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.home.gdl.adapter.PicGridViewAdapter;
import com.solvezo.zhenlipai.business.CommonBusinness;
import com.solvezo.zhenlipai.common.entites.CommentPicBean;
import com.solvezo.zhenlipai.common.entites.CommonComment;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.TextviewClickableGdlSpan;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 实习医院话题详情评论适配器
 */
public class HospitalCommentAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private ArrayList<CommonComment> commentList;
    private int userId;
    private String userToken;
    /**
     * Passed unchanged to praiseCommentsToHttp as its type argument; it comes from the
     * constructor's datatype parameter.
     */
    private int goodType;
    private CommonBusinness commonBusinness;
    /**
     * Receives a message with what 3 and a Bundle holding the replied-to comment and its display
     * name when a reply nickname is tapped.
     */
    Handler handler;
    /**
     * Shared by every row: each praise result overwrites it on the UI thread, just before the
     * branch that updates the counts reads it.
     */
    private boolean ispraiseFlag;

    /**
     * The list is held by reference, so changes made to it by the caller or by praise results show
     * up on the next bind once the adapter is refreshed.
     */
    public HospitalCommentAdapter(Handler handler, Context context, int userId, String userToken, int datatype, ArrayList<CommonComment> commentList, CommonBusinness commonBusinness) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.commentList = commentList;
        this.userId = userId;
        this.userToken = userToken;
        this.goodType = datatype;
        this.commonBusinness = commonBusinness;
        this.handler = handler;

        this.ispraiseFlag = false;
    }

    @Override
    public int getCount() {
        return commentList.size();
    }

    @Override
    public Object getItem(int position) {
        return commentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Binds one row. Every visible property is set on each call because a recycled row still
     * carries the previous comment's images, colours and listeners.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        final ViewHolder holder;
        // On first use of a row, the layout is inflated and its children are cached in a
        // ViewHolder kept as the view tag; recycled rows fetch it back with getTag.
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.gdl_prachospital_hosdetial_comment_item, null);
            holder.headImg = (CircleHeadView) view.findViewById(R.id.forumHeadImg);
            holder.attestation_iv = (ImageView) view.findViewById(R.id.attestation_iv);
            holder.nameTx = (TextView) view.findViewById(R.id.forumNameTx);
            holder.tv_Level = (TextView) view.findViewById(R.id.tv_Level);
            holder.timeTx = (TextView) view.findViewById(R.id.forumTimeTx);
            holder.tv_jobtitle = (TextView) view.findViewById(R.id.tv_jobtitle);
            holder.tv_hospital = (TextView) view.findViewById(R.id.tv_hospital);
            holder.ll_good = (RelativeLayout) view.findViewById(R.id.good_rl);
            holder.iv_good = (ImageView) view.findViewById(R.id.good_iv);
            holder.tv_good = (TextView) view.findViewById(R.id.good_tv);
            holder.content_tv = (TextView) view.findViewById(R.id.content0_tv);

            holder.essayImagesLayout = (RelativeLayout) view.findViewById(R.id.essay_images_layout);
            holder.essayImage0 = (ImageView) view.findViewById(R.id.essay_images_iv0);
            holder.essayImage1 = (ImageView) view.findViewById(R.id.essay_images_iv1);
            holder.essayImage2 = (ImageView) view.findViewById(R.id.essay_images_iv2);
            holder.essayImages = (GridView) view.findViewById(R.id.essay_images);
            holder.super_lay_rl = (RelativeLayout) view.findViewById(R.id.super_lay_rl);
            holder.contentSuper_tv = (TextView) view.findViewById(R.id.contentSuper_tv);
            holder.essayImagesLayoutSuper = (RelativeLayout) view.findViewById(R.id.essay_images_layout_super);
            holder.essayImage0Super = (ImageView) view.findViewById(R.id.essay_images_iv0_super);
            holder.essayImage1Super = (ImageView) view.findViewById(R.id.essay_images_iv1_super);
            holder.essayImage2Super = (ImageView) view.findViewById(R.id.essay_images_iv2_super);
            holder.essayImagesSuper = (GridView) view.findViewById(R.id.essay_images_super);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        // Link detection is set before setText, so URLs, emails and phone numbers in the text
        // become tappable.
        holder.content_tv.setAutoLinkMask(Linkify.ALL);
        holder.contentSuper_tv.setAutoLinkMask(Linkify.ALL);

        final CommonComment comment = commentList.get(position);
        // Builds a list of usable picture URLs, dropping null beans and URLs that are null, empty
        // or the literal string "null". If none remain, the picture area is hidden, just as when
        // there are no beans at all.
        if (comment.getPicBeans() != null && comment.getPicBeans().size() > 0) {
            List<String> mlist = new ArrayList<String>();
            for (int kk = 0; kk < comment.getPicBeans().size(); kk++) {
                CommentPicBean tempH = comment.getPicBeans().get(kk);
                if (tempH == null || tempH.getPicUrl() == null || tempH.getPicUrl().equals("null") || tempH.getPicUrl().equals("")) {
                    continue;
                }
                mlist.add(tempH.getPicUrl());
            }

            if (mlist.size() > 0) {
                // The listener captures this row's filtered list, so a tap opens the viewer with
                // exactly the pictures shown. FLAG_ACTIVITY_NEW_TASK lets the start succeed when
                // context is not an Activity.
                holder.essayImagesLayout.setOnClickListener(v -> {
                    Intent intent = new Intent(context, ForumPicDetailActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putStringArrayListExtra("fourmPicPath",
                            (ArrayList<String>) mlist);
                    context.startActivity(intent);
                });
                holder.essayImagesLayout.setVisibility(View.VISIBLE);
                // Layout is chosen by count: one picture uses essayImage0, two use essayImage1 and
                // essayImage2, and three or more hide all three and fill the grid. For example,
                // five URLs give a five-cell PicGridViewAdapter.
                if (mlist.size() == 1) {
                    GlideUtils.display(context, holder.essayImage0, mlist.get(0));
                    holder.essayImage0.setVisibility(View.VISIBLE);
                    holder.essayImage1.setVisibility(View.GONE);
                    holder.essayImage2.setVisibility(View.GONE);
                    holder.essayImages.setVisibility(View.GONE);

                } else if (mlist.size() == 2) {
                    GlideUtils.display(context, holder.essayImage1, mlist.get(0));
                    GlideUtils.display(context, holder.essayImage2, mlist.get(1));

                    holder.essayImage0.setVisibility(View.GONE);
                    holder.essayImage1.setVisibility(View.VISIBLE);
                    holder.essayImage2.setVisibility(View.VISIBLE);
                    holder.essayImages.setVisibility(View.GONE);

                } else {
                    holder.essayImage0.setVisibility(View.GONE);
                    holder.essayImage1.setVisibility(View.GONE);
                    holder.essayImage2.setVisibility(View.GONE);
                    holder.essayImages.setVisibility(View.VISIBLE);
                    holder.essayImages.setAdapter(new PicGridViewAdapter(context,
                            mlist));

                }

            } else {
                holder.essayImagesLayout.setVisibility(View.GONE);
            }
        } else {
            holder.essayImagesLayout.setVisibility(View.GONE);
        }

        // isGood 1 means the current user has already praised this comment. praiseOperation
        // applies the same icon and colour pairs again after a successful toggle.
        if (comment.getIsGood() == 1) {
            holder.iv_good.setImageResource(R.drawable.gdl_prachospital_good_blue);
            holder.tv_good.setTextColor(-10903553);
        } else {
            holder.iv_good.setImageResource(R.drawable.gdl_prachospital_good_grey);
            holder.tv_good.setTextColor(-3750202);
        }
        holder.tv_good.setText(comment.getGoodNum() + "");

        // Anonymous comments show a fixed name and avatar and never the certification badge,
        // whatever their certification value.
        if (comment.getIsAnonymous() == 1) {
            holder.nameTx.setText("匿名用户");
            holder.headImg.setImageResource(R.drawable.gdl_docpage_niming);
            holder.attestation_iv.setVisibility(View.GONE);
        } else {
            // Only a certification value of 2 shows the badge.
            if (comment.getIsCertification() == 2) {
                holder.attestation_iv.setVisibility(View.VISIBLE);
            } else {
                holder.attestation_iv.setVisibility(View.GONE);
            }
            // A null or empty image URL falls back to the default avatar resource.
            if (comment.getUserImage() != null && comment.getUserImage().length() > 0)
                GlideUtils.display(context, holder.headImg, comment.getUserImage(), R.drawable.gdl_default_avatar);
            else {
                holder.headImg.setImageResource(R.drawable.gdl_default_avatar);
            }
            holder.nameTx.setText(comment.getNickName());
        }
        holder.tv_Level.setText(comment.getUserLevel());
        // Hidden only for a non-null empty or "null" string; a null title takes the else branch
        // and is set as the text.
        if (comment.getUserDoctorTitle() != null && (comment.getUserDoctorTitle().equals("") || comment.getUserDoctorTitle().equals("null"))) {
            holder.tv_jobtitle.setVisibility(View.GONE);
        } else {
            holder.tv_jobtitle.setVisibility(View.VISIBLE);
            holder.tv_jobtitle.setText(comment.getUserDoctorTitle());
        }
        // Same rule as the job title above.
        if (comment.getUserHospital() != null && (comment.getUserHospital().equals("") || comment.getUserHospital().equals("null"))) {
            holder.tv_hospital.setVisibility(View.GONE);
        } else {
            holder.tv_hospital.setVisibility(View.VISIBLE);
            holder.tv_hospital.setText(comment.getUserHospital());
        }

        // Parses the comment's time text with the pattern shown and hands the Date to
        // ConverterUtils for display; an unparseable string leaves the time blank.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
            String time = ConverterUtils.getTimestampString(sdf.parse(comment.getTime()));
            holder.timeTx.setText(time);
        } catch (ParseException e) {
            e.printStackTrace();
            holder.timeTx.setText("");
        }
        holder.content_tv.setText(comment.getCommentContent());
        // The listener looks the comment up again by the position captured at bind time. It
        // ignores taps on the user's own avatar and on anonymous comments; otherwise it opens the
        // contact detail route with a Contact built from the author's id, nickname and image.
        holder.headImg.setOnClickListener(v -> {
            final CommonComment com = commentList.get(position);
            if (userId == com.getUserId() || com.getIsAnonymous() == 1) {
                return;
            }
            Contact contact = new Contact();
            contact.setImUserId(String.valueOf(com.getUserId()));
            contact.setImNickName(com.getNickName());
            contact.setImUserImage(com.getUserImage());
            Intent intent = new Intent();
            intent.putExtra("contact", contact);
            intent.putExtra("fromGroup", true);
            FeatureRouter.getInstance().startFeatureComponent(context, "/contacts/detail", intent.getExtras());
        });

        // The comment this one replies to, if any. Its pictures use the same filtering and
        // one/two/many layout as above, in the Super views.
        final CommonComment comment2 = comment.getSuperiorComment();
        if (comment2 != null && comment2.getPicBeans() != null && comment2.getPicBeans().size() > 0) {
            List<String> mlist = new ArrayList<String>();
            for (int kk = 0; kk < comment2.getPicBeans().size(); kk++) {
                CommentPicBean tempH = comment2.getPicBeans().get(kk);
                if (tempH == null || tempH.getPicUrl() == null || tempH.getPicUrl().equals("null") || tempH.getPicUrl().equals("")) {
                    continue;
                }
                mlist.add(tempH.getPicUrl());
            }

            if (mlist.size() > 0) {
                holder.essayImagesLayoutSuper.setOnClickListener(v -> {
                    Intent intent = new Intent(context, ForumPicDetailActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putStringArrayListExtra(
                            "fourmPicPath",
                            (ArrayList<String>) mlist);
                    context.startActivity(intent);
                });

                holder.essayImagesLayoutSuper.setVisibility(View.VISIBLE);
                if (mlist.size() == 1) {

                    GlideUtils.display(context, holder.essayImage0Super, mlist.get(0));

                    holder.essayImage0Super.setVisibility(View.VISIBLE);
                    holder.essayImage1Super.setVisibility(View.GONE);
                    holder.essayImage2Super.setVisibility(View.GONE);
                    holder.essayImagesSuper.setVisibility(View.GONE);

                } else if (mlist.size() == 2) {
                    GlideUtils.display(context, holder.essayImage1Super, mlist.get(0));
                    GlideUtils.display(context, holder.essayImage2Super, mlist.get(1));

                    holder.essayImage0Super.setVisibility(View.GONE);
                    holder.essayImage1Super.setVisibility(View.VISIBLE);
                    holder.essayImage2Super.setVisibility(View.VISIBLE);
                    holder.essayImagesSuper.setVisibility(View.GONE);

                } else {
                    holder.essayImage0Super.setVisibility(View.GONE);
                    holder.essayImage1Super.setVisibility(View.GONE);
                    holder.essayImage2Super.setVisibility(View.GONE);
                    holder.essayImagesSuper.setVisibility(View.VISIBLE);
                    holder.essayImagesSuper.setAdapter(new PicGridViewAdapter(context, mlist));

                }

            } else {
                holder.essayImagesLayoutSuper.setVisibility(View.GONE);
            }
        } else {
            holder.essayImagesLayoutSuper.setVisibility(View.GONE);
        }
        // The reply block is shown only when there is a parent comment with non-empty text;
        // otherwise both the quote and its container are hidden.
        if (comment2 == null || (comment2 != null && (comment2.getCommentContent() == null || comment2.getCommentContent().equals("")))) {

            holder.contentSuper_tv.setVisibility(View.GONE);
            holder.super_lay_rl.setVisibility(View.GONE);

        } else {
            holder.super_lay_rl.setVisibility(View.VISIBLE);
            // An anonymous parent is shown under the fixed anonymous name, and that same name is
            // what the click message carries.
            final String usernick = comment2.getIsAnonymous() == 1 ? "匿名用户" : comment2.getNickName();
            holder.content_tv.setText("回复@" + usernick + "：" + comment.getCommentContent());

            String name1 = "@" + usernick;
            String name2 = ": " + comment.getCommentContent();
            // The "@name" part becomes a clickable span over its whole length. Its listener posts
            // message 3 instead of navigating, leaving the reaction to the handler's owner.
            SpannableString AtNickName = new SpannableString(name1);
            TextviewClickableGdlSpan nickNameClick = new TextviewClickableGdlSpan(name1, context, 0xff2280FF);
            AtNickName.setSpan(nickNameClick, 0, name1.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            nickNameClick.setTextviewClickbleSpanListener(() -> {
                Bundle bundle = new Bundle();
                bundle.putSerializable("comment", comment2);
                bundle.putString("usernick", usernick);
                // The Bundle carries the parent comment as a Serializable plus the name as
                // displayed.
                Message msg = new Message();
                msg.what = 3;
                msg.obj = bundle;
                handler.sendMessage(msg);

            });
            // The final content is "回复给", then the clickable "@name", then ": " and the comment
            // text. For example, a reply reading "ok" to nickname abc shows 回复给@abc: ok.
            holder.content_tv.setText("回复给");
            holder.content_tv.append(AtNickName);
            holder.content_tv.append(name2);
            // LinkMovementMethod routes touches on the text to the span's click handler; without
            // it the nickname would not respond to taps.
            holder.content_tv.setMovementMethod(LinkMovementMethod.getInstance());
            holder.contentSuper_tv.setVisibility(View.VISIBLE);
            // Quotes the parent comment above the reply as "@name：text".
            holder.contentSuper_tv.setText("@" + usernick + "：" + comment2.getCommentContent());
        }
        // A new OnClick is made on every bind, and the comment is stored as the praise container's
        // tag. praiseOperation compares that tag with its own comment to tell whether the row has
        // since been rebound to a different comment.
        OnClick onClick = new OnClick(holder, position);
        holder.ll_good.setTag(comment);
        holder.ll_good.setOnClickListener(onClick);
        return view;
    }

    /**
     * Swaps the backing list without notifying; callers need to refresh the adapter afterwards.
     */
    public void setcommentList(ArrayList<CommonComment> commentList) {
        this.commentList = commentList;
    }

    private final class ViewHolder {
        RelativeLayout ll_good;
        TextView content_tv;
        TextView timeTx;
        CircleHeadView headImg;
        ImageView iv_good;
        TextView nameTx;
        ImageView attestation_iv;
        TextView tv_Level;
        TextView tv_good;
        TextView tv_jobtitle;
        TextView tv_hospital;
        ImageView essayImage0;
        ImageView essayImage1;
        ImageView essayImage2;
        GridView essayImages;
        RelativeLayout essayImagesLayout;
        private RelativeLayout super_lay_rl;
        TextView contentSuper_tv;
        public RelativeLayout essayImagesLayoutSuper;
        public ImageView essayImage0Super;
        public ImageView essayImage1Super;
        public ImageView essayImage2Super;
        public GridView essayImagesSuper;
    }

    /**
     * Handles praise taps for one bound comment. It keeps the comment taken from the list when it
     * was created, not whatever the row shows later.
     */
    private class OnClick implements View.OnClickListener {

        private ViewHolder holder;
        private CommonComment comment;

        public OnClick(ViewHolder holder, int position) {
            this.holder = holder;
            this.comment = commentList.get(position);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.good_rl) {
                // An already praised comment sends opertype 1 (cancel); otherwise it sends 0
                // (praise). The container is made unclickable first, so repeated taps cannot send
                // a second request before this one finishes.
                if (comment.getIsGood() == 1) {
                    holder.ll_good.setClickable(false);
                    praiseOperation(comment, 1, holder.tv_good, holder.iv_good);
                } else {
                    holder.ll_good.setClickable(false);
                    praiseOperation(comment, 0, holder.tv_good, holder.iv_good);
                }
            }
        }

        /**
         * Checks login state and then the network, re-enabling the button before each early
         * return, and then sends the request on a new thread.
         */
        private void praiseOperation(final CommonComment comment, final int opertype, final TextView praiseTv, final ImageView praiseIv) {
            // tourist account must log in first
            if (userId == Integer.parseInt("1093")) {
                FeatureRouter.getInstance().startFeatureComponent(context, "/login/tourist");
                holder.ll_good.setClickable(true);
                return;
            }
            // A return value of zero from NetworkDetector is treated as no connection.
            if (NetworkDetector.note_Intent(context) == 0) {
                Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                holder.ll_good.setClickable(true);
                return;
            }
            // The HTTP call runs off the main thread; view and model updates happen back on the UI
            // thread through the Activity.
            new Thread(() -> {
                try {
                    int flag = commonBusinness.praiseCommentsToHttp(userId, userToken, comment.getCommentid(), goodType, opertype);
                    // The result is dropped when there is no live Activity to post back to.
                    if (context == null || !(context instanceof Activity))
                        return;
                    Activity act = (Activity) context;
                    if (act.isFinishing())
                        return;
                    // Worked example: with goodNum 5 and isGood 0, a tap sends opertype 0. A flag
                    // of 0 makes goodNum 6 and isGood 1, and the next tap sends opertype 1 and
                    // brings the count back to 5.
                    act.runOnUiThread(() -> {
                        // 0 means success; -1 and any other flag mean failure.
                        ispraiseFlag = flag == 0;

                        // The count and isGood are updated locally, so a later rebind shows the
                        // new state without reloading the list. Views are updated only while the
                        // row still shows this comment.
                        if (opertype == 0 && ispraiseFlag) { //点赞
                            comment.setGoodNum(comment.getGoodNum() + 1);
                            comment.setIsGood(1);
                            if (holder.ll_good.getTag() == comment) {
                                praiseTv.setTextColor(-10903553);
                                praiseTv.setText(comment.getGoodNum() + "");
                                praiseIv.setImageResource(R.drawable.gdl_prachospital_good_blue);
                            }

                        } else if (opertype == 1 && ispraiseFlag) { //取消点赞
                            comment.setGoodNum(comment.getGoodNum() - 1);
                            comment.setIsGood(0);
                            if (holder.ll_good.getTag() == comment) {
                                praiseTv.setTextColor(-3750202);
                                praiseTv.setText(comment.getGoodNum() + "");
                                praiseIv.setImageResource(R.drawable.gdl_prachospital_good_grey);
                            }
                        } else {
                            // Any non-zero flag, from either operation, leaves the model untouched
                            // and only shows the failure toast.
                            Toast.makeText(context, "操作失败，请检查网络连接", Toast.LENGTH_SHORT).show();
                        }

                        // Re-enabled on the UI thread whether the request succeeded or failed.
                        holder.ll_good.setClickable(true);
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // On an exception the container is re-enabled through post, because this code
                    // runs on the worker thread and views must be touched on the UI thread.
                    holder.ll_good.post(() -> holder.ll_good.setClickable(true));
                }
            }).start();
        }
    }
}
