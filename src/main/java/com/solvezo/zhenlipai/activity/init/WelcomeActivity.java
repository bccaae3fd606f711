package com.solvezo.zhenlipai.activity.init;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opened from a reminder notification (extras id and notify): brings the app up on its main
 * screen, handing the reminder on, and closes itself.
 */
public class WelcomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, MainActivity.class);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
