/*
 * Lays out the chat input as a vertical stack: a bar holding the expression button, the text
 * field, the extra-actions button and the send button, then the expression panel and the
 * extra-actions panel below it, both hidden at first. The click handlers are set up in the
 * constructor and work on the shared fields. The two panel buttons switch between the two panels,
 * so no more than one of them is ever open. Text and big expressions reach the owner only through
 * the ChatInputMenuListener, and only once setChatInputMenuListener has been called.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenu;
import com.solvezo.thirdparty.easeui.R;

/**
 * The chat input: a text field with a send button, a button that opens the expression panel and
 * one that opens the extra actions. Typed text goes to the listener on send; a big expression
 * goes as soon as it is tapped; a normal expression is put into the text.
 */
public class EaseChatInputMenu extends LinearLayout {

    /**
     * Created here and kept for the life of the view; the send handler reads it and setInputText
     * writes it.
     */
    private final EditText editText;
    private final Button sendButton;
    /**
     * Reached from outside through getEmojiconMenu, so the screen can add expression groups to it.
     */
    private final EaseEmojiconMenu emojiconMenu;
    private final EaseChatExtendMenu extendMenu;
    /**
     * Null until setChatInputMenuListener is called; every callback checks it first, so events
     * before then are dropped.
     */
    private ChatInputMenuListener listener;

    public EaseChatInputMenu(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Sizes are given in dp and turned into pixels, e.g. density 2.0 gives 12 px padding and
        // 72 px square buttons.
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (6 * density);
        int button = (int) (36 * density);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, pad, pad, pad);
        ImageView faceButton = new ImageView(context);
        faceButton.setImageResource(R.drawable.icon_bigemo_cover);
        bar.addView(faceButton, new LayoutParams(button, button));
        editText = new EditText(context);
        editText.setMaxLines(4);
        // Width 0 with weight 1 makes the field take whatever width the fixed-size buttons leave
        // in the bar.
        bar.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        ImageView moreButton = new ImageView(context);
        moreButton.setImageResource(R.drawable.imv2_blue_add);
        bar.addView(moreButton, new LayoutParams(button, button));
        sendButton = new Button(context);
        sendButton.setText("发送");
        bar.addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The panels are added after the bar, so they open beneath the input row.
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        emojiconMenu = new EaseEmojiconMenu(context);
        emojiconMenu.setVisibility(GONE);
        addView(emojiconMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        extendMenu = new EaseChatExtendMenu(context);
        extendMenu.setVisibility(GONE);
        addView(extendMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Hides the extra actions first and then toggles the expression panel, so opening one
        // panel always closes the other.
        faceButton.setOnClickListener(v -> {
            extendMenu.setVisibility(GONE);
            emojiconMenu.setVisibility(emojiconMenu.getVisibility() == VISIBLE ? GONE : VISIBLE);
        });
        moreButton.setOnClickListener(v -> {
            emojiconMenu.setVisibility(GONE);
            extendMenu.setVisibility(extendMenu.getVisibility() == VISIBLE ? GONE : VISIBLE);
        });
        // Reads the text without trimming, so the listener receives it with its leading and
        // trailing spaces.
        sendButton.setOnClickListener(v -> {
            String content = editText.getText().toString();
            // Text that is empty or only whitespace does nothing: it is neither sent nor cleared.
            if (!TextUtils.isEmpty(content.trim())) {
                // The field is cleared before the listener is called and also when there is no
                // listener, so the text is dropped in that case.
                editText.setText("");
                if (listener != null) {
                    listener.onSendMessage(content);
                }
            }
        });
        emojiconMenu.setEmojiconMenuListener(emojicon -> {
            // A big expression is sent as it is through the listener and never goes into the text
            // field.
            if (emojicon.getType() == EaseEmojicon.Type.BIG_EXPRESSION) {
                if (listener != null) {
                    listener.onBigExpressionClicked(emojicon);
                }
            } else if (emojicon.getEmojiText() != null) {
                // getSelectionStart returns -1 when the field has no cursor; clamping it to 0 puts
                // the expression at the start instead of throwing. The expression is inserted as
                // image text, not as plain code.
                editText.getText().insert(Math.max(editText.getSelectionStart(), 0),
                        EaseSmileUtils.getSmiledText(getContext(), emojicon.getEmojiText()));
            }
        });
    }

    public EaseEmojiconMenu getEmojiconMenu() {
        return emojiconMenu;
    }

    /**
     * Passes the item to the extra-actions panel; the click listener given here belongs to that
     * item and is separate from the input listener.
     */
    public void registerExtendMenuItem(String name, int drawableRes, int itemId,
                                       EaseChatExtendMenu.EaseChatExtendMenuItemClickListener listener) {
        extendMenu.registerMenuItem(name, drawableRes, itemId, listener);
    }

    /** Puts a text into the input, e.g. one that the screen opened with. */
    public void setInputText(CharSequence text) {
        editText.setText(text);
        // Moves the cursor to the end, so anything typed next is added after the given text.
        editText.setSelection(editText.length());
    }

    /** Closes the expression panel and the extra actions. */
    public void hideExtendMenuContainer() {
        emojiconMenu.setVisibility(GONE);
        extendMenu.setVisibility(GONE);
    }

    /**
     * Only the send button is affected; the text field can still be edited while sending is
     * disabled.
     */
    public void setSendEnabled(boolean enabled) {
        sendButton.setEnabled(enabled);
    }

    public void setChatInputMenuListener(ChatInputMenuListener listener) {
        this.listener = listener;
    }

    public interface ChatInputMenuListener {

        void onSendMessage(String content);

        void onBigExpressionClicked(EaseEmojicon emojicon);
    }
}
