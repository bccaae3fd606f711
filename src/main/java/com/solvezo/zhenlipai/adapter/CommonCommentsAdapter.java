/*
 * Binds a list of comments to rows, each showing avatar, nickname, level, hospital, time, a like
 * counter and an optional quoted superior comment, and lets the user expand long text and like or
 * unlike a comment. The text views report their rendered line counts back into maps keyed by
 * position. The first report triggers one redraw, so that getView can decide, once counts exist,
 * whether to clamp text at five lines and show the see-more toggle. The toggle flips a
 * per-position open flag and redraws. Liking runs the network call on a worker thread and applies
 * the result to the bean and the row views on the UI thread.
 */
package com.solvezo.zhenlipai.adapter;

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

import com.solvezo.library.R;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.business.CommonBusinness;
import com.solvezo.zhenlipai.common.entites.CommonComment;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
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
 * Row views are recycled through ViewHolder tags, so every bind must set each visible property
 * again; state that must outlive recycling lives in the position-keyed maps below.
 */
public class CommonCommentsAdapter extends BaseAdapter {
    /**
     * One flag for the whole adapter. It is written when any row is expanded and read when a row
     * is collapsed, and records whether the expanded row's quoted block was showing at that
     * moment.
     */
    private boolean isSuperiorOpen;
    /**
     * Caches a row's child views, looked up once per inflated row in getView.
     */
    class ViewHolder {
        CircleHeadView ItemImg;
        TextView nameTx;
        TextView tv_Level;
        MyTextView contextTx;
        TextView timeTx;
        TextView all_content;

        TextView all_superior_content;
        TextView tv_hospital;
        LinearLayout superiorLayout;
        TextView superiorUserNick;
        MyTextView superiorContent;
        LinearLayout ll_seeMore;
        ImageView iv_seeMore;
        TextView tv_seeMore;

        RelativeLayout ll_good;
        ImageView iv_good;
        TextView tv_good; // 点赞数
    }

    /**
     * Holds the same list reference the caller passed in or set; getItem and the like handler read
     * it by position.
     */
    private List<CommonComment> beans = new ArrayList<>();
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Reused on the UI thread for each like response and reset to false before each result is
     * read.
     */
    private boolean ispraiseFlag;
    private CommonBusinness commonBusinness;
    /**
     * Stays at -1 until the first main-comment line count arrives; that count triggers one extra
     * redraw and sets this to 0. setBeans sets it back to -1.
     */
    private int linesFlag = -1;

    /**
     * Expanded state per position. getView unboxes the value, so every bound position needs an
     * entry, and only setBeans writes entries for a new list.
     */
    private HashMap<Integer, Boolean> isOpened = new HashMap<Integer, Boolean>();
    /**
     * Rendered line counts of the main comment and of the quoted comment, keyed by position; null
     * means not measured yet.
     */
    private HashMap<Integer, Integer> pinglunLines = new HashMap<Integer, Integer>();
    private HashMap<Integer, Integer> superiorLines = new HashMap<Integer, Integer>();

    private int userId;
    private String userToken;
    private int datatype;
    private Handler handler;

    public CommonCommentsAdapter(Context context, int userId,
            String userToken, int datatype,List<CommonComment> data, CommonBusinness bus,Handler handler) {
        this.mContext = context;
        this.userId = userId;
        this.userToken = userToken;
        // The constructor fills none of the position maps, so setBeans must run before rows are
        // drawn.
        this.beans = data;
        this.handler = handler;
        this.commonBusinness = bus;
        this.datatype = datatype;
        ispraiseFlag = false;
        inflater = LayoutInflater.from(context);
    }

    public void setBeans(List<CommonComment> beans) {
        // A null list becomes an empty one, so getCount never dereferences null.
        this.beans = beans != null ? beans : new ArrayList<CommonComment>();
        // Each index is reset to collapsed and unmeasured. With an empty list the maps and
        // linesFlag are left unchanged, and indices past the new size keep their old entries.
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

    public int getCount() {
        return beans.size();
    }

    public Object getItem(int position) {
        return beans.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View view;
        // A newly inflated row hides both full-length text views and the toggle; later steps in
        // this method show them as the counts and the open state require.
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_common_comments, parent, false);

            holder = new ViewHolder();

            holder.ItemImg = view.findViewById(R.id.forumHeadImg);
            holder.nameTx = (TextView) view.findViewById(R.id.forumNameTx);
            holder.tv_Level = (TextView) view.findViewById(R.id.tv_Level);
            holder.contextTx = (MyTextView) view.findViewById(R.id.forumConTX);
            holder.timeTx = (TextView) view.findViewById(R.id.forumTimeTx);
            holder.all_content = (TextView) view.findViewById(R.id.all_comments_content_tv);
            holder.all_content.setVisibility(View.GONE);

            holder.ll_good = (RelativeLayout) view.findViewById(R.id.essay_good_rl);
            holder.iv_good = (ImageView) view.findViewById(R.id.essay_good_iv);
            holder.tv_good = (TextView) view.findViewById(R.id.essay_good_tv);

            holder.tv_hospital = (TextView) view.findViewById(R.id.tv_hosiptal);

            holder.superiorLayout = view.findViewById(R.id.superior_layout);
            holder.superiorUserNick = view.findViewById(R.id.superior_title);
            holder.superiorContent = view.findViewById(R.id.superior_content);
            holder.all_superior_content = view.findViewById(R.id.all_superior_comments_content_tv);
            holder.all_superior_content.setVisibility(View.GONE);

            holder.ll_seeMore = view.findViewById(R.id.ll_see_more);
            holder.ll_seeMore.setVisibility(View.GONE);
            holder.iv_seeMore = view.findViewById(R.id.iv_see_more);
            holder.tv_seeMore = view.findViewById(R.id.tv_see_more);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        // Set before setText, because a TextView applies its auto-link mask when text is assigned.
        holder.contextTx.setAutoLinkMask(Linkify.ALL);
        CommonComment bean = beans.get(position);

        // The icon is chosen on every bind because a recycled row still shows the previous
        // comment's state.
        if (bean.getIsGood() == 1) {
            holder.iv_good.setImageResource(R.drawable.bg_zlp_lt_zan_ok);
        } else {
            holder.iv_good.setImageResource(R.drawable.bg_zlp_lt_zan);
        }

        if (bean.getUserImage() != null && bean.getUserImage().length() > 0) {
            GlideUtils.display(mContext,holder.ItemImg, bean.getUserImage(),R.drawable.default_contacts);
        } else {
            holder.ItemImg.setImageResource(R.drawable.default_contacts);
        }

        holder.nameTx.setText(bean.getNickName());
        holder.tv_Level.setText(bean.getUserLevel());
        // Concatenation turns the count into a String; setText with a bare int would look up a
        // string resource instead.
        holder.tv_good.setText(bean.getGoodNum()+"");

        // The view is hidden only for a non-null value that is empty or "null"; a null hospital
        // takes the else branch and is shown.
        if (bean.getUserHospital() != null && (bean.getUserHospital().equals("") || bean.getUserHospital().equals("null"))) {
            holder.tv_hospital.setVisibility(View.GONE);
        } else {
            holder.tv_hospital.setVisibility(View.VISIBLE);
            holder.tv_hospital.setText(bean.getUserHospital());
        }

        // When parsing, the single m and s letters still accept two-digit minutes and seconds. On
        // a ParseException the time view keeps whatever text the recycled row held.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
        try {
            Date time = sdf.parse(bean.getTime());
            String timestampString = ConverterUtils.getTimestampString(time);
            holder.timeTx.setText(timestampString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.contextTx.setText(bean.getCommentContent());
        holder.all_content.setText(bean.getCommentContent());

        // Reads the bean again at click time. Tapping an avatar whose user id equals userId does
        // nothing; otherwise the commenter is wrapped in a Contact and the contact detail route
        // opens with fromGroup set.
        holder.ItemImg.setOnClickListener(v ->{
            CommonComment comment = beans.get(position);
            if(userId != comment.getUserId()){
                Contact imPap =new Contact();
                imPap.setImUserId(String.valueOf(comment.getUserId()));
                imPap.setImNickName(comment.getNickName());
                imPap.setImUserImage(comment.getUserImage());
                // The Intent only serves to build the extras Bundle handed to the router.
                Intent intent = new Intent();
                intent.putExtra("contact",imPap);
                intent.putExtra("fromGroup",true);
                FeatureRouter.getInstance().startFeatureComponent(mContext, "/contacts/detail",intent.getExtras());
            }
        });

        // A superior comment counts only if it exists and has non-empty content.
        CommonComment superiorComment = bean.getSuperiorComment();
        boolean hasSuperior = superiorComment != null && superiorComment.getCommentContent() != null
                && !superiorComment.getCommentContent().equals("");
        if (!hasSuperior) {
            holder.superiorLayout.setVisibility(View.GONE);
        } else {
            holder.superiorLayout.setVisibility(View.VISIBLE);
            holder.superiorUserNick.setText(superiorComment.getNickName());
            holder.superiorContent.setText(superiorComment.getCommentContent());
            holder.all_superior_content.setText(superiorComment.getCommentContent());
        }

        // The first line count reported by any row triggers one full redraw, so rows bound before
        // measurement get their clamp and toggle; later counts are stored silently.
        holder.contextTx.setmOnLineCountListener(lines -> {
            pinglunLines.put(position, lines);
            if (linesFlag == -1) {
                notifyDataSetChanged();
                linesFlag = 0;
            }
        });

        // Counts for the quoted text are only stored and take effect on the next redraw.
        holder.superiorContent.setmOnLineCountListener(lines -> superiorLines.put(position, lines));

        // A value of -1 stands for "not yet measured" in the toggle test below.
        int lineCount1 = -1;
        int lineCount2 = -1;
        // Clamping and the toggle wait until the main text has a count.
        if (pinglunLines.get(position) != null) {
            lineCount1 = pinglunLines.get(position);
            // Example: a count of 8 tags the view, shows the toggle and hides the quoted block
            // while the row is collapsed.
            if (lineCount1 > 5) {
                // The tag is the comment id joined with its content, so a recycled view tagged for
                // another comment does not match.
                holder.contextTx.setTag(bean.getCommentid() + bean.getCommentContent());
                holder.ll_seeMore.setVisibility(View.VISIBLE);
                holder.superiorLayout.setVisibility(View.GONE);
            } else if (lineCount1 == 5) {
                holder.ll_seeMore.setVisibility(View.GONE);
                if (hasSuperior) {
                    holder.superiorLayout.setVisibility(View.VISIBLE);
                }
                if (holder.contextTx.getTag() != null && holder.contextTx.getTag().equals(bean.getCommentid() + bean.getCommentContent())) {
                    holder.ll_seeMore.setVisibility(View.VISIBLE);
                    holder.superiorLayout.setVisibility(View.GONE);
                }
            } else {
                holder.ll_seeMore.setVisibility(View.GONE);
                if (hasSuperior) {
                    holder.superiorLayout.setVisibility(View.VISIBLE);
                }
            }
            // Because the clamp is applied after the count is read, a stored count may itself be
            // the clamped value, which the tag check handles.
            holder.contextTx.setMaxLines(5);
            // Marks the quoted block as belonging to this comment once the main count is known;
            // this gates the quoted-text check below.
            holder.superiorLayout.setTag(bean.getCommentid() + bean.getCommentContent());
        }
        if (superiorLines.get(position) != null) {
            lineCount2 = superiorLines.get(position);
            // The quoted text's own length decides the toggle only when its block is showing,
            // which for a collapsed row means the main comment did not exceed five lines. Example:
            // a main comment of 3 lines and a quote of 7 lines give a visible toggle.
            if (holder.superiorLayout.getVisibility() == View.VISIBLE && holder.superiorLayout.getTag() != null &&
                    holder.superiorLayout.getTag().equals(bean.getCommentid() + bean.getCommentContent())) {
                if (lineCount2 > 5) {
                    // Uses the same marker scheme as the main text, so a quote clamped from 7
                    // lines down to 5 still keeps its toggle.
                    holder.superiorContent.setTag(bean.getCommentid() + bean.getCommentContent());
                    holder.ll_seeMore.setVisibility(View.VISIBLE);
                } else if (lineCount2 == 5) {
                    holder.ll_seeMore.setVisibility(View.GONE);
                    if (holder.superiorContent.getTag() != null && holder.superiorContent.getTag().equals(bean.getCommentid() + bean.getCommentContent())) {
                        holder.ll_seeMore.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.ll_seeMore.setVisibility(View.GONE);
                }
                holder.superiorContent.setMaxLines(5);
            }
        }

        // A comment measured above five lines keeps its toggle when the clamp re-measures it at five.
        boolean clamped = holder.contextTx.getTag() != null && holder.contextTx.getTag().equals(bean.getCommentid() + bean.getCommentContent());
        // Expanded rows swap both clamped views for their full-length twins and show the quoted
        // block whenever one exists.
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
            // The toggle is hidden when neither text exceeds five lines. For example, counts 5 and
            // 6 keep it visible, while counts -1 and -1 hide it; a clamped count of 5 keeps it too.
            if ((lineCount1 < 5 && lineCount2 <= 5) || (lineCount1 == 5 && lineCount2 <= 5 && !clamped)) {
                holder.ll_seeMore.setVisibility(View.GONE);
            }
        } else {
            // Collapsed rows go back to the clamped views, and the quoted block keeps the
            // visibility chosen above.
            holder.iv_seeMore.setImageResource(R.drawable.ic_exam_open);
            holder.contextTx.setVisibility(View.VISIBLE);
            holder.all_content.setVisibility(View.GONE);
            holder.superiorContent.setVisibility(View.VISIBLE);
            holder.all_superior_content.setVisibility(View.GONE);
            holder.tv_seeMore.setText("显示全部");
            if ((lineCount1 < 5 && lineCount2 <= 5) || (lineCount1 == 5 && lineCount2 <= 5 && !clamped)) {
                holder.ll_seeMore.setVisibility(View.GONE);
            }
        }
        // Opening records in isSuperiorOpen whether this row's quoted block was visible. Closing
        // hides the block when it was not, and the redraw then recomputes the row from its counts.
        holder.ll_seeMore.setOnClickListener(v -> {
            if (!isOpened.get(position)) {
                isOpened.put(position, true);
                if (holder.superiorLayout.getVisibility() == View.VISIBLE) {
                    isSuperiorOpen = true;
                } else {
                    isSuperiorOpen = false;
                }
            } else {
                isOpened.put(position, false);
                if (!isSuperiorOpen) {
                    holder.superiorLayout.setVisibility(View.GONE);
                }
            }
            notifyDataSetChanged();
        });

        // A new listener per bind captures this holder and the bean at this position.
        holder.ll_good.setOnClickListener(new OnClick(holder, position));
        return view;
    }

    /*
     * 点赞操作
     */
    private class OnClick implements View.OnClickListener {
        private ViewHolder holder;
        /**
         * The bean captured when the row was bound; a like result updates this object directly.
         */
        private CommonComment comment;

        public OnClick(ViewHolder holder, int position) {
            this.holder = holder;
            this.comment = beans.get(position);
        }

        @Override
        public void onClick(View v) {
            // An isGood of 1 sends praise 1 to undo the like, and anything else sends 0 to like.
            // The row is made unclickable until a result or failure path re-enables it, which
            // blocks repeated requests.
            if (v.getId() == R.id.essay_good_rl) {
                if (comment.getIsGood() == 1) { // 取消点赞
                    holder.ll_good.setClickable(false);
                    praiseOperation(comment, 1, holder.tv_good, holder.iv_good);
                } else { // 点赞
                    holder.ll_good.setClickable(false);
                    praiseOperation(comment, 0, holder.tv_good, holder.iv_good);
                }
            }
        }

        // 点赞操作
        private void praiseOperation(final CommonComment comment, final int praise, final TextView goodText, final ImageView goodIcon) {
            // When userId equals 1093 no request is sent; the /login/tourist route opens and the
            // button is re-enabled.
            if (userId == Integer.parseInt("1093")) {
                FeatureRouter.getInstance().startFeatureComponent(mContext, "/login/tourist");
                holder.ll_good.setClickable(true);
                return;
            }
            // A detector result of 0 stops here with a toast and re-enables the button.
            if (NetworkDetector.note_Intent(mContext) == 0) {
                Toast.makeText(mContext, "请检查网络连接", Toast.LENGTH_SHORT).show();
                holder.ll_good.setClickable(true);
            } else {
                // The HTTP call runs off the UI thread, and its result is applied only when
                // mContext is an Activity that is not finishing.
                new Thread(() -> {
                    try {
                        final int results = commonBusinness.praiseCommentsToHttp(userId, userToken, comment.getCommentid(), datatype, praise);

                        if (mContext != null && mContext instanceof Activity) {
                            Activity activity = (Activity) mContext;
                            if (!activity.isFinishing()){
                                activity.runOnUiThread(() -> {
                                    // 0 sets the success flag; -1 or any other result clears it.
                                    ispraiseFlag = false;
                                    if (results != -1) {
                                        if (results == 0) {
                                            ispraiseFlag = true;
                                        }
                                    } else {
                                        ispraiseFlag = false;
                                    }

                                    // Example: goodNum 7 with praise 0 and result 0 gives 8 and
                                    // the liked icon. Praise 1 with result 0 gives 6 and the other
                                    // icon. Any other result only shows a toast.
                                    if (praise == 0 && ispraiseFlag) {
                                        comment.setGoodNum(comment.getGoodNum() + 1);
                                        comment.setIsGood(1);
                                        goodText.setText(comment.getGoodNum()+"");
                                        goodIcon.setImageResource(R.drawable.bg_zlp_lt_zan_ok);
                                    } else {
                                        if (praise == 1 && ispraiseFlag) {
                                            comment.setGoodNum(comment.getGoodNum() - 1);
                                            comment.setIsGood(0);
                                            goodText.setText(comment.getGoodNum()+"");
                                            goodIcon.setImageResource(R.drawable.bg_zlp_lt_zan);
                                        } else {
                                            Toast.makeText(mContext, "操作失败，请检查网络连接",Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    holder.ll_good.setClickable(true);

                                });
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // The exception is caught on the worker thread, so re-enabling is posted
                        // to the view's UI thread.
                        holder.ll_good.post(() -> holder.ll_good.setClickable(true));
                    }
                }).start();
            }

        }
    }
}
