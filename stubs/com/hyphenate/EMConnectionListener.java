// Stand-in for the Hyphenate chat SDK: only what this app calls; no server, chat data is kept in memory.
package com.hyphenate;

public interface EMConnectionListener {

    default void onConnected() {
    }

    default void onDisconnected(int error) {
    }
}
