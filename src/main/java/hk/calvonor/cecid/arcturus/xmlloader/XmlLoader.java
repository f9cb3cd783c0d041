/*
 * Reads the program's XML data files into typed result objects. getFileType parses a file with its
 * own builder and picks an XmlType from the root element's name, ignoring case. parseFile then
 * walks the DOM for that type and returns the matching TypedResult subclass with the collected
 * entries. parseFile uses the static builder set by the constructor, so callers reach it through
 * getInstance. Every branch reads child text through XmlUtil.getChildText and uses
 * getElementsByTagName, which matches descendants at any depth in document order.
 */
package hk.calvonor.cecid.arcturus.xmlloader;

import hk.calvonor.cecid.arcturus.XmlUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlLoader {
	
	private static XmlLoader instance = null;
	/**
	 * This field is static and is replaced each time an XmlLoader is constructed. parseFile reads
	 * it, and parseFile can only be called on an instance, so the field is already set when
	 * parseFile runs.
	 */
	private static DocumentBuilder builder;
	
	private static String loaderMarker = "XMLDATALOADERFORSQL";
	/**
	 * getFileType matches these root names without regard to case to choose an XmlType; routes
	 * maps to JUNCTION.
	 */
	private static String menusTag = "menus";
	private static String locationTag = "location";
	private static String tagsTag = "tags";
	private static String routesTag = "routes";
	private static String taggroupsTag = "taggroups";
	
	/**
	 * The constructor is package-private so that outside code goes through getInstance. It fails
	 * with ParserConfigurationException if the factory rejects a requested feature.
	 */
	XmlLoader() throws ParserConfigurationException
	{		
		builder = createBuilder();
	}
	
	/**
	 * Creates a document builder that does not resolve external entities or DTDs.
	 */
	private static DocumentBuilder createBuilder() throws ParserConfigurationException
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// setFeature throws ParserConfigurationException when the underlying factory does not
		// support the feature. That exception reaches callers of getInstance and getFileType.
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		factory.setExpandEntityReferences(false);
		return factory.newDocumentBuilder();
	}
	
	/**
	 * Returns the single loader. The first call builds it, which also sets the shared builder;
	 * later calls return the same object.
	 */
	public static XmlLoader getInstance() throws ParserConfigurationException
	{
		if (instance == null)
		{
			instance = new XmlLoader();
		}
		
		return instance;
	}
	
	/**
	 * Parses the whole file only to read its root element name, using a builder of its own so it
	 * does not depend on getInstance. For example, a root named Routes matches routesTag without
	 * regard to case and gives JUNCTION, while a root named items gives UNKNOWN.
	 */
	public static XmlType getFileType(File file) throws IOException, ParserConfigurationException, SAXException
	{
		DocumentBuilder b = createBuilder();
		Document doc = b.parse(file);
		Element root = doc.getDocumentElement();
		
		String rootName = root.getNodeName();

		if (rootName != null)
		{
			if (rootName.equalsIgnoreCase(tagsTag))
			{
				return XmlType.TAGS;
			}
			else if (rootName.equalsIgnoreCase(menusTag))
			{
				return XmlType.MENU;
			}
			else if (rootName.equalsIgnoreCase(locationTag))
			{
				return XmlType.LOCATION;
			}
			else if (rootName.equalsIgnoreCase(routesTag))
			{
				return XmlType.JUNCTION;
			}
			else if (rootName.equalsIgnoreCase(taggroupsTag))
			{
				return XmlType.TAGGROUPS;
			}
		}
		
		// Reached when the root name matches none of the five tag names.
		return XmlType.UNKNOWN;
	}
	
	/**
	 * Chooses a branch by xmlType, parses the file again with the shared builder and builds one
	 * result. It returns null for UNKNOWN, and also for TAGGROUPS when the file has no groups
	 * element, because that branch then falls through to the final return.
	 */
	public TypedResult parseFile(File file, XmlType xmlType) throws IOException, SAXException
	{
		// xmlType must not be null, because equals is called on it.
		if (xmlType.equals(XmlType.TAGS))
		{
			List entries = new ArrayList();
			Document doc = builder.parse(file);
			Element root = doc.getDocumentElement();
			// Finds every tag element under the root at any depth; each one adds two entries.
			NodeList nl = root.getElementsByTagName(TagNames.TAG);
			
			for (int i=0; i < nl.getLength(); i++)
			{
				String zhhk;
				String en;
				String detailZhhk;
				String detailEn;
				// The offline texts and compassFriendly start as null here, and the normal and
				// detail texts are set to null just before content is read. Any text whose element
				// is absent stays null.
				String offlineZhhk = null;
				String offlineEn = null;
				String compassFriendly = null;
				// A new map is made for each tag, and the zhhk and en entries of that tag both
				// receive this same map.
				Map directionalMappings = new HashMap();
				
				Element el = (Element)nl.item(i);
				String name = XmlUtil.getChildText(el, TagNames.NAME);
				String tagId = XmlUtil.getChildText(el, TagNames.ADDRESS);
				
				compassFriendly = XmlUtil.getChildText(el, TagNames.COMPASS_FRIENDLY);
				
				// Only the first directionalmappings element of the tag is read for its
				// directionalmapping children.
				Element dirsEl = (Element)(el.getElementsByTagName(TagNames.DIRECTIONAL_MAPPINGS).item(0));
				NodeList directionalMappingNl = dirsEl.getElementsByTagName(TagNames.DIRECTIONAL_MAPPING);
                
                for (int y=0; y < directionalMappingNl.getLength(); y++)
                {
                	Element dirMappingEl = (Element)directionalMappingNl.item(y);
                	String direction = XmlUtil.getChildText(dirMappingEl, TagNames.DIRECTION);
                	String fromAddress = XmlUtil.getChildText(dirMappingEl, TagNames.FROM_ADDRESS);
                	
                	// The map is keyed by fromaddress, so a repeated fromaddress keeps the later
                	// direction: if A is mapped first to left and then to right, A ends up mapped
                	// to right.
                	directionalMappings.put(fromAddress, direction);
                }
               
				// Only the first content element is read, and within it only the first normal,
				// detail and offline elements.
				Element content = (Element)el.getElementsByTagName(TagNames.CONTENT).item(0);
				zhhk = null;
				en = null;
				detailZhhk = null;
				detailEn = null;
				
				// A tag with no content element still adds its two entries, with all their texts
				// null.
				if (content != null)
				{
					NodeList normal = content.getElementsByTagName(TagNames.NORMAL);
					
					if (normal.item(0) != null)
					{
						zhhk = XmlUtil.getChildText((Element)normal.item(0), TagNames.ZHHK);
						en = XmlUtil.getChildText((Element)normal.item(0), TagNames.EN);
					}
					NodeList detail = content.getElementsByTagName(TagNames.DETAIL);
					
					if (detail.item(0) != null)
					{
						detailZhhk = XmlUtil.getChildText((Element)detail.item(0), TagNames.ZHHK);
						detailEn = XmlUtil.getChildText((Element)detail.item(0), TagNames.EN);
					}
					
					NodeList offline = content.getElementsByTagName(TagNames.OFFLINE);
					
					if (offline.item(0) != null)
					{
						offlineZhhk = XmlUtil.getChildText((Element)offline.item(0), TagNames.ZHHK);
						offlineEn = XmlUtil.getChildText((Element)offline.item(0), TagNames.EN);
					}
				}
				
				// Each tag gives a zhhk entry and then an en entry, which share the name, address,
				// compass flag and mappings; three tags give six entries.
				TagEntry zhhkEntry = new TagEntry(name, tagId, "zhhk", zhhk, detailZhhk, offlineZhhk, null, null, compassFriendly, directionalMappings);
				entries.add(zhhkEntry);
				TagEntry enEntry = new TagEntry(name, tagId, "en", en, detailEn, offlineEn, null, null, compassFriendly, directionalMappings);
				entries.add(enEntry);
			}
			
			TagsResult result = new TagsResult(entries, file.getName());
			return result;
		}
		else if (xmlType.equals(XmlType.MENU))
		{
			List entries = new ArrayList();
			Document doc = builder.parse(file);
			Element root = doc.getDocumentElement();
			NodeList nl = root.getElementsByTagName(MenuNames.MENU);
			
			for (int i=0; i < nl.getLength(); i++)
			{
				String zhhk;
				String en;
				
				Element el = (Element)nl.item(i);
				
				String key = XmlUtil.getChildText(el, MenuNames.NAME);
				
				String tagId = XmlUtil.getChildText(el, MenuNames.ADDRESS);
				
				// a missing address is stored as an empty string
				if (tagId == null)
				{
					tagId = "";
				}
				
				NodeList nl2 = el.getElementsByTagName(MenuNames.TEXT);
				
				// Each text element gives a zhhk entry and an en entry. A menu with two text
				// elements gives four entries with the same key and address, and a menu with no
				// text elements adds nothing.
				for (int j =0; j < nl2.getLength(); j++)
				{
					zhhk = XmlUtil.getChildText((Element)nl2.item(j), MenuNames.ZHHK);
					MenuEntry zhhkEntry = new MenuEntry(key, "zhhk", zhhk, tagId);
					entries.add(zhhkEntry);
					
					en = XmlUtil.getChildText((Element)nl2.item(j), MenuNames.EN);
					MenuEntry enEntry = new MenuEntry(key, "en", en, tagId);
					entries.add(enEntry);
				}
			}
			
			MenuResult result = new MenuResult(entries, file.getName());
			return result;
		}
		else if (xmlType.equals(XmlType.LOCATION))
		{
			List locationSections = new ArrayList();
			Document doc = builder.parse(file);
			Element root = doc.getDocumentElement();
			
			// primaryMenu comes from a child of the root, and sections come only from the first
			// sections element.
			String primaryMenu = XmlUtil.getChildText(root, LocationNames.PRIMARY_MENU);
					
			Element sectionsElement = (Element)(root.getElementsByTagName(LocationNames.SECTIONS).item(0));
			NodeList nl = sectionsElement.getElementsByTagName(LocationNames.SECTION);
			
			for (int i=0; i < nl.getLength(); i++)
			{
				Element el = (Element)nl.item(i);
				
				String name = XmlUtil.getChildText(el, LocationNames.NAME);
				
				// Only the first tags element in each section is read. The full text content of
				// each of its address elements is collected in document order.
				Element tagsElement = (Element)(el.getElementsByTagName(LocationNames.TAGS).item(0));
				NodeList nl2 = tagsElement.getElementsByTagName(LocationNames.ADDRESS);
				List addresses = new ArrayList();
				
				for (int j=0; j < nl2.getLength(); j++)
				{
					String address = nl2.item(j).getTextContent();
					addresses.add(address);
				}
				
				LocationSection newSection = new LocationSection(name, addresses);
				locationSections.add(newSection);
			}
			
			LocationResult result = new LocationResult(primaryMenu, locationSections);
			return result;
		}
		else if (xmlType.equals(XmlType.TAGGROUPS))
		{
			List entries = new ArrayList();
			Document doc = builder.parse(file);
			Element root = doc.getDocumentElement();
			Element groupsElement = (Element)(root.getElementsByTagName(TaggroupNames.GROUPS).item(0));
			
			// If there is no groups element, no result is built and the method returns null at its
			// end.
			if (groupsElement != null)
			{
				// Each address in a group's first tags element becomes one TaggroupEntry. A group
				// with three addresses gives three entries that share the group's primary address
				// and name.
				NodeList nl = groupsElement.getElementsByTagName(TaggroupNames.GROUP);
				
				for (int i=0; i < nl.getLength(); i++)
				{
					Element el = (Element)nl.item(i);
					
					String name = XmlUtil.getChildText(el, TaggroupNames.NAME);
					String primary = XmlUtil.getChildText(el, TaggroupNames.PRIMARY_ADDRESS);
					
					// groups without a primary address are skipped
					if (primary != null)
					{
						Element tagsElement = (Element)(el.getElementsByTagName(TaggroupNames.TAGS).item(0));
						
						// A group that has a primary address but no tags element adds nothing.
						if (tagsElement != null)
						{
							NodeList nl2 = tagsElement.getElementsByTagName(TaggroupNames.ADDRESS);
							
							for (int j=0; j < nl2.getLength(); j++)
							{
								Element addressEl = (Element)nl2.item(j);
								String address = addressEl.getTextContent();
								
								TaggroupEntry entry = new TaggroupEntry(address, primary, name);
								entries.add(entry);
							}
						}
					}
				}
				
				TaggroupsResult result = new TaggroupsResult(entries, file.getName());
				return result;
			}
		}
		else if (xmlType.equals(XmlType.JUNCTION))	
		{
			List entries = new ArrayList();
			Document doc = builder.parse(file);
			Element root = doc.getDocumentElement();
			
			// Routes with no address child are skipped.
			NodeList nl = root.getElementsByTagName(JunctionNames.ROUTE);
			
			for (int i=0; i < nl.getLength(); i++)
			{
				// zhhk and en are reset for each route, not for each destination. A destination
				// without a messages element therefore reuses the texts of the previous
				// destination in the same route, or null if it is the first.
				String en = null;
				String zhhk = null;
				
				Element el = (Element)nl.item(i);
				
				String tagId = XmlUtil.getChildText(el, JunctionNames.ADDRESS);
				
				if (tagId != null)
				{
					NodeList nl2 = el.getElementsByTagName(JunctionNames.DESTINATION);
					for (int j=0; j < nl2.getLength(); j++)
					{
						Element elDest = (Element)nl2.item(j);
						
						if (elDest != null)
						{	
							Element messagesElement = (Element)(elDest.getElementsByTagName(JunctionNames.MESSAGES).item(0));
							if (messagesElement != null)
							{
								zhhk = XmlUtil.getChildText(messagesElement, JunctionNames.ZHHK);
								en = XmlUtil.getChildText(messagesElement, JunctionNames.EN);					
							}
							
							// Each address under the first addresses element is a destination, and
							// it adds a zhhk entry and an en entry for whichever texts are not
							// null. Two addresses with both texts give four entries.
							Element addressesElement = (Element)(elDest.getElementsByTagName(JunctionNames.ADDRESSES).item(0));
							if (addressesElement != null)
							{
								NodeList nl3 = addressesElement.getElementsByTagName(JunctionNames.ADDRESS);
								for (int k=0; k < nl3.getLength(); k++)
								{
									String destinationTag = (nl3.item(k)).getTextContent();
									if (destinationTag != null)
									{
										if (zhhk != null)
										{
											JunctionEntry zhhkJe = new JunctionEntry(tagId, destinationTag, "zhhk", zhhk);
											entries.add(zhhkJe);
										}
										if (en != null)
										{
											JunctionEntry enJe = new JunctionEntry(tagId, destinationTag, "en", en);
											entries.add(enJe);
										}
									}
								}	
							}
							
							// Section names under the first sections element are handled the same
							// way as addresses, and their entries go into the same list.
							Element sectionsElement = (Element)(elDest.getElementsByTagName(JunctionNames.SECTIONS).item(0));
							
							if (sectionsElement != null)
							{
								NodeList nl3 = sectionsElement.getElementsByTagName(JunctionNames.SECTION);
								for (int k=0; k < nl3.getLength(); k++)
								{
									String destinationTag = (nl3.item(k)).getTextContent();
									if (destinationTag != null)
									{
										if (zhhk != null)
										{
											JunctionEntry zhhkJe = new JunctionEntry(tagId, destinationTag, "zhhk", zhhk);
											entries.add(zhhkJe);
										}
										if (en != null)
										{
											JunctionEntry enJe = new JunctionEntry(tagId, destinationTag, "en", en);
											entries.add(enJe);
										}
									}
								}
							}
						}
					}
				}
			}
			
			JunctionResult result = new JunctionResult(entries, file.getName());
			return result;
		}		
		else if (xmlType.equals(XmlType.LOCALJunctionXML))
		{
			List entries = new ArrayList();
			Document doc = builder.parse(file);
			Element root = doc.getDocumentElement();
			
			NodeList nl = root.getElementsByTagName(JunctionNames.ROUTE);
			
			for (int i=0; i < nl.getLength(); i++)
			{
				String en = null;
				String zhhk = null;
				
				Element el = (Element)nl.item(i);
				
				String tagId = XmlUtil.getChildText(el, JunctionNames.ADDRESS);
				
				if (tagId != null)
				{
					NodeList nl2 = el.getElementsByTagName(JunctionNames.DESTINATION);
					for (int j=0; j < nl2.getLength(); j++)
					{
						Element elDest = (Element)nl2.item(j);
						
						Element messagesElement = (Element)(elDest.getElementsByTagName(JunctionNames.MESSAGES).item(0));
						if (messagesElement != null)
						{
							zhhk = XmlUtil.getChildText(messagesElement, JunctionNames.ZHHK);
							en = XmlUtil.getChildText(messagesElement, JunctionNames.EN);					
						}
						
						Element addressesElement = (Element)(elDest.getElementsByTagName(JunctionNames.ADDRESSES).item(0));
						if (addressesElement != null)
						{
							NodeList nl3 = addressesElement.getElementsByTagName(JunctionNames.ADDRESS);
							for (int k=0; k < nl3.getLength(); k++)
							{
								String destinationTag = (nl3.item(k)).getTextContent();
								if (destinationTag != null)
								{
									if (zhhk != null)
									{
										JunctionEntry zhhkJe = new JunctionEntry(tagId, destinationTag, "zhhk", zhhk);
										entries.add(zhhkJe);
									}
									if (en != null)
									{
										JunctionEntry enJe = new JunctionEntry(tagId, destinationTag, "en", en);
										entries.add(enJe);
									}
								}
							}	
						}
						
						Element sectionsElement = (Element)(elDest.getElementsByTagName(JunctionNames.SECTIONS).item(0));
						
						if (sectionsElement != null)
						{
							NodeList nl3 = sectionsElement.getElementsByTagName(JunctionNames.SECTION);
							for (int k=0; k < nl3.getLength(); k++)
							{
								String destinationTag = (nl3.item(k)).getTextContent();
								if (destinationTag != null)
								{
									if (zhhk != null)
									{
										JunctionEntry zhhkJe = new JunctionEntry(tagId, destinationTag, "zhhk", zhhk);
										entries.add(zhhkJe);
									}
									if (en != null)
									{
										JunctionEntry enJe = new JunctionEntry(tagId, destinationTag, "en", en);
										entries.add(enJe);
									}
								}
							}
						}
					}
					
				}
			}
			
			JunctionResult result = new JunctionResult(entries, file.getName());
			return result;
		}		
		
		// Reached for UNKNOWN, and for TAGGROUPS when the file has no groups element.
		return null;
	}
}
