/*
 * Binds a list of Comment objects to the rows of a post's comment list, together with the Essay
 * they belong to, and wires each row's tip, praise, avatar and adoption controls. getView inflates
 * a row once, caches its views in a ViewHolder stored as the view tag, and then rebinds every
 * field on each call, because rows are recycled. Tip taps do no network work here: they post
 * messages to the caller's Handler. Praise and adoption call ForumBusiness on a new worker thread
 * and apply the result on the UI thread only when the Context is an Activity that is not
 * finishing.
 */
package com.solvezo.zhenlipai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum.ForumShangListActivity;
import com.solvezo.zhenlipai.business.ForumBusiness;
import com.solvezo.zhenlipai.common.entites.Comment;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.DashangUserBean;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.entites.ForumDashangBean;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ForumDetailListViewAdapter extends BaseAdapter implements View.OnClickListener {
    private Essay essay;
    private ForumBusiness forumdb;
    /**
     * The constructor assigns the caller's list by reference, so the empty list here is replaced
     * at once, and setBeans swaps it again later.
     */
    private List<Comment> beans = new ArrayList<>();
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * The viewer's id is passed with userToken to every ForumBusiness call, and it is compared
     * with essay and comment owners to decide which controls a row shows.
     */
    private int userId;
    private String userToken;
    /**
     * Status of the last adoption request, starting at -1. It is written on the worker thread and
     * read on the UI thread, where 0 counts as success.
     */
    private int result = -1;
    /**
     * Receives the tip-related messages built in the ll_dashang click handler. Its owner decides
     * what happens next.
     */
    private Handler handler;

    public ForumDetailListViewAdapter(Context context, int userId, String userToken, ForumBusiness forumdb,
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

    /**
     * The position doubles as the id, so ids are not stable when the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View itemView = null;

        // On the first use of a row, the layout is inflated and every child lookup is cached in
        // the holder. A recycled convertView reuses its holder from the tag instead.
        if (convertView == null) {
            holder = new ViewHolder();
            itemView = inflater.inflate(R.layout.forumdetails_listview_item, null);
            holder.ItemImg = (CircleHeadView) itemView.findViewById(R.id.forumHeadImg);
            holder.nameTx = (TextView) itemView.findViewById(R.id.forumNameTx);
            holder.contextTx = (TextView) itemView.findViewById(R.id.forumConTX);
            holder.timeTx = (TextView) itemView.findViewById(R.id.forumTimeTx);
            holder.adoption = (TextView) itemView.findViewById(R.id.forumAdoption);
            holder.adoption.setOnClickListener(this);
            holder.adoption_ok = (ImageView) itemView.findViewById(R.id.forumAdoption_ok);

            holder.tv_dashang = (TextView) itemView.findViewById(R.id.tv_dashang);
            holder.iv_dashang = (ImageView) itemView.findViewById(R.id.iv_dashang);

            holder.ll_dashang = (LinearLayout) itemView.findViewById(R.id.ll_dashang);

            holder.dashang_jifen_tv = (TextView) itemView.findViewById(R.id.dashang_jifen_tv);
            holder.dashang_jifen_rl = (RelativeLayout) itemView.findViewById(R.id.dashang_jifen_rl);
            holder.forumHeadImg_0 = (CircleHeadView) itemView.findViewById(R.id.forumHeadImg_0);
            holder.forumHeadImg_1 = (CircleHeadView) itemView.findViewById(R.id.forumHeadImg_1);
            holder.forumHeadImg_2 = (CircleHeadView) itemView.findViewById(R.id.forumHeadImg_2);
            holder.forumHeadImg_more_iv = (ImageView) itemView.findViewById(R.id.forumHeadImg_more_iv);

            holder.zan = itemView.findViewById(R.id.comment_zan);
            holder.zan_iv = itemView.findViewById(R.id.comment_zan_iv);
            holder.zan_tv = itemView.findViewById(R.id.comment_zan_tv);
            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            itemView = convertView;
        }
        // Set before setText at the comment text so that links are detected when the message is
        // applied.
        holder.contextTx.setAutoLinkMask(15);
        final Comment comment = beans.get(position);
        // A positive paycount replaces the fixed tip label with the number, for example 20 shows
        // "20".
        if (comment.getPaycount() > 0) {
            holder.tv_dashang.setText(comment.getPaycount() + "");
        } else {
            holder.tv_dashang.setText("打赏");
        }

        // isexcpt == 1 gives the tipped colour and icon. The same flag blocks a new tip in the
        // ll_dashang click handler.
        if (comment.getIsexcpt() == 1) {
            holder.tv_dashang.setTextColor(0xffb2b2b2);
            holder.iv_dashang.setBackgroundResource(R.drawable.forum_comment_yishang);
        } else {
            holder.tv_dashang.setTextColor(0xff808080);
            holder.iv_dashang.setBackgroundResource(R.drawable.forum_comment_weishang);
        }

        // 设置积分打赏用户头像

        holder.forumHeadImg_0.setVisibility(View.GONE);
        holder.forumHeadImg_1.setVisibility(View.GONE);
        holder.forumHeadImg_2.setVisibility(View.GONE);
        holder.forumHeadImg_more_iv.setVisibility(View.GONE);
        // The three tipper avatars and the more icon were hidden just above, because a recycled
        // row may still show those of another comment. They reappear only when this comment has
        // tippers.
        if (comment.getExcptcount() > 0) {
            holder.dashang_jifen_rl.setVisibility(View.VISIBLE);
            // The summary joins the tipper count and paycount, for example excptcount 3 and
            // paycount 20 give "3人打赏（积分+20）".
            holder.dashang_jifen_tv.setText(comment.getExcptcount() + "人打赏（积分+" + comment.getPaycount() + "）");
            if (comment.getDashangUserBeans() != null && comment.getDashangUserBeans().size() > 0) {
                // Only indices 0 to 2 fill a slot; later tippers fall to the default branch. With
                // five tippers, three avatars show and the rest are reached through the more icon.
                for (int i = 0; i < comment.getDashangUserBeans().size(); i++) {
                    switch (i) {
                        case 0:
                            holder.forumHeadImg_0.setVisibility(View.VISIBLE);
                            // An empty or null portrait uses the default drawable directly.
                            // Otherwise Glide loads the URL with the same drawable as placeholder.
                            if (comment.getDashangUserBeans().get(i).getPortrait() != null
                                    && comment.getDashangUserBeans().get(i).getPortrait().length() > 0) {
                                GlideUtils.display(mContext, holder.forumHeadImg_0,
                                        comment.getDashangUserBeans().get(i).getPortrait(),
                                        R.drawable.default_contacts);
                            } else {
                                holder.forumHeadImg_0.setImageResource(R.drawable.default_contacts);
                            }
                            break;
                        case 1:
                            holder.forumHeadImg_1.setVisibility(View.VISIBLE);
                            if (comment.getDashangUserBeans().get(i).getPortrait() != null
                                    && comment.getDashangUserBeans().get(i).getPortrait().length() > 0) {
                                GlideUtils.display(mContext, holder.forumHeadImg_1,
                                        comment.getDashangUserBeans().get(i).getPortrait(),
                                        R.drawable.default_contacts);
                            } else {
                                holder.forumHeadImg_1.setImageResource(R.drawable.default_contacts);
                            }
                            break;
                        case 2:
                            holder.forumHeadImg_2.setVisibility(View.VISIBLE);
                            if (comment.getDashangUserBeans().get(i).getPortrait() != null
                                    && comment.getDashangUserBeans().get(i).getPortrait().length() > 0) {
                                GlideUtils.display(mContext, holder.forumHeadImg_2,
                                        comment.getDashangUserBeans().get(i).getPortrait(),
                                        R.drawable.default_contacts);
                            } else {
                                holder.forumHeadImg_2.setImageResource(R.drawable.default_contacts);
                            }
                            break;
                        default:
                            break;
                    }

                }
                // Shown whenever at least one tipper is listed, whatever their number.
                holder.forumHeadImg_more_iv.setVisibility(View.VISIBLE);
            }
        } else {
            holder.dashang_jifen_rl.setVisibility(View.GONE);
        }

        if (comment.getPortrait() != null && comment.getPortrait().length() > 0) {
            GlideUtils.display(mContext, holder.ItemImg, comment.getPortrait(), R.drawable.default_contacts);
        } else {
            holder.ItemImg.setImageResource(R.drawable.default_contacts);
        }

        holder.nameTx.setText(comment.getNickName());
        // The time string is parsed with this pattern and turned into a relative label by
        // ConverterUtils. On a ParseException the trace is printed and timeTx is not set.
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
            String timeAgo = ConverterUtils.getTimestampString(format.parse(comment.getTime()));
            holder.timeTx.setText(timeAgo);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Adoption controls appear only for the essay's author, on a reward essay (isReward != 0),
        // and on comments by someone else. An open essay shows a clickable button. A finished
        // essay hides both views unless this comment is the adopted one, which gets a
        // non-clickable "已采纳" label and the check icon.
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

        // The lambda reads beans at tap time by the captured position rather than using the bound
        // comment. datatype 1 is the same value the tip bean carries below.
        holder.forumHeadImg_more_iv.setOnClickListener(v -> {
            Comment comment1 = beans.get(position);
            Intent intent = new Intent(mContext, ForumShangListActivity.class);
            intent.putExtra("postId", comment1.getId());
            intent.putExtra("datatype", 1);
            intent.putExtra("getJifenUser", comment1.getNickName());
            intent.putExtra("dashangnum", comment1.getExcptcount());
            mContext.startActivity(intent);

        });

        // Opens the same tipper list with the same extras as the more icon.
        holder.dashang_jifen_tv.setOnClickListener(v -> {
            Comment comment12 = beans.get(position);
            Intent intent = new Intent(mContext, ForumShangListActivity.class);
            intent.putExtra("postId", comment12.getId());
            intent.putExtra("datatype", 1);
            intent.putExtra("getJifenUser", comment12.getNickName());
            intent.putExtra("dashangnum", comment12.getExcptcount());
            mContext.startActivity(intent);
        });

        // Tapping an avatar does nothing for the viewer's own comments. For anyone else it builds
        // a Contact from the comment and hands the Intent's extras to the router as the bundle for
        // "/contacts/detail".
        holder.ItemImg.setOnClickListener(v -> {
            if (userId != beans.get(position).getUserId()) {
                Contact contact = new Contact();
                Comment item = beans.get(position);
                contact.setImUserId(String.valueOf(item.getUserId()));
                contact.setImNickName(item.getNickName());
                contact.setImUserImage(item.getPortrait());
                Intent intent = new Intent();
                intent.putExtra("contact", contact);
                intent.putExtra("fromGroup", true);
                FeatureRouter.getInstance().startFeatureComponent(mContext, "/contacts/detail", intent.getExtras());
            }

        });

        // There are three outcomes, checked in order: an already-tipped comment sends -77, the
        // viewer's own comment sends -88, and any other comment sends what 88 with a
        // ForumDashangBean describing the receiver.
        holder.ll_dashang.setOnClickListener(v -> {
            Comment comment13 = beans.get(position);
            if (comment13.getIsexcpt() == 1) { // 不可打赏
                handler.sendEmptyMessage(-77);
            } else if (userId == comment13.getUserId()) {// 自己的评论，不能打赏
                handler.sendEmptyMessage(-88);
            } else {
                ForumDashangBean mForumDashangBean = new ForumDashangBean();
                mForumDashangBean.setDataid(comment13.getId()); // 打赏的id
                mForumDashangBean.setBenefitid(comment13.getUserId());
                mForumDashangBean.setBenefitImg(comment13.getPortrait());
                Log.i("22222222222222,vv", comment13.getPortrait() + "");
                mForumDashangBean.setDatatype(1);
                // The amount starts at 0. The position is stored so the Handler's owner can find
                // the row that was tapped.
                mForumDashangBean.setPaynum(0);
                mForumDashangBean.setPosition(position);
                mForumDashangBean.setNickname(comment13.getNickName());
                Message msg = new Message();
                msg.what = 88;
                msg.obj = mForumDashangBean;
                handler.sendMessage(msg);
            }

        });

        // Final copies of the holder's views for the praise lambdas, so the async result updates
        // this row's views.
        final LinearLayout zan = holder.zan;
        final ImageView zan_iv = holder.zan_iv;
        final TextView zan_tv = holder.zan_tv;
        // The praise look is rebound on every call, since a recycled row may carry the other
        // state.
        if (comment.getIsPraise() == 0) {
            holder.zan_iv.setBackgroundResource(R.drawable.essay_detail_zan);
            holder.zan_tv.setTextColor(Color.parseColor("#808080"));
        } else {
            holder.zan_iv.setBackgroundResource(R.drawable.essay_detail_zan_ok);
            holder.zan_tv.setTextColor(mContext.getResources().getColor(R.color.top_bg));
        }
        holder.zan_tv.setText(String.valueOf(comment.getPraiseCount()));
        // The button is disabled for the duration of the request so repeated taps cannot send
        // overlapping praise calls. It is enabled again only inside the UI-thread callback.
        holder.zan.setOnClickListener(v -> {
            zan.setClickable(false);
            new Thread(() -> {
                int status = -1;
                try {
                    // The current isPraise flag is sent with the comment id, so the request
                    // toggles the state the user saw. If the call throws, status stays -1 and
                    // nothing changes.
                    status = forumdb.praise2http(userId, userToken, comment.getId(), 0, comment.getIsPraise());
                } catch (Exception e1) {
                    e1.printStackTrace();
                } finally {
                    final int finalStatus = status;
                    // UI work is posted only to an Activity that is still running. Otherwise the
                    // Comment and views are left as they were.
                    if (mContext != null && mContext instanceof Activity) {
                        Activity activity = (Activity) mContext;
                        if (!activity.isFinishing()) {
                            activity.runOnUiThread(() -> {
                                zan.setClickable(true);
                                // A status of 0 counts as success. The flag and the stored count
                                // are updated, for example 5 becomes 6 on praise and 4 on
                                // unpraise.
                                if (finalStatus == 0) {
                                    if (comment.getIsPraise() == 0) {
                                        comment.setIsPraise(1);
                                        comment.setPraiseCount(comment.getPraiseCount() + 1);
                                        zan_iv.setBackgroundResource(R.drawable.essay_detail_zan_ok);
                                        zan_tv.setText(String.valueOf(comment.getPraiseCount()));
                                        zan_tv.setTextColor(mContext.getResources().getColor(R.color.top_bg));
                                    } else {
                                        comment.setIsPraise(0);
                                        comment.setPraiseCount(comment.getPraiseCount() - 1);
                                        zan_iv.setBackgroundResource(R.drawable.essay_detail_zan);
                                        zan_tv.setText(String.valueOf(comment.getPraiseCount()));
                                        zan_tv.setTextColor(Color.parseColor("#808080"));
                                    }
                                }
                            });
                        }
                    }
                }

            }).start();
        });
        return itemView;
    }

    /**
     * Checks the network first, and a zero from NetworkDetector shows a toast instead. Otherwise
     * it shows a dialog that can be cancelled by back but not by an outside touch, and sends the
     * comment author, fatherId and comment id to forumdb.adoption on a worker thread.
     */
    private void adoption(final Comment post) {
        if (NetworkDetector.note_Intent(mContext) != 0) {
            final DefineProgressDialog dialog = new DefineProgressDialog(mContext);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(true);
            dialog.show();
            new Thread(() -> {
                try {
                    result = forumdb.adoption(userId, userToken, post.getUserId(), post.getFatherId(), post.getId());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (mContext != null && mContext instanceof Activity) {
                        Activity activity = (Activity) mContext;
                        if (!activity.isFinishing()) {
                            activity.runOnUiThread(() -> {
                                dialog.dismiss();
                                // On success the essay is marked finished and the comment adopted,
                                // and the list is refreshed. getView then shows the adopted label
                                // on this row and hides the button on the others.
                                if (result == 0) {
                                    essay.setIsFinish(1);// 帖子结束
                                    post.setIsAdoption(1);// 采纳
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
        v.getId();
    }

    /**
     * Cached child views of one row, kept as the row's tag so recycled rows skip findViewById.
     */
    class ViewHolder {
        CircleHeadView ItemImg;
        TextView nameTx, contextTx, timeTx, adoption;
        ImageView adoption_ok;
        TextView tv_dashang, dashang_jifen_tv;
        ImageView iv_dashang;
        LinearLayout ll_dashang;
        RelativeLayout dashang_jifen_rl;
        CircleHeadView forumHeadImg_0, forumHeadImg_1, forumHeadImg_2;
        ImageView forumHeadImg_more_iv;
        LinearLayout zan;
        ImageView zan_iv;
        TextView zan_tv;
    }

    /**
     * Replaces the list reference without notifying. The caller must call notifyDataSetChanged for
     * the rows to redraw.
     */
    public void setBeans(List<Comment> beans) {
        this.beans = beans;
    }
}
