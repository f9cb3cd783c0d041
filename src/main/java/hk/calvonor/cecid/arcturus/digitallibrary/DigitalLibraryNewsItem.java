/*
 * Supplies the URL that AbstractDigitalLibraryMenuItem fetches. The no-argument constructor points
 * at the login page, which DigitalLibraryUtil.fetch answers by posting the saved account. The
 * three-argument constructor is used for links found on a fetched page and points at a real-time
 * page built from the link. All URLs share the host read once from DigitalLibraryUtil.getHost when
 * this class is loaded.
 */
package hk.calvonor.cecid.arcturus.digitallibrary;

import hk.calvonor.cecid.arcturus.R;

/**
 * The Digital Library News item to retrieve the content of news.
 */
public class DigitalLibraryNewsItem extends AbstractDigitalLibraryMenuItem {

	/**
	 * The home host, from the setting read when the class is loaded.
	 */
	private static final String HOST = DigitalLibraryUtil.getHost();
	/**
	 * The site path on the host.
	 */
	private static final String SITE = "library";
	/**
	 * The real-time URL prefix.
	 */
	private static final String REALTIME_URL_PREFIX = "http://" + HOST + "/"
			+ SITE + "/realTime/";
	/**
	 * The login URL, over https: the form carries the user name and password.
	 */
	private static final String LOGIN_URL = "https://" + HOST + "/" + SITE
			+ "/web_login.php";
	/**
	 * The category of the menu item.
	 */
	private String category;
	/**
	 * The category of digital library.
	 */
	private static String CATEGORY = "digitalLibrary";
	/**
	 * The url link for accessing.
	 */
	private String url;

	private String link;

	/**
	 * Constructs a new digital library news.
	 */
	public DigitalLibraryNewsItem() {
		super(R.string.digital_library_news);
		this.url = LOGIN_URL;
	}

	/**
	 * The constructor for creating a digital library news.
	 * 
	 * @param title
	 *            The title for the digital library to display
	 * @param category
	 *            The category of the digital library to display
	 * @param link
	 *            The link used to build the access url.
	 */
	public DigitalLibraryNewsItem(String title, String category, String link) {
		super(title);
		this.category = category;
		// A link without "wisers" gets that segment inserted, so "a.php" becomes
		// REALTIME_URL_PREFIX + "wisers/a.php"; a link that already contains it, such as
		// "wisers/a.php", is appended unchanged; a null link throws NullPointerException here.
		if (!link.contains("wisers")) {
			this.url = REALTIME_URL_PREFIX + "wisers/" + link;
		} else {
			this.url = REALTIME_URL_PREFIX + link;
		}
	}

	/**
	 * Gets the login URL.
	 * 
	 * @return The login URL.
	 */
	public static String getLoginUrl() {
		return LOGIN_URL;
	}

	@Override
	public String getKey() {
		// Every instance returns the same key, whatever its category field holds.
		return CATEGORY;
	}

	@Override
	public String getRequestLink() {
		return url;
	}

}
