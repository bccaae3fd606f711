package com.solvezo.zhenlipai.common.utils.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.SmsMessage;

import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.InterfaceCords;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * SMS verification for the login, register and phone screens: asks the server to send a code
 * (text or voice), checks the code the user typed against the one the server returned, and
 * fills in a code read from an incoming SMS. Results reach the listener on the main thread:
 * 101010 code sent, 101012 voice call placed, -101010 failure, -101011 asked too soon,
 * 101011 daily limit; 101110 code correct, -101110 code wrong or expired.
 */
public class SMSUtils {

    public interface SMSListener {
        void onGetVerification(int result);

        void onGetVerification(int result, String msg);

        void onSubmitVerification(int result);

        void onReciverVerification(String code);
    }

    private static final Pattern CODE = Pattern.compile("(?<!\\d)(\\d{4,6})(?!\\d)");

    private final Context mContext;
    private final SMSListener mListener;
    private final SharedPreferenceUtil mSpu;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private BroadcastReceiver mSmsReceiver;

    public SMSUtils(Context context, SMSListener listener) {
        mContext = context;
        mListener = listener;
        mSpu = SharedPreferenceUtil.getInstance(context);
    }

    private UserBusiness business() {
        return UserBusinessImpl.getInstance(mContext);
    }

    /** Asks for a text code (the "linkphone"/"regtype" request); the listener hears the outcome. */
    public void getVerificationCodeForDend(String phone, SMSListener listener) {
        business().getVerificationCodeForDend(phone, "", "linkphone", "regtype", mSpu,
                listener != null ? listener : mListener);
    }

    /** Asks for a text code through the endpoint and keys that the server named in cords. */
    public void getVerificationCode2(final String phone, final InterfaceCords cords) {
        new Thread(() -> {
            int result = business().getVerificationCode2(phone, cords.getInterfacename(),
                    cords.getParam1(), cords.getParam2(), mSpu);
            post(() -> mListener.onGetVerification(result));
        }).start();
    }

    /** Asks for the code by voice call. */
    public void getVoiceVerify(final String phone) {
        new Thread(() -> {
            int result = business().getVoiceVerify(phone, mSpu);
            post(() -> mListener.onGetVerification(result));
        }).start();
    }

    /** Compares the typed code with the last one sent, within its valid time. */
    public void submitVerificationCode(String code) {
        String expected = mSpu.loadStrPrefer("verificationcode");
        long validTime = mSpu.loadLongPrefer("validtime");
        String sentAt = mSpu.loadStrPrefer("verificationtime");
        boolean ok = code != null && !expected.isEmpty() && expected.equals(code.trim());
        if (ok && validTime > 0 && !sentAt.isEmpty()) {
            try {
                Date sent = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(sentAt);
                ok = sent != null && System.currentTimeMillis() - sent.getTime() <= validTime;
            } catch (ParseException e) {
                ok = false;
            }
        }
        final int result = ok ? 101110 : -101110;
        post(() -> mListener.onSubmitVerification(result));
    }

    /** Starts reading incoming SMS for a code. */
    public void registerSMS() {
        if (mSmsReceiver != null) {
            return;
        }
        mSmsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle extras = intent.getExtras();
                if (extras == null) {
                    return;
                }
                Object[] pdus = (Object[]) extras.get("pdus");
                if (pdus == null) {
                    return;
                }
                StringBuilder body = new StringBuilder();
                for (Object pdu : pdus) {
                    SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdu, extras.getString("format"));
                    if (sms != null) {
                        body.append(sms.getMessageBody());
                    }
                }
                Matcher m = CODE.matcher(body);
                if (m.find()) {
                    mListener.onReciverVerification(m.group(1));
                }
            }
        };
        IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        mContext.registerReceiver(mSmsReceiver, filter);
    }

    public void unregisterSMS() {
        if (mSmsReceiver != null) {
            try {
                mContext.unregisterReceiver(mSmsReceiver);
            } catch (IllegalArgumentException ignored) {
            }
            mSmsReceiver = null;
        }
    }

    private void post(Runnable r) {
        if (mListener != null) {
            mMainHandler.post(r);
        }
    }
}
