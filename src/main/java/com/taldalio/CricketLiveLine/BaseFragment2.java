package com.taldalio.CricketLiveLine;

import android.support.v4.app.Fragment;

/**
 * A second support-fragment base; the home screen takes its log tag from this class's name.
 */
public class BaseFragment2 extends Fragment {
}
