package oracle.adfinternal.model.adapter.jmx.dataformat;

import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.XMLConstants;

import oracle.adf.model.adapter.dataformat.AttributeDef;
import oracle.adf.model.adapter.dataformat.FormatStructureHandler;
import oracle.adf.model.adapter.dataformat.StructureDef;
import oracle.adfinternal.share.util.SecureParserFactory;
import oracle.binding.meta.DefinitionContext;
import oracle.binding.meta.StructureDefinition;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import org.xml.sax.InputSource;

/**
 * Builds, from an XML Schema, the structure of the rows XMLHandler gives for a document of that
 * schema: the root element's repeated child element is the row; its XML attributes and
 * simple-typed child elements are attributes, and its complex child elements accessors.
 */
class XsdHandler implements FormatStructureHandler {
  private Element mSchema;
  private String mKey;
  private List<Map<String, String>> mContext;

  XsdHandler() {
  }

  void addSchema(Reader reader) throws Exception {
    mSchema = SecureParserFactory.getDocumentBuilder().parse(new InputSource(reader)).getDocumentElement();
  }

  /**
   * @param ctx a Map: "key" names the key attribute, "context" holds the XmlAttribute rows
   * (name, type, pattern, rowSeparator)
   */
  public StructureDefinition getStructure(String rootName, DefinitionContext ctx) throws Exception {
    Map context = (Map)ctx;
    mKey = context == null ? null : (String)context.get("key");
    mContext = context == null ? null : (List<Map<String, String>>)context.get("context");
    StructureDef sd = new StructureDef(rootName);
    List<Element> roots = children(mSchema, "element");
    Element row = roots.isEmpty() ? null : firstChildElement(roots.get(0));
    if (row != null) {
      fill(sd, row);
    }
    return sd;
  }

  /**
   * Adds the attributes and accessors of the row element to the structure.
   */
  private void fill(StructureDef sd, Element row) {
    Element type = complexType(row);
    if (type == null) {
      return;
    }
    for (Element attr : descendants(type, "attribute")) {
      addAttribute(sd, attr.getAttribute("name"), attr.getAttribute("type"));
    }
    for (Element child : descendants(type, "element")) {
      child = resolve(child);
      String name = child.getAttribute("name");
      Element nestedRow = firstChildElement(child);
      if (nestedRow == null) {
        addAttribute(sd, name, child.getAttribute("type"));
      } else {
        StructureDef nested = new StructureDef(sd.getFullName() + "." + name);
        fill(nested, nestedRow);
        sd.addAccessor(name, nested, isRepeated(nestedRow));
      }
    }
  }

  private void addAttribute(StructureDef sd, String name, String xsdType) {
    Map<String, String> info = contextOf(name);
    if (info != null && "pattern".equals(info.get("type"))) {
      char rowSeparator = rowSeparator(info);
      PatternHandler handler = new PatternHandler(sd.getFullName() + "." + name, info.get("pattern"), rowSeparator, "");
      sd.addAccessor(name, (StructureDef)handler.getStructureDefinition(), rowSeparator != '\u0000');
    } else {
      sd.addAttribute(new AttributeDef(name, sd, javaType(xsdType), false, name.equals(mKey)));
    }
  }

  /**
   * The row separator of an XmlAttribute entry; 0, a single row, when it names none.
   */
  static char rowSeparator(Map<String, String> info) {
    String separator = info.get("rowSeparator");
    return (separator != null && separator.length() > 0) ? separator.charAt(0) : '\u0000';
  }

  private Map<String, String> contextOf(String name) {
    if (mContext != null) {
      for (Map<String, String> info : mContext) {
        if (name.equals(info.get("name"))) {
          return info;
        }
      }
    }
    return null;
  }

  private static String javaType(String xsdType) {
    String local = xsdType.substring(xsdType.indexOf(':') + 1);
    if ("int".equals(local) || "integer".equals(local)) {
      return Integer.class.getName();
    } else if ("long".equals(local)) {
      return Long.class.getName();
    } else if ("boolean".equals(local)) {
      return Boolean.class.getName();
    } else if ("double".equals(local)) {
      return Double.class.getName();
    }
    return String.class.getName();
  }

  private static boolean isRepeated(Element elem) {
    String max = elem.getAttribute("maxOccurs");
    return "unbounded".equals(max) || (max.length() > 0 && Integer.parseInt(max) > 1);
  }

  /**
   * The first child element declared in the element's complex type, that is, its row.
   */
  private Element firstChildElement(Element elem) {
    Element type = complexType(resolve(elem));
    if (type == null) {
      return null;
    }
    List<Element> elems = descendants(type, "element");
    return elems.isEmpty() ? null : resolve(elems.get(0));
  }

  /**
   * The complex type of an element, inline or named by its type attribute.
   */
  private Element complexType(Element elem) {
    List<Element> inline = children(elem, "complexType");
    if (!inline.isEmpty()) {
      return inline.get(0);
    }
    String type = elem.getAttribute("type");
    return type.length() == 0 ? null : topLevel("complexType", type);
  }

  /**
   * An element reference stands for the top-level element it names.
   */
  private Element resolve(Element elem) {
    String ref = elem.getAttribute("ref");
    if (ref.length() == 0) {
      return elem;
    }
    Element target = topLevel("element", ref);
    return target != null ? target : elem;
  }

  private Element topLevel(String kind, String qname) {
    String name = qname.substring(qname.indexOf(':') + 1);
    for (Element e : children(mSchema, kind)) {
      if (name.equals(e.getAttribute("name"))) {
        return e;
      }
    }
    return null;
  }

  private static List<Element> children(Element parent, String localName) {
    List<Element> list = new ArrayList<Element>();
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n instanceof Element && XMLConstants.W3C_XML_SCHEMA_NS_URI.equals(n.getNamespaceURI()) && localName.equals(n.getLocalName())) {
        list.add((Element)n);
      }
    }
    return list;
  }

  /**
   * The declarations of that kind inside a complex type, through its sequence, choice and all
   * groups but not into nested elements.
   */
  private static List<Element> descendants(Element type, String localName) {
    List<Element> list = children(type, localName);
    for (Node n = type.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n instanceof Element && XMLConstants.W3C_XML_SCHEMA_NS_URI.equals(n.getNamespaceURI()) &&
          ("sequence".equals(n.getLocalName()) || "choice".equals(n.getLocalName()) ||
           "all".equals(n.getLocalName()) || "complexContent".equals(n.getLocalName()) ||
           "simpleContent".equals(n.getLocalName()) || "extension".equals(n.getLocalName()))) {
        list.addAll(descendants((Element)n, localName));
      }
    }
    return list;
  }
}
