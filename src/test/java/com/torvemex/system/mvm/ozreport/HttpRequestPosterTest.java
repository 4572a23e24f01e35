/*
 * Checks that the viewer library's oz.util.HttpRequestPoster hands its POSTs to the app's
 * HttpRequestPoster when the USER_REQUEST system property names the app's class. A JDK HttpServer
 * on a free local port records the method, the X-Oz header and the body into received. It answers
 * "report" with an X-Answer header, with status 404 when the body ends in "missing". post opens
 * the request, sets the header and sends the body, and the tests then read the status, the headers
 * and the body back through the library's poster.
 */
package com.torvemex.system.mvm.ozreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** The viewer's transport (oz.util.HttpRequestPoster) carries its POSTs through the app's poster. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestPosterTest {

    private HttpServer server;
    private String received;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which post reads back from getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/oz/server", ex -> {
            // received is filled in before the response headers go out, from the method, the X-Oz
            // header and the UTF-8 body separated by spaces.
            received = ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("X-Oz") + " "
                    + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] body = "report".getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("X-Answer", "yes");
            // The 404 answer still sends the body with its length, so the test shows the poster
            // itself withholds it.
            ex.sendResponseHeaders(received.endsWith("missing") ? 404 : 200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The property is set for every test and cleared in stopServer, so it does not leak into
        // other test classes.
        System.setProperty("USER_REQUEST", HttpRequestPoster.class.getName());
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("USER_REQUEST");
    }

    private oz.util.HttpRequestPoster post(String body) {
        oz.util.HttpRequestPoster poster = new oz.util.HttpRequestPoster();
        poster.OpenRequest("http://127.0.0.1:" + server.getAddress().getPort() + "/oz/server", false);
        poster.SetRequestHeader("X-Oz", "1");
        byte[] data = body.getBytes(StandardCharsets.UTF_8);
        // The length is passed explicitly, here the whole UTF-8 byte array.
        poster.SendRequest(data, data.length);
        return poster;
    }

    @Test
    public void postsThroughTheAppPosterAndReadsTheAnswer() {
        oz.util.HttpRequestPoster poster = post("reportname=A/B/B.ozr");

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The 2-byte buffer forces several reads, so "report" arrives in three chunks of 2, and
        // the loop ends when getBytes returns 0 or less.
        byte[] buffer = new byte[2];
        int read;
        while ((read = poster.getBytes(buffer, buffer.length)) > 0) {
            out.write(buffer, 0, read);
        }
        // The private "poster" field holds the delegate, which must be the app's class.
        assertTrue(ReflectionHelpers.getField(poster, "poster") instanceof HttpRequestPoster);
        assertEquals("POST 1 reportname=A/B/B.ozr", received);
        assertEquals(200, poster.QueryStatusCode());
        assertEquals("yes", poster.getResponseHeader("X-Answer"));
        assertEquals("report", out.toString());
        poster.CloseInput();
    }

    @Test
    public void anErrorStatusGivesNoBodyAndNoHeaders() {
        oz.util.HttpRequestPoster poster = post("missing");

        assertEquals(404, poster.QueryStatusCode());
        // For an error status, getBytes gives -1 and the response header is absent.
        assertEquals(-1, poster.getBytes(new byte[8], 8));
        assertNull(poster.getResponseHeader("X-Answer"));
    }
}
