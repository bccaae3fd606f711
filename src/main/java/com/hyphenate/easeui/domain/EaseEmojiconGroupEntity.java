package com.hyphenate.easeui.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of expressions as the emoji menu shows it: one tab with the group's icon, and the
 * group's expressions in a grid.
 */
public class EaseEmojiconGroupEntity {

    private int icon;
    private List<EaseEmojicon> emojiconList = new ArrayList<>();
    private EaseEmojicon.Type type = EaseEmojicon.Type.NORMAL;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public List<EaseEmojicon> getEmojiconList() {
        return emojiconList;
    }

    public void setEmojiconList(List<EaseEmojicon> emojiconList) {
        this.emojiconList = emojiconList;
    }

    public EaseEmojicon.Type getType() {
        return type;
    }

    public void setType(EaseEmojicon.Type type) {
        this.type = type;
    }
}
