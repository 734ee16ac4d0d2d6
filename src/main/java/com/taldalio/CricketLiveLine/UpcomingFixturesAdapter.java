/*
 * Shows upcoming matches under date headings, with loading rows mixed in, and opens the match
 * detail pager when a match that has a key is tapped. getItemViewType types each FixtureMatchData
 * by its date and load flags, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder reformats the stored date-time text, picks short or full team names, loads both
 * flags and wires the click. Match rows and date rows read the same date-time field but parse it
 * with different patterns, and the showAds flag is passed on to the detail screen.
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
import java.util.Date;

public class UpcomingFixturesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private final ArrayList<FixtureMatchData> matches;
    /**
     * Type codes; any type other than TYPE_MATCH or TYPE_DATE gets a loading row in
     * onCreateViewHolder.
     */
    static int TYPE_MATCH = 1;
    static int TYPE_DATE = 0,TYPE_LOADING=2;
    boolean showAds;

    public UpcomingFixturesAdapter(ArrayList<FixtureMatchData> matches,boolean showAds) {
        this.matches = matches;
        this.showAds = showAds;
    }

    @Override
    public int getItemViewType(int position) {
        // Date is checked before load, so a row with both flags is a date heading.
        if(matches.get(position).isDate()){
            return TYPE_DATE;
        }else if(matches.get(position).isLoad()){
            return TYPE_LOADING;
        }else {
            return TYPE_MATCH;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if(viewType==TYPE_MATCH){
            return new MatchViewHolder(inflater.inflate(R.layout.match_upcoming_view,parent,false));
        }else if(viewType == TYPE_DATE){
            return new DateViewHolder(inflater.inflate(R.layout.date_upcoming_view,parent,false));
        }else {
            return new LoadingViewHolder(inflater.inflate(R.layout.loading_item,parent,false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Fetched before the type check because both match and date rows read it; final so the
        // click listener keeps this match.
        final FixtureMatchData match = matches.get(position);
        if(holder instanceof MatchViewHolder){
            String date_time = match.getDate_time();
            // Turns a full "yyyy-MM-dd HH:mm:ss" stamp into a 12-hour time; for example, a time
            // part of 14:30:00 becomes 02:30 PM, with the AM/PM text following the default locale.
            // If parsing fails, the raw string is shown unchanged.
            SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date d = s.parse(date_time);
                s = new SimpleDateFormat("hh:mm a");
                date_time = s.format(d);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The result view is hidden when the text is empty or only spaces and shown otherwise;
            // both cases are set because holders are recycled.
            if(match.getResult().trim().equals("")){
                ((MatchViewHolder) holder).result.setVisibility(View.GONE);
            }else {
                ((MatchViewHolder) holder).result.setVisibility(View.VISIBLE);
            }
            ((MatchViewHolder) holder).seriesName.setText(match.getTeam1()+" Vs "+match.getTeam2());
            ((MatchViewHolder) holder).matchName.setText(match.getMatch_number()+" "+match.getType());
            ((MatchViewHolder) holder).venue.setText(match.getVenue());
            ((MatchViewHolder) holder).matchTime.setText(date_time);
            // If either short name is empty, both labels fall back to full names so the two sides
            // match in style.
            if(match.getT1_short_name().equals("")||match.getT2_short_name().equals("")){
                ((MatchViewHolder) holder).team1ShortName.setText(match.getTeam1());
                ((MatchViewHolder) holder).team2ShortName.setText(match.getTeam2());
            }else {
                ((MatchViewHolder) holder).team1ShortName.setText(match.getT1_short_name());
                ((MatchViewHolder) holder).team2ShortName.setText(match.getT2_short_name());
            }
            ((MatchViewHolder) holder).team1Logo.setImageURI(match.getTeam1_flag());
            ((MatchViewHolder) holder).result.setText(match.getResult());
            ((MatchViewHolder) holder).team2Logo.setImageURI(match.getTeam2_flag());
            ((MatchViewHolder) holder).rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A match with a blank key cannot be opened, so a toast is shown instead.
                    if(match.getF_key().trim().equals("")) {
                        Toast.makeText(((MatchViewHolder) holder).context,"Match unavailable", Toast.LENGTH_LONG).show();
                    }else {
                        ((MatchViewHolder)holder).context.startActivity(new Intent(((MatchViewHolder)holder).context, Detail_Pager_Activity.class)
                                .putExtra("key", match.getF_key())
                                .putExtra("team1", match.getT1_short_name())
                                .putExtra("team2", match.getT2_short_name())
                                .putExtra("team1_full", match.getTeam1())
                                .putExtra("team2_full", match.getTeam2())
                                .putExtra("flag1", match.getTeam1_flag())
                                .putExtra("flag2", match.getTeam2_flag())
                                .putExtra("status", match.getStatus())
                                .putExtra("adsVisibility",showAds));
                    }
                }
            });

        }else if(holder instanceof DateViewHolder){
            String date_time = match.getDate_time();
            // Date rows hold day/month/year text, shown as a short weekday name, an unpadded day
            // and a short month name, then upper-cased; for example, day 05 appears as 5. On a
            // parse failure the raw text is upper-cased and shown.
            SimpleDateFormat s = new SimpleDateFormat("dd/MM/yyyy");
            try {
                Date d = s.parse(match.getDate_time());
                s = new SimpleDateFormat("EEE, d MMM");
                date_time = s.format(d);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            ((DateViewHolder) holder).dateText.setText(date_time.toUpperCase());
        }
    }

    @Override
    public int getItemCount() {
        return matches.size();
    }

    public class MatchViewHolder extends RecyclerView.ViewHolder{
        TextView seriesName;
        TextView matchTime;
        TextView team1ShortName;
        TextView team2ShortName;
        TextView result,venue;
        TextView matchName;
        /**
         * Context from the row view, used both for the toast and to start the detail activity.
         */
        Context context;
        SimpleDraweeView team1Logo;
        SimpleDraweeView team2Logo;
        View rootView;

        /**
         * Finds each row view once and hides the live indicator; binding never shows it again, so
         * recycled rows stay without it.
         */
        public MatchViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            seriesName = (TextView)itemView.findViewById(R.id.series_name_in_view);
            (itemView.findViewById(R.id.rel_live)).setVisibility(View.GONE);
            matchName = (TextView)itemView.findViewById(R.id.match_name_in_view);
            matchTime = (TextView)itemView.findViewById(R.id.time_match_in_view);
            venue = (TextView)itemView.findViewById(R.id.venue_match_in_view);
            team1ShortName = (TextView)itemView.findViewById(R.id.team1_name_in_view);
            team2ShortName = (TextView)itemView.findViewById(R.id.team2_name_in_view);
            result = (TextView)itemView.findViewById(R.id.match_result_in_view);
            team1Logo = (SimpleDraweeView)itemView.findViewById(R.id.team1_logo_in_view);
            team2Logo = (SimpleDraweeView)itemView.findViewById(R.id.team2_logo_in_view);
            rootView = itemView;
        }
    }
    public class LoadingViewHolder extends RecyclerView.ViewHolder{

        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }
    public class DateViewHolder extends RecyclerView.ViewHolder{
        TextView dateText;
        public DateViewHolder(View itemView) {
            super(itemView);
            dateText = (TextView)itemView.findViewById(R.id.date_in_upcoming_view);

        }
    }
}
