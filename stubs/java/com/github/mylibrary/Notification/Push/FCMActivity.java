// Stand-in for the notification library's FCMActivity: holds the news-update broadcast action.
package com.github.mylibrary.Notification.Push;

import android.app.Activity;

public class FCMActivity extends Activity {

    public static final String NEWS_UPDATE_ACTION = "com.github.mylibrary.Notification.NEWS_UPDATE";
}
