/*
 * An abstract chat row that lays out the parts every message type shares (timestamp, avatar,
 * nickname, delivery and read marks, bubble background) and leaves type-specific work to five
 * hooks. The constructor inflates the subclass layout and finds the shared views; the adapter then
 * calls setUpView for each bind, which fills the shared views, runs the subclass setup and
 * attaches click handlers. Display options and avatar and talker values are read from the adapter,
 * which must be an EaseMessageAdapter. Send and receive callbacks report progress and results back
 * on the UI thread through updateView and onUpdateView.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.adapter.EaseMessageAdapter;
import com.hyphenate.easeui.widget.EaseChatMessageList2;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.DateUtils;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.activity.chatnew.utils.IMV2Contactdb;
import com.solvezo.zhenlipai.activity.chatnew.utils.IMV2GroupContactdb;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.ContactGroup;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.zhy.zhyutil.R;

import java.util.Date;

public abstract class EaseChatRow2 extends LinearLayout{
    protected static final String TAG = "EaseChatRow2";

    protected Context context;
    protected Activity activity;
    protected LayoutInflater inflater;

    protected TextView timeStampView;
    protected ImageView userAvatarView;
    protected TextView usernickView;
    protected TextView tv_master;
    protected View bubbleLayout;

    protected TextView percentageView;

    protected ProgressBar progressBar;

    protected ImageView statusView;

    protected BaseAdapter adapter;

    protected TextView ackedView;

    protected TextView deliveredView;

    protected EMMessage message;
    protected int position;

    /**
     * Each callback is created once per row and reused across binds; only the message it is
     * attached to changes.
     */
    protected EMCallBack messageSendCallback;
    protected EMCallBack messageReceiveCallback;
    private SharedPreferenceUtil spu;
    /**
     * userId and token are loaded from shared preferences once, in the constructor; userId is the
     * owner key for the contact database lookups below.
     */
    protected int userId;

    protected String token;


    protected EaseChatMessageList2.MessageListItemClickListener itemClickListener;

    /**
     * context must be an Activity, because the cast throws otherwise. initView runs inside this
     * constructor, so subclass hooks execute before the subclass's own field initializers have
     * run.
     */
    public EaseChatRow2(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.activity = ((Activity) context);
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        inflater = LayoutInflater.from(context);
        spu= SharedPreferenceUtil.getInstance(context);
        userId=spu.loadIntPrefer("userId");
        token=spu.loadStrPrefer("token");
        initView();
    }

    private void initView(){
        // The subclass layout has to be inflated first, since every lookup below searches it; ids
        // it lacks come back null, which is why several views are null-checked later.
        onInflatView();
        timeStampView = (TextView) findViewById(R.id.timestamp);
        userAvatarView = (ImageView) findViewById(R.id.iv_userhead);
        bubbleLayout=findViewById(R.id.bubble);
        usernickView = (TextView) findViewById(R.id.tv_userid);
        tv_master = (TextView)findViewById(R.id.tv_master);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        statusView = (ImageView) findViewById(R.id.msg_status);
        ackedView = (TextView) findViewById(R.id.tv_ack);
        deliveredView = (TextView) findViewById(R.id.tv_delivered);
        onFindViewById();
    }

    /**
     * Fields are updated before setup because both the setup code and the click handlers read
     * message and itemClickListener, and the handlers read them only at click time.
     */
    public void setUpView(EMMessage message, int position, EaseChatMessageList2.MessageListItemClickListener itemClickListener) {
        this.message = message;
        this.position = position;
        this.itemClickListener = itemClickListener;
        setUpBaseView();
        onSetUpView();
        setClickListener();
    }

    private void setUpBaseView() {
        // set time stamp
        TextView timestamp = (TextView) findViewById(R.id.timestamp);
        if (timestamp != null) {
            // The first row always shows its time. A later row hides it only when the adapter's
            // previous item exists and DateUtils.isCloseEnough accepts the two message times.
            if (position == 0) {
                timestamp.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
                timestamp.setVisibility(View.VISIBLE);
            } else {
                // show time stamp unless the previous message is close enough in time
                EMMessage prevMessage = (EMMessage) adapter.getItem(position - 1);
                if (prevMessage != null && DateUtils.isCloseEnough(message.getMsgTime(), prevMessage.getMsgTime())) {
                    timestamp.setVisibility(View.GONE);
                } else {
                    timestamp.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
                    timestamp.setVisibility(View.VISIBLE);
                }
            }
        }

        //set avatar
        if (message.direct() == EMMessage.Direct.SEND) {
            // An avatar value counts as usable only when it is non-null and not "null", "" or "0";
            // otherwise the default contact image is set directly.
            String myrowAvatar_ = ((EaseMessageAdapter) adapter).getMyrowAvatar_();
            if(null!=myrowAvatar_&&!"null".equals(myrowAvatar_)&&!"".equals(myrowAvatar_)&&!"0".equals(myrowAvatar_)){
                GlideUtils.display(context, userAvatarView, ((EaseMessageAdapter) adapter).getMyrowAvatar_(), com.solvezo.x5.R.drawable.default_contacts);
            }else{
                userAvatarView.setImageResource(com.solvezo.x5.R.drawable.default_contacts);
            }


        } else {

            // Group and chat-room rows pick a nickname and avatar in this order: local contact
            // with remark and image, then the message's name and image attributes, then the
            // group-contact record. If none matches, the sender id and the default avatar are
            // shown. Any exception in here is only printed.
            if(message.getChatType() == EMMessage.ChatType.GroupChat||message.getChatType() == EMMessage.ChatType.ChatRoom){
                try{
                    boolean flag=false;
                    //////////////////上课老师名字
                    String talker="";
                    // The talker check only applies in chat rooms and only when both talker id and
                    // name have been set on the adapter. A talker id that matches the sender sets
                    // flag, which swaps every nickname below for the talker name with a fixed
                    // suffix.
                    if(message.getChatType() == EMMessage.ChatType.ChatRoom){
                        if(((EaseMessageAdapter) adapter).getTalkerId()!=null&&((EaseMessageAdapter) adapter).getTalkerName()!=null){
                            String talkerId = ((EaseMessageAdapter) adapter).getTalkerId();
                            talker = ((EaseMessageAdapter) adapter).getTalkerName();
                            // Comma-separated ids and names are paired by index: ids "a,b" with
                            // names "X,Y" and sender "b" give talker "Y". When no id matches,
                            // talker becomes "" and flag stays false. A names list shorter than
                            // the ids list throws here, and the outer catch then leaves nickname
                            // and avatar unset for this bind.
                            if(talkerId.split(",").length>1){
                                String[] ids = talkerId.split(",");
                                String[] names = talker.split(",");
                                talker = "";
                                for(int i=0;i<ids.length;i++){
                                    if(ids[i].equals(message.getFrom())){
                                        talker = names[i];
                                        flag = true;
                                    }
                                }
                            }else{
                                // With a single id, talker keeps the whole name string unchanged.
                                if(talkerId.equals(message.getFrom())){
                                    flag = true;
                                }
                            }
                        }
                    }
                    String imUserName="";
                    String imUserImage="";
                    // A missing attribute throws HyphenateException and the empty default is kept,
                    // so either value can still be "" after this block.
                    try {
                        imUserName = message.getStringAttribute("message_attr_chat_name");
                        imUserImage = message.getStringAttribute("message_attr_chat_image");
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                    Log.i("message_attr_chat_name","==="+imUserName);
                    Log.i("message_attr_chat_image","==="+imUserImage);
                    Contact cntct=null;
                    try{
                        // A failed lookup leaves cntct null and the code falls through to the next
                        // source.
                        cntct = IMV2Contactdb.getContactFromDb(context,""+userId,message.getFrom());
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The local contact is used only when it has a non-empty remark name and a
                    // non-null image.
                    if(null!=cntct&&!CheckUtils.isEmptyOrNull(cntct.getRemarkName())&&null!=cntct.getImUserImage()){
                        if(flag){
                            usernickView.setText(talker+"(主讲人)");
                        }else{
                            usernickView.setText(cntct.getRemarkName());
                        }
                        GlideUtils.display(context, userAvatarView, cntct.getImUserImage(), com.solvezo.x5.R.drawable.default_contacts);
                    }else if(!CheckUtils.isEmptyOrNull(imUserName)||!CheckUtils.isEmptyOrNull(imUserImage)){
                        if(flag){
                            usernickView.setText(talker+"(主讲人)");
                        }else{
                            usernickView.setText(imUserName);
                        }
                        GlideUtils.display(context, userAvatarView, imUserImage, com.solvezo.x5.R.drawable.default_contacts);
                    }else{
                        // Looked up by group (message target) and sender. When this returns null,
                        // the sender id and the default avatar are shown.
                        ContactGroup cg=IMV2GroupContactdb.getGroupContactFromDb(context,""+userId,message.getTo(),message.getFrom());
                        if(null!=cg){
                            // The group record's image is loaded first; in the nickname fallback
                            // below, a second display call on the same view passes the contact's
                            // image.
                            GlideUtils.display(context, userAvatarView, cg.getGroupimUserImage(), com.solvezo.x5.R.drawable.default_contacts);
                            // A group remark name wins; without one, the group nickname is tried,
                            // then the contact's IM nickname, then the sender id.
                            if(CheckUtils.isEmptyOrNull(cg.getGroupimRemarkname())){
                                if(!CheckUtils.isEmptyOrNull(cg.getGroupimNickName())){
                                    if(flag){
                                        usernickView.setText(talker+"(主讲人)");
                                    }else{
                                        usernickView.setText(cg.getGroupimNickName());
                                    }
                                }else if(null!=cntct&&!CheckUtils.isEmptyOrNull(cntct.getImNickName())){
                                    if(flag){
                                        usernickView.setText(talker+"(主讲人)");
                                    }else{
                                        usernickView.setText(cntct.getImNickName());
                                    }
                                    GlideUtils.display(context, userAvatarView, cntct.getImUserImage(), com.solvezo.x5.R.drawable.default_contacts);
                                }else{
                                    if(flag){
                                        usernickView.setText(talker+"(主讲人)");
                                    }else{
                                        usernickView.setText(message.getFrom());
                                    }
                                }
                            }else{
                                if(flag){
                                    usernickView.setText(talker+"(主讲人)");
                                }else{
                                    usernickView.setText(cg.getGroupimRemarkname());
                                }
                            }
                        }else{
                            usernickView.setText(flag?talker+"(主讲人)":message.getFrom());
                            userAvatarView.setImageResource(com.solvezo.x5.R.drawable.default_contacts);
                        }


                    }

                }catch(Exception e){
                    e.printStackTrace();
                }


            }else{
                // Rows whose sender CheckUtils.isCS accepts use icon_sys_row_img as the fallback
                // instead of the default contact image. Only sender "277320" also gets a fixed
                // nickname; other such senders keep whatever the nickname view already holds.
                if(CheckUtils.isCS(message.getFrom())){
                    String rowAvatar_ = ((EaseMessageAdapter) adapter).getRowAvatar_();
                    if(null!=rowAvatar_&&!"null".equals(rowAvatar_)&&!"".equals(rowAvatar_)&&!"0".equals(rowAvatar_)){
                        GlideUtils.display(context, userAvatarView, rowAvatar_, com.solvezo.zhenlipai.R.drawable.icon_sys_row_img);
                    }else{
                        userAvatarView.setImageResource(com.solvezo.zhenlipai.R.drawable.icon_sys_row_img);
                    }
                    if("277320".equals(message.getFrom())){
                        usernickView.setText("系统小秘书");
                    }
                }else{
                    // One-to-one rows use the adapter's row avatar first, then the message image
                    // attribute, then the default contact image.
                    String rowAvatar_ = ((EaseMessageAdapter) adapter).getRowAvatar_();
                    if(null!=rowAvatar_&&!"null".equals(rowAvatar_)&&!"".equals(rowAvatar_)&&!"0".equals(rowAvatar_)){
                        GlideUtils.display(context, userAvatarView, ((EaseMessageAdapter) adapter).getRowAvatar_(), com.solvezo.x5.R.drawable.default_contacts);
                    }else {
                        String stringAttribute="";
                        try {
                            stringAttribute = message.getStringAttribute("message_attr_chat_image");
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                        }
                        if(!CheckUtils.isEmptyOrNull(stringAttribute)){
                            GlideUtils.display(context, userAvatarView, stringAttribute, com.solvezo.x5.R.drawable.default_contacts);
                        }else{
                            userAvatarView.setImageResource(com.solvezo.x5.R.drawable.default_contacts);
                        }
                    }
                }


            }

        }
        if (deliveredView != null) {
            // INVISIBLE rather than GONE keeps the space these marks take, so the row layout does
            // not shift as status changes.
            if (message.isDelivered()) {
                deliveredView.setVisibility(View.VISIBLE);
            } else {
                deliveredView.setVisibility(View.INVISIBLE);
            }
        }

        if (ackedView != null) {
            // An acked message hides the delivered mark even if it was just made visible, so at
            // most one of the two marks shows.
            if (message.isAcked()) {
                if (deliveredView != null) {
                    deliveredView.setVisibility(View.INVISIBLE);
                }
                ackedView.setVisibility(View.VISIBLE);
            } else {
                ackedView.setVisibility(View.INVISIBLE);
            }

        }

        // All avatar, nickname and bubble settings here come from the adapter. A bubble drawable
        // that is null keeps the layout's own background.
        if (adapter instanceof EaseMessageAdapter) {
            if (((EaseMessageAdapter) adapter).isShowAvatar()) {
                userAvatarView.setVisibility(View.VISIBLE);
            } else {
                userAvatarView.setVisibility(View.GONE);
            }

            if (usernickView != null) {
                if (((EaseMessageAdapter) adapter).isShowUserNick()) {
                    usernickView.setVisibility(View.VISIBLE);
                } else {
                    usernickView.setVisibility(View.GONE);
                }
            }

            if (message.direct() == EMMessage.Direct.SEND) {
                if (((EaseMessageAdapter) adapter).getMyBubbleBg() != null) {
                    bubbleLayout.setBackgroundDrawable(((EaseMessageAdapter) adapter).getMyBubbleBg());
                }
            } else if (message.direct() == EMMessage.Direct.RECEIVE) {
                if (((EaseMessageAdapter) adapter).getOtherBuddleBg() != null) {
                    bubbleLayout.setBackgroundDrawable(((EaseMessageAdapter) adapter).getOtherBuddleBg());
                }
            }
        }
    }

    /**
     * Subclasses call this to follow a send. setMessageStatusCallback replaces any callback
     * already on the message, so the last row bound to it gets the events.
     */
    protected void setMessageSendCallback(){
        if(messageSendCallback == null){
            messageSendCallback = new EMCallBack() {

                @Override
                public void onSuccess() {
                    Log.i("messageSendCallback","onSuccess");
                    // -1 is passed on success; updateView shows a toast only when the message
                    // status is FAIL, so the error code only matters on failure.
                    updateView(-1);
                }

                @Override
                public void onProgress(final int progress, String status) {
                    Log.i("messageSendCallback","onProgress");
                    // Progress arrives off the UI thread, so the text is posted to it, and only
                    // while the activity is not finishing.
                    if (activity != null && !activity.isFinishing()) {
                        activity.runOnUiThread(() -> {
                            if (percentageView != null) {
                                percentageView.setText(progress + "%");
                            }
                        });
                    }
                }

                @Override
                public void onError(int error, String errorMsg) {
                    Log.i("messageSendCallback","onError :"+error);
                    updateView(error);
                }
            };
        }
        message.setMessageStatusCallback(messageSendCallback);
    }

    /**
     * Same as the send callback but for incoming attachments; both write the same percentage view
     * and both end in updateView.
     */
    protected void setMessageReceiveCallback(){
        if(messageReceiveCallback == null){
            messageReceiveCallback = new EMCallBack() {

                @Override
                public void onSuccess() {
                    Log.i("messageReceiveCallback","onSuccess");
                    updateView(-1);
                }

                @Override
                public void onProgress(final int progress, String status) {
                    Log.i("messageReceiveCallback","onProgress");
                    if (activity != null && !activity.isFinishing()) {
                        activity.runOnUiThread(() -> {
                            if (percentageView != null) {
                                percentageView.setText(progress + "%");
                            }
                        });
                    }
                }

                @Override
                public void onError(int error, String errorMsg) {
                    Log.i("messageReceiveCallback","onError :"+error);
                    updateView(error);
                }
            };
        }
        message.setMessageStatusCallback(messageReceiveCallback);
    }

    private void setClickListener() {
        if (bubbleLayout != null) {
            bubbleLayout.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    // The row's own onBubbleClick runs only when a listener exists and returns
                    // false, so with no listener a tap does nothing.
                    if (!itemClickListener.onBubbleClick(message)) {
                        onBubbleClick();
                    }
                }
            });
            bubbleLayout.setOnLongClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onBubbleLongClick(bubbleLayout, message);
                }
                // The long press always counts as consumed, even with no listener, so no normal
                // click follows it.
                return true;
            });
        }

        if (statusView != null) {
            statusView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onResendClick(message);
                }
            });
        }

        // Sent rows report the current SDK user as the clicked user; received rows report the
        // sender id.
        userAvatarView.setOnClickListener(view -> {
            if (itemClickListener != null) {
                if (message.direct() == EMMessage.Direct.SEND) {
                    itemClickListener.onUserAvatarClick(EMClient.getInstance().getCurrentUser());
                } else {
                    itemClickListener.onUserAvatarClick(message.getFrom());
                }
            }
        });
    }

    /**
     * The whole update is posted to the UI thread and dropped once the activity is finishing, so
     * onUpdateView does not run in that case.
     */
    protected void updateView(final int error){
        if(activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(() -> {
                if (message.status() == EMMessage.Status.FAIL) {
                    // On failure the error code picks the toast: 501 adds
                    // error_send_invalid_content to send_fail, 602 adds
                    // error_send_not_in_the_group, 303 shows mute_message alone, and any other
                    // code, including -1, adds connect_failuer_toast.
                    if(error == 501){
                        Toast.makeText(activity, activity.getString(com.solvezo.zhenlipai.R.string.send_fail) + activity.getString(com.solvezo.zhenlipai.R.string.error_send_invalid_content), Toast.LENGTH_SHORT).show();
                    }else if(error == 602){
                        Toast.makeText(activity, activity.getString(com.solvezo.zhenlipai.R.string.send_fail) + activity.getString(com.solvezo.zhenlipai.R.string.error_send_not_in_the_group), Toast.LENGTH_SHORT).show();
                    }else if(error == 303){
                        Toast.makeText(activity, activity.getString(com.solvezo.zhenlipai.R.string.mute_message), Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(activity, activity.getString(com.solvezo.zhenlipai.R.string.send_fail) + activity.getString(com.solvezo.zhenlipai.R.string.connect_failuer_toast), Toast.LENGTH_SHORT).show();
                    }
                }
                // onUpdateView runs after any failure toast, whatever the status.
                onUpdateView();
            });
        }
    }

    /**
     * Called from the constructor before any view lookup; it must inflate the subclass layout into
     * this row.
     */
    protected abstract void onInflatView();

    /**
     * Called right after the shared views are found, still inside the constructor.
     */
    protected abstract void onFindViewById();

    /**
     * Called on every bind, after the shared views are filled and before click handlers are set.
     */
    protected abstract void onSetUpView();

    /**
     * Runs on the UI thread after a send or receive callback, once per updateView call.
     */
    protected abstract void onUpdateView();

    /**
     * Default bubble action, used only when the listener's onBubbleClick returns false.
     */
    protected abstract void onBubbleClick();

}
