/*
 * Builds one big-expression emoji group a single time, during class initialization, from two
 * parallel static arrays: drawable IDs and their display names, paired by index. getData returns
 * that same prebuilt group on every call.
 */
package com.hyphenate.easeui.domain;

import com.solvezo.thirdparty.easeui.R;

import java.util.Arrays;

public class EmojiconExampleGroupData {

    /**
     * Must match icons in length and order: entry i names icons[i]. A shorter array would make
     * createData throw ArrayIndexOutOfBoundsException.
     */
    private static String[] iconsText = { "鄙视", "闭嘴", "大吃一鲸", "大哭",
            "大笑", "愤怒", "逢考必过", "尴尬", "鼓掌", "花痴", "惊吓", "看看",
            "酷", "困", "玫瑰", "萨瓦迪卡", "衰", "帅", "委屈", "无所谓", "疑问", "再见", "赞",
            "装笔" };

    private static int[] icons = new int[] {
            R.drawable.icon_bigemo_01,
            R.drawable.icon_bigemo_02,
            R.drawable.icon_bigemo_03,
            R.drawable.icon_bigemo_04,
            R.drawable.icon_bigemo_05,
            R.drawable.icon_bigemo_06,
            R.drawable.icon_bigemo_07,
            R.drawable.icon_bigemo_08,
            R.drawable.icon_bigemo_09,
            R.drawable.icon_bigemo_10,
            R.drawable.icon_bigemo_11,
            R.drawable.icon_bigemo_12,
            R.drawable.icon_bigemo_13,
            R.drawable.icon_bigemo_14,
            R.drawable.icon_bigemo_15,
            R.drawable.icon_bigemo_16,
            R.drawable.icon_bigemo_17,
            R.drawable.icon_bigemo_18,
            R.drawable.icon_bigemo_19,
            R.drawable.icon_bigemo_20,
            R.drawable.icon_bigemo_21,
            R.drawable.icon_bigemo_22,
            R.drawable.icon_bigemo_23,
            R.drawable.icon_bigemo_24
    };

    /**
     * Declared after iconsText and icons, so both arrays are already initialized when createData
     * runs during static initialization.
     */
    private static final EaseEmojiconGroupEntity DATA = createData();

    private static EaseEmojiconGroupEntity createData(){
        EaseEmojiconGroupEntity emojiconGroupEntity = new EaseEmojiconGroupEntity();
        EaseEmojicon[] datas = new EaseEmojicon[icons.length];
        for(int i = 0; i < icons.length; i++){
            // The same drawable is used as the regular icon here and as the big icon set on the
            // next line.
            datas[i] = new EaseEmojicon(icons[i], null, EaseEmojicon.Type.BIG_EXPRESSION);
            datas[i].setBigIcon(icons[i]);
            datas[i].setName(iconsText[i]);
            // Identity codes run in sequence from em1001: index 0 gets em1001 and index 23 gets
            // em1024.
            datas[i].setIdentityCode("em"+(1001 + i));
        }
        // Arrays.asList returns a fixed-size list backed by datas, so entries cannot be added or
        // removed through it.
        emojiconGroupEntity.setEmojiconList(Arrays.asList(datas));
        emojiconGroupEntity.setIcon(R.drawable.icon_bigemo_cover);
        emojiconGroupEntity.setType(EaseEmojicon.Type.BIG_EXPRESSION);
        return emojiconGroupEntity;
    }

    public static EaseEmojiconGroupEntity getData(){
        return DATA;
    }


}
