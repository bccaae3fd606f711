// Stand-in for the Mob SMS verification SDK: only what this app calls; there is no SMS service, so every request reports failure.
package cn.smssdk;

import android.content.Context;

import com.mob.MobSDK;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Handlers hear each request's outcome from a worker thread: the event (2 for getting a code, 3
 * for checking one), RESULT_ERROR, and a Throwable that says why.
 */
public class SMSSDK {

    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    public static final int RESULT_ERROR = 0;

    private static final List<EventHandler> HANDLERS = new CopyOnWriteArrayList<>();

    private SMSSDK() {
    }

    public static void initSDK(Context context, String appKey, String appSecret) {
        MobSDK.init(context);
    }

    public static void registerEventHandler(EventHandler handler) {
        if (handler != null && !HANDLERS.contains(handler)) {
            HANDLERS.add(handler);
        }
    }

    public static void getVerificationCode(String country, String phone) {
        fail(EVENT_GET_VERIFICATION_CODE, "no SMS service: verification code not sent");
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        fail(EVENT_SUBMIT_VERIFICATION_CODE, "no SMS service: verification code not checked");
    }

    private static void fail(final int event, final String why) {
        new Thread(() -> {
            Throwable error = new IllegalStateException(why);
            for (EventHandler handler : HANDLERS) {
                handler.afterEvent(event, RESULT_ERROR, error);
            }
        }, "sms-stand-in").start();
    }
}
