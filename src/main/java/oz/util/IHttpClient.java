package oz.util;

/**
 * A GET/download transport the engine drives.
 */
public interface IHttpClient {

	boolean DoGet(String strUrl);

	boolean DoPost(String strUrl, String strHeaders);

	boolean Download(String strUrl);

	String GetResponseBodyAsString();

	int readBytes(byte[] buffer);

	void close();
}
