/*
 * Binds a list of CommonComment objects to list rows. Each row shows the author (or an anonymous
 * label), a level, a relative time, the comment text, and its pictures as one image, two images or
 * a grid. When a comment has a superior comment with text, the row also shows a quoted block whose
 * @name parts are clickable. Taps on those names post a Bundle to the owner's Handler, and taps on
 * the avatar open a route through FeatureRouter. The like button runs
 * CommonBusinness.praiseCommentsToHttp on a background thread, then updates the bean and the row
 * on the UI thread. The beans list is shared with the caller through the constructor, setBeans and
 * getBeans.
 */
package com.solvezo.zhenlipai.activity.home.operationEncyclopedia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.library.R;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.home.gdl.adapter.PicGridViewAdapter;
import com.solvezo.zhenlipai.business.CommonBusinness;
import com.solvezo.zhenlipai.common.entites.CommentPicBean;
import com.solvezo.zhenlipai.common.entites.CommonComment;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.TextviewClickableGdlSpan;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.common.utils.widget.MyTextView;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OperationCommentAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<CommonComment> beans;
    private Context context;
    /**
     * Compared against each comment's author id to skip avatar navigation on the user's own
     * comments, and against a fixed guest id before a like request.
     */
    private int userId;
    private String userToken;
    private CommonBusinness commonBusinness;
    /**
     * Passed unchanged as the data type argument of every like request.
     */
    private int datatype;
    /**
     * One flag shared by all rows; each like callback resets it before reading the server status,
     * so a value from an earlier click never carries over.
     */
    private boolean ispraiseFlag;
    Handler handler;
    private int status = -1;
    private boolean more;
    final int MAXLINENUM = 3;
    /**
     * Selects the message code for the first reply span: 0 gives 17 and any other value gives 57.
     */
    private int from;
    private boolean dividerexist;//分割线是否显示

    /**
     * All arguments are stored as given; the list is held by reference, so changes the caller
     * makes to it show up on the next bind.
     */
    public OperationCommentAdapter(int from, Handler handler2, Context context, int userId, String userToken, int datatype, ArrayList<CommonComment> beans, CommonBusinness commonBusinness, boolean dividerexist) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.beans = beans;
        this.userId = userId;
        this.userToken = userToken;
        this.datatype = datatype;
        this.commonBusinness = commonBusinness;
        this.handler = handler2;
        ispraiseFlag = false;
        this.from = from;
        this.dividerexist = dividerexist;
    }

    @Override
    public int getCount() {
        // beans must be non-null here, because the row count is read straight from it.
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null only for an empty or null list; a position past the end of a non-empty list
        // still throws from ArrayList.get.
        if (beans != null && beans.size() > 0) {
            return this.beans.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // View holder pattern: views are looked up once per inflated row and cached in the row's
        // tag, so recycled rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.operation_comment_item, null);
            holder.skills_gv = convertView.findViewById(R.id.skills_gv);
            holder.contextTx = convertView.findViewById(R.id.forumConTX_);
            holder.all_content = convertView.findViewById(R.id.all_comments_content_tv_);
            // Hidden once at inflation; bind code never shows it again.
            holder.all_content.setVisibility(View.GONE);
            holder.contentMore_iv = convertView.findViewById(R.id.contentMore_iv);
            holder.avatar_iv = (CircleHeadView) convertView.findViewById(R.id.avatar_iv);
            holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.date_tv = (TextView) convertView.findViewById(R.id.date_tv);
            holder.jobTitle_tv = (TextView) convertView.findViewById(R.id.jobTitle_tv);
            holder.hospital_tv = (TextView) convertView.findViewById(R.id.hospital_tv);
            holder.like_tv = (TextView) convertView.findViewById(R.id.like_tv);
            holder.ItemImg = (CircleHeadView) convertView.findViewById(R.id.forumHeadImg);
            holder.nameTx = (TextView) convertView.findViewById(R.id.forumNameTx);
            holder.tv_Level = (TextView) convertView.findViewById(R.id.tv_Level);
            holder.timeTx = (TextView) convertView.findViewById(R.id.forumTimeTx);
            holder.ll_good = (RelativeLayout) convertView.findViewById(R.id.essay_good_rl);
            holder.iv_good = (ImageView) convertView.findViewById(R.id.essay_good_iv);
            holder.tv_good = (TextView) convertView.findViewById(R.id.essay_good_tv);
            holder.essayImagesLayout = (RelativeLayout) convertView.findViewById(R.id.essay_images_layout);
            holder.essayImage0 = (ImageView) convertView.findViewById(R.id.essay_images_iv0);
            holder.essayImage1 = (ImageView) convertView.findViewById(R.id.essay_images_iv1);
            holder.essayImage2 = (ImageView) convertView.findViewById(R.id.essay_images_iv2);

            holder.essayImages = convertView.findViewById(R.id.essay_images);

            holder.content0_tv = (TextView) convertView.findViewById(R.id.content0_tv);
            holder.content1_tv = (TextView) convertView.findViewById(R.id.content1_tv);
            holder.comment_ll = (LinearLayout) convertView.findViewById(R.id.comment_ll);
            holder.ask_ll = (LinearLayout) convertView.findViewById(R.id.ask_ll);

            holder.essayImagesLayoutSuper = (RelativeLayout) convertView.findViewById(R.id.essay_images_layout_super);
            holder.essayImage0Super = (ImageView) convertView.findViewById(R.id.essay_images_iv0_super);
            holder.essayImage1Super = (ImageView) convertView.findViewById(R.id.essay_images_iv1_super);
            holder.essayImage2Super = (ImageView) convertView.findViewById(R.id.essay_images_iv2_super);
            holder.essayImagesSuper = convertView.findViewById(R.id.essay_images_super);
            holder.super_lay_rl = convertView.findViewById(R.id.super_lay_rl);
            holder.end_iv = convertView.findViewById(R.id.end_iv);
            holder.attestation1_iv = convertView.findViewById(R.id.attestation1_iv);
            holder.attestation0_iv = convertView.findViewById(R.id.attestation0_iv);
            holder.bottomline_iv = convertView.findViewById(R.id.bottomline_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The end marker is reset first because a recycled row may still show it from an earlier
        // last position. With 5 beans, only position 4 shows it.
        holder.end_iv.setVisibility(View.GONE);
        if (beans != null && beans.size() == position + 1) {
            holder.end_iv.setVisibility(View.VISIBLE);
        }
        // Divider visibility is fixed for the adapter's lifetime and is set on every bind so
        // recycled rows agree.
        if (dividerexist) {
            holder.bottomline_iv.setVisibility(View.VISIBLE);
         } else {
   holder.bottomline_iv.setVisibility(View.GONE);
       }

        // The list can be shorter than the position, and then the whole ask block is hidden
        // further down.
        if (beans != null && beans.size() > position) {
            holder.ask_ll.setVisibility(View.VISIBLE);
            CommonComment bean = beans.get(position);
            holder.content0_tv.setAutoLinkMask(15);
            holder.content1_tv.setAutoLinkMask(15);
            // The same element as bean above, read a second time.
            CommonComment comment = beans.get(position);
            // URLs that are null, empty or the literal text "null" are skipped. For example, ["a",
            // "null", "", "b"] leaves two paths and takes the two-image branch.
            if (comment.getPicBeans() != null && comment.getPicBeans().size() > 0) {
                final List<String> picPaths = new ArrayList<String>();
                for (int j = 0; j < comment.getPicBeans().size(); j++) {
                    CommentPicBean picBean = comment.getPicBeans().get(j);
                    if (picBean != null && picBean.getPicUrl() != null && !picBean.getPicUrl().equals("null") && !picBean.getPicUrl().equals("")) {
                        picPaths.add(picBean.getPicUrl());
                    }
                }
                if (picPaths.size() > 0) {
                    // The listener captures this bind's path list, and each bind replaces it, so a
                    // recycled row always opens its current pictures.
                    holder.essayImagesLayout.setOnClickListener(view -> {
                        Intent intent = new Intent(context, ForumPicDetailActivity.class);
                        // NEW_TASK lets the activity start even when the context is not an
                        // Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putStringArrayListExtra("fourmPicPath", (ArrayList<String>) picPaths);
                        context.startActivity(intent);
                    });
                    holder.essayImagesLayout.setVisibility(View.VISIBLE);
                    // One picture uses iv0, two use iv1 and iv2, and three or more use the grid.
                    // Each branch sets all four visibilities because recycled rows keep the state
                    // of their last bind.
                    if (picPaths.size() == 1) {
                        GlideUtils.display(context, holder.essayImage0, picPaths.get(0));
                        holder.essayImage0.setVisibility(View.VISIBLE);
                        holder.essayImage1.setVisibility(View.GONE);
                        holder.essayImage2.setVisibility(View.GONE);
                        holder.essayImages.setVisibility(View.GONE);
                    } else if (picPaths.size() == 2) {
                        GlideUtils.display(context, holder.essayImage1, picPaths.get(0));
                        GlideUtils.display(context, holder.essayImage2, picPaths.get(1));
                        holder.essayImage0.setVisibility(View.GONE);
                        holder.essayImage1.setVisibility(View.VISIBLE);
                        holder.essayImage2.setVisibility(View.VISIBLE);
                        holder.essayImages.setVisibility(View.GONE);
                    } else {
                        holder.essayImage0.setVisibility(View.GONE);
                        holder.essayImage1.setVisibility(View.GONE);
                        holder.essayImage2.setVisibility(View.GONE);
                        holder.essayImages.setVisibility(View.VISIBLE);
                        // A new grid adapter is built on every bind of a row with three or more
                        // pictures.
                        holder.essayImages.setAdapter(new PicGridViewAdapter(context, picPaths));
                    }
                } else {
                    holder.essayImagesLayout.setVisibility(View.GONE);
                }
            } else {
                holder.essayImagesLayout.setVisibility(View.GONE);
            }

            // An isGood of 1 shows the blue icon and text color; any other value shows grey.
            if (comment.getIsGood() == 1) {
                holder.iv_good.setImageResource(R.drawable.operation_pl_zan_blue);
                holder.tv_good.setTextColor(0xff376f98);
            } else {
                holder.iv_good.setImageResource(R.drawable.operation_pl_zan_grey);
                holder.tv_good.setTextColor(0xffb4c0c9);
            }
            // Concatenating with "" makes this the CharSequence overload, because setText(int)
            // would treat the count as a resource id.
            holder.tv_good.setText("" + comment.getGoodNum());
            // Anonymous comments get a fixed label, the anonymous avatar and no certification
            // badge; otherwise the badge shows only when isCertification is 2.
            if (comment.getIsAnonymous() == 1) {
                holder.nameTx.setText("匿名用户");
                holder.ItemImg.setImageResource(R.drawable.gdl_docpage_niming);
                holder.attestation1_iv.setVisibility(View.GONE);
            } else {
                if(comment.getIsCertification()==2){
                    holder.attestation1_iv.setVisibility(View.VISIBLE);
                }else{
                    holder.attestation1_iv.setVisibility(View.GONE);
                }
                // A null or empty image URL sets the default avatar directly instead of starting a
                // load.
                if (comment.getUserImage() != null && comment.getUserImage().length() > 0) {
                    GlideUtils.display(context, holder.ItemImg, comment.getUserImage(), R.drawable.default_me_);
                } else {
                    holder.ItemImg.setImageResource(R.drawable.default_me_);
                }
                holder.nameTx.setText(comment.getNickName());
            }
            holder.tv_Level.setText(comment.getUserLevel());

            // The pattern uses single m and s, which still parse two-digit minutes and seconds. If
            // parsing fails, the time text is cleared on this bind.
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
            Date date1;
            try {
                date1 = sdf1.parse(comment.getTime());
                String time = ConverterUtils.getTimestampString(date1);
                holder.timeTx.setText(time);
            } catch (ParseException e) {
                e.printStackTrace();
                holder.timeTx.setText("");
            }

            // Plain text for rows that are not replies; the reply branch below overwrites it.
            holder.content0_tv.setText(comment.getCommentContent());

            // The bean is read again from beans at click time using the position captured at bind
            // time. Navigation happens only for comments that are neither anonymous nor written by
            // the current user.
            holder.ItemImg.setOnClickListener(view -> {
                CommonComment comment2 = beans.get(position);
                if (userId != comment2.getUserId() && !(comment2.getIsAnonymous() == 1)) {
                    Contact contact = new Contact();
                    // The author's id, nickname and image are passed to the route as a Contact
                    // inside the intent's extras bundle.
                    contact.setImUserId(String.valueOf(comment2.getUserId()));
                    contact.setImNickName(comment2.getNickName());
                    contact.setImUserImage(comment2.getUserImage());
                    Intent intent = new Intent();
                    intent.putExtra("contact", contact);
                    intent.putExtra("fromGroup", true);
                    FeatureRouter.getInstance().startFeatureComponent(context, "/cmpTraining/comment/all", intent.getExtras());
                }
            });
            // The superior comment is the one this comment replies to; null means a top-level
            // comment.
            CommonComment superior = comment.getSuperiorComment();
            String superiorContent = null;
            if (superior != null) {
                superiorContent = superior.getCommentContent();
            }

            // Same filtering and one, two or grid layout as above, applied to the superior
            // comment's pictures in the separate Super views.
            if (superior != null && superior.getPicBeans() != null && superior.getPicBeans().size() > 0) {
                final List<String> picPaths = new ArrayList<String>();
                for (int j = 0; j < superior.getPicBeans().size(); j++) {
                    CommentPicBean picBean = superior.getPicBeans().get(j);
                    if (picBean != null && picBean.getPicUrl() != null && !picBean.getPicUrl().equals("null") && !picBean.getPicUrl().equals("")) {
                        picPaths.add(picBean.getPicUrl());
                    }
                }

                if (picPaths.size() > 0) {
                    holder.essayImagesLayoutSuper.setOnClickListener(view -> {
                        Intent intent = new Intent(context, ForumPicDetailActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putStringArrayListExtra("fourmPicPath", (ArrayList<String>) picPaths);
                        context.startActivity(intent);
                    });

                    holder.essayImagesLayoutSuper.setVisibility(View.VISIBLE);
                    if (picPaths.size() == 1) {
                        GlideUtils.display(context, holder.essayImage0Super, picPaths.get(0));
                        holder.essayImage0Super.setVisibility(View.VISIBLE);
                        holder.essayImage1Super.setVisibility(View.GONE);
                        holder.essayImage2Super.setVisibility(View.GONE);
                        holder.essayImagesSuper.setVisibility(View.GONE);
                    } else if (picPaths.size() == 2) {
                        GlideUtils.display(context, holder.essayImage1Super, picPaths.get(0));
                        GlideUtils.display(context, holder.essayImage2Super, picPaths.get(1));
                        holder.essayImage0Super.setVisibility(View.GONE);
                        holder.essayImage1Super.setVisibility(View.VISIBLE);
                        holder.essayImage2Super.setVisibility(View.VISIBLE);
                        holder.essayImagesSuper.setVisibility(View.GONE);
                    } else {
                        holder.essayImage0Super.setVisibility(View.GONE);
                        holder.essayImage1Super.setVisibility(View.GONE);
                        holder.essayImage2Super.setVisibility(View.GONE);
                        holder.essayImagesSuper.setVisibility(View.VISIBLE);
                        holder.essayImagesSuper.setAdapter(new PicGridViewAdapter(context, picPaths));
                    }
                } else {
                    holder.essayImagesLayoutSuper.setVisibility(View.GONE);
                }

            } else {
                holder.essayImagesLayoutSuper.setVisibility(View.GONE);
            }

            // The quoted block needs non-empty superior text. A superior comment with pictures but
            // no text still goes through the picture step above, but its content views are hidden.
            if (superior != null && superior.getCommentContent() != null && !superior.getCommentContent().equals("")) {
                holder.super_lay_rl.setVisibility(View.VISIBLE);
                String username = superior.getIsAnonymous() == 1 ? "匿名用户" : superior.getNickName();
                holder.content0_tv.setText("回复@" + username + "：" + comment.getCommentContent());
                String repliedUserName = "@" + username;
                String repliedTagAfterUserName = "" + ": " + comment.getCommentContent();

                SpannableString replyUserSpannableString = new SpannableString(repliedUserName);
                TextviewClickableGdlSpan replyUserClickableSpan = new TextviewClickableGdlSpan(repliedUserName, context, 0xff599fff);
                // The clickable span covers the whole "@name" string, including the @.
                replyUserSpannableString.setSpan(replyUserClickableSpan, 0, repliedUserName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                // Copied into a variable that is never reassigned because username is reassigned
                // below, and a lambda can only capture effectively final locals.
                String finalUsername = username;
                // A tap packs the superior comment and the displayed name into a Bundle and sends
                // it with code 17 when from is 0 and 57 otherwise.
                replyUserClickableSpan.setTextviewClickbleSpanListener(() -> {
                    Bundle b = new Bundle();
                    b.putSerializable("comment", superior);
                    b.putString("usernick", finalUsername);
                    Message msg = new Message();
                    if (from == 0) {
                        msg.what = 17;
                    } else {
                        msg.what = 57;
                    }
                    msg.obj = b;
                    handler.sendMessage(msg);
                });

                // Rebuilds the first line as a prefix, the clickable "@name" span, then ": " and
                // this comment's text. For example, superior nick "Amy" and text "ok" give the
                // prefix, then "@Amy" as the link, then ": ok".
                holder.content0_tv.setText("回复");
                holder.content0_tv.append(replyUserSpannableString);
                holder.content0_tv.append(repliedTagAfterUserName); // 将后面的部分添加到TextView中
                // ClickableSpan taps only reach the listener when the TextView uses
                // LinkMovementMethod.
                holder.content0_tv.setMovementMethod(LinkMovementMethod.getInstance());


                // The second line quotes the superior comment itself as "@name: text", with its
                // own clickable name span.
                holder.content1_tv.setVisibility(View.VISIBLE);
                username = superior.getIsAnonymous() == 1 ? "匿名用户" : superior.getNickName();
                holder.content1_tv.setText("@" + username + "：" + superior.getCommentContent());
                repliedUserName = "@" + username;
                repliedTagAfterUserName = "" + ": " + superior.getCommentContent();

                replyUserSpannableString = new SpannableString(repliedUserName);
                replyUserClickableSpan = new TextviewClickableGdlSpan(repliedUserName, context, 0xff599fff);
                replyUserSpannableString.setSpan(replyUserClickableSpan, 0, repliedUserName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                // Unlike the first span, this one always sends code 17, whatever the value of
                // from.
                replyUserClickableSpan.setTextviewClickbleSpanListener(() -> {
                    Bundle b = new Bundle();
                    b.putSerializable("comment", superior);
                    b.putString("usernick", finalUsername);
                    Message msg = new Message();
                    msg.what = 17;
                    msg.obj = b;
                    handler.sendMessage(msg);
                });

                // Cleared first because append adds to the text already in the view.
                holder.content1_tv.setText("");
                holder.content1_tv.append(replyUserSpannableString);
                holder.content1_tv.append(repliedTagAfterUserName); // 将后面的部分添加到TextView中
                holder.content1_tv.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                holder.content1_tv.setVisibility(View.GONE);
                holder.super_lay_rl.setVisibility(View.GONE);
            }
            // A new listener on each bind ties the like button to this row's holder and the bean
            // at this position.
            holder.ll_good.setOnClickListener(new OnClick(holder, position));

        } else {
            holder.ask_ll.setVisibility(View.GONE);
        }

        // The comment block is hidden on every row, whatever the data.
        holder.comment_ll.setVisibility(View.GONE);
        return convertView;
    }

    /**
     * Handles the like button. The comment is fetched once at construction, so a later toggle
     * changes that same object in the list.
     */
    private class OnClick implements View.OnClickListener {
        private ViewHolder holder;
        private CommonComment comment;

        public OnClick(ViewHolder holder, int position) {
            this.holder = holder;
            comment = beans.get(position);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.essay_good_rl) {
                // The current state picks the request: 1 sends isGood 1 to remove the like, any
                // other value sends 0 to add one. The button is disabled first so repeat taps
                // cannot send a second request before this one finishes.
                if (comment.getIsGood() == 1) {
                    holder.ll_good.setClickable(false);
                    praiseOperation(comment, 1, holder.tv_good, holder.iv_good);
                } else {
                    holder.ll_good.setClickable(false);
                    praiseOperation(comment, 0, holder.tv_good, holder.iv_good);
                }
            }
        }

        private void praiseOperation(CommonComment bean, int isGood, TextView textView_good, ImageView imageView_good) {
            // A userId of 1093 is sent to the tourist login route without any request, and the
            // button is enabled again.
            if (userId == Integer.parseInt("1093")) {
                FeatureRouter.getInstance().startFeatureComponent(context, "/login/tourist");
                holder.ll_good.setClickable(true);
                return;
            }
            int isNetOpen = NetworkDetector.note_Intent(context);
            // A result of 0 from the detector means no connection. The request is skipped and the
            // button is enabled again.
            if (isNetOpen == 0) {
                Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                holder.ll_good.setClickable(true);
                return;
            }


            // The HTTP call runs off the UI thread, and its result is applied on the UI thread
            // only while the context is an Activity that is not finishing.
            new Thread(() -> {
                try {
                    int praiseStatus = commonBusinness.praiseCommentsToHttp(userId, userToken, bean.getCommentid(), datatype, isGood);
                    if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
                        ((Activity) context).runOnUiThread(() -> {
                            // A status of 0 marks success; -1 or any other value marks failure.
                            ispraiseFlag = false;
                            if (praiseStatus == -1) {
                                ispraiseFlag = false;
                            } else if (praiseStatus == 0) {
                                ispraiseFlag = true;
                            }
                            // On success a like raises goodNum by one and sets isGood to 1 (4
                            // becomes 5), and an unlike lowers it by one and sets isGood to 0 (4
                            // becomes 3). The bean is changed directly, so later binds show the
                            // new state.
                            if (isGood == 0 && ispraiseFlag) {
                                bean.setGoodNum(bean.getGoodNum() + 1);
                                bean.setIsGood(1);
                                textView_good.setText("" + bean.getGoodNum());
                                imageView_good.setImageResource(R.drawable.operation_pl_zan_blue);
                            } else if (isGood == 1 && ispraiseFlag) {
                                bean.setGoodNum(bean.getGoodNum() - 1);
                                bean.setIsGood(0);
                                textView_good.setText("" + bean.getGoodNum());
                                imageView_good.setImageResource(R.drawable.operation_pl_zan_grey);
                            } else {
                                // Reached when the status is anything but 0, so the count and icon
                                // stay unchanged.
                                Toast.makeText(context, "操作失败，请检查网络连接", Toast.LENGTH_SHORT).show();
                            }
                            // Enabled again on every UI callback, whether the request worked or
                            // not.
                            holder.ll_good.setClickable(true);
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception from the request enables the button again on the UI thread, but
                    // only when the context is an Activity.
                    if (context instanceof Activity) {
                        ((Activity) context).runOnUiThread(() -> holder.ll_good.setClickable(true));
                    }
                }
            }).start();

        }
    }

    /**
     * Holds the view lookups made once per inflated row, reused through the row's tag on every
     * later bind.
     */
    private final class ViewHolder {
        private GridView skills_gv;
        public ImageView essayImage0;
        public ImageView essayImage1;
        public ImageView essayImage2;
        public RelativeLayout essayImagesLayout;
        MyTextView contextTx;
        private TextView date_tv;
        private TextView name_tv;
        private TextView jobTitle_tv;
        private TextView hospital_tv;
        private TextView like_tv;
        private CircleHeadView avatar_iv;
        TextView all_content;
        private ImageView contentMore_iv;
        CircleHeadView ItemImg;
        TextView nameTx;
        TextView tv_Level;
        TextView timeTx;
        RelativeLayout ll_good;
        ImageView iv_good;
        TextView tv_good;

        public GridView essayImages;

        TextView content0_tv;
        TextView content1_tv;
        private LinearLayout comment_ll;
        private LinearLayout ask_ll;
        public RelativeLayout essayImagesLayoutSuper;
        public ImageView essayImage0Super;
        public ImageView essayImage1Super;
        public ImageView essayImage2Super;
        public GridView essayImagesSuper;
        private RelativeLayout super_lay_rl;
        private ImageView end_iv;
        private ImageView attestation1_iv;
        private ImageView attestation0_iv;
        private ImageView bottomline_iv;
    }

    /**
     * Only replaces the reference; the list view shows the new data only after
     * notifyDataSetChanged is called.
     */
    public void setBeans(ArrayList<CommonComment> beans) {
        this.beans = beans;
    }

    /**
     * Returns the adapter's own list instance, so edits made through it change what the adapter
     * binds.
     */
    public ArrayList<CommonComment> getBeans() {
        return beans;
    }
}
