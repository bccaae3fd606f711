// Stand-in for the Hyphenate chat SDK: only what this app calls; no server, chat data is kept in memory.
package com.hyphenate.chat;

public class EMUserInfo {

    public enum EMUserInfoType {
        NICKNAME
    }

    private EMUserInfo() {
    }
}
