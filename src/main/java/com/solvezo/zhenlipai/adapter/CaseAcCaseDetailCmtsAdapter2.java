/*
 * Shows the comments on one article, one row per CaseAcPllst, and handles liking, replying to and
 * deleting them. Like and delete requests run on new threads. Those threads report back through
 * the adapter's own WeakHandler, and processHandlerMessage then changes mlist and redraws on that
 * handler's thread. A tap on a row sends what 0, with the row position in arg1, to the outer
 * whandler. A finished delete sends it what 404. mlist is read by getView and changed by
 * processHandlerMessage and setMlist, so the positions in messages refer to whatever list is
 * current when they are handled.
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

/**
 * Acts as its own message processor, so the private handler's results come back to
 * processHandlerMessage.
 */
public class CaseAcCaseDetailCmtsAdapter2 extends BaseAdapter implements  WeakHandler.MessageProcessor{
    private Context context;
    /**
     * The caller's list is kept as is, so removals and like updates made here also show in the
     * caller's list.
     */
    private ArrayList<CaseAcPllst> mlist;
    private CaseActivtyBusiness business;
    private int userid;//用户身份id
    private int articleid;
    private String token;
    /**
     * The outer handler that receives what 0 for a reply and what 404 after a delete.
     */
    private Handler whandler;

    /**
     * Worker threads post their results here rather than touching views, so list changes and
     * Toasts happen on the handler's thread.
     */
    private Handler handler=new WeakHandler(this);
    /**
     * userid is compared with each comment's getUserID to decide whether the delete icon shows and
     * whether a reply is allowed.
     */
    public CaseAcCaseDetailCmtsAdapter2(Context context , ArrayList<CaseAcPllst> mlist,int userid ,String token,int articleid ,Handler whandler){
        this.context=context;
        this.mlist=mlist;
        this.userid=userid;
        this.token=token;
        this.articleid=articleid;
        this.whandler=whandler;
        business= CaseActivityBusinessImpl.getInstance(context);
    }
    @Override
    public int getCount() {
        // A null list is shown as empty rather than failing.
        return mlist==null?0:mlist.size();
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
        Myholder myholder=null;
        if (convertView==null){
            convertView = View.inflate(context, R.layout.itm_caseac_casedetail_cmts, null);
            myholder=new Myholder();
            myholder.avatar=(CircleImageView)convertView.findViewById(R.id.casedetail_cmts_tpic);
            myholder.nickname=(TextView)convertView.findViewById(R.id.casedetail_cmts_name);
            myholder.time=(TextView)convertView.findViewById(R.id.casedetail_cmts_time);
            myholder.msg=(TextView)convertView.findViewById(R.id.casedetail_cmts_msg);
            myholder.deletecmt=(ImageView)convertView.findViewById(R.id.casedetail_cmts_delete);
            myholder.zan=(TextView)convertView.findViewById(R.id.casedetail_cmts_zan);
            convertView.setTag(myholder);
        }else{
            myholder=(Myholder)convertView.getTag();
        }
        //设置数据
        GlideUtils.display(context,myholder.avatar, mlist.get(position).getUserImage());
        myholder.nickname.setText(mlist.get(position).getNickName());
        myholder.time.setText(mlist.get(position).getPostingTime());
            // getReplyNickName must not be null; an empty string marks a plain comment and
            // anything else marks a reply.
            String s="";
            if (!mlist.get(position).getReplyNickName().equals("")){
                s="回复"+mlist.get(position).getReplyNickName()+":"+mlist.get(position).getPostingContent();
            }else {
                s=mlist.get(position).getPostingContent();
            }
            // The same reply text is built again below, and only its nickname part is coloured.
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            SpannableString ss = new SpannableString(s);
            String regex = "";
           regex = mlist.get(position).getPostingContent();
        if (!mlist.get(position).getReplyNickName().equals("")){
            regex = "回复"+mlist.get(position).getReplyNickName()+":"+regex;
        }
        // For a reply nickname "Li" and content "hi", the text is "回复Li:hi". split(":")[0] is
        // "回复Li", substring(2) is "Li", and the span covers characters 2 to 4, colouring just the
        // name.
        if(regex.startsWith("回复")){
            String junbus =  regex.split(":")[0].substring(2);
            if (junbus != null && junbus.length() > 0) {
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#29b7ed")), 2, (junbus.length()+2), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        ssb.append(ss);
        myholder.msg.setText(ssb);
        // The count is turned into a string by appending an empty string.
        myholder.zan.setText(mlist.get(position).getPraisecount()+"");
        //设置点击事件

        myholder.avatar.setOnClickListener((v)->{
        });
        // getIspraise() != 0 means the user has already liked this comment, so the tap undoes the
        // like; otherwise it adds one.
        myholder.zan.setOnClickListener((v)->{
            zanOrNot(position,mlist.get(position).getIspraise()!=0);
        });
        // The icon is set on every bind, because a recycled row would otherwise keep the previous
        // comment's like state.
        if (mlist.get(position).getIspraise()==0){
            myholder.zan.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.caseac_case_zan),null,null,null);
        }else {
            myholder.zan.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.caseac_case_zaned),null,null,null);
        }

       convertView.setOnClickListener((v)->{
            // Users cannot reply to their own comments. Other rows hand the position to the outer
            // handler, which opens the reply.
            if (userid==mlist.get(position).getUserID()){
                Toast.makeText(context, "你不能回复自己", Toast.LENGTH_SHORT).show();
            }else {
                Message message=new Message();
                message.what=0;
                message.arg1=position;
                whandler.sendMessage(message);
            }

       });

        //判断如果是自己的
        if (userid==mlist.get(position).getUserID()){
            // The delete icon and its listener exist only on the user's own comments. Other rows
            // hide the icon, so a recycled row never shows it wrongly.
            myholder.deletecmt.setVisibility(View.VISIBLE);
            myholder.deletecmt.setOnClickListener((v)->{
                delete(mlist.get(position),mlist.get(position).getPostingID());
            });
        }else {
            myholder.deletecmt.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * isza true means the comment is already liked. The request then sends flag 1 and expects
     * result 0, posting what 1 (unlike). Otherwise it sends flag 0, expects result 1 and posts
     * what 2 (like).
     */
    private void zanOrNot(final int position , final boolean isza){
        // Only the id is read here, on the calling thread, so the worker thread never reads mlist.
        final int postingid=mlist.get(position).getPostingID();
        if (isza){
            new Thread(()->{
                int isZanOk=-1;
                try {
                    isZanOk =business.addCmtsZan2http(userid,token,postingid,22,1);
                }catch (Exception e){
                    e.printStackTrace();
                }finally {
                    // The message is built in finally, so a thrown exception leaves isZanOk at -1
                    // and ends in the failure Toast (what -1).
                    if (isZanOk==0){
                        Message message=new Message();
                        message.what=1;
                        message.arg1=position;
                        handler.sendMessage(message);
                    }else {
                        handler.sendEmptyMessage(-1);
                    }
                }
            }).start();
        }else {
            new Thread(()->{
                int isZanOk=-1;
                try {
                    isZanOk =business.addCmtsZan2http(userid,token,postingid,22,0);
                }catch (Exception e){
                    e.printStackTrace();
                }finally {
                    // Here success is result 1, not 0, so any other result, including -1 after an
                    // exception, ends in what -1.
                    if (isZanOk==1){
                        Message message=new Message();
                        message.what=2;
                        message.arg1=position;
                        handler.sendMessage(message);
                    }else {
                        handler.sendEmptyMessage(-1);
                    }
                }
            }).start();
        }
    }

    /**
     * Asks for confirmation first, and nothing is sent when note_Intent returns 0. On result 0,
     * what 0 is posted with the comment, which removes it from the list and forwards 404 to whandler.
     */
    private void delete(final CaseAcPllst comment,final int commetid ){
        // Nothing is sent until the positive button is pressed; the negative button only closes
        // the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("删除这条评论？");
        builder.setPositiveButton("确定",  (dialog, which) -> {
            if(NetworkDetector.note_Intent(context) != 0){
                new Thread(() -> {
                    int isDelOk=-1;
                    try{
                        isDelOk = business.deleteCommentFromHttp(userid,token,commetid,articleid,22);
                    }catch (Exception e){
                        e.printStackTrace();
                    }finally {
                        if (isDelOk==0){
                            // The comment is removed by object, not by index, on the handler's
                            // thread, so the right entry goes even if positions shifted.
                            handler.sendMessage(handler.obtainMessage(0, comment));
                        }else {
                            handler.sendEmptyMessage(-1);
                        }
                    }
                }).start();
            }else {
                Toast.makeText(context,"请检查网络连接",Toast.LENGTH_SHORT).show();
            }
        });
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    class Myholder{

        CircleImageView avatar;
        TextView nickname;
        TextView time;
        TextView msg;
        ImageView deletecmt;
        TextView zan;
    }


    @Override
    public boolean canProcessHandlerMessage() {
        // Messages are handled only while a context is set, since every case may show a Toast.
        return context!=null;
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what){
            case -1:{
                Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
                break;
            }
            case 0:{
               // The removal happens before notifyDataSetChanged, so the ListView is redrawn
               // without the deleted row, and then the outer handler is told with what 404.
               mlist.remove(msg.obj);
               notifyDataSetChanged();
               whandler.sendEmptyMessage(404);
               break;
            }
            case 1:{
                    Toast.makeText(context, "取消成功", Toast.LENGTH_SHORT).show();
                    // arg1 is the position at the time of the tap; if the list changed before this
                    // runs, the update lands on whatever comment now sits there.
                    int position =msg.arg1;
                    mlist.get(position).setIspraise(0);
                    int count = mlist.get(position).getPraisecount();
                    // Both like cases change the local model by one instead of reloading it, and
                    // the count goes down by one here to match the undone like.
                    mlist.get(position).setPraisecount(count - 1);
                    notifyDataSetChanged();
                break;
            }
            case 2:{
                Toast.makeText(context, "点赞成功", Toast.LENGTH_SHORT).show();
                int position =msg.arg1;
                mlist.get(position).setIspraise(1);
                int count = mlist.get(position).getPraisecount();
                mlist.get(position).setPraisecount(count + 1);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Only the reference is replaced; the caller must call notifyDataSetChanged for the rows to
     * redraw.
     */
    public void setMlist(ArrayList<CaseAcPllst> mlist) {
        this.mlist = mlist;
    }
}
