package hk.calvonor.cecid.arcturus;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * A utility class for XML & URI-related operations.
 */
public final class XmlUtil {

    // Forbid instantiation
    private XmlUtil() { }

    /**
    * Returns the text of the first element below the parent with the
    * specified tag name.
    *
    * @param parent The parent element.
    * @param tagName The tag name of the element.
    *
    * @return the text of the first element with the specified tag name, or
    *         null if no such element exists.
    */
    public static String getChildText(Element parent, String tagName) {
        // getElementsByTagName searches all descendants in document order, not just direct
        // children, so the match may be nested deeper. getTextContent joins the text of that
        // element's whole subtree.
        NodeList children = parent.getElementsByTagName(tagName);
        return (children.getLength() > 0)
            ? children.item(0).getTextContent()
            : null;
    }

    /**
     * Fetches the XML specified by the given location.
     * <p>
     * An invalid URI results in an IllegalArgumentException, a missing XML
     * parser in an IllegalStateException; I/O and parse errors are thrown
     * as they are.
     *
     * @return the XML set specified by the location.
     */
    public static Document fetchDocument(String url) throws IOException, SAXException {
            InputStream istr = null;
            try
            {
                HttpClient httpClient = new DefaultHttpClient();
                HttpGet httpGet = new HttpGet();
                httpGet.setURI(new URI(url));
                HttpResponse response = httpClient.execute(httpGet);
                istr = response.getEntity().getContent();

                DocumentBuilder db = newDocumentBuilder();
                // The return value is computed before the finally block closes the stream, so the
                // parser has already consumed it.
                return db.parse(istr);
            } catch (URISyntaxException e) {
                throw new IllegalArgumentException("URI error", e);
            } catch (ParserConfigurationException e) {
                throw new IllegalStateException("Fail to load XML parser", e);
            } finally {
                if ( istr != null ) {
                    try {
                        istr.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
    }

    /**
     * Same parser configuration as XmlFetchTask: external entities, external DTDs and entity
     * expansion are off.
     */
    private static DocumentBuilder newDocumentBuilder() throws ParserConfigurationException {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        dbf.setExpandEntityReferences(false);
        return dbf.newDocumentBuilder();
    }

}
