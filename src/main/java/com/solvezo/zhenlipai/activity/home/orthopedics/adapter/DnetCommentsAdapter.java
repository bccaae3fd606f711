/*
 * Renders a list of comments. Each row has an avatar, nickname, like count, optional hospital,
 * time and body, plus an optional superior comment, and the user can expand long texts and like or
 * unlike a comment. getView binds one row through a recycled ViewHolder. MyTextView line-count
 * callbacks fill per-position maps that later bindings read to clamp text at five lines and to
 * decide on the see-more bar. Expansion state lives in isOpened, and each bar click flips it and
 * rebinds every row. Liking runs the request on a background thread, then updates the shared
 * CommonComment and, if the row still shows it, its views on the UI thread.
 */
package com.solvezo.zhenlipai.activity.home.orthopedics.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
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
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.contacts.ContactsDetialActivity;
import com.solvezo.zhenlipai.activity.home.RegisterDialogActivity;
import com.solvezo.zhenlipai.business.CommentDnetBusinness;
import com.solvezo.zhenlipai.common.entites.CommonComment;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.common.utils.widget.MyTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Positions index beans and the three maps alike. getView reads isOpened.get(position) as a
 * boolean, so every shown position needs an entry, and only setBeans creates them.
 */
public class DnetCommentsAdapter extends BaseAdapter {

    /**
     * Id of the viewing user. Rows whose author has this id ignore avatar clicks, it is sent with
     * each like request, and one fixed value sends likes to RegisterDialogActivity instead.
     */
    private int userId;
    private String userToken;
    private Handler handler;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Performs the blocking praiseCommentsToHttp request; it is called only from the worker thread
     * started in praiseOperation.
     */
    private CommentDnetBusinness commonBusinness;
    private List<CommonComment> beans = new ArrayList<CommonComment>();
    /**
     * Passed through unchanged as the data type argument of each like request.
     */
    private int datatype;
    /**
     * Result of the latest like request, written on the UI thread and true only for status 0; one
     * field shared by all rows.
     */
    private boolean ispraiseFlag;
    /**
     * On opening a row's see-more bar, this records whether that row's superior block was visible;
     * it is read when a row is closed. It is one field for all rows, so opening a second row
     * overwrites the value saved for the first.
     */
    private boolean isSuperiorOpen;
    /**
     * -1 until the first body line count arrives after setBeans. That arrival triggers one extra
     * refresh and sets it to 0, so later counts do not each rebind the list.
     */
    private int linesFlag = -1;
    /**
     * Whether the row at each position is expanded; setBeans sets every position to false.
     */
    private HashMap<Integer, Boolean> isOpened = new HashMap<Integer, Boolean>();
    /**
     * Line count reported by the body MyTextView per position. Null means not measured yet, which
     * getView treats as -1.
     */
    private HashMap<Integer, Integer> pinglunLines = new HashMap<Integer, Integer>(); // 评论的行数
    /**
     * Filled by callbacks but never triggers a refresh itself, so a new value takes effect only at
     * the next rebind.
     */
    private HashMap<Integer, Integer> superiorLines = new HashMap<Integer, Integer>(); // 关于上级评论的行数

    /**
     * The list is held by reference and the maps start empty, so setBeans has to run before the
     * first bind; userId takes the talkUserId argument.
     */
    public DnetCommentsAdapter(Context mContext, int talkUserId, String userToken, int datatype, List<CommonComment> beans,
                               CommentDnetBusinness commonBusinness, Handler handler) {
        this.mContext = mContext;
        this.userId = talkUserId;
        this.userToken = userToken;
        this.beans = beans;
        this.handler = handler;
        this.commonBusinness = commonBusinness;
        this.datatype = datatype;
        this.ispraiseFlag = false;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Holds the list by reference, storing an empty list for null. It resets all per-position
     * state only when the list is non-empty; a null or empty list leaves the old map entries in
     * place. The list is always refreshed.
     */
    public void setBeans(List<CommonComment> beans) {
        this.beans = beans != null ? beans : new ArrayList<CommonComment>();
        if (beans != null && beans.size() > 0) {
            for (int i = 0; i < beans.size(); i++) {
                isOpened.put(i, false);
                pinglunLines.put(i, null);
                superiorLines.put(i, null);
            }
            linesFlag = -1;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Binds a row in three stages: fixed fields and listeners, then clamp and see-more decisions
     * from measured line counts, then expanded or collapsed visibility from isOpened. Each stage
     * can override visibilities set by the one before.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates the layout once and caches its views in a ViewHolder stored as the
        // view's tag. Recycled rows reuse it, so every visibility below must be set again on each
        // binding.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.item_common_comments, null);
            holder.ItemImg = (CircleHeadView) convertView.findViewById(R.id.forumHeadImg);
            holder.nameTx = (TextView) convertView.findViewById(R.id.forumNameTx);
            holder.contextTx = (MyTextView) convertView.findViewById(R.id.forumConTX);
            holder.timeTx = (TextView) convertView.findViewById(R.id.forumTimeTx);
            holder.all_content = (TextView) convertView.findViewById(R.id.all_comments_content_tv);
            // The full-text views start hidden; the expansion stage at the end decides each time
            // whether the clamped or the full view shows.
            holder.all_content.setVisibility(View.GONE);

            holder.ll_good = (RelativeLayout) convertView.findViewById(R.id.essay_good_rl);
            holder.iv_good = (ImageView) convertView.findViewById(R.id.essay_good_iv);
            holder.tv_good = (TextView) convertView.findViewById(R.id.essay_good_tv);

            holder.tv_hospital = (TextView) convertView.findViewById(R.id.tv_hosiptal);

            holder.superiorLayout = (LinearLayout) convertView.findViewById(R.id.superior_layout);
            holder.superiorUserNick = (TextView) convertView.findViewById(R.id.superior_title);
            holder.superiorContent = (MyTextView) convertView.findViewById(R.id.superior_content);
            holder.all_superior_content = (TextView) convertView.findViewById(R.id.all_superior_comments_content_tv);
            holder.all_superior_content.setVisibility(View.GONE);


            holder.ll_seeMore = (LinearLayout) convertView.findViewById(R.id.ll_see_more);
            holder.ll_seeMore.setVisibility(View.GONE);
            holder.iv_seeMore = (ImageView) convertView.findViewById(R.id.iv_see_more);
            holder.tv_seeMore = (TextView) convertView.findViewById(R.id.tv_see_more);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The mask takes effect when text is set, so it must come before setText on contextTx
        // further down.
        holder.contextTx.setAutoLinkMask(Linkify.ALL);
        // Listeners below run later, so they capture this final copy of the position and look the
        // comment up again when fired.
        final int poss = position;
        CommonComment comment = beans.get(position);

        // praiseOperation sets isGood to 1 after a like. The icon is set in both cases because a
        // recycled row may still show the previous comment's icon.
        if (comment.getIsGood() == 1) {
            holder.iv_good.setImageResource(R.drawable.bg_zlp_lt_zan_ok);
        } else {
            holder.iv_good.setImageResource(R.drawable.bg_zlp_lt_zan);
        }

        // 展示用户信息
        if (comment.getUserImage() != null && comment.getUserImage().length() > 0) {
            // A null or empty image URL falls back to the default avatar resource without loading
            // anything.
            GlideUtils.display(mContext, holder.ItemImg, comment.getUserImage(), R.drawable.default_contacts);
        } else {
            holder.ItemImg.setImageResource(R.drawable.default_contacts);
        }

        holder.nameTx.setText(comment.getNickName());

        // 点赞数
        holder.tv_good.setText("" + comment.getGoodNum());

        // 展示医院
        if (comment.getUserHospital() == null || comment.getUserHospital().equals("") || comment.getUserHospital().equals("null")) {
            // Hidden for null, for empty text and for the literal text "null".
            holder.tv_hospital.setVisibility(View.GONE);

        } else {
            holder.tv_hospital.setVisibility(View.VISIBLE);
            holder.tv_hospital.setText(comment.getUserHospital());
        }
        // 展示时间
        holder.timeTx.setText(comment.getTime());
        holder.contextTx.setText(comment.getCommentContent());
        holder.all_content.setText(comment.getCommentContent());
        // Final alias so the see-more listener can reach this row's views.
        final ViewHolder holder1 = holder;

        // 头像点击事件
        holder.ItemImg.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the GrowingIO agent before handling it.
                VdsAgent.onClick(this, v);
                CommonComment comment = beans.get(poss);
                // Tapping one's own avatar does nothing. Any other author opens
                // ContactsDetialActivity with a Contact that holds the author's id as a string,
                // nickname and image, plus fromGroup set to true.
                if (userId != comment.getUserId()) {
                    Contact contact = new Contact();
                    contact.setImUserId(String.valueOf(comment.getUserId()));
                    contact.setImNickName(comment.getNickName());
                    contact.setImUserImage(comment.getUserImage());
                    Intent i = new Intent(mContext, ContactsDetialActivity.class);
                    i.putExtra("contact", contact);
                    i.putExtra("fromGroup", true);
                    mContext.startActivity(i);
                }
            }

        });

        CommonComment superiorComment = comment.getSuperiorComment();

        // 先判断非空
        boolean hasSuperior = superiorComment != null && superiorComment.getCommentContent() != null
                && !superiorComment.getCommentContent().equals("");
        // A superior comment counts only when its content is non-empty. The flag is reused below
        // because later steps may hide the block and must know whether to show it again.
        if (hasSuperior) {
            holder.superiorLayout.setVisibility(View.VISIBLE);
            holder.superiorUserNick.setText(superiorComment.getNickName());
            holder.superiorContent.setText(superiorComment.getCommentContent());
            holder.all_superior_content.setText(superiorComment.getCommentContent());
        } else {
            holder.superiorLayout.setVisibility(View.GONE);
        }

        // Stores the body's reported line count for this position. The first count after setBeans
        // also triggers a single rebind so that rows can be clamped.
        holder.contextTx.setmOnLineCountListener(new MyTextView.OnLineCountListener() {

            @Override
            public void getlines(int lines) {
                pinglunLines.put(poss, lines);
                if (linesFlag == -1) { // 首次得到行数后刷新一次
                    DnetCommentsAdapter.this.notifyDataSetChanged();
                    linesFlag = 0;
                }

            }

        });

        // Only stores the count, with no rebind.
        holder.superiorContent.setmOnLineCountListener(new MyTextView.OnLineCountListener() {

            @Override
            public void getlines(int lines) {
                superiorLines.put(poss, lines);
            }

        });

        // Stays -1 when no count is stored. A count over five tags the body with a key of comment
        // id plus content, shows the bar and hides the superior block. Exactly five keeps the bar
        // only when the body already carries this key, i.e. it measured over five before being
        // clamped. Fewer lines hide the bar.
        int pinglunline = -1;
        if (pinglunLines.get(poss) != null) {
            pinglunline = pinglunLines.get(poss);
            if (pinglunline > 5) {
                holder.contextTx.setTag(comment.getCommentid() + comment.getCommentContent());
                holder.ll_seeMore.setVisibility(View.VISIBLE);
                holder.superiorLayout.setVisibility(View.GONE);
            } else if (pinglunline == 5) {
                holder.ll_seeMore.setVisibility(View.GONE);
                if (hasSuperior) {
                    holder.superiorLayout.setVisibility(View.VISIBLE);
                }
                if (holder.contextTx.getTag() != null && holder.contextTx.getTag().equals(comment.getCommentid() + comment.getCommentContent())) {
                    holder.ll_seeMore.setVisibility(View.VISIBLE);
                    holder.superiorLayout.setVisibility(View.GONE);
                }

            } else {
                holder.ll_seeMore.setVisibility(View.GONE);
                if (hasSuperior) {
                    holder.superiorLayout.setVisibility(View.VISIBLE);
                }
            }

            // Clamping starts only once a count is known, so an unmeasured row shows its whole
            // body. The superior layout gets the same key so that the next step knows this row was
            // evaluated.
            holder.contextTx.setMaxLines(5);
            holder.superiorLayout.setTag(comment.getCommentid() + comment.getCommentContent());
        }
        // Superior counts apply only while the superior block is still visible and tagged for this
        // comment, so a long body, which hid the block above, takes precedence. The over, exactly
        // and under five rule mirrors the body's, using the superior text's own tag.
        int superiorline = -1;
        if (superiorLines.get(poss) != null) {
            superiorline = superiorLines.get(poss);
            if (holder.superiorLayout.getVisibility() == View.VISIBLE && holder.superiorLayout.getTag() != null && holder.superiorLayout
                    .getTag().equals(comment.getCommentid() + comment.getCommentContent())) {
                if (superiorline > 5) {
                    holder.superiorContent.setTag(comment.getCommentid() + comment.getCommentContent());
                    holder.ll_seeMore.setVisibility(View.VISIBLE);
                } else if (superiorline == 5) {
                    holder.ll_seeMore.setVisibility(View.GONE);
                    if (holder.superiorContent.getTag() != null && holder.superiorContent.getTag().equals(comment.getCommentid() + comment
                            .getCommentContent())) {
                        holder.ll_seeMore.setVisibility(View.VISIBLE);
                    }

                } else {
                    holder.ll_seeMore.setVisibility(View.GONE);
                }

                holder.superiorContent.setMaxLines(5);

            }

        }

        // Expanded rows swap both clamped views for their full-text twins and bring back any
        // superior block. In either state the two conditions together hide the bar whenever the
        // body count is at most five and the superior count at most five, -1 included. For
        // example, body -1 and superior -1 hide it, body 5 with superior 3 hides it, body 7 keeps
        // it, and body 3 with superior 8 keeps whatever the earlier steps set.
        if (isOpened.get(position)) {
            holder.iv_seeMore.setImageResource(R.drawable.ic_exam_close);
            holder.contextTx.setVisibility(View.GONE);
            holder.all_content.setVisibility(View.VISIBLE);
            holder.superiorContent.setVisibility(View.GONE);
            holder.all_superior_content.setVisibility(View.VISIBLE);
            if (hasSuperior) {
                holder.superiorLayout.setVisibility(View.VISIBLE);
            }
            holder.tv_seeMore.setText("收起");
            if (pinglunline < 5 && superiorline <= 5) {
                holder.ll_seeMore.setVisibility(View.GONE);
            } else if (pinglunline == 5 && superiorline <= 5) {
                holder.ll_seeMore.setVisibility(View.GONE);
            }

        } else {
            // Collapsed rows show the clamped views and the show-all label; the same bar rule as
            // above applies.
            holder.iv_seeMore.setImageResource(R.drawable.ic_exam_open);
            holder.contextTx.setVisibility(View.VISIBLE);
            holder.all_content.setVisibility(View.GONE);
            holder.superiorContent.setVisibility(View.VISIBLE);
            holder.all_superior_content.setVisibility(View.GONE);
            holder.tv_seeMore.setText("显示全部");
            if (pinglunline < 5 && superiorline <= 5) {
                holder.ll_seeMore.setVisibility(View.GONE);
            } else if (pinglunline == 5 && superiorline <= 5) {
                holder.ll_seeMore.setVisibility(View.GONE);
            }
        }

        // Opening records whether this row's superior block was visible at that moment, and
        // closing hides the block if it was not. The rebind that follows recomputes every row from
        // the maps.
        holder.ll_seeMore.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (!isOpened.get(poss)) {
                    isOpened.put(poss, true);
                    if (holder1.superiorLayout.getVisibility() == View.VISIBLE) {
                        isSuperiorOpen = true;
                    } else {
                        isSuperiorOpen = false;
                    }

                } else {
                    isOpened.put(poss, false);
                    if (!isSuperiorOpen) {
                        holder1.superiorLayout.setVisibility(View.GONE);

                    }

                }
                notifyDataSetChanged();
            }
        });

        // The tag ties the like button to the comment now bound, so a finished request can check
        // whether the row still shows that comment.
        holder.ll_good.setTag(comment);
        // A fresh listener on each bind captures this holder and the comment at this position.
        holder.ll_good.setOnClickListener(new OnClick(holder, position));
        return convertView;
    }

    /**
     * Handles a like button click by choosing the operation from the comment's current isGood.
     */
    private class OnClick implements View.OnClickListener {
        private ViewHolder holder;
        private CommonComment comment;

        public OnClick(ViewHolder holder, int position) {
            this.holder = holder;
            // The comment is fixed at bind time, so later changes to beans do not redirect this
            // listener.
            comment = beans.get(position);
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.essay_good_rl:
                    // isGood 1 sends operation 1, which withdraws the like; anything else sends 0,
                    // which adds it. The button is made unclickable first so repeated taps cannot
                    // start overlapping requests.
                    if (comment.getIsGood() == 1) {
                        holder.ll_good.setClickable(false);
                        praiseOperation(comment, 1, holder.tv_good, holder.iv_good);
                    } else {
                        holder.ll_good.setClickable(false);
                        praiseOperation(comment, 0, holder.tv_good, holder.iv_good);
                    }
                    break;
            }
        }

        /**
         * There are three outcomes: a fixed user id opens RegisterDialogActivity, a
         * NetworkDetector result of 0 shows a toast, and otherwise a background thread sends the
         * request. Each early exit re-enables the button itself.
         */
        private void praiseOperation(final CommonComment comment, final int opertype, final TextView praiseTv, final ImageView praiseIv) {
            if (userId == Integer.parseInt("1093")) {
                Intent intent = new Intent(mContext, RegisterDialogActivity.class);
                mContext.startActivity(intent);
                holder.ll_good.setClickable(true);
            } else if (NetworkDetector.note_Intent(mContext) == 0) {
                Toast toast = Toast.makeText(mContext, "请检查网络连接", Toast.LENGTH_SHORT);
                // A freshly made Toast is always a Toast, so the else branch runs and
                // VdsAgent.showToast shows it; the same holds in the failure branch below.
                if (!(toast instanceof Toast)) {
                    toast.show();
                } else {
                    VdsAgent.showToast(toast);
                }
                holder.ll_good.setClickable(true);
            } else {
                // The request blocks, so it runs on a new thread. The result goes back through
                // runOnUiThread, which requires mContext to be an Activity.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            final int status;

                            status = commonBusinness.praiseCommentsToHttp(userId, comment.getCommentid(), datatype, opertype);

                            ((Activity) mContext).runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    // A status of 0 counts as success and any other as failure.
                                    ispraiseFlag = false;
                                    switch (status) {
                                        case -1:
                                            ispraiseFlag = false;
                                            break;
                                        case 0:
                                            ispraiseFlag = true;
                                            break;
                                    }
                                    // On success, the count moves by one in the requested
                                    // direction and the icon follows. For example, goodNum 4
                                    // becomes 5 after praising and 3 after withdrawing. The row
                                    // shows it only while it still shows this comment.
                                    boolean bound = holder.ll_good.getTag() == comment;
                                    if (opertype == 0 && ispraiseFlag) {
                                        comment.setGoodNum(comment.getGoodNum() + 1);
                                        comment.setIsGood(1);
                                        if (bound) {
                                            praiseTv.setText("" + comment.getGoodNum());
                                            praiseIv.setImageResource(R.drawable.bg_zlp_lt_zan_ok);
                                        }
                                    } else if (opertype == 1 && ispraiseFlag) {
                                        comment.setGoodNum(comment.getGoodNum() - 1);
                                        comment.setIsGood(0);
                                        if (bound) {
                                            praiseTv.setText("" + comment.getGoodNum());
                                            praiseIv.setImageResource(R.drawable.bg_zlp_lt_zan);
                                        }
                                    } else {
                                        Toast toast = Toast.makeText(mContext, "操作失败，请检查网络连接", Toast.LENGTH_SHORT);
                                        if (!(toast instanceof Toast)) {
                                            toast.show();
                                        } else {
                                            VdsAgent.showToast(toast);
                                        }
                                    }
                                    // comment is the same object held in beans, so any later bind
                                    // of its position picks up the new count and isGood even if
                                    // this row was recycled. Only a row still bound to it is
                                    // re-enabled here.
                                    if (bound) {
                                        holder.ll_good.setClickable(true);
                                    }
                                }
                            });

                        } catch (Exception e) {
                            // Any exception from the request or from posting its result is
                            // printed, then reported on the UI thread with a plain toast. The
                            // button is re-enabled under the same bound check.
                            e.printStackTrace();
                            ((Activity) mContext).runOnUiThread(() -> {
                                Toast.makeText(mContext, "操作失败，请检查网络连接", Toast.LENGTH_SHORT).show();
                                if (holder.ll_good.getTag() == comment) {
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
     * View references cached once per inflated row. ll_good, tv_good and iv_good are also held by
     * the OnClick created at each bind and used after its request finishes.
     */
    class ViewHolder {
        CircleHeadView ItemImg;
        TextView nameTx;
        MyTextView contextTx;
        TextView all_content;
        TextView superiorUserNick;
        TextView all_superior_content;
        MyTextView superiorContent;
        LinearLayout superiorLayout;
        LinearLayout ll_seeMore;
        TextView timeTx;

        ImageView iv_seeMore;
        RelativeLayout ll_good;
        TextView tv_good;
        ImageView iv_good;
        TextView tv_hospital;
        TextView tv_seeMore;

    }
}
