package oracle.adfinternal.model.adapter.jmx.meta;

import java.util.ArrayList;
import java.util.Map;

/**
 * Wrapper class that provides information about an XmlType.
 */
public class XmlType {
    /**
     * The key of the XmlType.
     */
    private String mKey;
    /**
     * The XSD text representation of the XmlType.
     */
    private String mXsd;
    /**
     * Information about the contents of the XmlType.
     */
    private ArrayList<Map<String, String>> mXmlTypeInfo = new ArrayList<Map<String, String>>();

    /**
     * Get the XmlType key.
     * @return The XmlType key.
     */
    public String getKey() {
        // Null until setKey is called.
        return mKey;
    }

    /**
     * Set the XmlType key.
     * @param pKey The XmlType key.
     */
    public void setKey(String pKey) {
        mKey = pKey;
    }

    /**
     * Get the XSD text representation of the XmlType.
     * @return The XSD text representation of the XmlType.
     */
    public String getXsd() {
        // Null until setXsd is called. The text is held as given, with no parsing.
        return mXsd;
    }

    /**
     * Set the XSD text representation of the XmlType.
     * @param pXsd The XSD text representation of the XmlType.
     */
    public void setXsd(String pXsd) {
        mXsd = pXsd;
    }

    /**
     * Get information about the contents of the XmlType.
     * @return Information about the contents of the XmlType.
     */
    public ArrayList<Map<String, String>> getXmlTypeInfo() {
        // Starts as an empty list and is returned live, so anything the caller adds stays in this
        // object.
        return mXmlTypeInfo;
    }

    /**
     * Set information about the contents of the XmlType.
     * @param pXmlTypeInfo Information about the contents of the XmlType.
     */
    public void setXmlTypeInfo(ArrayList<Map<String, String>> pXmlTypeInfo) {
        // Replaces the list reference. A null argument makes getXmlTypeInfo return null.
        mXmlTypeInfo = pXmlTypeInfo;
    }
}
