/*
 * Two-button alert dialog built from the title, message and button labels given to the
 * constructor. Nothing is laid out until the dialog is shown. onCreate then inflates the alert
 * layout, hides each text or button whose text is empty and stretches the window to the full
 * screen width. Both buttons use the same click handler, which routes by view id to doLeft or
 * doRight on the listener set through setClicklistener.
 */
package com.zhy.zhyutil.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zhy.zhyutil.R;

//Dialog
public class UIAlertView extends Dialog {
    private final Context context;
    private final CharSequence title;
    private final CharSequence message;
    private final CharSequence buttonLeftText;
    private final CharSequence buttonRightText;
    /**
     * Set through setClicklistener and called on every button press, so it must be in place before
     * the user can tap.
     */
    private ClickListenerInterface clickListenerInterface;

    public  UIAlertView(final Context context, CharSequence title,
                                   CharSequence message,
                                   CharSequence buttonLeftText, CharSequence buttonRightText) {
        super(context, R.style.UIAlertViewStyle);
        this.context = context;
        this.title = title;
        this.message = message;
        this.buttonLeftText = buttonLeftText;
        this.buttonRightText = buttonRightText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {

        View view = LayoutInflater.from(context).inflate(
                R.layout. ui_alert_view, null);
        setContentView(view);
        TextView mTitle = (TextView) view.findViewById(R.id.m_title);
        TextView mContent = (TextView) view.findViewById(R.id.m_content);
        TextView mBtn1 = (TextView) view.findViewById(R.id.m_btn1);
        TextView mBtn2 = (TextView) view.findViewById(R.id.m_btn2);
        // TextUtils.isEmpty treats null and "" alike, so a null title hides the title view.
        mTitle.setVisibility(TextUtils.isEmpty(title)?View.GONE:View.VISIBLE);
        Log.e("haha","mTitle::"+mTitle);
        mTitle.setText(title);
        // The message view follows the same rule as the title, so a dialog can show a title alone.
        mContent.setVisibility(TextUtils.isEmpty( message)?View.GONE:View.VISIBLE);
        mContent.setText(message);
        // A null or empty label hides that button, so passing only one label gives a one-button
        // dialog.
        mBtn1.setVisibility(TextUtils.isEmpty( buttonLeftText)?View.GONE:View.VISIBLE);
        mBtn2.setVisibility(TextUtils.isEmpty( buttonRightText)?View.GONE:View.VISIBLE);

        mBtn1.setText(buttonLeftText);
        mBtn2.setText( buttonRightText);

        mBtn1.setOnClickListener(new clickListener());
        mBtn2.setOnClickListener(new clickListener());
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // Only the width is changed; the height stays as the window's layout already sets it.
        lp.width = d.widthPixels; // 宽度为屏幕宽度
        dialogWindow.setAttributes(lp);
    }

    public interface ClickListenerInterface {

        public void doLeft();

        public void doRight();

    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    /**
     * Each button gets its own instance, but both route by view id, so one class serves both
     * buttons.
     */
    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // An id other than the two buttons does nothing.
            int id = v.getId();
            if (id == R.id.m_btn1) {
                clickListenerInterface.doLeft();
            } else if (id == R.id.m_btn2) {
                clickListenerInterface.doRight();
            }

        }

    }

}
