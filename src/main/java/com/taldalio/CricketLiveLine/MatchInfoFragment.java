/*
 * Shows one match's information as a list of key/value rows, with a watch-now button and a native
 * ad strip. onCreateView reads the match key from the arguments, wires the views, makes the button
 * open LiveMatchTv, and starts the native ad load. onResume subscribes this fragment as a listener
 * on the match's ApiClient reference, and onPause unsubscribes it. Each onDataChange rebuilds the
 * shared MatchCache.historyItems list from the response and swaps in a new adapter, or shows the
 * empty layout when nothing arrived.
 */
package com.taldalio.CricketLiveLine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taldalio.CricketLiveLine.activity.LiveActivity;
import com.taldalio.CricketLiveLine.activity.LiveMatchTv;

public class MatchInfoFragment extends BaseFragment implements ConfigListener {

    private String matchKey = "", matchTitle = "", matchExtra = "";
    private RecyclerView historyList;
    private MatchInfoAdapter historyAdapter;
    private ProgressBar historyLoader;
    /**
     * matchQuery is kept in a field so onPause can remove the listener from the same reference
     * that onResume attached it to.
     */
    private ApiRequest rootRef, matchQuery;
    private String storedFlag;

    private LinearLayout adContainer, scrollContainer, oopsLayout;
    private AdController adController;
    private NativeAdLoader nativeAdLoader;
    private TextView loadingText, watchNowButton;

    /**
     * Of these arguments, onCreateView reads only "key"; the others are stored in the Bundle but
     * not read in this class.
     */
    public MatchInfoFragment newInstance(String key, String team1, String team2,
                                         String team1_full, String team2_full, String flag1, String flag2, String status) {
        Bundle b = new Bundle();
        b.putString("key", key);
        b.putString("team1", team1);
        b.putString("team2", team2);
        b.putString("team1_full", team1_full);
        b.putString("team2_full", team2_full);
        b.putString("flag1", flag1);
        b.putString("flag2", flag2);
        b.putString("status", status);
        MatchInfoFragment frag = new MatchInfoFragment();
        frag.setArguments(b);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_matchinfo, container, false);
        if (getArguments() != null) {
            // matchKey becomes null if the "key" argument is absent, which is why onResume checks
            // for null as well as empty.
            matchKey = getArguments().getString("key");
            matchTitle = getArguments().getString("title");
        }

        AdManager.initialize(getActivity());
        rootRef = ApiClient.getInstance().getRootReference();

        // The stored preference falls back to "0" when it has never been set.
        storedFlag = PrefsHelper.getString(AdConfig.AD_NETWORK_KEY, "0");


        adContainer = (LinearLayout) view.findViewById(R.id.adView);
        adController = new AdController();

        if (storedFlag.equals("0")) {
        }


        historyList = (RecyclerView) view.findViewById(R.id.rv_history);
        // Nested scrolling is turned off so the list does not scroll on its own inside its
        // scrolling parent.
        historyList.setNestedScrollingEnabled(false);
        historyLoader = (ProgressBar) view.findViewById(R.id.progress_HistoryLoader);
        historyList.setLayoutManager(new LinearLayoutManager(getActivity()));

        oopsLayout = (LinearLayout) view.findViewById(R.id.ll_oops);

        watchNowButton = (TextView) view.findViewById(R.id.watch_now);
        watchNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LiveMatchTv.class);
                // The static liveTvUrl is read when the button is clicked, not when the view is
                // built, so the value current at click time is sent.
                intent.putExtra("value", LiveActivity.liveTvUrl);
                startActivity(intent);
            }
        });

        scrollContainer = (LinearLayout) view.findViewById(R.id.hscrollContainer);

        loadingText = (TextView) view.findViewById(R.id.text_load);

        nativeAdLoader = new NativeAdLoader();
        nativeAdLoader.loadNativeAd(getActivity(), scrollContainer, "3");


        nativeAdLoader.setListener(new NativeAdLoader.NativeAdListener2() {


            @Override
            public void onAdFailedToLoad2() {
                // getActivity() is null once the fragment is detached, so a late failure callback
                // does nothing then.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            }

            @Override
            public void onAdClosed2() {
            }

            @Override
            public void onAdLoaded2() {
            }


            @Override
            public void onAdClicked2() {
            }


        });


        return view;
    }


    @Override
    public void onResume() {
        super.onResume();

        if (matchKey != null && !matchKey.equals("")) {
            // For a key "abc" the listened path is "MII_Multiple_MatchInfo/abc".
            matchQuery = ApiClient.getInstance().getReference("MII_Multiple_MatchInfo/" + matchKey);
            // The listener is attached on every resume and removed again on pause.
            matchQuery.addListener(this);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
        // matchQuery stays null when onResume skipped the subscription because the key was empty.
        if (matchQuery != null) {
            matchQuery.removeListener(this);
        }
    }


    @Override
    public void onDataChange(ApiResponse response) {

        // MatchCache.historyItems is a shared static list, so it is cleared first; otherwise each
        // update would append duplicate rows.
        MatchCache.historyItems.clear();
        try {
            // The response is read as two levels: each child is a group, and each grandchild
            // becomes one row. For example, {info: {venue: "X", toss: "Y"}} gives the rows venue/X
            // and toss/Y. A null value becomes the text "null".
            for (ApiResponse category : response.getChildren()) {
                for (ApiResponse match : category.getChildren()) {
                    HistoryItem item = new HistoryItem();
                    item.setKey(match.getKey());
                    item.setValue(String.valueOf(match.getValue()));
                    MatchCache.historyItems.add(item);
                }
            }

            if (MatchCache.historyItems.size() > 0) {
                // A new adapter is built on every update, over the same shared list.
                historyAdapter = new MatchInfoAdapter(getActivity(), MatchCache.historyItems);
                historyList.setAdapter(historyAdapter);
                historyAdapter.notifyDataSetChanged();
                oopsLayout.setVisibility(View.GONE);

            } else {
                oopsLayout.setVisibility(View.VISIBLE);
            }
            // The loader is hidden only on this path; when parsing throws, the catch shows the
            // empty layout and leaves the loader's visibility unchanged.
            historyLoader.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
            oopsLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCancelled(ApiError error) {

    }
}
