package com.solvezo.zhenlipai.common.dialog;

import androidx.annotation.Nullable;

/**
 * Only the input dialog reads the return value: true dismisses it.
 */
public interface CommonDialogCallback {
    // 回调消息
    // button -1为确认，-2为取消
    // args 传递的参数
    // actionTag 为标识符，设置为dialog的tag值
    boolean onCommonDialogButton(@Nullable final String actionTag, int button, @Nullable Object args);
}
