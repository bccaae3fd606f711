/*
 * Starts the uniform-auth page with the signed-in user's values from
 * VideoServiceUserInfoInterceptor and checks that the loaded URL keeps the given address with
 * app_type and usertoken appended. It then plays the page's side of the bridge by calling
 * onJsPrompt with nat_: prefixed JSON commands. getAppInfo must answer with the user token, and
 * startService for key article-sign must report success and start BusinessLogicEntryActivity with
 * that feature name. promptResult builds the result object the handler answers into.
 */
package com.solvezo.authmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.testing.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A uniform-auth page opens with the signed-in user's identity, and a native feature it asks
 * for is started through the business auth entry.
 */
@RunWith(RobolectricTestRunner.class)
public class UniformAuthTest {
    @Rule
    public final App.Backend backend = new App.Backend();

    @Test
    public void authPageGetsTheUserAndStartsANativeFeature() throws Exception {
        Activity main = App.logIn();
        UniformAuth.startUniformAuthPage(main, VideoServiceUserInfoInterceptor.sAppType, "yk", "13.6",
                "10001", VideoServiceUserInfoInterceptor.sUserToken, VideoServiceUserInfoInterceptor.sUserName,
                "https://h5.vendor.example/ai-tools?yk_banner_id=5");
        Activity page = App.open(App.nextScreen(main));
        WebView web = App.webView(page);
        String loaded = shadowOf(web).getLastLoadedUrl();
        // The given address already has a query, so the added parameters start with &.
        assertTrue(loaded, loaded.startsWith("https://h5.vendor.example/ai-tools?yk_banner_id=5&app_type="));
        assertTrue(loaded, loaded.contains("&usertoken=5f3c2a9e7b1d4c8e9a6f0b2d4e7c1a3f"));

        JsPromptResult appInfo = promptResult();
        shadowOf(web).getWebChromeClient().onJsPrompt(web, loaded, "nat_:{\"command\":\"getAppInfo\"}", "", appInfo);
        // getStringResult holds the string the handler confirmed the prompt with.
        assertTrue(appInfo.getStringResult(), appInfo.getStringResult().contains("\"usertoken\":\"5f3c2a9e7b1d4c8e9a6f0b2d4e7c1a3f\""));

        JsPromptResult started = promptResult();
        shadowOf(web).getWebChromeClient().onJsPrompt(web, loaded,
                "nat_:{\"command\":\"startService\",\"cfg\":{\"t\":\"app\",\"app\":{\"key\":\"article-sign\"}}}", "", started);
        assertTrue(started.getStringResult(), started.getStringResult().contains("\"success\":true"));
        Intent entry = App.nextScreen(page);
        assertEquals(BusinessLogicEntryActivity.class.getName(), entry.getComponent().getClassName());
        assertEquals("article-sign", entry.getStringExtra(BusinessLogicEntryActivity.EXTRA_FEATURE_NAME));
        // Opened without further checks, so the entry must at least start with these extras.
        App.open(entry);
    }

    /** The answer box a page's prompt() gets, as the web view makes it. */
    private static JsPromptResult promptResult() throws Exception {
        // JsResult's nested ResultReceiver is not public, so it is reached by name.
        Class<?> receiver = Class.forName("android.webkit.JsResult$ResultReceiver");
        // Every call on this receiver returns null, so confirming the result notifies nothing.
        Object noOne = java.lang.reflect.Proxy.newProxyInstance(receiver.getClassLoader(), new Class<?>[]{receiver}, (proxy, method, args) -> null);
        java.lang.reflect.Constructor<JsPromptResult> make = JsPromptResult.class.getDeclaredConstructor(receiver);
        // The constructor is not public.
        make.setAccessible(true);
        return make.newInstance(noOne);
    }
}
