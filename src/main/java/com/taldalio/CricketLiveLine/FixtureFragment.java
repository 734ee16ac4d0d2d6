/*
 * Shows cricket fixtures in one RecyclerView under three tabs (by date, by series and by team),
 * each with its own list, adapter and loaded flag. A tab click restyles the buttons, attaches that
 * tab's adapter, and then either fetches page 0 or tops up around the pages already held. Date and
 * series pages come from the "/fixtures" endpoint and grow a window of page numbers in both
 * directions: pages from 0 up are appended, negative pages are prepended, and each request first
 * places a placeholder row that its response replaces. The scroll listener and a check after each
 * response keep asking for neighbouring pages until the screen is filled or the server returns
 * nothing, while the team list comes from a single request. Lifecycle methods remove placeholders
 * on pause, and save and restore the lists and page bounds.
 */
package com.taldalio.CricketLiveLine;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.taldalio.CricketLiveLine.FixtureModule.DataModel.FixtureMatchData;
import com.taldalio.CricketLiveLine.FixtureModule.DataModel.SeriesDetails;
import com.taldalio.CricketLiveLine.FixtureModule.DataModel.TeamsFixtures;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FixtureFragment extends BaseFragment{
    private FirebaseAnalytics analytics;
    TextView dateButton, seriesButton, teamButton;
    RecyclerView recyclerView;
    /**
     * Which tab is shown: 0 is date, 1 is series and 2 is teams. It decides which button
     * clickSelectedTab re-clicks and which list the scroll listener pages through.
     */
    int selectedTab = 0;
    SeriesFixturesAdapter seriesAdapter;
    MatchListAdapter dateAdapter;
    TeamFixturesAdapter teamAdapter;
    /**
     * Position of the placeholder row for the date request in flight. The response removes the row
     * there and inserts its own rows starting at that index, so it is also the start of the range
     * reported to the adapter.
     */
    int dateInsertIndex = 0;
    /**
     * Set while a date request is in flight. loadDatePage refuses any page while it is set, so at
     * most one date request runs at a time.
     */
    boolean dateLoading = false;
    /**
     * True once a date response has been parsed. A later click on the date tab then tops up the
     * list instead of asking for page 0 again.
     */
    boolean dateLoaded = false;
    ArrayList<FixtureMatchData> dateMatches = new ArrayList<>();
    boolean showAds;
    /**
     * Next forward and backward page to fetch. Pages strictly between minDatePage and maxDatePage
     * are already loaded. Both start at 0, so at first only page 0 passes the range check. A value
     * of 100000 or -100000 marks a direction in which the server returned nothing.
     */
    int maxDatePage = 0;
    int maxSeriesPage = 0;
    int minDatePage = 0;
    int minSeriesPage = 0;
    /**
     * Same role as dateInsertIndex, for the series list.
     */
    int seriesInsertIndex = 0;
    ArrayList<SeriesDetails> seriesList = new ArrayList<>();
    boolean seriesLoading = false;
    boolean seriesLoaded = false;
    ArrayList<TeamsFixtures> teamsList = new ArrayList<>();
    boolean teamsLoaded = false;
    /**
     * Sent as the "type" query parameter of every fixtures request.
     */
    String fixtureType = null;
    /**
     * Read from the "GCM" preferences in onCreate and sent as the API key header with date
     * requests.
     */
    private String gcmToken;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments=getArguments();
        fixtureType = "all";
        if(arguments!=null)
        {
            // Bundle.getString returns null when the key is absent, so arguments without "type"
            // replace the "all" default with null.
            fixtureType = arguments.getString("type");
            showAds = arguments.getBoolean("adsVisibility");
        }
        SharedPreferences gcmPref;
        gcmPref = getActivity().getSharedPreferences("GCM", Context.MODE_PRIVATE);
        gcmToken = gcmPref.getString(AppConstants.apiKey, "");
        // showAds is false unless the arguments set it, so it must be read before the adapters are
        // built.
        seriesAdapter = new SeriesFixturesAdapter(seriesList,showAds);
        dateAdapter = new MatchListAdapter(dateMatches,showAds);
        teamAdapter = new TeamFixturesAdapter(teamsList,showAds);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

        if (userVisible) {
            clickSelectedTab();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (userVisible) {
            onTabHidden();
        }
    }

    /**
     * Last visibility hint passed in by the host. onStart and onStop consult it to decide whether
     * to act.
     */
    boolean userVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;

        if (!isResumed()) { //If we are still being created, onResume won't have happened, wait until it has
            return;
        }

        if (userVisible) {
            clickSelectedTab();
        } else {
            onTabHidden();
        }
    }

    /**
     * callOnClick runs the button's listener, so restoring a tab follows the same path as a user
     * tap: restyling, adapter swap and loading. The buttons are assigned in onCreateView, so this
     * needs the view to exist.
     */
    public void clickSelectedTab() {
        if (selectedTab == 0) {
            dateButton.callOnClick();
        } else if (selectedTab == 1) {
            seriesButton.callOnClick();
        } else if (selectedTab == 2) {
            teamButton.callOnClick();
        }
    }

    /**
     * Fetches one page of fixtures grouped by date. A placeholder row is added at the end for
     * pages from 0 up, or at the front for negative pages, and the response replaces it with
     * header and fixture rows.
     */
    public void loadDatePage(final int page){
        int maxPageAllowed = 99999;
        // Pages beyond 99999 in either direction are rejected, which also stops the 100000
        // sentinels from ever being requested.
        if (page > maxPageAllowed || page < -maxPageAllowed) {
            return;
        }

        // Skips pages already loaded and any call made while a request is running. For example,
        // after page 0 loads rows the bounds are -1 and 1. Page 0 is then refused because -1 < 0 <
        // 1, while page 1 and page -1 both pass.
        if ((minDatePage < page && page < maxDatePage) || dateLoading) {
            return;
        }

        dateLoading = true;
        if (page >= 0) {
            // This empty row is the placeholder that both response handlers later look for with
            // isLoad() at dateInsertIndex.
            dateMatches.add(new FixtureMatchData());
            dateAdapter.notifyItemInserted(dateMatches.size() - 1);
            dateInsertIndex = dateMatches.size() - 1;
        } else {
            dateMatches.add(0, new FixtureMatchData());
            dateAdapter.notifyItemInserted(0);
            dateInsertIndex = 0;
        }

        // Paging is by plain page number, so the same page numbers can be asked for again once the
        // bounds allow it.
        ApiRequest2.get(ApiUrls.buildApiUrl("/fixtures"))
                .addQueryParameter(AppConstants.appType,AppConstants.appTypeId)
                .addQueryParameter("wise","date")
                .addQueryParameter("type", fixtureType)
                .addQueryParameter("page", String.valueOf(page))
                .addHeader(AppConstants.apiKeyHeader, gcmToken)
                .setPriority(RequestPriority.MEDIUM)
                .build()
                .getAsJSONObject(new JsonResponseListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("responsel", ""+response);
                        // Makes sure only the first fixture with status "1" sets the scroll
                        // target.
                        boolean sameDateJustStarted = false;
                        boolean isNext = true;

                        // isNext is false only for page 0, so the automatic scroll is considered
                        // only on the first page.
                        if(page==0)
                            isNext=false;
                        boolean loadedSomething = false;
                        int inserted=0;
                        boolean shouldScrollToNew = false;
                        int scrollToPosition = 0;

                        // The placeholder is removed before insertion so the new rows take its
                        // place. It is removed only if still there: onPause strips it while the
                        // request goes on.
                        if (dateMatches != null
                                && dateMatches.size() > dateInsertIndex
                                && dateMatches.get(dateInsertIndex).isLoad()){
                            dateMatches.remove(dateInsertIndex);
                            dateAdapter.notifyItemRemoved(dateInsertIndex);
                        }

                        // inserted moves forward from the placeholder's index. Each row goes in at
                        // inserted, which then advances, so a page's rows keep server order as one
                        // block, even when the page is prepended at 0.
                        inserted=dateInsertIndex;

                        try {
                            // "Fixtures" is an object keyed by date. Each date maps to an object
                            // of named arrays of fixture objects.
                            JSONObject data = response.getJSONObject("Fixtures");
                            Iterator<String> dateIterator = data.keys();
                            while (dateIterator.hasNext()){
                                String fixtureDate = dateIterator.next();
                                JSONObject date = null;
                                try {
                                    date = data.getJSONObject(fixtureDate);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // a value that is not an object (an empty one may come as []) has no fixtures
                                    continue;
                                }
                                // A date header row is added only when the date has entries, so an
                                // empty date adds nothing at all.
                                if (date != null && date.length() > 0) {
                                    try {
                                        dateMatches.add(inserted, new FixtureMatchData(fixtureDate));
                                        inserted = inserted+1;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                /*
                                Iterate again and get all the fixtures.
                                 */
                                try {
                                    // Each inner key is stored in its fixtures as the seventh
                                    // constructor argument. Rows added before a failed field read
                                    // stay in the list.
                                    Iterator<String> fIterator = date.keys();
                                    while (fIterator.hasNext()){
                                        String key = fIterator.next();
                                        JSONArray array = date.getJSONArray(key);
                                        for (int i = 0; i < array.length(); i++){
                                            JSONObject f = array.getJSONObject(i);
                                            dateMatches.add(inserted++,new FixtureMatchData(
                                                    f.getString("match_number"),
                                                    f.getString("t20"),
                                                    f.getString("result"),
                                                    f.getString("status"),
                                                    f.getString("test"),
                                                    f.getString("odi"),
                                                    key,
                                                    f.getString("international"),
                                                    f.getString("league"),
                                                    f.getString("venue"),
                                                    f.getString("women"),
                                                    f.getString("domestic"),
                                                    f.getString("id"),
                                                    f.getString("men"),
                                                    f.getString("date_time"),
                                                    f.getString("team1"),
                                                    f.getString("team2"),
                                                    f.getString("team1_flag"),
                                                    f.getString("team2_flag"),
                                                    f.getString("f_key"),
                                                    f.getString("t1_short_name"),
                                                    f.getString("t2_short_name")));
                                            loadedSomething = true;
                                            if(!sameDateJustStarted&&!isNext){
                                                // Example for page 0: placeholder at 0 is removed,
                                                // the header goes to 0 and inserted becomes 1; the
                                                // fixture goes to 1 and inserted becomes 2. If that
                                                // fixture's status is "1", the scroll target is 0,
                                                // the row just above it.
                                                String status =dateMatches.get(inserted-1).getStatus().trim();
                                                if(status.equals("1"))
                                                {
                                                    loadedSomething=shouldScrollToNew=true;
                                                    sameDateJustStarted=true;
                                                    scrollToPosition = inserted-2;
                                                }
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    // a malformed entry ends this date, parsing goes on with the next one
                                }
                            }

                            // When rows arrived, the bound on the side just fetched moves one page
                            // further. Page 0 moves both: loading page 0 gives min -1 and max 1,
                            // then loading page 1 gives max 2.
                            if(loadedSomething)
                            {
                                if(page>=0)
                                    maxDatePage = page+1;
                                if(page<=0)
                                    minDatePage = page-1;
                            }else {
                                // When nothing arrived, that direction is closed with a sentinel.
                                // An empty page 0 closes both directions, so no further date page
                                // is requested.
                                if(page>0)
                                    maxDatePage = 100000;
                                else if(page==0){
                                    minDatePage = -100000;
                                    maxDatePage = 100000;
                                }
                                else
                                    minDatePage = -100000;
                            }
                            dateLoaded = true;
                            // dateLoading must be cleared before loadMoreDatesIfNeeded runs, or
                            // the follow-up request would be refused by the loading check.
                            dateLoading =  false;
                            dateAdapter.notifyItemRangeInserted(dateInsertIndex, inserted - dateInsertIndex);

                            // The scroll runs after the range has been reported, so the target
                            // position already exists in the adapter.
                            if (shouldScrollToNew && recyclerView != null && recyclerView.getLayoutManager() != null){
                                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(scrollToPosition, 0);
                            }

                            // Chains another request while the new rows still leave the visible
                            // end or start of the list unfilled.
                            loadMoreDatesIfNeeded();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // The placeholder was already removed and the bounds are unchanged, so
                            // the same page can be asked for again.
                            dateLoading = false;
                        }
                    }
                    @Override
                    public void onError(RequestError anError) {
                        Log.e("Error", ""+anError);
                        // the placeholder goes and the page may be asked for again
                        if (dateMatches.size() > dateInsertIndex && dateMatches.get(dateInsertIndex).isLoad()){
                            dateMatches.remove(dateInsertIndex);
                            dateAdapter.notifyItemRemoved(dateInsertIndex);
                        }
                        dateLoading = false;
                    }
                });
    }

    /**
     * Decides which date page, if any, to fetch next. An empty list starts over at page 0. If the
     * last row is fully visible it fetches forward, else if the first row is fully visible it
     * fetches backward.
     */
    private void loadMoreDatesIfNeeded(){

        if (dateMatches.size() == 0){
            loadDatePage(0);
        } else {
            if (recyclerView != null && recyclerView.getLayoutManager() != null
                    && selectedTab == 0){
                int lastCompletelyVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                if (lastCompletelyVisibleItem >= dateMatches.size() - 1){
                    loadDatePage(maxDatePage);
                } else {
                    int firstCompletelyVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                    if (firstCompletelyVisibleItem == 0){
                        loadDatePage(minDatePage);
                    }
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("minSeriesNext", minSeriesPage);
        outState.putInt("maxSeriesNext", maxSeriesPage);
        outState.putInt("minDateNext", minDatePage);
        outState.putInt("maxDateNext", maxDatePage);
        outState.putBoolean("dateStartLoaded", dateLoaded);
        outState.putBoolean("seriesStartLoaded", seriesLoaded);
        outState.putInt("dateAddAfter", dateInsertIndex);
        outState.putInt("seriesAddAfter", seriesInsertIndex);
        outState.putInt("currentFragment", selectedTab);
        outState.putParcelableArrayList("series", seriesList);
        outState.putParcelableArrayList("date", dateMatches);
        outState.putParcelableArrayList("teams", teamsList);
        outState.putBoolean("teamsLoaded", teamsLoaded);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState == null){
            return;
        }

        // The bundle is used only when it holds this fragment's keys, checked through
        // "minSeriesNext".
        if (savedInstanceState.containsKey("minSeriesNext")){
            selectedTab = savedInstanceState.getInt("currentFragment");
            minSeriesPage = savedInstanceState.getInt("minSeriesNext");
            maxSeriesPage = savedInstanceState.getInt("maxSeriesNext");
            minDatePage = savedInstanceState.getInt("minDateNext");
            maxDatePage = savedInstanceState.getInt("maxDateNext");
            dateLoaded = savedInstanceState.getBoolean("dateStartLoaded", false);
            seriesLoaded = savedInstanceState.getBoolean("seriesStartLoaded", false);
            dateInsertIndex = savedInstanceState.getInt("dateAddAfter");
            seriesInsertIndex = savedInstanceState.getInt("seriesAddAfter");
            teamsLoaded = savedInstanceState.getBoolean("teamsLoaded", false);

            // A list is taken from the bundle only when the current one is empty, so rows this
            // instance still holds are kept.
            if (seriesList == null || seriesList.size() == 0){
                seriesList = savedInstanceState.getParcelableArrayList("series");
                // A trailing placeholder comes from a forward request and a leading one from a
                // backward request. Neither request survives the restore, so both kinds are
                // removed.
                if (seriesList != null && seriesList.size() != 0 && seriesList.get(seriesList.size() - 1).isLoading()){
                    seriesList.remove(seriesList.size() - 1);
                }
                if (seriesList != null && seriesList.size() != 0 && seriesList.get(0).isLoading()){
                    seriesList.remove(0);
                }
                // A new adapter is needed because the field now points to a different list. The
                // RecyclerView picks it up on the next tab click, because each click listener
                // compares adapters by identity before calling setAdapter.
                seriesAdapter = new SeriesFixturesAdapter(seriesList,showAds);
            }

            if (dateMatches == null || dateMatches.size() == 0){
                dateMatches =savedInstanceState.getParcelableArrayList("date");
                if (dateMatches != null && dateMatches.size() != 0 && dateMatches.get(dateMatches.size() - 1).isLoad()){
                    dateMatches.remove(dateMatches.size() - 1);
                }
                if (dateMatches != null && dateMatches.size() != 0 && dateMatches.get(0).isLoad()){
                    dateMatches.remove(0);
                }
                dateAdapter = new MatchListAdapter(dateMatches,showAds);
            }

            if (teamsList == null || teamsList.size() == 0){
                teamsList = savedInstanceState.getParcelableArrayList("teams");
                if (teamsList != null && teamsList.size() != 0 && teamsList.get(teamsList.size() - 1).isLoad()){
                    teamsList.remove(teamsList.size() - 1);
                }
                if (teamsList != null && teamsList.size() != 0 && teamsList.get(0).isLoad()){
                    teamsList.remove(0);
                }
                teamAdapter = new TeamFixturesAdapter(teamsList,showAds);
            }

        }
    }

    /**
     * Series counterpart of loadDatePage, with the same page guard, placeholder placement and
     * bounds.
     */
    public void loadSeriesPage(final int page){
        int maxPageAllowed = 99999;
        if (page > maxPageAllowed || page < -maxPageAllowed) {
            return;
        }

        if ((minSeriesPage < page && page < maxSeriesPage) || seriesLoading) {
            return;
        }
        seriesLoading = true;
        if (page >= 0) {
            seriesList.add(new SeriesDetails());
            seriesAdapter.notifyItemInserted(seriesList.size() - 1);
            seriesInsertIndex = seriesList.size() - 1;
        } else {
            seriesList.add(0, new SeriesDetails());
            seriesAdapter.notifyItemInserted(0);
            seriesInsertIndex = 0;
        }

        SharedPreferences gcmPref;
        gcmPref = getActivity().getSharedPreferences("GCM", Context.MODE_PRIVATE);
        // The token is read again from preferences here into a local variable that hides the
        // field.
        String gcmToken = gcmPref.getString(AppConstants.apiKey, "");
        ApiRequest2.get(ApiUrls.buildApiUrl("/fixtures"))
                .addQueryParameter(AppConstants.appType,AppConstants.appTypeId)
                .addQueryParameter("wise","series")
                .addQueryParameter("type", fixtureType)
                .addQueryParameter("page", String.valueOf(page))
                .addHeader(AppConstants.apiKeyHeader, gcmToken)
                .setPriority(RequestPriority.MEDIUM)
                .build()
                .getAsJSONObject(new JsonResponseListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        boolean loadedSomething = false;

                        if (seriesList != null && seriesList.size() > seriesInsertIndex
                                && seriesList.get(seriesInsertIndex).isLoading()){
                            seriesList.remove(seriesInsertIndex);
                            seriesAdapter.notifyItemRemoved(seriesInsertIndex);
                        }
                        // Plays the role that inserted plays for dates: the running insert
                        // position that starts at the placeholder's index.
                        int addAfter = seriesInsertIndex;

                        JSONObject dataObject;
                        try {
                            // "Fixtures" is an object of named arrays of series, each with id,
                            // series_name and time_period. Each non-empty array gets a header row
                            // SeriesDetails(key) followed by its series rows.
                            dataObject = response.getJSONObject("Fixtures");
                            Iterator<String> seriesIterator = dataObject.keys();
                            while (seriesIterator.hasNext()){
                                String key = seriesIterator.next();
                                JSONArray seriesArray = null;
                                try {
                                    seriesArray = dataObject.getJSONArray(key);
                                    if (seriesArray.length() > 0) {
                                        try {
                                            seriesList.add(addAfter, new SeriesDetails(key));
                                            addAfter = addAfter+1;
                                            for (int j = 0; j < seriesArray.length(); j++) {
                                                JSONObject t = seriesArray.getJSONObject(j);
                                                String id = t.getString("id");
                                                String series_name = t.getString("series_name");
                                                String time_period = t.getString("time_period");

                                                seriesList.add(addAfter++,
                                                        new SeriesDetails(id,series_name,time_period));
                                                loadedSomething = true;
                                            }
                                        } catch (JSONException e) {
                                            // A read failure inside an array keeps the rows added
                                            // so far and moves on to the next key.
                                            e.printStackTrace();
                                        }
                                    }
                                } catch (JSONException e) {
                                }
                            }

                            // Same bound rules as the date list. For example, an empty forward
                            // page sets maxSeriesPage to 100000, which the page limit then
                            // refuses.
                            if(loadedSomething)
                            {
                                if(page>=0)
                                    maxSeriesPage = page+1;
                                if(page<=0)
                                    minSeriesPage= page-1;
                            }else {
                                if(page>0)
                                    maxSeriesPage = 100000;
                                else if(page==0){
                                    minSeriesPage = -100000;
                                    maxSeriesPage = 100000;
                                }
                                else
                                    minSeriesPage= -100000;
                            }
                            // seriesLoading is cleared before loadMoreSeriesIfNeeded so the
                            // follow-up request can pass the loading check.
                            seriesLoading = false;
                            seriesAdapter.notifyItemRangeInserted(seriesInsertIndex, addAfter - seriesInsertIndex);
                            loadMoreSeriesIfNeeded();
                            seriesLoaded = true;
                        } catch (JSONException e) {
                            e.printStackTrace();
                            seriesLoading = false;
                        }
                    }
                    @Override
                    public void onError(RequestError anError) {
                        Log.e("Error", ""+anError);
                        // the placeholder goes and the page may be asked for again
                        if (seriesList.size() > seriesInsertIndex && seriesList.get(seriesInsertIndex).isLoading()){
                            seriesList.remove(seriesInsertIndex);
                            seriesAdapter.notifyItemRemoved(seriesInsertIndex);
                        }
                        seriesLoading = false;
                    }
                });
    }

    /**
     * Unlike the date version, this checks both ends separately. When the forward call starts a
     * request, seriesLoading is set, so the backward call returns at once.
     */
    private void loadMoreSeriesIfNeeded(){
        if (seriesList.size() == 0){
            loadSeriesPage(0);
        } else {
            if (recyclerView != null && recyclerView.getLayoutManager() != null
                    && selectedTab == 1){

                int lastCompletelyVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                if (lastCompletelyVisibleItem >= seriesList.size() - 1){
                    loadSeriesPage(maxSeriesPage);
                }
                int firstCompletelyVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                if (firstCompletelyVisibleItem == 0){
                    loadSeriesPage(minSeriesPage);
                }
            }
        }
    }

    /**
     * Fetches the whole team list in one request. Nothing here prevents a repeat, so the team tab
     * calls it only while teamsLoaded is false.
     */
    public void loadTeamsPage(final int page){
        // Placeholder row shown while the request runs.
        teamsList.add(new TeamsFixtures());
        teamAdapter.notifyItemInserted(0);
        SharedPreferences gcmPref;
        gcmPref = getActivity().getSharedPreferences("GCM", Context.MODE_PRIVATE);
        String gcmToken = gcmPref.getString(AppConstants.apiKey, "");

        ApiRequest2.get(ApiUrls.buildApiUrl("/fixtures"))
                .addQueryParameter(AppConstants.appType,AppConstants.appTypeId)
                .addQueryParameter("wise","teams")
                .addQueryParameter("type",fixtureType)
                .addQueryParameter("page", String.valueOf(page))
                .addHeader(AppConstants.apiKeyHeader, gcmToken)
                .setPriority(RequestPriority.MEDIUM)
                .build()
                .getAsJSONObject(new JsonResponseListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        JSONArray teams;
                        try {
                            // Clearing first drops the placeholder and any earlier rows, so the
                            // response replaces the list instead of adding to it.
                            teamsList.clear();
                            teams = response.getJSONArray("Fixtures");
                            // A team entry that fails to read is skipped and the rest are still
                            // added.
                            for (int i = 0; i < teams.length(); i++) {
                                try {
                                    JSONObject t = teams.getJSONObject(i);
                                    String team_name = t.getString("team_name");
                                    String team_flag = t.getString("flag");
                                    String id = t.getString("id");

                                    teamsList.add(new TeamsFixtures(team_name, team_flag, id));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            teamsLoaded = true;
                            teamAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    @Override
                    public void onError(RequestError anError) {
                        // teamsLoaded stays false, so the next click on the team tab asks again.
                        Log.e("Error", ""+anError);
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_fixture, container, false);

        analytics = FirebaseAnalytics.getInstance( getActivity() );

        dateButton = (TextView) v.findViewById(R.id.date_wise_button);
        seriesButton = (TextView) v.findViewById(R.id.series_wise_button);
        teamButton = (TextView) v.findViewById(R.id.team_wise_button);
        dateButton.setBackgroundResource(R.drawable.roundbutton_fixture_selected);
        dateButton.setTextColor(getResources().getColor(R.color.colorPrimary));

        recyclerView = (RecyclerView) v.findViewById(R.id.fixtures_recycler_view);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(dateAdapter);
        // Fires on every scroll step. The range and loading checks in the load methods stop these
        // repeated calls from sending duplicate requests.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int beforeItemsToStartFetching = 3;

                // Fetches forward when fewer than three rows remain past the last visible one. For
                // example, with 20 items and position 17 last visible, 20 <= 17 + 3, so the next
                // page is requested.
                if (layoutManager.getItemCount() <= (layoutManager.findLastVisibleItemPosition() + beforeItemsToStartFetching)){
                    if (selectedTab == 0) {
                        try{
                            loadDatePage(maxDatePage);
                        }catch (NoSuchElementException e){
                            loadDatePage(0);
                        }
                    } else if (selectedTab == 1) {
                        try{
                            loadSeriesPage(maxSeriesPage);
                        }catch (NoSuchElementException e){
                            loadSeriesPage(0);
                        }
                    } else if (selectedTab == 2) {
                        //already all loaded
                    }
                }
                // Fetches backward when the first fully visible row is among the top three. A
                // result of -1 (nothing fully visible) also passes this test.
                if (layoutManager.findFirstCompletelyVisibleItemPosition() < beforeItemsToStartFetching){
                    if (selectedTab == 0) {
                        try{
                            loadDatePage(minDatePage);
                        }catch (NoSuchElementException e){
                            loadDatePage(0);
                        }
                    } else if (selectedTab == 1) {
                        try{
                            loadSeriesPage(minSeriesPage);
                        }catch (NoSuchElementException e){
                            loadSeriesPage(0);
                        }
                    } else if (selectedTab == 2) {
                        //already all loaded
                    }
                }
            }
        });

        seriesButton.setOnClickListener(new SeriesTabClickListener());
        teamButton.setOnClickListener(new TeamTabClickListener());
        // Date tab: logs the tap, restyles the three buttons, attaches the date adapter, then
        // loads.
        dateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString( "btn_FF_Date" , "btn_LMF_Date");
                analytics.logEvent("FixturesActivity" , bundle);
                seriesButton.setTextColor(getResources().getColor(R.color.icon_light_theme));
                teamButton.setTextColor(getResources().getColor(R.color.icon_light_theme));
                dateButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                dateButton.setBackgroundResource(R.drawable.roundbutton_fixture_selected);
                teamButton.setBackgroundResource(R.drawable.roundbutton_fixture_unselected);
                seriesButton.setBackgroundResource(R.drawable.roundbutton_fixture_unselected);
                if (recyclerView.getAdapter() != dateAdapter){
                    recyclerView.setAdapter(dateAdapter);
                }
                // selectedTab must be set before loadMoreDatesIfNeeded, which pages only while the
                // date tab is selected.
                selectedTab = 0;
                if (dateLoaded){
                    loadMoreDatesIfNeeded();
                } else {
                    loadDatePage(0);
                }
            }
        });
        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The loading flags stay set: a request still in flight answers later and puts its rows
        // where its placeholder was.
        if (dateMatches.size() > 0
                && dateMatches.get(0).isLoad()){
            dateMatches.remove(0);
        }
        if (dateMatches.size() > 0
                && dateMatches.get(dateMatches.size() - 1).isLoad()){
            dateMatches.remove(dateMatches.size() - 1);
        }
        if (seriesList.size() > 0
                && seriesList.get(0).isLoading()){
            seriesList.remove(0);
        }
        if (seriesList.size() > 0
                && seriesList.get(seriesList.size() - 1).isLoading()){
            seriesList.remove(seriesList.size() - 1);
        }
        if (teamsList.size() > 0
                && teamsList.get(0).isLoad()){
            teamsList.remove(0);
        }
        if (teamsList.size() > 0
                && teamsList.get(teamsList.size() - 1).isLoad()){
            teamsList.remove(teamsList.size() - 1);
        }
        seriesAdapter.notifyDataSetChanged();
        dateAdapter.notifyDataSetChanged();
        teamAdapter.notifyDataSetChanged();
    }

    private void onTabHidden() {

    }


    /**
     * Series tab: same steps as the date tab's listener, for the series list and adapter.
     */
    class SeriesTabClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            bundle.putString( "btn_FF_series" , "btn_LMF_series");
            analytics.logEvent("FixturesActivity" , bundle);
            seriesButton.setBackgroundResource(R.drawable.roundbutton_fixture_selected);
            teamButton.setBackgroundResource(R.drawable.roundbutton_fixture_unselected);
            dateButton.setBackgroundResource(R.drawable.roundbutton_fixture_unselected);
            seriesButton.setTextColor(getResources().getColor(R.color.colorPrimary));
            teamButton.setTextColor(getResources().getColor(R.color.icon_light_theme));
            dateButton.setTextColor(getResources().getColor(R.color.icon_light_theme));
            if (recyclerView.getAdapter() != seriesAdapter){
                recyclerView.setAdapter(seriesAdapter);
            }
            // Set before loadMoreSeriesIfNeeded for the same reason as in the date listener: that
            // method pages only while selectedTab is 1.
            selectedTab = 1;
            if (seriesLoaded){
                loadMoreSeriesIfNeeded();
            } else {
                loadSeriesPage(0);
            }
        }
    }

    /**
     * Team tab: restyles the buttons and attaches the team adapter. The team list is requested
     * only until one response has been parsed, and the scroll listener never pages it.
     */
    class TeamTabClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            bundle.putString( "btn_FF_Team" , "btn_LMF_Team");
            analytics.logEvent("FixturesActivity" , bundle);
            teamButton.setBackgroundResource(R.drawable.roundbutton_fixture_selected);
            seriesButton.setTextColor(getResources().getColor(R.color.icon_light_theme));
            teamButton.setTextColor(getResources().getColor(R.color.colorPrimary));
            dateButton.setTextColor(getResources().getColor(R.color.icon_light_theme));
            dateButton.setBackgroundResource(R.drawable.roundbutton_fixture_unselected);
            seriesButton.setBackgroundResource(R.drawable.roundbutton_fixture_unselected);
            if (recyclerView.getAdapter() != teamAdapter){
                recyclerView.setAdapter(teamAdapter);
            }
            if (!teamsLoaded){
                loadTeamsPage(0);
            }
            // loadTeamsPage does not read selectedTab, so setting it after the call has no effect
            // on loading.
            selectedTab = 2;
        }
    }

}
