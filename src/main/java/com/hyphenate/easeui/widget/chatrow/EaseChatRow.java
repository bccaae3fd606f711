package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

/**
 * Base of the chat's message rows: the shared parts (time stamp, avatar, nick, delivery marks,
 * clicks) are EaseChatRow2's; a subclass gives the layout and binds the message's body.
 */
public abstract class EaseChatRow extends EaseChatRow2 {

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }
}
