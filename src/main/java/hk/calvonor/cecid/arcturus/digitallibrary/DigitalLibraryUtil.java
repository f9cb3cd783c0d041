/*
 * Sends every digital-library HTTP request through one client and context created on first use, so
 * cookies set by the login response go out with later page requests. fetch chooses by URL: the
 * login URL gets a form POST carrying the account and password from AppData, and any other URL
 * gets a POST with no body. A 200 response is parsed by Jsoup as Big5-HKSCS with the site root as
 * base URI; any other status yields null after the body is consumed. The request and response live
 * in static fields that each call overwrites, so fetch calls must not overlap.
 */
package hk.calvonor.cecid.arcturus.digitallibrary;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Document;
import org.jsoup.Jsoup;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

import hk.calvonor.cecid.arcturus.AppData;

/**
 * The Digital Library Util containing the http request, reply and settings.
 */
public final class DigitalLibraryUtil {

	/**
	 * The log tag.
	 */
	private static final String TAG = "DIGITALLIBRARYUTIL";

	/**
	 * The home host, the default of the setting HOST_PROPERTY.
	 */
	private static final String HOST = "203.0.113.76";
	/**
	 * The system property that points the digital library at its server (host or host:port).
	 */
	public static final String HOST_PROPERTY = "arcturus.digitallibrary.host";
	/**
	 * The site path on the host.
	 */
	private static final String SITE = "library";

	/**
	 * The instance of this class.
	 */
	private static DigitalLibraryUtil instance = null;
	/**
	 * The HTTP client.
	 */
	private static HttpClient httpClient;
	/**
	 * The HTTP context.
	 */
	private static HttpContext httpContext;
	/**
	 * The cookie store.
	 */
	private CookieStore cookieStore;
	/**
	 * The HTTP post request.
	 */
	private static HttpPost httpPost;
	/**
	 * The HTTP response.
	 */
	private static HttpResponse httpResponse;
	/**
	 * The name of user.
	 */
	private static String userName = "";
	/**
	 * The password of user.
	 */
	private static String password = "";
	/**
	 * The parameter of the form.
	 */
	private static List formParams;

	/**
	 * The constructor of this class to initiate cookie store and HTTP context.
	 */
	private DigitalLibraryUtil() {
		// The cookie store is attached to the context rather than the client, so cookies carry
		// over only between requests executed with this httpContext, as fetch does.
		cookieStore = new BasicCookieStore();
		httpContext = new BasicHttpContext();
		httpContext.setAttribute(ClientContext.COOKIE_STORE, cookieStore);

		httpClient = new DefaultHttpClient();
	}

	/**
	 * Gets the parsed document given the requesting URL. This method will
	 * authenticate the password if the requesting url is login URL.
	 * 
	 * @return The parsed document, or null if the response is not okay.
	 * @throws IOException
	 *             Fail to get the parsed document.
	 */
	public static Document fetch(String url)
			throws IOException {
		// the one client and context, with the cookie store of the login, are made on first use
		getInstance();
		// The URL must equal the login URL apart from letter case, so a URL that differs by a
		// query string or a trailing slash is posted without the form.
		if (url
				.equalsIgnoreCase(DigitalLibraryNewsItem.getLoginUrl())) {
			// get the user name and password from the app data
			userName = AppData.getInstance().getDigitalLibraryAccount();
			// The credentials are read fresh on every login fetch, so a save in the settings takes
			// effect at the next login.
			password = AppData.getInstance().getDigitalLibraryPassword();
			Log.d(TAG, TAG + " Name: " + userName);

			// create post
			httpPost = new HttpPost(url);
			// create form
			formParams = new ArrayList(5);
			// Of the five form fields, login and pwd carry the account values and the other three
			// are fixed.
			formParams.add(new BasicNameValuePair("login", userName));
			formParams.add(new BasicNameValuePair("lang", "1"));
			formParams.add(new BasicNameValuePair("client", "web"));
			formParams.add(new BasicNameValuePair("target", "news"));
			formParams.add(new BasicNameValuePair("pwd", password));

			httpPost.setEntity(new UrlEncodedFormEntity(formParams));
		} else {
			// Other URLs are also sent as POST with no body; only the cookies in the shared
			// context go with them.
			httpPost = new HttpPost(url);
		}
		// issue the request
		httpResponse = httpClient.execute(httpPost, httpContext);

		while (httpResponse == null) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// return null if not okay
		if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
			// the shared client's connection is free again only when the body is read
			if (httpResponse.getEntity() != null) {
				httpResponse.getEntity().consumeContent();
			}
			// Callers treat null as an empty page: DigitalLibraryItemList adds no children for it.
			return null;
		}
		// The body is decoded as Big5-HKSCS whatever charset the response declares, and relative
		// URLs resolve against the site root on the host getHost returns at this moment.
		Document document;
		Log.d(TAG,
				"TOString:"
						+ httpResponse.toString()
						+ "\nHeaders Strength:"
						+ httpResponse.getAllHeaders().toString()
						+ "\nLocale:"
						+ httpResponse.getLocale()
						+ "\nParams:"
						+ httpResponse.getParams().toString()
						+ "\nParams:"
						+ httpResponse.getStatusLine().toString()
						+ "\n");

		// parse document from the entity
		document = Jsoup.parse(httpResponse.getEntity()
				.getContent(), "Big5-HKSCS", "http://" + getHost() + "/" + SITE + "/");
		return document;
	}

	/**
	 * Gets the instance of this class.
	 * 
	 * @return The instance of this class.
	 */
	public static DigitalLibraryUtil getInstance() {
		// The first call builds the shared client and context, and later calls return the same
		// instance.
		if (instance == null) {
			instance = new DigitalLibraryUtil();
		}
		return instance;
	}

	/**
	 * Gets the host of the digital library server.
	 * 
	 * @return The value of the system property HOST_PROPERTY, or HOST without it.
	 */
	public static String getHost() {
		return System.getProperty(HOST_PROPERTY, HOST);
	}
}
