/*
 * Shows a live scorecard that refreshes itself. The arguments from newInstance carry the match key
 * and team names, and onCreateView writes the title once from them. onResume subscribes to the
 * match's realtime node, so each changed value rewrites the scores, batsmen, bowler and comment.
 * onPause unsubscribes, so polling runs only while the tab is shown, and each resume makes a fresh
 * ApiRequest.
 */
package com.taldalio.CricketLiveLine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The "Scorecard" tab of the match detail: both innings' scores, the batsmen at the crease and
 * the bowler, from the same realtime node as the "Live Match" tab.
 */
public class ScorecardFragment extends BaseFragment implements ConfigListener {

    private TextView matchText, teamAText, teamBText, batsmenText, bowlerText, commentText;
    private ApiRequest scoreProvider;

    /**
     * Of these arguments, this class reads only key, team1_full and team2_full; the others are
     * simply stored in the bundle.
     */
    public ScorecardFragment newInstance(String key, String team1, String team2,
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
        ScorecardFragment frag = new ScorecardFragment();
        frag.setArguments(b);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scorecard, container, false);
        matchText = (TextView) view.findViewById(R.id.tv_match);
        teamAText = (TextView) view.findViewById(R.id.tv_team_a);
        teamBText = (TextView) view.findViewById(R.id.tv_team_b);
        batsmenText = (TextView) view.findViewById(R.id.tv_batsmen);
        bowlerText = (TextView) view.findViewById(R.id.tv_bowler);
        commentText = (TextView) view.findViewById(R.id.tv_comment);
        // Set once from the arguments; live updates never change this line.
        matchText.setText(getArguments().getString("team1_full") + " Vs " + getArguments().getString("team2_full"));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty key means the single live match, as on the "Live Match" tab.
        String key = getArguments().getString("key");
        // Any non-empty key selects that match's node under MII_Multiple_LiveLine.
        scoreProvider = ApiClient.getInstance().getReference(key == null || key.equals("") ? "MII_Cricket_Line" : "MII_Multiple_LiveLine/" + key);
        // As the first listener on a fresh node, this starts polling. The first value then arrives
        // on the main thread after onResume returns.
        scoreProvider.addListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must pair with the addListener in onResume; without it the node keeps polling and
        // updating these views after the tab leaves the screen.
        scoreProvider.removeListener(this);
    }

    @Override
    public void onDataChange(ApiResponse response) {
        // An absent node replaces only the comment and leaves the earlier scores on screen.
        if (response.getValue() == null) {
            commentText.setText("Scorecard not available");
            return;
        }
        // For example, team_name_A "IND", score "120/3" and over "15.2" give "IND  120/3 (15.2)".
        teamAText.setText(text(response, "team_name_A") + "  " + text(response, "score") + " (" + text(response, "over") + ")");
        teamBText.setText(text(response, "team_name_B") + "  " + text(response, "team_score_B"));
        batsmenText.setText(text(response, "batsman_name_1") + "  " + text(response, "batsman_score_1") + "\n"
                + text(response, "batsman_name_2") + "  " + text(response, "batsman_score_2"));
        bowlerText.setText("Bowler: " + text(response, "bowler_name"));
        commentText.setText(text(response, "comment"));
    }

    /**
     * Read errors are ignored: the last values stay shown and polling continues.
     */
    @Override
    public void onCancelled(ApiError error) {
    }

    private static String text(ApiResponse response, String key) {
        // A missing key gives "" rather than "null", so absent fields print as blanks, and numbers
        // print through toString.
        Object value = response.get(key).getValue();
        return value == null ? "" : value.toString();
    }
}
