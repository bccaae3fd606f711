package com.hyphenate.easeui.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EmojiconExampleGroupData;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns the texts that stand for expressions into images inside a message text. The app's
 * expressions are written "[name]" (the names of EmojiconExampleGroupData, e.g. "[鄙视]" for
 * icon_bigemo_01), or as an expression's own emojiText; the app's EaseEmojiconInfoProvider may
 * add more texts.
 */
public class EaseSmileUtils {

    /** The height and width of an expression in a line of text, in dp. */
    private static final int SMILE_SIZE_DP = 22;

    private static Map<String, Object> groupSmiles;

    private static synchronized Map<String, Object> groupSmiles() {
        if (groupSmiles == null) {
            Map<String, Object> smiles = new LinkedHashMap<>();
            for (EaseEmojicon emojicon : EmojiconExampleGroupData.getData().getEmojiconList()) {
                int icon = emojicon.getIcon() != 0 ? emojicon.getIcon() : emojicon.getBigIcon();
                if (emojicon.getEmojiText() != null) {
                    smiles.put(emojicon.getEmojiText(), icon);
                }
                if (emojicon.getName() != null) {
                    smiles.put("[" + emojicon.getName() + "]", icon);
                }
            }
            groupSmiles = smiles;
        }
        return groupSmiles;
    }

    private static Map<String, Object> smiles() {
        Map<String, Object> smiles = new LinkedHashMap<>(groupSmiles());
        EaseUI.EaseEmojiconInfoProvider provider = EaseUI.getInstance().getEmojiconInfoProvider();
        Map<String, Object> extra = provider == null ? null : provider.getTextEmojiconMapping();
        if (extra != null) {
            smiles.putAll(extra);
        }
        return smiles;
    }

    /** The text with each expression text shown as its image; a null text gives an empty one. */
    public static Spannable getSmiledText(Context context, CharSequence text) {
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(text == null ? "" : text);
        int size = (int) (SMILE_SIZE_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        for (Map.Entry<String, Object> entry : smiles().entrySet()) {
            Matcher matcher = Pattern.compile(Pattern.quote(entry.getKey())).matcher(spannable);
            while (matcher.find()) {
                if (spannable.getSpans(matcher.start(), matcher.end(), ImageSpan.class).length > 0) {
                    continue;
                }
                Drawable drawable = drawable(context, entry.getValue());
                if (drawable == null) {
                    break;
                }
                drawable.setBounds(0, 0, size, size);
                spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM),
                        matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    private static Drawable drawable(Context context, Object value) {
        try {
            if (value instanceof Integer) {
                return ContextCompat.getDrawable(context, (Integer) value);
            } else if (value instanceof String) {
                return Drawable.createFromPath((String) value);
            }
        } catch (RuntimeException e) {
            // a resource that is not there shows the text itself
        }
        return null;
    }
}
