/*
 * Feeds a RecyclerView from one list of FixtureMatchData that mixes date headers, loading
 * placeholders and matches, with the row kind chosen from each item's own flags. Match rows show
 * series, match number and type, a 12-hour start time, venue, team names, flags and result.
 * Tapping a match row opens Detail_Pager_Activity with the match's key and team details. Date rows
 * show an upper-cased day label, and loading rows bind nothing.
 */
package com.taldalio.CricketLiveLine;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.taldalio.CricketLiveLine.FixtureModule.DataModel.FixtureMatchData;
import com.taldalio.CricketLiveLine.activity.Detail_Pager_Activity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class MatchListAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied, so changes to the caller's list must be followed by the
     * adapter's notify calls.
     */
    private ArrayList<FixtureMatchData> matches;
    /**
     * Row kind codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    public static int TYPE_MATCH = 1;
    public static int TYPE_DATE = 2;
    public static int TYPE_LOADING = 3;
    /**
     * Passed on to the detail screen as the adsVisibility extra; this adapter shows no ads itself.
     */
    boolean showAds;

    public MatchListAdapter(ArrayList<FixtureMatchData> matches, boolean showAds) {
        this.matches = matches;
        this.showAds = showAds;
    }

    @Override
    public int getItemViewType(int position) {
        // The date flag is checked first, so an item flagged as both date and loading renders as a
        // date header.
        if (matches.get(position).isDate()) return TYPE_DATE;
        if (matches.get(position).isLoad()) return TYPE_LOADING;
        return TYPE_MATCH;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Each type inflates its own layout with attachToRoot false, because RecyclerView attaches
        // the row itself.
        if (viewType == TYPE_MATCH) holder = new MatchViewHolder(inflater.inflate(R.layout.match_upcoming_view, parent, false));
        else if (viewType == TYPE_DATE) holder = new DateViewHolder(inflater.inflate(R.layout.date_upcoming_view, parent, false));
        else if (viewType == TYPE_LOADING) holder = new LoadingViewHolder(inflater.inflate(R.layout.loading_item, parent, false));

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final FixtureMatchData match = matches.get(position);

        if (holder instanceof MatchViewHolder) {
            String date = match.getDate_time();
            String inputPattern = "yyyy-MM-dd HH:mm:ss";
            String outputPattern = "hh:mm a";
            // SimpleDateFormat without a Locale uses the device's default locale, including for
            // the AM/PM marker.
            SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
            SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
            try {
                // Example: a time part of 14:30:00 becomes 02:30 PM. If parsing fails, the raw
                // getDate_time string is shown unchanged.
                date = outputFormat.format(inputFormat.parse(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // A blank result hides the result line; the text is still set below either way.
            if(match.getResult().trim().equals("")) {
                ((MatchViewHolder) holder).resultView.setVisibility(View.GONE);
            } else {
                ((MatchViewHolder) holder).resultView.setVisibility(View.VISIBLE);
            }
            ((MatchViewHolder) holder).seriesNameView.setText(match.getSeries_name());
            ((MatchViewHolder) holder).matchNameView.setText(match.getMatch_number()+" "+match.getType());
            ((MatchViewHolder) holder).timeView.setText(date);
            ((MatchViewHolder) holder).venueView.setText(match.getVenue());
            // If either short name is empty, both teams show full names so the pair stays
            // consistent.
            if(match.getT1_short_name().equals("") || match.getT2_short_name().equals("")) {
                ((MatchViewHolder) holder).team1NameView.setText(match.getTeam1());
                ((MatchViewHolder) holder).team2NameView.setText(match.getTeam2());
            } else {
                ((MatchViewHolder) holder).team1NameView.setText(match.getT1_short_name());
                ((MatchViewHolder) holder).team2NameView.setText(match.getT2_short_name());
            }
            ((MatchViewHolder) holder).resultView.setText(match.getResult());
            ((MatchViewHolder) holder).team1LogoView.setImageURI(match.getTeam1_flag());
            ((MatchViewHolder) holder).team2LogoView.setImageURI(match.getTeam2_flag());

            ((MatchViewHolder) holder).rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A match whose key is blank after trimming shows a toast instead of opening
                    // the detail screen.
                    if(match.getF_key().trim().equals("")) {
                        Toast.makeText(((MatchViewHolder) holder).context, "Match unavailable", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(((MatchViewHolder) holder).context, Detail_Pager_Activity.class);

                        // The detail activity reads these extras by these exact names, so a rename
                        // here must be matched there.
                        intent.putExtra("key", match.getF_key());
                        intent.putExtra("team1", match.getT1_short_name());
                        intent.putExtra("team2", match.getT2_short_name());
                        intent.putExtra("team1_full", match.getTeam1());
                        intent.putExtra("team2_full", match.getTeam2());
                        intent.putExtra("flag1", match.getTeam1_flag());
                        intent.putExtra("flag2", match.getTeam2_flag());
                        intent.putExtra("status", match.getStatus());
                        intent.putExtra("adsVisibility", showAds);
                        ((MatchViewHolder) holder).context.startActivity(intent);
                    }
                }
            });
        }
        else if (holder instanceof DateViewHolder) {

            String date = match.getDate_time();
            // Date header items hold a day in yyyy/MM/dd form, shown as abbreviated weekday, day
            // of month and abbreviated month, then upper-cased. On parse failure, the raw value is
            // upper-cased instead.
            String inputPattern = "yyyy/MM/dd";
            String outputPattern = "EEE, d MMM";
            SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
            SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
            try {
                date = outputFormat.format(inputFormat.parse(match.getDate_time()));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            ((DateViewHolder) holder).dateView.setText(date.toUpperCase());

        }

    }

    @Override
    public int getItemCount() {
        // Counts every row kind, including headers and loading rows.
        return matches.size();
    }

    /**
     * Looks up all child views once per inflated row and keeps the row's Context for the toast and
     * for starting the detail activity.
     */
    public class MatchViewHolder extends RecyclerView.ViewHolder {
        TextView seriesNameView;
        TextView matchNameView;
        TextView timeView;
        TextView venueView;
        TextView team1NameView;
        TextView team2NameView;
        TextView resultView;
        SimpleDraweeView team1LogoView;
        SimpleDraweeView team2LogoView;
        View rootView;
        Context context;
        public MatchViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            seriesNameView = (TextView) itemView.findViewById(R.id.series_name_in_view);
            matchNameView = (TextView) itemView.findViewById(R.id.match_name_in_view);
            timeView = (TextView) itemView.findViewById(R.id.time_match_in_view);
            venueView = (TextView) itemView.findViewById(R.id.venue_match_in_view);
            team1NameView = (TextView) itemView.findViewById(R.id.team1_name_in_view);
            team2NameView = (TextView) itemView.findViewById(R.id.team2_name_in_view);
            resultView = (TextView) itemView.findViewById(R.id.match_result_in_view);
            team1LogoView = (SimpleDraweeView) itemView.findViewById(R.id.team1_logo_in_view);
            team2LogoView = (SimpleDraweeView) itemView.findViewById(R.id.team2_logo_in_view);
            rootView = itemView;
        }
    }

    public class DateViewHolder extends RecyclerView.ViewHolder {
        TextView dateView;
        public DateViewHolder(View itemView) {
            super(itemView);
            dateView = (TextView) itemView.findViewById(R.id.date_in_upcoming_view);
        }
    }

    /**
     * A loading row has no fields, and onBindViewHolder does nothing for it.
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }
}
