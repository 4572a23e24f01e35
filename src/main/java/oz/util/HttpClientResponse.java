package oz.util;

import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.util.EntityUtils;

/**
 * Wraps an HttpResponse and its entity.
 */
public class HttpClientResponse {
    private HttpResponse response;
    private HttpEntity entity = null;

    public HttpClientResponse(HttpResponse r) {
        response = r;
        // The entity is taken once. The body and encoding accessors below assume one is present.
        entity = r.getEntity();
    }
    
    public Header[] getResponseHeaders() {
        return this.response.getAllHeaders();
    }
    
    public Header[] getResponseHeaders(String name) {
        return this.response.getHeaders(name);
    }
    

    /**
     * @return the value of the entity's content encoding
     */
    public String getContentEncoding() {
        // Requires a Content-Encoding on the entity, since the header object is dereferenced
        // directly.
        return entity.getContentEncoding().getValue();
    }
    
    /**
     * @return the value of the Content-Length header, or "0" if it does not exist
     */
    public String getContentLength() {
    	Header h = this.getResponseHeader("Content-Length");
    	
    	// A missing header is reported as "0", so callers can parse the result as a number without
    	// a null check.
    	if (h == null) return "0";
    	
        return h.getValue();
    }
    
    /**
     * @return the value of the Content-Type header
     */
    public String getContentType() 
    {
    	// Unlike getContentLength there is no fallback, so the Content-Type header must be
    	// present.
    	Header h = this.getResponseHeader("Content-Type");
        return h.getValue();
    }
    
    /**
     * @return the value of the Last-Modified header
     */
    public String getLastModified() 
    {
    	// The Last-Modified header must be present, as with getContentType.
    	Header h = this.getResponseHeader("Last-Modified");
    	
    	return h.getValue();
     }
    
    /**
     * A streamed entity can be consumed only once, so use only one of the three body accessors per
     * response.
     */
    public byte[] getResponseBody() throws java.io.IOException {
    	return EntityUtils.toByteArray(entity);    	
    }
    
    public InputStream getResponseBodyAsStream() throws java.io.IOException {
        return entity.getContent();
    }
    
    public String getResponseBodyAsString() throws java.io.IOException {
    	return EntityUtils.toString(entity);
    }
    
    /**
     * @see HttpResponse#getFirstHeader
     */
    public Header getResponseHeader(String name) {
    	// Returns null when the header is absent.
    	return this.response.getFirstHeader(name);
    }
    
    public int getStatusCode() {
        return this.response.getStatusLine().getStatusCode();
    }
    
    /**
     * @see HttpResponse#getStatusLine
     */
    public StatusLine getStatusLine() {
        return this.response.getStatusLine();
    }
    
    /**
     * Returns the HTTP status message from the HttpResponse.
     * @return The reason phrase of the status line.
     */
    public String getStatusMessage() {
    	String status = this.response.getStatusLine().getReasonPhrase();
        return status;
    }
}
