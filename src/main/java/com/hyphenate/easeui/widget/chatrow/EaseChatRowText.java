/*
 * Shows a text message as a row. If the message is marked as a big expression and the app's
 * provider knows its code, the row shows that image. Otherwise it shows the body text, or a digest
 * for a non-text body, with expression codes turned into images. After binding, a sent message
 * shows its progress and failure state, and an unacknowledged received single-chat message is
 * acknowledged as read to its sender.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.exceptions.HyphenateException;
import com.solvezo.thirdparty.easeui.R;

/**
 * Row of a text message: its text with expressions as images, or a big expression's image. A
 * received single-chat message is acknowledged as read when it is shown.
 */
public class EaseChatRowText extends EaseChatRow {

    private TextView contentView;

    public EaseChatRowText(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                R.layout.ease_row_received_message : R.layout.ease_row_sent_message, this);
    }

    @Override
    protected void onFindViewById() {
        contentView = (TextView) findViewById(R.id.tv_chatcontent);
    }

    @Override
    protected void onSetUpView() {
        // A big expression takes precedence over the text; when the lookup fails, the message
        // falls back to being shown as text.
        EaseEmojicon bigExpression = bigExpression();
        if (bigExpression != null) {
            contentView.setText("");
            // The image goes above the empty text, using the big icon when it is set (non-zero)
            // and the small icon otherwise.
            contentView.setCompoundDrawablesWithIntrinsicBounds(0,
                    bigExpression.getBigIcon() != 0 ? bigExpression.getBigIcon() : bigExpression.getIcon(), 0, 0);
        } else {
            // Removes any image a big expression may have set on this view, so only the text
            // shows.
            contentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // A body that is not a text body is shown through its digest, so every message type
            // gets some text.
            String text = message.getBody() instanceof EMTextMessageBody
                    ? ((EMTextMessageBody) message.getBody()).getMessage()
                    : EaseCommonUtils.getMessageDigest(message, context);
            // SPANNABLE keeps the expression images as spans inside the text.
            contentView.setText(EaseSmileUtils.getSmiledText(context, text), TextView.BufferType.SPANNABLE);
        }
        handleTextMessage();
    }

    /** The big expression the message stands for, found through the app's emojicon provider. */
    private EaseEmojicon bigExpression() {
        // Messages without the big-expression attribute skip the provider lookup.
        if (!message.getBooleanAttribute(EaseConstant.MESSAGE_ATTR_IS_BIG_EXPRESSION, false)) {
            return null;
        }
        EaseUI.EaseEmojiconInfoProvider provider = EaseUI.getInstance().getEmojiconInfoProvider();
        String identityCode = message.getStringAttribute(EaseConstant.MESSAGE_ATTR_EXPRESSION_ID, null);
        // Returns null when no provider is registered, when the message has no expression id, or
        // when the provider does not recognise the id.
        return provider == null || identityCode == null ? null : provider.getEmojiconInfo(identityCode);
    }

    /**
     * Runs after the content is bound and handles only state, never content.
     */
    protected void handleTextMessage() {
        if (message.direct() == EMMessage.Direct.SEND) {
            setMessageSendCallback();
            boolean inProgress = message.status() == EMMessage.Status.INPROGRESS;
            // CREATE status counts as failed, the same as FAIL, so a message that was never sent
            // shows the failure mark.
            boolean failed = message.status() == EMMessage.Status.FAIL || message.status() == EMMessage.Status.CREATE;
            if (progressBar != null) {
                progressBar.setVisibility(inProgress ? View.VISIBLE : View.GONE);
            }
            if (statusView != null) {
                statusView.setVisibility(failed ? View.VISIBLE : View.GONE);
            }
        } else {
            // Only single chats are acknowledged, and only once: a message already marked acked is
            // skipped on later bindings.
            if (!message.isAcked() && message.getChatType() == EMMessage.ChatType.Chat) {
                try {
                    EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
                } catch (HyphenateException e) {
                    // A failed acknowledgement is only printed; the row still shows, and the
                    // message stays unacked, so it is tried again the next time the row is bound.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onUpdateView() {
        // Refreshes the whole list, so this row is bound again from its message.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onBubbleClick() {

    }
}
