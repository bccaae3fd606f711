package com.solvezo.zhenlipai.adapter;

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

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomePatientInfoAdapter extends BaseAdapter {
    private List<MyPatient> mlist = new ArrayList<MyPatient>();
    private LayoutInflater mInflater;
    private Context context;

    public HomePatientInfoAdapter(Context context, List<MyPatient> list) {
        this.mInflater = LayoutInflater.from(context);
        this.mlist = list;
        this.context = context;
    }


    /**
     * This only swaps the list reference. The caller must call notifyDataSetChanged for the rows
     * to redraw.
     */
    public void setMyList(List<MyPatient> list) {
        this.mlist = list;
    }

    @Override
    public int getCount() {
        return mlist.size();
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
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.home_patient_info_item,null);
            holder.allLayout = (RelativeLayout) convertView.findViewById(R.id.all_layout);
            holder.headView = (ImageView) convertView.findViewById(R.id.headIv);
            holder.msgNum = (TextView) convertView.findViewById(R.id.msg_num);
            holder.name = (TextView) convertView.findViewById(R.id.name_tv);
            holder.remark = (TextView) convertView.findViewById(R.id.remark_tv);
            holder.info_tv = (TextView) convertView.findViewById(R.id.info_tv);
            holder.time = (TextView) convertView.findViewById(R.id.time_tv);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        final MyPatient myPatient = mlist.get(position);
        GlideUtils.display(context,holder.headView,myPatient.getImUserImage(),R.drawable.ic_circle_contact_default);
        setViewData(holder.name,myPatient.getImNickName());
        // The literal string "null" is treated like an empty remark, and the remark row is hidden.
        if (myPatient.getPatientRemark() != null && !myPatient.getPatientRemark().equals("") && !myPatient.getPatientRemark().equals("null")){
            holder.remark.setVisibility(View.VISIBLE);
            holder.remark.setText("备注："+myPatient.getPatientRemark());
        }else {
            holder.remark.setVisibility(View.GONE);
        }
        // The conversation is looked up by the patient's IM user id and may be null when no chat
        // exists.
        final EMConversation conversation = EMClient.getInstance().chatManager().getConversation(myPatient.getImUserId());
        // The unread badge uses INVISIBLE rather than GONE, so it keeps its space in the row.
        if (conversation != null && conversation.getUnreadMsgCount() > 0) {
            holder.msgNum.setText(String.valueOf(conversation.getUnreadMsgCount()));
            holder.msgNum.setVisibility(View.VISIBLE);
        }else {
            holder.msgNum.setVisibility(View.INVISIBLE);
        }

        if (conversation != null && conversation.getAllMsgCount() != 0) {
            EMMessage lastMessage = conversation.getLastMessage();
            // The digest goes through EaseSmileUtils and is set as SPANNABLE so emoji spans are
            // kept. getMsgTime() is in milliseconds, which is what Date expects.
            holder.info_tv.setText(EaseSmileUtils.getSmiledText(context, EaseCommonUtils.getMessageDigest(lastMessage, (context))), TextView.BufferType.SPANNABLE);
            holder.time.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
        }
        return convertView;
    }

    class ViewHolder{
        private RelativeLayout allLayout;//整个布局
        private ImageView headView;//头像
        private TextView msgNum;//未读消息数
        private TextView name; //名称
        private TextView remark;//备注名称
        private TextView info_tv;//最后一条消息
        private TextView time;//消息时间
    }

    /**
     * Shows str only when it is non-null, non-empty and not the literal "null"; otherwise it
     * removes the view from the layout.
     */
    private void setViewData(TextView view,String str){
        if (str != null && !str.equals("") && !str.equals("null")){
            view.setText(str);
            view.setVisibility(View.VISIBLE);
        }else {
            view.setVisibility(View.GONE);
        }
    }


}
