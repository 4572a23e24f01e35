/*
 * Fetches a URL over HttpURLConnection and exposes the body of the last successful response,
 * either whole as UTF-8 text or in chunks. Every DoGet, DoPost or Download call goes through
 * request, which first closes the previous connection, so the conn and input fields hold at most
 * one response at a time and are shared by all methods. Callers read the body after a true result
 * and then call close.
 */
package oz.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;

/**
 * The default IHttpClient over HttpURLConnection. Each call keeps one response body open until
 * close or the next request.
 */
public class HttpGeneralClient implements IHttpClient {

	private HttpURLConnection conn = null;
	private InputStream input = null;

	/**
	 * strHeaders holds "name: value" lines separated by "\n".
	 */
	private boolean request(String strUrl, String method, String strHeaders) {
		// Closing first releases the stream and connection of the previous call, including one
		// that ended with a non-200 status.
		close();
		try {
			conn = (HttpURLConnection) URI.create(strUrl).toURL().openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod(method);
			if (strHeaders != null) {
				for (String line : strHeaders.split("\n")) {
					int colon = line.indexOf(':');
					// A line with no colon, or one starting with a colon, is skipped; "Accept:
					// text/html" sets Accept to "text/html".
					if (colon > 0) {
						conn.setRequestProperty(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
					}
				}
			}
			// Any status other than 200 is a failure and leaves input null, so the read methods
			// then return null or -1.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			input = conn.getInputStream();
			return true;
		} catch (Exception e) {
			Log.d("OZViewer", "HttpGeneralClient : " + method + " " + strUrl, e);
			return false;
		}
	}

	@Override
	public boolean DoGet(String strUrl) {
		return request(strUrl, "GET", null);
	}

	@Override
	public boolean DoPost(String strUrl, String strHeaders) {
		return request(strUrl, "POST", strHeaders);
	}

	@Override
	public boolean Download(String strUrl) {
		return request(strUrl, "GET", null);
	}

	@Override
	public String GetResponseBodyAsString() {
		if (input == null)
			return null;
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[10000];
			int read;
			while ((read = input.read(buffer)) >= 0)
				out.write(buffer, 0, read);
			return out.toString("UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public int readBytes(byte[] buffer) {
		if (input == null)
			return -1;
		try {
			return input.read(buffer);
		} catch (Exception e) {
			return -1;
		}
	}

	@Override
	public void close() {
		try {
			if (input != null)
				input.close();
		} catch (Exception e) {
		}
		input = null;
		if (conn != null)
			conn.disconnect();
		conn = null;
	}
}
