package com.taldalio.CricketLiveLine;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.RequestQueue;
import com.taldalio.CricketLiveLine.Utils.FIRMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest extends ServerTest {

    /**
     * The test reads the same "GCM" preferences file that the registration writes the key to.
     */
    private final SharedPreferences gcm = RuntimeEnvironment.getApplication().getSharedPreferences("GCM", Context.MODE_PRIVATE);

    @Test
    public void aNewTokenRegistersTheDeviceAndStoresTheServersApiKey() throws Exception {
        Robolectric.setupService(FIRMessagingService.class).onNewToken("token-1");
        // Registration runs as a network request, so the stored key appears only after the looper
        // has delivered the answer.
        await(() -> gcm.contains(AppConstants.apiKey));
        String apiKey = gcm.getString(AppConstants.apiKey, "");
        assertEquals("token-1", server.registeredDevice(apiKey).get("device_token"));
        assertEquals("ADVANCE_PUSH", server.registeredDevice(apiKey).get("app_type"));
    }

    @Test
    public void aRefusedRegistrationStoresNothing() throws Exception {
        final int[] finished = {0};
        // A refusal stores nothing, so the test counts finished requests to know the refused
        // request has ended.
        ApiRequest2.getQueue().addRequestEventListener(new RequestQueue.RequestEventListener() {
            @Override
            public void onRequestEvent(com.android.volley.Request<?> request, int event) {
                if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) finished[0]++;
            }
        });
        // The server refuses a registration without a device token.
        Robolectric.setupService(FIRMessagingService.class).onNewToken("");
        // Checking the key before this point would pass even if a late answer later stored one.
        await(() -> finished[0] == 1);
        assertEquals(false, gcm.contains(AppConstants.apiKey));
    }
}
