/*
 * Starts a local HttpServer that echoes the method and body and copies the X-Test request header
 * into X-Echo. It then posts through HttpRequestPoster while USER_REQUEST names a class that does
 * not exist. The facade must fall back to HttpGeneralRequestPoster and still run the whole cycle:
 * open, set header, send, status, response header, chunked read and close.
 */
package oz.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** When USER_REQUEST names no loadable poster, the engine's HTTP facade posts through its built-in one. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestPosterTest {
	HttpServer server;

	@After
	public void tearDown() {
		// System properties are JVM-wide, so the property is cleared after each test; otherwise
		// later tests would see the class name.
		System.clearProperty("USER_REQUEST");
		if (server != null)
			server.stop(0);
	}

	private String startEchoServer() throws Exception {
		// Port 0 lets the system choose a free port, which is read back from getAddress to build
		// the URL.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/oz/server", exchange -> {
			InputStream in = exchange.getRequestBody();
			byte[] body = in.readAllBytes();
			byte[] reply = ("got " + exchange.getRequestMethod() + " " + new String(body, "UTF-8")).getBytes("UTF-8");
			exchange.getResponseHeaders().add("X-Echo", exchange.getRequestHeaders().getFirst("X-Test"));
			exchange.sendResponseHeaders(200, reply.length);
			OutputStream out = exchange.getResponseBody();
			out.write(reply);
			out.close();
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/oz/server";
	}

	private String post(HttpRequestPoster poster, String url, String body) throws Exception {
		assertTrue(poster.OpenRequest(url, false));
		poster.SetRequestHeader("X-Test", "header");
		byte[] data = body.getBytes("UTF-8");
		assertTrue(poster.SendRequest(data, data.length));
		assertEquals(200, poster.QueryStatusCode());
		assertEquals("header", poster.getResponseHeader("X-Echo"));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[16];
		int n;
		// Reads in 16-byte chunks until getBytes returns zero or less; the 14-byte reply got POST
		// again fits in the first read, so the second read must end the loop.
		while ((n = poster.getBytes(buffer, buffer.length)) > 0)
			out.write(buffer, 0, n);
		poster.CloseInput();
		return out.toString("UTF-8");
	}

	@Test
	public void aPosterClassThatCannotBeLoadedFallsBackToTheBuiltInPoster() throws Exception {
		String url = startEchoServer();
		System.setProperty("USER_REQUEST", "no.such.Poster");
		HttpRequestPoster poster = new HttpRequestPoster();
		assertTrue(poster.poster instanceof HttpGeneralRequestPoster);
		assertEquals("got POST again", post(poster, url, "again"));
	}
}
