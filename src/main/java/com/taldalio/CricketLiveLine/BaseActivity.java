package com.taldalio.CricketLiveLine;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens: an AppCompatActivity, so screens get the support action bar,
 * supportRequestWindowFeature and getSupportFragmentManager.
 */
public class BaseActivity extends AppCompatActivity {
}
