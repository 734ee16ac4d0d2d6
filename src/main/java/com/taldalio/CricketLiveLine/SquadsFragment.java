/*
 * Loads the squads of one series and shows them in an ExpandableListView, with one group per team
 * and a single child per group holding a two-column grid of player names. The request starts in
 * onCreate. Each team in the Squads object becomes an entry of squads whose first element is the
 * team name and whose other elements are player names, and both adapters read that layout
 * directly. The response handler notifies squadAdapter, which is created in onCreateView, so the
 * view must exist before the response arrives.
 */
package com.taldalio.CricketLiveLine;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.taldalio.CricketLiveLine.FixtureModule.CustomGridView;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SquadsFragment extends BaseFragment {
    String seriesId;
    /**
     * Element 0 of each inner list is the team name, and the rest are players in response order;
     * for example, a team with 11 players is a list of 12.
     */
    ArrayList<ArrayList<String>> squads = new ArrayList<>();
    ExpandableListView squadListView;
    SquadExpandableAdapter squadAdapter;
    ActivityTracker requestManager;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        seriesId = getArguments().getString("id");
        requestManager = TrackerFactory.create(getActivity());
        loadSquads();
    }

    private void loadSquads() {
        String authToken = getActivity().getSharedPreferences("GCM", Context.MODE_PRIVATE).getString(AppConstants.apiKey, "");
        ApiRequest2.post(ApiUrls.buildApiUrl("/squad_retriever"))
                .addBodyParameter(AppConstants.appType, AppConstants.appTypeId)
                .addBodyParameter("id", seriesId)
                .addHeader(AppConstants.apiKeyHeader, authToken)
                .setPriority(RequestPriority.MEDIUM)
                .build()
                .getAsJSONObject(new JsonResponseListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONObject jsonObject = response.getJSONObject("Squads");
                            // Each key of Squads is used as a team name, and its value is read as
                            // an array of player objects.
                            Iterator<String> teams = jsonObject.keys();
                            while (teams.hasNext()) {
                                String key = teams.next();
                                ArrayList<String> currentTeam = new ArrayList<>();
                                currentTeam.add(key);
                                // If the player array or one of its entries cannot be read, the
                                // team is still added with the players read so far.
                                try {
                                    JSONArray subArray = jsonObject.getJSONArray(key);
                                    for (int j = 0; j < subArray.length(); j++) {
                                        String one_player = subArray.getJSONObject(j).getString("player_name");
                                        currentTeam.add(one_player);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                squads.add(currentTeam);
                                squadAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(RequestError error) {
                        Log.e("Error", "" + error);
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_squads, container, false);
        squadListView = (ExpandableListView) rootView.findViewById(R.id.squad_expandable_list_view);
        squadAdapter = new SquadExpandableAdapter(getContext());
        squadListView.setAdapter(squadAdapter);
        return rootView;
    }

    /**
     * Presents squads as expandable groups. All group and child ids are 0 and hasStableIds is
     * false, so the list cannot tie rows to ids.
     */
    public class SquadExpandableAdapter extends BaseExpandableListAdapter {
        Context context;
        public SquadExpandableAdapter(Context context) {
            this.context = context;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            super.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            super.unregisterDataSetObserver(observer);
        }

        @Override
        public int getGroupCount() {
            return squads.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Each team has exactly one child: the grid that lists all of its players.
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Reuses the recycled group view when one is given; the header text is the team name
            // at element 0.
            View view = null;
            if (convertView != null)
                view = convertView;
            else {
                LayoutInflater layoutInflater =
                        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = layoutInflater.inflate(R.layout.blue_with_down_arrow, null);
            }
            TextView tv = (TextView) view.findViewById(R.id.blue_with_down_arrow);
            tv.setText(squads.get(groupPosition).get(0));
            return view;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view = null;
            if (convertView != null)
                view = convertView;
            else {
                LayoutInflater layoutInflater =
                        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = layoutInflater.inflate(R.layout.team_squad_grid, null);
            }
            // A new SquadPlayersAdapter is built on every call, so a recycled child view always
            // shows the players of groupPosition.
            CustomGridView gridView = (CustomGridView) view.findViewById(R.id.grid_view);
            gridView.setNumColumns(2);
            // Set Grid adapter
            SquadPlayersAdapter adapter = new SquadPlayersAdapter(groupPosition, context);
            gridView.setAdapter(adapter);
            // Calculation of total height
            int totalHeight = 0;
            // We use 2 columns so we have to skip 2 entries
            for (int j = 0; j < adapter.getCount(); j += 2) {
                TextView listItem = (TextView) adapter.getView(j, null, gridView);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            gridView.setContentHeight(totalHeight);
            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        @Override
        public void onGroupExpanded(int groupPosition) {

        }

        @Override
        public void onGroupCollapsed(int groupPosition) {

        }

        @Override
        public long getCombinedChildId(long groupId, long childId) {
            return 0;
        }

        @Override
        public long getCombinedGroupId(long groupId) {
            return 0;
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }
    }
    /**
     * Lists one team's players for the grid: groupIndex picks the team in squads, and element 0,
     * the team name, is skipped.
     */
    class SquadPlayersAdapter extends BaseAdapter {
        private int groupIndex;
        private Context context;

        public SquadPlayersAdapter(int position, Context context) {
            groupIndex = position;
            this.context = context;
        }

        @Override
        public int getCount() {
            // One less than the inner list size, leaving out the team name; a team with no players
            // gives 0.
            return squads.get(groupIndex).size() - 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int indexPosition) {
            return 0;
        }

        @Override
        public View getView(int indexPosition, View convertView, ViewGroup parent) {
            View view = null;
            if (convertView != null)
                view = convertView;
            else {
                LayoutInflater layoutInflater =
                        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // The whole inflated view is cast to TextView below, so the textview layout must
                // have a TextView as its root.
                view = layoutInflater.inflate(R.layout.textview, null);
            }
            TextView tv = (TextView) view;
            // indexPosition + 1 skips the team name at element 0.
            tv.setText(squads.get(groupIndex).get(indexPosition + 1));
            tv.setTextColor(getResources().getColor(R.color.white));
            return view;
        }
    }
}
