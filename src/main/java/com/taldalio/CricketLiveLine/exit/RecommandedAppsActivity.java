/*
 * Fetches the recommended-apps JSON from the API, turns each entry into a RecommendedApp and shows
 * them in a vertical RecyclerView.
 */
package com.taldalio.CricketLiveLine.exit;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.taldalio.CricketLiveLine.ApiRequest2;
import com.taldalio.CricketLiveLine.ApiUrls;
import com.taldalio.CricketLiveLine.BaseActivity;
import com.taldalio.CricketLiveLine.JsonResponseListener;
import com.taldalio.CricketLiveLine.R;
import com.taldalio.CricketLiveLine.RecommendedApp;
import com.taldalio.CricketLiveLine.RecommendedAppsAdapter;
import com.taldalio.CricketLiveLine.RequestError;
import com.taldalio.CricketLiveLine.RequestPriority;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The recommended apps, opened from the gift icon of the fixtures and rankings screens (no
 * extras): the list from the API host, one row per app with its icon.
 */
public class RecommandedAppsActivity extends BaseActivity {

    private RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommanded_apps);
        recyclerView = (RecyclerView) findViewById(R.id.recommended_apps_list);
        // The layout manager has to be in place before an adapter arrives, or the rows are never
        // laid out.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadApps();
    }

    /**
     * Sends a GET to the API path "/recommended_apps" at medium priority; the reply comes to the
     * listener below as a JSONObject.
     */
    private void loadApps() {
        ApiRequest2.get(ApiUrls.buildApiUrl("/recommended_apps"))
                .setPriority(RequestPriority.MEDIUM)
                .build()
                .getAsJSONObject(new JsonResponseListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        ArrayList<RecommendedApp> apps = new ArrayList<>();
                        // Each of the six string fields is required. A missing key throws
                        // JSONException, which stops the loop but keeps the apps read so far. For
                        // example, if the third entry has no "link", only the first two are shown.
                        try {
                            JSONArray array = response.getJSONArray("Apps");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject item = array.getJSONObject(i);
                                RecommendedApp app = new RecommendedApp();
                                app.setName(item.getString("name"));
                                app.setIconUrl(item.getString("iconUrl"));
                                app.setBannerUrl(item.getString("bannerUrl"));
                                app.setThumbnailUrl(item.getString("thumbnailUrl"));
                                app.setPackageName(item.getString("packageName"));
                                app.setLink(item.getString("link"));
                                apps.add(app);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // This call sits outside the try, so a parse failure still shows the apps
                        // read before it, or an empty list.
                        recyclerView.setAdapter(new RecommendedAppsAdapter(RecommandedAppsActivity.this, apps, 1, "1"));
                    }

                    @Override
                    public void onError(RequestError error) {
                        // A failed request is only logged under the tag "Error"; no adapter is
                        // set, so the list stays blank.
                        Log.e("Error", "" + error);
                    }
                });
    }
}
