/*
 * Shows a message string, passed in an intent extra, on its own screen and closes itself after 1.5
 * seconds. showMessage starts it without history or a transition animation.
 */
package com.solvezo.anatomy3d;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solvezo.zhenlipai.activity.atlas.R;

public class MessageActivity extends AppCompatActivity {

    /**
     * Intent extra key for the message text, shared by showMessage and onCreate.
     */
    public static final String EXTRA_MESSAGE = "em";


    private String mMessage;

    private Handler mTimerHandler;

    public static void showMessage(Activity starter, String message) {
        Intent i = new Intent(starter, MessageActivity.class);
        i.putExtra(EXTRA_MESSAGE, message);
        // With NO_HISTORY the activity is not kept in the back stack once the user leaves it.
        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        starter.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tupu_message_activity);

        mTimerHandler = new Handler();

        Intent intent = getIntent();

        // Without the extra, mMessage stays null and the title view keeps whatever text the layout
        // gives it.
        if (intent.hasExtra(EXTRA_MESSAGE))
            mMessage = intent.getStringExtra(EXTRA_MESSAGE);

        TextView messageView = findViewById(R.id.tupu_message_title);
        if (null != messageView && !TextUtils.isEmpty(mMessage)) {
            messageView.setText(mMessage);
        }

        // The Handler was created on the UI thread, so finish runs there 1500 ms after onCreate.
        mTimerHandler.postDelayed(() -> finish(), 1500);
    }


}
