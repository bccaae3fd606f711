/*
 * Runs the chat screen on top of the EaseUI chat fragment and acts as its own event listener. It
 * adds video and file entries to the input menu, adds extension attributes to every outgoing
 * message, and sends routes for avatar taps, bubble taps and long presses to other screens. Picked
 * videos and files come back through onActivityResult and are sent as messages, and a report
 * passed in the arguments is sent when the view is set up. Tapping a file message goes to
 * openFileMessage, which chooses one of four routes: a local file copied into a chat_files folder,
 * an in-app content uri, an external content uri that may first need a runtime permission, or the
 * SDK's remote-file screen. The two permission launchers are registered in onCreate, before the
 * fragment starts, and are unregistered in onDestroy.
 */
package com.solvezo.zhenlipai.activity.chat;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.provider.DocumentsContractCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.FragmentActivity;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMNormalFileMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.domain.EmojiconExampleGroupData;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.ui.EaseShowNormalFileActivity;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.FileUtils;
import com.hyphenate.util.PathUtil;
import com.solvezo.utils.permissionmgr.PermissionInfo;
import com.solvezo.utils.permissionmgr.PermissionManager;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chat.mypatients.bean.MyPatient;
import com.solvezo.zhenlipai.activity.chatnew.GroupDetialActivity;
import com.solvezo.zhenlipai.activity.chatnew.utils.IMV2GroupContactdb;
import com.solvezo.zhenlipai.activity.chatnew.utils.PopupMenu;
import com.solvezo.zhenlipai.activity.contacts.TransmitListActivity;
import com.solvezo.zhenlipai.activity.home.cases.newcases.ui.AddNewPatientActivity;
import com.solvezo.zhenlipai.activity.home.report.ReportBaseActivity;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.ContactGroup;
import com.solvezo.zhenlipai.common.entites.IMShareBean;
import com.solvezo.zhenlipai.common.entites.ReportBean;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * setUpView registers this fragment as its own EaseChatFragmentListener, so the on... callbacks
 * below are the listener methods the base chat fragment calls back into.
 */
public class ChatMainFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentListener {

    // 扩展菜单项
    private static final int ITEM_VIDEO = 11;
    /**
     * These ids are the ones matched in onExtendMenuItemClick. This class itself registers only
     * ITEM_VIDEO and ITEM_FILE in registerExtendMenuItem.
     */
    private static final int ITEM_FILE = 12;
    private static final int ITEM_VOICE_CALL = 13;
    private static final int ITEM_VIDEO_CALL = 14;

    // 音视频通话消息的自定义行类型
    private static final int MESSAGE_TYPE_SENT_VOICE_CALL = 1;
    /**
     * Values returned by CustomChatRowProvider.getCustomChatRowType. There are four, which matches
     * getCustomChatRowTypeCount, and 0 is returned for messages with no custom row.
     */
    private static final int MESSAGE_TYPE_RECV_VOICE_CALL = 2;
    private static final int MESSAGE_TYPE_SENT_VIDEO_CALL = 3;
    private static final int MESSAGE_TYPE_RECV_VIDEO_CALL = 4;

    /**
     * Request codes are a separate number space from the menu ids above, so
     * REQUEST_CODE_SELECT_VIDEO can share the value 11 with ITEM_VIDEO. onEnterToChatDetails
     * passes the literal 13, which equals REQUEST_CODE_GROUP_DETAIL, so its result reaches the
     * group-name branch.
     */
    private static final int REQUEST_CODE_SELECT_VIDEO = 11;
    private static final int REQUEST_CODE_SELECT_FILE = 12;
    private static final int REQUEST_CODE_GROUP_DETAIL = 13;
    /**
     * This code is checked before the RESULT_OK switch because its results use their own codes: 1
     * copies and 2 deletes.
     */
    private static final int REQUEST_CODE_CONTEXT_MENU = 14;


    /**
     * 是否人工指定的是聊天机器人
     */
    private boolean isRobot;

    /**
     * One popup instance is reused for every long press. Its click listener is replaced on each
     * press, so the callbacks always act on the message that was just pressed.
     */
    private PopupMenu popupMenu = new PopupMenu();


    /**
     * Bottom popup used to confirm deleting a message from the long-press menu.
     */
    private PopupWindowBottom windowBottom = new PopupWindowBottom();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Launchers must be registered before the fragment is started, hence onCreate.
        // PermissionManager.requirePermissions gets a bundle with the uri under "uri", and on
        // RESULT_OK the same key is read back, so the media view resumes with the file that was
        // first tapped.
        mMediaPermissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null && data.hasExtra("uri")) {
                            startUriView((Uri) data.getParcelableExtra("uri"));
                        }
                    }
                });
        // Same round trip as the media launcher, but the result resumes through startDocumentView.
        mDocumentPermissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null && data.hasExtra("uri")) {
                            startDocumentView((Uri) data.getParcelableExtra("uri"));
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Each launcher is null only if onCreate never ran, so it is checked before unregistering.
        if (mMediaPermissionLauncher != null) {
            mMediaPermissionLauncher.unregister();
        }
        if (mDocumentPermissionLauncher != null) {
            mDocumentPermissionLauncher.unregister();
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void setUpView() {
        // The listener is set before the base view setup, so the callbacks are in place while the
        // base fragment builds its views.
        setChatFragmentListener(this);
        super.setUpView();
        // add emoji group
        inputMenu.getEmojiconMenu().addEmojiconGroup(EmojiconExampleGroupData.getData());
        // Runs last, after the base view and the input menu exist, so the report messages go into
        // a ready conversation.
        sendReportMessage();
    }

    /** Sends the report of the arguments ("isReport" 10 with its "ReportBean"): its text, then its pictures; once. */
    private void sendReportMessage() {
        ReportBean reportBean = (ReportBean) fragmentArgs.getSerializable("ReportBean");
        if (fragmentArgs.getInt("isReport") != 10 || reportBean == null) {
            return;
        }
        // The reason text goes out first, then one file message per picture path, in list order.
        sendTextMessage(reportBean.getReasonStr());
        if (reportBean.getPicPaths() != null) {
            for (String path : reportBean.getPicPaths()) {
                sendFileByUri(Uri.fromFile(new File(path)));
            }
        }
        // Removing the bean makes any later setUpView call find it null and return at once, so the
        // report is not sent again when the view is rebuilt.
        fragmentArgs.remove("ReportBean");
    }


    @Override
    protected void registerExtendMenuItem() {
        //use the menu in base class
        super.registerExtendMenuItem();
        //extend menu items
        inputMenu.registerExtendMenuItem("视频", R.drawable.chat_video_selector, ITEM_VIDEO, extendMenuItemClickListener);
        // Labels are 视频 (video) and 文件 (file). The click reaches onExtendMenuItemClick with
        // ITEM_VIDEO or ITEM_FILE.
        inputMenu.registerExtendMenuItem("文件", R.drawable.chat_file_normal, ITEM_FILE, extendMenuItemClickListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base fragment sees every result first, so its own request codes keep working.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CONTEXT_MENU) {
            switch (resultCode) {
                case 2: // 删除消息
                    conversation.removeMessage(contextMenuMessage.getMsgId());
                    messageList.refresh();
                    break;
                case 1: // 复制消息
                    // The copy branch expects contextMenuMessage to carry a text body, because it
                    // casts straight to EMTextMessageBody.
                    clipboard.setText(((EMTextMessageBody) contextMenuMessage.getBody()).getMessage());
                    break;
                default:
                    break;
            }
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_VIDEO: //发送选中的视频
                    if (data != null) {
                        // ImageGridActivity returns the duration under "dur" and the path under
                        // "path". A missing duration becomes 0.
                        int duration = data.getIntExtra("dur", 0);
                        String videoPath = data.getStringExtra("path");
                        // The current time in milliseconds is added to "thvideo", so each
                        // thumbnail file gets a distinct name in the SDK image folder.
                        File file = new File(PathUtil.getInstance().getImagePath(), "thvideo" + System.currentTimeMillis());
                        try (FileOutputStream fos = new FileOutputStream(file)) {
                            Bitmap ThumbBitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 3);
                            // The thumbnail is written as full-quality JPEG before
                            // sendVideoMessage is called. If no thumbnail can be made, the bitmap
                            // is null, the compress call throws, and the catch logs it without
                            // sending the video.
                            ThumbBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.close();
                            sendVideoMessage(videoPath, file.getAbsolutePath(), duration);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    break;
                case REQUEST_CODE_SELECT_FILE: //发送选中的文件
                    if (data != null) {
                        // A single picked document arrives in getData. Some pickers fill only
                        // ClipData, and in that case just the first item is sent.
                        Uri uri = data.getData();
                        if (uri == null) {
                            // 如果单个Uri为空，尝试从ClipData中获取
                            ClipData clipData = data.getClipData();
                            if (clipData != null && clipData.getItemCount() > 0) {
                                uri = clipData.getItemAt(0).getUri();
                            }
                        }
                        if (uri != null) {
                            sendFileByUri(uri);
                        }
                    }
                    break;
                case REQUEST_CODE_GROUP_DETAIL: //替换当前会话页聊天名
                    if (data != null) {
                        String groupname = data.getStringExtra("groupname");
                        // The title is replaced only by a non-empty group name from the group
                        // detail screen.
                        if (!CheckUtils.isEmptyOrNull(groupname)){
                            titleCenter.setText(groupname);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        // 111 is the request code onAvatarClick uses for AddNewPatientActivity. A result code of 2
        // from it closes the chat, but only when the chat partner's id starts with "lwx_".
        if (resultCode == 2 && requestCode == 111) {
            if (toChatUsername.startsWith("lwx_")) {
                //关闭当前窗口
                this.getActivity().finish();
            }

        }
    }


    @Override
    public void onSetMessageAttributes(EMMessage message) {
        // A robot chat gets only the robot flag here. Otherwise a customer-service chat with a
        // non-null queueName gets the queue JSON.
        if (isRobot) {
            //设置消息extension属性
            message.setAttribute("em_robot_message", isRobot);
        } else {
            if (CheckUtils.isCS(toChatUsername) && queueName != null) {
                // An empty queueName returns from the whole method, so none of the share,
                // invite-answer or sender-name attributes below are set on that message.
                if (TextUtils.isEmpty(queueName)) {
                    return;
                }
                // Stored under "weichat" as the JSON built by setWeChatUserInfo, which is
                // {"queueName": queueName}.
                message.setAttribute("weichat", setWeChatUserInfo());
            }
        }
        //设置分享消息内容属性
        if (fragmentArgs != null) {
            //取出分享消息对象
            IMShareBean imShareBean = (IMShareBean) fragmentArgs.getSerializable("imsharebean");
            // Share-card attributes are added only while isEdittext is false.
            if (imShareBean != null && !isEdittext) {
                //分享消息标识
                message.setAttribute("message_attr_is_imshare", true);
                //分享消息标题
                message.setAttribute("message_attr_imshare_title", imShareBean.getShareTitle());
                //分享消息描述
                message.setAttribute("message_attr_imshare_content", imShareBean.getShareContent());
                //分享消息网络图地址
                message.setAttribute("message_attr_imshare_imageurl", imShareBean.getShareImageUrl());
                //分享消息扩展内容
                if (!CheckUtils.isEmptyOrNull(imShareBean.getShareExtinfo())) {
                    // The extension text is attached only when it is non-empty. onTransmitClick
                    // later reads it back under the same key.
                    message.setAttribute("message_attr_imshare_enternative", imShareBean.getShareExtinfo());
                }
            }
        }
        //邀请回答
        if (essay != null) {
            // When an essay is set, each outgoing message carries the invite-answer flag, the
            // essay id and its portrait url.
            message.setAttribute("message_attr_is_inviteanswer", true);
            message.setAttribute("message_attr_inviteanser_essayid", essay.getEssayId());
            message.setAttribute("message_attr_inviteanser_imageurl", essay.getPortrait());
        }
        ContactGroup tempcg = null;
        try {
            // Looks up a group-contact record for the message target, keyed by the current user's
            // id. Any failure is logged and leaves tempcg null.
            tempcg = IMV2GroupContactdb.getGroupContactFromDb(requireActivity(), "" + userId, message.getTo(), "" + userId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //自己聊天属性
        message.setAttribute("message_attr_chat_name", (tempcg != null && !CheckUtils.isEmptyOrNull(tempcg.getGroupimRemarkname())) ? tempcg.getGroupimRemarkname() : user.getName());
        message.setAttribute("message_attr_chat_image", user.getUserImg());
    }

    private JSONObject setWeChatUserInfo() {
        // The returned object always holds the queueName key. A JSONException is logged and the
        // object is returned as it stands.
        JSONObject extUserJson = new JSONObject();
        try {
            JSONObject extUserInfo = new JSONObject();
            extUserJson.put("queueName", queueName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return extUserJson;
    }

    //自定义消息cell
    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        //返回自定义的EaseCustomChatRowProvider
        return new CustomChatRowProvider();
    }

    @Override
    public void onEnterToChatDetails() {

        Intent intent = new Intent(requireActivity(), GroupDetialActivity.class);
        intent.putExtra("groupId", toChatUsername);
        intent.putExtra("groupName", toChatNickname);
        // 13 equals REQUEST_CODE_GROUP_DETAIL, so a group renamed on the detail screen comes back
        // and updates titleCenter.
        startActivityForResult(intent, 13);


    }



    @Override
    public void onAvatarClick(String username) {
        //头像点击事件
        if (CheckUtils.isCS(username)) {
            // Customer-service avatars open nothing.
            return;
        }
        if (username.startsWith("lwx_")) {
            Intent intent = new Intent(requireActivity(), AddNewPatientActivity.class);
            MyPatient mypatient = new MyPatient();
            // The patient id is the clicked user's id without its 4-character "lwx_" prefix, e.g.
            // "lwx_123" gives "123".
            mypatient.setPatientId(username.substring(4));
            intent.putExtra("mypatient", mypatient);
            // The result of this screen is handled by the resultCode 2 and requestCode 111 branch
            // at the end of onActivityResult.
            startActivityForResult(intent, 111);
        } else {
            // The clicked id is compared as a string with the current user's numeric id, so the
            // user's own avatar goes to the else branch.
            if (!username.equals("" + userId)) {
                Contact contact = new Contact();
                // chatType 2 reads the member's group nickname and image from the local
                // group-contact table. If the lookup throws, the error is logged and the detail
                // screen still opens with whatever fields were set before the failure.
                if (chatType == 2) {
                    try {
                        ContactGroup tempcg = IMV2GroupContactdb.getGroupContactFromDb(requireContext(), "" + userId, toChatUsername, username);
                        contact.setImUserId(username);
                        contact.setImNickName(tempcg.getGroupimNickName());
                        contact.setImUserImage(tempcg.getGroupimUserImage());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (chatType == 1) {
                    // chatType 1 uses the chat partner's fields, because in a one-to-one chat any
                    // avatar other than the user's own belongs to the partner.
                    contact.setImUserId(toChatUsername);
                    contact.setImNickName(toChatNickname);
                    contact.setImUserImage(getToChatUserimage);
                }
                Intent intent = new Intent();
                intent.putExtra("contact", contact);
                intent.putExtra("chatType", chatType);
                intent.putExtra("isIM", true);
                // The detail screen is reached through FeatureRouter by the route
                // "/contacts/detail", with the contact, chatType and an isIM flag as extras.
                FeatureRouter.getInstance().startFeatureComponent(requireContext(), "/contacts/detail", intent.getExtras());
            } else {
                Contact contact = new Contact();
                // For the user's own avatar, the contact carries only the id.
                contact.setImUserId(userId + "");
                Intent intent = new Intent();
                intent.putExtra("contact", contact);
                intent.putExtra("chatType", chatType);
                intent.putExtra("isIM", true);
                FeatureRouter.getInstance().startFeatureComponent(requireContext(), "/contacts/detail", intent.getExtras());
            }
        }
    }

    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        // Only FILE messages are handled here. Every other type returns false, so the base
        // fragment's default bubble handling applies.
        if (message.getType() == EMMessage.Type.FILE) {
            if (message.direct() == EMMessage.Direct.RECEIVE) {
                //consider as read
                if (!message.isAcked() && message.getChatType() == EMMessage.ChatType.Chat) {
                    try {
                        EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                }
            }
            return openFileMessage(message);

        }
        return false;
    }

    /**
     * 统一的文件打开逻辑
     *
     * @param message EMMessage 文件消息
     * @return boolean 始终返回true，表示已处理
     */
    private boolean openFileMessage(EMMessage message) {
        // 获取文件消息体
        EMNormalFileMessageBody fileMessageBody = (EMNormalFileMessageBody) message.getBody();
        // localUrl is preferred, and localUri is kept as a fallback. Exactly one of the branches
        // below sets file, adjusts fileUri, or leaves both for the later routes.
        String filePath = fileMessageBody.getLocalUrl();
        Uri fileUri = fileMessageBody.getLocalUri();

        File file = null;

        // 确定文件路径
        if (filePath == null || filePath.isEmpty()) {
            // localUrl为null，使用localUri作为fallback
            if (fileUri != null) {
                // 如果localUri是file协议URI，转换为File对象
                if (fileUri.getScheme().equals("file")) {
                    String fallbackPath = fileUri.toString().substring(7);
                    File fallbackFile = new File(fallbackPath);
                    if (fallbackFile.exists()) {
                        file = fallbackFile;
                    }
                }
            }
        } else if (filePath.startsWith("content")) {
            // content协议URI，使用原始URI
            if (fileUri == null) {
                // A content path keeps localUri if present, or otherwise parses the path itself.
                // file stays null, so the content-uri branch below handles it.
                fileUri = Uri.parse(filePath);
            }
        } else if (filePath.startsWith("file")) {
            // file://协议路径，转换为File对象
            String localPath = filePath.substring(7);
            File localFile = new File(localPath);
            if (localFile.exists()) {
                file = localFile;
            }
        }
        // 只处理文件路径为File的分支
        if (file != null && file.exists()) {
            // Local files are opened from a chat_files folder inside the app's media folder. If
            // the folder cannot be created, nothing is opened, yet true is still returned.
            File mediaFilesFolder = FileSDcard.getMediaFilesFolder(context);
            if (!mediaFilesFolder.exists()) {
                //noinspection ResultOfMethodCallIgnored
                mediaFilesFolder.mkdirs();
            }
            if (mediaFilesFolder.exists()) {
                File saveDir = new File(mediaFilesFolder, "chat_files");
                if (!saveDir.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    saveDir.mkdirs();
                }

                // 检查文件是否已经在正确的目录中，避免重复复制
                File targetFile;
                // A file already in chat_files is opened in place. Otherwise it is copied there
                // under the same name.
                if (file.getParentFile().equals(saveDir)) {
                    // 文件已经在目标目录中，直接使用
                    targetFile = file;
                } else {
                    // 文件不在目标目录中，需要复制
                    targetFile = new File(saveDir, file.getName());
                }

                // 如果目标文件不存在，复制文件
                if (!targetFile.exists()) {
                    // An existing file of that name in chat_files is reused rather than copied
                    // over. Two different attachments both named report.pdf therefore open the
                    // first copy.
                    ConverterUtils.copyFile(file, targetFile);
                }
                // 使用目标文件打开
                if (targetFile.exists()) {
                    try {
                        // A null uri from FileUtils.getUriForFile skips opening, and any exception
                        // in this block is swallowed.
                        Uri uri = FileUtils.getUriForFile(context, targetFile);
                        if (uri != null) {
                            String mimeType = FileUtils.getMIMEType(targetFile);
                            Intent intent = new Intent(Intent.ACTION_VIEW);

                            if (mimeType != null && !mimeType.isEmpty()) {
                                // 设置MIME类型和URI，让系统自动识别应该使用什么应用打开
                                intent.setDataAndType(uri, mimeType);
                            } else {
                                // 如果没有MIME类型，只设置URI
                                intent.setData(uri);
                            }

                            // 尝试直接启动，如果系统能找到合适的应用，就直接启动
                            // 添加标志位确保Intent能被正确处理
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the uri.
                            // FLAG_ACTIVITY_NEW_TASK allows starting from the plain context field
                            // rather than the fragment.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                            try {
                                context.startActivity(intent);
                            } catch (Exception e) {
                                // 如果直接启动失败，则使用选择器让用户选择应用
                                Intent chooser = Intent.createChooser(intent, "打开文件");
                                // If no app takes the intent directly, a chooser is tried. If that
                                // also fails, the outer catch ignores it.
                                context.startActivity(chooser);
                            }
                        }
                    } catch (Exception e) {
                        // 忽略打开失败
                    }
                }
            }
        } else if (fileUri != null && fileUri.getScheme().equals("content")) {
            // content协议URI处理 - 可能是应用内部文件或外部存储文件
            String authority = fileUri.getAuthority();
            // 检查是否为应用内部文件
            if (authority.startsWith(context.getPackageName())) {

                // 应用内部文件，直接使用URI打开
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // An authority starting with this app's package name, for example
                // "<package>.fileprovider", is served by the app itself, so no runtime permission
                // is needed.
                intent.setData(fileUri);

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    // Both the direct start and the chooser fallback swallow failures. Authorities
                    // that do not start with the package name are passed to openExternalUri
                    // instead.
                    context.startActivity(intent);
                } catch (Exception e) {
                    Intent chooser = Intent.createChooser(intent, "打开文件");
                    try {
                        context.startActivity(chooser);
                    } catch (Exception ex) {
                        // 忽略打开失败
                    }
                }
            } else {
                // 外部存储文件，使用单独的权限检查和权限请求处理方法
                openExternalUri(fileUri);
            }
        } else {
            // 没有有效的文件路径，使用EaseShowNormalFileActivity处理远程文件
            Intent intent = new Intent(context, EaseShowNormalFileActivity.class);
            intent.putExtra("msgbody", message.getBody());
            intent.putExtra("msg", message);
            context.startActivity(intent);
        }
        return true;
    }

    /**
     * 打开外部存储URI，处理权限检查和权限请求
     *
     * @param uri 外部存储的URI
     */
    private void openExternalUri(Uri uri) {
        // Only content uris are handled. Any other scheme makes this method do nothing.
        if (uri.getScheme().equals("content")) {
            String uriString = uri.toString();
            String authority = uri.getAuthority();
            FragmentActivity activity = requireActivity();
            // Storage Access Framework document uris need READ_EXTERNAL_STORAGE only below Android
            // 13 (TIRAMISU). From 13 on, permissions stays null and the document view starts
            // directly.
            if (DocumentsContractCompat.isDocumentUri(activity, uri)) {
                //文档类型
                PermissionInfo[] permissions = null;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    permissions = new PermissionInfo[]{new PermissionInfo(Manifest.permission.READ_EXTERNAL_STORAGE, "读取文件权限", true, "打开外部文档需要申请读取权限", "打开外部文档需要申请读取权限")};
                }
                if (permissions != null) {
                    if (PermissionManager.needRequirePermissions(activity, permissions)) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("uri", uri);
                        // The uri travels in the bundle. When the grant comes back, the document
                        // launcher's callback in onCreate calls startDocumentView with it.
                        PermissionManager.requirePermissions(mDocumentPermissionLauncher, activity, bundle, permissions);
                    } else {
                        startDocumentView(uri);
                    }
                } else {
                    startDocumentView(uri);
                }
            } else {
                //图片、视频，外部文件...
                if (authority.equals("media")) {
                    PermissionInfo[] permissions = null;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        permissions = new PermissionInfo[]{new PermissionInfo(Manifest.permission.READ_EXTERNAL_STORAGE, "读取文件权限", true, "打开外部文档需要申请读取权限", "打开外部文档需要申请读取权限")};
                    } else {
                        //获取 MediaStore 共享存储 URI 的统一模板，支持内部存储和外部存储
                        String internalImagesUriStr = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_INTERNAL).toString();
                        String externalImagesUriStr = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL).toString();
                        String internalVideoUriStr = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_INTERNAL).toString();
                        String externalVideoUriStr = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL).toString();
                        String internalFileUriStr = MediaStore.Files.getContentUri(MediaStore.VOLUME_INTERNAL).toString();
                        String externalFileUriStr = MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL).toString();
                        if (uriString.startsWith(internalImagesUriStr)) {
                            permissions = new PermissionInfo[]{new PermissionInfo(Manifest.permission.READ_MEDIA_IMAGES, "相册权限", true, "打开相册图片需要申请读取相册权限", "打开相册图片需要申请读取相册权限")};
                        } else if (uriString.startsWith(externalImagesUriStr)) {
                            permissions = new PermissionInfo[]{new PermissionInfo(Manifest.permission.READ_MEDIA_IMAGES, "相册权限", true, "打开相册图片需要申请读取相册权限", "打开相册图片需要申请读取相册权限")};
                        } else if (uriString.startsWith(internalVideoUriStr)) {
                            permissions = new PermissionInfo[]{new PermissionInfo(Manifest.permission.READ_MEDIA_VIDEO, "相册权限", true, "打开相册视频需要申请读取相册权限", "打开相册视频需要申请读取相册权限")};
                        } else if (uriString.startsWith(externalVideoUriStr)) {
                            permissions = new PermissionInfo[]{new PermissionInfo(Manifest.permission.READ_MEDIA_VIDEO, "相册权限", true, "打开相册视频需要申请读取相册权限", "打开相册视频需要申请读取相册权限")};
                        } else if (uriString.startsWith(internalFileUriStr)) {
                            permissions = new PermissionInfo[]{new PermissionInfo(Manifest.permission.READ_EXTERNAL_STORAGE, "读取文件权限", true, "打开外部文档需要申请读取权限", "打开外部文档需要申请读取权限")};
                        } else if (uriString.startsWith(externalFileUriStr)) {
                            permissions = new PermissionInfo[]{new PermissionInfo(Manifest.permission.READ_EXTERNAL_STORAGE, "读取文件权限", true, "打开外部文档需要申请读取权限", "打开外部文档需要申请读取权限")};
                        }
                    }
                    if (permissions != null) {
                        if (PermissionManager.needRequirePermissions(activity, permissions)) {
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("uri", uri);
                            // The request result returns to the media launcher, whose callback in
                            // onCreate resumes with startUriView for the same uri.
                            PermissionManager.requirePermissions(mMediaPermissionLauncher, activity, bundle, permissions);
                        } else {
                            startUriView(uri);
                        }
                    } else {
                        // Authorities other than "media" skip permission checks and go straight to
                        // the viewer.
                        startUriView(uri);
                    }
                } else {
                    //其他外部文件，或者是其他应用的文件
                    startUriView(uri);
                }
            }
        }
    }

    // 权限请求启动器
    private ActivityResultLauncher<Intent> mMediaPermissionLauncher;
    /**
     * Both launchers are assigned in onCreate and used only by openExternalUri. The media one
     * resumes with startUriView and the document one with startDocumentView.
     */
    private ActivityResultLauncher<Intent> mDocumentPermissionLauncher;


    /**
     * 通过Uri查看文件
     *
     * @param uri
     */
    private void startUriView(Uri uri) {

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The chooser is always shown rather than a default app, and the read grant passes to
            // whichever app is picked. Failures, including having no app for the uri, are only
            // logged.
            Intent clearIntent = Intent.createChooser(intent, "打开文件");
            startActivity(clearIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void startDocumentView(Uri uri) {
        try {
            DocumentFile documentFile = DocumentFile.fromSingleUri(requireActivity(), uri);
            if (documentFile != null) {
                boolean canRead = documentFile.canRead();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessageBubbleLongClick(View fview, final EMMessage message) {
        //消息框长按

        popupMenu.showPopupMenu(requireActivity(), message, fview);
        // Each callback captures the long-pressed message through the final parameter.
        popupMenu.setPopupMenuOnclick(new PopupMenu.PopupMenuClickListener() {
            @Override
            public void onCopyClick() {
                // Copy casts to a text body, so it expects the pressed message to be a text
                // message.
                clipboard.setText(((EMTextMessageBody) message.getBody()).getMessage());
                Toast.makeText(requireActivity(), "已复制", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onTransmitClick() {
                String enternative = message.getStringAttribute("message_attr_imshare_enternative", "");
                Intent intentTransmit = new Intent(requireActivity(), TransmitListActivity.class);
                intentTransmit.putExtra("forward_msg_id", message.getMsgId());
                // The share extension text is split on "type_", and the second piece must equal
                // "11". For example, "x_type_11" gives ["x_", "11"] and sets iszztt, while
                // "x_type_11_a" gives ["x_", "11_a"] and does not.
                if (!enternative.equals("") && enternative.split("type_").length > 1 && "11".equals(enternative.split("type_")[1])) {
                    intentTransmit.putExtra("iszztt", true);
                }
                startActivity(intentTransmit);
            }

            @Override
            public void onReportClick() {
                //举报
                Intent intentreport = new Intent(requireActivity(), ReportBaseActivity.class);
                intentreport.putExtra("featureType", "9");
                Bundle bundle = new Bundle();
                bundle.putString("id", message.getMsgId());
                // The report title is the message text, so this path also expects a text body. The
                // reported user id is the message sender.
                bundle.putString("title", ((EMTextMessageBody) message.getBody()).getMessage());
                bundle.putString("userid", message.getFrom());
                bundle.putString("username", toChatNickname);
                intentreport.putExtra("infos", bundle);
                intentreport.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentreport);
            }

            @Override
            public void onDeleteClick() {
                //删除
                List<String> items = new ArrayList<>();
                items.add("是否删除此条信息？");
                items.add("确定");
                int screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
                // The screen height is passed so the popup can size itself. The second list item,
                // 确定 (confirm), arrives as index 1.
                windowBottom.showPopupWindowFourmPublishSectionPop(requireActivity(), items, screenHeight);
                windowBottom.setPopupWindowItemOnclick(len -> {
                    //删除本地数据库数据。及界面数据
                    if (len == 1) {
                        // Deletion removes contextMenuMessage from the local conversation and
                        // refreshes the list. The message here comes from the base fragment's
                        // field, not from the captured message.
                        conversation.removeMessage(contextMenuMessage.getMsgId());
                        messageList.refresh();
                    }
                });
            }
        });

    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        switch (itemId) {
            case ITEM_VIDEO:
                // The picker's result comes back under REQUEST_CODE_SELECT_VIDEO, and
                // onActivityResult turns it into a video message with a thumbnail.
                Intent intent = new Intent(getActivity(), ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SELECT_VIDEO);
                break;
            case ITEM_FILE: //文件
                selectFileFromLocal();
                break;
            case ITEM_VOICE_CALL: //音频通话
                startVoiceCall();
                break;
            case ITEM_VIDEO_CALL: //视频通话
                startVideoCall();
                break;
        }
        // Every item id returns false.
        return false;
    }

    /**
     * select file
     */
    protected void selectFileFromLocal() {
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{
                    "application/pdf",
                    "application/msword",
                    "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                    "audio/*"
            });
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent clearIntent = Intent.createChooser(intent, "选择文档");
            // The pick returns under REQUEST_CODE_SELECT_FILE. If the chooser cannot be started,
            // the exception is swallowed and nothing happens.
            startActivityForResult(clearIntent, REQUEST_CODE_SELECT_FILE);
        } catch (Exception e) {
        }
    }

    /**
     * make a voice call
     */
    protected void startVoiceCall() {

    }

    /**
     * make a video call
     */
    protected void startVideoCall() {

    }

    /**
     * 自定义消息类型展示cell
     */
    private final class CustomChatRowProvider implements EaseCustomChatRowProvider {
        /**
         * One count for each of the four call-row values: sent and received, for voice and video.
         */
        @Override
        public int getCustomChatRowTypeCount() {
            //音视频通话消息的收发类型
            return 4;
        }


        @Override
        public int getCustomChatRowType(EMMessage message) {
            // Only text messages are checked. The voice flag is tested first, so a message marked
            // both voice and video counts as voice. Direction then picks the RECV or SENT value,
            // and anything else gets 0.
            if (message.getType() == EMMessage.Type.TXT) {
                if (message.getBooleanAttribute("is_voice_call", false)) {
                    return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_VOICE_CALL : MESSAGE_TYPE_SENT_VOICE_CALL;
                } else if (message.getBooleanAttribute("is_video_call", false)) {
                    return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_VIDEO_CALL : MESSAGE_TYPE_SENT_VIDEO_CALL;
                }
                return 0;
            }
            return 0;

        }

        /**
         * Always returns null, so no custom row view is built here.
         */
        @Override
        public EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
            //暂无自定义消息展示
            return null;
        }

    }

}
