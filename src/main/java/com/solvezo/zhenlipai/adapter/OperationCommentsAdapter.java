/*
 * Binds a list of CommonComment entries to list rows showing avatar, nickname, hospital, relative
 * time, like count and an optional quoted parent comment. getView caps the comment and the quote
 * at five lines and stores the counts reported by the MyTextView callbacks, per position, in
 * pinglunLines and superiorLines. A later pass uses those counts to decide whether to offer a
 * see-more toggle, and isOpened records per position whether the row is expanded into the
 * full-text views. Tapping another user's avatar routes to a contact detail screen, and tapping
 * the like area runs a server call on a worker thread whose result is applied on the UI thread.
 * getView reads isOpened for every shown position, so setBeans must fill it before rows are drawn.
 */
package com.solvezo.zhenlipai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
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

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.activity.home.operationEncyclopedia.R;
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
import java.util.HashMap;
import java.util.List;

public class OperationCommentsAdapter extends BaseAdapter {
    //列表上的评论
    private List<CommonComment> beans = new ArrayList<>();
    private LayoutInflater inflater;
    private Context mContext;
    private int userId;
    private String userToken;
    /**
     * Shared by all rows: set true when the server returns 0, false when it returns -1, and
     * otherwise kept from the previous like request.
     */
    private boolean ispraiseFlag = false;

    private CommonBusinness commonBusinness;
    /**
     * Passed unchanged as the data type argument of praiseCommentsToHttp.
     */
    private int datatype;
    private Handler handler;

    /**
     * Stays -1 until the first line count arrives after setBeans. That callback refreshes the list
     * once and sets this to 0, so later counts are only stored and the callbacks cannot keep
     * triggering refreshes.
     */
    private int linesFlag = -1;
    /**
     * Keyed by row position; true means the row shows the uncapped all_content and
     * all_superior_content views instead of the five-line ones.
     */
    private HashMap<Integer, Boolean> isOpened = new HashMap<>();
    // 记录列表中每条评论内容的行数
    private HashMap<Integer, Integer> pinglunLines = new HashMap<>();
    // 记录列表中每条回复内容的行数
    private HashMap<Integer, Integer> superiorLines = new HashMap<>();

    /**
     * 记录父评论是否展开
     */
    private boolean isSuperiorOpen;

    /**
     * The list is held by reference, not copied, and the expansion and line-count maps stay empty
     * until setBeans runs.
     */
    public OperationCommentsAdapter(Context context, int id, String token, int type,
                                    List<CommonComment> br, CommonBusinness commonBusy, Handler handle) {
        this.mContext = context;
        this.userId = id;
        this.userToken = token;
        this.beans = br;
        this.handler = handle;
        this.commonBusinness = commonBusy;
        this.datatype = type;
        ispraiseFlag = false;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The maps are reset only for a non-empty list; the list is always refreshed. Resetting
     * linesFlag lets the first new line count trigger one refresh again.
     */
    public void setBeans(List<CommonComment> br) {
        this.beans = br;
        if (br != null && br.size() > 0) {
            for (int i = 0; i < br.size(); i++) {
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
     * Caches the row's child views so recycled rows skip findViewById. A holder moves between
     * positions, so getView rewrites its fields from the bean currently being bound.
     */
    class ViewHolder {
        CircleHeadView ItemImg;
        TextView nameTx;
        MyTextView contextTx;
        TextView timeTx;
        TextView all_content;
        ImageView iv_good;
        TextView tv_good;
        RelativeLayout ll_good;
        TextView tv_hospital;
        LinearLayout superiorLayout;
        TextView superiorUserNick;
        MyTextView superiorContent;
        TextView all_superior_content;
        //展开后
        private LinearLayout ll_seeMore;
        private TextView tv_seeMore;
        private ImageView iv_seeMore;
    }

    /**
     * Builds or recycles a row and fills its plain fields, then sets the visibility of the quote
     * block and the see-more control. The order is fixed: the line-count checks override the quote
     * visibility set earlier, and the expanded-state block overrides both.
     */
    @Override
    public View getView(final int position, View conView, ViewGroup parent) {

        ViewHolder holder;
        View convertView;
        // Only a freshly inflated row starts with the full-text views and see-more hidden; a
        // recycled row keeps what its last binding left until the code below resets it.
        if (conView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_operation_comments, null);
            holder.ItemImg = (CircleHeadView) convertView.findViewById(R.id.forumHeadImg);
            holder.nameTx = (TextView) convertView.findViewById(R.id.forumNameTx);
            holder.contextTx = (MyTextView) convertView.findViewById(R.id.forumConTX);
            holder.timeTx = (TextView) convertView.findViewById(R.id.forumTimeTx);
            holder.all_content = (TextView) convertView.findViewById(R.id.all_comments_content_tv);
            holder.all_content.setVisibility(View.GONE);
            holder.ll_good = convertView.findViewById(R.id.essay_good_rl);
            holder.iv_good = (ImageView) convertView.findViewById(R.id.essay_good_iv);
            holder.tv_good = (TextView) convertView.findViewById(R.id.essay_good_tv);
            holder.tv_hospital = (TextView) convertView.findViewById(R.id.tv_hosiptal);
            holder.superiorLayout = (LinearLayout) convertView.findViewById(R.id.superior_layout);
            holder.superiorUserNick = (TextView) convertView.findViewById(R.id.superior_title);
            holder.superiorContent = (MyTextView) convertView.findViewById(R.id.superior_content);
            holder.all_superior_content = (TextView) convertView.findViewById(R.id.all_superior_comments_content_tv);
            holder.all_superior_content.setVisibility(View.GONE);
            holder.ll_seeMore = convertView.findViewById(R.id.ll_see_more);
            holder.ll_seeMore.setVisibility(View.GONE);
            holder.iv_seeMore = convertView.findViewById(R.id.iv_see_more);
            holder.tv_seeMore = convertView.findViewById(R.id.tv_see_more);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) conView.getTag();
            convertView = conView;
        }


        // Makes links of every kind Linkify detects clickable in the capped comment text.
        holder.contextTx.setAutoLinkMask(Linkify.ALL);
        final CommonComment bean = beans.get(position);
        // An isGood of 1 shows the blue icon; any other value shows the grey one.
        if (bean.getIsGood() == 1) {
            //是赞过的
            holder.iv_good.setImageResource(R.drawable.operation_pl_zan_blue);
        } else {
            holder.iv_good.setImageResource(R.drawable.operation_pl_zan_grey);
        }

        // A null or empty image URL falls back to the default drawable, which also replaces an
        // avatar left over from a recycled row.
        if (bean.getUserImage() != null && bean.getUserImage().length() > 0) {
            GlideUtils.display(mContext, holder.ItemImg, bean.getUserImage(), R.drawable.default_contacts);
        } else {
            holder.ItemImg.setImageResource(R.drawable.default_contacts);
        }

        holder.nameTx.setText(bean.getNickName());
        holder.tv_good.setText(bean.getGoodNum() + "");
        // Hospital is hidden only for an empty string or the text "null"; a null value takes the
        // else branch and shows the view.
        if (bean.getUserHospital() != null && (bean.getUserHospital().equals("") || bean.getUserHospital().equals("null"))) {
            holder.tv_hospital.setVisibility(View.GONE);
        } else {
            holder.tv_hospital.setVisibility(View.VISIBLE);
            holder.tv_hospital.setText(bean.getUserHospital());
        }

        // The single-letter minute and second fields let SimpleDateFormat parse both 5 and 05. On
        // ParseException the trace is printed and timeTx is not updated.
        try {
            String time = ConverterUtils.getTimestampString(new SimpleDateFormat("yyyy-MM-dd HH:m:s").parse(bean.getTime()));
            holder.timeTx.setText(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.contextTx.setText(bean.getCommentContent());
        holder.all_content.setText(bean.getCommentContent());
        // The listener re-reads beans at click time instead of using bean; tapping the current
        // user's own avatar does nothing.
        holder.ItemImg.setOnClickListener(v -> {
            CommonComment bd = beans.get(position);
            if (userId == bd.getUserId()) { // 本人
            } else {
                Contact tmpContact = new Contact();
                tmpContact.setImUserId(String.valueOf(bd.getUserId()));
                tmpContact.setImNickName(bd.getNickName());
                tmpContact.setImUserImage(bd.getUserImage());

                // The Intent only serves to build the extras Bundle, carrying the contact and the
                // fromGroup flag, that is passed to the router.
                Intent intent = new Intent();
                intent.putExtra("contact", tmpContact);
                intent.putExtra("fromGroup", true);
                FeatureRouter.getInstance().startFeatureComponent(mContext, "/contacts/detail", intent.getExtras());
            }
        });


        // The quote block is shown when the parent has non-empty content. The line-count checks
        // below may hide it again, or reshow it based on the parent's user id instead.
        final  CommonComment superiorCom = bean.getSuperiorComment();
        if (superiorCom != null && superiorCom.getCommentContent() != null
                && !superiorCom.getCommentContent().equals("") ) {
            holder.superiorLayout.setVisibility(View.VISIBLE);
            holder.superiorUserNick.setText(superiorCom.getNickName());
            holder.superiorContent.setText(superiorCom.getCommentContent());
            holder.all_superior_content.setText(superiorCom.getCommentContent());

        } else {
            holder.superiorLayout.setVisibility(View.GONE);
        }


        // Stores the count reported for this row's comment. The first report after setBeans
        // triggers one full refresh so that the pass below can read it.
        holder.contextTx.setmOnLineCountListener(line -> {
            pinglunLines.put(position,line);
            if (linesFlag == -1){
                notifyDataSetChanged();
                linesFlag = 0;
            }

        });
        // Parent counts are only stored, with no refresh, so they take effect at the next getView
        // of that position.
        holder.superiorContent.setmOnLineCountListener(line -> {
            superiorLines.put(position,line);

        });
        // -1 marks an unknown count and stays -1 for the final see-more check when no count has
        // arrived yet.
        int lines = -1;
        if (pinglunLines.get(position) != null){
            lines = pinglunLines.get(position);
            // Above five lines the row collapses to the comment alone: see-more is shown and the
            // parent quote is hidden until the row is expanded.
            if (lines > 5){
                // 评论内容超过5行
                // 用于判断当Holder重用的时候，用于判断数据是否相等
                holder.contextTx.setTag(bean.getCommentid()+bean.getCommentContent());
                // Shown for counts of six or more; the tag set just above lets a later count of
                // exactly 5 for the same comment still be recognised as long.
                holder.ll_seeMore.setVisibility(View.VISIBLE);
                holder.superiorLayout.setVisibility(View.GONE);

            }else if (lines == 5){
                // A count of 5 can also come from a row whose text was earlier counted above 5.
                // The tag, built from comment id and content, marks that case, and only then is
                // see-more kept with the quote hidden.
                holder.ll_seeMore.setVisibility(View.GONE);
                // The quote is reshown only when the parent has a nonzero user id.
                if (superiorCom != null && superiorCom.getUserId() != 0){
                    holder.superiorLayout.setVisibility(View.VISIBLE);
                }
                if (holder.contextTx.getTag() != null && holder.contextTx.getTag().equals(bean.getCommentid()+bean.getCommentContent())){
                    holder.ll_seeMore.setVisibility(View.VISIBLE);
                    holder.superiorLayout.setVisibility(View.GONE);
                }
            }else {
                holder.ll_seeMore.setVisibility(View.GONE);
                if (superiorCom != null && superiorCom.getUserId() != 0){
                    holder.superiorLayout.setVisibility(View.VISIBLE);
                }
            }
            // A freshly inflated row is not yet capped on its first pass, so its first count
            // reflects the full text length.
            holder.contextTx.setMaxLines(5);
            // Marks the quote block as handled for this comment, so the parent checks below run
            // only after this row's own comment count was applied.
            holder.superiorLayout.setTag(bean.getCommentid()+bean.getCommentContent());
        }

        int superLines = -1;
        if (superiorLines.get(position) != null){
            superLines = superiorLines.get(position);
            // Also requires the quote to be visible, so a comment over five lines, which hid the
            // quote, is judged by its own count alone.
            if (holder.superiorLayout.getVisibility() == View.VISIBLE && holder.superiorLayout.getTag() != null && holder.superiorLayout.getTag().equals(bean.getCommentid()+bean.getCommentContent())) {
                // 回复内容超过5行
                if (superLines > 5){
                    holder.superiorContent.setTag(bean.getCommentid()+bean.getCommentContent());
                    holder.ll_seeMore.setVisibility(View.VISIBLE);
                }else if (superLines == 5){
                    holder.ll_seeMore.setVisibility(View.GONE);
                    // Same tag check as for the comment: a parent once counted above 5 keeps
                    // see-more when a later count reports exactly 5.
                    if (holder.superiorContent.getTag() != null && holder.superiorContent.getTag().equals(bean.getCommentid()+bean.getCommentContent())){
                        holder.ll_seeMore.setVisibility(View.VISIBLE);
                    }
                }else {
                    holder.ll_seeMore.setVisibility(View.GONE);
                }
                holder.superiorContent.setMaxLines(5);
            }
        }
        // Expanded rows swap both capped views for the full-text ones, and collapsed rows swap
        // back; the button icon and label follow the state.
        if (isOpened.get(position)){
            holder.iv_seeMore.setImageResource(R.drawable.ic_exam_close);
            holder.contextTx.setVisibility(View.GONE);
            holder.all_content.setVisibility(View.VISIBLE);
            holder.superiorContent.setVisibility(View.GONE);
            holder.all_superior_content.setVisibility(View.VISIBLE);
            if (superiorCom != null && superiorCom.getUserId() != 0){
                // 展开默认展开父级评论
                holder.superiorLayout.setVisibility(View.VISIBLE);
            }
            holder.tv_seeMore.setText("收起");
            if ((lines < 5 && superLines <= 5) || (lines == 5 && superLines <= 5)){
                holder.ll_seeMore.setVisibility(View.GONE);
            }
        }else {
            holder.iv_seeMore.setImageResource(R.drawable.ic_exam_open);
            holder.contextTx.setVisibility(View.VISIBLE);
            holder.all_content.setVisibility(View.GONE);
            holder.superiorContent.setVisibility(View.VISIBLE);
            holder.all_superior_content.setVisibility(View.GONE);
            holder.tv_seeMore.setText("显示全部");
            if ((lines < 5 && superLines <= 5) || (lines == 5 && superLines <= 5)){
                holder.ll_seeMore.setVisibility(View.GONE);
            }
        }
        // Flips the row's expanded flag and refreshes. isSuperiorOpen is a single field for the
        // whole adapter and holds whether the quote was visible at the last expand.
        holder.ll_seeMore.setOnClickListener(v -> {
            // Opening records the quote's current visibility, because a collapsed long comment
            // hides the quote while expanding shows it.
            if (!isOpened.get(position)) {
                isOpened.put(position,true);
                if (holder.superiorLayout.getVisibility() == View.VISIBLE){
                    isSuperiorOpen = true;
                }else {
                    isSuperiorOpen = false;
                }
            } else {
                // Collapsing hides the quote again only if it was hidden at the last expand;
                // notifyDataSetChanged then rebinds the row with the flag false.
                isOpened.put(position,false);
                if (!isSuperiorOpen){
                    holder.superiorLayout.setVisibility(View.GONE);
                }

            }
            notifyDataSetChanged();


        });
        // OnClick later compares this tag by identity with its own comment to check that the row
        // still shows the comment the click was made on.
        holder.ll_good.setTag(bean);
        holder.ll_good.setOnClickListener(new OnClick(holder, position));

        return convertView;
    }


    /**
     * view点击监听器
     */
    private class OnClick implements View.OnClickListener {
        private CommonComment comment;//当前项的
        private ViewHolder holder;

        /**
         * Captures the bean at construction. getView creates a new OnClick on each bind, so
         * comment matches the binding that set the listener.
         */
        public OnClick(ViewHolder holder, int position) {
            this.holder = holder;
            this.comment = beans.get(position);
        }

        /**
         * Only the like area is handled. It is disabled before the request so repeated taps cannot
         * start overlapping requests, and the paths below re-enable it.
         */
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.essay_good_rl) {
                // The request type is the inverse of the current state: a comment already liked
                // sends 1 to cancel, otherwise 0 sends a like.
                if (comment.getIsGood() == 1) {
                    //点赞过
                    holder.ll_good.setClickable(false);
                    praiseOperation(comment, 1, holder.tv_good, holder.iv_good);
                } else {
                    holder.ll_good.setClickable(false);
                    praiseOperation(comment, 0, holder.tv_good, holder.iv_good);
                }
            }

        }

        /**
         * 点赞操作
         *
         * @param comment     点赞的内容
         * @param praiseType  0 点赞 1 取消点赞
         * @param goodCountTV 点赞数量的控件
         * @param goodIconIV  点赞图标的控件
         */
        private void praiseOperation(final CommonComment comment, final int praiseType,
                                     final TextView goodCountTV, final ImageView goodIconIV) {
            // For this one fixed user id no request is sent; the tourist login screen opens and
            // the like area is re-enabled at once.
            if (userId == Integer.parseInt("1093")) {
                FeatureRouter.getInstance().startFeatureComponent(mContext, "/login/tourist");
                holder.ll_good.setClickable(true);
                return;
            } else {
                // A result of 0 from note_Intent is treated as no connection: the user is asked to
                // check it and nothing is sent.
                if (NetworkDetector.note_Intent(mContext) == 0) {
                    Toast.makeText(mContext, "请检查网络连接", Toast.LENGTH_SHORT).show();
                    holder.ll_good.setClickable(true);
                    return;
                } else {
                    // The HTTP call runs off the main thread, and view and toast work is posted
                    // back to the UI thread, through runOnUiThread on success or a main-looper
                    // Handler on exception.
                    new Thread(() -> {
                        try {
                            int data = commonBusinness.praiseCommentsToHttp(
                                    userId,
                                    userToken,
                                    comment.getCommentid(),
                                    datatype,
                                    praiseType);

                            // Results are applied only when the context is an Activity that is not
                            // finishing, so the views of a closing screen are left alone.
                            if (mContext != null && mContext instanceof Activity) {
                                Activity activity = (Activity) mContext;
                                if (!activity.isFinishing()) {
                                    activity.runOnUiThread(() -> {
                                        // Maps the server result into ispraiseFlag: 0 is success,
                                        // -1 is failure, and any other value keeps the previous
                                        // flag.
                                        if (data == -1) {
                                            ispraiseFlag = false;
                                        } else {
                                            if (data == 0) ispraiseFlag = true;
                                        }
                                        // The row may have been recycled for another comment
                                        // during the request. The bean is still updated, but its
                                        // views are changed only when the row is still bound to
                                        // it.
                                        boolean bound = holder.ll_good.getTag() == comment;
                                        if (praiseType == 0 && ispraiseFlag) {
                                            // For example, a goodNum of 4 with a successful like
                                            // becomes 5 with isGood 1, so the next getView of this
                                            // position shows 5 and the blue icon.
                                            comment.setGoodNum(comment.getGoodNum() + 1);
                                            comment.setIsGood(1);
                                            if (bound) {
                                                goodCountTV.setText(comment.getGoodNum() + "");
                                                goodIconIV.setImageResource(R.drawable.bg_zlp_lt_zan_ok);
                                            }
                                        } else if (praiseType == 1 && ispraiseFlag) {
                                            comment.setGoodNum(comment.getGoodNum() - 1);
                                            comment.setIsGood(0);
                                            if (bound) {
                                                goodCountTV.setText(comment.getGoodNum() + "");
                                                goodIconIV.setImageResource(R.drawable.bg_zlp_lt_zan);
                                            }
                                        } else {
                                            Toast.makeText(mContext, "操作失败，请检查网络连接", Toast.LENGTH_SHORT).show();
                                        }
                                        // A recycled row needs nothing here, because
                                        // setOnClickListener in getView already made its like area
                                        // clickable again.
                                        if (bound) {
                                            holder.ll_good.setClickable(true);
                                        }
                                    });
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // The catch runs on the worker thread, so the failure toast and
                            // re-enabling are posted to the main looper.
                            new Handler(Looper.getMainLooper()).post(() -> {
                                Toast.makeText(mContext, "操作失败，请检查网络连接", Toast.LENGTH_SHORT).show();
                                if (holder.ll_good.getTag() == comment) {
                                    holder.ll_good.setClickable(true);
                                }
                            });
                        }

                    }).start();
                }
            }
        }
    }
}
