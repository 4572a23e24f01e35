/*
 * Forwards every IHttpClient call to a delegate chosen at construction. The delegate is the class
 * named by the USER_HTTP_CLIENT system property, created by reflection with its no-argument
 * constructor. HttpGeneralClient is used instead when the property is unset or empty, or when that
 * class cannot be loaded, created or cast.
 */
package oz.util;

import android.util.Log;

import java.net.URI;
import java.net.URISyntaxException;

public class HttpClient implements IHttpClient {

	IHttpClient delegate = null;
	
	public HttpClient() {
		String clazz = System.getProperty("USER_HTTP_CLIENT");
		if (clazz == null || "".equals(clazz)) {
			delegate = new HttpGeneralClient();
		} else {
			try {
				Class<?> c = Class.forName(clazz);
				delegate = (IHttpClient)c.newInstance();
			} catch (Exception e) {
				Log.e("OZViewer", "NOT Found IHttpClient class :" + clazz);
				e.printStackTrace();
				delegate = new HttpGeneralClient();
			}
		}
	}

	@Override
	public boolean DoGet(String strUrl) {
		return delegate.DoGet(strUrl);
	}

	@Override
	public boolean DoPost(String strUrl, String strHeaders) {
		return delegate.DoPost(strUrl, strHeaders);
	}

	@Override
	public boolean Download(String strUrl) {
		try {
			// Converts the URL to its ASCII form, percent-encoding non-ASCII characters; if it
			// does not parse, the original string is passed on unchanged.
			strUrl = new URI(strUrl).toASCIIString();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		return delegate.Download(strUrl);
	}
	
	@Override
	public String GetResponseBodyAsString() {
		return delegate.GetResponseBodyAsString();
	}

	@Override
	public void close() {
		delegate.close();
	}

	@Override
	public int readBytes(byte[] buffer) {
		return delegate.readBytes(buffer);
	}

}
