/*
 * Fills one list row per liked essay: the author, time and portrait of the essay's first comment,
 * an optional second comment, the first picture among the essay's attachments, and the essay
 * owner's nickname as a tappable prefix before a shortened message. getView reuses rows through a
 * ViewHolder kept in the view tag, so each branch resets the widgets it may have set for an
 * earlier item. Tapping the picture opens a picture detail screen with every picture path found.
 * Tapping the nickname routes to a contact detail page unless the essay's author is the current
 * user. setList only swaps the backing list, so rows change only after notifyDataSetChanged.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.common.entites.Comment;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.common.TextviewClickableSpan;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.ArrayList;
import java.util.List;

public class MyEssayZanAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Backing list, stored by reference from the constructor or setList rather than copied;
     * getCount, getItem and getView all read it directly.
     */
    private ArrayList<Essay> ReplysList;
    /**
     * Compared with the essay author's id so that tapping your own nickname opens nothing.
     */
    private int userId;
    private String userToken;
    private Context context;
    /**
     * Overwritten on every bind with the current essay's split attachment string and read only
     * within that same getView call.
     */
    private List<String> accessoryPaths;
    private SharedPreferenceUtil preferences;
    String userimg;
    public MyEssayZanAdapter(Context context, int userId, String userToken,
                             ArrayList<Essay> ReplysList) {
        this.context = context;
        this.userId = userId;
        this.userToken = userToken;
        this.ReplysList = ReplysList;
        preferences = SharedPreferenceUtil.getInstance(context);
        mInflater = LayoutInflater.from(context);
        userimg = userimg;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the root's layout_ attributes are ignored and the
            // row is not attached here; the ListView attaches it itself.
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
            // Storing the holder in the tag lets recycled rows skip the findViewById lookups
            // below.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Essay essay = ReplysList.get(position);
        Comment reply1 = null;
        // reply1 is the first comment and reply2 the second; an essay with exactly one comment
        // gets reply1 only, so the second-comment block is hidden further down.
        if (essay != null && essay.getComments() != null && essay.getComments().size() > 0) {
            reply1 = essay.getComments().get(0);
        }
        Comment reply2 = null;
        if (essay != null && essay.getComments() != null && essay.getComments().size() > 1) {
            reply2 = essay.getComments().get(1);
        }
        essay.getVoteList();

        // Every row in this list carries the same fixed action label.
        holder.reply_after_tv.setText("赞了您");

        if (reply1 != null) {
            if (reply1.getTime() != null) {
                holder.reply_time_tv.setVisibility(View.VISIBLE);
                // Keeps the first 16 characters, so "yyyy-MM-dd HH:mm:ss" shows as "yyyy-MM-dd
                // HH:mm"; the time string needs at least 16 characters here.
                holder.reply_time_tv.setText(reply1.getTime().substring(0, 16));
            }
            if (reply1.getNickName() != null) {
                holder.reply_nickname_tv.setText(reply1.getNickName());
            } else {
                holder.reply_nickname_tv.setText("");
            }
            // A null or empty portrait falls back to the default drawable, so a recycled row does
            // not keep another user's picture.
            if (reply1 != null && reply1.getPortrait() != null && reply1.getPortrait().length() > 0) {
                String strImage = reply1.getPortrait();
                GlideUtils.display(context, holder.reply_userimg_iv, strImage,R.drawable.default_me_);
            } else {
                holder.reply_userimg_iv.setImageResource(R.drawable.default_me_);
            }
        } else {
            // With no first comment, the name, time and portrait are cleared so nothing from the
            // row's previous essay remains.
            holder.reply_time_tv.setText("");
            holder.reply_nickname_tv.setText("");
            holder.reply_userimg_iv.setImageResource(R.drawable.default_me_);
        }
        // The second comment shows inside reply_rl; when its nickname is missing, the fixed label
        // 我 is shown in its place.
        if (reply2 != null) {
            holder.reply_rl.setVisibility(View.VISIBLE);
            if (reply2.getMessage() != null) {
                holder.reply_content_tv.setVisibility(View.VISIBLE);
                holder.reply_content_tv.setText(reply2.getMessage());
            } else {
                holder.reply_content_tv.setText("");
            }
            if (reply2.getNickName() != null) {
                holder.reply_user1_tv.setVisibility(View.VISIBLE);
                holder.reply_user1_tv.setText(reply2.getNickName()+"");
            } else {
                holder.reply_user1_tv.setText("我");
            }
        } else {
            holder.reply_rl.setVisibility(View.GONE);
        }
        if (essay != null) {
            if (essay.getChartlet() != null && !"".equals(essay.getChartlet())) {
                // The attachment string is comma-separated; each entry is kept only if its
                // extension passes the picture filter below.
                accessoryPaths = convertStrToArray(essay.getChartlet());
                final List<String> picturePaths = new ArrayList<String>();
                for (int i = 0; i < accessoryPaths.size(); i++) {
                    String path = accessoryPaths.get(i);
                    // Only the last 10 characters are checked for the extension; a path shorter
                    // than 10 characters is checked whole. For "a/b/photo.jpeg" the tail is
                    // "photo.jpeg" and the postfix is "jpeg". The match is case-sensitive, so "JPG"
                    // is skipped.
                    String name = path.substring(Math.max(0, path.length() - 10), path.length());
                    // A tail with no dot gives a single element, which is then the whole tail and
                    // fails the extension test; an empty entry from ",," gives an empty postfix
                    // and is skipped too.
                    String[] names = name.split("\\.");
                    String postfix = names[names.length - 1].toString();
                    if ("jpg".equals(postfix) || "png".equals(postfix) || "jpeg".equals(postfix)) {
                        picturePaths.add(path);
                    }
                }
                // Only the first picture is shown in the row, but the tap handler passes the full
                // filtered list.
                if (picturePaths.size() > 0) {
                    holder.essay_img_iv.setVisibility(View.VISIBLE);
                    final String path = picturePaths.get(0);
                    GlideUtils.display(context, holder.essay_img_iv, path);
                    // The listener is replaced on each bind and captures this bind's picturePaths,
                    // so a recycled row opens the pictures of the essay it now shows.
                    holder.essay_img_iv.setOnClickListener((View v) -> {
                        Intent intent = new Intent(context, ForumPicDetailActivity.class);
                        // The context may not be an Activity, and starting an activity from a
                        // non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The shown picture is the first one, so the detail screen opens at
                        // index 0.
                        intent.putExtra("position", 0);
                        intent.putStringArrayListExtra("fourmPicPath", (ArrayList<String>) picturePaths);
                        context.startActivity(intent);
                    });
                } else {
                    holder.essay_img_iv.setVisibility(View.GONE);
                }
            } else {
                holder.essay_img_iv.setVisibility(View.GONE);
            }
            holder.mynickname_tv.setText("");
            // The prefix is the nickname plus a full-width colon; only this prefix gets the
            // clickable span, not the message after it.
            String spannableString = essay.getNickName() + "：";
            String  more_text=essay.getMessage();//省略的文字
            SpannableString spannableContent = new SpannableString(spannableString);

            TextviewClickableSpan clickableSpan = new TextviewClickableSpan(spannableString,context);
            // The span covers the whole prefix string, from index 0 to its length.
            spannableContent.setSpan(clickableSpan, 0, spannableString.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // The listener reads essay, which is captured per bind, so it always refers to the
            // essay this row showed when it was bound.
            clickableSpan.setTextviewClickbleSpanListener(() -> {
                int id = essay.getUserId();        //获取id
                if (MyEssayZanAdapter.this.userId != id) {
                    //进入联系人详情页面
                    Contact contact = new Contact();
                    // The contact is filled from the essay author's id, nickname and portrait and
                    // passed as a bundle to the "/contacts/detail" route along with fromGroup set
                    // to true.
                    contact.setImUserId(String.valueOf(id));
                    contact.setImNickName(essay.getNickName());
                    contact.setImUserImage(essay.getPortrait());
                    Intent intent = new Intent();
                    intent.putExtra("contact", contact);
                    intent.putExtra("fromGroup", true);
                    FeatureRouter.getInstance().startFeatureComponent(context, "/contacts/detail", intent.getExtras());
                }
            });
            holder.myessay_tv.setText(spannableContent);
            if (null != more_text) {
                // Appending after setText keeps the span on the prefix; the message is cut by
                // getSubString to at most 40 characters plus "...".
                holder.myessay_tv.append(getSubString(more_text));
            }
            // Without LinkMovementMethod a ClickableSpan inside a TextView receives no taps.
            holder.myessay_tv.setMovementMethod(LinkMovementMethod.getInstance());

            // Votes and the inline reply content are always hidden in this list.
            holder.vote_rl.setVisibility(View.GONE);
            holder.replycontnet_tv.setVisibility(View.GONE);
        }
        return convertView;
    }
    /**
     * 获取摘要
     *
     * @param more_text
     * @return
     */
    String getSubString(String more_text) {
        if (more_text == null || more_text.equals("") || more_text.equals("null")) {
            return "";
        }
        if (more_text.length() > 40) {
            return more_text.substring(0, 40) + "...";
        } else {
            return more_text;
        }
    }
    /**
     * Splits on commas into a new mutable list; String.split drops trailing empty entries, so
     * "a.jpg,b.png," gives two items while "a.jpg,,b.png" keeps an empty middle entry.
     */
    private List<String> convertStrToArray(String str) {
        List<String> temp = new ArrayList<String>();
        String[] strArray = str.split(",");
        for (int i = 0; i < strArray.length; i++) {
            temp.add(strArray[i]);
        }
        return temp;
    }


    /**
     * Caches the row's child views so each bind only sets their contents.
     */
    private final class ViewHolder {
        public TextView reply_nickname_tv;
        public TextView reply_after_tv;
        public TextView reply_user1_tv;
        public TextView reply_content_tv;
        public TextView vote_percent_tv;
        public TextView vote_content_tv;
        public TextView reply_time_tv;
        public TextView replycontnet_tv;
        public TextView myessay_tv;
        public TextView mynickname_tv;
        public CircleHeadView reply_userimg_iv;
        private ImageView essay_img_iv;
        public RelativeLayout reply_rl;
        public RelativeLayout vote_rl;
    }

    /**
     * Replaces the list reference without calling notifyDataSetChanged.
     */
    public void setList(ArrayList<Essay> ReplysList) {
        this.ReplysList = ReplysList;
    }
}
