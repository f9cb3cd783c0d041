package hk.calvonor.cecid.arcturus.menu.news;

import hk.calvonor.cecid.arcturus.XmlUtil;
import hk.calvonor.cecid.arcturus.menu.ActionResult;
import hk.calvonor.cecid.arcturus.menu.Checkable;
import hk.calvonor.cecid.arcturus.menu.ItemSelector;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;


public class WeatherForecastFeed extends ItemSelector {
	
	private static final String ITEM_XPATH = "//channel/item";
	private static final String DESCRIPTION_TAG = "description";
	private static final String EMPTY = "";
	private static final String NEWLINE = "\n";
	private static final Pattern WHITESPACE = Pattern.compile("\\s");
	private static final Pattern LINE_BREAK_TAG = Pattern.compile("<br/>|<p/>");
	
	// One day's forecast: a date line followed by four detail lines
	private static final Pattern FORECAST_PATTERN = Pattern.compile("(.{1,2}\\u6708.{1,3}\\u65E5\\(\\u661F\\u671F.{1}\\)\\n)(.{1,}\\n)(.{1,}\\n)(.{1,}\\n)(.{1,}\\n\\n)"); 
	
	private List entries;
	private int index;
	
	public WeatherForecastFeed(Document document) {
		entries = new ArrayList();
		index = -1;
		
		List list = parseForecast(document);
		
		RssEntry rssentry = new RssEntry();
		for (Iterator i = list.iterator(); i.hasNext(); ) {
			String str = (String) i.next();
			rssentry.add(str);
		}
		// A feed without forecast lines has no entry.
		if (!list.isEmpty()) {
			entries.add(rssentry);
		}
	}

	/**
	 * @return true when no forecast was found; its callers then build no cursor over it
	 */
	public boolean isEmpty() {
		return entries.isEmpty();
	}
	
 
  private static String replace(Pattern pattern, String content, String replacement) {
        Matcher matcher = pattern.matcher(content);
        return matcher.replaceAll(replacement);
    }
    
    
  public static List parseForecast(Document document) {
    	
      List list = new ArrayList();
      List weatherForecastList = new ArrayList();
      
      XPath xPath = XPathFactory.newInstance().newXPath();
      NodeList nodes = null;
      try {
					nodes = (NodeList) xPath.evaluate(ITEM_XPATH, document, XPathConstants.NODESET);
			} catch (XPathExpressionException e) {
					e.printStackTrace();
			}
      
      if (nodes.getLength() < 1) {
    		System.err.println("ERROR! nodes is NULL!");
    		return list;
      }
      
      Element item = (Element) nodes.item(0);
      String description = XmlUtil.getChildText(item, DESCRIPTION_TAG);
    	
    	if (description != null ) {
    		description = replace(WHITESPACE, description, EMPTY);
    		description = replace(LINE_BREAK_TAG, description, NEWLINE);
        
    		Matcher matcher = FORECAST_PATTERN.matcher(description);
    		while(matcher.find()) {
    			weatherForecastList.add(matcher.group().trim());
      		}
    		
    		return weatherForecastList;
    		
    	} else {
    	  System.err.println("Wrong node! Not CharacterData Type!");
    	  return list;
      }
    }
    
	public RssEntry currentEntry() {
		return index == -1 ? null : (RssEntry) entries.get(index);
	}

	public ActionResult createEntry(
			RssEntry entry, Object value)
	{
		return new ForecastEntry(this, value);
	}
	@Override
	public ActionResult select(Checkable entry,
			Object value) {
		return createEntry((RssEntry) entry, value);
	}

	public RssEntry previousEntry() {
		if (index == -1 || index == 0) {
			index = entries.size() - 1;
		} else {
			index--;
		}
		return (RssEntry) entries.get(index);
	}

	@Override
	public void reset() {
		index = -1;
	}

	public RssEntry nextEntry() {
		if (index == entries.size() - 1 || index == -1) {
			index = 0;
		} else {
			index++;
		}
		return (RssEntry) entries.get(index);
	}

	@Override
	public Object next() {
		return nextEntry();
	}

	@Override
	public Object current() {
		return currentEntry();
	}

	@Override
	public Object previous() {
		return previousEntry();
	}

}
