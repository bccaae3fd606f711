/*
 * Lists pending friend invitations as rows showing an avatar, the inviter's nickname followed by a
 * coloured "（患者）" tag, the reason, and accept and decline buttons. Either button disables both
 * buttons and then starts a new thread. That thread answers the invitation through the Hyphenate
 * EMClient contact manager and reports the decision with MyPatientConnection.wxSendRemind. It then
 * returns to the UI thread through the Activity to show a toast and re-enable the buttons.
 * Accepting also sends a greeting, deletes the stored invitation through IMV2Contactdb, opens the
 * chat feature and finishes the Activity; declining deletes the stored invitation and drops it
 * from the list.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chat.mypatients.utils.MyPatientConnection;
import com.solvezo.zhenlipai.activity.chatnew.utils.IMV2Contactdb;
import com.solvezo.zhenlipai.common.entites.ContactsInvited;
import com.solvezo.zhenlipai.common.utils.common.TextviewClickableGdlSpan;
import com.solvezo.zhenlipai.common.utils.widget.RoundCornerImageView;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.List;

public class WXPatientInvitedAdapter extends BaseAdapter {

    private Context context;
    /**
     * Stays null until setLists is called. getCount reads it unguarded, so the list must be set
     * before the adapter is attached to a view.
     */
    private List<ContactsInvited> lists;// 当前页要显示的数据
    private LayoutInflater mInflater;
    private String docid;
    /**
     * Sent to wxSendRemind as a string, and used as the user key when the stored invitation is
     * deleted.
     */
    private int userid;


    /**
     * The context should be an Activity, because the click handlers reach the UI thread and finish
     * the screen through it.
     */
    public WXPatientInvitedAdapter(int userid, Context context,String docid) {
        this.userid = userid;
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.docid=docid;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        String imNickName = lists.get(position).getImNickName();
        String imUserImage = lists.get(position).getImUserImage();
        String imReason = lists.get(position).getImReason();
        // A null or empty reason falls back to the default request text.
        if (imReason == null || "".equals(imReason)) {
            imReason = "请求加你为好友";
        }
        lists.get(position).getImUserName();
        // Captured per row, so the worker threads below act on this row's inviter even if the row
        // is later recycled.
        String imUserId = lists.get(position).getImUserId();// 邀请者的环信id
        // The bound object itself is kept so that the decline path can remove it by identity, not
        // by a position that may have shifted.
        final ContactsInvited invited = lists.get(position);

        final ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.contacts_invited_item, null);
            holder = new ViewHolder();
            holder.userimage = convertView.findViewById(R.id.userimage);
            holder.nickname = convertView.findViewById(R.id.nickname);
            holder.usernameReason = convertView.findViewById(R.id.usernameReason);
            holder.yes = convertView.findViewById(R.id.yes);
            holder.no = convertView.findViewById(R.id.no);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null or empty image url, or "solvezo.png", shows the default contact picture instead.
        if(!"".equals(imUserImage)&&imUserImage!=null&& !"solvezo.png".equals(imUserImage)){
            GlideUtils.display(context, holder.userimage, imUserImage);
        }else{
            holder.userimage.setImageResource(R.drawable.default_contacts);
        }
        // The tag is four characters long, so the span from 0 to 4 covers all of it.
        // SPAN_INCLUSIVE_EXCLUSIVE sets how the span behaves when text is inserted at its edges.
        SpannableString spannableString =new SpannableString("（患者）");
        spannableString.setSpan(
                new TextviewClickableGdlSpan("（患者）",context,-14515969),0,4,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.nickname.setText(imNickName);
        // append keeps the nickname set on the line above and adds the tag after it.
        holder.nickname.append(spannableString);
        holder.usernameReason.setText(imReason);

        final ViewHolder holder1 = holder;
        holder.yes.setOnClickListener(v -> {
            // Both buttons are disabled before the network work starts, so a second tap cannot
            // send another answer for the same row while the thread runs.
            holder1.yes.setClickable(false);
            holder1.no.setClickable(false);
            // The IM and remind calls run off the main thread; every view change goes back through
            // runOnUiThread.
            new Thread(() -> {
                try {
                    // If this call throws, the outer catch shows the server-unreachable toast and
                    // re-enables the buttons. The greeting, the database delete and the chat
                    // navigation are then skipped.
                    EMClient.getInstance().contactManager().acceptInvitation(imUserId);
                    // A failure in wxSendRemind is only logged, so it does not stop the greeting
                    // or the UI update.
                    try {
                        // substring(4) drops the first four characters of the IM id. A shorter id
                        // throws here, and that exception is caught by this inner try.
                        MyPatientConnection.wxSendRemind(String.valueOf(userid),imUserId.substring(4),docid,"agree");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // This greeting is sent to the new contact only after acceptInvitation returns
                    // without an exception.
                    EMMessage message = EMMessage.createTxtSendMessage("我们已经成为好友啦，可以发送消息给我进行聊天啦。", imUserId);
                    EMClient.getInstance().chatManager().sendMessage(message);

                    // UI work happens only when the context is an Activity that is not finishing.
                    // Otherwise the result is dropped and both buttons stay disabled.
                    if (context != null) {
                        if (context instanceof Activity) {
                            if (!((Activity) context).isFinishing()) {
                                ((Activity) context).runOnUiThread(() -> {
                                    Toast.makeText(context, "已同意", Toast.LENGTH_SHORT).show();
                                    holder1.yes.setClickable(true);
                                    holder1.no.setClickable(true);
                                    try {
                                        // Removes the stored invitation for this inviter and user
                                        // before the screen moves on to the chat.
                                        IMV2Contactdb.deleteContactInvited(context, imUserId, "" + userid);
                                        Intent intent = new Intent();
                                        // FLAG_ACTIVITY_NEW_TASK lets the chat feature start from
                                        // this context, which is finished right after.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra("imUserId",imUserId);
                                        // The nickname and image are read by position when the
                                        // runnable executes, unlike the decline path, which uses
                                        // the object captured at bind time.
                                        intent.putExtra("imNickname",lists.get(position).getImNickName());
                                        intent.putExtra("imUserImage",lists.get(position).getImUserImage());
                                        FeatureRouter.getInstance().startFeatureComponent(context, "/chat/main", intent.getExtras());
                                        ((Activity)context).finish();
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                });
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (context != null) {
                        if (context instanceof Activity) {
                            if (!((Activity) context).isFinishing()) {
                                ((Activity) context).runOnUiThread(() -> {
                                    Toast.makeText(context, "连接不到服务器，请稍后重试", Toast.LENGTH_SHORT).show();
                                    holder1.yes.setClickable(true);
                                    holder1.no.setClickable(true);
                                });
                            }
                        }
                    }
                }
            }).start();
        });

        holder.no.setOnClickListener(v -> {
            holder1.no.setClickable(false);
            holder1.yes.setClickable(false);
            new Thread(() -> {
                try {
                    // Follows the same order as accepting: the IM decline, a log-only wxSendRemind
                    // with "refuse", then UI work on the Activity.
                    EMClient.getInstance().contactManager().declineInvitation(imUserId);
                    try {
                        MyPatientConnection.wxSendRemind(String.valueOf(userid),imUserId.substring(4),docid,"refuse");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Unlike the accept path, there is no instanceof check before this cast, so
                    // the decline path expects the context to be an Activity.
                    Activity activity = (Activity) context;
                    if (activity != null) {

                        if (!activity.isFinishing()) {
                            activity.runOnUiThread(() -> {
                                Toast.makeText(context, "已拒绝", 1 * 1000).show();
                                holder1.no.setClickable(true);
                                holder1.yes.setClickable(true);
                                try {
                                    IMV2Contactdb.deleteContactInvited(context, imUserId, "" + userid);
                                    // Removes the declined invitation captured at bind time, then
                                    // redraws the list.
                                    lists.remove(invited);
                                    // Redraws the rows after the removal. The removal changes the
                                    // list object the caller passed to setLists.
                                    notifyDataSetChanged();
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The error path uses the same cast, then restores both buttons and shows the
                    // server-unreachable toast.
                    Activity activity = (Activity) context;
                    if (activity != null) {
                        if (!activity.isFinishing()) {
                            activity.runOnUiThread(() -> {
                                holder1.no.setClickable(true);
                                holder1.yes.setClickable(true);
                                Toast.makeText(context, "连接不到服务器，请稍后重试", Toast.LENGTH_SHORT).show();
                            });
                        }
                    }
    }
            }).start();
        });
        return convertView;
    }
    /**
     * A static holder keeps a row's views in its tag, so rebinding a recycled row needs no layout
     * search.
     */
    private static class ViewHolder {
        RoundCornerImageView userimage;
        TextView nickname;
        TextView usernameReason;
        TextView yes;
        TextView no;
    }

    /**
     * Replaces the data without calling notifyDataSetChanged, so a caller changing lists on an
     * attached adapter must trigger the redraw itself.
     */
    public void setLists(List<ContactsInvited> lists) {
        this.lists = lists;
    }

}
