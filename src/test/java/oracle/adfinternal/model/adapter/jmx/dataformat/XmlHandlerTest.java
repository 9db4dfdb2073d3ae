/*
 * Checks XmlHandler on its own. It turns an XML string into a list of row maps, and builds a
 * structure definition from the XSD that the document's noNamespaceSchemaLocation points to. The
 * XSD is written to a per-test temporary directory, so the document can name it by file URI. A
 * context entry then turns one element into a pattern-formatted accessor. The attributes helper
 * flattens a structure into name:type lines, with a :key suffix on key attributes.
 */
package oracle.adfinternal.model.adapter.jmx.dataformat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.adf.model.adapter.dataformat.AccessorDef;
import oracle.binding.meta.AttributeDefinition;
import oracle.binding.meta.StructureDefinition;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * XmlHandler: rows of an XML string, and its structure from the XSD the document names (the
 * bundled XSD is reached through the data control in FormatsTest).
 */
class XmlHandlerTest {
  /**
   * orders holds order elements. Each order has an int attribute no, a long qty, a string spec and
   * a lines element holding any number of line elements, each with a string sku attribute.
   */
  static final String XSD = "<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\">" +
    "<xs:element name=\"orders\"><xs:complexType><xs:sequence>" +
    "<xs:element ref=\"order\" maxOccurs=\"unbounded\"/></xs:sequence></xs:complexType></xs:element>" +
    "<xs:element name=\"order\"><xs:complexType><xs:sequence><xs:element name=\"qty\" type=\"xs:long\"/>" +
    "<xs:element name=\"spec\" type=\"xs:string\"/><xs:element name=\"lines\"><xs:complexType><xs:sequence>" +
    "<xs:element name=\"line\" maxOccurs=\"unbounded\"><xs:complexType><xs:attribute name=\"sku\" type=\"xs:string\"/>" +
    "</xs:complexType></xs:element></xs:sequence></xs:complexType></xs:element></xs:sequence>" +
    "<xs:attribute name=\"no\" type=\"xs:int\"/></xs:complexType></xs:element></xs:schema>";

  /**
   * JUnit creates a fresh directory for each test and removes it afterwards.
   */
  @TempDir
  Path dir;

  @Test
  void rowsOfXml() {
    String xml = "<orders><order no=\"1\"><qty>3</qty><lines><line sku=\"s1\"/><line sku=\"s2\"/></lines></order></orders>";
    Map<String, Object> order = new HashMap<String, Object>();
    order.put("no", "1");
    order.put("qty", "3");
    order.put("lines", Arrays.asList(map("sku", "s1"), map("sku", "s2")));
    // Attributes and leaf elements become String values even though there is no schema here, and
    // the repeated line elements become a list of maps under lines.
    assertEquals(Arrays.asList(order), new XmlHandler("r", xml, null, null, null).getList());
    // Unclosed XML gives an empty list instead of an exception.
    assertEquals(new ArrayList(), new XmlHandler("r", "<orders><order>", null, null, null).getList());
  }

  @Test
  void structureFromTheXsdTheDocumentNames() throws Exception {
    Path xsd = dir.resolve("orders.xsd");
    Files.write(xsd, XSD.getBytes("UTF-8"));
    // The file URI of the temporary XSD lets the handler find the schema from the document alone.
    String xml = "<orders xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:noNamespaceSchemaLocation=\"" +
      xsd.toUri() + "\"><order no=\"1\"/></orders>";
    ArrayList<Map<String, String>> context = new ArrayList<Map<String, String>>();
    // This context entry turns the spec element into a pattern accessor whose fields are k and v.
    context.add(map("name", "spec", "type", "pattern", "pattern", "k:v"));

    // The third argument, no, names the key attribute.
    StructureDefinition sd = new XmlHandler("dc.B.Orders", xml, "no", null, context).getStructureDefinition();
    assertEquals("dc.B.Orders", sd.getFullName());
    // Types come from xs:int and xs:long. spec and lines are not listed among the attributes,
    // because each becomes an accessor.
    assertEquals(Arrays.asList("no:java.lang.Integer:key", "qty:java.lang.Long"), attributes(sd));
    AccessorDef lines = (AccessorDef)sd.getAccessorDefinitions().find("lines");
    assertTrue(lines.isCollection());
    // The collection accessor has its own wrapping structure, named Collection.
    assertEquals("Collection", lines.getCollectionStructure().getName());
    assertEquals(Arrays.asList("sku:java.lang.String"), attributes(lines.getStructure()));
    AccessorDef spec = (AccessorDef)sd.getAccessorDefinitions().find("spec");
    assertFalse(spec.isCollection());
    assertEquals(Arrays.asList("k:java.lang.String", "v:java.lang.String"), attributes(spec.getStructure()));
  }

  static List<String> attributes(StructureDefinition sd) {
    List<String> list = new ArrayList<String>();
    for (Iterator it = sd.getAttributeDefinitions().iterator(); it.hasNext();) {
      AttributeDefinition attr = (AttributeDefinition)it.next();
      // Adds :key only for key attributes, so a line reads like no:java.lang.Integer:key.
      list.add(attr.getName() + ":" + attr.getJavaTypeString() + (attr.isKey() ? ":key" : ""));
    }
    return list;
  }

  static Map<String, String> map(String... keysAndValues) {
    Map<String, String> map = new HashMap<String, String>();
    for (int i = 0; i < keysAndValues.length; i += 2) {
      map.put(keysAndValues[i], keysAndValues[i + 1]);
    }
    return map;
  }
}
