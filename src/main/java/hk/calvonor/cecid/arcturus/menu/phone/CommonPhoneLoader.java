/*
 * Reads the bundled common-phone XML resource into PhoneContact objects on each construction and
 * exposes them as a list. The constructor creates a new list and fills it by parsing every contact
 * element, taking the name, phone, hyperlink and type child texts. Parse and resource errors are
 * only logged, so after a failure the list holds whatever contacts were added before it.
 */
package hk.calvonor.cecid.arcturus.menu.phone;

import android.content.res.Resources;
import android.util.Log;

import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.XmlUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public final class CommonPhoneLoader {

	private static final String TAG_TYPE = "type";
	private static final String TAG_HYPERLINK = "hyperlink";
	private static final String TAG_PHONE = "phone";
	private static final String TAG_NAME = "name";
	private static final String TAG_CONTACT = "contact";
	private static final String LOG_TAG = "CommonUsedPhoneInformationLoader";
	/**
	 * Static, so each new loader replaces the list that getContacts returns for every loader.
	 */
	private static List contacts;
	
	CommonPhoneLoader(){
		DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
		contacts = new ArrayList();
		contacts.clear();
		loadXml(R.raw.commonusedphone, docBuilderFactory);
		
	}

	private void loadXml(final int resourceId, final DocumentBuilderFactory factory) {
		try {
			final DocumentBuilder builder = factory.newDocumentBuilder();
			final Document doc = builder.parse(ArcturusApp.getContext()
					.getResources().openRawResource(resourceId));
			final Element root = doc.getDocumentElement();
			// getElementsByTagName matches contact elements at any depth below the root, in
			// document order.
			final NodeList nodeList = root.getElementsByTagName(TAG_CONTACT);
			for (int i = 0; i < nodeList.getLength(); i++) {
				final Element element = (Element) nodeList.item(i);

				String name = XmlUtil.getChildText(element, TAG_NAME);
				String phone = XmlUtil.getChildText(element, TAG_PHONE);
				String hyperlink = XmlUtil.getChildText(element, TAG_HYPERLINK);
				String type = XmlUtil.getChildText(element, TAG_TYPE);

				// A contact is added for every element even when a child is absent; that field
				// then holds whatever getChildText returns.
				contacts.add(new PhoneContact(name, phone, hyperlink,type));
				
			}
		} catch (final ParserConfigurationException e) {
			Log.e(LOG_TAG, "Error on loading xml : " + e.toString());
		} catch (final Resources.NotFoundException e) {
			Log.e(LOG_TAG, "Error on loading xml : " + e.toString());
		} catch (final SAXException e) {
			Log.e(LOG_TAG, "Error on loading xml : " + e.toString());

		} catch (final IOException e) {
			Log.e(LOG_TAG, "Error on loading xml : " + e.toString());
		}

	}

	/**
	 * Returns the shared list itself, not a copy.
	 */
	public List getContacts() {
		return contacts;
	}

}
