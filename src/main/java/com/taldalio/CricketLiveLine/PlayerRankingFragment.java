/*
 * Shows a player ranking list with three tabs (batting, bowling, all-rounder). Each tab has its
 * own list in rankings, its own page counter and its own slot in loadingFlags, indexed 0, 1 and 2.
 * onCreateView reads the filter arguments, picks the starting tab from play and loads its first
 * page. Each load method posts the same filters to the rankings endpoint with a fixed play value
 * and appends the returned entries to that tab's list. A tab button resets that tab's list and
 * page and reloads it, and the scroll listener asks for the next page of the selected tab when the
 * list comes to rest at its end; the adapter always draws rankings[selectedTab], and the code
 * calls notifyDataSetChanged after changing either.
 */
package com.taldalio.CricketLiveLine;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerRankingFragment extends BaseFragment implements View.OnClickListener {

    RankingListAdapter rankingAdapter;
    TextView battingButton, bowlingButton, allRounderButton;
    ListView rankingList;
    ActivityTracker battingRequests, bowlingRequests, allRounderRequests;
    /**
     * Index of the tab on screen: 0 batting, 1 bowling, 2 all-rounder. It chooses both the list
     * the adapter reads and the loader the scroll listener calls.
     */
    int selectedTab;
    /**
     * Filters from the fragment arguments, posted unchanged in every request. play only picks the
     * opening tab, since each loader sends its own fixed play value.
     */
    String category, type, gender, play;
    ProgressBar progressBar;
    boolean showAds;
    /**
     * One row of the ranking list. All four fields are kept as the strings the server sent, so
     * rating is shown as it came and never compared.
     */
    class RankingEntry {
        String playerName;
        String team;
        String rating;
        String flagUrl;
        public RankingEntry(String playerName, String team,
                                    String rating, String flagUrl) {
            this.playerName = playerName;
            this.team = team;
            this.rating = rating;
            this.flagUrl = flagUrl;
        }
    }

    /**
     * Set to true just before a next-page request and set back to false when a non-empty page
     * arrives, or when that request fails, with its page number stepped back so the next scroll to
     * the end asks again. An empty page leaves the flag true, so that tab stops paging.
     */
    boolean[] loadingFlags = new boolean[3];
    /**
     * Next page to request for each tab. Each starts at 1, is raised by the scroll listener before
     * a request, and is stepped back when a scroll-triggered request fails.
     */
    int allRounderPage = 1;
    int battingPage = 1;
    int bowlingPage = 1;
    /**
     * One list per tab, indexed like selectedTab. onCreateView fills all three slots before the
     * adapter is attached, because getCount reads the selected slot.
     */
    ArrayList<RankingEntry>[] rankings = new ArrayList[3];
    /**
     * Read once in onCreateView and sent as a header with every ranking request.
     */
    private String authToken;
    private FirebaseAnalytics analytics ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_player_ranking, container, false);

        // The arguments must hold these keys: gender and play are compared with equals below, and
        // all four filters go into each request body.
        category = getArguments().getString("category");
        gender = getArguments().getString("gender");
        type = getArguments().getString("type");
        play = getArguments().getString("play");
        showAds = getArguments().getBoolean("adsVisibility");
        authToken = getActivity().getSharedPreferences("GCM", Context.MODE_PRIVATE).getString(AppConstants.apiKey, "");

        battingButton = (TextView) rootView.findViewById(R.id.batting_btn);
        bowlingButton = (TextView) rootView.findViewById(R.id.bowling_btn);
        allRounderButton = (TextView) rootView.findViewById(R.id.allrounder_btn);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.VISIBLE);
        AdView mAdView = (AdView) rootView.findViewById(R.id.banner_palyerRankings);
        // When ads are off the banner is hidden; otherwise it loads a default AdRequest.
        if(!showAds){
            mAdView.setVisibility(View.GONE);
        } else if(showAds){
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mAdView.loadAd(adRequest);
        }

        // Only the button label depends on gender; the request still sends gender as given.
        if (gender.equals("women"))
            battingButton.setText("BATSWOMAN");
        else battingButton.setText("BATSMAN");
        // If play is none of the three values, no button is styled as selected and selectedTab
        // keeps its default 0, so the batting list is the one loaded below.
        if(play.equals("batting")) {
            battingButton.setBackgroundResource(R.drawable.roundbutton_fixture_selected);
            battingButton.setTextColor(getResources().getColor(R.color.colorPrimary));
            selectedTab = 0;
        } else if(play.equals("bowling")){
            bowlingButton.setBackgroundResource(R.drawable.roundbutton_fixture_selected);
            bowlingButton.setTextColor(getResources().getColor(R.color.colorPrimary));
            selectedTab = 1;
        } else if(play.equals("allrounder")) {
            allRounderButton.setBackgroundResource(R.drawable.roundbutton_fixture_selected);
            allRounderButton.setTextColor(getResources().getColor(R.color.colorPrimary));
            selectedTab = 2;
        }
        // The lists must exist before setAdapter, because ListView calls getCount, which reads
        // rankings[selectedTab], as soon as it is given an adapter.
        rankings[0] = new ArrayList<>();
        rankings[1] = new ArrayList<>();
        rankings[2] = new ArrayList<>();
        // The opening load runs with the flag false, so if it fails the page counter stays at 1
        // instead of being stepped back.
        loadingFlags[0] = false;
        loadingFlags[1] = false;
        loadingFlags[2] = false;
        bowlingRequests = TrackerFactory.create(getActivity());
        allRounderRequests = TrackerFactory.create(getActivity());
        battingRequests = TrackerFactory.create(getActivity());
        rankingList = (ListView) rootView.findViewById(R.id.player_ranking_list);
        rankingAdapter = new RankingListAdapter(getActivity());
        rankingList.setAdapter(rankingAdapter);
        rankingList.setOnScrollListener(new RankingScrollListener());

        // Only the starting tab loads now; the other tabs load when their buttons are pressed.
        if (selectedTab == 0) loadBattingRankings();
        else if (selectedTab == 1) loadBowlingRankings();
        else if (selectedTab == 2) loadAllRounderRankings();

        battingButton.setOnClickListener(this);
        bowlingButton.setOnClickListener(this);
        allRounderButton.setOnClickListener(this);
        return rootView;
    }

    /**
     * Posts page battingPage of the batting ranking and appends each parsed entry to the list
     * captured below.
     */
    private void loadBattingRankings() {
        progressBar.setVisibility(View.VISIBLE);
        // A tab button puts a new list in place; a page asked for before that goes to the old one.
        final ArrayList<RankingEntry> list = rankings[0];
        ApiRequest2.post(ApiUrls.buildApiUrl("/rankings"))
                .addBodyParameter(AppConstants.appType, AppConstants.appTypeId)
                .addBodyParameter("category", category)
                .addBodyParameter("gender", gender)
                .addBodyParameter("type", type)
                .addBodyParameter("play", "batting")
                .addBodyParameter("page", String.valueOf(battingPage))
                .addHeader(AppConstants.apiKeyHeader, authToken)
                .setPriority(RequestPriority.MEDIUM)
                .build()
                .getAsJSONObject(new JsonResponseListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A response without a Rankings array throws into the outer catch,
                            // which handles it like a failed request.
                            JSONArray jsonArray = response.getJSONArray("Rankings");
                            int length = jsonArray.length();
                            // With an empty array only the progress bar is hidden below; the list
                            // and the adapter are left untouched.
                            if (length > 0) {
                                for (int i = 0; i < length; i++) {
                                    // An entry that is malformed or lacks any of the four keys is
                                    // skipped on its own; the rest of the page is still added.
                                    try {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                            RankingEntry data = new RankingEntry(
                                                    jsonObject.getString("name"),
                                                    jsonObject.getString("team"),
                                                    jsonObject.getString("rating"),
                                                    jsonObject.getString("flag")
                                            );
                                        list.add(data);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // The adapter is notified even if this list no longer belongs to
                                // the selected tab; it redraws whatever rankings[selectedTab]
                                // holds.
                                loadingFlags[0] = false;
                                // data set has been changed, refresh the list.
                                rankingAdapter.notifyDataSetChanged();
                                progressBar.setVisibility(View.GONE);
                            }
                            progressBar.setVisibility(View.GONE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                            // The flag is set only by the scroll listener, so only a
                            // scroll-triggered page is rolled back. For example, a failed request
                            // for page 3 leaves battingPage at 2, and the next scroll to the end
                            // asks for 3 again.
                            if (loadingFlags[0]) {
                                loadingFlags[0] = false;
                                battingPage--;
                            }
                        }
                    }

                    @Override
                    public void onError(RequestError error) {
                        Log.e("Error", "" + error);
                        progressBar.setVisibility(View.GONE);
                        // Same rollback as for a response that cannot be parsed.
                        if (loadingFlags[0]) {
                            loadingFlags[0] = false;
                            battingPage--;
                        }
                    }
                });
    }

    /**
     * Same flow as loadBattingRankings, using slot 1, bowlingPage and play "bowling".
     */
    private void loadBowlingRankings() {
        progressBar.setVisibility(View.VISIBLE);
        // A tab button puts a new list in place; a page asked for before that goes to the old one.
        final ArrayList<RankingEntry> list = rankings[1];
        ApiRequest2.post(ApiUrls.buildApiUrl("/rankings"))
                .addBodyParameter(AppConstants.appType, AppConstants.appTypeId)
                .addBodyParameter("category", category)
                .addBodyParameter("gender", gender)
                .addBodyParameter("type", type)
                .addBodyParameter("play", "bowling")
                .addBodyParameter("page", String.valueOf(bowlingPage))
                .addHeader(AppConstants.apiKeyHeader, authToken)
                .setPriority(RequestPriority.MEDIUM)
                .build()
                .getAsJSONObject(new JsonResponseListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray jsonArray = response.getJSONArray("Rankings");
                            int length = jsonArray.length();
                            if (length > 0) {
                                for (int i = 0; i < length; i++) {
                                    try {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        RankingEntry data = new RankingEntry(
                                                jsonObject.getString("name"),
                                                jsonObject.getString("team"),
                                                jsonObject.getString("rating"),
                                                jsonObject.getString("flag")
                                        );
                                        list.add(data);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                loadingFlags[1] = false;
                                // data set has been changed, refresh the list.
                                rankingAdapter.notifyDataSetChanged();
                                progressBar.setVisibility(View.GONE);
                            }
                            progressBar.setVisibility(View.GONE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                            if (loadingFlags[1]) {
                                loadingFlags[1] = false;
                                bowlingPage--;
                            }
                        }
                    }

                    @Override
                    public void onError(RequestError error) {
                        Log.e("Error", "" + error);
                        progressBar.setVisibility(View.GONE);
                        // Rolls back bowlingPage only for a scroll-triggered request, as in the
                        // batting loader.
                        if (loadingFlags[1]) {
                            loadingFlags[1] = false;
                            bowlingPage--;
                        }
                    }
                });
    }

    /**
     * Same flow as loadBattingRankings, using slot 2, allRounderPage and play "allrounder".
     */
    private void loadAllRounderRankings() {
        progressBar.setVisibility(View.VISIBLE);
        // A tab button puts a new list in place; a page asked for before that goes to the old one.
        final ArrayList<RankingEntry> list = rankings[2];
        ApiRequest2.post(ApiUrls.buildApiUrl("/rankings"))
                .addBodyParameter(AppConstants.appType, AppConstants.appTypeId)
                .addBodyParameter("category", category)
                .addBodyParameter("gender", gender)
                .addBodyParameter("type", type)
                .addBodyParameter("play", "allrounder")
                .addBodyParameter("page", String.valueOf(allRounderPage))
                .addHeader(AppConstants.apiKeyHeader, authToken)
                .setPriority(RequestPriority.MEDIUM)
                .build()
                .getAsJSONObject(new JsonResponseListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray jsonArray = response.getJSONArray("Rankings");
                            int length = jsonArray.length();
                            if (length > 0) {
                                for (int i = 0; i < length; i++) {
                                    try {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        RankingEntry data = new RankingEntry(
                                                jsonObject.getString("name"),
                                                jsonObject.getString("team"),
                                                jsonObject.getString("rating"),
                                                jsonObject.getString("flag")
                                        );
                                        list.add(data);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                loadingFlags[2] = false;
                                // data set has been changed, refresh the list.
                                rankingAdapter.notifyDataSetChanged();
                                progressBar.setVisibility(View.GONE);
                            }
                            progressBar.setVisibility(View.GONE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                            if (loadingFlags[2]) {
                                loadingFlags[2] = false;
                                allRounderPage--;
                            }
                        }
                    }

                    @Override
                    public void onError(RequestError error) {
                        Log.e("Error", "" + error);
                        progressBar.setVisibility(View.GONE);
                        // Rolls back allRounderPage only for a scroll-triggered request, as in the
                        // batting loader.
                        if (loadingFlags[2]) {
                            loadingFlags[2] = false;
                            allRounderPage--;
                        }
                    }
                });
    }

    /**
     * Each button styles itself as selected and the other two as unselected, then switches
     * selectedTab and resets that tab to page 1 with a fresh list. It notifies the adapter so the
     * old rows vanish at once, and then loads the first page.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.batting_btn:
                // Returns early only when this tab is already shown and both other tabs' flags are
                // set. In every other case, including most presses on the tab already shown, the
                // list is reset and reloaded.
                if ( selectedTab == 0 && loadingFlags[1] && loadingFlags[2]) {
                    return;
                }
                battingButton.setBackgroundResource(R.drawable.roundbutton_fixture_selected);
                battingButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                bowlingButton.setBackgroundResource(R.drawable.roundbutton_fixture_unselected);
                bowlingButton.setTextColor(getResources().getColor(R.color.icon_light_theme));
                allRounderButton.setBackgroundResource(R.drawable.roundbutton_fixture_unselected);
                allRounderButton.setTextColor(getResources().getColor(R.color.icon_light_theme));
                selectedTab = 0;
                // The page must be reset before the load reads it, so the request below asks for
                // the first page again.
                battingPage = 1;
                rankings[selectedTab] = new ArrayList<>();
                // Notifying before the request empties the visible list at once, since getCount
                // now reads the new empty list.
                rankingAdapter.notifyDataSetChanged();
                loadBattingRankings();
                break;
            case R.id.bowling_btn:
                // Same guard as the batting case, using this tab's index and the other two flags.
                if (selectedTab == 1 && loadingFlags[0] && loadingFlags[2]) {
                    return;
                }
                bowlingButton.setBackgroundResource(R.drawable.roundbutton_fixture_selected);
                bowlingButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                battingButton.setBackgroundResource(R.drawable.roundbutton_fixture_unselected);
                battingButton.setTextColor(getResources().getColor(R.color.icon_light_theme));
                allRounderButton.setBackgroundResource(R.drawable.roundbutton_fixture_unselected);
                allRounderButton.setTextColor(getResources().getColor(R.color.icon_light_theme));
                selectedTab = 1;
                bowlingPage = 1;
                rankings[selectedTab] = new ArrayList<>();
                rankingAdapter.notifyDataSetChanged();
                loadBowlingRankings();
                break;
            case R.id.allrounder_btn:
                // Same guard as the batting case, using this tab's index and the other two flags.
                if (selectedTab == 2 && loadingFlags[0] && loadingFlags[1]) {
                    return;
                }
                allRounderButton.setBackgroundResource(R.drawable.roundbutton_fixture_selected);
                allRounderButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                battingButton.setBackgroundResource(R.drawable.roundbutton_fixture_unselected);
                battingButton.setTextColor(getResources().getColor(R.color.icon_light_theme));
                bowlingButton.setBackgroundResource(R.drawable.roundbutton_fixture_unselected);
                bowlingButton.setTextColor(getResources().getColor(R.color.icon_light_theme));
                selectedTab = 2;
                allRounderPage = 1;
                rankings[selectedTab] = new ArrayList<>();
                rankingAdapter.notifyDataSetChanged();
                loadAllRounderRankings();
                break;
            default:
                break;
        }
    }

    /**
     * Draws rankings[selectedTab] through a view holder. getItem returns null and getItemId
     * returns 0 for every row, so row data reaches the screen only through getView.
     */
    class RankingListAdapter extends BaseAdapter {
        Context context;
        LayoutInflater inflater;
        /**
         * Holds the 1-based rank text of the row drawn last; getView sets it and then displays it.
         */
        String position;

        public RankingListAdapter(Context context) {
            this.context = context;
            if (this.context != null)
                inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return rankings[selectedTab].size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            analytics = FirebaseAnalytics.getInstance(getActivity());
            ViewHolder viewHolder;
            // A new row inflates the layout and stores its views in a ViewHolder tag. A recycled
            // row reuses that holder, so every view in it is set again below.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.player_ranking_list_item, parent, false);

                viewHolder = new ViewHolder();
                viewHolder.itemContainer = (LinearLayout) convertView.findViewById(R.id.item_container);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.item_name);
                viewHolder.ratingView = (TextView) convertView.findViewById(R.id.item_rating);
                viewHolder.teamView = (TextView) convertView.findViewById(R.id.item_team);
                viewHolder.positionView = (TextView) convertView.findViewById(R.id.item_position);
                viewHolder.flagView = (SimpleDraweeView) convertView.findViewById(R.id.item_flag);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Shifted to a 1-based rank for display while the list is read at position-1. For
            // example, the first row (position 0) reads entry 0 and shows "1".
            position += 1;
            this.position = "" + position;
            viewHolder.nameView.setText(rankings[selectedTab].get(position-1).playerName);
            viewHolder.ratingView.setText(rankings[selectedTab].get(position-1).rating);
            viewHolder.teamView.setText(rankings[selectedTab].get(position-1).team);
            // An empty or whitespace-only flag URL clears the image view, so a recycled row keeps
            // no previous flag.
            if (!rankings[selectedTab].get(position-1).flagUrl.trim().equals("")) {
                viewHolder.flagView.setImageURI(rankings[selectedTab].get(position-1).flagUrl);
            } else {
                viewHolder.flagView.setImageURI((String) null);
            }
            viewHolder.positionView.setText(this.position);
            // Only the top-ranked entry is highlighted
            if (position == 1) {
                viewHolder.itemContainer.setBackgroundColor(getResources().getColor(R.color.colorPrimary_50));
            } else {
                // Set on every other row so that a recycled former first row loses the highlight.
                viewHolder.itemContainer.setBackgroundColor(Color.TRANSPARENT);
            }
            return convertView;
        }

        public class ViewHolder {
            LinearLayout itemContainer;
            TextView positionView, nameView, teamView, ratingView;
            SimpleDraweeView flagView;
        }
    }


    /**
     * onScroll only records the latest positions; the end-of-list check runs when the scroll state
     * changes, so a new page is asked for only once scrolling comes to rest.
     */
    class RankingScrollListener implements AbsListView.OnScrollListener {

        private int visibleItemCount, totalItemCount, firstVisibleItem;

        private int scrollState;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            this.scrollState = scrollState;
            checkLoadMore();
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            this.firstVisibleItem = firstVisibleItem;
            this.totalItemCount = totalItemCount;
            this.visibleItemCount = visibleItemCount;
        }

        public void checkLoadMore() {
            // The end is reached when the rows from firstVisibleItem onward all fit on screen. For
            // example, 20 rows with row 12 first and 8 visible gives 20 - 12 = 8, so loading goes
            // ahead; with row 10 first it does not. An empty list also passes, since all three
            // counts are 0.
            if ((this.totalItemCount - this.firstVisibleItem) != this.visibleItemCount
                    || this.scrollState != SCROLL_STATE_IDLE) {
                return;
            }

            // The flag is set and the page raised before the load, so the request body carries the
            // new page number and a second idle event cannot request it again.
            if (!loadingFlags[0] && selectedTab == 0) {
                loadingFlags[0] = true;
                ++battingPage;
                loadBattingRankings();
            } else if (!loadingFlags[1] && selectedTab == 1) {
                loadingFlags[1] = true;
                ++bowlingPage;
                loadBowlingRankings();
            } else if (!loadingFlags[2] && selectedTab == 2) {
                loadingFlags[2] = true;
                ++allRounderPage;
                loadAllRounderRankings();
            }
        }
    }
}
