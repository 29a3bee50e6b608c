package app.xml;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public final class XmlUtils {

    private XmlUtils() {
    }

    /**
     * Parses an XML string; null when it is not well-formed XML.
     */
    public static Document parse(String xml) {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml)));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The text content of a node, trimmed (a URL in CDATA usually stands between line breaks).
     */
    public static String getText(Node node) {
        String text = node.getTextContent();
        return text == null ? null : text.trim();
    }
}
