package com.taldalio.CricketLiveLine;

import android.app.Application;

/**
 * Base of the app's Application class (activity.MyApplication).
 */
public class BaseApplication extends Application {
}
