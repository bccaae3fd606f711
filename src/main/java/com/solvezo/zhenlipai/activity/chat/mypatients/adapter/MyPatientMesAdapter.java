package com.solvezo.zhenlipai.activity.chat.mypatients.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.util.DateUtils;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chat.mypatients.bean.MyPatient;
import com.solvezo.zhenlipai.business.ForumBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ForumBusinessImpl;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * IM患者列表适配器
 *
 */
public class MyPatientMesAdapter extends BaseAdapter {
    private List<MyPatient> list;
    private Context context;
    private int guanzhuResult;
    private SharedPreferenceUtil spu;
    private String currentTime,lastTime;
    private ForumBusiness forumBusiness;
    private int userid;
    private String token;

    public MyPatientMesAdapter(SharedPreferenceUtil sp, int userid, String token, Context context, List<MyPatient> list) {
        this.spu=sp;
        this.context = context;
        this.list = list;
        this.userid = userid;
        this.token = token;
        forumBusiness = ForumBusinessImpl.getInstance(this.context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.im_mypatient_message_item, null);
            holder.allLayout = (RelativeLayout) convertView.findViewById(R.id.all_layout);
            holder.headView = (ImageView) convertView.findViewById(R.id.headIv);
            holder.msgNum = (TextView) convertView.findViewById(R.id.msg_num);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.certifition = (ImageView) convertView.findViewById(R.id.certifition_iv);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.message = (TextView) convertView.findViewById(R.id.message);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MyPatient patient = list.get(position);
        GlideUtils.display(context, holder.headView, patient.getImUserImage(), R.drawable.ic_circle_contact_default);
        setViewData(holder.name, patient.getImNickName());
        // The unread count and last message come from the chat SDK's local conversation for the
        // patient's IM id. With no conversation, the badge is hidden.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(patient.getImUserId());
        // INVISIBLE keeps the badge's space, so the name does not shift between rows.
        if (conversation != null && conversation.getUnreadMsgCount() > 0){
            holder.msgNum.setText(String.valueOf(conversation.getUnreadMsgCount()));
            holder.msgNum.setVisibility(View.VISIBLE);
        }else
            holder.msgNum.setVisibility(View.INVISIBLE);
        // The last message is read only when the conversation holds messages. It supplies both the
        // preview text and the time.
        if(conversation != null && conversation.getAllMsgCount() != 0){
            //获取此会话的最后一条消息
            EMMessage lastMessage=conversation.getLastMessage();
            // The digest passes through the emoji converter and is stored as spannable, so emoji
            // icons show inline.
            holder.message.setText(EaseSmileUtils.getSmiledText(context, EaseCommonUtils.getMessageDigest(lastMessage,context)), TextView.BufferType.SPANNABLE);
            // getMsgTime is already in milliseconds, so no multiplication by 1000 is needed here.
            holder.time.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
        }
        return convertView;
    }

    /**
     * The list is replaced without a redraw, so the caller must call notifyDataSetChanged.
     */
    public void setItems(List<MyPatient> list) {
        this.list = list;
    }

    class ViewHolder {
        private RelativeLayout allLayout;
        private ImageView headView;     // 头像
        private TextView msgNum;  // 消息数
        private TextView name;  // 昵称
        private TextView message;    //  消息
        private ImageView certifition;  //  认证标示
        private TextView time;   //  时间
    }

    /**
     * The view is hidden for null, empty, or the literal text "null", which a null concatenated
     * into a string produces.
     */
    private void setViewData(TextView view, String msg) {
        if (msg != null && !msg.equals("") && !msg.equals("null")) {
            view.setText(msg);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    private String getLongToDateString(String format, long d) {
        if (d == 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date currentTime_2 = new Date(d * 1000);
        return sdf.format(currentTime_2);
    }
}
