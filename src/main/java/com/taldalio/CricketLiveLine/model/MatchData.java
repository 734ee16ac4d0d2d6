/*
 * Holds one snapshot of live match figures as public string fields with matching getters and
 * setters: scores, overs, batsmen, bowler, targets, rates, sessions and messages. Because the
 * fields are public, code may assign them directly or through setters with the same effect, since
 * each setter only assigns. No value is computed from another, so figures such as runs needed or
 * required rate must arrive already filled in.
 */
package com.taldalio.CricketLiveLine.model;

import android.support.annotation.Keep;

/**
 * Keep stops the code shrinker from removing or renaming these fields, which would break any
 * lookup by field name.
 */
@Keep
public class MatchData {
    /**
     * message and msg are two separate fields, read by getMessage and getMsg; filling one leaves
     * the other null.
     */
    public String message;
    /**
     * run_needed, ball_required, require_rr and target are stored side by side with no check that
     * they agree. A caller changing one must update the others itself.
     */
    public String run_needed;
    public String ball_required;
    public String require_rr;
    public String target;
    /**
     * team_A is a different field from team_name_A, and each has its own accessors.
     */
    public String team_A;
    public String over;
    public String score;
    public String team_name_A;
    public String team_name_B;
    public String team_score_B;
    public String title;
    /**
     * Name and score fields with the same suffix are independent; nothing here keeps
     * batsman_name_1 and batsman_score_1 in step.
     */
    public String batsman_name_1;
    public String batsman_name_2;
    public String bowler_name;
    public String batsman_score_1;
    public String batsman_score_2;
    public String run_X;
    public String ball_X;
    public String favourite;
    /**
     * marketrate_A and marketrate_B are declared apart but are plain peers. As strings, any
     * numeric use needs parsing and a fallback for null or bad text.
     */
    public String marketrate_B;
    public String session_A;
    public String session_B;
    public String session_over;
    public String marketrate_A;
    /**
     * last6balls is a single string, so any split into single balls is left to its reader.
     */
    public String last6balls;
    public String status;
    public String msg;
    public String comment;
    /**
     * header has no default, so readers see null until setHeader or a direct assignment runs.
     */
    public String header;

    /**
     * The accessors below follow a different order from the declarations, and each one only reads
     * or writes its own field.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getBall_required() {
        return ball_required;
    }

    public void setBall_required(String ball_required) {
        this.ball_required = ball_required;
    }

    public String getTeam_A() {
        return team_A;
    }

    public void setTeam_A(String team_A) {
        this.team_A = team_A;
    }

    public String getOver() {
        return over;
    }

    public void setOver(String over) {
        this.over = over;
    }

    public String getRun_needed() {
        return run_needed;
    }

    public void setRun_needed(String run_needed) {
        this.run_needed = run_needed;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getRequire_rr() {
        return require_rr;
    }

    public void setRequire_rr(String require_rr) {
        this.require_rr = require_rr;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSession_A() {
        return session_A;
    }

    public void setSession_A(String session_A) {
        this.session_A = session_A;
    }

    public String getSession_B() {
        return session_B;
    }

    public void setSession_B(String session_B) {
        this.session_B = session_B;
    }

    public String getSession_over() {
        return session_over;
    }

    public void setSession_over(String session_over) {
        this.session_over = session_over;
    }

    public String getMarketrate_A() {
        return marketrate_A;
    }

    public void setMarketrate_A(String marketrate_A) {
        this.marketrate_A = marketrate_A;
    }

    public String getMarketrate_B() {
        return marketrate_B;
    }

    public void setMarketrate_B(String marketrate_B) {
        this.marketrate_B = marketrate_B;
    }

    public String getFavourite() {
        return favourite;
    }

    public void setFavourite(String favourite) {
        this.favourite = favourite;
    }

    public String getRun_X() {
        return run_X;
    }

    public void setRun_X(String run_X) {
        this.run_X = run_X;
    }

    public String getBall_X() {
        return ball_X;
    }

    public void setBall_X(String ball_X) {
        this.ball_X = ball_X;
    }

    public String getBatsman_score_1() {
        return batsman_score_1;
    }

    public void setBatsman_score_1(String batsman_score_1) {
        this.batsman_score_1 = batsman_score_1;
    }

    public String getBatsman_score_2() {
        return batsman_score_2;
    }

    public void setBatsman_score_2(String batsman_score_2) {
        this.batsman_score_2 = batsman_score_2;
    }

    public String getBatsman_name_1() {
        return batsman_name_1;
    }

    public void setBatsman_name_1(String batsman_name_1) {
        this.batsman_name_1 = batsman_name_1;
    }

    public String getBatsman_name_2() {
        return batsman_name_2;
    }

    public void setBatsman_name_2(String batsman_name_2) {
        this.batsman_name_2 = batsman_name_2;
    }

    public String getBowler_name() {
        return bowler_name;
    }

    public void setBowler_name(String bowler_name) {
        this.bowler_name = bowler_name;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTeam_score_B() {
        return team_score_B;
    }

    public void setTeam_score_B(String team_score_B) {
        this.team_score_B = team_score_B;
    }

    public String getTeam_name_A() {
        return team_name_A;
    }

    public void setTeam_name_A(String team_name_A) {
        this.team_name_A = team_name_A;
    }

    public String getTeam_name_B() {
        return team_name_B;
    }

    public void setTeam_name_B(String team_name_B) {
        this.team_name_B = team_name_B;
    }

    public String getLast6balls() {
        return last6balls;
    }

    public void setLast6balls(String last6balls) {
        this.last6balls = last6balls;
    }

    public String getComment() {
        return comment;
    }

    /**
     * Like every setter here, this stores the exact reference passed, null included.
     */
    public void setComment(String comment) {
        this.comment = comment;
    }
}
