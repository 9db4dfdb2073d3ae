/*
 * Checks that design-time calls on the definition change the metadata it writes back, and that the
 * written XML loads again into working rows. The test first loads bean XML through the base
 * class's load. It then adds a bean, a parameter, an updatable operation and two connections
 * through def. It flattens the resulting metadata element into sorted text lines with elements and
 * outline. Finally it serializes the metadata with text and cuts the bean or connection section
 * out of that text to pass to load again.
 */
package oracle.adfinternal.model.adapter.jmx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.junit.jupiter.api.Test;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The definition written back, as the design-time calls change it, and loaded again.
 */
class MetadataTest extends JmxTestBase {

  @Test
  void saveDefinition() throws Exception {
    load("<JMXBean displayName=\"Server\" objectName=\"test:type=Server,*\">" +
         "<Param name=\"name\" type=\"java.lang.String\" defaultValue=\"b\"/>" +
         "<UpdatableOperations><Operation name=\"restart\"/></UpdatableOperations></JMXBean>" +
         "<JMXBean displayName=\"Kids\" objectName=\"test:type=Child,*\"><Param name=\"name\" type=\"java.lang.String\"/></JMXBean>");
    // Leaves gets a name parameter defaulting to "l2", so after reloading, its first row is the
    // registered Leaf l2 bean, whose Label is "leaf2".
    def.createJMXBean("Leaves", "test:type=Leaf,*");
    def.createParam("Leaves", "name", "java.lang.String", "l2");
    def.createUpdatableOperation("Leaves", "touch");
    def.createMBeanServerConnection("named");
    def.createDTMBeanServerConnection("service:jmx:rmi://localhost", "prov", "u", "pw", "true");

    Element props = (Element)def.getMetadata();
    assertEquals(JmxConstants.JMXDC_NS, props.getNamespaceURI());
    // elements sorts its lines, so the order in which beans and connections were created does not
    // affect the comparison.
    assertEquals(Arrays.asList(
                   "DTMBeanServerConnection provider=prov pwd=pw serviceUrl=service:jmx:rmi://localhost user=u",
                   "JMXBean displayName=Kids objectName=test:type=Child,*\n" +
                   " Param name=name type=java.lang.String",
                   "JMXBean displayName=Leaves objectName=test:type=Leaf,*\n" +
                   " Param defaultValue=l2 name=name type=java.lang.String\n" +
                   " UpdatableOperations\n" +
                   "  Operation name=touch",
                   "JMXBean displayName=Server objectName=test:type=Server,*\n" +
                   " Param defaultValue=b name=name type=java.lang.String\n" +
                   " UpdatableOperations\n" +
                   "  Operation name=restart",
                   "MBeanServerConnection connectionName=named"),
                 elements(props));

    // Both connections are removed first, so the serialized text between the first JMXBean tag and
    // the closing root tag holds only bean elements, the same kind of fragment the first load call
    // took.
    def.removeMBeanServerConnection();
    def.removeDTMBeanServerConnection();
    String xml = text(def.getMetadata());
    load(xml.substring(xml.indexOf("<JMXBean"), xml.indexOf("</JMXDCProperties>")));
    // The Server bean's default parameter "b" selects test:type=Server,name=b, whose Name
    // attribute is "b".
    assertEquals("b", rows("Server")[0].get("Name"));
    assertEquals(Arrays.asList("restart"), def.findMBeanNodeByDisplayName("Server").getUpdatableOperationNames());
    assertEquals("leaf2", rows("Leaves")[0].get("Label"));
    // The Kids pattern test:type=Child,* matches the two registered beans c1 and c2.
    assertEquals(2, rows("Kids").length);

    // This time the connection is created with null provider, user and password and "false", and
    // only the connection element is reloaded, with an empty bean fragment.
    def.createDTMBeanServerConnection("service:jmx:rmi://localhost", null, null, null, "false");
    xml = text(def.getMetadata());
    load("", xml.substring(xml.indexOf("<DTMBeanServerConnection"), xml.indexOf("</JMXDCProperties>")), null);
    assertNull(def.getDTMBeanServerConnection());
  }

  /** Each child element as text, one line per element and its attributes, in sorted order. */
  static List<String> elements(Element parent) {
    // Every child node is cast to Element, so a text or whitespace child under the metadata would
    // throw ClassCastException.
    List<String> list = new ArrayList<String>();
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
      // outline ends each element with a newline; trim removes the last one, so each list entry is
      // one element with its subtree.
      list.add(outline((Element)n, "", new StringBuilder()).toString().trim());
    }
    Collections.sort(list);
    return list;
  }

  /**
   * Walks the element depth-first: one line per element with its local name followed by name=value
   * for each attribute, and one more leading space for each level down. For example, a JMXBean
   * element with one Param child gives "JMXBean displayName=Kids ..." and then " Param name=name
   * ...".
   */
  static StringBuilder outline(Element e, String indent, StringBuilder sb) {
    sb.append(indent).append(e.getLocalName());
    for (int i = 0; i < e.getAttributes().getLength(); i++) {
      sb.append(' ').append(e.getAttributes().item(i).getNodeName()).append('=').append(e.getAttributes().item(i).getNodeValue());
    }
    sb.append('\n');
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
      // Children are cast to Element as well, so this only works on element-only content.
      outline((Element)n, indent + " ", sb);
    }
    return sb;
  }

  /**
   * Serializes the node with an identity Transformer into a string; callers search this text for
   * tag names to cut out fragments.
   */
  static String text(Node node) throws Exception {
    StringWriter w = new StringWriter();
    TransformerFactory.newInstance().newTransformer().transform(new DOMSource(node), new StreamResult(w));
    return w.toString();
  }
}
