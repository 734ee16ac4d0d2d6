/*
 * Lists teams with their flags, with loading rows mixed in, and opens TeamMatchesActivity for the
 * tapped team. getItemViewType types each TeamsFixtures row by its load flag, and
 * onCreateViewHolder inflates the loading or team layout. onBindViewHolder fills the name, loads
 * the flag image from its URI string and wires the click. The showAds flag from the constructor
 * travels to each opened screen.
 */
package com.taldalio.CricketLiveLine;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.taldalio.CricketLiveLine.FixtureModule.Activity.TeamMatchesActivity;
import com.taldalio.CricketLiveLine.FixtureModule.DataModel.TeamsFixtures;

import java.util.ArrayList;

public class TeamFixturesAdapter extends RecyclerView.Adapter {
    ArrayList<TeamsFixtures> teams;
    /**
     * Any type other than TYPE_LOADING gets a team row in onCreateViewHolder.
     */
    static int TYPE_TEAM=0,TYPE_LOADING = 1;
    boolean showAds;

    public TeamFixturesAdapter(ArrayList<TeamsFixtures> teams,boolean showAds) {
        this.teams = teams;
        this.showAds = showAds;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_LOADING) {
            return new LoadingViewHolder(inflater.inflate(R.layout.loading_item, parent, false));
        } else {
            return new TeamViewHolder(inflater.inflate(R.layout.teams_fixtures_view, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TeamViewHolder) {
            // Final so the click listener uses the team bound here; rebinding the holder sets a
            // new listener.
            final TeamsFixtures team = teams.get(position);
            ((TeamViewHolder) holder).teamName.setText(team.getTeamName());
            ((TeamViewHolder) holder).flag.setImageURI(team.getFlag());
            ((TeamViewHolder) holder).rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((TeamViewHolder)holder).context.startActivity(new Intent(((TeamViewHolder)holder).context, TeamMatchesActivity.class).putExtra("id",team.getId()).putExtra("team",team.getTeamName()).putExtra("adsVisibility",showAds));
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        if(teams.get(position).isLoad()){
            return TYPE_LOADING;
        }else {
            return TYPE_TEAM;
        }
    }

    @Override
    public int getItemCount() {
        return teams.size();
    }
    class TeamViewHolder extends RecyclerView.ViewHolder{
        TextView teamName;
        SimpleDraweeView flag;
        View rootView;
        Context context;
        public TeamViewHolder(View itemView) {
            super(itemView);
            teamName = (TextView)itemView.findViewById(R.id.team_name_in_fixtures);
            flag = (SimpleDraweeView)itemView.findViewById(R.id.team_flag_in_fixtures);
            rootView = itemView;
            // The row's own context is what the click listener starts the activity from.
            context = itemView.getContext();
        }
    }
    class LoadingViewHolder extends RecyclerView.ViewHolder{
        public LoadingViewHolder(View itemView){
            super(itemView);
        }
    }
}
