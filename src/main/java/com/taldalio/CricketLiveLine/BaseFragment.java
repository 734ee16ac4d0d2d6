package com.taldalio.CricketLiveLine;

import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments (support-library fragments, as the pager adapters hold them).
 */
public class BaseFragment extends Fragment {
}
