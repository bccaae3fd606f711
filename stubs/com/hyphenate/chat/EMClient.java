// Stand-in for the Hyphenate chat SDK: only what this app calls; no server, chat data is kept in memory.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.PathUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Entry point of the chat stand-in. Login records the current user (there is no account server,
 * so any non-empty user name signs in) and logout clears it; all chat data lives in memory for
 * the life of the process.
 */
public class EMClient {

    static final int ERROR_INVALID_USER_NAME = 101;
    static final int ERROR_NOT_LOGGED_IN = 201;
    static final int ERROR_NOT_FOUND = 404;
    static final int ERROR_FILE = 400;

    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMContactManager contactManager = new EMContactManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMChatRoomManager chatRoomManager = new EMChatRoomManager();
    private final EMUserInfoManager userInfoManager = new EMUserInfoManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();

    private volatile EMOptions options = new EMOptions();
    private volatile String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, EMOptions options) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (options != null) {
            this.options = options;
        }
        PathUtil.getInstance().initDirs(appContext);
    }

    /**
     * Empty in this stub; the real SDK turns its debug logging on or off here.
     */
    public void setDebugMode(boolean debugMode) {
    }

    /**
     * The password is never checked here, so any non-empty name signs in; the real SDK
     * authenticates both against its server.
     */
    public void login(final String username, final String password, final EMCallBack callback) {
        ChatStore.WORKER.execute(() -> {
            if (username == null || username.trim().isEmpty()) {
                if (callback != null) {
                    callback.onError(ERROR_INVALID_USER_NAME, "user name is empty");
                }
                return;
            }
            synchronized (ChatStore.LOCK) {
                ChatStore.user(username);
                currentUser = username;
            }
            for (EMConnectionListener listener : connectionListeners) {
                listener.onConnected();
            }
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }

    /**
     * unbindToken is ignored here; the real SDK uses it to decide whether to unbind the device's
     * push token on logout.
     */
    public void logout(boolean unbindToken, final EMCallBack callback) {
        ChatStore.WORKER.execute(() -> {
            currentUser = null;
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }

    /** There are no other devices in this stand-in, so there is nothing to sign out. */
    public void kickAllDevices(String username, String password) throws HyphenateException {
        if (username == null || username.trim().isEmpty()) {
            throw new HyphenateException("user name is empty");
        }
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    String requireUser() throws HyphenateException {
        String user = currentUser;
        if (user == null) {
            throw new HyphenateException("not logged in");
        }
        return user;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatRoomManager;
    }

    public EMUserInfoManager userInfoManager() {
        return userInfoManager;
    }
}
