/*
 * Error report for one lab test sheet. The sheet name comes from the "errorName" extra. Submitting
 * opens the chat screen with a fixed support contact, and the composed report is passed along as
 * preset input text.
 */
package com.solvezo.zhenlipai.activity.home.medicalTest;

import android.content.Intent;
import android.os.Bundle;

import com.solvezo.zhenlipai.activity.chat.ChatMainActivity;

/**
 *
 *         说明：这是一个 病 检纠错
 */

public class MedicalErrorCommitctivity extends ErrorCorrectionFatherActivity{


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Runs before the base initWidget, so this name becomes the heading shown on screen.
        titleName = getIntent().getStringExtra("errorName");

    }



    @Override
    protected void sendCommit(String content) {
        // Ignores the content parameter and rebuilds the same text through editTextContent().
        Intent i = new Intent(context, ChatMainActivity.class);
        i.putExtra("imUserImage", "");

        i.putExtra("imUserId", "28355");
        i.putExtra("imNickname", "ServiceDesk");
        i.putExtra("editTextContent",editTextContent());
        startActivity(i);
    }


    @Override
    protected String editTextContent() {
        // Joins the intro, the sheet name, the user's description and a closing request, with CRLF
        // between lines.
        return "我发现了一个问题"+"\r\n"+"检验单名称："+titleName+"\r\n"+"具体错误："+etErrorDetail.getText().toString()+"\r\n"+"请改正";
    }
}
