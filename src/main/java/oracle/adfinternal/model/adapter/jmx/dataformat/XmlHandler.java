/*
 * Turns a JMX value that arrives as XML text into rows and describes the shape of those rows.
 * getList parses the text once with XMLHandler and keeps that parser. When a context list is
 * given, it replaces string entries of pattern type with PatternHandler output.
 * getStructureDefinition parses the text separately, takes a schema location from the root
 * element's attribute values or falls back to a bundled xsd resource, and asks XsdHandler for a
 * structure. Failures are logged as warnings, after which getList returns an empty list and
 * getStructureDefinition returns null.
 */
package oracle.adfinternal.model.adapter.jmx.dataformat;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.adf.model.adapter.dataformat.XMLHandler;
import oracle.adf.share.logging.ADFLogger;
import oracle.adfinternal.model.adapter.jmx.util.JmxDCUtil;
import oracle.adfinternal.share.util.SecureParserFactory;
import oracle.binding.meta.Definition;
import oracle.binding.meta.DefinitionContext;
import oracle.binding.meta.StructureDefinition;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

public class XmlHandler {
  
  private static final ADFLogger mLogger = ADFLogger.createADFLogger(XmlHandler.class);
  
  public XmlHandler(String name, String xmlData, String key, String xsd, ArrayList<Map<String, String>> context) {
    mRootName = name;
    mXmlStr = xmlData;
    mKey = key;
    mXsd = xsd;
    mContext = context;
  }

  public List getList() {
    // The parser is built once and reused on later calls; with null text or a parse failure it
    // stays null, and an empty list is returned.
    if (mXmlHandler == null && mXmlStr != null) {
      try {
        ByteArrayInputStream is = new ByteArrayInputStream(mXmlStr.getBytes());

        if (is != null) {
          mXmlHandler = new XMLHandler(is, false);
          is.close();
        }
      } catch (Exception e) {
        if (mLogger.isWarning()) {
          mLogger.warning("Failed to get List from Xml : " + mXmlStr + "\n\n", e);
        }
      }
    }

    List rows = (mXmlHandler != null ? mXmlHandler.getResult(new HashMap()) : new ArrayList());
    if (mContext != null) {
      applyPatterns(rows);
    }
    return rows;
  }

  /**
   * Gives the text of each pattern XmlAttribute entry in these rows and their nested rows as the
   * rows PatternHandler makes of it, as XsdHandler describes that entry.
   */
  private void applyPatterns(List rows) {
    // Nested row lists are processed first, so pattern entries at every depth are converted.
    for (Object row : rows) {
      Map rowMap = (Map)row;
      for (Object value : rowMap.values()) {
        if (value instanceof List) {
          applyPatterns((List)value);
        }
      }
      for (Map<String, String> info : mContext) {
        Object value = rowMap.get(info.get("name"));
        // Only String values are converted, so an entry that has already been replaced is skipped.
        // PatternHandler returns a single map for one row, for example pattern "name:age" on
        // "bob:42" gives {name=bob, age=42}, and a list for zero or several rows.
        if ("pattern".equals(info.get("type")) && value instanceof String) {
          rowMap.put(info.get("name"), new PatternHandler(info.get("name"), info.get("pattern"),
                                                          XsdHandler.rowSeparator(info), (String)value).getData());
        }
      }
    }
  }

  public StructureDefinition getStructureDefinition() {

    String xsd = null;
    InputStreamReader insr = null;

    try {
      if (mXmlStr == null) {
        return null;
      }

      ByteArrayInputStream is = new ByteArrayInputStream(mXmlStr.getBytes());

      if (is != null) {
        // Read the first element to get the schemaLocation attribute.
        Document xmlDoc = SecureParserFactory.getDocumentBuilder().parse(is);

        if (xmlDoc != null) {
          Element root = xmlDoc.getDocumentElement();

          if (root != null) {
            NamedNodeMap nodeMap = root.getAttributes();

            // Get the xsd string, it is stored as the value for an attribute containing ".xsd".
            // The value is taken as is.
            for (int i = 0; i < nodeMap.getLength(); i++) {
              // When several attribute values contain ".xsd", the last one in the node map wins.
              String value = nodeMap.item(i).getNodeValue();
              if (value.indexOf(".xsd") != -1) {
                xsd = value;
              }
            }
          }
        }
      }

      // Keep in mind that xsd can be null.
      XsdHandler xmlSchemaDef = new XsdHandler();
      InputStream content = null;
      if (xsd != null) {
        // A malformed or unreachable URL throws into the catch below, which returns null without
        // trying the bundled fallback.
        URL xsdURL = new URL(xsd);
        content = xsdURL.openStream();
      }
      // xsd is optional element.
      if (content == null && mXsd != null) {
        // For example, mXsd "foo.xsd" becomes "xsd/foo.xsd", which is resolved relative to this
        // class's package because it has no leading slash.
        String xsdResource = new StringBuffer(50).append("xsd").append("/").append(mXsd).toString();
        content = getClass().getResourceAsStream(xsdResource);
      }

      // still no content, return without a structure.
      if (content == null) {
        return null;
      }

      insr = new InputStreamReader(content); 

      xmlSchemaDef.addSchema(insr);

      XSDDefinitionContext ctx = new XSDDefinitionContext();
      // XsdHandler receives the key and context list through these two map entries.
      ctx.put("key", mKey);
      ctx.put("context", mContext);
      StructureDefinition structDef = xmlSchemaDef.getStructure(mRootName, ctx);

      JmxDCUtil.setNestedCollectionStructure(structDef);

      return structDef;

    } catch (Exception e) {
      
      if (mLogger.isWarning()) {
        mLogger.warning("Failed to build structure from Xsd : " + xsd + "\n\n", e);
      }
    } finally {
      // Closing the reader also closes the schema stream it wraps.
      try {
        if (insr != null) {
          insr.close();
        }
      } catch (IOException ioe) {
        if(mLogger.isFinest()) {
          mLogger.finest("Failed to close stream.", ioe);
        }
      }
      
    }
    
    return null;
  }
  
  /**
   * A plain HashMap that also serves as the DefinitionContext and Definition handed to XsdHandler.
   */
  class XSDDefinitionContext extends HashMap implements DefinitionContext,  Definition {
    public XSDDefinitionContext() {}
    public int getDefinitionType() {
      return 0;
    }
  }

  String mRootName = null;
  String mXmlStr = null;
  XMLHandler mXmlHandler = null;
  String mKey = null;
  String mXsd = null;
  ArrayList<Map<String, String>> mContext = null;
}
