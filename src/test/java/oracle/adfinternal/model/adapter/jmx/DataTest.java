/*
 * Reads and writes bean data through the data control against the test MBean server. It covers
 * rows for plain and pattern object names, unreadable attributes, open-type values and child rows
 * whose names are completed from parameters or a service operation. It also covers operations that
 * rewrite a bean's object name, and the transaction path: setAttributeValue holds changes until
 * commit or rollback, or writes at once under autoCommit. Changes are accepted only for a row
 * whose provider was registered with registerDataProvider. values flattens and sorts rows, so
 * checks do not depend on the order the server returns beans in.
 */
package oracle.adfinternal.model.adapter.jmx;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.management.ObjectName;

import oracle.adf.model.BindingContext;
import oracle.adf.model.adapter.AdapterException;

import org.junit.jupiter.api.Test;

/**
 * Reading, a parameterised bean, updates and rows, with the resolution
 * of pattern names the rows rest on.
 */
class DataTest extends JmxTestBase {

  @Test
  void readRows() throws Exception {
    // The trailing * makes this a pattern that matches both Server beans, so two rows come back.
    load("<JMXBean displayName=\"Server\" objectName=\"test:type=Server,*\"/>");
    MBeanDataMap[] servers = rows("Server");
    assertEquals(Arrays.asList("a:80", "b:81"), values(servers, "Name", "Port"));
    // Row order from a pattern query is not fixed, so the row for a is picked by its Name.
    MBeanDataMap a = servers[0].get("Name").equals("a") ? servers[0] : servers[1];
    // autokey holds the canonical form of the bean's object name.
    assertEquals(new ObjectName(TestBeans.SERVER_A).getCanonicalName(), a.get("autokey"));
    assertEquals("one", ((MBeanDataMap)a.get("Child")).get("Label"));
    // A single child bean comes back as one map and a child collection as an array of maps.
    assertEquals(Arrays.asList("one", "two"), values((MBeanDataMap[])a.get("Children"), "Label"));
  }

  /** An attribute the server cannot read leaves the others' values in place. */
  @Test
  void unreadableAttribute() throws Exception {
    load("<JMXBean displayName=\"Flaky\" objectName=\"test:type=Flaky\"/>");
    // A null from row.get is appended as the text null, so "a:null:c" means Broken had no value
    // while A and C were read.
    assertEquals(Arrays.asList("a:null:c"), values(rows("Flaky"), "A", "Broken", "C"));
  }

  /**
   * CompositeData gives a Map (one whose only item is an array stands for that array), TabularData a List of Maps,
   * or with an accessor a tree holding them.
   */
  @Test
  void openTypeValues() throws Exception {
    load("<JMXBean displayName=\"Stats\" objectName=\"test:type=Stats\"/>");
    MBeanDataMap stats = rows("Stats")[0];
    // Usage is CompositeData and becomes a Map; Labels is CompositeData whose only item is an
    // array, so the array itself is returned.
    assertEquals(map("used", 3L, "max", 10L), stats.get("Usage"));
    assertEquals(Arrays.asList("l1"), Arrays.asList((String[])stats.get("Labels")));
    // Counts is TabularData, a List of Maps whose order is not fixed, hence sorted by key before
    // comparing.
    assertEquals(Arrays.asList(map("key", "x", "value", 1), map("key", "y", "value", 2)), sorted(stats.get("Counts")));
    assertEquals(Arrays.asList("t1", "t2"), Arrays.asList((String[])stats.get("Tags")));
    assertArrayEquals(new long[] { 7, 8 }, (long[])stats.get("Ids"));

    // With accessor "counts", the value becomes a one-element list whose map holds the tabular
    // rows under that accessor name.
    load("<JMXBean displayName=\"Stats\" objectName=\"test:type=Stats\"><Attribute name=\"Counts\" accessor=\"counts\"/></JMXBean>");
    List tree = (List)rows("Stats")[0].get("Counts");
    assertEquals(1, tree.size());
    assertEquals(Arrays.asList(map("key", "x", "value", 1), map("key", "y", "value", 2)),
                 sorted(((Map)tree.get(0)).get("counts")));
  }

  /**
   * Child rows of nested and service beans: a parameter takes the parent's key of that name, but
   * never "name"; an open parameter leaves the name a pattern; a service operation names the child.
   */
  @Test
  void nestedAndServiceChildRowsResolvePatterns() throws Exception {
    // Ports takes group=g1 from Host's key but leaves name open, so it stays a pattern and finds
    // p1. Located's name comes from the Locator's locate operation. Under Server a, Kids' name
    // parameter is not filled with "a", so both children one and two match.
    load("<JMXBean displayName=\"Host\" objectName=\"test:type=Host,group=g1\">" +
         "<JMXBean displayName=\"Ports\" objectName=\"test:type=Port,*\">" +
         "<Param name=\"group\" type=\"java.lang.String\"/><Param name=\"name\" type=\"java.lang.String\"/></JMXBean>" +
         "<JMXBean displayName=\"Located\" objectName=\"test:type=Leaf,*\"><JMXServiceBean objectName=\"test:type=Locator\">" +
         "<Operation name=\"locate\"/></JMXServiceBean></JMXBean></JMXBean>" +
         "<JMXBean displayName=\"Server\" objectName=\"" + TestBeans.SERVER_A + "\">" +
         "<JMXBean displayName=\"Kids\" objectName=\"test:type=Child,*\"><Param name=\"name\" type=\"java.lang.String\"/>" +
         "</JMXBean></JMXBean>");
    MBeanDataMap host = rows("Host")[0];
    assertEquals(Arrays.asList("p1"), values((MBeanDataMap[])host.get("Ports"), "Label"));
    assertEquals(Arrays.asList("leaf"), values((MBeanDataMap[])host.get("Located"), "Label"));
    assertEquals(Arrays.asList("one", "two"), values((MBeanDataMap[])rows("Server")[0].get("Kids"), "Label"));
  }

  @Test
  void parameterisedBeanRewritesObjectName() throws Exception {
    load("<JMXBean displayName=\"Server\" objectName=\"test:type=Server,*\">" +
         "<Param name=\"name\" type=\"java.lang.String\" defaultValue=\"a\"/></JMXBean>");
    // The default value a narrows the pattern to server a only.
    assertEquals(Arrays.asList("a"), values(rows("Server"), "Name"));
    // Invoking the Server method with name b reloads rows for b, which has no Child bean, hence
    // null below.
    Object b = invoke("Server", "dc", map("name", "b"), "name", "java.lang.String");
    assertEquals(Arrays.asList("b:81"), values((MBeanDataMap[])b, "Name", "Port"));
    assertNull(((MBeanDataMap[])b)[0].get("Child"));
    Object a = invoke("Server", "dc", map("name", "a"), "name", "java.lang.String");
    assertEquals(Arrays.asList("a:80"), values((MBeanDataMap[])a, "Name", "Port"));
    // After the last invocation with a, the node's object name holds name=a with the pattern
    // wildcard kept.
    assertEquals(new ObjectName("test:type=Server,name=a,*"), def.findMBeanNodeByDisplayName("Server").getObjectName());
  }

  /** The first value given to a parameter rewrites the object name, with a default or without. */
  @Test
  void firstParameterValueRewritesObjectName() throws Exception {
    // ${name} is a placeholder in the object name, filled by the parameter.
    load("<JMXBean displayName=\"Server\" objectName=\"test:type=Server,name=${name}\">" +
         "<Param name=\"name\" type=\"java.lang.String\" defaultValue=\"a\"/></JMXBean>" +
         "<JMXBean displayName=\"Kids\" objectName=\"test:type=Child,*\">" +
         "<Param name=\"name\" type=\"java.lang.String\"/></JMXBean>");
    Object b = invoke("Server", "dc", map("name", "b"), "name", "java.lang.String");
    assertEquals(Arrays.asList("b:81"), values((MBeanDataMap[])b, "Name", "Port"));
    // A name matching no bean gives an empty array, not null.
    assertEquals(0, ((MBeanDataMap[])invoke("Kids", "dc", map("name", "nosuch"), "name", "java.lang.String")).length);
  }

  @Test
  void commitWritesWritableAttributesAndRollbackDropsThem() throws Exception {
    load("<JMXBean displayName=\"Server\" objectName=\"" + TestBeans.SERVER_A + "\"/>");
    ObjectName name = new ObjectName(TestBeans.SERVER_A);
    MBeanDataMap row = rows("Server")[0];
    // No data provider is registered yet, so the change is refused.
    assertFalse(dc.setAttributeValue(attr(row, "Port"), 99));

    dc.registerDataProvider(rowContext(row, null, null));
    // Once registered, the row shows 99 while the server keeps 80 until commit; rollback puts 80
    // back in the row.
    assertTrue(dc.setAttributeValue(attr(row, "Port"), 99));
    assertEquals(99, row.get("Port"));
    assertEquals(80, server.getAttribute(name, "Port"));
    dc.rollbackTransaction();
    assertEquals(80, row.get("Port"));

    dc.registerDataProvider(rowContext(row, null, null));
    dc.setAttributeValue(attr(row, "Port"), 98);
    // Name is not writable, so the row keeps "a" and commit leaves the server's Name unchanged,
    // while Port 98 is written.
    dc.setAttributeValue(attr(row, "Name"), "z");
    assertEquals("a", row.get("Name"));
    dc.commitTransaction();
    assertEquals(98, server.getAttribute(name, "Port"));
    assertEquals("a", server.getAttribute(name, "Name"));
    assertEquals(98, row.get("Port"));
  }

  @Test
  void autoCommitWritesAtOnce() throws Exception {
    // autoCommit writes each accepted change to the server immediately.
    load("autoCommit=\"true\"", "<JMXBean displayName=\"Server\" objectName=\"" + TestBeans.SERVER_A + "\"/>", server);
    MBeanDataMap row = rows("Server")[0];
    dc.registerDataProvider(rowContext(row, null, null));
    dc.setAttributeValue(attr(row, "Port"), 55);
    assertEquals(55, server.getAttribute(new ObjectName(TestBeans.SERVER_A), "Port"));

    dc.registerDataProvider(rowContext(row, null, null));
    server.unregisterMBean(new ObjectName(TestBeans.SERVER_A));
    // With the bean gone, the immediate write fails and surfaces as an AdapterException.
    assertThrows(AdapterException.class, () -> dc.setAttributeValue(attr(row, "Port"), 56));
  }

  /** A child row's pending change survives an updatable operation that reloads its parent. */
  @Test
  void pendingChildChangeSurvivesParentRefresh() throws Exception {
    load("<JMXBean displayName=\"Server\" objectName=\"" + TestBeans.SERVER_A + "\">" +
         "<UpdatableOperations><Operation name=\"restart\"/></UpdatableOperations>" +
         "<JMXBean displayName=\"Formats\" objectName=\"test:type=Formats\"/></JMXBean>");
    MBeanDataMap parent = rows("Server")[0];
    MBeanDataMap child = ((MBeanDataMap[])parent.get("Formats"))[0];
    dc.registerDataProvider(rowContext(child, null, null));
    dc.setAttributeValue(attr(child, "List"), "x:1");
    // "dc.Server" names the Server bean under data control dc as the operation's instance; restart
    // is listed as updatable, so the parent's rows are reloaded.
    invoke("restart", "dc.Server", map());
    // The reloaded parent's child row still shows the pending x:1, so the change was kept across
    // the reload.
    assertEquals("x:1", ((MBeanDataMap[])parent.get("Formats"))[0].get("List"));
  }

  @Test
  void createAndRemoveRows() throws Exception {
    load("<JMXBean displayName=\"Server\" objectName=\"" + TestBeans.SERVER_A + "\"/>");
    // adapter_execute is handled; its empty data set is not asserted, since the root structure has
    // no accessors for it to come from.
    assertTrue(dc.invokeOperation(new BindingContext(), binding("adapter_execute", "Server", map())));

    List container = new ArrayList();
    container.add("existing");
    // A created row has every attribute of the Server structure set to null and is inserted at the
    // front of the container.
    Object created = dc.createRowData(rowContext(null, container, "dc.Server"));
    assertEquals(map("Name", null, "Port", null, "autokey", null), created);
    assertEquals(Arrays.asList(created, "existing"), container);

    MBeanDataMap row = rows("Server")[0];
    // removeRowData returns false but marks the row as a DELETE; commit leaves the bean registered
    // and the row's values intact.
    assertFalse(dc.removeRowData(rowContext(row, null, null)));
    assertEquals(JmxDataControl.DMLType.DELETE, row.getDMLState());
    dc.commitTransaction();
    assertTrue(server.isRegistered(new ObjectName(TestBeans.SERVER_A)));
    assertEquals("a", row.get("Name"));
  }

  /** The sorted "v1:v2" texts of those attributes of each row. */
  static List<String> values(MBeanDataMap[] rows, String... attrs) {
    // For attrs Name, Port and a row with a and 80 this builds "a:80"; the colon goes only between
    // values.
    List<String> list = new ArrayList<String>();
    for (MBeanDataMap row : rows) {
      StringBuilder sb = new StringBuilder();
      for (int i = 0; i < attrs.length; i++) {
        sb.append(i == 0 ? "" : ":").append(row.get(attrs[i]));
      }
      list.add(sb.toString());
    }
    Collections.sort(list);
    return list;
  }

  static List sorted(Object rows) {
    List list = new ArrayList((List)rows);
    // Copies before sorting, so the caller's list is untouched; String.valueOf lets a missing key
    // sort as "null" instead of throwing.
    list.sort((x, y) -> String.valueOf(((Map)x).get("key")).compareTo(String.valueOf(((Map)y).get("key"))));
    return list;
  }
}
