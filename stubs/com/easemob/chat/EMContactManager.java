// Stand-in for the older Easemob chat SDK API: only what this app calls, handed on to the in-memory chat stand-in (com.hyphenate.chat).
package com.easemob.chat;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

public class EMContactManager {

    private static final EMContactManager INSTANCE = new EMContactManager();

    private EMContactManager() {
    }

    public static EMContactManager getInstance() {
        return INSTANCE;
    }

    public void deleteContact(String username) throws HyphenateException {
        EMClient.getInstance().contactManager().deleteContact(username);
    }
}
