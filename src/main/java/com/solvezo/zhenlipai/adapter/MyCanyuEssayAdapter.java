/*
 * Lists the posts the current user took part in, in one of three modes fixed by toType: 0 for
 * comments, 1 for votes and 2 for likes. Each row shows "我" as the actor, an avatar, a verb line,
 * and a comment, reply or vote box depending on the mode. Below that come the post author's
 * nickname as a clickable span and the post text cut to 40 characters. In comment mode the essay's
 * first comment is the user's own. The second comment is shown as the replied-to comment only when
 * its id equals the first comment's fatherId. Tapping another user's nickname opens their contact
 * page through FeatureRouter.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.Comment;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.entites.VoteBean;
import com.solvezo.zhenlipai.common.utils.common.TextviewClickableSpan;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.ArrayList;
import java.util.List;

public class MyCanyuEssayAdapter extends BaseAdapter {
    /**
     * The posts to render; setList replaces this reference without notifying the list view.
     */
    private ArrayList<Essay>      ReplysList;
    private LayoutInflater mInflater;
    private Context            context;
    private int userId;
    private String userToken;
    /**
     * 0 selects comment mode, 1 vote mode and 2 like mode. Any other value skips all mode-specific
     * branches, so only the actor, avatar and post lines are set.
     */
    private int toType;
    /**
     * Avatar URL used in vote and like modes; comment mode uses the comment's own portrait
     * instead.
     */
    String userimg;

    public MyCanyuEssayAdapter(Context context,int userId,String userToken,
                               ArrayList<Essay> ReplysList,int totype,String userimg) {
        this.context = context;
        this.userId = userId;
        this.userToken = userToken;
        this.ReplysList = ReplysList;
        mInflater = LayoutInflater.from(context);
        toType=totype;
        this.userimg=userimg;
    }

    @Override
    public int getCount() {
        return ReplysList.size();
    }

    @Override
    public Object getItem(int position) {
        return ReplysList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.my_canyu_essay_item, null);

            holder.reply_userimg_iv = (CircleHeadView) convertView.findViewById(R.id.reply_userimg_iv);
            holder.reply_nickname_tv = (TextView) convertView.findViewById(R.id.reply_nickname_tv);

            holder.reply_time_tv = (TextView) convertView.findViewById(R.id.reply_time_tv);

            holder.replycontnet_tv = (TextView) convertView.findViewById(R.id.replycontnet_tv);
            holder.mynickname_tv = (TextView) convertView.findViewById(R.id.mynickname_tv);
            holder.myessay_tv = (TextView) convertView.findViewById(R.id.myessay_tv);
            holder.reply_after_tv = (TextView) convertView.findViewById(R.id.reply_after_tv);
            holder.essay_img_iv = (ImageView) convertView.findViewById(R.id.essay_img_iv);

            holder.vote_rl = (RelativeLayout) convertView.findViewById(R.id.vote_rl);
            holder.vote_percent_tv = (TextView) convertView.findViewById(R.id.vote_percent_tv);
            holder.vote_content_tv = (TextView) convertView.findViewById(R.id.vote_content_tv);

            holder.reply_rl = (RelativeLayout) convertView.findViewById(R.id.reply_rl);
            holder.reply_user1_tv = (TextView) convertView.findViewById(R.id.reply_user1_tv);
            holder.reply_content_tv = (TextView) convertView.findViewById(R.id.reply_content_tv);
            holder.other_item_gridview = (com.solvezo.zhenlipai.common.utils.widget.MyGridView) convertView.findViewById(R.id.other_item_gridview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The post image view is hidden on every bind and never shown by this adapter.
        holder.essay_img_iv.setVisibility(View.GONE);

        Essay essay =  ReplysList.get(position);

        Comment comment = null;
        // The first comment is taken as the one this row is about; it stays null when the essay
        // has no comments.
        if(essay!=null && essay.getComments()!=null && essay.getComments().size()>0){
            comment = essay.getComments().get(0);
        }

        // The father id links the first comment to the comment it answers. For example, with
        // comments [{id 7, fatherId 3}, {id 3}], comment2 is the comment with id 3 and the row
        // reads 回复了这条评论. If the second comment's id were 5, comment2 stays null and the row reads
        // 评论了这条帖子.
        int fatherId = 0;
        if(comment!=null){
            fatherId = comment.getFatherId();
        }
        Comment comment2 = null;
        if(essay!=null && essay.getComments()!=null && essay.getComments().size()>1 && essay.getComments().get(1).getId() == fatherId){
            comment2 = essay.getComments().get(1);
        }

        // Vote options exist only when the essay exists; vote mode treats a null list as having no
        // match.
        ArrayList<VoteBean> voteList = essay != null ? essay.getVoteList() : null;

        if(essay!=null){
            if(toType==0){
                // Cleared first so a recycled row does not keep an older message when this
                // comment's message is null.
                holder.replycontnet_tv.setText("");
                if(comment!=null){
                    if(comment.getMessage()!=null){
                        holder.replycontnet_tv.setVisibility(View.VISIBLE);
                        holder.replycontnet_tv.setText(""+comment.getMessage());
                    }
                    if(comment.getTime()!=null){
                        holder.reply_time_tv.setVisibility(View.VISIBLE);
                        // Keeps the first 16 characters, which turns a "yyyy-MM-dd HH:mm:ss" time
                        // into "yyyy-MM-dd HH:mm". A time shorter than 16 characters throws
                        // StringIndexOutOfBoundsException.
                        holder.reply_time_tv.setText(comment.getTime().substring(0, 16));
                    }
                    // The comment's picture URLs are collected in order and shown through a new
                    // grid adapter; with no pictures the grid is removed.
                    if(comment!=null && comment.getPicBeans()!=null && comment.getPicBeans().size()>0){

                        List<String> tempStringList = new ArrayList<String>();
                        for(int i=0;i<comment.getPicBeans().size();i++){
                            tempStringList.add(comment.getPicBeans().get(i).getPicUrl());
                        }
                        ForumDetailGridVAdapter mForumDetailGridVAdapter = new ForumDetailGridVAdapter(context, tempStringList);
                        holder.other_item_gridview.setAdapter(mForumDetailGridVAdapter);
                        holder.other_item_gridview.setVisibility(View.VISIBLE);

                    }else{
                        holder.other_item_gridview.setVisibility(View.GONE);
                    }

                }else{
                    holder.other_item_gridview.setVisibility(View.GONE);
                }

                if(comment2!=null){
                    // The reply box shows the comment being answered: its author's nickname and
                    // text, each filled in only when present.
                    holder.reply_rl.setVisibility(View.VISIBLE);
                    //回复了这条评论
                    if(comment2.getNickName()!=null){
                        holder.reply_user1_tv.setVisibility(View.VISIBLE);
                        holder.reply_user1_tv.setText(""+comment2.getNickName());
                    }

                    if(comment2.getMessage()!=null){
                        holder.reply_content_tv.setVisibility(View.VISIBLE);
                        holder.reply_content_tv.setText(comment2.getMessage());
                    }

                    holder.reply_after_tv.setText("回复了这条评论");
                    holder.reply_rl.setVisibility(View.VISIBLE);
                }else{
                    holder.reply_after_tv.setText("评论了这条帖子");
                    holder.reply_rl.setVisibility(View.GONE);
                }

                holder.replycontnet_tv.setVisibility(View.VISIBLE);
                holder.vote_rl.setVisibility(View.GONE);

            }else if(toType==1){
                holder.other_item_gridview.setVisibility(View.GONE);

                // isjoinvote holds the id of the option the user voted for. Its decimal text is
                // compared with each option's voteId, so 12 matches "12", and the last matching
                // option wins. A null voteId would throw.
                int isjoinvote = essay.getIsjoinvote();
                VoteBean votebean = null;
                if(voteList!=null){
                    for(int i=0;i<voteList.size();i++){
                        VoteBean temp = voteList.get(i);
                        String votestr = temp.getVoteId();
                        if(votestr.equals(""+isjoinvote)){
                            votebean = temp;
                        }
                    }
                }

                // With a match the box shows the option's approval rate and title; with no match,
                // or no options at all, the box is hidden.
                if(votebean!=null){
                    holder.vote_percent_tv.setText("支持率"+votebean.getVotePercent());
                    holder.vote_content_tv.setText(votebean.getVoteTitle());
                    holder.vote_rl.setVisibility(View.VISIBLE);
                }else{
                    holder.vote_rl.setVisibility(View.GONE);
                }

                holder.replycontnet_tv.setVisibility(View.VISIBLE);
                holder.reply_after_tv.setText("投票给");
                holder.reply_time_tv.setVisibility(View.GONE);
                holder.replycontnet_tv.setVisibility(View.GONE);
                //设置无高度
                holder.reply_rl.setVisibility(View.GONE);

            }
            // Like mode uses the first comment, if any, as the liked comment and shows it in the
            // reply box; without one the row says the post itself was liked.
            if(toType==2){
                holder.other_item_gridview.setVisibility(View.GONE);
                if(comment!=null){
                    holder.reply_rl.setVisibility(View.VISIBLE);
                    if(comment.getNickName()!=null){
                        holder.reply_user1_tv.setVisibility(View.VISIBLE);
                        holder.reply_user1_tv.setText(""+comment.getNickName());
                    }

                    if(comment.getMessage()!=null){
                        holder.reply_content_tv.setVisibility(View.VISIBLE);
                        holder.reply_content_tv.setText(comment.getMessage());
                    }
                    holder.reply_after_tv.setText("点赞了这条评论");
                }else{
                    //设置无高度
                    holder.reply_rl.setVisibility(View.GONE);
                    holder.reply_after_tv.setText("点赞了这条帖子");

                }


                // In like mode, as in vote mode, the time and comment text lines are hidden; only
                // the verb line and the reply box carry content.
                holder.reply_time_tv.setVisibility(View.GONE);
                holder.replycontnet_tv.setVisibility(View.VISIBLE);

                holder.replycontnet_tv.setVisibility(View.GONE);
                holder.vote_rl.setVisibility(View.GONE);

            }

            // The actor is always the current user, shown as "我".
            holder.reply_nickname_tv.setText("我");

            // Comment mode takes the avatar from the comment, with a default drawable when the
            // portrait is null or empty. The other modes use the userimg passed to the
            // constructor.
            if(toType==0){

                if (comment != null && comment.getPortrait() != null
                        && comment.getPortrait().length() > 0) {
                    GlideUtils.display(context,holder.reply_userimg_iv, comment.getPortrait(), R.drawable.default_me_);
                } else {
                    holder.reply_userimg_iv.setImageResource(R.drawable.default_me_);
                }

            }else{
                GlideUtils.display(context,holder.reply_userimg_iv, userimg,R.drawable.default_me_);
            }

            holder.mynickname_tv.setText("");

            // The post author's nickname is followed by a full-width colon, and the clickable span
            // covers the whole prefix, colon included.
            String nickname = essay.getNickName()+"：";
            String contentString = essay.getMessage();
            SpannableString spanableInfo = new SpannableString(nickname);
            TextviewClickableSpan mspanClass = new TextviewClickableSpan(nickname,context);
            spanableInfo.setSpan(mspanClass, 0, nickname.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // The listener captures this row's essay. It opens a profile only for other users, so
            // tapping one's own nickname does nothing.
            mspanClass.setTextviewClickbleSpanListener(() -> {
                int userId = essay.getUserId();

                if (MyCanyuEssayAdapter.this.userId != userId) {
                    Contact contact = new Contact();
                    contact.setImUserId(String.valueOf(userId));
                    contact.setImNickName(essay.getNickName());
                    contact.setImUserImage(essay.getPortrait());
                    Intent intent = new Intent();
                    intent.putExtra("contact", contact);
                    intent.putExtra("fromGroup", true);
                    // The contact travels in the Intent's extras bundle to the "/contacts/detail"
                    // route, flagged with fromGroup.
                    FeatureRouter.getInstance().startFeatureComponent(context,"/contacts/detail",intent.getExtras());
                }
            });
            holder.myessay_tv.setText(spanableInfo);

            if (contentString != null) {
                // The post text is appended after the clickable nickname, shortened by
                // getSubString.
                holder.myessay_tv.append(getSubString(contentString));
            }

            // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpan on
            // the nickname.
            holder.myessay_tv.setMovementMethod(LinkMovementMethod.getInstance());
        }

        return convertView;
    }


    /**
     * Null, empty or the literal text "null" give an empty string. Text longer than 40 characters
     * keeps its first 40 plus "...", so a 50-character post becomes 43 characters.
     */
    String getSubString(String inputString){
        String tempString = "";
        if(inputString!=null&&!inputString.equals("")&&!inputString.equals("null")){
            if(inputString.length()>40){
                tempString = inputString.substring(0, 40)+"...";
            }else{
                tempString = inputString;
            }

        }

        return tempString;
    }

    private final class ViewHolder {
        public CircleHeadView reply_userimg_iv;
        public TextView reply_nickname_tv;

        public TextView reply_time_tv;
        public TextView replycontnet_tv;
        public TextView mynickname_tv;
        public TextView myessay_tv;
        public TextView reply_after_tv;

        private ImageView essay_img_iv;

        public RelativeLayout vote_rl;
        public TextView vote_percent_tv;
        public TextView vote_content_tv;

        public RelativeLayout reply_rl;
        public TextView reply_user1_tv;
        public TextView reply_content_tv;
        private MyGridView other_item_gridview;

    }

    /**
     * Replaces the reference only, so the caller must call notifyDataSetChanged afterwards.
     */
    public void setList(ArrayList<Essay> ReplysList){
        this.ReplysList = ReplysList;
    }

}
