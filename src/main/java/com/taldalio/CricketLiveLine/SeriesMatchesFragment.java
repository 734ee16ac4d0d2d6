/*
 * Loads the fixtures of one series, given by the id argument, and shows them as a list in which
 * each match row follows a header row holding its date. onCreate starts the request before the
 * view exists, and fixtures starts with one empty FixtureMatchData so the adapter has a row to
 * show until the response replaces it. The response handler writes into fixtures, scrolls the
 * RecyclerView and notifies the adapter, so it relies on onCreateView having run by the time the
 * response arrives.
 */
package com.taldalio.CricketLiveLine;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taldalio.CricketLiveLine.FixtureModule.DataModel.FixtureMatchData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SeriesMatchesFragment extends BaseFragment {
    private String seriesId;
    boolean showAds;
    /**
     * Shared with the adapter built in onCreateView. Once a response is parsed, the entries
     * alternate: a date header, then that match's data.
     */
    ArrayList<FixtureMatchData> fixtures = new ArrayList<>();
    UpcomingFixturesAdapter fixturesAdapter;
    RecyclerView fixturesRecycler;
    ActivityTracker requestManager;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        seriesId = getArguments().getString("id");
        showAds = getArguments().getBoolean("adsVisibility");
        requestManager = TrackerFactory.create(getActivity());
        // Placeholder row shown until the response clears the list; it stays if the Fixtures array
        // cannot be read.
        fixtures.add(new FixtureMatchData());
        String authToken = getActivity().getSharedPreferences("GCM", Context.MODE_PRIVATE).getString(AppConstants.apiKey, "");
        ApiRequest2.post(ApiUrls.buildApiUrl("/series_retriever"))
                .addBodyParameter(AppConstants.appType, AppConstants.appTypeId)
                .addBodyParameter("id", seriesId)
                .addHeader(AppConstants.apiKeyHeader, authToken)
                .setPriority(RequestPriority.MEDIUM)
                .build()
                .getAsJSONObject(new JsonResponseListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray jsonArray = response.getJSONArray("Fixtures");
                            fixtures.clear();
                            // Adapter position to scroll to; it stays 0, the top, when no match
                            // has status "1".
                            int activeMatchIndex = 0;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    String matchNumber = jsonObject.getString("match_number");
                                    String t20 = jsonObject.getString("t20");
                                    String result = jsonObject.getString("result");
                                    String status = jsonObject.getString("status");
                                    String test = jsonObject.getString("test");
                                    String odi = jsonObject.getString("odi");
                                    String seriesName = jsonObject.getString("series_name");
                                    String international = jsonObject.getString("international");
                                    String league = jsonObject.getString("league");
                                    String venue = jsonObject.getString("venue");
                                    String women = jsonObject.getString("women");
                                    String domestic = jsonObject.getString("domestic");
                                    String id = jsonObject.getString("id");
                                    String men = jsonObject.getString("men");
                                    String dateTime = jsonObject.getString("date_time");
                                    String team1 = jsonObject.getString("team1");
                                    String team2 = jsonObject.getString("team2");
                                    String team1Flag = jsonObject.getString("team1_flag");
                                    String team2Flag = jsonObject.getString("team2_flag");
                                    String f_key = jsonObject.getString("f_key");
                                    String t1_short_name = jsonObject.getString("t1_short_name");
                                    String t2_short_name = jsonObject.getString("t2_short_name");
                                    // date_time is read a second time so the header text can be
                                    // reformatted while dateTime keeps the raw value for the match
                                    // row.
                                    String dateStr = jsonObject.getString("date_time");
                                    SimpleDateFormat sdfInput = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    // The output month name follows the default locale. If the
                                    // value does not parse, the header shows the raw string
                                    // unchanged.
                                    try {
                                        Date date = sdfInput.parse(dateStr);
                                        SimpleDateFormat sdfOutput = new SimpleDateFormat("dd-MMM-yyyy");
                                        dateStr = sdfOutput.format(date);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    // The single-string FixtureMatchData is added as the header
                                    // row ahead of its match.
                                    FixtureMatchData title = new FixtureMatchData(dateStr);
                                    FixtureMatchData data = new FixtureMatchData(matchNumber, t20, result, status, test, odi, seriesName, international, league, venue, women, domestic, id, men, dateTime, team1, team2, team1Flag, team2Flag, f_key, t1_short_name, t2_short_name);
                                    fixtures.add(title);
                                    fixtures.add(data);
                                    // Checked on the match just added, so a later match with
                                    // status "1" overwrites an earlier one and the last such match
                                    // wins. The index is size - 3, the row before this match's
                                    // header. For example, for the third match the header is at 4
                                    // and the match at 5, size is 6, and the scroll goes to 3.
                                    if(fixtures.get(fixtures.size() - 1).getStatus().trim().equals("1")) {
                                        activeMatchIndex = fixtures.size() - 3;
                                    }
                                }catch (JSONException e) {
                                    // A match with any missing field is skipped together with its
                                    // header, because every field is read before either is added,
                                    // so header and match stay paired.
                                    e.printStackTrace();
                                }
                            }
                            // Assumes the LinearLayoutManager attached in onCreateView; the scroll
                            // position is set before the adapter is notified.
                            LinearLayoutManager llm = (LinearLayoutManager) fixturesRecycler.getLayoutManager();
                            llm.scrollToPositionWithOffset(activeMatchIndex, 0);
                            // data set has been changed, refresh the list.
                            fixturesAdapter.notifyDataSetChanged();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(RequestError error) {
                        Log.e("Error", "" + error);
                    }
                });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_series_matches, container, false);
        fixturesRecycler = (RecyclerView) rootView.findViewById(R.id.series_matches_recycler_view);
        // Given the fixtures list that the response handler later fills and then reports with
        // notifyDataSetChanged.
        fixturesAdapter = new UpcomingFixturesAdapter(fixtures, showAds);
        fixturesRecycler.setAdapter(fixturesAdapter);
        fixturesRecycler.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        return rootView;
    }
}
