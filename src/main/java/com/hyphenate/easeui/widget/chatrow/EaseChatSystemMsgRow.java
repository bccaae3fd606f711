/*
 * Renders a chat system notice as one line of text, built from the message's
 * "ischat_systemmsg_ext" attribute. The line reports a new group owner, someone entering or
 * leaving a live room, members being invited or removed, or a group rename. onSetUpView writes
 * into contentView, so onFindViewById must already have run for this row. If the attribute matches
 * none of the text forms and is not JSON with the expected keys, the plain text body of the
 * message is shown instead.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.Contact;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EaseChatSystemMsgRow extends EaseChatRow {
	
    /**
     * The single text view that every kind of notice is written into.
     */
    private TextView contentView;

	public EaseChatSystemMsgRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
    protected void onInflatView() {
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                R.layout.imnew_chat_system_msg : R.layout.imnew_chat_system_msg,this);
    }
	
	@Override
	protected void onFindViewById() {
	    contentView = (TextView) findViewById(com.zhy.zhyutil.R.id.tv_chatcontent) ;
	}
	
	@Override
	public void onSetUpView() {
		EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
		// A missing attribute gives an empty string, which matches no contains check and fails
		// JSON parsing, so it ends in the catch branch.
		String contentStr=message.getStringAttribute("ischat_systemmsg_ext", "");
        Log.i("EaseChatSystemMsgRow--","contentStr="+contentStr);
        if (contentStr.contains("”已成为新群主")) {
            // For "“A”已成为新群主42" the split gives ["“A”", "42"]. The second part is compared with
            // the viewer's id, so the new owner sees a second-person line and everyone else sees
            // the quoted name.
            String []strs=contentStr.split("已成为新群主");
            if (strs.length>1) {
                if (strs[1].equals(String.valueOf(userId))) {
                    contentView.setText("你已成为新群主");
                }else {
                    contentView.setText(strs[0]+"已成为新群主");
                }
            }else {
                contentView.setText(contentStr);
            }

        }
        else if (contentStr.contains("进入直播间")) {
            contentView.setText(contentStr);
        }
        else if (contentStr.contains("离开直播间")) {
            contentView.setText(contentStr);
        }
        else {
            try {
                JSONObject contentObj=new JSONObject(contentStr);
                JSONObject inviterObj=contentObj.getJSONObject("inviter");
                Contact inviter=new Contact();
                inviter.setImUserId(inviterObj.getString("inviter_id"));
                inviter.setImNickName(inviterObj.getString("inviter_nickname"));
                String inviterName="";
                // The inviter is shown as "你" when it is the current user, otherwise as the
                // nickname wrapped in Chinese quotes.
                if (inviter.getImUserId().equals(String.valueOf(userId))) {
                    inviterName="你";
                }else {
                    inviterName="“"+inviter.getImNickName()+"”";
                }
                int dataType=contentObj.getInt("datatype");
                switch (dataType) {
                    case 1://入群
                        StringBuilder friendStr=new StringBuilder();
                        List<String> list = new ArrayList<String>();
                        JSONArray memberArr=contentObj.getJSONArray("member");
                        // Collects every member id but adds only other users' nicknames to the
                        // name list, so the current user can be detected without being named.
                        for (int i = 0; i < memberArr.length(); i++) {
                            JSONObject memberObj=memberArr.getJSONObject(i);
                            Contact member=new Contact();
                            member.setImUserId(memberObj.getString("member_id"));
                            member.setImNickName(memberObj.getString("member_nickname"));
                            if (!member.getImUserId().equals(String.valueOf(userId))) {
                                friendStr.append(member.getImNickName());
                                friendStr.append("、");
                            }
                            list.add(member.getImUserId());
                        }

                        if (friendStr.length()>0) {
                            // Drops the trailing "、". Members A, B and the viewer give "A、B", and
                            // the list still contains the viewer's id.
                            friendStr.deleteCharAt(friendStr.length()-1);
                        }
                        // Chooses among three wordings: the viewer joined along with others, the
                        // viewer joined alone, or only others joined.
                        if (list.contains(String.valueOf(userId))) {
                            if (friendStr.length()>0) {
                                contentView.setText(inviterName+"邀请你和“"+friendStr+"”加入了群聊");
                            }else {
                                contentView.setText(inviterName+"邀请你加入了群聊");
                            }
                        }else {
                            contentView.setText(inviterName+"邀请“"+friendStr+"”加入了群聊");
                        }
                        break;
                    case 2://移出群成员
                        String krtchatNickName=contentObj.getString("attr");
                        contentView.setText(inviterName+"将“"+krtchatNickName+"”移出了群聊");
                        break;
                    case 3://改名
                        String chatName=contentObj.getString("attr");
                        contentView.setText(inviterName+"修改群名为“"+chatName+"”");
                        break;

                    // An unknown datatype sets no text, so contentView keeps the text it already
                    // had.
                    default:
                        break;
                }

            } catch (JSONException e) {
                // Any missing key, wrong type or non-JSON attribute lands here, and the raw text
                // body is shown.
                contentView.setText(txtBody.getMessage());
                e.printStackTrace();
            }

        }


		//隐藏默认头像和名字
		userAvatarView.setVisibility(View.GONE);
		usernickView.setVisibility(View.GONE);
	}

    @Override
    protected void onUpdateView() {
        // Refreshes the whole list rather than only this row.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onBubbleClick() {
        
    }

}
