/*
 * Fetches the points table for one series and shows it in a RecyclerView. onCreate seeds the
 * shared items list with one placeholder row, builds the adapter on that list and sends a POST
 * request. The JSON response rebuilds the list into group header rows, an extra row before each
 * non-empty group and one row per team, then notifies the adapter. onCreateView only attaches the
 * adapter made in onCreate, and the fragment's arguments must carry an "id" before onCreate runs.
 */
package com.taldalio.CricketLiveLine;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taldalio.CricketLiveLine.FixtureModule.DataModel.PointsTableData;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PointsTableFragment extends BaseFragment{
    RecyclerView pointsRecycler;
    PointsTableAdapter adapter;
    ArrayList<PointsTableData> items = new ArrayList<>();
    ActivityTracker requestQueue;
    private String seriesId;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestQueue = TrackerFactory.create(getActivity());
        // Gives the table one row to show until the response replaces the list.
        items.add(new PointsTableData(true));
        adapter = new PointsTableAdapter(items);
        // getArguments() must be non-null and hold an "id" entry; that id goes into the request's
        // query.
        seriesId = getArguments().getString("id");
        SharedPreferences preferences = getActivity().getSharedPreferences("GCM", Activity.MODE_PRIVATE);
        // The API key header comes from the "GCM" preferences, and an empty string is sent when
        // nothing is stored.
        String headerValue = preferences.getString(AppConstants.apiKey, "");

        ApiRequest2.post(ApiUrls.buildApiUrl("/point_table_retriever"))
                .addQueryParameter(AppConstants.appType,AppConstants.appTypeId)
                .addQueryParameter("id",seriesId)
                .addHeader(AppConstants.apiKeyHeader, headerValue)
                .setPriority(RequestPriority.MEDIUM)
                .build()
                .getAsJSONObject(new JsonResponseListener() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            // If "PointTable" is missing or is not an object, this throws before
                            // the clear, so the seeded row stays and the adapter is not notified.
                            JSONObject pointsTables = jsonObject.getJSONObject("PointTable");
                            // Each key of PointTable is a group name whose value is read as an
                            // array of team objects.
                            Iterator<String> groups = pointsTables.keys();
                            items.clear();
                            while (groups.hasNext()){
                                String group = groups.next();
                                // groups named "na" get no header row
                                if(!group.trim().toLowerCase().equals("na"))
                                    items.add(new PointsTableData(group));
                                // Failures inside one group are caught here so later groups still
                                // load; rows already added for that group before the failure stay
                                // in the list.
                                try {
                                    JSONArray countryArray = pointsTables.getJSONArray(group);
                                    // The PointsTableData(false) row is added only for groups that
                                    // have teams, ahead of their first team.
                                    if(countryArray.length()>0)
                                        items.add(new PointsTableData(false));
                                    for (int i=0;i<countryArray.length();i++){
                                        JSONObject oneTeam = countryArray.getJSONObject(i);
                                        // Every field is read with getString, so a team missing
                                        // any one of them throws and ends that group's loop at
                                        // that team.
                                        String id = oneTeam.getString("id");
                                        String series_id = oneTeam.getString("series_id");
                                        String group_id = oneTeam.getString("group_id");
                                        String teamName = oneTeam.getString("team_name");
                                        String team_id = oneTeam.getString("betfair_name");
                                        String P = oneTeam.getString("P");
                                        String W = oneTeam.getString("W");
                                        String L = oneTeam.getString("L");
                                        String NR = oneTeam.getString("NR");
                                        String Pts = oneTeam.getString("Pts");
                                        String NRR = oneTeam.getString("NRR");
                                        String cuprate = oneTeam.getString("cuprate");
                                        String group_name = oneTeam.getString("group_name");
                                        PointsTableData data = new PointsTableData(id,series_id,group_id,teamName,team_id,P,W,L,NR,Pts,NRR,cuprate,group_name);
                                        items.add(data);
                                    }
                                }catch (JSONException e){
                                    e.printStackTrace();
                                }
                            }
                            // Called once after the whole list is rebuilt, so the adapter sees a
                            // single change.
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(RequestError error) {
                        // Errors are only logged, and the list keeps whatever it held before.
                        Log.e("Error",""+error);
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_points_table, container, false);
        pointsRecycler = (RecyclerView)view.findViewById(R.id.points_table_recyclerview);
        // The adapter already exists here because onCreate runs before onCreateView.
        pointsRecycler.setAdapter(adapter);
        pointsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }
}
