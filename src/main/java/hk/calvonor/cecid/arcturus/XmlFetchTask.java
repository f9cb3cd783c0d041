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
import org.xml.sax.SAXException;

/**
 * Describes a task for fetching and parsing a XML resource.
 */
class XmlFetchTask implements Runnable {
    // The fetch thread that receives the parsed document
    final XmlFetchThread fetcher;

    // The URL from which to read our XML
    String url = null;

    /**
     * Constructs new class with the specified parameters. 
     *
     * @param fetcher The thread that receives the parsed document
     * @param url A URL to fetch our XML from
     */
    public XmlFetchTask(XmlFetchThread fetcher, String url) {
        this.fetcher = fetcher;
        this.url = url;

    }

    @Override
    public void run() {

        // Open up the GET request
        InputStream istr = null;
        // IOException, SAXException and IllegalStateException are only printed. In those cases
        // fetcher.document stays null, and the waiter returns null after its timeout.
        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet();
            httpGet.setURI(new URI(url));
            HttpResponse response = httpClient.execute(httpGet);
            istr = response.getEntity().getContent();

            DocumentBuilder db = newDocumentBuilder();
            // Setting the field is the only result hand-off to the waiting XmlFetchThread.
            fetcher.document = db.parse(istr);
        } catch (URISyntaxException e) {
            // These exceptions are thrown on the fetch thread, not to the caller of
            // waitForDocument, which still just sees null.
            throw new IllegalArgumentException("URI error", e);
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException("Fail to load XML parser", e);
        } catch (IllegalStateException e){
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed whether parsing succeeded or failed.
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
     * External general and parameter entities, external DTD loading and entity expansion are
     * switched off, so parsing reads only the fetched stream. XmlUtil builds the same
     * configuration; keep both in step.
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
