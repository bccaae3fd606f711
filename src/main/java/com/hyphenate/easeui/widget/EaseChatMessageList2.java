/*
 * A RelativeLayout that inflates a layout holding a ListView and binds an EaseMessageAdapter for
 * one conversation. It reads bubble drawables and two visibility flags from XML attributes, and
 * setters keep avatar, nickname and talker values in fields. init(String, int, provider) copies
 * all of these into a new adapter, so values set after that call do not reach the adapter. Most
 * other methods hand work to the adapter; the ones without a null check need init to have run
 * first.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.adapter.EaseMessageAdapter;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.zhy.zhyutil.R;

public class EaseChatMessageList2 extends RelativeLayout {

    protected static final String TAG = "EaseChatMessageList";

    protected ListView listView;
    protected EaseMessageAdapter messageAdapter;

    protected Context context;

    protected Drawable myBubbleBg;
    protected Drawable otherBuddleBg;

    protected boolean showAvatar;

    protected String toChatUsername;

    protected EMConversation conversation;

    protected int chatType;

    protected boolean showUserNick;
    /**
     * These five values are only held here; init copies them into the adapter, which the rows read
     * them from.
     */
    private String myrowAvatar_;
    private String rowAvatar_;
    private String talkerId;
    private String talkerName;
    private String rowUserNick_;

    /**
     * defStyle is dropped and the call goes to the two-argument constructor, so attributes are
     * still parsed.
     */
    public EaseChatMessageList2(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    public EaseChatMessageList2(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseStyle(context, attrs);
        init(context);
    }

    /**
     * parseStyle is not called on this path, so showAvatar and showUserNick stay false and both
     * bubble drawables stay null unless set another way.
     */
    public EaseChatMessageList2(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflating with this as root attaches the layout to this view, which is why findViewById
        // on the next line can find the list.
        LayoutInflater.from(context).inflate(R.layout.ease_chat_message_list2, this);
        listView = (ListView) findViewById(R.id.list);
    }

    /**
     * init widget
     * @param toChatUsername
     */
    public void init(String toChatUsername, int chatType, EaseCustomChatRowProvider customChatRowProvider) {
        this.chatType = chatType;
        this.toChatUsername = toChatUsername;
        // The final true asks the SDK to create the conversation when none exists yet, so the
        // field is never left null by a missing conversation.
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername, EaseCommonUtils.getConversationType(chatType), true);
        messageAdapter = new EaseMessageAdapter(context, toChatUsername, chatType, listView);
        //set configs
        messageAdapter.setShowAvatar(showAvatar);
        messageAdapter.setShowUserNick(showUserNick);
        messageAdapter.setMyBubbleBg(myBubbleBg);
        messageAdapter.setOtherBuddleBg(otherBuddleBg);
        messageAdapter.setMyrowAvatar_(myrowAvatar_);
        messageAdapter.setRowAvatar_(rowAvatar_);
        messageAdapter.setRowUserNick_(rowUserNick_);
        messageAdapter.setTalkerId(talkerId);
        messageAdapter.setTalkerName(talkerName);
        messageAdapter.setCustomChatRowProvider(customChatRowProvider);
        // The adapter is attached only after every setter has run, so the list's first row
        // requests already see the full configuration.
        listView.setAdapter(messageAdapter);
    }



    protected void parseStyle(Context context, AttributeSet attrs){
        // Attributes are read by position, so indexes 0 to 3 must follow the declared order of the
        // EaseChatMessageList styleable: 0 own bubble, 1 other bubble, 2 show avatar (default
        // true), 3 show nickname (default false).
        TypedArray ta = context.obtainStyledAttributes(attrs, com.solvezo.zhenlipai.R.styleable.EaseChatMessageList);
        showAvatar = ta.getBoolean(2, true);
        myBubbleBg = ta.getDrawable(0);
        otherBuddleBg = ta.getDrawable(1);
        showUserNick = ta.getBoolean(3, false);
        ta.recycle();
    }


    /**
     * No null check here, unlike the methods below, so calling this before init throws a
     * NullPointerException.
     */
    public void addSingle(EMMessage message){
        messageAdapter.addMessage(message);
    }

    public void clearMessage(){
        if(messageAdapter != null){
            messageAdapter.clearMessage();
        }
    }

    public void refreshSelectLast(){
        if(messageAdapter != null){
            messageAdapter.reSelectLast();
        }
    }

    /**
     * Also needs init first, because messageAdapter is null until then.
     */
    public EMMessage getItem(int position) {
    	return messageAdapter.getItem(position);
    }

    /**
     * Does nothing before init; pass the provider to init for it to apply from the first row.
     */
    public void setCustomChatRowProvider(EaseCustomChatRowProvider rowProvider){
        if(messageAdapter != null){
            messageAdapter.setCustomChatRowProvider(rowProvider);
        }
    }

    public void setItemClickListener(MessageListItemClickListener listener){

    }

    public ListView getListView(){
        return listView;
    }

    public String getMyrowAvatar_() {
        return myrowAvatar_;
    }

    public String getRowAvatar_() {
        return rowAvatar_;
    }

    public String getRowUserNick_() {
        return rowUserNick_;
    }

    public String getTalkerId() {
        return talkerId;
    }

    public String getTalkerName() {
        return talkerName;
    }

    public boolean isShowUserNick() {
        return showUserNick;
    }

    public void setMyrowAvatar_(String myrowAvatar_) {
        this.myrowAvatar_ = myrowAvatar_;
    }

    public void setRowAvatar_(String rowAvatar_) {
        this.rowAvatar_ = rowAvatar_;
    }

    public void setRowUserNick_(String rowUserNick_) {
        this.rowUserNick_ = rowUserNick_;
    }

    public void setShowUserNick(boolean showUserNick) {
        this.showUserNick = showUserNick;
    }

    public void setTalkerId(String talkerId) {
        this.talkerId = talkerId;
    }

    public void setTalkerName(String talkerName) {
        this.talkerName = talkerName;
    }

    /**
     * In EaseChatRow2, a true result from onBubbleClick stops the row's own onBubbleClick from
     * running, and a null listener turns off every callback below.
     */
    public interface MessageListItemClickListener {

        /**
         * bubble clicked
         * @param message
         */
         boolean onBubbleClick(EMMessage message);

        /**
         * resend
         * @param message
         */
         void onResendClick(EMMessage message);

        /**
         * bubble long pressed
         * @param message
         */
        void onBubbleLongClick(View v, EMMessage message);

        /**
         * user avatar clicked
         * @param username
         */
        void onUserAvatarClick(String username);
    }
}
