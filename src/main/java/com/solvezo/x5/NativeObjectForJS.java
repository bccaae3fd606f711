/*
 * Bridge whose annotated methods web page scripts can call once it is added to a WebView as a
 * JavaScript interface. Each method turns its call into one of the command constants and hands it
 * to a NativeProcessor along with a String array of parameters and an optional callback id, rcbId.
 * Commands with no input pass null parameters, and those with no reply pass a null rcbId. Calling
 * release clears the processor, after which every bridge method becomes a no-op.
 */
package com.solvezo.x5;

import android.webkit.JsPromptResult;

import org.json.JSONObject;

/**
 * @desc 原生接口
 * */
public class NativeObjectForJS {

    // 接口名称常量。

    /**
     * 关闭浏览器
     * */
    public final static String CMD_CLOSE_BROWSER = "closeBrowser";

    /**
     * 清除历史
     * */
    public final static String CMD_CLEAR_HISTORY = "clearHistory";
    /**
     * 提示信息同意
     * */
    public final static String CMD_TAKE_INFO_AGREE = "takeInfoAgreement";
    /**
     * 获得身份证头像面
     * */
    public final static String CMD_TAKE_ID_FRONT = "takeIdFront";
    /**
     * 获得身份证国徽面
     * */
    public final static String CMD_TAKE_ID_BACK = "takeIdBack";
    /**
     * 获得银行卡号
     * */
    public final static String CMD_TAKE_BANK = "takeBankNumber";
    /**
     * 显示信息
     * */
    public final static String CMD_SHOW_TOAST = "showToast";
    /**
     * H5请求原生app 进行 识别
     * */
    public final static String CMD_REQUIRE_YK_IDENTIFY = "reqYK_identify";
    /**
     * 获得应用程序信息
     * */
    public final static String CMD_REQUIRE_GET_APP_INFO = "getAppInfo";
    /**
     * 分享信息
     * */
    public final static String CMD_APP_SHARE = "appShare";
    /**
     * 显示应用程序升级
     * */
    public final static String CMD_SHOW_APP_UPGRADE_DIALOG = "showAppUpgrade";
    /**
     * 开启服务
     * */
    public final static String CMD_SHOW_START_SERVICE = "startService";
    /**
     * 开始客服
     * */
    public final static String CMD_START_KEFU = "startKeFu";
    /**
     * 检查原生支持
     * */
    public final static String CMD_CHECK_NATIVE_SUPPORT = "checkNativeSupport";
    // 切换应用全屏。
    public final static String CMD_ENTER_FULLSCREEN = "enterFullscreen";
    // 退出应用全屏。
    public final static String CMD_EXIT_FULLSCREEN = "exitFullscreen";

    /**
     * js+java 关键所在
     * */
    private NativeProcessor mProcessor;

    /**
     * The processor may be null; every method checks for this and then drops the call silently.
     */
    public NativeObjectForJS(NativeProcessor processor) {
        mProcessor = processor;
    }

    /**
     * The WebView calls annotated methods on its own background thread, not the main thread, so a
     * processor that touches views has to switch to the main thread.
     */
    @android.webkit.JavascriptInterface
    public void closeBrowser(String rcbId) {

        if (mProcessor != null) {

            // The page's id goes in the rcbId slot with no parameters.
            mProcessor.processNativeJsCommand(CMD_CLOSE_BROWSER, null, rcbId);
        }
    }

    @android.webkit.JavascriptInterface
    public void showAppUpgrade(String upgradeContent, String rcbId) {

        if (mProcessor != null) {

            // The upgrade text is the only parameter; the rcbId travels separately.
            mProcessor.processNativeJsCommand(CMD_SHOW_APP_UPGRADE_DIALOG, new String[]{upgradeContent}, rcbId);
        }
    }

    @android.webkit.JavascriptInterface
    public void clearHistory() {

        if (mProcessor != null) {

            // Takes no input and expects no reply, so both parameters and rcbId are null.
            mProcessor.processNativeJsCommand(CMD_CLEAR_HISTORY, null, null);
        }
    }

    @android.webkit.JavascriptInterface
    public void takeInfoAgreement(String param) {

        if (mProcessor != null) {

            String[] params = null;

            // A null argument gives a null array rather than an array holding null:
            // takeInfoAgreement(null) sends null, takeInfoAgreement("x") sends {"x"}.
            if (param != null) {

                params = new String[]{param};
            }

            mProcessor.processNativeJsCommand(CMD_TAKE_INFO_AGREE, params, null);
        }
    }

    @android.webkit.JavascriptInterface
    public void takeIdFront(String rcbId) {

        if (mProcessor != null) {

            mProcessor.processNativeJsCommand(CMD_TAKE_ID_FRONT, null, rcbId);
        }
    }

    @android.webkit.JavascriptInterface
    public void takeIdBack(String rcbId) {

        if (mProcessor != null) {

            mProcessor.processNativeJsCommand(CMD_TAKE_ID_BACK, null, rcbId);
        }
    }

    @android.webkit.JavascriptInterface
    public void takeBankNumber(String rcbId) {

        if (mProcessor != null) {

            mProcessor.processNativeJsCommand(CMD_TAKE_BANK, null, rcbId);
        }
    }

    @android.webkit.JavascriptInterface
    public void showToast(String content) {

        // A null message is dropped here, so the processor never gets a toast without text.
        if (mProcessor != null && content != null) {

            mProcessor.processNativeJsCommand(CMD_SHOW_TOAST, new String[]{content}, null);
        }
    }

    @android.webkit.JavascriptInterface
    public void reqYK_identify(String url) {

        if (mProcessor != null) {

            // The url is wrapped even when null, giving {null}, unlike takeInfoAgreement.
            mProcessor.processNativeJsCommand(CMD_REQUIRE_YK_IDENTIFY, new String[]{url}, null);
        }
    }

    @android.webkit.JavascriptInterface
    public void getAppInfo(String rcbId) {

        if (mProcessor != null) {

            mProcessor.processNativeJsCommand(CMD_REQUIRE_GET_APP_INFO, null, rcbId);
        }
    }

    @android.webkit.JavascriptInterface
    public void enterFullscreen(String rcbId) {

        if (mProcessor != null) {

            // Here the page's id is sent as the first parameter and the rcbId slot is null, so a
            // processor reads it from params[0] for both fullscreen commands.
            mProcessor.processNativeJsCommand(CMD_ENTER_FULLSCREEN, new String[]{rcbId}, null);
        }
    }

    @android.webkit.JavascriptInterface
    public void exitFullscreen(String rcbId) {

        if (mProcessor != null) {

            mProcessor.processNativeJsCommand(CMD_EXIT_FULLSCREEN, new String[]{rcbId}, null);
        }
    }

    /**
     * 释放资源
     */
    public void release() {

        // Once cleared, later calls from the page reach no processor.
        mProcessor = null;
    }

    /**
     * 本地代码处理接口。
     */
    public interface NativeProcessor {

        /**
         * Every bridge method in this class uses this string-command form.
         */
        public void processNativeJsCommand(String command, String[] params, String rcbId);

        /**
         * JSON form that takes a prompt result and returns a boolean; no bridge method here calls
         * it.
         */
        public boolean processNativeJsCommand(JSONObject cmdMessage, JsPromptResult jsPromptResult);

        public JSONObject checkFeatureSupport(JSONObject cmdMessage);
    }
}
