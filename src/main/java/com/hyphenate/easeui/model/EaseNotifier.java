package com.hyphenate.easeui.model;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;

import java.util.HashSet;
import java.util.Set;

/**
 * Tells the user of new chat messages: one status-bar notification that counts the messages and
 * their senders since the last reset, and a vibration and a tone as the settings allow. The app
 * shapes the notification through its EaseNotificationInfoProvider.
 */
public class EaseNotifier {

    private static final String TAG = "EaseNotifier";

    private static final int NOTIFY_ID = 0x155;

    private static final String CHANNEL_ID = "chat_message";

    private static final String CHANNEL_NAME = "聊天消息";

    /** Alerts closer together than this share one vibration and tone. */
    private static final long ALERT_INTERVAL_MS = 1000;

    private static final long[] VIBRATION_PATTERN = new long[]{0, 180, 80, 120};

    private Context appContext;

    private NotificationManager notificationManager;

    private EaseNotificationInfoProvider notificationInfoProvider;

    private final Set<String> fromUsers = new HashSet<>();

    private int notifyNum;

    private long lastAlertTime;

    public synchronized EaseNotifier init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        return this;
    }

    public void setNotificationInfoProvider(EaseNotificationInfoProvider provider) {
        notificationInfoProvider = provider;
    }

    /** Clears the counts and takes the notification down, as when the user comes back to the app. */
    public synchronized void reset() {
        notifyNum = 0;
        fromUsers.clear();
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFY_ID);
        }
    }

    /** Posts (or updates) the notification for a newly received message, unless the settings forbid it. */
    public synchronized void onNewMsg(EMMessage message) {
        if (appContext == null || message == null) {
            return;
        }
        EaseUI.EaseSettingsProvider settings = EaseUI.getInstance().getSettingsProvider();
        if (settings != null && !settings.isMsgNotifyAllowed(message)) {
            return;
        }
        notifyNum++;
        fromUsers.add(message.getFrom());
        sendNotification(message);
        viberateAndPlayTone(message);
    }

    private void sendNotification(EMMessage message) {
        if (notificationManager == null) {
            return;
        }
        EaseNotificationInfoProvider provider = notificationInfoProvider;
        String title = provider != null ? provider.getTitle(message) : null;
        if (title == null) {
            title = String.valueOf(appContext.getPackageManager().getApplicationLabel(appContext.getApplicationInfo()));
        }
        String text = provider != null ? provider.getLatestText(message, fromUsers.size(), notifyNum) : null;
        if (text == null) {
            text = fromUsers.size() + "个联系人发来" + notifyNum + "条消息";
        }
        String ticker = provider != null ? provider.getDisplayedText(message) : null;
        int smallIcon = provider != null ? provider.getSmallIcon(message) : 0;
        if (smallIcon == 0) {
            smallIcon = appContext.getApplicationInfo().icon;
        }
        Intent intent = provider != null ? provider.getLaunchIntent(message) : null;
        if (intent == null) {
            intent = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
            NotificationChannel channel =
                    new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            // Vibration and tone come from viberateAndPlayTone, as the settings allow.
            channel.setSound(null, null);
            channel.enableVibration(false);
            notificationManager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(text)
                .setTicker(ticker)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            builder.setContentIntent(PendingIntent.getActivity(appContext, NOTIFY_ID, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        notificationManager.notify(NOTIFY_ID, builder.build());
    }

    /**
     * Vibrates and plays the notification tone, as the settings allow, at most once a second and
     * not while the ringer is silent. A null message stands for an alert that is not a chat
     * message (a contact invitation).
     */
    public void viberateAndPlayTone(EMMessage message) {
        Context context = appContext;
        if (context == null) {
            return;
        }
        synchronized (this) {
            long now = System.currentTimeMillis();
            if (now - lastAlertTime < ALERT_INTERVAL_MS) {
                return;
            }
            lastAlertTime = now;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null && audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
            return;
        }
        EaseUI.EaseSettingsProvider settings = EaseUI.getInstance().getSettingsProvider();
        try {
            if (settings == null || settings.isMsgVibrateAllowed(message)) {
                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null) {
                    vibrator.vibrate(VIBRATION_PATTERN, -1);
                }
            }
            if (settings == null || settings.isMsgSoundAllowed(message)) {
                Ringtone ringtone = RingtoneManager.getRingtone(context,
                        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                if (ringtone != null) {
                    ringtone.play();
                }
            }
        } catch (RuntimeException e) {
            // A missing vibrate permission or audio service leaves the alert silent.
            Log.w(TAG, "alert failed", e);
        }
    }

    /** What the app puts into the notification of a new message. */
    public interface EaseNotificationInfoProvider {

        /** The ticker text for the message. */
        String getDisplayedText(EMMessage message);

        /** The notification's text, given how many senders and messages it stands for. */
        String getLatestText(EMMessage message, int fromUsersNum, int messageNum);

        /** The screen that a tap on the notification opens. */
        Intent getLaunchIntent(EMMessage message);

        int getSmallIcon(EMMessage message);

        String getTitle(EMMessage message);
    }
}
