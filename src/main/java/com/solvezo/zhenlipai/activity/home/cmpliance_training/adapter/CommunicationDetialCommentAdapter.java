/*
 * Binds a list of Comment objects to rows of a forum comment list, filling each row with avatar,
 * nickname, formatted time, message text, reward counters and an adopt-answer button. getView
 * reuses rows through a ViewHolder kept as the view's tag, so most display branches set both
 * states of a view to avoid leftovers from a recycled row. Taps are mostly passed outward: reward
 * taps post messages to the supplied Handler, the reward counter opens ForumShangListActivity, and
 * avatar taps go through FeatureRouter to a contact detail screen. The adopt flow calls
 * forumdb.adoption on a worker thread and, on success, marks both the essay and the comment and
 * redraws.
 */
package com.solvezo.zhenlipai.activity.home.cmpliance_training.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum.ForumShangListActivity;
import com.solvezo.zhenlipai.business.ForumBusiness;
import com.solvezo.zhenlipai.common.entites.Comment;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.entites.ForumDashangBean;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Comment List Adapter
 */
public class CommunicationDetialCommentAdapter extends BaseAdapter implements
        View.OnClickListener {

    private final Context mContext;
    private final LayoutInflater inflater;
    /**
     * Comments shown by the list; the constructor replaces this default and setBeans swaps it
     * later, with getCount and getItem indexing straight into it.
     */
    private List<Comment> beans = new ArrayList<>();
    /**
     * The post these comments belong to; its owner id, reward flag and finish flag decide how the
     * adopt button is shown, and adoption() changes its finish flag.
     */
    private final Essay essay;
    private final int userId;
    private final String userToken;

    private final ForumBusiness forumdb;

    /**
     * Receives reward taps: what -77 when the comment's isexcpt is 1, -88 when the viewer wrote
     * the comment, otherwise what 88 carrying a ForumDashangBean.
     */
    private final Handler handler;

    public CommunicationDetialCommentAdapter(Context context, int userId, String userToken, ForumBusiness forumdb,
                                             List<Comment> beans, Essay essay, Handler handler) {
        mContext = context;
        this.userId = userId;
        this.userToken = userToken;
        this.forumdb = forumdb;
        this.beans = beans;
        this.essay = essay;
        this.handler = handler;
        inflater = LayoutInflater.from(context);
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
        // The position doubles as the id, so ids are not stable when the list contents change.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a fresh row: inflate it and cache its subviews in a ViewHolder;
        // otherwise reuse the cached holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_guipei_communi_comment, null);
            holder.ItemImg = convertView.findViewById(R.id.forumHeadImg);
            holder.nameTx = convertView.findViewById(R.id.forumNameTx);
            holder.contextTx = convertView.findViewById(R.id.forumConTX);
            holder.timeTx = convertView.findViewById(R.id.forumTimeTx);
            holder.adoption = convertView.findViewById(R.id.forumAdoption);
            holder.adoption.setOnClickListener(this);
            holder.adoption_ok = (ImageView) convertView.findViewById(R.id.forumAdoption_ok);
            holder.tv_dashang = (TextView) convertView.findViewById(R.id.tv_dashang);
            holder.iv_dashang = (ImageView) convertView.findViewById(R.id.iv_dashang);
            holder.ll_dashang = (LinearLayout) convertView.findViewById(R.id.ll_dashang);
            holder.dashang_jifen_tv = (TextView) convertView.findViewById(R.id.dashang_jifen_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The auto-link mask takes effect on the next setText, so it has to come before the
        // message text is set further down.
        holder.contextTx.setAutoLinkMask(Linkify.ALL);

        final Comment comment = beans.get(position);

        // A positive paycount such as 5 is shown as "5"; zero or less shows a fixed label instead.
        if (comment.getPaycount() > 0) {
            holder.tv_dashang.setText(comment.getPaycount() + "");
        } else {
            holder.tv_dashang.setText("打赏");
        }

        // Both branches set the text color and the icon, so a recycled row never keeps the other
        // comment's rewarded look.
        if (comment.getIsexcpt() == 1) {
            holder.tv_dashang.setTextColor(Color.parseColor("#B2B2B2"));
            holder.iv_dashang.setBackgroundResource(R.drawable.forum_comment_yishang);
        } else {
            holder.tv_dashang.setTextColor(Color.parseColor("#808080"));
            holder.iv_dashang.setBackgroundResource(R.drawable.forum_comment_weishang);
        }

        // With excptcount 3 and paycount 10 the text reads "3", a fixed phrase, "10" and a closing
        // bracket; with no rewarders the line is hidden.
        if (comment.getExcptcount() > 0) {
            holder.dashang_jifen_tv.setVisibility(View.VISIBLE);
            holder.dashang_jifen_tv.setText(comment.getExcptcount() + "人打赏（积分+"+comment.getPaycount()+"）");
        } else {
            holder.dashang_jifen_tv.setVisibility(View.GONE);
        }

        // A null or empty portrait falls back to the default image, which also clears a recycled
        // row's previous avatar.
        if (comment.getPortrait() != null && comment.getPortrait().length() > 0) {
            GlideUtils.display(mContext, holder.ItemImg, comment.getPortrait(),R.drawable.default_contacts);
        } else {
            holder.ItemImg.setImageResource(R.drawable.default_contacts);
        }
        holder.nameTx.setText(comment.getNickName());
        // The time string is parsed and reformatted by ConverterUtils; if parsing fails the stack
        // trace is printed and timeTx is left unchanged.
        try {
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
            Date date = format.parse(comment.getTime());
            String dateString = ConverterUtils.getTimestampString(date);
            holder.timeTx.setText(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The button is considered only when the viewer owns the essay, the essay carries a reward
        // and the comment is by someone else; then an unfinished essay shows a clickable button, a
        // finished one hides it unless this comment was adopted, which shows the adopted label and
        // check mark.
        if (userId == essay.getUserId() && essay.getIsReward() != 0 && essay.getUserId() != comment.getUserId()) {
            if (essay.getIsFinish() == 0) {
                holder.adoption.setVisibility(View.VISIBLE);
                holder.adoption.setClickable(true);
            } else if (comment.getIsAdoption() == 0) {
                holder.adoption.setVisibility(View.GONE);
                holder.adoption_ok.setVisibility(View.GONE);
            } else {
                holder.adoption.setText("已采纳");
                holder.adoption.setVisibility(View.VISIBLE);
                holder.adoption.setClickable(false);
                holder.adoption_ok.setVisibility(View.VISIBLE);
            }

        } else {
            holder.adoption.setVisibility(View.GONE);
            holder.adoption_ok.setVisibility(View.GONE);
        }

        holder.contextTx.setText(comment.getMessage());

        // Opens the reward list for this comment, passing its id, datatype 1 and the author's
        // nickname.
        holder.dashang_jifen_tv.setOnClickListener(view -> {
            Comment comment21 = beans.get(position);
            Intent intent = new Intent(mContext, ForumShangListActivity.class);
            intent.putExtra("postId", comment21.getId());
            intent.putExtra("datatype", 1);
            intent.putExtra("getJifenUser", comment21.getNickName());
            mContext.startActivity(intent);
        });

        // 点头像查看联系人详情
        holder.ItemImg.setOnClickListener(view -> {
            // The comment is read again at click time from the captured position; the viewer's own
            // comment does nothing, others build a Contact passed as extras to the contacts detail
            // route.
            Comment comment1 = beans.get(position);
            if (userId == comment1.getUserId()) { // 自己的评论-不跳转
            } else {
                Contact contact = new Contact();
                contact.setImUserId("" + comment1.getUserId());
                contact.setImNickName(comment1.getNickName());
                contact.setImUserImage(comment1.getPortrait());

                Intent intent = new Intent();
                intent.putExtra("contact", contact);
                intent.putExtra("fromGroup", true);
                FeatureRouter.getInstance().startFeatureComponent(mContext,
                        "/contacts/detail", intent.getExtras());
            }
        });

        holder.ll_dashang.setOnClickListener(view -> {
            Comment comment12 = beans.get(position);
            // The isexcpt check runs first, so a comment that is both the viewer's and already
            // rewarded sends -77, not -88.
            if(comment12.getIsexcpt() == 1){
                handler.sendEmptyMessage(-77);
            } else if(userId == comment12.getUserId()){
                handler.sendEmptyMessage(-88);
            } else {
                // The bean carries datatype 1, paynum 0 and the row position so the handler can
                // locate and update this row.
                ForumDashangBean bean = new ForumDashangBean();
                bean.setDataid(comment12.getId());
                bean.setBenefitid(comment12.getUserId());
                bean.setBenefitImg(comment12.getPortrait());
                bean.setDatatype(1);
                bean.setPaynum(0);
                bean.setPosition(position);
                bean.setNickname(comment12.getNickName());
                Message message = new Message();
                message.what = 88;
                message.obj = bean;
                handler.sendMessage(message);
            }
        });
        return convertView;
    }

    /**
     * Written on the worker thread and read in the UI runnable; it starts at -1, and only 0 is
     * treated as success, so if the call throws the previous value is used.
     */
    private int result = -1;
    private void adoption(final Comment comment) {
        // Continues only when note_Intent returns nonzero; otherwise it shows a toast about the
        // network connection.
        if (NetworkDetector.note_Intent(mContext) != 0) {
            final DefineProgressDialog dialog = new DefineProgressDialog(mContext);
            dialog.setCanceledOnTouchOutside(false);
            // The dialog closes with back but not with a touch outside it.
            dialog.setCancelable(true);
            dialog.show();
            new Thread(() -> {
                try {
                    result = forumdb.adoption(userId, userToken, comment.getUserId(), comment.getFatherId(), comment.getId());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The finally block runs after success or exception, but the dialog is
                    // dismissed and the result shown only when the context is an Activity that is
                    // not finishing.
                    if (mContext != null && mContext instanceof Activity) {
                        Activity activity = (Activity) mContext;
                        if (!activity.isFinishing()) {
                            activity.runOnUiThread(() -> {
                                dialog.dismiss();
                                if (result == 0) {
                                    // Marking the essay finished makes every row take the finished
                                    // branches on redraw, so only the adopted comment keeps a
                                    // visible label.
                                    essay.setIsFinish(1);
                                    comment.setIsAdoption(1);
                                    notifyDataSetChanged();
                                } else {
                                    Toast.makeText(mContext, "采纳失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }
            }).start();
        } else {
            Toast.makeText(mContext, "请检查网络连接", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        // Only reads the clicked view's id; no action follows.
        v.getId();
    }

    /**
     * Replaces the list reference without calling notifyDataSetChanged, so the caller has to
     * refresh the list.
     */
    public void setBeans(List<Comment> beans) {
        this.beans = beans;
    }

    class ViewHolder {
        CircleHeadView ItemImg;
        TextView adoption;
        TextView nameTx, contextTx, timeTx;
        ImageView adoption_ok;

        TextView tv_dashang;
        ImageView iv_dashang;
        TextView dashang_jifen_tv;
        LinearLayout ll_dashang;
    }
}
