/*
 * Drives one sign-and-upload flow end to end under Robolectric. After logging in, it opens the
 * in-app browser on a page under the backend base address and calls the page's JavaScript bridge
 * directly, as the page script would, with a JSON agreement request. The contract screen that
 * follows gets a synthetic signature stroke from the signature pad, and the pad's result is
 * delivered to it by hand. Submitting must finish the contract screen with a result whose two
 * picture keys both appear among the recorded upload requests, next to a token request for the
 * same acid.
 */
package com.solvezo.formcase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.solvezo.x5.NativeObjectForJS;
import com.solvezo.x5.SimpleAppBrowserActivity;
import com.solvezo.zhenlipai.testing.App;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * A web page asks for a signed form: the contract is drawn from its template, the user signs on
 * the signature pad, and the signed contract is uploaded and handed back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FormCaseTest {
    /**
     * Each test gets its own backend rule, and the final assertions search the request log it
     * records.
     */
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void pageFormIsSignedAndUploaded() throws Exception {
        Activity main = App.logIn();
        String base = System.getProperty("zhenlipai.backend");
        Bundle args = new Bundle();
        args.putString("url", base + "pages/consent.html");
        FeatureRouter.getInstance().startFeatureComponent(main, FeatureRouter.ROUTE_PATH_WEB_X5_SIMPLE_APP, args);
        Activity browser = App.open(App.nextScreen(main));
        WebView web = App.webView(browser);
        // Robolectric's WebView shadow keeps the objects passed to addJavascriptInterface, so the
        // bridge is fetched under the activity's NATIVE_OBJ name and called directly instead of
        // through page script.
        NativeObjectForJS page = (NativeObjectForJS) shadowOf(web).getJavascriptInterface(SimpleAppBrowserActivity.NATIVE_OBJ);
        // The title here is the text later awaited on the contract screen, and acid 31 must
        // reappear in the recorded token request.
        page.takeInfoAgreement("{\"title\":\"患者知情同意书\",\"img\":\"" + base + "contracts/consent.png\",\"hasSign\":true,\"acid\":31}");

        Intent drawIntent = App.nextScreen(browser);
        Activity contract = App.open(drawIntent);
        App.waitForText(contract, "患者知情同意书");
        // The sign button is pressed only after the bottom bar turns visible, the point taken as
        // the template having been drawn.
        App.waitFor("the contract template drawn", () -> App.view(contract, "formcase_contract_bottom_bar").getVisibility() == View.VISIBLE);

        App.view(contract, "formcase_contract_sign").performClick();
        Intent signIntent = App.nextScreen(contract);
        Activity pad = App.open(signIntent);
        View area = App.view(pad, "docip_signature_pad_area");
        long t = SystemClock.uptimeMillis();
        // One stroke, all events sharing downTime t: down at (20,30), moves to (80,60) and
        // (140,40) at t+10 and t+20, up at (140,40) at t+30. This gives the pad something to save.
        area.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 30, 0));
        area.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 80, 60, 0));
        area.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 140, 40, 0));
        area.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 140, 40, 0));
        App.view(pad, "docip_signature_pad_save_btn").performClick();
        ShadowActivity padShadow = shadowOf(pad);
        // Save must leave RESULT_OK on the pad. Its result intent is then handed to the contract
        // screen with receiveResult under the same signIntent, because Robolectric does not
        // deliver activity results between started activities.
        assertEquals(Activity.RESULT_OK, padShadow.getResultCode());
        shadowOf(contract).receiveResult(signIntent, Activity.RESULT_OK, padShadow.getResultIntent());

        // Idling the main looper runs whatever the contract screen posted while handling the
        // signature, before submit is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        App.view(contract, "formcase_contract_submit").performClick();
        // Submitting completes asynchronously, so the test waits for the contract activity to
        // start finishing before it reads the result.
        App.waitFor("the signed contract handed back", contract::isFinishing);

        Intent result = shadowOf(contract).getResultIntent();
        // org.json escapes "/" as "\/" when it writes a string, which is why the expected fragment
        // has backslash-escaped slashes.
        assertTrue(result.getStringExtra("result"), result.getStringExtra("result").contains("\"full_pic\":\"https:\\/\\/images.cdn.example\\/casecommon"));
        String requests = backend.requests();
        assertTrue(requests, requests.contains("GET /Apicasev2/getqntoken") && requests.contains("acid=31"));
        assertTrue(requests, requests.contains("POST /up.qiniup.com/"));
        // the signature and the contract are handed back under the keys they were uploaded with
        JSONObject pics = new JSONObject(result.getStringExtra("result"));
        // Stripping the shared prefix leaves each upload key. The two keys must differ, and both
        // must appear in the request log.
        String sign = pics.getString("sign_pic").replace("https://images.cdn.example/", "");
        String full = pics.getString("full_pic").replace("https://images.cdn.example/", "");
        assertNotEquals(sign, full);
        assertTrue(requests, requests.contains(sign) && requests.contains(full));
    }
}
