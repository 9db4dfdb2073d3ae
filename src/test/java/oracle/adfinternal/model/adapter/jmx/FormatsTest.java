/*
 * Checks attributes whose text is given a format: a pattern string split into rows and columns, an
 * xml document read into rows by its schema, and an object name, plus a bean class wrapping a
 * plain value. Each test loads a Formats or Server bean through the base class, then compares the
 * structures def builds with the row values dc reads. For the pattern format it also edits a row
 * and writes the text back. PatternHandler rebuilds the string, and setAttributeValue followed by
 * commit stores it on the server.
 */
package oracle.adfinternal.model.adapter.jmx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.management.ObjectName;

import oracle.adf.model.adapter.dataformat.MethodDef;
import oracle.adf.model.adapter.dataformat.MethodReturnDef;
import oracle.adfinternal.model.adapter.jmx.dataformat.ObjectNameHandler;
import oracle.adfinternal.model.adapter.jmx.dataformat.PatternHandler;
import oracle.adfinternal.model.adapter.jmx.meta.MBeanStructureDef;
import oracle.binding.meta.AccessorDefinition;
import oracle.binding.meta.StructureDefinition;

import org.junit.jupiter.api.Test;

/**
 * Formatted strings (pattern, xml, objectName) and bean classes, as rows and structures.
 */
class FormatsTest extends JmxTestBase {
  /**
   * List splits rows on ";" and columns by the pattern "name:age"; Xml rows are keyed by id and
   * described by items.xsd, with tags split on ","; Ref is read as an object name.
   */
  static final String FORMATS = "<JMXBean displayName=\"Formats\" objectName=\"test:type=Formats\">" +
    "<Attribute name=\"List\" type=\"pattern\" pattern=\"name:age\" rowSeparator=\";\"/>" +
    "<Attribute name=\"Xml\" type=\"xml\"><Xml key=\"id\" xsd=\"items.xsd\">" +
    "<XmlAttribute name=\"tags\" type=\"pattern\" pattern=\"tag\" rowSeparator=\",\"/></Xml></Attribute>" +
    "<Attribute name=\"Ref\" type=\"objectName\"/></JMXBean>";

  @Test
  void patternAndXmlRowsStructuresAndTextBack() throws Exception {
    load(FORMATS);
    MBeanStructureDef formats = structure("Formats");
    AccessorDefinition list = accessor(formats, "List");
    assertTrue(list.isCollection());
    // names sorts its result, so "age" comes before "name" whatever the pattern order.
    assertEquals(Arrays.asList("age", "name"), names(list.getStructure().getAttributeDefinitions()));
    MBeanDataMap row = rows("Formats")[0];
    List<Map<String, Object>> people = (List<Map<String, Object>>)row.get("List");
    // Values read by pattern stay strings, for example age "42" rather than a number.
    assertEquals(Arrays.asList(map("name", "bob", "age", "42"), map("name", "amy", "age", "7")), people);

    people.get(0).put("age", "43");
    // Rebuilds the text from the edited rows, giving "bob:43;amy:7", which is then written through
    // the registered row and committed.
    String text = new PatternHandler("List", "name:age", ';', "bob:42;amy:7").getResult(new ArrayList<Map<String, Object>>(people));
    dc.registerDataProvider(rowContext(row, null, null));
    dc.setAttributeValue(attr(row, "List"), text);
    dc.commitTransaction();
    assertEquals("bob:43;amy:7", server.getAttribute(new ObjectName("test:type=Formats"), "List"));

    StructureDefinition xml = accessor(formats, "Xml").getStructure();
    assertTrue(accessor(formats, "Xml").isCollection());
    assertEquals(Arrays.asList("id", "size"), names(xml.getAttributeDefinitions()));
    assertTrue(attribute(xml, "id").isKey());
    // size is typed Integer in the structure, yet the row values below hold it as the string "5".
    assertEquals("java.lang.Integer", attribute(xml, "size").getJavaTypeString());
    assertTrue(accessor(xml, "tags").isCollection());
    // Item 1's tags text is split into one map per tag; item 2 has no tags entry.
    List<Map<String, Object>> items = Arrays.asList(map("id", "1", "size", "5", "tags", Arrays.asList(map("tag", "a"), map("tag", "b"))),
                                                    map("id", "2", "size", "7"));
    assertEquals(items, row.get("Xml"));
  }

  /** An operation of type xml returns a collection of the document's rows. */
  @Test
  void xmlOperationReturnsRows() throws Exception {
    load("<JMXBean displayName=\"Formats\" objectName=\"test:type=Formats\"><Operation name=\"items\" type=\"xml\">" +
         "<Xml key=\"id\" xsd=\"items.xsd\"/></Operation></JMXBean>");
    MethodDef items = (MethodDef)structure("Formats").getOperationDefinitions().find("items");
    assertTrue(((MethodReturnDef)items.getOperationReturnType()).isCollection());
    // This Xml element has no XmlAttribute for tags, so tags stays the raw text "a,b".
    assertEquals(Arrays.asList(map("id", "1", "size", "5", "tags", "a,b"), map("id", "2", "size", "7")),
                 invoke("items", "dc.Formats", map()));
  }

  /** An xml attribute whose schema can't be found stays a plain attribute, and the bean keeps the rest. */
  @Test
  void xmlWithoutSchemaStaysPlainAttribute() throws Exception {
    load("<JMXBean displayName=\"Formats\" objectName=\"test:type=Formats\"><Attribute name=\"Xml\" type=\"xml\"/></JMXBean>");
    // The structure still has Xml as an attribute alongside autokey, so the bean loads despite the
    // missing schema.
    assertTrue(names(structure("Formats").getAttributeDefinitions()).containsAll(Arrays.asList("Xml", "autokey")));
  }

  @Test
  void objectNameStringAndBeanClass() throws Exception {
    load(FORMATS + "<JMXBean displayName=\"Server\" objectName=\"" + TestBeans.SERVER_A + "\"><Attribute name=\"Name\">" +
         "<Bean beanClassName=\"" + TestBeans.Wrapper.class.getName() + "\"/></Attribute></JMXBean>");
    ObjectNameHandler ref = (ObjectNameHandler)rows("Formats")[0].get("Ref");
    // The canonical name lists key properties in sorted order, name before type.
    assertEquals("test:name=c1,type=Child", ref.getCanonicalName());
    assertEquals("Child", ref.getKeyPropertyList().get("type"));
    assertTrue(names(accessor(structure("Formats"), "Ref").getStructure().getAttributeDefinitions())
               .containsAll(Arrays.asList("canonicalName", "domain", "keyPropertyList")));

    // The Wrapper built from Name "a" exposes "A" through getUpper, and its accessor structure has
    // only the upper attribute.
    assertEquals("A", ((TestBeans.Wrapper)rows("Server")[0].get("Name")).getUpper());
    assertEquals(Arrays.asList("upper"), names(accessor(structure("Server"), "Name").getStructure().getAttributeDefinitions()));
  }
}
