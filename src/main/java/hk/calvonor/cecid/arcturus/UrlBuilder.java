package hk.calvonor.cecid.arcturus;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

/**
 * UTF-8 support for {@code java.net.URL}.
 */
public class UrlBuilder {
    /**
     * Parameters stay in insertion order, and repeated names are kept, not merged.
     */
    private StringBuffer query;
    private final String baseUrl;

    /**
     * Constructs a URL builder from a URL string.
     * @param baseUrl the URL string
     */
    public UrlBuilder(String baseUrl) {
        query = new StringBuffer();
        this.baseUrl = baseUrl;
    }

    /**
     * Constructs a URL object from this URL string.
     * @return the URL object that corresponds to the URL string
     */
    public URL toUrl() throws MalformedURLException {
        return new URL(buildString());
    }

    /**
     * Adds a query parameter to the end of the URL.
     * The input will be converted to UTF-8 format.
     * @param name the name of the parameter
     * @param value the value of the parameter
     */
    public void addParam(String name, String value) {
        // If query string is non-empty, separate parameters with '&'
        if (query.length() > 0) {
            query.append(AMPERSAND);
        }

        // Encode name & value to the query string
        try {
            // Form encoding turns spaces into '+'. On base "/search", addParam("q", "a b") then
            // addParam("n", "1") builds "/search?q=a+b&n=1".
            query.append(URLEncoder.encode(name, "UTF-8"));
            query.append(EQUALS);
            query.append(URLEncoder.encode(value, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this is not expected to run.
            throw new RuntimeException("Broken VM does not support UTF-8");
        }
    }

    /**
     * Builds a string from the URL builder.
     * @return the URL string of the URL builder
     */
    public String buildString() {
        String result;
        if (query.length() > 0) {
            // '?' is always appended, so baseUrl must not already hold a query. A null baseUrl
            // yields "null?..." here, but null when no parameters were added.
            result = baseUrl + QUESTION + query.toString();
        } else {
            result = baseUrl;
        }
        return result;
    }

    private static final char QUESTION = '?';
    private static final char AMPERSAND = '&';
    private static final char EQUALS = '=';
}
