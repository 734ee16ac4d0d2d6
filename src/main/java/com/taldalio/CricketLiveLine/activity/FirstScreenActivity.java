package com.taldalio.CricketLiveLine.activity;

import android.content.Intent;
import android.os.Bundle;

import com.taldalio.CricketLiveLine.BaseActivity;

/**
 * The launcher: opens the home screen and steps out of the back stack.
 */
public class FirstScreenActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, LiveActivity.class));
        // Finishing here keeps this screen off the back stack, so Back from LiveActivity never
        // returns to it.
        finish();
    }
}
