package com.hyphenate.easeui;

/**
 * Values shared by the chat screens: the chat types that the "chatType" extra carries, and the
 * message attributes of a big expression.
 */
public class EaseConstant {

    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;
    public static final int CHATTYPE_CHATROOM = 3;

    /** A text message that stands for a big expression; its text is "[name]". */
    public static final String MESSAGE_ATTR_IS_BIG_EXPRESSION = "em_is_big_expression";
    /** The identity code of the big expression, looked up through EaseUI's emojicon provider. */
    public static final String MESSAGE_ATTR_EXPRESSION_ID = "em_expression_id";
}
