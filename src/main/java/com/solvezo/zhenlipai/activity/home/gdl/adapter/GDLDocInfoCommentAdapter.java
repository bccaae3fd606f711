/*
 * Builds the rows of a list in which each row can show one comment from a CommonComment list and
 * one doctor evaluation from a GDLEvaluation list at the same index. The row count is the longer
 * of the two lists, and each block is hidden when its list has no entry at that position. getView
 * binds both blocks into one cached ViewHolder. Three position-keyed maps keep the expand/collapse
 * state and measured line counts of the evaluation text across rebinds. Like and praise taps call
 * business methods on background threads and apply the results on the UI thread. A tap on a
 * reply's @name is passed to the supplied Handler as message 17.
 */
package com.solvezo.zhenlipai.activity.home.gdl.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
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

import com.solvezo.good_doctor_list.R;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.activity.home.gdl.EvaluationsActivity;
import com.solvezo.zhenlipai.business.CommonBusinness;
import com.solvezo.zhenlipai.business.GDLBusiness;
import com.solvezo.zhenlipai.common.entites.CommentPicBean;
import com.solvezo.zhenlipai.common.entites.CommonComment;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.GDLEvaluation;
import com.solvezo.zhenlipai.common.entites.User;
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
import java.util.HashMap;
import java.util.List;

/**
 * BaseAdapter over two parallel data lists. Every state map is keyed by adapter position, not by
 * item id, so replacing a list means re-seeding the maps through setEvaluations.
 */
public class GDLDocInfoCommentAdapter extends BaseAdapter {

    /**
     * Collapsed evaluation text is capped at this many lines, and the expand icon is only
     * considered once a measured line count reaches it.
     */
    final int MAXLINENUM = 3;//开始计算的行数
    /**
     * Line count reported by MyTextView for each evaluation position. A null value means the text
     * has not been measured yet, and getView then skips the max-lines logic and keeps maxNum at
     * -1.
     */
    private final HashMap<Integer, Integer> pinglunLines = new HashMap<>();//展开时用的的行数存储Map
    /**
     * Per-position expanded flag, flipped by the more/close icon. getView unboxes it directly, so
     * each evaluation position must have an entry; the constructor and setEvaluations seed one for
     * indices 0 to size-1.
     */
    private final HashMap<Integer, Boolean> isOpened = new HashMap<>();
    /**
     * Records whether the first line-count measurement for a position has already triggered a
     * refresh, so the measurement callback calls notifyDataSetChanged only once per position and
     * not on every layout pass.
     */
    private final HashMap<Integer, Boolean> hasMesured = new HashMap<>();
    Handler handler;
    private final User user;
    private final Context context;
    private final LayoutInflater inflater;
    private final String userToken;
    private final int userId;
    private List<GDLEvaluation> evaluations;
    private final GDLBusiness gdlBusiness;
    private ArrayList<CommonComment> magazineArrayList;
    private boolean more;

    /**
     * Passed unchanged to praiseCommentsToHttp as the type of the comment being praised.
     */
    private final int datatype;
    private final CommonBusinness commonBusinness;//点赞时候用到了它的赞

    /**
     * Result of the most recent praise request, written on the UI thread before the counts are
     * updated.
     */
    private boolean ispraiseFlag = false;

    /**
     * Stores the collaborators and seeds the per-position state, so each existing evaluation
     * starts collapsed, unmeasured and not yet refreshed.
     */
    public GDLDocInfoCommentAdapter(Handler handler, Context context, int userId, String userToken, int datatype, List<GDLEvaluation> evaluations,
                                    ArrayList<CommonComment> magazineArrayList, GDLBusiness gdlBusiness, User user, CommonBusinness commonBusinness) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.evaluations = evaluations;
        this.gdlBusiness = gdlBusiness;
        this.magazineArrayList = magazineArrayList;
        this.user = user;
        this.userId = userId;
        this.userToken = userToken;
        this.datatype = datatype;
        this.commonBusinness = commonBusinness;
        this.handler = handler;
        // 初始显示3行，其他全是关闭的
        if (evaluations != null && evaluations.size() > 0) {
            for (int i = 0; i < evaluations.size(); i++) {
                isOpened.put(i, false);//记录每行是否展开
                pinglunLines.put(i, null);//每行多少行的信息
                hasMesured.put(i, false);
            }
        }
    }

    //更新数据
    public void setEvaluations(List<GDLEvaluation> evaluations) {
        this.evaluations = evaluations;
        if (evaluations != null && evaluations.size() > 0) {
            for (int i = 0; i < evaluations.size(); i++) {
                isOpened.put(i, false);//记录每行是否展开
                pinglunLines.put(i, null);//每行多少行的信息
                hasMesured.put(i, false);
            }
        }
    }

    @Override
    public int getCount() {
        // Uses the longer list so that both blocks can be shown. With 5 evaluations and 2 comments
        // this returns 5: rows 0–1 show both blocks and rows 2–4 show only the evaluation block.
        return Math.max(evaluations.size(), magazineArrayList.size());
    }

    @Override
    public Object getItem(int position) {
        // Returns the evaluation whenever the evaluation list is non-empty. The comment list is
        // used only when there are no evaluations, and null comes back when both are empty.
        if ((evaluations != null && evaluations.size() > 0)) {
            return evaluations.get(position);
        } else if ((magazineArrayList != null && magazineArrayList.size() > 0)) {
            return magazineArrayList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Row id is simply the position; no stable ids are derived from the data.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Standard holder pattern: views are looked up once when a row is inflated and cached in
        // the tag, so recycled rows must have every visibility and listener set again on each
        // bind.
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.gdl_docinfo_comment_item, parent, false);
            holder.skills_gv = convertView.findViewById(R.id.skills_gv);
            holder.contextTx = convertView.findViewById(R.id.forumConTX_);
            holder.all_content = convertView.findViewById(R.id.all_comments_content_tv_);
            // The full-text view starts hidden; it is made visible only while the row is expanded.
            holder.all_content.setVisibility(View.GONE);
            holder.contentMore_iv = convertView.findViewById(R.id.contentMore_iv);
            holder.avatar_iv = convertView.findViewById(R.id.avatar_iv);
            holder.name_tv = convertView.findViewById(R.id.name_tv);
            holder.date_tv = convertView.findViewById(R.id.date_tv);
            holder.jobTitle_tv = convertView.findViewById(R.id.jobTitle_tv);
            holder.hospital_tv = convertView.findViewById(R.id.hospital_tv);
            holder.like_tv = convertView.findViewById(R.id.like_tv);
            holder.ItemImg = convertView.findViewById(R.id.forumHeadImg);
            holder.nameTx = convertView.findViewById(R.id.forumNameTx);
            holder.timeTx = convertView.findViewById(R.id.forumTimeTx);
            holder.ll_good = convertView.findViewById(R.id.essay_good_rl);
            holder.iv_good = convertView.findViewById(R.id.essay_good_iv);
            holder.tv_good = convertView.findViewById(R.id.essay_good_tv);
            holder.tv_hospital = convertView.findViewById(R.id.tv_hosiptal);
            holder.essayImagesLayout = convertView.findViewById(R.id.essay_images_layout);
            holder.essayImage0 = convertView.findViewById(R.id.essay_images_iv0);
            holder.essayImage1 = convertView.findViewById(R.id.essay_images_iv1);
            holder.essayImage2 = convertView.findViewById(R.id.essay_images_iv2);
            holder.essayImages = convertView.findViewById(R.id.essay_images);
            holder.content0_tv = convertView.findViewById(R.id.content0_tv);
            holder.content1_tv = convertView.findViewById(R.id.content1_tv);
            holder.comment_ll = convertView.findViewById(R.id.comment_ll);
            holder.ask_ll = convertView.findViewById(R.id.ask_ll);
            holder.essayImagesLayoutSuper = convertView.findViewById(R.id.essay_images_layout_super);
            holder.essayImage0Super = convertView.findViewById(R.id.essay_images_iv0_super);
            holder.essayImage1Super = convertView.findViewById(R.id.essay_images_iv1_super);
            holder.essayImage2Super = convertView.findViewById(R.id.essay_images_iv2_super);
            holder.essayImagesSuper = convertView.findViewById(R.id.essay_images_super);
            holder.super_lay_rl = convertView.findViewById(R.id.super_lay_rl);

            holder.attestation1_iv = convertView.findViewById(R.id.attestation1_iv);
            holder.attestation0_iv = convertView.findViewById(R.id.attestation0_iv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Comment block: bound only when this position exists in the comment list. Otherwise
        // ask_ll is hidden so a recycled row does not show a stale comment.
        if (magazineArrayList != null && magazineArrayList.size() > position) {
            holder.ask_ll.setVisibility(View.VISIBLE);
            final int final_position = position;
            CommonComment commentBean = magazineArrayList.get(position);
            // Auto-link detection on both comment lines makes URLs, phone numbers and similar text
            // in the content tappable.
            holder.content0_tv.setAutoLinkMask(Linkify.ALL);
            holder.content1_tv.setAutoLinkMask(Linkify.ALL);
            final CommonComment comment = magazineArrayList.get(position);
            // Collects the picture URLs, skipping null beans, null URLs, empty strings and the
            // literal text "null", so only real paths decide the image layout.
            if (comment.getPicBeans() != null && comment.getPicBeans().size() > 0) {
                List<String> picPathlist = new ArrayList<>();

                for (int i = 0; i < comment.getPicBeans().size(); i++) {
                    CommentPicBean bean = comment.getPicBeans().get(i);
                    if (bean != null && bean.getPicUrl() != null && !bean.getPicUrl().equals("null") && !bean.getPicUrl().equals("")) {
                        picPathlist.add(bean.getPicUrl());
                    }
                }

                if (picPathlist.size() > 0) {
                    // A tap anywhere on the image area opens ForumPicDetailActivity with the whole
                    // URL list. FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context
                    // is not an Activity.
                    holder.essayImagesLayout.setOnClickListener(v -> {
                        Intent picDetailIntent = new Intent(context, ForumPicDetailActivity.class);
                        picDetailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        picDetailIntent.putStringArrayListExtra("fourmPicPath", (ArrayList<String>) picPathlist);
                        context.startActivity(picDetailIntent);
                    });
                    holder.essayImagesLayout.setVisibility(View.VISIBLE);
                    // Layout is chosen by URL count: 1 uses essayImage0, 2 fill essayImage1 and
                    // essayImage2, and 3 or more go to the grid. For example, 4 URLs hide all
                    // three single views and feed a new PicGridViewAdapter.
                    if (picPathlist.size() == 1) {
                        GlideUtils.display(context, holder.essayImage0, picPathlist.get(0));
                        holder.essayImage0.setVisibility(View.VISIBLE);
                        holder.essayImage1.setVisibility(View.GONE);
                        holder.essayImage2.setVisibility(View.GONE);
                        holder.essayImages.setVisibility(View.GONE);
                    } else if (picPathlist.size() == 2) {
                        GlideUtils.display(context, holder.essayImage1, picPathlist.get(0));
                        GlideUtils.display(context, holder.essayImage2, picPathlist.get(1));
                        holder.essayImage0.setVisibility(View.GONE);
                        holder.essayImage1.setVisibility(View.VISIBLE);
                        holder.essayImage2.setVisibility(View.VISIBLE);
                        holder.essayImages.setVisibility(View.GONE);
                    } else {
                        holder.essayImage0.setVisibility(View.GONE);
                        holder.essayImage1.setVisibility(View.GONE);
                        holder.essayImage2.setVisibility(View.GONE);
                        holder.essayImages.setVisibility(View.VISIBLE);
                        holder.essayImages.setAdapter(new PicGridViewAdapter(context, picPathlist));
                    }
                } else {
                    holder.essayImagesLayout.setVisibility(View.GONE);
                }
            } else {
                holder.essayImagesLayout.setVisibility(View.GONE);
            }

            // isGood == 1 means the current user already praised this comment: the filled icon and
            // the blue count color are shown. Any other value shows the grey, unpraised state.
            if (comment.getIsGood() == 1) {
                holder.iv_good.setImageResource(R.drawable.docpage_zan_s);
                holder.tv_good.setTextColor(0xFF376f98);
            } else {
                holder.iv_good.setImageResource(R.drawable.docpage_zan);
                holder.tv_good.setTextColor(0xFFb4c0c9);
            }

            // 赞
            holder.tv_good.setText("" + comment.getGoodNum());

            // Anonymous comments always show the fixed anonymous name and avatar and hide the
            // certification badge. The patient suffix is still appended when isWeChat is 1.
            if (comment.getIsAnonymous() == 1) {
                holder.nameTx.setText("匿名用户");
                if (comment.getIsWeChat() == 1) {//判断病友逻辑
                    holder.nameTx.append("（患者）");
                }
                holder.ItemImg.setImageResource(R.drawable.gdl_docpage_niming);
                holder.attestation1_iv.setVisibility(View.GONE);
            } else {

                // Only a certification value of 2 shows the badge; every other value hides it.
                if (comment.getIsCertification() == 2) {
                    holder.attestation1_iv.setVisibility(View.VISIBLE);
                } else {
                    holder.attestation1_iv.setVisibility(View.GONE);
                }

                // Falls back to the default avatar for a null or empty image URL. Glide also uses
                // it as the placeholder.
                if (comment.getUserImage() != null && comment.getUserImage().length() > 0) {
                    GlideUtils.display(context, holder.ItemImg, comment.getUserImage(), R.drawable.gdl_default_avatar);
                } else {
                    holder.ItemImg.setImageResource(R.drawable.gdl_default_avatar);
                }
                holder.nameTx.setText(comment.getNickName());

                if (comment.getIsWeChat() == 1) {
                    holder.nameTx.append("（患者）");
                }
            }

            // Hides the hospital line when the value is empty or the literal string "null".
            if (comment.getUserHospital() != null && (comment.getUserHospital().equals("") || comment.getUserHospital().equals("null"))) {
                holder.tv_hospital.setVisibility(View.GONE);
            } else {
                holder.tv_hospital.setVisibility(View.VISIBLE);
                holder.tv_hospital.setText(comment.getUserHospital());
            }
            // The pattern uses single m and s, so one- or two-digit minutes and seconds both
            // parse. On ParseException timeTx is not set and keeps whatever text the recycled row
            // had.
            try {
                Date sTime = new SimpleDateFormat("yyyy-MM-dd HH:m:s").parse(comment.getTime());
                String timeStr = ConverterUtils.getTimestampString(sTime);
                holder.timeTx.setText(timeStr);
            } catch (ParseException e1) {
                e1.printStackTrace();
            }

            // Plain content for the no-parent case; when a parent comment with text exists, this
            // is replaced below by the spanned reply line.
            holder.content0_tv.setText(comment.getCommentContent());
            // Opens the contact detail route only for other users' comments that are neither
            // anonymous nor from WeChat. The comment is read again by position at click time, not
            // captured at bind.
            holder.ItemImg.setOnClickListener(v -> {
                CommonComment tempBean = magazineArrayList.get(final_position);

                if (userId != tempBean.getUserId() && tempBean.getIsAnonymous() != 1 && tempBean.getIsWeChat() != 1) {
                    Contact temp = new Contact();
                    temp.setImUserId(String.valueOf(tempBean.getUserId()));
                    temp.setImNickName(tempBean.getNickName());
                    temp.setImUserImage(tempBean.getUserImage());

                    Intent intent = new Intent();
                    intent.putExtra("contact", temp);
                    intent.putExtra("fromGroup", true);
                    FeatureRouter.getInstance().startFeatureComponent(context, "/contacts/detail", intent.getExtras());
                }
            });

            // Parent comment that this comment answers. Its pictures go into the *Super views
            // using the same one/two/grid rule as above.
            final CommonComment subComment = comment.getSuperiorComment();
            String super_comment = null;
            if (subComment != null) {
                super_comment = subComment.getCommentContent();
            }
            if (subComment != null && subComment.getPicBeans() != null && subComment.getPicBeans().size() > 0) {
                List<String> picPathlist = new ArrayList<>();

                for (int i = 0; i < subComment.getPicBeans().size(); i++) {
                    CommentPicBean bean = subComment.getPicBeans().get(i);
                    if (bean != null && bean.getPicUrl() != null && !bean.getPicUrl().equals("null") && !bean.getPicUrl().equals("")) {
                        picPathlist.add(bean.getPicUrl());
                    }
                }


                if (picPathlist.size() > 0) {
                    holder.essayImagesLayoutSuper.setOnClickListener(v -> {
                        Intent picDetailIntent = new Intent(context, ForumPicDetailActivity.class);
                        picDetailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        picDetailIntent.putStringArrayListExtra("fourmPicPath", (ArrayList<String>) picPathlist);
                        context.startActivity(picDetailIntent);
                    });
                    holder.essayImagesLayoutSuper.setVisibility(View.VISIBLE);
                    if (picPathlist.size() == 1) {
                        GlideUtils.display(context, holder.essayImage0Super, picPathlist.get(0));
                        holder.essayImage0Super.setVisibility(View.VISIBLE);
                        holder.essayImage1Super.setVisibility(View.GONE);
                        holder.essayImage2Super.setVisibility(View.GONE);
                        holder.essayImagesSuper.setVisibility(View.GONE);
                    } else if (picPathlist.size() == 2) {
                        GlideUtils.display(context, holder.essayImage1Super, picPathlist.get(0));
                        GlideUtils.display(context, holder.essayImage2Super, picPathlist.get(1));
                        holder.essayImage0Super.setVisibility(View.GONE);
                        holder.essayImage1Super.setVisibility(View.VISIBLE);
                        holder.essayImage2Super.setVisibility(View.VISIBLE);
                        holder.essayImagesSuper.setVisibility(View.GONE);
                    } else {
                        holder.essayImage0Super.setVisibility(View.GONE);
                        holder.essayImage1Super.setVisibility(View.GONE);
                        holder.essayImage2Super.setVisibility(View.GONE);
                        holder.essayImagesSuper.setVisibility(View.VISIBLE);
                        holder.essayImagesSuper.setAdapter(new PicGridViewAdapter(context, picPathlist));
                    }
                } else {
                    holder.essayImagesLayoutSuper.setVisibility(View.GONE);
                }
            } else {
                holder.essayImagesLayoutSuper.setVisibility(View.GONE);
            }


            // With no parent text the quoted parent block and its line are hidden. A parent that
            // has pictures but no text therefore stays hidden as well.
            if (subComment == null || subComment.getCommentContent() == null || subComment.getCommentContent().equals("")) {
                holder.content1_tv.setVisibility(View.GONE);
                holder.super_lay_rl.setVisibility(View.GONE);
            } else {
                holder.super_lay_rl.setVisibility(View.VISIBLE);
                // Anonymous parents are shown under the fixed anonymous name in both the reply
                // line and the quoted block.
                final String username;
                if (subComment.getIsAnonymous() == 1) {
                    username = "匿名用户";
                } else {
                    username = subComment.getNickName();
                }

                String ReplyValue = "回复@" + username + "：" + comment.getCommentContent();
                holder.content0_tv.setText(ReplyValue);
                String redwritten = "@" + username;
                String text1 = ": " + comment.getCommentContent();

                // Builds "回复给" + clickable "@name" + ": content". Only the @name part carries the
                // colored clickable span.
                SpannableString redWrittenSpanreply = new SpannableString(redwritten);
                TextviewClickableGdlSpan clickableReply = new TextviewClickableGdlSpan(redwritten, context, 0xFF356D97);
                redWrittenSpanreply.setSpan(clickableReply, 0, redwritten.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // Tapping @name packs the parent comment (under "comment") and the displayed name
                // (under "usernick") into a Bundle and sends it to the handler as message 17.
                clickableReply.setTextviewClickbleSpanListener(() -> {
                    Bundle spanSuper = new Bundle();
                    spanSuper.putSerializable("comment", subComment);
                    spanSuper.putString("usernick", username);
                    Message msg = new Message();
                    msg.what = 17;
                    msg.obj = spanSuper;

                    handler.sendMessage(msg);
                });

                holder.content0_tv.setText("回复给");
                holder.content0_tv.append(redWrittenSpanreply);
                holder.content0_tv.append(text1);
                // LinkMovementMethod is needed for the ClickableSpan to receive taps; without it
                // the @name would only be colored.
                holder.content0_tv.setMovementMethod(LinkMovementMethod.getInstance());

                // Quoted parent block: the "name：" prefix is styled with the same span class,
                // followed by the parent's text.
                holder.content1_tv.setVisibility(View.VISIBLE);
                String name = username + "：";
                SpannableString nameS = new SpannableString(name);
                nameS.setSpan(new TextviewClickableGdlSpan(name, context, 0xFF356D97), 0, name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.content1_tv.setText(nameS);
                holder.content1_tv.append(subComment.getCommentContent());

            }

            // A new OnClick is created on every bind, so the listener always refers to the comment
            // now at this position and to this holder's like views.
            holder.ll_good.setOnClickListener(new OnClick(holder, position));
        } else {
            holder.ask_ll.setVisibility(View.GONE);
        }
        // Evaluation block: bound only when this position exists in the evaluation list. Otherwise
        // comment_ll is hidden.
        if (evaluations != null && evaluations.size() > position) {
            holder.comment_ll.setVisibility(View.VISIBLE);
            final int final_position = position;
            GDLEvaluation evaluation = evaluations.get(position);

            // The skills grid appears only when the evaluation lists at least one skill, and it
            // gets a fresh adapter on each bind.
            if (evaluation.getSkills() == null || evaluation.getSkills().size() == 0) {
                holder.skills_gv.setVisibility(View.GONE);
            } else {
                holder.skills_gv.setVisibility(View.VISIBLE);
                GDLEvaluationSkillAdapter adapter = new GDLEvaluationSkillAdapter(context, evaluation.getSkills());
                holder.skills_gv.setAdapter(adapter);
            }

            ImageView contentMoreImg = holder.contentMore_iv;

            // The same text goes into the collapsible view and the full view; isOpened decides
            // which one is visible.
            holder.contextTx.setText(evaluation.getContent());
            //具体的评论专门放在all_comments_content_tv_
            holder.all_content.setText(evaluation.getContent());

            // Stores each measured line count. The first measurement for a position triggers one
            // refresh so the rebind can apply the cap and the icon. Example: a 5-line text stores
            // 5 and sets hasMesured, and on the rebind maxNum is 5, so the icon shows and the text
            // is capped at 3 lines.
            holder.contextTx.setmOnLineCountListener(numLine -> {
                //评论行数
                pinglunLines.put(position, numLine);
                //只在首次测量后刷新一次
                if (!hasMesured.containsKey(position) || !Boolean.TRUE.equals(hasMesured.get(position))) {
                    hasMesured.put(position, true);
                    notifyDataSetChanged();
                }
            });

            // Stays -1 until a measurement exists, so the checks below against MAXLINENUM hide the
            // icon for text that has not been measured.
            int maxNum = -1;
            if (pinglunLines.get(position) != null) {
                maxNum = pinglunLines.get(position);
                // Over 3 lines: the view's tag is set to a marker of id + content, which records
                // that this text once measured longer than the cap.
                if (maxNum > MAXLINENUM) { //3行，默认显示出来三行
                    final String content = evaluation.getId() + evaluation.getContent();
                    holder.contextTx.setTag(content);//暂存一下
                    holder.contentMore_iv.setVisibility(View.VISIBLE);//有3行，那么是展开或者收起也得为可见
                } else if (maxNum == MAXLINENUM) {
                    holder.contentMore_iv.setVisibility(View.GONE);//先设置处理关闭的
                    final String content = evaluation.getId() + evaluation.getContent();
                    if (holder.contextTx.getTag() != null && holder.contextTx.getTag().equals(content)) {
                        holder.contentMore_iv.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.contentMore_iv.setVisibility(View.GONE);
                }
                // The 3-line cap is applied only after a measurement exists; an unmeasured row is
                // laid out without it first.
                holder.contextTx.setMaxLines(MAXLINENUM); //默认显示前三行
            }

            // Expanded rows show the full view and the close icon. Collapsed rows show the capped
            // view and the more icon. In both cases a count below 3, including the unmeasured -1,
            // hides the icon.
            if (isOpened.get(position)) {
                holder.contentMore_iv.setImageResource(R.drawable.docpage_pinlun_close);
                holder.contextTx.setVisibility(View.GONE);
                holder.all_content.setVisibility(View.VISIBLE);
                if (maxNum < MAXLINENUM) {
                    holder.contentMore_iv.setVisibility(View.GONE);
                }
            } else {
                holder.contentMore_iv.setImageResource(R.drawable.docpage_pinlun_more);
                holder.contextTx.setVisibility(View.VISIBLE);
                holder.all_content.setVisibility(View.GONE);

                if (maxNum < MAXLINENUM) {
                    holder.contentMore_iv.setVisibility(View.GONE);
                }
            }

            // Flips the expanded flag for this position and rebinds the whole list so the visible
            // view and the icon switch.
            holder.contentMore_iv.setOnClickListener(v -> {
                if (!isOpened.get(position)) {
                    isOpened.put(position, true);
                } else {
                    isOpened.put(position, false);
                }
                notifyDataSetChanged();
            });

            // Same anonymous rule as for comments: fixed name and avatar, no badge, and the
            // patient suffix when isWeChat is 1.
            if (evaluation.getIsAnonymous() == 1) {
                holder.name_tv.setText("匿名用户");
                if (evaluation.getIsWeChat() == 1) {//判断是不是病友逻辑
                    holder.name_tv.append("（患者）");
                }
                holder.avatar_iv.setImageResource(R.drawable.gdl_docpage_niming);
                holder.attestation0_iv.setVisibility(View.GONE);
            } else {
                if (evaluation.getIsCertification() == 2) {
                    holder.attestation0_iv.setVisibility(View.VISIBLE);
                } else {
                    holder.attestation0_iv.setVisibility(View.GONE);
                }
                holder.name_tv.setText(evaluation.getNickName());
                if (evaluation.getIsWeChat() == 1) {
                    holder.name_tv.append("（患者）");
                }

                String avatar = evaluation.getAvatar();
                if (avatar == null || avatar.length() <= 4) {
                    holder.avatar_iv.setImageResource(R.drawable.gdl_default_avatar);
                } else {
                    if (!avatar.contains("http")) {
                        avatar = "http://" + avatar;
                    }
                    GlideUtils.display(context, holder.avatar_iv, avatar, R.drawable.gdl_default_avatar);
                }
            }

            // Routes to the contact detail for other, non-anonymous, non-WeChat authors, reading
            // the evaluation by position at click time and using the tapped view's context.
            holder.avatar_iv.setOnClickListener(v -> {
                GDLEvaluation evaluationTmep = evaluations.get(final_position);

                if (userId != evaluationTmep.getUserID() && evaluationTmep.getIsAnonymous() != 1 && evaluationTmep.getIsWeChat() != 1) {
                    Context mContext = v.getContext();

                    Contact temp = new Contact();
                    temp.setImUserId(String.valueOf(evaluationTmep.getUserID()));
                    temp.setImNickName(evaluationTmep.getNickName());
                    temp.setImUserImage(evaluationTmep.getAvatar());

                    Intent intent = new Intent();
                    intent.putExtra("contact", temp);
                    intent.putExtra("fromGroup", true);
                    FeatureRouter.getInstance().startFeatureComponent(mContext, "/contacts/detail", intent.getExtras());
                }
            });

            String jobTitle = evaluation.getJobTitle();
            // Hidden for null, the literal "null" or an empty string; otherwise shown with the
            // title.
            if (jobTitle == null || jobTitle.equals("null") || jobTitle.equals("") || jobTitle.length() <= 0) {
                holder.jobTitle_tv.setVisibility(View.GONE);
            } else {
                holder.jobTitle_tv.setText(jobTitle);
                holder.jobTitle_tv.setVisibility(View.VISIBLE);
            }

            String hospital = evaluation.getHospital();
            // Same rule as the job title: null, "null" and empty hide the hospital line.
            if (hospital == null || hospital.equals("null") || hospital.equals("") || hospital.length() <= 0) {
                holder.hospital_tv.setVisibility(View.GONE);
            } else {
                holder.hospital_tv.setText(hospital);
                holder.hospital_tv.setVisibility(View.VISIBLE);
            }

            String date = evaluation.getDate();
            // Takes characters 5 to 9 of a "yyyy-MM-dd…" string, that is "MM-dd", and renders it
            // as "MM月dd日". The string must have at least 10 characters.
            date = date.substring(5, 10);

            holder.date_tv.setText(date.replace("-", "月") + "日");


            // like == 0 shows the grey unliked style, anything else the blue liked one. setBounds
            // is needed because setCompoundDrawables draws nothing for a drawable without bounds.
            int like = evaluation.getLike();
            Resources res = context.getResources();
            Drawable nodrawable = res.getDrawable(R.drawable.docpage_zan);
            Drawable drawable = res.getDrawable(R.drawable.docpage_zan_s);
            if (like == 0) {
                holder.like_tv.setTextColor(Color.parseColor("#b4c0c9"));
                nodrawable.setBounds(0, 0, nodrawable.getMinimumWidth(), nodrawable.getMinimumHeight());
                holder.like_tv.setCompoundDrawables(nodrawable, null, null, null);
            } else {
                holder.like_tv.setTextColor(Color.parseColor("#376f98"));
                drawable.setBounds(0, 0, nodrawable.getMinimumWidth(), nodrawable.getMinimumHeight());
                holder.like_tv.setCompoundDrawables(drawable, null, null, null);
            }

            // Sends the like state captured at bind time to evaluationLike on a background thread.
            // Only status 0 changes anything: on the UI thread it flips like, moves likeNum by
            // one, marks EvaluationsActivity for refresh and rebinds. The early return still runs
            // finally, which then sees a non-zero status and does nothing.
            holder.like_tv.setOnClickListener(v -> {
                new Thread(() -> {
                    int status = -1;
                    try {
                        status = gdlBusiness.evaluationLike(user.getUserID(), user.getUsertoken(), evaluation.getId(), like);
                        if (status != 0) {
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (status == 0) {
                            // Requires an Activity context for runOnUiThread; the update is
                            // dropped if the Activity is finishing.
                            final Activity mActivity = (Activity) context;
                            if (mActivity != null && !mActivity.isFinishing()) {
                                mActivity.runOnUiThread(() -> {
                                    EvaluationsActivity.evaluationRefresh = true;
                                    // Decides the flip from the model's value now, not the
                                    // captured one. For example, like 0 with likeNum 3 becomes
                                    // like 1 with likeNum 4.
                                    if (evaluation.getLike() == 0) {
                                        evaluation.setLike(1);
                                        evaluation.setLikeNum(evaluation.getLikeNum() + 1);
                                    } else {
                                        evaluation.setLike(0);
                                        evaluation.setLikeNum(evaluation.getLikeNum() - 1);
                                    }
                                    notifyDataSetChanged();
                                });
                            }
                        }
                    }
                }).start();
            });
        } else {
            holder.comment_ll.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Swaps the comment list without touching any state map or refreshing; the caller has to call
     * notifyDataSetChanged.
     */
    public void setMagazineArrayList(ArrayList<CommonComment> magazineArrayList) {
        this.magazineArrayList = magazineArrayList;
    }

    /**
     * Holds the views of both the comment block and the evaluation block, because each inflated
     * row contains both and toggles them by visibility.
     */
    private final class ViewHolder {
        CircleHeadView ItemImg;
        RelativeLayout ll_good;//点赞控件
        ImageView iv_good;
        TextView tv_good;

        TextView nameTx;
        TextView timeTx;
        TextView tv_hospital;

        MyTextView contextTx;
        TextView all_content;
        private ImageView contentMore_iv;
        private CircleHeadView avatar_iv;//头像
        private TextView name_tv;
        private TextView date_tv;
        private TextView jobTitle_tv;
        private TextView hospital_tv;
        private GridView skills_gv;
        private TextView like_tv;

        public RelativeLayout essayImagesLayout;//有关图片的
        public ImageView essayImage0;
        public ImageView essayImage1;
        public ImageView essayImage2;
        public GridView essayImages;

        TextView content0_tv;
        TextView content1_tv;

        private LinearLayout comment_ll;
        private LinearLayout ask_ll;

        public RelativeLayout essayImagesLayoutSuper;//有关于图片的
        public ImageView essayImage0Super;
        public ImageView essayImage1Super;
        public ImageView essayImage2Super;
        public GridView essayImagesSuper;

        private RelativeLayout super_lay_rl;

        private ImageView attestation1_iv;
        private ImageView attestation0_iv;
    }

    /**
     * Praise click handler for one comment row. It captures the comment object when it is built,
     * so later changes to the list do not change its target.
     */
    private class OnClick implements View.OnClickListener {

        private final CommonComment comment;
        private final ViewHolder holder;

        /**
         * Resolves the comment at construction, during bind, from the comment list at that
         * position.
         */
        public OnClick(ViewHolder holder, int position) {
            this.holder = holder;
            comment = magazineArrayList.get(position);
        }

        @Override
        public void onClick(View view) {
            // isGood == 1 sends praiseNum 1 (cancel), anything else sends 0 (praise). The button
            // is disabled first so repeated taps cannot start overlapping requests.
            if (view.getId() == R.id.essay_good_rl) {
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
         * 点赞操作0:点赞/赞 1:取消赞
         *
         * @param praiseNum
         */
        private void praiseOperation(final CommonComment comment, final int praiseNum, final TextView tv_praiseCount, final ImageView iv_clickpraise) {
            // A user id equal to this fixed value is sent to the tourist login route instead of
            // praising, and the button is re-enabled.
            if (userId == Integer.parseInt("1093")) {
                FeatureRouter.getInstance().startFeatureComponent(context, "/login/tourist");
                holder.ll_good.setClickable(true);
                return;
            }

            // A network status of 0 stops the request with a toast and re-enables the button.
            int networkStatus = NetworkDetector.note_Intent(context);
            if (networkStatus == 0) {
                Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                holder.ll_good.setClickable(true);
                return;
            }

            // The request runs off the main thread. The result is applied on the UI thread only
            // when context is an Activity that is not finishing, and it updates the model and the
            // passed-in views directly instead of rebinding the list.
            new Thread(() -> {
                try {
                    int state = commonBusinness.praiseCommentsToHttp(userId, userToken, comment.getCommentid(), datatype, praiseNum);
                    if (context != null && context instanceof Activity) {
                        Activity p = (Activity) context;
                        if (!p.isFinishing()) {
                            p.runOnUiThread(() -> {
                                // ispraiseFlag is a field: state 0 sets it, any other state
                                // clears it.
                                ispraiseFlag = state == 0;

                                // Only state 0 counts as success. Example: goodNum 4 with
                                // praiseNum 0 becomes 5 with isGood 1; praiseNum 1 brings it back
                                // to 4 with isGood 0. Any other state shows the failure toast and
                                // leaves the counts unchanged.
                                if ((praiseNum == 0) && ispraiseFlag) {// 点赞
                                    comment.setGoodNum(comment.getGoodNum() + 1);
                                    comment.setIsGood(1);
                                    tv_praiseCount.setTextColor(0xFF376f98);
                                    tv_praiseCount.setText("" + comment.getGoodNum());
                                    iv_clickpraise.setImageResource(R.drawable.docpage_zan_s);
                                } else if ((praiseNum == 1) && ispraiseFlag) {//  取消赞
                                    comment.setGoodNum(comment.getGoodNum() - 1);
                                    comment.setIsGood(0);
                                    tv_praiseCount.setTextColor(0xFFb4c0c9);
                                    tv_praiseCount.setText("" + comment.getGoodNum());
                                    iv_clickpraise.setImageResource(R.drawable.docpage_zan);
                                } else {
                                    Toast.makeText(context, "操作失败，请检查网络连接", Toast.LENGTH_SHORT).show();
                                }
                                // Re-enabled after the result is handled, whatever the outcome.
                                holder.ll_good.setClickable(true);
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Exceptions from the request are reported through the view's post, which runs
                    // the toast and the re-enable on the UI thread.
                    holder.ll_good.post(() -> {
                        Toast.makeText(context, "操作失败，请检查网络连接", Toast.LENGTH_SHORT).show();
                        holder.ll_good.setClickable(true);
                    });
                }
            }).start();

        }
    }
}
