/*
 * Lists series under month headings, with loading rows mixed in, and opens SeriesActivity when a
 * series row is tapped. getItemViewType types each SeriesDetails row by its month and loading
 * flags, and onCreateViewHolder inflates the matching layout. onBindViewHolder fills the month or
 * series text and wires the click. The showAds flag given at construction is forwarded to each
 * opened series screen.
 */
package com.taldalio.CricketLiveLine;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldalio.CricketLiveLine.FixtureModule.Activity.SeriesActivity;
import com.taldalio.CricketLiveLine.FixtureModule.DataModel.SeriesDetails;

import java.util.ArrayList;

public class SeriesFixturesAdapter extends RecyclerView.Adapter{
    private ArrayList<SeriesDetails> series;
    private static int TYPE_MONTH = 0,TYPE_SERIES = 1,TYPE_LOADING = 2;
    boolean showAds;

    public SeriesFixturesAdapter(ArrayList<SeriesDetails> series,boolean showAds) {
        this.series = series;
        this.showAds = showAds;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if(viewType==TYPE_MONTH){
            return new MonthViewHolder(inflater.inflate(R.layout.date_upcoming_view,parent,false));
        }else if(viewType == TYPE_SERIES){
            return new SeriesViewHolder(inflater.inflate(R.layout.series_in_fixtures,parent,false));
        }else if( viewType == TYPE_LOADING){
            return new LoadingViewHolder(inflater.inflate(R.layout.loading_item,parent,false));
        }else {
            // Not reached with the types from getItemViewType, which returns only the three codes
            // above.
            return null;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof MonthViewHolder){
            ((MonthViewHolder)holder).monthText.setText(series.get(position).getMonth());
        }else if( holder instanceof SeriesViewHolder){
            // Captured as final so the click listener opens the series bound at this moment;
            // rebinding the holder replaces the listener.
            final SeriesDetails seriesDetails = series.get(position);
            ((SeriesViewHolder) holder).seriesName.setText(series.get(position).getSeriesName());
            ((SeriesViewHolder) holder).timePeriod.setText(series.get(position).getTimePeriod());
            ((SeriesViewHolder) holder).rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((SeriesViewHolder)holder).context.startActivity(new Intent(((SeriesViewHolder)holder).context, SeriesActivity.class).putExtra("id",seriesDetails.getId()).putExtra("name",seriesDetails.getSeriesName()).putExtra("adsVisibility", showAds));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return series.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Month is checked before loading, so a row with both flags shows as a month heading.
        if(series.get(position).isMonth()){
            return TYPE_MONTH;
        }else if(series.get(position).isLoading()){
            return TYPE_LOADING;
        }else {
            return TYPE_SERIES;
        }
    }

    class SeriesViewHolder extends RecyclerView.ViewHolder{
        TextView seriesName;
        TextView timePeriod;
        View rootView;
        /**
         * Taken from the inflated row, so no Context has to be passed into the adapter.
         */
        Context context;
        public SeriesViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            rootView = itemView;
            seriesName = (TextView)itemView.findViewById(R.id.series_name_in_fixtures);
            timePeriod = (TextView)itemView.findViewById(R.id.series_time_range);
        }
    }
    class MonthViewHolder extends RecyclerView.ViewHolder{
        TextView monthText;
        public MonthViewHolder(View itemView) {
            super(itemView);
            monthText = (TextView)itemView.findViewById(R.id.date_in_upcoming_view);
        }
    }
    class LoadingViewHolder extends RecyclerView.ViewHolder{

        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }
}
