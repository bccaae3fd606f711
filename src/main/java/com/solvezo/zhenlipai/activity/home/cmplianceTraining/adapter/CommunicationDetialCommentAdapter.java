/*
 * Binds a list of comments under one post to list rows, each showing the author's avatar,
 * nickname, relative post time, message text with clickable links, a reward count and an adoption
 * marker. The row view is built once, cached in a ViewHolder tag and rebound for each position,
 * and click listeners are reattached on every bind so they capture the current position. Taps on
 * the reward button are not handled here: they are passed as Handler messages to the hosting
 * screen. The logged-in userId, the comment list and the parent Essay are shared by all rows and
 * decide which controls show.
 */
package com.solvezo.zhenlipai.activity.home.cmplianceTraining.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.util.DateUtils;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.contacts.ContactsDetialActivity;
import com.solvezo.zhenlipai.activity.home.forum.ForumShangListActivity;
import com.solvezo.zhenlipai.business.ForumBusiness;
import com.solvezo.zhenlipai.common.entites.Comment;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.entites.ForumDashangBean;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommunicationDetialCommentAdapter extends BaseAdapter implements
        View.OnClickListener {
    private Context mContext;
    /**
     * Backing list read by getCount, getItem and every click listener; it must be non-null because
     * getCount calls size() on it.
     */
    private List<Comment> beans = new ArrayList<Comment>();
    private LayoutInflater inflater;
    private int userId;
    private String userToken;
    private Essay essay;
    private ForumBusiness forumdb;
    private int result = -1;
    private Handler handler;

    /**
     * Swaps the list reference only; the caller must call notifyDataSetChanged for the rows to
     * refresh.
     */
    public void setBeans(List<Comment> beans) {
        this.beans = beans;
    }

    /**
     * The context is also used to start activities, and userId is compared with essay and comment
     * authors to decide whether adoption and reward actions apply.
     */
    public CommunicationDetialCommentAdapter(Context context, int userId,
                                             String userToken, ForumBusiness forumdb, List<Comment> beans,
                                             Essay essay, Handler handler) {
        this.mContext = context;
        this.userId = userId;
        this.userToken = userToken;
        this.forumdb = forumdb;
        this.beans = beans;
        this.essay = essay;
        this.handler = handler;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int i) {
        return beans.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable across a list change.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A fresh row is inflated and its child views are looked up once; recycled rows reuse the
        // holder stored in their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_guipei_communi_comment,
                    null);
            holder.ItemImg = (CircleHeadView) convertView
                    .findViewById(R.id.forumHeadImg);
            holder.nameTx = (TextView) convertView
                    .findViewById(R.id.forumNameTx);
            holder.contextTx = (TextView) convertView
                    .findViewById(R.id.forumConTX);
            holder.timeTx = (TextView) convertView
                    .findViewById(R.id.forumTimeTx);
            holder.adoption = (TextView) convertView
                    .findViewById(R.id.forumAdoption);
            // The adapter itself is attached as the adoption click listener only when the row is
            // first created, not on each rebind.
            holder.adoption.setOnClickListener(this);
            holder.adoption_ok = (ImageView) convertView
                    .findViewById(R.id.forumAdoption_ok);
            holder.tv_dashang = convertView.findViewById(R.id.tv_dashang);
            holder.iv_dashang = convertView.findViewById(R.id.iv_dashang);
            holder.ll_dashang = convertView.findViewById(R.id.ll_dashang);
            holder.dashang_jifen_tv = convertView.findViewById(R.id.dashang_jifen_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 设置支持连接功能
        holder.contextTx.setAutoLinkMask(Linkify.ALL);

        final Comment comment = beans.get(position);
        // A positive paycount is shown as the number, for example 5 shows "5"; zero or less shows
        // the reward label instead.
        if (comment.getPaycount() > 0) {
            holder.tv_dashang.setText("" + comment.getPaycount());
        } else {
            holder.tv_dashang.setText("打赏");
        }
        // An isexcpt value of 1 gives a lighter opaque grey and the already-rewarded icon; any
        // other value gives a darker grey and the not-rewarded icon.
        if (comment.getIsexcpt() == 1) {
            holder.tv_dashang.setTextColor(0xffb2b2b2);
            holder.iv_dashang.setBackgroundResource(R.drawable.forum_comment_yishang);
        } else {
            holder.tv_dashang.setTextColor(0xff808080);
            holder.iv_dashang.setBackgroundResource(R.drawable.forum_comment_weishang);
        }

        // For example excptcount 3 with paycount 12 shows "3人打赏（积分+12）"; with no rewarders the
        // line is hidden.
        if (comment.getExcptcount() > 0) {
            holder.dashang_jifen_tv.setVisibility(View.VISIBLE);
            holder.dashang_jifen_tv.setText(comment.getExcptcount() + "人打赏（积分+" + comment.getPaycount() + "）");
        } else {
            holder.dashang_jifen_tv.setVisibility(View.GONE);
        }

        // 显示发贴人头像
        if (comment.getPortrait() != null
                && comment.getPortrait().length() > 0) {
            GlideUtils.display(mContext, holder.ItemImg,
                    comment.getPortrait(), R.drawable.default_contacts);
        } else {
            holder.ItemImg.setImageResource(R.drawable.default_contacts);
        }
        holder.nameTx.setText(comment.getNickName());
        // Parses the stored time string and shows it as a relative timestamp; on a ParseException
        // the trace is printed and timeTx is not updated.
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(
                    "yyyy-MM-dd HH:m:s");
            Date date = formatter.parse(comment.getTime());
            String strTime = DateUtils.getTimestampString(date);
            holder.timeTx.setText(strTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Adoption controls apply only when the viewer wrote the post, the post is a reward post,
        // and this comment was written by someone other than the post author.
        if (userId == essay.getUserId() && essay.getIsReward() != 0
                && essay.getUserId() != comment.getUserId()) {
            // While the post is unfinished every qualifying comment shows a clickable adoption
            // button.
            if (essay.getIsFinish() == 0) {
                holder.adoption.setVisibility(View.VISIBLE);
                holder.adoption.setClickable(true);
            } else {// finish
                // 采纳
                if (comment.getIsAdoption() == 0) {
                    holder.adoption.setVisibility(View.GONE);
                    holder.adoption_ok.setVisibility(View.GONE);
                } else {
                    holder.adoption.setText("已采纳");
                    holder.adoption.setVisibility(View.VISIBLE);
                    holder.adoption.setClickable(false);
                    holder.adoption_ok.setVisibility(View.VISIBLE);
                }
            }
        } else {
            holder.adoption.setVisibility(View.GONE);
            holder.adoption_ok.setVisibility(View.GONE);
        }
        holder.contextTx.setText(comment.getMessage());

        // Opens the reward list for this comment, passing its id, datatype 1 and the commenter's
        // nickname.
        holder.dashang_jifen_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The comment is read again from beans at click time, so a list replaced through
                // setBeans is seen at the same index.
                Comment comment = beans.get(position);
                Intent intent = new Intent(mContext, ForumShangListActivity.class);
                intent.putExtra("postId", comment.getId());
                intent.putExtra("datatype", 1);
                intent.putExtra("getJifenUser", comment.getNickName());
                mContext.startActivity(intent);

            }
        });


        holder.ItemImg.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Comment comment = beans.get(position);
                // Tapping one's own avatar does nothing; any other author opens the contact detail
                // screen with a Contact built from the comment.
                if (userId != comment.getUserId()) {
                    Contact contact = new Contact();
                    contact.setImUserId(comment.getUserId() + "");
                    contact.setImNickName(comment.getNickName());
                    contact.setImUserImage(comment.getPortrait());
                    Intent recordCard = new Intent(mContext,
                            ContactsDetialActivity.class);
                    recordCard.putExtra("contact", contact);
                    recordCard.putExtra("fromGroup", true);
                    mContext.startActivity(recordCard);
                }
            }
        });
        holder.ll_dashang.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Comment comment = beans.get(position);
                // The checks run in order: an already rewarded comment sends -77 before the
                // self-reward check can send -88, so a rewarded own comment reports -77.
                if (comment.getIsexcpt() == 1) {//已经打赏了
                    handler.sendEmptyMessage(-77);
                } else if (userId == comment.getUserId()) {
                    handler.sendEmptyMessage(-88);//不可以打赏自己的
                } else {
                    // Packages the reward target (comment id, author id, avatar, nickname,
                    // datatype 1, zero amount and row position) for the hosting screen, which
                    // receives it as message 88.
                    ForumDashangBean forumDashangBean = new ForumDashangBean();
                    forumDashangBean.setDataid(comment.getId());
                    forumDashangBean.setBenefitid(comment.getUserId());
                    forumDashangBean.setBenefitImg(comment.getPortrait());
                    forumDashangBean.setDatatype(1);
                    forumDashangBean.setPaynum(0);
                    forumDashangBean.setPosition(position);

                    forumDashangBean.setNickname(comment.getNickName());
                    Message message = new Message();
                    message.what = 88;
                    message.obj = forumDashangBean;

                    handler.sendMessage(message);
                }

            }
        });
        return convertView;
    }

    // 采纳
    private void adoption(final Comment comment) {
        int netWork = NetworkDetector.note_Intent(mContext);
        if (netWork != 0) {
            final DefineProgressDialog progress = new DefineProgressDialog(
                    mContext);
            progress.setCanceledOnTouchOutside(false);
            progress.setCancelable(true);
            progress.show();
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        result = forumdb.adoption(userId, userToken,
                                comment.getUserId(), comment.getFatherId(),
                                comment.getId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        Activity activity = (Activity) mContext;
                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                progress.dismiss();
                                if (result == 0) {
                                    essay.setIsFinish(1);
                                    comment.setIsAdoption(1);
                                    CommunicationDetialCommentAdapter.this
                                            .notifyDataSetChanged();
                                } else {
                                    VdsAgent.showToast(Toast.makeText(mContext, "采纳失败", Toast.LENGTH_SHORT));
                                }
                            }
                        });

                    }
                }
            }).start();
        } else {
            VdsAgent.showToast(Toast.makeText(mContext, "请检查网络连接", Toast.LENGTH_SHORT));
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        view.getId();
    }

    /**
     * Caches a row's child views in the row tag so getView skips repeated findViewById calls when
     * the row is recycled.
     */
    class ViewHolder {
        CircleHeadView ItemImg;
        TextView adoption;
        TextView nameTx;
        TextView contextTx;
        TextView timeTx;
        ImageView adoption_ok;
        TextView tv_dashang, dashang_jifen_tv;
        ImageView iv_dashang;
        LinearLayout ll_dashang;
    }
}
