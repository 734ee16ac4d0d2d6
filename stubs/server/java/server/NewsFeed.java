// Stand-in for the news RSS feed the app reads (the news search).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class NewsFeed {

    private final String host;
    private final JsonObject data;

    NewsFeed(String host, JsonObject data) {
        this.host = host;
        this.data = data;
    }

    /** RSS for /rss/search: the items holding every word of q. */
    String rss(String path, Map<String, String> p) {
        List<JsonObject> items = new ArrayList<>();
        String title;
        if (path.equals("/rss/search")) {
            String q = p.containsKey("q") ? p.get("q").trim() : "";
            title = (q.isEmpty() ? "" : "\"" + q + "\" - ") + CricketApi.str(data, "search_title");
            for (JsonElement e : data.getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject();
                String text = (CricketApi.str(item, "title") + " " + CricketApi.str(item, "description") + " "
                        + CricketApi.str(item, "category")).toLowerCase(Locale.US);
                boolean all = true;
                // A blank or missing q splits into one empty word, which every text contains, so
                // the search then returns all items; "Rain Delay" matches only items holding both
                // "rain" and "delay".
                for (String word : q.toLowerCase(Locale.US).split("\\s+")) {
                    all &= text.contains(word);
                }
                if (all) {
                    items.add(item);
                }
            }
        } else {
            throw new DataServer.HttpError(404, "No feed " + path);
        }
        Collections.sort(items, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return date(CricketApi.str(b, "pubDate")).compareTo(date(CricketApi.str(a, "pubDate")));
            }
        });
        // The app reads title, link and description of the channel before the first item, and
        // skips the element right after <channel>; pubDate and media:content come before an item's
        // description, which completes the item.
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
                .append("<rss version=\"2.0\" xmlns:media=\"http://search.yahoo.com/mrss/\">\n<channel>\n")
                .append("<generator>stand-in</generator>\n")
                .append("<title>").append(escape(title)).append("</title>\n")
                .append("<link>").append(escape(host + path)).append("</link>\n")
                .append("<language>en-US</language>\n")
                .append("<description>").append(escape(title)).append("</description>\n");
        for (JsonObject item : items) {
            xml.append("<item>\n")
                    .append("<title>").append(escape(CricketApi.str(item, "title"))).append("</title>\n")
                    .append("<link>").append(escape(CricketApi.str(item, "link"))).append("</link>\n")
                    .append("<guid isPermaLink=\"false\">").append(escape(CricketApi.str(item, "id"))).append("</guid>\n")
                    .append("<pubDate>").append(escape(CricketApi.str(item, "pubDate"))).append("</pubDate>\n")
                    .append("<media:content url=\"").append(escape(host + "/img/" + CricketApi.str(item, "image") + ".png"))
                    .append("\" medium=\"image\"/>\n")
                    .append("<description>").append(escape(CricketApi.str(item, "description"))).append("</description>\n")
                    .append("</item>\n");
        }
        return xml.append("</channel>\n</rss>\n").toString();
    }

    private static Date date(String pubDate) {
        try {
            return new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US).parse(pubDate);
        } catch (ParseException e) {
            return new Date(0);
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
