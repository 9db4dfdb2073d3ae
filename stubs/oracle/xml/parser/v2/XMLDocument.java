/*
 * Stand-in for the host data-binding framework, which can't be had: a plain working
 * replacement with only the members the JMX data control and its host example use.
 */
package oracle.xml.parser.v2;

import oracle.adfinternal.share.util.SecureParserFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * An XML document that elements are made in, over a JAXP Document.
 */
public class XMLDocument {
    private Document mDocument;

    public XMLDocument() {
        try {
            mDocument = SecureParserFactory.getDocumentBuilder().newDocument();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public Element createElementNS(String namespaceURI, String qualifiedName) {
        return mDocument.createElementNS(namespaceURI, qualifiedName);
    }
}
