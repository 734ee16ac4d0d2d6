/*
 * Shows a list of SeriesItem rows in a RecyclerView, each with the series name and time range, and
 * opens SeriesActivity for the tapped series. getItemViewType maps each SeriesItem to type 0, and
 * onCreateViewHolder inflates the live-series row for that type. onBindViewHolder fills the row
 * and attaches a click listener that logs an analytics event before starting the activity. The
 * constructor keeps the caller's list by reference, so the caller's later changes appear after a
 * notify call.
 */
package com.taldalio.CricketLiveLine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.taldalio.CricketLiveLine.FixtureModule.Activity.SeriesActivity;

import java.util.ArrayList;
import java.util.List;

public class LiveSeriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private List<SeriesItem> items = new ArrayList<>();
    private Context context;
    private FirebaseAnalytics analytics;
    /**
     * Keeps the given list itself rather than a copy; the context is used both for analytics and
     * to start SeriesActivity.
     */
    public LiveSeriesAdapter(ArrayList<SeriesItem> item,Context context){
        items = item;
        this.context = context;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        // Setting analytics here means it is non-null by the time a click listener from
        // onBindViewHolder runs, because binding follows holder creation.
        analytics=FirebaseAnalytics.getInstance(context);
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.series_in_fixtures_live,parent,false);
                LiveSeriesViewHolder holder = new LiveSeriesViewHolder(view);
                return holder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if(getItemViewType(position)==0){
            LiveSeriesViewHolder viewHolder = ((LiveSeriesViewHolder)holder);
            final SeriesItem seriesItem = items.get(position);
            viewHolder.seriesName.setText(seriesItem.getName());
            viewHolder.timeRange.setText(seriesItem.getTimeRange());
            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle=new Bundle();
                    bundle.putString("btn_FS_Serias","btn_FS_Serias");
                    analytics.logEvent("First_screen",bundle);
                    // Passes the series id and name, and always turns ads off for the opened
                    // screen.
                    context.startActivity(new Intent(context, SeriesActivity.class).putExtra("id",seriesItem.getId()).putExtra("name",seriesItem.getName()).putExtra("adsVisibility",false));
                }
            });

        }
    }
    @Override
    public int getItemViewType(int position) {
        // Read as Object so the instanceof test applies; a non-null element of this list passes
        // it, so type 0 is the usual result.
        Object recyclerViewItem = items.get(position);
        if (recyclerViewItem instanceof SeriesItem) {
            return 0;
        }
        else return -1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
    public class LiveSeriesViewHolder extends RecyclerView.ViewHolder{
        private final View rootView;
        TextView seriesName,timeRange;
        public LiveSeriesViewHolder(View itemView){
            super(itemView);
            rootView = itemView;
            seriesName = (TextView)itemView.findViewById(R.id.series_name_in_fixtures);
            timeRange = (TextView)itemView.findViewById(R.id.series_time_range);
        }
    }
}
