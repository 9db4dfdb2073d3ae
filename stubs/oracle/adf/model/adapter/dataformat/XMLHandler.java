/*
 * Stand-in for the host data-binding framework, which can't be had: a plain working
 * replacement with only the members the JMX data control and its host example use.
 */
package oracle.adf.model.adapter.dataformat;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.adfinternal.share.util.SecureParserFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Rows of an XML document: one Map per child element of the root, holding its attributes and
 * each child element's text by element name; a child element with element children of its own
 * becomes a nested List of such rows.
 */
public class XMLHandler {
    private Document mDocument;

    public XMLHandler(InputStream in, boolean validate) throws Exception {
        mDocument = SecureParserFactory.getDocumentBuilder().parse(in);
    }

    public List getResult(Map params) {
        return rows(mDocument.getDocumentElement());
    }

    private static List rows(Element parent) {
        List rows = new ArrayList();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                rows.add(row((Element)n));
            }
        }
        return rows;
    }

    private static Map row(Element elem) {
        Map row = new HashMap();
        NamedNodeMap attrs = elem.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            row.put(attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
        }
        for (Node n = elem.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                Element child = (Element)n;
                row.put(child.getLocalName() != null ? child.getLocalName() : child.getNodeName(),
                        hasElements(child) ? rows(child) : child.getTextContent());
            }
        }
        return row;
    }

    private static boolean hasElements(Element elem) {
        for (Node n = elem.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return true;
            }
        }
        return false;
    }
}
