package oz.util;

/**
 * Response header access for an IHttpRequestPoster.
 */
public interface IHttpRequestPosterHeader {

	String getResponseHeader(String strName);
}
