// Stand-in for the Hyphenate chat SDK: only what this app calls; no server, chat data is kept in memory.
package com.hyphenate.chat;

/** A file shared in a group; this stand-in keeps no shared files, so none is ever made. */
public class EMMucSharedFile {

    private EMMucSharedFile() {
    }
}
