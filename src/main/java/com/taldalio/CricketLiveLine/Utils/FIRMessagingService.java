/*
 * Turns Firebase Cloud Messaging data messages into system notifications and keeps this install's
 * token and topic subscriptions current. onMessageReceived hands the payload map to
 * showNotification. showNotification copies the map into a Bundle, picks a target screen from the
 * numeric "type" field, wraps that screen in a PendingIntent, and posts a high-importance
 * notification built from "title" and "msg". Type 6 also stores a NewsItem through NewsSaver and
 * broadcasts FCMActivity.NEWS_UPDATE_ACTION so open screens can refresh. The static
 * notificationCounter advances twice per message: once for the PendingIntent request code and once
 * for the notification id.
 */
package com.taldalio.CricketLiveLine.Utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.github.mylibrary.Notification.Push.FCMActivity;
import com.github.mylibrary.Notification.UI.CustomeWebView;
import com.github.mylibrary.Notification.UI.DailogeNotice;
import com.github.mylibrary.Notification.UI.Dailoge_Option;
import com.github.mylibrary.Notification.UI.Dailoge_Text;
import com.github.mylibrary.Notification.UI.Notification_MainActivity;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.taldalio.CricketLiveLine.ApiUrls;
import com.taldalio.CricketLiveLine.NewsItem;
import com.taldalio.CricketLiveLine.NewsSaver;
import com.taldalio.CricketLiveLine.R;
import com.taldalio.CricketLiveLine.activity.FirstScreenActivity;

import java.util.Map;

public class FIRMessagingService extends FirebaseMessagingService {

    // Values of the "type" field in the push payload
    private static final int ONOPEN = 1;
    private static final int DIALOG_BOX_PIC = 2;
    private static final int DIALOG_BOX_SINGLE_BTN = 3;
    private static final int DIALOG_BOX_DOUBLE_BTN = 4;
    private static final int CUSTOME_WEB = 5;
    private static final int NEWS = 6;

    /**
     * Shared by every message in the process and restarts at 1 when the process does. Starting
     * from 1, the first message uses request code 2 and notification id 3, and the next uses 4 and
     * 5.
     */
    public static int notificationCounter = 1;
    TaskStackBuilder stackBuilder;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    Handler handler;
    boolean silent = false;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // A payload without a numeric "type" or without "msg" throws inside showNotification and
        // is caught and printed here. The message is then dropped with no notification, and the
        // service does not crash.
        try {
            showNotification(remoteMessage.getData());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewToken(String s) {

        // Every new token re-subscribes to both topics so topic sends reach this install, and the
        // token itself is then passed to ApiUrls.handleNewToken.
        FirebaseMessaging.getInstance().subscribeToTopic("global");
        FirebaseMessaging.getInstance().subscribeToTopic("ADVANCE_PUSH");

        ApiUrls.handleNewToken(this, s);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler();
    }

    private void showNotification(Map<String, String> data) {

        // Each notification gets its own request code. With equal codes, FLAG_UPDATE_CURRENT would
        // overwrite the extras held by earlier notifications that point to the same activity.
        int id = ++notificationCounter;

        final Bundle bundle = new Bundle();
        // Payload values are all strings, so a plain copy keeps every key. For types 2 to 5 this
        // bundle becomes the target activity's extras.
        for (String key : data.keySet()) {
            bundle.putString(key, data.get(key));
        }

        prefs = getSharedPreferences("UPDATE_INSTANCE", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        Intent notificationIntent = null;
        PendingIntent contentIntent = null;

        Intent scheduleIntent = new Intent(getApplicationContext(), Notification_MainActivity.class);
        scheduleIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Integer.parseInt throws when "type" is missing or not numeric. A number outside 1 to 6
        // matches no case, so contentIntent stays null and the notification still appears but
        // opens nothing when tapped.
        switch (Integer.parseInt(bundle.getString("type"))) {
            case CUSTOME_WEB:

                notificationIntent = new Intent(getApplicationContext(), CustomeWebView.class);
                notificationIntent.putExtras(bundle);
                stackBuilder = TaskStackBuilder.create(this);
                stackBuilder.addNextIntent(notificationIntent);
                // Android 12 and later require every PendingIntent to declare mutability;
                // FLAG_IMMUTABLE keeps other apps from altering the extras.
                contentIntent = stackBuilder.getPendingIntent(id, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                break;

            case DIALOG_BOX_DOUBLE_BTN:

                notificationIntent = new Intent(getApplicationContext(), Dailoge_Option.class);
                notificationIntent.putExtras(bundle);
                stackBuilder = TaskStackBuilder.create(this);
                stackBuilder.addNextIntent(notificationIntent);
                contentIntent = stackBuilder.getPendingIntent(id, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                break;

            case DIALOG_BOX_SINGLE_BTN:

                notificationIntent = new Intent(getApplicationContext(), Dailoge_Text.class);
                notificationIntent.putExtras(bundle);
                stackBuilder = TaskStackBuilder.create(this);
                stackBuilder.addNextIntent(notificationIntent);
                contentIntent = stackBuilder.getPendingIntent(id, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                break;

            case DIALOG_BOX_PIC:

                notificationIntent = new Intent(getApplicationContext(), DailogeNotice.class);
                notificationIntent.putExtras(bundle);
                stackBuilder = TaskStackBuilder.create(this);
                stackBuilder.addNextIntent(notificationIntent);
                contentIntent = stackBuilder.getPendingIntent(id, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                break;

            // Opens the launch screen without the payload extras, unlike the dialog and web types.
            case ONOPEN:

                notificationIntent = new Intent(getApplicationContext(), FirstScreenActivity.class);
                stackBuilder = TaskStackBuilder.create(this);
                stackBuilder.addNextIntent(notificationIntent);
                contentIntent = stackBuilder.getPendingIntent(id, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                break;

            // The news item is persisted through NewsSaver before the broadcast goes out, so
            // receivers refreshing on NEWS_UPDATE_ACTION can already see it.
            case NEWS:

                notificationIntent = new Intent(getApplicationContext(), Notification_MainActivity.class);
                stackBuilder = TaskStackBuilder.create(this);
                stackBuilder.addNextIntent(notificationIntent);
                contentIntent = stackBuilder.getPendingIntent(id, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                NewsItem newsItem = new NewsItem(bundle.getString("title"), bundle.getString("msg"), bundle.getString("link1"),
                        bundle.getString("image"));
                new NewsSaver(getApplicationContext()).save(newsItem, "News");

                Intent it = new Intent(FCMActivity.NEWS_UPDATE_ACTION);
                it.putExtra("DUMMY", "MUST");
                sendBroadcast(it);

                break;
        }

        if (!silent) {

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // The channel id is built from the app name, so changing that string registers a new
            // channel with default settings.
            String CHANNEL_ID = getString(R.string.app_name) + "channel_01";// The id of the channel.
            String CHANNEL_NAME = getString(R.string.app_name);
            int importance;
            NotificationCompat.Builder builder;

            // Notification channels exist only from Android 8.0 (API 26). Creating a channel whose
            // id already exists does not reset the user's settings for it, so repeating this call
            // for each message keeps them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel myChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
                builder = new NotificationCompat.Builder(this, CHANNEL_ID);
                notificationManager.createNotificationChannel(myChannel);

            } else {
                builder = new NotificationCompat.Builder(this, CHANNEL_ID);
            }


            // BigTextStyle lets a long message expand past one line. A missing "msg" throws a
            // NullPointerException at toString, which onMessageReceived catches.
            builder.setSmallIcon(R.drawable.ic_stat_fcm)
                    .setContentTitle(bundle.getString("title"))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(bundle.getString("msg").toString()))
                    .setAutoCancel(true).setChannelId(CHANNEL_ID)
                    .setContentText(bundle.getString("msg"));


            builder.setContentIntent(contentIntent);
            // DEFAULT_ALL requests the default sound, vibration and lights before Android 8.0;
            // from 8.0 onward the channel's importance governs them.
            builder.setDefaults(Notification.DEFAULT_ALL);

            Notification notification = builder.build();
            // A second increment is used here rather than id, so the notification id is always one
            // higher than its request code.
            notificationManager.notify(++notificationCounter, notification);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
    }
}
