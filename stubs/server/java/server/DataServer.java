// Stand-in data server for the app: its API host (https://www.api.example/v1), its realtime data tree
// (<API host>/<path>.json) and the news RSS feed, served on 127.0.0.1 from the data files under
// server/ on the class path.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Answers the app's API, realtime-tree, RSS and image requests on the loopback address only, from
 * JSON files under server/ on the class path that are read once at start with their "_comment"
 * entries dropped; match info is filled in for any match that realtime.json lacks. Paths under
 * /v1/ that end in .json read or replace nodes of an in-memory tree, so a PUT lasts only until the
 * process ends. /img/ requests get a generated 32x32 single-colour PNG rather than a stored image.
 * /register accepts any request that has a device_token and hands back a random api_key, which
 * registeredDevice can then look up. Failures come back as JSON, with status 405, 404, 400 or 500.
 */
public class DataServer {

    private static final String JSON = "application/json; charset=utf-8";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final HttpServer http;
    private final ExecutorService threads;
    private final String url;
    private final CricketApi api;
    private final NewsFeed news;
    private final RealtimeTree tree;
    /** Registered devices by the api_key handed out: the parameters each sent to /register. */
    private final Map<String, Map<String, String>> devices = new ConcurrentHashMap<>();

    private DataServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort();
        api = new CricketApi(url, load("teams.json"), load("series.json"), load("matches.json"),
                load("players.json"), load("api.json"));
        news = new NewsFeed(url, load("news.json"));
        JsonObject root = load("realtime.json");
        JsonObject info = root.has("MII_Multiple_MatchInfo") ? root.getAsJsonObject("MII_Multiple_MatchInfo") : new JsonObject();
        for (JsonObject m : api.matches()) {
            String key = CricketApi.str(m, "f_key");
            if (!key.isEmpty() && !info.has(key)) {
                info.add(key, api.matchInfo(m));
            }
        }
        root.add("MII_Multiple_MatchInfo", info);
        tree = new RealtimeTree(root);
        threads = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "data-server");
                t.setDaemon(true);
                return t;
            }
        });
        http.setExecutor(threads);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        http.start();
    }

    /** Starts the server on a free loopback port. */
    public static DataServer start() {
        return start(0);
    }

    public static DataServer start(int port) {
        try {
            return new DataServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("Data server could not start", e);
        }
    }

    /** http://127.0.0.1:PORT, the value for the cricket.host setting. */
    public String url() {
        return url;
    }

    public void stop() {
        http.stop(0);
        threads.shutdownNow();
    }

    /** The parameters a device sent to /register, by the api_key it got back; null when unknown. */
    public Map<String, String> registeredDevice(String apiKey) {
        return devices.get(apiKey);
    }

    public static void main(String[] args) {
        DataServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.url());
    }

    // ---- requests ----

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        String method = exchange.getRequestMethod();
        try {
            if (path.startsWith("/v1/") && path.endsWith(".json")) {
                realtime(exchange, method, path.substring("/v1/".length(), path.length() - ".json".length()));
                return;
            }
            Map<String, String> params = params(exchange);
            if (path.startsWith("/rss/")) {
                allow(method, "GET");
                reply(exchange, 200, "application/rss+xml; charset=utf-8",
                        news.rss(path, params).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("/img/") && path.matches("/img/[a-z0-9-]+\\.png")) {
                allow(method, "GET");
                String name = path.substring("/img/".length(), path.length() - ".png".length());
                reply(exchange, 200, "image/png", png(name));
                return;
            }
            allow(method, "GET", "POST");
            JsonObject body;
            switch (path) {
                case "/v1/livematches":
                    body = api.liveMatches(tree.get(segments("MII_Multiple_LiveLine")));
                    break;
                case "/v1/fixtures":
                    body = api.fixtures(params);
                    break;
                case "/v1/team_matches":
                    body = api.teamMatches(params);
                    break;
                case "/v1/series_retriever":
                    body = api.seriesMatches(params);
                    break;
                case "/v1/point_table_retriever":
                    body = api.pointTable(params);
                    break;
                case "/v1/squad_retriever":
                    body = api.squads(params);
                    break;
                case "/v1/rankingfront":
                    body = api.rankingFront();
                    break;
                case "/v1/rankings":
                    body = api.rankings(params);
                    break;
                case "/v1/getliveurl":
                    body = api.liveUrl();
                    break;
                case "/v1/recommended_apps":
                    body = api.recommendedApps();
                    break;
                case "/v1/register":
                    body = register(params);
                    break;
                default:
                    throw new HttpError(404, "Not found: " + path);
            }
            json(exchange, 200, body);
        } catch (HttpError e) {
            JsonObject state = new JsonObject();
            state.addProperty("error", "true");
            state.addProperty("message", e.getMessage());
            JsonObject error = new JsonObject();
            error.add("ResponseState", state);
            json(exchange, e.status, error);
        } catch (RuntimeException e) {
            e.printStackTrace();
            JsonObject error = new JsonObject();
            error.addProperty("error", String.valueOf(e));
            json(exchange, 500, error);
        }
    }

    /** GET reads the node (null when absent); PUT replaces it. */
    private void realtime(HttpExchange exchange, String method, String path) throws IOException {
        List<String> at = segments(path);
        if (method.equals("GET")) {
            json(exchange, 200, tree.get(at));
            return;
        }
        allow(method, "PUT");
        JsonElement value;
        try {
            value = JsonParser.parseString(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
        } catch (JsonParseException e) {
            throw new HttpError(400, "Invalid JSON: " + e.getMessage());
        }
        tree.put(at, value);
        json(exchange, 200, value);
    }

    private JsonObject register(Map<String, String> params) {
        CricketApi.required(params, "device_token");
        String apiKey = UUID.randomUUID().toString().replace("-", "");
        devices.put(apiKey, params);
        JsonObject reply = CricketApi.ok();
        reply.addProperty("api_key", apiKey);
        return reply;
    }

    private static List<String> segments(String path) {
        List<String> list = new ArrayList<>();
        for (String name : path.split("/")) {
            if (!name.isEmpty()) {
                list.add(decode(name.replace("+", "%2B")));
            }
        }
        return list;
    }

    /** Query parameters, then those of a form body (which win). */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || type.contains("application/x-www-form-urlencoded")) {
            parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq != 0 && !pair.isEmpty()) {
                into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            throw new HttpError(400, "Bad encoding: " + text);
        }
    }

    private static void allow(String method, String... allowed) {
        for (String a : allowed) {
            if (a.equals(method)) {
                return;
            }
        }
        throw new HttpError(405, "Method " + method + " not allowed");
    }

    private static void json(HttpExchange exchange, int status, JsonElement body) throws IOException {
        reply(exchange, status, JSON, GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ---- data and images ----

    /** A data file from server/ on the class path, without its "_comment" entry. */
    private static JsonObject load(String name) {
        InputStream in = DataServer.class.getClassLoader().getResourceAsStream("server/" + name);
        if (in == null) {
            throw new IllegalStateException("Data file server/" + name + " is not on the class path");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject data = JsonParser.parseReader(reader).getAsJsonObject();
            data.remove("_comment");
            return data;
        } catch (IOException e) {
            throw new IllegalStateException("Data file server/" + name + " could not be read", e);
        }
    }

    /** A 32x32 PNG in one colour: the team's colour for a team flag, else one made from the name. */
    private byte[] png(String name) throws IOException {
        String colour = api.teamColour(name);
        int rgb = colour != null ? Integer.parseInt(colour, 16) : (name.hashCode() & 0x7f7f7f) + 0x303030;
        int size = 32;
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        DeflaterOutputStream deflate = new DeflaterOutputStream(pixels);
        for (int y = 0; y < size; y++) {
            deflate.write(0);
            for (int x = 0; x < size; x++) {
                deflate.write(rgb >> 16);
                deflate.write(rgb >> 8);
                deflate.write(rgb);
            }
        }
        deflate.close();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(size);
        h.writeInt(size);
        h.write(new byte[]{8, 2, 0, 0, 0});
        chunk(png, "IHDR", header.toByteArray());
        chunk(png, "IDAT", pixels.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        DataOutputStream out = new DataOutputStream(png);
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        out.writeInt(data.length);
        out.write(name);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeInt((int) crc.getValue());
    }

    /** An error answered with its status and a JSON ResponseState. */
    static class HttpError extends RuntimeException {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
