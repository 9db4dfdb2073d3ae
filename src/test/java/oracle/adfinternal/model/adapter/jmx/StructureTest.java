/*
 * Checks the structure definitions the data control builds from loaded metadata and the registered
 * MBeans. The root structure lists each top-level bean as a method returning an MBean structure,
 * next to Commit and Rollback. Within an MBean structure, plain values become attributes.
 * ObjectName values, open types and nested or service-located beans become accessors. Interface or
 * descriptor operations become methods. Lookups through getDefinition return the same definition
 * objects, and ModelMBean descriptors supply properties and visibility levels that decide what is
 * left out.
 */
package oracle.adfinternal.model.adapter.jmx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import oracle.adf.model.adapter.dataformat.AttributeDef;
import oracle.adf.model.adapter.dataformat.MethodDef;
import oracle.adf.model.adapter.dataformat.MethodReturnDef;
import oracle.adf.model.adapter.dataformat.ParamDef;
import oracle.adfinternal.model.adapter.jmx.meta.JmxOperationParameterDef;
import oracle.adfinternal.model.adapter.jmx.meta.MBeanStructureDef;
import oracle.binding.meta.AccessorDefinition;
import oracle.binding.meta.StructureDefinition;

import org.junit.jupiter.api.Test;

/**
 * The data control's structure and an MBean's structure, with the accessor kinds,
 * ModelMBean descriptors and visibility levels they rest on.
 */
class StructureTest extends JmxTestBase {

  @Test
  void dataControlStructure() throws Exception {
    // The Param default "a" shows up on the method's parameter as the __DEFAULT_VALUE property.
    load("<JMXBean displayName=\"Server\" objectName=\"test:type=Server,*\">" +
         "<Param name=\"name\" type=\"java.lang.String\" defaultValue=\"a\"/></JMXBean>");
    StructureDefinition root = (StructureDefinition)def.getStructure();
    assertEquals("dc", root.getName());
    assertEquals(Arrays.asList("Commit", "Rollback", "Server"), names(root.getOperationDefinitions()));

    // A top-level bean is a method named after its display name, with its Params as parameters and
    // a collection of MBean structures as its return.
    MethodDef method = (MethodDef)root.getOperationDefinitions().find("Server");
    JmxOperationParameterDef param = (JmxOperationParameterDef)method.getParameters().find("name");
    assertEquals("java.lang.String", param.getJavaTypeString());
    assertEquals("a", param.getProperty("__DEFAULT_VALUE"));
    MethodReturnDef ret = (MethodReturnDef)method.getOperationReturnType();
    assertTrue(ret.isCollection());
    MBeanStructureDef server = (MBeanStructureDef)ret.getStructure();
    assertEquals("dc.Server", server.getFullName());

    // getDefinition hands back the very objects built for the structure, so path lookups and
    // structure walking see the same definitions.
    assertSame(root, dc.getDefinition("dc", 0));
    assertSame(server, dc.getDefinition("dc.Server", 0));
    // Child is an ObjectName attribute of Server, so its path resolves to the Child MBean's
    // structure: Label plus the added autokey key attribute.
    StructureDefinition child = (StructureDefinition)dc.getDefinition("dc.Server.Child", 0);
    assertTrue(child instanceof MBeanStructureDef);
    assertEquals(Arrays.asList("Label", "autokey"), names(child.getAttributeDefinitions()));
  }

  @Test
  void mbeanStructure() throws Exception {
    load("<JMXBean displayName=\"Server\" objectName=\"" + TestBeans.SERVER_A + "\"/>");
    MBeanStructureDef server = structure("Server");
    // Name has no setter in ServerMBean, so it is read-only; Port has setPort. The ObjectName
    // attributes Child and Children are not listed here, because they are accessors.
    assertEquals(Arrays.asList("Name", "Port", "autokey"), names(server.getAttributeDefinitions()));
    assertTrue(attribute(server, "Name").isReadOnly());
    assertFalse(attribute(server, "Port").isReadOnly());
    assertTrue(attribute(server, "autokey").isKey());

    assertEquals(Arrays.asList("Child", "Children"), names(server.getAccessorDefinitions()));
    AccessorDefinition child = accessor(server, "Child");
    // A single ObjectName is a non-collection accessor. Server a's getChild returns c1, so the
    // accessor's structure points at c1.
    assertFalse(child.isCollection());
    assertEquals(TestBeans.on("test:type=Child,name=c1"), ((MBeanStructureDef)child.getStructure()).getObjectName());
    // An ObjectName array gives a collection accessor.
    assertTrue(accessor(server, "Children").isCollection());
    assertTrue(accessor(server, "Children").getStructure() instanceof MBeanStructureDef);

    assertEquals(Arrays.asList("add", "echo", "fail", "restart"), names(server.getOperationDefinitions()));
    MethodDef add = (MethodDef)server.getOperationDefinitions().find("add");
    // Parameters are named p1, p2 by position, and the primitive int type is kept.
    assertEquals("int", ((ParamDef)add.getParameters().find("p1")).getJavaTypeString());
    MethodDef echo = (MethodDef)server.getOperationDefinitions().find("echo");
    StructureDefinition echoReturn = ((MethodReturnDef)echo.getOperationReturnType()).getStructure();
    // A scalar return is wrapped in a structure with one attribute named value, typed by the
    // return type.
    assertEquals("java.lang.String", attribute(echoReturn, "value").getJavaTypeString());
  }

  /** CompositeData, TabularData (a tree under the accessor), a scalar array and a sampled operation return. */
  @Test
  void openTypeAccessorsAndOperationReturn() throws Exception {
    // The metadata gives the Counts attribute an accessor name, counts, which names the tree level
    // below it.
    load("<JMXBean displayName=\"Stats\" objectName=\"test:type=Stats\"><Attribute name=\"Counts\" accessor=\"counts\"/>" +
         "<Operation name=\"sample\"><Value value=\"4\"/></Operation></JMXBean>");
    MBeanStructureDef stats = structure("Stats");
    // The MXBean maps Usage to CompositeData, which becomes an accessor whose items are Long
    // attributes.
    StructureDefinition usage = accessor(stats, "Usage").getStructure();
    assertEquals(Arrays.asList("max", "used"), names(usage.getAttributeDefinitions()));
    assertEquals("java.lang.Long", attribute(usage, "used").getJavaTypeString());

    AccessorDefinition counts = accessor(stats, "Counts");
    assertTrue(counts.isCollection());
    // getCounts is a Map, which the MXBean maps to TabularData. The collection accessor Counts has
    // a child collection named counts, with key and value rows, reachable at
    // dc.Stats.Counts.counts.
    AccessorDefinition tree = accessor(counts.getStructure(), "counts");
    assertTrue(tree.isCollection());
    assertEquals(Arrays.asList("key", "value"), names(tree.getStructure().getAttributeDefinitions()));
    assertSame(tree.getStructure(), dc.getDefinition("dc.Stats.Counts.counts", 0));

    AccessorDefinition tags = accessor(stats, "Tags");
    // A String array is a scalar collection, with a single attribute named element.
    assertTrue(tags.isScalarCollection());
    assertEquals(Arrays.asList("element"), names(tags.getStructure().getAttributeDefinitions()));

    MethodDef sample = (MethodDef)stats.getOperationDefinitions().find("sample");
    StructureDefinition ret = ((MethodReturnDef)sample.getOperationReturnType()).getStructure();
    // The return structure of sample comes from calling it with the recorded Value 4, which
    // returns a Usage composite with items max and used.
    assertEquals(Arrays.asList("max", "used"), names(ret.getAttributeDefinitions()));
  }

  /** Descriptor properties of a ModelMBean, and each visibility level hiding what is above it. */
  @Test
  void modelMBeanDescriptorsAndVisibility() throws Exception {
    // The Model MBean's descriptor is registered at visibility 2. A limit of 1 hides it, so
    // TooVisible gets no node, while a limit of 2 keeps it.
    load("<JMXBean displayName=\"TooVisible\" objectName=\"test:type=Model\" mbeanVisibility=\"1\"/>" +
         "<JMXBean displayName=\"Model\" objectName=\"test:type=Model\" mbeanVisibility=\"2\"" +
         " attributeVisibility=\"2\" operationVisibility=\"2\"/>");
    assertNull(def.findMBeanNodeByDisplayName("TooVisible"));
    assertEquals(Arrays.asList("Commit", "Model", "Rollback"),
                 names(((StructureDefinition)def.getStructure()).getOperationDefinitions()));

    MBeanStructureDef model = structure("Model");
    // With an attribute limit of 2, Shown (visibility 1) is kept and Hidden (visibility 3) is
    // dropped.
    assertEquals(Arrays.asList("Shown", "autokey"), names(model.getAttributeDefinitions()));
    AttributeDef shown = (AttributeDef)attribute(model, "Shown");
    // These show how descriptor fields become properties: the description becomes TOOLTIP, units
    // becomes _units, the attribute's visibility 1 becomes CATEGORY, and defaultValue becomes
    // __DEFAULT_VALUE.
    assertEquals("shown tip", shown.getProperty("TOOLTIP"));
    assertEquals("ms", shown.getProperty("_units"));
    assertEquals("1", shown.getProperty("CATEGORY"));
    assertEquals("none", shown.getProperty("__DEFAULT_VALUE"));
    // secret has visibility 3, above the operation limit of 2, so it is left out; getHidden is
    // visibility 1 and stays.
    assertEquals(Arrays.asList("getHidden", "getShown", "ping"), names(model.getOperationDefinitions()));
    assertEquals("shown", rows("Model")[0].get("Shown"));
    assertNull(rows("Model")[0].get("Hidden"));
  }

  /** A nested JMXBean is an accessor, or a method with the parameters its pattern leaves open; a service bean an accessor. */
  @Test
  void nestedAndServiceBeans() throws Exception {
    // Host is a Child-type bean in group g1; the Port beans p1 and p2 sit in groups g1 and g2.
    load("<JMXBean displayName=\"Host\" objectName=\"test:type=Host,group=g1\">" +
         "<JMXBean displayName=\"Ports\" objectName=\"test:type=Port,*\">" +
         "<Param name=\"group\" type=\"java.lang.String\"/><Param name=\"name\" type=\"java.lang.String\"/></JMXBean>" +
         "<JMXBean displayName=\"Kids\" objectName=\"test:type=Child,*\"/>" +
         "<JMXBean displayName=\"Located\" objectName=\"test:type=Leaf,*\"><JMXServiceBean objectName=\"test:type=Locator\">" +
         "<Operation name=\"locate\"/></JMXServiceBean></JMXBean></JMXBean>");
    // Beans nested inside Host do not appear at the root; only Host does.
    assertEquals(Arrays.asList("Commit", "Host", "Rollback"),
                 names(((StructureDefinition)def.getStructure()).getOperationDefinitions()));
    MBeanStructureDef host = structure("Host");
    assertEquals(Arrays.asList("Located", "Ports"), names(host.getAccessorDefinitions()));
    MBeanStructureDef located = (MBeanStructureDef)accessor(host, "Located").getStructure();
    // Located's object name comes from the Locator service bean's locate operation, which returns
    // test:type=Leaf,name=l1.
    assertEquals(TestBeans.on("test:type=Leaf,name=l1"), located.getObjectName());
    assertEquals(Arrays.asList("Label", "autokey"), names(located.getAttributeDefinitions()));

    // Kids stays a method whose only parameter is name, and its collection return is nested under
    // Host's path.
    MethodDef kids = (MethodDef)host.getOperationDefinitions().find("Kids");
    assertEquals(Arrays.asList("name"), names(kids.getParameters()));
    MethodReturnDef ret = (MethodReturnDef)kids.getOperationReturnType();
    assertTrue(ret.isCollection());
    assertEquals("dc.Host.Kids", ret.getStructure().getFullName());
  }
}
