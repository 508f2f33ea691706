package app.prefs;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/** DOM helpers for the XML backup files. */
public final class XmlUtils {

    /** Parses the stream; any failure to read or parse it is reported as a SAXException. */
    public static Document parseDocument(InputStream in) throws SAXException {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        } catch (SAXException e) {
            throw e;
        } catch (Exception e) {
            throw new SAXException(e);
        }
    }

    /** The first direct child element of parent with the given tag name, or null. */
    public static Element findElement(Element parent, String name) {
        if (parent == null) return null;
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE && name.equals(n.getNodeName())) return (Element) n;
        }
        return null;
    }

    /** The direct child elements of parent with the given tag name, in document order. */
    public static Element[] childElements(Element parent, String name) {
        java.util.ArrayList<Element> list = new java.util.ArrayList<>();
        if (parent != null) {
            for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n.getNodeType() == Node.ELEMENT_NODE && name.equals(n.getNodeName())) list.add((Element) n);
            }
        }
        return list.toArray(new Element[0]);
    }
}
