package oz.util;

/**
 * A POST transport the engine drives: OpenRequest, SetRequestHeader, SendRequest, then getBytes
 * until -1, then CloseInput.
 */
public interface IHttpRequestPoster {

	boolean OpenRequest(String strUrl, boolean bAsyncOption);

	boolean SetRequestMethod(String strMethod);

	boolean SetRequestHeader(String strHeader, String strValue);

	boolean SendRequest(byte[] vBodyData, int nLen);

	boolean SendRequestFile(String file_name);

	int QueryStatusCode();

	int getBytes(byte[] buffer, int bufferLen);

	void CloseInput();
}
