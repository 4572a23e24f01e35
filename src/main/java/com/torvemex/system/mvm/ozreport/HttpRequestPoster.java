/*
 * Posts a request body over HttpURLConnection for the oz.util poster interfaces and hands the
 * response back in chunks. A caller opens with OpenRequest, sets headers, sends with SendRequest
 * or SendRequestFile, then reads the status, headers and body through QueryStatusCode,
 * getResponseHeader and getBytes, and ends with CloseInput. The methods share the connection, the
 * last status code and the response stream, so each step reads what the previous one left.
 * OpenRequest and CloseInput both drop the current connection before it is replaced or abandoned.
 */
package com.torvemex.system.mvm.ozreport;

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

import oz.util.IHttpRequestPoster;
import oz.util.IHttpRequestPosterHeader;

public class HttpRequestPoster implements IHttpRequestPoster, IHttpRequestPosterHeader {

    /**
     * Last HTTP status from SendRequest; it is 0 until a response arrives, and stays 0 after a
     * send that failed before getResponseCode.
     */
    private int statusCode = 0;
    /**
     * Connect timeout in milliseconds, read from a system property; -1 means unset and selects the
     * 30-second default.
     */
    private int timeout = -1;
    private HttpURLConnection conn;
    /**
     * Response body stream, set only for a 200 response and read by getBytes.
     */
    private InputStream inputStream = null;

    @Override
    public boolean OpenRequest(final String url, boolean useSSLConnection) {
        // Drops any connection left from an earlier request, so only one is held at a time.
        disconnectConnection();

        try {

            try {
                // A missing property makes parseInt throw, which lands on -1. A negative value
                // other than -1 passes through and makes setConnectTimeout throw, so OpenRequest
                // returns false.
                timeout = Integer.parseInt(System.getProperty("OZ_HTTP_REQUEST_TIMEOUT"));
            } catch (Throwable e) {
                timeout = -1;
            }

            // openConnection does not connect yet, so headers can still be added until SendRequest
            // opens the output stream.
            conn = (HttpURLConnection) URI.create(url).toURL().openConnection();
            conn.setConnectTimeout(timeout == -1 ? 30000 : timeout);
            conn.setReadTimeout(30000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setDoInput(true);

            return true;
        } catch (Throwable e) {
            Log.d("OZViewer", "OpenRequest" + e);
        }
        return false;
    }

    @Override
    public boolean SetRequestMethod(String method) {
        // The method argument is not applied and the request stays POST; the result only tells
        // whether a connection is open.
        if (conn == null) {
            return false;
        }
        return true;
    }

    @Override
    public boolean SetRequestHeader(String headerName, String headerValue) {
        if (conn != null) {
            conn.setRequestProperty(headerName, headerValue);
            return true;
        }
        return false;
    }

    @Override
    public String getResponseHeader(String hedername) {
        if (QueryStatusCode() == HttpURLConnection.HTTP_OK) {
            // An empty name is passed on as null.
            return conn.getHeaderField(hedername == null || hedername.isEmpty() ? null : hedername);
        } else {
            Log.d("OZViewer", "QueryStatusCode : " + QueryStatusCode() + " key : " + hedername);
        }
        return null;
    }

    @Override
    public int QueryStatusCode() {
        return statusCode;
    }

    @Override
    public boolean SendRequest(byte[] data, int dataSize) {
        try {
            if (conn == null) {
                return false;
            }
            // Clears the previous response so that a failed send cannot leave an old stream for
            // getBytes.
            statusCode = 0;
            inputStream = null;
            OutputStream os = conn.getOutputStream();
            os.write(data, 0, dataSize);
            os.flush();
            // The body must be written and closed before getResponseCode, which sends the request
            // and waits for the status.
            os.close();

            statusCode = conn.getResponseCode();
            // For any other status the stream stays null and getBytes returns -1.
            if (statusCode == HttpURLConnection.HTTP_OK) {
                inputStream = conn.getInputStream();
            }
        } catch (Exception e) {
            Log.d("OZViewer", "HttpRequestPoster : error SendRequest", e);
            // Only a timeout escapes to the caller, as a RuntimeException. Other errors are logged
            // and the method still returns true, so callers read QueryStatusCode to see the
            // outcome.
            if (e instanceof SocketTimeoutException) {
                throw new RuntimeException("timeout");
            }
        }
        return true;
    }

    @Override
    public boolean SendRequestFile(String filepath) {
        InputStream inputStream = null;
        byte[] data;
        try {
            // Loads the whole file into memory and sends it as one body; a missing file returns
            // false before any network call.
            inputStream = new FileInputStream(filepath);
            data = readAllBytes(inputStream);
        } catch (Exception e) {
            return false;
        }
        if (data == null) {
            Log.d("OZViewer", "SendRequestFile data == null");
            return false;
        }
        return this.SendRequest(data, data.length);
    }

    /**
     * Copies the stream in 10000-byte chunks until read returns -1. Closing the buffered wrapper
     * also closes the stream beneath it. Returns null on any read error.
     */
    private byte[] readAllBytes(InputStream inputStream) {
        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        int bufSize = 10000;
        byte[] buffer = new byte[bufSize];
        try {
            while (true) {
                int readlen = bufferedInputStream.read(buffer);
                if (readlen < 0) {
                    break;
                }

                byteArrayOutputStream.write(buffer, 0, readlen);
            }
            bufferedInputStream.close();
        } catch (Throwable e) {
            Log.d("OZViewer", "getBytes " + e);
            try {
                bufferedInputStream.close();
            } catch (IOException ignored) {
            }
            return null;
        }

        return byteArrayOutputStream.toByteArray();
    }

    @Override
    public int getBytes(byte[] data, int dataSize) {
        try {
            if (inputStream == null) return -1;
            // Returns the count read, or -1 at the end of the body, like InputStream.read.
            return inputStream.read(data, 0, dataSize);
        } catch (Exception e) {
            Log.d("OZViewer", "HttpRequestPoster : error getInputStream", e);
            return -1;
        }
    }

    @Override
    public void CloseInput() {
        // With no response stream, as after a non-200 status, the connection is left open until
        // the next OpenRequest disconnects it.
        if (inputStream == null) return;
        try {
            inputStream.close();
        } catch (IOException e) {
            Log.d("OZViewer", "HttpRequestPoster : error input close", e);
        } finally {
            disconnectConnection();
        }
    }

    private void disconnectConnection() {
        if (conn != null) {

            try {
                this.conn.disconnect();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // Cleared even when disconnect throws, so later calls see no connection.
        this.conn = null;
    }
}
