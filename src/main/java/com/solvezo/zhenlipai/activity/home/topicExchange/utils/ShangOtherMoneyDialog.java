/*
 * Builds its layout in code: an amount field above a cancel and a confirm text button. Confirm
 * parses the trimmed text and forwards it only when it is a positive number; cancel just closes.
 */
package com.solvezo.zhenlipai.activity.home.topicExchange.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Asks for a reward amount of the user's own choosing. A confirmed amount goes to the screen's
 * handler as message 3 with the amount text in obj.
 */
public class ShangOtherMoneyDialog extends Dialog {

    /**
     * The caller's handler, which receives message 3 on a confirmed amount.
     */
    private final Handler handler;

    public ShangOtherMoneyDialog(Context context, Handler handler) {
        super(context);
        this.handler = handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("其他金额");
        Context context = getContext();
        // 16 density-independent pixels converted to pixels and truncated: at density 2.0 pad is
        // 32, at 1.5 it is 24.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        final EditText input = new EditText(context);
        input.setHint("请输入打赏金额");
        // Number keyboard with a decimal point but no sign flag, so the keyboard offers no minus.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        root.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setPadding(pad, pad, pad, pad);
        TextView ok = new TextView(context);
        ok.setText("确定");
        ok.setPadding(pad, pad, pad, pad);
        buttons.addView(cancel);
        buttons.addView(ok);
        root.addView(buttons);
        setContentView(root);

        cancel.setOnClickListener(v -> dismiss());
        ok.setOnClickListener(v -> {
            String amount = input.getText().toString().trim();
            double value;
            try {
                // Empty text and text that fails to parse both become 0 and fall to the same check
                // below: "" and "abc" give 0, while "12.5" gives 12.5.
                value = TextUtils.isEmpty(amount) ? 0 : Double.parseDouble(amount);
            } catch (NumberFormatException e) {
                value = 0;
            }
            if (value <= 0) {
                Toast.makeText(context, "请输入正确的金额", Toast.LENGTH_SHORT).show();
                return;
            }
            // obj carries the trimmed text, not the parsed double: input "05" passes with value 5
            // but arrives as "05".
            Message msg = handler.obtainMessage(3, amount);
            handler.sendMessage(msg);
            dismiss();
        });
    }
}
