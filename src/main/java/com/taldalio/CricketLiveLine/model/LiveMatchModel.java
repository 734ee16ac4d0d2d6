/*
 * Carries one match's state as strings: names, teams, toss, innings runs, wickets, overs and
 * rates, logos and season. It orders matches by their start date string through compareTo. Every
 * accessor is a bare read or write of one field, with no parsing and no cross-field updates, so
 * values such as runs or overs are never checked or computed here. Sorting that relies on
 * compareTo needs start_date filled first, since unset dates change where a match lands.
 */
package com.taldalio.CricketLiveLine.model;

import android.support.annotation.Keep;

/**
 * Keep shields the class and its members from shrinking and renaming, so field and accessor names
 * stay as written.
 */
@Keep
public class LiveMatchModel implements Comparable<LiveMatchModel> {
    /**
     * These fields have package access, unlike the private ones further down, so other classes in
     * the model package can read or write them without going through the accessors.
     */
    String name, description, title, venue, status_overview, status, key,
            match_id, short_name, match_overs, format;
    //Team A
    String tos_desicion, toss_win_team, inningsA_run, inningsA_wicket,
            team_a_short_name, TeamA, inningsA_overs, inningsA2_overs,inningsA2_run,inningsA2_wicket,
            inningsA_RR, inningsA2_RR;
    //Team B
    String inningsB_run, inningsB_wicket;
    /**
     * The A and A2 fields are separate stores, and so are the B and B2 fields; setting one never
     * changes its counterpart.
     */
    String TeamB, team_b_short_name, inningsB_overs, inningsB2_overs,
            inningsB2_run, inningsB2_wicket,inningsB_RR, inningsB2_RR;

    String max_ball;
    String toss_str;
    String msgs_completed;
    String first_batting;
    /**
     * Fields from here on are private, so they are reachable only through their getters and
     * setters.
     */
    private String teamA_Logo;
    private String teamB_Logo;
    private String season_name;
    private String season_key;

    String run_sstr;
    String start_date;
    String batting_team;
    String bowling_team;
    String related_name;
    String image_a;
    String image_b;
    private String result;

    /**
     * runA, witcketA, runB and witcketB are kept apart from the innings run and wicket fields
     * above. No accessor copies values between the two groups, so a caller must set whichever
     * group the reader uses.
     */
    private String runA;
    private String witcketA;
    private String runB;
    private String witcketB;




    public String getImage_a() {
        return image_a;
    }

    public void setImage_a(String image_a) {
        this.image_a = image_a;
    }

    public String getImage_b() {
        return image_b;
    }

    public void setImage_b(String image_b) {
        this.image_b = image_b;
    }


    /**
     * Like every count in this class, max_ball is stored as a string, so a caller that needs a
     * number must parse it and handle null or non-numeric text.
     */
    public String getMax_ball() {
        return max_ball;
    }

    public void setMax_ball(String max_ball) {
        this.max_ball = max_ball;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Compares start dates with String.compareTo, so the order is character by character, not by
     * parsed value: "10" against "9" gives a negative result because '1' sorts before '9'. This
     * matches time order only when all date strings share one fixed-width layout with the largest
     * unit first. A null arg itself throws NullPointerException.
     */
    @Override
    public int compareTo(LiveMatchModel arg) {
        // A match without a date comes after every dated one.
        if (getStart_date()!=null && arg.getStart_date()!=null){
            return getStart_date().compareTo(arg.getStart_date());
        }else {
            // If this match has a date and arg has none, returns -1 so this one comes first. The
            // reverse gives 1, and two missing dates give 0, so the result is consistent from both
            // sides.
            return getStart_date() != null ? -1 : arg.getStart_date() != null ? 1 : 0;
        }

    }

    public String getDescription() {
        return description;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getInningsA2_overs() {
        return inningsA2_overs;
    }

    public void setInningsA2_overs(String inningsA2_overs) {
        this.inningsA2_overs = inningsA2_overs;
    }

    public String getInningsA2_run() {
        return inningsA2_run;
    }

    public void setInningsA2_run(String inningsA2_run) {
        this.inningsA2_run = inningsA2_run;
    }

    public String getInningsA2_wicket() {
        return inningsA2_wicket;
    }

    public void setInningsA2_wicket(String inningsA2_wicket) {
        this.inningsA2_wicket = inningsA2_wicket;
    }

    public String getInningsB2_overs() {
        return inningsB2_overs;
    }

    public void setInningsB2_overs(String inningsB2_overs) {
        this.inningsB2_overs = inningsB2_overs;
    }

    public String getInningsB2_run() {
        return inningsB2_run;
    }

    public void setInningsB2_run(String inningsB2_run) {
        this.inningsB2_run = inningsB2_run;
    }

    public String getInningsB2_wicket() {
        return inningsB2_wicket;
    }

    public void setInningsB2_wicket(String inningsB2_wicket) {
        this.inningsB2_wicket = inningsB2_wicket;
    }

    public String getTeamB() {
        return TeamB;
    }


    /**
     * Writes the capitalised TeamB field; the lowercase teamB is only the argument name.
     */
    public void setTeamB(String teamB) {
        this.TeamB = teamB;
    }

    public String getFirst_batting() {
        return first_batting;
    }


    public String getMsgs_completed() {
        return msgs_completed;
    }

    public void setMsgs_completed(String msgs_completed) {
        this.msgs_completed = msgs_completed;
    }

    public void setFirst_batting(String first_batting) {
        this.first_batting = first_batting;
    }

    public String getInningsB_wicket() {
        return inningsB_wicket;
    }

    public void setInningsB_wicket(String inningsB_wicket) {
        this.inningsB_wicket = inningsB_wicket;
    }

    public String getInningsB_run() {
        return inningsB_run;
    }

    public void setInningsB_run(String inningsB_run) {
        this.inningsB_run = inningsB_run;
    }

    public String getInningsA_overs() {
        return inningsA_overs;
    }

    public void setInningsA_overs(String inningsA_overs) {
        this.inningsA_overs = inningsA_overs;
    }

    public String getTeam_a_short_name() {
        return team_a_short_name;
    }

    public void setTeam_a_short_name(String team_a_short_name) {
        this.team_a_short_name = team_a_short_name;
    }

    public String getTeam_b_short_name() {
        return team_b_short_name;
    }

    public void setTeam_b_short_name(String team_b_short_name) {
        this.team_b_short_name = team_b_short_name;
    }

    public String getInningsA_run() {
        return inningsA_run;
    }

    public void setInningsA_run(String inningsA_run) {
        this.inningsA_run = inningsA_run;
    }

    public String getInningsA_wicket() {
        return inningsA_wicket;
    }

    public void setInningsA_wicket(String inningsA_wicket) {
        this.inningsA_wicket = inningsA_wicket;
    }

    public String getInningsB_overs() {
        return inningsB_overs;
    }

    public void setInningsB_overs(String inningsB_overs) {
        this.inningsB_overs = inningsB_overs;
    }

    public String getRelated_name() {
        return related_name;
    }

    public void setRelated_name(String related_name) {
        this.related_name = related_name;
    }

    public String getTeamA() {
        return TeamA;
    }

    public void setTeamA(String teamA) {
        this.TeamA = teamA;
    }

    public String getTos_desicion() {
        return tos_desicion;
    }

    public void setTos_desicion(String tos_desicion) {
        this.tos_desicion = tos_desicion;
    }

    public String getToss_str() {
        return toss_str;
    }

    /**
     * The parameter is spelled tos_str, but the value lands in toss_str, the field that
     * getToss_str returns.
     */
    public void setToss_str(String tos_str) {
        this.toss_str = tos_str;
    }

    public String getToss_win_team() {
        return toss_win_team;
    }

    public void setToss_win_team(String toss_win_team) {
        this.toss_win_team = toss_win_team;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFormat() {
        return format;
    }

    public String getBatting_team() {
        return batting_team;
    }

    public void setBatting_team(String batting_team) {
        this.batting_team = batting_team;
    }

    public String getBowling_team() {
        return bowling_team;
    }

    public void setBowling_team(String bowling_team) {
        this.bowling_team = bowling_team;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getMatch_overs() {
        return match_overs;
    }

    public void setMatch_overs(String match_overs) {
        this.match_overs = match_overs;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRun_sstr() {
        return run_sstr;
    }

    public void setRun_sstr(String run_sstr) {
        this.run_sstr = run_sstr;
    }

    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_overview() {
        return status_overview;
    }

    public void setStatus_overview(String status_overview) {
        this.status_overview = status_overview;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public String getMatch_id() {
        return match_id;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    /**
     * Both setseason_name and setSeason_name write season_name, so either spelling gives the same
     * getSeason_name result; when both run, the later call wins.
     */
    public void setseason_name(String season_name) {
        this.season_name = season_name;

    }

    public String getSeason_name() {
        return season_name;
    }


    public void setSeason_name(String season_name) {
        this.season_name = season_name;
    }

    /**
     * Like the season_name pair, setseason_key and setSeason_key both write season_key.
     */
    public void setseason_key(String season_key){
        this.season_key = season_key;

    }
    public String getSeason_key() {
        return season_key;
    }

    public void setSeason_key(String season_key) {
        this.season_key = season_key;
    }

    /**
     * teamA_Logo and teamB_Logo are independent of image_a and image_b; setting one pair does not
     * fill the other.
     */
    public void setTeamA_Logo(String teamA_Logo) {
        this.teamA_Logo = teamA_Logo;
    }

    public String getTeamA_Logo() {
        return teamA_Logo;
    }

    public void setTeamB_Logo(String teamB_Logo) {
        this.teamB_Logo = teamB_Logo;
    }

    public String getTeamB_Logo() {
        return teamB_Logo;
    }

    public void setRunA(String runA) {
        this.runA = runA;
    }

    public String getRunA() {
        return runA;
    }

    public void setWitcketA(String witcketA) {
        this.witcketA = witcketA;
    }

    public String getWitcketA() {
        return witcketA;
    }

    public void setRunB(String runB) {
        this.runB = runB;
    }

    public String getRunB() {
        return runB;
    }

    public void setWitcketB(String witcketB) {
        this.witcketB = witcketB;
    }

    public String getWitcketB() {
        return witcketB;
    }

    /**
     * result is independent of status, status_overview and msgs_completed, and each needs its own
     * setter call.
     */
    public void setResult(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }



}
