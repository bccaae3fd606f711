/*
 * Shows incoming friend invitations, one row per ContactsInvited, with an accept button styled
 * from the row's isAgree value. Tapping accept disables the button and starts a background thread.
 * That thread accepts the invitation in the Hyphenate client, registers the contact through
 * IMV2Conn and sends the requester a greeting. Back on the UI thread it marks the row as added,
 * stores isAgree 1 through IMV2Contactdb, opens the "/chat/main" route and finishes the host
 * Activity with RESULT_OK. Any failure in the background steps re-enables the button and shows an
 * error toast.
 */
package com.solvezo.zhenlipai.activity.chatnew.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.solvezo.zhenlipai.activity.chatnew.utils.IMV2Conn;
import com.solvezo.zhenlipai.activity.chatnew.utils.IMV2Contactdb;
import com.solvezo.zhenlipai.common.entites.ContactsInvited;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.List;

public class NewFriendInvitedAdapter extends BaseAdapter{
	
    /**
     * The click handler casts this to Activity to run on the UI thread, set a result and finish,
     * so it must be an Activity.
     */
    private Context context;
    /**
     * userid and token are handed unchanged to IMV2Conn.addOrRemoveContact when an invitation is
     * accepted.
     */
    private String userid;
    private String token;
    private LayoutInflater mInflater;
    /**
     * Null until setLists runs, and getCount, getItem and getView all read it, so setLists must be
     * called before the adapter is attached.
     */
    private List<ContactsInvited> lists;
    public NewFriendInvitedAdapter(Context context, String userid, String token){
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.userid= userid;
        this.token= token;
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
		// The id is only the position, so it changes whenever rows are inserted or removed ahead
		// of it.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		String nickname = lists.get(position).getImNickName();
		String userimage = lists.get(position).getImUserImage();
		String usernameReason = lists.get(position).getImReason();
		// A null or empty reason is replaced by a default request text, so the second line is
		// never blank.
		if(usernameReason==null ||"".equals(usernameReason)){
			usernameReason = "请求加你为好友";
		}
		final String friendusername = lists.get(position).getImUserId();
		ViewHolder holder = null;
		// A recycled row reuses its cached ViewHolder, so every field below must be reset for each
		// position.
		if(convertView==null){
			convertView = mInflater.inflate(R.layout.imnew_newfriend_invited_item, null);
			holder = new ViewHolder();
			holder.userimage = (CircleHeadView) convertView.findViewById(R.id.userimage);
			holder.nickname = (TextView) convertView.findViewById(R.id.nickname);
			holder.usernameReason = (TextView) convertView.findViewById(R.id.usernameReason);
			holder.yes = (TextView) convertView.findViewById(R.id.yes);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// A null, empty or "solvezo.png" image skips loading and shows the grey default instead.
		if("".equals(userimage) || userimage==null || "solvezo.png".equals(userimage)){
			holder.userimage.setImageResource(R.drawable.default_contacts_grey);
		}else {
			GlideUtils.display(context, holder.userimage, userimage, R.drawable.default_contacts_grey, R.drawable.default_contacts_grey);
		}

		holder.nickname.setText(nickname);
		holder.usernameReason.setText(usernameReason);
		// isAgree 0 or 2 shows a clickable blue accept button, while 1 shows a grey, non-clickable
		// "added" label.
		if (lists.get(position).getIsAgree()==0 || lists.get(position).getIsAgree()==2) {
			holder.yes.setClickable(true);
			holder.yes.setText("接受");
			holder.yes.setTextColor(Color.WHITE);
			holder.yes.setBackgroundResource(R.drawable.gdl_blue_solid_bg);
		}else if (lists.get(position).getIsAgree()==1) {
			holder.yes.setClickable(false);
			holder.yes.setText("已添加");
			holder.yes.setTextColor(0xFFAAAAAA);
			holder.yes.setBackgroundColor(Color.WHITE);
		}
		final ViewHolder finalHolder = holder;
		holder.yes.setOnClickListener(v -> {
		    // Disabled at once so that a second tap cannot start another accept thread while the
		    // first is running.
		    finalHolder.yes.setClickable(false);
		    // The chat and network calls block, so they run off the main thread.
		    new Thread(()->{
		        try {
		            // 同意对方的好友验证请求
		            EMClient.getInstance().contactManager().acceptInvitation(friendusername);

		            // 添加联系人
		        	IMV2Conn.addOrRemoveContact(userid + "", token, friendusername, "0");

		            // 发送消息给对方
		            String reason = "我通过了你的好友验证请求，现在我们可以开始聊天了。";
		            EMMessage message = EMMessage.createTxtSendMessage(reason, friendusername);
		            EMClient.getInstance().chatManager().sendMessage(message);
		            // 界面完成
		            Activity t = (Activity) context;
		            if (t != null && !t.isFinishing()) {
		                t.runOnUiThread(() -> {
		                    Toast.makeText(context, "已添加", Toast.LENGTH_SHORT).show();
		                    finalHolder.yes.setText("已添加");
		                    finalHolder.yes.setTextColor(0xFFAAAAAA);
		                    finalHolder.yes.setBackgroundColor(Color.WHITE);
		                    try {
		                        // Stores isAgree 1 for this invitation so that the row shows
		                        // "added" when the list is loaded again.
		                        IMV2Contactdb.updateInvited(context, lists.get(position).getUserId(), friendusername, 1);
		                        Intent intent = new Intent();
		                        // 跳转到聊天页面
		                        intent.putExtra("imUserId", friendusername);
		                        intent.putExtra("imNickname", lists.get(position).getImNickName());
		                        intent.putExtra("imUserImage", lists.get(position).getImUserImage());
		                        // The extras carry the friend's id, nickname and avatar to the
		                        // chat screen, which starts with FLAG_ACTIVITY_NEW_TASK.
		                        FeatureRouter.getInstance().startFeatureComponent(context,"/chat/main", intent.getExtras(), null, Intent.FLAG_ACTIVITY_NEW_TASK);
		                        ((Activity) context).setResult(Activity.RESULT_OK);
		                        ((Activity) context).finish();
		                    } catch (Exception e1) {
		                        // Errors from the local update or navigation are only logged, and
		                        // the button stays non-clickable.
		                        e1.printStackTrace();
		                    }
		                });
		            }
		        } catch (Exception e) {
		            // Re-enables the button in the catch so the user can retry after a failed
		            // accept.
		            e.printStackTrace();
		            Activity t = (Activity) context;
		            if (t != null && !t.isFinishing()) {
		                t.runOnUiThread(() -> {
		                    Toast.makeText(context, "连接不到服务器，请稍后重试", Toast.LENGTH_SHORT).show();
		                    finalHolder.yes.setClickable(true);
		                });
		            }
		        }
		    }).start();
		});
		// setOnClickListener makes the view clickable again, so an added row is disabled after it.
		if (lists.get(position).getIsAgree()==1) {
			holder.yes.setClickable(false);
		}

		return convertView;
	}

	/**
	 * Caches the row's child views so that findViewById runs only when a row is first inflated.
	 */
	private static class ViewHolder{
		private CircleHeadView userimage;
		private TextView nickname;
		private TextView usernameReason;
		private TextView yes;
	}

	/**
	 * Only stores the reference and does not call notifyDataSetChanged; the caller must refresh
	 * the list view.
	 */
	public void setLists(List<ContactsInvited> lists) {
		this.lists = lists;
	}

}
