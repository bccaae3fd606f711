/*
 * Adapts two parallel lists, doctor evaluations and forum-style comments, into one list of rows in
 * which row N can show the evaluation at index N, the comment at index N, or both. getView binds
 * each part only when its list reaches that position, so the row count is the longer list's size.
 * Evaluation text is shown collapsed or expanded using three maps keyed by position; a MyTextView
 * line-count callback fills them and triggers one extra refresh per position. Like and praise taps
 * send requests on background threads and apply the result on the UI thread. Taps on a replied-to
 * nickname are sent to the supplied Handler as message 0x11.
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
import java.util.HashMap;
import java.util.List;

/**
 * 评价adapter
 *
 */
public class GDLEvalueOrAsksAdapter extends BaseAdapter {
    /**
     * Line count reported by MyTextView for the evaluation at each position; null until the first
     * report, and read on the next bind to decide whether the expand icon appears.
     */
    private java.util.HashMap<Integer, Integer> pinglunLines = new HashMap<Integer, Integer>();
    /**
     * Whether the evaluation at each position shows its full text; flipped by the expand icon and
     * read on every bind.
     */
    private java.util.HashMap<Integer, Boolean> isOpened = new HashMap<Integer, Boolean>();
    private boolean more;
    /**
     * Whether a position's first line-count report has already caused a refresh, so later reports
     * store the count without refreshing again.
     */
    private java.util.HashMap<Integer, Boolean> hasMesured = new HashMap<Integer, Boolean>();
    final int MAXLINENUM = 3;
    private List<GDLEvaluation> evaluations;
    private LayoutInflater inflater;
    private Context context;
    private GDLBusiness gdlBusiness;
    private User user;
    private ArrayList<CommonComment> magazineArrayList;
    private int userId;
    private String userToken;
    /**
     * Passed unchanged as the data type argument of every praise request.
     */
    private int datatype;
    private CommonBusinness commonBusinness;
    /**
     * Result of the last praise request, written on the UI thread just before the count and icon
     * are updated.
     */
    private boolean ispraiseFlag;

    /**
     * Receives message 0x11 carrying a Bundle when a replied-to nickname span is tapped.
     */
    Handler handler;
    /**
     * Stores both lists as passed, without copying them, and seeds per-position state for every
     * evaluation index. getCount reads both lists' sizes, so neither may be null by the time the
     * list is drawn.
     */
    public GDLEvalueOrAsksAdapter(Handler handler,Context context, int userId, String userToken, int datatype, List<GDLEvaluation> evaluations, ArrayList<CommonComment> magazineArrayList, GDLBusiness gdlBusiness, User user, CommonBusinness commonBusinness) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.evaluations = evaluations;
        this.gdlBusiness = gdlBusiness;
        this.magazineArrayList = magazineArrayList;
        this.user = user;
        this.userId = userId;
        this.userToken = userToken;
        this.datatype = datatype;
        this.commonBusinness = commonBusinness;
        this.handler = handler;
        ispraiseFlag = false;

        // The expand-icon listener unboxes isOpened.get(position) directly, so every evaluation
        // index needs an entry; an empty or null list seeds nothing.
        if (evaluations != null && evaluations.size() > 0) {
            for (int i = 0; i <evaluations.size() ; i++) {
                isOpened.put(i, false);
                pinglunLines.put(i, null);
                hasMesured.put(i, false);
            }
        }
    }

    /**
     * Replaces the comments shown after the evaluations; the list is copied.
     */
    public void setMagazineArrayList(List<CommonComment> magazineArrayList) {
        // Null becomes an empty list, so later size checks and getCount never see null here.
        this.magazineArrayList = magazineArrayList == null ? new ArrayList<CommonComment>() : new ArrayList<CommonComment>(magazineArrayList);
    }

    /**
     * Replaces the evaluations and resets each index of the new list to collapsed, unmeasured and
     * not yet refreshed; map entries for indexes past the new size keep their old values.
     */
    public void setEvaluations(List<GDLEvaluation> evaluations) {
        this.evaluations = evaluations;
        if (evaluations != null && evaluations.size() > 0) {
            for (int i = 0; i <evaluations.size() ; i++) {
                isOpened.put(i, false);
                pinglunLines.put(i, null);
                hasMesured.put(i, false);
            }
        }
    }

    @Override
    public int getCount() {
        // Example: 3 evaluations and 5 comments give 5 rows; rows 3 and 4 show only their comment
        // part.
        return Math.max(evaluations.size(), magazineArrayList.size());
    }

    @Override
    public Object getItem(int position) {
        // Whenever any evaluations exist, the item at a position comes from evaluations; the
        // comment list is used only when evaluations is empty, and null when both are empty.
        if (evaluations != null && evaluations.size() > 0) {
            return evaluations.get(position);
        } else if (magazineArrayList != null&& magazineArrayList.size() > 0) {
            return magazineArrayList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // Uses the position itself as the id, since rows are not tied to a stable key.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new row view is inflated and its children looked up once; the holder is kept in the
        // view's tag for reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.gdl_evaluation_ask_item, null);
            holder.skills_gv = (GridView) convertView.findViewById(R.id.skills_gv);
            holder.contextTx = (MyTextView) convertView.findViewById(R.id.forumConTX_);
            holder.all_content=(TextView)convertView.findViewById(R.id.all_comments_content_tv_);
            // Collapsed by default; the isOpened check later decides which of the two content
            // views is visible.
            holder.all_content.setVisibility(View.GONE);
            holder.contentMore_iv = (ImageView) convertView.findViewById(R.id.contentMore_iv);
            holder.avatar_iv = (CircleHeadView) convertView.findViewById(R.id.avatar_iv);
            holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.date_tv = (TextView) convertView.findViewById(R.id.date_tv);
            holder.jobTitle_tv = (TextView) convertView.findViewById(R.id.jobTitle_tv);
            holder.hospital_tv = (TextView) convertView.findViewById(R.id.hospital_tv);
            holder.like_tv = (TextView) convertView.findViewById(R.id.like_tv);

            holder.ItemImg = (CircleHeadView) convertView.findViewById(R.id.forumHeadImg);
            holder.nameTx = (TextView) convertView.findViewById(R.id.forumNameTx);
            holder.timeTx = (TextView) convertView.findViewById(R.id.forumTimeTx);
            holder.ll_good = (RelativeLayout) convertView.findViewById(R.id.essay_good_rl);
            holder.iv_good = (ImageView) convertView.findViewById(R.id.essay_good_iv);// 顶
            holder.tv_good = (TextView) convertView.findViewById(R.id.essay_good_tv);

            holder.tv_hospital= (TextView) convertView.findViewById(R.id.tv_hosiptal);

            holder.essayImagesLayout = (RelativeLayout) convertView.findViewById(R.id.essay_images_layout);
            holder.essayImage0 = (ImageView) convertView.findViewById(R.id.essay_images_iv0);
            holder.essayImage1 = (ImageView) convertView.findViewById(R.id.essay_images_iv1);
            holder.essayImage2 = (ImageView) convertView.findViewById(R.id.essay_images_iv2);
            holder.essayImages= (GridView) convertView.findViewById(R.id.essay_images);

            holder.content0_tv = (TextView) convertView.findViewById(R.id.content0_tv);
            holder.content1_tv = (TextView) convertView.findViewById(R.id.content1_tv);
            holder.comment_ll = (LinearLayout) convertView.findViewById(R.id.comment_ll);
            holder.ask_ll = (LinearLayout) convertView.findViewById(R.id.ask_ll);
            holder.essayImagesLayoutSuper = (RelativeLayout) convertView.findViewById(R.id.essay_images_layout_super);
            holder.essayImage0Super = (ImageView) convertView.findViewById(R.id.essay_images_iv0_super);
            holder.essayImage1Super = (ImageView) convertView.findViewById(R.id.essay_images_iv1_super);
            holder.essayImage2Super = (ImageView) convertView.findViewById(R.id.essay_images_iv2_super);
            holder.essayImagesSuper= (GridView) convertView.findViewById(R.id.essay_images_super);
            holder.super_lay_rl= (RelativeLayout)convertView.findViewById(R.id.super_lay_rl);
            holder.end_iv = (ImageView) convertView.findViewById(R.id.end_iv);
            holder.attestation1_iv = (ImageView) convertView.findViewById(R.id.attestation1_iv);
            holder.attestation0_iv = (ImageView) convertView.findViewById(R.id.attestation0_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reset first because a recycled view may still show the marker from an earlier row.
        holder.end_iv.setVisibility(View.GONE);
        // The marker appears on the last row of either list. Example: 5 comments and 3 evaluations
        // show it at positions 2 and 4.
        if (magazineArrayList != null && magazineArrayList.size() == position + 1) {
            holder.end_iv.setVisibility(View.VISIBLE);
        }
        if (evaluations != null && evaluations.size() == position + 1) {
            holder.end_iv.setVisibility(View.VISIBLE);
        }
        // Comment part: bound only when this position exists in the comment list.
        if (magazineArrayList != null&& magazineArrayList.size() > position) {
            holder.ask_ll.setVisibility(View.VISIBLE);

            final CommonComment comment=magazineArrayList.get(position);

            // Linkify.ALL lets web addresses, emails, phone numbers and map addresses in the text
            // become links.
            holder.content0_tv.setAutoLinkMask(Linkify.ALL);
            holder.content1_tv.setAutoLinkMask(Linkify.ALL);

            final CommonComment comment1 = magazineArrayList.get(position);
            // Collects only usable picture URLs: null entries, null URLs, the text "null" and
            // empty strings are skipped.
            if(comment1.getPicBeans() != null && comment1.getPicBeans().size() > 0) {
                CommentPicBean row = null;
                final List<String> temp = new ArrayList<String>();
                for(int i = 0; i < comment1.getPicBeans().size(); i++) {
                    row = comment1.getPicBeans().get(i);
                    if(row != null && row.getPicUrl() != null && !row.getPicUrl().equals("null") && !row.getPicUrl().equals("")) {
                        temp.add(row.getPicUrl());
                    }
                }
                if(temp != null && temp.size() > 0) {
                    // Opens the picture viewer with the collected URL list. FLAG_ACTIVITY_NEW_TASK
                    // lets startActivity work even when context is not an Activity.
                    holder.essayImagesLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent in = new Intent(context, ForumPicDetailActivity.class);
                            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            in.putStringArrayListExtra("fourmPicPath", (ArrayList<String>) temp);
                            context.startActivity(in);
                        }
                    });
                    holder.essayImagesLayout.setVisibility(View.VISIBLE);
                    // Layout by picture count: one URL uses the single image0, two use image1 and
                    // image2, three or more use the grid with a new PicGridViewAdapter.
                    if (temp.size() == 1) {
                        GlideUtils.display(context,holder.essayImage0,temp.get(0));
                        holder.essayImage0.setVisibility(View.VISIBLE);
                        holder.essayImage1.setVisibility(View.GONE);
                        holder.essayImage2.setVisibility(View.GONE);
                        holder.essayImages.setVisibility(View.GONE);
                    } else if (temp.size() == 2) {
                        GlideUtils.display(context,holder.essayImage1,temp.get(0));
                        GlideUtils.display(context,holder.essayImage2,temp.get(1));
                        holder.essayImage0.setVisibility(View.GONE);
                        holder.essayImage1.setVisibility(View.VISIBLE);
                        holder.essayImage2.setVisibility(View.VISIBLE);
                        holder.essayImages.setVisibility(View.GONE);
                    } else{
                        holder.essayImage0.setVisibility(View.GONE);
                        holder.essayImage1.setVisibility(View.GONE);
                        holder.essayImage2.setVisibility(View.GONE);
                        holder.essayImages.setVisibility(View.VISIBLE);
                        PicGridViewAdapter picGridViewAdapter=new PicGridViewAdapter(context,temp);
                        holder.essayImages.setAdapter(picGridViewAdapter);
                    }
                } else {
                    // Hidden when every URL was filtered out, so no empty picture area is shown.
                    holder.essayImagesLayout.setVisibility(View.GONE);
                }
            } else {
                holder.essayImagesLayout.setVisibility(View.GONE);
            }
            // An isGood of 1 means the user already praised this comment: highlighted icon and
            // blue count; any other value gives the plain icon and grey count.
            if (comment1.getIsGood() == 1) {
                holder.iv_good.setImageResource(R.drawable.docpage_zan_s);
                holder.tv_good.setTextColor(0xff376f98);
            } else {
                holder.iv_good.setImageResource(R.drawable.docpage_zan);
                holder.tv_good.setTextColor(0xffb4c0c9);
            }
            holder.tv_good.setText(comment1.getGoodNum() + "");
            // Anonymous comments show a fixed name and anonymous avatar and never the
            // certification badge; a WeChat flag of 1 appends the patient suffix in both branches.
            if(comment1.getIsAnonymous() == 1) {
                holder.nameTx.setText("匿名用户");
                if(comment1.getIsWeChat() == 1) {
                    holder.nameTx.append("（患者）");
                }
                holder.ItemImg.setImageResource(R.drawable.gdl_docpage_niming);
                holder.attestation1_iv.setVisibility(View.GONE);
            } else {
                // The badge is shown only for a certification value of exactly 2.
                if(comment1.getIsCertification()==2){
                    holder.attestation1_iv.setVisibility(View.VISIBLE);
                }else{
                    holder.attestation1_iv.setVisibility(View.GONE);
                }
                // An empty or null image URL falls back to the default avatar; otherwise Glide
                // loads it with the same default as placeholder.
                if (comment1.getUserImage()!= null&& comment1.getUserImage().length() > 0) {
                    GlideUtils.display(context,holder.ItemImg,comment1.getUserImage(),R.drawable.gdl_default_avatar);
                } else {
                    holder.ItemImg.setImageResource(R.drawable.gdl_default_avatar);
                }
                holder.nameTx.setText(comment1.getNickName());
                if(comment1.getIsWeChat() == 1) {
                    holder.nameTx.append("（患者）");
                }
            }
            // Hidden only for a non-null empty or "null" hospital; a null hospital takes the else
            // branch and is shown.
            if (comment1.getUserHospital()!=null&&(comment1.getUserHospital().equals("")||comment1.getUserHospital().equals("null"))) {
                holder.tv_hospital.setVisibility(View.GONE);
            }else{
                holder.tv_hospital.setVisibility(View.VISIBLE);
                holder.tv_hospital.setText(comment1.getUserHospital());
            }


            // Parses the comment time with this pattern and shows it through
            // ConverterUtils.getTimestampString; on ParseException the trace is printed and timeTx
            // is not updated for this row.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
            try{
                java.util.Date date=formatter.parse(comment1.getTime());
                String time= ConverterUtils.getTimestampString(date);
                holder.timeTx.setText(time);
            }catch(ParseException e){
                e.printStackTrace();
            }
            // Plain comment text; replaced below when this comment is a reply with non-empty
            // quoted content.
            holder.content0_tv.setText(comment1.getCommentContent());

            // Reads the comment from the list at tap time by position. Taps on the user's own
            // avatar, and on anonymous or WeChat comments, do nothing; otherwise a Contact built
            // from the comment is routed to /contacts/detail with fromGroup set.
            holder.ItemImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    CommonComment mag = magazineArrayList.get(position);
                    if(userId != mag.getUserId()) {
                        if(mag.getIsAnonymous() == 1 || mag.getIsWeChat() == 1) {
                            return;
                        }
                        Contact contact = new Contact();
                        contact.setImUserId(String.valueOf(mag.getUserId()));
                        contact.setImNickName(mag.getNickName());
                        contact.setImUserImage(mag.getUserImage());
                        Intent intent = new Intent();
                        intent.putExtra("contact", contact);
                        intent.putExtra("fromGroup", true);
                        FeatureRouter.getInstance().startFeatureComponent(context, "/contacts/detail", intent.getExtras());
                    }
                }
            });

            // The comment being replied to; when present, its pictures and text fill the quoted
            // area below.
            final CommonComment superCom = comment1.getSuperiorComment();
            if(superCom != null) {
                superCom.getCommentContent();
            }



            // Same URL filtering and one/two/many picture layout as above, applied to the quoted
            // comment's Super views.
            if(superCom != null && superCom.getPicBeans() != null && superCom.getPicBeans().size() > 0) {
                CommentPicBean _row = null;
                final List<String> _temp = new ArrayList<String>();
                for(int i = 0; i < superCom.getPicBeans().size(); i++) {
                    _row = superCom.getPicBeans().get(i);
                    if(_row != null && _row.getPicUrl() != null && !_row.getPicUrl().equals("null") && !_row.getPicUrl().equals("")) {
                        _temp.add(_row.getPicUrl());
                    }
                }
                if(_temp != null && _temp.size() > 0) {
                    holder.essayImagesLayoutSuper.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent in = new Intent(context, ForumPicDetailActivity.class);
                            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            in.putStringArrayListExtra("fourmPicPath", (ArrayList<String>) _temp);
                            context.startActivity(in);
                        }
                    });
                    holder.essayImagesLayoutSuper.setVisibility(View.VISIBLE);
                    if (_temp.size() == 1) {
                        GlideUtils.display(context,holder.essayImage0Super,_temp.get(0));
                        holder.essayImage0Super.setVisibility(View.VISIBLE);
                        holder.essayImage1Super.setVisibility(View.GONE);
                        holder.essayImage2Super.setVisibility(View.GONE);
                        holder.essayImagesSuper.setVisibility(View.GONE);
                    } else if (_temp.size() == 2) {
                        GlideUtils.display(context,holder.essayImage1Super,_temp.get(0));
                        GlideUtils.display(context,holder.essayImage2Super,_temp.get(1));
                        holder.essayImage0Super.setVisibility(View.GONE);
                        holder.essayImage1Super.setVisibility(View.VISIBLE);
                        holder.essayImage2Super.setVisibility(View.VISIBLE);
                        holder.essayImagesSuper.setVisibility(View.GONE);
                    } else{
                        holder.essayImage0Super.setVisibility(View.GONE);
                        holder.essayImage1Super.setVisibility(View.GONE);
                        holder.essayImage2Super.setVisibility(View.GONE);
                        holder.essayImagesSuper.setVisibility(View.VISIBLE);
                        PicGridViewAdapter picGridViewAdapter=new PicGridViewAdapter(context,_temp);
                        holder.essayImagesSuper.setAdapter(picGridViewAdapter);
                    }
                } else {
                    holder.essayImagesLayoutSuper.setVisibility(View.GONE);
                }
            } else {
                holder.essayImagesLayoutSuper.setVisibility(View.GONE);
            }

            // 回复
            if (superCom != null&&superCom.getCommentContent()!= null
                    && !superCom.getCommentContent().equals("")) {

                // Reply layout: the quoted area is shown and content0_tv is rebuilt as "回复给", a
                // clickable "@nickname" span, then ": " and this comment's text. An anonymous
                // quoted author is shown under the fixed anonymous name.
                holder.super_lay_rl.setVisibility(View.VISIBLE);
                String nickname = "";
                if(superCom.getIsAnonymous() == 1) {
                    nickname = "匿名用户";
                } else {
                    nickname = superCom.getNickName();
                }
                holder.content0_tv.setText("回复@" + nickname + "：" + comment.getCommentContent());
                String superNick = "@" + nickname;
                String tempSuperTime = ": " + comment.getCommentContent();

                // Example: nickname "abc" gives superNick "@abc", and the clickable span covers
                // characters 0 to 4 in colour 0xff356d97.
                SpannableString auther = new SpannableString(superNick);
                TextviewClickableGdlSpan textviewClickbleSpan = new TextviewClickableGdlSpan(
                        superNick, context, 0xff356d97);
                auther.setSpan(textviewClickbleSpan, 0,
                        superNick.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                final String tempName = nickname;
                // Tapping the span sends the quoted comment (serialized) and its shown nickname in
                // a Bundle to the handler, which decides what to do with a reply target.
                textviewClickbleSpan.setTextviewClickbleSpanListener(() -> {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("comment",superCom);
                    bundle.putString("usernick",tempName);

                    Message msg = new Message();
                    msg.what = 0x11;
                    msg.obj = bundle;
                    handler.sendMessage(msg);
                });
                holder.content0_tv.setText("回复给");
                holder.content0_tv.append(auther);
                holder.content0_tv.append(tempSuperTime);
                // ClickableSpan taps only reach the span when the TextView uses
                // LinkMovementMethod.
                holder.content0_tv.setMovementMethod(LinkMovementMethod.getInstance());

                // The second line shows the quoted comment as a clickable "nickname：" prefix
                // followed by its text.
                holder.content1_tv.setVisibility(View.VISIBLE);

                String s = nickname+"：";

                SpannableString namespan = new SpannableString(s);
                TextviewClickableGdlSpan textviewClickbleSpan2 = new TextviewClickableGdlSpan(
                        s, context, 0xff356d97);
                namespan.setSpan(textviewClickbleSpan2, 0,
                        namespan.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.content1_tv.setText(namespan);
                holder.content1_tv.append(superCom.getCommentContent());

            } else {
                // Not a reply, or the quoted text is empty: the quoted area and second line are
                // hidden.
                holder.content1_tv.setVisibility(View.GONE);
                holder.super_lay_rl.setVisibility(View.GONE);
            }
            // A new listener is made on every bind, so it always acts on the comment now at this
            // position.
            holder.ll_good.setOnClickListener(new OnClick(holder,position));
        } else {
            holder.ask_ll.setVisibility(View.GONE);
        }
        // Evaluation part: bound only when this position exists in the evaluation list.
        if (evaluations != null && evaluations.size() > position) {
            holder.comment_ll.setVisibility(View.VISIBLE);
            final GDLEvaluation evaluation = evaluations.get(position);
            // A null or empty skill list hides the grid; otherwise the grid gets a new
            // GDLEvaluationSkillAdapter.
            if ((evaluation.getSkills() == null) || (evaluation.getSkills().size() == 0)) {
                holder.skills_gv.setVisibility(View.GONE);
            } else {
                holder.skills_gv.setVisibility(View.VISIBLE);
                GDLEvaluationSkillAdapter skillAdapter = new GDLEvaluationSkillAdapter(context, evaluation.getSkills());
                holder.skills_gv.setAdapter(skillAdapter);
            }
            final ImageView more_IV = holder.contentMore_iv;
            // Both views get the same text; only one is visible, chosen by isOpened below.
            holder.contextTx.setText(evaluation.getContent());
            holder.all_content.setText(evaluation.getContent());
            // Stores every line-count report. The first report for a position calls
            // notifyDataSetChanged so the row is bound again with the count known; later reports
            // only store it and return early, so the refresh cannot repeat without end.
            holder.contextTx.setmOnLineCountListener(new MyTextView.OnLineCountListener() {

                @Override
                public void getlines(final int count) {

                    pinglunLines.put(position, count);
                    if (hasMesured != null) {
                        if (hasMesured.containsKey(position)) {
                            Boolean hasMesu = hasMesured.get(position);
                            if (hasMesu != null && hasMesu) {
                                return;
                            }
                        }
                        hasMesured.put(position, true);
                        notifyDataSetChanged();
                    }
                }
            });
            // Stays -1 until a count is known, which hides the expand icon in both branches below
            // because -1 is less than 3.
            int tempLine = -1;
            if (pinglunLines.get(position) != null) {
                tempLine = pinglunLines.get(position);
                // More than 3 lines: the view is tagged with the evaluation id plus content and
                // the icon is shown. Exactly 3 lines shows the icon only if this view already
                // carries that same tag from an earlier count above 3; fewer lines hide it.
                if (tempLine > 3) {
                    holder.contextTx.setTag(evaluation.getId() + evaluation.getContent());
                    holder.contentMore_iv.setVisibility(View.VISIBLE);
                } else if (tempLine == 3) {
                    holder.contentMore_iv.setVisibility(View.GONE);
                    if (holder.contextTx.getTag() != null && holder.contextTx.getTag().equals(evaluation.getId() + evaluation.getContent())) {
                        holder.contentMore_iv.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.contentMore_iv.setVisibility(View.GONE);
                }
                // The 3-line cap is set only after a count is known, so the view's first layout is
                // uncapped.
                holder.contextTx.setMaxLines(3);
            }
            // Expanded rows show the full-text view and the close icon; collapsed rows show the
            // capped view and the more icon. Either way a count below 3 hides the icon.
            if (isOpened.get(position) != null && isOpened.get(position)) {

                holder.contentMore_iv.setImageResource(R.drawable.docpage_pinlun_close);
                holder.contextTx.setVisibility(View.GONE);
                holder.all_content.setVisibility(View.VISIBLE);
                if (tempLine < 3) {
                    holder.contentMore_iv.setVisibility(View.GONE);
                }
            } else {
                holder.contentMore_iv.setImageResource(R.drawable.docpage_pinlun_more);
                holder.contextTx.setVisibility(View.VISIBLE);
                holder.all_content.setVisibility(View.GONE);
                if (tempLine < 3) {
                    holder.contentMore_iv.setVisibility(View.GONE);
                }
            }
            holder.contentMore_iv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    // Flips the state for this position and redraws; relies on the entry seeded by
                    // the constructor or setEvaluations.
                    if (!isOpened.get(position)) {
                        isOpened.put(position, true);
                    } else {
                        isOpened.put(position, false);
                    }
                    notifyDataSetChanged();
                }
            });
            // Same anonymous, WeChat and certification rules as the comment part, applied to the
            // evaluation header views.
            if(evaluation.getIsAnonymous() == 1) {
                holder.name_tv.setText("匿名用户");
                if(evaluation.getIsWeChat() == 1) {
                    holder.name_tv.append("（患者）");
                }
                holder.avatar_iv.setImageResource(R.drawable.gdl_docpage_niming);
                holder.attestation0_iv.setVisibility(View.GONE);
            } else {
                if(evaluation.getIsCertification()==2){
                    holder.attestation0_iv.setVisibility(View.VISIBLE);
                }else{
                    holder.attestation0_iv.setVisibility(View.GONE);
                }
                holder.name_tv.setText(evaluation.getNickName());
                if(evaluation.getIsWeChat() == 1) {
                    holder.name_tv.append("（患者）");
                }
                String img = evaluation.getAvatar();
                if (img != null && img.length() > 4) {
                    if (!img.contains("http")) {
                        img = "http://" + img;
                    }
                    GlideUtils.display(context, holder.avatar_iv, img, R.drawable.gdl_default_avatar);
                } else {
                    holder.avatar_iv.setImageResource(R.drawable.gdl_default_avatar);
                }
            }

            // Same rules as the comment avatar tap, using the evaluation's user id and avatar.
            holder.avatar_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    GDLEvaluation mag = evaluations.get(position);
                    if(userId != mag.getUserID()) {
                        if(mag.getIsAnonymous() == 1 || mag.getIsWeChat() == 1) { // 匿名不能查看资料，微信转发的用户也不能查看资料
                            return;
                        }
                        Contact contact = new Contact();
                        contact.setImUserId(String.valueOf(mag.getUserID()));
                        contact.setImNickName(mag.getNickName());
                        contact.setImUserImage(mag.getAvatar());
                        Intent intent = new Intent();
                        intent.putExtra("contact", contact);
                        intent.putExtra("fromGroup", true);
                        FeatureRouter.getInstance().startFeatureComponent(context, "/contacts/detail", intent.getExtras());
                    }
                }
            });
            String jobTitle = evaluation.getJobTitle();
            // A job title that is null, "null" or empty hides its view; the hospital check below
            // follows the same rule.
            if ((jobTitle == null) || (jobTitle.equals("null")) || (jobTitle.equals("")) || (0 >= jobTitle.length())) {
                holder.jobTitle_tv.setVisibility(View.GONE);
            } else {
                holder.jobTitle_tv.setText(jobTitle);
                holder.jobTitle_tv.setVisibility(View.VISIBLE);
            }
            String hospital = evaluation.getHospital();
            if ((hospital == null) || (hospital.equals("null")) || (hospital.equals("")) || (0 >= hospital.length())) {
                holder.hospital_tv.setVisibility(View.GONE);
            } else {
                holder.hospital_tv.setText(hospital);
                holder.hospital_tv.setVisibility(View.VISIBLE);
            }
            // Takes characters 5 to 9 of a "yyyy-MM-dd..." string, the "MM-dd" part, then turns
            // the dash into 月 and appends 日. The date must be at least 10 characters long.
            String date = evaluation.getDate().substring(5, 10);
            holder.date_tv.setText(date.replace("-", "月") + "日");
            // The like state captured at bind time is the value sent with the request when the
            // like text is tapped.
            final int like = evaluation.getLike();
            Resources resources = context.getResources();
            Drawable drawable1 = resources.getDrawable(R.drawable.docpage_zan);
            Drawable drawable2 = resources.getDrawable(R.drawable.docpage_zan_s);
            if (like == 0) {
                holder.like_tv.setTextColor(Color.parseColor("#b4c0c9"));
                // setCompoundDrawables draws nothing unless the drawable has bounds, so they are
                // set from the minimum size first.
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                holder.like_tv.setCompoundDrawables(drawable1, null, null, null);
            } else {
                holder.like_tv.setTextColor(Color.parseColor("#376f98"));
                drawable2.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                holder.like_tv.setCompoundDrawables(drawable2, null, null, null);
            }

            // Sends the like request on a new thread; context is cast to Activity, so this adapter
            // must be given an Activity for the result to be shown.
            holder.like_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Starts at -1 so a thrown exception counts as failure; the finally
                            // block handles success and failure alike.
                            int status = -1;
                            try {
                                status = gdlBusiness.evaluationLike(user.getUserID(), user.getUsertoken(), evaluation.getId(), like);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                final Activity context1 = (Activity) context;
                                // Only status 0 with a live Activity changes anything. On the UI
                                // thread the like flag and count flip. Example: like 0 and likeNum
                                // 4 become 1 and 5; like 1 and 4 become 0 and 3. The static
                                // refresh flag is also set and the list redrawn.
                                if (status == 0 && context1 != null && !context1.isFinishing()) {
                                    context1.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            EvaluationsActivity.evaluationRefresh = true;
                                            if (evaluation.getLike() == 0) {
                                                evaluation.setLike(1);
                                                evaluation.setLikeNum(evaluation.getLikeNum() + 1);
                                            } else {
                                                evaluation.setLike(0);
                                                evaluation.setLikeNum(evaluation.getLikeNum() - 1);
                                            }
                                            notifyDataSetChanged();
                                        }
                                    });
                                }
                            }
                        }
                    }).start();
                }
            });
        } else {
            // No evaluation at this position: its whole part is hidden.
            holder.comment_ll.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds the child views of one row view, found once at inflation and reused while that view is
     * recycled.
     */
    private final class ViewHolder {
        private GridView skills_gv;
        MyTextView contextTx;
        TextView all_content;
        private ImageView contentMore_iv;
        private CircleHeadView avatar_iv;
        private TextView name_tv;
        private TextView date_tv;
        private TextView jobTitle_tv;
        private TextView hospital_tv;
        private TextView like_tv;
        private LinearLayout ask_ll;
        private LinearLayout comment_ll;
        CircleHeadView ItemImg;
        TextView nameTx;
        TextView timeTx;
        RelativeLayout ll_good;
        ImageView iv_good;
        TextView tv_good;
        TextView content0_tv;
        TextView content1_tv;
        TextView tv_hospital;
        public RelativeLayout essayImagesLayout;
        public RelativeLayout essayImagesLayoutSuper;
        public ImageView essayImage0;
        public ImageView essayImage1;
        public ImageView essayImage2;
        public GridView essayImages;
        public ImageView essayImage0Super;
        public ImageView essayImage1Super;
        public ImageView essayImage2Super;
        public GridView essayImagesSuper;
        private RelativeLayout super_lay_rl;
        private ImageView end_iv;
        private ImageView attestation1_iv;
        private ImageView attestation0_iv;
    }

    /**
     * Handles taps on the praise area. The comment is captured when the listener is built, so a
     * tap acts on the comment bound at that time.
     */
    private class OnClick implements View.OnClickListener{
        private CommonComment comment;
        private ViewHolder holder;
        public OnClick(ViewHolder holder,int position){
            this.comment = magazineArrayList.get(position);
            this.holder = holder;
        }
        @Override
        public void onClick(View v) {
            // Sends type 1 when the comment is already praised and type 0 otherwise. The area is
            // made unclickable until a response arrives, so repeated taps cannot send overlapping
            // requests.
            if (v.getId() == R.id.essay_good_rl) {
                if(comment.getIsGood() == 1){
                    holder.ll_good.setClickable(false);
                    praiseOperation(comment,1,holder.tv_good,holder.iv_good);
                }else{
                    holder.ll_good.setClickable(false);
                    praiseOperation(comment,0,holder.tv_good,holder.iv_good);
                }
            }
        }

        /**
         * 真理派点赞操作
         * @param type
         */
        private void praiseOperation(final CommonComment comment,final int type, final TextView praiseCount, final ImageView praiseImg) {
            // When userId equals 1093 no request is sent; the /login/tourist feature is opened and
            // the area clickable again.
            if (userId == Integer.parseInt("1093")) {
                FeatureRouter.getInstance().startFeatureComponent(context, "/login/tourist");
                holder.ll_good.setClickable(true);
            }else if (NetworkDetector.note_Intent(context) == 0) { // 网络不可用
                Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                // With no network the area is re-enabled at once and no request is sent.
                holder.ll_good.setClickable(true);
            } else {
                new Thread() {
                    public void run() {
                        try {
                            // Runs the request on a background thread; its result is applied on
                            // the UI thread only when context is an Activity that is not
                            // finishing.
                            final int status = commonBusinness.praiseCommentsToHttp(userId, userToken,
                                    comment.getCommentid(), datatype, type);
                            if (context != null && context instanceof  Activity && !((Activity)context).isFinishing() ){
                                Activity activity = (Activity)context;
                                activity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        // Only status 0 sets the flag; any other status clears
                                        // it. The count and icon change only when the flag is set,
                                        // in the direction of the type sent.
                                        ispraiseFlag = status == 0;
                                        // Example: type 0, status 0 and goodNum 7 give goodNum 8,
                                        // isGood 1 and the highlighted icon; type 1 with status 0
                                        // reverses this.
                                        if (type==0&&ispraiseFlag ){
                                            comment.setGoodNum(comment.getGoodNum()+1);
                                            comment.setIsGood(1);
                                            praiseCount.setTextColor(0xff376f98);
                                            praiseCount.setText(comment.getGoodNum()+"");
                                            praiseImg.setImageResource(R.drawable.docpage_zan_s);
                                        }else if (type==1&& ispraiseFlag){
                                            comment.setGoodNum(comment.getGoodNum()-1);
                                            comment.setIsGood(0);
                                            praiseCount.setTextColor(0xffb4c0c9);
                                            praiseCount.setText(comment.getGoodNum()+"");
                                            praiseImg.setImageResource(R.drawable.docpage_zan);
                                        }else{
                                            Toast.makeText(context, "操作失败，请检查网络连接",
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                        // Runs after every result branch so the praise area is
                                        // usable again.
                                        holder.ll_good.setClickable(true);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Tells of the failure and re-enables the button on the UI thread
                            // when the request throws.
                            holder.ll_good.post(() -> {
                                Toast.makeText(context, "操作失败，请检查网络连接", Toast.LENGTH_SHORT).show();
                                holder.ll_good.setClickable(true);
                            });
                        }

                    };
                }.start();

            }
        }
    }
}
