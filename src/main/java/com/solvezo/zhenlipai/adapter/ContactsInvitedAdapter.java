/*
 * Backs a list of pending contact invitations: each row shows the inviter's avatar, nickname and
 * reason, with accept and decline buttons. setLists must supply the list before the adapter is
 * shown, because every count and row lookup reads it. Either button disables both buttons and runs
 * the Hyphenate accept or decline call on a new thread. For ids prefixed "lwx_" it also calls
 * MyPatientConnection.wxSendRemind. Results reach the UI thread only while the context is an
 * Activity that is not finishing; accepting then opens the chat screen and finishes that Activity,
 * while declining removes the row.
 */
package com.solvezo.zhenlipai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.solvezo.zhenlipai.business.businessImpl.ContactBusinessImpl;
import com.solvezo.zhenlipai.common.entites.ContactsInvited;
import com.solvezo.zhenlipai.common.utils.common.TextviewClickableGdlSpan;
import com.solvezo.zhenlipai.common.utils.widget.RoundCornerImageView;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.List;

public class ContactsInvitedAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater;
	/**
	 * Null until setLists is called; it is the same list object the caller passed in, so removals
	 * made here also change the caller's list.
	 */
	private List<ContactsInvited> lists = null;
	/**
	 * Sent as a decimal string to wxSendRemind for "lwx_" ids.
	 */
	private int userid;
	/**
	 * Passed unchanged to wxSendRemind on both accept and decline.
	 */
	private String docid;

	public ContactsInvitedAdapter(int userid, Context context,String docid) {
		this.userid = userid;
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.docid = docid;
	}

	@Override
	public int getCount() {
		// Throws if called before setLists, since lists starts out null.
		return lists.size();
	}

	static class ViewHolder {
		RoundCornerImageView userimage;
		TextView nickname;
		TextView yes;
		TextView no;
		TextView usernameReason;
	}

	@Override
		public Object getItem(int position) {
			return lists.get(position);
		}

	@Override
		public long getItemId(int position) {
			// Ids are positions, so they change when a row is removed.
			return position;
		}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		final String nickname = lists.get(position).getImNickName();
		final String imUserImage = lists.get(position).getImUserImage();
		String usernameReason = lists.get(position).getImReason();
		// A missing or empty reason falls back to a fixed default text, so the reason line is
		// never blank.
		if(usernameReason==null||"".equals(usernameReason)){
			usernameReason="请求加你为好友";
		}
		final String imUserName= lists.get(position).getImUserName();
		final String imUserID= lists.get(position).getImUserId();
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.contacts_invited_item,
					null);
			holder = new ViewHolder();
			holder.userimage = (RoundCornerImageView) convertView
					.findViewById(R.id.userimage);
			holder.nickname = (TextView) convertView
					.findViewById(R.id.nickname);
			holder.usernameReason = (TextView) convertView
					.findViewById(R.id.usernameReason);
			holder.yes = (TextView) convertView.findViewById(R.id.yes);
			holder.no = (TextView) convertView.findViewById(R.id.no);
			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();
		}
		// A null or empty image, or the placeholder name "solvezo.png", shows the bundled default
		// avatar instead of loading through Glide.
		if ("".equals(imUserImage)||imUserImage==null|| "solvezo.png".equals(imUserImage)) {
			holder.userimage.setImageResource(R.drawable.default_contacts);
		} else {

			GlideUtils.display(context,holder.userimage,imUserImage );
		}

		// Ids with the "lwx_" prefix get a fixed suffix with a TextviewClickableGdlSpan over its
		// four characters, appended after the nickname.
		if (imUserID.startsWith("lwx_")) {
			SpannableString spanString = new SpannableString("（患者）");
			spanString.setSpan(new TextviewClickableGdlSpan("（患者）", context, 0xFF2280FF), 0, 4,
					Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			holder.nickname.setText(nickname);
			holder.nickname.append(spanString);
		} else {
			holder.nickname.setText(nickname);
		}
		holder.usernameReason.setText(usernameReason);


		// Disabling both buttons first stops a second accept or decline while the request is
		// running. Every path that reaches the UI thread enables them again.
		holder.yes.setOnClickListener(v -> {
            holder.yes.setClickable(false);
            holder.no.setClickable(false);

            Thread thread =new Thread(()->{
                try {
                    EMClient.getInstance().contactManager().acceptInvitation(imUserID);

                    // The remind call has its own catch, so its failure does not stop the greeting
                    // message or the UI update.
                    if(imUserID.startsWith("lwx_")){
                        try {
                            // substring(4) drops the four-character prefix, so "lwx_123" sends
                            // "123".
                            MyPatientConnection.wxSendRemind(String.valueOf(userid),imUserID.substring(4),docid,"agree");
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }


                    // A text message is sent to the new contact right after acceptInvitation
                    // returns without an exception.
                    EMMessage message = EMMessage.createTxtSendMessage("我们已经成为好友啦，可以发送消息给我进行聊天啦。",
                            imUserID);
                    EMClient.getInstance().chatManager().sendMessage(message);

                    Context context1 = context;
                    // UI work is skipped when the context is not an Activity or the Activity is
                    // finishing; in that case the buttons stay disabled.
                    if (context1 != null && context1 instanceof Activity) {// 如果当前的activity已经destroy了，切勿更新UI
                        Activity activity = (Activity)context;
                        if (!activity.isFinishing()) {
                            // 从后台线程中更新UI
                            activity.runOnUiThread(() -> {
                                Toast.makeText(context, "已同意", Toast.LENGTH_SHORT).show();
                                holder.yes.setClickable(true);
                                holder.no.setClickable(true);
                                try {
                                    // The local invitation record is deleted on the UI thread.
                                    // This runs inside a runOnUiThread callback, so the nested
                                    // runOnUiThread below runs at once rather than being queued.
                                    ContactBusinessImpl.getInstance(context).deleteInvited(lists.get(position).getUserId(),imUserID);

                                    Context context2 = context;
                                    if (context2 != null && context2 instanceof Activity) {// 如果当前的activity已经destroy了，切勿更新UI
                                        Activity activity1 = (Activity)context;
                                        if (!activity1.isFinishing()) {
                                            // 从后台线程中更新UI
                                            activity1.runOnUiThread(() -> {

                                                // Only this Intent's extras reach the router, which
                                                // receives the id, nickname and image of the
                                                // accepted row.
                                                Intent i = new Intent();
                                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                i.putExtra("imUserId", imUserID);
                                                i.putExtra("imNickname", lists.get(position).getImNickName());
                                                i.putExtra("imUserImage", lists.get(position).getImUserImage());
                                                FeatureRouter.getInstance().startFeatureComponent(context, "/chat/main", i.getExtras());
                                                ((Activity)context).finish();
                                            });
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Context context1 = context;
                    if (context1 != null && context1 instanceof Activity) {// 如果当前的activity已经destroy了，切勿更新UI
                        Activity activity = (Activity)context;
                        if (!activity.isFinishing()) {
                            activity.runOnUiThread(() -> {
                                Toast.makeText(context, "连接不到服务器，请稍后重试", Toast.LENGTH_SHORT).show();
                                holder.yes.setClickable(true);
                                holder.no.setClickable(true);
                            });
                        }
                    }
                }
            });
            thread.start();
        });

		// The decline handler mirrors accept, but it keeps the user on this screen and drops the
		// row.
		holder.no.setOnClickListener(v -> {

            holder.no.setClickable(false);
            holder.yes.setClickable(false);
            // The invitation is captured when the button is clicked, so the remove below targets
            // that object even if positions shift before the callback runs.
            final ContactsInvited invited = lists.get(position);

            Thread thread =new Thread(()->{
                try {
                    EMClient.getInstance().contactManager().declineInvitation(imUserID);// 需异步处理
                    //拒绝微信好友申请
                    if(imUserID.startsWith("lwx_")){
                        try {
                            MyPatientConnection.wxSendRemind(String.valueOf(userid),imUserID.substring(4),docid,"refuse");
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    Context context1 = context;
                    if (context1 != null && context1 instanceof Activity) {// 如果当前的activity已经destroy了，切勿更新UI
                        Activity activity = (Activity)context;
                        if (!activity.isFinishing()) {
                            // 从后台线程中更新UI
                            activity.runOnUiThread(() -> {
                                Toast.makeText(context, "已拒绝", Toast.LENGTH_SHORT).show();
                                holder.no.setClickable(true);
                                holder.yes.setClickable(true);
                                try {
                                    // A successful decline removes the local record and the row
                                    // that was tapped, then refreshes the list.
                                    ContactBusinessImpl.getInstance(context).deleteInvited(invited.getUserId(),imUserID);
                                    // Removes by object identity or equals, not by index, so a
                                    // stale position cannot remove a different row.
                                    lists.remove(invited);
                                    // 更新视图
                                    notifyDataSetChanged();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            });
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    Context context1 = context;
                    if (context1 != null && context1 instanceof Activity) {// 如果当前的activity已经destroy了，切勿更新UI
                        Activity activity = (Activity)context;
                        if (!activity.isFinishing()) {
                            activity.runOnUiThread(() -> {
                                holder.no.setClickable(true);
                                holder.yes.setClickable(true);
                                Toast.makeText(context, "连接不到服务器，请稍后重试", Toast.LENGTH_SHORT).show();
                            });
                        }
                    }
                }
            });
            thread.start();
		});
		return convertView;
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<ContactsInvited> getLists() {
		return lists;
	}

	/**
	 * Does not call notifyDataSetChanged; the caller must refresh after replacing the list.
	 */
	public void setLists(List<ContactsInvited> lists) {
		this.lists = lists;
	}

}
