/*
 * Shows comments on a case as rows with an avatar, nickname, time, text and praise count, plus a
 * delete icon on the signed-in user's own comments. Praise toggles and deletes call
 * CaseActivtyBusiness on new threads and report back through the internal WeakHandler. Its
 * messages reach processHandlerMessage, where mlist is changed and the list refreshed: -1 means
 * failure, 0 a delete, 1 a removed praise and 2 an added praise. The caller's Handler, whandler,
 * gets what 0 with the row position when another user's comment is tapped, and 404 after a delete
 * is applied.
 */
package com.solvezo.zhenlipai.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.business.CaseActivtyBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CaseActivityBusinessImpl;
import com.solvezo.zhenlipai.common.entites.CaseAcPllst;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.CircleImageView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;

public class CaseAcCaseDetailCmtsAdapter extends BaseAdapter implements WeakHandler.MessageProcessor {

    private Context context;
    private ArrayList<CaseAcPllst> mlist;
    private int userid;
    private String token;
    private int articleid;
    private Handler whandler;
    private CaseActivtyBusiness business;
    /**
     * Messages sent here are delivered to processHandlerMessage, so worker threads never change
     * mlist directly.
     */
    private Handler handler = new WeakHandler(this);

    public CaseAcCaseDetailCmtsAdapter(Context context, ArrayList<CaseAcPllst> mlist,
                                       int userid, String token, int articleid,Handler handler) {
        this.context = context;
        this.mlist = mlist;
        this.userid = userid;
        this.token = token;
        this.articleid = articleid;
        this.whandler = handler;
        business = CaseActivityBusinessImpl.getInstance(context);
    }

    @Override
    public int getCount() {
        return mlist == null ? 0 : mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Myholder myholder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.itm_caseac_casedetail_cmts, null);
            myholder = new Myholder();
            myholder.avatar = (CircleImageView) convertView.findViewById(R.id.casedetail_cmts_tpic);
            myholder.nickname = (TextView) convertView.findViewById(R.id.casedetail_cmts_name);
            myholder.time = (TextView) convertView.findViewById(R.id.casedetail_cmts_time);
            myholder.msg = (TextView) convertView.findViewById(R.id.casedetail_cmts_msg);
            myholder.deletecmt = (ImageView) convertView.findViewById(R.id.casedetail_cmts_delete);
            myholder.zan = (TextView) convertView.findViewById(R.id.casedetail_cmts_zan);
            convertView.setTag(myholder);
        } else {
            myholder = (Myholder) convertView.getTag();
        }

        GlideUtils.display(context, myholder.avatar, mlist.get(position).getUserImage());
        myholder.nickname.setText(mlist.get(position).getNickName());
        myholder.time.setText(mlist.get(position).getPostingTime());

        String cmtbbsback_context = mlist.get(position).getPostingContent();
        if (!mlist.get(position).getReplyNickName().equals("")) {
            //如果回复了人的名字不为空，注明是回复某人的评论
            cmtbbsback_context = "回复" + mlist.get(position).getReplyNickName() + ":" + cmtbbsback_context;
        }

        SpannableStringBuilder sb = new SpannableStringBuilder();
        SpannableString ss = new SpannableString(cmtbbsback_context);

        String name = null;
        // The text is built again the same way as for ss, this time to find the name to colour.
        cmtbbsback_context = mlist.get(position).getPostingContent();
        //如果回复了人的名字不为空，注明是回复某人的评论
        if (!mlist.get(position).getReplyNickName().equals("")) {
            cmtbbsback_context = "回复" + mlist.get(position).getReplyNickName() + ":" + cmtbbsback_context;
        }
        //加入特殊文字颜色
        if (cmtbbsback_context.startsWith("回复")) {
            // Example: reply name "Li" and content "hi" give "回复Li:hi". Splitting on ":" gives
            // "回复Li", substring(2) drops the two-character prefix to leave "Li", and the span
            // covers indices 2 to 4. A name containing ":" is cut at its first colon, so only that
            // part is coloured.
            String[] tegName = cmtbbsback_context.split(":");
            name = tegName[0].substring(2);
            //给name附加属性
            if (name != null && name.length() > 0) {
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#29b7ed"));
                ss.setSpan(span, 2, name.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        sb.append(ss);
        myholder.msg.setText(sb);

        myholder.zan.setText(mlist.get(position).getPraisecount() + "");
        myholder.avatar.setOnClickListener(view -> {
        });
        // The praise state is read at tap time, so after processHandlerMessage flips ispraise, the
        // next tap goes the other way.
        myholder.zan.setOnClickListener(view -> zanOrNot(position, mlist.get(position).getIspraise() != 0));
        // The icon is set in both branches because the row view is recycled.
        if (mlist.get(position).getIspraise() == 0) {
            myholder.zan.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.caseac_case_zan), null, null, null);
        } else {
            myholder.zan.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.caseac_case_zaned), null, null, null);
        }

        // Tapping one's own comment only shows a toast; tapping someone else's sends what 0 with
        // arg1 as this position to whandler.
        convertView.setOnClickListener(view -> {
            if (userid == mlist.get(position).getUserID()){
                Toast.makeText(context ,"你不能回复自己",Toast.LENGTH_SHORT).show();
            }else {
                Message mag = new Message();
                mag.what = 0;
                mag.arg1 = position;
                whandler.sendMessage(mag);
            }
        });

        // Delete is offered only when the comment's author id equals userid. When hidden, the view
        // is GONE, so a listener left over from a recycled row cannot be tapped.
        if (userid == mlist.get(position).getUserID()) {
            myholder.deletecmt.setVisibility(View.VISIBLE);
            myholder.deletecmt.setOnClickListener(view -> delete(mlist.get(position), mlist.get(position).getPostingID()));
        } else {
            myholder.deletecmt.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Sends last argument 1 when the comment is already praised and 0 when it is not. The expected
     * success result is 0 for a removal and 1 for an addition; any other value, or an exception
     * that leaves zanResult at -1, posts -1. The message carries the position in arg1 rather than
     * the item, so the row is looked up again on the handler thread.
     */
    private void zanOrNot(final int position, boolean iszaned) {
        final int postingID = mlist.get(position).getPostingID();
        if (iszaned){
            new Thread(() -> {
                int zanResult = -1;
                try {
                    int politeness = 5;
                    zanResult = business.addCmtsZan2http(userid, token, postingID,politeness,1);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (zanResult == 0) {
                        Message msg = new Message();
                        msg.what = 1;
                        msg.arg1 = position;
                        handler.sendMessage(msg);
                    } else {
                        handler.sendEmptyMessage(-1);
                    }
                }
            }).start();
        }else {
            new Thread(() -> {
                int zanResult = -1;
                try {
                    int politeness = 5;
                    zanResult = business.addCmtsZan2http(userid, token, postingID,politeness,0);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (zanResult == 1) {
                        Message msg = new Message();
                        msg.what = 2;
                        msg.arg1 = position;
                        handler.sendMessage(msg);
                    } else {
                        handler.sendEmptyMessage(-1);
                    }
                }
            }).start();
        }

    }

    /**
     * Asks for confirmation first. On confirm, it checks the network with note_Intent before
     * calling the server with commetid and articleid, and the comment object itself travels back
     * in obj.
     */
    private void delete(final CaseAcPllst comment,final int commetid) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("删除这条评论？");
        builder.setPositiveButton("确定", (dialog, which) -> {
            if (NetworkDetector.note_Intent(context) != 0) {
                new Thread(() -> {
                    int delResult = -1;
                    try {
                        delResult = business.deleteCommentFromHttp(userid, token,commetid , articleid, 4);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (delResult == 0) {
                            handler.sendMessage(handler.obtainMessage(0, comment));
                        } else {
                            handler.sendEmptyMessage(-1);
                        }
                    }
                }).start();
            } else {
                Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
            }
        });
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case -1:
                Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
                break;
            case 0:
                // ArrayList.remove(Object) removes the first element equal to the comment, so rows
                // that moved during the call do not change which one goes; if the list no longer
                // holds it, nothing is removed.
                mlist.remove(msg.obj);
                notifyDataSetChanged();
                whandler.sendEmptyMessage(404);
                break;
            // Praise removed: ispraise becomes 0 and the count drops by one, for example from 5 to
            // 4, locally without reloading.
            case 1:
                Toast.makeText(context, "取消成功", Toast.LENGTH_SHORT).show();
                int position1 = msg.arg1;
                mlist.get(position1).setIspraise(0);
                int praisenum = mlist.get(position1).getPraisecount();
                mlist.get(position1).setPraisecount(praisenum-1);
                notifyDataSetChanged();
                break;
            // Praise added: ispraise becomes 1 and the count rises by one, mirroring case 1.
            case 2:
                Toast.makeText(context, "点赞成功", Toast.LENGTH_SHORT).show();
                int position2 = msg.arg1;
                mlist.get(position2).setIspraise(1);
                int praisenum2 = mlist.get(position2).getPraisecount();
                mlist.get(position2).setPraisecount(praisenum2+1);
                notifyDataSetChanged();
                break;
        }
    }

    @Override
    public boolean canProcessHandlerMessage() {
        if (context == null) {
            return false;
        }
        return true;
    }

    class Myholder {
        CircleImageView avatar;
        TextView nickname;
        TextView time;
        TextView msg;
        TextView zan;
        ImageView deletecmt;
    }

    /**
     * Replaces the list without refreshing, and results still pending apply their arg1 positions
     * to the new list.
     */
    public void setMlist(ArrayList<CaseAcPllst> list) {
        mlist =list;
    }

}
