/*
 * Serves a two-ad VAST document, a non-VAST body and ping recording from one loopback HTTP server,
 * then checks what the app's parsing task makes of each answer. Each test starts a fresh server in
 * startAdServer and stops it in stopAdServer, and the handler reads the field base at request
 * time. The parse helper runs VastParsingTask and polls for its listener's result. The pings list,
 * filled on server threads, shows which tracking or error URLs the parser fetched.
 */
package com.talrania.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import app.vast.VastParsingTask;
import app.vast2.TrackingEvent;
import app.vast2.VastAd;
import app.vast2.VastModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The VAST answer of the player's postroll (app/vast, app/vast2): the ads are read from the ad
 * server's answer, an ad without media pings its error URL with the VAST code, and the ads are
 * handed out one after another.
 */
@RunWith(RobolectricTestRunner.class)
public class VastAnswerTest {

    private HttpServer adServer;
    /**
     * Written by the server's handler threads while the test thread reads it, hence a
     * copy-on-write list.
     */
    private final List<String> pings = new CopyOnWriteArrayList<>();
    private String base;

    @Before
    public void startAdServer() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
        adServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        adServer.createContext("/", exchange -> {
            String path = exchange.getRequestURI().toString();
            String body = "";
            if (path.equals("/vast")) {
                // The empty ad's error URL sits in CDATA so its bare & stays legal XML, while the
                // clip's uses &amp;; both should parse to the same query form.
                body = "<VAST version=\"3.0\">"
                        + "<Ad id=\"empty\"><InLine><Error><![CDATA[" + base + "/error?ad=empty&code=[ERRORCODE]]]></Error>"
                        + "<Creatives/></InLine></Ad>"
                        + "<Ad id=\"clip\"><InLine><Impression>" + base + "/impression?ad=clip</Impression>"
                        + "<Error>" + base + "/error?ad=clip&amp;code=[ERRORCODE]</Error><Creatives><Creative><Linear>"
                        + "<TrackingEvents><Tracking event=\"start\">" + base + "/track?ev=start</Tracking></TrackingEvents>"
                        + "<VideoClicks><ClickThrough>https://shop.example.com/</ClickThrough></VideoClicks>"
                        + "<MediaFiles><MediaFile type=\"video/mp4\">https://cdn.example.com/clip.mp4</MediaFile></MediaFiles>"
                        + "</Linear></Creative></Creatives></InLine></Ad></VAST>";
            } else if (path.equals("/broken")) {
                body = "not a VAST answer";
            } else {
                // Any path other than /vast and /broken counts as a ping, whatever its query.
                pings.add(path);
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer no body follows, which is the case for pings; 0
            // would mean a chunked body.
            exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        adServer.start();
        // Set after start because the bound port is only known then; requests come from the tests,
        // so it is filled before the handler needs it.
        base = "http://127.0.0.1:" + adServer.getAddress().getPort();
    }

    @After
    public void stopAdServer() {
        adServer.stop(0);
    }

    private Object parse(String url) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        new VastParsingTask(new VastParsingTask.Listener() {
            @Override
            public void onParsed(VastModel vastModel) {
                result.set(vastModel);
            }

            @Override
            public void onError(Exception e) {
                result.set(e);
            }
        }).execute(url);
        // Polls for up to 200 × 20 ms ≈ 4 s, idling the main looper each time so callbacks posted
        // there can reach the listener; returns null if none arrives.
        for (int i = 0; i < 200 && result.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    private void awaitPings(int count) throws InterruptedException {
        // Needs no looper idling, as pings arrive on server threads; on timeout it just returns
        // and the next assertion reports the shortfall.
        for (int i = 0; i < 200 && pings.size() < count; i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void adsAreReadAndTheAdWithoutMediaPingsItsError() throws Exception {
        VastModel model = (VastModel) parse(base + "/vast");

        assertEquals(2, model.getAdCount());
        awaitPings(1);
        // The empty ad's [ERRORCODE] placeholder is filled with 403; at this point no other URL
        // has been pinged.
        assertEquals(List.of("/error?ad=empty&code=403"), pings);

        // The ad without media is skipped, the next one plays with its tracking and click URLs.
        model.prepare();
        // The first prepare and createAd cycle gives nothing for the media-less ad, yet the model
        // still reports an ad left.
        assertNull(model.createAd(RuntimeEnvironment.getApplication()));
        assertTrue(model.isAvailable());
        model.prepare();
        VastAd ad = model.createAd(RuntimeEnvironment.getApplication());
        assertNotNull(ad);
        assertEquals("https://cdn.example.com/clip.mp4", ad.getMediaUrl());
        assertEquals(base + "/track?ev=start", model.getEventUrl(TrackingEvent.start));
        assertEquals("https://shop.example.com/", model.getClickThroughUrl());
        // Both ads have now been handed out, so none stays available.
        assertTrue(!model.isAvailable());
    }

    @Test
    public void anAnswerThatIsNotVastIsAnError() throws Exception {
        Object result = parse(base + "/broken");

        assertTrue(result instanceof Exception);
        // The body is not VAST, so onError delivers an exception and no error URL is fetched.
        assertTrue(pings.isEmpty());
    }
}
