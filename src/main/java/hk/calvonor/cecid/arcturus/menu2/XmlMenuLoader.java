/*
 * Parses a raw XML resource into LocalizedMenuName objects, one per menu element under the root,
 * using the text XmlUtil.getChildText finds for name, zhhk and eng. The checked
 * parser-configuration, parse, I/O and missing-resource failures are logged and give null instead
 * of a list.
 */
package hk.calvonor.cecid.arcturus.menu2;

import android.content.res.Resources;
import android.util.Log;

import hk.calvonor.cecid.arcturus.ArcturusApp;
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

public final class XmlMenuLoader {

    private static XmlMenuLoader instance = null;
    private static final String TAG = "XMLDATALOADER";
    private static final String TAG_MENU = "menu";
    private static final String TAG_NAME = "name";
    private static final String TAG_TEXT = "text";
    private static final String LANG_ZHHK = "zhhk";
    private static final String LANG_ENG = "eng";

    /**
     * Package-private; other packages reach the shared instance through getInstance.
     */
    XmlMenuLoader() {
    }

    public static XmlMenuLoader getInstance() {
        if (instance == null) {
            instance = new XmlMenuLoader();
        }
        return instance;
    }

    public List loadMenus(int id) {
        List names = new ArrayList();
        try {
            DocumentBuilder db = DocumentBuilderFactory.newInstance()
                    .newDocumentBuilder();

            Document dom = db.parse(ArcturusApp.getContext()
                    .getResources().openRawResource(id));

            Element docEle = dom.getDocumentElement();

            // get a nodelist of elements
            NodeList nl = docEle.getElementsByTagName(TAG_MENU);

            // getElementsByTagName returns descendants at any depth in document order, so nested
            // menu elements are also listed as their own entries.
            for (int i = 0; i < nl.getLength(); i++) {

                Element menuNode = (Element) nl.item(i);

                String name = XmlUtil.getChildText(menuNode, TAG_NAME);
                NodeList textNodes = menuNode
                        .getElementsByTagName(TAG_TEXT);
                // Both stay null when the menu element has no text elements, since they are only
                // assigned inside the loop below.
                String chinese = null;
                String english = null;
                // Each pass reads from menuNode, not from the current text node, so every pass
                // yields the same values; only whether textNodes is empty matters.
                for (int j = 0; j < textNodes.getLength(); j++) {
                    chinese = XmlUtil
                            .getChildText(menuNode, LANG_ZHHK);
                    english = XmlUtil
                            .getChildText(menuNode, LANG_ENG);
                }
                Log.d(TAG, TAG + " Name: " + name + " Chinese: " + chinese
                        + " Eng: " + english);
                names.add(new LocalizedMenuName(name, chinese, english));

            }
            return names;
        } catch (ParserConfigurationException pce) {
            Log.e(TAG, "Error on loading xml : " + pce.toString());
        } catch (Resources.NotFoundException nfe) {
            Log.e(TAG, "Error on loading xml : " + nfe.toString());
        } catch (SAXException se) {
            Log.e(TAG, "Error on loading xml : " + se.toString());
        } catch (IOException ioe) {
            Log.e(TAG, "Error on loading xml : " + ioe.toString());
        }
        // Reached only after a caught failure; the partly built list is discarded.
        return null;

    }

}
