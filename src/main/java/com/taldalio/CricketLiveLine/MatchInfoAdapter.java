/*
 * Binds a list of HistoryItem key/value pairs to a RecyclerView, one match_info_item row per entry
 * with the key and value in two text views. A copy of the starting list is kept next to the live
 * list, but rows are always read from the live list.
 */
package com.taldalio.CricketLiveLine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MatchInfoAdapter extends RecyclerView.Adapter {

    /**
     * Holds the caller's list by reference, so rows reflect later changes to it once the adapter
     * is notified.
     */
    List<HistoryItem> matches = null;
    private Context context;
    /**
     * Snapshot taken in the constructor; later changes to matches do not reach it.
     */
    private ArrayList<HistoryItem> matchesCopy;
    private String logTag = getClass().getSimpleName();

    public MatchInfoAdapter(Context context, List<HistoryItem> matches) {
        this.matches = matches;
        matchesCopy = new ArrayList<>();
        // A null list throws here.
        matchesCopy.addAll(this.matches);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createHolder, so the cast to MatchViewHolder holds.
        bindHolder((MatchViewHolder) holder, position);
    }

    public MatchViewHolder createHolder(ViewGroup parent,int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.match_info_item,parent,false);
        return new MatchViewHolder(view);
    }

    public void bindHolder(MatchViewHolder holder,int position) {
        HistoryItem history = matches.get(position);
        holder.keyView.setText(history.getKey());
        holder.valueView.setText(history.getValue());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return matches!=null ? matches.size() : 0;
    }

    public class MatchViewHolder extends RecyclerView.ViewHolder
    {
        TextView keyView;
        TextView valueView;
        public MatchViewHolder(View itemView) {
            super(itemView);
            keyView = (TextView)itemView.findViewById(R.id.tv_key);
            valueView = (TextView)itemView.findViewById(R.id.tv_value);
        }
    }
}
