package hk.calvonor.cecid.arcturus.menu.phone;

public class PhoneContact {

	private String name;
	private String altName;
	private String phone;
	private String hyperlink;
	private String type;
	
	/**
	 * These values must equal the type text in the XML and also name the string resources used as
	 * category labels.
	 */
	public static final String CATEGORY_VII = "VII";
	public static final String CATEGORY_TRANSPORT = "TRANSPORT";
	public static final String CATEGORY_SOCIAL_SERVICE = "SOCIALSERVICE";
	public static final String CATEGORY_OTHERS = "OTHERS";
	
	/**
	 * Default constructor with all parameters.
	 * 
	 * @param name name of the contact
	 * @param phone phone of the contact
	 * @param hyperlink hyperlink of the contact
	 * @param type type (or category) of the contact.
	 */
	public PhoneContact(String name, String phone, String hyperlink, String type) {
		this.name = name;
		this.phone = phone;
		this.hyperlink = hyperlink;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public String getHyperlink() {
		return hyperlink;
	}

	public String getPhone() {
		return phone;
	}

	public String getAltName() {
		return altName;
	}

	public String getType() {
		return type;
	}
}
