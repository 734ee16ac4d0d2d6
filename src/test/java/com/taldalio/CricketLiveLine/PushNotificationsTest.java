/*
 * Feeds data messages straight into the app's messaging service and checks the notifications
 * posted, the screens their tap intents open, the news row stored and the broadcast sent. A
 * message's type picks the target screen, with types 1 to 6 in the order of the screens array. A
 * message missing its type or text posts nothing, and an unknown numeric type posts a notification
 * with no tap action. Robolectric gives each test a fresh application, so the notification list
 * starts empty.
 */
package com.taldalio.CricketLiveLine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.NotificationCompat;

import com.github.mylibrary.Notification.NewsDatabase;
import com.github.mylibrary.Notification.Push.FCMActivity;
import com.github.mylibrary.Notification.UI.CustomeWebView;
import com.github.mylibrary.Notification.UI.DailogeNotice;
import com.github.mylibrary.Notification.UI.Dailoge_Option;
import com.github.mylibrary.Notification.UI.Dailoge_Text;
import com.github.mylibrary.Notification.UI.Notification_MainActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.taldalio.CricketLiveLine.Utils.FIRMessagingService;
import com.taldalio.CricketLiveLine.activity.FirstScreenActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built through Robolectric so the service has its lifecycle and context before
     * onMessageReceived is called on it directly.
     */
    private final FIRMessagingService service = Robolectric.setupService(FIRMessagingService.class);

    /**
     * A null argument leaves its key out of the map; link1 and image are always added and built
     * from type, so a null type puts the text "null" in them.
     */
    private static Map<String, String> message(String type, String title, String msg) {
        Map<String, String> data = new HashMap<>();
        if (type != null) data.put("type", type);
        if (title != null) data.put("title", title);
        if (msg != null) data.put("msg", msg);
        data.put("link1", "https://link.example/" + type);
        data.put("image", "https://image.example/" + type + ".png");
        return data;
    }

    private List<Notification> notifications() {
        // The shadow manager records every posted notification in the order it was posted.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static Intent target(Notification notification) {
        // Reads the Intent wrapped inside the notification's PendingIntent.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void eachMessageTypePostsItsNotificationWithItsScreen() {
        Class<?>[] screens = {FirstScreenActivity.class, DailogeNotice.class, Dailoge_Text.class,
                Dailoge_Option.class, CustomeWebView.class, Notification_MainActivity.class};
        for (int type = 1; type <= 6; type++) {
            service.onMessageReceived(new RemoteMessage(message("" + type, "Title " + type, "Message " + type)));
            // Each message adds exactly one notification, so the count equals the type number.
            assertEquals(type, notifications().size());
            Notification notification = notifications().get(type - 1);
            assertEquals("Title " + type, notification.extras.getString(NotificationCompat.EXTRA_TITLE));
            assertEquals("Message " + type, notification.extras.getString(NotificationCompat.EXTRA_TEXT));
            // The channel id is the app name followed by "channel_01".
            assertEquals(app.getString(R.string.app_name) + "channel_01", notification.getChannelId());
            // Android 12 and later refuse a PendingIntent that is neither mutable nor immutable.
            assertTrue(shadowOf(notification.contentIntent).isImmutable());
            Intent intent = target(notification);
            assertEquals(screens[type - 1].getName(), intent.getComponent().getClassName());
            // Types 2 to 5 hand the whole message to their screen; 1 and 6 open it bare.
            boolean withPayload = type >= 2 && type <= 5;
            assertEquals(withPayload ? "https://link.example/" + type : null, intent.getStringExtra("link1"));
            assertEquals(withPayload ? "Message " + type : null, intent.getStringExtra("msg"));
        }
    }

    @Test
    public void aNewsMessageIsSavedForTheNewsScreenAndBroadcast() {
        service.onMessageReceived(new RemoteMessage(message("6", "Rain stops play", "No result at the ground")));

        // Reads back the stored row; the message's title, msg, link1 and image land in the title,
        // status, series and venue columns.
        Cursor cursor = new NewsDatabase(app).getReadableDatabase().query(NewsDatabase.TABLE_NEWS,
                new String[]{NewsDatabase.KEY_TITLE, NewsDatabase.KEY_STATUS, NewsDatabase.KEY_SERIES, NewsDatabase.KEY_VENUE},
                null, null, null, null, null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("Rain stops play", cursor.getString(0));
        assertEquals("No result at the ground", cursor.getString(1));
        assertEquals("https://link.example/6", cursor.getString(2));
        assertEquals("https://image.example/6.png", cursor.getString(3));
        cursor.close();

        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        Intent broadcast = broadcasts.get(broadcasts.size() - 1);
        assertEquals(FCMActivity.NEWS_UPDATE_ACTION, broadcast.getAction());
        // The broadcast carries a DUMMY extra set to "MUST".
        assertEquals("MUST", broadcast.getStringExtra("DUMMY"));
        // The news notification opens the news list screen.
        assertEquals(Notification_MainActivity.class.getName(), target(notifications().get(0)).getComponent().getClassName());
    }

    @Test
    public void aMessageWithoutTypeOrTextPostsNothing() {
        // These three messages lack a type, have a non-numeric type, or lack msg; none of them may
        // post.
        service.onMessageReceived(new RemoteMessage(message(null, "Title", "Message")));
        service.onMessageReceived(new RemoteMessage(message("x", "Title", "Message")));
        service.onMessageReceived(new RemoteMessage(message("3", "Title", null)));
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void anUnknownTypePostsANotificationThatOpensNothing() {
        service.onMessageReceived(new RemoteMessage(message("9", "Title", "Message")));
        assertEquals(1, notifications().size());
        // Type 9 still posts, but without a content intent, so a tap opens nothing.
        assertNull(notifications().get(0).contentIntent);
    }
}
