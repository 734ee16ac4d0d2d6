package com.taldalio.CricketLiveLine;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.DataServer;

/**
 * Base of the tests that talk to the stand-in data server: it starts once, the app's setting points
 * at it, and the app gets what a device would give it: a signing certificate, and Picasso's
 * provider (declared in the manifest) started.
 */
public abstract class ServerTest {

    /**
     * Static, so a single server started by the first test serves every later test in the run.
     */
    protected static DataServer server;

    @Before
    public void pointTheAppAtTheServer() throws Exception {
        if (server == null) {
            server = DataServer.start();
        }
        // Set before every test, because some tests point the host at /down or at their own
        // server.
        System.setProperty("cricket.host", server.url());
        // Robolectric gives each test a fresh application, so the signature is set again every
        // time.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .signatures = new Signature[]{new Signature("308201a0")};
        // Picasso.get() takes its context from this provider.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Runs the main looper until the condition holds, while the app's requests are answered. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        // The 30-second limit makes a condition that never holds fail instead of hanging the run.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // idle() runs the callbacks the answers posted to the main thread. The sleep gives the
            // network threads time to answer.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The text of the shown TextViews under view, in order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // isShown() is false when the view or any ancestor is hidden, so text under a hidden
        // parent is left out.
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        // Depth first: a parent's own text comes before its children's.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** Writes a node of the realtime tree, as the data's owner would. */
    protected static void put(String path, String json) throws Exception {
        // A path such as "series/s4" becomes <server>/v1/series/s4.json.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "/v1/" + path + ".json").openConnection();
        connection.setRequestMethod("PUT");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes("UTF-8"));
        }
        // Any status other than 200 fails the calling test.
        if (connection.getResponseCode() != 200) {
            throw new AssertionError("PUT " + path + ": " + connection.getResponseCode());
        }
    }
}
