/*
 * Forwards each IHttpRequestPoster call to an implementation picked at construction. It is the
 * class named by the SEMP system property, else by USER_REQUEST, else HttpGeneralRequestPoster. A
 * named class is created by reflection with its no-argument constructor, and a load or cast
 * failure falls back to HttpGeneralRequestPoster. Response headers are available only when the
 * chosen implementation also implements IHttpRequestPosterHeader.
 */
package oz.util;

import android.util.Log;

public class HttpRequestPoster implements IHttpRequestPoster,
		IHttpRequestPosterHeader {

	IHttpRequestPoster poster = null;
	IHttpRequestPosterHeader headerPoster = null;

	public HttpRequestPoster() {
		String clazz = System.getProperty("SEMP");

		// SEMP takes precedence, and USER_REQUEST is read only when SEMP is unset or empty.
		if (clazz == null || "".equals(clazz)) {
			clazz = System.getProperty("USER_REQUEST");
		}

		if (clazz == null || "".equals(clazz)) {
			poster = new HttpGeneralRequestPoster();
		} else {
			try {
				Class<?> c = Class.forName(clazz);
				poster = (IHttpRequestPoster) c.newInstance();
			} catch (Exception e) {
				Log.e("OZViewer", "NOT Found IHttpRequestPoster class :"
						+ clazz);
				e.printStackTrace();
				poster = new HttpGeneralRequestPoster();
			}
		}

		// A poster without header support leaves headerPoster null, and getResponseHeader then
		// returns null for every name.
		if (poster != null && poster instanceof IHttpRequestPosterHeader)
			headerPoster = (IHttpRequestPosterHeader) poster;
	}

	@Override
	public void CloseInput() {
		poster.CloseInput();
	}

	@Override
	public boolean OpenRequest(String strUrl, boolean bAsyncOption) {
		return poster.OpenRequest(strUrl, bAsyncOption);
	}

	@Override
	public int QueryStatusCode() {
		return poster.QueryStatusCode();
	}

	@Override
	public boolean SendRequest(byte[] vBodyData, int nLen) {
		return poster.SendRequest(vBodyData, nLen);
	}

	@Override
	public boolean SendRequestFile(String file_name) {
		return poster.SendRequestFile(file_name);
	}

	@Override
	public boolean SetRequestHeader(String strHeader, String strValue) {
		return poster.SetRequestHeader(strHeader, strValue);
	}

	@Override
	public boolean SetRequestMethod(String strMethod) {
		return poster.SetRequestMethod(strMethod);
	}

	@Override
	public int getBytes(byte[] buffer, int bufferLen) {
		return poster.getBytes(buffer, bufferLen);
	}

	@Override
	public String getResponseHeader(String strName) {
		if (this.headerPoster != null)
			return headerPoster.getResponseHeader(strName);
		return null;
	}

}
