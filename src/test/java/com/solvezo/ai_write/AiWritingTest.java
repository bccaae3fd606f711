/*
 * Opens AiWriteMainActivity with user id, user token and project id extras and waits for a
 * document title served by the backend rule. It then checks that the request log holds the token
 * exchange POST, with its JSON body carrying that user token, and the article index POST.
 */
package com.solvezo.ai_write;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.solvezo.zhenlipai.testing.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** AI writing exchanges the user's token for an access token and lists the user's documents. */
@RunWith(RobolectricTestRunner.class)
public class AiWritingTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void documentsShowAfterTheTokenExchange() {
        Activity main = App.logIn();
        Intent intent = new Intent(main, AiWriteMainActivity.class);
        intent.putExtra("userId", "10001");
        intent.putExtra("userToken", "5f3c2a9e7b1d4c8e9a6f0b2d4e7c1a3f");
        intent.putExtra(AiWriteMainActivity.EXTRA_PROJECT_ID, "7");
        Activity aiWrite = App.open(intent);

        // Waiting for the title first means both requests are logged before the checks; their
        // order is not checked.
        App.waitForText(aiWrite, "高血压患者的居家血压监测");
        String requests = backend.requests();
        assertTrue(requests, requests.contains("POST /api.example/api/token"));
        assertTrue(requests, requests.contains("\"usertoken\":\"5f3c2a9e7b1d4c8e9a6f0b2d4e7c1a3f\""));
        assertTrue(requests, requests.contains("POST /api.example/api/article/index"));
    }
}
