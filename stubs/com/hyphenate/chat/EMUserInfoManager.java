// Stand-in for the Hyphenate chat SDK: only what this app calls; no server, chat data is kept in memory.
package com.hyphenate.chat;

import com.hyphenate.EMValueCallBack;

/** Keeps the signed-in user's profile fields in memory. */
public class EMUserInfoManager {

    EMUserInfoManager() {
    }

    public void updateOwnInfoByAttribute(final EMUserInfo.EMUserInfoType attribute, final String value, final EMValueCallBack<String> callback) {
        ChatStore.WORKER.execute(() -> {
            String me = EMClient.getInstance().getCurrentUser();
            if (me == null) {
                if (callback != null) {
                    callback.onError(EMClient.ERROR_NOT_LOGGED_IN, "not logged in");
                }
                return;
            }
            synchronized (ChatStore.LOCK) {
                ChatStore.user(me).info.put(attribute, value);
            }
            if (callback != null) {
                callback.onSuccess(value);
            }
        });
    }
}
