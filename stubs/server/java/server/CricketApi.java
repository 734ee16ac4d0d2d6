// Stand-in for the app's API host (https://www.api.example/v1): answers its endpoints from the data files.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class CricketApi {

    static final int DATES_PER_PAGE = 3;
    static final int MONTHS_PER_PAGE = 1;
    static final int RANKINGS_PER_PAGE = 10;
    static final String[] FORMATS = {"test", "odi", "t20"};
    static final String[] PLAYS = {"batting", "bowling", "allrounder"};
    private static final Pattern SCORE = Pattern.compile("(\\d+)(?:/(\\d+))?\\s*\\(([\\d.]+)\\)");

    private final String host;
    private final Map<String, JsonObject> teams = new LinkedHashMap<>();
    private final Map<String, JsonObject> series = new LinkedHashMap<>();
    private final List<JsonObject> matches = new ArrayList<>();
    private final List<JsonObject> players = new ArrayList<>();
    private final JsonObject api;

    CricketApi(String host, JsonObject teamData, JsonObject seriesData, JsonObject matchData,
               JsonObject playerData, JsonObject apiData) {
        this.host = host;
        for (JsonElement t : teamData.getAsJsonArray("teams")) {
            teams.put(str(t.getAsJsonObject(), "id"), t.getAsJsonObject());
        }
        for (JsonElement s : seriesData.getAsJsonArray("series")) {
            series.put(str(s.getAsJsonObject(), "id"), s.getAsJsonObject());
        }
        for (JsonElement m : matchData.getAsJsonArray("matches")) {
            matches.add(m.getAsJsonObject());
        }
        // Stable sort: matches at the same time keep their file order.
        Collections.sort(matches, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return str(a, "date_time").compareTo(str(b, "date_time"));
            }
        });
        for (JsonElement p : playerData.getAsJsonArray("players")) {
            players.add(p.getAsJsonObject());
        }
        this.api = apiData;
    }

    List<JsonObject> matches() {
        return matches;
    }

    // ---- /livematches ----

    /** Recent results, every live match, then the next upcoming ones; "order" 0 is the first live match. */
    JsonObject liveMatches(JsonElement liveLines) {
        List<JsonObject> finished = new ArrayList<>();
        List<JsonObject> live = new ArrayList<>();
        List<JsonObject> upcoming = new ArrayList<>();
        for (JsonObject m : matches) {
            if (str(m, "f_key").isEmpty()) {
                continue;
            }
            String status = str(m, "status");
            if (status.equals("2")) {
                finished.add(m);
            } else if (status.equals("1")) {
                live.add(m);
            } else if (upcoming.size() < 3) {
                upcoming.add(m);
            }
        }
        List<JsonObject> slider = new ArrayList<>(finished.subList(Math.max(0, finished.size() - 2), finished.size()));
        int first = live.isEmpty() && upcoming.isEmpty() ? slider.size() - 1 : slider.size();
        slider.addAll(live);
        slider.addAll(upcoming);
        JsonObject list = new JsonObject();
        for (int i = 0; i < slider.size(); i++) {
            JsonObject m = slider.get(i);
            JsonObject t1 = team(str(m, "team1"));
            JsonObject t2 = team(str(m, "team2"));
            JsonObject o = new JsonObject();
            o.addProperty("f_key", str(m, "f_key"));
            o.addProperty("comment", comment(m, liveLines));
            o.addProperty("date", str(m, "date_time").substring(0, 10));
            o.addProperty("flag1", flag(str(m, "team1")));
            o.addProperty("flag2", flag(str(m, "team2")));
            o.addProperty("match_number", str(m, "match_number"));
            o.addProperty("order", String.valueOf(i - first));
            o.addProperty("series_name", str(seriesOf(m), "name"));
            o.addProperty("status", str(m, "status"));
            o.addProperty("t1", str(t1, "short"));
            o.addProperty("t2", str(t2, "short"));
            o.addProperty("team1", str(t1, "name"));
            o.addProperty("team2", str(t2, "name"));
            o.addProperty("title", str(t1, "name") + " vs " + str(t2, "name") + ", " + str(m, "match_number"));
            o.addProperty("venue", str(m, "venue"));
            list.add(str(m, "id"), o);
        }
        JsonObject reply = ok();
        reply.add("LiveMatches", list);
        return reply;
    }

    /** A live match shows the score of its live line in the realtime tree. */
    private String comment(JsonObject m, JsonElement liveLines) {
        String status = str(m, "status");
        if (status.equals("2")) {
            return str(m, "result");
        }
        if (status.equals("0")) {
            return "Match starts " + display(str(m, "date_time"), "dd MMM, HH:mm");
        }
        JsonElement line = liveLines.isJsonObject() ? liveLines.getAsJsonObject().get(str(m, "f_key")) : null;
        if (line != null && line.isJsonObject()) {
            JsonObject o = line.getAsJsonObject();
            return str(o, "team_name_A") + " " + str(o, "score") + " (" + str(o, "over") + " ov)";
        }
        return "Live";
    }

    // ---- /fixtures, /team_matches, /series_retriever ----

    JsonObject fixtures(Map<String, String> p) {
        String wise = p.get("wise");
        String type = p.containsKey("type") ? p.get("type") : "all";
        int page = intParam(p, "page", 0);
        JsonObject reply = new JsonObject();
        if ("date".equals(wise)) {
            reply.add("Fixtures", byDate(ofType(type), page));
        } else if ("series".equals(wise)) {
            reply.add("Fixtures", seriesByMonth(type, page));
        } else if ("teams".equals(wise)) {
            JsonArray list = new JsonArray();
            if (page == 0) {
                Set<String> ids = new LinkedHashSet<>();
                for (JsonObject m : ofType(type)) {
                    ids.add(str(m, "team1"));
                    ids.add(str(m, "team2"));
                }
                for (String id : teams.keySet()) {
                    if (ids.contains(id)) {
                        JsonObject t = new JsonObject();
                        t.addProperty("team_name", str(team(id), "name"));
                        t.addProperty("flag", flag(id));
                        t.addProperty("id", id);
                        list.add(t);
                    }
                }
            }
            reply.add("Fixtures", list);
        } else {
            throw new DataServer.HttpError(400, "wise must be date, series or teams");
        }
        return reply;
    }

    JsonObject teamMatches(Map<String, String> p) {
        String id = required(p, "id");
        if (!teams.containsKey(id)) {
            throw new DataServer.HttpError(404, "No team " + id);
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : matches) {
            if (str(m, "team1").equals(id) || str(m, "team2").equals(id)) {
                list.add(m);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("Fixtures", byDate(list, intParam(p, "page", 0)));
        return reply;
    }

    JsonObject seriesMatches(Map<String, String> p) {
        JsonObject s = seriesParam(p);
        JsonArray list = new JsonArray();
        for (JsonObject m : matches) {
            if (str(m, "series").equals(str(s, "id"))) {
                JsonObject f = fixture(m);
                f.addProperty("series_name", str(s, "name"));
                list.add(f);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("Fixtures", list);
        return reply;
    }

    /**
     * Pages of DATES_PER_PAGE match days: page 0 starts at the first day that still has a live or
     * upcoming match, negative pages go back. Shape: {"yyyy/MM/dd": {"series name": [fixture, ...]}}.
     */
    private JsonObject byDate(List<JsonObject> list, int page) {
        List<String> dates = new ArrayList<>();
        int anchor = -1;
        for (JsonObject m : list) {
            String day = str(m, "date_time").substring(0, 10);
            if (!dates.contains(day)) {
                dates.add(day);
            }
            if (anchor < 0 && !str(m, "status").equals("2")) {
                anchor = dates.indexOf(day);
            }
        }
        if (anchor < 0) {
            anchor = Math.max(0, dates.size() - DATES_PER_PAGE);
        }
        int from = Math.max(0, anchor + page * DATES_PER_PAGE);
        int to = Math.min(dates.size(), anchor + (page + 1) * DATES_PER_PAGE);
        JsonObject days = new JsonObject();
        for (int i = from; i < to; i++) {
            JsonObject bySeries = new JsonObject();
            for (JsonObject m : list) {
                if (str(m, "date_time").startsWith(dates.get(i))) {
                    String name = str(seriesOf(m), "name");
                    if (!bySeries.has(name)) {
                        bySeries.add(name, new JsonArray());
                    }
                    bySeries.getAsJsonArray(name).add(fixture(m));
                }
            }
            days.add(dates.get(i).replace('-', '/'), bySeries);
        }
        return days;
    }

    /** Pages of MONTHS_PER_PAGE months by series start; page 0 holds the first series not yet over. */
    private JsonObject seriesByMonth(String type, int page) {
        List<String> months = new ArrayList<>();
        Map<String, List<JsonObject>> byMonth = new LinkedHashMap<>();
        String current = null;
        for (JsonObject m : ofType(type)) {
            JsonObject s = seriesOf(m);
            String month = str(first(str(s, "id")), "date_time").substring(0, 7);
            if (!months.contains(month)) {
                months.add(month);
                byMonth.put(month, new ArrayList<JsonObject>());
            }
            if (!byMonth.get(month).contains(s)) {
                byMonth.get(month).add(s);
            }
            if (current == null && !str(m, "status").equals("2")) {
                current = month;
            }
        }
        Collections.sort(months);
        int anchor = months.indexOf(current);
        if (anchor < 0) {
            anchor = Math.max(0, months.size() - MONTHS_PER_PAGE);
        }
        int from = Math.max(0, anchor + page * MONTHS_PER_PAGE);
        int to = Math.min(months.size(), anchor + (page + 1) * MONTHS_PER_PAGE);
        JsonObject reply = new JsonObject();
        for (int i = from; i < to; i++) {
            JsonArray list = new JsonArray();
            for (JsonObject s : byMonth.get(months.get(i))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", str(s, "id"));
                o.addProperty("series_name", str(s, "name"));
                o.addProperty("time_period", timePeriod(str(s, "id")));
                list.add(o);
            }
            reply.add(display(months.get(i) + "-01 00:00:00", "MMMM yyyy"), list);
        }
        return reply;
    }

    private JsonObject fixture(JsonObject m) {
        JsonObject s = seriesOf(m);
        JsonObject t1 = team(str(m, "team1"));
        JsonObject t2 = team(str(m, "team2"));
        String format = str(m, "format");
        String kind = str(s, "kind");
        boolean women = str(t1, "gender").equals("women");
        JsonObject f = new JsonObject();
        f.addProperty("id", str(m, "id"));
        f.addProperty("match_number", str(m, "match_number"));
        f.addProperty("series_name", str(s, "name"));
        f.addProperty("date_time", str(m, "date_time"));
        f.addProperty("status", str(m, "status"));
        f.addProperty("result", str(m, "result"));
        f.addProperty("venue", str(m, "venue"));
        f.addProperty("t20", flagBit(format.equals("t20")));
        f.addProperty("odi", flagBit(format.equals("odi")));
        f.addProperty("test", flagBit(format.equals("test")));
        f.addProperty("international", flagBit(kind.equals("international")));
        f.addProperty("league", flagBit(kind.equals("league")));
        f.addProperty("domestic", flagBit(kind.equals("domestic")));
        f.addProperty("women", flagBit(women));
        f.addProperty("men", flagBit(!women));
        f.addProperty("team1", str(t1, "name"));
        f.addProperty("team2", str(t2, "name"));
        f.addProperty("team1_flag", flag(str(m, "team1")));
        f.addProperty("team2_flag", flag(str(m, "team2")));
        f.addProperty("t1_short_name", str(t1, "short"));
        f.addProperty("t2_short_name", str(t2, "short"));
        f.addProperty("f_key", str(m, "f_key"));
        return f;
    }

    private List<JsonObject> ofType(String type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : matches) {
            if (type.equals("all") || "1".equals(str(fixture(m), type))) {
                list.add(m);
            }
        }
        return list;
    }

    // ---- /point_table_retriever ----

    /** Standings per group from the finished matches between teams of that group: 2 points a win, 1 for no result. */
    JsonObject pointTable(Map<String, String> p) {
        JsonObject s = seriesParam(p);
        JsonObject tables = new JsonObject();
        JsonArray groups = s.has("groups") ? s.getAsJsonArray("groups") : new JsonArray();
        int row = 1;
        for (int g = 0; g < groups.size(); g++) {
            JsonObject group = groups.get(g).getAsJsonObject();
            List<String> ids = new ArrayList<>();
            for (JsonElement t : group.getAsJsonArray("teams")) {
                ids.add(str(t.getAsJsonObject(), "team"));
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement t : group.getAsJsonArray("teams")) {
                String id = str(t.getAsJsonObject(), "team");
                int played = 0, won = 0, lost = 0, noResult = 0;
                double[] rate = new double[4];
                for (JsonObject m : matches) {
                    String team1 = str(m, "team1"), team2 = str(m, "team2");
                    if (!str(m, "series").equals(str(s, "id")) || !str(m, "status").equals("2")
                            || !(team1.equals(id) || team2.equals(id)) || !ids.contains(team1) || !ids.contains(team2)) {
                        continue;
                    }
                    played++;
                    if (str(m, "winner").isEmpty()) {
                        noResult++;
                        continue;
                    }
                    if (str(m, "winner").equals(id)) {
                        won++;
                    } else {
                        lost++;
                    }
                    int quota = str(m, "format").equals("odi") ? 50 : 20;
                    boolean first = team1.equals(id);
                    addInnings(rate, 0, str(m, first ? "t1_score" : "t2_score"), quota);
                    addInnings(rate, 2, str(m, first ? "t2_score" : "t1_score"), quota);
                }
                double nrr = (rate[1] == 0 ? 0 : rate[0] / rate[1]) - (rate[3] == 0 ? 0 : rate[2] / rate[3]);
                JsonObject r = new JsonObject();
                r.addProperty("id", String.valueOf(row++));
                r.addProperty("series_id", str(s, "id"));
                r.addProperty("group_id", String.valueOf(g + 1));
                r.addProperty("team_name", str(team(id), "name"));
                r.addProperty("betfair_name", str(team(id), "short"));
                r.addProperty("P", String.valueOf(played));
                r.addProperty("W", String.valueOf(won));
                r.addProperty("L", String.valueOf(lost));
                r.addProperty("NR", String.valueOf(noResult));
                r.addProperty("Pts", String.valueOf(2 * won + noResult));
                r.addProperty("NRR", String.format(Locale.US, "%+.3f", nrr));
                r.addProperty("cuprate", str(t.getAsJsonObject(), "cuprate"));
                r.addProperty("group_name", str(group, "name"));
                rows.add(r);
            }
            Collections.sort(rows, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    int byPoints = Integer.parseInt(str(b, "Pts")) - Integer.parseInt(str(a, "Pts"));
                    return byPoints != 0 ? byPoints : Double.compare(Double.parseDouble(str(b, "NRR")), Double.parseDouble(str(a, "NRR")));
                }
            });
            JsonArray list = new JsonArray();
            for (JsonObject r : rows) {
                list.add(r);
            }
            tables.add(str(group, "name"), list);
        }
        JsonObject reply = new JsonObject();
        reply.add("PointTable", tables);
        return reply;
    }

    /** Adds runs and overs of "runs/wickets (overs)"; a side bowled out counts its full quota of overs. */
    private static void addInnings(double[] rate, int at, String score, int quota) {
        Matcher sm = SCORE.matcher(score);
        if (!sm.matches()) {
            return;
        }
        String[] overs = sm.group(3).split("\\.");
        double faced = Integer.parseInt(overs[0]) + (overs.length > 1 ? Integer.parseInt(overs[1]) / 6.0 : 0);
        rate[at] += Integer.parseInt(sm.group(1));
        rate[at + 1] += "10".equals(sm.group(2)) ? quota : faced;
    }

    // ---- /squad_retriever ----

    JsonObject squads(Map<String, String> p) {
        JsonObject s = seriesParam(p);
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject m : matches) {
            if (str(m, "series").equals(str(s, "id"))) {
                ids.add(str(m, "team1"));
                ids.add(str(m, "team2"));
            }
        }
        JsonObject squads = new JsonObject();
        for (String id : ids) {
            JsonArray list = new JsonArray();
            if (s.has("squads") && s.getAsJsonObject("squads").has(id)) {
                for (JsonElement name : s.getAsJsonObject("squads").getAsJsonArray(id)) {
                    list.add(player(name.getAsString()));
                }
            } else {
                for (JsonObject pl : players) {
                    if (str(pl, "team").equals(id)) {
                        list.add(player(str(pl, "name")));
                    }
                }
            }
            squads.add(str(team(id), "name"), list);
        }
        JsonObject reply = new JsonObject();
        reply.add("Squads", squads);
        return reply;
    }

    private static JsonObject player(String name) {
        JsonObject o = new JsonObject();
        o.addProperty("player_name", name);
        return o;
    }

    // ---- /rankings, /rankingfront ----

    JsonObject rankings(Map<String, String> p) {
        String category = required(p, "category");
        String gender = p.containsKey("gender") ? p.get("gender") : "men";
        String type = p.containsKey("type") ? p.get("type") : "";
        List<JsonObject> all;
        if (category.equals("team")) {
            all = teamRanking(gender, type);
        } else if (category.equals("player")) {
            all = playerRanking(gender, type, p.containsKey("play") ? p.get("play") : "batting");
        } else {
            throw new DataServer.HttpError(400, "category must be team or player");
        }
        int page = Math.max(1, intParam(p, "page", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * RANKINGS_PER_PAGE; i < Math.min(all.size(), page * RANKINGS_PER_PAGE); i++) {
            list.add(all.get(i));
        }
        JsonObject reply = new JsonObject();
        reply.add("Rankings", list);
        return reply;
    }

    /** Tops of the rankings: team toppers and the first batter, bowler and all-rounder of each format. */
    JsonObject rankingFront() {
        JsonObject front = new JsonObject();
        for (String format : FORMATS) {
            topTeam(front, format + "_topper", teamRanking("men", format));
        }
        topTeam(front, "w_topper", teamRanking("women", ""));
        for (String format : FORMATS) {
            for (String play : PLAYS) {
                topPlayer(front, format + "_" + play, playerRanking("men", format, play));
                if (!format.equals("test")) {
                    topPlayer(front, "w_" + format + "_" + play, playerRanking("women", format, play));
                }
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("RankingsFront", front);
        return reply;
    }

    private static void topTeam(JsonObject front, String key, List<JsonObject> ranking) {
        if (!ranking.isEmpty()) {
            JsonObject o = new JsonObject();
            o.addProperty("name", str(ranking.get(0), "name"));
            o.addProperty("rating", str(ranking.get(0), "rating"));
            o.addProperty("flag", str(ranking.get(0), "rflag"));
            front.add(key, o);
        }
    }

    private void topPlayer(JsonObject front, String key, List<JsonObject> ranking) {
        if (!ranking.isEmpty()) {
            JsonObject o = ranking.get(0).deepCopy();
            o.addProperty("img", image(str(o, "name")));
            front.add(key, o);
        }
    }

    /** Teams of the gender rated in the format ("" = the overall list), best rating first. */
    private List<JsonObject> teamRanking(String gender, String type) {
        String format = type.isEmpty() ? "all" : type;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : teams.values()) {
            if (str(t, "gender").equals(gender) && t.has("ratings") && t.getAsJsonObject("ratings").has(format)) {
                JsonArray r = t.getAsJsonObject("ratings").getAsJsonArray(format);
                JsonObject o = new JsonObject();
                o.addProperty("name", str(t, "name"));
                o.addProperty("rating", r.get(0).getAsString());
                o.addProperty("points", r.get(1).getAsString());
                o.addProperty("matches", r.get(2).getAsString());
                o.addProperty("rflag", flag(str(t, "id")));
                list.add(o);
            }
        }
        sortByRating(list);
        return list;
    }

    /** Players of the gender by batting, bowling or all-rounder rating (batting x bowling / 1000, both at least 200). */
    private List<JsonObject> playerRanking(String gender, String type, String play) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject pl : players) {
            JsonObject t = team(str(pl, "team"));
            int bat = rating(pl, "bat", type);
            int bowl = rating(pl, "bowl", type);
            int rating = play.equals("batting") ? bat : play.equals("bowling") ? bowl
                    : play.equals("allrounder") && bat >= 200 && bowl >= 200 ? Math.round(bat * bowl / 1000f) : 0;
            if (!str(t, "gender").equals(gender) || rating <= 0) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("name", str(pl, "name"));
            o.addProperty("team", str(t, "name"));
            o.addProperty("rating", String.valueOf(rating));
            o.addProperty("flag", flag(str(t, "id")));
            list.add(o);
        }
        sortByRating(list);
        return list;
    }

    private static int rating(JsonObject player, String skill, String type) {
        JsonObject r = player.getAsJsonObject(skill);
        return r != null && r.has(type) ? r.get(type).getAsInt() : 0;
    }

    private static void sortByRating(List<JsonObject> list) {
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Integer.parseInt(str(b, "rating")) - Integer.parseInt(str(a, "rating"));
            }
        });
    }

    // ---- /getliveurl, /recommended_apps ----

    JsonObject liveUrl() {
        JsonObject reply = ok();
        reply.add("Url", api.getAsJsonArray("live_urls").deepCopy());
        return reply;
    }

    JsonObject recommendedApps() {
        JsonObject reply = ok();
        reply.add("Apps", api.getAsJsonArray("recommended_apps").deepCopy());
        return reply;
    }

    // ---- realtime tree: match info ----

    /** The MII_Multiple_MatchInfo node of a match: groups of label -> value. */
    JsonObject matchInfo(JsonObject m) {
        JsonObject t1 = team(str(m, "team1"));
        JsonObject t2 = team(str(m, "team2"));
        String status = str(m, "status");
        JsonObject details = new JsonObject();
        details.addProperty("Match", str(t1, "name") + " vs " + str(t2, "name") + ", " + str(m, "match_number"));
        details.addProperty("Series", str(seriesOf(m), "name"));
        details.addProperty("Format", str(m, "format").toUpperCase(Locale.US));
        details.addProperty("Date", display(str(m, "date_time"), "dd MMM yyyy"));
        details.addProperty("Time", display(str(m, "date_time"), "HH:mm"));
        details.addProperty("Venue", str(m, "venue"));
        details.addProperty("Status", status.equals("2") ? str(m, "result") : status.equals("1") ? "Live" : "Upcoming");
        JsonObject info = new JsonObject();
        info.add("Match Details", details);
        JsonObject sides = new JsonObject();
        sides.addProperty(str(t1, "name"), str(t1, "short"));
        sides.addProperty(str(t2, "name"), str(t2, "short"));
        info.add("Teams", sides);
        if (!str(m, "t1_score").isEmpty()) {
            JsonObject scores = new JsonObject();
            scores.addProperty(str(t1, "name"), str(m, "t1_score"));
            scores.addProperty(str(t2, "name"), str(m, "t2_score").isEmpty() ? "-" : str(m, "t2_score"));
            info.add("Scores", scores);
        }
        return info;
    }

    // ---- helpers ----

    private JsonObject seriesParam(Map<String, String> p) {
        String id = required(p, "id");
        if (!series.containsKey(id)) {
            throw new DataServer.HttpError(404, "No series " + id);
        }
        return series.get(id);
    }

    private JsonObject seriesOf(JsonObject m) {
        return series.get(str(m, "series"));
    }

    private JsonObject team(String id) {
        return teams.get(id);
    }

    private JsonObject first(String seriesId) {
        for (JsonObject m : matches) {
            if (str(m, "series").equals(seriesId)) {
                return m;
            }
        }
        return null;
    }

    private String timePeriod(String seriesId) {
        String from = null, to = null;
        for (JsonObject m : matches) {
            if (str(m, "series").equals(seriesId)) {
                if (from == null) {
                    from = str(m, "date_time");
                }
                to = str(m, "date_time");
            }
        }
        return display(from, "MMM dd") + " - " + display(to, "MMM dd, yyyy");
    }

    String flag(String teamId) {
        return host + "/img/" + teamId + ".png";
    }

    private String image(String name) {
        return host + "/img/" + name.toLowerCase(Locale.US).replaceAll("[^a-z0-9]+", "-") + ".png";
    }

    /** Colour of a team's flag ("rrggbb"), or null for a name that is no team. */
    String teamColour(String id) {
        JsonObject t = teams.get(id);
        return t == null ? null : str(t, "colour");
    }

    static JsonObject ok() {
        JsonObject state = new JsonObject();
        state.addProperty("error", "false");
        JsonObject reply = new JsonObject();
        reply.add("ResponseState", state);
        return reply;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String flagBit(boolean on) {
        return on ? "1" : "0";
    }

    private static String display(String dateTime, String pattern) {
        try {
            SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            return new SimpleDateFormat(pattern, Locale.US).format(in.parse(dateTime));
        } catch (ParseException e) {
            return dateTime;
        }
    }

    static String required(Map<String, String> p, String name) {
        String value = p.get(name);
        if (value == null || value.isEmpty()) {
            throw new DataServer.HttpError(400, "Missing parameter " + name);
        }
        return value;
    }

    private static int intParam(Map<String, String> p, String name, int otherwise) {
        String value = p.get(name);
        if (value == null || value.isEmpty()) {
            return otherwise;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new DataServer.HttpError(400, name + " must be a number");
        }
    }
}
