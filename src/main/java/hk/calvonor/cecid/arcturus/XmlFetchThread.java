package hk.calvonor.cecid.arcturus;

import org.w3c.dom.Document;

/**
 * An asynchronous wrapper for fetching URI.
 */
public final class XmlFetchThread extends Thread {
    // The document we're going to fetch
    volatile Document document = null;

    private long startTime = -1;                    // Start time of the wait
    /**
     * Upper bound for waitForDocument; after 15 s it returns whatever is set, possibly null.
     */
    private long timeoutMs = 15000;                 // Give it at most 15 seconds

    private String url;

    /**
     * Constructs a new instance for the specified URL.
     * 
     * @param url The URL of the XML document to fetch.
     */
    public XmlFetchThread(String url) {
        this.url = url;
    }

    /**
     * Waits for the request to finish.
     */
    public Document waitForDocument() {
        // Polls every 500 ms. start() must be called first, otherwise nothing ever sets document
        // and this returns null after the timeout.
        startTime = System.currentTimeMillis();
        while (System.currentTimeMillis() - startTime < timeoutMs) {
            if (document == null) {
                try {
                    // Document not ready, wait a bit
                    sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            else {
                return document;
            }
        }

        return document;
    }

    @Override
    public void run() {
        super.run();
        // run() only launches the fetch on a further thread and returns at once. The waiter
        // depends only on the document field being set, not on this thread finishing.
        new Thread(new XmlFetchTask(this, url)).start();
    }
}
