/*
 * Sends a POST body over HttpURLConnection and exposes the response. The expected order is
 * OpenRequest to create the connection, optional SetRequestHeader calls, then SendRequest or
 * SendRequestFile. After that, getBytes reads the body and CloseInput releases it. The connection,
 * last status code and response stream live in fields shared across these calls, so one instance
 * handles one request at a time.
 */
package oz.util;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URL;

public class HttpGeneralRequestPoster implements IHttpRequestPoster, IHttpRequestPosterHeader {

	private HttpURLConnection mHttpConnection;
	private int mQueryStatusCode;
	private int	connectionTimeOut;
	private InputStream input;
	
	public HttpGeneralRequestPoster() {
		mHttpConnection = null;
		mQueryStatusCode = 0;
		connectionTimeOut = -1;
		input = null;
	}
	
	/**
	 * Returns the count read, or -1 at end of stream, when there is no body stream because the
	 * status was not 200, or on a read error.
	 */
	@Override
	public int getBytes(byte[] buffer, int bufferLen) {
		if (input == null)
			return -1;
		int ret;
		try {
			ret = input.read(buffer, 0, bufferLen);
		} catch (Exception e) {
			Log.d("OZViewer", "HttpRequestPoster : error getInputStream", e);
			ret = -1;
		}
		
		return ret;
	}
	
	/**
	 * Reads the whole stream into memory in 10000-byte chunks; any error yields null, which
	 * SendRequestFile treats as failure.
	 */
	private byte[] getBytes( InputStream inputStream ){
        BufferedInputStream input = new BufferedInputStream( inputStream );
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[10000];
 
        try
        {
            int bytesRead = 0;
            while( ( bytesRead = input.read( buffer ) ) >= 0 )
                out.write( buffer, 0, bytesRead );
 
            input.close();
 
            return out.toByteArray();
        }
        catch( Throwable error )
        {
        }
        
        return null;
    }
	
	/**
	 * The field is cleared after disconnect, so a later call does nothing and OpenRequest starts
	 * from a fresh connection.
	 */
	private void CloseHttpConnection() {
		if (null != mHttpConnection) {
			try {
				mHttpConnection.disconnect();
			} catch(Throwable e) {
				e.printStackTrace();
			}
			mHttpConnection = null;
		}
	}

	@Override
	public void CloseInput() {
		if (input == null)
			return;
		// Closing the input also disconnects, so the same instance needs OpenRequest again before
		// another request.
		try {
			input.close();			
		} catch (IOException e) {
			Log.d("OZViewer", "HttpRequestPoster : error input close", e);
		} finally {			
			CloseHttpConnection();
		}
	}

	@Override
	public boolean OpenRequest(String strUrl, boolean bAsyncOption) {		
		CloseHttpConnection();
		boolean bRet = true;
		try {
			// The connect timeout in milliseconds comes from the OZ_HTTP_REQUEST_TIMEOUT system
			// property; a missing or non-numeric value gives -1, which means 30000 ms below. For
			// example, "5000" gives a 5-second connect timeout while the read timeout stays at
			// 30000 ms.
			connectionTimeOut = Integer.parseInt(System.getProperty("OZ_HTTP_REQUEST_TIMEOUT"));
		} catch (Throwable e) {
			connectionTimeOut = -1;
		}
		
		try
		{
			URI uriUrl = URI.create(strUrl);
			URL url = uriUrl.toURL();

			mHttpConnection = (HttpURLConnection)url.openConnection();

			mHttpConnection.setConnectTimeout(connectionTimeOut == -1 ? 30000 : connectionTimeOut);
			mHttpConnection.setReadTimeout(30000);			
			mHttpConnection.setRequestMethod("POST");
			
			// Output has to be enabled here for SendRequest to obtain the connection's output
			// stream.
			mHttpConnection.setDoOutput(true);
			mHttpConnection.setDoInput(true);
			
		}catch(Throwable e)
		{
			// Any failure, such as a malformed URL or an unsupported scheme, makes the method
			// return false.
			bRet = false;
		}

		return bRet;
	}

	@Override
	public int QueryStatusCode() {
		return mQueryStatusCode;
	}

	@Override
	public boolean SendRequest(byte []vBodyData, int nLen) {
		try {
			if (mHttpConnection == null) {
				return false;
			}
			// Status and stream are reset first, so a send that fails leaves QueryStatusCode at 0
			// and getBytes returning -1.
			mQueryStatusCode = 0;
			input = null;
			OutputStream out = mHttpConnection.getOutputStream();
			
			out.write(vBodyData, 0, nLen);
			out.flush();
			out.close();
			
			// getResponseCode completes the request and reads the status line; only a 200 response
			// gets a body stream.
			mQueryStatusCode = mHttpConnection.getResponseCode();
			
			if (mQueryStatusCode == HttpURLConnection.HTTP_OK)
				input = mHttpConnection.getInputStream();
		} catch (Exception e) {
			Log.d("OZViewer", "HttpRequestPoster : error SendRequest", e);
			// A timeout is rethrown as an unchecked exception, while other errors are only logged
			// and the method still returns true, so callers must check QueryStatusCode.
			if (e instanceof SocketTimeoutException)
				throw new RuntimeException("timeout");
		}
		return true;
	}

	@Override
	public boolean SendRequestFile(String file_name) {
		FileInputStream in = null;
		byte[] data;
		try {
			in = new FileInputStream(file_name);
			// The file is read fully into memory and sent as a single body through SendRequest.
			data = getBytes(in);
		} catch (Exception e) {
			return false;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					Log.d("OZViewer", "HttpRequestPoster : error file close", e);
				}
			}
		}

		if (data == null) {
			return false;
		}
		boolean bRet  = SendRequest(data, data.length);
		return bRet;
	}

	@Override
	public boolean SetRequestHeader(String strHeader, String strValue) {
		if (null != mHttpConnection) {
			mHttpConnection.setRequestProperty(strHeader, strValue);
			return true;
		}
		return false;
	}

	@Override
	public boolean SetRequestMethod(String strMethod) {
		// Only POST is supported; the method is set in OpenRequest.
		return null != mHttpConnection;
	}

	@Override
	public String getResponseHeader(String strName) {
		String sValue = null;
		if( QueryStatusCode() == HttpURLConnection.HTTP_OK)
		{
			// Headers are read only after a 200 response and null is returned otherwise; an empty
			// name is passed as null.
			sValue = mHttpConnection.getHeaderField(strName == null || strName.isEmpty() ? null : strName);
		}

		return sValue;
	}

}
