package com.solvezo.zhenlipai.activity.chat;

import android.os.Bundle;

import com.solvezo.zhenlipai.activity.init.BaseActivity;

/**
 * Chat screen: shows ChatMainFragment for the conversation the extras name (chatType 1 with
 * imUserId, or 2 with a group id), with imNickname, imUserImage, remarkName and, to start from,
 * editTextContent. The extras go to the fragment as its arguments.
 */
public class ChatMainActivity extends BaseActivity {

    protected ChatMainFragment chatFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chatFragment = (ChatMainFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (chatFragment == null) {
            chatFragment = new ChatMainFragment();
            chatFragment.setArguments(chatArguments());
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, chatFragment)
                    .commit();
        }
    }

    /** The arguments for the chat fragment: the extras this screen was started with. */
    protected Bundle chatArguments() {
        Bundle extras = getIntent().getExtras();
        return extras == null ? new Bundle() : new Bundle(extras);
    }
}
