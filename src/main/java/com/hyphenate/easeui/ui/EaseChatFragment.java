/*
 * Builds its view tree in code, then setUpView binds the title, the message list and the input
 * menu to one chat conversation and wires up the send paths. Each new outgoing message goes
 * through sendMessage, which sets the chat type, lets the listener add attributes, hands the
 * message to the chat client and scrolls the list. Typed text first goes to RiskContentViewModel
 * and is sent from onTextChecked. A message listener, registered only between onResume and
 * onPause, redraws the list on the UI thread when messages arrive, are read or are delivered.
 * Arguments that trigger a send are removed after use.
 */
package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.EaseChatExtendMenu;
import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.solvezo.thirdparty.easeui.R;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.CheckedInfo;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.entites.IMShareBean;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * The chat screen of one conversation: a title bar, the conversation's messages and the input.
 * The arguments name the conversation ("imUserId", "chatType" 1 single, 2 group, 3 chat room)
 * and the other side ("imNickname", "remarkName", "imUserImage"); they may carry a text to start
 * with ("editTextContent"), a share to send ("imsharebean"), a message to forward
 * ("forward_msg_id"), an essay to invite an answer for ("essay") and a service queue
 * ("queueName"). Typed text is sent once the server's risk check passes it; what a subclass adds
 * comes through its EaseChatFragmentListener.
 */
public class EaseChatFragment extends Fragment {

    protected static final String TAG = "EaseChatFragment";

    /**
     * String attributes copied when a share message is forwarded. The boolean share flag is set
     * separately, and any attribute the original lacks is skipped.
     */
    private static final String[] SHARE_ATTRIBUTES = {"message_attr_imshare_title", "message_attr_imshare_content",
            "message_attr_imshare_imageurl", "message_attr_imshare_enternative"};

    protected Context context;
    /**
     * This is the arguments bundle itself when one exists, so removing a key here also removes it
     * from the fragment's arguments. Otherwise it is a fresh empty bundle.
     */
    protected Bundle fragmentArgs;
    protected int chatType;
    protected String toChatUsername;
    protected String toChatNickname;
    /**
     * The other side's avatar, passed to the message list for received rows.
     */
    protected String getToChatUserimage;
    protected String remarkName;
    protected String queueName;
    protected Essay essay;
    /** True while the text typed with a share is sent, so that it goes without the share attributes. */
    protected boolean isEdittext;
    protected int userId;
    protected String token;
    protected User user;

    /**
     * Opened in setUpView and null before then. It stays null if the chat client returns no
     * conversation.
     */
    protected EMConversation conversation;
    protected TextView titleCenter;
    protected EaseChatMessageList messageList;
    protected EaseChatInputMenu inputMenu;
    protected ClipboardManager clipboard;
    /** The message last long-pressed. */
    protected EMMessage contextMenuMessage;
    protected EaseChatExtendMenu.EaseChatExtendMenuItemClickListener extendMenuItemClickListener;
    protected EaseChatFragmentListener chatFragmentListener;

    private ImageView titleRight;
    private RiskContentViewModel riskViewModel;
    /**
     * Set only once the message list has been set up. Until then, refreshes from onResume, from
     * the chat client's callbacks and from sendMessage skip the list.
     */
    private boolean isMessageListInited;

    /**
     * Each callback reaches the views only through refreshOnUiThread, which posts to the UI
     * thread.
     */
    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                // A one-to-one conversation is keyed by the sender, and group or room messages by
                // the target id. For example, a group message from "a" to group "g" matches when
                // toChatUsername is "g". One match is enough, so the list is reloaded and scrolled
                // once for the batch.
                String username = message.getChatType() == EMMessage.ChatType.Chat ? message.getFrom() : message.getTo();
                if (toChatUsername.equals(username)) {
                    refreshOnUiThread(true);
                    return;
                }
            }
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
            // Read and delivered receipts from any conversation redraw the list in place, without
            // scrolling or marking anything read.
            refreshOnUiThread(false);
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
            refreshOnUiThread(false);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is kept as the context because the message rows need an activity.
        context = requireActivity();
        fragmentArgs = getArguments() != null ? getArguments() : new Bundle();
        // A missing chatType means a single chat. A missing imUserId gives an empty id, which is
        // still used to open the conversation.
        chatType = fragmentArgs.getInt("chatType", EaseConstant.CHATTYPE_SINGLE);
        toChatUsername = fragmentArgs.getString("imUserId", "");
        toChatNickname = fragmentArgs.getString("imNickname");
        getToChatUserimage = fragmentArgs.getString("imUserImage");
        remarkName = fragmentArgs.getString("remarkName");
        queueName = fragmentArgs.getString("queueName");
        essay = fragmentArgs.getParcelable("essay");

        SharedPreferenceUtil spu = SharedPreferenceUtil.getInstance(context);
        // The stored user id picks the local user whose avatar is shown on the user's own rows.
        userId = spu.loadIntPrefer("userId");
        token = spu.loadStrPrefer("token");
        // A failed lookup is only logged. A null user becomes an empty User, so later calls such
        // as user.getUserImg() still work.
        try {
            user = UserBusinessImpl.getInstance(context).getUserById(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (user == null) {
            user = new User();
        }
        clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Scoped to this fragment, so a check in progress survives a configuration change together
        // with the fragment.
        riskViewModel = new ViewModelProvider(this).get(RiskContentViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Activity activity = requireActivity();
        float density = getResources().getDisplayMetrics().density;
        // 48dp in pixels; at density 3.0 that is 144 px. It sets the bar height and the size of
        // the square back and more buttons.
        int barHeight = (int) (48 * density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout titleBar = new LinearLayout(activity);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        ImageView back = new ImageView(activity);
        back.setImageResource(R.drawable.icon_back);
        back.setScaleType(ImageView.ScaleType.CENTER);
        back.setOnClickListener(v -> activity.finish());
        titleBar.addView(back, new LinearLayout.LayoutParams(barHeight, barHeight));
        titleCenter = new TextView(activity);
        titleCenter.setGravity(Gravity.CENTER);
        titleCenter.setSingleLine(true);
        titleCenter.setEllipsize(TruncateAt.END);
        titleCenter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // Zero width with weight 1 lets the title take the space left between the two square
        // buttons.
        titleBar.addView(titleCenter, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleRight = new ImageView(activity);
        titleRight.setImageResource(R.drawable.ic_circle_detial_more);
        titleRight.setScaleType(ImageView.ScaleType.CENTER);
        // INVISIBLE rather than GONE keeps the button's width, so the title stays centred in
        // single chats too.
        titleRight.setVisibility(View.INVISIBLE);
        titleBar.addView(titleRight, new LinearLayout.LayoutParams(barHeight, barHeight));
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));

        messageList = new EaseChatMessageList(activity);
        // Zero height with weight 1 gives the list all the height left above the input menu.
        root.addView(messageList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        inputMenu = new EaseChatInputMenu(activity);
        root.addView(inputMenu, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUpView();
    }

    /**
     * Fills the screen for the conversation. A subclass sets its listener before calling this,
     * since the listener gives the custom rows.
     */
    protected void setUpView() {
        // The title falls back from the remark name to the nickname to the raw chat id, skipping
        // null and empty values.
        titleCenter.setText(!TextUtils.isEmpty(remarkName) ? remarkName
                : !TextUtils.isEmpty(toChatNickname) ? toChatNickname : toChatUsername);
        if (chatType != EaseConstant.CHATTYPE_SINGLE) {
            titleRight.setVisibility(View.VISIBLE);
            titleRight.setOnClickListener(v -> {
                if (chatFragmentListener != null) {
                    chatFragmentListener.onEnterToChatDetails();
                }
            });
        }

        // The conversation is marked read on opening, and again on resume and when an incoming
        // message for it arrives.
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                EaseCommonUtils.getConversationType(chatType), true);
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
        }

        // The avatar comes from the local user record, which may be an empty User with no image.
        messageList.setMyrowAvatar_(user.getUserImg());
        messageList.setRowAvatar_(getToChatUserimage);
        messageList.setShowUserNick(chatType != EaseConstant.CHATTYPE_SINGLE);
        messageList.init(toChatUsername, chatType,
                chatFragmentListener != null ? chatFragmentListener.onSetCustomChatRowProvider() : null);
        messageList.setItemClickListener(new EaseChatMessageList.MessageListItemClickListener() {
            @Override
            public boolean onBubbleClick(EMMessage message) {
                return chatFragmentListener != null && chatFragmentListener.onMessageBubbleClick(message);
            }

            @Override
            public void onResendClick(EMMessage message) {
                // The status goes back to CREATE and the message is handed straight to the chat
                // client, not through sendMessage. The chat type, attributes and status callback
                // therefore stay as they were set on the first send.
                message.setStatus(EMMessage.Status.CREATE);
                EMClient.getInstance().chatManager().sendMessage(message);
                messageList.refresh();
            }

            @Override
            public void onBubbleLongClick(View v, EMMessage message) {
                contextMenuMessage = message;
                if (chatFragmentListener != null) {
                    chatFragmentListener.onMessageBubbleLongClick(v, message);
                }
            }

            @Override
            public void onUserAvatarClick(String username) {
                if (chatFragmentListener != null) {
                    chatFragmentListener.onAvatarClick(username);
                }
            }
        });
        isMessageListInited = true;

        // Every extra action first hides the extend menu container, then lets the listener handle
        // the item. The listener's boolean result is not read.
        extendMenuItemClickListener = (itemId, view) -> {
            inputMenu.hideExtendMenuContainer();
            if (chatFragmentListener != null) {
                chatFragmentListener.onExtendMenuItemClick(itemId, view);
            }
        };
        // Called after the click listener exists, so a subclass can register its items with it.
        registerExtendMenuItem();
        inputMenu.setChatInputMenuListener(new EaseChatInputMenu.ChatInputMenuListener() {
            @Override
            public void onSendMessage(String content) {
                // Typed text is not sent here. It goes to the risk check in a bundle with type
                // "text" and the content, and comes back through getCheckCallback to
                // onTextChecked.
                Bundle extra = new Bundle();
                extra.putString("message_type", "text");
                extra.putString("content", content);
                riskViewModel.checkRiskContent(extra);
            }

            @Override
            public void onBigExpressionClicked(EaseEmojicon emojicon) {
                sendBigExpressionMessage(emojicon.getName(), emojicon.getIdentityCode());
            }
        });
        // A starting text only fills the input and is not sent.
        String editTextContent = fragmentArgs.getString("editTextContent");
        if (!TextUtils.isEmpty(editTextContent)) {
            inputMenu.setInputText(editTextContent);
        }

        // The send button is off while a check runs, and on when the value is false or null.
        riskViewModel.getChecking().observe(getViewLifecycleOwner(),
                checking -> inputMenu.setSendEnabled(checking == null || !checking));
        // LiveData replays its last value to a new observer, so a recreated view sees the previous
        // result again. The handled flag in onTextChecked stops that result from being sent a
        // second time.
        riskViewModel.getCheckCallback().observe(getViewLifecycleOwner(), this::onTextChecked);
        riskViewModel.getErrorInfo().observe(getViewLifecycleOwner(), errorInfo -> {
            if (errorInfo != null && !TextUtils.isEmpty(errorInfo.stateMessage)) {
                Toast.makeText(context, errorInfo.stateMessage, Toast.LENGTH_SHORT).show();
            }
        });

        // Share and forward run after the list is ready, so their sends also scroll it. The final
        // refreshSelectLast shows the end of the list even when nothing was sent.
        sendShareMessage();
        forwardMessage();
        messageList.refreshSelectLast();
    }

    /** Adds the extra actions under the input; the base screen has none of its own. */
    protected void registerExtendMenuItem() {
    }

    public void setChatFragmentListener(EaseChatFragmentListener chatFragmentListener) {
        this.chatFragmentListener = chatFragmentListener;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered only while the fragment is resumed. Messages that arrived
        // while it was paused show up through the refresh below.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        // Before setUpView has run there is no list to refresh.
        if (isMessageListInited) {
            if (conversation != null) {
                conversation.markAllMessagesAsRead();
            }
            messageList.refresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    private void refreshOnUiThread(boolean selectLast) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            // The runnable can run after the view is gone, so the check is made again on the UI
            // thread.
            if (!isMessageListInited || getView() == null) {
                return;
            }
            if (selectLast) {
                // Only incoming messages for this chat mark the conversation read and jump to the
                // end. Receipts and send results redraw in place.
                if (conversation != null) {
                    conversation.markAllMessagesAsRead();
                }
                messageList.refreshSelectLast();
            } else {
                messageList.refresh();
            }
        });
    }

    /** Sends a typed text once the risk check has passed it; the same check result is used once. */
    private void onTextChecked(Bundle extra) {
        // The flag is written into the same bundle object that the LiveData holds, so a replayed
        // value returns here.
        if (extra == null || extra.getBoolean("handled")) {
            return;
        }
        extra.putBoolean("handled", true);
        CheckedInfo checkedInfo = extra.getParcelable("checkedInfo");
        if (checkedInfo != null && checkedInfo.isPassed()) {
            // Sends the content from the returned bundle, which is the text that was checked. A
            // missing or failed result shows the server's message, or "发送失败" when there is none.
            sendTextMessage(extra.getString("content"));
        } else {
            Toast.makeText(context, checkedInfo != null && !TextUtils.isEmpty(checkedInfo.getMessage())
                    ? checkedInfo.getMessage() : "发送失败", Toast.LENGTH_SHORT).show();
        }
    }

    /** Sends the share of the arguments, then the text typed with it; the share is sent once. */
    private void sendShareMessage() {
        IMShareBean imShareBean = (IMShareBean) fragmentArgs.getSerializable("imsharebean");
        if (imShareBean == null) {
            return;
        }
        // The share URL goes first as plain text, then the typed text with isEdittext true.
        // Removing the key afterwards stops a later setUpView, such as after the view is
        // recreated, from sending them again.
        isEdittext = false;
        sendTextMessage(imShareBean.getShareUrl());
        String shareEditStr = imShareBean.getShareEditStr();
        if (!TextUtils.isEmpty(shareEditStr)) {
            isEdittext = true;
            sendTextMessage(shareEditStr);
            isEdittext = false;
        }
        fragmentArgs.remove("imsharebean");
    }

    /** Sends a copy of the message named by "forward_msg_id" to this conversation, once. */
    private void forwardMessage() {
        String forwardMsgId = fragmentArgs.getString("forward_msg_id");
        if (TextUtils.isEmpty(forwardMsgId)) {
            return;
        }
        // The key is removed before the lookup, so an id that cannot be found is not tried again.
        fragmentArgs.remove("forward_msg_id");
        EMMessage forward = EMClient.getInstance().chatManager().getMessage(forwardMsgId);
        if (forward == null) {
            return;
        }
        EMMessage message;
        // A text body is sent again as new text to this chat, with the share flag and any share
        // attributes copied. A file body is sent from its local copy only if that file still
        // exists. Any other body is dropped.
        if (forward.getBody() instanceof EMTextMessageBody) {
            message = EMMessage.createTxtSendMessage(((EMTextMessageBody) forward.getBody()).getMessage(), toChatUsername);
            if (forward.getBooleanAttribute("message_attr_is_imshare", false)) {
                message.setAttribute("message_attr_is_imshare", true);
                for (String name : SHARE_ATTRIBUTES) {
                    String value = forward.getStringAttribute(name, null);
                    if (value != null) {
                        message.setAttribute(name, value);
                    }
                }
            }
        } else if (forward.getBody() instanceof EMFileMessageBody
                && ((EMFileMessageBody) forward.getBody()).getLocalUrl() != null
                && new File(((EMFileMessageBody) forward.getBody()).getLocalUrl()).exists()) {
            message = EMMessage.createFileSendMessage(((EMFileMessageBody) forward.getBody()).getLocalUrl(), toChatUsername);
        } else {
            return;
        }
        sendMessage(message);
    }

    protected void sendTextMessage(String content) {
        sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
    }

    /** A big expression goes as the text "[name]", marked with its identity code. */
    protected void sendBigExpressionMessage(String name, String identityCode) {
        // For example, name "smile" with code "e1" sends the text "[smile]" with both attributes.
        // A null code leaves the id attribute off.
        EMMessage message = EMMessage.createTxtSendMessage("[" + name + "]", toChatUsername);
        message.setAttribute(EaseConstant.MESSAGE_ATTR_IS_BIG_EXPRESSION, true);
        if (identityCode != null) {
            message.setAttribute(EaseConstant.MESSAGE_ATTR_EXPRESSION_ID, identityCode);
        }
        sendMessage(message);
    }

    /** The chat SDK stand-in has no video body: a video is sent as a file message. */
    protected void sendVideoMessage(String videoPath, String thumbPath, int videoLength) {
        // A null or missing file shows a toast and sends nothing.
        if (videoPath == null || !new File(videoPath).exists()) {
            Toast.makeText(context, "文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        sendMessage(EMMessage.createFileSendMessage(videoPath, toChatUsername));
    }

    /** Sends the file at a file or content URI; a content URI is copied into the chat files folder first. */
    protected void sendFileByUri(Uri uri) {
        String filePath = null;
        // Any other scheme leaves the path null and ends in the same toast as a missing file.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            filePath = uri.getPath();
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            filePath = copyToChatFiles(uri);
        }
        if (filePath == null || !new File(filePath).exists()) {
            Toast.makeText(context, "文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        sendMessage(EMMessage.createFileSendMessage(filePath, toChatUsername));
    }

    /**
     * Names the copy after the provider's display name, else the URI's last path segment, else
     * "file" plus the current time in milliseconds. An existing file with the same name in
     * chat_files is overwritten.
     */
    private String copyToChatFiles(Uri uri) {
        String name = null;
        // A failed name query is only logged, and the fallback names are used.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(name)) {
            name = uri.getLastPathSegment();
        }
        // getName keeps only the part after the last slash; for example, "a/b.pdf" becomes
        // "b.pdf".
        name = TextUtils.isEmpty(name) ? "file" + System.currentTimeMillis() : new File(name).getName();
        File dir = new File(FileSDcard.getMediaFilesFolder(context), "chat_files");
        // If mkdirs fails, opening the target throws below and the method returns null.
        if (!dir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        }
        File target = new File(dir, name);
        // A null stream from the resolver returns null before the target file is created.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            try (OutputStream out = new FileOutputStream(target)) {
                // Copies in 8 KB chunks until read returns -1.
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return target.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            // On any failure the partial copy is deleted, and null makes the caller show its
            // toast.
            e.printStackTrace();
            //noinspection ResultOfMethodCallIgnored
            target.delete();
            return null;
        }
    }

    /**
     * Sends a message to this conversation: it takes the conversation's chat type and the
     * listener's attributes, goes through the chat client and shows up at the end of the list.
     */
    protected void sendMessage(EMMessage message) {
        if (message == null) {
            return;
        }
        // A single chat keeps the type the message was created with. Group and chat room types are
        // set here, before the listener sees the message.
        if (chatType == EaseConstant.CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == EaseConstant.CHATTYPE_CHATROOM) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }
        if (chatFragmentListener != null) {
            chatFragmentListener.onSetMessageAttributes(message);
        }
        // The row of the message takes this callback over once it is shown.
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                // Success and failure both redraw without scrolling. They are called from the chat
                // client and reach the list through refreshOnUiThread.
                refreshOnUiThread(false);
            }

            @Override
            public void onError(int code, String error) {
                // getActivity is null once the fragment is detached. Then only the refresh is
                // tried, and it stops on its own null check.
                Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(() -> Toast.makeText(activity, "发送失败", Toast.LENGTH_SHORT).show());
                }
                refreshOnUiThread(false);
            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
        // Once the list is set up, a sent message shows at the end right away.
        if (isMessageListInited) {
            messageList.refreshSelectLast();
        }
    }

    /** What a chat screen adds to the base: message attributes, clicks, extra actions, custom rows. */
    public interface EaseChatFragmentListener {

        /** Called for each message before it is sent. */
        void onSetMessageAttributes(EMMessage message);

        /** The group's detail button in the title bar. */
        void onEnterToChatDetails();

        void onAvatarClick(String username);

        /** Returns true when it handled the click, else the row handles it. */
        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(View v, EMMessage message);

        /**
         * Returns whether the item was handled; the fragment's wrapper ignores the result.
         */
        boolean onExtendMenuItemClick(int itemId, View view);

        /** Custom rows for some messages, or null. */
        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }
}
