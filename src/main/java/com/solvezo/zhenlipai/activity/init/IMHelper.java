/*
 * Connects the Hyphenate IM SDK and EaseUI to the app's local contact, group and patient stores
 * through one lazily created singleton. init builds the chat options and starts EaseUI. If EaseUI
 * accepts them, init installs the emoji, settings and notification providers, then registers the
 * connection, group, contact and message listeners. SDK events are turned into database updates,
 * often on new threads that first fetch details over HTTP, and usually end with a local broadcast
 * and an unread-label refresh on MainActivity. userId, token and spu are shared fields that
 * getUserIdAndToken reloads from preferences before most callbacks read them.
 */
package com.solvezo.zhenlipai.activity.init;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMucSharedFile;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.chat.EMUserInfo;
import com.hyphenate.easeui.EaseModel;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EmojiconExampleGroupData;
import com.hyphenate.easeui.model.EaseNotifier;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.exceptions.HyphenateException;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chat.mypatients.bean.MyPatient;
import com.solvezo.zhenlipai.activity.chatnew.ContactMainActivity;
import com.solvezo.zhenlipai.activity.chatnew.GroupDetialActivity;
import com.solvezo.zhenlipai.activity.chatnew.bean.ContactDetialBean;
import com.solvezo.zhenlipai.activity.chatnew.utils.IMV2Conn;
import com.solvezo.zhenlipai.activity.chatnew.utils.IMV2Contactdb;
import com.solvezo.zhenlipai.activity.chatnew.utils.IMV2GroupContactdb;
import com.solvezo.zhenlipai.activity.contacts.ContactsDetialActivity;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.AddResult;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.CasesConn;
import com.solvezo.zhenlipai.business.businessImpl.MypatientBusinessImpl;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.ContactGroup;
import com.solvezo.zhenlipai.common.entites.ContactsInvited;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.GDLConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Holds one instance per process; every listener below is an inner class or lambda that reads this
 * instance's context, user id, token and broadcast manager.
 */
public class IMHelper {

    /**
     * Intent extra keys put on the MainActivity launches in onCurrentAccountRemoved and
     * onPasswordChanged.
     */
    public static final String ACCOUNT_REMOVED = "account_removed";
    public static final String ACCOUNT_CONFLICT = "conflict";
    public static final String ACCOUNT_CHANGE_NUMBER = "change_pwd";
    /**
     * Created on first call to getInstance and kept for the life of the process.
     */
    private static IMHelper instance = null;

    /**
     * Assigned in init only when EaseUI accepts the options, so setEaseUIProviders and getNotifier
     * depend on a successful init.
     */
    private EaseUI easeUI;

    /**
     * EaseUI model
     */
    private EaseModel easeModel = null;

    /**
     * 全局的连接监听
     */
    private EMConnectionListener connectionListener;

    /**
     * Replaced with a new listener each time registerEventListener runs; that listener is the one
     * handed to the chat manager.
     */
    private EMMessageListener messageListener = null;

    /**
     * Set only when EaseUI init succeeds, whereas mContext below is set on every init call; the
     * providers and helpers use both.
     */
    private Context appContext;

    private Context mContext;

    /**
     * Guards registerGroupAndContactListener so a second call adds no second group listener; reset
     * clears it after logout so the next registration runs again.
     */
    private boolean isGroupAndContactListenerRegisted;

    /**
     * Read from the "userId" preference and mostly used as a string through userId + "", so 42
     * becomes the key "42" in database and HTTP calls.
     */
    private int userId;
    /**
     * Target of every "com.solvezo.zhenlipai.*receiver" broadcast in this class; it is null until
     * init succeeds.
     */
    private LocalBroadcastManager broadcastManager;
    /**
     * Holds the latest server reply from addMyPatientContacts; it is written from background
     * threads.
     */
    private AddResult addResult;


    /**
     * Synchronized so two threads calling at once cannot each see null and build separate
     * instances.
     */
    public static synchronized IMHelper getInstance() {
        if (instance == null) {
            instance = new IMHelper();
        }
        return instance;
    }

    /**
     * Keeps the context and builds the EaseModel first. The rest of the setup runs only if
     * EaseUI.init returns true; otherwise no providers or listeners are installed and
     * broadcastManager stays null.
     */
    public void init(Context context) {
        mContext = context;
        easeModel = new EaseModel(context);

        // The options must exist before EaseUI.init, which consumes them.
        EMOptions options = initChatOptions();
        if (EaseUI.getInstance().init(context, options)) {
            appContext = context;

            broadcastManager = LocalBroadcastManager.getInstance(context);

            //debug mode, you'd better set it to false, if you want release your App officially.
            EMClient.getInstance().setDebugMode(false);
            easeUI = EaseUI.getInstance();
            // easeUI has to be assigned before this call because setEaseUIProviders dereferences
            // it. The global listeners are registered last so their callbacks find the providers
            // already in place.
            setEaseUIProviders();
            // 设置全局监听
            setGlobalListeners();
        }
    }

    /**
     * Reloads the logged-in user's id and token on every call, so callbacks see the current
     * account rather than the one present at init. It also creates spu, which messageNotify reads.
     */
    private void getUserIdAndToken(Context context) {
        spu = SharedPreferenceUtil.getInstance(context);
        userId = spu.loadIntPrefer("userId");
        token = spu.loadStrPrefer("token");
    }

    /**
     * Builds a new options object on each call. Turning off automatic invitation acceptance means
     * friend requests reach MyContactListener.onContactInvited to be stored as invitations.
     */
    public EMOptions initChatOptions() {
        EMOptions options = new EMOptions();
        options.setUseReplacedMessageContents(true);
        options.setAcceptInvitationAlways(false);

        //设置发送消息需要ack
        options.setRequireAck(true);
        //不需要送达回执
        options.setRequireDeliveryAck(false);

        return options;
    }

    /**
     * 设置EaseUI监听
     */
    private void setEaseUIProviders() {
        // Looks up an emoji by linear search over the example group's list, comparing identity
        // codes with equals. It returns null when no entry matches.
        easeUI.setEmojiconInfoProvider(new EaseUI.EaseEmojiconInfoProvider() {

            @Override
            public EaseEmojicon getEmojiconInfo(String emojiconIdentityCode) {
                for (EaseEmojicon emojicon : EmojiconExampleGroupData.getData().getEmojiconList()) {
                    if (emojicon.getIdentityCode().equals(emojiconIdentityCode)) {
                        return emojicon;
                    }
                }
                return null;
            }

            @Override
            public Map<String, Object> getTextEmojiconMapping() {
                // No text-to-emoji mapping is supplied.
                return null;
            }
        });

        //获取通知及其他设置提供者
        easeUI.setSettingsProvider(new EaseUI.EaseSettingsProvider() {

            // The message argument is ignored; the user's vibrate setting in EaseModel decides for
            // every message.
            @Override
            public boolean isMsgVibrateAllowed(EMMessage message) {
                //收消息震动
                return easeModel.getSettingMsgVibrate();
            }

            @Override
            public boolean isMsgSoundAllowed(EMMessage message) {
                return easeModel.getSettingMsgSound();
            }

            // Both branches read the same EaseModel notification setting, so a null message gives
            // the same answer as any other.
            @Override
            public boolean isMsgNotifyAllowed(EMMessage message) {
                if (message == null) {
                    return easeModel.getSettingMsgNotification();
                }
                return easeModel.getSettingMsgNotification();
            }

            @Override
            public boolean isSpeakerOpened() {
                // The speaker is reported as open unconditionally.
                return true;
            }
        });


        //设置新消息通知栏消息提醒的自定义
        easeUI.getNotifier().setNotificationInfoProvider(new EaseNotifier.EaseNotificationInfoProvider() {


            // Builds the ticker text: reloads the user, takes EaseUI's digest of the message, and
            // prefixes it with the sender's nickname for single chats or the group name otherwise.
            @Override
            //获取缺省通知栏文字
            public String getDisplayedText(EMMessage message) {
                // The database lookups below are keyed by userId, which this call refreshes.
                getUserIdAndToken(mContext);

                String ticker = EaseCommonUtils.getMessageDigest(message, appContext);
                if (message.getType() == EMMessage.Type.TXT) {
                    // Replaces each bracketed token of two or three characters with the emoji
                    // placeholder. For example "ok[ab]" becomes "ok[表情]", while "[a]" and "[abcd]"
                    // are left unchanged.
                    ticker = ticker.replaceAll("\\[.{2,3}\\]", "[表情]");
                }
                String topStr = "";
                EMMessage.ChatType chatType = message.getChatType();

                // For a single chat the contact is found by sender id. For other chat types
                // message.getTo() is the group id.
                if (chatType == EMMessage.ChatType.Chat) {
                    //单聊
                    try {
                        // If the lookup throws, for example on a missing row, topStr stays "" and
                        // only the ticker is shown.
                        Contact contact = IMV2Contactdb.getContactFromDb(appContext, userId + "", message.getFrom());
                        topStr = contact.getImNickName() + ":";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    //群聊
                    try {
                        // The group lookup takes (context, groupId, userId), while the contact
                        // lookup above takes (context, userId, imId); keep that argument order
                        // when editing.
                        ContactGroup contactGroup = IMV2GroupContactdb.getGroupFromDb(appContext, message.getTo(), userId + "");
                        topStr = contactGroup.getGroupName() + ":";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // With group name "Team" and digest "hello" the result is "Team:hello".
                return topStr + ticker;
            }


            // Text for the status bar. When messageNum is 1 it builds a sender-prefixed digest;
            // for larger counts it returns a summary, so fromUsersNum 2 and messageNum 5 give
            // "2个联系人发来5条消息".
            @Override
            public String getLatestText(EMMessage message, int fromUsersNum, int messageNum) {
                //获取缺省status bar 提示文本
                getUserIdAndToken(mContext);
                if (messageNum == 1) {
                    //单联系人发消息的第一条时走这里
                    String topStr = "";
                    String nickname = "";
                    EMMessage.ChatType chatType = message.getChatType();

                    if (chatType == EMMessage.ChatType.Chat) {
                        //单聊
                        try {
                            Contact contact = IMV2Contactdb.getContactFromDb(appContext, userId + "", message.getFrom());
                            nickname = contact.getImNickName();
                            // A null nickname leaves topStr empty instead of producing "null:".
                            if (nickname != null) topStr = nickname + ":";
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        //群聊
                        try {
                            // In a group the name comes from the member record keyed by user,
                            // group id and sender, not from the contacts table.
                            Contact groupContact = IMV2GroupContactdb.getGroupContactFromDb(appContext, userId + "", message.getTo(), message.getFrom());
                            nickname = groupContact.getGroupimNickName();
                            if (nickname != null) topStr = nickname + ":";
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    String ticker = EaseCommonUtils.getMessageDigest(message, appContext);
                    if (message.getType() == EMMessage.Type.TXT) {
                        ticker = ticker.replaceAll("\\[.{2,3}\\]", "[表情]");
                        // Only text messages get the nickname prefix; other types return the bare
                        // digest.
                        return topStr + ticker;
                    } else {
                        return ticker;
                    }
                } else {
                    return fromUsersNum + "个联系人发来"+ messageNum + "条消息";
                }


            }

            @Override
            //通知栏点击intent
            public Intent getLaunchIntent(EMMessage message) {
                // Asks the router for the "/chat/main" component. When it returns null, a plain
                // Intent is used instead so the extras below can still be attached.
                Intent intent = FeatureRouter.getInstance().createComponentIntent("/chat/main");

                if (intent == null) {
                    intent = new Intent();
                }
                EMMessage.ChatType chatType = message.getChatType();

                // Start as empty objects so that a lookup which throws still leaves an object to
                // read from.
                Contact contact = new Contact();
                ContactGroup group = new ContactGroup();

                try {
                    // Both lookups run for every message, although only one of the two results is
                    // used depending on chat type.
                    contact = IMV2Contactdb.getContactFromDb(mContext, userId + "", message.getFrom());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    group = IMV2GroupContactdb.getGroupFromDb(mContext, message.getTo(), userId + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // chatType 1 carries the sender id, avatar, remark and nickname. Every other chat
                // type gets chatType 2 with the recipient id and group name.
                if (chatType == EMMessage.ChatType.Chat) {
                    intent.putExtra("imUserImage", contact.getImUserImage());
                    intent.putExtra("imUserId", message.getFrom());
                    intent.putExtra("chatType", 1);
                    intent.putExtra("remarkName", contact.getRemarkName());

                    intent.putExtra("imNickname", contact.getImNickName());
                } else {
                    intent.putExtra("imUserId", message.getTo());
                    intent.putExtra("chatType", 2);
                    intent.putExtra("imNickname", group.getGroupName());

                }

                return intent;
            }

            // The launcher icon and a fixed title are used for every notification.
            @Override
            public int getSmallIcon(EMMessage message) {
                //设置小图标
                return R.drawable.ic_launcher;
            }

            @Override
            public String getTitle(EMMessage message) {
                //修改标题
                return "医库";
            }
        });
    }


    /**
     * set global listener
     */
    private void setGlobalListeners() {
        // Maps SDK disconnect codes to app reactions; codes outside the four checked are only
        // logged.
        connectionListener = new EMConnectionListener() {
            @Override
            public void onDisconnected(int error) {
                Log.i("环信连接状态", "onDisconnect___" + error);
                // Per the comments, 207 is treated as a removed account and 206 as a login
                // elsewhere. 217 takes the same conflict path as 206.
                if (error == 207) {
                    // 帐号被移除
                    Log.i("环信连接状态", "显示帐号已经被移除");
                    onCurrentAccountRemoved();
                } else if (error == 206) {
                    // 帐号在其他设备登录
                    Log.i("环信连接状态", "显示帐号在其他设备登录error=" + error);
                    onConnectionConflict(error);
                } else if (error == 217) {
                    Log.i("环信连接状态", "显示帐号在其他设备登录error=" + error);
                    onConnectionConflict(error);
                } else if (error == 216) {
                    // 修改密码后被踢下线
                    if (StringConstant.isModifyPsw) {
                        // For 216, the password-changed screen is shown only when
                        // StringConstant.isModifyPsw is set; otherwise it is handled as a
                        // conflict.
                        onPasswordChanged();
                    } else {
                        onConnectionConflict(error);
                    }

                }
            }

            @Override
            public void onConnected() {
                Log.i("环信连接状态", "重连成功");

            }
        };

        // The connection listener is registered first, then group and contact, then message
        // listeners, all during init.
        EMClient.getInstance().addConnectionListener(connectionListener);
        registerGroupAndContactListener();
        registerEventListener();

    }

    // 当前帐号被移除时回到主页面
    protected void onCurrentAccountRemoved() {
        // NEW_TASK is required to start an activity from a non-activity context, and CLEAR_TASK,
        // which takes effect only with NEW_TASK, removes the existing back stack before
        // MainActivity opens with ACCOUNT_REMOVED set to true.
        Intent intent = new Intent(appContext, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(ACCOUNT_REMOVED, true);
        appContext.startActivity(intent);
    }

    /**
     * Same fresh-task launch as above, but marks the conflict extra false and the change_pwd extra
     * true so MainActivity can tell the two cases apart.
     */
    protected void onPasswordChanged() {
        Intent intent = new Intent(appContext, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(ACCOUNT_CONFLICT, false);
        intent.putExtra(ACCOUNT_CHANGE_NUMBER, true);
        appContext.startActivity(intent);
    }

    protected void onConnectionConflict(int error) {

    }

    /**
     * Adds a group change listener and sets the contact listener once per registration cycle;
     * logout's reset reopens the guard.
     */
    public void registerGroupAndContactListener() {

        if (!isGroupAndContactListenerRegisted) {
            EMClient.getInstance().groupManager().addGroupChangeListener(new MyGroupChangeListener());

            EMClient.getInstance().contactManager().setContactListener(new MyContactListener());
            isGroupAndContactListenerRegisted = true;
        }

    }

    /**
     * Registers the message listener; of its callbacks, only onMessageReceived does any work.
     */
    protected void registerEventListener() {
        messageListener = new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {

                // User data is reloaded for each message. The loop stops at the first message for
                // which messageNotify returns true, so later messages in that batch are not
                // handled by this loop.
                for (EMMessage message : messages) {
                    getUserIdAndToken(mContext);
                    //应用在后台，不需要刷新UI,通知栏提示新消息
                    if (messageNotify(message)) {
                        break;
                    }

                }
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
            }

            @Override
            public void onMessageRead(List<EMMessage> messages) {
            }

            @Override
            public void onMessageDelivered(List<EMMessage> message) {
            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
            }

            @Override
            public void onMessageRecalled(List<EMMessage> messages) {
            }

        };
        EMClient.getInstance().chatManager().addMessageListener(messageListener);

    }

    /**
     * Exposes the EaseModel built in init, which the settings provider reads for vibrate, sound
     * and notification flags.
     */
    public EaseModel getModel() {
        return easeModel;
    }


    /**
     * 收到消息时发出通知，并同步群组和联系人信息
     *
     * @param message
     * @return 为true时不再处理后续消息
     */

    private boolean messageNotify(final EMMessage message) {
        //如果当前activity栈中没有activity,发出系统通知
        if (BaseActivity.stackActivity().size() <= 0) {
            // messageNotify raises a system notification only when BaseActivity's activity stack
            // is empty. It then syncs the sender or group into local storage and returns true only
            // when the group was unknown locally.
            Log.i("imhelper---消息监听", "BaseActivity.stackActivity().size()<=0");
            // Group messages notify unless the preference userId + "receiveNotNoifyGroup" +
            // groupId is true; for user 42 and group "g1" the key is "42receiveNotNoifyGroupg1".
            // Chat-room messages never notify, and single-chat messages notify unless the contact
            // is marked no-disturb.
            if (message.getChatType() == EMMessage.ChatType.GroupChat) {
                //如果没有设置消息免打扰
                if (!spu.loadBooleanPrefer(userId + "receiveNotNoifyGroup" + message.getTo())) {
                    getNotifier().onNewMsg(message);
                }

            } else if (message.getChatType() == EMMessage.ChatType.ChatRoom) {

            } else {
                if (message.getChatType() == EMMessage.ChatType.Chat) {
                    if (!IMV2Contactdb.isNoDisturb(mContext, userId + "", message.getFrom())) {
                        getNotifier().onNewMsg(message);
                    }
                }
            }
        }

        //收到消息发现没有在Activity里面直接获取详情然后存入数据库实现业务
        if (message.getChatType() == EMMessage.ChatType.GroupChat) {
            // A message from a group not yet in the local database triggers a background fetch of
            // the group details before the member sync.
            final String groupid = message.getTo();
            boolean isExistGroup = false;
            try {
                isExistGroup = IMV2GroupContactdb.isExistGroup(mContext, userId + "", groupid);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!isExistGroup) {
                // The finally block runs the member sync, broadcast and unread refresh even when
                // the group detail fetch throws.
                new Thread(() -> {
                    try {
                        IMV2Conn.getGroupDetialList(mContext, userId + "", token, groupid);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            isExistGroupContact(message, groupid);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        broadcastManager.sendBroadcast(new Intent("com.solvezo.zhenlipai.messagereceiver"));
                        if (MainActivity.mMainActivity != null) {
                            MainActivity.mMainActivity.updateUnreadLabel();
                        }
                    }
                }).start();
                // Returning true tells onMessageReceived to stop processing the rest of the batch.
                return true;
            } else {
                try {
                    // A known group's system message carries JSON in "ischat_systemmsg_ext".
                    // Datatype 3 with a non-empty "attr" renames the stored group, so
                    // {"datatype":3,"attr":"Team"} stores "Team" as the group name.
                    if (message.getBooleanAttribute("ischat_systemmsg", false)) {
                        String controlCode = message.getStringAttribute("ischat_systemmsg_ext", "");
                        JSONObject jsonObject = new JSONObject(controlCode);
                        int datatype = jsonObject.getInt("datatype");
                        if (datatype == 3) {
                            String chatroomname = jsonObject.getString("attr");
                            if (!CheckUtils.isEmptyOrNull(chatroomname)) {
                                //群聊名称修改
                                IMV2GroupContactdb.updateGroupNameToDb(mContext, String.valueOf(userId), groupid, chatroomname);
                            }
                        }
                    }
                } catch (Exception e) {
                    // A parse failure is only printed, so the member sync and broadcasts below
                    // still run.
                    e.printStackTrace();
                }
                // For a known group the member sync and broadcast run on the listener's thread,
                // unlike the unknown-group path above.
                try {
                    isExistGroupContact(message, groupid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                broadcastManager.sendBroadcast(new Intent("com.solvezo.zhenlipai.messagereceiver"));

                if (MainActivity.mMainActivity != null) {
                    MainActivity.mMainActivity.updateUnreadLabel();
                }
            }
        } else {
            // Every non-group message, single chat or chat room, takes this path.
            final String from = message.getFrom();
            final String to = message.getTo();
            final String msg = message.getBody().toString();
            Log.i("fromid", from);
            Log.i("toid", to);
            Log.i("msg", msg);
            final Intent messageReceiver = new Intent("com.solvezo.zhenlipai.messagereceiver");


            //判断如果是微信二维码添加的病人
            new Thread(() -> {
                if (from.startsWith("lwx_")) {
                    try {
                        MypatientBusinessImpl.getInstance(mContext).addQRpatient(userId + "", token, from);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        broadcastManager.sendBroadcast(messageReceiver);
                        if (MainActivity.mMainActivity != null) {
                            MainActivity.mMainActivity.updateUnreadLabel();
                        }
                    }
                } else {
                    //判断是好友
                    try {
                        if (!IMV2Contactdb.isExist(mContext, userId + "", from)) {
                            List<String> ids = new ArrayList<>();
                            ids.add(from);
                            // Fetches the single sender's contact details, then stores them with
                            // the false flag; addContacts passes true for the same call.
                            List<Contact> contactList = IMV2Conn.getContactsbyIdsFromHttp(userId + "", token, ids);
                            //添加到数据库

                            Log.i("IMV2Contactdb收到消息==", "走到了addContacts2Db");
                            IMV2Contactdb.addContacts2Db(mContext, userId + "", contactList, false);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The broadcast and unread refresh sit in finally so the UI updates even
                        // when the fetch or insert fails.
                        broadcastManager.sendBroadcast(messageReceiver);
                        if (MainActivity.mMainActivity != null) {
                            MainActivity.mMainActivity.updateUnreadLabel();
                        }

                    }

                }
            }).start();
        }


        // Every path except the unknown-group one returns false, so the caller moves on to the
        // next message.
        return false;
    }

    /**
     * 如果群消息发现存在群但是没有该好友信息，就添加
     *
     * @param message
     */

    private void isExistGroupContact(final EMMessage message, final String groupid) throws Exception {
        // isExistGroupContact adds the sender as a member of a known group when the member row is
        // missing. The member's nickname and avatar are fetched over HTTP on a new thread, and the
        // group's name and image are copied with null replaced by "".
        if (!IMV2GroupContactdb.isExistGroupContact(mContext, String.valueOf(userId), groupid, message.getFrom())) {
            final ContactGroup contactGroup = IMV2GroupContactdb.getGroupFromDb(mContext, groupid, String.valueOf(userId));

            // If the group itself is not stored, nothing is fetched.
            if (contactGroup != null) {
                new Thread(() -> {
                    ContactDetialBean contactDetialBean = IMV2Conn.getContactDetialFromHttp(String.valueOf(userId), token, message.getFrom());
                    if (contactDetialBean != null && contactDetialBean.getContact() != null) {
                        try {
                            ContactGroup groupContact = new ContactGroup();
                            groupContact.setGroupId(groupid);
                            groupContact.setGroupName(contactGroup.getGroupName() == null ? "" : contactGroup.getGroupName());
                            groupContact.setGroupImage(contactGroup.getGroupImage() != null ? contactGroup.getGroupImage() : "");
                            groupContact.setGroupimUserId(message.getFrom());
                            groupContact.setGroupimNickName(contactDetialBean.getContact().getImNickName());
                            groupContact.setGroupimUserImage(contactDetialBean.getContact().getImUserImage());
                            IMV2GroupContactdb.addGroupContactToDb(mContext, String.valueOf(userId), groupContact);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        }
    }


    /**
     * Delegates to the SDK's record of a previous login rather than checking the live connection.
     */
    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }


    /**
     * 修改用户昵称
     *
     * @throws HyphenateException
     */
    public boolean updateCurrentUserNick(String nickName) throws HyphenateException {
        // Sends the nickname update asynchronously with empty callbacks and returns true
        // immediately. The return value therefore says nothing about whether the server accepted
        // the change.
        EMClient.getInstance().userInfoManager().updateOwnInfoByAttribute(EMUserInfo.EMUserInfoType.NICKNAME, nickName, new EMValueCallBack<String>() {
            @Override
            public void onSuccess(String value) {
            }

            @Override
            public void onError(int error, String errorMsg) {
            }
        });  //需异步处理
        return true;
    }

    /**
     * Needs easeUI, which only a successful init sets.
     */
    public EaseNotifier getNotifier() {
        return easeUI.getNotifier();
    }


    /**
     * logout
     *
     * @param unbindDeviceToken 是否需要解绑deviceToken
     * @param callback          callback
     */
    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        // Wraps the caller's callback, which may be null, so that reset runs on both success and
        // error before the caller is told the outcome.
        EMClient.getInstance().logout(unbindDeviceToken, new EMCallBack() {

            @Override
            public void onSuccess() {
                Log.i("环信连接状态", "退出登录成功");
                reset();
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (callback != null) {
                    callback.onProgress(progress, status);
                }
            }

            @Override
            public void onError(int code, String error) {
                Log.i("环信连接状态", "退出登录失败");
                reset();
                if (callback != null) {
                    callback.onError(code, error);
                }
            }
        });
    }

    /**
     * Only reopens the group and contact listener guard; the other listeners and fields are left
     * as they are.
     */
    synchronized void reset() {
        isGroupAndContactListenerRegisted = false;

    }

    /**
     * Fetches one contact by IM id on a new thread, stores it with the true flag, then broadcasts
     * the contacts change and refreshes the unread label. The isLoginUserInvite argument is not
     * read.
     */
    synchronized void addContacts(String imUserId, final boolean isLoginUserInvite) {
        final List<String> ids = new ArrayList<>();
        ids.add(imUserId);
        new Thread(() -> {
            try {
                List<Contact> contactList = IMV2Conn.getContactsbyIdsFromHttp(userId + "", token, ids);
                //添加到数据库
                Log.i("IMV2Contactdb添加联系人==", "走到了addContacts2Db");
                IMV2Contactdb.addContacts2Db(appContext, userId + "", contactList, true);
                broadcastManager.sendBroadcast(new Intent("com.solvezo.zhenlipai.contactsreceiver"));
                MainActivity.mMainActivity.updateUnreadLabel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }


    /**
     * Handles an added "lwx_" contact as a patient. substring(4) strips the four-character prefix,
     * so "lwx_123" gives patient id "123", whose details are fetched, saved to the server as a
     * case and stored locally.
     */
    synchronized void addMyPatientContacts(String imUserId) {


        new Thread(() -> {
            try {
                String patientId = imUserId.substring(4);
                MyPatient patient = CasesConn.getPatientDetial(patientId);
                if (patient != null) {
                    List<MyPatient> myPatientList = MypatientBusinessImpl.getInstance(appContext).queryMypatientFromDb(0, userId, "", imUserId.substring(4));
                    if (myPatientList != null && myPatientList.size() > 0) {
                        // Every local match is visited, so the last record in the list decides the
                        // caseGuid.
                        for (MyPatient myPatient : myPatientList) {
                            // A stored caseGuid is treated as missing when it is null, the literal
                            // text "null" or empty. In that case a new one is built as userId
                            // followed by a random UUID, for example "42" plus the UUID text.
                            if (myPatient.getCaseGuid() != null && !myPatient.getCaseGuid().equals("null") && !myPatient.getCaseGuid().equals("")) {
                                patient.setCaseGuid(myPatient.getCaseGuid());
                            } else {
                                patient.setCaseGuid(userId + UUID.randomUUID().toString());
                            }
                        }
                    } else {
                        patient.setCaseGuid(userId + UUID.randomUUID().toString());
                    }
                    try {
                        // Builds the patient JSON sent as the case body; patgroupid is fixed at
                        // "-3".
                        JSONObject obj = new JSONObject();
                        obj.put("patname", patient.getImNickName());
                        obj.put("patgender", patient.getSex());
                        obj.put("patlinkphone", patient.getPhoneNum());
                        obj.put("patguid", patient.getPatientGuid());
                        obj.put("patgroupid", "-3");
                        obj.put("patbirthday", patient.getBirthday());
                        obj.put("patremark", patient.getPatientRemark());
                        // The timestamp argument is CalendarUtils' date for today joined with "
                        // 0:0:0", passed through dataToStamp and sent as text.
                        addResult = CasesConn.theDataSaveToHttp(true, false, userId, token, patient.getCaseGuid(), 2, "", obj.toString(), "", CalendarUtils.dataToStamp(CalendarUtils.getDate() + " 0:0:0") + "", mContext);
                        // Status 0 stores the patient as is. Any other status, or an exception
                        // while building or saving, stores it with isSaveToHttp set to 1.
                        if (addResult.getStatus() == 0) {
                            MypatientBusinessImpl.getInstance(appContext).insertMypatientToDb(patient, userId);
                        } else {
                            patient.setIsSaveToHttp(1);
                            MypatientBusinessImpl.getInstance(appContext).insertMypatientToDb(patient, userId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        patient.setIsSaveToHttp(1);
                        MypatientBusinessImpl.getInstance(appContext).insertMypatientToDb(patient, userId);
                    }
                }
                // Broadcasts even when the patient detail came back null.
                broadcastManager.sendBroadcast(new Intent("com.solvezo.zhenlipai.contactsreceiver"));
                MainActivity.mMainActivity.updateUnreadLabel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Marks the conversation read first so the unread count drops, then deletes both the contact
     * row and any stored invitation, and broadcasts both contact and message changes.
     */
    private void deleteContacts(final String imUserId) {
        final List<String> ids = new ArrayList<>();
        ids.add(imUserId);
        new Thread(() -> {
            try {
                EMConversation conversation = EMClient.getInstance().chatManager().getConversation(imUserId);
                if (conversation != null) {
                    conversation.markAllMessagesAsRead();
                }
                IMV2Contactdb.deleteContact(appContext, imUserId, userId + "");
                IMV2Contactdb.deleteContactInvited(appContext, imUserId, userId + "");
                broadcastManager.sendBroadcast(new Intent("com.solvezo.zhenlipai.contactsreceiver"));
                broadcastManager.sendBroadcast(new Intent("com.solvezo.zhenlipai.messagereceiver"));
                MainActivity.mMainActivity.updateUnreadLabel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * A removed "lwx_" contact is not deleted. The patient keyed by the id without prefix is
     * updated with isWeChatPat 0, and the inner try lets the broadcasts run even if that update
     * fails.
     */
    private void deleteMyPatientContacts(final String imUserId) {
        new Thread(() -> {
            try {
                MyPatient myPatient = new MyPatient();
                myPatient.setPatientId(imUserId.substring(4));
                myPatient.setIsWeChatPat(0);
                try {
                    MypatientBusinessImpl.getInstance(appContext).updateMypatientFromDb(myPatient, userId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                broadcastManager.sendBroadcast(new Intent("com.solvezo.zhenlipai.contactsreceiver"));
                broadcastManager.sendBroadcast(new Intent("com.solvezo.zhenlipai.messagereceiver"));
                MainActivity.mMainActivity.updateUnreadLabel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }


    private void addContactsInvited(final ContactsInvited bean) {
        new Thread(() -> {
            try {
                Log.i("imhelper------- ", "进入addContactsInvited---userId=" + userId);

                // addInvited returns a status. 1 and -1 end the thread silently; any other value
                // plays the tone and vibration, refreshes the label and broadcasts.
                int status = IMV2Contactdb.addInvited(appContext, bean, userId + "", token);

                if (status == 1 || status == -1) {
                    return;
                } else {
                    //发送邀请提示通知
                    getNotifier().viberateAndPlayTone(null);
                    if (MainActivity.mMainActivity != null) {
                        MainActivity.mMainActivity.updateUnreadLabel();
                    }
                    broadcastManager.sendBroadcast(new Intent("com.solvezo.zhenlipai.contactsreceiver"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();

    }

    private void addMyPatientInvited(final ContactsInvited bean) {
        new Thread(() -> {
            try {
                Log.i("imhelper------- ", "addMyPatientInvited---userId=" + userId);
                // Same status handling as addContactsInvited, but the invitation is stored through
                // the patient business layer.
                int patientStatus = MypatientBusinessImpl.getInstance(appContext).addInvited(bean, userId + "", token);

                if (patientStatus == 1 || patientStatus == -1) {
                    return;
                } else {
                    getNotifier().viberateAndPlayTone(null);
                    if (MainActivity.mMainActivity != null) {
                        MainActivity.mMainActivity.updateUnreadLabel();
                    }
                    broadcastManager.sendBroadcast(new Intent("com.solvezo.zhenlipai.contactsreceiver"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Filled by getUserIdAndToken; messageNotify and the HTTP helpers read them.
     */
    private SharedPreferenceUtil spu;
    private String token;


    /**
     * An inner class, so every callback reads the outer userId, token and mContext. Most callbacks
     * only log. Real work happens on removal, destruction, auto-accept, owner change and member
     * exit.
     */
    class MyGroupChangeListener implements EMGroupChangeListener {

        @Override
        public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {
            //类型：接收到群加入邀请。--- groupId==新加入的group的Id
            //  groupname==被邀请的群
            //inviter== 邀请人的username
            Log.i("imhelper-群组变动监听 ** ", " /接收到群组加入邀请/onInvitationReceived");

        }

        @Override

        public void onRequestToJoinReceived(String groupId, String groupName, String applicant, String reason) {
            //类型：用户申请加入群。--- groupId==被申请的群的Id
            //  groupname==被申请的群
            //applicant==申请人的用户名
            Log.i("imhelper-群组变动监听 ** ", " /用户申请加入群/onRequestToJoinReceived");


        }

        @Override
        public void onRequestToJoinAccepted(String groupId, String groupName, String accepter) {
            //类型：加群申请被同意。--- groupId==加入的群的Id
            //  groupName==加入的群
            //accepter==同意者的用户名
            Log.i("imhelper-群组变动监听 ** ", " /加群申请被同意/onRequestToJoinAccepted");


        }

        @Override
        public void onRequestToJoinDeclined(String groupId, String groupName, String decliner, String reason) {
            //类型：加群申请被拒绝。--- groupId==加群申请被拒绝的加入的群的Id
            //  groupname==加群申请被拒绝的群名
            //decliner==拒绝群加入申请的用户名
            Log.i("imhelper-群组变动监听 ** ", " /加群申请被拒绝/onRequestToJoinDeclined");


        }

        @Override
        public void onInvitationAccepted(String groupId, String invitee, String reason) {
            //类型：群邀请被同意。 ---groupId==群组ID
            //invitee == 同意被邀请人的用户名
            // reason==同意原因
            Log.i("imhelper-群组变动监听 ** ", " /群组邀请被同意/onInvitationAccepted");


        }

        @Override
        public void onInvitationDeclined(String groupId, String invitee, String reason) {
            //类型：群聊邀请被拒绝。 ---groupId==拒绝进入群组ID
            //invitee == 拒绝被邀请人的用户名
            // reason==拒绝原因
            Log.i("imhelper-群组变动监听 ** ", " /群聊邀请被拒绝/onInvitationDeclined");

        }

        /**
         * Removes the group locally when the current user is removed.
         * GroupDetialActivity.isExitedGroup, when set, is a comma-separated value whose second
         * part is compared with groupId.
         */
        @Override
        public void onUserRemoved(String groupId, String groupName) {

            Log.i("imhelper---群组变动监听", " //当前用户被管理员移除出群聊--------groupId=" + groupId + "     groupName==" + groupName);
            getUserIdAndToken(mContext);
            if (!CheckUtils.isEmptyOrNull(GroupDetialActivity.isExitedGroup)) {
                String[] array = GroupDetialActivity.isExitedGroup.split(",");
                // With isExitedGroup "x,g1" and groupId "g1" no toast is shown. The unconditional
                // delete further down still removes the group, and the field is cleared in both
                // branches.
                if (array.length > 1) {
                    if (!array[1].equals(groupId) && MainActivity.mMainActivity != null) {
                        MainActivity.mMainActivity.toastDeleteNotification("您已被管理员移除群聊“" + groupName + "”");
                        try {
                            IMV2GroupContactdb.deleteGroupFromDb(mContext, userId + "", groupId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
                GroupDetialActivity.isExitedGroup = null;
            } else {
                if (MainActivity.mMainActivity != null) {
                    MainActivity.mMainActivity.toastDeleteNotification("您已被管理员移除群聊“" + groupName + "”");
                    try {
                        IMV2GroupContactdb.deleteGroupFromDb(mContext, userId + "", groupId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                GroupDetialActivity.isExitedGroup = null;
            }

            try {
                // This delete runs whichever branch was taken above, followed by the unread
                // refresh and the group broadcast.
                IMV2GroupContactdb.deleteGroupFromDb(mContext, userId + "", groupId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (MainActivity.mMainActivity != null) {
                MainActivity.mMainActivity.updateUnreadLabel();
            }


            Intent groupReceiver = new Intent("com.solvezo.zhenlipai.groupreceiver");
            broadcastManager.sendBroadcast(groupReceiver);
        }


        /**
         * Deletes the disbanded group locally, refreshes the unread label and broadcasts the group
         * change.
         */
        @Override
        public void onGroupDestroyed(String groupId, String groupName) {
            Log.i("imhelper---群组变动监听", " //群聊被创建者解散--------groupId=" + groupId + "     s1==" + groupName);
            getUserIdAndToken(mContext);
            // 群被解散
            try {
                IMV2GroupContactdb.deleteGroupFromDb(mContext, userId + "", groupId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (MainActivity.mMainActivity != null) {
                MainActivity.mMainActivity.updateUnreadLabel();
            }

            Intent groupReceiver = new Intent("com.solvezo.zhenlipai.groupreceiver");
            broadcastManager.sendBroadcast(groupReceiver);
        }

        /**
         * Fetches the group from the SDK server and then the app's group details, both on the
         * callback thread. The group broadcast is sent only if both calls succeed.
         */
        @Override
        public void onAutoAcceptInvitationFromGroup(String groupId, String inviter, String inviteMessage) {
            Log.i("imhelper---群组变动监听", "   /接收邀请时自动加入到群组的通知/onAutoAcceptInvitationFromGroup--------inviter=" + inviter + " inviteMessage==" + inviteMessage + " groupId==" + groupId);
            getUserIdAndToken(mContext);

            try {
                EMClient.getInstance().groupManager().getGroupFromServer(groupId, true);
                IMV2Conn.getGroupDetialList(mContext, userId + "", token, groupId);
                Intent groupReceiver = new Intent("com.solvezo.zhenlipai.groupreceiver");
                broadcastManager.sendBroadcast(groupReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onMuteListAdded(String groupId, List<String> mutes, long muteExpire) {
            Log.i("imhelper-群组变动监听 ** ", " //onMuteListAdded");

        }

        @Override
        public void onMuteListRemoved(String groupId, List<String> mutes) {
            Log.i("imhelper-群组变动监听 ** ", " //onMuteListRemoved");

        }

        @Override
        public void onAdminAdded(String groupId, String administrator) {
            Log.i("imhelper-群组变动监听 ** ", " //onAdminAdded");

        }

        @Override
        public void onAdminRemoved(String groupId, String administrator) {
            Log.i("imhelper-群组变动监听 ** ", " //onAdminRemoved");

        }


        @Override
        public void onAllMemberMuteStateChanged(String groupId, boolean isMuted) {

        }

        /**
         * Posts a local notice of the new owner into the group conversation. The nickname is tried
         * from the contacts table, then the group member table, then HTTP, and the first non-null
         * one is used.
         */
        @Override
        public void onOwnerChanged(String groupId, String newOwner, String oldOwner) {
            Log.i("imhelper-群组变动监听 ** ", " //onOwnerChanged----groupId=" + groupId + "----newOwner=" + newOwner + "----oldOwner=" + oldOwner);
            new Thread(() -> {
                Contact contact = null;
                try {
                    contact = IMV2Contactdb.getContactFromDb(mContext, userId + "", newOwner);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (contact != null && contact.getImNickName() != null) {
                    // The text is the quoted nickname, "已成为新群主" and the owner id, so nickname Ann
                    // and owner u1 give "“Ann”已成为新群主u1". Setting ischat_systemmsg marks it for the
                    // system-message handling in messageNotify.
                    EMMessage sendMessage = EMMessage.createTxtSendMessage("“" + contact.getImNickName() + "”已成为新群主" + newOwner, groupId);
                    sendMessage.setAttribute("ischat_systemmsg", true);
                    sendMessage.setAttribute("ischat_systemmsg_ext", "“" + contact.getImNickName() + "”已成为新群主" + newOwner);
                    EMClient.getInstance().chatManager().getConversation(groupId).appendMessage(sendMessage);
                    Intent notifyIntent = new Intent("com.solvezo.zhenlipai.messagereceiver");
                    broadcastManager.sendBroadcast(notifyIntent);
                } else {
                    Contact groupContact = null;
                    try {
                        groupContact = IMV2GroupContactdb.getGroupContactFromDb(mContext, userId + "", groupId, newOwner);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (groupContact != null && groupContact.getImNickName() != null) {
                        EMMessage sendMessage = EMMessage.createTxtSendMessage("“" + groupContact.getImNickName() + "”已成为新群主" + newOwner, groupId);
                        // In this branch the ext attribute omits the owner id, while the text
                        // still includes it.
                        sendMessage.setAttribute("ischat_systemmsg_ext", "“" + groupContact.getImNickName() + "”已成为新群主");
                        sendMessage.setAttribute("ischat_systemmsg", true);
                        EMClient.getInstance().chatManager().getConversation(groupId).appendMessage(sendMessage);
                        Intent notifyIntent = new Intent("com.solvezo.zhenlipai.messagereceiver");
                        broadcastManager.sendBroadcast(notifyIntent);

                    } else {
                        List<String> chatUserids = new ArrayList<>();
                        chatUserids.add(newOwner);
                        List<Contact> list = null;
                        try {
                            list = IMV2Conn.getContactsbyIdsFromHttp(userId + "", token, chatUserids);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // If all three lookups fail, no notice is added.
                        if (list != null && list.size() > 0 && list.get(0) != null) {

                            String chatName = list.get(0).getImNickName();
                            if (chatName != null) {
                                EMMessage sendMessage = EMMessage.createTxtSendMessage("“" + chatName + "”已成为新群主" + newOwner, groupId);
                                sendMessage.setAttribute("ischat_systemmsg", true);
                                sendMessage.setAttribute("ischat_systemmsg_ext", "“" + chatName + "”已成为新群主" + newOwner);
                                EMClient.getInstance().chatManager().getConversation(groupId).appendMessage(sendMessage);
                                Intent notifyIntent = new Intent("com.solvezo.zhenlipai.messagereceiver");
                                broadcastManager.sendBroadcast(notifyIntent);
                            }
                        }
                    }
                }
            }).start();

        }

        @Override
        public void onMemberJoined(String groupId, String s1) {

            Log.i("imhelper-群组变动监听 ** ", " /群组加入新成员通知/onRequestToJoinDeclined--------s=" + groupId + "     s1==" + s1);


        }


        /**
         * Deletes the departed member's row for this group; no broadcast is sent.
         */
        @Override
        public void onMemberExited(String groupId, String s1) {
            Log.i("imhelper-群组变动监听 ** ", " /群成员退出通知/onRequestToJoinDeclined--------s=" + groupId + "     s1==" + s1);
            getUserIdAndToken(mContext);
            try {
                IMV2GroupContactdb.deleteGroupContactsFromDb(mContext, userId + "", groupId, s1);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        @Override
        public void onSharedFileAdded(String groupId, EMMucSharedFile sharedFile) {

        }

        @Override
        public void onSharedFileDeleted(String groupId, String fileId) {

        }

        @Override
        public void onAnnouncementChanged(String groupId, String announcement) {

        }

        @Override
        public void onWhiteListAdded(String groupId, List<String> whitelist) {

        }

        @Override
        public void onWhiteListRemoved(String groupId, List<String> whitelist) {

        }

    }

    /**
     * Routes contact events by the "lwx_" prefix: those IDs go to the patient store and all others
     * to the contacts table.
     */
    class MyContactListener implements EMContactListener {

        @Override
        public void onContactAdded(String username) {

            Log.i("imhelper---联系人", "增加了联系人onContactAdded--参数：username=" + username);
            // Reloads the user before choosing the add path, since both paths key their writes by
            // userId and token.
            getUserIdAndToken(mContext);
            if (username.startsWith("lwx_")) {
                addMyPatientContacts(username);
            } else {
                addContacts(username, false);
            }
        }

        @Override
        public void onContactDeleted(String username) {

            // isRemoveContact on ContactMainActivity or ContactsDetialActivity, when set, is
            // comma-separated with a user id second. The toast is skipped when that id equals the
            // removed username, and the field is cleared after the check.
            Log.i("imhelper---联系人", "我被删除了--参数：username=" + username);
            getUserIdAndToken(mContext);
            if (!CheckUtils.isEmptyOrNull(ContactMainActivity.isRemoveContact)) {
                String[] array = ContactMainActivity.isRemoveContact.split(",");
                if (array.length > 1) {
                    if (!array[1].equals(username) && MainActivity.mMainActivity != null) {
                        Contact contact = IMV2Contactdb.getContactFromDb(mContext, userId + "", username);
                        if (contact != null && contact.getImNickName() != null) {
                            MainActivity.mMainActivity.toastDeleteNotification("您已被好友“" + contact.getImNickName() + "”删除");
                        }
                    }
                }
                ContactMainActivity.isRemoveContact = null;
            } else if (!CheckUtils.isEmptyOrNull(ContactsDetialActivity.isRemoveContact)) {
                String[] array = ContactsDetialActivity.isRemoveContact.split(",");
                if (array.length > 1) {
                    if (!array[1].equals(username) && MainActivity.mMainActivity != null) {
                        Contact contact = IMV2Contactdb.getContactFromDb(mContext, userId + "", username);
                        if (contact != null && contact.getImNickName() != null) {
                            MainActivity.mMainActivity.toastDeleteNotification("您已被好友“" + contact.getImNickName() + "”删除");
                        }
                    }
                }
                ContactsDetialActivity.isRemoveContact = null;
            } else {
                if (MainActivity.mMainActivity != null) {
                    // The lookup must happen before the deletion below, which runs on another
                    // thread and removes the row holding the nickname.
                    Contact contact = IMV2Contactdb.getContactFromDb(mContext, userId + "", username);
                    if (contact != null && contact.getImNickName() != null) {
                        MainActivity.mMainActivity.toastDeleteNotification("您已被好友“" + contact.getImNickName() + "”删除");
                        ContactMainActivity.isRemoveContact = null;
                        ContactsDetialActivity.isRemoveContact = null;
                    }
                }
            }
            // The removal runs after the toast lookup so the contact's nickname is still
            // available.
            if (username.startsWith("lwx_")) {
                deleteMyPatientContacts(username);
            } else {
                deleteContacts(username);
            }
        }

        @Override
        public void onContactInvited(String username, String reason) {
            Log.i("imhelper---联系人", username + "请求加你为好友,reason: " + reason);
            getUserIdAndToken(mContext);
            // An invitation from the user's own id is ignored. Others are stored as
            // ContactsInvited with isAgree 0.
            if (!username.equals(userId + "")) {
                ContactsInvited bean = new ContactsInvited();
                bean.setImUserId(username);
                bean.setImReason(reason);
                bean.setIsAgree(0);

                if (username.startsWith("lwx_")) {
                    addMyPatientInvited(bean);
                    //通知病人匹配微信病人
                    if (GDLConstants.isAddQrPatient) {
                        Intent intent = new Intent("case_addoredit_patient_relate_wxpat");
                        intent.putExtra("wx_imuserid", username);
                        broadcastManager.sendBroadcast(intent);
                    }
                } else {
                    addContactsInvited(bean);
                }
            }
        }


        /**
         * Accepted and declined friend requests are only logged.
         */
        @Override
        public void onFriendRequestAccepted(String username) {
            Log.i("imhelper---联系人：", "onFriendRequestAccepted, s=" + username);
        }

        @Override

        public void onFriendRequestDeclined(String username) {
            Log.i("imhelper---联系人：", "onFriendRequestDeclined, s=" + username);
        }
    }
}
