/*
 * Tests the data layer against the class's HTTP server. ApiRequest2 must deliver both results and
 * errors on the main thread. ApiUrls must follow the "cricket.host" property and fall back when it
 * is unset. ApiClient node listeners must get the current value, then each change, until they are
 * removed. CricketDatabaseHelper must store live-URL rows encrypted and read them back decrypted.
 */
package com.taldalio.CricketLiveLine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import com.taldalio.CricketLiveLine.model.LiveTV;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest extends ServerTest {

    /**
     * Results from every request go into this one list in the order they arrive, whether they are
     * replies or errors.
     */
    private final List<Object> results = new ArrayList<>();

    private JsonResponseListener collect() {
        return new JsonResponseListener() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Each delivery is checked to arrive on the main looper's thread.
                assertTrue(Looper.getMainLooper().isCurrentThread());
                results.add(jsonObject);
            }

            @Override
            public void onError(RequestError requestError) {
                assertTrue(Looper.getMainLooper().isCurrentThread());
                results.add(requestError);
            }
        };
    }

    @Test
    public void requestsSendTheirParametersAndFailuresGoToOnError() throws Exception {
        // A valid request that sends a query parameter, two body parameters and an API-key header
        // at once.
        ApiRequest2.post(ApiUrls.buildApiUrl("/rankings"))
                .addQueryParameter("category", "team")
                .addBodyParameter("gender", "men")
                .addBodyParameter("type", "odi")
                .addHeader(AppConstants.apiKeyHeader, "key")
                .setPriority(RequestPriority.MEDIUM)
                .build()
                .getAsJSONObject(collect());
        // An unknown path and a nonsense category must each end in onError, not onResponse.
        ApiRequest2.get(ApiUrls.buildApiUrl("/no_such_path")).build().getAsJSONObject(collect());
        ApiRequest2.get(ApiUrls.buildApiUrl("/rankings")).addQueryParameter("category", "nonsense").build().getAsJSONObject(collect());
        // The three replies can arrive in any order, so the loop below sorts them by type instead
        // of by position.
        await(() -> results.size() == 3);

        JSONObject rankings = null;
        int errors = 0;
        for (Object result : results) {
            if (result instanceof JSONObject) {
                rankings = (JSONObject) result;
            } else {
                errors++;
            }
        }
        assertEquals(2, errors);
        // The one successful reply must be the rankings, and its first entry must have "points".
        assertTrue(rankings.getJSONArray("Rankings").getJSONObject(0).has("points"));
    }

    @Test
    public void theSettingMovesTheApiAndFeedHostsAndUnsetLeavesTheCodesOwn() {
        assertEquals(server.url() + "/v1/register", ApiUrls.buildApiUrl("/register"));
        assertEquals(server.url() + "/rss/search?q=Cricket", ApiUrls.hostUrl("https://news.example/rss/search?q=Cricket"));
        // With the property cleared, buildApiUrl falls back to its own host.
        System.clearProperty("cricket.host");
        assertEquals("https://www.api.example/v1/register", ApiUrls.buildApiUrl("/register"));
    }

    @Test
    public void aListenerGetsTheNodeThenEachChangeUntilRemoved() throws Exception {
        final List<LiveTV> values = new ArrayList<>();
        ConfigListener listener = new ConfigListener() {
            @Override
            public void onDataChange(ApiResponse response) {
                values.add(response.getValue(LiveTV.class));
            }

            @Override
            public void onCancelled(ApiError error) {
            }
        };
        ApiRequest node = ApiClient.getInstance().getReference("MII_Livetv");
        node.addListener(listener);
        // The first delivery is the node's current value, without waiting for a change.
        await(() -> values.size() == 1);
        assertEquals("1", values.get(0).getLiveTvStatus());

        // Three seconds of looper time and a short real pause pass, and the count must stay at 1,
        // so an unchanged value is not sent twice.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals("an unchanged node is not delivered again", 1, values.size());

        // Changing the node's value on the server makes the next round deliver the new value, here
        // with Share_Count "9".
        put("MII_Livetv", "{\"LiveTvStatus\":\"0\",\"LiveUrl\":\"\",\"Share_Count\":\"9\"}");
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        await(() -> values.size() == 2);
        assertEquals("9", values.get(1).getShare_Count());

        // Once the listener is removed, it gets nothing more, even after ten seconds of looper
        // time.
        node.removeListener(listener);
        put("MII_Livetv", "{\"LiveTvStatus\":\"1\"}");
        ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals(2, values.size());
        // Ends by writing a node value with LiveTvStatus "1", a live URL and Share_Count "5".
        put("MII_Livetv", "{\"LiveTvStatus\":\"1\",\"LiveUrl\":\"http://livestream.example/live/1\",\"Share_Count\":\"5\"}");
    }

    @Test
    public void anAbsentNodeReadsAsNull() throws Exception {
        final List<ApiResponse> values = new ArrayList<>();
        // A path with no data behind it.
        ApiClient.getInstance().getReference("MII_Multiple_LiveLine/none").addListener(new ConfigListener() {
            @Override
            public void onDataChange(ApiResponse response) {
                values.add(response);
            }

            @Override
            public void onCancelled(ApiError error) {
            }
        });
        await(() -> values.size() == 1);
        // An absent node is still delivered once, and getValue returns null instead of throwing.
        assertNull(values.get(0).getValue(LiveTV.class));
    }

    @Test
    public void theLiveUrlCacheIsStoredEncryptedAndReadBackDecrypted() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CricketDatabaseHelper cache = new CricketDatabaseHelper(context);
        // Callers encrypt with ApiUrls.getKey before saving; loadLiveData takes a context and
        // returns decrypted rows.
        cache.saveLiveData("2025-03-15", AesUtil.encrypt("{\"Url\":\"first\"}", ApiUrls.getKey(context)));
        List<LiveDataItem> items = cache.loadLiveData(context);
        assertEquals(1, items.size());
        // The private field showData holds the decrypted JSON, so it is read by reflection.
        assertEquals("{\"Url\":\"first\"}", ReflectionHelpers.getField(items.get(0), "showData"));

        // Updating by the row's id replaces its content, so the count stays at 1 and the new text
        // comes back.
        cache.updateLiveData(items.get(0).getId(), "2025-03-16", AesUtil.encrypt("{\"Url\":\"second\"}", ApiUrls.getKey(context)));
        items = cache.loadLiveData(context);
        assertEquals(1, items.size());
        assertEquals("{\"Url\":\"second\"}", ReflectionHelpers.getField(items.get(0), "showData"));
    }
}
