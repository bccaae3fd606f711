package com.hyphenate.easeui.controller;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.model.EaseNotifier;

import java.util.Map;

/**
 * The chat UI's process-wide setup: starts the chat client, and holds the notifier and the
 * providers that the app sets for expressions and for notification settings.
 */
public class EaseUI {

    private static EaseUI instance;

    private final EaseNotifier notifier = new EaseNotifier();

    private EaseEmojiconInfoProvider emojiconInfoProvider;

    private EaseSettingsProvider settingsProvider;

    private EaseUI() {
    }

    public static synchronized EaseUI getInstance() {
        if (instance == null) {
            instance = new EaseUI();
        }
        return instance;
    }

    /**
     * Starts the chat client with the options and readies the notifier for this context. Returns
     * true once the chat UI is ready to use.
     */
    public synchronized boolean init(Context context, EMOptions options) {
        EMClient.getInstance().init(context, options);
        notifier.init(context);
        return true;
    }

    /** The notifier; it posts nothing before init. */
    public EaseNotifier getNotifier() {
        return notifier;
    }

    public EaseEmojiconInfoProvider getEmojiconInfoProvider() {
        return emojiconInfoProvider;
    }

    public void setEmojiconInfoProvider(EaseEmojiconInfoProvider emojiconInfoProvider) {
        this.emojiconInfoProvider = emojiconInfoProvider;
    }

    public EaseSettingsProvider getSettingsProvider() {
        return settingsProvider;
    }

    public void setSettingsProvider(EaseSettingsProvider settingsProvider) {
        this.settingsProvider = settingsProvider;
    }

    /** Where the chat screens find an expression from its identity code or its text. */
    public interface EaseEmojiconInfoProvider {

        /** The expression with this identity code, or null. */
        EaseEmojicon getEmojiconInfo(String emojiconIdentityCode);

        /**
         * Extra texts to show as images: text to a drawable resource id (Integer) or to an image
         * file path (String). May be null.
         */
        Map<String, Object> getTextEmojiconMapping();
    }

    /** The user's settings for new-message alerts. */
    public interface EaseSettingsProvider {

        boolean isMsgNotifyAllowed(EMMessage message);

        boolean isMsgSoundAllowed(EMMessage message);

        boolean isMsgVibrateAllowed(EMMessage message);

        boolean isSpeakerOpened();
    }
}
