// Stand-in for the Hyphenate chat SDK: only what this app calls; no server, chat data is kept in memory.
package com.hyphenate.chat;

import com.hyphenate.EMContactListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

/**
 * Contact lists kept in memory per user. An invitation waits in the invitee's data until the
 * invitee accepts or declines it; accepting makes both users contacts of each other. The listener
 * hears of changes to the signed-in user's list.
 */
public class EMContactManager {

    private volatile EMContactListener listener;

    EMContactManager() {
    }

    public void setContactListener(EMContactListener listener) {
        this.listener = listener;
    }

    public List<String> getAllContactsFromServer() throws HyphenateException {
        String me = EMClient.getInstance().requireUser();
        synchronized (ChatStore.LOCK) {
            return new ArrayList<>(ChatStore.user(me).contacts);
        }
    }

    public void addContact(String username, String reason) throws HyphenateException {
        String me = EMClient.getInstance().requireUser();
        checkName(username);
        if (username.equals(me)) {
            throw new HyphenateException("cannot add yourself");
        }
        synchronized (ChatStore.LOCK) {
            ChatStore.user(username).invitations.put(me, reason == null ? "" : reason);
        }
    }

    public void acceptInvitation(String username) throws HyphenateException {
        String me = EMClient.getInstance().requireUser();
        checkName(username);
        boolean added;
        synchronized (ChatStore.LOCK) {
            ChatStore.UserData mine = ChatStore.user(me);
            mine.invitations.remove(username);
            added = mine.contacts.add(username);
            ChatStore.user(username).contacts.add(me);
        }
        EMContactListener l = listener;
        if (added && l != null) {
            l.onContactAdded(username);
        }
    }

    public void declineInvitation(String username) throws HyphenateException {
        String me = EMClient.getInstance().requireUser();
        checkName(username);
        synchronized (ChatStore.LOCK) {
            ChatStore.user(me).invitations.remove(username);
        }
    }

    public void deleteContact(String username) throws HyphenateException {
        String me = EMClient.getInstance().requireUser();
        checkName(username);
        boolean removed;
        synchronized (ChatStore.LOCK) {
            removed = ChatStore.user(me).contacts.remove(username);
            ChatStore.user(username).contacts.remove(me);
        }
        EMContactListener l = listener;
        if (removed && l != null) {
            l.onContactDeleted(username);
        }
    }

    private static void checkName(String username) throws HyphenateException {
        if (username == null || username.trim().isEmpty()) {
            throw new HyphenateException("user name is empty");
        }
    }
}
