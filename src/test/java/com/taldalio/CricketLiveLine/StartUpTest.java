package com.taldalio.CricketLiveLine;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;

import com.taldalio.CricketLiveLine.activity.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class StartUpTest {

    /** The application's start-up points PrefsHelper at this application's preferences before any screen reads them. */
    @Test
    public void preferencesAreReadyOnceTheApplicationStarts() {
        // commit() writes synchronously, so the read below already sees the value.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(AdConfig.AD_NETWORK_KEY, "1").commit();
        // The default "0" would come back if PrefsHelper read some other preferences file.
        assertEquals("1", PrefsHelper.getString(AdConfig.AD_NETWORK_KEY, "0"));
    }
}
