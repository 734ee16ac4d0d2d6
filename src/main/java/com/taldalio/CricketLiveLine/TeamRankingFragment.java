/*
 * Shows a team ranking list. Arguments choose category, gender, type and play, and a POST to the
 * /rankings endpoint fetches the rows, sending the token stored in the GCM preferences as an API
 * header. Each row's name, rating, points, matches and flag URL fill parallel arrays, which
 * TeamRankingAdapter renders with a 1-based position and the top row highlighted. A banner ad
 * loads unless adsVisibility turns it off, and the progress bar shows until a response or error
 * arrives.
 */
package com.taldalio.CricketLiveLine;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamRankingFragment extends BaseFragment {
    View rootView;
    /**
     * Defaults to true, but is overwritten whenever arguments exist, and then a missing
     * adsVisibility key reads as false.
     */
    boolean showAds = true;
    ListView listView;
    ProgressBar progressBar;

    /**
     * Parallel arrays indexed by ranking row, replaced together on each non-empty response.
     */
    String[] names;
    String[] ratings;
    String[] points;
    String[] matches;
    String[] flags;

    String category;
    String gender;
    String type;
    /**
     * Only page 1 is requested, because nothing here changes this value.
     */
    String page = "1";
    /**
     * When arguments exist this is replaced by the play argument, which may be null, so
     * loadRankings turns null into an empty string.
     */
    String play = "batting";
    private String gcmToken;

    public TeamRankingFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.fragment_team_ranking, container, false);

        if(getArguments()!=null){
            category=getArguments().getString("category");
            gender = getArguments().getString("gender");
            type=getArguments().getString("type");
            play=getArguments().getString("play");
            showAds=getArguments().getBoolean("adsVisibility");
        }
        SharedPreferences prefs = getActivity().getSharedPreferences("GCM", Context.MODE_PRIVATE);
        // Empty string when no token is stored; the request still goes out with that empty header.
        gcmToken = prefs.getString(AppConstants.apiKey, "");
        listView=(ListView)rootView.findViewById(R.id.mens_testteam_ranking_list);
        progressBar=(ProgressBar)rootView.findViewById(R.id.progressBar);
        progressBar.setVisibility(ProgressBar.VISIBLE);

        AdView adView = (AdView) rootView.findViewById(R.id.banner_teamRankings);
        // With ads off, the banner is set to GONE so it takes no space instead of leaving a blank
        // area.
        if (showAds) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
        else if (!showAds) {
            adView.setVisibility(View.GONE);
        }
        // The request starts as soon as the view is built, and its result arrives later through
        // the callback.
        loadRankings();
        return rootView;
    }

    public void loadRankings(){
        // type and play fall back to empty strings so those body parameters are never null;
        // category and gender are sent as they came.
        if(type==null){
            type="";
        }
        if(play==null)
            play="";

        ApiRequest2.post(ApiUrls.buildApiUrl("/rankings"))
                .addBodyParameter(AppConstants.appType, AppConstants.appTypeId)
                .addBodyParameter("category", category)
                .addBodyParameter("gender",gender)
                .addBodyParameter("type",type)
                .addBodyParameter("play", play)
                .addBodyParameter("page", page)
                .addHeader(AppConstants.apiKeyHeader, gcmToken)
                .setPriority(RequestPriority.MEDIUM)
                .build()
                .getAsJSONObject(new JsonResponseListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        JSONArray array=null;
                        try {
                            array = response.getJSONArray("Rankings");
                            final int size = array.length();
                            // An empty Rankings array leaves the arrays and the adapter from any
                            // earlier response in place.
                            if(size>0){
                                names=new String[size];
                                ratings=new String[size];
                                points=new String[size];
                                matches=new String[size];
                                flags=new String[size];
                                // A missing field reads as "", so its row still shows.
                                for (int i = 0; i < size; i++) {
                                    // If entry i is not a JSON object, getJSONObject throws and
                                    // that row's five slots stay null.
                                    try {
                                        JSONObject obj = array.getJSONObject(i);
                                        names[i]=obj.optString("name");
                                        ratings[i]=obj.optString("rating");
                                        points[i]=obj.optString("points");
                                        matches[i]=obj.optString("matches");
                                        flags[i]=obj.optString("rflag");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // The adapter is built only after every array is filled, since it
                                // reads them by position.
                                populateList();
                                progressBar.setVisibility(ProgressBar.GONE);
                            }
                            // Runs for empty and non-empty responses alike, so the progress bar is
                            // hidden either way.
                            progressBar.setVisibility(ProgressBar.GONE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressBar.setVisibility(ProgressBar.GONE);
                        }
                    }

                    @Override
                    public void onError(RequestError anError) {
                        Log.e("Error", "" + anError);
                        progressBar.setVisibility(ProgressBar.GONE);
                    }
                });
    }

    private void populateList() {
        // The response can arrive after the fragment has detached, when getActivity is null; in
        // that case the list is left unchanged.
        if (getActivity() != null) {
            // flags is not passed; getView reads the fragment's flags array directly.
            TeamRankingAdapter adapter = new TeamRankingAdapter(getActivity(),names,matches,points,ratings);
            listView.setAdapter(adapter);
        }
    }

    class TeamRankingAdapter extends BaseAdapter {

        Context context;
        String[] names;
        String[] matches;
        String[] points;
        String[] ratings;
        LayoutInflater inflater = null;
        String positionText;

        public TeamRankingAdapter(Context context, String[] names,String[] matches,String[] points,String[] ratings) {
            super();
            this.context = context;
            this.names=names;
            this.matches = matches;
            this.points = points;
            this.ratings = ratings;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // The count comes from the fragment's names array, which is the same array this
            // adapter got when it was built.
            return TeamRankingFragment.this.names.length;
        }

        @Override
        public Object getItem(int position) {
            // No item objects or ids are exposed; rows read the arrays by position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            RankingViewHolder holder;
            // Rows are recycled: a new row is inflated and tagged with a holder only when
            // convertView is null, and otherwise the tagged holder is reused.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.team_ranking_list_item, parent, false);
                holder = new RankingViewHolder();
                holder.container=(LinearLayout)convertView.findViewById(R.id.container);
                holder.nameView=(TextView)convertView.findViewById(R.id.item_name);
                holder.ratingView=(TextView)convertView.findViewById(R.id.item_rating);
                holder.positionView=(TextView)convertView.findViewById(R.id.item_position);
                holder.pointsView=(TextView)convertView.findViewById(R.id.item_points);
                holder.matchesView=(TextView)convertView.findViewById(R.id.item_matches);
                holder.flagView = (SimpleDraweeView) convertView.findViewById(R.id.item_flag);
                convertView.setTag(holder);
            }
            else
                holder=(RankingViewHolder)convertView.getTag();

            // Positions are 1-based, so row 0 shows "1".
            positionText = "" + (position+1);

            holder.nameView.setText(names[position]);
            holder.matchesView.setText(matches[position]);
            holder.pointsView.setText(points[position]);
            holder.ratingView.setText(ratings[position]);

            holder.positionView.setText(positionText);

            // An empty flag URL clears the image so a recycled row does not keep the previous
            // team's flag.
            if(!flags[position].trim().equals(""))
                holder.flagView.setImageURI(flags[position]);
            else
                holder.flagView.setImageURI((String) null);

            // Both branches set a colour so a recycled row never keeps the highlight meant only
            // for the top-ranked row.
            if (position == 0)
                holder.container.setBackgroundColor(getResources().getColor(R.color.colorPrimary_50));
            else
                holder.container.setBackgroundColor(Color.TRANSPARENT);

            return convertView;
        }

        public class RankingViewHolder {
            public LinearLayout container;
            public TextView nameView;
            public TextView ratingView;
            public TextView positionView;
            public TextView pointsView;
            public TextView matchesView;
            public SimpleDraweeView flagView;
        }
    }
}
