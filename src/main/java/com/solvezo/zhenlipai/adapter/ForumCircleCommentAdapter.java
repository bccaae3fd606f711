/*
 * Binds forum comments to list rows. Each row shows the author's avatar, name, text, a grid of
 * attached pictures, floor, time, praise count and reward total, with colors and icons chosen by
 * the comment's praise and reward flags. An avatar click opens a contact detail route. Reward and
 * reply clicks are handed to the hosting screen as Handler messages: 88 carries a ForumDashangBean
 * and 86 carries the row position in arg1. A praise click goes through praiseOperation, which
 * sends the request on a background thread, then updates the Comment and the row's views on the UI
 * thread and refreshes the list.
 */
package com.solvezo.zhenlipai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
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
import com.solvezo.zhenlipai.activity.home.topicExchange.adapter.TopicReplayPicAdapter;
import com.solvezo.zhenlipai.business.CommonBusinness;
import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.entites.Comment;
import com.solvezo.zhenlipai.common.entites.CommentInfo;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.ForumDashangBean;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class ForumCircleCommentAdapter extends BaseAdapter {


    /**
     * Used for inflating, image loading, routing and toasts; praise results reach the screen only
     * when this is an Activity that is not finishing.
     */
    private Context context;
    private List<Comment> CommentList;
    private int userId;
    private String userToken;
    private CommonBusinness commonBusinness;
    private boolean ispraiseFlag;
    /**
     * Receives the reward (what 88) and reply (what 86) messages built by the row click listeners
     * in getView.
     */
    private Handler handler;
    /**
     * Copied into every reward bean as its benefit image, whichever row is clicked.
     */
    private String userimg;
    private int goodType;
    private CommentInfo commentinfo;

    public ForumCircleCommentAdapter(Context context, List<Comment> CommentList, int userId, String userToken, CommonBusinness commonBusinness, String userimg, Handler handler) {
        this.context = context;
        // The list is kept by reference, so getCount and getItem always read the caller's current
        // list.
        this.CommentList = CommentList;
        this.userId = userId;
        this.userToken = userToken;
        this.commonBusinness = commonBusinness;
        this.handler = handler;
        this.userimg = userimg;
    }


    /**
     * Swaps in a new list and refreshes every visible row through getView.
     */
    public void setBeans(List<Comment> CommentList) {
        this.CommentList = CommentList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return CommentList.size();
    }

    @Override
    public Object getItem(int position) {
        return CommentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not stay with a comment when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder in the tag, which avoids repeating the
        // findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.forum_comment_item, null);
            holder = new ViewHolder();
            holder.forumHeadI = (CircleHeadView) convertView.findViewById(R.id.forumHeadI);
            holder.forumZlLayout = (RelativeLayout) convertView.findViewById(R.id.forumZlLayout);//赞赏
            holder.good_imagei = (ImageView) convertView.findViewById(R.id.good_imagei); //赞赏图标
            holder.img_shangl = (ImageView) convertView.findViewById(R.id.img_shangl); //打赏图标
            holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            holder.tv_userName = (TextView) convertView.findViewById(R.id.tv_userName);
            holder.tv_Level = (TextView) convertView.findViewById(R.id.tv_Level);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.images_gv = (MyGridView) convertView.findViewById(R.id.images_gv);
            holder.forumTimeTX = (TextView) convertView.findViewById(R.id.forumTimeTX);
            holder.forumZlTx = (TextView) convertView.findViewById(R.id.forumZlTx);
            holder.replay_tv = (TextView) convertView.findViewById(R.id.replay_tv);
            holder.tv_old_content = (TextView) convertView.findViewById(R.id.tv_old_content);
            holder.ll_old_content = (LinearLayout) convertView.findViewById(R.id.ll_old_content);
            holder.ll_shang = (LinearLayout) convertView.findViewById(R.id.ll_shang);
            holder.tv_floornumber = (TextView) convertView.findViewById(R.id.tv_floornumber);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Everything below runs on each bind, including for recycled views, so each view is set in
        // both branches of every condition and the listeners are replaced to capture this row's
        // comment and position.
        Comment comment = CommentList.get(position);
        // An empty portrait URL falls back to the default contact drawable.
        if (!comment.getPortrait().equals("")) { //用户头像
            GlideUtils.display(context, holder.forumHeadI, comment.getPortrait(), R.drawable.ic_circle_contact_default);
        } else {
            GlideUtils.display(context, holder.forumHeadI, R.drawable.ic_circle_contact_default);
        }

        holder.tv_userName.setText(comment.getNickName());
        holder.tv_Level.setText(comment.getGradeNum());
        // The level text is still set but the view stays hidden.
        holder.tv_Level.setVisibility(View.INVISIBLE);
        holder.tv_content.setText(comment.getMessage());
        /*评论内容图片*/
        if (comment.getPicBeans().size() > 0) {
            List<String> picUrlList = new ArrayList<String>();
            for (int i=0; i< comment.getPicBeans().size(); i++) {
                picUrlList.add(comment.getPicBeans().get(i).getPicUrl());
            }
            holder.images_gv.setVisibility(View.VISIBLE);
            TopicReplayPicAdapter gridViewAdapter = new TopicReplayPicAdapter(context, picUrlList);
            holder.images_gv.setAdapter(gridViewAdapter);
        } else{
            holder.images_gv.setVisibility(View.GONE);
        }

        holder.tv_floornumber.setText(comment.getnFloor());

        if (!comment.getTime().equals("")) {
            // Drops the last three characters of the time, so a 19-character value shows as its
            // first 16; a non-empty time needs at least 3 characters.
            holder.forumTimeTX.setText(comment.getTime().substring(0, comment.getTime().length() - 3));
        } else {
            holder.forumTimeTX.setText("");
        }
        // The count is turned into a String first so setText does not treat the int as a resource
        // id; the same holds for paycount below.
        holder.forumZlTx.setText(String.valueOf(comment.getPraiseCount()));

        // Only 0 gives the grey, unpraised look; any other value shows the blue praised state.
        if (comment.getIspraise() == 0) {
            holder.forumZlTx.setTextColor(0xffc6c6c6);
            holder.good_imagei.setImageResource(R.drawable.icon_forum_zan);
        } else {
            holder.forumZlTx.setTextColor(0xff599fff);
            holder.good_imagei.setImageResource(R.drawable.icon_forum_bule_zan);
        }

        // The reward icon and amount follow the same rule: 0 is grey, anything else blue.
        if (comment.getIsexcpt() == 0) {
            holder.tv_money.setTextColor(0xffc6c6c6);
            holder.img_shangl.setImageResource(R.drawable.icon_forum_shang);
        } else {
            holder.tv_money.setTextColor(0xff599fff);
            holder.img_shangl.setImageResource(R.drawable.icon_forum_shang_blue);
        }
        holder.tv_money.setText(comment.getPaycount()+"");

        //点击头像
        holder.forumHeadI.setOnClickListener(v -> {
            // The contact gets the comment author's id, name and portrait; only the intent's
            // extras bundle reaches the router, with chatType 1 and fromGroup true.
            Contact contact = new Contact();

            contact.setImUserId(String.valueOf(comment.getUserId()));
            contact.setImNickName(comment.getNickName());
            contact.setImUserImage(comment.getPortrait());

            Intent intent = new Intent();
            intent.putExtra("contact", contact);
            intent.putExtra("chatType", 1);
            intent.putExtra("fromGroup", true);
            FeatureRouter.getInstance().startFeatureComponent(context, "/contacts/detail", intent.getExtras());
        });

        //打赏
        holder.ll_shang.setOnClickListener(v -> {
            // Checks run in order: an already rewarded comment is refused first, then the user's
            // own comment; only otherwise is a reward request sent.
            if (comment.getIsexcpt() == 1) {//不能重复打赏
                Toast.makeText(context, "已打赏过该用户，不能重复打赏！", Toast.LENGTH_SHORT).show();
            } else if (userId == comment.getUserId()){//不能给自己打赏
                Toast.makeText(context, "不能给自己打赏！", Toast.LENGTH_SHORT).show();
            } else {
                // The bean names the comment and its author, with datatype 1, paynum 0 and the row
                // position, so the handler's owner can find the row again.
                ForumDashangBean forumDashangBean = new ForumDashangBean();
                forumDashangBean.setDataid(comment.getId());
                forumDashangBean.setBenefitid(comment.getUserId());
                forumDashangBean.setBenefitImg(userimg);
                forumDashangBean.setDatatype(1);
                forumDashangBean.setPaynum(0);
                forumDashangBean.setPosition(position);
                forumDashangBean.setNickname(comment.getNickName());
                Message msg = new Message();
                msg.what = 88;
                msg.obj = forumDashangBean;
                handler.sendMessage(msg);
            }
        });

        //点赞
        holder.forumZlLayout.setOnClickListener(v -> {
            // The current ispraise value picks the request: 0 sends opertype 0 to praise, anything
            // else sends opertype 1 to cancel.
            if (comment.getIspraise() == 0) {
                praiseOperation(comment, 0, holder.forumZlTx, holder.good_imagei);
            } else {
                praiseOperation(comment, 1, holder.forumZlTx, holder.good_imagei);
            }
        });

        //回复
        holder.replay_tv.setOnClickListener(v -> {
            Message msg = new Message();
            // The reply message carries only the row position in arg1, with no obj.
            msg.what = 86;
            msg.arg1 = position;
            handler.sendMessage(msg);
        });

        return convertView;
    }


    /**
     * 点赞操作
     *
     * @param opertype 0赞 1取消赞
     */
    private void praiseOperation(final Comment comment, final int opertype, final TextView praiseTv, final ImageView praiseIv) {
        // A userId of 1093 is sent to the "/login/tourist" route and no request is made.
        if (userId == Integer.parseInt("1093")) {
            FeatureRouter.getInstance().startFeatureComponent(context, "/login/tourist");
        } else if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            // The HTTP call runs on a new thread to keep network work off the main thread; the
            // result is applied back on the UI thread.
            new Thread(() -> {
                try {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("userid", String.valueOf(userId));
                    map.put("usertoken", userToken);
                    map.put("postingid", comment.getId() + "");
                    map.put("posttype", opertype + "");
                    // opertype goes out as posttype, so the server sees 0 for praise and 1 for
                    // cancel.
                    String resultString = HttpDataUtil.getJSONData(UrlConstant.forumPLZan_url, map);
                    // A response that is not JSON or lacks status throws and lands in the catch
                    // below, with no toast.
                    JSONObject jsonData = new JSONObject(resultString);
                    int status = jsonData.getInt("status");
                    // When context is not an Activity, or the Activity is finishing, the result is
                    // dropped and nothing on screen changes.
                    if (context != null && context instanceof Activity
                            && !((Activity) context).isFinishing()) {//判断context是否是Activity，是否finish
                        ((Activity) context).runOnUiThread(() -> {
                            // ispraiseFlag is shared by all rows. Only status 0 sets it; any
                            // other status counts as a failure.
                            ispraiseFlag = false;
                            if (status == -1) {
                                ispraiseFlag = false;
                            } else if (status == 0) {
                                ispraiseFlag = true;
                            }
                            // On success with opertype 0 and a count of 4, the comment becomes 5
                            // with ispraise 1, and the row's text and icon turn blue.
                            if (opertype == 0 && ispraiseFlag) {
                                comment.setPraiseCount(comment.getPraiseCount() + 1);
                                comment.setIspraise(1);
                                praiseTv.setTextColor(0xff599fff);
                                praiseTv.setText(comment.getPraiseCount() + "");
                                praiseIv.setImageResource(R.drawable.icon_forum_bule_zan);
                            } else if (opertype == 1 && ispraiseFlag) {
                                comment.setPraiseCount(comment.getPraiseCount() - 1);
                                comment.setIspraise(0);
                                praiseTv.setTextColor(0xffa0a0a0);
                                praiseTv.setText(comment.getPraiseCount() + "");
                                praiseIv.setImageResource(R.drawable.icon_forum_zan);
                            } else {
                                Toast.makeText(context, "操作失败，请检查网络连接",
                                        Toast.LENGTH_SHORT).show();
                            }
                            // Rebinding the visible rows redraws them from the Comment just
                            // updated.
                            notifyDataSetChanged();
                        });
                    }
                } catch (Exception e) {
                    // Network or parse failures are only printed; the comment and its views keep
                    // their old state.
                    e.printStackTrace();
                }
            }).start();
        }
    }

    /**
     * Holds one row's views in the row's tag so getView can reuse them without looking them up
     * again.
     */
    private static class ViewHolder {
        CircleHeadView forumHeadI;
        RelativeLayout forumZlLayout;
        ImageView good_imagei;
        ImageView img_shangl;
        TextView tv_money;
        TextView tv_userName;
        TextView tv_Level;
        TextView tv_content;
        MyGridView images_gv;
        TextView forumTimeTX;
        TextView forumZlTx;
        TextView replay_tv;
        TextView tv_old_content;
        LinearLayout ll_old_content;
        LinearLayout ll_shang;
        TextView tv_floornumber;
    }

    /**
     * 标题关键字变色显示
     *
     * @param keyword
     *            关键字
     * @param title
     *            显示的内容
     */
    public static SpannableString matcherSearchTitle(int colorId, String title,
                                                     String keyword) {
        // The keyword goes through Pattern.quote, so regex characters in it match literally.
        SpannableString spannableString = new SpannableString(title);
        Pattern pattern = Pattern.compile(Pattern.quote(keyword));
        Matcher matcher = pattern.matcher(spannableString);
        // Every occurrence gets its own span: title "abcab" with keyword "ab" colors ranges 0 to 2
        // and 3 to 5. colorId is passed straight to ForegroundColorSpan, so it is a color value,
        // not a resource id.
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            spannableString.setSpan(
                    new ForegroundColorSpan(colorId),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
}
