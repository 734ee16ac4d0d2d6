/*
 * Renders a points table as a flat list of PointsTableData rows, each flagged as a group header, a
 * blank indicator, a loading row or a team line. getItemViewType picks the type from those flags
 * in that order, so a row with several flags set takes the first match. onCreateViewHolder
 * inflates one layout per type, and onBindViewHolder fills only team and group rows. The list is
 * shared by reference with its owner, which refills it and calls notifyDataSetChanged.
 */
package com.taldalio.CricketLiveLine;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldalio.CricketLiveLine.FixtureModule.DataModel.PointsTableData;

import java.util.ArrayList;

public class PointsTableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    ArrayList<PointsTableData> items;
    /**
     * Type codes returned by getItemViewType and matched in onCreateViewHolder; the loading code 4
     * reaches the final else branch there.
     */
    static int TYPE_GROUP=0,TYPE_TEAM=1,TYPE_BLANK=2,TYPE_LOADING=4;

    public PointsTableAdapter(ArrayList<PointsTableData> items) {
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        if(items.get(position).isGroup()){
            return TYPE_GROUP;
        }else if(items.get(position).isBlank()){
            return TYPE_BLANK;
        }else if(items.get(position).isLoading()){
            return TYPE_LOADING;
        }else {
            return TYPE_TEAM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if(viewType==TYPE_TEAM){
            return new TeamViewHolder(inflater.inflate(R.layout.team_in_points_table,parent,false));
        }else if(viewType==TYPE_GROUP){
            return new GroupViewHolder(inflater.inflate(R.layout.group_textview_1,parent,false));
        }else if(viewType==TYPE_BLANK) {
            return new BlankViewHolder(inflater.inflate(R.layout.indicator_in_points_table,parent,false));
        }else {
            // Loading rows reuse BlankViewHolder because they need no bound data.
            return new BlankViewHolder(inflater.inflate(R.layout.loading_item,parent,false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Blank and loading rows fetch the item but set nothing on it.
        PointsTableData table = items.get(position);
        if(holder instanceof TeamViewHolder){
            ((TeamViewHolder) holder).teamName.setText(table.getTeamName());
            ((TeamViewHolder) holder).played.setText(table.getP());
            ((TeamViewHolder) holder).won.setText(table.getW());
            ((TeamViewHolder) holder).lost.setText(table.getL());
            ((TeamViewHolder) holder).noResult.setText(table.getNR());
            ((TeamViewHolder) holder).points.setText(table.getPts());
            ((TeamViewHolder) holder).netRunRate.setText(table.getNRR());
            ((TeamViewHolder) holder).cupRate.setText(table.getCuprate());
            // The last row of the whole list shows the top separator and hides the bottom one, and
            // every other team row does the reverse. Both visibilities are set each time because a
            // recycled holder keeps the state from its previous position.
            if(position==items.size()-1){
                ((TeamViewHolder) holder).topLine.setVisibility(View.VISIBLE);
                ((TeamViewHolder) holder).bottomLine.setVisibility(View.GONE);
            }else {
                ((TeamViewHolder) holder).bottomLine.setVisibility(View.VISIBLE);
                ((TeamViewHolder) holder).topLine.setVisibility(View.GONE);
            }

        }else if(holder instanceof GroupViewHolder){
            ((GroupViewHolder) holder).groupName.setText(table.getGroupName());
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }
    /**
     * Holds the team row's eight text cells, its two separator lines and the row view itself.
     */
    public class TeamViewHolder extends RecyclerView.ViewHolder{
        TextView teamName,played,won,lost,noResult,netRunRate,points,cupRate;
        View topLine,bottomLine,rootView;

        public TeamViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            teamName = (TextView)itemView.findViewById(R.id.team_name_in_table);
            played = (TextView)itemView.findViewById(R.id.played_matches_in_table);
            won = (TextView)itemView.findViewById(R.id.won_matches_in_table);
            lost = (TextView)itemView.findViewById(R.id.lost_matches_in_table);
            noResult = (TextView)itemView.findViewById(R.id.noresult_matches_in_table);
            points = (TextView)itemView.findViewById(R.id.points_in_table);
            netRunRate = (TextView)itemView.findViewById(R.id.nrr_in_table);
            cupRate = (TextView)itemView.findViewById(R.id.cup_rate_in_table);
            topLine = itemView.findViewById(R.id.line_view);
            bottomLine = itemView.findViewById(R.id.line_view_black);
        }
    }

    /**
     * Group header row; only its group name is bound.
     */
    public class GroupViewHolder extends RecyclerView.ViewHolder{
        TextView groupName;
        public GroupViewHolder(View itemView) {
            super(itemView);
            groupName = (TextView)itemView.findViewById(R.id.points_table_group_textview);
        }
    }
    public class BlankViewHolder extends RecyclerView.ViewHolder{

        public BlankViewHolder(View itemView) {
            super(itemView);
        }
    }
}
