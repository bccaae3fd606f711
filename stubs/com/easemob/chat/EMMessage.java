// Stand-in for the older Easemob chat SDK API: only what this app calls, handed on to the in-memory chat stand-in (com.hyphenate.chat).
package com.easemob.chat;

public class EMMessage {

    private final com.hyphenate.chat.EMMessage message;

    EMMessage(com.hyphenate.chat.EMMessage message) {
        this.message = message;
    }

    public long getMsgTime() {
        return message.getMsgTime();
    }
}
