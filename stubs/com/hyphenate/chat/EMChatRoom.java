// Stand-in for the Hyphenate chat SDK: only what this app calls; no server, chat data is kept in memory.
package com.hyphenate.chat;

import java.util.LinkedHashSet;
import java.util.Set;

public class EMChatRoom {

    final Set<String> members = new LinkedHashSet<>();
}
